/*
 * Declares the contract of an update component that extends ManagerComponent. Callers feed it work
 * as (String, String) pairs in queues, lists of package names or single requests, each with three
 * boolean flags. Results come back through onVersions, onApplicationsLoaded, onFailure and
 * onError. It also reports progress, status and the current UpdateItem, timed checks are set with
 * scheduleNext and scheduleCheck, and provisioning and application listeners attach and detach in
 * pairs. The constants group into attempt and item limits, status codes, state codes, mode codes
 * and millisecond timings.
 */
package com.ixvano.android.applicationmanager;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;

interface UpdateManager extends ManagerComponent {
   int MAX_ATTEMPTS = 4;
   int MODE_NONE = 0;
   /**
    * 600000 ms is ten minutes.
    */
   int TIMEOUT_MS = 600000;
   int MAX_ITEMS = 5;
   /**
    * STATUS_IDLE, STATUS_RUNNING and STATUS_ERROR are 0, 1 and 2, while STATE_READY, STATE_PAUSED
    * and STATE_ACTIVE are 1, 2 and 3, so the two groups share values and an int alone does not
    * tell which group it belongs to.
    */
   int STATUS_ERROR = 2;
   int STATUS_RUNNING = 1;
   /**
    * 1200000 ms is twenty minutes, twice TIMEOUT_MS.
    */
   int RETRY_DELAY_MS = 1200000;
   int BATCH_SIZE = 4;
   int RETRY_LIMIT = 3;
   /**
    * 1800000 ms is thirty minutes.
    */
   int CHECK_INTERVAL_MS = 1800000;
   int MODE_SYNC = 3;
   int STATE_ACTIVE = 3;
   int STATE_PAUSED = 2;
   int STATUS_IDLE = 0;
   int STATE_READY = 1;

   void setNotify(boolean notify);

   HashMap<String, UpdateInformation> loadInfos(String key);

   void enqueueBoth(Queue<Pair<String, String>> firstQueue, boolean firstFlag, Queue<Pair<String, String>> secondQueue, boolean secondFlag, boolean thirdFlag);

   void setRetryLimit(int limit);

   void updateProgress(int current, int total, int state);

   void cancel();

   int getStatusCode();

   void markApp(String packageName, int state);

   void setEnabled(boolean enabled);

   int getCount();

   void stop();

   void setProgress(int progress);

   void onVersions(HashMap<String, Integer> versions, String key);

   void reset();

   void scheduleNext(long delay);

   void removeApplicationListener(UpdateApplicationListener listener);

   Context getContext();

   void setMode(int mode);

   UpdateDatabase getDatabase();

   Handler getHandler();

   void onError(String key, UpdateConnectException exception);

   int getVersion();

   void onApplicationsLoaded(String key, DcmApplicationInfo[] applications, int[] states);

   DcmApplicationInfo[] loadApplications(String[] packageNames, int type, int[] states);

   void enqueueUpdates(Queue<Pair<String, String>> queue, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

   void notifyUpdate();

   boolean isRunning();

   void requestUpdate(String packageName, String key, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

   void startUpdate();

   void setApplicationListener(UpdateApplicationListener listener);

   void checkApps(ArrayList<String> packageNames, String key, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

   void pause();

   void removeProvisioningListener(UpdateProvisioningListener listener);

   void setCounts(int first, int second);

   void setProvisioningListener(UpdateProvisioningListener listener);

   void clear();

   void setPackageFlag(String packageName, boolean flag);

   void finish();

   void saveRows(UpdateDatabase.UpdateDbRow[] rows);

   void onFailure(String key, UpdateConnectException exception, DcmApplicationInfo[] applications, int[] states);

   void registerApps(String[] packageNames, int type, String key, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

   /**
    * Takes both a first delay and a repeat interval, unlike scheduleNext, which takes only a
    * delay.
    */
   void scheduleCheck(long delay, long interval);

   UpdateItem getCurrentItem();

   int getStatus();
}
