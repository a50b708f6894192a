package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.PowerManager;
import android.util.SparseArray;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadCancelReceiver;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.download.DownloadRequestCompleteListener;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NetworkCallbackCompat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;
import cipher.StringCipher;
import codec.KeyDecoder;
import codec.StringCodec;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.DcmApplicationInfo2;
import com.ixvano.android.applicationmanager.DcmApplicationInfo;
import com.ixvano.android.applicationmanager.DcmDownloadProgressInfo;
import com.ixvano.android.applicationmanager.auth.SpmodeError;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateApplicationInfo;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadStateChangeListener;
import com.ixvano.android.applicationmanager.download.DownloadWifiWorker;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventUpdateCancel;
import com.ixvano.android.applicationmanager.firebase.EventUpdateComplete;
import com.ixvano.android.applicationmanager.firebase.EventUpdateStart;
import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.setting.DcmApplicationManagerSettings;
import com.ixvano.android.applicationmanager.storenative.MultiApplicationDownloadActivity;
import com.ixvano.android.applicationmanager.update.UpdateInformation;
import com.ixvano.android.applicationmanager.util.NotificationTriggerError;
import com.ixvano.android.applicationmanager.util.PackageManagerCompat;
import com.ixvano.android.applicationmanager.util.PendingIntentCompat;
import com.ixvano.android.applicationmanager.util.Utils;
import decoder.StringDecoder;
import decoy.DecoyStrings;
import eventlog.EventLog;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Future;
import jp.co.ixvano.authmodule.AuthManager;
import notifier.ContextNotifier;
import scrambler.StringScrambler;
import text.TextDecoder;
import unscrambling.StringUnscrambler;
import java.util.Calendar;
import java.util.TimerTask;

/**
 * <p>
 * This class is the manager which is responsible for handling downloads
 * </p>
 */
public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener {

    private static DownloadManager instance = new DownloadManager();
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

    private long lastRequestTime = -1L;

    private DownloadItem queuedItem = null;

    private DownloadItem updatingItem = null;

    private DownloadItem failedItem = null;
    private long lastCheckTime = -1L;
    private boolean roaming = false;
    private InstallManager installManager = null;
    private HistoryManager historyManager = null;
    private UpdateManager updateManager = null;
    private DownloadStateHandler stateHandler;
    private ApplicationManager applicationManager;
    private ProvisioningManager provisioningManager = null;
    private boolean initialized = false;
    private boolean allowMobileData = false;
    private boolean allowRoaming = false;
    private boolean autoUpdateEnabled = false;

    private NetworkCapabilities networkCapabilities;
    private boolean phoneServiceAvailable = false;
    private String pendingTag;
    private DownloadAutoUpdateInfo autoUpdateInfo = null;
    private Timer timer = null;
    private boolean active = false;
    private Map itemMap = null;
    private NetworkCallbackCompat networkCallback = new NetworkCallbackCompat();
    private Handler handler = null;
    private NetworkStateReceiver networkReceiver = null;
    private DownloadRequestCompleteListener requestCompleteListener = null;
    private static final List itemList;
    private static PowerManager.WakeLock wakeLock;

    static {
        List list = new ArrayList<>();
        int seed = MessageStrings.StringDecoder.seed();
        list.add(MessageStrings.StringDecoder.decode(4, seed * 5 % seed == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 86)));
        itemList = Collections.unmodifiableList(list);
        DownloadManager.wakeLock = null;
    }

    /*
     * DownloadManager.paused
     */
    static boolean isPaused(DownloadManager manager) {
        return manager.paused;
    }

    /*
     * Checks whether both network capabilities are equal and the stored phone number
     * matches the current one.
     * @return true if it is same.
     */
    private boolean isSameNetwork(NetworkCapabilities capa1, NetworkCapabilities capa2) {
        LogUtil.enterMethod();
        if (capa2 == null && capa1 == null) {
            int seed = LocalizedStrings.StringDecoder.seed();
            LogUtil.logInfo(LocalizedStrings.StringDecoder.decode(seed * 3 % seed != 0 ? MessageStrings.StringDecoder.decode(89, "") : "", -29));
            return true;
        }
        if (capa2 == null || capa1 == null) {
            int seed = LocalizedStrings.StringDecoder.seed();
            LogUtil.logInfo(LocalizedStrings.StringDecoder.decode(seed * 4 % seed == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 15), 899));
            return false;
        }
        if (!capa1.equals(capa2)) {
            int seed = LocalizedStrings.StringDecoder.seed();
            LogUtil.logInfo(LocalizedStrings.StringDecoder.decode(seed * 5 % seed == 0 ? "" : MessageStrings.StringDecoder.decode(15, ""), 1271));
            return false;
        }
        //check msisdn
        Context context = this.context;
        int flag = Integer.parseInt("0");
        String text = "0";
        int factor = 3;
        StringBuilder builder = null;
        int step;
        String text1;
        String msisdn;
        DownloadManager manager;
        if (flag != 0) {
            step = 11;
            text1 = "0";
            msisdn = null;
            manager = null;
        } else {
            msisdn = CommonUtil.getPhoneNumber(context);
            manager = this;
            text1 = "0";
            step = 3;
        }
        String tmp;
        if (step != 0) {
            tmp = manager.pendingTag;
            builder = new StringBuilder();
            text1 = "0";
        } else {
            tmp = null;
        }
        int flag1 = Integer.parseInt(text1);
        int multiplier = 4;
        int seed;
        int seed1;
        int factor1;
        if (flag1 != 0) {
            seed = 1;
            seed1 = 1;
            factor1 = 1;
        } else {
            seed = LocalizedStrings.StringDecoder.seed();
            seed1 = seed;
            factor1 = 4;
        }
        String message;
        if (seed * factor1 % seed1 == 0) {
            message = "";
        } else {
            message = MessageStrings.StringDecoder.decode(45, "");
        }
        if (Integer.parseInt("0") != 0) {
            text = "0";
        } else {
            message = LocalizedStrings.StringDecoder.decode(message, 5);
            multiplier = 6;
        }
        int counter;
        if (multiplier != 0) {
            builder.append(message);
            builder.append(msisdn);
            text = "0";
            counter = 0;
        } else {
            counter = multiplier + 5;
        }
        if (Integer.parseInt(text) != 0) {
            counter += 15;
        } else {
            LogUtil.logInfo(builder.toString());
            builder = new StringBuilder();
            counter += 10;
        }
        int seed2;
        int seed3;
        if (counter != 0) {
            seed2 = LocalizedStrings.StringDecoder.seed();
            seed3 = seed2;
        } else {
            seed2 = 1;
            seed3 = 1;
            factor = 1;
        }
        String message1;
        if (seed2 * factor % seed3 == 0) {
            message1 = "";
        } else {
            message1 = LocalizedStrings.StringDecoder.decode("", 110);
        }
        LogUtil.logInfo(builder.append(Integer.parseInt("0") == 0 ? LocalizedStrings.StringDecoder.decode(message1, 148) : message1).append(tmp).toString());
        if (tmp == null && msisdn == null) {
            int seed4 = LocalizedStrings.StringDecoder.seed();
            LogUtil.logInfo(LocalizedStrings.StringDecoder.decode(seed4 * 5 % seed4 == 0 ? "" : MessageStrings.StringDecoder.decode(27, ""), 14));
            return true;
        }
        if (tmp != null && msisdn != null) {
            // Compare new phone number with old phone number.
            if (!msisdn.equals(tmp)) {
                int seed4 = LocalizedStrings.StringDecoder.seed();
                String message2;
                if (seed4 * 4 % seed4 != 0) {
                    message2 = MessageStrings.StringDecoder.decode(40, "");
                } else {
                    message2 = "";
                }
                LogUtil.logInfo(Integer.parseInt("0") == 0 ? LocalizedStrings.StringDecoder.decode(message2, 120) : message2);
                return false;
            }
            int seed4 = LocalizedStrings.StringDecoder.seed();
            LogUtil.logInfo(LocalizedStrings.StringDecoder.decode(seed4 * 5 % seed4 == 0 ? "" : MessageStrings.StringDecoder.decode(34, ""), 120));
            return true;
        }
        int seed4 = LocalizedStrings.StringDecoder.seed();
        LogUtil.logInfo(LocalizedStrings.StringDecoder.decode(seed4 * 5 % seed4 == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 2), 33));
        return false;
    }

    /*
     * returns current list of pending download items
     * @return DownloadItem list
     */
    static SparseArray getDownloadItems(DownloadManager manager) {
        return manager.pendingItems;
    }

    static DownloadStateHandler getStateHandler(DownloadManager manager) {
        return manager.stateHandler;
    }

    static Handler getHandler(DownloadManager manager) {
        return manager.handler;
    }

    static UpdateManager getUpdateManager(DownloadManager manager) {
        return manager.updateManager;
    }

    static DownloadItem getFailedItem(DownloadManager manager) {
        return manager.failedItem;
    }

    static long getLastCheckTime(DownloadManager manager) {
        return manager.lastCheckTime;
    }

    /*
     * Get AuthService mode from DownloadItem
     * @return AuthServiceTriggerType
     */
    private ApplicationAuthenticationService.AuthServiceTriggerType getAuthTriggerType(DownloadItem item) {
        synchronized (this) {
            LogUtil.enterMethod();
            ApplicationAuthenticationService.AuthServiceTriggerType result = ApplicationAuthenticationService.AuthServiceTriggerType.NONE;
            int seed = 1;
            if (item == null) {
                int seed1;
                int offset;
                if (Integer.parseInt("0") != 0) {
                    seed1 = 1;
                    offset = 1;
                } else {
                    seed = MessageStrings.StringDecoder.seed();
                    offset = 1645;
                    seed1 = seed;
                }
                LogUtil.logInfo(MessageStrings.StringDecoder.decode(offset, seed * 3 % seed1 == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 123)));
                LogUtil.exitMethod();
                return result;
            }
            int priority = item.getPriority();
            String text = "0";
            int flag = Integer.parseInt("0");
            StringBuilder builder = null;
            int step;
            StringBuilder builder1;
            if (flag != 0) {
                priority = 1;
                step = 4;
                builder1 = null;
            } else {
                builder1 = new StringBuilder();
                text = "0";
                step = 2;
            }
            int offset;
            if (step != 0) {
                text = "0";
                offset = 182;
            } else {
                offset = 1;
            }
            int flag1 = Integer.parseInt(text);
            int factor = 5;
            int seed1;
            int seed2;
            int factor1;
            if (flag1 != 0) {
                seed1 = 1;
                seed2 = 1;
                factor1 = 1;
            } else {
                seed1 = MessageStrings.StringDecoder.seed();
                seed2 = seed1;
                factor1 = 5;
            }
            String message = MessageStrings.StringDecoder.decode(offset, seed1 * factor1 % seed2 != 0 ? MessageStrings.StringDecoder.decode(113, "") : "");
            String text1 = "0";
            int step1;
            if (Integer.parseInt("0") != 0) {
                step1 = 9;
            } else {
                builder1.append(message);
                builder1.append(priority);
                text1 = "0";
                step1 = 5;
            }
            int step2 = 15;
            boolean mobileData = false;
            Integer progress;
            int counter;
            if (step1 != 0) {
                LogUtil.logInfo(builder1.toString());
                progress = item.progress;
                text1 = "0";
                counter = 0;
            } else {
                counter = step1 + 15;
                progress = null;
            }
            int counter1;
            int progressValue;
            if (Integer.parseInt(text1) != 0) {
                counter1 = counter + 4;
                progressValue = 1;
            } else {
                progressValue = progress;
                builder = new StringBuilder();
                counter1 = counter + 8;
                text1 = "0";
            }
            int offset1;
            if (counter1 != 0) {
                text1 = "0";
                offset1 = 245;
            } else {
                offset1 = 1;
            }
            int seed3;
            int seed4;
            int factor2;
            if (Integer.parseInt(text1) != 0) {
                seed3 = 1;
                seed4 = 1;
                factor2 = 1;
            } else {
                seed3 = MessageStrings.StringDecoder.seed();
                factor2 = 2;
                seed4 = seed3;
            }
            String message1 = MessageStrings.StringDecoder.decode(offset1, seed3 * factor2 % seed4 != 0 ? MessageStrings.StringDecoder.decode(118, "") : "");
            String text2 = "0";
            if (Integer.parseInt("0") == 0) {
                builder.append(message1);
                builder.append(progressValue);
                text2 = "0";
                step2 = 8;
            }
            int counter2;
            if (step2 != 0) {
                LogUtil.logInfo(builder.toString());
                builder = new StringBuilder();
                text2 = "0";
                counter2 = 0;
            } else {
                counter2 = step2 + 8;
            }
            int offset2;
            if (Integer.parseInt(text2) != 0) {
                counter2 += 7;
                offset2 = 1;
            } else {
                counter2 += 7;
                offset2 = 1443;
            }
            int seed5;
            int seed6;
            if (counter2 != 0) {
                seed5 = MessageStrings.StringDecoder.seed();
                seed6 = seed5;
            } else {
                seed5 = 1;
                seed6 = 1;
                factor = 1;
            }
            String message2 = MessageStrings.StringDecoder.decode(offset2, seed5 * factor % seed6 != 0 ? LocalizedStrings.StringDecoder.decode("", 37) : "");
            if (Integer.parseInt("0") == 0) {
                builder.append(message2);
                mobileData = this.allowMobileData;
            }
            LogUtil.logInfo(builder.append(mobileData).toString());
            if (this.allowMobileData) {
                if (priority != 272 && priority != 256) {
                    if (priority == 1 || priority == 16 || priority == 4096 || priority == 512) {
                        if (progressValue == 1) {
                            //first time
                            result = ApplicationAuthenticationService.AuthServiceTriggerType.FIRST_TIME;
                        } else {
                            //not first time
                            result = ApplicationAuthenticationService.AuthServiceTriggerType.REPEATED;
                        }
                    }
                } else {
                    result = ApplicationAuthenticationService.AuthServiceTriggerType.FORCED;
                }
            } else if ((priority == 272 || priority == 256) && provisioningManager.isProvisioned()) {
                result = ApplicationAuthenticationService.AuthServiceTriggerType.PROVISIONED;
            }
            StringBuilder builder2 = new StringBuilder();
            int offset3 = Integer.parseInt("0") == 0 ? 6 : seed;
            int seed7 = MessageStrings.StringDecoder.seed();
            String message3 = MessageStrings.StringDecoder.decode(offset3, seed7 * 5 % seed7 == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 110));
            if (Integer.parseInt("0") == 0) {
                builder2.append(message3);
                builder2.append(result);
            }
            LogUtil.logInfo(builder2.toString());
            LogUtil.exitMethod();
            return result;
        }/*synchronized(this)*/
    }

    static void setTargetItem(DownloadManager manager, DownloadItem item) {
        manager.currentItem = item;
    }

    static void setQueueManager(DownloadManager manager, DownloadQueueManager queueManager) {
        manager.queueManager = queueManager;
    }

    static void setItemMap(DownloadManager manager, Map map) {
        manager.itemMap = map;
    }

    /*
     * Maps a notifier message to its result code.
     */
    private int mapMessageToCode(MessageNotifier.Message message, int mode) {
        switch (DownloadManager$5.$SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[message.ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 9;
            case 6:
                return 56;
            case 9:
                return 55;
            case 10:
            case 11:
                return 1;
            case 12:
            case 13:
                return 2;
            case 14:
            case 15:
            case 16:
                return 3;
            case 17:
                return 4;
            case 18:
            case 19:
                return 5;
            case 20:
            case 21:
                return 6;
            case 22:
            case 23:
                return 7;
            case 24:
                return 8;
            case 25:
            case 26:
            case 27:
            case 28:
                return 10;
            case 29:
            case 30:
                return 11;
            case 31:
            case 32:
                return 12;
            case 33:
            case 34:
                return 13;
            case 35:
            case 36:
                return 14;
            case 37:
            case 38:
                return 15;
            case 39:
            case 40:
                return 16;
            case 41:
            case 42:
                return 17;
            case 43:
            case 44:
                return 18;
            case 45:
            case 46:
                if (mode == 1) {
                    return 18;
                }
                return 1001;
            case 47:
            case 48:
                return 40;
            case 49:
            case 50:
                if (mode == 1) {
                    return 18;
                }
                return 1000;
            case 51:
            case 52:
                return 19;
            case 53:
            case 54:
                return 20;
            case 55:
            case 56:
                return 54;
            case 57:
            case 58:
                return 21;
            case 59:
                return 22;
            case 60:
            case 61:
                return 23;
            case 62:
            case 63:
                return 28;
            case 64:
            case 65:
                return 29;
            case 66:
            case 67:
                return 30;
            case 68:
            case 69:
                return 31;
            case 70:
            case 71:
                return 33;
            case 72:
                return 34;
            case 73:
            case 74:
                return 35;
            case 75:
                return 22;
            case 76:
                return 24;
            case 77:
            case 78:
                return 26;
            case 79:
            case 80:
                return 27;
            case 81:
            case 82:
                return 36;
            case 83:
            case 84:
                return 51;
            case 85:
            case 86:
                return 52;
            case 87:
                return 37;
            case 88:
                return 43;
            case 89:
            case 90:
                return 38;
            case 91:
                return 39;
            case 92:
                return 42;
            case 93:
            case 94:
                return 44;
            case 95:
            case 96:
                return 45;
            case 97:
                return 5213;
            case 98:
                return 5119;
            case 99:
                return 5002;
            case 100:
            case 101:
                return 5111;
            case 102:
            case 103:
                return 5112;
            case 104:
            case 105:
                return 47;
            case 106:
            case 107:
                return 48;
            case 108:
            case 109:
                return 46;
            case 110:
            case 111:
                return 5151;
            case 112:
            case 113:
                return 49;
            case 114:
            case 115:
                return 50;
            case 116:
                return 5003;
            case 117:
            case 118:
                return 5117;
            case 119:
            case 120:
                return 53;
            default:
                return 0;
        }
    }

    static void setTimer(DownloadManager manager, Timer timer) {
        manager.timer = timer;
    }

    public static DownloadManager getInstance() {
        return DownloadManager.instance;
    }

    static void setStopped(DownloadManager manager, boolean stopped) {
        manager.paused = stopped;
    }

    /*
     * Normalizes a download status value to one of 1, 16, 256 or 273.
     */
    private int mapStatusToCode(int status) {
        StringBuilder builder = new StringBuilder();
        int flag = Integer.parseInt("0");
        int offset = 6;
        int step = 9;
        int seed = 1;
        int step1;
        int offset1;
        if (flag != 0) {
            step1 = 9;
            offset1 = 1;
        } else {
            offset1 = 1593;
            step1 = 6;
        }
        int seed1;
        int seed2;
        int factor;
        if (step1 != 0) {
            seed1 = MessageStrings.StringDecoder.seed();
            seed2 = seed1;
            factor = 4;
        } else {
            seed1 = 1;
            seed2 = 1;
            factor = 1;
        }
        String message = MessageStrings.StringDecoder.decode(offset1, seed1 * factor % seed2 != 0 ? MessageStrings.StringDecoder.decode(47, "") : "");
        if (Integer.parseInt("0") == 0) {
            builder.append(message);
            builder.append(status);
            step = 4;
        }
        if (step != 0) {
            builder.append("");
        }
        LogUtil.logNotice(builder.toString());
        if (status != 1) {
            if (status != 16) {
                if (status == 256) {
                    int seed3;
                    int offset2;
                    if (Integer.parseInt("0") != 0) {
                        seed3 = 1;
                        offset2 = 1;
                    } else {
                        seed = MessageStrings.StringDecoder.seed();
                        offset2 = -85;
                        seed3 = seed;
                    }
                    LogUtil.logTrace(MessageStrings.StringDecoder.decode(offset2, seed * 4 % seed3 == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 112)));
                    return 256;
                }
                if (status != 272 && status != 512 && status != 4096) {
                    int seed3;
                    int offset2;
                    if (Integer.parseInt("0") != 0) {
                        seed3 = 1;
                        offset2 = 1;
                    } else {
                        seed = MessageStrings.StringDecoder.seed();
                        offset2 = 3;
                        seed3 = seed;
                    }
                    LogUtil.logTrace(MessageStrings.StringDecoder.decode(offset2, seed * 2 % seed3 != 0 ? MessageStrings.StringDecoder.decode(71, "") : ""));
                    return 273;
                }
            }
            int seed3;
            int offset2;
            if (Integer.parseInt("0") != 0) {
                seed3 = 1;
                offset2 = 1;
            } else {
                seed = MessageStrings.StringDecoder.seed();
                offset2 = 10;
                seed3 = seed;
            }
            LogUtil.logTrace(MessageStrings.StringDecoder.decode(offset2, seed * 5 % seed3 != 0 ? LocalizedStrings.StringDecoder.decode("", 25) : ""));
            return 16;
        }
        int seed3;
        int seed4;
        if (Integer.parseInt("0") != 0) {
            seed3 = 1;
            seed4 = 1;
            offset = 1;
        } else {
            seed3 = MessageStrings.StringDecoder.seed();
            seed4 = seed3;
        }
        LogUtil.logTrace(MessageStrings.StringDecoder.decode(offset, seed3 * 5 % seed4 != 0 ? MessageStrings.StringDecoder.decode(112, "") : ""));
        return 1;
    }

    static void setNextItem(DownloadManager manager, DownloadItem item) {
        manager.queuedItem = item;
    }


	/**
	 * Returns the encoded status text for the given status code.
	 */
	private String getStatusText(int statusCode) {
		int seed = 1;
		if (statusCode == 1) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 2193;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 2 % divisor != 0 ? TextCodec.Decoder.decode(2, "")
					: "");
		}
		int keySix = 6;
		int keyThree = 3;
		if (statusCode == 2) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keySix = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keySix,
					seed * 3 % divisor != 0 ? TextCipher.Decoder.decode("", 117)
					: "");
		}
		if (statusCode == 4) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 3969;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key, seed * 4 % divisor != 0 ? TextCodec.Decoder.decode(110, "") : "");
		}
		if (statusCode == 3) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
				key = 5;
			}
			return TextCodec.Decoder.decode(key,
					seed * 5 % divisor != 0 ? TextCodec.Decoder.decode(36, "")
					: "");
		}
		int keyEightyEight = 88;
		if (statusCode == 5) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keyEightyEight = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keyEightyEight,
					seed * 5 % divisor != 0 ? TextCodec.Decoder.decode(32, "")
					: "");
		}
		if (statusCode == 6) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 79;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor != 0
					? TextCodec.Decoder.decode(106, "")
					: "");
		}
		if (statusCode == 7) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 513;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor == 0 ? ""
					: TextCipher.Decoder.decode("", 124));
		}
		if (statusCode == 8) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keySix = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keySix,
					seed * 2 % divisor == 0 ? ""
					: TextCodec.Decoder.decode(40, ""));
		}
		if (statusCode == 9) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = -45;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 4 % divisor != 0 ? TextCipher.Decoder.decode("", 13)
					: "");
		}
		if (statusCode == 10) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 50;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 2 % divisor != 0 ? TextCipher.Decoder.decode("", 38)
					: "");
		}
		if (statusCode == 11) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 69;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor != 0 ? TextCipher.Decoder.decode("", 36)
					: "");
		}
		if (statusCode == 12) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 121;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor != 0 ? TextCodec.Decoder.decode(63, "")
					: "");
		}
		if (statusCode == 13) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keyThree = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keyThree, seed * 5 % divisor != 0 ? TextCodec.Decoder.decode(36, "") : "");
		}
		int keySixteen = 16;
		if (statusCode == 14) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keySixteen = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keySixteen, seed * 3 % divisor == 0 ? "" : TextCodec.Decoder.decode(13, ""));
		}
		if (statusCode == 15) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keyThree = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keyThree,
					seed * 2 % divisor != 0 ? TextCipher.Decoder.decode("", 92) : "");
		}
		if (statusCode == 16) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keySix = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				divisor = seed;
			}
			return TextCodec.Decoder.decode(keySix,
					seed * 3 % divisor != 0 ? TextCodec.Decoder.decode(67, "")
					: "");
		}
		if (statusCode == 17) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = 43;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 3 % divisor != 0
					? TextCodec.Decoder.decode(90, "")
					: "");
		}
		if (statusCode == 18) {
			int localSeed;
			int divisor;
			if (Integer.parseInt("0") != 0) {
				localSeed = 1;
				divisor = 1;
				keyEightyEight = 1;
			} else {
				localSeed = TextCodec.Decoder.seed();
				divisor = localSeed;
			}
			return TextCodec.Decoder.decode(keyEightyEight,
					localSeed * 5 % divisor == 0
					? ""
					: TextCipher.Decoder.decode("", 1));
		}
		if (statusCode == 19) {
			int divisor;
			int key;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				seed = TextCodec.Decoder.seed();
				key = -31;
				divisor = seed;
			}
			return TextCodec.Decoder.decode(key,
					seed * 5 % divisor == 0
					? ""
					: TextCodec.Decoder.decode(12, ""));
		}
		int key;
		if (Integer.parseInt("0") != 0) {
			key = 1;
		} else {
			seed = TextCodec.Decoder.seed();
			key = 217;
		}
		return TextCodec.Decoder.decode(key,
				seed * 5 % seed == 0 ? ""
				: TextCodec.Decoder.decode(31, ""));
	}

	/**
	 * Sets the active flag of the given manager.
	 */
	static void setActive(DownloadManager manager, boolean active) {
		manager.active = active;
	}

	private MessageParam createMessageParam(final DownloadItem downloadItem, final int errorCode, final int queueCount) {
		LogUtil.enterMethod();
		final MessageParam msgParams = new MessageParam(downloadItem);
		LogUtil.logTrace(MessageParam.getTitle(msgParams));
		return msgParams;
	}

	/**
	 * Sets the phone service flag of the given manager.
	 */
	static void setPhoneServiceAvailable(DownloadManager manager, boolean available) {
		manager.phoneServiceAvailable = available;
	}

	/**
	 * Returns the encoded label for the given status code, followed by the code itself.
	 */
	private String getCodeLabel(int statusCode) {
		int keyFifteen = 15;
		int keyFive = 5;
		int keyFour = 4;
		int seed = 1;
		if (statusCode != 1) {
			int keyThree = 3;
			if (statusCode != 16) {
				int keyFourteen = 14;
				if (statusCode == 256) {
					StringBuilder builder = new StringBuilder();
					int divisor;
					if (Integer.parseInt("0") != 0) {
						keyFive = 1;
						divisor = 1;
					} else {
						seed = TextCipher.Decoder.seed();
						divisor = seed;
					}
					String s;
					if (seed * keyFive % divisor == 0) {
						s = "";
					} else {
						s = TextCipher.Decoder.decode("", 11);
					}
					if (Integer.parseInt("0") != 0) {
						keyFour = 14;
					} else {
						s = TextCipher.Decoder.decode(s, 136);
					}
					if (keyFour != 0) {
						builder.append(s);
						builder.append(statusCode);
					}
					return builder.append("").toString();
				}
				if (statusCode != 272) {
					if (statusCode != 512) {
						int keyTwo = 2;
						if (statusCode != 4096) {
							switch (statusCode) {
								case 33:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyThree = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyThree % divisor != 0) {
											s = TextCipher.Decoder.decode("", 102);
										} else {
											s = "";
										}
										if (Integer.parseInt("0") != 0) {
											keyFive = 6;
										} else {
											s = TextCipher.Decoder.decode(s, 6);
										}
										if (keyFive != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								case 34:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyThree = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyThree % divisor != 0) {
											s = TextCipher.Decoder.decode("",
													58);
										} else {
											s = "";
										}
										if (Integer.parseInt("0") != 0) {
											keyFifteen = 12;
										} else {
											s = TextCipher.Decoder.decode(s, 22);
										}
										if (keyFifteen != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								case 35:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyThree = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyThree % divisor != 0) {
											s = TextCodec.Decoder.decode(103, "");
										} else {
											s = "";
										}
										if (Integer.parseInt("0") != 0) {
											keyFourteen = 9;
										} else {
											s = TextCipher.Decoder.decode(s, 57);
										}
										if (keyFourteen != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								case 36:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyTwo = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyTwo % divisor == 0) {
											s = "";
										} else {
											s = TextCipher.Decoder.decode("", 6);
										}
										if (Integer.parseInt("0") != 0) {
											keyFifteen = 7;
										} else {
											s = TextCipher.Decoder.decode(s, 6);
										}
										if (keyFifteen != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								case 37:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyThree = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyThree % divisor != 0) {
											s = TextCodec.Decoder.decode(43, "");
										} else {
											s = "";
										}
										if (Integer.parseInt("0") == 0) {
											s = TextCipher.Decoder.decode(s, 79);
											keyFour = 8;
										}
										if (keyFour != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
								default:
									{
										StringBuilder builder = new StringBuilder();
										int divisor;
										if (Integer.parseInt("0") != 0) {
											divisor = 1;
											keyFour = 1;
										} else {
											seed = TextCipher.Decoder.seed();
											divisor = seed;
										}
										String s;
										if (seed * keyFour % divisor != 0) {
											s = TextCipher.Decoder.decode("", 112);
										} else {
											s = "";
										}
										if (Integer.parseInt("0") == 0) {
											s = TextCipher.Decoder.decode(s, 164);
											keyFourteen = 7;
										}
										if (keyFourteen != 0) {
											builder.append(s);
											builder.append(statusCode);
										}
										return builder.append("").toString();
									}
							}
						}
						StringBuilder builder = new StringBuilder();
						int localSeed;
						int divisor;
						if (Integer.parseInt("0") != 0) {
							localSeed = 1;
							divisor = 1;
							keyTwo = 1;
						} else {
							localSeed = TextCipher.Decoder.seed();
							divisor = localSeed;
						}
						String s;
						if (localSeed * keyTwo % divisor == 0) {
							s = "";
						} else {
							s = TextCipher.Decoder.decode("", 5);
						}
						if (Integer.parseInt("0") == 0) {
							s = TextCipher.Decoder.decode(s, 1701);
							keyFourteen = 13;
						}
						if (keyFourteen != 0) {
							builder.append(s);
						} else {
							statusCode = 1;
						}
						return builder.append(statusCode).append("").toString();
					}
					StringBuilder builder = new StringBuilder();
					int divisor;
					if (Integer.parseInt("0") != 0) {
						divisor = 1;
						keyThree = 1;
					} else {
						seed = TextCipher.Decoder.seed();
						divisor = seed;
					}
					String s;
					if (seed * keyThree % divisor != 0) {
						s = TextCipher.Decoder.decode("", 100);
					} else {
						s = "";
					}
					if (Integer.parseInt("0") != 0) {
						keyFour = 11;
					} else {
						s = TextCipher.Decoder.decode(s, 90);
					}
					if (keyFour != 0) {
						builder.append(s);
						builder.append(statusCode);
					}
					return builder.append("").toString();
				}
			}
			StringBuilder builder = new StringBuilder();
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				keyThree = 1;
			} else {
				seed = TextCipher.Decoder.seed();
				divisor = seed;
			}
			String s;
			if (seed * keyThree % divisor == 0) {
				s = "";
			} else {
				s = TextCodec.Decoder.decode(23, "");
			}
			return builder.append(Integer.parseInt("0") == 0 ? TextCipher.Decoder.decode(s, 38) : s).append(statusCode).append("").toString();
		}
		StringBuilder builder = new StringBuilder();
		int divisor;
		if (Integer.parseInt("0") != 0) {
			keyFive = 1;
			divisor = 1;
		} else {
			seed = TextCipher.Decoder.seed();
			divisor = seed;
		}
		String s;
		if (seed * keyFive % divisor == 0) {
			s = "";
		} else {
			s = TextCipher.Decoder.decode("", 31);
		}
		if (Integer.parseInt("0") != 0) {
			keyFifteen = 4;
		} else {
			s = TextCipher.Decoder.decode(s, 1505);
		}
		if (keyFifteen != 0) {
			builder.append(s);
			builder.append(statusCode);
		}
		return builder.append("").toString();
	}

    static void setNetworkStateReceiver(DownloadManager downloadManager, DownloadManager.NetworkStateReceiver networkStateReceiver) {
        downloadManager.networkReceiver = networkStateReceiver;
    }

    static void setHandler(DownloadManager downloadManager, Handler handler) {
        downloadManager.handler = handler;
    }

    static void setPausedNetwork(DownloadManager downloadManager, boolean pausedNetwork) {
        downloadManager.paused = pausedNetwork;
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

    private boolean hasUnfinishedWork() {
        LogUtil.enterMethod();

        int guard = Integer.parseInt("0");
        int resultSeed = 1;
        WorkManager workManager;
        int seed;
        if (guard != 0) {
            workManager = null;
            seed = 1;
        } else {
            workManager = WorkManager.getInstance(context);
            seed = decoding.StringDecoder.seed();
        }
        String tag;
        if (seed * 3 % seed != 0) {
            tag = StringUnscrambler.unscramble(35, "");
        } else {
            tag = "";
        }
        Future future = workManager.getWorkInfosByTag(Integer.parseInt("0") == 0 ? decoding.StringDecoder.decode(tag, 191) : tag);
        int resultFactor = 3;
        boolean result = false;
        search: {
            try {
                Iterator iterator = ((List) future.get()).iterator();
                WorkInfo workInfo;
                // skip work that has already finished
                do {
                    if (!iterator.hasNext()) {
                        break search;
                    }
                    workInfo = (WorkInfo) iterator.next();
                } while (workInfo.getState().isFinished());
                StringBuilder builder = new StringBuilder();
                int infoSeed;
                int infoDivisor;
                int infoFactor;
                if (Integer.parseInt("0") != 0) {
                    infoSeed = 1;
                    infoDivisor = 1;
                    infoFactor = 1;
                } else {
                    infoSeed = decoding.StringDecoder.seed();
                    infoFactor = 5;
                    infoDivisor = infoSeed;
                }
                String text;
                if (infoSeed * infoFactor % infoDivisor != 0) {
                    text = decoding.StringDecoder.decode("", 112);
                } else {
                    text = "";
                }
                int step;
                if (Integer.parseInt("0") != 0) {
                    step = 11;
                } else {
                    text = decoding.StringDecoder.decode(text, 3);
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
                    errorSeed = decoding.StringDecoder.seed();
                    errorFactor = 2;
                    errorDivisor = errorSeed;
                }
                String text;
                if (errorSeed * errorFactor % errorDivisor == 0) {
                    text = "";
                } else {
                    text = StringUnscrambler.unscramble(24, "");
                }
                LogUtil.logInfo(builder.append(Integer.parseInt("0") == 0 ? decoding.StringDecoder.decode(text, -65) : text).append(e).toString());
            }
        }
        StringBuilder resultBuilder = new StringBuilder();
        int resultDivisor;
        if (Integer.parseInt("0") != 0) {
            resultFactor = 1;
            resultDivisor = 1;
        } else {
            resultSeed = decoding.StringDecoder.seed();
            resultDivisor = resultSeed;
        }
        String label;
        if (resultSeed * resultFactor % resultDivisor != 0) {
            label = StringUnscrambler.unscramble(19, "");
        } else {
            label = "";
        }
        LogUtil.logTrace(resultBuilder.append(Integer.parseInt("0") == 0 ? decoding.StringDecoder.decode(label, -98) : label).append(result).toString());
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
            intent.putExtra(key, StringUnscrambler.unscramble(3, valueSeed * 3 % valueSeed != 0 ? decoding.StringDecoder.decode("", 34) : ""));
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
            LogUtil.logMessage(StringUnscrambler.unscramble(shift, seed * 4 % divisor != 0 ? decoding.StringDecoder.decode("", 11) : ""));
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
            LogUtil.logMessage(StringUnscrambler.unscramble(shift, seed * 3 % divisor == 0 ? "" : decoding.StringDecoder.decode("", 15)));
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
            seed = decoding.StringDecoder.seed();
            divisor = seed;
            factor = 2;
        }
        String prefix;
        if (seed * factor % divisor != 0) {
            prefix = decoding.StringDecoder.decode("", 60);
        } else {
            prefix = "";
        }
        int guard2 = Integer.parseInt("0");
        int altStep = 8;
        int logStep = 7;
        String number;
        int appendStep;
        if (guard2 != 0) {
            number = "0";
            appendStep = 8;
        } else {
            prefix = decoding.StringDecoder.decode(prefix, 29);
            number = "0";
            appendStep = 7;
        }
        if (appendStep != 0) {
            builder.append(prefix);
            builder.append(msgId);
            number = "0";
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
                            int key = decoding.StringDecoder.seed();
                            String notice;
                            if (key * 2 % key != 0) {
                                notice = decoding.StringDecoder.decode("", 81);
                            } else {
                                notice = "";
                            }
                            if (Integer.parseInt("0") != 0) {
                                logStep = 11;
                            } else {
                                notice = decoding.StringDecoder.decode(notice, 3);
                            }
                            int key2;
                            if (logStep != 0) {
                                LogUtil.logInfo(notice);
                                key2 = decoding.StringDecoder.seed();
                            } else {
                                key2 = 1;
                            }
                            message = decoding.StringDecoder.decode(key2 * 3 % key2 != 0 ? StringUnscrambler.unscramble(58, "") : "", 759);
                            break resolved;
                        }
                        if (msgId == 81 || msgId == 82) {
                            int key = decoding.StringDecoder.seed();
                            message = decoding.StringDecoder.decode(key * 4 % key == 0 ? ""
                                    : decoding.StringDecoder.decode("", 41), -10);
                            break resolved;
                        }
                        if (msgId == 101) {
                            int key = decoding.StringDecoder.seed();
                            String notice;
                            if (key * 2 % key != 0) {
                                notice = StringUnscrambler.unscramble(34, "");
                            } else {
                                notice = "";
                            }
                            if (Integer.parseInt("0") != 0) {
                                logStep = 11;
                            } else {
                                notice = decoding.StringDecoder.decode(notice, 106);
                            }
                            int key2;
                            if (logStep != 0) {
                                LogUtil.logInfo(notice);
                                key2 = decoding.StringDecoder.seed();
                            } else {
                                key2 = 1;
                            }
                            message = decoding.StringDecoder.decode(key2 * 2 % key2 != 0 ? decoding.StringDecoder.decode("", 74)
                                    : "", 5);
                            break resolved;
                        }
                        if (msgId == 102) {
                            int key = decoding.StringDecoder.seed();
                            String notice;
                            if (key * 2 % key != 0) {
                                notice = decoding.StringDecoder.decode("", 119);
                            } else {
                                notice = "";
                            }
                            if (Integer.parseInt("0") == 0) {
                                altStep = 6;
                                notice = decoding.StringDecoder.decode(notice, 6);
                            }
                            int key2;
                            if (altStep != 0) {
                                LogUtil.logInfo(notice);
                                key2 = decoding.StringDecoder.seed();
                            } else {
                                key2 = 1;
                            }
                            message = decoding.StringDecoder.decode(key2 * 2 % key2 == 0 ? ""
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
                                                                int key = decoding.StringDecoder.seed();
                                                                String notice;
                                                                if (key * 2 % key != 0) {
                                                                    notice = StringUnscrambler.unscramble(2, "");
                                                                } else {
                                                                    notice = "";
                                                                }
                                                                if (Integer.parseInt("0") == 0) {
                                                                    notice = decoding.StringDecoder.decode(notice, 165);
                                                                    logStep = 9;
                                                                }
                                                                int key2;
                                                                if (logStep != 0) {
                                                                    LogUtil.logInfo(notice);
                                                                    key2 = decoding.StringDecoder.seed();
                                                                } else {
                                                                    key2 = 1;
                                                                }
                                                                message = decoding.StringDecoder.decode(key2 * 5 % key2 != 0
                                                                        ? StringUnscrambler.unscramble(76, "")
                                                                        : "", 115);
                                                                break;
                                                            }
                                                        case 62:
                                                        case 63:
                                                            break lookup;
                                                        default:
                                                            {
                                                                int key = decoding.StringDecoder.seed();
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
                                                                    notice = decoding.StringDecoder.decode(notice, 4);
                                                                }
                                                                int key2;
                                                                if (fallbackStep != 0) {
                                                                    LogUtil.logInfo(notice);
                                                                    key2 = decoding.StringDecoder.seed();
                                                                } else {
                                                                    key2 = 1;
                                                                }
                                                                message = decoding.StringDecoder.decode(key2 * 5 % key2 != 0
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
                    int key = decoding.StringDecoder.seed();
                    String notice;
                    if (key * 2 % key == 0) {
                        notice = "";
                    } else {
                        notice = StringUnscrambler.unscramble(78, "");
                    }
                    if (Integer.parseInt("0") == 0) {
                        notice = decoding.StringDecoder.decode(notice, 76);
                        logStep = 11;
                    }
                    int key2;
                    if (logStep != 0) {
                        LogUtil.logInfo(notice);
                        key2 = decoding.StringDecoder.seed();
                    } else {
                        key2 = 1;
                    }
                    message = decoding.StringDecoder.decode(key2 * 4 % key2 != 0 ? StringUnscrambler.unscramble(59, "") : "", 1081);
                    break resolved;
                }
            }
            int key = decoding.StringDecoder.seed();
            message = decoding.StringDecoder.decode(key * 4 % key == 0 ? "" : decoding.StringDecoder.decode("", 113), 4);
        }
        StringBuilder builder2	= new StringBuilder();
        int resultDivisor;
        if (Integer.parseInt("0") != 0) {
            resultFactor = 1;
            resultDivisor = 1;
        } else {
            resultSeed = decoding.StringDecoder.seed();
            resultDivisor = resultSeed;
        }
        String label;
        if (resultSeed * resultFactor % resultDivisor != 0) {
            label = StringUnscrambler.unscramble(99, "");
        } else {
            label = "";
        }
        LogUtil.logTrace(builder2.append(Integer.parseInt("0") == 0 ? decoding.StringDecoder.decode(label, 129) : label).append(message).toString());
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
            int seed = decoding.StringDecoder.seed();
            String text;
            if (seed * 5 % seed != 0) {
                text = decoding.StringDecoder.decode("", 9);
            } else {
                text = "";
            }
            LogUtil.logFatal(Integer.parseInt("0") == 0 ? decoding.StringDecoder.decode(text, 3) : text);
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

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        String zero = "0";
        int guard = Integer.parseInt("0");
        String altZero = "0";
        Context workContext = null;
        String check;
        int step;
        Constraints constraints;
        if (guard != 0) {
            check = "0";
            step = 12;
            constraints = null;
        } else {
            constraints = constraintsBuilder.setRequiredNetworkType(NetworkType.UNMETERED).build();
            step = 10;
            check = "0";
        }
        WorkRequest.Builder requestBuilder;
        int buildStep;
        if (step != 0) {
            requestBuilder = new OneTimeWorkRequest.Builder(DownloadWifiWorker.class);
            buildStep = 0;
            check = "0";
        } else {
            buildStep = step + 4;
            constraints = null;
            requestBuilder = null;
        }
        if (Integer.parseInt(check) != 0) {
            buildStep += 11;
        } else {
            requestBuilder = (OneTimeWorkRequest.Builder) requestBuilder.setConstraints(constraints);
            buildStep += 12;
        }
        int tagStep = 5;
        int seed;
        int factor;
        int divisor;
        if (buildStep != 0) {
            seed = decoding.StringDecoder.seed();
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
            altZero = "0";
        } else {
            tag = decoding.StringDecoder.decode(tag, 3127);
            tagStep = 6;
        }
        WorkRequest request;
        if (tagStep != 0) {
            request = ((OneTimeWorkRequest.Builder) requestBuilder.addTag(tag)).build();
        } else {
            zero = altZero;
            request = null;
        }
        if (Integer.parseInt(zero) != 0) {
            request = null;
        } else {
            workContext = this.context;
        }
        WorkManager.getInstance(workContext).enqueue(request);

        LogUtil.exitMethod();
    }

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
            text = item.key;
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
        int type = item.type;
        int keyBase = 0;
        // This reduces to type != 256. The 1 and 16 tests are already covered by it.
        boolean active = type == 1 || type == 16 || type != 256;
        DownloadProgress progress = DownloadProgress.getInstance();
        String itemKey = item.key;
        if (Integer.parseInt("0") == 0) {
            progress.showStatus(itemKey, statusFlag, active);
        }
        int itemType = item.type;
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
            itemName = item.contentUrl;
            step1 += 13;
            state1 = "3";
        }
        int stateType;
        int step2;
        if (step1 != 0) {
            stateType = item.type;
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
            text2 = item.key;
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
        return manager.queuedItem;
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

	private void startDownloadService() {
		LogUtil.enterMethod();
		Intent download = new Intent(context, DcmAppManagerService.class);
		download.putExtra(MessageStrings.StringDecoder.b(3,
				MessageStrings.StringDecoder.a() * 4
						% MessageStrings.StringDecoder.a() == 0
						? "" : MessageStrings.StringDecoder.b(93, "")),
				MessageStrings.StringDecoder.b(-39,
						MessageStrings.StringDecoder.a() * 5
								% MessageStrings.StringDecoder.a() == 0
								? "" : MessageStrings.StringDecoder.b(75, "")));
		download.setType(MessageStrings.StringDecoder.b(59,
				MessageStrings.StringDecoder.a() * 5
						% MessageStrings.StringDecoder.a() == 0
						? "" : LocalizedStrings.StringDecoder.b("", 77)));
		queuedItem = currentItem;
		if(queuedItem != null) {
			queuedItem.updateState(1);
			download.putExtra(MessageStrings.StringDecoder.b(100,
					MessageStrings.StringDecoder.a() * 2
							% MessageStrings.StringDecoder.a() == 0
							? "" : MessageStrings.StringDecoder.b(18, "")), queuedItem.key);
		}

		downloadState++;
		lastRequestTime = SystemClock.elapsedRealtime();

		LogUtil.logInfoTimed(MessageStrings.StringDecoder.b(1845,
				MessageStrings.StringDecoder.a() * 2
						% MessageStrings.StringDecoder.a() == 0
						? "" : LocalizedStrings.StringDecoder.b("", 92)),
				lastRequestTime);
		download.putExtra(MessageStrings.StringDecoder.b(-40,
				MessageStrings.StringDecoder.a() * 5
						% MessageStrings.StringDecoder.a() == 0
						? "" : MessageStrings.StringDecoder.b(76, "")),
				lastRequestTime);
		try {
			timer = new Timer();
			timer.schedule(new DownloadStartTimeoutTask(download), 15000);
		} catch (Exception e) {
			LogUtil.logMessage(new StringBuilder().append(MessageStrings.StringDecoder.b(4,
					MessageStrings.StringDecoder.a() * 2
							% MessageStrings.StringDecoder.a() == 0
							? "" : LocalizedStrings.StringDecoder.b("", 57)))
					.append(e.toString())
					.toString());
			// Scheduling failed: start the service right away
			context.startService(download);
			timer = null;
		}
		LogUtil.logInfo(MessageStrings.StringDecoder.b(79,
				MessageStrings.StringDecoder.a() * 3
						% MessageStrings.StringDecoder.a() == 0
						? "" : MessageStrings.StringDecoder.b(4, "")));
		LogUtil.exitMethod();
	}

	static boolean isActive(DownloadManager dm) {
		return dm.active;
	}

	private void cancelAlarm() {
		LogUtil.enterMethod();
		if(context != null) {
			AlarmManager am = (AlarmManager) context.getSystemService(MessageStrings.StringDecoder.b(3,
					MessageStrings.StringDecoder.a() * 4
							% MessageStrings.StringDecoder.a() == 0
							? "" : MessageStrings.StringDecoder.b(26, "")));
			am.cancel(getAlarmPendingIntent());
		} else {
			LogUtil.logMessage(MessageStrings.StringDecoder.b(3,
					MessageStrings.StringDecoder.a() * 2
							% MessageStrings.StringDecoder.a() == 0
							? "" : MessageStrings.StringDecoder.b(109, "")));
		}
		LogUtil.exitMethod();
	}

	private void sendDownloadStateMessage() {
		LogUtil.enterMethod();
		queuedItem = this.currentItem;
		if(queuedItem != null) {
			queuedItem.updateState(1);
		}
		lastRequestTime = SystemClock.elapsedRealtime();
		stateHandler.sendMessage(this.stateHandler.obtainMessage(2, 1, 0));
		LogUtil.exitMethod();
	}

	static boolean isRoamingAllowed(DownloadManager dm) {
		return dm.allowRoaming;
	}

	private void cancelRetryAlarm() {
		LogUtil.logNotice(MessageStrings.StringDecoder.b(88,
				MessageStrings.StringDecoder.a() * 4
						% MessageStrings.StringDecoder.a() == 0
						? "" : MessageStrings.StringDecoder.b(118, "")));

		if (context != null) {
			AlarmManager am = (AlarmManager) context.getSystemService(MessageStrings.StringDecoder.b(5,
					MessageStrings.StringDecoder.a() * 4
							% MessageStrings.StringDecoder.a() == 0
							? "" : MessageStrings.StringDecoder.b(84, "")));
			am.cancel(getRetryAlarmPendingIntent());
		} else {
			LogUtil.logMessage(MessageStrings.StringDecoder.b(-15,
					MessageStrings.StringDecoder.a() * 5
							% MessageStrings.StringDecoder.a() == 0
							? "" : LocalizedStrings.StringDecoder.b("", 96)));
		}
		LogUtil.exitMethod();
	}

	private void sendStateMessage() {
		LogUtil.enterMethod();
		queuedItem = currentItem;
		if(queuedItem != null) {
			queuedItem.updateState(1);
		}
		lastRequestTime = SystemClock.elapsedRealtime();
		stateHandler.sendMessage(stateHandler.obtainMessage(2));
		LogUtil.exitMethod();
	}

	static boolean isPhoneServiceAvailable(DownloadManager dm) {
		return dm.phoneServiceAvailable;
	}


	static SparseArray getActiveItems(DownloadManager dm) {
		return dm.activeItems;
	}

	private void startDownload(DownloadItem item, String deviceId) {
		LogUtil.enterMethod();

		if(networkReceiver != null){
			networkReceiver.setListener(null);
			networkCallback.unregister(networkReceiver);
			networkReceiver = null;
		}
		networkReceiver = new NetworkStateReceiver(Looper.myLooper());
		networkCallback.register(context, networkReceiver);
		this.currentItem = item;
		if (item.getState() == 5) {
			LogUtil.logInfo(LocalizedStrings.StringDecoder.b(
					LocalizedStrings.StringDecoder.a() * 5
							% LocalizedStrings.StringDecoder.a() == 0
							? "" : MessageStrings.StringDecoder.b(69, ""), 6));
			retryCount = 1;
		} else {
			LogUtil.logInfo(LocalizedStrings.StringDecoder.b(
					LocalizedStrings.StringDecoder.a() * 2
							% LocalizedStrings.StringDecoder.a() == 0
							? "" : LocalizedStrings.StringDecoder.b("", 21), 11));
			retryCount = 0;
		}
		currentItem.updateState(2);
		LogUtil.logInfo(LocalizedStrings.StringDecoder.b(
				LocalizedStrings.StringDecoder.a() * 5
						% LocalizedStrings.StringDecoder.a() == 0
						? "" : MessageStrings.StringDecoder.b(47, ""), 451));
		networkCapabilities = CommonUtil.getActiveNetworkCapabilities(context);
		pendingTag = CommonUtil.getPhoneNumber(context);
		LogUtil.logInfo(new StringBuilder().append(LocalizedStrings.StringDecoder.b(
				LocalizedStrings.StringDecoder.a() * 2
						% LocalizedStrings.StringDecoder.a() == 0
						? "" : LocalizedStrings.StringDecoder.b("", 48), 999))
				.append(pendingTag)
				.toString());

		// Reuse the current downloader only when it serves the same URL
		if (downloader == null || !item.url.equals(downloader.getKey())) {
			downloader = new Downloader(context, item.url,
					item.versionName + item.totalBytes, deviceId,
					getAuthServiceTriggerType(item), item.contentUrl,
					item.savePath, allowRoaming, autoUpdateEnabled,
					item.priority, item.checksum, item.downloadedBytes,
					retryCount, this);
		}
		downloader.start(stateHandler, context);
		LogUtil.exitMethod();
	}

	private DcmApplicationInfo2 buildApplicationInfo(String packageName, InstalledPackageInfo installedPackageInfo, UpdateInformation updateInformation, DownloadItem downloadItem) {
		String packg = packageName;
		LogUtil.logNotice(new StringBuilder().append(LocalizedStrings.StringDecoder.b(
				LocalizedStrings.StringDecoder.a() * 4
						% LocalizedStrings.StringDecoder.a() == 0
						? "" : LocalizedStrings.StringDecoder.b("", 22), 88))
				.append(packageName)
				.append("")
				.toString());
		int installedVersion = installedPackageInfo != null ? installedPackageInfo.versionCode : 0;
		int availableVersion = -1;
		String ratingText = null;
		int averageRating = -1;
		int applicationState = 0;
		int totalRatings = 0;
		int priority = -1;
		int downloadPriority = -1;
		String iconUrl = null;
		int totalDownloads = -1;
		if (updateInformation != null) {
			availableVersion = updateInformation.versionCode;
			ratingText = updateInformation.name;
			averageRating = updateInformation.averageRating;
			totalRatings = updateInformation.totalRatings;
			priority = updateInformation.priority;
			downloadPriority = updateInformation.downloadPriority;
			iconUrl = updateInformation.iconUrl;
			totalDownloads = updateInformation.totalDownloads;
		}
		if (downloadItem != null) {
			if (ratingText == null) {
				ratingText = downloadItem.url;
			}
			applicationState = downloadItem.state;
			if (downloadItem.fileName != null && packageName == null) {
				packg = installManager.getPackageNameByFile(downloadItem.fileName);
			}
		}
		boolean autoUpdateEnabled = installManager.isAutoUpdateEnabled(packg);
		LogUtil.exitMethod();
		return new DcmApplicationInfo2(packg, installedVersion, availableVersion, ratingText, averageRating, applicationState, autoUpdateEnabled, totalRatings, priority, downloadPriority, iconUrl, totalDownloads);
	}

	/*
	 * Remembers the first item and its time, then posts a delayed message for the item
	 */
	private void scheduleDelayedMessage(DownloadItem item, long currentTime) {
		LogUtil.enterMethod();

		if (lastCheckTime == -1) {
			failedItem = item;
			lastCheckTime = currentTime;
		}

		Message msg = this.stateHandler.obtainMessage(11);
		msg.obj = item.key;
		this.stateHandler.sendMessageDelayed(msg, 30000);

		LogUtil.enterMethod();
	}

	static NetworkCallbackCompat getNetworkCallback(DownloadManager dm) {
		return dm.networkCallback;
	}
    private static final int DOWNLOAD_STATE_IDLE = 0;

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
            return new DcmDownloadProgressInfo(downloader.getKey(), downloader.getDownloadedBytes(),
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

	public DcmApplicationInfo2[] getApplicationInfos2(String packageNames) {
		LogUtil.enterMethod();

		if (!initialized) {
			int seed = textcodec.TextDecoder.seed();
			LogUtil.logMessage(textcodec.TextDecoder.decode(seed * 5 % seed != 0 ? stringcodec.StringDecoder.decode(65, "") : "", -15));
			return null;
		}

		try {
			String marker;
			ArrayList infoList;
			int step;
			if (Integer.parseInt("0") != 0) {
				step = 8;
				marker = "0";
				infoList = null;
			} else {
				infoList = new ArrayList<>();
				step = 9;
				marker = "0";
			}
			DownloadQueueManager queue;
			if (step != 0) {
				queue = this.queueManager;
				marker = "0";
				step = 0;
			} else {
				step += 11;
				queue = null;
				infoList = null;
			}
			Map itemMap;
			DownloadManager manager;
			if (Integer.parseInt(marker) != 0) {
				step += 11;
				itemMap = null;
				manager = null;
			} else {
				itemMap = queue.getItemMap();
				step += 10;
				manager = this;
				marker = "0";
			}
			Map infoMap;
			if (step != 0) {
				infoMap = manager.updateManager.getUpdateInformationMap(packageNames);
				marker = "0";
			} else {
				infoMap = null;
			}
			InstallManager install;
			if (Integer.parseInt(marker) != 0) {
				infoMap = null;
				install = null;
			} else {
				install = installManager;
			}
			InstalledPackageInfo[] installedPackages = install.getInstalledPackages(packageNames);
			int logStep = 15;

			// 全アプリ取得の場合
			if (packageNames == null) {
				// [INSTALLED]
				for (InstalledPackageInfo info : installedPackages) {
					String packageName;
					if (Integer.parseInt("0") != 0) {
						packageName = null;
					} else {
						packageName = info.packageName;
					}

					if (!CommonUtil.isPackageEnabled(this.context, packageName)) {
						StringBuilder builder = new StringBuilder();
						int seed;
						int divisor;
						int factor;
						if (Integer.parseInt("0") != 0) {
							seed = 1;
							divisor = 1;
							factor = 1;
						} else {
							seed = textcodec.TextDecoder.seed();
							divisor = seed;
							factor = 5;
						}
						String prefix;
						if (seed * factor % divisor == 0) {
							prefix = "";
						} else {
							prefix = textcodec.TextDecoder.decode("", 29);
						}
						if (Integer.parseInt("0") == 0) {
							prefix = textcodec.TextDecoder.decode(prefix, 4);
						}
						LogUtil.logInfo(builder.append(prefix).append(packageName).toString());
					} else if (infoMap != null && infoMap.containsKey(packageName)) {
						Object removed = infoMap.remove(packageName);
						UpdateInformation updateInformation;
						if (Integer.parseInt("0") != 0) {
							updateInformation = null;
						} else {
							updateInformation = (UpdateInformation) removed;
							removed = itemMap.remove(updateInformation.packageName);
						}
						infoList.add(buildApplicationInfo(
								packageName, info, updateInformation, (DownloadItem) removed));
					} else {
						infoList.add(buildApplicationInfo(packageName, info, null, null));
					}
				}

				// ダウンロードキューに残った項目
				for (Object object : itemMap.entrySet()) {
					String entryMarker;
					int entryStep;
					if (Integer.parseInt("0") != 0) {
						entryMarker = "0";
						entryStep = 4;
					} else {
						object = ((Map.Entry) object).getValue();
						entryMarker = "0";
						entryStep = 15;
					}
					DownloadItem item;
					DownloadManager owner;
					if (entryStep != 0) {
						item = (DownloadItem) object;
						owner = this;
						entryMarker = "0";
						entryStep = 0;
					} else {
						entryStep += 15;
						item = null;
						owner = null;
					}
					if (Integer.parseInt(entryMarker) != 0) {
						entryStep += 11;
					} else {
						entryStep += 8;
					}
					DcmApplicationInfo info;
					if (entryStep != 0) {
						info = owner.buildApplicationInfo(null, null, null, item);
					} else {
						info = null;
					}

					if (CommonUtil.isPackageEnabled(this.context, info.getPackageName())) {
						infoList.add(info);
						continue;
					}

					StringBuilder builder = new StringBuilder();
					int seed;
					int divisor;
					int factor;
					if (Integer.parseInt("0") != 0) {
						seed = 1;
						divisor = 1;
						factor = 1;
					} else {
						seed = textcodec.TextDecoder.seed();
						divisor = seed;
						factor = 3;
					}
					String prefix;
					if (seed * factor % divisor != 0) {
						prefix = textcodec.TextDecoder.decode("", 35);
					} else {
						prefix = "";
					}
					if (Integer.parseInt("0") == 0) {
						prefix = textcodec.TextDecoder.decode(prefix, 198);
					}
					LogUtil.logInfo(builder.append(prefix).append(info.getPackageName()).toString());
				}
			}
			else {
				// 指定されたアプリの情報のみ取得
				boolean containsKey = infoMap.containsKey(packageNames);
				int factor = 2;
				if (containsKey) {
					if (!CommonUtil.isPackageEnabled(this.context, packageNames)) {
						StringBuilder builder = new StringBuilder();
						int seed;
						int divisor;
						if (Integer.parseInt("0") != 0) {
							factor = 1;
							seed = 1;
							divisor = 1;
						} else {
							seed = textcodec.TextDecoder.seed();
							divisor = seed;
						}
						String prefix;
						if (seed * factor % divisor != 0) {
							prefix = textcodec.TextDecoder.decode("", 91);
						} else {
							prefix = "";
						}
						if (Integer.parseInt("0") == 0) {
							prefix = textcodec.TextDecoder.decode(prefix, 177);
							logStep = 14;
						}
						if (logStep != 0) {
							builder.append(prefix);
							builder.append(packageNames);
						}
						LogUtil.logInfo(builder.toString());
						LogUtil.exitMethod();
						return null;
					}

					UpdateInformation updateInformation = (UpdateInformation) infoMap.get(packageNames);
					DownloadItem downloadItem = (DownloadItem) itemMap.get(updateInformation.packageName);
					infoList.add(buildApplicationInfo(
							packageNames, installedPackages == null? null : installedPackages[0], updateInformation, downloadItem));
				}
				else {
					if (!CommonUtil.isPackageEnabled(this.context, packageNames)) {
						StringBuilder builder = new StringBuilder();
						int seed;
						int divisor;
						if (Integer.parseInt("0") != 0) {
							factor = 1;
							seed = 1;
							divisor = 1;
						} else {
							seed = textcodec.TextDecoder.seed();
							divisor = seed;
						}
						String prefix;
						if (seed * factor % divisor == 0) {
							prefix = "";
						} else {
							prefix = textcodec.TextDecoder.decode("", 6);
						}
						int appendStep;
						if (Integer.parseInt("0") != 0) {
							appendStep = 5;
						} else {
							prefix = textcodec.TextDecoder.decode(prefix, -48);
							appendStep = 15;
						}
						if (appendStep != 0) {
							builder.append(prefix);
							builder.append(packageNames);
						}
						LogUtil.logInfo(builder.toString());
						LogUtil.exitMethod();
						return null;
					}

					infoList.add(buildApplicationInfo(
							packageNames, installedPackages == null? null : installedPackages[0], null, null));
				}
			}

			// 戻り値生成
			LogUtil.exitMethod();
			return (DcmApplicationInfo2[]) infoList.toArray(new DcmApplicationInfo2[infoList.size()]);
		} catch (Throwable throwable) {
			LogUtil.logException(throwable);
			int factor;
			int seed;
			int divisor;
			if (Integer.parseInt("0") != 0) {
				factor = 1;
				seed = 1;
				divisor = 1;
			} else {
				seed = textcodec.TextDecoder.seed();
				divisor = seed;
				factor = 3;
			}
			LogUtil.logTrace(textcodec.TextDecoder.decode(seed * factor % divisor != 0 ? stringcodec.StringDecoder.decode(63, "") : "", 4));
			return null;
		}
	}

	public DcmDownloadProgressInfo[] getDownloadProgressInfos(String packageNames) {
		LogUtil.enterMethod();

		boolean ready = this.initialized;
		String suffix = null;
		int factor = 4;
		int key = 6;
		String marker = "0";
		int number = 1;
		if (!ready) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				number = stringcodec.StringDecoder.seed();
				divisor = number;
			}
			LogUtil.logMessage(stringcodec.StringDecoder.decode(key,
					number * 4 % divisor == 0 ? "" : textcodec.TextDecoder.decode("", 58)));
			return null;
		}

		Map itemMap = queueManager.getItemMap();
		ArrayList infoList = new ArrayList<>();
		if (packageNames != null) {
			StringBuilder builder = new StringBuilder();
			int step;
			int prefixKey;
			if (Integer.parseInt("0") != 0) {
				step = 10;
				prefixKey = 1;
			} else {
				prefixKey = 539;
				step = 15;
			}
			int multiplier;
			int divisor;
			if (step != 0) {
				number = stringcodec.StringDecoder.seed();
				multiplier = 2;
				divisor = number;
			} else {
				multiplier = 1;
				divisor = 1;
			}
			String prefix = stringcodec.StringDecoder.decode(prefixKey,
					number * multiplier % divisor != 0 ? textcodec.TextDecoder.decode("", 66) : "");
			int appendStep;
			if (Integer.parseInt("0") != 0) {
				appendStep = 12;
			} else {
				builder.append(prefix);
				builder.append(packageNames);
				appendStep = 9;
			}
			if (appendStep != 0) {
				builder.append("");
			}
			LogUtil.logFatal(builder.toString());
			DownloadItem downloadItem = (DownloadItem)itemMap.get(packageNames);
			if (downloadItem != null) {
				infoList.add(buildProgressInfo(downloadItem));
			}
		} else {
			StringBuilder builder = new StringBuilder();
			int step;
			int prefixKey;
			if (Integer.parseInt("0") != 0) {
				step = 13;
				prefixKey = 1;
			} else {
				prefixKey = -56;
				step = 5;
			}
			int seed;
			if (step != 0) {
				seed = stringcodec.StringDecoder.seed();
			} else {
				factor = 1;
				seed = 1;
			}
			String prefix = stringcodec.StringDecoder.decode(prefixKey,
					seed * factor % seed != 0 ? textcodec.TextDecoder.decode("", 72) : "");
			String pending;
			if (Integer.parseInt("0") != 0) {
				key = 11;
				pending = "0";
			} else {
				builder.append(prefix);
				number = itemMap.size();
				pending = "0";
			}
			if (key != 0) {
				builder.append(number);
				suffix = "";
			} else {
				marker = pending;
			}
			if (Integer.parseInt(marker) == 0) {
				LogUtil.logFatal(builder.append(suffix).toString());
			}
			for (Map.Entry entry : (Set<Map.Entry>) itemMap.entrySet()) {
				infoList.add(buildProgressInfo((DownloadItem) entry.getValue()));
			}
		}

		LogUtil.exitMethod();
		return (DcmDownloadProgressInfo[]) infoList.toArray(new DcmDownloadProgressInfo[infoList.size()]);
	}

	// ダウンロードキュー情報取得
	public Map getDownloadQueue() {
		return queueManager.getOrderedItemMap();
	}

	/**
	 * 初期化。
	 * @param collector マネージャコレクタ
	 */
	public void initialize(ManagerCollector collector) {

		LogUtil.enterMethod();

		String threadMarker = "0";
		int parseInt = Integer.parseInt("0");
		String fallbackMarker = "0";
		int step;
		String marker;
		if (parseInt != 0) {
			marker = "0";
			step = 14;
		} else {
			initialized = true;
			step = 15;
			marker = "0";
		}
		boolean networkAvailable = false;

		// ランタイム
		if (step != 0) {
			this.allowMobileData = false;
			marker = "0";
			step = 0;
		} else {
			step += 10;
		}
		if (Integer.parseInt(marker) != 0) {
			step += 15;
		} else {
			allowRoaming = false;
			step += 6;
			marker = "0";
		}
		int collectStep;
		if (step != 0) {
			autoUpdateEnabled = false;
			marker = "0";
			collectStep = 0;
		} else {
			collectStep = step + 15;
		}

		if (Integer.parseInt(marker) != 0) {
			collectStep += 14;
		} else {
			this.context = collector.getContext();
			collectStep += 4;
			marker = "0";
		}
		InstallManager install;
		DownloadManager manager;
		int assignStep;
		if (collectStep != 0) {
			install = collector.getInstallManager();
			manager = this;
			marker = "0";
			assignStep = 0;
		} else {
			manager = null;
			assignStep = collectStep + 15;
			install = null;
		}
		HistoryManager history;
		if (Integer.parseInt(marker) != 0) {
			assignStep += 8;
			history = null;
		} else {
			manager.installManager = install;
			history = collector.getHistoryManager();
			assignStep += 3;
			manager = this;
			marker = "0";
		}
		UpdateManager update;
		if (assignStep != 0) {
			manager.historyManager = history;
			update = collector.getUpdateManager();
			manager = this;
			marker = "0";
			assignStep = 0;
		} else {
			assignStep += 13;
			update = null;
		}
		ProvisioningManager provisioning;
		if (Integer.parseInt(marker) != 0) {
			assignStep += 9;
			provisioning = null;
		} else {
			manager.updateManager = update;
			provisioning = collector.getProvisioningManager();
			assignStep += 10;
			manager = this;
			marker = "0";
		}
		ApplicationManager application;
		if (assignStep != 0) {
			manager.provisioningManager = provisioning;
			application = collector.getApplicationManager();
			manager = this;
			marker = "0";
			assignStep = 0;
		} else {
			assignStep += 4;
			application = null;
		}
		DownloadManager self;
		if (Integer.parseInt(marker) != 0) {
			assignStep += 4;
			self = null;
		} else {
			manager.applicationManager = application;
			assignStep += 6;
			self = this;
			manager = self;
			marker = "0";
		}
		if (assignStep != 0) {
			manager.phoneServiceAvailable = CommonUtil.isNetworkAvailable(self.context);
			marker = "0";
			assignStep = 0;
		} else {
			assignStep += 13;
		}

		ApplicationManager appManager;
		DownloadManager listener;
		if (Integer.parseInt(marker) != 0) {
			assignStep += 9;
			appManager = null;
			listener = null;
		} else {
			appManager = applicationManager;
			assignStep += 15;
			listener = this;
			marker = "0";
		}
		if (assignStep != 0) {
			appManager.addRoamingStateListener(listener);
			appManager = applicationManager;
			marker = "0";
			assignStep = 0;
		} else {
			assignStep += 9;
		}

		// ダウンロードプログレス
		DownloadProgress downloadProgress;
		if (Integer.parseInt(marker) != 0) {
			assignStep += 10;
			downloadProgress = null;
			fallbackMarker = marker;
		} else {
			appManager.addPhoneServiceListener(this);
			downloadProgress = DownloadProgress.getInstance();
			assignStep += 7;
		}
		DownloadManager target;
		if (assignStep != 0) {
			downloadProgress.setCollector(collector);
			target = this;
			assignStep = 0;
		} else {
			assignStep += 4;
			threadMarker = fallbackMarker;
			target = null;
		}

		if (Integer.parseInt(threadMarker) == 0) {
			networkAvailable = CommonUtil.isNetworkAvailable(this.context);
		}
		if (assignStep + 14 != 0) {
			target.phoneServiceAvailable = networkAvailable;
			target = this;
		}

		// 自動更新情報の初期化
		target.autoUpdateInfo = null;
		stateHandler = new DownloadStateHandler();
		// the alarm that hands downloads still waiting after a week back to this manager
		DownloadCancelReceiver.register(this.context, this);

		// ダウンロードキューの生成
		try {
			int seed;
			new Thread(stringcodec.StringDecoder.decode(47,
					(seed = stringcodec.StringDecoder.seed()) * 5 % seed != 0 ? textcodec.TextDecoder.decode("", 63) : "")) {
				@Override
				public void run() {
					Looper.prepare();
					DownloadManager.setQueueManager(DownloadManager.this,
							new DownloadQueueManager(collector, DownloadManager.getStateHandler(DownloadManager.this)));
					Looper.loop();
				}
			}.start();
		} catch (Throwable t) {
			LogUtil.logException(t);
		}

		LogUtil.exitMethod();
	}

	public boolean isDownloading(String packageName) {
		StringBuilder builder = new StringBuilder();
		int parseInt = Integer.parseInt("0");
		int logStep = 8;
		boolean result = false;
		int step;
		int base;
		int offset;
		if (parseInt != 0) {
			step = 8;
			base = 0;
			offset = 0;
		} else {
			base = 75;
			offset = -68;
			step = 7;
		}
		int resultSeed = 1;
		int seed;
		int key;
		int divisor;
		if (step != 0) {
			seed = stringcodec.StringDecoder.seed();
			key = offset + base;
			divisor = seed;
		} else {
			seed = 1;
			divisor = 1;
			key = 1;
		}
		String prefix = stringcodec.StringDecoder.decode(key, seed * 3 % divisor == 0 ? "" : stringcodec.StringDecoder.decode(18, ""));
		if (Integer.parseInt("0") != 0) {
			logStep = 13;
		} else {
			builder.append(prefix);
			builder.append(packageName);
		}
		if (logStep != 0) {
			LogUtil.logNotice(builder.toString());
		}

		if (queueManager.findItem(packageName) != null) {
			result = true;
		}

		StringBuilder resultBuilder = new StringBuilder();
		int resultStep;
		int resultKey;
		if (Integer.parseInt("0") != 0) {
			resultStep = 14;
			resultKey = 1;
		} else {
			resultKey = 1539;
			resultStep = 15;
		}
		int resultFactor;
		int resultDivisor;
		if (resultStep != 0) {
			resultSeed = stringcodec.StringDecoder.seed();
			resultFactor = 5;
			resultDivisor = resultSeed;
		} else {
			resultFactor = 1;
			resultDivisor = 1;
		}
		String resultPrefix = stringcodec.StringDecoder.decode(resultKey,
				resultSeed * resultFactor % resultDivisor == 0 ? ""
				: textcodec.TextDecoder.decode("", 94));
		if (Integer.parseInt("0") == 0) {
			resultBuilder.append(resultPrefix);
			resultBuilder.append(result);
		}
		LogUtil.logTrace(resultBuilder.toString());

		return result;
	}

	// キュー内の項目が状態5以外の場合はtrueを返す
	public boolean hasActiveDownload(String packageName) {
		StringBuilder builder = new StringBuilder();
		int parseInt = Integer.parseInt("0");
		int resultSeed = 1;
		int step;
		int key;
		if (parseInt != 0) {
			step = 4;
			key = 1;
		} else {
			key = 3;
			step = 11;
		}
		int resultFactor = 2;
		int seed;
		int divisor;
		int factor;
		if (step != 0) {
			seed = stringcodec.StringDecoder.seed();
			divisor = seed;
			factor = 2;
		} else {
			seed = 1;
			divisor = 1;
			factor = 1;
		}
		String prefix = stringcodec.StringDecoder.decode(key, seed * factor % divisor != 0 ? stringcodec.StringDecoder.decode(59, "") : "");
		int appendStep;
		String marker;
		if (Integer.parseInt("0") != 0) {
			appendStep = 14;
			marker = "0";
		} else {
			builder.append(prefix);
			builder.append(packageName);
			marker = "0";
			appendStep = 5;
		}
		if (appendStep != 0) {
			LogUtil.logNotice(builder.toString());
			marker = "0";
		}

		final int status_icon_active = 5;
		DownloadQueueManager queue;
		boolean result;
		if (Integer.parseInt(marker) != 0) {
			queue = null;
			result = true;
		} else {
			queue = queueManager;
			result = false;
		}
		DownloadItem downloadItem = queue.findItem(packageName);
		if (downloadItem != null && downloadItem.getState() != status_icon_active) {
			result = true;
		}

		StringBuilder resultBuilder = new StringBuilder();
		int resultStep;
		int resultKey;
		if (Integer.parseInt("0") != 0) {
			resultStep = 15;
			resultKey = 1;
		} else {
			resultKey = 223;
			resultStep = 12;
		}
		int resultDivisor;
		if (resultStep != 0) {
			resultSeed = stringcodec.StringDecoder.seed();
			resultDivisor = resultSeed;
		} else {
			resultDivisor = 1;
			resultFactor = 1;
		}
		String resultPrefix = stringcodec.StringDecoder.decode(resultKey,
				resultSeed * resultFactor % resultDivisor == 0 ? ""
				: stringcodec.StringDecoder.decode(57, ""));
		if (Integer.parseInt("0") == 0) {
			resultBuilder.append(resultPrefix);
			resultBuilder.append(result);
		}
		LogUtil.logTrace(resultBuilder.toString());

		return result;
	}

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
            key = textcodec.TextCodec.seed();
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
            message = textcipher.TextCipher.decode(28, "");
        }
        int flag2 = Integer.parseInt("0");
        String guard = "0";
        int decodeStep = 15;
        int logStep;
        String guard2;
        if (flag2 != 0) {
            logStep = 5;
            guard2 = "0";
        } else {
            message = textcodec.TextCodec.decode(message, 37);
            guard2 = "0";
            logStep = 15;
        }
        // 前回のネットワーク能力をログ出力する
        NetworkCapabilities previous;
        if (logStep != 0) {
            previousLog.append(message);
            previous = this.networkCapabilities;
            guard2 = "0";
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
            guard = "0";
        }
        int key2;
        int divisor2;
        int factor2;
        if (Integer.parseInt(guard) != 0) {
            key2 = 1;
            divisor2 = 1;
            factor2 = 1;
        } else {
            key2 = textcodec.TextCodec.seed();
            divisor2 = key2;
            factor2 = 2;
        }
        String currentMessage;
        if (key2 * factor2 % divisor2 == 0) {
            currentMessage = "";
        } else {
            currentMessage = textcodec.TextCodec.decode("", 125);
        }
        if (Integer.parseInt("0") == 0) {
            currentMessage = textcodec.TextCodec.decode(currentMessage, 21);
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
                    int pauseKey = textcodec.TextCodec.seed();
                    String pauseMessage;
                    if (pauseKey * 4 % pauseKey == 0) {
                        pauseMessage = "";
                    } else {
                        pauseMessage = textcipher.TextCipher.decode(32, "");
                    }
                    int pauseStep;
                    if (Integer.parseInt("0") != 0) {
                        pauseStep = 14;
                    } else {
                        pauseMessage = textcodec.TextCodec.decode(pauseMessage, 133);
                        pauseStep = 4;
                    }
                    if (pauseStep != 0) {
                        LogUtil.logInfo(pauseMessage);
                        seed = textcodec.TextCodec.seed();
                    }
                    LogUtil.logInfo(textcodec.TextCodec.decode(seed * 4 % seed != 0 ? textcipher.TextCipher.decode(126, "")
                            : "", -17));
                    return false;
                }
                int resumeKey = textcodec.TextCodec.seed();
                LogUtil.logInfo(textcodec.TextCodec.decode(resumeKey * 5 % resumeKey != 0 ? textcodec.TextCodec.decode("", 101) : "",
                        -5));
                return true;
            }
            int sameKey = textcodec.TextCodec.seed();
            LogUtil.logInfo(textcodec.TextCodec.decode(sameKey * 4 % sameKey != 0 ? textcodec.TextCodec.decode("", 48)
                    : "", 295));
            return false;
        }
        int outKey = textcodec.TextCodec.seed();
        LogUtil.logInfo(textcodec.TextCodec.decode(outKey * 5 % outKey != 0 ? textcipher.TextCipher.decode(63, "") : "", 435));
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
        String guard = "0";
        int value = 1;
        if (!ready) {
            int divisor;
            int decodeKey;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                decodeKey = 1;
            } else {
                value = textcipher.TextCipher.seed();
                decodeKey = 6;
                divisor = value;
            }
            LogUtil.logMessage(textcipher.TextCipher.decode(decodeKey,
                    value * 2 % divisor != 0 ? textcipher.TextCipher.decode(57, "")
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
                cipherSeed = textcipher.TextCipher.seed();
                factor = 4;
                divisor = cipherSeed;
            } else {
                cipherSeed = 1;
                divisor = 1;
                factor = 1;
            }
            String header = textcipher.TextCipher.decode(decodeKey,
                    cipherSeed * factor % divisor != 0 ? textcipher.TextCipher.decode(113, "") : "");
            int flag = Integer.parseInt("0");
            SparseArray listeners = null;
            int step2;
            String guard2;
            DownloadManager manager;
            if (flag != 0) {
                step2 = 5;
                guard2 = "0";
                manager = null;
            } else {
                builder.append(header);
                step2 = 7;
                manager = this;
                guard2 = "0";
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
            value = textcipher.TextCipher.seed();
            decodeKey = 183;
            divisor = value;
        }
        LogUtil.logVerbose(textcipher.TextCipher.decode(decodeKey, value * 3 % divisor == 0 ? "" : textcodec.TextCodec.decode("", 95)));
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
            int key = textcodec.TextCodec.seed();
            LogUtil.logMessage(textcodec.TextCodec.decode(key * 4 % key == 0 ? ""
                    : textcipher.TextCipher.decode(105, ""), 333));
            return;
        }
        String text = item.key;
        String guard = "0";
        int flag = Integer.parseInt("0");
        String guard2 = "0";
        DownloadStateHandler handler = null;
        int step;
        String guard3;
        String key;
        if (flag != 0) {
            step = 4;
            guard3 = "0";
            key = null;
        } else {
            String url = item.url;
            key = text;
            text = url;
            step = 15;
            guard3 = "0";
        }
        String code;
        if (step != 0) {
            code = CommonUtil.firstChar(text);
            text = item.path;
            guard3 = "0";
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
            guard2 = "0";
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
            int key = textcodec.TextCodec.seed();
            LogUtil.logMessage(textcodec.TextCodec.decode(key * 2 % key == 0 ? ""
                    : textcodec.TextCodec.decode("",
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
                    ((DownloadStateChangeListener) pendingItems.valueAt(index)).onError(
                            applicationKey, state, progress, fileLength, code, message, null);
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
                seed = textcipher.TextCipher.seed();
                decodeKey = 83;
                divisor = seed;
            }
            LogUtil.logMessage(textcipher.TextCipher.decode(decodeKey,
                    seed * 4 % divisor == 0 ? ""
                    : textcipher.TextCipher.decode(44,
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
                                    seed = textcipher.TextCipher.seed();
                                    decodeKey = 114;
                                    divisor = seed;
                                }
                                LogUtil.logFatal(textcipher.TextCipher.decode(decodeKey,
                                        seed * 2 % divisor != 0 ? textcipher.TextCipher.decode(11, "")
                                        : ""));
                            }
                        } else {
                            int decodeKey;
                            if (Integer.parseInt("0") != 0) {
                                decodeKey = 1;
                            } else {
                                seed = textcipher.TextCipher.seed();
                                decodeKey = 2303;
                            }
                            LogUtil.logFatal(textcipher.TextCipher.decode(decodeKey,
                                    seed * 2 % seed == 0 ? ""
                                    : textcodec.TextCodec.decode("", 88)));
                        }
                    } else {
                        int divisor;
                        int decodeKey;
                        if (Integer.parseInt("0") != 0) {
                            divisor = 1;
                            decodeKey = 1;
                        } else {
                            seed = textcipher.TextCipher.seed();
                            decodeKey = -8;
                            divisor = seed;
                        }
                        LogUtil.logMessage(textcipher.TextCipher.decode(decodeKey,
                                seed * 2 % divisor == 0 ? ""
                                : textcodec.TextCodec.decode("", 33)));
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
                        key = textcipher.TextCipher.seed();
                        decodeKey = 5;
                        divisor = key;
                    }
                    String text = textcipher.TextCipher.decode(decodeKey,
                            key * 2 % divisor != 0 ? textcodec.TextCodec.decode("", 85)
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
                        cipherSeed = textcipher.TextCipher.seed();
                        seed = cipherSeed;
                    } else {
                        cipherSeed = 1;
                        decodeKey2 = 1;
                    }
                    LogUtil.logFatal(textcipher.TextCipher.decode(decodeKey2,
                            seed * 3 % cipherSeed != 0 ? textcipher.TextCipher.decode(45, "") : ""));
                    autoUpdateInfo = null;
                }
            } else {
                int divisor;
                if (Integer.parseInt("0") != 0) {
                    divisor = 1;
                    notActiveKey = 1;
                } else {
                    seed = textcipher.TextCipher.seed();
                    divisor = seed;
                }
                LogUtil.logFatal(textcipher.TextCipher.decode(notActiveKey, seed * 4 % divisor == 0 ? "" : textcipher.TextCipher.decode(27, "")));
            }
        } else {
            int divisor;
            int decodeKey;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                decodeKey = 1;
            } else {
                seed = textcipher.TextCipher.seed();
                decodeKey = 1617;
                divisor = seed;
            }
            LogUtil.logFatal(textcipher.TextCipher.decode(decodeKey,
                    seed * 3 % divisor == 0 ? ""
                    : textcipher.TextCipher.decode(117, "")));
        }
        LogUtil.exitMethod();
    }

	/** Out of the phone service area the downloads are restricted. */
	@Override
	public void onPhoneServiceChanged(boolean inService) { onRestrictionChanged(!inService); }

	/** While restricted, stops the queued downloads and notifies; otherwise resumes processing. */
	public void onRestrictionChanged(boolean paramBoolean) {
		LogUtil.debug(strings.StringDecoder.decode(42, "") + paramBoolean);
		if (!this.initialized) {
			LogUtil.warn(strings.StringDecoder.decode(135, ""));
			LogUtil.end();
			return;
		}
		if (paramBoolean) {
			String str = strings.StringDecoder.decode(275, "");
			LogUtil.info(str);
			this.stateHandler.removeMessages(1);
			this.stateHandler.removeMessages(2);
			this.stateHandler.removeMessages(10);
			this.stateHandler.removeMessages(16);
			// items in status 2 or 1
			int[] arrayOfInt = new int[2];
			arrayOfInt[0] = 2;
			arrayOfInt[1] = 1;
			DownloadItem[] arrayOfDownloadItem = this.queueManager
					.getItemsByStatus(arrayOfInt);
			if ((arrayOfDownloadItem != null) && (arrayOfDownloadItem.length > 0)) {
				int i = arrayOfDownloadItem.length;
				for (int j = 0;; j++) {
					if (j >= i) {
						if (arrayOfDownloadItem[0].priority.intValue() != 256)
							MessageNotifier.show(
									this.context,
									arrayOfDownloadItem[0].type.intValue() == 2
											? MessageNotifier.Message.UPDATE_SUSPENDED
											: MessageNotifier.Message.DOWNLOAD_SUSPENDED,
									0, null, null);
						break;
					}
					DownloadItem localDownloadItem = arrayOfDownloadItem[j];
					handleItemAction(localDownloadItem.url);
					int k = 256;
					boolean m = false;
					if (localDownloadItem.priority.intValue() != k)
						m = true;
					DownloadProgress.getInstance().updateState(localDownloadItem.key, true, m);
				}
			}
			Message.obtain(this.stateHandler, 12).sendToTarget();
		} else {
			Message.obtain(this.stateHandler, 2).sendToTarget();
		}
		LogUtil.end();
	}

	public boolean resumeQueue() {
		LogUtil.start();
		if (!this.initialized) {
			LogUtil.warn(TextDecoder.decode("", 3));
			return false;
		}
		if (this.currentItem == null)
			Message.obtain(this.stateHandler, 2).sendToTarget();
		LogUtil.end();
		return true;
	}

	public boolean sendQueueUpdate() {
		LogUtil.start();
		if (!this.initialized) {
			LogUtil.warn(strings.StringDecoder.decode(153, ""));
			return false;
		}
		if (this.queueManager.resetFailedItems()) {
			String str = strings.StringDecoder.decode(44, "");
			ContextNotifier.getInstance(this.context).send(str);
			Message.obtain(this.stateHandler, 2).sendToTarget();
		}
		LogUtil.end();
		return true;
	}

	public synchronized void onDownloadRequested(Intent paramIntent) {
		if (!this.initialized) {
			LogUtil.warn(strings.StringDecoder.decode(72, ""));
			return;
		}
		if (paramIntent == null)
			return;
		String str1 = paramIntent
				.getStringExtra(strings.StringDecoder.decode(53, ""));
		LogUtil.debug(strings.StringDecoder.decode(279, "") + str1);
		String str2 = strings.StringDecoder.decode(-101, "");
		LogUtil.verbose(str2);
		this.pendingItem = this.queueManager.findItem(str1);
		this.lastRequestTime = paramIntent.getLongExtra(
				strings.StringDecoder.decode(125, ""), -1L);
		Message.obtain(this.stateHandler, 2).sendToTarget();
		LogUtil.end();
	}

	public void setRequestCompleteListener(
			DownloadRequestCompleteListener paramDownloadRequestCompleteListener) {
		this.requestCompleteListener = paramDownloadRequestCompleteListener;
	}

	public void registerStateChangeListener(int paramInt,
			DownloadStateChangeListener paramDownloadStateChangeListener,
			int paramInt2) {
		LogUtil.start();
		if (!this.initialized) {
			String str = TextDecoder.decode("", 1815);
			LogUtil.warn(str);
			return;
		}
		if (paramDownloadStateChangeListener == null) {
			LogUtil.error(TextDecoder.decode("", 221));
		}
		if ((paramInt == 0) || (paramDownloadStateChangeListener == null)
				|| (paramInt2 == 0)) {
			LogUtil.error(TextDecoder.decode("", 4));
			return;
		}
		String str2 = TextDecoder.decode("", 4)
				+ getCodeLabel(paramInt);
		LogUtil.verbose(str2);
		this.pendingItems.put(paramInt, paramDownloadStateChangeListener);
		LogUtil.verbose(TextDecoder.decode("", 163) + paramInt2);
		this.activeItems.put(paramInt, Integer.valueOf(paramInt2));
		LogUtil.end();
	}

	public void setAutoUpdateEnabled(boolean paramBoolean) {
		LogUtil.debug(TextDecoder.decode("", -120) + paramBoolean);
		if (this.autoUpdateInfo != null) {
			this.autoUpdateInfo.setEnabled(paramBoolean);
			if (paramBoolean) {
				this.stateHandler.post(new Runnable() {
					@Override
					public void run() {
						Message.obtain(stateHandler, 2).sendToTarget();
					}
				});
			} else {
				cancelRetryAlarm();
			}
		} else {
			LogUtil.warn(TextDecoder.decode("", 192));
		}
		LogUtil.end();
	}

    // Queues a single package download and records the network permissions when the queue accepts it.
    public synchronized boolean enqueueDownload(int priority, String updateKey, String updateVersion,
                                                boolean userSelect, boolean isMobileNetwork, boolean isAppUpdate, int format) {
        LogUtil.enterMethod(KeyedText.Decoder.decode(4, "") + format);
        if (!initialized) {
            LogUtil.logMessage(KeyedText.Decoder.decode(-17, ""));
            return false;
        }
        if(null==updateKey || null==updateVersion || 0 == priority) {
            return false;
        }
        LogUtil.logFatal(KeyedText.Decoder.decode(60, "") + priority + KeyedText.Decoder.decode(-72, "") + updateKey + "" + updateVersion + "");
        Message.obtain(this.stateHandler, 2).sendToTarget();

        Queue<Pair<String, String>> downloadParam = new LinkedList<>();
        downloadParam.add(new Pair<>(updateKey, updateVersion));
        Queue<Pair<String, Integer>> installParam = new LinkedList<>();
        installParam.add(new Pair<>(updateKey, 0));

        if (queueManager.enqueue(downloadParam, priority, this, null, null, null, format, 0, installParam, false)) {
            LogUtil.logInfo(KeyedText.Decoder.decode(137, ""));
            allowMobileData = userSelect;
            allowRoaming = isMobileNetwork;
            autoUpdateEnabled = isAppUpdate;
        }
        LogUtil.exitMethod();

        return true;
    }

    @Override
    public void notifyInstallError(String packageName, int errorCode) {
        if (!initialized) {
            LogUtil.logMessage(MaskedText.Decoder.decode("", 3));
            return;
        }
        DownloadItem item = queuedItem;
        LogUtil.logInfo(MaskedText.Decoder.decode("", 63) + errorCode + "");
        if (item.packageName.equals(packageName)) {
            queuedItem = null;
            MessageParam param = new MessageParam(item);
            param.progress = 4;
            param.priority = 9;
            LogUtil.logInfo(MaskedText.Decoder.decode("", 5) + describeState(6));
            LogUtil.logDebug(MaskedText.Decoder.decode("", 36) + param.flags
                    + MaskedText.Decoder.decode("", 3) + item.priority);
            if (errorCode == InstallManager.INSTALL_FAILED_CODE) {
                MessageNotifier.Message message;
                if (item.type.intValue() == 2) {
                    if (item.priority.intValue() == 272) {
                        message = MessageNotifier.Message.UPDATE_INSTALL_ERROR_SPECIFIC;
                    } else {
                        message = MessageNotifier.Message.UPDATE_INSTALL_ERROR;
                    }
                } else {
                    message = MessageNotifier.Message.INSTALL_ERROR;
                }
                // The installer is cached per package; resolve and cache it when missing.
                String installer = DownloadProgress.getInstance().getInstaller(packageName);
                if (installer == null) {
                    installer = installManager.resolveInstaller(item.fileName);
                    LogUtil.enterMethod(MaskedText.Decoder.decode("", 2809) + installer
                            + MaskedText.Decoder.decode("", 64) + item.fileName);
                    DownloadProgress.getInstance().setInstaller(packageName, installer);
                }
                if (installer != null) {
                    if (installer.equals(MaskedText.Decoder.decode("", 17))
                            && MessageNotifier.Message.UPDATE_INSTALL_ERROR.equals(message)) {
                        LogUtil.logInfo(MaskedText.Decoder.decode("", 1353));
                        message = MessageNotifier.Message.INSTALL_ERROR;
                        String connectionLabel;
                        if (CommonUtil.isWifiConnected(this.context)) {
                            connectionLabel = MaskedText.Decoder.decode("", 153);
                        } else {
                            connectionLabel = MaskedText.Decoder.decode("", -86);
                        }
                        LogUtil.enterMethod(MaskedText.Decoder.decode("", -77) + connectionLabel);
                        HistoryManager history = this.historyManager;
                        if (history != null) {
                            history.addUpdateHistory(item.contentUrl, item.packageName, installer, item.key);
                        } else {
                            LogUtil.logMessage(MaskedText.Decoder.decode("", 867));
                        }
                        new EventUpdateComplete(item.key, item.packageName, item.versionName,
                                describeType(item.type), connectionLabel).send(this.context);
                    }
                }
                String trigger;
                if (MessageNotifier.Message.UPDATE_INSTALL_ERROR.equals(message)) {
                    trigger = NotificationTriggerError.Terminal.withDetail(MaskedText.Decoder.decode("", 1209));
                } else {
                    trigger = null;
                }
                param.setMessage(trigger);
                showNotification(param, 6, message, true);
            } else {
                MessageNotifier.Message message = item.type.intValue() == 2
                        ? MessageNotifier.Message.UPDATE_ERROR_OTHER
                        : MessageNotifier.Message.INSTALL_ERROR_OTHER;
                param.setMessage(NotificationTriggerError.SOther.withDetail(MaskedText.Decoder.decode("", 4)));
                showNotification(param, 6, message, true);
            }
            processNext();
            return;
        }
        LogUtil.enterMethod(MaskedText.Decoder.decode("", -93));
    }

	/**
	 * PackageInstallListener interface function, called when an application
	 * has been installed.
	 * 
	 * @param operation
	 * @param packageName
	 */
	@Override
	public void notifyInstalled(String operation, String packageName) {
		LogUtil.enterMethod();
		boolean ready = this.initialized;
		int multiplier = 5;
		int radix = 1;
		if (!ready) {
			int modulus;
			int textId;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				textId = 1;
			} else {
				radix = MessageStrings.StringDecoder.seed();
				textId = 189;
				modulus = radix;
			}
			LogUtil.logMessage(MessageStrings.StringDecoder.decode(textId,
					radix * 5 % modulus != 0 ? LocalizedStrings.StringDecoder.decode("", 104)
					: ""));
			LogUtil.exitMethod();
			return;
		}
		int seedValue;
		int modulus;
		int textId;
		if (Integer.parseInt("0") != 0) {
			seedValue = 1;
			modulus = 1;
			textId = 1;
		} else {
			seedValue = MessageStrings.StringDecoder.seed();
			textId = -88;
			modulus = seedValue;
		}
		LogUtil.logFatal(MessageStrings.StringDecoder.decode(textId,
				seedValue * 5 % modulus == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 83)));
		boolean itemUpdated = DownloadProgress.getInstance().hasEntry(operation);
		int what = 0;
		DownloadStateHandler handler = null;
		if (itemUpdated) {
			PackageManager pm = this.context.getPackageManager();
			String appName;
			try {
				appName = pm.getApplicationLabel(
						PackageManagerCompat.getPackageInfo(packageName, 0, pm).applicationInfo)
						.toString();
			} catch (PackageManager.NameNotFoundException e) {
				StringBuilder builder = new StringBuilder();
				int errorTextId;
				if (Integer.parseInt("0") != 0) {
					errorTextId = 1;
				} else {
					errorTextId = 162;
					multiplier = 6;
				}
				int errorFactor;
				int errorModulus;
				if (multiplier != 0) {
					radix = MessageStrings.StringDecoder.seed();
					errorFactor = 3;
					errorModulus = radix;
				} else {
					errorFactor = 1;
					errorModulus = 1;
				}
				LogUtil.logMessage(builder.append(MessageStrings.StringDecoder.decode(errorTextId,
						radix * errorFactor % errorModulus == 0 ? ""
						: MessageStrings.StringDecoder.decode(62, "")))
						.append(e.toString()).toString());
				appName = null;
			}
			DownloadProgress.getInstance().setApplicationName(operation, appName);
		}
		DownloadProgress.getInstance().completeInstall(operation, packageName);
		if (Integer.parseInt("0") == 0) {
			handler = stateHandler;
			what = 7;
		}
		Message.obtain(handler, what).sendToTarget();
		notifyPendingUpdate();
		LogUtil.exitMethod();
	}

	/**
	 * Queues the given downloads and starts processing them.
	 * 
	 * @param numUrls
	 * @param urlList
	 * @param autoUpdate
	 * @param displayName
	 * @param downloadDirectory
	 * @param copyrightUrl
	 * @param wifiOnly
	 * @param enableRoaming
	 * @param applicationVersion
	 * @return false when not yet initialized or nothing to download
	 */
	public synchronized boolean startDownloads(int numUrls, Queue urlList,
			boolean autoUpdate, String displayName, String downloadDirectory,
			Queue copyrightUrl, boolean wifiOnly, boolean enableRoaming,
			int applicationVersion) {
		StringBuilder builder = new StringBuilder();
		int check = Integer.parseInt("0");
		int what = 2;
		int radix;
		int modulus;
		int multiplier;
		if (check != 0) {
			radix = 1;
			modulus = 1;
			multiplier = 1;
		} else {
			radix = LocalizedStrings.StringDecoder.seed();
			modulus = radix;
			multiplier = 2;
		}
		int remainder = radix * multiplier % modulus;
		int step = 11;
		String resultBase;
		if (remainder == 0) {
			resultBase = "";
		} else {
			resultBase = LocalizedStrings.StringDecoder.decode("", 11);
		}
		int secondCheck = Integer.parseInt("0");
		int successStep = 6;
		int logStep;
		if (secondCheck != 0) {
			logStep = 7;
		} else {
			resultBase = LocalizedStrings.StringDecoder.decode(resultBase, 6);
			logStep = 11;
		}
		if (logStep != 0) {
			builder.append(resultBase);
			builder.append(applicationVersion);
		}
		LogUtil.logInfo(builder.toString());
		if (!initialized) {
			int seedValue = LocalizedStrings.StringDecoder.seed();
			LogUtil.logMessage(LocalizedStrings.StringDecoder.decode(seedValue * 3 % seedValue != 0
					? LocalizedStrings.StringDecoder.decode("", 36)
					: "", 225));
			return false;
		}
		if (urlList != null && urlList.size() != 0 && numUrls != 0) {
			StringBuilder countBuilder = new StringBuilder();
			int countRadix;
			int countModulus;
			int countMultiplier;
			if (Integer.parseInt("0") != 0) {
				countRadix = 1;
				countModulus = 1;
				countMultiplier = 1;
			} else {
				countRadix = LocalizedStrings.StringDecoder.seed();
				countModulus = countRadix;
				countMultiplier = 5;
			}
			String countText;
			if (countRadix * countMultiplier % countModulus == 0) {
				countText = "";
			} else {
				countText = LocalizedStrings.StringDecoder.decode("", 76);
			}
			String number = "0";
			int countStep;
			if (Integer.parseInt("0") != 0) {
				countStep = 10;
			} else {
				countText = LocalizedStrings.StringDecoder.decode(countText, 2867);
				number = "0";
				countStep = 11;
			}
			if (countStep != 0) {
				countBuilder.append(countText);
				countBuilder.append(numUrls);
				number = "0";
			}
			int sizeRadix;
			int sizeModulus;
			int sizeMultiplier;
			if (Integer.parseInt(number) != 0) {
				sizeRadix = 1;
				sizeModulus = 1;
				sizeMultiplier = 1;
			} else {
				sizeRadix = LocalizedStrings.StringDecoder.seed();
				sizeMultiplier = 3;
				sizeModulus = sizeRadix;
			}
			String sizeText;
			if (sizeRadix * sizeMultiplier % sizeModulus == 0) {
				sizeText = "";
			} else {
				sizeText = LocalizedStrings.StringDecoder.decode("", 88);
			}
			String sizeNumber = "0";
			if (Integer.parseInt("0") == 0) {
				sizeText = LocalizedStrings.StringDecoder.decode(sizeText, 5);
				sizeNumber = "0";
				step = 2;
			}
			int size;
			if (step != 0) {
				countBuilder.append(sizeText);
				size = urlList.size();
				sizeNumber = "0";
				step = 0;
			} else {
				step += 9;
				size = 1;
			}
			if (Integer.parseInt(sizeNumber) != 0) {
				step += 6;
			} else {
				LogUtil.logNotice(countBuilder.append(size).toString());
				step += 9;
				sizeNumber = "0";
			}
			DownloadManager manager = null;
			DownloadStateHandler handler;
			if (step != 0) {
				handler = this.stateHandler;
				sizeNumber = "0";
			} else {
				what = 1;
				handler = null;
			}
			Queue resumeList;
			if (Integer.parseInt(sizeNumber) != 0) {
				resumeList = null;
			} else {
				Message.obtain(handler, what).sendToTarget();
				resumeList = new LinkedList<>();
			}
			// each url starts with nothing completed
			for (Pair pair : (Queue<Pair>) urlList) {
				resumeList.add(new Pair<>((String) pair.first, 0));
			}
			if (this.queueManager.enqueue(urlList, numUrls, this, displayName,
					downloadDirectory, copyrightUrl, applicationVersion, 0, resumeList, false)) {
				int seedValue = LocalizedStrings.StringDecoder.seed();
				String queuedText;
				if (seedValue * 4 % seedValue != 0) {
					queuedText = MessageStrings.StringDecoder.decode(35, "");
				} else {
					queuedText = "";
				}
				String queuedNumber = "0";
				if (Integer.parseInt("0") == 0) {
					queuedText = LocalizedStrings.StringDecoder.decode(queuedText, 200);
					queuedNumber = "0";
					successStep = 13;
				}
				if (successStep != 0) {
					LogUtil.logFatal(queuedText);
					queuedNumber = "0";
					manager = this;
				} else {
					autoUpdate = true;
				}
				if (Integer.parseInt(queuedNumber) == 0) {
					manager.allowMobileData = autoUpdate;
					manager = this;
					autoUpdate = wifiOnly;
				}
				manager.allowRoaming = autoUpdate;
				this.autoUpdateEnabled = enableRoaming;
			}
			LogUtil.exitMethod();
			return true;
		}
		return false;
	}

	/**
	 * Queues the given downloads with a phase and an update list, optionally
	 * starting them at once.
	 * 
	 * @param numUrls
	 * @param urlList
	 * @param autoUpdate
	 * @param displayName
	 * @param downloadDirectory
	 * @param copyrightUrl
	 * @param wifiOnly
	 * @param enableRoaming
	 * @param applicationVersion
	 * @param phase
	 * @param updated
	 * @param startNow
	 * @return false when not yet initialized or nothing to download
	 */
	public synchronized boolean startDownloadsWithPriority(int numUrls,
			Queue urlList, boolean autoUpdate, String displayName,
			String downloadDirectory, Queue copyrightUrl, boolean wifiOnly,
			boolean enableRoaming, int applicationVersion, int phase,
			Queue updated, boolean startNow) {
		StringBuilder builder = new StringBuilder();
		int radix;
		int modulus;
		int multiplier;
		if (Integer.parseInt("0") != 0) {
			radix = 1;
			modulus = 1;
			multiplier = 1;
		} else {
			radix = LocalizedStrings.StringDecoder.seed();
			multiplier = 3;
			modulus = radix;
		}
		String resultBase;
		if (radix * multiplier % modulus == 0) {
			resultBase = "";
		} else {
			resultBase = LocalizedStrings.StringDecoder.decode("", 16);
		}
		String number = "0";
		int check = Integer.parseInt("0");
		int successStep = 9;
		int phaseStep = 12;
		int versionStep;
		if (check != 0) {
			versionStep = 9;
		} else {
			resultBase = LocalizedStrings.StringDecoder.decode(resultBase, 117);
			number = "0";
			versionStep = 12;
		}
		if (versionStep != 0) {
			builder.append(resultBase);
			builder.append(applicationVersion);
			number = "0";
		}
		int startRadix;
		int startModulus;
		int startMultiplier;
		if (Integer.parseInt(number) != 0) {
			startRadix = 1;
			startModulus = 1;
			startMultiplier = 1;
		} else {
			startRadix = LocalizedStrings.StringDecoder.seed();
			startModulus = startRadix;
			startMultiplier = 5;
		}
		String startText;
		if (startRadix * startMultiplier % startModulus == 0) {
			startText = "";
		} else {
			startText = LocalizedStrings.StringDecoder.decode("", 47);
		}
		int startStep;
		if (Integer.parseInt("0") != 0) {
			startStep = 12;
		} else {
			startText = LocalizedStrings.StringDecoder.decode(startText, 325);
			startStep = 5;
		}
		boolean loggedStartNow;
		if (startStep != 0) {
			builder.append(startText);
			loggedStartNow = startNow;
		} else {
			loggedStartNow = true;
		}
		LogUtil.logInfo(builder.append(loggedStartNow).toString());
		boolean ready = this.initialized;
		int step = 0;
		if (!ready) {
			int seedValue = LocalizedStrings.StringDecoder.seed();
			LogUtil.logMessage(LocalizedStrings.StringDecoder.decode(seedValue * 5 % seedValue == 0
					? "" : MessageStrings.StringDecoder.decode(68, ""),
					5));
			return false;
		}
		if (urlList != null && urlList.size() != 0 && numUrls != 0) {
			StringBuilder countBuilder = new StringBuilder();
			int countRadix;
			int countModulus;
			int countMultiplier;
			if (Integer.parseInt("0") != 0) {
				countRadix = 1;
				countModulus = 1;
				countMultiplier = 1;
			} else {
				countRadix = LocalizedStrings.StringDecoder.seed();
				countModulus = countRadix;
				countMultiplier = 4;
			}
			String countText;
			if (countRadix * countMultiplier % countModulus == 0) {
				countText = "";
			} else {
				countText = LocalizedStrings.StringDecoder.decode("", 111);
			}
			String countNumber = "0";
			int countStep;
			if (Integer.parseInt("0") != 0) {
				countStep = 12;
			} else {
				countText = LocalizedStrings.StringDecoder.decode(countText, 56);
				countNumber = "0";
				countStep = 11;
			}
			if (countStep != 0) {
				countBuilder.append(countText);
				countBuilder.append(numUrls);
				countNumber = "0";
			}
			int sizeRadix;
			int sizeModulus;
			int sizeMultiplier;
			if (Integer.parseInt(countNumber) != 0) {
				sizeRadix = 1;
				sizeModulus = 1;
				sizeMultiplier = 1;
			} else {
				sizeRadix = LocalizedStrings.StringDecoder.seed();
				sizeModulus = sizeRadix;
				sizeMultiplier = 4;
			}
			String sizeText;
			if (sizeRadix * sizeMultiplier % sizeModulus != 0) {
				sizeText = LocalizedStrings.StringDecoder.decode("", 11);
			} else {
				sizeText = "";
			}
			String sizeNumber = "0";
			int sizeStep;
			if (Integer.parseInt("0") != 0) {
				sizeStep = 5;
			} else {
				sizeText = LocalizedStrings.StringDecoder.decode(sizeText, 38);
				sizeNumber = "0";
				sizeStep = 13;
			}
			int size;
			if (sizeStep != 0) {
				countBuilder.append(sizeText);
				size = urlList.size();
				sizeNumber = "0";
			} else {
				step = sizeStep + 14;
				size = 1;
			}
			if (Integer.parseInt(sizeNumber) != 0) {
				step += 15;
			} else {
				LogUtil.logNotice(countBuilder.append(size).toString());
				step += 13;
				sizeNumber = "0";
			}
			DownloadManager manager = null;
			StringBuilder phaseBuilder;
			if (step != 0) {
				phaseBuilder = new StringBuilder();
				sizeNumber = "0";
			} else {
				phaseBuilder = null;
			}
			int phaseRadix;
			int phaseModulus;
			int phaseMultiplier;
			if (Integer.parseInt(sizeNumber) != 0) {
				phaseRadix = 1;
				phaseModulus = 1;
				phaseMultiplier = 1;
			} else {
				phaseRadix = LocalizedStrings.StringDecoder.seed();
				phaseMultiplier = 5;
				phaseModulus = phaseRadix;
			}
			String phaseText;
			if (phaseRadix * phaseMultiplier % phaseModulus != 0) {
				phaseText = MessageStrings.StringDecoder.decode(17, "");
			} else {
				phaseText = "";
			}
			if (Integer.parseInt("0") == 0) {
				phaseText = LocalizedStrings.StringDecoder.decode(phaseText, 4);
				phaseStep = 13;
			}
			if (phaseStep != 0) {
				phaseBuilder.append(phaseText);
				phaseBuilder.append(phase);
			}
			LogUtil.logInfo(phaseBuilder.toString());
			int messageStep = 2;
			if (startNow) {
				int seedValue = LocalizedStrings.StringDecoder.seed();
				String messageText;
				if (seedValue * 2 % seedValue != 0) {
					messageText = LocalizedStrings.StringDecoder.decode("", 48);
				} else {
					messageText = "";
				}
				if (Integer.parseInt("0") != 0) {
					messageStep = 10;
				} else {
					messageText = LocalizedStrings.StringDecoder.decode(messageText, 7);
				}
				DownloadStateHandler handler;
				if (messageStep != 0) {
					LogUtil.logInfo(messageText);
					handler = this.stateHandler;
				} else {
					handler = null;
				}
				Message.obtain(handler, 17).sendToTarget();
			} else {
				int seedValue = LocalizedStrings.StringDecoder.seed();
				String messageText;
				if (seedValue * 5 % seedValue != 0) {
					messageText = MessageStrings.StringDecoder.decode(80, "");
				} else {
					messageText = "";
				}
				LogUtil.logInfo(Integer.parseInt("0") == 0
						? LocalizedStrings.StringDecoder.decode(messageText, 371) : messageText);
				Message.obtain(this.stateHandler, 2).sendToTarget();
			}
			if (this.queueManager.enqueue(urlList, numUrls, this, displayName,
					downloadDirectory, copyrightUrl, applicationVersion, phase, updated,
					startNow)) {
				int seedValue = LocalizedStrings.StringDecoder.seed();
				String queuedText;
				if (seedValue * 4 % seedValue != 0) {
					queuedText = LocalizedStrings.StringDecoder.decode("", 31);
				} else {
					queuedText = "";
				}
				String queuedNumber = "0";
				if (Integer.parseInt("0") != 0) {
					successStep = 13;
				} else {
					queuedText = LocalizedStrings.StringDecoder.decode(queuedText, 1711);
					queuedNumber = "0";
				}
				if (successStep != 0) {
					LogUtil.logFatal(queuedText);
					queuedNumber = "0";
					manager = this;
				} else {
					autoUpdate = true;
				}
				if (Integer.parseInt(queuedNumber) == 0) {
					manager.allowMobileData = autoUpdate;
					manager = this;
					autoUpdate = wifiOnly;
				}
				manager.allowRoaming = autoUpdate;
				this.autoUpdateEnabled = enableRoaming;
			}
			LogUtil.exitMethod();
			return true;
		}
		return false;
	}

	/**
	 * Replaces the stored auto update information and acts on the current
	 * auto update setting.
	 * 
	 * @param info
	 */
	public void applyAutoUpdateInfo(DownloadAutoUpdateInfo info) {
		LogUtil.enterMethod();
		if (info == null) {
			int seedValue = LocalizedStrings.StringDecoder.seed();
			LogUtil.logVerbose(LocalizedStrings.StringDecoder.decode(seedValue * 4 % seedValue == 0
					? "" : MessageStrings.StringDecoder.decode(113, ""), 285));
			LogUtil.exitMethod();
			return;
		}
		if (this.context == null) {
			int seedValue = LocalizedStrings.StringDecoder.seed();
			LogUtil.logVerbose(LocalizedStrings.StringDecoder.decode(seedValue * 3 % seedValue == 0
					? "" : LocalizedStrings.StringDecoder.decode("", 81), -54));
			LogUtil.exitMethod();
			return;
		}

		// remove any prior auto update information
		resetAutoUpdate();
		if (Integer.parseInt("0") == 0) {
			autoUpdateInfo = info;
		}
		StringBuilder builder = new StringBuilder();
		int radix;
		int modulus;
		int multiplier;
		if (Integer.parseInt("0") != 0) {
			radix = 1;
			modulus = 1;
			multiplier = 1;
		} else {
			radix = LocalizedStrings.StringDecoder.seed();
			modulus = radix;
			multiplier = 2;
		}
		int remainder = radix * multiplier % modulus;
		int sizeStep = 7;
		String sizeText;
		if (remainder != 0) {
			sizeText = MessageStrings.StringDecoder.decode(7, "");
		} else {
			sizeText = "";
		}
		int check = Integer.parseInt("0");
		int retryStep = 13;
		String retryNumber = "0";
		String number;
		if (check != 0) {
			number = "0";
			sizeStep = 13;
		} else {
			sizeText = LocalizedStrings.StringDecoder.decode(sizeText, 3);
			number = "0";
		}
		int contextStep = 0;
		Context settingsContext = null;
		DownloadAutoUpdateInfo sizeInfo;
		if (sizeStep != 0) {
			builder.append(sizeText);
			sizeInfo = autoUpdateInfo;
			number = "0";
			sizeStep = 0;
		} else {
			sizeStep += 14;
			sizeInfo = null;
		}
		String sizeMessage;
		if (Integer.parseInt(number) != 0) {
			sizeStep += 15;
			sizeMessage = null;
		} else {
			sizeMessage = builder.append(sizeInfo.getMaxSize()).toString();
			sizeStep += 15;
			number = "0";
		}
		StringBuilder retryBuilder;
		if (sizeStep != 0) {
			LogUtil.logInfo(sizeMessage);
			retryBuilder = new StringBuilder();
			number = "0";
		} else {
			retryBuilder = null;
		}
		int retryRadix;
		int retryModulus;
		int retryMultiplier;
		if (Integer.parseInt(number) != 0) {
			retryRadix = 1;
			retryModulus = 1;
			retryMultiplier = 1;
		} else {
			retryRadix = LocalizedStrings.StringDecoder.seed();
			retryMultiplier = 4;
			retryModulus = retryRadix;
		}
		String retryText;
		if (retryRadix * retryMultiplier % retryModulus != 0) {
			retryText = LocalizedStrings.StringDecoder.decode("", 123);
		} else {
			retryText = "";
		}
		if (Integer.parseInt("0") != 0) {
			retryNumber = "0";
		} else {
			retryText = LocalizedStrings.StringDecoder.decode(retryText, 275);
			retryStep = 2;
		}
		DownloadAutoUpdateInfo retryInfo;
		if (retryStep != 0) {
			retryBuilder.append(retryText);
			retryInfo = autoUpdateInfo;
			retryNumber = "0";
		} else {
			contextStep = retryStep + 14;
			retryInfo = null;
		}
		String retryMessage;
		if (Integer.parseInt(retryNumber) != 0) {
			contextStep += 12;
			retryMessage = null;
		} else {
			retryMessage = retryBuilder.append(retryInfo.getRetryLimit()).toString();
			contextStep += 15;
		}
		if (contextStep != 0) {
			LogUtil.logInfo(retryMessage);
			settingsContext = this.context;
		}
		int autoUpdate = DcmApplicationManagerSettings.getAutoUpdateState(settingsContext);
		if (autoUpdate == 1) {
			processAutoUpdates();
		} else if (autoUpdate == 2) {
			if (CommonUtil.isWifiConnected(this.context)) {
				processAutoUpdates();
			} else {
				int seedValue = LocalizedStrings.StringDecoder.seed();
				String skipText;
				if (seedValue * 4 % seedValue == 0) {
					skipText = "";
				} else {
					skipText = LocalizedStrings.StringDecoder.decode("", 78);
				}
				LogUtil.logFatal(Integer.parseInt("0") == 0
						? LocalizedStrings.StringDecoder.decode(skipText, 3591) : skipText);
				this.setAutoUpdateEnabled(true);
			}
		} else {
			int seedValue = LocalizedStrings.StringDecoder.seed();
			String offText;
			if (seedValue * 3 % seedValue != 0) {
				offText = LocalizedStrings.StringDecoder.decode("", 31);
			} else {
				offText = "";
			}
			LogUtil.logFatal(Integer.parseInt("0") == 0
					? LocalizedStrings.StringDecoder.decode(offText, 133) : offText);
			resetAutoUpdate();
		}
		LogUtil.exitMethod();
	}

	public void clearDownloadQueue()
	{
		queueManager.scheduleProcessing();
	}

	/**
	 * Drops already up-to-date applications from the auto update info and
	 * queues downloads for the remaining ones.
	 */
	public void processAutoUpdates() {
		LogUtil.enterMethod();
		DownloadAutoUpdateInfo updateInfo = autoUpdateInfo;
		if (updateInfo != null) {
			AbstractCollection<DownloadAutoUpdateApplicationInfo> appInfo = updateInfo.getApplications();
			if (appInfo != null) {
				ArrayList<String> versionErrors = new ArrayList<String>();
				Iterator<DownloadAutoUpdateApplicationInfo> iterator = appInfo.iterator();
				int stepA;
				int stepB;
				int stepC;
				// see if app is already installed with a current version
				while (true) {
					boolean hasNext = iterator.hasNext();
					stepA = 7;
					int stepD = 6;
					int factor = 3;
					stepB = 11;
					String flag = "0";
					stepC = 4;
					if (!hasNext) {
						break;
					}
					DownloadAutoUpdateApplicationInfo next = iterator.next();
					DownloadManager owner;
					DownloadAutoUpdateApplicationInfo info;
					if (Integer.parseInt("0") != 0) {
						owner = null;
						info = null;
					} else {
						info = next;
						owner = this;
						stepB = 3;
					}
					Context ownerContext;
					String packageName;
					if (stepB != 0) {
						ownerContext = owner.context;
						packageName = info.getPackageName();
					} else {
						ownerContext = null;
						packageName = null;
					}
					int currentVersion = CommonUtil.getPackageVersionCode(ownerContext, packageName);
					if (currentVersion >= info.getVersionCode()) {
						StringBuilder builder = new StringBuilder();
						int seed;
						if (Integer.parseInt("0") != 0) {
							factor = 1;
							seed = 1;
						} else {
							seed = MiscLiteralStrings.StringDecoder.seed();
						}
						String text;
						if (seed * factor % seed == 0) {
							text = "";
						} else {
							text = MiscLiteralStrings.StringDecoder.decode("", 101);
						}
						String flag2;
						if (Integer.parseInt("0") != 0) {
							stepA = 14;
							flag2 = "0";
						} else {
							text = MiscLiteralStrings.StringDecoder.decode(text, 6);
							flag2 = "0";
						}
						if (stepA != 0) {
							builder.append(text);
							builder.append(currentVersion);
							flag2 = "0";
						}
						int seed2;
						int divisor2;
						int factor2;
						if (Integer.parseInt(flag2) != 0) {
							seed2 = 1;
							divisor2 = 1;
							factor2 = 1;
						} else {
							seed2 = MiscLiteralStrings.StringDecoder.seed();
							factor2 = 4;
							divisor2 = seed2;
						}
						String text2;
						if (seed2 * factor2 % divisor2 != 0) {
							text2 = SqlLiteralStrings.StringDecoder.decode(20, "");
						} else {
							text2 = "";
						}
						if (Integer.parseInt("0") != 0) {
							stepD = 4;
							flag = "0";
						} else {
							text2 = MiscLiteralStrings.StringDecoder.decode(text2, 87);
						}
						int value;
						if (stepD != 0) {
							builder.append(text2);
							value = info.getVersionCode();
							flag = "0";
						} else {
							value = 1;
						}
						int seed3;
						if (Integer.parseInt(flag) != 0) {
							seed3 = 1;
						} else {
							builder.append(value);
							seed3 = MiscLiteralStrings.StringDecoder.seed();
							value = seed3;
						}
						String text3;
						if (seed3 * 4 % value != 0) {
							text3 = MiscLiteralStrings.StringDecoder.decode("", 91);
						} else {
							text3 = "";
						}
						int stepE;
						if (Integer.parseInt("0") != 0) {
							stepE = 9;
						} else {
							text3 = MiscLiteralStrings.StringDecoder.decode(text3, 17);
							stepE = 10;
						}
						if (stepE != 0) {
							LogUtil.logInfo(builder.append(text3).toString());
						}
						versionErrors.add(info.getAppName());
					}
				}
				if (versionErrors.size() > 0) {
					// remove items from the update info
					for (String entry : versionErrors) {
						String appName;
						DownloadManager owner;
						if (Integer.parseInt("0") != 0) {
							appName = null;
							owner = null;
						} else {
							appName = entry;
							owner = this;
						}
						owner.autoUpdateInfo.removeApplication(appName);
					}
				} else {
					int seed = MiscLiteralStrings.StringDecoder.seed();
					LogUtil.logFatal(MiscLiteralStrings.StringDecoder.decode(seed * 4 % seed != 0
							? SqlLiteralStrings.StringDecoder.decode(81, "")
							: "", 4));
				}

				DownloadAutoUpdateInfo currentInfo = autoUpdateInfo;
				AbstractCollection<DownloadAutoUpdateApplicationInfo> applications;
				LinkedList<Pair<String, String>> sizeList;
				if (Integer.parseInt("0") != 0) {
					stepA = 4;
					applications = null;
					sizeList = null;
				} else {
					applications = currentInfo.getApplications();
					sizeList = new LinkedList<Pair<String, String>>();
				}
				LinkedList<Pair<String, String>> fileList;
				if (stepA != 0) {
					LinkedList<Pair<String, String>> created = new LinkedList<Pair<String, String>>();
					fileList = sizeList;
					sizeList = created;
				} else {
					fileList = null;
				}

				for (DownloadAutoUpdateApplicationInfo entry : applications) {
					DownloadAutoUpdateApplicationInfo info;
					StringBuilder builder;
					int stage;
					if (Integer.parseInt("0") != 0) {
						info = null;
						builder = null;
						stage = 5;
					} else {
						info = entry;
						builder = new StringBuilder();
						stage = 3;
					}
					int seed;
					int divisor;
					int factor;
					if (stage != 0) {
						seed = MiscLiteralStrings.StringDecoder.seed();
						divisor = seed;
						factor = 5;
					} else {
						seed = 1;
						divisor = 1;
						factor = 1;
					}
					String text;
					if (seed * factor % divisor != 0) {
						text = MiscLiteralStrings.StringDecoder.decode("", 95);
					} else {
						text = "";
					}
					String flag;
					int step;
					if (Integer.parseInt("0") != 0) {
						flag = "0";
						step = 10;
					} else {
						text = MiscLiteralStrings.StringDecoder.decode(text, 2035);
						flag = "0";
						step = 6;
					}
					if (step != 0) {
						builder.append(text);
						text = info.getAppName();
						flag = "0";
						step = 0;
					} else {
						step += 9;
					}
					if (Integer.parseInt(flag) != 0) {
						step += 15;
					} else {
						LogUtil.logInfo(builder.append(text).toString());
						step += 8;
						flag = "0";
					}
					if (step != 0) {
						fileList.add(new Pair<String, String>(info.getAppName(), info.getDownloadUrl()));
						flag = "0";
					}
					Integer.parseInt(flag);
					String sizeString;
					int fileSize = info.getFileSize();
					if (fileSize != -1) {
						int seed1 = MiscLiteralStrings.StringDecoder.seed();
						String format;
						if (seed1 * 4 % seed1 == 0) {
							format = "";
						} else {
							format = MiscLiteralStrings.StringDecoder.decode("", 46);
						}
						int step1;
						if (Integer.parseInt("0") != 0) {
							step1 = 12;
						} else {
							format = MiscLiteralStrings.StringDecoder.decode(format, 42);
							step1 = 11;
						}
						Object[] args;
						Object[] formatArgs;
						if (step1 != 0) {
							args = new Object[1];
							formatArgs = args;
						} else {
							formatArgs = null;
							args = null;
						}
						args[0] = fileSize;
						sizeString = String.format(format, formatArgs);
					} else {
						sizeString = null;
					}

					sizeList.add(new Pair<String, String>(info.getAppName(), sizeString));
				}

				if (fileList.size() > 0) {
					cancelAlarm();
					int seed;
					if (Integer.parseInt("0") != 0) {
						seed = 1;
					} else {
						cancelRetryAlarm();
						seed = MiscLiteralStrings.StringDecoder.seed();
					}
					String text;
					if (seed * 5 % seed == 0) {
						text = "";
					} else {
						text = MiscLiteralStrings.StringDecoder.decode("", 4);
					}
					if (Integer.parseInt("0") == 0) {
						text = MiscLiteralStrings.StringDecoder.decode(text, 208);
						stepC = 2;
					}
					DownloadManager owner;
					if (stepC != 0) {
						LogUtil.logInfo(text);
						owner = this;
					} else {
						owner = null;
					}
					owner.startDownloads(4096, fileList, false, null, null, sizeList, false,
							false, 91);
				} else {
					int seed = MiscLiteralStrings.StringDecoder.seed();
					String text;
					if (seed * 4 % seed == 0) {
						text = "";
					} else {
						text = MiscLiteralStrings.StringDecoder.decode("", 9);
					}
					if (Integer.parseInt("0") == 0) {
						text = MiscLiteralStrings.StringDecoder.decode(text, -30);
						stepB = 4;
					}
					int seed1;
					int divisor;
					if (stepB != 0) {
						LogUtil.logMessage(text);
						seed1 = MiscLiteralStrings.StringDecoder.seed();
						divisor = seed1;
					} else {
						seed1 = 1;
						divisor = 1;
					}
					String text1;
					if (seed1 * 5 % divisor != 0) {
						text1 = SqlLiteralStrings.StringDecoder.decode(115, "");
					} else {
						text1 = "";
					}
					LogUtil.logFatal(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(text1, -27) : text1);
					autoUpdateInfo = null;
				}
			} else {
				int seed = MiscLiteralStrings.StringDecoder.seed();
				String text;
				if (seed * 5 % seed != 0) {
					text = SqlLiteralStrings.StringDecoder.decode(114, "");
				} else {
					text = "";
				}
				int step;
				if (Integer.parseInt("0") != 0) {
					step = 5;
				} else {
					text = MiscLiteralStrings.StringDecoder.decode(text, 1595);
					step = 13;
				}
				int seed1;
				int divisor;
				if (step != 0) {
					LogUtil.logMessage(text);
					seed1 = MiscLiteralStrings.StringDecoder.seed();
					divisor = seed1;
				} else {
					seed1 = 1;
					divisor = 1;
				}
				String text1;
				if (seed1 * 2 % divisor == 0) {
					text1 = "";
				} else {
					text1 = SqlLiteralStrings.StringDecoder.decode(77, "");
				}
				LogUtil.logFatal(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(text1, 2793) : text1);
				autoUpdateInfo = null;
			}
		} else {
			int seed = MiscLiteralStrings.StringDecoder.seed();
			LogUtil.logMessage(MiscLiteralStrings.StringDecoder.decode(seed * 2 % seed != 0
					? MiscLiteralStrings.StringDecoder.decode("", 66)
					: "", 945));
		}
		LogUtil.exitMethod();
	}

	/**
	 * Removes or cancels the queued item for the given key, depending on its state,
	 * and reports the resulting progress status.
	 */
	public synchronized void handleItemAction(String key) {
		StringBuilder builder = new StringBuilder();
		int parseResult = Integer.parseInt("0");
		int status = 3;
		int seed = 1;
		int prefixKey;
		int stage;
		if (parseResult != 0) {
			prefixKey = 1;
			stage = 12;
		} else {
			stage = 9;
			prefixKey = 3;
		}
		int prefixSeed;
		int prefixDivisor;
		int prefixFactor;
		if (stage != 0) {
			prefixSeed = SqlLiteralStrings.StringDecoder.seed();
			prefixDivisor = prefixSeed;
			prefixFactor = 5;
		} else {
			prefixSeed = 1;
			prefixDivisor = 1;
			prefixFactor = 1;
		}
		String prefix = SqlLiteralStrings.StringDecoder.decode(prefixKey,
				prefixSeed * prefixFactor % prefixDivisor == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 52));
		if (Integer.parseInt("0") == 0) {
			builder.append(prefix);
			builder.append(key);
		}
		LogUtil.enterMethod(builder.toString());
		if (!initialized) {
			int divisor;
			int messageKey;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				messageKey = 1;
			} else {
				seed = SqlLiteralStrings.StringDecoder.seed();
				messageKey = -13;
				divisor = seed;
			}
			LogUtil.logMessage(SqlLiteralStrings.StringDecoder.decode(messageKey,
					seed * 2 % divisor != 0 ? SqlLiteralStrings.StringDecoder.decode(37, "") : ""));
			return;
		}
		if (key != null) {
			String itemKey = CommonUtil.dropFirstChar(key);
			String pendingItemKey = queuedItem != null ? queuedItem.key : "";
			String failedItemKey = failedItem != null ? failedItem.key : "";
			String runningItemKey = downloader != null ? downloader.getDownloadingKey() : "";

			int noStatus;
			DownloadQueueManager manager;
			if (Integer.parseInt("0") != 0) {
				noStatus = 1;
				manager = null;
			} else {
				manager = queueManager;
				noStatus = -1;
			}
			DownloadItem item = manager.findItem(itemKey);
			if (item == null) {
				item = queueManager.removePending(key);
				if (item == null) {
					status = noStatus;
				} else {
					int seed2;
					int divisor2;
					int messageKey2;
					if (Integer.parseInt("0") != 0) {
						seed2 = 1;
						divisor2 = 1;
						messageKey2 = 1;
					} else {
						seed2 = SqlLiteralStrings.StringDecoder.seed();
						messageKey2 = -29;
						divisor2 = seed2;
					}
					LogUtil.logFatal(SqlLiteralStrings.StringDecoder.decode(messageKey2,
							seed2 * 3 % divisor2 == 0
							? ""
							: MiscLiteralStrings.StringDecoder.decode("", 120)));
					status = 1;
				}
			} else {
				int state = item.state;
				int stateMessageKey = 6;
				if (state != 1) {
					int state1 = item.state;
					int stage2 = 11;
					if (state1 == 3) {
						int seed2;
						int divisor2;
						int messageKey2;
						if (Integer.parseInt("0") != 0) {
							seed2 = 1;
							divisor2 = 1;
							messageKey2 = 1;
						} else {
							seed2 = SqlLiteralStrings.StringDecoder.seed();
							messageKey2 = 71;
							divisor2 = seed2;
						}
						String message = SqlLiteralStrings.StringDecoder.decode(messageKey2,
								seed2 * 2 % divisor2 == 0 ? ""
								: SqlLiteralStrings.StringDecoder.decode(73, ""));
						int stage3;
						DownloadQueueManager manager1;
						if (Integer.parseInt("0") != 0) {
							stage3 = 12;
							manager1 = null;
						} else {
							LogUtil.logFatal(message);
							manager1 = queueManager;
							stage3 = 14;
						}
						if (stage3 != 0) {
							manager1.deleteFromDatabase(itemKey);
						}
						if (itemKey.equals(failedItemKey)) {
							resetPendingItem();
							stateHandler.removeMessages(11);
						}
					} else if (item.state.intValue() == 2 && key.equals(runningItemKey)) {
						int seed2;
						int divisor2;
						if (Integer.parseInt("0") != 0) {
							seed2 = 1;
							divisor2 = 1;
							status = 1;
						} else {
							seed2 = SqlLiteralStrings.StringDecoder.seed();
							divisor2 = seed2;
						}
						String message = SqlLiteralStrings.StringDecoder.decode(status,
								seed2 * 5 % divisor2 == 0
								? ""
								: SqlLiteralStrings.StringDecoder.decode(32, ""));
						String flag = "0";
						Downloader currentDownloader;
						if (Integer.parseInt("0") != 0) {
							currentDownloader = null;
						} else {
							LogUtil.logFatal(message);
							currentDownloader = this.downloader;
							flag = "0";
							stage2 = 6;
						}
						DownloadManager owner;
						if (stage2 != 0) {
							currentDownloader.cancelDownload(false);
							flag = "0";
							owner = this;
						} else {
							owner = null;
						}
						if (Integer.parseInt(flag) == 0) {
							owner.queueManager.removePending(key);
						}
						Intent appServiceIntent = new Intent(this.context, ApplicationAuthenticationService.class);
						int seed3 = SqlLiteralStrings.StringDecoder.seed();
						appServiceIntent.putExtra(SqlLiteralStrings.StringDecoder.decode(-125,
								seed3 * 4 % seed3 != 0 ? SqlLiteralStrings.StringDecoder.decode(62, "") : ""),
								6);
						(Integer.parseInt("0") != 0 ? null : this.context).startService(appServiceIntent);
						status = noStatus;
					} else if (item.state.intValue() == 5) {
						int seed2;
						int divisor2;
						int messageKey2;
						if (Integer.parseInt("0") != 0) {
							seed2 = 1;
							divisor2 = 1;
							messageKey2 = 1;
						} else {
							seed2 = SqlLiteralStrings.StringDecoder.seed();
							divisor2 = seed2;
							messageKey2 = 5;
						}
						String message = SqlLiteralStrings.StringDecoder.decode(messageKey2,
								seed2 * 3 % divisor2 != 0 ? SqlLiteralStrings.StringDecoder.decode(37, "")
								: "");
						DownloadQueueManager manager1;
						if (Integer.parseInt("0") != 0) {
							manager1 = null;
						} else {
							LogUtil.logInfo(message);
							manager1 = queueManager;
						}
						manager1.deleteFromDatabase(itemKey);
						status = 5;
					} else {
						if (item.state.intValue() == 4) {
							int seed2;
							int divisor2;
							int messageKey2;
							if (Integer.parseInt("0") != 0) {
								seed2 = 1;
								divisor2 = 1;
								messageKey2 = 1;
							} else {
								seed2 = SqlLiteralStrings.StringDecoder.seed();
								messageKey2 = 185;
								divisor2 = seed2;
							}
							LogUtil.logWarning(SqlLiteralStrings.StringDecoder.decode(messageKey2,
									seed2 * 4 % divisor2 == 0
									? ""
									: MiscLiteralStrings.StringDecoder.decode("", 14)));
						}
						queueManager.removePending(key);
						status = noStatus;
					}
				} else {
					int seed2;
					int divisor2;
					if (Integer.parseInt("0") != 0) {
						seed2 = 1;
						divisor2 = 1;
						stateMessageKey = 1;
					} else {
						seed2 = SqlLiteralStrings.StringDecoder.seed();
						divisor2 = seed2;
					}
					String message = SqlLiteralStrings.StringDecoder.decode(stateMessageKey,
							seed2 * 2 % divisor2 != 0
							? MiscLiteralStrings.StringDecoder.decode("", 47) : "");
					int stage3;
					DownloadQueueManager manager1;
					if (Integer.parseInt("0") != 0) {
						stage3 = 12;
						manager1 = null;
					} else {
						LogUtil.logFatal(message);
						manager1 = queueManager;
						stage3 = 7;
					}
					if (stage3 != 0) {
						manager1.deleteFromDatabase(itemKey);
					}
					if (itemKey.equals(pendingItemKey)) {
						clearPendingItem();
					}
					status = 1;
				}
			}

			if (status > 0) {
				updateItemProgress(item, status, true);
			}
		}

		LogUtil.exitMethod();
	}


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

        final DownloadManager manager = DownloadManager.this;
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

            this.handler = new NetworkChangeHandler(this, looper, DownloadManager.this);
        }

/** The receiver's handler: on a broadcast it compares the network with the stored one and tells the listener of a change. */
class NetworkChangeHandler
    extends Handler
{
    final  DownloadManager.NetworkStateReceiver owner;
    final  DownloadManager                      manager;

    NetworkChangeHandler(final DownloadManager.NetworkStateReceiver owner, final Looper looper,
                                           final DownloadManager manager)
    {
        super(looper);
        this.owner = owner;
        this.manager = manager;
    }

    /** Compares the stored network state with the current capabilities and notifies the listener on a change. */
    @Override
    public void handleMessage(final Message msg)
    {
        LogUtil.enterMethod();

        String stateGuard = "0";
        DownloadManager.NetworkStateReceiver receiver = null;
        Context context;
        int step;
        String guard;
        if (Integer.parseInt("0") != 0)
        {
            guard = "0";
            context = null;
            step = 6;
        }
        else
        {
            context = DownloadManager.getContext(owner.manager);
            step = 14;
            guard = "0";
        }
        int offset = 0;
        NetworkCapabilities networkCapabilities;
        StringBuilder builder;
        int counter;
        if (step != 0)
        {
            networkCapabilities = CommonUtil.getActiveNetworkCapabilities(context);
            builder = new StringBuilder();
            guard = "0";
            counter = 0;
        }
        else
        {
            counter = step + 13;
            networkCapabilities = null;
            builder = null;
        }
        int parsedGuard = Integer.parseInt(guard);
        int phase = 11;
        int resultSeed = 1;
        int stateIndex;
        if (parsedGuard != 0)
        {
            counter += 12;
            stateIndex = 1;
        }
        else
        {
            counter += 11;
            stateIndex = 1537;
        }
        int stateSeed;
        int stateFactor;
        int stateModulus;
        if (counter != 0)
        {
            stateSeed = MessageStrings.StringDecoder.getKey();
            stateFactor = 3;
            stateModulus = stateSeed;
        }
        else
        {
            stateSeed = 1;
            stateModulus = 1;
            stateFactor = 1;
        }
        String stateText = MessageStrings.StringDecoder.decode(stateIndex,
                stateSeed * stateFactor % stateModulus == 0 ? "" : MessageStrings.StringDecoder.decode(47, ""));
        String builderGuard;
        DownloadManager.NetworkStateReceiver stateReceiver;
        if (Integer.parseInt("0") != 0)
        {
            builderGuard = "0";
            stateReceiver = null;
            phase = 4;
        }
        else
        {
            builder.append(stateText);
            stateReceiver = owner;
            builderGuard = "0";
        }
        int position;
        if (phase != 0)
        {
            builder.append(DownloadManager.getNetworkState(stateReceiver.manager));
            builderGuard = "0";
            position = 0;
        }
        else
        {
            position = phase + 14;
        }
        int parsedBuilderGuard = Integer.parseInt(builderGuard);
        int stage = 9;
        if (parsedBuilderGuard != 0)
        {
            position += 10;
        }
        else
        {
            LogUtil.logFatal(builder.toString());
            builder = new StringBuilder();
            position += 9;
            builderGuard = "0";
        }
        int capabilitiesIndex;
        if (position != 0)
        {
            capabilitiesIndex = 385;
            builderGuard = "0";
        }
        else
        {
            capabilitiesIndex = 1;
        }
        int capabilitiesSeed;
        int capabilitiesModulus;
        int capabilitiesFactor;
        if (Integer.parseInt(builderGuard) != 0)
        {
            capabilitiesSeed = 1;
            capabilitiesModulus = 1;
            capabilitiesFactor = 1;
        }
        else
        {
            capabilitiesSeed = MessageStrings.StringDecoder.getKey();
            capabilitiesModulus = capabilitiesSeed;
            capabilitiesFactor = 2;
        }
        String capabilitiesText = MessageStrings.StringDecoder.decode(capabilitiesIndex,
                capabilitiesSeed * capabilitiesFactor % capabilitiesModulus != 0
                ? MessageStrings.StringDecoder.decode(35, "")
                : "");
        if (Integer.parseInt("0") != 0)
        {
            stateGuard = "0";
            stage = 13;
        }
        else
        {
            builder.append(capabilitiesText);
            builder.append(networkCapabilities);
        }
        NetworkChangeHandler self;
        if (stage != 0)
        {
            LogUtil.logFatal(builder.toString());
            self = this;
            stateGuard = "0";
        }
        else
        {
            offset = stage + 13;
            self = null;
        }
        DownloadManager target;
        NetworkChangeHandler source;
        if (Integer.parseInt(stateGuard) != 0)
        {
            offset += 5;
            target = null;
            source = null;
        }
        else
        {
            target = self.owner.manager;
            offset += 14;
            source = this;
        }

        if (DownloadManager.isSameNetworkState(target, offset != 0 ? DownloadManager.getNetworkState(source.owner.manager) : null, networkCapabilities))
        {
            int resultModulus;
            int resultIndex;
            if (Integer.parseInt("0") != 0)
            {
                resultModulus = 1;
                resultIndex = 1;
            }
            else
            {
                resultSeed = MessageStrings.StringDecoder.getKey();
                resultModulus = resultSeed;
                resultIndex = 6;
            }
            LogUtil.logTrace(MessageStrings.StringDecoder.decode(resultIndex,
                    resultSeed * 4 % resultModulus != 0 ? LocalizedStrings.StringDecoder.decode("", 18) : ""));
            return;
        }

        int changedSeed;
        int changedModulus;
        int changedIndex;
        if (Integer.parseInt("0") != 0)
        {
            changedSeed = 1;
            changedModulus = 1;
            changedIndex = 1;
        }
        else
        {
            changedSeed = MessageStrings.StringDecoder.getKey();
            changedIndex = 1953;
            changedModulus = changedSeed;
        }
        String changedText = MessageStrings.StringDecoder.decode(changedIndex,
                changedSeed * 2 % changedModulus != 0
                ? MessageStrings.StringDecoder.decode(44, "")
                : "");
        if (Integer.parseInt("0") == 0)
        {
            LogUtil.logWarn(changedText);
            receiver = owner;
        }
        DownloadManager.NetworkStateReceiver.setConnected(receiver, true);

        if (DownloadManager.NetworkStateReceiver.getListener(owner) != null)
        {
            DownloadManager.NetworkStateReceiver.getListener(owner)
                                                .onNetworkChanged();
        }

        LogUtil.exitMethod();
    }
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
        final DownloadManager manager = DownloadManager.this;

        /**
         * Creates the handler on the looper of the current thread.
         */
        DownloadStateHandler() {
            super(Looper.myLooper());
        }

        /** The manager this handler serves, under the names the slices call it. */
        DownloadManager getOuter() {
            return DownloadManager.this;
        }

        DownloadManager getOuterManager() {
            return DownloadManager.this;
        }

        DownloadManager getManager() {
            return DownloadManager.this;
        }

        DownloadManager getInstance2() {
            return DownloadManager.this;
        }

        static void dispatchState(DownloadStateHandler handler, String key, int status, int speed, int progress, int reason) {
            dispatchStateChange(handler, key, status, speed, progress, reason);
        }

        static void postState(DownloadStateHandler handler, String key, int status, int speed, int progress, int reason) {
            dispatchStateChange(handler, key, status, speed, progress, reason);
        }

        private void handleStateChange(String key, int notifiedType, int status, int error, int progress) {
            notifyListeners(key, notifiedType, status, error, progress);
        }

        private void sendMessageDownloadState(String key, Integer notifiedType, int status, int error, int progress) {
            notifyListeners(key, notifiedType, status, error, progress);
        }

        private void notifyStatus(String key, int type, int progress, int dlstate, int errorCode, int detailCode, String name, String version, String path) {
            notifyDownloadStateChanged(key, type, progress, dlstate, errorCode, detailCode, name, version, path);
        }

        /** Message 1: takes the next queued item, as message 2 does. */
        private boolean startNextDownload(Message msg) {
            return handleDownloadMessage(msg);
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

        /**
         * Resets the download state after a download ends.
         */
        private void cleanUp() {
            int seed = codec.StringDecoder.seed();
            String message;
            if (seed * 2 % seed != 0) {
                message = StringCipher.decode(91, "");
            } else {
                message = "";
            }
            String finalCheck = "0";
            int parseInt = Integer.parseInt("0");
            String guardText = "0";
            String checkText;
            int step;
            if (parseInt != 0) {
                checkText = "0";
                step = 11;
            } else {
                message = codec.StringDecoder.decode(message, 1925);
                step = 3;
                checkText = "0";
            }
            int counter = 0;
            DownloadManager manager;
            int offset;
            if (step != 0) {
                LogUtil.error(message);
                manager = DownloadManager.this;
                checkText = "0";
                offset = 0;
            } else {
                offset = step + 11;
                manager = null;
            }
            if (Integer.parseInt(checkText) != 0) {
                offset += 15;
            } else {
                DownloadManager.setCancelRequested(manager, false);
                offset += 4;
                checkText = "0";
            }
            if (offset != 0) {
                DownloadManager.releaseResources(DownloadManager.this);
                checkText = "0";
            } else {
                counter = offset + 6;
            }
            if (Integer.parseInt(checkText) != 0) {
                counter += 7;
                guardText = checkText;
            } else {
                DownloadManager.resetCounters(DownloadManager.this);
                counter += 2;
            }
            if (counter != 0) {
                DownloadManager.clearCurrent(DownloadManager.this);
            } else {
                finalCheck = guardText;
            }
            DownloadManager.setNextItem(Integer.parseInt(finalCheck) != 0 ? null : DownloadManager.this, null);
            DownloadManager.getQueueManager(DownloadManager.this).reset();
        }

        /**
         * Handles a state update of the item being processed.
         *
         * @param message received message
         * @return true if processed
         */
        private boolean handleStateUpdate(Message message) {
            DownloadManager manager = DownloadManager.this;
            String checkText = "0";
            int parseInt = Integer.parseInt("0");
            String guardText = "0";
            int step = 7;
            Message nextMessage = null;
            int branch;
            String stateText;
            String codeName;
            if (parseInt != 0) {
                branch = 13;
                stateText = "0";
                codeName = null;
            } else {
                codeName = DownloadManager.getMessageName(manager, message.what);
                stateText = "0";
                branch = 7;
            }
            DownloadManager target;
            if (branch != 0) {
                LogUtil.debug(codeName);
                target = DownloadManager.this;
                stateText = "0";
            } else {
                target = null;
            }
            DownloadManager.setTargetItem(target, Integer.parseInt(stateText) != 0 ? null : DownloadManager.getUpdatingItem(DownloadManager.this));
            if (DownloadManager.getServiceListener(DownloadManager.this) != null) {
                DownloadManager.getServiceListener(DownloadManager.this).notifyState(1);
            }
            DownloadManager owner = DownloadManager.this;
            Handler handler;
            DownloadManager source;
            if (Integer.parseInt("0") != 0) {
                step = 5;
                guardText = "0";
                handler = null;
                source = null;
            } else {
                handler = DownloadManager.getStateHandler(owner);
                source = DownloadManager.this;
            }
            if (step != 0) {
                nextMessage = DownloadManager.getStateHandler(source).obtainMessage(2);
            } else {
                checkText = guardText;
            }
            int seed;
            if (Integer.parseInt(checkText) != 0) {
                seed = 1;
            } else {
                handler.sendMessage(nextMessage);
                seed = codec.StringDecoder.seed();
            }
            LogUtil.warn(codec.StringDecoder.decode(seed * 4 % seed == 0 ? ""
                    : codec.StringDecoder.decode("",
                    55), 6));
            return true;
        }

        /**
         * Handles a download request for the item whose url is given in the message.
         *
         * @param message received message
         * @return true if processed
         */
        private boolean handleDownloadRequest(Message message) {
            if (DownloadManager.getInitContext(DownloadManager.this) == null) {
                int seed = codec.StringDecoder.seed();
                LogUtil.warn(codec.StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : StringCipher.decode(115, ""), 34));
            }
            Object obj = message.obj;
            String checkText = "0";
            int parseInt = Integer.parseInt("0");
            DownloadManager manager = null;
            int step;
            String url;
            StringBuilder builder;
            if (parseInt != 0) {
                step = 9;
                url = null;
                builder = null;
            } else {
                url = (String) obj;
                builder = new StringBuilder();
                step = 10;
            }
            int seed;
            int divisor;
            int factor;
            if (step != 0) {
                seed = codec.StringDecoder.seed();
                divisor = seed;
                factor = 5;
            } else {
                seed = 1;
                divisor = 1;
                factor = 1;
            }
            String prefix;
            if (seed * factor % divisor != 0) {
                prefix = codec.StringDecoder.decode("",
                        92);
            } else {
                prefix = "";
            }
            StringBuilder logLine = builder.append(Integer.parseInt("0") == 0 ? codec.StringDecoder.decode(prefix, -65) : prefix).append(url);
            DownloadStateHandler handler;
            if (Integer.parseInt("0") != 0) {
                handler = null;
            } else {
                LogUtil.info(logLine.toString());
                handler = this;
            }
            DownloadItem item = DownloadManager.getQueueManager(handler.getManager()).findItem(url);
            int counter = 0;
            if (item == null) {
                int seedValue = codec.StringDecoder.seed();
                LogUtil.error(codec.StringDecoder.decode(seedValue * 3 % seedValue != 0 ? StringCipher.decode(74, "")
                        : "", -110));
                return false;
            }
            boolean removed = DownloadManager.getQueueManager(DownloadManager.this).deleteItem(item.url, true);
            int phase = 15;
            String stateText = "0";
            if (removed) {
                int seedValue = codec.StringDecoder.seed();
                String logText;
                if (seedValue * 4 % seedValue != 0) {
                    logText = StringCipher.decode(61, "");
                } else {
                    logText = "";
                }
                if (Integer.parseInt("0") != 0) {
                    stateText = "0";
                } else {
                    logText = codec.StringDecoder.decode(logText, 115);
                    phase = 3;
                }
                if (phase != 0) {
                    LogUtil.info(logText);
                    manager = DownloadManager.this;
                } else {
                    checkText = stateText;
                }
                if (Integer.parseInt(checkText) == 0) {
                    DownloadManager.updateItemState(manager, item, 3, true);
                }
                if (item.isSameKey(DownloadManager.getActiveItem(DownloadManager.this))) {
                    DownloadManager.clearCurrent(DownloadManager.this);
                }
                return true;
            }
            if (!item.isSameKey(DownloadManager.getActiveItem(DownloadManager.this))) {
                DownloadManager.clearCurrent(DownloadManager.this);
                DownloadManager.getStateHandler(DownloadManager.this).removeMessages(11);
            }
            DownloadManager owner = DownloadManager.this;
            String guardText;
            InstallManager installer;
            String fileName;
            if (Integer.parseInt("0") != 0) {
                guardText = "0";
                installer = null;
                fileName = null;
                phase = 13;
            } else {
                installer = DownloadManager.getInstallManager(owner);
                fileName = item.fileName;
                guardText = "0";
            }
            long now = 0L;
            long elapsedRealtime;
            String packageName;
            if (phase != 0) {
                packageName = installer.resolvePackageName(fileName);
                elapsedRealtime = SystemClock.elapsedRealtime();
                guardText = "0";
            } else {
                packageName = null;
                elapsedRealtime = 0L;
            }
            DownloadManager source;
            if (Integer.parseInt(guardText) != 0) {
                source = null;
                elapsedRealtime = 0L;
            } else {
                source = DownloadManager.this;
            }
            // No start time recorded yet: start the download now
            if (DownloadManager.getStartTime(source) == -1L) {
                DownloadManager starter = DownloadManager.this;
                int stage;
                if (Integer.parseInt("0") != 0) {
                    stateText = "0";
                    stage = 6;
                } else {
                    DownloadManager.startDownload(starter, item, elapsedRealtime);
                    stage = 5;
                }
                int previousState;
                if (stage != 0) {
                    previousState = item.getState();
                    stateText = "0";
                } else {
                    counter = stage + 4;
                    previousState = 1;
                }
                int offset;
                if (Integer.parseInt(stateText) != 0) {
                    offset = counter + 13;
                } else {
                    item.setState(3);
                    offset = counter + 3;
                }
                DownloadManager.setNextItem(offset != 0 ? DownloadManager.this : null, null);
                if (previousState != 3) {
                    notifyListeners(item.url, Integer.parseInt("0") != 0 ? 1 : item.priority.intValue(), 7, 4, 3);
                }
                int seedValue = codec.StringDecoder.seed();
                LogUtil.info(codec.StringDecoder.decode(seedValue * 2 % seedValue != 0 ? codec.StringDecoder.decode("", 23)
                        : "",
                        1225));
            } else {
                if (DownloadManager.getActiveItem(DownloadManager.this) == null) {
                    int seedValue = codec.StringDecoder.seed();
                    LogUtil.warn(codec.StringDecoder.decode(seedValue * 2 % seedValue == 0 ? ""
                            : StringCipher.decode(1, ""), -15));
                    return false;
                }
                if (DownloadManager.getInstallManager(DownloadManager.this).isPackageReady(packageName)) {
                    StringBuilder waitLog = new StringBuilder();
                    int value;
                    int modulus;
                    int multiplier;
                    if (Integer.parseInt("0") != 0) {
                        value = 1;
                        modulus = 1;
                        multiplier = 1;
                    } else {
                        value = codec.StringDecoder.seed();
                        multiplier = 4;
                        modulus = value;
                    }
                    String waitText;
                    if (value * multiplier % modulus == 0) {
                        waitText = "";
                    } else {
                        waitText = StringCipher.decode(28, "");
                    }
                    int parsed = Integer.parseInt("0");
                    int notifyStep = 14;
                    String flowText;
                    int progress;
                    if (parsed != 0) {
                        flowText = "0";
                        progress = 14;
                    } else {
                        waitText = codec.StringDecoder.decode(waitText, 81);
                        progress = 7;
                        flowText = "0";
                    }
                    DownloadStateHandler timingHandler;
                    long waited;
                    if (progress != 0) {
                        waitLog.append(waitText);
                        timingHandler = this;
                        flowText = "0";
                        progress = 0;
                        waited = elapsedRealtime;
                    } else {
                        progress += 10;
                        waited = 0L;
                        timingHandler = null;
                    }
                    if (Integer.parseInt(flowText) != 0) {
                        progress += 6;
                    } else {
                        waited -= DownloadManager.getStartTime(timingHandler.getManager());
                        progress += 10;
                        flowText = "0";
                    }
                    if (progress != 0) {
                        LogUtil.info(waitLog.append(waited).toString());
                        flowText = "0";
                    }
                    long timeout;
                    DownloadStateHandler checkHandler;
                    if (Integer.parseInt(flowText) != 0) {
                        timeout = 0L;
                        checkHandler = null;
                    } else {
                        checkHandler = this;
                        timeout = 300000L;
                        now = elapsedRealtime;
                    }
                    // Gives up on the item once it has waited longer than the timeout
                    if (timeout < now - DownloadManager.getStartTime(checkHandler.getManager())) {
                        MessageParam param = new MessageParam(item);
                        String paramText;
                        int paramStep;
                        if (Integer.parseInt("0") != 0) {
                            paramText = "0";
                            param = null;
                            paramStep = 11;
                        } else {
                            MessageParam.setPriority(param, 9);
                            paramStep = 12;
                            paramText = "0";
                        }
                        if (paramStep != 0) {
                            MessageParam.setProgress(param, 3);
                            paramText = "0";
                        }
                        int hash;
                        int base;
                        int scale;
                        if (Integer.parseInt(paramText) != 0) {
                            hash = 1;
                            base = 1;
                            scale = 1;
                        } else {
                            hash = codec.StringDecoder.seed();
                            base = hash;
                            scale = 5;
                        }
                        LogUtil.info(codec.StringDecoder.decode(hash * scale % base == 0 ? ""
                                : StringCipher.decode(41, ""), 2065));
                        int eventSeed;
                        CustomEvent event = new EventUpdateCancel(item.path, item.key,
                                DownloadManager.getErrorCodeText(DownloadManager.this, item.errorCode),
                                codec.StringDecoder.decode((eventSeed = codec.StringDecoder.seed()) * 5 % eventSeed == 0 ? "" : codec.StringDecoder.decode("", 58), 14));
                        String contextText;
                        int contextStep;
                        Context context;
                        if (Integer.parseInt("0") != 0) {
                            contextText = "0";
                            contextStep = 4;
                            context = null;
                        } else {
                            context = DownloadManager.getContext(DownloadManager.this);
                            contextStep = 12;
                            contextText = "0";
                        }
                        DownloadManager queueOwner;
                        int queueStep;
                        if (contextStep != 0) {
                            event.logEvent(context);
                            queueOwner = DownloadManager.this;
                            contextText = "0";
                            queueStep = 0;
                        } else {
                            queueStep = contextStep + 6;
                            queueOwner = null;
                        }
                        String itemKey;
                        DownloadQueueManager queue;
                        if (Integer.parseInt(contextText) != 0) {
                            queueStep += 13;
                            itemKey = null;
                            queue = null;
                        } else {
                            queue = DownloadManager.getQueueManager(queueOwner);
                            itemKey = item.key;
                            queueStep += 3;
                        }
                        int messageSeed;
                        if (queueStep != 0) {
                            queue.deleteFromDatabase(itemKey);
                            messageSeed = codec.StringDecoder.seed();
                        } else {
                            messageSeed = 1;
                        }
                        String errorText;
                        if (messageSeed * 4 % messageSeed != 0) {
                            errorText = StringCipher.decode(24, "");
                        } else {
                            errorText = "";
                        }
                        if (Integer.parseInt("0") != 0) {
                            stateText = "0";
                            notifyStep = 12;
                        } else {
                            errorText = codec.StringDecoder.decode(errorText, -79);
                        }
                        if (notifyStep != 0) {
                            param.setMessage(NotificationTriggerError.Terminal.formatMessage(errorText));
                            notifyStep = 0;
                        } else {
                            notifyStep += 4;
                            checkText = stateText;
                        }
                        if (Integer.parseInt(checkText) != 0) {
                            notifyStep += 8;
                        } else {
                            DownloadManager.notifyDialogMessage(DownloadManager.this, param, 6, MessageNotifier.Message.UPDATE_CANCELED, false);
                            notifyStep += 9;
                        }
                        if (notifyStep != 0) {
                            DownloadManager.clearCurrent(DownloadManager.this);
                        }
                        DownloadManager.processNext(DownloadManager.this);
                    } else {
                        int seedValue = codec.StringDecoder.seed();
                        String skipText;
                        if (seedValue * 3 % seedValue == 0) {
                            skipText = "";
                        } else {
                            skipText = StringCipher.decode(29, "");
                        }
                        int skipStep;
                        if (Integer.parseInt("0") != 0) {
                            skipStep = 8;
                        } else {
                            skipText = codec.StringDecoder.decode(skipText, 6);
                            skipStep = 2;
                        }
                        DownloadManager restarter;
                        if (skipStep != 0) {
                            LogUtil.verbose(skipText);
                            restarter = DownloadManager.this;
                        } else {
                            restarter = null;
                        }
                        DownloadManager.startDownload(restarter, item, elapsedRealtime);
                    }
                } else {
                    DownloadManager.clearCurrent(DownloadManager.this);
                }
            }
            Message.obtain(DownloadManager.getStateHandler(DownloadManager.this), 6, packageName).sendToTarget();
            return true;
        }

        /**
         * Handles cancellation of the current download.
         *
         * @param message received message
         * @return true if processed
         */
        private boolean handleCancelCurrent(Message message) {
            LogUtil.enter();
            Object obj = message.obj;
            int seed = 1;
            if (obj == null) {
                int divisor;
                int key;
                if (Integer.parseInt("0") != 0) {
                    divisor = 1;
                    key = 1;
                } else {
                    seed = StringCipher.seed();
                    key = 735;
                    divisor = seed;
                }
                LogUtil.error(StringCipher.decode(key,
                        seed * 5 % divisor == 0
                        ? ""
                        : StringCipher.decode(122, "")));
                return false;
            }
            String url = (String) obj;
            if (DownloadManager.getUpdatingItem(DownloadManager.this) != null && DownloadManager.getUpdatingItem(DownloadManager.this).url.equals(url)) {
                int value;
                int divisor;
                int key;
                if (Integer.parseInt("0") != 0) {
                    value = 1;
                    divisor = 1;
                    key = 1;
                } else {
                    value = StringCipher.seed();
                    key = 75;
                    divisor = value;
                }
                LogUtil.info(StringCipher.decode(key,
                        value * 4 % divisor == 0 ? ""
                        : StringCipher.decode(60, "")));
                DownloadManager.setCancelRequested(DownloadManager.this, true);
            }
            LogUtil.leave();
            return true;
        }

        /**
         * Handles removal of an item from the queue.
         *
         * @param message received message
         * @return true if processed
         */
        private boolean handleItemRemoval(Message message) {
            Object obj = message.obj;
            String checkText = "0";
            int parseInt = Integer.parseInt("0");
            DownloadManager manager = null;
            int step;
            String url;
            if (parseInt != 0) {
                step = 6;
                url = null;
            } else {
                url = CommonUtil.dropFirstChar((String) obj);
                step = 14;
            }
            DownloadManager owner;
            if (step != 0) {
                owner = DownloadManager.this;
            } else {
                owner = null;
                url = null;
            }
            DownloadItem item = DownloadManager.getQueueManager(owner).findItem(url);
            if (item == null) {
                int seed = codec.StringDecoder.seed();
                LogUtil.info(codec.StringDecoder.decode(seed * 2 % seed != 0 ? StringCipher.decode(109, "") : "", 779));
                return true;
            }
            StringBuilder builder = new StringBuilder();
            int value;
            int modulus;
            int multiplier;
            if (Integer.parseInt("0") != 0) {
                value = 1;
                modulus = 1;
                multiplier = 1;
            } else {
                value = codec.StringDecoder.seed();
                modulus = value;
                multiplier = 4;
            }
            String prefix;
            if (value * multiplier % modulus != 0) {
                prefix = codec.StringDecoder.decode("", 34);
            } else {
                prefix = "";
            }
            LogUtil.info(builder.append(Integer.parseInt("0") == 0 ? codec.StringDecoder.decode(prefix, 4) : prefix).append(url).toString());
            while (hasMessages(3)) {
                removeMessages(3);
            }
            DownloadManager queueOwner = DownloadManager.this;
            String flowText;
            int phase;
            if (Integer.parseInt("0") != 0) {
                flowText = "0";
                phase = 10;
            } else {
                DownloadManager.getQueueManager(queueOwner).deleteFromDatabase(url);
                phase = 8;
                flowText = "0";
            }
            int counter;
            if (phase != 0) {
                manager = DownloadManager.this;
                counter = 0;
            } else {
                counter = phase + 10;
                checkText = flowText;
            }
            if (Integer.parseInt(checkText) != 0) {
                counter += 12;
            } else {
                DownloadManager.updateItemState(manager, item, 2, true);
                counter += 11;
            }
            if (counter != 0) {
                DownloadManager.releaseResources(DownloadManager.this);
            }
            DownloadManager.resetCounters(DownloadManager.this);
            int eventSeed;
            new EventUpdateCancel(item.path, item.key, DownloadManager.getErrorCodeText(DownloadManager.this, item.errorCode),
                    codec.StringDecoder.decode((eventSeed = codec.StringDecoder.seed()) * 3 % eventSeed == 0 ? ""
                    : codec.StringDecoder.decode("", 51), 81))
                    .logEvent(DownloadManager.getContext(DownloadManager.this));
            return true;
        }
		// Processes a finished download and reports its outcome.
		private boolean processMessage(Message message)
		{
			LogUtil.enterMethod();

			DownloadManager.onNetworkAvailable(DownloadManager.this);

			Downloader downloader = DownloadManager.getDownloader(DownloadManager.this);
			String parseText = "0";

			if (downloader == null)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					key = 6;
					divisor = seed;
				}
				LogUtil.logVerbose(TextCipher.Decoder.decode(key,
						seed * 3 % divisor == 0 ? "" : TextCipher.Decoder.decode(38, "")));
				LogUtil.exitMethod();

				return true;
			}

			if (DownloadManager.getCurrentItem(DownloadManager.this) == null)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					key = 663;
					divisor = seed;
				}
				LogUtil.logVerbose(TextCipher.Decoder.decode(key,
						seed * 2 % divisor != 0 ? TextCipher.Decoder.decode(6, "") : ""));
				LogUtil.exitMethod();

				return true;
			}

			DownloadManager manager = DownloadManager.this;
			DownloadItem item;
			DownloadStateHandler handler;
			if (Integer.parseInt("0") != 0)
			{
				item = null;
				handler = null;
			} else
			{
				item = DownloadManager.getCurrentItem(manager);
				handler = this;
			}

			boolean deleted = DownloadManager.getQueueManager(handler.getOuter()).deleteItem(item.url, true);
			String parseText2 = "0";
			if (deleted)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					key = 68;
					divisor = seed;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * 3 % divisor != 0 ? TextCipher.Decoder.decode(126, "") : "");

				DownloadManager owner;
				int stage;
				if (Integer.parseInt("0") != 0)
				{
					parseText2 = "0";
					owner = null;
					stage = 12;
				} else
				{
					LogUtil.logFatal(logText);
					owner = DownloadManager.this;
					stage = 9;
				}

				Message problemMessage;
				int stage2;
				if (stage != 0)
				{
					problemMessage = Message.obtain(DownloadManager.getStateHandler(owner), 2);
					stage2 = 0;
				} else
				{
					stage2 = stage + 4;
					parseText = parseText2;
					problemMessage = null;
				}

				int stage3;
				DownloadManager progressOwner;
				if (Integer.parseInt(parseText) != 0)
				{
					stage3 = stage2 + 9;
					progressOwner = null;
				} else
				{
					problemMessage.sendToTarget();
					progressOwner = DownloadManager.this;
					stage3 = stage2 + 15;
				}
				if (stage3 != 0)
				{
					DownloadManager.updateItemProgressFor(progressOwner, item, 2, true);
				}

				DownloadManager.releaseDownloaderFor(DownloadManager.this);

				LogUtil.exitMethod();
				return true;
			}

			MessageParam param = new MessageParam(DownloadManager.getCurrentItem(DownloadManager.this));
			int guard = Integer.parseInt("0");
			int state = 7;
			int paramStep;
			if (guard != 0)
			{
				paramStep = 15;
				param = null;
			} else
			{
				MessageParam.setProgress(param, 2);
				paramStep = 7;
			}
			if (paramStep != 0)
			{
				MessageParam.setPriority(param, 8);
			}

			MessageNotifier.Message errorMessage = item.progress.intValue() == 2 ?
					MessageNotifier.Message.INSTALL_GENERAL_ERROR : MessageNotifier.Message.DOWNLOAD_GENERAL_ERROR;

			int errorKey;
			int errorSeed;
			if (Integer.parseInt("0") != 0)
			{
				errorKey = 1;
				errorSeed = 1;
			} else
			{
				errorSeed = TextCipher.Decoder.seed();
				errorKey = 531;
			}
			String errorText = TextCipher.Decoder.decode(errorKey,
					errorSeed * 3 % errorSeed != 0 ? TextScrambler.Decoder.decode("", 41) : "");

			int errorStep;
			String otherErrorText;
			DownloadStateHandler statusHandler;
			if (Integer.parseInt("0") != 0)
			{
				errorStep = 11;
				otherErrorText = null;
				statusHandler = null;
			} else
			{
				otherErrorText = NotificationTriggerError.SOther.formatMessage(errorText);
				statusHandler = this;
				errorStep = 8;
			}

			boolean statusMatches = (errorStep != 0
					? DownloadManager.getDownloader(statusHandler.getOuter()).getStatus() : null).equals("");

			int factor = 5;
			long statusCode;
			if (statusMatches)
			{
				DownloadManager owner = DownloadManager.this;
				int stage;
				String text;
				if (Integer.parseInt("0") != 0)
				{
					text = "0";
					stage = 7;
					statusCode = 0L;
				} else
				{
					statusCode = DownloadManager.getDownloader(owner).getStatusCode();
					text = "0";
					stage = 13;
				}

				StringBuilder builder;
				if (stage != 0)
				{
					builder = new StringBuilder();
					text = "0";
					stage = 0;
				} else
				{
					stage += 14;
					builder = null;
				}

				int key;
				if (Integer.parseInt(text) != 0)
				{
					stage += 7;
					key = 1;
				} else
				{
					stage += 13;
					key = 50;
				}

				int seed;
				int multiplier;
				int divisor;
				if (stage != 0)
				{
					seed = TextCipher.Decoder.seed();
					multiplier = 2;
					divisor = seed;
				} else
				{
					seed = 1;
					divisor = 1;
					multiplier = 1;
				}
				LogUtil.logInfo(builder.append(TextCipher.Decoder.decode(key,
						seed * multiplier % divisor == 0 ? ""
						: TextScrambler.Decoder.decode("", 15))).append(statusCode).toString());
			} else
			{
				DownloadManager owner = DownloadManager.this;
				String text;
				int stage;
				if (Integer.parseInt("0") != 0)
				{
					text = "0";
					statusCode = 0L;
					stage = 10;
				} else
				{
					statusCode = DownloadManager.getDownloader(owner).getResponseStatus();
					text = "0";
					stage = 9;
				}

				StringBuilder builder;
				int nextStage;
				if (stage != 0)
				{
					builder = new StringBuilder();
					text = "0";
					nextStage = 0;
				} else
				{
					nextStage = stage + 14;
					builder = null;
				}

				int key;
				if (Integer.parseInt(text) != 0)
				{
					nextStage += 4;
					key = 1;
				} else
				{
					nextStage += 15;
					key = 255;
				}

				int seed;
				int divisor;
				int multiplier;
				if (nextStage != 0)
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
					multiplier = 5;
				} else
				{
					seed = 1;
					divisor = 1;
					multiplier = 1;
				}
				LogUtil.logInfo(builder.append(TextCipher.Decoder.decode(key,
						seed * multiplier % divisor == 0 ? ""
						: TextScrambler.Decoder.decode("", 119))).append(statusCode).toString());
			}

			if (statusCode == 0L)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
					key = 6;
				}
				String headText = TextCipher.Decoder.decode(key,
						seed * 3 % divisor == 0 ? "" : TextCipher.Decoder.decode(22, ""));

				String text;
				int stage;
				StringBuilder builder;
				if (Integer.parseInt("0") != 0)
				{
					text = "0";
					stage = 11;
					builder = null;
				} else
				{
					LogUtil.logDebug(headText);
					builder = new StringBuilder();
					text = "0";
					stage = 4;
				}

				int labelKey;
				if (stage != 0)
				{
					labelKey = 2115;
					text = "0";
				} else
				{
					labelKey = 1;
				}

				int labelSeed;
				int labelDivisor;
				int labelMultiplier;
				if (Integer.parseInt(text) != 0)
				{
					labelSeed = 1;
					labelDivisor = 1;
					labelMultiplier = 1;
				} else
				{
					labelSeed = TextCipher.Decoder.seed();
					labelDivisor = labelSeed;
					labelMultiplier = 5;
				}
				String labelText = TextCipher.Decoder.decode(labelKey,
						labelSeed * labelMultiplier % labelDivisor != 0 ? TextScrambler.Decoder.decode("", 25) : "");

				int id;
				if (Integer.parseInt("0") != 0)
				{
					parseText2 = "0";
					id = 1;
					state = 11;
				} else
				{
					builder.append(labelText);
					id = MessageParam.getId(param);
				}

				int keyPart;
				int keyOffset;
				if (state != 0)
				{
					builder.append(id);
					parseText2 = "0";
					keyPart = 91;
					keyOffset = -82;
				} else
				{
					keyOffset = 0;
					keyPart = 0;
				}

				int middleSeed;
				int middleKey;
				if (Integer.parseInt(parseText2) != 0)
				{
					middleSeed = 1;
					middleKey = 1;
				} else
				{
					middleKey = keyOffset + keyPart;
					middleSeed = TextCipher.Decoder.seed();
				}
				String middleText = TextCipher.Decoder.decode(middleKey,
						middleSeed * 5 % middleSeed == 0 ? "" : TextScrambler.Decoder.decode("", 72));

				int stage2;
				DownloadManager owner;
				if (Integer.parseInt("0") != 0)
				{
					stage2 = 5;
					owner = null;
				} else
				{
					builder.append(middleText);
					owner = DownloadManager.this;
					stage2 = 9;
				}
				if (stage2 != 0)
				{
					builder.append(DownloadManager.getCurrentItem(owner).priority);
				}
				LogUtil.logError(builder.toString());

				MessageNotifier.Message statusMessage = item.progress.intValue() == 2 ?
						MessageNotifier.Message.INSTALL_STATUS_ERROR : MessageNotifier.Message.DOWNLOAD_STATUS_ERROR;

				int messageSeed;
				int messageKey;
				if (Integer.parseInt("0") != 0)
				{
					messageSeed = 1;
					messageKey = 1;
				} else
				{
					messageSeed = TextCipher.Decoder.seed();
					messageKey = -16;
				}
				String messageText = TextCipher.Decoder.decode(messageKey,
						messageSeed * 5 % messageSeed == 0 ? ""
						: TextCipher.Decoder.decode(115, ""));

				int stage3;
				if (Integer.parseInt("0") != 0)
				{
					stage3 = 15;
				} else
				{
					param.setMessage(NotificationTriggerError.SOther.formatMessage(messageText));
					stage3 = 2;
				}
				if (stage3 != 0)
				{
					DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, statusMessage, true);
				}

				DownloadManager.releaseDownloaderFor(DownloadManager.this);
				LogUtil.exitMethod();
				return true;
			}

			String fileName = DownloadManager.getDownloader(DownloadManager.this).getFileName();
			if (fileName == null)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					key = 111;
					divisor = seed;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * 5 % divisor == 0 ? ""
						: TextCipher.Decoder.decode(80, ""));

				int stage;
				if (Integer.parseInt("0") != 0)
				{
					stage = 11;
				} else
				{
					LogUtil.logVerbose(logText);
					param.setMessage(otherErrorText);
					stage = 2;
				}
				if (stage != 0)
				{
					DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, errorMessage, true);
				}

				DownloadManager.releaseDownloaderFor(DownloadManager.this);
				LogUtil.exitMethod();
				return true;
			}

			String filePath = DownloadManager.getInstallManager(DownloadManager.this).findFilePath(fileName);
			if (filePath == null)
			{
				StringBuilder builder = new StringBuilder();
				int key;
				if (Integer.parseInt("0") != 0)
				{
					key = 1;
				} else
				{
					key = 108;
					state = 10;
				}

				int seed;
				int divisor;
				if (state != 0)
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
				} else
				{
					seed = 1;
					divisor = 1;
					factor = 1;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * factor % divisor == 0 ? ""
						: TextCipher.Decoder.decode(14, ""));
				if (Integer.parseInt("0") == 0)
				{
					builder.append(logText);
					builder.append(fileName);
				}
				LogUtil.logDebug(builder.toString());

				MessageNotifier.Message fileMessage = item.progress.intValue() == 2 ?
						MessageNotifier.Message.INSTALL_FILE_ERROR : MessageNotifier.Message.DOWNLOAD_FILE_ERROR;
				param.setMessage(otherErrorText);
				if (Integer.parseInt("0") == 0)
				{
					DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, fileMessage, true);
				}

				DownloadManager.releaseDownloaderFor(DownloadManager.this);
				LogUtil.exitMethod();
				return true;
			}

			if (item.progress.intValue() == 1)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
					key = 11;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * 2 % divisor == 0 ? ""
						: TextScrambler.Decoder.decode("", 89));

				DownloadManager owner;
				if (Integer.parseInt("0") != 0)
				{
					owner = null;
				} else
				{
					LogUtil.logInfo(logText);
					owner = DownloadManager.this;
				}

				if (DownloadManager.getInstallManager(owner).canInstall(filePath))
				{
					StringBuilder builder = new StringBuilder();
					int prefixKey;
					int stage;
					if (Integer.parseInt("0") != 0)
					{
						prefixKey = 1;
						stage = 12;
					} else
					{
						prefixKey = 49;
						stage = 11;
					}

					int prefixSeed;
					int prefixDivisor;
					int multiplier;
					if (stage != 0)
					{
						prefixSeed = TextCipher.Decoder.seed();
						prefixDivisor = prefixSeed;
						multiplier = 4;
					} else
					{
						prefixSeed = 1;
						prefixDivisor = 1;
						multiplier = 1;
					}
					String prefixText = TextCipher.Decoder.decode(prefixKey,
							prefixSeed * multiplier % prefixDivisor == 0 ? "" : TextScrambler.Decoder.decode("", 12));

					String text;
					int stage2;
					if (Integer.parseInt("0") != 0)
					{
						text = "0";
						stage2 = 15;
					} else
					{
						builder.append(prefixText);
						builder.append(filePath);
						stage2 = 2;
						text = "0";
					}

					int stage3;
					if (stage2 != 0)
					{
						LogUtil.logInfo(builder.toString());
						item.progress = 2;
						text = "0";
						stage3 = 0;
					} else
					{
						stage3 = stage2 + 11;
					}

					DownloadItem current;
					if (Integer.parseInt(text) != 0)
					{
						stage3 += 13;
						current = null;
					} else
					{
						current = DownloadManager.getCurrentItem(DownloadManager.this);
						stage3 += 13;
						text = "0";
					}

					if (stage3 != 0)
					{
						current.setProgress(2);
						text = "0";
						stage3 = 0;
					} else
					{
						stage3 += 10;
					}

					DownloadProgress tracker;
					String itemKey;
					if (Integer.parseInt(text) != 0)
					{
						stage3 += 11;
						tracker = null;
						itemKey = null;
					} else
					{
						tracker = DownloadProgress.getInstance();
						itemKey = item.key;
						stage3 += 12;
					}
					if (stage3 != 0)
					{
						tracker.markDownloading(itemKey, false);
						tracker = DownloadProgress.getInstance();
					}
					tracker.markInstalling(item.key, true);
				}
			}

			DownloadProgress progress = DownloadProgress.getInstance();
			String title = MessageParam.getTitle(param);
			int fileStep;
			if (Integer.parseInt("0") != 0)
			{
				fileStep = 11;
			} else
			{
				progress.registerFile(title, filePath);
				item.setFileName(fileName);
				fileStep = 10;
			}
			if (fileStep != 0)
			{
				item.updateState(3);
			}

			if (DownloadManager.getPendingItem2(DownloadManager.this) == null)
			{
				StringBuilder builder = new StringBuilder();
				int key;
				int stage;
				if (Integer.parseInt("0") != 0)
				{
					key = 1;
					stage = 7;
				} else
				{
					stage = 4;
					key = 38;
				}

				int seed;
				int divisor;
				int multiplier;
				if (stage != 0)
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
					multiplier = 3;
				} else
				{
					seed = 1;
					divisor = 1;
					multiplier = 1;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * multiplier % divisor == 0 ? ""
						: TextScrambler.Decoder.decode("", 95));

				DownloadManager owner;
				if (Integer.parseInt("0") != 0)
				{
					parseText2 = "0";
					state = 14;
					owner = null;
				} else
				{
					builder.append(logText);
					owner = DownloadManager.this;
				}
				if (state != 0)
				{
					builder.append(DownloadManager.getStatusText(owner, 6));
					parseText2 = "0";
				}

				DownloadStateHandler ownerHandler;
				if (Integer.parseInt(parseText2) != 0)
				{
					ownerHandler = null;
				} else
				{
					LogUtil.logFatal(builder.toString());
					ownerHandler = this;
				}
				Message.obtain(DownloadManager.getStateHandler(ownerHandler.getOuter()), 6, filePath).sendToTarget();
			}

			int currentPriority = DownloadManager.getCurrentItem(DownloadManager.this).priority;
			if (currentPriority != 1 && currentPriority != 16)
			{
				if (currentPriority == 256)
				{
					DownloadProgress.getInstance().markFinished(item.key, false);
				} else if (currentPriority == 272 || currentPriority == 512 || currentPriority == 4096)
				{
					DownloadProgress.getInstance().markFinished(item.key, true);
				}
			} else
			{
				DownloadProgress.getInstance().markFinished(item.key, true);
			}

			DownloadManager.releaseDownloaderFor(DownloadManager.this);

			int successSeed = TextCipher.Decoder.seed();
			boolean success = filePath.equals(TextCipher.Decoder.decode(29,
					successSeed * 3 % successSeed != 0 ? TextScrambler.Decoder.decode("", 10)
					: ""));
			int successKey = 77;
			checkResult:
			{
				if (!success)
				{
					int altSeed = TextCipher.Decoder.seed();
					if (!filePath.equals(TextCipher.Decoder.decode(-52,
							altSeed * 4 % altSeed == 0 ? ""
							: TextCipher.Decoder.decode(77, ""))))
					{
						int seed;
						int divisor;
						int key;
						if (Integer.parseInt("0") != 0)
						{
							seed = 1;
							divisor = 1;
							key = 1;
						} else
						{
							seed = TextCipher.Decoder.seed();
							divisor = seed;
							key = 4;
						}
						String logText = TextCipher.Decoder.decode(key,
								seed * 3 % divisor != 0 ? TextCipher.Decoder.decode(79, "")
								: "");

						DownloadManager owner;
						int stage;
						if (Integer.parseInt("0") != 0)
						{
							owner = null;
							stage = 15;
						} else
						{
							LogUtil.logFatal(logText);
							owner = DownloadManager.this;
							stage = 4;
						}

						DownloadStateHandler ownerHandler;
						if (stage != 0)
						{
							DownloadManager.setPhoneInUse(owner, false);
							ownerHandler = this;
						} else
						{
							ownerHandler = null;
						}
						Message.obtain(DownloadManager.getStateHandler(ownerHandler.getOuter()), 2).sendToTarget();
						break checkResult;
					}
				}

				int seed;
				int divisor;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					successKey = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
				}
				LogUtil.logFatal(TextCipher.Decoder.decode(successKey,
						seed * 4 % divisor != 0 ? TextScrambler.Decoder.decode("", 85) : ""));
				DownloadManager.setPhoneInUse(DownloadManager.this, true);
			}

			String url = item.url;
			int notifyStep;
			int itemPriority;
			if (Integer.parseInt("0") != 0)
			{
				itemPriority = 1;
				notifyStep = 11;
			} else
			{
				itemPriority = item.priority;
				notifyStep = 3;
			}

			int firstCode;
			int secondCode;
			int thirdCode;
			if (notifyStep != 0)
			{
				firstCode = 2;
				secondCode = 2;
				thirdCode = 3;
			} else
			{
				firstCode = 1;
				secondCode = 1;
				thirdCode = 1;
			}
			notifyListeners(url, itemPriority, firstCode, secondCode, thirdCode);

			LogUtil.exitMethod();
			return true;
		}

    /**
     * Handles a download error and notifies the user.
     *
     * @param message
     * @return boolean
     */
    private boolean handleDownloadError(Message message) {
      if (DownloadManager.getDownloader(DownloadManager.this) == null) {
        int seed = TextCodec.StringDecoder.key();
        LogUtil.logTrace(TextCodec.StringDecoder.decode(seed * 2 % seed == 0 ? ""
            : TextCodec.StringDecoder.decode("", 42),
            171));
        return false;
      }
      String flag = "0";
      int key;
      int key1;
      int key2;
      if (Integer.parseInt("0") != 0) {
        key = 1;
        key1 = 1;
        key2 = 1;
      } else {
        key = TextCodec.StringDecoder.key();
        key1 = key;
        key2 = 5;
      }
      String text1;
      if (key * key2 % key1 != 0) {
        text1 = MessageStrings.StringDecoder.decode(44, "");
      } else {
        text1 = "";
      }
      String triggerError = NotificationTriggerError.SOther.formatMessage(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text1, 80) : text1);
      MessageNotifier.Message notifyMessage = DownloadManager.getCurrentItem(Integer.parseInt("0") != 0 ? null
          : DownloadManager.this).progress.intValue() == 2 ? MessageNotifier.Message.DOWNLOAD_ERROR_MANUAL : MessageNotifier.Message.DOWNLOAD_ERROR;
      int parsed = Integer.parseInt("0");
      String spare = "0";
      String text4;
      int step3;
      Downloader.Error error;
      if (parsed != 0) {
        text4 = "0";
        error = null;
        step3 = 6;
      } else {
        error = DownloadManager.getDownloader(DownloadManager.this).getError();
        text4 = "0";
        step3 = 15;
      }
      DownloadManager manager;
      if (step3 != 0) {
        manager = DownloadManager.this;
        text4 = "0";
      } else {
        manager = null;
        error = null;
      }
      int httpStatus;
      if (Integer.parseInt(text4) != 0) {
        httpStatus = 1;
      } else {
        httpStatus = DownloadManager.getDownloader(manager).getResponseCode();
      }
      int resultCode;
      if (DownloadManager.getDownloader(DownloadManager.this).getResultCode() != null) {
        resultCode = DownloadManager.getDownloader(DownloadManager.this).getResultCode();
      } else {
        resultCode = 1000;
      }
      boolean emptyDetail = (Integer.parseInt("0") != 0 ? null : DownloadManager.getDownloader(DownloadManager.this).getErrorDetail())
          .equals("");
      int step5 = 7;
      if (emptyDetail) {
        if (DownloadManager.getDownloader(DownloadManager.this).getDetailCode() != -1) {
          DownloadManager manager1 = DownloadManager.this;
          String text5;
          int step6;
          if (Integer.parseInt("0") != 0) {
            text5 = "0";
            httpStatus = 1;
            step6 = 12;
          } else {
            httpStatus = DownloadManager.getDownloader(manager1).getDetailCode();
            text5 = "0";
            step6 = 7;
          }
          StringBuilder builder;
          if (step6 != 0) {
            builder = new StringBuilder();
            text5 = "0";
          } else {
            builder = null;
          }
          int key7;
          int key8;
          int key9;
          if (Integer.parseInt(text5) != 0) {
            key7 = 1;
            key8 = 1;
            key9 = 1;
          } else {
            key7 = TextCodec.StringDecoder.key();
            key9 = 2;
            key8 = key7;
          }
          String text6;
          if (key7 * key9 % key8 != 0) {
            text6 = TextCodec.StringDecoder.decode("", 98);
          } else {
            text6 = "";
          }
          LogUtil.logInfo(builder.append(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text6, -38) : text6).append(httpStatus).toString());
        }
        resultCode = 1000;
      }
      Downloader.Error connectionError = Downloader.Error.CONNECT;
      int step6 = 12;
      if (error == connectionError) {
        StringBuilder builder = new StringBuilder();
        int key7;
        int key8;
        int key9;
        if (Integer.parseInt("0") != 0) {
          key7 = 1;
          key8 = 1;
          key9 = 1;
        } else {
          key7 = TextCodec.StringDecoder.key();
          key8 = key7;
          key9 = 3;
        }
        String text5;
        if (key7 * key9 % key8 != 0) {
          text5 = TextCodec.StringDecoder.decode("", 106);
        } else {
          text5 = "";
        }
        int step10;
        if (Integer.parseInt("0") != 0) {
          step10 = 4;
        } else {
          text5 = TextCodec.StringDecoder.decode(text5, -13);
          step10 = 7;
        }
        if (step10 != 0) {
          builder.append(text5);
          builder.append(error);
        }
        LogUtil.logFatal(builder.toString());
        // Network is not available: poll until it comes back
        if (DownloadManager.getNetworkStateReceiver(DownloadManager.this) != null
            && !DownloadManager.getNetworkStateReceiver(DownloadManager.this).isConnected()) {
          startPolling();
          return true;
        }
      }
      int canRetry;
      if (error == Downloader.Error.RESPONSE) {
        int requestErrorCode = DownloadManager.getDownloader(DownloadManager.this).getErrorCode();
        if (requestErrorCode != 3013 && requestErrorCode != 3014) {
          switch (requestErrorCode) {
            case 3003:
            case 3004:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
              canRetry = 0;
              break;
            default:
              canRetry = 1;
              break;
          }
        } else {
          canRetry = 0;
        }
      } else {
        canRetry = 1;
      }
      int canNotify = canRetry;
      if (DownloadManager.getCurrentItem(DownloadManager.this).priority.intValue() == 4096
          && DcmApplicationManagerSettings.getAutoUpdateState(DownloadManager.getContext(DownloadManager.this)) == 2) {
        int seed = TextCodec.StringDecoder.key();
        String text5;
        if (seed * 4 % seed == 0) {
          text5 = "";
        } else {
          text5 = MessageStrings.StringDecoder.decode(50, "");
        }
        LogUtil.logFatal(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text5, 115) : text5);
        canRetry = 0;
        canNotify = 0;
      }
      if (DownloadManager.getCurrentItem(DownloadManager.this).retryCount.intValue() != 0) {
        int seed = TextCodec.StringDecoder.key();
        String text5;
        if (seed * 5 % seed != 0) {
          text5 = TextCodec.StringDecoder.decode("", 125);
        } else {
          text5 = "";
        }
        LogUtil.logInfo(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text5, 345) : text5);
        canRetry = 0;
        canNotify = 0;
      }
      if (error == Downloader.Error.RECEIVE || error == Downloader.Error.RECEIVE_TIMEOUT) {
        try {
          int seed = TextCodec.StringDecoder.key();
          LogUtil.logFatal(TextCodec.StringDecoder.decode(seed * 2 % seed != 0 ? TextCodec.StringDecoder.decode("", 88)
              : "", 96));
          Thread.sleep(1000L);
        } catch (InterruptedException ex) {
          LogUtil.logException(ex);
        }
      }
      if (DownloadManager.getCurrentState(DownloadManager.this) == 1) {
        int seed = TextCodec.StringDecoder.key();
        LogUtil.logInfo(TextCodec.StringDecoder.decode(seed * 4 % seed == 0 ? ""
            : MessageStrings.StringDecoder.decode(111, ""), 4));
        canRetry = 0;
      }
      DownloadManager manager1 = DownloadManager.this;
      boolean cellular;
      if (Integer.parseInt("0") != 0) {
        cellular = false;
      } else {
        cellular = Utils.hasNetworkTransport(DownloadManager.getContext(manager1), 0);
      }
      StringBuilder builder = new StringBuilder();
      int key9;
      int key10;
      int key11;
      if (Integer.parseInt("0") != 0) {
        key9 = 1;
        key10 = 1;
        key11 = 1;
      } else {
        key9 = TextCodec.StringDecoder.key();
        key11 = 4;
        key10 = key9;
      }
      String text5;
      if (key9 * key11 % key10 == 0) {
        text5 = "";
      } else {
        text5 = TextCodec.StringDecoder.decode("", 80);
      }
      String text6;
      int step12;
      if (Integer.parseInt("0") != 0) {
        text6 = "0";
        step12 = 15;
      } else {
        text5 = TextCodec.StringDecoder.decode(text5, 925);
        step12 = 14;
        text6 = "0";
      }
      int step13;
      if (step12 != 0) {
        builder.append(text5);
        builder.append(cellular);
        text6 = "0";
        step13 = 0;
      } else {
        step13 = step12 + 15;
      }
      DownloadStateHandler handler;
      if (Integer.parseInt(text6) != 0) {
        step13 += 6;
        handler = null;
      } else {
        LogUtil.logInfo(builder.toString());
        step13 += 3;
        handler = this;
      }
      DownloadManager manager2;
      DownloadManager manager3;
      if (step13 != 0) {
        manager2 = handler.getOuterManager();
        manager3 = DownloadManager.this;
      } else {
        manager2 = null;
        manager3 = null;
      }
      if (manager2.checkNetworkChange(DownloadManager.getCurrentItem(manager3).priority) && canRetry != 0
          && CommonUtil.isNetworkAvailable(DownloadManager.getContext(DownloadManager.this))) {
        int seed = TextCodec.StringDecoder.key();
        String text7;
        if (seed * 4 % seed == 0) {
          text7 = "";
        } else {
          text7 = TextCodec.StringDecoder.decode("", 15);
        }
        int step14;
        if (Integer.parseInt("0") != 0) {
          step14 = 5;
        } else {
          text7 = TextCodec.StringDecoder.decode(text7, 15);
          step14 = 7;
        }
        DownloadManager manager4;
        if (step14 != 0) {
          LogUtil.logFatal(text7);
          manager4 = DownloadManager.this;
        } else {
          manager4 = null;
        }
        Message.obtain(DownloadManager.getStateHandler(manager4), 16).sendToTarget();
      } else {
        boolean networkChanged = DownloadManager.this.checkNetworkChange((Integer.parseInt("0") != 0 ? null
            : DownloadManager.getCurrentItem(DownloadManager.this)).priority);
        int step14 = 8;
        int step15 = 10;
        // Download was running when the network changed: stop it
        if (networkChanged && DownloadManager.getCurrentState(DownloadManager.this) == 1) {
          int seed = TextCodec.StringDecoder.key();
          String text7;
          if (seed * 2 % seed != 0) {
            text7 = TextCodec.StringDecoder.decode("", 35);
          } else {
            text7 = "";
          }
          int step16;
          if (Integer.parseInt("0") != 0) {
            step16 = 10;
          } else {
            text7 = TextCodec.StringDecoder.decode(text7, 33);
            step16 = 12;
          }
          int seed1;
          if (step16 != 0) {
            LogUtil.logInfo(text7);
            seed1 = TextCodec.StringDecoder.key();
          } else {
            seed1 = 1;
          }
          String text8;
          if (seed1 * 5 % seed1 != 0) {
            text8 = MessageStrings.StringDecoder.decode(63, "");
          } else {
            text8 = "";
          }
          int step17;
          String text9;
          if (Integer.parseInt("0") != 0) {
            text9 = "0";
            step17 = 15;
          } else {
            text8 = TextCodec.StringDecoder.decode(text8, 135);
            text9 = "0";
            step17 = 5;
          }
          DownloadManager manager4;
          int step18;
          if (step17 != 0) {
            LogUtil.logInfo(text8);
            manager4 = DownloadManager.this;
            text9 = "0";
            step18 = 0;
          } else {
            step18 = step17 + 5;
            manager4 = null;
          }
          if (Integer.parseInt(text9) != 0) {
            step18 += 7;
          } else {
            DownloadManager.getCurrentItem(manager4).updateState(5);
            step18 += 15;
            text9 = "0";
          }
          DownloadStateHandler handler1;
          DownloadStateHandler handler2;
          int step19;
          if (step18 != 0) {
            handler1 = this;
            handler2 = handler1;
            text9 = "0";
            step19 = 0;
          } else {
            step19 = step18 + 5;
            handler1 = null;
            handler2 = null;
          }
          String text10;
          if (Integer.parseInt(text9) != 0) {
            step19 += 12;
            text10 = null;
          } else {
            text10 = DownloadManager.getCurrentItem(handler1.getOuterManager()).url;
            step19 += 7;
            text9 = "0";
          }
          DownloadItem item;
          int step20;
          if (step19 != 0) {
            item = DownloadManager.getCurrentItem(DownloadManager.this);
            text9 = "0";
            step20 = 0;
          } else {
            step20 = step19 + 15;
            item = null;
          }
          int itemPriority;
          int notifyState;
          if (Integer.parseInt(text9) != 0) {
            step20 += 10;
            itemPriority = 1;
            notifyState = 0;
          } else {
            itemPriority = item.priority;
            step20 += 7;
            notifyState = 6;
            text9 = "0";
          }
          int step23;
          if (step20 != 0) {
            handler2.notifyListeners(text10, itemPriority, notifyState, 2, 5);
            text9 = "0";
            step23 = 0;
          } else {
            step23 = step20 + 5;
          }
          DownloadManager manager5;
          boolean paused;
          if (Integer.parseInt(text9) != 0) {
            step23 += 10;
            manager5 = null;
            paused = false;
          } else {
            manager5 = DownloadManager.this;
            step23 += 3;
            paused = true;
            text9 = "0";
          }
          if (step23 != 0) {
            DownloadManager.setPaused(manager5, paused);
            manager5 = DownloadManager.this;
            text9 = "0";
            step23 = 0;
          } else {
            step23 += 7;
          }
          Message stopMessage;
          if (Integer.parseInt(text9) != 0) {
            step23 += 5;
            stopMessage = null;
          } else {
            stopMessage = Message.obtain(DownloadManager.getStateHandler(manager5), 17);
            step23 += 11;
          }
          DownloadManager manager6;
          if (step23 != 0) {
            stopMessage.sendToTarget();
            manager6 = DownloadManager.this;
          } else {
            manager6 = null;
          }
          boolean normalPriority = DownloadManager.getCurrentItem(manager6).priority.intValue() != 256;
          DownloadProgress progress = DownloadProgress.getInstance();
          String text11;
          int step24;
          DownloadItem item1;
          if (Integer.parseInt("0") != 0) {
            text11 = "0";
            step24 = 11;
            item1 = null;
          } else {
            item1 = DownloadManager.getCurrentItem(DownloadManager.this);
            step24 = 14;
            text11 = "0";
          }
          String itemKey;
          boolean done;
          int step25;
          if (step24 != 0) {
            itemKey = item1.key;
            text11 = "0";
            done = false;
            step25 = 0;
          } else {
            step25 = step24 + 8;
            normalPriority = true;
            done = true;
            itemKey = null;
          }
          DownloadStateHandler handler3;
          if (Integer.parseInt(text11) != 0) {
            step25 += 9;
            handler3 = null;
          } else {
            progress.updateProgress(itemKey, done, normalPriority);
            step25 += 6;
            handler3 = this;
            text11 = "0";
          }
          int step26;
          if (step25 != 0) {
            DownloadManager.updateRoamingFor(handler3.getOuterManager(), false);
            text11 = "0";
            step26 = 0;
          } else {
            step26 = 14 + step25;
          }
          DownloadManager manager7;
          if (Integer.parseInt(text11) != 0) {
            step26 += 11;
            spare = text11;
            manager7 = null;
          } else {
            manager7 = DownloadManager.this;
            step26 += 9;
          }
          if (step26 != 0) {
            DownloadManager.releaseDownloaderFor(manager7);
            manager7 = DownloadManager.this;
          } else {
            flag = spare;
          }
          if (Integer.parseInt(flag) == 0) {
            DownloadManager.onNetworkAvailable(manager7);
            manager7 = DownloadManager.this;
          }
          Message.obtain(DownloadManager.getStateHandler(manager7), 2).sendToTarget();
        } else if (!CommonUtil.isNetworkAvailable(DownloadManager.getContext(DownloadManager.this)) && canNotify != 0) {
          int seed = TextCodec.StringDecoder.key();
          String text7;
          if (seed * 3 % seed == 0) {
            text7 = "";
          } else {
            text7 = TextCodec.StringDecoder.decode("", 89);
          }
          if (Integer.parseInt("0") == 0) {
            text7 = TextCodec.StringDecoder.decode(text7, -35);
            step6 = 13;
          }
          int terminalError;
          if (step6 != 0) {
            LogUtil.logFatal(text7);
            terminalError = 0;
          } else {
            terminalError = 1;
          }
          if (CommonUtil.isAirplaneModeOn(DownloadManager.getContext(DownloadManager.this))) {
            int seed1 = TextCodec.StringDecoder.key();
            String text8;
            if (seed1 * 3 % seed1 != 0) {
              text8 = MessageStrings.StringDecoder.decode(123, "");
            } else {
              text8 = "";
            }
            LogUtil.logFatal(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text8, -38) : text8);
            notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                ? MessageNotifier.Message.AIRPLANE_MODE_MANUAL : MessageNotifier.Message.AIRPLANE_MODE;
            int seed2 = TextCodec.StringDecoder.key();
            String text9;
            if (seed2 * 2 % seed2 != 0) {
              text9 = MessageStrings.StringDecoder.decode(98, "");
            } else {
              text9 = "";
            }
            triggerError = NotificationTriggerError.Terminal.formatMessage(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text9, 57) : text9);
            terminalError = 1;
          } else if (cellular && !CommonUtil.isMobileDataEnabled(DownloadManager.getContext(DownloadManager.this))) {
            int seed1 = TextCodec.StringDecoder.key();
            String text8;
            if (seed1 * 4 % seed1 != 0) {
              text8 = TextCodec.StringDecoder.decode("", 2);
            } else {
              text8 = "";
            }
            int step17;
            if (Integer.parseInt("0") != 0) {
              step17 = 13;
            } else {
              text8 = TextCodec.StringDecoder.decode(text8, 3);
              step17 = 10;
            }
            int seed2;
            if (step17 != 0) {
              LogUtil.logInfo(text8);
              seed2 = TextCodec.StringDecoder.key();
            } else {
              seed2 = 1;
            }
            String text9;
            if (seed2 * 2 % seed2 != 0) {
              text9 = TextCodec.StringDecoder.decode("", 101);
            } else {
              text9 = "";
            }
            if (Integer.parseInt("0") == 0) {
              text9 = TextCodec.StringDecoder.decode(text9, -7);
              step5 = 11;
            }
            DownloadManager manager4;
            if (step5 != 0) {
              LogUtil.logFatal(text9);
              manager4 = DownloadManager.this;
            } else {
              manager4 = null;
            }
            notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2 ? MessageNotifier.Message.MOBILE_DATA_OFF_MANUAL
                : MessageNotifier.Message.MOBILE_DATA_OFF;
            int seed3 = TextCodec.StringDecoder.key();
            String text10;
            if (seed3 * 5 % seed3 != 0) {
              text10 = MessageStrings.StringDecoder.decode(107, "");
            } else {
              text10 = "";
            }
            triggerError = NotificationTriggerError.Terminal.formatMessage(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text10, 78) : text10);
            terminalError = 1;
          } else if (CommonUtil.checkCarrierAllowed(DownloadManager.getContext(DownloadManager.this))
              && !CommonUtil.isDataRoamingEnabled2(DownloadManager.getContext(DownloadManager.this))) {
            int seed1 = TextCodec.StringDecoder.key();
            String text8;
            if (seed1 * 3 % seed1 != 0) {
              text8 = MessageStrings.StringDecoder.decode(75, "");
            } else {
              text8 = "";
            }
            int step17;
            if (Integer.parseInt("0") != 0) {
              step17 = 8;
            } else {
              text8 = TextCodec.StringDecoder.decode(text8, 53);
              step17 = 15;
            }
            DownloadManager manager4;
            if (step17 != 0) {
              LogUtil.logFatal(text8);
              manager4 = DownloadManager.this;
            } else {
              manager4 = null;
            }
            notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2 ? MessageNotifier.Message.ROAMING_MANUAL
                : MessageNotifier.Message.ROAMING;
            int seed2 = TextCodec.StringDecoder.key();
            String text9;
            if (seed2 * 5 % seed2 == 0) {
              text9 = "";
            } else {
              text9 = MessageStrings.StringDecoder.decode(87, "");
            }
            triggerError = NotificationTriggerError.Terminal.formatMessage(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text9, 90) : text9);
            terminalError = 1;
          }
          if (terminalError != 0) {
            MessageParam param = new MessageParam(DownloadManager.getCurrentItem(DownloadManager.this));
            String text8;
            int step17;
            if (Integer.parseInt("0") != 0) {
              text8 = "0";
              step17 = 10;
              param = null;
            } else {
              MessageParam.setProgress(param, 2);
              text8 = "0";
              step17 = 5;
            }
            if (step17 != 0) {
              MessageParam.setPriority(param, 8);
              text8 = "0";
              step17 = 0;
            } else {
              step17 += 13;
            }
            if (Integer.parseInt(text8) != 0) {
              step17 += 10;
              spare = text8;
            } else {
              param.setMessage(triggerError);
              step17 += 5;
            }
            int step18;
            if (step17 != 0) {
              DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, notifyMessage, true);
              step18 = 0;
            } else {
              step18 = step17 + 6;
              flag = spare;
            }
            DownloadManager manager4;
            if (Integer.parseInt(flag) != 0) {
              step18 += 14;
              manager4 = null;
            } else {
              manager4 = DownloadManager.this;
              step18 += 3;
            }
            DownloadStateHandler handler1;
            if (step18 != 0) {
              DownloadManager.updateRoamingFor(manager4, false);
              handler1 = this;
            } else {
              handler1 = null;
            }
            DownloadManager.releaseDownloaderFor(handler1.getOuterManager());
            DownloadManager.onNetworkAvailable(DownloadManager.this);
          } else {
            int seed1 = TextCodec.StringDecoder.key();
            String text8;
            if (seed1 * 4 % seed1 == 0) {
              text8 = "";
            } else {
              text8 = MessageStrings.StringDecoder.decode(116, "");
            }
            int step17;
            if (Integer.parseInt("0") != 0) {
              step17 = 15;
            } else {
              text8 = TextCodec.StringDecoder.decode(text8, 4);
              step17 = 5;
            }
            int seed2;
            if (step17 != 0) {
              LogUtil.logMessage(text8);
              seed2 = TextCodec.StringDecoder.key();
            } else {
              seed2 = 1;
            }
            String text9;
            if (seed2 * 2 % seed2 == 0) {
              text9 = "";
            } else {
              text9 = TextCodec.StringDecoder.decode("", 118);
            }
            if (Integer.parseInt("0") != 0) {
              spare = "0";
            } else {
              text9 = TextCodec.StringDecoder.decode(text9, -64);
              step14 = 10;
            }
            DownloadManager manager4;
            if (step14 != 0) {
              LogUtil.logFatal(text9);
              manager4 = DownloadManager.this;
            } else {
              flag = spare;
              manager4 = null;
            }
            DownloadStateHandler handler1;
            if (Integer.parseInt(flag) != 0) {
              handler1 = null;
            } else {
              DownloadManager.setStopped(manager4, false);
              handler1 = this;
            }
            Message.obtain(DownloadManager.getStateHandler(handler1.getOuterManager()), 10).sendToTarget();
          }
        } else {
          StringBuilder builder1 = new StringBuilder();
          int key16;
          int key17;
          int key18;
          if (Integer.parseInt("0") != 0) {
            key16 = 1;
            key17 = 1;
            key18 = 1;
          } else {
            key16 = TextCodec.StringDecoder.key();
            key17 = key16;
            key18 = 3;
          }
          String text7;
          if (key16 * key18 % key17 == 0) {
            text7 = "";
          } else {
            text7 = TextCodec.StringDecoder.decode("", 84);
          }
          String text8;
          int step19;
          if (Integer.parseInt("0") != 0) {
            text8 = "0";
            step19 = 13;
          } else {
            text7 = TextCodec.StringDecoder.decode(text7, -42);
            text8 = "0";
            step19 = 12;
          }
          if (step19 != 0) {
            builder1.append(text7);
            builder1.append(error);
            text8 = "0";
          }
          int[] switchMap;
          if (Integer.parseInt(text8) != 0) {
            switchMap = null;
          } else {
            LogUtil.logFatal(builder1.toString());
            switchMap = DownloadManager$5.$SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error;
          }
          DownloadStateHandler handler1;
          boolean retryable;
          String description;
          // Map the downloader error to a notification message and trigger error
          notifyBlock: {
            errorSwitch: switch (switchMap[error.ordinal()]) {
              case 1:
                {
                  handler1 = null;
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 2 % seed == 0) {
                    text10 = "";
                  } else {
                    text10 = TextCodec.StringDecoder.decode("", 50);
                  }
                  int step20;
                  if (Integer.parseInt("0") != 0) {
                    step20 = 12;
                  } else {
                    text10 = TextCodec.StringDecoder.decode(text10, 54);
                    step20 = 9;
                  }
                  DownloadManager manager4;
                  if (step20 != 0) {
                    LogUtil.logDebug(text10);
                    manager4 = DownloadManager.this;
                  } else {
                    manager4 = null;
                  }
                  notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                      ? MessageNotifier.Message.SERVER_ERROR_MANUAL : MessageNotifier.Message.SERVER_ERROR;
                  break;
                }
              case 2:
                {
                  handler1 = null;
                  int step20 = 15;
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 2 % seed == 0) {
                    text10 = "";
                  } else {
                    text10 = TextCodec.StringDecoder.decode("",
                        75);
                  }
                  String text11;
                  int step21;
                  if (Integer.parseInt("0") != 0) {
                    text11 = "0";
                    step21 = 15;
                  } else {
                    text10 = TextCodec.StringDecoder.decode(text10, 5);
                    step21 = 10;
                    text11 = "0";
                  }
                  DownloadManager manager4;
                  int step22;
                  if (step21 != 0) {
                    LogUtil.logDebug(text10);
                    manager4 = DownloadManager.this;
                    text11 = "0";
                    step22 = 0;
                  } else {
                    step22 = step21 + 10;
                    manager4 = null;
                  }
                  int errorCode;
                  if (Integer.parseInt(text11) != 0) {
                    step22 += 8;
                    errorCode = 1;
                  } else {
                    errorCode = DownloadManager.getDownloader(manager4).getErrorCode();
                    step22 += 14;
                  }
                  Integer integer;
                  if (step22 != 0) {
                    integer = errorCode;
                  } else {
                    errorCode = 1;
                    integer = null;
                  }
                  String codeText = integer.toString();
                  if (errorCode != 300) {
                    if (errorCode != 301) {
                      if (errorCode != 1106) {
                        if (errorCode != 1107) {
                          if (errorCode != 2001 && errorCode != 2002) {
                            if (errorCode != 3010) {
                              if (errorCode != 3011) {
                                noRetryBlock: {
                                  if (errorCode != 5002) {
                                    if (errorCode != 5003) {
                                      if (errorCode != 5151) {
                                        if (errorCode != 5152) {
                                          codeSwitch: switch (errorCode) {
                                            case 401:
                                              notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                  .intValue() == 2
                                                  ? MessageNotifier.Message.ERROR_401_MANUAL
                                                  : MessageNotifier.Message.ERROR_401;
                                              triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                                              break errorSwitch;
                                            case 402:
                                              notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                  .intValue() == 2
                                                  ? MessageNotifier.Message.ERROR_402_MANUAL
                                                  : MessageNotifier.Message.ERROR_402;
                                              triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                                              break errorSwitch;
                                            case 403:
                                              notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                  .intValue() == 2
                                                  ? MessageNotifier.Message.ERROR_403_MANUAL
                                                  : MessageNotifier.Message.ERROR_403;
                                              triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                                              break errorSwitch;
                                            case 404:
                                            case 405:
                                              notifyMessage = MessageNotifier.Message.ERROR_404;
                                              triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                                              break errorSwitch;
                                            case 406:
                                              notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                  .intValue() == 2
                                                  ? MessageNotifier.Message.ERROR_406_MANUAL
                                                  : MessageNotifier.Message.ERROR_406;
                                              triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                                              break errorSwitch;
                                            case 407:
                                              notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                  .intValue() == 2
                                                  ? MessageNotifier.Message.CLIENT_ERROR_MANUAL
                                                  : MessageNotifier.Message.CLIENT_ERROR;
                                              triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                                              break errorSwitch;
                                            default:
                                              detailSwitch: switch (errorCode) {
                                                case 500:
                                                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                      .intValue() == 2
                                                      ? MessageNotifier.Message.ERROR_500_MANUAL
                                                      : MessageNotifier.Message.ERROR_500;
                                                  triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                                                  break errorSwitch;
                                                case 1202:
                                                  if (CommonUtil.isAuthRestricted(DownloadManager.getContext(DownloadManager.this))) {
                                                    notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                        .intValue() == 2
                                                        ? MessageNotifier.Message.AUTH_RESTRICTED_MANUAL
                                                        : MessageNotifier.Message.AUTH_RESTRICTED;
                                                    StringBuilder builder2 = new StringBuilder();
                                                    String text13;
                                                    if (Integer.parseInt("0") != 0) {
                                                      text13 = null;
                                                    } else {
                                                      builder2.append(errorCode);
                                                      text13 = "";
                                                    }
                                                    triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(builder2.append(text13)
                                                        .toString());
                                                    break errorSwitch;
                                                  }
                                                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                      .intValue() == 2
                                                      ? MessageNotifier.Message.SERVER_ERROR_MANUAL
                                                      : MessageNotifier.Message.SERVER_ERROR;
                                                  triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                                                  break errorSwitch;
                                                case 1208:
                                                  break;
                                                case 5111:
                                                  {
                                                    notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                        .intValue() == 2
                                                        ? MessageNotifier.Message.COMMON_ID_5111_MANUAL
                                                        : MessageNotifier.Message.COMMON_ID_5111;
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                        * 5 % seed1 != 0
                                                        ? MessageStrings.StringDecoder.decode(81,
                                                        "")
                                                        : "", 95));
                                                    break errorSwitch;
                                                  }
                                                case 5112:
                                                  {
                                                    notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                        .intValue() == 2
                                                        ? MessageNotifier.Message.COMMON_ID_5112_MANUAL
                                                        : MessageNotifier.Message.COMMON_ID_5112;
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                        * 2 % seed1 != 0
                                                        ? TextCodec.StringDecoder.decode("", 113) : "",
                                                        82));
                                                    break errorSwitch;
                                                  }
                                                case 5113:
                                                  break codeSwitch;
                                                case 5114:
                                                case 5115:
                                                  {
                                                    notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                        .intValue() == 2
                                                        ? MessageNotifier.Message.COMMON_ID_5114_MANUAL
                                                        : MessageNotifier.Message.COMMON_ID_5114;
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                        * 5 % seed1 != 0
                                                        ? MessageStrings.StringDecoder.decode(72,
                                                        "")
                                                        : "", 3));
                                                    break errorSwitch;
                                                  }
                                                case 5116:
                                                case 5213:
                                                  notifyMessage = MessageNotifier.Message.COMMON_ID_5116;
                                                  break noRetryBlock;
                                                case 5117:
                                                  {
                                                    notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                        .intValue() == 2
                                                        ? MessageNotifier.Message.COMMON_ID_5117_MANUAL
                                                        : MessageNotifier.Message.COMMON_ID_5117;
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                        * 5 % seed1 != 0
                                                        ? TextCodec.StringDecoder.decode("", 98) : "",
                                                        33));
                                                    break errorSwitch;
                                                  }
                                                case 5118:
                                                case 5121:
                                                case 5214:
                                                case 5221:
                                                  {
                                                    notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                        .intValue() == 2
                                                        ? MessageNotifier.Message.COMMON_ID_ERROR_MANUAL
                                                        : MessageNotifier.Message.COMMON_ID_ERROR;
                                                    if (errorCode == 5118) {
                                                      if (!DownloadManager.hasRetriedAuth(DownloadManager.this)) {
                                                        int seed1 = TextCodec.StringDecoder.key();
                                                        triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                            * 2 % seed1 == 0 ? ""
                                                            : MessageStrings.StringDecoder.decode(12, ""), 5));
                                                        break errorSwitch;
                                                      }
                                                      int seed1 = TextCodec.StringDecoder.key();
                                                      triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                          * 4 % seed1 == 0 ? ""
                                                          : TextCodec.StringDecoder.decode("", 85), 6));
                                                      break errorSwitch;
                                                    }
                                                    if (errorCode == 5214) {
                                                      int seed1 = TextCodec.StringDecoder.key();
                                                      triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                          * 3 % seed1 == 0 ? ""
                                                          : TextCodec.StringDecoder.decode("",
                                                          9), 3245));
                                                      break errorSwitch;
                                                    }
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                        * 4 % seed1 != 0
                                                        ? TextCodec.StringDecoder.decode("",
                                                        35) : "", 517));
                                                    break errorSwitch;
                                                  }
                                                case 5119:
                                                case 5215:
                                                  notifyMessage = MessageNotifier.Message.COMMON_ID_5119;
                                                  break noRetryBlock;
                                                case 5211:
                                                case 5212:
                                                  {
                                                    notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                        .intValue() == 2
                                                        ? MessageNotifier.Message.COMMON_ID_5211_MANUAL
                                                        : MessageNotifier.Message.COMMON_ID_5211;
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                        * 5 % seed1 != 0
                                                        ? TextCodec.StringDecoder.decode("",
                                                        45) : "", 58));
                                                    break errorSwitch;
                                                  }
                                                case 5301:
                                                  {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 2 % seed1 == 0) {
                                                      text13 = "";
                                                    } else {
                                                      text13 = MessageStrings.StringDecoder.decode(18,
                                                          "");
                                                    }
                                                    String text14;
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      text14 = "0";
                                                      step24 = 4;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 3);
                                                      text14 = "0";
                                                      step24 = 5;
                                                    }
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      notifyMessage = MessageNotifier.Message.COMMON_ID_5301;
                                                      text14 = "0";
                                                    } else {
                                                      notifyMessage = null;
                                                    }
                                                    int key25;
                                                    int key26;
                                                    int key27;
                                                    if (Integer.parseInt(text14) != 0) {
                                                      key25 = 1;
                                                      key26 = 1;
                                                      key27 = 1;
                                                    } else {
                                                      key25 = TextCodec.StringDecoder.key();
                                                      key26 = key25;
                                                      key27 = 4;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(key25
                                                        * key27 % key26 != 0
                                                        ? MessageStrings.StringDecoder.decode(120,
                                                        "")
                                                        : "", 3));
                                                    break errorSwitch;
                                                  }
                                                case 6001:
                                                  {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 4 % seed1 != 0) {
                                                      text13 = TextCodec.StringDecoder.decode("", 3);
                                                    } else {
                                                      text13 = "";
                                                    }
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      step24 = 4;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 88);
                                                      step24 = 7;
                                                    }
                                                    int seed2;
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    String text14;
                                                    if (seed2 * 2 % seed2 == 0) {
                                                      text14 = "";
                                                    } else {
                                                      text14 = TextCodec.StringDecoder.decode("",
                                                          14);
                                                    }
                                                    if (Integer.parseInt("0") == 0) {
                                                      text14 = TextCodec.StringDecoder.decode(text14, 42);
                                                      step20 = 10;
                                                    }
                                                    DownloadStateHandler handler2;
                                                    if (step20 != 0) {
                                                      triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(text14);
                                                      handler2 = this;
                                                    } else {
                                                      handler2 = null;
                                                      triggerError = null;
                                                    }
                                                    notifyMessage = DownloadManager.getCurrentItem(handler2.getOuterManager()).progress
                                                        .intValue() == 2
                                                        ? MessageNotifier.Message.COMMON_ID_REAUTH_MANUAL
                                                        : MessageNotifier.Message.COMMON_ID_REAUTH;
                                                    break errorSwitch;
                                                  }
                                                case 6002:
                                                case 6201:
                                                  if (errorCode == 6002) {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 4 % seed1 == 0) {
                                                      text13 = "";
                                                    } else {
                                                      text13 = MessageStrings.StringDecoder.decode(25, "");
                                                    }
                                                    if (Integer.parseInt("0") == 0) {
                                                      text13 = TextCodec.StringDecoder.decode(text13, -1);
                                                      step20 = 5;
                                                    }
                                                    int seed2;
                                                    if (step20 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed2
                                                        * 5 % seed2 == 0 ? ""
                                                        : TextCodec.StringDecoder.decode("",
                                                        75), 86));
                                                  } else {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 3 % seed1 != 0) {
                                                      text13 = TextCodec.StringDecoder.decode("", 68);
                                                    } else {
                                                      text13 = "";
                                                    }
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      step24 = 6;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 3);
                                                      step24 = 2;
                                                    }
                                                    int seed2;
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed2
                                                        * 5 % seed2 != 0
                                                        ? MessageStrings.StringDecoder.decode(74, "") : "",
                                                        4));
                                                  }
                                                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                      .intValue() == 2
                                                      ? MessageNotifier.Message.COMMON_ID_5112_MANUAL
                                                      : MessageNotifier.Message.COMMON_ID_5112;
                                                  break errorSwitch;
                                                case 6003:
                                                case 6004:
                                                case 6005:
                                                case 6101:
                                                case 6102:
                                                case 6103:
                                                case 6104:
                                                case 6105:
                                                case 6301:
                                                  if (errorCode == 6003) {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 2 % seed1 != 0) {
                                                      text13 = TextCodec.StringDecoder.decode("",
                                                          82);
                                                    } else {
                                                      text13 = "";
                                                    }
                                                    if (Integer.parseInt("0") != 0) {
                                                      step20 = 4;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 5);
                                                    }
                                                    int seed2;
                                                    if (step20 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed2
                                                        * 4 % seed2 == 0 ? ""
                                                        : TextCodec.StringDecoder.decode("", 110), 531));
                                                  } else if (errorCode == 6004) {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 3 % seed1 == 0) {
                                                      text13 = "";
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode("", 41);
                                                    }
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      step24 = 14;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 21);
                                                      step24 = 3;
                                                    }
                                                    int seed2;
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed2
                                                        * 2 % seed2 != 0
                                                        ? TextCodec.StringDecoder.decode("", 111) : "",
                                                        -65));
                                                  } else if (errorCode == 6005) {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 5 % seed1 != 0) {
                                                      text13 = TextCodec.StringDecoder.decode("",
                                                          78);
                                                    } else {
                                                      text13 = "";
                                                    }
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      step24 = 6;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 2209);
                                                      step24 = 15;
                                                    }
                                                    int seed2;
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed2
                                                        * 2 % seed2 != 0
                                                        ? MessageStrings.StringDecoder.decode(81, "") : "",
                                                        40));
                                                  } else if (errorCode == 6301) {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 2 % seed1 == 0) {
                                                      text13 = "";
                                                    } else {
                                                      text13 = MessageStrings.StringDecoder.decode(20,
                                                          "");
                                                    }
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      step24 = 7;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 125);
                                                      step24 = 4;
                                                    }
                                                    int seed2;
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    String text14;
                                                    if (seed2 * 4 % seed2 != 0) {
                                                      text14 = MessageStrings.StringDecoder.decode(78, "");
                                                    } else {
                                                      text14 = "";
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(Integer.parseInt("0")
                                                        == 0 ? TextCodec.StringDecoder.decode(text14, 47) : text14);
                                                  } else if (errorCode == 6101) {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 2 % seed1 != 0) {
                                                      text13 = MessageStrings.StringDecoder.decode(111, "");
                                                    } else {
                                                      text13 = "";
                                                    }
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      step24 = 9;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, -15);
                                                      step24 = 2;
                                                    }
                                                    int seed2;
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed2
                                                        * 3 % seed2 == 0 ? ""
                                                        : TextCodec.StringDecoder.decode("", 19), 176));
                                                  } else if (errorCode == 6102) {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 5 % seed1 != 0) {
                                                      text13 = TextCodec.StringDecoder.decode("",
                                                          90);
                                                    } else {
                                                      text13 = "";
                                                    }
                                                    LogUtil.logInfo(Integer.parseInt("0") == 0
                                                        ? TextCodec.StringDecoder.decode(text13, 38) : text13);
                                                    int seed2 = TextCodec.StringDecoder.key();
                                                    String text14;
                                                    if (seed2 * 2 % seed2 == 0) {
                                                      text14 = "";
                                                    } else {
                                                      text14 = MessageStrings.StringDecoder.decode(32, "");
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(Integer.parseInt("0")
                                                        == 0 ? TextCodec.StringDecoder.decode(text14, 22) : text14);
                                                  } else if (errorCode == 6103) {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 3 % seed1 == 0) {
                                                      text13 = "";
                                                    } else {
                                                      text13 = MessageStrings.StringDecoder.decode(39,
                                                          "");
                                                    }
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      step24 = 14;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 158);
                                                      step24 = 11;
                                                    }
                                                    int seed2;
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed2
                                                        * 5 % seed2 == 0 ? ""
                                                        : MessageStrings.StringDecoder.decode(24,
                                                        ""),
                                                        74));
                                                  } else if (errorCode == 6104) {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 2 % seed1 != 0) {
                                                      text13 = MessageStrings.StringDecoder.decode(78, "");
                                                    } else {
                                                      text13 = "";
                                                    }
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      step24 = 7;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 273);
                                                      step24 = 3;
                                                    }
                                                    int seed2;
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed2
                                                        * 3 % seed2 == 0 ? ""
                                                        : MessageStrings.StringDecoder.decode(23, ""), -77));
                                                  } else {
                                                    int seed1 = TextCodec.StringDecoder.key();
                                                    String text13;
                                                    if (seed1 * 3 % seed1 != 0) {
                                                      text13 = TextCodec.StringDecoder.decode("", 25);
                                                    } else {
                                                      text13 = "";
                                                    }
                                                    int step24;
                                                    if (Integer.parseInt("0") != 0) {
                                                      step24 = 13;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 177);
                                                      step24 = 11;
                                                    }
                                                    int seed2;
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      seed2 = TextCodec.StringDecoder.key();
                                                    } else {
                                                      seed2 = 1;
                                                    }
                                                    triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed2
                                                        * 4 % seed2 == 0 ? ""
                                                        : MessageStrings.StringDecoder.decode(24,
                                                        ""),
                                                        6));
                                                  }
                                                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                      .intValue() == 2
                                                      ? MessageNotifier.Message.COMMON_ID_ERROR_MANUAL
                                                      : MessageNotifier.Message.COMMON_ID_ERROR;
                                                  break errorSwitch;
                                                default:
                                                  switch (errorCode) {
                                                    case 3002:
                                                      notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                          .intValue() == 2
                                                          ? MessageNotifier.Message.ERROR_3002_MANUAL
                                                          : MessageNotifier.Message.ERROR_3002;
                                                      break;
                                                    case 3003:
                                                    case 3005:
                                                      {
                                                        notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                            .intValue() == 2
                                                            ? MessageNotifier.Message.ERROR_3003_MANUAL
                                                            : MessageNotifier.Message.ERROR_3003;
                                                        DownloadManager manager5;
                                                        DownloadManager manager6;
                                                        if (Integer.parseInt("0") != 0) {
                                                          manager5 = null;
                                                          manager6 = null;
                                                        } else {
                                                          manager6 = DownloadManager.this;
                                                          manager5 = manager6;
                                                        }
                                                        DownloadManager.notifyItemError(manager5,
                                                            DownloadManager.getCurrentItem(manager6), 2, false);
                                                        break;
                                                      }
                                                    case 3004:
                                                      notifyMessage = MessageNotifier.Message.ERROR_3004;
                                                      break;
                                                    case 3006:
                                                      break detailSwitch;
                                                    case 3007:
                                                      {
                                                        notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                            .intValue() == 2
                                                            ? MessageNotifier.Message.TERMINAL_ERROR_MANUAL
                                                            : MessageNotifier.Message.TERMINAL_ERROR;
                                                        int seed1 = TextCodec.StringDecoder.key();
                                                        triggerError = NotificationTriggerError.Terminal.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                            * 2 % seed1 == 0 ? ""
                                                            : MessageStrings.StringDecoder.decode(58, ""), 104));
                                                        break;
                                                      }
                                                    case 3008:
                                                      notifyMessage = MessageNotifier.Message.ERROR_3008;
                                                      break;
                                                    default:
                                                      switch (errorCode) {
                                                        case 4001:
                                                          {
                                                            notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                                .intValue() == 2
                                                                ? MessageNotifier.Message.ROAMING_MANUAL
                                                                : MessageNotifier.Message.ROAMING;
                                                            int seed1 = TextCodec.StringDecoder.key();
                                                            triggerError = NotificationTriggerError.Terminal.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                                * 2 % seed1 == 0 ? ""
                                                                : MessageStrings.StringDecoder.decode(53, ""), 6));
                                                            break;
                                                          }
                                                        case 4002:
                                                          {
                                                            notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                                .intValue() == 2
                                                                ? MessageNotifier.Message.MOBILE_DATA_OFF_MANUAL
                                                                : MessageNotifier.Message.MOBILE_DATA_OFF;
                                                            int seed1 = TextCodec.StringDecoder.key();
                                                            triggerError = NotificationTriggerError.Terminal.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                                * 4 % seed1 == 0 ? ""
                                                                : TextCodec.StringDecoder.decode("", 25), 3));
                                                            break;
                                                          }
                                                        case 4003:
                                                          {
                                                            notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                                .intValue() == 2
                                                                ? MessageNotifier.Message.AIRPLANE_MODE_MANUAL
                                                                : MessageNotifier.Message.AIRPLANE_MODE;
                                                            int seed1 = TextCodec.StringDecoder.key();
                                                            triggerError = NotificationTriggerError.Terminal.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                                * 3 % seed1 == 0 ? ""
                                                                : TextCodec.StringDecoder.decode("",
                                                                86), 119));
                                                            break;
                                                          }
                                                        default:
                                                          {
                                                            notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                                .intValue() == 2
                                                                ? MessageNotifier.Message.SERVER_ERROR_MANUAL
                                                                : MessageNotifier.Message.SERVER_ERROR;
                                                            int seed1 = TextCodec.StringDecoder.key();
                                                            triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                                                * 5 % seed1 == 0 ? "  "
                                                                : TextCodec.StringDecoder.decode("", 103), 945));
                                                            break;
                                                          }
                                                      }
                                                      break;
                                                  }
                                                  break errorSwitch;
                                              }
                                              notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                                  .intValue() == 2
                                                  ? MessageNotifier.Message.ERROR_3006_MANUAL
                                                  : MessageNotifier.Message.ERROR_3006;
                                              if (errorCode == 1208) {
                                                triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                                              }
                                              break errorSwitch;
                                          }
                                        }
                                        notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                            .intValue() == 2
                                            ? MessageNotifier.Message.COMMON_ID_REAUTH_MANUAL
                                            : MessageNotifier.Message.COMMON_ID_REAUTH;
                                        if (errorCode == 5113) {
                                          int seed1 = TextCodec.StringDecoder.key();
                                          triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                              * 5 % seed1 == 0 ? ""
                                              : MessageStrings.StringDecoder.decode(86,
                                              ""),
                                              -60));
                                          break;
                                        }
                                        int seed1 = TextCodec.StringDecoder.key();
                                        triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                            * 4 % seed1 != 0
                                            ? TextCodec.StringDecoder.decode("", 17) : "",
                                            33));
                                        break;
                                      }
                                      notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                          .intValue() == 2
                                          ? MessageNotifier.Message.ERROR_5151_MANUAL
                                          : MessageNotifier.Message.ERROR_5151;
                                      int seed1 = TextCodec.StringDecoder.key();
                                      triggerError = NotificationTriggerError.KCommonIdAuth.formatMessage(TextCodec.StringDecoder.decode(seed1
                                          * 2 % seed1 != 0
                                          ? TextCodec.StringDecoder.decode("", 42) : "",
                                          1125));
                                      break;
                                    }
                                    notifyMessage = MessageNotifier.Message.ERROR_5003;
                                  } else {
                                    notifyMessage = MessageNotifier.Message.ERROR_5002;
                                  }
                                }
                                description = null;
                                retryable = false;
                                break notifyBlock;
                              }
                              notifyMessage = MessageNotifier.Message.ERROR_3011;
                              break;
                            }
                            notifyMessage = MessageNotifier.Message.ERROR_3010;
                            break;
                          }
                          notifyMessage = MessageNotifier.Message.ERROR_2001;
                          break;
                        }
                        notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                            ? MessageNotifier.Message.ERROR_1107_MANUAL : MessageNotifier.Message.ERROR_1107;
                        triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                        break;
                      }
                      int step24 = 14;
                      if (Build.VERSION.SDK_INT >= 29) {
                        DownloadManager manager5 = DownloadManager.this;
                        String text13;
                        if (Integer.parseInt("0") != 0) {
                          text13 = "0";
                          step20 = 10;
                        } else {
                          DownloadManager.getCurrentItem(manager5).updateState(1);
                          text13 = "0";
                        }
                        DownloadManager manager6;
                        int step25;
                        if (step20 != 0) {
                          manager6 = DownloadManager.this;
                          text13 = "0";
                          step25 = 0;
                        } else {
                          step25 = step20 + 13;
                          manager6 = null;
                        }
                        DownloadQueueManager queue;
                        DownloadManager manager8;
                        if (Integer.parseInt(text13) != 0) {
                          step25 += 12;
                          queue = null;
                          manager8 = null;
                        } else {
                          queue = DownloadManager.getQueueManager(manager6);
                          manager8 = DownloadManager.this;
                          step25 += 5;
                        }
                        if (queue.updateItemStatus(step25 != 0 ? DownloadManager.getCurrentItem(manager8).id.intValue() : 1,
                            1)) {
                          String text14;
                          String itemUrl;
                          if (Integer.parseInt("0") != 0) {
                            text14 = "0";
                            itemUrl = null;
                            step24 = 9;
                          } else {
                            itemUrl = DownloadManager.getCurrentItem(DownloadManager.this).url;
                            text14 = "0";
                          }
                          DownloadItem item;
                          if (step24 != 0) {
                            item = DownloadManager.getCurrentItem(DownloadManager.this);
                            text14 = "0";
                            step24 = 0;
                          } else {
                            step24 += 4;
                            item = null;
                          }
                          int queuedPriority;
                          int queuedState;
                          if (Integer.parseInt(text14) != 0) {
                            step24 += 6;
                            spare = text14;
                            queuedPriority = 1;
                            queuedState = 0;
                          } else {
                            queuedState = 6;
                            queuedPriority = item.priority;
                            step24 += 2;
                          }
                          if (step24 != 0) {
                            notifyListeners(itemUrl, queuedPriority, queuedState, 2, 1);
                          } else {
                            flag = spare;
                          }
                          if (Integer.parseInt(flag) == 0) {
                            DownloadManager.releaseDownloaderFor(DownloadManager.this);
                          }
                          DownloadManager.resumeStateFor(DownloadManager.this);
                          return true;
                        }
                        int seed1 = TextCodec.StringDecoder.key();
                        LogUtil.logMessage(TextCodec.StringDecoder.decode(seed1 * 3 % seed1 == 0
                            ? ""
                            : TextCodec.StringDecoder.decode("", 79), 19));
                      }
                      notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                          ? MessageNotifier.Message.SERVER_ERROR_MANUAL : MessageNotifier.Message.SERVER_ERROR;
                      triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                      break;
                    }
                    notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                        ? MessageNotifier.Message.ERROR_301_MANUAL : MessageNotifier.Message.ERROR_301;
                    triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                    break;
                  }
                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                      ? MessageNotifier.Message.ERROR_300_MANUAL : MessageNotifier.Message.ERROR_300;
                  triggerError = NotificationTriggerError.NApplicationAuth.formatMessage(codeText);
                  break;
                }
              case 3:
                {
                  handler1 = null;
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 3 % seed == 0) {
                    text10 = "";
                  } else {
                    text10 = MessageStrings.StringDecoder.decode(89, "");
                  }
                  if (Integer.parseInt("0") == 0) {
                    text10 = TextCodec.StringDecoder.decode(text10, 18);
                    step15 = 13;
                  }
                  DownloadManager manager4;
                  if (step15 != 0) {
                    LogUtil.logDebug(text10);
                    manager4 = DownloadManager.this;
                  } else {
                    manager4 = null;
                  }
                  notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                      ? MessageNotifier.Message.NETWORK_ERROR_MANUAL : MessageNotifier.Message.NETWORK_ERROR;
                  break;
                }
              case 4:
                {
                  handler1 = null;
                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                      ? MessageNotifier.Message.SERVER_ERROR_MANUAL : MessageNotifier.Message.SERVER_ERROR;
                  int seed = TextCodec.StringDecoder.key();
                  LogUtil.logDebug(TextCodec.StringDecoder.decode(seed * 5 % seed == 0 ? ""
                      : TextCodec.StringDecoder.decode("", 17), 4));
                  break;
                }
              case 5:
                {
                  handler1 = null;
                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                      ? MessageNotifier.Message.SERVER_ERROR_MANUAL : MessageNotifier.Message.SERVER_ERROR;
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 2 % seed != 0) {
                    text10 = TextCodec.StringDecoder.decode("", 86);
                  } else {
                    text10 = "";
                  }
                  int step20;
                  if (Integer.parseInt("0") != 0) {
                    step20 = 9;
                  } else {
                    text10 = TextCodec.StringDecoder.decode(text10, 14);
                    step20 = 11;
                  }
                  int seed1;
                  if (step20 != 0) {
                    LogUtil.logDebug(text10);
                    seed1 = TextCodec.StringDecoder.key();
                  } else {
                    seed1 = 1;
                  }
                  triggerError = NotificationTriggerError.SOther.formatMessage(TextCodec.StringDecoder.decode(seed1 * 5 % seed1 != 0
                      ? MessageStrings.StringDecoder.decode(63, "") : "", 98));
                  break;
                }
              case 6:
                {
                  handler1 = null;
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 3 % seed != 0) {
                    text10 = TextCodec.StringDecoder.decode("", 46);
                  } else {
                    text10 = "";
                  }
                  LogUtil.logDebug(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text10, 51) : text10);
                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                      ? MessageNotifier.Message.SERVER_ERROR_MANUAL : MessageNotifier.Message.SERVER_ERROR;
                  int seed1 = TextCodec.StringDecoder.key();
                  String text11;
                  if (seed1 * 5 % seed1 == 0) {
                    text11 = "";
                  } else {
                    text11 = TextCodec.StringDecoder.decode("", 29);
                  }
                  String text12;
                  int step20;
                  if (Integer.parseInt("0") != 0) {
                    text12 = "0";
                    step20 = 13;
                  } else {
                    text11 = TextCodec.StringDecoder.decode(text11, 129);
                    text12 = "0";
                    step20 = 4;
                  }
                  StringBuilder builder2;
                  if (step20 != 0) {
                    triggerError = NotificationTriggerError.Hosting.formatMessage(text11);
                    builder2 = new StringBuilder();
                    text12 = "0";
                  } else {
                    triggerError = null;
                    builder2 = null;
                  }
                  int key21;
                  int key22;
                  int key23;
                  if (Integer.parseInt(text12) != 0) {
                    key21 = 1;
                    key22 = 1;
                    key23 = 1;
                  } else {
                    key21 = TextCodec.StringDecoder.key();
                    key22 = key21;
                    key23 = 2;
                  }
                  String text13;
                  if (key21 * key23 % key22 != 0) {
                    text13 = TextCodec.StringDecoder.decode("", 67);
                  } else {
                    text13 = "";
                  }
                  String text14;
                  int step24;
                  if (Integer.parseInt("0") != 0) {
                    text14 = "0";
                    step24 = 4;
                  } else {
                    text13 = TextCodec.StringDecoder.decode(text13, 26);
                    text14 = "0";
                    step24 = 12;
                  }
                  int step25;
                  if (step24 != 0) {
                    builder2.append(text13);
                    builder2.append(httpStatus);
                    text14 = "0";
                    step25 = 0;
                  } else {
                    step25 = step24 + 4;
                  }
                  if (Integer.parseInt(text14) != 0) {
                    step25 += 4;
                  } else {
                    builder2.append("");
                    step25 += 15;
                    text14 = "0";
                  }
                  String text15;
                  int step26;
                  if (step25 != 0) {
                    builder2.append(resultCode);
                    text15 = "";
                    text14 = "0";
                    step26 = 0;
                  } else {
                    step26 = step25 + 10;
                    text15 = null;
                  }
                  if (Integer.parseInt(text14) != 0) {
                    step26 += 4;
                    description = null;
                  } else {
                    description = builder2.append(text15).toString();
                    step26 += 8;
                    text14 = "0";
                  }
                  StringBuilder builder3;
                  if (step26 != 0) {
                    builder3 = new StringBuilder();
                    text14 = "0";
                  } else {
                    description = null;
                    builder3 = null;
                  }
                  int key27;
                  int key28;
                  int key29;
                  if (Integer.parseInt(text14) != 0) {
                    key27 = 1;
                    key28 = 1;
                    key29 = 1;
                  } else {
                    key27 = TextCodec.StringDecoder.key();
                    key28 = key27;
                    key29 = 2;
                  }
                  String text16;
                  if (key27 * key29 % key28 != 0) {
                    text16 = TextCodec.StringDecoder.decode("", 32);
                  } else {
                    text16 = "";
                  }
                  String text17;
                  int step30;
                  if (Integer.parseInt("0") != 0) {
                    text17 = "0";
                    step30 = 9;
                  } else {
                    text16 = TextCodec.StringDecoder.decode(text16, -95);
                    text17 = "0";
                    step30 = 13;
                  }
                  if (step30 != 0) {
                    builder3.append(text16);
                    builder3.append(httpStatus);
                    text17 = "0";
                  }
                  int key31;
                  int key32;
                  int key33;
                  if (Integer.parseInt(text17) != 0) {
                    key31 = 1;
                    key32 = 1;
                    key33 = 1;
                  } else {
                    key31 = TextCodec.StringDecoder.key();
                    key32 = key31;
                    key33 = 3;
                  }
                  String text18;
                  if (key31 * key33 % key32 == 0) {
                    text18 = "";
                  } else {
                    text18 = TextCodec.StringDecoder.decode("", 30);
                  }
                  LogUtil.logInfo(builder3.append(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text18, 3363) : text18)
                      .append(resultCode).toString());
                  hostingRetryBlock: {
                    hostingBlock: {
                      hostingDefaultBlock: {
                        if (httpStatus >= 200 && httpStatus < 300) {
                          if (httpStatus == 200) {
                            if (resultCode != 2001) {
                              if (resultCode != 2101 && resultCode != 3999) {
                                if (resultCode == 5002 || resultCode == 5003) {
                                  StringBuilder builder4 = new StringBuilder();
                                  int key34;
                                  int key35;
                                  int key36;
                                  if (Integer.parseInt("0") != 0) {
                                    key34 = 1;
                                    key35 = 1;
                                    key36 = 1;
                                  } else {
                                    key34 = TextCodec.StringDecoder.key();
                                    key35 = key34;
                                    key36 = 5;
                                  }
                                  String text19;
                                  if (key34 * key36 % key35 != 0) {
                                    text19 = MessageStrings.StringDecoder.decode(60,
                                        "");
                                  } else {
                                    text19 = "";
                                  }
                                  String text20;
                                  int step37;
                                  if (Integer.parseInt("0") != 0) {
                                    text20 = "0";
                                    step37 = 11;
                                  } else {
                                    text19 = TextCodec.StringDecoder.decode(text19, 1127);
                                    text20 = "0";
                                    step37 = 4;
                                  }
                                  int loggedCode;
                                  if (step37 != 0) {
                                    builder4.append(text19);
                                    text20 = "0";
                                    loggedCode = resultCode;
                                  } else {
                                    loggedCode = 1;
                                  }
                                  if (Integer.parseInt(text20) == 0) {
                                    LogUtil.logInfo(builder4.append(loggedCode).toString());
                                  }
                                  triggerError = NotificationTriggerError.Hosting.formatPair(httpStatus,
                                      resultCode);
                                  break hostingBlock;
                                }
                                switch (resultCode) {
                                  case 3001:
                                  case 3002:
                                    {
                                      retryable = DownloadManager.getCurrentItem(DownloadManager.this).errorCode
                                          .intValue() != 41
                                          && DownloadManager.getCurrentItem(DownloadManager.this).errorCode
                                          .intValue() != 42;
                                      StringBuilder builder4 = new StringBuilder();
                                      int key34;
                                      int key35;
                                      int key36;
                                      if (Integer.parseInt("0") != 0) {
                                        key34 = 1;
                                        key35 = 1;
                                        key36 = 1;
                                      } else {
                                        key34 = TextCodec.StringDecoder.key();
                                        key35 = key34;
                                        key36 = 3;
                                      }
                                      String text19;
                                      if (key34 * key36 % key35 != 0) {
                                        text19 = TextCodec.StringDecoder.decode("", 28);
                                      } else {
                                        text19 = "";
                                      }
                                      int step37;
                                      String text20;
                                      if (Integer.parseInt("0") != 0) {
                                        step37 = 8;
                                        text20 = "0";
                                      } else {
                                        text19 = TextCodec.StringDecoder.decode(text19, 162);
                                        text20 = "0";
                                        step37 = 5;
                                      }
                                      if (step37 != 0) {
                                        builder4.append(text19);
                                        builder4.append(resultCode);
                                        text20 = "0";
                                      }
                                      DownloadStateHandler handler2;
                                      if (Integer.parseInt(text20) != 0) {
                                        handler2 = null;
                                      } else {
                                        LogUtil.logInfo(builder4.toString());
                                        handler2 = this;
                                      }
                                      notifyMessage = DownloadManager.getCurrentItem(handler2.getOuterManager()).progress
                                          .intValue() == 2
                                          ? MessageNotifier.Message.HOSTING_3001_MANUAL
                                          : MessageNotifier.Message.HOSTING_3001;
                                      break hostingRetryBlock;
                                    }
                                  case 3003:
                                  case 3004:
                                    break;
                                  default:
                                    break hostingDefaultBlock;
                                }
                              }
                              StringBuilder builder4 = new StringBuilder();
                              int key34;
                              int key35;
                              int key36;
                              if (Integer.parseInt("0") != 0) {
                                key34 = 1;
                                key35 = 1;
                                key36 = 1;
                              } else {
                                key34 = TextCodec.StringDecoder.key();
                                key35 = key34;
                                key36 = 3;
                              }
                              String text19;
                              if (key34 * key36 % key35 == 0) {
                                text19 = "";
                              } else {
                                text19 = TextCodec.StringDecoder.decode("",
                                    59);
                              }
                              int step37;
                              String text20;
                              if (Integer.parseInt("0") != 0) {
                                step37 = 8;
                                text20 = "0";
                              } else {
                                text19 = TextCodec.StringDecoder.decode(text19, -74);
                                text20 = "0";
                                step37 = 6;
                              }
                              if (step37 != 0) {
                                builder4.append(text19);
                                builder4.append(resultCode);
                                text20 = "0";
                              }
                              DownloadStateHandler handler2;
                              if (Integer.parseInt(text20) != 0) {
                                handler2 = null;
                              } else {
                                LogUtil.logInfo(builder4.toString());
                                handler2 = this;
                              }
                              notifyMessage = DownloadManager.getCurrentItem(handler2.getOuterManager()).progress
                                  .intValue() == 2 ? MessageNotifier.Message.HOSTING_ERROR_MANUAL
                                  : MessageNotifier.Message.HOSTING_ERROR;
                              triggerError = NotificationTriggerError.Hosting.formatPair(httpStatus, resultCode);
                            } else {
                              int seed2 = TextCodec.StringDecoder.key();
                              String text19;
                              if (seed2 * 4 % seed2 == 0) {
                                text19 = "";
                              } else {
                                text19 = TextCodec.StringDecoder.decode("",
                                    47);
                              }
                              int step34;
                              if (Integer.parseInt("0") != 0) {
                                step34 = 9;
                              } else {
                                text19 = TextCodec.StringDecoder.decode(text19, 6);
                                step34 = 6;
                              }
                              DownloadManager manager4;
                              if (step34 != 0) {
                                LogUtil.logInfo(text19);
                                manager4 = DownloadManager.this;
                              } else {
                                manager4 = null;
                              }
                              notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                                  ? MessageNotifier.Message.HOSTING_2001_MANUAL
                                  : MessageNotifier.Message.HOSTING_2001;
                              triggerError = NotificationTriggerError.Hosting.formatPair(httpStatus, resultCode);
                            }
                          }
                        } else if (httpStatus >= 300 && httpStatus < 400) {
                          notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                              ? MessageNotifier.Message.REDIRECT_MANUAL : MessageNotifier.Message.REDIRECT;
                        } else if (httpStatus >= 400 && httpStatus < 500) {
                          if (httpStatus != 400) {
                            if (httpStatus != 408) {
                              if (httpStatus != 411 && httpStatus != 404 && httpStatus != 405 && httpStatus != 413
                                  && httpStatus != 414) {
                                int seed2 = TextCodec.StringDecoder.key();
                                String text19;
                                if (seed2 * 3 % seed2 == 0) {
                                  text19 = "";
                                } else {
                                  text19 = MessageStrings.StringDecoder.decode(87, "");
                                }
                                LogUtil.logInfo(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text19, 88)
                                    : text19);
                                triggerError = SpmodeError.formatCode(httpStatus);
                              } else {
                                notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress
                                    .intValue() == 2 ? MessageNotifier.Message.CLIENT_ERROR_MANUAL
                                    : MessageNotifier.Message.CLIENT_ERROR;
                                triggerError = SpmodeError.formatCode(httpStatus);
                              }
                            } else {
                              int seed2 = TextCodec.StringDecoder.key();
                              String text19;
                              if (seed2 * 3 % seed2 != 0) {
                                text19 = MessageStrings.StringDecoder.decode(28, "");
                              } else {
                                text19 = "";
                              }
                              int step34;
                              if (Integer.parseInt("0") != 0) {
                                step34 = 11;
                              } else {
                                text19 = TextCodec.StringDecoder.decode(text19, 4);
                                step34 = 3;
                              }
                              DownloadManager manager4;
                              if (step34 != 0) {
                                LogUtil.logInfo(text19);
                                manager4 = DownloadManager.this;
                              } else {
                                manager4 = null;
                              }
                              notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                                  ? MessageNotifier.Message.TIMEOUT_MANUAL
                                  : MessageNotifier.Message.TIMEOUT;
                              triggerError = SpmodeError.formatCode(httpStatus);
                            }
                          } else {
                            triggerError = SpmodeError.formatCode(httpStatus);
                            if (resultCode != 1020 && resultCode != 1106 && resultCode != 1199
                                && resultCode != 1999 && resultCode != 1101
                                && resultCode != 1102) {
                              switch (resultCode) {
                                case 1000:
                                case 1001:
                                case 1002:
                                case 1003:
                                  break;
                                default:
                                  switch (resultCode) {
                                    case 1005:
                                    case 1006:
                                    case 1007:
                                    case 1008:
                                    case 1009:
                                    case 1010:
                                    case 1011:
                                    case 1012:
                                    case 1013:
                                    case 1014:
                                    case 1015:
                                    case 1016:
                                    case 1017:
                                    case 1018:
                                      break;
                                    default:
                                      break hostingDefaultBlock;
                                  }
                                  break;
                              }
                            }
                            int seed2 = TextCodec.StringDecoder.key();
                            String text19;
                            if (seed2 * 2 % seed2 == 0) {
                              text19 = "";
                            } else {
                              text19 = TextCodec.StringDecoder.decode("", 74);
                            }
                            int step34;
                            if (Integer.parseInt("0") != 0) {
                              step34 = 15;
                            } else {
                              text19 = TextCodec.StringDecoder.decode(text19, 5);
                              step34 = 6;
                            }
                            DownloadManager manager4;
                            if (step34 != 0) {
                              LogUtil.logInfo(text19);
                              manager4 = DownloadManager.this;
                            } else {
                              manager4 = null;
                            }
                            notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                                ? MessageNotifier.Message.CLIENT_ERROR_MANUAL
                                : MessageNotifier.Message.CLIENT_ERROR;
                            triggerError = resultCode != 1000
                                ? NotificationTriggerError.Hosting.formatPair(httpStatus, resultCode) : triggerError;
                          }
                        } else if (httpStatus >= 500 && httpStatus < 600) {
                          if (httpStatus != 500) {
                            if (httpStatus != 504) {
                              int seed2 = TextCodec.StringDecoder.key();
                              String text19;
                              if (seed2 * 4 % seed2 == 0) {
                                text19 = "";
                              } else {
                                text19 = TextCodec.StringDecoder.decode("", 78);
                              }
                              LogUtil.logInfo(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text19, 1155)
                                  : text19);
                              triggerError = SpmodeError.formatCode(httpStatus);
                            } else {
                              int seed2 = TextCodec.StringDecoder.key();
                              String text19;
                              if (seed2 * 2 % seed2 != 0) {
                                text19 = MessageStrings.StringDecoder.decode(69, "");
                              } else {
                                text19 = "";
                              }
                              int step34;
                              if (Integer.parseInt("0") != 0) {
                                step34 = 12;
                              } else {
                                text19 = TextCodec.StringDecoder.decode(text19, -16);
                                step34 = 5;
                              }
                              DownloadManager manager4;
                              if (step34 != 0) {
                                LogUtil.logInfo(text19);
                                manager4 = DownloadManager.this;
                              } else {
                                manager4 = null;
                              }
                              notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                                  ? MessageNotifier.Message.TIMEOUT_MANUAL
                                  : MessageNotifier.Message.TIMEOUT;
                              triggerError = SpmodeError.formatCode(httpStatus);
                            }
                          } else if (resultCode != 4001 && resultCode != 4002 && resultCode != 4003
                              && resultCode != 4999 && resultCode != 5001 && resultCode != 5999) {
                            if (resultCode == 1000) {
                              int seed2 = TextCodec.StringDecoder.key();
                              String text19;
                              if (seed2 * 4 % seed2 != 0) {
                                text19 = TextCodec.StringDecoder.decode("", 4);
                              } else {
                                text19 = "";
                              }
                              int step34;
                              if (Integer.parseInt("0") != 0) {
                                step34 = 12;
                              } else {
                                text19 = TextCodec.StringDecoder.decode(text19, -37);
                                step34 = 7;
                              }
                              DownloadManager manager4;
                              if (step34 != 0) {
                                LogUtil.logInfo(text19);
                                manager4 = DownloadManager.this;
                              } else {
                                manager4 = null;
                              }
                              notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                                  ? MessageNotifier.Message.INTERNAL_SERVER_ERROR_MANUAL
                                  : MessageNotifier.Message.INTERNAL_SERVER_ERROR;
                              triggerError = SpmodeError.formatCode(httpStatus);
                            }
                          } else {
                            StringBuilder builder4 = new StringBuilder();
                            int key34;
                            int key35;
                            int key36;
                            if (Integer.parseInt("0") != 0) {
                              key34 = 1;
                              key35 = 1;
                              key36 = 1;
                            } else {
                              key34 = TextCodec.StringDecoder.key();
                              key35 = key34;
                              key36 = 4;
                            }
                            String text19;
                            if (key34 * key36 % key35 != 0) {
                              text19 = MessageStrings.StringDecoder.decode(124,
                                  "");
                            } else {
                              text19 = "";
                            }
                            String text20;
                            int step37;
                            if (Integer.parseInt("0") != 0) {
                              text20 = "0";
                              step37 = 4;
                            } else {
                              text19 = TextCodec.StringDecoder.decode(text19, -20);
                              text20 = "0";
                              step37 = 13;
                            }
                            if (step37 != 0) {
                              builder4.append(text19);
                              builder4.append(resultCode);
                              text20 = "0";
                            }
                            if (Integer.parseInt(text20) != 0) {
                              httpStatus = 1;
                            } else {
                              LogUtil.logInfo(builder4.toString());
                            }
                            triggerError = NotificationTriggerError.Hosting.formatPair(httpStatus, resultCode);
                          }
                        } else if (httpStatus >= 600 && httpStatus < 700) {
                          StringBuilder builder4 = new StringBuilder();
                          int key34;
                          int key35;
                          int key36;
                          if (Integer.parseInt("0") != 0) {
                            key34 = 1;
                            key35 = 1;
                            key36 = 1;
                          } else {
                            key34 = TextCodec.StringDecoder.key();
                            key35 = key34;
                            key36 = 2;
                          }
                          String text19;
                          if (key34 * key36 % key35 != 0) {
                            text19 = MessageStrings.StringDecoder.decode(9, "");
                          } else {
                            text19 = "";
                          }
                          String text20;
                          int step37;
                          if (Integer.parseInt("0") != 0) {
                            text20 = "0";
                            step37 = 13;
                          } else {
                            text19 = TextCodec.StringDecoder.decode(text19, 160);
                            text20 = "0";
                            step37 = 5;
                          }
                          if (step37 != 0) {
                            builder4.append(text19);
                            builder4.append(httpStatus);
                            text20 = "0";
                          }
                          DownloadStateHandler handler2;
                          if (Integer.parseInt(text20) != 0) {
                            handler2 = null;
                          } else {
                            LogUtil.logInfo(builder4.toString());
                            handler2 = this;
                          }
                          Utils.checkForUpdate(DownloadManager.getContext(handler2.getOuterManager()));
                        } else {
                          int seed2 = TextCodec.StringDecoder.key();
                          LogUtil.logMessage(TextCodec.StringDecoder.decode(seed2 * 3 % seed2 == 0
                              ? ""
                              : TextCodec.StringDecoder.decode("", 120), 35));
                        }
                      }
                    }
                    retryable = true;
                  }
                  break notifyBlock;
                }
              case 7:
                {
                  handler1 = null;
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 3 % seed == 0) {
                    text10 = "";
                  } else {
                    text10 = TextCodec.StringDecoder.decode("", 47);
                  }
                  int step20;
                  if (Integer.parseInt("0") != 0) {
                    step20 = 6;
                  } else {
                    text10 = TextCodec.StringDecoder.decode(text10, 3);
                    step20 = 4;
                  }
                  DownloadManager manager4;
                  if (step20 != 0) {
                    LogUtil.logDebug(text10);
                    manager4 = DownloadManager.this;
                  } else {
                    manager4 = null;
                  }
                  notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                      ? MessageNotifier.Message.NETWORK_ERROR_MANUAL : MessageNotifier.Message.NETWORK_ERROR;
                  break;
                }
              case 8:
                {
                  handler1 = null;
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 3 % seed == 0) {
                    text10 = "";
                  } else {
                    text10 = MessageStrings.StringDecoder.decode(24, "");
                  }
                  LogUtil.logDebug(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text10, 58) : text10);
                  if (!Utils.isSetupCompleted(DownloadManager.getContext(DownloadManager.this))
                      && Utils.isRestricted(DownloadManager.getContext(DownloadManager.this))) {
                    notifyMessage = MessageNotifier.Message.SETUP_ERROR;
                    int key20;
                    int key21;
                    int key22;
                    if (Integer.parseInt("0") != 0) {
                      key20 = 1;
                      key21 = 1;
                      key22 = 1;
                    } else {
                      key20 = TextCodec.StringDecoder.key();
                      key21 = key20;
                      key22 = 4;
                    }
                    triggerError = NotificationTriggerError.SOther.formatMessage(TextCodec.StringDecoder.decode(key20 * key22 % key21 == 0 ? ""
                        : TextCodec.StringDecoder.decode("", 49), 2));
                    break;
                  }
                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                      ? MessageNotifier.Message.TERMINAL_ERROR_MANUAL : MessageNotifier.Message.TERMINAL_ERROR;
                  int seed1 = TextCodec.StringDecoder.key();
                  triggerError = NotificationTriggerError.Terminal.formatMessage(TextCodec.StringDecoder.decode(seed1 * 4 % seed1 == 0 ? ""
                      : TextCodec.StringDecoder.decode("", 67), 24));
                  break;
                }
              case 9:
                {
                  handler1 = null;
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 3 % seed != 0) {
                    text10 = MessageStrings.StringDecoder.decode(112, "");
                  } else {
                    text10 = "";
                  }
                  int step20;
                  if (Integer.parseInt("0") != 0) {
                    step20 = 15;
                  } else {
                    text10 = TextCodec.StringDecoder.decode(text10, 3);
                    step20 = 7;
                  }
                  DownloadManager manager4;
                  if (step20 != 0) {
                    LogUtil.logDebug(text10);
                    manager4 = DownloadManager.this;
                  } else {
                    manager4 = null;
                  }
                  notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                      ? MessageNotifier.Message.CONTENT_ERROR_MANUAL : MessageNotifier.Message.CONTENT_ERROR;
                  triggerError = NotificationTriggerError.Hosting.formatMessage(Integer.valueOf(httpStatus).toString());
                  break;
                }
              case 10:
                {
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 5 % seed == 0) {
                    text10 = "";
                  } else {
                    text10 = MessageStrings.StringDecoder.decode(78, "");
                  }
                  LogUtil.logInfo(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text10, -54) : text10);
                  int gatewayCode;
                  if (DownloadManager.getDownloader(DownloadManager.this).getGatewayCode() != null) {
                    gatewayCode = DownloadManager.getDownloader(DownloadManager.this).getGatewayCode();
                  } else {
                    gatewayCode = 1000;
                  }
                  if ((Integer.parseInt("0") != 0 ? null : DownloadManager.getDownloader(DownloadManager.this).getErrorDetail())
                      .equals("")) {
                    gatewayCode = -1;
                  }
                  StringBuilder builder2 = new StringBuilder();
                  int key20;
                  int key21;
                  int key22;
                  if (Integer.parseInt("0") != 0) {
                    key20 = 1;
                    key21 = 1;
                    key22 = 1;
                  } else {
                    key20 = TextCodec.StringDecoder.key();
                    key21 = key20;
                    key22 = 2;
                  }
                  String text11;
                  if (key20 * key22 % key21 == 0) {
                    text11 = "";
                  } else {
                    text11 = TextCodec.StringDecoder.decode("", 86);
                  }
                  String text12;
                  int step23;
                  if (Integer.parseInt("0") != 0) {
                    text12 = "0";
                    step23 = 5;
                  } else {
                    text11 = TextCodec.StringDecoder.decode(text11, 279);
                    text12 = "0";
                    step23 = 6;
                  }
                  int key24;
                  if (step23 != 0) {
                    builder2.append(text11);
                    key24 = httpStatus;
                    text12 = "0";
                  } else {
                    key24 = 1;
                  }
                  int key25;
                  if (Integer.parseInt(text12) != 0) {
                    key25 = 1;
                  } else {
                    builder2.append(key24);
                    key25 = TextCodec.StringDecoder.key();
                    key24 = key25;
                  }
                  String text13;
                  if (key25 * 2 % key24 == 0) {
                    text13 = "";
                  } else {
                    text13 = MessageStrings.StringDecoder.decode(30, "");
                  }
                  if (Integer.parseInt("0") == 0) {
                    text13 = TextCodec.StringDecoder.decode(text13, 131);
                    step15 = 2;
                  }
                  if (step15 != 0) {
                    builder2.append(text13);
                    builder2.append(gatewayCode);
                  }
                  LogUtil.logInfo(builder2.toString());
                  if (gatewayCode != -1) {
                    triggerError = NotificationTriggerError.Gateway.formatPair(httpStatus, gatewayCode);
                  } else {
                    int seed1 = TextCodec.StringDecoder.key();
                    triggerError = NotificationTriggerError.Gateway.formatMessage(TextCodec.StringDecoder.decode(seed1 * 3 % seed1 == 0 ? ""
                        : TextCodec.StringDecoder.decode("",
                        115), 37));
                  }
                  if (gatewayCode != 1000 && gatewayCode != 2) {
                    if (gatewayCode == 1) {
                      notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                          ? MessageNotifier.Message.GATEWAY_AUTH_MANUAL : MessageNotifier.Message.GATEWAY_AUTH;
                      CommonIDAutentication.getInstance().setCredential(null);
                      retryable = true;
                      description = null;
                      handler1 = null;
                      break notifyBlock;
                    }
                    if (gatewayCode == 3) {
                      notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                          ? MessageNotifier.Message.COMMON_ID_REAUTH_MANUAL : MessageNotifier.Message.COMMON_ID_REAUTH;
                      CommonIDAutentication autentication = CommonIDAutentication.getInstance();
                      handler1 = null;
                      autentication.setCredential(null);
                      break;
                    }
                    handler1 = null;
                    if (gatewayCode == 4) {
                      notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                          ? MessageNotifier.Message.COMMON_ID_5114_MANUAL : MessageNotifier.Message.COMMON_ID_5114;
                      break;
                    }
                    if (gatewayCode == 6) {
                      ProvisioningManager.setProvisioningState(1, DownloadManager.getContext(DownloadManager.this));
                    }
                    notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                        ? MessageNotifier.Message.COMMON_ID_ERROR_MANUAL : MessageNotifier.Message.COMMON_ID_ERROR;
                    break;
                  }
                  handler1 = null;
                  if (DownloadManager.getPreviousItem(DownloadManager.this) != null) {
                    DownloadManager manager4 = DownloadManager.this;
                    DownloadStateHandler handler2;
                    Integer integer;
                    if (Integer.parseInt("0") != 0) {
                      handler2 = null;
                      integer = null;
                    } else {
                      integer = DownloadManager.getCurrentItem(manager4).id;
                      handler2 = this;
                    }
                    if (integer.equals(DownloadManager.getPreviousItem(handler2.getOuterManager()).id)) {
                      if (gatewayCode == 1000) {
                        DownloadManager manager5 = DownloadManager.this;
                        if (Integer.parseInt("0") == 0) {
                          AuthManager.resetAuthState(DownloadManager.getContext(manager5));
                        }
                        if (CommonUtil.isAuthRestricted(DownloadManager.getContext(DownloadManager.this))) {
                          notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                              ? MessageNotifier.Message.AUTH_RESTRICTED_MANUAL : MessageNotifier.Message.AUTH_RESTRICTED;
                          StringBuilder builder3 = new StringBuilder();
                          String text14;
                          int step26;
                          if (Integer.parseInt("0") != 0) {
                            text14 = null;
                            step26 = 9;
                          } else {
                            text14 = Integer.valueOf(httpStatus).toString();
                            step26 = 5;
                          }
                          if (step26 != 0) {
                            builder3.append(text14);
                            text14 = "";
                          }
                          triggerError = NotificationTriggerError.Gateway.formatMessage(builder3.append(text14)
                              .toString());
                          break;
                        }
                        notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                            ? MessageNotifier.Message.GATEWAY_ERROR_MANUAL : MessageNotifier.Message.GATEWAY_ERROR;
                        StringBuilder builder3 = new StringBuilder();
                        String text14;
                        int step26;
                        if (Integer.parseInt("0") != 0) {
                          text14 = null;
                          step26 = 13;
                        } else {
                          text14 = Integer.valueOf(httpStatus).toString();
                          step26 = 15;
                        }
                        if (step26 != 0) {
                          builder3.append(text14);
                          builder3.append(NotificationTriggerError.suffix);
                        }
                        triggerError = NotificationTriggerError.Gateway.formatMessage(builder3.toString());
                        break;
                      }
                      notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                          ? MessageNotifier.Message.GATEWAY_AUTH_MANUAL : MessageNotifier.Message.GATEWAY_AUTH;
                      break;
                    }
                  }
                  int seed1 = TextCodec.StringDecoder.key();
                  String text14;
                  if (seed1 * 4 % seed1 != 0) {
                    text14 = TextCodec.StringDecoder.decode("", 22);
                  } else {
                    text14 = "";
                  }
                  int step26;
                  if (Integer.parseInt("0") != 0) {
                    step26 = 5;
                  } else {
                    text14 = TextCodec.StringDecoder.decode(text14, 206);
                    step26 = 12;
                  }
                  DownloadManager manager4;
                  if (step26 != 0) {
                    LogUtil.logMessage(text14);
                    manager4 = DownloadManager.this;
                  } else {
                    manager4 = null;
                  }
                  Message.obtain(DownloadManager.getStateHandler(manager4), 15).sendToTarget();
                  return true;
                }
              case 11:
                {
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 5 % seed == 0) {
                    text10 = "";
                  } else {
                    text10 = TextCodec.StringDecoder.decode("", 103);
                  }
                  int step20;
                  if (Integer.parseInt("0") != 0) {
                    step20 = 13;
                  } else {
                    text10 = TextCodec.StringDecoder.decode(text10, 2805);
                    step20 = 14;
                  }
                  DownloadManager manager4;
                  if (step20 != 0) {
                    LogUtil.logDebug(text10);
                    manager4 = DownloadManager.this;
                  } else {
                    manager4 = null;
                  }
                  notifyMessage = DownloadManager.getCurrentItem(manager4).progress.intValue() == 2
                      ? MessageNotifier.Message.ERROR_1107_MANUAL : MessageNotifier.Message.ERROR_1107;
                  int seed1 = TextCodec.StringDecoder.key();
                  triggerError = NotificationTriggerError.Terminal.formatMessage(TextCodec.StringDecoder.decode(seed1 * 5 % seed1 == 0 ? ""
                      : TextCodec.StringDecoder.decode("", 70), -33));
                  retryable = true;
                  description = null;
                  handler1 = null;
                  break notifyBlock;
                }
              case 12:
                {
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 3 % seed == 0) {
                    text10 = "";
                  } else {
                    text10 = TextCodec.StringDecoder.decode("", 12);
                  }
                  LogUtil.logDebug(Integer.parseInt("0") == 0 ? TextCodec.StringDecoder.decode(text10, 4) : text10);
                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                      ? MessageNotifier.Message.TERMINAL_FAILURE_MANUAL : MessageNotifier.Message.TERMINAL_FAILURE;
                  int seed1 = TextCodec.StringDecoder.key();
                  triggerError = NotificationTriggerError.Terminal.formatMessage(TextCodec.StringDecoder.decode(seed1 * 4 % seed1 == 0 ? ""
                      : MessageStrings.StringDecoder.decode(58, ""), 4));
                  retryable = true;
                  description = null;
                  handler1 = null;
                  break notifyBlock;
                }
              case 13:
                {
                  int seed = TextCodec.StringDecoder.key();
                  LogUtil.logDebug(TextCodec.StringDecoder.decode(seed * 4 % seed == 0 ? ""
                      : TextCodec.StringDecoder.decode("", 40), -14));
                  retryable = true;
                  description = null;
                  handler1 = null;
                  break notifyBlock;
                }
              case 14:
                {
                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                      ? MessageNotifier.Message.SERVER_ERROR_MANUAL : MessageNotifier.Message.SERVER_ERROR;
                  int seed = TextCodec.StringDecoder.key();
                  LogUtil.logDebug(TextCodec.StringDecoder.decode(seed * 4 % seed != 0
                      ? TextCodec.StringDecoder.decode("", 97)
                      : "", 1435));
                  retryable = true;
                  description = null;
                  handler1 = null;
                  break notifyBlock;
                }
              case 15:
                {
                  notifyMessage = DownloadManager.getCurrentItem(DownloadManager.this).progress.intValue() == 2
                      ? MessageNotifier.Message.OTHER_ERROR_MANUAL : MessageNotifier.Message.OTHER_ERROR;
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 4 % seed != 0) {
                    text10 = TextCodec.StringDecoder.decode("", 123);
                  } else {
                    text10 = "";
                  }
                  int step20;
                  if (Integer.parseInt("0") != 0) {
                    step20 = 9;
                  } else {
                    text10 = TextCodec.StringDecoder.decode(text10, 153);
                    step20 = 6;
                  }
                  int seed1;
                  if (step20 != 0) {
                    LogUtil.logDebug(text10);
                    seed1 = TextCodec.StringDecoder.key();
                  } else {
                    seed1 = 1;
                  }
                  triggerError = NotificationTriggerError.SOther.formatMessage(TextCodec.StringDecoder.decode(seed1 * 3 % seed1 == 0 ? ""
                      : TextCodec.StringDecoder.decode("", 101), 52));
                  retryable = true;
                  description = null;
                  handler1 = null;
                  break notifyBlock;
                }
              case 16:
                {
                  int seed = TextCodec.StringDecoder.key();
                  String text10;
                  if (seed * 5 % seed == 0) {
                    text10 = "";
                  } else {
                    text10 = TextCodec.StringDecoder.decode("", 31);
                  }
                  int step20;
                  if (Integer.parseInt("0") != 0) {
                    step20 = 5;
                  } else {
                    text10 = TextCodec.StringDecoder.decode(text10, -67);
                    step20 = 3;
                  }
                  int seed1;
                  if (step20 != 0) {
                    triggerError = NotificationTriggerError.SOther.formatMessage(text10);
                    seed1 = TextCodec.StringDecoder.key();
                  } else {
                    seed1 = 1;
                    triggerError = null;
                  }
                  LogUtil.logDebug(TextCodec.StringDecoder.decode(seed1 * 5 % seed1 != 0
                      ? TextCodec.StringDecoder.decode("", 103)
                      : "",
                      94));
                  retryable = true;
                  description = null;
                  handler1 = null;
                  break notifyBlock;
                }
              default:
                {
                  int seed = TextCodec.StringDecoder.key();
                  LogUtil.logDebug(TextCodec.StringDecoder.decode(seed * 2 % seed != 0 ? TextCodec.StringDecoder.decode("", 74)
                      : "", 215));
                  retryable = true;
                  description = null;
                  handler1 = null;
                  break notifyBlock;
                }
            }
            retryable = true;
            description = null;
          }
          if (DownloadManager.getCurrentItem(DownloadManager.this) == null) {
            int seed = TextCodec.StringDecoder.key();
            LogUtil.logVerbose(TextCodec.StringDecoder.decode(seed * 2 % seed == 0 ? ""
                : MessageStrings.StringDecoder.decode(41, ""), -34));
            return false;
          }
          MessageParam param = new MessageParam(DownloadManager.getCurrentItem(DownloadManager.this));
          String text10;
          int step20;
          if (Integer.parseInt("0") != 0) {
            text10 = "0";
            param = null;
            step20 = 12;
          } else {
            MessageParam.setProgress(param, 2);
            text10 = "0";
            step20 = 9;
          }
          if (step20 != 0) {
            MessageParam.setPriority(param, 8);
            text10 = "0";
            step20 = 0;
          } else {
            step20 += 7;
          }
          if (Integer.parseInt(text10) != 0) {
            step20 += 12;
          } else {
            param.setDescription(description);
            step20 += 11;
            text10 = "0";
          }
          int step21;
          if (step20 != 0) {
            param.setMessage(triggerError);
            text10 = "0";
            step21 = 0;
          } else {
            step21 = step20 + 13;
          }
          if (Integer.parseInt(text10) != 0) {
            step21 += 9;
            spare = text10;
          } else {
            DownloadManager.dispatchMessageParamFor(DownloadManager.this, param, 2, notifyMessage, true, retryable);
            step21 += 2;
          }
          DownloadManager manager4;
          if (step21 != 0) {
            manager4 = DownloadManager.this;
          } else {
            manager4 = null;
            flag = spare;
          }
          if (Integer.parseInt(flag) == 0) {
            DownloadManager.updateRoamingFor(manager4, false);
            handler1 = this;
          }
          DownloadManager.releaseDownloaderFor(handler1.getOuterManager());
          DownloadManager.onNetworkAvailable(DownloadManager.this);
        }
      }
      return true;
    }

    /**
     * Handles download message for the next item in queue list.
     *
     * @param message
     * @return boolean
     */
    private boolean handleNextQueuedItem(Message message) {
      DownloadItem item = DownloadManager.getQueueManager(DownloadManager.this).findNextItem();
      String flag = "0";
      if (item == null) {
        int key;
        int key1;
        int key2;
        if (Integer.parseInt("0") != 0) {
          key = 1;
          key1 = 1;
          key2 = 1;
        } else {
          key = MessageStrings.StringDecoder.key();
          key2 = 169;
          key1 = key;
        }
        LogUtil.logFatal(MessageStrings.StringDecoder.decode(key2, key * 3 % key1 == 0 ? "" : MessageStrings.StringDecoder.decode(45, "")));
        return true;
      }
      if (DownloadManager.getRequestCompleteListener(DownloadManager.this) != null) {
        DownloadManager.getRequestCompleteListener(DownloadManager.this).onRequestComplete();
      }
      StringBuilder builder = new StringBuilder();
      int step;
      int shift;
      if (Integer.parseInt("0") != 0) {
        step = 6;
        shift = 1;
      } else {
        shift = 46;
        step = 12;
      }
      int seed;
      int factor;
      int divisor;
      if (step != 0) {
        seed = MessageStrings.StringDecoder.key();
        factor = 4;
        divisor = seed;
      } else {
        seed = 1;
        divisor = 1;
        factor = 1;
      }
      String text1 = MessageStrings.StringDecoder.decode(shift,
          seed * factor % divisor == 0 ? "" : TextCodec.StringDecoder.decode("", 88));
      int step4;
      String guard;
      if (Integer.parseInt("0") != 0) {
        step4 = 7;
        guard = "0";
      } else {
        builder.append(text1);
        text1 = item.url;
        guard = "0";
        step4 = 2;
      }
      if (step4 != 0) {
        LogUtil.logFatal(builder.append(text1).toString());
      } else {
        flag = guard;
      }
      Message.obtain(Integer.parseInt(flag) != 0 ? null : DownloadManager.getStateHandler(DownloadManager.this), 2).sendToTarget();
      return true;
    }

		/**
		 * Picks the next queued item and checks whether the current network lets its
		 * download start; notifies and stops when it does not.
		 *
		 * @param msg the triggering message
		 * @return always true
		 */
		private boolean handleDownloadMessage(Message msg) {
			LogUtil.enter();
			StringBuilder builder = new StringBuilder();
			String guard = "0";
			int parsed = Integer.parseInt("0");
			int notifyStep = 4;
			int headerSeed;
			int headerModulus;
			int headerFactor;
			if (parsed != 0) {
				headerSeed = 1;
				headerModulus = 1;
				headerFactor = 1;
			} else {
				headerSeed = StringDecoder.seed();
				headerModulus = headerSeed;
				headerFactor = 4;
			}
			String arg1Label;
			if (headerSeed * headerFactor % headerModulus != 0) {
				arg1Label = StringScrambler.decode(43, "");
			} else {
				arg1Label = "";
			}
			int parsedAgain = Integer.parseInt("0");
			String spareGuard = "0";
			String arg1Guard;
			int arg1Step;
			if (parsedAgain != 0) {
				arg1Guard = "0";
				arg1Step = 7;
			} else {
				arg1Label = StringDecoder.decode(arg1Label, -81);
				arg1Step = 6;
				arg1Guard = "0";
			}
			int arg1;
			if (arg1Step != 0) {
				builder.append(arg1Label);
				arg1 = msg.arg1;
				arg1Guard = "0";
			} else {
				arg1 = 1;
			}
			int arg2Seed;
			if (Integer.parseInt(arg1Guard) != 0) {
				arg2Seed = 1;
			} else {
				builder.append(arg1);
				arg2Seed = StringDecoder.seed();
				arg1 = arg2Seed;
			}
			int pauseStep = 2;
			String arg2Label;
			if (arg2Seed * 2 % arg1 == 0) {
				arg2Label = "";
			} else {
				arg2Label = StringScrambler.decode(17, "");
			}
			String arg2Guard;
			int arg2Step;
			if (Integer.parseInt("0") != 0) {
				arg2Guard = "0";
				arg2Step = 4;
			} else {
				arg2Label = StringDecoder.decode(arg2Label, 45);
				arg2Guard = "0";
				arg2Step = 2;
			}
			int arg2;
			if (arg2Step != 0) {
				builder.append(arg2Label);
				arg2 = msg.arg2;
				arg2Guard = "0";
			} else {
				arg2 = 1;
			}
			if (Integer.parseInt(arg2Guard) == 0) {
				LogUtil.debug(builder.append(arg2).toString());
			}
			if (DownloadManager.isRetrying(DownloadManager.this)) {
				int seed = StringDecoder.seed();
				LogUtil.exitWith(StringDecoder.decode(seed * 4 % seed == 0 ? ""
						: StringScrambler.decode(30, ""), 5));
				return true;
			}
			String contextGuard;
			int contextStep;
			DownloadStateHandler handler;
			if (Integer.parseInt("0") != 0) {
				contextGuard = "0";
				contextStep = 13;
				handler = null;
			} else {
				handler = this;
				contextStep = 5;
				contextGuard = "0";
			}
			int idleStep = 7;
			int flow = 0;
			Context context;
			int connectStep;
			if (contextStep != 0) {
				context = DownloadManager.getContext(handler.getOuter());
				contextGuard = "0";
				connectStep = 0;
			} else {
				connectStep = contextStep + 6;
				context = null;
			}
			int connectLogStep;
			boolean connected;
			StringBuilder connectedBuilder;
			if (Integer.parseInt(contextGuard) != 0) {
				connectLogStep = connectStep + 4;
				connected = true;
				connectedBuilder = null;
			} else {
				connected = Utils.isConnected(context, 0);
				connectedBuilder = new StringBuilder();
				connectLogStep = connectStep + 10;
			}
			int logFactor = 3;
			int connectedSeed;
			int connectedFactor;
			int connectedModulus;
			if (connectLogStep != 0) {
				connectedSeed = StringDecoder.seed();
				connectedFactor = 3;
				connectedModulus = connectedSeed;
			} else {
				connectedSeed = 1;
				connectedModulus = 1;
				connectedFactor = 1;
			}
			String connectedLabel;
			if (connectedSeed * connectedFactor % connectedModulus == 0) {
				connectedLabel = "";
			} else {
				connectedLabel = StringDecoder.decode("", 67);
			}
			String connectedGuard;
			int connectedStep;
			if (Integer.parseInt("0") != 0) {
				connectedGuard = "0";
				connectedStep = 6;
			} else {
				connectedLabel = StringDecoder.decode(connectedLabel, 323);
				connectedGuard = "0";
				connectedStep = 2;
			}
			boolean connectedValue;
			if (connectedStep != 0) {
				connectedBuilder.append(connectedLabel);
				connectedValue = connected;
				connectedGuard = "0";
			} else {
				connectedValue = true;
			}
			if (Integer.parseInt(connectedGuard) == 0) {
				LogUtil.debug(connectedBuilder.append(connectedValue).toString());
			}
			Downloader downloader = DownloadManager.getDownloader(DownloadManager.this);
			int wifiStep = 9;
			DownloadItem nextItem;
			if (downloader != null && DownloadManager.getLastCheckTime(DownloadManager.this) != -1L) {
				StringBuilder activeBuilder = new StringBuilder();
				int activeSeed;
				int activeModulus;
				int activeFactor;
				if (Integer.parseInt("0") != 0) {
					activeSeed = 1;
					activeModulus = 1;
					activeFactor = 1;
				} else {
					activeSeed = StringDecoder.seed();
					activeFactor = 3;
					activeModulus = activeSeed;
				}
				String activeLabel;
				if (activeSeed * activeFactor % activeModulus == 0) {
					activeLabel = "";
				} else {
					activeLabel = StringScrambler.decode(9, "");
				}
				String activeGuard;
				int activeStep;
				if (Integer.parseInt("0") != 0) {
					activeGuard = "0";
					activeStep = 8;
				} else {
					activeLabel = StringDecoder.decode(activeLabel, 4);
					activeGuard = "0";
					activeStep = 10;
				}
				DownloadManager manager;
				if (activeStep != 0) {
					activeBuilder.append(activeLabel);
					manager = DownloadManager.this;
					activeGuard = "0";
					activeStep = 0;
				} else {
					activeStep += 6;
					manager = null;
				}
				if (Integer.parseInt(activeGuard) != 0) {
					activeStep += 7;
				} else {
					activeBuilder.append(DownloadManager.getDownloader(manager).getKey());
					activeStep += 9;
					activeGuard = "0";
				}
				DownloadStateHandler logHandler;
				if (activeStep != 0) {
					LogUtil.debug(activeBuilder.toString());
					logHandler = this;
					activeGuard = "0";
					activeStep = 0;
				} else {
					activeStep += 10;
					logHandler = null;
				}
				DownloadQueueManager queueManager;
				DownloadStateHandler urlHandler;
				if (Integer.parseInt(activeGuard) != 0) {
					activeStep += 8;
					queueManager = null;
					urlHandler = null;
				} else {
					queueManager = DownloadManager.getQueueManager(logHandler.getOuter());
					activeStep += 15;
					urlHandler = this;
				}
				nextItem = queueManager.findItem(CommonUtil.normalizeUrl(activeStep != 0
						? DownloadManager.getDownloader(urlHandler.getOuter()).getKey() : null));
			} else {
				int seed = StringDecoder.seed();
				String label;
				if (seed * 2 % seed != 0) {
					label = StringDecoder.decode("", 109);
				} else {
					label = "";
				}
				LogUtil.debug(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 615) : label);
				nextItem = DownloadManager.getQueueManager(DownloadManager.this).findNextItem();
			}
			int checkStep = 14;
			int retryStep = 11;
			int timeoutStep = 12;
			if (nextItem == null) {
				if (DownloadManager.getDownloadState(DownloadManager.this) == 1
						|| !CommonUtil.isWifiConnected(DownloadManager.getContext(DownloadManager.this))) {
					int seed = StringDecoder.seed();
					String label;
					if (seed * 2 % seed != 0) {
						label = StringDecoder.decode("", 2);
					} else {
						label = "";
					}
					int step;
					if (Integer.parseInt("0") != 0) {
						step = 8;
					} else {
						label = StringDecoder.decode(label, 5);
						step = 2;
					}
					DownloadManager manager;
					if (step != 0) {
						LogUtil.debug(label);
						manager = DownloadManager.this;
					} else {
						manager = null;
					}
					DownloadItem firstItem = DownloadManager.getQueueManager(manager).findFirstItem();
					if (firstItem != null && !DownloadManager.isPaused(DownloadManager.this)) {
						StringBuilder itemBuilder = new StringBuilder();
						int itemSeed;
						int itemModulus;
						int itemFactor;
						if (Integer.parseInt("0") != 0) {
							itemSeed = 1;
							itemModulus = 1;
							itemFactor = 1;
						} else {
							itemSeed = StringDecoder.seed();
							itemFactor = 5;
							itemModulus = itemSeed;
						}
						String urlLabel;
						if (itemSeed * itemFactor % itemModulus != 0) {
							urlLabel = StringDecoder.decode("", 18);
						} else {
							urlLabel = "";
						}
						String itemGuard;
						int urlStep;
						if (Integer.parseInt("0") != 0) {
							itemGuard = "0";
							urlStep = 12;
						} else {
							urlLabel = StringDecoder.decode(urlLabel, 455);
							itemGuard = "0";
							urlStep = 10;
						}
						if (urlStep != 0) {
							itemBuilder.append(urlLabel);
							urlLabel = firstItem.url;
							itemGuard = "0";
						}
						int prioritySeed;
						if (Integer.parseInt(itemGuard) != 0) {
							prioritySeed = 1;
						} else {
							itemBuilder.append(urlLabel);
							prioritySeed = StringDecoder.seed();
						}
						String priorityLabel;
						if (prioritySeed * 5 % prioritySeed != 0) {
							priorityLabel = StringScrambler.decode(17, "");
						} else {
							priorityLabel = "";
						}
						String priorityGuard;
						if (Integer.parseInt("0") != 0) {
							priorityGuard = "0";
						} else {
							priorityLabel = StringDecoder.decode(priorityLabel, 3);
							priorityGuard = "0";
							retryStep = 13;
						}
						Integer priority;
						if (retryStep != 0) {
							itemBuilder.append(priorityLabel);
							priority = firstItem.priority;
							priorityGuard = "0";
						} else {
							priority = null;
						}
						int errorSeed;
						if (Integer.parseInt(priorityGuard) != 0) {
							errorSeed = 1;
						} else {
							itemBuilder.append(priority);
							errorSeed = StringDecoder.seed();
						}
						String errorLabel;
						if (errorSeed * 2 % errorSeed != 0) {
							errorLabel = StringScrambler.decode(85,
									"");
						} else {
							errorLabel = "";
						}
						String errorGuard;
						if (Integer.parseInt("0") != 0) {
							errorGuard = "0";
						} else {
							errorLabel = StringDecoder.decode(errorLabel, -38);
							errorGuard = "0";
							timeoutStep = 13;
						}
						Integer errorCode;
						if (timeoutStep != 0) {
							itemBuilder.append(errorLabel);
							errorCode = firstItem.errorCode;
							errorGuard = "0";
						} else {
							errorCode = null;
						}
						int stateSeed;
						if (Integer.parseInt(errorGuard) != 0) {
							stateSeed = 1;
						} else {
							itemBuilder.append(errorCode);
							stateSeed = StringDecoder.seed();
						}
						String stateLabel;
						if (stateSeed * 2 % stateSeed == 0) {
							stateLabel = "";
						} else {
							stateLabel = StringDecoder.decode("", 66);
						}
						String stateGuard;
						int stateStep;
						if (Integer.parseInt("0") != 0) {
							stateGuard = "0";
							stateStep = 13;
						} else {
							stateLabel = StringDecoder.decode(stateLabel, 9);
							stateGuard = "0";
							stateStep = 6;
						}
						Integer state;
						int notifyFlow;
						if (stateStep != 0) {
							itemBuilder.append(stateLabel);
							state = firstItem.state;
							stateGuard = "0";
							notifyFlow = 0;
						} else {
							notifyFlow = stateStep + 4;
							state = null;
						}
						if (Integer.parseInt(stateGuard) != 0) {
							notifyFlow += 14;
							spareGuard = stateGuard;
						} else {
							LogUtil.debug(itemBuilder.append(state).toString());
							notifyFlow += 15;
						}
						DownloadStateHandler notifyHandler;
						String url;
						if (notifyFlow != 0) {
							url = firstItem.url;
							notifyHandler = this;
							spareGuard = "0";
							notifyFlow = 0;
						} else {
							notifyFlow += 10;
							notifyHandler = null;
							url = null;
						}
						int priorityValue;
						if (Integer.parseInt(spareGuard) != 0) {
							notifyFlow += 10;
							priorityValue = 1;
						} else {
							priorityValue = firstItem.priority;
							notifyFlow += 4;
						}
						Integer stateValue;
						int progress;
						if (notifyFlow != 0) {
							stateValue = firstItem.state;
							progress = 0;
						} else {
							progress = 1;
							stateValue = null;
						}
						notifyHandler.notifyListeners(url, priorityValue, progress, progress, stateValue);
						if (!DownloadManager.hasUnfinishedWorkFor(DownloadManager.this)) {
							int finishSeed = StringDecoder.seed();
							String finishLabel;
							if (finishSeed * 3 % finishSeed != 0) {
								finishLabel = StringDecoder.decode("", 81);
							} else {
								finishLabel = "";
							}
							if (Integer.parseInt("0") != 0) {
								notifyStep = 10;
							} else {
								finishLabel = StringDecoder.decode(finishLabel, -10);
							}
							DownloadManager finishManager;
							if (notifyStep != 0) {
								LogUtil.debug(finishLabel);
								finishManager = DownloadManager.this;
							} else {
								finishManager = null;
							}
							Message.obtain(DownloadManager.getStateHandler(finishManager), 17).sendToTarget();
						}
					} else {
						StringBuilder pausedBuilder = new StringBuilder();
						int pausedSeed;
						int pausedModulus;
						int pausedFactor;
						if (Integer.parseInt("0") != 0) {
							pausedSeed = 1;
							pausedModulus = 1;
							pausedFactor = 1;
						} else {
							pausedSeed = StringDecoder.seed();
							pausedFactor = 4;
							pausedModulus = pausedSeed;
						}
						String pausedLabel;
						if (pausedSeed * pausedFactor % pausedModulus == 0) {
							pausedLabel = "";
						} else {
							pausedLabel = StringScrambler.decode(5, "");
						}
						if (Integer.parseInt("0") != 0) {
							spareGuard = "0";
							pauseStep = 8;
						} else {
							pausedLabel = StringDecoder.decode(pausedLabel, -27);
						}
						DownloadManager pausedManager;
						if (pauseStep != 0) {
							pausedBuilder.append(pausedLabel);
							pausedManager = DownloadManager.this;
							spareGuard = "0";
						} else {
							pausedManager = null;
						}
						LogUtil.debug(Integer.parseInt(spareGuard) != 0 ? null
								: pausedBuilder.append(DownloadManager.isPaused(pausedManager)).toString());
						DownloadManager.setPaused(DownloadManager.this, false);
					}
				}
				int seed = StringDecoder.seed();
				String label;
				if (seed * 2 % seed == 0) {
					label = "";
				} else {
					label = StringDecoder.decode("", 95);
				}
				LogUtil.exitWith(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 345) : label);
				return true;
			}
			if (DownloadManager.getDownloader(DownloadManager.this) != null
					&& !DownloadManager.getDownloader(DownloadManager.this).getKey().equals(nextItem.url)) {
				int seed = StringDecoder.seed();
				String label;
				if (seed * 5 % seed != 0) {
					label = StringDecoder.decode("", 34);
				} else {
					label = "";
				}
				LogUtil.warn(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, -8) : label);
				LogUtil.exit();
				return true;
			}
			if (DownloadManager.getQueueManager(DownloadManager.this).deleteItem(nextItem.url, true)) {
				int seed = StringDecoder.seed();
				String label;
				if (seed * 2 % seed == 0) {
					label = "";
				} else {
					label = StringDecoder.decode("", 43);
				}
				int step;
				if (Integer.parseInt("0") != 0) {
					spareGuard = "0";
					step = 4;
				} else {
					label = StringDecoder.decode(label, 32);
					step = 15;
				}
				DownloadManager manager;
				if (step != 0) {
					LogUtil.info(label);
					manager = DownloadManager.this;
				} else {
					flow = step + 15;
					guard = spareGuard;
					manager = null;
				}
				Message started;
				if (Integer.parseInt(guard) != 0) {
					flow += 15;
					started = null;
				} else {
					started = Message.obtain(DownloadManager.getStateHandler(manager), 2);
					flow += 10;
				}
				DownloadManager progressManager;
				if (flow != 0) {
					started.sendToTarget();
					progressManager = DownloadManager.this;
				} else {
					progressManager = null;
				}
				DownloadManager.updateItemProgressFor(progressManager, nextItem, 1, true);
				LogUtil.exit();
				return true;
			}
			MessageParam param = DownloadManager.createMessageParam(DownloadManager.this, nextItem, 1, 2);
			if (param == null) {
				int seed = StringDecoder.seed();
				String label;
				if (seed * 3 % seed == 0) {
					label = "";
				} else {
					label = StringScrambler.decode(108, "");
				}
				LogUtil.exitWith(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 1081) : label);
				return true;
			}
			if (!CommonUtil.isNetworkConnected(DownloadManager.getContext(DownloadManager.this))) {
				MessageNotifier.Message message = nextItem.progress.intValue() == 2
						? MessageNotifier.Message.OFFLINE_VOICE_RESUME
						: MessageNotifier.Message.OFFLINEVOICE;
				int seed = StringDecoder.seed();
				String label;
				if (seed * 5 % seed == 0) {
					label = "";
				} else {
					label = StringScrambler.decode(44, "");
				}
				String offlineGuard;
				if (Integer.parseInt("0") != 0) {
					offlineGuard = "0";
				} else {
					label = StringDecoder.decode(label, 113);
					offlineGuard = "0";
					checkStep = 7;
				}
				if (checkStep != 0) {
					param.setMessage(NotificationTriggerError.Terminal.describe(label));
					offlineGuard = "0";
					checkStep = 0;
				} else {
					checkStep += 8;
				}
				if (Integer.parseInt(offlineGuard) != 0) {
					checkStep += 11;
					spareGuard = offlineGuard;
				} else {
					DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
					checkStep += 7;
				}
				DownloadManager manager;
				int step;
				if (checkStep != 0) {
					manager = DownloadManager.this;
					step = 0;
				} else {
					step = checkStep + 9;
					guard = spareGuard;
					manager = null;
				}
				DownloadStateHandler releaseHandler;
				if (Integer.parseInt(guard) != 0) {
					step += 13;
					releaseHandler = null;
				} else {
					DownloadManager.updateRoamingFor(manager, false);
					step += 5;
					releaseHandler = this;
				}
				if (step != 0) {
					DownloadManager.releaseDownloaderFor(releaseHandler.getOuter());
					releaseHandler = this;
				}
				DownloadManager.onNetworkAvailable(releaseHandler.getOuter());
				LogUtil.exit();
				return true;
			}
			if (!CommonUtil.isWifiConnected(DownloadManager.getContext(DownloadManager.this))) {
				if (CommonUtil.isRoaming(DownloadManager.getContext(DownloadManager.this))) {
					MessageNotifier.Message message = nextItem.progress.intValue() == 2
							? MessageNotifier.Message.DOMESTIC_ROAMING_RESUME
							: MessageNotifier.Message.DOMESTIC_ROAMING;
					int seed = StringDecoder.seed();
					String label;
					if (seed * 5 % seed == 0) {
						label = "";
					} else {
						label = StringDecoder.decode("", 102);
					}
					String stopGuard;
					int step;
					if (Integer.parseInt("0") != 0) {
						stopGuard = "0";
						step = 13;
					} else {
						label = StringDecoder.decode(label, 19);
						stopGuard = "0";
						step = 15;
					}
					String reason;
					if (step != 0) {
						reason = NotificationTriggerError.Terminal.describe(label);
						MessageParam.setNotifyType(param, 2);
						stopGuard = "0";
						step = 0;
					} else {
						step += 12;
						reason = null;
					}
					if (Integer.parseInt(stopGuard) != 0) {
						step += 5;
					} else {
						MessageParam.setErrorKind(param, 8);
						step += 15;
						stopGuard = "0";
					}
					if (step != 0) {
						param.setMessage(reason);
						stopGuard = "0";
						step = 0;
					} else {
						step += 6;
					}
					if (Integer.parseInt(stopGuard) != 0) {
						step += 14;
						spareGuard = stopGuard;
					} else {
						DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
						step += 2;
					}
					DownloadManager manager;
					if (step != 0) {
						manager = DownloadManager.this;
						step = 0;
					} else {
						step += 7;
						guard = spareGuard;
						manager = null;
					}
					DownloadStateHandler releaseHandler;
					if (Integer.parseInt(guard) != 0) {
						step += 7;
						releaseHandler = null;
					} else {
						DownloadManager.updateRoamingFor(manager, false);
						step += 5;
						releaseHandler = this;
					}
					if (step != 0) {
						DownloadManager.releaseDownloaderFor(releaseHandler.getOuter());
						releaseHandler = this;
					}
					DownloadManager.onNetworkAvailable(releaseHandler.getOuter());
					LogUtil.exit();
					return true;
				}
				if (connected && !CommonUtil.isMobileDownloadAllowed(DownloadManager.getContext(DownloadManager.this))) {
					int seed = StringDecoder.seed();
					String label;
					if (seed * 3 % seed == 0) {
						label = "";
					} else {
						label = StringDecoder.decode("", 35);
					}
					LogUtil.debug(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 66) : label);
					MessageNotifier.Message message = nextItem.progress.intValue() == 2
							? MessageNotifier.Message.LTE_RESUME
							: MessageNotifier.Message.LTE;
					int reasonSeed = StringDecoder.seed();
					String reasonLabel;
					if (reasonSeed * 5 % reasonSeed == 0) {
						reasonLabel = "";
					} else {
						reasonLabel = StringDecoder.decode("", 2);
					}
					String stopGuard;
					int step;
					if (Integer.parseInt("0") != 0) {
						stopGuard = "0";
						step = 15;
					} else {
						reasonLabel = StringDecoder.decode(reasonLabel, 1003);
						stopGuard = "0";
						step = 13;
					}
					String reason;
					if (step != 0) {
						reason = NotificationTriggerError.Terminal.describe(reasonLabel);
						MessageParam.setNotifyType(param, 2);
						stopGuard = "0";
						step = 0;
					} else {
						step += 7;
						reason = null;
					}
					if (Integer.parseInt(stopGuard) != 0) {
						step += 8;
					} else {
						MessageParam.setErrorKind(param, 8);
						step += 4;
						stopGuard = "0";
					}
					if (step != 0) {
						param.setMessage(reason);
						stopGuard = "0";
						step = 0;
					} else {
						step += 13;
					}
					if (Integer.parseInt(stopGuard) != 0) {
						step += 12;
						spareGuard = stopGuard;
					} else {
						DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
						step += 13;
					}
					DownloadManager manager;
					if (step != 0) {
						manager = DownloadManager.this;
						step = 0;
					} else {
						step += 15;
						guard = spareGuard;
						manager = null;
					}
					DownloadStateHandler releaseHandler;
					if (Integer.parseInt(guard) != 0) {
						step += 10;
						releaseHandler = null;
					} else {
						DownloadManager.updateRoamingFor(manager, false);
						step += 3;
						releaseHandler = this;
					}
					if (step != 0) {
						DownloadManager.releaseDownloaderFor(releaseHandler.getOuter());
						releaseHandler = this;
					}
					DownloadManager.onNetworkAvailable(releaseHandler.getOuter());
					LogUtil.exit();
					return true;
				}
				if (CommonUtil.isDataSaverEnabled(DownloadManager.getContext(DownloadManager.this))
						&& !CommonUtil.isDataSaverExempt(DownloadManager.getContext(DownloadManager.this))) {
					MessageNotifier.Message message = nextItem.progress.intValue() == 2
							? MessageNotifier.Message.PAYMENT_SUBMISSION_RESUME
							: MessageNotifier.Message.PAYMENT_SUBMISSION;
					int seed = StringDecoder.seed();
					String label;
					if (seed * 2 % seed == 0) {
						label = "";
					} else {
						label = StringDecoder.decode("", 124);
					}
					String stopGuard;
					int step;
					if (Integer.parseInt("0") != 0) {
						stopGuard = "0";
						step = 13;
					} else {
						label = StringDecoder.decode(label, 65);
						stopGuard = "0";
						step = 10;
					}
					String reason;
					if (step != 0) {
						reason = NotificationTriggerError.Terminal.describe(label);
						MessageParam.setNotifyType(param, 2);
						stopGuard = "0";
						step = 0;
					} else {
						step += 4;
						reason = null;
					}
					if (Integer.parseInt(stopGuard) != 0) {
						step += 8;
					} else {
						MessageParam.setErrorKind(param, 8);
						step += 10;
						stopGuard = "0";
					}
					if (step != 0) {
						param.setMessage(reason);
						stopGuard = "0";
						step = 0;
					} else {
						step += 13;
					}
					if (Integer.parseInt(stopGuard) != 0) {
						step += 15;
						spareGuard = stopGuard;
					} else {
						DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
						step += 5;
					}
					DownloadManager manager;
					if (step != 0) {
						manager = DownloadManager.this;
						step = 0;
					} else {
						step += 11;
						guard = spareGuard;
						manager = null;
					}
					DownloadStateHandler releaseHandler;
					if (Integer.parseInt(guard) != 0) {
						step += 8;
						releaseHandler = null;
					} else {
						DownloadManager.updateRoamingFor(manager, false);
						step += 8;
						releaseHandler = this;
					}
					if (step != 0) {
						DownloadManager.releaseDownloaderFor(releaseHandler.getOuter());
						releaseHandler = this;
					}
					DownloadManager.onNetworkAvailable(releaseHandler.getOuter());
					LogUtil.exit();
					return true;
				}
				if (nextItem.priority.intValue() == 4096
						&& DcmApplicationManagerSettings.getAutoUpdateState(DownloadManager.getContext(DownloadManager.this))
						== 2) {
					int seed = StringDecoder.seed();
					String label;
					if (seed * 2 % seed == 0) {
						label = "";
					} else {
						label = StringScrambler.decode(60,
								"");
					}
					LogUtil.info(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 671) : label);
					MessageNotifier.Message message = nextItem.progress.intValue() == 2
							? MessageNotifier.Message.PAYMENT_SUBMISSION_RESUME
							: MessageNotifier.Message.PAYMENT_SUBMISSION;
					int reasonSeed = StringDecoder.seed();
					String reasonLabel;
					if (reasonSeed * 3 % reasonSeed != 0) {
						reasonLabel = StringScrambler.decode(77, "");
					} else {
						reasonLabel = "";
					}
					int labelStep;
					String stopGuard;
					if (Integer.parseInt("0") != 0) {
						stopGuard = "0";
						labelStep = 4;
					} else {
						reasonLabel = StringDecoder.decode(reasonLabel, 1155);
						stopGuard = "0";
						labelStep = 2;
					}
					String reason;
					int typeStep;
					if (labelStep != 0) {
						reason = NotificationTriggerError.Terminal.describe(reasonLabel);
						MessageParam.setNotifyType(param, 2);
						stopGuard = "0";
						typeStep = 0;
					} else {
						typeStep = labelStep + 9;
						reason = null;
					}
					int step;
					if (Integer.parseInt(stopGuard) != 0) {
						step = typeStep + 9;
					} else {
						MessageParam.setErrorKind(param, 8);
						step = typeStep + 9;
						stopGuard = "0";
					}
					if (step != 0) {
						param.setMessage(reason);
						stopGuard = "0";
						step = 0;
					} else {
						step += 10;
					}
					if (Integer.parseInt(stopGuard) != 0) {
						step += 8;
						spareGuard = stopGuard;
					} else {
						DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
						step += 10;
					}
					DownloadManager manager;
					if (step != 0) {
						manager = DownloadManager.this;
						step = 0;
					} else {
						step += 4;
						guard = spareGuard;
						manager = null;
					}
					DownloadStateHandler releaseHandler;
					if (Integer.parseInt(guard) != 0) {
						step += 4;
						releaseHandler = null;
					} else {
						DownloadManager.updateRoamingFor(manager, false);
						step += 11;
						releaseHandler = this;
					}
					if (step != 0) {
						DownloadManager.releaseDownloaderFor(releaseHandler.getOuter());
						releaseHandler = this;
					}
					DownloadManager.onNetworkAvailable(releaseHandler.getOuter());
					LogUtil.exit();
					return true;
				}
				if (nextItem.retryCount.intValue() == 1) {
					MessageNotifier.Message message = nextItem.progress.intValue() == 2
							? MessageNotifier.Message.TEMPORARY_FAIL_RESUME
							: MessageNotifier.Message.TEMPORARY_FAIL;
					String retryGuard;
					if (Integer.parseInt("0") != 0) {
						retryGuard = "0";
						retryStep = 7;
					} else {
						DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
						retryGuard = "0";
					}
					DownloadManager manager;
					if (retryStep != 0) {
						manager = DownloadManager.this;
						retryGuard = "0";
						retryStep = 0;
					} else {
						retryStep += 8;
						manager = null;
					}
					DownloadStateHandler releaseHandler;
					if (Integer.parseInt(retryGuard) != 0) {
						retryStep += 5;
						spareGuard = retryGuard;
						releaseHandler = null;
					} else {
						DownloadManager.updateRoamingFor(manager, false);
						retryStep += 9;
						releaseHandler = this;
					}
					if (retryStep != 0) {
						DownloadManager.releaseDownloaderFor(releaseHandler.getOuter());
						releaseHandler = this;
						spareGuard = "0";
					} else {
						flow = retryStep + 4;
					}
					StringBuilder retryBuilder;
					if (Integer.parseInt(spareGuard) != 0) {
						flow += 4;
						retryBuilder = null;
					} else {
						DownloadManager.onNetworkAvailable(releaseHandler.getOuter());
						retryBuilder = new StringBuilder();
						flow += 2;
					}
					int retrySeed;
					int retryModulus;
					if (flow != 0) {
						retrySeed = StringDecoder.seed();
						retryModulus = retrySeed;
					} else {
						retrySeed = 1;
						retryModulus = 1;
						logFactor = 1;
					}
					String retryLabel;
					if (retrySeed * logFactor % retryModulus == 0) {
						retryLabel = "";
					} else {
						retryLabel = StringDecoder.decode("", 109);
					}
					int pathStep;
					if (Integer.parseInt("0") != 0) {
						pathStep = 12;
					} else {
						retryLabel = StringDecoder.decode(retryLabel, 5);
						pathStep = 7;
					}
					if (pathStep != 0) {
						retryBuilder.append(retryLabel);
						retryLabel = nextItem.path;
					}
					LogUtil.exitWith(retryBuilder.append(retryLabel).toString());
					return true;
				}
			}
			int paramSeed = StringDecoder.seed();
			String paramLabel;
			if (paramSeed * 2 % paramSeed == 0) {
				paramLabel = "";
			} else {
				paramLabel = StringDecoder.decode("", 122);
			}
			LogUtil.info(Integer.parseInt("0") == 0 ? StringDecoder.decode(paramLabel, 897) : paramLabel);
			if (CommonUtil.isMobileConnected(DownloadManager.getContext(DownloadManager.this))) {
				long elapsedRealtime = SystemClock.elapsedRealtime();
				int elapsedStep;
				if (Integer.parseInt("0") != 0) {
					elapsedStep = 5;
				} else {
					elapsedRealtime -= DownloadManager.getLastCheckTime(DownloadManager.this);
					elapsedStep = 11;
				}
				DownloadManager timeManager;
				if (elapsedStep != 0) {
					timeManager = DownloadManager.this;
				} else {
					elapsedRealtime = 0L;
					timeManager = null;
				}
				if (DownloadManager.getLastCheckTime(timeManager) == -1L) {
					int firstSeed;
					int firstModulus;
					int firstFactor;
					if (Integer.parseInt("0") != 0) {
						firstSeed = 1;
						firstModulus = 1;
						firstFactor = 1;
					} else {
						firstSeed = StringDecoder.seed();
						firstModulus = firstSeed;
						firstFactor = 2;
					}
					LogUtil.info(StringDecoder.decode(firstSeed * firstFactor % firstModulus != 0
							? StringDecoder.decode("",
							72) : "", 6));
				} else {
					if (15000L <= elapsedRealtime) {
						int seed = StringDecoder.seed();
						String label;
						if (seed * 3 % seed == 0) {
							label = "";
						} else {
							label = StringScrambler.decode(49, "");
						}
						LogUtil.info(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 3) : label);
						MessageNotifier.Message message = nextItem.progress.intValue() == 2
								? MessageNotifier.Message.RESUME
								: MessageNotifier.Message.UNFINISHED;
						int reasonSeed = StringDecoder.seed();
						String reasonLabel;
						if (reasonSeed * 2 % reasonSeed == 0) {
							reasonLabel = "";
						} else {
							reasonLabel = StringDecoder.decode("",
									1);
						}
						String reason = NotificationTriggerError.Terminal.describe(Integer.parseInt("0") == 0
								? StringDecoder.decode(reasonLabel, 3)
								: reasonLabel);
						MessageParam.setNotifyType(param, 2);
						if (Integer.parseInt("0") == 0) {
							MessageParam.setErrorKind(param, 8);
						}
						param.setMessage(reason);
						int dispatchStep;
						if (Integer.parseInt("0") != 0) {
							spareGuard = "0";
							dispatchStep = 15;
						} else {
							DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
							dispatchStep = 6;
						}
						DownloadManager manager;
						int releaseStep;
						if (dispatchStep != 0) {
							manager = DownloadManager.this;
							releaseStep = 0;
						} else {
							releaseStep = dispatchStep + 9;
							guard = spareGuard;
							manager = null;
						}
						DownloadStateHandler releaseHandler;
						if (Integer.parseInt(guard) != 0) {
							releaseStep += 11;
							releaseHandler = null;
						} else {
							DownloadManager.updateRoamingFor(manager, false);
							releaseStep += 11;
							releaseHandler = this;
						}
						if (releaseStep != 0) {
							DownloadManager.releaseDownloaderFor(releaseHandler.getOuter());
							releaseHandler = this;
						}
						DownloadManager.onNetworkAvailable(releaseHandler.getOuter());
						LogUtil.exit();
						return true;
					}
					if (15000L > elapsedRealtime && DownloadManager.this.checkNetworkChange(nextItem.priority)
							|| msg.arg1 == 1) {
						DownloadStateHandler resumeHandler;
						int resumeStep;
						if (Integer.parseInt("0") != 0) {
							resumeHandler = null;
							resumeStep = 8;
						} else {
							resumeHandler = this;
							resumeStep = 13;
						}
						int seed;
						if (resumeStep != 0) {
							DownloadManager.onNetworkAvailable(resumeHandler.getOuter());
							seed = StringDecoder.seed();
						} else {
							seed = 1;
						}
						LogUtil.info(StringDecoder.decode(seed * 4 % seed == 0
								? "" : StringDecoder.decode("", 25), 84));
					} else {
						if (nextItem.priority.intValue() == 4096
								&& DcmApplicationManagerSettings.getAutoUpdateState(DownloadManager.getContext(DownloadManager.this))
								== 2 && CommonUtil.isMobileConnected(DownloadManager.getContext(DownloadManager.this))
								&& !CommonUtil.isWifiConnected(DownloadManager.getContext(DownloadManager.this))) {
							int seed = StringDecoder.seed();
							String label;
							if (seed * 2 % seed != 0) {
								label = StringScrambler.decode(109, "");
							} else {
								label = "";
							}
							int autoStep;
							if (Integer.parseInt("0") != 0) {
								autoStep = 12;
							} else {
								label = StringDecoder.decode(label, 41);
								autoStep = 14;
							}
							int cancelSeed;
							if (autoStep != 0) {
								LogUtil.info(label);
								cancelSeed = StringDecoder.seed();
							} else {
								cancelSeed = 1;
							}
							String cancelLabel;
							if (cancelSeed * 4 % cancelSeed != 0) {
								cancelLabel = StringScrambler.decode(84, "");
							} else {
								cancelLabel = "";
							}
							int cancelStep;
							if (Integer.parseInt("0") != 0) {
								spareGuard = "0";
								cancelStep = 4;
							} else {
								cancelLabel = StringDecoder.decode(cancelLabel, -47);
								cancelStep = 12;
							}
							DownloadManager manager;
							int releaseStep;
							if (cancelStep != 0) {
								LogUtil.debug(cancelLabel);
								manager = DownloadManager.this;
								releaseStep = 0;
							} else {
								releaseStep = cancelStep + 9;
								guard = spareGuard;
								manager = null;
							}
							if (Integer.parseInt(guard) != 0) {
								releaseStep += 10;
							} else {
								DownloadManager.updateRoamingFor(manager, false);
								releaseStep += 2;
							}
							if (releaseStep != 0) {
								DownloadManager.releaseDownloaderFor(DownloadManager.this);
							}
							DownloadManager.onNetworkAvailable(DownloadManager.this);
							LogUtil.exit();
							return true;
						}
						DownloadStateHandler resumeHandler;
						if (Integer.parseInt("0") != 0) {
							resumeHandler = null;
						} else {
							resumeHandler = this;
							idleStep = 3;
						}
						int seed;
						if (idleStep != 0) {
							DownloadManager.onNetworkAvailable(resumeHandler.getOuter());
							seed = StringDecoder.seed();
						} else {
							seed = 1;
						}
						LogUtil.info(StringDecoder.decode(seed * 4 % seed != 0
								? StringDecoder.decode("", 74)
								: "", 105));
					}
				}
				int startSeed = StringDecoder.seed();
				String startLabel;
				if (startSeed * 5 % startSeed != 0) {
					startLabel = StringScrambler.decode(51, "");
				} else {
					startLabel = "";
				}
				int startStep;
				if (Integer.parseInt("0") != 0) {
					startStep = 6;
				} else {
					startLabel = StringDecoder.decode(startLabel, 3);
					startStep = 5;
				}
				if (startStep != 0) {
					LogUtil.info(startLabel);
				}
				String networkLabel;
				if (CommonUtil.isWifiConnected(DownloadManager.getContext(DownloadManager.this))) {
					DownloadManager wifiManager = DownloadManager.this;
					if (Integer.parseInt("0") != 0) {
						wifiStep = 4;
					} else {
						CommonUtil.setWifiDownload(DownloadManager.getContext(wifiManager), true);
					}
					int networkSeed;
					int networkModulus;
					if (wifiStep != 0) {
						networkSeed = StringDecoder.seed();
						networkModulus = networkSeed;
					} else {
						networkSeed = 1;
						networkModulus = 1;
						pauseStep = 1;
					}
					networkLabel = StringDecoder.decode(networkSeed * pauseStep % networkModulus != 0
							? StringScrambler.decode(35, "") : "", 28);
				} else {
					DownloadManager mobileManager = DownloadManager.this;
					int mobileStep;
					if (Integer.parseInt("0") != 0) {
						mobileStep = 15;
					} else {
						CommonUtil.setWifiDownload(DownloadManager.getContext(mobileManager), false);
						mobileStep = 10;
					}
					int networkSeed;
					int networkModulus;
					int networkFactor;
					if (mobileStep != 0) {
						networkSeed = StringDecoder.seed();
						networkModulus = networkSeed;
						networkFactor = 4;
					} else {
						networkSeed = 1;
						networkModulus = 1;
						networkFactor = 1;
					}
					networkLabel = StringDecoder.decode(networkSeed * networkFactor % networkModulus == 0
							? "" : StringScrambler.decode(93, ""), 1107);
				}
				StringBuilder networkBuilder = new StringBuilder();
				int typeSeed;
				int typeModulus;
				int typeFactor;
				if (Integer.parseInt("0") != 0) {
					typeSeed = 1;
					typeModulus = 1;
					typeFactor = 1;
				} else {
					typeSeed = StringDecoder.seed();
					typeFactor = 5;
					typeModulus = typeSeed;
				}
				String typeLabel;
				if (typeSeed * typeFactor % typeModulus != 0) {
					typeLabel = StringScrambler.decode(99, "");
				} else {
					typeLabel = "";
				}
				String typeGuard;
				int typeStep;
				if (Integer.parseInt("0") != 0) {
					typeGuard = "0";
					typeStep = 15;
				} else {
					typeLabel = StringDecoder.decode(typeLabel, 473);
					typeGuard = "0";
					typeStep = 3;
				}
				if (typeStep != 0) {
					networkBuilder.append(typeLabel);
					networkBuilder.append(networkLabel);
					typeGuard = "0";
				}
				String downloadLabel;
				if (Integer.parseInt(typeGuard) != 0) {
					downloadLabel = null;
				} else {
					LogUtil.debug(networkBuilder.toString());
					downloadLabel = "";
				}
				Integer priority = nextItem.priority;
				int priorityValue;
				if (priority == null) {
					priorityValue = -1;
				} else {
					priorityValue = priority;
				}
				String key = nextItem.key;
				priorityCheck: {
					if (priorityValue != 1 && priorityValue != 16) {
						if (priorityValue == 256) {
							int seed = StringDecoder.seed();
							downloadLabel = StringDecoder.decode(seed * 2 % seed != 0
									? StringScrambler.decode(19, "") : "", 6);
							break priorityCheck;
						}
						if (priorityValue == 272) {
							StringBuilder keyBuilder = new StringBuilder();
							int keySeed;
							int keyModulus;
							int keyFactor;
							if (Integer.parseInt("0") != 0) {
								keySeed = 1;
								keyModulus = 1;
								keyFactor = 1;
							} else {
								keySeed = StringDecoder.seed();
								keyFactor = 5;
								keyModulus = keySeed;
							}
							String keyLabel;
							if (keySeed * keyFactor % keyModulus != 0) {
								keyLabel = StringDecoder.decode("", 29);
							} else {
								keyLabel = "";
							}
							String keyGuard;
							int keyStep;
							if (Integer.parseInt("0") != 0) {
								keyGuard = "0";
								keyStep = 4;
							} else {
								keyLabel = StringDecoder.decode(keyLabel, 1739);
								keyGuard = "0";
								keyStep = 12;
							}
							if (keyStep != 0) {
								keyBuilder.append(keyLabel);
								keyBuilder.append(key);
								keyGuard = "0";
							}
							int updateSeed;
							int updateModulus;
							int updateFactor;
							if (Integer.parseInt(keyGuard) != 0) {
								updateSeed = 1;
								updateModulus = 1;
								updateFactor = 1;
							} else {
								updateSeed = StringDecoder.seed();
								updateModulus = updateSeed;
								updateFactor = 3;
							}
							String updateLabel;
							if (updateSeed * updateFactor % updateModulus == 0) {
								updateLabel = "";
							} else {
								updateLabel = StringDecoder.decode("", 86);
							}
							int updateStep;
							if (Integer.parseInt("0") != 0) {
								updateStep = 10;
							} else {
								updateLabel = StringDecoder.decode(updateLabel, -9);
								updateStep = 6;
							}
							Integer updateType;
							if (updateStep != 0) {
								keyBuilder.append(updateLabel);
								updateType = nextItem.type;
							} else {
								updateType = null;
							}
							LogUtil.info(keyBuilder.append(updateType).toString());
							break priorityCheck;
						}
						if (priorityValue != 512 && priorityValue != 4096) {
							break priorityCheck;
						}
					}
					DownloadProgress.getInstance().clearProgress(key);
					int progressStep;
					StringBuilder keyBuilder;
					if (Integer.parseInt("0") != 0) {
						progressStep = 5;
						keyBuilder = null;
					} else {
						keyBuilder = new StringBuilder();
						progressStep = 4;
					}
					int keySeed;
					int keyModulus;
					int keyFactor;
					if (progressStep != 0) {
						keySeed = StringDecoder.seed();
						keyModulus = keySeed;
						keyFactor = 4;
					} else {
						keySeed = 1;
						keyModulus = 1;
						keyFactor = 1;
					}
					String keyLabel;
					if (keySeed * keyFactor % keyModulus == 0) {
						keyLabel = "";
					} else {
						keyLabel = StringScrambler.decode(10, "");
					}
					String keyGuard;
					int keyStep;
					if (Integer.parseInt("0") != 0) {
						keyGuard = "0";
						keyStep = 11;
					} else {
						keyLabel = StringDecoder.decode(keyLabel, 6);
						keyGuard = "0";
						keyStep = 6;
					}
					if (keyStep != 0) {
						keyBuilder.append(keyLabel);
						keyBuilder.append(key);
						keyGuard = "0";
					}
					int updateSeed;
					int updateModulus;
					int updateFactor;
					if (Integer.parseInt(keyGuard) != 0) {
						updateSeed = 1;
						updateModulus = 1;
						updateFactor = 1;
					} else {
						updateSeed = StringDecoder.seed();
						updateModulus = updateSeed;
						updateFactor = 3;
					}
					String updateLabel;
					if (updateSeed * updateFactor % updateModulus != 0) {
						updateLabel = StringDecoder.decode("", 60);
					} else {
						updateLabel = "";
					}
					String updateGuard;
					int updateStep;
					if (Integer.parseInt("0") != 0) {
						updateGuard = "0";
						updateStep = 10;
					} else {
						updateLabel = StringDecoder.decode(updateLabel, 1333);
						updateGuard = "0";
						updateStep = 4;
					}
					Integer updateType;
					if (updateStep != 0) {
						keyBuilder.append(updateLabel);
						updateType = nextItem.type;
						updateGuard = "0";
					} else {
						updateType = null;
					}
					if (Integer.parseInt(updateGuard) == 0) {
						LogUtil.info(keyBuilder.append(updateType).toString());
					}
					if (nextItem.type.intValue() == 1 && DownloadManager.getUpdatingItem(DownloadManager.this) != null) {
						nextItem.id.equals(DownloadManager.getUpdatingItem(DownloadManager.this).id);
					}
				}
				DownloadManager.startDownloadFor(DownloadManager.this, nextItem, downloadLabel);
				if (Build.VERSION.SDK_INT >= 34) {
					DownloadManager keepAliveManager = DownloadManager.this;
					String timerGuard;
					int timerStep;
					if (Integer.parseInt("0") != 0) {
						timerGuard = "0";
						timerStep = 15;
					} else {
						DownloadManager.getStateHandler(keepAliveManager).removeMessages(18);
						timerGuard = "0";
						timerStep = 12;
					}
					DownloadManager keepAliveTarget;
					boolean keepAlive;
					if (timerStep != 0) {
						keepAliveTarget = DownloadManager.this;
						timerGuard = "0";
						keepAlive = true;
						timerStep = 0;
					} else {
						timerStep += 13;
						keepAlive = false;
						keepAliveTarget = null;
					}
					if (Integer.parseInt(timerGuard) != 0) {
						timerStep += 5;
					} else {
						DownloadManager.setKeepAlive(keepAliveTarget, keepAlive);
						keepAliveTarget = DownloadManager.this;
						timerStep += 15;
						timerGuard = "0";
					}
					Message startTimer;
					if (timerStep != 0) {
						startTimer = Message.obtain(DownloadManager.getStateHandler(keepAliveTarget), 18);
						timerGuard = "0";
						timerStep = 0;
					} else {
						timerStep += 6;
						startTimer = null;
					}
					DownloadManager timeoutManager;
					if (Integer.parseInt(timerGuard) != 0) {
						timerStep += 6;
						timeoutManager = null;
					} else {
						startTimer.sendToTarget();
						timeoutManager = DownloadManager.this;
						timerStep += 15;
						timerGuard = "0";
					}
					if (timerStep != 0) {
						DownloadManager.getStateHandler(timeoutManager).removeMessages(19);
						timerGuard = "0";
						timerStep = 0;
					} else {
						timerStep += 4;
					}
					Handler timerHandler;
					if (Integer.parseInt(timerGuard) != 0) {
						timerStep += 10;
						timerHandler = null;
					} else {
						timerHandler = DownloadManager.getStateHandler(DownloadManager.this);
						timerStep += 11;
						timerGuard = "0";
					}
					Message timeoutMessage;
					if (timerStep != 0) {
						timeoutMessage = timerHandler.obtainMessage(19);
						timerGuard = "0";
					} else {
						timeoutMessage = null;
					}
					(Integer.parseInt(timerGuard) != 0 ? null : DownloadManager.getStateHandler(DownloadManager.this))
							.sendMessageDelayed(timeoutMessage, 1200000L);
				}
				CustomEvent event = new EventUpdateStart(nextItem.path, nextItem.key, nextItem.versionName,
						DownloadManager.describeErrorCode(DownloadManager.this, nextItem.errorCode), networkLabel);
				String eventGuard;
				int eventStep;
				Context eventContext;
				if (Integer.parseInt("0") != 0) {
					eventGuard = "0";
					eventStep = 12;
					eventContext = null;
				} else {
					eventContext = DownloadManager.getContext(DownloadManager.this);
					eventGuard = "0";
					eventStep = 14;
				}
				int attempt;
				if (eventStep != 0) {
					event.send(eventContext);
					attempt = nextItem.getCurrentSize();
					eventGuard = "0";
					eventStep = 0;
				} else {
					eventStep += 4;
					attempt = 1;
				}
				StringBuilder sizeBuilder;
				if (Integer.parseInt(eventGuard) != 0) {
					eventStep += 15;
					attempt = 1;
					sizeBuilder = null;
				} else {
					sizeBuilder = new StringBuilder();
					eventStep += 5;
				}
				int sizeSeed;
				int sizeModulus;
				if (eventStep != 0) {
					sizeSeed = StringDecoder.seed();
					sizeModulus = sizeSeed;
				} else {
					sizeSeed = 1;
					sizeModulus = 1;
					logFactor = 1;
				}
				String sizeLabel;
				if (sizeSeed * logFactor % sizeModulus == 0) {
					sizeLabel = "";
				} else {
					sizeLabel = StringDecoder.decode("", 27);
				}
				int sizeStep;
				if (Integer.parseInt("0") != 0) {
					spareGuard = "0";
					sizeStep = 12;
				} else {
					sizeLabel = StringDecoder.decode(sizeLabel, 525);
					sizeStep = 13;
				}
				if (sizeStep != 0) {
					sizeBuilder.append(sizeLabel);
					sizeBuilder.append(attempt);
				} else {
					flow = sizeStep + 15;
					guard = spareGuard;
				}
				DownloadStateHandler notifyHandler;
				if (Integer.parseInt(guard) != 0) {
					flow += 11;
					notifyHandler = null;
				} else {
					LogUtil.debug(sizeBuilder.toString());
					flow += 6;
					notifyHandler = this;
				}
				String url;
				Integer itemPriority;
				if (flow != 0) {
					url = nextItem.url;
					itemPriority = nextItem.priority;
				} else {
					itemPriority = null;
					url = null;
				}
				notifyHandler.notifyListeners(url, itemPriority, 1, attempt, 2);
				int endSeed = StringDecoder.seed();
				LogUtil.exitWith(StringDecoder.decode(endSeed * 4 % endSeed == 0 ? "" : StringScrambler.decode(15, ""), 6));
				return true;
			}
			int resumeSeed = StringDecoder.seed();
			String resumeLabel;
			if (resumeSeed * 5 % resumeSeed == 0) {
				resumeLabel = "";
			} else {
				resumeLabel = StringDecoder.decode("", 38);
			}
			LogUtil.info(Integer.parseInt("0") == 0 ? StringDecoder.decode(resumeLabel, 9) : resumeLabel);
			MessageNotifier.Message message = nextItem.progress.intValue() == 2
					? MessageNotifier.Message.RESUME
					: MessageNotifier.Message.UNFINISHED;
			int reasonSeed = StringDecoder.seed();
			String reasonLabel;
			if (reasonSeed * 5 % reasonSeed != 0) {
				reasonLabel = StringDecoder.decode("", 13);
			} else {
				reasonLabel = "";
			}
			String reasonGuard;
			if (Integer.parseInt("0") != 0) {
				reasonGuard = "0";
			} else {
				reasonLabel = StringDecoder.decode(reasonLabel, 146);
				timeoutStep = 5;
				reasonGuard = "0";
			}
			String reason;
			if (timeoutStep != 0) {
				reason = NotificationTriggerError.Terminal.describe(reasonLabel);
				reasonGuard = "0";
				timeoutStep = 0;
			} else {
				timeoutStep += 5;
				reason = null;
			}
			if (Integer.parseInt(reasonGuard) != 0) {
				timeoutStep += 7;
			} else {
				MessageParam.setNotifyType(param, 2);
				timeoutStep += 4;
				reasonGuard = "0";
			}
			if (timeoutStep != 0) {
				MessageParam.setErrorKind(param, 8);
				reasonGuard = "0";
				timeoutStep = 0;
			} else {
				timeoutStep += 13;
			}
			if (Integer.parseInt(reasonGuard) != 0) {
				timeoutStep += 11;
			} else {
				param.setMessage(reason);
				timeoutStep += 5;
				reasonGuard = "0";
			}
			if (timeoutStep != 0) {
				DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
				reasonGuard = "0";
				timeoutStep = 0;
			} else {
				timeoutStep += 4;
			}
			DownloadManager manager;
			if (Integer.parseInt(reasonGuard) != 0) {
				timeoutStep += 15;
				spareGuard = reasonGuard;
				manager = null;
			} else {
				manager = DownloadManager.this;
				timeoutStep += 10;
			}
			DownloadStateHandler releaseHandler;
			if (timeoutStep != 0) {
				DownloadManager.updateRoamingFor(manager, false);
				releaseHandler = this;
			} else {
				guard = spareGuard;
				releaseHandler = null;
			}
			if (Integer.parseInt(guard) == 0) {
				DownloadManager.releaseDownloaderFor(releaseHandler.getOuter());
				releaseHandler = this;
			}
			DownloadManager.onNetworkAvailable(releaseHandler.getOuter());
			LogUtil.exit();
			return true;
		}

        private boolean handleDownloadResult(final Message message) {
            LogUtil.enterMethod();
            // The finished item is read from the manager's pending slot before that slot is
            // cleared below; a null item here would fail at the first field access.
            final DownloadItem item = getPendingItem2(DownloadManager.this);
            //Delete download task from database
            getQueueManager(DownloadManager.this).deleteFromDatabase(item.key);
            // The next-item slot is cleared before the status is reported, so the state message
            // sent below never sees a stale item.
            setNextItem(DownloadManager.this, null);

            // item.status holds the download status code
            switch (item.priority) {
                // Status 256 is the only code reported to DownloadProgress with false; 1, 16, 272,
                // 512 and 4096 report true, and any other code leaves progress untouched.
                case 256:
                    DownloadProgress.getInstance().updateStatus(item.key, false);
                    break;

                case 1:
                case 16:
                case 272:
                case 512:
                    DownloadProgress.getInstance().updateStatus(item.key, true);
                    break;

                // Status 4096 also removes the package from the auto update info, and the update
                // run is finished only once that count reaches zero or below.
                case 4096:
                    DownloadProgress.getInstance().updateStatus(item.key, true);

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
            sendMessageDownloadState(item.packageName, item.priority, 4, 4, 0);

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
                    new EventUpdateComplete(item.contentUrl,
                            item.key,
                            item.versionName,
                            getMessageForCode(DownloadManager.this, item.errorCode),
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


        private boolean handleDownloadRequest2(Message msg) {
            LogUtil.enterMethod();
            DownloadItem activeItem = getPendingItem2(DownloadManager.this);
            String downloadItemKey = null;
            if (activeItem != null) {
                LogUtil.logFatal(strings.StringDecoder.decode("", 3));
                notifyPendingUpdateFor(DownloadManager.this);
                LogUtil.exitMethod();
                return true;
            }
            if (getLastItem(DownloadManager.this) != null) {
                downloadItemKey = getLastItem(DownloadManager.this).key;
            }
            LogUtil.logFatal(strings.StringDecoder.decode("", 6) + downloadItemKey);
            DownloadItem downloadItem = getQueueManager(DownloadManager.this).findItemByUrl(downloadItemKey);
            if (downloadItem == null) {
                //try to download an item but cannot find it in queue!
                LogUtil.logFatal(strings.StringDecoder.decode("", -34));
                LogUtil.exitMethod();
                return true;
            }
            boolean deleted = getQueueManager(DownloadManager.this).deleteItem(downloadItem.url, true);
            if (deleted) {
                LogUtil.logFatal(strings.StringDecoder.decode("", 1599));
                notifyPendingUpdateFor(DownloadManager.this);
                Message.obtain(getStateHandler(DownloadManager.this), 6).sendToTarget();
                updateItemProgressFor(DownloadManager.this, downloadItem, 3, true);
                LogUtil.exitMethod();
                return true;
            }
            MessageParam messageParam = createMessageParam(DownloadManager.this, downloadItem, 3, 6);
            if (messageParam == null) {
                LogUtil.logVerbose(strings.StringDecoder.decode("", 6));
                notifyPendingUpdateFor(DownloadManager.this);
                LogUtil.exitMethod();
                return false;
            }

            String fileName = getInstallManager(DownloadManager.this).getLabel(downloadItem.fileName);
            LogUtil.logFatal(strings.StringDecoder.decode("", 214));
            setNextItem(DownloadManager.this, downloadItem);
            if (checkDownloadState(fileName, downloadItem) != true) {
                getPendingItem2(DownloadManager.this).setStatus(4);
                LogUtil.logFatal(strings.StringDecoder.decode("", 66));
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
                    LogUtil.logVerbose(strings.StringDecoder.decode("", 6));
                    setNextItem(DownloadManager.this, null);
                    messageParam = new MessageParam(downloadItem);
                    messageParam.setLabel(fileName);
                    MessageParam.setProgress(messageParam, 3);
                    MessageParam.setPriority(messageParam, 9);
                    MessageNotifier.Message msg2 = MessageNotifier.Message.INSTALL_NOT_STARTED;
                    String errorMessage = strings.StringDecoder.decode("", 4);
                    messageParam.setMessage(NotificationTriggerError.SOther.formatMessage(errorMessage));
                    dispatchMessageParam(DownloadManager.this, messageParam, 6, msg2, true);
                    notifyPendingUpdateFor(DownloadManager.this);
                    LogUtil.exitMethod();
                    return true;
                } else if (install != 0) {
                    LogUtil.logVerbose(strings.StringDecoder.decode("", 84));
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
                    erroMsg = strings.StringDecoder.decode("", 1045);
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
                LogUtil.logFatal(strings.StringDecoder.decode("", 77) + fileName + strings.StringDecoder.decode("", 6) + downloadItem.path);
            }
            LogUtil.logTrace(strings.StringDecoder.decode("", 1813));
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

		private boolean processDownloadMessage(Message aMsg) {
			StringBuilder builder = new StringBuilder();
			int guard = Integer.parseInt("0");
			int roamingKey = 8;
			int multiplier = 3;
			int step;
			int key;
			if (guard != 0) {
				step = 8;
				key = 1;
			} else {
				step = 4;
				key = 3;
			}
			int queuedKey = 5;
			int seed;
			int divisor;
			int factor;
			if (step != 0) {
				seed = StringPool.Decoder.nextKey();
				divisor = seed;
				factor = 5;
			} else {
				seed = 1;
				divisor = 1;
				factor = 1;
			}
			String countPrefix = StringPool.Decoder.decode(key,
					seed * factor % divisor != 0
					? StringMask.Decoder.decode("", 82) : "");
			int guard1 = Integer.parseInt("0");
			String digits = "0";
			DownloadManager owner = null;
			int step1;
			String digits1;
			DownloadManager manager1;
			if (guard1 != 0) {
				step1 = 14;
				digits1 = "0";
				manager1 = null;
			} else {
				builder.append(countPrefix);
				manager1 = DownloadManager.this;
				digits1 = "0";
				step1 = 2;
			}
			String countLog;
			if (step1 != 0) {
				countLog = builder.append(DownloadManager.getActiveCount(manager1)).toString();
				digits1 = "0";
			} else {
				countLog = null;
			}
			DownloadManager manager2;
			if (Integer.parseInt(digits1) != 0) {
				manager2 = null;
			} else {
				LogUtil.logFatal(countLog);
				manager2 = DownloadManager.this;
			}
			DownloadItem activeDownload = DownloadManager.getActiveItem(manager2);
			if (DownloadManager.getCurrentItem(DownloadManager.this) == null && DownloadManager.getActiveItem(DownloadManager.this) == null) {
				if (DownloadManager.getActiveCount(DownloadManager.this) != 0) {
					return true;
				}
				DownloadManager.refreshStateFor(DownloadManager.this);
			} else {
				int notifyFlag = 0;
				if (activeDownload != null && DownloadManager.getActiveItem(DownloadManager.this).isSameKey(DownloadManager.getCurrentItem(DownloadManager.this))
						&& 1 <= DownloadManager.getActiveCount(DownloadManager.this)) {
					// The active item is the current one: report the interruption.
					int resumeSeed;
					int resumeDivisor;
					int resumeKey;
					if (Integer.parseInt("0") != 0) {
						resumeSeed = 1;
						resumeDivisor = 1;
						resumeKey = 1;
					} else {
						resumeSeed = StringPool.Decoder.nextKey();
						resumeKey = 6;
						resumeDivisor = resumeSeed;
					}
					String resumeLog = StringPool.Decoder.decode(resumeKey,
							resumeSeed * 3 % resumeDivisor == 0 ? ""
							: StringMask.Decoder.decode("", 3));
					int resumeStep;
					String resumeDigits;
					DownloadManager resumeManager;
					if (Integer.parseInt("0") != 0) {
						resumeStep = 7;
						resumeDigits = "0";
						resumeManager = null;
					} else {
						LogUtil.logFatal(resumeLog);
						resumeManager = DownloadManager.this;
						resumeDigits = "0";
						resumeStep = 8;
					}
					if (resumeStep != 0) {
						DownloadManager.onNetworkAvailable(resumeManager);
						resumeManager = DownloadManager.this;
						resumeStep = 0;
						resumeDigits = "0";
					} else {
						resumeStep += 10;
					}
					int paramStep;
					if (Integer.parseInt(resumeDigits) != 0) {
						paramStep = resumeStep + 4;
					} else {
						DownloadManager.updateRoamingFor(resumeManager, false);
						paramStep = resumeStep + 6;
						resumeDigits = "0";
					}
					MessageParam refNotification;
					int setterStep;
					if (paramStep != 0) {
						refNotification = new MessageParam(activeDownload);
						setterStep = 0;
						resumeDigits = "0";
					} else {
						setterStep = paramStep + 5;
						refNotification = null;
					}
					if (Integer.parseInt(resumeDigits) != 0) {
						setterStep += 10;
						refNotification = null;
					} else {
						MessageParam.setProgress(refNotification, 2);
						setterStep += 12;
					}
					if (setterStep != 0) {
						MessageParam.setPriority(refNotification, 8);
					}
					MessageNotifier.Message type = activeDownload.progress.intValue() == 2 ? MessageNotifier.Message.INSTALL_NETWORK_ERROR
							: MessageNotifier.Message.DOWNLOAD_NETWORK_ERROR;
					int terminalSeed;
					int terminalKey;
					if (Integer.parseInt("0") != 0) {
						terminalSeed = 1;
						terminalKey = 1;
					} else {
						terminalSeed = StringPool.Decoder.nextKey();
						terminalKey = 15;
					}
					String terminalId = StringPool.Decoder.decode(terminalKey, terminalSeed * 2 % terminalSeed != 0 ? StringPool.Decoder.decode(86, "") : "");
					String netDigits;
					String terminalMessage;
					DownloadStateHandler handler;
					int netStep;
					if (Integer.parseInt("0") != 0) {
						netStep = 8;
						netDigits = "0";
						terminalMessage = null;
						handler = null;
					} else {
						terminalMessage = NotificationTriggerError.Terminal.formatMessage(terminalId);
						handler = this;
						netStep = 4;
						netDigits = "0";
					}
					Context appContext;
					if (netStep != 0) {
						appContext = DownloadManager.getContext(handler.getOuter());
						netStep = 0;
						netDigits = "0";
					} else {
						netStep += 6;
						appContext = null;
					}
					boolean hasCellular;
					StringBuilder builder1;
					if (Integer.parseInt(netDigits) != 0) {
						netStep += 11;
						hasCellular = true;
						builder1 = null;
						digits = netDigits;
					} else {
						hasCellular = Utils.hasNetworkTransport(appContext, 0);
						builder1 = new StringBuilder();
						netStep += 2;
					}
					int transportKey;
					if (netStep != 0) {
						transportKey = 59;
						digits = "0";
					} else {
						transportKey = 1;
					}
					int transportSeed;
					if (Integer.parseInt(digits) != 0) {
						multiplier = 1;
						transportSeed = 1;
					} else {
						transportSeed = StringPool.Decoder.nextKey();
					}
					String transportLabel = StringPool.Decoder.decode(transportKey,
							transportSeed * multiplier % transportSeed == 0 ? "" : StringMask.Decoder.decode("", 94));
					if (Integer.parseInt("0") == 0) {
						builder1.append(transportLabel);
						builder1.append(hasCellular);
					}
					LogUtil.logInfo(builder1.toString());
					// Pick a specific error message when the service is not available.
					if (!CommonUtil.checkCarrierAllowed(DownloadManager.getContext(DownloadManager.this))) {
						if (CommonUtil.isAirplaneModeOn(DownloadManager.getContext(DownloadManager.this))) { // Check for Airplane Mode.
							type = activeDownload.progress.intValue() == 2 ? MessageNotifier.Message.INSTALL_AIRPLANE_MODE : MessageNotifier.Message.DOWNLOAD_AIRPLANE_MODE;
							int airplaneSeed;
							int airplaneKey;
							if (Integer.parseInt("0") != 0) {
								airplaneSeed = 1;
								airplaneKey = 1;
							} else {
								airplaneSeed = StringPool.Decoder.nextKey();
								airplaneKey = 185;
							}
							terminalMessage = NotificationTriggerError.Terminal.formatMessage(StringPool.Decoder.decode(airplaneKey,
									airplaneSeed * 5 % airplaneSeed != 0
									? StringMask.Decoder.decode("", 4) : ""));
						} else if (hasCellular && !CommonUtil.isMobileDataEnabled(DownloadManager.getContext(DownloadManager.this))) { // Check if Mobile Data is turned on.
							int dataSeed;
							int dataDivisor;
							int dataKey;
							if (Integer.parseInt("0") != 0) {
								dataSeed = 1;
								dataDivisor = 1;
								dataKey = 1;
							} else {
								dataSeed = StringPool.Decoder.nextKey();
								dataKey = 114;
								dataDivisor = dataSeed;
							}
							LogUtil.logInfo(StringPool.Decoder.decode(dataKey,
									dataSeed * 4 % dataDivisor == 0
									? ""
									: StringPool.Decoder.decode(116, "")));
							type = activeDownload.progress.intValue() == 2 ? MessageNotifier.Message.INSTALL_MOBILE_DATA_OFF : MessageNotifier.Message.DOWNLOAD_MOBILE_DATA_OFF;
							int dataMessageSeed;
							int dataMessageKey;
							if (Integer.parseInt("0") != 0) {
								dataMessageSeed = 1;
								dataMessageKey = 1;
							} else {
								dataMessageSeed = StringPool.Decoder.nextKey();
								dataMessageKey = 66;
							}
							terminalMessage = NotificationTriggerError.Terminal.formatMessage(StringPool.Decoder.decode(dataMessageKey,
									dataMessageSeed * 5 % dataMessageSeed == 0 ? "" : StringMask.Decoder.decode("", 70)));
						} else if (CommonUtil.isCellularNetworkConnected(DownloadManager.getContext(DownloadManager.this))
								&& !CommonUtil.isDataRoamingEnabled2(DownloadManager.getContext(DownloadManager.this))) { // Check if Data roaming is turned off.
							type = activeDownload.progress.intValue() == 2 ? MessageNotifier.Message.INSTALL_ROAMING_OFF : MessageNotifier.Message.DOWNLOAD_ROAMING_OFF;
							int roamingSeed;
							if (Integer.parseInt("0") != 0) {
								roamingSeed = 1;
								roamingKey = 1;
							} else {
								roamingSeed = StringPool.Decoder.nextKey();
							}
							terminalMessage = NotificationTriggerError.Terminal.formatMessage(StringPool.Decoder.decode(roamingKey,
									roamingSeed * 3 % roamingSeed == 0 ? "" : StringPool.Decoder.decode(45, "")));
						}
					}
					refNotification.setMessage(terminalMessage);
					DownloadManager.dispatchMessageParam(DownloadManager.this, refNotification, null, type, true);
				} else {
					if (activeDownload == null || !activeDownload.isSameKey(DownloadManager.getCurrentItem(DownloadManager.this))) {
						int switchSeed;
						int switchDivisor;
						int switchKey;
						if (Integer.parseInt("0") != 0) {
							switchSeed = 1;
							switchDivisor = 1;
							switchKey = 1;
						} else {
							switchSeed = StringPool.Decoder.nextKey();
							switchKey = 741;
							switchDivisor = switchSeed;
						}
						String switchLog = StringPool.Decoder.decode(switchKey,
								switchSeed * 2 % switchDivisor == 0 ? ""
								: StringMask.Decoder.decode("", 33));
						DownloadManager switchManager;
						if (Integer.parseInt("0") != 0) {
							switchManager = null;
						} else {
							LogUtil.logFatal(switchLog);
							switchManager = DownloadManager.this;
						}
						DownloadManager.onNetworkAvailable(switchManager);
						activeDownload = DownloadManager.getCurrentItem(DownloadManager.this);
					}
					// Notify listeners.
					String itemURL = activeDownload.url;
					int listenerStep;
					int itemType;
					if (Integer.parseInt("0") != 0) {
						listenerStep = 9;
						digits = "0";
						itemType = 1;
					} else {
						itemType = activeDownload.priority;
						listenerStep = 3;
					}
					int state;
					int detail;
					if (listenerStep != 0) {
						state = 6;
						digits = "0";
						notifyFlag = 1;
						detail = 2;
					} else {
						state = 0;
						detail = 1;
					}
					DownloadManager queueOwner;
					if (Integer.parseInt(digits) != 0) {
						queueOwner = null;
					} else {
						notifyListeners(itemURL, itemType, state, detail, notifyFlag);
						queueOwner = DownloadManager.this;
					}
					if (DownloadManager.getQueueManager(queueOwner).isQueued(activeDownload.url, true)) {
						int queuedSeed;
						int queuedDivisor;
						if (Integer.parseInt("0") != 0) {
							queuedSeed = 1;
							queuedDivisor = 1;
							queuedKey = 1;
						} else {
							queuedSeed = StringPool.Decoder.nextKey();
							queuedDivisor = queuedSeed;
						}
						String queuedLog = StringPool.Decoder.decode(queuedKey,
								queuedSeed * 3 % queuedDivisor != 0 ? StringMask.Decoder.decode("", 26)
								: "");
						if (Integer.parseInt("0") == 0) {
							LogUtil.logFatal(queuedLog);
							owner = DownloadManager.this;
						}
						DownloadManager.updateItemProgressFor(owner, activeDownload, 1, true);
						return true;
					}
					// No next item to process, so refresh.
					DownloadManager.refreshStateFor(DownloadManager.this);
				}
			}
			return true;
		}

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
                zero = "0";
            } else {
                CommonUtil.savePreferenceFlag(DownloadManager.getContext(settingsOwner), false);
                zero = "0";
                step = 15;
            }
            DownloadQueueManager dqManager;
            if (step != 0) {
                dqManager = DownloadManager.getQueueManager(DownloadManager.this);
                zero = "0";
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
                    notifyZero = "0";
                    notifyStep = 6;
                } else {
                    LogUtil.debug(stateLine.append(suffix).toString());
                    notifyZero = "0";
                    notifyStep = 15;
                }
                DownloadStateHandler targetHandler;
                if (notifyStep != 0) {
                    targetHandler = DownloadManager.getStateHandler(DownloadManager.this);
                    notifyStep = 0;
                    notifyZero = "0";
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
                    notifyZero = "0";
                }
                int type;
                int priorityValue;
                if (notifyStep != 0) {
                    priorityValue = priority;
                    type = callbackType;
                    notifyZero = "0";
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
                        paramZero = "0";
                        param = null;
                    } else {
                        param = DownloadManager.createMessageParam(DownloadManager.this, dItem, 1, 2);
                        paramZero = "0";
                        paramStep = 2;
                    }
                    if (paramStep != 0) {
                        param.setMessage(null);
                        paramZero = "0";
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
                        paramZero = "0";
                    }
                    DownloadManager roamingOwner;
                    if (paramStep != 0) {
                        roamingOwner = DownloadManager.this;
                        paramZero = "0";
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
            String zero = "0";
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
            String fallback = "0";
            String logZero;
            int step;
            if (prefixCheck != 0) {
                logZero = "0";
                step = 8;
            } else {
                prefix = LocalizedStrings.StringDecoder.decode(prefix, 7);
                step = 15;
                logZero = "0";
            }
            DownloadManager target = null;
            DownloadManager owner;
            if (step != 0) {
                builder.append(prefix);
                owner = DownloadManager.this;
                logZero = "0";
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
                    mapZero = "0";
                    mapStep = 8;
                } else {
                    logText = LocalizedStrings.StringDecoder.decode(logText, 6);
                    mapStep = 9;
                    mapZero = "0";
                }
                DownloadManager mapOwner;
                int queueStep;
                if (mapStep != 0) {
                    LogUtil.debug(logText);
                    mapOwner = DownloadManager.this;
                    mapZero = "0";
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
                    fallback = "0";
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
                                .onError(key, progress, dlstate, errorCode, detailCode, name, version);
                    }
                    index++;
                    continue;
                } catch (Throwable t) {
                    LogUtil.error(t);
                }
                break;
            }
        }

		/**
		 * 一定時間後に実行されるポーリングタスク.
		 */
class PollingTask
    implements Runnable
{
    final  DownloadManager.DownloadStateHandler handler;

    PollingTask()
    {
        this.handler = DownloadStateHandler.this;
    }

    /** Posts message 4 to the state handler, then releases the network receiver and the handler. */
    @Override
    public void run()
    {
        int seed = LocalizedStrings.StringDecoder.getKey();
        String text;
        if (seed * 4 % seed == 0)
        {
            text = "";
        }
        else
        {
            text = LocalizedStrings.StringDecoder.decode("", 18);
        }
        int count = 9;
        int phase;
        if (Integer.parseInt("0") != 0)
        {
            phase = 9;
        }
        else
        {
            text = LocalizedStrings.StringDecoder.decode(text, 3);
            phase = 6;
        }
        int what = 1;
        int secondSeed;
        if (phase != 0)
        {
            LogUtil.logNotice(text);
            secondSeed = LocalizedStrings.StringDecoder.getKey();
        }
        else
        {
            secondSeed = 1;
        }
        String secondText;
        if (secondSeed * 3 % secondSeed == 0)
        {
            secondText = "";
        }
        else
        {
            secondText = MessageStrings.StringDecoder.decode(17, "");
        }
        String receiverGuard = "0";
        String guard;
        int counter;
        if (Integer.parseInt("0") != 0)
        {
            guard = "0";
            counter = 9;
        }
        else
        {
            counter = 7;
            secondText = LocalizedStrings.StringDecoder.decode(secondText, 7);
            guard = "0";
        }
        int offset = 0;
        DownloadManager.DownloadStateHandler stateHandler;
        if (counter != 0)
        {
            LogUtil.logFatal(secondText);
            stateHandler = handler;
            guard = "0";
            counter = 0;
        }
        else
        {
            counter += 15;
            stateHandler = null;
        }
        if (Integer.parseInt(guard) != 0)
        {
            counter += 9;
        }
        else
        {
            stateHandler = DownloadManager.getStateHandler(stateHandler.manager);
            counter += 2;
            what = 4;
        }
        PollingTask task;
        if (counter != 0)
        {
            Message.obtain(stateHandler, what).sendToTarget();
            task = this;
        }
        else
        {
            task = null;
        }

        if (DownloadManager.getNetworkStateReceiver(task.handler.manager) != null)
        {
            DownloadManager.DownloadStateHandler current = handler;
            DownloadManager.NetworkStateReceiver receiver;
            if (Integer.parseInt("0") != 0)
            {
                receiverGuard = "0";
                receiver = null;
            }
            else
            {
                receiver = DownloadManager.getNetworkStateReceiver(current.manager);
                count = 11;
            }
            DownloadManager.DownloadStateHandler owner;
            if (count != 0)
            {
                receiver.setListener(null);
                owner = handler;
                receiverGuard = "0";
            }
            else
            {
                offset = count + 4;
                owner = null;
            }
            NetworkCallbackCompat compat;
            PollingTask source;
            if (Integer.parseInt(receiverGuard) != 0)
            {
                offset += 12;
                compat = null;
                source = null;
            }
            else
            {
                compat = DownloadManager.getNetworkCallback(owner.manager);
                offset += 3;
                source = this;
            }
            compat.unregisterNetworkCallback(offset != 0 ? DownloadManager.getNetworkStateReceiver(source.handler.manager) : null);
            DownloadManager.setNetworkStateReceiver(handler.manager, null);
        }

        if (DownloadManager.getHandler(handler.manager) != null)
        {
            DownloadManager.DownloadStateHandler current = handler;
            (Integer.parseInt("0") != 0 ? null : DownloadManager.getHandler(current.manager)).removeCallbacksAndMessages(null);
            DownloadManager.setHandler(handler.manager, null);
        }

        LogUtil.logTrace("");
    }
}

		/**
		 * ネットワーク状態の変化を受け取るリスナークラス.
		 */
class NetworkStateListener
    implements DownloadManager.NetworkStateReceiverListener
{
    final  DownloadManager.DownloadStateHandler handler;

    NetworkStateListener()
    {
        this.handler = DownloadStateHandler.this;
    }

    /** Posts message 4 to the state handler, then releases the network receiver and the handler. */
    @Override
    public void onNetworkChanged()
    {
        LogUtil.enterMethod();

        int step = 4;
        String guard;
        int phase;
        DownloadManager.DownloadStateHandler stateHandler;
        if (Integer.parseInt("0") != 0)
        {
            guard = "0";
            phase = 8;
            stateHandler = null;
        }
        else
        {
            stateHandler = DownloadManager.getStateHandler(handler.manager);
            guard = "0";
            phase = 4;
        }
        if (phase != 0)
        {
            Message.obtain(stateHandler, 4).sendToTarget();
            guard = "0";
        }
        int seed;
        int factor;
        int modulus;
        if (Integer.parseInt(guard) != 0)
        {
            seed = 1;
            factor = 1;
            modulus = 1;
        }
        else
        {
            seed = LocalizedStrings.StringDecoder.getKey();
            modulus = seed;
            factor = 4;
        }
        String text;
        if (seed * factor % modulus != 0)
        {
            text = MessageStrings.StringDecoder.decode(92, "");
        }
        else
        {
            text = "";
        }
        if (Integer.parseInt("0") != 0)
        {
            step = 11;
        }
        else
        {
            text = LocalizedStrings.StringDecoder.decode(text, 297);
        }
        NetworkStateListener listener;
        if (step != 0)
        {
            LogUtil.logInfo(text);
            listener = this;
        }
        else
        {
            listener = null;
        }

        if (DownloadManager.getNetworkStateReceiver(listener.handler.manager) != null)
        {
            DownloadManager.DownloadStateHandler current = handler;
            int count;
            String receiverGuard;
            DownloadManager.NetworkStateReceiver receiver;
            if (Integer.parseInt("0") != 0)
            {
                count = 13;
                receiverGuard = "0";
                receiver = null;
            }
            else
            {
                receiver = DownloadManager.getNetworkStateReceiver(current.manager);
                count = 7;
                receiverGuard = "0";
            }
            DownloadManager.DownloadStateHandler owner;
            int counter;
            if (count != 0)
            {
                receiver.setListener(null);
                owner = handler;
                counter = 0;
                receiverGuard = "0";
            }
            else
            {
                counter = count + 8;
                owner = null;
            }
            NetworkCallbackCompat compat;
            NetworkStateListener source;
            if (Integer.parseInt(receiverGuard) != 0)
            {
                counter += 6;
                compat = null;
                source = null;
            }
            else
            {
                compat = DownloadManager.getNetworkCallback(owner.manager);
                counter += 15;
                source = this;
            }
            compat.unregisterNetworkCallback(counter != 0 ? DownloadManager.getNetworkStateReceiver(source.handler.manager) : null);
            DownloadManager.setNetworkStateReceiver(handler.manager, null);
        }

        if (DownloadManager.getHandler(handler.manager) != null)
        {
            DownloadManager.DownloadStateHandler current = handler;
            (Integer.parseInt("0") != 0 ? null : DownloadManager.getHandler(current.manager)).removeCallbacksAndMessages(null);
            DownloadManager.setHandler(handler.manager, null);
        }

        LogUtil.exitMethod();
    }
}

		/**
		 * 進捗状況をリスナーに通知する.
		 *
		 * @param key          キー文字列
		 * @param notifiedType 通知対象を示す値
		 * @param progress     ダウンロード済みサイズ(バイト)
		 * @param size         対象サイズ(バイト)
		 */
		private void notifyProgress(String key, int notifiedType, long progress, long size) {
			LogUtil.enterMethod();
			boolean connected = DownloadManager.isWifiConnected(DownloadManager.this);
			int seed = 1;
			if (!connected) {
				int divisor;
				int textKey;
				if (Integer.parseInt("0") != 0) {
					divisor = 1;
					textKey = 1;
				}
				else {
					seed = StringCodec.key();
					textKey = 130;
					divisor = seed;
				}
				LogUtil.logMessage(StringCodec.decode(textKey,
						seed * 3 % divisor != 0 ? StringCodec.decode(97, "")
						: ""));
				LogUtil.exitMethod();
				return;
			}
			DownloadManager manager = DownloadManager.this;
			int count = Integer.parseInt("0") != 0 ? 1 : DownloadManager.getActiveItems(manager).size();

			int typeMask = DownloadManager.lookupStatus(DownloadManager.this, notifiedType);
			int index = 0;
			while (index < count) {
				try {
					DownloadManager owner = DownloadManager.this;
					int step;
					Object value;
					if (Integer.parseInt("0") != 0) {
						step = 9;
						value = null;
					}
					else {
						value = DownloadManager.getActiveItems(owner).valueAt(index);
						step = 8;
					}
					int mask;
					int target;
					if (step != 0) {
						mask = (Integer) value;
						target = typeMask;
					}
					else {
						mask = 1;
						target = 1;
					}

					// 通知対象のマスクが一致するリスナーにのみ通知する.
					if ((mask & target) != 0) {
						((DownloadStateChangeListener) DownloadManager.getDownloadItems(DownloadManager.this).valueAt(index)).onProgressChanged(key, progress,
								size);
					}
					index++;
					continue;
				}
				catch (Throwable e) {
					LogUtil.logException(e);
				}
				break;
			}
			LogUtil.exitMethod();
		}

		/**
		 * 状態の変化をリスナに通知する.
		 *
		 * @param key          キー文字列
		 * @param notifiedType 通知対象を示す値
		 * @param status       通知するステータス
		 * @param error        エラーコード
		 * @param progress     通知する値
		 */
		private void notifyListeners(String key, int notifiedType, int status, int error, int progress) {

			StringBuilder builder = new StringBuilder();
			int skip = Integer.parseInt("0");
			int appendStep = 3;
			int seed;
			int divisor;
			int factor;
			if (skip != 0) {
				seed = 1;
				divisor = 1;
				factor = 1;
			}
			else {
				seed = StringCipher.key();
				divisor = seed;
				factor = 3;
			}
			String prefix;
			if (seed * factor % divisor != 0) {
				prefix = StringCodec.decode(3, "");
			}
			else {
				prefix = "";
			}
			int step;
			String zero;
			if (Integer.parseInt("0") != 0) {
				step = 7;
				zero = "0";
			}
			else {
				prefix = StringCipher.decode(prefix, 78);
				step = 15;
				zero = "0";
			}
			if (step != 0) {
				builder.append(prefix);
				builder.append(key);
				zero = "0";
			}
			int checkSeed;
			int checkDivisor;
			int checkFactor;
			if (Integer.parseInt(zero) != 0) {
				checkSeed = 1;
				checkDivisor = 1;
				checkFactor = 1;
			}
			else {
				checkSeed = StringCipher.key();
				checkDivisor = checkSeed;
				checkFactor = 3;
			}
			String separator;
			if (checkSeed * checkFactor % checkDivisor == 0) {
				separator = "";
			}
			else {
				separator = StringCodec.decode(78,
						"");
			}
			if (Integer.parseInt("0") != 0) {
				appendStep = 6;
			}
			else {
				separator = StringCipher.decode(separator, 3);
			}
			if (appendStep != 0) {
				builder.append(separator);
				builder.append(progress);
			}

			LogUtil.logNotice(builder.toString());

			if (!DownloadManager.isWifiConnected(DownloadManager.this)) {
				int keySeed = StringCipher.key();
				String message;
				if (keySeed * 2 % keySeed != 0) {
					message = StringCodec.decode(76, "");
				}
				else {
					message = "";
				}
				LogUtil.logMessage(Integer.parseInt("0") == 0 ? StringCipher.decode(message, 1421) : message);
				LogUtil.exitMethod();
				return;
			}
			DownloadManager manager = DownloadManager.this;
			int count = Integer.parseInt("0") != 0 ? 1 : DownloadManager.getActiveItems(manager).size();

			int typeMask = DownloadManager.lookupStatus(DownloadManager.this, notifiedType);
			try {
				// 値が2で特定のキーの場合は追加の通知を行う.
				if (DownloadManager.getApplicationManager(DownloadManager.this) != null && progress == 2) {
					int keySeed = StringCipher.key();
					String message;
					if (keySeed * 5 % keySeed != 0) {
						message = StringCodec.decode(114, "");
					}
					else {
						message = "";
					}
					LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringCipher.decode(message, 115) : message);

					String requestKey = CommonUtil.trimLeadingCharacter(key);

					int expectedSeed = StringCipher.key();
					if (requestKey.equals(StringCipher.decode(expectedSeed * 2 % expectedSeed == 0 ? ""
							: StringCipher.decode("",
							98), 74))) {
						int fatalSeed = StringCipher.key();
						String fatalMessage;
						if (fatalSeed * 2 % fatalSeed == 0) {
							fatalMessage = "";
						}
						else {
							fatalMessage = StringCodec.decode(116, "");
						}
						LogUtil.logFatal(Integer.parseInt("0") == 0 ? StringCipher.decode(fatalMessage, 115) : fatalMessage);

						DownloadManager.getApplicationManager(DownloadManager.this).finishAutoUpdate();
					}
				}

				for (int index = 0; index < count; index++) {

					StringBuilder indexLog = new StringBuilder();
					int skipIndex = Integer.parseInt("0");
					int maskFactor = 4;
					int indexSeed;
					int indexDivisor;
					int indexFactor;
					if (skipIndex != 0) {
						indexSeed = 1;
						indexDivisor = 1;
						indexFactor = 1;
					}
					else {
						indexSeed = StringCipher.key();
						indexDivisor = indexSeed;
						indexFactor = 4;
					}
					String indexLabel;
					if (indexSeed * indexFactor % indexDivisor == 0) {
						indexLabel = "";
					}
					else {
						indexLabel = StringCipher.decode("", 73);
					}
					String zeroText;
					int indexStep;
					if (Integer.parseInt("0") != 0) {
						zeroText = "0";
						indexStep = 15;
					}
					else {
						indexLabel = StringCipher.decode(indexLabel, 6);
						indexStep = 8;
						zeroText = "0";
					}
					if (indexStep != 0) {
						indexLog.append(indexLabel);
						indexLog.append(index);
						zeroText = "0";
						indexStep = 0;
					}
					else {
						indexStep += 9;
					}
					int skipNext = Integer.parseInt(zeroText);
					StringBuilder maskLog = null;
					DownloadStateHandler self;
					if (skipNext != 0) {
						indexStep += 9;
						self = null;
					}
					else {
						LogUtil.logInfo(indexLog.toString());
						indexStep += 8;
						self = this;
						zeroText = "0";
					}
					SparseArray masks;
					int position;
					if (indexStep != 0) {
						masks = DownloadManager.getActiveItems(self.getOuterManager());
						zeroText = "0";
						position = index;
						indexStep = 0;
					}
					else {
						indexStep += 9;
						masks = null;
						position = 1;
					}
					int registered;
					if (Integer.parseInt(zeroText) != 0) {
						indexStep += 12;
						registered = 1;
					}
					else {
						registered = (Integer) masks.valueAt(position);
						indexStep += 3;
						zeroText = "0";
					}
					int matched;
					if (indexStep != 0) {
						matched = registered & typeMask;
						zeroText = "0";
						indexStep = 0;
					}
					else {
						indexStep += 6;
						matched = 1;
					}
					StringBuilder valueLog;
					if (Integer.parseInt(zeroText) != 0) {
						indexStep += 5;
						valueLog = null;
					}
					else {
						valueLog = new StringBuilder();
						indexStep += 2;
					}
					int valueSeed;
					int valueFactor;
					int valueDivisor;
					if (indexStep != 0) {
						valueSeed = StringCipher.key();
						valueFactor = 2;
						valueDivisor = valueSeed;
					}
					else {
						valueSeed = 1;
						valueDivisor = 1;
						valueFactor = 1;
					}
					String valueLabel;
					if (valueSeed * valueFactor % valueDivisor != 0) {
						valueLabel = StringCodec.decode(114, "");
					}
					else {
						valueLabel = "";
					}
					String zeroValue;
					int valueStep;
					if (Integer.parseInt("0") != 0) {
						zeroValue = "0";
						valueStep = 12;
					}
					else {
						valueLabel = StringCipher.decode(valueLabel, 50);
						valueStep = 13;
						zeroValue = "0";
					}
					DownloadManager owner;
					if (valueStep != 0) {
						valueLog.append(valueLabel);
						owner = DownloadManager.this;
						zeroValue = "0";
						valueStep = 0;
					}
					else {
						valueStep += 7;
						owner = null;
					}
					Object value;
					if (Integer.parseInt(zeroValue) != 0) {
						valueStep += 4;
						value = null;
					}
					else {
						value = DownloadManager.getActiveItems(owner).valueAt(index);
						valueStep += 4;
						zeroValue = "0";
					}
					if (valueStep != 0) {
						LogUtil.logInfo(valueLog.append(value).toString());
						zeroValue = "0";
						valueStep = 0;
					}
					else {
						valueStep += 14;
					}
					if (Integer.parseInt(zeroValue) != 0) {
						valueStep += 13;
					}
					else {
						maskLog = new StringBuilder();
						valueStep += 4;
					}
					int matchStep = 5;
					int matchSeed;
					int matchDivisor;
					int matchFactor;
					if (valueStep != 0) {
						matchSeed = StringCipher.key();
						matchDivisor = matchSeed;
						matchFactor = 5;
					}
					else {
						matchSeed = 1;
						matchDivisor = 1;
						matchFactor = 1;
					}
					String matchLabel;
					if (matchSeed * matchFactor % matchDivisor == 0) {
						matchLabel = "";
					}
					else {
						matchLabel = StringCodec.decode(98,
								"");
					}
					String zeroMatch;
					if (Integer.parseInt("0") != 0) {
						zeroMatch = "0";
					}
					else {
						matchLabel = StringCipher.decode(matchLabel, -25);
						zeroMatch = "0";
						matchStep = 4;
					}
					if (matchStep != 0) {
						maskLog.append(matchLabel);
						maskLog.append(matched);
						zeroMatch = "0";
						matchStep = 0;
					}
					else {
						matchStep += 14;
					}
					if (Integer.parseInt(zeroMatch) != 0) {
						matchStep += 4;
					}
					else {
						LogUtil.logInfo(maskLog.toString());
						maskLog = new StringBuilder();
						matchStep += 15;
					}
					int typeSeed;
					int typeDivisor;
					if (matchStep != 0) {
						typeSeed = StringCipher.key();
						typeDivisor = typeSeed;
					}
					else {
						typeSeed = 1;
						typeDivisor = 1;
						maskFactor = 1;
					}
					String typeLabel;
					if (typeSeed * maskFactor % typeDivisor != 0) {
						typeLabel = StringCodec.decode(84, "");
					}
					else {
						typeLabel = "";
					}
					int typeStep;
					if (Integer.parseInt("0") != 0) {
						typeStep = 9;
					}
					else {
						typeLabel = StringCipher.decode(typeLabel, 113);
						typeStep = 2;
					}
					if (typeStep != 0) {
						maskLog.append(typeLabel);
						maskLog.append(typeMask);
					}
					LogUtil.logInfo(maskLog.toString());

					// 通知対象のマスクが一致するリスナーにのみ通知する.
					if (matched != 0) {
						((DownloadStateChangeListener) DownloadManager.getDownloadItems(DownloadManager.this).valueAt(index))
								.onStateChanged(key, status, error, progress);
					}
				}
			}
			catch (Throwable th) {

				LogUtil.logException(th);
			}
			LogUtil.exitMethod();
		}

		/**
		 * ネットワーク状態のリスナーを登録し、ポーリングを開始する.
		 */
		private void startPolling() {
			LogUtil.enterMethod();
			String zero = "0";
			int skip = Integer.parseInt("0");
			Handler timer = null;
			NetworkStateReceiver receiver;
			NetworkStateListener listener;
			if (skip != 0) {
				receiver = null;
				listener = null;
			}
			else {
				receiver = DownloadManager.getNetworkStateReceiver(DownloadManager.this);
				listener = new NetworkStateListener();
			}
			receiver.setListener(listener);

			if (DownloadManager.getHandler(DownloadManager.this) != null) {
				DownloadManager manager = DownloadManager.this;
				if (Integer.parseInt("0") == 0) {
					DownloadManager.getHandler(manager).removeCallbacksAndMessages(null);
				}
				DownloadManager.setHandler(DownloadManager.this, null);
			}

			DownloadManager manager = DownloadManager.this;
			int step;
			String text;
			Handler newHandler;
			if (Integer.parseInt("0") != 0) {
				step = 14;
				text = "0";
				newHandler = null;
			}
			else {
				newHandler = new Handler(Looper.myLooper());
				text = "0";
				step = 4;
			}
			if (step != 0) {
				DownloadManager.setHandler(manager, newHandler);
				manager = DownloadManager.this;
			}
			else {
				zero = text;
			}
			PollingTask task;
			if (Integer.parseInt(zero) != 0) {
				task = null;
			}
			else {
				timer = DownloadManager.getHandler(manager);
				task = new PollingTask();
			}
			timer.postDelayed(task, 15000L);

			LogUtil.exitMethod();
		}

		/**
		 * 指定されたメッセージの処理を行う.
		 *
		 * @param msg メッセージ.
		 * @return 常にtrue
		 */
		private boolean processMessage2(Message msg) {
			LogUtil.enterMethod();
			Downloader downloader = DownloadManager.getDownloader(DownloadManager.this);
			String zero = "0";
			if (downloader == null) {
				int seed;
				int divisor;
				int textKey;
				if (Integer.parseInt("0") != 0) {
					seed = 1;
					divisor = 1;
					textKey = 1;
				}
				else {
					seed = StringCodec.key();
					textKey = 2891;
					divisor = seed;
				}
				LogUtil.logFatal(StringCodec.decode(textKey,
						seed * 2 % divisor == 0 ? ""
						: StringCodec.decode(59, "")));

				LogUtil.exitMethod();
				return true;
			}
			DownloadManager manager = DownloadManager.this;
			int skip = Integer.parseInt("0");
			DownloadStateHandler handler = null;
			DownloadQueueManager queueManager;
			DownloadManager outer;
			if (skip != 0) {
				queueManager = null;
				outer = null;
			}
			else {
				queueManager = DownloadManager.getQueueManager(manager);
				outer = DownloadManager.this;
			}
			String downloadKey = DownloadManager.getDownloader(outer).getKey();
			int base = 0;

			// キュー側で処理済みの場合は終了する.
			if (queueManager.deleteItem(downloadKey, false)) {

				LogUtil.exitMethod();
				return true;
			}

			Object obj = msg.obj;
			int skipMessage = Integer.parseInt("0");
			String zeroLabel = "0";
			int errorKey = 5;
			String zeroText;
			String updateKey;
			int step;
			String requestKey;
			if (skipMessage != 0) {
				zeroText = "0";
				updateKey = null;
				requestKey = null;
				step = 6;
			}
			else {
				updateKey = (String) obj;
				requestKey = CommonUtil.dropFirstChar(updateKey);
				zeroText = "0";
				step = 5;
			}
			StringBuilder builder;
			if (step != 0) {
				builder = new StringBuilder();
				zeroText = "0";
				step = 0;
			}
			else {
				step += 11;
				builder = null;
				requestKey = null;
			}
			int prefixKey;
			if (Integer.parseInt(zeroText) != 0) {
				step += 12;
				prefixKey = 1;
			}
			else {
				step += 6;
				prefixKey = 4;
			}
			int prefixSeed;
			int prefixFactor;
			int prefixDivisor;
			if (step != 0) {
				prefixSeed = StringCodec.key();
				prefixFactor = 2;
				prefixDivisor = prefixSeed;
			}
			else {
				prefixSeed = 1;
				prefixDivisor = 1;
				prefixFactor = 1;
			}
			int check = prefixSeed * prefixFactor % prefixDivisor;
			int offset = 46;
			String prefix = StringCodec.decode(prefixKey,
					check == 0 ? ""
					: StringCipher.decode("", 46));
			if (Integer.parseInt("0") == 0) {
				builder.append(prefix);
				builder.append(requestKey);
			}

			LogUtil.logFatal(builder.toString());

			if (DownloadManager.getCurrentItem(DownloadManager.this) == null) {
				int itemSeed;
				int itemDivisor;
				if (Integer.parseInt("0") != 0) {
					itemSeed = 1;
					itemDivisor = 1;
					errorKey = 1;
				}
				else {
					itemSeed = StringCodec.key();
					itemDivisor = itemSeed;
				}
				LogUtil.logFatal(StringCodec.decode(errorKey, itemSeed * 2 % itemDivisor == 0 ? "" : StringCipher.decode("", 58)));

				LogUtil.exitMethod();
				return true;
			}

			int state = DownloadManager.getCurrentItem(DownloadManager.this).priority;
			if (state != 1 && state != 16) {
				if (state == 256) {
					StringBuilder sizeLog = new StringBuilder();
					String zeroSize;
					Downloader current;
					int phase;
					if (Integer.parseInt("0") != 0) {
						zeroSize = "0";
						current = null;
						phase = 15;
					}
					else {
						current = DownloadManager.getDownloader(DownloadManager.this);
						phase = 3;
						zeroSize = "0";
					}
					String separator;
					int nextPhase;
					if (phase != 0) {
						sizeLog.append(current.getKey());
						separator = "";
						zeroSize = "0";
						nextPhase = 0;
					}
					else {
						nextPhase = phase + 4;
						separator = null;
					}
					if (Integer.parseInt(zeroSize) != 0) {
						nextPhase += 7;
						zeroLabel = zeroSize;
					}
					else {
						sizeLog.append(separator);
						nextPhase += 7;
						handler = this;
					}
					long downloaded;
					int lastPhase;
					if (nextPhase != 0) {
						downloaded = DownloadManager.getDownloader(handler.getOuterManager()).getDownloadedBytes();
						lastPhase = 0;
					}
					else {
						lastPhase = nextPhase + 5;
						downloaded = 0L;
						zero = zeroLabel;
					}
					if (Integer.parseInt(zero) != 0) {
						lastPhase += 15;
						offset = 0;
					}
					else {
						sizeLog.append(downloaded);
						lastPhase += 14;
						base = 39;
					}
					int suffixKey;
					int suffixSeed;
					int suffixDivisor;
					if (lastPhase != 0) {
						suffixKey = base - offset;
						suffixSeed = StringCodec.key();
						suffixDivisor = suffixSeed;
					}
					else {
						suffixSeed = 1;
						suffixDivisor = 1;
						suffixKey = 1;
					}
					LogUtil.logInfo(sizeLog.append(StringCodec.decode(suffixKey,
							suffixSeed * 5 % suffixDivisor != 0 ? StringCodec.decode(9, "")
							: "")).toString());
				}
				else if (state == 272 || state == 512 || state == 4096) {
					DownloadProgress.getInstance()
							.updateProgress(requestKey, DownloadManager.getDownloader(DownloadManager.this).getKey(),
							DownloadManager.getDownloader(DownloadManager.this).getDownloadedBytes());
				}
			}
			else {
				DownloadProgress.getInstance()
						.updateProgress(requestKey, DownloadManager.getDownloader(DownloadManager.this).getKey(),
						DownloadManager.getDownloader(DownloadManager.this).getDownloadedBytes());
			}

			notifyProgress(updateKey, DownloadManager.getCurrentItem(DownloadManager.this).priority, DownloadManager.getDownloader(DownloadManager.this).getDownloadedBytes(),
					DownloadManager.getDownloader(DownloadManager.this).getTotalBytes());
			LogUtil.exitMethod();
			return true;
		}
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

    private static final int MESSAGE_START_DOWNLOADSERVICE = 18;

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
            MessageNotifier.Message msg = MessageNotifier.Message.DOWNLOAD_INSTALL_FAILED;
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

        // The same members under the names the handler slices call them.
        static void setNotifyType(MessageParam param, int v) { setProgress(param, v); }
        static void setErrorKind(MessageParam param, int v) { setPriority(param, v); }
        static void setMessage(MessageParam param, MessageNotifier.Message v) { setNotificationType(param, v); }
        static int getItemType(MessageParam param) { return getId(param); }
        static String getItemKey(MessageParam param) { return getPackageName(param); }
        static String getDetail(MessageParam param) { return getDescription(param); }
        static String getExtra(MessageParam param) { return getMessage(param); }
        String getTitle() { return title; }
        MessageNotifier.Message getNotificationType() { return notificationType; }
        String getPackageName() { return packageName; }
        int getId() { return id; }
        int getPriority() { return priority; }
        int getProgress() { return progress; }
        int getFlags() { return flags; }
        String getDescription() { return description; }
        String getMessage() { return message; }
        Integer getCount() { return count; }
        String getToken() { return token; }
    }

    // Accessors and forwards the nested handler, receiver and tasks call, under the names they use.
    static Context getContext(DownloadManager manager) { return manager.context; }
    static Context getInitContext(DownloadManager manager) { return manager.context; }
    static DownloadItem getCurrentItem(DownloadManager manager) { return manager.currentItem; }
    static Downloader getDownloader(DownloadManager manager) { return manager.downloader; }
    static DownloadQueueManager getQueueManager(DownloadManager manager) { return manager.queueManager; }
    static InstallManager getInstallManager(DownloadManager manager) { return manager.installManager; }
    static InstallManager getStateChecker(DownloadManager manager) { return manager.installManager; }
    static DownloadRequestCompleteListener getServiceListener(DownloadManager manager) { return manager.requestCompleteListener; }
    static DownloadRequestCompleteListener getRequestCompleteListener(DownloadManager manager) { return manager.requestCompleteListener; }
    static NetworkStateReceiver getNetworkStateReceiver(DownloadManager manager) { return manager.networkReceiver; }
    static NetworkCapabilities getNetworkState(DownloadManager manager) { return manager.networkCapabilities; }
    static boolean isSameNetworkState(DownloadManager manager, NetworkCapabilities capa1, NetworkCapabilities capa2) { return manager.isSameNetwork(capa1, capa2); }
    static Map getUpdateMap(DownloadManager manager) { return manager.itemMap; }
    static DownloadItem getPendingItem2(DownloadManager manager) { return manager.queuedItem; }
    static DownloadItem getActiveItem(DownloadManager manager) { return manager.queuedItem; }
    static DownloadItem getPreviousItem(DownloadManager manager) { return manager.pendingItem; }
    static DownloadItem getLastItem(DownloadManager manager) { return manager.updatingItem; }
    static DownloadAutoUpdateInfo accessAutoUpdateInfo(DownloadManager manager) { return manager.autoUpdateInfo; }
    static PendingIntent accessAlarmIntent(DownloadManager manager) { return manager.createServicePendingIntent(); }
    static int getDownloadState(DownloadManager manager) { return manager.downloadState; }
    static int getCurrentState(DownloadManager manager) { return manager.downloadState; }
    static int getActiveCount(DownloadManager manager) { return manager.downloadState; }
    static long getStartTime(DownloadManager manager) { return manager.lastRequestTime; }
    static List getExcludedKeys() { return itemList; }
    static boolean isWifiConnected(DownloadManager manager) { return manager.initialized; }
    static boolean isTimerScheduled(DownloadManager manager) { return manager.timer != null; }
    static boolean isRetrying(DownloadManager manager) { return manager.retryCount != 0; }
    static boolean hasRetriedAuth(DownloadManager manager) { return manager.retryCount != 0; }
    static void setPaused(DownloadManager manager, boolean paused) { manager.paused = paused; }
    static void setCancelRequested(DownloadManager manager, boolean requested) { manager.paused = requested; }
    static void updateRoamingFor(DownloadManager manager, boolean roaming) { manager.paused = roaming; }
    static void setRoaming(DownloadManager manager, boolean roaming) { manager.roaming = roaming; }
    static void setPhoneInUse(DownloadManager manager, boolean inUse) { setActive(manager, inUse); }
    static void setKeepAlive(DownloadManager manager, boolean keepAlive) { setActive(manager, keepAlive); }
    static void clearCurrent(DownloadManager manager) { manager.releaseDownloader(); }
    static void resetCounters(DownloadManager manager) { manager.resetPendingItem(); }
    static void releaseResources(DownloadManager manager) { manager.releaseResources(); }
    static void refreshStateFor(DownloadManager manager) { manager.releaseResources(); }
    static void resumeStateFor(DownloadManager manager) { manager.releaseResources(); }
    static void stopStateFor(DownloadManager manager) { manager.releaseResources(); }
    static void processNext(DownloadManager manager) { manager.processNextItem(); }
    static void startDownloadFor(DownloadManager manager, DownloadItem item, String deviceId) { manager.startItem(item, deviceId); }
    static void startDownload(DownloadManager manager, DownloadItem item, long time) { manager.scheduleRetry(item, time); }
    static void updateItemState(DownloadManager manager, DownloadItem item, int resultCode, boolean statusFlag) { manager.completeItem(item, resultCode, statusFlag); }
    static void updateItemProgressFor(DownloadManager manager, DownloadItem item, int resultCode, boolean statusFlag) { manager.completeItem(item, resultCode, statusFlag); }
    static String getMessageName(DownloadManager manager, int what) { return manager.getStatusText(what); }
    static String getErrorCodeText(DownloadManager manager, Integer code) { return manager.getMessageForCode(code); }
    static String describeErrorCode(DownloadManager manager, Integer code) { return manager.getMessageForCode(code); }
    static void dispatchMessageParam(DownloadManager manager, MessageParam param, Integer id, MessageNotifier.Message message, boolean flag) { manager.sendResultMessage(param, id, message, flag); }
    static void notifyDialogMessage(DownloadManager manager, MessageParam param, Integer id, MessageNotifier.Message message, boolean flag) { manager.sendResultMessage(param, id, message, flag); }
    static void dispatchMessageParamFor(DownloadManager manager, MessageParam param, Integer id, MessageNotifier.Message message, boolean flag, boolean active) { manager.sendStateMessage(param, id, message, flag, active); }

    // The requests the screens, managers and receivers make, under the names they call them.
    public boolean requestDownload(int priority, Queue urlList, boolean autoUpdate, String displayName,
            String downloadDirectory, Queue copyrightUrl, boolean wifiOnly, boolean enableRoaming) {
        return startDownloads(priority, urlList, autoUpdate, displayName, downloadDirectory, copyrightUrl,
                wifiOnly, enableRoaming, 0);
    }

    /** Queues one download by its url (the application id after its request prefix). */
    public boolean requestDownload(String url) {
        Queue<Pair<String, String>> urls = new LinkedList<>();
        urls.add(new Pair<>(url, null));
        return startDownloads(1, urls, false, null, null, null, false, false, 0);
    }

    /** Queues an update (priority 16) of an application by its id; no entry version is known for it. */
    public boolean requestAppUpdate(String aplId) {
        return enqueueDownload(16, aplId, "", false, false, true, 0);
    }

    public void cancelDownload(String key) { cancelDownloads(Collections.singletonList(key)); }
    public void removeDownload(String key) { cancelDownloads(Collections.singletonList(key)); }
    public Map getDownloadQueues() { return getDownloadQueue(); }
    public DcmDownloadProgressInfo[] getProgressInfos(String packageNames) { return getDownloadProgressInfos(packageNames); }
    public DcmDownloadProgressInfo[] getProgressInfo(String packageNames) { return getDownloadProgressInfos(packageNames); }
    public void registerListener(int id, DownloadStateChangeListener listener, int mask) { registerStateChangeListener(id, listener, mask); }
    public void addListener(int id, DownloadStateChangeListener listener, int mask) { registerStateChangeListener(id, listener, mask); }
    public void addDownloadStateChangeListener(int id, DownloadStateChangeListener listener, int mask) { registerStateChangeListener(id, listener, mask); }
    public void unregisterListener(int id, DownloadStateChangeListener listener, int mask) { unregisterStateListener(id, listener, mask); }
    public void removeListener(int id, DownloadStateChangeListener listener, int mask) { unregisterStateListener(id, listener, mask); }
    public void removeDownloadStateChangeListener(int id, DownloadStateChangeListener listener, int mask) { unregisterStateListener(id, listener, mask); }
    public void startRecovery() { retryFailedDownloads(); }
    public void onModeChanged() { sendQueueUpdate(); }

    /** Whether requests are left in the queue. */
    public boolean hasRemainingRequests() {
        return initialized && queueManager != null && queueManager.hasPending();
    }

    static void notifyItemError(DownloadManager manager, DownloadItem item, int resultCode, boolean statusFlag) { manager.completeItem(item, resultCode, statusFlag); }
    private String describeType(Integer type) { return getCodeLabel(type); }

    /** The downloaded file registered for the download's url (the provider's last path segment), or null. */
    public String getFilePath(String url) {
        return DownloadProgress.getInstance().getFile(url);
    }

    private void showNotification(MessageParam param, Integer id, MessageNotifier.Message message, boolean flag) { sendResultMessage(param, id, message, flag); }
    private void notifyMessage(MessageParam param, Integer id, MessageNotifier.Message message, boolean flag) { sendResultMessage(param, id, message, flag); }
    private int resolveMessageCode(MessageNotifier.Message message, int mode) { return mapMessageToCode(message, mode); }
    private int lookupStatus(int status) { return mapStatusToCode(status); }
    private String describeState(int statusCode) { return getCodeLabel(statusCode); }
    private ApplicationAuthenticationService.AuthServiceTriggerType getAuthServiceTriggerType(DownloadItem item) { return getAuthTriggerType(item); }
    private void updateItemProgress(DownloadItem item, int resultCode, boolean statusFlag) { completeItem(item, resultCode, statusFlag); }
    private void startItem(DownloadItem item, String deviceId) { startDownload(item, deviceId); }
    private void scheduleRetry(DownloadItem item, long time) { scheduleDelayedMessage(item, time); }
    private void onNetworkAvailable() { releaseResources(); }
    private void onNetworkLost() { setDownloaderPaused(true); }
    private void releaseCurrentItem() { releaseDownloader(); }
    private void clearPendingItem() { queuedItem = null; }
    private void clearPendingItems() { resetPendingItem(); }
    private void clearUpdateState() { updatingItem = null; }
    private void cancelAutoUpdateAlarm() { cancelAlarm(); }
    private PendingIntent getAlarmPendingIntent() { return createServicePendingIntent(); }
    private PendingIntent getRetryAlarmPendingIntent() { return createCancelPendingIntent(); }

    /** Asks the state handler to take the next queued item. */
    private void processNextItem() {
        Message.obtain(stateHandler, 2).sendToTarget();
    }

    private void processNext() {
        processNextItem();
    }

    /** Stops taking queued items until the queue is resumed. */
    private void pauseQueue() {
        paused = true;
        stateHandler.removeMessages(2);
    }

    /**
     * Whether a queued item may be started now: the manager is initialized, the queue is not
     * paused, and no item is running unless the caller forces it.
     */
    private boolean checkStartable(boolean force) {
        return initialized && !paused && (force || currentItem == null);
    }

    /** Sets the retry alarm one day ahead, on the state handler's thread. */
    private void scheduleAutoUpdate() {
        stateHandler.post(new RetryAlarmTask(this));
    }

class DownloadStartTimeoutTask
    extends TimerTask
{
    final  DownloadManager manager;
    final  Intent          intent;

    DownloadStartTimeoutTask(final Intent intent)
    {
        super();
        this.manager = DownloadManager.this;
        this.intent = intent;
    }

    /** Logs the extra of the intent, starts the service with it and clears the timer. */
    @Override
    public void run()
    {
        LogUtil.enterMethod();

        StringBuilder builder = new StringBuilder();
        String lastGuard = "0";
        int keySeed = 1;
        int prefixSeed;
        int prefixModulus;
        int prefixFactor;
        if (Integer.parseInt("0") != 0)
        {
            prefixSeed = 1;
            prefixModulus = 1;
            prefixFactor = 1;
        }
        else
        {
            prefixSeed = LocalizedStrings.StringDecoder.getKey();
            prefixFactor = 3;
            prefixModulus = prefixSeed;
        }
        int prefixCheck = prefixSeed * prefixFactor % prefixModulus;
        int step = 9;
        String prefix;
        if (prefixCheck == 0)
        {
            prefix = "";
        }
        else
        {
            prefix = MessageStrings.StringDecoder.decode(9, "");
        }
        String pendingGuard = "0";
        String guard;
        if (Integer.parseInt("0") != 0)
        {
            guard = "0";
        }
        else
        {
            prefix = LocalizedStrings.StringDecoder.decode(prefix, 1125);
            step = 14;
            guard = "0";
        }
        Intent extras;
        if (step != 0)
        {
            builder.append(prefix);
            extras = intent;
            guard = "0";
        }
        else
        {
            extras = null;
        }
        int keyFactor;
        int keyModulus;
        if (Integer.parseInt(guard) != 0)
        {
            keyFactor = 1;
            keyModulus = 1;
        }
        else
        {
            keySeed = LocalizedStrings.StringDecoder.getKey();
            keyFactor = 2;
            keyModulus = keySeed;
        }
        String extraKey;
        if (keySeed * keyFactor % keyModulus == 0)
        {
            extraKey = "";
        }
        else
        {
            extraKey = MessageStrings.StringDecoder.decode(111, "");
        }
        int offset;
        String nextGuard;
        if (Integer.parseInt("0") != 0)
        {
            offset = 13;
            nextGuard = "0";
        }
        else
        {
            extraKey = LocalizedStrings.StringDecoder.decode(extraKey, 14);
            offset = 12;
            nextGuard = "0";
        }
        String message;
        int counter;
        if (offset != 0)
        {
            message = builder.append(extras.getStringExtra(extraKey)).toString();
            counter = 0;
            nextGuard = "0";
        }
        else
        {
            counter = offset + 5;
            message = null;
        }
        DownloadManager owner;
        if (Integer.parseInt(nextGuard) != 0)
        {
            counter += 12;
            pendingGuard = nextGuard;
            owner = null;
        }
        else
        {
            LogUtil.logInfo(message);
            owner = manager;
            counter += 4;
        }
        Context context;
        Intent serviceIntent;
        if (counter != 0)
        {
            context = DownloadManager.getContext(owner);
            serviceIntent = intent;
        }
        else
        {
            lastGuard = pendingGuard;
            context = null;
            serviceIntent = null;
        }
        DownloadStartTimeoutTask task;
        if (Integer.parseInt(lastGuard) != 0)
        {
            task = null;
        }
        else
        {
            context.startService(serviceIntent);
            task = this;
        }
        DownloadManager.setTimer(task.manager, null);

        LogUtil.exitMethod();
    }
}

class RetryAlarmTask
    implements Runnable
{
    final  DownloadManager manager;

    RetryAlarmTask(final DownloadManager manager)
    {
        this.manager = manager;
    }

    /** Sets an alarm for one day (1440 minutes) from now. */
    @Override
    public void run()
    {
        int serviceSeed = 1;
        int textSeed;
        int textModulus;
        int textIndex;
        if (Integer.parseInt("0") != 0)
        {
            textSeed = 1;
            textModulus = 1;
            textIndex = 1;
        }
        else
        {
            textSeed = MessageStrings.StringDecoder.getKey();
            textIndex = 4;
            textModulus = textSeed;
        }
        int serviceIndex = 3;
        final String text = MessageStrings.StringDecoder.decode(textIndex,
                textSeed * 3 % textModulus == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 63));
        String blank1 = "0";
        final AlarmManager alarm = null;
        String blank;
        int step;
        Calendar calendar;
        if (Integer.parseInt("0") != 0)
        {
            blank = "0";
            step = 10;
            calendar = null;
        }
        else
        {
            LogUtil.logFatal(text);
            calendar = Calendar.getInstance();
            step = 14;
            blank = "0";
        }
        int counter;
        if (step != 0)
        {
            calendar.setTimeInMillis(System.currentTimeMillis());
            blank = "0";
            counter = 0;
        }
        else
        {
            counter = step + 15;
        }
        if (Integer.parseInt(blank) != 0)
        {
            counter += 11;
            blank1 = blank;
        }
        else
        {
            calendar.add(Calendar.MINUTE, 1440);
            counter += 10;
        }
        long timeInMillis;
        int offset;
        if (counter != 0)
        {
            timeInMillis = calendar.getTimeInMillis();
            offset = 0;
            blank1 = "0";
        }
        else
        {
            offset = counter + 12;
            timeInMillis = 0L;
        }
        int timeIndex;
        if (Integer.parseInt(blank1) != 0)
        {
            offset += 7;
            timeIndex = 1;
        }
        else
        {
            offset += 7;
            timeIndex = 3;
        }
        int timeSeed;
        int timeModulus;
        int timeFactor;
        if (offset != 0)
        {
            timeSeed = MessageStrings.StringDecoder.getKey();
            timeModulus = timeSeed;
            timeFactor = 3;
        }
        else
        {
            timeSeed = 1;
            timeModulus = 1;
            timeFactor = 1;
        }
        String timeText = MessageStrings.StringDecoder.decode(timeIndex,
                timeSeed * timeFactor % timeModulus != 0 ? LocalizedStrings.StringDecoder.decode("", 15) : "");
        RetryAlarmTask task;
        if (Integer.parseInt("0") != 0)
        {
            task = null;
        }
        else
        {
            LogUtil.logDebugTimed(timeText, timeInMillis);
            task = this;
        }
        Context context = DownloadManager.getContext(task.manager);
        if (Integer.parseInt("0") != 0)
        {
            serviceIndex = 1;
        }
        else
        {
            serviceSeed = MessageStrings.StringDecoder.getKey();
        }
        String service = MessageStrings.StringDecoder.decode(serviceIndex,
                serviceSeed * 2 % serviceSeed == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 67));
        CommonUtil.setExactAlarm(Integer.parseInt("0") == 0 ? (AlarmManager) context.getSystemService(service) : alarm, 0,
                timeInMillis, DownloadManager.createCancelPendingIntentFor(manager));
    }
}

/**
 * Ordinal lookup tables used by the switch statements in DownloadManager.
 */
static abstract class DownloadManager$5 {
    /**
     * Table from Message ordinals to the case numbers 1 to 120. It is sized by values().length, so
     * every ordinal the enum has at run time is a valid index, even if constants are added or
     * reordered. Slots that are never assigned keep Java's default of 0. A Message constant not
     * listed below therefore reads 0, which matches no numbered case, and a switch using this
     * table takes its default branch for it.
     */
    static final int[] $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message = new int[MessageNotifier.Message.values().length];
    /**
     * This is declared final with no initializer, so Java requires it to be assigned exactly once
     * on every path through the static block. That assignment is the array creation before the
     * Downloader.Error entries. Adding a second assignment, or a path that skips it, will not
     * compile.
     */
    static final int[] $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error;

    static {
        // Each entry sits in its own try so that a Message constant missing at run time costs only
        // its own slot. Resolving the field throws NoSuchFieldError, that single store is skipped,
        // and the constant's ordinal keeps 0. If several entries shared one try, the first missing
        // constant would leave every later entry at 0, silently sending those messages to the
        // default branch.
        try {
            // The stored numbers are case labels, not ordinals. They are assigned here at class
            // initialization from whatever ordinal() returns, so reordering the Message constants
            // changes no number in this file. Every label must appear once only. Reusing a number
            // would send two constants down the same branch. Any switch reading this table must
            // use exactly these numbers for the matching constants.
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_INSTALL_FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Labels are dense and consecutive in listing order. A constant moved between entries must
        // keep its label, or the switch must be updated to match. Renumbering here alone changes
        // which branch runs.
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_INSTALL_INSTALL_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_INSTALL_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_INSTALL_UPDATED_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_INSTALL_INSTALL_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_TIMEOUT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_TIMEOUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_TIMEOUT_UNDER_DATA_SAVER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_OUT_OF_AREA.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_OUT_OF_AREA.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_BUSY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_BUSY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_BAD_RESPONSE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_BAD_RESPONSE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.PROVISIONING_PARSE_ERROR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_BAD_ACCESS.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_SERVER_ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_SERVER_ERROR.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_FILE_SIZE_OVER.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_FILE_SIZE_OVER.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_STORAGE_STARVATION.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_STORAGE_STARVATION.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_INSTALL_BAD.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_TERMINAL_UIM_NOT_INSERT.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_TERMINAL_UIM_NOT_INSERT.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.APLMANAGER_DOWNLOAD_UIM_NOT_INSERTED.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.APLMANAGER_UPDATE_UIM_NOT_INSERTED.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_SERVER_SERVICE_STOP.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_SERVICE_STOP.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_SERVER_BUSY.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_BUSY.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_SERVER_MSN.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_MSN.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_SERVER_NOT_SERVICE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_NOT_SERVICE.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_SERVER_MOBILE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_MOBILE.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_SERVER_TELEGRAM.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_TELEGRAM.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_SERVER_INTERNAL.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_INTERNAL.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_SERVER.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_SERVER_AUTH_WIFI_ERROR.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_AUTH_WIFI_ERROR.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_ERROR_MOBILE_NETWORK_DISABLED_UPDATECHECK.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_ERROR_MOBILE_NETWORK_DISABLED_DOWNLOAD.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_HOSTING_SERVER_AUTH_3G_ERROR.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_HOSTING_SERVER_AUTH_WIFI_ERROR.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_HOSTING_SERVER_BUSY.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_HOSTING_SERVER_BUSY.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_HOSTING_SERVER_BAD_UA.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_HOSTING_SERVER_BAD_UA.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_HOSTING_SERVER_BAD_UA_200_3001.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_HOSTING_SERVER_BAD_UA_200_3001.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_HOSTING_SERVER_HARD.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_HOSTING_SERVER_HARD.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTHENTICATION_VERSION_ERROR.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.INSTALL_VERSION.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_INSTALL_VERSION.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_RESPONSE_TIMEOUT.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_RESPONSE_TIMEOUT.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTHENTICATION_MULTI_DEVICE_ACCESS.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTHENTICATION_MULTI_DEVICE_ACCESS.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_SERVER_ERROR_400.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_SERVER_ERROR_400.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_SERVER_NOT_RESERVED.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_SERVER_NOT_RESERVED.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_INSTALL_FAILED_FILE_SIZE.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_INSTALL_FAILED_FILE_SIZE.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.PROVISIONING_TERMINAL_ROAMING.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.ROAMING_DOWNLOAD_CANCELED.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.ROAMING_UPDATE_CANCELED.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTHENTICATION_VERSION_ERROR.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.APLMANAGER_WIFI_OPTION_PASSWARD_NOT_SET.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_FAILED_AIRPLANEMODE.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_FAILED_AIRPLANEMODE.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_FAILED_MOBILENETWOEKOFF.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_FAILED_MOBILENETWOEKOFF.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_WIFI_USE_CANCEL_DOWNLOAD.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_WIFI_USE_CANCEL_UPDATE.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_WIFI_RECONNECT_CANCEL_DOWNLOAD.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_WIFI_RECONNECT_CANCEL_UPDATE.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_WIFI_USE_SETTING_ERROR.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_WIFI_USE_SETTING_ERROR_WIZARD_EXIST.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_CHECK_ERROR_DOWNLOAD.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_CHECK_ERROR_UPDATE.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_ERROR_RETRY_FAIL_BACKGROUND.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.AUTH_FLOW_WIFI_OPTION_PASSWORD_WIZARD_TIMEOUT.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_ROAMING_SETTING_OFF.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_ROAMING_SETTING_OFF.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_PACKAGE_INSTALL_FAILED.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_PACKAGE_INSTALL_FAILED.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.CID_PROTOCOL_VERSIONUP.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.CID_ERROR_GET_TOKEN_RES_SERVER_ERROR.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_CID_ERROR_GET_TOKEN_RES_INVALID_ID.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_CID_ERROR_GET_TOKEN_RES_INVALID_ID.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_X_APP_TOKEN_RESULT_TOKEN_RE_GET.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_X_APP_TOKEN_RESULT_TOKEN_RE_GET.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_5110.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_5110.ordinal()] = 109;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.CID_WIFI_DISCONNECT_CONFIRM_DIALOG_CANCEL.ordinal()] = 110;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.CID_WIFI_DISCONNECT_CONFIRM_DIALOG_CANCEL.ordinal()] = 111;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_CID_ERROR_COMMON.ordinal()] = 112;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_CID_ERROR_COMMON.ordinal()] = 113;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_CID_SERVICE_REGISTERROR_COMMON.ordinal()] = 114;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_CID_SERVICE_REGISTERROR_COMMON.ordinal()] = 115;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.CID_ERROR_GET_TOKEN_RES_INTERNAL_ERROR.ordinal()] = 116;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE.ordinal()] = 117;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE.ordinal()] = 118;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.DOWNLOAD_WIFI_DOWNLOAD_DISCONNECT_ERR.ordinal()] = 119;
        } catch (NoSuchFieldError e) {}
        // 120 is the highest Message label. A newly mapped constant would take 121 and needs its
        // own try block, so it cannot break the entries above it.
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$notification$MessageNotifier$Message[MessageNotifier.Message.UPDATE_WIFI_DOWNLOAD_DISCONNECT_ERR.ordinal()] = 120;
        } catch (NoSuchFieldError e) {}
        // The second table must exist before any store into it below. The Message table is filled
        // in its field initializer, which runs before this static block, so the two tables never
        // depend on each other's contents. Sizing by Error.values().length works the same way as
        // the Message table: unlisted Error constants read 0 and fall to the default case.
        $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error = new int[Downloader.Error.values().length];
        // The same one-entry-per-try rule applies here. A missing Error constant skips only its
        // own store and leaves that ordinal at 0.
        try {
            // Error labels restart at 1 and form a separate numbering from the Message labels.
            // Label 1 here and label 1 in the Message table are unrelated. A switch on
            // Downloader.Error must read this table, not the Message one. Mixing them would index
            // by the wrong enum's ordinal and could even go past the end of the shorter array.
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.APPID_FORMAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.AUTHENTICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.RECEIVE_TIMEOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.RECEIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.RESPONSE_SYNTAX.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.RESPONSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.SAVE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.CONNECT_TIMEOUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.BUSY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.HOSTING_SERVER_FORBIDDEN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.OUTOFSPACE_ON_CONNECT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.OUTOFSPACE_ON_SAVE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Label 13 (a silent retry) belonged to a sixteenth Error constant that the enum no longer has.
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.CONNECT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.CONTENT_LENGTH_ZERO.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // 16 is the highest Error label; the fifteen Error constants have their own case. The next
        // one mapped would take 17. Both tables are complete once this block ends. Class
        // initialization runs once and finishes before any other thread can read these fields, so
        // no reader sees a partly filled table. The final modifier fixes only the array
        // references. The entries stay writable, and a store from elsewhere in the package would
        // change which case runs for that constant.
        try {
            $SwitchMap$com$ixvano$android$applicationmanager$server$Downloader$Error[Downloader.Error.OTHER_THAN.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
}
