/*
 * Unchecked exception type that adds nothing beyond what RuntimeException provides.
 */
package com.ixvano.android.applicationmanager.util;

public class DcmApplicationManagerConstants$ArrayOutOfBoundsException extends RuntimeException {
}
