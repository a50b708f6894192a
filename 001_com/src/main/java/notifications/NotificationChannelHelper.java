/*
 * Fails fast with IllegalStateException when the device runs below API level 26, so channel code
 * never runs there. On level 26 and above, prepare returns without doing anything.
 */
package notifications;

import android.os.Build;

/**
 * Guards the use of notification channels, which exist from Android 8 on; the channels themselves
 * are created by the application manager when it starts.
 */
public final class NotificationChannelHelper {

    private NotificationChannelHelper() {
    }

    /** Checked before a channel builder is made: channels need Android 8 or later. */
    public static void prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("notification channels need Android 8 or later");
        }
    }
}
