package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class DownloadManager
    implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener
{
    interface NetworkStateReceiverListener
    {
        void onNetworkChanged();
    }

    private DownloadStateHandler stateHandler;
    private Context context = null;
    private DownloadQueueManager queueManager = null;
    private Downloader downloader = null;
    private SparseArray itemsByKey = new SparseArray<>();
    private SparseArray requestsByKey = new SparseArray<>();
    private int state = 0;
    private DownloadItem currentItem = null;
    private int errorCount = 0;
    private boolean downloading = false;
    private DownloadItem waitingItem = null;
    private long waitingSince = -1L;
    private DownloadItem lastItem = null;
    private DownloadItem nextItem = null;
    private DownloadItem retryItem = null;
    private long retryAt = -1L;
    private boolean roaming = false;
    private InstallManager installManager = null;
    private HistoryManager historyManager = null;
    private UpdateManager updateManager = null;
    private ProvisioningManager provisioningManager = null;
    private boolean suspended = false;

    class DownloadStateHandler extends Handler
    {
        private DownloadManager getOwner()
        {
            return DownloadManager.this;
        }

        @Override
        public void handleMessage(Message msg)
        {
            boolean suc = true;
            DownloadManager manager = DownloadManager.this;
            LogUtil.logNotice(Integer.parseInt("0") != 0 ? null : DownloadManager.getStatusText(manager, msg.what));
            if (!DownloadManager.isWifiConnected(DownloadManager.this))
            {
                int seed = 1;
                int divisor;
                int index;
                if (Integer.parseInt("0") != 0)
                {
                    divisor = 1;
                    index = 1;
                }
                else
                {
                    seed = TextTable.Reader.seed();
                    index = 1683;
                    divisor = seed;
                }
                LogUtil.logMessage(TextTable.Reader.read(index,
                        seed * 3 % divisor == 0 ? "" : AltTextTable.Reader.read("", 125)));
                return;
            }
            try
            {
                switch (msg.what)
                {
                    case 1:
                        if (startNextDownload(msg))
                            break;
                        suc = false;
                        break;
                    case 2:
                        if (handleDownloadMessage(msg))
                            break;
                        suc = false;
                        break;
                    case 3:
                        if (processMessage2(msg))
                            break;
                        suc = false;
                        break;
                    case 4:
                        if (handleDownloadError(msg))
                            break;
                        suc = false;
                        break;
                    case 5:
                        if (processMessage(msg))
                            break;
                        suc = false;
                        break;
                    case 6:
                        if (handleDownloadRequest2(msg))
                            break;
                        suc = false;
                        break;
                    case 7:
                        if (handleDownloadResult(msg))
                            break;
                        suc = false;
                        break;
                    case 8:
                        if (handleCancelCurrent(msg))
                            break;
                        suc = false;
                        break;
                    case 9:
                        if (handleItemRemoval(msg))
                            break;
                        suc = false;
                        break;
                    case 10:
                        if (processDownloadMessage(msg))
                            break;
                        suc = false;
                        break;
                    case 11:
                        if (handleDownloadRequest(msg))
                            break;
                        suc = false;
                        break;
                    case 12:
                        if (handleStateReset(msg))
                            break;
                        suc = false;
                        break;
                    case 13:
                        if (handleDownloadMessage2(msg))
                            break;
                        suc = false;
                        break;
                    case 14:
                        if (processQueuedDownloads(msg))
                            break;
                        suc = false;
                        break;
                    case 15:
                        if (handleStateUpdate(msg))
                            break;
                        suc = false;
                        break;
                    case 16:
                        if (handleQueueUpdate(msg))
                            break;
                        suc = false;
                        break;
                    case 17:
                        if (cleanUpDownloads(msg))
                            break;
                        suc = false;
                        break;
                    case 18:
                        if (startDownloadService(msg))
                            break;
                        suc = false;
                        break;
                    case 19:
                        if (removeScheduledStart(msg))
                            break;
                        suc = false;
                        break;
                    default:
                    {
                        int seed;
                        int divisor;
                        int index;
                        if (Integer.parseInt("0") != 0)
                        {
                            seed = 1;
                            divisor = 1;
                            index = 1;
                        }
                        else
                        {
                            seed = TextTable.Reader.seed();
                            divisor = seed;
                            index = 3;
                        }
                        LogUtil.logMessage(TextTable.Reader.read(index,
                                seed * 4 % divisor != 0 ? AltTextTable.Reader.read("", 60) : ""));
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                int seed = 1;
                int index = 3;
                if (Integer.parseInt("0") != 0)
                {
                    index = 1;
                }
                else
                {
                    seed = TextTable.Reader.seed();
                }
                LogUtil.logErrorWithException(TextTable.Reader.read(index,
                        seed * 2 % seed == 0 ? "" : AltTextTable.Reader.read("", 28)), e);
                suc = false;
            }
            if (!suc)
            {
                LogUtil.logVerbose(DownloadManager.getStatusText(DownloadManager.this, msg.what));
                cleanUp();
            }
            LogUtil.exitMethod();
        }
    }

    private static class MessageParam
    {
        private int id = -1;
        private String label;
        private MessageNotifier.Message notificationType;
        private String packageName = null;
        private int priority = -1;
        private int progress = 0;
        private Integer count;
        private String description;
        private String token;
        private String message;
        private String title = null;
        private String url = null;
        private int flags = 0;

        MessageParam(int ID, String pkg, String name, String path, Integer retryCount, String contentUrl)
        {
            MessageNotifier.Message msg = MessageNotifier.Message.G;
            description = null;
            label = null;
            packageName = pkg;
            id = ID;
            title = name;
            url = path;
            notificationType = msg;
            count = retryCount;
            token = contentUrl;
            message = null;
        }

        MessageParam(DownloadItem item)
        {
            this(item.priority.intValue(), item.key, item.url, item.path, item.retryCount, item.contentUrl);
        }

        static int getPriority(MessageParam param)
        {
            return param.priority;
        }

        static String getTitle(MessageParam param)
        {
            return param.title;
        }

        static Integer getCount(MessageParam param)
        {
            return param.count;
        }

        static int getProgress(MessageParam param)
        {
            return param.progress;
        }

        static String getDescription(MessageParam param)
        {
            return param.description;
        }

        static String getMessage(MessageParam param)
        {
            return param.message;
        }

        static String getPackageName(MessageParam param)
        {
            return param.packageName;
        }

        static String getLabel(MessageParam param)
        {
            return param.label;
        }

        static int getId(MessageParam param)
        {
            return param.id;
        }

        static String getToken(MessageParam param)
        {
            return param.token;
        }

        static void setPriority(MessageParam param, int v)
        {
            param.priority = v;
        }

        static void setProgress(MessageParam param, int v)
        {
            param.progress = v;
        }

        static void setNotificationType(MessageParam param, MessageNotifier.Message v)
        {
            param.notificationType = v;
        }

        static MessageNotifier.Message getNotificationType(MessageParam param)
        {
            return param.notificationType;
        }

        static int getFlags(MessageParam param)
        {
            return param.flags;
        }

        void setLabel(String v)
        {
            label = v;
        }

        void setDescription(String v)
        {
            description = v;
        }

        void setMessage(String v)
        {
            message = v;
        }
    }
}
