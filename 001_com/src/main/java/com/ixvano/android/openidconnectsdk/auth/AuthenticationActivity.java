/*
 * Logs, sets RESULT_CANCELED and finishes at once, so a caller that started it for a result always
 * gets a cancel with no data.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.os.Bundle;

import logging.Logger;

/**
 * Screen of the SDK's plain OIDC authentication, which RedirectActivity routes a redirect to when
 * that flow is in progress (last auth state 1). This app starts only the RP cookie flow, so no
 * such flow is ever in progress here: the screen closes with a cancelled result.
 */
public class AuthenticationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("AuthenticationActivity", "onCreate", "no plain OIDC authentication in progress");
        // The result has to be set before finish for the caller to receive it.
        setResult(RESULT_CANCELED);
        finish();
    }
}
