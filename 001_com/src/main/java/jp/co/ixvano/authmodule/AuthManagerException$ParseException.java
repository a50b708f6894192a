/*
 * Unchecked exception type that adds no fields, constructors or methods.
 */
package jp.co.ixvano.authmodule;

public class AuthManagerException$ParseException extends RuntimeException {
}
