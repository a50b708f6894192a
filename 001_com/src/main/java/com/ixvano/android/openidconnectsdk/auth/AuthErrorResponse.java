/*
 * Takes the error and error_description query parameters from a redirect URI and derives the
 * numeric code from the error text through AuthErrorType.Errors.byError.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;

/** An authorization error response: the error its redirect URI carried and the SDK's code for it. */
public class AuthErrorResponse {
    public final String error;
    public final String errorDescription;
    public final int errorCode;

    AuthErrorResponse(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
        // Only state_mismatch maps to its own code; any other error text, or null, gets the code
        // of OTHER.
        this.errorCode = AuthErrorType.Errors.byError(error).code;
    }

    public static AuthErrorResponse parse(Uri uri) {
        return new AuthErrorResponse(uri.getQueryParameter("error"), uri.getQueryParameter("error_description"));
    }
}
