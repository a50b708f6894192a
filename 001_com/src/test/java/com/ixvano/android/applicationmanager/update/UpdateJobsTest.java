package com.ixvano.android.applicationmanager.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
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

/** J29-J31: update check, update setting and history, started as the manifest and the service start them. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DcmAppManagerService collector = Robolectric.buildService(DcmAppManagerService.class).get();

    private static boolean stoppedIn(Throwable stop, String frame) {
        return Arrays.toString(stop.getStackTrace()).contains(frame);
    }

    /**
     * J29: the update request broadcast stops at its wake lock (power service under a hidden name). The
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

    /** J30: the update setting broadcast stops where it reads the retry interval under the same hidden key. */
    @Test
    public void updateSettingStopsAtTheRetryInterval() {
        app.sendBroadcast(new Intent(app, UpdateSettingReceiver.class));
        assertTrue(stoppedIn(assertThrows(ClassCastException.class, () -> shadowOf(Looper.getMainLooper()).idle()),
                "UpdateFile.getRetryInterval"));
    }

    /** J31: history logged (after an install) and queried (by the history screen) stops at its database's hidden name. */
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
}
