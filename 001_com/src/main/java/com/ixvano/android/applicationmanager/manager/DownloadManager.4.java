package com.ixvano.android.applicationmanager.manager;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.download.DownloadRequestCompleteListener;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import java.util.List;
import java.util.Map;

/**
 * The class is the main control class of download.
 */
public class DownloadManager implements PackageInstallListener,
        AppManagerRoamingStateListener,
        AppManagerPhoneServiceListener,
        DownloadItemAddListener {

    /**
     * A single instance is created when the class loads and is shared through accessInstance().
     */
    private static DownloadManager instance = new DownloadManager();

    private static final List itemList;
    /**
     * The application's context.
     */
    private Context context = null;

    private DownloadQueueManager queueManager = null;

    private Downloader downloader = null;

    private SparseArray pendingItems = new SparseArray<>();

    private SparseArray activeItems = new SparseArray<>();

    private int downloadState = 0;

    private DownloadItem currentItem = null;

    private int retryCount = 0;

    private boolean paused = false;

    private DownloadItem pendingItem = null;

    private long lastRequestTime = -1;

    private DownloadItem pendingItem2 = null;

    private DownloadItem updatingItem = null;

    private DownloadItem failedItem = null;

    private long lastCheckTime = -1;

    private boolean roaming = false;

    private InstallManager installManager = null;

    private HistoryManager historyManager = null;

    private UpdateManager updateManager = null;

    private boolean autoUpdateEnabled = false;

    private DownloadAutoUpdateInfo autoUpdateInfo = null;

    private Map itemMap = null;

    private DownloadRequestCompleteListener requestCompleteListener = null;

    private DownloadStateHandler stateHandler;

    /**
     * Records the message on the parameter and updates the progress display, then always queues
     * message 13 to the state handler, even when message is null. The handler gets the integer (0
     * when null) as arg1, the flag as 1 or 0 as arg2, and the parameter as obj.
     */
    private void sendResultMessage(MessageParam param, Integer integer, MessageNotifier.Message message,
            boolean flag) {
        int defaultArg = 0;
        if (message != null) {
            MessageParam.setMessage(param, message);
            int type = MessageParam.getItemType(param);
            boolean statusFlag = true;
            String counter = "0";
            boolean active;
            // Items of type 256 are shown as inactive. Every other type is shown as active.
            if (type != 256) {
                // For type 4096, any result other than UPDATE_SUSPENDED moves the auto-update on
                // to its next run, either at once or through the alarm.
                if (type == 4096 && !MessageNotifier.Message.UPDATE_SUSPENDED.equals(message)) {
                    int seed = TextCodecs.StringDecoder.seed();
                    String text;
                    if (seed * 4 % seed != 0) {
                        text = CipherUtils.KeyedDecoder.decode(73, "\ud874\ude0a");
                    } else {
                        text = "bqqi'}ynjxh.}ue`j4sye8wuo<riqes\"eeljbl'";
                    }
                    // Integer.parseInt("0") is always zero, so the decoded text is the one logged.
                    // The same test recurs below and always picks the branch that does the work.
                    LogUtil.debug(Integer.parseInt("0") == 0 ? TextCodecs.StringDecoder.decode(text, 3) : text);
                    scheduleNextAutoUpdate();
                }
                active = true;
            } else {
                active = false;
            }
            if (MessageParam.getItemType(param) == 4096) {
                boolean suspended = MessageNotifier.Message.UPDATE_SUSPENDED.equals(message);
                DownloadProgress progress = null;
                // A suspended update shows its message text. Other type 4096 results show only a
                // status line.
                if (suspended) {
                    int seed = TextCodecs.StringDecoder.seed();
                    String text;
                    if (seed * 4 % seed != 0) {
                        text = CipherUtils.KeyedDecoder.decode(90, "o=ilonq%o\"v#sj||,/au*yd|kjlc3ch:9l:e");
                    } else {
                        text = "bqqi'}ynjxh.a\u007fe{u}vwcqvt;rrj?rdolr`&ag{*d{ck}0wszxpr9";
                    }
                    int step;
                    if (Integer.parseInt("0") != 0) {
                        step = 4;
                    } else {
                        text = TextCodecs.StringDecoder.decode(text, 3);
                        step = 12;
                    }
                    String itemKey;
                    if (step != 0) {
                        LogUtil.debug(text);
                        progress = DownloadProgress.getInstance();
                        itemKey = MessageParam.getItemKey(param);
                    } else {
                        itemKey = null;
                    }
                    progress.showMessage(itemKey, MessageParam.getDetail(param), message, active,
                            MessageParam.getExtra(param));
                } else {
                    String itemKey = null;
                    int seed = TextCodecs.StringDecoder.seed();
                    String text;
                    if (seed * 5 % seed == 0) {
                        text = "8//3}+/$ 6&d+)3!/#(-9' >q 69: 2";
                    } else {
                        text = TextCodecs.StringDecoder.decode("{|~c\u007fv~i|fd", 74);
                    }
                    int step;
                    String nextCounter;
                    if (Integer.parseInt("0") != 0) {
                        step = 6;
                        nextCounter = "0";
                    } else {
                        text = TextCodecs.StringDecoder.decode(text, 217);
                        step = 2;
                        nextCounter = "29";
                    }
                    DownloadProgress statusProgress;
                    if (step != 0) {
                        LogUtil.debug(text);
                        statusProgress = DownloadProgress.getInstance();
                    } else {
                        statusProgress = null;
                        counter = nextCounter;
                    }
                    // counter stays "0" on the path that runs, so the item key is passed and
                    // statusFlag stays true.
                    if (Integer.parseInt(counter) != 0) {
                        statusFlag = false;
                    } else {
                        itemKey = MessageParam.getItemKey(param);
                    }
                    statusProgress.showStatus(itemKey, statusFlag, active);
                }
            } else {
                DownloadProgress.getInstance().showMessage(MessageParam.getItemKey(param),
                        MessageParam.getDetail(param), message, active, MessageParam.getExtra(param));
            }
        }
        // The handler is told about every call, whether or not anything was shown.
        Message.obtain(stateHandler, 13, integer != null ? integer.intValue() : defaultArg, flag ? 1 : 0, param)
                .sendToTarget();
    }

    /**
     * The static access methods let code outside this class read private state and call private
     * methods on the manager.
     */
    static Context accessContext(DownloadManager manager) {
        return manager.context;
    }

    static void accessSendStateMessage(DownloadManager manager, MessageParam param, Integer integer,
            MessageNotifier.Message message, boolean flag, boolean active) {
        manager.sendStateMessage(param, integer, message, flag, active);
    }

    /**
     * Works like sendResultMessage, with two differences for type 4096. UPDATE_INTERRUPTED cancels
     * the auto-update state instead of rescheduling it. Any other message forces active to true.
     */
    private void sendStateMessage(MessageParam param, Integer integer, MessageNotifier.Message message,
            boolean flag, boolean active) {
        int defaultArg = 0;
        if (message != null) {
            MessageParam.setMessage(param, message);
            int type = MessageParam.getItemType(param);
            if (type != 256) {
                if (type == 4096) {
                    if (message != MessageNotifier.Message.UPDATE_INTERRUPTED) {
                        scheduleNextAutoUpdate();
                        active = true;
                    } else {
                        resetAutoUpdate();
                    }
                }
            } else {
                // Type 256 overrides the caller's active value with false.
                active = false;
            }
            if (MessageParam.getItemType(param) == 4096) {
                int seed;
                int divisor;
                int key;
                if (Integer.parseInt("0") != 0) {
                    seed = 1;
                    divisor = 1;
                    key = 1;
                } else {
                    seed = CipherUtils.KeyedDecoder.seed();
                    key = 95;
                    divisor = seed;
                }
                String text = CipherUtils.KeyedDecoder.decode(key,
                        seed * 2 % divisor != 0
                        ? CipherUtils.KeyedDecoder.decode(121, "`oc8;fj6,5;04+3m1;&5=l?=pqrp$' {+./y")
                        : ">55-c15\"&<,j%#9')923'=:8w*<74*8");
                DownloadProgress progress;
                String itemKey;
                if (Integer.parseInt("0") != 0) {
                    progress = null;
                    itemKey = null;
                } else {
                    LogUtil.debug(text);
                    progress = DownloadProgress.getInstance();
                    itemKey = MessageParam.getItemKey(param);
                }
                // For type 4096, only a status line is shown, always with statusFlag true.
                progress.showStatus(itemKey, true, active);
            } else {
                DownloadProgress.getInstance().showMessage(MessageParam.getItemKey(param),
                        MessageParam.getDetail(param), message, active, MessageParam.getExtra(param));
            }
        }
        // Message 13 is queued even when message is null, with the same arguments as in
        // sendResultMessage.
        Message.obtain(stateHandler, 13, integer != null ? integer.intValue() : defaultArg, flag ? 1 : 0, param)
                .sendToTarget();
    }

    static int accessRetryCount(DownloadManager manager) {
        return manager.retryCount;
    }

    static void accessCompleteItem(DownloadManager manager, DownloadItem item, int resultCode,
            boolean statusFlag) {
        manager.completeItem(item, resultCode, statusFlag);
    }

    /**
     * Finishes an item. It updates the display, moves type 4096 updates on, releases the current
     * item, and then notifies the handler. The handler messages are sent only after
     * releaseCurrentItem(), so the handler sees no current item.
     */
    private void completeItem(DownloadItem item, int resultCode, boolean statusFlag) {
        StringBuilder builder = new StringBuilder();
        int zero = Integer.parseInt("0");
        int divisor = 1;
        int key = zero != 0 ? 1 : 108;
        int seed = CipherUtils.KeyedDecoder.seed();
        String text = CipherUtils.KeyedDecoder.decode(key,
                seed * 2 % seed == 0 ? "vwtujkhinolmbc`afgde:;89>?<=23016745*+()./,-\"# !&'$%:;89>?&'iyfbh%"
                : CipherUtils.KeyedDecoder.decode(74, ",/~{t+1dai07a1b=k:og;g%qxwu&p}\u007fy,{v\u007f+.c"));
        int zero1 = Integer.parseInt("0");
        String counter = "3";
        String state;
        int step;
        if (zero1 != 0) {
            state = "0";
            step = 9;
        } else {
            builder.append(text);
            text = item.itemKey;
            step = 7;
            state = "3";
        }
        String closing = ")";
        if (step != 0) {
            builder.append(text);
            state = "0";
            text = ")";
        }
        if (Integer.parseInt(state) == 0) {
            LogUtil.info(builder.append(text).toString());
        }
        int type = item.itemType;
        int keyBase = 0;
        // This reduces to type != 256. The 1 and 16 tests are already covered by it.
        boolean active = type == 1 || type == 16 || type != 256;
        DownloadProgress progress = DownloadProgress.getInstance();
        String itemKey = item.itemKey;
        if (Integer.parseInt("0") == 0) {
            progress.showStatus(itemKey, statusFlag, active);
        }
        int itemType = item.itemType;
        int appendStep = 4;
        StringBuilder builder1 = null;
        if (itemType == 4096) {
            int seed1;
            int divisor1;
            int key1;
            if (Integer.parseInt("0") != 0) {
                seed1 = 1;
                divisor1 = 1;
                key1 = 1;
            } else {
                seed1 = CipherUtils.KeyedDecoder.seed();
                key1 = 126;
                divisor1 = seed1;
            }
            LogUtil.verbose(CipherUtils.KeyedDecoder.decode(key1,
                    seed1 * 4 % divisor1 != 0
                    ? TextCodecs.StringDecoder.decode("dg0f<1;1l1=89m*$*!p/t/|| +/,(%9c7e>d319", 2)
                    : "?*tnws`drb(jkeohb"));
            // The update state and pending items are cleared before the next update request, so
            // the request starts from an empty pending set. Without an update manager, only a
            // warning is logged.
            if (updateManager != null) {
                clearUpdateState();
                DownloadManager manager;
                if (Integer.parseInt("0") != 0) {
                    manager = null;
                } else {
                    clearPendingItems();
                    manager = this;
                }
                manager.updateManager.requestUpdate(-1, -1);
            } else {
                int seed2;
                int divisor2;
                int key2;
                if (Integer.parseInt("0") != 0) {
                    seed2 = 1;
                    divisor2 = 1;
                    key2 = 1;
                } else {
                    seed2 = CipherUtils.KeyedDecoder.seed();
                    divisor2 = seed2;
                    key2 = 4;
                }
                LogUtil.warn(CipherUtils.KeyedDecoder.decode(key2,
                        seed2 * 2 % divisor2 == 0 ? "iPvci}oFmcohuc2}ayz6"
                        : CipherUtils.KeyedDecoder.decode(105, "\u001c:$\"m:'5q6&89v29+.3|9):lmkmc?")));
            }
        }
        // This must run before message 2 is sent below.
        releaseCurrentItem();
        int step1;
        String state1;
        int what;
        DownloadStateHandler handler;
        if (Integer.parseInt("0") != 0) {
            step1 = 6;
            state1 = "0";
            what = 1;
            handler = null;
        } else {
            handler = this.stateHandler;
            state1 = "3";
            what = 2;
            step1 = 8;
        }
        DownloadManager manager;
        if (step1 != 0) {
            // What is always 2 here, and the handler is the state handler.
            Message.obtain(handler, what).sendToTarget();
            manager = this;
            state1 = "0";
            step1 = 0;
        } else {
            step1 += 15;
            manager = null;
        }
        DownloadStateHandler handler1;
        String itemName;
        if (Integer.parseInt(state1) != 0) {
            step1 += 5;
            handler1 = null;
            itemName = null;
        } else {
            handler1 = manager.stateHandler;
            itemName = item.itemName;
            step1 += 13;
            state1 = "3";
        }
        int stateType;
        int step2;
        if (step1 != 0) {
            stateType = item.itemType;
            state1 = "0";
            step2 = 0;
        } else {
            step2 = step1 + 5;
            stateType = 1;
        }
        int step3;
        int stateArg;
        if (Integer.parseInt(state1) != 0) {
            step3 = step2 + 9;
            stateArg = 1;
            resultCode = 1;
            counter = state1;
        } else {
            step3 = step2 + 8;
            stateArg = 5;
        }
        int step4;
        if (step3 != 0) {
            // Posts the finished item's name and type with state 5 and the caller's result code.
            // On the path that runs, builder1 is created right after, before it is used further
            // down.
            DownloadStateHandler.postState(handler1, itemName, stateType, stateArg, resultCode, 0);
            builder1 = new StringBuilder();
            counter = "0";
            step4 = 0;
        } else {
            step4 = step3 + 4;
        }
        int factor;
        if (Integer.parseInt(counter) != 0) {
            step4 += 14;
            factor = 0;
        } else {
            step4 += 11;
            keyBase = 63;
            factor = 39;
        }
        int seed3;
        int keyProduct;
        if (step4 != 0) {
            seed3 = CipherUtils.KeyedDecoder.seed();
            // Takes the path that sets keyBase to 63 and factor to 39, so the key is 63 * 39 =
            // 2457.
            keyProduct = keyBase * factor;
            divisor = seed3;
        } else {
            seed3 = 1;
            keyProduct = 1;
        }
        String text2 = CipherUtils.KeyedDecoder.decode(keyProduct,
                divisor * 4 % seed3 == 0 ? "xjw<tz7" : CipherUtils.KeyedDecoder.decode(31, "yosvz)qqh"));
        if (Integer.parseInt("0") == 0) {
            builder1.append(text2);
            text2 = item.itemKey;
            appendStep = 12;
        }
        if (appendStep != 0) {
            builder1.append(text2);
        } else {
            closing = text2;
        }
        LogUtil.trace(builder1.append(closing).toString());
    }

    static DownloadQueueManager accessQueueManager(DownloadManager manager) {
        return manager.queueManager;
    }

    static void accessResumeQueue(DownloadManager manager) {
        manager.resumeQueue();
    }

    /**
     * Cancels any pending auto-update alarm before doing anything else, so at most one alarm is
     * pending. It then requests an update at once if one is due, or sets a new alarm otherwise.
     * Both autoUpdateInfo and context must be set, or only an error is logged.
     */
    private void scheduleNextAutoUpdate() {
        LogUtil.enter();
        DownloadAutoUpdateInfo info = autoUpdateInfo;
        int seed = 1;
        if (info != null) {
            if (context != null) {
                cancelAutoUpdateAlarm();
                if (autoUpdateInfo.shouldRunNow()) {
                    int seed1;
                    int key;
                    if (Integer.parseInt("0") != 0) {
                        seed1 = 1;
                        key = 1;
                    } else {
                        seed1 = CipherUtils.KeyedDecoder.seed();
                        key = 8;
                    }
                    LogUtil.verbose(CipherUtils.KeyedDecoder.decode(key,
                            seed1 * 3 % seed1 != 0
                            ? TextCodecs.StringDecoder.decode("vupq.v't #*\u007f$,$'ddc94d6f2;32i7:j)!(!u-t", 16)
                            : "i|~dy}jndt2aqadn8vl~n"));
                    // If there is no update manager, the due update is dropped with a warning, and
                    // no alarm is set either.
                    if (updateManager != null) {
                        // The auto-update state is reset before the request so it is not treated
                        // as due again.
                        resetAutoUpdate();
                        updateManager.requestUpdate(-1, -1);
                    } else {
                        int divisor;
                        int key2;
                        if (Integer.parseInt("0") != 0) {
                            divisor = 1;
                            key2 = 1;
                        } else {
                            seed = CipherUtils.KeyedDecoder.seed();
                            key2 = -40;
                            divisor = seed;
                        }
                        LogUtil.warn(CipherUtils.KeyedDecoder.decode(key2,
                                seed * 4 % divisor == 0 ? "5\f*?=);\u0012!/#$!7f)=%&j"
                                : TextCodecs.StringDecoder.decode("8;688b11>==?=<6l>lv+pwu ,/z*\u007f!%*&/:g;b3", 126)));
                    }
                } else {
                    // Schedule the next auto-update check with an alarm
                    stateHandler.post(new Runnable() {
                        // Runs on the state handler's thread, so the alarm is set there and not by
                        // the caller.
                        @Override
                        public void run() {
                            int zero = Integer.parseInt("0");
                            int seed = 1;
                            int seed1;
                            int divisor;
                            int key;
                            if (zero != 0) {
                                seed1 = 1;
                                divisor = 1;
                                key = 1;
                            } else {
                                seed1 = CipherUtils.KeyedDecoder.seed();
                                key = 85;
                                divisor = seed1;
                            }
                            String text = CipherUtils.KeyedDecoder.decode(key,
                                    seed1 * 2 % divisor == 0 ? "4##7,*?=);\u007f2$61=e5\"<"
                                    : CipherUtils.KeyedDecoder.decode(7, "al>21>=>?*p#p%/tt(! #\u007fx-%e7c7>54e:3=h:l"));
                            int zero1 = Integer.parseInt("0");
                            AlarmManager alarmManager = null;
                            int step;
                            String state;
                            DownloadManager owner;
                            if (zero1 != 0) {
                                step = 5;
                                state = "0";
                                owner = null;
                            } else {
                                LogUtil.verbose(text);
                                owner = DownloadManager.this;
                                state = "33";
                                step = 4;
                            }
                            Context context;
                            int minuend;
                            int subtrahend;
                            if (step != 0) {
                                context = DownloadManager.accessContext(owner);
                                minuend = -38;
                                subtrahend = -8;
                                state = "0";
                            } else {
                                minuend = 0;
                                subtrahend = 0;
                                context = null;
                            }
                            int seed2;
                            int key2;
                            if (Integer.parseInt(state) != 0) {
                                seed2 = 1;
                                key2 = 1;
                            } else {
                                seed2 = CipherUtils.KeyedDecoder.seed();
                                // -38 - (-8) = -30 is the key used.
                                key2 = minuend - subtrahend;
                                seed = seed2;
                            }
                            String serviceName = CipherUtils.KeyedDecoder.decode(key2,
                                    seed * 2 % seed2 == 0 ? "#/%7+"
                                    : CipherUtils.KeyedDecoder.decode(75, ")\u007fu,xb0e~f023um>jmp?gwqoz'uwr.{yy(.+"));
                            // Type 3 is AlarmManager.ELAPSED_REALTIME, which matches the
                            // elapsedRealtime() base. The delay is multiplied by 1000L in long
                            // arithmetic, so large second counts do not overflow an int. For
                            // example, 600 seconds gives now + 600000 ms.
                            CommonUtil.setAlarm(Integer.parseInt("0") == 0
                                    ? (AlarmManager) context.getSystemService(serviceName)
                                    : alarmManager, 3,
                                    SystemClock.elapsedRealtime()
                                    + DownloadManager.accessAutoUpdateInfo(DownloadManager.this).getDelaySeconds() * 1000L,
                                    DownloadManager.accessAlarmIntent(DownloadManager.this));
                        }
                    });
                }
            } else {
                int divisor;
                int key;
                if (Integer.parseInt("0") != 0) {
                    divisor = 1;
                    key = 1;
                } else {
                    seed = CipherUtils.KeyedDecoder.seed();
                    key = -24;
                    divisor = seed;
                }
                LogUtil.error(CipherUtils.KeyedDecoder.decode(key,
                        seed * 4 % divisor != 0
                        ? TextCodecs.StringDecoder.decode("vu\"!.w#.|#x)(.$-v\"#yw!%%r|/\u007f|w()cah57go", 48)
                        : "%\n%%8(6;p?'?8"));
            }
        } else {
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                key = 1;
            } else {
                seed = CipherUtils.KeyedDecoder.seed();
                key = -85;
                divisor = seed;
            }
            LogUtil.error(CipherUtils.KeyedDecoder.decode(key,
                    seed * 4 % divisor != 0 ? TextCodecs.StringDecoder.decode("== =$)<*!;'&-", 12)
                    : "fMxz`Eavr`p_y~v:uiqr"));
        }
        LogUtil.leave();
    }

    static Map accessItemMap(DownloadManager manager) {
        return manager.itemMap;
    }

    static void accessPauseQueue(DownloadManager manager) {
        manager.pauseQueue();
    }

    static DownloadRequestCompleteListener accessRequestCompleteListener(DownloadManager manager) {
        return manager.requestCompleteListener;
    }

    static void accessProcessNextItem(DownloadManager manager) {
        manager.processNextItem();
    }

    static int accessDownloadState(DownloadManager manager) {
        return manager.downloadState;
    }

    static void accessStartItem(DownloadManager manager, DownloadItem item, String text) {
        manager.startItem(item, text);
    }

    static DownloadItem accessPendingItem2(DownloadManager manager) {
        return manager.pendingItem2;
    }

    static void accessScheduleRetry(DownloadManager manager, DownloadItem item, long time) {
        manager.scheduleRetry(item, time);
    }

    static long accessLastRequestTime(DownloadManager manager) {
        return manager.lastRequestTime;
    }

    /**
     * Passes the flag on to checkStartable, which decides whether a download may start.
     */
    static boolean accessCheckStartable(DownloadManager manager, boolean flag) {
        return manager.checkStartable(flag);
    }

    static Downloader accessDownloader(DownloadManager manager) {
        return manager.downloader;
    }

    static List accessItemList() {
        return itemList;
    }

    static DownloadItem accessCurrentItem(DownloadManager manager) {
        return manager.currentItem;
    }

    static DownloadManager accessInstance() {
        return instance;
    }

    static InstallManager accessInstallManager(DownloadManager manager) {
        return manager.installManager;
    }

    static DownloadItem accessPendingItem(DownloadManager manager) {
        return manager.pendingItem;
    }
}
