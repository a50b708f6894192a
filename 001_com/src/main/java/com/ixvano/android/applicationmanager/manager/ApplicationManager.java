/*
 * Runs the app manager service's binder interface as one process-wide object:
 * initialize(ManagerCollector) copies the download, install, history, update, provisioning and
 * recommend managers from the collector, starts each one, and registers telephony, network and
 * broadcast listeners. Callers usually reach it through getOrStartInstance or getCollector, which
 * start DcmAppManagerService and poll the static collector until initialize has stored it. Events
 * from the download and update managers arrive through the listener methods at the end and are
 * fanned out to the two RemoteCallbackLists of binder clients. A non-null context field marks the
 * span between initialize and release: most entry points return early outside it, and destroy
 * clears the collector so the next caller starts the service again.
 */
package com.ixvano.android.applicationmanager.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteCallbackList;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Pair;

import channel.NotificationChannelFactory;
import cipher.StringCipher;
import decode.StringDecoder;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.DcmApplicationInfo;
import com.ixvano.android.applicationmanager.DcmApplicationInfo2;
import com.ixvano.android.applicationmanager.DcmDownloadProgressInfo;
import com.ixvano.android.applicationmanager.IDcmAppManagerCallbackListener;
import com.ixvano.android.applicationmanager.IDcmAppManagerService;
import com.ixvano.android.applicationmanager.IDcmApplicationInfomationCheckCallbackListener;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthenticationWrapperNative;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.download.DownloadStateChangeListener;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventError;
import com.ixvano.android.applicationmanager.firebase.FirebaseFcmManager;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.notification.NotificationIdGenerator;
import com.ixvano.android.applicationmanager.recommend.RecommendBroadcastReceiver;
import com.ixvano.android.applicationmanager.setting.DcmApplicationManagerSettings;
import com.ixvano.android.applicationmanager.update.UpdateApplicationListener;
import com.ixvano.android.applicationmanager.update.UpdateFile;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.DcmApplicationManagerReceiver;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NetworkCallbackCompat;
import com.ixvano.android.applicationmanager.util.NotificationTriggerError;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Acts as the binder stub for clients and as the download and update listener; the listener
 * methods near the end only rename and reorder their arguments before calling the notify methods.
 */
public final class ApplicationManager extends IDcmAppManagerService.Stub implements DownloadStateChangeListener, UpdateApplicationListener {
    
    /**
     * Created eagerly when the class loads and never replaced, so getInstance never returns null;
     * the private constructor sets nothing, so the instance is unusable until
     * initialize(ManagerCollector) has run.
     */
    private static ApplicationManager instance = new ApplicationManager();
    /**
     * Null until initialize stores it and again after destroy; getOrStartInstance polls this field
     * to decide whether the service is up.
     */
    private static ManagerCollector collector = null;

    /**
     * Two independent gates chosen by checkType: 1 selects the primary one and every other value
     * selects the secondary one; both start out true.
     */
    private static boolean enabledPrimary = true;
    private static boolean enabledSecondary = true;
    
    /**
     * Non-null only between initialize and release; initialize returns at once when it is already
     * set, which makes a second initialize a no-op.
     */
    private Context context = null;
    
    /**
     * Binder clients are held here; every broadcast loop synchronizes on the list itself, because
     * a second beginBroadcast before finishBroadcast throws IllegalStateException.
     */
    private RemoteCallbackList callbackList = new RemoteCallbackList();
    private RemoteCallbackList infoCheckCallbackList = new RemoteCallbackList();

    /**
     * Plain list notified in insertion order from the telephony callbacks and from initialize;
     * addRoamingStateListener does not check for duplicates.
     */
    private ArrayList roamingListeners = new ArrayList();        // AppManagerRoamingStateListener

    private ArrayList phoneServiceListeners = new ArrayList();   // AppManagerPhoneServiceListener

    /**
     * Only used as a monitor: initialize calls notifyAll on it after the receivers are registered,
     * waking any thread waiting on this object.
     */
    private Object lock = new Object();
    
    /**
     * Gate read by checkDownloadState; it returns to true when no download is active or when the
     * activity map becomes empty, and setFlagValue or setFinishing can clear it.
     */
    private boolean flag = true;

    /**
     * Keys are String.valueOf(activity), optionally prefixed by a caller key; LinkedHashMap keeps
     * registration order, and activityCount is changed alongside each put and remove.
     */
    private LinkedHashMap activityMap = new LinkedHashMap<>();

    /**
     * Exactly one of these two is used, chosen by SDK level in initialize: the legacy listener
     * below Android S, the TelephonyCallback from S on.
     */
    private PhoneStateListener phoneStateListener;
    private TelephonyCallback telephonyCallback;
    
    /**
     * Moves with every insert into and removal from activityMap, but resetActivityMap leaves it
     * alone; only resetActivityCount sets it back to zero.
     */
    private int activityCount = 0;
    
    /**
     * Registers networkReceiver in initialize and unregisters it in release.
     */
    private NetworkCallbackCompat networkCallback = new NetworkCallbackCompat();
    /**
     * Reacts to one decoded action only; other intents delivered to it are ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(StringDecoder.decode(301, ""))) {
                LogUtil.verbose(StringDecoder.decode(6, ""));
                // Same wifi-only handling as the two telephony callbacks: mobile data is switched
                // off for updates and wifi-only is recorded through UpdateFile.
                if (CommonUtil.isWifiOnly(context)) {
                    LogUtil.debug(StringDecoder.decode(5, ""));
                    UpdateFile.setMobileDataAllowed(context, false);
                    UpdateFile.setWifiOnly(context, true);
                }
                // Availability is recomputed from the outer context field on every matching
                // broadcast and pushed to all phone-service listeners even when it has not
                // changed.
                notifyPhoneServiceListeners(CommonUtil.isPhoneServiceAvailable(ApplicationManager.this.context));
            }
        }
    };

    /**
     * All sub-managers stay null until initialize copies them from the collector; methods that use
     * them without a context check need initialize to have run.
     */
    private DownloadManager downloadManager = null;
    private InstallManager installManager = null;
    private HistoryManager historyManager = null;
    private UpdateManager updateManager = null;
    private RecommendManager recommendManager;
    private RecommendBroadcastReceiver recommendReceiver;
    private DcmApplicationManagerReceiver dcmReceiver;
    private ProvisioningManager provisioningManager;

    /**
     * Returns the current gate value, but a closed gate re-arms itself when this app's first task
     * holds exactly one activity, so that call still returns false and only the next one passes.
     * Example: enabledPrimary false, task with 1 activity, checkType 1 → returns false and sets
     * enabledPrimary true; the next call with checkType 1 returns true.
     */
    public static boolean checkEnabled(final Context context, int checkType) {
        if (!isFlagEnabled(checkType)) {
            if (hasSingleActivityTask(context)) {
                setFlag(true, checkType);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Never null, but the returned object may not be initialized yet; getCollectorInstance on it
     * returns null until the service has started.
     */
    public static ApplicationManager getInstance() {
        return instance;
    }

    /**
     * Can block the calling thread for up to about five seconds while the service starts.
     */
    public static ApplicationManager getInstance(Context context) {
        return getOrStartInstance(context);
    }

    /** Starts the service if needed and waits for it (called off the main thread). */
    public static void initialize(Activity activity) {
        getOrStartInstance(activity);
    }

    /**
     * Same as getCollector(context), including the possible start of the service and the wait.
     */
    public static ManagerCollector from(Context context) {
        return getCollector(context);
    }

    public static ManagerCollector getManagerCollector(Context context) {
        return getCollector(context);
    }

    /**
     * May return null when the service has not initialized yet or has been destroyed.
     */
    public ManagerCollector getManagerCollector() {
        return getCollectorInstance();
    }

    public ManagerCollector getCollector() {
        return getCollectorInstance();
    }

    public RecommendManager getRecommendManager() {
        return recommendManager;
    }

    /**
     * Static reader of the context field, null outside the initialize–release span.
     */
    static Context accessContext(ApplicationManager applicationManager) {
        return applicationManager.context;
    }

    /**
     * This and the four aliases below all delegate to checkEnabled, so each call carries the same
     * gate re-arm side effect.
     */
    public static boolean canLaunch(final Context context, int checkType) {
        return checkEnabled(context, checkType);
    }

    public static boolean canRequest(final Context context, int checkType) {
        return checkEnabled(context, checkType);
    }

    public static boolean canRequestPermission(final Context context, int checkType) {
        return checkEnabled(context, checkType);
    }

    public static boolean canStart(final Context context, int checkType) {
        return checkEnabled(context, checkType);
    }

    public static boolean isInstallManager(final Context context, int checkType) {
        return checkEnabled(context, checkType);
    }

    /**
     * Only inspects the first app task; it reads no gate and changes none, unlike checkEnabled.
     */
    public static boolean isStartPending(final Context context) {
        return hasSingleActivityTask(context);
    }

    /**
     * Writes the gate directly, with the same checkType mapping as setFlag.
     */
    public static void notifyStartResult(boolean val, int checkType) {
        setFlag(val, checkType);
    }

    /**
     * Class-level synchronization lets only one caller start the service at a time; a second
     * caller waits for the lock and then usually finds collector already set. After the wait it
     * returns the instance whether or not the collector appeared, so callers must still handle a
     * null collector. Android runs service lifecycle callbacks on the main thread, so calling this
     * from the main thread keeps the service from starting during the wait.
     */
    public synchronized static ApplicationManager getOrStartInstance(Context context) {
        if (collector == null) {
            Intent intent = new Intent(context, DcmAppManagerService.class);
            intent.putExtra(StringDecoder.decode(36, ""), StringDecoder.decode(5, ""));
            context.startService(intent);
            
            try {
                LogUtil.debug(StringDecoder.decode(3717, ""));
                // 50 polls of 100 ms each give a wait of at most about 5000 ms; the loop stops
                // early as soon as initialize has stored the collector.
                for (int i = 0; i < 50; i++) { // wait for 5 seconds max
                    Thread.sleep(100);
                    if (collector != null) {
                        break;
                    }
                }
                LogUtil.debug(StringDecoder.decode(63, ""));
                
            } catch (InterruptedException e) {
                LogUtil.error(StringDecoder.decode(6, ""));
            }
        }
        
        return instance;
    }

    /**
     * Uses the existing collector when there is one, and only otherwise starts the service and
     * waits; the result can still be null if the wait timed out or was interrupted.
     */
    public static ManagerCollector getCollector(Context context) {
        ApplicationManager appMgr = ApplicationManager.getInstance();
        ManagerCollector c = null;
        if (appMgr != null) {
            c = appMgr.getCollectorInstance();
        }
        
        if (c == null) { 
            // Application Manager Service seems not running. 
            appMgr = ApplicationManager.getOrStartInstance(context);
            if (appMgr != null) {
                c = appMgr.getCollectorInstance();
            }
        }
        return c;
    }
    
    /**
     * checkType 1 reads the primary gate; any other value, such as 0, 2 or -1, reads the secondary
     * one.
     */
    public static boolean isFlagEnabled(int checkType) {
        if (checkType == 1) {
            LogUtil.debug(StringCipher.decode("", 116) + enabledPrimary);
            return enabledPrimary;
        } else {
            LogUtil.debug(StringCipher.decode("", 6) + enabledSecondary);
            return enabledSecondary;
        }
    }

    /**
     * Dereferences the context field, so it works only after initialize and before release clears
     * context.
     */
    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(StringDecoder.decode(36, ""));
    }

    /**
     * Looks only at the first AppTask of this app and returns true when it holds exactly one
     * activity. Example: only the launch screen open → numActivities 1 → true; a second screen
     * stacked on top → 2 → false. With no task at all it returns false.
     */
    public static boolean hasSingleActivityTask(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(StringCipher.decode("", 52));
        final List<ActivityManager.AppTask> appTasks;
        appTasks = activityManager.getAppTasks();
        if (!appTasks.isEmpty()) {
            LogUtil.debug(StringCipher.decode("", 134) + appTasks.get(0).getTaskInfo().numActivities);
            LogUtil.debug(StringCipher.decode("", 57) + appTasks.get(0).getTaskInfo().baseActivity);
            LogUtil.debug(StringCipher.decode("", 36) + appTasks.get(0).getTaskInfo().topActivity);

            return appTasks.get(0).getTaskInfo().numActivities == 1;
        }
        return false;
    }
    
    private ApplicationManager() {
    }
    
    /**
     * Listeners run on whatever thread delivered the event: the receiver's thread for network
     * broadcasts, or the telephony callback's thread.
     */
    private void notifyPhoneServiceListeners(boolean available) {
        final Iterator i = phoneServiceListeners.iterator();
        while (i.hasNext()) {
            final AppManagerPhoneServiceListener listener = (AppManagerPhoneServiceListener) i.next();
            listener.onPhoneServiceStateChanged(available);
        }
    }

    /**
     * Stores the roaming state as an int (1 for roaming, 0 otherwise) in a private preferences
     * file; with no context it reads 0 and skips writes.
     */
    class Setting {
        // Wrapper for shared preference.

        boolean isRoaming() {
            // Only a stored 1 counts as roaming; a missing key or missing context reads as 0,
            // which means not roaming.
            return 1 == readInt(StringDecoder.decode(115, ""));
        }

        void setRoaming(boolean roaming) {
            // true is stored as 1 and false as 0, the encoding isRoaming reads back.
            int roamingInt = roaming ? 1 : 0;

            writeInt(StringCipher.decode("", 99), roamingInt);
        }

        private int readInt(String key) {
            SharedPreferences prefs = getPreferences();
            if (prefs == null) {
                LogUtil.warn(StringCipher.decode("", 121));
                return 0;
            }
            return prefs.getInt(key, 0/* default */);
        }

        private void writeInt(String key, int value) {
            SharedPreferences prefs = getPreferences();
            if (prefs == null) {
                LogUtil.warn(StringDecoder.decode(11, ""));
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            // commit writes synchronously, so the new value is on disk before handleServiceState
            // notifies the roaming listeners.
            editor.commit();
        }

        private SharedPreferences getPreferences() {
            // Returning null here makes readInt fall back to 0 and writeInt do nothing, so a
            // service-state event after release cannot touch storage.
            if (context == null) {
                LogUtil.warn(StringCipher.decode("", 3233));
                return null;
            }

            SharedPreferences pref = context.getSharedPreferences(StringCipher.decode("", -31), Context.MODE_PRIVATE);
            return pref;
        }
        
    }
    
    /**
     * Legacy roaming tracker used below Android S; it is registered with
     * listen(LISTEN_SERVICE_STATE) in initialize and stopped with LISTEN_NONE in release.
     */
    private class RommingStateLister extends PhoneStateListener {

        /**
         * Returns the previous roaming value whenever the evidence is inconclusive: not in
         * service, no operator code, an operator matching the first pattern, or one not matching
         * the second. Only an operator passing both checks decides: it is not roaming if it
         * matches either of the two later patterns, and roaming otherwise.
         */
        private boolean computeRoamingState(final ServiceState serviceState, final boolean roaming) {
            final int state = serviceState.getState();

            LogUtil.verbose(StringDecoder.decode(3, "") + state);
            // Out-of-service, emergency-only and powered-off states keep the last known value, so
            // losing signal does not flip the stored roaming flag.
            if (state != ServiceState.STATE_IN_SERVICE) {
                LogUtil.verbose(StringDecoder.decode(65, "") + roaming);
                return roaming;
            }

            // getNetworkOperator gives the numeric code of the network currently registered on.
            final String networkOperator = getTelephonyManager().getNetworkOperator();
            if (networkOperator == null) {
                LogUtil.verbose(StringDecoder.decode(6, "") + roaming);
                return roaming;
            }

            LogUtil.verbose(StringDecoder.decode(3, "") + networkOperator);
            LogUtil.verbose(StringDecoder.decode(6, "") + networkOperator.length());

            // A match on this first pattern is treated as inconclusive, so the previous value
            // stands.
            if (networkOperator.matches(StringDecoder.decode(575, ""))) {
                LogUtil.verbose(StringDecoder.decode(6, "") + roaming);
                return roaming;
            }

            // An operator code that fails this pattern is also treated as inconclusive.
            if (!networkOperator.matches(StringDecoder.decode(4, ""))) {
                LogUtil.verbose(StringDecoder.decode(793, "") + roaming);
                return roaming;
            }

            final boolean roamingJPEx = networkOperator.matches(StringDecoder.decode(649, ""));
            final boolean roamingJP = networkOperator.matches(StringDecoder.decode(611, ""));

            LogUtil.verbose(StringDecoder.decode(6, "") + roamingJPEx);
            LogUtil.verbose(StringDecoder.decode(62, "") + roamingJP);

            // Matching either of the two patterns counts as not roaming; every other code that
            // reached this point counts as roaming.
            if (roamingJPEx || roamingJP) {
                LogUtil.verbose(StringDecoder.decode(44, ""));
                return false;
            }

            LogUtil.verbose(StringDecoder.decode(103, ""));
            return true;
        }

        /**
         * Persists and notifies only when the computed value differs from the stored one, so
         * repeated identical service-state events cause no listener calls and no writes.
         */
        private void handleServiceState(final ServiceState serviceState) {
            final Setting setting = new Setting();
            final boolean oldState = setting.isRoaming();
            final boolean newState = computeRoamingState(serviceState, oldState);

            if (oldState == newState) {
                return;
            }

            setting.setRoaming(newState);

            final Iterator i = roamingListeners.iterator();
            while (i.hasNext()) {
                final AppManagerRoamingStateListener listener = (AppManagerRoamingStateListener) i.next();
                listener.onRoamingStateChanged(newState);
            }
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            LogUtil.verbose(StringCipher.decode("", 30));

            // A callback arriving after release finds context null and is ignored, which keeps it
            // away from the torn-down managers.
            if (context == null) {
                LogUtil.warn(StringCipher.decode("", -25));
                return;
            }

            final boolean wifiOnly = CommonUtil.isWifiOnly(context);
            if (wifiOnly) {
                LogUtil.debug(StringCipher.decode("", 148));
                UpdateFile.setMobileDataAllowed(context, false);
                UpdateFile.setWifiOnly(context, true);
            }

            CommonUtil.saveServiceState(serviceState.getState(), context);
            notifyPhoneServiceListeners(CommonUtil.isPhoneServiceAvailable(context));

            handleServiceState(serviceState);
        }
    }

    /**
     * Android S and later counterpart of the legacy listener, with the same decision order written
     * as nested branches plus enter and exit tracing.
     */
    private class RoamingStateCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener {
        private boolean computeRoamingState(final ServiceState serviceState, final boolean roaming) {
            LogUtil.enter();
            final int state = serviceState.getState();

            LogUtil.verbose(StringCipher.decode("", 4) + state);
            // Only the in-service state examines the operator; any other state falls through to
            // the final return and keeps the previous value.
            if (state == ServiceState.STATE_IN_SERVICE) {
                final String networkOperator = getTelephonyManager().getNetworkOperator();
                if (networkOperator == null) {
                    LogUtil.verbose(StringCipher.decode("", 6) + roaming);

                    LogUtil.exit();
                    return roaming;
                }
                LogUtil.verbose(StringCipher.decode("", 83) + networkOperator);
                LogUtil.verbose(StringCipher.decode("", 16) + networkOperator.length());

                if (networkOperator.matches(StringCipher.decode("", 177))) {
                    LogUtil.verbose(StringCipher.decode("", 35) + roaming);

                    LogUtil.exit();
                    return roaming;
                } else if (!networkOperator.matches(StringCipher.decode("", -20))) {
                    LogUtil.verbose(StringCipher.decode("", 109) + roaming);

                    LogUtil.exit();
                    return roaming;
                } else {
                    final boolean roamingJPEx = networkOperator.matches(StringCipher.decode("", 105));
                    final boolean roamingJP = networkOperator.matches(StringCipher.decode("", 165));

                    LogUtil.verbose(StringCipher.decode("", 4) + roamingJPEx);
                    LogUtil.verbose(StringCipher.decode("", 67) + roamingJP);

                    // As in the legacy path, either of these two matches means not roaming and any
                    // other code that got this far means roaming.
                    if (roamingJPEx || roamingJP) {
                        LogUtil.verbose(StringCipher.decode("", -55));

                        LogUtil.exit();
                        return false;
                    } else {
                        LogUtil.verbose(StringCipher.decode("", 14));

                        LogUtil.exit();
                        return true;
                    }
                }
            }

            LogUtil.verbose(StringCipher.decode("", 2035) + roaming);

            LogUtil.exit();
            return roaming;
        }

        /**
         * Same change-only persist-and-notify rule as the legacy handler: equal old and new values
         * end the call at once.
         */
        private void handleServiceState(final ServiceState serviceState) {
            LogUtil.enter();
            final Setting setting = new Setting();
            final boolean oldState = setting.isRoaming();
            final boolean newState = computeRoamingState(serviceState, oldState);

            if (oldState == newState) {
                return;
            }

            setting.setRoaming(newState);

            final Iterator i = roamingListeners.iterator();
            while (i.hasNext()) {
                final AppManagerRoamingStateListener listener = (AppManagerRoamingStateListener) i.next();
                listener.onRoamingStateChanged(newState);
            }

            LogUtil.exit();
        }

        /**
         * Implements TelephonyCallback.ServiceStateListener; because initialize registers it with
         * the main executor, it runs on the main thread.
         */
        public void onServiceStateChanged(ServiceState serviceState) {
            LogUtil.enter();
            LogUtil.verbose(StringCipher.decode("", 5));

            if (context == null) {
                LogUtil.warn(StringCipher.decode("", 3));
                return;
            }

            final boolean wifiOnly = CommonUtil.isWifiOnly(context);
            if (wifiOnly) {
                LogUtil.debug(StringCipher.decode("", 162));
                UpdateFile.setMobileDataAllowed(context, false);
                UpdateFile.setWifiOnly(context, true);
            }

            CommonUtil.saveServiceState(serviceState.getState(), context);
            notifyPhoneServiceListeners(CommonUtil.isPhoneServiceAvailable(context));

            handleServiceState(serviceState);

            LogUtil.exit();
        }
    }

    /**
     * No duplicate check: a listener added twice is called twice for each change.
     */
    public void addRoamingStateListener(AppManagerRoamingStateListener listener) {
        roamingListeners.add(listener);
    }

    public void addPhoneServiceListener(AppManagerPhoneServiceListener listener) {
        phoneServiceListeners.add(listener);
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so a listener added twice needs
     * two removals.
     */
    public void removePhoneServiceListener(AppManagerPhoneServiceListener listener) {
        phoneServiceListeners.remove(listener);
    }

    /**
     * Installs the callback through which a successful common ID authentication refreshes
     * recommendations; failed results are ignored.
     */
    private void registerCommonIdListener() {
        LogUtil.enter();
        final CommonIDAutentication checker = CommonIDAutentication.getInstance();

        checker.setAuthenticationCallback(new CommonIDAutentication.CommonIDAuthenticationCallback() {
            @Override
            public void onResult(boolean authenticated, int result) {
                if (authenticated) {
                    // After release the context is null, so a late authentication result does not
                    // touch the released recommend manager.
                    if (context == null) {
                        return;
                    }

                    recommendManager.refresh();
                }
            }
        });
        LogUtil.exit();
    }

    /**
     * Same checkType mapping as isFlagEnabled: 1 writes the primary gate, every other value writes
     * the secondary one.
     */
    public static void setFlag(boolean val, int checkType) {
        if (checkType == 1) {
            enabledPrimary = val;
            LogUtil.debug(StringDecoder.decode(22, "") + enabledPrimary);
            return;
        }

        enabledSecondary = val;
        LogUtil.debug(StringDecoder.decode(3, "") + enabledSecondary);
    }

    public void release() {
        // A manager not initialized, or released already (by another screen), has nothing to release.
        if (context == null) {
            return;
        }
        // The telephony listener is stopped first so no service-state callback runs while the
        // managers below are being torn down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } else {
            // The callback is dropped after unregistering; the legacy listener object is kept, and
            // LISTEN_NONE is enough to silence it.
            getTelephonyManager().unregisterTelephonyCallback(telephonyCallback);
            telephonyCallback = null;
        }
        updateManager.removeApplicationListener(this);

        networkCallback.unregister(networkReceiver);
        // unregisterReceiver throws IllegalArgumentException for a receiver not registered with
        // this context, so release must follow a complete initialize.
        context.unregisterReceiver(dcmReceiver);
        context.unregisterReceiver(recommendReceiver);
        
        installManager.release();
        
        historyManager.release();
        
        downloadManager.shutdown();
        
        updateManager.uninit();
        
        provisioningManager.release();

        recommendManager.release();

        ApplicationAuthenticationWrapperNative.G(context);
        CommonIDAutentication.getInstance().release();
        // Cleared last, so the context guards in the other methods flip only after teardown is
        // finished; it also lets a later initialize run again.
        context = null;
    }
    
    @Override
    public synchronized DcmApplicationInfo2[] getInstalledApplicationInfos(String serviceId) {
        LogUtil.verbose(StringDecoder.decode(7, "") + serviceId);

        if (context == null) {
            return null;
        }

        // An unsupported terminal produces an error event and a user message on every call, not
        // just the first one.
        if (!CommonUtil.isTerminalSupported(context)) {
            CustomEvent event = new EventError(NotificationTriggerError.Terminal.formatMessage(StringDecoder.decode(6, "")),
                    StringDecoder.decode(204, ""));
            event.send(context);
            MessageNotifier.showMessage(context, MessageNotifier.Message.UNSUPPORTED_TERMINAL, 0, null, null);
            return null;
        }

        DcmApplicationInfo2[] appInfos = downloadManager.getApplicationInfos2(serviceId);
        // A null result from the download manager skips the per-entry logging and is returned as
        // is.
        if (appInfos != null) {
            for (DcmApplicationInfo2 info : appInfos) {
                LogUtil.debug(StringDecoder.decode(36, "") + info.getPackageName() + StringDecoder.decode(481, "") + info.isInstalled() +
                        StringDecoder.decode(63, "") + info.getVersionCode() +
                        StringDecoder.decode(52, "") + info.getHostingType() +
                        StringDecoder.decode(3127, "") + info.getAplId() +
                        StringDecoder.decode(5, "") + info.getUpdateFlag() +
                        StringDecoder.decode(875, "") + info.getStatus() +
                        StringDecoder.decode(18, "") + info.getUpdateVersionCode() +
                        StringDecoder.decode(3, "") + info.getNoticeLv() +
                        StringDecoder.decode(2491, "") + info.getNoticeTmg() +
                        StringDecoder.decode(-15, "") + info.getNoticeMsg() +
                        StringDecoder.decode(127, "") + info.getAuto());
            }
        }

        return appInfos;
    }
    
    /**
     * Logs and returns when the manager is released or was never initialized.
     */
    public void cancelAllDownloads() {
        LogUtil.enter();
        if (context == null) {
            LogUtil.error(StringDecoder.decode(2703, ""));
            LogUtil.exit();
            return;
        }

        if (downloadManager == null) {
            LogUtil.error(StringDecoder.decode(5, ""));
            LogUtil.exit();
            return;
        }

        // The queue's keys are copied into a new list so cancellation works from a fixed snapshot
        // even if the queue changes while downloads are being cancelled.
        downloadManager.cancelDownloads(new ArrayList<String>(downloadManager.getDownloadQueue().keySet()));

        LogUtil.exit();
    }

    @Override
    public synchronized DcmApplicationInfo[] getApplicationInfos(String serviceId) {
        LogUtil.verbose(StringCipher.decode("", 6) + serviceId);

        if (context == null) {
            return null;
        }

        if (!CommonUtil.isTerminalSupported(context)) {
            CustomEvent event = new EventError(NotificationTriggerError.Terminal.formatMessage(StringCipher.decode("", -79)),
                    StringCipher.decode("", 6));
            event.send(context);
            MessageNotifier.showMessage(context, MessageNotifier.Message.UNSUPPORTED_TERMINAL, 0, null, null);
            return null;
        }

        return downloadManager.getApplicationInfos(serviceId);
    }

    /**
     * An unsupported terminal only shows the download-specific message; unlike the info getters,
     * no error event is sent.
     */
    public void requestDownload(String url) {
        if (context == null) {
            return;
        }

        if (!CommonUtil.isTerminalSupported(context)) {
            MessageNotifier.showMessage(context, MessageNotifier.Message.UNSUPPORTED_TERMINAL_DOWNLOAD, 0, null, null);
            return;
        }

        downloadManager.requestDownload(url);
    }

    public void setFlagValue(boolean value) {
        flag = value;
    }
    
    /**
     * Reads the context field and the download manager, not the parameter. It returns true only
     * while a download of the decoded kind is active and the flag is set. With no active download
     * the flag is re-armed. Example: flag false, download active → false; download finished → flag
     * set true, false returned; next download active → true.
     */
    public boolean checkDownloadState(Context context) {
        LogUtil.enter();
        if (this.context == null) {
            LogUtil.error(StringDecoder.decode(6, ""));
            LogUtil.exit();
            return false;
        }

        if (downloadManager == null) {
            LogUtil.error(StringDecoder.decode(70, ""));
            LogUtil.exit();
            return false;
        }

        if (downloadManager.hasActiveDownload(StringDecoder.decode(3, ""))) {
            if (flag) {
                LogUtil.exit();
                return true;
            } else {
                LogUtil.exit();
                return false;
            }
        } else {
            flag = true;
            LogUtil.exit();
            return false;
        }
    }

    /**
     * Does nothing below API 26. Both channels use IMPORTANCE_DEFAULT, despite their names.
     * Creating a channel whose ID already exists only updates its name, so repeating this on every
     * initialize is harmless but cannot change importance or sound afterwards.
     */
    public void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Build.VERSION_CODES.O 26
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(StringCipher.decode("", 43));

            ManagerUtils.initialize();
            NotificationChannel notificationChannelHigh = NotificationChannelFactory.create(StringCipher.decode("", 3),
                    context.getString(R.string.common_ui_notificationChannelHigh), NotificationManager.IMPORTANCE_DEFAULT);
            // Lights, vibration, sound and badge are all switched off, leaving the channels with
            // visual notifications only.
            notificationChannelHigh.enableLights(false);
            notificationChannelHigh.enableVibration(false);
            notificationChannelHigh.setSound(null, null);
            notificationChannelHigh.setShowBadge(false);

            ManagerUtils.initialize();
            NotificationChannel notificationchannellow = NotificationChannelFactory.create(StringCipher.decode("", 101),
                    context.getString(R.string.common_ui_notificationChannelLow), NotificationManager.IMPORTANCE_DEFAULT);
            notificationchannellow.enableLights(false);
            notificationchannellow.enableVibration(false);
            notificationchannellow.setSound(null, null);
            notificationchannellow.setShowBadge(false);

            ArrayList<NotificationChannel> channels = new ArrayList<NotificationChannel>();
            channels.add(notificationChannelHigh);
            channels.add(notificationchannellow);

            notificationManager.createNotificationChannels(channels);
        }
    }
    
    @Override
    public void notifyApplicationInfoChecked(String serviceId, DcmApplicationInfo[] applicationInfos, int[] checkResults) {
        LogUtil.enter();
        synchronized (infoCheckCallbackList) {
            // beginBroadcast returns how many callbacks are live at this moment; getBroadcastItem
            // indexes from 0 to that count.
            final int n = infoCheckCallbackList.beginBroadcast();

            for (int i = 0; i < n; i++) {
                LogUtil.debug(StringCipher.decode("", 1953));
                try {
                    ((IDcmApplicationInfomationCheckCallbackListener) infoCheckCallbackList.getBroadcastItem(i)).
                            onApplicationInfoChecked(serviceId, applicationInfos, checkResults);
                } catch (Exception e) {
                    LogUtil.error(StringCipher.decode("", 3), e);
                }
            }

            infoCheckCallbackList.finishBroadcast();
        }
        LogUtil.exit();
    }

    /**
     * Reads the static field, so every caller sees the same collector, or null before initialize
     * and after destroy.
     */
    public ManagerCollector getCollectorInstance() {
        return collector;
    }

    @Override
    public void notifyDownloadState(String packageName, int state, int downloadId, int statusCode) {
        LogUtil.enter();
        synchronized (callbackList) {
            final int n = callbackList.beginBroadcast();

            for (int i = 0; i < n; i++) {
                LogUtil.debug(StringCipher.decode("", 225) + packageName +
                        StringCipher.decode("", 64) + state +
                        StringCipher.decode("", 22) + downloadId +
                        StringCipher.decode("", 6) + statusCode);
                try {
                    ((IDcmAppManagerCallbackListener) callbackList.getBroadcastItem(i)).onDownloadStateChanged(packageName,
                            state, downloadId, statusCode);
                } catch (Exception e) {
                    LogUtil.error(StringCipher.decode("", 6), e);
                }
            }

            callbackList.finishBroadcast();
        }
        LogUtil.exit();
    }

    @Override
    public void notifyProcessState(String packageName, int state) {
        LogUtil.enter();
        synchronized (callbackList) {
            final int n = callbackList.beginBroadcast();
            for (int i = 0; i < n; i++) {
                LogUtil.debug(StringCipher.decode("", 127) + packageName +
                        StringCipher.decode("", 5) + state);
                try {
                    ((IDcmAppManagerCallbackListener) callbackList.getBroadcastItem(i)).onProcessStateChanged(packageName,
                            state);
                } catch (Exception e) {
                    LogUtil.error(StringCipher.decode("", -37), e);
                }
            }

            callbackList.finishBroadcast();
        }
        LogUtil.exit();
    }

    @Override
    public synchronized DcmDownloadProgressInfo[] getDownloadProgressInfos(String serviceId) {
        LogUtil.verbose(StringDecoder.decode(369, "") + serviceId);

        if (context == null) {
            return null;
        }

        if (!CommonUtil.isTerminalSupported(context)) {
            CustomEvent event = new EventError(NotificationTriggerError.Terminal.formatMessage(StringDecoder.decode(4, "")),
                    StringDecoder.decode(156, ""));
            event.send(context);
            MessageNotifier.showMessage(context, MessageNotifier.Message.UNSUPPORTED_TERMINAL, 0, null, null);
            return null;
        }

        return downloadManager.getDownloadProgressInfos(serviceId);
    }

    @Override
    public void notifyDownloadResult(String packageName, int downloadId, String url, DcmApplicationInfo[] applicationInfos, int[] checkResults) {
        LogUtil.enter();
        LogUtil.error(StringCipher.decode("", 4) + packageName +
                StringCipher.decode("", 3) + downloadId +
                StringCipher.decode("", 5) + url);

        synchronized (callbackList) {
            final int n = callbackList.beginBroadcast();
            // Sentinel state value sent in place of a real process state.
            final int PRI_FOR_LIFECYCLE = -1;
            for (int i = 0; i < n; i++) {
                try {
                    ((IDcmAppManagerCallbackListener) callbackList.getBroadcastItem(i)).onProcessStateChanged(packageName, PRI_FOR_LIFECYCLE);
                } catch (Exception e) {
                    LogUtil.error(StringCipher.decode("", 3477), e);
                }
            }
            callbackList.finishBroadcast();
        }

        // checkAndUpdate passes null arrays when no service IDs were given, so in that case only
        // the -1 broadcast goes out.
        if (applicationInfos != null && checkResults != null) {
            LogUtil.info(StringCipher.decode("", 4));
            notifyApplicationInfoChecked(packageName, applicationInfos, checkResults);
        }
        LogUtil.exit();
    }

    /**
     * Runs once per initialize–release span because of the context guard. The collector is stored
     * first, so a thread polling in getOrStartInstance may return while the rest of this method is
     * still running. Sub-managers are initialized before the listeners that feed them events.
     */
    public void initialize(ManagerCollector collector) {
        if (context != null) {
            return;
        }
        ApplicationManager.collector = collector;
        context = collector.getContext();
        downloadManager = collector.getDownloadManager();
        installManager = collector.getInstallManager();
        historyManager = collector.getHistoryManager();
        updateManager = collector.getUpdateManager();
        provisioningManager = collector.getProvisioningManager();
        recommendManager = collector.getRecommendManager();
        // The notification ID counter is restored before any manager starts and might post a
        // notification.
        NotificationIdGenerator.restoreCounter(context);
        installManager.initialize(collector);

        historyManager.init(collector);

        downloadManager.initialize(collector);

        updateManager.initialize(collector);
        
        provisioningManager.initialize(collector);

        recommendManager.initialize(collector);

        // The authentication callback is in place before the helper is initialized, so a result
        // produced during that initialization still reaches it.
        registerCommonIdListener();

        ApplicationAuthenticationWrapperNative.D(context);
        CommonIDAutentication commonIdServiceHelper = CommonIDAutentication.getInstance();
        commonIdServiceHelper.initialize(context, downloadManager);

        // Below Android S the legacy PhoneStateListener is used; from S on a TelephonyCallback is
        // registered on the main executor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            phoneStateListener = new RommingStateLister();

            getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
        } else {
            telephonyCallback = new ApplicationManager.RoamingStateCallback();

            getTelephonyManager().registerTelephonyCallback(context.getMainExecutor(), telephonyCallback);
        }

        downloadManager.registerStateChangeListener(1, this, 273);
        
        updateManager.addApplicationListener(this);

        // bring the stored roaming state in line with the current one
        final boolean roaming = CommonUtil.isRoaming(context);
        Setting setting = new Setting();
        // Listeners are notified only on a mismatch; e.g. stored 0 and a device not roaming
        // changes nothing, while stored 0 and roaming true stores 1 and calls each listener with
        // true.
        if (roaming != setting.isRoaming()) {
            setting.setRoaming(roaming);
            Iterator i = roamingListeners.iterator();
            while (i.hasNext()) {
                final AppManagerRoamingStateListener listener = (AppManagerRoamingStateListener) i.next();
                listener.onRoamingStateChanged(roaming);
            }
        }

        networkCallback.register(context, networkReceiver);
        dcmReceiver = new DcmApplicationManagerReceiver();
        dcmReceiver.initDcmApplicationManagerReceiver(context);

        recommendReceiver = new RecommendBroadcastReceiver();
        recommendReceiver.initRecommendBroadcastReceiver(context, recommendManager);
        
        // notifyAll must be called while holding the monitor, otherwise it throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            LogUtil.debug(StringCipher.decode("", 5));

            lock.notifyAll();
        }
        createNotificationChannels(context);

        FirebaseFcmManager.resetIfNeeded(context);

        Utils.refreshCachedAppData(context);
        LogUtil.notice(StringCipher.decode("", 6));
    }

    @Override
    public void notifyDownloadProgress(String packageName, long total, long downloaded) {
        LogUtil.enter();
        synchronized (callbackList) {
            final int n = callbackList.beginBroadcast();
            for (int i = 0; i < n; i++) {
                LogUtil.debug(StringCipher.decode("", 6) + packageName +
                        StringCipher.decode("", 4) + total +
                        StringCipher.decode("", 155) + downloaded);
                try {
                    ((IDcmAppManagerCallbackListener) callbackList.getBroadcastItem(i)).onDownloadProgress(packageName,
                            total, downloaded);
                } catch (Exception e) {
                    LogUtil.error(StringCipher.decode("", 3), e);
                }
            }

            callbackList.finishBroadcast();
        }
        LogUtil.exit();
    }

    /**
     * Returns the live map, not a copy, so changes made by callers change the registry without
     * adjusting activityCount.
     */
    public Map<String, Activity> getActivityMap() {
        return activityMap;
    }

    /**
     * Replaces the map but leaves activityCount and the flag as they are.
     */
    public void resetActivityMap() {
        activityMap = new LinkedHashMap<>();
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void resetActivityCount() {
        activityCount = 0;
    }

    @Override
    public void notifyUpdateCheckResult(String serviceId, int checkUpdateType, int noticeLv, int status, int selfUpdateResult, String selfUpdateUrl, String retryEnableOs, String errorMessage) {
        LogUtil.enter();
        synchronized (callbackList) {
            final int n = callbackList.beginBroadcast();
            for (int i = 0; i < n; i++) {
                if (selfUpdateResult == 25) {
                    LogUtil.info(StringDecoder.decode(2907, ""));
                    
                } else {
                    LogUtil.debug(StringDecoder.decode(1369, "") + serviceId +
                              StringDecoder.decode(21, "") + checkUpdateType +
                              StringDecoder.decode(63, "") + noticeLv +
                              StringDecoder.decode(-81, "") + status +
                              StringDecoder.decode(222, "") + selfUpdateResult +
                              StringDecoder.decode(28, "") + selfUpdateUrl);
                    try {
                        ((IDcmAppManagerCallbackListener) callbackList.getBroadcastItem(i)).onUpdateChecked(serviceId, checkUpdateType,
                                noticeLv, status, selfUpdateResult, selfUpdateUrl);
                    } catch (Exception e) {
                        LogUtil.error(StringDecoder.decode(80, ""), e);
                    }
                }
            }

            callbackList.finishBroadcast();
        }
        LogUtil.exit();
    }

    public void resetFlag() {
        flag = true;
    }

    /**
     * Destroyed activities are skipped. An activity already present is not added again, so the
     * count rises only once per distinct key.
     */
    public void registerActivity(Activity activity) {
        LogUtil.enter();
        if (activity.isDestroyed()) {
            LogUtil.debug(StringDecoder.decode(2709, ""));
            return;
        }

        if (activityMap == null) {
            resetActivityMap();
        }
        // The key is the activity's toString, which by default is the class name plus identity
        // hash, so two live instances of the same screen get separate entries.
        if (!activityMap.containsKey(String.valueOf(activity))) {
            activityMap.put(String.valueOf(activity), activity);
            activityCount++;
            LogUtil.debug(String.valueOf(activity));
        }
        LogUtil.exit();
    }
    
    /**
     * The key is the caller's key followed by the activity's toString, e.g. "A" and
     * "MainActivity@1a2b" give "AMainActivity@1a2b"; the same activity registered plainly and with
     * a key counts twice.
     */
    public void registerActivityWithKey(Activity activity, String key) {
        LogUtil.enter();
        if (activity.isDestroyed()) {
            LogUtil.debug(StringDecoder.decode(146, ""));
            return;
        }

        if (activityMap == null) {
            resetActivityMap();
        }
        if (!activityMap.containsKey(new StringBuilder().append(key).append(String.valueOf(activity)).toString())) {
            activityMap.put(new StringBuilder().append(key).append(String.valueOf(activity)).toString(), activity);
            activityCount++;
            LogUtil.debug(new StringBuilder().append(key).append(String.valueOf(activity)).toString());
            LogUtil.debug(String.valueOf(activity));
        }
        LogUtil.exit();
    }

    /**
     * Removes the entry only when present. Whenever the map is empty afterwards, even if nothing
     * was removed, the flag is re-armed to true.
     */
    public void unregisterActivity(Activity activity) {
        LogUtil.enter();
        if (activityMap != null) {
            if (activityMap.size() > 0) {
                if (activityMap.containsKey(String.valueOf(activity))) {
                    activityMap.remove(String.valueOf(activity));
                    activityCount--;
                    LogUtil.debug(String.valueOf(activity));
                }
            }

            if (activityMap.size() == 0) {
                resetFlag();
            }
        }
        LogUtil.exit();
    }

    /**
     * Must be given the same key used at registration, since the removal key is built the same
     * way: key plus the activity's toString.
     */
    public void unregisterActivityWithKey(Activity activity, String key) {
        LogUtil.enter();
        if (activityMap != null) {
            if (activityMap.size() > 0) {
                if (activityMap.containsKey(new StringBuilder().append(key).append(String.valueOf(activity)).toString())) {
                    activityMap.remove(new StringBuilder().append(key).append(String.valueOf(activity)).toString());
                    activityCount--;
                    LogUtil.debug(new StringBuilder().append(key).append(String.valueOf(activity)).toString());
                    LogUtil.debug(String.valueOf(activity));
                }
            }

            if (activityMap.size() == 0) {
                resetFlag();
            }
        }
        LogUtil.exit();
    }

    @Override
    public synchronized void registerCallback(IDcmAppManagerCallbackListener listener) {
        LogUtil.debug(StringDecoder.decode(6, "") + listener.toString());
        callbackList.register(listener);
    }

    @Override
    public synchronized void unregisterCallback(IDcmAppManagerCallbackListener listener) {
        LogUtil.debug(StringDecoder.decode(279, "")+listener.toString());
        callbackList.unregister(listener);
    }

    @Override
    public synchronized void registerInfoCheckCallback(IDcmApplicationInfomationCheckCallbackListener listener) {
        LogUtil.debug(StringCipher.decode("", 4)+listener.toString());
        infoCheckCallbackList.register(listener);
    }

    @Override
    public synchronized void unregisterInfoCheckCallback(IDcmApplicationInfomationCheckCallbackListener listener) {
        LogUtil.debug(StringDecoder.decode(-6, "")+listener.toString());
        infoCheckCallbackList.unregister(listener);
    }

    /**
     * Does nothing after release or for an empty queue. processName is 82 for user-initiated
     * requests and 81 otherwise. One entry goes to enqueueDownload as its pair's first and second
     * values; several go to startDownloads together.
     */
    public void startDownloads(final Queue<Pair<String, String>> queue, final boolean showPrompt, final boolean autoOpen, final boolean silent, final boolean userInitiate) {
        if (context == null) {
            return;
        }

        if (queue.size()==0) {
            LogUtil.error(StringCipher.decode("", 6));
            return;
        }
        final int processName = userInitiate ? 82 : 81;
        if (queue.size() == 1) {
            // peek leaves the single entry in the caller's queue.
            final Pair<String, String> downloadDetails = queue.peek();
            LogUtil.debug(StringCipher.decode("", -75));
            downloadManager.enqueueDownload(1, downloadDetails.first, downloadDetails.second, showPrompt, autoOpen, silent, processName);
            
        } else {
            LogUtil.debug(StringCipher.decode("", 1813));
            downloadManager.startDownloads(1, queue, showPrompt, null, null, null, autoOpen, silent, processName);
        }
    }
    
    /**
     * Checks run in order. An unsupported terminal fails with code 10 on any network. Off Wi-Fi
     * three more checks apply: restricted mobile network 26, invalid IMSI 27, roaming not allowed
     * 44. Each failure is reported through notifyDownloadResult, with the code in the download ID
     * slot and the message text in the URL slot.
     */
    public void checkAndUpdate(final String callingTitle, final String callingPkgName, final boolean showPrompt, final boolean autoOpen, final boolean silent, final String[] checkUpdateServiceIdArray,final int processName ) {
        LogUtil.trace(StringCipher.decode("", 4)+callingPkgName);
        if (context == null) {
            return;
        }

        boolean selectApplication = false;
        // A non-null array, even an empty one, selects the per-application path; null means a full
        // update through startUpdate.
        if(null != checkUpdateServiceIdArray) selectApplication = true;

        if (!CommonUtil.isTerminalSupported(context)) {
            DcmApplicationInfo[] installedApplicationInfos = null;
            int[] checkResults = null;
            if (selectApplication) {
                // Example: three service IDs, no Wi-Fi, roaming not allowed → a three-slot result
                // array filled by checkInstalled, then notifyDownloadResult(pkg, 44, message,
                // infos, results), which also reaches the info-check clients.
                checkResults = new int[checkUpdateServiceIdArray.length];
                installedApplicationInfos = updateManager.checkInstalled(checkUpdateServiceIdArray , processName, checkResults);
            } 
            notifyDownloadResult(callingPkgName, 10,
                    context.getString(MessageNotifier.Message.UPDATE_UNSUPPORTED_TERMINAL.getResId()), installedApplicationInfos, checkResults);
            return;
        } else if (!CommonUtil.isWifiConnected(context)) {
            if (CommonUtil.isMobileNetworkRestricted(context)) {
                DcmApplicationInfo[] installedApplicationInfos = null;
                int[] checkResults = null;
                if (selectApplication) {
                    checkResults = new int[checkUpdateServiceIdArray.length];
                    installedApplicationInfos = updateManager.checkInstalled(checkUpdateServiceIdArray , processName, checkResults);
                } 
                notifyDownloadResult(callingPkgName, 26,
                        context.getString(MessageNotifier.Message.UPDATE_NETWORK_RESTRICTED.getResId()), installedApplicationInfos, checkResults);
                return;
            } else if (!CommonUtil.hasValidImsi(context)) {
                DcmApplicationInfo[] installedApplicationInfos = null;
                int[] checkResults = null;
                if (selectApplication) {
                    checkResults = new int[checkUpdateServiceIdArray.length];
                    installedApplicationInfos = updateManager.checkInstalled(checkUpdateServiceIdArray , processName, checkResults);
                } 
                notifyDownloadResult(callingPkgName, 27,
                        context.getString(MessageNotifier.Message.UPDATE_INVALID_IMSI.getResId()), installedApplicationInfos, checkResults);
                return;
            } else if (CommonUtil.isRoaming(context) && !CommonUtil.isRoamingDownloadAllowed(context)) {
                DcmApplicationInfo[] installedApplicationInfos = null;
                int[] checkResults = null;
                if (selectApplication) {
                    checkResults = new int[checkUpdateServiceIdArray.length];
                    installedApplicationInfos = updateManager.checkInstalled(checkUpdateServiceIdArray , processName, checkResults);
                } 
                notifyDownloadResult(callingPkgName, 44,
                        context.getString(MessageNotifier.Message.UPDATE_ROAMING_NOT_ALLOWED.getResId()), installedApplicationInfos, checkResults);
                return;
            }
        }

        // All gates passed: given IDs queue a targeted update, otherwise the full update flow
        // starts with the calling title and package.
        if (selectApplication) {
            LogUtil.info(StringCipher.decode("", 26));
            updateManager.enqueueUpdate(checkUpdateServiceIdArray, processName, callingPkgName, showPrompt, autoOpen, silent);
            
        } else {
            LogUtil.info(StringCipher.decode("", -36));
            updateManager.startUpdate(callingTitle, callingPkgName, showPrompt, autoOpen, silent);
        }
        LogUtil.exit();
    }

    public void requestInstall(Queue<Pair<String, String>> queue, boolean showPrompt, boolean autoOpen, boolean silent) {
        // Always treated as not user-initiated, so downloads run with processName 81.
        startDownloads(queue, showPrompt, autoOpen, silent, false);
    }

    public void cancelDownload(String productId) {
        // Has no context guard and needs initialize to have set downloadManager.
        downloadManager.cancelDownloads(java.util.Collections.singletonList(productId));
    }

    public void retryDownload(Intent intent) {
        // Goes through handleIntent, so nothing happens after release.
        handleIntent(intent);
    }

    public void requestUpdate(String callingTitle, String callingPkgName, boolean showPrompt, boolean autoOpen, boolean silent, String[] checkUpdateServiceIdArray, int processName) {
        checkAndUpdate(callingTitle, callingPkgName, showPrompt, autoOpen, silent, checkUpdateServiceIdArray, processName);
    }

    public void requestUpdateCheck(String callingTitle, String callingPkgName, boolean showPrompt, boolean autoOpen, boolean silent, String[] checkUpdateServiceIdArray, int processName) {
        checkAndUpdate(callingTitle, callingPkgName, showPrompt, autoOpen, silent, checkUpdateServiceIdArray, processName);
    }

    public void retryAutoUpdate() {
        // Both this and wifiTimeoverAutoUpdate run the same auto-update decision.
        autoUpdate();
    }

    public void wifiTimeoverAutoUpdate() {
        autoUpdate();
    }

    public void destroy() {
        // Release runs first, so the collector is still set while the managers are torn down.
        release();
        // The service is gone: the next caller starts it again.
        collector = null;
    }

    public void registerNamedActivity(Activity activity, String key) {
        registerActivityWithKey(activity, key);
    }

    public void unregisterNamedActivity(Activity activity, String key) {
        unregisterActivityWithKey(activity, key);
    }

    public boolean isAppManagerExist(Context context) {
        // Alias of checkDownloadState, including the flag re-arm when no download is active.
        return checkDownloadState(context);
    }

    public void setFinishing(boolean value) {
        setFlagValue(value);
    }

    public void clearActivities() {
        // Only the map is replaced; activityCount keeps its value until onActivitiesFinished.
        resetActivityMap();
    }

    public void onActivitiesFinished() {
        resetActivityCount();
    }

    public void finishAutoUpdate() {
        // Re-arms the download-state flag; it does not touch the two static gates.
        resetFlag();
    }

    // DownloadStateChangeListener and UpdateApplicationListener, under the names written above
    public void onStateChanged(String key, int state, int retryCount, int errorCode) {
        // retryCount is forwarded in the download ID slot and errorCode in the status slot.
        notifyDownloadState(key, state, retryCount, errorCode);
    }

    public void onProgressChanged(String key, long so, long total) {
        // The second and third arguments are swapped: e.g. so 512 and total 2048 reach clients as
        // total 2048, downloaded 512.
        notifyDownloadProgress(key, total, so);
    }

    public void onError(String key, int action, int oldStatus, int newStatus, int errorCode, String errorMessage, String detail) {
        // Each value moves one slot: action becomes the check type, oldStatus the notice level,
        // newStatus the status, errorCode the self-update result, errorMessage the URL and detail
        // retryEnableOs; an errorCode of 25 therefore suppresses every client call.
        notifyUpdateCheckResult(key, action, oldStatus, newStatus, errorCode, errorMessage, detail, null);
    }

    public void onUpdateInfo(String appId, DcmApplicationInfo[] systemInfo, int[] statusList) {
        notifyApplicationInfoChecked(appId, systemInfo, statusList);
    }

    public void onError(String appId, int errorCode) {
        // The error code is sent to clients as a process state.
        notifyProcessState(appId, errorCode);
    }

    public void onUpdateResult(String appId, int exeStatus, String event, DcmApplicationInfo[] infoList, int[] statusList) {
        // exeStatus travels in the download ID slot and event in the URL slot, the same layout
        // checkAndUpdate uses for its failure codes.
        notifyDownloadResult(appId, exeStatus, event, infoList, statusList);
    }

    public void autoUpdate() {
        LogUtil.enter();
        if (context == null) {
            LogUtil.error(StringCipher.decode("", 375));
            LogUtil.exit();
            return;
        }

        if (downloadManager == null) {
            LogUtil.error(StringCipher.decode("", 136));
            LogUtil.exit();
            return;
        }

        // State 1 runs auto-updates now. State 2 runs them only on Wi-Fi, and otherwise just marks
        // auto-update enabled for later. Any other value resets it. Example: state 2 on mobile
        // data → setAutoUpdateEnabled(true), nothing downloaded yet.
        final int autoUpdateState = DcmApplicationManagerSettings.getAutoUpdateState(context);
        switch (autoUpdateState) {
        case 1:
            downloadManager.processAutoUpdates();
            break;
            
        case 2:
            if (CommonUtil.isWifiConnected(this.context)) {
                downloadManager.processAutoUpdates();
            } else {
                LogUtil.info(StringCipher.decode("", 4));
                downloadManager.setAutoUpdateEnabled(true);
            }
            break;
            
        default:
            LogUtil.info(StringCipher.decode("", 190));
            downloadManager.resetAutoUpdate();
            break;
        }

        LogUtil.exit();
    }

    public void handleIntent(Intent intent) {
        if (context == null) {
            return;
        }

        // The whole intent goes to the download manager, which reads what it needs from it.
        downloadManager.onDownloadRequested(intent);
    }
}
