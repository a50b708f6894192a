/*
 * Callback interface with an AuthOption filter and separate success (AuthData) and error (code,
 * message) notifications.
 */
package jp.co.ixvano.authmodule;

public interface AuthCallback {

    boolean accepts(AuthOption option);

    void onSuccess(AuthData data);

    void onError(int errorCode, String message);
}
