/*
 * Hands each received push message to FirebaseManager.handleFcmMessage as a parcelable extra of a
 * new intent, under the key StringDecoder yields. On a new token it runs FirebaseManager.initFcm
 * again; the token itself is not passed.
 */
package com.ixvano.android.applicationmanager.firebase;

import MiscLiteralStrings.StringDecoder;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvano.android.applicationmanager.manager.FirebaseManager;

/** Push start: a message goes to FirebaseFcmManager under the key onIntentReceived reads; a new token registers again. */
public class FirebaseFcmService extends FirebaseMessagingService
{
	@Override
	public void onMessageReceived(RemoteMessage message)
	{
		FirebaseManager.handleFcmMessage(this, new Intent().putExtra(StringDecoder.decode("", 245), message));
	}

	@Override
	public void onNewToken(String token)
	{
		FirebaseManager.initFcm(this);
	}
}
