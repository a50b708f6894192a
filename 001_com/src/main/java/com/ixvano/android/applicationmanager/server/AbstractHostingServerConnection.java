/*
 * Sends authenticated HTTPS requests to the hosting server and fills in the request parts that
 * AbstractHttpsConnection asks for through its overridden methods. authenticateAndSend and
 * sendWithHandler first obtain an ApplicationAuthentication from a native wrapper, unless state is
 * 1, and then call connect(mode). getRequestProperties builds the headers from that
 * authentication, the endpoint path, the attempt count, a package version code, a formatted device
 * ID and the build fingerprint. The state, attemptCount and authentication fields are shared
 * across calls on one instance. Subclasses supply the request path and body by overriding
 * getRequestPath and buildRequestEntity, which both return null here.
 */
package com.ixvano.android.applicationmanager.server;

import LiteralStrings.StringCipher;
import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.auth.AuthenticationException;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthentication;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthenticationWrapper;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthenticationWrapperNative;
import com.ixvano.android.applicationmanager.auth.openidsdk.OpenIdSdkException;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.PackageManagerCompat;
import com.ixvano.android.applicationmanager.util.Utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

abstract class AbstractHostingServerConnection extends AbstractHttpsConnection {

    /** 認証状態 */
    private int state = 0;

    /**
     * Kept unchanged and passed to authWrapper.createAuthentication on each authentication.
     */
    private ApplicationAuthenticationService.AuthServiceTriggerType triggerType;

    /**
     * Holds the useTS constructor flag, passed as the third argument to
     * authWrapper.createAuthentication.
     */
    private boolean skipPrompt;

    private boolean verifySignature;
    
    /**
     * Used for package lookup, the phone-state permission check, the telephony service, settings
     * storage and the user agent.
     */
    protected Context context;

    /** 接続試行回数 */
    private int attemptCount = 0;

    /** 認証結果を表す ApplicationAuthentication */
    private ApplicationAuthentication authentication;

    /**
     * Created once per connection in the constructor and reused by every createAuthentication
     * call.
     */
    private ApplicationAuthenticationWrapper authWrapper;
    
    /**
     * get new instance
     * @param context コンテキスト
     * @param triggerType サービス要求元の種別
     * @param useTS 認証モジュールへ渡すフラグ
     * @param verifySignature 認証モジュールへ渡すフラグ
     */
    AbstractHostingServerConnection(Context context, ApplicationAuthenticationService.AuthServiceTriggerType triggerType,
            boolean useTS, boolean verifySignature) {
        this.context = context;
        this.triggerType = triggerType;
        this.skipPrompt = useTS;
        this.verifySignature = verifySignature;
        // The wrapper is bound to the same context as the connection.
        authWrapper = new ApplicationAuthenticationWrapperNative(context);
    }


    /**
     * 認証結果を文字列で返す。
     * 
     * @return String 認証結果を表す文字列
     */
    @Override
    String getCookie() {
        // The superclass result is discarded; the cookie is the auth code of the current
        // authentication.
        super.getCookie();
        LogUtil.start();

        // Before any authentication exists there is no cookie, so the request goes without one.
        if (authentication == null) {
            LogUtil.end();
            return null;
        }

        LogUtil.end();
        return authentication.getAuthCode();
    }

    /**
     * Logs a decoded label followed by the new value, then stores it. Any int is accepted, but
     * only 1 changes how later sends behave.
     */
    void setState(int state) {
        StringBuilder builder = new StringBuilder();
        int step;
        int base;
        if (Integer.parseInt("0") != 0) {
            base = 0;
            step = 14;
        } else {
            base = 27;
            step = 9;
        }
        int key;
        int seed;
        if (step != 0) {
            key = base * base;
            seed = StringCipher.seed();
        } else {
            key = 1;
            seed = 1;
        }
        // Since Integer.parseInt("0") is 0, base is 27, so the key passed to StringCipher.decode
        // is 27 * 27 = 729.
        String message = StringCipher.decode(key, seed * 4 % seed != 0 ? StringDecoder.decode("", 125) : "");
        if (Integer.parseInt("0") == 0) {
            builder.append(message);
            builder.append(state);
        }
        LogUtil.debug(builder.toString());
        // Assigned after the log line, so the log always shows the value being set.
        this.state = state;
    }

    /**
     * リクエストヘッダを生成
     */
    @Override
    Map getRequestProperties() {
        // Integer.parseInt("0") is 0, so every branch here takes its else path. identifier and
        // credential start as empty strings and are replaced once authentication is present.
        int parseInt = Integer.parseInt("0");
        String sessionKey = "";
        int step;
        String identifier;
        if (parseInt != 0) {
            step = 8;
            identifier = null;
        } else {
            step = 14;
            identifier = "";
        }
        String credential = step != 0 ? "" : null;
        // Works on a local copy of the field, though later reads go through this.authentication
        // again.
        ApplicationAuthentication authentication = this.authentication;
        String numberText = "0";
        int factor = 5;
        int authType;
        
        // 認証情報を authentication から取得する。
        if (authentication != null) {
            String text;
            int count;
            AbstractHostingServerConnection connection;
            if (Integer.parseInt("0") != 0) {
                text = "0";
                count = 15;
                connection = null;
                identifier = null;
            } else {
                // With a non-null authentication, its identifier, credential and sessionKey are
                // copied, and authType decides which of them are sent.
                identifier = authentication.identifier;
                connection = this;
                text = "0";
                count = 5;
            }
            if (count != 0) {
                credential = connection.authentication.credential;
                text = "0";
            } else {
                credential = null;
            }
            sessionKey = Integer.parseInt(text) != 0 ? null : this.authentication.sessionKey;
            authType = this.authentication.authType;
        } else {
            // Without an authentication, authType 2 matches neither branch below, so no
            // authentication header is added.
            authType = 2;
        }
        // Values may be null, for example a null sessionKey on an authentication of type 1.
        HashMap properties = new HashMap<>();
        int logSeed = 1;
        // 認証形態によりヘッダの内容を変更
        if (authType == 1) {
            int seed = StringCipher.seed();
            properties.put(StringCipher.decode(451, seed * 2 % seed != 0 ? StringCipher.decode(38, "") : ""),
                    sessionKey);
        } else if (authType == 0) {
            int seed = StringCipher.seed();
            properties.put(StringCipher.decode(138, seed * 5 % seed == 0 ? "" : StringCipher.decode(82, "")),
                    identifier);
            int seed2 = StringCipher.seed();
            properties.put(StringCipher.decode(93, seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 45) : ""),
                    credential);
        }

        // エンドポイント
        int endpointSeed = StringCipher.seed();
        // The endpoint value comes from getEndpointPath, which by default is the path part of
        // getUrl.
        properties.put(StringCipher.decode(5,
                endpointSeed * 5 % endpointSeed != 0 ? StringCipher.decode(58, "") : ""), getEndpointPath());
        // 再送回数
        int attemptSeed = StringCipher.seed();
        // Reading the retry count does not advance it: getTryCount returns attemptCount as last
        // set by authenticateAndSend, and logs it.
        properties.put(StringCipher.decode(4,
                attemptSeed * 5 % attemptSeed != 0 ? StringDecoder.decode("", 28) : ""), getTryCount());
        // パッケージのバージョンコード
        
        int versionCode;
        if (Integer.parseInt("0") != 0) {
            versionCode = 1;
        } else {
            // Stays 0 if the package lookup below throws NameNotFoundException.
            versionCode = 0;
        }
        PackageManager pm = context.getPackageManager();
        int telephonyStep = 7;
        int logStep = 3;
        try {
            int key;
            int seed;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                seed = 1;
            } else {
                seed = StringCipher.seed();
                key = 1537;
            }
            // The package name is produced by StringCipher.decode and then looked up through
            // PackageManagerCompat with flags 0.
            String packageNameAm = StringCipher.decode(key, seed * 4 % seed != 0 ? StringDecoder.decode("", 92) : "");
            versionCode = CommonUtil.getVersionCode(
                    Integer.parseInt("0") != 0 ? null : PackageManagerCompat.getPackageInfo(packageNameAm, 0, pm));
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder builder = new StringBuilder();
            int key;
            int count;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                count = 7;
            } else {
                key = 217;
                count = 15;
            }
            int seed;
            int multiplier;
            int divisor;
            if (count != 0) {
                seed = StringCipher.seed();
                multiplier = 3;
                divisor = seed;
            } else {
                seed = 1;
                divisor = 1;
                multiplier = 1;
            }
            LogUtil.warn(builder.append(StringCipher.decode(key,
                    seed * multiplier % divisor != 0 ? StringDecoder.decode("", 78) : ""))
                    .append(e.toString()).toString());
        }
        StringBuilder builder = new StringBuilder();
        int parseInt1 = Integer.parseInt("0");
        int imeiKey = 6;
        int versionLow;
        int versionHigh;
        int versionCount;
        if (parseInt1 != 0) {
            versionLow = 0;
            versionHigh = 0;
            versionCount = 11;
        } else {
            versionLow = 113;
            versionHigh = 71;
            versionCount = 6;
        }
        int versionSeed;
        int versionKey;
        int versionDivisor;
        if (versionCount != 0) {
            versionSeed = StringCipher.seed();
            versionKey = versionHigh + versionLow;
            versionDivisor = versionSeed;
        } else {
            versionSeed = 1;
            versionKey = 1;
            versionDivisor = 1;
        }
        // Debug-logs the version code before it is added as a header.
        LogUtil.debug(builder.append(StringCipher.decode(versionKey,
                versionSeed * 4 % versionDivisor != 0 ? StringCipher.decode(50, "") : ""))
                .append(versionCode).toString());
        int versionKeySeed = StringCipher.seed();
        // The version code is sent as a decimal string, for example "0" when the package was not
        // found.
        properties.put(StringCipher.decode(4,
                versionKeySeed * 4 % versionKeySeed != 0 ? StringCipher.decode(49, "") : ""),
                String.valueOf(versionCode));
        Integer.parseInt("0");

        // imei
        String imei;
        // The device ID is read only when the READ_PHONE_STATE permission is held. Otherwise a
        // warning is logged, imei stays null and its header is left out.
        if (CommonUtil.hasReadPhoneStatePermission(this.context)) {
            Context context = this.context;
            int count;
            int key;
            if (Integer.parseInt("0") != 0) {
                count = 9;
                key = 1;
            } else {
                key = 104;
                count = 15;
            }
            int seed;
            int divisor;
            int multiplier;
            if (count != 0) {
                seed = StringCipher.seed();
                divisor = seed;
                multiplier = 4;
            } else {
                seed = 1;
                divisor = 1;
                multiplier = 1;
            }
            // The system service name comes from StringCipher.decode, and the result is cast to
            // TelephonyManager.
            String serviceName = StringCipher.decode(key,
                    seed * multiplier % divisor == 0 ? "" : StringDecoder.decode("", 39));
            TelephonyManager tm;
            String text;
            if (Integer.parseInt("0") != 0) {
                telephonyStep = 12;
                text = "0";
                tm = null;
            } else {
                tm = (TelephonyManager) context.getSystemService(serviceName);
                text = "0";
            }
            String deviceId;
            if (telephonyStep != 0) {
                // telephonyStep starts at 7, so this branch runs and reads the ID through
                // Utils.getDeviceId.
                deviceId = Utils.getDeviceId(tm);
                text = "0";
                telephonyStep = 0;
            } else {
                telephonyStep += 11;
                deviceId = null;
            }
            StringBuilder buf;
            if (Integer.parseInt(text) != 0) {
                telephonyStep += 13;
                buf = null;
            } else {
                buf = new StringBuilder();
                telephonyStep += 10;
                text = "0";
            }
            int prefixKey;
            if (telephonyStep != 0) {
                text = "0";
                prefixKey = 3;
            } else {
                prefixKey = 1;
            }
            int prefixSeed;
            int prefixDivisor;
            int prefixMultiplier;
            if (Integer.parseInt(text) != 0) {
                prefixSeed = 1;
                prefixDivisor = 1;
                prefixMultiplier = 1;
            } else {
                prefixSeed = StringCipher.seed();
                prefixMultiplier = 2;
                prefixDivisor = prefixSeed;
            }
            String prefix = StringCipher.decode(prefixKey,
                    prefixSeed * prefixMultiplier % prefixDivisor != 0 ? StringDecoder.decode("", 19) : "");
            int appendStep;
            if (Integer.parseInt("0") != 0) {
                numberText = "0";
                appendStep = 6;
            } else {
                // The raw ID is logged here, before it is formatted.
                buf.append(prefix);
                buf.append(deviceId);
                appendStep = 5;
            }
            int base;
            if (appendStep != 0) {
                LogUtil.debug(buf.toString());
                base = 33;
                numberText = "0";
            } else {
                base = 0;
            }
            int doneSeed;
            int doneKey;
            if (Integer.parseInt(numberText) != 0) {
                doneSeed = 1;
                doneKey = 1;
            } else {
                doneKey = base * 49;
                doneSeed = StringCipher.seed();
            }
            LogUtil.debug(StringCipher.decode(doneKey,
                    doneSeed * 2 % doneSeed != 0 ? StringCipher.decode(36, "") : ""));
            // The header value is the formatted ID, which may still be null; the check below
            // covers that case.
            imei = CommonUtil.formatDeviceId(deviceId);
        } else {
            int seed;
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                divisor = 1;
                key = 1;
            } else {
                seed = StringCipher.seed();
                key = 75;
                divisor = seed;
            }
            LogUtil.warn(StringCipher.decode(key, seed * 5 % divisor != 0 ? StringDecoder.decode("", 19) : ""));
            imei = null;
        }
        // A null ID produces only a warning and no header, unlike the auth headers, which are put
        // in even when their value is null.
        if (imei == null) {
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                key = 1;
            } else {
                logSeed = StringCipher.seed();
                key = 779;
                divisor = logSeed;
            }
            LogUtil.warn(StringCipher.decode(key,
                    logSeed * 4 % divisor != 0 ? StringCipher.decode(109, "") : ""));
        } else {
            StringBuilder buf = new StringBuilder();
            if (Integer.parseInt("0") != 0) {
                imeiKey = 1;
                logStep = 10;
            }
            int divisor;
            if (logStep != 0) {
                logSeed = StringCipher.seed();
                divisor = logSeed;
            } else {
                divisor = 1;
                factor = 1;
            }
            LogUtil.debug(buf.append(StringCipher.decode(imeiKey,
                    logSeed * factor % divisor == 0 ? "" : StringDecoder.decode("", 66)))
                    .append(imei).toString());
            // Reached only with a non-null formatted ID, which is sent under its own header.
            int seed = StringCipher.seed();
            properties.put(StringCipher.decode(-32, seed * 4 % seed == 0 ? "" : StringCipher.decode(49, "")),
                    imei);
        }

        // fingerprint
        String model = CommonUtil.formatFingerprint(Build.FINGERPRINT);
        int modelSeed = StringCipher.seed();
        properties.put(StringCipher.decode(103, modelSeed * 5 % modelSeed == 0 ? "" : StringCipher.decode(89, "")),
                model);
        
        return properties;
    }
    
    @Override
    String getUserAgent() {
        // The user agent is resolved on every call from CommonConfiguration with this connection's
        // context.
        return CommonConfiguration.getUserAgent(context);
    }

    /**
     * 認証処理を行う。
     * 
     * @param mode
     *            リクエスト方法
     * @param handler
     *            認証結果を処理する Handler を指定する。
     * @param tsOaj
     *            TSのJWT
     * @param isRedownload
     *            設定を更新するかどうか
     */
    void authenticateAndSend(int mode, Handler handler, String tsOaj, boolean isRedownload)
            throws IOException, OpenIdSdkException, AuthenticationException {
        // Steps run in this order: the authentication is created unless state is 1, attemptCount
        // advances, settings are saved if requested, then connect runs. For example, attemptCount
        // goes from 0 to 1 and from 98 to 99, and 99 wraps back to 1. handler must be non-null
        // whenever a new authentication is created, since its looper is read.
        if (state != 1) {
            // 指定された handler を持つ ApplicationAuthentication の
            // インスタンスを作成する。
            authentication = createAuthentication(new Handler(handler.getLooper()), tsOaj);
        }

        // 試行回数は 1～99 の範囲で循環させる
        attemptCount = (Integer.parseInt("0") != 0 ? 1 : attemptCount % 99) + 1;

        // Re-download stores the current result of CommonUtil.checkSetting: true if it passes,
        // false otherwise.
        if (isRedownload) {
            if (CommonUtil.checkSetting(context)) {
                CommonUtil.saveSetting(context, true);
            } else {
                CommonUtil.saveSetting(context, false);
            }
        }
        // Headers are built from the authentication and attempt count set above.
        connect(mode);
    }


    /**
     * Sends without creating an authentication or advancing attemptCount, so headers reuse the
     * current authentication, or none if it is still null.
     */
    void sendRequest(int mode) throws IOException, OpenIdSdkException {
        connect(mode);
    }

    /**
     * 
     * @param mode
     * @param handler
     * @param serverTrustSignedNonce 
     */
    void sendWithHandler(int mode, Handler handler, String serverTrustSignedNonce)
            throws IOException, OpenIdSdkException, AuthenticationException {

        // Same as authenticateAndSend but without advancing attemptCount or saving settings, so
        // the retry-count header keeps its previous value.
        if (state != 1) {
            authentication = createAuthentication(new Handler(handler.getLooper()), serverTrustSignedNonce);
        }
        // リクエストを送信する
        connect(mode);
    }

    /**
     * 引数に従って ApplicationAuthentication オブジェクトを生成する。 継承先でオーバーライド可能。
     * 
     * @param handler
     * @param serverTrustSignedNonce 
     * @return 生成した ApplicationAuthentication
     */
    ApplicationAuthentication createAuthentication(Handler handler, String serverTrustSignedNonce)
            throws AuthenticationException {
        // Passes the stored trigger type and flags, false, and this connection's content type to
        // the native wrapper. Any AuthenticationException is passed on to the caller.
        return authWrapper.createAuthentication(handler, triggerType, skipPrompt, verifySignature,
                serverTrustSignedNonce, false, getContentType());
    }

    /**
     * 認証結果を取得する
     * 
     * @return ApplicationAuthentication 認証結果
     */
    public ApplicationAuthentication getAuthentication() {
        LogUtil.start();
        LogUtil.end();
        // May be null if no authentication has been created yet.
        return authentication;
    }


    public Integer getResultCode() {
        // getResultCode and getServerResultCode both return the same parsed header value.
        return getResponseResultCode();
    }

    /** Called form of {@link #getResponseResultCode()}. */
    Integer getServerResultCode() {
        return getResponseResultCode();
    }

    /** @return the result code header of the response, or null */
    Integer getResponseResultCode() {
        // The header name comes from StringCipher.decode. A null or non-numeric header value makes
        // parsing throw, and any exception is turned into a null result.
        try {
            int seed;
            int key;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                key = 1;
            } else {
                seed = StringCipher.seed();
                key = 93;
            }
            return Integer.parseInt(getHeader(StringCipher.decode(key,
                    seed * 5 % seed != 0 ? StringDecoder.decode("", 8) : "")));
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 再送回数を取得
     */
    String getAttemptCount() {
        // Logs a decoded label followed by attemptCount at info level and returns its decimal text
        // without changing it.
        StringBuilder builder = new StringBuilder();
        int parseInt = Integer.parseInt("0");
        int count = 1;
        int step;
        int key;
        if (parseInt != 0) {
            step = 4;
            key = 1;
        } else {
            key = 77;
            step = 2;
        }
        int seed;
        int multiplier;
        int divisor;
        if (step != 0) {
            seed = StringCipher.seed();
            multiplier = 3;
            divisor = seed;
        } else {
            seed = 1;
            divisor = 1;
            multiplier = 1;
        }
        String prefix = StringCipher.decode(key,
                seed * multiplier % divisor == 0 ? "" : StringCipher.decode(104, ""));
        int logStep;
        if (Integer.parseInt("0") != 0) {
            logStep = 13;
        } else {
            builder.append(prefix);
            count = attemptCount;
            logStep = 5;
        }
        if (logStep != 0) {
            LogUtil.info(builder.append(count).toString());
        }
        // For example, after three authenticateAndSend calls on a fresh instance this returns "3".
        return String.valueOf(attemptCount);
    }
    
    /**
     * API宛て用のエンドポイントを取得する。 <br>
     * ・继承先の接続先用に调整してください
     */
    String getEndpointPath() {
        // The endpoint header follows this method, so a subclass that overrides it changes only
        // that header, not the URL the request goes to.
        return getServerPath();
    }

    /** Endpoint path of the request: by default the path of its URL. */
    String getServerPath() {
        // Takes only the path component of getUrl, so the query and host are not included.
        return Uri.parse(getUrl()).getPath();
    }

    /** Path (or full URL) of the request, resolved against the configured base address. */
    String getRequestPath() {
        // With the default null, getServerUrl and getUrl both return null.
        return null;
    }

    /** Hosting type of a client that names one. */
    String getHostingType() {
        return null;
    }

    /** Whether the alternate request path is used; clients that have one decide. */
    boolean isAlternatePath() {
        return false;
    }

    @Override
    public String getUrl() {
        return getServerUrl();
    }

    /** @return the request URL: the request path resolved against the configured base address */
    protected String getServerUrl() {
        // java.net.URL resolves the path against the configured base: a relative path is appended
        // to the base's directory, and a full URL in path replaces the base.
        String path = getRequestPath();
        if (path == null) {
            return null;
        }
        try {
            return new URL(new URL(CommonConfiguration.getBaseUrl()), path).toString();
        } catch (MalformedURLException e) {
            LogUtil.warn(e.toString());
            return path;
        }
    }

    /** Service version of a client that sends one. */
    protected String getServiceVersion() {
        return null;
    }

    /** Retry count sent with the request: by default the attempt count. */
    String getTryCount() {
        return getAttemptCount();
    }

    @Override
    HttpUrlConnectionEntity getEntity() {
        // The body comes from createRequestEntity and then buildRequestEntity, which sends no body
        // unless a subclass overrides one of them.
        return createRequestEntity();
    }

    /** Request body: by default the one the client builds. */
    protected HttpUrlConnectionEntity createRequestEntity() {
        return buildRequestEntity();
    }

    /** Request body a client builds; null sends none. */
    HttpUrlConnectionEntity buildRequestEntity() {
        return null;
    }

    /** Called form of {@link #authenticateAndSend(int, Handler, String, boolean)}. */
    void connect(int mode, Handler handler, String nonce, boolean isRedownload)
            throws IOException, OpenIdSdkException, AuthenticationException {
        // Passes nonce as the tsOaj argument and otherwise changes nothing.
        authenticateAndSend(mode, handler, nonce, isRedownload);
    }

    /** Sends the request again to the redirect target, with the authentication already held. */
    void requestRedirect(int mode) throws IOException, OpenIdSdkException {
        // Sends through sendRequest, so no new authentication is created and attemptCount is not
        // advanced.
        sendRequest(mode);
    }

    /**
     * <pre>
     * 認証処理中の判定を行う。
     * </pre>
     * 
     * @return 認証処理中:true
     */
    protected boolean isAuthPending() {
        // Returns true only when an authentication exists and its authType is 2. It logs the type,
        // then the result with an end marker.
        LogUtil.start();
        ApplicationAuthentication authentication = this.authentication;
        int step = 7;
        int multiplier = 2;
        int key = 3;
        int seed = 1;
        boolean isSuccess;
        if (authentication != null) {
            StringBuilder builder = new StringBuilder();
            int count;
            int typeKey;
            if (Integer.parseInt("0") != 0) {
                count = 14;
                typeKey = 1;
            } else {
                typeKey = 1161;
                count = 7;
            }
            int typeSeed;
            int typeMultiplier;
            int typeDivisor;
            if (count != 0) {
                typeSeed = StringCipher.seed();
                typeMultiplier = 3;
                typeDivisor = typeSeed;
            } else {
                typeSeed = 1;
                typeDivisor = 1;
                typeMultiplier = 1;
            }
            String prefix = StringCipher.decode(typeKey,
                    typeSeed * typeMultiplier % typeDivisor == 0 ? "" : StringCipher.decode(36, ""));
            int parseInt = Integer.parseInt("0");
            String text = null;
            int appendStep;
            ApplicationAuthentication current;
            if (parseInt != 0) {
                appendStep = 11;
                current = null;
            } else {
                builder.append(prefix);
                current = this.authentication;
                appendStep = 2;
            }
            LogUtil.debug(appendStep != 0 ? builder.append(current.authType).toString() : text);
            // The type is read again from the field rather than from the local copy, so the field
            // must still be non-null here.
            if (this.authentication.authType == 2) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } else {
            int nullSeed;
            int nullDivisor;
            int nullKey;
            if (Integer.parseInt("0") != 0) {
                nullSeed = 1;
                nullDivisor = 1;
                nullKey = 1;
            } else {
                nullSeed = StringCipher.seed();
                nullKey = 121;
                nullDivisor = nullSeed;
            }
            LogUtil.debug(StringCipher.decode(nullKey,
                    nullSeed * 3 % nullDivisor != 0 ? StringCipher.decode(43, "") : ""));
            // Without an authentication, nothing is pending and false is returned after a debug
            // line.
            isSuccess = false;
        }
        StringBuilder builder = new StringBuilder();
        if (Integer.parseInt("0") != 0) {
            key = 1;
        } else {
            step = 5;
        }
        int divisor;
        if (step != 0) {
            seed = StringCipher.seed();
            divisor = seed;
        } else {
            divisor = 1;
            multiplier = 1;
        }
        String prefix = StringCipher.decode(key,
                seed * multiplier % divisor != 0 ? StringCipher.decode(93, "") : "");
        if (Integer.parseInt("0") == 0) {
            builder.append(prefix);
            builder.append(isSuccess);
        }
        // The result is logged on every path, whether or not an authentication exists.
        LogUtil.endWithMessage(builder.toString());

        return isSuccess;
    }    
}
