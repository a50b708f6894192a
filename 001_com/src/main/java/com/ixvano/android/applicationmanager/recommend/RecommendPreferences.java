/*
 * Reads and writes boolean, string and long values in the default SharedPreferences returned by
 * PreferenceManager. Each static method follows the same path: it computes a key through
 * StringDecoder or StringCipher, reads or writes under it, builds a trace line from another
 * decoded text plus the value, and passes it to LogUtil. Getters and most setters open with
 * LogUtil.enterMethod and end with logTrace. saveLongPreference and saveStringPreference instead
 * log through enterMethodWithMessage and exitMethod. The class keeps no fields, so the preference
 * store is the only shared state, and a setter's write reaches a getter only when both compute the
 * same key.
 */
package com.ixvano.android.applicationmanager.recommend;

import literals.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import ciphers.StringCipher;

import com.ixvano.android.applicationmanager.util.LogUtil;

// Preference keys and log texts are decoded at run time through StringDecoder and StringCipher.
public abstract class RecommendPreferences {

    /**
     * Stores a long with apply(), so the in-memory value changes at once and the disk write runs
     * in the background without reporting failure. Unlike the getters, it logs the incoming value
     * through enterMethodWithMessage before touching preferences and closes with exitMethod.
     */
    public static void saveLongPreference(Context context, long value) {
        StringBuilder builder = new StringBuilder();
        String marker = "0";
        int check;
        int multiplier;
        int divisor;
        // Integer.parseInt("0") returns 0, so the else branch runs: check comes from
        // StringDecoder.key(), multiplier is 3 and divisor equals check.
        if (Integer.parseInt("0") != 0) {
            check = 1;
            multiplier = 1;
            divisor = 1;
        } else {
            check = StringDecoder.key();
            multiplier = 3;
            divisor = check;
        }
        String message;
        // For a nonzero check whose triple stays within int range, check * 3 % check is 0, so
        // message starts as the empty string. If key() returned 0, the % would throw
        // ArithmeticException.
        if (check * multiplier % divisor == 0) {
            message = "";
        } else {
            message = StringDecoder.decode("", 74);
        }
        int step;
        String fallback;
        if (Integer.parseInt("0") != 0) {
            step = 13;
            fallback = "0";
        } else {
            // The message passes through StringDecoder.decode again with offset -100, so the
            // logged text is the result of this second step.
            message = StringDecoder.decode(message, -100);
            step = 12;
            fallback = "0";
        }
        // step is 12 here, so the builder receives the decoded message followed by the value, and
        // marker keeps "0".
        if (step != 0) {
            builder.append(message);
            builder.append(value);
        } else {
            marker = fallback;
        }
        SharedPreferences preferences;
        // marker is still "0", so the logging call and the preference lookup both happen before
        // the editor is opened.
        if (Integer.parseInt(marker) != 0) {
            preferences = null;
        } else {
            LogUtil.enterMethodWithMessage(builder.toString());
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = preferences.edit();
        int seed = StringDecoder.key();
        // The key is decoded with offset -60 from a remainder-chosen input; saveStringPreference
        // passes offset -22 instead.
        editor.putLong(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                : StringCipher.decode(83, ""), -60), value);
        editor.apply();
        LogUtil.exitMethod();
    }

    /**
     * Returns the stored boolean, or true when the key is absent. getBoolean throws
     * ClassCastException if a value of another type is stored under the same key.
     */
    public static boolean isFeatureEnabled(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringDecoder.key();
        String key = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringCipher.decode(32, ""),
                85);
        int check = 1;
        // flag is read before the branch below, and the else branch leaves it untouched, so the
        // stored value is both logged and returned.
        boolean flag = preferences.getBoolean(key, true);
        int step;
        StringBuilder builder;
        if (Integer.parseInt("0") != 0) {
            step = 13;
            builder = null;
            flag = true;
        } else {
            builder = new StringBuilder();
            step = 5;
        }
        int multiplier;
        int divisor;
        // step is 5, so check is taken from StringDecoder.key() with multiplier 4 and divisor
        // equal to check; for a nonzero, non-overflowing key the remainder is 0 and message stays
        // empty.
        if (step != 0) {
            check = StringDecoder.key();
            multiplier = 4;
            divisor = check;
        } else {
            multiplier = 1;
            divisor = 1;
        }
        String message;
        if (check * multiplier % divisor != 0) {
            message = StringDecoder.decode("", 41);
        } else {
            message = "";
        }
        // Because parseInt("0") == 0, the message is decoded once more with offset 3, and the flag
        // is appended as "true" or "false".
        LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 3) : message).append(flag).toString());
        return flag;
    }

    /**
     * Boolean getter using StringCipher rather than StringDecoder. The key comes from
     * StringCipher.decode(26, ...), an absent key yields true, and the trace prefix comes from
     * StringCipher.decode with code 10.
     */
    public static boolean isAlertEnabled(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringCipher.key();
        String key = StringCipher.decode(26,
                seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 43));
        int check = 1;
        boolean flag = preferences.getBoolean(key, true);
        int step;
        String marker;
        StringBuilder builder;
        if (Integer.parseInt("0") != 0) {
            step = 12;
            marker = "0";
            builder = null;
            flag = true;
        } else {
            builder = new StringBuilder();
            marker = "0";
            step = 3;
        }
        int code;
        if (step != 0) {
            // step is 3, so code becomes 10 and marker stays "0". That sends the next branch to
            // StringCipher.key() instead of the fixed 1/1 values.
            code = 10;
            marker = "0";
        } else {
            code = 1;
        }
        int multiplier;
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            multiplier = 1;
            divisor = 1;
        } else {
            check = StringCipher.key();
            multiplier = 4;
            divisor = check;
        }
        // With multiplier 4 and divisor equal to check, a nonzero key such as 7 gives 28 % 7 = 0,
        // so StringCipher.decode receives code 10 and the empty string.
        String message = StringCipher.decode(code,
                check * multiplier % divisor == 0 ? "" : StringDecoder.decode("", 17));
        if (Integer.parseInt("0") == 0) {
            builder.append(message);
            builder.append(flag);
        }
        LogUtil.logTrace(builder.toString());
        return flag;
    }

    /**
     * Same pattern as isAlertEnabled, with key code 126, default true and trace code 132.
     */
    public static boolean isOptionEnabled(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringCipher.key();
        String key = StringCipher.decode(126,
                seed * 2 % seed == 0 ? ""
                : StringDecoder.decode("", 36));
        int check = 1;
        boolean flag = preferences.getBoolean(key, true);
        int step;
        String marker;
        StringBuilder builder;
        if (Integer.parseInt("0") != 0) {
            step = 15;
            marker = "0";
            builder = null;
            flag = true;
        } else {
            builder = new StringBuilder();
            marker = "0";
            step = 13;
        }
        int code;
        if (step != 0) {
            // step is 13, so code becomes 132 and marker stays "0"; the divisor is then taken from
            // StringCipher.key().
            code = 132;
            marker = "0";
        } else {
            code = 1;
        }
        int multiplier;
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            multiplier = 1;
            divisor = 1;
        } else {
            check = StringCipher.key();
            multiplier = 4;
            divisor = check;
        }
        // For a nonzero, non-overflowing key, check * 4 % check is 0, so the empty string is
        // passed and StringDecoder.decode with offset 55 is skipped.
        String message = StringCipher.decode(code, check * multiplier % divisor != 0 ? StringDecoder.decode("", 55) : "");
        if (Integer.parseInt("0") == 0) {
            builder.append(message);
            builder.append(flag);
        }
        LogUtil.logTrace(builder.toString());
        return flag;
    }

    /**
     * Reads a boolean whose key is decoded with offset 30, defaulting to true. The trace message
     * is decoded twice, the second time with offset 75.
     */
    public static boolean isSwitchOn(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringDecoder.key();
        String key = StringDecoder.decode(seed * 2 % seed == 0 ? ""
                : StringDecoder.decode("", 44), 30);
        int check = 1;
        boolean flag = preferences.getBoolean(key, true);
        int step;
        StringBuilder builder;
        if (Integer.parseInt("0") != 0) {
            step = 8;
            builder = null;
            flag = true;
        } else {
            builder = new StringBuilder();
            step = 12;
        }
        int multiplier;
        int divisor;
        // step is 12, so check comes from StringDecoder.key() with multiplier 2. For example, a
        // key of 9 gives 18 % 9 = 0, so message starts empty.
        if (step != 0) {
            check = StringDecoder.key();
            multiplier = 2;
            divisor = check;
        } else {
            multiplier = 1;
            divisor = 1;
        }
        String message;
        if (check * multiplier % divisor != 0) {
            message = StringCipher.decode(25, "");
        } else {
            message = "";
        }
        int next;
        if (Integer.parseInt("0") != 0) {
            next = 11;
        } else {
            // Since parseInt("0") is 0, the message is decoded with offset 75 and next becomes 4.
            // Because next is nonzero, the message and flag are appended below.
            message = StringDecoder.decode(message, 75);
            next = 4;
        }
        if (next != 0) {
            builder.append(message);
            builder.append(flag);
        }
        LogUtil.logTrace(builder.toString());
        return flag;
    }

    /**
     * Reads a boolean under the key from StringCipher.decode(122, ...). Unlike most getters here,
     * an absent key yields false, not true.
     */
    public static boolean isVisibleFlag(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringCipher.key();
        boolean flag = preferences.getBoolean(StringCipher.decode(122,
                seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 94)),
                false);
        int parsed = Integer.parseInt("0");
        int check = 1;
        int step;
        String marker;
        StringBuilder builder;
        if (parsed != 0) {
            step = 14;
            marker = "0";
            builder = null;
            flag = true;
        } else {
            builder = new StringBuilder();
            marker = "0";
            step = 3;
        }
        int code;
        // step is 3, so code becomes 165 for the trace text. marker stays "0", so check and
        // divisor come from StringCipher.key() with multiplier 5.
        if (step != 0) {
            code = 165;
            marker = "0";
        } else {
            code = 1;
        }
        int multiplier;
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            multiplier = 1;
            divisor = 1;
        } else {
            check = StringCipher.key();
            multiplier = 5;
            divisor = check;
        }
        String message = StringCipher.decode(code, check * multiplier % divisor == 0 ? "" : StringDecoder.decode("", 125));
        if (Integer.parseInt("0") == 0) {
            builder.append(message);
            builder.append(flag);
        }
        LogUtil.logTrace(builder.toString());
        return flag;
    }

    /**
     * Returns a string preference, or the empty string when the key (StringCipher code 133) is
     * absent; the returned value is appended to the trace line.
     */
    public static String getCachedText(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringCipher.key();
        String str = preferences.getString(StringCipher.decode(133,
                seed * 4 % seed == 0 ? "" : StringCipher.decode(105, "")), "");
        String marker = "0";
        int parsed = Integer.parseInt("0");
        int code = 4;
        StringBuilder builder;
        String fallback;
        int step;
        if (parsed != 0) {
            builder = null;
            str = null;
            fallback = "0";
            step = 4;
        } else {
            builder = new StringBuilder();
            step = 10;
            fallback = "0";
        }
        int check = 1;
        // step is 10, not 0, so marker stays "0" and code keeps its initial 4. The trace prefix is
        // therefore StringCipher.decode(4, ...).
        if (step == 0) {
            marker = fallback;
            code = 1;
        }
        int multiplier;
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            multiplier = 1;
            divisor = 1;
        } else {
            check = StringCipher.key();
            multiplier = 5;
            divisor = check;
        }
        // With multiplier 5 and divisor equal to check, the remainder is 0 for a nonzero key whose
        // product with 5 fits in an int, so the empty string is passed.
        LogUtil.logTrace(builder.append(StringCipher.decode(code, check * multiplier % divisor == 0 ? "" : StringDecoder.decode("", 113))).append(str)
                .toString());
        return str;
    }

    /**
     * Reads a boolean under StringCipher code 137, defaulting to true when absent. setAutoUpdate
     * writes under code 5, so the two pass different arguments.
     */
    public static boolean isAutoUpdateEnabled(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringCipher.key();
        String key = StringCipher.decode(137, seed * 5 % seed == 0 ? "" : StringCipher.decode(13, ""));
        int check = 1;
        boolean flag = preferences.getBoolean(key, true);
        int parsed = Integer.parseInt("0");
        int code = 4;
        StringBuilder builder;
        String marker;
        int step;
        if (parsed != 0) {
            builder = null;
            marker = "0";
            flag = true;
            step = 4;
        } else {
            builder = new StringBuilder();
            step = 6;
            marker = "0";
        }
        // step is 6, so code stays 4 and marker stays "0". The trace prefix is
        // StringCipher.decode(4, ...), with multiplier 5 in the remainder check.
        if (step != 0) {
            marker = "0";
        } else {
            code = 1;
        }
        int multiplier;
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            multiplier = 1;
            divisor = 1;
        } else {
            check = StringCipher.key();
            multiplier = 5;
            divisor = check;
        }
        String message = StringCipher.decode(code, check * multiplier % divisor == 0 ? "" : StringDecoder.decode("", 35));
        if (Integer.parseInt("0") == 0) {
            builder.append(message);
            builder.append(flag);
        }
        LogUtil.logTrace(builder.toString());
        return flag;
    }

    /**
     * Reads a boolean under a key decoded with offset 205, defaulting to false. The trace message
     * is decoded a second time with offset 153.
     */
    public static boolean isMuted(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringDecoder.key();
        boolean flag = preferences.getBoolean(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 48)
                : "",
                205), false);
        int parsed = Integer.parseInt("0");
        int check = 1;
        int step;
        StringBuilder builder;
        if (parsed != 0) {
            step = 14;
            builder = null;
            flag = true;
        } else {
            builder = new StringBuilder();
            step = 11;
        }
        int next = 5;
        int divisor;
        int multiplier;
        if (step != 0) {
            check = StringDecoder.key();
            divisor = check;
            multiplier = 5;
        } else {
            multiplier = 1;
            divisor = 1;
        }
        String message;
        if (check * multiplier % divisor != 0) {
            message = StringDecoder.decode("", 79);
        } else {
            message = "";
        }
        // parseInt("0") is 0, so the message is decoded with offset 153 and next becomes 13. That
        // makes the append below run.
        if (Integer.parseInt("0") == 0) {
            message = StringDecoder.decode(message, 153);
            next = 13;
        }
        if (next != 0) {
            builder.append(message);
            builder.append(flag);
        }
        LogUtil.logTrace(builder.toString());
        return flag;
    }

    /**
     * Returns a string stored under StringCipher code 63, or the empty string when absent. The
     * returned string itself is appended to the trace line.
     */
    public static String getSavedToken(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringCipher.key();
        String str = preferences.getString(StringCipher.decode(63,
                seed * 3 % seed == 0 ? ""
                : StringDecoder.decode("", 10)), "");
        String marker = "0";
        StringBuilder builder;
        String fallback;
        int step;
        if (Integer.parseInt("0") != 0) {
            builder = null;
            fallback = "0";
            step = 6;
            str = null;
        } else {
            builder = new StringBuilder();
            step = 3;
            fallback = "0";
        }
        int multiplier = 5;
        int check = 1;
        int code;
        // step is 3, so code becomes 5 and marker keeps "0". The divisor then comes from
        // StringCipher.key() and is tested with the initial multiplier 5.
        if (step != 0) {
            code = 5;
        } else {
            marker = fallback;
            code = 1;
        }
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            divisor = 1;
            multiplier = 1;
        } else {
            check = StringCipher.key();
            divisor = check;
        }
        LogUtil.logTrace(builder.append(StringCipher.decode(code,
                check * multiplier % divisor != 0 ? StringDecoder.decode("", 14)
                : "")).append(str).toString());
        return str;
    }

    /**
     * Returns a string stored under StringCipher code -47, or the empty string when absent. The
     * trace prefix uses code 3 and the returned value follows it.
     */
    public static String getSavedName(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringCipher.key();
        String str = preferences.getString(StringCipher.decode(-47,
                seed * 4 % seed != 0 ? StringCipher.decode(31, "")
                : ""),
                "");
        String marker = "0";
        StringBuilder builder;
        String fallback;
        int step;
        if (Integer.parseInt("0") != 0) {
            builder = null;
            fallback = "0";
            step = 9;
            str = null;
        } else {
            builder = new StringBuilder();
            step = 14;
            fallback = "0";
        }
        int multiplier = 3;
        int check = 1;
        int code;
        // step is 14, so code is 3. Because marker stays "0", check comes from StringCipher.key()
        // while multiplier keeps its initial 3.
        if (step != 0) {
            code = 3;
        } else {
            marker = fallback;
            code = 1;
        }
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            divisor = 1;
            multiplier = 1;
        } else {
            check = StringCipher.key();
            divisor = check;
        }
        LogUtil.logTrace(builder.append(StringCipher.decode(code,
                check * multiplier % divisor == 0 ? ""
                : StringCipher.decode(64,
                "")))
                .append(str).toString());
        return str;
    }

    /**
     * Returns a long stored under a key decoded with offset 85, or 0 when absent. getLong throws
     * ClassCastException if another type is stored under the key.
     */
    public static long getSavedTimestamp(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringDecoder.key();
        String key = StringDecoder.decode(seed * 4 % seed != 0 ? StringCipher.decode(24, "")
                : "", 85);
        long value = 0L;
        long stored = preferences.getLong(key, 0L);
        int step;
        StringBuilder builder;
        if (Integer.parseInt("0") != 0) {
            step = 13;
            builder = null;
        } else {
            builder = new StringBuilder();
            step = 11;
            // The else branch copies stored into value; otherwise value would stay 0 and the
            // stored number would be neither logged nor returned.
            value = stored;
        }
        int next = 4;
        int check;
        int divisor;
        int multiplier;
        if (step != 0) {
            check = StringDecoder.key();
            divisor = check;
            multiplier = 4;
        } else {
            check = 1;
            multiplier = 1;
            divisor = 1;
        }
        String message;
        if (check * multiplier % divisor == 0) {
            message = "";
        } else {
            message = StringDecoder.decode("", 94);
        }
        if (Integer.parseInt("0") != 0) {
            next = 5;
        } else {
            // The message is decoded again with offset 2. next keeps its initial 4, so the message
            // and value are appended below.
            message = StringDecoder.decode(message, 2);
        }
        if (next != 0) {
            builder.append(message);
            builder.append(value);
        }
        LogUtil.logTrace(builder.toString());
        return value;
    }

    /**
     * Returns a string stored under a key decoded with offset 10. Unlike the other string getters,
     * an absent key yields null, so callers must handle null.
     */
    public static String getSavedUrl(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringDecoder.key();
        String key = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 122)
                : "", 10);
        StringBuilder builder = null;
        String str = preferences.getString(key, null);
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 6;
            str = null;
        } else {
            builder = new StringBuilder();
            step = 11;
        }
        int check;
        int multiplier;
        int divisor;
        // step is 11, so check comes from StringDecoder.key() with multiplier 2; for a nonzero,
        // non-overflowing key the message starts empty.
        if (step != 0) {
            check = StringDecoder.key();
            multiplier = 2;
            divisor = check;
        } else {
            check = 1;
            divisor = 1;
            multiplier = 1;
        }
        String message;
        if (check * multiplier % divisor == 0) {
            message = "";
        } else {
            message = StringDecoder.decode("", 63);
        }
        // The message is decoded with offset 148. StringBuilder.append(null) writes the text
        // "null", so an absent value still produces a trace line.
        LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 148) : message).append(str).toString());
        return str;
    }

    /**
     * Returns a long stored under StringCipher code 200, or 0 when absent. The stored value is
     * copied into value in the else branch and then logged.
     */
    public static long getSavedCount(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringCipher.key();
        String key = StringCipher.decode(200,
                seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 41));
        long value = 0L;
        long stored = preferences.getLong(key, 0L);
        int step;
        StringBuilder builder;
        String marker;
        if (Integer.parseInt("0") != 0) {
            step = 12;
            builder = null;
            marker = "0";
        } else {
            builder = new StringBuilder();
            step = 2;
            marker = "0";
            value = stored;
        }
        int check = 1;
        int code;
        // step is 2, so code becomes 897 for the trace prefix and marker stays "0". The remainder
        // check then uses multiplier 4.
        if (step != 0) {
            code = 897;
            marker = "0";
        } else {
            code = 1;
        }
        int multiplier;
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            multiplier = 1;
            divisor = 1;
        } else {
            check = StringCipher.key();
            multiplier = 4;
            divisor = check;
        }
        String message = StringCipher.decode(code,
                check * multiplier % divisor != 0 ? StringDecoder.decode("", 55) : "");
        if (Integer.parseInt("0") == 0) {
            builder.append(message);
            builder.append(value);
        }
        LogUtil.logTrace(builder.toString());
        return value;
    }

    /**
     * Reports whether any value of any type exists under a key decoded with offset 85. With an
     * empty input this is the same call shape that isFeatureEnabled and getSavedTimestamp use.
     */
    public static boolean hasStoredValue(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringDecoder.key();
        boolean contains = preferences.contains(StringDecoder.decode(seed * 4 % seed == 0
                ? ""
                : StringDecoder.decode("", 28), 85));
        int parsed = Integer.parseInt("0");
        boolean logged = true;
        int step;
        StringBuilder builder;
        if (parsed != 0) {
            step = 13;
            builder = null;
            contains = true;
        } else {
            builder = new StringBuilder();
            step = 4;
        }
        int check;
        int multiplier;
        int divisor;
        if (step != 0) {
            check = StringDecoder.key();
            multiplier = 2;
            divisor = check;
        } else {
            check = 1;
            divisor = 1;
            multiplier = 1;
        }
        String message;
        if (check * multiplier % divisor == 0) {
            message = "";
        } else {
            message = StringDecoder.decode("", 26);
        }
        int next;
        if (Integer.parseInt("0") != 0) {
            next = 8;
        } else {
            message = StringDecoder.decode(message, 147);
            next = 12;
        }
        // next is 12 after the else branch, so logged is set to contains; the trace therefore
        // shows the same result the method returns.
        if (next != 0) {
            builder.append(message);
            logged = contains;
        }
        LogUtil.logTrace(builder.append(logged).toString());
        return contains;
    }

    /**
     * Writes false under the key from StringCipher.decode(19, ...) using commit(), which writes
     * synchronously on the calling thread. The boolean result of commit() is ignored.
     */
    public static void clearFlag(Context context) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringCipher.key();
        String key = StringCipher.decode(19, seed * 3 % seed == 0 ? "" : StringCipher.decode(27, ""));
        int first = 0;
        editor.putBoolean(key, false);
        String marker = "0";
        int step;
        String fallback;
        if (Integer.parseInt("0") != 0) {
            step = 12;
            fallback = "0";
        } else {
            editor.commit();
            step = 15;
            fallback = "0";
        }
        int second;
        // step is 15, so first becomes 41 and second 49. Their product, 2009, is the code passed
        // to StringCipher.decode for the trace text.
        if (step != 0) {
            first = 41;
            second = 49;
        } else {
            second = 0;
            marker = fallback;
        }
        int check;
        int divisor;
        int code;
        if (Integer.parseInt(marker) != 0) {
            check = 1;
            divisor = 1;
            code = 1;
        } else {
            divisor = StringCipher.key();
            // code is computed as second * first, so 49 * 41 = 2009. The trace line below has no
            // value appended.
            code = second * first;
            check = divisor;
        }
        LogUtil.logTrace(StringCipher.decode(code,
                check * 5 % divisor == 0 ? ""
                : StringCipher.decode(71, "")));
    }

    /**
     * Writes false under a key decoded with offset 25 and commits synchronously. The trace text is
     * decoded with offset 5 and carries no value.
     */
    public static void resetFlag(Context context) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringDecoder.key();
        editor.putBoolean(StringDecoder.decode(seed * 3 % seed != 0 ? StringCipher.decode(31, "")
                : "", 25), false);
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 4;
        } else {
            editor.commit();
            step = 9;
        }
        int check;
        // step is 9 after the commit, so check comes from StringDecoder.key(). check * 3 % check
        // then decides whether the empty string or a StringCipher text is decoded.
        if (step != 0) {
            check = StringDecoder.key();
        } else {
            check = 1;
        }
        LogUtil.logTrace(StringDecoder.decode(check * 3 % check == 0 ? "" : StringCipher.decode(56, ""), 5));
    }

    /**
     * Stores the given boolean under StringCipher.decode(1, seedText) and commits synchronously.
     * seedText is chosen by the same remainder test as the other keys.
     */
    public static void setFlag(Context context, boolean flag) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringCipher.key();
        String seedText = seed * 3 % seed == 0 ? ""
                : StringCipher.decode(75,
                "");
        int check = 1;
        editor.putBoolean(StringCipher.decode(1, seedText), flag);
        String marker = "0";
        int step;
        String fallback;
        if (Integer.parseInt("0") != 0) {
            step = 15;
            fallback = "0";
        } else {
            editor.commit();
            step = 5;
            fallback = "0";
        }
        int first;
        int second;
        // step is 5, so first is 21 and second is 31. code becomes 21 * 31 = 651 for the trace
        // text.
        if (step != 0) {
            first = 21;
            second = 31;
        } else {
            first = 0;
            marker = fallback;
            second = 0;
        }
        int divisor;
        int code;
        if (Integer.parseInt(marker) != 0) {
            divisor = 1;
            code = 1;
        } else {
            divisor = StringCipher.key();
            code = first * second;
            check = divisor;
        }
        LogUtil.logTrace(StringCipher.decode(code,
                check * 4 % divisor == 0 ? ""
                : StringCipher.decode(124, "")));
    }

    /**
     * Stores the given boolean under a key decoded with offset 18 and commits synchronously. It
     * logs a message decoded with offset 26, followed by the flag.
     */
    public static void setEnabledState(Context context, boolean flag) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringDecoder.key();
        editor.putBoolean(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 96),
                18), flag);
        String marker;
        int step;
        if (Integer.parseInt("0") != 0) {
            marker = "0";
            step = 4;
        } else {
            editor.commit();
            step = 13;
            marker = "0";
        }
        StringBuilder builder;
        // step is 13 after the commit, so a builder is created and marker stays "0". check then
        // comes from StringDecoder.key() with multiplier 4.
        if (step != 0) {
            builder = new StringBuilder();
            marker = "0";
        } else {
            builder = null;
        }
        int check;
        int multiplier;
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            check = 1;
            multiplier = 1;
            divisor = 1;
        } else {
            divisor = StringDecoder.key();
            multiplier = 4;
            check = divisor;
        }
        String message;
        if (check * multiplier % divisor != 0) {
            message = StringDecoder.decode("", 98);
        } else {
            message = "";
        }
        LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 26) : message).append(flag).toString());
    }

    /**
     * Stores the boolean under StringCipher code 943 and commits. The trace prefix code is derived
     * through the step and marker branches below.
     */
    public static void setVisibility(Context context, boolean flag) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringCipher.key();
        editor.putBoolean(StringCipher.decode(943,
                seed * 3 % seed != 0 ? StringDecoder.decode("", 26) : ""),
                flag);
        String marker = "0";
        int parsed = Integer.parseInt("0");
        int multiplier = 2;
        String fallback;
        int step;
        if (parsed != 0) {
            step = 5;
            fallback = "0";
        } else {
            editor.commit();
            fallback = "0";
            step = 2;
        }
        StringBuilder builder;
        // step is 2, so the builder is created and step is reset to 0. With marker "0", step then
        // becomes 0 + 14 = 14 and code becomes 40.
        if (step != 0) {
            builder = new StringBuilder();
            step = 0;
        } else {
            step += 6;
            builder = null;
            marker = fallback;
        }
        int parsedMarker = Integer.parseInt(marker);
        int check = 1;
        int code;
        if (parsedMarker != 0) {
            step += 14;
            code = 1;
        } else {
            step += 14;
            code = 40;
        }
        int divisor;
        // step is 14, so check and divisor come from StringCipher.key() while multiplier keeps its
        // initial 2; for example, key 6 gives 12 % 6 = 0.
        if (step != 0) {
            check = StringCipher.key();
            divisor = check;
        } else {
            divisor = 1;
            multiplier = 1;
        }
        LogUtil.logTrace(builder.append(StringCipher.decode(code,
                check * multiplier % divisor != 0 ? StringCipher.decode(8, "") : "")).append(flag)
                .toString());
    }

    /**
     * Stores a string under a key decoded with offset 5 and commits. In SharedPreferences.Editor,
     * putString with null acts like remove for that key.
     */
    public static void setSavedName(Context context, String str) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringDecoder.key();
        editor.putString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringCipher.decode(88, ""), 5), str);
        int step;
        String marker;
        if (Integer.parseInt("0") != 0) {
            step = 13;
            marker = "0";
        } else {
            editor.commit();
            step = 12;
            marker = "0";
        }
        StringBuilder builder;
        if (step != 0) {
            builder = new StringBuilder();
            marker = "0";
        } else {
            builder = null;
        }
        int check;
        int multiplier;
        int divisor;
        // marker is "0", so check comes from StringDecoder.key() with multiplier 3. The message is
        // then decoded with offset 3 before the stored string is appended.
        if (Integer.parseInt(marker) != 0) {
            check = 1;
            multiplier = 1;
            divisor = 1;
        } else {
            check = StringDecoder.key();
            divisor = check;
            multiplier = 3;
        }
        String message;
        if (check * multiplier % divisor != 0) {
            message = StringCipher.decode(30, "");
        } else {
            message = "";
        }
        LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 3) : message).append(str).toString());
    }

    /**
     * Stores the boolean under StringCipher code 5 and commits. The trace uses code 6, because the
     * parsedMarker branch that would set code to 1 is skipped.
     */
    public static void setAutoUpdate(Context context, boolean flag) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringCipher.key();
        editor.putBoolean(StringCipher.decode(5, seed * 2 % seed != 0 ? StringCipher.decode(113, "") : ""), flag);
        String marker = "0";
        int parsed = Integer.parseInt("0");
        int code = 6;
        String fallback;
        int step;
        if (parsed != 0) {
            fallback = "0";
            step = 9;
        } else {
            editor.commit();
            fallback = "0";
            step = 6;
        }
        StringBuilder builder;
        // step is 6, so the builder is created and step becomes 0. It then rises to 6, a nonzero
        // value that selects StringCipher.key() with multiplier 3.
        if (step != 0) {
            builder = new StringBuilder();
            step = 0;
        } else {
            step += 12;
            marker = fallback;
            builder = null;
        }
        int parsedMarker = Integer.parseInt(marker);
        int check = 1;
        if (parsedMarker != 0) {
            step += 4;
            code = 1;
        } else {
            step += 6;
        }
        int multiplier;
        int divisor;
        if (step != 0) {
            check = StringCipher.key();
            multiplier = 3;
            divisor = check;
        } else {
            multiplier = 1;
            divisor = 1;
        }
        LogUtil.logTrace(builder.append(StringCipher.decode(code,
                check * multiplier % divisor == 0 ? "" : StringDecoder.decode("", 9))).append(flag)
                .toString());
    }

    /**
     * Stores the boolean under StringCipher code 52 and commits synchronously. The trace prefix
     * code comes out as 437.
     */
    public static void setMuted(Context context, boolean flag) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringCipher.key();
        editor.putBoolean(StringCipher.decode(52,
                seed * 2 % seed == 0
                ? ""
                : StringCipher.decode(54, "")), flag);
        String marker = "0";
        String fallback;
        int step;
        if (Integer.parseInt("0") != 0) {
            fallback = "0";
            step = 7;
        } else {
            editor.commit();
            step = 5;
            fallback = "0";
        }
        int multiplier = 4;
        StringBuilder builder;
        int offset;
        // step is 5, so offset is 0. With marker "0" it becomes 13 and code 437; the nonzero
        // offset then selects StringCipher.key() with the initial multiplier 4.
        if (step != 0) {
            builder = new StringBuilder();
            offset = 0;
        } else {
            offset = step + 4;
            builder = null;
            marker = fallback;
        }
        int parsedMarker = Integer.parseInt(marker);
        int check = 1;
        int code;
        if (parsedMarker != 0) {
            offset += 7;
            code = 1;
        } else {
            offset += 13;
            code = 437;
        }
        int divisor;
        if (offset != 0) {
            check = StringCipher.key();
            divisor = check;
        } else {
            divisor = 1;
            multiplier = 1;
        }
        LogUtil.logTrace(builder.append(StringCipher.decode(code,
                check * multiplier % divisor != 0 ? StringDecoder.decode("", 22) : "")).append(flag).toString());
    }

    /**
     * Stores a string under StringCipher code 109 and commits synchronously. The trace line is
     * StringCipher.decode(14, ...) followed by the stored string.
     */
    public static void setSavedToken(Context context, String str) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringCipher.key();
        editor.putString(StringCipher.decode(109,
                seed * 5 % seed != 0 ? StringCipher.decode(77, "")
                : ""),
                str);
        String marker = "0";
        int parsed = Integer.parseInt("0");
        int code = 14;
        String fallback;
        int step;
        if (parsed != 0) {
            step = 12;
            fallback = "0";
        } else {
            editor.commit();
            fallback = "0";
            step = 14;
        }
        StringBuilder builder;
        // step is 14, so it is reset to 0 and then raised by 6. code keeps its initial 14, and
        // multiplier 2 is used in the remainder test.
        if (step != 0) {
            builder = new StringBuilder();
            step = 0;
        } else {
            step += 13;
            builder = null;
            marker = fallback;
        }
        int parsedMarker = Integer.parseInt(marker);
        int check = 1;
        if (parsedMarker != 0) {
            step += 6;
            code = 1;
        } else {
            step += 6;
        }
        int multiplier;
        int divisor;
        if (step != 0) {
            check = StringCipher.key();
            multiplier = 2;
            divisor = check;
        } else {
            multiplier = 1;
            divisor = 1;
        }
        LogUtil.logTrace(builder.append(StringCipher.decode(code,
                check * multiplier % divisor != 0 ? StringDecoder.decode("", 43) : ""))
                .append(str).toString());
    }

    /**
     * Stores a string under a key decoded with offset 134 using apply(), so the write is
     * asynchronous. A null value acts like remove, after which getSavedUrl's null default applies.
     */
    public static void setSavedUrl(Context context, String str) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringDecoder.key();
        editor.putString(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 14)
                : "", 134), str);
        int step;
        String marker;
        if (Integer.parseInt("0") != 0) {
            step = 15;
            marker = "0";
        } else {
            editor.apply();
            step = 6;
            marker = "0";
        }
        StringBuilder builder;
        if (step != 0) {
            builder = new StringBuilder();
            marker = "0";
        } else {
            builder = null;
        }
        int check;
        int multiplier;
        int divisor;
        if (Integer.parseInt(marker) != 0) {
            check = 1;
            multiplier = 1;
            divisor = 1;
        } else {
            // marker is "0", so check comes from StringDecoder.key() with multiplier 5. The
            // message is later decoded with offset 475.
            check = StringDecoder.key();
            divisor = check;
            multiplier = 5;
        }
        String message;
        if (check * multiplier % divisor == 0) {
            message = "";
        } else {
            message = StringDecoder.decode("", 5);
        }
        LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 475) : message).append(str).toString());
    }

    /**
     * Stores a long under StringCipher code 555 using apply(). remainder is computed before the
     * put and chooses the empty string when seed * 3 % seed is 0.
     */
    public static void setSavedTimestamp(Context context, long value) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = StringCipher.key();
        int remainder = seed * 3 % seed;
        int multiplier = 4;
        editor.putLong(StringCipher.decode(555, remainder == 0 ? "" : StringCipher.decode(4, "")), value);
        String marker = "0";
        String fallback;
        int step;
        if (Integer.parseInt("0") != 0) {
            fallback = "0";
            step = 13;
        } else {
            editor.apply();
            fallback = "0";
            step = 2;
        }
        StringBuilder builder;
        // step is 2, so the builder is created and step is reset to 0. It then becomes 2 with code
        // 5, and the nonzero step selects StringCipher.key() with multiplier 4.
        if (step != 0) {
            builder = new StringBuilder();
            step = 0;
        } else {
            step += 9;
            marker = fallback;
            builder = null;
        }
        int parsedMarker = Integer.parseInt(marker);
        int check = 1;
        int code;
        if (parsedMarker != 0) {
            step += 7;
            code = 1;
        } else {
            step += 2;
            code = 5;
        }
        int divisor;
        if (step != 0) {
            check = StringCipher.key();
            divisor = check;
        } else {
            multiplier = 1;
            divisor = 1;
        }
        LogUtil.logTrace(builder.append(StringCipher.decode(code,
                check * multiplier % divisor != 0 ? StringDecoder.decode("", 13) : ""))
                .append(value).toString());
    }

    /**
     * Mirrors saveLongPreference for a string: it logs the value through enterMethodWithMessage,
     * writes under a key decoded with offset -22 using apply(), and ends with exitMethod.
     */
    public static void saveStringPreference(Context context, String value) {
        StringBuilder builder = new StringBuilder();
        String marker = "0";
        int check;
        int multiplier;
        int divisor;
        if (Integer.parseInt("0") != 0) {
            check = 1;
            multiplier = 1;
            divisor = 1;
        } else {
            // check comes from StringDecoder.key() with multiplier 4. For a nonzero key whose
            // product with 4 fits in an int, the message starts empty.
            check = StringDecoder.key();
            multiplier = 4;
            divisor = check;
        }
        String message;
        if (check * multiplier % divisor == 0) {
            message = "";
        } else {
            message = StringCipher.decode(10, "");
        }
        int step;
        String fallback;
        if (Integer.parseInt("0") != 0) {
            step = 5;
            fallback = "0";
        } else {
            // The message is decoded with offset -25 and step becomes 3. That makes the builder
            // receive the message and the value before the preferences are opened.
            message = StringDecoder.decode(message, -25);
            step = 3;
            fallback = "0";
        }
        if (step != 0) {
            builder.append(message);
            builder.append(value);
        } else {
            marker = fallback;
        }
        SharedPreferences preferences;
        if (Integer.parseInt(marker) != 0) {
            preferences = null;
        } else {
            LogUtil.enterMethodWithMessage(builder.toString());
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = preferences.edit();
        int seed = StringDecoder.key();
        editor.putString(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                : StringCipher.decode(69, ""), -22), value);
        editor.apply();
        LogUtil.exitMethod();
    }
}
