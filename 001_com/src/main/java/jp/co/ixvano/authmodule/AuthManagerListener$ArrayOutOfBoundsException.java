/*
 * Unchecked exception type declaring no fields, constructors or methods.
 */
package jp.co.ixvano.authmodule;

public class AuthManagerListener$ArrayOutOfBoundsException extends RuntimeException {
}
