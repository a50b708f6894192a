package com.ixvano.android.applicationmanager.server;

public interface AppInfoServerResponseListener {
	/** Implementers implement this form or {@link #onResponse}; each forwards to the other. */
	public default void onAppInfoServerResponse(AppInfoServerResponse response, boolean isAborted) {
		onResponse(response, isAborted);
	}

	public default void onResponse(AppInfoServerResponse response, boolean isAborted) {
		onAppInfoServerResponse(response, isAborted);
	}

}
