/*
 * Bridges the callback-based network API to receivers written for connectivity broadcasts. Each
 * registered receiver gets its own default-network callback, kept in a map so it can be
 * unregistered later. The receiver is called directly from the callback with a bare
 * CONNECTIVITY_ACTION intent, so no system broadcast is sent and no other receiver sees it.
 * Register and unregister are synchronized because they share the map and the stored connectivity
 * service.
 */
package com.ixvano.android.applicationmanager.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.HashMap;
import java.util.Map;

/**
 * Delivers network changes to a receiver as {@link ConnectivityManager#CONNECTIVITY_ACTION} broadcasts,
 * through a default network callback of the connectivity service.
 */
public class NetworkCallbackCompat {

    /**
     * Keyed by receiver, so each receiver has at most one live callback.
     */
    private final Map<BroadcastReceiver, ConnectivityManager.NetworkCallback> callbacks = new HashMap<>();
    private ConnectivityManager connectivityManager;

    /**
     * Registers the receiver: from now on it gets a connectivity broadcast whenever the default
     * network becomes available or is lost. A receiver already registered is registered anew.
     */
    public synchronized void register(final Context context, final BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        // Dropping any earlier callback first keeps a second register call from leaving two
        // callbacks that would both fire.
        unregister(receiver);
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The intent carries only the action and no extras, so the receiver has to query
                // the current network state itself.
                receiver.onReceive(appContext, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }

            @Override
            public void onLost(Network network) {
                receiver.onReceive(appContext, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        };
        connectivityManager.registerDefaultNetworkCallback(callback);
        callbacks.put(receiver, callback);
    }

    /** Stops the broadcasts to the receiver; nothing happens for a receiver not registered. */
    public synchronized void unregister(BroadcastReceiver receiver) {
        ConnectivityManager.NetworkCallback callback = callbacks.remove(receiver);
        if (callback != null && connectivityManager != null) {
            try {
                // The platform throws IllegalArgumentException for a callback it does not hold;
                // that case is logged and ignored.
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo("callback was not registered");
            }
        }
    }

    /** Same as {@link #register(Context, BroadcastReceiver)}. */
    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        register(context, receiver);
    }

    /** Same as {@link #unregister(BroadcastReceiver)}. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        unregister(receiver);
    }

    /** Same as {@link #unregister(BroadcastReceiver)}. */
    public void unregisterNetworkCallback(BroadcastReceiver receiver) {
        unregister(receiver);
    }
}
