package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.PowerManager;
import android.util.SparseArray;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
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
        String text = "";
        int factor = 3;
        StringBuilder builder = null;
        int step;
        String text1;
        String msisdn;
        DownloadManager manager;
        if (flag != 0) {
            step = 11;
            text1 = "";
            msisdn = null;
            manager = null;
        } else {
            msisdn = CommonUtil.getPhoneNumber(context);
            manager = this;
            text1 = "";
            step = 3;
        }
        String tmp;
        if (step != 0) {
            tmp = manager.pendingTag;
            builder = new StringBuilder();
            text1 = "";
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
            text = "";
        } else {
            message = LocalizedStrings.StringDecoder.decode(message, 5);
            multiplier = 6;
        }
        int counter;
        if (multiplier != 0) {
            builder.append(message);
            builder.append(msisdn);
            text = "";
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
            String text = "";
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
                text = "";
                step = 2;
            }
            int offset;
            if (step != 0) {
                text = "";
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
            String text1 = "";
            int step1;
            if (Integer.parseInt("0") != 0) {
                step1 = 9;
            } else {
                builder1.append(message);
                builder1.append(priority);
                text1 = "";
                step1 = 5;
            }
            int step2 = 15;
            boolean mobileData = false;
            Integer progress;
            int counter;
            if (step1 != 0) {
                LogUtil.logInfo(builder1.toString());
                progress = item.progress;
                text1 = "";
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
                text1 = "";
            }
            int offset1;
            if (counter1 != 0) {
                text1 = "";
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
            String text2 = "";
            if (Integer.parseInt("0") == 0) {
                builder.append(message1);
                builder.append(progressValue);
                text2 = "";
                step2 = 8;
            }
            int counter2;
            if (step2 != 0) {
                LogUtil.logInfo(builder.toString());
                builder = new StringBuilder();
                text2 = "";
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
        manager.updatingItem = item;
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
        manager.roaming = stopped;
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
        manager.pendingItem = item;
    }

}
