package com.ixvano.android.applicationmanager;

/**
 * Callback that WiFiStateReceiver invokes with the current Wi-Fi state on each matching broadcast.
 */
interface WiFiStateListener {
	void onWifiStateChanged(int wifiState);
}
