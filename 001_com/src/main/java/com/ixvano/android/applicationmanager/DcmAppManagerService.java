/*
 * Routes command intents that reach this service through startService or onBind to the
 * application, download, update, ID-authentication and recommendation managers. onStartCommand
 * reads a command extra and calls one private handler for it. The install command and the
 * timer-driven start command can arm an alarm that sends a start intent back to this service after
 * 5 or 15 minutes; the mAutoStartTimer flag keeps a single alarm pending. Recommendation commands
 * check a time window stored in RecommendDatabase, then either show a notification or ask
 * RecommendManager for use consent with a Message whose target is RecommendMessageHandler, which
 * finishes the flow. onCreate must run first, because it initializes the ApplicationManager that
 * most handlers call through mApplicationManager.
 */
package com.ixvano.android.applicationmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import com.android.setupwizardlib.R$1;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.manager.HistoryManager;
import com.ixvano.android.applicationmanager.manager.InstallManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.ProvisioningManager;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.manager.UpdateManager;
import com.ixvano.android.applicationmanager.recommend.LaunchRecommendActivity;
import com.ixvano.android.applicationmanager.recommend.RecommendDatabase;
import com.ixvano.android.applicationmanager.recommend.RecommendNotifier;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * ApplicationManager service.
 */
public class DcmAppManagerService extends Service implements ManagerCollector {

//region COMMAND-------------------------------------------------------------------------------------
    public static final String COMMAND = "";

    public static final String SERVICE_COMPLETE = "";

    public static final String COMMAND_AUTO_DOWNLOAD_WIFI_TIMEOVER = "";

    /** Procedure for auto retry of download */
    public static final String COMMAND_AUTO_DOWNLOAD_RETRY = "";

    private static final String COMMAND_REQUEST_INSTALL    = "";
    private static final String COMMAND_RETRY_DOWNLOAD     = "";
    private static final String COMMAND_CREATE_RECOMMEND_HISTORY_DATA
            = "";
    private static final String COMMAND_CANCEL_DOWNLOAD    = "";
    private static final String COMMAND_REQUEST_UPDATE     = "";
    public static final String  COMMAND_START_APPLICATION_MANAGER = "";
    private static final String COMMAND_CID_SERVER_CHANGE  = "";
    private static final String COMMAND_CID_APPLICATION_CHANGE
            = "";
    private static final String COMMAND_CID_TOP_ACTIVITY_DISPLAY
            = "";
    private static final String COMMAND_SHOW_RECOMMEND_NOTIFICATION
            = "";
    private static final String COMMAND_RETRY_RECOMMEND_CONNECTION
            = "";
    private static final String COMMAND_SEND_RECOMMEND_USAGE_HISTORY
            = "";

    private static final String APPLICATION_ID = "";
    private static final String APPLICATION_NAME = "";
    private static final String IS_CHANGED = "";
    private static final String IS_CID_FORCE = "";
    private static final String IS_CID_REGIST_SERVICE = "";
    private static final String IS_NOTIFICATION = "";
    private static final String PACKAGE_NAMES = "";
    private static final String PRPTOCOL_VERSION = "";
    private static final String RECOMMEND_RETRY_PUSH_ID = "";
    private static final String REQUEST_ID = "";

    // Time (ms) to set the next auto-start
    private static final long AUTO_START_TIMER_INTERVAL = 300000; // 1000 * 60 * 5

    // Time (ms) to set the next auto-start
    private static final long AUTO_START_TIMER_INTERVAL_FOR_M = 900000; // 1000 * 60 * 15

    private static final String EXTRA_AUTO_TIMER ="";

    private static final String EXTRA_UPDATE_DB ="";

    private static final String RECOMMEND_ACTION_TYPE ="";
    /**
     * These three values are matched by the switch in showRecommendNotification; a missing
     * action-type extra reads as 0 and ends in that switch's default branch, which only logs.
     */
    private static final int RECOMMEND_ACTION_TYPE_USE_PROMOTION = 1;
    private static final int RECOMMEND_ACTION_TYPE_RECOMMEND_APP = 2;
    private static final int RECOMMEND_ACTION_TYPE_APP_REVIEW = 3;

    //Timeout range for recommended notices: 2 seconds
    private static final long RECOMMEND_NOTIFICAITON_TIMEOUT_PERMISSIBLE_RANGE = 2000;

     //Timeout range for sending usage history of recommended notices: 15 minutes + 2 seconds
    private static final long SEND_RECOMMEND_USAGE_HISTORY_TIMEOUT_PERMISSIBLE_RANGE
            = 902000;

//endregion------------------------------------------------------------------------------------

//region Variable------------------------------------------------------------------------------------
    public static boolean sStartPowerOn;

    /**
     * Assigned and initialized in onCreate, then used by the install, download, update and
     * auto-update handlers and destroyed in onDestroy; any handler that runs before onCreate
     * completes would find it null.
     */
    private ApplicationManager mApplicationManager;

    /**
     * Created lazily by the first use-promotion notification or usage-history send and reused
     * after that. Messages 102 and 201 are obtained from it so that
     * RecommendManager.requestUseConsent can later deliver them back to handleMessage. onDestroy
     * only drops the reference.
     */
    private RecommendMessageHandler mRecommendMsgHandler;

    /** Datasaver Broadcast Receiver */
    private DataSaverBroadcastReceiver mDataSaverBroadcastReceiver = null;

    /** Whether the auto start timer is set.
     *  false: not set, true: set */
    private boolean mAutoStartTimer = false;

    private final String URL_PROTOCOLVERSION_UP_UPDATECHECK = R$1.subSequence(5,
            "");
//endregion------------------------------------------------------------------------------------

//region Callback methods -- onCreate, onBind, onDestroy, onStartCommand------------------------------------------------------------------------------------
    /**
     * Called when the service is started with startService().
     *
     * @param serviceStartFlags ServiceStartFlags
     */
    @Override
    public int onStartCommand(Intent intent, int serviceStartFlags, int startId) {
        // Each branch below returns START_STICKY, so the system may recreate the service after its
        // process is killed. Only the install command and the timer-driven start command go on to
        // setupAutoStartTimer at the end.
        try {
            super.onStartCommand(intent, serviceStartFlags, startId);

            // After a sticky service is restarted, Android may call onStartCommand with a null
            // intent; there is then nothing to dispatch.
            if (intent == null) {
                LogUtil.warn(com.crashlytics.android.R$1.endsWith("", 4));
                return  START_STICKY;
            }

            Context context = getApplicationContext();
            boolean networkConnected = CommonUtil.isNetworkConnected(context);

            // The command extra picks the handler. A missing command is logged and ignored, so the
            // service stays alive with no action.
            String command = intent.getStringExtra(R$1.subSequence(-32, ""));
            if (command == null) {
                LogUtil.warn(com.crashlytics.android.R$1.endsWith("", 78));
                return START_STICKY;
            }

            // Install is the only command that does not return early. It reaches
            // setupAutoStartTimer at the end, so downloads left pending are picked up again by the
            // timer. When there is no network the user is told, but the request is still passed
            // on.
            if (command.equals(R$1.subSequence(4, ""))) {
                String traceMsg;
                if (networkConnected) {
                    traceMsg = R$1.subSequence(299, "");
                } else {
                    // Network not connected
                    CommonUtil.notifyNetworkDisconnected(context);
                    traceMsg = R$1.subSequence(50, "");
                }
                LogUtil.warn(traceMsg);
                requestInstall(intent);
                // The auto start timer is set after an install request
            } else {
                // Retry receives the whole intent and arms no timer.
                if (command.equals(com.crashlytics.android.R$1.endsWith("", 30))) {
                    // Retry download
                    retryDownload(intent);
                    return START_STICKY;
                }

                // Cancel download
                if (command.equals(com.crashlytics.android.R$1.endsWith("", 45))) {
                    String traceMsg;
                    if (networkConnected) {
                        traceMsg = com.crashlytics.android.R$1.endsWith("",
                                40);
                    } else {
                        CommonUtil.notifyNetworkDisconnected(context);
                        traceMsg = R$1.subSequence(-7, "");
                    }
                    LogUtil.warn(traceMsg);
                    cancelDownload(intent);
                    return START_STICKY;
                }

                // The update request follows the same pattern: it notifies on a missing network,
                // then always calls requestUpdate with the intent's extras.
                if (command.equals(R$1.subSequence(96, ""))) {
                    String traceMsg;
                    if (networkConnected) {
                        traceMsg = R$1.subSequence(4, "");
                    } else {
                        CommonUtil.notifyNetworkDisconnected(context);
                        traceMsg = R$1.subSequence(6, "");
                    }
                    LogUtil.warn(traceMsg);
                    requestUpdate(intent);
                    return START_STICKY;
                }

                // The test is negated. Every command except the start command is matched in the
                // chain below and returns. The start command skips the chain and continues at the
                // broadcast below.
                if (!command.equals(R$1.subSequence(132, ""))) {
                    if (command.equals(com.crashlytics.android.R$1.endsWith("",
                            341))) {
                        idServerProtocolVersionChange(intent);
                        return START_STICKY;
                    } else if (command.equals(com.crashlytics.android.R$1.endsWith("",
                            -19))) {
                        idApllicationProtocolVersionChange(intent);
                        return START_STICKY;
                    } else if (command.equals(R$1.subSequence(-41, ""))) {
                        cidTopApplicationDisplay();
                        return START_STICKY;
                    } else if (command.equals(com.crashlytics.android.R$1.endsWith("", 2501))) {
                        LogUtil.trace(com.crashlytics.android.R$1.endsWith("", 27));
                        retryAutoUpdate();
                        return START_STICKY;
                    } else if (command.equals(R$1.subSequence(15, ""))) {
                        LogUtil.trace(R$1.subSequence(3, ""));
                        wifiTimeoverautoUpdate();
                        return START_STICKY;
                    } else if (com.crashlytics.android.R$1.endsWith("", 6).equals(command)) {
                        showRecommendNotification(intent);
                        return START_STICKY;
                    } else if (com.crashlytics.android.R$1.endsWith("", 23).equals(command)) {
                        retryRecommendConnection(intent);
                        return START_STICKY;
                    } else if (com.crashlytics.android.R$1.endsWith("", 2067).equals(command)) {
                        sendRecommendUsageHistory();
                        return START_STICKY;
                    } else if (com.crashlytics.android.R$1.endsWith("", 3).equals(command)) {
                        createRecommendUsageHistoryData();
                        return START_STICKY;
                    }

                    // An unmatched command is logged together with its value and changes nothing,
                    // not even the auto start timer.
                    LogUtil.error(com.crashlytics.android.R$1.endsWith("", 4)
                            + command + R$1.subSequence(795, ""));
                    return START_STICKY;
                }

                // Start command: announce the start with a broadcast, then optionally reset the
                // update DB and handle a redelivery from the auto start timer.
                LogUtil.info(com.crashlytics.android.R$1.endsWith("", 2385));
                this.sendBroadcast(new Intent(R$1.subSequence(477, "")));

                // The update DB is reset only when this boolean extra is present and true; the
                // default is false.
                if (true == intent.getBooleanExtra(com.crashlytics.android.R$1.endsWith("", 2331), false)) {
                    LogUtil.debug(R$1.subSequence(-2, ""));

                    // Reset Update DB
                    UpdateManager manager = UpdateManager.getInstance();
                    manager.resetUpdateDb(com.crashlytics.android.R$1.endsWith("", 162), true);
                }

                // Callers other than the timer intent leave this extra unset, read as false, so
                // they return here without touching the timer state.
                boolean autoTimer = intent.getBooleanExtra(R$1.subSequence(-27, ""), false);
                if (!(autoTimer)) {
                    return START_STICKY;
                }
                LogUtil.debug(R$1.subSequence(79, ""));
                // When called from the auto start timer, clear autoStartTimer
                clearAutoStartTimer();

                // Set the next auto start timer again only when the download manager requires it
                DownloadManager downloadManager = getDownloadManager();
                // The timer is armed again only while downloads remain. With two queued requests
                // it falls through to setupAutoStartTimer; with none, no alarm is set and the
                // chain of timer redeliveries ends.
                if (!(downloadManager.hasRemainingRequests())) {
                    return START_STICKY;
                }
            }
            // Reached only from the install branch and from a timer-driven start with remaining
            // downloads; the guard flag inside keeps a second alarm from being armed while one is
            // pending.
            setupAutoStartTimer();
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
            // If this exception escapes any handler, the return value changes to
            // START_STICKY_COMPATIBILITY in place of START_STICKY.
            return START_STICKY_COMPATIBILITY;
        }

        return START_STICKY;
    }

    @Override
    public final ApplicationManager getApplicationManager() {
        // The ManagerCollector getters each return the manager's process-wide singleton, not a
        // per-service instance, so callers that reach the managers through this service and
        // through getInstance share state.
        return ApplicationManager.getInstance();
    }

    @Override
    public final Context getContext() {
        // The service itself serves as the Context handed to the managers.
        return this;
    }
    @Override
    public final DownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }

    @Override
    public final InstallManager getInstallManager() {
        return InstallManager.getInstance();
    }

    @Override
    public final ProvisioningManager getProvisioningManager() {
        return ProvisioningManager.getInstance();
    }

    @Override
    public final RecommendManager getRecommendManager() {
        return RecommendManager.getInstance();
    }

    @Override
    public final HistoryManager getHistoryManager() {
        return HistoryManager.getInstance();
    }

    @Override
    public final UpdateManager getUpdateManager() {
        return UpdateManager.getInstance();
    }
//endregion--------------------------------------------------------------------------------

//region private--------------------------------------------------------------------------------
    /**
     * Process the request to start auto start.
     */
    private final synchronized void setupAutoStartTimer() {
        // The flag is checked and set under the object lock, so concurrent callers arm at most one
        // alarm until clearAutoStartTimer resets it.
        if (mAutoStartTimer) {
            return;
        }

        // The alarm targets this service. Its command extra uses the same expression as the
        // start-command comparison in onStartCommand, and a boolean extra set to true lets the
        // start branch tell a timer redelivery from other starts.
        Intent intent = new Intent(this, DcmAppManagerService.class);
        intent.putExtra(com.crashlytics.android.R$1.endsWith("", -47),
                R$1.subSequence(132, ""));
        intent.putExtra(com.crashlytics.android.R$1.endsWith("", 6), true);
        // Set type identification
        intent.setType(R$1.subSequence(75, ""));

        // Request code 0 with FLAG_UPDATE_CURRENT. The MIME type set above is part of
        // Intent.filterEquals, so this PendingIntent stays distinct from other service
        // PendingIntents with request code 0, and each call updates the same one in place.
        PendingIntent servicePendingIntent
                = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto start request
        long elapsedRealtime;
        long intervalTime;
        // On Android 6.0 (M) and later the interval is 15 minutes; on earlier versions it is 5
        // minutes. Both branches read the same boot clock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            elapsedRealtime = SystemClock.elapsedRealtime();
            intervalTime = AUTO_START_TIMER_INTERVAL_FOR_M;
        } else {
            elapsedRealtime = SystemClock.elapsedRealtime();
            intervalTime = AUTO_START_TIMER_INTERVAL;
        }

        // Example on M: elapsedRealtime 1,000,000 ms plus 900,000 ms gives a trigger at 1,900,000
        // ms since boot.
        long triggerTime = elapsedRealtime + intervalTime;
        AlarmManager alarmManager = (AlarmManager) getSystemService(R$1.subSequence(-68, ""));
        // ELAPSED_REALTIME_WAKEUP measures the trigger on the boot clock, which keeps counting in
        // deep sleep, and the alarm wakes the device to deliver it. After this call the flag is
        // set so later calls return at the guard.
        CommonUtil.setAlarm(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, servicePendingIntent);

        // Auto start request set
        mAutoStartTimer = true;
    }

    /**
     * Process the request to unregister AutoStartTimer.
     */
    private final synchronized void clearAutoStartTimer() {
        try {
            // Only the flag is reset, and the pending alarm is not touched. onStartCommand calls
            // this after the alarm has fired, so that setupAutoStartTimer can arm the next one.
            mAutoStartTimer = false;
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Cancel download.
     *
     * @param serviceIntent serviceIntent
     */
    private final void cancelDownload(final Intent serviceIntent) {

        try {
            //product id
            String productId = serviceIntent.getStringExtra(R$1.subSequence(52, ""));
            // The product id is not checked; a missing extra is logged and passed on as null.
            LogUtil.info(R$1.subSequence(58, "") + productId + "");
            mApplicationManager.cancelDownload(productId);
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Request download and installation.
     *
     * @param serviceIntent serviceIntent
     */
    private final void requestInstall(final Intent serviceIntent) {

        try {
            LogUtil.info(R$1.subSequence(26, ""));

            //Queue of application Id and Version code.
            Queue<Pair<String, String>> targetList = new LinkedList<Pair<String, String>>();

            //Get application Id and Version code.
            String[] packageNames = serviceIntent.getStringArrayExtra(R$1.subSequence(45, ""));
            // Package names and version codes are parallel arrays and are read as strings.
            String[] versionCodes = serviceIntent.getStringArrayExtra(R$1.subSequence(100, ""));

            boolean isForceUpdate
                    = serviceIntent.getBooleanExtra(R$1.subSequence(-6, ""), false);
            boolean isForceDownload
                    = serviceIntent.getBooleanExtra(com.crashlytics.android.R$1.endsWith("", 5), false);
            boolean isForceDownloadForUpdate
                    = serviceIntent.getBooleanExtra(
                    com.crashlytics.android.R$1.endsWith("", 4), false);

            // Both arrays must be present, or nothing is requested.
            if ((null == packageNames) || (null == versionCodes)) {
                LogUtil.error(R$1.subSequence(-88, ""));
                return;
            }

            // A length mismatch would pair names with the wrong versions, so the whole request is
            // dropped, not cut to the shorter array.
            if (packageNames.length != versionCodes.length) {
                LogUtil.error(com.crashlytics.android.R$1.endsWith("", 6));
                return;
            }

            final int length = packageNames.length;
            // Pairs are built by index, in order. For example, names [a, b] and versions [3, 7]
            // enqueue (a,3) then (b,7). Two empty arrays pass the checks and yield an empty queue.
            for (int i = 0; i < length; i++) {
                targetList.add(new Pair<String, String>(packageNames[i], versionCodes[i]));
            }

            // Request download and installation.
           mApplicationManager.requestInstall(targetList,
                    isForceUpdate, isForceDownload, isForceDownloadForUpdate);
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Retry installation.
     *
     * @param serviceIntent serviceIntent
     */
    private final void retryDownload(final Intent serviceIntent) {

        try {
            // The whole intent is forwarded, so ApplicationManager reads the retry details from
            // its extras.
            mApplicationManager.retryDownload(serviceIntent);
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * update application.
     *
     * @param serviceIntent serviceIntent
     */
    private final void requestUpdate(final Intent serviceIntent) {
        // Every extra is read with a default: false for the flags, 0 for the icon and null for
        // strings and the permission array. None of them is validated here.
        LogUtil.enter();

        // Retrieves the product id.
        String productId = serviceIntent.getStringExtra(com.crashlytics.android.R$1.endsWith("", 637));

        // Retrieves version code.
        String versionCode = serviceIntent.getStringExtra(com.crashlytics.android.R$1.endsWith("", 80));

        // Retrieves silent install
        boolean isSilentInstall
                = serviceIntent.getBooleanExtra(com.crashlytics.android.R$1.endsWith("", 1003), false);

        // Retrieves the force update flag
        boolean isForceUpdate
                = serviceIntent.getBooleanExtra(R$1.subSequence(3213, ""), false);

        // Retrieves the force download flag
        boolean isForceDownload
                = serviceIntent.getBooleanExtra(com.crashlytics.android.R$1.endsWith("", 2709), false);

        // Retrieves the force download for update flag
        boolean isForceDownloadForUpdate
                = serviceIntent.getBooleanExtra(com.crashlytics.android.R$1.endsWith("", 2279),
                false);

        //Retrieves permission
        String[] permission
                = serviceIntent.getStringArrayExtra(com.crashlytics.android.R$1.endsWith("", 5));

        // Retrieves icon resource
        int icon = serviceIntent.getIntExtra(com.crashlytics.android.R$1.endsWith("", 120), 0);

        LogUtil.info(com.crashlytics.android.R$1.endsWith("", 107) + productId
                + com.crashlytics.android.R$1.endsWith("", 3) + versionCode + "");

        // Logging only: the icon and each permission are traced when a permission array was
        // supplied.
        if (permission != null) {
            LogUtil.debug(R$1.subSequence(27, "") + icon);
            int length = permission.length;
            for (int i = 0; i < length; i++) {
                LogUtil.debug(R$1.subSequence(3, "") + permission[i]);
            }
        } else {
            LogUtil.debug(com.crashlytics.android.R$1.endsWith("", 3));
        }

        // Call API to start update
        mApplicationManager.requestUpdate(productId, versionCode, isSilentInstall, isForceUpdate,
                isForceDownload, permission, icon);
        // The force-download-for-update flag read above is not among the arguments of the
        // requestUpdate call.
        LogUtil.leave();
    }

    /**
     * Handles a change of the ID application protocol version.
     */
    private final void idApllicationProtocolVersionChange(final Intent serviceIntent) {
        // The new protocol version is stored first, so that getIdDifference compares against it.
        LogUtil.enter();

        // Obtain the ID application protocol version information.
        String protocolVersion =
                serviceIntent.getStringExtra(com.crashlytics.android.R$1.endsWith("", -38));
        CommonIDAutentication.setProtocolVersion(this, protocolVersion);

        // Difference acquisition in IDApp and AppMgr
        CommonIDAutentication.IdDifference idDifference = CommonIDAutentication.getIdDifference(this);
        // The comparison result decides between refreshing the ID database and scheduling or
        // starting an auto update.
        LogUtil.debug(R$1.subSequence(427, "") + idDifference);
        switch (idDifference) {
            // When one side is older, the update DB is requested only while the download manager
            // reports nothing in progress for the checked key; otherwise nothing happens.
            case APPMGR_OLD:
                if (!(getDownloadManager().isDownloading(
                        com.crashlytics.android.R$1.endsWith("", 1739)))) {
                    CommonIDAutentication.requestUpdateDb(this);
                }
                break;

            // This branch has the same rule as the APPMGR_OLD case, with a different key passed to
            // isDownloading.
            case IDAPP_OLD:
                if (!(getDownloadManager().isDownloading(R$1.subSequence(3, "")))) {
                    CommonIDAutentication.requestUpdateDb(this);
                }
                break;

            // In every other case the outcome depends on the time since boot compared with 600,000
            // ms (10 minutes).
            default:
                // While less than 10 minutes have passed since boot, set an alarm at the
                // 10 minute mark; otherwise start the auto update directly.
                long et = SystemClock.elapsedRealtime();
                /* 10 minutes */ if (600000 > et) {
                    // Before the 10-minute mark, the auto update is deferred by an alarm.
                    LogUtil.trace(com.crashlytics.android.R$1.endsWith("", 30)
                            + et + R$1.subSequence(102, ""));
                    LogUtil.infoTime(com.crashlytics.android.R$1.endsWith("", 245), et);
                    AlarmManager am = (AlarmManager) getSystemService(com.crashlytics.android.R$1.endsWith("",
                            6));

                    // An explicit component intent that carries a command extra, a null string
                    // extra and a data Uri; the Uri is part of Intent.filterEquals and helps keep
                    // this PendingIntent apart from the auto-start one, which also uses request
                    // code 0.
                    Intent updateServiceIntent = new Intent();
                    updateServiceIntent.setClassName(com.crashlytics.android.R$1.endsWith("",
                            129),
                            com.crashlytics.android.R$1.endsWith("",
                            111));
                    updateServiceIntent.putExtra(R$1.subSequence(-5, "")
                            , R$1.subSequence(1739, ""));
                    updateServiceIntent.putExtra(R$1.subSequence(6, ""), (String) null);
                    updateServiceIntent.putExtra(R$1.subSequence(3, ""),
                            R$1.subSequence(3, ""));
                    updateServiceIntent.setData(Uri.parse(com.crashlytics.android.R$1.endsWith("",
                            -88)));
                    // Flags 0 return the existing matching PendingIntent unchanged, if there is
                    // one.
                    PendingIntent pendingIntent
                            = PendingIntent.getService(this, 0, updateServiceIntent, 0);

                    // Reset alarm
                    am.cancel(pendingIntent);
                    // Cancelling first clears any earlier alarm for the same PendingIntent. The
                    // trigger 600000 is an absolute boot-clock time, not a delay: at et = 240,000
                    // ms the alarm fires 360,000 ms later.
                    am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, 600000L, pendingIntent);
                } else {

                    LogUtil.trace(R$1.subSequence(1189, "")
                            + et + com.crashlytics.android.R$1.endsWith("", -117));
                    // After 10 minutes from boot, the auto update starts at once, with no product
                    // id, no flags, no permissions and icon -1.
                    mApplicationManager.requestUpdate(null, com.crashlytics.android.R$1.endsWith("", 113), false, false,
                            false, null, -1);
                }
                break;
        }
        LogUtil.leave();
    }

    /**
     * Handles a change of the ID server protocol version when no download is in progress.
     *
     * @param serviceIntent intent passed when calling startService
     */
    private final void idServerProtocolVersionChange(final Intent serviceIntent) {
        // Everything here is skipped while a download is in progress; the version change is then
        // not applied at all.
        LogUtil.enter();

        // Download in progress check
        if (!(getDownloadManager().isDownloading(com.crashlytics.android.R$1.endsWith("", 57)))) {
            // Not downloading

            // Whether individual information is deleted
            boolean isCidApplicationChange
                    = serviceIntent.getBooleanExtra(R$1.subSequence(741, ""), true);

            // Clear individual information
            CommonIDAutentication.clearPersonalInfo(this, isCidApplicationChange);

            // The change flag defaults to true when absent. Only when it is false is the server
            // protocol version taken from the intent and stored; in both cases personal info is
            // cleared first and the update DB is requested last.
            if (!(isCidApplicationChange)) {
                String authServerPropVersion
                        = serviceIntent.getStringExtra(R$1.subSequence(4, ""));
                CommonIDAutentication.setProtocolVersion(this, authServerPropVersion);
            }
            CommonIDAutentication.requestUpdateDb(this);
        }
        LogUtil.leave();
    }

    /**
     * TOP application display.
     */
    final void cidTopApplicationDisplay() {
        try {
            LogUtil.enter();

            // The activity is launched only if the check for this package reports it running;
            // otherwise only an error is logged.
            boolean isRunning = CommonUtil.isApplicationRunning(this, getPackageName(),
                    com.crashlytics.android.R$1.endsWith("", 4));
            if (isRunning) {
                Intent intent = new Intent();
                intent.setClassName(R$1.subSequence(5, ""),
                        com.crashlytics.android.R$1.endsWith("",
                        403));
                // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a
                // non-activity Context such as a Service.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                LogUtil.error(R$1.subSequence(87, ""));
            }
            LogUtil.leave();
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    private final void retryAutoUpdate() {
        try {
            LogUtil.enter();
            // Thin wrapper. The work is in ApplicationManager, and exceptions of the caught type
            // are dropped.
            mApplicationManager.retryAutoUpdate();
            LogUtil.leave();
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    private final void wifiTimeoverautoUpdate() {
        try {
            LogUtil.enter();
            // Thin wrapper for the Wi-Fi time-over auto update, with the same exception handling
            // as retryAutoUpdate.
            mApplicationManager.wifiTimeoverAutoUpdate();
            LogUtil.leave();
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public boolean isStartByPowerOn() {
        // Reports the static flag shared across instances; this class never assigns it.
        return sStartPowerOn;
    }
//endregion--------------------------------------------------------------------------------

//region Override method---------------------------------------------------------------------------
    @Override
    public IBinder onBind(Intent intent) {
        // A bind is also forwarded as a start: the intent is redirected to this class and passed
        // to startService, so onStartCommand runs its command as well.
        try {
            LogUtil.info(com.crashlytics.android.R$1.endsWith("", 28));
            intent.setClass(getApplicationContext(), DcmAppManagerService.class);
            startService(intent);
            // The ApplicationManager singleton is returned as the binder, so bound clients talk to
            // it directly. Null is returned only when the caught exception occurs.
            return ApplicationManager.getInstance();
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
        return null;
    }

    @Override
    public void onCreate() {
        // Registration happens before manager initialization, and onDestroy undoes both in reverse
        // order.
        try {
            LogUtil.info(R$1.subSequence(-62, ""));
            super.onCreate();

            // Register the Data Saver broadcast receiver
            mDataSaverBroadcastReceiver = new DataSaverBroadcastReceiver();
            IntentFilter dateSaverFilter = new IntentFilter();
            dateSaverFilter.addAction(R$1.subSequence(2537, ""));
            LogUtil.debug(com.crashlytics.android.R$1.endsWith("",
                    116));
            // Registered with the service Context and a single action, and unregistered in
            // onDestroy.
            this.registerReceiver(mDataSaverBroadcastReceiver, dateSaverFilter);

            // Keeps a reference to the shared singleton and lets it initialize with this service
            // as its collector.
            mApplicationManager = ApplicationManager.getInstance();
            mApplicationManager.initialize(this);
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void onDestroy() {
        // The handler is only dereferenced; no queued messages are removed from it.
        LogUtil.info(com.crashlytics.android.R$1.endsWith("", 84));
        if (mRecommendMsgHandler != null) {
            mRecommendMsgHandler = null;
        }

        // Called unconditionally, so this relies on onCreate having assigned mApplicationManager.
        mApplicationManager.destroy();

        if (mDataSaverBroadcastReceiver != null) {
            LogUtil.debug(com.crashlytics.android.R$1.endsWith("", 3));
            // Unregistering once and nulling the field keeps a second onDestroy path from
            // unregistering an unregistered receiver, which would throw.
            this.unregisterReceiver(mDataSaverBroadcastReceiver);
            mDataSaverBroadcastReceiver = null;
        }

        super.onDestroy();
    }

//endregion--------------------------------------------------------------------------------

//region DataUsage setting broadcast receiver----------------------------------------------------------------------
    /**
     * Broadcast receiver that checks the Data Saver state.
     */
    private class DataSaverBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Null intent or context leaves it early, after logging.
            try {
                LogUtil.enter();
                if (intent == null) {
                    LogUtil.debug(R$1.subSequence(5, ""));
                    return;
                }

                if (context == null) {
                    LogUtil.debug(R$1.subSequence(4, ""));
                    return;
                }

                // For the matching action the current Data Saver state is read and logged; nothing
                // else changes.
                if (com.crashlytics.android.R$1.endsWith("", 6)
                        .equals(intent.getAction())) {
                    LogUtil.debug(R$1.subSequence(5, ""));
                    boolean isDataSaverOn = Utils.isDataSaverOn(context);
                    LogUtil.debug(R$1.subSequence(5, "") + isDataSaverOn);
                }
                LogUtil.leave();

            } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
            }
        }
    }
//endregion------------------------------------------------------------------------------------

//region Recommendation related methods------------------------------------------------------------------

    private final void showRecommendNotification(final Intent serviceIntent) {
        try {
            // Missing action type reads as 0, which falls to the default branch.
            int actionType
                    = serviceIntent.getIntExtra(R$1.subSequence(3, ""), 0);

            String traceMsg = com.crashlytics.android.R$1.endsWith("", 163) + actionType;
            LogUtil.verbose(traceMsg);

            Context context = getApplicationContext();

            // Types 1 and 3 require a network connection, while type 2 (recommend app) shows its
            // notification without checking.
            switch (actionType) {
                case RECOMMEND_ACTION_TYPE_USE_PROMOTION:

                    // The handler must exist before a message is obtained from it, so that the
                    // message has a target for the reply.
                    if (mRecommendMsgHandler == null) {
                        mRecommendMsgHandler = new RecommendMessageHandler(getApplicationContext());
                    }

                    if (!(CommonUtil.isNetworkConnected(context))) {
                        LogUtil.warn(R$1.subSequence(4, ""));
                        break;
                    }
                    LogUtil.debug(com.crashlytics.android.R$1.endsWith("", 3));
                    // Message 102: get recommend use consent
                    Message message = mRecommendMsgHandler.obtainMessage(102);
                    // Message 102 is passed on so that, if consent must first be fetched, the
                    // reply reaches handleGetRecommendUseConsent.
                    onShowRecommendNotificationUsePromotion(message);
                    break;

                case RECOMMEND_ACTION_TYPE_RECOMMEND_APP:

                    // No connectivity check; the notification is built only from extras already in
                    // the intent.
                    onShowRecommendNotificationRecomendApp(serviceIntent);
                    break;

                case RECOMMEND_ACTION_TYPE_APP_REVIEW:

                    // App review needs the network; without it the request is logged and dropped,
                    // with no reschedule.
                    if (!(CommonUtil.isNetworkConnected(context))) {
                        LogUtil.warn(R$1.subSequence(43,
                                ""));
                        break;
                    }
                    LogUtil.debug(R$1.subSequence(65,
                            ""));
                    onShowRecommendNotificationAppReview(serviceIntent);
                    break;

                // An unknown type is logged with its value and does nothing else.
                default:

                    traceMsg = com.crashlytics.android.R$1.endsWith("", 4) + actionType;
                    LogUtil.warn(traceMsg);
                    break;

            }
            LogUtil.leave();
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    private final void onShowRecommendNotificationUsePromotion(Message msg) {
        LogUtil.enter();

        RecommendManager recommendManager = getRecommendManager();
        Context context = getApplicationContext();
        RecommendDatabase recommendDatabase = RecommendDatabase.getInstance(context);

        // The stored time is the scheduled time for this notice; it decides whether this delivery
        // is the expected one.
        long lastRequestTime = recommendDatabase.getUsePromotionRequestTime();

        // The check returns true only when now falls 0 to 2,000 ms after the stored time. Anything
        // else, such as an early delivery or a stored 0 that gives a huge difference, makes
        // RecommendManager reschedule, and the method stops.
        if (!(isRecommendNotificationTimerTimeout(
                lastRequestTime,
                RECOMMEND_NOTIFICAITON_TIMEOUT_PERMISSIBLE_RANGE))) {

            recommendManager.rescheduleUsePromotion();
            LogUtil.notice(com.crashlytics.android.R$1.endsWith("", 975));
            return;
        }

        // The stored time is cleared as soon as the window is accepted. A second delivery of the
        // same intent then sees a difference of about now minus 0 and is rescheduled, not shown
        // twice.
        recommendDatabase.setUsePromotionRequestTime(0);

        // Notify only when consent acquired.

        boolean isConsentObtaine = CommonUtil.isConsentObtained(getApplicationContext());
        LogUtil.debug(R$1.subSequence(1305, "") + isConsentObtaine);

        // With consent already given, the consent-encouraging notification is shown at once;
        // without it, consent is fetched and message 102 finishes the decision.
        if (isConsentObtaine) {

            Context appContext = getApplicationContext();
            Intent notificationIntent = new Intent(appContext, LaunchRecommendActivity.class);
            notificationIntent.setType(R$1.subSequence(4, ""));
            notificationIntent.putExtra(com.crashlytics.android.R$1.endsWith("", 19), 1);
            // This request code and the extra value 1 match handleGetRecommendUseConsent, so both
            // paths update one shared PendingIntent through FLAG_UPDATE_CURRENT.
            PendingIntent viewPendingIntent
                    = PendingIntent.getActivity(
                    appContext,
                    -2147418110,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            RecommendNotifier.show(
                    appContext,
                    RecommendNotifier.RecommendNotifierInfo.ENCOURAGE_CONSENT,
                    0,
                    R$1.subSequence(2773, ""),
                    viewPendingIntent);

            // The sent state is recorded before the usage-history send is requested; a false
            // result from the request is only logged.
            recommendManager.setNotificationSent(true);
            if (!(recommendManager.requestSendUsageHistory())) {
                LogUtil.warn
                        (com.crashlytics.android.R$1.endsWith("", 39));
            }
        } else {

            // The message target is RecommendMessageHandler, which decides from the returned
            // consent type whether to show the same notification.
            recommendManager.requestUseConsent(msg);
        }

        LogUtil.leave();
    }

    private final void onShowRecommendNotificationAppReview(Intent serviceIntent) {

        LogUtil.enter();

        // The profile id keys the stored review time. The profile name is later checked as an
        // installed application, and the text, image and icon are copied into the launch intent.
        String appProfileId
                = serviceIntent.getStringExtra(com.crashlytics.android.R$1.endsWith("", 3));
        String appProfileName = serviceIntent.getStringExtra(com.crashlytics.android.R$1.endsWith("", 26));
        String text = serviceIntent.getStringExtra(R$1.subSequence(72, ""));
        String imageUrl = serviceIntent.getStringExtra(com.crashlytics.android.R$1.endsWith("", 40));
        String startTime = serviceIntent.getStringExtra(R$1.subSequence(3, ""));

        // The icon id defaults to 0 and also serves as the PendingIntent request code below.
        int iconId = serviceIntent.getIntExtra(R$1.subSequence(6, ""), 0);

        Context context = getApplicationContext();
        RecommendDatabase recommendDatabase = RecommendDatabase.getInstance(context);

        // Each app profile keeps its own scheduled time, so reviews for different apps do not
        // share a window.
        long lastRequestTime = recommendDatabase.getAppReviewRequestTime(appProfileId);

        // The notice is rescheduled only if it is both outside the 2-second window and not marked
        // by the special start-time value; that value lets the notice through however late it is.
        if ((!(isRecommendNotificationTimerTimeout(lastRequestTime,
                RECOMMEND_NOTIFICAITON_TIMEOUT_PERMISSIBLE_RANGE)))
                && (!(com.crashlytics.android.R$1.endsWith("", 29).equals(startTime)))) {

            RecommendManager recommendManager = getRecommendManager();
            recommendManager.rescheduleAppReview();
            LogUtil.notice(R$1.subSequence(137, ""));
            return;
        }

        // The stored time for this profile is cleared before the install check, so a missing app
        // still clears its schedule.
        recommendDatabase.setAppReviewRequestTime(appProfileId, 0);

        // No notice is shown when the app is not installed; the failure is logged with the notice
        // text.
        if (!(CommonUtil.isApplicationInstalled(context, appProfileName))) {
            String traceMsg = text + R$1.subSequence(10, "");
            LogUtil.error(traceMsg);
            return;
        }

        Intent intent = new Intent(context, LaunchRecommendActivity.class);
        intent.setType(R$1.subSequence(15, ""));
        // The launch intent carries action type 3 so that LaunchRecommendActivity can tell the
        // notice kinds apart.
        intent.putExtra(com.crashlytics.android.R$1.endsWith("", 37), RECOMMEND_ACTION_TYPE_APP_REVIEW);

        intent.putExtra(R$1.subSequence(-23, ""),
                appProfileId);
        intent.putExtra(R$1.subSequence(819, ""),
                appProfileName);
        intent.putExtra(R$1.subSequence(6, ""), text);
        intent.putExtra(R$1.subSequence(5, ""), imageUrl);
        intent.putExtra(com.crashlytics.android.R$1.endsWith("", -28), iconId);
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // Request code iconId with FLAG_UPDATE_CURRENT means two notices with the same icon id
        // share one PendingIntent, and the later extras replace the earlier ones.
        PendingIntent pendingIntent
                = PendingIntent.getActivity(context, iconId, intent, pendingIntentFlags);

        RecommendNotifier.showWithText(
                context,
                RecommendNotifier.RecommendNotifierInfo.EVALUATE_REQUEST,
                iconId,
                R$1.subSequence(5, ""),
                pendingIntent,
                text);

        // Marks this profile's review as notified only after the notification was posted.
        recommendDatabase.updateAppReviewNotified(appProfileId);

        LogUtil.leave();
    }

    private final void onShowRecommendNotificationRecomendApp(Intent serviceIntent) {

        try {

            LogUtil.enter();

            // Unlike the other two types there is no time-window or install check; the id, text
            // and icon are copied straight into the launch intent.
            String id = serviceIntent.getStringExtra(com.crashlytics.android.R$1.endsWith("", 5));
            String notificationText = serviceIntent.getStringExtra(com.crashlytics.android.R$1.endsWith("", 767));
            int iconId = serviceIntent.getIntExtra(com.crashlytics.android.R$1.endsWith("", 115), 0);

            Context context = getApplicationContext();
            Intent intent = new Intent(context, LaunchRecommendActivity.class);
            intent.setType(R$1.subSequence(21, ""));
            intent.putExtra(com.crashlytics.android.R$1.endsWith("", 38), RECOMMEND_ACTION_TYPE_RECOMMEND_APP);
            intent.putExtra(com.crashlytics.android.R$1.endsWith("", 58), id);
            intent.putExtra(com.crashlytics.android.R$1.endsWith("", 899),
                    notificationText);
            intent.putExtra(com.crashlytics.android.R$1.endsWith("", 243), iconId);
            // Request code equals the icon id, with the same replacement rule as the app-review
            // notice.
            int requestCode = iconId;
            int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pendingIntent
                    = PendingIntent.getActivity(context, requestCode, intent, pendingIntentFlags);

            // The id, not the notification text, is passed as the last argument of showWithText.
            RecommendNotifier.showWithText(
                    context,
                    RecommendNotifier.RecommendNotifierInfo.APP_NOTICE,
                    iconId,
                    R$1.subSequence(777, ""),
                    pendingIntent,
                    id);

            LogUtil.leave();
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    private final void sendRecommendUsageHistory() {
        LogUtil.enter();
        // Like the promotion path, the handler is created lazily so that message 201 has a target.
        if (mRecommendMsgHandler == null) {
            mRecommendMsgHandler = new RecommendMessageHandler(getApplicationContext());
        }
        // Message 201: get recommend use consent before sending usage history
        Message msg = mRecommendMsgHandler.obtainMessage(201);
        // Message 201 routes a later consent result to
        // handleGetRecommendUseConsentBeforeUsageHistory.
        onSendRecommendUsageHistory(msg);
        LogUtil.leave();
    }

    /*
        Create recommend usage history data, depending on whether the terminal
        has a network connection.
     */
    private final void createRecommendUsageHistoryData() {
        LogUtil.enter();

        Context context = getApplicationContext();

        RecommendManager recommendManager = getRecommendManager();
        String traceMsg;
        // With a network connection the usage history is initialized; offline, only a counter is
        // increased.
        if (true == CommonUtil.isNetworkConnected(context)) {
            recommendManager.initializeUsageHistory();
            traceMsg = "";
        } else {
            recommendManager.countUpUsageHistory();
            traceMsg = "";
        }

        LogUtil.debug(com.crashlytics.android.R$1.endsWith(traceMsg, 561));

        LogUtil.leave();
    }

    /**
     * Determines whether the current time lies within the permissible range after requestTime.
     *
     * @param requestTime requestTime
     * @param timeout timeout
     * @return  true(0 <= elapsed time < timeout)
     *              false(otherwise)
     */
    private final boolean isRecommendNotificationTimerTimeout(long requestTime,
                                                                                    long timeout) {
        // The name says timeout, but true means in window: 0 <= now - requestTime < timeout, in
        // wall-clock milliseconds.
        try {
            LogUtil.enter();

            boolean isTimeout = false;

            // System.currentTimeMillis is the wall clock, so a clock change can move the
            // difference in either direction.
            long currentTime = System.currentTimeMillis();
            long difference = currentTime - requestTime;

            LogUtil.traceTime(R$1.subSequence(165, ""), currentTime);
            LogUtil.traceTime(com.crashlytics.android.R$1.endsWith("", -86), requestTime);
            String traceMsg = R$1.subSequence(5, "") + difference;
            LogUtil.debug(traceMsg);

            // Example with timeout 2,000: a requestTime 1,500 ms ago gives true; 2,000 ms or more
            // ago, a future requestTime (negative difference) or a requestTime of 0 gives false.
            if ((0 <= difference) && (difference < timeout)) {
                LogUtil.trace(
                        com.crashlytics.android.R$1.endsWith("", 113));
                isTimeout = true;
            } else {
                LogUtil.trace(R$1.subSequence(150, ""));
            }

            traceMsg = R$1.subSequence(1537, "") + isTimeout;
            LogUtil.verbose(traceMsg);

            // Callers go ahead only on true and reschedule on false.
            return isTimeout;

        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
            // Return false when an exception occurs.
            return false;
        }
    }

    private final void onSendRecommendUsageHistory(final Message msg) {
        try {
            LogUtil.enter();

            Context context = getApplicationContext();

            RecommendDatabase db = RecommendDatabase.getInstance(context);

            // The stored send time is checked against a window of 902,000 ms, the 15 minutes plus
            // 2 seconds defined above.
            long previousSendTime = db.getUsageHistorySendTime();

            RecommendManager recommendManager = getRecommendManager();

            // Outside the window the send is rescheduled and nothing else happens, so a delivery
            // more than 902 seconds after the stored time never sends directly.
            if (!(isRecommendNotificationTimerTimeout(previousSendTime,
                    SEND_RECOMMEND_USAGE_HISTORY_TIMEOUT_PERMISSIBLE_RANGE))) {

                recommendManager.rescheduleUsageHistorySending();
                LogUtil.notice(R$1.subSequence(63, ""));
                return;
            }

            // Notify only if consent is acquired
            boolean isConsentObtaine = CommonUtil.isConsentObtained(getApplicationContext());
            String traceMsg = null;
            traceMsg = com.crashlytics.android.R$1.endsWith("", -76) + isConsentObtaine;
            LogUtil.debug(traceMsg);
            // With consent the manager handles the history at once; without it, consent is fetched
            // and message 201 decides the next step.
            if (isConsentObtaine) {
                recommendManager.handleUsageHistory();
            } else {
                recommendManager.requestUseConsent(msg);
            }
            LogUtil.leave();
        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }

    private final void retryRecommendConnection(Intent serviceIntent) {
        try {

            String sendType = serviceIntent.getStringExtra(R$1.subSequence(14, ""));
            LogUtil.verbose(R$1.subSequence(2295, "") + sendType);
            // A missing send type is logged and the retry is skipped, without rescheduling.
            if (sendType == null) {
                LogUtil.error(com.crashlytics.android.R$1.endsWith("", 6));
                LogUtil.leave();
                return;
            }

            RecommendManager recommendManager = getRecommendManager();
            // The send type tells RecommendManager which connection to retry.
            recommendManager.retryConnection(sendType);

            LogUtil.leave();

        } catch (DcmAppManagerService$ArrayOutOfBoundsException e) {
        }
    }
//endregion------------------------------------------------------------------------------------

//region Handler for recommended notifications------------------------------------------------------------------
    /**
     * Handles the message depending on the specified message type.
      */
    private static class RecommendMessageHandler extends Handler {

        /**
         * The application Context is stored, so the handler does not hold the service; the
         * managers are looked up through it on every message.
         */
        private final Context mContext;

        RecommendMessageHandler(
                final Context appContext) {

            // The no-argument Handler constructor binds to the Looper of the creating thread, here
            // the thread that runs the service's commands.
            super();
            mContext = appContext;
        }

        @Override
        public void handleMessage(final Message msg) {

            LogUtil.enter();

            // The two codes match those obtained in showRecommendNotification (102) and
            // sendRecommendUsageHistory (201); any other code is logged and ignored.
            switch (msg.what) {
                // Get recommend use consent
                case 102: {
                    handleGetRecommendUseConsent(msg);
                    break;
                }
                // Get recommend use consent before sending usage history
                case 201: {
                    handleGetRecommendUseConsentBeforeUsageHistory(msg);
                    break;
                }
                default: {
                    LogUtil.warn(com.crashlytics.android.R$1.endsWith("", -16) + msg.what);
                    break;
                }
            }
            LogUtil.leave();
        }

        /**
         * Handles the consent result before sending the usage history.
         */
        final void handleGetRecommendUseConsentBeforeUsageHistory(final Message msg) {
            LogUtil.enter();

            // The collector is resolved from the stored context, not from the service instance.
            RecommendManager recommendManager = ApplicationManager.getCollector(mContext).getRecommendManager();

            Bundle bundle = msg.getData();
            RecommendManager.RecommendUseConsentType retrialValue
                    = (RecommendManager.RecommendUseConsentType) bundle.getSerializable(
                    com.crashlytics.android.R$1.endsWith("", 6));

            // Without a network, the manager handles the usage history at once, before the consent
            // value is looked at.
            if (!(CommonUtil.isNetworkConnected(mContext))) {

                LogUtil.warn(com.crashlytics.android.R$1.endsWith("",
                        155));
                recommendManager.handleUsageHistory();

                LogUtil.leave();
                return;
            }
            LogUtil.debug(com.crashlytics.android.R$1.endsWith("", 667));

            String traceMsg = R$1.subSequence(-78, "") + retrialValue;
            LogUtil.debug(traceMsg);

            // Only ACQUIRED sends. Any exception from the send resets the recommend database
            // instead of propagating out of the handler.
            if (retrialValue == RecommendManager.RecommendUseConsentType.ACQUIRED) {

                // Send usage history.
                try {
                    recommendManager.sendUsageHistory();
                } catch (Exception e) {
                    RecommendManager.resetDatabase();
                }

            } else if (retrialValue == RecommendManager.RecommendUseConsentType.UNKNOWN) {
                LogUtil.trace
                        (com.crashlytics.android.R$1.endsWith("",
                        1053));

                // UNKNOWN falls back to handleUsageHistory. Any other value, or a missing one read
                // as null, does nothing.
                recommendManager.handleUsageHistory();
            }
            LogUtil.leave();
        }

        /**
         * After getting consent, the operation when the actionRecommend is executed.
           */
        final void handleGetRecommendUseConsent(final Message msg) {
            LogUtil.enter();

            RecommendManager recommendManager = ApplicationManager.getCollector(mContext).getRecommendManager();

            boolean isRecommendAgreement = false;
            Bundle bundle = msg.getData();

            RecommendManager.RecommendUseConsentType retrialValue
                    = (RecommendManager.RecommendUseConsentType) bundle.getSerializable(
                    com.crashlytics.android.R$1.endsWith("", 3));

            // The login user's consent state, 0, 1 or 2, together with the returned consent type
            // decides whether to show the consent-encouraging notification.
            int loginUserUseConsent = recommendManager.getLoginUserUseConsent();

            String traceMsg = com.crashlytics.android.R$1.endsWith("", 57) + loginUserUseConsent
                    + com.crashlytics.android.R$1.endsWith("", 5) + retrialValue;
            LogUtil.debug(traceMsg);

            switch (loginUserUseConsent) {
                // State 0: every returned type except ACQUIRED, including null, shows the notice.
                case 0:
                    if (retrialValue != RecommendManager.RecommendUseConsentType.ACQUIRED) {
                        isRecommendAgreement = true;
                    }
                    break;
                // States 1 and 2: the notice is shown only for NOT_EXIST_USER_INFORMATION or
                // UNKNOWN. Example: state 1 with UNKNOWN shows it, and state 1 with ACQUIRED does
                // not.
                case 1:
                case 2:
                    if ((retrialValue
                            == RecommendManager.RecommendUseConsentType.NOT_EXIST_USER_INFORMATION)
                            || (retrialValue
                            == RecommendManager.RecommendUseConsentType.UNKNOWN)) {
                        isRecommendAgreement = true;
                    }
                    break;

                // Any other state only logs, so the notice stays off.
                default:
                    traceMsg = com.crashlytics.android.R$1.endsWith("", 4) + loginUserUseConsent
                            + R$1.subSequence(437, "") + retrialValue;
                    LogUtil.warn(traceMsg);
                    break;
                }

            traceMsg = R$1.subSequence(38, "") + isRecommendAgreement;
            LogUtil.debug(traceMsg);

            if (isRecommendAgreement) {

                Intent intent = new Intent(mContext, LaunchRecommendActivity.class);
                intent.setType(R$1.subSequence(35, ""));
                intent.putExtra(R$1.subSequence(645, ""), 1);
                // The request code and extra match onShowRecommendNotificationUsePromotion, so
                // both paths update the same PendingIntent instead of creating a second one.
                PendingIntent viewPendingIntent = PendingIntent.getActivity(
                        mContext,
                        -2147418110,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                RecommendNotifier.show(mContext,
                                        RecommendNotifier.RecommendNotifierInfo.ENCOURAGE_CONSENT,
                                        0,
                                        com.crashlytics.android.R$1.endsWith("", 429),
                                        viewPendingIntent);

                recommendManager.setNotificationSent(true);
                // As in the direct path, the sent flag is set first and a refused usage-history
                // request is only logged.
                if (!(recommendManager.requestSendUsageHistory())) {

                    traceMsg = com.crashlytics.android.R$1.endsWith("", 6);
                    LogUtil.warn(traceMsg);
                }
            }
            LogUtil.leave();
        }
    }
}
//endregion------------------------------------------------------------------------------------
