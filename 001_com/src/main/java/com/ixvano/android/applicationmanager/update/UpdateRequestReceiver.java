package com.ixvano.android.applicationmanager.update;

import strings.TextDecoder;

import codec.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.firebase.EventPeriodicUpdateChecked;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * <p>
 * When the update request broadcast is received, this receiver
 * acquires a wake lock for a duration of at most 15 minutes and
 * asks the update manager to check for updates. The wake lock
 * can be released through releaseWakeLock.
 */
public class UpdateRequestReceiver extends BroadcastReceiver {

    private static ManagerCollector mCollector = null;
    private static PowerManager.WakeLock mWakeLock;

    static void acquireWakeLock(Context context) {
        LogUtil.logInfo(StringDecoder.decode(182, ""));
        if (mWakeLock == null) {
            // Get the power manager.
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder.decode(1525, ""));
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, StringDecoder.decode(4, ""));
            mWakeLock.setReferenceCounted(false);
        }
        mWakeLock.acquire(15 * 60 * 1000L /*15 minutes*/);
    }

    /**
     * This method is used to release the wake lock and this
     * method is public so that anyone who wants to release
     * the wake lock can release
     */
    public static void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            LogUtil.logInfo(StringDecoder.decode(6, ""));
        }
    }

    /**
     * This method is used to initialize a local reference to the
     * manager collector, which gives access to the update manager.
     * @param managerCollector The instance of the collector to refer
     * to access the update manager.
     */
    public void init(ManagerCollector managerCollector) {
        LogUtil.enterMethod();
        mCollector = managerCollector;
        LogUtil.exitMethod();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.enterMethod();

        // Acquire the wake lock.
        LogUtil.logInfo(TextDecoder.decode("", 116));
        acquireWakeLock(context);

        // Record the periodic update check event.
        new EventPeriodicUpdateChecked().send(context);

        // Ask the update manager for the application updates,
        // or start the service if it is not available.
        if (mCollector != null && mCollector.getUpdateManager() != null) {
            mCollector.getUpdateManager().checkForUpdates();
        } else {
            LogUtil.logWarning(TextDecoder.decode("", 153));
            Intent serviceIntent = new Intent(context, DcmAppManagerService.class);
            serviceIntent.putExtra(TextDecoder.decode("", -6), TextDecoder.decode("", 4));
            context.startService(serviceIntent);
        }
        LogUtil.exitMethod();
    }

    /**
     * This method is used to release the references
     */
    public void unInit() {
        LogUtil.enterMethod();
        mCollector = null;
        LogUtil.exitMethod();
    }

}
