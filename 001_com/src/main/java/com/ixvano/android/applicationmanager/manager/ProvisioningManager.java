/*
 * Turns a marshalled Parcel of service data into an ordered service list, lets callers choose
 * services, and drives their installation. setInputData parses the data into serviceInfos, plus
 * serviceData keyed by service name. The choice in selectedServices is filled by selectServices,
 * sendServiceStatus or startProvisioning. installSelected queues the missing packages of the
 * chosen services to the application manager and sets running. refreshServiceList then recomputes
 * every status from the package manager; once a run has no chosen service pending, it clears the
 * choice and reports completion. All shared state is guarded by the instance monitor, and listener
 * calls are posted to the main-thread handler outside it.
 */
package com.ixvano.android.applicationmanager.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Pair;

import com.ixvano.android.applicationmanager.provisioning.ProvisioningDatabase;
import com.ixvano.android.applicationmanager.provisioning.ProvisioningListener;
import com.ixvano.android.applicationmanager.provisioning.ProvisioningServiceInfo;
import com.ixvano.android.applicationmanager.provisioning.ProvisioningServiceInfoData;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Provisioning manager: the services offered for installation at first setup or on re-delivery.
 * The services come from the input data handed in (a marshalled list of
 * {@link ProvisioningServiceInfoData}); the applications of the services chosen are queued for
 * download through the application manager, and a service counts as installed once all its
 * packages are installed on the device. Requests and states are kept in {@link ProvisioningDatabase};
 * listeners are called on the main thread.
 */
public class ProvisioningManager extends ProvisioningManagerBase {

    /** Service status: not installed. */
    private static final int STATUS_NOT_INSTALLED = 0;
    /** Service status: installation requested. */
    private static final int STATUS_REQUESTED = 1;
    /** Service status: installed. */
    private static final int STATUS_INSTALLED = 3;

    /**
     * SharedPreferences file and key of the initial-provisioning flag; getFlag reads 0 when the
     * key was never written.
     */
    private static final String PREFERENCES = "provisioning";
    private static final String KEY_INITIAL_SUCCESS = "initialProvisioningSuccess";

    /**
     * Eagerly created singleton; installation does nothing useful until initialize has supplied
     * the collector, context and database.
     */
    private static final ProvisioningManager instance = new ProvisioningManager();

    private ManagerCollector collector = null;
    private Context context = null;
    private ProvisioningDatabase database = null;
    /**
     * A single listener; each register or request call replaces it, and a null here means status
     * passes post nothing.
     */
    private ProvisioningListener listener = null;
    /**
     * Bound to the main looper, so every listener callback runs on the main thread whichever
     * thread changed the state.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Service infos in the order of the input data, and the data they were built from, by name. */
    private final ArrayList<ProvisioningServiceInfo> serviceInfos = new ArrayList<ProvisioningServiceInfo>();
    /**
     * Keyed by service name, so two entries with the same name keep only the later data here,
     * while both infos stay in serviceInfos.
     */
    private final HashMap<String, ProvisioningServiceInfoData> serviceData = new HashMap<String, ProvisioningServiceInfoData>();
    /** Names of the services chosen for installation. */
    private final ArrayList<String> selectedServices = new ArrayList<String>();

    /**
     * Raw bytes from the last setInputData, kept so loadServiceInfos can rebuild the list after
     * clearCache and so the no-argument startProvisioning can tell whether there is anything to
     * restart.
     */
    private byte[] inputData = null;
    /**
     * Access type of the last request; -1 until one arrives and again after resetProvisioning.
     */
    private int state = -1;
    /**
     * True from installSelected until refreshServiceList finds nothing pending or stop is called;
     * a service can be reported as requested only while it is true.
     */
    private boolean running = false;
    private boolean active = false;
    /**
     * Stored by startProvisioning and reused by the no-argument restart.
     */
    private boolean downloadOnly = false;

    private ProvisioningManager() {
    }

    public static ProvisioningManager getInstance() {
        return instance;
    }

    /**
     * Must run before installation: installSelected returns early without a collector, records are
     * skipped without a database, and isInstalled answers false without a context.
     */
    public void initialize(ManagerCollector collector) {
        this.collector = collector;
        this.context = collector.getContext();
        this.database = ProvisioningDatabase.getInstance(context);
    }

    public synchronized void release() {
        // Only clears running and the listener, so later status passes post nothing; data, choices
        // and statuses stay.
        stop();
        listener = null;
    }

    // ---- screens --------------------------------------------------------------------------

    /** A provisioning screen is bound (or unbound with null). */
    public synchronized void setActivity(Activity activity) {
        // Only the presence of an activity is recorded, never the activity itself.
        this.active = (activity != null);
    }

    public static void bindActivity(int mode, Activity activity) {
        instance.setActivity(activity);
    }

    /** Marks the provisioning screen shown (or not) for the given access type. */
    public synchronized void showProvisioning(boolean show, Activity activity, int accessType) {
        // The show flag and access type are stored; the activity is not kept.
        this.active = show;
        this.state = accessType;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    /** Access type of the current provisioning request (-1 before any). */
    public synchronized int getState() {
        return state;
    }

    // ---- service list ---------------------------------------------------------------------

    /** Takes the provisioning data (marshalled service infos) and rebuilds the service list from it. */
    public synchronized void setInputData(byte[] data) {
        // New data rebuilds the whole list at once; chosen names are kept, so a service chosen
        // before the data arrived comes back selected.
        inputData = data;
        loadServiceInfos();
    }

    /**
     * Callers hold the instance monitor. Both collections are cleared first, so null or unreadable
     * data leaves an empty list rather than a stale one.
     */
    private void loadServiceInfos() {
        serviceInfos.clear();
        serviceData.clear();
        if (inputData == null) {
            return;
        }
        // The Parcel is taken from the pool and always recycled in the finally block, even when
        // unmarshalling throws.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(inputData, 0, inputData.length);
            // The read position is rewound to 0 so the typed list is read from the first byte of
            // the unmarshalled data.
            parcel.setDataPosition(0);
            List<ProvisioningServiceInfoData> list = parcel.createTypedArrayList(ProvisioningServiceInfoData.CREATOR);
            // order counts only accepted entries: for entries A, null, B the sort orders are 0 and
            // 1.
            int order = 0;
            for (ProvisioningServiceInfoData data : list) {
                // Entries without a name are skipped because the name is the key of serviceData
                // and of the choice.
                if (data == null || data.mServiceName == null) {
                    continue;
                }
                ProvisioningServiceInfo info = new ProvisioningServiceInfo();
                info.serviceId = data.mServiceName;
                info.serviceName = data.mServiceName;
                info.description = data.mServiceDescription;
                // A missing image becomes an empty array, so callers never get a null icon.
                info.icon = data.mImageData != null ? data.mImageData : new byte[0];
                info.sortOrder = order++;
                info.enabled = true;
                info.selected = selectedServices.contains(data.mServiceName);
                // Every status starts as not installed; the updateStatuses call below corrects it
                // and, since the value differs, stores and reports the change.
                info.status = STATUS_NOT_INSTALLED;
                serviceInfos.add(info);
                serviceData.put(data.mServiceName, data);
            }
        } catch (RuntimeException e) {
            // Any runtime failure drops the partial list, so the list is either complete or empty.
            LogUtil.error("provisioning data unreadable: " + e, e);
            serviceInfos.clear();
            serviceData.clear();
        } finally {
            parcel.recycle();
        }
        updateStatuses();
    }

    /** Sets each service's status from the packages installed; true when a chosen service is still missing. */
    private boolean updateStatuses() {
        // Callers hold the monitor. A service is installed when every package of its app map is
        // present; it is requested when a run is going on, the service is chosen and it has
        // packages; otherwise it is not installed. Example: during a run, a chosen service with
        // packages a and b where only a is present becomes requested, and pending becomes true.
        boolean pending = false;
        for (ProvisioningServiceInfo info : serviceInfos) {
            ProvisioningServiceInfoData data = serviceData.get(info.serviceName);
            int status;
            if (isInstalled(data)) {
                status = STATUS_INSTALLED;
            } else if (running && selectedServices.contains(info.serviceName)
                    && data != null && data.mAppMap != null && !data.mAppMap.isEmpty()) {
                status = STATUS_REQUESTED;
                pending = true;
            } else {
                status = STATUS_NOT_INSTALLED;
            }
            // Unchanged statuses are neither stored nor posted, so repeated refreshes do not flood
            // the listener.
            if (info.status != status) {
                info.status = status;
                info.isInstallRequested = (status == STATUS_REQUESTED);
                storeServiceStatus(info.serviceName, status);
                // Copied into finals so the posted runnable reports this pass's values, even if
                // the listener is replaced before it runs.
                final ProvisioningListener target = listener;
                final String name = info.serviceName;
                final int newStatus = status;
                if (target != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onStateChanged(name, newStatus);
                        }
                    });
                }
            }
        }
        return pending;
    }

    private boolean isInstalled(ProvisioningServiceInfoData data) {
        // An absent or empty app map counts as not installed, so a service without packages is
        // never installed and, by the test above, never pending either.
        if (data == null || data.mAppMap == null || data.mAppMap.isEmpty() || context == null) {
            return false;
        }
        // The keys of the app map are the package names, and all of them must be present.
        for (String packageName : data.mAppMap.keySet()) {
            if (!isPackageInstalled(packageName)) {
                return false;
            }
        }
        return true;
    }

    private boolean isPackageInstalled(String packageName) {
        try {
            // Flag 0 asks only for basic package info; an absent package throws
            // NameNotFoundException, which is the only exception turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private ArrayList<ProvisioningServiceInfo> installedInfos() {
        // Filters on the cached status, so it reflects the last updateStatuses pass rather than a
        // fresh package query.
        ArrayList<ProvisioningServiceInfo> list = new ArrayList<ProvisioningServiceInfo>();
        for (ProvisioningServiceInfo info : serviceInfos) {
            if (info.status == STATUS_INSTALLED) {
                list.add(info);
            }
        }
        return list;
    }

    /** Registers the listener and returns the services already installed. */
    public synchronized ArrayList<ProvisioningServiceInfo> registerListener(ProvisioningListener listener) {
        this.listener = listener;
        return installedInfos();
    }

    /** Registers the listener and returns all services offered. */
    public synchronized ArrayList<ProvisioningServiceInfo> getServiceInfoList(ProvisioningListener listener) {
        this.listener = listener;
        return getPendingServiceInfos();
    }

    /** All services offered. */
    public synchronized ArrayList<ProvisioningServiceInfo> getPendingServiceInfos() {
        // A new list is returned, but it holds the same info objects, so later status changes show
        // through them.
        return new ArrayList<ProvisioningServiceInfo>(serviceInfos);
    }

    public synchronized ArrayList<ProvisioningServiceInfo> getInstalledServiceInfoList() {
        return installedInfos();
    }

    /**
     * Loads the service list for the given access type and hands it to the listener
     * (installed services, all services).
     */
    public void requestServiceInfoList(int requestType, final ProvisioningListener listener, boolean privateFlag,
            int accessType, boolean flag1, boolean flag2, boolean flag3, boolean reload) {
        final ArrayList<ProvisioningServiceInfo> installed;
        final ArrayList<ProvisioningServiceInfo> all;
        // Both lists are built inside one locked step so they come from the same pass; the
        // callback is posted after the monitor is released.
        synchronized (this) {
            this.listener = listener;
            this.state = accessType;
            // reload or an empty list re-parses the kept input data; otherwise only the installed
            // states are read again.
            if (reload || serviceInfos.isEmpty()) {
                loadServiceInfos();
            } else {
                updateStatuses();
            }
            installed = installedInfos();
            all = getPendingServiceInfos();
        }
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNotifyServiceInfoList(installed, all);
                }
            });
        }
    }

    /** Re-reads the installed state of the services; reports completion once every chosen service is installed. */
    public void refreshServiceList() {
        boolean complete;
        final ProvisioningListener target;
        synchronized (this) {
            // Completion is reported once per run: running is cleared in the same locked step, so
            // a second refresh finds it false and posts nothing.
            boolean pending = updateStatuses();
            // Example: during a run with every chosen service installed, pending is false and
            // complete is true; with one still requested, complete stays false.
            complete = running && !pending;
            if (complete) {
                running = false;
                // Clearing the choice means a later loadServiceInfos marks nothing selected, and
                // the next run starts from a fresh choice.
                selectedServices.clear();
            }
            target = listener;
        }
        if (complete && target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onNotifyAllComplete();
                }
            });
        }
    }

    public void startProvisioningTask() {
        // Only reads installed states again; no download is started here.
        refreshServiceList();
    }

    public void resume() {
        refreshServiceList();
    }

    public synchronized void clearCache() {
        // The input data is kept, so the next requestServiceInfoList or startProvisioning rebuilds
        // the list from it.
        serviceInfos.clear();
        serviceData.clear();
    }

    // ---- installation ---------------------------------------------------------------------

    public synchronized void selectServices(ArrayList<String> serviceNames) {
        // Replaces the whole choice, and null clears it; statuses change only at the next status
        // pass.
        selectedServices.clear();
        if (serviceNames != null) {
            selectedServices.addAll(serviceNames);
        }
    }

    /** Marks one service as wanted (true) or not (false). */
    public synchronized void sendServiceStatus(String serviceName, boolean requested) {
        // Removing first keeps a service from being listed twice when it is requested again.
        selectedServices.remove(serviceName);
        if (requested) {
            selectedServices.add(serviceName);
        }
        // The stored status changes at once, while the in-memory status waits for the next
        // updateStatuses.
        storeServiceStatus(serviceName, requested ? STATUS_REQUESTED : STATUS_NOT_INSTALLED);
    }

    /** Installs the services selected with {@link #selectServices}. */
    public void requestServiceIntroduction(ProvisioningListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
        // Called outside the monitor because installSelected takes it itself and must release it
        // before refreshing and starting downloads.
        installSelected();
    }

    /** Installs every service of the input data that is not installed yet (auto install). */
    public void startProvisioning(int trigger, boolean downloadOnly, boolean isRetry, boolean isExec,
            ProvisioningListener listener, int accessType, boolean flag1, boolean flag2) {
        synchronized (this) {
            this.state = accessType;
            this.downloadOnly = downloadOnly;
            // A null listener keeps the one already registered, which the no-argument restart
            // relies on.
            if (listener != null) {
                this.listener = listener;
            }
            // The list is loaded only when empty, so a kept list is reused with its cached
            // statuses.
            if (serviceInfos.isEmpty()) {
                loadServiceInfos();
            }
            // Every service not cached as installed is chosen, replacing any earlier choice.
            selectedServices.clear();
            for (ProvisioningServiceInfo info : serviceInfos) {
                if (info.status != STATUS_INSTALLED) {
                    selectedServices.add(info.serviceName);
                }
            }
            // With isExec false the choice is prepared but nothing is installed, and running stays
            // as it was.
            if (!isExec) {
                return;
            }
        }
        installSelected();
    }

    /** Starts again a provisioning whose data is kept and that is not running. */
    public void startProvisioning() {
        synchronized (this) {
            if (running || inputData == null) {
                return;
            }
        }
        // Restarts with the stored downloadOnly and access type; the null listener keeps the
        // current one.
        startProvisioning(0, downloadOnly, true, true, null, state, false, false);
    }

    /**
     * Under the monitor, for each chosen service that is not fully installed, every absent package
     * of its app map is queued as a pair of package and map value and recorded in the database.
     * Services without data or an app map are skipped, and running is set even when the queue
     * stays empty.
     */
    private void installSelected() {
        if (collector == null) {
            LogUtil.error("provisioning manager not initialized");
            return;
        }
        Queue<Pair<String, String>> queue = new LinkedList<Pair<String, String>>();
        synchronized (this) {
            for (String name : selectedServices) {
                ProvisioningServiceInfoData data = serviceData.get(name);
                if (data == null || data.mAppMap == null || isInstalled(data)) {
                    continue;
                }
                for (Map.Entry<String, String> app : data.mAppMap.entrySet()) {
                    if (isPackageInstalled(app.getKey())) {
                        continue;
                    }
                    queue.add(new Pair<String, String>(app.getKey(), app.getValue()));
                    storePackage(app.getKey());
                }
            }
            running = true;
        }
        // with nothing left to install this reports completion at once
        refreshServiceList();
        // Downloads start after the refresh, so the chosen services are already reported as
        // requested; an empty queue starts none.
        if (!queue.isEmpty()) {
            collector.getApplicationManager().startDownloads(queue, false, false, false, true);
        }
    }

    public synchronized void stop() {
        // Only clears the flag; the choice stays, and nothing here touches downloads already
        // handed on.
        running = false;
    }

    public void postReleaseWakelock() {
        stop();
    }

    public synchronized void checkAndCancel() {
        if (running) {
            stop();
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public boolean isProcessing() {
        return isRunning();
    }

    public boolean isBusy() {
        return isRunning();
    }

    /** True while a provisioning installation is running. */
    public boolean isProvisioned() {
        return isRunning();
    }

    public boolean isProvisioningEnabled() {
        return isRunning();
    }

    public synchronized boolean isProvisioningReady() {
        return active;
    }

    public synchronized boolean isDownloadOnly() {
        return downloadOnly;
    }

    /** Forgets the provisioning data, the choices and the stored records. */
    public void resetProvisioning() {
        // Memory is cleared under the monitor, then the database and the preference flag are
        // cleared outside it; a database failure is logged and does not keep the flag from going
        // back to 0.
        synchronized (this) {
            running = false;
            inputData = null;
            selectedServices.clear();
            serviceInfos.clear();
            serviceData.clear();
            state = -1;
        }
        if (database != null) {
            try {
                database.clearRecords();
                database.clearServicePackages();
                database.clearAplQueue();
                database.clearStatusPackages();
            } catch (RuntimeException e) {
                LogUtil.error("provisioning records not cleared: " + e, e);
            }
        }
        if (context != null) {
            setInitialProvisioningSuccess(0, context);
        }
    }

    // ---- update setting and update check --------------------------------------------------

    /** Auto-update setting changed: when switched on before the initial provisioning succeeded, a kept provisioning starts again. */
    public void applyUpdateSetting(boolean enabled, Context context, int flag) {
        // The restart returns at once when a run is going on or no input data is kept.
        if (enabled && flag != 1) {
            startProvisioning();
        }
    }

    public void startUpdateCheck() {
        // Skipped silently until initialize has run; the check is asked for this application's own
        // package.
        if (collector == null || context == null) {
            return;
        }
        collector.getApplicationManager().requestUpdateCheck(null, context.getPackageName(), false, false, false, null, -1);
    }

    /** The stored initial-provisioning flag (1 once it succeeded). */
    public static int getFlag(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_INITIAL_SUCCESS, 0);
    }

    public static void setInitialProvisioningSuccess(int flag, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_INITIAL_SUCCESS, flag);
        // apply writes in the background, but a following getFlag in this process already sees the
        // new value.
        editor.apply();
    }

    public static void setProvisioningState(int flag, Context context) {
        setInitialProvisioningSuccess(flag, context);
    }

    // ---- records --------------------------------------------------------------------------

    private void storeServiceStatus(String serviceName, int status) {
        // Storage failures here and in storePackage are logged and swallowed, so they never break
        // off a status pass or an installation.
        if (database == null) {
            return;
        }
        try {
            database.updateServiceStatus(serviceName, status);
        } catch (RuntimeException e) {
            LogUtil.error("provisioning status not stored: " + e, e);
        }
    }

    private void storePackage(String packageName) {
        if (database == null) {
            return;
        }
        try {
            database.insertPackageName(packageName);
        } catch (RuntimeException e) {
            LogUtil.error("provisioning package not stored: " + e, e);
        }
    }
}
