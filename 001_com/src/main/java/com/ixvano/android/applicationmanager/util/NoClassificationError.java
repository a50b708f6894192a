/*
 * Formats one string argument into a pattern decoded at run time; the five public names at the end
 * all call formatMessage with their argument.
 */
package com.ixvano.android.applicationmanager.util;

import SqlLiteralStrings.StringDecoder;

/**
 * 例外・エラーの種類を特定しないまとめ操作
 */

public abstract class NoClassificationError {


    /**
     * 引数を書式に当てはめた文字列を返す
     */
    public static String formatMessage(String version) {
        int seed;
        int divisor;
        int key;
        if (Integer.parseInt("0") != 0) {
            seed = 1;
            divisor = 1;
            key = 1;
        } else {
            seed = StringDecoder.seed();
            key = 7;
            divisor = seed;
        }
        String a;
        // For a nonzero seed, seed * 4 % seed is 0, so the inner decode is not used.
        a=StringDecoder.decode(key, seed * 4 % divisor == 0 ? "" : StringDecoder.decode(53, ""));
        Object[] args;
        if (Integer.parseInt("0") != 0) {
            args = null;
        } else {
            args = new Object[1];
        }
        args[0] = version;
        // String.format ignores the argument if the pattern has no specifier, and throws
        // MissingFormatArgumentException if the pattern needs more than one; a null version prints
        // as null under %s.
        return String.format(a, args);
    }

    // the forms the callers use
    public static String getErrorCode(String code) { return formatMessage(code); }

    public static String createErrorCode(String code) { return formatMessage(code); }

    public static String formatErrorCode(String code) { return formatMessage(code); }

    public static String toErrorCode(String code) { return formatMessage(code); }

    public static String getNoClassificationCode(String code) { return formatMessage(code); }
}
