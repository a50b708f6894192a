package com.ixvano.android.applicationmanager.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import com.ixvano.android.applicationmanager.install.InstallDatabase;
import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.install.PackageRemoveListener;
import com.ixvano.android.applicationmanager.install.PackageRemoveReceiver;
import com.ixvano.android.applicationmanager.install.PackageUpdateListener;
import com.ixvano.android.applicationmanager.install.PackageUpdateReceiver;
import com.ixvano.android.applicationmanager.update.UpdateDatabase;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands downloaded APK files to the package installer through the download file provider, and
 * keeps the install records ({@link InstallDatabase}) in step with packages added and removed.
 */
public final class InstallManager extends InstallManagerBase implements PackageUpdateListener, PackageRemoveListener {
    /** Error code passed to {@link PackageInstallListener#notifyInstallError} when an install failed. */
    public static final int INSTALL_FAILED_CODE = PackageInstaller.STATUS_FAILURE;
    /** requestInstall: the file went to the package installer (or its failure to the listener). */
    public static final int INSTALL_REQUESTED = 0;
    /** requestInstall: the file is missing or is no package. */
    public static final int INSTALL_NOT_STARTED = 2;

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final String PROVIDER_AUTHORITY = "com.ixvano.android.applicationmanager.download.DownloadFileProvider";

    private static InstallManager instance;

    private Context context;
    private ManagerCollector collector;
    private InstallDatabase database;
    private final PackageUpdateReceiver updateReceiver = new PackageUpdateReceiver();
    private final PackageRemoveReceiver removeReceiver = new PackageRemoveReceiver();
    private boolean initialized = false;

    /** An install handed to the package installer and not yet seen added. */
    private static final class PendingInstall {
        final String key;
        final PackageInstallListener listener;

        PendingInstall(String key, PackageInstallListener listener) {
            this.key = key;
            this.listener = listener;
        }
    }

    private final Map<String, PendingInstall> pendingInstalls = new HashMap<>();
    /** Last error by file name. */
    private final Map<String, String> errorCodes = new HashMap<>();

    private InstallManager() {
    }

    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    /** Opens the install records and starts watching packages added, changed and removed. */
    public synchronized void initialize(ManagerCollector collector) {
        LogUtil.enterMethod();
        if (initialized) {
            LogUtil.exitMethod();
            return;
        }
        this.collector = collector;
        this.context = collector.getContext();
        this.database = InstallDatabase.getInstance(context);
        updateReceiver.setListener(this);
        updateReceiver.register(context, this);
        removeReceiver.setListener(this);
        removeReceiver.register(context, database);
        initialized = true;
        LogUtil.exitMethod();
    }

    /** Stops watching packages; the records stay. */
    public synchronized void release() {
        LogUtil.enterMethod();
        if (initialized) {
            updateReceiver.unregister();
            removeReceiver.unregister();
            pendingInstalls.clear();
            initialized = false;
        }
        LogUtil.exitMethod();
    }

    private PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public boolean isInstalled(String packageName) {
        if (packageName == null || context == null) {
            return false;
        }
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The installed packages: all of them for null, else the one named.
     * @return the infos, or null when the named package is not installed
     */
    public InstalledPackageInfo[] getInstalledPackages(String packageName) {
        if (context == null) {
            return null;
        }
        if (packageName == null) {
            List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
            InstalledPackageInfo[] infos = new InstalledPackageInfo[packages.size()];
            for (int i = 0; i < infos.length; i++) {
                infos[i] = new InstalledPackageInfo(packages.get(i));
            }
            return infos;
        }
        try {
            return new InstalledPackageInfo[] {new InstalledPackageInfo(getPackageManager().getPackageInfo(packageName, 0))};
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private UpdateDatabase.UpdateDbRow[] updateRows() {
        UpdateManager updateManager = collector != null ? collector.getUpdateManager() : null;
        UpdateDatabase updateDatabase = updateManager != null ? updateManager.getDatabase() : null;
        return updateDatabase != null ? updateDatabase.query(null) : null;
    }

    /** The package name of an application id, from the install records. */
    public String findPackageName(String aplId) {
        if (database == null || aplId == null) {
            return null;
        }
        InstallDatabase.PackageInfo[] records = database.queryPackages(null, aplId);
        return (records != null && records.length > 0) ? records[0].name : null;
    }

    public String getPackageNameByAppId(String aplId) {
        return findPackageName(aplId);
    }

    /** The package name recorded for an application id (the callers look the package up by it). */
    public String getAplId(String aplId) {
        return findPackageName(aplId);
    }

    /** Whether the update records mark the package for automatic update. */
    public boolean isAutoUpdateEnabled(String packageName) {
        UpdateDatabase.UpdateDbRow[] rows = packageName == null ? null : updateRows();
        if (rows != null) {
            for (UpdateDatabase.UpdateDbRow row : rows) {
                if (packageName.equals(row.packageName)) {
                    return row.auto != 0;
                }
            }
        }
        return false;
    }

    /** The path of a downloaded file: the name as given when it exists, else looked up under the download folder. */
    public String findFilePath(String fileName) {
        if (fileName == null || context == null) {
            return null;
        }
        File file = new File(fileName);
        if (file.isAbsolute()) {
            return file.isFile() ? file.getPath() : null;
        }
        File downloads = new File(CommonUtil.getStorageDir(context), "download");
        File[] folders = downloads.listFiles();
        if (folders != null) {
            for (File folder : folders) {
                File candidate = new File(folder, fileName);
                if (candidate.isFile()) {
                    return candidate.getPath();
                }
            }
        }
        return null;
    }

    private PackageInfo archiveInfo(String filePath) {
        if (filePath == null || context == null || !new File(filePath).isFile()) {
            return null;
        }
        return getPackageManager().getPackageArchiveInfo(filePath, 0);
    }

    /** Whether the file is a package the installer can take. */
    public boolean canInstall(String filePath) {
        return archiveInfo(filePath) != null;
    }

    /** Whether the downloaded file of the key is there to install. */
    public boolean check(String fileName) {
        return canInstall(findFilePath(fileName));
    }

    public String getPackageNameByFile(String fileName) {
        PackageInfo info = archiveInfo(findFilePath(fileName));
        return info != null ? info.packageName : null;
    }

    public String resolvePackageName(String fileName) {
        return getPackageNameByFile(fileName);
    }

    /** The application label in the downloaded file, or null. */
    public String getLabel(String fileName) {
        String path = findFilePath(fileName);
        PackageInfo info = archiveInfo(path);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = info.applicationInfo;
        applicationInfo.sourceDir = path;
        applicationInfo.publicSourceDir = path;
        CharSequence label = getPackageManager().getApplicationLabel(applicationInfo);
        return label != null ? label.toString() : null;
    }

    /** Whether an install record exists for the package. */
    public boolean isPackageReady(String packageName) {
        if (database == null || packageName == null) {
            return false;
        }
        InstallDatabase.PackageInfo[] records = database.queryPackagesByName(packageName);
        return records != null && records.length > 0;
    }

    /** The package installer that takes the downloaded file, or null. */
    public String resolveInstaller(String fileName) {
        if (context == null) {
            return null;
        }
        Intent intent = installIntent(Uri.fromFile(new File(fileName == null ? "" : fileName)));
        ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
        return (info != null && info.activityInfo != null) ? info.activityInfo.packageName : null;
    }

    public synchronized String getErrorCode(String fileName) {
        return errorCodes.get(fileName);
    }

    private static Intent installIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Hands the downloaded file of a download to the package installer. The file is served by the
     * download file provider under the download's url; the listener hears when the package is added,
     * or, when the installer can't be started, of the failure ({@link #INSTALL_FAILED_CODE}).
     * @return {@link #INSTALL_REQUESTED} or {@link #INSTALL_NOT_STARTED}
     */
    public synchronized int requestInstall(String key, String fileName, PackageInstallListener listener, String url,
                                           String path) {
        LogUtil.enterMethod();
        String filePath = findFilePath(fileName);
        PackageInfo info = archiveInfo(filePath);
        if (info == null) {
            errorCodes.put(fileName, String.valueOf(INSTALL_NOT_STARTED));
            LogUtil.exitMethod();
            return INSTALL_NOT_STARTED;
        }
        // the record ties the application id to its package name
        if (database != null && !database.updateRecord(info.packageName, key)) {
            database.insertRecord(info.packageName, key);
        }
        Uri uri = new Uri.Builder().scheme("content").authority(PROVIDER_AUTHORITY).appendPath(url).build();
        try {
            context.startActivity(installIntent(uri));
        } catch (ActivityNotFoundException e) {
            LogUtil.logException(e);
            errorCodes.put(fileName, String.valueOf(INSTALL_FAILED_CODE));
            // reported as the installer reports a failure: once this request has returned
            final String packageName = info.packageName;
            new Handler(context.getMainLooper()).post(() -> listener.notifyInstallError(packageName, INSTALL_FAILED_CODE));
            LogUtil.exitMethod();
            return INSTALL_REQUESTED;
        }
        pendingInstalls.put(info.packageName, new PendingInstall(key, listener));
        errorCodes.remove(fileName);
        LogUtil.exitMethod();
        return INSTALL_REQUESTED;
    }

    /** Package added or changed: an install handed over earlier has ended. */
    @Override
    public void notifyUpdated(String packageName, boolean isInstalled) {
        PendingInstall pending;
        synchronized (this) {
            pending = pendingInstalls.remove(packageName);
        }
        if (pending != null && pending.listener != null) {
            pending.listener.notifyInstalled(pending.key, packageName);
        }
    }

    /** Package removed: its install record was deleted by the receiver. */
    @Override
    public void notifyPackageRemoved(String packageName) {
        LogUtil.logInfo("install record removed: " + packageName);
        synchronized (this) {
            pendingInstalls.remove(packageName);
        }
    }

}
