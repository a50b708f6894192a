/*
 * Declares an unchecked exception type that adds no fields or methods.
 */
package com.ixvano.android.applicationmanager;

public class DcmDownloadProgressInfo$Exception extends RuntimeException {
}
