package com.ixvano.android.applicationmanager.download;

/**
 * Callback for when download requests have been processed.
 */

public interface DownloadRequestCompleteListener {
    /**
     *  Called when the requests are complete.
     */
    void onRequestComplete();

    /**
     *  Called with the state of the request processing.
     */
    void notifyState(int state);
}
