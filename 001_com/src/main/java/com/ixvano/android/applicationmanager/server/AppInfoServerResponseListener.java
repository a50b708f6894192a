package com.ixvano.android.applicationmanager.server;

public interface AppInfoServerResponseListener {
	public void onAppInfoServerResponse(AppInfoServerResponse response, boolean isAborted);

}
