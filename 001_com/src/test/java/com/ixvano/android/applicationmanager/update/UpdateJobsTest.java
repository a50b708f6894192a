package com.ixvano.android.applicationmanager.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.DcmApplicationInfo;
import com.ixvano.android.applicationmanager.download.DownloadAutoUpdateInfo;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.manager.HistoryManager;
import com.ixvano.android.applicationmanager.manager.UpdateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Update check, update setting and history, started as the manifest and the service start them. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DcmAppManagerService collector = Robolectric.buildService(DcmAppManagerService.class).get();

    private static boolean stoppedIn(Throwable stop, String frame) {
        return Arrays.toString(stop.getStackTrace()).contains(frame);
    }

    /**
     * The update request broadcast stops at its wake lock (power service under a hidden name). The
     * manager's start stops where it reads the update interval under a hidden key that holds the time the
     * app's start stored; the update thread it already made stops at the network check (connectivity service
     * under a hidden name), leaving the request queued and unanswered.
     */
    @Test
    public void updateRequestStopsAtTheWakeLock() throws Exception {
        app.sendBroadcast(new Intent(app, UpdateRequestReceiver.class));
        assertTrue(stoppedIn(assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle()),
                "UpdateRequestReceiver.acquireWakeLock"));

        UpdateManager manager = collector.getUpdateManager();
        manager.uninit();
        assertTrue(stoppedIn(assertThrows(ClassCastException.class, () -> manager.initialize(collector)),
                "UpdateFile.getUpdateInterval"));
        List<Throwable> stops = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, stop) -> stops.add(stop));
        try {
            manager.startUpdate(null, "R1", false, false, false);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("UpdateThread".equals(thread.getName())) {
                    thread.join(5000);
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            manager.uninit();
        }
        assertTrue(stoppedIn(stops.get(0), "CommonUtil.getActiveNetworkCapabilities"));
        assertEquals("R1", manager.pollItem().getRequestId());
        manager.commitQueue();
    }

    /**
     * A finished check goes to the manager's listeners with its update count. The automatic updates go
     * to the download manager, which stops at the alarm service (hidden name) before it keeps them; the wait
     * they carry lies between the server's minimum and maximum retry timing, or is a day without them.
     */
    @Test
    public void checkResultsGoOnWithTheServersValues() {
        UpdateManager manager = collector.getUpdateManager();
        manager.uninit();
        assertThrows(ClassCastException.class, () -> manager.initialize(collector));
        List<String> heard = new ArrayList<>();
        manager.addApplicationListener(new UpdateApplicationListener() {
            public void onUpdateInfo(String id, DcmApplicationInfo[] infos, int[] results) { }
            public void onError(String id, int code) { }
            public void onUpdateResult(String id, int status, String event, DcmApplicationInfo[] infos, int[] results) {
                heard.add(id + " " + status);
            }
        });
        DownloadManager downloads = collector.getDownloadManager();
        try {
            manager.notifyUpdateResult("R1", 3);
            assertEquals(Arrays.asList("R1 3"), heard);
            assertThrows(NullPointerException.class, () -> downloads.initialize(collector));
            manager.setAutoUpdateRetry(60, 2, 120);
            assertTrue(stoppedIn(assertThrows(NullPointerException.class, () -> manager.startAutoUpdate(
                    new UpdateDatabase.UpdateDbRow[] {new UpdateDatabase.UpdateDbRow("p")})), "DownloadManager.cancelAlarm"));
        } finally {
            ReflectionHelpers.setField(downloads, "initialized", false);
            manager.uninit();
        }
        DownloadAutoUpdateInfo info = new DownloadAutoUpdateInfo(1, 2);
        assertEquals(24 * 60 * 60, info.getDelaySeconds());
        info.setRetryTiming(60, 120);
        int wait = info.getDelaySeconds();
        assertTrue(wait >= 60 && wait <= 120);
    }

    /** The update setting broadcast stops where it reads the retry interval under the same hidden key. */
    @Test
    public void updateSettingStopsAtTheRetryInterval() {
        app.sendBroadcast(new Intent(app, UpdateSettingReceiver.class));
        assertTrue(stoppedIn(assertThrows(ClassCastException.class, () -> shadowOf(Looper.getMainLooper()).idle()),
                "UpdateFile.getRetryInterval"));
    }

    /** History logged (after an install) and queried (by the history screen) stops at its database's hidden name. */
    @Test
    public void historyStopsAtItsDatabase() {
        HistoryManager history = collector.getHistoryManager();
        history.init(collector);
        try {
            assertTrue(stoppedIn(assertThrows(StringIndexOutOfBoundsException.class,
                    () -> history.addUpdateHistory("name", "com.example.app", "installer", "A100")), "getDatabasePath"));
            assertNotNull(assertThrows(StringIndexOutOfBoundsException.class, history::getRecentHistory));
        } finally {
            history.release();
        }
    }

    /** A caller waiting to pause the queue takes it over at the resume: a third caller waits too. */
    @Test
    public void pausedQueueLetsOneCallerInAtATime() throws Exception {
        UpdateQueueManager queue = new UpdateQueueManager();
        queue.pause();
        Thread second = new Thread(queue::pause);
        second.start();
        for (int i = 0; i < 100 && second.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(10);
        }
        queue.resume();
        second.join(5000);
        assertFalse(second.isAlive());
        Thread third = new Thread(queue::pause);
        third.start();
        third.join(300);
        assertTrue(third.isAlive());
        queue.resume();
        third.join(5000);
        assertFalse(third.isAlive());
    }

    /** A Wi-Fi-only device's mobile data setting leaves the initial update pending. */
    @Test
    public void mobileDataSettingKeepsTheInitialUpdatePending() {
        // a fresh install: nothing stored yet under the settings' hidden file and key
        app.getSharedPreferences("", 0).edit().clear().commit();
        UpdateFile.setMobileDataAllowed(app, false);
        assertTrue(UpdateFile.isInitialUpdatePending(app));
    }
}
