/*
 * Creates activity, broadcast and service PendingIntents, adding a mutability flag on API level S
 * and above and passing the caller's flags unchanged below it. getActivity forwards to
 * getActivityWithMutability with mutable set to false, so activity intents are immutable by
 * default. Broadcast and service intents are always made immutable on S and above. Each call is
 * bracketed by LogUtil.enterMethod and exitMethod and logs one decoded message for the branch it
 * takes.
 */
package com.ixvano.android.applicationmanager.util;

import MiscLiteralStrings.StringDecoder;

import LiteralStrings.SqlLiteralStrings;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * PendingIntent compatibility utilities
 */
public abstract class PendingIntentCompat {
    public static PendingIntent getActivity(
        Context context, int requestCode, Intent intent, int flags) {
        // Passing false selects FLAG_IMMUTABLE on S and above; below S the flags are left as the
        // caller gave them.
        return getActivityWithMutability(context, requestCode, intent, flags, false);
    }

    public static PendingIntent getActivityWithMutability(
            Context context, int requestCode, Intent intent, int flags, boolean mutable) {
        LogUtil.enterMethod();
        PendingIntent pendingIntent;
        // Below S the caller's flags are used untouched, so any mutability the caller wants must
        // already be in flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            int key = StringDecoder.key();
            String message;
            if (key * 2 % key == 0) {
                message = "";
            } else {
                message = StringDecoder.decode("", 45);
            }
            // Because parseInt("0") is 0, the logged text is always the result of
            // StringDecoder.decode with shift -31.
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, -31) : message);
            pendingIntent =
                    PendingIntent.getActivity(context, requestCode, intent, flags);
        } else if (mutable) {
            int key = StringDecoder.key();
            String message;
            if (key * 2 % key != 0) {
                message = StringDecoder.decode("", 110);
            } else {
                message = "";
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 3) : message);
            // OR-ing keeps every caller flag, such as FLAG_UPDATE_CURRENT, and adds FLAG_MUTABLE.
            // Apps targeting S must state one of the two mutability flags, or creating the intent
            // throws IllegalArgumentException.
            pendingIntent =
                    PendingIntent.getActivity(context, requestCode, intent,
                            flags | PendingIntent.FLAG_MUTABLE);
        } else {
            int key = StringDecoder.key();
            String message;
            if (key * 3 % key == 0) {
                message = "";
            } else {
                message = StringDecoder.decode("", 39);
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, -78) : message);
            // This is the path getActivity takes on S and above: the caller's flags plus
            // FLAG_IMMUTABLE.
            pendingIntent =
                    PendingIntent.getActivity(context, requestCode, intent,
                            flags | PendingIntent.FLAG_IMMUTABLE);
        }
        // exitMethod runs after whichever branch built the intent, so enter and exit stay paired
        // unless PendingIntent.getActivity throws.
        LogUtil.exitMethod();
        return pendingIntent;
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        LogUtil.enterMethod();
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            int key = StringDecoder.key();
            String message;
            if (key * 4 % key == 0) {
                message = "";
            } else {
                message = StringDecoder.decode("", 76);
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 3) : message);
            pendingIntent =
                    PendingIntent.getBroadcast(context, requestCode, intent, flags);
        } else {
            int key = StringDecoder.key();
            String message;
            if (key * 2 % key == 0) {
                message = "";
            } else {
                message = SqlLiteralStrings.decode(2, "");
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 2301) : message);
            // On S and above a broadcast intent always gets FLAG_IMMUTABLE; there is no mutable
            // option here.
            pendingIntent =
                    PendingIntent.getBroadcast(context, requestCode, intent,
                            flags | PendingIntent.FLAG_IMMUTABLE);
        }
        LogUtil.exitMethod();
        return pendingIntent;
    }

    public static PendingIntent getService(
            Context context, int requestCode, Intent intent, int flags) {
        LogUtil.enterMethod();
        // sdkInt is read once. key starts at 1 and is replaced by SqlLiteralStrings.key() in
        // whichever branch runs.
        int sdkInt = Build.VERSION.SDK_INT;
        int key = 1;
        PendingIntent pendingIntent;
        if (sdkInt < Build.VERSION_CODES.S) {
            int divisor;
            int shift;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                shift = 1;
            } else {
                key = SqlLiteralStrings.key();
                shift = -24;
                divisor = key;
            }
            // The log text is decoded with shift -24 from a source chosen by the key-remainder
            // test.
            LogUtil.logInfo(SqlLiteralStrings.decode(shift,
                    key * 4 % divisor == 0 ? "" : StringDecoder.decode("", 98)));
            pendingIntent =
                    PendingIntent.getService(context, requestCode, intent, flags);
        } else {
            int shift;
            if (Integer.parseInt("0") != 0) {
                shift = 1;
            } else {
                key = SqlLiteralStrings.key();
                shift = 1275;
            }
            LogUtil.logInfo(SqlLiteralStrings.decode(shift,
                    key * 5 % key != 0 ? SqlLiteralStrings.decode(10, "")
                    : ""));
            // As with getBroadcast, a service intent on S and above is always immutable.
            pendingIntent =
                    PendingIntent.getService(context, requestCode, intent,
                            flags | PendingIntent.FLAG_IMMUTABLE);
        }
        LogUtil.exitMethod();
        return pendingIntent;
    }
}
