/*
 * Authorizes one url in stages on a background thread and reports a status code, plus the url's
 * cookie on success, to a listener. startAuthentication and retryAuthentication each start a
 * thread that calls runAuthentication, which drives authenticate. authenticate calls
 * fetchLoginState, fetchToken and fetchAuthCode in turn. Each of these sends an asynchronous
 * AppInfoStore request and blocks on a latch until its callback supplies a status. The pending
 * flag is the only mutable state shared between the caller's thread and the worker: retry sets it
 * and the next fetchToken consumes it.
 */
package com.ixvano.android.applicationmanager.auth.commonid;

import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import dispatch.AppInfoStore;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import literals.LiteralDecoder;

/**
 * This class handles CommonId SDK details for authenticating a requested url.
 */
public class CommonIdAuthenticationSdkManager {
    /**
     * Store obtained from the context; it serves the login-state, token, auth-code and
     * allowed-hosts requests.
     */
    private final AppInfoStore authManager;
    private final Context context;
    private final CommonIdAuthenticationSdkListener listener;
    /**
     * Set once in the constructor and not reassigned in this class.
     */
    private String url = null;
    /**
     * Host part of url, matched against the allowed-hosts list in authenticate.
     */
    private String host = null;
    /**
     * Set only by retryAuthentication and cleared by fetchToken after it switches the request to
     * mode 2, so one retry affects only one token request.
     */
    private boolean pending = false;
    
    /**
     * Initialize the class
     * @param context - caller context
     * @param listener - object an object of the interface to call callbacks.
     * @param url - requested url to authorize
     */
    public CommonIdAuthenticationSdkManager(final Context context, final CommonIdAuthenticationSdkListener listener,
            final String url) {
        LogUtil.enterMethod();
        this.context = context;
        this.listener = listener;
        this.url = url;
        // Computed once here so that authenticate can match the host without parsing the url
        // again.
        this.host = Uri.parse(url).getHost();
        authManager = AppInfoStore.getInstance(context);
        // Builds a trace entry that ends with the url followed by the host.
        final StringBuilder builder = new StringBuilder();
        final int seed = StringDecoder.seed();
        builder.append(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 54), 1323))
            .append(this.url);
        final int hostSeed = StringDecoder.seed();
        LogUtil.logTrace(builder
            .append(StringDecoder.decode(hostSeed * 5 % hostSeed == 0 ? "" : LiteralDecoder.decode(91, ""), 149))
            .append(host)
            .toString());
    }
    
    /**
     * This function runs authentication. This function should be called from other thread context.
     * @param sdkManager CommonIdAuthenticationSdkManager object.
     */
    static void runAuthentication(final CommonIdAuthenticationSdkManager sdkManager) {
        // Runs the whole flow synchronously on the current thread. The start methods call it from
        // a new thread because each fetch step blocks until its callback arrives.
        sdkManager.authenticate();
    }
    
    /**
     * Fetch the cookie stored for the requested url.
     * @param url - the cookie is read only when this is not null
     * @return cookie string.
     */
    private String getCookie2(final String url) {
        LogUtil.enterMethod();
        String result = null;
        // Only the argument is checked for null; the cookie is read for the url given at
        // construction, and the trace records only whether a cookie was found.
        if (null != url) {
            final CookieManager cookieManager = CookieManager.getInstance();
            result = cookieManager.getCookie(this.url);
        }
        final int seed = StringDecoder.seed();
        LogUtil.logTrace(new StringBuilder()
                .append(StringDecoder.decode(seed * 3 % seed != 0 ? LiteralDecoder.decode(84, "") : "", 1521))
                .append(null != result).toString());
        return result;
    }
    
    /**
     * This function fetches token
     * @return result status of the operation.
     */
    private int fetchToken() {
        LogUtil.enterMethod();
        // A latch of count 1 and a one-element array let the callback pass its status back to this
        // thread; await returns once onStatus counts down.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final int[] fetchResults = new int[1];
        final int firstSeed = StringDecoder.seed();
        final int secondSeed = StringDecoder.seed();
        final int thirdSeed = StringDecoder.seed();
        final AppInfoStore.RequestParams params = new AppInfoStore.RequestParams(
                StringDecoder.decode(firstSeed * 2 % firstSeed == 0 ? "" : StringDecoder.decode("", 22), 1827),
                StringDecoder.decode(secondSeed * 5 % secondSeed == 0 ? "" : LiteralDecoder.decode(41, ""), -39),
                null,
                StringDecoder.decode(thirdSeed * 4 % thirdSeed == 0 ? "" : LiteralDecoder.decode(111, ""), 205));
        // Consumes a retry request: only the first token request after retryAuthentication uses
        // mode 2, and later ones use the default.
        if (pending) {
            params.setMode(2);
            pending = false;
        }
        authManager.request(context, params, new AppInfoStore.StatusCallback() {
            @Override
            public void onStatus(final int status) {
                LogUtil.enterMethod();
                fetchResults[0] = status;
                countDownLatch.countDown();
                LogUtil.exitMethod();
            }
        });
        try {
            final int seed = StringDecoder.seed();
            LogUtil.logInfo(StringDecoder.decode(seed * 2 % seed != 0 ? LiteralDecoder.decode(37, "") : "", 9));
            // Blocks the worker thread until onStatus has stored the status and counted down.
            countDownLatch.await();
        } catch (InterruptedException e) {
            final int seed = StringDecoder.seed();
            LogUtil.logVerbose(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 108), 3));
        }
        final StringBuilder builder = new StringBuilder();
        final int logSeed = StringDecoder.seed();
        LogUtil.logTrace(builder
                .append(StringDecoder.decode(logSeed * 4 % logSeed == 0 ? "" : LiteralDecoder.decode(34, ""), 160))
                .append(fetchResults[0]).toString());
        return fetchResults[0];
    }

    /**
     * This function fetches authorization code.
     * @return result status of the operation.
     */
    private int fetchAuthCode() {
        LogUtil.enterMethod();
        final int[] fetchResults = new int[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // The same configuration keys are later used to load the allowed hosts in authenticate.
        final String[] keys = Utils.getConfigurationKeys();
        final int seed = StringDecoder.seed();
        authManager.query(keys,
                StringDecoder.decode(seed * 4 % seed != 0 ? LiteralDecoder.decode(72, "") : "", -37),
                new AppInfoStore.ResultMapCallback() {
                    @SuppressWarnings({ "rawtypes", "unchecked" })
                    @Override
                    public void onResult(final int status, final Map map) {
                        final int callbackSeed = StringDecoder.seed();
                        LogUtil.logNotice(new StringBuilder()
                                .append(StringDecoder.decode(callbackSeed * 2 % callbackSeed == 0 ? ""
                                        : StringDecoder.decode("", 111), 61))
                                .append(status)
                                .toString());
                        fetchResults[0] = status;
                        latch.countDown();
                    }
                });
        try {
            final int waitSeed = StringDecoder.seed();
            LogUtil.logInfo(StringDecoder.decode(waitSeed * 5 % waitSeed == 0 ? ""
                    : StringDecoder.decode("", 89), 1209));
            // Waits for onResult in the same way that fetchToken waits for its callback.
            latch.await();
        } catch (InterruptedException e) {
            final int waitSeed = StringDecoder.seed();
            LogUtil.logVerbose(StringDecoder.decode(waitSeed * 5 % waitSeed == 0 ? ""
                    : LiteralDecoder.decode(19, ""), 3));
        }
        final StringBuilder builder = new StringBuilder();
        final int logSeed = StringDecoder.seed();
        LogUtil.logTrace(builder
                .append(StringDecoder.decode(logSeed * 5 % logSeed != 0 ? LiteralDecoder.decode(25, "") : "", 1995))
                .append(fetchResults[0]).toString());
        return fetchResults[0];
    }
    
    /**
     * This function fetches authorization login state.
     * @return result status of the operation.
     */
    private int fetchLoginState() {
        LogUtil.enterMethod();
        final int[] fetchResults = new int[1];
        final CountDownLatch latch = new CountDownLatch(1);
        final int seed = LiteralDecoder.seed();
        // Sends the login-state request; the result arrives through onStatus and is handed back
        // through the latch.
        authManager.fetch(LiteralDecoder.decode(148, seed * 3 % seed == 0 ? "" : LiteralDecoder.decode(63, "")),
                new AppInfoStore.ResultCallback() {
            @Override
            public void onStatus(final int status) {
                final int callbackSeed = StringDecoder.seed();
                LogUtil.logNotice(new StringBuilder()
                        .append(StringDecoder.decode(callbackSeed * 5 % callbackSeed != 0
                                ? StringDecoder.decode("", 98) : "", 82))
                        .append(status)
                        .toString());
                fetchResults[0] = status;
                latch.countDown();
                LogUtil.exitMethod();
            }
        });
        try {
            final int waitSeed = LiteralDecoder.seed();
            LogUtil.logInfo(LiteralDecoder.decode(2035, waitSeed * 4 % waitSeed == 0 ? ""
                    : LiteralDecoder.decode(116, "")));
            // If interrupted, the method returns 0, like the other fetch methods.
            latch.await();
        } catch (InterruptedException e) {
            final int waitSeed = LiteralDecoder.seed();
            LogUtil.logVerbose(LiteralDecoder.decode(69, waitSeed * 5 % waitSeed != 0
                    ? StringDecoder.decode("", 69) : ""));
        }
        final int logSeed = LiteralDecoder.seed();
        LogUtil.logTrace(new StringBuilder()
                .append(LiteralDecoder.decode(149, logSeed * 4 % logSeed != 0 ? StringDecoder.decode("", 81) : ""))
                .append(fetchResults[0])
                .toString());
        return fetchResults[0];
    }

    /**
     * A method to fetch cookie during authentication.
     */
    private void authenticate() {
        LogUtil.enterMethod();
        // When the cached flag is enabled, the login-state check is skipped and the flow starts at
        // the allowed-host test.
        boolean isNewVersion = Utils.isCachedFlagEnabled(context);
        // Default failure code, reported when the login-state check fails or when the token
        // request returns -1.
        int authenticationResult = 6005;
        String cookie2 = null;
        if (!isNewVersion) {
            final int statusResult = fetchLoginState();
            // Only these three statuses pass: for example, -16005 sets both preferences and
            // continues, while 1 reports 6005 with a null cookie and stops.
            if (0 == statusResult || -16005 == statusResult || -16006 == statusResult) {
                Utils.setBooleanPreference(context, false);
                Utils.setFlagPreference(context, true);
            } else {
                listener.onSdkResult(authenticationResult, null);
                final int seed = LiteralDecoder.seed();
                LogUtil.logInfo(LiteralDecoder.decode(3, seed * 3 % seed != 0 ? StringDecoder.decode("", 61) : ""));
                return;
            }
        }
        final StringBuilder builder = new StringBuilder();
        final int pendingSeed = LiteralDecoder.seed();
        LogUtil.logInfo(builder
                .append(LiteralDecoder.decode(1053, pendingSeed * 2 % pendingSeed == 0 ? ""
                        : StringDecoder.decode("", 87)))
                .append(pending)
                .toString());
        // An already allowed host is reported as success (status 0) with its cookie, without
        // sending the token and auth-code requests.
        if (authManager.loadAllowedHosts(Utils.getConfigurationKeys()).contains(host)) {
            // host is already allowed: report the cookie right away
            cookie2 = getCookie2(url);
            listener.onSdkResult(0, cookie2);
            final int seed = LiteralDecoder.seed();
            LogUtil.logTrace(LiteralDecoder.decode(4, seed * 4 % seed != 0 ? LiteralDecoder.decode(28, "") : ""));
            return;
        }
        int statusResult = fetchToken();
        if (0 != statusResult) {
            // -1 is mapped to 6005, and any other non-zero status is passed through unchanged; for
            // example, -3 is reported as -3.
            if (-1 == statusResult) {
                statusResult = authenticationResult;
            }
            listener.onSdkResult(statusResult, null);
            final int seed = LiteralDecoder.seed();
            LogUtil.logTrace(LiteralDecoder.decode(-57, seed * 5 % seed != 0 ? LiteralDecoder.decode(88, "") : ""));
            return;
        }
        int authorizationResult = fetchAuthCode();
        if (0 != authorizationResult) {
            // -1 is mapped to 6105 here, so the listener can tell an auth-code failure from a
            // token failure.
            if (-1 == authorizationResult) {
                authorizationResult = 6105;
            }
            listener.onSdkResult(authorizationResult, null);
            final int seed = LiteralDecoder.seed();
            LogUtil.logTrace(LiteralDecoder.decode(945, seed * 3 % seed == 0 ? "" : LiteralDecoder.decode(31, "")));
            return;
        }
        // This preference is set to true only after both the token and the auth-code requests have
        // returned 0.
        Utils.setBooleanPreference(context, true);
        // The allowed-hosts list is loaded again here instead of reusing the earlier result;
        // Uri.parse(url).getHost() gives the same value as host.
        if (!authManager.loadAllowedHosts(Utils.getConfigurationKeys()).contains(Uri.parse(url).getHost())) {
            // host in the url is not allowed.
            listener.onSdkResult(6201, null);
            final int seed = LiteralDecoder.seed();
            LogUtil.logTrace(LiteralDecoder.decode(6, seed * 5 % seed != 0 ? LiteralDecoder.decode(59, "") : ""));
            return;
        }
        cookie2 = getCookie2(url);
        // authorizationResult is always 0 here, so this reports success with the cookie. Every
        // path through authenticate calls onSdkResult exactly once.
        listener.onSdkResult(authorizationResult, cookie2);
        LogUtil.exitMethod();
    }
    
    /**
     * Start authentication for the existing instance.
     */
    public void startAuthentication() {
        LogUtil.enterMethod();
        // Each call starts its own thread and returns at once; the result reaches the listener
        // from that worker thread.
        final Thread loopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runAuthentication(CommonIdAuthenticationSdkManager.this);
            }
        });
        loopThread.start();
        LogUtil.exitMethod();
    }
    
    /**
     * Start authentication again; the next token request is sent with mode 2.
     */
    public void retryAuthentication() {
        LogUtil.enterMethod();
        // Set before the thread starts, and Thread.start makes this write visible to the worker
        // when it reaches fetchToken.
        pending = true;
        final Thread loopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runAuthentication(CommonIdAuthenticationSdkManager.this);
            }
        });
        loopThread.start();
        LogUtil.exitMethod();
    }
}
