/*
 * Broadcast receiver that keeps the device awake and hands the broadcast to the update component.
 * onReceive first takes a static wake lock, then calls notifyUpdate on the registered collector's
 * UpdateManager. If there is no collector or no UpdateManager, it starts DcmAppManagerService with
 * an extra instead. The lock stays held after onReceive returns and is let go only by
 * releaseWakeLock. setCollector and clearCollector change one static field shared by every
 * instance.
 */
package com.ixvano.android.applicationmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.crashlytics.android.R$1;

public class UpdateRequestReceiver extends BroadcastReceiver {
   private static PowerManager.WakeLock wakeLock;
   private static ManagerCollector collector;

   static void acquireWakeLock(Context context) {
      LogUtil.debug(R$1.split("", 138));
      // The lock is created once and kept in a static field, so later broadcasts reuse the same
      // object.
      if(wakeLock == null) {
         PowerManager powerManager = (PowerManager)context.getSystemService(R$1.split("", 493));
         // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen
         // may turn off.
         wakeLock = powerManager.newWakeLock(1, R$1.split("", 1225));
         // Without reference counting, several acquire calls are undone by a single release, so
         // releaseWakeLock frees the lock however many broadcasts arrived.
         wakeLock.setReferenceCounted(false);
      }

      wakeLock.acquire();
   }

   final void setCollector(ManagerCollector managerCollector) {
      LogUtil.enter();
      collector = managerCollector;
      LogUtil.exit();
   }

   static void releaseWakeLock() {
      // The isHeld check stops release from being called on a lock that is not held.
      if(wakeLock != null && wakeLock.isHeld()) {
         wakeLock.release();
         LogUtil.debug(com.crashlytics.android.answers.R$1.lastIndexOf(23, ""));
      }

   }

   @Override
   public void onReceive(Context context, Intent intent) {
      LogUtil.enter();
      LogUtil.debug(R$1.split("", 3));
      acquireWakeLock(context);
      if(collector != null && collector.getUpdateManager() != null) {
         collector.getUpdateManager().notifyUpdate();
      } else {
         LogUtil.warn(R$1.split("", 11));
         Intent serviceIntent = new Intent(context, DcmAppManagerService.class);
         serviceIntent.putExtra(com.crashlytics.android.answers.R$1.lastIndexOf(3, ""), R$1.split("", 3));
         context.startService(serviceIntent);
      }

      LogUtil.exit();
   }

   final void clearCollector() {
      LogUtil.enter();
      collector = null;
      LogUtil.exit();
   }
}
