package com.ixvano.android.applicationmanager.manager;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.DcmApplicationInfo2;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.update.UpdateInformation;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NetworkCallbackCompat;
import java.util.Timer;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener {
	private Context context = null;
	private DownloadQueueManager queueManager = null;
	private Downloader downloader = null;
	private DownloadStateHandler stateHandler;
	private SparseArray pendingItems = new SparseArray<DownloadItem>();
	private SparseArray activeItems = new SparseArray<DownloadItem>();
	private ApplicationManager applicationManager;

	private int downloadState = 0;
	private DownloadItem currentItem = null;
	private int retryCount = 0;
	private boolean paused = false;
	private DownloadItem pendingItem = null;
	private long lastRequestTime = -1;

	private long lastCheckTime = -1;
	private DownloadItem failedItem = null;

	private DownloadItem pendingItem2 = null;
	private DownloadItem queuedItem = null;

	private String pendingTag;

	private InstallManager installManager = null;
	private HistoryManager historyManager = null;
	private UpdateManager updateManager = null;
	private ProvisioningManager provisioningManager = null;

	private boolean initialized = false;
	private boolean allowRoaming = false;
	private boolean autoUpdateEnabled = false;
	private boolean phoneServiceAvailable = false;
	private Timer timer = null;

	private boolean active = false;

	private NetworkCapabilities networkCapabilities;
	private NetworkStateReceiver networkReceiver = null;
	private NetworkCallbackCompat networkCallback = new NetworkCallbackCompat();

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
		pendingItem2 = currentItem;
		if(pendingItem2 != null) {
			pendingItem2.updateState(1);
			download.putExtra(MessageStrings.StringDecoder.b(100,
					MessageStrings.StringDecoder.a() * 2
							% MessageStrings.StringDecoder.a() == 0
							? "" : MessageStrings.StringDecoder.b(18, "")), pendingItem2.key);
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
		pendingItem2 = this.currentItem;
		if(pendingItem2 != null) {
			pendingItem2.updateState(1);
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
		pendingItem2 = currentItem;
		if(pendingItem2 != null) {
			pendingItem2.updateState(1);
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
		if (downloader == null || !item.url.equals(downloader.getUrl())) {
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
}
