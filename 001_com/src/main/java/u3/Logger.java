/*
 * Exposes eight static varargs trace methods whose bodies are empty, so callers may pass any
 * values but nothing is recorded. Arguments are still evaluated at the call site.
 */
package u3;

/**
 * Trace logger (the logger of the key store and event sender parts). Like the program's own DocomoLog, this build writes no log output.
 */
public final class Logger {

    private Logger() {
    }

    public static void constructor(Object... args) {
    }

    public static void constructorWithArgs(Object... args) {
    }

    public static void debug(Object... args) {
    }

    public static void enter(Object... args) {
    }

    public static void enterWithArgs(Object... args) {
    }

    public static void exception(Object... args) {
    }

    public static void exit(Object... args) {
    }

    public static void exitWithResult(Object... args) {
    }
}
