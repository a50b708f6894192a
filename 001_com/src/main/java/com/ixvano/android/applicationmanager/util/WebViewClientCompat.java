package com.ixvano.android.applicationmanager.util;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient that forwards main frame errors and URL loading to its subclasses.
 */
public abstract class WebViewClientCompat extends WebViewClient {
    /**
     * Notify the host application an error has occurred while loading the main frame.
     */
    public abstract void onMainFrameError(final WebView view, final int errorCode,
                                          final String description,
                                          final String failingUrl);

    @Override
    public final void onReceivedError(final WebView view, final int errorCode,
                                      final String description,
                                      final String failingUrl) {
    }

    @Override
    public final void onReceivedError(
            final WebView view, final WebResourceRequest request,
            final WebResourceError error) {
        if (!request.isForMainFrame()) {
            return;
        }

        onMainFrameError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    /**
     * Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
     */
    public abstract boolean shouldOverrideUrl(final WebView view, final String url);

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view,
                                                  final WebResourceRequest request) {
        return shouldOverrideUrl(view, request.getUrl().toString());
    }
}
