/*
 * Turns the four broadcast actions sent by the ID manager into authentication status events. Each
 * action goes to one listener that is held in a static field.
 */
package com.ixvano.android.openidsdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * OpenIDSDK events receiver class
 */
public class DocomoIdEventReceiver extends BroadcastReceiver {

	/** Intent action for notifying authentication success */
	static private final String actionAuthenticated = 
			"com.ixvano.android.idmanager.action.DOCOMOID_AUTHENTICATED";
	/** Intent action for notifying ID removal */
	static private final String actionRemoved = 
			"com.ixvano.android.idmanager.action.DOCOMOID_REMOVED";
	/** Intent action for notifying ID invalidation  */
	static private final String actionInvalidate = 
			"com.ixvano.android.idmanager.action.DOCOMOID_INVALIDATE";
    /** Intent action for notifying set default docomo ID */
	static private final String actionSetDefault =
			"com.ixvano.android.idmanager.action.DOCOMOID_SET_DEFAULT";
	
	/**
	 * There is one listener for every instance of this receiver. If it is null, every broadcast is
	 * dropped.
	 */
	public static DocomoIdBridge.EventListener mEventListener;
	
	@Override
	public void onReceive(Context context, Intent intent) {
        LogUtil.d(LogUtil.calledFrom(),"onReceive");
		// The four action strings are all different, so each intent matches at most one branch. An
		// intent with a null action matches none of them.
		if (mEventListener != null) {
			if (actionAuthenticated.equals(intent.getAction())) {
				mEventListener.onAuthStatusChanged(DocomoIdBridge.EventListener.Event.SUCCEEDED);
			}
			if (actionRemoved.equals(intent.getAction())) {
				mEventListener.onAuthStatusChanged(DocomoIdBridge.EventListener.Event.REMOVED);
			}
			if (actionInvalidate.equals(intent.getAction())) {
				mEventListener.onAuthStatusChanged(DocomoIdBridge.EventListener.Event.INVALIDATED);
			}
			if (actionSetDefault.equals(intent.getAction())) {
                mEventListener.onAuthStatusChanged(DocomoIdBridge.EventListener.Event.SETDEFAULT);
            }
		}
	}
}
