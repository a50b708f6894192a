/*
 * Unchecked exception type that declares no fields, constructors or methods.
 */
package jp.co.ixvano.authmodule;

public class CaCertRetriever$ParseException extends RuntimeException {
}
