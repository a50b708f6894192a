/*
 * Tests MessageNotifier.show, which posts a notification for a Message value and returns its id,
 * taken either from the message or from NotificationIdGenerator. The checks cover the title, text,
 * ticker and auto-cancel flag, the title rules for errors and update checks, the wrap-around of
 * generated ids and their saved counter, and that nothing is posted when notifications are off.
 * Notifications are read back by id from the NotificationManager shadow.
 */
package com.ixvano.android.applicationmanager.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.notification.MessageNotifier.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageNotifierTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    /**
     * Reads the title extra of the notification posted under id.
     */
    private String title(int id) {
        return shadowOf(nm).getNotification(id).extras.getString(Notification.EXTRA_TITLE);
    }

    /** Posted under the message's id with title, text, ticker; the channel name is hidden. */
    @Test
    public void postsMessageNotification() {
        // USE_MESSAGE_ID posts under the id tied to ROAMING_DOWNLOAD_CANCELED, 10005, rather than
        // a generated one.
        int id = MessageNotifier.show(app, Message.ROAMING_DOWNLOAD_CANCELED, MessageNotifier.USE_MESSAGE_ID, "AppX", null);
        assertEquals(10005, id);
        Notification n = shadowOf(nm).getNotification(id);
        assertEquals(app.getString(R.string.notification_international_roaming_title), title(id));
        assertEquals(app.getString(R.string.notification_download_cancel), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.ticker_notification_download_cancel), n.tickerText.toString());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals("", n.getChannelId());
    }

    /** Error titles add a suffix to the subtitle; update-check ones use the common title only without one. */
    @Test
    public void titleRules() {
        // With the subtitle AppX, the download-error title is the subtitle followed by the error
        // suffix.
        int id = MessageNotifier.show(app, Message.DOWNLOAD_FAILED, 0, "AppX", null);
        assertEquals("AppX" + app.getString(R.string.title_notification_download_error), title(id));
        // The update-check timeout uses the common confirm title when no subtitle is given and the
        // subtitle alone when one is. Both calls post under the same id, so title(id) reads the
        // replaced notification.
        id = MessageNotifier.show(app, Message.UPDATE_TIMEOUT_UPDATECKECK, 0, null, null);
        assertEquals(app.getString(R.string.notification_update_confirm), title(id));
        MessageNotifier.show(app, Message.UPDATE_TIMEOUT_UPDATECKECK, 0, "AppX", null);
        assertEquals("AppX", title(id));
    }

    /** Generated ids run 1..1000, then start again; a restart goes on after the last id saved. */
    @Test
    public void generatedIdsCycleAndResume() {
        // Saving 999 and restoring it makes the next generated id 1000, and the one after wraps to
        // 1. show saves each id it makes, so restoring after id 1 makes nextId return 2.
        NotificationIdGenerator.persistCounter(app, 999);
        NotificationIdGenerator.restoreCounter(app);
        assertEquals(1000, MessageNotifier.show(app, Message.DOWNLOAD_FAILED, 1, "A", null));
        assertEquals(1, MessageNotifier.show(app, Message.DOWNLOAD_FAILED, 1, "B", null));
        // Wrapping leaves the notification under id 1000 in place.
        assertNotNull(shadowOf(nm).getNotification(1000));
        NotificationIdGenerator.restoreCounter(app);
        assertEquals(2, NotificationIdGenerator.nextId(app));
    }

    /** With notifications switched off nothing is posted. */
    @Test
    public void nothingPostedWhenNotificationsDisabled() {
        // With the shadow reporting notifications as disabled, show posts nothing, even for an
        // error message.
        shadowOf(nm).setNotificationsEnabled(false);
        MessageNotifier.show(app, Message.DOWNLOAD_FAILED, 0, "AppX", null);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
