/*
 * Manages the relying-party (RP) cookie lifecycle. It obtains and refreshes a one-time value held
 * in the static rpOtp, exchanges it for per-domain cookie values, writes or checks those cookies
 * in the WebView CookieManager, and logs out. Each of the three network operations takes the same
 * path: a public method validates its input and wraps the caller's callback, an AsyncTaskExecutor
 * subclass POSTs JSON and maps HTTP statuses and result codes to negative error codes, and a
 * resolver callback applies side effects before the caller hears back. The static requestCounter,
 * completedRequestId and pendingCallback let a newer request drop a superseded request's late
 * result and send -5 to the older caller. RP and auth session state are stored encrypted in
 * SharedPreferences through the nested RpStateStore.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.HttpConnectionFactory;
import dac.session.KeyStoreAliasManager;
import dac.session.KeyStoreCipher;
import dac.session.RpCookie;
import dac.session.RpCookieDomainStore;
import dispatch.AppInfoStore;
import util.AsyncTaskExecutor;
import util.Logger;

/**
 * Handles the RP (Relying Party) cookie and RP cookie OTP requests.
 * <p>
 * This object is singleton.
 * To get object, use {@link #getInstance(Context)}.
 * </p>
 */
public class RpCookieAuthManager {
    /**
     * Callback instance of result for RefreshRpCookieOtp method.
     */
    public interface RefreshRpCookieOtpCallback{
        /**
         * Returns the data to callback which is linked to RefreshRpCookieOtp method.
         *
         * @param errorCode error code.
         */
        void onComplete(int errorCode);
    }

    /**
     * Callback instance of result for GetRpCookieValue method.
     */
    public interface GetRpCookieValueCallback {
        /**
         * Returns the data to callback which is linked to GetRpCookieValue method.
         *
         * @param errorCode error code.
         * @param cookieResults result for GetRpCookieValue.
         */
        void onComplete(int errorCode, Map<String, String> cookieResults);
    }

    /**
     * Static, so every instance and nested task shares it. The constructor and the task
     * constructors overwrite it. getInstance passes the application context, so no Activity is
     * retained here.
     */
    private static Context appContext;
    private static final String logTag = "g";
    /**
     * Holds the lazily created singleton that getInstance returns. It uses plain get/set rather
     * than compare-and-set.
     */
    private static final AtomicReference<RpCookieAuthManager> instance = new AtomicReference<>();
    /**
     * Holds the caller-facing wrapper of the latest logout, refresh or value request as an untyped
     * Object. cancelPendingCallback tells the three kinds apart by instanceof. It is not cleared
     * on normal completion. That does no harm, because cancelPendingCallback only runs while
     * requestCounter and completedRequestId differ.
     */
    private static Object pendingCallback;
    public static Uri lastUri;
    private static String keyAliasMulti;
    private static String rpOtp;
    /**
     * Catches up with requestCounter whenever a request's completeCallback runs. getRPCookieOTP
     * and getRPCookieOTPInBackground set it directly, because they hand their work to an activity
     * and keep nothing open here.
     */
    private static int completedRequestId;
    /**
     * Incremented by nextRequestId for every started request. Both counters start at 0, so the
     * first request never sees a busy state. Example: counter 3, completed 3 means idle; a new
     * call takes id 4; if another call starts before completion, 4 differs from 3, so the older
     * caller is cancelled.
     */
    private static int requestCounter;
    /**
     * These are the logout results after which local RP state and cookies are cleared. 0 means
     * success. -16005 means HTTP 400 or a missing or unparsable JSON body. -16006 means HTTP 403.
     * Results such as -16003 (server error, bad result code) or -16004 (I/O failure) leave local
     * state untouched.
     */
    private static final List<Integer> logoutErrorCodes = Arrays.asList(0, -16005, -16006);
    /**
     * Detailed error code written through setErrorCode. The nested task classes declare their own
     * errorCode fields that shadow this one, so their results never change it.
     */
    private static int errorCode;
    /**
     * Starts at -1. getRPCookieOTP sets it to 2, and initializeLastAuthState resets it to -1.
     */
    private static int lastAuthState = -1;
    /**
     * Filled only by updateAfterRpCookieAuthenticationMulti, with the response's getRpOtp value.
     */
    private static String rpRefreshToken;
    /**
     * Auth state string from the RpCookie built in updateAfterRpCookieAuthenticationMulti.
     */
    private static String rpSessionData;
    /**
     * Empty until updateAfterRpCookieAuthenticationMulti replaces it with a fresh random UUID on
     * each call.
     */
    private static String multiAuthSessionId = "";

    /**
     * Private, so getInstance is the only way in. Storing into the static field means later
     * instances would replace the context for everyone.
     */
    private RpCookieAuthManager(Context context) {
        appContext = context;
    }

    /**
     * Produces the next request id and stores it back into requestCounter, so the new id becomes
     * the value that resolvers compare against. Example: 5 becomes 6.
     */
    private int nextRequestId() {
        int id = requestCounter;
        // Wraps before adding so the counter never overflows to a negative value. At
        // Integer.MAX_VALUE the next id is 1, so 0 is never handed out after a wrap.
        if (id == Integer.MAX_VALUE) {
            id = 0;
        }
        id = id + 1;
        requestCounter = id;
        return id;
    }

    private void cancelPendingCallback() {
        // The field is cleared before dispatching, so a callback that starts a new request from
        // inside onComplete cannot receive -5 a second time.
        Object callback = pendingCallback;
        pendingCallback = null;
        // Only the caller-facing wrapper is stored, so completedRequestId is not touched here. The
        // caller has already taken a new id, and the old resolver drops its late result because
        // its requestId no longer matches.
        if (callback instanceof RefreshRpCookieOtpCallback) {
            RefreshRpCookieOtpCallback typedCallback = (RefreshRpCookieOtpCallback) callback;
            Logger.logValues(logTag, "onCompleteRefreshRPCookieOTP", -5);
            typedCallback.onComplete(-5);
        } else if (callback instanceof AppInfoStore.ResultCallback) {
            AppInfoStore.ResultCallback typedCallback = (AppInfoStore.ResultCallback) callback;
            Logger.logValues(logTag, "onCompleteLogoutRPCookie", -5);
            typedCallback.onComplete(-5);
        } else if (callback instanceof GetRpCookieValueCallback) {
            GetRpCookieValueCallback typedCallback = (GetRpCookieValueCallback) callback;
            Logger.logValues(logTag, "onCompleteGetRPCookieValue", -5);
            // Value callers get an empty map rather than null, matching every other failure path
            // of getRPCookieValue.
            typedCallback.onComplete(-5, new HashMap<>());
        }
    }

    /**
     * Receives the result of the RP cookie value request.
     */
    public interface RpCookieValueCompletionCallback {
        /**
         * Called by GetRpCookieValueTask with its own error code. The map holds the parsed
         * domain-to-value pairs only on full success; otherwise it is empty.
         */
        void onComplete(int errorCode, Map<String, String> cookieResults);
    }

    /**
     * Posts a JSON body {"refresh_token": ...} holding the signed token that refreshRPCookieOTP
     * passes in. The errorCode field links the two phases: requestInBackground sets it on any
     * failure, and handlePostExecute reports it before looking at the JSON. The tracker is the
     * API_END tracker of the calling method, so failure details land on the caller's final event.
     */
    private static class RpCookieOtpRefreshTask extends AsyncTaskExecutor<Void, Void, JSONObject> {
        private final Uri uri;
        private final String refreshToken;
        private final RefreshRpCookieOtpCallback callback;
        protected int errorCode;
        protected final ApiCallTracker tracker;

        /**
         * The token is logged only as "***" or null, never in clear.
         */
        RpCookieOtpRefreshTask(Context context, Uri uri, String refreshToken, RefreshRpCookieOtpCallback callback, ApiCallTracker tracker) {
            Logger.traceConstructor(logTag, "RpCookieOtpRefreshRequestTaskExecutor",
                    this, context, uri, refreshToken == null ? null : "***", callback);

            appContext = context;
            this.uri = uri;
            this.refreshToken = refreshToken;
            this.callback = callback;
            this.errorCode = 0;
            this.tracker = tracker;
        }

        @Override
        protected JSONObject requestInBackground(Void... params) {
            Logger.traceEnter(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground", this);

            InputStream inputStream = null;

            ApiCallTracker aTracker = null;
            try {
                // The task goes on only when BrowserUtils.isSslRevoked returns true for this URI.
                // Otherwise it fails with -13003 before any connection is opened, and no
                // CONNECTION events are sent because aTracker is still null.
                if (!BrowserUtils.isSslRevoked(appContext, uri.toString())) {
                    errorCode = -13003;
                    Logger.logValues(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground",
                            -13003);
                    Logger.traceExitResult(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground",
                            this, null);
                    if (tracker != null) {
                        tracker.setErrorMessage("SSL revoked.");
                        tracker.setMethodName("RpCookieOtpRefreshRequestTaskExecutor.doInBackground");
                    }
                    return null;
                }
                // The CONNECTION_START event is sent before connecting, with the URI parameters
                // and CryptoUtils.getCachedToken under "exp". The CONNECTION_END tracker is
                // chained from it and filled in as the request proceeds.
                if (tracker != null) {
                    ApiCallTracker startTracker = new ApiCallTracker(tracker, ApiCallTracker.ApiEventType.CONNECTION_START);
                    startTracker.addUriParams(uri, null);
                    startTracker.putParameter("exp", CryptoUtils.getCachedToken());
                    startTracker.sendEvent(appContext);
                    aTracker = new ApiCallTracker(startTracker, ApiCallTracker.ApiEventType.CONNECTION_END);
                }
                HttpURLConnection connection = HttpConnectionFactory.INSTANCE.openConnection(uri);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);

                JSONObject jsonBody = new JSONObject();
                jsonBody.put("refresh_token", refreshToken);

                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(jsonBody.toString());
                writer.flush();
                // getResponseCode sends the written body and blocks until the status line is read.
                // The status is recorded on the END tracker before it is interpreted.
                int statusCode = connection.getResponseCode();
                if(aTracker != null) {
                    aTracker.setHttpStatusCode(statusCode);
                }

                // Maps statuses as follows: 200 reads the body; 400 gives -13005; 403 or 409 gives
                // -13001; 500 or 503 gives -13003. Each early return still passes through finally,
                // so the stream is closed and the END event is sent.
                if (statusCode == 200) {
                    inputStream = connection.getInputStream();
                } else if (statusCode == 400) {
                    errorCode = -13005;
                    Logger.logValues(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground",
                            -13005);
                    Logger.traceExitResult(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground",
                            this, null);
                    return null;
                } else if (statusCode == 403 || statusCode == 409) {
                    errorCode = -13001;
                    Logger.logValues(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground",
                            -13001);
                    Logger.traceExitResult(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground",
                            this, null);
                    return null;
                } else if (statusCode == 500 || statusCode == 503) {
                    errorCode = -13003;
                    Logger.logValues(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground",
                            -13003);
                    Logger.traceExitResult(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground",
                            this, null);
                    return null;
                } else {
                    // Any other status, such as 401 or 404, reads the error stream and parses it
                    // as JSON. The result code check in handlePostExecute then decides the
                    // outcome, and an unparsable body ends as -13005.
                    inputStream = connection.getErrorStream();
                }

                String str = BrowserUtils.readAsString(inputStream);
                JSONObject json = new JSONObject(str);
                Logger.traceExitResult(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground", this, json);

                if (aTracker != null) {
                    aTracker.addJsonParams(json, ApiCallTracker.ConnectionParamType.RESPONSE);
                }
                return json;
            } catch (IOException e) {
                Logger.logException(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground", this, e);
                errorCode = -13004;
                if (aTracker != null) {
                    aTracker.setException(e);
                    aTracker.setMethodName("RpCookieOtpRefreshRequestTaskExecutor.doInBackground");
                }
            } catch (JSONException e) {
                Logger.logException(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground", this, e);
                errorCode = -13005;
                if (aTracker != null) {
                    aTracker.setException(e);
                    aTracker.setMethodName("RpCookieOtpRefreshRequestTaskExecutor.doInBackground");
                }
            } finally {
                // Runs for every outcome, including the early returns above. inputStream may still
                // be null there.
                BrowserUtils.closeQuietly(inputStream);
                if(aTracker != null) {
                    aTracker.sendEvent(appContext);
                }
            }
            Logger.traceExitResult(logTag, "RpCookieOtpRefreshRequestTaskExecutor.doInBackground", this, null);
            return null;
        }

        @Override
        protected void handlePostExecute(JSONObject json) {
            Logger.traceEnterArgs(logTag, "RpCookieOtpRefreshRequestTaskExecutor.onPostExecute", this, json);
            // Any failure recorded during the background phase wins, so a null json after a
            // failure is not reported a second time as -13005.
            if (errorCode != 0) {
                callback.onComplete(errorCode);
                Logger.traceExit(logTag, "RpCookieOtpRefreshRequestTaskExecutor.onPostExecute", this);
                return;
            }
            try {
                if (json == null) {
                    if (tracker != null) {
                        tracker.setErrorMessage("JSON is null.");
                        tracker.setMethodName("RpCookieOtpRefreshRequestTaskExecutor.onPostExecute");
                    }
                    callback.onComplete(-13005);
                    Logger.traceExit(logTag, "RpCookieOtpRefreshRequestTaskExecutor.onPostExecute", this);
                    return;
                }

                // A missing "result" object or "code" string throws JSONException, which reports
                // -13005.
                JSONObject resultJson = json.getJSONObject("result");

                // Success needs result.code equal to "1000" and a non-empty top-level "rpotp" next
                // to "result". An empty rpotp gives -13003, but a missing rpotp key throws and
                // gives -13005. Example: {"result":{"code":"1000"},"rpotp":""} reports -13003.
                if (resultJson.getString("code").equals("1000")) {
                    if(!TextUtils.isEmpty(json.getString("rpotp"))) {
                        // Stores the new value statically, where getRPCookieValue and
                        // GetRpCookieValueTask read it.
                        setRpOtp(json.getString("rpotp"));
                        callback.onComplete(0);
                    } else {
                        if (tracker != null) {
                            tracker.setErrorMessage("JSON format invalid.");
                            tracker.setMethodName("RpCookieOtpRefreshRequestTaskExecutor.onPostExecute");
                        }
                        callback.onComplete(-13003);
                    }
                } else {
                    if (tracker != null) {
                        tracker.setErrorMessage("JSON format invalid.");
                        tracker.setMethodName("RpCookieOtpRefreshRequestTaskExecutor.onPostExecute");
                    }
                    callback.onComplete(-13003);
                }
            } catch (JSONException e) {
                Logger.logException(logTag, "RpCookieOtpRefreshRequestTaskExecutor.onPostExecute", this, e);
                if (tracker != null) {
                    tracker.setException(e);
                    tracker.setMethodName("RpCookieOtpRefreshRequestTaskExecutor.onPostExecute");
                }
                callback.onComplete(-13005);
            }
            Logger.traceExit(logTag, "RpCookieOtpRefreshRequestTaskExecutor.onPostExecute", this);
        }
    }

    /**
     * Strips only the first SameSite attribute, and only when BrowserUtils.isBrowserUpdateNeeded
     * returns false. Example: "a=b; SameSite=None; Secure" becomes "a=b; Secure". A null cookie is
     * returned unchanged.
     */
    private static String removeSameSite(String cookie, Context context) {
        Logger.traceEnterArgs(logTag, "removeSameSite", RpCookieAuthManager.class, cookie);
        if (cookie != null && !BrowserUtils.isBrowserUpdateNeeded(context)) {
            cookie = cookie.replaceFirst("; SameSite=(None|Strict|Lax)", "");
        }
        Logger.traceExitResult(logTag, "removeSameSite", RpCookieAuthManager.class, cookie);
        return cookie;
    }

    private static void setLastAuthState(int authState) {
        Logger.traceEnterArgs(logTag, "setLastAuthState", null, authState);
        lastAuthState = authState;
        Logger.traceExit(logTag, "setLastAuthState", null);
    }

    /**
     * The value is logged masked as "***". Passing null, as logout cleanup does, makes
     * getRPCookieValue fail with -18008 until a new value arrives.
     */
    private static void setRpOtp(String rpOtp) {
        Logger.traceEnterArgs(logTag, "setRpOtp", null, rpOtp == null ? null : "***");
        RpCookieAuthManager.rpOtp = rpOtp;
        Logger.traceExit(logTag, "setRpOtp", null);
    }

    /**
     * Same shape as RpCookieOtpRefreshTask, but for the logout endpoint. The gate failure and HTTP
     * 500/503 give -16003, HTTP 400 gives -16005, HTTP 403 gives -16006, I/O failure gives -16004
     * and unparsable JSON gives -16005. The caller's resolver then decides from these codes
     * whether to clear local cookie state.
     */
    private static class LogoutRpCookieTask extends AsyncTaskExecutor<Void, Void, JSONObject> {
        private final Uri uri;
        private final String refreshToken;
        private final AppInfoStore.ResultCallback callback;
        private final ApiCallTracker tracker;
        private int errorCode;

        LogoutRpCookieTask(Context context, Uri uri, String refreshToken, AppInfoStore.ResultCallback callback, ApiCallTracker tracker) {
            Logger.traceConstructor(logTag, "LogoutRPCookieRequestTaskExecutor",
                    this, context, uri, refreshToken == null ? null : "***", callback);
            appContext = context;
            this.uri = uri;
            this.refreshToken = refreshToken;
            this.callback = callback;
            this.tracker = tracker;
            this.errorCode = 0;
        }

        @Override
        protected JSONObject requestInBackground(Void... params) {
            Logger.traceEnter(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground", this);
            InputStream inputStream = null;

            ApiCallTracker aTracker = null;
            try {
                // Same gate as the refresh task: without a true result from
                // BrowserUtils.isSslRevoked, the task reports -16003 and opens no connection.
                if (!BrowserUtils.isSslRevoked(appContext, uri.toString())) {
                    errorCode = -16003;
                    Logger.logValues(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground",
                            -16003);
                    Logger.traceExitResult(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground",
                            this, null);
                    if (tracker != null){
                        tracker.setErrorMessage("SSL revoked.");
                        tracker.setMethodName("LogoutRPCookieRequestTaskExecutor.doInBackground");
                    }
                    return null;
                }
                if(tracker != null) {
                    ApiCallTracker startTracker = new ApiCallTracker(tracker, ApiCallTracker.ApiEventType.CONNECTION_START);
                    startTracker.addUriParams(uri, null);
                    startTracker.putParameter("exp", CryptoUtils.getCachedToken());
                    startTracker.sendEvent(appContext);
                    aTracker = new ApiCallTracker(startTracker, ApiCallTracker.ApiEventType.CONNECTION_END);
                }
                HttpURLConnection connection = HttpConnectionFactory.INSTANCE.openConnection(uri);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);

                JSONObject jsonBody = new JSONObject();
                jsonBody.put("refresh_token", refreshToken);

                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(jsonBody.toString());
                writer.flush();

                int statusCode = connection.getResponseCode();
                if(aTracker != null) {
                    aTracker.setHttpStatusCode(statusCode);
                }
                // Only 200 reads the success body. Statuses not listed parse the error stream, and
                // handlePostExecute turns any result code other than "1000" into -16003.
                if (statusCode == 200) {
                    inputStream = connection.getInputStream();
                } else if (statusCode == 400) {
                    errorCode = -16005;
                    Logger.logValues(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground",
                            -16005);
                    Logger.traceExitResult(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground",
                            this, null);
                    return null;
                } else if (statusCode == 403) {
                    errorCode = -16006;
                    Logger.logValues(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground",
                            -16006);
                    Logger.traceExitResult(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground",
                            this, null);
                    return null;
                } else if (statusCode == 500 || statusCode == 503) {
                    errorCode = -16003;
                    Logger.logValues(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground",
                            -16003);
                    Logger.traceExitResult(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground",
                            this, null);
                    return null;
                } else {
                    inputStream = connection.getErrorStream();
                }

                String str = BrowserUtils.readAsString(inputStream);
                JSONObject json = new JSONObject(str);
                if (aTracker != null) {
                    aTracker.addJsonParams(json, ApiCallTracker.ConnectionParamType.RESPONSE);
                }
                Logger.traceExitResult(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground", this, json);
                return json;
            } catch (IOException e) {
                Logger.logException(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground", this, e);
                errorCode = -16004;
                if (aTracker != null) {
                    aTracker.setException(e);
                    aTracker.setMethodName("LogoutRPCookieRequestTaskExecutor.doInBackground");
                }
            } catch (JSONException e) {
                Logger.logException(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground", this, e);
                errorCode = -16005;
                if (aTracker != null) {
                    aTracker.setException(e);
                    aTracker.setMethodName("LogoutRPCookieRequestTaskExecutor.doInBackground");
                }
            } finally {
                BrowserUtils.closeQuietly(inputStream);
                if (aTracker != null) {
                    aTracker.sendEvent(appContext);
                }
            }

            Logger.traceExitResult(logTag, "LogoutRPCookieRequestTaskExecutor.doInBackground", this, null);
            return null;
        }

        @Override
        protected void handlePostExecute(JSONObject json) {
            Logger.traceEnterArgs(logTag, "LogoutRPCookieRequestTaskExecutor.onPostExecute", this, json);
            // A background failure is reported unchanged, which lets the resolver match it against
            // logoutErrorCodes.
            if (errorCode != 0) {
                Logger.logValues(logTag, "onCompleteLogoutRPCookie", errorCode);
                callback.onComplete(errorCode);
                Logger.traceExit(logTag, "LogoutRPCookieRequestTaskExecutor.onPostExecute", this);
                return;
            }

            try {
                if (json == null) {
                    Logger.logValues(logTag, "onCompleteLogoutRPCookie", -16005);
                    if (tracker != null) {
                        tracker.setErrorMessage("JSON is null.");
                        tracker.setMethodName("LogoutRPCookieRequestTaskExecutor.onPostExecute");
                    }
                    callback.onComplete(-16005);
                    Logger.traceExit(logTag, "LogoutRPCookieRequestTaskExecutor.onPostExecute", this);
                    return;
                }

                JSONObject resultJson = json.getJSONObject("result");
                // Only the result code is read. Success carries no payload beyond 0.
                if (resultJson.getString("code").equals("1000")) {
                    callback.onComplete(0);
                } else {
                    if (tracker != null) {
                        tracker.setErrorMessage("JSON format invalid.");
                        tracker.setMethodName("LogoutRPCookieRequestTaskExecutor.onPostExecute");
                    }
                    callback.onComplete(-16003);
                }
            } catch (JSONException e) {
                Logger.logException(logTag, "LogoutRPCookieRequestTaskExecutor.onPostExecute", this, e);
                if (tracker != null){
                    tracker.setException(e);
                    tracker.setMethodName("LogoutRPCookieRequestTaskExecutor.onPostExecute");
                }
                callback.onComplete(-16005);
            }
            Logger.traceExit(logTag, "LogoutRPCookieRequestTaskExecutor.onPostExecute", this);
        }
    }

    /**
     * Expires the g_smt_pasrp cookie for one domain that getRPCookieValue stored earlier. It is
     * called by logout cleanup with the domain and cookie string saved in RpCookieDomainStore.
     */
    private void deleteRPCookie(String serviceUri, String cookieExpirationDate, CookieManager cookieManager) {
        Logger.traceEnterArgs(logTag, "deleteRPCookie", this, serviceUri, cookieExpirationDate, cookieManager);

        // Builds the URL from the same template, with the authority replaced by the domain, that
        // getRPCookieValue uses when setting the cookie. This way the expiring cookie targets the
        // same URL.
        String targetUri = Uri.parse("https://cfg.idservice.example/aif/pub/rpapl/v1.0/rpcookieset")
                .buildUpon().authority(serviceUri).build().toString();

        // An empty value with max-age=0 makes the cookie store drop the cookie.
        String defaultCookie = "g_smt_pasrp=; max-age=0; Expire=;";
        // When the stored cookie string is null or empty, nothing is written and the cookie for
        // that domain stays in place.
        if (cookieExpirationDate != null && cookieExpirationDate.length() > 0) {
            String[] cookieList = cookieExpirationDate.split(";");

            // Keep the Path attribute so the expiring cookie replaces the stored one
            for (String cookie : cookieList) {
                String[] cookiePair = cookie.split("=");
                // Example: the stored "g_smt_pasrp=v; Path=/; Secure" is split on ";". The segment
                // " Path=/" trims to "Path=/", which matches, so the written string is
                // "g_smt_pasrp=; max-age=0; Expire=;Path=/". Only the first matching segment is
                // appended, and the match is case-sensitive.
                if (cookiePair[0].trim().matches("Path.*")) {
                    defaultCookie += cookie.trim();
                    break;
                }
            }

            cookieManager.setCookie(targetUri, defaultCookie);
        }

        Logger.traceExit(logTag, "deleteRPCookie", this);
    }

    /**
     * Posts the static rpOtp and the requested domain list, then turns the response's
     * rpcookieValueList into a domain-to-value map. handlePostExecute hands that map to the
     * resolver only on full success; on any error it passes an empty map.
     */
    private static class GetRpCookieValueTask extends AsyncTaskExecutor<Void, Void, JSONObject> {
        private final Uri uri;
        private final List<String> domains;
        private final RpCookieValueCompletionCallback callback;
        private final ApiCallTracker tracker;
        private int errorCode;
        private final HashMap<String, String> cookieValues;

        /**
         * Unlike the other two tasks, it does not set the static appContext, and so relies on an
         * earlier constructor having set it.
         */
        GetRpCookieValueTask(Uri uri, List<String> domains, RpCookieValueCompletionCallback callback, ApiCallTracker tracker) {
            Logger.traceConstructor(logTag, "GetRPCookieValueTaskExecutor",
                    this, uri, domains, callback);
            this.uri = uri;
            this.domains = domains;
            this.callback = callback;
            this.tracker = tracker;
            this.errorCode = 0;
            this.cookieValues = new HashMap<>();
        }

        @Override
        protected JSONObject requestInBackground(Void... params) {
            Logger.traceEnter(logTag, "GetRPCookieValueTaskExecutor.doInBackground", this);
            InputStream inputStream = null;

            ApiCallTracker aTracker = null;
            try {
                // Same gate as the other tasks; failing it gives -18003 with no connection opened.
                if (!BrowserUtils.isSslRevoked(appContext, uri.toString())) {
                    errorCode = -18003;
                    Logger.logValues(logTag, "GetRPCookieValueTaskExecutor.doInBackground",
                            -18003);
                    Logger.traceExitResult(logTag, "GetRPCookieValueTaskExecutor.doInBackground",
                            this, null);
                    if (tracker != null) {
                        tracker.setErrorMessage("SSL revoked.");
                        tracker.setMethodName("GetRPCookieValueTaskExecutor.doInBackground");
                    }
                    return null;
                }
                // This task builds its own CONNECTION_START and CONNECTION_END trackers whatever
                // tracker was passed in, so these events are always sent once the gate passes. The
                // start event lists the domains.
                ApiCallTracker startTracker = ApiCallTracker.getRpCookieValue(ApiCallTracker.ApiEventType.CONNECTION_START);
                startTracker.addUriParams(uri, null);
                startTracker.putListParam("domains", domains);
                startTracker.sendEvent(appContext);
                aTracker = ApiCallTracker.getRpCookieValue(ApiCallTracker.ApiEventType.CONNECTION_END);

                HttpURLConnection connection = HttpConnectionFactory.INSTANCE.openConnection(uri);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);

                JSONObject jsonBody = new JSONObject();
                // rpOtp is read now, on the background call, not when the task was built. A logout
                // clearing it in between would post null.
                jsonBody.put("rpotp", rpOtp);

                // The domains go out as a JSON array under "domainList", in the caller's order.
                JSONArray jsonArray = new JSONArray(domains);
                jsonBody.put("domainList", jsonArray);

                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(jsonBody.toString());
                writer.flush();
                int statusCode = connection.getResponseCode();
                aTracker.setHttpStatusCode(statusCode);

                // Maps statuses as follows: 400 gives -18006, 403 gives -18001, 500 or 503 gives
                // -18003. Other non-200 statuses parse the error stream and are judged by the
                // result code.
                if (statusCode == 200) {
                    inputStream = connection.getInputStream();
                } else if (statusCode == 400) {
                    errorCode = -18006;
                    Logger.logValues(logTag, "GetRPCookieValueTaskExecutor.doInBackground",
                            -18006);
                    Logger.traceExitResult(logTag, "GetRPCookieValueTaskExecutor.doInBackground",
                            this, null);
                    return null;
                } else if (statusCode == 403) {
                    errorCode = -18001;
                    Logger.logValues(logTag, "GetRPCookieValueTaskExecutor.doInBackground",
                            -18001);
                    Logger.traceExitResult(logTag, "GetRPCookieValueTaskExecutor.doInBackground",
                            this, null);
                    return null;
                } else if (statusCode == 500 || statusCode == 503) {
                    errorCode = -18003;
                    Logger.logValues(logTag, "GetRPCookieValueTaskExecutor.doInBackground",
                            -18003);
                    Logger.traceExitResult(logTag, "GetRPCookieValueTaskExecutor.doInBackground",
                            this, null);
                    return null;
                } else {
                    inputStream = connection.getErrorStream();
                }

                String str = BrowserUtils.readAsString(inputStream);
                JSONObject json = new JSONObject(str);
                Logger.traceExitResult(logTag, "GetRPCookieValueTaskExecutor.doInBackground", this, json);
                aTracker.addJsonParams(json, ApiCallTracker.ConnectionParamType.RESPONSE);
                return json;
            } catch (IOException e) {
                // I/O failures give -18004 and unparsable bodies give -18005. Both leave the
                // method returning null.
                Logger.logException(logTag, "GetRPCookieValueTaskExecutor.doInBackground", this, e);
                errorCode = -18004;
                if (aTracker != null) {
                    aTracker.setException(e);
                    aTracker.setMethodName("GetRPCookieValueTaskExecutor.doInBackground");
                }
            } catch (JSONException e) {
                Logger.logException(logTag, "GetRPCookieValueTaskExecutor.doInBackground", this, e);
                errorCode = -18005;
                if (aTracker != null) {
                    aTracker.setException(e);
                    aTracker.setMethodName("GetRPCookieValueTaskExecutor.doInBackground");
                }
            } finally {
                BrowserUtils.closeQuietly(inputStream);
                if (aTracker != null) {
                    aTracker.sendEvent(appContext);
                }
            }

            Logger.traceExitResult(logTag, "GetRPCookieValueTaskExecutor.doInBackground", this, null);
            return null;
        }

        @Override
        protected void handlePostExecute(JSONObject json) {
            Logger.traceEnterArgs(logTag, "GetRPCookieValueTaskExecutor.onPostExecute", this, json);
            // Only a fully parsed response hands out the collected values
            Map<String, String> result = new HashMap<>();

            try {
                // Every early return below still reaches finally, so the resolver is called
                // exactly once on every path, with the empty map unless parsing finished.
                if (errorCode != 0) {
                    return;
                }

                if (json == null) {
                    Logger.logValues(logTag, "GetRPCookieValueTaskExecutor.onPostExecute", -18005);
                    errorCode = -18005;
                    if (tracker != null) {
                        tracker.setErrorMessage("JSON is null.");
                        tracker.setMethodName("GetRPCookieValueTaskExecutor.onPostExecute");
                    }
                    return;
                }

                JSONObject resultJson = json.getJSONObject("result");
                // A result code other than "1000" gives -18003. A missing result or code throws
                // and gives -18005.
                if (!resultJson.getString("code").equals("1000")) {
                    errorCode = -18003;
                    if (tracker != null) {
                        tracker.setErrorMessage("JSON format invalid.");
                        tracker.setMethodName("GetRPCookieValueTaskExecutor.onPostExecute");
                    }
                    return;
                }

                // A missing list, or an entry without "domain" or "value", throws and ends as
                // -18005. Values added to cookieValues before the throw are not handed out.
                JSONArray cookieJsonArray = json.getJSONArray("rpcookieValueList");

                for (int cookieIndex = 0; cookieIndex < cookieJsonArray.length(); cookieIndex++) {
                    JSONObject cookieJson = cookieJsonArray.getJSONObject(cookieIndex);
                    String key = cookieJson.getString("domain");
                    // Duplicate domains in the response overwrite each other, so the last entry
                    // wins. Every value passes through removeSameSite before it is stored.
                    cookieValues.put(key, removeSameSite(cookieJson.getString("value"), appContext));
                }
                result = cookieValues;
            } catch (JSONException e) {
                Logger.logException(logTag, "GetRPCookieValueTaskExecutor.onPostExecute", this, e);
                errorCode = -18005;
                if (tracker != null) {
                    tracker.setException(e);
                    tracker.setMethodName("GetRPCookieValueTaskExecutor.onPostExecute");
                }
            } finally {
                callback.onComplete(errorCode, result);
                Logger.traceExit(logTag, "GetRPCookieValueTaskExecutor.onPostExecute", this);
            }
        }
    }

    /**
     * Asks the installed ID manager app for its state through a content provider and packs the
     * outcome into an AuthCheckResult. The defaults are authResult 0, idState 1, idAuthState 0,
     * bioState -1, versionName null and versionCode 0. They are returned whenever the query is
     * skipped or fails.
     */
    protected AppInfoStore.AuthCheckResult getStateIdSettingConfirm(ApiCallTracker tracker) {
        int authResult = 0;
        int idState = 1;
        int idAuthState = 0;
        int bioState = -1;
        String versionName = null;
        long versionCode = 0;

        IdAppInstallChecker.InstallState installState = IdAppInstallChecker.getInstallStateLegacy(appContext);
        // NOT_INSTALLED gives -11000 and NEEDUPDATE gives -4001. Any other non-INSTALLED state
        // keeps authResult 0 together with the default values.
        switch (installState) {
            case INSTALLED: {
                Uri idStateUri = Uri.parse("content://com.ixvano.android.idmanager.idstateconfirmprovider/id_state");
                try {
                    // Queries row id 0 of the id_state path. A null cursor means the provider
                    // could not be reached and gives -11003.
                    Cursor cursor = appContext.getContentResolver().query(
                            ContentUris.withAppendedId(idStateUri, 0L),
                            null, null, null, null);
                    if (cursor != null) {
                        // Only the first row is read. An empty cursor makes the column reads
                        // throw, which the catch below turns into -11003.
                        cursor.moveToFirst();
                        int col = cursor.getColumnIndex("id_state");
                        idState = cursor.getInt(col);
                        col = cursor.getColumnIndex("id_auth_state");
                        idAuthState = cursor.getInt(col);
                        col = cursor.getColumnIndex("bio_state");
                        bioState = cursor.getInt(col);
                        col = cursor.getColumnIndex("version_name");
                        versionName = cursor.getString(col);
                        col = cursor.getColumnIndex("version_code");
                        versionCode = cursor.getLong(col);

                        cursor.close();

                        // The DAC_END event with all five read values is sent only after a
                        // successful read.
                        if (tracker != null) {
                            ApiCallTracker aTracker = tracker.chainGetIdStateConfirm(ApiCallTracker.ApiEventType.DAC_END);
                            aTracker.putParameter("id_state", String.valueOf(idState));
                            aTracker.putParameter("id_auth_state", String.valueOf(idAuthState));
                            aTracker.putParameter("bio_state", String.valueOf(bioState));
                            aTracker.putParameter("version_name", versionName);
                            aTracker.putParameter("version_code", String.valueOf(versionCode));
                            aTracker.sendEvent(appContext);
                        }
                    } else {
                        authResult = -11003;
                    }
                } catch (Exception e) {
                    Logger.logException(logTag, "getStateIdSettingConfirm", this, e);
                    authResult = -11003;
                }
                break;
            }
            case NOT_INSTALLED:
                authResult = -11000;
                break;
            case NEEDUPDATE:
                authResult = -4001;
                break;
            default:
                break;
        }
        return new AppInfoStore.AuthCheckResult(authResult, idState, idAuthState, bioState, versionName, versionCode);
    }

    /**
     * Returns the instance of RpCookieAuthManager.
     *
     * @param context any context.
     * @return the instance of RpCookieAuthManager.
     */
    public static RpCookieAuthManager getInstance(Context context) {
        // Lazily creates the singleton with the application context. Every later call returns the
        // stored object and ignores the passed context.
        RpCookieAuthManager manager = instance.get();
        if (manager == null) {
            manager = new RpCookieAuthManager(context.getApplicationContext());
            instance.set(manager);
        }
        return manager;
    }

    /**
     * Returns -1 until getRPCookieOTP records 2 or after initializeLastAuthState.
     */
    static int getLastAuthState() {
        Logger.traceEnter(logTag, "getLastAuthState", null);
        Logger.traceExitResult(logTag, "getLastAuthState", null, lastAuthState);
        return lastAuthState;
    }

    static void initializeLastAuthState() {
        Logger.traceEnter(logTag, "initializeLastAuthState", null);
        lastAuthState = -1;
        Logger.traceExit(logTag, "initializeLastAuthState", null);
    }

    /**
     * True for null, for an empty list, or for a list whose single element is null or empty.
     * Example: [""] is true, while ["", "x"] is false because only a one-element list is checked
     * for emptiness.
     */
    private boolean isArrayNullOrEmpty(List<String> arrList) {
        Logger.traceEnterArgs(logTag, "isArrayNullOrEmpty", this, arrList);
        boolean result = arrList == null || arrList.size() <= 0 || (arrList.size() == 1 && TextUtils.isEmpty(arrList.get(0)));
        Logger.traceExitResult(logTag, "isArrayNullOrEmpty", this, result);
        return result;
    }

    /**
     * Sets the error code.
     *
     * @param errCode error code.
     */
    public void setErrorCode(int errCode) {
        // Writes the shared static detailed code. The public methods call it with the detail
        // before reporting a generic -1 or -999.
        Logger.traceEnterArgs(logTag, "setErrorCode", this, errCode);
        errorCode = errCode;
        Logger.traceExit(logTag, "setErrorCode", this);
    }

    /**
     * Returns the information of the authorized session.
     *
     * @param authorizationResponse the response object of user authentication request.
     * @param authorizationError    the error response object of user authentication request.
     * @return the information of the authorized session.
     */
    public AuthSession authorizeRp(AuthResponse authorizationResponse, AuthErrorResponse authorizationError) {
        // The stored session is updated in place and persisted; see RpStateStore.authorize.
        return RpStateStore.getInstance(appContext).authorize(authorizationResponse, authorizationError);
    }

    /**
     * Keeps the auth session and the RP auth state in SharedPreferences, each encrypted with
     * KeyStoreCipher as a JSON string. An in-memory cache of each sits in front of the
     * preferences. Reads and writes of the preferences happen under one lock, and the getters load
     * the cache lazily.
     */
    private static class RpStateStore {
        /**
         * Held only weakly, so the store and its caches can be garbage collected when nobody holds
         * it. The next getInstance then builds a new store and reloads both values from
         * preferences.
         */
        private static final AtomicReference<WeakReference<RpStateStore>>
                instanceRef = new AtomicReference<>(new WeakReference<>(null));
        private final Context context;
        private final SharedPreferences prefs;
        private final ReentrantLock lock;
        private final AtomicReference<AuthSession> cachedAuthState;
        private final AtomicReference<RpAuthState> cachedRp;

        private RpStateStore(Context context) {
            this.context = context;
            // The file "dac_inf" holds the auth session under "inf" and the RP state under
            // "inf_rp_auth".
            this.prefs = this.context.getSharedPreferences(
                    "dac_inf", Context.MODE_PRIVATE);
            // The lock covers only preference access. Cache updates happen afterwards through the
            // atomic references.
            this.lock = new ReentrantLock();
            this.cachedAuthState = new AtomicReference<>();
            this.cachedRp = new AtomicReference<>();
        }

        public static RpStateStore getInstance(Context context) {
            AtomicReference<WeakReference<RpStateStore>> ref = instanceRef;
            RpStateStore store = ref.get().get();
            if (store == null) {
                store = new RpStateStore(context.getApplicationContext());
                ref.set(new WeakReference<>(store));
            }
            return store;
        }

        /**
         * Returns a fresh RpAuthState when nothing is stored, or when decryption or JSON parsing
         * fails with JSONException or NullPointerException. A corrupt entry is therefore discarded
         * on read and overwritten on the next write.
         */
        private RpAuthState readRpState() {
            RpAuthState state;
            Logger.traceEnter(logTag, "readRpState", this);
            lock.lock();
            try {
                String json = prefs.getString("inf_rp_auth", null);
                if (TextUtils.isEmpty(json)) {
                    state = new RpAuthState();
                    Logger.traceExitResult(logTag, "readRpState", this, state);
                    return state;
                }
                try {
                    state = RpAuthState.fromJsonString(KeyStoreCipher.decrypt(json));
                    Logger.traceExitResult(logTag, "readRpState", this, state);
                } catch (JSONException | NullPointerException jsonEx) {
                    Logger.logException(logTag, "readRpState", this, jsonEx);
                    state = new RpAuthState();
                    Logger.traceExitResult(logTag, "readRpState", this, state);
                }
            } finally {
                lock.unlock();
            }
            return state;
        }

        /**
         * Same pattern as readRpState for the "inf" key: an empty or undecodable entry yields a
         * new AuthSession instead of an error.
         */
        private AuthSession readAuthState() {
            lock.lock();
            try {
                String json = prefs.getString("inf", null);
                if (TextUtils.isEmpty(json)) {
                    return new AuthSession();
                }
                try {
                    String decrypted = KeyStoreCipher.decrypt(json);
                    return AuthSession.fromJson(decrypted);
                } catch (JSONException | NullPointerException jsonEx) {
                    Logger.warn("Failed to deserialize stored auth state - discarding");
                    return new AuthSession();
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * Passing null removes the key. apply() updates the in-memory preferences at once and
         * writes to disk asynchronously.
         */
        private void writeRpState(RpAuthState rp) {
            Logger.traceEnterArgs(logTag, "writeRpState", this, rp);
            lock.lock();
            try {
                SharedPreferences.Editor editor = prefs.edit();
                if (rp == null) {
                    editor.remove("inf_rp_auth");
                } else {
                    editor.putString("inf_rp_auth", KeyStoreCipher.encrypt(rp.toJsonString()));
                }
                editor.apply();
            } finally {
                lock.unlock();
            }
            Logger.traceExit(logTag, "writeRpState", this);
        }

        /**
         * Same write pattern as writeRpState, for the "inf" key.
         */
        private void writeAuthState(AuthSession authState) {
            lock.lock();
            try {
                SharedPreferences.Editor editor = prefs.edit();
                if (authState == null) {
                    editor.remove("inf");
                } else {
                    editor.putString("inf", KeyStoreCipher.encrypt(authState.toJsonString()));
                }
                editor.apply();
            } finally {
                lock.unlock();
            }
        }

        /**
         * Loads from preferences only on a cache miss. When two threads race, compareAndSet keeps
         * the first loaded object and the loser returns that one, so every caller shares and
         * mutates the same AuthSession.
         */
        public AuthSession getCurrentAuthState() {
            AuthSession authState = cachedAuthState.get();
            if (authState != null) {
                return authState;
            }
            authState = readAuthState();
            if (cachedAuthState.compareAndSet(null, authState)) {
                return authState;
            }
            return cachedAuthState.get();
        }

        /**
         * Same lazy load and race handling as getCurrentAuthState, for the RP state.
         */
        public RpAuthState getCurrentRp() {
            Logger.traceEnter(logTag, "getCurrentRp", this);
            RpAuthState state = cachedRp.get();
            if (state != null) {
                Logger.traceExitResult(logTag, "getCurrentRp", this, state);
                return state;
            }
            state = readRpState();
            if (cachedRp.compareAndSet(null, state)) {
                Logger.traceExitResult(logTag, "getCurrentRp", this, state);
                return state;
            }
            state = cachedRp.get();
            Logger.traceExitResult(logTag, "getCurrentRp", this, state);
            return state;
        }

        /**
         * Writes through to preferences before caching. Passing null clears both, so the next
         * getCurrentAuthState reloads and gets a new empty AuthSession.
         */
        public AuthSession setAuthState(AuthSession authState) {
            writeAuthState(authState);
            cachedAuthState.set(authState);
            return authState;
        }

        /**
         * Used with a fresh RpAuthState by logout cleanup, which wipes the stored refresh token so
         * later refresh or logout calls fail early.
         */
        public RpAuthState replaceRp(RpAuthState rp) {
            Logger.traceEnterArgs(logTag, "replace", this, rp);
            writeRpState(rp);
            cachedRp.set(rp);
            Logger.traceExitResult(logTag, "replace", this, rp);
            return rp;
        }

        /**
         * Mutates the shared cached session with the response and then persists it, so the
         * returned object is the same one later readers get.
         */
        public AuthSession authorize(AuthResponse authResponse, AuthErrorResponse authError) {
            AuthSession session = getCurrentAuthState();
            session.update(authResponse, authError);
            return setAuthState(session);
        }

        /**
         * The cached RP state is updated in place from the authentication response, then written
         * through replaceRp.
         */
        public RpAuthState updateAfterRpCookieAuthentication(RpCookieAuthenticationResponse authResponse) {
            Logger.traceEnterArgs(logTag, "updateAfterRpCookieAuthentication", this, authResponse);
            RpAuthState rp = getCurrentRp();
            rp.update(authResponse);
            rp = replaceRp(rp);
            Logger.traceExitResult(logTag, "updateAfterRpCookieAuthentication", this, rp);
            return rp;
        }
    }

    /**
     * Returns the new session id after user auth.
     *
     * @param authResponse authentication response information.
     * @param keyAlias     signature key alias.
     * @return session id after user auth.
     */
    public String updateAfterRpCookieAuthenticationMulti(RpCookieAuthenticationResponse authResponse, String keyAlias) {
        // Unlike updateAfterRpCookieAuthentication, it neither rotates the keystore alias nor sets
        // rpOtp. It records the given alias, keeps the response's getRpOtp value in
        // rpRefreshToken, persists the RP state and stores its RpCookie auth state. Each call
        // returns a new random UUID as the session id.
        Logger.traceEnterArgs(logTag, "updateAfterRpCookieAuthenticationMulti", this, authResponse);
        keyAliasMulti = keyAlias;
        rpRefreshToken = authResponse.getRpOtp();

        RpAuthState rp = RpStateStore.getInstance(appContext).updateAfterRpCookieAuthentication(authResponse);

        RpCookie rpCookie = new RpCookie(null, rp, null, appContext);
        rpSessionData = rpCookie.getAuthState();
        multiAuthSessionId = UUID.randomUUID().toString();
        Logger.traceExitResult(logTag, "updateAfterRpCookieAuthenticationMulti", this, multiAuthSessionId);
        return multiAuthSessionId;
    }

    /**
     * Stores the result of the RP cookie authentication.
     *
     * @param authResponse  the response object of user authentication request.
     * @return the updated RP authentication state.
     */
    public RpAuthState updateAfterRpCookieAuthentication(RpCookieAuthenticationResponse authResponse) {
        Logger.traceEnterArgs(logTag, "updateAfterRpCookieAuthentication", this, authResponse);
        // The current keystore alias changes before the new state is stored. Later signing in
        // logoutRPCookie and refreshRPCookieOTP reads getCurrentKeyStoreAlias.
        KeyStoreAliasManager.getInstance(appContext).changeCurrentKeyStoreAlias();
        // Sets the static value that getRPCookieValue requires; without it, value requests fail
        // with -18008.
        setRpOtp(authResponse.getRpOtp());

        RpAuthState rp = RpStateStore.getInstance(appContext).updateAfterRpCookieAuthentication(authResponse);

        Logger.traceExitResult(logTag, "updateAfterRpCookieAuthentication", this, rp);
        return rp;
    }

    /**
     * Deletes the stored client secret, if there is one.
     */
    public void updateFinished() {
        // Only a non-empty client secret triggers a write. It is replaced by "" and the session is
        // persisted, so repeated calls write at most once.
        Logger.traceEnter(logTag, "updateFinished", this);
        AuthSession authState = RpStateStore.getInstance(appContext).getCurrentAuthState();
        if (authState != null) {
            ClientConfig clientConfig = authState.getClientConfig();
            if (clientConfig != null && !TextUtils.isEmpty(clientConfig.clientSecret)) {
                Logger.logValues(logTag, "updateFinished", "Delete client secret.");
                authState.setClientSecret("");
                RpStateStore.getInstance(appContext).setAuthState(authState);
            }
        }
        Logger.traceExit(logTag, "updateFinished", this);
    }

    /**
     * Verifies cookies are registered correctly.
     *
     * @param domains The domain array which needs verify.
     * @return the domains whose RP cookie is registered correctly; never null.
     */
    public List<String> verifyRPCookie(String[] domains) {
        // Checks the WebView cookie store rather than the network. An API_START event with the
        // domains goes out first, and the API_END event with the domains found valid is sent on
        // every exit, including both early returns.
        Logger.traceEnter(logTag, "verifyRPCookie", this);
        ApiCallTracker tracker = ApiCallTracker.verifyRpCookie(ApiCallTracker.ApiEventType.API_END);
        ApiCallTracker aTracker = ApiCallTracker.verifyRpCookie(ApiCallTracker.ApiEventType.API_START);
        aTracker.putArrayParam("domains", domains);
        aTracker.sendEvent(appContext);
        List<String> serviceUris = new ArrayList<>();

        if (domains == null) {
            tracker.setValidDomains(serviceUris);
            tracker.sendEvent(appContext);
            Logger.traceExitResult(logTag, "verifyRPCookie", this, serviceUris);
            return serviceUris;
        }

        try {
            CookieManager cookieManager;

            // When CookieManager.getInstance throws, the empty list is returned. The return passes
            // through the outer finally, so the end event still goes out.
            try {
                cookieManager = CookieManager.getInstance();
            } catch (Exception e) {
                tracker.setException(e);
                tracker.setMethodName("verifyRPCookie");
                return serviceUris;
            }

            for (String domain : domains) {
                // Same per-domain URL template that getRPCookieValue uses when setting the cookie,
                // so the lookup sees the cookie stored there.
                String rpCookieSetUri = Uri.parse("https://cfg.idservice.example/aif/pub/rpapl/v1.0/rpcookieset")
                        .buildUpon().authority(domain).build().toString();
                String cookies = cookieManager.getCookie(rpCookieSetUri);

                if (TextUtils.isEmpty(cookies)) {
                    continue;
                }

                // Cookies come back as "name=value" pairs joined by "; ". Each pair is split on
                // "=", and entries without a value are skipped.
                String[] cookieList = cookies.split("; ");
                for (String cookie : cookieList) {
                    String[] cookiePair = cookie.split("=");
                    if (cookiePair.length >= 2) {
                        // A domain counts as valid only when its g_smt_pasrp value is exactly 87
                        // characters long. The first match adds the domain once and stops scanning
                        // that domain's cookies. Example: "x=1; g_smt_pasrp=<87 chars>" adds the
                        // domain.
                        if (cookiePair[0].equals("g_smt_pasrp") && cookiePair[1].length() == 87) {
                            serviceUris.add(domain);
                            break;
                        }
                    }
                }
            }
        } finally {
            tracker.setValidDomains(serviceUris);
            tracker.sendEvent(appContext);
            Logger.traceExitResult(logTag, "verifyRPCookie", this, serviceUris);
        }
        return serviceUris;
    }

    /**
     * Returns the key alias set by {@link #updateAfterRpCookieAuthenticationMulti}.
     *
     * @return the signature key alias.
     */
    public String getCurrentKeyAliasMulti() {
        Logger.traceEnter(logTag, "getCurrentKeyAliasMulti", this);
        Logger.traceExitResult(logTag, "getCurrentKeyAliasMulti", this, keyAliasMulti);
        return keyAliasMulti;
    }

    /**
     * Starts the user authentication to get rpcookie_otp in background.
     *
     * @param context the context of Activity or Application.
     * @param backgroundCallback  Callback instance to receive processing status of the screen chain in user authentication.
     * @param callback  Callback instance to receive the result.
     */
    public void getRPCookieOTPInBackground(Context context,
                                           AppInfoStore.BackgroundCallback backgroundCallback,
                                           AppInfoStore.BackgroundResultCallback callback){
        // Any open logout, refresh or value request is cancelled with -5. The work itself is
        // handed to AuthenticationBackgroundActivity, whose result goes straight to the given
        // callback.
        Logger.traceEnterArgs(logTag, "getRPCookieOTPInBackground",
                this, context, backgroundCallback, callback);

        final boolean wasBusy = (requestCounter != completedRequestId);
        // Taking a new id and storing it as completed marks this call as finished at once, since
        // nothing here waits for its result.
        completedRequestId = nextRequestId();
        if (wasBusy) {
            cancelPendingCallback();
        }

        AuthenticationBackgroundActivity.getRpCookieOtpInBackground(context,
                backgroundCallback, callback);

        Logger.traceExit(logTag, "getRPCookieOTPInBackground",this);
    }

    /**
     * Logs out the RP cookie at the endpoint and deletes the stored RP cookies.
     *
     * @param endpointUri the logout endpoint; the default one is used when empty.
     * @param callback the callback to receive result of the logout.
     */
    public void logoutRPCookie(final String endpointUri, final AppInfoStore.ResultCallback callback) {
        // Flow: send API_START, wrap the callback, take a request id and cancel any open request,
        // resolve the endpoint, check the stored refresh token, sign it, validate, require https
        // and obtain CookieManager. Then it registers the pending callback and runs
        // LogoutRpCookieTask. Every synchronous failure goes through completeCallback, so the
        // request is marked finished and API_END is sent.
        Logger.traceEnterArgs(logTag, "logoutRPCookie", this, endpointUri, callback);
        final ApiCallTracker tracker = ApiCallTracker.logoutRpCookie(ApiCallTracker.ApiEventType.API_END);
        ApiCallTracker aTracker = ApiCallTracker.logoutRpCookie(ApiCallTracker.ApiEventType.API_START);
        aTracker.putParameter("logoutRpCookieEndpointUri", endpointUri);
        aTracker.sendEvent(appContext);

        // Caller-facing wrapper. A null callback is only logged, but the API_END event with the
        // result is still sent. This wrapper is what cancelPendingCallback answers with -5.
        final AppInfoStore.ResultCallback logoutCallback = new AppInfoStore.ResultCallback() {
            @Override
            public void onComplete(int errorCode) {
                if(callback == null){
                    Logger.debug("LogoutRPCookieCallback is null");
                }else {
                    Logger.debug("onCompleteLogoutRPCookie:" + errorCode);
                    callback.onComplete(errorCode);
                }
                tracker.putParameter("result", String.valueOf(errorCode));
                tracker.sendEvent(appContext);
            }
        };

        final AppInfoStore.ResultCallback completeCallback = new AppInfoStore.ResultCallback() {
            @Override
            public void onComplete(int errorCode) {
                // Marking the request finished before notifying means a new request started from
                // the caller's callback sees an idle state and cancels nothing.
                completedRequestId = requestCounter;
                logoutCallback.onComplete(errorCode);
            }
        };

        // Must be read before nextRequestId, which changes requestCounter.
        boolean wasBusy = requestCounter != completedRequestId;
        final int requestId = nextRequestId();
        if (wasBusy) {
            cancelPendingCallback();
        }

        Uri uri = null;
        try {
            // Null or empty falls back to the built-in logout endpoint. A parse exception leaves
            // uri null, which ends as -1 below.
            if (TextUtils.isEmpty(endpointUri)) {
                uri = Uri.parse("https://cfg.idservice.example/aif/pub/rule/v1.0/rpcookie-only-logout");
            } else {
                uri = Uri.parse(endpointUri);
            }
        } catch (Exception e) {
            Logger.logException(logTag, "logoutRPCookie", this, e);
            tracker.setException(e);
            tracker.setMethodName("logoutRPCookie");
        }

        RpStateStore rpStore = RpStateStore.getInstance(appContext);
        RpAuthState rp = rpStore.getCurrentRp();
        // Without a stored refresh token there is nothing to log out, so -16001 is returned before
        // any signing.
        if (rp.getRpCookieRefreshToken() == null) {
            completeCallback.onComplete(-16001);
            Logger.traceExit(logTag, "logoutRPCookie", this);
            return;
        }

        KeyStoreAliasManager aliasManager = KeyStoreAliasManager.getInstance(appContext);
        String alias = aliasManager.getCurrentKeyStoreAlias();
        // The refresh token is signed with the current keystore alias. The signed value, not the
        // raw token, is what the task sends as "refresh_token".
        String jwt = CryptoUtils.sign(rp.getRpCookieRefreshToken(), appContext, alias);

        // Collapses these cases into -1. The detailed code is -108 only when the callback is null.
        // A failed signature or unparsable endpoint stores 0 through setErrorCode.
        if (callback == null || rp.getRpCookieRefreshToken() == null || jwt == null || uri == null) {
            int errCode = 0;
            if (callback == null) {
                errCode = -108;
            }
            setErrorCode(errCode);
            if (errCode != 0) {
                tracker.setDetailedErrorCode(errCode);
            }
            completeCallback.onComplete(-1);
            Logger.traceExit(logTag, "logoutRPCookie", this);

            return;
        }

        // The scheme must be exactly "https"; anything else, including "HTTPS", gives -16002.
        if (!"https".equals(uri.getScheme())) {
            completeCallback.onComplete(-16002);
            Logger.traceExit(logTag, "logoutRPCookie", this);
            return;
        }

        final CookieManager cookieManager;
        try {
            // CookieManager is obtained up front, because the cleanup in resultCallback needs it
            // after the network call. Failure gives -14008 and no request is sent.
            cookieManager = CookieManager.getInstance();
        } catch (Exception e) {
            tracker.setException(e);
            tracker.setMethodName("logoutRPCookie");
            completeCallback.onComplete(-14008);
            Logger.traceExit(logTag, "logoutRPCookie", this);
            return;
        }

        // Registered only after every synchronous check passed, so requests that failed early are
        // never cancelled later.
        pendingCallback = logoutCallback;

        AppInfoStore.ResultCallback resultCallback = new AppInfoStore.ResultCallback() {
            @Override
            public void onComplete(int errorCode) {
                Logger.traceEnterArgs(logTag , "completeCallback",
                        RpCookieAuthManager.this, errorCode);

                // Cleanup runs before the requestId check, so even a superseded logout clears
                // rpOtp, the stored RP state and the saved cookies. Only its completion report is
                // dropped.
                if (logoutErrorCodes.contains(errorCode)) {
                    setRpOtp(null);
                    RpStateStore rpStore = RpStateStore.getInstance(appContext);
                    rpStore.replaceRp(new RpAuthState());
                    try {
                        RpCookieDomainStore domainStore = RpCookieDomainStore.getInstance(appContext);
                        // Each saved entry carries the domain and the cookie string written by
                        // getRPCookieValue. deleteRPCookie reads the Path from that string.
                        JSONArray jsonArray = domainStore.getCookieJsonArray();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject cookie = jsonArray.getJSONObject(i);
                                deleteRPCookie(cookie.getString("domain"), cookie.getString("cookie"), cookieManager);
                            }
                            // flush persists the expired cookies, so they stay removed after the
                            // process ends.
                            cookieManager.flush();
                        }
                        // Runs even when no saved array exists, leaving the domain store empty
                        // after every cleanup that succeeds.
                        domainStore.clear();
                    } catch (JSONException e) {
                        // A malformed saved entry reports -999 with detailed code -922. The RP
                        // state and rpOtp are already cleared at that point, while the domain
                        // store keeps its entries.
                        setErrorCode(-922);
                        tracker.setException(e);
                        tracker.setMethodName("completeCallback");
                        completeCallback.onComplete(-999);
                        Logger.logError(logTag  , "logoutRPCookie", "JSONError:" + e.getMessage());
                        Logger.traceExit(logTag , "completeCallback", RpCookieAuthManager.this);
                        return;
                    }
                }

                // A newer request has taken the counter, so this result is dropped; the newer
                // request's caller already got -5.
                if (requestId == requestCounter) {
                    completeCallback.onComplete(errorCode);
                }
                Logger.traceExit(logTag , "completeCallback", RpCookieAuthManager.this);
            }
        };

        // The task receives the signed value in its refreshToken field and resultCallback as its
        // callback.
        LogoutRpCookieTask task = new LogoutRpCookieTask(appContext, uri, jwt, resultCallback, tracker);
        task.execute();
        Logger.traceExit(logTag, "logoutRPCookie", this);
    }

    /**
     * Starts the user authentication activity to get rpcookie_otp.
     *
     * @param activity  start for result in this activity.
     * @param requestCode  request code of the started activity.
     * @param rpCookieOtpRequest  auth request params.
     */
    public void getRPCookieOTP(Activity activity, int requestCode,final AppInfoStore.RpCookieOtpRequest rpCookieOtpRequest){
        // Cancels any open request and marks this one finished at once, because the result comes
        // back through the started activity, not through this class. The last auth state becomes 2
        // before the activity starts.
        Logger.traceEnterArgs(logTag, "getRPCookieOTP", this, activity,requestCode,rpCookieOtpRequest);

        boolean wasBusy = requestCounter != completedRequestId;
        completedRequestId = nextRequestId();
        if (wasBusy) {
            cancelPendingCallback();
        }
        setLastAuthState(2);
        activity.startActivityForResult(RpCookieAuthenticationActivity.createStartForResultIntentByGetRpCookieOtp(
                appContext, rpCookieOtpRequest), requestCode);
        Logger.traceExit(logTag, "getRPCookieOTP",this);
    }

    /**
     * Refreshes the RP cookie OTP.
     *
     * @param endpointUri the refresh endpoint; the default one is used when empty.
     * @param callback    the callback to receive otp refreshing result.
     */
    public void refreshRPCookieOTP(final String endpointUri, final RefreshRpCookieOtpCallback callback) {
        Logger.traceEnterArgs(logTag, "refreshRPCookieOTP", this, endpointUri, callback);
        // コールバック用変数宣言
        final ApiCallTracker tracker = ApiCallTracker.refreshRpCookieOtp(ApiCallTracker.ApiEventType.API_END);
        ApiCallTracker aTracker = ApiCallTracker.refreshRpCookieOtp(ApiCallTracker.ApiEventType.API_START);
        aTracker.putParameter("rpCookieOtpRefreshEndPointUri", endpointUri);
        aTracker.sendEvent(appContext);
        // This wrapper is what cancelPendingCallback answers with -5. A null callback is only
        // logged, but the result is still recorded and sent.
        final RefreshRpCookieOtpCallback refreshCallback = new RefreshRpCookieOtpCallback() {
            @Override
            public void onComplete(int errorCode) {
                if(callback == null){
                    Logger.debug("RefreshRPCookieOTPCallback is null");
                }else {
                    Logger.debug("onCompleteRefreshRPCookieOTP:" + errorCode);
                    callback.onComplete(errorCode);
                }

                tracker.putParameter("result", String.valueOf(errorCode));
                tracker.sendEvent(appContext);
            }
        };

        final RefreshRpCookieOtpCallback completeCallback = new RefreshRpCookieOtpCallback() {
            @Override
            public void onComplete(int errorCode) {
                // Marks the request finished before notifying, as in logoutRPCookie.
                completedRequestId = requestCounter;
                refreshCallback.onComplete(errorCode);
            }
        };

        // Read before nextRequestId moves requestCounter; true means an earlier request has not
        // completed yet.
        boolean dirty = requestCounter != completedRequestId;
        final int requestId = nextRequestId();
        if (dirty) {
            cancelPendingCallback();
        }

        Uri uri = null;
        try{
            // Null or empty uses the built-in refresh endpoint. A parse exception leaves uri null
            // and ends as -1.
            if (TextUtils.isEmpty(endpointUri)) {
                uri = Uri.parse("https://cfg.idservice.example/aif/pub/rpapl/v1.0/refresh");
            } else {
                uri = Uri.parse(endpointUri);
            }
        } catch (Exception e) {
            Logger.logException(logTag, "refreshRPCookieOTP", this, e);
            tracker.setException(e);
            tracker.setMethodName("refreshRPCookieOTP");
        }

        RpStateStore rpStore = RpStateStore.getInstance(appContext);
        RpAuthState rp = rpStore.getCurrentRp();

        Logger.logValues(logTag, "refreshRPCookieOTP", "RefreshToken=" +
                (rp.getRpCookieRefreshToken() == null ? null : "***"));

        // Without a stored refresh token, -13006 is returned before signing or contacting the
        // server.
        if (rp.getRpCookieRefreshToken() == null) {
            completeCallback.onComplete(-13006);
            Logger.traceExit(logTag, "refreshRPCookieOTP", this);
            return;
        }

        KeyStoreAliasManager aliasManager = KeyStoreAliasManager.getInstance(appContext);
        String alias = aliasManager.getCurrentKeyStoreAlias();
        // The same signing step as logout. The server receives the signed token, not the stored
        // one.
        String jwt = CryptoUtils.sign(rp.getRpCookieRefreshToken(), appContext, alias);

        // Generic -1, with detailed code -108 only when the callback is null; a null signature or
        // uri stores 0.
        if (callback == null || rp.getRpCookieRefreshToken() == null || jwt == null || uri == null) {
            int errCode = 0;
            if (callback == null) {
                errCode = -108;
            }
            setErrorCode(errCode);
            if (errCode != 0) {
                tracker.setDetailedErrorCode(errCode);
            }
            completeCallback.onComplete(-1);
            Logger.traceExit(logTag, "refreshRPCookieOTP", this);
            return;
        }

        // Non-https endpoints give -13002 without any network call.
        if (!"https".equals(uri.getScheme())) {
            Logger.logValues(logTag, "onCompleteRefreshRPCookieOTP", -13002);
            completeCallback.onComplete(-13002);
            Logger.traceExit(logTag, "refreshRPCookieOTP", this);
            return;
        }
        // Registered only once the request is actually about to run.
        pendingCallback = refreshCallback;

        RefreshRpCookieOtpCallback resolver = new RefreshRpCookieOtpCallback() {
            @Override
            public void onComplete(int errorCode) {
                Logger.traceEnterArgs(logTag, "completeCallback", RpCookieAuthManager.this, errorCode);
                // Drops the result of a superseded refresh. A successful superseded refresh has
                // still already stored its new rpOtp inside the task.
                if (requestId == requestCounter) {
                    completeCallback.onComplete(errorCode);
                }
                Logger.traceExit(logTag, "completeCallback", RpCookieAuthManager.this);
            }
        };

        // The task parses the response and reports 0, -13001, -13003, -13004 or -13005 to the
        // resolver.
        RpCookieOtpRefreshTask task = new RpCookieOtpRefreshTask(appContext, uri, jwt, resolver, tracker);
        task.execute();
        Logger.traceExit(logTag, "refreshRPCookieOTP", this);
    }

    /**
     * Gets the RP cookie values of the given domains from the endpoint.
     *
     * @param parameters   the domains whose cookie value is requested.
     * @param endpointUri  the Cookie value get endpoint uri; the default one is used when empty.
     * @param isGetValue   true to return the values to the callback, false to set them in the WebView cookie store.
     * @param callback     the callback to receive Cookie value.
     */
    public void getRPCookieValue(String[] parameters, final String endpointUri, final boolean isGetValue, final GetRpCookieValueCallback callback) {
        // In value mode (isGetValue true) the map goes back to the caller. Otherwise each domain's
        // cookie is written into the WebView store under the per-domain URL and the pairs are
        // saved for logout cleanup, and the caller gets an empty map. The checks run in this
        // order: rpOtp, endpoint, domain list, callback, scheme, then cookie store.
        Logger.traceEnterArgs(logTag, "getRPCookieValue", this, parameters, endpointUri, isGetValue, callback);

        final ApiCallTracker tracker = ApiCallTracker.getRpCookieValue(ApiCallTracker.ApiEventType.API_END);
        ApiCallTracker aTracker = ApiCallTracker.getRpCookieValue(ApiCallTracker.ApiEventType.API_START);
        aTracker.putArrayParam("domains", parameters);
        aTracker.putParameter("getRpCookieValueEndpointUri", endpointUri);
        aTracker.putParameter("isGetValue", String.valueOf(isGetValue));
        aTracker.sendEvent(appContext);

        final GetRpCookieValueCallback rpCookieValueCallback = new GetRpCookieValueCallback() {
            @Override
            public void onComplete(int errorCode, Map<String, String> cookieResults) {
                if(callback == null){
                    Logger.debug("GetRPCookieValueCallback is null");
                }else {
                    Logger.debug("onCompleteGetRPCookieValue:" + errorCode);
                    callback.onComplete(errorCode, cookieResults);
                }
                tracker.putParameter("result", String.valueOf(errorCode));
                tracker.sendEvent(appContext);
            }
        };

        // Marks the request finished before notifying, so the caller may start another request
        // from its callback without cancelling anything.
        final GetRpCookieValueCallback completeCallback = new GetRpCookieValueCallback() {
            @Override
            public void onComplete(int errorCode, Map<String, String> cookieResults) {
                completedRequestId = requestCounter;
                rpCookieValueCallback.onComplete(errorCode, cookieResults);
            }
        };

        boolean wasBusy = requestCounter != completedRequestId;
        final int requestId = nextRequestId();
        if (wasBusy) {
            cancelPendingCallback();
        }

        // Checked before the endpoint and arguments are looked at, so a missing rpOtp always gives
        // -18008, even when the other input is also invalid.
        if (rpOtp == null) {
            completeCallback.onComplete(-18008, new HashMap<String, String>());
            Logger.traceExit(logTag, "getRPCookieValue", this);
            return;
        }

        Uri uri = null;
        try{
            if (TextUtils.isEmpty(endpointUri)) {
                uri = Uri.parse("https://cfg.idservice.example/aif/pub/rule/v1.0/rpcookie-value-return");
            } else {
                uri = Uri.parse(endpointUri);
            }
        } catch (Exception e) {
            Logger.logException(logTag, "getRPCookieValue", this, e);
            tracker.setException(e);
            tracker.setMethodName("getRPCookieValue");
        }

        List<String> list = null;
        try {
            // A null array makes Arrays.asList throw NullPointerException, which gives -1 with
            // detailed code -109. The copy is wrapped as unmodifiable before it is shared with the
            // task and the resolver.
            ArrayList<String> arrList = new ArrayList<>(Arrays.asList(parameters));
            list = Collections.unmodifiableList(arrList);
        } catch (NullPointerException e) {
            tracker.setException(e);
            tracker.setMethodName("getRPCookieValue");
            tracker.setDetailedErrorCode(-109);
            setErrorCode(-109);
            completeCallback.onComplete(-1, new HashMap<String, String>());
            Logger.traceExit(logTag, "getRPCookieValue",this);
            return;
        }

        // The list may hold at most 50 domains. Example: 51 domains or [""] give detailed -109; a
        // valid list with a null callback gives -108; an unparsable endpoint gives detailed 0. All
        // of them report -1 with an empty map.
        if (isArrayNullOrEmpty(list) || list.size() > 50 || callback == null || uri == null) {
            int errCode = 0;
            if (isArrayNullOrEmpty(list) || list.size() > 50) {
                errCode = -109;
            } else if (callback == null) {
                errCode = -108;
            }
            setErrorCode(errCode);
            if (errCode != 0) {
                tracker.setDetailedErrorCode(errCode);
            }
            completeCallback.onComplete(-1, new HashMap<String, String>());
            Logger.traceExit(logTag, "getRPCookieValue", this);
            return;
        }

        // The scheme must be exactly "https", or the call fails with -18002.
        if (!"https".equals(uri.getScheme())) {
            completeCallback.onComplete(-18002, new HashMap<String, String>());
            Logger.traceExit(logTag, "getRPCookieValue", this);
            return;
        }

        final CookieManager cookieManager;
        // CookieManager is needed only when cookies will be written. In value mode only WebView
        // availability is checked, and cookieManager stays null because the resolver never touches
        // it then.
        if (!isGetValue) {
            try {
                cookieManager = CookieManager.getInstance();
            } catch (Exception e) {
                tracker.setException(e);
                tracker.setMethodName("getRPCookieValue");
                completeCallback.onComplete(-14008, new HashMap<String, String>());
                Logger.traceExit(logTag, "getRPCookieValue", this);
                return;
            }
        } else {
            if(!BrowserUtils.isWebViewAvailable(appContext)) {
                completeCallback.onComplete(-14008, new HashMap<String, String>());
                Logger.traceExit(logTag, "getRPCookieValue", this);
                return;
            }
            cookieManager = null;
        }

        // The request is registered as pending only after every check passed.
        pendingCallback = rpCookieValueCallback;
        final List<String> domainList = list;
        RpCookieValueCompletionCallback resolver = new RpCookieValueCompletionCallback() {
            @Override
            public void onComplete(int errorCode, Map<String, String> cookieMap) {
                Logger.traceEnterArgs(logTag, "completeCallback",
                        RpCookieAuthManager.this, errorCode, cookieMap);
                // A newer request superseded this one, so nothing is written and nothing is
                // reported.
                if (requestId != requestCounter) {
                    Logger.traceExit(logTag, "completeCallback", RpCookieAuthManager.this);
                    return;
                }
                // Cookies are written only on success and only in write mode; failures and value
                // mode pass straight to the caller.
                if (errorCode == 0 && !isGetValue) {
                    boolean isUpdated = false;
                    JSONArray jsonArray = new JSONArray();

                    try {
                        for (String key : domainList) {
                            // Iterates the requested domains, not the response. A domain missing
                            // from the response gives a null value for both the cookie store and
                            // the saved entry.
                            String cookies = cookieMap.get(key);

                            String rpCookieSetUri = Uri.parse("https://cfg.idservice.example/aif/pub/rpapl/v1.0/rpcookieset")
                                    .buildUpon().authority(key).build().toString();
                            // Uses the same per-domain URL that verifyRPCookie reads and
                            // deleteRPCookie expires.
                            cookieManager.setCookie(rpCookieSetUri, cookies);

                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("domain", key);
                            jsonObj.put("cookie", cookies);
                            jsonArray.put(jsonObj);
                            isUpdated = true;
                        }
                    } catch (JSONException e) {
                        tracker.setException(e);
                        tracker.setMethodName("completeCallback");
                        completeCallback.onComplete(-999, new HashMap<String, String>());
                        setErrorCode(-922);
                        Logger.traceExit(logTag, "completeCallback", RpCookieAuthManager.this);
                        return;
                    }

                    // Flushes the written cookies to disk and hands the domain and cookie pairs to
                    // RpCookieDomainStore. logoutRPCookie reads them back through
                    // getCookieJsonArray to expire each cookie.
                    if (isUpdated) {
                        cookieManager.flush();
                        RpCookieDomainStore domainStore = RpCookieDomainStore.getInstance(appContext);
                        domainStore.saveCookieJsonArray(jsonArray);
                    }
                }

                // Write mode returns an empty map even on success. Value mode passes the task's
                // map, which is empty on any failure.
                completeCallback.onComplete(errorCode, !isGetValue ? new HashMap<String, String>() : cookieMap);
                Logger.traceExit(logTag, "completeCallback", RpCookieAuthManager.this);
            }
        };

        // The task receives the unmodifiable domain list and the resolver. It reads rpOtp itself
        // when it runs.
        GetRpCookieValueTask task = new GetRpCookieValueTask(uri, list, resolver, tracker);
        task.execute();
        Logger.traceExit(logTag, "getRPCookieValue", this);
    }
}
