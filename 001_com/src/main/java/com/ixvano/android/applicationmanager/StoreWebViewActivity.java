/*
 * Shows the page named by the launching intent's data URI in a WebView with JavaScript enabled,
 * and finishes at once when there is no URI. Back steps through the page history before leaving,
 * and the WebView is destroyed along with the activity.
 */
package com.ixvano.android.applicationmanager;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Shows the store page whose address LaunchStoreWebViewActivity hands over as the intent data.
 */
public class StoreWebViewActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_web_view);
        Uri uri = getIntent().getData();
        LogUtil.debug("uri: " + uri);
        // With no URI the activity finishes before the WebView is looked up, so webView stays
        // null; onBackPressed and onDestroy both check for that.
        if (uri == null) {
            finish();
            return;
        }
        webView = findViewById(R.id.store_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that the user follows inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(uri.toString());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
