/*
 * Supplies a user property made of several values derived from the device IMEI. getEntries first
 * checks a permission through CommonUtil. It then reads the IMEI with Utils.getDeviceImei from the
 * TelephonyManager system service, hashes it to hex and splits the hash with the inherited split.
 * The split result is returned only when it has as many parts as defaultValues. The fixed
 * parsedValues array is returned otherwise, and also when the context is null, the permission is
 * missing, the IMEI is null or any step throws.
 */
package com.ixvano.android.applicationmanager.firebase;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

public class PropertyImei extends UserProperty {

    /**
     * Decoded strings passed to UserProperty. Their count, two, is also the number of parts a
     * split hash must have to be accepted.
     */
    private static final String[] defaultValues = new String[] {
            TextDecoder.decode(TextDecoder.seed() * 4 % TextDecoder.seed() != 0 ? StringDecoder.decode(96, "") : "", 143),
            TextDecoder.decode(TextDecoder.seed() * 2 % TextDecoder.seed() == 0 ? "" : TextDecoder.decode("", 16), 4)
    };

    // Returned when the IMEI cannot be read or split
    private static final String[] parsedValues = new String[] {
            TextDecoder.decode(TextDecoder.seed() * 5 % TextDecoder.seed() != 0 ? StringDecoder.decode(111, "") : "", 481),
            TextDecoder.decode(TextDecoder.seed() * 2 % TextDecoder.seed() == 0 ? "456789:;<=>? !\"#$%&'()*+,-./" : TextDecoder.decode("", 90), 4)
    };

    public PropertyImei() {
        super(defaultValues);
        LogUtil.enterMethod();
        LogUtil.exitMethod();
    }

    @Override
    public String[] getEntries(Context context) {
        LogUtil.enterMethod();
        // Starts as the fallback, so each early exit and failure path returns parsedValues
        // unchanged.
        String[] result = parsedValues;
        String imei = null;
        if (context == null) {
            LogUtil.logVerbose(StringDecoder.decode(2499, StringDecoder.seed() * 5 % StringDecoder.seed() != 0 ? StringDecoder.decode(40, "") : ""));
            LogUtil.logTrace(StringDecoder.decode(245, StringDecoder.seed() * 5 % StringDecoder.seed() == 0 ? "" : TextDecoder.decode("", 124)));
            return result;
        }
        String[] parsed = null;
        // The application context is used for both the permission check and the system service
        // lookup.
        Context ctx = context.getApplicationContext();
        try {
            if (CommonUtil.checkLegacyPermission(ctx)) {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(StringDecoder.decode(783, StringDecoder.seed() * 3 % StringDecoder.seed() == 0 ? "" : StringDecoder.decode(46, "")));
                imei = Utils.getDeviceImei(tm);
                if (imei != null) {
                    // imei is replaced by its hex hash, so the trace log at the end records the
                    // hash, not the raw value. If no IMEI was read, that log shows null.
                    String hashedImei = CommonUtil.hashToHex(imei);
                    imei = hashedImei;
                    parsed = split(hashedImei);
                    // For example, a split into two parts is accepted, while one or three parts
                    // leaves parsedValues as the result.
                    if (parsed.length == defaultValues.length) {
                        result = parsed;
                    } else {
                        LogUtil.logInfo(StringDecoder.decode(1265, StringDecoder.seed() * 5 % StringDecoder.seed() != 0 ? StringDecoder.decode(124, "") : ""));
                    }
                } else {
                    LogUtil.logInfo(StringDecoder.decode(6, StringDecoder.seed() * 4 % StringDecoder.seed() != 0 ? TextDecoder.decode("", 10) : ""));
                }
            } else {
                LogUtil.logInfo(StringDecoder.decode(81, StringDecoder.seed() * 5 % StringDecoder.seed() == 0 ? "" : StringDecoder.decode(45, "")));
            }
        } catch (Exception e) {
            // Any exception from the service lookup, the IMEI read, hashing or splitting is
            // logged, and the fallback result is kept.
            LogUtil.logErrorWithException(StringDecoder.decode(235, StringDecoder.seed() * 5 % StringDecoder.seed() == 0 ? "" : TextDecoder.decode("", 52)), e);
        }
        LogUtil.logTrace(StringDecoder.decode(153, StringDecoder.seed() * 4 % StringDecoder.seed() == 0 ? "" : TextDecoder.decode("", 69)) + imei);
        return result;
    }
}
