package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Message;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.download.DownloadRequestCompleteListener;
import com.ixvano.android.applicationmanager.download.DownloadStateChangeListener;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.setting.DcmApplicationManagerSettings;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import textcipher.TextCipher;
import textcodec.TextCodec;

/**
 * 該当クラスは、ダウンロード管理を行うクラスです。
 *
 */
public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener,
        AppManagerPhoneServiceListener,DownloadItemAddListener {
    private Context context = null;
    private DownloadQueueManager queueManager = null;
    private Downloader downloader = null;
    private SparseArray pendingItems = new SparseArray();
    private SparseArray activeItems = new SparseArray();
    private int downloadState = 0;
    private DownloadItem currentItem = null;
    private boolean paused = false;
    private DownloadStateHandler stateHandler;
    private DownloadItem failedItem = null;
    private NetworkCapabilities networkCapabilities;
    private long lastCheckTime = -1L;
    private boolean roaming = false;
    private HistoryManager historyManager = null;
    private boolean initialized = false;
    private DownloadAutoUpdateInfo autoUpdateInfo = null;
    private DownloadRequestCompleteListener requestCompleteListener = null;

    /**
     * ネットワーク接続状態の変化を判定する。
     *
     * @param reason ネットワーク状態
     * @return boolean true/false
     */
    public boolean checkNetworkChange(final int reason) {
        Context ctx = this.context;
        int flag = Integer.parseInt("0");
        StringBuilder currentLog = null;
        NetworkCapabilities current;
        StringBuilder previousLog;
        int step;
        if (flag != 0) {
            current = null;
            previousLog = null;
            step = 4;
        } else {
            current = CommonUtil.getActiveNetworkCapabilities(ctx);
            previousLog = new StringBuilder();
            step = 13;
        }
        int seed = 1;
        int key;
        int factor;
        int divisor;
        if (step != 0) {
            key = TextCodec.seed();
            factor = 4;
            divisor = key;
        } else {
            key = 1;
            divisor = 1;
            factor = 1;
        }
        String message;
        if (key * factor % divisor == 0) {
            message = "";
        } else {
            message = TextCipher.decode(28, "");
        }
        int flag2 = Integer.parseInt("0");
        String guard = "";
        int decodeStep = 15;
        int logStep;
        String guard2;
        if (flag2 != 0) {
            logStep = 5;
            guard2 = "";
        } else {
            message = TextCodec.decode(message, 37);
            guard2 = "";
            logStep = 15;
        }
        // 前回のネットワーク能力をログ出力する
        NetworkCapabilities previous;
        if (logStep != 0) {
            previousLog.append(message);
            previous = this.networkCapabilities;
            guard2 = "";
            logStep = 0;
        } else {
            logStep += 7;
            previous = null;
        }
        if (Integer.parseInt(guard2) != 0) {
            logStep += 6;
            guard = guard2;
        } else {
            LogUtil.logFatal(previousLog.append(previous).toString());
            logStep += 12;
        }
        // 現在のネットワーク能力をログ出力する
        if (logStep != 0) {
            currentLog = new StringBuilder();
            guard = "";
        }
        int key2;
        int divisor2;
        int factor2;
        if (Integer.parseInt(guard) != 0) {
            key2 = 1;
            divisor2 = 1;
            factor2 = 1;
        } else {
            key2 = TextCodec.seed();
            divisor2 = key2;
            factor2 = 2;
        }
        String currentMessage;
        if (key2 * factor2 % divisor2 == 0) {
            currentMessage = "";
        } else {
            currentMessage = TextCodec.decode("", 125);
        }
        if (Integer.parseInt("0") == 0) {
            currentMessage = TextCodec.decode(currentMessage, 21);
            decodeStep = 6;
        }
        if (decodeStep != 0) {
            currentLog.append(currentMessage);
            currentLog.append(current);
        }
        LogUtil.logFatal(currentLog.toString());

        NetworkCapabilities stored = this.networkCapabilities;
        if (stored != null && current != null) {
            if (!stored.equals(current)) {
                if (reason == 4096
                        && DcmApplicationManagerSettings.getAutoUpdateState(this.context) == 2
                        && this.networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && current.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    int pauseKey = TextCodec.seed();
                    String pauseMessage;
                    if (pauseKey * 4 % pauseKey == 0) {
                        pauseMessage = "";
                    } else {
                        pauseMessage = TextCipher.decode(32, "");
                    }
                    int pauseStep;
                    if (Integer.parseInt("0") != 0) {
                        pauseStep = 14;
                    } else {
                        pauseMessage = TextCodec.decode(pauseMessage, 133);
                        pauseStep = 4;
                    }
                    if (pauseStep != 0) {
                        LogUtil.logInfo(pauseMessage);
                        seed = TextCodec.seed();
                    }
                    LogUtil.logInfo(TextCodec.decode(seed * 4 % seed != 0 ? TextCipher.decode(126, "")
                            : "", -17));
                    return false;
                }
                int resumeKey = TextCodec.seed();
                LogUtil.logInfo(TextCodec.decode(resumeKey * 5 % resumeKey != 0 ? TextCodec.decode("", 101) : "",
                        -5));
                return true;
            }
            int sameKey = TextCodec.seed();
            LogUtil.logInfo(TextCodec.decode(sameKey * 4 % sameKey != 0 ? TextCodec.decode("", 48)
                    : "", 295));
            return false;
        }
        int outKey = TextCodec.seed();
        LogUtil.logInfo(TextCodec.decode(outKey * 5 % outKey != 0 ? TextCipher.decode(63, "") : "", 435));
        return false;
    }

    /**
     * ダウンロード状況リスナー解除。
     *
     * @param state アプリCode
     * @param listener listener
     * @param key 状態
     */
    public void unregisterStateListener(final int state,
                                        final DownloadStateChangeListener listener,
                                        final int key) {
        LogUtil.enterMethod();
        boolean ready = this.initialized;
        String guard = "";
        int value = 1;
        if (!ready) {
            int divisor;
            int decodeKey;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                decodeKey = 1;
            } else {
                value = TextCipher.seed();
                decodeKey = 6;
                divisor = value;
            }
            LogUtil.logMessage(TextCipher.decode(decodeKey,
                    value * 2 % divisor != 0 ? TextCipher.decode(57, "")
                    : ""));
            return;
        }

        if ((state != 0) && (listener != null) && (key != 0)) {
            StringBuilder builder = new StringBuilder();
            int step;
            int decodeKey;
            if (Integer.parseInt("0") != 0) {
                step = 8;
                decodeKey = 1;
            } else {
                step = 14;
                decodeKey = 4;
            }
            int cipherSeed;
            int factor;
            int divisor;
            if (step != 0) {
                cipherSeed = TextCipher.seed();
                factor = 4;
                divisor = cipherSeed;
            } else {
                cipherSeed = 1;
                divisor = 1;
                factor = 1;
            }
            String header = TextCipher.decode(decodeKey,
                    cipherSeed * factor % divisor != 0 ? TextCipher.decode(113, "") : "");
            int flag = Integer.parseInt("0");
            SparseArray listeners = null;
            int step2;
            String guard2;
            DownloadManager manager;
            if (flag != 0) {
                step2 = 5;
                guard2 = "";
                manager = null;
            } else {
                builder.append(header);
                step2 = 7;
                manager = this;
                guard2 = "";
                value = state;
            }
            String text;
            if (step2 != 0) {
                text = builder.append(manager.getCodeLabel(value)).toString();
            } else {
                guard = guard2;
                text = null;
            }
            if (Integer.parseInt(guard) == 0) {
                LogUtil.logNotice(text);
                listeners = pendingItems;
            }
            if ((DownloadStateChangeListener) listeners.get(state) == listener) {
                pendingItems.remove(state);
                activeItems.remove(state);
            }
            LogUtil.exitMethod();
            return;
        }
        int divisor;
        int decodeKey;
        if (Integer.parseInt("0") != 0) {
            divisor = 1;
            decodeKey = 1;
        } else {
            value = TextCipher.seed();
            decodeKey = 183;
            divisor = value;
        }
        LogUtil.logVerbose(TextCipher.decode(decodeKey, value * 3 % divisor == 0 ? "" : TextCodec.decode("", 95)));
    }

    /**
     * ダウンロード操作リスナーを解除する。
     */
    public void clearRequestCompleteListener() {
        this.requestCompleteListener = null;
    }

    /**
     * ダウンロードQueueに1件分が登録されたことを受け取る。
     *
     */
    @Override
    public void onItemAdded(int action, boolean fromAppStore, DownloadItem item) {
        if (!this.initialized) {
            int key = TextCodec.seed();
            LogUtil.logMessage(TextCodec.decode(key * 4 % key == 0 ? ""
                    : TextCipher.decode(105, ""), 333));
            return;
        }
        String text = item.key;
        String guard = "";
        int flag = Integer.parseInt("0");
        String guard2 = "";
        DownloadStateHandler handler = null;
        int step;
        String guard3;
        String key;
        if (flag != 0) {
            step = 4;
            guard3 = "";
            key = null;
        } else {
            String url = item.url;
            key = text;
            text = url;
            step = 15;
            guard3 = "";
        }
        String code;
        if (step != 0) {
            code = CommonUtil.firstChar(text);
            text = item.path;
            guard3 = "";
        } else {
            code = null;
        }
        Integer progressValue;
        if (Integer.parseInt(guard3) != 0) {
            progressValue = null;
            text = null;
        } else {
            progressValue = item.progress;
        }
        int progress = progressValue;
        DownloadProgress.getInstance().publish(key, code, text, progress == 1,
                item.priority.intValue() == 272);
        String url = item.url;
        int step2;
        Integer priorityValue;
        if (Integer.parseInt("0") != 0) {
            step2 = 7;
            guard2 = "";
            priorityValue = null;
            url = null;
        } else {
            priorityValue = item.priority;
            step2 = 12;
        }
        int priority;
        int state;
        if (step2 != 0) {
            priority = priorityValue;
            state = item.getState();
        } else {
            guard = guard2;
            state = 1;
            priority = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            state = 1;
        } else {
            handler = this.stateHandler;
        }
        DownloadStateHandler.dispatchState(handler, url, priority, 0, 0, state);
    }

    /**
     * 対応するDownloadStateChangeListenerにstateをコールバックする。
     *
     * @param applicationKey コンテンツcode
     * @param notifyState 通知先を選ぶ状態
     * @param state 状態
     * @param progress      進捗
     * @param fileLength    ファイルlength
     * @param code 状態stateCode
     * @param message メッセージ
     */
    public void notifyStateListeners(final String applicationKey, final int notifyState, final int state,
                                     final int progress, final int fileLength, final int code,
                                     final String message) {
        if (!this.initialized) {
            int key = TextCodec.seed();
            LogUtil.logMessage(TextCodec.decode(key * 2 % key == 0 ? ""
                    : TextCodec.decode("",
                    82), 5));
            return;
        }

        int count = this.activeItems.size();
        // 受信したStateをもとに現在のステートをだす
        int tmpCurrentNotifyState = mapStatusToCode(notifyState);

        int index = 0;
        while (index < count) {
            try {
                SparseArray masks = this.activeItems;
                int step;
                Integer listenerMask;
                if (Integer.parseInt("0") != 0) {
                    step = 7;
                    listenerMask = null;
                } else {
                    listenerMask = (Integer) masks.valueAt(index);
                    step = 12;
                }
                if ((step != 0 ? listenerMask.intValue() & tmpCurrentNotifyState : 1) != 0) {
                    ((DownloadStateChangeListener) pendingItems.valueAt(index)).onDownloadUpdated(
                            applicationKey, state, progress, fileLength, code, message, null, null);
                }
                index++;
                continue;
            } catch (Throwable t) {
                // 通知先でエラー
                LogUtil.logException(t);
            }
            break;
        }
    }

    /**
     * Roamingフラグをセットし、自動更新の予約を判定する。
     */
    @Override
    public void onRoamingStateChanged(final boolean roaming) {
        LogUtil.enterMethod();
        boolean ready = this.initialized;
        int step = 4;
        int seed = 1;
        if (!ready) {
            int divisor;
            int decodeKey;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                decodeKey = 1;
            } else {
                seed = TextCipher.seed();
                decodeKey = 83;
                divisor = seed;
            }
            LogUtil.logMessage(TextCipher.decode(decodeKey,
                    seed * 4 % divisor == 0 ? ""
                    : TextCipher.decode(44,
                    "")));
            return;
        }

        // ローミング開始時のみ通知する
        if (!this.roaming && roaming) {
            Message.obtain(this.stateHandler, 2).sendToTarget();
        }
        this.roaming = roaming;

        DownloadAutoUpdateInfo info = autoUpdateInfo;
        int notActiveKey = 3;
        if (info != null) {
            // AutoUpdateInfoがあって時のみ処理をする
            if (info.isEnabled()) {
                int applicationCount = autoUpdateInfo.getApplicationCount();
                int divisorStep = 0;
                if (applicationCount > 0) {
                    Context ctx = this.context;
                    if (ctx != null) {
                        if (DcmApplicationManagerSettings.getAutoUpdateState(ctx) == 2) {
                            if (CommonUtil.isCellularNetworkConnected(this.context)) {
                                // 現在のネットワークがCellularの場合
                                scheduleAutoUpdate();
                                setAutoUpdateEnabled(false);
                            } else {
                                int divisor;
                                int decodeKey;
                                if (Integer.parseInt("0") != 0) {
                                    divisor = 1;
                                    decodeKey = 1;
                                } else {
                                    seed = TextCipher.seed();
                                    decodeKey = 114;
                                    divisor = seed;
                                }
                                LogUtil.logFatal(TextCipher.decode(decodeKey,
                                        seed * 2 % divisor != 0 ? TextCipher.decode(11, "")
                                        : ""));
                            }
                        } else {
                            int decodeKey;
                            if (Integer.parseInt("0") != 0) {
                                decodeKey = 1;
                            } else {
                                seed = TextCipher.seed();
                                decodeKey = 2303;
                            }
                            LogUtil.logFatal(TextCipher.decode(decodeKey,
                                    seed * 2 % seed == 0 ? ""
                                    : TextCodec.decode("", 88)));
                        }
                    } else {
                        int divisor;
                        int decodeKey;
                        if (Integer.parseInt("0") != 0) {
                            divisor = 1;
                            decodeKey = 1;
                        } else {
                            seed = TextCipher.seed();
                            decodeKey = -8;
                            divisor = seed;
                        }
                        LogUtil.logMessage(TextCipher.decode(decodeKey,
                                seed * 2 % divisor == 0 ? ""
                                : TextCodec.decode("", 33)));
                    }
                } else {
                    int key;
                    int divisor;
                    int decodeKey;
                    if (Integer.parseInt("0") != 0) {
                        key = 1;
                        divisor = 1;
                        decodeKey = 1;
                    } else {
                        key = TextCipher.seed();
                        decodeKey = 5;
                        divisor = key;
                    }
                    String text = TextCipher.decode(decodeKey,
                            key * 2 % divisor != 0 ? TextCodec.decode("", 85)
                            : "");
                    int dividend;
                    if (Integer.parseInt("0") != 0) {
                        dividend = 256;
                    } else {
                        LogUtil.logFatal(text);
                        dividend = 602;
                        divisorStep = 96;
                        step = 7;
                    }
                    int cipherSeed;
                    int decodeKey2;
                    if (step != 0) {
                        decodeKey2 = dividend / divisorStep;
                        cipherSeed = TextCipher.seed();
                        seed = cipherSeed;
                    } else {
                        cipherSeed = 1;
                        decodeKey2 = 1;
                    }
                    LogUtil.logFatal(TextCipher.decode(decodeKey2,
                            seed * 3 % cipherSeed != 0 ? TextCipher.decode(45, "") : ""));
                    autoUpdateInfo = null;
                }
            } else {
                int divisor;
                if (Integer.parseInt("0") != 0) {
                    divisor = 1;
                    notActiveKey = 1;
                } else {
                    seed = TextCipher.seed();
                    divisor = seed;
                }
                LogUtil.logFatal(TextCipher.decode(notActiveKey, seed * 4 % divisor == 0 ? "" : TextCipher.decode(27, "")));
            }
        } else {
            int divisor;
            int decodeKey;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                decodeKey = 1;
            } else {
                seed = TextCipher.seed();
                decodeKey = 1617;
                divisor = seed;
            }
            LogUtil.logFatal(TextCipher.decode(decodeKey,
                    seed * 3 % divisor == 0 ? ""
                    : TextCipher.decode(117, "")));
        }
        LogUtil.exitMethod();
    }
}
