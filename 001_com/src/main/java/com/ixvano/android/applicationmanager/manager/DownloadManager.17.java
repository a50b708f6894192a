package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventUpdateStart;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.setting.DcmApplicationManagerSettings;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NotificationTriggerError;
import com.ixvano.android.applicationmanager.util.Utils;
import decoder.StringDecoder;
import scrambler.StringScrambler;

public class DownloadManager implements PackageInstallListener,
		AppManagerRoamingStateListener, AppManagerPhoneServiceListener,
		DownloadItemAddListener {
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
	private DownloadItem pendingItem2 = null;
	private DownloadItem updatingItem = null;
	private DownloadItem failedItem = null;
	private long lastCheckTime = -1L;
	private boolean roaming = false;
	/**
	 * Reference to the app manager.
	 */
	private ApplicationManager applicationManager;
	/**
	 * Reference to the install manager.
	 */
	private InstallManager installManager = null;
	/**
	 * Reference to the history manager.
	 */
	private HistoryManager historyManager = null;
	private boolean allowRoaming = false;
	private boolean phoneServiceAvailable = false;
	private static PowerManager.WakeLock wakeLock;
	private DownloadAutoUpdateInfo autoUpdateInfo = null;
	private NetworkCapabilities networkCapabilities;
	private Handler handler = null;
	private DownloadStateHandler stateHandler;

	class DownloadStateHandler extends Handler {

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
			String guard = "";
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
			String spareGuard = "";
			String arg1Guard;
			int arg1Step;
			if (parsedAgain != 0) {
				arg1Guard = "";
				arg1Step = 7;
			} else {
				arg1Label = StringDecoder.decode(arg1Label, -81);
				arg1Step = 6;
				arg1Guard = "";
			}
			int arg1;
			if (arg1Step != 0) {
				builder.append(arg1Label);
				arg1 = msg.arg1;
				arg1Guard = "";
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
				arg2Guard = "";
				arg2Step = 4;
			} else {
				arg2Label = StringDecoder.decode(arg2Label, 45);
				arg2Guard = "";
				arg2Step = 2;
			}
			int arg2;
			if (arg2Step != 0) {
				builder.append(arg2Label);
				arg2 = msg.arg2;
				arg2Guard = "";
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
				contextGuard = "";
				contextStep = 13;
				handler = null;
			} else {
				handler = this;
				contextStep = 5;
				contextGuard = "";
			}
			int idleStep = 7;
			int flow = 0;
			Context context;
			int connectStep;
			if (contextStep != 0) {
				context = DownloadManager.getContext(handler.getOuter());
				contextGuard = "";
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
				connectedGuard = "";
				connectedStep = 6;
			} else {
				connectedLabel = StringDecoder.decode(connectedLabel, 323);
				connectedGuard = "";
				connectedStep = 2;
			}
			boolean connectedValue;
			if (connectedStep != 0) {
				connectedBuilder.append(connectedLabel);
				connectedValue = connected;
				connectedGuard = "";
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
					activeGuard = "";
					activeStep = 8;
				} else {
					activeLabel = StringDecoder.decode(activeLabel, 4);
					activeGuard = "";
					activeStep = 10;
				}
				DownloadManager manager;
				if (activeStep != 0) {
					activeBuilder.append(activeLabel);
					manager = DownloadManager.this;
					activeGuard = "";
					activeStep = 0;
				} else {
					activeStep += 6;
					manager = null;
				}
				if (Integer.parseInt(activeGuard) != 0) {
					activeStep += 7;
				} else {
					activeBuilder.append(DownloadManager.getDownloader(manager).getUrl());
					activeStep += 9;
					activeGuard = "";
				}
				DownloadStateHandler logHandler;
				if (activeStep != 0) {
					LogUtil.debug(activeBuilder.toString());
					logHandler = this;
					activeGuard = "";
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
						? DownloadManager.getDownloader(urlHandler.getOuter()).getUrl() : null));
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
							itemGuard = "";
							urlStep = 12;
						} else {
							urlLabel = StringDecoder.decode(urlLabel, 455);
							itemGuard = "";
							urlStep = 10;
						}
						if (urlStep != 0) {
							itemBuilder.append(urlLabel);
							urlLabel = firstItem.url;
							itemGuard = "";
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
							priorityGuard = "";
						} else {
							priorityLabel = StringDecoder.decode(priorityLabel, 3);
							priorityGuard = "";
							retryStep = 13;
						}
						Integer priority;
						if (retryStep != 0) {
							itemBuilder.append(priorityLabel);
							priority = firstItem.priority;
							priorityGuard = "";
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
							errorGuard = "";
						} else {
							errorLabel = StringDecoder.decode(errorLabel, -38);
							errorGuard = "";
							timeoutStep = 13;
						}
						Integer errorCode;
						if (timeoutStep != 0) {
							itemBuilder.append(errorLabel);
							errorCode = firstItem.errorCode;
							errorGuard = "";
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
							stateGuard = "";
							stateStep = 13;
						} else {
							stateLabel = StringDecoder.decode(stateLabel, 9);
							stateGuard = "";
							stateStep = 6;
						}
						Integer state;
						int notifyFlow;
						if (stateStep != 0) {
							itemBuilder.append(stateLabel);
							state = firstItem.state;
							stateGuard = "";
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
							spareGuard = "";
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
							spareGuard = "";
							pauseStep = 8;
						} else {
							pausedLabel = StringDecoder.decode(pausedLabel, -27);
						}
						DownloadManager pausedManager;
						if (pauseStep != 0) {
							pausedBuilder.append(pausedLabel);
							pausedManager = DownloadManager.this;
							spareGuard = "";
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
					&& !DownloadManager.getDownloader(DownloadManager.this).getUrl().equals(nextItem.url)) {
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
					spareGuard = "";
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
					offlineGuard = "";
				} else {
					label = StringDecoder.decode(label, 113);
					offlineGuard = "";
					checkStep = 7;
				}
				if (checkStep != 0) {
					param.setMessage(NotificationTriggerError.Terminal.describe(label));
					offlineGuard = "";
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
						stopGuard = "";
						step = 13;
					} else {
						label = StringDecoder.decode(label, 19);
						stopGuard = "";
						step = 15;
					}
					String reason;
					if (step != 0) {
						reason = NotificationTriggerError.Terminal.describe(label);
						MessageParam.setNotifyType(param, 2);
						stopGuard = "";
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
						stopGuard = "";
					}
					if (step != 0) {
						param.setMessage(reason);
						stopGuard = "";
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
						stopGuard = "";
						step = 15;
					} else {
						reasonLabel = StringDecoder.decode(reasonLabel, 1003);
						stopGuard = "";
						step = 13;
					}
					String reason;
					if (step != 0) {
						reason = NotificationTriggerError.Terminal.describe(reasonLabel);
						MessageParam.setNotifyType(param, 2);
						stopGuard = "";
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
						stopGuard = "";
					}
					if (step != 0) {
						param.setMessage(reason);
						stopGuard = "";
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
						stopGuard = "";
						step = 13;
					} else {
						label = StringDecoder.decode(label, 65);
						stopGuard = "";
						step = 10;
					}
					String reason;
					if (step != 0) {
						reason = NotificationTriggerError.Terminal.describe(label);
						MessageParam.setNotifyType(param, 2);
						stopGuard = "";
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
						stopGuard = "";
					}
					if (step != 0) {
						param.setMessage(reason);
						stopGuard = "";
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
						stopGuard = "";
						labelStep = 4;
					} else {
						reasonLabel = StringDecoder.decode(reasonLabel, 1155);
						stopGuard = "";
						labelStep = 2;
					}
					String reason;
					int typeStep;
					if (labelStep != 0) {
						reason = NotificationTriggerError.Terminal.describe(reasonLabel);
						MessageParam.setNotifyType(param, 2);
						stopGuard = "";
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
						stopGuard = "";
					}
					if (step != 0) {
						param.setMessage(reason);
						stopGuard = "";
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
						retryGuard = "";
						retryStep = 7;
					} else {
						DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
						retryGuard = "";
					}
					DownloadManager manager;
					if (retryStep != 0) {
						manager = DownloadManager.this;
						retryGuard = "";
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
						spareGuard = "";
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
							spareGuard = "";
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
								spareGuard = "";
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
					typeGuard = "";
					typeStep = 15;
				} else {
					typeLabel = StringDecoder.decode(typeLabel, 473);
					typeGuard = "";
					typeStep = 3;
				}
				if (typeStep != 0) {
					networkBuilder.append(typeLabel);
					networkBuilder.append(networkLabel);
					typeGuard = "";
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
								keyGuard = "";
								keyStep = 4;
							} else {
								keyLabel = StringDecoder.decode(keyLabel, 1739);
								keyGuard = "";
								keyStep = 12;
							}
							if (keyStep != 0) {
								keyBuilder.append(keyLabel);
								keyBuilder.append(key);
								keyGuard = "";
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
								updateType = nextItem.updateType;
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
						keyGuard = "";
						keyStep = 11;
					} else {
						keyLabel = StringDecoder.decode(keyLabel, 6);
						keyGuard = "";
						keyStep = 6;
					}
					if (keyStep != 0) {
						keyBuilder.append(keyLabel);
						keyBuilder.append(key);
						keyGuard = "";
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
						updateGuard = "";
						updateStep = 10;
					} else {
						updateLabel = StringDecoder.decode(updateLabel, 1333);
						updateGuard = "";
						updateStep = 4;
					}
					Integer updateType;
					if (updateStep != 0) {
						keyBuilder.append(updateLabel);
						updateType = nextItem.updateType;
						updateGuard = "";
					} else {
						updateType = null;
					}
					if (Integer.parseInt(updateGuard) == 0) {
						LogUtil.info(keyBuilder.append(updateType).toString());
					}
					if (nextItem.updateType.intValue() == 1 && DownloadManager.getUpdatingItem(DownloadManager.this) != null) {
						nextItem.id.equals(DownloadManager.getUpdatingItem(DownloadManager.this).id);
					}
				}
				DownloadManager.startDownloadFor(DownloadManager.this, nextItem, downloadLabel);
				if (Build.VERSION.SDK_INT >= 34) {
					DownloadManager keepAliveManager = DownloadManager.this;
					String timerGuard;
					int timerStep;
					if (Integer.parseInt("0") != 0) {
						timerGuard = "";
						timerStep = 15;
					} else {
						DownloadManager.getStateHandler(keepAliveManager).removeMessages(18);
						timerGuard = "";
						timerStep = 12;
					}
					DownloadManager keepAliveTarget;
					boolean keepAlive;
					if (timerStep != 0) {
						keepAliveTarget = DownloadManager.this;
						timerGuard = "";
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
						timerGuard = "";
					}
					Message startTimer;
					if (timerStep != 0) {
						startTimer = Message.obtain(DownloadManager.getStateHandler(keepAliveTarget), 18);
						timerGuard = "";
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
						timerGuard = "";
					}
					if (timerStep != 0) {
						DownloadManager.getStateHandler(timeoutManager).removeMessages(19);
						timerGuard = "";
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
						timerGuard = "";
					}
					Message timeoutMessage;
					if (timerStep != 0) {
						timeoutMessage = timerHandler.obtainMessage(19);
						timerGuard = "";
					} else {
						timeoutMessage = null;
					}
					(Integer.parseInt(timerGuard) != 0 ? null : DownloadManager.getStateHandler(DownloadManager.this))
							.sendMessageDelayed(timeoutMessage, 1200000L);
				}
				CustomEvent event = new EventUpdateStart(nextItem.path, nextItem.key, nextItem.version,
						DownloadManager.describeErrorCode(DownloadManager.this, nextItem.errorCode), networkLabel);
				String eventGuard;
				int eventStep;
				Context eventContext;
				if (Integer.parseInt("0") != 0) {
					eventGuard = "";
					eventStep = 12;
					eventContext = null;
				} else {
					eventContext = DownloadManager.getContext(DownloadManager.this);
					eventGuard = "";
					eventStep = 14;
				}
				int attempt;
				if (eventStep != 0) {
					event.send(eventContext);
					attempt = nextItem.getCurrentSize();
					eventGuard = "";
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
					spareGuard = "";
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
				reasonGuard = "";
			} else {
				reasonLabel = StringDecoder.decode(reasonLabel, 146);
				timeoutStep = 5;
				reasonGuard = "";
			}
			String reason;
			if (timeoutStep != 0) {
				reason = NotificationTriggerError.Terminal.describe(reasonLabel);
				reasonGuard = "";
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
				reasonGuard = "";
			}
			if (timeoutStep != 0) {
				MessageParam.setErrorKind(param, 8);
				reasonGuard = "";
				timeoutStep = 0;
			} else {
				timeoutStep += 13;
			}
			if (Integer.parseInt(reasonGuard) != 0) {
				timeoutStep += 11;
			} else {
				param.setMessage(reason);
				timeoutStep += 5;
				reasonGuard = "";
			}
			if (timeoutStep != 0) {
				DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, message, true);
				reasonGuard = "";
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
	}
}
