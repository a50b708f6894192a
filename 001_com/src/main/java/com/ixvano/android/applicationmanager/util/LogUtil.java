/*
 * Static logging facade with methods named by level. Six methods build output: each makes a tag
 * from decoded strings and a message of callerPrefix followed by msg, then passes both to
 * DocomoLog. logWarningWithException, logErrorWithException and logException also pass the
 * throwable. The DocomoLog methods they call are empty, as are the other level methods here. The
 * long list at the end maps further names onto these methods.
 */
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

    /**
     * Like the other methods with empty bodies here, accepts its argument and does nothing with
     * it.
     */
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
        // For a nonzero seed, seed * 4 % seed is 0, so tag starts empty and is then replaced by
        // the decode in the else branch below.
        int seed = MiscLiteralStrings.StringDecoder.seed();
        String tag;
        if (seed * 4 % seed != 0) {
            tag = StringDecoder.decode(64, "");
        } else {
            tag = "";
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 8;
        } else {
            tag = MiscLiteralStrings.StringDecoder.decode(tag, 133);
            step = 15;
        }
        // step is 15, so a builder exists, and the message is callerPrefix followed by msg.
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
        if (Integer.parseInt("0") != 0) {
            seed = 1;
            divisor = 1;
            key = 1;
        } else {
            seed = StringDecoder.seed();
            key = -68;
            divisor = seed;
        }
        // A warning is passed to DocomoLog.logNotice, not to a warning-level method.
        DocomoLog.logNotice(StringDecoder.decode(key, seed * 2 % divisor == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 55)),
                (Integer.parseInt("0") != 0 ? null : new StringBuilder()).append(callerPrefix()).append(msg).toString());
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
        if (Integer.parseInt("0") != 0) {
            step = 7;
        } else {
            tag = MiscLiteralStrings.StringDecoder.decode(tag, -27);
            step = 13;
        }
        // logMessage passes its text to DocomoLog.logError.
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
        String number = "0";
        int step;
        String empty;
        if (Integer.parseInt("0") != 0) {
            step = 11;
            empty = "0";
        } else {
            tag = MiscLiteralStrings.StringDecoder.decode(tag, 767);
            step = 9;
            empty = "0";
        }
        StringBuilder builder;
        if (step != 0) {
            builder = new StringBuilder();
        } else {
            builder = null;
            number = empty;
        }
        // number stays "0" because step is nonzero, so both the prefix and msg are appended.
        if (Integer.parseInt(number) == 0) {
            builder.append(callerPrefix());
            builder.append(msg);
        }
        // Warnings with an exception go to DocomoLog.logFatalWithThrowable.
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
        String number = "0";
        String empty;
        if (Integer.parseInt("0") != 0) {
            empty = "0";
        } else {
            tag = MiscLiteralStrings.StringDecoder.decode(tag, 3);
            // step starts at 14 and becomes 9; either value is nonzero, so the builder is always
            // created.
            step = 9;
            empty = "0";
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
        if (Integer.parseInt("0") != 0) {
            seed = 1;
            divisor = 1;
            key = 1;
        } else {
            seed = StringDecoder.seed();
            key = -57;
            divisor = seed;
        }
        // The message is only callerPrefix; the exception carries the detail.
        DocomoLog.logErrorWithThrowable(StringDecoder.decode(key,
                seed * 2 % divisor != 0
                ? StringDecoder.decode(95, "")
                : ""), callerPrefix(), ex);
    }

    // the other names that callers use for the methods above

    public static void begin() {
        // begin, enter, methodStart, start and traceStart without arguments all end in
        // enterMethod, whose body is empty.
        enterMethod();
    }

    /**
     * The names that take a message, including the overloads of begin, enter, start and
     * methodStart, go to logTrace rather than to enterMethod.
     */
    public static void beginWith(String msg) {
        logTrace(msg);
    }

    public static void errorWithCause(String msg, Throwable ex) {
        logErrorWithException(msg, ex);
    }

    public static void enter() {
        enterMethod();
    }

    public static void methodStart() {
        enterMethod();
    }

    public static void start() {
        enterMethod();
    }

    public static void traceStart() {
        enterMethod();
    }

    /**
     * end, exit, leave, methodEnd and traceEnd without arguments go to exitMethod; their overloads
     * that take a message go to logTrace.
     */
    public static void end() {
        exitMethod();
    }

    public static void exit() {
        exitMethod();
    }

    public static void leave() {
        exitMethod();
    }

    public static void methodEnd() {
        exitMethod();
    }

    public static void traceEnd() {
        exitMethod();
    }

    public static void begin(String msg) {
        logTrace(msg);
    }

    public static void enter(String msg) {
        logTrace(msg);
    }

    public static void enterLog(String msg) {
        logTrace(msg);
    }

    public static void enterMethod(String msg) {
        logTrace(msg);
    }

    public static void enterMethodWithArgs(String msg) {
        logTrace(msg);
    }

    public static void enterMethodWithMessage(String msg) {
        logTrace(msg);
    }

    public static void enterWith(String msg) {
        logTrace(msg);
    }

    public static void enterWithMessage(String msg) {
        logTrace(msg);
    }

    public static void methodStart(String msg) {
        logTrace(msg);
    }

    public static void start(String msg) {
        logTrace(msg);
    }

    public static void startLog(String msg) {
        logTrace(msg);
    }

    public static void startWith(String msg) {
        logTrace(msg);
    }

    public static void startWithMessage(String msg) {
        logTrace(msg);
    }

    public static void traceEnter(String msg) {
        logTrace(msg);
    }

    public static void traceStartMessage(String msg) {
        logTrace(msg);
    }

    public static void end(String msg) {
        logTrace(msg);
    }

    public static void endLog(String msg) {
        logTrace(msg);
    }

    public static void endWith(String msg) {
        logTrace(msg);
    }

    public static void endWithMessage(String msg) {
        logTrace(msg);
    }

    public static void exit(String msg) {
        logTrace(msg);
    }

    public static void exitLog(String msg) {
        logTrace(msg);
    }

    public static void exitWith(String msg) {
        logTrace(msg);
    }

    public static void leave(String msg) {
        logTrace(msg);
    }

    public static void leaveWith(String msg) {
        logTrace(msg);
    }

    public static void leaveWithMessage(String msg) {
        logTrace(msg);
    }

    public static void logExit(String msg) {
        logTrace(msg);
    }

    public static void methodEnd(String msg) {
        logTrace(msg);
    }

    public static void traceEndMessage(String msg) {
        logTrace(msg);
    }

    public static void traceExit(String msg) {
        logTrace(msg);
    }

    public static void trace(String msg) {
        logTrace(msg);
    }

    /**
     * debug goes to logDebug, while info, log, operation and record all go to logInfo.
     */
    public static void debug(String msg) {
        logDebug(msg);
    }

    public static void info(String msg) {
        logInfo(msg);
    }

    public static void log(String msg) {
        logInfo(msg);
    }

    public static void operation(String msg) {
        logInfo(msg);
    }

    public static void record(String msg) {
        logInfo(msg);
    }

    public static void notice(String msg) {
        logNotice(msg);
    }

    public static void verbose(String msg) {
        logVerbose(msg);
    }

    /**
     * logWarn and warn reach DocomoLog.logNotice through logWarning.
     */
    public static void logWarn(String msg) {
        logWarning(msg);
    }

    public static void warn(String msg) {
        logWarning(msg);
    }

    /**
     * error with only a message goes to the empty logError, while error with a message and a
     * throwable reaches logErrorWithException.
     */
    public static void error(String msg) {
        logError(msg);
    }

    public static void exception(Throwable ex) {
        logException(ex);
    }

    /**
     * error(Throwable) and exception(Throwable) go to logException, but the logException overload
     * that takes a message goes to logErrorWithException.
     */
    public static void error(Throwable ex) {
        logException(ex);
    }

    public static void error(String msg, Throwable ex) {
        logErrorWithException(msg, ex);
    }

    public static void errorThrowable(String msg, Throwable ex) {
        logErrorWithException(msg, ex);
    }

    public static void exception(String msg, Throwable ex) {
        logErrorWithException(msg, ex);
    }

    public static void logException(String msg, Throwable ex) {
        logErrorWithException(msg, ex);
    }

    /**
     * The warning names that take a throwable go through logWarningWithException to
     * DocomoLog.logFatalWithThrowable.
     */
    public static void warn(String msg, Throwable ex) {
        logWarningWithException(msg, ex);
    }

    public static void warnException(String msg, Throwable ex) {
        logWarningWithException(msg, ex);
    }

    public static void warnThrowable(String msg, Throwable ex) {
        logWarningWithException(msg, ex);
    }

    /**
     * debugTime, debugValue, time and traceTime go to logDebugTimed, and infoTime goes to
     * logInfoTimed; both are empty.
     */
    public static void debugTime(String msg, long value) {
        logDebugTimed(msg, value);
    }

    public static void debugValue(String msg, long value) {
        logDebugTimed(msg, value);
    }

    public static void time(String msg, long value) {
        logDebugTimed(msg, value);
    }

    public static void traceTime(String msg, long value) {
        logDebugTimed(msg, value);
    }

    public static void infoTime(String msg, long value) {
        logInfoTimed(msg, value);
    }

    /**
     * Returns an empty prefix, so each forwarded message equals msg.
     */
    private static String callerPrefix(){
        return "";
    }
}
