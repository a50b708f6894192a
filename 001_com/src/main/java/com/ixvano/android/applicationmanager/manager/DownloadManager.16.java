package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.auth.SpmodeError;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.download.DownloadRequestCompleteListener;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.setting.DcmApplicationManagerSettings;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NetworkCallbackCompat;
import com.ixvano.android.applicationmanager.util.NotificationTriggerError;
import com.ixvano.android.applicationmanager.util.Utils;
import java.util.List;

import jp.co.ixvano.authmodule.AuthManager;

public class DownloadManager implements
         PackageInstallListener,
         AppManagerRoamingStateListener,
         AppManagerPhoneServiceListener,
         DownloadItemAddListener {

  private static DownloadManager instance = new DownloadManager();
  private static final List itemList;
  private static PowerManager.WakeLock wakeLock;
  private DownloadStateHandler stateHandler;
  private NetworkCapabilities networkCapabilities;
  private String currentKey;
  private Context context = null;
  private DownloadQueueManager queueManager = null;
  private Downloader downloader = null;
  private SparseArray pendingItems = new SparseArray<>();
  private int downloadState = 0;
  private DownloadItem currentItem = null;
  private int retryCount = 0;
  private boolean paused = false;
  private DownloadItem failedItem = null;
  private long failedTime = -1L;
  private DownloadItem nextItem = null;
  private DownloadItem retryItem = null;
  private DownloadItem authItem = null;
  private long authTime = -1L;
  private boolean roaming = false;
  private HistoryManager historyManager = null;
  private ProvisioningManager provisioningManager = null;
  private boolean initialized = false;
  private boolean allowMobileData = false;
  private boolean stopped = false;
  private boolean waitingForNetwork = false;
  private DownloadAutoUpdateInfo autoUpdateInfo = null;
  private Handler handler = null;
  private NetworkCallbackCompat networkCallback = new NetworkCallbackCompat();
  private DownloadRequestCompleteListener requestCompleteListener = null;

  /*
   * Handles Downloader status changes during download
   */
  class DownloadStateHandler extends Handler {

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
      String flag = "";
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
      String spare = "";
      String text4;
      int step3;
      Downloader.Error error;
      if (parsed != 0) {
        text4 = "";
        error = null;
        step3 = 6;
      } else {
        error = DownloadManager.getDownloader(DownloadManager.this).getError();
        text4 = "";
        step3 = 15;
      }
      DownloadManager manager;
      if (step3 != 0) {
        manager = DownloadManager.this;
        text4 = "";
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
            text5 = "";
            httpStatus = 1;
            step6 = 12;
          } else {
            httpStatus = DownloadManager.getDownloader(manager1).getDetailCode();
            text5 = "";
            step6 = 7;
          }
          StringBuilder builder;
          if (step6 != 0) {
            builder = new StringBuilder();
            text5 = "";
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
      Downloader.Error connectionError = Downloader.Error.CONNECTION_ERROR;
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
      if (error == Downloader.Error.REQUEST_ERROR) {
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
      if (error == Downloader.Error.IO_ERROR || error == Downloader.Error.TIMEOUT_ERROR) {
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
        text6 = "";
        step12 = 15;
      } else {
        text5 = TextCodec.StringDecoder.decode(text5, 925);
        step12 = 14;
        text6 = "";
      }
      int step13;
      if (step12 != 0) {
        builder.append(text5);
        builder.append(cellular);
        text6 = "";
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
            text9 = "";
            step17 = 15;
          } else {
            text8 = TextCodec.StringDecoder.decode(text8, 135);
            text9 = "";
            step17 = 5;
          }
          DownloadManager manager4;
          int step18;
          if (step17 != 0) {
            LogUtil.logInfo(text8);
            manager4 = DownloadManager.this;
            text9 = "";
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
            text9 = "";
          }
          DownloadStateHandler handler1;
          DownloadStateHandler handler2;
          int step19;
          if (step18 != 0) {
            handler1 = this;
            handler2 = handler1;
            text9 = "";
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
            text9 = "";
          }
          DownloadItem item;
          int step20;
          if (step19 != 0) {
            item = DownloadManager.getCurrentItem(DownloadManager.this);
            text9 = "";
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
            text9 = "";
          }
          int step23;
          if (step20 != 0) {
            handler2.notifyListeners(text10, itemPriority, notifyState, 2, 5);
            text9 = "";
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
            text9 = "";
          }
          if (step23 != 0) {
            DownloadManager.setPaused(manager5, paused);
            manager5 = DownloadManager.this;
            text9 = "";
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
            text11 = "";
            step24 = 11;
            item1 = null;
          } else {
            item1 = DownloadManager.getCurrentItem(DownloadManager.this);
            step24 = 14;
            text11 = "";
          }
          String itemKey;
          boolean done;
          int step25;
          if (step24 != 0) {
            itemKey = item1.key;
            text11 = "";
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
            text11 = "";
          }
          int step26;
          if (step25 != 0) {
            DownloadManager.updateRoamingFor(handler3.getOuterManager(), false);
            text11 = "";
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
              text8 = "";
              step17 = 10;
              param = null;
            } else {
              MessageParam.setProgress(param, 2);
              text8 = "";
              step17 = 5;
            }
            if (step17 != 0) {
              MessageParam.setPriority(param, 8);
              text8 = "";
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
              spare = "";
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
            text8 = "";
            step19 = 13;
          } else {
            text7 = TextCodec.StringDecoder.decode(text7, -42);
            text8 = "";
            step19 = 12;
          }
          if (step19 != 0) {
            builder1.append(text7);
            builder1.append(error);
            text8 = "";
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
                    text11 = "";
                    step21 = 15;
                  } else {
                    text10 = TextCodec.StringDecoder.decode(text10, 5);
                    step21 = 10;
                    text11 = "";
                  }
                  DownloadManager manager4;
                  int step22;
                  if (step21 != 0) {
                    LogUtil.logDebug(text10);
                    manager4 = DownloadManager.this;
                    text11 = "";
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
                                                      text14 = "";
                                                      step24 = 4;
                                                    } else {
                                                      text13 = TextCodec.StringDecoder.decode(text13, 3);
                                                      text14 = "";
                                                      step24 = 5;
                                                    }
                                                    if (step24 != 0) {
                                                      LogUtil.logInfo(text13);
                                                      notifyMessage = MessageNotifier.Message.COMMON_ID_5301;
                                                      text14 = "";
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
                          text13 = "";
                          step20 = 10;
                        } else {
                          DownloadManager.getCurrentItem(manager5).updateState(1);
                          text13 = "";
                        }
                        DownloadManager manager6;
                        int step25;
                        if (step20 != 0) {
                          manager6 = DownloadManager.this;
                          text13 = "";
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
                            text14 = "";
                            itemUrl = null;
                            step24 = 9;
                          } else {
                            itemUrl = DownloadManager.getCurrentItem(DownloadManager.this).url;
                            text14 = "";
                          }
                          DownloadItem item;
                          if (step24 != 0) {
                            item = DownloadManager.getCurrentItem(DownloadManager.this);
                            text14 = "";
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
                    text12 = "";
                    step20 = 13;
                  } else {
                    text11 = TextCodec.StringDecoder.decode(text11, 129);
                    text12 = "";
                    step20 = 4;
                  }
                  StringBuilder builder2;
                  if (step20 != 0) {
                    triggerError = NotificationTriggerError.Hosting.formatMessage(text11);
                    builder2 = new StringBuilder();
                    text12 = "";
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
                    text14 = "";
                    step24 = 4;
                  } else {
                    text13 = TextCodec.StringDecoder.decode(text13, 26);
                    text14 = "";
                    step24 = 12;
                  }
                  int step25;
                  if (step24 != 0) {
                    builder2.append(text13);
                    builder2.append(httpStatus);
                    text14 = "";
                    step25 = 0;
                  } else {
                    step25 = step24 + 4;
                  }
                  if (Integer.parseInt(text14) != 0) {
                    step25 += 4;
                  } else {
                    builder2.append("");
                    step25 += 15;
                    text14 = "";
                  }
                  String text15;
                  int step26;
                  if (step25 != 0) {
                    builder2.append(resultCode);
                    text15 = "";
                    text14 = "";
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
                    text14 = "";
                  }
                  StringBuilder builder3;
                  if (step26 != 0) {
                    builder3 = new StringBuilder();
                    text14 = "";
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
                    text17 = "";
                    step30 = 9;
                  } else {
                    text16 = TextCodec.StringDecoder.decode(text16, -95);
                    text17 = "";
                    step30 = 13;
                  }
                  if (step30 != 0) {
                    builder3.append(text16);
                    builder3.append(httpStatus);
                    text17 = "";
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
                                    text20 = "";
                                    step37 = 11;
                                  } else {
                                    text19 = TextCodec.StringDecoder.decode(text19, 1127);
                                    text20 = "";
                                    step37 = 4;
                                  }
                                  int loggedCode;
                                  if (step37 != 0) {
                                    builder4.append(text19);
                                    text20 = "";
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
                                      retryable = DownloadManager.getCurrentItem(DownloadManager.this).statusCode
                                          .intValue() != 41
                                          && DownloadManager.getCurrentItem(DownloadManager.this).statusCode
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
                                        text20 = "";
                                      } else {
                                        text19 = TextCodec.StringDecoder.decode(text19, 162);
                                        text20 = "";
                                        step37 = 5;
                                      }
                                      if (step37 != 0) {
                                        builder4.append(text19);
                                        builder4.append(resultCode);
                                        text20 = "";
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
                                text20 = "";
                              } else {
                                text19 = TextCodec.StringDecoder.decode(text19, -74);
                                text20 = "";
                                step37 = 6;
                              }
                              if (step37 != 0) {
                                builder4.append(text19);
                                builder4.append(resultCode);
                                text20 = "";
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
                              text20 = "";
                              step37 = 4;
                            } else {
                              text19 = TextCodec.StringDecoder.decode(text19, -20);
                              text20 = "";
                              step37 = 13;
                            }
                            if (step37 != 0) {
                              builder4.append(text19);
                              builder4.append(resultCode);
                              text20 = "";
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
                            text20 = "";
                            step37 = 13;
                          } else {
                            text19 = TextCodec.StringDecoder.decode(text19, 160);
                            text20 = "";
                            step37 = 5;
                          }
                          if (step37 != 0) {
                            builder4.append(text19);
                            builder4.append(httpStatus);
                            text20 = "";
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
                    text12 = "";
                    step23 = 5;
                  } else {
                    text11 = TextCodec.StringDecoder.decode(text11, 279);
                    text12 = "";
                    step23 = 6;
                  }
                  int key24;
                  if (step23 != 0) {
                    builder2.append(text11);
                    key24 = httpStatus;
                    text12 = "";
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
            text10 = "";
            param = null;
            step20 = 12;
          } else {
            MessageParam.setProgress(param, 2);
            text10 = "";
            step20 = 9;
          }
          if (step20 != 0) {
            MessageParam.setPriority(param, 8);
            text10 = "";
            step20 = 0;
          } else {
            step20 += 7;
          }
          if (Integer.parseInt(text10) != 0) {
            step20 += 12;
          } else {
            param.setDescription(description);
            step20 += 11;
            text10 = "";
          }
          int step21;
          if (step20 != 0) {
            param.setMessage(triggerError);
            text10 = "";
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
      String flag = "";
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
        guard = "";
      } else {
        builder.append(text1);
        text1 = item.url;
        guard = "";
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
  }
}
