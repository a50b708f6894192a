/*
 * Wraps the Notification.Builder constructor that takes a channel id. That constructor exists only
 * from API level 26, and the channel must already exist for notifications built here to be shown.
 */
package notifications;

import android.app.Notification;
import android.content.Context;

/**
 * Creates notification builders bound to a notification channel (Android 8 and later).
 */
public final class NotificationBuilderFactory {

    private NotificationBuilderFactory() {
    }

    /** @return a builder for notifications of the given channel */
    public static Notification.Builder create(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
