/*
 * Mutable holder of the client id and secret, either of which may be null; AuthSession changes the
 * secret in place.
 */
package com.ixvano.android.openidconnectsdk.auth;

/** The client an authorization session belongs to. */
public class ClientConfig {
    public String clientId;
    public String clientSecret;

    public ClientConfig(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
