package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import cipher.StringCipher;
import codec.StringDecoder;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventUpdateCancel;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NotificationTriggerError;
import java.util.List;
import java.util.Map;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener,
        AppManagerPhoneServiceListener, DownloadItemAddListener {
    private static final List ENTRIES;
    private DownloadStateHandler stateHandler;
    private NetworkCapabilities networkCapabilities;
    private Context context = null;
    private DownloadQueueManager queueManager = null;
    private Downloader downloader = null;
    private SparseArray primaryArray = new SparseArray<>();
    private SparseArray secondaryArray = new SparseArray<>();
    private int status = 0;
    private DownloadItem currentItem = null;
    private int retryCount = 0;
    private boolean active = false;
    private DownloadItem nextItem = null;
    private DownloadItem failedItem = null;
    private DownloadItem targetItem = null;
    private DownloadItem updatingItem = null;
    private boolean stopped = false;
    private InstallManager installManager = null;
    private HistoryManager historyManager = null;
    private boolean roaming = false;
    private boolean suspended = false;
    private Map valueMap = null;
    private NetworkStateReceiver networkReceiver = null;

    class DownloadStateHandler extends Handler {

        /**
         * Resets the download state after a download ends.
         */
        private void cleanUp() {
            int seed = StringDecoder.seed();
            String message;
            if (seed * 2 % seed != 0) {
                message = StringCipher.decode(91, "");
            } else {
                message = "";
            }
            String finalCheck = "";
            int parseInt = Integer.parseInt("0");
            String guardText = "";
            String checkText;
            int step;
            if (parseInt != 0) {
                checkText = "";
                step = 11;
            } else {
                message = StringDecoder.decode(message, 1925);
                step = 3;
                checkText = "";
            }
            int counter = 0;
            DownloadManager manager;
            int offset;
            if (step != 0) {
                LogUtil.error(message);
                manager = DownloadManager.this;
                checkText = "";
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
                checkText = "";
            }
            if (offset != 0) {
                DownloadManager.releaseResources(DownloadManager.this);
                checkText = "";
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
            String checkText = "";
            int parseInt = Integer.parseInt("0");
            String guardText = "";
            int step = 7;
            Message nextMessage = null;
            int branch;
            String stateText;
            String codeName;
            if (parseInt != 0) {
                branch = 13;
                stateText = "";
                codeName = null;
            } else {
                codeName = DownloadManager.getMessageName(manager, message.what);
                stateText = "";
                branch = 7;
            }
            DownloadManager target;
            if (branch != 0) {
                LogUtil.debug(codeName);
                target = DownloadManager.this;
                stateText = "";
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
                guardText = "";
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
                seed = StringDecoder.seed();
            }
            LogUtil.warn(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                    : StringDecoder.decode("",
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
                int seed = StringDecoder.seed();
                LogUtil.warn(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : StringCipher.decode(115, ""), 34));
            }
            Object obj = message.obj;
            String checkText = "";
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
                seed = StringDecoder.seed();
                divisor = seed;
                factor = 5;
            } else {
                seed = 1;
                divisor = 1;
                factor = 1;
            }
            String prefix;
            if (seed * factor % divisor != 0) {
                prefix = StringDecoder.decode("",
                        92);
            } else {
                prefix = "";
            }
            StringBuilder logLine = builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(prefix, -65) : prefix).append(url);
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
                int seedValue = StringDecoder.seed();
                LogUtil.error(StringDecoder.decode(seedValue * 3 % seedValue != 0 ? StringCipher.decode(74, "")
                        : "", -110));
                return false;
            }
            boolean removed = DownloadManager.getQueueManager(DownloadManager.this).deleteItem(item.url, true);
            int phase = 15;
            String stateText = "";
            if (removed) {
                int seedValue = StringDecoder.seed();
                String logText;
                if (seedValue * 4 % seedValue != 0) {
                    logText = StringCipher.decode(61, "");
                } else {
                    logText = "";
                }
                if (Integer.parseInt("0") != 0) {
                    stateText = "";
                } else {
                    logText = StringDecoder.decode(logText, 115);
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
                guardText = "";
                installer = null;
                fileName = null;
                phase = 13;
            } else {
                installer = DownloadManager.getInstallManager(owner);
                fileName = item.fileName;
                guardText = "";
            }
            long now = 0L;
            long elapsedRealtime;
            String packageName;
            if (phase != 0) {
                packageName = installer.resolvePackageName(fileName);
                elapsedRealtime = SystemClock.elapsedRealtime();
                guardText = "";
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
                    stateText = "";
                    stage = 6;
                } else {
                    DownloadManager.startDownload(starter, item, elapsedRealtime);
                    stage = 5;
                }
                int previousState;
                if (stage != 0) {
                    previousState = item.getState();
                    stateText = "";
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
                int seedValue = StringDecoder.seed();
                LogUtil.info(StringDecoder.decode(seedValue * 2 % seedValue != 0 ? StringDecoder.decode("", 23)
                        : "",
                        1225));
            } else {
                if (DownloadManager.getActiveItem(DownloadManager.this) == null) {
                    int seedValue = StringDecoder.seed();
                    LogUtil.warn(StringDecoder.decode(seedValue * 2 % seedValue == 0 ? ""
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
                        value = StringDecoder.seed();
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
                        flowText = "";
                        progress = 14;
                    } else {
                        waitText = StringDecoder.decode(waitText, 81);
                        progress = 7;
                        flowText = "";
                    }
                    DownloadStateHandler timingHandler;
                    long waited;
                    if (progress != 0) {
                        waitLog.append(waitText);
                        timingHandler = this;
                        flowText = "";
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
                        flowText = "";
                    }
                    if (progress != 0) {
                        LogUtil.info(waitLog.append(waited).toString());
                        flowText = "";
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
                            paramText = "";
                            param = null;
                            paramStep = 11;
                        } else {
                            MessageParam.setPriority(param, 9);
                            paramStep = 12;
                            paramText = "";
                        }
                        if (paramStep != 0) {
                            MessageParam.setProgress(param, 3);
                            paramText = "";
                        }
                        int hash;
                        int base;
                        int scale;
                        if (Integer.parseInt(paramText) != 0) {
                            hash = 1;
                            base = 1;
                            scale = 1;
                        } else {
                            hash = StringDecoder.seed();
                            base = hash;
                            scale = 5;
                        }
                        LogUtil.info(StringDecoder.decode(hash * scale % base == 0 ? ""
                                : StringCipher.decode(41, ""), 2065));
                        int eventSeed;
                        CustomEvent event = new EventUpdateCancel(item.path, item.key,
                                DownloadManager.getErrorCodeText(DownloadManager.this, item.errorCode),
                                StringDecoder.decode((eventSeed = StringDecoder.seed()) * 5 % eventSeed == 0 ? "" : StringDecoder.decode("", 58), 14));
                        String contextText;
                        int contextStep;
                        Context context;
                        if (Integer.parseInt("0") != 0) {
                            contextText = "";
                            contextStep = 4;
                            context = null;
                        } else {
                            context = DownloadManager.getContext(DownloadManager.this);
                            contextStep = 12;
                            contextText = "";
                        }
                        DownloadManager queueOwner;
                        int queueStep;
                        if (contextStep != 0) {
                            event.logEvent(context);
                            queueOwner = DownloadManager.this;
                            contextText = "";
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
                            messageSeed = StringDecoder.seed();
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
                            stateText = "";
                            notifyStep = 12;
                        } else {
                            errorText = StringDecoder.decode(errorText, -79);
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
                        int seedValue = StringDecoder.seed();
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
                            skipText = StringDecoder.decode(skipText, 6);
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
            String checkText = "";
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
                int seed = StringDecoder.seed();
                LogUtil.info(StringDecoder.decode(seed * 2 % seed != 0 ? StringCipher.decode(109, "") : "", 779));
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
                value = StringDecoder.seed();
                modulus = value;
                multiplier = 4;
            }
            String prefix;
            if (value * multiplier % modulus != 0) {
                prefix = StringDecoder.decode("", 34);
            } else {
                prefix = "";
            }
            LogUtil.info(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(prefix, 4) : prefix).append(url).toString());
            while (hasMessages(3)) {
                removeMessages(3);
            }
            DownloadManager queueOwner = DownloadManager.this;
            String flowText;
            int phase;
            if (Integer.parseInt("0") != 0) {
                flowText = "";
                phase = 10;
            } else {
                DownloadManager.getQueueManager(queueOwner).deleteFromDatabase(url);
                phase = 8;
                flowText = "";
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
                    StringDecoder.decode((eventSeed = StringDecoder.seed()) * 3 % eventSeed == 0 ? ""
                    : StringDecoder.decode("", 51), 81))
                    .logEvent(DownloadManager.getContext(DownloadManager.this));
            return true;
        }
    }
}
