/*
 * Unchecked exception with no fields and only the default constructor.
 */
package com.ixvano.android.applicationmanager;

public class DcmAppManagerService$ArrayOutOfBoundsException extends RuntimeException {
}
