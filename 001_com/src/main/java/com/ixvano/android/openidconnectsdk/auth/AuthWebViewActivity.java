/*
 * Builds its WebView in onCreate and lets the page navigate freely until a URL starting with the
 * redirectUri extra comes up. It then publishes that URI through the static
 * RpCookieAuthManager.lastUri, which the authentication screen reads after this one finishes.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.Logger;

/**
 * In-app browser of the authentication: loads the "requestUri" extra and, once the page navigates
 * to the "redirectUri" extra, hands that URI to the authentication screen the way RedirectActivity
 * does (RpCookieAuthManager.lastUri) and closes. Closing before that leaves no URI: a cancel.
 */
public class AuthWebViewActivity extends Activity {

    private String redirectUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redirectUri = getIntent().getStringExtra("redirectUri");
        if (getIntent().getBooleanExtra("hideActionBar", false) && getActionBar() != null) {
            getActionBar().hide();
        }
        // Cleared before loading, so a URI left by an earlier run is not taken as this run's
        // redirect; if the screen closes without a redirect, the value stays null.
        RpCookieAuthManager.lastUri = null;
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the redirect itself, and false
                // lets every other URL load normally.
                return handleRedirect(request.getUrl());
            }
        });
        setContentView(webView);
        String requestUri = getIntent().getStringExtra("requestUri");
        // A missing request URI ends the screen at once with lastUri still null, which reads as a
        // cancel.
        if (requestUri == null) {
            finish();
            return;
        }
        webView.loadUrl(requestUri);
    }

    /** True when the URI is the redirect, which ends this screen. */
    boolean handleRedirect(Uri uri) {
        if (redirectUri == null || !uri.toString().startsWith(redirectUri)) {
            return false;
        }
        Logger.debug("AuthWebViewActivity", "handleRedirect", uri);
        RpCookieAuthManager.lastUri = uri;
        finish();
        return true;
    }
}
