package com.ixvano.android.applicationmanager.util;

import SqlLiteralStrings.StringDecoder;

import java.util.HashMap;

/**
 * ログ出力に関する処理を行うクラス
 *
 */
public abstract class LogUtil {

    private static final StackTraceElement callerElement = new StackTraceElement("", "", "", 0);
    private static HashMap tagCache = new HashMap();

    public static void logDebug(String msg) {
    }

    public static void logDebugTimed(String msg, long duration) {
    }

    public static void logInfo(String msg) {
    }

    public static void logInfoTimed(String msg, long duration) {
    }

    public static void logTrace(String msg) {
    }

    public static void enterMethod() {
    }

    public static void exitMethod() {
    }

    /**
     * verboseログ出力を行う
     * 
     * @param msg 出力文字列
     */
    public static void logVerbose(String msg) {
        int seed = MiscLiteralStrings.StringDecoder.seed();
        String tag;
        if (seed * 4 % seed != 0) {
            tag = StringDecoder.decode(64, "");
        } else {
            tag = "";
        }
        int step;
        if (Integer.parseInt("") != 0) {
            step = 8;
        } else {
            tag = MiscLiteralStrings.StringDecoder.decode(tag, 133);
            step = 15;
        }
        DocomoLog.logVerbose(tag, (step != 0 ? new StringBuilder() : null).append(callerPrefix()).append(msg).toString());
    }

    public static void logNotice(String msg) {
    }

    /**
     * warningログ出力を行う
     * 
     * @param msg 出力文字列
     */
    public static void logWarning(String msg) {
        int seed;
        int divisor;
        int key;
        if (Integer.parseInt("") != 0) {
            seed = 1;
            divisor = 1;
            key = 1;
        } else {
            seed = StringDecoder.seed();
            key = -68;
            divisor = seed;
        }
        DocomoLog.logNotice(StringDecoder.decode(key, seed * 2 % divisor == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 55)),
                (Integer.parseInt("") != 0 ? null : new StringBuilder()).append(callerPrefix()).append(msg).toString());
    }

    public static void logError(String msg) {
    }

    public static void logFatal(String msg) {
    }

    /**
     * メッセージのログ出力を行う
     * 
     * @param msg 出力文字列
     */
    public static void logMessage(String msg) {
        int seed = MiscLiteralStrings.StringDecoder.seed();
        String tag;
        if (seed * 3 % seed == 0) {
            tag = "";
        } else {
            tag = StringDecoder.decode(33, "");
        }
        int step;
        if (Integer.parseInt("") != 0) {
            step = 7;
        } else {
            tag = MiscLiteralStrings.StringDecoder.decode(tag, -27);
            step = 13;
        }
        DocomoLog.logError(tag, (step != 0 ? new StringBuilder() : null).append(callerPrefix()).append(msg).toString());
    }

    /**
     * warningログ出力を行う ->ExceptionもMsgに含める
     * 
     * @param msg 出力文字列
     */
    public static void logWarningWithException(String msg, Throwable ex) {
        int seed = MiscLiteralStrings.StringDecoder.seed();
        String tag;
        if (seed * 3 % seed != 0) {
            tag = StringDecoder.decode(1, "");
        } else {
            tag = "";
        }
        String number = "";
        int step;
        String empty;
        if (Integer.parseInt("") != 0) {
            step = 11;
            empty = "";
        } else {
            tag = MiscLiteralStrings.StringDecoder.decode(tag, 767);
            step = 9;
            empty = "";
        }
        StringBuilder builder;
        if (step != 0) {
            builder = new StringBuilder();
        } else {
            builder = null;
            number = empty;
        }
        if (Integer.parseInt(number) == 0) {
            builder.append(callerPrefix());
            builder.append(msg);
        }
        DocomoLog.logFatalWithThrowable(tag, builder.toString(), ex);
    }

    /**
     * errorログ出力を行う ->ExceptionもMsgに含める
     * 
     * @param msg 出力文字列
     */
    public static void logErrorWithException(String msg, Throwable ex) {
        int seed = MiscLiteralStrings.StringDecoder.seed();
        int remainder = seed * 2 % seed;
        int step = 14;
        String tag;
        if (remainder == 0) {
            tag = "";
        } else {
            tag = StringDecoder.decode(14,
                    "");
        }
        String number = "";
        String empty;
        if (Integer.parseInt("") != 0) {
            empty = "";
        } else {
            tag = MiscLiteralStrings.StringDecoder.decode(tag, 3);
            step = 9;
            empty = "";
        }
        StringBuilder builder;
        if (step != 0) {
            builder = new StringBuilder();
        } else {
            builder = null;
            number = empty;
        }
        if (Integer.parseInt(number) == 0) {
            builder.append(callerPrefix());
            builder.append(msg);
        }
        DocomoLog.logErrorWithThrowable(tag, builder.toString(), ex);
    }

    /**
     * 例外処理をログに出力する
     * 
     * @param ex 出力する例外
     */
    public static void logException(Throwable ex) {
        int seed;
        int divisor;
        int key;
        if (Integer.parseInt("") != 0) {
            seed = 1;
            divisor = 1;
            key = 1;
        } else {
            seed = StringDecoder.seed();
            key = -57;
            divisor = seed;
        }
        DocomoLog.logErrorWithThrowable(StringDecoder.decode(key,
                seed * 2 % divisor != 0
                ? StringDecoder.decode(95, "")
                : ""), callerPrefix(), ex);
    }

    private static String callerPrefix(){
        return "";
    }
}
