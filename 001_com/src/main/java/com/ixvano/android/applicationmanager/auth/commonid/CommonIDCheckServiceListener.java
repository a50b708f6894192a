/*
 * Single callback that delivers an integer result from a service check.
 */
package com.ixvano.android.applicationmanager.auth.commonid;

public interface CommonIDCheckServiceListener {

    /**
     * Check service callback
     */
    public void onCheckServiceResult( int result );
}
