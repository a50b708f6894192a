package com.ixvano.android.applicationmanager.util;

import codec.StringDecoder;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.service.notification.StatusBarNotification;

public abstract class CommonUtil {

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
            LogUtil.warn(StringDecoder.decode(4, ""));
            return isWifiConnected;
        }

        ConnectivityManager connectivityMgr =
                (ConnectivityManager) context.getSystemService(StringDecoder.decode(45, ""));

        // プロセスにバインドされたネットワークがあればそれを、なければActiveNetworkを確認
        final Network activeNetwork = connectivityMgr.getBoundNetworkForProcess();
        if (activeNetwork != null) {
            LogUtil.debug(StringDecoder.decode(6, ""));
            NetworkCapabilities networkCapabilities = connectivityMgr.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) {
                LogUtil.info(StringDecoder.decode(4, ""));
                isWifiConnected = false;
            } else if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil.info(StringDecoder.decode(48, ""));
                isWifiConnected = false;
            } else {
                LogUtil.info(StringDecoder.decode(235, ""));
                isWifiConnected = true;
            }
        } else {
            LogUtil.debug(StringDecoder.decode(-80, ""));
            final Network activeNetwork1 = connectivityMgr.getActiveNetwork();
            if (activeNetwork1 == null) {
                LogUtil.info(StringDecoder.decode(-73, ""));
                isWifiConnected = false;
            } else {
                NetworkCapabilities networkCapabilities = connectivityMgr.getNetworkCapabilities(activeNetwork1);
                if (networkCapabilities == null) {
                    LogUtil.info(StringDecoder.decode(731, ""));
                    isWifiConnected = false;
                } else if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LogUtil.info(StringDecoder.decode(4, ""));
                    isWifiConnected = false;
                } else {
                    LogUtil.info(StringDecoder.decode(2205, ""));
                    isWifiConnected = true;
                }
            }
        }

        if (!isWifiConnected) {
            LogUtil.info(StringDecoder.decode(301, ""));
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
        LogUtil.start();

        // contextNull検証
        if (context == null) {
            LogUtil.error(StringDecoder.decode(111, ""));
            return;
        }

        // NotificationManager取得
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(StringDecoder.decode(5, ""));

        // notificationManagerNull検証
        if (notificationManager == null) {
            LogUtil.error(StringDecoder.decode(1539, ""));

            return;
        }

        // 通知キャンセル
        notificationManager.cancel(notifyId);

        // 各グループに、そのグループの親通知以外の通知が残っているか
        boolean isGroup20000Active = false;
        boolean isGroup1001Active = false;
        boolean isGroup1002Active = false;

        for (final StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
            LogUtil.debug(StringDecoder.decode(135, "") + sbn);

            Notification notification = sbn.getNotification();
            String statusBarNotificationTag = notification.getGroup();
            int notificationId = sbn.getId();

            if (notificationId != notifyId) {
                if (StringDecoder.decode(5, "").equals(statusBarNotificationTag)
                        && notificationId != 20000) {
                    isGroup20000Active = true;
                } else if (StringDecoder.decode(-28, "")
                        .equals(statusBarNotificationTag)
                        && notificationId != 1001) {
                    isGroup1001Active = true;
                } else if (StringDecoder.decode(4, "")
                        .equals(statusBarNotificationTag)
                        && notificationId != 1002) {
                    isGroup1002Active = true;
                }
            }

            if (isGroup20000Active && isGroup1001Active && isGroup1002Active) {
                break;
            }
        }

        StringBuilder strNtfValueCheck = new StringBuilder();
        strNtfValueCheck.append(StringDecoder.decode(4, "")).append(isGroup20000Active);
        strNtfValueCheck.append(StringDecoder.decode(70, "")).append(isGroup1001Active);
        strNtfValueCheck.append(StringDecoder.decode(5, "")).append(isGroup1002Active);
        LogUtil.debug(strNtfValueCheck.toString());

        // 残りの通知がないグループの親通知をキャンセル
        if (!isGroup20000Active) {
            LogUtil.debug(StringDecoder.decode(4, ""));
            notificationManager.cancel(20000);
        }
        if (!isGroup1001Active) {
            LogUtil.debug(StringDecoder.decode(2745, ""));
            notificationManager.cancel(1001);
        }
        if (!isGroup1002Active) {
            LogUtil.debug(StringDecoder.decode(1815, ""));
            notificationManager.cancel(1002);
        }
        LogUtil.end();

    }

}
