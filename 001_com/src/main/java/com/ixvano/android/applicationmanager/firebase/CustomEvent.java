package com.ixvano.android.applicationmanager.firebase;

import MiscLiteralStrings.StringDecoder;

import SqlLiteralStrings.LiteralDecoder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.applicationmanager.util.LogUtil;

// class: CustomEvent
// purpose: Base class for custom events reported to Firebase Analytics
// together with a bundle of parameters.

// NOTE: This is intentionally abstract.

public abstract class CustomEvent {

	private String eventName;

	// constructor

	/**
	 * Simple constructor, storing the indicated parameter.
	 *
	 * @param type
	 * 		The event name; must not be empty.
	 */

	protected CustomEvent(String type) {
		LogUtil.enterMethod();

		// The idea of this check is to ensure that a non-empty parameter was provided.
		if (TextUtils.isEmpty(type)) {
			LogUtil.logVerbose(LiteralDecoder.decode(345, "") + type);
			throw new IllegalArgumentException(LiteralDecoder.decode(63, ""));
		} else {
			eventName = type;

			LogUtil.exitMethod();
		}
	}

	// section: low-level query methods

	/**
	 * Query method for the stored event name of an instance of this class.
	 *
	 * @return
	 * 		A string representing the current event name.
	 */

	protected String getEventName() {
		LogUtil.enterMethod();

		LogUtil.logTrace(StringDecoder.decode("", 119) + eventName);

		return eventName;
	}

	// method: buildParams
	// purpose: Builds a bundle of parameters for outbound report.
	// REM: This is intended to be overridden in subclasses.
	protected Bundle buildParams(Context context) {
		LogUtil.enterMethod();

		LogUtil.logTrace(LiteralDecoder.decode(667, ""));

		return null;
	}

	// section: public access methods

	// method: logEvent
	// purpose: Logs an event when called.
	public void logEvent(Context context) {
		LogUtil.enterMethod();

		if (context == null) {
			LogUtil.logVerbose(LiteralDecoder.decode(89, ""));
		} else {

			try {
				Context application = context.getApplicationContext();
				FirebaseAnalytics.getInstance(application)
						.logEvent(getEventName(), buildParams(context));

				LogUtil.logInfo(LiteralDecoder.decode(3, "") + getEventName()
						+ LiteralDecoder.decode(-37, "") + buildParams(context));
			} catch (Exception e) {
				LogUtil.logErrorWithException(LiteralDecoder.decode(2501, ""), e);
			}

			LogUtil.exitMethod();
		}
	}

	/** Same as {@link #logEvent(Context)}. */
	public void send(Context context) {
		logEvent(context);
	}

	/** Same as {@link #logEvent(Context)}. */
	public void track(Context context) {
		logEvent(context);
	}

	/** Same as {@link #logEvent(Context)}. */
	public void putParameters(Context context) {
		logEvent(context);
	}

	// section: support methods

	// method: truncateValue
	// purpose: Limits the length of a string parameter to 100 characters.
	protected String truncateValue(String target) {
		LogUtil.enterMethod();

		if (target == null) {
			LogUtil.logTrace(LiteralDecoder.decode(4, ""));
		} else {

			if (100 < target.length()) {
				LogUtil.logInfo(LiteralDecoder.decode(46, ""));

				// section: truncating the parameter

				target = target.substring(0, 100);
			}

			LogUtil.exitMethod();
		}

		return target;
	}
}
