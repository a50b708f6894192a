/*
 * Unchecked exception type declaring no members beyond its implicit constructor.
 */
package jp.co.ixvano.authmodule;

public class AuthState$ArrayOutOfBoundsException extends RuntimeException {
}
