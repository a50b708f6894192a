/*
 * Guards web view loading behind a scheme and host check. loadVerifiedUrl either passes the
 * address to loadUrl or logs it and reports it to the optional listener. The other WebView load
 * methods are inherited unchanged and do not go through the check.
 */
package com.ixvano.android.applicationmanager.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * A web view that loads only addresses that pass its check (http or https, with a host); for any
 * other address it loads nothing and tells its listener.
 */
public class DamWebView extends WebView {

    /** Told when an address did not pass the check. */
    public interface DamWebViewUrlVerifyListener {
        void onUrlVerifyFailed(String url);
    }

    private DamWebViewUrlVerifyListener urlVerifyListener;

    public DamWebView(Context context) {
        super(context);
    }

    public DamWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DamWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrlVerifyListener(DamWebViewUrlVerifyListener listener) {
        this.urlVerifyListener = listener;
    }

    /** Loads the address when it passes the check; otherwise tells the listener. */
    public void loadVerifiedUrl(String url) {
        // A null address skips parsing and is reported to the listener as null.
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null ? null : uri.getScheme();
        boolean valid = uri != null && uri.getHost() != null && !uri.getHost().isEmpty()
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
        if (valid) {
            loadUrl(url);
        } else {
            LogUtil.logInfo("url not verified: " + url);
            if (urlVerifyListener != null) {
                urlVerifyListener.onUrlVerifyFailed(url);
            }
        }
    }

    /** Resumes the view and its timers after the screen comes back. */
    public void onResumeView() {
        onResume();
        // resumeTimers acts on all web views in the process, not only this one.
        resumeTimers();
    }
}
