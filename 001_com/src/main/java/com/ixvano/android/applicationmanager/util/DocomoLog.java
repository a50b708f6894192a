/*
 * Level-named static logging calls that take a tag and a message, plus two variants that also take
 * a throwable; every body here is empty, so the calls have no effect.
 */
package com.ixvano.android.applicationmanager.util;

/**
 * レベル別のログ出力メソッドを持つクラス
 */
public abstract class DocomoLog {

	public static final void logVerbose(String tag, String msg) {
	}

	public static final void logDebug(String tag, String msg) {
	}

	public static final void logInfo(String tag, String msg) {
	}

	public static final void logWarning(String tag, String msg) {
	}

	public static final void logError(String tag, String msg) {
	}

	public static final void logNotice(String tag, String msg) {
	}

	public static final void logErrorWithThrowable(String tag, String msg, Throwable tr) {
	}

	public static final void logFatalWithThrowable(String tag, String msg, Throwable tr) {
	}
}
