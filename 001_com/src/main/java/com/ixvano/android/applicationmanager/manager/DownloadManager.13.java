package com.ixvano.android.applicationmanager.manager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import cipher.StringCipher;
import decoy.DecoyStrings;
import eventlog.EventLog;
import java.util.Iterator;
import java.util.List;

/**
 * Download manager provides various downloading operations.
 */
public class DownloadManager implements
        PackageInstallListener,
        AppManagerRoamingStateListener,
        AppManagerPhoneServiceListener,
        DownloadItemAddListener {

    private Context context = null;
    private DownloadStateHandler stateHandler;
    private DownloadQueueManager queueManager = null;
    private Downloader downloader = null;
    private SparseArray pendingItems = new SparseArray();
    private SparseArray activeItems = new SparseArray();
    private int retryCount = 0;
    private boolean paused = false;
    private DownloadItem pendingItem = null;
    private DownloadItem failedItem = null;
    private NetworkCapabilities networkCapabilities;
    private boolean roaming = false;
    private InstallManager installManager = null;
    private HistoryManager historyManager = null;
    private DownloadAutoUpdateInfo autoUpdateInfo = null;


    /**
     * Listener interface for network state change.
     */
    interface NetworkStateReceiverListener {
        void onNetworkChanged();
    }

    /**
     * Receives network state changes and defines the listener.
     */
    class NetworkStateReceiver extends BroadcastReceiver {

        private boolean connected = false;
        private NetworkStateReceiverListener listener = null;
        private Handler handler = null;

        static NetworkStateReceiverListener getListener(NetworkStateReceiver receiver) {
            return receiver.listener;
        }

        static void setConnected(NetworkStateReceiver receiver, boolean connected) {
            receiver.connected = connected;
        }

        /**
         * @return The network connection is returned. Return true if the network is connected,
         *       if not connected, return false.
         */
        public boolean isConnected() {
            return connected;
        }

        /**
         * Set Listener
         * @param listener NetworkStateReceiverListener
         */
        public void setListener(NetworkStateReceiverListener listener) {
            this.listener = listener;
        }

        /**
         * Constructor
         *
         * <p>Creates the handler that processes received broadcasts on the given looper.</p>
         */
        NetworkStateReceiver(Looper looper) {

            this.handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    NetworkStateReceiverListener stateListener = getListener(NetworkStateReceiver.this);
                    if (stateListener != null) {
                        stateListener.onNetworkChanged();
                    }
                }
            };
        }

        /**
         * Receives the broadcast and, if it carries the expected action,
         * passes it on to the handler.
         *
         * @param context Context
         * @param intent Intent.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.enterMethod();

            String action = intent.getAction();
            int actionSeed = StringCipher.seed();
            if (!StringCipher.decode(actionSeed * 4 % actionSeed != 0 ? StringCipher.decode("", 60)
                    : "", 4).equals(action)) {
                int traceSeed = StringCipher.seed();
                LogUtil.logTrace(StringCipher.decode(traceSeed * 5 % traceSeed == 0 ? ""
                        : DecoyStrings.make(77, ""), 5));
                return;
            }
            Message.obtain(handler).sendToTarget();
            LogUtil.exitMethod();
        }
    }

    /**
     * Handler which handles the state changes.
     */
    class DownloadStateHandler extends Handler {

        /**
         * Creates the handler on the looper of the current thread.
         */
        DownloadStateHandler() {
            super(Looper.myLooper());
        }

        static void dispatchStateChange(DownloadStateHandler handler, String key, int status, int speed,
                int progress, int reason) {
            handler.handleStateChange(key, status, speed, progress, reason);
        }

        /**
         * Decides from the item's result code and the key whether the item may be processed further.
         *
         * @param key The key of the item.
         * @param item The item object which corresponds to the key.
         * @return true if the item may be processed further, false otherwise.
         */
        private boolean checkDownloadState(String key, DownloadItem item) {

            int keySeed = StringCipher.seed();
            LogUtil.enterMethod(
                    StringCipher.decode(keySeed * 2 % keySeed != 0 ? StringCipher.decode("", 80) : "", 107)
                            + key);

            if (DownloadManager.getExcludedKeys().contains(key)) {
                int excludedSeed = StringCipher.seed();
                LogUtil.logTrace(StringCipher.decode(excludedSeed * 5 % excludedSeed == 0 ? ""
                        : StringCipher.decode("", 109), 50));
                return false;
            }

            boolean state = false;
            int downloadResult = item.errorCode;
            int codeSeed = StringCipher.seed();
            LogUtil.logInfo(
                    StringCipher.decode(codeSeed * 2 % codeSeed != 0 ? DecoyStrings.make(38, "") : "", 22)
                            + downloadResult);

            switch (downloadResult) {
            case 11:
            case 12:
            case 13:
            case 21:
            case 22:
            case 23:
            case 31:
            case 32:
            case 33:
            case 41:
            case 42:
            case 51:
            case 82:
                break;
            default:
                state = true;
                break;
            }

            int matchSeed = StringCipher.seed();
            if (StringCipher.decode(matchSeed * 5 % matchSeed != 0 ? DecoyStrings.make(45, "")
                    : "", 19).equals(key)) {
                int matchLogSeed = StringCipher.seed();
                LogUtil.logInfo(StringCipher.decode(matchLogSeed * 3 % matchLogSeed != 0
                        ? DecoyStrings.make(76, "") : "", 345));
                state = true;
            }

            int stateSeed = StringCipher.seed();
            LogUtil.logInfo(
                    StringCipher.decode(stateSeed * 3 % stateSeed != 0 ? DecoyStrings.make(119, "") : "", 4)
                            + state);

            if (state) {
                state = DownloadManager.getStateChecker(DownloadManager.this).check(key);
            }

            int resultSeed = StringCipher.seed();
            LogUtil.logTrace(
                    StringCipher.decode(resultSeed * 2 % resultSeed != 0 ? StringCipher.decode("", 24) : "", 1363)
                            + state);
            return state;
        }
    }


    /**
     * Cancel download with its key.
     *
     * @param keys Download key
     */
    public void cancelDownloads(List keys) {
        LogUtil.enterMethod();
        if ((keys != null) && (keys.size() != 0)) {

            DownloadItem[] items = queueManager.getItemsByStatus(
                                                                new int[] {5});
            if (items != null && items.length > 0) {
                int size = items.length;
                Iterator iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();

                    for (DownloadItem item : items) {

                        int sizeSeed = StringCipher.seed();
                        LogUtil.logInfo(StringCipher.decode(sizeSeed * 5 % sizeSeed != 0
                                ? DecoyStrings.make(101, "") : "", 80) + size);
                        if (item == null) {
                            int nullSeed = StringCipher.seed();
                            LogUtil.logInfo(StringCipher.decode(nullSeed * 5 % nullSeed != 0
                                    ? StringCipher.decode("", 34) : "", 3));
                            continue;
                        }
                        if ((key.equals(item.key))
                                || (key.equals(item.url))) {

                            if (key.equals(item.url)) {

                                key = CommonUtil.dropFirstChar(key);
                            }

                            queueManager.deleteFromDatabase(key);

                            StringBuilder cancelMessage
                                    = new StringBuilder();
                            int pathSeed = StringCipher.seed();
                            cancelMessage.append(StringCipher.decode(pathSeed * 2 % pathSeed != 0
                                            ? DecoyStrings.make(105, "") : "", 6))
                                         .append(item.path);
                            int urlSeed = StringCipher.seed();
                            cancelMessage.append(StringCipher.decode(urlSeed * 2 % urlSeed != 0
                                            ? DecoyStrings.make(2, "") : "", 21))
                                         .append(item.url);
                            LogUtil.logInfo(cancelMessage.toString());

                            //キュー状態の更新
                            updateItemProgress(item, 5, true);
                            --size;
                            break;
                        }
                    }
                }
                StringBuilder builder = new StringBuilder();
                int remainSeed = StringCipher.seed();
                builder.append(StringCipher.decode(remainSeed * 3 % remainSeed != 0
                                ? StringCipher.decode("", 22) : "", 9))
                        .append(size);
                LogUtil.logInfo(builder.toString());
                if (size == 0) {

                    int infoSeed = StringCipher.seed();
                    String infoMessage = StringCipher.decode(infoSeed * 5 % infoSeed == 0
                            ? "" : StringCipher.decode("", 38), 6);

                    LogUtil.logInfo(infoMessage);

                    EventLog log = EventLog.getInstance(context);

                    int noticeSeed = StringCipher.seed();
                    log.write(StringCipher.decode(noticeSeed * 5 % noticeSeed == 0
                            ? "" : DecoyStrings.make(8, ""), 23));
                }
            } else {
                int emptySeed = StringCipher.seed();
                LogUtil.logInfo(StringCipher.decode(emptySeed * 2 % emptySeed == 0 ? ""
                        : DecoyStrings.make(118, ""), 4));
            }
            LogUtil.exitMethod();
            return;
        }
        int noKeySeed = StringCipher.seed();
        LogUtil.logInfo(StringCipher.decode(noKeySeed * 5 % noKeySeed != 0 ? DecoyStrings.make(61, "")
                : "", 6));
        LogUtil.exitMethod();
    }

    /**
     * Reset automatic update.
     */
    public void resetAutoUpdate() {
        LogUtil.enterMethod();

        retryFailedDownloads();

        int resetSeed = StringCipher.seed();
        LogUtil.logFatal(StringCipher.decode(resetSeed * 2 % resetSeed == 0 ? ""
                : DecoyStrings.make(57, ""), 507));

        autoUpdateInfo = null;

        LogUtil.exitMethod();
    }

    /**
     * Cancels the alarms and requests again every queued item flagged 4096.
     */
    public void retryFailedDownloads() {
        LogUtil.enterMethod();

        cancelAlarm();

        cancelRetryAlarm();

        DownloadItem[] items = queueManager.getItemsByStatus(
                new int[] {2, 1});
        if (items != null) {
            int size = items.length;
            if (size > 0) {

                StringBuilder message = new StringBuilder();
                int countSeed = StringCipher.seed();
                message.append(StringCipher.decode(countSeed * 3 % countSeed == 0 ? ""
                                : DecoyStrings.make(43, ""), 95))
                        .append(size)
                        .append("");
                LogUtil.logFatal(message.toString());

                for (DownloadItem item : items) {

                    if (item.getPriority() == 4096) {
                        StringBuilder retryMessage = new StringBuilder();
                        int labelSeed = StringCipher.seed();
                        retryMessage.append(StringCipher.decode(labelSeed * 5 % labelSeed == 0 ? ""
                                        : StringCipher.decode("", 86), 315))
                                     .append(item.url);
                        int suffixSeed = StringCipher.seed();
                        retryMessage.append(StringCipher.decode(suffixSeed * 3 % suffixSeed != 0
                                ? StringCipher.decode("", 89) : "", 136));
                        LogUtil.logFatal(retryMessage.toString());
                        handleItemAction(item.url);
                        setDownloaderPaused(false);
                    }
                }
            }
        } else {
            int nullSeed = StringCipher.seed();
            LogUtil.logFatal(StringCipher.decode(nullSeed * 2 % nullSeed == 0 ? ""
                    : DecoyStrings.make(116, ""), -20));
        }
        LogUtil.exitMethod();
    }

}
