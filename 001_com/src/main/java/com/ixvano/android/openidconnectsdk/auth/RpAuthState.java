/*
 * Holds one refresh token string for the Rp cookie flow and moves it between memory and JSON.
 * fromJsonString parses text and passes the result to fromJson, which reads the optional
 * "rpCookieRefreshToken" key. toJson and toJsonString write the token back under that same key, so
 * both sides must keep the key spelled the same. update replaces the token with the one carried by
 * an RpCookieAuthenticationResponse. The package-private getter hands the token to other classes
 * in this package.
 */
package com.ixvano.android.openidconnectsdk.auth;

import static dac.session.Preconditions.checkArgument;
import static dac.session.Preconditions.checkNotEmpty;
import static dac.session.Preconditions.checkNotNull;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

/**
 * Rp認証に必要な情報を保持する。
 */
public class RpAuthState {
    private static final String TAG = "w";

    /**
     * Null until it is loaded from JSON or set by update. While it is null, toJson leaves the key
     * out, so an empty state serializes as "{}" and reads back as null again.
     */
    private String rpCookieRefreshToken;

    /**
     * コンストラクタ.
     */
    RpAuthState() {
        // Package-private, so code outside this package gets instances only through fromJson or
        // fromJsonString.
        Logger.logConstructor(TAG,"RpAuthState", this);
    }

    /**
     * 与えられたJSONオブジェクトを基に{@link RpAuthState}のインスタンスを生成する。
     *
     * @param json JSONデータ
     * @return RpAuthStateのインスタンス
     */
    public static RpAuthState fromJson(JSONObject json) throws JSONException {
        Logger.logMethodStartWithArgs(TAG, "jsonDeserialize", null, json);
        // A null object is refused before any field is read. A JSONObject that lacks the key is
        // accepted and yields a state whose token is null.
        checkNotNull(json, "json cannot be null");
        RpAuthState rpAuthState = new RpAuthState();
        rpAuthState.rpCookieRefreshToken =
                JsonHelper.getStringIfDefined(json, "rpCookieRefreshToken");
        Logger.logMethodEndWithResult(TAG, "jsonDeserialize", null, rpAuthState);
        return rpAuthState;
    }

    /**
     * 与えられたJSONデータから{@link RpAuthState}インスタンスを生成する。
     *
     * @param jsonStr JSONデータ
     * @return RpAuthStateのインスタンス
     */
    public static RpAuthState fromJsonString(String jsonStr) throws JSONException {
        Logger.logMethodStartWithArgs(TAG, "jsonDeserialize", null, jsonStr);
        // An empty string is refused here, before parsing. Malformed text reaches the JSONObject
        // constructor, which throws JSONException.
        checkNotEmpty(jsonStr, "jsonStr cannot be null or empty");

        RpAuthState rpAuthState = fromJson(new JSONObject(jsonStr));
        Logger.logMethodEndWithResult(TAG, "jsonDeserialize", null, rpAuthState);
        return rpAuthState;
    }

    /**
     * {@link RpAuthState#rpCookieRefreshToken}を取得する。
     *
     * @return refresh tokenの文字列
     */
    @SuppressWarnings("unused")
    String getRpCookieRefreshToken() {
        Logger.logMethodStart(TAG, "getRpCookieRefreshToken", this);

        // Both branches return the field's current value. A null result means no token has been
        // stored yet.
        if (rpCookieRefreshToken != null) {
            Logger.logMethodEndWithResult(TAG, "getRpCookieRefreshToken", this, rpCookieRefreshToken);
            return rpCookieRefreshToken;
        }

        Logger.logMethodEndWithResult(TAG, "getRpCookieRefreshToken", this, null);
        return null;
    }

    /**
     * シリアライズしてJSONで出力する。
     *
     * @return シリアライズされたJSONデータ
     */
    public JSONObject toJson() {
        Logger.logMethodStart(TAG, "jsonSerialize", this);
        JSONObject json = new JSONObject();
        JsonHelper.putStringIfNotNull(json, "rpCookieRefreshToken", rpCookieRefreshToken);
        Logger.logMethodEndWithResult(TAG, "jsonSerialize", this, json);
        return json;
    }

    /**
     * シリアライズしてJSON文字列で出力する。
     *
     * @return シリアライズされたJSONデータの文字列
     */
    public String toJsonString() {
        Logger.logMethodStart(TAG, "jsonSerializeString", this);
        // The logged string and the returned string are built by separate toJson calls on the same
        // field, so they hold the same text.
        Logger.logMethodEndWithResult(TAG, "jsonSerializeString", this, toJson().toString());
        return toJson().toString();
    }

    /**
     * {@link RpAuthState}を更新する。
     *
     * @param authResponse 更新時に使用するRp CookieAuthenticationResponse
     * @throws IllegalArgumentException authResponseがnullの場合
     */
    public void update(RpCookieAuthenticationResponse authResponse)
            throws IllegalArgumentException {
        Logger.logMethodStartWithArgs(TAG, "update", this, authResponse);
        checkArgument(authResponse != null, "authResponse should be non-null");
        // The field takes whatever token the response carries. A response built without a token
        // therefore sets the stored token back to null.
        this.rpCookieRefreshToken = authResponse.getToken();
        Logger.logMethodEnd(TAG, "update", this);
    }
}
