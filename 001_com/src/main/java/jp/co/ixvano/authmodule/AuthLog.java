/*
 * Static logging entry points taking a tag and a message; the class is abstract and
 * package-private, so use stays within this package and needs no instance.
 */
package jp.co.ixvano.authmodule;

// Logging is disabled; all methods are no-ops.
abstract class AuthLog {
    public static final void info(String tag, String format) {
    }

    public static final void error(String tag, String format) {
    }

    public static final void errorWithThrowable(String tag, String format, Throwable th) {
    }

    public static final void warn(String tag, String format) {
    }

    public static final void debug(String tag, String format) {
    }
}
