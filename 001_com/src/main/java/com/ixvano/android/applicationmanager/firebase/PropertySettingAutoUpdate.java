/*
 * Supplies a user property whose summary describes a stored auto-update setting. getSummary reads
 * an integer from a private SharedPreferences file, defaulting to 2 when the key is absent. It
 * maps the values 0, 1 and 2 to decoded text, logs that text with the raw number and returns it
 * truncated.
 */
package com.ixvano.android.applicationmanager.firebase;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvano.android.applicationmanager.util.LogUtil;

public class PropertySettingAutoUpdate extends UserProperty {

    public PropertySettingAutoUpdate() {
        super(StringDecoder.decode(39, StringDecoder.seed() * 3 % StringDecoder.seed() == 0 ? "" : TextDecoder.decode("", 56)));
        LogUtil.enterMethod();
        LogUtil.exitMethod();
    }

    @Override
    public String getSummary(Context context) {
        LogUtil.enterMethod();
        // Without a Context the preferences cannot be read, so a decoded string is returned
        // directly, without passing through truncate.
        if (context == null) {
            String s = "";
            if (TextDecoder.seed() * 3 % TextDecoder.seed() != 0) {
                s = StringDecoder.decode(63, s);
            }
            LogUtil.logVerbose(TextDecoder.decode(s, 5));
            String s1 = "";
            if (TextDecoder.seed() * 4 % TextDecoder.seed() != 0) {
                s1 = StringDecoder.decode(114, s1);
            }
            LogUtil.logTrace(TextDecoder.decode(s1, 805));
            String s3 = TextDecoder.seed() * 2 % TextDecoder.seed() != 0 ? TextDecoder.decode("", 114) : "";
            return TextDecoder.decode(s3, -21);
        }
        SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(TextDecoder.seed() * 3 % TextDecoder.seed() != 0 ? TextDecoder.decode("", 45) : "", 110), Context.MODE_PRIVATE);
        // The default of 2 means a setting that was never saved gets the same summary as an
        // explicit 2.
        int setting = prefs.getInt(TextDecoder.decode(TextDecoder.seed() * 3 % TextDecoder.seed() != 0 ? TextDecoder.decode("", 49) : "", 5), 2);
        String summary;
        switch (setting) {
            case 0:
                String s7 = TextDecoder.seed() * 3 % TextDecoder.seed() == 0 ? "" : StringDecoder.decode(125, "");
                summary = TextDecoder.decode(s7, 205);
                break;
            case 1:
                String s5 = TextDecoder.seed() * 3 % TextDecoder.seed() != 0 ? TextDecoder.decode("", 105) : "";
                summary = TextDecoder.decode(s5, 141);
                break;
            case 2:
                String s6 = TextDecoder.seed() * 5 % TextDecoder.seed() == 0 ? "" : TextDecoder.decode("", 126);
                summary = TextDecoder.decode(s6, -3);
                break;
            default:
                // Any other stored number, such as 3 or -1, gives an empty summary, though the
                // number still appears in the log line below.
                summary = "";
        }
        String s3 = TextDecoder.seed() * 5 % TextDecoder.seed() != 0 ? StringDecoder.decode(84, "") : "";
        String s5 = TextDecoder.decode(s3, 675);
        // Logs a decoded prefix, then the chosen summary and the raw stored number, so an unmapped
        // value can still be traced.
        LogUtil.logInfo(s5 + summary + "" + setting + "");
        LogUtil.exitMethod();
        return truncate(summary);
    }
}
