package com.ixvano.android.applicationmanager.firebase;

import SqlLiteralStrings.LiteralDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Reports the application's user properties to Firebase Analytics.
 */

public class AnalyticsController {

	private AnalyticsRepository repository;
	private FirebaseAnalytics analytics;

	/**
	 * Simple constructor.
	 *
	 * @param context
	 * 		An accessible context within the application.
	 */

	public AnalyticsController(Context context) {
		LogUtil.enterMethod();

		analytics = FirebaseAnalytics.getInstance(context);
		repository = new AnalyticsRepository();

		LogUtil.exitMethod();
	}

	// section: internal support methods

	// method: reportArrayProperty
	// purpose: Runs through the names and entries of an array user property
	// and records each name/value pair. Both arrays must have the same length.
	private void reportArrayProperty(Context context, UserProperty property) {
		LogUtil.enterMethod();

		// section: setup

		String[] names = property.getNames(context);
		String[] values = property.getEntries(context);

		// section: sanity checks to avoid problems

		if (names == null || values == null) {
			LogUtil.logTrace(LiteralDecoder.decode(5, ""));
		} else {

			if (names.length != values.length) {
				LogUtil.logInfo(LiteralDecoder.decode(96, "") + names.length
						+ LiteralDecoder.decode(11, "") + values.length);
				LogUtil.logTrace(LiteralDecoder.decode(154, ""));
				return;
			}else {

				// section: setup
				int count = 0;

				// section: loop through the array
				for (String element : names) {
					// Note that element here is from the names, here in a
					// direct reference. Values holds the other half of the
					// information, and an external counter supplies the index
					// into it.
					recordProperty(element, values[count]);
					count++;
				}
			}


			LogUtil.exitMethod();
		}
	}

	// method: recordProperty
	// purpose: Logs a name/value pair and sets it as a user property in
	// Firebase Analytics.
	private void recordProperty(String name, String value) {
		LogUtil.enterMethod();

		// section: progress reporting
		StringBuilder progress = new StringBuilder("");
		progress.append(LiteralDecoder.decode(2301, ""));
		progress.append(name);
		LogUtil.logInfo(progress.toString());

		progress = new StringBuilder("");
		progress.append(LiteralDecoder.decode(2331, ""));
		progress.append(value);
		LogUtil.logInfo(progress.toString());

		// section: safety checks to avoid problems

		if (TextUtils.isEmpty(name)) {
			LogUtil.logTrace(LiteralDecoder.decode(46, ""));
		} else {

			// section: method call
			try {
				analytics.setUserProperty(name, value);
			} catch (Exception e) {
				LogUtil.logErrorWithException(LiteralDecoder.decode(6, ""), e);
			}

			LogUtil.exitMethod();
		}
	}

	// method: reportAllProperties
	// purpose: Records every user property held by the repository.
	private void reportAllProperties(Context context) {
		LogUtil.enterMethod();

		// section: sanity checks to avoid problems

		if (context == null) {
			LogUtil.logTrace(LiteralDecoder.decode(6, ""));
		} else {
			for (UserProperty property : repository.getUserProperties()) {

				// In case we're doing an array, branch to a different looping
				// mechanism.

				if (property.isInitialized()) {
					reportArrayProperty(context, property);
				} else {

					// section: computed variable setup

					String propertyName = property.getName(context);
					String propertyValue = property.getSummary(context);
					recordProperty(propertyName, propertyValue);
				}
			}

			LogUtil.exitMethod();
		}
	}

	// section: methods made public for external access

	/**
	 * Top-level method used to report all user properties through the
	 * analytics layer.
	 *
	 * @param context
	 * 		A relevant active context, presumably from the present
	 * 		execution.
	 */

	public void syncUserProperties(Context context) {
		LogUtil.enterMethod();

		// section: sanity checks to avoid problems

		if (context == null) {
			LogUtil.logTrace(LiteralDecoder.decode(57, ""));
		} else {

			reportAllProperties(context);

			LogUtil.exitMethod();
		}
	}

}
