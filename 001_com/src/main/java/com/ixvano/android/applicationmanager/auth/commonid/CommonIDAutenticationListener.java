/*
 * Callbacks reporting authentication success with an auth code and dPoint flag, or failure with an
 * error code and message.
 */
package com.ixvano.android.applicationmanager.auth.commonid;

public interface CommonIDAutenticationListener {
    public void onAuthenticated( String authCode, boolean dPoint );
    public void onAuthenticationError( int errorCode, String errorMessage );
}
