package com.ixvano.android.applicationmanager.util;

import cipher.TextDecoder;
import decode.StringDecoder;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.window.OnBackInvokedCallback;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventError;
import com.ixvano.android.applicationmanager.notification.NotificationBuilder;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Provides common utility functions.
 *
 * @see Utils
 */
public abstract class CommonUtil {
    private static final int NOTIFICATION_ID = 30001;
    private static int cachedValue = -1;
    private static AlertDialog dialog = null;
    private static OnBackInvokedCallback backCallback = null;

    /**
     * Queries a value for the default data subscription through the content resolver.
     * @param context Context Object
     * @return String the value read, or null if none could be read
     */
    public static String getPhoneNumber(Context context) {
        LogUtil.enterMethod();
        if (context == null){
            LogUtil.logMessage(TextDecoder.decode(57, ""));
            return null;
        }
        String phoneNumber = null;
        try{
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(
                    TextDecoder.decode(169, ""));
            int subId = SubscriptionManager.getDefaultDataSubscriptionId();
            StringBuilder builder = new StringBuilder();
            builder.append(TextDecoder.decode(1131, "")).append(subId);

            LogUtil.logInfo(builder.toString());
            builder = new StringBuilder();
            // Builds the query URI for the subscription
            builder.append(TextDecoder.decode(51, "")).append(subId);
            Uri uri = Uri.parse(builder.toString());
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, new String[] {TextDecoder.decode(3, "")}, null, null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    phoneNumber = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            LogUtil.logErrorWithException(TextDecoder.decode(3, ""), e);
        } catch (Exception e) {
            LogUtil.logErrorWithException(TextDecoder.decode(61, ""), e);
        }
        LogUtil.logTrace(TextDecoder.decode(5, "") + phoneNumber);
        return phoneNumber;
    }

    /**
     * Builds and posts the notification. This appears in the top bar as a
     * status indicator and in the main drawer.
     *
     * @param context the application context
     */
    public static void showNotification(Context context) {
        NotificationBuilder builder = new NotificationBuilder(context);

        builder.setSmallIcon(android.R.drawable.ic_menu_info_details);
        final String shortText = context.getString(2131624393);
        final String longText = context.getString(2131624394);
        builder.setContentTitle(longText);
        builder.setContentText2(shortText);
        builder.setTicker(context.getString(2131624394));

        builder.setWhen(System.currentTimeMillis());
        Intent notificationIntent = resolveIntent(context, new Intent());
        if (notificationIntent != null) {
            builder.setContentIntent(PendingIntentCompat.a(context, NOTIFICATION_ID,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        builder.setFlags(Notification.FLAG_AUTO_CANCEL);

        NotificationManager nm = (NotificationManager) context.getSystemService(
                StringDecoder.decode("", 1599));
        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification.priority = Notification.PRIORITY_DEFAULT;
        }

        // From Android 13 on, the notification is only posted while notifications are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LogUtil.logInfo(StringDecoder.decode("", 17));
            if (nm.areNotificationsEnabled()) {
                LogUtil.logInfo(StringDecoder.decode("", 41));
                CustomEvent event = new EventError(
                        NotificationTriggerError.Terminal.formatMessage(StringDecoder.decode("", 3)),
                        StringDecoder.decode("", 3));
                event.logEvent(context);
                nm.notify(NOTIFICATION_ID, notification);
                postGroupSummary(context, nm, notification);
            } else {
                LogUtil.logInfo(StringDecoder.decode("", 2193));
            }
        } else {
            LogUtil.logInfo(StringDecoder.decode("", 99));
            EventError event = new EventError(
                    NotificationTriggerError.Terminal.formatMessage(StringDecoder.decode("", 5)),
                    StringDecoder.decode("", 2193));
            event.logEvent(context);
            nm.notify(NOTIFICATION_ID, notification);
            postGroupSummary(context, nm, notification);
        }
    }

    /**
     * Reads the stored value from the shared preferences.
     *
     * @param context Application context
     * @return Returns the stored value, or 0 if none is stored.
     */
    private static int getSavedCount(Context context) {
        LogUtil.enterMethod();
        final int mode = Context.MODE_PRIVATE;
        SharedPreferences sharedPref = context.getSharedPreferences(TextDecoder.decode(5, ""), mode);
        int current = sharedPref.getInt(TextDecoder.decode(-3, ""), 0);
        LogUtil.logTrace(TextDecoder.decode(85, "") + current);
        return current;
    }

    /**
     * Creates a randomness source appropriate for use in a cryptographic context.
     *
     * @return A random number generator
     */
    public static Random createSecureRandom() {
        LogUtil.enterMethod();
        SecureRandom rand = new SecureRandom();
        LogUtil.logInfo(StringDecoder.decode("", 5) + rand.getAlgorithm());
        LogUtil.exitMethod();
        return rand;
    }

    /**
     * Sets a handler for uncaught exceptions that runs the given fallback once before passing
     * the exception on to the previous default handler.
     *
     * @param fallback Runnable to be performed on uncaught exception in any thread
     */
    public static void setCrashHandler(Runnable fallback) {
        LogUtil.logNotice(TextDecoder.decode(525, "") + Thread.currentThread() + TextDecoder.decode(170, "")
                + Utils.getThreadId(Thread.currentThread()));
        if (fallback == null) {
            LogUtil.logMessage(TextDecoder.decode(5, ""));
            return;
        }
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

        // The exception handler handles uncaught exceptions from all threads by passing them to the
        // fallback and the previous default exception handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            private volatile boolean handling = false;

            @Override
            public void uncaughtException(Thread thread, Throwable t) {
                LogUtil.logNotice(TextDecoder.decode(6, "") + handling + TextDecoder.decode(5, "") + t);
                try {
                    if (!handling) {
                        handling = true;
                        LogUtil.logInfo(TextDecoder.decode(48, "") + (fallback != null));
                        if (fallback != null) {
                            fallback.run();
                        }
                    }
                } finally {
                    handler.uncaughtException(thread, t);
                }
                LogUtil.exitMethod();
            }
        });
        LogUtil.exitMethod();
    }

}
