/*
 * Logs the action of each broadcast it receives, then compares that action with four idmanager
 * action strings in turn.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

/**
 * Event receiver of DocomoID.
 */
public class DocomoIdEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        Logger.d("DocomoIdEventReceiver onReceive:" + action);

        // equals is called on the literal, so a null action matches no branch and does not throw.
        if ("com.ixvano.android.idmanager.action.DOCOMOID_AUTHENTICATED".equals(action)) {

        } else if ("com.ixvano.android.idmanager.action.DOCOMOID_REMOVED".equals(action)) {

        } else if ("com.ixvano.android.idmanager.action.DOCOMOID_INVALIDATE".equals(action)) {

        } else if ("com.ixvano.android.idmanager.action.DOCOMOID_SET_DEFAULT".equals(action)) {

        }
    }

}
