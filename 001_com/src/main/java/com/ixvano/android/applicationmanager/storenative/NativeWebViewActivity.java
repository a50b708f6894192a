/*
 * Decides whether an address belongs to the configured store host. For an address passed in the
 * "url" extra, it shows the page in an embedded web view whose back key walks the page history
 * before leaving the screen.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Shows a page of the store's own server inside the app; pages of other hosts are opened in the
 * browser by the callers. The page address comes in the "url" extra.
 */
public class NativeWebViewActivity extends Activity {

    public static final String EXTRA_URL = "url";

    /** Whether url is a page of the store's own server, shown in this screen. */
    public static boolean isWebViewUrl(String url) {
        if (url == null) {
            return false;
        }
        // A relative or scheme-less string parses with a null host and yields false. The match is
        // exact apart from case, so a subdomain of the configured host does not count.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(CommonConfiguration.getHostName());
    }

    public static boolean isWebViewDomain(String url) {
        return isWebViewUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_web_view);
        String url = getIntent().getStringExtra(EXTRA_URL);
        LogUtil.debug("url: " + url);
        // Without an address there is nothing to show, so the screen closes before the web view is
        // touched.
        if (url == null) {
            finish();
            return;
        }
        WebView webView = findViewById(R.id.native_web_view);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        WebView webView = findViewById(R.id.native_web_view);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
