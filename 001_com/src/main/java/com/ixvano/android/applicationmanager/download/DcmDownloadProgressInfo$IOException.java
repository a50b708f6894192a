/*
 * Unchecked exception type that adds nothing beyond what RuntimeException provides.
 */
package com.ixvano.android.applicationmanager.download;

public class DcmDownloadProgressInfo$IOException extends RuntimeException {
}
