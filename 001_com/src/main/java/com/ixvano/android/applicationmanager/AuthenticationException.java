/*
 * Adds no state or behaviour: the constructor hands the message and error code unchanged to the
 * auth package's exception of the same simple name.
 */
package com.ixvano.android.applicationmanager;

/**
 * The auth exception under the root-package name the Wi-Fi option password code throws; it is
 * the auth package's exception, so its handlers catch it.
 */
public class AuthenticationException extends com.ixvano.android.applicationmanager.auth.AuthenticationException {

    public AuthenticationException(String errorMessage, int errorCode) {
        super(errorMessage, errorCode);
    }
}
