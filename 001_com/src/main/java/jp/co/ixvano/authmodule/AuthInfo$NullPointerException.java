/*
 * Unchecked exception type with no fields, constructors or methods of its own.
 */
package jp.co.ixvano.authmodule;

public class AuthInfo$NullPointerException extends RuntimeException {
}
