package com.ixvano.android.applicationmanager.manager;
import notifier.ContextNotifier;
import strings.StringDecoder;
import text.TextDecoder;
import android.content.Context;
import android.content.Intent;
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
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class DownloadManager implements PackageInstallListener,
		AppManagerRoamingStateListener, AppManagerPhoneServiceListener,
		DownloadItemAddListener {
	private Context context = null;
	private DownloadQueueManager queueManager = null;
	private Downloader downloader = null;
	private SparseArray pendingItems = new SparseArray();
	private SparseArray activeItems = new SparseArray();
	private int downloadState = 0;
	private DownloadItem currentItem = null;
	private DownloadStateHandler stateHandler;
	private boolean paused = false;
	private long lastRequestTime = -1;
	private DownloadItem pendingItem = null;
	private DownloadItem failedItem = null;
	private long lastCheckTime = -1;
	private HistoryManager historyManager = null;
	private UpdateManager updateManager = null;
	private boolean initialized = false;
	private boolean autoUpdateEnabled = false;
	private DownloadAutoUpdateInfo autoUpdateInfo = null;
	private DownloadRequestCompleteListener requestCompleteListener = null;

	/** While restricted, stops the queued downloads and notifies; otherwise resumes processing. */
	@Override
	public void onRestrictionChanged(boolean paramBoolean) {
		LogUtil.debug(StringDecoder.decode(42, "") + paramBoolean);
		if (!this.initialized) {
			LogUtil.warn(StringDecoder.decode(135, ""));
			LogUtil.end();
			return;
		}
		if (paramBoolean) {
			String str = StringDecoder.decode(275, "");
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
									arrayOfDownloadItem[0].requestType.intValue() == 2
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
			LogUtil.warn(StringDecoder.decode(153, ""));
			return false;
		}
		if (this.queueManager.resetFailedItems()) {
			String str = StringDecoder.decode(44, "");
			ContextNotifier.getInstance(this.context).send(str);
			Message.obtain(this.stateHandler, 2).sendToTarget();
		}
		LogUtil.end();
		return true;
	}

	public synchronized void onDownloadRequested(Intent paramIntent) {
		if (!this.initialized) {
			LogUtil.warn(StringDecoder.decode(72, ""));
			return;
		}
		if (paramIntent == null)
			return;
		String str1 = paramIntent
				.getStringExtra(StringDecoder.decode(53, ""));
		LogUtil.debug(StringDecoder.decode(279, "") + str1);
		String str2 = StringDecoder.decode(-101, "");
		LogUtil.verbose(str2);
		this.pendingItem = this.queueManager.findItem(str1);
		this.lastRequestTime = paramIntent.getLongExtra(
				StringDecoder.decode(125, ""), -1L);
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

}
