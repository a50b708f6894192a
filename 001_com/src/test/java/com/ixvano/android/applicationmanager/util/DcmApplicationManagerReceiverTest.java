/*
 * Sends the system broadcasts the manifest registers DcmApplicationManagerReceiver for, then
 * checks that none of them had a visible effect. The effects checked are a started service, the
 * static power-on flag on DcmAppManagerService, and any notification channel.
 */
package com.ixvano.android.applicationmanager.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixvano.android.applicationmanager.DcmAppManagerService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System events to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class DcmApplicationManagerReceiverTest {

    @Test
    public void manifestActionsReachTheReceiverWhichCannotTellThemApart() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_LOCALE_CHANGED,
                "android.intent.action.SIM_STATE_CHANGED"}) {
            // Boot, locale and SIM broadcasts go through the application, so Robolectric routes
            // them by manifest filter. They run when the main looper is idled below.
            app.sendBroadcast(new Intent(action));
        }
        // Robolectric drops the data scheme of manifest filters: the package events go to the registered
        // receiver's onReceive.
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED)).get(0);
        assertTrue(receiver instanceof DcmApplicationManagerReceiver);
        for (String action : new String[] {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED,
                Intent.ACTION_PACKAGE_REMOVED}) {
            // Each package event carries a package: URI naming the package, and onReceive is
            // called directly on the test thread.
            receiver.onReceive(app, new Intent(action, Uri.fromParts("package", "com.example.app", null)));
        }
        // Idling three seconds of looper time runs the queued broadcasts and anything they posted
        // with a delay up to that point, before the outcome is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Every action the code compares with is hidden: no branch is taken, so no service start (boot),
        // no power-on mark, no notification channels (locale).
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(DcmAppManagerService.sStartPowerOn);
        assertTrue(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannels().isEmpty());
    }
}
