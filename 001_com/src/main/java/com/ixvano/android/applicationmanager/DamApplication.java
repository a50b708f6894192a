package com.ixvano.android.applicationmanager;

import android.app.Application;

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
     * DamApplicationクラスインスタンスを取得
     *
     * @return DamApplicationクラスインスタンス
     */
    public static final DamApplication getInstance() {
        return sDamApplication;
    }

    /**
     * FAの初期化処理
     *
     */
    private void initFirebase() {
        LogUtil.enterMethod();

        try {
            FirebaseManager firebaseManager = new FirebaseManager();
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
        if (mPrevSentScreen == null) {
            LogUtil.logInfo(TextDecoder.decode("", 3) + screen.getParameter() + TextDecoder.decode("", 3));
            ret = true;
        } else if (now >= mPrevSentTime + SUPPRESS_MULTIPLE_SENDING_MSEC
                || !mPrevSentScreen.equals(screen)) {
            LogUtil.logInfo(TextDecoder.decode("", 29) + screen.getParameter());
            ret = true;
        } else {
            // 画面情報の重複送信なので抑止
            LogUtil.logInfo(TextDecoder.decode("", 125) + screen.getParameter());
        }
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
        setApplicationContext(this);
        try {
            OcspUtil.init2(this);
        } catch (OcspParameterException e) {
            LogUtil.logMessage(StringDecoder.decode(3, ""));
        }

        initFirebase();

        UpdateSettingSendReceiver.scheduleUpdateAlarm(getApplicationContext());

        // For Reminder
        Utils.scheduleReminderAlarm(getApplicationContext(), 0);
    }
}
