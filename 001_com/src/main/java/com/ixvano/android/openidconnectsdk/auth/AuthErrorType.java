/*
 * Pairs an error text with a result code; Errors holds the fixed instances, and byError picks one
 * by comparing the text.
 */
package com.ixvano.android.openidconnectsdk.auth;

/** An authorization error with the result code the SDK reports for it. */
public class AuthErrorType {
    public final int code;
    public final String error;

    AuthErrorType(int code, String error) {
        this.code = code;
        this.error = error;
    }

    /** The errors the SDK itself tells apart; -999 stands for any other. */
    public static final class Errors {
        public static final AuthErrorType STATE_MISMATCH = new AuthErrorType(-910, "state_mismatch");
        public static final AuthErrorType OTHER = new AuthErrorType(-999, null);

        private Errors() {
        }

        static AuthErrorType byError(String error) {
            // equals is called on the constant, so a null error gives OTHER without throwing; the
            // match is case-sensitive.
            return STATE_MISMATCH.error.equals(error) ? STATE_MISMATCH : OTHER;
        }
    }
}
