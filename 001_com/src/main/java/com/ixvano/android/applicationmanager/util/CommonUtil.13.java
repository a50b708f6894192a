package com.ixvano.android.applicationmanager.util;

import notifications.NotificationBuilderFactory;
import notifications.NotificationChannelHelper;

import textcodec.TextDecoder;

import stringcodec.StringDecoder;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import com.ixvano.android.applicationmanager.storenative.DetailApplicationActivity;

/**
 * 共通ユーティリティクラス
 */
public abstract class CommonUtil {

	private static int sNotificationState = -1;

	/**
	 * プロセスＩＤから紐づくパッケージ名を特定する。
	 * 
	 * @param pid
	 * @param uid
	 * @param context Context
	 * @return パッケージ名
	 */
	public static String findPackageForProcess(final int pid, final int uid, final Context context) {
		StringBuilder builder = new StringBuilder();
		int guard = Integer.parseInt("0");
		int seed = 1;
		int step;
		int pidKey;
		if (guard != 0) {
			step = 15;
			pidKey = 1;
		} else {
			step = 3;
			pidKey = 5;
		}
		int pidSeed;
		int pidModulus;
		int pidFactor;
		if (step != 0) {
			pidSeed = StringDecoder.seed();
			pidModulus = pidSeed;
			pidFactor = 4;
		} else {
			pidSeed = 1;
			pidModulus = 1;
			pidFactor = 1;
		}
		String pidLabel = StringDecoder.decode(pidKey,
			pidSeed * pidFactor % pidModulus == 0 ? ""
			: TextDecoder.decode("", 85));
		int nextStep;
		String digits;
		if (Integer.parseInt("0") != 0) {
			nextStep = 12;
			digits = "";
		} else {
			builder.append(pidLabel);
			builder.append(pid);
			nextStep = 10;
			digits = "";
		}
		int uidKey;
		if (nextStep != 0) {
			uidKey = 357;
			digits = "";
		} else {
			uidKey = 1;
		}
		int uidSeed;
		int uidModulus;
		int uidFactor;
		if (Integer.parseInt(digits) != 0) {
			uidSeed = 1;
			uidModulus = 1;
			uidFactor = 1;
		} else {
			uidSeed = StringDecoder.seed();
			uidFactor = 3;
			uidModulus = uidSeed;
		}
		LogUtil.beginWith(builder.append(StringDecoder.decode(uidKey,
			uidSeed * uidFactor % uidModulus == 0 ? "" : TextDecoder.decode("", 47)))
			.append(uid).toString());

		if (context == null) {
			int modulus;
			int key;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				key = 1;
			} else {
				seed = StringDecoder.seed();
				key = 2623;
				modulus = seed;
			}
			LogUtil.warn(StringDecoder.decode(key,
				seed * 4 % modulus == 0 ? "" : StringDecoder.decode(61, "")));
			return null;
		}

		String procName = getProcessNameForPid(pid, context);
		if (procName == null) {
			int key;
			if (Integer.parseInt("0") != 0) {
				key = 5;
			} else {
				seed = StringDecoder.seed();
				key = 45;
			}
			LogUtil.endWith(StringDecoder.decode(key,
				seed * 4 % seed == 0 ? "" : StringDecoder.decode(106, "")));
			return null;
		}

		PackageManager packageManager = context.getPackageManager();
		String packages[];
		if (Integer.parseInt("0") != 0) {
			packageManager = null;
			packages = null;
		} else {
			packages = packageManager.getPackagesForUid(uid);
		}
		for (String packageName : packages) {
			try {
				ApplicationInfo appInfo = PackageManagerCompat.getApplicationInfo(packageName, 0, packageManager);
				if (appInfo != null) {
					StringBuilder processBuilder = new StringBuilder();
					int processGuard = Integer.parseInt("0");
					int processStep;
					int processKey;
					if (processGuard != 0) {
						processStep = 7;
						processKey = 1;
					} else {
						processKey = 133;
						processStep = 11;
					}
					int processSeed;
					int processModulus;
					int processFactor;
					if (processStep != 0) {
						processSeed = StringDecoder.seed();
						processModulus = processSeed;
						processFactor = 5;
					} else {
						processSeed = 1;
						processModulus = 1;
						processFactor = 1;
					}
					LogUtil.debug(processBuilder.append(StringDecoder.decode(processKey,
						processSeed * processFactor % processModulus == 0 ? ""
						: TextDecoder.decode("", 55))).append(appInfo.processName)
						.toString());
				}

				if (appInfo != null && procName.equals(appInfo.processName)) {
					return packageName;
				}

			} catch (PackageManager.NameNotFoundException e) {
				int errorKey;
				int errorStep;
				if (Integer.parseInt("0") != 0) {
					errorKey = 1;
					errorStep = 4;
				} else {
					errorKey = 1595;
					errorStep = 3;
				}
				int errorSeed;
				int errorFactor;
				int errorModulus;
				if (errorStep != 0) {
					errorSeed = StringDecoder.seed();
					errorFactor = 2;
					errorModulus = errorSeed;
				} else {
					errorSeed = 1;
					errorModulus = 1;
					errorFactor = 1;
				}
				LogUtil.errorWithCause(StringDecoder.decode(errorKey,
					errorSeed * errorFactor % errorModulus == 0 ? "" : TextDecoder.decode("", 59)), e);
			}
		}

		int endModulus;
		int endKey;
		if (Integer.parseInt("0") != 0) {
			endModulus = 1;
			endKey = 1;
		} else {
			seed = StringDecoder.seed();
			endKey = 92;
			endModulus = seed;
		}
		LogUtil.endWith(StringDecoder.decode(endKey, seed * 3 % endModulus != 0 ? TextDecoder.decode("", 64) : ""));
		return null;
	}

	/**
	 * 状態値を0で保存する
	 * 
	 * @param context
	 */
	public static void clearNotificationState(Context context) {
		int seed;
		int modulus;
		int key;
		if (Integer.parseInt("0") != 0) {
			seed = 1;
			modulus = 1;
			key = 1;
		} else {
			seed = StringDecoder.seed();
			key = 3;
			modulus = seed;
		}
		LogUtil.beginWith(StringDecoder.decode(key, seed * 2 % modulus != 0 ? StringDecoder.decode(67, "") : ""));

		if (Integer.parseInt("0") == 0) {
			storeIntValue(context, 0);
		}

		LogUtil.endWith("");
	}

	/**
	 * プロセス IDに紐づくプロセス名を返す
	 * 
	 * @param pid
	 * @param context
	 * @return
	 */
	private static String getProcessNameForPid(final int pid, final Context context) {
		StringBuilder builder = new StringBuilder();
		int seed;
		int factor;
		int modulus;
		if (Integer.parseInt("0") != 0) {
			seed = 1;
			factor = 1;
			modulus = 1;
		} else {
			seed = TextDecoder.seed();
			factor = 2;
			modulus = seed;
		}
		String label;
		if (seed * factor % modulus == 0) {
			label = "";
		} else {
			label = TextDecoder.decode("", 51);
		}
		int step;
		if (Integer.parseInt("0") != 0) {
			step = 4;
		} else {
			label = TextDecoder.decode(label, 70);
			step = 11;
		}
		if (step != 0) {
			builder.append(label);
			builder.append(pid);
		}
		LogUtil.beginWith(builder.toString());

		int serviceSeed = TextDecoder.seed();
		Object systemService = context.getSystemService(TextDecoder.decode(serviceSeed * 3 % serviceSeed == 0 ? ""
			: TextDecoder.decode("", 102), 1189));
		String processName = "";
		for (ActivityManager.RunningAppProcessInfo appProcess : (Integer.parseInt("0") != 0 ? null
			: ((ActivityManager) systemService).getRunningAppProcesses())) {
			if (appProcess.pid == pid) {
				processName = appProcess.processName;
			}
		}

		LogUtil.end();
		return processName;
	}

	/**
	 * グループサマリ通知を配信する。
	 * 
	 * @param context Context
	 * @param notificationManager NotificationManager
	 * @param notification Notification
	 */
	private static void postGroupSummary(final Context context, final NotificationManager notificationManager,
		final Notification notification) {
		LogUtil.begin();
		final int oVersion = Build.VERSION.SDK_INT;
		String digits = "";
		int seed = 1;

		if (context == null) {
			int modulus;
			int key;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				key = 1;
			} else {
				seed = StringDecoder.seed();
				key = 149;
				modulus = seed;
			}
			LogUtil.debug(StringDecoder.decode(key, seed * 4 % modulus == 0 ? "" : StringDecoder.decode(91, "")));
			return;
		}

		if (notificationManager == null) {
			int modulus;
			int key;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				key = 1;
			} else {
				seed = StringDecoder.seed();
				key = -81;
				modulus = seed;
			}
			LogUtil.debug(StringDecoder.decode(key, seed * 4 % modulus != 0 ? TextDecoder.decode("", 69) : ""));
			return;
		}

		if (notification == null) {
			int modulus;
			int key;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				key = 1;
			} else {
				seed = StringDecoder.seed();
				modulus = seed;
				key = 15;
			}
			LogUtil.debug(StringDecoder.decode(key,
				seed * 4 % modulus != 0 ? StringDecoder.decode(45, "")
				: ""));
			return;
		}

		String group = notification.getGroup();
		int guard = Integer.parseInt("0");
		String spareDigits = "";
		Notification summary = null;
		String groupDigits;
		int groupStep;
		StringBuilder builder;
		if (guard != 0) {
			groupDigits = "";
			groupStep = 5;
			group = null;
			builder = null;
		} else {
			builder = new StringBuilder();
			groupStep = 9;
			groupDigits = "";
		}
		int stage = 0;
		int groupAddend;
		int groupBase;
		if (groupStep != 0) {
			groupAddend = 62;
			groupBase = 68;
			groupDigits = "";
		} else {
			groupAddend = 0;
			groupBase = 0;
		}
		int groupSeed;
		int groupModulus;
		int groupKey;
		if (Integer.parseInt(groupDigits) != 0) {
			groupSeed = 1;
			groupModulus = 1;
			groupKey = 1;
		} else {
			groupKey = groupBase + groupAddend;
			groupSeed = StringDecoder.seed();
			groupModulus = groupSeed;
		}
		LogUtil.debug(builder.append(StringDecoder.decode(groupKey,
			groupSeed * 5 % groupModulus == 0 ? "" : StringDecoder.decode(37, "")))
			.append(group).toString());

		if (group == null) {
			return;
		}

		int iconStep;
		String channelDigits;
		int smallIconId;
		if (Integer.parseInt("0") != 0) {
			iconStep = 8;
			channelDigits = "";
			smallIconId = 1;
		} else {
			smallIconId = 2131165408;
			channelDigits = "";
			iconStep = 7;
		}
		int dividend;
		int divisor;
		if (iconStep != 0) {
			dividend = 947;
			divisor = 203;
			channelDigits = "";
		} else {
			dividend = 256;
			divisor = 256;
		}
		int channelKey;
		int channelSeed;
		if (Integer.parseInt(channelDigits) != 0) {
			channelKey = 1;
			channelSeed = 1;
		} else {
			channelKey = dividend / divisor;
			channelSeed = StringDecoder.seed();
		}
		String channelId = StringDecoder.decode(channelKey,
			channelSeed * 4 % channelSeed == 0 ? "" : TextDecoder.decode("", 42));
		int compareStep;
		int minuend;
		int subtrahend;
		if (Integer.parseInt("0") != 0) {
			compareStep = 13;
			channelId = null;
			minuend = 0;
			subtrahend = 0;
		} else {
			subtrahend = 35;
			minuend = -66;
			compareStep = 12;
		}
		int compareSeed;
		int compareKey;
		if (compareStep != 0) {
			compareSeed = StringDecoder.seed();
			compareKey = minuend - subtrahend;
		} else {
			compareKey = 1;
			compareSeed = 1;
		}

		String title;
		int groupNotifyId;
		if (StringDecoder.decode(compareKey,
			compareSeed * 2 % compareSeed != 0 ? StringDecoder.decode(104, "") : "").equals(group)) {
			int titleStep;
			String titleDigits;
			if (Integer.parseInt("0") != 0) {
				titleStep = 5;
				titleDigits = "";
				smallIconId = 1;
				title = null;
			} else {
				title = context.getString(2131624398);
				titleStep = 11;
				smallIconId = 2131165427;
				titleDigits = "";
			}
			int firstAddend;
			int secondAddend;
			if (titleStep != 0) {
				firstAddend = 106;
				secondAddend = 7;
				titleDigits = "";
			} else {
				title = null;
				firstAddend = 0;
				secondAddend = 0;
			}
			int titleSeed;
			int titleModulus;
			int titleKey;
			if (Integer.parseInt(titleDigits) != 0) {
				titleSeed = 1;
				titleModulus = 1;
				titleKey = 1;
			} else {
				titleSeed = StringDecoder.seed();
				titleKey = firstAddend + secondAddend;
				titleModulus = titleSeed;
			}
			channelId = StringDecoder.decode(titleKey,
				titleSeed * 3 % titleModulus != 0 ? StringDecoder.decode(53, "") : "");
			groupNotifyId = 20000;
		} else {
			int otherSeed;
			int otherModulus;
			int otherKey;
			if (Integer.parseInt("0") != 0) {
				otherSeed = 1;
				otherModulus = 1;
				otherKey = 1;
			} else {
				otherSeed = StringDecoder.seed();
				otherKey = 299;
				otherModulus = otherSeed;
			}
			groupNotifyId = StringDecoder.decode(otherKey,
				otherSeed * 3 % otherModulus != 0 ? TextDecoder.decode("", 82) : "").equals(group) ? 1002 : 1001;
			title = null;
		}

		Notification.Builder channelBuilder;
		if (oVersion >= Build.VERSION_CODES.O) {
			NotificationChannelHelper.prepare();
			channelBuilder = NotificationBuilderFactory.create(context, channelId);
		} else {
			channelBuilder = new Notification.Builder(context);
		}
		Notification.Builder summaryBuilder = channelBuilder.setGroup(group);
		int buildStep;
		if (Integer.parseInt("0") != 0) {
			spareDigits = "";
			smallIconId = 1;
			buildStep = 15;
		} else {
			summaryBuilder = summaryBuilder.setGroupSummary(true);
			buildStep = 5;
		}
		if (buildStep != 0) {
			summaryBuilder = summaryBuilder.setSmallIcon(smallIconId).setSubText(title);
		} else {
			stage = buildStep + 12;
			digits = spareDigits;
		}
		if (Integer.parseInt(digits) != 0) {
			stage += 7;
		} else {
			summaryBuilder = summaryBuilder.setAutoCancel(true);
			stage += 5;
		}
		notificationManager.notify(groupNotifyId,
			stage != 0 ? summaryBuilder.setContentIntent(null).build() : summary);

		LogUtil.end();
	}

	/**
	 * アプリ詳細画面を開くIntentを作成する
	 *
	 * @param context Context
	 * @param packageName 詳細画面に渡す値
	 * @return Intent
	 */
	public static Intent createDetailIntent(Context context, String packageName) {
		StringBuilder builder = new StringBuilder();
		int seed;
		int factor;
		int modulus;
		if (Integer.parseInt("0") != 0) {
			seed = 1;
			factor = 1;
			modulus = 1;
		} else {
			seed = TextDecoder.seed();
			factor = 5;
			modulus = seed;
		}
		String label;
		if (seed * factor % modulus != 0) {
			label = StringDecoder.decode(22, "");
		} else {
			label = "";
		}
		int step;
		if (Integer.parseInt("0") != 0) {
			step = 8;
		} else {
			label = TextDecoder.decode(label, 170);
			step = 2;
		}
		if (step != 0) {
			builder.append(label);
			builder.append(packageName);
		}
		LogUtil.beginWith(builder.toString());

		Intent intent = new Intent();
		if (context != null) {
			intent.setClass(context, DetailApplicationActivity.class);
			if (packageName != null) {
				int extraSeed = TextDecoder.seed();
				intent.putExtra(TextDecoder.decode(extraSeed * 4 % extraSeed != 0 ? StringDecoder.decode(100, "") : "", 161),
					packageName);
			}
		} else {
			int errorSeed = TextDecoder.seed();
			LogUtil.error(TextDecoder.decode(errorSeed * 5 % errorSeed == 0 ? "" : StringDecoder.decode(41, ""),
				741));
		}

		LogUtil.end();
		return intent;
	}

	/**
	 * 2つの値を比較して種別を判定する
	 *
	 * @param oldValue
	 * @param newValue
	 * @param isPrimary
	 * @param isSuppressed
	 * @return 0：変化なし、1：変化あり(isPrimary指定時)、2：変化あり
	 */
	public static int judgeChangeType(String oldValue, String newValue, boolean isPrimary, boolean isSuppressed) {
		LogUtil.begin();
		int otherKey = 36;
		int fallbackKey = 1;
		int result;
		judge: {
			if (oldValue != null && !oldValue.equals(newValue)) {
				int compareSeed;
				int compareModulus;
				int compareKey;
				if (Integer.parseInt("0") != 0) {
					compareSeed = 1;
					compareModulus = 1;
					compareKey = 1;
				} else {
					compareSeed = StringDecoder.seed();
					compareKey = 2655;
					compareModulus = compareSeed;
				}
				int primaryFactor = 5;
				if (!StringDecoder.decode(compareKey,
					compareSeed * 5 % compareModulus != 0 ? TextDecoder.decode("", 54) : "").equals(newValue)
					&& !isSuppressed) {
					int guard = Integer.parseInt("0");
					int primaryKey = 138;
					int changedSeed;
					int changedModulus;
					int changedKey;
					if (guard != 0) {
						changedSeed = 1;
						changedModulus = 1;
						changedKey = 1;
					} else {
						changedSeed = StringDecoder.seed();
						changedModulus = changedSeed;
						changedKey = 138;
					}
					result = 2;
					LogUtil.info(StringDecoder.decode(changedKey,
						changedSeed * 2 % changedModulus != 0 ? TextDecoder.decode("", 30) : ""));
					int step = 12;
					if (true == isPrimary) {
						if (Integer.parseInt("0") != 0) {
							step = 6;
							primaryKey = 1;
						}
						int primarySeed;
						int primaryModulus;
						if (step != 0) {
							primarySeed = StringDecoder.seed();
							primaryModulus = primarySeed;
						} else {
							primarySeed = 1;
							primaryModulus = 1;
							primaryFactor = 1;
						}
						LogUtil.info(StringDecoder.decode(primaryKey,
							primarySeed * primaryFactor % primaryModulus == 0 ? ""
							: StringDecoder.decode(26, "")));
						result = 1;
						break judge;
					}
					if (Integer.parseInt("0") != 0) {
						otherKey = 1;
					} else {
						step = 7;
					}
					int otherSeed;
					int otherFactor;
					int otherModulus;
					if (step != 0) {
						otherSeed = StringDecoder.seed();
						otherFactor = 4;
						otherModulus = otherSeed;
					} else {
						otherSeed = 1;
						otherModulus = 1;
						otherFactor = 1;
					}
					LogUtil.info(StringDecoder.decode(otherKey,
						otherSeed * otherFactor % otherModulus == 0 ? ""
						: TextDecoder.decode("", 111)));
					break judge;
				}
			}
			int sameStep;
			int sameKey;
			if (Integer.parseInt("0") != 0) {
				sameStep = 15;
				sameKey = 1;
			} else {
				sameKey = 17;
				sameStep = 11;
			}
			int sameSeed;
			int sameFactor;
			int sameModulus;
			if (sameStep != 0) {
				sameSeed = StringDecoder.seed();
				sameFactor = 3;
				sameModulus = sameSeed;
			} else {
				sameSeed = 1;
				sameModulus = 1;
				sameFactor = 1;
			}
			LogUtil.info(StringDecoder.decode(sameKey, sameSeed * sameFactor % sameModulus == 0 ? "" : TextDecoder.decode("", 36)));
			result = 0;
		}

		StringBuilder builder = new StringBuilder();
		int resultKey = Integer.parseInt("0") == 0 ? 63 : fallbackKey;
		int resultSeed = StringDecoder.seed();
		String resultLabel = StringDecoder.decode(resultKey,
			resultSeed * 4 % resultSeed != 0 ? TextDecoder.decode("", 67) : "");
		if (Integer.parseInt("0") == 0) {
			builder.append(resultLabel);
			builder.append(result);
		}
		LogUtil.debug(builder.toString());
		LogUtil.end();
		return result;
	}
}
