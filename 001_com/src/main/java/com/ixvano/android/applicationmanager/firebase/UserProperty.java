/*
 * Holds a user property as either one validated name or a validated list of names, and gives
 * subclasses helpers that cut values into pieces of at most 36 characters. Each constructor
 * rejects null or empty input with IllegalArgumentException, so every instance holds exactly one
 * of name or names, and the other field stays null. The getters return the stored name or a fresh
 * copy of the list. getSummary and getEntries only throw. Each method logs its entry through
 * LogUtil, and several also log their result or their exit.
 */
package com.ixvano.android.applicationmanager.firebase;

import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Base class for a user property holding either a single name or a list of names.
 */
public abstract class UserProperty {

    /**
     * Set to true only by the list constructor, so isInitialized reports false for a single-name
     * instance.
     */
    private boolean initialized;
    private String name;
    private String names[];

    /**
     * Requires a non-empty name; on success names stays null, so getNames returns null for this
     * instance.
     */
    protected UserProperty(String name) {
        initialized = false;

        LogUtil.enterMethod();
        // TextUtils.isEmpty already returns true for null, so the extra null check adds no further
        // case.
        if (TextUtils.isEmpty(name) || name == null) {
            int logKey = SqlLiteralStrings.StringDecoder.a();
            LogUtil
                    .logVerbose(SqlLiteralStrings.StringDecoder.b(23,
                            logKey * 4 % logKey == 0
                                    ? "" : SqlLiteralStrings.StringDecoder.b(110, "")) + name);
            int errorKey = SqlLiteralStrings.StringDecoder.a();
            throw new IllegalArgumentException(SqlLiteralStrings.StringDecoder.b(3,
                    errorKey * 2 % errorKey != 0
                            ? StringDecoder.b("", 109) : ""));
        }
        this.name = name;
        // The flag stays false here, unlike in the list constructor.
        initialized = false;
        LogUtil.exitMethod();
    }

    /**
     * Requires a non-null, non-empty array whose entries are all non-empty; the first empty or
     * null entry makes it throw before any field is set.
     */
    protected UserProperty(String names[]) {
        initialized = false;
        LogUtil.enterMethod();
        if (names == null || names.length == 0) {
            int logKey = StringDecoder.a();
            LogUtil.logVerbose(StringDecoder
                    .b(logKey * 4 % logKey != 0
                            ? StringDecoder.b("", 63) : "", -14));
            int errorKey = StringDecoder.a();
            throw new IllegalArgumentException(StringDecoder
                    .b(errorKey * 4 % errorKey == 0 ? ""
                            : SqlLiteralStrings.StringDecoder.b(92, ""), 59));
        }
        String entries[] = names;
        int length = entries.length;
        for (int j = 0; j < length; j++) {
            String name = entries[j];
            if (TextUtils.isEmpty(name)) {
                int logKey = StringDecoder.a();
                LogUtil.logVerbose(StringDecoder.b(
                        logKey * 5 % logKey != 0 ? StringDecoder
                                .b("", 45) : "", 6));
                int errorKey = StringDecoder.a();
                throw new IllegalArgumentException(
                        StringDecoder.b(errorKey * 5 % errorKey == 0
                                ? "" : SqlLiteralStrings.StringDecoder.b(33, ""), -57));
            }
        }
        // The caller's array reference is stored as given; only getNames hands out a copy.
        this.names = names;
        initialized = true;
        LogUtil.exitMethod();
    }

    /**
     * Keeps at most the first 36 characters, so a 50-character value becomes its first 36 and a
     * 10-character value comes back whole; null is returned unchanged rather than rejected.
     */
    protected String truncate(String source) {
        LogUtil.enterMethod();
        if (source != null && source.length() > 36) {
            LogUtil.logTrace(source.substring(0, 36));
            return source.substring(0, 36);
        } else {
            LogUtil.logTrace(source);
            return source;
        }
    }

    // Splits the value into chunks of at most 36 characters.
    protected String[] split(String s) {
        LogUtil.enterMethod();
        if (s == null) {
            int key = StringDecoder.a();
            String message = key * 4 % key == 0 ? "" : StringDecoder.b("", 88);
            // Integer.parseInt("0") is always 0, so each such test in this class always takes its
            // == 0 path.
            LogUtil.logTrace(Integer.parseInt("0") == 0 ? StringDecoder.b(message, 18) : message);
            return new String[0];
        }
        if (s.length() <= 36) {
            int key = StringDecoder.a();
            String message = key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.b(76, "");
            if (Integer.parseInt("0") == 0) {
                message = StringDecoder.b(message, -28);
            }
            LogUtil.logTrace(message);
            return (new String[] {s});
        }
        // The piece count is length / 36 + 1, so an 80-character value gives 3 pieces covering
        // 0–36, 36–72 and 72–80.
        int count = s.length();
        if (Integer.parseInt("0") == 0) {
            count = count / 36 + 1;
        }
        String[] parts = new String[count];
        for (int i = 0; i < count; i++) {
            int start = i * 36;
            // Math.min keeps the last piece's end inside the string, so it may be shorter than 36.
            parts[i] = s.substring(start, Math.min(start + 36, s.length()));
            StringBuilder builder = Integer.parseInt("0") != 0 ? null : new StringBuilder();
            int prefixKey = StringDecoder.a();
            String prefix = prefixKey * 2 % prefixKey != 0 ? StringDecoder.b("", 68) : "";
            if (Integer.parseInt("0") == 0) {
                prefix = StringDecoder.b(prefix, 31);
            }
            // Each piece is logged with its index before the loop moves on.
            builder.append(prefix).append(i);
            int separatorKey;
            int multiplier;
            if (Integer.parseInt("0") != 0) {
                separatorKey = 1;
                multiplier = 1;
            } else {
                separatorKey = StringDecoder.a();
                multiplier = 4;
            }
            String separator = separatorKey * multiplier % separatorKey != 0
                    ? SqlLiteralStrings.StringDecoder.b(101, "") : "";
            if (Integer.parseInt("0") == 0) {
                separator = StringDecoder.b(separator, 95);
            }
            builder.append(separator).append(parts[i]);
            LogUtil.logInfo(builder.toString());
        }
        StringBuilder builder = new StringBuilder();
        int key;
        int multiplier = 4;
        if (Integer.parseInt("0") != 0) {
            key = 1;
            multiplier = 1;
        } else {
            key = StringDecoder.a();
        }
        String message = key * multiplier % key != 0 ? SqlLiteralStrings.StringDecoder.b(9, "") : "";
        // After the loop, the piece count is logged once more before the array is returned.
        LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.b(message, 5) : message)
                .append(count).toString());
        return parts;
    }

    /**
     * Returns the name of this user property.
     *
     * @param context A {@link Context}.
     */
    public String getName(Context context) {
        LogUtil.enterMethod();
        StringBuilder builder = new StringBuilder();
        // This expression always yields 145, because the parseInt test is always false.
        int id = Integer.parseInt("0") != 0 ? 0 : 64 + 81;
        int key = SqlLiteralStrings.StringDecoder.a();
        String text = SqlLiteralStrings.StringDecoder.b(id,
                key * 4 % key != 0 ? StringDecoder.b("", 124) : "");
        if (Integer.parseInt("0") == 0) {
            builder.append(text);
            text = name;
        }
        LogUtil.logTrace(builder.append(text).toString());
        return name;
    }

    /**
     * Returns null for a single-name instance; otherwise it returns a new array of the same
     * strings, so changing the result does not alter the stored list.
     */
    public String[] getNames(Context context) {
        LogUtil.enterMethod();
        if (names == null) {
            int key = StringDecoder.a();
            LogUtil.logTrace(StringDecoder.b(key * 5 % key != 0
                    ? SqlLiteralStrings.StringDecoder.b(108, "") : "", 5));
            return null;
        }
        String[] copy;
        if (Integer.parseInt("0") != 0) {
            copy = null;
        } else {
            copy = new String[names.length];
        }
        if (Integer.parseInt("0") == 0) {
            // The copy is shallow: the array is new, but its elements are the same String objects.
            System.arraycopy(names, 0, copy, 0, names.length);
        }
        StringBuilder builder = new StringBuilder();
        int key;
        int multiplier;
        if (Integer.parseInt("0") != 0) {
            key = 1;
            multiplier = 1;
        } else {
            key = StringDecoder.a();
            multiplier = 3;
        }
        String message = key * multiplier % key != 0 ? SqlLiteralStrings.StringDecoder.b(16, "") : "";
        // Only the copy's length is logged, not its contents.
        LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.b(message, -85) : message)
                .append(copy.length).toString());
        return copy;
    }

    /**
     * Not supported by this class; always throws {@link UnsupportedOperationException}.
     *
     * @param context A {@link Context}.
     */
    public String getSummary(Context context) {
        LogUtil.enterMethod();
        LogUtil.exitMethod();
        int key = SqlLiteralStrings.StringDecoder.a();
        throw new UnsupportedOperationException(SqlLiteralStrings.StringDecoder.b(2805,
                key * 3 % key != 0 ? StringDecoder.b("", 76) : ""));
    }

    /**
     * Not supported by this class; always throws {@link UnsupportedOperationException}.
     *
     * @param context A {@link Context}.
     */
    public String[] getEntries(Context context) {
        LogUtil.enterMethod();
        LogUtil.exitMethod();
        int key = StringDecoder.a();
        throw new UnsupportedOperationException(StringDecoder.b(key * 4 % key == 0
                ? "" : SqlLiteralStrings.StringDecoder.b(92, ""), 69));
    }

    /**
     * The logged value and the returned value both come from the initialized field; the local copy
     * exists only for the log line.
     */
    protected boolean isInitialized() {
        LogUtil.enterMethod();
        StringBuilder builder = new StringBuilder();
        // This expression always yields 1269, because the parseInt test is always false.
        int id = Integer.parseInt("0") != 0 ? 1 : 1269;
        int key = SqlLiteralStrings.StringDecoder.a();
        String text = SqlLiteralStrings.StringDecoder.b(id,
                key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.b(125, ""));
        boolean value;
        if (Integer.parseInt("0") != 0) {
            value = false;
        } else {
            builder.append(text);
            value = initialized;
        }
        LogUtil.logTrace(builder.append(value).toString());
        return initialized;
    }
}
