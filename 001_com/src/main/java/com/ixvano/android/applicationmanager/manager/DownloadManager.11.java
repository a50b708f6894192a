package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.setting.DcmApplicationManagerSettings;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.PackageManagerCompat;
import java.util.LinkedList;
import java.util.Queue;

public class DownloadManager implements PackageInstallListener,
		AppManagerRoamingStateListener, AppManagerPhoneServiceListener,
		DownloadItemAddListener {
	private DownloadStateHandler stateHandler;

	private ApplicationManager applicationManager;

	private Context context = null;

	private DownloadQueueManager queueManager = null;

	private SparseArray pendingItems = new SparseArray();

	private SparseArray activeItems = new SparseArray();

	private boolean paused = false;

	private DownloadItem failedItem = null;

	private long lastCheckTime = -1;

	private UpdateManager updateManager = null;

	// downloads are refused until this is set
	private boolean initialized = false;

	private boolean allowMobileData = false;

	private boolean allowRoaming = false;

	private boolean autoUpdateEnabled = false;

	private DownloadAutoUpdateInfo autoUpdateInfo = null;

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
			String number = "";
			int countStep;
			if (Integer.parseInt("0") != 0) {
				countStep = 10;
			} else {
				countText = LocalizedStrings.StringDecoder.decode(countText, 2867);
				number = "";
				countStep = 11;
			}
			if (countStep != 0) {
				countBuilder.append(countText);
				countBuilder.append(numUrls);
				number = "";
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
			String sizeNumber = "";
			if (Integer.parseInt("0") == 0) {
				sizeText = LocalizedStrings.StringDecoder.decode(sizeText, 5);
				sizeNumber = "";
				step = 2;
			}
			int size;
			if (step != 0) {
				countBuilder.append(sizeText);
				size = urlList.size();
				sizeNumber = "";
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
				sizeNumber = "";
			}
			DownloadManager manager = null;
			DownloadStateHandler handler;
			if (step != 0) {
				handler = this.stateHandler;
				sizeNumber = "";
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
				String queuedNumber = "";
				if (Integer.parseInt("0") == 0) {
					queuedText = LocalizedStrings.StringDecoder.decode(queuedText, 200);
					queuedNumber = "";
					successStep = 13;
				}
				if (successStep != 0) {
					LogUtil.logFatal(queuedText);
					queuedNumber = "";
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
		String number = "";
		int check = Integer.parseInt("0");
		int successStep = 9;
		int phaseStep = 12;
		int versionStep;
		if (check != 0) {
			versionStep = 9;
		} else {
			resultBase = LocalizedStrings.StringDecoder.decode(resultBase, 117);
			number = "";
			versionStep = 12;
		}
		if (versionStep != 0) {
			builder.append(resultBase);
			builder.append(applicationVersion);
			number = "";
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
			String countNumber = "";
			int countStep;
			if (Integer.parseInt("0") != 0) {
				countStep = 12;
			} else {
				countText = LocalizedStrings.StringDecoder.decode(countText, 56);
				countNumber = "";
				countStep = 11;
			}
			if (countStep != 0) {
				countBuilder.append(countText);
				countBuilder.append(numUrls);
				countNumber = "";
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
			String sizeNumber = "";
			int sizeStep;
			if (Integer.parseInt("0") != 0) {
				sizeStep = 5;
			} else {
				sizeText = LocalizedStrings.StringDecoder.decode(sizeText, 38);
				sizeNumber = "";
				sizeStep = 13;
			}
			int size;
			if (sizeStep != 0) {
				countBuilder.append(sizeText);
				size = urlList.size();
				sizeNumber = "";
			} else {
				step = sizeStep + 14;
				size = 1;
			}
			if (Integer.parseInt(sizeNumber) != 0) {
				step += 15;
			} else {
				LogUtil.logNotice(countBuilder.append(size).toString());
				step += 13;
				sizeNumber = "";
			}
			DownloadManager manager = null;
			StringBuilder phaseBuilder;
			if (step != 0) {
				phaseBuilder = new StringBuilder();
				sizeNumber = "";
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
				String queuedNumber = "";
				if (Integer.parseInt("0") != 0) {
					successStep = 13;
				} else {
					queuedText = LocalizedStrings.StringDecoder.decode(queuedText, 1711);
					queuedNumber = "";
				}
				if (successStep != 0) {
					LogUtil.logFatal(queuedText);
					queuedNumber = "";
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
		String retryNumber = "";
		String number;
		if (check != 0) {
			number = "";
			sizeStep = 13;
		} else {
			sizeText = LocalizedStrings.StringDecoder.decode(sizeText, 3);
			number = "";
		}
		int contextStep = 0;
		Context settingsContext = null;
		DownloadAutoUpdateInfo sizeInfo;
		if (sizeStep != 0) {
			builder.append(sizeText);
			sizeInfo = autoUpdateInfo;
			number = "";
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
			number = "";
		}
		StringBuilder retryBuilder;
		if (sizeStep != 0) {
			LogUtil.logInfo(sizeMessage);
			retryBuilder = new StringBuilder();
			number = "";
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
			retryNumber = "";
		} else {
			retryText = LocalizedStrings.StringDecoder.decode(retryText, 275);
			retryStep = 2;
		}
		DownloadAutoUpdateInfo retryInfo;
		if (retryStep != 0) {
			retryBuilder.append(retryText);
			retryInfo = autoUpdateInfo;
			retryNumber = "";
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
}
