/*
 * Receives a numeric result from AppInfoStore and records the outcome as preferences through
 * Utils. onResult logs the result first. A nonzero result then sets the boolean preference to true
 * and the flag preference to false, while zero only sets the flag preference to true. The Context
 * given to the constructor is the only state and is used for every write.
 */
package com.ixvano.android.applicationmanager.util;

import MiscLiteralStrings.StringDecoder;

import dispatch.AppInfoStore;

import android.content.Context;

/**
 * Stores the outcome of a reported result in the preferences.
 */
class StatusResultCallback implements AppInfoStore.ResultCallback {
    /**
     * Used for every Utils preference write in onResult.
     */
    final Context context;

    StatusResultCallback(Context context) {
        this.context = context;
    }

    /**
     * @see AppInfoStore.ResultCallback#onResult(int result)
     */
    @Override
    public void onResult(int result) {
        LogUtil.enterMethod();
        StringBuilder builder = new StringBuilder();
        String flag = "0";
        int key;
        int divisor;
        int factor;
        if (Integer.parseInt("0") != 0) {
            key = 1;
            divisor = 1;
            factor = 1;
        } else {
            key = StringDecoder.key();
            factor = 5;
            divisor = key;
        }
        String prefix;
        if (key * factor % divisor != 0) {
            prefix = StringDecoder.decode("", 77);
        } else {
            prefix = "";
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 13;
        } else {
            // The decoded prefix (shift 405) is followed by the number, so result 3 logs the
            // prefix and then "3".
            prefix = StringDecoder.decode(prefix, 405);
            step = 9;
        }
        if (step != 0) {
            builder.append(prefix);
            builder.append(result);
        }
        LogUtil.logInfo(builder.toString());
        // Any nonzero value, negatives included, takes this path; only 0 takes the else branch.
        if (result != 0) {
            int innerKey = StringDecoder.key();
            String message;
            if (innerKey * 2 % innerKey != 0) {
                message = StringDecoder.decode("", 71);
            } else {
                message = "";
            }
            int innerStep;
            String emptyFlag;
            if (Integer.parseInt("0") != 0) {
                innerStep = 11;
                emptyFlag = "0";
            } else {
                message = StringDecoder.decode(message, 4);
                innerStep = 2;
                emptyFlag = "0";
            }
            StatusResultCallback callback = null;
            Context target;
            if (innerStep != 0) {
                LogUtil.logVerbose(message);
                target = context;
            } else {
                flag = emptyFlag;
                target = null;
            }
            if (Integer.parseInt(flag) == 0) {
                // flag is "0" here, so the boolean preference is written first. callback becomes
                // this, which makes callback.context the same Context.
                Utils.setBooleanPreference(target, true);
                callback = this;
            }
            Utils.setFlagPreference(callback.context, false);
        } else {
            // On result 0 the boolean preference is left as it was.
            Utils.setFlagPreference(context, true);
        }
        LogUtil.exitMethod();
    }
}
