package com.ixvano.android.applicationmanager.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.firebase.EventUpdateCancel;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.storenative.MultiApplicationDownloadActivity;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.PendingIntentCompat;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener {

    private Context context = null;
    // Queue manager
    private DownloadQueueManager queueManager = null;
    private Downloader downloader = null;

    /**
     * Download item queue parameters
     */
    private SparseArray pendingItems = new SparseArray();
    private SparseArray activeItems = new SparseArray();

    // Download state
    private int downloadState = 0;
    // current item
    private DownloadItem currentItem = null;
    private int retryCount = 0;
    private boolean paused = false;
    private DownloadItem pendingItem = null;
    private long lastRequestTime = -1;
    private DownloadItem requestItem = null;
    private DownloadItem failedItem = null;
    private long lastCheckTime = -1;
    private boolean suspended = false;

    // Install manager
    private InstallManager installManager = null;
    /**
     * for Network
     */
    private boolean allowRoaming = false;
    private boolean phoneServiceAvailable = false;

    class DownloadStateHandler extends Handler {
        private boolean handleDownloadMessage2(Message msg) {

            String statusText = Integer.parseInt("0") != 0 ? null : DownloadManager.this.getStatusText(msg.what);
            LogUtil.logNotice(statusText);
            int nextMessage = msg.arg1;
            if (msg.obj != null) {
                StringBuilder sb = new StringBuilder();
                int seed = LocalizedStrings.StringDecoder.a();
                String prefix = seed * 2 % seed == 0 ? "" : LocalizedStrings.StringDecoder.b("", 44);
                sb.append(Integer.parseInt("0") != 0 ? prefix : LocalizedStrings.StringDecoder.b(prefix, 161));
                sb.append(nextMessage);
                seed = LocalizedStrings.StringDecoder.a();
                String suffix = seed * 5 % seed != 0 ? MessageStrings.StringDecoder.b(98, "") : "";
                sb.append(Integer.parseInt("0") != 0 ? suffix : LocalizedStrings.StringDecoder.b(suffix, 6));
                LogUtil.logFatal(sb.toString());

                MessageParam param = (MessageParam) msg.obj;

                MessageNotifier.Message message = param.getNotificationType();

                DownloadItem item = DownloadManager.this.queueManager.findItem(param.getTitle());
                if (item != null) {
                    String errorCode = DownloadProgress.getInstance().getErrorCode(param.getTitle());
                    if (errorCode == null) {
                        errorCode = DownloadManager.this.installManager.getErrorCode(item.fileName);
                        StringBuilder sb3 = new StringBuilder();
                        seed = LocalizedStrings.StringDecoder.a();
                        String label = seed * 2 % seed != 0 ? LocalizedStrings.StringDecoder.b("", 89) : "";
                        sb3.append(Integer.parseInt("0") != 0 ? label : LocalizedStrings.StringDecoder.b(label, 31));
                        sb3.append(errorCode);
                        seed = LocalizedStrings.StringDecoder.a();
                        String separator = seed * 5 % seed == 0 ? "" : MessageStrings.StringDecoder.b(71, "");
                        sb3.append(Integer.parseInt("0") != 0 ? separator : LocalizedStrings.StringDecoder.b(separator, 3));
                        sb3.append(item.fileName);
                        LogUtil.logInfo(sb3.toString());
                        DownloadProgress.getInstance().putErrorCode(param.getTitle(), errorCode);
                    }
                    // The cancel event is skipped only for this error code on a cancel notification
                    if (errorCode == null || !errorCode.equals(LocalizedStrings.StringDecoder.b((seed = LocalizedStrings.StringDecoder.a()) * 2 % seed != 0 ? MessageStrings.StringDecoder.b(88, "") : "", 5)) || param.getNotificationType() != MessageNotifier.Message.CANCELED) {
                        new EventUpdateCancel(item.path, item.key, DownloadManager.this.getMessageForCode(item.errorCode), LocalizedStrings.StringDecoder.b((seed = LocalizedStrings.StringDecoder.a()) * 5 % seed == 0 ? "" : LocalizedStrings.StringDecoder.b("", 87), 735)).send(DownloadManager.this.context);
                    }
                }
                if (msg.arg2 == 1) {
                    DownloadManager.this.queueManager.deleteFromDatabase(param.getTitle());
                }
                if (nextMessage > 0) {
                    Message.obtain(DownloadManager.this.stateHandler, nextMessage).sendToTarget();
                }

                String text = Integer.parseInt("0") != 0 ? null : DownloadManager.this.context.getString(message.getTextResId());
                notifyStatus(param.getPackageName(), param.getId(), param.getPriority(), param.getProgress(), param.getFlags(), DownloadManager.this.resolveMessageCode(message, param.getId()), text, param.getDescription(), param.getMessage());

                if (param.getCount().intValue() == 1 && param.getToken() != null) {
                    seed = LocalizedStrings.StringDecoder.a();
                    String logText = seed * 4 % seed != 0 ? LocalizedStrings.StringDecoder.b("", 111) : "";
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? LocalizedStrings.StringDecoder.b(logText, 3) : logText);
                    Intent intent = new Intent(DownloadManager.this.context, MultiApplicationDownloadActivity.class);
                    seed = LocalizedStrings.StringDecoder.a();
                    intent.putExtra(LocalizedStrings.StringDecoder.b(seed * 3 % seed != 0 ? MessageStrings.StringDecoder.b(69, "") : "", 87), param.getToken());
                    if (Integer.parseInt("0") == 0) {
                        intent.setFlags(268468224);
                    }
                    MessageNotifier.show(Integer.parseInt("0") != 0 ? null : DownloadManager.this.context, Integer.parseInt("0") != 0 ? null : MessageNotifier.Message.MULTI_DOWNLOAD, 0, null, Integer.parseInt("0") != 0 ? null : PendingIntentCompat.getActivity(DownloadManager.this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }

                seed = LocalizedStrings.StringDecoder.a();
                LogUtil.logExit(LocalizedStrings.StringDecoder.b(seed * 4 % seed == 0 ? "" : MessageStrings.StringDecoder.b(124, ""), 5));
                return true;
            }
            int seed = LocalizedStrings.StringDecoder.a();
            LogUtil.logExit(LocalizedStrings.StringDecoder.b(seed * 2 % seed == 0 ? "" : MessageStrings.StringDecoder.b(82, ""), -8));
            return false;
        }

    }

    private DownloadStateHandler stateHandler;
    private ApplicationManager applicationManager;
}
