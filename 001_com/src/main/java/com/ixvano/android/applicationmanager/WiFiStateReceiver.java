/*
 * Broadcast receiver that, for one intent action, reads the Wi-Fi state from the system service.
 * It passes that state to each registered listener in the order they were added.
 */
package com.ixvano.android.applicationmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.crashlytics.android.answers.R$1;

import java.util.ArrayList;

public final class WiFiStateReceiver extends BroadcastReceiver {
	/**
	 * Static, so shared by all instances; setCollector assigns only while it is null, so the first
	 * call wins until release.
	 */
	private static ManagerCollector collector;

	private ArrayList<WiFiStateListener> listeners = new ArrayList<WiFiStateListener>();
	
	/**
	 * Returns early when no collector is set, so listeners survive release if setCollector was
	 * never called.
	 */
	final void release() {
        try {
            if (collector == null) return;
            collector = null;
            listeners.clear();
        } catch (WiFiStateReceiver$IOException e) {
            return;
        }	    
	}
	
	/**
	 * Null is skipped; duplicates are kept and notified once per entry.
	 */
	public void addListener(WiFiStateListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}
	
	/* (非 Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (R$1.lastIndexOf(155, "").equals(intent.getAction())) {
			final WifiManager manager = (WifiManager) context.getSystemService(com.crashlytics.android.R$1.split("", 4));
			LogUtil.t(com.crashlytics.android.R$1.split("", -5) + manager.getWifiState());
			// getWifiState is read afresh for each listener rather than once per broadcast.
			for (WiFiStateListener listener : listeners) {
				listener.onWifiStateChanged(manager.getWifiState());
			}			
		}
	}

    final void setCollector(ManagerCollector mcollector) {
        try {
            if (collector != null) return;
            collector = mcollector;
        } catch (WiFiStateReceiver$IOException e) {
            return;
        }        
    }
}
