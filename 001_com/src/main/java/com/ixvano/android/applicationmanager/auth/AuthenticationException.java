/*
 * Carries an integer error code alongside the message of a checked exception, and formats codes
 * into locale-aware text. formatCode routes through formatCodeWithMessage with a null message,
 * which selects a one-argument format. A non-null message selects a different two-argument format,
 * filled with the code first and then the message.
 */
package com.ixvano.android.applicationmanager.auth;

import MiscLiteralStrings.StringDecoder;

import java.util.Locale;

public class AuthenticationException extends Exception {
    /**
     * Set once in the constructor; getStatusCode and getResultCode return this same value.
     */
    private int errorCode;
    
    public AuthenticationException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }
    
    public int getErrorCode() {
        return this.errorCode;
    }

    public int getStatusCode() {
        return getErrorCode();
    }

    public int getResultCode() {
        return getErrorCode();
    }
    
    public static String formatCode(int code) {
        return formatCodeWithMessage(code, null);
    }
    
    public static String formatCodeWithMessage(int code, String message) {
        int index = 0;
        Object[] codeArgs = null;
        Object value = null;
        String flag = "0";
        // Any non-null message, even an empty string, takes the two-argument path.
        if (message != null) {
            Locale locale = Locale.getDefault();
            int key;
            int shift;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                shift = 1;
            } else {
                key = SqlLiteralStrings.StringDecoder.seed();
                shift = 333;
            }
            String format = SqlLiteralStrings.StringDecoder.decode(shift, key * 3 % key != 0 ? StringDecoder.decode("", 4) : "");
            int step;
            Object[] target;
            Object[] args;
            String stepFlag;
            if (Integer.parseInt("0") != 0) {
                step = 6;
                target = null;
                args = null;
                stepFlag = "0";
            } else {
                args = new Object[2];
                stepFlag = "0";
                step = 14;
                target = args;
            }
            int slot;
            if (step != 0) {
                value = code;
                slot = 0;
            } else {
                slot = 1;
                flag = stepFlag;
            }
            if (Integer.parseInt(flag) == 0) {
                // Example: code 401 with message "denied" fills args as [401, "denied"], in that
                // order, before formatting.
                target[slot] = value;
                index = 1;
                target = args;
            }
            target[index] = message;
            // Formatting uses the default locale, so digits and separators follow the device
            // setting.
            return String.format(locale, format, args);
        }
        Locale locale = Locale.getDefault();
        int key;
        int shift;
        if (Integer.parseInt("0") != 0) {
            key = 1;
            shift = 1;
        } else {
            key = SqlLiteralStrings.StringDecoder.seed();
            shift = -31;
        }
        String format = SqlLiteralStrings.StringDecoder.decode(shift, key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(59, "") : "");
        if (Integer.parseInt("0") == 0) {
            // Without a message the array holds only the code, boxed as an Integer.
            codeArgs = new Object[1];
            value = codeArgs;
        }
        codeArgs[0] = code;
        return String.format(locale, format, codeArgs);
    }
}
