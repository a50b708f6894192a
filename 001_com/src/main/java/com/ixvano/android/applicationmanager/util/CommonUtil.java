/*
 * Gathers static helpers for an app-management client: device and network state checks,
 * foreground-process lookups, package queries, preference reads and writes, notifications, error
 * dialogs and intent builders. Most methods log through LogUtil and take their service names,
 * preference files, keys and extra names from decoder calls. A few static fields link the methods:
 * cachedValue is written by saveLastSavedValue and read by persistVersion and
 * isPhoneServiceAvailable, while dialog and backCallback connect the back-gesture registration in
 * showErrorDialog to unregisterBackCallback. Network status is built from the cellular,
 * airplane-mode, mobile-data, roaming and internet checks inside checkNetworkStatus, and
 * resolveNetworkStatus refines that result. The one-line methods at the end forward other call
 * names to these implementations, so a change to an implementation reaches every caller that goes
 * through them.
 */
package com.ixvano.android.applicationmanager.util;

import cipher.TextDecoder;
import decode.StringDecoder;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.window.OnBackInvokedCallback;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventError;
import com.ixvano.android.applicationmanager.notification.NotificationBuilder;
import java.security.SecureRandom;
import java.util.Random;
import android.app.Activity;
import android.app.ActivityManager;
import android.util.SparseArray;
import java.util.Iterator;
import java.util.List;
import java.util.ArrayList;
import codec.KeyedDecoder;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.window.OnBackInvokedDispatcher;
import com.ixvano.android.applicationmanager.storenative.UpdateCheckBoxPreference;
import codec.StringCodec;
import keycodec.KeyedStringCodec;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import android.os.UserManager;
import android.widget.Toast;
import com.ixvano.android.applicationmanager.GetPermissionActivity;
import com.ixvano.android.applicationmanager.R;
import stringcipher.StringCipher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.service.notification.StatusBarNotification;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import keydecode.KeyDecoder;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.WindowManager;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import Literals.LiteralDecoder;
import java.text.SimpleDateFormat;
import notifications.NotificationBuilderFactory;
import notifications.NotificationChannelHelper;
import com.ixvano.android.applicationmanager.storenative.DetailApplicationActivity;
import MiscLiteralStrings.MiscStringDecoder;
import SqlLiteralStrings.SqlStringDecoder;
import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.update.UpdateFile;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import android.app.AlarmManager;
import android.util.Pair;
import androidx.preference.PreferenceManager;
import com.ixvano.android.applicationmanager.DataSaverConfirmActivity;
import com.ixvano.android.applicationmanager.storenative.MultiApplicationDownloadActivity;
import java.util.Comparator;

/**
 * Provides common utility functions.
 *
 * @see Utils
 */
public abstract class CommonUtil {
    /**
     * Serves two roles in showNotification: it is the notification id passed to notify, and it is
     * the request code of the content PendingIntent. A second call therefore replaces the posted
     * notification, and FLAG_UPDATE_CURRENT refreshes the existing PendingIntent instead of
     * creating another one.
     */
    private static final int NOTIFICATION_ID = 30001;
    /**
     * The value -1 means that no state has been stored in this process yet. saveLastSavedValue
     * replaces it with each new state. isPhoneServiceAvailable treats -1 as in service, and
     * persistVersion writes to preferences only while the value is still -1.
     */
    private static int cachedValue = -1;
    /**
     * Holds the dialog whose back callback was registered most recently. It is set only on the API
     * 33+ path of showErrorDialog and is used by unregisterBackCallback to reach that dialog's
     * dispatcher. The field is not cleared when the callback is removed.
     */
    private static AlertDialog dialog = null;
    /**
     * A non-null value means a back callback is currently registered. While it is set,
     * showErrorDialog registers no new callback; unregisterBackCallback resets it to null so that
     * the next dialog can register one.
     */
    private static OnBackInvokedCallback backCallback = null;

    /**
     * Queries a value for the default data subscription through the content resolver.
     * @param context Context Object
     * @return String the value read, or null if none could be read
     */
    public static String getPhoneNumber(Context context) {
        LogUtil.enterMethod();
        // A null context returns null before any system service or content query is touched.
        if (context == null){
            LogUtil.logMessage(TextDecoder.decode(57, ""));
            return null;
        }
        String phoneNumber = null;
        try{
            // The service name is decoded and the result is cast to SubscriptionManager. The id
            // itself comes from the static getDefaultDataSubscriptionId call on the next line.
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(
                    TextDecoder.decode(169, ""));
            // The default data subscription id is used as it stands, with no validity check.
            // Whatever number it is, that number becomes the tail of the logged text and of the
            // query URI.
            int subId = SubscriptionManager.getDefaultDataSubscriptionId();
            StringBuilder builder = new StringBuilder();
            builder.append(TextDecoder.decode(1131, "")).append(subId);

            LogUtil.logInfo(builder.toString());
            // A new StringBuilder replaces the one used for logging, so the log text and the URI
            // text never mix.
            builder = new StringBuilder();
            // Builds the query URI for the subscription
            builder.append(TextDecoder.decode(51, "")).append(subId);
            // The query URI is the decoded prefix followed by the subscription id, so subscription
            // 3 produces the prefix plus "3".
            Uri uri = Uri.parse(builder.toString());
            ContentResolver resolver = context.getContentResolver();
            // The projection asks for one decoded column, which is why the cursor is read at index
            // 0 below.
            Cursor cursor = resolver.query(uri, new String[] {TextDecoder.decode(3, "")}, null, null,
                    null);
            if (cursor != null) {
                // Only the first row is read. An empty cursor leaves phoneNumber null.
                if (cursor.moveToFirst()) {
                    phoneNumber = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            LogUtil.logErrorWithException(TextDecoder.decode(3, ""), e);
        } catch (Exception e) {
            LogUtil.logErrorWithException(TextDecoder.decode(61, ""), e);
        }
        LogUtil.logTrace(TextDecoder.decode(5, "") + phoneNumber);
        return phoneNumber;
    }

    /**
     * Builds and posts the notification. This appears in the top bar as a
     * status indicator and in the main drawer.
     *
     * @param context the application context
     */
    public static void showNotification(Context context) {
        // The builder gathers the icon, texts, time, content intent and flags; build() is called
        // only after all of them are set.
        NotificationBuilder builder = new NotificationBuilder(context);

        builder.setSmallIcon(android.R.drawable.ic_menu_info_details);
        // Both strings are loaded by resource id. The second one is used as the title and the
        // ticker, and the first one is used as the content text.
        final String shortText = context.getString(2131624393);
        final String longText = context.getString(2131624394);
        builder.setContentTitle(longText);
        builder.setContentText2(shortText);
        builder.setTicker(context.getString(2131624394));

        builder.setWhen(System.currentTimeMillis());
        // resolveIntent passes the empty Intent to buildPermissionIntent, which returns a
        // GetPermissionActivity launch intent with a type extra of 4 and the empty intent
        // attached.
        Intent notificationIntent = resolveIntent(context, new Intent());
        if (notificationIntent != null) {
            // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and replaces its extras
            // each time this method runs.
            builder.setContentIntent(PendingIntentCompat.getActivity(context, NOTIFICATION_ID,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Requests auto-cancel, so tapping the notification removes it.
        builder.setFlags(Notification.FLAG_AUTO_CANCEL);

        // The NotificationManager is looked up by a decoded service name and cast, then used below
        // for both the notification and its group summary.
        NotificationManager nm = (NotificationManager) context.getSystemService(
                StringDecoder.decode("", 1599));
        Notification notification = builder.build();

        // Below Android 8.0 the priority field of the Notification is set directly. From 8.0 on,
        // the channel set in the builder governs importance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification.priority = Notification.PRIORITY_DEFAULT;
        }

        // From Android 13 on, the notification is only posted while notifications are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The EventError is logged only when notifications are enabled. In that case the
            // notification is posted and postGroupSummary then adds a summary for its group, if it
            // has one. When notifications are disabled, only a log line is written.
            LogUtil.logInfo(StringDecoder.decode("", 17));
            if (nm.areNotificationsEnabled()) {
                LogUtil.logInfo(StringDecoder.decode("", 41));
                CustomEvent event = new EventError(
                        NotificationTriggerError.Terminal.formatMessage(StringDecoder.decode("", 3)),
                        StringDecoder.decode("", 3));
                event.logEvent(context);
                nm.notify(NOTIFICATION_ID, notification);
                postGroupSummary(context, nm, notification);
            } else {
                LogUtil.logInfo(StringDecoder.decode("", 2193));
            }
        } else {
            // Below Android 13 the event is logged and the notification plus its group summary are
            // posted with no enabled check.
            LogUtil.logInfo(StringDecoder.decode("", 99));
            EventError event = new EventError(
                    NotificationTriggerError.Terminal.formatMessage(StringDecoder.decode("", 5)),
                    StringDecoder.decode("", 2193));
            event.logEvent(context);
            nm.notify(NOTIFICATION_ID, notification);
            postGroupSummary(context, nm, notification);
        }
    }

    /**
     * Reads the stored value from the shared preferences.
     *
     * @param context Application context
     * @return Returns the stored value, or 0 if none is stored.
     */
    static int getSavedCount(Context context) {
        LogUtil.enterMethod();
        final int mode = Context.MODE_PRIVATE;
        // The file is opened in private mode; a missing key yields 0, which is the default passed
        // to getInt. storeIntValue calls this method to log the value after each write.
        SharedPreferences sharedPref = context.getSharedPreferences(TextDecoder.decode(5, ""), mode);
        int current = sharedPref.getInt(TextDecoder.decode(-3, ""), 0);
        LogUtil.logTrace(TextDecoder.decode(85, "") + current);
        return current;
    }

    /**
     * Creates a randomness source appropriate for use in a cryptographic context.
     *
     * @return A random number generator
     */
    public static Random createSecureRandom() {
        LogUtil.enterMethod();
        // SecureRandom with no arguments uses the provider's default algorithm. Its name is
        // logged, and the instance is returned typed as Random.
        SecureRandom rand = new SecureRandom();
        LogUtil.logInfo(StringDecoder.decode("", 5) + rand.getAlgorithm());
        LogUtil.exitMethod();
        return rand;
    }

    /**
     * Sets a handler for uncaught exceptions that runs the given fallback once before passing
     * the exception on to the previous default handler.
     *
     * @param fallback Runnable to be performed on uncaught exception in any thread
     */
    public static void setCrashHandler(Runnable fallback) {
        LogUtil.logNotice(TextDecoder.decode(525, "") + Thread.currentThread() + TextDecoder.decode(170, "")
                + Utils.getThreadId(Thread.currentThread()));
        // A null fallback returns early and leaves the current default handler untouched.
        if (fallback == null) {
            LogUtil.logMessage(TextDecoder.decode(5, ""));
            return;
        }
        // The handler in place at call time is captured and chained to. Calling this method twice
        // therefore wraps the second handler around the first, and both fallbacks run on a crash.
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

        // The exception handler handles uncaught exceptions from all threads by passing them to the
        // fallback and the previous default exception handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // The flag belongs to this handler instance and is volatile so that every thread sees
            // it. It is set before the fallback runs, so a crash thrown from inside the fallback,
            // or a later crash on another thread, skips the fallback and goes straight to the
            // previous handler.
            private volatile boolean handling = false;

            @Override
            public void uncaughtException(Thread thread, Throwable t) {
                LogUtil.logNotice(TextDecoder.decode(6, "") + handling + TextDecoder.decode(5, "") + t);
                // The finally block hands the exception to the previous handler even when the
                // fallback itself throws, so the default crash handling still takes place.
                try {
                    if (!handling) {
                        handling = true;
                        LogUtil.logInfo(TextDecoder.decode(48, "") + (fallback != null));
                        if (fallback != null) {
                            fallback.run();
                        }
                    }
                } finally {
                    handler.uncaughtException(thread, t);
                }
                LogUtil.exitMethod();
            }
        });
        LogUtil.exitMethod();
    }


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
		// Integer.parseInt("0") yields 0, so step becomes 2 and key becomes 3. Because step is
		// non-zero, base then comes from checkValue and divisor is set equal to it.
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
			base = textdecoder.TextDecoder.checkValue();
			factor = 4;
			divisor = base;
		} else {
			factor = 1;
			divisor = 1;
		}
		// The logged text is decode(key 3) followed by isChecked. The second argument to decode is
		// decode(103) only when base*4 % base is non-zero; otherwise an empty string is passed.
		LogUtil.logNotice(builder.append(textdecoder.TextDecoder.decode(key,
		  base * factor % divisor != 0 ? textdecoder.TextDecoder.decode(103, "") : "")).append(isChecked)
		  .toString());
		// 保存用プリファレンスを取得
		int check = textdecoder.TextDecoder.checkValue();
		// The preference file name is decoded with key 12. Mode 0 is the value of
		// Context.MODE_PRIVATE.
		SharedPreferences.Editor editor = context.getSharedPreferences(textdecoder.TextDecoder.decode(12,
		  check * 4 % check == 0 ? "" : stringdecoder.StringDecoder.decode("", 88)), 0).edit();

		// チェック状態を保存
		int check1 = textdecoder.TextDecoder.checkValue();
		// The check state is stored as a boolean under a key decoded with -43.
		editor.putBoolean(textdecoder.TextDecoder.decode(-43,
		  check1 * 2 % check1 != 0 ? stringdecoder.StringDecoder.decode("", 66) : ""), isChecked);

		// データを反映
		editor.commit();

		// commit writes synchronously and returns a success flag, which is not checked here. The
		// value is on disk before the method returns.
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
		int check = stringdecoder.StringDecoder.checkValue();
		// The ActivityManager service name is decoded, and the running-process list is read once.
		// That list may be null, which the next check handles.
		List<ActivityManager.RunningAppProcessInfo> listAppPS =
		  ((ActivityManager) context.getSystemService(stringdecoder.StringDecoder.decode(check * 5 % check == 0 ? ""
		    : textdecoder.TextDecoder.decode(55, ""), -86))).getRunningAppProcesses();
		String strPkg = null;
		// With no process list there is nothing to match, so null is returned.
		if (listAppPS == null) {
			int check1 = stringdecoder.StringDecoder.checkValue();
			LogUtil.logInfo(stringdecoder.StringDecoder.decode(check1 * 5 % check1 == 0 ? ""
			  : textdecoder.TextDecoder.decode(122, ""), 92));
			LogUtil.exitMethod();
			return null;
		}

		// アプリケーション実行プロセス
		for (ActivityManager.RunningAppProcessInfo appPS : listAppPS) {
			// Processes other than IMPORTANCE_FOREGROUND are skipped. The first foreground entry
			// decides the result, because the loop returns inside its first full pass.
			if (appPS.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				continue;
			}

			// 取得したアプリケーション実行プロセスIDから、パッケージ名取得
			int pid = appPS.pid;
			// Integer.parseInt("0") yields 0, so findPackageForProcess runs. If it returns null,
			// that null is returned at once and later foreground processes are not tried.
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
				base = stringdecoder.StringDecoder.checkValue();
				factor = 2;
				divisor = base;
			}
			String label;
			if (base * factor % divisor != 0) {
				label = textdecoder.TextDecoder.decode(95, "");
			} else {
				label = "";
			}
			int branch;
			if (Integer.parseInt("0") != 0) {
				branch = 4;
			} else {
				// The label decoded with key 2109 is followed by the package name in the info log;
				// branch is 15, so both parts are appended.
				label = stringdecoder.StringDecoder.decode(label, 2109);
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

		// Reached only when the list held no foreground process.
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
		// The opening log message is decoded from the remainder test; its value has no effect on
		// the dialog.
		int check = stringdecoder.StringDecoder.checkValue();
		String message;
		if (check * 3 % check != 0) {
			message = textdecoder.TextDecoder.decode(35, "");
		} else {
			message = "";
		}
		String empty = "0";
		int branch;
		String empty2;
		if (Integer.parseInt("0") != 0) {
			branch = 6;
			empty2 = "0";
		} else {
			message = stringdecoder.StringDecoder.decode(message, 5);
			branch = 8;
			empty2 = "0";
		}
		if (branch != 0) {
			LogUtil.logNotice(message);
			// This calls the four-argument showErrorDialog with no close listener. That overload
			// forwards to showErrorDialogWithTitle with a null code, so strAlert becomes the
			// serverId of the five-argument dialog. With id 1 it is formatted into the message;
			// with id 2 the default client message is shown.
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
			divisor = stringdecoder.StringDecoder.checkValue();
			factor = 5;
			base = divisor;
		}
		// Only a trace log follows; the dialog has already been shown or skipped by the call
		// above.
		LogUtil.logTrace(stringdecoder.StringDecoder.decode(base * factor % divisor == 0 ? "" : textdecoder.TextDecoder.decode(10, ""), 20));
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
		int check = stringdecoder.StringDecoder.checkValue();
		// The same process-list lookup as getForegroundAppName, with a different decode key for
		// the service name.
		List<ActivityManager.RunningAppProcessInfo> listAppPS =
		  ((ActivityManager) context.getSystemService(stringdecoder.StringDecoder.decode(check
		    * 3 % check == 0 ? "" : stringdecoder.StringDecoder.decode("", 14), 63))).getRunningAppProcesses();
		int factor = 4;
		// A null process list returns null before any map is built.
		if (listAppPS == null) {
			int check1 = stringdecoder.StringDecoder.checkValue();
			LogUtil.logInfo(stringdecoder.StringDecoder.decode(check1 * 3 % check1 != 0 ? stringdecoder.StringDecoder.decode("", 85) : "", 4));
			LogUtil.exitMethod();
			return null;
		}

		// プロセスIDごとのプロセス情報
		SparseArray mapPSInfo = new SparseArray<>();
		// mapPSInfo indexes each visited process by pid, so that the importance-reason chain can
		// be followed below without reading the list again.
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = listAppPS.iterator();
		String strPkg = null;
		int id = 0;
		int base;

		// アプリケーション実行プロセス
		while (true) {
			// Each pass takes one process. The block below handles only foreground processes, and
			// only while no package has been found, so a foreground process whose package lookup
			// returned null lets the next foreground process try again.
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
					empty = "0";
				} else {
					// Integer.parseInt("0") yields 0, so the package is looked up. The later
					// builder and label steps all take their else or non-zero paths and only build
					// the log line.
					strPkg = findPackageForProcess(pid, appPS.uid, context);
					empty = "0";
					branch = 4;
				}
				StringBuilder builder;
				if (branch != 0) {
					builder = new StringBuilder();
					empty = "0";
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
					value = stringdecoder.StringDecoder.checkValue();
					multiplier = 4;
					divisor = value;
				}
				String label;
				if (value * multiplier % divisor == 0) {
					label = "";
				} else {
					label = textdecoder.TextDecoder.decode(67, "");
				}
				int branch2;
				String empty2;
				if (Integer.parseInt("0") != 0) {
					branch2 = 9;
					empty2 = "0";
				} else {
					label = stringdecoder.StringDecoder.decode(label, 1247);
					branch2 = 13;
					empty2 = "0";
				}
				if (branch2 != 0) {
					builder.append(label);
					builder.append(strPkg);
					empty2 = "0";
				}
				int value2;
				int divisor2;
				int multiplier2;
				if (Integer.parseInt(empty2) != 0) {
					value2 = 1;
					divisor2 = 1;
					multiplier2 = 1;
				} else {
					value2 = stringdecoder.StringDecoder.checkValue();
					multiplier2 = 4;
					divisor2 = value2;
				}
				String label2;
				if (value2 * multiplier2 % divisor2 == 0) {
					label2 = "";
				} else {
					label2 = textdecoder.TextDecoder.decode(109, "");
				}
				int branch3;
				if (Integer.parseInt("0") != 0) {
					branch3 = 11;
				} else {
					label2 = stringdecoder.StringDecoder.decode(label2, 4);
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
				// importanceReasonPid names the process that is keeping this one in the
				// foreground; 0 means there is none.
				int nextId = appPS.importanceReasonPid;
				if (nextId == 0) {
					// 起因となるプロセスがなければ確定
					break;
				}
				// A non-zero reason pid is kept in id, and the loop goes on, so that later
				// processes (possibly including the reason process itself) are added to the map
				// before the chain walk.
				id = nextId;
			}
			// A foreground process that ends the loop through the break above is not added to the
			// map. Every other visited process is.
			mapPSInfo.put(appPS.pid, appPS);
		}

		// 起因となるプロセスを辿る
		final int loopEnd = mapPSInfo.size();
		// Each step moves from a process to its reason process. The walk is bounded by the map
		// size, so a cycle of reason pids cannot loop forever. Example: foreground pid 200 has
		// reason 150, and 150 has reason 0. The first loop sets strPkg to the package of 200 and
		// id to 150; the walk then replaces strPkg with the package of 150 and stops on reason 0.
		for (int i = 0; id != 0 && i < loopEnd; i++) {
			ActivityManager.RunningAppProcessInfo tempPS =
			  (ActivityManager.RunningAppProcessInfo) mapPSInfo.get(id, null);

			// A reason pid that is not in the map ends the walk through id = 0, and strPkg keeps
			// the package found at the previous step.
			if (tempPS == null) {
				int check1 = stringdecoder.StringDecoder.checkValue();
				String message;
				if (check1 * 2 % check1 == 0) {
					message = "";
				} else {
					message = stringdecoder.StringDecoder.decode("", 110);
				}
				if (Integer.parseInt("0") == 0) {
					message = stringdecoder.StringDecoder.decode(message, 64);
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
					empty = "0";
				} else {
					// The package of each process in the chain replaces strPkg, so the result is
					// the package at the end of the chain, not the first foreground one.
					strPkg = findPackageForProcess(pid, tempPS.uid, context);
					empty = "0";
					branch = 8;
				}
				if (branch != 0) {
					// Moves on to the next cause; a reason of 0 ends the walk at the loop test.
					id = tempPS.importanceReasonPid;
					branch = 0;
					empty = "0";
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
					value = stringdecoder.StringDecoder.checkValue();
					multiplier = 2;
					divisor = value;
				} else {
					value = 1;
					divisor = 1;
					multiplier = 1;
				}
				String label;
				if (value * multiplier % divisor != 0) {
					label = textdecoder.TextDecoder.decode(21, "");
				} else {
					label = "";
				}
				String empty2;
				if (Integer.parseInt("0") != 0) {
					step = 7;
					empty2 = "0";
				} else {
					label = stringdecoder.StringDecoder.decode(label, 969);
					empty2 = "0";
				}
				if (step != 0) {
					builder.append(label);
					builder.append(strPkg);
					empty2 = "0";
				}
				int value2;
				int divisor2;
				int multiplier2;
				if (Integer.parseInt(empty2) != 0) {
					value2 = 1;
					divisor2 = 1;
					multiplier2 = 1;
				} else {
					value2 = stringdecoder.StringDecoder.checkValue();
					multiplier2 = 4;
					divisor2 = value2;
				}
				String label2;
				if (value2 * multiplier2 % divisor2 != 0) {
					label2 = stringdecoder.StringDecoder.decode("", 33);
				} else {
					label2 = "";
				}
				if (Integer.parseInt("0") == 0) {
					label2 = stringdecoder.StringDecoder.decode(label2, 177);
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
			base = stringdecoder.StringDecoder.checkValue();
			divisor = base;
		}
		String label;
		if (base * factor % divisor == 0) {
			label = "";
		} else {
			label = textdecoder.TextDecoder.decode(58, "");
		}
		// The trace line shows the final package, which may be null when no foreground process was
		// found or its package could not be resolved.
		LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? stringdecoder.StringDecoder.decode(label, -84) : label)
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
		String empty = "0";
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
			value = textdecoder.TextDecoder.checkValue();
			key = 1265;
			divisor = value;
		}
		// The opening log message is decoded with key 1265. It does not affect what the dialog
		// shows.
		String message = textdecoder.TextDecoder.decode(key, value * 5 % divisor == 0 ? "" : stringdecoder.StringDecoder.decode("", 111));
		int parsed1 = Integer.parseInt("0");
		int factor = 4;
		int branch;
		String empty2;
		if (parsed1 != 0) {
			branch = 13;
			empty2 = "0";
		} else {
			LogUtil.logNotice(message);
			// This overload shows the dialog through showErrorDialogWithTitle with a null code,
			// passing the caller's listener through unchanged.
			showErrorDialogWithTitle(id, strMessage, null, activityForDialog, clickListener);
			empty2 = "0";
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
			base = textdecoder.TextDecoder.checkValue();
			divisor2 = base;
		}
		// Only a trace log follows the dialog call.
		LogUtil.logTrace(textdecoder.TextDecoder.decode(key2, base * factor % divisor2 == 0 ? "" : textdecoder.TextDecoder.decode(24, "")));
	}

    /**
     * get foreground running process list.
     */
    public static ArrayList getForegroundProcesses(Context ctx) {
        LogUtil.enterMethod();
        // Package names collected here are returned as a raw ArrayList of Strings. A null process
        // list returns this list empty.
        ArrayList tmpPackageList = new ArrayList();
        // Holds distinct reason pids as boxed Integers; contains compares by value, so each pid is
        // queued once.
        ArrayList reasonPidList = new ArrayList();
        ActivityManager am = (ActivityManager)ctx.getSystemService(MiscLiteralStrings.StringDecoder.b("", 5));
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (null == processes) {
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 3591));
            LogUtil.exitMethod();
            return tmpPackageList;
        }

        SparseArray<ActivityManager.RunningAppProcessInfo> sparseArr = new SparseArray<ActivityManager.RunningAppProcessInfo>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 18));
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 75) + process.pid);
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 1829) + 
                    process.uid);
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 5) +
                    process.importance);
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 130) +
                    process.processName);
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 3) +
                    process.importanceReasonPid);

            // 100 is the value of IMPORTANCE_FOREGROUND, so only foreground processes are
            // examined.
            if (process.importance == 100) {
                String pkgName = findPackageForProcess(process.pid, process.uid, ctx);
                LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 96) + pkgName + MiscLiteralStrings.StringDecoder.b("", -79) +
                        process.importanceReasonPid);
                // A foreground process that has a reason pid does not add its own package. Only
                // its reason pid is queued, and the chain walk below adds the packages of the
                // processes in that chain.
                if(process.importanceReasonPid != 0) {
                    if(!reasonPidList.contains(process.importanceReasonPid)) {
                        reasonPidList.add(process.importanceReasonPid);
                    }
                    else {
                        LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 171));
                    }
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 4) + 
                            process.importanceReasonPid);
                }
                else {
                    // A foreground process with no reason adds its own package once. A null
                    // package name can be added too; containsAnyListedName later skips such
                    // entries.
                    if(!tmpPackageList.contains(pkgName)) {
                        tmpPackageList.add(pkgName);
                    }
                    else {
                        LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 133));
                    }
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 7) + pkgName);
                }
            }
            // Every process is indexed by pid, whatever its importance, so that the chain walk can
            // reach background processes that cause a foreground one.
            sparseArr.put(process.pid, process);
        }

        // The map size bounds each chain walk, so a cycle of reason pids ends after at most that
        // many steps.
        int size = sparseArr.size();
        // Follow each chain of importance reason pids and collect the packages of the processes in it.
        for (Object reasonPid : reasonPidList) {
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 36) + (Integer)reasonPid);
            // 46 - 19 - 27 equals 0, so a walk continues while the pid is non-zero and fewer than
            // size steps have been taken.
            for ( int i = 0, pid = (Integer)reasonPid; pid != 46 - 19 - 27 && i < size; ++i) {
                ActivityManager.RunningAppProcessInfo process = sparseArr.get(pid);
                if (null != process) {
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 49)+ process.pid);
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 5) + 
                            process.uid);
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 4) + 
                            process.importance);
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 4) + 
                            process.processName);
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 6) + 
                            process.importanceReasonPid);
                    
                    // The first process visited is the reason process itself. Its package is
                    // added, and the walk then moves to its own reason pid. Example: reason pid
                    // 150, with 150's reason 90 and 90's reason 0, adds the packages of 150 and
                    // then 90.
                    String pid_pkgName = findPackageForProcess(process.pid, process.uid, ctx);
                    pid = process.importanceReasonPid;
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 5) +
                            pid_pkgName + MiscLiteralStrings.StringDecoder.b("", 4) +
                            process.importanceReasonPid);
                    if(!tmpPackageList.contains(pid_pkgName)) {
                        tmpPackageList.add(pid_pkgName);
                        LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 201) +
                                pid_pkgName);
                    }
                }
                else {
                    LogUtil.logFatal(MiscLiteralStrings.StringDecoder.b("", 265));
                    // 29 - 13 - 16 equals 0, so a pid missing from the map ends this chain.
                    pid = 29 - 13 - 16;
                }
            }
        }
        LogUtil.logTrace(MiscLiteralStrings.StringDecoder.b("", 124) +
                tmpPackageList.size());
        // The list holds the directly foreground packages first, followed by any added from reason
        // chains, without duplicates.
        return tmpPackageList;
    }


    /*******************************************************************************************
     ** 静的メソッド定義
     ******************************************************************************************/


    /**
     * エラーダイアログを表示する
     *
     * @param type     ダイアログ種別
     * @param serverId 表示メッセージに埋め込む値
     * @param target   エラーダイアログ表示対象アクティビティ
     * @param listener ダイアログクローズ時リスナー
     */
    public static void showErrorDialog(int type, String serverId,
                                       String clientErrorCode,
                                       Activity target, OnCloseErrorDialog listener) {
        LogUtil.logNotice(strings.StringDecoder.decode(33, ""));
        // Activityが破棄済みの場合処理をスキップ
        if (target.isFinishing()) {
            // A finishing target returns here before any EventError is sent and without calling
            // the listener, so the caller's onClose never runs for this call.
            LogUtil.logMessage(strings.StringDecoder.decode(158, ""));
            return;
        }
        // OKボタン表示文言を取得
        Resources res = target.getResources();
        // The button label is loaded by resource id from the target's resources.
        String addressesOk = res.getString(2131624116);

        AlertDialog InstrumentationUnitAlertDialog;
        // Default event message. It is replaced in the branches that lack a server id or client
        // code, and it is sent below only when clientErrorCode is null.
        String errorMessage = NoClassificationError.formatMessage(strings.StringDecoder.decode(3, ""));


        // エラーダイアログ生成
        AlertDialog.Builder builder = new AlertDialog.Builder(target);

        // Type 1 shows a server-side error, type 2 a client-side error, and any other type only
        // logs, leaving a dialog with no title or message and just the OK button.
        switch (type) {

            case 1:
                LogUtil.logInfo(strings.StringDecoder.decode(7, ""));
                // Without a serverId, type 1 sets no title or message, so the dialog shows only
                // the OK button.
                if (serverId != null) {
                    builder.setTitle(target.getString(2131625127));
                    // The server id is passed as the format argument of the message resource,
                    // followed by a newline and a formatted decoded line.
                    builder.setMessage(target.getString(2131625126, serverId)
                            + "\n" + NoClassificationError.formatMessage(strings.StringDecoder.decode(2491, "")));
                    errorMessage = NoClassificationError.formatMessage(strings.StringDecoder.decode(6, ""));
                } else {
                    LogUtil.logInfo(strings.StringDecoder.decode(84, ""));
                }
                break;

            case 2:
                LogUtil.logInfo(strings.StringDecoder.decode(140, ""));
                builder.setTitle(target.getString(2131624331));
                // When a client code is given, it is shown on the second line and errorMessage
                // keeps its default. Otherwise a formatted decoded line is shown and errorMessage
                // is replaced.
                if (clientErrorCode != null) {
                    builder.setMessage(target.getString(2131624330) + "\n" + clientErrorCode);
                } else {
                    builder.setMessage(target.getString(2131624330)
                            + "\n" + NoClassificationError.formatMessage(strings.StringDecoder.decode(28, "")));
                    errorMessage = NoClassificationError.formatMessage(strings.StringDecoder.decode(27, ""));
                }
                break;

            default:
                LogUtil.logVerbose(strings.StringDecoder.decode(71, "") + type);
                break;
        }

        // The event carries errorMessage when there is no client code, and the code itself
        // otherwise. An event is sent for every type, including unknown ones.
        if (clientErrorCode == null) {
            new EventError(errorMessage, strings.StringDecoder.decode(1281, "")).send(target.getApplicationContext());
        } else {
            new EventError(clientErrorCode, strings.StringDecoder.decode(705, "")).send(target.getApplicationContext());
        }

        // The OK button dismisses the dialog first and then calls the listener, if there is one.
        builder.setPositiveButton(addressesOk, (dialog, which) -> {
            dialog.dismiss();

            if (listener != null) {
                listener.onClose();
            }
        });

        // The dialog is created here so that the key listener, touch setting and back callback can
        // be attached before and after show().
        InstrumentationUnitAlertDialog = builder.create();

        // バックキー操作時の処理
        InstrumentationUnitAlertDialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // The key listener handles the back key only below Android 13; from 13 on, back is
            // left to the OnBackInvokedCallback registered below.
            LogUtil.logNotice(strings.StringDecoder.decode(6, ""));

            // Keys other than back are logged and fall through to return false, so they get their
            // default handling.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                LogUtil.logVerbose(strings.StringDecoder.decode(341, "") + keyCode);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // On key up the dialog is dismissed and the listener is called, which is the same
                // closing path as the OK button.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    LogUtil.logInfo(strings.StringDecoder.decode(105, ""));
                    dialogInterface.dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                    LogUtil.logTrace(strings.StringDecoder.decode(117, ""));
                    return true;
                }
                // Key down is consumed as well, so the default cancel on back, which would close
                // the dialog without calling the listener, never runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.exitMethod();
                    return true;
                }
            }
            // From Android 13, the back key returns false here and is handled by the back callback
            // instead.
            LogUtil.logTrace(strings.StringDecoder.decode(4, ""));
            return false;
        });

        // ダイアログ外タッチで閉じない
        InstrumentationUnitAlertDialog.setCanceledOnTouchOutside(false);

        // ダイアログ表示
        InstrumentationUnitAlertDialog.show();
        // 端末バージョンに応じて、バックジェスチャ準備。33未満はバックジェスチャ非対応のため処理しない
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback == null) {
            // The created dialog is held in a second local and captured by the callback, so the
            // callback dismisses the dialog of this call.
            AlertDialog finalRedrawResultAlertDialog = InstrumentationUnitAlertDialog;
            // The callback dismisses this dialog and then calls this call's listener. While
            // backCallback stays set, later dialogs register no callback of their own, and dialog
            // keeps pointing at this one.
            backCallback = () -> {
                LogUtil.logInfo(KeyedDecoder.decode("", -74));
                finalRedrawResultAlertDialog.dismiss();
                // リスナーがnullでなければ実行
                if (listener != null) {
                    listener.onClose();
                }
                LogUtil.logTrace(KeyedDecoder.decode("", 1197));
            };
            // The registration uses PRIORITY_DEFAULT on the dialog's own dispatcher.
            // unregisterBackCallback removes it from the same dispatcher through the dialog field.
            InstrumentationUnitAlertDialog.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                            backCallback);
            // Stored so that unregisterBackCallback can reach the dispatcher this callback was
            // added to.
            dialog = InstrumentationUnitAlertDialog;
        }
        LogUtil.logTrace(strings.StringDecoder.decode(195, ""));
    }


    /**
     * 自動アップデート更新を行うIntentを返却する
     *
     * @param context 呼び出し元のContext
     * @return Intent
     */
    public static Intent createUpdateCheckIntent(Context context) {
        LogUtil.enterMethod();
        Intent intent = new Intent();
        // With a context, the intent targets UpdateCheckBoxPreference. With a null context, it is
        // returned with no target class.
        if (context != null) {
            intent.setClass(context, UpdateCheckBoxPreference.class);
        } else {
            LogUtil.logVerbose(strings.StringDecoder.decode(3, ""));
        }
        LogUtil.exitMethod();
        return intent;
    }


    /**
     * Starts the settings activity of the target package when that package
     * is installed and enabled.
     *
     * @param activity This Activity
     * @return True if the activity was started; false otherwise
     */
    public static boolean openPermissionSettings(Activity activity) {
        LogUtil.enterMethod();

        boolean requestedActivity = false;
        // Either provisioning state blocks the request: a toast is shown and false is returned.
        // Both checks return false when the ManagerCollector is missing.
        if (isProvisioningReady() || isProvisioningEnabled()) {
            LogUtil.logMessage(StringCodec.decode("", 4));
            Toast.makeText(activity, R.string.RemoteUpdateIsDisabled,
                    Toast.LENGTH_SHORT).show();
            StringBuilder message = new StringBuilder();
            message.append(StringCodec.decode("", 99));
            message.append(false);
            LogUtil.logTrace(message.toString());
            return false;
        } else {
            Intent intentRp = new Intent();
            // The action and the explicit class come from decoded strings. FLAG_ACTIVITY_NEW_TASK
            // starts the screen in its own task.
            intentRp.setAction(StringCodec.decode("", 385));
            intentRp.setClassName(StringCodec.decode("", 5),
                    StringCodec.decode("", 4)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The same decoded package is checked for installed and enabled state. installed is
            // tested first, because isPackageEnabled can report true for a package that is absent.
            String appPackage = StringCodec.decode("", 945);
            boolean isEnabled = isPackageEnabled(activity, appPackage);
            boolean installed = isPackageInstalled(activity.getApplicationContext(),
                    appPackage);
            if (installed) {
                if (isEnabled) {
                    try {
                        // requestedActivity becomes true only when startActivity returns without
                        // throwing.
                        activity.startActivity(intentRp);
                        requestedActivity = true;
                    } catch (ActivityNotFoundException e) {
                        StringBuilder message = new StringBuilder();
                        message.append(StringCodec.decode("", 1085));
                        message.append(e);
                        LogUtil.logVerbose(message.toString());
                        // A missing activity shows the type 2 (client) error dialog with no
                        // message argument.
                        reportError(2, null, activity);
                    }
                } else {
                    String message = StringCodec.decode("", 5);
                    LogUtil.logMessage(message);
                    String pkgLabel = getAppLabel(activity.getApplicationContext(),
                            appPackage);
                    // A disabled package shows the type 1 dialog with the app label as its format
                    // argument. If getAppLabel returns null, the type 1 dialog gets no title or
                    // message.
                    reportError(1, pkgLabel, activity);
                }
            } else {
                String message = StringCodec.decode("", -36);
                LogUtil.logMessage(message);
                // A package that is not installed also leads to the type 2 dialog.
                reportError(2, null, activity);
            }
        }

        StringBuilder message = new StringBuilder();
        message.append(StringCodec.decode("", 6));
        message.append(requestedActivity);
        LogUtil.logTrace(message.toString());
        return requestedActivity;
    }

    /**
     * Method to get User Serial Number.
     *
     * @param activity Context
     */
    public static String getUserSerial(Context activity) {
        LogUtil.enterMethod();
        // A decoded default is kept when the serial lookup throws.
        String userSerialNo = StringCodec.decode("", 6);
        UserManager userManager =
                (UserManager) activity.getSystemService(StringCodec.decode("", 168));
        try {
            UserHandle userHandle = android.os.Process.myUserHandle();
            // The serial of the calling user's handle is returned as a long and turned into its
            // decimal text below.
            long nSerial = userManager.getSerialNumberForUser(userHandle);
            StringBuilder message = new StringBuilder();
            message.append("");
            message.append(nSerial);
            userSerialNo = message.toString();
        } catch (Exception e) {
            StringBuilder exception = new StringBuilder();
            exception.append(StringCodec.decode("", 73));
            exception.append(e.toString());
            LogUtil.logMessage(exception.toString());
        }
        if (userSerialNo.length() == 1) {
            StringBuilder message = new StringBuilder();
            message.append("");
            message.append(userSerialNo);
            userSerialNo = message.toString();
        } else if (userSerialNo.length() == 3) {
            // A three-character serial keeps only its first two characters, so "123" becomes "12".
            // Other lengths pass through as they are.
            userSerialNo = userSerialNo.substring(0, 2);
        }
        StringBuilder message = new StringBuilder();
        message.append(StringCodec.decode("", 69));
        message.append(userSerialNo);
        LogUtil.logInfo(message.toString());
        LogUtil.exitMethod();
        return userSerialNo;

    }

    /**
     * Method to request permission.
     *
     * @param reason   Request type
     * @param context  Context used to build the request
     * @param activity This Activity
     */
    public static void startPermissionRequest(int reason, Context context,
                                              Activity activity) {
        Intent intentPr = new Intent(context, GetPermissionActivity.class);
        // The calling activity's launch intent and the reason are attached under decoded extra
        // names for GetPermissionActivity to read.
        intentPr.putExtra(StringCodec.decode("", 231), activity.getIntent());
        intentPr.putExtra(StringCodec.decode("", 4), reason);
        // Reason 1 starts the screen plainly. Reasons 2 and 5 use the reason as the request code,
        // so the caller's onActivityResult can tell them apart. Reason 6 starts the screen in a
        // new task and clears the old one. Any other reason starts nothing.
        if (reason == 1) {
            activity.startActivity(intentPr);
        } else if (reason == 2 || reason == 5) {
            activity.startActivityForResult(intentPr, reason);
        } else if (reason == 6) {
            intentPr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intentPr);
        }
    }

    /**
     * Get the package version value.
     *
     * @param context Application context
     * @param pkgName Package name
     */
    public static int getPackageVersionCode(Context context, String pkgName) {
        StringBuilder target = new StringBuilder();
        target.append(StringCodec.decode("", 77));
        target.append(pkgName);
        LogUtil.logNotice(target.toString());
        // -1 is returned when the context is null or the package is not found.
        int versionCode = -1;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // Package info is read with flags 0. getVersionCode picks versionCode or
                // getLongVersionCode depending on the API level.
                versionCode = getVersionCode(PackageManagerCompat.getPackageInfo(pkgName,
                        0,
                        packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                StringBuilder exception = new StringBuilder();
                exception.append(StringCodec.decode("", 6));
                exception.append(e.toString());
                LogUtil.logMessage(exception.toString());
            }
        } else {
            LogUtil.logMessage(StringCodec.decode("", 819));
        }
        StringBuilder message = new StringBuilder();
        message.append(StringCodec.decode("", 5));
        message.append(versionCode);
        LogUtil.logTrace(message.toString());
        return versionCode;
    }

    /**
     * Starts GetPermissionActivity as a new task with request type 3,
     * passing the given intent along.
     *
     * @param context Application context
     * @param intent  Intent handed to GetPermissionActivity
     */
    public static void startPermissionRequestForIntent(Context context, Intent intent) {
        Intent intentPr = new Intent(context, GetPermissionActivity.class);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intentPr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request type 3 and the intent to hand on are attached under decoded extra names.
        intentPr.putExtra(StringCodec.decode("", 169), 3);
        intentPr.putExtra(StringCodec.decode("", 2961), intent);
        context.startActivity(intentPr);
    }

    /**
     * Method to read a flag stored in SharedPreferences.
     *
     * @param context Application context
     */
    public static boolean readStoredFlag(Context context) {
        LogUtil.enterMethod();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                KeyedStringCodec.decode(111, ""), Context.MODE_PRIVATE);
        // A missing key reads as false.
        boolean unusedPackageFlag = sharedPreferences.getBoolean(KeyedStringCodec.decode(5, ""),
                false);
        StringBuilder message = new StringBuilder();
        message.append(KeyedStringCodec.decode(891, ""));
        message.append(unusedPackageFlag);
        LogUtil.logTrace(message.toString());
        return unusedPackageFlag;
    }

    /**
     * Starts the activity from createUpdateCheckIntent and finishes the
     * calling activity without a transition animation.
     *
     * @param activity The Activity which called this method
     */
    public static void finishWithTransition(Activity activity) {
        LogUtil.enterMethod();
        // The next screen is the UpdateCheckBoxPreference intent built from this activity.
        Intent startIntent = createUpdateCheckIntent(activity);
        activity.startActivity(startIntent);
        // From API 34, the close transition is overridden with no animation. Earlier versions use
        // overridePendingTransition(0, 0) right after startActivity, which has the same effect.
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0);
        } else {
            activity.overridePendingTransition(0, 0);
        }
        // finish comes last, so the new screen has already been requested and the transition
        // override applies to this exit.
        activity.finish();
        LogUtil.exitMethod();
    }

    /**
     * Method to record flags.
     * cachedValue is written to SharedPreferences while it is still -1.
     *
     * @param context Application context
     */
    static void persistVersion(Context context) {
        LogUtil.logInfo(KeyedStringCodec.decode(188, ""));
        // The write happens only while cachedValue is still -1, so the value written is -1. Once
        // saveLastSavedValue has recorded a state in this process, this method writes nothing.
        if (cachedValue == -1) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    KeyedStringCodec.decode(969, ""), Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt(KeyedStringCodec.decode(13, ""),
                    cachedValue).commit();
        }
    }

    /**
     * Method to unregister back callback.
     */
    public static void unregisterBackCallback() {
        LogUtil.enterMethod();
        // Below Android 13 no back callback is ever registered, so there is nothing to remove.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (dialog != null) {
                LogUtil.logInfo(StringCodec.decode("", 61));
                OnBackInvokedDispatcher dispatcher = dialog.getOnBackInvokedDispatcher();
                // Clearing backCallback lets the next showErrorDialog register a fresh callback.
                // dialog keeps its old value.
                dispatcher.unregisterOnBackInvokedCallback(backCallback);
                backCallback = null;
            }
        }
        LogUtil.exitMethod();
    }



    /**
     * Returns true when the decoded global setting is non-zero. A null context returns false, and
     * a missing setting reads as 0 and therefore false.
     */
    public static boolean isAirplaneModeOn(Context context) {

        if (context == null) {
            int seed = stringdecoder.StringDecoder.seed();
            LogUtil.logMessage(stringdecoder.StringDecoder.decode(seed * 5 % seed == 0 ? ""
                    : StringCipher.decode(27, ""), 165));
            return false;
        }

        ContentResolver cr = context.getContentResolver();
        int seed;
        int divisor;
        int factor;
        if (Integer.parseInt("0") != 0) {
            seed = 1;
            divisor = 1;
            factor = 1;
        } else {
            seed = stringdecoder.StringDecoder.seed();
            factor = 2;
            divisor = seed;
        }
        String key;
        if (seed * factor % divisor != 0) {
            key = StringCipher.decode(107, "");
        } else {
            key = "";
        }
        // Settings.Global.getInt with a default of 0 reads the decoded setting name;
        // Integer.parseInt("0") yields 0, so the name is decoded with key 765.
        int airplaneMode = Settings.Global.getInt(cr, Integer.parseInt("0") == 0 ? stringdecoder.StringDecoder.decode(key, 765) : key, 0);
        int messageFactor = 4;
        // Any non-zero value counts as on; that value is appended to the log.
        if (airplaneMode != 0) {
            StringBuilder message = new StringBuilder();
            int messageSeed;
            if (Integer.parseInt("0") != 0) {
                messageFactor = 1;
                messageSeed = 1;
            } else {
                messageSeed = stringdecoder.StringDecoder.seed();
            }
            String label;
            if (messageSeed * messageFactor % messageSeed == 0) {
                label = "";
            } else {
                label = StringCipher.decode(28, "");
            }
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 14;
            } else {
                label = stringdecoder.StringDecoder.decode(label, 17);
                step = 12;
            }
            if (step != 0) {
                message.append(label);
                message.append(airplaneMode);
            }
            LogUtil.logInfo(message.toString());
            return true;
        }
        int offSeed = stringdecoder.StringDecoder.seed();
        LogUtil.logInfo(stringdecoder.StringDecoder.decode(offSeed * 4 % offSeed == 0 ? "" : stringdecoder.StringDecoder.decode("", 39), 4));
        return false;
    }

    // Check and Save the last saved value
    public static void saveLastSavedValue(int offLineState, Context context) {
        // The log line is built from the decoded label and the state before any change check.
        StringBuilder message = new StringBuilder();
        String digits = "0";
        int parsed = Integer.parseInt("0");
        int keyShift = 6;
        int factor = 4;
        int seed = 1;
        int step;
        int shift;
        if (parsed != 0) {
            step = 6;
            shift = 1;
        } else {
            step = 11;
            shift = 4;
        }
        int labelSeed;
        int labelDivisor;
        int labelFactor;
        if (step != 0) {
            labelSeed = StringCipher.seed();
            labelDivisor = labelSeed;
            labelFactor = 4;
        } else {
            labelSeed = 1;
            labelDivisor = 1;
            labelFactor = 1;
        }
        String label = StringCipher.decode(shift,
                labelSeed * labelFactor % labelDivisor != 0 ? stringdecoder.StringDecoder.decode("", 121)
                : "");
        if (Integer.parseInt("0") == 0) {
            message.append(label);
            message.append(offLineState);
        }
        LogUtil.logInfo(message.toString());
        // Preferences are written only when the state differs from the cached one. In a new
        // process the cache is -1, so the first call writes unless the state is itself -1.
        // Example: states 0, 0, 1 write twice.
        if (cachedValue != offLineState) {
            // The cache is updated before the write, so isPhoneServiceAvailable sees the new state
            // at once.
            cachedValue = offLineState;
            int prefsSeed = StringCipher.seed();
            SharedPreferences prefs = context.getSharedPreferences(StringCipher.decode(4,
                    prefsSeed * 4 % prefsSeed == 0 ? "" : stringdecoder.StringDecoder.decode("", 23)), Context.MODE_PRIVATE);
            int editStep;
            SharedPreferences.Editor editor;
            String emptyDigits;
            if (Integer.parseInt("0") != 0) {
                editStep = 10;
                editor = null;
                emptyDigits = "0";
            } else {
                editor = prefs.edit();
                emptyDigits = "0";
                editStep = 4;
            }
            if (editStep == 0) {
                digits = emptyDigits;
                keyShift = 1;
            }
            int divisor;
            if (Integer.parseInt(digits) != 0) {
                divisor = 1;
                factor = 1;
            } else {
                seed = StringCipher.seed();
                divisor = seed;
            }
            // The key is decoded with keyShift 6, because the digits text is "0" and editStep is
            // 4. The committed value is the new cachedValue.
            editor.putInt(StringCipher.decode(keyShift, seed * factor % divisor == 0 ? "" : StringCipher.decode(102, "")),
                    cachedValue).commit();
        }

    }

    /**
     * Check whether the two given application packages are signed with matching signatures
     *
     * @param context          - Context
     * @param packageName      - Package name of the first application
     * @param otherPackageName - Package name of the second application
     * @return - true if it is same signature else false
     */
    public static boolean isSameSignature(final Context context, final String packageName,
                                          final String otherPackageName) {
        // Most of the work here builds log text; the check itself is the checkSignatures call
        // further down.
        StringBuilder message = new StringBuilder();
        int parsed = Integer.parseInt("0");
        int seed = 1;
        int firstSeed;
        int firstDivisor;
        int firstFactor;
        if (parsed != 0) {
            firstSeed = 1;
            firstDivisor = 1;
            firstFactor = 1;
        } else {
            firstSeed = stringdecoder.StringDecoder.seed();
            firstDivisor = firstSeed;
            firstFactor = 4;
        }
        String firstLabel;
        if (firstSeed * firstFactor % firstDivisor != 0) {
            firstLabel = stringdecoder.StringDecoder.decode("", 28);
        } else {
            firstLabel = "";
        }
        int parsedAgain = Integer.parseInt("0");
        int step = 9;
        int returnStep = 6;
        String digits = "0";
        String firstDigits;
        int firstStep;
        if (parsedAgain != 0) {
            firstDigits = "0";
            firstStep = 6;
        } else {
            firstLabel = stringdecoder.StringDecoder.decode(firstLabel, 117);
            firstStep = 9;
            firstDigits = "0";
        }
        if (firstStep != 0) {
            message.append(firstLabel);
            message.append(packageName);
            firstDigits = "0";
        }
        int secondSeed;
        int secondDivisor;
        int secondFactor;
        if (Integer.parseInt(firstDigits) != 0) {
            secondSeed = 1;
            secondDivisor = 1;
            secondFactor = 1;
        } else {
            secondSeed = stringdecoder.StringDecoder.seed();
            secondDivisor = secondSeed;
            secondFactor = 4;
        }
        String secondLabel;
        if (secondSeed * secondFactor % secondDivisor != 0) {
            secondLabel = stringdecoder.StringDecoder.decode("", 21);
        } else {
            secondLabel = "";
        }
        String stepDigits;
        if (Integer.parseInt("0") != 0) {
            stepDigits = "0";
        } else {
            secondLabel = stringdecoder.StringDecoder.decode(secondLabel, 49);
            step = 13;
            stepDigits = "0";
        }
        int counter = 0;
        if (step != 0) {
            message.append(secondLabel);
            message.append(otherPackageName);
            stepDigits = "0";
            step = 0;
        } else {
            step += 14;
        }
        if (Integer.parseInt(stepDigits) != 0) {
            step += 4;
        } else {
            // Trace: step is 13 after the label branch, is set to 0 by the append, and becomes 12
            // here. So packageManager is fetched below with retStatus false.
            LogUtil.logNotice(message.toString());
            step += 12;
            stepDigits = "0";
        }
        StringBuilder messageBuf = null;
        PackageManager packageManager;
        boolean retStatus;
        if (step != 0) {
            packageManager = context.getPackageManager();
            stepDigits = "0";
            retStatus = false;
        } else {
            counter = step + 8;
            packageManager = null;
            retStatus = true;
        }
        int returnCode;
        if (Integer.parseInt(stepDigits) != 0) {
            counter += 4;
            returnCode = 1;
            digits = stepDigits;
        } else {
            // checkSignatures returns SIGNATURE_MATCH (0) only when both packages are signed with
            // the same certificates. Other values, such as the code for an unknown package, are
            // negative, so they lead to false.
            returnCode = packageManager.checkSignatures(packageName, otherPackageName);
            counter += 12;
        }
        // counter is 12 here, so messageBuf is created before it is used in the log line below.
        if (counter != 0) {
            messageBuf = new StringBuilder();
            digits = "0";
        } else {
            returnCode = 1;
        }
        int codeSeed;
        int codeDivisor;
        int codeFactor;
        if (Integer.parseInt(digits) != 0) {
            codeSeed = 1;
            codeDivisor = 1;
            codeFactor = 1;
        } else {
            codeSeed = stringdecoder.StringDecoder.seed();
            codeDivisor = codeSeed;
            codeFactor = 5;
        }
        String codeLabel;
        if (codeSeed * codeFactor % codeDivisor != 0) {
            codeLabel = stringdecoder.StringDecoder.decode("", 10);
        } else {
            codeLabel = "";
        }
        LogUtil.logInfo(messageBuf.append(Integer.parseInt("0") == 0 ? stringdecoder.StringDecoder.decode(codeLabel, 6) : codeLabel).append(returnCode).toString());
        // Only an exact match sets the result to true; every other return code leaves it false.
        if (returnCode == PackageManager.SIGNATURE_MATCH) {
            retStatus = true;
        }
        StringBuilder returnMessage = new StringBuilder();
        int returnFactor;
        int returnDivisor;
        if (Integer.parseInt("0") != 0) {
            returnFactor = 1;
            returnDivisor = 1;
        } else {
            seed = stringdecoder.StringDecoder.seed();
            returnFactor = 2;
            returnDivisor = seed;
        }
        String returnLabel;
        if (seed * returnFactor % returnDivisor != 0) {
            returnLabel = stringdecoder.StringDecoder.decode("", 48);
        } else {
            returnLabel = "";
        }
        if (Integer.parseInt("0") == 0) {
            returnLabel = stringdecoder.StringDecoder.decode(returnLabel, 297);
            returnStep = 5;
        }
        if (returnStep != 0) {
            returnMessage.append(returnLabel);
            returnMessage.append(retStatus);
        }
        LogUtil.logTrace(returnMessage.toString());
        return retStatus;
    }

    /**
     * Method used to check whether the package is enabled on the device
     *
     * @param packageName given application package name
     * @param context     context
     * @return true if enabled, false otherwise
     */
    public static boolean isPackageEnabled(final Context context, final String packageName) {
        int seed = 1;
        // A null context or an empty name skips every lookup and returns true at the end.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            int factor = 3;
            try {
                PackageManager packageManager = context.getPackageManager();
                int parsed = Integer.parseInt("0");
                ApplicationInfo appInfo = null;
                PackageInfo packageInfo;
                if (parsed != 0) {
                    packageInfo = null;
                } else {
                    // Integer.parseInt("0") yields 0, so the package info is read with flags 0.
                    packageInfo = PackageManagerCompat.getPackageInfo(packageName, 0, packageManager);
                }
                // A package whose ApplicationInfo.enabled is false returns false at once. An
                // enabled package falls through to isApplicationEnabledSetting, which can still
                // report it as disabled.
                if (!packageInfo.applicationInfo.enabled) {
                    StringBuilder message = new StringBuilder();
                    int labelSeed;
                    int labelDivisor;
                    int labelFactor;
                    if (Integer.parseInt("0") != 0) {
                        labelSeed = 1;
                        labelDivisor = 1;
                        labelFactor = 1;
                    } else {
                        labelSeed = stringdecoder.StringDecoder.seed();
                        labelFactor = 3;
                        labelDivisor = labelSeed;
                    }
                    int remainder = labelSeed * labelFactor % labelDivisor;
                    int step = 7;
                    String label;
                    if (remainder == 0) {
                        label = "";
                    } else {
                        label = StringCipher.decode(7, "");
                    }
                    if (Integer.parseInt("0") != 0) {
                        step = 5;
                    } else {
                        label = stringdecoder.StringDecoder.decode(label, 39);
                    }
                    if (step != 0) {
                        message.append(label);
                        // appInfo is assigned only for the log line, which records the enabled
                        // flag.
                        appInfo = packageInfo.applicationInfo;
                    }
                    LogUtil.logInfo(message.append(appInfo.enabled).toString());
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                StringBuilder exception = new StringBuilder();
                int divisor;
                if (Integer.parseInt("0") != 0) {
                    factor = 1;
                    divisor = 1;
                } else {
                    seed = stringdecoder.StringDecoder.seed();
                    divisor = seed;
                }
                String label;
                if (seed * factor % divisor == 0) {
                    label = "";
                } else {
                    label = StringCipher.decode(91, "");
                }
                // A package that is not found is logged, and the result is left to
                // isApplicationEnabledSetting below.
                LogUtil.logMessage(exception.append(Integer.parseInt("0") == 0 ? stringdecoder.StringDecoder.decode(label, 1785) : label).append(ex.getMessage())
                        .toString());
            }
            return isApplicationEnabledSetting(context, packageName);
        }
        int invalidSeed = stringdecoder.StringDecoder.seed();
        LogUtil.logMessage(stringdecoder.StringDecoder.decode(invalidSeed * 2 % invalidSeed == 0 ? ""
                : StringCipher.decode(89, ""), 107));
        return true;
    }

    /**
     * Reads the enabled setting that the user or the system has set on the package. A null context
     * or an empty name returns true.
     */
    public static boolean isApplicationEnabledSetting(final Context context,
                                                      final String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            StringBuilder builderString = new StringBuilder();
            int seed;
            int divisor;
            int factor;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                divisor = 1;
                factor = 1;
            } else {
                seed = stringdecoder.StringDecoder.seed();
                factor = 2;
                divisor = seed;
            }
            String label;
            if (seed * factor % divisor == 0) {
                label = "";
            } else {
                label = StringCipher.decode(26, "");
            }
            LogUtil.logInfo(builderString.append(Integer.parseInt("0") == 0 ? stringdecoder.StringDecoder.decode(label, 88) : label).append(packageName).toString());
            // Get packageManager object
            PackageManager pm = context.getPackageManager();
            // The setting is read inside the try, because a package unknown to the PackageManager
            // throws IllegalArgumentException.
            int setting;
            try {
                // Get the application setting from packageManager
                setting = pm.getApplicationEnabledSetting(packageName);
                int step;
                StringBuilder builderInt;
                if (Integer.parseInt("0") != 0) {
                    step = 9;
                    builderInt = null;
                    setting = 1;
                } else {
                    builderInt = new StringBuilder();
                    step = 8;
                }
                int settingSeed;
                int settingFactor;
                int settingDivisor;
                if (step != 0) {
                    settingSeed = stringdecoder.StringDecoder.seed();
                    settingFactor = 3;
                    settingDivisor = settingSeed;
                } else {
                    settingSeed = 1;
                    settingDivisor = 1;
                    settingFactor = 1;
                }
                String settingLabel;
                if (settingSeed * settingFactor % settingDivisor != 0) {
                    settingLabel = stringdecoder.StringDecoder.decode("", 59);
                } else {
                    settingLabel = "";
                }
                int appendStep;
                if (Integer.parseInt("0") != 0) {
                    appendStep = 7;
                } else {
                    settingLabel = stringdecoder.StringDecoder.decode(settingLabel, 125);
                    appendStep = 14;
                }
                if (appendStep != 0) {
                    builderInt.append(settingLabel);
                    builderInt.append(setting);
                }
                LogUtil.logInfo(builderInt.toString());
            } catch (final IllegalArgumentException e) {
                // Return true even if we get exception
                int errorSeed = stringdecoder.StringDecoder.seed();
                // An unknown package is logged and reported as enabled.
                LogUtil.logMessage(stringdecoder.StringDecoder.decode(errorSeed * 3 % errorSeed != 0 ? stringdecoder.StringDecoder.decode("", 59)
                        : "", 112));
                return true;
            }
            // DEFAULT and ENABLED count as enabled. DISABLED, DISABLED_USER and
            // DISABLED_UNTIL_USED return false.
            return ((setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
                    || (setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED));
        }
        int invalidSeed = stringdecoder.StringDecoder.seed();
        LogUtil.logMessage(stringdecoder.StringDecoder.decode(invalidSeed * 2 % invalidSeed == 0 ? "" : StringCipher.decode(34, ""), 108));
        return true;
    }

    /**
     * This method checks the current network status and returns it as an integer value.
     * <p>
     * :param context: Interface to global information about an application environment.
     * :return: integer value representing network status.
     */
    public static int checkNetworkStatus(Context context) {
        LogUtil.enterMethod();
        // The airplane-mode, mobile-data and roaming checks run only when the active network is
        // not cellular. On a cellular network, only internet availability is tested.
        if (!isCellularNetworkConnected(context)) {
            // Code 5 is returned even when Wi-Fi is connected: for example, Wi-Fi in airplane mode
            // yields 5 before the internet check is reached.
            if (isAirplaneModeOn(context)) {
                int seed = stringdecoder.StringDecoder.seed();
                LogUtil.logTrace(stringdecoder.StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : StringCipher.decode(26, ""), 95));
                return 5;
            } else if (!isMobileDataEnabled(context)) {
                int seed = stringdecoder.StringDecoder.seed();
                LogUtil.logTrace(stringdecoder.StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : stringdecoder.StringDecoder.decode("", 90), 605));
                // Code 6: mobile data is off while the active network is not cellular, so a Wi-Fi
                // connection with mobile data off also yields 6.
                return 6;
            } else if (checkCarrierAllowed(context) && (!isDataRoamingEnabled2(context))) {
                int seed = stringdecoder.StringDecoder.seed();
                LogUtil.logTrace(stringdecoder.StringDecoder.decode(seed * 5 % seed != 0
                        ? stringdecoder.StringDecoder.decode("",
                        61) : "", 287));
                // Code 7: checkCarrierAllowed forwards to isRoaming, so this means registered on a
                // roaming network while data roaming is disabled.
                return 7;
            }
        }
        if (!isNetworkAvailable(context)) {
            int seed = stringdecoder.StringDecoder.seed();
            LogUtil.logTrace(stringdecoder.StringDecoder.decode(seed * 4 % seed != 0 ? StringCipher.decode(76, "") : "", -55));
            // Code 8: there is no active network, or the active network lacks the internet
            // capability.
            return 8;
        }
        int seed = stringdecoder.StringDecoder.seed();
        LogUtil.logTrace(stringdecoder.StringDecoder.decode(seed * 4 % seed != 0 ? stringdecoder.StringDecoder.decode("", 14) : "", 114));
        // Code 2: every check above passed.
        return 2;
    }

    /**
     * This method checks if data roaming is enabled or not
     *
     * @param context - Interface to global information about an application environment.
     * @return boolean true if device has data roaming enabled else false
     */
    public static boolean isDataRoamingEnabled2(final Context context) {
        // A null context is treated as data roaming disabled.
        if (context == null) {
            int seed = stringdecoder.StringDecoder.seed();
            String label;
            if (seed * 4 % seed == 0) {
                label = "";
            } else {
                label = stringdecoder.StringDecoder.decode("", 59);
            }
            LogUtil.logMessage(Integer.parseInt("0") == 0 ? stringdecoder.StringDecoder.decode(label, 1003) : label);
            return false;
        }

        boolean isDataRoamingAllowed = false;
        int factor = 5;
        int seed = 1;
        // From Android 10, TelephonyManager reports the data roaming setting directly. Earlier
        // versions read a decoded global setting, where any non-zero value means enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int serviceSeed = stringdecoder.StringDecoder.seed();
            final TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(stringdecoder.StringDecoder.decode(serviceSeed * 2 % serviceSeed != 0
                            ? StringCipher.decode(51, "")
                            : "", 5));
            isDataRoamingAllowed = tm.isDataRoamingEnabled();
        } else {
            ContentResolver cr = context.getContentResolver();
            int keySeed;
            int keyDivisor;
            int keyFactor;
            if (Integer.parseInt("0") != 0) {
                keySeed = 1;
                keyDivisor = 1;
                keyFactor = 1;
            } else {
                keySeed = stringdecoder.StringDecoder.seed();
                keyFactor = 2;
                keyDivisor = keySeed;
            }
            String key;
            if (keySeed * keyFactor % keyDivisor != 0) {
                key = stringdecoder.StringDecoder.decode("", 58);
            } else {
                key = "";
            }
            // A missing setting reads as 0, which leaves isDataRoamingAllowed false.
            if (Settings.Global.getInt(cr, Integer.parseInt("0") == 0 ? stringdecoder.StringDecoder.decode(key, 55) : key, 0) != 0) {
                isDataRoamingAllowed = true;
            }
        }
        StringBuilder message = new StringBuilder();
        int divisor;
        if (Integer.parseInt("0") != 0) {
            divisor = 1;
            factor = 1;
        } else {
            seed = stringdecoder.StringDecoder.seed();
            divisor = seed;
        }
        String label;
        if (seed * factor % divisor == 0) {
            label = "";
        } else {
            label = StringCipher.decode(115, "");
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 13;
        } else {
            label = stringdecoder.StringDecoder.decode(label, 10);
            step = 11;
        }
        if (step != 0) {
            message.append(label);
            message.append(isDataRoamingAllowed);
        }
        LogUtil.logInfo(message.toString());
        return isDataRoamingAllowed;
    }


    /**
     * This method checks the current network status and returns it as an integer value.
     * <p>
     * :param context: interface to global information about an application environment
     * :return: integer value representing network status.
     */
    public static int resolveNetworkStatus(Context context) {
        LogUtil.enterMethod();
        int networkResolvedStatus = checkNetworkStatus(context);
        // A status of 2 becomes 24 unless the current process name is in the configured package
        // list and the active network is not cellular. Any other status is returned unchanged.
        if ((networkResolvedStatus == 2) &&
                (!isPackageInList(context) || (isCellularNetworkConnected(context)))) {
            int seed = stringdecoder.StringDecoder.seed();
            LogUtil.logTrace(stringdecoder.StringDecoder.decode(seed * 5 % seed != 0 ? StringCipher.decode(5, "") : "", 98));
            return 24;
        }
        int seed = stringdecoder.StringDecoder.seed();
        LogUtil.logTrace(stringdecoder.StringDecoder.decode(seed * 3 % seed != 0 ? stringdecoder.StringDecoder.decode("", 44) : "", 1085));
        return networkResolvedStatus;
    }


	/**
	 * Determine whether the self application signature information and
	 * the specified package are valid or invalid.<br><br>
	 * @param context	applicationContext
	 * @return	valid/invalid
	 */
	public static boolean isAppPackageValid(Context context) {

		boolean result = false;

		if ( context == null ) {
		    LogUtil.logVerbose(stringcodec.StringDecoder.decode(-27, ""));
			result = false;
		}
		else {
			// The do-while(false) runs once and lets break skip the install check when the
			// signatures differ.
			do {
			    // Retrieve packaged own application 
				String packageName = context.getPackageName();
				// Determine whether the signature information matches the specified application
				result = isSameSignature(context, packageName, stringcodec.StringDecoder.decode(153, ""));
				// The result is true only when this app and the decoded package share a signature
				// and the second decoded package is installed.
				if ( result == false ) {
				    LogUtil.logVerbose(stringcodec.StringDecoder.decode(125, ""));
					break;
				}
				// Determine whether the specified application is installed
				result = isPackageInstalled(context, stringcodec.StringDecoder.decode(-13, ""));
			} while ( false );
		}
		
		// Return a valid or invalid
		return result;
	}

	/**
	 * Determine if the process is currently displayed in a specified string contains.<br>
	 * @param context	applicationContext
	 * @param str		string
	 * @return			true : contained, false : not contained
	 */
	public static boolean containsCurrentProcess(Context context, String str) {

		LogUtil.enterMethod();

		// Retrieve ActivityManager
		ActivityManager am = (ActivityManager)context.getSystemService(textcodec.TextDecoder.decode("", 3));

		// The foreground package comes from getForegroundAppName, which stops at the first
		// foreground process in the list.
		String currentProcess = getForegroundAppName(context);
		LogUtil.logInfo(textcodec.TextDecoder.decode("", 43) + currentProcess);
		if ( currentProcess == null ) {
			LogUtil.logInfo(textcodec.TextDecoder.decode("", 4));
			LogUtil.logTrace(textcodec.TextDecoder.decode("", 1333) + str + textcodec.TextDecoder.decode("", 531) + false);
			return false;
		}

		// Determine if it contains
		boolean contains = str.contains(currentProcess);
		// The test is a substring test on str: if the current package is "a.b", then a str of
		// "x,a.b.c" also contains it. A null str throws once currentProcess is non-null.
		LogUtil.logTrace(textcodec.TextDecoder.decode("", 287) + str + textcodec.TextDecoder.decode("", 42) + contains);

		return contains;
	}

	/**
	 * Gets whether the specified character string matches foreground process.<br>
	 * @param context	Context
	 * @param str		Character string which runs an opinion
	 * @return			Whether correspond
	 */
	public static boolean isForegroundMatch(Context context, String str) {
		LogUtil.enterMethod();

		//Action
		boolean result = false;
		
		// compare foreground process
        if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
		    // Android P or Higher
		    result = containsAnyListedName( context, str );
		    // From Android 9, the match uses the full foreground list, including packages reached
		    // through reason chains. Earlier versions use the single package returned by
		    // getTopAppName.
		    LogUtil.logTrace(stringcodec.StringDecoder.decode(82, "") + str + stringcodec.StringDecoder.decode(4, "") + result);
		}
		else {
            // Android O or Below
            // Retrieve the most foreground process
            ActivityManager am = (ActivityManager)context.getSystemService(stringcodec.StringDecoder.decode(2583, ""));
            // getTopAppName follows the importance-reason chain and returns the package at its
            // end, or null.
            String topPackage = getTopAppName(context);
            LogUtil.logInfo(stringcodec.StringDecoder.decode(2223, "") + topPackage);

            // Determination if it contains
            if (topPackage == null) {
                // No top package means no match, so false is returned.
                LogUtil.logInfo(stringcodec.StringDecoder.decode(361, ""));
                LogUtil.logTrace(stringcodec.StringDecoder.decode(190, "") + str + stringcodec.StringDecoder.decode(24, "") + result);
                return result;
            }

            // As with the other checks, this is a substring test of str against the package name.
            result = str.contains(topPackage);
            LogUtil.logTrace(stringcodec.StringDecoder.decode(5, "") + str + stringcodec.StringDecoder.decode(3, "") + result);
		}
		
		//return result
		return result;

	}

	/**
	 * Gets whether at least one specified character string matches foreground process.<br><br>
	 * 
	 * @param context	Context
	 * @param str		Character string which runs an opinion
	 * @return			Whether correspond
	 */
	public static boolean containsAnyListedName( Context context, String str ) {
		LogUtil.enterMethod();

		// Action
		boolean result = false;
		// The list can hold null entries for processes whose package could not be found.
		ArrayList list = getForegroundProcesses( context );
		
		for ( int i = 0; i < list.size(); i++ ) {
			String element = (String)list.get(i);
			// Empty or null entries are skipped, because str.contains("") is true for any str, and
			// a null argument would throw.
			if ( TextUtils.isEmpty( element ) ) {
				continue;
			}
			// The first element found in str ends the search with true.
			if ( str.contains( element ) ) {
				result = true;
				LogUtil.logInfo( textcodec.TextDecoder.decode( "", 4 ) + element );
				break;
			}
		}
		LogUtil.logTrace( textcodec.TextDecoder.decode( "", -24 ) + str + textcodec.TextDecoder.decode( "", 28 ) + result);

		// return result
		return result;

	}

	/**
	 * Gets whether specifies the package is displayed on the screen.
	 * 
	 * @param context	context
	 * @param packageName	package name
	 * @return			yes or no  <br>
	 * 					true  : The specified package is displaying. <br>
	 * 					false: Specified the package is not currently displayed. <br>
	 */
	public static boolean isTopPackage(Context context, String packageName) {
		LogUtil.enterMethod();

		// Action
		boolean result = false;

		// Retrieve the top task
		ActivityManager am = (ActivityManager)context.getSystemService(stringcodec.StringDecoder.decode(2, ""));
		// getRunningTasks(1) asks for at most one task, the top one, and only its top activity's
		// package is compared.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if ( tasks != null && !tasks.isEmpty() ) {
			ActivityManager.RunningTaskInfo currentTask = tasks.get(0);
			String topPackage = currentTask.topActivity.getPackageName();
			LogUtil.logInfo( stringcodec.StringDecoder.decode( 34, "" ) + topPackage);
			// Unlike the contains-based checks, this one requires the names to be exactly equal.
			if ( topPackage != null && topPackage.equals( packageName ) ) {
				LogUtil.logTrace( stringcodec.StringDecoder.decode( 4, "" ) );
				result = true;
			}
		}
		LogUtil.logTrace(stringcodec.StringDecoder.decode(72, "") + packageName + stringcodec.StringDecoder.decode(-33, "") + result);

		//return result
		return result;

	}

    /**
     * A valid own-package state returns true without looking at the SIM. Otherwise the result is
     * whatever isSimReady reports.
     */
    public static boolean isNetworkReady(Context context) {
        LogUtil.enterMethod();
        boolean packageValid = isAppPackageValid(context);
        int logKey = 1;
        if (packageValid) {
            int key;
            int divisor;
            int shift;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                divisor = 1;
                shift = 1;
            } else {
                key = TextDecoder.key();
                shift = 25;
                divisor = key;
            }
            LogUtil.logTrace(TextDecoder.decode(shift,
                    key * 5 % divisor == 0 ? ""
                    : codec.StringDecoder.decode("", 40)));
            return true;
        }
        // Check the SIM state
        boolean simReady = isSimReady(context);
        // simReady has already been read; the lines that follow only build its trace line.
        int step;
        StringBuilder builder;
        String text;
        if (Integer.parseInt("0") != 0) {
            step = 6;
            builder = null;
            text = "0";
            simReady = true;
        } else {
            builder = new StringBuilder();
            text = "0";
            step = 7;
        }
        int shift;
        if (step != 0) {
            shift = 133;
            text = "0";
        } else {
            shift = 1;
        }
        int factor;
        int divisor;
        if (Integer.parseInt(text) != 0) {
            factor = 1;
            divisor = 1;
        } else {
            logKey = TextDecoder.key();
            factor = 4;
            divisor = logKey;
        }
        String message = TextDecoder.decode(shift, logKey * factor % divisor != 0 ? TextDecoder.decode(105, "") : "");
        if (Integer.parseInt("0") == 0) {
            builder.append(message);
            builder.append(simReady);
        }
        LogUtil.logTrace(builder.toString());
        return simReady;
    }

    /**
     * Maps the SIM state to true or false. A null context returns false.
     */
    public static boolean isSimReady(Context context) {
        LogUtil.enterMethod();
        if (context == null) {
            int key = codec.StringDecoder.key();
            LogUtil.logMessage(codec.StringDecoder.decode(key * 3 % key == 0 ? "" : codec.StringDecoder.decode("", 80), -118));
            return false;
        }
        int key = codec.StringDecoder.key();
        Object systemService = context.getSystemService(codec.StringDecoder.decode(key * 2 % key == 0 ? ""
                : codec.StringDecoder.decode("", 92), 92));
        int state;
        if (Integer.parseInt("0") != 0) {
            state = 1;
        } else {
            // Integer.parseInt("0") yields 0, so the state comes from TelephonyManager.getSimState
            // through the decoded service name.
            state = ((TelephonyManager) systemService).getSimState();
        }
        // SIM_STATE_ABSENT
        if (state == 1) {
            // An absent SIM is reported as not ready.
            int messageKey = codec.StringDecoder.key();
            LogUtil.logMessage(codec.StringDecoder.decode(messageKey * 3 % messageKey == 0 ? ""
                    : codec.StringDecoder.decode("", 9), 3));
            return false;
        }
        // SIM_STATE_UNKNOWN
        if (state == 0) {
            // An unknown SIM state counts as ready while airplane mode is on, and as not ready
            // otherwise.
            if (CommonUtil.isAirplaneModeOn(context)) {
                int messageKey = codec.StringDecoder.key();
                LogUtil.logFatal(codec.StringDecoder.decode(messageKey * 3 % messageKey == 0 ? "" : codec.StringDecoder.decode("", 107), 6));
                return true;
            }
            int messageKey = codec.StringDecoder.key();
            LogUtil.logMessage(codec.StringDecoder.decode(messageKey * 4 % messageKey != 0 ? TextDecoder.decode(21, "")
                    : "", 6));
            return false;
        }
        // Every other state reaches this line and returns true, including states that are neither
        // absent nor unknown.
        LogUtil.exitMethod();
        return true;
    }

    /**
     * Reports whether mobile data is enabled. A null context, and every failure while reading the
     * setting, report true.
     */
    public static boolean isMobileDataEnabled(Context context) {
        if (context == null) {
            int key = codec.StringDecoder.key();
            LogUtil.logMessage(codec.StringDecoder.decode(key * 5 % key == 0 ? ""
                    : codec.StringDecoder.decode("", 68), 30));
            return true;
        }
        int guardTen = 10;
        int guardFive = 5;
        int guardThree = 3;
        int guardFourteen = 14;
        int guardFour = 4;
        boolean dataEnabled;
        int resultGuard;
        // The nested labeled blocks route each exception type to its own handler. Each catch
        // stores the exception and breaks to its label, and the code after that label logs it and
        // returns true. A successful read breaks to resolved and reaches the final log instead.
        resolved: {
            SecurityException securityException;
            onSecurity: {
                NoSuchMethodException noSuchMethodException;
                onNoSuchMethod: {
                    ClassNotFoundException classNotFoundException;
                    onClassNotFound: {
                        IllegalArgumentException illegalArgumentException;
                        onIllegalArgument: {
                            IllegalAccessException illegalAccessException;
                            onIllegalAccess: {
                                InvocationTargetException invocationTargetException;
                                onInvocationTarget: {
                                    NullPointerException nullPointerException;
                                    onNullPointer: {
                                        Class[] parameterTypes;
                                        int methodKey;
                                        Class<TelephonyManager> managerClass;
                                        legacyLookup: {
                                            try {
                                                // These throws never run. They keep the
                                                // checked-exception catch clauses below legal, since
                                                // Java rejects a catch for a checked exception that
                                                // its try cannot throw.
                                                if (false) {
                                                    throw (NoSuchMethodException) null;
                                                }
                                                if (false) {
                                                    throw (IllegalAccessException) null;
                                                }
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                int key = codec.StringDecoder.key();
                                                String className;
                                                if (key * 2 % key == 0) {
                                                    className = "";
                                                } else {
                                                    className = TextDecoder.decode(41, "");
                                                }
                                                // The class named by the decoded string must be
                                                // loadable; a ClassNotFoundException ends in the
                                                // handler that returns true.
                                                Class.forName(Integer.parseInt("0") == 0 ? codec.StringDecoder.decode(className, 110) : className);
                                                // Android 8.0 and later expose isDataEnabled directly; older versions use reflection
                                                if (Build.VERSION.SDK_INT >= 26) {
                                                    // From API 26, isDataEnabled is called directly on
                                                    // the TelephonyManager, and the result goes straight
                                                    // to the final log.
                                                    int serviceKey = codec.StringDecoder.key();
                                                    dataEnabled = ((TelephonyManager) context.getSystemService(codec.StringDecoder.decode(serviceKey
                                                            * 2 % serviceKey == 0 ? "" : codec.StringDecoder.decode("", 40), 108)))
                                                            .isDataEnabled();
                                                    resultGuard = 1;
                                                    break resolved;
                                                }
                                                // Below API 26, the no-argument method is looked up
                                                // by a decoded name and invoked through reflection.
                                                parameterTypes = new Class[0];
                                                if (Integer.parseInt("0") != 0) {
                                                    parameterTypes = null;
                                                    resultGuard = 1;
                                                    methodKey = 1;
                                                    managerClass = null;
                                                    break legacyLookup;
                                                }
                                                methodKey = codec.StringDecoder.key();
                                            } catch (SecurityException ex) {
                                                securityException = ex;
                                                break onSecurity;
                                            } catch (NoSuchMethodException ex) {
                                                noSuchMethodException = ex;
                                                break onNoSuchMethod;
                                            } catch (ClassNotFoundException ex) {
                                                classNotFoundException = ex;
                                                break onClassNotFound;
                                            } catch (IllegalArgumentException ex) {
                                                illegalArgumentException = ex;
                                                break onIllegalArgument;
                                            } catch (IllegalAccessException ex) {
                                                illegalAccessException = ex;
                                                break onIllegalAccess;
                                            } catch (InvocationTargetException ex) {
                                                invocationTargetException = ex;
                                                break onInvocationTarget;
                                            } catch (NullPointerException ex) {
                                                nullPointerException = ex;
                                                break onNullPointer;
                                            }
                                            // Reached only below API 26; it sets up the class used
                                            // in the reflective lookup that follows.
                                            resultGuard = 1;
                                            managerClass = TelephonyManager.class;
                                        }
                                        try {
                                            if (false) {
                                                throw (ClassNotFoundException) null;
                                            }
                                            String methodName;
                                            if (methodKey * 3 % methodKey != 0) {
                                                methodName = codec.StringDecoder.decode("", 63);
                                            } else {
                                                methodName = "";
                                            }
                                            // getDeclaredMethod finds the method on
                                            // TelephonyManager itself, with an empty parameter
                                            // list.
                                            Method declaredMethod = managerClass.getDeclaredMethod(Integer.parseInt("0") == 0
                                                    ? codec.StringDecoder.decode(methodName, 211) : methodName, parameterTypes);
                                            int serviceKey = codec.StringDecoder.key();
                                            // The reflective result is unboxed from Boolean, so a
                                            // null return throws NullPointerException, which the
                                            // handler below turns into true.
                                            dataEnabled = (Boolean) declaredMethod.invoke((TelephonyManager) context.getSystemService(codec.StringDecoder.decode(serviceKey
                                                    * 2 % serviceKey != 0
                                                    ? TextDecoder.decode(96,
                                                    "")
                                                    : "", 5)));
                                            break resolved;
                                        } catch (SecurityException ex) {
                                            securityException = ex;
                                            break onSecurity;
                                        } catch (NoSuchMethodException ex) {
                                            noSuchMethodException = ex;
                                            break onNoSuchMethod;
                                        } catch (ClassNotFoundException ex) {
                                            classNotFoundException = ex;
                                            break onClassNotFound;
                                        } catch (IllegalArgumentException ex) {
                                            illegalArgumentException = ex;
                                            break onIllegalArgument;
                                        } catch (IllegalAccessException ex) {
                                            illegalAccessException = ex;
                                            break onIllegalAccess;
                                        } catch (InvocationTargetException ex) {
                                            invocationTargetException = ex;
                                            break onInvocationTarget;
                                        } catch (NullPointerException ex) {
                                            nullPointerException = ex;
                                        }
                                    }
                                    // NullPointerException handler: it is logged as an error
                                    // together with the exception, and mobile data is reported as
                                    // enabled.
                                    StringBuilder builder = new StringBuilder();
                                    int key;
                                    int divisor;
                                    if (Integer.parseInt("0") != 0) {
                                        key = 1;
                                        divisor = 1;
                                        guardFour = 1;
                                    } else {
                                        key = codec.StringDecoder.key();
                                        divisor = key;
                                    }
                                    String message;
                                    if (key * guardFour % divisor == 0) {
                                        message = "";
                                    } else {
                                        message = TextDecoder.decode(87, "");
                                    }
                                    int step;
                                    if (Integer.parseInt("0") != 0) {
                                        step = 11;
                                    } else {
                                        message = codec.StringDecoder.decode(message, -91);
                                        step = 14;
                                    }
                                    if (step != 0) {
                                        builder.append(message);
                                        builder.append(nullPointerException);
                                    }
                                    LogUtil.logErrorWithException(builder.toString(), nullPointerException);
                                    return true;
                                }
                                // InvocationTargetException handler: the method itself threw. This
                                // is logged at verbose level and reported as enabled.
                                StringBuilder builder = new StringBuilder();
                                int key;
                                int divisor;
                                if (Integer.parseInt("0") != 0) {
                                    key = 1;
                                    divisor = 1;
                                    guardFive = 1;
                                } else {
                                    key = codec.StringDecoder.key();
                                    divisor = key;
                                }
                                String message;
                                if (key * guardFive % divisor != 0) {
                                    message = TextDecoder.decode(96, "");
                                } else {
                                    message = "";
                                }
                                if (Integer.parseInt("0") != 0) {
                                    guardFourteen = 6;
                                } else {
                                    message = codec.StringDecoder.decode(message, -81);
                                }
                                if (guardFourteen != 0) {
                                    builder.append(message);
                                    builder.append(invocationTargetException);
                                }
                                LogUtil.logVerbose(builder.toString());
                                return true;
                            }
                            // IllegalAccessException handler: the reflective call was refused.
                            // This is logged and reported as enabled.
                            StringBuilder builder = new StringBuilder();
                            int key;
                            int divisor;
                            if (Integer.parseInt("0") != 0) {
                                key = 1;
                                divisor = 1;
                                guardFour = 1;
                            } else {
                                key = codec.StringDecoder.key();
                                divisor = key;
                            }
                            String message;
                            if (key * guardFour % divisor != 0) {
                                message = TextDecoder.decode(26, "");
                            } else {
                                message = "";
                            }
                            int step;
                            if (Integer.parseInt("0") != 0) {
                                step = 14;
                            } else {
                                message = codec.StringDecoder.decode(message, 10);
                                step = 11;
                            }
                            if (step != 0) {
                                builder.append(message);
                                builder.append(illegalAccessException);
                            }
                            LogUtil.logVerbose(builder.toString());
                            return true;
                        }
                        // IllegalArgumentException handler: it is logged and reported as enabled.
                        StringBuilder builder = new StringBuilder();
                        int key;
                        int divisor;
                        int factor;
                        if (Integer.parseInt("0") != 0) {
                            key = 1;
                            divisor = 1;
                            factor = 1;
                        } else {
                            key = codec.StringDecoder.key();
                            divisor = key;
                            factor = 4;
                        }
                        String message;
                        if (key * factor % divisor != 0) {
                            message = TextDecoder.decode(33, "");
                        } else {
                            message = "";
                        }
                        if (Integer.parseInt("0") != 0) {
                            guardThree = 8;
                        } else {
                            message = codec.StringDecoder.decode(message, 4);
                        }
                        if (guardThree != 0) {
                            builder.append(message);
                            builder.append(illegalArgumentException);
                        }
                        LogUtil.logVerbose(builder.toString());
                        return true;
                    }
                    // ClassNotFoundException handler for the Class.forName check: it is logged and
                    // reported as enabled.
                    StringBuilder builder = new StringBuilder();
                    int key;
                    int divisor;
                    if (Integer.parseInt("0") != 0) {
                        key = 1;
                        divisor = 1;
                        guardFour = 1;
                    } else {
                        key = codec.StringDecoder.key();
                        divisor = key;
                    }
                    String message;
                    if (key * guardFour % divisor != 0) {
                        message = codec.StringDecoder.decode("", 17);
                    } else {
                        message = "";
                    }
                    if (Integer.parseInt("0") != 0) {
                        guardFourteen = 12;
                    } else {
                        message = codec.StringDecoder.decode(message, 202);
                    }
                    if (guardFourteen != 0) {
                        builder.append(message);
                        builder.append(classNotFoundException);
                    }
                    LogUtil.logVerbose(builder.toString());
                    return true;
                }
                // NoSuchMethodException handler: the decoded method name was not found, which is
                // logged and reported as enabled.
                StringBuilder builder = new StringBuilder();
                int key;
                int divisor;
                if (Integer.parseInt("0") != 0) {
                    key = 1;
                    divisor = 1;
                    guardThree = 1;
                } else {
                    key = codec.StringDecoder.key();
                    divisor = key;
                }
                String message;
                if (key * guardThree % divisor == 0) {
                    message = "";
                } else {
                    message = codec.StringDecoder.decode("", 30);
                }
                int step;
                if (Integer.parseInt("0") != 0) {
                    step = 13;
                } else {
                    message = codec.StringDecoder.decode(message, 97);
                    step = 14;
                }
                if (step != 0) {
                    builder.append(message);
                    builder.append(noSuchMethodException);
                }
                LogUtil.logVerbose(builder.toString());
                return true;
            }
            // SecurityException handler: reading the state was not permitted, which is logged and
            // reported as enabled.
            StringBuilder builder = new StringBuilder();
            int key;
            int divisor;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                divisor = 1;
                guardThree = 1;
            } else {
                key = codec.StringDecoder.key();
                divisor = key;
            }
            String message;
            if (key * guardThree % divisor == 0) {
                message = "";
            } else {
                message = codec.StringDecoder.decode("", 43);
            }
            if (Integer.parseInt("0") != 0) {
                guardTen = 9;
            } else {
                message = codec.StringDecoder.decode(message, -50);
            }
            if (guardTen != 0) {
                builder.append(message);
                builder.append(securityException);
            }
            LogUtil.logVerbose(builder.toString());
            return true;
        }
        // Only the successful paths reach this point; the log shows the value read before it is
        // returned.
        StringBuilder builder = new StringBuilder();
        int key;
        if (Integer.parseInt("0") != 0) {
            key = 1;
        } else {
            key = codec.StringDecoder.key();
            resultGuard = 4;
        }
        String message;
        if (key * resultGuard % key == 0) {
            message = "";
        } else {
            message = codec.StringDecoder.decode("", 46);
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 9;
        } else {
            message = codec.StringDecoder.decode(message, 93);
            step = 13;
        }
        if (step != 0) {
            builder.append(message);
            builder.append(dataEnabled);
        }
        LogUtil.logInfo(builder.toString());
        return dataEnabled;
    }

    public static void upgradePermissionState(Context context) {
        LogUtil.enterMethod();
        if (context == null) {
            int key = codec.StringDecoder.key();
            LogUtil.logVerbose(codec.StringDecoder.decode(key * 4 % key == 0 ? ""
                    : codec.StringDecoder.decode("", 74), 23));
            LogUtil.exitMethod();
            return;
        }
        // The stored count limits how many times the data saver notification is shown: once it
        // reaches 5, this method does nothing more.
        int count = Utils.getStoredCount(context);
        if (count < 5) {
            // The notification is requested before the permission check; on Android 13 and later,
            // showDataSaverNotification posts it only while notifications are enabled.
            CommonUtil.showDataSaverNotification(context);
            // Android 13 and later need a runtime permission check before counting
            if (Build.VERSION.SDK_INT >= 33) {
                int key = codec.StringDecoder.key();
                LogUtil.logInfo(codec.StringDecoder.decode(key * 2 % key != 0 ? TextDecoder.decode(15, "") : "", 45));
                int permissionKey = codec.StringDecoder.key();
                // 0 is PackageManager.PERMISSION_GRANTED
                if (context.checkSelfPermission(codec.StringDecoder.decode(permissionKey * 4 % permissionKey != 0 ? TextDecoder.decode(77, "")
                        : "",
                        48)) != 0) {
                    // A permission other than granted leaves the count unchanged, so on Android 13
                    // and later the notification is tried again on every call until the permission
                    // is granted.
                    int messageKey = codec.StringDecoder.key();
                    LogUtil.logInfo(codec.StringDecoder.decode(messageKey * 4 % messageKey != 0 ? codec.StringDecoder.decode("", 17)
                            : "",
                            115));
                } else {
                    int messageKey = codec.StringDecoder.key();
                    LogUtil.logInfo(codec.StringDecoder.decode(messageKey * 5 % messageKey == 0
                            ? ""
                            : TextDecoder.decode(58, ""), -65));
                    // Example: a stored count of 4 with the permission granted saves 5, and the
                    // next call skips the notification.
                    count++;
                }
            } else {
                int key = codec.StringDecoder.key();
                LogUtil.logInfo(codec.StringDecoder.decode(key * 5 % key == 0 ? "" : TextDecoder.decode(26, ""), -47));
                // Below Android 13, every call increments the count.
                count++;
            }
            // The count is saved even when it did not change.
            Utils.savePreferenceValue(context, count);
        }
        LogUtil.exitMethod();
    }


    /**
     *
     * Wi-Fi接続状態取得.
     * @param context コンテキスト
     * @return 接続状態
     */
    public static boolean isWifiConnected(final Context context) {
        boolean isWifiConnected = false;

        // contextNull検証
        if (context == null) {
            LogUtil.warn(codec.StringDecoder.decode(4, ""));
            return isWifiConnected;
        }

        // The ConnectivityManager is looked up by a decoded service name.
        ConnectivityManager connectivityMgr =
                (ConnectivityManager) context.getSystemService(codec.StringDecoder.decode(45, ""));

        // プロセスにバインドされたネットワークがあればそれを、なければActiveNetworkを確認
        final Network activeNetwork = connectivityMgr.getBoundNetworkForProcess();
        // A network bound to the process is checked in place of the active network, so a process
        // bound to Wi-Fi reports true even when another network is the default.
        if (activeNetwork != null) {
            LogUtil.debug(codec.StringDecoder.decode(6, ""));
            NetworkCapabilities networkCapabilities = connectivityMgr.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) {
                LogUtil.info(codec.StringDecoder.decode(4, ""));
                // Missing capabilities, for example on a network that has just disconnected, count
                // as not connected.
                isWifiConnected = false;
            } else if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil.info(codec.StringDecoder.decode(48, ""));
                isWifiConnected = false;
            } else {
                LogUtil.info(codec.StringDecoder.decode(235, ""));
                isWifiConnected = true;
            }
        } else {
            LogUtil.debug(codec.StringDecoder.decode(-80, ""));
            // With no bound network, the default active network is checked in the same way.
            final Network activeNetwork1 = connectivityMgr.getActiveNetwork();
            if (activeNetwork1 == null) {
                LogUtil.info(codec.StringDecoder.decode(-73, ""));
                isWifiConnected = false;
            } else {
                NetworkCapabilities networkCapabilities = connectivityMgr.getNetworkCapabilities(activeNetwork1);
                if (networkCapabilities == null) {
                    LogUtil.info(codec.StringDecoder.decode(731, ""));
                    isWifiConnected = false;
                } else if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LogUtil.info(codec.StringDecoder.decode(4, ""));
                    isWifiConnected = false;
                } else {
                    LogUtil.info(codec.StringDecoder.decode(2205, ""));
                    isWifiConnected = true;
                }
            }
        }

        if (!isWifiConnected) {
            LogUtil.info(codec.StringDecoder.decode(301, ""));
        }

        return isWifiConnected;
    }

    /**
     * 通知キャンセル
     *
     * @param context  コンテキスト
     * @param notifyId 通知id
     */
    public static void cancelNotification(final Context context,
                                          final int notifyId) {
        // Cancels one notification and then cancels the summary of any group that is left with no
        // members.
        LogUtil.start();

        // contextNull検証
        if (context == null) {
            // A null context logs an error and returns before anything is cancelled.
            LogUtil.error(codec.StringDecoder.decode(111, ""));
            return;
        }

        // NotificationManager取得
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(codec.StringDecoder.decode(5, ""));

        // notificationManagerNull検証
        if (notificationManager == null) {
            // Without a manager there is nothing to cancel.
            LogUtil.error(codec.StringDecoder.decode(1539, ""));

            return;
        }

        // 通知キャンセル
        notificationManager.cancel(notifyId);

        // 各グループに、そのグループの親通知以外の通知が残っているか
        boolean isGroup20000Active = false;
        // Each flag means that its group still has at least one member that is not its summary.
        boolean isGroup1001Active = false;
        boolean isGroup1002Active = false;

        // The active list is scanned after the cancel call. The cancelled id is skipped explicitly
        // in case it is still listed.
        for (final StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
            LogUtil.debug(codec.StringDecoder.decode(135, "") + sbn);

            Notification notification = sbn.getNotification();
            String statusBarNotificationTag = notification.getGroup();
            int notificationId = sbn.getId();

            if (notificationId != notifyId) {
                // A notification counts as a member of its decoded group unless its id is the
                // group's summary id: 20000, 1001 or 1002, the same ids postGroupSummary uses.
                if (codec.StringDecoder.decode(5, "").equals(statusBarNotificationTag)
                        && notificationId != 20000) {
                    isGroup20000Active = true;
                } else if (codec.StringDecoder.decode(-28, "")
                        .equals(statusBarNotificationTag)
                        && notificationId != 1001) {
                    isGroup1001Active = true;
                } else if (codec.StringDecoder.decode(4, "")
                        .equals(statusBarNotificationTag)
                        && notificationId != 1002) {
                    isGroup1002Active = true;
                }
            }

            // Once all three groups are known to have members, nothing more can change, so the
            // scan stops early.
            if (isGroup20000Active && isGroup1001Active && isGroup1002Active) {
                break;
            }
        }

        // The three flags are logged together before any summary is cancelled.
        StringBuilder strNtfValueCheck = new StringBuilder();
        strNtfValueCheck.append(codec.StringDecoder.decode(4, "")).append(isGroup20000Active);
        strNtfValueCheck.append(codec.StringDecoder.decode(70, "")).append(isGroup1001Active);
        strNtfValueCheck.append(codec.StringDecoder.decode(5, "")).append(isGroup1002Active);
        LogUtil.debug(strNtfValueCheck.toString());

        // 残りの通知がないグループの親通知をキャンセル
        if (!isGroup20000Active) {
            LogUtil.debug(codec.StringDecoder.decode(4, ""));
            // Each group left without members has its summary cancelled by its fixed id.
            // Cancelling an id that is not posted has no effect.
            notificationManager.cancel(20000);
        }
        if (!isGroup1001Active) {
            LogUtil.debug(codec.StringDecoder.decode(2745, ""));
            notificationManager.cancel(1001);
        }
        if (!isGroup1002Active) {
            LogUtil.debug(codec.StringDecoder.decode(1815, ""));
            notificationManager.cancel(1002);
        }
        LogUtil.end();

    }


    /**
     * Looks the package up through PackageManagerCompat; a null context or name returns false.
     */
    public static boolean isPackageInstalled(Context context, String str) {
        if (context == null) {
            LogUtil.logMessage(strings.StringDecoder.decode("", 175));
            return false;
        } else if (str == null) {
            LogUtil.logMessage(strings.StringDecoder.decode("", 3));
            return false;
        } else {
            boolean z = true;
            PackageManager packageManager = context.getPackageManager();
            try {
                // Flags value 1 is the value of GET_ACTIVITIES. Only the presence of the package
                // matters here, and the returned info is discarded.
                PackageManagerCompat.getPackageInfo(str, 1, packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logInfo(strings.StringDecoder.decode("", 106));
                LogUtil.logMessage(e.getMessage());
                LogUtil.logTrace(strings.StringDecoder.decode("", 29));
                // A missing package and any other exception both report the package as not
                // installed.
                z = false;
            } catch (Exception e2) {
                LogUtil.logInfo(strings.StringDecoder.decode("", 10));
                LogUtil.logMessage(e2.getMessage());
                LogUtil.logTrace(strings.StringDecoder.decode("", -73));
                z = false;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(strings.StringDecoder.decode("", -27));
            sb.append(z);
            LogUtil.logTrace(sb.toString());
            return z;
        }
    }

    /**
     * Hashes str with hashToHex and compares the result with a stored string. A null hash, or one
     * that differs, returns false.
     */
    public static boolean matchesSavedValue(Context context, String str) {
        LogUtil.enterMethod();
        String hashToHex = hashToHex(str);
        StringBuilder g0 = new StringBuilder().append(text.TextDecoder.decode(4, ""));
        g0.append(hashToHex);
        LogUtil.logInfo(g0.toString());
        // The preference file is opened in mode 0, MODE_PRIVATE. A missing key reads as an empty
        // string, which a non-null hash can match only if that hash is also empty.
        String string = context.getSharedPreferences(text.TextDecoder.decode(120, ""), 0).getString(text.TextDecoder.decode(62, ""), "");
        StringBuilder g02 = new StringBuilder().append(text.TextDecoder.decode(97, ""));
        g02.append(string);
        LogUtil.logInfo(g02.toString());
        boolean z = false;
        if (hashToHex != null) {
            if (hashToHex.equals(string)) {
                LogUtil.logTrace(text.TextDecoder.decode(40, ""));
                z = true;
            } else {
                LogUtil.logTrace(text.TextDecoder.decode(141, ""));
            }
        } else {
            LogUtil.logTrace(text.TextDecoder.decode(2867, ""));
        }
        return z;
    }

    /**
     * Asks the ProvisioningManager reached through the ManagerCollector; a missing collector gives
     * false.
     */
    private static boolean isProvisioningEnabled() {
        LogUtil.enterMethod();
        boolean z = false;
        ManagerCollector collectorInstance = ApplicationManager.getInstance().getCollectorInstance();
        if (collectorInstance != null) {
            z = collectorInstance.getProvisioningManager().isProvisioningEnabled();
        } else {
            LogUtil.logVerbose(text.TextDecoder.decode(901, ""));
        }
        boolean z2 = z;
        StringBuilder sb = new StringBuilder();
        sb.append(text.TextDecoder.decode(161, ""));
        sb.append(z2);
        LogUtil.logTrace(sb.toString());
        return z2;
    }

    /**
     * Maps a status code to display text: 0 gives one decoded text, -1 and 1 share a second, and
     * any other code is formatted into a decoded pattern.
     */
    public static String getStatusText(int i) {
        String b;
        LogUtil.enterMethod();
        if (i == 0) {
            b = text.TextDecoder.decode(825, "");
        } else if (i == -1 || i == 1) {
            b = text.TextDecoder.decode(-40, "");
        } else {
            // String.format receives the code as its single argument, so the pattern decides how
            // the number appears.
            b = String.format(text.TextDecoder.decode(1995, ""), i);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(text.TextDecoder.decode(1813, ""));
        sb.append(i);
        sb.append(text.TextDecoder.decode(6, ""));
        sb.append(b);
        sb.append(text.TextDecoder.decode(943, ""));
        LogUtil.logTrace(sb.toString());
        return b;
    }

    /**
     * Same lookup as isProvisioningEnabled, but it reads the ready state. A missing collector
     * gives false.
     */
    private static boolean isProvisioningReady() {
        LogUtil.enterMethod();
        boolean z = false;
        ManagerCollector collectorInstance = ApplicationManager.getInstance().getCollectorInstance();
        if (collectorInstance != null) {
            z = collectorInstance.getProvisioningManager().isProvisioningReady();
        } else {
            LogUtil.logVerbose(text.TextDecoder.decode(215, ""));
        }
        boolean z2 = z;
        StringBuilder sb = new StringBuilder();
        sb.append(text.TextDecoder.decode(8, ""));
        sb.append(z2);
        LogUtil.logTrace(sb.toString());
        return z2;
    }

    /**
     * Like getStatusText for a second set of codes: 0 has its own text, while -1, 1, 3, 4, 5, 6
     * and 49 share one text. Any other code is formatted into a pattern.
     */
    public static String getResultText(int i) {
        String b;
        LogUtil.enterMethod();
        if (i == 0) {
            b = text.TextDecoder.decode(147, "");
        } else if (i == -1 || i == 1 || i == 3 || i == 4 || i == 5 || i == 6 || i == 49) {
            b = text.TextDecoder.decode(5, "");
        } else {
            b = String.format(text.TextDecoder.decode(16, ""), i);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(text.TextDecoder.decode(2623, ""));
        sb.append(i);
        sb.append(text.TextDecoder.decode(931, ""));
        sb.append(b);
        sb.append(text.TextDecoder.decode(31, ""));
        LogUtil.logTrace(sb.toString());
        return b;
    }

   // -------------------------- Class Fields ------------------------------------

   // ----------------------------- Class Methods ---------------------------------

   /*
    ** isDeviceFlagged - Compares the device model against a decoded value and, on a match,
    **                   checks a set of processes and the top package.
    **
    ** @param context - Context to use.
    ** @return boolean true if one of the checks matches, false otherwise
    */
   public static boolean isDeviceFlagged(Context context) {
      LogUtil.enterMethod();

      int parsed = Integer.parseInt("0");
      StringBuilder builder = null;
      int traceSeed = 1;
      int step;
      String numberText;
      String model;
      boolean returnValue;
      if (parsed != 0) {
         step = 11;
         numberText = "0";
         model = null;
         returnValue = true;
      } else {
         // Integer.parseInt("0") yields 0, so the model comes from Build.MODEL, and returnValue
         // starts as false.
         model = Build.MODEL;
         numberText = "0";
         step = 12;
         returnValue = false;
      }
      if (step != 0) {
         builder = new StringBuilder();
         numberText = "0";
      }
      int parsedNumber = Integer.parseInt(numberText);
      int traceFactor = 4;
      int modelSeed;
      int modelDivisor;
      int modelFactor;
      if (parsedNumber != 0) {
         modelSeed = 1;
         modelDivisor = 1;
         modelFactor = 1;
      } else {
         modelSeed = textdecode.TextDecoder.seed();
         modelDivisor = modelSeed;
         modelFactor = 4;
      }
      String modelPrefix;
      if (modelSeed * modelFactor % modelDivisor != 0) {
         modelPrefix = KeyDecoder.decode(47, "");
      } else {
         modelPrefix = "";
      }
      LogUtil.logInfo(builder.append(Integer.parseInt("0") == 0 ? textdecode.TextDecoder.decode(modelPrefix, 45) : modelPrefix).append(model).toString());

      // Check the device model
      int checkSeed = textdecode.TextDecoder.seed();
      // The model must equal the decoded name exactly. Any other model skips every process check,
      // and false is returned.
      if (model.equals(textdecode.TextDecoder.decode(checkSeed * 2 % checkSeed != 0 ? textdecode.TextDecoder.decode("", 110) : "", 5))) {
         int logSeed = textdecode.TextDecoder.seed();
         LogUtil.logFatal(textdecode.TextDecoder.decode(logSeed * 5 % logSeed != 0 ? textdecode.TextDecoder.decode("", 25) : "", 3));
         int firstSeed = textdecode.TextDecoder.seed();
         // Three decoded strings are tested in turn with containsCurrentProcess; each test is a
         // substring test of that string against the foreground package.
         if (CommonUtil.containsCurrentProcess(context,
                 textdecode.TextDecoder.decode(firstSeed * 3 % firstSeed == 0 ? "" : KeyDecoder.decode(14, ""), 2021))) {
            returnValue = true;
         } else {
            int secondSeed = textdecode.TextDecoder.seed();
            if (CommonUtil.containsCurrentProcess(context,
                    textdecode.TextDecoder.decode(secondSeed * 4 % secondSeed == 0 ? "" : KeyDecoder.decode(17, ""), 705))) {
               returnValue = true;
            } else {
               int thirdSeed = textdecode.TextDecoder.seed();
               if (CommonUtil.containsCurrentProcess(context,
                       textdecode.TextDecoder.decode(thirdSeed * 3 % thirdSeed == 0 ? "" : textdecode.TextDecoder.decode("", 5), 31))) {
                  returnValue = true;
               } else {
                  int taskSeed = textdecode.TextDecoder.seed();
                  // The last check needs the top task's package to equal a decoded name exactly,
                  // which is stricter than the three checks above.
                  if (CommonUtil.isTopPackage(context,
                          textdecode.TextDecoder.decode(taskSeed * 5 % taskSeed == 0 ? "" : textdecode.TextDecoder.decode("", 22), 15))) {
                     returnValue = true;
                  }
               }
            }
         }
      }

      StringBuilder resultBuilder = new StringBuilder();
      int traceDivisor;
      if (Integer.parseInt("0") != 0) {
         traceDivisor = 1;
         traceFactor = 1;
      } else {
         traceSeed = textdecode.TextDecoder.seed();
         traceDivisor = traceSeed;
      }
      String tracePrefix;
      if (traceSeed * traceFactor % traceDivisor == 0) {
         tracePrefix = "";
      } else {
         tracePrefix = KeyDecoder.decode(69, "");
      }
      LogUtil.logTrace(resultBuilder.append(Integer.parseInt("0") == 0 ? textdecode.TextDecoder.decode(tracePrefix, 157) : tracePrefix).append(returnValue).toString());
      return returnValue;

   }   // End: isDeviceFlagged

   /**
    * Converts density-independent pixels to pixels with the display density. Adding 0.5 before the
    * cast rounds positive results to the nearest pixel: 10dp at density 2.625 gives 26.25 + 0.5 =
    * 26.75, which becomes 26.
    */
   public static int dpToPx(Context context, float dp) {
      Resources resources = context.getResources();
      float multiplier = Integer.parseInt("0") != 0 ? 1.0F : resources.getDisplayMetrics().density;
      // The cast truncates toward zero, so for negative dp the rounding goes the other way.
      return (int) (dp * multiplier + 0.5f);
   }

   /**
    * True when this process's name equals one of the configured package names exactly. A null
    * process name returns false.
    */
   public static boolean isPackageInList(Context context){
      // getCurrentProcessName uses Application.getProcessName.
      final String process = CommonUtil.getCurrentProcessName(context);

      String[] packageList = CommonConfiguration.getPackageList();
      boolean returnValue = false;
      int seed = 1;

      if (process != null) {
         for (int i = 0; i < packageList.length; i++) {
            if (packageList[i].equals(process)) {
               returnValue = true;
               break;
            }
         }
      }

      StringBuilder builder = new StringBuilder();
      int step;
      int key;
      if (Integer.parseInt("0") != 0) {
         step = 6;
         key = 1;
      } else {
         key = 196;
         step = 15;
      }
      int factor;
      int divisor;
      if (step != 0) {
         seed = KeyDecoder.seed();
         factor = 3;
         divisor = seed;
      } else {
         factor = 1;
         divisor = 1;
      }
      String prefix = KeyDecoder.decode(key, seed * factor % divisor != 0 ? KeyDecoder.decode(67, "") : "");
      if (Integer.parseInt("0") == 0) {
         builder.append(prefix);
         builder.append(returnValue);
      }
      LogUtil.logTrace(builder.toString());
      return returnValue;
   }

   /**
    * Returns refreshTime, moved out to 15 minutes from now when it falls too close. Types 2 and 3
    * are compared with the elapsed-realtime clock, and every other type with the wall clock.
    */
   public static long computeNextRefreshTime(int type, long refreshTime) {
      LogUtil.enterMethod();
      StringBuilder builder = new StringBuilder();
      int parsed = Integer.parseInt("0");
      int traceFactor = 4;
      int traceSeed = 1;
      int seed;
      int divisor;
      int factor;
      if (parsed != 0) {
         seed = 1;
         divisor = 1;
         factor = 1;
      } else {
         seed = textdecode.TextDecoder.seed();
         divisor = seed;
         factor = 4;
      }
      String prefix = seed * factor % divisor != 0 ? KeyDecoder.decode(118, "") : "";
      int step;
      if (Integer.parseInt("0") != 0) {
         step = 12;
      } else {
         builder.append(textdecode.TextDecoder.decode(prefix, 4));
         step = 13;
      }
      LogUtil.logFatal(step != 0 ? builder.append(type).toString() : null);

      long mCurrentTime;

      // 2 and 3 are the values of AlarmManager.ELAPSED_REALTIME_WAKEUP and ELAPSED_REALTIME, which
      // count from boot; other types are wall-clock times.
      if (type != 2 && type != 3) {
         int logSeed = textdecode.TextDecoder.seed();
         LogUtil.logDebugTimed(textdecode.TextDecoder.decode(logSeed * 3 % logSeed == 0 ? "" : textdecode.TextDecoder.decode("", 64), 147), refreshTime);
         mCurrentTime = System.currentTimeMillis();
      } else {
         int logSeed = textdecode.TextDecoder.seed();
         String message;
         if (logSeed * 3 % logSeed != 0) {
            message = textdecode.TextDecoder.decode("", 14);
         } else {
            message = "";
         }
         long loggedTime;
         if (Integer.parseInt("0") != 0) {
            loggedTime = 0L;
         } else {
            message = textdecode.TextDecoder.decode(message, 12);
            loggedTime = refreshTime;
         }
         LogUtil.logInfoTimed(message, loggedTime);
         mCurrentTime = SystemClock.elapsedRealtime();
      }


      // If calculated time is within 15 minutes of current time, set it out 15 minutes
      if (refreshTime > 0L && refreshTime - mCurrentTime < 900000L) {
         // A positive time less than 900000 ms (15 minutes) ahead of now, including a time already
         // in the past, is moved out. Example: now 1,000,000 and refresh 1,300,000 differ by
         // 300,000, so 1,900,000 is returned. A refreshTime of 0 or less is returned unchanged.
         int logSeed = textdecode.TextDecoder.seed();
         String message = logSeed * 3 % logSeed != 0 ? textdecode.TextDecoder.decode("", 99) : "";
         if (Integer.parseInt("0") == 0) {
            LogUtil.logFatal(textdecode.TextDecoder.decode(message, 104));
         }
         refreshTime = mCurrentTime + 900000L;
      }

      StringBuilder resultBuilder = new StringBuilder();
      int traceDivisor;
      if (Integer.parseInt("0") != 0) {
         traceDivisor = 1;
         traceFactor = 1;
      } else {
         traceSeed = textdecode.TextDecoder.seed();
         traceDivisor = traceSeed;
      }
      String tracePrefix = traceSeed * traceFactor % traceDivisor != 0 ? KeyDecoder.decode(81, "") : "";
      if (Integer.parseInt("0") == 0) {
         resultBuilder.append(textdecode.TextDecoder.decode(tracePrefix, 139));
      }
      LogUtil.logTrace(resultBuilder.append(refreshTime).toString());

      return refreshTime;
   }

   /**
    * Decides whether the screen is in portrait by combining the window size with the display
    * rotation. With no WindowManager, the result is false.
    */
   public static final boolean isPortrait(final Context context) {
      int serviceSeed = KeyDecoder.seed();
      WindowManager windowManager =
              (WindowManager) context.getSystemService(KeyDecoder.decode(98,
                      serviceSeed * 3 % serviceSeed == 0 ? "" : KeyDecoder.decode(10, "")));
      Display display;
      Point displayDimensions;
      int orientation;
      boolean isPortrait = false;

      if (windowManager != null) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 the display comes from the context; earlier versions use the
            // WindowManager's default display.
            display = context.getDisplay();
         } else {
            display = windowManager.getDefaultDisplay();
         }
         // The window size comes from Utils.getWindowSize; only its x and y fields are read below.
         displayDimensions = Utils.getWindowSize(windowManager);

         int parsed = Integer.parseInt("0");
         int flow = 7;
         StringBuilder rotationBuilder = null;
         String rotationText = "0";
         int sizeStep;
         String sizeText;
         if (parsed != 0) {
            sizeStep = 11;
            sizeText = "0";
            displayDimensions = null;
            orientation = 1;
         } else {
            // Integer.parseInt("0") yields 0, so the orientation is the display's rotation
            // constant, from 0 to 3.
            orientation = display.getRotation();
            sizeText = "0";
            sizeStep = 7;
         }
         StringBuilder sizeBuilder;
         if (sizeStep != 0) {
            sizeBuilder = new StringBuilder();
            sizeText = "0";
            sizeStep = 0;
         } else {
            sizeStep += 14;
            sizeBuilder = null;
            orientation = 1;
         }
         int widthStep;
         int widthKey;
         if (Integer.parseInt(sizeText) != 0) {
            widthStep = sizeStep + 5;
            widthKey = 1;
         } else {
            widthStep = sizeStep + 7;
            widthKey = 3;
         }
         int widthSeed;
         int widthDivisor;
         int widthFactor;
         if (widthStep != 0) {
            widthSeed = KeyDecoder.seed();
            widthDivisor = widthSeed;
            widthFactor = 5;
         } else {
            widthSeed = 1;
            widthDivisor = 1;
            widthFactor = 1;
         }
         String widthPrefix = KeyDecoder.decode(widthKey, widthSeed * widthFactor % widthDivisor == 0 ? "" : textdecode.TextDecoder.decode("", 40));
         int heightStep;
         String widthNumberText;
         int width;
         if (Integer.parseInt("0") != 0) {
            heightStep = 6;
            widthNumberText = "0";
            width = 1;
         } else {
            sizeBuilder.append(widthPrefix);
            width = displayDimensions.x;
            widthNumberText = "0";
            heightStep = 15;
         }
         int dividend;
         int divisorValue;
         if (heightStep != 0) {
            sizeBuilder.append(width);
            dividend = 194;
            divisorValue = 61;
            widthNumberText = "0";
         } else {
            dividend = 256;
            divisorValue = 0;
         }
         int heightKey;
         int heightSeed;
         if (Integer.parseInt(widthNumberText) != 0) {
            heightKey = 1;
            heightSeed = 1;
         } else {
            // 194 / 61 in integer division is 3, which becomes the decode key of the height label.
            heightKey = dividend / divisorValue;
            heightSeed = KeyDecoder.seed();
         }
         String heightPrefix = KeyDecoder.decode(heightKey,
                 heightSeed * 5 % heightSeed != 0 ? KeyDecoder.decode(89, "") : "");
         String heightText;
         int height;
         if (Integer.parseInt("0") != 0) {
            heightText = "0";
            height = 1;
         } else {
            sizeBuilder.append(heightPrefix);
            height = displayDimensions.y;
            flow = 4;
            heightText = "0";
         }
         if (flow != 0) {
            LogUtil.logInfo(sizeBuilder.append(height).toString());
            flow = 0;
            heightText = "0";
         } else {
            flow += 9;
         }
         if (Integer.parseInt(heightText) != 0) {
            flow += 9;
            rotationText = heightText;
         } else {
            rotationBuilder = new StringBuilder();
            flow += 15;
         }
         int rotationKey;
         if (flow != 0) {
            rotationKey = 23;
            rotationText = "0";
         } else {
            rotationKey = 1;
         }
         int rotationSeed;
         int rotationDivisor;
         int rotationFactor;
         if (Integer.parseInt(rotationText) != 0) {
            rotationSeed = 1;
            rotationDivisor = 1;
            rotationFactor = 1;
         } else {
            rotationSeed = KeyDecoder.seed();
            rotationDivisor = rotationSeed;
            rotationFactor = 2;
         }
         String rotationPrefix = KeyDecoder.decode(rotationKey, rotationSeed * rotationFactor % rotationDivisor == 0 ? "" : textdecode.TextDecoder.decode("", 16));
         if (Integer.parseInt("0") == 0) {
            rotationBuilder.append(rotationPrefix);
            rotationBuilder.append(orientation);
         }
         LogUtil.logInfo(rotationBuilder.toString());

         // A square window is never called portrait.
         if (displayDimensions.x == displayDimensions.y) {
            isPortrait = false;
         } else if (displayDimensions.x < displayDimensions.y) {
            // Width smaller than height: rotation 0 or 180
            if (0 == orientation || 2 == orientation) {
               // Width less than height at rotation 0 or 180 means the device is held upright in
               // its natural orientation.
               isPortrait = true;
            }
         } else {
            // Width greater than height: rotation 90 or 270
            if (1 == orientation || 3 == orientation) {
               // Width greater than height at rotation 90 or 270 means a device whose natural
               // orientation is landscape has been turned upright.
               isPortrait = true;
            }
         }
      }

      return isPortrait;
   }

   /**
    * This method returns the current version code in a means that works on
    * all versions of Android supported by the app.  {@link PackageInfo#versionCode} has been
    * deprecated in API 28 in favor of {@link PackageInfo#getLongVersionCode()}.  However,
    * since  {@link PackageInfo#getLongVersionCode()} wasn't introduced until API 28, if the
    * app is run on a device < API 28, we can't call the method, or the app will crash.
    *
    * @param info of the package which we are going to access
    * @return  version code of the package
    */
   public static int getVersionCode(PackageInfo info) {
      LogUtil.enterMethod();
      int sdk = Build.VERSION.SDK_INT;
      StringBuilder builder = null;
      int step = 6;
      int seed = 1;

      // Up to API 27, the int versionCode field is the only option, because getLongVersionCode
      // does not exist there.
      if (sdk <= Build.VERSION_CODES.O_MR1) {
         int versionCode = info.versionCode;
         if (Integer.parseInt("0") != 0) {
            versionCode = 1;
         } else {
            builder = new StringBuilder();
            step = 13;
         }
         int factor;
         int divisor;
         if (step != 0) {
            seed = textdecode.TextDecoder.seed();
            factor = 2;
            divisor = seed;
         } else {
            factor = 1;
            divisor = 1;
         }
         String prefix;
         if (seed * factor % divisor != 0) {
            prefix = KeyDecoder.decode(123, "");
         } else {
            prefix = "";
         }

         LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? textdecode.TextDecoder.decode(prefix, 43) : prefix)
                 .append(versionCode).toString());
         return versionCode;
      }
      long longVersionCode = info.getLongVersionCode();
      int nextStep;
      String numberText;
      int versionCode;
      if (Integer.parseInt("0") != 0) {
         nextStep = 8;
         numberText = "0";
         versionCode = 1;
      } else {
         numberText = "0";
         // The cast keeps the low 32 bits of the long code, so a code of 0x100000005, which
         // carries a major version of 1, is returned as 5.
         versionCode = (int) longVersionCode;
         nextStep = 4;
      }
      if (nextStep != 0) {
         builder = new StringBuilder();
         numberText = "0";
      } else {
         versionCode = 1;
      }
      int factor;
      int divisor;
      if (Integer.parseInt(numberText) != 0) {
         factor = 1;
         divisor = 1;
      } else {
         seed = textdecode.TextDecoder.seed();
         factor = 3;
         divisor = seed;
      }
      String prefix;
      if (seed * factor % divisor == 0) {
         prefix = "";
      } else {
         prefix = textdecode.TextDecoder.decode("", 81);
      }

      LogUtil.logTrace(builder.append(Integer.parseInt("0") == 0 ? textdecode.TextDecoder.decode(prefix, 6) : prefix).append(versionCode).toString());

      return versionCode;
   }

   /**
    * Reports whether the Wi-Fi radio is switched on, not whether the device is connected to a
    * network. A null context returns false.
    */
   public static boolean isWifiEnabled2(Context context){
      int seed = 1;
      if(context == null){
         int key;
         if (Integer.parseInt("0") != 0) {
            key = 1;
         } else {
            seed = KeyDecoder.seed();
            key = 189;
         }
         LogUtil.logMessage(KeyDecoder.decode(key, seed * 5 % seed != 0 ? KeyDecoder.decode(107, "") : ""));
         return false;
      }

      int serviceSeed = KeyDecoder.seed();
      // The WifiManager is looked up by a decoded service name.
      WifiManager wifiManager = (WifiManager) context.getSystemService(KeyDecoder.decode(51,
              serviceSeed * 5 % serviceSeed == 0 ? "" : KeyDecoder.decode(89, "")));

      if( wifiManager.isWifiEnabled()){
         int logSeed;
         int divisor;
         int key;
         if (Integer.parseInt("0") != 0) {
            logSeed = 1;
            divisor = 1;
            key = 1;
         } else {
            logSeed = KeyDecoder.seed();
            key = 225;
            divisor = logSeed;
         }
         LogUtil.logInfo(KeyDecoder.decode(key, logSeed * 3 % divisor != 0 ? KeyDecoder.decode(95, "") : ""));
         //wifi is enabled
         return true;
      }
      return false;
   }

   /**
    * Formats the time with android.text.format.DateFormat and a decoded pattern, in the device's
    * time zone.
    */
   public static String formatDate(long timeMillis) {
      int seed = textdecode.TextDecoder.seed();
      String pattern;
      if (seed * 2 % seed != 0) {
         pattern = KeyDecoder.decode(98, "");
      } else {
         pattern = "";
      }
      return DateFormat.format(Integer.parseInt("0") == 0 ? textdecode.TextDecoder.decode(pattern, 17) : pattern, timeMillis).toString();
   }

   /**
    * Same as formatDate with a second decoded pattern.
    */
   public static String formatDateTime(long timeMillis) {
      int seed = textdecode.TextDecoder.seed();
      String pattern;
      if (seed * 2 % seed == 0) {
         pattern = "";
      } else {
         pattern = KeyDecoder.decode(56, "");
      }
      return DateFormat.format(Integer.parseInt("0") == 0 ? textdecode.TextDecoder.decode(pattern, 117) : pattern, timeMillis).toString();
   }

   /**
    * True when a foreground process has exactly the decoded process name. A null process list, or
    * no such process, returns false.
    */
   public static boolean isAppInForeground(Context context) {
      LogUtil.enterMethod();
      boolean inForeground = false;
      int serviceSeed = KeyDecoder.seed();
      ActivityManager am = (ActivityManager)context.getSystemService(KeyDecoder.decode(671,
              serviceSeed * 2 % serviceSeed != 0 ? textdecode.TextDecoder.decode("", 120) : ""));

      List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
      int factor = 2;
      int seed = 1;
      if(processes == null) {
         int divisor;
         if (Integer.parseInt("0") != 0) {
            divisor = 1;
            factor = 1;
         } else {
            seed = KeyDecoder.seed();
            divisor = seed;
         }
         LogUtil.logInfo(KeyDecoder.decode(factor, seed * 5 % divisor == 0 ? "" : textdecode.TextDecoder.decode("", 113)));
         LogUtil.exitMethod();
         return false;
      }
      for(ActivityManager.RunningAppProcessInfo appProcess : processes) {
         int nameFactor = 3;
         // Only foreground processes are compared with the decoded name.
         if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            continue;
         }
         String processName = appProcess.processName;
         int nameStep;
         int nameKey;
         if (Integer.parseInt("0") != 0) {
            nameStep = 8;
            nameKey = 1;
         } else {
            nameKey = 6;
            nameStep = 15;
         }
         int nameSeed;
         if (nameStep != 0) {
            nameSeed = KeyDecoder.seed();
         } else {
            nameFactor = 1;
            nameSeed = 1;
         }
         if (processName.equals(KeyDecoder.decode(nameKey,
                 nameSeed * nameFactor % nameSeed != 0 ? KeyDecoder.decode(105, "") : ""))) {
            inForeground = true;
            StringBuilder builder = new StringBuilder();
            int messageKey;
            int messageStep;
            if (Integer.parseInt("0") != 0) {
               messageKey = 1;
               messageStep = 4;
            } else {
               messageKey = 1425;
               messageStep = 2;
            }
            int messageSeed;
            if (messageStep != 0) {
               messageSeed = KeyDecoder.seed();
            } else {
               factor = 1;
               messageSeed = 1;
            }
            String message = KeyDecoder.decode(messageKey, messageSeed * factor % messageSeed == 0 ? "" : KeyDecoder.decode(4, ""));
            if (Integer.parseInt("0") == 0) {
               builder.append(message);
               message = appProcess.processName;
            }
            LogUtil.logInfo(builder.append(message).toString());
            return inForeground;
         }
      }
      int divisor;
      int key;
      if (Integer.parseInt("0") != 0) {
         divisor = 1;
         key = 1;
      } else {
         seed = KeyDecoder.seed();
         key = 325;
         divisor = seed;
      }
      LogUtil.logTrace(KeyDecoder.decode(key, seed * 3 % divisor != 0 ? KeyDecoder.decode(71, "") : ""));
      return inForeground;
   }

    /**
     * check if we have the access permission.
     * @param context - calling application's context
     * @return true if we have the access permission, otherwise false.
     */
    public static boolean isPermissionGranted(Context context) {
        if (context == null) {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            String msg;
            if (seed * 5 % seed == 0) {
                msg = "";
            } else {
                msg = MiscLiteralStrings.StringDecoder.decode("", 103);
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 585) : msg);
            return false;
        }

        int seed = MiscLiteralStrings.StringDecoder.seed();
        // The permission name is decoded, and only PERMISSION_GRANTED returns true.
        if (context.checkSelfPermission(MiscLiteralStrings.StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : LiteralDecoder.decode(88, ""), 5)) == PackageManager.PERMISSION_GRANTED) {
            int seed1 = MiscLiteralStrings.StringDecoder.seed();
            String msg;
            if (seed1 * 2 % seed1 != 0) {
                msg = MiscLiteralStrings.StringDecoder.decode("", 118);
            } else {
                msg = "";
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 1395) : msg);
            return true;
        }

        int seed1 = MiscLiteralStrings.StringDecoder.seed();
        String msg;
        if (seed1 * 3 % seed1 != 0) {
            msg = MiscLiteralStrings.StringDecoder.decode("", 87);
        } else {
            msg = "";
        }
        LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 3111) : msg);
        return false;
    }

    /**
     * Formats a time in milliseconds with the set pattern.
     * @param timeInMillis - number of milliseconds we are to convert to a date
     * @return String data formatted with the set pattern
     */
    public static String formatDate2(long timeInMillis) {
        int seed = MiscLiteralStrings.StringDecoder.seed();
        // The decoded pattern is applied with the default locale and time zone.
        String dfPatn = MiscLiteralStrings.StringDecoder.decode(seed * 5 % seed == 0 ? ""
                : LiteralDecoder.decode(19, ""), 133);
        // A new formatter is made on each call, so no formatter is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(
            dfPatn);
        // format(Object) accepts the boxed long as milliseconds since the epoch.
        return formatter.format(timeInMillis);
    }

    /**
     * check does app have notification permission.
     * @param context - calling application's context
     * @return true if having notification permission, false if not.
     */
    public static boolean hasNotificationPermission(Context context) {
        LogUtil.enterMethod();
        boolean result = false;
        int sdk = Build.VERSION.SDK_INT;
        if (context != null) {
            // From Android 13, the first decoded permission must be granted. While the data saver
            // prompt is enabled, a second decoded permission must be granted too; when the prompt
            // is disabled, the first permission is enough.
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                int seed = MiscLiteralStrings.StringDecoder.seed();
                LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : LiteralDecoder.decode(79, ""), -17));
                int seed1 = MiscLiteralStrings.StringDecoder.seed();
                if (context.checkSelfPermission(MiscLiteralStrings.StringDecoder.decode(seed1 * 3 % seed1 != 0
                        ? MiscLiteralStrings.StringDecoder.decode("", 1) : "", -32)) ==
                    PackageManager.PERMISSION_GRANTED) {
                    int seed2 = MiscLiteralStrings.StringDecoder.seed();
                    String msg;
                    if (seed2 * 4 % seed2 != 0) {
                        msg = MiscLiteralStrings.StringDecoder.decode("", 50);
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 10) : msg);
                    if (isDataSaverPromptEnabled(context)) {
                        int seed3 = MiscLiteralStrings.StringDecoder.seed();
                        LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(seed3 * 2 % seed3 != 0
                                ? MiscLiteralStrings.StringDecoder.decode("", 17) : "", 44));
                        int seed4 = MiscLiteralStrings.StringDecoder.seed();
                        if (context.checkSelfPermission(MiscLiteralStrings.StringDecoder.decode(seed4 * 2 % seed4 != 0
                                ? MiscLiteralStrings.StringDecoder.decode("", 48) : "", 155)) ==
                            PackageManager.PERMISSION_GRANTED) {
                            int seed5 = MiscLiteralStrings.StringDecoder.seed();
                            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(seed5 * 4 % seed5 != 0
                                    ? MiscLiteralStrings.StringDecoder.decode("", 19) : "", 19));
                            result = true;
                        } else {
                            int seed5 = MiscLiteralStrings.StringDecoder.seed();
                            String deniedMsg;
                            if (seed5 * 4 % seed5 != 0) {
                                deniedMsg = MiscLiteralStrings.StringDecoder.decode("", 56);
                            } else {
                                deniedMsg = "";
                            }
                            LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(deniedMsg, -44) : deniedMsg);
                        }
                    } else {
                        int seed3 = MiscLiteralStrings.StringDecoder.seed();
                        LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(seed3 * 4 % seed3 == 0 ? ""
                                : LiteralDecoder.decode(52, ""), 1995));
                        result = true;
                    }
                } else {
                    int seed2 = MiscLiteralStrings.StringDecoder.seed();
                    String msg;
                    if (seed2 * 2 % seed2 != 0) {
                        msg = MiscLiteralStrings.StringDecoder.decode("", 34);
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 4) : msg);
                }
            } else {
                // Below Android 13, a single decoded permission decides the result.
                int seed = MiscLiteralStrings.StringDecoder.seed();
                LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : MiscLiteralStrings.StringDecoder.decode("", 91), 5));
                int seed1 = MiscLiteralStrings.StringDecoder.seed();
                if (context.checkSelfPermission(MiscLiteralStrings.StringDecoder.decode(seed1 * 5 % seed1 != 0
                        ? MiscLiteralStrings.StringDecoder.decode("", 99) : "", 4)) ==
                    PackageManager.PERMISSION_GRANTED) {
                    int seed2 = MiscLiteralStrings.StringDecoder.seed();
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(seed2 * 3 % seed2 == 0 ? ""
                            : MiscLiteralStrings.StringDecoder.decode("", 109), 86));
                    result = true;
                } else {
                    int seed2 = MiscLiteralStrings.StringDecoder.seed();
                    String msg;
                    if (seed2 * 2 % seed2 != 0) {
                        msg = LiteralDecoder.decode(122, "");
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 665) : msg);
                }
            }
        } else {
            // A null context leaves the result false.
            int seed = MiscLiteralStrings.StringDecoder.seed();
            String msg;
            if (seed * 2 % seed == 0) {
                msg = "";
            } else {
                msg = LiteralDecoder.decode(113, "");
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 351) : msg);
        }
        LogUtil.exitMethod();
        return result;
    }

    /**
     * return current active network capabilities.
     *
     * @param context - calling application's context
     * @return NetworkCapabilities of the active network, or null.
     */
    public static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
        // Null is returned when the context is null or there is no active network.
        NetworkCapabilities networkCapabilities = null;
        if (context == null) {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            String msg;
            if (seed * 3 % seed == 0) {
                msg = "";
            } else {
                msg = MiscLiteralStrings.StringDecoder.decode("", 30);
            }
            LogUtil.logMessage(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 2205) : msg);
        } else {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(MiscLiteralStrings.StringDecoder.decode(seed * 4 % seed == 0
                        ? "" : MiscLiteralStrings.StringDecoder.decode("", 68), 2695));
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                int seed1 = MiscLiteralStrings.StringDecoder.seed();
                LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(seed1 * 2 % seed1 == 0 ? ""
                        : MiscLiteralStrings.StringDecoder.decode("", 25), 343));
            } else {
                networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            }
            StringBuilder builder = new StringBuilder();
            int factor;
            int multiplier;
            int divisor;
            if (Integer.parseInt("0") != 0) {
                factor = 1;
                multiplier = 1;
                divisor = 1;
            } else {
                factor = MiscLiteralStrings.StringDecoder.seed();
                multiplier = 3;
                divisor = factor;
            }
            String prefix;
            if (factor * multiplier % divisor == 0) {
                prefix = "";
            } else {
                prefix = LiteralDecoder.decode(51, "");
            }
            LogUtil.logInfo(builder.append(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(prefix, 78) : prefix)
                    .append(networkCapabilities).toString());
        }
        return networkCapabilities;
    }

    /**
     * Checks a permission on Android versions below 10; from Android 10 on the result is always true.
     * @param context - calling application's context
     * @return true if the permission is granted or not checked, false otherwise.
     */
    public static boolean checkLegacyPermission(Context context) {
        LogUtil.enterMethod();
        boolean result = true;
        int sdk = Build.VERSION.SDK_INT;
        // Below Android 10, a null context or a permission that is not granted gives false. From
        // 10 on, the result stays true without any check.
        if (sdk < Build.VERSION_CODES.Q) {
            if (context == null) {
                int seed = MiscLiteralStrings.StringDecoder.seed();
                String msg;
                if (seed * 4 % seed != 0) {
                    msg = LiteralDecoder.decode(71, "");
                } else {
                    msg = "";
                }
                LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 82) : msg);
                result = false;
            } else {
                int seed = MiscLiteralStrings.StringDecoder.seed();
                if (context.checkSelfPermission(MiscLiteralStrings.StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : LiteralDecoder.decode(84, ""), 255)) ==
                    PackageManager.PERMISSION_GRANTED) {
                    int seed1 = MiscLiteralStrings.StringDecoder.seed();
                    String msg;
                    if (seed1 * 3 % seed1 != 0) {
                        msg = MiscLiteralStrings.StringDecoder.decode("", 10);
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 95) : msg);
                } else {
                    int seed1 = MiscLiteralStrings.StringDecoder.seed();
                    String msg;
                    if (seed1 * 4 % seed1 != 0) {
                        msg = MiscLiteralStrings.StringDecoder.decode("", 69);
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 40) : msg);
                    result = false;
                }
            }
        } else {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(seed * 5 % seed != 0 ? LiteralDecoder.decode(23, "")
                    : "", -74));
        }
        LogUtil.exitMethod();
        return result;
    }

    /**
     * Get the first Character of a String.
     * @param str -- String where we want to get the first character of.
     * @return String.valueOf(char) the character extracted from the provided string.
     */
    public static String firstChar(String str) {
       // The string must have at least one character: an empty string throws
       // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
       return String.valueOf(str.charAt(0));
    }

    /**
     * Shows the data saver notification when the app is not in the foreground
     * and Utils.isBackgroundDataAllowed returns true.
     * @param context - used throughout the whole call
     */
    public static void checkAndRefresh(Context context) {
        LogUtil.enterMethod();
        if (context != null) {
            // Both conditions come from Utils: the app must not be in the foreground, and
            // background data must be allowed.
            if (!Utils.isAppInForeground(context) && Utils.isBackgroundDataAllowed(context)) {
                showDataSaverNotification(context);
            }
        } else {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logVerbose(MiscLiteralStrings.StringDecoder.decode(seed * 2 % seed == 0 ? ""
                    : LiteralDecoder.decode(121, ""), 6));
        }
        LogUtil.exitMethod();
    }

    /**
     * Retrieves the application name given its package name.
     * @param context - context
     * @param packageName - package name
     * @return name
     */
    public static String getAppLabel(Context context, String packageName) {
        StringBuilder builder = new StringBuilder();
        int parseInt = Integer.parseInt("0");
        int seed = 1;
        int factor;
        int divisor;
        int multiplier;
        if (parseInt != 0) {
            factor = 1;
            divisor = 1;
            multiplier = 1;
        } else {
            factor = MiscLiteralStrings.StringDecoder.seed();
            divisor = factor;
            multiplier = 3;
        }
        String prefix;
        if (factor * multiplier % divisor != 0) {
            prefix = LiteralDecoder.decode(75, "");
        } else {
            prefix = "";
        }
        LogUtil.logNotice(builder.append(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(prefix, 1037) : prefix)
                .append(packageName).toString());
        String appLabel = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                // loadLabel returns the label the package declares, or a fallback chosen by the
                // PackageManager.
                appLabel = PackageManagerCompat.getApplicationInfo(packageName, 0, pm).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                int errorSeed = MiscLiteralStrings.StringDecoder.seed();
                LogUtil.logMessage(MiscLiteralStrings.StringDecoder.decode(errorSeed * 2 % errorSeed != 0
                        ? MiscLiteralStrings.StringDecoder.decode("", 106) : "", 3));
            }
            StringBuilder resultBuilder = new StringBuilder();
            int resultMultiplier;
            int resultDivisor;
            if (Integer.parseInt("0") != 0) {
                resultMultiplier = 1;
                resultDivisor = 1;
            } else {
                seed = MiscLiteralStrings.StringDecoder.seed();
                resultMultiplier = 2;
                resultDivisor = seed;
            }
            String resultPrefix;
            if (seed * resultMultiplier % resultDivisor == 0) {
                resultPrefix = "";
            } else {
                resultPrefix = LiteralDecoder.decode(89, "");
            }
            LogUtil.logTrace(resultBuilder.append(Integer.parseInt("0") == 0
                    ? MiscLiteralStrings.StringDecoder.decode(resultPrefix, 525) : resultPrefix).append(appLabel).toString());
            return appLabel;
        } else {
            int errorSeed = MiscLiteralStrings.StringDecoder.seed();
            // A null context or an empty name returns null without any lookup.
            LogUtil.logMessage(MiscLiteralStrings.StringDecoder.decode(errorSeed * 5 % errorSeed == 0 ? ""
                    : LiteralDecoder.decode(84, ""), 3127));
        }
        return null;
    }

    /**
     * Post a notification for the specified builder, using the specified identifier.
     * @param notificationManager - notification manager
     * @param id - notification id
     * @param builder - Notification builder
     */
    public static void postNotification(NotificationManager notificationManager, int id, final NotificationBuilder builder) {
        StringBuilder messageBuilder = new StringBuilder();
        int parseInt = Integer.parseInt("0");
        int priorityMultiplier = 3;
        int prioritySeed = 1;
        int headerSeed;
        int headerDivisor;
        int headerMultiplier;
        if (parseInt != 0) {
            headerSeed = 1;
            headerDivisor = 1;
            headerMultiplier = 1;
        } else {
            headerSeed = MiscLiteralStrings.StringDecoder.seed();
            headerDivisor = headerSeed;
            headerMultiplier = 3;
        }
        String header;
        if (headerSeed * headerMultiplier % headerDivisor != 0) {
            header = MiscLiteralStrings.StringDecoder.decode("", 12);
        } else {
            header = "";
        }
        int step;
        String check;
        if (Integer.parseInt("0") != 0) {
            step = 15;
            check = "0";
        } else {
            header = MiscLiteralStrings.StringDecoder.decode(header, -40);
            step = 14;
            check = "0";
        }
        if (step != 0) {
            messageBuilder.append(header);
            messageBuilder.append(id);
            check = "0";
        }

        //Build the notification
        Notification notif;
        if (Integer.parseInt(check) != 0) {
            notif = null;
        } else {
            LogUtil.logNotice(messageBuilder.toString());
            // Integer.parseInt("0") yields 0, so the notification is built after the notice log.
            notif = builder.build();
        }
        int postFlag = 5;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                // Below Android 8.0 the priority is raised to PRIORITY_HIGH; NoSuchFieldError is
                // caught in case the runtime lacks that field.
                notif.priority = Notification.PRIORITY_HIGH;
                int priorityDivisor;
                if (Integer.parseInt("0") != 0) {
                    priorityDivisor = 1;
                    priorityMultiplier = 1;
                } else {
                    prioritySeed = MiscLiteralStrings.StringDecoder.seed();
                    priorityDivisor = prioritySeed;
                }
                LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(prioritySeed * priorityMultiplier % priorityDivisor != 0
                        ? MiscLiteralStrings.StringDecoder.decode("", 67) : "", 1485));
            }
            catch (NoSuchFieldError e) {
                int seed = MiscLiteralStrings.StringDecoder.seed();
                LogUtil.logMessage(MiscLiteralStrings.StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : LiteralDecoder.decode(38, ""), 5));
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            String checkMsg;
            if (seed * 3 % seed == 0) {
                checkMsg = "";
            } else {
                checkMsg = LiteralDecoder.decode(63, "");
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(checkMsg, -70) : checkMsg);
            // From Android 13, the notification and its group summary are posted only while
            // notifications are enabled for the app.
            if (notificationManager.areNotificationsEnabled()) {
                int seed1 = MiscLiteralStrings.StringDecoder.seed();
                String msg;
                if (seed1 * 2 % seed1 != 0) {
                    msg = MiscLiteralStrings.StringDecoder.decode("", 27);
                } else {
                    msg = "";
                }
                if (Integer.parseInt("0") == 0) {
                    msg = MiscLiteralStrings.StringDecoder.decode(msg, 375);
                    postFlag = 8;
                }
                if (postFlag != 0) {
                    LogUtil.logInfo(msg);
                    notificationManager.notify(id, notif);
                }

                // The group summary uses the builder's own context, so the caller does not pass
                // one.
                postGroupSummary(builder.getContext(), notificationManager, notif);

            } else {
                int seed1 = MiscLiteralStrings.StringDecoder.seed();
                LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(seed1 * 3 % seed1 == 0 ? ""
                        : LiteralDecoder.decode(110, ""), 7));
            }
        } else {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            String msg;
            if (seed * 2 % seed != 0) {
                msg = MiscLiteralStrings.StringDecoder.decode("", 79);
            } else {
                msg = "";
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 915) : msg);
            // Below Android 13, the notification and its group summary are posted with no enabled
            // check.
            notificationManager.notify(id, notif);
            postGroupSummary(builder.getContext(), notificationManager, notif);
        }
        LogUtil.exitMethod();
    }



	/**
	 * プロセスＩＤから紐づくパッケージ名を特定する。
	 * 
	 * @param pid
	 * @param uid
	 * @param context Context
	 * @return パッケージ名
	 */
	public static String findPackageForProcess(final int pid, final int uid, final Context context) {
		// The pid and uid are logged first; the lookup itself starts after the null-context check.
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
			pidSeed = stringcodec.StringDecoder.seed();
			pidModulus = pidSeed;
			pidFactor = 4;
		} else {
			pidSeed = 1;
			pidModulus = 1;
			pidFactor = 1;
		}
		String pidLabel = stringcodec.StringDecoder.decode(pidKey,
			pidSeed * pidFactor % pidModulus == 0 ? ""
			: textcodec.TextDecoder.decode("", 85));
		int nextStep;
		String digits;
		if (Integer.parseInt("0") != 0) {
			nextStep = 12;
			digits = "0";
		} else {
			builder.append(pidLabel);
			builder.append(pid);
			nextStep = 10;
			digits = "0";
		}
		int uidKey;
		if (nextStep != 0) {
			uidKey = 357;
			digits = "0";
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
			uidSeed = stringcodec.StringDecoder.seed();
			uidFactor = 3;
			uidModulus = uidSeed;
		}
		LogUtil.beginWith(builder.append(stringcodec.StringDecoder.decode(uidKey,
			uidSeed * uidFactor % uidModulus == 0 ? "" : textcodec.TextDecoder.decode("", 47)))
			.append(uid).toString());

		// A null context returns null right after the entry log.
		if (context == null) {
			int modulus;
			int key;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				key = 1;
			} else {
				seed = stringcodec.StringDecoder.seed();
				key = 2623;
				modulus = seed;
			}
			LogUtil.warn(stringcodec.StringDecoder.decode(key,
				seed * 4 % modulus == 0 ? "" : stringcodec.StringDecoder.decode(61, "")));
			return null;
		}

		// getProcessNameForPid returns an empty string when the pid is not running. That case
		// passes this check and only fails to match in the loop below.
		String procName = getProcessNameForPid(pid, context);
		if (procName == null) {
			int key;
			if (Integer.parseInt("0") != 0) {
				key = 5;
			} else {
				seed = stringcodec.StringDecoder.seed();
				key = 45;
			}
			LogUtil.endWith(stringcodec.StringDecoder.decode(key,
				seed * 4 % seed == 0 ? "" : stringcodec.StringDecoder.decode(106, "")));
			return null;
		}

		PackageManager packageManager = context.getPackageManager();
		String packages[];
		if (Integer.parseInt("0") != 0) {
			packageManager = null;
			packages = null;
		} else {
			// A uid can be shared by several packages. Each package is checked, and the one whose
			// application process name equals the pid's process name is returned. Example: uid
			// shared by a.b and a.c, process "a.c", gives "a.c".
			packages = packageManager.getPackagesForUid(uid);
		}
		for (String packageName : packages) {
			try {
				// Flags 0 are enough, because only processName is read.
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
						processSeed = stringcodec.StringDecoder.seed();
						processModulus = processSeed;
						processFactor = 5;
					} else {
						processSeed = 1;
						processModulus = 1;
						processFactor = 1;
					}
					LogUtil.debug(processBuilder.append(stringcodec.StringDecoder.decode(processKey,
						processSeed * processFactor % processModulus == 0 ? ""
						: textcodec.TextDecoder.decode("", 55))).append(appInfo.processName)
						.toString());
				}

				// Only the main process name of an application can match, so a secondary process
				// such as "a.b:remote" reaches the end of the loop and gives null.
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
					errorSeed = stringcodec.StringDecoder.seed();
					errorFactor = 2;
					errorModulus = errorSeed;
				} else {
					errorSeed = 1;
					errorModulus = 1;
					errorFactor = 1;
				}
				// A package that disappears between the two lookups is logged, and the loop moves
				// on to the next package.
				LogUtil.errorWithCause(stringcodec.StringDecoder.decode(errorKey,
					errorSeed * errorFactor % errorModulus == 0 ? "" : textcodec.TextDecoder.decode("", 59)), e);
			}
		}

		int endModulus;
		int endKey;
		if (Integer.parseInt("0") != 0) {
			endModulus = 1;
			endKey = 1;
		} else {
			seed = stringcodec.StringDecoder.seed();
			endKey = 92;
			endModulus = seed;
		}
		LogUtil.endWith(stringcodec.StringDecoder.decode(endKey, seed * 3 % endModulus != 0 ? textcodec.TextDecoder.decode("", 64) : ""));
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
			seed = stringcodec.StringDecoder.seed();
			key = 3;
			modulus = seed;
		}
		LogUtil.beginWith(stringcodec.StringDecoder.decode(key, seed * 2 % modulus != 0 ? stringcodec.StringDecoder.decode(67, "") : ""));

		if (Integer.parseInt("0") == 0) {
			// Integer.parseInt("0") yields 0, so storeIntValue writes 0, then logs the count read
			// back through getSavedCount.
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
			seed = textcodec.TextDecoder.seed();
			factor = 2;
			modulus = seed;
		}
		String label;
		if (seed * factor % modulus == 0) {
			label = "";
		} else {
			label = textcodec.TextDecoder.decode("", 51);
		}
		int step;
		if (Integer.parseInt("0") != 0) {
			step = 4;
		} else {
			label = textcodec.TextDecoder.decode(label, 70);
			step = 11;
		}
		if (step != 0) {
			builder.append(label);
			builder.append(pid);
		}
		LogUtil.beginWith(builder.toString());

		int serviceSeed = textcodec.TextDecoder.seed();
		Object systemService = context.getSystemService(textcodec.TextDecoder.decode(serviceSeed * 3 % serviceSeed == 0 ? ""
			: textcodec.TextDecoder.decode("", 102), 1189));
		String processName = "";
		// The whole list is scanned. If more than one entry shared the pid, the last one would
		// win.
		for (ActivityManager.RunningAppProcessInfo appProcess : (Integer.parseInt("0") != 0 ? null
			: ((ActivityManager) systemService).getRunningAppProcesses())) {
			if (appProcess.pid == pid) {
				processName = appProcess.processName;
			}
		}

		LogUtil.end();
		// An empty string, not null, means no process with that pid was listed.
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
		String digits = "0";
		int seed = 1;

		// Null context, manager or notification return at once, because the summary needs all
		// three.
		if (context == null) {
			int modulus;
			int key;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				key = 1;
			} else {
				seed = stringcodec.StringDecoder.seed();
				key = 149;
				modulus = seed;
			}
			LogUtil.debug(stringcodec.StringDecoder.decode(key, seed * 4 % modulus == 0 ? "" : stringcodec.StringDecoder.decode(91, "")));
			return;
		}

		if (notificationManager == null) {
			int modulus;
			int key;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				key = 1;
			} else {
				seed = stringcodec.StringDecoder.seed();
				key = -81;
				modulus = seed;
			}
			LogUtil.debug(stringcodec.StringDecoder.decode(key, seed * 4 % modulus != 0 ? textcodec.TextDecoder.decode("", 69) : ""));
			return;
		}

		if (notification == null) {
			int modulus;
			int key;
			if (Integer.parseInt("0") != 0) {
				modulus = 1;
				key = 1;
			} else {
				seed = stringcodec.StringDecoder.seed();
				modulus = seed;
				key = 15;
			}
			LogUtil.debug(stringcodec.StringDecoder.decode(key,
				seed * 4 % modulus != 0 ? stringcodec.StringDecoder.decode(45, "")
				: ""));
			return;
		}

		String group = notification.getGroup();
		int guard = Integer.parseInt("0");
		String spareDigits = "0";
		Notification summary = null;
		String groupDigits;
		int groupStep;
		StringBuilder builder;
		if (guard != 0) {
			groupDigits = "0";
			groupStep = 5;
			group = null;
			builder = null;
		} else {
			builder = new StringBuilder();
			groupStep = 9;
			groupDigits = "0";
		}
		int stage = 0;
		int groupAddend;
		int groupBase;
		if (groupStep != 0) {
			groupAddend = 62;
			groupBase = 68;
			groupDigits = "0";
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
			groupSeed = stringcodec.StringDecoder.seed();
			groupModulus = groupSeed;
		}
		LogUtil.debug(builder.append(stringcodec.StringDecoder.decode(groupKey,
			groupSeed * 5 % groupModulus == 0 ? "" : stringcodec.StringDecoder.decode(37, "")))
			.append(group).toString());

		// A notification with no group gets no summary.
		if (group == null) {
			return;
		}

		int iconStep;
		String channelDigits;
		int smallIconId;
		if (Integer.parseInt("0") != 0) {
			iconStep = 8;
			channelDigits = "0";
			smallIconId = 1;
		} else {
			// Default small icon resource for the summary; the first group's branch below replaces
			// it.
			smallIconId = 2131165408;
			channelDigits = "0";
			iconStep = 7;
		}
		int dividend;
		int divisor;
		if (iconStep != 0) {
			dividend = 947;
			divisor = 203;
			channelDigits = "0";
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
			// 947 / 203 in integer division is 4, the decode key of the default channel id.
			channelKey = dividend / divisor;
			channelSeed = stringcodec.StringDecoder.seed();
		}
		String channelId = stringcodec.StringDecoder.decode(channelKey,
			channelSeed * 4 % channelSeed == 0 ? "" : textcodec.TextDecoder.decode("", 42));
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
			compareSeed = stringcodec.StringDecoder.seed();
			// -66 - 35 gives -101, the key of the group name that selects the first branch.
			compareKey = minuend - subtrahend;
		} else {
			compareKey = 1;
			compareSeed = 1;
		}

		String title;
		int groupNotifyId;
		// The first decoded group gets summary id 20000, a title loaded from a resource, its own
		// icon and a channel decoded with 106 + 7 = 113.
		if (stringcodec.StringDecoder.decode(compareKey,
			compareSeed * 2 % compareSeed != 0 ? stringcodec.StringDecoder.decode(104, "") : "").equals(group)) {
			int titleStep;
			String titleDigits;
			if (Integer.parseInt("0") != 0) {
				titleStep = 5;
				titleDigits = "0";
				smallIconId = 1;
				title = null;
			} else {
				title = context.getString(2131624398);
				titleStep = 11;
				smallIconId = 2131165427;
				titleDigits = "0";
			}
			int firstAddend;
			int secondAddend;
			if (titleStep != 0) {
				firstAddend = 106;
				secondAddend = 7;
				titleDigits = "0";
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
				titleSeed = stringcodec.StringDecoder.seed();
				titleKey = firstAddend + secondAddend;
				titleModulus = titleSeed;
			}
			channelId = stringcodec.StringDecoder.decode(titleKey,
				titleSeed * 3 % titleModulus != 0 ? stringcodec.StringDecoder.decode(53, "") : "");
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
				otherSeed = stringcodec.StringDecoder.seed();
				otherKey = 299;
				otherModulus = otherSeed;
			}
			// Other groups get id 1002 when they match a second decoded name, and 1001 otherwise,
			// with no sub-text. These are the same ids cancelNotification cancels.
			groupNotifyId = stringcodec.StringDecoder.decode(otherKey,
				otherSeed * 3 % otherModulus != 0 ? textcodec.TextDecoder.decode("", 82) : "").equals(group) ? 1002 : 1001;
			title = null;
		}

		Notification.Builder channelBuilder;
		// From Android 8.0, the channel helper is prepared, and the builder is created for
		// channelId. Earlier versions use a plain builder.
		if (oVersion >= Build.VERSION_CODES.O) {
			NotificationChannelHelper.prepare();
			channelBuilder = NotificationBuilderFactory.create(context, channelId);
		} else {
			channelBuilder = new Notification.Builder(context);
		}
		Notification.Builder summaryBuilder = channelBuilder.setGroup(group);
		int buildStep;
		if (Integer.parseInt("0") != 0) {
			spareDigits = "0";
			smallIconId = 1;
			buildStep = 15;
		} else {
			// setGroupSummary marks this notification as the summary of the group set just above.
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
		// stage is 5 here, so the built summary is posted. It has auto-cancel and a null content
		// intent, so tapping it opens nothing.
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
			seed = textcodec.TextDecoder.seed();
			factor = 5;
			modulus = seed;
		}
		String label;
		if (seed * factor % modulus != 0) {
			label = stringcodec.StringDecoder.decode(22, "");
		} else {
			label = "";
		}
		int step;
		if (Integer.parseInt("0") != 0) {
			step = 8;
		} else {
			label = textcodec.TextDecoder.decode(label, 170);
			step = 2;
		}
		if (step != 0) {
			builder.append(label);
			builder.append(packageName);
		}
		LogUtil.beginWith(builder.toString());

		Intent intent = new Intent();
		// With a null context, the intent is returned with no class and no extras.
		if (context != null) {
			intent.setClass(context, DetailApplicationActivity.class);
			// The package extra, under a decoded name, is added only when packageName is non-null.
			if (packageName != null) {
				int extraSeed = textcodec.TextDecoder.seed();
				intent.putExtra(textcodec.TextDecoder.decode(extraSeed * 4 % extraSeed != 0 ? stringcodec.StringDecoder.decode(100, "") : "", 161),
					packageName);
			}
		} else {
			int errorSeed = textcodec.TextDecoder.seed();
			LogUtil.error(textcodec.TextDecoder.decode(errorSeed * 5 % errorSeed == 0 ? "" : stringcodec.StringDecoder.decode(41, ""),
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
			// A null oldValue, or one equal to newValue, goes straight to result 0.
			if (oldValue != null && !oldValue.equals(newValue)) {
				int compareSeed;
				int compareModulus;
				int compareKey;
				if (Integer.parseInt("0") != 0) {
					compareSeed = 1;
					compareModulus = 1;
					compareKey = 1;
				} else {
					compareSeed = stringcodec.StringDecoder.seed();
					compareKey = 2655;
					compareModulus = compareSeed;
				}
				int primaryFactor = 5;
				// A newValue equal to a decoded special value, or isSuppressed set, also ends in
				// 0, through the same trailing block.
				if (!stringcodec.StringDecoder.decode(compareKey,
					compareSeed * 5 % compareModulus != 0 ? textcodec.TextDecoder.decode("", 54) : "").equals(newValue)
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
						changedSeed = stringcodec.StringDecoder.seed();
						changedModulus = changedSeed;
						changedKey = 138;
					}
					// Every other change gives 2, or 1 when isPrimary is set. Example: ("a", "b",
					// false, false) gives 2, and ("a", "b", true, false) gives 1.
					result = 2;
					LogUtil.info(stringcodec.StringDecoder.decode(changedKey,
						changedSeed * 2 % changedModulus != 0 ? textcodec.TextDecoder.decode("", 30) : ""));
					int step = 12;
					if (true == isPrimary) {
						if (Integer.parseInt("0") != 0) {
							step = 6;
							primaryKey = 1;
						}
						int primarySeed;
						int primaryModulus;
						if (step != 0) {
							primarySeed = stringcodec.StringDecoder.seed();
							primaryModulus = primarySeed;
						} else {
							primarySeed = 1;
							primaryModulus = 1;
							primaryFactor = 1;
						}
						LogUtil.info(stringcodec.StringDecoder.decode(primaryKey,
							primarySeed * primaryFactor % primaryModulus == 0 ? ""
							: stringcodec.StringDecoder.decode(26, "")));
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
						otherSeed = stringcodec.StringDecoder.seed();
						otherFactor = 4;
						otherModulus = otherSeed;
					} else {
						otherSeed = 1;
						otherModulus = 1;
						otherFactor = 1;
					}
					LogUtil.info(stringcodec.StringDecoder.decode(otherKey,
						otherSeed * otherFactor % otherModulus == 0 ? ""
						: textcodec.TextDecoder.decode("", 111)));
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
				sameSeed = stringcodec.StringDecoder.seed();
				sameFactor = 3;
				sameModulus = sameSeed;
			} else {
				sameSeed = 1;
				sameModulus = 1;
				sameFactor = 1;
			}
			LogUtil.info(stringcodec.StringDecoder.decode(sameKey, sameSeed * sameFactor % sameModulus == 0 ? "" : textcodec.TextDecoder.decode("", 36)));
			result = 0;
		}

		StringBuilder builder = new StringBuilder();
		int resultKey = Integer.parseInt("0") == 0 ? 63 : fallbackKey;
		int resultSeed = stringcodec.StringDecoder.seed();
		String resultLabel = stringcodec.StringDecoder.decode(resultKey,
			resultSeed * 4 % resultSeed != 0 ? textcodec.TextDecoder.decode("", 67) : "");
		if (Integer.parseInt("0") == 0) {
			builder.append(resultLabel);
			builder.append(result);
		}
		LogUtil.debug(builder.toString());
		LogUtil.end();
		return result;
	}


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
			// The digest algorithm name is decoded; an unknown name throws
			// NoSuchAlgorithmException, which makes the method return null.
			String algorithm = SqlStringDecoder.decode(algorithmKey, algorithmSeed * 2 % algorithmModulus != 0 ? MiscStringDecoder.decode("", 66) : "");
			int digestFlag = Integer.parseInt("0");
			String logFlagText = "0";
			int digestStep;
			String digestFlagText;
			MessageDigest messageDigest;
			if (digestFlag != 0) {
				digestStep = 9;
				digestFlagText = "0";
				messageDigest = null;
			} else {
				// ダイジェストをとる
				messageDigest = MessageDigest.getInstance(algorithm);
				// reset clears any earlier state before the bytes are added.
				messageDigest.reset();
				digestStep = 6;
				digestFlagText = "0";
			}
			if (digestStep != 0) {
				// getBytes uses the platform default charset, so the same text hashes the same
				// only on platforms that share that charset. A null input throws
				// NullPointerException, which is not caught.
				messageDigest.update(userAgent.getBytes());
				digestFlagText = "0";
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
				// Java bytes are signed, so negative values are shifted up by 256: byte -1 becomes
				// 255, which is written as "ff".
				int byteTemp = byteDatas[dataIdx];
				if (byteTemp < 0) {
					byteTemp += 256;
				}
				if (byteTemp < 16) {
					strBuffer.append("");
				}
				// Each byte is written in base 16 by Integer.toString. matchesSavedValue compares
				// this exact text with a stored string, so any change in the format makes earlier
				// stored hashes stop matching.
				strBuffer.append(Integer.toString(byteTemp, 16));
			}
			String userAgentHex = strBuffer.toString();
			int lowerFlag = Integer.parseInt("0");
			String originalHex;
			int lowerStep;
			if (lowerFlag != 0) {
				logFlagText = "0";
				originalHex = null;
				lowerStep = 4;
			} else {
				// Integer.parseInt("0") yields 0, so the lowercased text is the one returned.
				String lowerHex = userAgentHex.toLowerCase();
				lowerStep = 10;
				originalHex = userAgentHex;
				userAgentHex = lowerHex;
			}
			StringBuilder builder = null;
			if (lowerStep != 0) {
				builder = new StringBuilder();
				logFlagText = "0";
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
			flagText = "0";
			builderStep = 8;
		} else {
			builder = new StringBuilder();
			builderStep = 10;
			flagText = "0";
		}
		int resultSeed = 1;
		int newerKey;
		if (builderStep != 0) {
			newerKey = 125;
			flagText = "0";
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
			appendFlagText = "0";
		} else {
			builder.append(newerLabel);
			builder.append(newerVersion);
			appendFlagText = "0";
			appendStep = 6;
		}
		if (appendStep != 0) {
			appendFlagText = "0";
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
		// An update is needed when the versions differ or checkCallback is set, newerVersion
		// equals neither of two decoded values, and the completion callback has not been invoked.
		// Example: "2", "1", false, false gives true. A null newerVersion throws at equals.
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

	/**
	 * The argument is ignored, and an empty string is returned after a debug log.
	 */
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
		// The hash is null when the digest algorithm is unavailable; that null is passed straight
		// to putString.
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
			flagText = "0";
		} else {
			// commit writes synchronously before the trace log.
			editor.commit();
			commitStep = 6;
			flagText = "0";
		}
		StringBuilder builder;
		if (commitStep != 0) {
			builder = new StringBuilder();
			flagText = "0";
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
		// getExternalFilesDir(null) returns the app's own top-level external files directory,
		// which is null when shared storage is not available.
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

	/**
	 * Saves a one-time snapshot of the installed packages through UpdateFile. It does nothing for
	 * a null context, when auto-update is disabled, or when a saved list already has entries.
	 */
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
		// A non-empty saved list means the snapshot exists, so it is never rebuilt here.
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
		// Flags 0 list every installed package without extra details.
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
			// A null package list is saved as null, so an empty state is recorded rather than
			// nothing.
			UpdateFile.saveInstalledPackages(context, null);
			return;
		}
		int installedPackageInfoCount = installedPackageInfos.size();
		if (Integer.parseInt("0") == 0) {
			dst = new InstalledPackageInfo[installedPackageInfoCount];
		}
		// Entries keep the order returned by the PackageManager.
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
			// NEW_TASK lets the intent be started from a non-Activity context, such as the
			// notification in showNotification.
			permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			int typeSeed = MiscStringDecoder.seed();
			// Request type 4 and the original intent are attached under decoded extra names; with
			// a null context no extras are added.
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
			flagText = "0";
		} else {
			builder = new StringBuilder();
			flagText = "0";
			builderStep = 2;
		}
		int valueKey;
		if (builderStep != 0) {
			valueKey = 94;
			flagText = "0";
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
		// The value is written under a decoded key in a decoded file opened in private mode, and
		// committed synchronously.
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
			// getSavedCount reads its own decoded file and key back for the log line.
			savedBuilder.append(getSavedCount(context));
		}
		LogUtil.debug(savedBuilder.toString());
		LogUtil.exit();
	}

	/**
	 * Drops the first character: "x123" gives "123", and "a" gives "". An empty or null string
	 * throws.
	 */
	public static String dropFirstChar(final String srcStr) {
		return srcStr.substring(1);
	}



    /**
     * Orders pairs by their first String, with normalization applied first. Each key whose length
     * is one more than a decoded string's length loses its first character through
     * normalizeQueryKey; if that string had n characters, keys of n + 1 characters are trimmed.
     * Then fixed decoded keys are forced to an end: a positive result sorts p1 after p2, a
     * negative one before it, and 0 leaves the pair unordered. Null keys throw.
     */
    public static class QuereComparator implements Comparator<Pair<String, String>> {
        @Override
        public int compare(Pair<String, String> p1, Pair<String, String> p2) {
            Object first = p1.first;
            int guard = Integer.parseInt("0");
            String key2 = null;
            String guardText;
            String key1;
            int step;
            if (guard != 0) {
                guardText = "0";
                key1 = null;
                step = 4;
            } else {
                // Integer.parseInt("0") yields 0, so key1 and key2 are the two pairs' first values
                // cast to String.
                key1 = (String) first;
                first = p2.first;
                step = 14;
                guardText = "0";
            }
            int lastSeed = 1;
            int length1;
            if (step != 0) {
                key2 = (String) first;
                length1 = key1.length();
                guardText = "0";
                step = 0;
            } else {
                step += 9;
                length1 = 1;
            }
            int guard1 = Integer.parseInt(guardText);
            int thirdShift = 5;
            int firstShift;
            if (guard1 != 0) {
                step += 15;
                firstShift = 1;
            } else {
                step += 5;
                firstShift = 28;
            }
            int firstSeed;
            int firstDivisor;
            int firstFactor;
            if (step != 0) {
                firstSeed = textcodec.TextDecoder.seed();
                firstDivisor = firstSeed;
                firstFactor = 3;
            } else {
                firstSeed = 1;
                firstDivisor = 1;
                firstFactor = 1;
            }
            if (length1 == textcodec.TextDecoder.decode(firstShift,
                    firstSeed * firstFactor % firstDivisor != 0 ? textcodec.TextDecoder.decode(8, "") : "").length() + 1) {
                key1 = CommonUtil.normalizeQueryKey(key1);
            }
            int length2 = key2.length();
            int secondStep;
            int secondShift;
            if (Integer.parseInt("0") != 0) {
                secondStep = 10;
                secondShift = 1;
            } else {
                secondStep = 13;
                secondShift = 4;
            }
            int secondSeed;
            int secondDivisor;
            int secondFactor;
            if (secondStep != 0) {
                secondSeed = textcodec.TextDecoder.seed();
                secondDivisor = secondSeed;
                secondFactor = 3;
            } else {
                secondSeed = 1;
                secondDivisor = 1;
                secondFactor = 1;
            }
            if (length2 == textcodec.TextDecoder.decode(secondShift,
                    secondSeed * secondFactor % secondDivisor == 0 ? "" : textcodec.TextDecoder.decode(107, "")).length() + 1) {
                key2 = CommonUtil.normalizeQueryKey(key2);
            }
            int topSeed;
            int topDivisor;
            int topShift;
            if (Integer.parseInt("0") != 0) {
                topSeed = 1;
                topDivisor = 1;
                topShift = 1;
            } else {
                topSeed = textcodec.TextDecoder.seed();
                topShift = 173;
                topDivisor = topSeed;
            }
            // If p2's key equals the first decoded value, p1 sorts after it, whatever p1's key is.
            if (textcodec.TextDecoder.decode(topShift, topSeed * 4 % topDivisor != 0 ? MiscLiteralStrings.StringDecoder.decode("", 91) : "").equals(key2)) {
                return 1;
            }
            int bottomSeed;
            int bottomDivisor;
            int bottomShift;
            if (Integer.parseInt("0") != 0) {
                bottomSeed = 1;
                bottomDivisor = 1;
                bottomShift = 1;
            } else {
                bottomSeed = textcodec.TextDecoder.seed();
                bottomShift = 143;
                bottomDivisor = bottomSeed;
            }
            // If p1's key equals the second decoded value, p1 sorts first.
            if (textcodec.TextDecoder.decode(bottomShift, bottomSeed * 2 % bottomDivisor != 0 ? MiscLiteralStrings.StringDecoder.decode("", 99) : "")
                    .equals(key1)) {
                return -1;
            }
            int thirdSeed;
            int thirdDivisor;
            if (Integer.parseInt("0") != 0) {
                thirdSeed = 1;
                thirdDivisor = 1;
                thirdShift = 1;
            } else {
                thirdSeed = textcodec.TextDecoder.seed();
                thirdDivisor = thirdSeed;
            }
            int thirdRemainder = thirdSeed * 3 % thirdDivisor;
            String emptyText = "";
            // When p1's key is not the third decoded value and p2's key equals the fourth, p1
            // sorts after.
            if (!textcodec.TextDecoder.decode(thirdShift, thirdRemainder != 0 ? textcodec.TextDecoder.decode(71, "") : "").equals(key1)) {
                int fourthSeed;
                int fourthDivisor;
                int fourthShift;
                if (Integer.parseInt("0") != 0) {
                    fourthSeed = 1;
                    fourthDivisor = 1;
                    fourthShift = 1;
                } else {
                    fourthSeed = textcodec.TextDecoder.seed();
                    fourthDivisor = fourthSeed;
                    fourthShift = 4;
                }
                if (textcodec.TextDecoder.decode(fourthShift, fourthSeed * 4 % fourthDivisor == 0 ? "" : textcodec.TextDecoder.decode(12, "")).equals(key2)) {
                    return 1;
                }
            }
            int fifthSeed;
            int fifthDivisor;
            int fifthShift;
            if (Integer.parseInt("0") != 0) {
                fifthSeed = 1;
                fifthDivisor = 1;
                fifthShift = 1;
            } else {
                fifthSeed = textcodec.TextDecoder.seed();
                fifthShift = 6;
                fifthDivisor = fifthSeed;
            }
            // When p1's key equals the fifth decoded value and p2's key is not the sixth, p1 sorts
            // first. Every other pair compares as equal.
            if (textcodec.TextDecoder.decode(fifthShift,
                    fifthSeed * 3 % fifthDivisor == 0 ? ""
                    : MiscLiteralStrings.StringDecoder.decode("", 122))
                    .equals(key1)) {
                int lastDivisor;
                int lastShift;
                if (Integer.parseInt("0") != 0) {
                    lastDivisor = 1;
                    lastShift = 1;
                } else {
                    lastSeed = textcodec.TextDecoder.seed();
                    lastShift = 37;
                    lastDivisor = lastSeed;
                }
                if (!textcodec.TextDecoder.decode(lastShift,
                        lastSeed * 3 % lastDivisor != 0
                        ? textcodec.TextDecoder.decode(12,
                        "")
                        : emptyText).equals(key2)) {
                    return -1;
                }
            }
            return 0;
        }
    }


    // Schedules an exact alarm that also fires while the device is idle.
    public static void scheduleExactAlarm(AlarmManager manager, int alarmType, long triggerAtMillis,
                                          PendingIntent operation) {
        LogUtil.enterMethod();
        // A null manager returns without scheduling anything.
        if (manager == null) {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logVerbose(MiscLiteralStrings.StringDecoder.decode(seed * 2 % seed == 0 ? ""
                    : textcodec.TextDecoder.decode(74, ""), 58));
            LogUtil.exitMethod();
            return;
        }
        // The alarm type chooses only the log style: elapsed-realtime types are logged with the
        // debug variant and wall-clock types with the info variant. The time is passed on
        // unchanged.
        if (alarmType != AlarmManager.ELAPSED_REALTIME_WAKEUP && alarmType != AlarmManager.ELAPSED_REALTIME) {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logInfoTimed(MiscLiteralStrings.StringDecoder.decode(seed * 3 % seed != 0 ? MiscLiteralStrings.StringDecoder.decode("", 104) : "", 483),
                    triggerAtMillis);
        } else {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logDebugTimed(MiscLiteralStrings.StringDecoder.decode(seed * 4 % seed != 0 ? textcodec.TextDecoder.decode(27, "") : "", -23),
                    triggerAtMillis);
        }
        int seed = MiscLiteralStrings.StringDecoder.seed();
        String message = seed * 5 % seed != 0 ? MiscLiteralStrings.StringDecoder.decode("", 107)
                : "";
        if (Integer.parseInt("0") == 0) {
            LogUtil.logFatal(MiscLiteralStrings.StringDecoder.decode(message, 377));
        }
        // setExactAndAllowWhileIdle fires at the exact time even while the device is idle.
        manager.setExactAndAllowWhileIdle(alarmType, triggerAtMillis, operation);
        LogUtil.exitMethod();
    }


    public static Intent createDownloadIntent(Context context, String packageName, String categoryName) {
        StringBuilder builder = new StringBuilder();
        int guard = Integer.parseInt("0");
        int seed = 1;
        int firstSeed;
        int firstDivisor;
        int firstFactor;
        if (guard != 0) {
            firstSeed = 1;
            firstDivisor = 1;
            firstFactor = 1;
        } else {
            firstSeed = MiscLiteralStrings.StringDecoder.seed();
            firstDivisor = firstSeed;
            firstFactor = 4;
        }
        String packageLabel;
        if (firstSeed * firstFactor % firstDivisor == 0) {
            packageLabel = "";
        } else {
            packageLabel = MiscLiteralStrings.StringDecoder.decode("", 21);
        }
        String guardText;
        int step;
        if (Integer.parseInt("0") != 0) {
            guardText = "0";
            step = 4;
        } else {
            packageLabel = MiscLiteralStrings.StringDecoder.decode(packageLabel, 4);
            step = 12;
            guardText = "0";
        }
        if (step != 0) {
            builder.append(packageLabel);
            builder.append(packageName);
            guardText = "0";
        }
        int factor;
        int divisor;
        if (Integer.parseInt(guardText) != 0) {
            factor = 1;
            divisor = 1;
        } else {
            seed = MiscLiteralStrings.StringDecoder.seed();
            factor = 3;
            divisor = seed;
        }
        String categoryLabel;
        if (seed * factor % divisor == 0) {
            categoryLabel = "";
        } else {
            categoryLabel = MiscLiteralStrings.StringDecoder.decode("", 4);
        }
        int secondStep;
        if (Integer.parseInt("0") != 0) {
            secondStep = 13;
        } else {
            categoryLabel = MiscLiteralStrings.StringDecoder.decode(categoryLabel, 253);
            secondStep = 14;
        }
        if (secondStep != 0) {
            builder.append(categoryLabel);
            builder.append(categoryName);
        }
        LogUtil.logNotice(builder.toString());
        Intent intent = new Intent();
        // With a context, the intent targets MultiApplicationDownloadActivity. Each of the two
        // extras is added only when it is non-null.
        if (context != null) {
            intent.setClass(context, MultiApplicationDownloadActivity.class);
            if (packageName != null) {
                int extraSeed = MiscLiteralStrings.StringDecoder.seed();
                intent.putExtra(MiscLiteralStrings.StringDecoder.decode(extraSeed * 3 % extraSeed != 0 ? textcodec.TextDecoder.decode(6, "") : "", 6),
                        packageName);
            }
            if (categoryName != null) {
                int extraSeed = MiscLiteralStrings.StringDecoder.seed();
                intent.putExtra(MiscLiteralStrings.StringDecoder.decode(extraSeed * 2 % extraSeed != 0 ? textcodec.TextDecoder.decode(102, "") : "", 103),
                        categoryName);
            }
        } else {
            int errorSeed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logVerbose(MiscLiteralStrings.StringDecoder.decode(errorSeed * 2 % errorSeed != 0 ? MiscLiteralStrings.StringDecoder.decode("", 98) : "", 715));
        }
        LogUtil.exitMethod();
        return intent;
    }


    public static void showDataSaverNotification(Context context) {
        LogUtil.enterMethod();
        if (context == null) {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logVerbose(MiscLiteralStrings.StringDecoder.decode(seed * 4 % seed == 0 ? ""
                    : textcodec.TextDecoder.decode(92, ""), 3009));
            LogUtil.exitMethod();
            return;
        }
        int messageSeed;
        int reasonSeed;
        CustomEvent event = new EventError(NotificationTriggerError.SOther.formatMessage(
                MiscLiteralStrings.StringDecoder.decode((messageSeed = MiscLiteralStrings.StringDecoder.seed()) * 2 % messageSeed != 0
                        ? textcodec.TextDecoder.decode(114, "") : "", 161)),
                MiscLiteralStrings.StringDecoder.decode((reasonSeed = MiscLiteralStrings.StringDecoder.seed()) * 5 % reasonSeed == 0
                        ? "" : MiscLiteralStrings.StringDecoder.decode("", 18), -39));
        String guardText = "0";
        int guard = Integer.parseInt("0");
        String emptyText = "0";
        Notification notification = null;
        int step;
        NotificationBuilder builder;
        String stepText;
        if (guard != 0) {
            step = 11;
            stepText = "0";
            builder = null;
        } else {
            // The event is logged before anything is built, so it is sent even when notifications
            // turn out to be disabled below.
            event.logEvent(context);
            builder = new NotificationBuilder(context);
            step = 15;
            stepText = "0";
        }
        int offset = 0;
        if (step != 0) {
            // Trace: step is 15, so the icon is set and step becomes 0. Each later block then sets
            // one field and moves step or intentStep to a non-zero value, so that every setter
            // runs in order.
            builder.setSmallIcon(android.R.drawable.ic_menu_info_details);
            stepText = "0";
            step = 0;
        } else {
            step += 7;
            builder = null;
        }
        String text;
        if (Integer.parseInt(stepText) != 0) {
            step += 10;
            text = null;
        } else {
            text = context.getString(R.string.notify);
            step += 3;
            stepText = "0";
        }
        String title;
        if (step != 0) {
            String string = context.getString(R.string.data_saver_notification_text);
            stepText = "0";
            // The locals are swapped: the notify string becomes the title, and the data saver text
            // becomes the content text.
            title = text;
            text = string;
            step = 0;
        } else {
            step += 7;
            title = null;
        }
        if (Integer.parseInt(stepText) != 0) {
            step += 10;
            text = null;
        } else {
            builder.setContentTitle(title);
            step += 12;
            stepText = "0";
        }
        int textStep;
        if (step != 0) {
            builder.setContentText2(text);
            stepText = "0";
            textStep = 0;
        } else {
            textStep = step + 15;
        }
        int tickerGuard = Integer.parseInt(stepText);
        int olderStep = 14;
        int tickerStep;
        String ticker;
        if (tickerGuard != 0) {
            tickerStep = textStep + 15;
            ticker = null;
        } else {
            ticker = context.getString(R.string.data_saver_notification_ticker);
            tickerStep = textStep + 14;
            stepText = "0";
        }
        int intentStep;
        if (tickerStep != 0) {
            builder.setTicker(ticker);
            stepText = "0";
            intentStep = 0;
        } else {
            intentStep = tickerStep + 15;
        }
        int whenGuard = Integer.parseInt(stepText);
        int newerFactor = 4;
        if (whenGuard != 0) {
            intentStep += 4;
        } else {
            builder.setWhen(System.currentTimeMillis());
            intentStep += 9;
            stepText = "0";
        }
        Intent intent;
        if (intentStep != 0) {
            // The tap target is DataSaverConfirmActivity, started in a new task because the
            // notification has no activity context.
            intent = new Intent(context, DataSaverConfirmActivity.class);
            stepText = "0";
            intentStep = 0;
        } else {
            intentStep += 9;
            intent = null;
        }
        if (Integer.parseInt(stepText) != 0) {
            intentStep += 12;
            intent = null;
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentStep += 15;
            stepText = "0";
        }
        PendingIntent pendingIntent;
        if (intentStep != 0) {
            // Request code 40001 is also the notify id below, and FLAG_UPDATE_CURRENT reuses the
            // PendingIntent across calls.
            pendingIntent = PendingIntentCompat.getActivity(context, 40001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            stepText = "0";
        } else {
            pendingIntent = null;
        }
        if (Integer.parseInt(stepText) == 0) {
            builder.setContentIntent(pendingIntent);
        }
        builder.setFlags(Notification.FLAG_AUTO_CANCEL);
        int serviceSeed = MiscLiteralStrings.StringDecoder.seed();
        Object systemService = context.getSystemService(MiscLiteralStrings.StringDecoder.decode(serviceSeed * 3 % serviceSeed != 0
                ? MiscLiteralStrings.StringDecoder.decode("", 98)
                : "", 4));
        NotificationManager manager;
        if (Integer.parseInt("0") != 0) {
            manager = null;
        } else {
            manager = (NotificationManager) systemService;
            notification = builder.build();
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Below Android 8.0 the priority field is set directly.
        if (sdkInt < Build.VERSION_CODES.O) {
            notification.priority = Notification.PRIORITY_DEFAULT;
        }
        int newerStep = 13;
        int olderFactor = 5;
        int logSeed = 1;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the notification is posted only while notifications are allowed.
            int checkSeed = MiscLiteralStrings.StringDecoder.seed();
            String checkMessage;
            if (checkSeed * 3 % checkSeed != 0) {
                checkMessage = MiscLiteralStrings.StringDecoder.decode("", 27);
            } else {
                checkMessage = "";
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(checkMessage, 4) : checkMessage);
            // From Android 13, nothing is posted while notifications are disabled, and
            // upgradePermissionState then does not raise its count.
            if (manager.areNotificationsEnabled()) {
                int postSeed = MiscLiteralStrings.StringDecoder.seed();
                String postMessage;
                if (postSeed * 3 % postSeed == 0) {
                    postMessage = "";
                } else {
                    postMessage = MiscLiteralStrings.StringDecoder.decode("", 23);
                }
                if (Integer.parseInt("0") != 0) {
                    emptyText = "0";
                } else {
                    postMessage = MiscLiteralStrings.StringDecoder.decode(postMessage, 2583);
                    newerStep = 4;
                }
                if (newerStep != 0) {
                    LogUtil.logInfo(postMessage);
                    // Id 40001 replaces any earlier data saver notification instead of adding a
                    // second one.
                    manager.notify(40001, notification);
                } else {
                    offset = newerStep + 10;
                    guardText = emptyText;
                }
                int groupStep;
                if (Integer.parseInt(guardText) != 0) {
                    groupStep = offset + 5;
                } else {
                    // trimLeadingCharacterPostGroup forwards to postGroupSummary, which posts a
                    // summary only if this notification has a group.
                    trimLeadingCharacterPostGroup(context, manager, notification);
                    groupStep = offset + 15;
                }
                int divisor;
                if (groupStep != 0) {
                    logSeed = MiscLiteralStrings.StringDecoder.seed();
                    divisor = logSeed;
                } else {
                    divisor = 1;
                    newerFactor = 1;
                }
                LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(logSeed * newerFactor % divisor != 0 ? textcodec.TextDecoder.decode(110, "")
                        : "", -88));
            } else {
                int disabledSeed = MiscLiteralStrings.StringDecoder.seed();
                LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(disabledSeed * 3 % disabledSeed != 0 ? textcodec.TextDecoder.decode(84, "")
                        : "", 90));
            }
        } else {
            int checkSeed = MiscLiteralStrings.StringDecoder.seed();
            String postMessage;
            if (checkSeed * 4 % checkSeed == 0) {
                postMessage = "";
            } else {
                postMessage = MiscLiteralStrings.StringDecoder.decode("", 86);
            }
            if (Integer.parseInt("0") != 0) {
                emptyText = "0";
                olderStep = 13;
            } else {
                postMessage = MiscLiteralStrings.StringDecoder.decode(postMessage, 70);
            }
            if (olderStep != 0) {
                LogUtil.logInfo(postMessage);
                // Below Android 13, the notification is posted without checking whether
                // notifications are enabled.
                manager.notify(40001, notification);
            } else {
                offset = olderStep + 9;
                guardText = emptyText;
            }
            if (Integer.parseInt(guardText) != 0) {
                offset += 10;
            } else {
                trimLeadingCharacterPostGroup(context, manager, notification);
                offset += 9;
            }
            int divisor;
            if (offset != 0) {
                logSeed = MiscLiteralStrings.StringDecoder.seed();
                divisor = logSeed;
            } else {
                divisor = 1;
                olderFactor = 1;
            }
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.decode(logSeed * olderFactor % divisor == 0 ? "" : textcodec.TextDecoder.decode(105, ""), 163));
        }
        LogUtil.exitMethod();
    }

    public static boolean isDataSaverPromptEnabled(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = MiscLiteralStrings.StringDecoder.seed();
        String key = MiscLiteralStrings.StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : MiscLiteralStrings.StringDecoder.decode("", 45), 204);
        int logSeed = 1;
        // The decoded key is read from the default shared preferences, and a missing value counts
        // as enabled.
        boolean enabled = preferences.getBoolean(key, true);
        int step;
        StringBuilder builder;
        if (Integer.parseInt("0") != 0) {
            step = 5;
            builder = null;
            enabled = true;
        } else {
            builder = new StringBuilder();
            step = 14;
        }
        int factor;
        int divisor;
        if (step != 0) {
            logSeed = MiscLiteralStrings.StringDecoder.seed();
            factor = 3;
            divisor = logSeed;
        } else {
            factor = 1;
            divisor = 1;
        }
        String label = logSeed * factor % divisor != 0 ? MiscLiteralStrings.StringDecoder.decode("", 73) : "";
        if (Integer.parseInt("0") == 0) {
            builder.append(MiscLiteralStrings.StringDecoder.decode(label, 33));
        }
        LogUtil.logTrace(builder.append(enabled).toString());
        return enabled;
    }


    public static void setDataSaverPromptEnabled(Context context, boolean value) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = textcodec.TextDecoder.seed();
        // The value is written under a TextDecoder-decoded key in the default shared preferences
        // and committed synchronously.
        editor.putBoolean(textcodec.TextDecoder.decode(26,
                seed * 3 % seed == 0 ? ""
                : textcodec.TextDecoder.decode(63, "")), value);
        String guardText = "0";
        int guard = Integer.parseInt("0");
        int factor = 2;
        String stepText;
        int step;
        if (guard != 0) {
            step = 4;
            stepText = "0";
        } else {
            editor.commit();
            stepText = "0";
            step = 2;
        }
        StringBuilder builder;
        if (step != 0) {
            builder = new StringBuilder();
            step = 0;
        } else {
            step += 12;
            builder = null;
            guardText = stepText;
        }
        int logGuard = Integer.parseInt(guardText);
        int logSeed = 1;
        int shift;
        if (logGuard != 0) {
            step += 15;
            shift = 1;
        } else {
            step += 5;
            shift = 6;
        }
        int divisor;
        if (step != 0) {
            logSeed = textcodec.TextDecoder.seed();
            divisor = logSeed;
        } else {
            divisor = 1;
            factor = 1;
        }
        LogUtil.logTrace(builder.append(textcodec.TextDecoder.decode(shift,
                logSeed * factor % divisor == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 117))).append(value)
                .toString());
    }

    // ---- the forms the callers use: forwards to the methods above, and the checks none of them makes ----

    static Intent resolveIntent(Context context, Intent original) { return buildPermissionIntent(context, original); }

    /**
     * Forwards to postGroupSummary with the same arguments; showDataSaverNotification uses it
     * after posting.
     */
    static void trimLeadingCharacterPostGroup(Context context, NotificationManager manager, Notification notification) { postGroupSummary(context, manager, notification); }

    /**
     * The message becomes the serverId and the code becomes the clientErrorCode of the
     * five-argument dialog.
     */
    public static void showErrorDialogWithTitle(int type, String message, String code, Activity target, OnCloseErrorDialog listener) { showErrorDialog(type, message, code, target, listener); }

    /**
     * Same forwarding as showErrorDialogWithTitle.
     */
    public static void showInstallErrorWithCode(int type, String message, String code, Activity target, OnCloseErrorDialog listener) { showErrorDialog(type, message, code, target, listener); }

    /**
     * Shows the error dialog through reportError, with no close listener.
     */
    public static void showInstallError(int id, String message, Activity activity) { reportError(id, message, activity); }

    /**
     * This overload, unlike the one taking only a context, posts a builder the caller has
     * prepared, under the caller's id.
     */
    public static void showNotification(NotificationManager manager, int id, NotificationBuilder builder) { postNotification(manager, id, builder); }

    /** @return the name of the process this code runs in */
    public static String getCurrentProcessName(Context context) { return android.app.Application.getProcessName(); }

    /** @return whether the active network uses a cellular transport */
    public static boolean isCellularNetworkConnected(Context context) { return Utils.hasNetworkTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR); }

    /**
     * Reports the cellular transport of the active network.
     */
    public static boolean isMobileConnected(Context context) { return isCellularNetworkConnected(context); }

    /** @return whether the active network reaches the internet */
    public static boolean isNetworkAvailable(Context context) {
        // Needs an active network whose capabilities include NET_CAPABILITY_INTERNET. A null
        // context or no active network gives false.
        NetworkCapabilities capabilities = getActiveNetworkCapabilities(context);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Same result as isNetworkAvailable.
     */
    public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }

    /**
     * Same result as isNetworkAvailable.
     */
    public static boolean isNetworkAlive(Context context) { return isNetworkAvailable(context); }

    /**
     * Same result as isNetworkAvailable.
     */
    public static boolean checkNetworkState(Context context) { return isNetworkAvailable(context); }

    /**
     * Same result as isNetworkAvailable.
     */
    public static boolean isOutsideCauseGeneric(Context context) { return isNetworkAvailable(context); }

    /**
     * Same result as isWifiConnected, which checks a bound network first.
     */
    public static boolean isNetworkWiFi(Context context) { return isWifiConnected(context); }

    /**
     * Same result as isWifiConnected.
     */
    public static boolean isNetworkWifi(Context context) { return isWifiConnected(context); }

    /**
     * Returns the checkNetworkStatus codes 2, 5, 6, 7 or 8.
     */
    public static int getNetworkErrorCode(Context context) { return checkNetworkStatus(context); }

    /**
     * Returns the resolveNetworkStatus codes, which add 24 to those of checkNetworkStatus.
     */
    public static int getDownloadableStatus(Context context) { return resolveNetworkStatus(context); }

    /** @return whether the phone is registered on a roaming network */
    public static boolean isRoaming(Context context) {
        // A null context or missing TelephonyManager gives false.
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.isNetworkRoaming();
    }

    /**
     * Same result as isRoaming.
     */
    public static boolean isNetworkRoaming(Context context) { return isRoaming(context); }

    /**
     * checkNetworkStatus uses this as its roaming test before it checks the data roaming setting.
     */
    public static boolean checkCarrierAllowed(Context context) { return isRoaming(context); }

    /**
     * Returns the data roaming setting, not whether the device is roaming.
     */
    public static boolean isDataRoaming(Context context) { return isDataRoamingEnabled2(context); }

    /**
     * Same result as isDataRoamingEnabled2.
     */
    public static boolean isDataRoamingEnabled(Context context) { return isDataRoamingEnabled2(context); }

    /**
     * Same result as isDataRoamingEnabled2.
     */
    public static boolean isRoamingEnabled(Context context) { return isDataRoamingEnabled2(context); }

    /**
     * Same result as isDataRoamingEnabled2.
     */
    public static boolean isRoamingAllowed(Context context) { return isDataRoamingEnabled2(context); }

    /**
     * Same result as isDataRoamingEnabled2.
     */
    public static boolean isRoamingDownloadAllowed(Context context) { return isDataRoamingEnabled2(context); }

    /**
     * Returns the data roaming setting from isDataRoamingEnabled2.
     */
    public static boolean isHomeNetwork(Context context) { return isDataRoamingEnabled2(context); }

    /**
     * Same result as isDataRoamingEnabled2.
     */
    public static boolean passesCheck06(Context context) { return isDataRoamingEnabled2(context); }

    /**
     * True unless the SIM is absent, or its state is unknown while airplane mode is off.
     */
    public static boolean isSimInserted(Context context) { return isSimReady(context); }

    /**
     * Same result as isSimReady.
     */
    public static boolean isUimInserted(Context context) { return isSimReady(context); }

    /**
     * Same result as isSimReady.
     */
    public static boolean isUimInsert(Context context) { return isSimReady(context); }

    /**
     * Same result as isSimReady; no IMSI is read.
     */
    public static boolean hasValidImsi(Context context) { return isSimReady(context); }

    /**
     * Same result as isSimReady.
     */
    public static boolean passesCheck02(Context context) { return isSimReady(context); }

    /**
     * Same result as isAirplaneModeOn.
     */
    public static boolean isAirplaneMode(Context context) { return isAirplaneModeOn(context); }

    /**
     * True while airplane mode is on.
     */
    public static boolean failsCheck05(Context context) { return isAirplaneModeOn(context); }

    /**
     * True when mobile data is on, and also for a null context or any failure to read the setting.
     */
    public static boolean passesCheck04(Context context) { return isMobileDataEnabled(context); }

    /**
     * Same result as isMobileDataEnabled.
     */
    public static boolean isConnectionSetting(Context context) { return isMobileDataEnabled(context); }

    /**
     * Same result as isMobileDataEnabled.
     */
    public static boolean isMobileDownloadAllowed(Context context) { return isMobileDataEnabled(context); }

    /**
     * Same result as Utils.isDataSaverOn.
     */
    public static boolean isMobileNetworkRestricted(Context context) { return Utils.isDataSaverOn(context); }

    /**
     * Same result as Utils.isDataSaverOn.
     */
    public static boolean isDataSaverEnabled(Context context) { return Utils.isDataSaverOn(context); }

    /** @return whether this app may use background data while Data Saver is on */
    public static boolean isDataSaverExempt(Context context) {
        // Only RESTRICT_BACKGROUND_STATUS_WHITELISTED counts as exempt; the enabled and disabled
        // statuses both give false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED;
    }

    /** @return whether the user may not change accounts, so no sign-in can be made */
    public static boolean isAuthRestricted(Context context) {
        // DISALLOW_MODIFY_ACCOUNTS is checked for the calling user.
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_MODIFY_ACCOUNTS);
    }

    /** @return whether the device is a phone */
    public static boolean isTerminalSupported(Context context) { return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY); }

    /**
     * A device without the telephony feature counts as Wi-Fi only.
     */
    public static boolean isWifiOnly(Context context) { return !isTerminalSupported(context); }

    /** @return whether the active mobile connection names its access point */
    @SuppressWarnings("deprecation")
    public static boolean isApnValid(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Needs an active network of the mobile type whose extra info is not empty.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && !TextUtils.isEmpty(info.getExtraInfo());
    }

    /**
     * Same result as isApnValid.
     */
    public static boolean isSpmodeApn(Context context) { return isApnValid(context); }

    /** @return whether the device has a menu key */
    public static boolean isMenuKeyEnabled(Context context) { return android.view.ViewConfiguration.get(context).hasPermanentMenuKey(); }

    /** @return whether the telephony service state last saved is in service (or none was saved yet) */
    public static boolean isPhoneServiceAvailable(Context context) { return cachedValue == -1 || cachedValue == android.telephony.ServiceState.STATE_IN_SERVICE; }

    /**
     * Same result as isPhoneServiceAvailable, which reads only the cached state.
     */
    public static boolean isInServiceArea(Context context) { return isPhoneServiceAvailable(context); }

    /**
     * saveLastSavedValue writes preferences only when the state differs from the cached one.
     */
    public static void saveServiceState(int state, Context context) { saveLastSavedValue(state, context); }

    /**
     * Same behavior as saveServiceState.
     */
    public static void updateServiceState(int state, Context context) { saveLastSavedValue(state, context); }

    /** @return whether the logged-in user consented to the use of the usage history */
    public static boolean isConsentObtained(Context context) {
        // A missing collector or recommend manager gives false; consent needs the value 1.
        com.ixvano.android.applicationmanager.manager.ManagerCollector collector = ApplicationManager.getCollector(context);
        return collector != null && collector.getRecommendManager() != null
                && collector.getRecommendManager().getLoginUserUseConsent() == 1;
    }

    /** @return whether the ID app's sign-in state has not been confirmed yet */
    public static boolean needsIdRegistration(Context context) { return !Utils.isCachedFlagSet(context); }

    /**
     * Same result as isPermissionGranted.
     */
    public static boolean hasPermission(Context context) { return isPermissionGranted(context); }

    /**
     * Same result as isPermissionGranted.
     */
    public static boolean hasPermissions(Context context) { return isPermissionGranted(context); }

    /**
     * Same result as isPermissionGranted.
     */
    public static boolean hasRequiredPermissions(Context context) { return isPermissionGranted(context); }

    /**
     * Same result as isPermissionGranted.
     */
    public static boolean isReadyToLaunch(Context context) { return isPermissionGranted(context); }

    /**
     * Same result as isPermissionGranted.
     */
    public static boolean checkLaunchCondition(Context context) { return isPermissionGranted(context); }

    /**
     * Always true from Android 10 on; below that, the decoded permission is checked.
     */
    public static boolean hasPhonePermission(Context context) { return checkLegacyPermission(context); }

    /**
     * Same result as checkLegacyPermission.
     */
    public static boolean hasPhoneStatePermission(Context context) { return checkLegacyPermission(context); }

    /**
     * Same result as checkLegacyPermission.
     */
    public static boolean hasReadPhoneStatePermission(Context context) { return checkLegacyPermission(context); }

    /**
     * The reason value chooses how GetPermissionActivity is started, and an unlisted reason starts
     * nothing.
     */
    public static void requestPermission(int reason, Context context, Activity activity) { startPermissionRequest(reason, context, activity); }

    /**
     * Same behavior as startPermissionRequest.
     */
    public static void requestPermissions(int reason, Context context, Activity activity) { startPermissionRequest(reason, context, activity); }

    /**
     * Same behavior as startPermissionRequest.
     */
    public static void handleNoPermission(int reason, Context context, Activity activity) { startPermissionRequest(reason, context, activity); }

    /**
     * Same behavior as startPermissionRequest.
     */
    public static void showPermissionError(int reason, Context context, Activity activity) { startPermissionRequest(reason, context, activity); }

    /**
     * Same behavior as startPermissionRequest.
     */
    public static void notifyAppManager(int reason, Context context, Activity activity) { startPermissionRequest(reason, context, activity); }

    /**
     * Same behavior as startPermissionRequest.
     */
    public static void launchInitialScreen(int reason, Context context, Activity activity) { startPermissionRequest(reason, context, activity); }

    /**
     * Same behavior as startPermissionRequest.
     */
    public static void startLaunch(int reason, Context context, Activity activity) { startPermissionRequest(reason, context, activity); }

    /**
     * Opens the update-check screen and finishes the activity without animation.
     */
    public static void showErrorScreen(Activity activity) { finishWithTransition(activity); }

    /**
     * Same behavior as finishWithTransition.
     */
    public static void handleNoApplicationId(Activity activity) { finishWithTransition(activity); }

    /**
     * Same behavior as finishWithTransition.
     */
    public static void handleMissingServiceInfo(Activity activity) { finishWithTransition(activity); }

    /** Opens the ID manager app; a toast says so when it is not there. */
    public static void startDcmIdSetting(Activity activity) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.ixvano.android.idmanager");
        if (intent == null) {
            showActivityNotFoundError(activity);
            return;
        }
        // setFlags replaces any flags already on the returned intent with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same behavior as startDcmIdSetting.
     */
    public static void showMenuScreen(Activity activity) { startDcmIdSetting(activity); }

    /** Tells the user that no app can open the screen asked for. */
    public static void showActivityNotFoundError(Context context) { Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show(); }

    /**
     * Shows the same activity-not-found toast.
     */
    public static void showBrowserNotFound(Context context) { showActivityNotFoundError(context); }

    /**
     * Shows the data saver notification only while the app is in the background and background
     * data is allowed.
     */
    public static void onNetworkError(Context context) { checkAndRefresh(context); }

    /**
     * Same behavior as checkAndRefresh.
     */
    public static void onConnectError(Context context) { checkAndRefresh(context); }

    /**
     * Same behavior as checkAndRefresh.
     */
    public static void notifyConnectionError(Context context) { checkAndRefresh(context); }

    /**
     * Same behavior as checkAndRefresh.
     */
    public static void notifyNetworkDisconnected(Context context) { checkAndRefresh(context); }

    /**
     * Returns the package of the first foreground process, without following any reason chain.
     */
    public static String getForegroundPackageName(Context context) { return getForegroundAppName(context); }

    /**
     * Forwards to getForegroundAppName, not to getTopAppName, so no reason chain is followed.
     */
    public static String getTopPackageName(Context context) { return getForegroundAppName(context); }

    /**
     * Same result as getForegroundAppName.
     */
    public static String findForegroundPackageName(Context context) { return getForegroundAppName(context); }

    /**
     * A substring test of name against the foreground package or packages.
     */
    public static boolean isActivityForeground(Context context, String name) { return isForegroundMatch(context, name); }

    /**
     * Same result as isForegroundMatch.
     */
    public static boolean isForegroundComponent(Context context, String name) { return isForegroundMatch(context, name); }

    /**
     * Same result as isForegroundMatch.
     */
    public static boolean isPackageForeground(Context context, String name) { return isForegroundMatch(context, name); }

    /**
     * Same result as isForegroundMatch; no network is checked.
     */
    public static boolean isNetworkAvailableForMobile(Context context, String name) { return isForegroundMatch(context, name); }

    /**
     * Same result as isDeviceFlagged.
     */
    public static boolean isRightScreenActive(Context context) { return isDeviceFlagged(context); }

    /**
     * Same result as isDeviceFlagged.
     */
    public static boolean isExcludedForeground(Context context) { return isDeviceFlagged(context); }

    /** @return whether a process of the package, named with the suffix, is running */
    public static boolean isApplicationRunning(Context context, String packageName, String suffix) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list gives false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process name must equal the package name with the suffix appended, so "a.b"
                // with ":svc" matches only "a.b:svc".
                if ((packageName + suffix).equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same result as isPackageInstalled.
     */
    public static boolean isInstalled(Context context, String packageName) { return isPackageInstalled(context, packageName); }

    /**
     * Same result as isPackageInstalled.
     */
    public static boolean isApplicationInstalled(Context context, String packageName) { return isPackageInstalled(context, packageName); }

    /**
     * Checks the fixed package name with isPackageInstalled.
     */
    public static boolean isInstalledCommonIdApp(Context context) { return isPackageInstalled(context, "com.ixvano.android.idmanager"); }

    /**
     * Checks this app's own package name.
     */
    public static boolean isAppManagerAvailable(Context context) { return isPackageInstalled(context, context.getPackageName()); }

    /**
     * Same result as isPackageEnabled.
     */
    public static boolean isApplicationEnabled(Context context, String packageName) { return isPackageEnabled(context, packageName); }

    /**
     * Skips the ApplicationInfo.enabled check and reads only the enabled setting.
     */
    public static boolean isPackageEnabledStrict(Context context, String packageName) { return isApplicationEnabledSetting(context, packageName); }

    /**
     * Same result as getAppLabel.
     */
    public static String getApplicationLabel(Context context, String packageName) { return getAppLabel(context, packageName); }

    /**
     * Returns -1 when the package is missing or the context is null.
     */
    public static int getVersionCode(Context context, String packageName) { return getPackageVersionCode(context, packageName); }

    /**
     * Returns null when the digest algorithm is unavailable.
     */
    public static String hash(String value) { return hashToHex(value); }

    /**
     * The id is hashed, not reformatted.
     */
    public static String formatDeviceId(String deviceId) { return hashToHex(deviceId); }

    /** @return the build fingerprint, encoded for a header value */
    public static String formatFingerprint(String fingerprint) { return Uri.encode(fingerprint); }

    /**
     * Same result as formatFingerprint.
     */
    public static String convertFingerprint(String fingerprint) { return formatFingerprint(fingerprint); }

    /**
     * Same result as getExternalDir.
     */
    public static File getStorageDir(Context context) { return getExternalDir(context); }

    /**
     * Returns the user serial text, with three-character serials cut to two characters.
     */
    public static String getMultiAccountValue(Context context) { return getUserSerial(context); }

    /** @return the global setting stored under the name, or null */
    public static String getValue(Context context, String name) { return Settings.Global.getString(context.getContentResolver(), name); }

    /**
     * Same result as readStoredFlag.
     */
    public static boolean checkSetting(Context context) { return readStoredFlag(context); }

    /**
     * Same behavior as savePreferenceFlag.
     */
    public static void saveSetting(Context context, boolean value) { savePreferenceFlag(context, value); }

    /**
     * Writes the same flag as saveSetting.
     */
    public static void setWifiDownload(Context context, boolean value) { savePreferenceFlag(context, value); }

    /**
     * Returns an intent for UpdateCheckBoxPreference, or an empty intent when the context is null.
     */
    public static Intent getNotificationIntent(Context context) { return createUpdateCheckIntent(context); }

    /**
     * Same result as createDownloadIntent.
     */
    public static Intent createApplicationIntent(Context context, String packageName, String categoryName) { return createDownloadIntent(context, packageName, categoryName); }

    /**
     * Same result as createDownloadIntent.
     */
    public static Intent createStoreIntent(Context context, String packageName, String categoryName) { return createDownloadIntent(context, packageName, categoryName); }

    /**
     * Same result as createDownloadIntent.
     */
    public static Intent getLinkIntent(Context context, String packageName, String categoryName) { return createDownloadIntent(context, packageName, categoryName); }

    /**
     * Uri.parse does not check the text, so an invalid url only fails when the intent is started.
     */
    public static Intent createViewIntent(String url) { return new Intent(Intent.ACTION_VIEW, Uri.parse(url)); }

    /**
     * Same result as judgeChangeType.
     */
    public static int judgeLeaveType(String oldValue, String newValue, boolean isPrimary, boolean isSuppressed) { return judgeChangeType(oldValue, newValue, isPrimary, isSuppressed); }

    /**
     * Same result as judgeChangeType.
     */
    public static int getDataClearType(String oldValue, String newValue, boolean isPrimary, boolean isSuppressed) { return judgeChangeType(oldValue, newValue, isPrimary, isSuppressed); }

    /**
     * Same result as needsUpdate.
     */
    public static boolean shouldClearData(String newer, String older, boolean check, boolean invoked) { return needsUpdate(newer, older, check, invoked); }

    /**
     * Same result as needsUpdate.
     */
    public static boolean shouldReloadList(String newer, String older, boolean check, boolean invoked) { return needsUpdate(newer, older, check, invoked); }

    /**
     * Same result as needsUpdate.
     */
    public static boolean isResetRequired(String newer, String older, boolean check, boolean invoked) { return needsUpdate(newer, older, check, invoked); }

    /**
     * Each call returns a new SecureRandom.
     */
    public static Random getRandom() { return createSecureRandom(); }

    /**
     * Same behavior as setCrashHandler.
     */
    public static void setUncaughtExceptionAction(Runnable fallback) { setCrashHandler(fallback); }

    /**
     * Same behavior as setCrashHandler.
     */
    public static void setUncaughtExceptionTask(Runnable fallback) { setCrashHandler(fallback); }

    /** Runs the task on a new thread. */
    public static void runInBackground(Runnable task) { new Thread(task).start(); }

    /**
     * Same result as computeNextRefreshTime.
     */
    public static long adjustAlarmTime(int type, long time) { return computeNextRefreshTime(type, time); }

    /**
     * Same behavior as scheduleExactAlarm.
     */
    public static void setExactAlarm(AlarmManager manager, int type, long time, PendingIntent operation) { scheduleExactAlarm(manager, type, time, operation); }

    /**
     * This call also schedules an exact alarm that may fire while the device is idle.
     */
    public static void setAlarm(AlarmManager manager, int type, long time, PendingIntent operation) { scheduleExactAlarm(manager, type, time, operation); }

    /** The identifiers below carry one leading character more than the stored ones: it is dropped. */
    public static String toAplId(String id) { return id == null ? null : dropFirstChar(id); }

    /**
     * Same result as toAplId.
     */
    public static String toCId(String id) { return toAplId(id); }

    /**
     * Same result as toAplId.
     */
    public static String toOriginalAppId(String id) { return toAplId(id); }

    /**
     * Same result as toAplId.
     */
    public static String toPackageKey(String id) { return toAplId(id); }

    /**
     * Same result as toAplId.
     */
    public static String trimAppId(String id) { return toAplId(id); }

    /**
     * Same result as toAplId.
     */
    public static String formatAplid(String id) { return toAplId(id); }

    /**
     * Same result as toAplId.
     */
    public static String convertAplId(String id) { return toAplId(id); }

    /**
     * Same result as toAplId.
     */
    public static String convertAplid(String id) { return toAplId(id); }

    /**
     * Same result as toAplId.
     */
    public static String normalizeAplId(String id) { return toAplId(id); }

    /**
     * Same result as toAplId.
     */
    public static String getAppCode(String id) { return toAplId(id); }

    /**
     * Same result as toAplId.
     */
    public static String trimLeadingCharacter(String id) { return toAplId(id); }

    /**
     * QuereComparator applies this to keys of one specific length before it compares them.
     */
    public static String normalizeQueryKey(String key) { return toAplId(key); }

    /**
     * Same result as toAplId: null gives null, and otherwise the first character is dropped.
     */
    public static String normalizeUrl(String url) { return toAplId(url); }
}
