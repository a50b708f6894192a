/*
 * Builds error message strings by decoding a format pattern at call time, through
 * SqlLiteralStrings or StringDecoder, and filling it with String.format. Each nested class holds
 * one or two static formatters: the one-argument forms take a String, while formatPair and
 * JApplicationInfo.formatMessage take two values and place them as {first, second}. Every
 * formatter follows the same steps: get a key, use a remainder test on that key to pick the source
 * string, decode it with a fixed shift, build the argument array, and format. Nothing is kept
 * between calls except the separator constants, and withDetail and describe only forward to
 * formatMessage.
 */
package com.ixvano.android.applicationmanager.util;

import MiscLiteralStrings.StringDecoder;

import LiteralStrings.SqlLiteralStrings;

import java.util.Locale;

/**
 * Provides processing to generate messages for errors occurring.
 * The format strings are kept encoded and are decoded on each call.
 */
public abstract class NotificationTriggerError {
    /**
     * Holds the single character '/' as a String, and separator and suffix below both end up equal
     * to it.
     */
    private static final String slash = String.valueOf('/');
    /**
     * The empty literals on either side add nothing, so separator is the one-character string "/".
     */
    public static final String separator = "" + NotificationTriggerError.slash + "";
    /** The separator under the name the callers use. */
    public static final String suffix = separator;

    /**
     * NotificationTriggerError.SOther
     */
    public static abstract class SOther {
        /** Same as {@link #formatMessage(String)}. */
        public static String withDetail(String error) { return formatMessage(error); }

        /**
         * Generate an error message.
         *
         * @param error value inserted into the message
         * @return error message
         */
        public static String formatMessage(String error) {
            int key;
            int divisor;
            int shift;
            // Integer.parseInt("0") returns 0, so this test is false and the else branch supplies
            // the key, shift and divisor.
            if (Integer.parseInt("0") != 0) {
                key = 1;
                divisor = 1;
                shift = 1;
            } else {
                // The divisor is the key itself. So key * 5 % divisor is 0 whenever key is nonzero
                // and key * 5 does not overflow, and that case selects the empty source. A zero
                // key would make % throw ArithmeticException.
                key = SqlLiteralStrings.key();
                shift = 513;
                divisor = key;
            }
            // SqlLiteralStrings.decode takes the shift first and the source second, the reverse of
            // StringDecoder.decode. Here shift 513 turns the chosen source into this message's
            // pattern.
            String format = SqlLiteralStrings.decode(shift, key * 5 % divisor == 0 ? "" : SqlLiteralStrings.decode(83, ""));
            Object[] args;
            if (Integer.parseInt("0") != 0) {
                args = null;
            } else {
                // Only one argument is supplied. If the decoded pattern asks for more,
                // String.format throws MissingFormatArgumentException; extra arguments would
                // simply be ignored.
                args = new Object[1];
            }
            args[0] = error;
            // This overload formats with the default FORMAT locale, while the pair formatters pass
            // Locale.getDefault() explicitly.
            return String.format(format, args);
        }
    }

    /**
     * NotificationTriggerError.Hosting
     */
    public static abstract class Hosting {
        /**
         * Generate an error message.
         *
         * @param number first value inserted into the message
         * @param message second value inserted into the message
         * @return error message
         */
        public static String formatPair(int number, int message) {
            // The locale is read once and passed to String.format, so numbers are rendered in the
            // device's default locale.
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
                key = SqlLiteralStrings.key();
                // Shift 2601 selects this pattern, and the remainder test with multiplier 2 again
                // picks the empty source for a nonzero, non-overflowing key.
                shift = 2601;
            }
            String format = SqlLiteralStrings.decode(shift, key * 2 % key != 0 ? SqlLiteralStrings.decode(1, "") : "");
            int parsedAgain = Integer.parseInt("0");
            Integer boxedNumber = null;
            int step;
            String emptyFlag;
            Object[] target;
            Object[] args;
            if (parsedAgain != 0) {
                step = 13;
                emptyFlag = "0";
                target = null;
                args = null;
            } else {
                // Trace with number 7 and message 9: this branch allocates two slots, sets step to
                // 15 and makes target point to args.
                args = new Object[2];
                emptyFlag = "0";
                step = 15;
                target = args;
            }
            int slot;
            if (step != 0) {
                // Because step is 15, the number is boxed and its slot is 0.
                boxedNumber = number;
                slot = 0;
            } else {
                slot = 1;
                flag = emptyFlag;
            }
            // flag is still "0", so the else branch writes the boxed number into args[0] and index
            // stays 1.
            if (Integer.parseInt(flag) != 0) {
                index = 0;
            } else {
                target[slot] = boxedNumber;
                target = args;
            }
            // The message goes into args[1], giving {7, 9} in the trace above, so the number
            // always comes before the message.
            target[index] = message;
            return String.format(locale, format, args);
        }

        /**
         * Generate an error message.
         *
         * @param error value inserted into the message
         * @return error message
         */
        public static String formatMessage(String error) {
            int key;
            int divisor;
            int shift;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                divisor = 1;
                shift = 1;
            } else {
                // Shift 137 tells this pattern apart from SOther's 513 and Terminal's 136; the
                // remaining steps match SOther.formatMessage.
                key = SqlLiteralStrings.key();
                shift = 137;
                divisor = key;
            }
            String format = SqlLiteralStrings.decode(shift, key * 4 % divisor == 0 ? "" : SqlLiteralStrings.decode(43, ""));
            Object[] args;
            if (Integer.parseInt("0") != 0) {
                args = null;
            } else {
                args = new Object[1];
            }
            args[0] = error;
            // No locale is passed, so the default FORMAT locale applies.
            return String.format(format, args);
        }
    }

    /**
     * NotificationTriggerError.Gateway
     */
    public static abstract class Gateway {
        /**
         * Generate an error message.
         *
         * @param number first value inserted into the message
         * @param message second value inserted into the message
         * @return error message
         */
        public static String formatPair(int number, int message) {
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
                key = SqlLiteralStrings.key();
                // If the remainder test ever failed, the source would come from
                // StringDecoder.decode with shift 6. That decoder takes the source first and the
                // shift second.
                shift = 22;
            }
            String format = SqlLiteralStrings.decode(shift,
                    key * 3 % key != 0 ? StringDecoder.decode("", 6) : "");
            int parsedAgain = Integer.parseInt("0");
            Integer boxedNumber = null;
            int step;
            String emptyFlag;
            Object[] target;
            Object[] args;
            if (parsedAgain != 0) {
                step = 9;
                emptyFlag = "0";
                target = null;
                args = null;
            } else {
                // Placement is the same as in Hosting.formatPair: two slots, with the number at
                // index 0 and the message at index 1.
                args = new Object[2];
                emptyFlag = "0";
                step = 3;
                target = args;
            }
            int slot;
            if (step != 0) {
                boxedNumber = number;
                slot = 0;
            } else {
                slot = 1;
                flag = emptyFlag;
            }
            if (Integer.parseInt(flag) != 0) {
                index = 0;
            } else {
                target[slot] = boxedNumber;
                target = args;
            }
            target[index] = message;
            // Both values arrive as boxed Integers, so the pattern's specifiers must accept
            // integers. A conversion such as %f would throw IllegalFormatConversionException.
            return String.format(locale, format, args);
        }

        /**
         * Generate an error message.
         *
         * @param error value inserted into the message
         * @return error message
         */
        public static String formatMessage(String error) {
            // Unlike SOther and Hosting, this single-argument formatter passes the default locale
            // explicitly.
            Locale locale = Locale.getDefault();
            int key;
            int shift;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                shift = 1;
            } else {
                key = SqlLiteralStrings.key();
                shift = 21;
            }
            // The pattern is decoded with shift 21, one below formatPair's 22, and the remainder
            // uses key itself as divisor.
            String format = SqlLiteralStrings.decode(shift, key * 2 % key == 0 ? "" : StringDecoder.decode("", 29));
            Object[] args;
            if (Integer.parseInt("0") != 0) {
                args = null;
            } else {
                args = new Object[1];
            }
            args[0] = error;
            return String.format(locale, format, args);
        }
    }

    /**
     * NotificationTriggerError.JApplicationInfo
     */
    public static abstract class JApplicationInfo {
        /**
         * Generate an error message.
         *
         * @param number first value inserted into the message
         * @param message second value inserted into the message
         * @return error message
         */
        public static String formatMessage(int number, int message) {
            Locale locale = Locale.getDefault();
            // This two-value formatter takes both its key and its decoding from StringDecoder, not
            // SqlLiteralStrings.
            int key = StringDecoder.key();
            String format;
            if (key * 4 % key == 0) {
                format = "";
            } else {
                format = StringDecoder.decode("", 32);
            }
            String flag = "0";
            String emptyFlag;
            int step;
            if (Integer.parseInt("0") != 0) {
                emptyFlag = "0";
                step = 10;
            } else {
                // The selected source is decoded here with shift 28. This else branch is the one
                // that runs, because parseInt("0") is 0.
                format = StringDecoder.decode(format, 28);
                emptyFlag = "0";
                step = 9;
            }
            Integer boxedNumber = null;
            int index = 0;
            int counter;
            Object[] args;
            // step is 9, so two slots are allocated and counter starts at 0.
            if (step != 0) {
                args = new Object[2];
                counter = 0;
            } else {
                counter = step + 9;
                flag = emptyFlag;
                args = null;
            }
            int slot;
            if (Integer.parseInt(flag) != 0) {
                counter += 10;
                slot = 1;
            } else {
                // With flag "0", the number is boxed for slot 0 and counter becomes 14. That
                // nonzero counter is what lets the next block store the number.
                boxedNumber = number;
                counter += 14;
                slot = 0;
            }
            if (counter != 0) {
                args[slot] = boxedNumber;
                index = 1;
            }
            // index was raised to 1 just above, so the message lands after the number: number 3
            // and message 4 give the arguments {3, 4}.
            args[index] = message;
            return String.format(locale, format, args);
        }
    }

    /**
     * NotificationTriggerError.KCommonIdAuth
     */
    public static abstract class KCommonIdAuth {
        /**
         * Generate an error message.
         *
         * @param error value inserted into the message
         * @return error message
         */
        public static String formatMessage(String error) {
            // StringDecoder supplies both the key and the decoding. SqlLiteralStrings is reached
            // only if key * 2 % key is nonzero.
            int key = StringDecoder.key();
            String format;
            if (key * 2 % key == 0) {
                format = "";
            } else {
                format = SqlLiteralStrings.decode(99, "");
            }
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 10;
            } else {
                // Shift 23 on StringDecoder.decode produces this message's pattern from the
                // selected source.
                format = StringDecoder.decode(format, 23);
                step = 2;
            }
            Object[] args;
            if (step != 0) {
                args = new Object[1];
            } else {
                args = null;
            }
            // The error string is the only argument, formatted under the default FORMAT locale.
            args[0] = error;
            return String.format(format, args);
        }
    }

    /**
     * NotificationTriggerError.NApplicationAuth
     */
    public static abstract class NApplicationAuth {
        /**
         * Generate an error message.
         *
         * @param error value inserted into the message
         * @return error message
         */
        public static String formatMessage(String error) {
            int key = StringDecoder.key();
            String format;
            if (key * 4 % key == 0) {
                format = "";
            } else {
                format = SqlLiteralStrings.decode(12, "");
            }
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 8;
            } else {
                // The steps are the same as in KCommonIdAuth.formatMessage, but with multiplier 4
                // in the remainder test and shift 495.
                format = StringDecoder.decode(format, 495);
                step = 2;
            }
            Object[] args;
            if (step != 0) {
                args = new Object[1];
            } else {
                args = null;
            }
            // args has exactly one element, so a pattern needing a second argument would throw
            // MissingFormatArgumentException.
            args[0] = error;
            return String.format(format, args);
        }
    }

    /**
     * NotificationTriggerError.Provisioning
     */
    public static abstract class Provisioning {
        /**
         * Generate an error message.
         *
         * @param number first value inserted into the message
         * @param message second value inserted into the message
         * @return error message
         */
        public static String formatPair(int number, String message) {
            // Unlike the other pair formatters, message is a String here, so its specifier in the
            // pattern can be %s.
            Locale locale = Locale.getDefault();
            int key = StringDecoder.key();
            String format;
            if (key * 2 % key == 0) {
                format = "";
            } else {
                format = StringDecoder.decode("", 20);
            }
            String flag = "0";
            String emptyFlag;
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 8;
                emptyFlag = "0";
            } else {
                // Shift 119 decodes the pattern, and step becomes 6.
                format = StringDecoder.decode(format, 119);
                step = 6;
                emptyFlag = "0";
            }
            Object[] target = null;
            int slot = 0;
            Object[] args;
            if (step != 0) {
                // step is reset to 0 after allocating. It is then raised to 10 in the flag "0"
                // branch below, which is what lets the number be stored.
                args = new Object[2];
                step = 0;
            } else {
                step += 10;
                flag = emptyFlag;
                args = null;
            }
            if (Integer.parseInt(flag) != 0) {
                step += 5;
                number = 1;
                slot = 1;
            } else {
                step += 10;
                target = args;
            }
            if (step != 0) {
                // slot stays 0, so number 5 with message "x" yields the arguments {5, "x"}.
                target[slot] = number;
                target = args;
            }
            target[1] = message;
            return String.format(locale, format, args);
        }

        /**
         * Generate an error message.
         *
         * @param error value inserted into the message
         * @return error message
         */
        public static String formatMessage(String error) {
            Locale locale = Locale.getDefault();
            int key = StringDecoder.key();
            String format;
            if (key * 4 % key != 0) {
                // Here the remainder test is written the other way round: the SqlLiteralStrings
                // source is used only when the remainder is nonzero.
                format = SqlLiteralStrings.decode(102, "");
            } else {
                format = "";
            }
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 14;
            } else {
                // Shift 133 on StringDecoder produces the pattern, which is then formatted with
                // the explicit default locale.
                format = StringDecoder.decode(format, 133);
                step = 4;
            }
            Object[] args;
            if (step != 0) {
                args = new Object[1];
            } else {
                args = null;
            }
            args[0] = error;
            return String.format(locale, format, args);
        }
    }

    /**
     * NotificationTriggerError.Terminal
     */
    public static abstract class Terminal {
        /** Same as {@link #formatMessage(String)}. */
        public static String withDetail(String error) { return formatMessage(error); }

        /** Same as {@link #formatMessage(String)}. */
        public static String describe(String error) { return formatMessage(error); }

        /**
         * Generate an error message.
         *
         * @param error value inserted into the message
         * @return error message
         */
        public static String formatMessage(String error) {
            int key;
            int divisor;
            int shift;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                divisor = 1;
                shift = 1;
            } else {
                key = SqlLiteralStrings.key();
                // Shift 136 is used with the multiplier 2 test. Were that test to fail, the source
                // would come from StringDecoder.decode with shift 37.
                shift = 136;
                divisor = key;
            }
            String format = SqlLiteralStrings.decode(shift, key * 2 % divisor != 0 ? StringDecoder.decode("", 37) : "");
            Object[] args;
            if (Integer.parseInt("0") != 0) {
                args = null;
            } else {
                args = new Object[1];
            }
            args[0] = error;
            // Like SOther, this formats without an explicit locale; withDetail and describe return
            // exactly this result.
            return String.format(format, args);
        }
    }
}
