/*
 * Static helpers that turn one code, a pair of codes, or a code with a message into text. Each
 * passes its values to String.format under the default locale, with a format string produced by
 * StringDecoder. Each method supplies its own decoder inputs, so each yields its own layout. No
 * state is kept, and the abstract class is used only through these static calls.
 */
package com.ixvano.android.applicationmanager.auth;

import MiscLiteralStrings.StringDecoder;

import java.util.Locale;

public abstract class SpmodeError {
    /**
     * The format comes from two decoder passes, the second applied to the result of the first, and
     * then the single code is formatted.
     */
    public static String formatCode(int code) {
        Locale locale = Locale.getDefault();
        int key = StringDecoder.seed();
        String format;
        if (key * 4 % key != 0) {
            format = StringDecoder.decode("", 114);
        } else {
            format = "";
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 13;
        } else {
            format = StringDecoder.decode(format, 56);
            step = 9;
        }
        Object[] args;
        if (step != 0) {
            args = new Object[1];
        } else {
            args = null;
        }
        // Example: code 7 produces args [7], formatted under the default locale.
        args[0] = code;
        return String.format(locale, format, args);
    }
    
    /**
     * Arguments go in order major then minor; for major 3 and minor 12 the array becomes [3, 12].
     */
    public static String formatCodePair(int major, int minor) {
        Locale locale = Locale.getDefault();
        String flag = "0";
        int parsed = Integer.parseInt("0");
        int index = 1;
        int key;
        int shift;
        if (parsed != 0) {
            key = 1;
            shift = 1;
        } else {
            key = SqlLiteralStrings.StringDecoder.seed();
            shift = 23;
        }
        String format = SqlLiteralStrings.StringDecoder.decode(shift,
                key * 4 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(4, "") : "");
        int parsedArgs = Integer.parseInt("0");
        Integer majorValue = null;
        int step;
        String stepFlag;
        Object[] target;
        Object[] args;
        if (parsedArgs != 0) {
            step = 13;
            stepFlag = "0";
            target = null;
            args = null;
        } else {
            args = new Object[2];
            stepFlag = "0";
            step = 9;
            target = args;
        }
        int slot;
        if (step != 0) {
            majorValue = major;
            slot = 0;
        } else {
            slot = 1;
            flag = stepFlag;
        }
        if (Integer.parseInt(flag) != 0) {
            index = 0;
        } else {
            target[slot] = majorValue;
            target = args;
        }
        // index stays 1 on the path taken, so minor lands in the second slot after major has
        // filled the first.
        target[index] = minor;
        return String.format(locale, format, args);
    }
    
    /**
     * Unlike AuthenticationException.formatCodeWithMessage, a null msg is not routed to a separate
     * format; it is passed through as the second argument.
     */
    public static String formatCodeWithMessage(int code, String msg) {
        Locale locale = Locale.getDefault();
        String flag = "0";
        int parsed = Integer.parseInt("0");
        int index = 1;
        int key;
        int shift;
        if (parsed != 0) {
            key = 1;
            shift = 1;
        } else {
            key = SqlLiteralStrings.StringDecoder.seed();
            shift = 16;
        }
        String format = SqlLiteralStrings.StringDecoder.decode(shift,
                key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(61, "") : "");
        int parsedArgs = Integer.parseInt("0");
        Integer codeValue = null;
        int step;
        String stepFlag;
        Object[] target;
        Object[] args;
        if (parsedArgs != 0) {
            step = 9;
            stepFlag = "0";
            target = null;
            args = null;
        } else {
            args = new Object[2];
            stepFlag = "0";
            step = 11;
            target = args;
        }
        int slot;
        if (step != 0) {
            codeValue = code;
            slot = 0;
        } else {
            slot = 1;
            flag = stepFlag;
        }
        if (Integer.parseInt(flag) != 0) {
            index = 0;
        } else {
            target[slot] = codeValue;
            target = args;
        }
        // msg goes in slot 1 after the code in slot 0; for code 5 and msg "busy" the array is [5,
        // "busy"].
        target[index] = msg;
        return String.format(locale, format, args);
    }
}
