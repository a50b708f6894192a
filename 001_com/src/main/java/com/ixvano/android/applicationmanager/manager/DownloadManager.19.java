package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import codec.KeyDecoder;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NotificationTriggerError;
import java.util.List;
import java.util.Map;
import strings.StringDecoder;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener {
    private static final List TARGETS;
    private DownloadStateHandler stateHandler;
    private NetworkCapabilities networkCapabilities;
    private Context context = null;
    private DownloadQueueManager queueManager = null;
    private Downloader downloader = null;
    private SparseArray entries = new SparseArray<>();
    private int counter = 0;
    private DownloadItem downloadingItem = null;
    private int status = 0;
    private boolean suspended = false;
    private DownloadItem nextItem = null;
    private DownloadItem targetItem = null;
    private DownloadItem savedItem = null;
    private DownloadItem heldItem = null;
    private long timestamp = -1L;
    private boolean running = false;
    private InstallManager installManager = null;
    private HistoryManager historyManager = null;
    private boolean restricted = false;
    private boolean deferred = false;
    private Map lookupMap = null;
    private NetworkStateReceiver networkStateReceiver = null;

    class DownloadStateHandler extends Handler {


        private boolean handleDownloadRequest2(Message msg) {
            LogUtil.enterMethod();
            DownloadItem activeItem = getPendingItem2(DownloadManager.this);
            String downloadItemKey = null;
            if (activeItem != null) {
                LogUtil.logFatal(StringDecoder.decode("", 3));
                notifyPendingUpdateFor(DownloadManager.this);
                LogUtil.exitMethod();
                return true;
            }
            if (getLastItem(DownloadManager.this) != null) {
                downloadItemKey = getLastItem(DownloadManager.this).key;
            }
            LogUtil.logFatal(StringDecoder.decode("", 6) + downloadItemKey);
            DownloadItem downloadItem = getQueueManager(DownloadManager.this).findItemByUrl(downloadItemKey);
            if (downloadItem == null) {
                //try to download an item but cannot find it in queue!
                LogUtil.logFatal(StringDecoder.decode("", -34));
                LogUtil.exitMethod();
                return true;
            }
            boolean deleted = getQueueManager(DownloadManager.this).deleteItem(downloadItem.url, true);
            if (deleted) {
                LogUtil.logFatal(StringDecoder.decode("", 1599));
                notifyPendingUpdateFor(DownloadManager.this);
                Message.obtain(getStateHandler(DownloadManager.this), 6).sendToTarget();
                updateItemProgressFor(DownloadManager.this, downloadItem, 3, true);
                LogUtil.exitMethod();
                return true;
            }
            MessageParam messageParam = createMessageParam(DownloadManager.this, downloadItem, 3, 6);
            if (messageParam == null) {
                LogUtil.logVerbose(StringDecoder.decode("", 6));
                notifyPendingUpdateFor(DownloadManager.this);
                LogUtil.exitMethod();
                return false;
            }

            String fileName = getInstallManager(DownloadManager.this).getLabel(downloadItem.fileName);
            LogUtil.logFatal(StringDecoder.decode("", 214));
            setNextItem(DownloadManager.this, downloadItem);
            if (checkDownloadState(fileName, downloadItem) != true) {
                getPendingItem2(DownloadManager.this).setStatus(4);
                LogUtil.logFatal(StringDecoder.decode("", 66));
                Integer priority2 = downloadItem.priority;
                if (priority2 == null) {
                    priority2 = Integer.valueOf(1);
                }
                String key = downloadItem.key;
                if (1 == priority2
                        || 16 == priority2
                        || 272 == priority2
                        || 512 == priority2
                        || 4096 == priority2) {
                    DownloadProgress.getInstance().resetProgress(key);
                }
                int install = getInstallManager(DownloadManager.this).requestInstall(key, downloadItem.fileName, getInstance2(), downloadItem.url, downloadItem.path);
                if (install == 2) {
                    LogUtil.logVerbose(StringDecoder.decode("", 6));
                    setNextItem(DownloadManager.this, null);
                    messageParam = new MessageParam(downloadItem);
                    messageParam.setLabel(fileName);
                    MessageParam.setProgress(messageParam, 3);
                    MessageParam.setPriority(messageParam, 9);
                    MessageNotifier.Message msg2 = MessageNotifier.Message.INSTALL_NOT_STARTED;
                    String errorMessage = StringDecoder.decode("", 4);
                    messageParam.setMessage(NotificationTriggerError.SOther.formatMessage(errorMessage));
                    dispatchMessageParam(DownloadManager.this, messageParam, 6, msg2, true);
                    notifyPendingUpdateFor(DownloadManager.this);
                    LogUtil.exitMethod();
                    return true;
                } else if (install != 0) {
                    LogUtil.logVerbose(StringDecoder.decode("", 84));
                    setNextItem(DownloadManager.this, null);
                    messageParam = new MessageParam(downloadItem);
                    MessageParam.setProgress(messageParam, 3);
                    MessageParam.setPriority(messageParam, 9);
                    MessageNotifier.Message msg2;
                    Integer status = downloadItem.progress;
                    if (status == 2) {
                        msg2 = MessageNotifier.Message.INSTALL_ERROR_DOWNLOADED;
                    } else {
                        msg2 = MessageNotifier.Message.INSTALL_ERROR;
                    }
                    String erroMsg;
                    erroMsg = StringDecoder.decode("", 1045);
                    messageParam.setMessage(NotificationTriggerError.SOther.formatMessage(erroMsg));

                    dispatchMessageParam(DownloadManager.this, messageParam, 6, msg2, true);
                    notifyPendingUpdateFor(DownloadManager.this);
                    LogUtil.exitMethod();
                    return true;
                }
                notifyListeners(downloadItem.url, priority2, 3, 3, 4);
            } else {
                Message targetDownloadState = Message.obtain(getStateHandler(DownloadManager.this), 11, downloadItem.key);
                targetDownloadState.sendToTarget();
                LogUtil.logFatal(StringDecoder.decode("", 77) + fileName + StringDecoder.decode("", 6) + downloadItem.path);
            }
            LogUtil.logTrace(StringDecoder.decode("", 1813));
            return true;
        }

        private boolean handleQueueUpdate(Message msg) {
            DownloadItem currentItem = getActiveItem(DownloadManager.this);
            if (getCurrentItem(DownloadManager.this) == null && getActiveItem(DownloadManager.this) == null) {
                //no download item is active.
                stopStateFor(DownloadManager.this);
                return true;
            }

            // the active item differs from the current one: continue with the current item
            if (currentItem == null || currentItem.isSameKey(getCurrentItem(DownloadManager.this)) != true) {
                LogUtil.logFatal(KeyDecoder.decode(42, ""));
                onNetworkAvailable(DownloadManager.this);
                currentItem = getCurrentItem(DownloadManager.this);
                notifyListeners(currentItem.url, currentItem.priority, 6, 2, 1);
            }

            if (getQueueManager(DownloadManager.this).deleteItem(currentItem.url, true)) {
                LogUtil.logFatal(KeyDecoder.decode(140, ""));
                updateItemProgressFor(DownloadManager.this, currentItem, 1, true);
                return true;
            } else {
                stopStateFor(DownloadManager.this);
                return true;
            }
        }

    }

}
