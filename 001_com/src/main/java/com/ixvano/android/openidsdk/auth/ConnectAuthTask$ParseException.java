/*
 * Unchecked exception type with no fields or behaviour beyond RuntimeException.
 */
package com.ixvano.android.openidsdk.auth;

public class ConnectAuthTask$ParseException extends RuntimeException {
}
