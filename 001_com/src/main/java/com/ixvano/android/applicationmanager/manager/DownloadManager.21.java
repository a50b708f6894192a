package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Message;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NotificationTriggerError;
import com.ixvano.android.applicationmanager.util.Utils;

public class DownloadManager implements PackageInstallListener , AppManagerRoamingStateListener , AppManagerPhoneServiceListener , DownloadItemAddListener {
	private static DownloadManager instance = new DownloadManager();
	private Context context = null;
	private DownloadQueueManager queueManager = null;
	private Downloader downloader = null;
	private DownloadItem currentItem = null;
	private boolean paused = false;
	private DownloadItem pendingItem2 = null;
	private DownloadItem updatingItem = null;
	private DownloadItem failedItem = null;
	private boolean roaming = false;
	private boolean allowMobileData = false;
	private DownloadAutoUpdateInfo autoUpdateInfo = null;
	private NetworkCapabilities networkCapabilities;
	private DownloadStateHandler stateHandler;
	class DownloadStateHandler extends Handler {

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
			String digits = "";
			DownloadManager owner = null;
			int step1;
			String digits1;
			DownloadManager manager1;
			if (guard1 != 0) {
				step1 = 14;
				digits1 = "";
				manager1 = null;
			} else {
				builder.append(countPrefix);
				manager1 = DownloadManager.this;
				digits1 = "";
				step1 = 2;
			}
			String countLog;
			if (step1 != 0) {
				countLog = builder.append(DownloadManager.getActiveCount(manager1)).toString();
				digits1 = "";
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
						resumeDigits = "";
						resumeManager = null;
					} else {
						LogUtil.logFatal(resumeLog);
						resumeManager = DownloadManager.this;
						resumeDigits = "";
						resumeStep = 8;
					}
					if (resumeStep != 0) {
						DownloadManager.onNetworkAvailable(resumeManager);
						resumeManager = DownloadManager.this;
						resumeStep = 0;
						resumeDigits = "";
					} else {
						resumeStep += 10;
					}
					int paramStep;
					if (Integer.parseInt(resumeDigits) != 0) {
						paramStep = resumeStep + 4;
					} else {
						DownloadManager.updateRoamingFor(resumeManager, false);
						paramStep = resumeStep + 6;
						resumeDigits = "";
					}
					MessageParam refNotification;
					int setterStep;
					if (paramStep != 0) {
						refNotification = new MessageParam(activeDownload);
						setterStep = 0;
						resumeDigits = "";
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
						netDigits = "";
						terminalMessage = null;
						handler = null;
					} else {
						terminalMessage = NotificationTriggerError.Terminal.formatMessage(terminalId);
						handler = this;
						netStep = 4;
						netDigits = "";
					}
					Context appContext;
					if (netStep != 0) {
						appContext = DownloadManager.getContext(handler.getOuter());
						netStep = 0;
						netDigits = "";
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
						digits = "";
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
						digits = "";
						itemType = 1;
					} else {
						itemType = activeDownload.priority;
						listenerStep = 3;
					}
					int state;
					int detail;
					if (listenerStep != 0) {
						state = 6;
						digits = "";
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
	}
}
