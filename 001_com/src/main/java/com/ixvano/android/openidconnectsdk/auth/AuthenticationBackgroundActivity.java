/*
 * Obtains an RP cookie one-time password and refresh token by POSTing a JSON body (Base64 public
 * key, authlevel_uri, random state, optional authotp and caller extras) to an HTTPS endpoint, then
 * storing the reply in RpCookieAuthManager. An activity flow keeps its state in instance fields,
 * while getRpCookieOtpInBackground runs a parallel flow on static fields and reports through a
 * callback. Without an authotp, each flow checks the ID setting state and binds to an external ID
 * manager service for a one-time token before the certificate check and the POST. Both flows share
 * HttpUrlConnectionTask and extractResponseData, where activeInstance picks between finishing the
 * activity and calling back.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvano.android.openidconnectsdk.auth.ApiCallTracker.ApiEventType;

import http.HttpConnectionFactory;
import idapp.IdAppOidcCallbacks;
import aidl.AppService;
import idapp.IdAppService;
import idapp.IdAppServiceCallbacks;
import idapp.IdAppServiceCustom;
import dispatch.AppInfoStore.AuthCheckResult;
import dispatch.AppInfoStore.AuthRequestInfo;
import dispatch.AppInfoStore.GetRpCookieOtpCallback;
import dispatch.AppInfoStore.RpCookieOtpRequest;
import dac.session.KeyStoreAliasManager;
import util.ExecutorAsyncTask;
import util.Logger;

/**
 * Uses fields and helpers inherited from RpCookieAuthenticationActivity: tracker, sessionParam,
 * serviceKey, createRequestState, checkResult, executor, executor2, handler, appService, authTask,
 * checkService, registerService, getOneTimeTokenOidc and finishWithResult. The static fields below
 * hold the callback-based flow's state, except activeInstance, which both flows write.
 */
public class AuthenticationBackgroundActivity extends RpCookieAuthenticationActivity {
    /**
     * Server errorReason values grouped by the result code they map to in onPostExecute: group A
     * gives -19011, group B -19012 and group C -19013; for example errorReason "01004" is in group
     * B and yields -19012.
     */
    private static final List errorReasonsGroupA = Arrays.asList("00016", "00019", "01006");
    private static final List errorReasonsGroupB = Arrays.asList("01002", "01003", "01004", "01007");
    private static final List errorReasonsGroupC = Arrays.asList("00011", "01008", "01009");

    /**
     * Random UUID sent with each static one-time-token request and regenerated in
     * prepareGetOneTimeTokenStatic before every request; the static OIDC callback rejects a reply
     * whose sessionParam differs with -19004.
     */
    private static String sessionParam2;
    /**
     * Latch shared by the three static bind methods; each creates a fresh latch of count 1 before
     * binding and waits on it for the connection, and the check and register methods replace it
     * again before waiting for the service callback. Those methods are static synchronized, so
     * they run one at a time on the class lock and never replace each other's latch mid-wait.
     */
    private static CountDownLatch serviceLatch;
    /**
     * The caller's request; together with callback it marks a static run as in progress, so a
     * second getRpCookieOtpInBackground call while either is non-null is rejected with -19015.
     * executeCallback sets both back to null.
     */
    private static AuthRequestInfo request = null;
    /**
     * Application context of the current static run, used for binding, network checks, events and
     * as the context for extractResponseData when no activity is active; executeCallback does not
     * clear it.
     */
    private static Context appContext = null;
    /**
     * Receives the final result of a static run through executeCallback, which clears it right
     * after calling, so it is called at most once per run.
     */
    private static GetRpCookieOtpCallback callback = null;
    /**
     * API_END event of the static run, created anew in startRpCookieOtp; sub-events are chained
     * from it and it is sent with the final result in executeCallback.
     */
    private static ApiCallTracker apiTracker = null;
    /**
     * Request body of the static run: built in startRpCookieOtp, given authotp by
     * setOneTimeTokenStatic, posted by HttpUrlConnectionTask and read back for the state
     * comparison in extractResponseData; executeCallback clears it.
     */
    private static JSONObject staticBody = null;
    /**
     * Copy of request.silentLineAuthentication. With 0, a failed ID-setting check or
     * one-time-token step ends the run with its error code; with any other value the flow goes on
     * to the POST without an authotp; with 2 the request's authOtp is also ignored and the token
     * steps are skipped entirely.
     */
    private static int silentMode = 0;
    /**
     * Endpoint that passed validation in startRpCookieOtp (the request's URI or the built-in
     * default); it is written only after every check succeeds and is read by the static HTTP
     * start.
     */
    private static String authenticationEndpointUri = null;
    /**
     * Activity whose request is being posted, or null for a static run; onCompleteCheckRevokedSsl
     * sets it, the static SSL callback clears it, onPostExecute resets it from the task's context,
     * and extractResponseData uses it to choose between finishing that activity and calling the
     * static callback.
     */
    private static AuthenticationBackgroundActivity activeInstance = null;

    /**
     * Validated endpoint of the activity flow, set in handleCreateRequest and restored from the
     * "uri" key after recreation.
     */
    private String endpointUri = null;
    /**
     * Activity-flow request body; publickey is added later by addPublicKeyToBody and authotp by
     * handleAuthCode, and extractResponseData reads its state back from it.
     */
    private JSONObject requestBody = null;
    /**
     * Same meaning as silentMode, taken from the intent extra and saved across recreation.
     */
    private int silentLineAuthentication = 0;

    /**
     * Instance OIDC callback passed to the ID manager in startGetOneTimeTokenApi; it validates the
     * reply, stores the token as authotp and then either finishes the activity or starts the POST.
     */
    private final IdAppOidcCallbacks idServiceCallbacks = new IdAppOidcCallbacks.Default() {
        @Override
        public void onCompleteGetOneTimeTokenOidc(final int result, final String oneTimeToken, final String sessionParam) {
            Logger.enterWithArgs("AuthenticationBackgroundActivity", "mIDimServiceAppOidcCallbacks.onCompleteGetOneTimeTokenOIDC",
                    this, Integer.valueOf(result), oneTimeToken, sessionParam);

            // The DAC_END sub-event is logged with the raw service result before any checks, so it
            // is recorded even for rejected replies.
            if (AuthenticationBackgroundActivity.this.tracker != null) {
                final ApiCallTracker logger = AuthenticationBackgroundActivity.this.tracker
                        .chainGetOneTimeToken(ApiEventType.DAC_END);
                logger.putParameter("result", String.valueOf(result));
                logger.sendEvent(AuthenticationBackgroundActivity.this.getApplicationContext());
            }

            int resultCode;
            // Checks run in order, so a sessionParam mismatch wins over every other error: result
            // -8009 with a foreign sessionParam gives -19004, not -19003. Only result 0 with a
            // non-empty token that handleAuthCode could store gives 0.
            if (!AuthenticationBackgroundActivity.this.sessionParam.equals(sessionParam)) {
                Logger.warning("AuthenticationBackgroundActivity", "mIDimServiceAppOidcCallbacks.onCompleteGetOneTimeTokenOIDC",
                        "sessionParam no match");
                resultCode = -19004;
            } else if (result == -8009) {
                Logger.warning("AuthenticationBackgroundActivity", "mIDimServiceAppOidcCallbacks.onCompleteGetOneTimeTokenOIDC",
                        "invalid id");
                resultCode = -19003;
            } else if (result != 0) {
                Logger.warning("AuthenticationBackgroundActivity", "mIDimServiceAppOidcCallbacks.onCompleteGetOneTimeTokenOIDC",
                        "result no success");
                resultCode = -19005;
            } else if (!TextUtils.isEmpty(oneTimeToken)
                    && AuthenticationBackgroundActivity.this.handleAuthCode(oneTimeToken)) {
                resultCode = 0;
            } else {
                Logger.warning("AuthenticationBackgroundActivity", "mIDimServiceAppOidcCallbacks.onCompleteGetOneTimeTokenOIDC",
                        "oneTimeToken error");
                resultCode = -19005;
            }

            // Success, or any failure while silentLineAuthentication is non-zero, continues to the
            // POST; in the silent case the body simply has no authotp. Only a failure with
            // silentLineAuthentication 0 finishes the activity here.
            if ((resultCode != 0) && (AuthenticationBackgroundActivity.this.silentLineAuthentication == 0)) {
                AuthenticationBackgroundActivity.this.finishWithResult(resultCode);
            } else {
                AuthenticationBackgroundActivity.this.startHttpURLConnection();
            }
            Logger.exit("AuthenticationBackgroundActivity", "mIDimServiceAppOidcCallbacks.onCompleteGetOneTimeTokenOIDC", this);
        }
    };

    /**
     * Background POST shared by both flows: doInBackground sends the body and parses the reply
     * into JSON, and onPostExecute turns the reply into a result code plus state, rpotp and token
     * before handing them to onCallback.
     */
    private static class HttpUrlConnectionTask extends ExecutorAsyncTask<Void, Void, JSONObject> {
        /**
         * CONNECTION_END event, created with the task and filled over its life with the HTTP
         * status, response fields and any exception; it is sent once in onPostExecute.
         */
        private final ApiCallTracker logger;
        private final String url;
        private final JSONObject requestBody;
        /**
         * Stays 0 until an error is found; doInBackground sets it for HTTP 400, 500, 503 and for
         * I/O or JSON failures, and onPostExecute parses the body only while it is still 0.
         */
        private int resultCode;
        private final Context context;
        /**
         * Parent API_END tracker whose optional parameters are copied into both connection events.
         */
        private ApiCallTracker tracker;

        HttpUrlConnectionTask(final String url, final JSONObject requestBody, final ApiCallTracker tracker, final Context context) {
            this.resultCode = 0;
            this.logger = ApiCallTracker.getRpCookieOtpInBackground(ApiEventType.CONNECTION_END);
            Logger.construct("AuthenticationBackgroundActivity", "HttpURLConnectionTaskExecutor", this, url, requestBody);
            this.url = url;
            this.requestBody = requestBody;
            this.context = context;
            this.tracker = tracker;
        }

        @Override
        protected JSONObject doInBackground(final Void... params) {
            Logger.enter("AuthenticationBackgroundActivity", "HttpURLConnectionTaskExecutor.doInBackground", this);

            InputStream in = null;
            JSONObject resultObject = null;
            try {
                // CONNECTION_START is built and sent before the connection is opened, so it is
                // logged even when connecting fails.
                final ApiCallTracker logger = ApiCallTracker.getRpCookieOtpInBackground(ApiEventType.CONNECTION_START);
                logger.putParameter("uri", this.url);
                logger.putParameter("authLevelUri",
                        this.requestBody.optString("authlevel_uri"));

                // Activityを経由しない呼び出しの場合
                if (activeInstance == null) {
                    // Both the start event and the pending end event are marked, so this pair can
                    // be told apart from activity-flow requests.
                    logger.putParameter("non_activity", String.valueOf(true));
                    this.logger.putParameter("non_activity", String.valueOf(true));
                }
                logger.addOptionalParamsFrom(this.tracker);
                logger.sendEvent(this.context);

                final Uri uri = Uri.parse(this.url);
                final HttpURLConnection connection = HttpConnectionFactory.INSTANCE.create(uri);
                // The JSON body is sent as a POST; setDoOutput must be set before getOutputStream,
                // which opens the connection.
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                final OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
                out.write(this.requestBody.toString());
                // flush pushes the whole body out before getResponseCode waits for the server's
                // reply.
                out.flush();

                final int responseCode = connection.getResponseCode();
                this.logger.setResponseCode(responseCode);
                // Status handling: 200 reads the body, 400 sets -19009 and 500 or 503 set -19006
                // without reading anything, and any other status reads the error stream while
                // leaving resultCode at 0, so onPostExecute still interprets that body; for
                // example a 401 whose JSON has code "1001" is mapped by its errorReason.
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK: {// 200
                        in = connection.getInputStream();
                        break;
                    }
                    case HttpURLConnection.HTTP_BAD_REQUEST: {// 400
                        resultCode = -19009;
                        break;
                    }
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    case HttpURLConnection.HTTP_UNAVAILABLE: {// 500, 503
                        resultCode = -19006;
                        break;
                    }
                    default:
                        in = connection.getErrorStream();
                        break;
                }

                // in is null after 400, 500 and 503, and when an error stream is absent, so
                // resultObject stays null and the code set above decides the outcome.
                if (in != null) {
                    final String response = BrowserUtils.readAsString(in);
                    // A body that is not valid JSON throws JSONException and becomes -19008.
                    resultObject = new JSONObject(response);
                    this.logger.addJsonParams(resultObject, ApiCallTracker.ConnectionParamType.RESPONSE);
                }
            } catch (IOException e) {
                Logger.error("AuthenticationBackgroundActivity", "HttpURLConnectionTaskExecutor.doInBackground", this, e);
                resultCode = -19007;
                this.logger.setException(e);
                this.logger.setMethodName("HttpURLConnectionTaskExecutor.doInBackground");
            } catch (JSONException e) {
                Logger.error("AuthenticationBackgroundActivity", "HttpURLConnectionTaskExecutor.doInBackground", this, e);
                resultCode = -19008;
                this.logger.setException(e);
                this.logger.setMethodName("HttpURLConnectionTaskExecutor.doInBackground");
            } finally {
                // Runs on every path, including early failures where in is still null.
                BrowserUtils.closeQuietly(in);
            }
            Logger.exitWithResult("AuthenticationBackgroundActivity", "HttpURLConnectionTaskExecutor.doInBackground", this, resultObject);
            return resultObject;
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            Logger.enterWithArgs("AuthenticationBackgroundActivity", "HttpURLConnectionTaskExecutor.onPostExecute",
                    this, result);
            super.onPostExecute(result);

            String state = null;
            String rpOtp = null;
            String token = null;

            // Parsing happens only when doInBackground left resultCode at 0; otherwise state,
            // rpOtp and token stay null and the earlier code goes straight to onCallback.
            if (this.resultCode == 0) {
                try {
                    if (result != null) {
                        // The top-level object must contain a "result" object with a "code"
                        // string; if either is missing, getJSONObject or getString throws and the
                        // result is -19008.
                        final JSONObject resultObject = result.getJSONObject("result");
                        final String code;
                        switch (code = resultObject.getString("code")) {
                            // Code "1000" is success: state, rpotp and token are read from the top
                            // level and must exist. An empty rpotp or token gives -19008; an empty
                            // state passes here but extractResponseData later turns it into
                            // -19010.
                            case "1000": {
                                state = result.getString("state");
                                rpOtp = result.getString("rpotp");
                                token = result.getString("token");
                                if (rpOtp.isEmpty() || token.isEmpty()) {
                                    this.resultCode = -19008;
                                    this.logger.setRpOtp("JSON format invalid.");
                                    this.logger.setMethodName("HttpURLConnectionTaskExecutor.onPostExecute");
                                }
                                break;
                            }
                            // Code "1001" is a server-side rejection: message and details are
                            // optional and only logged, while errorReason is read from the top
                            // level, not from the result object, and is required, so a missing one
                            // gives -19008.
                            case "1001": {
                                final String message = resultObject.optString("message");
                                final JSONObject detailsObject = resultObject.optJSONObject("details");
                                String details_code = null;
                                String details_message = null;
                                String details_target = null;
                                if (detailsObject != null) {
                                    details_code = detailsObject.optString("code");
                                    details_message = detailsObject.optString("message");
                                    details_target = detailsObject.optString("target");
                                }
                                final String errorReason = result.getString("errorReason");
                                this.logger.putParameter("code", code);
                                this.logger.putParameter("message", message);
                                this.logger.putParameter("details_code", details_code);
                                this.logger.putParameter("details_message", details_message);
                                this.logger.putParameter("details_target", details_target);
                                this.logger.putParameter("errorReason", errorReason);
                                // errorReason decides the code: groups A, B and C give -19011,
                                // -19012 and -19013, "01010" to "01012" give -19016 to -19018, and
                                // anything else is treated as an invalid response with -19006. For
                                // example "00019" is in group A and gives -19011.
                                if (errorReasonsGroupA.contains(errorReason)) {
                                    resultCode = -19011;
                                } else if (errorReasonsGroupB.contains(errorReason)) {
                                    resultCode = -19012;
                                } else if (errorReasonsGroupC.contains(errorReason)) {
                                    resultCode = -19013;
                                } else if ("01010".equals(errorReason)) {
                                    resultCode = -19016;
                                } else if ("01011".equals(errorReason)) {
                                    resultCode = -19017;
                                } else if ("01012".equals(errorReason)) {
                                    resultCode = -19018;
                                } else {
                                    resultCode = -19006;
                                    this.logger.setRpOtp("JSON format invalid.");
                                    this.logger.setMethodName("HttpURLConnectionTaskExecutor.onPostExecute");
                                }
                                break;
                            }
                            // Code "1003" is parsed and mapped exactly like "1001", so both
                            // produce the same result code for the same errorReason.
                            case "1003": {
                                final String message = resultObject.optString("message");
                                final JSONObject detailsObject = resultObject.optJSONObject("details");
                                String details_code = null;
                                String details_message = null;
                                String details_target = null;
                                if (detailsObject != null) {
                                    details_code = detailsObject.optString("code");
                                    details_message = detailsObject.optString("message");
                                    details_target = detailsObject.optString("target");
                                }

                                final String errorReason = result.getString("errorReason");
                                this.logger.putParameter("code", code);
                                this.logger.putParameter("message", message);
                                this.logger.putParameter("details_code", details_code);
                                this.logger.putParameter("details_message", details_message);
                                this.logger.putParameter("details_target", details_target);
                                this.logger.putParameter("errorReason", errorReason);

                                if (errorReasonsGroupA.contains(errorReason)) {
                                    resultCode = -19011;
                                } else if (errorReasonsGroupB.contains(errorReason)) {
                                    resultCode = -19012;
                                } else if (errorReasonsGroupC.contains(errorReason)) {
                                    resultCode = -19013;
                                } else if ("01010".equals(errorReason)) {
                                    resultCode = -19016;
                                } else if ("01011".equals(errorReason)) {
                                    resultCode = -19017;
                                } else if ("01012".equals(errorReason)) {
                                    resultCode = -19018;
                                } else {
                                    resultCode = -19006;
                                    this.logger.setRpOtp("JSON format invalid.");
                                    this.logger.setMethodName("HttpURLConnectionTaskExecutor.onPostExecute");
                                }
                                break;
                            }
                            // Any other value of result.code is reported as -19006 with the end
                            // event marked as an invalid response.
                            default: {
                                resultCode = -19006;
                                this.logger.setRpOtp("JSON format invalid.");
                                this.logger.setMethodName("HttpURLConnectionTaskExecutor.onPostExecute");
                                break;
                            }
                        }
                    } else {
                        this.resultCode = -19008;
                        this.logger.setRpOtp("JSON is null.");
                        this.logger.setMethodName("HttpURLConnectionTaskExecutor.onPostExecute");
                    }
                } catch (JSONException e) {
                    Logger.error("AuthenticationBackgroundActivity", "HttpURLConnectionTaskExecutor.onPostExecute", this, e);
                    this.resultCode = -19008;
                    this.logger.setException(e);
                    this.logger.setMethodName("HttpURLConnectionTaskExecutor.onPostExecute");
                }
            }

            // The end event takes the parent's optional parameters just before sending, so it
            // carries the request's extra fields.
            this.logger.addOptionalParamsFrom(this.tracker);
            this.logger.sendEvent(this.context);
            // The end event is sent before onCallback so it is logged even if the callback path
            // throws.
            // The response goes to the activity that sent this request, or to the static callback
            // for a request that no activity sent, even when the other kind ran meanwhile.
            activeInstance = (this.context instanceof AuthenticationBackgroundActivity)
                    ? (AuthenticationBackgroundActivity) this.context : null;
            // The mapped code and the three values go unchanged through onCallback to
            // extractResponseData.
            onCallback(resultCode, state, rpOtp, token);

            Logger.exit("AuthenticationBackgroundActivity", "HttpURLConnectionTaskExecutor.onPostExecute", this);
        }
    }

    /**
     * Keystoreから公開鍵を取得し、Base64でエンコードしてリクエストボディに追加する。
     */
    private void addPublicKeyToBody() {
        // Runs from requestAuthOrExtractResponse while createRequestState is 1, because the body
        // built in handleCreateRequest has no publickey yet. The public key of the temporary
        // keystore alias is Base64-encoded without line breaks; a missing key, or one without an
        // encoded form, records detailed error -904 and finishes with -999, and any exception
        // records 0 and finishes with -1.
        Logger.enter("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this);

        final RpCookieOtpRequest request = BrowserUtils.getSerializableExtraWrapper(this.getIntent(), "request", RpCookieOtpRequest.class);

        try {
            final KeyStoreAliasManager aliasManager = KeyStoreAliasManager.getInstance(this.getApplicationContext());
            final Key key = CryptoUtils.getPublicKey(aliasManager.getTempKeyStoreAlias());
            if ((key != null) && (key.getEncoded() != null)) {
                final String enc = Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
                this.requestBody.put("publickey", enc);
            } else {
                Logger.warning("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", Integer.valueOf(-999));
                RpCookieAuthManager.getInstance(this).setErrorCode(-904);
                if (this.tracker != null) {
                    this.tracker.setRpOtp("PublicKey invalid.");
                    this.tracker.setMethodName("onCreateByGetRPCookieOTPInBackground");
                    this.tracker.setDetailedErrorCode(-904);
                }
                this.finishWithErrorCode(-999);
                Logger.exit("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this);
                return;
            }
        } catch (Exception e) {
            Logger.error("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this, e);
            if (this.tracker != null) {
                this.tracker.setException(e);
                this.tracker.setMethodName("onCreateByGetRPCookieOTPInBackground");
            }
            RpCookieAuthManager.getInstance(this).setErrorCode(0);
            this.finishWithErrorCode(-1);
        }
        Logger.exit("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this);
    }

    /**
     * Final step shared by both flows. The state sent in the request body, from activeInstance's
     * body or from staticBody for a static run and "" when absent, must equal the non-empty state
     * in the reply; for example sent "abc" and received "abd" gives -19010 and nothing is stored.
     * On a match the three values are wrapped as query parameters of an otherwise empty Uri,
     * parsed by RpCookieAuthenticationResponse.Builder and handed to the manager.
     */
    private static void extractResponseData(final int authApiStatus, final String callbackState, final String rpOtp, final String refreshToken) {
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "extractResponseData", null,
                Integer.valueOf(authApiStatus), callbackState, rpOtp, refreshToken);

        int status = authApiStatus;
        final String requestState = (activeInstance == null) ? (staticBody == null) ? "" : staticBody.optString("state") : (activeInstance.requestBody == null) ? "" : activeInstance.requestBody.optString("state");
        final Context context = (activeInstance == null) ? appContext : activeInstance;

        // Only a successful status is checked; error codes pass through unchanged to the finishing
        // step.
        if (status == 0) {
            if (callbackState.isEmpty() || !requestState.equals(callbackState)) {
                // state照合NG
                status = -19010;
            } else {
                // appendQueryParameter percent-encodes each value, so tokens containing reserved
                // characters survive the trip into the response builder.
                final Uri uri = new Uri.Builder().appendQueryParameter(
                        "state", callbackState).appendQueryParameter("rpotp", rpOtp)
                    .appendQueryParameter("token", refreshToken).build();
                final RpCookieAuthenticationResponse response = new RpCookieAuthenticationResponse.Builder().fromUri(uri).build();
                RpCookieAuthManager.getInstance(context).updateAfterRpCookieAuthentication(response);
                Logger.warning("AuthenticationBackgroundActivity", "extractResponseData", "RefreshToken received");
            }
        }

        // An activity run finishes that activity and drops the reference so it is not reused; a
        // static run reports through executeCallback, which also releases the in-flight slot.
        if (activeInstance != null) {
            activeInstance.finishWithResult(status);
            activeInstance = null;
        } else {
            executeCallback(status);
        }
        Logger.exit("AuthenticationBackgroundActivity", "extractResponseData", null);
    }

    /**
     * Saves the activity-flow state under the keys handleCreateRequest reads back on recreation,
     * so a key renamed here must be renamed there too. The body is stored as JSON text only once
     * it has been built, and the tracker writes itself into the same bundle.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "onSaveInstanceState", this, outState);

        outState.putString("sessionParam", sessionParam);
        outState.putString("SERVICE_KEY", serviceKey);
        outState.putString("uri", endpointUri);
        outState.putInt("CREATE_REQUEST_STATE", createRequestState);
        if(requestBody != null) {
            outState.putString("body", requestBody.toString());
        }
        outState.putInt("silentLineAuthentication", silentLineAuthentication);
        if (tracker != null) {
            tracker.saveToBundle(outState);
        }
        Logger.exit("AuthenticationBackgroundActivity", "onSaveInstanceState", this);
    }

    // getRPCookieOTPInBackground用メソッド・定義 -----------------------------------------------------------
    /**
     * RP Cookie用のワンタイムパスワードをバックグラウンドで取得する
     * @param context アプリケーションのContext
     * @param request 入力パラメータ
     * @param callback コールバック
     */
    public static void getRpCookieOtpInBackground(Context context, AuthRequestInfo request, GetRpCookieOtpCallback callback) {
        // Returns after queuing the work on a new single-thread executor; the callback arrives
        // later from whichever thread finishes the run.
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "getRPCookieOTPInBackground", null, context, request, callback);

        if ((AuthenticationBackgroundActivity.request != null) || (AuthenticationBackgroundActivity.callback != null)) {
            // 実行中の要求があるためエラーを返す
            final ExecutorService executor2 = Executors.newSingleThreadExecutor();
            executor2.execute(() -> {
                Logger.enter("AuthenticationBackgroundActivity", "Runnable.run", null);
                preExecutionErrorHandling(context, request, callback, -19015);
                Logger.exit("AuthenticationBackgroundActivity", "Runnable.run", null);
            });
        } else {
            // Claiming the slot before the work starts makes any call arriving afterwards see the
            // busy state.
            AuthenticationBackgroundActivity.request = request;
            AuthenticationBackgroundActivity.callback = callback;

            // Only the application context is kept, so static state references no activity; a null
            // context is stored as null and startRpCookieOtp then ends the run with -1.
            if (context != null) {
                appContext = context.getApplicationContext();
            } else {
                appContext = null;
            }

            final ExecutorService executor2 = Executors.newSingleThreadExecutor();
            executor2.execute(() -> {
                Logger.enter("AuthenticationBackgroundActivity", "Runnable.run", null);

                // A false return means startRpCookieOtp has already reported the error through
                // executeCallback.
                if (startRpCookieOtp()) {
                    // A caller-supplied authotp or silentMode 2 goes straight to the POST.
                    // Otherwise the ID setting state decides: 0 fetches a one-time token first,
                    // and any other code ends the run with that code when silentMode is 0 or posts
                    // without authotp otherwise; for example a mapped -19003 with silentMode 1
                    // still posts.
                    if ((staticBody.has("authotp")) || (silentMode == 2)) {
                        startHttpURLConnectionStatic();
                    } else {
                        final int stateIdSettingConfirm = mapIdSettingResult(RpCookieAuthManager.getInstance(appContext).getStateIdSettingConfirm(apiTracker));
                        if (stateIdSettingConfirm != 0) {
                            if (silentMode == 0) {
                                executeCallback(stateIdSettingConfirm);
                            } else {
                                startHttpURLConnectionStatic();
                            }
                        } else {
                            prepareGetOneTimeTokenStatic();
                        }
                    }
                }
                Logger.exit("AuthenticationBackgroundActivity", "Runnable.run", null);
            });
        }
        Logger.exit("AuthenticationBackgroundActivity", "getRPCookieOTPInBackground", null);
    }

    /**
     * Validates the static request and builds staticBody, returning true only when the POST may
     * proceed; each failure path calls executeCallback itself. API_START is sent first, so even
     * invalid input logs a start. Detailed codes stored in the manager: -107 null request, -108
     * null callback, -105 empty authLevelUri (checked before serviceKey, so both empty gives
     * -105), -106 empty serviceKey, -904 missing public key; the caller receives -1, -1014 or
     * -999.
     */
    private static boolean startRpCookieOtp() {
        Logger.enter("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", null);

        apiTracker = ApiCallTracker.getRpCookieOtpInBackground(ApiEventType.API_END);
        apiTracker.putParameter("non_activity", String.valueOf(true));
        sendApiStartStatic();

        // With only appContext null, the detailed code stays 0 and is neither stored nor set on
        // the tracker, though -1 is still reported.
        if ((request == null) || (appContext == null) || (callback == null)) {
            Logger.warning("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", Integer.valueOf(-1));
            int error = 0;
            if (request == null) {
                error = -107;
            } else if (callback == null) {
                error = -108;
            }
            if (appContext != null) {
                RpCookieAuthManager.getInstance(appContext).setErrorCode(error);
            }
            if ((apiTracker != null) && (error != 0)) {
                apiTracker.setDetailedErrorCode(error);
            }
            executeCallback(-1);
            Logger.exit("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", null);
            return false;
        }

        String endPointUri;
        endPointUri = request.authenticationEndpointUri;
        // An empty endpoint falls back to a built-in HTTPS URI.
        if (TextUtils.isEmpty(endPointUri)) {
            endPointUri = "https://auth-config.example/aif/pub/rule/v1.0/rpcookie-otp-return";
        }
        if (TextUtils.isEmpty(request.authLevelUri) || TextUtils.isEmpty(request.serviceKey)) {
            Logger.warning("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", Integer.valueOf(-1));
            int error = 0;
            if (TextUtils.isEmpty(request.authLevelUri)) {
                error = -105;
            } else if (TextUtils.isEmpty(request.serviceKey)) {
                error = -106;
            }
            if (appContext != null) {
                RpCookieAuthManager.getInstance(appContext).setErrorCode(error);
            }
            if ((apiTracker != null) && (error != 0)) {
                apiTracker.setDetailedErrorCode(error);
            }
            executeCallback(-1);
            Logger.exit("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", null);
            return false;
        }

        if (!endPointUri.startsWith("https")) {
            Logger.warning("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", Integer.valueOf(-1014));
            executeCallback(-1014);
            Logger.exit("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", null);
            return false;
        }

        try {
            final KeyStoreAliasManager aliasManager = KeyStoreAliasManager.getInstance(appContext);
            final Key key = CryptoUtils.getPublicKey(aliasManager.getTempKeyStoreAlias());
            if ((key != null) && (key.getEncoded() != null)) {
                final String encodedPublicKey = Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
                // silentMode is set only once the key is available; on earlier failures it keeps
                // the 0 left by the previous executeCallback.
                silentMode = request.silentLineAuthentication;
                staticBody = new JSONObject();
                staticBody.put("publickey", encodedPublicKey);
                staticBody.put("authlevel_uri", request.authLevelUri);
                staticBody.put("state", generateRandomState());
                // A caller-supplied authOtp is URL-decoded before being stored and is ignored in
                // silentMode 2, so that mode posts without any authotp.
                if ((!TextUtils.isEmpty(request.authOtp)) && (silentMode != 2)) {
                    staticBody.put("authotp", java.net.URLDecoder.decode(request.authOtp, "UTF-8"));
                }
                // Optional parameters are put last, so a key equal to publickey, authlevel_uri,
                // state or authotp replaces the value set above, including the state later
                // compared in extractResponseData.
                for (Map.Entry entry : (Set<Map.Entry>) request.optionalParams.entrySet()){
                    staticBody.put((String) entry.getKey(), entry.getValue());
                }
            } else {
                Logger.warning("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", Integer.valueOf(-999));
                RpCookieAuthManager.getInstance(appContext).setErrorCode(-904);
                if (apiTracker != null) {
                    apiTracker.setRpOtp("PublicKey invalid.");
                    apiTracker.setMethodName("startGetRPCookieOTPInBackground");
                    apiTracker.setDetailedErrorCode(-904);
                }
                executeCallback(-999);
                Logger.exit("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", null);
                return false;
            }
        } catch (Exception e) {
            Logger.error("AuthenticationBackgroundActivity", "startGetRPCookieOTPInBackground", null, e);
            if (apiTracker != null) {
                apiTracker.setException(e);
                apiTracker.setMethodName("startGetRPCookieOTPInBackground");
            }
            if (appContext != null) {
                RpCookieAuthManager.getInstance(appContext).setErrorCode(0);
            }
            executeCallback(-1);
            return false;
        }

        // Stored only after all checks pass, so a failed run never changes the endpoint used by
        // the static HTTP start.
        authenticationEndpointUri = endPointUri;

        return true;
    }

    /**
     * Binds to the ID manager's service, asks it to check the current serviceKey and blocks until
     * onCompleteCheckService delivers a status, which is returned; -1 means the bind, the call or
     * the request was refused. The calling thread waits on serviceLatch, so this must run off the
     * main thread, where ServiceConnection callbacks are delivered. prepareGetOneTimeTokenStatic
     * treats 1 and -12 as ready and -10 as needing registration.
     */
    private synchronized static int checkDimService() {
        Logger.enter("AuthenticationBackgroundActivity", "checkServiceStatic", null);
        // One-element arrays let the anonymous callbacks write results that the waiting thread
        // then reads.
        final int[] checkServiceStatus = { -1 };
        final IdAppService[] serviceWrapper = { null };
        final ServiceConnection mDimServiceAppServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                Logger.enterWithArgs("AuthenticationBackgroundActivity", "IDimServiceAppService.onServiceConnected", this, name, service);
                serviceWrapper[0] = IdAppService.Stub.asInterface(service);
                // Both connection and disconnection count the latch down, so the waiter wakes in
                // either case.
                AuthenticationBackgroundActivity.serviceLatch.countDown();
                Logger.exit("AuthenticationBackgroundActivity", "IDimServiceAppService.onServiceConnected", this);
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                Logger.enterWithArgs("AuthenticationBackgroundActivity", "IDimServiceAppService.onServiceDisconnected", this, name);
                serviceWrapper[0] = null;
                AuthenticationBackgroundActivity.serviceLatch.countDown();
                Logger.exit("AuthenticationBackgroundActivity", "IDimServiceAppService.onServiceDisconnected", this);
            }
        };

        final IdAppServiceCallbacks iDimServiceAppCallbacks = new IdAppServiceCallbacks.Default() {
            @Override
            public void onCompleteCheckService(final int requestCode, final int status, final String appVerstion, final String protocolVersion) {
                Logger.enterWithArgs("AuthenticationBackgroundActivity", "idImServiceAppCallbacks.onCompleteCheckService", this, requestCode, status, appVerstion, protocolVersion);
                if (AuthenticationBackgroundActivity.apiTracker != null) {
                    final ApiCallTracker logger = AuthenticationBackgroundActivity.apiTracker.chainCheckService(ApiEventType.DAC_END);
                    logger.putParameter("result", String.valueOf(status));
                    logger.putParameter("appVersion", appVerstion);
                    logger.putParameter("protocolVersion", protocolVersion);
                    logger.sendEvent(AuthenticationBackgroundActivity.appContext);
                }
                // The status is stored before countDown, so the waiting thread reads it once await
                // returns.
                checkServiceStatus[0] = status;
                AuthenticationBackgroundActivity.serviceLatch.countDown();
                Logger.exit("AuthenticationBackgroundActivity", "idImServiceAppCallbacks.onCompleteCheckService", this);
            }

            @Override
            public void onCompleteSetup(final int requestCode, final int status, final String service, final String serviceLevel, final String externalAuth) {
            }

            @Override
            public void onCompleteSend(final int requestCode, final int status, final String cookie, final String idmBaseUrl, final String storageId) {
            }

            @Override
            public void onCompleteUpdate(final int requestCode, final int status, final String lastUid, final boolean doubleLogin, final boolean aiddc, final boolean unexpectedResponce) {
            }

            @Override
            public void onCompleteRegistService(final int requestCode, final int status) {
            }

            @Override
            public void onCompleteGetData(int requestCode, int status, String userId, String userTel, String userEmail) {
            }
        };
        try {
            // A fresh latch is needed before every bind because the previous wait left the old one
            // at zero.
            AuthenticationBackgroundActivity.serviceLatch = new CountDownLatch(1);
            final Intent intent = new Intent();
            intent.setClassName("com.ixvano.android.idmanager",
                    "com.ixvano.android.idmanager.DimServiceAppService");

            // If bindService returns false, nothing is awaited or unbound and -1 is returned.
            final boolean connectResult = appContext.bindService(intent,
                    mDimServiceAppServiceConnection, Context.BIND_AUTO_CREATE);
            if (connectResult) {
                try {
                    AuthenticationBackgroundActivity.serviceLatch.await();
                    // The latch is replaced before checkService is called, so a callback arriving
                    // immediately counts down the new latch instead of the already-open one.
                    AuthenticationBackgroundActivity.serviceLatch = new CountDownLatch(1);
                    final int checkServiceResult = serviceWrapper[0].checkService(0,
                            request.serviceKey, iDimServiceAppCallbacks);

                    // A non-zero return means the service refused the request, so no callback is
                    // awaited and -1 is returned.
                    if (checkServiceResult != 0) {
                        checkServiceStatus[0] = -1;
                    } else {
                        if (apiTracker != null) {
                            final ApiCallTracker logger = apiTracker.chainCheckService(ApiEventType.DAC_START);
                            logger.putParameter("serviceKey", request.serviceKey);
                            logger.sendEvent(appContext);
                        }
                        AuthenticationBackgroundActivity.serviceLatch.await();
                    }
                } catch (InterruptedException | RemoteException e2) {
                    Logger.error("AuthenticationBackgroundActivity", "checkServiceStatic", null, e2);
                    if (apiTracker != null) {
                        apiTracker.setException(e2);
                        apiTracker.setMethodName("checkServiceStatic");
                    }
                } finally {
                    // Unbinds only while a service interface is held; after a disconnection the
                    // wrapper is already null.
                    if (serviceWrapper[0] != null) {
                        appContext.unbindService(mDimServiceAppServiceConnection);
                        serviceWrapper[0] = null;
                    }
                }
            }
        } catch (SecurityException e) {
            Logger.error("AuthenticationBackgroundActivity", "checkServiceStatic", null, e);
            if (apiTracker != null) {
                apiTracker.setException(e);
                apiTracker.setMethodName("checkServiceStatic");
            }
            checkServiceStatus[0] = -1;
        }

        Logger.exitWithResult("AuthenticationBackgroundActivity", "checkServiceStatic", null, Integer.valueOf(checkServiceStatus[0]));

        return checkServiceStatus[0];
    }

    /**
     * Same bind, call and double-wait pattern as checkDimService, but bound with the
     * custom-service action to register the serviceKey; the status from onCompleteRegistService is
     * returned, and prepareGetOneTimeTokenStatic accepts 0 and 2 as success.
     */
    private synchronized static int registerServiceStatic() {
        Logger.enter("AuthenticationBackgroundActivity", "registerServiceStatic", null);
        final int[] registerStatus = { -1 };
        final IdAppServiceCustom[] serviceWrapper = { null };
        final ServiceConnection mIDimServiceAppCustomServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name,
                                           final IBinder service) {
                Logger.enterWithArgs("AuthenticationBackgroundActivity", "IDimServiceAppServiceCustom.onServiceConnected", this, name, service);
                serviceWrapper[0] = IdAppServiceCustom.Stub.asInterface(service);
                AuthenticationBackgroundActivity.serviceLatch.countDown();
                Logger.exit("AuthenticationBackgroundActivity", "IDimServiceAppServiceCustom.onServiceConnected", this);
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                Logger.enterWithArgs("AuthenticationBackgroundActivity", "IDimServiceAppServiceCustom.onServiceDisconnected", this, name);
                serviceWrapper[0] = null;
                AuthenticationBackgroundActivity.serviceLatch.countDown();
                Logger.exit("AuthenticationBackgroundActivity", "IDimServiceAppServiceCustom.onServiceDisconnected", this);
            }
        };

        final IdAppServiceCallbacks iDimServiceAppCallbacks = new IdAppServiceCallbacks.Default() {
            @Override
            public void onCompleteRegistService(
                    final int requestCode, final int status) {
                Logger.enterWithArgs("AuthenticationBackgroundActivity", "idImServiceAppCallbacks.onCompleteRegistService", this, requestCode, status);
                if (AuthenticationBackgroundActivity.apiTracker != null) {
                    final ApiCallTracker logger = AuthenticationBackgroundActivity.apiTracker.chainRegisterService(ApiEventType.DAC_END);
                    logger.putParameter("result", String.valueOf(status));
                    logger.sendEvent(AuthenticationBackgroundActivity.appContext);
                }
                registerStatus[0] = status;
                AuthenticationBackgroundActivity.serviceLatch.countDown();
                Logger.exit("AuthenticationBackgroundActivity", "idImServiceAppCallbacks.onCompleteRegistService", this);
            }

            @Override
            public void onCompleteSetup(final int requestCode, final int result,
                                        final String encryptId, final String idmUrl,
                                        final String aiddcUrl) {
            }

            @Override
            public void onCompleteSend(final int requestCode, final int status,
                                       final String service, final String sessionId,
                                       final String sendToken) {
            }

            @Override
            public void onCompleteUpdate(final int requestCode, final int status,
                                         final String queryParam, final boolean cookieCleared,
                                         final boolean idpLinkage, final boolean sessionValidity) {
            }

            @Override
            public void onCompleteCheckService(final int requestCode, final int status,
                                               final String serviceApp,
                                               final String serviceExAuth) {
            }

            @Override
            public void onCompleteGetData(int requestCode, int status, String userId, String userTel, String userEmail) {
            }
        };

        try {
            AuthenticationBackgroundActivity.serviceLatch = new CountDownLatch(1);
            final Intent intent = new Intent();
            intent.setClassName("com.ixvano.android.idmanager",
                    "com.ixvano.android.idmanager.DimServiceAppService");
            intent.setAction("DimServiceAppServiceCustom");

            final boolean connectResult = appContext.bindService(intent,
                    mIDimServiceAppCustomServiceConnection, Context.BIND_AUTO_CREATE);
            if (connectResult) {
                try {
                    AuthenticationBackgroundActivity.serviceLatch.await();
                    AuthenticationBackgroundActivity.serviceLatch = new CountDownLatch(1);
                    // The same event-receiver class name is passed as all three callback action
                    // names and as the reason string.
                    final String receiverName = DocomoIdEventReceiver.class.getName();
                    final String callbackActionName = receiverName;
                    final String callbackActionNameNo1 = receiverName;
                    final String callbackActionNameNo4 = receiverName;
                    final String reason = receiverName;
                    final int registerServiceResult = serviceWrapper[0].registerService(0, request.serviceKey, callbackActionName, callbackActionNameNo1, callbackActionNameNo4, reason, iDimServiceAppCallbacks);

                    if (registerServiceResult != 0) {
                        registerStatus[0] = -1;
                    } else {
                        if (apiTracker != null) {
                            final ApiCallTracker logger = apiTracker.chainRegisterService(ApiEventType.DAC_START);
                            logger.putParameter("serviceKey", request.serviceKey);
                            logger.sendEvent(appContext);
                        }
                        AuthenticationBackgroundActivity.serviceLatch.await();
                    }
                } catch (InterruptedException | RemoteException e3) {
                    Logger.error("AuthenticationBackgroundActivity", "registerServiceStatic", null, e3);
                    if (apiTracker != null) {
                        apiTracker.setException(e3);
                        apiTracker.setMethodName("registerServiceStatic");
                    }
                } finally {
                    if (serviceWrapper[0] != null) {
                        appContext.unbindService(mIDimServiceAppCustomServiceConnection);
                        serviceWrapper[0] = null;
                    }
                }
            }
        } catch (SecurityException e) {
            Logger.error("AuthenticationBackgroundActivity", "registerServiceStatic", null, e);
            if (apiTracker != null) {
                apiTracker.setException(e);
                apiTracker.setMethodName("registerServiceStatic");
            }
            registerStatus[0] = -1;
        }

        Logger.exitWithResult("AuthenticationBackgroundActivity", "registerServiceStatic", null, Integer.valueOf(registerStatus[0]));

        return registerStatus[0];
    }

    /**
     * Static counterpart of idServiceCallbacks: it compares the reply with sessionParam2, stores a
     * valid token in staticBody through setOneTimeTokenStatic, then either calls executeCallback
     * or continues to the POST by the same rule as the activity flow.
     */
    private static final IdAppOidcCallbacks iDimServiceAppOidcCallbacks = new IdAppOidcCallbacks.Default() {

        @Override
        public void onCompleteGetOneTimeTokenOidc(final int result, final String oneTimeToken, final String sessionParam) {
            Logger.enterWithArgs("AuthenticationBackgroundActivity", "iDimServiceAppOIDCCallbacks.onCompleteGetOneTimeTokenOIDC", this, Integer.valueOf(result), oneTimeToken, sessionParam);

            if (AuthenticationBackgroundActivity.apiTracker != null) {
                final ApiCallTracker logger = AuthenticationBackgroundActivity.apiTracker.chainGetOneTimeToken(ApiEventType.DAC_END);
                logger.putParameter("result", String.valueOf(result));
                logger.sendEvent(AuthenticationBackgroundActivity.appContext);
            }

            int resultCode;
            // The check order makes a sessionParam mismatch (-19004) win over -8009 (-19003) and
            // over other non-zero results (-19005).
            if (!AuthenticationBackgroundActivity.sessionParam2.equals(sessionParam)) {
                Logger.warning("AuthenticationBackgroundActivity", "iDimServiceAppOIDCCallbacks.onCompleteGetOneTimeTokenOIDC", "sessionParam no match");
                resultCode = -19004;
            } else if (result == -8009) {
                Logger.warning("AuthenticationBackgroundActivity", "iDimServiceAppOIDCCallbacks.onCompleteGetOneTimeTokenOIDC", "invalid id");
                resultCode = -19003;
            } else if (result != 0) {
                Logger.warning("AuthenticationBackgroundActivity", "iDimServiceAppOIDCCallbacks.onCompleteGetOneTimeTokenOIDC", "result no success");
                resultCode = -19005;
            } else if (!TextUtils.isEmpty(oneTimeToken) && AuthenticationBackgroundActivity.setOneTimeTokenStatic(oneTimeToken)) {
                Logger.warning("AuthenticationBackgroundActivity", "iDimServiceAppOIDCCallbacks.onCompleteGetOneTimeTokenOIDC", this, "oneTimeToken received");
                resultCode = 0;
            } else {
                Logger.warning("AuthenticationBackgroundActivity", "iDimServiceAppOIDCCallbacks.onCompleteGetOneTimeTokenOIDC", "oneTimeToken error");
                resultCode = -19005;
            }

            // Success, or any failure in a non-zero silentMode, continues to the POST; only
            // silentMode 0 ends the run here.
            if ((resultCode != 0) && (AuthenticationBackgroundActivity.silentMode == 0)) {
                AuthenticationBackgroundActivity.executeCallback(resultCode);
            } else {
                AuthenticationBackgroundActivity.proceedToHttpRequest();
            }
            Logger.exit("AuthenticationBackgroundActivity", "iDimServiceAppOIDCCallbacks.onCompleteGetOneTimeTokenOIDC", this);
        }
    };

    /**
     * Binds to the OIDC action of the ID manager's service and asks for a one-time token for
     * serviceKey and sessionParam2, returning 0 once the request is accepted. Unlike the check and
     * register methods it waits only for the connection; the token arrives later through
     * iDimServiceAppOidcCallbacks, and the binding is released in finally right after the request
     * is made. Any failure returns -1.
     */
    private synchronized static int getOneTimeTokenStatic() {
        Logger.enter("AuthenticationBackgroundActivity", "getOneTimeTokenOidcStatic", null);

        final AppService[] serviceWrapper = { null };
        final ServiceConnection mDimServiceAppServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name,
                                           final IBinder service) {
                Logger.enterWithArgs("AuthenticationBackgroundActivity", "IDimServiceAppOIDCService.onServiceConnected", this, name, service);

                serviceWrapper[0] = AppService.Stub.asInterface(service);
                AuthenticationBackgroundActivity.serviceLatch.countDown();
                Logger.exit("AuthenticationBackgroundActivity", "IDimServiceAppOIDCService.onServiceConnected", this);
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                Logger.enterWithArgs("AuthenticationBackgroundActivity", "IDimServiceAppOIDCService.onServiceDisconnected", this, name);

                serviceWrapper[0] = null;
                AuthenticationBackgroundActivity.serviceLatch.countDown();
                Logger.exit("AuthenticationBackgroundActivity", "IDimServiceAppOIDCService.onServiceDisconnected", this);
            }
        };

        int getOneTimeTokenStatus = -1;
        try {
            serviceLatch = new CountDownLatch(1);
            final Intent intent = new Intent();
            intent.setClassName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService");
            intent.setAction("DimServiceAppOIDCService");

            // BIND_ALLOW_ACTIVITY_STARTS is added only on API 34 and later, where the constant
            // exists.
            final int flags = (Build.VERSION.SDK_INT >= 34) ? Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS : Context.BIND_AUTO_CREATE;
            final boolean connectResult = appContext.bindService(intent, mDimServiceAppServiceConnection, flags);
            if (connectResult) {
                try {
                    AuthenticationBackgroundActivity.serviceLatch.await();
                    // The latch is not replaced here because no second wait follows; the reply
                    // goes to the static OIDC callback.
                    final int getOneTimeTokenResult = serviceWrapper[0].getOneTimeToken(request.serviceKey, sessionParam2, iDimServiceAppOidcCallbacks);
                    if (getOneTimeTokenResult != 0) {
                        getOneTimeTokenStatus = -1;
                    } else {
                        if (apiTracker != null) {
                            final ApiCallTracker logger = apiTracker.chainGetOneTimeToken(ApiEventType.DAC_START);
                            logger.putParameter("serviceKey", request.serviceKey);
                            logger.sendEvent(appContext);
                        }
                        getOneTimeTokenStatus = getOneTimeTokenResult;
                    }
                } catch (InterruptedException | RemoteException e2) {
                    Logger.error("AuthenticationBackgroundActivity", "getOneTimeTokenOidcStatic", null, e2);
                    if (apiTracker != null) {
                        apiTracker.setException(e2);
                        apiTracker.setMethodName("getOneTimeTokenOidcStatic");
                    }
                } finally {
                    if (serviceWrapper[0] != null) {
                        appContext.unbindService(mDimServiceAppServiceConnection);
                        serviceWrapper[0] = null;
                    }
                }
            }
        } catch (SecurityException e) {
            Logger.error("AuthenticationBackgroundActivity", "getOneTimeTokenOidcStatic", null, e);
            if (apiTracker != null) {
                apiTracker.setException(e);
                apiTracker.setMethodName("getOneTimeTokenOidcStatic");
            }
        }

        Logger.exitWithResult("AuthenticationBackgroundActivity", "getOneTimeTokenOidcStatic", null, Integer.valueOf(getOneTimeTokenStatus));
        return getOneTimeTokenStatus;
    }

    /**
     * Package-visible entry to the static POST path; the static OIDC callback uses it after
     * storing, or failing to store, a token.
     */
    static void proceedToHttpRequest() {
        startHttpURLConnectionStatic();
    }

    /**
     * Hands the values from the HTTP task to extractResponseData unchanged.
     */
    private static void onCallback(final int result, final String state,
                                  final String rpOtp, final String token) {
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "onCallback", null, Integer.valueOf(result), state, rpOtp, token);

        extractResponseData(result, state, rpOtp, token);

        Logger.exit("AuthenticationBackgroundActivity", "onCallback", null);
    }

    /**
     * Reports a call rejected before it could start: fresh API_START and API_END trackers are
     * built and sent, so the running request's apiTracker is untouched, then the rejected caller's
     * callback receives the code. A null context skips both events but the callback still runs.
     */
    private static void preExecutionErrorHandling(Context context, AuthRequestInfo request, GetRpCookieOtpCallback callback, int result) {
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "preExecutionErrorHandling", null, context, request, callback, result);

        if (context != null) {
            Context ctx = context.getApplicationContext();
            if (ctx != null) {
                ApiCallTracker sendTracker = ApiCallTracker.getRpCookieOtpInBackground(ApiEventType.API_END);
                sendTracker.putParameter("non_activity", String.valueOf(true));
                sendTracker.putParameter("result", String.valueOf(result));
                ApiCallTracker logger = new ApiCallTracker(sendTracker, ApiEventType.API_START);
                logger.putParameter("non_activity", String.valueOf(true));
                if (request != null) {
                    logger.putParameter("authLevelUri", request.authLevelUri);
                    logger.putParameter("serviceKey", request.serviceKey);
                    logger.putParameter("authenticationEndpointUri", request.authenticationEndpointUri);

                    sendTracker.setOptionalParams(request.optionalParams);
                    logger.addOptionalParamsFrom(sendTracker);
                    sendTracker.addOptionalParamsFrom(sendTracker);
                }
                logger.sendEvent(ctx);
                sendTracker.sendEvent(ctx);
            }
        }
        if (callback != null) {
            callback.onResult(result);
        }
        Logger.exit("AuthenticationBackgroundActivity", "preExecutionErrorHandling", null);
    }

    /**
     * Ends a static run: the API_END event gets the result and is sent when both tracker and
     * context exist, the callback is invoked, and the per-run fields are reset so the next
     * getRpCookieOtpInBackground call is accepted. appContext, apiTracker and
     * authenticationEndpointUri keep their values until a later run replaces them.
     */
    private static void executeCallback(final int result){
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "executeCallback", null, Integer.valueOf(result));

        if ((apiTracker != null) && (appContext != null)) {
            apiTracker.putParameter("result", String.valueOf(result));
            apiTracker.addOptionalParamsFrom(apiTracker);
            apiTracker.sendEvent(appContext);
        }

        if (callback != null) {
            Logger.warning("AuthenticationBackgroundActivity", "executeCallback", "onCompleteGetRPCookieOTPInBackground:" + result);
            callback.onResult(result);
        } else {
            Logger.info("GetRPCookieOTPInBackgroundCallback is null");
        }

        // The in-flight slot is released here even when callback was null.
        callback = null;
        request = null;
        staticBody = null;
        silentMode = 0;

        Logger.exit("AuthenticationBackgroundActivity", "executeCallback", null);
    }

    /**
     * Static token step, run on the background executor thread. A new sessionParam2 is chosen,
     * then checkDimService decides: 1 or -12 means ready, -10 triggers registerServiceStatic whose
     * 0 or 2 means ready, and any other status means not ready. For example check -10 then
     * register 2 is ready, while check -10 then register -1 is not and, with silentMode 0, ends
     * the run with -19005.
     */
    private static void prepareGetOneTimeTokenStatic() {
        Logger.enter("AuthenticationBackgroundActivity", "prepareGetOneTimeTokenStatic", null);

        AuthenticationBackgroundActivity.sessionParam2 = UUID.randomUUID().toString();

        boolean isReadyOneTimeToken = false;

        final int dimServiceStatus = checkDimService();
        if ((dimServiceStatus != 1) && (dimServiceStatus != -12)) {
            if (dimServiceStatus == -10) {
                // サービス未登録の場合は登録してから取得する
                final int serviceRegistrationStatus = registerServiceStatic();
                if ((serviceRegistrationStatus == 0) || (serviceRegistrationStatus == 2)) {
                    isReadyOneTimeToken = true;
                }
            }
        } else {
            isReadyOneTimeToken = true;
        }

        // Short-circuit order matters: the token request is sent only when the service is ready,
        // and a refused request takes the same failure path as not being ready. A zero return
        // leaves the rest to the static OIDC callback.
        if ((!isReadyOneTimeToken) || (getOneTimeTokenStatic() != 0)) {
            if (silentMode == 0) {
                executeCallback(-19005);
            } else {
                startHttpURLConnectionStatic();
            }
        }

        Logger.exit("AuthenticationBackgroundActivity", "prepareGetOneTimeTokenStatic", null);
    }

    /**
     * Static POST start: with no network the run ends with -19007; otherwise the endpoint's
     * certificate is checked for revocation through TimeoutCheckRevokedSslTask, and the callback
     * below starts the HTTP task or ends the run.
     */
    private static void startHttpURLConnectionStatic() {
        Logger.enter("AuthenticationBackgroundActivity", "startHttpURLConnectionStatic", null);

        if (!BrowserUtils.isNetworkConnected(appContext)) {
            executeCallback(-19007);
        } else {
            final TimeoutCheckRevokedSslTask.TimeoutCheckCallback checkRevokedSslCallback = new TimeoutCheckRevokedSslTask.TimeoutCheckCallback() {
                @Override
                public void onResultWithTimeout(final boolean notTreatedAsRevoked, final boolean isTimeout) {
                    Logger.enterWithArgs("AuthenticationBackgroundActivity", "CheckRevokedSslCallback.onCompleteCheckRevokedSslEx", this, notTreatedAsRevoked, isTimeout);

                    // Timeout is checked first, so a timed-out check gives -19014 whatever the
                    // revocation flag says; a certificate treated as revoked gives -19006.
                    if (isTimeout) {
                        executeCallback(-19014);
                    } else if (notTreatedAsRevoked) {
                        // activeInstance is cleared so the HTTP task logs a request that no activity
                        // sent; its response takes the static callback path.
                        activeInstance = null;

                        // appContext is not an activity, so onPostExecute keeps activeInstance
                        // null and the reply is routed to the static callback.
                        final HttpUrlConnectionTask httpUrlConnectionTaskExecutor = new HttpUrlConnectionTask(getAuthenticationEndpointUri(), staticBody, apiTracker, appContext);
                        httpUrlConnectionTaskExecutor.execute();
                    } else {
                        if (apiTracker != null) {
                            apiTracker.setRpOtp("SSL revoked.");
                            apiTracker.setMethodName("CheckRevokedSslCallback.onCompleteCheckRevokedSslEx");
                        }
                        executeCallback(-19006);
                    }

                    Logger.exit("AuthenticationBackgroundActivity", "CheckRevokedSslCallback.onCompleteCheckRevokedSslEx", this);
                }
            };
            new TimeoutCheckRevokedSslTask(appContext, authenticationEndpointUri, checkRevokedSslCallback, 10);
        }
        Logger.exit("AuthenticationBackgroundActivity", "startHttpURLConnectionStatic", null);
    }

    /**
     * ID設定状態の確認結果を認証の結果コードに変換する。
     */
    private static int mapIdSettingResult(final AuthCheckResult result) {
        // Mapping used by both flows: resultCode 0 with registered 0 gives 0 when confirmed is
        // non-zero and -19003 when confirmed is 0, while a non-zero registered gives -19002;
        // -11000 gives -19000, -4001 gives -19001 and any other resultCode -19002 with a warning.
        // Only 0 lets the flow request a one-time token; for example resultCode 0, registered 0,
        // confirmed 1 returns 0.
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "checkIdSettingStateConfirm", null, result);

        int retVal;
        switch (result.resultCode) {
            case 0: {
                retVal = -19002;
                if (result.registered == 0) {
                    if (result.confirmed == 0) {
                        retVal = -19003;
                    } else {
                        retVal = 0;
                    }
                }
                break;
            }
            case -11000: {
                retVal = -19000;
                break;
            }
            case -4001: {
                retVal = -19001;
                break;
            }
            default: {
                retVal = -19002;
                Logger.warning("AuthenticationBackgroundActivity", "checkIdSettingStateConfirm",
                        "resultCode:" + result.resultCode);
                break;
            }
        }

        Logger.exitWithResult("AuthenticationBackgroundActivity", "checkIdSettingStateConfirm", null,
                Integer.valueOf(retVal));
        return retVal;
    }

    /**
     * ランダムのstate文字列を生成する。
     *
     * @return Base64 URL形式のランダム文字列
     */
    private static String generateRandomState() {
        // 16 random bytes from SecureRandom become a 22-character URL-safe Base64 string: 16 bytes
        // need 24 characters including two "=" pad characters, which NO_PADDING drops, and NO_WRAP
        // keeps the result on one line.
        Logger.enter("AuthenticationBackgroundActivity", "generateRandomState", null);

        final SecureRandom random = new SecureRandom();
        final byte[] bytes = new byte[16];
        random.nextBytes(bytes);

        final String encodedRandomString = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

        Logger.exitWithResult("AuthenticationBackgroundActivity", "generateRandomState", null, encodedRandomString);
        return encodedRandomString;
    }

    private static boolean setOneTimeTokenStatic(final String authCode) {
        // URL-decodes the token and stores it as authotp in staticBody, replacing any earlier
        // value; returns false when the JSON put or the UTF-8 decoding throws, which the OIDC
        // callback turns into -19005 or a token-less POST.
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "setOneTimeTokenStatic", null, authCode);

        boolean setOneTimeTokenStatus = false;
        try {
            staticBody.put("authotp", URLDecoder.decode(authCode, "UTF-8"));
            setOneTimeTokenStatus = true;
        } catch (JSONException | UnsupportedEncodingException e) {
            Logger.error("AuthenticationBackgroundActivity", "setOneTimeTokenStatic", null, e);
            if (apiTracker != null) {
                apiTracker.setException(e);
                apiTracker.setMethodName("setOneTimeTokenStatic");
            }
        }

        Logger.exitWithResult("AuthenticationBackgroundActivity", "setOneTimeTokenStatic", null, setOneTimeTokenStatus);
        return setOneTimeTokenStatus;
    }

    /**
     * Package-visible accessor for the endpoint of the last static run that passed validation.
     */
    static String getAuthenticationEndpointUri() {
        return authenticationEndpointUri;
    }

    /**
     * Activity counterpart of prepareGetOneTimeTokenStatic, using the inherited checkService,
     * registerService and getOneTimeTokenOidc on this.executor with the same status rules: 1 or
     * -12 is ready, -10 leads to registration with 0 or 2 accepted. A new sessionParam is chosen
     * before the work is queued, so idServiceCallbacks can match the reply against it.
     */
    @Override
    protected void prepareGetOneTimeToken() {
        Logger.enter("AuthenticationBackgroundActivity", "prepareGetOneTimeToken", this);

        this.sessionParam = UUID.randomUUID().toString();

        this.executor.execute(() -> {
            Logger.enter("AuthenticationBackgroundActivity", "Runnable.run", this);
            boolean isReadyOneTimeToken = false;

            final int dimServiceStatus = this.checkService();
            if ((dimServiceStatus == 1) || (dimServiceStatus == -12)) {
                isReadyOneTimeToken = true;
            } else if (dimServiceStatus == -10) {
                final int serviceRegistrationStatus = this.registerService();
                if (serviceRegistrationStatus == 0 || serviceRegistrationStatus == 2) {
                    isReadyOneTimeToken = true;
                }
            }

            // When not ready or the request is refused, silentLineAuthentication 0 finishes with
            // -19005 and any other value posts without authotp; on success nothing more happens
            // here until idServiceCallbacks runs.
            if ((!isReadyOneTimeToken) || (this.getOneTimeTokenOidc() != 0)) {
                if (this.silentLineAuthentication == 0) {
                    AuthenticationBackgroundActivity.this.finishWithResult(-19005);
                } else {
                    AuthenticationBackgroundActivity.this.startHttpURLConnection();
                }
            }
            Logger.exit("AuthenticationBackgroundActivity", "Runnable.run", this);
        });

        Logger.exit("AuthenticationBackgroundActivity", "prepareGetOneTimeToken", this);
    }

    /**
     * URL-decodes the token and stores it as authotp in the activity's body, returning false on a
     * JSON or UTF-8 decoding error so the callback reports -19005 or posts without it.
     */
    @Override
    protected boolean handleAuthCode(final String authCode) {
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "setAuthOtpParameter", this, authCode);

        boolean isSucceeded = false;
        try {
            this.requestBody.put("authotp", java.net.URLDecoder.decode(authCode, "UTF-8"));
            isSucceeded = true;
        } catch (JSONException | UnsupportedEncodingException e) {
            Logger.error("AuthenticationBackgroundActivity", "setAuthOtpParameter", this, e);
            if (this.tracker != null) {
                this.tracker.setException(e);
                this.tracker.setMethodName("setAuthOtpParameter");
            }
        }

        Logger.exitWithResult("AuthenticationBackgroundActivity", "setAuthOtpParameter", this, isSucceeded);
        return isSucceeded;
    }

    /**
     * No network finishes with -19007; otherwise a revocation check of the endpoint's certificate
     * runs and reports to onCompleteCheckRevokedSsl.
     */
    private void startHttpURLConnection() {
        Logger.enter("AuthenticationBackgroundActivity", "startHttpURLConnection", this);

        if (!BrowserUtils.isNetworkConnected(this)) {
            this.finishWithResult(-19007);
        } else {
            new CheckRevokedSslTask(this, this.endpointUri, this::onCompleteCheckRevokedSsl);
        }
        Logger.exit("AuthenticationBackgroundActivity", "startHttpURLConnection", this);
    }

    /**
     * Builds the activity-flow state on first creation and restores it after recreation. A new
     * start validates the intent's request as startRpCookieOtp does but finishes the activity
     * instead of calling back: a null request records -903 and gives -999, an empty authLevelUri
     * or serviceKey records -105 or -106 and gives -1, and a non-https endpoint gives -1014. The
     * body built here lacks publickey, which addPublicKeyToBody adds later.
     */
    void handleCreateRequest(final Intent intent, final Bundle savedInstanceState) {
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this, intent, savedInstanceState);

        if (savedInstanceState == null) {
            // A new API_END tracker is created per fresh start, and API_START is sent before
            // validation so invalid requests are logged too.
            this.tracker = ApiCallTracker.getRpCookieOtpInBackground(ApiEventType.API_END);

            final RpCookieOtpRequest request = BrowserUtils.getSerializableExtraWrapper(intent,"request", RpCookieOtpRequest.class);
            this.silentLineAuthentication = intent.getIntExtra("silentLineAuthentication", 0);

            this.sendApiStart(request, this.silentLineAuthentication);

            if (request == null) {
                Logger.warning("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", Integer.valueOf(-999));
                RpCookieAuthManager.getInstance(this).setErrorCode(-903);
                if (this.tracker != null) {
                    this.tracker.setRpOtp("Request is null.");
                    this.tracker.setMethodName("onCreateByGetRPCookieOTPInBackground");
                    this.tracker.setDetailedErrorCode(-903);
                }
                this.finishWithResult(-999);
                Logger.exit("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this);
                return;
            } else {
                String endPointUri;
                endPointUri = request.authenticationEndpointUri;
                if (TextUtils.isEmpty(endPointUri)) {
                    endPointUri = "https://auth-config.example/aif/pub/rule/v1.0/rpcookie-otp-return";
                }
                if (TextUtils.isEmpty(request.authLevelUri) || TextUtils.isEmpty(request.serviceKey)) {
                    Logger.warning("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", Integer.valueOf(-1));
                    int detailedCode = 0;
                    if (TextUtils.isEmpty(request.authLevelUri)) {
                        detailedCode = -105;
                    } else if (TextUtils.isEmpty(request.serviceKey)) {
                        detailedCode = -106;
                    }
                    RpCookieAuthManager.getInstance(this).setErrorCode(detailedCode);
                    if ((this.tracker != null) && (detailedCode != 0)) {
                        this.tracker.setDetailedErrorCode(detailedCode);
                    }
                    this.finishWithResult(-1);
                    Logger.exit("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this);
                    return;
                }

                if (!endPointUri.startsWith("https")) {
                    Logger.warning("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", Integer.valueOf(-1014));
                    this.finishWithResult(-1014);
                    Logger.exit("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this);
                    return;
                }

                try {
                    this.requestBody = new JSONObject();

                    this.requestBody.put("authlevel_uri", request.authLevelUri);
                    this.requestBody.put("state", generateRandomState());

                    // As in the static flow, a supplied authOtp is URL-decoded and skipped when
                    // silentLineAuthentication is 2.
                    if ((!TextUtils.isEmpty(request.authOtp)) && (this.silentLineAuthentication != 2)) {
                        this.requestBody.put("authotp", java.net.URLDecoder.decode(request.authOtp, "UTF-8"));
                    }

                    // Optional parameters are put after the fixed fields and replace any of them
                    // with the same key.
                    for (final Map.Entry optParam : (Set<Map.Entry<String, String>>) request.optionalParams.entrySet()) {
                        this.requestBody.put((String) optParam.getKey(), optParam.getValue());
                    }

                    // serviceKey and endpointUri are set only after the body is fully built; if
                    // building throws they stay unset and the activity finishes with -1.
                    this.serviceKey = request.serviceKey;
                    this.endpointUri = endPointUri;
                } catch (Exception e) {
                    Logger.error("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this, e);
                    if (this.tracker != null) {
                        this.tracker.setException(e);
                        this.tracker.setMethodName("onCreateByGetRPCookieOTPInBackground");
                    }
                    RpCookieAuthManager.getInstance(this).setErrorCode(0);
                    this.finishWithResult(-1);
                }
            }
        } else {
            // Restore path: values come from the keys written in onSaveInstanceState, and the body
            // is parsed back from JSON text; a parse error records -908 and finishes with -999.
            this.tracker = ApiCallTracker.fromBundle(savedInstanceState);
            this.sessionParam = savedInstanceState.getString("sessionParam", null);
            this.serviceKey = savedInstanceState.getString("SERVICE_KEY", null);

            try {
                this.requestBody = new JSONObject(savedInstanceState.getString("body",null));
            } catch (JSONException e) {
                Logger.error("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this, e);
                RpCookieAuthManager.getInstance(this).setErrorCode(-908);
                if (this.tracker != null) {
                    this.tracker.setException(e);
                    this.tracker.setMethodName("onCreateByGetRPCookieOTPInBackground");
                    this.tracker.setDetailedErrorCode(-908);
                }
                this.finishWithResult(-999);
            }

            this.endpointUri = savedInstanceState.getString("uri", null);
            // A missing state defaults to 1, which requestAuthOrExtractResponse neither advances
            // nor acts on.
            this.createRequestState = savedInstanceState.getInt("CREATE_REQUEST_STATE", 1);
            this.silentLineAuthentication = savedInstanceState.getInt("silentLineAuthentication", 0);
        }

        Logger.exit("AuthenticationBackgroundActivity", "onCreateByGetRPCookieOTPInBackground", this);
    }

    /**
     * Advances the activity flow by createRequestState: 0 means the public key still has to be
     * added (1 marks that as in progress, 2 as done), and only 2 posts the next step to the
     * handler. Any other value, such as a restored 1, does nothing.
     */
    @Override
    protected void requestAuthOrExtractResponse() {
        Logger.enter("AuthenticationBackgroundActivity", "requestAuthOrExtractResponse", this);

        if (this.createRequestState == 0) {
            this.createRequestState = 1;
            this.addPublicKeyToBody();
            this.createRequestState = 2;
        }

        if (this.createRequestState == 2) {
            this.handler.post(() -> {
                Logger.enter("AuthenticationBackgroundActivity", "requestAuthOrExtractResponse + Post", this);

                // Same decision as the static flow: an authotp or silentLineAuthentication 2 posts
                // at once; otherwise the ID setting result, fetched once and kept in checkResult
                // so later passes reuse it, decides between the token step, finishing with the
                // mapped code, or a token-less POST in silent mode.
                if ((this.requestBody.has("authotp")) || (this.silentLineAuthentication == 2)) {
                    this.startHttpURLConnection();
                } else {
                    if (this.checkResult == null) {
                        this.checkResult = RpCookieAuthManager.getInstance(this).getStateIdSettingConfirm(this.tracker);
                    }
                    final int stateIdSettingConfirm = mapIdSettingResult(this.checkResult);
                    if (stateIdSettingConfirm != 0) {
                        if (AuthenticationBackgroundActivity.this.silentLineAuthentication == 0) {
                            this.finishWithResult(stateIdSettingConfirm);
                        } else {
                            this.startHttpURLConnection();
                        }
                    } else {
                        this.prepareGetOneTimeToken();
                    }
                }

                Logger.exit("AuthenticationBackgroundActivity", "requestAuthOrExtractResponse + Post", this);
            });
        }
        Logger.exit("AuthenticationBackgroundActivity", "requestAuthOrExtractResponse", this);
    }

    @Override
    protected void initSession(Bundle savedInstanceState) {
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "onCreateMain", this, savedInstanceState);
        this.handleCreateRequest(this.getIntent(), savedInstanceState);
        Logger.exit("AuthenticationBackgroundActivity", "onCreateMain", this);
    }

    @Override
    protected void checkResumeState() {
        Logger.enter("AuthenticationBackgroundActivity", "onResumeMain", this);
        // A new executor is made on each resume before the task is queued, so
        // prepareGetOneTimeToken has one to run on; requestAuthOrExtractResponse itself runs on
        // executor2 and its Future is kept in authTask.
        this.executor = Executors.newSingleThreadExecutor();
        this.authTask = this.executor2.submit(() -> {
            this.requestAuthOrExtractResponse();
            return null;
        });
        Logger.exit("AuthenticationBackgroundActivity", "onResumeMain", this);
    }

    /**
     * Sends the one-time token request with the current serviceKey, sessionParam and the instance
     * OIDC callback; a DAC_START sub-event is logged only when the service accepts it with 0, and
     * the return value is passed back unchanged.
     */
    @Override
    protected synchronized int startGetOneTimeTokenApi() throws RemoteException {
        Logger.enter("AuthenticationBackgroundActivity", "startGetOneTimeTokenApi", this);
        final int returnVal = this.appService.getOneTimeToken(this.serviceKey, this.sessionParam, this.idServiceCallbacks);
        if (returnVal == 0) {
            if (this.tracker != null) {
                final ApiCallTracker logger = this.tracker.chainGetOneTimeToken(ApiEventType.DAC_START);
                logger.putParameter("serviceKey", this.serviceKey);
                logger.sendEvent(this);
            }
        }
        Logger.exitWithResult("AuthenticationBackgroundActivity", "startGetOneTimeTokenApi", this, Integer.valueOf(returnVal));
        return returnVal;
    }

    /**
     * Sends API_START as a child of the activity's tracker with the request's main fields. The
     * optional parameters are stored on the tracker itself, so later events built from it, such as
     * the connection events, carry them as well; with a null request the event is sent without
     * fields.
     */
    private void sendApiStart(RpCookieOtpRequest request, int silentLineAuthentication) {
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "sendApiStart", request, silentLineAuthentication);
        if (this.tracker != null) {
            ApiCallTracker logger = new ApiCallTracker(this.tracker, ApiEventType.API_START);
            if (request != null) {
                logger.putParameter("authLevelUri", request.authLevelUri);
                logger.putParameter("serviceKey", request.serviceKey);
                logger.putParameter("authenticationEndpointUri", request.authenticationEndpointUri);
                logger.putParameter("silentLineAuthentication", String.valueOf(silentLineAuthentication));

                this.tracker.setOptionalParams(request.optionalParams);
                logger.addOptionalParamsFrom(this.tracker);
            }
            logger.sendEvent(this);
        }
        Logger.exit("AuthenticationBackgroundActivity", "sendApiStart", this);
    }

    /**
     * Static counterpart of sendApiStart that also marks the event non_activity; it sends nothing
     * when appContext is null, which startRpCookieOtp checks only after calling this.
     */
    private static void sendApiStartStatic() {
        Logger.enter("AuthenticationBackgroundActivity", "sendApiStartStatic", request);
        if ((apiTracker != null) && (appContext != null)) {
            final ApiCallTracker logger = new ApiCallTracker(apiTracker, ApiEventType.API_START);
            if (request != null) {
                logger.putParameter("authLevelUri", request.authLevelUri);
                logger.putParameter("serviceKey", request.serviceKey);
                logger.putParameter("authenticationEndpointUri", request.authenticationEndpointUri);
                logger.putParameter("silentLineAuthentication", String.valueOf(request.silentLineAuthentication));
                logger.putParameter("non_activity", String.valueOf(true));

                apiTracker.setOptionalParams(request.optionalParams);
                logger.addOptionalParamsFrom(apiTracker);
            }
            logger.sendEvent(appContext);
        }
        Logger.exit("AuthenticationBackgroundActivity", "sendApiStartStatic", null);
    }

    /**
     * Receives the result of the revocation check started in startHttpURLConnection: a failed
     * check records "SSL revoked." and finishes with -19006.
     */
    @Override
    public void onCompleteCheckRevokedSsl(boolean isFine) {
        Logger.enterWithArgs("AuthenticationBackgroundActivity", "onCompleteCheckRevokedSsl", this, isFine);

        if (!isFine) {
            if (this.tracker != null) {
                this.tracker.setRpOtp("SSL revoked.");
                this.tracker.setMethodName("onCompleteCheckRevokedSsl");
            }
            this.finishWithResult(-19006);
        } else {
            // Set just before the task starts, so the task logs the request as an activity's; the
            // task sets it again when it ends, so extractResponseData finishes this activity.
            activeInstance = this;
            final HttpUrlConnectionTask httpURLConnectionTaskExecutor = new HttpUrlConnectionTask(this.endpointUri,
                    this.requestBody,
                    this.tracker, this);
            httpURLConnectionTaskExecutor.execute();
        }

        Logger.exit("AuthenticationBackgroundActivity", "onCompleteCheckRevokedSsl", this);
    }
}
