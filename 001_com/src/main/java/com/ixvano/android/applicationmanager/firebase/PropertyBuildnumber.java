/*
 * Supplies a user property whose summary is the device's incremental build identifier, read from
 * Build.VERSION.INCREMENTAL. The constructor hands a decoded string to UserProperty. getSummary
 * returns the truncated build value, or null when no Context is given.
 */
package com.ixvano.android.applicationmanager.firebase;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;
import android.content.Context;
import android.os.Build;

import com.ixvano.android.applicationmanager.util.LogUtil;

public class PropertyBuildnumber extends UserProperty {

    public PropertyBuildnumber() {
        super(StringDecoder.decode(120, StringDecoder.seed() * 4 % StringDecoder.seed() != 0 ? TextDecoder.decode("", 71) : ""));
        LogUtil.enterMethod();
        LogUtil.exitMethod();
    }

    @Override
    public String getSummary(Context context) {
        LogUtil.enterMethod();
        // With no Context the method logs twice and returns null without reaching
        // LogUtil.exitMethod.
        if (context == null) {
            String str = "";
            if (TextDecoder.seed() * 3 % TextDecoder.seed() != 0) {
                str = StringDecoder.decode(25, str);
            }
            LogUtil.logVerbose(TextDecoder.decode(str, 119));
            String s = "";
            if (TextDecoder.seed() * 4 % TextDecoder.seed() != 0) {
                s = TextDecoder.decode("", 49);
            }
            LogUtil.logTrace(TextDecoder.decode(s, 275));
            return null;
        }
        String value = Build.VERSION.INCREMENTAL;
        LogUtil.exitMethod();
        return truncate(value);
    }
}
