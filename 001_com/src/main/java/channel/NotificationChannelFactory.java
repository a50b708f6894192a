/*
 * Builds a new NotificationChannel from id, name and importance on every call; nothing here
 * registers it with the notification manager.
 */
package channel;

import android.app.NotificationChannel;

/**
 * Creates notification channels.
 */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
