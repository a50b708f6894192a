/*
 * Queues update-check requests and runs them on one UpdateThread, then passes results to
 * listeners, the provisioning manager and the download manager, and arms the alarm for the next
 * check. Requesters and the thread share the queue under a one-permit semaphore. enqueue adds
 * under it and starts a thread only when running is false. pollItem leaves the head in place until
 * commitQueue removes it, and shutdown marks the thread ended. initialize must come first; until
 * then requests are dropped with a warning. Thread states come back as handler messages on the
 * main thread, and some of them release the wake lock of UpdateRequestReceiver.
 */
package com.ixvano.android.applicationmanager.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import com.ixvano.android.applicationmanager.DcmApplicationInfo;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateApplicationInfo;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.provisioning.UpdateProvisioningListener;
import com.ixvano.android.applicationmanager.update.UpdateApplicationListener;
import com.ixvano.android.applicationmanager.update.UpdateConnectException;
import com.ixvano.android.applicationmanager.update.UpdateDatabase;
import com.ixvano.android.applicationmanager.update.UpdateFile;
import com.ixvano.android.applicationmanager.update.UpdateInformation;
import com.ixvano.android.applicationmanager.update.UpdateItem;
import com.ixvano.android.applicationmanager.update.UpdateQueueManager;
import com.ixvano.android.applicationmanager.update.UpdateRequestReceiver;
import com.ixvano.android.applicationmanager.update.UpdateSettingReceiver;
import com.ixvano.android.applicationmanager.update.UpdateThread;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;

/**
 * Update check manager: keeps the queue of update requests, runs {@link UpdateThread} over it,
 * schedules the periodic check and hands results to the listeners and the download manager.
 */
public final class UpdateManager extends UpdateManagerBase {

    /** Request ID of the periodic check (the one UpdateThread compares with). */
    public static final String REQUEST_ID_PERIODIC = "RESERVED_UPDATE_CHECK";

    /** Wait between periodic checks (seconds) until a server reply gives one. */
    private static final int DEFAULT_WAIT_INTERVAL = 24 * 60 * 60;

    /** Handler message of UpdateThread: the retry limit was reached. */
    private static final int STATE_RETRY_OVER = 4;

    /**
     * Eager singleton; initialize wires it to the collector once.
     */
    private static final UpdateManager instance = new UpdateManager();

    private ManagerCollector collector = null;
    private Context context = null;
    private UpdateDatabase database = null;
    /**
     * Main-looper handler created in initialize; getHandler returns null before that.
     */
    private Handler handler = null;
    /**
     * One Runnable, started on a new Thread each time enqueue finds no thread running.
     */
    private UpdateThread updateThread = null;
    /**
     * enqueue touches it only while holding queueLock; pollItem and commitQueue take no lock of
     * their own, so their callers wrap them in lock and unlock.
     */
    private final UpdateQueueManager queueManager = new UpdateQueueManager();
    /** Held by UpdateThread while it looks at the queue, and by requesters while they add to it. */
    private final Semaphore queueLock = new Semaphore(1);
    /**
     * Volatile because the update thread clears it through shutdown while requester threads read
     * it.
     */
    private volatile boolean running = false;

    /**
     * Guarded by its own monitor; notifications iterate a snapshot from getListeners, so a
     * listener may add or remove itself during a callback.
     */
    private final ArrayList<UpdateApplicationListener> listeners = new ArrayList<UpdateApplicationListener>();

    /** Wait between periodic checks (seconds). */
    private int waitInterval = DEFAULT_WAIT_INTERVAL;
    /** One-off wait before the next periodic check (seconds), -1 if none. */
    private int periodicWait = -1;
    private int retryCount = 0;
    /** Whether the next all-application check sends every installed package and rebuilds the table. */
    private boolean allCheckTiming = false;

    /** Retry parameters of automatic updates given by the server. */
    private int autoUpdateRetryDelay = -1;
    /**
     * Handed to DownloadAutoUpdateInfo by startAutoUpdate; it is 0, and the delay and interval -1,
     * until setAutoUpdateRetry is called.
     */
    private int autoUpdateRetryLimit = 0;
    private int autoUpdateRetryInterval = -1;

    private UpdateManager() {
    }

    /**
     * @return the single instance
     */
    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * Initialises the manager: database, handler, the update thread and the receivers.
     *
     * @param collector ManagerCollector
     */
    public synchronized void initialize(ManagerCollector collector) {
        // A non-null context marks the manager as initialised, so a second call creates no second
        // thread and registers no receivers again.
        if (this.context != null) {
            return;
        }
        this.collector = collector;
        this.context = collector.getContext();
        this.database = UpdateDatabase.getInstance(context);
        // The thread gets this handler and sends its state codes as msg.what, which
        // handleThreadState reads on the main thread.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleThreadState(msg.what);
            }
        };
        // The thread object is built once here but started only by enqueue.
        this.updateThread = new UpdateThread(collector, handler);
        int stored = UpdateFile.getUpdateInterval(context);
        // A stored value of 0 or less means none was saved: a stored 3600 gives hourly checks,
        // while 0 falls back to 86400 seconds.
        this.waitInterval = (stored > 0) ? stored : DEFAULT_WAIT_INTERVAL;
        // A start by power-on makes the first all-application check a full one.
        this.allCheckTiming = collector.isStartByPowerOn();
        new UpdateRequestReceiver().init(collector);
        new UpdateSettingReceiver().init(collector);
    }

    /**
     * Releases what initialize set up.
     */
    public synchronized void uninit() {
        // After this, enqueue drops requests because context is null, and initialize may run
        // again; handler, database and thread object are kept.
        if (context == null) {
            return;
        }
        new UpdateRequestReceiver().unInit();
        new UpdateSettingReceiver().unInit();
        synchronized (listeners) {
            listeners.clear();
        }
        context = null;
        collector = null;
    }

    public void addApplicationListener(UpdateApplicationListener listener) {
        synchronized (listeners) {
            // Duplicates are ignored, so a listener added twice is still called once per result.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeApplicationListener(UpdateApplicationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private UpdateApplicationListener[] getListeners() {
        synchronized (listeners) {
            // The snapshot is taken under the monitor, and callers iterate it without holding any
            // lock.
            return listeners.toArray(new UpdateApplicationListener[listeners.size()]);
        }
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public UpdateDatabase getDatabase() {
        return database;
    }

    public UpdateDatabase getUpdateDatabase() {
        return getDatabase();
    }

    // ---- requests -------------------------------------------------------------------------

    /**
     * Periodic check of all applications (alarm, or the user's confirmation).
     */
    public void checkForUpdates() {
        LogUtil.enter();
        // A null application ID asks for all applications, with the notification and ID flags off.
        enqueue(new UpdateItem(null, REQUEST_ID_PERIODIC, false, false, false));
        LogUtil.exit();
    }

    /**
     * Update check of one application, or of all applications when aplid is null.
     *
     * @param aplid application ID, or null
     * @param requestId requester, told the result
     * @param isNotification the request comes from a notification
     * @param isCidForce the ID token is taken again
     * @param isCidRegistService the service is registered with the ID
     */
    public void startUpdate(String aplid, String requestId, boolean isNotification, boolean isCidForce,
                            boolean isCidRegistService) {
        LogUtil.enter();
        // Uses the same queue as the periodic check, so all requests run one after another on the
        // single update thread.
        enqueue(new UpdateItem(aplid, requestId, isNotification, isCidForce, isCidRegistService));
        LogUtil.exit();
    }

    /**
     * Application information check of the given packages.
     *
     * @param packageNames packages
     * @param requestType type of the request
     * @param requestId requester, told the result
     * @param isNotification the request comes from a notification
     * @param isCidForce the ID token is taken again
     * @param isCidRegistService the service is registered with the ID
     */
    public void enqueueUpdate(String[] packageNames, int requestType, String requestId, boolean isNotification,
                              boolean isCidForce, boolean isCidRegistService) {
        LogUtil.enter();
        // The other UpdateItem constructor carries a package list and request type instead of an
        // application ID.
        enqueue(new UpdateItem(requestId, isNotification, isCidForce, isCidRegistService, packageNames,
                requestType));
        LogUtil.exit();
    }

    /**
     * Clears the update table and checks all applications again.
     *
     * @param requestId requester of the new check
     * @param checkNow whether the check is queued now
     */
    public void resetUpdateDb(String requestId, boolean checkNow) {
        LogUtil.enter();
        if (database != null) {
            database.deleteWhere(null);
        }
        // Set even when checkNow is false, so whichever all-application check comes next does the
        // full rebuild.
        allCheckTiming = true;
        if (checkNow) {
            enqueue(new UpdateItem(null, requestId, false, false, false));
        }
        LogUtil.exit();
    }

    private void enqueue(UpdateItem item) {
        // Requests before initialize or after uninit are not kept.
        if (context == null) {
            LogUtil.warn("UpdateManager not initialized.");
            return;
        }
        // The item is added and running is tested under the same permit the thread holds while it
        // looks at the queue, which keeps the two steps in step with each other.
        lock();
        try {
            // A thread starts only when the queue accepted the item and none is running; otherwise
            // the item waits in the queue for the running thread.
            if (queueManager.enqueue(item) && !running) {
                running = true;
                new Thread(updateThread, "UpdateThread").start();
            }
        } finally {
            // Released in finally, so a failure while adding or starting the thread never leaves
            // the queue locked.
            unlock();
        }
    }

    // ---- queue, used by UpdateThread --------------------------------------------------------

    public void lock() {
        // Waits without reacting to interrupts. The semaphore counts permits, not owners, so each
        // lock needs exactly one unlock.
        queueLock.acquireUninterruptibly();
    }

    public void unlock() {
        queueLock.release();
    }

    /** @return the request at the head of the queue, left there until commitQueue */
    public UpdateItem pollItem() {
        return queueManager.peek();
    }

    /** Removes the request at the head of the queue. */
    public void commitQueue() {
        queueManager.dequeue();
    }

    /** The update thread has ended. */
    public void shutdown() {
        // Only clears the flag; the next enqueue that adds an item starts the same Runnable on a
        // new thread.
        running = false;
    }

    private void handleThreadState(int state) {
        LogUtil.debug("update thread state = " + state);
        // The active, retry and retry-over states release the receiver's wake lock; any other
        // state is only logged.
        switch (state) {
        case UpdateThread.STATE_ACTIVE:
        case UpdateThread.STATE_RETRY:
        case STATE_RETRY_OVER:
            UpdateRequestReceiver.releaseWakeLock();
            break;
        default:
            break;
        }
    }

    // ---- schedule -------------------------------------------------------------------------

    public int getWaitInterval() {
        return waitInterval;
    }

    public void setWaitInterval(int seconds) {
        // Saved through UpdateFile as well, so the next initialize reads it back, provided it is
        // positive.
        waitInterval = seconds;
        if (context != null) {
            UpdateFile.saveUpdateInterval(context, seconds);
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public boolean isAllCheckTiming() {
        return allCheckTiming;
    }

    /** The all-application check is settled: the next ones send only the known packages. */
    public void completeAllApplications() {
        allCheckTiming = false;
    }

    /** Sets a one-off wait (seconds) before the next periodic check. */
    public void setPeriodicWait(int seconds) {
        periodicWait = seconds;
    }

    /**
     * Sets the alarm that starts the next check.
     *
     * @param elapsedTime time on the elapsedRealtime clock
     */
    public void scheduleNextRun(long elapsedTime) {
        // Without a context there is nothing to schedule with, so the call is ignored.
        if (context == null) {
            return;
        }
        LogUtil.debug("next update check (elapsed) = " + elapsedTime);
        // The same explicit intent and request code 0 give the same PendingIntent each time, so a
        // new alarm replaces the earlier one instead of adding a second.
        Intent intent = new Intent(context, UpdateRequestReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot, so wall-clock changes do not move the
        // alarm, and it wakes the device when due.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedTime, pendingIntent);
    }

    /**
     * Sets the alarm of the next periodic check.
     *
     * @param baseTime stored wall-clock time of the periodic schedule
     * @param elapsedTime time of the next check on the elapsedRealtime clock
     */
    public void setPeriodicSchedule(long baseTime, long elapsedTime) {
        // baseTime is only logged; the alarm uses elapsedTime alone.
        LogUtil.debug("periodic base time = " + baseTime);
        scheduleNextRun(elapsedTime);
    }

    /** The retry is over: the periodic alarm is set again from the stored base. */
    public void resetScheduling() {
        if (context == null) {
            return;
        }
        // With a stored elapsed base of 1,000,000 ms and the 86400-second wait, the alarm is at
        // 87,400,000 ms; the 1000L factor keeps the product a long.
        setPeriodicSchedule(UpdateFile.getPeriodicBaseTime(context),
                UpdateFile.getPeriodicElapsedBase(context) + (waitInterval * 1000L));
    }

    /** Leaves the retry mode: the next periodic check comes one wait (or the one-off wait) from now. */
    public void clearRetryState() {
        if (context == null) {
            return;
        }
        // A one-off wait is used once and then cleared; only -1 means none, so a one-off wait of 0
        // fires at once.
        int wait = (periodicWait >= 0) ? periodicWait : waitInterval;
        periodicWait = -1;
        // The alarm and last-check time use the elapsed clock, while the next schedule time is
        // stored on the wall clock.
        long now = SystemClock.elapsedRealtime();
        UpdateFile.setNextScheduleTime(context, System.currentTimeMillis() + (wait * 1000L));
        UpdateFile.setLastCheckTime(context, now);
        UpdateFile.setRetryWaitSeconds(context, wait);
        // Example: a wait of 3600 seconds with now at 5,000 ms sets the alarm at 3,605,000 ms.
        scheduleNextRun(now + (wait * 1000L));
    }

    public void setAutoUpdateRetry(int delay, int limit, int interval) {
        // Stored as given, for the next startAutoUpdate.
        autoUpdateRetryDelay = delay;
        autoUpdateRetryLimit = limit;
        autoUpdateRetryInterval = interval;
        LogUtil.debug("auto update retry delay = " + delay + " limit = " + limit + " interval = " + interval);
    }

    // ---- results --------------------------------------------------------------------------

    /**
     * Local information of the given packages; a check result of 1 marks those the server must
     * answer (installed ones), 0 those that are not installed.
     *
     * @param packageNames packages
     * @param requestType type of the request
     * @param checkResults filled, one per package
     * @return one DcmApplicationInfo per package
     */
    public DcmApplicationInfo[] queryAppInfo(String[] packageNames, int requestType, int[] checkResults) {
        LogUtil.debug("queryAppInfo requestType = " + requestType);
        // Null package names or no context give null, not an empty array.
        if (packageNames == null || context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        // The results line up by index with packageNames, so checkResults must be at least as long
        // when it is given.
        DcmApplicationInfo[] infos = new DcmApplicationInfo[packageNames.length];
        for (int i = 0; i < packageNames.length; i++) {
            String packageName = packageNames[i];
            PackageInfo packageInfo = null;
            try {
                // A null name is treated as an absent package rather than being passed to the
                // package manager.
                packageInfo = (packageName != null) ? packageManager.getPackageInfo(packageName, 0) : null;
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            if (packageInfo == null) {
                // Absent packages get version 0, hosting and update -1, no ID and a false last
                // flag.
                infos[i] = new DcmApplicationInfo(packageName, 0, -1, null, -1, 0, false);
                if (checkResults != null) {
                    checkResults[i] = 0;
                }
                continue;
            }
            int hosting = -1;
            String aplId = null;
            int update = -1;
            // Only the first matching row of the update table is used.
            UpdateDatabase.UpdateDbRow[] rows = database.findByPackageName(packageName);
            if (rows != null && rows.length > 0) {
                UpdateDatabase.UpdateDbRow row = rows[0];
                // Only 0 and 1 are passed on as hosting; any other stored value becomes -1.
                hosting = (row.exist == 0 || row.exist == 1) ? row.exist : -1;
                aplId = row.originalAplid;
                // update is 0 for no update. With an update it is force plus one, so force 0 gives
                // 1 and force 1 gives 2; any other combination leaves -1.
                if (row.updateFlag == 0) {
                    update = 0;
                } else if (row.updateFlag == 1 && (row.force == 0 || row.force == 1)) {
                    update = row.force + 1;
                }
            }
            infos[i] = new DcmApplicationInfo(packageName, packageInfo.versionCode, hosting, aplId, update, 0, true);
            if (checkResults != null) {
                checkResults[i] = 1;
            }
        }
        return infos;
    }

    public DcmApplicationInfo[] checkInstalled(String[] packageNames, int requestType, int[] checkResults) {
        return queryAppInfo(packageNames, requestType, checkResults);
    }

    /**
     * Update information of the packages the table holds an update for.
     *
     * @param packageName package, or null for all
     * @return package name to its update information
     */
    public HashMap<String, UpdateInformation> getUpdateInformationMap(String packageName) {
        // Always returns a map, which is empty when there is no database or no row with an update.
        HashMap<String, UpdateInformation> map = new HashMap<String, UpdateInformation>();
        if (database == null) {
            return map;
        }
        UpdateDatabase.UpdateDbRow[] rows = database.findByPackageName(packageName);
        if (rows != null) {
            for (UpdateDatabase.UpdateDbRow row : rows) {
                // Rows whose updateFlag is not 1 are left out; when one package has several such
                // rows, the last one put wins.
                if (row.updateFlag == 1) {
                    map.put(row.packageName, new UpdateInformation(row.versionCode, row.packageName, row.force));
                }
            }
        }
        return map;
    }

    public void updateAppInfoResult(String requestId, DcmApplicationInfo[] infos, int[] checkResults) {
        // Every registered listener gets every result, whatever requestId it carries, on the
        // calling thread.
        for (UpdateApplicationListener listener : getListeners()) {
            listener.onUpdateInfo(requestId, infos, checkResults);
        }
    }

    /**
     * Tells the requester that the check ended, with the count as its result (the infos of an
     * app-info request went out before, through updateAppInfoResult).
     *
     * @param requestId requester
     * @param updateCount forced and arbitrary updates in the table
     */
    public void notifyUpdateResult(String requestId, int updateCount) {
        LogUtil.debug("update result " + requestId + " count = " + updateCount);
        for (UpdateApplicationListener listener : getListeners()) {
            // The count goes in the same slot that markUpdateError fills with an error code.
            listener.onUpdateResult(requestId, updateCount, null, null, null);
        }
    }

    /**
     * Tells the requester that the check failed.
     */
    public void markUpdateError(String requestId, UpdateConnectException exception, DcmApplicationInfo[] infos,
                                int[] checkResults) {
        String text = null;
        // The text is looked up only when the exception carries a notification message and a
        // context exists; otherwise listeners get null text.
        if (exception.getNotifyMessage() != null && context != null) {
            text = context.getString(exception.getNotifyMessage().getTitleResId());
        }
        for (UpdateApplicationListener listener : getListeners()) {
            listener.onUpdateResult(requestId, exception.getErrorCode(), text, infos, checkResults);
        }
    }

    /** Provisioning check results, to the provisioning manager when it listens for them. */
    public void sendProvisioningResult(HashMap<String, Integer> results, String requestId) {
        // The result reaches the provisioning manager only when the collector's object implements
        // UpdateProvisioningListener; otherwise it is only logged.
        Object provisioning = (collector != null) ? collector.getProvisioningManager() : null;
        if (provisioning instanceof UpdateProvisioningListener) {
            ((UpdateProvisioningListener) provisioning).onUpdateResult(results, requestId);
        } else {
            LogUtil.warn("no provisioning listener: " + requestId);
        }
    }

    public void sendProvisioningError(String requestId, UpdateConnectException exception) {
        LogUtil.debug("provisioning error " + requestId + " code = " + exception.getErrorCode());
        // An error is passed on as a null result map with the same request ID.
        sendProvisioningResult(null, requestId);
    }

    // ---- downloads and notifications ----------------------------------------------------------

    public void requestNormalDownload(Queue<Pair<String, String>> appNameQueue, boolean isNotification,
                                      Queue<Pair<String, String>> entryVersionQueue, boolean autoOpen, boolean silent) {
        // Both download paths use type 1 and the same download-manager call; a provisioning
        // download simply has no entry-version queue.
        collector.getDownloadManager().requestDownload(1, appNameQueue, isNotification, null, null,
                entryVersionQueue, autoOpen, silent);
    }

    public void requestProvisioningDownload(Queue<Pair<String, String>> appNameQueue, boolean isNotification,
                                            boolean autoOpen, boolean silent) {
        collector.getDownloadManager().requestDownload(1, appNameQueue, isNotification, null, null,
                null, autoOpen, silent);
    }

    /**
     * Hands the applications to update automatically to the download manager.
     *
     * @param rows rows with an automatic update
     */
    public void startAutoUpdate(UpdateDatabase.UpdateDbRow[] rows) {
        // Null or empty rows stop here, so no empty auto-update job reaches the download manager.
        if (rows == null || rows.length == 0) {
            LogUtil.debug("no auto update application.");
            return;
        }
        LinkedList<DownloadAutoUpdateApplicationInfo> applications = new LinkedList<DownloadAutoUpdateApplicationInfo>();
        for (UpdateDatabase.UpdateDbRow row : rows) {
            // Each row gives an entry with its ID, package and version; the other two values are
            // null and -1.
            applications.add(new DownloadAutoUpdateApplicationInfo(row.originalAplid, null, row.packageName,
                    row.versionCode, -1));
        }
        // The count is the number of rows, and the retry values come from the last
        // setAutoUpdateRetry.
        DownloadAutoUpdateInfo info = new DownloadAutoUpdateInfo(rows.length, autoUpdateRetryLimit);
        info.setApplications(applications);
        info.setRetryTiming(autoUpdateRetryDelay, autoUpdateRetryInterval);
        collector.getDownloadManager().applyAutoUpdateInfo(info);
    }

    /** Starts the automatic update again from the table (the counts are not used). */
    public void requestUpdate(int arbitraryCount, int autoCount) {
        if (database != null) {
            // Reads the auto-update rows again, so the download manager gets the table's current
            // state.
            startAutoUpdate(database.findAutoUpdates());
        }
    }

    /**
     * Shows the notification of available updates.
     *
     * @param arbitraryCount arbitrary updates, or -1 to count them in the table
     * @param autoCount automatic updates, or -1 to count them in the table
     */
    public void showUpdateNotification(int arbitraryCount, int autoCount) {
        if (context == null || database == null) {
            return;
        }
        UpdateDatabase.UpdateDbRow[] rows = database.findArbitraryUpdates(null);
        // Without arbitrary updates in the table no notification is shown, whatever counts were
        // passed.
        if (rows == null || rows.length == 0) {
            LogUtil.debug("no arbitrary update.");
            return;
        }
        // A count of 0 or more is used as given, and -1 is replaced by the table count: -1 with
        // three arbitrary rows gives 3.
        int count = (arbitraryCount >= 0) ? arbitraryCount : rows.length;
        int auto = (autoCount >= 0) ? autoCount : database.findAutoUpdates().length;
        // The flag is true when there are no automatic updates, given or counted; all arbitrary
        // rows are handed on in a new list.
        updateThread.showUpdateAvailableNotification(context, count, auto <= 0,
                new ArrayList<UpdateDatabase.UpdateDbRow>(Arrays.asList(rows)));
    }

    public void finishUpdate(int arbitraryCount, int autoCount) {
        showUpdateNotification(arbitraryCount, autoCount);
    }
}
