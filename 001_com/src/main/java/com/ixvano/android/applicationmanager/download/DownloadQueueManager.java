/*
 * Keeps a two-stage download queue: enqueue turns incoming url/path pairs into DownloadItem
 * objects held in pendingUrls and pendingItems under a static lock, then posts message 1 to this
 * handler. handleMessage then drains those items into DownloadDatabase and posts message 1 to the
 * callback handler. The remaining public methods read stored items by state, pick the next item to
 * download, move items between states (processQueue, resetFailedItems) and delete them. The
 * constructor moves an older database file into place before opening the database and sends
 * message 14 to the callback handler once; reset must be called before scheduleProcessing will
 * send it again.
 */
package com.ixvano.android.applicationmanager.download;

import MiscLiteralStrings.StringDecoder;
import MiscStrings.StringCipher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.manager.InstallManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.UpdateManager;
import com.ixvano.android.applicationmanager.update.UpdateDatabase;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Class which manages insertion and read from database, retrieves and updates download item details <br>
 * to and from database, process download queue items.
 */
public final class DownloadQueueManager extends Handler {
   /**
    * The lock is static, so one monitor guards the pending collections of every instance, and
    * every access to them below takes it.
    */
   static

   {
      DownloadQueueManager.lock = new Object();
   }

   private Context context = null;
   private DownloadDatabase database;
   private DownloadManager downloadManager;
   private InstallManager installManager;
   private DownloadItemAddListener listener;
   /**
    * Maps each pending url to the DownloadItem built by addItems; it is always filled and cleared
    * together with pendingUrls.
    */
   private Map pendingItems;
   /**
    * Holds pending urls in the order they were accepted; drainPending follows this order, so it
    * fixes the order of the database insert. It is also the duplicate check in addItems.
    */
   private ArrayList pendingUrls;
   /**
    * Set by scheduleProcessing and cleared only by reset, so message 14 goes out at most once
    * between resets.
    */
   private boolean scheduled;
   private static Object lock;
   /**
    * Receives message 14 from scheduleProcessing and message 1 after each insert in handleMessage.
    */
   private Handler callbackHandler;
   private UpdateManager updateManager;

   /**
    * Constructor Initializes classes DownloadDatabase, DownloadQueueManager <br>
    *
    * @param mc
    * @param handler
    */
   public DownloadQueueManager(final ManagerCollector mc, final Handler handler) {
      // Binds this handler to the constructing thread's looper, so the constructor must run on a
      // thread with a Looper, and message 1 from enqueue is handled on that thread.
      super(Looper.myLooper());
      this.listener = null;
      this.pendingUrls = new ArrayList();
      this.pendingItems = new HashMap();
      this.scheduled = false;
      LogUtil.enterMethod();
      this.downloadManager = mc.getDownloadManager();
      this.installManager = mc.getInstallManager();
      this.updateManager = mc.getUpdateManager();
      this.context = mc.getContext();
      // exists records whether the current database file is already present; this decides what
      // happens to the older file below.
      final String dbPath = this.context.getDatabasePath(StringDecoder.decode("", 97)).getPath();
      final boolean exists = new File(dbPath).exists();
      final String oldPath = this.context.getDatabasePath(StringDecoder.decode("", 4)).getPath();
      final File file = new File(oldPath);
      // Removes the old database file, or renames it when no current database exists
      if (file.exists()) {
         LogUtil.logFatal(StringDecoder.decode("", 3));
         if (exists) {
            LogUtil.logFatal(StringDecoder.decode("", -28));
            // When both files exist, the older one is discarded and the current database is left
            // untouched.
            file.delete();
         }
         else {
            LogUtil.logFatal(StringDecoder.decode("", 115));
            // The result of renameTo is ignored; if the rename fails, the older file stays and the
            // same branch runs on the next construction.
            file.renameTo(this.context.getDatabasePath(StringDecoder.decode("", 139)));
         }
      }
      else {
         LogUtil.logFatal(StringDecoder.decode("", 95));
      }
      // The database is opened only after the file move, so getInstance sees the renamed file.
      this.database = DownloadDatabase.getInstance(this.context);
      this.callbackHandler = handler;
      // Scheduling here uses callbackHandler, so the handler passed in must not be null.
      this.scheduleProcessing();
      LogUtil.exitMethod();
   }

   /**
    * @param items
    * @param priority
    * @param contentUrl
    * @param savePath
    * @param checksums
    * @param errorCode
    * @param downloadedBytes
    * @param retryCounts
    * @param check
    */
   private void addItems(final Queue items, final int priority, final String contentUrl, final String savePath, final Queue checksums, final int errorCode, final int downloadedBytes, final Queue retryCounts, final boolean check) {
      // Counts the items accepted in this call, starting at 0. Each new item stores its 1-based
      // position, and the listener gets the same number: three accepted urls get 1, 2 and 3.
      Integer totalBytes = 0;
      // One Date is taken for the whole batch, so every item added in this call gets the same
      // formatted versionName.
      final DateFormat format = new SimpleDateFormat(StringDecoder.decode("", 1935));
      Date date = null;
      if (Integer.parseInt("0") == 0) {
         date = new Date();
      }
      for (final Pair pair : (Queue<Pair>) items) {
         final String url = (String) pair.first;
         // Null urls and urls shorter than 2 characters are skipped without telling any listener.
         if (url != null && url.length() >= 2) {
            // A url that is already pending is not added again. State listeners get state 8 with
            // value 25 and a string resource.
            if (this.pendingUrls.contains(url)) {
               final StringBuilder sb = new StringBuilder();
               String s;
               if (Integer.parseInt("0") == 0) {
                  s = StringDecoder.decode("", 12);
               }
               else {
                  s = "";
               }
               sb.append(s);
               sb.append(url);
               sb.append("");
               LogUtil.logMessage(sb.toString());
               this.downloadManager.notifyStateListeners(url, priority, 8, 0, 0, 25, this.context.getString(2131624136));
            }
            else {
               // The key is the url minus its first character. A url whose key already matches a
               // database row is refused with the same notification as a pending duplicate.
               final DownloadItem item = this.findItem(CommonUtil.dropFirstChar(url));
               if (item != null) {
                  final StringBuilder sb2 = new StringBuilder();
                  String s3;
                  if (Integer.parseInt("0") == 0) {
                     s3 = StringDecoder.decode("", 33);
                  }
                  else {
                     s3 = "";
                  }
                  sb2.append(s3);
                  sb2.append(url);
                  sb2.append("");
                  LogUtil.logMessage(sb2.toString());
                  this.downloadManager.notifyStateListeners(url, priority, 8, 0, 0, 25, this.context.getString(2131624136));
               }
               else {
                  // The url is recorded before the item is built, so later pairs in the same batch
                  // with the same url hit the duplicate branch above.
                  final ArrayList pendingUrls = this.pendingUrls;
                  if (Integer.parseInt("0") == 0) {
                     pendingUrls.add(url);
                  }
                  totalBytes = totalBytes + 1;
                  final DownloadItem downloadItem = new DownloadItem();
                  downloadItem.url = url;
                  downloadItem.key = CommonUtil.dropFirstChar(downloadItem.url);
                  downloadItem.path = (String) pair.second;
                  downloadItem.priority = priority;
                  int n3;
                  // Priorities 0x10 and 0x110 always get progress 2 without a package lookup.
                  // Other priorities get 2 only when a package name is found for the key and that
                  // package is installed, and 1 otherwise.
                  if (0x10 != priority && 0x110 != priority) {
                     final String packageName = this.installManager.findPackageName(downloadItem.key);
                     downloadItem.packageName = packageName;
                     if (packageName != null && this.installManager.isInstalled(packageName)) {
                        n3 = 2;
                     }
                     else {
                        n3 = 1;
                     }
                  }
                  else {
                     n3 = 2;
                  }
                  downloadItem.progress = n3;
                  downloadItem.versionName = format.format(date);
                  downloadItem.totalBytes = totalBytes;
                  downloadItem.contentUrl = contentUrl;
                  downloadItem.savePath = savePath;
                  downloadItem.errorCode = errorCode;
                  downloadItem.downloadedBytes = downloadedBytes;
                  if (checksums != null) {
                     // The whole checksum queue is scanned. If the url appears more than once, the
                     // last match wins; the retry loop below works the same way.
                     for (final Pair pair2 : (Queue<Pair>) checksums) {
                        final String first = (String) pair2.first;
                        if (first != null && first.equals(url)) {
                           downloadItem.checksum = (String) pair2.second;
                        }
                     }
                  }
                  if (retryCounts != null) {
                     for (final Pair pair3 : (Queue<Pair>) retryCounts) {
                        final String first2 = (String) pair3.first;
                        if (first2 != null && first2.equals(url)) {
                           downloadItem.retryCount = (Integer) pair3.second;
                        }
                     }
                  }
                  final StringBuilder sb3 = new StringBuilder();
                  sb3.append(StringDecoder.decode("", 2491));
                  sb3.append(downloadItem.url);
                  sb3.append(StringDecoder.decode("", 102));
                  sb3.append(check);
                  sb3.append(StringDecoder.decode("", 2597));
                  sb3.append(downloadItem.retryCount);
                  sb3.append(StringDecoder.decode("", 6));
                  LogUtil.logInfo(sb3.append(downloadItem.contentUrl).toString());
                  // The item starts in state 5 when check is true and either retryCount is not 1
                  // or contentUrl is null; otherwise it starts in state 1. With check true,
                  // retryCount 1 and a non-null contentUrl, the state is 1; with check false, it
                  // is always 1.
                  if ((check && downloadItem.retryCount.intValue() != 1) || (check && downloadItem.contentUrl == null)) {
                     downloadItem.state = 5;
                  }
                  else {
                     downloadItem.state = 1;
                  }
                  if (Integer.parseInt("0") == 0) {
                     this.pendingItems.put(url, downloadItem);
                  }
                  // addItems runs only inside enqueue's synchronized block, so this listener
                  // callback runs while the static lock is held.
                  if (this.listener != null) {
                     this.listener.onItemAdded(totalBytes, true, downloadItem);
                  }
               }
            }
         }
      }
   }

   /**
    * Getter method to get the database instance for DownloadDatabase
    * @return {@link DownloadDatabase }
    */
   private synchronized DownloadDatabase getDatabase() {
      // Synchronizes on this instance, not on the static lock, so it does not serialize with the
      // pending-collection blocks.
      return this.database;
   }

   /**
    * Removes all pending download items from pendingUrls and pendingItems and returns them
    * @return the pending items, or null if there are none
    */
   private DownloadItem[] drainPending() {
      synchronized (DownloadQueueManager.lock) {
         // Returns null when nothing is pending. Because both collections are cleared after a
         // drain, a second drain returns null until enqueue adds more.
         if (this.pendingUrls.size() == 0) {
            return null;
         }
         DownloadItem[] array = null;
         if (Integer.parseInt("0") == 0) {
            array = new DownloadItem[this.pendingUrls.size()];
         }
         int n = 0;
         final Iterator iterator = this.pendingUrls.iterator();
         while (iterator.hasNext()) {
            // Each slot is filled by looking up the url in pendingItems, so the array keeps the
            // order of pendingUrls.
            array[n++] = (DownloadItem) this.pendingItems.get(iterator.next());
         }
         this.pendingUrls.clear();
         this.pendingItems.clear();
         return array;
      }
   }

   /**
    * Selects the item to be downloaded next from the given items
    * @param array
    * @return
    */
   private DownloadItem pickItem(final DownloadItem[] array) {
      LogUtil.enterMethod();
      // Collects the items whose errorCode is 81 or 82 as fallback candidates. They are used only
      // when neither fixed url below matches.
      final ArrayList<DownloadItem> list = new ArrayList<DownloadItem>();
      boolean foundExact = false;
      boolean foundAlternative = false;
      DownloadItem downloadItem = null;
      for (final DownloadItem downloadItem2 : array) {
         String trimLeadingCharacter = null;
         if (Integer.parseInt("0") == 0) {
            trimLeadingCharacter = CommonUtil.trimLeadingCharacter(downloadItem2.url);
         }
         // An item whose trimmed url equals the first fixed string ends the scan at once. A match
         // on the second fixed string is remembered, and the scan goes on, so a later match of
         // either kind replaces it.
         if (StringDecoder.decode("", 5).equals(trimLeadingCharacter)) {
            downloadItem = downloadItem2;
            foundExact = true;
            break;
         }
         if (StringDecoder.decode("", 144).equals(trimLeadingCharacter)) {
            downloadItem = downloadItem2;
            foundAlternative = true;
         }
         else if (downloadItem2.errorCode != null && (downloadItem2.errorCode.intValue() == 81 || downloadItem2.errorCode.intValue() == 82)) {
            list.add(downloadItem2);
         }
      }
      // With no fixed-url match, the first candidate, in array order, whose key equals an update
      // row's aplid with updateFlag other than -1 wins. Otherwise array[0] is returned, so the
      // array must hold at least one item.
      if (!foundExact && !foundAlternative) {
         final UpdateDatabase database = this.updateManager.getDatabase();
         if (database != null && !list.isEmpty()) {
            // query(null) passes no selection, and each candidate is compared against every
            // returned row.
            final UpdateDatabase.UpdateDbRow[] rows = database.query(null);
            for (final DownloadItem downloadItem3 : list) {
               for (final UpdateDatabase.UpdateDbRow updateDbRow : rows) {
                  if (downloadItem3.key.equals(updateDbRow.aplid) && updateDbRow.updateFlag != -1) {
                     final StringBuilder sb = new StringBuilder();
                     sb.append(StringDecoder.decode("", 4));
                     sb.append(downloadItem3.path);
                     sb.append("");
                     sb.append(downloadItem3.key);
                     sb.append(StringDecoder.decode("", 561));
                     sb.append(downloadItem3.errorCode);
                     sb.append(StringDecoder.decode("", 19));
                     sb.append(updateDbRow.updateFlag);
                     LogUtil.logTrace(sb.toString());
                     return downloadItem3;
                  }
               }
            }
         }
         final DownloadItem firstItem = array[0];
         final StringBuilder sb7 = new StringBuilder();
         sb7.append(StringDecoder.decode("", 1395));
         sb7.append(firstItem.path);
         sb7.append("");
         sb7.append(firstItem.key);
         sb7.append(StringDecoder.decode("", -49));
         sb7.append(firstItem.errorCode);
         LogUtil.logTrace(sb7.toString());
         return firstItem;
      }
      // Reaching this point means one of the fixed urls matched, so downloadItem is not null.
      final StringBuilder sb8 = new StringBuilder();
      String s6 = null;
      if (Integer.parseInt("0") == 0) {
         s6 = StringDecoder.decode("", 80);
      }
      sb8.append(s6);
      sb8.append(downloadItem.path);
      sb8.append("");
      sb8.append(downloadItem.key);
      sb8.append(StringDecoder.decode("", 68));
      sb8.append(downloadItem.errorCode);
      LogUtil.logTrace(sb8.toString());
      return downloadItem;
   }

   /**
    * Check for the scheduling value and send message to callbackHandler @see {@link Handler}
    */
   public void scheduleProcessing() {
      LogUtil.enterMethod();
      // A second call before reset sends nothing and only logs.
      if (!this.scheduled) {
         final Handler callbackHandler = this.callbackHandler;
         Message message = null;
         if (Integer.parseInt("0") == 0) {
            // The message is obtained from this handler but sent through callbackHandler with no
            // delay, so it is delivered to the callback handler.
            message = this.obtainMessage(14);
         }
         callbackHandler.sendMessageDelayed(message, 0L);
         this.scheduled = true;
      }
      else {
         LogUtil.logFatal(StringCipher.decode(181, ""));
      }
      LogUtil.exitMethod();
   }

   /**
    * An empty queue returns false without touching the listener. Otherwise, under the static lock,
    * the listener replaces the previous one and the items are added. If any url is pending,
    * including ones left over from earlier calls that have not been drained, message 1 is posted
    * to this handler and true is returned.
    */
   public boolean enqueue(final Queue items, final int priority, final DownloadItemAddListener listener, final String contentUrl, final String savePath, final Queue checksums, final int errorCode, final int downloadedBytes, final Queue retryCounts, final boolean check) {
      if (items.isEmpty()) {
         return false;
      }
      synchronized (DownloadQueueManager.lock) {
         this.listener = listener;
         if (Integer.parseInt("0") == 0) {
            this.addItems(items, priority, contentUrl, savePath, checksums, errorCode, downloadedBytes, retryCounts, check);
         }
         if (this.pendingUrls.size() != 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append(StringCipher.decode(-18, ""));
            sb.append(this.pendingUrls.size());
            sb.append("");
            LogUtil.logFatal(sb.toString());
            Message.obtain(this, 1).sendToTarget();
            return true;
         }
      }
      return false;
   }

   /**
    * Checks the item for the given id and, if requested, deletes it from the database when its type is 1
    * @param id
    * @param deleteFile
    * @return whether the item's type is 1
    */
   public boolean deleteItem(final String id, final boolean deleteFile) {
      // A null id returns false without a database query.
      if (id == null) {
         return false;
      }
      LogUtil.logNotice(id);
      final StringBuilder sb = new StringBuilder();
      sb.append(StringDecoder.decode("", 2115));
      DownloadDatabase downloadDatabase = null;
      if (Integer.parseInt("0") == 0) {
         downloadDatabase = this.getDatabase();
      }
      // Queries with the decoded selection and the id as its argument. A null result gives false,
      // and only the first returned row is examined.
      final DownloadItem[] v = downloadDatabase.query(sb, new String[] { id });
      boolean b2 = false;
      if (v == null) {
         return false;
      }
      if (v[0].type == 1) {
         b2 = true;
      }
      // The row is deleted, by its key through deleteFromDatabase, only when deletion was asked
      // for and the type is 1. The return value reports the type whether or not anything was
      // deleted.
      if (deleteFile && b2) {
         String s3 = null;
         if (Integer.parseInt("0") == 0) {
            s3 = StringDecoder.decode("", 183);
         }
         LogUtil.logFatal(s3);
         this.deleteFromDatabase(v[0].key);
      }
      final StringBuilder sb2 = new StringBuilder();
      if (Integer.parseInt("0") == 0) {
         sb2.append("");
      }
      sb2.append(b2);
      LogUtil.logTrace(sb2.toString());
      return b2;
   }

   /**
    * Clears the pending items and deletes all items from the database.
    */
   public void clearAll() {
      // The pending collections are cleared under the lock, but the database delete below runs
      // after the lock is released.
      synchronized (DownloadQueueManager.lock) {
         this.pendingUrls.clear();
         this.pendingItems.clear();
      }
      this.getDatabase().delete(null, null);
   }

   /**
    * Method to process the download queue list to change state of each item
    * @see {@link DownloadItem}
    * @return Integer
    */
   public int processQueue() {
      LogUtil.logFatal(StringCipher.decode(91, ""));
      int n = 0;
      DownloadItem[] v = null;
      if (Integer.parseInt("0") == 0) {
         // Reads every row.
         v = this.getDatabase().query(null, null);
      }
      // When the query returns null, the database is reset with 0 and the count is 0.
      if (v == null) {
         LogUtil.logFatal(StringCipher.decode(2135, ""));
         DownloadDatabase database = null;
         if (Integer.parseInt("0") == 0) {
            database = this.getDatabase();
         }
         database.reset(0);
         return 0;
      }
      for (final DownloadItem downloadItem : v) {
         // Rows of type 1 are deleted by key and are not counted.
         if (downloadItem.getType() == 1) {
            final StringBuilder sb = new StringBuilder();
            sb.append(StringCipher.decode(3, ""));
            sb.append(downloadItem.key);
            LogUtil.logFatal(sb.toString());
            this.deleteFromDatabase(downloadItem.key);
         }
         else {
            // State 2 moves to 1 and state 4 moves to 3, each counted only if the update succeeds.
            // State 5 is counted unchanged, and every other state is skipped. For example, rows in
            // states 2, 4, 5 and 3 with successful updates give 3.
            if (downloadItem.getState() == 2) {
               if (!this.getDatabase().updateState(downloadItem.id, 1)) {
                  continue;
               }
            }
            else if (downloadItem.getState() == 4) {
               if (!this.getDatabase().updateState(downloadItem.id, 3)) {
                  continue;
               }
            }
            else {
               if (downloadItem.getState() != 5) {
                  continue;
               }
               LogUtil.logInfo(StringCipher.decode(210, ""));
            }
            ++n;
         }
      }
      LogUtil.logFatal(StringCipher.decode(4, "") + n);
      return n;
   }

   /**
    * To know if there is a pending item is present or not
    * @return boolean
    */
   public boolean hasPending() {
      synchronized (DownloadQueueManager.lock) {
         // The database count is read while the static lock is held, so this check blocks enqueue
         // and drainPending until it finishes.
         return this.hasQueuedUrls() || 0L < this.getDatabase().count();
      }
   }

   /**
    * Lets the queue schedule its processing again.
    */
   public void reset() {
      this.scheduled = false;
   }

   /**
    * Whether the url is waiting to be stored or, if asked, is in the database.
    */
   public boolean isQueued(final String url, final boolean inDatabase) {
      // Only the pending check runs under the lock; the database lookup runs after it is released.
      synchronized (DownloadQueueManager.lock) {
         if (this.pendingUrls.contains(url)) {
            return true;
         }
      }
      return inDatabase && this.findItemByUrl(url) != null;
   }

   /**
    * To know if there is any items pending in the pending Url
    * @return
    */
   boolean hasQueuedUrls() {
      synchronized (DownloadQueueManager.lock) {
         return this.pendingUrls.size() > 0;
      }
   }

   /**
    * Process the incoming message
    * @see {@link Message}
    */
   @Override
   public void handleMessage(final Message msg) {
      LogUtil.logNotice(StringCipher.decode(9, ""));
      try {
         LogUtil.logInfo(StringCipher.decode(90, ""));
         // Every message, not only message 1, waits 300 ms on the handler thread before its what
         // is checked. An interruption is only logged.
         Thread.sleep(300L);
         LogUtil.logInfo(StringCipher.decode(-32, ""));
      }
      catch (InterruptedException ex) {
         LogUtil.logVerbose(StringCipher.decode(126, ""));
      }
      if (msg.what != 1) {
         return;
      }
      try {
         // Drains the pending items and inserts them. Message 1 goes to the callback handler even
         // if the insert reports failure. If the drain or the insert throws, the exception is
         // logged and no callback is sent.
         if (!this.getDatabase().insertItems(this.drainPending())) {
            LogUtil.logFatal(StringCipher.decode(54, ""));
         }
         Message.obtain(this.callbackHandler, 1).sendToTarget();
      }
      catch (Exception ex2) {
         LogUtil.logErrorWithException(StringCipher.decode(67, ""), ex2);
      }
      LogUtil.logTrace(StringCipher.decode(825, ""));
   }

   /**
    * Method to fetch Items with the contentUrl
    * @param contentUrl
    * @return
    */
   public DownloadItem findItem(final String contentUrl) {
      final StringBuilder sb = new StringBuilder();
      // With a null argument, no selection or arguments are passed, so the first row of the whole
      // table is returned.
      if (contentUrl != null) {
         sb.append(StringCipher.decode(-14, ""));
      }
      final DownloadItem[] v = this.getDatabase().query(sb, (contentUrl != null) ? new String[] { contentUrl } : null);
      if (v == null) {
         return null;
      }
      // Only the first matching row is returned, even when several match.
      return v[0];
   }

   /**
    * Checks the current network connection and, based on it, gets the database items with the matching states.
    *
    * @return the selected item
    */
   public DownloadItem findNextItem() {
      LogUtil.enterMethod();
      DownloadItem[] items;
      // On a cellular connection, items in states 1 and 5 are eligible; otherwise only state 1.
      // The choice among them is made by pickItem.
      if (CommonUtil.isCellularNetworkConnected(this.context)) {
         LogUtil.logInfo(StringDecoder.decode("", 58));
         items = this.getDatabase().queryByStatus(new int[] { 1, 5 });
      }
      else {
         LogUtil.logInfo(StringDecoder.decode("", 3));
         items = this.getDatabase().queryByStatus(new int[] { 1 });
      }
      if (items == null) {
         return null;
      }
      final DownloadItem pickItem = this.pickItem(items);
      LogUtil.exitMethod();
      return pickItem;
   }

   /**
    * Selects an item among the items in state 5.
    *
    * @return DownloadItem value
    */
   public DownloadItem findFirstItem() {
      LogUtil.enterMethod();
      LogUtil.logInfo(StringCipher.decode(67, ""));
      // Only state 5 items are considered, and pickItem chooses among them.
      final DownloadItem[] items = this.getDatabase().queryByStatus(new int[] { 5 });
      if (items == null) {
         LogUtil.logInfo(StringCipher.decode(-25, ""));
         return null;
      }
      final DownloadItem pickItem = this.pickItem(items);
      LogUtil.exitMethod();
      return pickItem;
   }

   /**
    * Method to fetch items based on contentUrl and contentId
    * @param contentUrl
    * @return
    */
   public DownloadItem findItemByUrl(final String contentUrl) {
      final StringBuilder sb = new StringBuilder();
      // The selection is built from fixed parts with the number 3 appended. The url clause and its
      // argument are added only when the url is not null.
      sb.append(StringCipher.decode(5, ""));
      sb.append(3);
      if (contentUrl != null) {
         sb.append(StringCipher.decode(-42, ""));
      }
      sb.append(StringCipher.decode(6, ""));
      final DownloadItem[] v = this.getDatabase().query(sb, (contentUrl != null) ? new String[] { contentUrl } : null);
      if (v == null) {
         return null;
      }
      return v[0];
   }

   /**
    * @return all database items keyed by url
    */
   public Map getItemMap() {
      final DownloadDatabase database = this.getDatabase();
      DownloadItem[] v = null;
      if (Integer.parseInt("0") == 0) {
         v = database.query(null, null);
      }
      final HashMap<String, DownloadItem> hashMap = new HashMap<String, DownloadItem>();
      if (v != null) {
         for (final DownloadItem downloadItem : v) {
            // When two rows share a url, the later row replaces the earlier one in the map.
            hashMap.put(downloadItem.url, downloadItem);
         }
      }
      return hashMap;
   }

   public DownloadItem[] getItemsByStatus(final int... array) {
      // Passes the states straight to the database; the result may be null when no item matches.
      return this.getDatabase().queryByStatus(array);
   }

   public Map getOrderedItemMap() {
      final DownloadDatabase database = this.getDatabase();
      DownloadItem[] v = null;
      if (Integer.parseInt("0") == 0) {
         v = database.query(null, null);
      }
      final LinkedHashMap<String, DownloadItem> linkedHashMap = new LinkedHashMap<String, DownloadItem>();
      if (v != null) {
         for (final DownloadItem downloadItem : v) {
            // The LinkedHashMap keeps the query order. A repeated url keeps its first position but
            // takes the later row as its value.
            linkedHashMap.put(downloadItem.url, downloadItem);
         }
      }
      return linkedHashMap;
   }

   /**
    * Method to delete the item which is available in the download database,
    * based on the contentId <br> from queue table of download database
    *
    * @param contentId Value of the id
    * @return boolean value
    */
   public boolean deleteFromDatabase(final String contentId) {
      // A null id returns false without touching the database. Otherwise the rows matching the
      // decoded selection with the id are deleted.
      if (contentId == null) {
         return false;
      }
      final StringBuilder sb = new StringBuilder();
      sb.append(StringCipher.decode(735, ""));
      DownloadDatabase downloadDatabase = null;
      if (Integer.parseInt("0") == 0) {
         downloadDatabase = this.getDatabase();
      }
      return downloadDatabase.delete(sb, new String[] { contentId });
   }

   /**
    * Method to delete all item from database which the selected item status .
    *
    * @param array status of {@link DownloadItem}
    * @return boolean value
    */
   public boolean deleteByStatus(final int... array) {
      for (final int n : array) {
         // Pending items are given state 1 or 5 by addItems. They are dropped only when 1 is among
         // the requested states, so a request for 5 alone leaves them pending.
         if (n == 1) {
            synchronized (DownloadQueueManager.lock) {
               this.pendingUrls.clear();
               this.pendingItems.clear();
            }
            break;
         }
      }
      return this.getDatabase().deleteByStatus(array);
   }

   /**
    * Resets the items in state 5 to state 1 so that they are processed again.
    * @return the boolean value
    */
   public boolean resetFailedItems() {
      LogUtil.enterMethod();
      final int[] array = new int[1];
      array[0] = 5;
      final DownloadItem[] itemsByStatus = this.getItemsByStatus(array);
      // When no item is in state 5, the database is reset with 0 and false is returned.
      if (itemsByStatus == null) {
         LogUtil.logFatal(StringCipher.decode(533, ""));
         DownloadDatabase database = null;
         if (Integer.parseInt("0") == 0) {
            database = this.getDatabase();
         }
         database.reset(0);
         return false;
      }
      for (final DownloadItem downloadItem : itemsByStatus) {
         // The result of each update is ignored, so true is returned even if some rows were not
         // changed.
         this.getDatabase().updateState(downloadItem.id, 1);
         final StringBuilder sb = new StringBuilder();
         sb.append(StringCipher.decode(2205, ""));
         sb.append(downloadItem.key);
         sb.append(StringCipher.decode(38, ""));
         sb.append(downloadItem.path);
         LogUtil.logInfo(sb.toString());
      }
      LogUtil.exitMethod();
      return true;
   }

   /**
    * Method to remove the pending Url from the pendingUrls array list and return the item
    * @param pendingUrl
    * @return {@link DownloadItem}
    */
   public DownloadItem removePending(final String pendingUrl) {
      final DownloadItem item;
      synchronized (DownloadQueueManager.lock) {
         // A url that is not pending is removed from the stored items through the database field
         // directly, without the synchronized getter, and null is returned.
         if (!this.pendingUrls.contains(pendingUrl)) {
            this.database.removeItem(pendingUrl);
            return null;
         }
         LogUtil.logMessage(StringCipher.decode(-38, ""));
         final ArrayList pendingUrls = this.pendingUrls;
         if (Integer.parseInt("0") == 0) {
            pendingUrls.remove(pendingUrl);
         }
         // A pending url is removed from both collections, and its item is handed back to the
         // caller.
         item = (DownloadItem) this.pendingItems.remove(pendingUrl);
      }
      return item;
   }

   /**
    * Method to update the items in the database with the given values.
    *
    * @param n
    * @param n2
    * @return boolean
    */
   public boolean updateItemStatus(final int n, final int n2) {
      LogUtil.enterMethod();
      LogUtil.exitMethod();
      // Passes both values straight to updateStatus and returns its result; the enter and exit
      // logs both run before the update.
      return this.getDatabase().updateStatus(n, n2);
   }
}
