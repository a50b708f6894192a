/*
 * Immutable holder of a token, an auth key and a long expiry; the package-private constructor
 * means only code in this package builds instances.
 */
package jp.co.ixvano.authmodule;

public final class AuthData {

    private final String token;
    private final String authKey;
    private final long expiry;


    AuthData(String token, String authKey, long expiry) {
        this.token = token;
        this.authKey = authKey;
        this.expiry = expiry;
    }

    public String getAuthKey() {
        return this.authKey;
    }

    public String getToken() {
        return this.token;
    }

    public long getExpiry() {
        return this.expiry;
    }
}
