/*
 * Unchecked exception for download progress notification errors, with no extra fields.
 */
package com.ixvano.android.applicationmanager.download;

public class DownloadProgressNotificationException extends RuntimeException {
}
