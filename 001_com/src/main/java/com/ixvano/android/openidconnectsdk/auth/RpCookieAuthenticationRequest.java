/*
 * Describes one Rp cookie authentication request and turns it into the query-string URI for its
 * endpoint, as well as into JSON for saving and restoring it. Callers go through Builder. Its
 * constructor takes the four required values and draws a random state, and the optional setters
 * accept null but reject empty strings. build snapshots every value into an instance whose fields
 * are final except the map. toUri appends each field under the query names in Builder's PARAM_
 * constants. toJson and fromJson round-trip the same fields under their own JSON keys, and
 * addParameters copies the values into ApiCallTracker objects for metrics.
 */
package com.ixvano.android.openidconnectsdk.auth;

import static dac.session.Preconditions.checkNotNull;
import static dac.session.Preconditions.checkNullOrNotEmpty;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

import util.UriParamUtils;

/**
 * Rp CookieAuthenticationの情報を保持し、
 * AuthEndpointに必要なパラメータを持ったUriを生成する。
 */
public class RpCookieAuthenticationRequest {
  private static final String TAG = "x";

  /**
   * Base URI for toUri. Any query already present on it stays in front of the parameters that
   * toUri appends.
   */
  @NonNull
  private final Uri rpCookieAuthenticationEndpoint;

  @NonNull
  private final Uri redirectUri;

  @NonNull
  private final Uri authLevelUri;

  @NonNull
  private final String publicKey;

  /*
   * OPTIONAL FIELDS
   */

  @Nullable
  private final String prompt;

  /**
   * The Builder constructor sets this to a random value. fromJson replaces it with the stored one,
   * so a restored request reports the same state through getState.
   */
  @NonNull
  private final String state;

  @Nullable
  private final String serviceKey;

  @Nullable
  private final String authOtp;

  @Nullable
  private final String uiLocales;

  @Nullable
  private final String gap;

  @Nullable
  private final String app;

  @Nullable
  private final String authTpl;

  /**
   * Extra query parameters. Both keys and values must be Strings, because toUri casts each one.
   * The map comes from build, which copies it and wraps it read-only.
   */
  @NonNull
  private Map optionalParams;

  /**
   * Rp Cookie Authentication Requestインスタンスの作成クラス
   */
  public static final class Builder {
    private Uri rpCookieAuthenticationEndpoint;

    private Uri redirectUri;

    private Uri authLevelUri;

    private String publicKey;

    private String prompt;

    private String state;

    private String serviceKey;

    private String authOtp;

    private String uiLocales;

    private String gap;

    private String app;

    private String authTpl;

    /**
     * Starts as an empty map, so build, toJson and toUri all work when setOptionalParams is never
     * called.
     */
    private Map optionalParams = new HashMap<>();

    /**
     * Query names used only by toUri. The JSON keys in toJson are spelled differently, for example
     * "redirectUri" there against "redirect_uri" here, so the two sets must not be mixed up.
     */
    private static final String PARAM_REDIRECT_URI = "redirect_uri";
    private static final String PARAM_STATE = "state";
    private static final String PARAM_PUBLICKEY = "publickey";
    private static final String PARAM_UILOCALES = "ui_locales";
    private static final String PARAM_PROMPT = "prompt";
    private static final String PARAM_GAP = "gap";
    private static final String PARAM_APP = "app";
    private static final String PARAM_AUTH_OTP = "authotp";
    private static final String PARAM_AUTHTPL = "authtpl";
    private static final String PARAM_AUTHLEVEL_URI = "authlevel_uri";

    /**
     * コンストラクタ。
     *
     * @param rpCookieAuthenticationEndpoint Rp Cookieを取得するためのAuthorization Endpoint
     * @param redirectUri Rp CookieAuthentication Responseでリダイレクトを返すしてもらうための
     */
    public Builder(
            @NonNull Uri rpCookieAuthenticationEndpoint,
            @NonNull Uri redirectUri,
            @NonNull Uri authLevelUri,
            @NonNull String publicKey) {
      Logger.logConstructorWithArgs(TAG, "Builder", this, rpCookieAuthenticationEndpoint, redirectUri, authLevelUri, publicKey);

      // The four required values go through their setters, so each one passes the same null check
      // as a later call to that setter.
      setRpCookieAuthenticationUri(rpCookieAuthenticationEndpoint);
      setRedirectUri(redirectUri);
      setAuthLevelUri(authLevelUri);
      setPublicKey(publicKey);

      // The state is drawn last. Every new builder gets a fresh value, including one made by
      // fromJson, which then overwrites it with the saved state.
      setState(generateRandomState());
    }

    /**
     * インスタンス提供。
     *
     * @return RpCookieAuthenticationRequestのインスタンス
     */
    @NonNull
    public RpCookieAuthenticationRequest build() {
      Logger.logMethodStart(TAG, "build", this);
      // optionalParams is copied into a new HashMap before it is wrapped. Changes the caller makes
      // to the map passed to setOptionalParams after build therefore do not reach the request.
      RpCookieAuthenticationRequest request =  new RpCookieAuthenticationRequest(
              rpCookieAuthenticationEndpoint,
              redirectUri,
              prompt,
              state,
              serviceKey,
              authOtp,
              authLevelUri,
              publicKey,
              uiLocales,
              gap,
              app,
              authTpl,
              Collections.unmodifiableMap(new HashMap<>(optionalParams)));
      Logger.logMethodEndWithResult(TAG, "build", this, request);
      return request;
    }

    /**
     * app。
     *
     * @param app app
     * @return builderインスタンス
     */
    @NonNull
    Builder setApp(@Nullable String app) {
      Logger.logMethodStartWithArgs(TAG, "setApp", this, app);
      // checkNullOrNotEmpty keeps null but rejects "". Each optional value is therefore either
      // left unset or non-empty, and the setters below for authOtp, authtpl, gap, prompt,
      // serviceKey, state and uiLocales follow the same rule.
      this.app = checkNullOrNotEmpty(app, "app cannot be empty if defined");
      Logger.logMethodEndWithResult(TAG, "setApp", this, this);
      return this;
    }

    /**
     * 認証レベル。
     *
     * @param authLevelUri 認証レベルURI
     * @return builderインスタンス
     */
    @NonNull
    Builder setAuthLevelUri(@NonNull Uri authLevelUri) {
      Logger.logMethodStartWithArgs(TAG, "setAuthLevelUri", this, authLevelUri);
      // The required URI and key setters use checkNotNull instead. A null value is refused here,
      // at set time, rather than failing later in toUri or toJson.
      this.authLevelUri = checkNotNull(authLevelUri, "authLevel URI cannot be null or empty");
      Logger.logMethodEndWithResult(TAG, "setAuthLevelUri", this, this);
      return this;
    }

    /**
     * authotp。
     *
     * @param authOtp authOtp
     * @return builderインスタンス
     */
    @NonNull
    Builder setAuthOtp(@Nullable String authOtp) {
      Logger.logMethodStartWithArgs(TAG, "setAuthOtp", this, authOtp);
      this.authOtp = checkNullOrNotEmpty(authOtp, "authOtp cannot be empty if defined");
      Logger.logMethodEndWithResult(TAG, "setAuthOtp", this, this);
      return this;
    }

    /**
     * テンプレートパラメータ。
     *
     * @param authTpl authTpl
     * @return builderインスタンス
     */
    Builder setAuthtpl(@Nullable String authTpl) {
      Logger.logMethodStartWithArgs(TAG, "setAuthtpl", this, authTpl);
      this.authTpl = checkNullOrNotEmpty(authTpl, "authtpl cannot be empty if defined");
      Logger.logMethodEndWithResult(TAG, "setAuthtpl", this, this);
      return this;
    }

    /**
     * gapに値を設定する。
     *
     * @param gap gapに与える引数
     * @return builderインスタンス
     */
    @NonNull
    Builder setGap(@Nullable String gap) {
      Logger.logMethodStartWithArgs(TAG, "setGap", this, gap);
      this.gap = checkNullOrNotEmpty(gap, "gap cannot be empty if defined");
      Logger.logMethodEndWithResult(TAG, "setGap", this, this);
      return this;
    }

    /**
     * オプションパラメータを設定する。
     *
     * @param optionalParams URIに追加するオプションパラメータ
     * @return builderインスタンス
     */
    @NonNull
    Builder setOptionalParams(@Nullable Map optionalParams) {
      Logger.logMethodStartWithArgs(TAG, "setOptionalParams", this, optionalParams);
      // A null map is ignored. The map already held stays in place, which is the empty default
      // unless an earlier call replaced it.
      if (optionalParams != null) {
        // Only a read-only view of the caller's map is stored here. The actual copy is made in
        // build.
        this.optionalParams = Collections.unmodifiableMap(optionalParams);
      }
      Logger.logMethodEndWithResult(TAG, "setOptionalParams", this, this);
      return this;
    }

    /**
     * Openid Connectのオプションパラメータであるprompt。
     *
     * @param prompt prompt
     * @return builderインスタンス
     */
    @NonNull
    Builder setPrompt(@Nullable String prompt) {
      Logger.logMethodStartWithArgs(TAG, "setPrompt", this, prompt);
      this.prompt = checkNullOrNotEmpty(prompt, "prompt must be null or non-empty");
      Logger.logMethodEndWithResult(TAG, "setPrompt", this, this);
      return this;
    }

    /**
     * 公開鍵。
     *
     * @param publicKey publicKey
     * @return builderインスタンス
     */
    @NonNull
    Builder setPublicKey(@NonNull String publicKey) {
      Logger.logMethodStartWithArgs(TAG, "setPublicKey", this, publicKey);
      this.publicKey = checkNotNull(publicKey, "publicKey cannot be null or empty");
      Logger.logMethodEndWithResult(TAG, "setPublicKey", this, this);
      return this;
    }

    /**
     * リダイレクトURI。
     *
     * @param redirectUri リダイレクトURI
     * @return builderインスタンス
     */
    @NonNull
    public Builder setRedirectUri(@NonNull Uri redirectUri) {
      Logger.logMethodStartWithArgs(TAG, "setRedirectUri", this, redirectUri);
      this.redirectUri = checkNotNull(redirectUri, "redirect URI cannot be null or empty");
      Logger.logMethodEndWithResult(TAG, "setRedirectUri", this, this);
      return this;
    }

    /**
     * Rp cookie authorization endpoint。
     *
     * @param rpCookieAuthenticationEndpoint Rp cookie authorization endpoint
     * @return builderインスタンス
     */
    @NonNull
    Builder setRpCookieAuthenticationUri(@NonNull Uri rpCookieAuthenticationEndpoint) {
      Logger.logMethodStartWithArgs(TAG, "setRpCookieAuthenticationUri", this, rpCookieAuthenticationEndpoint);
      this.rpCookieAuthenticationEndpoint = checkNotNull(rpCookieAuthenticationEndpoint, "serviceKey must be null or non-empty");
      Logger.logMethodEndWithResult(TAG, "setRpCookieAuthenticationUri", this, this);
      return this;
    }

    /**
     * サービスキー。
     *
     * @param serviceKey サービスキー
     * @return builderインスタンス
     */
    @NonNull
    public Builder setServiceKey(@Nullable String serviceKey) {
      Logger.logMethodStartWithArgs(TAG, "setServiceKey", this, serviceKey);
      this.serviceKey = checkNullOrNotEmpty(serviceKey, "serviceKey must be null or non-empty");
      Logger.logMethodEndWithResult(TAG, "setServiceKey", this, this);
      return this;
    }

    /**
     * state。
     *
     * @param state state
     * @return builderインスタンス
     */
    @NonNull
    Builder setState(@Nullable String state) {
      Logger.logMethodStartWithArgs(TAG, "setState", this, state);
      // Passing null sets state to null and replaces the random value from the constructor.
      // fromJson always passes the stored value read with getString.
      this.state = checkNullOrNotEmpty(state, "state cannot be empty if defined");
      Logger.logMethodEndWithResult(TAG, "setState", this, this);
      return this;
    }

    /**
     * ロケール。
     *
     * @param uiLocales uiLocales
     * @return builderインスタンス
     */
    @NonNull
    Builder setUiLocales(@Nullable String uiLocales) {
      Logger.logMethodStartWithArgs(TAG, "setUiLocales", this, uiLocales);
      this.uiLocales = checkNullOrNotEmpty(uiLocales, "uiLocales cannot be empty if defined");
      Logger.logMethodEndWithResult(TAG, "setUiLocales", this, this);
      return this;
    }
  }

  /**
   * コンストラクタ。
   *
   * @param rpCookieAuthenticationEndpoint
   *   Rp CookieAuthenticationを実行するためのAuthorization Endpoint
   *
   * @param redirectUri Rp CookieAuthentication Responseでリダイレクトを返すしてもらうためのURI
   * @param prompt prompt
   * @param state state
   * @param serviceKey サービスキー
   * @param authOtp authOtp
   * @param authLevelUri 認証レベルURI
   * @param publicKey 公開鍵
   * @param uiLocales ロケール
   * @param gap gap
   * @param app app
   * @param authTpl テンプレートパラメータ
   * @param optionalParams オプションパラメータ
   */
  private RpCookieAuthenticationRequest(
          @NonNull Uri rpCookieAuthenticationEndpoint,
          @NonNull Uri redirectUri,
          @Nullable String prompt,
          @NonNull String state,
          @Nullable String serviceKey,
          @Nullable String authOtp,
          @NonNull Uri authLevelUri,
          @NonNull String publicKey,
          @Nullable String uiLocales,
          @Nullable String gap,
          @Nullable String app,
          @Nullable String authTpl,
          @NonNull Map optionalParams) {
      Logger.logConstructorWithArgs(TAG, "RpCookieAuthenticationRequest", this, rpCookieAuthenticationEndpoint, redirectUri, prompt, state,
              serviceKey, authOtp, authLevelUri, publicKey, uiLocales, gap, app, authTpl, optionalParams);
      this.rpCookieAuthenticationEndpoint = rpCookieAuthenticationEndpoint;
      this.redirectUri = redirectUri;
      this.authLevelUri = authLevelUri;
      this.publicKey = publicKey;

      this.prompt = prompt;
      this.state = state;
      this.serviceKey = serviceKey;
      this.gap = gap;
      this.uiLocales = uiLocales;
      this.authOtp = authOtp;
      this.app = app;
      this.authTpl = authTpl;
      this.optionalParams = optionalParams;
  }

  /**
   * メトリクス系チャンクにRPCookieAuthenticationRequestの集計用項目を追加する。
   *
   * @param metrics メトリクス用チャンク
   * @param metricsConnStart メトリクス用(ConnStart用：prompt,authtpl)
   */
  public void addParameters(
      @Nullable ApiCallTracker metrics,
      @Nullable ApiCallTracker metricsConnStart) {
    Logger.logMethodStartWithArgs(TAG, BrowserUtils.getCurrentMethodName(), null, metrics, metricsConnStart);
    if (metrics != null) {
      // Records the endpoint as it stands, without the query parameters that toUri would add.
      metrics.putParameter("uri", rpCookieAuthenticationEndpoint.buildUpon().toString());
      // The redirect URI is handed over in chunks with a count of 2; how it is split is up to
      // ApiCallTracker.
      metrics.putChunkedParameter("redirectUri", redirectUri.toString(), 2);
      metrics.putParameter("authLevelUri", authLevelUri.toString());
      // Optional values that are null are passed on unchanged. How a null is recorded is up to
      // ApiCallTracker.
      metrics.putParameter("prompt", prompt);
      metrics.putParameter("uiLocales", uiLocales);
      metrics.putParameter("gap", gap);
      metrics.putParameter("app", app);
      metrics.putParameter("authtpl", authTpl);
    }
    // prompt and authtpl also go to the ConnStart tracker, under names with a "ConnStart" suffix.
    // When both trackers are present, metrics.addOptionalParamsFrom runs only after these two
    // puts, so it sees them.
    if (metricsConnStart != null) {
      metricsConnStart.putParameter("promptConnStart", prompt);
      metricsConnStart.putParameter("authtplConnStart", authTpl);
      if (metrics != null) {
        metrics.addOptionalParamsFrom(metricsConnStart);
      }
    }
    Logger.logMethodEnd(TAG, BrowserUtils.getCurrentMethodName(), null);
  }

  /**
   * リダイレクトUri。
   *
   * @return Uriを返す
   */
  @NonNull
  public Uri getRedirectUri() {
    Logger.logMethodStart(TAG, "getRedirectUri", null);
    Logger.logMethodEndWithResult(TAG, "getRedirectUri", null, redirectUri);
    return redirectUri;
  }

  /**
   * サービスキー。
   *
   * @return サービスキーを返す
   */
  @Nullable
  public String getServiceKey() {
    Logger.logMethodStart(TAG, "getServiceKey", null);
    Logger.logMethodEndWithResult(TAG, "getServiceKey", null, serviceKey);
    return serviceKey;
  }

  /**
   * state。
   *
   * @return stateを返す
   */
  @NonNull
  public String getState() {
    Logger.logMethodStart(TAG, "getState", null);
    Logger.logMethodEndWithResult(TAG, "getState", null, state);
    return state;
  }

  /**
   * hasAuthOtpを返す。
   *
   * @return hasAuthOtpを返す
   */
  boolean hasAuthOtp() {
      Logger.logMethodStart(TAG, "hasAuthOtp", this);
      // TextUtils.isEmpty is true for both null and "", so an authOtp that was never set gives
      // false.
      boolean hasAuthotp = !TextUtils.isEmpty(authOtp);
      Logger.logMethodEndWithResult(TAG, "hasAuthOtp", this, hasAuthotp);
      return hasAuthotp;
  }

  /**
   * JSONオブジェクトを返す。
   *
   * @return JSONオブジェクトを返す
   */
  public JSONObject toJson() {
    Logger.logMethodStart(TAG, "jsonSerialize", this);
    JSONObject json = new JSONObject();

    // Required fields use putString, and optional ones use putStringIfNotNull, so an unset option
    // leaves no key. fromJson reads those keys back with getStringIfDefined. The keys "authotp"
    // and "authtpl" are lowercase here and must match the keys fromJson reads.
    JsonHelper.putString(json, "redirectUri", redirectUri.toString());
    JsonHelper.putString(json, "state", state);
    JsonHelper.putString(json, "rpCookieAuthenticationEndpoint", rpCookieAuthenticationEndpoint.toString());
    JsonHelper.putString(json, "authLevelUri", authLevelUri.toString());
    JsonHelper.putString(json, "publicKey", publicKey);
    JsonHelper.putStringIfNotNull(json, "prompt", prompt);
    JsonHelper.putStringIfNotNull(json, "serviceKey", serviceKey);
    JsonHelper.putStringIfNotNull(json, "authotp", authOtp);
    JsonHelper.putStringIfNotNull(json, "uiLocales", uiLocales);
    JsonHelper.putStringIfNotNull(json, "gap", gap);
    JsonHelper.putStringIfNotNull(json, "app", app);
    JsonHelper.putStringIfNotNull(json, "authtpl", authTpl);

    // optionalParams is written even when it is empty, and fromJson reads it back with
    // getStringMap.
    JsonHelper.putJsonObject(json, "optionalParams",
            JsonHelper.mapToJsonObject(optionalParams));
    Logger.logMethodEndWithResult(TAG, "jsonSerialize", this, json);
    return json;
  }

  /**
   * JSON文字列を出力する。
   *
   * @return JSON文字列
   */
  public String toJsonString() {
    Logger.logMethodStart(TAG, "jsonSerializeString", this);
    String jsonString = toJson().toString();
    Logger.logMethodEndWithResult(TAG, "jsonSerializeString", this, jsonString);
    return jsonString;
  }

  /**
   * RP COOKIE AuthorizationRequestを表現するURIを返す。
   *
   * @return Uri型のRP COOKIE AuthorizationRequestを表現するURI
   */
  Uri toUri() {
      Logger.logMethodStart(TAG, "toUri", this);

      Uri.Builder uriBuilder =
              rpCookieAuthenticationEndpoint.buildUpon();

      // Required parameters come first, in a fixed order. Optional ones follow through
      // UriParamUtils, then the map entries. Uri.Builder percent-encodes each value, so
      // redirectUri and authLevelUri travel as encoded strings.
      uriBuilder.appendQueryParameter(Builder.PARAM_REDIRECT_URI, redirectUri.toString());
      uriBuilder.appendQueryParameter(Builder.PARAM_STATE, state);
      uriBuilder.appendQueryParameter(Builder.PARAM_AUTHLEVEL_URI, authLevelUri.toString());
      uriBuilder.appendQueryParameter(Builder.PARAM_PUBLICKEY, publicKey);
      UriParamUtils.appendQueryParameterIfNotNull(uriBuilder, Builder.PARAM_PROMPT, prompt);
      UriParamUtils.appendQueryParameterIfNotNull(uriBuilder, Builder.PARAM_AUTH_OTP, authOtp);
      UriParamUtils.appendQueryParameterIfNotNull(uriBuilder, Builder.PARAM_UILOCALES, uiLocales);
      UriParamUtils.appendQueryParameterIfNotNull(uriBuilder, Builder.PARAM_GAP, gap);
      UriParamUtils.appendQueryParameterIfNotNull(uriBuilder, Builder.PARAM_APP, app);
      UriParamUtils.appendQueryParameterIfNotNull(uriBuilder, Builder.PARAM_AUTHTPL, authTpl);

      // Entries are appended last, in HashMap iteration order, which is not fixed. A key equal to
      // a fixed name such as "state" adds a second value rather than replacing the first. A
      // non-String key or value throws ClassCastException at the cast.
      for (Map.Entry entry : (Set<Map.Entry>) optionalParams.entrySet()) {
        uriBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
      }
      Uri uri = uriBuilder.build();
      Logger.logMethodEndWithResult(TAG, "toUri", this, uri);
      return uri;
    }

    private static String generateRandomState() {
        Logger.logMethodStart(TAG, "generateRandomState", null);
        SecureRandom sr = new SecureRandom();
        // 16 bytes give 128 random bits. URL-safe Base64 with no padding and no wrapping turns
        // them into 22 characters (128 / 6 = 21.3, rounded up), using '-' and '_' instead of '+'
        // and '/', so the value needs no escaping in a query.
        byte[] random = new byte[16];
        sr.nextBytes(random);
    String result = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    Logger.logMethodEndWithResult(TAG, "generateRandomState", null, result);
    return result;
    }

  /**
   * {@link RpCookieAuthenticationRequest}を生成する。
   *
   * @return {@link RpCookieAuthenticationRequest}の新しいインスタンス
   *
   * @throws JSONException JSON文字列が不正な場合
   * @throws IllegalArgumentException 必要なパラメータが足りない場合
   */
  public static RpCookieAuthenticationRequest fromJsonString(String jsonStr)
      throws IllegalArgumentException, JSONException {
    Logger.logMethodStartWithArgs(TAG, "jsonDeserialize", null, jsonStr);

    // Only null is refused here. An empty string reaches the JSONObject constructor, which throws
    // JSONException.
    checkNotNull(jsonStr, "json string cannot be null");

    RpCookieAuthenticationRequest request = fromJson(new JSONObject(jsonStr));
    Logger.logMethodEndWithResult(TAG, "jsonDeserialize", null, request);
    return request;
  }

  /**
   * {@link RpCookieAuthenticationRequest}を生成し、それを返す。
   *
   * @return {@link RpCookieAuthenticationRequest}の新しいインスタンス
   *
   * @throws JSONException JSON文字列が不正な場合
   * @throws IllegalArgumentException 必要なパラメータが足りない場合
   */
  @SuppressWarnings("unflushed")
  public static RpCookieAuthenticationRequest fromJson( JSONObject json)
      throws IllegalArgumentException, JSONException {
    Logger.logMethodStartWithArgs(TAG, "jsonDeserialize", null, json);
    checkNotNull(json, "json cannot be null");

      // The Builder constructor draws a fresh random state, and setState then replaces it with the
      // saved one. Optional keys missing from the JSON come back from getStringIfDefined as null,
      // which each setter accepts.
      RpCookieAuthenticationRequest request =  new Builder(
        JsonHelper.getUri(json, "rpCookieAuthenticationEndpoint"),
        JsonHelper.getUri(json, "redirectUri"),
        JsonHelper.getUri(json, "authLevelUri"),
        JsonHelper.getString(json, "publicKey"))
        .setState(JsonHelper.getString(json, "state"))
        // OPTIONAL
        .setPrompt(JsonHelper.getStringIfDefined(json, "prompt"))
        .setServiceKey(JsonHelper.getStringIfDefined(json, "serviceKey"))
        .setAuthOtp(JsonHelper.getStringIfDefined(json, "authotp"))
        .setUiLocales(JsonHelper.getStringIfDefined(json, "uiLocales"))
        .setGap(JsonHelper.getStringIfDefined(json, "gap"))
        .setApp(JsonHelper.getStringIfDefined(json, "app"))
        .setAuthtpl(JsonHelper.getStringIfDefined(json, "authtpl"))
        .setOptionalParams(JsonHelper.getStringMap(json,"optionalParams"))
        .build();
      Logger.logMethodEndWithResult(TAG, "jsonDeserialize", null, request);
      return request;
  }
}
