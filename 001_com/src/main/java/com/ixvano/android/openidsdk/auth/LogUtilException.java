/*
 * Unchecked exception type that declares no members of its own.
 */
package com.ixvano.android.openidsdk.auth;

public class LogUtilException extends RuntimeException {
	
}
