package com.ixvano.android.applicationmanager.auth.commonid;

public interface CommonIdGetRpCookieListener {

    /**
     * Callback providing the cookie.
     * @param cookie : the received cookie
     * @param dPoint : d-point use was requested and approved by the user
     */
    public void onCookieReceived( String cookie, boolean dPoint );

    /**
     * Callback returned if the cookie cannot be retrieved.
     */
    public void onCookieError( int errorCode, String errorMessage );
}
