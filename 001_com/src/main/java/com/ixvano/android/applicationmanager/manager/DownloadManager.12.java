package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.util.Pair;
import android.util.SparseArray;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateApplicationInfo;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener,
		DownloadItemAddListener {

	private NetworkCapabilities networkCapabilities;

	private Context context = null;
	private DownloadQueueManager queueManager = null;
	private Downloader downloader = null;
	private DownloadStateHandler stateHandler;
	private SparseArray pendingItems = new SparseArray();
	private SparseArray activeItems = new SparseArray();
	private int retryCount = 0;
	private boolean paused = false;
	private DownloadItem pendingItem2 = null;
	private DownloadItem failedItem = null;
	private long lastCheckTime = -1L;
	private InstallManager installManager = null;
	private HistoryManager historyManager = null;
	private boolean initialized = false;
	private DownloadAutoUpdateInfo autoUpdateInfo = null;
	private ApplicationManager applicationManager;
	private Handler handler = null;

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
					String flag = "";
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
							flag2 = "";
						} else {
							text = MiscLiteralStrings.StringDecoder.decode(text, 6);
							flag2 = "";
						}
						if (stepA != 0) {
							builder.append(text);
							builder.append(currentVersion);
							flag2 = "";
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
							flag = "";
						} else {
							text2 = MiscLiteralStrings.StringDecoder.decode(text2, 87);
						}
						int value;
						if (stepD != 0) {
							builder.append(text2);
							value = info.getVersionCode();
							flag = "";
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
						flag = "";
						step = 10;
					} else {
						text = MiscLiteralStrings.StringDecoder.decode(text, 2035);
						flag = "";
						step = 6;
					}
					if (step != 0) {
						builder.append(text);
						text = info.getAppName();
						flag = "";
						step = 0;
					} else {
						step += 9;
					}
					if (Integer.parseInt(flag) != 0) {
						step += 15;
					} else {
						LogUtil.logInfo(builder.append(text).toString());
						step += 8;
						flag = "";
					}
					if (step != 0) {
						fileList.add(new Pair<String, String>(info.getAppName(), info.getDownloadUrl()));
						flag = "";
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
			String pendingItemKey = pendingItem2 != null ? pendingItem2.key : "";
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
						String flag = "";
						Downloader currentDownloader;
						if (Integer.parseInt("0") != 0) {
							currentDownloader = null;
						} else {
							LogUtil.logFatal(message);
							currentDownloader = this.downloader;
							flag = "";
							stage2 = 6;
						}
						DownloadManager owner;
						if (stage2 != 0) {
							currentDownloader.cancelDownload(false);
							flag = "";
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
}
