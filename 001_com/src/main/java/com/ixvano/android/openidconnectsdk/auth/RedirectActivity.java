/*
 * Short-lived activity that receives a URI and forwards it to whichever authentication screen
 * RpCookieAuthManager last recorded. State 1 goes to AuthenticationActivity and state 2 goes to
 * RpCookieAuthenticationActivity; any other state sends a tracking event instead. It finishes
 * itself on every path, so it never stays on the back stack.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import logging.Logger;

/**
 * Redirect to AuthenticationActivity or RpCookieAuthenticationActivity
 */
public class RedirectActivity extends Activity {
  private static final String TAG = "RedirectActivity";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Logger.enter(TAG, "onCreate", this, savedInstanceState);
    super.onCreate(savedInstanceState);

    Intent newIntent = null;
    switch (RpCookieAuthManager.getLastAuthState()) {
      case 1:
        newIntent = new Intent(this, AuthenticationActivity.class);
        break;
      case 2:
        newIntent = new Intent(this, RpCookieAuthenticationActivity.class);
        break;
    }
    if (newIntent != null) {
        // Redirect to Activity
        RpCookieAuthManager.lastUri = getIntent().getData();
        // The URI is also kept in RpCookieAuthManager.lastUri, so it can be read from there as
        // well as from the Intent.
        newIntent.setData(getIntent().getData());
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and hands it the
        // Intent through onNewIntent, instead of creating a second instance.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Logger.debugValues(TAG, "onCreate", newIntent);
        startActivity(newIntent);
    } else {
        // No authentication in progress
        ApiCallTracker.redirectWhileNonAuth().sendEvent(this);
    }
    // Finishes whether or not a target was started.
    finish();
    Logger.exit(TAG, "onCreate", this);
  }
}
