/*
 * Listens for package, date and time, and SIM state broadcasts and passes each to the
 * RecommendManager, so recommendations follow installs, clock changes and SIM swaps.
 * initRecommendBroadcastReceiver must run first. It registers this instance for two filters and
 * picks the SIM action by SDK level. On API 30 and later it also runs one SIM check right away,
 * and it reports packages that are already installed. For each broadcast, onReceive looks the
 * manager up through ApplicationManager's collector, stops if it or recommendation is unavailable,
 * and then dispatches on the action string. The three SIM handlers share one flow: encrypt and
 * hash the SIM serial, compare the hash with the stored identifier, and on a mismatch save the raw
 * serial and reset the check state.
 */
package com.ixvano.android.applicationmanager.recommend;

import MiscCodedStrings.TextDecoder;
import MiscLiteralStrings.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.PackageManagerCompat;
import com.ixvano.android.applicationmanager.util.RegisterReceiverCompat;
import com.ixvano.android.applicationmanager.util.Utils;

/**
 * One instance receives both registered filters, so onReceive can tell broadcasts apart only by
 * their action string.
 */
public class RecommendBroadcastReceiver extends BroadcastReceiver {

    // intent extra key of the SIM card state
    private static final String INTENT_KEY_ICC_STATE = "";
    // intent extra value to indicate SIM info loaded
    private static final String INTENT_VALUE_ICC_LOADED = "";

    // Delay before reading eSIM info after a SIM state broadcast
    private static final long DELAY_OBTAINING_ESIM_INFO = 1000L;

    /**
     * Init RecommendBroadcastReceiver: registers the package/date receiver and the
     * SIM state receiver, then reports already installed recommended packages.
     *
     * @param context The Application context
     * @param manager The Recommend manager
     */
    public void initRecommendBroadcastReceiver(Context context, RecommendManager manager) {
        // Because this filter carries a data scheme, only intents whose data URI uses that scheme
        // match it; handlePackageAdded reads the package name from that URI.
        IntentFilter filter = new IntentFilter();
        filter.addAction(TextDecoder.decode(3, ""));
        filter.addDataScheme(TextDecoder.decode(45, ""));
        RegisterReceiverCompat.register(this, filter, context);

        IntentFilter simFilter = new IntentFilter();
        // Exactly one SIM action is registered per SDK band: API 33 and up, API 30 to 32, or
        // older. On API 30 and later the matching handler also runs once now with a null intent,
        // which makes it skip reloadRecommendList. Below API 30 there is no start-up check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            simFilter.addAction(TextDecoder.decode(6, ""));
            handleSimStateChanged_V33(context, manager, null);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            simFilter.addAction(TextDecoder.decode(611, ""));
            handleSimStateChanged_V30(context, manager, null);
        } else {
            simFilter.addAction(TextDecoder.decode(4, ""));
        }
        LogUtil.logInfo(TextDecoder.decode(15, "") + simFilter);
        // Unlike the first filter, the SIM filter is registered through registerWithExport with
        // the flag set to true.
        RegisterReceiverCompat.registerWithExport(this, simFilter, context, true);

        // Packages installed before registration send no broadcast. So each package in the
        // database that is installed now is reported once through onPackageInstalled, the same
        // call handlePackageAdded makes.
        RecommendDatabase database = RecommendDatabase.getInstance(context);
        for (Object appInfoData : database.getAppInfoList()) {
            // Each element of getAppInfoList is cast to RecommendDatabaseAppInfoData; an element
            // of any other type would throw ClassCastException here.
            String pkgName = ((RecommendDatabase.RecommendDatabaseAppInfoData) appInfoData).packageName;
            if (CommonUtil.isPackageInstalled(context, pkgName)) {
                LogUtil.logInfo(TextDecoder.decode(3, "") + pkgName);
                manager.onPackageInstalled(pkgName);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.logNotice(StringDecoder.decode("", 245) + action);

        // The manager is looked up again on each broadcast rather than kept from init. A null
        // collector or manager leaves nothing to update, so the broadcast is dropped after a
        // verbose log.
        ManagerCollector collector = ApplicationManager.getCollector(context);
        if (collector == null) {
            LogUtil.logVerbose(StringDecoder.decode("", -64) + action);
            return;
        }

        RecommendManager manager = collector.getRecommendManager();
        if (manager == null) {
            LogUtil.logVerbose(StringDecoder.decode("", 1995) + action);
            return;
        }

        LogUtil.logInfo(StringDecoder.decode("", 3) + manager.isRecommendEnabled());

        // When recommendation is disabled, handling ends before any branch runs, and the
        // exitMethod log is skipped.
        if (!manager.isRecommendEnabled()) {
            LogUtil.logWarning(StringDecoder.decode("", 3));
            return;
        }

        // Three actions share the date and time path. An action that matches no branch falls
        // through to exitMethod with no effect.
        if (StringDecoder.decode("", 561).equals(action) ||
                StringDecoder.decode("", 4).equals(action) ||
                StringDecoder.decode("", 851).equals(action)) {
            handleDateTimeChanged(manager);

        } else if(StringDecoder.decode("", 621).equals(action)) {
            // This legacy handler serves the SIM action registered below API 30.
            handleSimStateChanged(context, manager, intent);

        } else if(StringDecoder.decode("", 25).equals(action)) {
            handleSimStateChanged_V30(context, manager, intent);

        } else if(StringDecoder.decode("", -21).equals(action)) {
            // SIM info is read after a short delay
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logInfo(StringDecoder.decode("", -17));
                    handleSimStateChanged_V33(context, manager, intent);
                }
            }, DELAY_OBTAINING_ESIM_INFO);
        } else if(StringDecoder.decode("", 3).equals(action)) {
            handlePackageAdded(context, manager, intent);

        } else if(StringDecoder.decode("", 793).equals(action)) {
            handlePackageReplaced(context, manager, intent);
        }

        LogUtil.exitMethod();
    }

    /**
     * Handle date, time or timezone change
     *
     * @param manager The Recommend manager
     */
    private void handleDateTimeChanged(RecommendManager manager) {
        LogUtil.enterMethod();

        // The calls run in a fixed order, and notifyRecommendChanged comes last, after every
        // update to schedule, reminder and check time.
        manager.prepareDateChange();
        manager.refreshSchedule();
        manager.rescheduleReminder();
        manager.updateLastCheckTime();
        manager.notifyRecommendChanged();

        LogUtil.exitMethod();
    }

    /**
     * Handle SIM card change.
     * If the SIM is not loaded, reset recommend data.
     * Otherwise compare the stored SIM identifier with the current one
     * and store the new serial number if it changed.
     *
     * @param context The Application context
     * @param manager The Recommend manager
     * @param intent Received intent
     */

    private void handleSimStateChanged(Context context, RecommendManager manager, Intent intent) {
        LogUtil.enterMethod();

        // If the state extra is missing, stateStr is null. The equals call on the decoded constant
        // then returns false, so the else branch resets the data and nothing throws.
        String stateStr = intent.getStringExtra(TextDecoder.decode(3, ""));
        LogUtil.logInfo(TextDecoder.decode(287, "") + stateStr);
        if (TextDecoder.decode(3, "").equals(stateStr)) {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(
                    TextDecoder.decode(-96, ""));
            // Without this permission nothing is read, stored or reset.
            if (CommonUtil.checkLegacyPermission(context)) {
                String rawDeviceId = telephonyManager.getSimSerialNumber();
                String deviceId = manager.encryptSerial(rawDeviceId);
                // The raw serial goes through encryptSerial and then hashToHex, and only that hex
                // value is compared with getDeviceIdentifier. saveSerialNumber still receives the
                // raw serial.
                String oldDeviceId = CommonUtil.hashToHex(deviceId);
                String cacheDeviceId = manager.getDeviceIdentifier();

                LogUtil.logInfo(TextDecoder.decode(4, "")
                        + cacheDeviceId + TextDecoder.decode(4, "") + oldDeviceId);
                if (!cacheDeviceId.equals(oldDeviceId)) {
                    LogUtil.logFatal(TextDecoder.decode(3, ""));
                    manager.saveSerialNumber(rawDeviceId);

                    // In this handler the list reload depends on the SDK level, not on whether an
                    // intent was passed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        LogUtil.logInfo(TextDecoder.decode(5, ""));
                        manager.reloadRecommendList();
                    }

                    // After a change, the check state becomes 1 and the SIM-changed flag is
                    // cleared, both before Utils.setUpContext runs.
                    manager.setCheckState(1);
                    manager.setSimChangedFlag(false);

                    Utils.setUpContext(context);
                }
            }
        } else {
            LogUtil.logInfo(TextDecoder.decode(1357, ""));
            manager.resetRecommendData();
        }

        LogUtil.exitMethod();
    }

    /**
     * Handle SIM card change (API 30 to 32).
     * If the SIM is not ready, reset recommend data.
     * Otherwise compare the stored SIM identifier with the current one
     * and store the new serial number if it changed.
     *
     * @param context The Application context
     * @param manager The Recommend manager
     * @param intent Received intent
     */
    private void handleSimStateChanged_V30(Context context, RecommendManager manager, Intent intent) {
        LogUtil.enterMethod();
        // Unlike the legacy handler, this body sits in a catch-all, so a failure while reading the
        // SIM is only logged and never leaves the receiver.
        try {
            if (Utils.isSimReady(context)) {
                if (CommonUtil.checkLegacyPermission(context)) {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(TextDecoder.decode(6, ""));
                    String rawDeviceId = telephonyManager.getSimSerialNumber();
                    String deviceId = manager.encryptSerial(rawDeviceId);
                    String oldDeviceId = CommonUtil.hashToHex(deviceId);
                    String cacheDeviceId = manager.getDeviceIdentifier();

                    LogUtil.logInfo(TextDecoder.decode(201, "")
                            + cacheDeviceId
                            + TextDecoder.decode(151, "") + oldDeviceId);
                    if (!cacheDeviceId.equals(oldDeviceId)) {
                        LogUtil.logFatal(TextDecoder.decode(160, ""));
                        manager.saveSerialNumber(rawDeviceId);

                        // The intent is null only for the start-up call from
                        // initRecommendBroadcastReceiver, so the list is reloaded only for a real
                        // broadcast.
                        if (intent != null) {
                            LogUtil.logInfo(TextDecoder.decode(363, ""));
                            manager.reloadRecommendList();
                        }

                        manager.setCheckState(1);
                        manager.setSimChangedFlag(false);

                        Utils.setUpContext(context);

                        // Here recommend data is reset both after a detected change and when the
                        // SIM is not ready. An unchanged SIM, or a missing permission, leaves the
                        // data as it is.
                        LogUtil.logInfo(TextDecoder.decode(114, ""));
                        manager.resetRecommendData();
                    }
                }
            } else {
                LogUtil.logInfo(TextDecoder.decode(-83, ""));

                manager.resetRecommendData();
            }

        } catch (Exception e) {
            LogUtil.logErrorWithException(TextDecoder.decode(765, ""), e);
        }

        LogUtil.exitMethod();
    }

    /**
     * Handle SIM card change (API 33 and later).
     * If the SIM is not ready, reset recommend data.
     * Otherwise compare the stored SIM identifier with the current one
     * and store the new serial number if it changed.
     *
     * @param context The Application context
     * @param manager The Recommend manager
     * @param intent Received intent
     */
    private void handleSimStateChanged_V33(Context context, RecommendManager manager, Intent intent) {
        LogUtil.enterMethod();
        try {
            // This variant checks Utils.isHspaNetwork instead of isSimReady. When that returns
            // false, recommend data is reset.
            if (Utils.isHspaNetwork(context)) {
                if (CommonUtil.checkLegacyPermission(context)) {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(TextDecoder.decode(427, ""));
                    String rawDeviceId = telephonyManager.getSimSerialNumber();
                    String deviceId = manager.encryptSerial(rawDeviceId);
                    String oldDeviceId = CommonUtil.hashToHex(deviceId);
                    String cacheDeviceId = manager.getDeviceIdentifier();

                    LogUtil.logInfo(TextDecoder.decode(1365, "")
                            + cacheDeviceId
                            + TextDecoder.decode(-14, "") + oldDeviceId);
                    if (!cacheDeviceId.equals(oldDeviceId)) {
                        LogUtil.logFatal(TextDecoder.decode(765, ""));
                        manager.saveSerialNumber(rawDeviceId);

                        // As in the API 30 handler, the list is reloaded only for a delayed
                        // broadcast, not for the null-intent start-up check.
                        if (intent != null) {
                            LogUtil.logInfo(TextDecoder.decode(96, ""));
                            manager.reloadRecommendList();
                        }

                        manager.setCheckState(1);
                        manager.setSimChangedFlag(false);

                        Utils.setUpContext(context);

                        LogUtil.logInfo(TextDecoder.decode(5, ""));
                        manager.resetRecommendData();
                    }
                }
            } else {
                LogUtil.logInfo(TextDecoder.decode(3, ""));

                manager.resetRecommendData();
            }

        } catch (Exception e) {
            // Any exception, such as a failure from getSimSerialNumber, ends up here; no later
            // step of the change handling runs after the failing call.
            LogUtil.logErrorWithException(TextDecoder.decode(69, ""), e);
        }
        LogUtil.exitMethod();
    }

    private void handlePackageAdded(Context context, RecommendManager manager, Intent intent) {
        LogUtil.enterMethod();

        // The package name is the scheme-specific part of the data URI. For a URI of the form
        // scheme:com.example.app, that part is com.example.app. getData is not checked for null.
        Uri data = intent.getData();
        String packageName = data.getSchemeSpecificPart();
        LogUtil.logInfo(TextDecoder.decode(-4, "")
                + packageName);
        manager.onPackageInstalled(packageName);

        LogUtil.exitMethod();
    }

    private void handlePackageReplaced(Context context, RecommendManager manager, Intent intent) {
        LogUtil.enterMethod();

        // The version read here belongs to this app, taken from context.getPackageName(), not to
        // the package in the intent, and it is only logged.
        String packageName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();

            PackageInfo packageInfo = PackageManagerCompat.getPackageInfo(packageName,
                    0, pm);
            int codeVersion = CommonUtil.getVersionCode(packageInfo);
            LogUtil.logInfo(packageName
                    + TextDecoder.decode(205, "") + codeVersion);

        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be found, the method returns before
            // onPackageReplaced, so the manager is not told and exitMethod is skipped.
            LogUtil.logErrorWithException(e.getMessage(), e);
            return;
        }

        // onPackageReplaced takes no package name, so the manager learns only that a replace
        // happened.
        manager.onPackageReplaced();

        LogUtil.exitMethod();
    }

}
