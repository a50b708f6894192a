package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.DcmApplicationInfo;
import com.ixvano.android.applicationmanager.DcmApplicationInfo2;
import com.ixvano.android.applicationmanager.DcmDownloadProgressInfo;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.update.UpdateInformation;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import stringcodec.StringDecoder;
import textcodec.TextDecoder;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener,
		AppManagerPhoneServiceListener, DownloadItemAddListener {

	private static PowerManager.WakeLock wakeLock;

	private DownloadStateHandler stateHandler;

	private ApplicationManager applicationManager;

	private String sdcardLocalPath;

	// コンテキスト
	private Context context = null;

	// ダウンロードキュー管理
	private DownloadQueueManager queueManager = null;

	private SparseArray itemArray = new SparseArray<>();

	private int downloadCount = 0;

	private boolean downloading = false;

	private DownloadItem currentItem = null;

	private long currentRequestId = -1L;

	private DownloadItem nextItem = null;

	private DownloadItem previousItem = null;

	private long previousRequestId = -1L;

	private boolean phoneServiceAvailable = false;

	// インストールマネージャ
	private InstallManager installManager =null;

	// 履歴マネージャ
	private HistoryManager historyManager = null;

	// アップデートマネージャ
	private UpdateManager updateManager =null;

	// プロビジョニングマネージャ
	private ProvisioningManager provisioningManager =null;

	// 初期化済みか
	private boolean initialized=false;

	// モバイル通信許可
	private boolean allowMobileData = false;

	// ローミング許可
	private boolean allowRoaming = false;

	// 自動更新許可
	private boolean autoUpdateEnabled = false;

	private boolean suspended = false;

	/**
	 * 自動更新情報保持
	 */
	private DownloadAutoUpdateInfo autoUpdateInfo = null;

	private Handler handler = null;

	public DcmApplicationInfo2[] getApplicationInfos2(String packageNames) {
		LogUtil.enterMethod();

		if (!initialized) {
			int seed = TextDecoder.seed();
			LogUtil.logMessage(TextDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode(65, "") : "", -15));
			return null;
		}

		try {
			String marker;
			ArrayList infoList;
			int step;
			if (Integer.parseInt("0") != 0) {
				step = 8;
				marker = "";
				infoList = null;
			} else {
				infoList = new ArrayList<>();
				step = 9;
				marker = "";
			}
			DownloadQueueManager queue;
			if (step != 0) {
				queue = this.queueManager;
				marker = "";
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
				marker = "";
			}
			Map infoMap;
			if (step != 0) {
				infoMap = manager.updateManager.getUpdateInformationMap(packageNames);
				marker = "";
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
							seed = TextDecoder.seed();
							divisor = seed;
							factor = 5;
						}
						String prefix;
						if (seed * factor % divisor == 0) {
							prefix = "";
						} else {
							prefix = TextDecoder.decode("", 29);
						}
						if (Integer.parseInt("0") == 0) {
							prefix = TextDecoder.decode(prefix, 4);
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
						entryMarker = "";
						entryStep = 4;
					} else {
						object = ((Map.Entry) object).getValue();
						entryMarker = "";
						entryStep = 15;
					}
					DownloadItem item;
					DownloadManager owner;
					if (entryStep != 0) {
						item = (DownloadItem) object;
						owner = this;
						entryMarker = "";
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
						seed = TextDecoder.seed();
						divisor = seed;
						factor = 3;
					}
					String prefix;
					if (seed * factor % divisor != 0) {
						prefix = TextDecoder.decode("", 35);
					} else {
						prefix = "";
					}
					if (Integer.parseInt("0") == 0) {
						prefix = TextDecoder.decode(prefix, 198);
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
							seed = TextDecoder.seed();
							divisor = seed;
						}
						String prefix;
						if (seed * factor % divisor != 0) {
							prefix = TextDecoder.decode("", 91);
						} else {
							prefix = "";
						}
						if (Integer.parseInt("0") == 0) {
							prefix = TextDecoder.decode(prefix, 177);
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
							seed = TextDecoder.seed();
							divisor = seed;
						}
						String prefix;
						if (seed * factor % divisor == 0) {
							prefix = "";
						} else {
							prefix = TextDecoder.decode("", 6);
						}
						int appendStep;
						if (Integer.parseInt("0") != 0) {
							appendStep = 5;
						} else {
							prefix = TextDecoder.decode(prefix, -48);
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
				seed = TextDecoder.seed();
				divisor = seed;
				factor = 3;
			}
			LogUtil.logTrace(TextDecoder.decode(seed * factor % divisor != 0 ? StringDecoder.decode(63, "") : "", 4));
			return null;
		}
	}

	public DcmDownloadProgressInfo[] getDownloadProgressInfos(String packageNames) {
		LogUtil.enterMethod();

		boolean ready = this.initialized;
		String suffix = null;
		int factor = 4;
		int key = 6;
		String marker = "";
		int number = 1;
		if (!ready) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			} else {
				number = StringDecoder.seed();
				divisor = number;
			}
			LogUtil.logMessage(StringDecoder.decode(key,
					number * 4 % divisor == 0 ? "" : TextDecoder.decode("", 58)));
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
				number = StringDecoder.seed();
				multiplier = 2;
				divisor = number;
			} else {
				multiplier = 1;
				divisor = 1;
			}
			String prefix = StringDecoder.decode(prefixKey,
					number * multiplier % divisor != 0 ? TextDecoder.decode("", 66) : "");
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
				seed = StringDecoder.seed();
			} else {
				factor = 1;
				seed = 1;
			}
			String prefix = StringDecoder.decode(prefixKey,
					seed * factor % seed != 0 ? TextDecoder.decode("", 72) : "");
			String pending;
			if (Integer.parseInt("0") != 0) {
				key = 11;
				pending = "";
			} else {
				builder.append(prefix);
				number = itemMap.size();
				pending = "";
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

		String threadMarker = "";
		int parseInt = Integer.parseInt("0");
		String fallbackMarker = "";
		int step;
		String marker;
		if (parseInt != 0) {
			marker = "";
			step = 14;
		} else {
			initialized = true;
			step = 15;
			marker = "";
		}
		boolean networkAvailable = false;

		// ランタイム
		if (step != 0) {
			this.allowMobileData = false;
			marker = "";
			step = 0;
		} else {
			step += 10;
		}
		if (Integer.parseInt(marker) != 0) {
			step += 15;
		} else {
			allowRoaming = false;
			step += 6;
			marker = "";
		}
		int collectStep;
		if (step != 0) {
			autoUpdateEnabled = false;
			marker = "";
			collectStep = 0;
		} else {
			collectStep = step + 15;
		}

		if (Integer.parseInt(marker) != 0) {
			collectStep += 14;
		} else {
			this.context = collector.getContext();
			collectStep += 4;
			marker = "";
		}
		InstallManager install;
		DownloadManager manager;
		int assignStep;
		if (collectStep != 0) {
			install = collector.getInstallManager();
			manager = this;
			marker = "";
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
			marker = "";
		}
		UpdateManager update;
		if (assignStep != 0) {
			manager.historyManager = history;
			update = collector.getUpdateManager();
			manager = this;
			marker = "";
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
			marker = "";
		}
		ApplicationManager application;
		if (assignStep != 0) {
			manager.provisioningManager = provisioning;
			application = collector.getApplicationManager();
			manager = this;
			marker = "";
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
			marker = "";
		}
		if (assignStep != 0) {
			manager.phoneServiceAvailable = CommonUtil.isNetworkAvailable(self.context);
			marker = "";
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
			marker = "";
		}
		if (assignStep != 0) {
			appManager.addRoamingStateListener(listener);
			appManager = applicationManager;
			marker = "";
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

		// ダウンロードキューの生成
		try {
			int seed;
			new Thread(StringDecoder.decode(47,
					(seed = StringDecoder.seed()) * 5 % seed != 0 ? TextDecoder.decode("", 63) : "")) {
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
			seed = StringDecoder.seed();
			key = offset + base;
			divisor = seed;
		} else {
			seed = 1;
			divisor = 1;
			key = 1;
		}
		String prefix = StringDecoder.decode(key, seed * 3 % divisor == 0 ? "" : StringDecoder.decode(18, ""));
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
			resultSeed = StringDecoder.seed();
			resultFactor = 5;
			resultDivisor = resultSeed;
		} else {
			resultFactor = 1;
			resultDivisor = 1;
		}
		String resultPrefix = StringDecoder.decode(resultKey,
				resultSeed * resultFactor % resultDivisor == 0 ? ""
				: TextDecoder.decode("", 94));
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
			seed = StringDecoder.seed();
			divisor = seed;
			factor = 2;
		} else {
			seed = 1;
			divisor = 1;
			factor = 1;
		}
		String prefix = StringDecoder.decode(key, seed * factor % divisor != 0 ? StringDecoder.decode(59, "") : "");
		int appendStep;
		String marker;
		if (Integer.parseInt("0") != 0) {
			appendStep = 14;
			marker = "";
		} else {
			builder.append(prefix);
			builder.append(packageName);
			marker = "";
			appendStep = 5;
		}
		if (appendStep != 0) {
			LogUtil.logNotice(builder.toString());
			marker = "";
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
			resultSeed = StringDecoder.seed();
			resultDivisor = resultSeed;
		} else {
			resultDivisor = 1;
			resultFactor = 1;
		}
		String resultPrefix = StringDecoder.decode(resultKey,
				resultSeed * resultFactor % resultDivisor == 0 ? ""
				: StringDecoder.decode(57, ""));
		if (Integer.parseInt("0") == 0) {
			resultBuilder.append(resultPrefix);
			resultBuilder.append(result);
		}
		LogUtil.logTrace(resultBuilder.toString());

		return result;
	}
}
