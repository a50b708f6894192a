/*
 * Tests how far DownloadManager gets when DcmAppManagerService starts it under Robolectric.
 * initialize fails inside the network check, so a request that needs its state handler fails too,
 * and a queue built directly fails at its database path. The manager is a process-wide singleton
 * whose initialized flag is reset after each test, so one test's partial start never carries into
 * the next. The second test shows that the Wi-Fi wait is recorded as WorkManager work even though
 * the manager never finished starting.
 */
package com.ixvano.android.applicationmanager.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.download.DownloadQueueManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The download manager, started by the manager collector (the service) as ApplicationManager does. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * The service is built but never created, because only get() is called. onCreate never runs,
     * and the instance serves as a Context and the source of the managers.
     */
    private final DcmAppManagerService collector = Robolectric.buildService(DcmAppManagerService.class).get();

    @After
    public void tearDown() {
        // the manager is a process singleton: leave it uninitialized for the next test
        ReflectionHelpers.setField(DownloadManager.getInstance(), "initialized", false);
    }

    /**
     * The start stops at the network check, which asks for the connectivity service under a hidden name,
     * before the state handler and the queue exist; the queue's database stops at its hidden file name.
     */
    @Test
    public void downloadStopsAtTheNetworkCheckOfItsStart() {
        DownloadManager manager = collector.getDownloadManager();
        // The stack trace, not the message, ties the failure to
        // CommonUtil.getActiveNetworkCapabilities, so a null from any other step would fail the
        // assertion.
        NullPointerException stop = assertThrows(NullPointerException.class, () -> manager.initialize(collector));
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("CommonUtil.getActiveNetworkCapabilities"));
        // no state handler took the request
        NullPointerException noHandler = assertThrows(NullPointerException.class,
                () -> manager.requestDownload("A10000012345"));
        assertTrue(Arrays.toString(noHandler.getStackTrace()).contains("Message.sendToTarget"));
        // A queue made directly, with a main-looper handler, fails when its database path is
        // resolved, apart from the manager's start.
        StringIndexOutOfBoundsException dbStop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> new DownloadQueueManager(collector, new Handler(Looper.getMainLooper())));
        assertTrue(Arrays.toString(dbStop.getStackTrace()).contains("getDatabasePath"));
        // None of the failed steps posted a notification.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /**
     * The Wi-Fi wait is work for WorkManager, which the manifest starts (Robolectric starts a manifest provider
     * when it is asked for, Android at the process start): once queued, it is unfinished work.
     */
    @Test
    public void wifiWaitIsQueuedAsWork() {
        // Asking for this provider client is what runs the WorkManager initializer here. The
        // client is closed at once because only that side effect is needed.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.ixvano.android.applicationmanager.workmanager-init").close();
        DownloadManager manager = collector.getDownloadManager();
        // The manager still fails its start, so the checks below use a manager that is only partly
        // initialized.
        assertThrows(NullPointerException.class, () -> manager.initialize(collector));
        // No work is pending before the enqueue, so the later true comes from enqueueWifiWorkerFor
        // alone.
        assertFalse(DownloadManager.hasUnfinishedWorkFor(manager));
        DownloadManager.enqueueWifiWorkerFor(manager);
        assertTrue(DownloadManager.hasUnfinishedWorkFor(manager));
    }
}
