/*
 * Runs queued update-check requests one at a time: run polls UpdateManager under its lock, chooses
 * which packages to ask about, sends them through UpdateConnection, and then writes the results to
 * UpdateDatabase, starts forced downloads, shows or skips update notifications and reports back to
 * the manager. Failures go through handleConnectionError, which turns each error into a
 * notification message and an error code stored on the exception. handleOutOfArea handles a lost
 * network and schedules up to three periodic retries. The loop ends when the queue is empty or a
 * periodic retry has been scheduled, and shutdown is then called on the manager.
 */
package com.ixvano.android.applicationmanager.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService.AuthServiceTriggerType;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.DcmApplicationInfo;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.auth.AuthenticationException;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.manager.InstallManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.ProvisioningManager;
import com.ixvano.android.applicationmanager.manager.UpdateManager;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.notification.NotificationBuilder;
import com.ixvano.android.applicationmanager.server.UpdateConnection;
import com.ixvano.android.applicationmanager.setting.DcmApplicationManagerSettings;
import com.ixvano.android.applicationmanager.setting.LaunchSettingsActivity;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.idmanager.IDimServiceAppCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import jp.co.ixvano.authmodule.AuthManager;

/**
 * アップデートスレッドクラス.
 *
 */
public class UpdateThread implements Runnable {

    /** 初回アップデート後の次回実行までの最大待ち時間(秒). */
    private static final int MAX_STARTUP_DELAY_SECONDS = 12 * 60 * 60;

    /**
     * アップデート処理状態：待機中状態.
     */
    public static final int STATE_ACTIVE              = 1;

    /**
     * アップデート処理状態：リトライ状態.
     */
    public static final int STATE_RETRY              = 2;

    /**
     * Has the value 1, the same number handleOutOfArea returns to mean "go on with the next item";
     * run compares that return against the literal 1.
     */
    static final int STATE_ACTIVE_FLAG      = 1;

    /**
     * アップデート処理状態：初期値.
     */
    public static final int STATUS_IDLE       = 0;

    /**
     * リクエストコード.
     */
    static final int REQUEST_CODE_APP_INFO     = 10001;

    /**
     * 通知からの遷移を示すためのリクエストコード.
     */
    public static final int REQUEST_CODE_NOTIFICATION = 10002;

    /**
     * アップデート再要求を示すためのリクエストコード.
     */
    static final int REQUEST_CODE_RETRY_UPDATE = 10003;
    /**
     * isNotification付きのアップデート再要求を示すためのリクエストコード.
     */
    static final int REQUEST_CODE_IS_NOTIFICATION = 10004;
    /**
     * isCidForce付きのアップデート再要求を示すためのリクエストコード.
     */
    static final int REQUEST_CODE_CID_FORCE = 10005;

    /**
     * isCidRegistService付きのアップデート再要求を示すためのリクエストコード.
     */
    static final int REQUEST_CODE_CID_REGIST = 10006;

    /**
     * 不特定の場合の遷移先を知らせるリクエストコード.
     *
     */
    static final int REQUEST_CODE_DEFAULT = REQUEST_CODE_RETRY_UPDATE;

    /** 通知フラグ：なし. */
    static final int NOTIFICATION_FLAG_NONE = 0x00;

    /**
     * Passed unchanged to every UpdateConnection that run creates; the state messages from run and
     * handleOutOfArea go to updateManager.getHandler() instead.
     */
    private Handler handler                               = null;
    /**
     * Supplies the UpdateManager, InstallManager, ProvisioningManager and Context;
     * buildUpdateRequestPendingIntent and getApplicationLabel read it directly instead of taking
     * them as parameters.
     */
    private ManagerCollector managerCollector             = null;

    /**
     * コンストラクタ.
     * @param managerCollector マネージャーコレクタ
     * @param handler ハンドラ
     */
    public UpdateThread(ManagerCollector managerCollector, Handler handler) {
        // Both references are kept as given with no null check; run dereferences managerCollector
        // at once, so a null collector fails on the first call to run.
        this.managerCollector = managerCollector;
        this.handler          = handler;
    }

    /**
     * アップデート再要求用のPendingIntentを生成.
     *
     * @param context コンテキスト
     * @param requestCode リクエストコード
     * @return PendingIntent
     */
    private final PendingIntent buildUpdateRequestPendingIntent(Context context, int requestCode) {
        // The aplid and request id come from whatever pollItem returns when the notification is
        // built, not from a parameter, so the repeat request carries the item the manager yields
        // at that moment.
        UpdateItem item      = managerCollector.getUpdateManager().pollItem();
        String aplid         = item.getAplId();
        String requestId     = item.getRequestId();
        Intent intent = new Intent();
        // The intent names the service component explicitly; the command extra requestUpdate
        // together with aplid and reqid describe the request to repeat when the user taps the
        // notification.
        intent.setClassName("com.ixvano.android.applicationmanager", "com.ixvano.android.applicationmanager.DcmAppManagerService");
        intent.putExtra("command", "requestUpdate");
        intent.putExtra("aplid", aplid);
        intent.putExtra("reqid", requestId);
        // Only these three request codes add a flag extra; REQUEST_CODE_RETRY_UPDATE and any other
        // code send a plain repeat. For example REQUEST_CODE_CID_FORCE adds isCidForce=true.
        if (requestCode == REQUEST_CODE_IS_NOTIFICATION) {
            intent.putExtra("isNotification", true);
        } else if (requestCode == REQUEST_CODE_CID_REGIST) {
            intent.putExtra("isCidRegistService", true);
        } else if (requestCode == REQUEST_CODE_CID_FORCE) {
            intent.putExtra("isCidForce", true);
        }

        // With FLAG_UPDATE_CURRENT, an existing PendingIntent that has the same request code and a
        // matching intent keeps its identity but takes the new extras, so a later notification
        // with this code carries the latest aplid and reqid.
        return PendingIntent.getService(context,
                                        requestCode, // 呼び出し側のIntent識別
                                        intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Intent付き通知.
     */
    private final void notifyWithIntent(Context context, MessageNotifier.Message message, PendingIntent intent) {
        // Every error path that offers a tap action shows its message through here, so the confirm
        // text and ticker app name are the same for all of them.
        MessageNotifier.show(context,
                             message,
                             0,
                             context.getString(R.string.notification_update_confirm),
                             intent,
                             context.getString(R.string.ticker_default_app_name));
    }

    /**
     * Intent無しの通知.
     */
    private final void notifyWithoutIntent(Context context, MessageNotifier.Message message) {
        // Uses the same texts as notifyWithIntent with a null PendingIntent, for errors that have
        // no follow-up action.
        MessageNotifier.show(context,
                             message,
                             0,
                             context.getString(R.string.notification_update_confirm),
                             null,
                             context.getString(R.string.ticker_default_app_name));
    }

    /**
     * 認証サービスへ通知するトリガータイプを決定.
     *
     * @param item アップデート要求
     * @return トリガータイプ
     */
    private final AuthServiceTriggerType determineAuthTriggerType(UpdateItem item) {
        // The checks run in a fixed order and the first match wins: periodic or app-info check,
        // then notification requests, then provisioning. For example, an item that is both
        // periodic and provisioning gets PERIODIC_OR_APP_INFO.
        LogUtil.enter();

        // デフォルトを設定
        AuthServiceTriggerType result = AuthServiceTriggerType.NONE;

        // A null item is accepted and gives NONE.
        if (null == item) {
            LogUtil.debug("item is null.");
        } else {
            // 引数より値を取得
            String requestId = item.getRequestId();
            boolean isPeriodic = false;
            // A request counts as periodic only when its id is exactly RESERVED_UPDATE_CHECK; run
            // and handleOutOfArea use the same test.
            if ((null != requestId) &&
                (requestId.equals("RESERVED_UPDATE_CHECK"))) {
                isPeriodic = true;
            }
            LogUtil.debug("isPeriodic = " + isPeriodic);

            // Provisioning is signalled only by a non-null package array, so an empty array still
            // counts.
            boolean isProvisioning = (null != item.getProvisioningPackages());
            LogUtil.debug("isProvisioning = " + isProvisioning);

            boolean isNotification = item.isNotification();
            LogUtil.debug("isNotification = " + isNotification);

            boolean isAppInfoCheck = item.isAppInfoCheck();
            LogUtil.debug("isAppInfoCheck = " + isAppInfoCheck);

            if (isPeriodic || isAppInfoCheck) {
                // 定期検知またはアプリ情報取得の場合
                result = AuthServiceTriggerType.PERIODIC_OR_APP_INFO;
            } else if (isNotification) {
                // Notification requests are split by whether they also carry provisioning
                // packages.
                if (isProvisioning) {
                    result = AuthServiceTriggerType.NOTIFICATION_PROVISIONING;
                } else {
                    result = AuthServiceTriggerType.NOTIFICATION;
                }
            } else if (isProvisioning) {
                // プロビジョニング要求による場合
                ProvisioningManager pManager = managerCollector.getProvisioningManager();
                // A plain provisioning request maps to PROVISIONING only when isProvisioned is
                // true; otherwise the result stays NONE, and run then skips the provisioning
                // forced download.
                boolean isSendProvisioningData = pManager.isProvisioned();

                if (isSendProvisioningData) {
                    result = AuthServiceTriggerType.PROVISIONING;
                }
            }
            LogUtil.debug("result = " + result);
        }

        LogUtil.exit();
        return result;
    }

    /**
     * プロビジョニング対象となるパッケージの情報を取得
     *
     * @param item アップデート要求
     * @param iManager インストールマネージャー
     * @param notInstalledPackages 未インストールのパッケージを格納するリスト
     * @return プロビジョニング対象となるパッケージの情報
     */
    private final InstalledPackageInfo[] collectProvisioningPackages(UpdateItem item,
                                                                     InstallManager iManager,
                                                                     ArrayList<InstalledPackageInfo> notInstalledPackages) {

        ArrayList<InstalledPackageInfo> result = new ArrayList<InstalledPackageInfo>();
        InstalledPackageInfo[] pinfo = null;

        LogUtil.enter();

        // Called only after run has checked that getProvisioningPackages is non-null. Each name is
        // looked up in InstallManager, and one hit may add several entries.
        for (String target : item.getProvisioningPackages()) {
            pinfo = iManager.getInstalledPackages(target);
            if (pinfo != null) {
                // InstallManagerが対象の情報を持っている場合は、取得した情報を追加
                LogUtil.debug("InstallManager has entry : " + target);
                for (InstalledPackageInfo info : pinfo) {
                    result.add(info);
                }
                continue;
            }
            // InstallManagerが対象の情報を持っていない場合は、自身で情報を作成
            LogUtil.debug(target + " is not installed.");
            InstalledPackageInfo info = new InstalledPackageInfo();
            info.packageName = target;
            // A missing package gets a synthetic entry with status 1. The same object goes into
            // both lists, so recordProvisioningResult can later find it by package name and report
            // code 0.
            info.status = 1;
            result.add(info);

            // 未インストールアプリは別のリストにも追加しておく
            notInstalledPackages.add(info);
        }

        InstalledPackageInfo[] array = new InstalledPackageInfo[result.size()];

        LogUtil.exit();

        // The result keeps the request order, with installed entries expanded in place. For
        // targets [a, b], where only b is installed with two entries, it holds a (synthetic), b1,
        // b2.
        return result.toArray(array);
    }

    /**
     * Activity起動用のPendingIntentを生成.
     *
     * @param context コンテキスト
     * @param intent Intent
     * @param requestCode リクエストコード
     * @return PendingIntent
     */
    private final PendingIntent createActivityPendingIntent(Context context, Intent intent, int requestCode) {
        // Callers pass 0, REQUEST_CODE_DEFAULT or REQUEST_CODE_NOTIFICATION as the request code,
        // which keeps their PendingIntents apart under FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(context,
                                         requestCode, // 呼び出し側のIntent識別
                                         intent,
                                         PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 有効なパッケージのみを抽出.
     *
     * @param context コンテキスト
     * @param infos パッケージ情報のリスト
     * @param isProvisioning プロビジョニングかどうか
     * @return 有効なパッケージ情報 (無い場合はnull)
     */
    private final InstalledPackageInfo[] filterEnabledPackages(Context context,
                                                               InstalledPackageInfo[] infos,
                                                               boolean isProvisioning) {
        LogUtil.enter();

        // A null context or null input gives null, the same value as when every package is
        // filtered out. run passes either case straight to checkForUpdate.
        if ((context != null)  && (infos != null)) {
            List<InstalledPackageInfo> list = new ArrayList<InstalledPackageInfo>();
            for (InstalledPackageInfo info : infos) {
                // Provisioning requests use the strict enabled check and all other requests use
                // the normal one; disabled packages are dropped and only logged.
                if (isProvisioning) {
                    // プロビジョニング時
                    if (CommonUtil.isPackageEnabledStrict(context, info.packageName)) {
                        list.add(info);
                    } else {
                        LogUtil.debug("application disable = " + info.packageName);
                    }
                } else {
                    // 通常アップデート時
                    if (CommonUtil.isPackageEnabled(context, info.packageName)) {
                        list.add(info);
                    } else {
                        LogUtil.debug("application disable = " + info.packageName);
                    }
                }
            }

            LogUtil.debug("result size = " + list.size());
            // An empty result becomes null rather than an empty array; for example, three inputs
            // that are all disabled return null.
            if (list.size() == 0) {
                LogUtil.exit();
                return null;
            } else {
                LogUtil.exit();
                InstalledPackageInfo[] resultArray = new InstalledPackageInfo[list.size()];
                return list.toArray(resultArray);
            }
        } else {
            LogUtil.warn("input parameter invalid");
            LogUtil.exit();
            return null;
        }
    }

    /**
     * 接続エラー時の処理
     *
     * @param context Context
     * @param connection UpdateConnection
     * @param e アップデートエラー例外
     * @param notify 通知する(True)/しない(False)
     * @param isPeriodic 定期検知かどうか
     */
    private final void handleConnectionError(Context context,
                                             UpdateConnection connection,
                                             UpdateConnectException e,
                                             boolean notify,
                                             boolean isPeriodic) {
        // Chooses a message and an error code for one failed request and stores both on the
        // exception. It shows a notification only when notify is still true after the per-code
        // overrides below. run passes false, so from there only the branches that force notify to
        // true show anything.
        LogUtil.enter();
        // context, connection and the exception must all be non-null; otherwise only a warning is
        // logged and the exception keeps the message and code it already had.
        if ((context != null) && (connection != null) && (e != null)) {
            MessageNotifier.Message notifyMessage = null;
            PendingIntent pendingIntent = null;
            Intent intent = null;

            int httpErrorCode = connection.getStatusCode();
            // xResultを取得. 無い場合は1000とする.
            int xResult = 0;
            // A missing X-Result is stored as 1000, so a real 1000 and an absent header look the
            // same from here on.
            if (connection.getXResult() != null) {
                xResult = connection.getXResult().intValue();
            } else {
                xResult = 1000;
            }

            String detailXresult = null;
            // For example, status 500 with X-Result 4001 gives (H-500-4001), and status 500 with
            // no X-Result gives (H-500). Only some error kinds store this string through
            // setErrorDetail.
            if (xResult != 1000) {
                // xResultがあれば設定
                detailXresult = "(H-" + httpErrorCode + "-" + xResult + ")";
            } else {
                detailXresult = "(H-" + httpErrorCode + ")";
            }

            int updateErrorCode = 0; // エラーコード格納用

            // AUTHENTICATION, RESPONSE and HOSTING_SERVER_FORBIDDEN work out their own message and
            // code. BUSY, the two timeouts, SETTING_ERROR and the default branch reuse the message
            // already on the exception.
            switch (e.getError()) {
            case AUTHENTICATION:
                LogUtil.debug("Authentication error.");
                // For AUTHENTICATION the cause must be an AuthenticationException; its error code,
                // not the HTTP status, selects the case below.
                AuthenticationException aExp = (AuthenticationException)e.getCause();
                switch (aExp.getErrorCode()) {
                case 300:
                    LogUtil.debug("AUTH_ERROR_SERVICE_STOP");
                    notifyMessage = MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_SERVICE_STOP_UPDATECHECK;
                    updateErrorCode = 11;
                    break;
                case 301:
                    LogUtil.debug("AUTH_ERROR_SERVER_CROWDING");
                    notifyMessage = MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_BUSY_UPDATECHECK;
                    updateErrorCode = 12;
                    break;
                case 401:
                    LogUtil.debug("AUTH_ERROR_MSN_AUTHENTICATION");
                    notifyMessage = MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_MSN_UPDATECHECK;
                    updateErrorCode = 13;
                    break;
                case 402:
                    LogUtil.debug("AUTH_ERROR_SERVICE_NOT_SUBSCRIVED");
                    notifyMessage = MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_NOT_SERVICE_UPDATECHECK;
                    updateErrorCode = 14;
                    break;
                case 403:
                    LogUtil.debug("AUTH_ERROR_MOBILE_AUTHENTICATION");
                    notifyMessage = MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_MOBILE_UPDATECHECK;
                    updateErrorCode = 15;
                    break;
                case 404:
                    // 404 and 405 share one outcome: the urgent-update message, code 22 and an
                    // ACTION_VIEW intent to the configured update URL. notify is forced to true,
                    // so this shows even when the caller passed false.
                    LogUtil.debug("AUTH_ERROR_AUTHENTICATION_VERSION_ABNORMAL");
                    // fall through
                case 405:
                    LogUtil.debug("AUTH_ERROR_SOFTWARE_VERSION_ABNORMAL");
                    notifyMessage = MessageNotifier.Message.APLMANAGER_URGENT_UPDATE_NOTIFICATION_UPDATECHECK;
                    updateErrorCode = 22;

                    Uri uri = Uri.parse(CommonConfiguration.getUpdateUrl());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    notify = true;
                    break;
                case 406:
                    LogUtil.debug("AUTH_ERROR_MULTI_DEVICE_ACCESS");
                    notifyMessage = MessageNotifier.Message.UPDATE_AUTHENTICATION_MULTI_DEVICE_ACCESS_UPDATECHECK;
                    updateErrorCode = 29;
                    break;
                case 407:
                    LogUtil.debug("AUTH_ERROR_ILLEGAL_UA");
                    notifyMessage = MessageNotifier.Message.UPDATE_SERVER_ERROR_400_UPDATECHECK;
                    updateErrorCode = 30;
                    break;
                case 500:
                    LogUtil.debug("AUTH_ERROR_TELEGRAM_ERROR");
                    notifyMessage = MessageNotifier.Message.UPDATE_AUTHENTICATION_SERVER_TELEGRAM_UPDATECHECK;
                    updateErrorCode = 16;
                    break;
                case 1202:
                    // A connection failure splits on Wi-Fi. On Wi-Fi it gets the Wi-Fi auth
                    // message and code 1001; otherwise it gets the generic server error and code
                    // 5, the same as an unknown code.
                    LogUtil.debug("AUTH_ERROR_CONNECT_FAILED");
                    if (CommonUtil.isWifiConnected(context)) {
                        notifyMessage = MessageNotifier.Message.UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_UPDATECHECK;
                        updateErrorCode = 1001;
                        break;
                    }
                    notifyMessage = MessageNotifier.Message.UPDATE_SERVER_ERROR_UPDATECHECK;
                    updateErrorCode = 5;
                    break;
                case 1208:
                case 3006:
                    LogUtil.debug("AUTH_ERROR_MOBILE_NETWORK_DISABLED");
                    notifyMessage = MessageNotifier.Message.AUTH_ERROR_MOBILE_NETWORK_DISABLED_UPDATECHECK;
                    updateErrorCode = 40;
                    break;
                case 2001:
                    LogUtil.debug("AUTH_ERROR_DAA_NONE");
                    // fall through
                case 2002:
                    LogUtil.debug("AUTH_ERROR_DAA_WIFI_PASSWORD_NONE");
                    notifyMessage = MessageNotifier.Message.APLMANAGER_WIFI_OPTION_PASSWARD_NOT_SET;
                    updateErrorCode = 24;
                    break;
                case 3002:
                    LogUtil.debug("AUTH_ERROR_CHECK_FLOW_FAIL");
                    notifyMessage = MessageNotifier.Message.AUTH_FLOW_CHECK_ERROR_UPDATECHECK;
                    updateErrorCode = 38;
                    break;
                case 3003:
                case 3005:
                    LogUtil.debug("AUTH_ERROR_CANCEL");
                    notifyMessage = MessageNotifier.Message.AUTH_FLOW_WIFI_USE_CANCEL_UPDATECHECK;
                    updateErrorCode = 36;
                    break;
                case 3004:
                    LogUtil.debug("AUTH_ERROR_WIFI_USE_SETTING_ERR");
                    notifyMessage = MessageNotifier.Message.AUTH_FLOW_WIFI_USE_SETTING_ERROR;
                    updateErrorCode = 37;
                    break;
                case 3007:
                    LogUtil.debug("AUTH_ERROR_TIMEOUT");
                    notifyMessage = MessageNotifier.Message.UPDATE_TIMEOUT_UPDATECKECK;
                    updateErrorCode = 0;
                    break;
                case 3008:
                    LogUtil.debug("AUTH_FLOW_ERROR_RETRY_FAIL_BACKGROUND");
                    notifyMessage = MessageNotifier.Message.AUTH_FLOW_ERROR_RETRY_FAIL_BACKGROUND;
                    updateErrorCode = 39;
                    break;
                case 3010:
                    LogUtil.debug("AUTH_FLOW_WIFI_OPTION_PASSWORD_WIZARD_TIMEOUT");
                    notifyMessage = MessageNotifier.Message.AUTH_FLOW_WIFI_OPTION_PASSWORD_WIZARD_TIMEOUT;
                    updateErrorCode = 42;
                    break;
                case 3011:
                    LogUtil.debug("AUTH_ERROR_WIFI_USE_SETTING_ERR_WIZARD_EXIST");
                    notifyMessage = MessageNotifier.Message.AUTH_FLOW_WIFI_USE_SETTING_ERROR_WIZARD_EXIST;
                    updateErrorCode = 43;
                    break;
                case 3013:
                    LogUtil.debug("AUTH_ERROR_CANCEL");
                    notifyMessage = MessageNotifier.Message.AUTH_FLOW_WIFI_RECONNECT_CANCEL_UPDATECHECK;
                    updateErrorCode = 51;
                    break;
                case 3014:
                    LogUtil.debug("AUTH_ERROR_CANCEL");
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND;
                    updateErrorCode = 52;
                    break;
                case 4001:
                    LogUtil.debug("AUTH_ERROR_DATA_ROAMING_SETTING_OFF");
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_ROAMING_SETTING_OFF;
                    updateErrorCode = 44;
                    break;
                case 4002:
                    LogUtil.debug("AUTH_ERROR_DATA_SETTING_OFF");
                    notifyMessage = MessageNotifier.Message.UPDATE_FAILED_MOBILENETWOEKOFF_UPDATECHECK;
                    updateErrorCode = 27;
                    // Mobile data off gets an intent to LaunchSettingsActivity, so the
                    // notification opens settings; it shows only if notify was already true.
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClass(context, LaunchSettingsActivity.class);
                    break;
                case 4003:
                    LogUtil.debug("AUTH_ERROR_AIRPLANE_MODE_ON");
                    notifyMessage = MessageNotifier.Message.UPDATE_FAILED_AIRPLANEMODE_UPDATECHECK;
                    updateErrorCode = 26;
                    break;
                case 5002:
                    LogUtil.debug("CID_WIFI_DISCONNECT_CONFIRM_DIALOG_CANCEL");
                    notifyMessage = MessageNotifier.Message.CID_WIFI_DISCONNECT_CONFIRM_DIALOG_CANCEL;
                    updateErrorCode = 5002;
                    // 5002, 5003, 5116, 5213, 5119 and 5215 all force notify off, so they never
                    // show a notification from here. Their message and code are still stored on
                    // the exception.
                    notify = false;
                    break;
                case 5003:
                    notifyMessage = MessageNotifier.Message.CID_PROTOCOL_VERSIONUP;
                    updateErrorCode = 5003;
                    notify = false;
                    break;
                case 5111:
                    LogUtil.debug("CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE");
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE;
                    updateErrorCode = 5111;
                    // 5111 is forced to show only for periodic checks; for other requests the
                    // caller's notify value stands.
                    if (isPeriodic) {
                        notify = true;
                    }
                    break;
                case 5112:
                    LogUtil.debug("CID_ERROR_GET_TOKEN_RES_INVALID_ID");
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_CID_ERROR_GET_TOKEN_RES_INVALID_ID;
                    updateErrorCode = 5112;
                    break;
                case 5113:
                case 5152:
                    LogUtil.debug("CID_ERROR_GET_TOKEN_RES_NO_AVAILABLE_ID");
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE;
                    // Same periodic-only override as 5111. Code 48 matches the token-ID-change
                    // case in the FORBIDDEN branch.
                    if (isPeriodic) {
                        notify = true;
                    }
                    updateErrorCode = 48;
                    break;
                case 5114:
                case 5115:
                    LogUtil.debug("CID_ERROR_GET_TOKEN_RES_USER_XXXX");
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_5110;
                    updateErrorCode = 46;
                    break;
                case 5116:
                case 5213:
                    LogUtil.debug("CID_ERROR_GET_TOKEN_RES_SERVER_ERROR");
                    notifyMessage = MessageNotifier.Message.CID_ERROR_GET_TOKEN_RES_SERVER_ERROR;
                    // 5116 and 5213 both record code 5213.
                    updateErrorCode = 5213;
                    notify = false;
                    break;
                case 5117:
                    LogUtil.debug("CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE");
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_5110;
                    updateErrorCode = 5117;
                    break;
                case 5118:
                case 5121:
                case 5214:
                case 5221:
                    LogUtil.debug("CID NETWORK ERROR");
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_CID_ERROR_COMMON;
                    updateErrorCode = 49;
                    break;
                case 5119:
                case 5215:
                    LogUtil.debug("CID_ERROR_GET_TOKEN_RES_INTERNAL_ERROR");
                    notifyMessage = MessageNotifier.Message.CID_ERROR_GET_TOKEN_RES_INTERNAL_ERROR;
                    updateErrorCode = 5119;
                    notify = false;
                    break;
                case 5151:
                    LogUtil.debug("CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE");
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_5110;
                    updateErrorCode = 5151;
                    break;
                case 5211:
                case 5212:
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_CID_SERVICE_REGISTERROR_COMMON;
                    updateErrorCode = 50;
                    break;
                // Any other auth error code falls back to the generic server error and code 5.
                default:
                    LogUtil.warn("Unknown error.");
                    notifyMessage = MessageNotifier.Message.UPDATE_SERVER_ERROR_UPDATECHECK;
                    updateErrorCode = 5;
                    break;
                }
                // The message and code are set before any notification, so the caller finds them
                // on the exception even when nothing is shown.
                e.setNotifyMessage(notifyMessage);
                e.setErrorCode(updateErrorCode);
                // When a code sets no activity intent, the PendingIntent is chosen by code: repeat
                // the request, repeat it flagged as a notification, open the ID top screen, or no
                // action.
                if (intent == null) {
                    LogUtil.debug("intent for this error is none.");
                    if (notify) {
                        switch (aExp.getErrorCode()) {
                        case 301:
                        case 3013:
                        case 3014:
                        case 5112:
                            // 301, 3013, 3014 and 5112 offer a plain repeat of the request.
                            pendingIntent = buildUpdateRequestPendingIntent(context, REQUEST_CODE_RETRY_UPDATE);
                            notifyWithIntent(context, notifyMessage, pendingIntent);
                            break;
                        case 3002:
                        case 3010:
                        case 3011:
                            // 3002, 3010 and 3011 repeat the request with isNotification set.
                            pendingIntent = buildUpdateRequestPendingIntent(context, REQUEST_CODE_IS_NOTIFICATION);
                            notifyWithIntent(context, notifyMessage, pendingIntent);
                            break;
                        case 5113:
                        case 5151:
                        case 5152:
                            // ID管理のトップ画面を表示するサービス要求
                            Intent idTopIntent = new Intent();
                            // This service intent carries the command idTopActitivyDisplay and no
                            // aplid or reqid, although it uses the same REQUEST_CODE_RETRY_UPDATE
                            // as the plain repeat.
                            idTopIntent.setClassName("com.ixvano.android.applicationmanager",
                                    "com.ixvano.android.applicationmanager.DcmAppManagerService");
                            idTopIntent.putExtra("command", "idTopActitivyDisplay");
                            pendingIntent = PendingIntent.getService(context, REQUEST_CODE_RETRY_UPDATE, idTopIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            notifyWithIntent(context, notifyMessage, pendingIntent);
                            break;
                        default:
                            notifyWithoutIntent(context, notifyMessage);
                            break;
                        }
                    }
                } else {
                    // The activity intent from 404/405 or 4002 is wrapped with request code 0.
                    LogUtil.debug("set intent for this error.");
                    if (notify) {
                        // PendingIntent付きの通知を行う.
                        pendingIntent = createActivityPendingIntent(context, intent, 0);
                        notifyWithIntent(context, notifyMessage, pendingIntent);
                    }
                }
                break;
            // RESPONSE starts from the generic server error and code 5 and narrows it only in the
            // cases below; every other status keeps these defaults.
            case RESPONSE:
                notifyMessage = MessageNotifier.Message.UPDATE_SERVER_ERROR_UPDATECHECK;
                updateErrorCode = 5;
                LogUtil.debug("statusCode = " + httpErrorCode + "   xReslut = " + xResult);
                // In the 2xx range only status 200 is examined; for example, 204 keeps code 5.
                if ((httpErrorCode >= 200) && (httpErrorCode < 300)) {
                    if (httpErrorCode == 200) {
                        // Status 200 with X-Result 0 is not an error. The method returns without
                        // setting a message, code or detail and without notifying.
                        if (xResult == 0) {
                            LogUtil.debug("not error.");
                            return;
                        }
                        // 2001, 3001 to 3004 and 3999 are only logged and keep code 5; only 1102
                        // and 1103 change the code, to 30.
                        if (xResult == 2001) {
                            LogUtil.debug("Illegal sequence.");
                        } else if ((xResult == 3999) || ((xResult >= 3001) && (xResult <= 3004))) {
                            LogUtil.debug("Bad User agent. xResult = " + xResult);
                        } else if ((xResult == 1102) || (xResult == 1103)) {
                            LogUtil.debug("Illegal palameter");
                            notifyMessage = MessageNotifier.Message.UPDATE_SERVER_ERROR_400_UPDATECHECK;
                            updateErrorCode = 30;
                        }
                    }
                } else if ((httpErrorCode >= 300) && (httpErrorCode < 400)) {
                    // A 3xx status changes the message but keeps code 5.
                    notifyMessage = MessageNotifier.Message.UPDATE_HOSTING_SERVER_INNER_NETWORK;
                } else if ((httpErrorCode >= 400) && (httpErrorCode < 500)) {
                    switch (httpErrorCode) {
                    case 400:
                        // A missing X-Result is read as 1000, so a 400 with no X-Result falls in
                        // the 1000 to 1003 range and gets code 30, as do 1199 and 1012. 1004 or
                        // 1011 keep code 5.
                        if ((xResult == 1199) || (xResult == 1999)
                                || ((xResult >= 1000) && (xResult <= 1003))
                                || ((xResult >= 1005) && (xResult <= 1010))
                                || (xResult == 1012) || (xResult == 1013)) {
                            LogUtil.debug("other illegal request.");
                            notifyMessage = MessageNotifier.Message.UPDATE_SERVER_ERROR_400_UPDATECHECK;
                            updateErrorCode = 30;
                        }
                        break;
                    case 404:
                    case 405:
                    case 411:
                    case 413:
                    case 414:
                        LogUtil.debug("other illegal request.");
                        notifyMessage = MessageNotifier.Message.UPDATE_SERVER_ERROR_400_UPDATECHECK;
                        updateErrorCode = 30;
                        break;
                    // 408 here and 504 below both mean a response timeout and get code 28.
                    case 408:
                        LogUtil.debug("statusCode 408, Response Time Out.");
                        notifyMessage = MessageNotifier.Message.UPDATE_RESPONSE_TIMEOUT_UPDATECHECK;
                        updateErrorCode = 28;
                        break;
                    default:
                        break;
                    }
                } else if ((httpErrorCode >= 500) && (httpErrorCode < 600)) {
                    if (httpErrorCode == 500) {
                        // A 500 with X-Result 4001 is only logged and keeps code 5; a 500 with no
                        // X-Result gets code 3; any other 500 keeps code 5.
                        if (xResult == 4001) {
                            LogUtil.debug("Server hard error.");
                        } else if (xResult == 1000) {
                            LogUtil.debug("statusCode 500, xResult 1000(=null).");
                            notifyMessage = MessageNotifier.Message.UPDATE_RESPONSE_ERROR_UPDATECHECK;
                            updateErrorCode = 3;
                        }
                    } else if (httpErrorCode == 504) {
                        LogUtil.debug("statusCode 504, Response Time Out.");
                        notifyMessage = MessageNotifier.Message.UPDATE_RESPONSE_TIMEOUT_UPDATECHECK;
                        updateErrorCode = 28;
                    } else {
                        LogUtil.debug("Other server error.");
                    }
                } else {
                    LogUtil.warn("Unknown error.");
                }
                e.setNotifyMessage(notifyMessage);
                e.setErrorCode(updateErrorCode);
                // Unlike AUTHENTICATION, RESPONSE always stores the (H-...) detail string.
                e.setErrorDetail(detailXresult);
                if (notify) {
                    notifyWithoutIntent(context, notifyMessage);
                }
                break;
            case BUSY: // サーバビジー
                // Only BUSY stores the detail string; it then falls through to share the timeout
                // handling.
                e.setErrorDetail(detailXresult);
                // fall through
            case CONNECT_TIMEOUT: // 通信接続タイムアウト
            case RECEIVE_TIMEOUT: // データ読み取りタイムアウト
                LogUtil.debug("Timeout or Server Busy error.");
                if (notify) {
                    // The message already set on the exception is used, and the notification
                    // offers to repeat the request.
                    notifyMessage = e.getNotifyMessage();
                    pendingIntent = buildUpdateRequestPendingIntent(context, REQUEST_CODE_RETRY_UPDATE);

                    notifyWithIntent(context, notifyMessage, pendingIntent);
                }
                break;
            case HOSTING_SERVER_FORBIDDEN:
                LogUtil.debug("Server Forbidden error.");
                // X-Token-Result is read the same way as X-Result, with missing becoming 1000. The
                // code starts at 47, which results 1 and 2 keep.
                int xTokenResult = 0;
                if (null != connection.getXTokenResult()) {
                    xTokenResult = connection.getXTokenResult().intValue();
                } else {
                    xTokenResult = 1000;
                }
                LogUtil.debug("xTokenResult=" + xTokenResult);
                updateErrorCode = 47;
                // 99 maps to code 49. A missing result splits on Wi-Fi into code 1001 or 1000, and
                // it is the only FORBIDDEN case that stores the detail string.
                if (xTokenResult == 99) {
                    notifyMessage = MessageNotifier.Message.UPDATECHECK_CID_ERROR_COMMON;
                    updateErrorCode = 49;
                } else if (xTokenResult == 1000) {
                    if (CommonUtil.isWifiConnected(context)) {
                        notifyMessage = MessageNotifier.Message.UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_403_UPDATECHECK;
                        updateErrorCode = 1001;
                    } else {
                        notifyMessage = MessageNotifier.Message.UPDATE_HOSTING_SERVER_AUTH_3G_ERROR_403_UPDATECHECK;
                        updateErrorCode = 1000;
                    }
                    e.setErrorDetail(detailXresult);
                } else {
                    switch (xTokenResult) {
                    case 1:
                        notifyMessage = MessageNotifier.Message.UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_RE_GET;
                        // Results 1 and 3 also ask CommonIDAutentication for the ID status,
                        // passing a null callback.
                        CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                        break;
                    case 2:
                        notifyMessage = MessageNotifier.Message.UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_RE_GET;
                        break;
                    case 3:
                        notifyMessage = MessageNotifier.Message.UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE;
                        CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                        updateErrorCode = 48;
                        break;
                    case 4:
                        notifyMessage = MessageNotifier.Message.UPDATECHECK_5110;
                        updateErrorCode = 46;
                        break;
                    case 5:
                    case 7:
                        notifyMessage = MessageNotifier.Message.UPDATECHECK_CID_ERROR_COMMON;
                        updateErrorCode = 49;
                        break;
                    case 6:
                        // Result 6 also calls setInitialProvisioningSuccess with 1 before using
                        // the common CID error.
                        ProvisioningManager.setInitialProvisioningSuccess(1, context);
                        notifyMessage = MessageNotifier.Message.UPDATECHECK_CID_ERROR_COMMON;
                        updateErrorCode = 49;
                        break;
                    // Unlisted results use the common CID message with code 5, whereas 5, 6 and 7
                    // use code 49.
                    default:
                        notifyMessage = MessageNotifier.Message.UPDATECHECK_CID_ERROR_COMMON;
                        updateErrorCode = 5;
                        break;
                    }
                }
                e.setNotifyMessage(notifyMessage);
                e.setErrorCode(updateErrorCode);
                // 通知フラグが立っている場合は通知を行う.
                if (notify) {
                    // Results 1 and 2 offer a repeat flagged isCidForce, 3 opens the ID top
                    // screen, and all others notify without an action.
                    switch (xTokenResult) {
                    case 1:
                    case 2:
                        pendingIntent = buildUpdateRequestPendingIntent(context, REQUEST_CODE_CID_FORCE);
                        notifyWithIntent(context, notifyMessage, pendingIntent);
                        break;
                    case 3:
                        // ID管理のトップ画面を表示するサービス要求
                        Intent idTopIntent = new Intent();
                        idTopIntent.setClassName("com.ixvano.android.applicationmanager",
                                "com.ixvano.android.applicationmanager.DcmAppManagerService");
                        idTopIntent.putExtra("command", "idTopActitivyDisplay");
                        pendingIntent = PendingIntent.getService(context, REQUEST_CODE_RETRY_UPDATE, idTopIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        notifyWithIntent(context, notifyMessage, pendingIntent);
                        break;
                    default:
                        notifyWithoutIntent(context, notifyMessage);
                        break;
                    }
                }
                break;
            case SETTING_ERROR: // 設定エラー
                LogUtil.debug("setting error.");
                // run sets code 27 when mobile data is off. Only that code gets a settings intent,
                // with request code REQUEST_CODE_DEFAULT; other settings errors notify without an
                // action.
                if (e.getErrorCode() == 27) {
                    // モバイルデータ通信OFFの場合は設定画面起動用のIntentを作成
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClass(context, LaunchSettingsActivity.class);
                }
                if (notify) {
                    if (intent != null) {
                        notifyMessage = e.getNotifyMessage();
                        pendingIntent = createActivityPendingIntent(context, intent, REQUEST_CODE_DEFAULT);
                        notifyWithIntent(context, notifyMessage, pendingIntent);
                    } else {
                        notifyWithoutIntent(context, e.getNotifyMessage());
                    }
                }
                break;
            // Any other kind only notifies with the message already stored and records the detail
            // string.
            default: // その他
                LogUtil.debug("Other errors.");
                if (notify) {
                    notifyWithoutIntent(context, e.getNotifyMessage());
                }
                e.setErrorDetail(detailXresult);
                break;
            }
            LogUtil.exit();
        } else {
            LogUtil.warn("Invalid parameter.");
        }
    }

    /**
     * アップデート対象の収集.
     *
     * @param updateManager
     * @param iManager
     * @param database
     * @return アップデート対象のパッケージ一覧
     */
    private final InstalledPackageInfo[] collectUpdateTargets(UpdateManager updateManager,
                                                              InstallManager iManager,
                                                              UpdateDatabase database) {
        LogUtil.enter();

        InstalledPackageInfo[] result;

        InstalledPackageInfo[] pinfos = null;
        // At all-check timing every installed package is checked; the result is null if
        // InstallManager returns null.
        if (updateManager.isAllCheckTiming()) {
            LogUtil.debug("All application update check (1/5).");
            pinfos = iManager.getInstalledPackages(null);
            result = pinfos;

        } else {
            LogUtil.debug("Existing application update check (4/5).");

            // Otherwise the installed list is narrowed by the rows from findNotExisting: an
            // installed package whose name matches one of those rows is left out, and every other
            // package is kept.
            pinfos = iManager.getInstalledPackages(null);
            UpdateDatabase.UpdateDbRow[] dbRows = database.findNotExisting();

            ArrayList<InstalledPackageInfo> temp = new ArrayList<InstalledPackageInfo>();

            // A null installed list returns null before the rows are used; an empty list gives an
            // empty array.
            if (pinfos == null) {
                LogUtil.verbose("Installed list is null.");
                return null;
            }

            // A mutable copy is needed because each matched row is removed, so one row excludes at
            // most one installed entry. For example, rows [x] and installed [x, y, x] give [y, x].
            List<UpdateDatabase.UpdateDbRow> rows = new ArrayList<UpdateDatabase.UpdateDbRow>(Arrays.asList(dbRows));
            for (InstalledPackageInfo info : pinfos) {
                boolean registered = false;

                // DBに登録済みのパッケージは対象から外す
                UpdateDatabase.UpdateDbRow target = null;
                for (UpdateDatabase.UpdateDbRow row : rows) {
                    if (row.packageName.equals(info.packageName)) {
                        LogUtil.debug("not existing package : " + row.packageName);
                        registered = true;
                        target = row;
                        break;
                    }
                }

                if (registered == false) {
                    LogUtil.debug("existing or unsupport or unknown package : " + info.packageName);
                    temp.add(info);
                } else if (target != null) {
                    rows.remove(target);
                }
            }
            InstalledPackageInfo[] array = new InstalledPackageInfo[temp.size()];
            result = temp.toArray(array);
        }

        LogUtil.exit();
        return result;
    }

    /**
     * プロビジョニング用アップデートリクエストの場合の処理
     *
     * @param tempDb
     * @param report
     * @param packageName
     * @param notInstalled
     * @param results
     */
    private final void recordProvisioningResult(UpdateDatabase tempDb,
                                                UpdateVersionUpReport report,
                                                String packageName,
                                                ArrayList<InstalledPackageInfo> notInstalled,
                                                HashMap<String, Integer> results) {
        LogUtil.enter();

        // Reportより目的のアプリケーションの情報を抜き出す
        UpdateApplicationReport target = null;
        // Only the first report entry with the same package name is used; a package missing from
        // the report records nothing in results.
        for (UpdateApplicationReport info : report.getApplications()) {
            if (packageName.equals(info.getPackageName())) {
                target = info;
                LogUtil.debug("target found : " + packageName);
                break;
            }
        }
        if (target == null) {
            LogUtil.trace("Target not found : " + packageName);
            return;
        }

        int tempExistStatus = target.getExistStatus();

        // Values written to results: 0 not installed, 1 no update, 2 arbitrary update, 3 forced
        // update, 4 exist status 0, 5 exist status 2. Any other exist status leaves no entry.
        switch (tempExistStatus) {
            case 1:
                LogUtil.debug("exist : EXIST_MANAGE");

                // 未インストールのアプリかどうか
                boolean isTargetMissing = false;
                for (InstalledPackageInfo info : notInstalled) {
                    if (packageName.equals(info.packageName)) {
                        isTargetMissing = true;
                        LogUtil.debug(packageName + " is not installed.");
                        break;
                    }
                }

                // A package the server manages but that is not installed gets 0 and is not written
                // to the database.
                if (isTargetMissing) {
                    results.put(packageName, Integer.valueOf(0));
                    LogUtil.debug("Provisioning response: " + packageName + " [NOT_INSTALED]");
                } else {
                    // DBに更新結果を保存
                    UpdateDatabase.UpdateDbRow row = tempDb.toRow(target);
                    // The row is tried as an update first and inserted only if that fails, the
                    // reverse of the order run uses for normal results.
                    boolean success = tempDb.updateRowForPeriodic(row, false);
                    if (!success) {
                        LogUtil.info("DB update failed. Then challenge to insert.");
                        tempDb.insertRow(row);
                    }

                    // For example, update status 1 with force status 1 records 3; update status 1
                    // with force status 2 records nothing and logs a warning.
                    switch (target.getUpdateStatus()) {
                        case 0:
                            results.put(packageName, Integer.valueOf(1));
                            LogUtil.debug("Provisioning response: " + packageName
                                            + " [INSTALLED_UPDATE_NONE]");
                            break;
                        case 1:
                            switch (target.getForceStatus()) {
                                case 0:
                                    results.put(packageName, Integer.valueOf(2));
                                    LogUtil.debug("Provisioning response: " + packageName
                                                    + " [INSTALLED_UPDATE_ARBITRARY]");
                                    break;
                                case 1:
                                    results.put(packageName, Integer.valueOf(3));
                                    LogUtil.debug("Provisioning response: " + packageName
                                                    + " [INSTALLED_UPDATE_FORCE]");
                                    break;
                                default:
                                    LogUtil.warn("force ignore.");
                                    break;
                            }
                            break;
                        default:
                            LogUtil.warn("update ignore.");
                            break;
                    }
                }
                break;
            case 0:
                results.put(packageName, Integer.valueOf(4));
                LogUtil.debug("Provisioning response: " + packageName
                                + " [NOT_EXISTING]");
                break;
            case 2:
                results.put(packageName, Integer.valueOf(5));
                LogUtil.debug("Provisioning response: " + packageName
                                + " [NON_TERMINAL_COMPLIANT]");
                break;
            default:
                // 該当しない場合は何もしない
                LogUtil.debug("exist ignore");
                break;
        }

        LogUtil.exit();
    }

    /**
     * アップデート可能 通知表示.
     *
     * @param context コンテキスト
     * @param targetNum アップデート可能なアプリ数
     * @param isArbitrary 任意アップデートかどうか
     * @param updateRows アップデート対象の行
     */
    public final void showUpdateAvailableNotification(Context context,
                                                       int targetNum,
                                                       boolean isArbitrary,
                                                       ArrayList<UpdateDatabase.UpdateDbRow> updateRows) {
        // Posts the update-available summary; UpdateManager.showUpdateNotification calls it.
        LogUtil.enter();

        if (context == null) {
            LogUtil.debug("context is null.");
            return;
        }

        String details = null;
        // Without updateRows the notification shows only the title with targetNum and no detail
        // text.
        if (updateRows != null) {
            // UpdateFile.getUpdateCountInfo supplies the new rows and whether any update is
            // effective; a null result counts as no effective update.
            UpdateFile.UpdateCountInfo countInfo = UpdateFile.getUpdateCountInfo(context, updateRows);
            ArrayList<UpdateDatabase.UpdateDbRow> newUpdates = null;
            if (countInfo != null) {
                newUpdates = countInfo.getNewUpdates();
            }

            // If there is no effective update among the rows, no notification is shown at all.
            if ((countInfo == null) || countInfo.hasEffectiveUpdate() != true) {
                LogUtil.info("effective update not found.");
                LogUtil.exit();
                return;
            }

            if ((newUpdates != null) && (0 < newUpdates.size())) {
                LogUtil.info("exists new update.");
                StringBuilder builder = new StringBuilder();
                // number is how many of the targetNum updates are not new. For example, targetNum
                // 5 with 2 new gives 3 and the general text; targetNum 2 with 2 new gives 0 and
                // the new-only text.
                int number = targetNum - newUpdates.size();
                int resourceId = R.string.notification_update_available;
                if (number == 0) {
                    resourceId = R.string.notification_update_available_new_only;
                }

                String itemSeparator = context
                                        .getString(R.string.notification_update_available_item_separator);
                boolean hasUnknowApp = false;
                for (int i = 0; i < newUpdates.size(); i++) {
                    UpdateDatabase.UpdateDbRow row = newUpdates.get(i);
                    if (row != null) {
                        // Rows whose label cannot be found are not listed by name; they only set
                        // hasUnknowApp.
                        String appName = CommonUtil.getAppLabel(context, row.packageName);

                        String name = null;
                        if (appName == null) {
                            hasUnknowApp = true;
                        } else {
                            name = appName;
                        }

                        if (name != null) {
                            if (0 < builder.length()) {
                                builder.append(itemSeparator);
                            }
                            builder.append(name);
                        }
                    } else {
                        LogUtil.debug("invalid item.index = " + i);
                    }
                }

                // For example, labels A and B plus one unknown app give (A, B, other), using the
                // resource separator and the other text. If every label was unknown the builder
                // stays empty, so neither parentheses nor the other text are added.
                if (builder.length() != 0) {
                    builder.insert(0, "(");
                    if (hasUnknowApp) {
                        builder.append(itemSeparator);
                        builder.append(context.getString(R.string.notification_update_available_item_other));
                    }
                    builder.append(")");
                }
                // The format string receives the new count, the bracketed name list and the
                // non-new count, in that order.
                details = String.format(context.getString(resourceId),
                                        newUpdates.size(),
                                        builder.toString(),
                                        number);
            }
        }

        // Icon, title, time, ticker and auto-cancel are set the same way whether or not there is
        // detail text.
        NotificationBuilder builder = new NotificationBuilder(context);
        builder.setSmallIcon(android.R.drawable.ic_menu_info_details);

        int resId = R.string.notification_title_available;
        // The title always shows targetNum, whatever the detail text says.
        String title = String.format(context.getString(resId), targetNum);

        builder.setTitle(title);
        if (details != null) {
            builder.setText(details);
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(context.getText(R.string.ticker_notification_update_available));
        builder.setAutoCancel(true);

        // 通知メッセージクリック時の遷移先の設定.
        Intent intent = CommonUtil.getNotificationIntent(context);
        // If CommonUtil supplies no intent, the notification has no tap action.
        if (intent != null) {
            LogUtil.debug("Notification's intent isn't null.");
            builder.setContentIntent(createActivityPendingIntent(context, intent, REQUEST_CODE_NOTIFICATION));
        }

        // 通知の表示.
        NotificationManager nManager = (NotificationManager) context
                                                                    .getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = 0;
        // The notification id comes from the arbitrary or the normal availability message, chosen
        // by isArbitrary.
        if (isArbitrary) {
            notificationId = MessageNotifier.Message.NOTIFOCATION_ARBITRAY_UPDATE_AVAILABLE.getId();
        } else {
            notificationId = MessageNotifier.Message.NOTIFOCATION_UPDATE_AVAILABLE.getId();
        }
        CommonUtil.showNotification(nManager, notificationId, builder);

        LogUtil.exit();
    }

    /**
     * アプリ情報 取得対象をインストールマネージャーから収集
     *
     * @param item アップデート要求
     * @param iManager インストールマネージャー
     * @param notInstalledPackages 未インストールのパッケージを格納するリスト
     * @param arrayRequestType リクエストタイプ
     * @return 取得対象となるパッケージの情報
     */
    private final InstalledPackageInfo[] collectAppInfoCheckPackages(UpdateItem item,
                                                                     InstallManager iManager,
                                                                     ArrayList<InstalledPackageInfo> notInstalledPackages,
                                                                     int[] arrayRequestType) {
        ArrayList<InstalledPackageInfo> result = new ArrayList<InstalledPackageInfo>();
        InstalledPackageInfo[] pinfo = null;

        LogUtil.enter();
        // arrayRequestType is read at the same index as getAppInfoPackages, so it must be at least
        // as long. run sizes it to that length and fills it through queryAppInfo.
        int itemPackageNum = item.getAppInfoPackages().length;
        for (int i = 0; i < itemPackageNum; i++) {
            String packageName = item.getAppInfoPackages()[i];
            int requestType = arrayRequestType[i];
            LogUtil.debug("packagename:" + packageName);
            // Only type 1 entries are sent to the server. They are looked up like provisioning
            // targets, and a missing one gets a status-1 entry that also goes into
            // notInstalledPackages. For example, types [1, 0, 1] keep the first and third
            // packages.
            if (requestType == 1) {
                LogUtil.debug("requestType:1 requestServer");
                pinfo = iManager.getInstalledPackages(packageName);
                if (pinfo != null) {
                    // InstallManagerが対象の情報を持っている場合は、取得した情報を追加
                    LogUtil.debug("InstallManager has entry : " + packageName);
                    for (InstalledPackageInfo info : pinfo) {
                        result.add(info);
                    }
                } else {
                    // InstallManagerが対象の情報を持っていない場合は、自身で情報を作成
                    LogUtil.debug(packageName + " is not installed.");
                    InstalledPackageInfo info = new InstalledPackageInfo();
                    info.packageName = packageName;
                    info.status = 1;
                    result.add(info);

                    // 未インストールアプリは別のリストにも追加しておく
                    notInstalledPackages.add(info);
                }
            } else {
                LogUtil.debug("requestType:" + requestType + " do not requestServer");
            }

        }

        InstalledPackageInfo[] array = new InstalledPackageInfo[result.size()];

        LogUtil.exit();

        return result.toArray(array);
    }

    /**
     * OutOfArea発生時処理
     *
     * @param context
     * @param updateManager
     * @param item
     * @return リトライ待ちの場合STATE_RETRY、それ以外は1
     */
    private final int handleOutOfArea(Context context, UpdateManager updateManager, UpdateItem item) {
        // Returns STATE_RETRY when a periodic retry was scheduled, so run stops until the retry
        // alarm; otherwise 1, and run goes on with the next item. The state file is reset before
        // either branch.
        LogUtil.enter();

        LogUtil.warn("out of area.");

        final String requestId = item.getRequestId();
        UpdateFile.resetUpdateState(context);
        if ((requestId != null) && (requestId.equals("RESERVED_UPDATE_CHECK"))) {
            // 定期検知の場合リトライする
            LogUtil.debug("Periodic update. retry...");
            // Up to three periodic retries are scheduled: retry count 0 waits 10 minutes, 1 waits
            // 20 and 2 waits 30. At 3 or more the retries are over.
            int retryCount = updateManager.getRetryCount();
            LogUtil.debug("Periodic update retry count = " + retryCount);
            if (retryCount < 3) {
                LogUtil.info("Retry after 10 or 30 or 60 minutes. Current time = "
                             + System.currentTimeMillis());
                // リトライ回数に応じて待ち時間を延ばす
                int retryWaitMsec = 10 * 60 * 1000;
                switch (retryCount) {
                case 1:
                    retryWaitMsec = 20 * 60 * 1000;
                    break;
                case 2:
                    retryWaitMsec = 30 * 60 * 1000;
                    break;
                default:
                    break;
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Two clocks are used: wall-clock time goes to setNextScheduleTime, and
                // elapsedRealtime, which keeps counting through wall-clock changes, goes to
                // scheduleNextRun.
                long systemClock = calendar.getTimeInMillis() + retryWaitMsec;
                long time = SystemClock.elapsedRealtime() + retryWaitMsec;

                // 次のアップデート時間を保存.
                UpdateFile.setNextScheduleTime(context, systemClock);
                UpdateFile.setLastCheckTime(context, SystemClock.elapsedRealtime());
                // The wait is stored in seconds, for example 1200 for the second retry.
                UpdateFile.setRetryWaitSeconds(context, (retryWaitMsec / 1000));

                updateManager.scheduleNextRun(time);

                UpdateFile.resetUpdateState(context);
                updateManager.commitQueue();

                // The count rises after scheduling, so the next failure picks the next longer
                // wait.
                updateManager.setRetryCount(retryCount + 1);

                // 状態の通知
                Message.obtain(updateManager.getHandler(), STATE_RETRY).sendToTarget();
                return STATE_RETRY;
            } else {
                LogUtil.info("Retry over. Current time = " + System.currentTimeMillis());
                // When retries are used up, the normal wait interval is stored, retry state is
                // cleared, what-code 4 is posted, and the count still rises, for example from 3 to
                // 4. Returning 1 lets run go on.
                UpdateFile.setRetryWaitSeconds(context, updateManager.getWaitInterval());
                updateManager.clearRetryState();
                updateManager.commitQueue();
                Message.obtain(updateManager.getHandler(), 4).sendToTarget();

                updateManager.setRetryCount(retryCount + 1);
                return 1;
            }
        }

        // 定期検知以外の場合はエラーとしてキューから削除する
        LogUtil.debug("Arbitrary update request.Queue delete.");
        // Non-periodic requests end as errors of kind UpdateError.OUT_OF_AREA.
        UpdateConnectException error = new UpdateConnectException(UpdateError.OUT_OF_AREA,
                                                                  "Out of area.");

        if (item.getProvisioningPackages() == null) {
            item.isAppInfoCheck();
        }

        int[] arrayRequestType = null;
        DcmApplicationInfo[] arrayDcmApplicationInfo = null;
        // For app-info requests, queryAppInfo fills the request types so that markUpdateError can
        // report per-app results together with the error.
        if (item.isAppInfoCheck()) {
            arrayRequestType = new int[item.getAppInfoPackages().length];
            arrayDcmApplicationInfo = updateManager.queryAppInfo(item.getAppInfoPackages(), item
                            .getAppInfoIds(), arrayRequestType);
        }
        updateManager.markUpdateError(requestId, error, arrayDcmApplicationInfo, arrayRequestType);

        // Provisioning requests also send the error to the provisioning side before the queue is
        // committed.
        if (item.getProvisioningPackages() != null) {
            updateManager.sendProvisioningError(requestId, error);
        }
        updateManager.commitQueue();

        return 1;
    }

    /**
     * アプリケーション名の取得.
     *
     * @param packageName パッケージ名
     * @return アプリケーション名
     */
    private final String getApplicationLabel(String packageName) {
        LogUtil.enter();

        // Uses the update manager's context rather than a parameter. Returns null when the package
        // is not installed, and run stores that null as the label.
        PackageManager pm = managerCollector.getUpdateManager().getContext().getPackageManager();

        try {
            LogUtil.exit();
            return pm.getPackageInfo(packageName, 0).applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn("no application name " + e.toString());
            LogUtil.verbose("Application name is null.");
            return null;
        }
    }

    /**
     * インストール済みアプリケーションのパッケージ情報を取得.
     *
     * @param iManager インストールマネージャー
     * @param database アップデート管理テーブル
     * @param aplid アプリケーションID
     * @return アプリケーションに対応するパッケージ情報
     */
    private final InstalledPackageInfo[] collectInstalledPackagesForUpdate(InstallManager iManager,
                                                                           UpdateDatabase database,
                                                                           String aplid) {
        LogUtil.enter();

        // 取得結果を格納するリスト
        InstalledPackageInfo[] list = null;

        // DBからaplidに対応する情報を取得
        String searchId = aplid;
        // A null aplid goes to findByAplid as it is; any other aplid is passed through formatAplid
        // first.
        if (!(searchId == null)) {
            searchId = CommonUtil.formatAplid(aplid);
        }
        UpdateDatabase.UpdateDbRow[] rows = database.findByAplid(searchId);

        // リストを構築
        ArrayList<InstalledPackageInfo> works = new ArrayList<InstalledPackageInfo>();
        // When the database knows the aplid, each matching row's package is looked up in
        // InstallManager. Packages that InstallManager does not know are skipped, and if none
        // remain the result is null.
        if (rows.length > 0) {
            LogUtil.debug("some install package exits.");

            InstalledPackageInfo[] pinfo;
            for (UpdateDatabase.UpdateDbRow row : rows) {
                pinfo = iManager.getInstalledPackages(row.packageName);
                if (pinfo == null) {
                    LogUtil.debug("InstallManager.getPackageInfos() returns null.");
                } else {
                    for (InstalledPackageInfo info : pinfo) {
                        works.add(info);
                    }
                    LogUtil.debug(pinfo.length + " apps listed.");
                }
            }

            if (works.size() > 0) {
                InstalledPackageInfo[] array = new InstalledPackageInfo[works.size()];
                list = works.toArray(array);
            } else {
                LogUtil.debug("List is null.");
            }
        } else {
            // DBに無い場合はInstallManagerからパッケージ名を取得して、リストを構築する
            LogUtil.debug("update database has no entry.");

            // With no database rows, InstallManager is asked to map the formatted aplid to a
            // package name. That package's entries are returned, or null when there is none.
            String searchText = aplid;
            if (!(searchText == null)) {
                searchText = CommonUtil.formatAplid(aplid);
            }
            String packageName = iManager.getAplId(searchText);
            if (packageName != null) {
                LogUtil.debug("get package info from InstallManager : " + packageName);
                list = iManager.getInstalledPackages(packageName);
            }
        }

        LogUtil.exit();

        return list;
    }

    /**
     * 指定したアプリが更新すべきアプリかを判断するメソッド.
     *
     * @param versionInfo 指定されたアプリのバージョン情報
     * @param targetDb DBテーブル
     * @return アップデート対象がtrue
     */
    final boolean isUpdateNeeded(UpdateApplicationReport versionInfo, UpdateDatabase targetDb) {
        // Returns true when a report entry shows something new compared with its stored rows: an
        // update that was not there before, a change of auto-update status, or a higher version
        // code.
        LogUtil.enter();
        if (versionInfo != null && targetDb != null) {
            // 新規データ
            String applicationName = versionInfo.getPackageName();
            LogUtil.debug("appInfo.getApplicationName() = " + applicationName);
            int newExist = versionInfo.getExistStatus();
            int newUpdate = versionInfo.getUpdateStatus();
            int newAutoUpdate = versionInfo.getAutoUpdateStatus();
            int newVersionCode = versionInfo.getVersionCode();
            LogUtil.debug("[NEW] Exist:" + newExist + "/Update:" + newUpdate + "/Auto:"
                            + newAutoUpdate + "/Versioncode:" + newVersionCode);

            // 既存データ
            UpdateDatabase.UpdateDbRow[] dbRows = targetDb.findByPackageName(versionInfo.getPackageName());
            // When stored rows exist, the first row that shows a change decides true. If none
            // does, the answer is false without falling back to the new-entry rule below.
            if (dbRows != null) {
                LogUtil.debug("dbRows.length = " + dbRows.length);
                if (dbRows.length > 0) {
                    for (UpdateDatabase.UpdateDbRow dbRow : dbRows) {
                        int oldExist = dbRow.exist;
                        int oldUpdate = dbRow.updateFlag;
                        int oldAutoUpdate = dbRow.auto;
                        int oldVersionCode = dbRow.versionCode;
                        LogUtil.debug("[OLD] Exist:" + oldExist + "/Update:" + oldUpdate + "/Auto:"
                                        + oldAutoUpdate + "/Versioncode:" + oldVersionCode);

                        // Rows are compared only when the new exist status is 1; with any other
                        // exist status a stored row never returns true.
                        if (newExist != 1) {
                            LogUtil.info("not EXIST_MANAGE");
                        } else {
                            LogUtil.info("EXIST_MANAGE");
                            // For example, stored update flag 0 and new update status 1 give true.
                            if (oldUpdate != 1) {
                                if (newUpdate == 1) {
                                    // 非更新->更新
                                    LogUtil.verbose("ret = true : Update[old:" + oldUpdate
                                                    + "]->[new:" + newUpdate + "]");
                                    return true;
                                }
                            } else {
                                if (newUpdate == 1) {
                                    // 自動アップデート設定の変更
                                    if ((oldAutoUpdate != 1) ? (newAutoUpdate == 1) : (newAutoUpdate != 1)) {
                                        LogUtil.verbose("ret = true : Auto[old:"
                                                        + oldAutoUpdate + "]->[new:"
                                                        + newAutoUpdate + "]");
                                        return true;
                                    }
                                    // バージョンコードの更新
                                    if (oldVersionCode < newVersionCode) {
                                        // Checked only after the auto test fails. For example,
                                        // stored version 100 and reported 101 give true; 101 and
                                        // 101 give false.
                                        LogUtil.verbose("ret = true : Versioncode[old:"
                                                        + oldVersionCode
                                                        + "]->[new:"
                                                        + newVersionCode + "]");
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    LogUtil.verbose("ret = false");
                    return false;
                }
                LogUtil.debug("dbRows.length = " + dbRows.length + " no db");
            } else {
                LogUtil.debug("dbRows null no db");
            }
            // DBに無い場合は新規のアップデートかどうかで判断する
            if ((newExist != 1) || (newUpdate != 1)) {
                LogUtil.verbose("ret = false");
                return false;
            }
            // Reached without stored rows only when exist and update are both 1, so a newly seen
            // app with an available update counts.
            LogUtil.verbose("New update ret = true");
            return true;
        }
        // Null arguments give false.
        LogUtil.error("appInfo or updateDb null!");
        LogUtil.verbose("ret = false");
        return false;
    }

    @Override
    public void run() {
        LogUtil.enter();

        // Manager群の取得
        UpdateManager updateManager = managerCollector.getUpdateManager();
        // The managers, context and database are read once, and the same objects serve every
        // queued item.
        InstallManager iManager = managerCollector.getInstallManager();
        Context context = managerCollector.getContext();
        UpdateDatabase targetDb = updateManager.getDatabase();

        // 直前のアップデート要求で発生した例外
        UpdateConnectException exception = null;

        // exception carries the previous item's failure across iterations: it limits the FORBIDDEN
        // retry below to once in a row and is null after a success. item stays in scope after the
        // loop so the final unlock can tell how the loop ended.
        UpdateItem item = null;

        while (true) {
            LogUtil.debug("Update queue processing.");

            // The lock is held only while polling. When the queue is empty the loop breaks with
            // the lock still held, and it is released after shutdown; for any other item it is
            // released at once.
            updateManager.lock();
            item = updateManager.pollItem();

            if (item == null) {
                // キューが空の場合は終了
                LogUtil.debug("Update request queue empty.");
                // STATE_ACTIVE is posted to the manager's handler when the queue runs dry.
                Message.obtain(updateManager.getHandler(), STATE_ACTIVE).sendToTarget();
                break;
            }

            updateManager.unlock();

            String requestId = item.getRequestId();

            // With no network the item goes to handleOutOfArea. Any return other than 1 means a
            // periodic retry is scheduled and the loop ends; 1 means handleOutOfArea has committed
            // the queue and the next item is taken.
            if (!CommonUtil.isNetworkAvailable(context)) {
                if (handleOutOfArea(context, updateManager, item) != 1) {
                    break;
                }
                continue;
            }

            // Same periodic test as determineAuthTriggerType: the reserved request id.
            boolean isPeriodic = ((requestId != null) && (requestId.equals("RESERVED_UPDATE_CHECK")));

            // A periodic check that follows earlier retries first checks the user settings again.
            if (isPeriodic) {
                if (updateManager.getRetryCount() > 0) {
                    LogUtil.debug("Periodic Reset retry status.");

                    SharedPreferences spref = context.getSharedPreferences("dcmupdateui", Context.MODE_PRIVATE);
                    // Read from the dcmupdateui preferences; periodic_update defaults to true.
                    boolean update = spref.getBoolean("periodic_update", true);
                    LogUtil.debug("update = " + update);

                    boolean networkRoaming = CommonUtil.isRoaming(context);
                    LogUtil.debug("networkRoaming = " + networkRoaming);

                    // 設定によりリトライしない場合は次回の定期検知時間を設定して終了
                    boolean skipRetry = false;
                    // Retries are skipped only while roaming, when periodic updates are off or
                    // roaming updates are not enabled; when not roaming the retry always goes
                    // ahead. roaming_update defaults to false, so roaming with default settings
                    // skips.
                    if (update == false && networkRoaming == true) {
                        LogUtil.warn("Not periodic update request retry in Setting off.");
                        skipRetry = true;
                    } else if (networkRoaming == true && spref.getBoolean("roaming_update", false) != true) {
                        LogUtil.warn("Not periodic update request retry in Roaming.");
                        skipRetry = true;
                    }

                    if (skipRetry) {
                        LogUtil.debug("periodic update. set next periodic update time.");

                        // The next periodic run is set to the stored elapsed base plus the wait
                        // interval, which is in seconds and is multiplied by 1000 here. The retry
                        // count and scheduling are reset, and exception is left unchanged.
                        updateManager.setPeriodicSchedule(UpdateFile.getPeriodicBaseTime(
                                    managerCollector.getContext()),
                                UpdateFile.getPeriodicElapsedBase(managerCollector.getContext())
                                    + (updateManager.getWaitInterval() * 1000));

                        updateManager.commitQueue();

                        updateManager.setRetryCount(0);

                        updateManager.resetScheduling();
                        continue;
                    }
                }

                LogUtil.debug("Periodic update start. set flag on.");
                // The periodic flag is set before any server work for this item.
                UpdateFile.setPeriodicFlag(context);
            }

            // 結果
            UpdateVersionUpReport versionInfo = null;

            // 未インストールのアプリケーション
            ArrayList<InstalledPackageInfo> notInstalled = new ArrayList<InstalledPackageInfo>();

            // プロビジョニングのチェック結果
            HashMap<String, Integer> results = new HashMap<String, Integer>();

            // アプリ情報検知の処理
            int[] arrayRequestType = null;
            DcmApplicationInfo[] arrayDcmApplicationInfo = null;
            // queryAppInfo fills arrayRequestType, which is sized to the package list. If no entry
            // is type 1, the answer comes from local data only: the result is reported, the queue
            // committed and no server request is made.
            if (item.isAppInfoCheck()) {
                arrayRequestType = new int[item.getAppInfoPackages().length];
                arrayDcmApplicationInfo = updateManager.queryAppInfo(item.getAppInfoPackages(), item
                                .getAppInfoIds(), arrayRequestType);
                boolean requestServer = false; // サーバ問い合わせ対象アプリが存在する
                for (int requestType : arrayRequestType) {
                    if (requestType == 1) {
                        LogUtil.debug("app info check to server exist");
                        requestServer = true;
                        break;
                    }
                }

                if (!requestServer) {
                    LogUtil.debug("app info check to server not exist");
                    updateManager.updateAppInfoResult(requestId, arrayDcmApplicationInfo, arrayRequestType);
                    updateManager.commitQueue();
                    continue;
                }
            }

            // パッケージのリストを構築する
            InstalledPackageInfo[] pinfo = null;
            boolean isInitialUpdate = false;

            // Exactly one source supplies the package list, tried in this order: pending initial
            // update (periodic only), all applications, a single aplid, provisioning packages,
            // app-info packages. If none applies, pinfo stays null.
            if (isPeriodic && UpdateFile.isInitialUpdatePending(context)) {
                LogUtil.debug("Initial update.");
                // The initial update uses the package list saved by UpdateFile rather than asking
                // InstallManager.
                pinfo = UpdateFile.loadInitialPackages(context);
                isInitialUpdate = true;

            } else if (item.isAllApplication()) {
                LogUtil.debug("All application update.");
                pinfo = collectUpdateTargets(updateManager, iManager, targetDb);

            } else if (item.getAplId() != null) {
                LogUtil.debug("Single application update.");
                pinfo = collectInstalledPackagesForUpdate(iManager, targetDb, item.getAplId());

            } else if (item.getProvisioningPackages() != null) {
                LogUtil.debug("Provisioning update.");
                // The provisioning and app-info collectors also fill notInstalled, which
                // recordProvisioningResult reads after a successful response.
                pinfo = collectProvisioningPackages(item, iManager, notInstalled);

            } else if (item.isAppInfoCheck()) {
                LogUtil.debug("App info check update.");
                pinfo = collectAppInfoCheckPackages(item, iManager, notInstalled, arrayRequestType);
            }


            // Only single-aplid requests treat an empty lookup as an error; other kinds go to the
            // server even with a null pinfo. The error is recorded and committed here and also
            // becomes the previous failure for the next item.
            if ((item.getAplId() != null) && (pinfo == null)) {
                LogUtil.warn("Single application and check list is null.");

                exception = new UpdateConnectException(null, "Received invalid application id.");
                updateManager.markUpdateError(requestId, exception, arrayDcmApplicationInfo, arrayRequestType);
                updateManager.commitQueue();
                UpdateFile.resetUpdateState(context);
                continue;
            }

            // isInitialUpdatePending is read again here for every item, not only periodic ones;
            // the trigger type is worked out again later for the download step.
            UpdateConnection cid = new UpdateConnection(
                                                                      context,
                                                                      handler,
                                                                      item.getTypeCode(),
                                                                      item.getSubType(),
                                                                      determineAuthTriggerType(item),
                                                                      UpdateFile.isInitialUpdatePending(context),
                                                                      item.getPriority(),
                                                                      item.getFlagValue());

            UpdateConnectException saveException = null;
            try {
                LogUtil.debug("Call UpdateConnection.getVersionInfo() .");
                // Packages pass through filterEnabledPackages, with the strict check for
                // provisioning, so a list in which every package is disabled reaches
                // checkForUpdate as null.
                versionInfo = cid.checkForUpdate(filterEnabledPackages(
                                        context, pinfo, (item.getProvisioningPackages() != null)));
                saveException = null;
            } catch (UpdateConnectException e) {

                saveException = e;
                LogUtil.logException(e.toString(), e);

                UpdateError error;
                error = e.getError();

                // A FORBIDDEN response is retried once when the previous item did not also fail
                // with FORBIDDEN and the token result is missing (1000) or 2. The retry is a
                // continue back to pollItem without committing the queue or resetting retry state;
                // exception then holds this failure, so a second FORBIDDEN in a row goes to the
                // cache clear instead.
                if (error == UpdateError.HOSTING_SERVER_FORBIDDEN) {
                    LogUtil.info("UpdateError.HOSTING_SERVER_FORBIDDEN");
                    LogUtil.warn("lastException=" + exception);

                    // 直前もFORBIDDENの場合はリトライしない
                    if ((exception == null) || (exception.getError() != UpdateError.HOSTING_SERVER_FORBIDDEN)) {
                        int xTokenResult = 0;
                        if (null != cid.getXTokenResult()) {
                            xTokenResult = cid.getXTokenResult().intValue();
                        } else {
                            xTokenResult = 1000;
                        }

                        LogUtil.debug("xTokenResult=" + xTokenResult);

                        if ((xTokenResult == 1000) || (xTokenResult == 2)) {
                            LogUtil.warn("can not Update.(authentication error) Retry...");
                            exception = saveException;
                            continue;
                        }
                    }

                    // Any FORBIDDEN that is not retried clears the stored auth information before
                    // the normal error handling.
                    LogUtil.info("cache clear");
                    // キャッシュの削除
                    AuthManager.clearAuthInfo(context);
                }

                error = e.getError();
                // 接続不可の状態が判明している場合
                boolean netResult = CommonUtil.isNetworkAvailable(context);
                // The cause is diagnosed only when the network is gone, or for periodic checks on
                // a connect or receive timeout; other failures keep their original error kind.
                if (!netResult
                 || ((error == UpdateError.CONNECT_TIMEOUT) && isPeriodic)
                 || ((error == UpdateError.RECEIVE_TIMEOUT) && isPeriodic)) {

                    MessageNotifier.Message message = null;
                    // The first match wins: airplane mode gives SETTING_ERROR with code 26, mobile
                    // data off gives 27, and roaming outside the home network gives 44. These
                    // reach handleConnectionError with the message set below.
                    if (CommonUtil.isAirplaneModeOn(context)) {
                        LogUtil.info("airplane mode(update checking)");
                        e.setError(UpdateError.SETTING_ERROR);
                        e.setErrorCode(26);
                        message = MessageNotifier.Message.UPDATE_FAILED_AIRPLANEMODE_UPDATECHECK;
                    } else if (CommonUtil.isMobileDataEnabled(context) != true) {
                        LogUtil.info("mobile network setting off(update checking)");
                        e.setError(UpdateError.SETTING_ERROR);
                        e.setErrorCode(27);
                        message = MessageNotifier.Message.UPDATE_FAILED_MOBILENETWOEKOFF_UPDATECHECK;
                    } else if ((CommonUtil.isRoaming(context) == true)
                               && (CommonUtil.isHomeNetwork(context) != true)) {
                        LogUtil.info("roaming setting off(update checking)");
                        e.setError(UpdateError.SETTING_ERROR);
                        e.setErrorCode(44);
                        message = MessageNotifier.Message.UPDATECHECK_ROAMING_SETTING_OFF;
                    } else {
                        LogUtil.info("out of area(update checking)");
                        // On out of area the item was already committed by handleOutOfArea, so
                        // continue takes the next one; after a scheduled retry the loop ends.
                        if (handleOutOfArea(context, updateManager, item) == 1) {
                            exception = saveException;
                            continue;
                        }
                        break;
                    }
                    // e is the same object as saveException, so handleConnectionError and
                    // markUpdateError see the new error kind, code and message.
                    e.setNotifyMessage(message);
                }
                versionInfo = null;

            } catch (Throwable e) {
                LogUtil.logException(e.toString(), e);
                // Any other throwable is wrapped in an UpdateConnectException so the error path
                // below handles a single exception type.
                saveException = new UpdateConnectException(null, e);
                versionInfo = null;
            }

            // リトライ状態を復旧
            if (updateManager.getRetryCount() > 0) {
                LogUtil.debug("Reset retry status.");

                UpdateFile.setRetryWaitSeconds(context, updateManager.getWaitInterval());
                updateManager.setRetryCount(0);

                updateManager.resetScheduling();
            }

            // Success needs both no exception and a non-null report.
            if ((saveException == null) && (versionInfo != null)) {

                if (isInitialUpdate) {

                    LogUtil.debug("Initial update complete.");

                    // A finished initial update marks itself done, clears the pending flag and
                    // commits the queue. It then schedules the next run at a random offset instead
                    // of processing the report.
                    UpdateFile.setInitialUpdateDone(context);
                    UpdateFile.clearInitialUpdatePending(context);

                    updateManager.commitQueue();

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());

                    // 次回の実行時間をランダムにずらす
                    int offsetSeconds = new Random().nextInt(MAX_STARTUP_DELAY_SECONDS);
                    LogUtil.debug("startup random interval = " + offsetSeconds);

                    calendar.add(Calendar.SECOND, offsetSeconds);

                    long nextSystemTime = calendar.getTimeInMillis();
                    long startupElapsedMs = SystemClock.elapsedRealtime();
                    long nextElapsedTime = (offsetSeconds * 1000) + startupElapsedMs;
                    LogUtil.debug("next update time = "
                        + new Date(nextSystemTime));
                    LogUtil.debug("next update setup system clock = " + startupElapsedMs);
                    LogUtil.debug("next update elapsed time = " + nextElapsedTime);

                    // 次のアップデート時間を保存.
                    UpdateFile.setNextScheduleTime(context, nextSystemTime);
                    UpdateFile.setLastCheckTime(context, startupElapsedMs);

                    // The wait interval becomes the full 43200 seconds, while the stored retry
                    // wait is the random offset actually used.
                    updateManager.setWaitInterval(MAX_STARTUP_DELAY_SECONDS);

                    UpdateFile.setRetryWaitSeconds(context, offsetSeconds);

                    updateManager.scheduleNextRun(nextElapsedTime);

                    UpdateFile.resetUpdateState(context);

                } else {
                    // The server's wait interval is taken only for requests without an aplid that
                    // are not app-info checks. Periodic ones also take the auto-update retry
                    // delay, limit and interval from the report.
                    if ((item.getAplId() == null) && !(item.isAppInfoCheck())) {
                        updateManager
                                .setWaitInterval(versionInfo.getWaitInterval());
                        UpdateFile.setRetryWaitSeconds(managerCollector
                                .getContext(), versionInfo
                                .getWaitInterval());
                        LogUtil.info("Response WaitInterval = " + updateManager.getWaitInterval());

                        if (isPeriodic) {
                            LogUtil.info("periodic update set autoupdate retry parameter");

                            updateManager.setAutoUpdateRetry(
                                    versionInfo.getRetryDelay(), versionInfo.getRetryLimit(), versionInfo.getRetryInterval());
                        }

                    } else {
                        LogUtil.info("WaitInterval not save");
                    }

                    ArrayList<UpdateDatabase.UpdateDbRow> updateList;

                    if ((item.getProvisioningPackages() == null)
                            && (!item.isAppInfoCheck())) {
                        LogUtil.debug("request package name is none.");

                        boolean isSetNextTime;
                        // For requests without an aplid, updateList collects arbitrary updates.
                        // For periodic ones, isUpdateNeeded runs over the report before any row is
                        // written or deleted, because it compares against the stored rows; the
                        // scan stops at the first change.
                        if (item.getAplId() == null) {
                            LogUtil.info("Request is all application.");
                            isSetNextTime = false;
                            if (isPeriodic) {
                                // アップデートが検出されたら抜ける
                                Iterator<UpdateApplicationReport> iterator = versionInfo.getApplications().iterator();
                                while (iterator.hasNext()) {
                                    isSetNextTime = isUpdateNeeded(iterator.next(), targetDb);
                                    if (isSetNextTime) {
                                        break;
                                    }
                                }
                            }

                            if (updateManager.isAllCheckTiming()) {
                                LogUtil.info("All app check timing. Delete DB records.");
                                // At all-check timing, deleteWhere is called with null before the
                                // fresh rows are written.
                                targetDb.deleteWhere(null);
                            }
                            updateList = new ArrayList<UpdateDatabase.UpdateDbRow>();
                        } else {
                            updateList = null;
                            isSetNextTime = false;
                        }

                        // アップデート結果をDBに保存
                        for (UpdateApplicationReport app : versionInfo.getApplications()) {
                            UpdateDatabase.UpdateDbRow row = targetDb.toRow(app);

                            LogUtil.debug("versionInfo: AplId   = " + app.getAplId());
                            LogUtil.debug("             AplName = " + app.getPackageName());
                            LogUtil.debug("             Exist   = " + app.getExistStatus());
                            LogUtil.debug("             Update  = " + app.getUpdateStatus());
                            LogUtil.debug("             Force   = " + app.getForceStatus());
                            LogUtil.debug("        Version Code = " + app.getVersionCode());
                            LogUtil.debug("          AutoUpdate = " + app.getAutoUpdateStatus());
                            LogUtil.debug("       Entry Version = " + app.getEntryVersion());

                            // Each report entry is inserted, and updated if the insert fails; the
                            // update passes isPeriodic, so periodic checks use the periodic form.
                            boolean success = targetDb.insertRow(row);

                            if (!success) {
                                LogUtil.info("DB insert faild. Then challenge to update.");
                                success = targetDb.updateRowForPeriodic(row, isPeriodic);
                            }

                            // 任意アップデート対象の行を収集
                            if (success && (updateList != null) && (row.updateFlag == 1) && (row.force == 0)) {
                                updateList.add(row);
                            }
                        }

                        if (isSetNextTime) {
                            // The periodic wait is set to 0 when the scan found a change.
                            updateManager.setPeriodicWait(0);
                        }

                    } else {
                        if (null != item.getProvisioningPackages()) {
                            LogUtil.info("Request is provisioning.");

                            // Each provisioning target is looked up in the report and its code
                            // recorded in results, which is sent after the forced and arbitrary
                            // checks below.
                            for (String target : item.getProvisioningPackages()) {
                                recordProvisioningResult(
                                        targetDb, versionInfo, target, notInstalled, results);
                            }
                        } else if (item.isAppInfoCheck()) {
                            LogUtil.info("Request is app info check.");
                            ArrayList<DcmApplicationInfo> serverList = new ArrayList<DcmApplicationInfo>();
                            for (UpdateApplicationReport app : versionInfo.getApplications()) {
                                UpdateDatabase.UpdateDbRow row = targetDb.toRow(app);
                                // Installation state comes from InstallManager, while the
                                // installed version is read from PackageManager.
                                boolean isAppInstalled = iManager.isInstalled(app.getPackageName());

                                LogUtil.debug("versionInfo: AplId   = " + app.getAplId());
                                LogUtil.debug("             AplName = " + app.getPackageName());
                                LogUtil.debug("             Exist   = " + app.getExistStatus());
                                LogUtil.debug("             Update  = " + app.getUpdateStatus());
                                LogUtil.debug("             Force   = " + app.getForceStatus());
                                LogUtil.debug("         isInstalled = " + isAppInstalled);

                                // 提供状態
                                int appExistStatus;
                                // Server exist status 0 maps to 0 and 1 maps to 1; both 2 and any
                                // unknown value map to -1.
                                switch (app.getExistStatus()) {
                                case 0:
                                    LogUtil.debug(app.getPackageName() + " : HOSTING_NONE");
                                    appExistStatus = 0;
                                    break;
                                case 1:
                                    LogUtil.debug(app.getPackageName() + " : HOSTING_MANAGE");
                                    appExistStatus = 1;
                                    break;
                                case 2:
                                    LogUtil.debug(app.getPackageName() + " : HOSTING_UNKNOWN");
                                    appExistStatus = -1;
                                    break;
                                default:
                                    LogUtil.warn(app.getPackageName() + " : unknown Exist status.");
                                    appExistStatus = -1;
                                    break;
                                }

                                // アップデートステータスを取得
                                int appUpdateStatus;
                                // Update status maps to 0 for none, 1 for arbitrary and 2 for
                                // forced. For example, update 1 with force 1 gives 2, while update
                                // 1 with force 3, or update 2, gives -1.
                                if (app.getUpdateStatus() == 0) {
                                    LogUtil.debug(app.getPackageName() + " : UPDATE_NONE");
                                    appUpdateStatus = 0;

                                } else if ((app.getUpdateStatus() == 1)
                                        && (app.getForceStatus() == 0)) {
                                    LogUtil.debug(app.getPackageName() + " : UPDATE_ARBITRARY");
                                    appUpdateStatus = 1;

                                } else if ((app.getUpdateStatus() == 1)
                                        && (app.getForceStatus() == 1)) {
                                    LogUtil.debug(app.getPackageName() + " : UPDATE_FORCE");
                                    appUpdateStatus = 2;

                                } else {
                                    if (app.getUpdateStatus() == 1) {
                                        LogUtil.debug(app.getPackageName() + " : UPDATE_UNKNOWN");
                                    }
                                    appUpdateStatus = -1;
                                }

                                // 現在のバージョンの取得
                                int appVersion = 0;
                                // Uninstalled packages, and packages PackageManager no longer
                                // finds, report version 0.
                                if (isAppInstalled) {
                                    PackageManager packageManager = context.getPackageManager();
                                    try {
                                        appVersion = packageManager.getPackageInfo(app.getPackageName(), 0).versionCode;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        LogUtil.warn("pacakgeManager#getPackageInfo " + e.toString());
                                        appVersion = 0;
                                    }
                                }

                                // リストに追加
                                serverList.add(new DcmApplicationInfo(app.getPackageName(),
                                                                      appVersion,
                                                                      appExistStatus,
                                                                      app.getAplId(),
                                                                      appUpdateStatus,
                                                                      0,
                                                                      isAppInstalled));

                                // Only installed apps are written to the database, by insert first
                                // and update on failure.
                                if (isAppInstalled) {
                                    LogUtil.info(app.getPackageName() + " is installed. update db");
                                    // DBに保存
                                    boolean success = targetDb.insertRow(row);

                                    if (!success) {
                                        LogUtil.info("DB insert faild. Then challenge to update.");
                                        success = targetDb.updateRowForPeriodic(row, false);
                                    }

                                    if (!success) {
                                        LogUtil.error("DB update faild.");
                                    }
                                } else {
                                    LogUtil.info(app.getPackageName() + " is not installed. not update db");
                                }
                            }

                            // サーバから取得した結果を反映
                            DcmApplicationInfo[] serverInfo = serverList.toArray(new DcmApplicationInfo[serverList.size()]);

                            int serverInfoNum = serverInfo.length;
                            int appInfoNum = arrayDcmApplicationInfo.length;

                            LogUtil.debug("appInfoNum = " + appInfoNum);

                            int serverCount = 0;
                            // Server results are written in report order into only the slots whose
                            // request type is 1. For example, types [1, 0, 1] with results [X, Y]
                            // set slot 0 to X and slot 2 to Y. If the report is shorter, the
                            // remaining slots keep their queryAppInfo values.
                            for (int i = 0; i < appInfoNum; i++) {
                                if (arrayRequestType[i] == 1) {
                                    if (serverInfoNum <= serverCount) {
                                        LogUtil.error("serverNum(" + serverInfoNum + ") <= serverCount(" + serverCount + ")");
                                        break;
                                    }
                                    arrayDcmApplicationInfo[i] = serverInfo[serverCount];
                                    serverCount++;
                                }
                            }
                            updateManager.updateAppInfoResult(requestId,
                                                              arrayDcmApplicationInfo,
                                                              arrayRequestType);
                        }
                        // Provisioning and app-info requests leave updateList null, so they never
                        // clear notified updates below.
                        updateList = null;
                    }

                    // 強制アップデート対象の収集
                    Queue<Pair<String, String>> appNameQueue = new LinkedList<Pair<String, String>>();
                    Queue<Pair<String, String>> entryVersionQueue = new LinkedList<Pair<String, String>>();
                    // Forced updates are read back from the database, limited to the item's
                    // formatted aplid when it has one. Each one becomes a pair keyed by
                    // originalAplid, holding the app label, which is null when the app is not
                    // installed.
                    UpdateDatabase.UpdateDbRow[] forceRows = targetDb.findForceUpdates(
                            (item.getAplId() == null) ? null : CommonUtil.formatAplid(item.getAplId()));
                    for (UpdateDatabase.UpdateDbRow row : forceRows) {
                        String label = getApplicationLabel(row.packageName);
                        appNameQueue.add(new Pair<String, String>(row.originalAplid, label));
                        // 配信エントリーバージョン
                        String entry = (row.entryVersion != -1)
                                ? String.format("%1$05d", Integer.valueOf(row.entryVersion)) : null;
                        // Entry version -1 means none and gives null; any other value is
                        // zero-padded to five digits, for example 42 becomes 00042.
                        entryVersionQueue.add(new Pair<String, String>(row.originalAplid, entry));
                    }
                    int forceNum = forceRows.length;
                    LogUtil.info("Force update applications = " + forceNum);
                    AuthServiceTriggerType triggerType = determineAuthTriggerType(item);
                    if (forceNum > 0) {
                        LogUtil.debug("Force update exits. Send to download request.");
                        // Provisioning requests start downloads only when the trigger is
                        // PROVISIONING; all other requests, app-info checks included, use the
                        // normal download path.
                        if (item.getProvisioningPackages() != null) {
                            if (triggerType == AuthServiceTriggerType.PROVISIONING) {
                                LogUtil.info("Download request by provisioning force update.");
                                updateManager.requestProvisioningDownload(appNameQueue, item.isNotification(), false, false);
                            }
                        } else {
                            LogUtil.info("Download request by normal update.");
                            updateManager.requestNormalDownload(appNameQueue, item.isNotification(), entryVersionQueue, false, false);
                        }
                    }

                    // 任意アップデート対象の確認
                    int arbitraryNum = targetDb.findArbitraryUpdates(
                            (item.getAplId() == null) ? null : CommonUtil.formatAplid(item.getAplId())).length;
                    LogUtil.info("Arbitrary update applications = " + arbitraryNum);
                    if (arbitraryNum > 0) {
                        LogUtil.debug("Arbitrary update exists.");
                        // Arbitrary updates lead to a notification or an auto-update only for
                        // periodic checks with periodic_update on (default true); other requests
                        // only log.
                        if ((item.getProvisioningPackages() == null) && !item.isAppInfoCheck()) {
                            if (!isPeriodic) {
                                if (triggerType != AuthServiceTriggerType.PROVISIONING) {
                                    LogUtil.debug((item.getAplId() == null) ? "Arbitrary update: no notification."
                                            : "Arbitrary update of Single does not give a Notification notice.");
                                }
                            } else if (context.getSharedPreferences("dcmupdateui", Context.MODE_PRIVATE)
                                    .getBoolean("periodic_update", true)) {
                                UpdateDatabase.UpdateDbRow[] autoUpdateRows = targetDb.findAutoUpdates();
                                int autoUpdateNum = autoUpdateRows.length;
                                LogUtil.debug("autoUpdateAplCount = " + autoUpdateNum);
                                // With auto-update rows and a non-zero auto-update setting the
                                // auto-update starts; otherwise the notification is shown with
                                // both counts.
                                if (autoUpdateNum > 0) {
                                    int autoUpdateSetting = DcmApplicationManagerSettings.getAutoUpdateSetting(context);
                                    if (autoUpdateSetting != 0) {
                                        LogUtil.debug("autoUpdateSetting(" + autoUpdateSetting + ")start autoupdate");
                                        updateManager.startAutoUpdate(autoUpdateRows);
                                    } else {
                                        LogUtil.debug("autoUpdateSetting(" + autoUpdateSetting + ") no autoupdate show notification");
                                        updateManager.showUpdateNotification(arbitraryNum, autoUpdateNum);
                                    }
                                } else {
                                    updateManager.showUpdateNotification(arbitraryNum, autoUpdateNum);
                                }
                            } else {
                                LogUtil.debug("periodic update disable");
                            }
                        } else {
                            LogUtil.debug("Does not output the notification updatecheck provisioning or app info check");
                        }
                    } else if (updateList != null) {
                        UpdateFile.clearNotifiedUpdates(context);
                    }

                    // The reported count is forced plus arbitrary; for example, 2 forced and 3
                    // arbitrary report 5.
                    updateManager.notifyUpdateResult(requestId, forceNum + arbitraryNum);
                    if (item.getProvisioningPackages() != null) {
                        LogUtil.debug("Send response to ProvisioningManager.");
                        updateManager.sendProvisioningResult(results, requestId);
                    }
                    updateManager.commitQueue();
                    // All-application requests also complete the all-application cycle and clear
                    // retry state, after the queue is committed.
                    if (item.isAllApplication()) {
                        LogUtil.debug("All application update Settlement.");
                        updateManager.completeAllApplications();
                        updateManager.clearRetryState();
                    }
                    LogUtil.notice("One update request queue operation complete.");
                }
                // On success saveException is null, so exception is cleared and the next FORBIDDEN
                // may be retried again.
                exception = saveException;

            } else {

                LogUtil.debug("Error occured in auth or connect.");
                if (saveException == null) {
                    LogUtil.debug("last exception is null. create new exception.");
                    saveException = new UpdateConnectException(null, "Error occured.");
                }

                // notify is false here, so a notification appears only where handleConnectionError
                // forces it. It runs before markUpdateError so the code, message and detail it
                // sets are included there.
                handleConnectionError(context,
                                      cid,
                                      saveException,
                                      false,
                                      isPeriodic);

                LogUtil.debug("Because error, queue delete.");
                // A failed item is committed rather than retried, apart from the FORBIDDEN and
                // out-of-area cases handled above.
                updateManager.commitQueue();

                // Periodic failures schedule the next periodic run one wait interval after the
                // stored elapsed base.
                if (isPeriodic) {
                    LogUtil.debug("periodic update. set next periodic update time.");
                    // 定期検知の場合は次回の定期検知時間を設定
                    updateManager.setPeriodicSchedule(UpdateFile.getPeriodicBaseTime(
                            managerCollector.getContext()),
                        UpdateFile.getPeriodicElapsedBase(managerCollector.getContext())
                            + (updateManager.getWaitInterval() * 1000));
                }

                updateManager.markUpdateError(requestId, saveException, arrayDcmApplicationInfo, arrayRequestType);

                // Provisioning failures also send an error response, so the provisioning side gets
                // an answer on both paths.
                if (item.getProvisioningPackages() != null) {
                    LogUtil.debug("provisioning update. send error response.");
                    updateManager.sendProvisioningError(requestId, saveException);
                }
                exception = saveException;
            }
        }

        // shutdown runs however the loop ended.
        updateManager.shutdown();

        // item is null only after the empty-queue break, the one exit that still holds the lock;
        // both out-of-area breaks happen after unlock, so no second unlock is made.
        if (null == item) {
            updateManager.unlock();
        }
        LogUtil.exit();
    }

}
