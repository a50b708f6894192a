/*
 * Loads an authentication URL in a web view and reports to a listener once an auth cookie exists
 * for the requested URL. newInstance puts the URL and an optional return bundle into the arguments
 * and sets the listener. onCreate reports success at once if the cookie already exists, and then
 * no view or web view is created. Otherwise onActivityCreated checks the network, shows a progress
 * dialog and loads the URL after a domain check. The inner client tests each started or
 * intercepted URL for completion, runs a per-page timeout that swaps in a local error page, and
 * dismisses the dialog when a page finishes.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.NativeErrorDialogManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;
import com.ixvano.android.applicationmanager.util.WebViewClientCompat;
import com.ixvano.android.applicationmanager.widget.DamWebView;

/**
 * for auth feature
 */
public class BrowserAuthFragment extends Fragment implements DamWebView.DamWebViewUrlVerifyListener {

    /**
     * Argument key for the start URL. newInstance writes it and onCreate reads it.
     */
    private static final String requestUrlKey = "requestUrl";
    /**
     * Argument key for the caller's bundle, which is handed back unchanged in every listener call.
     */
    private static final String returnBundleKey = "returnBundle";

    /**
     * Message code for the timeout handler, used both to post the timeout and to cancel it.
     */
    private static final int timeoutWhat = 0;

    /**
     * Looked up in onActivityCreated, and destroyed and set to null in onDestroyView, so every use
     * checks it for null.
     */
    private DamWebView webView = null;
    private ProgressDialog progressDialog;

    /**
     * True when the fragment is rebuilt from saved state. loadAuthUrl then restores and reloads
     * the web view's own URL, and the delayed runnable does not show the progress dialog; the
     * first finished page clears it.
     */
    private boolean restoring = false;
    private String requestUrl;
    /**
     * Consumed once by loadAuthUrl and then nulled, so a later load does not restore the state
     * again.
     */
    private Bundle savedState = null;
    /**
     * Set only on a fresh, non-restoring load, so only the first finished page after it clears the
     * cache and history.
     */
    private boolean clearCacheOnFinish = false;
    /**
     * Parsed from a string resource in onActivityCreated; a non-numeric resource makes
     * Long.parseLong throw NumberFormatException.
     */
    private long timeoutMillis = 0L;
    /**
     * Set on each page start and cleared on page finish, so a timeout message that is still
     * delivered after the finish does nothing.
     */
    private boolean timeoutPending = false;
    /**
     * Created on the first page start with the current thread's looper and reused for every later
     * page.
     */
    private Handler timeoutHandler;
    private final NativeErrorDialogManager errorDialogManager = new NativeErrorDialogManager();

    /**
     * Held only in memory and set only by newInstance, so a fragment that the system recreates has
     * none and notifyResult just logs.
     */
    private OnBrowserAuthListener listener = null;
    private Bundle returnBundle;

    /**
     * A result reported while paused is stored here and in pendingResultCode, then replayed in
     * onResume with requestUrl rather than the URL that completed.
     */
    private boolean resultPending = false;
    private int pendingResultCode = OnBrowserAuthListener.RESULT_CANCELED;

    /**
     * False when auth was already complete in onCreate. onCreateView then returns no view and
     * onActivityCreated returns at once.
     */
    private boolean webViewNeeded = true;
    private boolean paused = false;

    /**
     * Local asset shown on a URL verification failure, on a load error and on a timeout.
     */
    private static final String errorPageUrl = "file:///android_asset/contents/error.html";

    public BrowserAuthFragment() {
        LogUtil.enter();
        LogUtil.exit();
    }

    /**
     * The listener is not stored in the arguments, only on this instance. When returnBundle is
     * null it is left out, and onCreate then reads null back.
     */
    public static BrowserAuthFragment newInstance(
            String url, OnBrowserAuthListener listener, Bundle returnBundle) {
        BrowserAuthFragment retFragment = new BrowserAuthFragment();
        Bundle args = new Bundle();
        args.putString(requestUrlKey, url);
        if (returnBundle != null) {
            args.putBundle(returnBundleKey, returnBundle);
        }
        retFragment.setArguments(args);
        retFragment.setListener(listener);
        return retFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enter();

        // Obtain the start Url
        if (null != getArguments()) {
            requestUrl = getArguments().getString(requestUrlKey);
            returnBundle = getArguments().getBundle(returnBundleKey);
        }

        // On a non-empty requestUrl with an existing cookie this reports success during onCreate,
        // while paused is still false, so the listener runs and the back stack is popped before
        // any view exists.
        if (isAuthComplete(requestUrl)) {
            notifyResult(OnBrowserAuthListener.RESULT_SUCCESS, requestUrl, false);
            webViewNeeded = false;
            LogUtil.info("Cookie Already exist. No need webview.");
            return;
        } else {
            // Saved state is kept only when a web view will actually be needed.
            if (savedInstanceState != null) {
                restoring = true;
                savedState = savedInstanceState;
            }
        }

        LogUtil.exit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.enter();
        if (webViewNeeded) {
            LogUtil.info("Inflate visible layout.");
            return inflater.inflate(R.layout.browser_auth_layout, container, false);
        } else {
            LogUtil.info("Not Inflate layout.");
            return null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.enter();
        if (!webViewNeeded) {
            // No need webview.
            LogUtil.info("No need webview case. Do nothing.");
            return;
        }
        // check network
        if (!checkNetwork()) {
            LogUtil.info("Network error.");
            return;
        }

        // Initialize Progress Dialog
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.wait_msg));
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LogUtil.enter();
                    notifyResult(OnBrowserAuthListener.RESULT_CANCELED, requestUrl, true);
                    LogUtil.exit();
                }
            });
        }

        // display only not hidden
        if (!isHidden()) {
            progressDialog.show();
        }

        // Initialize the WebView
        if (null == webView) {
            webView = (DamWebView) getView().findViewById(R.id.browserauth_webview_id);
            // load timeout value
            timeoutMillis = Long.parseLong(getString(R.string.webview_timeout_msec));
        }

        loadAuthUrl(requestUrl);
        LogUtil.exit();
    }

    @Override
    public final void onDestroyView() {
        LogUtil.enter();
        super.onDestroyView();
        // Loading stops, the view is detached and its clients are cleared before destroy, so no
        // client callback reaches this fragment afterwards.
        if (null != webView) {
            LogUtil.debug("Destroy Web View");
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        LogUtil.exit();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.enter();
        paused = false;
        // A result deferred while paused is delivered first, and the method returns without
        // resuming the web view, because notifyResult has popped the back stack.
        if (resultPending) {
            notifyResult(pendingResultCode, requestUrl, false);
            resultPending = false;
            return;
        }
        if (errorDialogManager.isDialogShown()) {
            if (errorDialogManager.finishActivityIfNeeded(getActivity())) {
                LogUtil.info("Waiting ActivityFinish");
            }
        }
        // Resumes the web view only when it still exists, since onDestroyView sets it to null.
        if (webView != null) {
            webView.onResumeView();
        }
        LogUtil.exit();
    }

    @Override
    public void onPause() {
        LogUtil.enter();
        // Set before anything else, so any notifyResult from here on is deferred until onResume.
        paused = true;

        //timeoutHandler close
        if (null != timeoutHandler) {
            timeoutHandler.removeMessages(timeoutWhat);
            LogUtil.debug("timeoutHandler closed!");
        }

        if (null != progressDialog && progressDialog.isShowing()
                && !isHidden()) {
            progressDialog.dismiss();
        }
        errorDialogManager.dismissDialog(getActivity());
        super.onPause();
        LogUtil.exit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.enter();
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Writes the web view state into the fragment's bundle, which returns to onCreate as
            // savedInstanceState and is restored in loadAuthUrl.
            webView.saveState(outState);
            LogUtil.debug("mWebView.getUrl() = " + webView.getUrl());
        }
        LogUtil.exit();
    }

    /**
     * Load Auth URL.
     *
     * @param url String
     */
    private final void loadAuthUrl(String url) {
        LogUtil.enterWith("url = " + url);

        //check domain
        if (isDomainAllowed(url)) {
            if (webView != null) {
                // Lets the web view report a failed URL verification to onUrlVerifyFailed.
                webView.setUrlVerifyListener(this);
                if (restoring) {
                    if (savedState != null) {
                        webView.restoreState(savedState);
                    }
                    savedState = null;
                }
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new BroserAuthWebViewClient(getContext()));
                // The configured app user agent with " Mobile" appended.
                webView.getSettings().setUserAgentString(CommonConfiguration.getUserAgent(getContext()) + " Mobile");
                LogUtil.debug("UserAgent = " + webView.getSettings().getUserAgentString());
                // After a restore the web view reloads the URL it had when saved, not requestUrl,
                // and clearCacheOnFinish stays false.
                if (restoring) {
                    webView.loadVerifiedUrl(webView.getUrl());
                } else {
                    clearCacheOnFinish = true;
                    webView.loadVerifiedUrl(url);
                }
            }
        } else {
            LogUtil.error("Fail to start webview. domain check ng.");
            Dialog dialog = errorDialogManager.createDialog(9, getActivity(), false, null);
            errorDialogManager.showDialog(dialog, 9, false, null);
        }
        LogUtil.exit();
    }

    /**
     * The result codes are 0 failed, 1 success and 2 cancelled; onClick gets a cookie only with
     * success.
     */
    public interface OnBrowserAuthListener {
        int RESULT_FAILED = 0;
        int RESULT_SUCCESS = 1;
        int RESULT_CANCELED = 2;

        void onClick(int resultCode, String url, String cookie, Bundle returnBundle);
    }

    /**
     * Optionally stops loading, defers the result while paused, looks up the cookie for a success,
     * pops the back stack and calls the listener. If popping or the callback throws, the listener
     * is called again with RESULT_CANCELED and no cookie.
     */
    private final void notifyResult(int result, String url, boolean stopWebView) {
        LogUtil.enterWith("result is" + result);
        LogUtil.debug("return url is" + url);
        if (stopWebView && null != webView) {
            LogUtil.debug("call mWebView.stopLoading()");
            webView.stopLoading();
        }
        if (paused) {
            LogUtil.info("Saveinstancestate exist. Skip notify result.");
            resultPending = true;
            pendingResultCode = result;
            return;
        }
        if (listener != null) {
            String returnCookie = null;
            switch (result) {
                case OnBrowserAuthListener.RESULT_SUCCESS:
                    // The cookie is read for the URL that completed, which can differ from
                    // requestUrl, and may be null.
                    returnCookie = CookieManager.getInstance().getCookie(url);
                    LogUtil.debug("cookie exists : " + (returnCookie != null));
                    break;
                case OnBrowserAuthListener.RESULT_CANCELED:
                    LogUtil.debug("notify cancel.");
                    break;
                default:
                    LogUtil.debug("notify not success.");
                    break;
            }
            try {
                // backstack clear.
                getFragmentManager().popBackStack();
                // notify
                listener.onClick(result, url, returnCookie, returnBundle);
            } catch (Exception e) {
                LogUtil.warn("Fail notify result.", e);
                // Fail safe
                listener.onClick(OnBrowserAuthListener.RESULT_CANCELED, url, null, returnBundle);
            }
            // Cleared after one delivery, so later completions, such as both the intercept and the
            // page start seeing the same URL, only log.
            listener = null;
        } else {
            LogUtil.debug("Caller not implement listener.");
        }
        LogUtil.exit();
    }

    /**
     * Returns true only for network code 2. A null context returns false without showing a dialog.
     */
    private final boolean checkNetwork() {
        LogUtil.enter();
        boolean ret = false;
        Context context = getContext();
        if (context != null) {
            int errCode = CommonUtil.getNetworkErrorCode(context);
            // 2 means the network is available
            if (errCode != 2) {
                Dialog dialog = errorDialogManager.createDialog(errCode, getActivity(), false, null);
                errorDialogManager.showDialog(dialog, errCode, false, null);
            } else {
                ret = true;
            }
        } else {
            LogUtil.error("Fail to connect check. Context null.");
        }
        LogUtil.info("check result is " + ret);
        return ret;
    }

    /**
     * Check app allowed domain
     *
     * @param url  String
     * @return boolean
     */
    public static boolean isDomainAllowed(String url) {
        LogUtil.enter();
        LogUtil.debug("input url = " + url);
        boolean domainCheck = Utils.isAllowedUrl(url, CommonConfiguration.getAllowedDomains());
        LogUtil.exit();
        return domainCheck;
    }

    /**
     * Always looks up the cookie for requestUrl, whatever URL is being checked.
     */
    private final boolean hasAuthCookie() {
        LogUtil.enter();
        boolean ret = Utils.getAuthCookie(getContext(), requestUrl) != null;
        LogUtil.info("isReady : " + ret);
        return ret;
    }

    /**
     * True only when the URL is non-empty, contains requestUrl as a substring and a cookie exists.
     * For example, requestUrl plus a query string counts once the cookie is set.
     */
    private final boolean isAuthComplete(String url) {
        LogUtil.enter();
        boolean ret = !TextUtils.isEmpty(url) && url.contains(requestUrl) && hasAuthCookie();
        LogUtil.info("isConnectionFinish : " + ret);
        return ret;
    }

    private final void setListener(OnBrowserAuthListener listener) {
        LogUtil.enter();
        this.listener = listener;
        LogUtil.exit();
    }

    /**
     * Called by the web view when URL verification fails; it replaces the page with the local
     * error page.
     */
    @Override
    public void onUrlVerifyFailed(String url) {
        LogUtil.enter();
        if (null != webView) {
            webView.loadUrl(errorPageUrl);
            LogUtil.debug("SHOW SSL ERROR HTML");
        }
        LogUtil.exit();
    }

    private class BroserAuthWebViewClient extends WebViewClientCompat {
        /**
         * Read by the delayed runnable in onPageStarted so the dialog is not shown for a page that
         * has already finished.
         */
        private boolean pageFinished;

        public BroserAuthWebViewClient(Context context) {
            LogUtil.enter();
            LogUtil.exit();
        }

        /**
         * Checks every intercepted URL for completion and returns false in every case.
         */
        @Override
        public boolean handleUrlLoading(WebView view, String url) {
            super.handleUrlLoading(view, url);
            LogUtil.enter();
            LogUtil.debug("url = " + url + "*");
            if (isAuthComplete(url)) {
                notifyResult(OnBrowserAuthListener.RESULT_SUCCESS, url, true);
            }
            LogUtil.exit();
            return false;
        }

        @Override
        public void handleReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            // Cancels the pending timeout before showing the error page, so the two error paths do
            // not both fire for one page.
            super.handleReceivedError(view, errorCode, description, failingUrl);
            LogUtil.enter();

            //timeoutHandler close
            if (null != timeoutHandler) {
                timeoutHandler.removeMessages(timeoutWhat);
            }
            LogUtil.debug("timeoutHandler closed!");

            LogUtil.record("[BrowserAuthFragment] onReceivedError");

            if (null != view) {
                view.loadUrl(errorPageUrl);
            }
            LogUtil.exit();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.enterWith("url: " + url);
            super.onPageFinished(view, url);
            // Marked before the activity check, so the delayed runnable sees it even when the
            // activity is finishing.
            pageFinished = true;

            Activity activity = getActivity();
            // With a live activity it dismisses the dialog, does the one-time cache clear and
            // resets the timeout and restore flags. Otherwise it only cancels the timeout.
            if (activity != null && !activity.isFinishing()) {
                if (null != progressDialog && progressDialog.isShowing()
                        && !isHidden()) {
                    progressDialog.dismiss();
                }
                if (clearCacheOnFinish) {
                    // Cleared before clearing, so only the first finished page after a fresh load
                    // wipes the cache and history.
                    clearCacheOnFinish = false;
                    // Clear cache
                    if (null != webView) {
                        webView.clearCache(true);
                        webView.clearHistory();
                    }
                }
                timeoutPending = false;
                restoring = false;
                if (null != timeoutHandler) {
                    timeoutHandler.removeMessages(timeoutWhat);
                    LogUtil.debug("timeoutHandler closed!");
                }
                LogUtil.exit();
            } else {
                LogUtil.debug("Activity is null or finish");
                if (null != timeoutHandler) {
                    timeoutHandler.removeMessages(timeoutWhat);
                    LogUtil.debug("timeoutHandler closed!");
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.enter();
            LogUtil.debug("url = " + url + "*");
            // A completed URL is reported at once and no timer is started for it.
            if (isAuthComplete(url)) {
                notifyResult(OnBrowserAuthListener.RESULT_SUCCESS, url, true);
                return;
            } else {
                pageFinished = false;
                // start timer for timeout
                timeoutPending = true;
                // A reused handler has its pending message removed, so each page start restarts
                // one single countdown instead of stacking timeouts.
                if (null == timeoutHandler) {
                    timeoutHandler = new Handler(Looper.myLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // Fires only if no page has finished since the last start. Loading
                            // stops before the error page is shown.
                            if (timeoutPending && null != webView) {
                                // show Error Webview.
                                webView.stopLoading();
                                webView.loadUrl(errorPageUrl);
                                LogUtil.debug("SHOW TIMEOUT HTML");
                            }
                        }
                    };
                } else {
                    timeoutHandler.removeMessages(timeoutWhat);
                    LogUtil.debug("timeoutHandler closed!");
                }
                LogUtil.debug("Start timeoutHandler");
                timeoutHandler.sendEmptyMessageDelayed(timeoutWhat, timeoutMillis);

                // Posted with zero delay so it runs after this callback returns. By then
                // onPageFinished may have set pageFinished, which keeps the dialog hidden.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity _activity = getActivity();
                        if (_activity != null && !_activity.isFinishing()) {
                            if (!pageFinished && !isHidden() && !restoring) {
                                progressDialog.show();
                            }
                        } else {
                            LogUtil.debug("Activity is null or finish");
                        }
                    }
                }, 0L);
            }
            LogUtil.exit();
        }
    }

}
