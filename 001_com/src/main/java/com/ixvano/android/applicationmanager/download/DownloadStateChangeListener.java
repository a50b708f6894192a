package com.ixvano.android.applicationmanager.download;

/**
 * Callback for changes of downloads.
 */
public interface DownloadStateChangeListener {

    /**
     * Event when the state of a download changes.
     *
     * @param key  download ID
     * @param action kind of request
     * @param oldStatus previous state
     * @param newStatus new state
     */
    void onStateChanged(String key, int action, int oldStatus, int newStatus);

    /**
     * Event delivered with the progress of a download in bytes.
     * @param key     download ID
     * @param so      bytes retrieved so far
     * @param total   total bytes to retrieve
     */
    void onProgressChanged(String key, long so, long total);
    /**
     * Event when a download ends with an error.
     */
    void onError(String key, int action, int oldStatus, int newStatus, int errorCode, String errorMessage, String detail);
}
