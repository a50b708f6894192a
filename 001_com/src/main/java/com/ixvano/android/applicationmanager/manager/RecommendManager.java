/*
 * Runs recommended-app pushes, use-consent requests and a daily usage-history upload through one
 * eager singleton. init builds a database, a background handler thread, three alarm timers and two
 * retry executors only when a settings package of a minimum version is installed; isPrepared gates
 * most methods on these parts. Request methods turn events into JSON messages on the handler,
 * which keeps one connection per request kind, maps each response to an internal result code and
 * moves the per-push-id state in the database on, saves retry JSON, arms alarms or posts
 * notifications. Usage history is read from UsageStatsManager into day records, sent in one batch.
 */
package com.ixvano.android.applicationmanager.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.recommend.LaunchRecommendActivity;
import com.ixvano.android.applicationmanager.recommend.RecommendDatabase;
import com.ixvano.android.applicationmanager.recommend.RecommendNotifier;
import com.ixvano.android.applicationmanager.recommend.RecommendSettingActivity;
import com.ixvano.android.applicationmanager.server.RecommendConnection;
import com.ixvano.android.applicationmanager.server.RecommendServiceInfoList;
import com.ixvano.android.applicationmanager.server.RecommendSettings;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;
import com.ixvano.android.idmanager.IDimServiceAppCallbacks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every caller shares the one object held in INSTANCE; its fields start empty, and init fills them
 * only when the settings package check passes.
 */
public class RecommendManager {

    /**
     * 配列用範囲指定値
     */
    private static final int MAX_STRING_LENGTH = 300;

    /**
     * 各項目の最大文字数
     */
    private static final int MAX_LOG_LENGTH = 100;

    /**
     * パッケージリストの最大数
     */
    private static final int MAX_PACKAGES = 1000;

    /**
     * 1日分のイベントレコードの最大数
     */
    private static final int MAX_EVENTS_PER_DAY = 10000;

    /**
     * 設定アプリの対応バージョンコード
     */
    private static final int SETTINGS_APP_MIN_VERSION_CODE = 1000;

    /**
     * key of bundle that the callback message is set.
     */
    private static final String EXTRA_CALLBACK_MESSAGE = "callback_message";

    /**
     * timeout used for the use-consent request from the activity.
     */
    private static final int TIMEOUT_LONG_MS = 20000;

    /**
     * key of bundle that URL is set.
     */
    public static final String EXTRA_KEY_URL = "url";

    /**
     * The WHAT_ values are Message.what codes that a caller puts on its callback Message; the
     * handler reads them back to choose a timeout, start or cancel usage-history timers and pick
     * which notification to show.
     */
    public static final int WHAT_NOTHING = 1;

    public static final int WHAT_REQUEST_CONSENT = 101;

    /**
     * A get-consent request whose callback carries this code is sent with the 20-second
     * TIMEOUT_LONG_MS instead of the connection's default timeout.
     */
    public static final int WHAT_GET_USE_CONSENT_ACTIVITY = 103;

    public static final int WHAT_REQUEST_USE_CONSENT = 11;

    /**
     * Consent-on code: handleConsentRequestResponse starts the usage-history timers for it, and
     * updateRecommendSettings turns it into app_request 1. Only this code, not
     * WHAT_CONSENT_ENABLE_ALT, can raise the unregistered-ID notification.
     */
    public static final int WHAT_USE_CONSENT_ENABLE = 21;

    /**
     * Consent-off code: on success the usage-history alarms are cancelled and the stored history
     * cleared. When the request fails, no failure notice is shown for this code, unlike
     * WHAT_CONSENT_DISABLE_ALT.
     */
    public static final int WHAT_USE_CONSENT_DISABLE = 22;

    /**
     * Handled like WHAT_USE_CONSENT_ENABLE wherever the code checks for consent-on, apart from the
     * unregistered-ID notification.
     */
    public static final int WHAT_CONSENT_ENABLE_ALT = 31;

    /**
     * Handled like WHAT_USE_CONSENT_DISABLE on success, and it also selects the failed-disable
     * notification when the request fails.
     */
    public static final int WHAT_CONSENT_DISABLE_ALT = 32;

    public static final int WHAT_REQUEST_ALT = 2;

    /**
     * show notification to encourage application use consent-setting.
     */
    public static final int WHAT_SHOW_ENCOURAGE_CONSENT = 102;

    public static final int WHAT_SPECIAL_REQUEST = 201;

    /**
     * インスタンス生成
     */
    private static final RecommendManager INSTANCE = new RecommendManager();

    /**
     * App-start action values: handleConsentRequestResponse writes NO_ACTION after each answered
     * consent request, and showConsentFailedNotification maps stored 1 and 2 to failure
     * notifications before resetting the value to 0.
     */
    public static final int NO_ACTION = 0;
    public static final int PROMOTION_FLAG_USE = 1;

    /**
     * 定数管理
     */
    private static int START_HOUR;
    /**
     * START_HOUR above and the other START_ fields default to 0, so together they mean
     * 00:00:00.000, while the END_ fields mean 23:59:59. They are not final, yet nothing here
     * writes them.
     */
    private static int END_HOUR = 23;
    private static int START_MINUTE;
    private static int END_MINUTE = 59;
    private static int START_SECOND;
    private static int END_SECOND = 59;
    private static int START_MILLISECOND;

    // EList            イベント情報
    private static int MAX_CLASS_NAME_LENGTH = MAX_STRING_LENGTH;
    /**
     * Event times and a day record's date are padded with zeros or cut so they are exactly 19
     * characters long.
     */
    private static int TIMESTAMP_LENGTH = 19;
    // PList            パッケージ情報
    private static int MAX_PACKAGE_NAME_LENGTH = MAX_STRING_LENGTH;
    /**
     * Version codes in the usage history are kept to at most 100 characters, the value of
     * MAX_LOG_LENGTH.
     */
    private static int MAX_VERSION_CODE_LENGTH = MAX_LOG_LENGTH;
    /**
     * Foreground seconds keep at most five characters and padOrTrim keeps the head, so 123456
     * seconds is sent as "12345".
     */
    private static int MAX_USAGE_TIME_LENGTH = 5; // 99999sec =27:46:39
    // UsageHistoryInfo 利用履歴
    private static int DEVICE_ID_LENGTH = 15;
    /**
     * Build.MODEL in the usage history is cut to its first 100 characters.
     */
    private static int MODEL_MAX_LENGTH = MAX_LOG_LENGTH;
    /**
     * requestAppInfo sends nothing when Build.MODEL is not 1 to 100 ASCII letters, digits, hyphens
     * or spaces; a model name with an underscore, for instance, stops the request.
     */
    private static final String MODEL_NAME_PATTERN = "[0-9a-zA-Z- ]{1,100}";
    /**
     * The OS release string in the usage history keeps its first 10 characters.
     */
    private static int MAX_OS_VERSION_LENGTH = 10;

    /**
     * Written as the version code of a package whose PackageInfo lookup throws
     * NameNotFoundException.
     */
    private static String UNKNOWN_VERSION_CODE = "*";

    /**
     * Presence and versionCode of this package decide whether the manager is enabled; installing
     * it later makes onPackageInstalled re-check and run init.
     */
    private static final String SETTINGS_PACKAGE_NAME = "com.ixvano.android.docomoset";

    /**
     * 次回のお知らせ再実行タイマー(30分)
     */
    private static final int RETRY_DELAY_MIN = 30;

    /**
     * 再実行リミット
     */
    private static final int RETRY_LIMIT_COUNTING = 6;

    /**
     * 1日
     */
    private static final long ONE_DAY_MS = 86400000L;

    /**
     * ランダムタイマーの範囲(5時間)
     */
    private static final long RANDOM_RANGE_5H_MS = 18000000L;

    /**
     * 利用履歴送信タイマーのランダム範囲
     */
    private static final long RANDOM_RANGE_MS = 86280000L;

    /**
     * 利用履歴送信タイマーのランダム範囲(Marshmallow以降)
     */
    private static final long RANDOM_RANGE_MARSHMALLOW_MS = 85380000L;

    /**
     * Promotion alarm window: checkTimer keeps a stored time only when it lies in the future by
     * less than 72 hours; a time already past or further out is replaced by now plus up to 5
     * hours.
     */
    private static final long ONCE_PROMOTION_TIME = 259200000L; // ms (72時間分)
    /**
     * After a new day record is saved, more than five stored records make createUsageHistory drop
     * the oldest one.
     */
    private static int MAX_HISTORY_RECORDS = 5;

    /**
     * 配列クラス
     */
    private static class PList {
        /**
         * Gson writes the short key names given here; with Gson's default settings a null field is
         * left out, so a package without usage data has no ft or e_list key.
         */
        @SerializedName("pn")
        public String packageName;

        /**
         * Decimal text of PackageInfo.versionCode, or "*" when the lookup fails.
         */
        @SerializedName("vc")
        public String versionCode;

        /**
         * Foreground seconds as decimal text from buildAppUsageMap; stays null when UsageStats
         * held no entry for the package.
         */
        @SerializedName("ft")
        public String foregroundTime;

        /**
         * A copy of the package's events dated on the record's day, or null when none were found
         * for it.
         */
        @SerializedName("e_list")
        public List<EList> eventRecords;
    }

    /**
     * イベント情報
     */
    private static class EList {
        /**
         * Event class name cut to 300 characters, or "0" when the event has none, since padOrTrim
         * turns null into min zeros.
         */
        @SerializedName("cl")
        public String className;

        /**
         * Event type number cut to its first character with keepHead, so type 23 is stored as "2"
         * and type 1 as "1".
         */
        @SerializedName("et")
        public String eventType;

        /**
         * CommonUtil.formatDateTime of the event time, forced to 19 characters.
         */
        @SerializedName("ts")
        public String timeStamp;
    }

    /**
     * 日付ごとのパッケージ情報
     */
    private static class PTimeList {
        /**
         * One day's package list exactly as buildPackageList returned it.
         */
        @SerializedName("p_list")
        public List<PList> packageRecords;

        /**
         * Start of the collection window, which is the day's midnight, as date-time text forced to
         * 19 characters.
         */
        @SerializedName("p_time")
        public String date;
    }

    /**
     * 利用履歴
     */
    private static class UsageHistoryInfo {
        /**
         * Day records parsed back from the database in their stored order; records whose JSON
         * fails to parse are skipped.
         */
        @SerializedName("p_time_list")
        public List<PTimeList> timeList;

        /**
         * Model, OS version and device id are only set when the phone-state permission is granted,
         * because buildUsageHistoryJson returns null otherwise.
         */
        @SerializedName("mn")
        public String modelName;

        @SerializedName("ov")
        public String osVersion;

        /**
         * Device id keeps its last 15 characters; a null id becomes fifteen zeros.
         */
        @SerializedName("en")
        public String deviceId;
    }

    /**
     * 設定＞利用状況 > アプリごとの利用時間表示ON/OFF設定のためのプリファレンスキー
     */
    private static final String PREF_NOTIFY_SEND_ON_OFF = "NOTIFY_SEND_ONOFF_FLG";

    /**
     * permit flag for only API use.
     */
    private boolean enabled;

    /**
     * Push ids whose push arrived but whose app-info request has not yet been taken up by
     * sendConnectionRequest. A response handler that finds its in-flight id here discards the
     * response and requests again. The list is read and changed from caller threads and from the
     * handler's thread.
     */
    private List<String> newPushIds = new ArrayList<>();

    /**
     * this class manages functions collectively.
     */
    private ManagerCollector collector;

    /**
     * the class that manages database
     */
    private RecommendDatabase database;

    /**
     * communication handler. executed by another thread.
     */
    private volatile RecommendMessageHandler handler;

    /**
     * The one-shot executor allows one immediate resend after RESULT_RETRY_LATER; the counting
     * executor allows six retries driven by a 30-minute alarm.
     */
    private RecommendOneShotRetryExecutor oneShotRetryExecutor;
    private RecommendCountingRetryExecutor countingRetryExecutor;

    /**
     * The three timers are built by init; release nulls them with the executors, which makes
     * isPrepared return false afterwards.
     */
    private RecommendUsePromotionTimer promotionTimer;
    private RecommendAppReviewTimer appReviewTimer;
    private RecommendUsageHistoryTimer usageHistoryTimer;

    /**
     * Last list given to setServiceInfoList; startUpload falls back to it when called without a
     * list, and clearUploadData drops it.
     */
    private RecommendServiceInfoList serviceInfoList;
    /**
     * Only stored and returned through setUpdating and isUpdating.
     */
    private boolean updating;
    private int checkState;
    private boolean simChanged;

    /**
     * WakeLockが初期化済みかどうかを判断します。
     */
    private static boolean wakeLockInitialized;

    /**
     * WakeLockを格納する静的インスタンスです。
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * get the unique instance of this class.
     * @return this class.
     */
    public static RecommendManager getInstance() {
        // INSTANCE is built during class initialization, which the JVM performs once, so no
        // locking is needed here.
        LogUtil.enter();

        LogUtil.exit();
        return INSTANCE;
    }

    /**
     * do the initial setting.
     * @param collector container of the resources.
     */
    public void init(ManagerCollector collector) {
        LogUtil.enter();

        // collector has to be stored first because isSettingsAppSupported returns false while it
        // is null.
        this.collector = collector;
        Context context = collector.getContext();

        // When the check fails none of the parts below are built, so every isPrepared-gated method
        // returns early until onPackageInstalled sees the settings package and calls init again.
        enabled = isSettingsAppSupported();
        if (!enabled) {
            LogUtil.notice("disable app recommend");
        } else {
            database = RecommendDatabase.getInstance(context);

            // All request messages are handled on this background thread; getLooper blocks until
            // the started thread has prepared its looper.
            HandlerThread thread = new HandlerThread("RecommendManager_Thread", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            Looper looper = thread.getLooper();
            handler = new RecommendMessageHandler(this, looper);

            promotionTimer = new RecommendUsePromotionTimer(this);
            appReviewTimer = new RecommendAppReviewTimer(this);
            usageHistoryTimer = new RecommendUsageHistoryTimer(this);

            oneShotRetryExecutor = new RecommendOneShotRetryExecutor(this);
            countingRetryExecutor = new RecommendCountingRetryExecutor(this);

            // The result is not used; the call only logs which of the parts are set.
            isPrepared();

            // The listener removes itself on its first callback with a non-null authentication. A
            // result of -12 passes FLAG_PROMOTION to the promotion timer, whose alarm starts only
            // once FLAG_SHOW_NOTIFY has also arrived.
            CommonIDAutentication.getInstance().addListener(new CommonIDAutentication.CommonIDAuthenticationListener() {
                @Override
                public void onAuthenticationResult(CommonIDAutentication authentication, int result) {
                    LogUtil.enterWith("exist id? " + (authentication != null) + ", result: " + result);
                    if (authentication == null) {
                        LogUtil.error("auth is null");
                        return;
                    }

                    authentication.unregisterListener(this);

                    if (result == -12) {
                        RecommendManager.this.notifyPromotionAction(RecommendUsePromotionTimer.FLAG_PROMOTION);
                    }

                    LogUtil.exit();
                }
            });

            // First start: arm the promotion alarm three days ahead, store trigger 0 and clear the
            // first-time flag, so every later init takes the other branch.
            if (database.isFirstTime()) {
                startPromotionTimer();
                setUsePromotionTrigger(0);
                database.saveFirstTimeFlag(false);
            } else {
                boolean ret = isUsePromotionNotifyEnabled();
                LogUtil.debug("AppRecommendUsePromotionNotify: " + ret);
                if (ret) {
                    LogUtil.debug("UsePromotion Notification exist.");
                    long time = database.getUsePromotionTimerTime();
                    // A stored time of zero or less means no promotion alarm was ever armed, so a
                    // fresh three-day alarm is set; otherwise checkPromotionTimer keeps the stored
                    // time or re-randomizes it.
                    if (time <= 0L) {
                        LogUtil.debug("UsePromotionTimer restart.");
                        startPromotionTimer();
                    } else {
                        LogUtil.time("UsePromotionTimer time: ", time);
                        LogUtil.debug("UsePromotionTimer continue.");
                        checkPromotionTimer();
                    }
                } else {
                    LogUtil.debug("UsePromotion Notification does not exist.");
                    checkPromotionTimer();
                }

                // A starting date above zero means usage-history collection had been started, so
                // its send alarm, create alarm and starting date are derived again after the
                // restart.
                if (0L < database.getAcquisitionStartingDate()) {
                    LogUtil.debug("Terminal Restart!");
                    usageHistoryTimer.checkTimer();
                }
            }

            // Review alarms are rebuilt from the times stored per record on first and later starts
            // alike.
            checkReviewTimers();

            // Shows a consent-failure notification if the stored app-start action asks for one,
            // then resets that action to 0.
            showConsentFailedNotification(context);
        }

        LogUtil.exit();
    }

    /**
     * release all of the instances.
     */
    public void release() {
        LogUtil.enter();

        // Nulling these parts makes isPrepared false, so afterwards every gated method returns
        // early; enabled keeps its value and the static wake lock is left as it is.
        oneShotRetryExecutor = null;
        countingRetryExecutor = null;
        promotionTimer = null;
        appReviewTimer = null;
        usageHistoryTimer = null;

        if (null != handler) {
            // Quitting the looper ends the HandlerThread and discards messages still queued on it.
            handler.getLooper().quit();
            handler = null;
        }

        database = null;
        collector = null;

        LogUtil.exit();
    }

    /**
     * check the app has new push event or not.
     * @param pushId uid of pushed application.
     * @return true: the push event is new.
     */
    private final boolean hasNewPushEvent(String pushId) {
        // Linear search; ids are compared with String.equals, so a null id matches only a stored
        // null.
        if (newPushIds.contains(pushId)) {
            LogUtil.debug("exist new push event");
            return true;
        }
        LogUtil.debug("not exist new push event");
        return false;
    }

    /**
     * add a new push event.
     * @param pushId uid of pushed application.
     */
    private final void addNewPushEvent(String pushId) {
        LogUtil.enterWith("pushId: " + pushId);

        // Keeps each id in the list at most once, so one removal clears it.
        if (newPushIds.contains(pushId)) {
            LogUtil.info("exist in new push list: " + pushId);
            return;
        }
        newPushIds.add(pushId);

        LogUtil.exit();
    }

    /**
     * remove the new push event.
     * @param pushId uid of pushed application.
     */
    private final void removeNewPushEvent(String pushId) {
        LogUtil.debug("remove new push event: " + pushId);
        // Called when sendConnectionRequest starts the request for this id, so later responses no
        // longer see it as new.
        newPushIds.remove(pushId);
    }

    /**
     * restart the connection for receiving the recommend app information.
     * @param pushId uid of pushed application.
     */
    private final void restartPushConnection(String pushId) {
        LogUtil.enterWith("pushId: " + pushId);

        // The id is dropped and fed through onNewPushEvent again, which marks it new once more,
        // deletes the record waiting for an update, has the database init this id's record and
        // queues a fresh app-info request.
        newPushIds.remove(pushId);
        onNewPushEvent(pushId);

        LogUtil.exit();
    }

    /**
     * save the trigger type of the app-use promotion.
     * @param trigger trigger type
     */
    public void setUsePromotionTrigger(int trigger) {
        LogUtil.enterWith("trigger: " + trigger);

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }

        // 0 is stored on the first init and 1 once the promotion timer has received both of its
        // flags.
        database.saveUsePromotionTrigger(trigger);
        LogUtil.exit();
    }

    /**
     * exec the process received new push Id.
     */
    public synchronized void onNewPushEvent(String pushId) {
        // synchronized on the singleton, so two calls of this method cannot interleave their
        // database resets and request queueing.
        LogUtil.enter();

        if (!enabled) {
            LogUtil.notice("disable app recommend");
            LogUtil.exit();
            return;
        }
        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }

        boolean isRoaming = CommonUtil.isNetworkRoaming(collector.getContext());
        LogUtil.debug("isNetworkRoaming: " + isRoaming);

        // Under roaming the push is dropped: no record is touched and no request is sent.
        if (isRoaming) {
            LogUtil.exitWith("is roaming");
            return;
        }

        if (null == database) {
            LogUtil.exitWith("RecommendDatabase is null");
            return;
        }

        // Marking the id makes a response still in flight for the same id be discarded and
        // re-requested instead of applied.
        addNewPushEvent(pushId);

        // The record parked for an app update is deleted, then the database inits the record for
        // this id before any request is made.
        database.deleteAppInfoWaitingUpdate();
        database.initAppInfo(pushId);

        if (null != handler) {
            // A fresh request supersedes any pending 30-minute retry alarm and the stored retry
            // JSON for this id. They are cleared before it is sent, so a request that fails at
            // once keeps the retry it stores.
            countingRetryExecutor.stopRetryTimer();
            clearRetryInfo(pushId);
            requestAppInfo(pushId);
        }

        // A next-send date of 0 means collection is not running: the send alarm is set two days
        // ahead at a random time, the create alarm for 23:59 tomorrow, and now is stored as the
        // startup date, which restartCreateTimer later compares with today.
        if (!usageHistoryTimer.isStarted()) {
            usageHistoryTimer.startTimer(null);
            usageHistoryTimer.startCreateTimer();

            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            long initDate = now.getTimeInMillis();
            LogUtil.time("setAppInitStartUpDate: ", initDate);
            setAppInitStartUpDate(initDate);
        }

        LogUtil.exit();
    }

    /**
     * check all of recommend application information is waiting update or not, and request to server.
     */
    public void requestWaitingUpdateAppInfo() {
        LogUtil.enter();

        if (!enabled) {
            LogUtil.notice("invalid recommend");
            LogUtil.exit();
            return;
        }
        if (!isPrepared()) {
            LogUtil.error("not prepared");
            LogUtil.exit();
            return;
        }

        // WAITING_UPDATE_MYSELF is set by handleAppInfoResponse on RESULT_UPDATE_REQUIRED, which
        // deletes the earlier such record first, so one record is expected here.
        List<RecommendDatabase.RecommendDatabaseAppInfoData> list = database.getAppInfoByState(RecommendDatabase.RecommendAppState.WAITING_UPDATE_MYSELF);
        if (null == list || 0 == list.size()) {
            LogUtil.debug("No record of IF waiting for the update");
            return;
        }

        // With more than one record every id is logged, yet only the first one is requested.
        if (1 != list.size()) {
            LogUtil.error("invalid record size:" + list.size());

            for (RecommendDatabase.RecommendDatabaseAppInfoData info : list) {
                LogUtil.error("invalid Push Id:" + info.pushId);
            }
        }

        requestAppInfo(list.get(0).pushId);

        LogUtil.exit();
    }

    /**
     * notify the install finish of the recommended application.
     * @param packageName package name of the installed application.
     */
    public void onPackageInstalled(String packageName) {
        LogUtil.enter();

        // The roaming check runs before the enabled check, so under roaming even the late init for
        // the settings package waits for a later install event.
        boolean isRoaming = CommonUtil.isNetworkRoaming(collector.getContext());
        LogUtil.debug("isNetworkRoaming: " + isRoaming);

        if (isRoaming) {
            LogUtil.exitWith("is roaming");
            return;
        }

        // Installing the settings package can enable a manager that started disabled; init then
        // builds the parts before the record lookup below.
        if (SETTINGS_PACKAGE_NAME.equals(packageName) && !enabled) {
            enabled = isSettingsAppSupported();
            if (!enabled) {
                LogUtil.notice("invalid recommend");
                LogUtil.exit();
                return;
            }

            LogUtil.notice("init recommend");
            init(collector);
        }

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            LogUtil.exit();
            return;
        }

        // Only packages recorded from a server recommendation have a record; any other install
        // ends here.
        RecommendDatabase.RecommendDatabaseAppInfoData info = database.getAppInfoByPackageName(packageName);
        if (null == info) {
            LogUtil.exitWith("data is null");
            return;
        }
        // A recommendation whose response field was "1" sends no install notice.
        if (info.notNotification) {
            LogUtil.notice("not notice app");
            return;
        }
        // The state is set first because sendInstallFinishRequest proceeds only from one of the
        // install-notify states.
        database.setAppState(info.pushId, RecommendDatabase.RecommendAppState.WAITING_APP_INSTALL_FINISH_NOTIFICATION);
        sendInstallFinishRequest(info.pushId);

        LogUtil.exit();
    }

    /**
     * retry the connection of the push id.
     */
    public boolean retryConnection(String pushId) {
        LogUtil.enterWith("pushId: " + pushId);

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return false;
        }
        // The executor's own result is not passed on, so true only means the manager was prepared.
        // The executor resends the stored retry JSON unless six retries were used or the record
        // holds none.
        countingRetryExecutor.retryByPushId(pushId);

        LogUtil.exitWith("retry: true");
        return true;
    }

    /**
     * Re-derives the send alarm when both stored times are above zero, that is, while collection
     * runs; the create alarm and starting date are left untouched.
     */
    public void restartUsageHistorySendTimer() {
        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }

        // scheduleSendTimer then compares the stored send date with today, as its log lines for a
        // changed clock describe.
        long start = database.getAcquisitionStartingDate();
        long next = database.getUsageHistoryNextTimerTime();
        LogUtil.debug("/_/_ before starting date: " + start);
        LogUtil.time("/_/_ ", start);
        LogUtil.debug("/_/_ before next send date: " + next);
        LogUtil.time("/_/_ ", next);
        if ((0L < next) && (0L < start)) {
            LogUtil.debug("UsageHistorySendTimer Restart!!");
            usageHistoryTimer.scheduleSendTimer();
        }
    }

    /**
     * Same guard as restartUsageHistorySendTimer, but checkTimer also re-arms the create alarm and
     * shifts the starting date by as many days as the send date moved.
     */
    public void restartUsageHistoryTimer() {
        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }

        long start = database.getAcquisitionStartingDate();
        long next = database.getUsageHistoryNextTimerTime();
        LogUtil.debug("/_/_ before starting date: " + start);
        LogUtil.time("/_/_ ", start);
        LogUtil.debug("/_/_ before next send date: " + next);
        LogUtil.time("/_/_ ", next);
        if ((0L < next) && (0L < start)) {
            LogUtil.debug("UsageHistoryTimer Restart!!");
            usageHistoryTimer.checkTimer();
        }
    }

    /**
     * start the timer to encourage the use-consent-setting.
     */
    public void startPromotionTimer() {
        LogUtil.enter();

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }
        // Arms the promotion alarm three days from now and stores that time in the database.
        promotionTimer.startTimer(null);

        LogUtil.enter();
    }

    /**
     * check whether the app-use promotion timer has been expired.
     */
    public void checkPromotionTimer() {
        LogUtil.enter();

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }
        // Nothing happens when no time is stored; otherwise a time less than 72 hours ahead is
        // kept and any other is replaced by now plus up to 5 hours.
        promotionTimer.checkTimer();

        LogUtil.exit();
    }

    /**
     * check whether the app-review timers have been expired.
     */
    public void checkReviewTimers() {
        LogUtil.enter();

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }
        // Re-arms the alarm of every record waiting for a review, keeping or re-randomizing its
        // stored time.
        appReviewTimer.checkTimer();

        LogUtil.exit();
    }

    /**
     * notify a flag to the app-use promotion timer.
     * @param flag flag of the promotion timer.
     */
    public void notifyPromotionAction(int flag) {
        LogUtil.enter();

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }
        // Flags accumulate in memory; the alarm starts only once both bits are set, and arming the
        // alarm clears them again.
        promotionTimer.onFlagReceived(flag);

        LogUtil.exit();
    }

    /**
     * Stored by onNewPushEvent and the consent handlers, reset to 0 by createUsageHistory;
     * restartCreateTimer compares its date with today's.
     */
    public long getAppInitStartUpDate() {
        LogUtil.enter();

        LogUtil.exit();
        return database.getAppInitStartUpDate();
    }

    public void setAppInitStartUpDate(long date) {
        LogUtil.enter();

        database.saveAppInitStartUpDate(date);

        LogUtil.exit();
    }

    /**
     * start the timer that creates the usage history.
     */
    public void startUsageHistoryCreateTimer() {
        LogUtil.enter();

        // Arms the create alarm for 23:59 tomorrow.
        usageHistoryTimer.startCreateTimer();

        LogUtil.exit();
    }

    /**
     * True only when the user has not chosen to hide the dialog and usage access looks missing.
     */
    public boolean shouldShowUsagePermissionDialog() {
        LogUtil.enter();

        boolean isShow = (!isUsageHistoryDialogChecked() && !hasUsagePermission());

        LogUtil.exitWith("isShow: " + isShow);
        return isShow;
    }

    /**
     * reset the usage history send timer.
     */
    public void resetUsageHistorySendTimer() {
        // Moves the send alarm to the day after the stored send date at a random time and stores
        // that time.
        usageHistoryTimer.resetTimer(null);
    }

    /**
     * send the use-consent-setting to the server.
     * @param yes true: consent.
     * @param callbackMessage message sent when the request has finished.
     * @return true: the request was sent to the handler.
     */
    public boolean requestSetUseConsent(final boolean yes, final Message callbackMessage) {
        LogUtil.enterWith("useConsent: " + yes);

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return false;
        }

        // A fresh user request gets a fresh single retry-later resend.
        resetOneShotRetryCount();

        JSONObject obj = new JSONObject();
        try {
            // 1 asks the server to switch consent on, 0 to switch it off.
            obj.put("app_request", yes ? 1 : 0);
        } catch (JSONException e) {
            LogUtil.exception(e.getMessage(), e);
            return false;
        }
        // handler is non-null here because isPrepared checked it.
        Message msg = handler.obtainMessage(RecommendMessageHandler.MSG_SET_USE_CONSENT);

        Bundle extra = new Bundle();
        // The callback travels with the request so the response handler can reply to the caller
        // and pick notifications by its what code.
        extra.putParcelable(EXTRA_CALLBACK_MESSAGE, callbackMessage);
        extra.putString("json_str", obj.toString());
        msg.setData(extra);
        msg.sendToTarget();

        LogUtil.exit();
        return true;
    }

    /**
     * get the use-consent state from the server.
     * @param callbackMessage message sent when the request has finished.
     * @return true: the request was sent to the handler.
     */
    public boolean requestGetUseConsent(Message callbackMessage) {
        LogUtil.enter();

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return false;
        }

        resetOneShotRetryCount();

        // No JSON is attached; the consent query sends none.
        Message msg = handler.obtainMessage(RecommendMessageHandler.MSG_GET_USE_CONSENT);
        Bundle extra = new Bundle();
        extra.putParcelable(EXTRA_CALLBACK_MESSAGE, callbackMessage);
        msg.setData(extra);
        msg.sendToTarget();

        LogUtil.exit();
        return true;
    }

    /**
     * get app recommend function flag
     */
    public boolean isRecommendFunctionEnabled() {
        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return false;
        }
        return database.isFunctionFlagEnabled();
    }

    /**
     * set app recommend function flag
     * @param state function flag
     */
    public void setRecommendFunctionFlag(boolean state) {
        LogUtil.enterWith("recommendFunctionFlag: " + state);

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }
        database.saveFunctionFlag(state);

        LogUtil.exit();
    }

    /**
     * make an intent for launching the store application.
     * @param url url shown by the store application.
     * @return intent for launching the store application.
     */
    public Intent createStoreIntent(String url) {
        LogUtil.enter();

        Intent appStoreIntent = new Intent();
        // Targets a fixed activity class in another package by explicit component; the URL goes in
        // the EXTRA_KEY_URL extra.
        appStoreIntent.setClassName("com.ixvano.android.store", "com.ixvano.android.store.WebActivity");
        appStoreIntent.setAction(Intent.ACTION_VIEW);
        appStoreIntent.putExtra(EXTRA_KEY_URL, url);

        LogUtil.debug("store app url: " + url);
        return appStoreIntent;
    }

    /**
     * check whether the app-use promotion notification flag is set or not.
     */
    public boolean isUsePromotionNotifyEnabled() {
        LogUtil.enter();

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return false;
        }
        LogUtil.debug("prepared");

        boolean ret = database.isUsePromotionNotify();

        LogUtil.exitWith("appRecommendUsePromotionNotifyFlag: " + ret);
        return ret;
    }

    /**
     * Used by showEncourageConsent and by the setBadgeVisible and setNotificationSent forms; init
     * reads it back to decide how to restore the promotion alarm.
     */
    public void setUsePromotionNotifyFlag(boolean flag) {
        LogUtil.enterWith("appRecommendUsePromotionNotifyFlag: " + flag);

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }
        LogUtil.debug("prepared");

        boolean current = database.isUsePromotionNotify();
        LogUtil.debug("Current flag: " + current);
        // The value is read back after saving so the log shows whether the write took effect.
        database.saveUsePromotionNotify(flag);
        boolean updated = database.isUsePromotionNotify();
        String msg;
        if (updated == flag) {
            LogUtil.debug("Flag is set.");
            LogUtil.debug("Current flag: " + current);
            msg = " -> New flag: " + updated;
        } else {
            msg = "Flag is not set.";
        }
        LogUtil.debug(msg);

        LogUtil.exit();
    }

    /**
     * acquisition starting date
     */
    public long getAcquisitionStartingDate() {
        LogUtil.enter();

        LogUtil.exit();
        return database.getAcquisitionStartingDate();
    }

    /**
     * set acquisition starting date
     * @param date acquisition starting date
     */
    public void setAcquisitionStartingDate(long date) {
        LogUtil.enter();

        database.saveAcquisitionStartingDate(date);

        LogUtil.exit();
    }

    /**
     * 0 means collection is not running; isStarted tests exactly this.
     */
    public long getNextSendDate() {
        LogUtil.enter();

        LogUtil.exit();
        return database.getUsageHistoryNextTimerTime();
    }

    public void setNextSendDate(long date) {
        LogUtil.enter();

        database.saveUsageHistoryNextTimerTime(date);

        LogUtil.exit();
    }

    public int getUsePromotionTrigger() {
        if (!isPrepared()) {
            LogUtil.error("not prepared");
            // -1 marks "not prepared", distinct from the stored values 0 and 1.
            return -1;
        }

        return database.getUsePromotionTrigger();
    }

    /**
     * カレントのiccidを取得する
     *
     * @return String iccid
     */
    public String getIccid() {
        if (!isPrepared()) {
            LogUtil.error("not prepared");
            // "0" is returned while the parts are not ready.
            return "0";
        }

        return database.getIccid();
    }

    public void setIccid(String iccid) {
        LogUtil.enterWith("iccid: " + iccid);

        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return;
        }
        database.saveIccid(iccid);

        LogUtil.exit();
    }

    /**
     * Stored value read by showConsentFailedNotification at the next init: 1 a failed enable, 2 a
     * failed disable, 0 nothing.
     */
    public void setAppStartAction(int action) {
        LogUtil.enterWith("appStartAction: " + action);

        database.saveAppStartAction(action);

        LogUtil.exit();
    }

    private final int getAppStartAction() {
        LogUtil.enter();

        int action = database.getAppStartAction();

        LogUtil.exitWith("appStartAction" + action);
        return action;
    }

    /**
     * show the notification of a failed use-consent-setting on app start.
     * @param context context
     */
    private final void showConsentFailedNotification(Context context) {
        LogUtil.enter();

        int action = getAppStartAction();
        LogUtil.debug("appStartAction: " + action);

        RecommendNotifier.RecommendNotifierInfo info;
        // Action 1 selects the failed-enable notice, 2 the failed-disable notice; any other value
        // shows nothing.
        switch (action) {
            case 1:
                info = RecommendNotifier.RecommendNotifierInfo.RECOMMEND_CONSENT_FAILED_ENABLE;
                break;
            case 2:
                info = RecommendNotifier.RecommendNotifierInfo.RECOMMEND_CONSENT_FAILED_DISABLE;
                break;
            default:
                LogUtil.debug("other action");
                info = null;
                break;
        }

        if (info != null) {
            LogUtil.info("message != null");
            Intent notifyIntent = new Intent();
            notifyIntent.setClass(context, RecommendSettingActivity.class);
            // The settings screen opens as a new task with its back stack cleared, and up
            // navigation is switched off for it.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notifyIntent.putExtra("key_up_navigation_enable", false);
            RecommendNotifier.notify(context, info, 0, "GROUP_RECOMMEND",
                    PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // Reset on every path, so a stored failure is shown on one start only.
        setAppStartAction(0);

        LogUtil.exit();
    }

    /**
     * dSettingアプリのバージョンチェック
     *
     * @return boolean
     */
    public boolean isSettingsAppSupported() {
        if (null == collector) {
            LogUtil.error("collector is null");
            return false;
        }
        PackageManager pm = collector.getContext().getPackageManager();
        try {
            // versionCode is PackageInfo's integer field; 999 disables the manager and 1000 or
            // more enables it.
            PackageInfo packageInfo = pm.getPackageInfo(SETTINGS_PACKAGE_NAME, 0);
            if (SETTINGS_APP_MIN_VERSION_CODE <= packageInfo.versionCode) {
                LogUtil.debug("Settings app of the corresponding version");
                return true;
            }
            LogUtil.error("It is not the default version code:" + packageInfo.versionCode);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            final String message = "NameNotFoundException: " + e;
            LogUtil.exception(message, e);

            return false;
        }
    }

    /**
     * イベント履歴作成する
     */
    public void createUsageHistory() {
        LogUtil.enter();
        // A partial wake lock keeps the CPU running while the data are gathered and stored;
        // releaseWakeLock at the end drops it.
        acquireWakeLock(collector.getContext());

        Gson gson = new Gson();
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(System.currentTimeMillis());
        // The window runs from today's 00:00:00.000 to now, so an alarm at 23:59 covers nearly the
        // whole day.
        startDate.set(Calendar.HOUR_OF_DAY, START_HOUR);
        startDate.set(Calendar.MINUTE, START_MINUTE);
        startDate.set(Calendar.SECOND, START_SECOND);
        startDate.set(Calendar.MILLISECOND, START_MILLISECOND);
        long start = startDate.getTimeInMillis();
        LogUtil.time("startDate: ", start);

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        long end = endDate.getTimeInMillis();
        LogUtil.time("endDate: ", end);

        LogUtil.debug("/_/_/_/_ 利用履歴送信パラメータ作成開始");
        // Installed packages with their foreground seconds and today's events, or without them
        // when UsageStats returned nothing.
        List<PList> pList = collectUsageLists(start, end);

        try {
            // An empty list stores nothing for the day.
            if (false == pList.isEmpty()) {
                LogUtil.info("pList is exist");

                String current = CommonUtil.formatDateTime(start);
                PTimeList pTimeList = new PTimeList();
                pTimeList.packageRecords = pList;
                pTimeList.date = padOrTrim(current, TIMESTAMP_LENGTH, TIMESTAMP_LENGTH, true);

                String json = gson.toJson(pTimeList);

                // The record is saved under the day's date text, with the JSON of one PTimeList as
                // its content.
                String targetDate = CommonUtil.formatDate(start);

                database.saveUsageHistory(targetDate, json);

                int recordSize = database.getAllUsageHistory().size();
                LogUtil.debug("recordSize: " + recordSize);

                // Only one record is deleted per call; with six stored after this save, the oldest
                // goes and five remain.
                if (recordSize > MAX_HISTORY_RECORDS) {
                    deleteUsageHistory(false);
                }

            } else {
                LogUtil.warn("pList is empty");
            }
        } catch (SQLiteException e) {
            LogUtil.exception(e.getMessage(), e);

            Context con = collector.getContext();
            if (null != con) {
                LogUtil.debug("Capacity Shortage!!");
                RecommendNotifier.notify(con, RecommendNotifier.RecommendNotifierInfo.RECOMMEND_USAGEHISTORY_ERR, 0,
                        "GROUP_OTHER_APP_MANAGER", null);
            }
        } catch (Exception e) {
            LogUtil.exception(e.getMessage(), e);
        }

        // The create alarm is re-armed for 23:59 tomorrow whether or not saving worked.
        usageHistoryTimer.startCreateTimer();

        LogUtil.time("setAppInitStartUpDate: ", 0L);
        // A startup date of 0 keeps restartCreateTimer from treating today as the startup date.
        setAppInitStartUpDate(0L);

        releaseWakeLock();
        LogUtil.debug("/_/_/_/_ 利用履歴送信パラメータ作成終了");
        LogUtil.exit();
    }

    /**
     * 利用履歴の送信をハンドラに要求する
     */
    public void sendUsageHistory() {
        LogUtil.enterWith("/_/_/_/_ 利用履歴送信要求開始(to handler)");
        acquireWakeLock(collector.getContext());

        // Null when the phone-state permission is missing or there are no stored records.
        String json = buildUsageHistoryJson();
        LogUtil.debug("json != null? " + (json != null));
        if (json == null) {
            // With nothing to send the send alarm moves a day on and the starting date becomes the
            // send date just reached, as on a successful send, except that no records are deleted.
            long next = database.getUsageHistoryNextTimerTime();
            resetUsageHistorySendTimer();
            setAcquisitionStartingDate(next);
            releaseWakeLock();
        } else {
            // The JSON goes to the handler, which sends it over the usage connection and moves the
            // timers when the response arrives.
            Message msg = handler.obtainMessage(RecommendMessageHandler.MSG_SEND_USAGE_HISTORY);
            Bundle extra = new Bundle();
            extra.putString("json_str", json);
            msg.setData(extra);
            LogUtil.debug("送信内容: " + json);
            msg.sendToTarget();
        }

        LogUtil.exitWith("/_/_/_/_ 利用履歴送信要求終了(to handler)");
    }

    /**
     * 送信用の利用履歴JSONを作成する
     *
     * @return JSON文字列。送信対象がない場合はnull
     */
    private final String buildUsageHistoryJson() {
        LogUtil.enter();

        List<RecommendDatabase.RecommendDatabaseUsageHistoryData> list = database.getAllUsageHistory();
        Gson gson = new Gson();
        UsageHistoryInfo info = new UsageHistoryInfo();
        info.timeList = new ArrayList<>();

        TelephonyManager telephonyManager = (TelephonyManager) collector.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission nothing is sent, even when records exist.
        if (CommonUtil.hasPhoneStatePermission(collector.getContext())) {
            LogUtil.debug("RuntimePermission is PERMISSION_GRANDED.");
            String deviceId = telephonyManager.getDeviceId();
            info.deviceId = padOrTrim(deviceId, DEVICE_ID_LENGTH, DEVICE_ID_LENGTH, false);
            // Model keeps its first 100 characters and the OS release its first 10; an empty value
            // becomes "0".
            info.modelName = padOrTrim(Build.MODEL, 1, MODEL_MAX_LENGTH, true);
            info.osVersion = padOrTrim(Build.VERSION.RELEASE, 1, MAX_OS_VERSION_LENGTH, true);

            if (list != null && !list.isEmpty()) {
                LogUtil.info("UsageHistory exist in database");
                for (RecommendDatabase.RecommendDatabaseUsageHistoryData data : list) {
                    try {
                        // Each stored record is one day's PTimeList, added in the order the
                        // database returns them.
                        PTimeList pTimeList = gson.fromJson(data.json, PTimeList.class);
                        LogUtil.debug("send target date: " + pTimeList.date);
                        info.timeList.add(pTimeList);
                    } catch (JsonSyntaxException e) {
                        LogUtil.error("JsonSyntaxException: id:" + data.id + ", date:" + data.date + "\n" + e);
                    }
                }
                // If every record failed to parse, the JSON still goes out, with an empty
                // p_time_list.
                String json = gson.toJson(info);
                LogUtil.exit();
                return json;
            }
            LogUtil.info("UsageHistory not exist in database");
            return null;
        }
        LogUtil.warn("RuntimePermission is PERMISSION_DENIED.");
        LogUtil.exit();
        return null;
    }

    /**
     * WakeLockを取得します。
     * @param context コンテキスト
     */
    static void acquireWakeLock(final Context context) {
        LogUtil.enterWith("WakeLock start.");

        // The lock is built once per process, from the PowerManager of the Context passed on the
        // first call.
        if (!wakeLockInitialized) {
            wakeLockInitialized = true;
            PowerManager manager =
                    (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = manager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "RecommendUsageHistoryWakeLock");
            // Not reference counted, so any number of acquire calls is undone by a single release.
            wakeLock.setReferenceCounted(false);
        }
        // Acquired without a timeout; it stays held until releaseWakeLock runs.
        wakeLock.acquire();

        LogUtil.exit();
    }

    /**
     * WakeLockを解放します。
     */
    public static void releaseWakeLock() {
        LogUtil.enter();

        // Does nothing when the lock was never built or is not held, so extra calls on error paths
        // have no effect.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            LogUtil.debug("WakeLock end.");
        }

        LogUtil.exit();
    }

    /**
     * 利用履歴のパッケージリストの取得
     *
     * @param start 開始時刻
     * @param end   終了時刻
     * @return パッケージリスト
     */
    private final List<PList> collectUsageLists(final long start, final long end) {
        LogUtil.enter();

        LogUtil.time("usage start: ", start);
        LogUtil.time("usage end: ", end);

        List<PList> targetList = new ArrayList<>();

        List<PList> packageList;

        // Events are grouped by date and then by package; the whole window is queried, but only
        // the start date's group is used below.
        Map<String, Map<String, List<EList>>> queryEventData = queryUsageEvents(start, end);
        UsageStatsManager lUsageStatsManager = (UsageStatsManager) collector.getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> queryUsageData = lUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, start, end);
        // An empty stats list, as when usage access is not granted, yields the installed packages
        // with version codes but no times or events.
        if (queryUsageData.isEmpty()) {
            LogUtil.debug("Target: PackageManager");
            packageList = buildPackageList(null, null);
        } else {
            LogUtil.debug("Target: Usage");
            Map<String, String>       appTimeData = buildAppUsageMap(queryUsageData);
            // Only events dated on the window's start day are attached; events on other dates are
            // dropped here.
            Map<String, List<EList>>  eventData   = getDailyUsageMap(queryEventData, start);
            packageList = buildPackageList(appTimeData, eventData);
        }

        // The result is a new list holding the same PList objects.
        targetList.addAll(packageList);

        LogUtil.exit();

        return targetList;
    }

    /**
     * パッケージリストの構築
     *
     * @param packageList 利用時間マップ
     * @param eventRecords イベント履歴 (パッケージ単位で管理）
     * @return パッケージリスト
     */
    private final List<PList> buildPackageList(final Map<String, String> packageList, final Map<String, List<EList>> eventRecords) {
        LogUtil.enter();

        List<PList>      ret = new ArrayList<>();
        final PackageManager packageManager = collector.getContext().getPackageManager();
        // Every installed application is listed, used or not, in the order PackageManager returns
        // them.
        List<ApplicationInfo> targetList    = packageManager.getInstalledApplications(PackageManager.GET_ACTIVITIES);
        for (ApplicationInfo app : targetList) {
            // The size is checked before each add, so at most MAX_PACKAGES (1000) entries are
            // produced and the rest are left out for the day.
            if (MAX_PACKAGES <= ret.size()) {
                LogUtil.debug("package size > " + MAX_PACKAGES);
                break;
            }
            PList lPList = new PList();
            final String packageName = app.packageName;
            if (null == packageName) {
                LogUtil.warn("packageName is null");
                continue;
            }
            // Package names over 300 characters keep their first 300.
            lPList.packageName = padOrTrim(packageName, 1, MAX_PACKAGE_NAME_LENGTH, true);

            try {
                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                lPList.versionCode = padOrTrim(String.valueOf(info.versionCode), 1, MAX_VERSION_CODE_LENGTH, true);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.error("NameNotFoundException: " + e);
                // A package removed between listing and lookup gets "*" as its version code.
                lPList.versionCode = UNKNOWN_VERSION_CODE;
            }

            if (null != packageList) {
                // No entry in the time map leaves foregroundTime null, and Gson then leaves ft
                // out.
                lPList.foregroundTime = packageList.get(packageName);
            }
            if (null != eventRecords) {
                List<EList> event = eventRecords.get(packageName);
                if (null != event) {
                    // Copied into a new list so the PList does not share the event map's list.
                    lPList.eventRecords = new ArrayList<>();
                    lPList.eventRecords.addAll(event);
                }
            }
            ret.add(lPList);
        }

        final int resultSize = ret.size();
        LogUtil.exitWith("size: " + resultSize);

        return ret;
    }

    /**
     * UsageStatsを利用しアプリ利用時間情報を取得する
     *
     * @param list アプリ情報
     * @return Map<String, String>、キー：パッケージ名、値：前面プロセスに存在した時間（秒）
     */
    private final Map<String, String> buildAppUsageMap(final List<UsageStats> list) {
        LogUtil.enter();

        Map<String, String> ret = new HashMap<>();

        for (UsageStats stats : list) {
            final String packageName = stats.getPackageName();
            if (null == packageName) {
                LogUtil.warn("packageName is null");
                continue;
            }
            // Integer division drops the fraction: 5,432,900 ms becomes 5432 seconds.
            long time   = stats.getTotalTimeInForeground() / 1000L; // ミリ秒から秒へ
            String data = padOrTrim(String.valueOf(time), 1, MAX_USAGE_TIME_LENGTH, true);
            // A later UsageStats entry for the same package replaces the earlier value rather than
            // adding to it.
            ret.put(packageName, data);
        }
        final int resultSize = ret.size();
        LogUtil.exitWith("size: " + resultSize);

        return ret;
    }

    /**
     * UsageEvents から情報を取得し Map にして返す。
     *
     * @param start queryEvents() のfrom引数
     * @param end queryEvents() のto引数
     * @return 第一キーは日付、第二キーはパッケージ名にしたイベント情報のリスト
     */
    private final Map<String, Map<String, List<EList>>> queryUsageEvents(final long start, final long end) {
        LogUtil.enter();

        LogUtil.time("start: ", start);
        LogUtil.time("end  : ", end);

        Map<String, Map<String, List<EList>>> resultData = new HashMap<>();

        UsageStatsManager lUsageStatsManager = (UsageStatsManager) collector.getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents rawData = lUsageStatsManager.queryEvents(start, end);

        Map<String, Integer> countMap = new HashMap<>();
        // One Event object is reused by every getNextEvent call, so only the strings copied out of
        // it are kept.
        UsageEvents.Event event = new UsageEvents.Event();
        while (rawData.hasNextEvent()) {
            rawData.getNextEvent(event);
            final long timeStamp = event.getTimeStamp();
            String current = CommonUtil.formatDate(timeStamp);
            // The first event of a date starts its count at 0. The MAX_EVENTS_PER_DAY cap of 10000
            // is checked before the package check, and only stored events raise the count, so each
            // date keeps at most 10000 events.
            Integer count = countMap.get(current);
            if (null == count) {
                count = 0;
                countMap.put(current, count);
            } else if (MAX_EVENTS_PER_DAY <= count) {
                LogUtil.debug(current + " event size > " + MAX_EVENTS_PER_DAY);
                continue;
            }

            final String packageName = event.getPackageName();
            if (null == packageName) {
                LogUtil.warn("packageName is null");
                continue;
            }
            Map<String, List<EList>> packageData = resultData.get(current);
            if (null == packageData) {
                packageData = new HashMap<>();
                resultData.put(current, packageData);
            }
            List<EList> evetList = packageData.get(packageName);
            if (null == evetList) {
                evetList = new ArrayList<>();
                packageData.put(packageName, evetList);
            }

            String data = CommonUtil.formatDateTime(timeStamp);

            EList lEList = new EList();
            // Null class names become "0"; names over 300 characters keep their head.
            lEList.className = padOrTrim(event.getClassName(),              1, MAX_CLASS_NAME_LENGTH, true);
            lEList.eventType = padOrTrim(String.valueOf(event.getEventType()), 1, 1, true);
            // CommonUtil.formatDateTime text forced to exactly 19 characters.
            lEList.timeStamp = padOrTrim(data, TIMESTAMP_LENGTH, TIMESTAMP_LENGTH, true);

            evetList.add(lEList);

            // The count is written back because Integer is immutable; the map otherwise keeps the
            // old value.
            count++;
            countMap.put(current, count);
        }

        LogUtil.exit();

        return resultData;
    }

    /**
     * 1日単位のイベントマップの取り出し
     *
     * @param map イベントマップ (日と、パッケージ名でキーになっている)
     * @param target キーとなる日付
     * @return パッケージ単位のイベント履歴マップ
     */
    private final Map<String, List<EList>> getDailyUsageMap(final Map<String, Map<String, List<EList>>> map, final long target) {
        LogUtil.enter();

        // The key is built with CommonUtil.formatDate, the same format queryUsageEvents used for
        // its date keys.
        String current = CommonUtil.formatDate(target);
        Map<String, List<EList>> resultData = map.get(current);
        if (null == resultData) {
            LogUtil.debug(current + " resultData == null");
            // A date without events gives an empty map, so no package gets an e_list.
            resultData = new HashMap<>();
        }

        final int resultSize = resultData.size();
        LogUtil.exitWith("size: " + resultSize);

        return resultData;
    }

    /**
     * 文字列を指定の長さに調整する。短い場合は"0"で埋め、長い場合は切り詰める。
     *
     * @param value 対象文字列
     * @param min 最小文字数
     * @param max 最大文字数
     * @param keepHead true: 先頭を残す false: 末尾を残す
     * @return 調整後の文字列
     */
    private final String padOrTrim(String value, int min, int max, boolean keepHead) {
        StringBuilder builder = new StringBuilder();
        // A negative min becomes 0 and a max below min is raised to min, so a call with min 3 and
        // max 1 acts like min 3 and max 3.
        if (min < 0) {
            LogUtil.warn("min < 0");
            min = 0;
        }
        if (max < min) {
            LogUtil.warn("max < min");
            max = min;
        }
        if (value != null && !value.isEmpty()) {
            builder.append(value);
            int length = value.length();
            if (length < min) {
                // Zeros are appended after the value, not put in front: "7" with min 3 becomes
                // "700".
                for (int count = length; count < min; count++) {
                    builder.append("0");
                }
            } else if (max < length) {
                // Too long: keepHead true keeps the first max characters and false the last ones,
                // so "123456" with max 5 gives "12345" or "23456".
                if (keepHead) {
                    return builder.substring(0, max);
                }
                return builder.substring(length - max, length);
            }
            return builder.toString();
        }
        // Null or empty input becomes min zeros: "0" for min 1, an empty string for min 0.
        for (int count = 0; count < min; count++) {
            builder.append("0");
        }
        return builder.toString();
    }

    /**
     * True means the user chose not to see the usage-permission dialog again.
     */
    public boolean isUsageHistoryDialogChecked() {
        boolean ret = database.isUsageHistoryDialogNotDisplayed();

        LogUtil.debug("UsageHistoryPermissionCheck isChecked: " + ret);
        return ret;
    }

    public void setUsageHistoryDialogChecked(boolean isChecked) {
        LogUtil.enter();

        database.saveUsageDialogNotDisplayFlag(isChecked);

        LogUtil.exit();
    }

    public void deleteUsageHistory(boolean all) {
        LogUtil.enterWith("isAllDelete: " + all);

        // all true clears every stored day record; false removes only the oldest. The database's
        // result is only logged.
        LogUtil.exitWith("result: " + (all ? database.clearUsageHistory() : database.deleteOldestUsageHistory()));
    }

    public String wrapForHash(final String pushId) {
        LogUtil.enter();

        LogUtil.exit();
        return RecommendDatabase.wrapIccidForHash(pushId);
    }

    private final boolean hasUsagePermission() {
        LogUtil.enter();
        UsageStatsManager lUsageStatsManager = (UsageStatsManager) collector.getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        // Usage access is judged from whether any stats exist between time 0 and now; an empty
        // list is read as access missing.
        final List<UsageStats> usageStatsList = lUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0L, System.currentTimeMillis());
        final boolean ret = !usageStatsList.isEmpty();

        LogUtil.exitWith("isPermition: " + ret);
        return ret;
    }

    /**
     * Every field checked here is set only by init() on the enabled path. This returns false when
     * the settings app is missing or too old, and again after release().
     */
    private final boolean isPrepared() {
        String message;

        if (null == collector) {
            message = "collector is null";
        } else {
            if ((null != collector.getContext()) && (null != handler) && (null != database)
                    && (null != countingRetryExecutor) && (null != oneShotRetryExecutor)
                    && (null != appReviewTimer) && (null != promotionTimer) && (null != usageHistoryTimer)) {
                LogUtil.debug("prepared");
                return true;
            }

            LogUtil.debug("not prepared: Context:" + (null == collector.getContext()) + ", Handler:" + (null == handler) +
                    ", Database:" + (null == database) + ", RetryExecutor(counting):" + (null == countingRetryExecutor) +
                    ", RetryExecutor(one shot):" + (null == oneShotRetryExecutor) +
                    ", ReviewTimer:" + (null == appReviewTimer) + ", PromotionTimer:" + (null == promotionTimer));

            message = "not prepared: " + (null == collector.getContext()) + ", " + (null == handler) + ", " + (null == database) +
                    ", " + (null == countingRetryExecutor) + ", " + (null == oneShotRetryExecutor) + ", " + (null == appReviewTimer) +
                    ", " + (null == promotionTimer);
        }

        LogUtil.error(message);
        return false;
    }

    /**
     * States from which sendInstallFinishRequest may send: waiting for the install, waiting to
     * report it, or already reporting it.
     */
    private final boolean isInstallNotifyState(RecommendDatabase.RecommendAppState state) {
        if (state == null) {
            return false;
        }
        return RecommendDatabase.RecommendAppState.WAITING_APP_INSTALL.equals(state)
                || RecommendDatabase.RecommendAppState.WAITING_APP_INSTALL_FINISH_NOTIFICATION.equals(state)
                || RecommendDatabase.RecommendAppState.CONNECTING_INSTALL_FINISH_NOTIFICATION.equals(state);
    }

    /**
     * States from which sendRecommendResult may send the result.
     */
    private final boolean isResultNotifyState(RecommendDatabase.RecommendAppState state) {
        if (state == null) {
            return false;
        }
        return RecommendDatabase.RecommendAppState.WAITING_RECOMMEND_RESULT_NOTIFICATION.equals(state)
                || RecommendDatabase.RecommendAppState.CONNECTING_RECOMMEND_RESULT_NOTIFICATION.equals(state);
    }

    /**
     * States in which retryPendingRecords fetches the app information again.
     */
    private final boolean isAppInfoState(RecommendDatabase.RecommendAppState state) {
        if (state == null) {
            return false;
        }
        return RecommendDatabase.RecommendAppState.WAITING_APP_INFO.equals(state)
                || RecommendDatabase.RecommendAppState.GETTING_APP_INFO.equals(state);
    }

    /**
     * request the recommend app information to the server.
     * @param pushId uid of pushed application.
     */
    private final boolean requestAppInfo(String pushId) {
        LogUtil.enterWith("pushId: " + pushId);

        // The pattern is compiled on each call; a model name that fails it leaves the record's
        // state unchanged and sends nothing.
        if (!Pattern.compile(MODEL_NAME_PATTERN).matcher(Build.MODEL).matches()) {
            LogUtil.error("invalid model name:" + Build.MODEL);
            return false;
        }

        // Resets both retry counters and removes the stored retry JSON of this id.
        clearRetryInfo(pushId);

        JSONObject obj = new JSONObject();
        try {
            obj.put("push_id", pushId);
            obj.put("model_name", Build.MODEL);
            obj.put("sedai_version", "011");
        } catch (JSONException e) {
            LogUtil.exception(e.getMessage(), e);
            return false;
        }

        // GETTING_APP_INFO is the only state in which handleAppInfoResponse accepts the response,
        // so it is set before the request is queued: a request that fails at once is answered
        // on the handler's thread, possibly before this thread goes on.
        database.setAppState(pushId, RecommendDatabase.RecommendAppState.GETTING_APP_INFO);

        Message msg = handler.obtainMessage(RecommendMessageHandler.MSG_GET_APP_INFO);
        Bundle extra = new Bundle();
        extra.putString("json_str", obj.toString());
        msg.setData(extra);
        msg.sendToTarget();

        LogUtil.exit();
        return true;
    }

    /**
     * send the result of the recommend notification to the server.
     */
    private final boolean sendRecommendResult(String pushId, boolean pushResult, int ngKind) {
        LogUtil.enterWith("pushId: " + pushId);

        RecommendDatabase.RecommendAppState state = database.getAppStateByPushId(pushId);
        // Only from a result-notify state; any other state, or a missing record, sends nothing.
        if (state != null && isResultNotifyState(state)) {
            clearRetryInfo(pushId);

            JSONObject obj = new JSONObject();
            try {
                LogUtil.enterWith("request JSONObject");
                obj.put("push_id", pushId);
                obj.put("push_result", pushResult ? 1 : 0);
                // ng_shubetsu is sent only with a negative result and carries the NG kind from
                // checkNotifyNeeded: 0, 1 or 2.
                if (!pushResult) {
                    obj.put("ng_shubetsu", ngKind);
                    LogUtil.debug("ngKind: " + ngKind);
                }
            } catch (JSONException e) {
                LogUtil.exception(e.getMessage(), e);
                return false;
            }

            LogUtil.debug("Push Value Check2 pushId: " + pushId + " pushResult: " + pushResult + " ngKind: " + ngKind);

            // The state is set before queueing because handleResultNotifyResponse accepts the
            // response only in CONNECTING_RECOMMEND_RESULT_NOTIFICATION.
            database.setAppState(pushId, RecommendDatabase.RecommendAppState.CONNECTING_RECOMMEND_RESULT_NOTIFICATION);

            Message msg = handler.obtainMessage(RecommendMessageHandler.MSG_NOTIFY_RECOMMEND_RESULT);
            Bundle extra = new Bundle();
            extra.putString("json_str", obj.toString());
            msg.setData(extra);
            msg.sendToTarget();

            LogUtil.exit();
            return true;
        }

        LogUtil.error("invalid RecommendAppState:" + state);
        return false;
    }

    /**
     * send the install finish of the recommended application to the server.
     */
    private final boolean sendInstallFinishRequest(String pushId) {
        LogUtil.enterWith("pushId: " + pushId);

        RecommendDatabase.RecommendAppState state = database.getAppStateByPushId(pushId);
        // Only from an install-notify state; otherwise nothing is sent and false is returned.
        if (state != null && isInstallNotifyState(state)) {
            clearRetryInfo(pushId);

            JSONObject obj = new JSONObject();
            try {
                obj.put("push_id", pushId);
            } catch (JSONException e) {
                LogUtil.exception(e.getMessage(), e);
                return false;
            }

            // Likewise handleInstallFinishResponse only accepts its response in
            // CONNECTING_INSTALL_FINISH_NOTIFICATION.
            database.setAppState(pushId, RecommendDatabase.RecommendAppState.CONNECTING_INSTALL_FINISH_NOTIFICATION);

            Message msg = handler.obtainMessage(RecommendMessageHandler.MSG_NOTIFY_INSTALL_FINISH);
            Bundle extra = new Bundle();
            extra.putString("json_str", obj.toString());
            msg.setData(extra);
            msg.sendToTarget();

            LogUtil.exit();
            return true;
        }

        LogUtil.error("invalid RecommendAppState:" + state);
        return false;
    }

    /**
     * show the recommend notification and send the result to the server.
     */
    private final void showRecommendNotification(String pushId, String appName, String packageName, String versionCode,
            String url, int checkInstall, boolean notNotification, int notificationId, String title,
            String message, String tickerText, byte[] iconPic) {
        LogUtil.enter();

        boolean isRoaming = CommonUtil.isNetworkRoaming(collector.getContext());
        LogUtil.debug("isNetworkRoaming: " + isRoaming);

        // Under roaming neither the notification nor the result is sent, so the record stays in
        // its result-notify state.
        if (isRoaming) {
            LogUtil.exitWith("is roaming");
            return;
        }

        int ngKind = checkNotifyNeeded(packageName, versionCode, checkInstall, notNotification);
        // -1 is the only value meaning "notify"; 0, 1 and 2 are NG kinds reported to the server.
        boolean isNotice = (ngKind == -1);

        if (isNotice) {
            Context context = collector.getContext();
            Intent intent = new Intent(context, LaunchRecommendActivity.class);
            intent.setType("LAUNCH_TYPE_APP_RECOMMEND_SCREEN");
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("launch_type", 2);
            intent.putExtra("app_name", appName);
            intent.putExtra("url", url);
            intent.putExtra("notificaiton_id", notificationId);
            // notificationId is also the request code, so each recommendation keeps its own
            // PendingIntent instead of overwriting another one's extras.
            PendingIntent clickAction = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RecommendNotifier.notifyWithContent(context, RecommendNotifier.RecommendNotifierInfo.APP_NOTICE, notificationId,
                    "GROUP_RECOMMEND", clickAction, title, message, tickerText, iconPic, appName);
        }

        LogUtil.debug("Push Value Check1 pushId: " + pushId + " isNotice: " + isNotice + " ngKind: " + ngKind);
        // The result goes to the server whether or not a notification was shown.
        sendRecommendResult(pushId, isNotice, ngKind);

        LogUtil.exit();
    }

    /**
     * judge whether the recommend notification is needed.
     * @return -1: notification is needed, other: NG kind.
     */
    private final int checkNotifyNeeded(String packageName, String versionCode, int checkInstall, boolean notNotification) {
        LogUtil.enterWith("packageName: " + packageName + ", versionCode: " + versionCode + ", install: " + checkInstall
                + ", isResponse: " + notNotification);

        // Read before the early exit; an unset preference counts as true.
        boolean isNotifyEnabled = PreferenceManager.getDefaultSharedPreferences(collector.getContext().getApplicationContext())
                .getBoolean(PREF_NOTIFY_SEND_ON_OFF, true);

        // A recommendation whose response field was "1" is never shown: NG kind 1.
        if (notNotification) {
            LogUtil.exitWith("return:NG_KIND_ETC");
            return 1;
        }

        PackageManager packageManager = collector.getContext().getPackageManager();
        int installedVersionCode;
        boolean isInstalled;
        try {
            installedVersionCode = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionCode;
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn("pacakgeManager#getPackageInfo " + e.toString());
            isInstalled = false;
            installedVersionCode = 0;
        }
        LogUtil.debug("isInstalled: " + isInstalled);

        // versionCode has to be a decimal integer; a non-numeric value throws
        // NumberFormatException out of this method.
        int newVersionCode = Integer.valueOf(versionCode);
        String msg;
        // Update case: installed, checkInstall 0 or 2, and a newer version offered. Installed 5,
        // offered 7, checkInstall 2 gives -1, or 2 when the preference is off.
        if (isInstalled && (checkInstall == 0 || checkInstall == 2) && newVersionCode > installedVersionCode) {
            if (!isNotifyEnabled) {
                LogUtil.exitWith("return:NG_KIND_NOINFO");
                return 2;
            }
            msg = "return:NG_KIND_NONE 1";
        } else {
            // Otherwise an installed app, or an uninstalled one with checkInstall other than 1 or
            // 2, gives NG kind 0: installed 7 offered 7 gives 0, as does not installed with
            // checkInstall 0. Not installed with checkInstall 1 or 2 is the install case.
            if (isInstalled || (checkInstall != 1 && checkInstall != 2)) {
                LogUtil.exitWith("return:NG_KIND_INSTALL");
                return 0;
            }
            if (!isNotifyEnabled) {
                LogUtil.exitWith("return:NG_KIND_NOINFO");
                return 2;
            }
            msg = "return:NG_KIND_NONE 2";
        }
        LogUtil.exitWith(msg);
        return -1;
    }

    /**
     * restart the first pending record that has to be processed.
     * @return true: a retry was started.
     */
    private final boolean retryPendingRecords() {
        LogUtil.enter();

        // Walks the pending records in database order and starts at most one action; a record
        // whose action starts nothing lets the loop go on to the next.
        List<RecommendDatabase.RecommendDatabaseAppInfoData> list = database.getPendingAppInfoList();
        boolean isRetry = false;
        if (list != null && !list.isEmpty()) {
            LogUtil.debug("size: " + list.size());
            for (RecommendDatabase.RecommendDatabaseAppInfoData info : list) {
                if (info == null) {
                    LogUtil.error("info is null");
                    continue;
                }
                String pushId = info.pushId;
                LogUtil.debug("NextWaitPushId:" + pushId);
                // Stored retry JSON takes priority. Resetting before gives this retry the full
                // budget, and resetting after clears the count it used, so the restart does not
                // eat into later retries.
                if (info.retryJson != null) {
                    LogUtil.info("type: retry");
                    countingRetryExecutor.resetRetryCount();
                    isRetry = countingRetryExecutor.retryByPushId(pushId);
                    countingRetryExecutor.resetRetryCount();
                } else if (isAppInfoState(RecommendDatabase.RecommendAppState.fromNumber(info.state))) {
                    LogUtil.info("type: Get RecommendApp Info");
                    restartPushConnection(pushId);
                    isRetry = true;
                } else if (isResultNotifyState(RecommendDatabase.RecommendAppState.fromNumber(info.state))) {
                    LogUtil.info("type: Notify RecommendApp NotificationResult");
                    showRecommendNotification(pushId, info.appName, info.packageName, info.versionCode, info.descriptionUrl,
                            info.checkInstall, info.notNotification, info.notificationId, info.category, info.description,
                            info.tickerText, info.iconBytes);
                    isRetry = true;
                } else if (!isInstallNotifyState(RecommendDatabase.RecommendAppState.fromNumber(info.state))) {
                    LogUtil.notice("type: no action: " + pushId + ", state: " + info.state);
                } else {
                    LogUtil.info("type: Notify RecommendApp Install Complete");
                    // An install notice is redone by package name, which finds the record again
                    // through onPackageInstalled.
                    onPackageInstalled(info.packageName);
                    isRetry = true;
                }
                if (isRetry) {
                    LogUtil.debug("start retry: " + pushId);
                    break;
                }
            }
            LogUtil.exitWith("retry? " + isRetry);
            return isRetry;
        }
        LogUtil.notice("info list is null?(" + (list == null) + ") or empty");
        return false;
    }

    /**
     * make the request code of the alarm from the last digits of the push id.
     */
    private final int parsePushRequestId(String pushId) {
        LogUtil.enterWith(pushId);

        if (pushId != null && pushId.length() != 0) {
            int lastIndex = pushId.length();
            int startIndex;
            // At most the last nine characters are used, so the number always fits in an int:
            // "12345678901234" gives 678901234.
            if (lastIndex > 9) {
                startIndex = lastIndex - 9;
            } else {
                startIndex = 0;
            }
            int requestId;
            try {
                requestId = Integer.parseInt(pushId.substring(startIndex, lastIndex));
            } catch (NumberFormatException e) {
                LogUtil.error("invalid push id: NumberFormatException: " + e);
                requestId = 0;
            }
            LogUtil.debug("startIndex: " + startIndex + ", lastIndex: " + lastIndex + ", requestId: " + requestId);
            LogUtil.exit();
            return requestId;
        }
        LogUtil.error("pushId is null? " + (pushId == null) + ", size: " + (pushId != null ? pushId.length() : 0));
        return 0;
    }

    /**
     * Called when a request for this id starts or succeeds: both counters restart and the stored
     * retry JSON is removed, so a later 30-minute retry finds nothing to resend.
     */
    final void clearRetryInfo(String pushId) {
        LogUtil.info("clearRetryInfo for PushId:" + pushId);
        oneShotRetryExecutor.resetRetryCount();
        countingRetryExecutor.resetRetryCount();
        database.saveRetryJson(pushId, null);
    }

    /**
     * Counters only; any stored retry JSON stays in the database.
     */
    final void resetRetryCounts() {
        oneShotRetryExecutor.resetRetryCount();
        countingRetryExecutor.resetRetryCount();
    }

    final void resetOneShotRetryCount() {
        oneShotRetryExecutor.resetRetryCount();
    }

    /**
     * Called when the counting limit is reached: both counters restart at zero and the database's
     * deleteAppInfoWithRetryJson runs.
     */
    final void resetRetriesAndClearRetryJson() {
        oneShotRetryExecutor.resetRetryCount();
        countingRetryExecutor.resetRetryCount();
        database.deleteAppInfoWithRetryJson();
    }

    // Called forms of the members above, as the screens, receivers and the service use them.

    public void initialize(ManagerCollector collector) { init(collector); }

    /**
     * init() with the application's collector, when the parts are not built yet.
     */
    public void initialize(Context context) {
        // A null handler means init has not built the parts, or release ran; when a handler exists
        // this call does nothing.
        ManagerCollector appCollector = ApplicationManager.getCollector(context);
        if (appCollector != null && handler == null) {
            init(appCollector);
        }
    }

    /**
     * restart the first pending record, e.g. once the user is authenticated again.
     */
    public void refresh() {
        // Resumes at most one pending record, on the calling thread.
        if (isPrepared()) {
            retryPendingRecords();
        }
    }

    /**
     * Reflects the settings-package check only; after release it can stay true while isPrepared is
     * false.
     */
    public boolean isEnabled() { return enabled; }

    public boolean isRecommendEnabled() { return isRecommendFunctionEnabled(); }

    public boolean isRecommendAvailable() { return isRecommendFunctionEnabled(); }

    public void setRecommendState(boolean state) { setRecommendFunctionFlag(state); }

    public boolean requestUseConsent(boolean yes, Message callbackMessage) { return requestSetUseConsent(yes, callbackMessage); }

    public boolean requestUseConsent(Message callbackMessage) { return requestGetUseConsent(callbackMessage); }

    public boolean requestRecommendConnection(Message callbackMessage) { return requestGetUseConsent(callbackMessage); }

    /**
     * send the use-consent-setting; the callback code tells consent (WHAT_USE_CONSENT_ENABLE or
     * WHAT_CONSENT_ENABLE_ALT) from refusal, as handleConsentRequestResponse reads it.
     */
    public boolean updateRecommendSettings(RecommendSettings settings, Message callbackMessage) {
        // settings is not read; a null callback or any other code sends refusal, app_request 0.
        boolean yes = callbackMessage != null
                && (callbackMessage.what == WHAT_USE_CONSENT_ENABLE || callbackMessage.what == WHAT_CONSENT_ENABLE_ALT);
        return requestSetUseConsent(yes, callbackMessage);
    }

    public boolean updateSettings(RecommendSettings settings, Message callbackMessage) { return updateRecommendSettings(settings, callbackMessage); }

    /**
     * keep the settings another app set, for RecommendSettingProvider.
     */
    public boolean saveRecommendSettings(RecommendSettings settings, String packageName) {
        if (!isPrepared() || settings == null) {
            LogUtil.error("not prepared or no settings");
            return false;
        }
        // The non-short-circuit & runs all four updates even after one fails; the result is true
        // only when each update changed at least one row.
        return database.updateSetting("notify_flag", settings.getNotifyFlag()) > 0
                & database.updateSetting("push_status", settings.getPushStatus()) > 0
                & database.updateSetting("ringtone", settings.getRingtone()) > 0
                & database.updateSetting("package_name", packageName) > 0;
    }

    public void resetSettings() {
        if (isPrepared()) {
            database.clearSettings();
        }
    }

    /**
     * the use-consent state of the logged-in user (0: none, 1: consented, 2: reset by an id change).
     */
    public void setConsentStatus(int state) {
        if (isPrepared()) {
            database.saveUseConsentState(state);
        }
    }

    public void setAgreementState(int state) { setConsentStatus(state); }

    /**
     * 0 when not prepared, the same value as the stored "none" state.
     */
    public int getLoginUserUseConsent() { return isPrepared() ? database.getUseConsentState() : 0; }

    public String getHashedValue() { return isPrepared() ? database.getHashedValue() : ""; }

    public void setHashedValue(String value) {
        if (isPrepared()) {
            database.saveHashedValue(value);
        }
    }

    public void setServiceInfoList(RecommendServiceInfoList list) { serviceInfoList = list; }

    /**
     * Stores the list, then saves it through startUpload without overriding its id or name.
     */
    public boolean requestServiceInfoList(RecommendServiceInfoList list) {
        setServiceInfoList(list);
        return startUpload(null, null, null);
    }

    /**
     * store the service info list (the given one, else the one set last) where
     * RecommendServiceInfoListProvider serves it; serviceId and serviceName replace the list's own
     * when given.
     */
    public boolean startUpload(RecommendServiceInfoList list, String serviceId, String serviceName) {
        // The passed list, or else the stored one, is changed in place when an id or name is
        // given.
        RecommendServiceInfoList target = (list != null) ? list : serviceInfoList;
        if (!isPrepared() || target == null) {
            LogUtil.error("not prepared or no service info list");
            return false;
        }
        if (serviceId != null) {
            target.setServiceId(serviceId);
        }
        if (serviceName != null) {
            target.setServiceName(serviceName);
        }
        return database.saveServiceInfo(target);
    }

    public void clearUploadData() {
        // The in-memory list is dropped even while the database is not ready.
        serviceInfoList = null;
        if (isPrepared()) {
            database.clearServiceInfoList();
        }
    }

    /**
     * Both this and setNotificationSent write the same promotion-notify flag.
     */
    public void setBadgeVisible(boolean visible) { setUsePromotionNotifyFlag(visible); }

    public void setNotificationSent(boolean sent) { setUsePromotionNotifyFlag(sent); }

    public void setUpdating(boolean updating) { this.updating = updating; }

    public boolean isUpdating() { return updating; }

    public boolean isRecommendShown() { return shouldShowUsagePermissionDialog(); }

    public void setUsageHistoryFlag(boolean isChecked) { setUsageHistoryDialogChecked(isChecked); }

    public void setStartingDate(long date) { setAcquisitionStartingDate(date); }

    public void rescheduleUsePromotion() { checkPromotionTimer(); }

    public void rescheduleReminder() { checkPromotionTimer(); }

    public void rescheduleAppReview() { checkReviewTimers(); }

    public void updateLastCheckTime() { checkReviewTimers(); }

    public void rescheduleUsageHistorySending() { restartUsageHistorySendTimer(); }

    public void refreshSchedule() { restartUsageHistorySendTimer(); }

    public void prepareDateChange() { restartUsageHistoryTimer(); }

    public void notifyRecommendChanged() { refresh(); }

    public void reloadRecommendList() { refresh(); }

    /**
     * Resends the app-info request of the record parked by RESULT_UPDATE_REQUIRED.
     */
    public void onPackageReplaced() { requestWaitingUpdateAppInfo(); }

    /**
     * Both this and countUpUsageHistory build and store today's record.
     */
    public void initializeUsageHistory() { createUsageHistory(); }

    public void countUpUsageHistory() { createUsageHistory(); }

    public void handleUsageHistory() { sendUsageHistory(); }

    public boolean requestSendUsageHistory() {
        if (!isPrepared()) {
            LogUtil.error("not prepared");
            return false;
        }
        // Unlike handleUsageHistory, this reports false and does nothing when the parts are not
        // ready.
        sendUsageHistory();
        return true;
    }

    /**
     * drop the stored usage history (after a failed send).
     */
    public static void resetDatabase() {
        // Static entry point: it checks the singleton's database directly instead of isPrepared,
        // then clears every stored day record.
        if (INSTANCE.database != null) {
            INSTANCE.deleteUsageHistory(true);
        }
    }

    /**
     * drop the usage history of the user of the SIM that is gone or changed.
     */
    public void resetRecommendData() {
        if (isPrepared()) {
            // Clears every stored day record; the alarms are left as they are.
            deleteUsageHistory(true);
        }
    }

    public String encryptSerial(String serial) { return wrapForHash(serial); }

    public String getDeviceIdentifier() { return getIccid(); }

    public void saveSerialNumber(String serial) { setIccid(serial); }

    public void setCheckState(int state) { checkState = state; }

    public void setSimChangedFlag(boolean changed) { simChanged = changed; }

    /**
     * client's UI handler.
     */
    private static class RecommendMessageHandler extends Handler {

        /**
         * Request codes; the retry executors post the same codes, so a resent request takes the
         * same path as the first one.
         */
        static final int MSG_GET_USE_CONSENT = 1;
        static final int MSG_SET_USE_CONSENT = 2;
        static final int MSG_GET_APP_INFO = 3;
        static final int MSG_NOTIFY_RECOMMEND_RESULT = 4;
        static final int MSG_NOTIFY_INSTALL_FINISH = 5;
        static final int MSG_SEND_USAGE_HISTORY = 6;

        /**
         * Internal result codes produced only by toResultCode; each response handler switches on
         * them.
         */
        private static final int RESULT_SUCCESS           = 0;
        private static final int RESULT_DEFAULT_ERROR     = 1;
        private static final int RESULT_NO_RECORD         = 2;
        private static final int RESULT_ID_UNREGISTERED   = 3;
        private static final int RESULT_AUTH_SESSION      = 4;
        private static final int RESULT_AUTH_EXPIRED      = 5;
        private static final int RESULT_ID_CHECK          = 6;
        private static final int RESULT_ID_INVALID        = 7;
        private static final int RESULT_RETRY_LATER       = 8;
        private static final int RESULT_NETWORK_ERROR     = 9;
        private static final int RESULT_SERVER_ERROR      = 10;
        private static final int RESULT_UPDATE_REQUIRED   = 11;
        private static final int RESULT_INTERNAL_ERROR    = 12;
        private static final int RESULT_PERMISSION_DENIED = 13;
        private static final int RESULT_SSL_NOT_CERTIFIED = 14;

        /**
         * 処理の実行が可能な RecommendManager インスタンスを保持する
         */
        private final RecommendManager manager;

        /**
         * One slot per request kind, non-null while a request of that kind is in flight. A busy
         * push slot stores the new push request as retry JSON; a busy setting slot parks any
         * non-push request in pendingMessage.
         */
        private RecommendConnection settingConnection;
        private RecommendConnection pushConnection;
        private RecommendConnection usageConnection;

        /**
         * Holds one parked request; another one arriving while the slot is busy replaces it. Only
         * the two consent response handlers send it on.
         */
        private Message pendingMessage;

        /**
         * create the UI handler.
         * @param looper the handler known the message loop.
         */
        public RecommendMessageHandler(RecommendManager manager, Looper looper) {
            // Binds the handler to the background looper, so handleMessage runs on that thread.
            super(looper);

            LogUtil.enter();
            this.manager = manager;

            LogUtil.exit();
        }

        @Override
        public void handleMessage(final Message message) {
            LogUtil.enterWith(String.valueOf(message.what));

            // All six request codes go to sendConnectionRequest; an exception from it is swallowed
            // after releasing the wake lock, so the looper keeps running.
            switch (message.what) {
                case MSG_GET_USE_CONSENT:
                case MSG_SET_USE_CONSENT:
                case MSG_GET_APP_INFO:
                case MSG_NOTIFY_RECOMMEND_RESULT:
                case MSG_NOTIFY_INSTALL_FINISH:
                case MSG_SEND_USAGE_HISTORY:
                    try {
                        sendConnectionRequest(message);
                    } catch (final Exception e) {
                        // release WakeLock there
                        releaseWakeLock();
                    }
                    break;

                default:
                    // release WakeLock here
                    releaseWakeLock();

                    LogUtil.warn("unknown message: " + message.what);
                    break;
            }

            LogUtil.exit();
        }

        // sending -------------------------------------------------------------------------------
        private final boolean sendConnectionRequest(final Message message) {
            LogUtil.enter();

            // pick parameters up
            if (null == message) {
                LogUtil.error("requestMessage is null");
                LogUtil.exit();
                return false;
            }

            final boolean isPushIdRequest = isPushIdRequest(message.what);

            JSONObject json;
            String newPushId;
            // Every request but a get-consent carries json_str.
            String jsonStr = message.getData().getString("json_str");
            if (null != jsonStr && false == jsonStr.isEmpty()) {
                try {
                    json = new JSONObject(jsonStr);
                    // optString returns an empty string when push_id is absent, as it is in
                    // consent and usage JSON.
                    newPushId = json.optString("push_id");
                    LogUtil.debug("new Push ID: " + newPushId);
                } catch (JSONException e) {
                    final String msg = "create JSON error: " + e.getMessage();
                    LogUtil.exception(msg, e);
                    return false;
                }
            } else {
                json = null;
                newPushId = null;
            }

            if (null == manager) {
                LogUtil.error("request failed: RecommendManager is null");
                LogUtil.exitWith("false");
                return false;
            }

            if (null == manager.collector) {
                LogUtil.error("request failed: ManagerCollector is null");
                LogUtil.exitWith("false");
                return false;
            }

            if (null == manager.collector.getContext()) {
                LogUtil.error("request failed: Context is null");
                LogUtil.exitWith("false");
                return false;
            }

            // check the connection availability
            if (null != pushConnection && isPushIdRequest) {
                LogUtil.notice("recommend connection is active");

                // A push request while another is in flight: if neither the in-flight id nor the
                // new id is marked new, the new JSON is saved as retry data for its id; otherwise
                // the message is just dropped.
                String pushId = (String) pushConnection.getRequestParam("push_id");
                if (!manager.hasNewPushEvent(pushId) && !manager.hasNewPushEvent(newPushId)) {
                    LogUtil.notice("wait retry");
                    manager.database.saveRetryJson(newPushId, jsonStr);
                } else {
                    LogUtil.notice("connecting: " + pushId + ", new: " + newPushId);
                }

                LogUtil.exitWith("false");
                return false;
            }

            if (null != settingConnection && !isPushIdRequest) {
                LogUtil.notice("setting connection is active");
                // copyFrom is needed because the looper recycles the original message after this
                // handler returns. Only settingConnection is checked, so a usage send is parked
                // too while a consent request runs.
                pendingMessage = obtainMessage();
                pendingMessage.copyFrom(message);

                LogUtil.exitWith("false");
                return false;
            }

            // A new connection object per request, bound to this handler.
            RecommendConnection connection = new RecommendConnection(manager.collector.getContext(), this);

            if (isPushIdRequest) {
                pushConnection = connection;
                // The id is being requested now, so it no longer counts as new.
                manager.removeNewPushEvent(newPushId);
            } else if (message.what == MSG_SEND_USAGE_HISTORY) {
                usageConnection = connection;
            } else {
                settingConnection = connection;
            }

            Message callbackMsg;
            final Bundle extra = message.getData();
            if (null != extra) {
                // The callback put in by requestSetUseConsent, requestGetUseConsent or a one-shot
                // resend; absent for push and usage requests.
                callbackMsg = (Message) extra.getParcelable(EXTRA_CALLBACK_MESSAGE);
            } else {
                callbackMsg = null;
            }
            // The finish callback routes the response back with this request code and caller
            // message.
            final RecommendConnection.ConnectionFinishCallback callback = createFinishCallback(message.what, callbackMsg);
            boolean ret;

            switch (message.what) {
                case MSG_GET_USE_CONSENT:
                    if (callbackMsg != null && callbackMsg.what == WHAT_GET_USE_CONSENT_ACTIVITY) {
                        LogUtil.debug("callbackMessage :GET_RECOMMEND_USE_CONSENT_ACTIVITY");
                        // The 20-second timeout for a caller that marked its callback with
                        // WHAT_GET_USE_CONSENT_ACTIVITY.
                        ret = settingConnection.requestNotificationPresenceWithTimeout(callback, TIMEOUT_LONG_MS);
                        break;
                    }
                    LogUtil.debug("DEFAULT TIMEOUT VALUE");
                    // Default timeout for every other get-consent, including one without a
                    // callback.
                    ret = settingConnection.requestNotificationPresence(callback);
                    break;

                case MSG_SET_USE_CONSENT:
                    ret = settingConnection.sendNotificationSetting(json, callback);
                    break;

                case MSG_GET_APP_INFO:
                    // All three push-id requests go through pushConnection with the JSON built by
                    // the manager.
                    ret = pushConnection.sendPushDetailRequest(json, callback);
                    break;

                case MSG_NOTIFY_RECOMMEND_RESULT:
                    ret = pushConnection.sendPushResult(json, callback);
                    break;

                case MSG_NOTIFY_INSTALL_FINISH:
                    ret = pushConnection.sendInstallResult(json, callback);
                    break;

                case MSG_SEND_USAGE_HISTORY:
                    // json is not null here because sendUsageHistory and the one-shot resend both
                    // attach json_str.
                    LogUtil.debug(json.toString());
                    ret = usageConnection.sendTerminalAppInfo(json, callback);
                    break;

                default:
                    LogUtil.warn("unknown requestId: " + message.what);
                    ret = false;
                    break;
            }

            // dispose when transmission failed
            if (!ret) {
                LogUtil.warn("connection error");

                // On failure the connection is closed and its slot cleared, so the next request of
                // its kind can start; record state and retry data stay as they were.
                if (isPushIdRequest) {
                    pushConnection.disconnect();
                    pushConnection = null;
                } else if (message.what == MSG_SEND_USAGE_HISTORY) {
                    usageConnection.disconnect();
                    usageConnection = null;
                } else {
                    settingConnection.disconnect();
                    settingConnection = null;
                }
                LogUtil.exitWith("false");
                return false;
            }

            LogUtil.exitWith("true");
            return true;
        }

        // receiving -----------------------------------------------------------------------------
        private final void onRequestFinished(RecommendConnection.RecommendConnectionResponse response, int requestId, Message callbackMessage) {
            LogUtil.enter();
            // Any finished request, even a consent or usage one, cancels the pending 30-minute
            // retry alarm; the handlers below may arm a new one.
            manager.countingRetryExecutor.stopRetryTimer();

            final boolean isPushIdRequest = isPushIdRequest(requestId);

            // pick call-source-data up
            String pushId;
            if (isPushIdRequest) {
                // The id comes from the connection that was in flight, not from the list of new
                // pushes.
                pushId = (String) pushConnection.getRequestParam("push_id");
            } else {
                pushId = null;
            }

            JSONObject jsonObj;
            if (isPushIdRequest) {
                jsonObj = (JSONObject) pushConnection.getRequestJson();
                // Slots are freed before the response is handled, so requests queued by the
                // handlers below find them free.
                pushConnection = null;
            } else if (requestId == MSG_SEND_USAGE_HISTORY) {
                jsonObj = (JSONObject) usageConnection.getRequestJson();
                usageConnection = null;
            } else {
                jsonObj = (JSONObject) settingConnection.getRequestJson();
                settingConnection = null;
            }

            LogUtil.debug("/_/_/_ requestId:" + requestId);

            switch (requestId) {
                case MSG_GET_USE_CONSENT:
                    handleConsentResponse(response, callbackMessage);
                    break;

                case MSG_SET_USE_CONSENT:
                    handleConsentRequestResponse(response, jsonObj, callbackMessage);
                    break;

                case MSG_GET_APP_INFO:
                    handleAppInfoResponse(response, jsonObj, pushId);
                    break;

                case MSG_NOTIFY_RECOMMEND_RESULT:
                    handleResultNotifyResponse(response, jsonObj, pushId);
                    break;

                case MSG_NOTIFY_INSTALL_FINISH:
                    handleInstallFinishResponse(response, jsonObj, pushId);
                    break;

                case MSG_SEND_USAGE_HISTORY:
                    handleUsageHistoryResponse(response, jsonObj);
                    break;

                default:
                    LogUtil.warn("unknown requestId: " + requestId);
                    break;
            }

            LogUtil.exit();
        }

        private final void handleAppInfoResponse(RecommendConnection.RecommendConnectionResponse response, JSONObject targetJson, String pushId) {
            LogUtil.enter();

            // If the same id was pushed again meanwhile, this response is stale: it is dropped and
            // the request is sent again.
            if (manager.hasNewPushEvent(pushId)) {
                LogUtil.notice("restart connection: " + pushId);
                manager.restartPushConnection(pushId);
                return;
            }

            final RecommendDatabase database = manager.database;
            if (null == database) {
                LogUtil.error("RecommendDatabase is null");
                return;
            }

            final RecommendDatabase.RecommendAppState state = database.getAppStateByPushId(pushId);
            // The record must still be waiting for this response; any other state means it moved
            // on and the response is ignored.
            if (null == state || !state.equals(RecommendDatabase.RecommendAppState.GETTING_APP_INFO)) {
                LogUtil.error("invalid RecommendAppState:" + state);
                return;
            }

            JSONObject json = response.content;

            int responseResult = toResultCode(response);
            LogUtil.debug("responseResult:" + responseResult);

            // A success whose body fails validation is handled as a default error and so retried.
            if (responseResult == RESULT_SUCCESS && !checkRecommendResponse(response)) {
                LogUtil.error("invalid response");
                responseResult = RESULT_DEFAULT_ERROR;
            }

            switch (responseResult) {
                case RESULT_SUCCESS:
                    manager.clearRetryInfo(pushId);

                    try {
                        String appName = json.getString("app_name");
                        String packageName = json.getString("app_package_name");
                        String versionCode = json.getString("app_version_code");
                        String descriptionUrl = json.getString("app_explain_url");
                        // install and the two flags are one-character strings, as
                        // checkRecommendResponse requires; "1" in response or in feedback switches
                        // the notice or the review off.
                        int checkInstall = Integer.valueOf(json.getString("install"));

                        boolean notNotification = "1".equals(json.getString("response"));
                        boolean notReview = "1".equals(json.getString("feedback"));

                        String reviewUrl;
                        int daysToReview;
                        // If feedback is not "1" but app_evalue_url or feedback_days is absent,
                        // which validation allows, getString throws and the catch below ends the
                        // branch with the state still GETTING_APP_INFO.
                        if (!notReview) {
                            reviewUrl = json.getString("app_evalue_url");
                            daysToReview = Integer.valueOf(json.getString("feedback_days"));
                        } else {
                            reviewUrl = null;
                            daysToReview = 0;
                        }

                        String category = null;
                        if (json.has("notification_title")) {
                            category = json.getString("notification_title");
                        }
                        String description = null;
                        if (json.has("notification_message")) {
                            description = json.getString("notification_message");
                        }
                        String tickerText = null;
                        if (json.has("notification_tickertext")) {
                            tickerText = json.getString("notification_tickertext");
                        }
                        byte[] iconPic = null;
                        if (json.has("notification_iconpic")) {
                            // The icon arrives Base64-encoded and is stored as raw bytes.
                            iconPic = Base64.decode(json.getString("notification_iconpic"), Base64.DEFAULT);
                        }

                        LogUtil.debug("isNotReview:" + notReview + ", isNotNotification:" + notNotification);

                        // Any earlier record for the same package is deleted, so a package has at
                        // most one record before this id's record is filled.
                        if (!database.deleteAppInfoByPackageName(packageName)) {
                            LogUtil.error("RecommendDatabase#deleteRecommendAppInfoByPackageName is failed.");
                        }

                        // update database
                        boolean isUpdated = database.updateAppInfoFields(pushId, appName, packageName, versionCode, descriptionUrl, reviewUrl,
                                checkInstall, notReview, notNotification, null, daysToReview,
                                category, description, tickerText, iconPic);

                        if (!isUpdated) {
                            LogUtil.error("RecommendDatabase#updateRecommendAppInfo is failed");
                            return;
                        }

                        // The state moves on before showing, because sendRecommendResult only
                        // sends from a result-notify state.
                        database.setAppState(pushId, RecommendDatabase.RecommendAppState.WAITING_RECOMMEND_RESULT_NOTIFICATION);

                        // show notification
                        RecommendDatabase.RecommendDatabaseAppInfoData data = database.getAppInfoByPushId(pushId);
                        manager.showRecommendNotification(pushId, appName, packageName, versionCode, descriptionUrl, checkInstall,
                                notNotification, data.notificationId, category, description, tickerText, iconPic);
                    } catch (JSONException e) {
                        LogUtil.notice("JSONException: " + e);
                    }
                    break;

                case RESULT_ID_CHECK:
                    // Asks for the ID status, then falls through to be retried like the errors
                    // below.
                    CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                    // fall through
                case RESULT_DEFAULT_ERROR:
                case RESULT_ID_UNREGISTERED:
                case RESULT_AUTH_EXPIRED:
                case RESULT_NETWORK_ERROR:
                case RESULT_SERVER_ERROR:
                case RESULT_INTERNAL_ERROR:
                case RESULT_SSL_NOT_CERTIFIED:
                    // At six retries the counters and stored retry JSON are dropped; below that
                    // the request JSON is saved and a 30-minute alarm is set for this id.
                    if (manager.countingRetryExecutor.isLimitReached()) {
                        manager.resetRetriesAndClearRetryJson();
                    } else {
                        database.saveRetryJson(pushId, targetJson.toString());
                        manager.countingRetryExecutor.startRetryTimer(pushId);
                    }
                    break;

                case RESULT_NO_RECORD:
                    manager.resetRetryCounts();
                    // No matching data: an emergency-update notification, without a retry.
                    showEmergencyUpdate();
                    break;

                case RESULT_ID_INVALID:
                    manager.resetRetryCounts();
                    CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                    break;

                case RESULT_RETRY_LATER:
                    // Retry later: one immediate resend of the same JSON; a second retry-later
                    // ends with the counters reset. The return keeps the state GETTING_APP_INFO
                    // for the resend.
                    if (manager.oneShotRetryExecutor.isLimitReached()) {
                        manager.resetRetryCounts();
                        break;
                    }
                    manager.oneShotRetryExecutor.sendRetry(pushId, MSG_GET_APP_INFO, targetJson.toString(), null);
                    return;

                case RESULT_UPDATE_REQUIRED:
                    manager.resetRetryCounts();
                    // Update required: notify the user, drop the earlier parked record and park
                    // this one until requestWaitingUpdateAppInfo resends it.
                    showUpdateRequired();
                    database.deleteAppInfoWaitingUpdate();
                    database.setAppState(pushId, RecommendDatabase.RecommendAppState.WAITING_UPDATE_MYSELF);
                    break;

                default:
                    // RESULT_AUTH_SESSION and RESULT_PERMISSION_DENIED also land here: counters
                    // are reset and nothing else happens.
                    manager.resetRetryCounts();
                    LogUtil.error("unknown response: " + responseResult);
                    break;
            }

            LogUtil.exit();
        }

        private final void handleResultNotifyResponse(RecommendConnection.RecommendConnectionResponse response, JSONObject targetJson, String pushId) {
            LogUtil.enter();

            if (manager.hasNewPushEvent(pushId)) {
                LogUtil.notice("restart connection: " + pushId);
                manager.restartPushConnection(pushId);
                return;
            }

            final RecommendDatabase database = manager.database;
            if (null == database) {
                LogUtil.error("RecommendDatabase is null");
                return;
            }

            final RecommendDatabase.RecommendAppState state = database.getAppStateByPushId(pushId);
            // Only a response to a result report still in flight is used.
            if (state == null || !state.equals(RecommendDatabase.RecommendAppState.CONNECTING_RECOMMEND_RESULT_NOTIFICATION)) {
                LogUtil.warn("invalid RecommendAppState:" + state);
                return;
            }

            int responseResult = toResultCode(response);
            LogUtil.debug("responseResult:" + responseResult);
            switch (responseResult) {
                case RESULT_SUCCESS: {
                    RecommendDatabase.RecommendDatabaseAppInfoData info = database.getAppInfoByPushId(pushId);
                    int ngkind = 1;
                    if (null != info) {
                        // Judged again from the stored record; a missing record counts as NG kind
                        // 1.
                        ngkind = manager.checkNotifyNeeded(info.packageName, info.versionCode, info.checkInstall, info.notNotification);
                    }
                    LogUtil.info("ngKind: " + ngkind);

                    // Not needed any more: the record is deleted. Still needed: it waits for the
                    // app to be installed.
                    if (ngkind != -1) {
                        database.deleteAppInfoByPushId(pushId);
                        manager.resetRetryCounts();
                    } else {
                        database.setAppState(pushId, RecommendDatabase.RecommendAppState.WAITING_APP_INSTALL);
                        manager.clearRetryInfo(pushId);
                    }

                    manager.countingRetryExecutor.stopRetryTimer();
                    // Once one record is finished, the next pending one is started.
                    manager.retryPendingRecords();
                    break;
                }

                case RESULT_ID_CHECK:
                    CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                    // fall through
                case RESULT_DEFAULT_ERROR:
                case RESULT_ID_UNREGISTERED:
                case RESULT_AUTH_EXPIRED:
                case RESULT_NETWORK_ERROR:
                case RESULT_SERVER_ERROR:
                case RESULT_INTERNAL_ERROR:
                    // RESULT_SSL_NOT_CERTIFIED is not among these cases here, so it ends in the
                    // default branch without a retry.
                    if (manager.countingRetryExecutor.isLimitReached()) {
                        manager.resetRetriesAndClearRetryJson();
                    } else {
                        database.saveRetryJson(pushId, targetJson.toString());
                        manager.countingRetryExecutor.startRetryTimer(pushId);
                    }
                    break;

                case RESULT_NO_RECORD:
                    manager.resetRetryCounts();
                    showEmergencyUpdate();
                    break;

                case RESULT_ID_INVALID:
                    manager.resetRetryCounts();
                    CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                    break;

                case RESULT_RETRY_LATER:
                    if (manager.oneShotRetryExecutor.isLimitReached()) {
                        manager.resetRetryCounts();
                        break;
                    }
                    manager.oneShotRetryExecutor.sendRetry(pushId, MSG_NOTIFY_RECOMMEND_RESULT, targetJson.toString(), null);
                    return;

                default:
                    manager.resetRetryCounts();
                    LogUtil.error("unknown response: " + responseResult);
                    break;
            }

            LogUtil.exit();
        }

        private final void handleInstallFinishResponse(RecommendConnection.RecommendConnectionResponse response, JSONObject targetJson, String pushId) {
            LogUtil.enter();

            // pairing check
            if (manager.hasNewPushEvent(pushId)) {
                LogUtil.notice("restart connection: " + pushId);
                manager.restartPushConnection(pushId);
                return;
            }

            final RecommendDatabase database = manager.database;
            if (null == database) {
                LogUtil.error("RecommendDatabase is null");
                return;
            }

            final RecommendDatabase.RecommendDatabaseAppInfoData info = database.getAppInfoByPushId(pushId);
            // Compared by number, since the record holds its state as an int.
            if (info == null || !RecommendDatabase.RecommendAppState.CONNECTING_INSTALL_FINISH_NOTIFICATION.matchesNumber(info.state)) {
                LogUtil.warn("invalid RecommendAppState: " + (null != info ? (Object) Integer.valueOf(info.state) : "unknown"));
                return;
            }

            // receive result response and judge next action
            int responseResult = toResultCode(response);
            LogUtil.debug("responseResult: " + responseResult);

            switch (responseResult) {
                case RESULT_SUCCESS:
                    LogUtil.info("do not review? " + info.notReview + ", PushId:" + info.pushId);
                    manager.clearRetryInfo(pushId);

                    // No review wanted: the record is finished and deleted; otherwise a review
                    // alarm is set daysToReview days from now.
                    if (info.notReview) {
                        manager.database.deleteAppInfoByPushId(info.pushId);
                    } else {
                        database.setAppState(pushId, RecommendDatabase.RecommendAppState.WAITING_APP_REVIEW);
                        manager.appReviewTimer.startTimer(pushId);
                    }

                    manager.countingRetryExecutor.stopRetryTimer();
                    manager.retryPendingRecords();
                    break;

                case RESULT_ID_CHECK:
                    CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                    // fall through
                case RESULT_DEFAULT_ERROR:
                case RESULT_ID_UNREGISTERED:
                case RESULT_AUTH_EXPIRED:
                case RESULT_NETWORK_ERROR:
                case RESULT_SERVER_ERROR:
                case RESULT_INTERNAL_ERROR:
                    if (manager.countingRetryExecutor.isLimitReached()) {
                        manager.resetRetriesAndClearRetryJson();
                    } else {
                        database.saveRetryJson(pushId, targetJson.toString());
                        manager.countingRetryExecutor.startRetryTimer(pushId);
                    }
                    break;

                case RESULT_NO_RECORD:
                    manager.resetRetryCounts();
                    showEmergencyUpdate();
                    break;

                case RESULT_ID_INVALID:
                    manager.resetRetryCounts();
                    CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                    break;

                case RESULT_RETRY_LATER:
                    if (manager.oneShotRetryExecutor.isLimitReached()) {
                        manager.resetRetryCounts();
                        break;
                    }
                    manager.oneShotRetryExecutor.sendRetry(pushId, MSG_NOTIFY_INSTALL_FINISH, targetJson.toString(), null);
                    return; // store state is "CONNECTING"

                default:
                    manager.resetRetryCounts();
                    LogUtil.error("unknown response: " + responseResult);
                    break;
            }

            LogUtil.exit();
        }

        private final void handleConsentResponse(RecommendConnection.RecommendConnectionResponse response, Message callbackMessage) {
            LogUtil.enter();

            // UNKNOWN is what the caller receives for every error case.
            RecommendUseConsentType type = RecommendUseConsentType.UNKNOWN;

            int responseResult = toResultCode(response);
            LogUtil.debug("responseResult:" + responseResult);

            // Error code text for the caller, built from the raw result before validation.
            String errorCode = getErrorCode(response);
            LogUtil.debug("errorCode:" + errorCode);

            if (responseResult == RESULT_SUCCESS && !checkConsentResponse(response)) {
                LogUtil.error("invalid response");
                responseResult = RESULT_DEFAULT_ERROR;
            }

            switch (responseResult) {
                case RESULT_SUCCESS: {
                    manager.resetOneShotRetryCount();

                    JSONObject json = response.content;

                    String existUser;
                    try {
                        // Each field is read on its own, so a missing one becomes null without
                        // ending the branch.
                        existUser = json.getString("user");
                    } catch (JSONException e) {
                        LogUtil.error("JSONException: " + e);
                        existUser = null;
                    }
                    String enableNotify;
                    try {
                        enableNotify = json.getString("app_response_now");
                    } catch (JSONException e) {
                        LogUtil.notice("JSONException: " + e);
                        enableNotify = null;
                    }
                    String enableNotifyOld;
                    try {
                        enableNotifyOld = json.getString("app_response_before");
                    } catch (JSONException e) {
                        LogUtil.notice("JSONException: " + e);
                        enableNotifyOld = null;
                    }

                    type = resolveConsentType(existUser, enableNotify, enableNotifyOld);

                    // Consent confirmed by the server starts collection when it is not running
                    // yet, as onNewPushEvent does.
                    if (type.equals(RecommendUseConsentType.ACQUIRED) && !manager.usageHistoryTimer.isStarted()) {
                        manager.usageHistoryTimer.startTimer(null);
                        manager.usageHistoryTimer.startCreateTimer();

                        Calendar now = Calendar.getInstance();
                        now.setTimeInMillis(System.currentTimeMillis());
                        long initDate = now.getTimeInMillis();
                        LogUtil.time("setAppInitStartUpDate: ", initDate);
                        manager.setAppInitStartUpDate(initDate);
                    }
                    break;
                }

                case RESULT_DEFAULT_ERROR:
                case RESULT_ID_UNREGISTERED:
                case RESULT_AUTH_SESSION:
                case RESULT_AUTH_EXPIRED:
                case RESULT_NETWORK_ERROR:
                case RESULT_SERVER_ERROR:
                case RESULT_INTERNAL_ERROR:
                case RESULT_SSL_NOT_CERTIFIED:
                    manager.resetOneShotRetryCount();
                    // The encourage-consent notification appears only when the callback's what is
                    // WHAT_SHOW_ENCOURAGE_CONSENT.
                    showEncourageConsent(callbackMessage);
                    break;

                case RESULT_NO_RECORD:      // 該当データなし
                    manager.resetOneShotRetryCount();
                    showEmergencyUpdate();
                    break;

                case RESULT_ID_CHECK:
                case RESULT_ID_INVALID:
                    CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                    manager.resetOneShotRetryCount();
                    showEncourageConsent(callbackMessage);
                    break;

                case RESULT_RETRY_LATER:
                    if (manager.oneShotRetryExecutor.isLimitReached()) {
                        manager.resetOneShotRetryCount();
                        showEncourageConsent(callbackMessage);
                        break;
                    }
                    // One resend carrying the same callback; the return skips the reply, so the
                    // caller hears once, after the resend's response.
                    manager.oneShotRetryExecutor.sendOneShot(MSG_GET_USE_CONSENT, null, callbackMessage);
                    return;

                default:
                    manager.resetOneShotRetryCount();
                    LogUtil.error("unknown response: " + responseResult);
                    break;
            }

            // Reply bundle: consent type, HTTP status and the error code from getErrorCode, which
            // is null when none applies.
            if (null != callbackMessage) {
                LogUtil.info("callback");

                Bundle result = new Bundle();
                result.putSerializable("recommend_use_consent_type", type);
                result.putInt("http_status_code", response.httpStatus);
                result.putString("error_code", errorCode);

                callbackMessage.setData(result);
                callbackMessage.sendToTarget();
            }

            // A setting request parked while this one ran is queued now.
            if (null != pendingMessage) {
                LogUtil.info("exist next request");

                pendingMessage.sendToTarget();
                pendingMessage = null;
            }

            LogUtil.exit();
        }

        private final RecommendConnection.ConnectionFinishCallback createFinishCallback(final int requestId, final Message callbackMessage) {
            return new RecommendConnection.ConnectionFinishCallback() {

                // The fields copy the arguments, so onRequestFinished gets the request code and
                // caller message of this very request.
                private final int capturedRequestId = requestId;
                private final Message capturedMessage = callbackMessage;

                @Override
                public void onConnectionFinished(final RecommendConnection.RecommendConnectionResponse response) {
                    LogUtil.enter();

                    RecommendMessageHandler.this.onRequestFinished(response, capturedRequestId, capturedMessage);

                    LogUtil.exit();
                }
            };
        }

        private final boolean checkRecommendResponse(RecommendConnection.RecommendConnectionResponse response) {
            LogUtil.enter();

            String message;
            if (null == response) {
                message = "response is null";
            } else {
                // Required strings with length limits: name and package up to 300, version code up
                // to 100, URL up to 1000, and install, feedback and response exactly one
                // character.
                JSONObject data = response.content;
                if (null == data) {
                    message = "content data is null";
                } else if (checkEssentialParam(data, "app_name", 1, 300)
                        && checkEssentialParam(data, "app_package_name", 1, 300)
                        && checkEssentialParam(data, "app_version_code", 1, 100)
                        && checkEssentialParam(data, "app_explain_url", 1, 1000)
                        && checkEssentialParam(data, "install", 1, 1)
                        && checkEssentialParam(data, "feedback", 1, 1)
                        && checkEssentialParam(data, "response", 1, 1)) {
                    // Review URL and days are checked only when present; days take one to three
                    // characters, such as "365".
                    if (checkOptionalParam(data, "app_evalue_url", 1, 1000)
                            && checkOptionalParam(data, "feedback_days", 1, 3)) {
                        LogUtil.exitWith("true");
                        return true;
                    }
                    message = "option parameter error";
                } else {
                    message = "essential parameter error";
                }
            }

            LogUtil.error(message);
            LogUtil.exitWith("false");
            return false;
        }

        private final boolean checkConsentResponse(RecommendConnection.RecommendConnectionResponse response) {
            LogUtil.enter();

            String message;
            if (null == response) {
                message = "response is null";
            } else {
                JSONObject data = response.content;
                if (null == data) {
                    message = "content data is null";
                } else {
                    if (checkEssentialParam(data, "user", 1, 1)) {
                        // user must be one character. Any value but "1" passes on its own, while
                        // "1" also needs both one-character response fields.
                        if (!"1".equals(data.optString("user", null))) {
                            LogUtil.exitWith("true");
                            return true;
                        }
                        LogUtil.info("exist user info");

                        if (checkEssentialParam(data, "app_response_now", 1, 1)
                                && checkEssentialParam(data, "app_response_before", 1, 1)) {
                            LogUtil.exitWith("true");
                            return true;
                        }
                    }
                    message = "essential parameter error";
                }
            }

            LogUtil.error(message);
            LogUtil.exitWith("false");
            return false;
        }

        private final boolean checkEssentialParam(JSONObject data, String paramKey, int min, int max) {
            LogUtil.enterWith("paramKey: " + paramKey);

            String message;
            if (!data.has(paramKey)) {
                message = "has not essential param:";
            } else {
                final Object obj = data.opt(paramKey);
                // Only JSON strings pass; a number such as install: 1 fails the type check.
                if (null != obj && obj instanceof String) {
                    final String str = (String) obj;
                    if (str.length() >= min && max >= str.length()) {
                        LogUtil.exitWith("true");
                        return true;
                    }
                    message = "abnormal size essential param:";
                } else {
                    message = "type error essential param:";
                }
            }

            LogUtil.error(message + paramKey);
            LogUtil.exitWith("false");
            return false;
        }

        private final boolean checkOptionalParam(JSONObject data, String paramKey, int min, int max) {
            LogUtil.enterWith("paramKey: " + paramKey);

            // An absent key is valid; a present one must be a string within the limits.
            if (data.has(paramKey)) {
                LogUtil.info("has option param: " + paramKey);

                final Object obj = data.opt(paramKey);
                if (null == obj || !(obj instanceof String)) {
                    LogUtil.error("type error option param:" + paramKey);
                    LogUtil.exitWith("false");
                    return false;
                }

                final String str = (String) obj;
                if (str.length() < min || max < str.length()) {
                    LogUtil.error("abnormal size option param: " + paramKey);
                    LogUtil.exitWith("false");
                    return false;
                }
            }

            LogUtil.exitWith("true");
            return true;
        }

        private final int toResultCode(RecommendConnection.RecommendConnectionResponse response) {
            LogUtil.enter();
            LogUtil.info("CONNECT RESULT: " + response.result);

            // RESULT_AUTH_SESSION is the fallback for authentication failures with unlisted
            // statuses and for 403 token results 4 to 7.
            int ret = RESULT_AUTH_SESSION;

            switch (response.result) {
                case RESULT_OK:
                    ret = RESULT_SUCCESS;
                    break;

                case AUTHENTICATION:
                    LogUtil.info("AUTH ERR: " + response.httpStatus);
                    // httpStatus values are grouped into result codes exactly as listed; any other
                    // value keeps the fallback.
                    switch (response.httpStatus) {
                        case 3002:
                        case 3004:
                        case 3011:
                        case 300:
                        case 301:
                        case 401:
                        case 402:
                        case 403:
                            ret = RESULT_DEFAULT_ERROR;
                            break;

                        case 5113:
                        case 5152:
                            ret = RESULT_ID_UNREGISTERED;
                            break;

                        case 5116:
                        case 5119:
                            ret = RESULT_AUTH_EXPIRED;
                            break;

                        case 404:
                        case 405:
                            ret = RESULT_NO_RECORD;
                            break;

                        case 5118:
                            ret = RESULT_NETWORK_ERROR;
                            break;

                        default:
                            break;
                    }
                    break;

                case SERVER_ERROR:
                    LogUtil.info("SERVER ERR: " + response.httpStatus);

                    // A 403 is split by its token result: 1 ID check, 2 retry later, 3 ID invalid,
                    // 4 to 7 keep the fallback, anything else default error.
                    if (response.httpStatus == 403) {
                        LogUtil.info("CODE: " + response.xTokenResult);

                        switch (response.xTokenResult) {
                            case 1:
                                ret = RESULT_ID_CHECK;
                                break;

                            case 2:
                                ret = RESULT_RETRY_LATER;
                                break;

                            case 3:
                                ret = RESULT_ID_INVALID;
                                break;

                            default: {
                                boolean isGwError = isPushRequestCode(response.xTokenResult);
                                LogUtil.info("GW ERR? " + isGwError);
                                if (!isGwError) {
                                    ret = RESULT_DEFAULT_ERROR;
                                }
                                break;
                            }
                        }
                    } else if (response.httpStatus >= 400 && response.httpStatus < 600) {
                        // Other 4xx and 5xx statuses are server errors, except a 400 of the X21
                        // error type whose business responseErrorCode equals the fixed value,
                        // which means update required.
                        ret = RESULT_SERVER_ERROR;

                        String responseErrorCode = null;
                        try {
                            JSONObject json = response.content;
                            RecommendConnection.RecommendErrorType type = response.getErrorType();

                            if (400 == response.httpStatus
                                    && RecommendConnection.RecommendErrorType.TYPE_X21ERROR.equals(type)
                                    && null != json && json.has("business")) {
                                JSONObject jsonObject = json.getJSONObject("business");
                                if (jsonObject.has("responseErrorCode")) {
                                    responseErrorCode = jsonObject.getString("responseErrorCode");
                                }
                                if (null != responseErrorCode && responseErrorCode.equals("RA0200002")) {
                                    ret = RESULT_UPDATE_REQUIRED;
                                }
                            }
                        } catch (JSONException e) {
                            final String msg = "invalid JSON structure: " + e;
                            LogUtil.exception(msg, e);
                        }
                    } else {
                        // Statuses below 400 or from 600 up, other than 403.
                        ret = RESULT_DEFAULT_ERROR;
                    }
                    break;

                case INTERNAL_ERROR:
                    ret = RESULT_INTERNAL_ERROR;
                    break;

                case PERMISSION_ERROR:
                    ret = RESULT_PERMISSION_DENIED;
                    break;

                case SSL_NOT_CERTIFIED:
                    ret = RESULT_SSL_NOT_CERTIFIED;
                    break;

                default:
                    LogUtil.error("invalid result = " + response.result);
                    ret = RESULT_DEFAULT_ERROR;
                    break;
            }

            LogUtil.exitWith("ret = " + ret);
            return ret;
        }

        private final String getErrorCode(RecommendConnection.RecommendConnectionResponse response) {
            LogUtil.enter();
            LogUtil.info("CONNECT RESULT: " + response.result);

            String ret = null;

            // dispatched by the ordinal of the connection result
            int ordinal = response.result.ordinal();
            // The switch uses the enum's ordinal, so reordering RecommendConnection's result
            // constants changes which results get an error code.
            switch (ordinal) {
                case 8:
                    // Ordinal 8 maps to the code NoClassificationError builds from "14".
                    ret = NoClassificationError.toErrorCode("14");
                    break;

                case 5:
                    LogUtil.info("AUTH ERROR: " + response.httpStatus);
                    break;

                case 3:
                    LogUtil.info("HTTP STATUS: " + response.httpStatus);
                    LogUtil.info("RESULT CODE: " + response.xTokenResult);
                    // For statuses other than 403 the code is "(R-status)", or "(R-status-code)"
                    // when an X21 body carries a responseErrorCode; 500 without a code gives
                    // "(R-500)". A 403 leaves it null.
                    if (response.httpStatus != 403) {
                        String responseErrorCode = null;
                        try {
                            JSONObject json = response.content;
                            RecommendConnection.RecommendErrorType type = response.getErrorType();
                            if (RecommendConnection.RecommendErrorType.TYPE_X21ERROR.equals(type)
                                    && null != json && json.has("business")) {
                                JSONObject jsonObject = json.getJSONObject("business");
                                if (jsonObject.has("responseErrorCode")) {
                                    responseErrorCode = jsonObject.getString("responseErrorCode");
                                }
                            }
                        } catch (JSONException e) {
                            final String msg = "invalid JSON structure: " + e;
                            LogUtil.exception(msg, e);
                        }

                        if (null != responseErrorCode) {
                            ret = "(R-" + response.httpStatus + "-" + responseErrorCode + ")";
                        } else {
                            ret = "(R-" + response.httpStatus + ")";
                        }
                    }
                    break;

                default:
                    break;
            }

            LogUtil.exitWith("ret = " + ret);
            return ret;
        }

        private final RecommendUseConsentType resolveConsentType(String existUser, String enableNotify, String enableNotifyOld) {
            LogUtil.enterWith("existUser: " + existUser + ", enableNotify: " + enableNotify + ", enableNotifyOld: " + enableNotifyOld);

            RecommendUseConsentType type = RecommendUseConsentType.UNKNOWN;

            // No user field: UNKNOWN.
            if (null == existUser) {
                LogUtil.error("user is null");
                LogUtil.exit();
                return type;
            }

            boolean isExistUserInfo = "1".equals(existUser);
            boolean isEnableNotify = "1".equals(enableNotify);
            boolean previousEnableNotify = "1".equals(enableNotifyOld);

            // For a known user both fields are needed: now 1 and before 1 give ACQUIRED, now 0 and
            // before 1 NON_ACQUISITION_AND_EXPERIENCE, both 0 NON_ACQUISITION_AND_NO_EXPERIENCE,
            // and now 1 with before 0 stays UNKNOWN. Any value but "1" counts as 0.
            if (isExistUserInfo) {
                if (null == enableNotify || null == enableNotifyOld) {
                    String msg = "user, now is null? " + (null == enableNotify) + ", old is null? " + (null == enableNotifyOld);
                    LogUtil.error(msg);
                    LogUtil.exit();
                    return type;
                }

                if (isEnableNotify && previousEnableNotify) {
                    type = RecommendUseConsentType.ACQUIRED;
                } else if (!isEnableNotify && previousEnableNotify) {
                    type = RecommendUseConsentType.NON_ACQUISITION_AND_EXPERIENCE;
                } else if (!isEnableNotify && !previousEnableNotify) {
                    type = RecommendUseConsentType.NON_ACQUISITION_AND_NO_EXPERIENCE;
                }
            } else {
                // A user value other than "1" means the server holds no user information.
                type = RecommendUseConsentType.NOT_EXIST_USER_INFORMATION;
            }

            LogUtil.exitWith("useConsent: " + type);

            // Every outcome but ACQUIRED cancels both usage alarms, zeroes the next send date and
            // clears the stored history.
            if (!type.equals(RecommendUseConsentType.ACQUIRED)) {
                manager.usageHistoryTimer.cancelAllTimers();
                String msg = manager.usageHistoryTimer.isStarted() ?
                        "|_|_| Timer NoStop    |_|_| " :
                        "|_|_| Timer Stop!! |_|_| ";
                LogUtil.debug(msg);
            }
            return type;
        }

        private final void handleConsentRequestResponse(final RecommendConnection.RecommendConnectionResponse response, final JSONObject targetJson, final Message callbackMessage) {
            LogUtil.enter();

            int responseResult = toResultCode(response);
            LogUtil.debug("responseResult: " + responseResult);

            // The context may be null; the branches that need it check.
            Context context = manager.collector.getContext();

            // Without a callback nothing is handled and the app-start action is left as it was.
            if (null == callbackMessage) {
                LogUtil.warn("callbackMessage is null");
                return;
            }

            LogUtil.debug("on?off? " + callbackMessage.what);
            // An enable request starts collection before the result is looked at, whatever it is:
            // send alarm two days out, create alarm 23:59 tomorrow, startup date now, starting
            // date one day from now.
            if (WHAT_USE_CONSENT_ENABLE == callbackMessage.what || WHAT_CONSENT_ENABLE_ALT == callbackMessage.what) {
                manager.usageHistoryTimer.startTimer(null);
                manager.usageHistoryTimer.startCreateTimer();

                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(System.currentTimeMillis());
                long initDate = now.getTimeInMillis();
                LogUtil.time("setAppInitStartUpDate: ", initDate);
                manager.setAppInitStartUpDate(initDate);

                Calendar firstDate = Calendar.getInstance();
                firstDate.setTimeInMillis(System.currentTimeMillis());
                firstDate.add(Calendar.DAY_OF_MONTH, 1);
                manager.setAcquisitionStartingDate(firstDate.getTimeInMillis());
            }

            switch (responseResult) {
                case RESULT_SUCCESS:
                    manager.resetOneShotRetryCount();

                    // Success with any code but an enable one cancels the usage alarms and clears
                    // history; the enable codes keep the timers started above.
                    if (WHAT_USE_CONSENT_ENABLE != callbackMessage.what && WHAT_CONSENT_ENABLE_ALT != callbackMessage.what) {
                        if (WHAT_USE_CONSENT_DISABLE == callbackMessage.what || WHAT_CONSENT_DISABLE_ALT == callbackMessage.what) {
                            manager.usageHistoryTimer.cancelAllTimers();
                        } else {
                            manager.usageHistoryTimer.cancelAllTimers();
                            LogUtil.error("unknown what: " + callbackMessage.what);
                        }
                    } else {
                        LogUtil.debug("through");
                    }
                    break;

                case RESULT_ID_CHECK:
                case RESULT_ID_INVALID:
                    CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                    manager.resetOneShotRetryCount();
                    // ID problems: ask for the ID status and show the failure notice matching the
                    // callback code.
                    showConsentFailedNotice(context, callbackMessage);
                    break;

                case RESULT_DEFAULT_ERROR:
                case RESULT_AUTH_SESSION:
                case RESULT_NETWORK_ERROR:
                case RESULT_SERVER_ERROR:
                case RESULT_INTERNAL_ERROR:
                    manager.resetOneShotRetryCount();
                    showConsentFailedNotice(context, callbackMessage);
                    break;

                case RESULT_NO_RECORD:      // 該当データなし
                    manager.resetOneShotRetryCount();
                    showEmergencyUpdate();
                    break;

                case RESULT_ID_UNREGISTERED:
                    manager.resetOneShotRetryCount();
                    if (context == null) {
                        LogUtil.error("context is null");
                        break;
                    }
                    LogUtil.debug("callbackMessage.what" + callbackMessage.what);
                    // Only the plain enable code, and only when CommonUtil reports that the ID
                    // still needs registering, posts a notification that opens the ID screen
                    // through the service.
                    if (callbackMessage.what == WHAT_USE_CONSENT_ENABLE && CommonUtil.needsIdRegistration(context)) {
                        Intent intent = new Intent(context, DcmAppManagerService.class);
                        intent.putExtra("command", "idTopActitivyDisplay");
                        PendingIntent clickAction = PendingIntent.getService(context, 0, intent, 0);
                        RecommendNotifier.notify(context, RecommendNotifier.RecommendNotifierInfo.DOCOMOID_UNREGISTERED, 0,
                                "GROUP_RECOMMEND", clickAction);
                    }
                    break;

                case RESULT_AUTH_EXPIRED:
                    // Expired authorization ends without any notice.
                    manager.resetOneShotRetryCount();
                    break;

                case RESULT_RETRY_LATER:
                    if (manager.oneShotRetryExecutor.isLimitReached()) {
                        manager.resetOneShotRetryCount();
                        showConsentFailedNotice(context, callbackMessage);
                        break;
                    }
                    // One resend with the same JSON and callback; the reply and the app-start
                    // reset wait for its response.
                    manager.oneShotRetryExecutor.sendOneShot(MSG_SET_USE_CONSENT, targetJson.toString(), callbackMessage);
                    return; // prepare next callback and return immediately

                case RESULT_SSL_NOT_CERTIFIED:
                    manager.resetOneShotRetryCount();
                    showSslNotCertified(context);
                    break;

                default:
                    manager.resetOneShotRetryCount();
                    LogUtil.error("unknown response: " + responseResult);
                    break;
            }

            if (null != callbackMessage) {
                LogUtil.info("callback");

                Bundle result = new Bundle();
                // The reply carries only the HTTP status.
                result.putInt("http_status_code", response.httpStatus);

                callbackMessage.setData(result);
                callbackMessage.sendToTarget();
            }

            if (null != pendingMessage) {
                LogUtil.info("exist next request");

                pendingMessage.sendToTarget();
                pendingMessage = null;
            }

            // Cleared after each answered request, so showConsentFailedNotification finds nothing
            // stale on the next start.
            manager.setAppStartAction(NO_ACTION);
            LogUtil.exit();
        }

        private final void handleUsageHistoryResponse(final RecommendConnection.RecommendConnectionResponse response, final JSONObject targetJson) {
            LogUtil.enterWith("/_/_/_ 利用履歴応答受信処理");

            int responseResult = toResultCode(response);
            LogUtil.debug("responseResult:" + responseResult);
            String msg = (null != response.content) ? "responseContenData: " + response.content.toString() : "responseContenData is null";
            LogUtil.debug(msg);

            // The send date is read before the reset moves it a day on, so a success can use it as
            // the new starting date.
            long saveNext = manager.database.getUsageHistoryNextTimerTime();

            // Whatever the result, the next send moves to a random time on the day after the
            // stored send date.
            manager.resetUsageHistorySendTimer();

            switch (responseResult) {
                case RESULT_SUCCESS:
                    manager.resetOneShotRetryCount();
                    // Success: collection counts from the old send date and all sent day records
                    // are deleted.
                    manager.setAcquisitionStartingDate(saveNext);
                    manager.deleteUsageHistory(true);
                    break;

                case RESULT_DEFAULT_ERROR:
                case RESULT_ID_UNREGISTERED:
                case RESULT_AUTH_SESSION:
                case RESULT_AUTH_EXPIRED:
                case RESULT_NETWORK_ERROR:
                case RESULT_SERVER_ERROR:
                case RESULT_INTERNAL_ERROR:
                case RESULT_SSL_NOT_CERTIFIED:
                    // Failures keep the records, so the next scheduled send includes them together
                    // with newer days.
                    manager.resetOneShotRetryCount();
                    break;

                case RESULT_NO_RECORD:      // 該当データなし
                    manager.resetOneShotRetryCount();
                    showEmergencyUpdate();
                    break;

                case RESULT_ID_CHECK:
                case RESULT_ID_INVALID:
                    CommonIDAutentication.getInstance().getIdStatus((IDimServiceAppCallbacks) null);
                    manager.resetOneShotRetryCount();
                    break;

                case RESULT_RETRY_LATER:
                    if (manager.oneShotRetryExecutor.isLimitReached()) {
                        manager.resetOneShotRetryCount();
                        break;
                    }
                    // One resend of the same JSON; the return skips the exit log.
                    manager.oneShotRetryExecutor.sendOneShot(MSG_SEND_USAGE_HISTORY, targetJson.toString(), null);
                    return; // prepare next callback and return immediately

                default:
                    manager.resetOneShotRetryCount();
                    LogUtil.error("unknown response: " + responseResult);
                    break;
            }

            LogUtil.exit();
        }

        /**
         * show the notification that the use-consent-setting has failed.
         */
        private final void showConsentFailedNotice(final Context context, final Message callbackMessage) {
            LogUtil.enter();

            if (null == callbackMessage) {
                LogUtil.error("cbMsg is null");
                return;
            }

            if (null == context) {
                LogUtil.error("context is null");
                return;
            }

            RecommendNotifier.RecommendNotifierInfo info = null;
            LogUtil.debug("callbackMessage.what" + callbackMessage.what);
            // Enable codes pick the failed-enable notice and WHAT_CONSENT_DISABLE_ALT the
            // failed-disable one; WHAT_USE_CONSENT_DISABLE and any other code show nothing.
            if ((WHAT_USE_CONSENT_ENABLE == callbackMessage.what)
                    || (WHAT_CONSENT_ENABLE_ALT == callbackMessage.what)) {
                info = RecommendNotifier.RecommendNotifierInfo.RECOMMEND_CONSENT_FAILED_ENABLE;
            } else if (WHAT_CONSENT_DISABLE_ALT == callbackMessage.what) {
                info = RecommendNotifier.RecommendNotifierInfo.RECOMMEND_CONSENT_FAILED_DISABLE;
            } else {
                final String text = "ignore what: " + callbackMessage.what;
                LogUtil.warn(text);
            }

            if (null != info) {
                LogUtil.info("Notification show: " + info);
                Intent notifyIntent = new Intent();
                notifyIntent.setClass(context, RecommendSettingActivity.class);
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notifyIntent.putExtra("key_up_navigation_enable", false);
                PendingIntent clickAction = PendingIntent.getActivity(context, 0,
                        notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                RecommendNotifier.notify(context, info, 0, "GROUP_RECOMMEND", clickAction);
            }
            LogUtil.exit();
        }

        private final void showEncourageConsent(final Message callbackMessage) {
            LogUtil.enter();

            if (null == callbackMessage) {
                LogUtil.error("cbMsg is null");
                return;
            }

            // Only a caller that asked with WHAT_SHOW_ENCOURAGE_CONSENT gets this notification;
            // the promotion-notify flag is then set and read back to confirm the write.
            if (WHAT_SHOW_ENCOURAGE_CONSENT == callbackMessage.what) {
                Context context = manager.collector.getContext();
                if (null != context) {
                    Intent notifyIntent = new Intent(context, LaunchRecommendActivity.class);
                    notifyIntent.putExtra("launch_type", 1);

                    PendingIntent clickAction = PendingIntent.getActivity(context, 0, notifyIntent, 0);
                    RecommendNotifier.notify(context, RecommendNotifier.RecommendNotifierInfo.ENCOURAGE_CONSENT, 0,
                            "GROUP_RECOMMEND", clickAction);
                    manager.setUsePromotionNotifyFlag(true);
                    if (!manager.isUsePromotionNotifyEnabled()) {
                        LogUtil.warn("Failed to set UsePromotionNotify to true.");
                    }
                } else {
                    LogUtil.warn("context null!");
                }
            }

            LogUtil.exit();
        }

        private final void showSslNotCertified(Context context) {
            LogUtil.enter();

            if (context == null) {
                LogUtil.error("context is null");
                return;
            }
            RecommendNotifier.notify(context, RecommendNotifier.RecommendNotifierInfo.RECOMMEND_SSL_NOT_CERTIFIED, 0,
                    "GROUP_OTHER_APP_MANAGER", null);

            LogUtil.exit();
        }

        private final void showUpdateRequired() {
            LogUtil.enter();

            Context context = manager.collector.getContext();
            if (context != null) {
                // Tapping opens the store activity built by createStoreIntent at a fixed page.
                PendingIntent clickAction = PendingIntent.getActivity(context, 0,
                        manager.createStoreIntent("http://app-manager.example/SpApps/detailApp?dcmstore_view=none&cId=010000016016"), 0);
                RecommendNotifier.notify(context, RecommendNotifier.RecommendNotifierInfo.REQUIRING_UPDATE, 0,
                        "GROUP_RECOMMEND", clickAction);
            } else {
                LogUtil.error("context is null");
            }

            LogUtil.exit();
        }

        private final void showEmergencyUpdate() {
            LogUtil.enter();

            Context context = manager.collector.getContext();
            if (context != null) {
                // Opens the configured emergency-update URL in any activity that handles
                // ACTION_VIEW.
                Uri uri = Uri.parse(CommonConfiguration.getEmergencyUpdateUrl());
                PendingIntent clickAction = PendingIntent.getActivity(context, 0,
                        new Intent(Intent.ACTION_VIEW, uri), 0);
                RecommendNotifier.notify(context, RecommendNotifier.RecommendNotifierInfo.EMERGENCY_UPDATE, 0,
                        "GROUP_OTHER_APP_MANAGER", clickAction);
            } else {
                LogUtil.error("context is null");
            }

            LogUtil.exit();
        }

        final boolean isPushRequestCode(int responseCode) {
            // True for token results 4 to 7, which then keep toResultCode's RESULT_AUTH_SESSION
            // fallback.
            return (4 <= responseCode && responseCode <= 7) || 4 == responseCode;
        }

        private final boolean isPushIdRequest(final int requestId) {
            // Push-id requests use pushConnection and carry push_id; the others use the setting or
            // the usage slot.
            switch (requestId) {
                case MSG_GET_USE_CONSENT:
                case MSG_SET_USE_CONSENT:
                case MSG_SEND_USAGE_HISTORY:
                    return false;

                case MSG_GET_APP_INFO:
                case MSG_NOTIFY_RECOMMEND_RESULT:
                case MSG_NOTIFY_INSTALL_FINISH:
                    return true;

                default:
                    final String msg = "unknown requestId: " + requestId;
                    LogUtil.warn(msg);
                    return false;
            }
        }
    }

    /**
     * Retries a push-id request from the JSON stored on its record, paced by a single 30-minute
     * alarm.
     */
    private static class RecommendCountingRetryExecutor extends RecommendRetryExecutor {

        RecommendCountingRetryExecutor(RecommendManager manager) {
            // Allows six retries per reset of the counter.
            super(manager, RETRY_LIMIT_COUNTING);
        }

        final boolean retryByPushId(String pushId) {
            // This override ignores actionState; the request code comes from the record's state.
            return sendRetry(pushId, 0, null, null);
        }

        @Override
        final boolean sendRetry(String pushId, int actionState, String userData, Message callback) {
            LogUtil.enterWith("pushId: " + pushId);

            // At or over the limit nothing is sent, and the method still returns true.
            if (retryCount.get() < maxRetries) {
                if (null == pushId) {
                    LogUtil.error("pushId is null");
                    LogUtil.exitWith("retry: false");
                    return false;
                }

                RecommendDatabase.RecommendDatabaseAppInfoData info = manager.database.getAppInfoByPushId(pushId);
                if (null == info) {
                    LogUtil.warn("info is null");
                    LogUtil.exitWith("retry: false");
                    return false;
                }

                String retryJson = info.retryJson;
                if (null == retryJson) {
                    LogUtil.notice("not need retry");
                    LogUtil.exitWith("retry: false");
                    return false;
                }

                RecommendDatabase.RecommendAppState appState = RecommendDatabase.RecommendAppState.fromNumber(info.state);
                LogUtil.debug("state: " + appState);
                int what;
                // Maps the in-flight state to its request: app info, recommend result or install
                // finish; any other state sends nothing.
                switch (appState) {
                    case GETTING_APP_INFO:
                        what = RecommendMessageHandler.MSG_GET_APP_INFO;
                        break;

                    case CONNECTING_RECOMMEND_RESULT_NOTIFICATION:
                        what = RecommendMessageHandler.MSG_NOTIFY_RECOMMEND_RESULT;
                        break;

                    case CONNECTING_INSTALL_FINISH_NOTIFICATION:
                        what = RecommendMessageHandler.MSG_NOTIFY_INSTALL_FINISH;
                        break;

                    default:
                        LogUtil.error("unknown state");
                        LogUtil.exitWith("retry: false");
                        return false;
                }

                Message msg = manager.handler.obtainMessage(what);
                Bundle extra = new Bundle();
                extra.putString("json_str", retryJson);
                msg.setData(extra);
                msg.sendToTarget();

                // Counted after queueing, so a send that fails inside sendConnectionRequest still
                // uses one retry.
                retryCount.incrementAndGet();
            }

            LogUtil.exitWith("retry: true, count: " + retryCount + " / " + maxRetries);
            return true;
        }

        final void startRetryTimer(String pushId) {
            LogUtil.enter();

            if (null == pushId) {
                LogUtil.error("pushId is null? " + (null == pushId));
                return;
            }

            Context con = manager.collector.getContext();

            Intent intent = new Intent(con, DcmAppManagerService.class);
            intent.setType("retryRecommendConnection");
            intent.putExtra("command", "retryRecommendConnection");
            intent.putExtra("recommendretrypushid", pushId);

            // Fixed request code and type mean one retry alarm at a time: a new call replaces the
            // old alarm and updates its push-id extra.
            PendingIntent pendingIntent = PendingIntent.getService(con, -2147221503, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // RETRY_DELAY_MIN of 30 makes a call at 10:00 fire at 10:30.
            calendar.add(Calendar.MINUTE, RETRY_DELAY_MIN);
            long scheduleTime = calendar.getTimeInMillis();

            AlarmManager alarm = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);

            LogUtil.debug("Start retry PushID: " + pushId);
            LogUtil.time("RetryTimer set time: ", scheduleTime);
            alarm.cancel(pendingIntent);
            CommonUtil.setExactAlarm(alarm, AlarmManager.RTC_WAKEUP, scheduleTime, pendingIntent);

            LogUtil.exitWith("Start RetryTimer for PushId:" + pushId);
        }

        final void stopRetryTimer() {
            LogUtil.info("Stop RetryTimer");

            Context con = manager.collector.getContext();

            // Intent matching ignores extras, so this intent without the push id still matches the
            // armed alarm and cancels it.
            Intent intent = new Intent(con, DcmAppManagerService.class);
            intent.setType("retryRecommendConnection");
            PendingIntent pendingIntent = PendingIntent.getService(con, -2147221503, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
        }
    }

    private static class RecommendOneShotRetryExecutor extends RecommendRetryExecutor {

        RecommendOneShotRetryExecutor(RecommendManager manager) {
            // Limit of one: a single immediate resend per reset of the counter.
            super(manager, 1);
        }

        final boolean sendOneShot(final int actionState, final String userData, final Message callback) {
            return sendRetry(null, actionState, userData, callback);
        }

        @Override
        final boolean sendRetry(String pushId, int actionState, String userData, Message callback) {
            LogUtil.enterWith("what: " + actionState);

            if (retryCount.get() < maxRetries) {
                // actionState is the handler's request code; pushId is not used by this override.
                Message msg = manager.handler.obtainMessage(actionState);
                Bundle extra = new Bundle();

                if (null != callback) {
                    extra.putParcelable(EXTRA_CALLBACK_MESSAGE, callback);
                }

                if (null != userData) {
                    extra.putString("json_str", userData);
                }

                // Data are attached only when there is a callback or JSON, so a get-consent resend
                // without callback carries none.
                if (!extra.isEmpty()) {
                    msg.setData(extra);
                }
                msg.sendToTarget();

                retryCount.incrementAndGet();
            }

            LogUtil.exitWith("retry: true, count: " + retryCount + " / " + maxRetries);
            return true;
        }
    }

    /**
     * Shared counter and limit for both executors; resetRetryCount and isLimitReached are used by
     * the manager and the response handlers.
     */
    private abstract static class RecommendRetryExecutor {

        /**
         * The counter is touched from more than one thread, so it is an AtomicInteger.
         */
        protected final AtomicInteger retryCount = new AtomicInteger();

        protected final RecommendManager manager;

        protected final int maxRetries;

        RecommendRetryExecutor(RecommendManager manager, int maxRetries) {
            this.manager = manager;
            this.maxRetries = maxRetries;
        }

        final boolean isLimitReached() {
            LogUtil.debug("count: " + retryCount + " >= max: " + maxRetries);
            // Reached when count is at least max: after one resend for the one-shot executor,
            // after six for the counting one.
            return retryCount.get() >= maxRetries;
        }

        abstract boolean sendRetry(String pushId, int actionState, String userData, Message callback);

        final void resetRetryCount() {
            retryCount.set(0);
        }
    }

    /**
     * Owns two alarms, one that builds a day record at 23:59 and one that sends the stored
     * records; the next send date in the database also serves as the started flag.
     */
    private static class RecommendUsageHistoryTimer extends RecommendTimer {

        RecommendUsageHistoryTimer(RecommendManager manager) {
            super(manager);
        }

        private final PendingIntent buildSendIntent(Context con) {
            LogUtil.enter();

            if (null == con) {
                LogUtil.error("context is null");
                LogUtil.exit();
                return null;
            }

            Intent intent = new Intent(con, DcmAppManagerService.class);
            intent.setType("sendRecommendUsageHistory");
            intent.putExtra("command", "sendRecommendUsageHistory");

            // Fixed request code and type, so every call returns the same PendingIntent and
            // setAlarm and cancelAllTimers act on one send alarm.
            PendingIntent pendingIntent = PendingIntent.getService(con, -2147155967, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            LogUtil.exit();

            return pendingIntent;
        }

        private final int calcRandomOffset() {
            LogUtil.enter();

            Random randomGenerator = CommonUtil.getRandom();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            long nowLong = calendar.getTimeInMillis();
            // Sets today's 23:59:59 while keeping the current milliseconds, then draws an offset
            // below the time left: at 20:00:00 about 14,399,000 ms remain, so the send lands
            // before 23:59:59.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), END_HOUR, END_MINUTE, END_SECOND);

            long rest = calendar.getTimeInMillis() - nowLong; //残り時間

            LogUtil.time("now  ", nowLong);
            LogUtil.time("last ", calendar.getTimeInMillis());
            LogUtil.debug("rest :" + rest);

            int randomElement = randomGenerator.nextInt((int) rest);
            LogUtil.exitWith("randomTime(ms): " + randomElement);
            return randomElement;
        }

        private final long calcCreateTime(int days) {
            LogUtil.enter();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Today plus days at 23:59:00 with the current milliseconds kept; Calendar rolls a day
            // past the month's end into the next month.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + days, END_HOUR, END_MINUTE, START_SECOND);
            long startTime = calendar.getTimeInMillis();
            LogUtil.debug("Create time = " + startTime);
            LogUtil.time("Create time: ", startTime);
            LogUtil.exit();
            return startTime;
        }

        private final PendingIntent buildCreateIntent(Context con) {
            LogUtil.enter();

            if (null == con) {
                LogUtil.error("context is null");
                LogUtil.exit();
                return null;
            }

            Intent intent = new Intent(con, DcmAppManagerService.class);
            intent.setType("createRecommendHistoryData");
            intent.putExtra("command", "createRecommendHistoryData");

            // The create alarm has its own request code and type, so it is separate from the send
            // alarm.
            PendingIntent pendingIntent = PendingIntent.getService(con, -2147155966, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            LogUtil.exit();

            return pendingIntent;
        }

        @Override
        protected void setAlarm(Object userData, long time) {
            LogUtil.enter();
            LogUtil.time("UsageHistorySendTimer set time: ", time);
            Context con = manager.collector.getContext();
            if (null == con) {
                LogUtil.exitWith("context is null");
                return;
            }
            PendingIntent pendingIntent = buildSendIntent(con);
            if (null == pendingIntent) {
                LogUtil.exitWith("pendingIntent is null");
                return;
            }

            AlarmManager alarm = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            CommonUtil.setExactAlarm(alarm, AlarmManager.RTC_WAKEUP, time, pendingIntent);

            LogUtil.exit();
        }

        final boolean isStarted() {
            LogUtil.enter();

            boolean ret;
            // Started means a send date is stored; cancelAllTimers sets it back to 0.
            if (manager.getNextSendDate() != 0L) {
                ret = true;
            } else {
                ret = false;
            }

            LogUtil.exitWith("isStarted: " + ret);
            return ret;
        }

        final void restartCreateTimer() {
            LogUtil.enterWith("Restart CreateUsageHistory Timer!!");

            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, END_HOUR);
            calendar.set(Calendar.MINUTE, END_MINUTE);
            calendar.set(Calendar.SECOND, START_SECOND);
            calendar.set(Calendar.MILLISECOND, START_MILLISECOND);
            long ini = manager.getAppInitStartUpDate();

            String nowString = CommonUtil.formatDate(now.getTimeInMillis());
            String initString = CommonUtil.formatDate(ini);
            LogUtil.time("now: ", now.getTimeInMillis());
            LogUtil.time("init: ", ini);
            int days;
            // Tonight's 23:59 is used only if it has not passed and today is not the startup date:
            // after a reboot at 10:00 on a later day it fires tonight, while on the startup day or
            // after 23:59 it waits for tomorrow.
            if (!now.after(calendar) && !nowString.equals(initString)) {
                days = 0;
            } else {
                LogUtil.debug("now.after(calendar) || nowString.equals(initString)");
                days = 1;
            }
            setCreateAlarm(calcCreateTime(days));

            LogUtil.exit();
        }

        @Override
        final void startTimer(Object userData) {
            LogUtil.enterWith("Start UsageHistory Timer!!");

            // Midnight two days ahead plus a random offset, passed through
            // CommonUtil.adjustAlarmTime: started on Monday, the send falls on Wednesday before
            // 23:58, or before 23:43 on Android M and later.
            long scheduleTime = CommonUtil.adjustAlarmTime(0, calcTimeAfterDays(2));
            setAlarm(null, scheduleTime);
            manager.setNextSendDate(scheduleTime);

            LogUtil.exit();
        }

        final void cancelAllTimers() {
            LogUtil.enter();

            Context con = manager.collector.getContext();
            if (null == con) {
                LogUtil.exitWith("context is null");
                return;
            }

            PendingIntent createTimerIntent = buildCreateIntent(con);
            if (null == createTimerIntent) {
                LogUtil.exitWith("createTimerIntent is null");
                return;
            }

            PendingIntent sendTimerIntent = buildSendIntent(con);
            if (null == sendTimerIntent) {
                LogUtil.exitWith("sendTimerIntent is null");
                return;
            }

            AlarmManager alarm = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(createTimerIntent);
            alarm.cancel(sendTimerIntent);

            // A zero send date makes isStarted false, so the next push or consent starts
            // collection afresh.
            manager.setNextSendDate(0L);
            // Stored day records are dropped together with the alarms.
            manager.database.clearUsageHistory();

            LogUtil.exit();
        }

        @Override
        final void resetTimer(Object userData) {
            LogUtil.enter();

            // The day after the stored send date, at a random time within RANDOM_RANGE_MS or
            // RANDOM_RANGE_MARSHMALLOW_MS of midnight.
            final long scheduleTime = CommonUtil.adjustAlarmTime(0, nextRandomTime());
            setAlarm(null, scheduleTime);
            manager.setNextSendDate(scheduleTime);

            LogUtil.exit();
        }

        final void scheduleSendTimer() {
            LogUtil.enter();

            Calendar lastUse = Calendar.getInstance();
            lastUse.setTimeInMillis(manager.getNextSendDate());
            lastUse.set(Calendar.HOUR_OF_DAY, START_HOUR);
            lastUse.set(Calendar.MINUTE, START_MINUTE);
            lastUse.set(Calendar.SECOND, START_SECOND);
            lastUse.set(Calendar.MILLISECOND, START_MILLISECOND);
            lastUse.getTimeInMillis();

            Calendar now     = Calendar.getInstance();
            Calendar start   = Calendar.getInstance();
            Calendar preNext = Calendar.getInstance();

            now.setTimeInMillis(System.currentTimeMillis());
            start.setTimeInMillis(manager.getAcquisitionStartingDate());
            preNext.setTimeInMillis(manager.getNextSendDate());

            final String nowStr     = CommonUtil.formatDate(now.getTimeInMillis());
            final String startStr   = CommonUtil.formatDate(start.getTimeInMillis());
            final String preNextStr = CommonUtil.formatDate(preNext.getTimeInMillis());

            LogUtil.time("now   ", now.getTimeInMillis());
            LogUtil.time("start ", start.getTimeInMillis());
            LogUtil.time("next  ", preNext.getTimeInMillis());

            // Case 1: the send is later today, so it is kept. Case 2: today is the starting date
            // and the send is still ahead, so it moves to tomorrow, midnight plus up to
            // ONE_DAY_MS. Otherwise a random time between now and 23:59:59 today.
            if (nowStr.equals(preNextStr) && preNext.after(now)) {
                LogUtil.debug("1.時刻変更後日付 = 次回タイマー日付 AND 次回タイマー時刻  > 時刻変更後時刻: 何もしない.");
            } else {
                long scheduleTime;
                if (nowStr.equals(startStr) && preNext.after(now)) {
                    LogUtil.debug("2.時刻変更後日付 = 利用履歴取得開始日付 AND 次回タイマー時刻 > 時刻変更後時刻: +24時間.");
                    Calendar workta = Calendar.getInstance();
                    workta.setTimeInMillis(now.getTimeInMillis());
                    workta.set(workta.get(Calendar.YEAR), workta.get(Calendar.MONTH), workta.get(Calendar.DAY_OF_MONTH) + 1, START_HOUR, START_MINUTE, START_SECOND);
                    int randomElement = CommonUtil.getRandom().nextInt((int) ONE_DAY_MS);
                    scheduleTime = CommonUtil.adjustAlarmTime(0, workta.getTimeInMillis() + randomElement);
                } else {
                    LogUtil.debug("3.他ケース: 当日でタイマ再設定.");
                    scheduleTime = CommonUtil.adjustAlarmTime(0, now.getTimeInMillis() + calcRandomOffset());
                }
                setAlarm(null, scheduleTime);
                manager.setNextSendDate(scheduleTime);
            }

            LogUtil.exit();
        }

        @Override
        protected long nextRandomTime() {
            LogUtil.enter();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(manager.getNextSendDate());
            // The day after the stored send date at 00:00 plus the random range: a send stored for
            // Tuesday 15:00 gives Wednesday between 00:00 and 23:43 on Android M and later.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 1, START_HOUR, START_MINUTE, START_SECOND);
            LogUtil.debug("now = " + calendar.getTimeInMillis());
            LogUtil.time("now: ", calendar.getTimeInMillis());

            Random randomGenerator = CommonUtil.getRandom();
            int randomElement = randomGenerator.nextInt((int) RANDOM_RANGE_MS);
            // On Android M and later a second draw replaces the first with the narrower bound of
            // 85,380,000 ms, 23 hours 43 minutes, instead of 86,280,000 ms, 23 hours 58 minutes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtil.debug("Random time range for later Marshmallow.");
                randomElement = randomGenerator.nextInt((int) RANDOM_RANGE_MARSHMALLOW_MS);
            }

            long startTime = calendar.getTimeInMillis() + randomElement;
            LogUtil.debug("start time = " + startTime);
            LogUtil.time("start time: ", startTime);

            LogUtil.exit();

            return startTime;
        }

        protected void setCreateAlarm(long time) {
            LogUtil.enter();
            LogUtil.time("UsageHistoryCreateTimer set time: ", time);
            Context con = manager.collector.getContext();
            if (null == con) {
                LogUtil.exitWith("context is null");
                return;
            }
            PendingIntent pendingIntent = buildCreateIntent(con);
            if (null == pendingIntent) {
                LogUtil.exitWith("pendingIntent is null");
                return;
            }

            // Marshmallow以降は15分以内のアラームを翌日に回す
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && 0L < time && time < System.currentTimeMillis() + 900000L) {
                LogUtil.debug("UsageHistoryCreateTime is lower limit in doze.");
                // The moved time is 23:59 tomorrow, never again within 15 minutes of now.
                time = calcCreateTime(1);
            }

            AlarmManager alarm = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            CommonUtil.setExactAlarm(alarm, AlarmManager.RTC_WAKEUP, time, pendingIntent);

            LogUtil.exit();
        }

        @Override
        final void checkTimer() {
            LogUtil.enter();

            Calendar calendarT1 = Calendar.getInstance();
            calendarT1.setTimeInMillis(manager.getNextSendDate());
            calendarT1.set(Calendar.HOUR_OF_DAY, START_HOUR);
            calendarT1.set(Calendar.MINUTE, START_MINUTE);
            calendarT1.set(Calendar.SECOND, START_SECOND);
            calendarT1.set(Calendar.MILLISECOND, START_MILLISECOND);
            // Midnight of the stored send date, kept to measure how many days the send date moves.
            long ret_1 = calendarT1.getTimeInMillis();

            Calendar now     = Calendar.getInstance();
            Calendar start   = Calendar.getInstance();
            Calendar preNext = Calendar.getInstance();

            now.setTimeInMillis(System.currentTimeMillis());
            start.setTimeInMillis(manager.getAcquisitionStartingDate());
            preNext.setTimeInMillis(manager.getNextSendDate());

            final String nowStr     = CommonUtil.formatDate(now.getTimeInMillis());
            final String startStr   = CommonUtil.formatDate(start.getTimeInMillis());
            final String preNextStr = CommonUtil.formatDate(preNext.getTimeInMillis());

            LogUtil.time("now   ", now.getTimeInMillis());
            LogUtil.time("start ", start.getTimeInMillis());
            LogUtil.time("next  ", preNext.getTimeInMillis());

            // The same three cases as scheduleSendTimer.
            if (nowStr.equals(preNextStr) && preNext.after(now)) {
                LogUtil.debug("1.時刻変更後日付 = 次回タイマー日付 AND 次回タイマー時刻  > 時刻変更後時刻: 何もしない.");
            } else {
                int randomElement;
                long baseTime;
                if (nowStr.equals(startStr) && preNext.after(now)) {
                    LogUtil.debug("2.時刻変更後日付 = 利用履歴取得開始日付 AND 次回タイマー時刻 > 時刻変更後時刻: +24時間.");
                    Calendar workta = Calendar.getInstance();
                    workta.setTimeInMillis(now.getTimeInMillis());
                    workta.set(workta.get(Calendar.YEAR), workta.get(Calendar.MONTH), workta.get(Calendar.DAY_OF_MONTH) + 1, START_HOUR, START_MINUTE, START_SECOND);
                    randomElement = CommonUtil.getRandom().nextInt((int) ONE_DAY_MS);
                    baseTime = workta.getTimeInMillis();
                } else {
                    LogUtil.debug("3.他ケース: 当日でタイマ再設定.");
                    baseTime = now.getTimeInMillis();
                    randomElement = calcRandomOffset();
                }
                long scheduleTime = CommonUtil.adjustAlarmTime(0, baseTime + randomElement);
                setAlarm(null, scheduleTime);
                manager.setNextSendDate(scheduleTime);
            }

            // The create alarm is rebuilt whichever case ran.
            restartCreateTimer();

            calendarT1.setTimeInMillis(manager.getNextSendDate());
            calendarT1.set(Calendar.HOUR_OF_DAY, START_HOUR);
            calendarT1.set(Calendar.MINUTE, START_MINUTE);
            calendarT1.set(Calendar.SECOND, START_SECOND);
            calendarT1.set(Calendar.MILLISECOND, START_MILLISECOND);
            // Whole days between the old and new send dates: old Tuesday and new Thursday give 2,
            // so the starting date moves two days later; a move back gives a negative shift.
            long diffDay = (calendarT1.getTimeInMillis() - ret_1) / ONE_DAY_MS;
            long newStartingDateMs = start.getTimeInMillis() + (ONE_DAY_MS * diffDay);
            LogUtil.time("newStartingDateMs", newStartingDateMs);
            manager.setAcquisitionStartingDate(newStartingDateMs);
            LogUtil.exitWith("diffDay: " + diffDay);
        }

        final void startCreateTimer() {
            LogUtil.enterWith("Start CreateUsageHistory Timer!!");

            setCreateAlarm(calcCreateTime(1));

            LogUtil.exit();
        }

        @Override
        protected long calcTimeAfterDays(final int days) {
            LogUtil.enter();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Unlike the base class, this returns midnight of today plus days with a random
            // offset, not now plus days.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + days, START_HOUR, START_MINUTE, START_SECOND);

            LogUtil.debug("base = " + calendar.getTimeInMillis());
            LogUtil.time("base: ", calendar.getTimeInMillis());

            Random randomGenerator = CommonUtil.getRandom();
            int randomElement = randomGenerator.nextInt((int) RANDOM_RANGE_MS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtil.debug("Random time range for later Marshmallow.");
                randomElement = randomGenerator.nextInt((int) RANDOM_RANGE_MARSHMALLOW_MS);
            }
            long startTime = calendar.getTimeInMillis() + randomElement;
            LogUtil.debug("start time = " + startTime);
            LogUtil.time("start time: ", startTime);

            LogUtil.exit();

            return startTime;
        }
    }

    /**
     * One review alarm per record, each with its own PendingIntent; the scheduled time is stored
     * on the record so checkTimer can rebuild it after a restart.
     */
    private static class RecommendAppReviewTimer extends RecommendTimer {

        RecommendAppReviewTimer(RecommendManager manager) {
            super(manager);
        }

        @Override
        protected void setAlarm(Object userData, long time) {
            LogUtil.enter();

            Context con = manager.collector.getContext();

            if (null == con) {
                LogUtil.exitWith("context is null");
                return;
            }

            // userData is the push id.
            final String pushId = (String) userData;

            RecommendDatabase.RecommendDatabaseAppInfoData info = manager.database.getAppInfoByPushId(pushId);
            if (null == info) {
                LogUtil.exitWith("RecommendDatabaseAppInfoData is null");
                return;
            }

            // Records with no review wanted get no alarm.
            if (info.notReview) {
                LogUtil.exitWith("mIsNotReview:" + info.notReview);
                return;
            }

            Intent intent = new Intent(con, DcmAppManagerService.class);
            // The push id in the type, together with the request code from parsePushRequestId,
            // keeps each record's intent distinct.
            intent.setType("showRecommendNotification" + pushId);
            intent.putExtra("command", "showRecommendNotification");
            intent.putExtra("recommendactiontype", 3);
            intent.putExtra("push_id", pushId);
            intent.putExtra("app_package_name", info.packageName);
            intent.putExtra("url", info.reviewUrl);
            intent.putExtra("app_name", info.appName);
            intent.putExtra("notificaiton_id", info.notificationId);

            // Action type 3 and the record's package, review URL, app name and notification id
            // travel to the service with the alarm.
            PendingIntent pendingIntent = PendingIntent.getService(con, manager.parsePushRequestId(pushId), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            long schedule = CommonUtil.adjustAlarmTime(0, time);

            AlarmManager alarm = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            CommonUtil.setExactAlarm(alarm, AlarmManager.RTC_WAKEUP, schedule, pendingIntent);

            LogUtil.debug("start review timer PushID: " + pushId);
            LogUtil.time("ReviewTimer set time: ", schedule);

            // The time is stored per record so checkTimer can rebuild the alarm.
            manager.database.updateReviewTime(pushId, schedule);

            LogUtil.exit();
        }

        @Override
        final void startTimer(Object userData) {
            final String pushId = (String) userData;

            LogUtil.enterWith("Start RecommendAppReviewTimer for PushId:" + pushId);

            RecommendDatabase.RecommendDatabaseAppInfoData info = manager.database.getAppInfoByPushId(pushId);
            if (null == info) {
                LogUtil.error("info is null");
                return;
            }

            // daysToReview days after now, keeping the current time of day.
            setAlarm(pushId, calcTimeAfterDays(info.daysToReview));

            LogUtil.exit();
        }

        @Override
        final void resetTimer(Object userData) {
            final String pushId = (String) userData;

            LogUtil.enterWith("pushId: " + pushId);

            // Now plus up to 5 hours.
            setAlarm(pushId, nextRandomTime());

            LogUtil.exit();
        }

        @Override
        final void checkTimer() {
            LogUtil.enter();

            List<RecommendDatabase.RecommendDatabaseAppInfoData> list = manager.database.getAllAppInfoList();
            if (null == list) {
                LogUtil.error("info list is null");
                LogUtil.exit();
                return;
            }

            for (RecommendDatabase.RecommendDatabaseAppInfoData info : list) {
                if (null == info) {
                    LogUtil.warn("info is null");
                    continue;
                }

                if (info.state != RecommendDatabase.RecommendAppState.WAITING_APP_REVIEW.getNumber()) {
                    LogUtil.debug("pushID: " + info.pushId + ", state: " + info.state);
                    continue;
                }

                final String pushId = info.pushId;
                long src = manager.database.getReviewTimeByPushId(info.pushId);
                // Records without a stored time are skipped. A time still ahead and less than
                // daysToReview days away is kept: with 3 days and 2 left it stays, while one an
                // hour past moves to within 5 hours.
                if (0L < src) {
                    Calendar newCalendar = Calendar.getInstance();
                    newCalendar.setTimeInMillis(System.currentTimeMillis());
                    long now = newCalendar.getTimeInMillis();
                    long diff = src - now;
                    LogUtil.debug("src time: " + src + ", now time:" + now + ", diff time:" + diff);
                    if ((0L < diff) && (diff < (info.daysToReview * ONE_DAY_MS))) {
                        LogUtil.info("in range");
                        setAlarm(pushId, src);
                        continue;
                    }
                    LogUtil.info("out range");
                    resetTimer(pushId);
                }
            }

            LogUtil.exit();
        }
    }

    /**
     * Promotion alarm that starts once both flags are in, fires the service with action type 1,
     * and is restored from the stored time on each start.
     */
    private static class RecommendUsePromotionTimer extends RecommendTimer {

        /**
         * Two bits; the alarm starts only after both have arrived, in either order.
         */
        static final int FLAG_SHOW_NOTIFY = 0x01;
        static final int FLAG_PROMOTION   = 0x02;

        private static final int FLAG_MASK = FLAG_SHOW_NOTIFY | FLAG_PROMOTION;

        /**
         * Kept only in memory, so flags received before a process restart are forgotten.
         */
        private int pendingFlags;

        RecommendUsePromotionTimer(RecommendManager manager) {
            super(manager);
        }

        /**
         * Both bits of FLAG_MASK must be set; bits outside the mask are ignored.
         */
        private final boolean isAllFlagsSet() {
            return (pendingFlags & FLAG_MASK) == FLAG_MASK;
        }

        private final void addFlag(int flag) {
            pendingFlags = flag | pendingFlags;
        }

        private final void clearFlags() {
            LogUtil.enter();

            pendingFlags = 0;

            LogUtil.exit();
        }

        final void onFlagReceived(int flag) {
            LogUtil.enter();

            // FLAG_PROMOTION alone gives 0x02 and waits; a later FLAG_SHOW_NOTIFY gives 0x03, arms
            // the alarm and stores trigger 1.
            addFlag(flag);
            if (isAllFlagsSet()) {
                startTimer(null);
                manager.setUsePromotionTrigger(1);
            }

            LogUtil.exit();
        }

        @Override
        protected void setAlarm(Object userData, long time) {
            LogUtil.enter();

            Context con = manager.collector.getContext();

            if (null == con) {
                LogUtil.exitWith("context is null");
                return;
            }

            Intent postIntent = new Intent(con, DcmAppManagerService.class);
            postIntent.setType("showRecommendNotification");
            postIntent.putExtra("command", "showRecommendNotification");
            postIntent.putExtra("recommendactiontype", 1);

            // A fixed request code means one promotion alarm, replaced on each arming.
            PendingIntent pendingIntent = PendingIntent.getService(con, -2147418111, postIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            long schedule = CommonUtil.adjustAlarmTime(0, time);

            AlarmManager alarm = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pendingIntent);
            CommonUtil.setExactAlarm(alarm, AlarmManager.RTC_WAKEUP, schedule, pendingIntent);

            LogUtil.time("PromotionTimer set time: ", schedule);

            // Stored so checkPromotionTimer and init can restore the alarm.
            manager.database.saveUsePromotionTimerTime(schedule);

            // Every arming clears the collected flags, including a re-arm from checkTimer.
            clearFlags();

            LogUtil.exit();
        }

        @Override
        final void startTimer(Object userData) {
            LogUtil.enter();

            // Now plus three days, at the same time of day.
            setAlarm(null, calcTimeAfterDays(3));

            LogUtil.enter();
        }

        @Override
        final void resetTimer(Object userData) {
            LogUtil.enter();

            setAlarm(null, nextRandomTime());

            LogUtil.enter();
        }

        @Override
        final void checkTimer() {
            LogUtil.enter();

            long src = manager.database.getUsePromotionTimerTime();
            if (0L < src) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.setTimeInMillis(System.currentTimeMillis());
                long now = newCalendar.getTimeInMillis();
                long diff = src - now;
                LogUtil.debug("src time: " + src + ", now time:" + now + ", diff time:" + diff);
                // Kept while still ahead by less than 72 hours; a past or farther time, as after
                // the clock moved, becomes now plus up to 5 hours.
                if ((0L < diff) && (diff < ONCE_PROMOTION_TIME)) {
                    LogUtil.info("in range");
                    setAlarm(null, src);
                } else {
                    LogUtil.info("out range");
                    resetTimer(null);
                }
            }

            LogUtil.exit();
        }
    }

    /**
     * Base for the three alarm timers: subclasses decide the PendingIntent and the time, while the
     * two helpers below give a random near time and a whole-days-ahead time.
     */
    private abstract static class RecommendTimer {

        /**
         * Subclasses reach the database and collector through this manager.
         */
        protected final RecommendManager manager;

        RecommendTimer(RecommendManager manager) {
            this.manager = manager;
        }

        /**
         * Each implementation cancels any alarm with the same PendingIntent before arming an exact
         * RTC_WAKEUP alarm.
         */
        protected abstract void setAlarm(Object userData, long time);

        abstract void startTimer(Object userData);

        abstract void resetTimer(Object userData);

        protected long nextRandomTime() {
            LogUtil.enter();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            LogUtil.debug("now = " + calendar.getTimeInMillis());
            LogUtil.time("now: ", calendar.getTimeInMillis());

            // A random offset below RANDOM_RANGE_5H_MS, 5 hours, from now.
            calendar.add(Calendar.MILLISECOND, CommonUtil.getRandom().nextInt((int) RANDOM_RANGE_5H_MS));
            LogUtil.debug("start time = " + calendar.getTimeInMillis());
            LogUtil.time("start time: ", calendar.getTimeInMillis());

            LogUtil.exit();

            return calendar.getTimeInMillis();
        }

        abstract void checkTimer();

        protected long calcTimeAfterDays(final int days) {
            LogUtil.enter();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            LogUtil.debug("now = " + calendar.getTimeInMillis());
            LogUtil.time("now: ", calendar.getTimeInMillis());
            // Exactly days later at the same time of day.
            calendar.add(Calendar.DAY_OF_MONTH, days);
            LogUtil.debug("start time = " + calendar.getTimeInMillis());
            LogUtil.time("start time: ", calendar.getTimeInMillis());

            LogUtil.exit();

            return calendar.getTimeInMillis();
        }
    }

    /**
     * Consent outcome sent back to the caller in the callback bundle under
     * recommend_use_consent_type.
     */
    public enum RecommendUseConsentType {
        UNKNOWN,
        ACQUIRED,
        NON_ACQUISITION_AND_EXPERIENCE,
        NON_ACQUISITION_AND_NO_EXPERIENCE,
        NOT_EXIST_USER_INFORMATION
    }
}
