/*
 * Unchecked exception built with no message, cause or extra state.
 */
package com.ixvano.android.applicationmanager.auth.openidsdk;

/**
 * OpenIdSdk実行時例外
 * 
 */
public class OpenIdSdkRuntimeException extends RuntimeException {

    public OpenIdSdkRuntimeException() {
        super();
    }
}
