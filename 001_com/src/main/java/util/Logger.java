/*
 * Gives trace call sites many static, varargs entry points under overlapping names, for example
 * traceExit, logMethodEnd and exit, and every body is empty. A call therefore has no effect beyond
 * evaluating its arguments and boxing them into an array. Choosing one name over another changes
 * nothing at run time.
 */
package util;

/**
 * Trace logger (the logger of the RP cookie sign-in parts). Like the program's own DocomoLog, this build writes no log output.
 */
public final class Logger {

    /**
     * The private constructor leaves only the static methods usable.
     */
    private Logger() {
    }

    /**
     * Any number and mix of arguments is accepted, and none is read, stored or checked, so null is
     * as good as any value.
     */
    public static void construct(Object... args) {
    }

    public static void debug(Object... args) {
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

    public static void info(Object... args) {
    }

    public static void logConstructor(Object... args) {
    }

    public static void logConstructorWithArgs(Object... args) {
    }

    public static void logError(Object... args) {
    }

    public static void logException(Object... args) {
    }

    public static void logMethodEnd(Object... args) {
    }

    public static void logMethodEndWithResult(Object... args) {
    }

    public static void logMethodStart(Object... args) {
    }

    public static void logMethodStartWithArgs(Object... args) {
    }

    public static void logValues(Object... args) {
    }

    public static void traceConstructor(Object... args) {
    }

    public static void traceEnter(Object... args) {
    }

    public static void traceEnterArgs(Object... args) {
    }

    public static void traceEnterWithArgs(Object... args) {
    }

    public static void traceError(Object... args) {
    }

    public static void traceExit(Object... args) {
    }

    public static void traceExitResult(Object... args) {
    }

    public static void traceExitWithResult(Object... args) {
    }

    public static void traceMessage(Object... args) {
    }

    public static void warn(Object... args) {
    }

    public static void warning(Object... args) {
    }
}
