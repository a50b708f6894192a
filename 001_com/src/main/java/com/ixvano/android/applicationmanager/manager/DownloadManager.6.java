package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.DcmApplicationInfo;
import com.ixvano.android.applicationmanager.DcmApplicationInfo2;
import com.ixvano.android.applicationmanager.DcmDownloadProgressInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NetworkCallbackCompat;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class DownloadManager
        implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener,
        DownloadItemAddListener {
    private static final int DOWNLOAD_STATE_IDLE = 0;

    private Context context = null;

    private DownloadStateHandler stateHandler;

    private DownloadQueueManager queueManager = null;

    private Downloader downloader = null;

    private SparseArray pendingItems = new SparseArray<>();

    private int downloadState = DOWNLOAD_STATE_IDLE;

    private DownloadItem currentItem = null;

    private int retryCount = 0;

    private boolean paused = false;

    private long lastRequestTime = -1L;

    private DownloadItem pendingItem = null;

    private DownloadItem failedItem = null;

    private long lastCheckTime = -1L;

    private HistoryManager historyManager = null;

    private UpdateManager updateManager = null;

    private boolean initialized = false;

    private String pendingTag;

    private boolean allowMobileData = false;

    private Timer timer = null;

    private NetworkStateReceiver networkReceiver = null;

    private NetworkCapabilities networkCapabilities;

    private NetworkCallbackCompat networkCallback = new NetworkCallbackCompat();

    static NetworkCapabilities getNetworkCapabilities(DownloadManager manager) {
        return manager.networkCapabilities;
    }

    static NetworkStateReceiver getNetworkReceiver(DownloadManager manager) {
        return manager.networkReceiver;
    }

    private void releaseResources() {
        LogUtil.enterMethod();
        downloadState = DOWNLOAD_STATE_IDLE;
        if (timer != null) {
            LogUtil.logFatal(decoder.TextDecoder.decode("", 301));
            timer.cancel();
            timer = null;
        }
        lastRequestTime = -1L;
        pendingItem = null;
        if (networkReceiver != null) {
            networkReceiver.setListener(null);
            networkCallback.unregister(networkReceiver);
            networkReceiver = null;
        }
        LogUtil.exitMethod();
    }

    private DcmDownloadProgressInfo buildProgressInfo(DownloadItem item) {
        // state 2: the item is being handled by the downloader, which reports live progress
        if (item.state.intValue() == 2 && downloader != null) {
            return new DcmDownloadProgressInfo(downloader.getUrl(), downloader.getDownloadedBytes(),
                    downloader.getTotalBytes());
        } else {
            return new DcmDownloadProgressInfo(item.url, -1L, -1L);
        }
    }

    private void resetPendingItem() {
        LogUtil.enterMethod();
        failedItem = null;
        lastCheckTime = -1L;
        LogUtil.exitMethod();
    }

    private boolean setDownloaderPaused(boolean value) {
        LogUtil.enterMethod();
        if (downloader == null) {
            LogUtil.exitMethod();
            return false;
        }
        downloader.cancel(value);
        if (currentItem == null) {
            LogUtil.exitMethod();
            return false;
        }
        if (!value) {
            releaseDownloader();
        }
        LogUtil.exitMethod();
        return true;
    }

    public void shutdown() {
        LogUtil.enterMethod();
        initialized = false;
        stateHandler.removeMessages(11);
        stateHandler.removeMessages(14);
        stateHandler.removeMessages(8);
        stateHandler.removeMessages(9);
        stateHandler.removeMessages(5);
        stateHandler.removeMessages(4);
        stateHandler.removeMessages(3);
        stateHandler.removeMessages(1);
        stateHandler.removeMessages(2);
        stateHandler.removeMessages(12);
        stateHandler.removeMessages(7);
        stateHandler.removeMessages(6);
        stateHandler.removeMessages(13);
        stateHandler.removeMessages(10);
        stateHandler.removeMessages(16);
        stateHandler.removeMessages(18);
        stateHandler.removeMessages(19);
        if (downloader != null) {
            downloader.cancel(true);
        }
        queueManager.getLooper().quit();
        LogUtil.exitMethod();
    }

    public boolean isQueueReady() {
        if (!initialized) {
            LogUtil.logMessage(codec.TextCodec.decode(4, ""));
            return false;
        }
        return queueManager.hasPending();
    }

    public void checkForUpdates() {
        LogUtil.logNotice(decoder.TextDecoder.decode("", 21));
        if (updateManager != null) {
            resetAutoUpdate();
            updateManager.showUpdateNotification(-1, -1);
        } else {
            LogUtil.logVerbose(decoder.TextDecoder.decode("", -98));
        }
        LogUtil.exitMethod();
    }

    public boolean validateItems(List<String> keys) {
        LogUtil.enterMethod();
        if (!initialized) {
            LogUtil.logInfo(codec.TextCodec.decode(3, ""));
            return false;
        }
        Map<String, DownloadItem> items = queueManager.getItemMap();
        boolean result = true;
        if (keys != null && keys.size() != 0) {
            if (items.isEmpty()) {
                LogUtil.logInfo(codec.TextCodec.decode(-100, ""));
                return false;
            }
            for (String key : keys) {
                for (Map.Entry<String, DownloadItem> entry : items.entrySet()) {
                    DownloadItem item = entry.getValue();
                    if (key.equals(item.key) || key.equals(item.url)) {
                        // state 5: download finished
                        if (item.getState() != 5) {
                            LogUtil.logInfo(codec.TextCodec.decode(74, ""));
                            result = false;
                        }
                        StringBuilder details = new StringBuilder();
                        details.append(codec.TextCodec.decode(-77, ""));
                        details.append(item.path);
                        details.append(codec.TextCodec.decode(-46, ""));
                        details.append(item.key);
                        details.append(codec.TextCodec.decode(105, ""));
                        details.append(item.url);
                        details.append(codec.TextCodec.decode(3, ""));
                        details.append(item.getState());
                        LogUtil.logInfo(details.toString());
                        break;
                    }
                }

                if (!result) {
                    StringBuilder details = new StringBuilder();
                    details.append(codec.TextCodec.decode(5, ""));
                    details.append(key);
                    LogUtil.logInfo(details.toString());
                    break;
                }
            }
        } else {
            LogUtil.logInfo(codec.TextCodec.decode(3, ""));
            return false;
        }

        StringBuilder details = new StringBuilder();
        details.append(codec.TextCodec.decode(48, ""));
        details.append(result);
        LogUtil.logTrace(details.toString());
        return result;
    }

    public String findItemField(String key) {
        if (!initialized) {
            LogUtil.logMessage(codec.TextCodec.decode(-14, ""));
            return null;
        }
        DownloadItem item = queueManager.findItem(key);
        if (item != null) {
            return item.fileName;
        } else {
            return null;
        }
    }

    public DcmApplicationInfo[] getApplicationInfos(String template) {
        LogUtil.enterMethod();

        return DcmApplicationInfo2.convertDcmApplicationInfo(getApplicationInfos2(template));
    }
}
