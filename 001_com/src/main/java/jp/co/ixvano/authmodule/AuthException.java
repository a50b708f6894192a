/*
 * Checked exception carrying an integer error code; the message goes to Exception, so getMessage
 * returns it.
 */
package jp.co.ixvano.authmodule;

public final class AuthException extends Exception {
    private final int errorCode;
    private final String message;

    AuthException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
