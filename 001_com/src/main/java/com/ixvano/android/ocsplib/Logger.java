/*
 * Routes every log message of the OCSP classes to LogUtil's debug output.
 */
package com.ixvano.android.ocsplib;

/**
 * The name under which the OCSP classes call their logger: forwards to LogUtil.
 */
final class Logger {

    private Logger() {
    }

    static void log(String msg) {
        LogUtil.logDebug(msg);
    }
}
