/*
 * Shows one service's apps as a list and lets the user install or update them one at a time or all
 * together. A load binds AppInfoServerService and asks it for the service's app list. It then asks
 * for update data on those apps, and merges the two responses into listItems (the row kinds) plus
 * notInstalledItems and installedItems (the row data), which getItemView and the bind methods read
 * by position. DownloadManager callbacks are reposted to handler, recorded in downloadStatusMap
 * and redrawn card by card. A finished install moves its card from the update rows to the
 * installed rows, with an animation when the card is on screen.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.DamApplication;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.animation.AnimationManager;
import com.ixvano.android.applicationmanager.animation.InstalledAnimationManager;
import com.ixvano.android.applicationmanager.animation.NotStartAnimationAppManager;
import com.ixvano.android.applicationmanager.dialog.NativeErrorDialogManager;
import com.ixvano.android.applicationmanager.dialog.PermissionDialog;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadStateChangeListener;
import com.ixvano.android.applicationmanager.download.DownloadableChecker;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.server.AppInfoServerConnection;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestMain;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestServiceInfo;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainDataPermission;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseServiceInfoData;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseServiceInfoDataApp;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;
import com.ixvano.android.applicationmanager.util.Utils;
import com.ixvano.android.applicationmanager.widget.ItemListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Row order in listItems is fixed: update rows, then one divider, then installed rows or a single
 * not_installed row, then one blank row. bindInstalledCard, moveItemToInstalled and
 * finishInstallCompletions compute indexes from this order, so any new row kind must keep it.
 */
public class MultiApplicationDownloadFragment extends AbstractItemCollectionFragment
        implements NativeConstants
{
    /**
     * View-type tags stored under view_type in each listItems entry. getItemView compares them
     * with equals to choose a layout, so only their distinctness matters.
     */
    private static final String dividerViewType = "divier";
    private static final String notInstalledViewType = "not_installed";
    private static final String updateViewType = "update";
    private static final String installedViewType = "installed";
    private static final String blankViewType = "brank";

    /**
     * Key under which an update row keeps its app's aplId. moveItemToInstalled and
     * finishInstallCompletions use it, together with the view type, to find the row to remove.
     */
    private static final String itemListAppIdKey = "item_list_app_id";

    /**
     * Tokens replaced inside resource strings before events are sent: the app id token in
     * R.string.A1 and A4, the service name token in C5, S5 and S6.
     */
    private static final String appIdPlaceholder = "[\u30A2\u30D7\u30EAID]";
    private static final String serviceNamePlaceholder = "[\u30B5\u30FC\u30D3\u30B9\u540D]";

    /**
     * Tag set on installed cards. globalLayoutListener skips views carrying it, so only update
     * cards are passed to InstalledAnimationManager.
     */
    private static final String noTag = "-1";

    /**
     * Value of app_ver_up_flag, or of a permission newFlags entry, that makes isConsentRequired
     * return true.
     */
    private static final int FLAG_ONE = 1;

    /**
     * Bytes in one mebibyte (1024 * 1024), the divisor in bytesToMegabytes.
     */
    private static final long bytesPerMegabyte = 1048576L;

    /**
     * Static, so it outlives this instance. It is set by a floating button tap and cleared by
     * onListScrolled, by updateAllUpdateButtonState when nothing is downloading, or when the list
     * top is reached. While it is set, updateFloatingButtonVisibility does not bring the button
     * back.
     */
    private static boolean floatingActionButtonTapped;

    /**
     * Static. The cancel button sets it and showUpdateControls clears it; while it is set,
     * showCancelButton does nothing, so after a cancel the greyed button from hideAllUpdateButton
     * stays.
     */
    private static boolean allUpdateCancelled;

    /**
     * Static width of the all-update button, measured in updateHeaderViews. updateHeaderLayout
     * reuses it after rotation to decide whether the one-line landscape header text fits.
     */
    private static int allUpdateButtonWidth;

    /**
     * Row descriptors walked by the adapter through getItem and getItemCount. Each holds a
     * view_type; update rows also hold the app id under itemListAppIdKey.
     */
    private final ArrayList<CollectionItem> listItems =
            new ArrayList<>();
    /**
     * Data for the update rows, in the same order as those rows. A list position below
     * notInstalledItems.size() is therefore also an index into this list.
     */
    private final ArrayList<CollectionItem> notInstalledItems =
            new ArrayList<>();
    /**
     * Data for the installed rows, in row order. bindInstalledCard reaches an entry by subtracting
     * the update rows and the divider from the position.
     */
    private final ArrayList<CollectionItem> installedItems =
            new ArrayList<>();
    /**
     * Set by rebuildItemLists from the counts of update and installed entries. updateFlag decides
     * whether update rows, the all-update controls and the floating button are used; installedFlag
     * decides whether installed rows are listed.
     */
    private boolean updateFlag = false;
    private boolean installedFlag = false;

    /**
     * Stays null until initDownloadManager finds a ManagerCollector.
     */
    private DownloadManager downloadManager = null;
    /**
     * Snapshot of the download queues. Its keys are compared with CommonUtil.toCId of an app id in
     * isAnyItemDownloading and rebuildItemLists.
     */
    private Map<String, DownloadItem> downloadItemMap = null;
    /**
     * Card status per aplId: 0, 1 and 2 as delivered, 5 for download status 3, 3 for download
     * status 4, and 4 after the install completes. As a ConcurrentHashMap it lets rebuildItemLists
     * remove entries while iterating keySet without a ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, Integer> downloadStatusMap = new ConcurrentHashMap<>();
    /**
     * Progress values shared by all cards. Every progress or state callback overwrites them, and
     * bindUpdateCard passes the current values to NativeCardConstants.bind, so they always hold
     * the latest event.
     */
    private int progressPercent;
    private String percentText;

    private String downloadSizeText;
    /**
     * Created with the fragment, on that thread's looper. Download callbacks, delayed removals,
     * image loads and service responses are all posted through it.
     */
    private Handler handler = new Handler();
    private LinearLayout allUpdateLayout = null;
    private TextView allUpdateText = null;
    private ImageView downloadIcon = null;
    private View headerView = null;
    private LinearLayout cancelButtonLayout = null;
    private TextView cancelText = null;
    private LinearLayout floatingActionButton = null;

    /**
     * App ids whose install has completed but whose card has not moved yet. moveItemToInstalled
     * drains them one at a time; finishInstallCompletions drains them all at once.
     */
    private ArrayList<String> completedAppIds = new ArrayList<>();

    /**
     * Set by the back key or by finishScreen, and reset by startContentLoad. Passed to
     * CommonUtil.judgeLeaveType and checked in onDestroy before detail data is deleted.
     */
    private boolean finishRequested = false;

    /**
     * True from the first bindService call on. Later loads reuse the connection and send the
     * service request directly.
     */
    private boolean serviceBound = false;

    /**
     * Set by onContentStarted and reset at each startContentLoad. Also passed to judgeLeaveType.
     */
    private boolean isStarted;

    private ItemListView itemListView;

    /**
     * True after a service response that checkResponseResult maps to 1. onConfigurationChanged
     * then re-pads the unsupported view instead of the header.
     */
    private boolean isUnsupported = false;
    private final NativeErrorDialogManager errorDialogManager = new NativeErrorDialogManager();

    /**
     * Set by a floating button tap. The next scroll that reaches the top, or the next touch on the
     * list, consumes it and starts the downloadable check for all apps.
     */
    private boolean fabClicked = false;

    private DownloadStateChangeListener downloadStateListener = null;

    private AnimationManager animationManager;
    /**
     * Set by the all-update button and cleared by a card menu action.
     */
    private boolean allUpdateTapped = false;

    /**
     * Animates a finished card out of the update section; created in onCreate with
     * itemDeleteListener as its callback.
     */
    private InstalledAnimationManager installedAnimationManager;
    /**
     * Read by onPrepareOptionsMenu and reload, so a reload cannot start while a load shows the
     * progress circle.
     */
    private boolean progressCircleShown = false;
    /**
     * Delay in milliseconds before a completed app's card is removed.
     */
    private int installDelayMillis = 300;
    /**
     * Posted by onStop on API 23 and later. onResume and onDestroy remove it, so a return within
     * 300 ms skips onLeaveScreen.
     */
    private Runnable pendingRunnable = null;
    /**
     * Update data from the second request, filtered in updateListListener. Entries whose aplId and
     * packageName are both null stand for apps already updated.
     */
    private List<AppInfoServerResponseMainData> appInfoMainList;
    /**
     * Service app list from the first request, without entries that lack aplId or packageName.
     */
    private List<AppInfoServerResponseServiceInfoDataApp> serviceInfoAppList;
    /**
     * Set as a side effect of checkResponseResult for the service request. It supplies the icon,
     * title and text of the header and of the unsupported view.
     */
    private AppInfoServerResponseServiceInfoData serviceInfoData;
    /**
     * Queue of app ids whose removal had to wait because the list was scrolling or another removal
     * was pending.
     */
    private NotStartAnimationAppManager notStartAnimationAppManager;

    private AppInfoServerService appInfoService = null;

    private PopupMenu popupMenu;
    private DownloadableChecker downloadableChecker;

    /**
     * Saved in onCreateView and put back in onDestroy.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Binding callback. On connection the service is stored and the service request starts, unless
     * the fragment has no activity.
     */
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder)
        {
            LogUtil.start();
            LogUtil.debug("ComponentName = " + className.getClassName());
            // Stored before the activity check, so a later load can use the service even if this
            // callback arrives while the fragment is detached.
            appInfoService = ((AppInfoServerService.LocalBinder) binder).getService();
            LogUtil.debug("mAppInfoServerService = " + appInfoService);

            if (getActivity() == null)
            {
                LogUtil.warn("activity == null");
                return;
            }

            requestServiceInfo(false);

            LogUtil.end();
        }

        @Override
        public void onServiceDisconnected(ComponentName className)
        {
            LogUtil.start();
            LogUtil.debug("ComponentName=" + className.getClassName());

            // Every later use checks appInfoService for null and skips the service work.
            appInfoService = null;

            LogUtil.end();
        }
    };

    /**
     * Handles the service-list response. Result 2 continues to the update request, 1 shows the
     * unsupported layout, and anything else shows an error dialog.
     */
    private AppInfoServerResponseListener serviceInfoListener = new AppInfoServerResponseListener()
    {
        @Override
        public void onResponse(AppInfoServerResponse response, boolean serviceStopped)
        {
            LogUtil.start();

            if (getActivity() == null)
            {
                LogUtil.warn("activity == null");
                return;
            }

            hideProgressCircle();

            // Reset on every response, so a success after an unsupported result goes back to the
            // normal header on rotation.
            isUnsupported = false;

            int result = checkResponseResult(response, AppInfoServerConnection.RequestType.MULTI_APP_DOWNLOAD_LIST);
            if (2 == result)
            {
                // A new list holding the same elements, so the removals below leave
                // serviceInfoData.apps unchanged.
                serviceInfoAppList = new ArrayList<>();
                serviceInfoAppList.addAll(serviceInfoData.apps);
                for (int i = 0; i < serviceInfoAppList.size(); i++)
                {
                    // Entries missing either id are dropped. i is stepped back after each removal
                    // so the element shifted into slot i is checked too. Example: with nulls at 1
                    // and 2, removing 1 moves the old 2 into slot 1, which is checked next.
                    if (null == serviceInfoAppList.get(i).aplId || null == serviceInfoAppList.get(i).packageName)
                    {
                        LogUtil.warn("remove data aplId:" + serviceInfoAppList.get(i).aplId + ", packageName:" + serviceInfoAppList.get(i).packageName);
                        serviceInfoAppList.remove(i);
                        i--;
                    }
                }

                requestAppInfoList(serviceStopped);
            }
            else if (1 == result)
            {
                isUnsupported = true;
                showUnsupportedView();
            }
            else
            {
                String errorCodeString = getErrorMessage(response, AppInfoServerConnection.RequestType.MULTI_APP_DOWNLOAD_LIST);

                // With serviceStopped set, the dialog is built with its dismiss flag, and the
                // service request is reset and sent again when the service exists.
                if (serviceStopped)
                {
                    showResponseError(result, true, errorCodeString);

                    if (null != appInfoService)
                    {
                        appInfoService.resetRequest();
                        requestServiceInfo(false);
                    }
                }
                else
                {
                    showResponseError(result, false, errorCodeString);
                }
            }

            LogUtil.end();
        }
    };

    /**
     * Handles the update-data response. On success it trims appInfoMainList to the apps that still
     * need an action, then rebuilds the list; on failure it shows an error dialog as
     * serviceInfoListener does.
     */
    AppInfoServerResponseListener updateListListener = new AppInfoServerResponseListener()
    {
        @Override
        public void onResponse(AppInfoServerResponse response, boolean serviceStopped)
        {
            LogUtil.start();

            final Activity activity = getActivity();

            if (activity == null)
            {
                LogUtil.warn("activity == null");
                return;
            }

            int result = checkResponseResult(response, AppInfoServerConnection.RequestType.UPDATE_LIST);
            if (2 == result)
            {
                // dataList may be null. The list then stays empty, and rebuildItemLists treats
                // every service app as installed.
                appInfoMainList = new ArrayList<>();

                if (response.mAppInfoServerResponseMain.dataList != null)
                {
                    appInfoMainList.addAll(response.mAppInfoServerResponseMain.dataList);
                }

                final Iterator<AppInfoServerResponseMainData> remainAfterListitr = appInfoMainList.iterator();

                while (remainAfterListitr.hasNext())
                {
                    AppInfoServerResponseMainData mainData = remainAfterListitr.next();
                    String pkgName = mainData.packageName;
                    String aplId = mainData.aplId;
                    // An entry with no entryVersion is dropped, together with the first service
                    // app matching it by package name or aplId. That app then appears in neither
                    // section.
                    if (null == mainData.entryVersion)
                    {
                        final Iterator<AppInfoServerResponseServiceInfoDataApp> infoListitr = serviceInfoAppList.iterator();
                        while (infoListitr.hasNext())
                        {
                            AppInfoServerResponseServiceInfoDataApp serviceInfoDataApp = infoListitr.next();
                            String servicepackageName = serviceInfoDataApp.packageName;
                            String serviceAplId = serviceInfoDataApp.aplId;
                            if ((null != servicepackageName && servicepackageName.equals(pkgName))
                                    || (null != serviceAplId && serviceAplId.equals(aplId)))
                            {
                                infoListitr.remove();
                                break;
                            }
                        }
                        remainAfterListitr.remove();
                    }
                }

                // The second pass drops entries for apps already installed at the version code the
                // server sent.
                final Iterator<AppInfoServerResponseMainData> installedListitr = appInfoMainList.iterator();

                while (installedListitr.hasNext())
                {
                    AppInfoServerResponseMainData installedlistData = installedListitr.next();
                    String updatePackageName = installedlistData.packageName;
                    String updateAplId = installedlistData.aplId;

                    // An entry with only an aplId borrows the package name of the service app with
                    // that aplId. If none matches, the name stays null.
                    if (null == updatePackageName && null != updateAplId)
                    {
                        final Iterator<AppInfoServerResponseServiceInfoDataApp> serviceInfoListitr = serviceInfoAppList.iterator();
                        while (serviceInfoListitr.hasNext())
                        {
                            AppInfoServerResponseServiceInfoDataApp serviceInfoDataApp = serviceInfoListitr.next();
                            String serviceAplId = serviceInfoDataApp.aplId;
                            if (null != serviceAplId && serviceAplId.equals(updateAplId))
                            {
                                updatePackageName = serviceInfoDataApp.packageName;
                                break;
                            }
                        }
                    }
                    else if (null == updatePackageName && null == updateAplId)
                    {
                        // Entries with both ids null are kept as already-updated apps; continue
                        // skips the version check for them.
                        LogUtil.debug("updatePackageName & updateAplId is null");

                        continue;
                    }

                    // Only an exact version match removes the entry. An app installed at any other
                    // version code keeps its update row.
                    if (true == CommonUtil.isInstalled(activity, updatePackageName))
                    {
                        int versionCode = CommonUtil.getVersionCode(activity, updatePackageName);
                        final int latestVersion = installedlistData.versionCode;

                        if (latestVersion == versionCode)
                        {
                            LogUtil.debug("This app is the latest version!! packagename:" + updatePackageName + ", versionCode:" + versionCode);
                            installedListitr.remove();
                        }
                    }
                }

                // Reached only on success, once appInfoMainList holds its final content for this
                // load.
                rebuildItemLists();
            }
            else
            {
                String errorCodeString = getErrorMessage(response, AppInfoServerConnection.RequestType.UPDATE_LIST);

                if (serviceStopped)
                {
                    showResponseError(result, true, errorCodeString);

                    if (null != appInfoService)
                    {
                        appInfoService.resetRequest();
                        requestServiceInfo(false);
                    }
                }
                else
                {
                    showResponseError(result, false, errorCodeString);
                }
            }

            LogUtil.end();
        }
    };

    /**
     * Called by InstalledAnimationManager when a card's leave animation ends; the item is moved
     * only now. The one-shot layout listener is added first so that it sees the list as laid out
     * after the move.
     */
    private InstalledAnimationManager.ItemDeleteListener itemDeleteListener = new InstalledAnimationManager.ItemDeleteListener()
    {
        @Override
        public void onItemDeleted(View view, Object o, int position)
        {
            // Items not created by removeAppAfterDelay are ignored.
            if (!(o instanceof AnimationItem))
                return;

            AnimationItem item = (AnimationItem)o;
            String appId = item.itemAppId;

            itemListView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

            moveItemToInstalled(appId);

            // With no update rows left, the floating button is hidden and the header switches to
            // its all-latest state. Otherwise the header buttons are refreshed from
            // downloadStatusMap.
            if (notInstalledItems.isEmpty())
            {
                LogUtil.debug("all app installation is complete!!");

                if (floatingActionButton.getVisibility() == View.VISIBLE)
                {
                    LogUtil.debug("Hide FloatingActionButton");
                    animateFloatingButton(false);
                }

                updateFlag = false;
                updateHeaderViews();
            }
            else
            {
                updateAllUpdateButtonState();
            }

            notifyListChanged();

        }
    };

    /**
     * One-shot. After the list is laid out following a move, it hands the current view of each
     * update card to InstalledAnimationManager, then runs the next step: a pending animation
     * first, then a queued id. Only when neither exists is touch enabled again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override
        public void onGlobalLayout()
        {
            if (installedAnimationManager == null)
                return;

            if (itemListView == null)
                return;

            // Removed at once because itemDeleteListener adds it again for every moved item.
            itemListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            int start = 0;
            int size = itemListView.getChildCount();
            for (int i = start; i < size; i++)
            {
                View view = itemListView.getChildAt(i);
                ViewGroup itemFrame = (ViewGroup) view;

                // Each row is a FrameLayout wrapping the card; the card's tag holds the app id or
                // noTag.
                View itemView = itemFrame.getChildAt(0);
                String itemTag = (String) itemView.getTag();
                if (itemTag != null && !itemTag.equals(noTag))
                {
                    installedAnimationManager.updateItemView(itemTag, view);
                }
            }

            // A started animation leaves touch disabled, and its own delete callback continues the
            // chain.
            if (installedAnimationManager.startPendingAnimation())
                return;

            String aplId = notStartAnimationAppManager.poll();
            if (aplId != null)
            {
                // A queued id is removed with no delay, and touch stays disabled until the chain
                // ends.
                removeAppAfterDelay(aplId, 0);

                return;
            }

            itemListView.setTouchEnabled(true);
        }
    };

    /**
     * The flag is set before the view check, so onPrepareOptionsMenu disables reload even before
     * the view exists.
     */
    private void showProgressCircle()
    {
        LogUtil.startLog("showProgressCircle");

        progressCircleShown = true;

        if (getView() == null)
        {
            LogUtil.error("getView() is null.");
            return;
        }

        getView().findViewById(R.id.multi_app_progresscircle_lenearlayout).setVisibility(View.VISIBLE);

        LogUtil.endLog("showProgressCircle");
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu run again, which enables reload now that
     * progressCircleShown is false.
     */
    private void hideProgressCircle()
    {
        LogUtil.startLog("hiddenProgressCircle");

        progressCircleShown = false;

        Activity activity = getActivity();
        if (activity == null)
        {
            LogUtil.warn("activity is null");
            return;
        }

        activity.invalidateOptionsMenu();

        if (getView() == null)
        {
            LogUtil.error("getView() is null.");
            return;
        }

        getView().findViewById(R.id.multi_app_progresscircle_lenearlayout).setVisibility(View.GONE);

        LogUtil.endLog("hiddenProgressCircle");
    }

    /**
     * Schedules the card of packageAppId to leave the update section after delayMillis. If the
     * fragment is resumed and the card is on screen, the move waits for the animation; if the card
     * is off screen, it moves at once and the next queued id is scheduled. If the fragment is not
     * resumed, finishInstallCompletions moves every completed id.
     */
    private void removeAppAfterDelay(final String packageAppId, int delayMillis)
    {
        LogUtil.start();

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtil.start();

                // An open popup may belong to a card that is about to move or be recycled.
                if (popupMenu != null)
                {
                    popupMenu.dismiss();
                }

                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing())
                {
                    final boolean isResumed = isResumed();
                    LogUtil.debug("MultiApplicationDownloadFragment isResumed = " + isResumed);
                    if (isResumed)
                    {
                        AbsListView listView = getListView();

                        // Finds the data index of the app; only the first match is acted on.
                        for (int i = 0; i < notInstalledItems.size(); i++)
                        {
                            if (packageAppId == null || !packageAppId.equals(notInstalledItems.get(i).get("app_id")))
                            {
                                continue;
                            }

                            // Visible rows are scanned for the card tagged with the app id. j is a
                            // child index, not a list position.
                            for (int j = 0; j < listView.getChildCount(); j++)
                            {
                                View targetView = listView.getChildAt(j);
                                ViewGroup viewGroup = (ViewGroup) targetView;
                                View v = viewGroup.getChildAt(0);
                                String tag = (String) v.getTag();
                                if (packageAppId.equals(tag))
                                {
                                    if (itemListView != null)
                                    {
                                        // The AnimationItem carries the app id back to
                                        // itemDeleteListener. Touch stays disabled until
                                        // globalLayoutListener ends the chain.
                                        installedAnimationManager.addItemAndAnimate(packageAppId, listView.getChildAt(j), 0, new AnimationItem(packageAppId, notInstalledItems.get(i), i));
                                        itemListView.setTouchEnabled(false);
                                    }

                                    LogUtil.debug("remove aplId:" + packageAppId);
                                    // Returns before the empty check and the redraw;
                                    // itemDeleteListener does both once the animation ends.
                                    return;
                                }
                            }

                            // The card is not on screen, so it moves without animation.
                            LogUtil.debug("OutOfDisplayArea = " + packageAppId);
                            moveItemToInstalled(packageAppId);

                            String aplId = notStartAnimationAppManager.poll();
                            if (aplId != null)
                            {
                                removeAppAfterDelay(aplId, 0);
                            }
                            break;
                        }

                        if (notInstalledItems.isEmpty())
                        {
                            LogUtil.debug("all app installation is complete!!");

                            if (floatingActionButton.getVisibility() == View.VISIBLE)
                            {
                                LogUtil.debug("Hide FloatingActionButton");
                                animateFloatingButton(false);
                            }

                            updateFlag = false;
                            updateHeaderViews();

                        }
                        else
                        {
                            updateAllUpdateButtonState();
                        }


                        // Skipped while an animation runs, so the adapter does not rebind the
                        // views being animated.
                        if (!installedAnimationManager.isBusy())
                            notifyListChanged();
                    }
                    else
                    {
                        finishInstallCompletions();

                        LogUtil.end();
                    }

                }
                else
                {
                    LogUtil.warn("Activity is null or finish");
                }
            }
        }, delayMillis);

        LogUtil.end();
    }

    /**
     * Redraws the list. While the activity shows a permission dialog, only the visible views are
     * redrawn. Otherwise the adapter, unwrapped from HeaderViewListAdapter when the list has
     * headers, is told its data changed so the row count is read again.
     */
    private void notifyListChanged()
    {
        LogUtil.start();

        MultiApplicationDownloadActivity owner = (MultiApplicationDownloadActivity) getActivity();
        if (owner == null)
        {
            LogUtil.debug("notifyDataSetChangedSet. owner is null");
            return;
        }

        boolean dialogShow = owner.hasPermissionDialog();

        LogUtil.debug("dialogShow:" + dialogShow);

        if (!dialogShow)
        {
            AbsListView absListView = getListView();
            if (absListView == null)
            {
                LogUtil.endLog("absListView is null");
                return;
            }

            ListAdapter listAdapter = absListView.getAdapter();
            if (listAdapter == null)
            {
                LogUtil.endLog("listAdapter is null");
                return;
            }

            BaseAdapter adapter = null;
            if (listAdapter instanceof HeaderViewListAdapter)
            {
                LogUtil.info("listAdapter is HeaderViewListAdapter");

                listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
            }
            if (listAdapter instanceof BaseAdapter)
            {
                adapter = (BaseAdapter) listAdapter;
            }

            if (adapter == null)
            {
                LogUtil.error("adapter is null");
                return;
            }

            LogUtil.debug("dialogShow false notifyDataSetChanged call");
            adapter.notifyDataSetChanged();

        }
        else
        {
            if (itemListView != null)
            {
                itemListView.invalidateViews();
                LogUtil.debug("mItemListView.invalidateViews() is called");
            }

        }

        LogUtil.end();
    }

    /**
     * Maps a response to the code passed to showResponseError: 2 success, 1 service not supported,
     * 4 to 8 connection states, 9 for a null response, an unsupported request type or other
     * connection failures, 10 and 11 for specific server codes, and 14 for any other failure. For
     * the service request it also stores the first data entry in serviceInfoData.
     */
    private int checkResponseResult(AppInfoServerResponse appInfoServerResponse, AppInfoServerConnection.RequestType requestType)
    {
        LogUtil.startLog("requestType:" + requestType);

        if (appInfoServerResponse != null)
        {
            AppInfoServerConnection.ConnectResult connecResult = appInfoServerResponse.getConnectResult();
            int httpStatus = appInfoServerResponse.getHttpStatus();
            int resultCode;

            switch (requestType)
            {
                case UPDATE_LIST:
                    resultCode = appInfoServerResponse.getResultCode();
                    break;
                case MULTI_APP_DOWNLOAD_LIST:
                    resultCode = appInfoServerResponse.getResultCodeServiceInfo();
                    break;
                default:
                    return 9;
            }

            LogUtil.debug("connectResult:" + connecResult + ", httpStatus:" + httpStatus + ", resultCode:" + resultCode);

            // CONNECT_OK and SERVER_ERROR go on to the status checks; every other connection state
            // returns here.
            switch (connecResult)
            {
                case CONNECT_OK:
                    LogUtil.debug("connectResult = CONNECT_OK");
                    break;
                case SERVER_ERROR:
                    LogUtil.error("connectResult = SERVER_ERROR");
                    break;
                case CONNECT_TIMEOUT:
                    LogUtil.error("connectResult = CONNECT_TIMEOUT");
                    return 4;
                case AIPLANE_MODE:
                    LogUtil.error("connectResult = AIPLANE_MODE");
                    return 5;
                case MOBILENETWORKSETTING_OFF:
                    LogUtil.error("connectResult = MOBILENETWORKSETTING_OFF");
                    return 6;
                case ROAMING_AND_ROAMING_SETTING_OFF:
                    LogUtil.error("connectResult = ROAMING_AND_ROAMING_SETTING_OFF");
                    return 7;
                case OUT_OF_AREA:
                    LogUtil.error("connectResult = OUT_OF_AREA");
                    return 8;
                case SSL_NOT_CERTIFIED:
                    LogUtil.error("connectResult = SSL_NOT_CERTIFIED");
                    return 9;
                case UNKNOWN:
                case OTHER:
                    LogUtil.error("connectResult = OTHER or UNKNOWN");
                    return 9;
                default:
                    LogUtil.error("connectResult = invalid value");
                    return 9;
            }

            // A result code is read only with HTTP 200, 400 or 500; any other status gives 14.
            if (httpStatus == 200 || httpStatus == 400 || httpStatus == 500)
            {
                if (resultCode == 0)
                {
                    switch (requestType)
                    {
                        case UPDATE_LIST:
                            if (null == appInfoServerResponse.mAppInfoServerResponseMain)
                            {
                                LogUtil.error("mAppInfoServerResponseMain is null");
                                return 14;
                            }
                            else
                            {

                                LogUtil.end();
                                return 2;
                            }
                        case MULTI_APP_DOWNLOAD_LIST:
                            if (null == appInfoServerResponse.mAppInfoServerResponseServiceInfo)
                            {
                                LogUtil.error("mAppInfoServerResponseServiceInfo is null");
                                return 14;
                            }
                            else if (null == appInfoServerResponse.mAppInfoServerResponseServiceInfo.dataList)
                            {
                                LogUtil.error("mAppInfoServerResponseServiceInfo.data is null");
                                return 14;
                            }
                            else
                            {
                                // Side effect: the first data entry becomes serviceInfoData, which
                                // the listeners and the header then use.
                                serviceInfoData = appInfoServerResponse.mAppInfoServerResponseServiceInfo.dataList.get(0);
                                if (null == serviceInfoData)
                                {
                                    LogUtil.error("mAppInfoServerResponseServiceInfoData is null");
                                    return 14;
                                }
                                else if (null == serviceInfoData.apps)
                                {
                                    LogUtil.error("appData is null");
                                    return 14;
                                }
                                else
                                {

                                    LogUtil.end();
                                    return 2;
                                }
                            }
                        default:
                            return 9;
                    }
                }
                else
                {
                    // 2002 yields 1 only for the service request with HTTP 500 and a data entry.
                    // The entry is stored so showUnsupportedView can draw the service header.
                    // Example: service request, status 500, code 2002 and one entry gives 1; the
                    // same on the update request gives 14.
                    if (resultCode == 2002)
                    {
                        if (requestType == AppInfoServerConnection.RequestType.MULTI_APP_DOWNLOAD_LIST && httpStatus == 500)
                        {
                            if (null == appInfoServerResponse.mAppInfoServerResponseServiceInfo)
                            {
                                LogUtil.error("mAppInfoServerResponseServiceInfo is null");
                                return 14;
                            }
                            else if (null == appInfoServerResponse.mAppInfoServerResponseServiceInfo.dataList)
                            {
                                LogUtil.error("mAppInfoServerResponseServiceInfo.data is null");
                                return 14;
                            }
                            else
                            {
                                serviceInfoData = appInfoServerResponse.mAppInfoServerResponseServiceInfo.dataList.get(0);
                                if (null == serviceInfoData)
                                {
                                    LogUtil.error("mAppInfoServerResponseServiceInfoData is null");
                                    return 14;
                                }
                                else
                                {
                                    LogUtil.debug("get mAppInfoServerResponseServiceInfoData:" + serviceInfoData);
                                    return 1;
                                }
                            }
                        }
                        else
                        {
                            return 14;
                        }
                    }
                    else if (resultCode == 1001 || resultCode == 1004)
                    {
                        // 1001 or 1004 give 10 only with HTTP 400, 9999 gives 11 only with HTTP
                        // 500, and any other combination gives 14.
                        if (httpStatus == 400)
                        {
                            return 10;
                        }
                        else
                        {
                            return 14;
                        }
                    }
                    else if (resultCode == 9999)
                    {
                        if (httpStatus == 500)
                        {
                            return 11;
                        }
                        else
                        {
                            return 14;
                        }
                    }
                    else
                    {
                        return 14;
                    }
                }
            }
            else
            {
                return 14;
            }
        }
        else
        {
            LogUtil.error("appInfoServerResponse is null");
            return 9;
        }
    }

    /**
     * Sends one update query per service app, with its installed version code, or -1 when it is
     * not installed. Null ids are sent as empty strings. The answer arrives at updateListListener.
     */
    private void requestAppInfoList(boolean serviceStopped)
    {
        LogUtil.start();

        List<AppInfoServerRequestMain> requestMainData = new ArrayList<>();

        for (AppInfoServerResponseServiceInfoDataApp data: serviceInfoAppList)
        {
            String packagename = data.packageName;
            String aplId = data.aplId;
            int verCode = -1;

            if (true == CommonUtil.isInstalled(getActivity(), packagename))
            {
                verCode = CommonUtil.getVersionCode(getActivity(), packagename);
                LogUtil.info("Installed packagename:" + packagename);
            }

            LogUtil.debug("Packagename:" + packagename);
            LogUtil.debug("AplId:" + aplId);
            LogUtil.debug("VersionCode:" + verCode);

            requestMainData.add(
                    new AppInfoServerRequestMain(
                            packagename == null ? "" : packagename,
                            aplId == null ? "" : aplId,
                            verCode));

        }

        // Built even when the service is missing; nothing is sent in that case.
        AppInfoServerConnection connection = new AppInfoServerConnection(getActivity());
        if (appInfoService == null)
        {
            LogUtil.error("mAppInfoServerService is null");
        }
        else
        {
            appInfoService.requestUpdateList(requestMainData.toArray(new AppInfoServerRequestMain[0]),
                    updateListListener, connection, handler, false, serviceStopped);
        }

        LogUtil.end();
    }

    /**
     * This setter and setProgressPercent only store into the shared fields that bindUpdateCard
     * reads. Example: 42 becomes the text "42%".
     */
    private void setProgressText(int progressPercent)
    {
        LogUtil.start();

        percentText = String.valueOf(progressPercent) + "%";

        LogUtil.end();
    }

    private void setProgressPercent(int percent)
    {
        LogUtil.start();

        progressPercent = percent;

        LogUtil.end();
    }

    /**
     * Called from onLeaveScreen for leave type 2.
     */
    private void stopServiceRequest()
    {

        if (null != appInfoService)
        {
            appInfoService.stopRequest();
        }
    }

    /**
     * Replaces the install section of the header with the all-latest section. The extra space view
     * shows only in landscape.
     */
    private void showAllLatestLayout()
    {
        LogUtil.start();

        if (null == headerView)
        {
            LogUtil.endLog("mHeaderView is null");
            return;
        }

        headerView.findViewById(R.id.all_install_layout).setVisibility(View.GONE);
        headerView.findViewById(R.id.all_latest_layout).setVisibility(View.VISIBLE);

        View spaceView = headerView.findViewById(R.id.all_latest_space_layout);

        if (isPortrait(getActivity()))
        {
            spaceView.setVisibility(View.GONE);
        }
        else
        {
            spaceView.setVisibility(View.VISIBLE);
        }

        LogUtil.end();
    }

    /**
     * Puts the header in its idle state: all-update button visible and enabled, cancel button gone
     * and disabled. It also clears allUpdateCancelled so the next download shows an active cancel
     * button again, and finally re-evaluates the floating button.
     */
    private void showUpdateControls()
    {
        LogUtil.start();

        if (isUiReady() && animationManager != null)
        {
            allUpdateCancelled = false;

            animationManager.showAllUpdateAnimation(getActivity().getApplicationContext());

            cancelButtonLayout.setVisibility(View.GONE);
            cancelText.setVisibility(View.INVISIBLE);
            cancelButtonLayout.setEnabled(false);

            allUpdateLayout.setVisibility(View.VISIBLE);
            allUpdateText.setVisibility(View.VISIBLE);
            downloadIcon.setVisibility(View.VISIBLE);
            allUpdateLayout.setEnabled(true);

            updateFloatingButtonVisibility();
        }

        LogUtil.end();
    }

    private void showErrorDialog(int errorCode, boolean isDismissDialog)
    {
        showResponseError(errorCode, isDismissDialog, null);
    }

    /**
     * The blank last row uses one of two spacers, depending on whether any installed rows exist.
     */
    private void updateBottomSpace(View view)
    {
        LogUtil.start();

        if (view != null)
        {
            Space emptySpace = (Space) view.findViewById(R.id.multi_app_bottom_space_under_no_content);
            Space lastSpace = (Space) view.findViewById(R.id.multi_app_bottom_space_under_content);

            if (emptySpace != null && lastSpace != null)
            {
                if (installedItems.size() == 0)
                {
                    emptySpace.setVisibility(View.VISIBLE);
                    lastSpace.setVisibility(View.GONE);
                    LogUtil.debug("set last row space without content");
                }
                else
                {
                    lastSpace.setVisibility(View.VISIBLE);
                    emptySpace.setVisibility(View.GONE);
                    LogUtil.debug("set last row space with content");
                }
            }
        }

        LogUtil.end();
    }

    /**
     * Pads the unsupported layout and picks the portrait or landscape version of its second text.
     * Called by showUnsupportedView and again after rotation.
     */
    private void applyUnsupportedPadding()
    {
        final int unsupportedLeftPadding = getResources().getDimensionPixelSize(R.dimen.multi_application_download_activity_left_padding);
        final int unsupportedTopPadding = getResources().getDimensionPixelSize(R.dimen.multi_application_icon_margin_top);
        final int unsupportedRightPadding = getResources().getDimensionPixelSize(R.dimen.multi_application_download_activity_right_padding);
        final int unsupportedZeroPadding = getResources().getDimensionPixelSize(R.dimen.margin_zero);
        final int unsupportedDisKriptPadding = getResources().getDimensionPixelSize(R.dimen.multi_application_download_activity_unsupported_discript);
        final int unsupportedBottomPadding = getResources().getDimensionPixelSize(R.dimen.multi_application_margin_bottom);

        ((LinearLayout) getView().findViewById(R.id.multi_app_unsupport_layout)).setPadding(
                unsupportedLeftPadding,
                unsupportedTopPadding,
                unsupportedRightPadding,
                unsupportedZeroPadding
        );
        ((TextView) getView().findViewById(R.id.unsupported_install_text)).setPadding(
                unsupportedZeroPadding,
                unsupportedBottomPadding,
                unsupportedZeroPadding,
                unsupportedDisKriptPadding
        );

        final TextView unsupportedSecondText = (TextView) getView().findViewById(R.id.unsupported_install_second_text);
        unsupportedSecondText.setPadding(
                unsupportedZeroPadding,
                unsupportedZeroPadding,
                unsupportedZeroPadding,
                unsupportedBottomPadding
        );

        final TextView contentText = (TextView) getView().findViewById(R.id.multi_app_content_text);
        final int paddingSize = getResources().getDimensionPixelSize(R.dimen.margin_zero);
        final int landIconWidth = getResources().getDimensionPixelSize(R.dimen.multi_application_land_icon_padding_left);
        final int unsupportedStringId;

        if (isPortrait(getActivity()))
        {
            contentText.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            unsupportedStringId = R.string.multi_application_download_unsupported_app;
        }
        else
        {
            contentText.setPadding(landIconWidth, paddingSize, paddingSize, paddingSize);
            unsupportedStringId = R.string.multi_application_download_unsupported_app_land;
        }

        unsupportedSecondText.setText(unsupportedStringId);
    }

    /**
     * Needs an attached activity.
     */
    private String getTopPackageName()
    {
        LogUtil.startLog("start");

        final Context AppContext = getActivity().getApplicationContext();
        String topPackageName = CommonUtil.getTopPackageName(AppContext);

        LogUtil.endLog("end");
        return topPackageName;
    }

    /**
     * Maps a queued item's download status to the values onDownloadStateChanged stores: 3 becomes
     * 5, 4 becomes 3, and others are unchanged. Example: an item already in status 4 gets 3 in
     * downloadStatusMap.
     */
    private int convertDownloadStatus(int status)
    {
        switch (status)
        {
            case 3:
                return 5;
            case 4:
                return 3;
            default:
                return status;
        }
    }

    /**
     * actionType is only logged.
     */
    private void removeDownloadStatus(String aplId, int actionType)
    {
        LogUtil.startLog("remove aplId:" + aplId + ", typeAction:" + actionType);
        downloadStatusMap.remove(aplId);
        LogUtil.end();
    }

    /**
     * Builds the listener given to DownloadManager. Each callback checks the activity, posts to
     * handler, checks again inside the runnable, and acts only on apps present in appInfoMainList.
     */
    private DownloadStateChangeListener createDownloadStateListener()
    {
        return new DownloadStateChangeListener()
        {
            @Override
            public void onStateChanged(final String aplId, final int typeAction, int oldStatus, final int newStatus)
            {
                LogUtil.start();

                LogUtil.debug("onStateChanged aplId:" + aplId + " oldStatus:" + oldStatus + " newStatus:" + newStatus);

                final Activity activity = getActivity();
                if (activity != null && !activity.isFinishing())
                {
                    // Checked again inside the runnable because the activity may finish between
                    // post and run.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Activity activity2 = getActivity();
                            if (activity2 != null && !activity2.isFinishing())
                            {
                                for (AppInfoServerResponseMainData data : appInfoMainList)
                                {
                                    if (null != data)
                                    {
                                        if (null != data.aplId)
                                        {
                                            if (data.aplId.equals(aplId))
                                            {
                                                // Any state change of a listed app hides the
                                                // floating button.
                                                if (floatingActionButton.getVisibility() == View.VISIBLE)
                                                {
                                                    LogUtil.debug("Hide FloatingActionButton");
                                                    animateFloatingButton(false);
                                                }

                                                // downloadStatusMap is updated first so that
                                                // updateCardStatus redraws with the new status.
                                                onDownloadStateChanged(aplId, newStatus, typeAction);
                                                updateCardStatus(aplId);

                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                LogUtil.warn("Activity is null or finish");
                            }
                        }
                    });

                    LogUtil.end();
                }
                else
                {
                    LogUtil.warn("Activity is null or finish");
                }
            }

            @Override
            public void onProgressChanged(final String aplId, final long DownloadedSize, final long TotalSize)
            {
                LogUtil.start();

                LogUtil.debug("onProgressChanged aplId:" + aplId + " TotalSize:" + TotalSize + "byte DownloadedSize:" + DownloadedSize + "byte");

                final Activity activity = getActivity();
                if (activity != null && !activity.isFinishing())
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Activity activity2 = getActivity();
                            if (activity2 != null && !activity2.isFinishing())
                            {
                                for (AppInfoServerResponseMainData data : appInfoMainList)
                                {
                                    if (null != data)
                                    {
                                        if (null != data.aplId)
                                        {
                                            if (data.aplId.equals(aplId))
                                            {
                                                // The size text and the percentage are written to
                                                // the shared fields before the card is redrawn from
                                                // them.
                                                updateDownloadSize(TotalSize, DownloadedSize);
                                                updateProgressPercent(TotalSize, DownloadedSize);
                                                updateCardStatus(aplId);

                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                LogUtil.warn("Activity is null or finish");
                            }
                        }
                    });

                    LogUtil.end();
                }
                else
                {
                    LogUtil.warn("Activity is null or finish");
                }
            }

            @Override
            public void onError(final String aplId, final int typeAction, int oldStatus, final int newStatus, final int errCode, String errMsg, String subCode)
            {
                LogUtil.start();

                LogUtil.debug("onError aplId:" + aplId + " oldStatus:" + oldStatus + " newStatus:" + newStatus + " errCode:" + errCode + " errmsg:" + errMsg);

                final Activity activity = getActivity();
                if (activity != null && !activity.isFinishing())
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Activity activity2 = getActivity();
                            if (activity2 != null && !activity2.isFinishing())
                            {
                                for (AppInfoServerResponseMainData data : appInfoMainList)
                                {
                                    if (null != data)
                                    {
                                        if (null != data.aplId)
                                        {
                                            if (data.aplId.equals(aplId))
                                            {
                                                // The status is kept for error code 25 and dropped
                                                // for any other code. With no other entry left,
                                                // updateAllUpdateButtonState then shows the
                                                // all-update button again.
                                                if (25 != errCode)
                                                {
                                                    removeDownloadStatus(aplId, typeAction);
                                                }

                                                updateAllUpdateButtonState();
                                                updateCardStatus(aplId);

                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                LogUtil.warn("Activity is null or finish");
                            }
                        }
                    });

                    LogUtil.end();
                }
                else
                {
                    LogUtil.warn("Activity is null or finish");
                }
            }
        };
    }

    /**
     * A null name is only logged; TextView shows null as empty text.
     */
    private void setServiceTitle(AppInfoServerResponseServiceInfoData serviceData, View headerView)
    {
        LogUtil.start();

        TextView titleView = (TextView) headerView.findViewById(R.id.multi_app_title_text);
        String serviceName = serviceData.serviceName;

        if (null == serviceName)
        {
            LogUtil.warn("Service name is null");
        }

        titleView.setText(serviceName);

        LogUtil.end();
    }

    /**
     * Lays out the header for the current orientation. In landscape the one-line text is used only
     * when the display is wide enough for it beside the all-update button. Example: padding 16 +
     * 16, text 300 and margin 8 give 340; with a 200-pixel button that is 540, so a 600-pixel
     * display shows the one-line text and a 500-pixel display shows the two-line text.
     */
    private void updateHeaderLayout()
    {
        LogUtil.start();

        if (null == headerView)
        {
            LogUtil.endLog("mHeaderView is null");
            return;
        }

        LinearLayout headerLayout = (LinearLayout) headerView.findViewById(R.id.multi_app_header_layout);
        TextView installUpdateText = (TextView) headerView.findViewById(R.id.install_update_text);
        TextView installUpdateLandText = (TextView) headerView.findViewById(R.id.install_update_land_text);
        TextView contentText = (TextView) headerView.findViewById(R.id.multi_app_content_text);

        final int installUpdatePaddingLeft = getResources().getDimensionPixelSize(R.dimen.multi_application_download_activity_left_padding);
        final int installUpdatePaddingRight = getResources().getDimensionPixelSize(R.dimen.multi_application_download_activity_right_padding);
        final int installUpdatePaddingTop = getResources().getDimensionPixelSize(R.dimen.multi_application_padding);
        final int installUpdatePaddingBottom = getResources().getDimensionPixelSize(R.dimen.margin_zero);
        headerLayout.setPadding(
                installUpdatePaddingLeft,
                installUpdatePaddingTop,
                installUpdatePaddingRight,
                installUpdatePaddingBottom
        );

        final int paddingSize = getResources().getDimensionPixelSize(R.dimen.margin_zero);
        final int landIconWidth = getResources().getDimensionPixelSize(R.dimen.multi_application_land_icon_padding_left);
        int viewWidth = 0;

        // Measured unconstrained, so the width is that of the text on one line, whatever the
        // view's visibility.
        installUpdateLandText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int installUpdateLandTextWidth = installUpdateLandText.getMeasuredWidth();

        LogUtil.debug("installUpdateLandTextWidth=" + installUpdateLandTextWidth);

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        final int displayWidth = point.x;

        LogUtil.debug("displayWidth=" + displayWidth);

        if (isPortrait(getActivity()))
        {
            installUpdateText.setPadding(0, 0, 0, 0);
            contentText.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

            installUpdateText.setVisibility(View.VISIBLE);
            installUpdateLandText.setVisibility(View.GONE);
        }
        else
        {
            contentText.setPadding(landIconWidth, paddingSize, paddingSize, paddingSize);

            viewWidth = installUpdatePaddingLeft + installUpdatePaddingRight + installUpdateLandTextWidth
                    + getResources().getDimensionPixelSize(R.dimen.all_install_margin_left);

            LogUtil.debug("viewWidth=" + viewWidth);
            LogUtil.debug("mAllUpdateBtnWidth=" + allUpdateButtonWidth);

            if (displayWidth >= (viewWidth + allUpdateButtonWidth))
            {
                installUpdateText.setVisibility(View.GONE);
                installUpdateLandText.setVisibility(View.VISIBLE);
            }
            else
            {
                installUpdateText.setPadding(getResources().getDimensionPixelSize(R.dimen.multi_application_land_icon_padding_left), 0, 0, 0);

                installUpdateText.setVisibility(View.VISIBLE);
                installUpdateLandText.setVisibility(View.GONE);
            }
        }

        // Runs after the visibility choice because the margin depends on which text is visible.
        updateAllLayoutMargin();

        if (false == updateFlag)
            showAllLatestLayout();

        LogUtil.end();
    }

    /**
     * The blank row always ends listItems; moveItemToInstalled inserts before it.
     */
    private void addBlankItem()
    {
        LogUtil.start();

        CollectionItem dividerItem = new CollectionItem();
        dividerItem.put("view_type", blankViewType);
        listItems.add(dividerItem);

        LogUtil.end();
    }

    /**
     * Starts the floating button hidden and shifted down by the animation distance, through
     * AnimationManager when one exists. The field, not the parameter, goes to AnimationManager;
     * startContentLoad passes the field, so both are the same view.
     */
    private void initFloatingButton(View floatingActionButton)
    {
        LogUtil.startLog("floatingActionButton is " + (floatingActionButton != null ? " non null" : "null"));

        if (floatingActionButton == null)
            return;

        final int moveDistance = getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
        if (animationManager != null)
        {
            animationManager.setFloatingActionButton(this.floatingActionButton);
            animationManager.hideFloatingButton(false, moveDistance);
        }
        else
        {
            floatingActionButton.setTranslationY(moveDistance);
            floatingActionButton.setVisibility(View.GONE);
        }

        LogUtil.end();
    }

    /**
     * Begins a load. On first use it binds AppInfoServerService; once bound, it sends the service
     * request at once, with the flag forwarded as the serviceStopped argument. It returns early,
     * leaving the screen as it is, when an error dialog is waiting to finish the activity.
     */
    private void startContentLoad(boolean afterConfigurationChanged)
    {
        LogUtil.start();

        Intent bindIntent = new Intent();
        bindIntent.setClassName("com.ixvano.android.applicationmanager",
                "com.ixvano.android.applicationmanager.AppInfoServerService");

        stopServiceTimer();

        LogUtil.warn("SetEndTimer");

        // Reset so that download callbacks arriving before the new data match nothing.
        appInfoMainList = new ArrayList<>();

        if (appInfoService != null && appInfoService.shouldClearErrorDialog())
        {
            errorDialogManager.reset();
        }
        else if (errorDialogManager.hasDialog() && errorDialogManager.isWaitingFinish(getActivity()))
        {
            LogUtil.endLog("Waiting ActivityFinish");
            return;
        }

        floatingActionButton = (LinearLayout) getActivity().findViewById(R.id.floating_action_button);
        initFloatingButton(floatingActionButton);

        showProgressCircle();

        LogUtil.debug("mIsBindService:" + serviceBound);
        if (serviceBound)
        {
            requestServiceInfo(afterConfigurationChanged);

            if (itemListView != null)
                itemListView.setSelection(0);
        }
        else
        {
            // downloadManager is fetched before binding, so it is set before rebuildItemLists
            // registers the listener after the responses.
            initDownloadManager();

            getActivity().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;

            ((MultiApplicationDownloadActivity) getActivity()).setServiceConnection(serviceConnection);
        }

        // Both flags are reset on every load; onContentStarted sets isStarted again later.
        isStarted = false;
        finishRequested = false;

        LogUtil.end();
    }

    /**
     * Converts bytes to megabytes rounded half up to two decimals through BigDecimal. Example:
     * 5,000,000 / 1,048,576 = 4.76837..., which rounds to 4.77.
     */
    private double bytesToMegabytes(long DownloadedBytes)
    {
        LogUtil.start();

        String preparedNumber = String.valueOf(DownloadedBytes / (double) bytesPerMegabyte);
        BigDecimal newDownloadedSize = new BigDecimal(preparedNumber).setScale(2, RoundingMode.HALF_UP);
        double result = newDownloadedSize.doubleValue();

        LogUtil.end();

        return result;
    }

    /**
     * Chooses the header buttons from downloadStatusMap. With no entries the all-update button
     * returns. Otherwise the cancel button shows, and it is greyed out when no entry is in status
     * 1, 2 or 5, the only states the cancel button cancels. Example: a map holding only status 3
     * gives a disabled cancel button.
     */
    private void updateAllUpdateButtonState()
    {
        LogUtil.start();

        if (downloadStatusMap.isEmpty())
        {
            LogUtil.info("mDownloadingItem isEmpty");
            showUpdateControls();
            floatingActionButtonTapped = false;
            return;
        }
        else
        {
            showCancelButton();
            List<Integer> list = new ArrayList<>();
            for (String aplId : downloadStatusMap.keySet())
            {
                list.add(downloadStatusMap.get(aplId));
            }

            if (!list.contains(2)
                    && !list.contains(5)
                    && !list.contains(1)
                    )
            {
                hideAllUpdateButton();

            }
        }

        LogUtil.end();

    }

    /**
     * Runs the popup menu action for the update card at position, after the downloadable check has
     * passed. An app that needs consent goes to the activity's permission flow with its update
     * data; any other app is queued for download directly.
     */
    private void handleItemMenuAction(MenuItem item, int position)
    {
        LogUtil.start();

        CollectionItem collectionItem = notInstalledItems.get(position);
        String appName = (String) collectionItem.get("app_name");
        String appId = (String) collectionItem.get("app_id");
        String entryVersion = (String) collectionItem.get("exa_entry_ver");

        allUpdateTapped = false;

        if (isConsentRequired(collectionItem))
        {
            List<AppInfoServerResponseMainData> updateConsentList = new ArrayList<>();

            for (AppInfoServerResponseMainData data : appInfoMainList)
            {
                if (null != data)
                {
                    if (null != data.aplId)
                    {
                        if (data.aplId.equals((String) collectionItem.get("app_id")))
                        {
                            updateConsentList.add(data);
                        }
                    }
                }
            }

            MultiApplicationDownloadActivity activity = (MultiApplicationDownloadActivity) getActivity();
            if (appInfoService == null)
            {
                LogUtil.warn("mAppInfoServerService is null");
            }
            else
            {
                activity.startPermissionFlow(updateConsentList, null, appInfoService);
            }
        }
        else
        {
            // A one-element priority queue, the same queue shape requestDownload takes for several
            // apps.
            Queue<Pair<String, String>> aplList = new PriorityQueue<>(1, new CommonUtil.QuereComparator());
            aplList.add(new Pair<>(appId, appName));

            Queue<Pair<String, String>> versionCodeList = new LinkedList<>();
            versionCodeList.add(new Pair<>(appId, entryVersion));

            LogUtil.debug("download request start");
            downloadManager.requestDownload(1,
                    aplList, false, null, null, versionCodeList, false, false);

            String packageName = (String) collectionItem.get("package_name");
            String CId = CommonUtil.toCId(appId);

            // When the download is for the package named in bindIntent, matched by package name or
            // by its fixed CId, the activity also starts its download check.
            if ("com.ixvano.android.applicationmanager".equals(packageName) || "10000016016".equals(CId))
            {
                LogUtil.debug("download appmanager");
                MultiApplicationDownloadActivity activity = (MultiApplicationDownloadActivity) getActivity();
                if (activity != null)
                {
                    activity.startDownloadCheck(true);
                }
            }

            animateFloatingButton(false);
        }

        LogUtil.end();
    }

    /**
     * true slides the floating button in, false slides it out. Does nothing until
     * updateHeaderViews has created an AnimationManager.
     */
    private void animateFloatingButton(boolean floatingButtonViewDown)
    {
        LogUtil.startLog("isUpDown:" + floatingButtonViewDown);

        if (animationManager == null)
        {
            LogUtil.endLog("mAnimationManager is null");
            return;
        }

        if (floatingActionButton != null)
            animationManager.setFloatingActionButton(floatingActionButton);

        final int moveDistance = getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
        if (floatingButtonViewDown)
        {
            animationManager.showFloatingButton(true, moveDistance);
        }
        else
        {
            animationManager.hideFloatingButton(true, moveDistance);
        }

        LogUtil.end();
    }

    /**
     * Reloads everything from the server, but only while no permission dialog and no progress
     * circle is showing. Running animations are finished at once, caches and all lists are
     * cleared, and loading starts again with true as the serviceStopped argument.
     */
    @Override
    protected void reload()
    {
        LogUtil.start();
        String logMessage;
        MultiApplicationDownloadActivity owner = (MultiApplicationDownloadActivity) getActivity();

        if (owner == null)
        {
            logMessage = "owner is null";
        }
        else
        {
            if (false == owner.hasPermissionDialog())
            {
                if (false == progressCircleShown)
                {
                    LogUtil.debug("Reload.");
                    if(popupMenu != null)
                    {
                        popupMenu.dismiss();
                    }

                    errorDialogManager.dismissDialog(getActivity());

                    if (installedAnimationManager.isBusy())
                    {
                        cancelDeleteAnimation();
                    }

                    downloadableChecker.cancel();
                    appInfoMainList.clear();
                    if (serviceInfoAppList != null)
                    {
                        serviceInfoAppList.clear();
                    }

                    if (null != appInfoService)
                    {
                        appInfoService.cancelRequests();
                    }

                    if (null != appInfoService)
                    {
                        appInfoService.clearCache();
                    }
                    listItems.clear();
                    notInstalledItems.clear();
                    installedItems.clear();

                    downloadStatusMap.clear();

                    startContentLoad(true);
                }

                LogUtil.end();
                return;
            }

            logMessage = "Showing Permission Dialog";
        }

        LogUtil.debug(logMessage);
    }

    /**
     * True when the app's version-up flag is 1, or when any permission has a newFlags entry of 1.
     * Null permissions, flag lists and flags are skipped. Example: flag 0 with newFlags [0, 1]
     * gives true; flag 0 with no permission list gives false.
     */
    private boolean isConsentRequired(CollectionItem data)
    {
        LogUtil.start();
        String logMessage = "";
        boolean doAction = true;

        if ((int) data.get("app_ver_up_flag") != FLAG_ONE)
        {
            ArrayList<AppInfoServerResponseMainDataPermission> permissionList
                    = (ArrayList<AppInfoServerResponseMainDataPermission>) data.get("permission");

            if (null != permissionList)
            {
                // Declared outside the loop, so once set it stays set for the permissions that
                // follow.
                boolean isNewFlagOneExist = false;
                for (AppInfoServerResponseMainDataPermission permissionData : permissionList)
                {
                    if (null == permissionData)
                    {
                        logMessage = "data is null";
                        LogUtil.debug(logMessage);
                    }
                    else
                    {
                        doAction = true;
                        List<Integer> newFlagList = permissionData.newFlags;

                        if (null != newFlagList)
                        {
                            for (Integer newFlg : newFlagList)
                            {
                                if (null == newFlg)
                                {
                                    logMessage = "newFlag is null";
                                    LogUtil.debug(logMessage);
                                }
                                else if (newFlg == FLAG_ONE)
                                {
                                    isNewFlagOneExist = true;
                                }
                            }
                            if (isNewFlagOneExist)
                            {
                                logMessage = "isConsentItem: true(newFlag is true)";
                                LogUtil.endLog(logMessage);
                                return doAction;
                            }
                        }
                        else
                        {
                            logMessage = "newFlagList is null";
                            LogUtil.debug(logMessage);
                        }
                    }
                }
            }
        }
        else
        {
            logMessage = "isConsentItem: true(appVersionUpFlag is true)";
            LogUtil.endLog(logMessage);
            return doAction;
        }

        doAction = false;
        logMessage = "isConsentItem: false";
        LogUtil.endLog(logMessage);
        return doAction;
    }

    /**
     * True when any download queue entry's key equals the CId of an update row's app id. Any
     * exception is logged and gives false.
     */
    private boolean isAnyItemDownloading()
    {
        LogUtil.startLog("start");

        try
        {
            if (downloadItemMap != null && !downloadItemMap.isEmpty())
            {
                for (Map.Entry<String, DownloadItem> entryDownloadItem : downloadItemMap.entrySet())
                {
                    DownloadItem downloadingItem = entryDownloadItem.getValue();
                    for (int i = 0; i < notInstalledItems.size(); i++)
                    {
                        String CId = CommonUtil.toCId((String) notInstalledItems.get(i).get("app_id"));
                        if (CId != null && CId.equals(downloadingItem.key))
                        {
                            LogUtil.info("Found downlaoding item");
                            return true;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.error("mDownloadQueues Exception" + e);
        }

        LogUtil.endLog("end");
        return false;
    }

    /**
     * Turns the filtered server data into the screen's lists and registers for download events.
     * installCnt counts service apps matched by update data and not installed; updatedCnt counts
     * entries with both ids null met before each match. Example: 3 service apps, 2 matched and not
     * installed, no null entries: updateDataNum 2 and installedDataNum 1, so both flags are set.
     * When both counts are below 1, the flags keep their earlier values.
     */
    private void rebuildItemLists()
    {
        LogUtil.start();

        listItems.clear();
        notInstalledItems.clear();
        installedItems.clear();

        // Keeps this fragment instance across activity recreation, so these lists survive a
        // configuration change.
        setRetainInstance(true);

        int installCnt = 0;
        int updatedCnt = 0;

        for (AppInfoServerResponseServiceInfoDataApp infoListData : serviceInfoAppList)
        {
            for (AppInfoServerResponseMainData mainData : appInfoMainList)
            {
                if (infoListData.packageName.equals(mainData.packageName) || infoListData.aplId.equals(mainData.aplId))
                {
                    if (CommonUtil.isInstalled(getActivity(), infoListData.packageName))
                    {
                        continue;
                    }

                    installCnt++;

                    LogUtil.debug("Not Installed Apps:" + infoListData.packageName);

                    break;
                }
                else if (null == mainData.packageName && null == mainData.aplId)
                {
                    updatedCnt++;
                }
            }
        }

        final int updateDataNum = appInfoMainList.size() - updatedCnt;
        final int installedDataNum = serviceInfoAppList.size() - installCnt + updatedCnt;

        LogUtil.debug("mAppInfoList.size():" + appInfoMainList.size());
        LogUtil.debug("mServiceInfoList.size():" + serviceInfoAppList.size());
        LogUtil.debug("installCnt:" + installCnt);
        LogUtil.debug("updatedCnt:" + updatedCnt);
        LogUtil.debug("updateDataNum:" + updateDataNum);
        LogUtil.debug("installedDataNum:" + installedDataNum);

        if (updateDataNum > 0 && installedDataNum > 0)
        {
            updateFlag = true;
            installedFlag = true;

        }
        else if (updateDataNum < 1 && installedDataNum > 0)
        {
            updateFlag = false;
            installedFlag = true;
        }
        else if (updateDataNum > 0 && installedDataNum < 1)
        {
            updateFlag = true;
            installedFlag = false;
        }

        try
        {
            downloadItemMap = downloadManager.getDownloadQueues();
            downloadStateListener = createDownloadStateListener();
            // Registered on every rebuild; onDestroy removes it with the same arguments.
            downloadManager.addDownloadStateChangeListener(35, downloadStateListener, 273);
        }
        catch (Exception e)
        {
            LogUtil.exception("colletor is null", e);
            return;
        }

        // With no queue, statuses left from an earlier load are dropped.
        if (downloadItemMap == null || downloadItemMap.isEmpty())
        {
            if (downloadStatusMap.size() != 0)
            {
                LogUtil.debug("mDownloadingItem.size:" + downloadStatusMap.size());

                for (String Id : downloadStatusMap.keySet())
                {
                    LogUtil.debug("remove aplId:" + Id);
                    downloadStatusMap.remove(Id);
                }

                updateAllUpdateButtonState();
            }

        }
        else
        {
            // Statuses of downloads already running are recovered by matching queue keys to the
            // CId of each update entry.
            for (Map.Entry<String, DownloadItem> entryDownloadItem : downloadItemMap.entrySet())
            {
                DownloadItem downloadingItem = entryDownloadItem.getValue();
                for (AppInfoServerResponseMainData mainData : appInfoMainList)
                {
                    if (null != mainData.aplId)
                    {
                        String CID = CommonUtil.toCId(mainData.aplId);
                        if (CID.equals(downloadingItem.key))
                        {
                            downloadStatusMap.put(mainData.aplId, convertDownloadStatus(downloadingItem.getStatus()));
                        }
                    }
                }
            }
        }

        // This call order builds the row layout that every position calculation relies on.
        addUpdateItems();
        addDividerItem();
        addNotInstalledItems();
        addBlankItem();

        // Hidden before setupListView, so updateFloatingButtonVisibility, reached through
        // updateHeaderViews, does not find the circle visible.
        hideProgressCircle();
        setupListView();

        String serviceName = getServiceName();
        if (serviceName != null)
        {
            DamApplication.getInstance().sendScreen(getString(R.string.S5).replace(serviceNamePlaceholder, serviceName));
            LogUtil.debug("16-1st GA-27-S");
        }
        else
        {
            LogUtil.error("16-1st GA-27-S");
        }

        LogUtil.end();
    }

    /**
     * Uses the name from the server response first, then the fragment argument. It may return
     * null; callers then skip the event and log an error.
     */
    private String getServiceName()
    {
        String storeName = null;

        if (serviceInfoData != null)
        {
            storeName = serviceInfoData.serviceName;
        }

        if (storeName == null)
        {
            storeName = getArguments().getString("fragment_service_name");
        }

        return storeName;
    }

    private void stopServiceTimer()
    {
        if (appInfoService != null)
        {
            appInfoService.cancelEndTimer();
        }
    }

    /**
     * Every error clears the service cache before the dialog is built and shown.
     */
    private void showResponseError(int errorCode, boolean isDismissDialog, String errorCodeString)
    {
        LogUtil.startLog("errorCode: " + errorCode + ", isDismissDialog: " + isDismissDialog + ", errorCodeString: " + errorCodeString);

        if (null != appInfoService)
        {
            LogUtil.debug("clear cache");
            appInfoService.clearCache();
        }

        Dialog dialog = errorDialogManager.createDialog(errorCode, getActivity(), isDismissDialog, errorCodeString);
        errorDialogManager.showDialog(dialog, errorCode, isDismissDialog, errorCodeString);

        LogUtil.end();
    }

    /**
     * The image request goes through the service even with a null URL; without the service nothing
     * is loaded.
     */
    private void loadServiceIcon(AppInfoServerResponseServiceInfoData serviceData, View headerView)
    {
        LogUtil.start();

        ImageView iconView = (ImageView) headerView.findViewById(R.id.multi_app_icon_image);
        String serviceIconUrl = serviceData.iconUrl;

        if (null == serviceIconUrl)
        {
            LogUtil.warn("Url is null");
        }

        if (appInfoService == null)
        {
            LogUtil.warn("mAppInfoServerService is null");
            return;
        }

        appInfoService.loadImage(handler, iconView, serviceIconUrl, null, false, AppInfoServerService.ActivityType.MULTI_APP);

        LogUtil.end();
    }

    /**
     * Moves one app from the update section to the installed section. Its update row is removed;
     * if this is the first installed item, the not_installed row, second from the end, is removed
     * too; then an installed row is inserted before the blank row. Example: [u1, u2, divider,
     * not_installed, blank] becomes [u2, divider, installed, blank] when u1 moves.
     */
    private void moveItemToInstalled(String aplId)
    {
        LogUtil.startLog("start");

        for (int i = 0; i < notInstalledItems.size(); i++)
        {
            if (aplId != null && aplId.equals(notInstalledItems.get(i).get("app_id")))
            {
                CollectionItem item = notInstalledItems.get(i);
                installedItems.add(item);
                notInstalledItems.remove(i);
                for (CollectionItem removeItem : listItems)
                {
                    String listAplId = (String) removeItem.get(itemListAppIdKey);
                    String viewType = (String) removeItem.get("view_type");
                    if (aplId.equals(listAplId) && updateViewType.equals(viewType))
                    {
                        listItems.remove(removeItem);
                        break;
                    }
                }

                if (installedItems.size() == 1)
                {
                    listItems.remove(listItems.size() - 2);
                }

                CollectionItem installedItem = new CollectionItem();
                installedItem.put("view_type", installedViewType);
                installedItem.put("app_id", aplId);
                listItems.add(listItems.size() - 1, installedItem);
                break;
            }
        }

        // Cleared even when the app was not found, so a completion is never handled twice.
        completedAppIds.remove(aplId);
        downloadStatusMap.remove(aplId);

        LogUtil.endLog("end");
    }

    /**
     * Shows the unsupported layout, drawn from the serviceInfoData stored by checkResponseResult,
     * and reports the screen.
     */
    private void showUnsupportedView()
    {
        LogUtil.start();

        hideProgressCircle();

        ((ScrollView) getView().findViewById(R.id.multi_app_unsupport)).setVisibility(View.VISIBLE);

        loadServiceIcon(serviceInfoData, getView());
        setServiceTitle(serviceInfoData, getView());
        setServiceContent(serviceInfoData, getView());
        applyUnsupportedPadding();

        String serviceName = getServiceName();

        if (serviceName != null)
        {
            DamApplication.getInstance().sendScreen(getString(R.string.S6).replace(serviceNamePlaceholder, serviceName));
            LogUtil.debug("16-1st GA-37-S");
        }
        else
        {
            LogUtil.error("16-1st GA-37-S");
        }

        LogUtil.end();
    }

    private void addDividerItem()
    {
        LogUtil.start();

        CollectionItem dividerItem = new CollectionItem();
        dividerItem.put("view_type", dividerViewType);
        listItems.add(dividerItem);

        LogUtil.end();
    }

    /**
     * Shows the list, wires scroll and touch handling, and replaces the header with a newly
     * inflated one whose views updateHeaderViews then binds.
     */
    private void setupListView()
    {
        LogUtil.start();

        itemListView = (ItemListView) getView().findViewById(R.id.itemListView);
        itemListView.setVisibility(View.VISIBLE);

        itemListView.setOnScrollListenerToScreen(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                LogUtil.startLog("onScrollStateChanged");

                // When scrolling stops, one queued removal starts; globalLayoutListener starts the
                // rest one after another.
                if (scrollState == SCROLL_STATE_IDLE)
                {
                    String aplId = notStartAnimationAppManager.poll();
                    if (aplId != null)
                    {
                        removeAppAfterDelay(aplId, 0);
                    }
                }

                LogUtil.endLog("onScrollStateChanged");
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                updateFloatingButtonVisibility();

                // After a floating button tap, reaching the top starts the downloadable check.
                // Result 1 updates all apps; 2 or 3 shows the error for errorType.
                if (fabClicked)
                {
                    if (0 == firstVisibleItem)
                    {
                        DownloadableChecker.CheckResultListener listener = new DownloadableChecker.CheckResultListener()
                        {
                            @Override
                            public void onResult(int result, int errorType)
                            {
                                LogUtil.startLog("result = " + result + " / errorType=" + errorType);

                                switch (result)
                                {
                                    case 1:
                                        LogUtil.debug("Call downloadAllContents()");
                                        downloadCheckedApps();
                                        break;
                                    case 2:
                                    case 3:
                                        showErrorDialog(errorType, true);
                                        break;
                                    default:
                                        break;
                                }
                                LogUtil.end();
                            }
                        };
                        // Cleared at once, so later scroll events do not start another check.
                        downloadableChecker.check(listener);

                        fabClicked = false;
                        LogUtil.debug("FloatingButtonClicked = " + fabClicked);
                    }

                }
            }
        });

        itemListView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                LogUtil.debug("ItemListView onTouch()");
                // Touching the list while fabClicked is set starts the same check and consumes the
                // touch.
                if (fabClicked)
                {
                    DownloadableChecker.CheckResultListener listener = new DownloadableChecker.CheckResultListener()
                    {
                        @Override
                        public void onResult(int result, int errorType)
                        {
                            LogUtil.startLog("result = " + result + " / errorType=" + errorType);

                            switch (result)
                            {
                                case 1:
                                    LogUtil.debug("Call downloadAllContents()");
                                    downloadCheckedApps();
                                    break;
                                case 2:
                                case 3:
                                    showErrorDialog(errorType, true);
                                    break;
                                default:
                                    break;
                            }
                            LogUtil.end();
                        }
                    };
                    downloadableChecker.check(listener);

                    fabClicked = false;

                    LogUtil.debug("FloatingButtonClicked = " + fabClicked);

                    return true;
                }

                return false;
            }
        });

        // The old header is removed so the header views bound below are the new ones.
        if (headerView != null)
        {
            itemListView.removeHeaderView(headerView);
            headerView = null;
        }

        if (headerView == null)
        {
            headerView = View.inflate(getActivity(), R.layout.multi_app_download_header, null);
            itemListView.addHeaderView(headerView);

            updateHeaderViews();
        }

        if (popupMenu != null)
        {
            popupMenu.dismiss();
        }

        notifyListChanged();

        LogUtil.end();
    }

    /**
     * Moves every completed app at once, without animation; it is used when the fragment is not
     * resumed, is paused, or has an animation cancelled. The loop works on a copy because
     * completedAppIds shrinks inside it. Unlike moveItemToInstalled, it stores no app_id on the
     * new installed row.
     */
    private void finishInstallCompletions()
    {
        LogUtil.startLog("start");

        ArrayList<String> aplTmp = new ArrayList<>(completedAppIds);
        for (String mainData : aplTmp)
        {
            LogUtil.debug("mainData:" + mainData);
            for (int i = 0; i < notInstalledItems.size(); i++)
            {
                if (mainData != null && mainData.equals(notInstalledItems.get(i).get("app_id")))
                {
                    CollectionItem item = notInstalledItems.get(i);
                    installedItems.add(item);
                    notInstalledItems.remove(i);

                    for (CollectionItem removeItem : listItems)
                    {
                        String listAplId = (String) removeItem.get(itemListAppIdKey);
                        String viewType = (String) removeItem.get("view_type");
                        if (mainData.equals(listAplId) && updateViewType.equals(viewType))
                        {
                            listItems.remove(removeItem);
                            break;
                        }
                    }

                    if (installedItems.size() == 1)
                    {
                        listItems.remove(listItems.size() - 2);
                    }

                    CollectionItem installedItem = new CollectionItem();
                    installedItem.put("view_type", installedViewType);
                    listItems.add(listItems.size() - 1, installedItem);
                    break;
                }
            }

            completedAppIds.remove(mainData);

            LogUtil.debug("remove aplId:" + mainData);
            if (null != mainData)
            {
                downloadStatusMap.remove(mainData);
            }

        }

        if (notInstalledItems.isEmpty())
        {
            LogUtil.debug("all app installation is complete!!");

            if (floatingActionButton.getVisibility() == View.VISIBLE)
            {
                LogUtil.debug("Hide FloatingActionButton");
                animateFloatingButton(false);
            }

            updateFlag = false;
            updateHeaderViews();

        }
        else
        {
            updateAllUpdateButtonState();
        }
        notifyListChanged();

        LogUtil.endLog("end");
    }

    /**
     * Returns null when getting the collector throws.
     */
    private ManagerCollector getCollector()
    {
        LogUtil.start();
        ManagerCollector collector = null;

        try
        {
            collector = ApplicationManager.getInstance().getManagerCollector();
        }
        catch (Exception e)
        {
            LogUtil.debug("colletor null Exception");

        }

        LogUtil.end();
        return collector;
    }

    /**
     * Fills the section after the divider. With installedFlag set and update data present, service
     * apps without an update entry and update entries with both ids null become installed rows;
     * when that gives none, a single not_installed row is added. With no update data, every
     * service app is listed. With installedFlag clear, only the not_installed row is added.
     */
    private void addNotInstalledItems()
    {
        LogUtil.startLog("mInstalledFlag:" + installedFlag);

        if (installedFlag)
        {
            if (appInfoMainList.size() < 1)
            {

                LogUtil.info("mAppInfoList.size() < 1");

                for (AppInfoServerResponseServiceInfoDataApp infoListData : serviceInfoAppList)
                {
                    addInstalledAppItem(infoListData);
                }
            }
            else
            {

                LogUtil.info("mAppInfoList.size() > 0");

                for (AppInfoServerResponseServiceInfoDataApp infoListData : serviceInfoAppList)
                {
                    boolean containFlag = false;

                    if (infoListData == null)
                        continue;

                    for (AppInfoServerResponseMainData appInfoData : appInfoMainList)
                    {
                        // An app counts as having update data when either of its ids matches.
                        if ((infoListData.aplId != null && infoListData.aplId.equals(appInfoData.aplId))
                                || (infoListData.packageName != null && infoListData.packageName.equals(appInfoData.packageName)))
                        {
                            LogUtil.debug("Matching AplId:" + appInfoData.aplId + " or PackageName:" + appInfoData.packageName);
                            containFlag = true;
                        }
                    }

                    if (containFlag == false)
                    {
                        LogUtil.debug("installed:" + infoListData.packageName);
                        addInstalledAppItem(infoListData);
                    }
                }

                for (AppInfoServerResponseMainData appInfoData : appInfoMainList)
                {
                    if (appInfoData.aplId == null && appInfoData.packageName == null)
                    {
                        LogUtil.debug("updated:" + appInfoData.appName);
                        addUpdatedAppItem(appInfoData);
                    }
                }

                if (installedItems.size() == 0)
                {
                    CollectionItem notInstalledItem = new CollectionItem();
                    notInstalledItem.put("view_type", notInstalledViewType);
                    listItems.add(notInstalledItem);
                }
            }
        }
        else
        {
            CollectionItem notInstalledItem = new CollectionItem();
            notInstalledItem.put("view_type", notInstalledViewType);
            listItems.add(notInstalledItem);
        }

        LogUtil.end();
    }

    /**
     * Returns the text shown with the error dialog: the server's error string for SERVER_ERROR, a
     * fixed classification code for SSL_NOT_CERTIFIED and OTHER, and null for anything else.
     */
    private String getErrorMessage(AppInfoServerResponse appInfoServerResponse, AppInfoServerConnection.RequestType requestType)
    {
        LogUtil.startLog("requestType:" + requestType);

        if (appInfoServerResponse != null)
        {
            String errorCode = null;
            AppInfoServerConnection.ConnectResult connectResult = appInfoServerResponse.getConnectResult();

            switch (connectResult)
            {
                case SERVER_ERROR:
                    LogUtil.debug("connectResult = SERVER_ERROR");
                    switch (requestType)
                    {
                        case UPDATE_LIST:
                            errorCode = appInfoServerResponse.getServerErrorString();
                            break;
                        case MULTI_APP_DOWNLOAD_LIST:
                            errorCode = appInfoServerResponse.getServerErrorStringServiceInfo();
                            break;
                        default:
                            break;
                    }
                    break;
                case SSL_NOT_CERTIFIED:
                    errorCode = NoClassificationError.getErrorCode("14");
                    LogUtil.debug("connectResult = SSL_NOT_CERTIFIED");
                    break;
                case OTHER:
                    errorCode = NoClassificationError.getErrorCode("16");
                    LogUtil.debug("connectResult = ERROR_OTHER");
                    break;
                default:
                    LogUtil.debug("connectResult = NOT SERVER_ERROR or SSL_NOT_CERTIFIED or ERROR_OTHER");
                    return null;
            }

            LogUtil.endLog("connectResult:" + connectResult + ", errorCode:" + errorCode);
            return errorCode;
        }
        else
        {
            LogUtil.error("appInfoServerResponse is null");
            return null;
        }
    }

    /**
     * True once updateHeaderViews has looked up all the header button views.
     */
    private boolean isUiReady()
    {
        return allUpdateLayout != null && allUpdateText != null && downloadIcon != null && cancelButtonLayout != null && cancelText != null;
    }

    /**
     * The install section gets a start margin only while the one-line landscape text is visible.
     */
    private void updateAllLayoutMargin()
    {
        if (headerView == null)
            return;

        int marginStart;
        if (headerView.findViewById(R.id.install_update_land_text).getVisibility() == View.VISIBLE)
        {
            marginStart = getResources().getDimensionPixelSize(R.dimen.all_install_margin_left);
        }
        else
        {
            marginStart = 0;
        }

        RelativeLayout layout = (RelativeLayout) headerView.findViewById(R.id.all_install_layout);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        marginLayoutParams.setMarginStart(marginStart);
        layout.setLayoutParams(marginLayoutParams);
    }

    /**
     * Reads the orientation from the given context's current configuration.
     */
    static private boolean isPortrait(Context context)
    {
        LogUtil.start();
        LogUtil.debug("isPortrait");

        boolean result = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        LogUtil.end();

        return result;
    }

    /**
     * Shows the active cancel button in place of the all-update button, unless the user has
     * already cancelled. The cancel button becomes clickable only 300 ms after it appears.
     */
    private void showCancelButton()
    {
        LogUtil.start();

        if (allUpdateCancelled)
            return;

        final Activity activity = getActivity();
        if (activity == null)
        {
            LogUtil.warn("activity is null");
            return;
        }

        final Context AppContext = activity.getApplicationContext();

        if (isUiReady() && animationManager != null)
        {
            animationManager.showCancelAnimation(getActivity().getApplicationContext());

            cancelText.setTextColor(ContextCompat.getColor(AppContext, R.color.native_color_text_primary));

            cancelButtonLayout.setBackground(ContextCompat.getDrawable(AppContext, R.drawable.round_cancel_button));

            cancelButtonLayout.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    LogUtil.debug("all update button delay 0.3sec");
                    cancelButtonLayout.setEnabled(true);
                }
            }, 300);

            allUpdateLayout.setVisibility(View.INVISIBLE);
            allUpdateText.setVisibility(View.INVISIBLE);
            downloadIcon.setVisibility(View.INVISIBLE);
            allUpdateLayout.setEnabled(false);
        }

        LogUtil.end();
    }

    /**
     * Adds an installed row and its data for an update entry without ids. The row goes to
     * listItems and the data to installedItems, keeping both in the same order.
     */
    private void addUpdatedAppItem(AppInfoServerResponseMainData appInfoData)
    {
        LogUtil.start();

        Activity activity = getActivity();
        if (activity == null)
        {
            LogUtil.warn("activity is null");
            return;
        }

        final Context AppContext = activity.getApplicationContext();

        CollectionItem installedItem = new CollectionItem();
        installedItem.put("view_type", installedViewType);
        listItems.add(installedItem);

        CollectionItem item = new CollectionItem();
        item.put("app_name", appInfoData.appName);
        item.put("app_id", appInfoData.aplId);
        item.put("company", appInfoData.company);
        item.put("icon_url", appInfoData.iconUrl);
        item.put("notice_icon",
                ContextCompat.getDrawable(AppContext,
                        R.drawable.ic_info_grey600_18dp
                )
        );
        installedItems.add(item);

        LogUtil.end();
    }

    /**
     * The same as addUpdatedAppItem, for a service app that has no update entry.
     */
    private void addInstalledAppItem(AppInfoServerResponseServiceInfoDataApp appInfoData)
    {
        LogUtil.start();

        Activity activity = getActivity();
        if (activity == null)
        {
            LogUtil.warn("activity is null");
            return;
        }

        final Context AppContext = activity.getApplicationContext();

        CollectionItem installedItem = new CollectionItem();
        installedItem.put("view_type", installedViewType);
        listItems.add(installedItem);

        CollectionItem item = new CollectionItem();
        item.put("app_name", appInfoData.appName);
        item.put("app_id", appInfoData.aplId);
        item.put("company", appInfoData.company);
        item.put("icon_url", appInfoData.iconUrl);
        item.put("notice_icon",
                ContextCompat.getDrawable(
                        AppContext,
                        R.drawable.ic_info_grey600_18dp
                )
        );
        installedItems.add(item);

        LogUtil.end();
    }

    /**
     * Looks the list up by id on each call, so it needs the created view.
     */
    @Override
    protected AbsListView getListView()
    {
        LogUtil.start();

        ListView listView = (ListView) getView().findViewById(R.id.itemListView);

        LogUtil.end();
        return listView;
    }

    /** The permission dialog closed with a result for appId. */
    void showAppErrorDialog(String appId, String title, String message, int result)
    {
        sendPermissionDialogEvent(appId, title, message, result);
    }

    /** The permission dialogs are done: the list is redrawn. */
    void onContentReady()
    {
        notifyListChanged();
    }

    /** A recycled card may still show the progress of another app. */
    private void resetCardView(View card)
    {
        ProgressBar progressBar = (ProgressBar) card.findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Reports the permission dialog result for appId, with one label for an allowed result and
     * another for anything else.
     */
    public void sendPermissionDialogEvent(String appId, String title, String message, int result)
    {
        String label = getString(PermissionDialog.PermissionDialogUtil.isAllowed(result) ? R.string.L1 : R.string.L2);
        DamApplication.getInstance().sendEvent(getString(R.string.C2),
                getString(R.string.A1).replace(appIdPlaceholder, appId),
                label);
        LogUtil.debug("16-1st GA-01,02-E");
    }

    /**
     * Starts updating every app in the update section, split by isConsentRequired. If none needs
     * consent, all are requested at once. If some do, the others are requested now only when
     * neither of the two fixed apps is among the update rows; otherwise they go to the permission
     * flow along with the consent items. Example: A needs consent and B does not, with no fixed
     * app: B downloads now, and the flow gets A with null.
     */
    final void downloadCheckedApps()
    {
        LogUtil.start();

        List<AppInfoServerResponseMainData> consentRequiredList = new ArrayList<>();
        List<AppInfoServerResponseMainData> noConsentRequiredList = new ArrayList<>();

        boolean DownloadAppManager = false;
        boolean DownloadCidManager = false;

        // The first pass only notes whether the package named in bindIntent, or the other fixed
        // package, is among the update rows, by package name or fixed CId.
        for (int i = 0; i < notInstalledItems.size(); i++)
        {
            String packageName = (String) notInstalledItems.get(i).get("package_name");
            String CId = CommonUtil.toCId((String) notInstalledItems.get(i).get("app_id"));

            if ("com.ixvano.android.applicationmanager".equals(packageName) || "10000016016".equals(CId))
            {
                LogUtil.debug("download appmanager");

                DownloadAppManager = true;
            }

            else if ("com.ixvano.android.idmanager".equals(packageName) || "10000016804".equals(CId))
            {
                LogUtil.debug("download idmanager");

                DownloadCidManager = true;
            }

            else
            {
                LogUtil.debug("not download appmanager & idmanager");
            }
        }

        for (int i = 0; i < notInstalledItems.size(); i++)
        {
            boolean isUpdateConsentNeeded = isConsentRequired(notInstalledItems.get(i));

            for (AppInfoServerResponseMainData mainData : appInfoMainList)
            {
                String CID1 = mainData.aplId;
                String CID2 = (String) notInstalledItems.get(i).get("app_id");

                if (CID1 != null && CID1.equals(CID2))
                {
                    if (isUpdateConsentNeeded)
                    {
                        LogUtil.debug("同意必要アプリID:" + mainData.aplId);
                        consentRequiredList.add(mainData);
                    }
                    else
                    {
                        LogUtil.debug("同意不要アプリID:" + mainData.aplId);
                        noConsentRequiredList.add(mainData);
                    }
                }
            }
        }

        if (consentRequiredList.size() == 0 && noConsentRequiredList.size() != 0)
        {
            Queue<Pair<String, String>> aplList = new PriorityQueue<>(noConsentRequiredList.size(), new CommonUtil.QuereComparator());
            Queue<Pair<String, String>> entryVerList = new LinkedList<>();

            for (AppInfoServerResponseMainData data : noConsentRequiredList)
            {
                aplList.add(new Pair<>(data.aplId, data.appName));
                entryVerList.add(new Pair<>(data.aplId, data.entryVersion));
            }

            LogUtil.debug("download request start");
            downloadManager.requestDownload(1,
                    aplList, false, null, null, entryVerList, false, false);

            if (DownloadAppManager)
            {
                MultiApplicationDownloadActivity activity = (MultiApplicationDownloadActivity) getActivity();
                if (activity != null)
                {
                    activity.startDownloadCheck(true);
                }
            }

            return;
        }
        else if (consentRequiredList.size() != 0)
        {
            if (noConsentRequiredList.size() != 0)
            {
                if (!DownloadAppManager && !DownloadCidManager)
                {
                    LogUtil.debug("DownloadAppManager and DownloadCidManager don't exist");

                    Queue<Pair<String, String>> aplList = new PriorityQueue<>(noConsentRequiredList.size(), new CommonUtil.QuereComparator());
                    Queue<Pair<String, String>> entryVerList = new LinkedList<>();

                    for (AppInfoServerResponseMainData data : noConsentRequiredList)
                    {
                        aplList.add(new Pair<>(data.aplId, data.appName));
                        entryVerList.add(new Pair<>(data.aplId, data.entryVersion));
                    }

                    // Passed as null to startPermissionFlow once the apps have been requested
                    // here.
                    noConsentRequiredList = null;

                    LogUtil.debug("download request start");
                    downloadManager.requestDownload(1,
                            aplList, false, null, null, entryVerList, false, false);
                }
                else
                {
                    LogUtil.debug("DownloadAppManager or DownloadCidManager exist");
                }

            }

            MultiApplicationDownloadActivity activity = (MultiApplicationDownloadActivity) getActivity();
            if (appInfoService == null)
            {

                LogUtil.warn("mAppInfoServerService is null");
            }
            else
            {
                activity.startPermissionFlow(consentRequiredList, noConsentRequiredList, appInfoService);
            }

        }

        LogUtil.end();
    }

    /**
     * Binds the header to serviceInfoData. When updates exist, it also creates the
     * AnimationManager and the click handlers of the all-update, cancel and floating buttons.
     * Without updates it stops after the layout, leaving animationManager as it was.
     */
    protected void updateHeaderViews()
    {
        LogUtil.startLog("mUpdateFlag:" + updateFlag);

        if (null == headerView)
        {
            LogUtil.endLog("mHeaderView is null");
            return;
        }

        loadServiceIcon(serviceInfoData, headerView);
        setServiceTitle(serviceInfoData, headerView);
        setServiceContent(serviceInfoData, headerView);

        allUpdateLayout = (LinearLayout) headerView.findViewById(R.id.all_update_linearLayout_button);
        cancelButtonLayout = (LinearLayout) headerView.findViewById(R.id.cancel_linearLayout_button);
        allUpdateText = (TextView) headerView.findViewById(R.id.all_update_text);
        cancelText = (TextView) headerView.findViewById(R.id.cancel_text);
        downloadIcon = (ImageView) headerView.findViewById(R.id.download_icon);
        floatingActionButton = (LinearLayout) getView().findViewById(R.id.floating_action_button);

        // Measured unconstrained and kept in the static field for later layout passes.
        allUpdateLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        allUpdateButtonWidth = allUpdateLayout.getMeasuredWidth();
        LogUtil.debug("mAllUpdateBtnWidth=" + allUpdateButtonWidth);

        updateHeaderLayout();

        if (false == updateFlag)
        {
            LogUtil.end();
            return;
        }

        // Recreated on each call because the header views are new.
        animationManager = new AnimationManager(handler, allUpdateLayout, allUpdateText, downloadIcon, cancelButtonLayout, cancelText, floatingActionButton);

        updateAllUpdateButtonState();

        allUpdateLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LogUtil.debug("all update button tap");

                allUpdateTapped = true;

                // Disabled for one second, so repeated taps do not start several checks.
                allUpdateLayout.setEnabled(false);
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        allUpdateLayout.setEnabled(true);
                    }
                }, 1000);

                String serviceName = getServiceName();
                if (serviceName != null)
                {
                    DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                            getString(R.string.A2),
                            getString(R.string.L13));
                    LogUtil.debug("16-1st GA-33-E");
                }
                else
                {
                    LogUtil.error("16-1st GA-33-E");
                }

                DownloadableChecker.CheckResultListener listener = new DownloadableChecker.CheckResultListener()
                {
                    @Override
                    public void onResult(int result, int errorType)
                    {
                        LogUtil.startLog("result = " + result + " / errorType=" + errorType);

                        switch (result)
                        {
                            case 1:
                                downloadCheckedApps();
                                break;
                            case 2:
                            case 3:
                                showErrorDialog(errorType, true);
                                break;
                            default:
                                break;
                        }
                        LogUtil.end();
                    }
                };
                // Result 1 updates all apps through downloadCheckedApps; 2 or 3 shows the error
                // for errorType.
                downloadableChecker.check(listener);
            }
        });

        cancelButtonLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LogUtil.debug("cancel button tap");

                allUpdateCancelled = true;

                // The cancel button is greyed out at once, so it cannot be tapped again.
                hideAllUpdateButton();

                if (!installedAnimationManager.isBusy())
                    installedAnimationManager.reset();

                for (String aplId : downloadStatusMap.keySet())
                {
                    LogUtil.debug("AplId:" + aplId + ", ViewType:" + downloadStatusMap.get(aplId));
                    // Only entries in status 1, 2 or 5 are cancelled; apps in status 3 or 4 are
                    // left alone.
                    if ((downloadStatusMap.get(aplId) == 1) ||
                            (downloadStatusMap.get(aplId) == 2) ||
                            (downloadStatusMap.get(aplId) == 5))
                    {
                        LogUtil.debug("cancel aplId:" + aplId);
                        downloadManager.cancelDownload(aplId);
                    }

                }

                String serviceName = getServiceName();
                if (serviceName != null)
                {
                    DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                            getString(R.string.A2),
                            getString(R.string.L12));
                    LogUtil.debug("16-1st GA-36-E");
                }
                else
                {
                    LogUtil.error("16-1st GA-36-E");
                }
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                LogUtil.debug("floating action button tap");
                LogUtil.debug("sFloatingActionButtonTapFlag:" + floatingActionButtonTapped);

                // Ignored while an earlier tap is still pending; the flag clears when the list is
                // scrolled or reaches the top.
                if (floatingActionButtonTapped == false)
                {
                    floatingActionButton.setEnabled(false);
                    // Scrolling to the top is what later starts the update, through onScroll or a
                    // touch, once fabClicked is set below.
                    itemListView.smoothScrollToPosition(0);
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            floatingActionButton.setEnabled(true);
                        }
                    }, 1000);

                    animateFloatingButton(false);
                    floatingActionButtonTapped = true;

                    fabClicked = true;
                    LogUtil.debug("FloatingButtonClicked = " + fabClicked);

                    String serviceName = getServiceName();
                    if (serviceName != null)
                    {
                        DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                                getString(R.string.A2),
                                getString(R.string.L9));
                        LogUtil.debug("GA-97-" + serviceName);
                    }
                    else
                    {
                        LogUtil.error("GA-97-E");
                    }
                }
            }
        });

        LogUtil.end();

    }

    /**
     * Binds an installed row. The position minus the update rows and minus the divider gives the
     * index into installedItems; example: with 2 update rows, position 3 is installed index 0.
     * Download widgets are hidden, and the view is tagged noTag so animation code skips it.
     */
    protected void bindInstalledCard(int itemIndex, View view, ViewGroup group)
    {
        LogUtil.start();

        ImageView iconView = (ImageView) view.findViewById(R.id.cardIcon);
        TextView textAppName = (TextView) view.findViewById(R.id.cardTextAppName);
        TextView textCompany = (TextView) view.findViewById(R.id.cardTextCompany);
        ImageButton popupMenu = (ImageButton) view.findViewById(R.id.cardPopupMenu);
        ImageView noticeIcon = (ImageView) view.findViewById(R.id.iconNotice);
        TextView downloadNum = (TextView) view.findViewById(R.id.cardTextDownloadNum);
        TextView downloadPercent = (TextView) view.findViewById(R.id.cardTextDownloadPercent);

        CardView cardLayout = (CardView) view.findViewById(R.id.cardLayout);
        final RelativeLayout layoutNotice = (RelativeLayout) view.findViewById(R.id.layoutNotice);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        LogUtil.debug("position:" + itemIndex + ", mNotInstallItemList.size:" + notInstalledItems.size() + ", mInstalledItemList.size:" + installedItems.size());
        final CollectionItem item = installedItems.get(itemIndex - 1 - notInstalledItems.size());

        final FrameLayout listRow = (FrameLayout) view.findViewById(R.id.list_row);
        final int padding_left = getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left);
        final int padding_right = getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left);

        int padding_top = getResources().getDimensionPixelSize(R.dimen.margin_zero);
        int padding_bottom = getResources().getDimensionPixelSize(R.dimen.margin_zero);

        listRow.setPadding(padding_left, padding_top, padding_right, padding_bottom);

        String appName = (String) item.get("app_name");
        textAppName.setText(appName);

        String companyName = (String) item.get("company");
        // The company is shown only when the app has a name.
        textCompany.setText(appName == null ? null : companyName);

        String iconUrl = (String) item.get("icon_url");

        loadIcon(iconView, iconUrl);

        textCompany.setVisibility(View.VISIBLE);
        popupMenu.setVisibility(View.INVISIBLE);
        downloadNum.setVisibility(View.INVISIBLE);
        downloadPercent.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        noticeIcon.setVisibility(View.INVISIBLE);
        layoutNotice.setVisibility(View.INVISIBLE);

        final String appId = (String) item.get("app_id");

        view.setTag(noTag);

        cardLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getActivity().getApplicationContext(), DetailApplicationActivity.class);
                intent.putExtra("cId", appId);
                intent.putExtra("StartUp_Type", "storenative");

                startActivity(intent);
            }
        });

        LogUtil.end();
    }

    @Override
    protected CollectionItem getItem(int position)
    {
        LogUtil.start();
        LogUtil.debug("getItem");
        LogUtil.end();
        return listItems.get(position);
    }

    @Override
    protected int getItemCount()
    {
        int listSize = listItems.size();

        LogUtil.debug("itemListSize:" + listItems.size());
        return listSize;
    }

    /**
     * Binds an update row. position equals the index in notInstalledItems because update rows come
     * first. The card is tagged with the app id so removeAppAfterDelay can find it, and any known
     * download status is drawn from the shared progress fields.
     */
    protected void bindUpdateCard(final int position, View view, ViewGroup group)
    {
        LogUtil.start();

        ImageView iconView = (ImageView) view.findViewById(R.id.cardIcon);
        TextView textAppName = (TextView) view.findViewById(R.id.cardTextAppName);
        TextView textCompany = (TextView) view.findViewById(R.id.cardTextCompany);
        ImageButton popupButton = (ImageButton) view.findViewById(R.id.cardPopupMenu);
        ImageView noticeIcon = (ImageView) view.findViewById(R.id.iconNotice);
        TextView downloadNum = (TextView) view.findViewById(R.id.cardTextDownloadNum);
        TextView downloadPercent = (TextView) view.findViewById(R.id.cardTextDownloadPercent);

        CardView cardLayout = (CardView) view.findViewById(R.id.cardLayout);
        RelativeLayout layoutNotice = (RelativeLayout) view.findViewById(R.id.layoutNotice);

        final FrameLayout listRow = (FrameLayout) view.findViewById(R.id.list_row);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // The last list row gets footer-height bottom padding; every other row gets none.
        if (position == getItemCount() - 1)
        {
            final int padding_left = getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left);
            final int padding_right = getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left);

            int padding_top = getResources().getDimensionPixelSize(R.dimen.margin_zero);
            int padding_bottom = getResources().getDimensionPixelSize(R.dimen.list_footer_height);

            listRow.setPadding(padding_left, padding_top, padding_right, padding_bottom);
        }
        else
        {
            final int padding_left = getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left);
            final int padding_right = getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left);

            int padding_top = getResources().getDimensionPixelSize(R.dimen.margin_zero);
            int padding_bottom = getResources().getDimensionPixelSize(R.dimen.margin_zero);

            listRow.setPadding(padding_left, padding_top, padding_right, padding_bottom);
        }

        CollectionItem item = notInstalledItems.get(position);

        String appName = (String) item.get("app_name");
        textAppName.setText(appName);

        String companyName = (String) item.get("company");
        textCompany.setText(appName == null ? null : companyName);

        TextView warning = (TextView) view.findViewById(R.id.cardTextWarning);
        warning.setText((String) item.get("warning"));
        warning.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_size_card_warning));

        String iconUrl = (String) item.get("icon_url");

        loadIcon(iconView, iconUrl);

        textCompany.setVisibility(View.VISIBLE);
        popupButton.setVisibility(View.VISIBLE);
        downloadNum.setVisibility(View.INVISIBLE);
        downloadPercent.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        noticeIcon.setVisibility(View.VISIBLE);

        boolean isConsentRequired = isConsentRequired(item);

        if (isConsentRequired)
        {
            layoutNotice.setVisibility(View.VISIBLE);
        }
        else
        {
            layoutNotice.setVisibility(View.GONE);
        }

        noticeIcon.setImageDrawable((Drawable) item.get("notice_icon"));
        final NativeCardConstants constant = new NativeCardConstants(iconView, textAppName, textCompany, popupButton, downloadNum, downloadPercent, progressBar, layoutNotice);

        final String appId = (String) item.get("app_id");

        view.setTag(appId);

        // Only this app's entry applies. refreshDownloadInfo runs before bind so that the shared
        // progress fields are current.
        for (String aplId : downloadStatusMap.keySet())
        {

            if (aplId.equals(appId))
            {
                int viewType = downloadStatusMap.get(aplId);
                refreshDownloadInfo(appId, viewType, downloadManager);
                constant.bind(getActivity(), viewType, progressPercent, downloadSizeText, percentText, 1);
            }
        }

        final String packageName = (String) item.get("package_name");

        // Builds a one-item menu on every tap: update when the package is installed, install when
        // it is not. Any earlier popup is dismissed first.
        popupButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (popupMenu != null)
                {
                    popupMenu.dismiss();
                }

                popupMenu = new PopupMenu(getActivity(), view);

                // Opening a card menu cancels a pending floating button action.
                if (fabClicked)
                {
                    fabClicked = false;
                }

                if (true == CommonUtil.isInstalled(getActivity(), packageName))
                {
                    LogUtil.info("Update CardView:" + packageName);
                    MultiApplicationDownloadFragment.this.popupMenu.getMenu().add(0, R.id.cardPopupMenu, Menu.NONE, getString(R.string.multi_application_download_popup_menu_update));
                }

                else
                {
                    LogUtil.info("Installed CardView:" + packageName);
                    MultiApplicationDownloadFragment.this.popupMenu.getMenu().add(0, R.id.cardPopupMenu, Menu.NONE, getString(R.string.multi_application_download_popup_menu_install));
                }

                MultiApplicationDownloadFragment.this.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item)
                    {

                        DownloadableChecker.CheckResultListener listener = new DownloadableChecker.CheckResultListener()
                        {
                            @Override
                            public void onResult(int result, int errorType)
                            {
                                LogUtil.startLog("result = " + result + " / errorType=" + errorType);

                                switch (result)
                                {
                                    case 1:
                                        handleItemMenuAction(item, position);
                                        break;
                                    case 2:
                                    case 3:
                                        showErrorDialog(errorType, true);
                                        break;
                                    default:
                                        break;
                                }
                                LogUtil.end();
                            }
                        };
                        // The event below is sent right after the check starts, not after its
                        // result.
                        downloadableChecker.check(listener);

                        if (true == CommonUtil.isInstalled(getActivity(), packageName))
                        {
                            LogUtil.info("Update CardView:" + packageName);
                            String serviceName = getServiceName();
                            if (serviceName != null)
                            {
                                DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                                        appId,
                                        getString(R.string.L10));
                                LogUtil.debug("16-1st GA-35-E");
                            }
                            else
                            {
                                LogUtil.error("16-1st GA-35-E");
                            }

                        }
                        else
                        {
                            LogUtil.info("Installed CardView:" + packageName);
                            String serviceName = getServiceName();
                            if (serviceName != null)
                            {
                                DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                                        appId,
                                        getString(R.string.L14));
                                LogUtil.debug("16-1st GA-34-E");
                            }
                            else
                            {
                                LogUtil.error("16-1st GA-34-E");
                            }
                        }
                        return true;
                    }
                });

                MultiApplicationDownloadFragment.this.popupMenu.show();
            }
        });

        cardLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getActivity().getApplicationContext(), DetailApplicationActivity.class);
                intent.putExtra("cId", appId);
                intent.putExtra("StartUp_Type", "storenative");

                String serviceName = getServiceName();
                if (serviceName != null)
                {
                    DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                            getString(R.string.A4).replace(appIdPlaceholder, appId),
                            getString(R.string.L11));
                    LogUtil.debug("GA-98-" + serviceName);
                }
                else
                {
                    LogUtil.error("GA-98-E");
                }

                startActivity(intent);
            }
        });

        LogUtil.end();
    }

    /**
     * Loads only through a bound service; without one the icon is left as it is.
     */
    protected void loadIcon(ImageView iconView, String iconUrl)
    {
        LogUtil.start();

        if (appInfoService == null)
        {
            LogUtil.warn("mAppInfoServerService is null");
            return;
        }

        appInfoService.loadImage(handler, iconView, iconUrl, null, false, AppInfoServerService.ActivityType.MULTI_APP);

        LogUtil.end();
    }

    /**
     * Reuses the recycled frame. Card rows keep their card when the frame's child is a list_row,
     * and update cards are reset first. Divider, not_installed and blank rows are inflated again
     * every time.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup group)
    {
        LogUtil.start();

        final String viewType = (String) getItem(position).get("view_type");
        final FrameLayout frame = (FrameLayout) convertView != null ?
                (FrameLayout) convertView
                :
                (FrameLayout) View.inflate(getActivity(), R.layout.list_item_parent, null);

        if (updateViewType.equals(viewType))
        {
            View parent = null;

            if (frame.getChildCount() == 0 || frame.getChildAt(0).getId() != R.id.list_row)
            {
                frame.removeAllViews();
                parent = View.inflate(getActivity(), R.layout.lead_ui_list_row_content, null);
                frame.addView(parent);
            }
            else
            {
                parent = frame.getChildAt(0);
                resetCardView(parent);
            }

            bindUpdateCard(position, parent, group);

        }
        else if (dividerViewType.equals(viewType))
        {
            frame.removeAllViews();
            frame.addView(View.inflate(getActivity(), R.layout.multi_app_download_divider, null));
        }
        else if (installedViewType.equals(viewType))
        {
            View parent = null;

            if (frame.getChildCount() == 0 || frame.getChildAt(0).getId() != R.id.list_row)
            {
                frame.removeAllViews();
                parent = View.inflate(getActivity(), R.layout.lead_ui_list_row_content, null);
                frame.addView(parent);
            }
            else
            {
                parent = frame.getChildAt(0);
            }

            bindInstalledCard(position, parent, group);

        }
        else if (notInstalledViewType.equals(viewType))
        {
            frame.removeAllViews();
            frame.addView(View.inflate(getActivity(), R.layout.multi_app_download_not_all_installed, null));
        }
        else if (blankViewType.equals(viewType))
        {
            frame.removeAllViews();
            final View view = View.inflate(getActivity(), R.layout.multi_app_download_list_blank, null);
            frame.addView(view);

            updateBottomSpace(view);
        }

        LogUtil.end();
        return frame;
    }

    /**
     * Any user scroll ends the tap state, so the floating button can return.
     */
    @Override
    protected void onListScrolled()
    {
        super.onListScrolled();
        LogUtil.start();
        floatingActionButtonTapped = false;
        updateFloatingButtonVisibility();
        LogUtil.end();
    }

    /**
     * Shows or hides the floating button. It is hidden while loading, when no updates exist, or
     * while a listed app is in the download queue. Otherwise it hides while the all-update button
     * is still in view with the first row visible, and shows once that button has scrolled away,
     * unless the cancel button is showing or a tap is pending.
     */
    private void updateFloatingButtonVisibility()
    {
        LogUtil.start();

        if (animationManager == null)
        {
            LogUtil.debug("mAnimationManager is null");
            return;
        }

        if (itemListView == null || floatingActionButton == null || allUpdateLayout == null)
        {
            LogUtil.debug("null == mItemListView || null == mFloatingActionButton || null == mAllUpdateButton");
            return;
        }

        if (getView() == null)
        {
            LogUtil.debug("getView() is null.");
            return;
        }

        LinearLayout circleLayout = (LinearLayout) getView().findViewById(R.id.multi_app_progresscircle_lenearlayout);

        if (null != circleLayout && circleLayout.getVisibility() == View.VISIBLE)
        {

            LogUtil.endLog("circleLayout VISIBLE");

            if (floatingActionButton.getVisibility() == View.VISIBLE)
                animateFloatingButton(false);

            return;
        }

        if (!updateFlag)
        {
            if (floatingActionButton.getVisibility() == View.VISIBLE)
            {
                LogUtil.debug("Hide FloatingActionButton");
                animateFloatingButton(false);
            }
            LogUtil.debug("no display");
            return;
        }

        boolean existUpdatingFlag = isAnyItemDownloading();

        LogUtil.debug("existUpdatingFlag: " + existUpdatingFlag);

        if (existUpdatingFlag)
        {
            LogUtil.info("Down FloatingActionButton");
            animateFloatingButton(false);
            return;
        }

        int[] installAllUpdateBtnLocation = new int[2];
        allUpdateLayout.getLocationInWindow(installAllUpdateBtnLocation);
        final int installAllUpdateBtnBottom = installAllUpdateBtnLocation[1] + allUpdateLayout.getHeight();

        int[] itemListLocation = new int[2];
        itemListView.getLocationInWindow(itemListLocation);
        final int ListViewTop = itemListLocation[1];

        int firstVisibleItem = itemListView.getFirstVisiblePosition();

        // Compares window coordinates. Example: button bottom 420 and list top 300 mean the button
        // is still in view.
        boolean isUpdateBtnDisplay = (installAllUpdateBtnBottom > ListViewTop) ? true : false;

        LogUtil.debug("allUpdateBtnBottom:" + installAllUpdateBtnBottom + " ListViewTop:" + ListViewTop);

        if (isUpdateBtnDisplay && firstVisibleItem == 0)
        {
            LogUtil.debug("Displaying the top of the screen");

            if (true == floatingActionButtonTapped)
            {
                LogUtil.debug("true == sFloatingActionButtonTapFlag");
                floatingActionButtonTapped = false;
                return;
            }

            if (floatingActionButton.getVisibility() == View.VISIBLE)
            {
                LogUtil.debug("Hide FloatingActionButton");
                animateFloatingButton(false);
            }

        }
        else
        {
            LogUtil.debug("Displaying the bottom of the screen");

            if (cancelButtonLayout.getVisibility() == View.VISIBLE)
            {
                LogUtil.debug("FlotingActionButton don't move because cancel button show");
                return;
            }

            if (floatingActionButtonTapped == true)
            {
                LogUtil.debug("Already FloatingActionButton Visited");
                return;
            }

            LogUtil.debug("View FloatingActionButton");
            animateFloatingButton(true);
        }

        LogUtil.end();
    }

    /**
     * Creates helpers used for the fragment's whole life. They need the activity, so the fragment
     * must be attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        downloadableChecker = new DownloadableChecker(getActivity());

        installedAnimationManager = new InstalledAnimationManager(getActivity().getApplicationContext(), itemDeleteListener);
        notStartAnimationAppManager = new NotStartAnimationAppManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LogUtil.start();

        // Saved so onDestroy can put it back after CommonUtil.setUncaughtExceptionAction registers
        // the cache-clearing action below.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        CommonUtil.setUncaughtExceptionAction(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtil.debug("mAppInfoServerService is not null? " + (appInfoService != null));
                if (appInfoService != null)
                {
                    appInfoService.clearCache();
                }
            }
        });

        final View rootView = View.inflate(getActivity(), R.layout.multi_app_download, null);

        // Lets onPrepareOptionsMenu enable or disable reload.
        this.setHasOptionsMenu(true);

        LogUtil.end();

        return rootView;
    }

    /**
     * Gets the DownloadManager. Without a collector, the manager service is stopped and
     * downloadManager stays null.
     */
    private void initDownloadManager()
    {
        LogUtil.start();

        getCollector();

        ManagerCollector tempCollector = ApplicationManager.getInstance().getManagerCollector();
        if (tempCollector == null)
        {
            LogUtil.error("mCollector = null!");

            Intent intentDcmAppManagerService = new Intent(getActivity().getApplicationContext(), DcmAppManagerService.class);
            intentDcmAppManagerService.putExtra("command", "startApplicationManager");
            getActivity().getApplicationContext().stopService(intentDcmAppManagerService);
        }
        else
        {
            LogUtil.debug("colletor != null");
            downloadManager = ApplicationManager.getCollector(getActivity()).getDownloadManager();
        }

        LogUtil.end();
    }


    /**
     * Redraws one update card in place: the adapter is asked for the row's view, with the current
     * child passed as convertView. Example: app at data index 2 with first visible position 1
     * gives position 3 and child 2.
     */
    private void updateCardStatus(String aplId)
    {
        LogUtil.start();

        LogUtil.debug("updateCardDownloadStatus aplId:" + aplId);

        int index = 0;
        int updatePosition = -1;

        for (; index < notInstalledItems.size(); index++)
        {
            Object appId = notInstalledItems.get(index).get("app_id");
            if (appId == null)
            {
                LogUtil.debug("object null continue");
                continue;
            }

            if (appId.equals(aplId))
            {
                updatePosition = index;
                break;
            }
        }

        LogUtil.debug("updatePosition:" + updatePosition + ", childCount:" + itemListView.getChildCount());

        LogUtil.debug("mNotInstallItemList.size:" + notInstalledItems.size());
        // the header row precedes the first card
        index += 1;

        int childIndex = index - itemListView.getFirstVisiblePosition();

        LogUtil.debug("listcount:" + itemListView.getCount());
        if (childIndex < 0 || childIndex >= itemListView.getCount())
        {
            LogUtil.debug("updateCardDownloadStatus position Error:" + index);
            return;
        }

        View v = itemListView.getChildAt(childIndex);
        int startposition = itemListView.getFirstVisiblePosition();
        int endposition = itemListView.getLastVisiblePosition();

        LogUtil.debug("firstVisiblePosition:" + startposition + ", lastVisiblePosition" + endposition);
        // Only a row between the first and last visible positions is rebound.
        if (startposition <= index && endposition >= index)
        {
            itemListView.getAdapter().getView(index, v, itemListView);
            LogUtil.debug("updateCardDownloadStatus, updatePosition:" + index);
        }
        else
        {
            LogUtil.debug("updateCardDownloadStatus not setlist:" + index);
        }

        LogUtil.end();
    }

    /**
     * Stores the card status for a download status, then handles install-complete (action 4) and
     * cancel (action 5). A completed install is removed after installDelayMillis, unless the list
     * is scrolling or removals are already queued; then it joins the queue so removals run one at
     * a time.
     */
    private void onDownloadStateChanged(String aplId, int currentStatus, int actionType)
    {
        LogUtil.start();

        switch (currentStatus)
        {
            case 0:
                LogUtil.debug("STATUS_NONE");
                downloadStatusMap.put(aplId, 0);
                break;
            case 1:
                LogUtil.debug("STATUS_DOWNLOAD_WAIT");
                downloadStatusMap.put(aplId, 1);
                break;
            case 2:
                LogUtil.debug("STATUS_INSTALL_WAIT");
                // The waiting state resets the shared progress fields, so the card shows the
                // waiting text at 0%.
                downloadSizeText = getString(R.string.update_progress_status_download_waiting);
                progressPercent = 0;
                percentText = "";
                downloadStatusMap.put(aplId, 2);
                break;
            case 3:
                LogUtil.debug("VIEW_TYPE_INSTALL_WAITING");
                downloadStatusMap.put(aplId, 5);
                break;
            case 4:
                LogUtil.debug("STATUS_INSTALLING");
                downloadStatusMap.put(aplId, 3);
                break;
            default:
                break;
        }

        switch (actionType)
        {
            case 4:
                LogUtil.debug("ACTION_INSTALL_COMPLETE");
                // Status 4 is kept until the card moves; it is not among the cancellable states 1,
                // 2 and 5.
                downloadStatusMap.put(aplId, 4);
                completedAppIds.add(aplId);

                boolean scrolling = itemListView.isScrolling();

                LogUtil.debug("mItemListView isScrolling =" + scrolling);

                int licenseWaitingSize = notStartAnimationAppManager.size();
                if (!scrolling && licenseWaitingSize <= 0)
                {
                    removeAppAfterDelay(aplId, installDelayMillis);
                }
                else
                {
                    notStartAnimationAppManager.add(aplId);
                }

                break;
            case 5:
                LogUtil.debug("ACTION_DOWNLOAD_CANCEL");

                for (CollectionItem cancelItem : notInstalledItems)
                {
                    if (cancelItem != null && aplId != null && aplId.equals(cancelItem.get("app_id")))
                    {
                        LogUtil.debug("remove aplId:" + aplId);
                        downloadStatusMap.remove(aplId);
                    }
                }
                break;
            default:
                break;
        }

        // Every change re-evaluates the header buttons.
        updateAllUpdateButtonState();

        LogUtil.end();
    }

    @Override
    public void onContentStarted()
    {
        super.onContentStarted();
        isStarted = true;
    }

    /**
     * Writes the shared size text, formatted from the two megabyte values.
     */
    @Override
    protected void updateDownloadSize(long totalSize, long downloadedSize)
    {
        LogUtil.start();

        double newTotalSize = bytesToMegabytes(totalSize);
        double newDownloadedSize = bytesToMegabytes(downloadedSize);

        downloadSizeText = getString(R.string.update_total_download_size, newDownloadedSize, newTotalSize);

        LogUtil.debug(downloadSizeText);

        LogUtil.end();
    }

    /**
     * Truncating percentage. Example: 3,000,000 of 12,000,000 bytes gives 25. With totalSize 0,
     * the double division gives NaN or infinity, which the int cast turns into 0 or
     * Integer.MAX_VALUE.
     */
    @Override
    protected void updateProgressPercent(long totalSize, long downloadedSize)
    {
        LogUtil.start();

        int percentData = (int) (downloadedSize / (double) totalSize * 100);

        LogUtil.debug("percentData:" + percentData);

        setProgressText(percentData);
        setProgressPercent(percentData);

        LogUtil.end();
    }

    /**
     * Shows a greyed, disabled cancel button in place of the all-update button. Used after a
     * cancel tap, and when no entry left is cancellable.
     */
    private void hideAllUpdateButton()
    {
        LogUtil.start();

        if (isUiReady())
        {
            final Activity activity = getActivity();
            if (activity == null)
            {
                LogUtil.warn("activity is null");
                return;
            }

            final Context AppContext = activity.getApplicationContext();

            cancelButtonLayout.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setTextColor(ContextCompat.getColor(AppContext, R.color.native_color_text_disabled));
            cancelButtonLayout.setBackgroundColor(ContextCompat.getColor(AppContext, R.color.native_color_docomo_grey_disable));
            cancelButtonLayout.setEnabled(false);

            allUpdateLayout.setVisibility(View.INVISIBLE);
            allUpdateText.setVisibility(View.INVISIBLE);
            downloadIcon.setVisibility(View.INVISIBLE);
            allUpdateLayout.setEnabled(false);
        }

        LogUtil.end();
    }

    private void setServiceContent(AppInfoServerResponseServiceInfoData serviceData, View headerView)
    {
        LogUtil.start();

        TextView contentView = (TextView) headerView.findViewById(R.id.multi_app_content_text);
        String simpleContent = serviceData.simpleText;

        if (null == simpleContent)
        {
            LogUtil.warn("Service simple is null");
        }

        contentView.setText(simpleContent);

        LogUtil.end();
    }

    /**
     * Asks the service for the service's app list, described by the type text and name from the
     * fragment arguments, sent as empty strings when missing. The result arrives at
     * serviceInfoListener. Without a bound service, the progress circle is just hidden.
     */
    private void requestServiceInfo(boolean serviceStopped)
    {
        LogUtil.start();

        String serviceTypeText = getArguments().getString("fragment_service_typetext");
        String serviceName = getArguments().getString("fragment_service_name");

        LogUtil.debug("ServiceTypeText:" + serviceTypeText);
        LogUtil.debug("ServiceName:" + serviceName);


        List<AppInfoServerRequestServiceInfo> requestServiceInfoData
                = new ArrayList<>();

        serviceTypeText = serviceTypeText == null ? "" : serviceTypeText;
        serviceName = serviceName == null ? "" : serviceName;

        requestServiceInfoData.add(
                new AppInfoServerRequestServiceInfo(
                        serviceTypeText,
                        serviceName));

        LogUtil.debug("mAppInfoServerService is not null? " + (appInfoService != null));

        if (appInfoService != null)
        {

            boolean requestResult
                    = appInfoService.requestServiceInfo(requestServiceInfoData
                            .toArray(new AppInfoServerRequestServiceInfo[0]),
                    serviceInfoListener, new AppInfoServerConnection(getActivity()),
                    handler, false, serviceStopped);

            LogUtil.debug("requestResult:" + requestResult);
        }
        else
        {
            hideProgressCircle();
        }

        LogUtil.end();
    }

    /**
     * Resets the animated card, moves every completed app at once, then enables touch again.
     */
    private void cancelDeleteAnimation()
    {
        LogUtil.startLog("start");

        if (installedAnimationManager == null)
        {
            LogUtil.error("mDeleteAnimationManager == null");
            return;
        }

        installedAnimationManager.resetFirstItemView();
        finishInstallCompletions();

        if (itemListView != null)
            itemListView.setTouchEnabled(true);

        LogUtil.endLog("end");
    }

    /**
     * For each update entry with an id, adds an update row and its data item, with zeroed progress
     * texts and the approval warning. Entries with both ids null are left to addNotInstalledItems.
     */
    private void addUpdateItems()
    {
        LogUtil.startLog("mUpdateFlag:" + updateFlag);

        if (updateFlag)
        {
            for (AppInfoServerResponseMainData appInfoData : appInfoMainList)
            {
                String aplId = appInfoData.aplId;
                String packageName = appInfoData.packageName;
                if (aplId == null && packageName == null)
                {
                    continue;
                }

                Activity activity = getActivity();
                if (activity == null)
                {
                    LogUtil.warn("activity is null");
                    return;
                }

                final Context AppContext = activity.getApplicationContext();

                CollectionItem updateItem = new CollectionItem();
                updateItem.put("view_type", updateViewType);
                updateItem.put(itemListAppIdKey, appInfoData.aplId);
                listItems.add(updateItem);

                CollectionItem notInstallItem = new CollectionItem();
                notInstallItem.put("app_name", appInfoData.appName);
                notInstallItem.put("app_id", appInfoData.aplId);
                notInstallItem.put("package_name", appInfoData.packageName);
                notInstallItem.put("company", appInfoData.company);
                notInstallItem.put("icon_url", appInfoData.iconUrl);
                notInstallItem.put("permission", appInfoData.permissions);
                notInstallItem.put("app_ver_up_flag", appInfoData.appVersionUpFlag);
                notInstallItem.put("notice_icon",
                        ContextCompat.getDrawable(AppContext, R.drawable.ic_info_grey600_18dp));
                String downloadStatus = new StringBuilder("0")
                        .append("0").append(getString(R.string.install_size_mb))
                        .append(getString(R.string.install_size_partition))
                        .append("0").append(getString(R.string.install_size_mb)).toString();
                notInstallItem.put("download_status", downloadStatus);

                downloadStatus = "0" + getString(R.string.multi_application_download_percent);
                notInstallItem.put("download_percent", downloadStatus);
                notInstallItem.put("warning", (getString(R.string.update_seek_approval)));
                notInstallItem.put("exa_entry_ver", appInfoData.entryVersion);
                notInstalledItems.add(notInstallItem);
            }
        }

        LogUtil.end();
    }

    /**
     * Sets finishRequested, which onLeaveScreen and onDestroy read.
     */
    @Override
    protected void finishScreen()
    {
        super.finishScreen();

        getActivity().finish();
        finishRequested = true;
    }

    /**
     * Consumes a back key press on key down and sets finishRequested; other events are left
     * unhandled.
     */
    @Override
    protected boolean onKeyEvent(KeyEvent event)
    {
        LogUtil.start();

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            LogUtil.debug("KEYCODE_BACK");
            finishRequested = true;

            return true;
        }

        LogUtil.end();

        return false;
    }

    /**
     * Cancels any pending leave check from onStop and loads again on every resume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.start();
        LogUtil.debug("onResume");

        if (pendingRunnable != null)
        {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }

        startContentLoad(false);
        LogUtil.end();
    }

    /**
     * If an animation is running, it is finished, every completed app is moved and the queue is
     * cleared. Then the layout that is showing is padded again for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        LogUtil.start();

        if (installedAnimationManager.isBusy())
        {
            this.cancelDeleteAnimation();
            notStartAnimationAppManager.clear();
        }

        if (popupMenu != null)
        {
            popupMenu.dismiss();
        }

        if (isUnsupported)
            applyUnsupportedPadding();
        else
            updateHeaderLayout();

        LogUtil.end();
    }

    /**
     * On API 23 and later, the leave check waits 300 ms and runs only if the app is then in the
     * background; on older versions it runs at once.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        LogUtil.start();

        if (popupMenu != null)
        {
            popupMenu.dismiss();
        }

        if (animationManager != null)
        {
            final int moveDistance = getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
            animationManager.hideFloatingButton(false, moveDistance);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            pendingRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    Activity activity = getActivity();
                    if (activity == null)
                        return;

                    if (Utils.isBackground(activity.getApplicationContext()))
                    {
                        onLeaveScreen();
                    }
                    pendingRunnable = null;
                }
            };

            handler.postDelayed(pendingRunnable, 300);

        }
        else
        {
            onLeaveScreen();
        }

        LogUtil.end();
    }

    /**
     * Decides what leaving does from the top package, finishRequested and isStarted: 0 does
     * nothing, 1 clears the service cache, 2 stops service requests. Without an activity, only the
     * cache is cleared.
     */
    @Override
    protected void onLeaveScreen()
    {
        if (getActivity() == null)
        {
            LogUtil.warn("Activity null");

            if (appInfoService != null)
            {
                appInfoService.clearCache();
            }
            return;
        }

        String topPackageName = getTopPackageName();

        switch (CommonUtil.judgeLeaveType(getActivity().getPackageName(), topPackageName, finishRequested, isStarted))
        {
            case 0:
                break;
            case 1:
                if (appInfoService != null)
                {
                    appInfoService.clearCache();
                }
                break;
            case 2:
                stopServiceRequest();
                return;
            default:
                return;
        }
    }

    /**
     * Settles pending removals before pausing: a running animation is cancelled, otherwise queued
     * completions are applied, so no completed app stays in the update section. Then it resets the
     * floating button and the list position, and closes the dialog and popup.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        LogUtil.startLog("start");

        if (installedAnimationManager.isBusy())
        {
            cancelDeleteAnimation();
        }
        else if (notStartAnimationAppManager.size() > 0)
        {
            finishInstallCompletions();
        }

        notStartAnimationAppManager.clear();

        if (fabClicked)
        {
            fabClicked = false;
        }

        if (itemListView != null)
        {
            itemListView.setSelection(0);
        }

        if (animationManager != null)
        {
            final int moveDistance = getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
            animationManager.hideFloatingButton(false, moveDistance);
        }

        errorDialogManager.dismissDialog(getActivity());

        if (popupMenu != null)
        {
            LogUtil.debug("PopupMenu : " + popupMenu + " dismiss");
            popupMenu.dismiss();
        }

        LogUtil.endLog("end");
    }

    /**
     * Removes the download listener unless one of the two fixed packages is on top, puts back the
     * saved exception handler and tells the service its owner is gone. When the activity is
     * finishing, detail app data is deleted unless the activity has a start-up type and the finish
     * was requested.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        LogUtil.start();

        String topPackageName = getTopPackageName();

        if (downloadManager != null)
        {
            if (!"com.ixvano.android.applicationmanager".equals(topPackageName)
                    && !"com.ixvano.android.idmanager".equals(topPackageName))
            {
                downloadManager.removeDownloadStateChangeListener(35, downloadStateListener, 273);
            }
        }

        downloadableChecker.cancel();

        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);

        if (pendingRunnable != null)
        {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }

        MultiApplicationDownloadActivity activity = (MultiApplicationDownloadActivity) getActivity();

        if (appInfoService != null)
        {
            appInfoService.onOwnerDestroyed();

            if (activity.isFinishing())
            {
                if (activity.getStartUpType() == null || !finishRequested)
                {

                    LogUtil.info("call deleteAllInfoDetailApp");
                    appInfoService.deleteAllInfoDetailApp();

                }
                else
                {
                    LogUtil.info("No DeleteData for Finish");
                }
            }
        }

        LogUtil.end();
    }

    /**
     * Reload is disabled while the progress circle is visible; hideProgressCircle invalidates the
     * menu so this runs again.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        LogUtil.start();

        String logMessage = "getContentsThread != null";

        MenuItem reload = menu.findItem(R.id.menuReload);
        if (progressCircleShown)
        {
            reload.setEnabled(false);
        }
        else
        {
            reload.setEnabled(true);
            logMessage = "getContentsThread == null";
        }

        LogUtil.endLog(logMessage);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Payload passed to InstalledAnimationManager.addItemAndAnimate and returned in onItemDeleted,
     * where itemAppId selects the app to move.
     */
    private static class AnimationItem
    {
        private String itemAppId;
        private CollectionItem collectionItem;
        private int itemPosition;

        private AnimationItem(String appId, CollectionItem item, int position)
        {
            itemAppId = appId;
            collectionItem = item;
            itemPosition = position;
        }
    }

    /**
     * Sends one event per known menu item and leaves the handling of the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        LogUtil.startLog("start");

        final int itemId = item.getItemId();
        LogUtil.debug("itemId: " + itemId);
        String serviceName = getServiceName();

        switch (itemId)
        {
            case android.R.id.home:
                if (serviceName != null)
                {
                    DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                            getString(R.string.A2),
                            getString(R.string.L3));
                    LogUtil.debug("16-1st GA-28-E" + serviceName);
                }
                else
                {
                    LogUtil.error("16-1st GA-28-E");
                }

                break;
            case R.id.menuSetting:
                if (serviceName != null)
                {
                    DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                            getString(R.string.A3),
                            getString(R.string.L4));
                    LogUtil.debug("16-1st GA-29-E");
                }
                else
                {
                    LogUtil.error("16-1st GA-29-E");
                }

                break;
            case R.id.menuSetDcmId:
                if (serviceName != null)
                {
                    DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                            getString(R.string.A3),
                            getString(R.string.L5));
                    LogUtil.debug("16-1st GA-30-E");
                }
                else
                {
                    LogUtil.error("16-1st GA-30-E");
                }

                break;
            case R.id.menuPolicy:
                if (serviceName != null)
                {
                    DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                            getString(R.string.A3),
                            getString(R.string.L6));
                    LogUtil.debug("16-1st GA-31-E");
                }
                else
                {
                    LogUtil.error("16-1st GA-31-E");
                }

                break;
            case R.id.menuLicence:
                if (serviceName != null)
                {
                    DamApplication.getInstance().sendEvent(getString(R.string.C5).replace(serviceNamePlaceholder, serviceName),
                            getString(R.string.A3),
                            getString(R.string.L7));
                    LogUtil.debug("16-1st GA-32-E");
                }
                else
                {
                    LogUtil.error("16-1st GA-32-E");
                }

                break;
            default:
                break;
        }

        LogUtil.endLog("end");
        return super.onOptionsItemSelected(item);
    }
}
