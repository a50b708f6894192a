/*
 * Unchecked exception type that adds nothing beyond what RuntimeException provides.
 */
package com.ixvano.android.applicationmanager.storenative;

public class DcmApplicationInfo$ArrayOutOfBoundsException extends RuntimeException {
}
