/*
 * Keeps what is known of each download, by its key, in one shared instance, and mirrors it into a
 * progress notification. Every public method locks the instance, so the entry map and each entry's
 * notification change only under that lock. Most update methods create an entry for an unknown key
 * and then call show, which builds or reuses the notification; markFinished, clearProgress and
 * completeInstall call cancel, which removes it. Nothing appears until setCollector has supplied a
 * context, because show and showMessage both need one. The installer, file and error-code maps are
 * plain lookups kept apart from the entries.
 */
package com.ixvano.android.applicationmanager.download;

import android.content.Context;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.notification.NotificationBuilder;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the progress of each download by its key and shows it in a progress notification
 * ({@link DownloadProgressNotification}); messages at the end go through {@link MessageNotifier}.
 */
public final class DownloadProgress {
    /**
     * Created on first use in getInstance under the class lock; there is never more than one.
     */
    private static DownloadProgress instance;

    /** What is known of one download. */
    private static final class Entry {
        String code;
        String title;
        String applicationName;
        String packageName;
        String url;
        long downloadedBytes;
        boolean newInstall;
        boolean forced;
        boolean downloading;
        boolean installing;
        boolean finished;
        boolean succeeded;
        boolean active;
        DownloadProgressNotification notification;
    }

    /**
     * Entries by download key; entry() adds missing ones, while markFinished, updateStatus,
     * resetProgress and showMessage leave an unknown key alone.
     */
    private final Map<String, Entry> entries = new HashMap<>();
    /** Installer package by application package. */
    private final Map<String, String> installers = new HashMap<>();
    /** Downloaded file path by title. */
    private final Map<String, String> files = new HashMap<>();
    /** Last error code by title. */
    private final Map<String, String> errorCodes = new HashMap<>();
    /**
     * Source of the context: while it is null, show posts nothing and showMessage only logs.
     */
    private ManagerCollector collector;

    private DownloadProgress() {
    }

    public static synchronized DownloadProgress getInstance() {
        if (instance == null) {
            instance = new DownloadProgress();
        }
        return instance;
    }

    public synchronized void setCollector(ManagerCollector collector) {
        this.collector = collector;
    }

    private Context getContext() {
        return collector == null ? null : collector.getContext();
    }

    /**
     * Get-or-create: a call for any new key leaves an entry behind, so hasEntry turns true even if
     * no notification was shown.
     */
    private Entry entry(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry();
            entries.put(key, entry);
        }
        return entry;
    }

    /** Starts tracking a download and shows its progress notification. */
    public synchronized void publish(String key, String code, String title, boolean newInstall, boolean forced) {
        Entry entry = entry(key);
        entry.code = code;
        entry.title = title;
        entry.newInstall = newInstall;
        entry.forced = forced;
        // Clearing finished lets show post again for a key that markFinished ended before;
        // downloading true picks the downloading text.
        entry.finished = false;
        entry.downloading = true;
        show(key, entry);
    }

    /** Tracks a download again without a new notification (taken over from an earlier run). */
    public synchronized void keepSound(String key, String code, String title, boolean newInstall, boolean forced) {
        // Sets the same fields as publish but leaves finished and downloading untouched and shows
        // nothing.
        Entry entry = entry(key);
        entry.code = code;
        entry.title = title;
        entry.newInstall = newInstall;
        entry.forced = forced;
    }

    public synchronized boolean hasEntry(String key) {
        return entries.containsKey(key);
    }

    public synchronized void setApplicationName(String key, String name) {
        entry(key).applicationName = name;
    }

    public synchronized void markDownloading(String key, boolean downloading) {
        Entry entry = entry(key);
        entry.downloading = downloading;
        show(key, entry);
    }

    public synchronized void markInstalling(String key, boolean installing) {
        Entry entry = entry(key);
        entry.installing = installing;
        if (installing) {
            // Installing already wins over downloading in the text; clearing downloading means the
            // text falls to waiting, not downloading, once installing is set back to false.
            entry.downloading = false;
        }
        show(key, entry);
    }

    /** Ends a download: the notification is removed; succeeded tells how it ended. */
    public synchronized void markFinished(String key, boolean succeeded) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return;
        }
        // Finished makes every later show return early until publish clears it; the entry stays in
        // the map, so hasEntry is still true.
        entry.finished = true;
        entry.succeeded = succeeded;
        entry.downloading = false;
        entry.installing = false;
        cancel(entry);
    }

    /** The install of the download's package has ended: the entry is done. */
    public synchronized void completeInstall(String key, String packageName) {
        // Removed first, so hasEntry is false afterwards; the package name is only written to the
        // detached entry.
        Entry entry = entries.remove(key);
        if (entry != null) {
            entry.packageName = packageName;
            cancel(entry);
        }
    }

    public synchronized void updateState(String key, boolean suspended, boolean shown) {
        Entry entry = entry(key);
        // Suspended means not downloading, which gives the waiting text and the done icon on the
        // next show.
        entry.downloading = !suspended;
        if (shown) {
            show(key, entry);
        } else {
            cancel(entry);
        }
    }

    public synchronized void updateStatus(String key, boolean active) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return;
        }
        entry.active = active;
        // Inactive removes the notification but keeps the entry; a later active call posts a new
        // one.
        if (active) {
            show(key, entry);
        } else {
            cancel(entry);
        }
    }

    public synchronized void showStatus(String key, boolean shown, boolean active) {
        // The status shows only when both flags are true, e.g. shown true and active false gives
        // updateStatus(key, false), which cancels.
        updateStatus(key, active && shown);
    }

    public synchronized void updateProgress(String key, boolean done, boolean normalPriority) {
        Entry entry = entry(key);
        // done true turns downloading off; normalPriority false sets forced to true, a flag show
        // does not read.
        entry.downloading = !done;
        entry.forced = !normalPriority;
        show(key, entry);
    }

    /**
     * Records url and byte count only; no notification is refreshed.
     */
    public synchronized void updateProgress(String key, String url, long downloadedBytes) {
        Entry entry = entry(key);
        entry.url = url;
        entry.downloadedBytes = downloadedBytes;
    }

    /** Drops the download's entry and notification. */
    public synchronized void clearProgress(String key) {
        Entry entry = entries.remove(key);
        if (entry != null) {
            cancel(entry);
        }
    }

    /** Starts the download's progress over. */
    public synchronized void resetProgress(String key) {
        Entry entry = entries.get(key);
        if (entry != null) {
            // The byte count goes back to zero and finished is cleared, so show can post again; an
            // unknown key is ignored.
            entry.downloadedBytes = 0L;
            entry.finished = false;
            entry.succeeded = false;
        }
    }

    /** Removes the progress notification and posts the message of how the download ended. */
    public synchronized void showMessage(String key, String detail, MessageNotifier.Message message, boolean active,
                                         String extra) {
        Entry entry = entries.get(key);
        if (entry != null) {
            // The entry is updated and its notification removed before the context check, so the
            // progress notification goes even when no message can be posted.
            entry.active = active;
            cancel(entry);
        }
        Context context = getContext();
        // A null message is logged under the same text as a missing context and nothing is posted.
        if (context == null || message == null) {
            LogUtil.logMessage("download progress: no context for the message of " + key);
            return;
        }
        MessageNotifier.show(context, message, MessageNotifier.USE_MESSAGE_ID, detail, null, extra);
    }

    public synchronized String getInstaller(String packageName) {
        return installers.get(packageName);
    }

    public synchronized void setInstaller(String packageName, String installer) {
        installers.put(packageName, installer);
    }

    public synchronized void registerFile(String title, String path) {
        files.put(title, path);
    }

    /** The file registered for the title, or null. */
    public synchronized String getFile(String title) {
        return files.get(title);
    }

    public synchronized String getErrorCode(String title) {
        return errorCodes.get(title);
    }

    public synchronized void putErrorCode(String title, String errorCode) {
        errorCodes.put(title, errorCode);
    }

    /**
     * Returns early without a context or once the entry is finished. The notification object is
     * kept on the entry and reused until cancel drops it.
     */
    private void show(String key, final Entry entry) {
        Context context = getContext();
        if (context == null || entry.finished) {
            return;
        }
        if (entry.notification == null) {
            entry.notification = new DownloadProgressNotification(context, key);
        }
        // Label falls back from application name to title to key, e.g. no name and title "X" gives
        // "X".
        final String name = entry.applicationName != null ? entry.applicationName
                : (entry.title != null ? entry.title : key);
        // Chosen now, so the stylist keeps this text; installing wins over downloading, which wins
        // over waiting.
        final int textId = entry.installing ? R.string.download_progress_installing
                : (entry.downloading ? R.string.download_progress_downloading : R.string.download_progress_waiting);
        // A new stylist replaces the old one on every show; the icon and no-clear flag read the
        // entry when the stylist runs.
        entry.notification.setStylist(new DownloadProgressNotification.IStylist() {
            @Override
            public boolean shouldUpdate(NotificationBuilder builder, int notificationId) {
                builder.setSmallIcon(entry.installing || entry.downloading ? android.R.drawable.stat_sys_download
                        : android.R.drawable.stat_sys_download_done);
                builder.setContentTitle(name);
                builder.setContentText2(builder.getContext().getString(textId));
                // While downloading or installing the notification cannot be cleared by the user.
                builder.setNoClear(entry.downloading || entry.installing);
                return true;
            }
        });
        entry.notification.showNotification();
    }

    private void cancel(Entry entry) {
        if (entry.notification != null) {
            entry.notification.cancelNotification();
            // Dropping the reference makes the next show create a fresh notification.
            entry.notification = null;
        }
    }
}
