/*
 * Builds the user property array once at construction, holding a single PropertyImei, and
 * getUserProperties returns a new array on each call.
 */
package com.ixvano.android.applicationmanager.firebase;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Holds the user properties and hands out copies of them.
 */
public class AnalyticsRepository {

	private UserProperty[] properties;

	public AnalyticsRepository() {

		LogUtil.methodStart();

		initProperties();

		LogUtil.methodEnd();
	}

	private void initProperties() {

		LogUtil.methodStart();

		try {
			properties = new UserProperty[]{new PropertyImei()};
		} catch (Exception e) {
			LogUtil.logWarningWithException ( "Fail to init properties.", e );
		}

		LogUtil.methodEnd();
	}

	public UserProperty[] getUserProperties() {

		LogUtil.methodStart();

		int propertyCount = properties.length;
		// Callers get a new array, so changing it leaves the stored one intact, but the
		// UserProperty objects themselves are shared.
		UserProperty[] copy = new UserProperty[propertyCount];
		if (propertyCount != 0) {
			System.arraycopy(properties, 0, copy, 0, propertyCount);
		}

		LogUtil.trace("Get user properties. count is " + propertyCount);

		return copy;
	}

}
