/*
 * Keeps the Custom Tabs binding for AuthenticationBaseActivity. Once connected, it warms up the
 * browser, creates a session, prefetches the request URI and stores the client and session on the
 * activity, where startInAppBrowser waits for the session; a disconnect clears both fields.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.concurrent.Executors;

import logging.Logger;

/**
 * Held by the activity as customTabsConnection and bound in bindCustomTabService.
 */
class CustomTabsConnection extends CustomTabsServiceConnection
{
    final AuthenticationBaseActivity activity;

    CustomTabsConnection(final AuthenticationBaseActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onCustomTabsServiceConnected(final ComponentName componentName, final CustomTabsClient client) {
        final CustomTabsConnection customTabsConnection = this;
        // Setup runs on its own thread because warmup and newSession call the browser service
        // while startInAppBrowser polls for the session field.
        Executors.newSingleThreadExecutor().execute(()->{
            Logger.enterWithArgs("AuthenticationBaseActivity", "CustomTabsServiceConnection.onCustomTabsServiceConnected", null, componentName, client);
            try {
                customTabsConnection.activity.customTabsClient = client;
                customTabsConnection.activity.customTabsClient.warmup(0L);
                final CustomTabsSession session = customTabsConnection.activity.customTabsClient.newSession(new CustomTabsCallback());
                // The session is stored only after mayLaunchUrl, so the activity sees it once the
                // prefetch hint was sent; a null session leaves the field null, and the activity's
                // wait ends by timeout.
                if (session != null) {
                    Logger.debug("AuthenticationBaseActivity", "CustomTabsServiceConnection.onCustomTabsServiceConnected", "CustomTabsSession is not null");
                    session.mayLaunchUrl(customTabsConnection.activity.getRequestUri(), null, null);
                    customTabsConnection.activity.customTabsSession = session;
                }
                else {
                    Logger.debug("AuthenticationBaseActivity", "CustomTabsServiceConnection.onCustomTabsServiceConnected", "CustomTabsSession is null");
                }
            }
            catch (Exception ex) {
                Logger.error("AuthenticationBaseActivity", "CustomTabsServiceConnection.onCustomTabsServiceConnected", null, ex);
            }
            Logger.exit("AuthenticationBaseActivity", "CustomTabsServiceConnection.onCustomTabsServiceConnected", null);
            return;
        });
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        // Clearing the client makes bindCustomTabService bind again on the next browser start,
        // since it binds only while the client is null.
        Logger.enterWithArgs("AuthenticationBaseActivity", "CustomTabsServiceConnection.onServiceDisconnected", null, componentName);
        activity.customTabsClient = null;
        activity.customTabsSession = null;
        Logger.exit("AuthenticationBaseActivity", "CustomTabsServiceConnection.onServiceDisconnected", null);
    }
}
