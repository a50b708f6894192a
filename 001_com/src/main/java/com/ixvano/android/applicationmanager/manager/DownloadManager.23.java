package com.ixvano.android.applicationmanager.manager;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import cipher.StringCipher;
import codec.StringCodec;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadItemAddListener;
import com.ixvano.android.applicationmanager.download.DownloadProgress;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;
import com.ixvano.android.applicationmanager.download.DownloadStateChangeListener;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;
import com.ixvano.android.applicationmanager.server.Downloader;
import com.ixvano.android.applicationmanager.util.AppManagerPhoneServiceListener;
import com.ixvano.android.applicationmanager.util.AppManagerRoamingStateListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class DownloadManager implements PackageInstallListener, AppManagerRoamingStateListener, AppManagerPhoneServiceListener, DownloadItemAddListener {

	private DownloadStateHandler stateHandler;

	private NetworkCapabilities networkCapabilities;

	private String pendingTag;

	/**
	 * コンテキスト.
	 */
	private Context context = null;

	/**
	 * ダウンロードキュー.
	 */
	private DownloadQueueManager queueManager = null;

	/**
	 * ファイルダウンロード実行クラス.
	 */
	private Downloader downloader = null;

	private SparseArray pendingItems = new SparseArray<>();

	private SparseArray activeItems = new SparseArray<>();

	private int downloadCount = 0;

	private int retryCount = 0;

	private boolean paused = false;

	private DownloadItem currentItem = null;

	private long lastCheckTime = -1L;

	private boolean roaming = false;

	private boolean initialized = false;

	private boolean allowMobileData = false;

	private boolean autoUpdateEnabled = false;

	private DownloadAutoUpdateInfo autoUpdateInfo = null;

	class DownloadStateHandler extends Handler {

		/**
		 * 一定時間後に実行されるポーリングタスク.
		 */
		private class PollingTask implements Runnable {

			@Override
			public void run() {
				LogUtil.enterMethod();
				LogUtil.exitMethod();
			}
		}

		/**
		 * ネットワーク状態の変化を受け取るリスナークラス.
		 */
		private class NetworkStateListener implements OnNetworkStateListener {

			@Override
			public void notify(int state) {
				LogUtil.enterMethod();
				LogUtil.exitMethod();
			}
		}

		/**
		 * 進捗状況をリスナーに通知する.
		 *
		 * @param key          キー文字列
		 * @param notifiedType 通知対象を示す値
		 * @param progress     ダウンロード済みサイズ(バイト)
		 * @param size         対象サイズ(バイト)
		 */
		private void notifyProgress(String key, int notifiedType, long progress, long size) {
			LogUtil.enterMethod();
			boolean connected = DownloadManager.isWifiConnected(DownloadManager.this);
			int seed = 1;
			if (!connected) {
				int divisor;
				int textKey;
				if (Integer.parseInt("0") != 0) {
					divisor = 1;
					textKey = 1;
				}
				else {
					seed = StringCodec.key();
					textKey = 130;
					divisor = seed;
				}
				LogUtil.logMessage(StringCodec.decode(textKey,
						seed * 3 % divisor != 0 ? StringCodec.decode(97, "")
						: ""));
				LogUtil.exitMethod();
				return;
			}
			DownloadManager manager = DownloadManager.this;
			int count = Integer.parseInt("0") != 0 ? 1 : DownloadManager.getActiveItems(manager).size();

			int typeMask = DownloadManager.lookupStatus(DownloadManager.this, notifiedType);
			int index = 0;
			while (index < count) {
				try {
					DownloadManager owner = DownloadManager.this;
					int step;
					Object value;
					if (Integer.parseInt("0") != 0) {
						step = 9;
						value = null;
					}
					else {
						value = DownloadManager.getActiveItems(owner).valueAt(index);
						step = 8;
					}
					int mask;
					int target;
					if (step != 0) {
						mask = (Integer) value;
						target = typeMask;
					}
					else {
						mask = 1;
						target = 1;
					}

					// 通知対象のマスクが一致するリスナーにのみ通知する.
					if ((mask & target) != 0) {
						((DownloadStateChangeListener) DownloadManager.getDownloadItems(DownloadManager.this).valueAt(index)).onProgress(key, progress,
								size);
					}
					index++;
					continue;
				}
				catch (Throwable e) {
					LogUtil.logException(e);
				}
				break;
			}
			LogUtil.exitMethod();
		}

		/**
		 * 状態の変化をリスナに通知する.
		 *
		 * @param key          キー文字列
		 * @param notifiedType 通知対象を示す値
		 * @param status       通知するステータス
		 * @param error        エラーコード
		 * @param progress     通知する値
		 */
		private void notifyListeners(String key, int notifiedType, int status, int error, int progress) {

			StringBuilder builder = new StringBuilder();
			int skip = Integer.parseInt("0");
			int appendStep = 3;
			int seed;
			int divisor;
			int factor;
			if (skip != 0) {
				seed = 1;
				divisor = 1;
				factor = 1;
			}
			else {
				seed = StringCipher.key();
				divisor = seed;
				factor = 3;
			}
			String prefix;
			if (seed * factor % divisor != 0) {
				prefix = StringCodec.decode(3, "");
			}
			else {
				prefix = "";
			}
			int step;
			String zero;
			if (Integer.parseInt("0") != 0) {
				step = 7;
				zero = "";
			}
			else {
				prefix = StringCipher.decode(prefix, 78);
				step = 15;
				zero = "";
			}
			if (step != 0) {
				builder.append(prefix);
				builder.append(key);
				zero = "";
			}
			int checkSeed;
			int checkDivisor;
			int checkFactor;
			if (Integer.parseInt(zero) != 0) {
				checkSeed = 1;
				checkDivisor = 1;
				checkFactor = 1;
			}
			else {
				checkSeed = StringCipher.key();
				checkDivisor = checkSeed;
				checkFactor = 3;
			}
			String separator;
			if (checkSeed * checkFactor % checkDivisor == 0) {
				separator = "";
			}
			else {
				separator = StringCodec.decode(78,
						"");
			}
			if (Integer.parseInt("0") != 0) {
				appendStep = 6;
			}
			else {
				separator = StringCipher.decode(separator, 3);
			}
			if (appendStep != 0) {
				builder.append(separator);
				builder.append(progress);
			}

			LogUtil.logNotice(builder.toString());

			if (!DownloadManager.isWifiConnected(DownloadManager.this)) {
				int keySeed = StringCipher.key();
				String message;
				if (keySeed * 2 % keySeed != 0) {
					message = StringCodec.decode(76, "");
				}
				else {
					message = "";
				}
				LogUtil.logMessage(Integer.parseInt("0") == 0 ? StringCipher.decode(message, 1421) : message);
				LogUtil.exitMethod();
				return;
			}
			DownloadManager manager = DownloadManager.this;
			int count = Integer.parseInt("0") != 0 ? 1 : DownloadManager.getActiveItems(manager).size();

			int typeMask = DownloadManager.lookupStatus(DownloadManager.this, notifiedType);
			try {
				// 値が2で特定のキーの場合は追加の通知を行う.
				if (DownloadManager.getApplicationManager(DownloadManager.this) != null && progress == 2) {
					int keySeed = StringCipher.key();
					String message;
					if (keySeed * 5 % keySeed != 0) {
						message = StringCodec.decode(114, "");
					}
					else {
						message = "";
					}
					LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringCipher.decode(message, 115) : message);

					String requestKey = CommonUtil.trimLeadingCharacter(key);

					int expectedSeed = StringCipher.key();
					if (requestKey.equals(StringCipher.decode(expectedSeed * 2 % expectedSeed == 0 ? ""
							: StringCipher.decode("",
							98), 74))) {
						int fatalSeed = StringCipher.key();
						String fatalMessage;
						if (fatalSeed * 2 % fatalSeed == 0) {
							fatalMessage = "";
						}
						else {
							fatalMessage = StringCodec.decode(116, "");
						}
						LogUtil.logFatal(Integer.parseInt("0") == 0 ? StringCipher.decode(fatalMessage, 115) : fatalMessage);

						DownloadManager.getApplicationManager(DownloadManager.this).finishAutoUpdate();
					}
				}

				for (int index = 0; index < count; index++) {

					StringBuilder indexLog = new StringBuilder();
					int skipIndex = Integer.parseInt("0");
					int maskFactor = 4;
					int indexSeed;
					int indexDivisor;
					int indexFactor;
					if (skipIndex != 0) {
						indexSeed = 1;
						indexDivisor = 1;
						indexFactor = 1;
					}
					else {
						indexSeed = StringCipher.key();
						indexDivisor = indexSeed;
						indexFactor = 4;
					}
					String indexLabel;
					if (indexSeed * indexFactor % indexDivisor == 0) {
						indexLabel = "";
					}
					else {
						indexLabel = StringCipher.decode("", 73);
					}
					String zeroText;
					int indexStep;
					if (Integer.parseInt("0") != 0) {
						zeroText = "";
						indexStep = 15;
					}
					else {
						indexLabel = StringCipher.decode(indexLabel, 6);
						indexStep = 8;
						zeroText = "";
					}
					if (indexStep != 0) {
						indexLog.append(indexLabel);
						indexLog.append(index);
						zeroText = "";
						indexStep = 0;
					}
					else {
						indexStep += 9;
					}
					int skipNext = Integer.parseInt(zeroText);
					StringBuilder maskLog = null;
					DownloadStateHandler self;
					if (skipNext != 0) {
						indexStep += 9;
						self = null;
					}
					else {
						LogUtil.logInfo(indexLog.toString());
						indexStep += 8;
						self = this;
						zeroText = "";
					}
					SparseArray masks;
					int position;
					if (indexStep != 0) {
						masks = DownloadManager.getActiveItems(self.getOuterManager());
						zeroText = "";
						position = index;
						indexStep = 0;
					}
					else {
						indexStep += 9;
						masks = null;
						position = 1;
					}
					int registered;
					if (Integer.parseInt(zeroText) != 0) {
						indexStep += 12;
						registered = 1;
					}
					else {
						registered = (Integer) masks.valueAt(position);
						indexStep += 3;
						zeroText = "";
					}
					int matched;
					if (indexStep != 0) {
						matched = registered & typeMask;
						zeroText = "";
						indexStep = 0;
					}
					else {
						indexStep += 6;
						matched = 1;
					}
					StringBuilder valueLog;
					if (Integer.parseInt(zeroText) != 0) {
						indexStep += 5;
						valueLog = null;
					}
					else {
						valueLog = new StringBuilder();
						indexStep += 2;
					}
					int valueSeed;
					int valueFactor;
					int valueDivisor;
					if (indexStep != 0) {
						valueSeed = StringCipher.key();
						valueFactor = 2;
						valueDivisor = valueSeed;
					}
					else {
						valueSeed = 1;
						valueDivisor = 1;
						valueFactor = 1;
					}
					String valueLabel;
					if (valueSeed * valueFactor % valueDivisor != 0) {
						valueLabel = StringCodec.decode(114, "");
					}
					else {
						valueLabel = "";
					}
					String zeroValue;
					int valueStep;
					if (Integer.parseInt("0") != 0) {
						zeroValue = "";
						valueStep = 12;
					}
					else {
						valueLabel = StringCipher.decode(valueLabel, 50);
						valueStep = 13;
						zeroValue = "";
					}
					DownloadManager owner;
					if (valueStep != 0) {
						valueLog.append(valueLabel);
						owner = DownloadManager.this;
						zeroValue = "";
						valueStep = 0;
					}
					else {
						valueStep += 7;
						owner = null;
					}
					Object value;
					if (Integer.parseInt(zeroValue) != 0) {
						valueStep += 4;
						value = null;
					}
					else {
						value = DownloadManager.getActiveItems(owner).valueAt(index);
						valueStep += 4;
						zeroValue = "";
					}
					if (valueStep != 0) {
						LogUtil.logInfo(valueLog.append(value).toString());
						zeroValue = "";
						valueStep = 0;
					}
					else {
						valueStep += 14;
					}
					if (Integer.parseInt(zeroValue) != 0) {
						valueStep += 13;
					}
					else {
						maskLog = new StringBuilder();
						valueStep += 4;
					}
					int matchStep = 5;
					int matchSeed;
					int matchDivisor;
					int matchFactor;
					if (valueStep != 0) {
						matchSeed = StringCipher.key();
						matchDivisor = matchSeed;
						matchFactor = 5;
					}
					else {
						matchSeed = 1;
						matchDivisor = 1;
						matchFactor = 1;
					}
					String matchLabel;
					if (matchSeed * matchFactor % matchDivisor == 0) {
						matchLabel = "";
					}
					else {
						matchLabel = StringCodec.decode(98,
								"");
					}
					String zeroMatch;
					if (Integer.parseInt("0") != 0) {
						zeroMatch = "";
					}
					else {
						matchLabel = StringCipher.decode(matchLabel, -25);
						zeroMatch = "";
						matchStep = 4;
					}
					if (matchStep != 0) {
						maskLog.append(matchLabel);
						maskLog.append(matched);
						zeroMatch = "";
						matchStep = 0;
					}
					else {
						matchStep += 14;
					}
					if (Integer.parseInt(zeroMatch) != 0) {
						matchStep += 4;
					}
					else {
						LogUtil.logInfo(maskLog.toString());
						maskLog = new StringBuilder();
						matchStep += 15;
					}
					int typeSeed;
					int typeDivisor;
					if (matchStep != 0) {
						typeSeed = StringCipher.key();
						typeDivisor = typeSeed;
					}
					else {
						typeSeed = 1;
						typeDivisor = 1;
						maskFactor = 1;
					}
					String typeLabel;
					if (typeSeed * maskFactor % typeDivisor != 0) {
						typeLabel = StringCodec.decode(84, "");
					}
					else {
						typeLabel = "";
					}
					int typeStep;
					if (Integer.parseInt("0") != 0) {
						typeStep = 9;
					}
					else {
						typeLabel = StringCipher.decode(typeLabel, 113);
						typeStep = 2;
					}
					if (typeStep != 0) {
						maskLog.append(typeLabel);
						maskLog.append(typeMask);
					}
					LogUtil.logInfo(maskLog.toString());

					// 通知対象のマスクが一致するリスナーにのみ通知する.
					if (matched != 0) {
						((DownloadStateChangeListener) DownloadManager.getDownloadItems(DownloadManager.this).valueAt(index))
								.onStateChanged(key, status, error, progress);
					}
				}
			}
			catch (Throwable th) {

				LogUtil.logException(th);
			}
			LogUtil.exitMethod();
		}

		/**
		 * ネットワーク状態のリスナーを登録し、ポーリングを開始する.
		 */
		private void startPolling() {
			LogUtil.enterMethod();
			String zero = "";
			int skip = Integer.parseInt("0");
			Handler timer = null;
			NetworkStateReceiver receiver;
			NetworkStateListener listener;
			if (skip != 0) {
				receiver = null;
				listener = null;
			}
			else {
				receiver = DownloadManager.getNetworkStateReceiver(DownloadManager.this);
				listener = new NetworkStateListener();
			}
			receiver.setListener(listener);

			if (DownloadManager.getHandler(DownloadManager.this) != null) {
				DownloadManager manager = DownloadManager.this;
				if (Integer.parseInt("0") == 0) {
					DownloadManager.getHandler(manager).removeCallbacksAndMessages(null);
				}
				DownloadManager.setHandler(DownloadManager.this, null);
			}

			DownloadManager manager = DownloadManager.this;
			int step;
			String text;
			Handler newHandler;
			if (Integer.parseInt("0") != 0) {
				step = 14;
				text = "";
				newHandler = null;
			}
			else {
				newHandler = new Handler(Looper.myLooper());
				text = "";
				step = 4;
			}
			if (step != 0) {
				DownloadManager.setHandler(manager, newHandler);
				manager = DownloadManager.this;
			}
			else {
				zero = text;
			}
			PollingTask task;
			if (Integer.parseInt(zero) != 0) {
				task = null;
			}
			else {
				timer = DownloadManager.getHandler(manager);
				task = new PollingTask();
			}
			timer.postDelayed(task, 15000L);

			LogUtil.exitMethod();
		}

		/**
		 * 指定されたメッセージの処理を行う.
		 *
		 * @param msg メッセージ.
		 * @return 常にtrue
		 */
		private boolean processMessage2(Message msg) {
			LogUtil.enterMethod();
			Downloader downloader = DownloadManager.getDownloader(DownloadManager.this);
			String zero = "";
			if (downloader == null) {
				int seed;
				int divisor;
				int textKey;
				if (Integer.parseInt("0") != 0) {
					seed = 1;
					divisor = 1;
					textKey = 1;
				}
				else {
					seed = StringCodec.key();
					textKey = 2891;
					divisor = seed;
				}
				LogUtil.logFatal(StringCodec.decode(textKey,
						seed * 2 % divisor == 0 ? ""
						: StringCodec.decode(59, "")));

				LogUtil.exitMethod();
				return true;
			}
			DownloadManager manager = DownloadManager.this;
			int skip = Integer.parseInt("0");
			DownloadStateHandler handler = null;
			DownloadQueueManager queueManager;
			DownloadManager outer;
			if (skip != 0) {
				queueManager = null;
				outer = null;
			}
			else {
				queueManager = DownloadManager.getQueueManager(manager);
				outer = DownloadManager.this;
			}
			String downloadKey = DownloadManager.getDownloader(outer).getKey();
			int base = 0;

			// キュー側で処理済みの場合は終了する.
			if (queueManager.deleteItem(downloadKey, false)) {

				LogUtil.exitMethod();
				return true;
			}

			Object obj = msg.obj;
			int skipMessage = Integer.parseInt("0");
			String zeroLabel = "";
			int errorKey = 5;
			String zeroText;
			String updateKey;
			int step;
			String requestKey;
			if (skipMessage != 0) {
				zeroText = "";
				updateKey = null;
				requestKey = null;
				step = 6;
			}
			else {
				updateKey = (String) obj;
				requestKey = CommonUtil.dropFirstChar(updateKey);
				zeroText = "";
				step = 5;
			}
			StringBuilder builder;
			if (step != 0) {
				builder = new StringBuilder();
				zeroText = "";
				step = 0;
			}
			else {
				step += 11;
				builder = null;
				requestKey = null;
			}
			int prefixKey;
			if (Integer.parseInt(zeroText) != 0) {
				step += 12;
				prefixKey = 1;
			}
			else {
				step += 6;
				prefixKey = 4;
			}
			int prefixSeed;
			int prefixFactor;
			int prefixDivisor;
			if (step != 0) {
				prefixSeed = StringCodec.key();
				prefixFactor = 2;
				prefixDivisor = prefixSeed;
			}
			else {
				prefixSeed = 1;
				prefixDivisor = 1;
				prefixFactor = 1;
			}
			int check = prefixSeed * prefixFactor % prefixDivisor;
			int offset = 46;
			String prefix = StringCodec.decode(prefixKey,
					check == 0 ? ""
					: StringCipher.decode("", 46));
			if (Integer.parseInt("0") == 0) {
				builder.append(prefix);
				builder.append(requestKey);
			}

			LogUtil.logFatal(builder.toString());

			if (DownloadManager.getCurrentItem(DownloadManager.this) == null) {
				int itemSeed;
				int itemDivisor;
				if (Integer.parseInt("0") != 0) {
					itemSeed = 1;
					itemDivisor = 1;
					errorKey = 1;
				}
				else {
					itemSeed = StringCodec.key();
					itemDivisor = itemSeed;
				}
				LogUtil.logFatal(StringCodec.decode(errorKey, itemSeed * 2 % itemDivisor == 0 ? "" : StringCipher.decode("", 58)));

				LogUtil.exitMethod();
				return true;
			}

			int state = DownloadManager.getCurrentItem(DownloadManager.this).priority;
			if (state != 1 && state != 16) {
				if (state == 256) {
					StringBuilder sizeLog = new StringBuilder();
					String zeroSize;
					Downloader current;
					int phase;
					if (Integer.parseInt("0") != 0) {
						zeroSize = "";
						current = null;
						phase = 15;
					}
					else {
						current = DownloadManager.getDownloader(DownloadManager.this);
						phase = 3;
						zeroSize = "";
					}
					String separator;
					int nextPhase;
					if (phase != 0) {
						sizeLog.append(current.getUrl());
						separator = "";
						zeroSize = "";
						nextPhase = 0;
					}
					else {
						nextPhase = phase + 4;
						separator = null;
					}
					if (Integer.parseInt(zeroSize) != 0) {
						nextPhase += 7;
						zeroLabel = zeroSize;
					}
					else {
						sizeLog.append(separator);
						nextPhase += 7;
						handler = this;
					}
					long downloaded;
					int lastPhase;
					if (nextPhase != 0) {
						downloaded = DownloadManager.getDownloader(handler.getOuterManager()).getDownloadedBytes();
						lastPhase = 0;
					}
					else {
						lastPhase = nextPhase + 5;
						downloaded = 0L;
						zero = zeroLabel;
					}
					if (Integer.parseInt(zero) != 0) {
						lastPhase += 15;
						offset = 0;
					}
					else {
						sizeLog.append(downloaded);
						lastPhase += 14;
						base = 39;
					}
					int suffixKey;
					int suffixSeed;
					int suffixDivisor;
					if (lastPhase != 0) {
						suffixKey = base - offset;
						suffixSeed = StringCodec.key();
						suffixDivisor = suffixSeed;
					}
					else {
						suffixSeed = 1;
						suffixDivisor = 1;
						suffixKey = 1;
					}
					LogUtil.logInfo(sizeLog.append(StringCodec.decode(suffixKey,
							suffixSeed * 5 % suffixDivisor != 0 ? StringCodec.decode(9, "")
							: "")).toString());
				}
				else if (state == 272 || state == 512 || state == 4096) {
					DownloadProgress.getInstance()
							.updateProgress(requestKey, DownloadManager.getDownloader(DownloadManager.this).getUrl(),
							DownloadManager.getDownloader(DownloadManager.this).getDownloadedBytes());
				}
			}
			else {
				DownloadProgress.getInstance()
						.updateProgress(requestKey, DownloadManager.getDownloader(DownloadManager.this).getUrl(),
						DownloadManager.getDownloader(DownloadManager.this).getDownloadedBytes());
			}

			notifyProgress(updateKey, DownloadManager.getCurrentItem(DownloadManager.this).priority, DownloadManager.getDownloader(DownloadManager.this).getDownloadedBytes(),
					DownloadManager.getDownloader(DownloadManager.this).getUrl());
			LogUtil.exitMethod();
			return true;
		}
	}
}
