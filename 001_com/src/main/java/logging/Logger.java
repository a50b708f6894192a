/*
 * Gives trace call sites a fixed set of static entry points, all taking Object varargs and all
 * with empty bodies. Calls compile and run but produce no output and change no state. Any mix of
 * values may be passed, but primitives are still boxed and an argument array is still built at
 * each call, even though nothing reads it.
 */
package logging;

/**
 * Trace logger (the logger of the OpenID Connect screens). Like the program's own DocomoLog, this build writes no log output.
 */
public final class Logger {

    /**
     * The private constructor leaves only the static methods usable.
     */
    private Logger() {
    }

    /**
     * The many names, such as debug, logDebug and debugValues, all do the same empty thing.
     * Expressions passed as arguments are still evaluated at the call site before the call.
     */
    public static void constructorStart(Object... args) {
    }

    public static void constructorStartWithParams(Object... args) {
    }

    public static void d(Object... args) {
    }

    public static void debug(Object... args) {
    }

    public static void debugValues(Object... args) {
    }

    public static void e(Object... args) {
    }

    public static void enter(Object... args) {
    }

    public static void enterWithArgs(Object... args) {
    }

    public static void error(Object... args) {
    }

    public static void exit(Object... args) {
    }

    public static void exitWithResult(Object... args) {
    }

    public static void i(Object... args) {
    }

    public static void logDebug(Object... args) {
    }

    public static void logEnter(Object... args) {
    }

    public static void logEnterWithArgs(Object... args) {
    }

    public static void logError(Object... args) {
    }

    public static void logException(Object... args) {
    }

    public static void logExceptionIn(Object... args) {
    }

    public static void logExit(Object... args) {
    }

    public static void logExitWithResult(Object... args) {
    }

    public static void logValue(Object... args) {
    }

    public static void methodEnd(Object... args) {
    }

    public static void methodEndVoid(Object... args) {
    }

    public static void methodEndWithResult(Object... args) {
    }

    public static void methodError(Object... args) {
    }

    public static void methodStart(Object... args) {
    }

    public static void methodStartNoParams(Object... args) {
    }

    public static void methodStartWithArgs(Object... args) {
    }

    public static void methodStartWithParams(Object... args) {
    }
}
