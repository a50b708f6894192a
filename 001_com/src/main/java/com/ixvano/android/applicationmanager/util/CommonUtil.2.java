package com.ixvano.android.applicationmanager.util;

import stringdecoder.StringDecoder;

import textdecoder.TextDecoder;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import java.util.Iterator;
import java.util.List;

public abstract class CommonUtil {

	/**
	 * エラーダイアログに渡すリスナー
	 */
	public interface OnCloseErrorDialog {
		/**
		 * ダイアログを閉じる時の処理
		 */
		void onClose();
	}

	/**
	 * フラグのプリファレンス書き込み
	 * @param context Context
	 * @param isChecked チェック状態
	 */
	public static void savePreferenceFlag(Context context, boolean isChecked) {
		StringBuilder builder = new StringBuilder();
		int parsed = Integer.parseInt("0");
		int base = 1;
		int step;
		int key;
		if (parsed != 0) {
			step = 7;
			key = 1;
		} else {
			step = 2;
			key = 3;
		}
		int factor;
		int divisor;
		if (step != 0) {
			base = TextDecoder.checkValue();
			factor = 4;
			divisor = base;
		} else {
			factor = 1;
			divisor = 1;
		}
		LogUtil.logNotice(builder.append(TextDecoder.decode(key,
		  base * factor % divisor != 0 ? TextDecoder.decode(103, "") : "")).append(isChecked)
		  .toString());
		// 保存用プリファレンスを取得
		int check = TextDecoder.checkValue();
		SharedPreferences.Editor editor = context.getSharedPreferences(TextDecoder.decode(12,
		  check * 4 % check == 0 ? "" : StringDecoder.decode("", 88)), 0).edit();

		// チェック状態を保存
		int check1 = TextDecoder.checkValue();
		editor.putBoolean(TextDecoder.decode(-43,
		  check1 * 2 % check1 != 0 ? StringDecoder.decode("", 66) : ""), isChecked);

		// データを反映
		editor.commit();

		LogUtil.exitMethod();
	}

	/**
	 * フォアグランドアプリのパッケージ名を取得
	 *
	 * @param context Context
	 * @return パッケージ名
	 */
	public static String getForegroundAppName(Context context) {
		LogUtil.enterMethod();

		// アプリケーション実行プロセス情報を取得
		int check = StringDecoder.checkValue();
		List<ActivityManager.RunningAppProcessInfo> listAppPS =
		  ((ActivityManager) context.getSystemService(StringDecoder.decode(check * 5 % check == 0 ? ""
		    : TextDecoder.decode(55, ""), -86))).getRunningAppProcesses();
		String strPkg = null;
		if (listAppPS == null) {
			int check1 = StringDecoder.checkValue();
			LogUtil.logInfo(StringDecoder.decode(check1 * 5 % check1 == 0 ? ""
			  : TextDecoder.decode(122, ""), 92));
			LogUtil.exitMethod();
			return null;
		}

		// アプリケーション実行プロセス
		for (ActivityManager.RunningAppProcessInfo appPS : listAppPS) {
			if (appPS.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				continue;
			}

			// 取得したアプリケーション実行プロセスIDから、パッケージ名取得
			int pid = appPS.pid;
			if (Integer.parseInt("0") == 0) {
				strPkg = findPackageForProcess(pid, appPS.uid, context);
			}
			StringBuilder builder = new StringBuilder();
			int base;
			int factor;
			int divisor;
			if (Integer.parseInt("0") != 0) {
				base = 1;
				factor = 1;
				divisor = 1;
			} else {
				base = StringDecoder.checkValue();
				factor = 2;
				divisor = base;
			}
			String label;
			if (base * factor % divisor != 0) {
				label = TextDecoder.decode(95, "");
			} else {
				label = "";
			}
			int branch;
			if (Integer.parseInt("0") != 0) {
				branch = 4;
			} else {
				label = StringDecoder.decode(label, 2109);
				branch = 15;
			}
			if (branch != 0) {
				builder.append(label);
				builder.append(strPkg);
			}
			LogUtil.logInfo(builder.toString());
			LogUtil.exitMethod();
			return strPkg;
		}

		LogUtil.exitMethod();
		return null;
	}

	/**
	 * 内部エラーアラートメッセージ表示
	 * @param id エラーID
	 * @param strAlert エラーメッセージ
	 * @param activityForDialog ダイアログを表示するのに適切なアクティビティ
	 */
	public static void reportError(int id, String strAlert, Activity activityForDialog) {
		int check = StringDecoder.checkValue();
		String message;
		if (check * 3 % check != 0) {
			message = TextDecoder.decode(35, "");
		} else {
			message = "";
		}
		String empty = "";
		int branch;
		String empty2;
		if (Integer.parseInt("0") != 0) {
			branch = 6;
			empty2 = "";
		} else {
			message = StringDecoder.decode(message, 5);
			branch = 8;
			empty2 = "";
		}
		if (branch != 0) {
			LogUtil.logNotice(message);
			showErrorDialog(id, strAlert, activityForDialog, null);
		} else {
			empty = empty2;
		}
		int base;
		int factor;
		int divisor;
		if (Integer.parseInt(empty) != 0) {
			base = 1;
			factor = 1;
			divisor = 1;
		} else {
			divisor = StringDecoder.checkValue();
			factor = 5;
			base = divisor;
		}
		LogUtil.logTrace(StringDecoder.decode(base * factor % divisor == 0 ? "" : TextDecoder.decode(10, ""), 20));
	}

	/**
	 * 最前面アプリのパッケージ名を取得
	 *
	 * @param context Context
	 * @return パッケージ名
	 */
	public static String getTopAppName(Context context) {
		LogUtil.enterMethod();

		// アプリケーション実行プロセス情報を取得
		int check = StringDecoder.checkValue();
		List<ActivityManager.RunningAppProcessInfo> listAppPS =
		  ((ActivityManager) context.getSystemService(StringDecoder.decode(check
		    * 3 % check == 0 ? "" : StringDecoder.decode("", 14), 63))).getRunningAppProcesses();
		int factor = 4;
		if (listAppPS == null) {
			int check1 = StringDecoder.checkValue();
			LogUtil.logInfo(StringDecoder.decode(check1 * 3 % check1 != 0 ? StringDecoder.decode("", 85) : "", 4));
			LogUtil.exitMethod();
			return null;
		}

		// プロセスIDごとのプロセス情報
		SparseArray mapPSInfo = new SparseArray<>();
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = listAppPS.iterator();
		String strPkg = null;
		int id = 0;
		int base;

		// アプリケーション実行プロセス
		while (true) {
			boolean hasNext = iterator.hasNext();
			base = 1;
			if (!hasNext) {
				break;
			}
			ActivityManager.RunningAppProcessInfo appPS = iterator.next();
			if (strPkg == null
			  && appPS.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				int pid = appPS.pid;
				int branch;
				String empty;
				if (Integer.parseInt("0") != 0) {
					branch = 10;
					strPkg = null;
					empty = "";
				} else {
					strPkg = findPackageForProcess(pid, appPS.uid, context);
					empty = "";
					branch = 4;
				}
				StringBuilder builder;
				if (branch != 0) {
					builder = new StringBuilder();
					empty = "";
				} else {
					builder = null;
					strPkg = null;
				}
				int value;
				int divisor;
				int multiplier;
				if (Integer.parseInt(empty) != 0) {
					value = 1;
					divisor = 1;
					multiplier = 1;
				} else {
					value = StringDecoder.checkValue();
					multiplier = 4;
					divisor = value;
				}
				String label;
				if (value * multiplier % divisor == 0) {
					label = "";
				} else {
					label = TextDecoder.decode(67, "");
				}
				int branch2;
				String empty2;
				if (Integer.parseInt("0") != 0) {
					branch2 = 9;
					empty2 = "";
				} else {
					label = StringDecoder.decode(label, 1247);
					branch2 = 13;
					empty2 = "";
				}
				if (branch2 != 0) {
					builder.append(label);
					builder.append(strPkg);
					empty2 = "";
				}
				int value2;
				int divisor2;
				int multiplier2;
				if (Integer.parseInt(empty2) != 0) {
					value2 = 1;
					divisor2 = 1;
					multiplier2 = 1;
				} else {
					value2 = StringDecoder.checkValue();
					multiplier2 = 4;
					divisor2 = value2;
				}
				String label2;
				if (value2 * multiplier2 % divisor2 == 0) {
					label2 = "";
				} else {
					label2 = TextDecoder.decode(109, "");
				}
				int branch3;
				if (Integer.parseInt("0") != 0) {
					branch3 = 11;
				} else {
					label2 = StringDecoder.decode(label2, 4);
					branch3 = 14;
				}
				int reasonPid;
				if (branch3 != 0) {
					builder.append(label2);
					reasonPid = appPS.importanceReasonPid;
				} else {
					reasonPid = 1;
				}
				LogUtil.logInfo(builder.append(reasonPid).toString());
				int nextId = appPS.importanceReasonPid;
				if (nextId == 0) {
					// 起因となるプロセスがなければ確定
					break;
				}
				id = nextId;
			}
			mapPSInfo.put(appPS.pid, appPS);
		}

		// 起因となるプロセスを辿る
		final int loopEnd = mapPSInfo.size();
		for (int i = 0; id != 0 && i < loopEnd; i++) {
			ActivityManager.RunningAppProcessInfo tempPS =
			  (ActivityManager.RunningAppProcessInfo) mapPSInfo.get(id, null);

			if (tempPS == null) {
				int check1 = StringDecoder.checkValue();
				String message;
				if (check1 * 2 % check1 == 0) {
					message = "";
				} else {
					message = StringDecoder.decode("", 110);
				}
				if (Integer.parseInt("0") == 0) {
					message = StringDecoder.decode(message, 64);
				}
				LogUtil.logFatal(message);
				id = 0;
			} else {
				int pid = tempPS.pid;
				int parsed = Integer.parseInt("0");
				int step = 8;
				String empty;
				int branch;
				if (parsed != 0) {
					branch = 6;
					strPkg = null;
					empty = "";
				} else {
					strPkg = findPackageForProcess(pid, tempPS.uid, context);
					empty = "";
					branch = 8;
				}
				if (branch != 0) {
					id = tempPS.importanceReasonPid;
					branch = 0;
					empty = "";
				} else {
					branch += 5;
					strPkg = null;
					id = 1;
				}
				StringBuilder builder;
				if (Integer.parseInt(empty) != 0) {
					branch += 7;
					builder = null;
					id = 1;
				} else {
					builder = new StringBuilder();
					branch += 5;
				}
				int value;
				int multiplier;
				int divisor;
				if (branch != 0) {
					value = StringDecoder.checkValue();
					multiplier = 2;
					divisor = value;
				} else {
					value = 1;
					divisor = 1;
					multiplier = 1;
				}
				String label;
				if (value * multiplier % divisor != 0) {
					label = TextDecoder.decode(21, "");
				} else {
					label = "";
				}
				String empty2;
				if (Integer.parseInt("0") != 0) {
					step = 7;
					empty2 = "";
				} else {
					label = StringDecoder.decode(label, 969);
					empty2 = "";
				}
				if (step != 0) {
					builder.append(label);
					builder.append(strPkg);
					empty2 = "";
				}
				int value2;
				int divisor2;
				int multiplier2;
				if (Integer.parseInt(empty2) != 0) {
					value2 = 1;
					divisor2 = 1;
					multiplier2 = 1;
				} else {
					value2 = StringDecoder.checkValue();
					multiplier2 = 4;
					divisor2 = value2;
				}
				String label2;
				if (value2 * multiplier2 % divisor2 != 0) {
					label2 = StringDecoder.decode("", 33);
				} else {
					label2 = "";
				}
				if (Integer.parseInt("0") == 0) {
					label2 = StringDecoder.decode(label2, 177);
				}
				LogUtil.logInfo(builder.append(label2).append(id).toString());
			}
		}
		StringBuilder builder = new StringBuilder();
		int divisor;
		if (Integer.parseInt("0") != 0) {
			divisor = 1;
			factor = 1;
		} else {
			base = StringDecoder.checkValue();
			divisor = base;
		}
		String label;
		if (base * factor % divisor == 0) {
			label = "";
		} else {
			label = TextDecoder.decode(58, "");
		}
		LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, -84) : label)
		  .append(strPkg).toString());
		return strPkg;
	}

	/**
	 * Alert文字列表示用
	 * @param id エラーID
	 * @param strMessage 伝えるべきメッセージ
	 * @param activityForDialog ダイアログを表示するのに適切なアクティビティ
	 * @param clickListener closeへのアクション
	 */
	public static void showErrorDialog(int id, String strMessage,
	                                   Activity activityForDialog,
	                                   OnCloseErrorDialog clickListener) {
		String empty = "";
		int parsed = Integer.parseInt("0");
		int base = 1;
		int value;
		int divisor;
		int key;
		if (parsed != 0) {
			value = 1;
			divisor = 1;
			key = 1;
		} else {
			value = TextDecoder.checkValue();
			key = 1265;
			divisor = value;
		}
		String message = TextDecoder.decode(key, value * 5 % divisor == 0 ? "" : StringDecoder.decode("", 111));
		int parsed1 = Integer.parseInt("0");
		int factor = 4;
		int branch;
		String empty2;
		if (parsed1 != 0) {
			branch = 13;
			empty2 = "";
		} else {
			LogUtil.logNotice(message);
			showErrorDialogWithTitle(id, strMessage, null, activityForDialog, clickListener);
			empty2 = "";
			branch = 4;
		}
		int key2;
		if (branch != 0) {
			key2 = 86;
		} else {
			empty = empty2;
			key2 = 1;
		}
		int divisor2;
		if (Integer.parseInt(empty) != 0) {
			divisor2 = 1;
			factor = 1;
		} else {
			base = TextDecoder.checkValue();
			divisor2 = base;
		}
		LogUtil.logTrace(TextDecoder.decode(key2, base * factor % divisor2 == 0 ? "" : TextDecoder.decode(24, "")));
	}
}
