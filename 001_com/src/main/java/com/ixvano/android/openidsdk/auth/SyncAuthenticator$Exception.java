/*
 * Unchecked exception type that declares no fields, constructors or methods of its own.
 */
package com.ixvano.android.openidsdk.auth;

public class SyncAuthenticator$Exception extends RuntimeException {
}
