/*
 * Tests RecommendManager started with DcmAppManagerService as its collector. Its server requests
 * fail, so the checks follow what the failure leaves behind: stored retry data, scheduled alarms,
 * notifications and database records. The settings app package is faked before init, and its
 * version decides whether the manager becomes ready at all. Alarms are found by the type of the
 * intent they would send. await polls the main looper because the requests run in the background
 * and report back through it. RecommendDatabase is a shared instance, so records can outlive a
 * test.
 */
package com.ixvano.android.applicationmanager.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.recommend.RecommendDatabase;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The recommend manager started with the main service as its collector; requests stop before any server. */
@RunWith(RobolectricTestRunner.class)
public class RecommendManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DcmAppManagerService service = Robolectric.buildService(DcmAppManagerService.class).get();
    private final RecommendManager manager = RecommendManager.getInstance();
    private final RecommendDatabase db = RecommendDatabase.getInstance(app);

    @Before
    public void setUp() {
        // Version 1000 lets init prepare the manager, while the test below shows that 999 does
        // not.
        install(app, "com.ixvano.android.docomoset", 1000);
        manager.init(service);
    }

    @After
    public void tearDown() {
        manager.release();
    }

    public static void install(Application app, String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until done (background requests and tasks end within seconds). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 400 rounds of idle plus a 25 ms sleep, about ten seconds. The final assert
        // then fails the test if the condition never became true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first scheduled alarm whose saved intent has the given type, or null. The type
     * string is the only thing that tells these alarms apart.
     */
    private ScheduledAlarm alarm(String type) {
        for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (type.equals(shadowOf(a.operation).getSavedIntent().getType())) {
                return a;
            }
        }
        return null;
    }

    /** A push, waiting until its request has failed and a retry is stored. */
    private void push(String pushId) throws InterruptedException {
        manager.onNewPushEvent(pushId);
        // The wait ends only when both the stored retry JSON and its retry alarm exist, so the
        // caller sees a push that has finished failing.
        await(() -> db.getAppInfoByPushId(pushId).retryJson != null && alarm("retryRecommendConnection") != null);
    }

    @Test
    public void consentRequestFailsAtServerAndNoticeIsShown() throws Exception {
        assertNotNull(alarm("showRecommendNotification"));
        final Message[] result = new Message[1];
        // The callback copies the message because the looper recycles the original after dispatch.
        // Message.obtain never returns null, so the callback always reports the message handled.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> (result[0] = Message.obtain(msg)) != null);
        // The call returns true when the request is accepted, and the answer arrives later as this
        // message.
        assertTrue(manager.requestUseConsent(true, handler.obtainMessage(RecommendManager.WHAT_USE_CONSENT_ENABLE)));
        await(() -> result[0] != null);
        // The reply carries its status in the data bundle under http_status_code.
        assertEquals(999, result[0].getData().getInt("http_status_code"));
        // Exactly one notification is posted, which is the notice the test name refers to.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // asking for consent starts history collection before the answer is known
        assertNotNull(alarm("createRecommendHistoryData"));
        assertNotNull(alarm("sendRecommendUsageHistory"));
    }

    @Test
    public void tooOldSettingsAppLeavesManagerUnprepared() {
        // Release, then reinstall with version 999, so the next init sees the older settings app.
        manager.release();
        install(app, "com.ixvano.android.docomoset", 999);
        manager.init(service);
        // Left unprepared, the manager refuses consent requests and stores no record for a push.
        assertFalse(manager.isEnabled());
        assertFalse(manager.requestUseConsent(true, null));
        manager.onNewPushEvent("100000000001");
        assertNull(db.getAppInfoByPushId("100000000001"));
    }

    @Test
    public void pushStartsUsageHistoryTimersOnlyWhenNotStarted() throws Exception {
        // A nonzero next send date counts as already started, so the push keeps it and schedules
        // no send alarm.
        manager.setNextSendDate(1L);
        push("100000000002");
        assertEquals(1L, manager.getNextSendDate());
        assertNull(alarm("sendRecommendUsageHistory"));
        // Zero means not started. The push then sets the date more than a day ahead and schedules
        // the send alarm at exactly that time.
        manager.setNextSendDate(0L);
        push("100000000003");
        long next = manager.getNextSendDate();
        assertTrue(next > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(next, alarm("sendRecommendUsageHistory").triggerAtTime);
    }

    @Test
    public void retryRecordSurvivesRestartAndIsDroppedAfterSixResends() throws Exception {
        final String pushId = "100000000004";
        push(pushId);
        manager.release();  // a restart (the retry alarm starts the process again) keeps the stored request
        manager.init(service);
        assertNotNull(db.getAppInfoByPushId(pushId).retryJson);
        // Each round cancels the pending retry alarm, resends by hand, and waits until a new retry
        // alarm is set or the record is gone. The record survives resends 1 to 5 and is deleted on
        // the sixth, which leaves no retry alarm.
        for (int resend = 1; resend <= 6; resend++) {
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm("retryRecommendConnection").operation);
            assertTrue(manager.retryConnection(pushId));
            await(() -> alarm("retryRecommendConnection") != null || db.getAppInfoByPushId(pushId) == null);
            assertEquals(resend < 6, db.getAppInfoByPushId(pushId) != null);
        }
        assertNull(alarm("retryRecommendConnection"));
    }

    /** Resuming pending records leaves alone a record that waits for the user to install its app. */
    @Test
    public void resumingPendingRecordsLeavesRecordWaitingForInstall() {
        for (RecommendDatabase.RecommendDatabaseAppInfoData stored : db.getAllAppInfoList()) {
            db.deleteAppInfoByPushId(stored.pushId);  // records left by the other tests
        }
        final String pushId = "100000000005";
        // A record is created, filled with an app name, package and version, and then set to
        // WAITING_APP_INSTALL.
        assertTrue(db.initAppInfo(pushId));
        assertTrue(db.updateAppInfoFields(pushId, "App", "com.example.waiting", "2", null, null, 1,
                false, false, null, 0, null, null, null, null));
        assertTrue(db.setAppState(pushId, RecommendDatabase.RecommendAppState.WAITING_APP_INSTALL));
        // refresh resumes pending records, and this record's state must come back unchanged.
        manager.refresh();
        assertEquals(RecommendDatabase.RecommendAppState.WAITING_APP_INSTALL, db.getAppStateByPushId(pushId));
        // The record is removed so that later tests start without it.
        db.deleteAppInfoByPushId(pushId);
    }
}
