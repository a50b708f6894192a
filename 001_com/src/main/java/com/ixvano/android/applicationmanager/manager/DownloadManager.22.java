package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.download.DownloadStateChangeListener;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NetworkCallbackCompat;
import java.util.Map;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener {

    private static final int MESSAGE_START_DOWNLOADSERVICE = 18;

    private static PowerManager.WakeLock wakeLock;

    private Context context = null;
    private DownloadQueueManager queueManager = null;
    private DownloadStateHandler stateHandler;
    private Downloader downloader = null;
    private SparseArray pendingItems = new SparseArray<>();
    private SparseArray activeItems = new SparseArray<>();
    private int downloadState = 0;
    private DownloadItem currentItem = null;
    private int retryCount = 0;
    private boolean paused = false;
    private DownloadItem pendingItem = null;
    private long lastRequestTime = -1L;
    private DownloadItem pendingItem2 = null;
    private DownloadItem updatingItem = null;
    private DownloadItem failedItem = null;
    private long lastCheckTime = -1L;
    private boolean roaming = false;
    private InstallManager installManager = null;
    private HistoryManager historyManager = null;
    private UpdateManager updateManager = null;
    private ProvisioningManager provisioningManager = null;
    private boolean initialized = false;
    private boolean autoUpdateEnabled = false;
    private boolean phoneServiceAvailable = false;
    private ApplicationManager applicationManager;
    private NetworkCallbackCompat networkCallback = new NetworkCallbackCompat();
    private NetworkCapabilities networkCapabilities;

    class DownloadStateHandler extends Handler {

        /**
         * Reports every queued download to the listeners and, when the queue had entries,
         * schedules the follow-up messages.
         */
        private boolean processQueuedDownloads(Message message) {
            DownloadManager manager = DownloadManager.this;
            LogUtil.start(Integer.parseInt("0") != 0 ? null : DownloadManager.getStatusText(manager, message.what));
            if (DownloadManager.getQueueManager(DownloadManager.this).processQueue() == 0) {
                int emptySeed;
                int emptyDivisor;
                int emptyKey;
                if (Integer.parseInt("0") != 0) {
                    emptySeed = 1;
                    emptyDivisor = 1;
                    emptyKey = 1;
                } else {
                    emptySeed = MessageStrings.StringDecoder.seed();
                    emptyKey = 159;
                    emptyDivisor = emptySeed;
                }
                LogUtil.info(MessageStrings.StringDecoder.decode(emptyKey,
                        emptySeed * 3 % emptyDivisor == 0 ? "" : MessageStrings.StringDecoder.decode(87, "")));
            }
            // Non-zero when the stored flag is set and no cellular network is connected
            int mobileSetting = CommonUtil.readStoredFlag(DownloadManager.getContext(DownloadManager.this))
                    && !CommonUtil.isCellularNetworkConnected(DownloadManager.getContext(DownloadManager.this)) ? 1 : 0;
            DownloadManager settingsOwner = DownloadManager.this;
            int step;
            String zero;
            if (Integer.parseInt("0") != 0) {
                step = 11;
                zero = "";
            } else {
                CommonUtil.savePreferenceFlag(DownloadManager.getContext(settingsOwner), false);
                zero = "";
                step = 15;
            }
            DownloadQueueManager dqManager;
            if (step != 0) {
                dqManager = DownloadManager.getQueueManager(DownloadManager.this);
                zero = "";
            } else {
                dqManager = null;
            }
            int hasItems = 0;
            for (Object eachEntry : (Integer.parseInt(zero) != 0 ? null : dqManager.getItemMap()).entrySet()) {
                Map.Entry entry;
                if (Integer.parseInt("0") != 0) {
                    hasItems = 0;
                    entry = null;
                } else {
                    entry = (Map.Entry) eachEntry;
                    hasItems = 1;
                }
                Object value = entry.getValue();
                DownloadItem dItem;
                DownloadStateHandler handler;
                if (Integer.parseInt("0") != 0) {
                    dItem = null;
                    handler = null;
                } else {
                    dItem = (DownloadItem) value;
                    handler = this;
                }
                String namePackage = DownloadManager.getInstallManager(handler.getManager()).findPackageName(dItem.fileName);
                if (namePackage != null) {
                    int packageSeed = MessageStrings.StringDecoder.seed();
                    if (namePackage.equals(MessageStrings.StringDecoder.decode(1015,
                            packageSeed * 2 % packageSeed == 0 ? ""
                            : LocalizedStrings.StringDecoder.decode("", 115)))) {
                        dItem.progress = 2;
                        dItem.setProgress(2);
                    }
                }
                String contentsInUrl = CommonUtil.firstChar(dItem.url);
                DownloadProgress.getInstance().keepSound(dItem.key, contentsInUrl, dItem.path,
                        dItem.progress.intValue() == 1, dItem.priority.intValue() == 272);
                StringBuilder builder = new StringBuilder();
                int stateCheck = Integer.parseInt("0");
                int factor = 5;
                int stateKey;
                int stateBranch;
                if (stateCheck != 0) {
                    stateKey = 1;
                    stateBranch = 5;
                } else {
                    stateKey = 156;
                    stateBranch = 14;
                }
                int stateSeed;
                int stateMult;
                int stateDivisor;
                if (stateBranch != 0) {
                    stateSeed = MessageStrings.StringDecoder.seed();
                    stateMult = 5;
                    stateDivisor = stateSeed;
                } else {
                    stateSeed = 1;
                    stateDivisor = 1;
                    stateMult = 1;
                }
                String statePrefix = MessageStrings.StringDecoder.decode(stateKey,
                        stateSeed * stateMult % stateDivisor != 0 ? LocalizedStrings.StringDecoder.decode("", 24) : "");
                Integer state;
                if (Integer.parseInt("0") != 0) {
                    state = null;
                } else {
                    builder.append(statePrefix);
                    state = dItem.state;
                }
                LogUtil.debug(builder.append(state).toString());
                int callbackType;
                if (dItem.state.intValue() != 1 && dItem.state.intValue() != 5) {
                    callbackType = 3;
                } else {
                    callbackType = 1;
                }
                StringBuilder resultBuilder = new StringBuilder();
                int resultCheck = Integer.parseInt("0");
                int noticeStep = 7;
                int resultBranch;
                int resultKey;
                if (resultCheck != 0) {
                    resultBranch = 12;
                    resultKey = 1;
                } else {
                    resultKey = -70;
                    resultBranch = 7;
                }
                int resultSeed;
                int resultMult;
                int resultDivisor;
                if (resultBranch != 0) {
                    resultSeed = MessageStrings.StringDecoder.seed();
                    resultMult = 5;
                    resultDivisor = resultSeed;
                } else {
                    resultSeed = 1;
                    resultDivisor = 1;
                    resultMult = 1;
                }
                StringBuilder resultLine = resultBuilder.append(MessageStrings.StringDecoder.decode(resultKey,
                        resultSeed * resultMult % resultDivisor == 0 ? ""
                        : LocalizedStrings.StringDecoder.decode("", 73)));
                String stateText;
                if (dItem.state.intValue() == 1) {
                    int textSeed;
                    int textDivisor;
                    int textKey;
                    if (Integer.parseInt("0") != 0) {
                        textSeed = 1;
                        textDivisor = 1;
                        textKey = 1;
                    } else {
                        textSeed = MessageStrings.StringDecoder.seed();
                        textKey = -15;
                        textDivisor = textSeed;
                    }
                    stateText = MessageStrings.StringDecoder.decode(textKey,
                            textSeed * 2 % textDivisor != 0 ? MessageStrings.StringDecoder.decode(24, "") : "");
                } else {
                    int textSeed;
                    int textDivisor;
                    int textKey;
                    if (Integer.parseInt("0") != 0) {
                        textSeed = 1;
                        textDivisor = 1;
                        textKey = 1;
                    } else {
                        textSeed = MessageStrings.StringDecoder.seed();
                        textKey = 39;
                        textDivisor = textSeed;
                    }
                    stateText = MessageStrings.StringDecoder.decode(textKey,
                            textSeed * 2 % textDivisor == 0 ? "" : MessageStrings.StringDecoder.decode(83, ""));
                }
                StringBuilder stateLine = resultLine.append(stateText);
                int suffixSeed;
                int suffixKey;
                if (Integer.parseInt("0") != 0) {
                    suffixSeed = 1;
                    suffixKey = 1;
                } else {
                    suffixSeed = MessageStrings.StringDecoder.seed();
                    suffixKey = 5;
                }
                String suffix = MessageStrings.StringDecoder.decode(suffixKey,
                        suffixSeed * 2 % suffixSeed == 0 ? "" : MessageStrings.StringDecoder.decode(68, ""));
                String notifyZero;
                int notifyStep;
                if (Integer.parseInt("0") != 0) {
                    notifyZero = "";
                    notifyStep = 6;
                } else {
                    LogUtil.debug(stateLine.append(suffix).toString());
                    notifyZero = "";
                    notifyStep = 15;
                }
                DownloadStateHandler targetHandler;
                if (notifyStep != 0) {
                    targetHandler = DownloadManager.getStateHandler(DownloadManager.this);
                    notifyStep = 0;
                    notifyZero = "";
                } else {
                    notifyStep += 5;
                    targetHandler = null;
                }
                Integer priority;
                String url;
                if (Integer.parseInt(notifyZero) != 0) {
                    notifyStep += 6;
                    priority = null;
                    url = null;
                } else {
                    url = dItem.url;
                    priority = dItem.priority;
                    notifyStep += 12;
                    notifyZero = "";
                }
                int type;
                int priorityValue;
                if (notifyStep != 0) {
                    priorityValue = priority;
                    type = callbackType;
                    notifyZero = "";
                } else {
                    priorityValue = 1;
                    type = 1;
                }
                int dlstate;
                int stateValue;
                if (Integer.parseInt(notifyZero) != 0) {
                    dlstate = 1;
                    stateValue = 1;
                } else {
                    stateValue = dItem.state;
                    dlstate = 0;
                }
                targetHandler.notifyListeners(url, priorityValue, type, dlstate, stateValue);
                if (callbackType == 1 && mobileSetting != 0 && dItem.state.intValue() != 5) {
                    StringBuilder pathBuilder = new StringBuilder();
                    int pathKey;
                    if (Integer.parseInt("0") != 0) {
                        pathKey = 1;
                    } else {
                        noticeStep = 8;
                        pathKey = -34;
                    }
                    int pathSeed;
                    int pathDivisor;
                    if (noticeStep != 0) {
                        pathSeed = MessageStrings.StringDecoder.seed();
                        pathDivisor = pathSeed;
                    } else {
                        pathSeed = 1;
                        pathDivisor = 1;
                        factor = 1;
                    }
                    String pathText = MessageStrings.StringDecoder.decode(pathKey,
                            pathSeed * factor % pathDivisor != 0 ? LocalizedStrings.StringDecoder.decode("", 70)
                            : "");
                    int pathCheck = Integer.parseInt("0");
                    int paramStep = 13;
                    int logStep;
                    if (pathCheck != 0) {
                        logStep = 13;
                    } else {
                        pathBuilder.append(pathText);
                        pathText = dItem.path;
                        logStep = 9;
                    }
                    if (logStep != 0) {
                        LogUtil.info(pathBuilder.append(pathText).toString());
                    }
                    MessageNotifier.Message notice = dItem.progress.intValue() == 2
                            ? MessageNotifier.Message.DOWNLOAD_COMPLETE_UPDATE
                            : MessageNotifier.Message.DOWNLOAD_COMPLETE_NEW;
                    String paramZero;
                    MessageParam param;
                    if (Integer.parseInt("0") != 0) {
                        paramZero = "";
                        param = null;
                    } else {
                        param = DownloadManager.createMessageParam(DownloadManager.this, dItem, 1, 2);
                        paramZero = "";
                        paramStep = 2;
                    }
                    if (paramStep != 0) {
                        param.setMessage(null);
                        paramZero = "";
                        paramStep = 0;
                    } else {
                        paramStep += 9;
                        param = null;
                    }
                    if (Integer.parseInt(paramZero) != 0) {
                        paramStep += 8;
                    } else {
                        DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, notice, true);
                        paramStep += 8;
                        paramZero = "";
                    }
                    DownloadManager roamingOwner;
                    if (paramStep != 0) {
                        roamingOwner = DownloadManager.this;
                        paramZero = "";
                    } else {
                        roamingOwner = null;
                    }
                    DownloadStateHandler self;
                    if (Integer.parseInt(paramZero) != 0) {
                        self = null;
                    } else {
                        DownloadManager.updateRoamingFor(roamingOwner, false);
                        self = this;
                    }
                    DownloadManager.releaseDownloaderFor(self.getManager());
                    DownloadManager.onNetworkAvailable(DownloadManager.this);
                }
            }
            if (hasItems != 0) {
                if (CommonUtil.isNetworkAvailable(DownloadManager.getContext(DownloadManager.this))) {
                    Message.obtain(DownloadManager.getStateHandler(DownloadManager.this), 2).sendToTarget();
                } else {
                    int warnSeed;
                    int warnDivisor;
                    int warnKey;
                    if (Integer.parseInt("0") != 0) {
                        warnSeed = 1;
                        warnDivisor = 1;
                        warnKey = 1;
                    } else {
                        warnSeed = MessageStrings.StringDecoder.seed();
                        warnKey = 1159;
                        warnDivisor = warnSeed;
                    }
                    LogUtil.warn(MessageStrings.StringDecoder.decode(warnKey,
                            warnSeed * 2 % warnDivisor == 0 ? ""
                            : LocalizedStrings.StringDecoder.decode("", 119)));
                }
                Message.obtain(DownloadManager.getStateHandler(DownloadManager.this), 6).sendToTarget();
            }
            LogUtil.end(DownloadManager.getStatusText(DownloadManager.this, message.what));
            return true;
        }

        /**
         * Updates the roaming state depending on the timer and, when there are pending updates,
         * starts the service and re-checks it after five seconds.
         */
        private boolean startDownloadService(Message message) {
            LogUtil.methodStart();
            StringBuilder builder = new StringBuilder();
            String zero = "";
            int seed;
            int divisor;
            int mult;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                divisor = 1;
                mult = 1;
            } else {
                seed = LocalizedStrings.StringDecoder.seed();
                mult = 2;
                divisor = seed;
            }
            String prefix;
            if (seed * mult % divisor != 0) {
                prefix = MessageStrings.StringDecoder.decode(40, "");
            } else {
                prefix = "";
            }
            int prefixCheck = Integer.parseInt("0");
            String fallback = "";
            String logZero;
            int step;
            if (prefixCheck != 0) {
                logZero = "";
                step = 8;
            } else {
                prefix = LocalizedStrings.StringDecoder.decode(prefix, 7);
                step = 15;
                logZero = "";
            }
            DownloadManager target = null;
            DownloadManager owner;
            if (step != 0) {
                builder.append(prefix);
                owner = DownloadManager.this;
                logZero = "";
            } else {
                owner = null;
            }
            LogUtil.debug(Integer.parseInt(logZero) != 0 ? null : builder.append(DownloadManager.isTimerScheduled(owner)).toString());
            boolean scheduled = DownloadManager.isTimerScheduled(DownloadManager.this);
            int sendStep = 6;
            if (scheduled) {
                int logSeed = LocalizedStrings.StringDecoder.seed();
                String logText;
                if (logSeed * 3 % logSeed == 0) {
                    logText = "";
                } else {
                    logText = LocalizedStrings.StringDecoder.decode("", 49);
                }
                String mapZero;
                int mapStep;
                if (Integer.parseInt("0") != 0) {
                    mapZero = "";
                    mapStep = 8;
                } else {
                    logText = LocalizedStrings.StringDecoder.decode(logText, 6);
                    mapStep = 9;
                    mapZero = "";
                }
                DownloadManager mapOwner;
                int queueStep;
                if (mapStep != 0) {
                    LogUtil.debug(logText);
                    mapOwner = DownloadManager.this;
                    mapZero = "";
                    queueStep = 0;
                } else {
                    queueStep = mapStep + 4;
                    mapOwner = null;
                }
                DownloadQueueManager dqManager;
                if (Integer.parseInt(mapZero) != 0) {
                    queueStep += 8;
                    dqManager = null;
                } else {
                    dqManager = DownloadManager.getQueueManager(DownloadManager.this);
                    queueStep += 14;
                }
                DownloadStateHandler handler;
                if (queueStep != 0) {
                    DownloadManager.setItemMap(mapOwner, dqManager.getItemMap());
                    handler = this;
                } else {
                    handler = null;
                }
                DownloadManager.setRoaming(handler.getManager(), false);
            } else {
                int logSeed = LocalizedStrings.StringDecoder.seed();
                String logText;
                if (logSeed * 4 % logSeed == 0) {
                    logText = "";
                } else {
                    logText = MessageStrings.StringDecoder.decode(38, "");
                }
                LogUtil.debug(Integer.parseInt("0") == 0 ? LocalizedStrings.StringDecoder.decode(logText, 4) : logText);
                DownloadManager.setRoaming(DownloadManager.this, true);
            }
            if (DownloadManager.getUpdateMap(DownloadManager.this) != null && !DownloadManager.getUpdateMap(DownloadManager.this).isEmpty()) {
                int noticeSeed = LocalizedStrings.StringDecoder.seed();
                String noticeText;
                if (noticeSeed * 5 % noticeSeed == 0) {
                    noticeText = "";
                } else {
                    noticeText = LocalizedStrings.StringDecoder.decode("", 116);
                }
                LogUtil.debug(Integer.parseInt("0") == 0 ? LocalizedStrings.StringDecoder.decode(noticeText, 63) : noticeText);
                Intent serviceIntent = new Intent(DownloadManager.getContext(DownloadManager.this), DcmAppManagerService.class);
                int extraSeed = LocalizedStrings.StringDecoder.seed();
                String extraName = LocalizedStrings.StringDecoder.decode(
                        extraSeed * 5 % extraSeed == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 13), 3);
                int valueSeed = LocalizedStrings.StringDecoder.seed();
                serviceIntent.putExtra(extraName,
                        LocalizedStrings.StringDecoder.decode(valueSeed * 2 % valueSeed != 0 ? MessageStrings.StringDecoder.decode(34, "")
                        : "", -53));
                DownloadManager.getContext(Integer.parseInt("0") != 0 ? null : DownloadManager.this).startService(serviceIntent);
                DownloadManager sender;
                if (Integer.parseInt("0") != 0) {
                    fallback = "";
                    sendStep = 4;
                    sender = null;
                } else {
                    sender = DownloadManager.this;
                }
                Message startMessage;
                if (sendStep != 0) {
                    startMessage = DownloadManager.getStateHandler(sender).obtainMessage(MESSAGE_START_DOWNLOADSERVICE);
                } else {
                    zero = fallback;
                    startMessage = null;
                }
                if (Integer.parseInt(zero) != 0) {
                    startMessage = null;
                } else {
                    target = DownloadManager.this;
                }
                DownloadManager.getStateHandler(target).sendMessageDelayed(startMessage, 5000L);
            } else {
                int emptySeed = LocalizedStrings.StringDecoder.seed();
                LogUtil.debug(LocalizedStrings.StringDecoder.decode(emptySeed * 2 % emptySeed != 0 ? MessageStrings.StringDecoder.decode(94, "")
                        : "", -31));
            }
            LogUtil.methodEnd();
            return true;
        }

        /**
         * Removes the pending delayed start message.
         */
        private boolean removeScheduledStart(Message message) {
            LogUtil.methodStart();
            int what;
            Handler handler;
            if (Integer.parseInt("0") != 0) {
                what = 0;
                handler = this;
            } else {
                handler = DownloadManager.getStateHandler(DownloadManager.this);
                what = MESSAGE_START_DOWNLOADSERVICE;
            }
            handler.removeMessages(what);
            LogUtil.methodEnd();
            return true;
        }

        private boolean cleanUpDownloads(Message message) {
            DownloadManager.enqueueWifiWorkerFor(DownloadManager.this);
            return true;
        }

        /**
         * Passes a state change to every registered listener whose flags match the type.
         * Stops at the first listener that throws.
         */
        private void notifyDownloadStateChanged(String key, int type, int progress, int dlstate, int errorCode, int detailCode, String name, String version, String path) {
            boolean connected = DownloadManager.isWifiConnected(DownloadManager.this);
            int logSeed = 1;
            if (!connected) {
                int logDivisor;
                int logKey;
                if (Integer.parseInt("0") != 0) {
                    logDivisor = 1;
                    logKey = 1;
                } else {
                    logSeed = MessageStrings.StringDecoder.seed();
                    logKey = 6;
                    logDivisor = logSeed;
                }
                LogUtil.info(MessageStrings.StringDecoder.decode(logKey,
                        logSeed * 3 % logDivisor == 0 ? ""
                        : MessageStrings.StringDecoder.decode(42, "")));
                return;
            }
            DownloadManager manager = DownloadManager.this;
            int count = Integer.parseInt("0") != 0 ? 1 : DownloadManager.getActiveItems(manager).size();
            int parameterType = DownloadManager.lookupStatus(DownloadManager.this, type);
            int index = 0;
            while (index < count) {
                try {
                    DownloadManager owner = DownloadManager.this;
                    int step;
                    Object flags;
                    if (Integer.parseInt("0") != 0) {
                        step = 4;
                        flags = null;
                    } else {
                        flags = DownloadManager.getActiveItems(owner).valueAt(index);
                        step = 12;
                    }
                    int flagValue;
                    int mask;
                    if (step != 0) {
                        flagValue = (Integer) flags;
                        mask = parameterType;
                    } else {
                        flagValue = 1;
                        mask = 1;
                    }
                    if ((flagValue & mask) != 0) {
                        ((DownloadStateChangeListener) DownloadManager.getDownloadItems(DownloadManager.this).valueAt(index))
                                .onDownloadUpdated(key, progress, dlstate, errorCode, detailCode, name, version, path);
                    }
                    index++;
                    continue;
                } catch (Throwable t) {
                    LogUtil.error(t);
                }
                break;
            }
        }
    }
}
