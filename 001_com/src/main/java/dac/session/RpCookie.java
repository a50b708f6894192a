/*
 * Holds the values stored for one RP cookie: an OTP, the auth state in encrypted text form, and a
 * key alias. The constructor that takes an RpAuthState serialises it to JSON and encrypts it with
 * KeyStoreCipher. The string constructor keeps a value that is already encrypted, as read back by
 * RpCookieStore. The OTP has no getter.
 */
package dac.session;

import android.content.Context;

import com.ixvano.android.openidconnectsdk.auth.BrowserUtils;
import com.ixvano.android.openidconnectsdk.auth.RpAuthState;

import logging.Logger;

public class RpCookie {

    private static final String TAG = "S";

    private final String otp;
    private final String authState;
    private final String alias;

    /**
     * コンストラクタ
     */
    public RpCookie(String otp, RpAuthState authState, String alias, Context context) {
        Logger.constructorStartWithParams(TAG, BrowserUtils.getCurrentMethodName(), this, otp, authState, alias, context);

        this.otp = otp;
        // authState must be non-null here. The stored value is null if encryption fails, because
        // KeyStoreCipher.encrypt reports failure with null.
        this.authState = KeyStoreCipher.encrypt(authState.toJsonString()); //aes暗号化した後にb64に変換
        this.alias = alias;

    }

    public String getAlias() {
        Logger.methodStart(TAG, BrowserUtils.getCurrentMethodName(), this);
        Logger.methodEndWithResult(TAG, BrowserUtils.getCurrentMethodName(), this, alias);
        return alias;
    }

    public String getAuthState() {
        Logger.methodStart(TAG, BrowserUtils.getCurrentMethodName(), this);
        Logger.methodEndWithResult(TAG, BrowserUtils.getCurrentMethodName(), this, authState);
        // This returns the encrypted "ciphertext.iv" text; KeyStoreCipher.decrypt recovers the
        // JSON.
        return authState;
    }

    public RpCookie(String otp, String authState, String alias) {
        Logger.constructorStartWithParams(TAG, BrowserUtils.getCurrentMethodName(), this, otp, authState, alias);

        this.otp = otp;
        // The string is assumed to be encrypted already and is stored without encrypting it again.
        this.authState = authState;
        this.alias = alias;
    }

}
