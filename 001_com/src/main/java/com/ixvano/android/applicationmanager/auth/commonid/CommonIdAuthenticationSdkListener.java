package com.ixvano.android.applicationmanager.auth.commonid;

public interface CommonIdAuthenticationSdkListener {

    /**
     * Callback returned with the result of an SDK call.
     * @param resultCode result of the call
     * @param authCode authorization code
     */
    public void onSdkResult( int resultCode, String authCode );
}
