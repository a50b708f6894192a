/*
 * Runs one HTTPS request at a time on a background thread and reports the outcome through a
 * callback. Each public request method first stores a request URI and an optional JSON body in
 * fields. It then starts the worker thread, which checks the phone-state permission and the device
 * network state, authenticates, connects, and collects the status, headers, token result and a
 * parsed JSON body. The overridden hooks supply the host, URI, headers, body and service ID from
 * those same fields. On every outcome the worker releases a wake lock and delivers one
 * RecommendConnectionResponse on its own thread. It then nulls the context, handler,
 * authentication, thread and callback fields.
 */
package com.ixvano.android.applicationmanager.server;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.auth.AuthenticationException;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthentication;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthenticationWrapper;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthenticationWrapperNative;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * サーバとの通信を行うクラス.
 */
public class RecommendConnection extends AbstractHttpsConnection {

    /**
     * Response header that getErrorType reads on non-200 responses to tell an X21ERROR response
     * from an XFWERROR one.
     */
    private static final String RESPONSE_MODE_HEADER = "X-Framework-Response-Mode";
    private static final String XFW_ERROR_MODE = "XFWERROR";
    private static final String X21_ERROR_MODE = "X21ERROR";

    /**
     * These are JSON field names exposed to callers that build request bodies or read responses.
     * Within this class only IMEI_KEY is read.
     */
    public static final String MODEL_NAME_KEY = "model_name";
    public static final String USER_KEY = "user";
    /**
     * Used as a request header name that carries the device ID, not as a JSON key.
     */
    private static final String IMEI_KEY = "imei";
    public static final String PACKAGE_NAME_KEY = "app_package_name";
    public static final String EVALUE_URL_KEY = "app_evalue_url";
    public static final String APP_VERSION_CODE_KEY = "app_version_code";
    public static final String APP_EXPLAIN_URL_KEY = "app_explain_url";
    public static final String SEDAI_VERSION_KEY = "sedai_version";
    public static final String APP_NAME_KEY = "app_name";

    public static final String REQUEST_ID_A = "RA0400001";
    public static final String REQUEST_CODE_B = "011";
    public static final String REQUEST_ID_B = "RA0200002";
    public static final String REQUEST_ID_C = "RA0400002";

    public static final String RESPONSE_KEY = "response";
    public static final String APP_REQUEST_KEY = "app_request";
    public static final String APP_RESPONSE_NOW_KEY = "app_response_now";
    public static final String APP_RESPONSE_BEFORE_KEY = "app_response_before";
    public static final String NOTIFICATION_TITLE_KEY = "notification_title";
    public static final String NOTIFICATION_MESSAGE_KEY = "notification_message";
    public static final String NOTIFICATION_TICKER_TEXT_KEY = "notification_tickertext";
    public static final String NOTIFICATION_ICON_PIC_KEY = "notification_iconpic";
    public static final String PUSH_ID_KEY = "push_id";
    public static final String INSTALL_KEY = "install";
    public static final String PUSH_RESULT_KEY = "push_result";
    public static final String FEEDBACK_KEY = "feedback";
    public static final String NG_TYPE_KEY = "ng_shubetsu";
    public static final String BUSINESS_KEY = "business";
    public static final String FEEDBACK_DAYS_KEY = "feedback_days";

    public static final String JSON_STR_KEY = "json_str";
    public static final String RESPONSE_ERROR_CODE_KEY = "responseErrorCode";

    /**
     * Sixty seconds. Used by startConnection and by requestNotificationPresence.
     */
    private static final int DEFAULT_TIMEOUT_MS = 60000;

    /**
     * リクエスト情報.
     */
    private String requestUri;
    /**
     * Request body sent as the entity. When null, getEntity returns null and getJsonValue and
     * getRequestParam both return null. requestNotificationPresenceWithTimeout always resets it to
     * null.
     */
    private JSONObject requestJson;


    /**
     * 認証情報.
     */
    private static final int AUTH_TYPE_USER_PASSWORD = 0;
    /**
     * getRequestHeaders compares authType against the literals 0, 1 and 2 rather than these
     * constants. A value of 1 sends a token header, 0 sends user ID and password headers, and any
     * other value sends no credential.
     */
    private static final int AUTH_TYPE_USER_PASSWORD_ONE = 1;
    private static final int AUTH_TYPE_TOKEN_NONE = 2;
    /**
     * Written by the worker thread after authenticate returns, then read by getRequestHeaders.
     * While it is null, getRequestHeaders falls back to authType 2, which adds no credentials.
     */
    private ApplicationAuthentication authentication;
    private static final int ERROR_CODE_3 = 3;
    private static final int ERROR_CODE_4 = 4;
    /**
     * Credential header names; getRequestHeaders picks which of them to send from the
     * authentication type.
     */
    private static final String APP_USER_ID_HEADER = "X-AppUserID";
    private static final String APP_PASSWORD_HEADER = "X-AppPassword";
    private static final String APP_TOKEN_HEADER = "X-AppToken";

    /**
     * Needed by the permission check, the network checks, authentication, the device ID lookup and
     * getServiceId. clearReferences nulls it at the end of every worker run.
     */
    private Context context;

    /**
     * Stored for one run by startConnectThread and consumed once by deliverResponse, which nulls
     * it after calling it.
     */
    private ConnectionFinishCallback finishCallback;

    /**
     * Volatile so that isConnectionActive, called on the requesting thread, sees the value the
     * worker sets or clears from its own thread.
     */
    private volatile Thread workerThread;

    /**
     * Only passed on to the authentication call; the response callback is not posted through it.
     */
    private Handler handler;

    /**
     * RecommendConnectionコンストラクタ.
     */
    public RecommendConnection(Context context, Handler handler) {
        LogUtil.methodStart();
        this.context = context;
        this.handler = handler;

        // Both request fields start empty; each public request method sets them before the worker
        // starts.
        this.requestUri = null;
        this.requestJson = null;

        LogUtil.methodEnd();
    }

    /**
     * 通信を開始します.
     * 
     * 別スレッドを使って通信を開始します。 既に別のスレッドによって通信処理が行われている場合はこのメソッドは処理を終了します。
     * 
     * @param finishCallback
     * 　　　　　　通信終了時に呼び出すコールバック
     * 
     * @return boolean true：通信処理開始、false：通信処理中のため通信処理を呼び出さない
     * 
     */
    private final boolean startConnection(final ConnectionFinishCallback finishCallback) {
        // デフォルトのタイムアウト数値を指定します
        return startConnectThread(finishCallback, DEFAULT_TIMEOUT_MS);
    }

    /**
     * 通信後にコンテキストを解放します.
     * 
     * 通信が完了したことをコールバックに通知する時に呼び出して、参照を残さないようにします。
     */
    private final void clearReferences() {
        // Called last in the worker's finally block, after deliverResponse, because delivery still
        // needs finishCallback. Nulling workerThread makes isConnectionActive report false even
        // before the thread has fully exited.
        LogUtil.methodStart();
        context = null;
        handler = null;
        authentication = null;
        workerThread = null;
        finishCallback = null;
        LogUtil.methodEnd();
    }

    /**
     * サーバーからの応答をコールバックに通知します.
     * 
     * 別スレッドでの通信後に、コールバックインターフェースを使って通知を行います。
     * 
     */
    private final void deliverResponse(RecommendConnectionResult result, Map<String, String> headers,
            int httpStatus, int xTokenResult, JSONObject content) {
        LogUtil.methodStart();
        // A null callback simply means no notification. Nulling it after the call makes delivery
        // happen at most once per run. The callback runs on the worker thread, not on the
        // handler's thread.
        if (finishCallback != null) {
            // The headers map is the same instance the worker filled; it is empty if the run
            // failed before the response headers were read.
            RecommendConnectionResponse response = new RecommendConnectionResponse(result, httpStatus , xTokenResult, headers, content);
            finishCallback.onConnectionFinished(response);
            finishCallback = null;
        }
        LogUtil.methodEnd();
    }

    /**
     * 通信の内部要因エラー発生の有無をチェックし、エラーの有無の結果を返します。
     * 
     * @return 0:エラーなし、1:UIM未挿入、2:機内モード、3:データ通信設定無効、4:ローミング設定オフ
     */
    private final int checkInternalError() {
        // The checks run in a fixed order and the first one that fails decides the code. The order
        // is UIM presence, then, only when not on Wi-Fi, airplane mode, the data setting and
        // finally roaming.
        LogUtil.methodStart();

        boolean isUimInsert = CommonUtil.isUimInsert(context);
        boolean isNetworkWifi = CommonUtil.isNetworkWifi(context);
        boolean isInstalledCommonIdApp = CommonUtil.isInstalledCommonIdApp(context);

        LogUtil.debug("isUimInsert: " + isUimInsert);
        LogUtil.debug("isNetworkWifi: " + isNetworkWifi);
        LogUtil.debug("isInstalledCommonIdApp: " + isInstalledCommonIdApp);

        // A missing UIM is tolerated only when the device is on Wi-Fi and the common ID app is
        // installed. For example, no UIM with Wi-Fi and the app installed passes, but no UIM with
        // Wi-Fi and without the app returns 1.
        if (!isUimInsert && (!isNetworkWifi || !isInstalledCommonIdApp)) {
            // UIMカードが挿入されていない
            LogUtil.info("CONNECTION_INTERNAL_ERROR_UIM_NON_INSERT");
            return 1;
        }

        // WiFi接続の場合はチェックしない
        if (!isNetworkWifi) {

            // ------------------------
            // 機内モード
            // ------------------------
            boolean isAirplaneMode = CommonUtil.isAirplaneMode(context);
            // Reached only when the network is not Wi-Fi. On Wi-Fi, airplane mode, the data
            // setting and roaming are not looked at.
            LogUtil.debug("isAirplaneMode: " + isAirplaneMode);
            // 機内モードがonの場合
            if (isAirplaneMode) {
                LogUtil.info("CONNECTION_INTERNAL_ERROR_AIRPLANE_MODE");
                return 2;
            }

            // ------------------------
            // Data通信設定
            // ------------------------
            boolean isConnectionSetting;
            // Code 3 is returned when mobile data is switched off, even though airplane mode is
            // off.
            isConnectionSetting = CommonUtil.isConnectionSetting(context);
            LogUtil.debug("isConnectionSetting: " + isConnectionSetting);
            // Data通信設定がoffの場合
            if (!isConnectionSetting) {
                LogUtil.info("CONNECTION_INTERNAL_ERROR_CONNECTION_SETTING_INVALID");
                return 3;
            }

            // ------------------------
            // Data通信のローミング設定
            // ------------------------
            boolean isNetworkRoaming;
            // Fails only when the network is roaming and data roaming is disabled. Roaming with
            // data roaming enabled passes, and so does not roaming at all.
            boolean isDataRoaming;
            // ローミング時
            isNetworkRoaming = CommonUtil.isNetworkRoaming(context);
            // ローミング設定On/Off
            isDataRoaming = CommonUtil.isDataRoaming(context);
            LogUtil.debug("isNetworkRoaming: " + isNetworkRoaming);
            LogUtil.debug("isDataRoaming: " + isDataRoaming);
            // ローミング中でローミング時のデータ通信がoffの場合
            if (isNetworkRoaming && !isDataRoaming) {
                LogUtil.info("CONNECTION_INTERNAL_ERROR_ROAMING_SETTING_OFF");
                return 4;
            }
        }

        // 通信要因のエラーが発生していない
        LogUtil.info("CONNECTION_INTERNAL_ERROR_NONE");
        // Also returned on Wi-Fi whenever the UIM check passed, since the later checks are then
        // skipped.
        return 0;
    }

    /**
     * 通信スレッドを開始し、Connect⇒Read/Writeを別スレッドで実行します。
     * 
     * @return boolean 　true: 別スレッドで実行開始、false: 既に別スレッドで実行中
     */
    private final boolean startConnectThread(final ConnectionFinishCallback finishCallback,
            final int timeoutMs) {
        // The timeout is applied inside the worker through setTimeout and passed again to connect.
        LogUtil.methodStart();

        LogUtil.debug("Timeout :" + timeoutMs);
        LogUtil.debug((requestJson != null) ? "Request JSON: " + requestJson.toString() : "Request JSON does not exist");
        // 通信の開始、再初期化処理
        if (isConnectionActive()) {

            // While the previous worker thread is alive, the new callback is neither stored nor
            // ever called. The public request methods still return true in this case.
            LogUtil.warn("connection is active");
            LogUtil.methodEnd();
            return false;
        }

        // Stored before the thread starts so that deliverResponse in the worker's finally block
        // can find it.
        this.finishCallback = finishCallback;
        // The worker runs the permission check, network checks, authentication, connect and
        // response reading in sequence. Any exception along the way skips the remaining steps and
        // goes straight to the matching catch.
        workerThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Failure is the default. Only a status of 200 or a specific catch changes the
                // result.
                RecommendConnectionResult result = RecommendConnectionResult.SERVER_ERROR;
                // Stays 999 if the run fails before getResponseCode. An AuthenticationException
                // replaces it with that exception's status code.
                int httpStatus = 999; // 応答ステータスを取得できなかった場合は999のまま
                // 1000 is kept whenever getXTokenResult returns null or the run fails before it is
                // read.
                int xTokenResult = 1000;
                // Filled only after a successful connect, so an early failure delivers an empty
                // map.
                Map<String, String> headers = new HashMap<String, String>();
                JSONObject contentData = null;

                // timeout値の設定
                setTimeout(timeoutMs);

                // 通信処理
                try {
                    // getRequestHeaders reads the device ID through TelephonyManager, which needs
                    // this permission. The SecurityException thrown here ends up as
                    // PERMISSION_ERROR.
                    if (!CommonUtil.hasReadPhoneStatePermission(context)) {
                        LogUtil.warn("READ_PHONE_STATE permission isn't given");
                        throw new SecurityException("READ_PHONE_STATE");
                    }
                    int internalErrorResult = checkInternalError();
                    LogUtil.debug("internalErrorResult = " + internalErrorResult);
                    // Any nonzero code ends up as INTERNAL_ERROR. The numeric code itself is not
                    // carried into the response.
                    if (internalErrorResult != 0) {
                        throw new ConnectionInternalErrorException(internalErrorResult);
                    }
                    // 認証処理
                    LogUtil.trace("Start Authentication");
                    // Authentication runs before connect so that the authentication field is
                    // already set when getRequestHeaders reads it.
                    ApplicationAuthenticationWrapper appAuthentication = new ApplicationAuthenticationWrapperNative(context);
                    authentication = appAuthentication.authenticate(handler, ApplicationAuthenticationService.AuthServiceTriggerType.RECOMMEND, false, false, null, false);
                    LogUtil.trace("End Authentication");

                    // 通信処理
                    LogUtil.trace("Start Connect");
                    // コネクションの作成
                    connect(timeoutMs);
                    // レスポンスヘッダーの取得
                    headers.putAll(getResponseHeaders());
                    // HTTPステータスの取得
                    httpStatus = getResponseCode();
                    // getXTokenResult is called twice, once for the null test and once for the
                    // value itself.
                    xTokenResult = (getXTokenResult() != null) ? getXTokenResult() : 1000;
                    // コンテンツデータの取得(JSONがとれる100%の保証はない)
                    contentData = readResponseJson(httpStatus);

                    // Any other status reached here keeps SERVER_ERROR but still carries the real
                    // status, the headers and any parsed error body. For example, a 404 with a
                    // JSON error body delivers SERVER_ERROR with httpStatus 404 and that body.
                    if (httpStatus == 200) {
                        result = RecommendConnectionResult.RESULT_OK;
                    }

                    LogUtil.trace("End Connect");
                    // The label is used only in the two log lines that bracket the response dump.
                    String typeName = getRequestTypeName();
                    // 応答受信の内容出力用
                    LogUtil.debug("============= " + typeName + "の応答受信内容 ここから =============");
                    LogUtil.debug("httpStatus   = " + httpStatus);
                    LogUtil.debug("xTokenResult = " + xTokenResult);
                    if (contentData != null) {
                        LogUtil.debug("contentData = " + contentData.toString());
                    }
                    LogUtil.debug("============= " + typeName + "の応答受信内容 ここまで =============");

                } catch (SocketTimeoutException e) {
                    // A socket timeout and any other socket error both map to CONNECT_TIMEOUT.
                    // RECEIVE_TIMEOUT and OUT_OF_AREA are never set by this class.
                    LogUtil.error("connect error(SocketTimeoutException) ...", e);
                    result = RecommendConnectionResult.CONNECT_TIMEOUT;
                } catch (SocketException e) {
                    LogUtil.error("connect error(SocketException) ...", e);
                    result = RecommendConnectionResult.CONNECT_TIMEOUT;
                } catch (AuthenticationException e) {
                    // The exception's status code is delivered as httpStatus, so the callback can
                    // distinguish authentication failures by status.
                    LogUtil.debug("connect error(AuthenticationException) ...: " + e);
                    result = RecommendConnectionResult.AUTHENTICATION;
                    httpStatus = e.getStatusCode();
                } catch (ConnectionInternalErrorException e) {
                    // 通信要因のエラーが発生しました。
                    LogUtil.error("connect error(ConnectionInternalErrorException) ...", e);
                    // The code from checkInternalError is known here but only the INTERNAL_ERROR
                    // category is reported.
                    result = RecommendConnectionResult.INTERNAL_ERROR;
                } catch (SecurityException e) {
                    // 通信処理の実施に必要な権限が付与されなかった場合
                    LogUtil.error("permission error(SecurityException) ...", e);
                    // Covers the explicit permission check above and any SecurityException raised
                    // later in the try block.
                    result = RecommendConnectionResult.PERMISSION_ERROR;
                } catch (SSLHandshakeException e) {
                    // SSL証明書エラー
                    LogUtil.error("check SSL certification error(SSLHandshakeException) ...", e);
                    // SSLHandshakeException is an IOException, so this is reached only because the
                    // earlier catches do not match it.
                    result = RecommendConnectionResult.SSL_NOT_CERTIFIED;
                } catch (Exception e) {
                    // Any remaining Exception ends as SERVER_ERROR, with whatever status and
                    // headers were read before it was thrown.
                    LogUtil.error("connect error(Other) ...", e);
                    result = RecommendConnectionResult.SERVER_ERROR;
                } finally { // try節からreturnしても確実に実行される
                    LogUtil.trace("Finish All Connect");
                    // The finally block makes the wake lock release, delivery and reference
                    // clearing happen after every outcome, including errors that are not
                    // Exceptions. clearReferences must stay after deliverResponse, which needs
                    // finishCallback.
                    RecommendManager.releaseWakeLock();
                    // コールバックで通信の終了を通知する
                    deliverResponse(result, headers, httpStatus, xTokenResult, contentData);
                    // 参照を残さないためにクリアする
                    clearReferences();
                }
            }
        });
        // Maximum priority only affects how the scheduler treats this thread; it does not make the
        // call synchronous.
        workerThread.setPriority(Thread.MAX_PRIORITY);
        workerThread.start();
        LogUtil.methodEnd();
        // True means the thread has started; the result arrives later through the callback.
        return true;
    }

    /**
     * Compares each configured URI against requestUri in turn. A null or unrecognised URI falls
     * through to the abnormal-response label. Used only for logging.
     */
    private final String getRequestTypeName() {
        String type = null;
        if (CommonConfiguration.getNotificationPresenceUri().equals(requestUri)) {
            type = "通知有無取得";
        } else if (CommonConfiguration.getNotificationSettingUri().equals(requestUri)) {
            type = "通知有無設定";
        } else if (CommonConfiguration.getPushDetailUri().equals(requestUri)) {
            type = "PUSH詳細取得";
        } else if (CommonConfiguration.getPushResultUri().equals(requestUri)) {
            type = "PUSH結果通知";
        } else if (CommonConfiguration.getInstallResultUri().equals(requestUri)) {
            type = "インストール結果通知";
        } else if (CommonConfiguration.getAppInfoRegistrationUri().equals(requestUri)) {
            type = "端末アプリ情報登録";
        } else {
            type = "異常応答"; // 登録されていないAPI
        }
        return type;
    }

    /**
     * インストール結果通知要求を送信します.
     *
     * 本リクエストは別スレッドで非同期処理を行います。
     *
     * @param json
     * 　　　　　　　パラメータ
     * @param finishCallback
     * 　　　　　　　通信終了時に呼び出すコールバック
     *
     * @return boolean 常にtrue
     *
     */
    public boolean sendInstallResult(final JSONObject json, final ConnectionFinishCallback finishCallback) {
        LogUtil.methodStart();

        // The URI and body are set before startConnection so the worker and the hooks read this
        // request's values. true is returned even when startConnection refuses because a request
        // is already running.
        requestUri = CommonConfiguration.getInstallResultUri();
        requestJson = json;
        startConnection(finishCallback);

        LogUtil.methodEnd();
        return true;
    }

    /**
     * Uses JSONObject.get, so a missing key logs a JSONException and returns null. getRequestParam
     * uses opt instead and returns null without logging.
     */
    public Object getJsonValue(String key) {
        Object jsonValue = null;

        if (requestJson == null) {
            LogUtil.debug("json is null");
        } else {
            try {
                jsonValue = requestJson.get(key);
            } catch (JSONException e) {
                LogUtil.logException(e.getMessage(), e);
            }
        }

        return jsonValue;
    }

    /**
     * 通知有無取得要求を、指定されたタイムアウト時間で送信します.
     * タイムアウト時間をミリ秒で指定します。
     *
     * 本リクエストは別スレッドで非同期処理を行います。
     *
     * @param finishCallback
     * 　　　　　　　通信終了時に呼び出すコールバック
     * @param msTimeout
     * 　　　　　　　タイムアウト時間
     *
     * @return boolean 常にtrue
     *
     */
    public boolean requestNotificationPresenceWithTimeout(
            final ConnectionFinishCallback finishCallback, final int msTimeout) {
        LogUtil.methodStart();

        requestUri = CommonConfiguration.getNotificationPresenceUri();
        // Clears any body left over from an earlier request, so this request carries no entity.
        requestJson = null;
        // Calls startConnectThread directly with the caller's timeout instead of going through
        // startConnection.
        startConnectThread(finishCallback, msTimeout);

        LogUtil.methodEnd();
        return true;
    }

    /**
     * 通知有無取得要求を送信します.
     *
     * 本リクエストは別スレッドで非同期処理を行います。
     *
     * @param finishCallback
     * 　　　　　　　通信終了時に呼び出すコールバック
     *
     * @return boolean 常にtrue
     *
     */
    public boolean requestNotificationPresence(
            final ConnectionFinishCallback finishCallback) {
        // デフォルトのタイムアウト時間を指定
        return requestNotificationPresenceWithTimeout(finishCallback, DEFAULT_TIMEOUT_MS);
    }

    /**
     * 通知設定変更を送信します.
     *
     * 本リクエストは別スレッドで非同期処理を行います。
     *
     * @param json
     * 　　　　　　　パラメータ
     * @param finishCallback
     * 　　　　　　　通信終了時に呼び出すコールバック
     *
     * @return boolean 常にtrue
     *
     */
    public boolean sendNotificationSetting(final JSONObject json,
            final ConnectionFinishCallback finishCallback) {
        LogUtil.methodStart();

        // The JSON passed in becomes the request body through getEntity.
        requestUri = CommonConfiguration.getNotificationSettingUri();
        requestJson = json;
        startConnection(finishCallback);

        LogUtil.methodEnd();
        return true;
    }

    /**
     * リクエスト送信時のパラメータを取得します.
     * 
     * 
     * @return Object null:パラメータなし
     * 
     */
    public Object getRequestJson() {
        // Returns the same JSONObject the caller passed in, or null for a notification presence
        // request or before any request.
        return requestJson;
    }

    /** @return the value of the request JSON under key, or null */
    public Object getRequestParam(String key) {
        // opt yields null for a missing key, so this never throws for a key that is absent.
        return requestJson != null ? requestJson.opt(key) : null;
    }

    /** Called form of {@link #requestPushDetail(JSONObject, ConnectionFinishCallback)}. */
    public boolean sendPushDetailRequest(final JSONObject json, final ConnectionFinishCallback finishCallback) {
        // Same as requestPushDetail, including returning true even when a request is already
        // running.
        return requestPushDetail(json, finishCallback);
    }

    /** Called form of {@link #registerAppInfo(JSONObject, ConnectionFinishCallback)}. */
    public boolean sendTerminalAppInfo(final JSONObject json, final ConnectionFinishCallback finishCallback) {
        // Same as registerAppInfo, including returning true even when a request is already
        // running.
        return registerAppInfo(json, finishCallback);
    }

    /**
     * サービスIDを取得します.
     * @return String
     */
    @Override
    final String getServiceId() {
        LogUtil.methodStart();
        LogUtil.methodEnd();
        // Depends on the context field, which clearReferences nulls once a run ends.
        return CommonConfiguration.getServiceId(context);
    }

    /**
     * Reads the whole body as UTF-8 and parses it as one JSON object. A status of 200 reads the
     * normal stream; any other status reads the error stream. Returns null for an empty body, a
     * parse failure or an I/O error, and each of these failures is only logged.
     */
    final JSONObject readResponseJson(int httpStatusCode) {
        LogUtil.methodStart();
        JSONObject readContent = null;
        BufferedReader br = null;

        try {
            StringBuilder sb = new StringBuilder();

            if (httpStatusCode == 200) {
                br = new BufferedReader(new InputStreamReader(super.getInputStream(), "UTF-8"));
            } else {
                br = new BufferedReader(new InputStreamReader(super.getErrorStream(), "UTF-8"));
            }
            // JSON形式のデータを読み込む
            for (String line = null; (line = br.readLine()) != null;) {
                // readLine drops line endings, so lines are joined without separators. For
                // example, the body {"a": followed by a newline and 1} becomes {"a":1}, which is
                // still valid JSON.
                sb.append(line);
            }
            // An empty body skips parsing and leaves the result null rather than raising a
            // JSONException.
            if (!sb.toString().isEmpty()) {
                readContent = new JSONObject(sb.toString());
            }

        } catch (UnsupportedEncodingException e) {
            // Reached only if the UTF-8 charset is not supported; the result stays null.
            LogUtil.logException(e.getMessage(), e);
        } catch (JSONException e) {
            // パースエラーはログ出力のみ行う
            LogUtil.logException(e.getMessage(), e);
        } catch (IOException e) {
            LogUtil.logException(e.getMessage(), e);
        } finally {
            // JSON形式のデータの読み込み成功でもエラーでも必ず通る。
            if (br != null) {
                // Closing in finally releases the stream after success and after every caught
                // failure alike.
                try {
                    br.close();
                } catch (IOException e) {
                    LogUtil.logException(e.getMessage(), e);
                }
            }
        }
        LogUtil.methodEnd();
        return readContent;
    }

    /**
     * 接続先のホスト名を取得します.
     * 
     * 
     * @return String ホスト名
     * 
     */
    @Override
    final String getHostName() {
        LogUtil.methodStart();

        // Taken from the shared configuration rather than from the request fields, so it is the
        // same for every request type.
        String hostName = CommonConfiguration.getHostName();

        LogUtil.info("hostName:" + hostName);

        return hostName;
    }

    /**
     * 目的のリクエストURIを取得します.
     * 
     * @return String URI
     * 
     */
    @Override
    final String getRequestUri() {
        LogUtil.methodStart();

        LogUtil.info("requestUri:" + requestUri);

        return requestUri;
    }

    /**
     * 通信スレッドが実行中かどうかを返します.
     */
    final boolean isConnectionActive() {
        // Both conditions are needed. The field is null before the first request and after
        // clearReferences, and a finished thread is no longer alive.
        return ((workerThread != null) && workerThread.isAlive());
    }

    /**
     * リクエストヘッダーを作成します.
     * 
     * IMEIと、認証方式に応じた認証情報を設定します。
     * 
     * @return Map リクエストヘッダー
     */
    @Override
    final Map<String, String> getRequestHeaders() {
        // A new map is built on every call, holding the imei header and at most one set of
        // credential headers.
        LogUtil.methodStart();
        String userId = "";
        String password = "";
        String token = "";
        int authType;
        // Copies the credential values from the result of the worker's authenticate call.
        if (authentication != null) {
            userId = authentication.userId;
            password = authentication.password;
            token = authentication.token;
            authType = authentication.authType;
        } else {
            // With no authentication result, type 2 matches neither branch below, so only the imei
            // header is sent.
            authType = 2;
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        // "phone" is the service name for TelephonyManager. When getDeviceId returns null, the
        // imei header is omitted rather than sent empty.
        String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        if (deviceId != null) {
            headers.put(IMEI_KEY, deviceId);
        } else {
            LogUtil.debug("There is no IMEI");
        }
        // Type 1 sends only X-AppToken, and type 0 sends X-AppUserID and X-AppPassword. Any other
        // type, including 2, adds no credential header.
        if (authType == 1) {
            // トークン認証
            headers.put(APP_TOKEN_HEADER, token);
        } else if (authType == 0) {
            // ユーザID・パスワード認証
            headers.put(APP_USER_ID_HEADER, userId);
            // userId and password are sent as two separate headers in the same request.
            headers.put(APP_PASSWORD_HEADER, password);
        }
        LogUtil.methodEnd();
        return headers;
    }

    /**
     * PUSH結果通知要求を送信します.
     *
     * 本リクエストは別スレッドで非同期処理を行います。
     *
     * @param json
     * 　　　　　　　パラメータ
     * @param finishCallback
     * 　　　　　　　通信終了時に呼び出すコールバック
     *
     * @return boolean 常にtrue
     *
     */
    public boolean sendPushResult(final JSONObject json, final ConnectionFinishCallback finishCallback) {
        LogUtil.methodStart();

        // The JSON passed in becomes the request body through getEntity.
        requestUri = CommonConfiguration.getPushResultUri();
        requestJson = json;
        startConnection(finishCallback);

        LogUtil.methodEnd();
        return true;
    }

    /**
     * リクエストボディを作成します.
     * 
     * @return HttpUrlConnectionEntity null:リクエストJSONなし、または作成失敗
     */
    @Override
    final HttpUrlConnectionEntity getEntity() {
        LogUtil.methodStart();
        JsonEntity entity;
        // With no request JSON the method returns null, which is what a notification presence
        // request produces.
        if (requestJson != null) {
            try {
                // Serialised with toString in UTF-8, with the Content-Type header
                // application/json; charset=UTF-8.
                entity = new JsonEntity(requestJson.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.logException(e.getMessage(), e);
                // An unsupported charset yields a null entity rather than an exception escaping
                // this hook.
                entity = null;
            }
        } else {
            entity = null;
        }
        LogUtil.methodEnd();
        return entity;
    }

    /**
     * 端末アプリ情報登録要求を送信します.
     *
     * 本リクエストは別スレッドで非同期処理を行います。
     *
     * @param json
     * 　　　　　　　パラメータ
     * @param finishCallback
     * 　　　　　　　通信終了時に呼び出すコールバック
     *
     * @return boolean 常にtrue
     *
     */
    public boolean registerAppInfo(final JSONObject json, final ConnectionFinishCallback finishCallback) {
        LogUtil.methodStart();

        // The JSON passed in becomes the request body through getEntity.
        requestUri = CommonConfiguration.getAppInfoRegistrationUri();
        requestJson = json;
        startConnection(finishCallback);

        LogUtil.methodEnd();
        return true;
    }

    /**
     * PUSH詳細取得要求を送信します.
     *
     * 本リクエストは別スレッドで非同期処理を行います。
     *
     * @param json
     * 　　　　　　　パラメータ
     * @param finishCallback
     * 　　　　　　　通信終了時に呼び出すコールバック
     *
     * @return boolean 常にtrue
     *
     */
    public boolean requestPushDetail(final JSONObject json, final ConnectionFinishCallback finishCallback) {
        LogUtil.methodStart();

        // The JSON passed in becomes the request body through getEntity.
        requestUri = CommonConfiguration.getPushDetailUri();
        requestJson = json;
        startConnection(finishCallback);

        LogUtil.methodEnd();
        return true;
    }
    
    /**
     * Holds one run's outcome as final fields. result is the category, httpStatus and xTokenResult
     * are the raw values, and headers feed getErrorType.
     */
    public static class RecommendConnectionResponse {
        public final RecommendConnectionResult result;
        /**
         * 応答ステータスを取得できなかった場合は999
         */
        public final int httpStatus;
        /**
         * 1000 when the run did not obtain a token result.
         */
        public final int xTokenResult;
        /**
         * Private and read only by getErrorType.
         */
        private final Map<String, String> headers;
        public final JSONObject content;
          
        /**
         * Builds a successful response with status 200, token result 1000, empty headers and no
         * content. Package-private, and not used by the worker.
         */
        RecommendConnectionResponse() {
            LogUtil.methodStart();
            this.result = RecommendConnectionResult.RESULT_OK;
            this.httpStatus = 200;
            this.xTokenResult = 1000;
            this.headers = new HashMap<String, String>();
            this.content = null;
            LogUtil.methodEnd();
        }

        /**
         * Keeps the headers map and JSON object passed in as they are; the worker passes its own
         * instances.
         */
        RecommendConnectionResponse(RecommendConnectionResult result, int httpStatus, int xTokenResult,
                Map<String, String> headers, JSONObject content) {
            LogUtil.methodStart();
            this.result = result;
            this.httpStatus = httpStatus;
            this.xTokenResult = xTokenResult;
            this.headers = headers;
            this.content = content;
            LogUtil.methodEnd();
        }
        
        
        /**
         * エラー種別を判定します.
         *
         *  @return
         *      ステータスコードが200 OKの場合：TYPE_ERROR_NONE
         *      「X-Framework-Response-Mode」が「X21ERROR」の場合：TYPE_X21ERROR
         *      「X-Framework-Response-Mode」が「XFWERROR」の場合：TYPE_XFWERROR
         *      それ以外：TYPE_OTHER_ERROR
         */
         public RecommendErrorType getErrorType() {
             LogUtil.methodStart();
             // Starts as OTHER, so a non-200 status without a matching header value stays OTHER.
             RecommendErrorType errorType = RecommendErrorType.TYPE_OTHER_ERROR;

             // Status 200 counts as no error whatever the headers say.
             if (httpStatus == 200) {
                 errorType = RecommendErrorType.TYPE_ERROR_NONE;
             } else {
                 // HashMap lookup is case-sensitive, so the key must match the header name
                 // exactly. A failed run with status 999 has an empty map and ends as OTHER.
                 String xFrameWorkError = headers.get(RESPONSE_MODE_HEADER);
                 // For example, status 500 with the header value X21ERROR gives TYPE_X21ERROR,
                 // while status 500 with XFWERROR gives TYPE_XFWERROR.
                 if (X21_ERROR_MODE.equals(xFrameWorkError)) {
                     errorType = RecommendErrorType.TYPE_X21ERROR;
                 } else if (XFW_ERROR_MODE.equals(xFrameWorkError)) {
                     errorType = RecommendErrorType.TYPE_XFWERROR;
                 }
             }
             LogUtil.info("error type: " + errorType);
             return errorType;
        }
        
        
    }

    /**
     * Produced by getErrorType from the HTTP status and the response mode header.
     */
    public static enum RecommendErrorType {
        TYPE_ERROR_NONE, TYPE_OTHER_ERROR, TYPE_XFWERROR, TYPE_X21ERROR;
    }

    /**
     * Set by the worker: RESULT_OK only for status 200, and otherwise one category chosen by the
     * exception caught or SERVER_ERROR.
     */
    public static enum RecommendConnectionResult {
        RESULT_OK, CONNECT_TIMEOUT, RECEIVE_TIMEOUT, SERVER_ERROR, OUT_OF_AREA, AUTHENTICATION, INTERNAL_ERROR, PERMISSION_ERROR, SSL_NOT_CERTIFIED;
    }

    /**
     * Called on the worker thread at most once for each request that actually started.
     */
    public interface ConnectionFinishCallback {
        /**
         * 通信の結果を通知するコールバック
         * 
         * @param response
         * 　　　　　　通信レスポンス
         */
        public void onConnectionFinished(RecommendConnectionResponse response);
    }
    
    /**
     * Carries the nonzero code from checkInternalError, which is 1 to 4.
     */
    static class ConnectionInternalErrorException extends Exception {
        private static final long serialVersionUID = 1L;
        private int errorCode;
        
        public ConnectionInternalErrorException(int errorCode) {
            // The worker's catch does not read this code; only the exception type decides the
            // result.
            this.errorCode = errorCode;
        }
        final int getErrorCode() {
            return errorCode;
        }
    }
    
    /**
     * Request body whose Content-Type header is application/json, with a charset parameter when a
     * charset is given.
     */
    private class JsonEntity extends HttpUrlConnectionEntity {
        private static final String JSON_MEDIA_TYPE = "application/json";
        private static final String CHARSET_PARAM_PREFIX = "; charset=";
        private static final String CONTENT_TYPE_HEADER = "Content-Type";
        private HttpUrlConnectionEntity.Header header;

        public JsonEntity(String content) throws UnsupportedEncodingException {
            super(content);
            header = new HttpUrlConnectionEntity.Header(CONTENT_TYPE_HEADER, JSON_MEDIA_TYPE);
        }

        public JsonEntity(String content, String charset) throws UnsupportedEncodingException {
            super(content, charset);
            // For example, charset "UTF-8" gives the header value "application/json;
            // charset=UTF-8".
            header = new HttpUrlConnectionEntity.Header(CONTENT_TYPE_HEADER, JSON_MEDIA_TYPE + CHARSET_PARAM_PREFIX
                    + charset);
        }

        /**
         * Returns the Content-Type header built in the constructor.
         */
        @Override
        public Header getHeader() {
            return header;
        }
    }


}
