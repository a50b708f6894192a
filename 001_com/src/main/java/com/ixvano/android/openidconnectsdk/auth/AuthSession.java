/*
 * Keeps the client id and secret, the last response and the last error. update applies a new
 * result, and toJsonString and fromJson carry the state through a flat JSON object that holds only
 * non-null fields.
 */
package com.ixvano.android.openidconnectsdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored authorization session: its client and the last authorization response or error.
 * Serialized as JSON by the state store.
 */
public class AuthSession {
    private ClientConfig clientConfig;
    private AuthResponse lastResponse;
    private AuthErrorResponse lastError;

    public AuthSession() {
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public void setClientSecret(String clientSecret) {
        if (clientConfig == null) {
            // With no config yet, one is created with a null client id, so toJsonString then
            // writes only clientSecret.
            clientConfig = new ClientConfig(null, clientSecret);
        } else {
            clientConfig.clientSecret = clientSecret;
        }
    }

    /** A response replaces the previous one and clears an earlier error; an error is kept beside it. */
    public void update(AuthResponse response, AuthErrorResponse error) {
        // A response wins when both are passed: the error argument is ignored and any stored error
        // is cleared. Passing both as null changes nothing.
        if (response != null) {
            lastResponse = response;
            lastError = null;
        } else if (error != null) {
            lastError = error;
        }
    }

    /**
     * All fields sit at the top level, and null fields are left out rather than written as JSON
     * null, so fromJson sees them as absent.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        if (clientConfig != null) {
            JsonHelper.putStringIfNotNull(json, "clientId", clientConfig.clientId);
            JsonHelper.putStringIfNotNull(json, "clientSecret", clientConfig.clientSecret);
        }
        if (lastResponse != null) {
            JsonHelper.putStringIfNotNull(json, "state", lastResponse.state);
            JsonHelper.putStringIfNotNull(json, "code", lastResponse.code);
        }
        if (lastError != null) {
            JsonHelper.putStringIfNotNull(json, "error", lastError.error);
            JsonHelper.putStringIfNotNull(json, "errorDescription", lastError.errorDescription);
        }
        return json.toString();
    }

    /**
     * Malformed text throws JSONException; an empty object {} yields a session whose config,
     * response and error are all null.
     */
    public static AuthSession fromJson(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        AuthSession session = new AuthSession();
        String clientId = JsonHelper.getStringIfDefined(json, "clientId");
        String clientSecret = JsonHelper.getStringIfDefined(json, "clientSecret");
        // A config is built only when at least one of id or secret is present, so a session saved
        // without either restores with getClientConfig returning null.
        if (clientId != null || clientSecret != null) {
            session.clientConfig = new ClientConfig(clientId, clientSecret);
        }
        // has is also true for an explicit JSON null, so a stored null state still yields a
        // response object, with null fields.
        if (json.has("state") || json.has("code")) {
            session.lastResponse = new AuthResponse(JsonHelper.getStringIfDefined(json, "state"),
                    JsonHelper.getStringIfDefined(json, "code"));
        }
        if (json.has("error")) {
            // The error code is not stored; rebuilding the error recomputes it from the error
            // text.
            session.lastError = new AuthErrorResponse(JsonHelper.getStringIfDefined(json, "error"),
                    JsonHelper.getStringIfDefined(json, "errorDescription"));
        }
        return session;
    }
}
