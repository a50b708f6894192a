package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NotificationTriggerError;
import java.util.Map;
import java.util.Timer;

public class DownloadManager implements
		PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener,
		DownloadItemAddListener
{
	private DownloadStateHandler stateHandler;
	private NetworkCapabilities networkCapabilities;
	private Context context = null;
	private DownloadQueueManager queueManager = null;
	private Downloader downloader = null;
	private SparseArray pendingItems = new SparseArray<>();
	private SparseArray activeItems = new SparseArray<>();
	private int downloadState = 0;
	private DownloadItem currentItem = null;
	private int retryCount = 0;
	private boolean allowMobileData = false;
	private DownloadItem lastItem = null;
	private DownloadItem queuedItem = null;
	private DownloadItem pausedItem = null;
	private DownloadItem retryItem = null;
	private long lastUpdateTime = -1L;
	private boolean allowRoaming = false;
	private InstallManager installManager = null;
	private HistoryManager historyManager = null;
	private boolean phoneServiceAvailable = false;
	private boolean roaming = false;
	private boolean cancelRequested = false;
	private boolean suspended = false;
	private Timer timer = null;
	private Map itemMap = null;

	class DownloadStateHandler extends Handler
	{
		// Processes a finished download and reports its outcome.
		private boolean processMessage(Message message)
		{
			LogUtil.enterMethod();

			DownloadManager.onNetworkAvailable(DownloadManager.this);

			Downloader downloader = DownloadManager.getDownloader(DownloadManager.this);
			String parseText = "";

			if (downloader == null)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					key = 6;
					divisor = seed;
				}
				LogUtil.logVerbose(TextCipher.Decoder.decode(key,
						seed * 3 % divisor == 0 ? "" : TextCipher.Decoder.decode(38, "")));
				LogUtil.exitMethod();

				return true;
			}

			if (DownloadManager.getCurrentItem(DownloadManager.this) == null)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					key = 663;
					divisor = seed;
				}
				LogUtil.logVerbose(TextCipher.Decoder.decode(key,
						seed * 2 % divisor != 0 ? TextCipher.Decoder.decode(6, "") : ""));
				LogUtil.exitMethod();

				return true;
			}

			DownloadManager manager = DownloadManager.this;
			DownloadItem item;
			DownloadStateHandler handler;
			if (Integer.parseInt("0") != 0)
			{
				item = null;
				handler = null;
			} else
			{
				item = DownloadManager.getCurrentItem(manager);
				handler = this;
			}

			boolean deleted = DownloadManager.getQueueManager(handler.getOuter()).deleteItem(item.url, true);
			String parseText2 = "";
			if (deleted)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					key = 68;
					divisor = seed;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * 3 % divisor != 0 ? TextCipher.Decoder.decode(126, "") : "");

				DownloadManager owner;
				int stage;
				if (Integer.parseInt("0") != 0)
				{
					parseText2 = "";
					owner = null;
					stage = 12;
				} else
				{
					LogUtil.logFatal(logText);
					owner = DownloadManager.this;
					stage = 9;
				}

				Message problemMessage;
				int stage2;
				if (stage != 0)
				{
					problemMessage = Message.obtain(DownloadManager.getStateHandler(owner), 2);
					stage2 = 0;
				} else
				{
					stage2 = stage + 4;
					parseText = parseText2;
					problemMessage = null;
				}

				int stage3;
				DownloadManager progressOwner;
				if (Integer.parseInt(parseText) != 0)
				{
					stage3 = stage2 + 9;
					progressOwner = null;
				} else
				{
					problemMessage.sendToTarget();
					progressOwner = DownloadManager.this;
					stage3 = stage2 + 15;
				}
				if (stage3 != 0)
				{
					DownloadManager.updateItemProgressFor(progressOwner, item, 2, true);
				}

				DownloadManager.releaseDownloaderFor(DownloadManager.this);

				LogUtil.exitMethod();
				return true;
			}

			MessageParam param = new MessageParam(DownloadManager.getCurrentItem(DownloadManager.this));
			int guard = Integer.parseInt("0");
			int state = 7;
			int paramStep;
			if (guard != 0)
			{
				paramStep = 15;
				param = null;
			} else
			{
				MessageParam.setProgress(param, 2);
				paramStep = 7;
			}
			if (paramStep != 0)
			{
				MessageParam.setPriority(param, 8);
			}

			MessageNotifier.Message errorMessage = item.progress.intValue() == 2 ?
					MessageNotifier.Message.INSTALL_GENERAL_ERROR : MessageNotifier.Message.DOWNLOAD_GENERAL_ERROR;

			int errorKey;
			int errorSeed;
			if (Integer.parseInt("0") != 0)
			{
				errorKey = 1;
				errorSeed = 1;
			} else
			{
				errorSeed = TextCipher.Decoder.seed();
				errorKey = 531;
			}
			String errorText = TextCipher.Decoder.decode(errorKey,
					errorSeed * 3 % errorSeed != 0 ? TextScrambler.Decoder.decode("", 41) : "");

			int errorStep;
			String otherErrorText;
			DownloadStateHandler statusHandler;
			if (Integer.parseInt("0") != 0)
			{
				errorStep = 11;
				otherErrorText = null;
				statusHandler = null;
			} else
			{
				otherErrorText = NotificationTriggerError.SOther.formatMessage(errorText);
				statusHandler = this;
				errorStep = 8;
			}

			boolean statusMatches = (errorStep != 0
					? DownloadManager.getDownloader(statusHandler.getOuter()).getStatus() : null).equals("");

			int factor = 5;
			long statusCode;
			if (statusMatches)
			{
				DownloadManager owner = DownloadManager.this;
				int stage;
				String text;
				if (Integer.parseInt("0") != 0)
				{
					text = "";
					stage = 7;
					statusCode = 0L;
				} else
				{
					statusCode = DownloadManager.getDownloader(owner).getStatusCode();
					text = "";
					stage = 13;
				}

				StringBuilder builder;
				if (stage != 0)
				{
					builder = new StringBuilder();
					text = "";
					stage = 0;
				} else
				{
					stage += 14;
					builder = null;
				}

				int key;
				if (Integer.parseInt(text) != 0)
				{
					stage += 7;
					key = 1;
				} else
				{
					stage += 13;
					key = 50;
				}

				int seed;
				int multiplier;
				int divisor;
				if (stage != 0)
				{
					seed = TextCipher.Decoder.seed();
					multiplier = 2;
					divisor = seed;
				} else
				{
					seed = 1;
					divisor = 1;
					multiplier = 1;
				}
				LogUtil.logInfo(builder.append(TextCipher.Decoder.decode(key,
						seed * multiplier % divisor == 0 ? ""
						: TextScrambler.Decoder.decode("", 15))).append(statusCode).toString());
			} else
			{
				DownloadManager owner = DownloadManager.this;
				String text;
				int stage;
				if (Integer.parseInt("0") != 0)
				{
					text = "";
					statusCode = 0L;
					stage = 10;
				} else
				{
					statusCode = DownloadManager.getDownloader(owner).getResponseStatus();
					text = "";
					stage = 9;
				}

				StringBuilder builder;
				int nextStage;
				if (stage != 0)
				{
					builder = new StringBuilder();
					text = "";
					nextStage = 0;
				} else
				{
					nextStage = stage + 14;
					builder = null;
				}

				int key;
				if (Integer.parseInt(text) != 0)
				{
					nextStage += 4;
					key = 1;
				} else
				{
					nextStage += 15;
					key = 255;
				}

				int seed;
				int divisor;
				int multiplier;
				if (nextStage != 0)
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
					multiplier = 5;
				} else
				{
					seed = 1;
					divisor = 1;
					multiplier = 1;
				}
				LogUtil.logInfo(builder.append(TextCipher.Decoder.decode(key,
						seed * multiplier % divisor == 0 ? ""
						: TextScrambler.Decoder.decode("", 119))).append(statusCode).toString());
			}

			if (statusCode == 0L)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
					key = 6;
				}
				String headText = TextCipher.Decoder.decode(key,
						seed * 3 % divisor == 0 ? "" : TextCipher.Decoder.decode(22, ""));

				String text;
				int stage;
				StringBuilder builder;
				if (Integer.parseInt("0") != 0)
				{
					text = "";
					stage = 11;
					builder = null;
				} else
				{
					LogUtil.logDebug(headText);
					builder = new StringBuilder();
					text = "";
					stage = 4;
				}

				int labelKey;
				if (stage != 0)
				{
					labelKey = 2115;
					text = "";
				} else
				{
					labelKey = 1;
				}

				int labelSeed;
				int labelDivisor;
				int labelMultiplier;
				if (Integer.parseInt(text) != 0)
				{
					labelSeed = 1;
					labelDivisor = 1;
					labelMultiplier = 1;
				} else
				{
					labelSeed = TextCipher.Decoder.seed();
					labelDivisor = labelSeed;
					labelMultiplier = 5;
				}
				String labelText = TextCipher.Decoder.decode(labelKey,
						labelSeed * labelMultiplier % labelDivisor != 0 ? TextScrambler.Decoder.decode("", 25) : "");

				int id;
				if (Integer.parseInt("0") != 0)
				{
					parseText2 = "";
					id = 1;
					state = 11;
				} else
				{
					builder.append(labelText);
					id = MessageParam.getId(param);
				}

				int keyPart;
				int keyOffset;
				if (state != 0)
				{
					builder.append(id);
					parseText2 = "";
					keyPart = 91;
					keyOffset = -82;
				} else
				{
					keyOffset = 0;
					keyPart = 0;
				}

				int middleSeed;
				int middleKey;
				if (Integer.parseInt(parseText2) != 0)
				{
					middleSeed = 1;
					middleKey = 1;
				} else
				{
					middleKey = keyOffset + keyPart;
					middleSeed = TextCipher.Decoder.seed();
				}
				String middleText = TextCipher.Decoder.decode(middleKey,
						middleSeed * 5 % middleSeed == 0 ? "" : TextScrambler.Decoder.decode("", 72));

				int stage2;
				DownloadManager owner;
				if (Integer.parseInt("0") != 0)
				{
					stage2 = 5;
					owner = null;
				} else
				{
					builder.append(middleText);
					owner = DownloadManager.this;
					stage2 = 9;
				}
				if (stage2 != 0)
				{
					builder.append(DownloadManager.getCurrentItem(owner).priority);
				}
				LogUtil.logError(builder.toString());

				MessageNotifier.Message statusMessage = item.progress.intValue() == 2 ?
						MessageNotifier.Message.INSTALL_STATUS_ERROR : MessageNotifier.Message.DOWNLOAD_STATUS_ERROR;

				int messageSeed;
				int messageKey;
				if (Integer.parseInt("0") != 0)
				{
					messageSeed = 1;
					messageKey = 1;
				} else
				{
					messageSeed = TextCipher.Decoder.seed();
					messageKey = -16;
				}
				String messageText = TextCipher.Decoder.decode(messageKey,
						messageSeed * 5 % messageSeed == 0 ? ""
						: TextCipher.Decoder.decode(115, ""));

				int stage3;
				if (Integer.parseInt("0") != 0)
				{
					stage3 = 15;
				} else
				{
					param.setMessage(NotificationTriggerError.SOther.formatMessage(messageText));
					stage3 = 2;
				}
				if (stage3 != 0)
				{
					DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, statusMessage, true);
				}

				DownloadManager.releaseDownloaderFor(DownloadManager.this);
				LogUtil.exitMethod();
				return true;
			}

			String fileName = DownloadManager.getDownloader(DownloadManager.this).getFileName();
			if (fileName == null)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					key = 111;
					divisor = seed;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * 5 % divisor == 0 ? ""
						: TextCipher.Decoder.decode(80, ""));

				int stage;
				if (Integer.parseInt("0") != 0)
				{
					stage = 11;
				} else
				{
					LogUtil.logVerbose(logText);
					param.setMessage(otherErrorText);
					stage = 2;
				}
				if (stage != 0)
				{
					DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, errorMessage, true);
				}

				DownloadManager.releaseDownloaderFor(DownloadManager.this);
				LogUtil.exitMethod();
				return true;
			}

			String filePath = DownloadManager.getInstallManager(DownloadManager.this).findFilePath(fileName);
			if (filePath == null)
			{
				StringBuilder builder = new StringBuilder();
				int key;
				if (Integer.parseInt("0") != 0)
				{
					key = 1;
				} else
				{
					key = 108;
					state = 10;
				}

				int seed;
				int divisor;
				if (state != 0)
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
				} else
				{
					seed = 1;
					divisor = 1;
					factor = 1;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * factor % divisor == 0 ? ""
						: TextCipher.Decoder.decode(14, ""));
				if (Integer.parseInt("0") == 0)
				{
					builder.append(logText);
					builder.append(fileName);
				}
				LogUtil.logDebug(builder.toString());

				MessageNotifier.Message fileMessage = item.progress.intValue() == 2 ?
						MessageNotifier.Message.INSTALL_FILE_ERROR : MessageNotifier.Message.DOWNLOAD_FILE_ERROR;
				param.setMessage(otherErrorText);
				if (Integer.parseInt("0") == 0)
				{
					DownloadManager.dispatchMessageParam(DownloadManager.this, param, 2, fileMessage, true);
				}

				DownloadManager.releaseDownloaderFor(DownloadManager.this);
				LogUtil.exitMethod();
				return true;
			}

			if (item.progress.intValue() == 1)
			{
				int seed;
				int divisor;
				int key;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					key = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
					key = 11;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * 2 % divisor == 0 ? ""
						: TextScrambler.Decoder.decode("", 89));

				DownloadManager owner;
				if (Integer.parseInt("0") != 0)
				{
					owner = null;
				} else
				{
					LogUtil.logInfo(logText);
					owner = DownloadManager.this;
				}

				if (DownloadManager.getInstallManager(owner).canInstall(filePath))
				{
					StringBuilder builder = new StringBuilder();
					int prefixKey;
					int stage;
					if (Integer.parseInt("0") != 0)
					{
						prefixKey = 1;
						stage = 12;
					} else
					{
						prefixKey = 49;
						stage = 11;
					}

					int prefixSeed;
					int prefixDivisor;
					int multiplier;
					if (stage != 0)
					{
						prefixSeed = TextCipher.Decoder.seed();
						prefixDivisor = prefixSeed;
						multiplier = 4;
					} else
					{
						prefixSeed = 1;
						prefixDivisor = 1;
						multiplier = 1;
					}
					String prefixText = TextCipher.Decoder.decode(prefixKey,
							prefixSeed * multiplier % prefixDivisor == 0 ? "" : TextScrambler.Decoder.decode("", 12));

					String text;
					int stage2;
					if (Integer.parseInt("0") != 0)
					{
						text = "";
						stage2 = 15;
					} else
					{
						builder.append(prefixText);
						builder.append(filePath);
						stage2 = 2;
						text = "";
					}

					int stage3;
					if (stage2 != 0)
					{
						LogUtil.logInfo(builder.toString());
						item.progress = 2;
						text = "";
						stage3 = 0;
					} else
					{
						stage3 = stage2 + 11;
					}

					DownloadItem current;
					if (Integer.parseInt(text) != 0)
					{
						stage3 += 13;
						current = null;
					} else
					{
						current = DownloadManager.getCurrentItem(DownloadManager.this);
						stage3 += 13;
						text = "";
					}

					if (stage3 != 0)
					{
						current.setProgress(2);
						text = "";
						stage3 = 0;
					} else
					{
						stage3 += 10;
					}

					DownloadProgress tracker;
					String itemKey;
					if (Integer.parseInt(text) != 0)
					{
						stage3 += 11;
						tracker = null;
						itemKey = null;
					} else
					{
						tracker = DownloadProgress.getInstance();
						itemKey = item.key;
						stage3 += 12;
					}
					if (stage3 != 0)
					{
						tracker.markDownloading(itemKey, false);
						tracker = DownloadProgress.getInstance();
					}
					tracker.markInstalling(item.key, true);
				}
			}

			DownloadProgress progress = DownloadProgress.getInstance();
			String title = MessageParam.getTitle(param);
			int fileStep;
			if (Integer.parseInt("0") != 0)
			{
				fileStep = 11;
			} else
			{
				progress.registerFile(title, filePath);
				item.setFileName(fileName);
				fileStep = 10;
			}
			if (fileStep != 0)
			{
				item.updateState(3);
			}

			if (DownloadManager.getPendingItem2(DownloadManager.this) == null)
			{
				StringBuilder builder = new StringBuilder();
				int key;
				int stage;
				if (Integer.parseInt("0") != 0)
				{
					key = 1;
					stage = 7;
				} else
				{
					stage = 4;
					key = 38;
				}

				int seed;
				int divisor;
				int multiplier;
				if (stage != 0)
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
					multiplier = 3;
				} else
				{
					seed = 1;
					divisor = 1;
					multiplier = 1;
				}
				String logText = TextCipher.Decoder.decode(key,
						seed * multiplier % divisor == 0 ? ""
						: TextScrambler.Decoder.decode("", 95));

				DownloadManager owner;
				if (Integer.parseInt("0") != 0)
				{
					parseText2 = "";
					state = 14;
					owner = null;
				} else
				{
					builder.append(logText);
					owner = DownloadManager.this;
				}
				if (state != 0)
				{
					builder.append(DownloadManager.getStatusText(owner, 6));
					parseText2 = "";
				}

				DownloadStateHandler ownerHandler;
				if (Integer.parseInt(parseText2) != 0)
				{
					ownerHandler = null;
				} else
				{
					LogUtil.logFatal(builder.toString());
					ownerHandler = this;
				}
				Message.obtain(DownloadManager.getStateHandler(ownerHandler.getOuter()), 6, filePath).sendToTarget();
			}

			int currentPriority = DownloadManager.getCurrentItem(DownloadManager.this).priority;
			if (currentPriority != 1 && currentPriority != 16)
			{
				if (currentPriority == 256)
				{
					DownloadProgress.getInstance().markFinished(item.key, false);
				} else if (currentPriority == 272 || currentPriority == 512 || currentPriority == 4096)
				{
					DownloadProgress.getInstance().markFinished(item.key, true);
				}
			} else
			{
				DownloadProgress.getInstance().markFinished(item.key, true);
			}

			DownloadManager.releaseDownloaderFor(DownloadManager.this);

			int successSeed = TextCipher.Decoder.seed();
			boolean success = filePath.equals(TextCipher.Decoder.decode(29,
					successSeed * 3 % successSeed != 0 ? TextScrambler.Decoder.decode("", 10)
					: ""));
			int successKey = 77;
			checkResult:
			{
				if (!success)
				{
					int altSeed = TextCipher.Decoder.seed();
					if (!filePath.equals(TextCipher.Decoder.decode(-52,
							altSeed * 4 % altSeed == 0 ? ""
							: TextCipher.Decoder.decode(77, ""))))
					{
						int seed;
						int divisor;
						int key;
						if (Integer.parseInt("0") != 0)
						{
							seed = 1;
							divisor = 1;
							key = 1;
						} else
						{
							seed = TextCipher.Decoder.seed();
							divisor = seed;
							key = 4;
						}
						String logText = TextCipher.Decoder.decode(key,
								seed * 3 % divisor != 0 ? TextCipher.Decoder.decode(79, "")
								: "");

						DownloadManager owner;
						int stage;
						if (Integer.parseInt("0") != 0)
						{
							owner = null;
							stage = 15;
						} else
						{
							LogUtil.logFatal(logText);
							owner = DownloadManager.this;
							stage = 4;
						}

						DownloadStateHandler ownerHandler;
						if (stage != 0)
						{
							DownloadManager.setPhoneInUse(owner, false);
							ownerHandler = this;
						} else
						{
							ownerHandler = null;
						}
						Message.obtain(DownloadManager.getStateHandler(ownerHandler.getOuter()), 2).sendToTarget();
						break checkResult;
					}
				}

				int seed;
				int divisor;
				if (Integer.parseInt("0") != 0)
				{
					seed = 1;
					divisor = 1;
					successKey = 1;
				} else
				{
					seed = TextCipher.Decoder.seed();
					divisor = seed;
				}
				LogUtil.logFatal(TextCipher.Decoder.decode(successKey,
						seed * 4 % divisor != 0 ? TextScrambler.Decoder.decode("", 85) : ""));
				DownloadManager.setPhoneInUse(DownloadManager.this, true);
			}

			String url = item.url;
			int notifyStep;
			int itemPriority;
			if (Integer.parseInt("0") != 0)
			{
				itemPriority = 1;
				notifyStep = 11;
			} else
			{
				itemPriority = item.priority;
				notifyStep = 3;
			}

			int firstCode;
			int secondCode;
			int thirdCode;
			if (notifyStep != 0)
			{
				firstCode = 2;
				secondCode = 2;
				thirdCode = 3;
			} else
			{
				firstCode = 1;
				secondCode = 1;
				thirdCode = 1;
			}
			notifyListeners(url, itemPriority, firstCode, secondCode, thirdCode);

			LogUtil.exitMethod();
			return true;
		}
	}
}
