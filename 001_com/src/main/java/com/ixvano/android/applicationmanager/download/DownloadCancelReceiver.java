package com.ixvano.android.applicationmanager.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.Calendar;
import java.util.Map;

/**
 * Broadcast Receiver for the alarm scheduled by {@link #scheduleCancel(Context, String)}.
 * When {@link CommonUtil#isCellularNetworkConnected(Context)} reports no connection, the stored
 * downloads that are in state 5 are handed to the registered {@link DownloadManager}.
 */
public class DownloadCancelReceiver extends BroadcastReceiver {
    private static DownloadManager downloadManager;
    private static AlarmManager alarmManager;
    private static PendingIntent pendingIntent;


    /**
     * Stores the instance of {@link DownloadManager} and schedules the alarm.
     * @param context Context to schedule alarm on
     * @param newDownloadManager Instance of {@link DownloadManager} that handles the downloads
     *                           when the alarm is received
     */
    public static void register(Context context, DownloadManager newDownloadManager) {
        LogUtil.enterMethod();
        if (newDownloadManager == null) {
            LogUtil.logTrace(OemLiteralStrings.StringDecoder.decode(144, ""));
            return;
        }
        downloadManager = newDownloadManager;
        scheduleCancel(context, null);
        LogUtil.exitMethod();
    }

    /**
     * Schedules a cancellation for later, unless one is already scheduled.
     * @param context   {@link Context} of the application
     * @param enqueueId Download to cancel. Uses the stored enqueueId if this argument is null or empty
     */
    public static void scheduleCancel(Context context, String enqueueId) {
        LogUtil.enterMethod();
        if (alarmManager != null || pendingIntent != null) {
            LogUtil.logInfo(OemLiteralStrings.StringDecoder.decode(4, ""));
            LogUtil.exitMethod();
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                OemLiteralStrings.StringDecoder.decode(92, ""),
                Context.MODE_PRIVATE
        );
        String currentId = enqueueId;
        if (currentId == null || currentId.isEmpty()) {
            currentId = sharedPreferences.getString(OemLiteralStrings.StringDecoder.decode(-35, "")
                            , null);
            if (currentId == null) {
                LogUtil.logTrace(OemLiteralStrings.StringDecoder.decode(2255, ""));
                return;
            }
        }
        LogUtil.logInfo(OemLiteralStrings.StringDecoder.decode(143, "")
                + currentId);
        long scheduledMillis = sharedPreferences.getLong(OemLiteralStrings.StringDecoder.decode(255, "")
                , 0);
        if (scheduledMillis == 0) {
            long endOfWeek = computeExpiryTime();
            scheduledMillis = CommonUtil.computeNextRefreshTime(0, endOfWeek);
        }
        LogUtil.logDebugTimed(OemLiteralStrings.StringDecoder.decode(667, ""), scheduledMillis);

        alarmManager = (AlarmManager) context.getSystemService(OemLiteralStrings.StringDecoder.decode(5, ""));
        Intent notifyIntent = new Intent(context, DownloadCancelReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                notifyIntent,
                PendingIntent.FLAG_IMMUTABLE);
        CommonUtil.scheduleExactAlarm(alarmManager, 0, scheduledMillis, pendingIntent);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(
                OemLiteralStrings.StringDecoder.decode(6, ""),
                scheduledMillis);
        editor.putString(OemLiteralStrings.StringDecoder.decode(139, "")
                , currentId);
        editor.apply();
        LogUtil.exitMethod();
    }

    /**
     * Cancels the scheduled alarm, if any, and frees the stored references.
     */
    public static void cancelAlarm() {
        LogUtil.enterMethod();
        if (downloadManager != null)
            downloadManager = null;
        if (alarmManager != null
                && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
        LogUtil.exitMethod();
    }

    /**
     * Computes the time one week from now.
     * @return Time in milliseconds one week from now
     */
    private static long computeExpiryTime() {
        LogUtil.enterMethod();
        Calendar newTime = Calendar.getInstance();
        newTime.add(Calendar.DAY_OF_MONTH, 7);
        LogUtil.exitMethod();
        return newTime.getTimeInMillis();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.enterMethod();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                OemLiteralStrings.StringDecoder.decode(6, ""),
                Context.MODE_PRIVATE
        );
        alarmManager = null;
        pendingIntent = null;
        if (downloadManager != null) {
            if (!CommonUtil.isCellularNetworkConnected(context)) {
                String enqueueId = sharedPreferences.getString(OemLiteralStrings.StringDecoder.decode(-25, "")
                                , null);
                if (enqueueId != null) {
                    Map<String, DownloadItem> downloadStatusMap =
                            downloadManager.getDownloadQueue();
                    for (String key: enqueueId.split("")) {
                        LogUtil.logInfo(OemLiteralStrings.StringDecoder.decode(-19, "")
                                + key
                        );
                        DownloadItem downloadStatus = downloadStatusMap.get(key);
                        // Only items in state 5 are handed to the manager
                        if (downloadStatus != null
                                && downloadStatus.state == 5) {
                            downloadManager.handleItemAction(key);
                        }
                    }
                } else {
                    LogUtil.logMessage(OemLiteralStrings.StringDecoder.decode(110, ""));
                }
            }

        } else {
            LogUtil.logVerbose(OemLiteralStrings.StringDecoder.decode(37, "")
            );
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(
                OemLiteralStrings.StringDecoder.decode(236, "")
        );
        editor.remove(OemLiteralStrings.StringDecoder.decode(3, "")
        );
        editor.apply();
        LogUtil.exitMethod();
    }
}
