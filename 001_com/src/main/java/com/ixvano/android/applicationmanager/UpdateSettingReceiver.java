/*
 * Broadcast receiver for setting changes. It first turns a pending retry wait into a wall-clock
 * deadline, then makes sure the service exists, then forwards the change. When no collector or no
 * UpdateManager is registered, it starts DcmAppManagerService. When a collector is present, it
 * passes the current setting state to its provisioning manager, with true only if the intent
 * action equals one specific action string. The collector lives in a static field:
 * registerCollector keeps the first one and ignores later ones until unregisterCollector clears
 * it.
 */
package com.ixvano.android.applicationmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.crashlytics.android.answers.R$1;

public class UpdateSettingReceiver extends BroadcastReceiver {
	private static ManagerCollector collector;

    final void registerCollector(ManagerCollector managerCollector) {
        LogUtil.enter();
        if (collector != null) {
            LogUtil.info(R$1.lastIndexOf(4, ""));
        } else {
            collector = managerCollector;
            LogUtil.exit();
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.enter();

        LogUtil.debug(R$1.lastIndexOf(1035, ""));
        long interval = UpdateFile.getRetryInterval(context);
        if(interval != 0L) {
            // The interval is in seconds, so it is scaled to milliseconds before the elapsed time
            // since the last notify is subtracted. For example, with interval 60, last notify at
            // elapsed 100000 and now 130000, remaining is 60000 - 30000 = 30000 ms, and the saved
            // timestamp is the current wall time plus 30 s. If the interval has already passed,
            // remaining is negative and the deadline lies in the past.
            long remaining = (long)(interval * 1000L -
            (SystemClock.elapsedRealtime() - UpdateFile.getLastNotifyTime(context)));
            UpdateFile.saveTimestamp(context, System.currentTimeMillis() + remaining);
        }
        
        if(collector == null || collector.getUpdateManager() == null) {
            LogUtil.warn(com.crashlytics.android.R$1.split("", 6));
            Intent serviceIntent = new Intent(context, DcmAppManagerService.class);
            serviceIntent.putExtra(com.crashlytics.android.R$1.split("", -23), R$1.lastIndexOf(5, ""));
            context.startService(serviceIntent);
        }

        // startService runs asynchronously, so when the collector was null above it is still null
        // here, and this change is not forwarded.
        if(collector != null) {
            int state = ProvisioningManagerNative.getSettingState(context);
            if(R$1.lastIndexOf(-43, "").equals(intent.getAction())) {
                LogUtil.trace(com.crashlytics.android.R$1.split("", 153));
                collector.getProvisioningManager().onSettingChanged(true, context, state);
            } else {
                LogUtil.trace(com.crashlytics.android.R$1.split("", 3));
                collector.getProvisioningManager().onSettingChanged(false, context, state);
            }
        }
        LogUtil.exit();
    }

    final void unregisterCollector() {
        LogUtil.enter();
        if (collector == null) {
            LogUtil.info(com.crashlytics.android.R$1.split("", 82));
        } else {
            collector = null;
            LogUtil.exit();
        }

    }
}
