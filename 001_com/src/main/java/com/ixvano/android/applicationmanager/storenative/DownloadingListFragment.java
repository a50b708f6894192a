/*
 * Shows the apps queued for download or install as a card list and keeps each card's status in
 * step with the download manager. onResume rebuilds itemList and statusMap from the manager's
 * queue, registers a state listener and binds the app info service, whose connection starts a
 * worker that requests app details; onResponse stores them for bindCard. Listener callbacks are
 * posted to postHandler, where they update statusMap, the shared progress fields and the cancel
 * button. Installed or failed ids are removed one at a time: DeleteContentsTimer starts a row
 * animation, and the animation end plus the next layout pass chain the next queued id.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.DamApplication;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.animation.InstalledAnimationManager;
import com.ixvano.android.applicationmanager.animation.NotStartAnimationAppManager;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadStateChangeListener;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.manager.InstallManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.server.AppInfoServerConnection;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestMain;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.widget.ItemListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as the list's data source through the base class hooks getItemCount, getItem and
 * bindCard, and as the listener that receives the app info reply requested by
 * GetInstallingContentsList.
 */
public class DownloadingListFragment extends AbstractItemListFragment implements NativeConstants, AppInfoServerResponseListener {
    private static final String appIdKey = "app_id";
    private static final String appNameKey = "app_name";
    private static final String appIdTag = "[アプリID]";
    /**
     * Intent extra key that carries the clicked card's app id to DetailApplicationActivity.
     */
    static final String cIdKey = "cId";
    private static final int downloadWaitStatus = 1;
    /**
     * Bytes per megabyte (1,048,576), the divisor used by bytesToMegabytes.
     */
    private static final long megaByte = 1024 * 1024;
    /**
     * Version code returned by getVersionCode when no installed package matches the app id.
     */
    private final static int invalidCode = -1;
    /**
     * Static, assigned in onCreate from the hosting activity's application and read by the cancel
     * button and dialog listeners to reach the analytics tracker.
     */
    private static DamApplication damApplication;
    /**
     * progressPercent, statusText and progressText are single values shared by every card: the
     * latest progress callback or status change overwrites them, and bindCard passes them to
     * whichever card it is binding.
     */
    private int progressPercent;
    private String statusText;
    private String progressText;
    /**
     * Card data in list order; onResume puts an empty CollectionItem first and then one entry per
     * queued download holding app_name and app_id, so an empty download queue leaves a size of 1.
     */
    private List<AbstractItemCollectionFragment.CollectionItem> itemList = new ArrayList<>();
    /**
     * App details from the last reply; null means no reply since the last clearAll, which is the
     * condition for starting a new request, while an empty list means a reply arrived without
     * usable data.
     */
    private List<AppInfoServerResponseMainData> serverResponseList;
    private ItemListView itemListView = null;
    private LinearLayout allUpdateButton = null;
    private LinearLayout cancelButton = null;
    private TextView cancelText = null;
    private TextView allUpdateText = null;
    private ImageView downloadIcon = null;
    private Handler uiHandler = new Handler();
    private AppInfoServerService appInfoService = null;
    private boolean bindingService = false;
    /**
     * The pending info request thread; volatile because the worker clears it on its early returns
     * while the main thread reads and replaces it. A non-null value keeps a second request from
     * being started.
     */
    private volatile GetInstallingContentsList contentsThread = null;
    /**
     * Per app id, true from onResume until the first bindCard that finds server data for that id;
     * that binding passes true to loadIcon and then flips the flag to false.
     */
    private HashMap<String, Boolean> iconLoadedMap = new HashMap<>();
    /**
     * Internal status per app id, set by updateStatus and mapStatus; codes 1, 2 and 5 are the ones
     * that can still be cancelled. It is concurrent because the worker thread walks its keys while
     * the main thread edits it.
     */
    private ConcurrentHashMap<String, Integer> statusMap = new ConcurrentHashMap<>();
    /**
     * Timer whose tasks run DeleteContentsTimer; replaced with a new Timer by onFragmentShown and
     * whenever a queued removal is started, and cancelled in onDestroy.
     */
    private Timer deleteTimer = null;
    /**
     * Handler bound to the looper of the thread that constructed the fragment; listener callbacks
     * and timer tasks post their work here instead of touching views directly.
     */
    private Handler postHandler = new Handler();
    private DownloadManager downloadManager = null;
    private InstallManager installManager = null;
    private Map<String, DownloadItem> downloadQueues = null;
    private AlertDialog cancelDialog = null;
    /**
     * Ids whose install completed and whose card is waiting to be removed; removeFinishedItems
     * drains this list together with errorIds in one pass.
     */
    private ArrayList<String> installedIds = new ArrayList<>();
    private InstalledAnimationManager installedAnimationManager;
    private DownloadStateChangeListener downloadListener = null;
    /**
     * Ids reported by onError, removed from the list by the same deferred path as installedIds.
     */
    private ArrayList<String> errorIds = new ArrayList<>();
    /**
     * Holds ids whose removal had to wait because the list was scrolling or other removals were
     * already waiting; pollNext hands them out from the scroll listener, the layout listener and
     * DeleteContentsTimer.
     */
    private NotStartAnimationAppManager notStartAnimationManager;
    /**
     * Default uncaught exception handler captured in onCreate and restored in onDestroy.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Starts the info request once the service is connected, but only while the fragment is
     * attached, no reply is held and no request thread is already running.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.traceStart();

            LogUtil.debug("ComponentName = " + name.getClassName());

            DownloadingListFragment.this.appInfoService = ((AppInfoServerService.LocalBinder) service).getService();
            LogUtil.debug("mAppInfoServerService = " + String.valueOf(appInfoService));

            FragmentActivity activity = getActivity();
            if (activity == null) {
                LogUtil.warn("activity == null");
                return;
            }

            if (serverResponseList == null) {
                if (null == contentsThread) {
                    contentsThread = new GetInstallingContentsList();
                    contentsThread.start();
                }
            }
            LogUtil.traceEnd();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.traceStart();

            LogUtil.debug("ComponentName=" + name.getClassName());

            // Only the reference is dropped; loadAppIcon and GetInstallingContentsList check for
            // null and skip the service afterwards.
            appInfoService = null;
            LogUtil.traceEnd();
        }
    };

    /**
     * Interrupts the request thread and forgets it, so a later resume can start a fresh one;
     * interrupt only sets the thread's interrupt flag.
     */
    private final void stopContentsThread() {
        LogUtil.traceStart();
        if (null != contentsThread) {
            contentsThread.interrupt();
            contentsThread = null;
        }
        LogUtil.traceEnd();
    }

    /**
     * Builds the download state listener registered in onResume. Each callback posts its work to
     * postHandler and checks the activity both before posting and again when the work runs,
     * because the activity can finish in between.
     */
    private final DownloadStateChangeListener createStateListener() {
        return new DownloadStateChangeListener() {

            @Override
            public void onStateChanged(final String aplId, final int action, final int oldStatus, final int newStatus) {
                LogUtil.traceStart();

                LogUtil.debug("onStateChanged aplId:" + aplId + "oldStatus:" + oldStatus + "new:" + newStatus);

                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    postHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            FragmentActivity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                // ステータスを内部で保持
                                updateStatus(aplId, newStatus, action);
                                // 5: ダウンロードキャンセル
                                if (action != 5) {
                                    // Cancelled items were already dropped from itemList by
                                    // updateStatus, so there is no card left to refresh.
                                    updateItemStatus(aplId, itemList, itemListView);
                                }
                            } else {
                                LogUtil.warn("Activity is null or finish");
                            }
                        }
                    });
                    LogUtil.traceEnd();
                } else {
                    LogUtil.warn("Activity is null or finish");
                }
            }

            @Override
            public void onProgressChanged(final String aplId, final long downloaded, final long total) {

                LogUtil.traceStart();

                LogUtil.debug("onProgressChanged aplId:" + aplId);

                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    postHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            FragmentActivity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                // 更新
                                updateProgressText(downloaded, total);
                                // Both updates write the shared progress fields first, then the
                                // card for aplId is redrawn with them.
                                updateProgressPercent(downloaded, total);
                                updateItemStatus(aplId, itemList, itemListView);

                            } else {
                                LogUtil.warn("Activity is null or finish");
                            }
                        }
                    });
                    LogUtil.traceEnd();
                } else {
                    LogUtil.warn("Activity is null or finish");
                }
            }

            @Override
            public void onError(final String aplId, final int action, final int oldStatus, final int newStatus, final int errorCode, String errorMessage, String detail) {
                LogUtil.traceStart();

                LogUtil.debug("onError aplId:" + aplId + "oldStatus:" + oldStatus + "new:" + newStatus + "errCode:" + errorCode + "errmsg:" + errorMessage);

                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    postHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Recorded before deferring so removeFinishedItems can still drop the
                            // card if the fragment is no longer resumed when the timer fires.
                            errorIds.add(aplId);

                            boolean scrolling = itemListView.isScrolling();
                            LogUtil.debug("mItemListView isScrolling =" + scrolling);
                            int reservedAnimationNum = notStartAnimationManager.getCount();

                            // Same deferral rule as scheduleRemoval: while the list scrolls or
                            // earlier removals are waiting, the id joins the queue behind them;
                            // otherwise it is removed 300 ms from now.
                            if (scrolling || reservedAnimationNum > 0) {
                                notStartAnimationManager.add(aplId);
                            } else {
                                if (null != deleteTimer) {
                                    deleteTimer.schedule(new DeleteContentsTimer(aplId), 300);
                                } else {
                                    LogUtil.warn("mTimer null!");
                                }
                            }

                        }
                    });
                    LogUtil.traceEnd();
                } else {
                    LogUtil.warn("Activity is null or finish");
                }
            }
        };
    }

    /**
     * Releases the drawables of the icon views in the rows currently attached to the list;
     * bindCard sets them again when those rows are rebound.
     */
    private final void clearIcons() {
        LogUtil.traceStart();

        int count = itemListView.getChildCount();

        for (int i = 0; i < count; i++) {
            ImageView iconView = (ImageView) itemListView.getChildAt(i).findViewById(R.id.cardIcon);
            if (iconView != null) {
                iconView.setImageDrawable(null);
            }
        }
        LogUtil.traceEnd();
    }

    /**
     * Package name of the app in the foreground as reported by CommonUtil; onDestroy uses it to
     * decide whether to unregister the download listener.
     */
    private final String getForegroundPackage() {
        LogUtil.traceStartMessage("start");
        String foregroundPackage = CommonUtil.getForegroundPackageName(getActivity().getApplicationContext());
        LogUtil.traceEndMessage("ForegroundPackageName = " + foregroundPackage);
        return foregroundPackage;
    }

    /**
     * Download中の項目の情報をサーバから取得する
     */
    private class GetInstallingContentsList extends Thread {

        /**
         * Builds one request per id in statusMap, each carrying the installed version code, and
         * hands them to the service with this fragment as listener; the reply comes back through
         * onResponse, which clears contentsThread. Each early return clears contentsThread itself
         * so another request can start later.
         */
        @Override
        public void run() {
            LogUtil.traceStartMessage("start");

            FragmentActivity activity = getActivity();
            if (activity == null) {
                LogUtil.warn("activity is null");
                return;
            }
            ArrayList<AppInfoServerRequestMain> requestArrayList = new ArrayList<AppInfoServerRequestMain>();
            AppInfoServerConnection connection = new AppInfoServerConnection(activity);

            if ((downloadManager == null) && (getCollector() != null)) {
                LogUtil.traceEndMessage("getCollector is null");
                contentsThread = null;
                return;
            }
            try {
                // statusMap is a ConcurrentHashMap, so its key set can be walked here while the
                // main thread changes it without a ConcurrentModificationException.
                Set<String> keys = statusMap.keySet();

                for (String key : keys) {
                    // getVersionCode dereferences getActivity() and installManager, so a detached
                    // fragment or a missing manager throws here and the catch below abandons the
                    // request.
                    final int versionCode = getVersionCode(key);
                    AppInfoServerRequestMain rMain = new AppInfoServerRequestMain("", key, versionCode);
                    requestArrayList.add(rMain);
                }

            } catch (Exception e) {
                LogUtil.traceEndMessage("getActivity is Null Exception");
                contentsThread = null;
                return;
            }
            if (null == appInfoService) {
                LogUtil.traceEndMessage("mAppInfoServerService is null");
                contentsThread = null;
                return;
            }
            appInfoService.requestAppInfo(requestArrayList.toArray(new AppInfoServerRequestMain[0]), DownloadingListFragment.this, connection, uiHandler, true);
            LogUtil.traceEndMessage("end");
        }
    }

    /**
     * Ends a running removal animation at once: the animation manager resets its first item view,
     * every card listed in installedIds or errorIds is dropped, touch is re-enabled and the list
     * is rebuilt.
     */
    private final void endDeleteAnimation() {
        LogUtil.traceStartMessage("start");

        if (installedAnimationManager == null) {

            LogUtil.error("mDeleteAnimationManager == null");
            return;
        }
        installedAnimationManager.resetFirstItemView();

        removeFinishedItems();
        if (null != itemListView) {
            itemListView.setTouchEnabled(true);
        }
        refreshList();
        LogUtil.traceEndMessage("end");
    }

    /**
     * Drops each card whose id is in installedIds or errorIds, together with its status and icon
     * flag. The ids are copied first because the loop removes from both source lists; an id
     * without a matching card stays in its source list, and each id removes at most one card.
     */
    private final void removeFinishedItems() {
        LogUtil.traceStartMessage("start");

        ArrayList<String> finishedId = new ArrayList<String>();
        finishedId.addAll(installedIds);
        finishedId.addAll(errorIds);

        for (String id : finishedId) {
            for (int i = 0; i < itemList.size(); i++) {
                String target = (String) itemList.get(i).get(appIdKey);
                if (id.equals(target)) {
                    // Breaking right after remove(i) keeps the loop from continuing over indexes
                    // that have just shifted.
                    itemList.remove(i);
                    installedIds.remove(id);
                    errorIds.remove(id);
                    statusMap.remove(id);
                    iconLoadedMap.remove(id);
                    break;
                }
            }
        }
        LogUtil.traceEndMessage("end");
    }

    /**
     * Makes the card list visible and hides the all-installed layout that updateDoneView shows.
     */
    private final void showListView() {
        LogUtil.traceStart();
        itemListView.setVisibility(View.VISIBLE);
        RelativeLayout installDoneLayout = (RelativeLayout) getView().findViewById(R.id.installDoneLayout);
        installDoneLayout.setVisibility(View.INVISIBLE);
        LogUtil.traceEnd();
    }

    /**
     * Shows the cancel button greyed and disabled and hides the all-update button, its text and
     * the download icon; the flat background colour set here replaces the rounded drawable that
     * showCancelEnabled puts back.
     */
    private final void showDisabledCancel() {
        LogUtil.traceStart();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.warn("activity is null");
            return;
        }
        Context context = activity.getApplicationContext();
        if (null != cancelButton) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (null != cancelText) {
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setTextColor(ContextCompat.getColor(context, R.color.native_color_text_disabled));
        }
        if (null != cancelButton) {
            cancelButton.setBackgroundColor(ContextCompat.getColor(context, R.color.native_color_docomo_grey_disable));
            cancelButton.setEnabled(false);
        }

        if (null != allUpdateButton) {
            allUpdateButton.setVisibility(View.INVISIBLE);
            allUpdateButton.setEnabled(false);
        }
        if (null != allUpdateText) {
            allUpdateText.setVisibility(View.INVISIBLE);
        }
        if (null != downloadIcon) {
            downloadIcon.setVisibility(View.INVISIBLE);
        }
        LogUtil.traceEnd();
    }

    /**
     * Marks aplId as installed and starts its card removal. If the list is scrolling or removals
     * are already waiting, the id is queued behind them and started later by the scroll or layout
     * listener; otherwise a DeleteContentsTimer runs 300 ms later.
     */
    private final void scheduleRemoval(final String aplId) {
        LogUtil.traceStart();

        installedIds.add(aplId);

        boolean scrolling = itemListView.isScrolling();
        LogUtil.debug("mItemListView isScrolling =" + scrolling);
        int reservedAnimationNum = notStartAnimationManager.getCount();
        if (scrolling || reservedAnimationNum > 0) {
            notStartAnimationManager.add(aplId);
        } else {
            if (null != deleteTimer) {
                deleteTimer.schedule(new DeleteContentsTimer(aplId), 300);
            } else {
                LogUtil.warn("mTimer null!");
            }
        }
        LogUtil.traceEnd();
    }

    /**
     * Records the new status for aplId, then applies the action. Status codes are translated the
     * same way as mapStatus (3 is stored as 5, 4 as 3); status 2 also sets the waiting label and
     * resets the shared progress to 0 and an empty text. Unknown statuses leave the map unchanged.
     */
    private final void updateStatus(final String aplId, int newStatus, int action) {
        LogUtil.traceStart();
        switch (newStatus) {
            case 0:
                LogUtil.debug("STATUS_NONE");
                statusMap.put(aplId, 0);
                break;
            case 1:
                LogUtil.debug("STATUS_DOWNLOAD_WAIT");
                statusMap.put(aplId, 1);
                break;
            case 2:
                LogUtil.debug("STATUS_INSTALL_WAIT");
                statusText = getString(R.string.update_progress_status_download_waiting);
                statusMap.put(aplId, 2);
                progressPercent = 0;
                progressText = "";
                break;
            case 3:
                LogUtil.debug("VIEW_TYPE_INSTALL_WAITING");
                statusMap.put(aplId, 5);
                break;
            case 4:

                LogUtil.debug("STATUS_INSTALLING");
                statusMap.put(aplId, 3);
                break;
            default:
        }

        switch (action) {
            // Install complete: the removal is scheduled first and the status then overwritten
            // with 4, which refreshButtons does not count as cancellable.
            case 4:
                LogUtil.debug("ACTION_INSTALL_COMPLETE");
                scheduleRemoval(aplId);
                statusMap.put(aplId, 4);

                break;
            // Download cancelled: the card is removed at once without animation, and the done
            // screen appears if it was the last card.
            case 5:
                LogUtil.debug("ACTION_DOWNLOAD_CANCEL");
                removeItem(aplId);
                notifyAdapterChanged();
                updateDoneView();
                break;
            default:
                break;
        }

        // Re-evaluated after every change so the cancel button follows whether anything
        // cancellable remains.
        refreshButtons();

        LogUtil.traceEnd();
    }

    /**
     * キャンセルできる項目があればキャンセルボタンを有効にし、無ければ無効にする
     */
    private final void refreshButtons() {
        LogUtil.traceStart();
        List<Integer> statusList = new ArrayList<>();
        for (String aplId : statusMap.keySet()) {
            statusList.add(statusMap.get(aplId));
        }
        // Disables cancel when no status is 1, 2 or 5, which includes an empty map. Example:
        // statuses {3, 4} disable it, while {3, 5} enable it.
        if (!statusList.contains(2) && !statusList.contains(5) && !statusList.contains(1)) {
            showDisabledCancel();
        } else if (!statusList.isEmpty()) {
            showCancelEnabled();
        }
        LogUtil.traceEnd();
    }

    /**
     * Swaps the list for the all-installed layout when itemList holds exactly one entry, the empty
     * first entry added by onResume, meaning no download cards remain; any other size leaves the
     * views as they are.
     */
    private final void updateDoneView() {
        LogUtil.traceStart();
        if (null == itemList || getItemCount() != 1) {
            LogUtil.debug("mItemList null or empty!");
            LogUtil.traceEnd();
            return;
        }
        LogUtil.debug("show done update screen");
        itemListView.setVisibility(View.INVISIBLE);
        ((RelativeLayout) getView().findViewById(R.id.installDoneLayout)).setVisibility(View.VISIBLE);
        LogUtil.traceEnd();
    }

    /**
     * Removes the first card with app id aplId along with its status and icon flag, then shows the
     * cancel button enabled; refreshButtons, run afterwards by updateStatus, can still disable it.
     * Breaking right after remove keeps the for-each loop from reading the modified list, and the
     * empty first entry has no app id so the null check passes over it.
     */
    private final void removeItem(final String aplId) {
        LogUtil.traceStart();
        for (AbstractItemCollectionFragment.CollectionItem item : itemList) {
            String tmpAplId = (String) item.get(appIdKey);
            LogUtil.debug("cancel mItemList AplId " + tmpAplId);
            if (null != tmpAplId && tmpAplId.equals(aplId)) {
                itemList.remove(item);
                statusMap.remove(aplId);
                iconLoadedMap.remove(aplId);
                break;
            }
        }
        showCancelEnabled();
        LogUtil.traceEnd();
    }

    /**
     * Translates a DownloadItem status into the codes kept in statusMap: 4 becomes 3 and 3 becomes
     * 5, while every other value passes through, e.g. 1 stays 1.
     */
    private final int mapStatus(final int status) {
        int tmpStatus = status;
        switch (status) {

            case 4:
                tmpStatus = 3;
                break;
            case 3:
                tmpStatus = 5;
                break;

            default:
                break;
        }
        return tmpStatus;

    }

    /**
     * Returns the ApplicationManager's collector, or null when fetching it throws.
     */
    private final ManagerCollector getCollector() {
        LogUtil.traceStart();
        ManagerCollector collector = null;
        try {
            collector = ApplicationManager.getInstance().getManagerCollector();
        } catch (Exception e) {
            LogUtil.debug("colletor null Exception");
        }
        LogUtil.traceEnd();
        return collector;
    }

    /**
     * After the base class finishes the fragment, also stops the info request thread and finishes
     * the host activity.
     */
    @Override
    protected void finishFragment() {
        LogUtil.traceStart();
        super.finishFragment();
        stopContentsThread();
        getActivity().finish();
        LogUtil.traceEnd();
    }

    /**
     * Acts only on the release of Back: it stops the request thread, finishes the activity and
     * reports the key as consumed; every other event returns false.
     */
    @Override
    protected boolean onBackKey(KeyEvent keyEvent) {
        LogUtil.traceStartMessage("start");
        if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
            LogUtil.debug("KEYCODE_BACK");
            stopContentsThread();
            getActivity().finish();
            return true;
        }
        LogUtil.traceEndMessage("end");
        return false;
    }

    /**
     * Integer percent of total, truncated toward zero; e.g. 3,000,000 of 4,000,000 bytes gives 75
     * and "75%". The division is done in double, so 0 of 0 gives NaN, which the int cast turns
     * into 0, and a positive amount of 0 gives Integer.MAX_VALUE.
     */
    @Override
    protected void updateProgressPercent(long downloaded, long total) {
        LogUtil.traceStart();
        progressPercent = (int) ((downloaded / (double) total) * 100);
        progressText = String.valueOf(progressPercent) + "%";
        LogUtil.traceEnd();
    }

    /**
     * Formats downloaded and total as megabytes rounded to two places into the status text; e.g.
     * 1,572,864 of 10,485,760 bytes gives the strings "1.5" and "10.0".
     */
    @Override
    protected void updateProgressText(long downloaded, long total) {
        LogUtil.traceStart();
        double completed = bytesToMegabytes(downloaded);
        double totalMB = bytesToMegabytes(total);
        String downloadedStr = String.valueOf(completed);
        statusText = getString(R.string.update_total_download_size, downloadedStr, String.valueOf(totalMB));
        LogUtil.debug(statusText);
        LogUtil.traceEnd();
    }

    @Override
    protected AbstractItemCollectionFragment.CollectionItem getItem(int position) {
        LogUtil.traceStart();
        LogUtil.traceEnd();
        return itemList.get(position);
    }

    /**
     * Receives the reply to the request sent by GetInstallingContentsList. Once the activity check
     * passes, serverResponseList is replaced with a new list, so even a failed or empty reply
     * counts as fetched for the service connection's check until clearAll resets it; only
     * CONNECT_OK with data fills it, and only CONNECT_OK refreshes the list.
     */
    @Override
    public void onResponse(AppInfoServerResponse appInfoServerResponse, boolean contentFlag) {
        LogUtil.traceStartMessage("start");

        if (getActivity() == null) {
            LogUtil.warn("activity is null");
            return;
        }

        // The request is finished, so a new one may be started.
        contentsThread = null;

        serverResponseList = new ArrayList<AppInfoServerResponseMainData>();

        if (appInfoServerResponse == null) {
            LogUtil.debug("appInfoServerResponse = null");
        } else {
            int result = appInfoServerResponse.getResultCode();
            int httpStatus = appInfoServerResponse.getHttpStatus();
            AppInfoServerConnection.ConnectResult connectResult = appInfoServerResponse.getConnectResult();
            // Outcomes other than CONNECT_OK are only logged and leave the list as it was.
            switch (connectResult) {
                case CONNECT_OK:
                    LogUtil.debug("connectResult = CONNECT_OK");
                    if (appInfoServerResponse.mAppInfoServerResponseMain != null) {
                        if (appInfoServerResponse.mAppInfoServerResponseMain.mainDataList == null) {
                            LogUtil.debug("server response data is null");
                        } else {
                            serverResponseList.addAll(appInfoServerResponse.mAppInfoServerResponseMain.mainDataList);
                        }
                    }
                    refreshList();
                    break;
                case SERVER_ERROR:
                    LogUtil.error("connectResult = SERVER_ERROR");
                    switch (httpStatus) {
                        case 400:
                        case 500:
                            switch (result) {
                                case 1001:
                                case 1004:
                                    if (httpStatus == 400) {
                                        LogUtil.error("HTTP_STSTUS = 400 and RESULT_CODE = 1001 or 1004");

                                    } else {
                                        LogUtil.error("HTTP_STSTUS != 400 and RESULT_CODE = 1001 or 1004");
                                    }
                                    break;
                                case 9999:
                                    if (httpStatus == 500) {
                                        LogUtil.error("HTTP_STSTUS = 500 and RESULT_CODE = 9999");

                                    } else {
                                        LogUtil.error("HTTP_STSTUS != 500 and RESULT_CODE = 9999");
                                    }
                                    break;
                                default:
                                    LogUtil.warn("HTTP_STATUS No ID!");
                                    break;
                            }
                            break;
                        default:
                            LogUtil.error("HTTP_STSTUS != 400 or 500");
                            // An HTTP status other than 400 or 500 returns without the end trace;
                            // every SERVER_ERROR path only logs.
                            return;
                    }
                    LogUtil.traceEndMessage("end");
                    break;
                case CONNECT_TIMEOUT:
                    LogUtil.error("connectResult = CONNECT_TIMEOUT");
                    break;
                case AIPLANE_MODE:
                    LogUtil.error("connectResult = AIPLANE_MODE");
                    break;
                case MOBILENETWORKSETTING_OFF:
                    LogUtil.error("connectResult = MOBILENETWORKSETTING_OFF");
                    break;
                case ROAMING_AND_ROAMING_SETTING_OFF:
                    LogUtil.error("connectResult = ROAMING_AND_ROAMING_SETTING_OFF");
                    break;
                case OUT_OF_AREA:
                    LogUtil.error("connectResult = OUT_OF_AREA");
                    break;
                case UNKNOWN:
                case OTHER:
                    LogUtil.error("connectResult = OTHER or UNKNOWN");
                    break;
                default:
                    LogUtil.error("connectResult = default");
                    break;
            }
        }
    }

    /**
     * Fills one card: bottom padding on the last card, the name, the app id tag, the icon from the
     * matching server entry, the status display from statusMap, and a click handler that opens the
     * detail screen.
     */
    @Override
    protected void bindCard(final int position, final View convertView, final ViewGroup viewgroup) {

        LogUtil.traceStart();

        // アイコン画像
        ImageView iconView = (ImageView) convertView.findViewById(R.id.cardIcon);
        // アプリ名(表題)
        TextView appNameView = (TextView) convertView.findViewById(R.id.cardTextAppName);
        // 会社名
        TextView companyView = (TextView) convertView.findViewById(R.id.cardTextCompany);
        // 詳細メニュー
        ImageButton menuView = (ImageButton) convertView.findViewById(R.id.cardPopupMenu);
        // ダウンロード数(件数)
        TextView downloadView = (TextView) convertView.findViewById(R.id.cardTextDownloadNum);
        // ダウンロードパーセント(サイズ)
        TextView percentView = (TextView) convertView.findViewById(R.id.cardTextDownloadPercent);
        CardView cardLayout = (CardView) convertView.findViewById(R.id.cardLayout);
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.layoutNotice);

        FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.list_row);

        // 最後の項目にはフッター分の余白を付ける
        if (position == getItemCount() - 1) {
            frameLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
                    getResources().getDimensionPixelSize(R.dimen.margin_zero),
                    getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
                    getResources().getDimensionPixelSize(R.dimen.list_footer_height));
        } else {
            frameLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
                    getResources().getDimensionPixelSize(R.dimen.margin_zero),
                    getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
                    getResources().getDimensionPixelSize(R.dimen.margin_zero));
        }

        AbstractItemCollectionFragment.CollectionItem item = itemList.get(position);
        String appName = (String) item.get(appNameKey);
        appNameView.setText(appName);

        final String appId = (String) item.get(appIdKey);
        // This tag is what DeleteContentsTimer and the layout listener compare against when they
        // look for the row to animate.
        convertView.setTag(appId);

        // The icon and its tag are cleared whenever no server entry matches this app id, including
        // before any reply and after an empty one, so a recycled view does not keep another app's
        // icon.
        if (serverResponseList != null) {
            if (serverResponseList.size() != 0) {
                boolean isIcon = false;
                for (AppInfoServerResponseMainData mainData : serverResponseList) {

                    FragmentActivity activity = getActivity();
                    if (activity == null) {

                        LogUtil.warn("activity is null");
                        return;
                    }
                    boolean iconStatus = false;
                    if (mainData.aplId.equals(appId)) {
                        Set<String> keys = iconLoadedMap.keySet();

                        for (String key : keys) {
                            if (key.equals(appId)) {
                                iconStatus = iconLoadedMap.get(key).booleanValue();
                                LogUtil.debug("iconStatus " + iconStatus);
                                break;
                            }
                        }

                        loadAppIcon(iconView, mainData.iconUrl, iconStatus);
                        // Only the first binding after onResume passes true; the flag is then
                        // cleared so rebinding the same card passes false.
                        if (iconStatus == true) {
                            iconLoadedMap.put(mainData.aplId, false);
                        }
                        isIcon = true;
                        break;
                    }
                }
                if (isIcon == false) {
                    iconView.setTag(null);
                    iconView.setImageDrawable(null);
                    LogUtil.warn("IconSet:isIcon == false");
                }
            } else {
                iconView.setTag(null);
                iconView.setImageDrawable(null);
                LogUtil.warn("IconSet:mAppInfoList.size() == 0");
            }
        } else {
            iconView.setTag(null);
            iconView.setImageDrawable(null);
            LogUtil.warn("IconSet:mAppInfoList == null");
        }

        NativeCardConstants cardConstants = new NativeCardConstants(iconView,
                appNameView, companyView, menuView, downloadView, percentView,
                progressBar, rl);

        // The loop matches at most the one key equal to appId, so it acts as a single lookup; the
        // shared progress fields are applied to whichever card is being bound.
        Set<String> keys = statusMap.keySet();
        for (String key : keys) {
            if (key.equals(appId)) {
                int downloadStatus = statusMap.get(key).intValue();
                LogUtil.debug("downloadStatus " + downloadStatus);
                checkDownloadStatus(appId, downloadStatus, downloadManager);
                cardConstants.applyStatus(getActivity(), downloadStatus, progressPercent, statusText, progressText, 3);
            }
        }

        // アプリ詳細ヘ遷移
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen for this app and sends the analytics event, with the app
                // id put into the action text in place of the appIdTag marker.
                Intent intent = new Intent(getActivity().getApplicationContext(), DetailApplicationActivity.class);
                intent.putExtra(cIdKey, appId);
                intent.putExtra("StartUp_Type", "storenative");
                DamApplication.getInstance().sendEvent(
                        getString(R.string.C6),
                        getString(R.string.A4).replace(appIdTag, appId),
                        getString(R.string.L11));
                LogUtil.debug("GA-100");
                startActivity(intent);
            }
        });

        LogUtil.traceEnd();
    }

    /**
     * Disables the cancel button at once and cancels each download whose status is 1, 2 or 5.
     * Results come back later through onStateChanged, and iterating the ConcurrentHashMap does not
     * fail if the map changes meanwhile.
     */
    public void cancelAllDownloads() {
        LogUtil.traceStart();
        showDisabledCancel();
        Iterator<String> iterator = statusMap.keySet().iterator();
        while (iterator.hasNext()) {
            String aplId = iterator.next();
            if ((statusMap.get(aplId).intValue() == 1) ||
                    (statusMap.get(aplId).intValue() == 2) ||
                    (statusMap.get(aplId).intValue() == 5)) {
                downloadManager.cancelDownload(aplId);
            } else {
                LogUtil.debug("notCancel apl =" + aplId);
            }

        }
        LogUtil.traceEnd();
    }

    /**
     * Asks the service to load the icon into iconView for the downloading screen; does nothing
     * until the service is bound.
     */
    protected void loadAppIcon(ImageView iconView, String iconUrl, boolean iconStatus) {

        LogUtil.traceStartMessage("start");
        if ((appInfoService != null) && (iconView != null)) {
            LogUtil.debug("mAppInfoServerService != null && iconView != null");
            appInfoService.loadIcon(uiHandler, iconView, iconUrl, null, false, AppInfoServerService.ActivityType.DOWNLOADING, iconStatus);
        }
        LogUtil.traceEndMessage("end");
    }

    /**
     * itemListのサイズを返す
     */
    @Override
    protected int getItemCount() {
        LogUtil.traceStart();
        LogUtil.traceEnd();
        return itemList.size();
    }

    /**
     * Re-runs onFragmentShown, which also replaces deleteTimer with a new Timer, then notifies the
     * adapter and checks for the done screen; does nothing while detached.
     */
    @Override
    protected void refreshList() {
        LogUtil.traceStart();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.error("activity is null");
            return;
        }

        onFragmentShown(false);

        notifyAdapterChanged();

        updateDoneView();

        LogUtil.traceEnd();
    }

    /**
     * Pads the list header, keeps only the cancel button showing, wires it to a confirmation
     * dialog, and then lets refreshButtons choose the enabled or disabled look.
     */
    @Override
    protected void setupHeader(final View convertView) {

        LogUtil.traceStart();

        int padding_left_right = getResources().getDimensionPixelSize(R.dimen.all_button_margin_right_and_left);
        int padding_top = getResources().getDimensionPixelSize(R.dimen.all_button_downloaing_heder_padding_top);
        int padding_right = getResources().getDimensionPixelSize(R.dimen.all_button_margin_right_and_left);
        int padding_bottom = getResources().getDimensionPixelSize(R.dimen.all_button_downloaing_heder_padding_bottom);

        convertView.setPadding(padding_left_right, padding_top, padding_right, padding_bottom);

        allUpdateButton = (LinearLayout) convertView.findViewById(R.id.all_update_linearLayout_button);
        cancelButton = (LinearLayout) convertView.findViewById(R.id.cancel_linearLayout_button);
        cancelText = (TextView) convertView.findViewById(R.id.cancel_text);
        allUpdateText = (TextView) convertView.findViewById(R.id.all_update_text);
        downloadIcon = (ImageView) convertView.findViewById(R.id.download_icon);

        allUpdateButton.setVisibility(LinearLayout.GONE);
        allUpdateText.setVisibility(TextView.GONE);
        downloadIcon.setVisibility(ImageView.GONE);
        cancelButton.setVisibility(LinearLayout.VISIBLE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("cancel button tap");
                // GAアクセス解析
                if (null != damApplication.getTracker()) {
                    damApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C6))
                            .setAction(getString(R.string.A2))
                            .setLabel(getString(R.string.L12))
                            .build());
                    // GA-73
                    LogUtil.debug("16-1st GA-73-E");
                } else {
                    LogUtil.error("16-1st GA-73-E");
                    LogUtil.error("[DownloadingListFragment] GoogleAnalytics Tracker is null");
                }

                // The dialog is built on the first tap and reused; the positive button cancels all
                // downloads, the negative one only dismisses, and both send analytics events when
                // a tracker exists.
                if (cancelDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.install_cancell_dialog_title);
                    builder.setMessage(R.string.install_cancell_dialog_message);
                    DialogInterface.OnClickListener li = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtil.debug("cancel button tap Positive");
                            // GAアクセス解析
                            if (null != damApplication.getTracker()) {
                                damApplication.getTracker().send(new HitBuilders.EventBuilder()
                                        .setCategory(getString(R.string.C6))
                                        .setAction(getString(R.string.A8))
                                        .setLabel(getString(R.string.L17))
                                        .build());
                                // GA-74
                                LogUtil.debug("16-1st GA-74-E");
                            } else {
                                LogUtil.error("16-1st GA-74-E");
                                LogUtil.error("[DownloadingListFragment] GoogleAnalytics Tracker is null");
                            }

                            cancelAllDownloads();
                        }
                    };

                    DialogInterface.OnClickListener lin = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtil.debug("cancel button tap Negative");
                            // GAアクセス解析
                            if (null != damApplication.getTracker()) {
                                damApplication.getTracker().send(new HitBuilders.EventBuilder()
                                        .setCategory(getString(R.string.C6))
                                        .setAction(getString(R.string.A8))
                                        .setLabel(getString(R.string.L12))
                                        .build());
                                // GA-75
                                LogUtil.debug("16-1st GA-75-E");
                            } else {
                                LogUtil.error("16-1st GA-75-E");
                                LogUtil.error("[DownloadingListFragment] GoogleAnalytics Tracker is null");
                            }
                            dialog.dismiss();
                        }
                    };

                    builder.setPositiveButton(R.string.install_cancell_positive, li);
                    builder.setNegativeButton(R.string.install_cancell_negative, lin);
                    cancelDialog = builder.create();
                } else {
                    LogUtil.debug("mCancelAlertDialog not null!");
                }

                // A second tap while the dialog is open does not show it again.
                if (!cancelDialog.isShowing()) {
                    cancelDialog.show();
                } else {
                    LogUtil.debug("mCancelAlertDialog showing!");
                }

            }
        });

        refreshButtons();

        LogUtil.traceEnd();
    }

    /**
     * Shows the cancel button enabled with its rounded background and primary text colour, and
     * keeps the all-update parts hidden and disabled; it needs the header views found by
     * setupHeader.
     */
    private final void showCancelEnabled() {
        LogUtil.traceStart();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.warn("activity is null");
            return;
        }
        Context context = activity.getApplicationContext();
        cancelText.setTextColor(ContextCompat.getColor(context, R.color.native_color_text_primary));
        cancelButton.setBackground(ContextCompat.getDrawable(context, R.drawable.round_cancel_button));
        cancelButton.setVisibility(LinearLayout.VISIBLE);
        cancelText.setVisibility(TextView.VISIBLE);
        cancelButton.setEnabled(true);

        allUpdateButton.setVisibility(LinearLayout.INVISIBLE);
        allUpdateText.setVisibility(TextView.INVISIBLE);
        downloadIcon.setVisibility(ImageView.INVISIBLE);
        allUpdateButton.setEnabled(false);
        LogUtil.traceEnd();

    }

    /**
     * Version code of the installed package for an app id, or -1. The id is normalized and mapped
     * to a package name by installManager, and a null package name is treated as not installed.
     */
    private final int getVersionCode(final String aplId) {
        LogUtil.traceStart();
        Context context = getActivity().getApplicationContext();

        String tmpAplId = CommonUtil.normalizeAplId(aplId);
        String pkgName = installManager.getAplId(tmpAplId);

        LogUtil.debug("get PackageName: " + pkgName);
        int versionCode = invalidCode;
        if (null != pkgName) {
            versionCode = CommonUtil.getVersionCode(context, pkgName);
            LogUtil.debug("get VersionCode: " + versionCode);
        }

        LogUtil.traceEnd();
        return versionCode;
    }

    /**
     * Converts bytes to megabytes rounded half-up to two places; the quotient goes through its
     * decimal string so BigDecimal rounds the printed value. E.g. 1,000,000 bytes is
     * 0.95367431640625 MB, giving 0.95.
     */
    private final double bytesToMegabytes(long bytes) {
        LogUtil.traceStart();
        String bytesStr = String.valueOf(bytes / (double) megaByte);
        BigDecimal bigDecimal = new BigDecimal(bytesStr);
        BigDecimal scaled = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        double result = scaled.doubleValue();
        LogUtil.traceEnd();
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.traceStart();
        sendScreenTrack();
        LogUtil.traceEnd();
    }

    /**
     * If a removal animation is running it is ended, which already drops every finished card, so
     * the queued removals are discarded; otherwise the list is just refreshed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.traceStart();

        // コンテツ一覧表示
        LogUtil.info("call showInitializateScreen");
        if (installedAnimationManager.isBusy()) {
            endDeleteAnimation();
            notStartAnimationManager.clear();
        } else {
            refreshList();
        }
        showInitializeScreen();
        LogUtil.traceEnd();
    }

    /**
     * Captures the default uncaught exception handler, registers a CommonUtil action that clears
     * the service's installing-list data, creates the two animation helpers and stores the
     * application for analytics.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.traceStart();

        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        CommonUtil.setUncaughtExceptionAction(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug("mAppInfoServerService is not null? " + (appInfoService != null));
                if (null != appInfoService) {
                    appInfoService.deleteAllInfoInstallingList();
                }
            }
        });
        // itemDeleteListener is a field initialized when the fragment is constructed, so it is
        // already set when passed here.
        installedAnimationManager = new InstalledAnimationManager(getActivity().getApplicationContext(), itemDeleteListener);
        notStartAnimationManager = new NotStartAnimationAppManager();
        // GAアクセス解析
        damApplication = (DamApplication) getActivity().getApplication();
        if (null == damApplication) {
            LogUtil.error("DamApplication is null");
            LogUtil.traceEnd();
            return;
        }
        LogUtil.traceEnd();
    }

    /**
     * Inflates the menu only while it is still empty, so repeated calls do not add duplicate
     * items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        LogUtil.debug("menu.size:" + menu.size());
        if (menu.size() == 0) {
            menuInflater.inflate(R.menu.downloading_list_menu, menu);
            super.onCreateOptionsMenu(menu, menuInflater);
        }
    }

    /**
     * Cancels pending removal tasks, unregisters the download listener unless one of the two
     * listed packages is in the foreground, clears all list state and restores the handler
     * captured in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.traceStart();

        if (null != deleteTimer) {
            deleteTimer.cancel();
            deleteTimer = null;
        } else {
            LogUtil.debug("mTimer null!");
        }

        if (downloadManager != null) {
            if (!"com.ixvano.android.applicationmanager".equals(getForegroundPackage()) && !"com.ixvano.android.idmanager".equals(getForegroundPackage())) {
                // 前面がアプリマ、IDでなければリスナの解除をする
                downloadManager.unregisterListener(37, downloadListener, 273);
            }
        }
        contentsThread = null;
        clearAll();

        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
        LogUtil.traceEnd();
    }

    /**
     * Leaving the screen ends a running removal animation or otherwise refreshes the list, then
     * forgets queued removals; onResume rebuilds the list from the download queue anyway.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.traceStart();
        if (installedAnimationManager.isBusy()) {
            endDeleteAnimation();

        } else {
            refreshList();
        }
        notStartAnimationManager.clear();
        LogUtil.traceEnd();
    }

    /**
     * Rebuilds the screen from scratch on each resume: clears state, gets the managers, registers
     * a fresh listener, fills itemList and statusMap from the download queue, and requests app
     * details through the service, binding it on the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.traceStart();
        clearAll();
        showListView();

        // Without a collector the manager service is stopped and no managers are fetched here, so
        // downloadManager keeps whatever it held before.
        if (getCollector() == null) {

            LogUtil.error("colletor = null!");
            Intent intent = new Intent(getActivity()
                    .getApplicationContext(), DcmAppManagerService.class);
            intent.putExtra("command", "startApplicationManager");
            getActivity().getApplicationContext().stopService(intent);

        } else {
            LogUtil.debug("colletor != null");
            downloadManager = ApplicationManager.from(getActivity())
                    .getDownloadManager();
            installManager = ApplicationManager.from(getActivity())
                    .getInstallManager();
        }

        // If any of these calls throws, including when no download manager has been obtained,
        // onResume returns before the list is built.
        try {
            downloadQueues = downloadManager.getDownloadQueues();
            downloadListener = createStateListener();
            downloadManager.registerListener(37, downloadListener, 273);
        } catch (Exception e) {
            LogUtil.traceEndMessage("mDownloadQueues Exception");
            return;
        }
        // The empty first entry goes in before the queued items; updateDoneView relies on it by
        // treating a size of 1 as empty.
        AbstractItemCollectionFragment.CollectionItem temp = new AbstractItemCollectionFragment.CollectionItem();
        itemList.add(temp);
        setupListView(itemListView);
        if ((downloadQueues == null) || downloadQueues.isEmpty()) {
            LogUtil.debug("mDownloadQueues null or empty!");
        } else {
            for (Map.Entry<String, DownloadItem> entry : downloadQueues.entrySet()) {

                DownloadItem downloadItem = entry.getValue();
                if (downloadItem != null) {
                    // A queued item's url field is used as its app id and its path as the display
                    // name; its status is translated with mapStatus and its icon flag starts as
                    // true.
                    statusMap.put(downloadItem.url, mapStatus(downloadItem.getStatus()));
                    iconLoadedMap.put(downloadItem.url, true);
                    LogUtil.debug("aplId = " + downloadItem.url + "State = " + mapStatus(downloadItem.getStatus()));
                    temp = new AbstractItemCollectionFragment.CollectionItem();
                    temp.put(appNameKey, downloadItem.path);
                    temp.put(appIdKey, downloadItem.url);
                    itemList.add(temp);
                } else {
                    LogUtil.debug("DownloadingItem is null");
                }
            }

            LogUtil.debug("mIsBindService:" + bindingService);

            // Once bound, each resume starts the request itself because clearAll has just reset
            // serverResponseList; on the first resume the request starts from onServiceConnected
            // instead.
            if (bindingService) {
                if (serverResponseList == null) {
                    if (null == contentsThread) {
                        contentsThread = new GetInstallingContentsList();
                        contentsThread.start();
                    }
                }
            } else {
                // The service is bound by explicit class name, and the same connection is handed
                // to the hosting activity.
                Intent intent = new Intent();
                intent.setClassName("com.ixvano.android.applicationmanager",
                        "com.ixvano.android.applicationmanager.AppInfoServerService");
                getActivity().bindService(intent, serviceConnection,
                        Context.BIND_AUTO_CREATE);
                bindingService = true;
                ((DownloadingListActivity) getActivity())
                        .setServiceConnection(serviceConnection);
            }
        }
        refreshButtons();
        updateDoneView();
        notifyAdapterChanged();
        LogUtil.traceEnd();
    }

    /**
     * Drops the visible icon drawables when the screen stops; bindCard loads them again when rows
     * are rebound.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.traceStart();
        clearIcons();
        LogUtil.traceEnd();
    }

    /**
     * Hides the re-install list, replaces deleteTimer, and sets up the card list with a scroll
     * listener that resumes queued removals once scrolling stops.
     */
    @Override
    protected void onFragmentShown(final boolean isFinishing) {
        LogUtil.traceStart();

        LogUtil.debug("onFragmentShown");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.warn("activity is null");
            return;
        }
        Context context = activity.getApplicationContext();

        ListView footerView = (ListView) getView()
                .findViewById(R.id.re_install_itemListView);

        footerView.setVisibility(View.GONE);

        deleteTimer = new Timer();

        if (getView() == null) {
            LogUtil.error("getView() is null.");
            return;
        }
        itemListView = (ItemListView) getView().findViewById(R.id.itemListView);
        itemListView.setVisibility(View.VISIBLE);
        itemListView.setOnScrollListenerToScreen(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtil.traceStartMessage("onScrollStateChanged");

                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE != scrollState) {
                    LogUtil.traceEndMessage("onScrollStateChanged no idle");
                } else {

                    // When scrolling stops, the next queued id is removed right away on a new
                    // Timer.
                    String nextItemId = notStartAnimationManager.pollNext();
                    if (null != nextItemId) {
                        deleteTimer = new Timer();
                        deleteTimer.schedule(new DeleteContentsTimer(nextItemId), 0);
                    }
                    LogUtil.traceEndMessage("onScrollStateChanged");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        itemListView.setBackgroundColor(ContextCompat.getColor(context, R.color.native_color_base_bacground));

        LogUtil.traceEnd();
    }

    protected void sendScreenTrack() {
        LogUtil.traceStart();
        // GAアクセス解析
        DamApplication.getInstance().sendScreenView(getString(R.string.S12));
        LogUtil.debug("16-1st GA-72-S");
        LogUtil.traceEnd();
    }

    /**
     * Resets itemList, statusMap, icon flags and the server data marker, and asks the service to
     * discard its installing-list data with one of two calls chosen by whether a request thread is
     * running; does nothing while detached.
     */
    @Override
    protected void clearAll() {
        LogUtil.traceStart();

        FragmentActivity activity = getActivity();

        if (activity == null) {
            LogUtil.debug("activity not found");
            return;
        }
        serverResponseList = null;
        itemList.clear();
        statusMap.clear();
        iconLoadedMap.clear();
        if (appInfoService != null) {
            LogUtil.info("mGetContentsThread = " + contentsThread);
            if (null == contentsThread) {
                LogUtil.info("call deleteAllInfoInstallingList");
                appInfoService.deleteAllInfoInstallingList();
            } else {
                LogUtil.info("call deleteInfoandDrawableInstallingList");
                appInfoService.deleteInfoAndDrawableInstallingList();
            }
        }

        LogUtil.traceEnd();
    }

    /**
     * Tells the list's adapter that its data changed. A ListView with header or footer views
     * returns a HeaderViewListAdapter, so the wrapped adapter is taken out first; adapters that
     * are not a BaseAdapter are skipped.
     */
    @Override
    protected void notifyAdapterChanged() {
        LogUtil.traceStart();

        AbsListView absListView = getAbsListView();

        if (absListView == null) {
            LogUtil.traceEndMessage("absListView is null");
            return;
        }

        ListAdapter listAdapter = absListView.getAdapter();

        if (listAdapter == null) {
            LogUtil.traceEndMessage("listAdapter is null");
            return;
        }

        if (listAdapter instanceof HeaderViewListAdapter) {
            LogUtil.info("listAdapter is HeaderViewListAdapter");
            listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }

        BaseAdapter adapter = null;
        if (listAdapter instanceof BaseAdapter) {
            adapter = (BaseAdapter) listAdapter;
        }
        if (adapter == null) {
            LogUtil.error("adapter is null");
            return;
        }

        LogUtil.debug("notifyDataSetChanged call");
        adapter.notifyDataSetChanged();

        LogUtil.traceEnd();
    }

    /**
     * One-shot listener armed by itemDeleteListener: after the next layout it gives the animation
     * manager the new row views, runs any pending animation, and otherwise starts the next queued
     * removal and re-enables touch.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            if (null == installedAnimationManager) {
                return;
            }
            if (null == itemListView) {
                return;
            }
            // Removed first so later layout passes do not repeat this work.
            itemListView.getViewTreeObserver().removeOnGlobalLayoutListener(
                    DownloadingListFragment.this.layoutListener);

            int count = itemListView.getChildCount();

            for (int i = 0; i < count; i++) {
                View child = itemListView.getChildAt(i);
                ViewGroup frameLayout = (ViewGroup) child;

                // cardLayoutはframeLayoutの一つ下
                int frameLayoutNum = 0;
                // Reads the app id tag from each row's first child, the same place
                // DeleteContentsTimer looks.
                String itemTag = (String) frameLayout.getChildAt(frameLayoutNum).getTag();
                installedAnimationManager.updateItemView(itemTag, child);
            }
            // While a pending animation runs, touch stays disabled and the queue waits for that
            // animation to end.
            boolean startAnimation = installedAnimationManager.startPendingAnimation();
            if (startAnimation) {
                return;
            }
            String nextId = notStartAnimationManager.pollNext();
            if (null != nextId) {
                deleteTimer = new Timer();
                deleteTimer.schedule(new DeleteContentsTimer(nextId), 0);
            }
            itemListView.setTouchEnabled(true);

        }
    };

    /**
     * Runs when a row's removal animation ends: drops the animated item and its id from every list
     * and map, and arms layoutListener so the next removal starts after the list has laid out
     * again.
     */
    private InstalledAnimationManager.ItemDeleteListener itemDeleteListener = new InstalledAnimationManager.ItemDeleteListener() {

        @Override
        public void onItemDeleted(View deletedView, Object animationParam, int animationIndex) {

            // Only parameters built by DeleteContentsTimer are handled.
            if (!(animationParam instanceof AnimationItem)) {
                return;
            }
            AnimationItem animationItem = (AnimationItem) animationParam;
            itemListView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            itemList.remove(animationItem.collectionItem);
            installedIds.remove(animationItem.appId);
            errorIds.remove(animationItem.appId);
            statusMap.remove(animationItem.appId);
            iconLoadedMap.remove(animationItem.appId);

            notifyAdapterChanged();
            updateDoneView();
        }
    };

    /**
     * Pairs an app id with its CollectionItem so the animation end callback can remove that exact
     * entry.
     */
    private static class AnimationItem {
        private String appId;
        private AbstractItemCollectionFragment.CollectionItem collectionItem;

        private AnimationItem(String appId, AbstractItemCollectionFragment.CollectionItem collectionItem) {
            this.appId = appId;
            this.collectionItem = collectionItem;
        }
    }

    /**
     * Timer task that removes one card; run only posts the work to postHandler. When the fragment
     * is resumed and the card's row is attached, the row is animated out and touch disabled; a
     * card without an attached row is removed at once and the next queued id started; when not
     * resumed, all finished cards are removed together.
     */
    class DeleteContentsTimer extends TimerTask {

        private String targetId;

        public DeleteContentsTimer(String targetId) {
            this.targetId = targetId;
        }

        @Override
        public void run() {

            if (postHandler == null) {
                return;
            }

            postHandler.post(new Runnable() {

                public void run() {
                    LogUtil.traceStart();

                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {

                        boolean isResumed = isResumed();
                        LogUtil.debug("DownloadingListFragment isResumed = " + isResumed);
                        if (isResumed) {
                            AbsListView absListView = getAbsListView();

                            for (int i = 0; i < itemList.size(); i++) {

                                // Finds the item by app id, then searches the attached child views
                                // for the row carrying the same tag.
                                if (targetId != null && targetId.equals(itemList.get(i).get(appIdKey))) {

                                    int childCount = absListView.getChildCount();

                                    for (int j = 0; j < childCount; j++) {
                                        View childView = absListView.getChildAt(j);
                                        ViewGroup frameLayout = (ViewGroup) childView;
                                        // cardLayoutはframeLayoutの一つ下
                                        int frameLayoutNum = 0;
                                        childView = frameLayout.getChildAt(frameLayoutNum);
                                        String itemTag = (String) childView.getTag();

                                        if (targetId.equals(itemTag)) {
                                            if (null != itemListView) {
                                                installedAnimationManager.addItemAndAnimate(
                                                        targetId,
                                                        absListView.getChildAt(j), 0,
                                                        new AnimationItem(targetId, itemList.get(i)));
                                                itemListView.setTouchEnabled(false);
                                            }
                                            // The adapter notification and the done check happen
                                            // in itemDeleteListener after the animation, so they
                                            // are skipped here.
                                            return;
                                        }
                                    }

                                    // Displayエリア外
                                    LogUtil.debug("OutOfDisplayArea = " + targetId);
                                    // A card with no attached row needs no animation: its data is
                                    // removed directly and the queue moves on.
                                    itemList.remove(i);
                                    installedIds.remove(targetId);
                                    errorIds.remove(targetId);
                                    statusMap.remove(targetId);
                                    iconLoadedMap.remove(targetId);

                                    String nextItemId = notStartAnimationManager.pollNext();
                                    if (null != nextItemId) {
                                        deleteTimer = new Timer();
                                        deleteTimer.schedule(new DeleteContentsTimer(nextItemId), 0);
                                    }
                                    break;
                                }
                            }
                        } else {
                            removeFinishedItems();
                        }

                        // Reached after a removal without animation, when the id was not found, or
                        // after the bulk removal.
                        notifyAdapterChanged();
                        updateDoneView();
                        LogUtil.traceEnd();
                    } else {
                        LogUtil.warn("Activity is null or finish");
                    }
                }
            });
        }
    }
}
