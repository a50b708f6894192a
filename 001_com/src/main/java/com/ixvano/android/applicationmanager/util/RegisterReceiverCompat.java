/*
 * Registers a BroadcastReceiver on a Context, choosing the registerReceiver overload by API level.
 * register always registers as not exported, by forwarding false to registerWithExport. On
 * TIRAMISU and above the export choice becomes RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED, and a
 * SecurityException there is logged rather than thrown. Below TIRAMISU the two-argument overload
 * is used and no export flag applies. Each path logs a decoded message between LogUtil.enterMethod
 * and exitMethod.
 */
package com.ixvano.android.applicationmanager.util;

import MiscLiteralStrings.StringDecoder;

import LiteralStrings.SqlLiteralStrings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * RegisterReceiver compatibility utilities
 */
public abstract class RegisterReceiverCompat {
    public static void register(final BroadcastReceiver receiver, final IntentFilter filter, final Context context) {
        LogUtil.enterMethod();
        int key = StringDecoder.key();
        String message;
        if (key * 2 % key != 0) {
            message = SqlLiteralStrings.decode(75, "");
        } else {
            message = "";
        }
        LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 148) : message);
        // false maps to RECEIVER_NOT_EXPORTED on TIRAMISU and above, so other apps cannot send
        // broadcasts to this receiver.
        registerWithExport(receiver, filter, context, false);
        LogUtil.exitMethod();
    }

    public static void registerWithExport(final BroadcastReceiver receiver, final IntentFilter filter, final Context context, final boolean exported) {
        LogUtil.enterMethod();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int key = StringDecoder.key();
            LogUtil.logInfo(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 73), 6));
            // A SecurityException from either registerReceiver call is caught below, so the caller
            // gets no signal that registration failed.
            try {
                if (exported) {
                    int innerKey = StringDecoder.key();
                    String message;
                    if (innerKey * 5 % innerKey != 0) {
                        message = StringDecoder.decode("", 109);
                    } else {
                        message = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 116) : message);
                    context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    int innerKey = StringDecoder.key();
                    String message;
                    if (innerKey * 3 % innerKey != 0) {
                        message = SqlLiteralStrings.decode(87, "");
                    } else {
                        message = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 3717) : message);
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                }
            } catch (SecurityException e) {
                int innerKey = StringDecoder.key();
                // The exception itself is handed to logErrorWithException, together with a message
                // decoded with shift 107.
                LogUtil.logErrorWithException(StringDecoder.decode(innerKey * 5 % innerKey != 0 ? SqlLiteralStrings.decode(17, "")
                        : "", 107), e);
            }
        } else {
            int key = StringDecoder.key();
            String message;
            if (key * 2 % key != 0) {
                message = SqlLiteralStrings.decode(71, "");
            } else {
                message = "";
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 2337) : message);
            // This branch has no try block, so a SecurityException raised here reaches the caller.
            context.registerReceiver(receiver, filter);
        }
        LogUtil.exitMethod();
    }
}
