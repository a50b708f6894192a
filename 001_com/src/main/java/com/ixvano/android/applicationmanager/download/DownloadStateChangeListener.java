package com.ixvano.android.applicationmanager.download;

/**
 * Callback for changes of downloads.
 */
public interface DownloadStateChangeListener {

    /**
     * Event when the state of a download changes.
     *
     * @param key  download ID
     * @param state new state
     * @param retryCount retry count
     * @param errorCode error code
     */
    void onStateChanged(String key, int state, int retryCount, int errorCode);

    /**
     * Event delivered with the progress of a download in bytes.
     * @param key     download ID
     * @param so      bytes retrieved so far
     * @param total   total bytes to retrieve
     */
    void onProgress(String key, long so, long total);
    void onDownloadUpdated(String key, int priority, int state, int progress, int errorCode, String url, String fileName, String path);
}
