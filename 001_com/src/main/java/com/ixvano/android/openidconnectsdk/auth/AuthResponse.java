/*
 * Reads the state and code query parameters from a redirect URI; each is null when the URI lacks
 * it, and a repeated parameter gives its first value.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;

/** An authorization response: the state and code its redirect URI carried. */
public class AuthResponse {
    public final String state;
    public final String code;

    public AuthResponse(String state, String code) {
        this.state = state;
        this.code = code;
    }

    public static AuthResponse fromUri(Uri uri) {
        return new AuthResponse(uri.getQueryParameter("state"), uri.getQueryParameter("code"));
    }
}
