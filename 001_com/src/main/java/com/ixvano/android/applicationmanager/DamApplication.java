/*
 * Keeps the process-wide application object and sends analytics through it. onCreate stores the
 * instance in a static field so getInstance works elsewhere, then initialises OCSP, Firebase and
 * two alarms, logging failures from the first two rather than passing them on. Screen and event
 * hits go to one Google Analytics tracker that is built on first use. sendScreen drops a repeat of
 * the same screen within a second before it calls sendScreenView. isSendFaScreen runs its own
 * one-second duplicate check for EventScreenView objects, using its own last-time and last-screen
 * fields.
 */
package com.ixvano.android.applicationmanager;

import android.app.Application;
import android.text.TextUtils;

import com.crashlytics.android.R$1;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.manager.FirebaseManager;
import com.ixvano.android.applicationmanager.setting.UpdateSettingSendReceiver;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;
import com.ixvano.android.ocsplib.OcspUtil;
import com.ixvano.android.ocsplib.exception.OcspParameterException;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

/**
 * DAMアプリクラス
 */
public class DamApplication extends Application {

    /**
     * 連続送信抑止タイミングの判定ミリ秒
     */
    private static final int SUPPRESS_MULTIPLE_SENDING_MSEC = 1000;

    /**
     * DAMアプリインスタンス情報
     */
    private static DamApplication sDamApplication;

    /**
     * 最終送信時刻格納情報
     */
    private long mPrevSentTime = -1L;

    /**
     * 最終送信画面イベント情報
     */
    private EventScreenView mPrevSentScreen = null;

    /**
     * Window used only by sendScreen on the Google Analytics path, separate from
     * SUPPRESS_MULTIPLE_SENDING_MSEC, which isSendFaScreen uses.
     */
    private static final int MIN_HIT_INTERVAL_MS = 1000;
    /**
     * Local dispatch period passed to Google Analytics, in seconds: 60 * 60 = 3600, so queued hits
     * are dispatched locally about once an hour.
     */
    private static final int DISPATCH_PERIOD_SECONDS = 60 * 60;   //１時間

    /**
     * Time of the last screen hit that was actually sent; starting at -1 makes the first check
     * "now >= 999", which any real clock passes.
     */
    private long    lastHitTime = -1;
    private String  lastScreenName = null;

    /**
     * Created by the first getTracker call and reused afterwards.
     */
    private Tracker tracker;

    /**
     * DamApplicationクラスインスタンスを取得
     *
     * @return DamApplicationクラスインスタンス
     */
    public static final DamApplication getInstance() {
        // Null until onCreate has run setApplicationContext.
        return sDamApplication;
    }

    public static final DamApplication getDamApplication() {
        return getInstance();
    }

    public final synchronized Tracker getTracker() {
        LogUtil.enter();
        // The method is synchronized so that concurrent first calls build only one tracker; later
        // calls return the cached one without touching GoogleAnalytics again.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(DISPATCH_PERIOD_SECONDS);
            tracker = analytics.newTracker(com.crashlytics.android.answers.R$1.lastIndexOf(4, ""));
        }

        LogUtil.exit();

        return tracker;
    }


    public final void sendEvent(String category, String action, String label) {

        try {
            Tracker tracker = getTracker();

            //
            //トラッキング送信
            //
            if( tracker != null ) {

                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());

                //
                //解析用ログ出力
                //
                LogUtil.debug(R$1.split("", -44) + category + R$1.split("", -33) + action + R$1.split("", 3) + label);
            }
            else {
                // When no tracker is available the event fields are only logged, and nothing is
                // sent.
                LogUtil.info(R$1.split("", 459) + category + com.crashlytics.android.answers.R$1.lastIndexOf(-25, "") + action + R$1.split("", 125) + label);
                LogUtil.info(R$1.split("", 3233));
            }

        }
        catch( AnalyticsApplicationException e ) {
            //nop
        }
    }

    public final void sendScreen(String screenName) {

        try {

            //
            //同一スクリーン制御
            //
            final long currentHitTime = System.currentTimeMillis();
            // Worked example: with the last hit at 5000 ms, a call at 5400 gives 5400 >= 6000,
            // which is false; the call is skipped only if the screen name also matches.
            final boolean isMinimumIntervalPast = currentHitTime >= (lastHitTime + MIN_HIT_INTERVAL_MS);

            boolean isSameScreen = TextUtils.equals(screenName, lastScreenName);
            if (!isMinimumIntervalPast && isSameScreen) {

                LogUtil.debug(com.crashlytics.android.answers.R$1.lastIndexOf(4, "") + screenName);
                // Returning here leaves lastHitTime unchanged, so the window still counts from the
                // last hit sent: repeats at 5400 and 5900 are both dropped, and one at 6000 goes
                // out.
                return;
            }

            //
            //現在のスクリーンへの遷移を送信
            //
            sendScreenView(screenName);

            //
            // 直前のアクセス情報を保持
            //
            lastHitTime = currentHitTime;
            // These are recorded only after sendScreenView returns, so a caught exception leaves
            // the previous values in place.
            lastScreenName = screenName;

        }
        catch( AnalyticsApplicationException e ) {
            //nop
        }
    }

    /**
     * Sends on every call; callers that need duplicate suppression go through sendScreen.
     */
    public final void sendScreenView(String screenName) {

        //
        //トラッキング送信
        //
        Tracker tracker = getTracker();
        if( tracker != null ) {

            // The screen name stays set on the tracker, so it is also sent with later hits from
            // the same tracker.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.AppViewBuilder().build());

            //
            //解析用ログ出力
            //
            LogUtil.debug(R$1.split("", 795) + screenName);
        }
        else {
            LogUtil.info(R$1.split("", 44) + screenName);
            LogUtil.info(R$1.split("", -30));
        }
    }

    /**
     * FAの初期化処理
     *
     */
    private void initFirebase() {
        LogUtil.enterMethod();

        try {
            FirebaseManager firebaseManager = new FirebaseManager();
            // Any exception from Firebase setup is logged and swallowed, so application start-up
            // carries on.
            firebaseManager.initFirebase(getApplicationContext());
        } catch (Exception e) {
            LogUtil.logErrorWithException(StringDecoder.decode(297, ""), e);
        }

        LogUtil.exitMethod();
    }

    /**
     * DamApplicationクラスを設定
     *
     * @param damApplication アプリ情報
     */
    private static final void setApplicationContext(DamApplication damApplication) {
        sDamApplication = damApplication;
    }

    /**
     * イベント送信判定処理. <br>
     * 短時間に重複送信しないように制御を行う
     *
     * @param screen 画面情報
     * @return 送信可能かの可否 true 送信可能
     */
    public final boolean isSendFaScreen(EventScreenView screen) {
        LogUtil.enterMethod();

        // 引数が無効の場合は送信不要
        if (screen == null) {
            LogUtil.logTrace(TextDecoder.decode("", -96));
            return false;
        }
        boolean ret = false;
        long now = System.currentTimeMillis();
        // The first non-null screen always passes.
        if (mPrevSentScreen == null) {
            LogUtil.logInfo(TextDecoder.decode("", 3) + screen.getParameter() + TextDecoder.decode("", 3));
            ret = true;
        } else if (now >= mPrevSentTime + SUPPRESS_MULTIPLE_SENDING_MSEC
                || !mPrevSentScreen.equals(screen)) {
            // A screen is sent when at least a second has passed or when it differs by equals, so
            // a different screen is never held back.
            LogUtil.logInfo(TextDecoder.decode("", 29) + screen.getParameter());
            ret = true;
        } else {
            // 画面情報の重複送信なので抑止
            LogUtil.logInfo(TextDecoder.decode("", 125) + screen.getParameter());
        }
        // This is updated on every non-null call, including suppressed ones, so identical screens
        // keep extending the window: X at 0 sends, X at 800 is dropped and moves the mark to 800,
        // and X at 1500 is dropped because 1500 < 1800.
        mPrevSentTime = now;
        mPrevSentScreen = screen;

        LogUtil.exitMethod();

        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance is non-null for every later step here.
        setApplicationContext(this);
        try {
            // An OcspParameterException is only logged; start-up continues with Firebase and the
            // alarms.
            OcspUtil.init2(this);
        } catch (OcspParameterException e) {
            LogUtil.logMessage(StringDecoder.decode(3, ""));
        }

        initFirebase();

        // Both alarms are scheduled again on every process start.
        UpdateSettingSendReceiver.scheduleUpdateAlarm(getApplicationContext());

        // For Reminder
        Utils.scheduleReminderAlarm(getApplicationContext(), 0);
    }
}
