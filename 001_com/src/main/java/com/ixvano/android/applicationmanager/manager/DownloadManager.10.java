package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.firebase.EventUpdateComplete;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NotificationTriggerError;
import java.util.LinkedList;
import java.util.Queue;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener {
    private DownloadStateHandler handler;

    private Context context = null;

    private DownloadQueueManager queueManager = null;

    private Downloader downloader = null;

    private SparseArray activeItems = new SparseArray<>();

    private int downloadState = 0;

    private DownloadItem currentItem = null;

    private int retryCount = 0;

    private boolean paused = false;

    private DownloadItem pendingItem = null;

    private DownloadItem pendingItem2 = null;

    private DownloadItem updatingItem = null;

    private DownloadItem failedItem = null;

    private long lastCheckTime = -1L;

    private boolean roaming = false;

    private InstallManager installManager = null;

    private HistoryManager historyManager = null;

    private boolean initialized = false;

    private boolean allowMobileData = false;

    private boolean allowRoaming = false;

    private boolean autoUpdateEnabled = false;

    // Queues a single package download and records the network permissions when the queue accepts it.
    public synchronized boolean enqueueDownload(int priority, String updateKey, String updateVersion,
                                                boolean userSelect, boolean isMobileNetwork, boolean isAppUpdate, int format) {
        LogUtil.enterMethod(KeyedText.Decoder.decode(4, "") + format);
        if (!initialized) {
            LogUtil.logMessage(KeyedText.Decoder.decode(-17, ""));
            return false;
        }
        if(null==updateKey || null==updateVersion || 0 == priority) {
            return false;
        }
        LogUtil.logFatal(KeyedText.Decoder.decode(60, "") + priority + KeyedText.Decoder.decode(-72, "") + updateKey + "" + updateVersion + "");
        Message.obtain(this.handler, 2).sendToTarget();

        Queue<Pair<String, String>> downloadParam = new LinkedList<>();
        downloadParam.add(new Pair<>(updateKey, updateVersion));
        Queue<Pair<String, Integer>> installParam = new LinkedList<>();
        installParam.add(new Pair<>(updateKey, 0));

        if (queueManager.enqueue(downloadParam, priority, this, null, null, null, format, 0, installParam, false)) {
            LogUtil.logInfo(KeyedText.Decoder.decode(137, ""));
            allowMobileData = userSelect;
            allowRoaming = isMobileNetwork;
            autoUpdateEnabled = isAppUpdate;
        }
        LogUtil.exitMethod();

        return true;
    }

    @Override
    public void notifyInstallError(String packageName, int errorCode) {
        if (!initialized) {
            LogUtil.logMessage(MaskedText.Decoder.decode("", 3));
            return;
        }
        DownloadItem item = pendingItem;
        LogUtil.logInfo(MaskedText.Decoder.decode("", 63) + errorCode + "");
        if (item.packageName.equals(packageName)) {
            pendingItem = null;
            MessageParam param = new MessageParam(item);
            param.status = 4;
            param.reason = 9;
            LogUtil.logInfo(MaskedText.Decoder.decode("", 5) + describeState(6));
            LogUtil.logDebug(MaskedText.Decoder.decode("", 36) + param.result
                    + MaskedText.Decoder.decode("", 3) + item.statusCode);
            if (errorCode == InstallManager.INSTALL_FAILED_CODE) {
                MessageNotifier.Message message;
                if (item.itemType.intValue() == 2) {
                    if (item.statusCode.intValue() == 272) {
                        message = MessageNotifier.Message.UPDATE_INSTALL_ERROR_SPECIFIC;
                    } else {
                        message = MessageNotifier.Message.UPDATE_INSTALL_ERROR;
                    }
                } else {
                    message = MessageNotifier.Message.INSTALL_ERROR;
                }
                // The installer is cached per package; resolve and cache it when missing.
                String installer = DownloadProgress.getInstance().getInstaller(packageName);
                if (installer == null) {
                    installer = installManager.resolveInstaller(item.filePath);
                    LogUtil.enterMethod(MaskedText.Decoder.decode("", 2809) + installer
                            + MaskedText.Decoder.decode("", 64) + item.filePath);
                    DownloadProgress.getInstance().setInstaller(packageName, installer);
                }
                if (installer != null) {
                    if (installer.equals(MaskedText.Decoder.decode("", 17))
                            && MessageNotifier.Message.UPDATE_INSTALL_ERROR.equals(message)) {
                        LogUtil.logInfo(MaskedText.Decoder.decode("", 1353));
                        message = MessageNotifier.Message.INSTALL_ERROR;
                        String connectionLabel;
                        if (CommonUtil.isWifiConnected(this.context)) {
                            connectionLabel = MaskedText.Decoder.decode("", 153);
                        } else {
                            connectionLabel = MaskedText.Decoder.decode("", -86);
                        }
                        LogUtil.enterMethod(MaskedText.Decoder.decode("", -77) + connectionLabel);
                        HistoryManager history = this.historyManager;
                        if (history != null) {
                            history.addUpdateHistory(item.appName, item.packageName, installer, item.appId);
                        } else {
                            LogUtil.logMessage(MaskedText.Decoder.decode("", 867));
                        }
                        new EventUpdateComplete(item.appId, item.packageName, item.versionName,
                                describeType(item.kind), connectionLabel).send(this.context);
                    }
                }
                String trigger;
                if (MessageNotifier.Message.UPDATE_INSTALL_ERROR.equals(message)) {
                    trigger = NotificationTriggerError.Terminal.withDetail(MaskedText.Decoder.decode("", 1209));
                } else {
                    trigger = null;
                }
                param.setMessage(trigger);
                showNotification(param, 6, message, true);
            } else {
                MessageNotifier.Message message = item.itemType.intValue() == 2
                        ? MessageNotifier.Message.UPDATE_ERROR_OTHER
                        : MessageNotifier.Message.INSTALL_ERROR_OTHER;
                param.setMessage(NotificationTriggerError.SOther.withDetail(MaskedText.Decoder.decode("", 4)));
                showNotification(param, 6, message, true);
            }
            processNext();
            return;
        }
        LogUtil.enterMethod(MaskedText.Decoder.decode("", -93));
    }
}
