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
    public void onMainFrameError(final WebView view, final int errorCode,
                                          final String description,
                                          final String failingUrl) {
        onReceivedErrorCompat(view, errorCode, description, failingUrl);
    }

    /** Subclasses write this step under one of two names: this one or {@link #handleReceivedError}. */
    public void onReceivedErrorCompat(WebView view, int errorCode, String description, String failingUrl) {
        handleReceivedError(view, errorCode, description, failingUrl);
    }

    public void handleReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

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
    public boolean shouldOverrideUrl(final WebView view, final String url) {
        return shouldOverrideUrlLoadingCompat(view, url);
    }

    /** Subclasses write this step under one of two names: this one or {@link #handleUrlLoading}. */
    public boolean shouldOverrideUrlLoadingCompat(WebView view, String url) {
        return handleUrlLoading(view, url);
    }

    public boolean handleUrlLoading(WebView view, String url) {
        return false;
    }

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
