/*
 * Sets up Firebase features for the app. initFirebase checks for a context and then syncs
 * analytics user properties through a new AnalyticsController, while the static initFcm and
 * handleFcmMessage each create a fresh FirebaseFcmManager and pass their arguments straight to it.
 * No state is kept between calls.
 */
package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.content.Intent;

import com.ixvano.android.applicationmanager.firebase.AnalyticsController;
import com.ixvano.android.applicationmanager.firebase.FirebaseFcmManager;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class FirebaseManager
{

    /** Constructor without parameters.
     */
    public FirebaseManager()
    {
        LogUtil.enterMethod();

        LogUtil.exitMethod();
    }

    /** Synchronize Analytics
     *
     * This performs the analytics synchronization.
     */
    private void syncAnalytics(final Context context)
    {
        LogUtil.enterMethod();

        // A null context cannot build an AnalyticsController, so this logs a decoded trace message
        // and returns early, skipping the exitMethod trace.
        if (null == context)
        {
            int seed;
            int modulus;
            int index;
            if (Integer.parseInt("0") != 0)
            {
                seed = 1;
                modulus = 1;
                index = 1;
            }
            else
            {
                seed = MessageStrings.StringDecoder.getKey();
                index = 10;
                modulus = seed;
            }
            LogUtil.logTrace(MessageStrings.StringDecoder.decode(index,
                    seed * 3 % modulus == 0 ? ""
                    : MessageStrings.StringDecoder.decode(56, "")));
            return;
        }

        // A new controller is built on each call, and the same context is passed again for the
        // property sync.
        AnalyticsController analyticsController = new AnalyticsController(context);
        analyticsController.syncUserProperties(context);

        LogUtil.exitMethod();
    }

    /** Handles a Fcm Message.
     *
     * This method handles a Fcm Message.
     */
    public static void handleFcmMessage(final Context context, final Intent intent)
    {
        LogUtil.enterMethod();

        // A new FirebaseFcmManager for each message means no handler state carries over between
        // intents; the intent is passed on unchecked.
        new FirebaseFcmManager().onIntentReceived(context, intent);

        LogUtil.exitMethod();
    }

    /** Initiates FCM.
     *
     * This method is intended to initiate the FCM.
     */
    public static void initFcm(final Context context)
    {
        LogUtil.enterMethod();

        // Nothing records that initialization already happened, so repeated calls reach initialize
        // again.
        new FirebaseFcmManager().initialize(context);

        LogUtil.exitMethod();
    }

    /** Initiates Firebase.
     *
     * This method is intended to initiate Firebase.
     */
    public void initFirebase(final Context context)
    {
        LogUtil.enterMethod();

        // Null is rejected here before syncAnalytics runs, logging a trace and returning without
        // exitMethod.
        if (null == context)
        {
            int seed = LocalizedStrings.StringDecoder.getKey();
            LogUtil.logTrace(LocalizedStrings.StringDecoder.decode(seed * 2 % seed != 0 ? MessageStrings.StringDecoder.decode(44, "")
                    : "", 315));
            return;
        }

        // Analytics sync is the only work done here; FCM setup goes through the static initFcm.
        syncAnalytics(context);

        LogUtil.exitMethod();
    }
}
