package com.ixvano.android.applicationmanager.util;

import MiscLiteralStrings.MiscStringDecoder;

import SqlLiteralStrings.SqlStringDecoder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.ixvano.android.applicationmanager.GetPermissionActivity;
import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.update.UpdateFile;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class CommonUtil {

	private static int cachedState = -1;

	/**
	 * 文字列のダイジェストをとり、16進文字列で返す
	 * 
	 * @param userAgent ハッシュ化する文字列
	 * @return ハッシュ値の16進文字列、ダイジェストを取得できない場合はnull
	 */
	public static String hashToHex(final String userAgent) {
		int errorSeed = 1;
		NoSuchAlgorithmException error;
		try {
			int algorithmSeed;
			int algorithmModulus;
			int algorithmKey;
			if (Integer.parseInt("0") != 0) {
				algorithmSeed = 1;
				algorithmModulus = 1;
				algorithmKey = 1;
			} else {
				algorithmSeed = SqlStringDecoder.seed();
				algorithmKey = -2;
				algorithmModulus = algorithmSeed;
			}
			int logMultiplier = 2;
			String algorithm = SqlStringDecoder.decode(algorithmKey, algorithmSeed * 2 % algorithmModulus != 0 ? MiscStringDecoder.decode("", 66) : "");
			int digestFlag = Integer.parseInt("0");
			String logFlagText = "";
			int digestStep;
			String digestFlagText;
			MessageDigest messageDigest;
			if (digestFlag != 0) {
				digestStep = 9;
				digestFlagText = "";
				messageDigest = null;
			} else {
				// ダイジェストをとる
				messageDigest = MessageDigest.getInstance(algorithm);
				messageDigest.reset();
				digestStep = 6;
				digestFlagText = "";
			}
			if (digestStep != 0) {
				messageDigest.update(userAgent.getBytes());
				digestFlagText = "";
			}
			byte byteDatas[];
			if (Integer.parseInt(digestFlagText) != 0) {
				byteDatas = null;
			} else {
				byteDatas = messageDigest.digest();
			}
			// ハッシュ値を16進文字列に変換する
			StringBuffer strBuffer = new StringBuffer();
			int logOffset = 0;
			int len = byteDatas.length;
			for (int dataIdx = 0; dataIdx < len; dataIdx++) {
				int byteTemp = byteDatas[dataIdx];
				if (byteTemp < 0) {
					byteTemp += 256;
				}
				if (byteTemp < 16) {
					strBuffer.append("");
				}
				strBuffer.append(Integer.toString(byteTemp, 16));
			}
			String userAgentHex = strBuffer.toString();
			int lowerFlag = Integer.parseInt("0");
			String originalHex;
			int lowerStep;
			if (lowerFlag != 0) {
				logFlagText = "";
				originalHex = null;
				lowerStep = 4;
			} else {
				String lowerHex = userAgentHex.toLowerCase();
				lowerStep = 10;
				originalHex = userAgentHex;
				userAgentHex = lowerHex;
			}
			StringBuilder builder = null;
			if (lowerStep != 0) {
				builder = new StringBuilder();
				logFlagText = "";
			} else {
				logOffset = lowerStep + 8;
				userAgentHex = originalHex;
			}
			int logStep;
			int logKey;
			if (Integer.parseInt(logFlagText) != 0) {
				logStep = logOffset + 4;
				logKey = 1;
			} else {
				logStep = logOffset + 2;
				logKey = 120;
			}
			int logSeed;
			int logModulus;
			if (logStep != 0) {
				logSeed = SqlStringDecoder.seed();
				logModulus = logSeed;
			} else {
				logSeed = 1;
				logModulus = 1;
				logMultiplier = 1;
			}
			LogUtil.debug(builder.append(SqlStringDecoder.decode(logKey,
					logSeed * logMultiplier % logModulus == 0 ? "" : SqlStringDecoder.decode(121, ""))).append(userAgentHex).toString());
			return userAgentHex;
		} catch (NoSuchAlgorithmException e) {
			error = e;
		}
		int errorKey;
		if (Integer.parseInt("0") != 0) {
			errorKey = 1;
		} else {
			errorSeed = SqlStringDecoder.seed();
			errorKey = 5;
		}
		LogUtil.exception(SqlStringDecoder.decode(errorKey, errorSeed * 4 % errorSeed == 0 ? "" : MiscStringDecoder.decode("", 114)), error);
		return null;
	}

	/**
	 * バージョンをチェックする
	 * 
	 * @param newerVersion 新しいバージョン番号
	 * @param olderVersion 以前のバージョン番号
	 * @return 更新が必要な場合はtrue、それ以外はfalse
	 */
	public static boolean needsUpdate(final String newerVersion, final String olderVersion, final boolean checkCallback, final boolean completeCallbackInvoked) {
		LogUtil.enter();
		int builderFlag = Integer.parseInt("0");
		int resultStep = 8;
		StringBuilder builder;
		String flagText;
		int builderStep;
		if (builderFlag != 0) {
			builder = null;
			flagText = "";
			builderStep = 8;
		} else {
			builder = new StringBuilder();
			builderStep = 10;
			flagText = "";
		}
		int resultSeed = 1;
		int newerKey;
		if (builderStep != 0) {
			newerKey = 125;
			flagText = "";
		} else {
			newerKey = 1;
		}
		int newerSeed;
		int newerModulus;
		int newerMultiplier;
		if (Integer.parseInt(flagText) != 0) {
			newerSeed = 1;
			newerModulus = 1;
			newerMultiplier = 1;
		} else {
			newerSeed = SqlStringDecoder.seed();
			newerModulus = newerSeed;
			newerMultiplier = 3;
		}
		String newerLabel = SqlStringDecoder.decode(newerKey,
				newerSeed * newerMultiplier % newerModulus != 0 ? MiscStringDecoder.decode("", 64) : "");
		int appendFlag = Integer.parseInt("0");
		int completeKey = 6;
		int appendStep;
		String appendFlagText;
		if (appendFlag != 0) {
			appendStep = 15;
			appendFlagText = "";
		} else {
			builder.append(newerLabel);
			builder.append(newerVersion);
			appendFlagText = "";
			appendStep = 6;
		}
		if (appendStep != 0) {
			appendFlagText = "";
		} else {
			completeKey = 1;
		}
		int completeSeed;
		int completeModulus;
		int completeMultiplier;
		if (Integer.parseInt(appendFlagText) != 0) {
			completeSeed = 1;
			completeModulus = 1;
			completeMultiplier = 1;
		} else {
			completeSeed = SqlStringDecoder.seed();
			completeModulus = completeSeed;
			completeMultiplier = 4;
		}
		String completeLabel = SqlStringDecoder.decode(completeKey,
				completeSeed * completeMultiplier % completeModulus != 0 ? MiscStringDecoder.decode("", 1) : "");
		if (Integer.parseInt("0") == 0) {
			builder.append(completeLabel);
			builder.append(completeCallbackInvoked);
		}
		LogUtil.debug(builder.toString());
		int resultMultiplier = 2;
		boolean result = false;
		if (!newerVersion.equals(olderVersion) || checkCallback) {
			int firstSeed;
			int firstModulus;
			int firstKey;
			if (Integer.parseInt("0") != 0) {
				firstSeed = 1;
				firstModulus = 1;
				firstKey = 1;
			} else {
				firstSeed = SqlStringDecoder.seed();
				firstKey = 158;
				firstModulus = firstSeed;
			}
			if (!SqlStringDecoder.decode(firstKey,
					firstSeed * 2 % firstModulus == 0 ? "" : SqlStringDecoder.decode(3, "")).equals(newerVersion)) {
				int secondSeed;
				int secondModulus;
				int secondKey;
				if (Integer.parseInt("0") != 0) {
					secondSeed = 1;
					secondModulus = 1;
					secondKey = 1;
				} else {
					secondSeed = SqlStringDecoder.seed();
					secondKey = 101;
					secondModulus = secondSeed;
				}
				if (!SqlStringDecoder.decode(secondKey,
						secondSeed * 4 % secondModulus != 0 ? SqlStringDecoder.decode(86, "") : "").equals(newerVersion)) {
					if (!completeCallbackInvoked) {
						result = true;
					}
				}
			}
		}
		StringBuilder resultBuilder = new StringBuilder();
		int resultKey;
		if (Integer.parseInt("0") != 0) {
			resultStep = 5;
			resultKey = 1;
		} else {
			resultKey = 45;
		}
		int resultModulus;
		if (resultStep != 0) {
			resultSeed = SqlStringDecoder.seed();
			resultModulus = resultSeed;
		} else {
			resultMultiplier = 1;
			resultModulus = 1;
		}
		String resultLabel = SqlStringDecoder.decode(resultKey,
				resultSeed * resultMultiplier % resultModulus != 0 ? SqlStringDecoder.decode(5, "") : "");
		if (Integer.parseInt("0") == 0) {
			resultBuilder.append(resultLabel);
			resultBuilder.append(result);
		}
		LogUtil.debug(resultBuilder.toString());
		LogUtil.exit();
		return result;
	}

	public static String blankOf(final String dummy) {
		LogUtil.enter();
		int seed = MiscStringDecoder.seed();
		String message;
		if (seed * 3 % seed != 0) {
			message = MiscStringDecoder.decode("", 55);
		} else {
			message = "";
		}
		LogUtil.debug(Integer.parseInt("0") == 0 ? MiscStringDecoder.decode(message, 3) : message);
		LogUtil.exit();
		return "";
	}

	public static void storeHashedValue(final Context context, final String unhashed) {
		LogUtil.enter();
		String hashed = CommonUtil.hashToHex(unhashed);
		int prefsSeed = MiscStringDecoder.seed();
		SharedPreferences.Editor editor = context.getSharedPreferences(MiscStringDecoder.decode(prefsSeed * 3 % prefsSeed != 0
				? MiscStringDecoder.decode("", 101) : "", 221), Context.MODE_PRIVATE).edit();
		int keySeed = MiscStringDecoder.seed();
		editor.putString(MiscStringDecoder.decode(keySeed * 3 % keySeed != 0 ? MiscStringDecoder.decode("", 72) : "", 2451), hashed);
		int commitStep;
		String flagText;
		if (Integer.parseInt("0") != 0) {
			commitStep = 5;
			flagText = "";
		} else {
			editor.commit();
			commitStep = 6;
			flagText = "";
		}
		StringBuilder builder;
		if (commitStep != 0) {
			builder = new StringBuilder();
			flagText = "";
		} else {
			builder = null;
		}
		int labelSeed;
		int labelMultiplier;
		int labelModulus;
		if (Integer.parseInt(flagText) != 0) {
			labelSeed = 1;
			labelMultiplier = 1;
			labelModulus = 1;
		} else {
			labelSeed = MiscStringDecoder.seed();
			labelMultiplier = 2;
			labelModulus = labelSeed;
		}
		String label = labelSeed * labelMultiplier % labelModulus == 0 ? "" : MiscStringDecoder.decode("", 49);
		if (Integer.parseInt("0") == 0) {
			builder.append(MiscStringDecoder.decode(label, 4));
		}
		LogUtil.trace(builder.append(hashed).toString());
	}

	public static File getExternalDir(final Context context) {
		LogUtil.enter();
		if (context == null) {
			int seed = MiscStringDecoder.seed();
			LogUtil.error(MiscStringDecoder.decode(seed * 5 % seed != 0 ? MiscStringDecoder.decode("", 57) : "", -77));
			LogUtil.exit();
			return null;
		}
		int seed = MiscStringDecoder.seed();
		String message;
		if (seed * 5 % seed != 0) {
			message = SqlStringDecoder.decode(46, "");
		} else {
			message = "";
		}
		LogUtil.info(Integer.parseInt("0") == 0 ? MiscStringDecoder.decode(message, 1377) : message);
		File dir = context.getExternalFilesDir(null);
		StringBuilder builder = new StringBuilder();
		int labelSeed;
		int labelMultiplier;
		int labelModulus;
		if (Integer.parseInt("0") != 0) {
			labelSeed = 1;
			labelMultiplier = 1;
			labelModulus = 1;
		} else {
			labelSeed = MiscStringDecoder.seed();
			labelMultiplier = 5;
			labelModulus = labelSeed;
		}
		String label;
		if (labelSeed * labelMultiplier % labelModulus == 0) {
			label = "";
		} else {
			label = SqlStringDecoder.decode(80, "");
		}
		LogUtil.trace(builder.append(Integer.parseInt("0") == 0 ? MiscStringDecoder.decode(label, 299) : label).append(dir).toString());
		return dir;
	}

	public static void refreshInstalledPackages(final Context context) {
		int nullKey = 3;
		int seed = 1;
		if (context == null) {
			int modulus;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				nullKey = 1;
			} else {
				seed = SqlStringDecoder.seed();
				modulus = seed;
			}
			LogUtil.warn(SqlStringDecoder.decode(nullKey, seed * 4 % modulus != 0 ? SqlStringDecoder.decode(80, "") : ""));
			return;
		}
		if (!UpdateFile.isAutoUpdateEnabled(context)) {
			int modulus;
			int messageKey;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				messageKey = 1;
			} else {
				seed = SqlStringDecoder.seed();
				messageKey = 6;
				modulus = seed;
			}
			LogUtil.debug(SqlStringDecoder.decode(messageKey,
					seed * 4 % modulus == 0 ? "" : SqlStringDecoder.decode(104, "")));
			return;
		}
		if (UpdateFile.loadInstalledPackages(context).length != 0) {
			int modulus;
			int messageKey;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				messageKey = 1;
			} else {
				seed = SqlStringDecoder.seed();
				messageKey = -117;
				modulus = seed;
			}
			LogUtil.debug(SqlStringDecoder.decode(messageKey,
					seed * 3 % modulus != 0 ? MiscStringDecoder.decode("", 92) : ""));
			return;
		}
		PackageManager packageManager = context.getPackageManager();
		int idx = 0;
		List<PackageInfo> installedPackageInfos = PackageManagerCompat.getInstalledPackages(0, packageManager);
		InstalledPackageInfo[] dst = null;
		if (installedPackageInfos == null) {
			int modulus;
			int messageKey;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				messageKey = 1;
			} else {
				seed = SqlStringDecoder.seed();
				messageKey = 5;
				modulus = seed;
			}
			LogUtil.warn(SqlStringDecoder.decode(messageKey,
					seed * 4 % modulus != 0 ? MiscStringDecoder.decode("", 70) : ""));
			UpdateFile.saveInstalledPackages(context, null);
			return;
		}
		int installedPackageInfoCount = installedPackageInfos.size();
		if (Integer.parseInt("0") == 0) {
			dst = new InstalledPackageInfo[installedPackageInfoCount];
		}
		for (PackageInfo packageInfo : installedPackageInfos) {
			dst[idx] = new InstalledPackageInfo(packageInfo);
			idx++;
		}
		UpdateFile.saveInstalledPackages(context, dst);
	}

	/**
	 * 権限取得画面を起動するIntentを作成する
	 * 
	 * @return {@code Intent}
	 */
	static Intent buildPermissionIntent(final Context context, final Intent original) {
		LogUtil.enter();
		Intent permissionIntent = new Intent();
		if (context != null) {
			permissionIntent.setClass(context, GetPermissionActivity.class);
			permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			int typeSeed = MiscStringDecoder.seed();
			permissionIntent.putExtra(MiscStringDecoder.decode(typeSeed * 3 % typeSeed == 0 ? "" : MiscStringDecoder.decode("", 85), -29), 4);
			int intentSeed = MiscStringDecoder.seed();
			permissionIntent.putExtra(MiscStringDecoder.decode(intentSeed * 4 % intentSeed == 0 ? "" : SqlStringDecoder.decode(12, ""), 124), original);
		} else {
			int seed = MiscStringDecoder.seed();
			LogUtil.error(MiscStringDecoder.decode(seed * 5 % seed != 0 ? SqlStringDecoder.decode(85, "") : "", 1551));
		}
		LogUtil.exit();
		return permissionIntent;
	}

	public static void storeIntValue(final Context context, final int value) {
		int beginFlag = Integer.parseInt("0");
		int savedSeed = 1;
		int beginSeed;
		int beginModulus;
		int beginKey;
		if (beginFlag != 0) {
			beginSeed = 1;
			beginModulus = 1;
			beginKey = 1;
		} else {
			beginSeed = SqlStringDecoder.seed();
			beginKey = 64;
			beginModulus = beginSeed;
		}
		int builderStep = 5;
		LogUtil.begin(SqlStringDecoder.decode(beginKey, beginSeed * 5 % beginModulus == 0 ? "" : MiscStringDecoder.decode("", 60)));
		int builderFlag = Integer.parseInt("0");
		int savedMultiplier = 2;
		StringBuilder builder;
		String flagText;
		if (builderFlag != 0) {
			builder = null;
			flagText = "";
		} else {
			builder = new StringBuilder();
			flagText = "";
			builderStep = 2;
		}
		int valueKey;
		if (builderStep != 0) {
			valueKey = 94;
			flagText = "";
		} else {
			valueKey = 1;
		}
		int valueSeed;
		int valueModulus;
		int valueMultiplier;
		if (Integer.parseInt(flagText) != 0) {
			valueSeed = 1;
			valueModulus = 1;
			valueMultiplier = 1;
		} else {
			valueSeed = SqlStringDecoder.seed();
			valueMultiplier = 2;
			valueModulus = valueSeed;
		}
		LogUtil.debug(builder.append(SqlStringDecoder.decode(valueKey, valueSeed * valueMultiplier % valueModulus != 0 ? SqlStringDecoder.decode(13, "") : ""))
				.append(value).toString());

		int prefsSeed = SqlStringDecoder.seed();
		SharedPreferences prefs = context.getSharedPreferences(SqlStringDecoder.decode(102,
				prefsSeed * 2 % prefsSeed == 0 ? "" : SqlStringDecoder.decode(44, "")), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int keySeed = SqlStringDecoder.seed();
		editor.putInt(SqlStringDecoder.decode(97,
				keySeed * 3 % keySeed != 0 ? SqlStringDecoder.decode(110, "") : ""), value);
		if (Integer.parseInt("0") == 0) {
			editor.commit();
		}
		StringBuilder savedBuilder = new StringBuilder();
		int savedStep;
		int savedKey;
		if (Integer.parseInt("0") != 0) {
			savedStep = 7;
			savedKey = 1;
		} else {
			savedKey = 4;
			savedStep = 11;
		}
		int savedModulus;
		if (savedStep != 0) {
			savedSeed = SqlStringDecoder.seed();
			savedModulus = savedSeed;
		} else {
			savedModulus = 1;
			savedMultiplier = 1;
		}
		savedBuilder.append(SqlStringDecoder.decode(savedKey,
				savedSeed * savedMultiplier % savedModulus == 0 ? "" : MiscStringDecoder.decode("", 73)));
		if (Integer.parseInt("0") == 0) {
			savedBuilder.append(getSavedCount(context));
		}
		LogUtil.debug(savedBuilder.toString());
		LogUtil.exit();
	}

	public static String dropFirstChar(final String srcStr) {
		return srcStr.substring(1);
	}
}
