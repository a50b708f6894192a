/*
 * Declares an unchecked exception that adds nothing to RuntimeException.
 */
package com.ixvano.android.openidsdk.auth;

public class DocomoIdBridge$ArrayOutOfBoundsException extends RuntimeException {
}
