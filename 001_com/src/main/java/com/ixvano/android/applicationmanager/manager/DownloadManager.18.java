package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventUpdateComplete;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import java.util.List;
import java.util.Timer;

/**
 * This class manages application download and auto update operations.
 */
public class DownloadManager
        implements PackageInstallListener,
                   AppManagerRoamingStateListener,
                   AppManagerPhoneServiceListener,
                   DownloadItemAddListener {

    private Context context = null;
    private DownloadQueueManager queueManager = null;
    private Downloader downloader = null;
    private SparseArray pendingItems = new SparseArray<>();
    private SparseArray activeItems = new SparseArray<>();
    private static final List itemList;
    private int downloadState = 0;
    private DownloadStateHandler stateHandler;
    private NetworkCapabilities networkCapabilities;
    private DownloadItem currentItem = null;
    private boolean paused = false;
    private long lastRequestTime = -1L;
    private DownloadItem pendingItem2 = null;
    private DownloadItem updatingItem = null;
    private DownloadItem failedItem = null;
    private InstallManager installManager = null;
    private HistoryManager historyManager = null;
    private boolean phoneServiceAvailable = false;
    private Timer timer = null;
    private boolean active = false;

    class DownloadStateHandler extends Handler {

        private boolean handleDownloadResult(final Message message) {
            LogUtil.enterMethod();
            // The finished item is read from the manager's pending slot before that slot is
            // cleared below; a null item here would fail at the first field access.
            final DownloadItem item = getPendingItem2(DownloadManager.this);
            //Delete download task from database
            getQueueManager(DownloadManager.this).deleteFromDatabase(item.downloadKey);
            // The next-item slot is cleared before the status is reported, so the state message
            // sent below never sees a stale item.
            setNextItem(DownloadManager.this, null);

            // item.status holds the download status code
            switch (item.status) {
                // Status 256 is the only code reported to DownloadProgress with false; 1, 16, 272,
                // 512 and 4096 report true, and any other code leaves progress untouched.
                case 256:
                    DownloadProgress.getInstance().updateStatus(item.downloadKey, false);
                    break;

                case 1:
                case 16:
                case 272:
                case 512:
                    DownloadProgress.getInstance().updateStatus(item.downloadKey, true);
                    break;

                // Status 4096 also removes the package from the auto update info, and the update
                // run is finished only once that count reaches zero or below.
                case 4096:
                    DownloadProgress.getInstance().updateStatus(item.downloadKey, true);

                    if (getAutoUpdateInfo(DownloadManager.this) != null) {
                        getAutoUpdateInfo(DownloadManager.this).removeApplication(item.packageName);
                        int count = getAutoUpdateInfo(DownloadManager.this)
                                .getApplicationCount();

                        // A count of zero or less means this was the last application in the auto
                        // update set.
                        if (count <= 0) {
                            LogUtil.logFatal(TextCodec.Decoder.decode("vmmunly\u007fk%a!,)5*\"<,", -73));

                            if (getUpdateManager(DownloadManager.this) != null) {
                                // The update finishes only when an update manager exists;
                                // otherwise the case is logged and nothing more happens.
                                getUpdateManager(DownloadManager.this)
                                        .finishUpdate(-1,-1);
                            } else {
                                LogUtil.logVerbose(TextCodec.Decoder.decode("e\\zomykBq\u007fstqg6ymuv:", 8));
                            }
                        } else {
                            LogUtil.logFatal(TextCodec.Decoder.decode(
                                    "ziiqj0%#7!e'78%#(-9' >q7+=&\"w!<.", 187));
                        }
                    } else {
                        LogUtil.logVerbose(TextCodec.Decoder.decode("nEprh]ynjxhGav~2}ayz79", 3));
                    }

                    break;

                default:
                    break;
            }

            // The state message always goes out after the switch, whatever the status code was.
            sendMessageDownloadState(item.packageName, item.status, 4, 4, 0);

            // What 6 asks of the handler is not defined in this code; the message goes to the same
            // state handler once the result is recorded.
            final Message msg = Message.obtain(getStateHandler(DownloadManager.this), 6);
            msg.sendToTarget();

            // The network kind is computed once and used for both the log line and the analytics
            // event, so the two always agree.
            String cellularStateStr = (CommonUtil.isCellularNetworkConnected(getContext(DownloadManager.this)))
                    ? TextCodec.Decoder.decode("f{u}", 1457)
                    : TextCodec.Decoder.decode("jnfl", 6);

            LogUtil.logInfo(TextCodec.Decoder.decode("Ec}{q}~3wz{gt|n~2=}p./' 0,))\u001b=+?9>nrp", 44)
                    + cellularStateStr);
            // The result code is turned into a message text before it goes into the
            // update-complete event.
            CustomEvent event =
                    new EventUpdateComplete(item.appName,
                            item.downloadKey,
                            item.versionName,
                            getMessageForCode(DownloadManager.this, item.resultCode),
                            cellularStateStr);
            event.logEvent(getContext(DownloadManager.this));

            LogUtil.exitMethod();
            return true;
        }

        /**
         * Clears queued tasks whose status is 1 or 2, then resets roaming, the downloader, network
         * handling and auto update in that order.
         */
        private boolean handleStateReset(final Message message) {
            LogUtil.enterMethod();
            getQueueManager(DownloadManager.this).deleteByStatus(new int[]{
                    1,
                    2
            });
            updateRoamingFor(getOuterManager(), false);
            releaseDownloaderFor(DownloadManager.this);
            onNetworkAvailable(DownloadManager.this);
            resetAutoUpdate();

            LogUtil.exitMethod();
            return true;
        }
    }

}
