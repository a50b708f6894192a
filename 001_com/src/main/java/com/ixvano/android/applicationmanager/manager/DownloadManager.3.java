package com.ixvano.android.applicationmanager.manager;

import W.K_2;
import W.L_2;
import W.M_2;
import W.u_2;
import W.w_2;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadWifiWorker;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.PendingIntentCompat;
import decoding.StringDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import unscrambling.StringUnscrambler;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener {

    private Context context = null;
    private ApplicationManager applicationManager;
    private DownloadStateHandler stateHandler;

    private Downloader downloader = null;
    private SparseArray  pendingItems = new SparseArray<>();
    private SparseArray  activeItems  = new SparseArray<>();
    private int           downloadState         = 0;
    private DownloadItem  currentItem           = null;
    private int           retryCount            = 0;
    private boolean       isPausedNetwork       = false;
    private DownloadItem  updatingItem          = null;
    private HistoryManager mHistoryManager		= null;

    private boolean       initialized           = false;
    private boolean       phoneServiceAvailable = false;
    private NetworkCapabilities networkCapabilities;
    private String        pendingTag;

    private DownloadAutoUpdateInfo autoUpdateInfo = null;

    static void setNetworkStateReceiver(DownloadManager downloadManager, DownloadManager.NetworkStateReceiver networkStateReceiver) {
        downloadManager.networkStateReceiver = networkStateReceiver;
    }

    static void setHandler(DownloadManager downloadManager, Handler handler) {
        downloadManager.handler = handler;
    }

    static void setPausedNetwork(DownloadManager downloadManager, boolean pausedNetwork) {
        downloadManager.isPausedNetwork = pausedNetwork;
    }

    static void onNetworkAvailable(DownloadManager downloadManager) {
        downloadManager.onNetworkAvailable();
    }

    static void onNetworkLost(DownloadManager downloadManager) {
        downloadManager.onNetworkLost();
    }

    static boolean compareNetworkCapabilities(DownloadManager downloadManager, NetworkCapabilities newCapabilities, NetworkCapabilities currentCapabilities) {
        return downloadManager.isSameNetwork(newCapabilities, currentCapabilities);
    }

    private DownloadManager.NetworkStateReceiver networkStateReceiver = null;
    private Handler handler = null;

    private boolean hasUnfinishedWork() {
        LogUtil.enterMethod();

        int guard = Integer.parseInt("0");
        int resultSeed = 1;
        L_2 workManager;
        int seed;
        if (guard != 0) {
            workManager = null;
            seed = 1;
        } else {
            workManager = L_2.d(context);
            seed = StringDecoder.seed();
        }
        String tag;
        if (seed * 3 % seed != 0) {
            tag = StringUnscrambler.unscramble(35, "");
        } else {
            tag = "";
        }
        Future future = workManager.e(Integer.parseInt("0") == 0 ? StringDecoder.decode(tag, 191) : tag);
        int resultFactor = 3;
        boolean result = false;
        search: {
            try {
                Iterator iterator = ((List) future.get()).iterator();
                K_2 workInfo;
                // skip work that has already finished
                do {
                    if (!iterator.hasNext()) {
                        break search;
                    }
                    workInfo = (K_2) iterator.next();
                } while (workInfo.a().j());
                StringBuilder builder = new StringBuilder();
                int infoSeed;
                int infoDivisor;
                int infoFactor;
                if (Integer.parseInt("0") != 0) {
                    infoSeed = 1;
                    infoDivisor = 1;
                    infoFactor = 1;
                } else {
                    infoSeed = StringDecoder.seed();
                    infoFactor = 5;
                    infoDivisor = infoSeed;
                }
                String text;
                if (infoSeed * infoFactor % infoDivisor != 0) {
                    text = StringDecoder.decode("", 112);
                } else {
                    text = "";
                }
                int step;
                if (Integer.parseInt("0") != 0) {
                    step = 11;
                } else {
                    text = StringDecoder.decode(text, 3);
                    step = 7;
                }
                if (step != 0) {
                    builder.append(text);
                    builder.append(workInfo);
                }
                LogUtil.logInfo(builder.toString());
                result = true;
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                int errorSeed;
                int errorDivisor;
                int errorFactor;
                if (Integer.parseInt("0") != 0) {
                    errorSeed = 1;
                    errorDivisor = 1;
                    errorFactor = 1;
                } else {
                    errorSeed = StringDecoder.seed();
                    errorFactor = 2;
                    errorDivisor = errorSeed;
                }
                String text;
                if (errorSeed * errorFactor % errorDivisor == 0) {
                    text = "";
                } else {
                    text = StringUnscrambler.unscramble(24, "");
                }
                LogUtil.logInfo(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(text, -65) : text).append(e).toString());
            }
        }
        StringBuilder resultBuilder = new StringBuilder();
        int resultDivisor;
        if (Integer.parseInt("0") != 0) {
            resultFactor = 1;
            resultDivisor = 1;
        } else {
            resultSeed = StringDecoder.seed();
            resultDivisor = resultSeed;
        }
        String label;
        if (resultSeed * resultFactor % resultDivisor != 0) {
            label = StringUnscrambler.unscramble(19, "");
        } else {
            label = "";
        }
        LogUtil.logTrace(resultBuilder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, -98) : label).append(result).toString());
        return result;
    }

    static boolean hasUnfinishedWorkFor(DownloadManager downloadManager) {
        return downloadManager.hasUnfinishedWork();
    }

    private PendingIntent createCancelPendingIntent() {

        LogUtil.enterMethod();

        Context current = this.context;
        Context noContext = null;
        PendingIntent pendingIntent = null;

        if (current != null) {
            Intent intent = new Intent(this.context, DcmAppManagerService.class);
            int keySeed = StringUnscrambler.seed();
            String key = StringUnscrambler.unscramble(81, keySeed * 4 % keySeed != 0 ? StringUnscrambler.unscramble(53, "") : "");
            int valueSeed = StringUnscrambler.seed();
            intent.putExtra(key, StringUnscrambler.unscramble(3, valueSeed * 3 % valueSeed != 0 ? StringDecoder.decode("", 34) : ""));
            int uriSeed = StringUnscrambler.seed();
            intent.setData(Uri.parse(StringUnscrambler.unscramble(184,
                    uriSeed * 5 % uriSeed != 0 ? StringUnscrambler.unscramble(12, "")
                    : "")));
            pendingIntent = PendingIntentCompat.getService(Integer.parseInt("0") == 0 ? this.context : noContext, 0, intent, 0);
        } else {
            int seed;
            int divisor;
            int shift;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                divisor = 1;
                shift = 1;
            } else {
                seed = StringUnscrambler.seed();
                shift = 29;
                divisor = seed;
            }
            LogUtil.logMessage(StringUnscrambler.unscramble(shift, seed * 4 % divisor != 0 ? StringDecoder.decode("", 11) : ""));
        }

        LogUtil.exitMethod();

        return pendingIntent;
    }

    static PendingIntent createCancelPendingIntentFor(DownloadManager downloadManager) {
        return downloadManager.createCancelPendingIntent();
    }

    private PendingIntent createServicePendingIntent() {

        LogUtil.enterMethod();

        Context current = this.context;
        Context noContext = null;
        PendingIntent pendingIntent = null;

        if (current != null) {
            Intent intent = new Intent(this.context, DcmAppManagerService.class);
            int keySeed = StringUnscrambler.seed();
            String key = StringUnscrambler.unscramble(1189, keySeed * 2 % keySeed != 0 ? StringUnscrambler.unscramble(5, "") : "");
            int valueSeed = StringUnscrambler.seed();
            intent.putExtra(key,
                    StringUnscrambler.unscramble(649,
                    valueSeed * 4 % valueSeed != 0 ? StringUnscrambler.unscramble(105, "")
                    : ""));
            int uriSeed = StringUnscrambler.seed();
            intent.setData(Uri.parse(StringUnscrambler.unscramble(4,
                    uriSeed * 4 % uriSeed == 0 ? "" : StringUnscrambler.unscramble(55, ""))));
            pendingIntent = PendingIntentCompat.getService(Integer.parseInt("0") == 0 ? this.context : noContext, 0, intent, 0);
        } else {
            int seed;
            int divisor;
            int shift;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                divisor = 1;
                shift = 1;
            } else {
                seed = StringUnscrambler.seed();
                divisor = seed;
                shift = 3;
            }
            LogUtil.logMessage(StringUnscrambler.unscramble(shift, seed * 3 % divisor == 0 ? "" : StringDecoder.decode("", 15)));
        }

        LogUtil.exitMethod();

        return pendingIntent;
    }

    static PendingIntent createServicePendingIntentFor(DownloadManager downloadManager) {
        return downloadManager.createServicePendingIntent();
    }

    static MessageParam createMessageParam(DownloadManager downloadManager, DownloadItem item, int notificationId, int messageCode) {
        return downloadManager.createMessageParam(item, notificationId, messageCode);
    }

    private String getMessageForCode(int msgId) {

        StringBuilder builder = new StringBuilder();
        int guard = Integer.parseInt("0");
        int resultSeed = 1;
        int seed;
        int divisor;
        int factor;
        if (guard != 0) {
            seed = 1;
            divisor = 1;
            factor = 1;
        } else {
            seed = StringDecoder.seed();
            divisor = seed;
            factor = 2;
        }
        String prefix;
        if (seed * factor % divisor != 0) {
            prefix = StringDecoder.decode("", 60);
        } else {
            prefix = "";
        }
        int guard2 = Integer.parseInt("0");
        int altStep = 8;
        int logStep = 7;
        String number;
        int appendStep;
        if (guard2 != 0) {
            number = "";
            appendStep = 8;
        } else {
            prefix = StringDecoder.decode(prefix, 29);
            number = "";
            appendStep = 7;
        }
        if (appendStep != 0) {
            builder.append(prefix);
            builder.append(msgId);
            number = "";
        }
        if (Integer.parseInt(number) == 0) {
            LogUtil.logNotice(builder.toString());
        }
        int resultFactor = 3;
        String message;
        // メッセージ毎の文言取得
        resolved: {
            shared: {
                if (msgId != 41 && msgId != 42 && msgId != 51) {
                    if (msgId != 71) {
                        if (msgId == 72) {
                            int key = StringDecoder.seed();
                            String notice;
                            if (key * 2 % key != 0) {
                                notice = StringDecoder.decode("", 81);
                            } else {
                                notice = "";
                            }
                            if (Integer.parseInt("0") != 0) {
                                logStep = 11;
                            } else {
                                notice = StringDecoder.decode(notice, 3);
                            }
                            int key2;
                            if (logStep != 0) {
                                LogUtil.logInfo(notice);
                                key2 = StringDecoder.seed();
                            } else {
                                key2 = 1;
                            }
                            message = StringDecoder.decode(key2 * 3 % key2 != 0 ? StringUnscrambler.unscramble(58, "") : "", 759);
                            break resolved;
                        }
                        if (msgId == 81 || msgId == 82) {
                            int key = StringDecoder.seed();
                            message = StringDecoder.decode(key * 4 % key == 0 ? ""
                                    : StringDecoder.decode("", 41), -10);
                            break resolved;
                        }
                        if (msgId == 101) {
                            int key = StringDecoder.seed();
                            String notice;
                            if (key * 2 % key != 0) {
                                notice = StringUnscrambler.unscramble(34, "");
                            } else {
                                notice = "";
                            }
                            if (Integer.parseInt("0") != 0) {
                                logStep = 11;
                            } else {
                                notice = StringDecoder.decode(notice, 106);
                            }
                            int key2;
                            if (logStep != 0) {
                                LogUtil.logInfo(notice);
                                key2 = StringDecoder.seed();
                            } else {
                                key2 = 1;
                            }
                            message = StringDecoder.decode(key2 * 2 % key2 != 0 ? StringDecoder.decode("", 74)
                                    : "", 5);
                            break resolved;
                        }
                        if (msgId == 102) {
                            int key = StringDecoder.seed();
                            String notice;
                            if (key * 2 % key != 0) {
                                notice = StringDecoder.decode("", 119);
                            } else {
                                notice = "";
                            }
                            if (Integer.parseInt("0") == 0) {
                                altStep = 6;
                                notice = StringDecoder.decode(notice, 6);
                            }
                            int key2;
                            if (altStep != 0) {
                                LogUtil.logInfo(notice);
                                key2 = StringDecoder.seed();
                            } else {
                                key2 = 1;
                            }
                            message = StringDecoder.decode(key2 * 2 % key2 == 0 ? ""
                                    : StringUnscrambler.unscramble(68, ""), 605);
                            break resolved;
                        }
                        lookup: switch (msgId) {
                            case 11:
                            case 12:
                            case 13:
                                break shared;
                            default:
                                switch (msgId) {
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                        break shared;
                                    default:
                                        switch (msgId) {
                                            case 31:
                                            case 32:
                                            case 33:
                                                break shared;
                                            default:
                                                {
                                                    int fallbackStep = 9;
                                                    switch (msgId) {
                                                        case 61:
                                                            {
                                                                int key = StringDecoder.seed();
                                                                String notice;
                                                                if (key * 2 % key != 0) {
                                                                    notice = StringUnscrambler.unscramble(2, "");
                                                                } else {
                                                                    notice = "";
                                                                }
                                                                if (Integer.parseInt("0") == 0) {
                                                                    notice = StringDecoder.decode(notice, 165);
                                                                    logStep = 9;
                                                                }
                                                                int key2;
                                                                if (logStep != 0) {
                                                                    LogUtil.logInfo(notice);
                                                                    key2 = StringDecoder.seed();
                                                                } else {
                                                                    key2 = 1;
                                                                }
                                                                message = StringDecoder.decode(key2 * 5 % key2 != 0
                                                                        ? StringUnscrambler.unscramble(76, "")
                                                                        : "", 115);
                                                                break;
                                                            }
                                                        case 62:
                                                        case 63:
                                                            break lookup;
                                                        default:
                                                            {
                                                                int key = StringDecoder.seed();
                                                                String notice;
                                                                if (key * 5 % key == 0) {
                                                                    notice = "";
                                                                } else {
                                                                    notice = StringUnscrambler.unscramble(21,
                                                                            "");
                                                                }
                                                                if (Integer.parseInt("0") != 0) {
                                                                    fallbackStep = 15;
                                                                } else {
                                                                    notice = StringDecoder.decode(notice, 4);
                                                                }
                                                                int key2;
                                                                if (fallbackStep != 0) {
                                                                    LogUtil.logInfo(notice);
                                                                    key2 = StringDecoder.seed();
                                                                } else {
                                                                    key2 = 1;
                                                                }
                                                                message = StringDecoder.decode(key2 * 5 % key2 != 0
                                                                        ? StringUnscrambler.unscramble(92, "")
                                                                        : "", -24);
                                                                break;
                                                            }
                                                    }
                                                    break resolved;
                                                }
                                        }
                                }
                        }
                    }
                    // 71, 62 and 63 share this text
                    int key = StringDecoder.seed();
                    String notice;
                    if (key * 2 % key == 0) {
                        notice = "";
                    } else {
                        notice = StringUnscrambler.unscramble(78, "");
                    }
                    if (Integer.parseInt("0") == 0) {
                        notice = StringDecoder.decode(notice, 76);
                        logStep = 11;
                    }
                    int key2;
                    if (logStep != 0) {
                        LogUtil.logInfo(notice);
                        key2 = StringDecoder.seed();
                    } else {
                        key2 = 1;
                    }
                    message = StringDecoder.decode(key2 * 4 % key2 != 0 ? StringUnscrambler.unscramble(59, "") : "", 1081);
                    break resolved;
                }
            }
            int key = StringDecoder.seed();
            message = StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 113), 4);
        }
        StringBuilder builder2	= new StringBuilder();
        int resultDivisor;
        if (Integer.parseInt("0") != 0) {
            resultFactor = 1;
            resultDivisor = 1;
        } else {
            resultSeed = StringDecoder.seed();
            resultDivisor = resultSeed;
        }
        String label;
        if (resultSeed * resultFactor % resultDivisor != 0) {
            label = StringUnscrambler.unscramble(99, "");
        } else {
            label = "";
        }
        LogUtil.logTrace(builder2.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 129) : label).append(message).toString());
        return message;
    }

    static String getMessageForCode(DownloadManager downloadManager, int msgId) {
        return downloadManager.getMessageForCode(msgId);
    }

    static int resolveMessageCode(DownloadManager downloadManager, MessageNotifier.Message message, int i) {
        return downloadManager.resolveMessageCode(message, i);
    }

    static String getStatusText(DownloadManager downloadManager, int i) {
        return downloadManager.getStatusText(i);
    }

    static int lookupStatus(DownloadManager downloadManager, int m) {
        return downloadManager.lookupStatus(m);
    }

    private void releaseDownloader() {

        LogUtil.enterMethod();

        int step;
        if (Integer.parseInt("0") != 0) {
            step = 4;
        } else {
            currentItem			= null;
            step = 2;
        }
        if (step != 0) {
            networkCapabilities		= null;
        }
        pendingTag				= null;

        Downloader downloader = this.downloader;
        if (downloader != null) {
            downloader.release();
        }

        this.downloader				= null;

        LogUtil.exitMethod();
    }

    static void releaseDownloaderFor(DownloadManager downloadManager) {
        downloadManager.releaseDownloader();
    }

    private void notifyPendingUpdate() {
        if (phoneServiceAvailable) {
            int seed = StringDecoder.seed();
            String text;
            if (seed * 5 % seed != 0) {
                text = StringDecoder.decode("", 9);
            } else {
                text = "";
            }
            LogUtil.logFatal(Integer.parseInt("0") == 0 ? StringDecoder.decode(text, 3) : text);
            phoneServiceAvailable = false;
            Message.obtain(stateHandler, 2).sendToTarget();
        }
    }

    static void notifyPendingUpdateFor(DownloadManager downloadManager) {
        downloadManager.notifyPendingUpdate();
    }

    static DownloadAutoUpdateInfo getAutoUpdateInfo(DownloadManager downloadManager) {
        return downloadManager.autoUpdateInfo;
    }

    static ApplicationManager getApplicationManager(DownloadManager downloadManager) {
        return downloadManager.applicationManager;
    }

    static DownloadItem getUpdatingItem(DownloadManager downloadManager) {
        return downloadManager.updatingItem;
    }

    static boolean isInitialized(DownloadManager downloadManager) {
        return downloadManager.initialized;
    }

    static void notifyMessage(DownloadManager downloadManager, MessageParam param, Integer id, MessageNotifier.Message message,
            boolean flag) {
        downloadManager.notifyMessage(param, id, message, flag);
    }

    static void enqueueWifiWorkerFor(DownloadManager downloadManager) {
        downloadManager.enqueueWifiWorker();
    }

    private void enqueueWifiWorker() {

        LogUtil.enterMethod();

        W.d_2.a_2 constraintsBuilder = new W.d_2.a_2();
        String zero = "";
        int guard = Integer.parseInt("0");
        String altZero = "";
        Context workContext = null;
        String check;
        int step;
        W.d_2 constraints;
        if (guard != 0) {
            check = "";
            step = 12;
            constraints = null;
        } else {
            constraints = constraintsBuilder.b(u_2.UNMETERED).a();
            step = 10;
            check = "";
        }
        M_2.a_2 requestBuilder;
        int buildStep;
        if (step != 0) {
            requestBuilder = new w_2.a_2(DownloadWifiWorker.class);
            buildStep = 0;
            check = "";
        } else {
            buildStep = step + 4;
            constraints = null;
            requestBuilder = null;
        }
        if (Integer.parseInt(check) != 0) {
            buildStep += 11;
        } else {
            requestBuilder = (w_2.a_2) requestBuilder.i(constraints);
            buildStep += 12;
        }
        int tagStep = 5;
        int seed;
        int factor;
        int divisor;
        if (buildStep != 0) {
            seed = StringDecoder.seed();
            factor = 5;
            divisor = seed;
        } else {
            seed = 1;
            factor = 1;
            divisor = 1;
        }
        String tag;
        if (seed * factor % divisor != 0) {
            tag = StringUnscrambler.unscramble(27,
                    "");
        } else {
            tag = "";
        }
        if (Integer.parseInt("0") != 0) {
            altZero = "";
        } else {
            tag = StringDecoder.decode(tag, 3127);
            tagStep = 6;
        }
        M_2 request;
        if (tagStep != 0) {
            request = ((w_2.a_2) requestBuilder.a(tag)).b();
        } else {
            zero = altZero;
            request = null;
        }
        if (Integer.parseInt(zero) != 0) {
            request = null;
        } else {
            workContext = this.context;
        }
        L_2.d(workContext).b(request);

        LogUtil.exitMethod();
    }
}
