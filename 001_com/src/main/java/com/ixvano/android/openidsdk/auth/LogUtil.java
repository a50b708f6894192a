/*
 * Logging helpers. d discards its arguments, and calledFrom reports a caller's method name from
 * the current stack.
 */
package com.ixvano.android.openidsdk.auth;

class LogUtil {

	public static void d(String tag, String msg) {
		// Returns at once, so calling this has no effect beyond building its arguments.
		return;		
	}

	public static String calledFrom() {
		try {
			StackTraceElement ste [] = Thread.currentThread().getStackTrace(); 
			// Returns an empty string when the stack has three frames or fewer. Otherwise it
			// returns the method name of the frame at index 3.
			if(ste.length <= 3) {
				return "";
			}
			return ste[3].getMethodName();
		} catch (Exception ex) {
		}
		return AuthUtil.TAG;
	}
}
