package com.ixvano.android.applicationmanager.util;

/**
 * Classes implementing this interface will handle WiFi state changes
 */
public interface WiFiStateListener {
    void onWiFiStateChanged(int state);
}
