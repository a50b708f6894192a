package com.ixvano.android.applicationmanager.util;

import SqlLiteralStrings.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.ixvano.android.applicationmanager.manager.ManagerCollector;

import java.util.ArrayList;

/**
 ****************************************************************************
 * Functions and definitions for broadcast receiving class for WiFi status acquisition<br>
 * <P>
 ****************************************************************************
 */
public final class WiFiStateReceiver extends BroadcastReceiver {
    /**
     * Storage of WiFi status acquisition listener
     */
    private ArrayList listeners;
    /**
     * Manager collector
     */
    private static ManagerCollector managerCollector;

    /**
     ****************************************************************************
     * Constructor of broadcast reception class for WiFi status acquisition<br>
     * <P>
     ****************************************************************************
     */
    public WiFiStateReceiver() {
        // Listeners are held in insertion order and are notified in that order; a listener added
        // twice is notified twice.
        listeners = new ArrayList<>();
    }

    /**
     ****************************************************************************
     * Set the manager collector<br>
     * @param managerCollectorInput Manager collector
     * <P>
     ****************************************************************************
     */
    public void setManagerCollector(ManagerCollector managerCollectorInput) {
        //Already set
        if (managerCollector != null) {
            // The first collector set is kept until release() clears it, so later calls do not
            // replace it.
            return;
        }
        //Update process execution
        managerCollector = managerCollectorInput;
    }

    /**
     ****************************************************************************
     * Add WiFi status acquisition listener<br>
     * @param listener WiFi status acquisition listener
     * <P>
     ****************************************************************************
     */
    public void addListener(WiFiStateListener listener) {
        // A null listener is dropped here, so the loop in onReceive never has to check for null.
        if (null != listener) {
            listeners.add(listener);
        }
    }

    /**
     ****************************************************************************
     * Resource release processing<br>
     * <P>
     ****************************************************************************
     */
    public void release() {
        //Not set
        if (managerCollector == null) {
            // Without a collector the listeners are left in place, so release() only empties the
            // list after a collector has been set.
            return;
        }

        //Resource release processing
        managerCollector = null;
        // Clearing the list stops later broadcasts from reaching listeners added before the
        // release.
        listeners.clear();
    }

    //This method is executed when an intent is received
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is handled only when the intent action equals the decoded action string;
        // other intents are ignored.
        int actionSeed = StringDecoder.seed();
        if (StringDecoder.decode(3,
                actionSeed * 5 % actionSeed != 0 ? StringDecoder.decode(46, "hk\"&(%v\"w-*(x~&$+{w{{u\" |u)+sqz{}~j`62`")
                : "bjatham$eiy xyw{=C\\P^GJNZHXA\\H@LDAA").equals(intent.getAction())) {
            //Get WiFi status
            int serviceSeed = StringDecoder.seed();
            // The service name passed here is decoded at run time, and the result is cast to
            // WifiManager.
            WifiManager wifiManager = (WifiManager) context.getSystemService(
                    StringDecoder.decode(-3, serviceSeed * 2 % serviceSeed != 0 ? StringDecoder.decode(63, "O)$") : "*79i"));
            StringBuilder logBuilder = new StringBuilder();
            int logSeed = StringDecoder.seed();
            String logMessage = StringDecoder.decode(176,
                    logSeed * 5 % logSeed != 0 ? StringDecoder.decode(18, "#!#;&9(7+") : "gxtz4fbvl|:!<");
            logBuilder.append(logMessage);
            // The state is read from WifiManager at logging time, not taken from the intent
            // extras.
            LogUtil.logInfo(logBuilder.append(wifiManager.getWifiState()).toString());

            //Callback processing
            for (Object listener : listeners) {
                // The cast cannot fail for entries added through addListener, because that method
                // accepts only WiFiStateListener.
                WiFiStateListener listenerLocal = (WiFiStateListener) listener;
                // The state is read again for each listener, so listeners can see different values
                // if the state changes during the loop.
                listenerLocal.onWiFiStateChanged(wifiManager.getWifiState());
            }
        }
    }
}
