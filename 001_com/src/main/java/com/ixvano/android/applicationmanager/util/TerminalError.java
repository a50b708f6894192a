package com.ixvano.android.applicationmanager.util;

import MiscLiteralStrings.StringDecoder;

/**
 * Provides processing to generate messages for errors occurring.
 */
public abstract class TerminalError {
    /**
     * Generate an error message.
     *
     * @param error value inserted into the message
     * @return error message
     */
    public static String formatMessage(String error) {
        int key = StringDecoder.key();
        String format;
        if (key * 2 % key == 0) {
            format = "";
        } else {
            format = StringDecoder.decode("", 82);
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 15;
        } else {
            format = StringDecoder.decode(format, 3);
            step = 7;
        }
        Object[] args;
        if (step != 0) {
            args = new Object[1];
        } else {
            args = null;
        }
        args[0] = error;
        return String.format(format, args);
    }

    // the forms the callers use
    public static String getErrorCode(String code) { return formatMessage(code); }

    public static String formatErrorCode(String code) { return formatMessage(code); }

    public static String getErrorMessage(String code) { return formatMessage(code); }
}
