/*
 * Carries the three values returned by the Rp cookie redirect: state, token and rpOtp.
 * Builder.fromUri reads them from the redirect URI's query string, and each setter accepts null
 * but rejects an empty string. build copies whatever has been set into an instance whose fields
 * never change. RpAuthState.update then takes the token from it. The getters are package-private,
 * so only code in this package reads the values.
 */
package com.ixvano.android.openidconnectsdk.auth;

import static dac.session.Preconditions.checkNullOrNotEmpty;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.Logger;

/**
 * Rp Cookieによる認証結果のレスポンスを持つ。
 */
public class RpCookieAuthenticationResponse {
    private static final String TAG = "y";

    private final String state;

    private final String token;

    private final String rpOtp;

    /**
     * RpCookieAuthenticationResponseの生成クラス。
     */
    public final static class Builder {
        private String state;

        private String token;

        private String rpOtp;

        /**
         * Every field starts null, and build checks none of them, so a response can be built with
         * nothing set.
         */
        public Builder() {
        }

        /**
         * RpCookieAuthenticationResponseを生成する。
         *
         * @return RpCookieAuthenticationResponse
         */
        @NonNull
        public RpCookieAuthenticationResponse build() {
            Logger.logMethodStart(TAG, "build", this);
            // Values are passed through unchanged. Any validation happened earlier, in the
            // setters.
            RpCookieAuthenticationResponse response =  new RpCookieAuthenticationResponse(
                    state,
                    token,
                    rpOtp
            );
            Logger.logMethodEndWithResult(TAG, "build", this, response);
            return response;
        }

        /**
         * Uri型からRpAuthorizationResponseの作成をする。
         *
         * @param uri Rp Authorization ResponseのURI
         * @return Builder
         */
        @SuppressWarnings("UnusedReturnValue")
        @NonNull
        Builder fromUri(@NonNull Uri uri) {
            Logger.logMethodStartWithArgs(TAG, "fromUri", this, uri);
            // Uri.getQueryParameter returns the decoded value, or null when the name is absent. A
            // missing value therefore stays null, while "token=" with nothing after it gives ""
            // and fails the setter's check.
            setState(uri.getQueryParameter("state"));
            setToken(uri.getQueryParameter("token"));
            setRpOtp(uri.getQueryParameter("rpotp"));
            Logger.logMethodEndWithResult(TAG, "fromUri", this, this);
            return this;
        }

        /**
         * rpOtp。
         *
         * @param rpOtp rpOtp
         * @return Builder
         */
        Builder setRpOtp(String rpOtp) {
            Logger.logMethodStartWithArgs(TAG, "setRPOtp", this, rpOtp);
            // Same rule as the other setters: null is allowed, so an absent rpotp simply leaves
            // the field null.
            checkNullOrNotEmpty(rpOtp, "authorizationCode must not be empty");
            this.rpOtp = rpOtp;
            Logger.logMethodEndWithResult(TAG, "setToken", this, this);
            return this;
        }

        /**
         * state。
         *
         * @param state state
         * @return Builder
         */
        Builder setState(String state) {
            Logger.logMethodStartWithArgs(TAG, "setState", this, state);
            checkNullOrNotEmpty(state, "state must not be empty");
            this.state = state;
            Logger.logMethodEndWithResult(TAG, "setState", this, this);
            return this;
        }

        /**
         * token。
         *
         * @param token token
         * @return Builder
         */
        Builder setToken(String token) {
            Logger.logMethodStartWithArgs(TAG, "setToken", this, token);
            checkNullOrNotEmpty(token, "token must not be empty");
            this.token = token;
            Logger.logMethodEndWithResult(TAG, "setToken", this, this);
            return this;
        }
    }

    /**
     * rpOtpを返す。
     *
     * @return rpOtp
     */
    @SuppressWarnings("WeakerAccess")
    String getRpOtp() {
        Logger.logMethodStart(TAG, "getRpOtp", this);
        Logger.logMethodEndWithResult(TAG, "getRpOtp", this, rpOtp);
        return rpOtp;
    }

    /**
     * stateを返す。
     *
     * @return state
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    String getState() {
        Logger.logMethodStart(TAG, "getState", this);
        Logger.logMethodEndWithResult(TAG, "getState", this, state);
        return state;
    }

    /**
     * tokenを返す。
     *
     * @return token
     */
    String getToken() {
        Logger.logMethodStart(TAG, "getToken", this);
        Logger.logMethodEndWithResult(TAG, "getToken", this, token);
        return token;
    }

    /**
     * コンストラクタ。
     *
     * @param state state
     * @param token token
     * @param rpOtp rpOtp
     */
    private RpCookieAuthenticationResponse(String state,
                                           String token,
                                           String rpOtp) {
        // Private, so Builder.build is the only way to create an instance.
        Logger.logConstructorWithArgs(TAG, "RPCookieAuthenticationResponse", this, state, token, rpOtp);
        this.state = state;
        this.token = token;
        this.rpOtp = rpOtp;
    }
}
