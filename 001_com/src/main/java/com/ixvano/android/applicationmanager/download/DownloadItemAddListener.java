/*
 * Callback that receives an added DownloadItem with its type and a new-download flag.
 */
package com.ixvano.android.applicationmanager.download;

public interface DownloadItemAddListener {
    public void onItemAdded(int type, boolean newDownload, DownloadItem downloadItem);
}
