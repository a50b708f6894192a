/*
 * Android Application subclass that stores itself as a static instance, initializes OcspUtil and
 * FirebaseManager at startup, and sends Google Analytics events and screen views. Both tracking
 * methods get one shared Tracker, which getTracker creates on first use and then reuses.
 * trackScreen keeps the last screen name and send time, and drops a repeat of the same screen that
 * arrives within the minimum interval. Screen views go through sendScreenView, which sets the
 * screen name on the shared tracker before sending. An AnalyticsApplicationException raised while
 * tracking is swallowed.
 */
package com.ixvano.android.applicationmanager;

import android.app.Application;
import android.text.TextUtils;

import com.crashlytics.android.R$1;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixvano.android.ocsplib.OcspUtil;
import com.ixvano.android.ocsplib.exception.OcspParameterException;

public class AnalyticsApplication extends Application {
    private static final int MIN_HIT_INTERVAL_MS = 1000;
    /**
     * 60 * 60 = 3600 seconds; this is passed to setLocalDispatchPeriod, which sets how often
     * queued hits are dispatched.
     */
    private static final int DISPATCH_PERIOD_SECONDS = 60 * 60;   //１時間

    private static AnalyticsApplication instance;

    /**
     * -1 means no screen has been sent yet. The first trackScreen call passes the interval check,
     * because any current time is at least -1 + 1000 = 999.
     */
    private long    lastHitTime = -1;
    private String  lastScreenName = null;

    private Tracker tracker;

    /**
     * Synchronized so that concurrent first calls create only one tracker. Later calls return the
     * cached instance.
     */
    final synchronized Tracker getTracker() {
        LogUtil.enter();
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(DISPATCH_PERIOD_SECONDS);
            tracker = analytics.newTracker(com.crashlytics.android.answers.R$1.lastIndexOf(4, ""));
        }

        LogUtil.exit();

        return tracker;
    }


    public final void trackEvent(String category, String action, String label) {

        // Only AnalyticsApplicationException is caught and ignored here; any other runtime
        // exception still reaches the caller.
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
                LogUtil.info(R$1.split("", 459) + category + com.crashlytics.android.answers.R$1.lastIndexOf(-25, "") + action + R$1.split("", 125) + label);
                LogUtil.info(R$1.split("", 3233));
            }

        }
        catch( AnalyticsApplicationException e ) {
            //nop
        }
    }

    public final void trackScreen(String screenName) {

        try {

            //
            //同一スクリーン制御
            //
            final long currentHitTime = System.currentTimeMillis();
            // Example: the last send was at 5000 ms. A call at 5600 gives 5600 >= 6000, which is
            // false, so the interval has not passed. A call at 6000 passes.
            final boolean isMinimumIntervalPast = currentHitTime >= (lastHitTime + MIN_HIT_INTERVAL_MS);

            boolean isSameScreen = TextUtils.equals(screenName, lastScreenName);
            // A call is skipped only when it is both too soon and for the same screen. A different
            // screen is always sent, and TextUtils.equals treats two null names as the same.
            if (!isMinimumIntervalPast && isSameScreen) {

                LogUtil.debug(com.crashlytics.android.answers.R$1.lastIndexOf(4, "") + screenName);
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
            // The last name and time are saved only after a send. A suppressed repeat therefore
            // does not push the 1000 ms window forward.
            lastScreenName = screenName;

        }
        catch( AnalyticsApplicationException e ) {
            //nop
        }
    }

    private final void sendScreenView(String screenName) {

        //
        //トラッキング送信
        //
        Tracker tracker = getTracker();
        if( tracker != null ) {

            // The name is set on the shared tracker, not on the hit, so it stays set for later
            // hits sent through that tracker.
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



    @Override
    public void onCreate() {

        super.onCreate();
        // Set first, so getInstance returns this object from here on; before onCreate runs it
        // returns null.
        setInstance(this);

        try {
            // An OcspParameterException is only logged as a warning, so startup still goes on to
            // Firebase initialization.
            OcspUtil.init( this );
        } catch (OcspParameterException e) {
            LogUtil.warn(com.crashlytics.android.answers.R$1.lastIndexOf(112, ""));
        }

        initFirebase();
    }

    private final void initFirebase() {

        LogUtil.enter();

        try {
            FirebaseManager manager = new FirebaseManager();
            // Any exception from initialize is caught and logged, so a Firebase failure does not
            // stop application creation.
            manager.initialize( this.getApplicationContext() );
        }
        catch (Exception e) {
            LogUtil.error(com.crashlytics.android.answers.R$1.lastIndexOf(75, ""), e);
        }

        LogUtil.exit();
    }


    private static final void setInstance(AnalyticsApplication application) {
        instance = application;
    }

    public static final AnalyticsApplication getInstance() {
        return instance;
    }
}
