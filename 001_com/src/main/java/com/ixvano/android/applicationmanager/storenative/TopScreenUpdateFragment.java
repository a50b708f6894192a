/*
 * Runs the update tab of a paged top screen: it lists installed packages that have updates, starts
 * their downloads, and removes each card once its install completes. GetUpdateContentsList gathers
 * installed package versions on a worker thread and sends them to the app info server. onResponse
 * then stores the result in appInfoList, and loadItemList turns it into itemList: a header button
 * item at index 0, followed by one card per app. SettingItemListTask reads the download queues and
 * sorts itemList in the background. The download state listener keeps downloadingItemStatus
 * current, and that map drives the card states, the all-update/cancel header buttons and the
 * floating action button. Completed installs pass through DeleteContentsTimer, the delete
 * animation and the layout listener, which remove them one at a time.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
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
import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.manager.InstallManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.UpdateManager;
import com.ixvano.android.applicationmanager.server.AppInfoServerConnection;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestMain;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainDataPermission;
import com.ixvano.android.applicationmanager.update.UpdateDatabase;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;
import com.ixvano.android.applicationmanager.util.Utils;
import com.ixvano.android.applicationmanager.widget.ItemListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class update fragment of top screen.
 */
public class TopScreenUpdateFragment extends AbstractItemListFragment implements
        AppInfoServerResponseListener, NativeConstants {

    /** Position of the top item in the list. */
    private static final int zeroIndex = 0;

    /** Placeholder of the app id in the analytics action text. */
    private static final String KEY_APP_ID = "[\u30a2\u30d7\u30eaID]";

    /** All update button layout. */
    private LinearLayout allUpdateButton = null;

    /** All update text View. */
    private TextView allUpdateText = null;

    /** Download icon of the all update button. */
    private ImageView downloadIcon = null;

    /** Cancel button layout. */
    private LinearLayout cancelButton = null;

    /** Cancel text TextView. */
    private TextView cancelText = null;

    /** Floating Action Button layout. */
    private LinearLayout floatingActionButton = null;

    /** Item list of this fragment. */
    private List<AbstractItemCollectionFragment.CollectionItem> itemList = new ArrayList<>();

    /** List view of the items. */
    private ItemListView itemListView;

    /** DownloadManager. */
    private DownloadManager downloadManager = null;

    /** InstallManager. */
    private InstallManager installManager = null;

    /** UpdateManager. */
    private UpdateManager updateManager = null;

    /** Map of download information. */
    private Map<String, DownloadItem> downloadItemMap = null;

    /** Map of downloading item. */
    private ConcurrentHashMap<String, Integer> downloadingItemStatus = new ConcurrentHashMap<>();

    /** deleteTimer of disable item. */
    private Timer deleteTimer = null;

    /** Installed app list. */
    private ArrayList<String> installCompleteList = new ArrayList<>();

    /** Delete disable item delay. */
    private int deleteDelayMs = 300;

    /** UI handler. */
    private Handler uiHandler = new Handler();

    /** Download size text. */
    private String totalDownloadSizeText;

    /** Download percent text. */
    private String percentText;

    /** Progress value. */
    private int progressValue;

    /** true is this fragment is visible. */
    private boolean fragmentVisible = false;

    /** {@link AppInfoServerService}. */
    private AppInfoServerService appInfoServerService = null;

    /** AnimationManager. */
    private AnimationManager animationManager;

    /** InstalledAnimationManager. */
    private InstalledAnimationManager installedAnimationManager;

    /** {@link NotStartAnimationAppManager}. */
    private NotStartAnimationAppManager notStartAppManager;

    /** Page change listener. */
    private ViewPager.OnPageChangeListener pageChangeListener = null;

    /** listenerSet flag. */
    private boolean pageListenerAdded = false;

    /** {@link GetUpdateContentsList}. */
    private volatile GetUpdateContentsList getContentsThread = null;

    /** Download state change listener. */
    private DownloadStateChangeListener downloadStateListener = null;

    /** true after the floating action button is tapped. */
    private boolean floatingButtonClicked = false;

    /** Loading circle layout. */
    LinearLayout progressCircleLayout;

    /** Item check class. */
    private DownloadableChecker downloadableChecker;

    /** Old application list. */
    private List<AppInfoServerResponseMainData> savedAppInfoList;

    /** Native error dialog manager. */
    private final NativeErrorDialogManager nativeErrorDialogManager
            = new NativeErrorDialogManager();

    /** Common Tracker. */
    private static DamApplication damApplication;

    /** true means the item list is reloaded on resume. */
    private boolean reloadPending;

    /** browser open flag. */
    private boolean browserOpened;

    /** App list of server response. */
    private List<AppInfoServerResponseMainData> appInfoList;

    /** true after the cancel button is tapped. */
    private static boolean cancelTapped;

    /** Floating action button tap flag. */
    private static boolean fabTapFlag;

    /** Popup menu of a card. */
    private PopupMenu popupMenu;

    /** Floating Button show valid flag. */
    private static boolean fabShowFlag;

    /** true means the next scroll position check is skipped. */
    private static boolean invalidScrollFlag;

    /** Flag to check whether foreground package name is changed. */
    private boolean foregroundChanged = false;

    /** List of ID waiting to be removed. */
    private ArrayList<String> pendingRemovalIds = new ArrayList<>();

    /** Runnable to check the foreground package after stop. */
    private Runnable scrollIdleRunnable = null;

    /** App info list of installed. */
    private ArrayList<String> installedAppIds = new ArrayList<>();

    /** AsyncTask of setting mItemList. */
    private AsyncTask<Void, Void, Boolean> settingItemListTask = null;

    /** Bytes of one megabyte. */
    private static final long BYTES_PER_MEGABYTE = 1048576L;


    /**
     * Set up buttons in the footer of this fragment.
     *
     * @param view - fragment view
     */
    @Override
    protected void setupHeaderButtons(final View view) {
        // Binds the header buttons from the fragment view and the floating action button from the
        // activity. A new AnimationManager is built only when none exists or when
        // isUpdateDoneFlagReset() returns true, so an existing one keeps its animation state. When
        // nothing is left to update, the done screen replaces the header and no click listeners
        // are attached.
        LogUtil.start("start");

        //CHECKSTYLE:OFF
        int margin = this.getResources().getDimensionPixelSize(
                R.dimen.all_button_margin_right_and_left);
        int margin_right = this.getResources().getDimensionPixelSize(
                R.dimen.all_button_margin_right_and_left);
        view.setPadding(margin, this.getResources().getDimensionPixelSize(
                R.dimen.all_button_layout_padding), margin_right, this.getResources()
                .getDimensionPixelSize(R.dimen.all_button_layout_padding_bottom));
        //CHECKSTYLE:ON

        // Set up both of the header buttons
        allUpdateButton = (LinearLayout) view
                .findViewById(R.id.all_update_linearLayout_button);
        cancelButton = (LinearLayout) view
                .findViewById(R.id.cancel_linearLayout_button);
        allUpdateText = (TextView) view
                .findViewById(R.id.all_update_text);
        cancelText = (TextView) view
                .findViewById(R.id.cancel_text);
        downloadIcon = (ImageView) view
                .findViewById(R.id.download_icon);
        floatingActionButton = (LinearLayout) getActivity()
                .findViewById(R.id.floating_action_button);

        // setWaitScreenFlag(false) runs only together with the rebuild. An AnimationManager that
        // is reused leaves that flag as it is.
        if (null == animationManager || isUpdateDoneFlagReset()) {
        	setWaitScreenFlag(false);
            animationManager = new AnimationManager(uiHandler, allUpdateButton, allUpdateText,
                    downloadIcon, cancelButton, cancelText, floatingActionButton);
        }
        // isUpdateDone() is true only when no download status is tracked and itemList holds just
        // the header button item.
        if (isUpdateDone()) {
            LogUtil.debug("Call showUpdateDoneScreen()");
            showUpdateDoneScreen2();
            LogUtil.end("done download");
        } else {
            // Track screen view.
            if (TopScreenUtil.isDisplayFragment(this)) {
                DamApplication.getInstance().sendScreen(
                        getString(R.string.S1));
                LogUtil.debug("16-1st GA-03-S");
            }

            // Chooses between the all-update button and the cancel button based on the current
            // downloadingItemStatus before the user can tap either.
            renovateHeaderButtonImage2();

            allUpdateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.debug("all update button tap");
                    if (damApplication.getTracker() != null) {
                        damApplication.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(
                                        getString(R.string.C1))
                                .setAction(
                                        getString(R.string.A2))
                                .setLabel(getString(R.string.L8))
                                .build());
                        LogUtil.debug("16-1st GA-09-E");
                    } else {
                        LogUtil.error("16-1st GA-09-E");
                        LogUtil.error("[TopScreenUpdateFragment] GoogleAnalytics "
                                + "Tracker is null");
                    }

                    //Infinite tap prevention
                    allUpdateButton.setEnabled(false);
                    // The button is disabled at once and re-enabled 1000 ms later by a handler on
                    // the calling thread. Repeated taps inside that second cannot start
                    // overlapping download checks.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            allUpdateButton.setEnabled(true);
                        }
                    }, 1000);
                    // The checker reports through a callback. Result 1 starts
                    // downloadAllContents2(), results 2 and 3 show a dismissable error dialog for
                    // the errorType it supplies, and any other result is ignored.
                    downloadableChecker
                            .check(new DownloadableChecker.CheckResultListener() {

                                @Override
                                public void onResult(int result,
                                                      int errorType) {
                                    LogUtil.start("result = "
                                            + result + " / errorType="
                                            + errorType);
                                    switch (result) {
                                    case 1:
                                        LogUtil.debug(
                                                        "Call downloadAllContents()");
                                        downloadAllContents2();
                                        break;
                                    case 2:
                                    case 3:
                                        showErrorForCode(errorType,
                                                getActivity(), true);
                                        break;
                                    default:
                                        // Nothing to do.
                                    }
                                    LogUtil.exit();
                                }
                            });
                }
            });
            // END All Update
            cancelButton.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.debug("cancel button tap");
                    LogUtil.debug("Call setDisenableCancelButton()");
                    // cancelTapped is static, so it is shared by every instance. While it is set,
                    // showCancelButton() returns at once, so the disabled cancel state stays until
                    // setVisibleUpdateButton2() clears the flag after the last tracked download
                    // ends.
                    cancelTapped = true;
                    setDisenableCancelButton2();
                    // Only entries in view state 1 (download wait), 2 (downloading) or 5 (install
                    // waiting) are cancelled, following the mapping in updateItemStatus. Items
                    // already installing (3) or installed (4) are left running.
                    for (String key : downloadingItemStatus.keySet()) {
                        if (1 == downloadingItemStatus.get(key).intValue() ||
                              2 == downloadingItemStatus.get(key).intValue() ||
                              5 == downloadingItemStatus.get(key).intValue()) {
                            downloadManager.cancelDownload(key);
                        }
                    }

                    // A delete animation that is still running is left to finish, so its own
                    // listener can remove the card; otherwise the animation manager's pending
                    // items are dropped.
                    if (!installedAnimationManager.isAnimating()) {
                        installedAnimationManager.clear();
                    }

                    if (damApplication.getTracker() != null) {
                        damApplication.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.C1))
                                .setAction(getString(R.string.A2))
                                .setLabel(getString(R.string.L12)).build());
                        LogUtil.debug("16-1st GA-13-E");
                    } else {
                        LogUtil.error("16-1st GA-13-E");
                        LogUtil.error("[TopScreenUpdateFragment] GoogleAnalytics "
                                + "Tracker is null");
                    }
                }
            });
            LogUtil.end("end");
        }
    }

    /**
     * create option menu.
     *
     * @param item - menu item
     * @return true if menu action was taken
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every handled menu id sends one analytics event built from string resources. The home id
        // also finishes the activity. The return value always comes from the superclass, so these
        // cases never mark the item consumed on their own.
        LogUtil.start("start");
        int id = item.getItemId();
        LogUtil.debug("itemId: " + id);

        switch (id) {
            case R.id.menuLicence:
                if (damApplication.getTracker() != null) {
                    damApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C1))
                            .setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L7)).build());
                    LogUtil.debug("16-1st GA-8-E");
                } else {
                    LogUtil.error("16-1st GA-8-E");
                    LogUtil.error("[TopScreenUpdateFragment] "
                            + "GoogleAnalytics Tracker is null");
                }
                break;
            case R.id.menuPolicy:
                if (damApplication.getTracker() != null) {
                    damApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C1))
                            .setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L6)).build());
                    LogUtil.debug("16-1st GA-7-E");
                } else {
                    LogUtil.error("16-1st GA-7-E");
                    LogUtil.error("[TopScreenUpdateFragment] "
                            + "GoogleAnalytics Tracker is null");
                }
                break;
            case R.id.menuSetDcmId:
                if (damApplication.getTracker() != null) {
                    damApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C1))
                            .setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L5)).build());
                    LogUtil.debug("16-1st GA-6-E");
                } else {
                    LogUtil.error("16-1st GA-6-E");
                    LogUtil.error("[TopScreenUpdateFragment] "
                            + "GoogleAnalytics Tracker is null");
                }
                break;
            case R.id.menuSetting:
                if (damApplication.getTracker() != null) {
                    damApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C1))
                            .setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L4)).build());
                    LogUtil.debug("16-1st GA-5-E");
                } else {
                    LogUtil.error("16-1st GA-5-E");
                    LogUtil.error("[TopScreenUpdateFragment] "
                            + "GoogleAnalytics Tracker is null");
                }
                break;
            case android.R.id.home:
                DamApplication.getInstance().sendEvent(
                        getString(R.string.C1),
                        getString(R.string.A2),
                        getString(R.string.L3));
                LogUtil.debug("16-1st GA-4-E");
                getActivity().finish();
                break;
            default:
                // do nothing
        }
        LogUtil.end("end");
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handling of reload process.
     */
    @Override
    protected void onReloadCheck() {
        LogUtil.enter();
        // The host activity must be an UpdateCheckBoxPreference, otherwise the cast throws
        // ClassCastException. A null activity or a permission dialog on screen makes the reload a
        // no-op.
        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
        if (owner == null) {
            LogUtil.debug("owner is null");
        } else if (owner.isPermissionDialogShown()) {
            LogUtil.debug("Showing Permission Dialog");
        } else {
            // A reload starts only when no loading thread is running; the reload menu item is also
            // disabled in that state by onPrepareOptionsMenu().
            if (getContentsThread == null) {
                LogUtil.debug("Reload.");

                if (popupMenu != null) {
                    popupMenu.dismiss();
                }

                // Hide error dialog
                nativeErrorDialogManager.dismissDialog(getActivity());

                // Finish any remaining animation.
                if (installedAnimationManager.isAnimating()) {
                    finishDeleteAnimation();
                }

                // The order below matters. The current list is parked in savedAppInfoList so
                // showErrorWithRestore() can put it back if the reload fails. appInfoList is then
                // nulled and itemList cleared so that loadItemList() takes its start-thread branch
                // and later rebuilds the cards. Without these two steps it would return the old
                // list at once.
                downloadableChecker.reset();

                //Save mAppInfoList
                LogUtil.debug("Save AppInfoList");
                savedAppInfoList = appInfoList;
                appInfoList = null;

                if (null != appInfoServerService) {
                    // The server service is told to save its cached update list before the new
                    // request replaces it.
                    appInfoServerService.saveInfoUpdateList();
                }
                itemList.clear();
                downloadingItemStatus.clear();

                //Read contents list from server
                loadItemList(true);
                renovateHeaderButtonImage2();
            }
            LogUtil.exit();
        }
    }


    /**
     * override onStopFragment.
     */
    @Override
    public void onStopFragment() {
        // The flag is passed to CommonUtil.shouldReloadList() in checkForegroundChange(). It is
        // cleared when onResume() gets past its early returns, and when a reload is triggered.
        super.onStopFragment();
        browserOpened = true;
    }


    /**
     * Format the progress percent from the number of bytes downloaded.
     *
     * @param totalSize - number of bytes to download
     * @param downloadSize - number of bytes downloaded so far
     */
    @Override
    protected void updateDownloadPercent(long totalSize, long downloadSize) {
        LogUtil.start("start");
        // Worked example: 5,242,880 of 20,971,520 bytes gives 0.25 * 100 = 25, stored as "25%" and
        // progress 25. The cast truncates, so 999 of 1000 bytes shows 99, not 100.
        int percent = (int) ((downloadSize / (double) totalSize) * 100);
        setProgressPercent(percent);
        setProgress(percent);
        LogUtil.end("end");
    }

    /**
     * update download size.
     *
     * @param totalSize - number of bytes to download
     * @param downloadSize - number of bytes downloaded so far
     */
    @Override
    protected void updateDownloadSize(long totalSize, long downloadSize) {
        LogUtil.start("start");
        // Example: totalSize 20,971,520 becomes 20.0 MB and downloadSize 5,767,168 becomes 5.5 MB.
        // The format resource receives "5.5" then "20.0", which is the current amount first and
        // the total second.
        double totalDownloadAmount = bytesToMegabytes(totalSize);
        double currentDownloadAmount = bytesToMegabytes(downloadSize);
        String totalByte = String.valueOf(totalDownloadAmount);

        totalDownloadSizeText = getString(R.string.update_total_download_size,
                String.valueOf(currentDownloadAmount), totalByte);
        LogUtil.debug(totalDownloadSizeText);
        LogUtil.end("end");
    }

    /**
     * setting progress percent.
     *
     * @param progress percent
     */
    private void setProgressPercent(final int progress) {
        LogUtil.start("start");

        // percentText, progressValue and totalDownloadSizeText are single fields shared by all
        // cards. bindItemView passes the latest values to whichever card is in a download state.
        percentText = String.valueOf(progress) + "%";

        LogUtil.end("end");
    }

    /**
     * setting progress value.
     *
     * @param progress progress value
     */
    private void setProgress(final int progress) {
        LogUtil.start("start");

        progressValue = progress;

        LogUtil.end("end");
    }

    /**
     * Convert bytes to megabytes rounded to two decimal places.
     *
     * @param bytes number of bytes
     * @return megabytes
     */
    private double bytesToMegabytes(final long bytes) {
        LogUtil.start("start");
        // The double goes through String.valueOf before BigDecimal, so rounding works on its
        // shortest decimal text rather than its exact binary value. Example: 1,053,000 bytes is
        // 1.00421... MB, which rounds HALF_UP to 1.0; 2,621,440 bytes is exactly 2.5.
        String megabytes = String.valueOf(bytes / (double) BYTES_PER_MEGABYTE);
        double rounded = new BigDecimal(megabytes).setScale(2, RoundingMode.HALF_UP).doubleValue();
        LogUtil.end("end");
        return rounded;
    }

    /**
     * get ManagerCollector.
     *
     * @return {@link ManagerCollector}
     */
    private ManagerCollector getManagerCollector() {
        LogUtil.start("start");
        ManagerCollector collector = null;
        // Any exception from the application manager singleton is swallowed and reported as a null
        // collector, which every caller checks before use.
        try {
            collector = ApplicationManager.getInstance().getManagerCollector();
        } catch (Exception e) {
            LogUtil.debug("colletor null Exception");
        }
        LogUtil.end("end");
        return collector;
    }

    /**
     * initManagers.
     */
    private void initManagers() {
        LogUtil.start("start");

        ManagerCollector collector = getManagerCollector();
        // Without a collector, the app manager service is stopped through stopService with a
        // "command" extra, and the three manager fields stay null. onCreate's listener
        // registration then throws inside its try block and is only logged.
        if (null == collector) {
            LogUtil.error("collector = null!");
            // Kill application manager.
            Intent actionIntent = new Intent(
                    getActivity().getApplicationContext(),
                    DcmAppManagerService.class);
            actionIntent.putExtra("command", "startApplicationManager");
            getActivity().getApplicationContext().stopService(actionIntent);
        } else {
            downloadManager = collector.getDownloadManager();
            installManager = collector.getInstallManager();
            updateManager = collector.getUpdateManager();
        }

        LogUtil.start("end");
    }

    /**
     * Check whether an item of this list is being downloaded.
     *
     * @return true Downloading Status
     */
    private boolean hasDownloadingItem() {
        LogUtil.start("start");

        // Returns true when any queued download key equals the normalised id of any item in the
        // list. An exception during the scan is logged and the method falls through to false.
        // moveAnimationFloatingActionButton() uses the result to keep the floating button down
        // while an item of this list is downloading.
        try {
            if (null != downloadItemMap && !downloadItemMap.isEmpty()) {
                for (Map.Entry<String, DownloadItem> entry :
                        downloadItemMap.entrySet()) {
                    DownloadItem item = entry.getValue();
                    for (int i = 0; i < itemList.size(); i++) {
                        String aplId = CommonUtil.toAplId((String) itemList.
                                get(i).getValue("app_id"));
                        if (null != aplId && aplId.equals(item.key)) {
                            LogUtil.info("Found downlaoding item");
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error("mDownloadQueues Exception"
                    + e);
        }

        LogUtil.end("end");
        return false;
    }

    /**
     * Create managers, listeners and animation managers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enter();
        downloadableChecker = new DownloadableChecker(getActivity());
        // Retaining the instance keeps every field, including itemList and downloadingItemStatus,
        // across activity re-creation, so the list does not have to be fetched again.
        setRetainInstance(true);
        initManagers();
        try {
            downloadStateListener = createDownloadStateListener();
            // The same three arguments must be passed to unregisterListener in onDestroy() for the
            // listener to be removed.
            downloadManager.registerListener(33, downloadStateListener, 273);
        } catch (Exception e) {
            LogUtil.warn("mDownloadQueues Exception");
        }

        ViewPager pager = (ViewPager) getActivity().findViewById(R.id.pager);
        if (pager != null) {
            // The listener added here is never stored in a field. When the pager becomes idle it
            // re-evaluates the floating button, and it hides the permission dialog once another
            // page is displayed.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    LogUtil.debug("addOnPageChangeListener:onPageScrollStateChanged");
                    LogUtil.debug("addOnPageChangeListener:state:" + state);
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        hideFloatingButton(floatingActionButton);
                        moveAnimationFloatingActionButton();
                        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
                        if (owner != null) {
                            LogUtil.debug("owner != null");
                            if (owner.isPermissionDialogShown()
                                    && !TopScreenUtil.isDisplayFragment(TopScreenUpdateFragment.this)) {
                                LogUtil.debug("Permission Dialog is showing");
                                owner.hidePermissionDialog(AppInfoServerService.ActivityType.UPDATE);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    LogUtil.debug("addOnPageChangeListener:onPageScrolled");
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtil.debug("addOnPageChangeListener:onPageSelected");
                    LogUtil.debug("addOnPageChangeListener:position:" + position);
                    if (!TopScreenUtil.isDisplayFragment(TopScreenUpdateFragment.this)) {
                        resetOnPageSelected();
                    }
                }
            });
            // Marking the pager as done makes onActivityCreated() skip adding its own listener, as
            // long as the floating button view has not changed.
            pageListenerAdded = true;
        }

        installedAnimationManager = new InstalledAnimationManager(
                getActivity().getApplicationContext(), itemDeleteListener);
        notStartAppManager = new NotStartAnimationAppManager();
        // damApplication is static and shared by all instances. The click handlers call
        // getTracker() on it without a null check, so it must be set here before any click.
        damApplication = (DamApplication) getActivity().getApplication();
        if (damApplication == null) {
            LogUtil.error("DamApplication is null");
            LogUtil.exit();
            return;
        }
        LogUtil.exit();
    }

    /**
     * setting OnPageChangeListener(visible second Fragment).
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.enter();

        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        // invalidateOptionsMenu() leads to onPrepareOptionsMenu(), which sets the reload item from
        // the state of the loading thread.
        activity.invalidateOptionsMenu();

        LinearLayout fab = (LinearLayout) activity.findViewById(
                R.id.floating_action_button);
        // A different floating button view means the activity was re-created. If an older view was
        // stored, pageListenerAdded is cleared so a listener is registered on the new pager. On
        // first attach the stored view is usually null and the flag keeps its value from onCreate.
        if (floatingActionButton != fab) {
            if (floatingActionButton != null) {
                pageListenerAdded = false;
            }
            floatingActionButton = fab;
        }

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        if (pager != null && !pageListenerAdded) {
            // Any previous listener is removed first, so that at most one stored listener stays
            // attached to a pager.
            if (pageChangeListener != null) {
                LogUtil.info("remove OnPageChangeListener");
                pager.removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = null;
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    LogUtil.debug("addOnPageChangeListener:onPageScrollStateChanged");
                }
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    LogUtil.debug("addOnPageChangeListener:onPageScrolled");
                }
                @Override
                public void onPageSelected(int position) {
                    LogUtil.debug("addOnPageChangeListener:onPageSelected");
                    LogUtil.debug("addOnPageChangeListener:position" +
                            position);
                    if (!TopScreenUtil.isDisplayFragment(TopScreenUpdateFragment.this))
                    {
                        resetOnPageSelected();
                    }
                }
            };
            pager.addOnPageChangeListener(pageChangeListener);
            pageListenerAdded = true;
        }
        LogUtil.exit();
    }

    /**
     * override when config change.
     *
     * @param newConfig
     *          configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.enter();
        // A running delete animation is finished and queued deletions are dropped before
        // refreshLayout() replaces the animated views.
        if (installedAnimationManager.isAnimating()) {
            finishDeleteAnimation();
            notStartAppManager.clear();
        }

        if (popupMenu != null) {
            LogUtil.debug("PopupMenu : " + popupMenu + " dismiss");
            popupMenu.dismiss();
        }
        refreshLayout();
        LogUtil.exit();
    }

    /**
     * delete itemList.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.start("start");

        // Removes the download listener with the same arguments used to register it in onCreate.
        if (downloadManager != null) {
            downloadManager.unregisterListener(33,
                    downloadStateListener, 273);
        }
        if (pageChangeListener != null) {
            ViewPager pager = (ViewPager) getActivity().findViewById(R.id.pager);
            if (pager != null) {
                LogUtil.info("remove OnPageChangeListener");
                pager.removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = null;
            }
        }

        downloadableChecker.reset();

        // Remove pending foreground check
        if (scrollIdleRunnable != null) {
            uiHandler.removeCallbacks(scrollIdleRunnable);
            scrollIdleRunnable = null;
        }

        // Reset cache data
        if (appInfoServerService != null && getActivity().isFinishing()) {
            LogUtil.info("call deleteAllInfoUpdateList");
            appInfoServerService.deleteAllInfoUpdateList();
        }

        savedAppInfoList = null;
        installedAppIds.clear();

        // The background sort task is cancelled last, after the other references have been
        // released.
        cancelSettingTask();

        LogUtil.end("end");
    }

    /**
     * AsyncTask cancel.
     */
    private void cancelSettingTask() {
        if (settingItemListTask != null) {
            // cancel(true) may interrupt the background work. The field is nulled in every case,
            // so notifyDataSetChangedSafely() stops waiting on it.
            if (settingItemListTask.getStatus() != AsyncTask.Status.FINISHED) {
                settingItemListTask.cancel(true);
            }
            settingItemListTask = null;
        }
    }

    /**
     * fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.start("start");
        // With fragmentVisible false, any DeleteContentsTimer that fires later removes its row
        // directly and skips the animation.
        fragmentVisible = false;
        super.visible = false;
        // A running animation is completed. Otherwise, installed items still waiting in the queue
        // are removed directly, because removeInstalledItems() works from installCompleteList,
        // which also holds every queued id. After that the queue is emptied.
        if (installedAnimationManager.isAnimating()) {
            finishDeleteAnimation();
        } else if (notStartAppManager.size() > 0) {
            removeInstalledItems();
            refreshListState();
            notifyDataSetChangedSafely();
        }
        notStartAppManager.clear();

        if (itemListView != null) {
            LogUtil.info("list -> LIST_TOP");
            // The list is reset to the top so the header button is in view when the page comes
            // back.
            itemListView.setSelection(0);
        }
        if (floatingActionButton != null) {
            LogUtil.debug("FloatingActionButton GONE");
            hideFloatingButton(floatingActionButton);
        }
        // Clears a pending floating button tap, so the deferred all-update check does not fire on
        // the first scroll after returning.
        if (floatingButtonClicked) {
            floatingButtonClicked = false;
        }
        nativeErrorDialogManager.dismissDialog(getActivity());
        if (popupMenu != null) {
            LogUtil.debug("PopupMenu : " + popupMenu + " dismiss");
            popupMenu.dismiss();
        }
        LogUtil.end("end");
    }

    /**
     * fragment is active.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.start("start");

        // Cancel pending foreground check.
        if (scrollIdleRunnable != null) {
            // Removes the delayed foreground check posted by onStop() on API 23 and later; it is
            // not needed once the fragment is visible again.
            uiHandler.removeCallbacks(scrollIdleRunnable);
            scrollIdleRunnable = null;
        }

        fragmentVisible = true;

        boolean isActiveFragment = TopScreenUtil.isDisplayFragment(this);

        // Reload contents list after finish other application.
        if (foregroundChanged) {
            // When foreground application changed, check background application.
            checkForegroundChange();

            // Once back to ListView, we should clear this flag.
            foregroundChanged = false;
        }

        // reloadPending is set by checkForegroundChange() after it clears the list. The data is
        // reloaded here rather than right away, and the remaining resume work still runs.
        if (reloadPending) {
            loadItemList(false);
            // Set layout button image.
            renovateHeaderButtonImage2();
            reloadPending = false;
        } else {
            // A recorded error stops the rest of resume only when this page is not displayed, or
            // when the dialog manager is waiting for the activity to finish.
            if (nativeErrorDialogManager.hasErrorInfo()) {
                if (!isActiveFragment) {
                    LogUtil.end("This Fragment is not TopScreenUpdateFragment");
                    return;
                }

                if (nativeErrorDialogManager.isWaitingActivityFinish(getActivity())) {
                    LogUtil.end("Waiting ActivityFinish");
                    return;
                }
            }
        }

        // Reset flags.
        browserOpened = false;

        // downloadItemMap stays null until SettingItemListTask has delivered the queues at least
        // once. Until then this whole block is skipped.
        if (null != downloadItemMap && null != downloadingItemStatus
                && null != animationManager) {
            // Since you restart the process in onResume(), reload the download queues.
            try {
                // A sort task still in flight is cancelled before the queues are read again here
                // on the UI thread.
                cancelSettingTask();
                downloadItemMap = downloadManager.getDownloadQueues();
            } catch (Exception e) {
                LogUtil.warn("mDownloadQueues Exception");
                return;
            }

            if (!downloadItemMap.isEmpty()) {
                downloadingItemStatus.clear();
                for (Map.Entry<String, DownloadItem> entry :
                        downloadItemMap.entrySet())
                {
                    DownloadItem item = entry.getValue();

                    for (int i = 1; i < this.itemList.size(); i++) {
                        String aplId = (String) this.itemList.
                                get(i).getValue("app_id");
                        if (null != aplId
                                && CommonUtil.toAplId(aplId).equals(item.key)) {
                            downloadingItemStatus.
                                put(item.url, toDownloadStatus(item.getStatus()));
                        }
                    }
                }

                renovateHeaderButtonImage2();
                itemListView.invalidateViews();
            } else if (downloadItemMap.isEmpty()) {
                downloadingItemStatus.clear();
                renovateHeaderButtonImage2();
                itemListView.invalidateViews();
            }
            if (null != itemListView) {
                int position = itemListView.getFirstVisiblePosition();
                LogUtil.debug("FirstVisiblePosition:"
                         + position);

                // If the list was not at the top, invalidScrollFlag makes the next floating button
                // check return once, in its branch for an out-of-view header, without showing the
                // button.
                if (position != 0) {
                    invalidScrollFlag = true;
                } else {
                    invalidScrollFlag = false;
                }
            }

            // When you remove the Activity, the FloatingActionButton
            // does not disappear, so hide it.
            if (floatingActionButton != null) {
                LogUtil.debug("FloatingActionButton GONE");
                hideFloatingButton(floatingActionButton);
            }
            LogUtil.end("end");
        } else {
            LogUtil.debug(
                            "mDownloadQueues or mDownloadingItem or mAnimationManager is null");
        }
    }

    /**modify StatusList.
     *
     * @param status download status
     * @return view status
     * */
    private int toDownloadStatus(final int status) {
        // Translates a download manager status into the view status stored in
        // downloadingItemStatus: 3 becomes 5 (install waiting), 4 becomes 3 (installing), and all
        // other values pass through unchanged. Example: a queued item reporting 3 is stored as 5,
        // which still counts as cancellable in the cancel button handler.
        int result;
        switch (status) {
            case 3:
                // install waiting
                result = 5;
                break;
            case 4:
                // installing
                result = 3;
                break;
            default:
                result = status;
                break;
        }
        return result;
    }

    /**
     * fragment is stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.start("start");
        if (popupMenu != null) {
            LogUtil.debug("PopupMenu : " + popupMenu + " dismiss");
            popupMenu.dismiss();
        }
        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
        if (owner == null) {
            LogUtil.error("owner activity == null");
            return;
        }
        // When you remove the Activity, the FloatingActionButton
        // does not disappear, so hide it.
        LogUtil.debug("FloatingActionButton GONE");
        // The floating button is looked up again from the activity, so the view hidden here is the
        // one currently in the layout.
        floatingActionButton = (LinearLayout) owner.findViewById(R.id.floating_action_button);
        hideFloatingButton(floatingActionButton);
        // Check the foreground package later on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollIdleRunnable = new Runnable() {
                @Override
                public void run() {
                    Activity iLocalActivity = getActivity();
                    if (iLocalActivity == null) {
                        return;
                    }
                    if (Utils.canGetForegroundPackage
                            (iLocalActivity.getApplicationContext())) {
                        checkForegroundChange();
                    }
                    scrollIdleRunnable = null;
                }
            };
            uiHandler.postDelayed(scrollIdleRunnable, 300);
        } else {
            checkForegroundChange();
        }

        // When this page is the displayed one, the owner activity pauses the other pages as well.
        if (TopScreenUtil.isDisplayFragment(this)) {
            owner.pauseOffscreenFragments();
        }
        LogUtil.end("end");
    }

    /**
     * Enable the reload menu only while the contents list is not loading.
     *
     * @param menu options menu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        LogUtil.enter();
        MenuItem reloadItem = menu.findItem(R.id.menuReload);
        // Reload is disabled while getContentsThread is set. cancelContentsThread() nulls the
        // thread and invalidates the menu, and this method then enables the item again.
        if (getContentsThread != null) {
            reloadItem.setEnabled(false);
            LogUtil.end("getContentsThread != null");
        } else {
            reloadItem.setEnabled(true);
            LogUtil.end("getContentsThread == null");
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Finish the activity when the back key is released.
     *
     * @param event key event
     * @return true if the event was handled
     */
    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        LogUtil.start("start");
        // Only a back key release is handled; key-down events and all other keys return false so
        // other handlers can process them. The loading thread is cancelled before the activity
        // finishes.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            LogUtil.end("end");
            return false;
        }
        LogUtil.debug("KEYCODE_BACK");
        cancelContentsThread();
        getActivity().finish();
        return true;
    }

    /**
     * Reset the floating button tap flag when this page is shown.
     */
    @Override
    protected void onPageShown() {
        super.onPageShown();
        LogUtil.enter();
        // fabTapFlag is static and shared. It is cleared each time this page is shown, so a
        // floating button tap made earlier does not affect its position logic here.
        fabTapFlag = false;
        moveAnimationFloatingActionButton();
        LogUtil.exit();
    }

    /**
     * Show alert dialog.
     *
     * @param errorType
     *          AlertDialog
     * @param activity
     *          activity
     * @param isDismissDialog
     *          dismiss dialog flag
     */
    private void showErrorForCode(final int errorType, final Activity activity,
            final boolean isDismissDialog) {
        // Same as showErrorDialog() but without an error detail string.
        showErrorDialog(errorType, activity, isDismissDialog, null);
    }

    /**
     * Show alert dialog.
     *
     * @param errorType
     *          AlertDialog
     * @param activity
     *          activity
     * @param isDismissDialog
     *          dismiss dialog flag
     * @param detail
     *          error code string
     */
    private void showErrorDialog(final int errorType, final Activity activity,
            final boolean isDismissDialog, final String detail) {
        LogUtil.start("errorCode: " + errorType + ", "
                + "isDismissDialog: " + isDismissDialog + ", " + "errorCodeString: " + detail);

        if (null != appInfoServerService) {
            LogUtil.info(
                            "mAppInfoServerService != null");
            // A dismissable error keeps the server's cached update list; a non-dismissable one
            // deletes it.
            if (isDismissDialog) {
                appInfoServerService.saveInfoUpdateList();
            } else {
                appInfoServerService.deleteAllInfoUpdateList();
            }
        }

        boolean isDisplayV4Fragment = TopScreenUtil.isDisplayFragment(this);
        LogUtil.debug("isDisplayFragment: " + isDisplayV4Fragment);

        Dialog errorDialog = null;
        // The dialog is shown only while this page is displayed. Its state is saved in every case,
        // with a null dialog otherwise, so hasErrorInfo() and isWaitingActivityFinish() can act on
        // it later.
        if (isDisplayV4Fragment) {
            // Show an error dialog.
            errorDialog = nativeErrorDialogManager.showDialog(errorType, activity, isDismissDialog,
                    detail);
        }

        nativeErrorDialogManager.saveDialogState(errorDialog, errorType, isDismissDialog, detail);

        LogUtil.exit();
    }

    /**
     * Show alert dialog and, on reload, restore the previous list.
     *
     * @param errorType error type
     * @param activity activity
     * @param isDismissDialog dismiss dialog flag
     * @param detail error code string
     * @param reload true if the list was reloaded
     */
    private void showErrorWithRestore(final int errorType, final Activity activity,
            final boolean isDismissDialog, final String detail, final boolean reload) {
        // On a reload the dialog is always dismissable, whatever isDismissDialog was. The list
        // saved before the reload is then restored without the apps installed in the meantime.
        // Example: saved [A, B, C] with installedAppIds [B] becomes [A, C]. If nothing was saved,
        // appInfoList stays the empty list set by onResponse().
        if (reload) {
            showErrorDialog(errorType, activity, true, detail);
            if (savedAppInfoList != null) {
                // Drop already installed items from the saved list.
                for (String installedId : installedAppIds) {
                    for (AppInfoServerResponseMainData data : savedAppInfoList) {
                        if (installedId.equals(data.aplId)) {
                            // Each removal is followed by break, so the list is never iterated
                            // again after it has been changed.
                            savedAppInfoList.remove(data);
                            break;
                        }
                    }
                }
                installedAppIds.clear();
                appInfoList = savedAppInfoList;
                savedAppInfoList = null;
            }
            LogUtil.debug("restoreUpdateList");
            onContentsLoaded();
            return;
        }
        // Without a reload the caller's dismiss flag is kept and no list is restored.
        showErrorDialog(errorType, activity, isDismissDialog, detail);
    }

    /**
     * Receive the response of the app info server.
     *
     * @param response server response
     * @param reload true if the list was reloaded
     */
    @Override
    public void onResponse(AppInfoServerResponse response, boolean reload) {
        LogUtil.start("start");
        // With no activity the response is dropped, and getContentsThread is not cleared.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.warn("activity is null");
            return;
        }
        // Clearing the thread re-enables reload. Setting appInfoList to a new empty list means
        // that even after an error, loadItemList() does not start another request on its own.
        cancelContentsThread();
        appInfoList = new ArrayList<>();
        progressCircleLayout.setVisibility(View.GONE);
        // A null response gives error type 9, not dismissable, and does not restore the previous
        // list even on a reload.
        if (response == null) {
            LogUtil.debug("appInfoServerResponse = null");
            showErrorForCode(9, activity, false);
            return;
        }
        int resultCode = response.getResultCode();
        int httpStatus = response.getHttpStatus();
        AppInfoServerConnection.ConnectResult connectResult = response.getConnectResult();
        String serverErrorString = response.getServerErrorString();
        switch (connectResult) {
            case CONNECT_OK:
                LogUtil.debug("connectResult = CONNECT_OK");
                if (response.mAppInfoServerResponseMain != null) {
                    // A missing dataList leaves appInfoList empty, which leads to the update-done
                    // screen.
                    List<AppInfoServerResponseMainData> dataList = response.mAppInfoServerResponseMain.dataList;
                    if (dataList == null) {
                        LogUtil.debug("server response data is null");
                    } else {
                        appInfoList.addAll(dataList);
                    }
                }
                // Once a response succeeds, the saved list and the installed-id record are no
                // longer needed for restoring. On a reload the server service discards its saved
                // copy as well.
                savedAppInfoList = null;
                installedAppIds.clear();
                if (reload && appInfoServerService != null) {
                    appInfoServerService.discardSavedInfoUpdateList();
                }
                onContentsLoaded();
                return;
            case SERVER_ERROR: {
                LogUtil.error("connectResult = SERVER_ERROR");
                // Worked mapping: any HTTP status other than 400 or 500 gives type 14. With 400:
                // result 1001 or 1004 gives 10, anything else gives 14. With 500: result 9999
                // gives 11, anything else gives 14. So 500/9999 is 11, 400/1004 is 10, and
                // 400/9999 is 14.
                if (httpStatus != 400 && httpStatus != 500) {
                    LogUtil.error("HTTP_STSTUS != 400 or 500");
                    showErrorWithRestore(14, activity, false, serverErrorString, reload);
                    return;
                }
                int errorType;
                if (resultCode != 1001 && resultCode != 1004) {
                    if (resultCode != 9999) {
                        LogUtil.warn("HTTP_STATUS No ID!");
                        errorType = 14;
                    } else if (httpStatus == 500) {
                        errorType = 11;
                    } else {
                        errorType = 14;
                    }
                } else if (httpStatus == 400) {
                    errorType = 10;
                } else {
                    errorType = 14;
                }
                showErrorWithRestore(errorType, activity, false, serverErrorString, reload);
                LogUtil.end("end");
                return;
            }
            // Each connection failure below maps to a fixed error type. Only the SSL and
            // unknown/other cases add a detail code from NoClassificationError.
            case CONNECT_TIMEOUT:
                LogUtil.error("connectResult = CONNECT_TIMEOUT");
                showErrorWithRestore(4, activity, false, null, reload);
                return;
            case AIPLANE_MODE:
                LogUtil.error("connectResult = AIPLANE_MODE");
                showErrorWithRestore(5, activity, false, null, reload);
                return;
            case MOBILENETWORKSETTING_OFF:
                LogUtil.error("connectResult = MOBILENETWORKSETTING_OFF");
                showErrorWithRestore(6, activity, false, null, reload);
                return;
            case ROAMING_AND_ROAMING_SETTING_OFF:
                LogUtil.error("connectResult = ROAMING_AND_ROAMING_SETTING_OFF");
                showErrorWithRestore(7, activity, false, null, reload);
                return;
            case OUT_OF_AREA:
                LogUtil.error("connectResult = OUT_OF_AREA");
                showErrorWithRestore(8, activity, false, null, reload);
                return;
            case SSL_NOT_CERTIFIED:
                LogUtil.error("connectResult = SSL_NOT_CERTIFIED");
                showErrorWithRestore(9, activity, false, NoClassificationError.getErrorCode("14"), reload);
                return;
            case UNKNOWN:
            case OTHER:
                LogUtil.error("connectResult = OTHER or UNKNOWN");
                showErrorWithRestore(9, activity, false, NoClassificationError.getErrorCode("16"), reload);
                return;
            default:
                LogUtil.error("connectResult = default");
                showErrorWithRestore(9, activity, false, null, reload);
                return;
        }
    }

    /**
     * Check whether the item needs the user's consent before update.
     *
     * @param appVersionUpFlag app version up flag
     * @param permissions permission list
     * @return true if consent is needed
     */
    private boolean isConsentItem(final int appVersionUpFlag,
            final ArrayList<AppInfoServerResponseMainDataPermission> permissions) {
        LogUtil.start("start");
        // An item needs consent when its version-up flag is 1, or when any non-null permission has
        // a newFlagList containing 1. Example: permissions [{[0, null]}, {[0, 1]}] returns true on
        // the second entry. Null or empty permissions with flag 0 return false.
        if (appVersionUpFlag == 1) {
            LogUtil.end("isConsentItem: true(appVersionUpFlag is true)");
            return true;
        }
        if (permissions != null) {
            boolean hasNewFlag = false;
            for (AppInfoServerResponseMainDataPermission permission : permissions) {
                if (permission == null) {
                    LogUtil.debug("data is null");
                    continue;
                }
                List<Integer> newFlagList = permission.newFlagList;
                if (newFlagList == null) {
                    LogUtil.debug("newFlagList is null");
                    continue;
                }
                for (Integer newFlag : newFlagList) {
                    if (newFlag == null) {
                        LogUtil.debug("newFlag is null");
                        continue;
                    }
                    if (newFlag.intValue() == 1) {
                        hasNewFlag = true;
                    }
                }
                // hasNewFlag is never reset, but the method returns as soon as it turns true, so
                // it only ever reflects the current entry.
                if (hasNewFlag) {
                    LogUtil.end("isConsentItem: true(newFlag is true)");
                    return true;
                }
            }
        }
        LogUtil.end("isConsentItem: false");
        return false;
    }

    /**
     * download Process path.
     */
    @SuppressWarnings("unchecked")
    public void downloadAllContents2() {
        // Requests updates for every card and sends consent items to the permission dialog. It
        // works in one of two modes, chosen by whether any card matches one of two fixed
        // package-name/id pairs.
        LogUtil.start("start");

        List<AppInfoServerResponseMainData> permissionItem = new ArrayList<>();
        List<AppInfoServerResponseMainData> newItem = new ArrayList<>();

        // The delete animation manager is created if missing or cleared otherwise, so this batch
        // starts with no leftover animation items.
        if (installedAnimationManager == null) {
            installedAnimationManager = new InstalledAnimationManager(
                    getActivity().getApplicationContext(), itemDeleteListener);
        } else {
            installedAnimationManager.clear();
        }
        boolean isAppStoreManager = false;
        boolean isIdManager = false;

        // check update target to is appstoremanager idmanager
        for (int i = 1; i < itemList.size(); i++) {
            String packageName = (String) this.itemList.
                    get(i).getValue("package_name");
            String aplId = CommonUtil.toAplId(
                    (String) this.itemList.get(i).getValue("app_id"));

            if ("com.ixvano.android.applicationmanager".equals(packageName) ||
                "10000016016".equals(aplId))
            {
                LogUtil.debug("download appmanager");
                isAppStoreManager = true;
            } else if ("com.ixvano.android.idmanager".equals(packageName) ||
                    "10000016804".equals(aplId))
            {
                LogUtil.debug("download idmanager");
                isIdManager = true;
            } else {
                LogUtil.debug("not download appmanager & idmanager");
            }
        }

        // When neither pair matches, each card is handled on its own. Consent cards are collected
        // for the dialog by matching appInfoList entries on the raw app_id. Every other card gets
        // its own download request at once, with a one-element priority queue and version queue.
        if (!isAppStoreManager && !isIdManager) {

            for (int i = 1; i < itemList.size(); i++) {
                AbstractItemCollectionFragment.CollectionItem item = this.itemList.get(i);
                int appVersionUpFlag = ((Integer) item.getValue("app_ver_up_flag")).intValue();
                boolean isMatch = isConsentItem(appVersionUpFlag,
                        (ArrayList<AppInfoServerResponseMainDataPermission>)
                item.getValue("permission"));

                if (isMatch) {
                    for (AppInfoServerResponseMainData data :
                            appInfoList) {
                        if (data != null && data.aplId != null &&
                                data.aplId.equals(itemList.get(i).getValue("app_id"))) {
                            permissionItem.add(data);
                        }
                    }
                } else {
                    // PriorityQueue rejects a capacity below 1. This loop runs only when itemList
                    // has at least two entries, so itemList.size() - 1 is at least 1.
                    Queue<Pair<String, String>> nameQueue
                            = new PriorityQueue<>(itemList.size() - 1,
                            new CommonUtil.QuereComparator());
                    nameQueue.add(new Pair<>((String) itemList.
                            get(i).getValue("app_id"),
                            (String) itemList.
                            get(i).getValue("app_name")));

                    //Check same version or old version exist(in notPermissionArray)
                    Queue<Pair<String, String>> versionQueue = new LinkedList<>();
                    versionQueue.add(new Pair<>((String) itemList.
                            get(i).getValue("app_id"),
                            (String) itemList.get(i).getValue("exa_entry_ver")));

                    LogUtil.debug("download request start");
                    downloadManager.requestDownload(1, nameQueue, false, null,
                            null, versionQueue, false, false);

                    if (isAppStoreManager) {
                        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference)
                                getActivity();
                        if (owner != null) {
                            owner.requestPermissions(true);
                        }
                    }
                }
            }
        } else {
            // When either pair matches, cards are only sorted here into consent items
            // (permissionItem) and plain items (newItem); no request is sent inside the loop.
            for (int i = 1; i < itemList.size(); i++) {
                AbstractItemCollectionFragment.CollectionItem item = this.itemList.get(i);

                int appVersionUpFlag = ((Integer) item.getValue("app_ver_up_flag")).intValue();
                boolean isMatch = isConsentItem(appVersionUpFlag,
                        (ArrayList<AppInfoServerResponseMainDataPermission>)
                item.getValue("permission"));

                if (isMatch) {
                    for (AppInfoServerResponseMainData data :
                            appInfoList) {
                        if (data != null && data.aplId != null &&
                                data.aplId.equals(itemList.get(i).getValue("app_id"))) {
                            permissionItem.add(data);
                        }
                    }
                } else {
                    for (AppInfoServerResponseMainData data :
                            appInfoList) {
                        if (data != null && data.aplId != null &&
                                data.aplId.equals(itemList.
                                get(i).getValue("app_id"))) {
                            newItem.add(data);
                        }
                    }
                }
            }

            // Only when no card needs consent are the plain items sent as one batch.
            // QuereComparator orders the name queue, and the version queue keeps list order. The
            // owner's permission request follows only if the first pair matched. If any card needs
            // consent, control falls through to the dialog instead.
            if (0 == permissionItem.size() && 0 != newItem.size()) {
                // determine priority
                Queue<Pair<String, String>> nameQueue = null;
                nameQueue = new PriorityQueue<>
                        (newItem.size(), new CommonUtil.QuereComparator());

                // check same version or old version exist(in newItemArray)
                Queue<Pair<String, String>> versionQueue = new LinkedList<>();

                for (int i = 0; i < newItem.size(); i++) {
                    nameQueue.add(new Pair<>(newItem.get(i).aplId,
                            newItem.get(i).appName));
                    versionQueue.add(
                            new Pair<>(newItem.get(i).aplId,
                            newItem.get(i).exaEntryVer));
                }

                LogUtil.debug("download request start");
                downloadManager.requestDownload(
                                1, nameQueue, false, null, null,
                                versionQueue, false, false);

                if (isAppStoreManager) {
                    UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
                    if (owner != null) {
                        owner.requestPermissions(true);
                    }
                }
                return;
            }
        }

        // The dialog is shown only while the fragment is resumed, and it receives both the consent
        // list and the plain list. In the per-card mode the plain list is always empty.
        if (0 != permissionItem.size()) {
            // Show Permission dialog.
            boolean showPermissionDialog = isResumed();
            LogUtil.debug("isShowPermissionDialog = "
                    + showPermissionDialog);
            if (showPermissionDialog) {
                UpdateCheckBoxPreference owner =
                        (UpdateCheckBoxPreference) getActivity();

                // Show Permission Dialog
                owner.showPermissionDialogFor(permissionItem, newItem,
                        AppInfoServerService.ActivityType.UPDATE);
            }
        }

        LogUtil.end("end");
    }


    /**
     * return ItemList size.
     * @return size itemList size
     */
    @Override
    protected int getItemCount() {
        // The count includes the header button item at index 0, so a list with n cards reports n +
        // 1.
        return itemList.size();
    }

    /**
     * return the item at the position.
     * @param position
     *          position in the list
     * @return list
     *          {@link AbstractItemCollectionFragment.CollectionItem}
     */
    @Override
    protected AbstractItemCollectionFragment.CollectionItem getItem(int position) {
        // Position 0 returns the header button item, which carries only the "package_button"
        // value.
        return itemList.get(position);
    }

    /**
     * bindItemView.
     * @param position
     *               int
     * @param convertView
     *               item view
     * @param parent ViewGroup
     *
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void bindItemView(final int position, final View convertView, final ViewGroup parent)
    {
        // Fills one card from itemList at the given position, then applies any tracked download
        // state and attaches the popup menu and card click handlers.
        LogUtil.start("start");
        LogUtil.debug("position:" + position);

        if (downloadingItemStatus == null) {
            LogUtil.debug("mDownloadingItem is null");
            return;
        }

        if (itemList == null) {
            LogUtil.debug("mItemList is null");
            return;
        }

        // Once only the header item remains with no tracked status, the done screen is shown
        // instead of binding a card.
        if (isUpdateDone()) {
            LogUtil.debug("Call showUpdateDoneScreen()");
            showUpdateDoneScreen2();
            LogUtil.end("Done download");
            return;
        }

        if (convertView == null) {
            LogUtil.debug("convertView is null");
            return;
        }

        ImageView iconView = (ImageView) convertView.findViewById(R.id.cardIcon);
        TextView appNameView = (TextView) convertView.findViewById(R.id.cardTextAppName);
        TextView companyView = (TextView) convertView.findViewById(R.id.cardTextCompany);
        TextView warningView = (TextView) convertView.findViewById(R.id.cardTextWarning);
        ImageButton menuView = (ImageButton) convertView.findViewById(R.id.cardPopupMenu);
        ImageView noticeIconView = (ImageView) convertView.findViewById(R.id.iconNotice);
        TextView downloadPercentView = (TextView) convertView.findViewById(R.id.cardTextDownloadNum);
        TextView downloadProgressView = (TextView) convertView.findViewById(R.id.cardTextDownloadPercent);
        CardView cardLayout = (CardView) convertView.findViewById(R.id.cardLayout);
        RelativeLayout cardNoticeLayout = (RelativeLayout) convertView.findViewById(R.id.layoutNotice);

        //CHECKSTYLE:OFF
        FrameLayout container = (FrameLayout) convertView.findViewById(R.id.list_row);
        // The last row gets the list footer height as extra bottom padding; every other row gets
        // zero bottom padding.
        if (position == getItemCount() -1) {
        	container.setPadding(getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
        			getResources().getDimensionPixelSize(R.dimen.margin_zero),
        			getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
        			getResources().getDimensionPixelSize(R.dimen.list_footer_height));
        } else {
        	container.setPadding(getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
        			getResources().getDimensionPixelSize(R.dimen.margin_zero),
        			getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
        			getResources().getDimensionPixelSize(R.dimen.margin_zero));
        }
        //CHECKSTYLE:ON

        AbstractItemCollectionFragment.CollectionItem aplAppInfoItem = itemList.get(position);

        appNameView.setText((String) aplAppInfoItem.getValue("app_name"));
        companyView.setText((String) aplAppInfoItem.getValue("company"));
        warningView.setText((String) aplAppInfoItem.getValue("warning"));
        warningView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_size_card_warning));
        downloadPercentView.setText((String) aplAppInfoItem
                .getValue("download_status"));

        downloadProgressView.setText((String) aplAppInfoItem.
                getValue("download_percent"));
        noticeIconView.setImageDrawable((Drawable) aplAppInfoItem.
                getValue("notice_icon"));
        Integer osversionup = (Integer) aplAppInfoItem.
                getValue("osv_up_flag");
        Context context = getActivity().getApplicationContext();
        // osv_up_flag 1 switches to the emphasis card color, the emphasis icon and the emphasis
        // message in place of the warning text. Otherwise the background is read from index 0 of
        // the CardView styleable under CardView_Light, with 0 as default, and the TypedArray is
        // recycled right away.
        if (osversionup.intValue() == 1) {
            cardLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.native_color_docomo_pink));
            noticeIconView.setImageDrawable((Drawable) aplAppInfoItem.
                    getValue("emph_icon"));
            warningView.setText(getResources().getString(R.string.emphasis_msg));
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.CardView,
                    0, R.style.CardView_Light);
            int backgroundColor = typedArray.getColor(0, 0);
            typedArray.recycle();
            cardLayout.setCardBackgroundColor(backgroundColor);
        }

        String iconUrl = (String) aplAppInfoItem.
                getValue("icon_url");
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        // The app id is stored as the row's tag. DeleteContentsTimer and the global layout
        // listener later match rows by the tag of each list child's first child.
        final String appId = (String) aplAppInfoItem.
                getValue("app_id");

        //Save ID as a key list view to install it from the download map
        convertView.setTag(appId);
        loadIcon(iconView, iconUrl);
        int appVersionUpFlag = ((Integer) aplAppInfoItem.getValue("app_ver_up_flag")).intValue();
        boolean isMatchFlag = isConsentItem(appVersionUpFlag, (ArrayList<AppInfoServerResponseMainDataPermission>)
                aplAppInfoItem.getValue("permission"));
        // The notice area is shown for items that need consent or carry the OS version-up flag.
        if (isMatchFlag || osversionup.intValue() == 1) {
            cardNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            cardNoticeLayout.setVisibility(View.GONE);
        }

        // The download views are reset to invisible first because rows are recycled. Only a card
        // whose id is in downloadingItemStatus gets them back through cardConstants.bind().
        companyView.setVisibility(View.VISIBLE);
        menuView.setVisibility(View.VISIBLE);
        downloadPercentView.setVisibility(View.INVISIBLE);
        downloadProgressView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        NativeCardConstants cardConstants = new NativeCardConstants(iconView, appNameView,
                                             companyView, menuView, downloadPercentView,
                                             downloadProgressView, progressBar, cardNoticeLayout);

        // Map keys are unique, so at most one key matches. The bind uses the shared progress
        // fields, so the last progress event received sets the text for any card in a download
        // state.
        for (String aplId : downloadingItemStatus.keySet()) {
            if (aplId.equals(appId)) {
                int itemStatus = downloadingItemStatus.get(aplId).intValue();
                if (null != getActivity()) {
                    applyDownloadStatus(appId, itemStatus, downloadManager);
                    cardConstants.bind(getActivity(), itemStatus, progressValue,
                            totalDownloadSizeText, percentText, 1);
                }
            }
        }

        // popup menu and OnClickListner.
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one popup exists at a time: the previous one is dismissed before a new one
                // replaces it. A pending floating button tap is also cleared.
                if (popupMenu != null) {
                    LogUtil.debug("PopupMenu : "
                            + popupMenu + " dismiss");
                    popupMenu.dismiss();
                }

                if (floatingButtonClicked) {
                    floatingButtonClicked = false;
                }

                popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.getMenu().add(0, R.id.cardPopupMenu,
                        0, getString(R.string.update_popup_menu_update));
                popupMenu.setOnMenuItemClickListener(
                    new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The menu's single entry updates the card at the position captured when this
                    // row was bound.
                    startItemUpdate(item, position);
                    return true;
                }
            });
                popupMenu.setOnDismissListener(
                        new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        LogUtil.debug("PopupMenu OnDismissListener "
                                + "dismiss : " + menu);
                    }
                });
                popupMenu.show();
            }
        });

        //if cardLayout is clicked start detailapplicationactivity
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (damApplication.getTracker() != null) {
                    damApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C1))
                            .setAction(appId)
                            .setLabel(getString(R.string.L11)).build());
                    LogUtil.debug("16-1st GA-12-E");
                } else {
                    LogUtil.error("16-1st GA-12-E");
                    LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
                }

                // Opens the detail screen by explicit class name, passing the app id as "cId" and
                // a fixed startup type.
                Intent intent = new Intent();
                intent.setClassName(
                        "com.ixvano.android.applicationmanager",
                        "com.ixvano.android.applicationmanager.storenative.DetailApplicationActivity");
                intent.putExtra("cId", appId);
                intent.putExtra("StartUp_Type", "storenative");
                LogUtil.debug("appId = " + appId);

                startActivity(intent);
            }
        });

        LogUtil.end("end");
    }

    /**
     * hide FloatingActionBarButton.
     *
     * @param floatingActionButton
     *          LinearLayout
     */
    private void hideFloatingButton(final View floatingActionButton) {
        LogUtil.start("floatingActionButton is "
                + (floatingActionButton != null ? " non null" : "null"));
        // The parameter shadows the field, and every caller passes the field itself. A null view
        // makes this a no-op.
        if (floatingActionButton == null) {
            return;
        }

        //CHECKSTYLE:OFF
        int distance = getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
        //CHECKSTYLE:ON
        if (animationManager != null) {
            // With an animation manager, the button is hidden immediately (the false argument) and
            // moved down by the configured distance. Without one, the same translation and GONE
            // are applied directly.
            animationManager.setFloatingActionButton(this.floatingActionButton);
            animationManager.hideFloatingActionButton(false,
                    distance);
        } else {
            floatingActionButton.setTranslationY(distance);
            floatingActionButton.setVisibility(View.GONE);
        }
        LogUtil.exit();
    }

    /**
     *   Create Loading class & startThread.
     *   @param reload
     *          boolean
     */
    @Override
    protected void loadItemList(final boolean reload) {
        // Acts on one of three states. With no data and no thread, it starts a fetch. With no data
        // but a running thread, it only shows the spinner. With data, it builds the cards once and
        // starts the background sort.
        LogUtil.start("start");

        fragmentVisible = true;
        setRetainInstance(true);

        // Without a view hierarchy nothing can be bound, so loading is left for a later call.
        if (this.getView() == null) {
            LogUtil.error("getView() is null.");
            return;
        }

        ListView reInstalllistView =
                (ListView) this.getView().findViewById(R.id.re_install_itemListView);
        reInstalllistView.setVisibility(View.GONE);

        floatingActionButton = (LinearLayout) getActivity().findViewById(
                R.id.floating_action_button);
        hideFloatingButton(floatingActionButton);
        progressCircleLayout = (LinearLayout) this.getView().
                findViewById(R.id.ProgressCircle);
        ScrollView updateDoneLayout = (ScrollView) getView().findViewById(
                R.id.updateDoneLayoutRoot);
        final UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();

        // The server service is taken from the owner activity the first time and reused after
        // that.
        if (appInfoServerService == null) {
            appInfoServerService = owner.getAppInfoServerService();
        }

        // This branch starts the fetch: the done screen and the list are hidden, stale error info
        // is cleared, and the spinner stays up until onResponse() hides it.
        if (appInfoList == null && getContentsThread == null) {
            if (updateDoneLayout.getVisibility() == View.VISIBLE) {
                updateDoneLayout.setVisibility(View.GONE);
            }
            // Hide the list while loading.
            if (itemListView != null) {
                hideItemList(itemListView);
            }

            //Clear error dialog informations
            if (nativeErrorDialogManager.hasErrorInfo()) {
                nativeErrorDialogManager.clearErrorInfo();
            }
            progressCircleLayout.setVisibility(View.VISIBLE);
            // load list of application needs to update
            getContentsThread = new GetUpdateContentsList(reload);
            getContentsThread.start();
            LogUtil.end("setBindService");
            return;
        } else if (appInfoList == null) {
            progressCircleLayout.setVisibility(View.VISIBLE);
            LogUtil.warn("mAppInfoList == null && mGetContentsThread != null: waiting "
                    + "GetUpdateContentsList");
            return;
        } else {
            // Data is present. A recorded error still blocks the rebuild while another page is
            // displayed or the dialog manager waits for the activity to finish.
            if (nativeErrorDialogManager.hasErrorInfo()) {
                if (!TopScreenUtil.isDisplayFragment(this)) {
                    LogUtil.end("This Fragment is not TopScreenUpdateFragment");
                    return;
                }

                if (nativeErrorDialogManager.isWaitingActivityFinish(getActivity())) {
                    LogUtil.end("Waiting ActivityFinish");
                    return;
                }
            }
        }

        progressCircleLayout.setVisibility(View.GONE);

        itemListView = (ItemListView) this.getView().findViewById(R.id.itemListView);
        itemListView.setVisibility(View.VISIBLE);
        itemListView.setOnScrollListenerToScreen(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
							     int visibleItemCount, int totalItemCount) {
                LogUtil.start("onScroll");
                // The floating button is re-evaluated on every scroll callback. When the first
                // visible row is the header and it has a child view, the header buttons are
                // refreshed as well.
                moveAnimationFloatingActionButton();

                if (firstVisibleItem == 0) {
                    if (view.getChildAt(0) != null) {
                        LogUtil.debug("Call renovateHeaderButtonImage()");
                        renovateHeaderButtonImage2();
                    }
                }

                // A floating button tap scrolls to the top and sets floatingButtonClicked. When
                // the scroll reaches position 0, the deferred all-update check runs here. Clearing
                // the flag afterwards keeps it to one run per tap.
                if (floatingButtonClicked && firstVisibleItem == 0) {
                    downloadableChecker.check(new DownloadableChecker.CheckResultListener(){
                        @Override
                        public void onResult(int result,int errorType) {
                            LogUtil.start("result = " + result + " / errorType=" + errorType);
                            switch (result) {
                            case 1:
                                LogUtil.debug("Call downloadAllContents()");
                                downloadAllContents2();
                                break;
                            case 2:
                            case 3:
                                showErrorForCode(errorType, getActivity(),true);
                                break;
                            default:
                                // Nothing to do.
                            }
                            LogUtil.exit();
                        }
                    });
                    floatingButtonClicked = false;
                        LogUtil.debug("FloatingButtonClicked = " + floatingButtonClicked);
                    }

                    LogUtil.end("onScroll");
                }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtil.start("onScrollStateChanged");
                // Only the idle state matters. Installed items queued during scrolling are deleted
                // one at a time, starting here; later ones follow from DeleteContentsTimer and the
                // layout listener.
                if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
                    LogUtil.end("onScrollStateChanged no idle");
                    return;
                }

                // Start deleting the next waiting item.
                String del_appId = notStartAppManager.poll();
                if (null != del_appId) {
                    deleteTimer = new Timer();
                    deleteTimer.schedule(new DeleteContentsTimer(del_appId), 0);
                }
                LogUtil.end("onScrollStateChanged");
            }
        });

        itemListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.debug("ItemListView onTouch()");
                // If the user touches the list while a floating button tap is pending, the
                // all-update check runs at once and the touch is consumed. Otherwise the touch
                // goes through as usual.
                if (floatingButtonClicked) {
                    downloadableChecker.check(new DownloadableChecker.CheckResultListener() {
                        @Override
                        public void onResult(int result,
                                              int errorType) {
                            LogUtil.start("result = " + result + " / errorType=" + errorType);
                            switch (result) {
                            case 1:
                                LogUtil.debug("Call downloadAllContents()");
                                downloadAllContents2();
                                break;
                            case 2:
                            case 3:
                                showErrorForCode(errorType, getActivity(),true);
                                break;
                            default:
                                // Nothing to do.
                            }
                            LogUtil.exit();
                        }
                    });
                    floatingButtonClicked = false;
                    LogUtil.debug("FloatingButtonClicked = " + floatingButtonClicked);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Check whether there is a item waiting to be removed.
        if (!pendingRemovalIds.isEmpty()) {
        	List<AppInfoServerResponseMainData> tempAppInfoList =
        			new ArrayList<AppInfoServerResponseMainData>(this.appInfoList);
            // Remove the item waiting to be removed.
            for (AppInfoServerResponseMainData data : tempAppInfoList) {
                if (data.aplId != null &&
                        pendingRemovalIds.contains(data.aplId)) {
                    this.appInfoList.remove(data);
                    this.pendingRemovalIds.remove(data.aplId);
                    if (pendingRemovalIds.isEmpty()) {
                        break;
                    }
                }
            }
            pendingRemovalIds.clear();
        }

        // Determine whether the update list is empty or not.
        if (appInfoList.size() == 0) {
            LogUtil.debug("show done update screen");
            itemListView.setVisibility(View.INVISIBLE);
            LogUtil.debug("Call showUpdateDoneScreen()");
            showUpdateDoneScreen2();
            LogUtil.end("isUpdateDone = null");
            return;
        } else {
            // Track screen view.
            if (TopScreenUtil.isDisplayFragment(this)) {
                if (updateDoneLayout.getVisibility() == View.VISIBLE) {
                    DamApplication.getInstance().sendScreen(
                            getString(R.string.S2));
                    LogUtil.debug("16-1st GA-14-E");
                } else {
                    DamApplication.getInstance().sendScreen(
                            getString(R.string.S1));
                    LogUtil.debug("16-1st GA-03-S");
                }
            }
        }
        // A non-empty itemList means the cards were already built, so they are kept.
        // onReloadCheck() and checkForegroundChange() clear itemList to force a rebuild.
        if (this.itemList.size() != 0) {
            LogUtil.end("mItemList size !=0 ");
            return;
        }
        this.itemList.clear();

        // Add button item.
        AbstractItemCollectionFragment.CollectionItem updateallitem =
                new AbstractItemCollectionFragment.CollectionItem();
        // The header item stores the resource id under "package_button". SettingItemListTask uses
        // this to give it priority 0, so it sorts to the front.
        updateallitem.putValue(
                "package_button", R.string.all_update_button);

        this.itemList.add(updateallitem);

        for (AppInfoServerResponseMainData appInfoData : appInfoList) {
            if (null != appInfoData.aplId && null != appInfoData.exaEntryVer) {

                // Only ids of 11 or 12 characters become cards. Example: a 10-character id and a
                // 13-character id are both skipped, while "12345678901" is kept.
                if (appInfoData.aplId.length() >= 13
                        || appInfoData.aplId.length() <= 10) {
                    LogUtil.warn("aplId length is wrong");
                    continue;
                }

                Activity activity = getActivity();
                // If the activity goes away during the loop, itemList stays partly built and no
                // sort task starts.
                if (activity == null) {
                    LogUtil.warn("activity is null");
                    return;
                }
                Context context = activity.getApplicationContext();

                AbstractItemCollectionFragment.CollectionItem item =
                        new AbstractItemCollectionFragment.CollectionItem();
                item.putValue("app_name", appInfoData.appName);
                // The company is stored only when the app name is present.
                if (null != appInfoData.appName) {
                    item.putValue("company", appInfoData.company);
                }
                item.putValue("package_name", appInfoData.packageName);
                item.putValue("icon_url", appInfoData.iconUrl);
                item.putValue("app_id", appInfoData.aplId);
                // Every card starts with a zero-of-zero size text and "0%", which are replaced
                // once progress events arrive.
                item.putValue("download_status",
                        getString(R.string.update_total_download_size,
                                Integer.valueOf(0), Integer.valueOf(0)));
                item.putValue("download_percent", "0%");
                item.putValue("permission", appInfoData.permission);
                item.putValue("app_ver_up_flag", appInfoData.appVerUpFlag);

                item.putValue("warning",
                        getString(R.string.update_seek_approval));
                item.putValue("notice_icon", ContextCompat.getDrawable(
                        context, R.drawable.ic_info_grey600_18dp));

                item.putValue("exa_entry_ver", appInfoData.exaEntryVer);
                item.putValue("emph_icon", ContextCompat.getDrawable(
                        context, R.drawable.ic_emph_grey600_18dp));
                item.putValue("osv_up_flag", appInfoData.osvUpFlag);

                this.itemList.add(item);
            } else {
                LogUtil.error("aplId or exaEntryVer is null");
            }
        }

        // The task sorts this same itemList instance in the background and then calls
        // onDownloadQueueLoaded() on the UI thread.
        settingItemListTask = new  SettingItemListTask(this, downloadManager, updateManager,
                this.itemList, R.string.all_update_button);
        settingItemListTask.execute();

        LogUtil.end("end");
    }

    /**
     * load icon of item.
     */
    protected void loadIcon(ImageView iconView, String iconUrl) {
        LogUtil.start("start");

        // Icon loading is left to the server service; nothing happens without the service or the
        // target view.
        if (null != appInfoServerService && null != iconView) {
            LogUtil.debug(
                            "mAppInfoServerService != null && iconView != null");
            appInfoServerService.loadIcon(uiHandler, iconView, iconUrl, null,
                    false, AppInfoServerService.ActivityType.UPDATE);
        }
        LogUtil.end("end");
    }

    /**
     *   Update a single item of the list.
     *   @param item selected menu item
     *   @param position position of the item
     */
    private void startItemUpdate(final MenuItem item, final int position) {
        // Updates one card. After the downloadable check, a consent item opens the permission
        // dialog for that app alone with no plain list. Any other item gets a single-entry
        // download request, followed by the owner's permission request when it matches the first
        // fixed package/id pair.
        LogUtil.start("start");
        final AbstractItemCollectionFragment.CollectionItem collectionItem = getItem(position);
        final String appId = (String) collectionItem.getValue("app_id");

        downloadableChecker.check(new DownloadableChecker.CheckResultListener(){
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int result, int errorType) {
                LogUtil.start("result = " + result + " / errorType=" + errorType);
                switch (result) {
                case 1:
                    String appName = (String) collectionItem.getValue("app_name");
                    String exaEntryVersion = (String) collectionItem.getValue("exa_entry_ver");

                    int appVersionUpFlag = ((Integer) collectionItem.getValue("app_ver_up_flag")).intValue();
                    boolean isMatch = isConsentItem(appVersionUpFlag, (ArrayList<AppInfoServerResponseMainDataPermission>)
                            collectionItem.getValue("permission"));

                    if (isMatch) {
                        List<AppInfoServerResponseMainData> permissionItem = new ArrayList<>();

                        // The dialog data is found by matching appInfoList entries against the
                        // card's raw app_id.
                        for (AppInfoServerResponseMainData data :
                                appInfoList) {
                            if (data != null && data.aplId != null &&
                                data.aplId.equals((String) collectionItem.getValue("app_id"))) {
                                permissionItem.add(data);
                            }
                        }
                        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
                        owner.showPermissionDialogFor(permissionItem, null,
                                AppInfoServerService.ActivityType.UPDATE);
                    } else {
                        // determine priority
                        Queue<Pair<String, String>> nameQueue = new PriorityQueue<>(1,
                                new CommonUtil.QuereComparator());
                        nameQueue.add(new Pair<>(appId, appName));

                        // Check same version or old version exist(in notPermissionArray).
                        Queue<Pair<String, String>> versionQueue = new LinkedList<>();
                        versionQueue.add(new Pair<>(appId, exaEntryVersion));

                        LogUtil.debug("download request start");
                        downloadManager.requestDownload(1, nameQueue,
                                false, null, null, versionQueue, false, false);

                        String packageName = (String) collectionItem.getValue("package_name");
                        String aplId = CommonUtil.toAplId((String) collectionItem.getValue("app_id"));
                        if ("com.ixvano.android.applicationmanager".equals(packageName) ||
                            "10000016016".equals(aplId)) {

                            LogUtil.debug("download appmanager");
                            UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
                            if (owner != null) {
                                owner.requestPermissions(true);
                            }
                        }
                    }
                    break;
                case 2:
                case 3:
                    showErrorForCode(errorType, getActivity(),true);
                    break;
                default:
                    // Nothing to do.
                }
                LogUtil.exit();
            }
        });

        // The analytics event is sent right after check() is called, whatever the check result
        // turns out to be.
        if (damApplication.getTracker() != null) {
            damApplication.getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(getString(R.string.C1))
                    .setAction(appId)
                    .setLabel(getString(R.string.L10)).build());
            LogUtil.debug("16-1st GA-11-E");
        } else {
            LogUtil.error("16-1st GA-11-E");
            LogUtil.error("[TopScreenUpdateFragment] GoogleAnalytics Tracker is null");
        }
        LogUtil.end("end");
    }

    /**
     * Show update done screen. (Add update done screen.)
     */
    private void showUpdateDoneScreen2() {
        LogUtil.start("start");
        // Hides the list, shows the update-done layout and hides both header buttons. A screen
        // view is tracked only while this page is displayed.
        if (this.getView() == null) {
            LogUtil.debug("getView() is null.");
            return;
        }

        itemListView= (ItemListView) this.getView().findViewById(R.id.itemListView);
        itemListView.setVisibility(View.INVISIBLE);

        ScrollView updateDoneLayoutRoot = (ScrollView) this.getView().
                findViewById(R.id.updateDoneLayoutRoot);

        updateDoneLayoutRoot.setVisibility(View.VISIBLE);

        LogUtil.debug("Call setInvisibleHeaderButton()");
        setInvisibleHeaderButton2();

        //16-1st GA-14-E
        if (TopScreenUtil.isDisplayFragment(this)) {
            DamApplication.getInstance().sendScreen(getString(R.string.S2));
            LogUtil.debug("16-1st GA-14-E");
        }
        LogUtil.end("isUpdateDone");
    }

    /**
     * Switching to display updates(UpdateDone Screen) .
     */
    private void setInvisibleHeaderButton2() {
        LogUtil.start("start");
        // Hiding needs all five header views; if any of them is unbound, nothing changes.
        boolean hasButton = hasAllUpdateButtons();
        LogUtil.debug("hasAllUpdateButton:" + hasButton);
        if (hasButton) {
            // Set invisible Cancel button.
            cancelButton.setVisibility(View.INVISIBLE);
            cancelText.setVisibility(View.INVISIBLE);
            cancelButton.setEnabled(false);

            // Set invisible AllUpdate button.
            allUpdateButton.setVisibility(View.INVISIBLE);
            allUpdateText.setVisibility(View.INVISIBLE);
            downloadIcon.setVisibility(View.INVISIBLE);
            allUpdateButton.setEnabled(false);
        }
        LogUtil.end("end");
    }

    /**
     * switch cancel image_button(active status).
     */
    private void showCancelButton() {
        LogUtil.start("start");
        // Swaps the all-update button for an enabled cancel button. A tap on cancel blocks this
        // until the tracked downloads are gone, so the disabled cancel state stays.
        Activity owner = getActivity();
        if (owner == null) {
            LogUtil.error("activity is null");
            return;
        }

        Context iApplicationCtx = owner.getApplicationContext();
        if (cancelTapped) {
            return;
        }
        if (hasAllUpdateButtons()) {
            // Show cancel button, hide all update button.
            if (animationManager != null) {
                animationManager.showCancelButton(owner.getApplicationContext());
                cancelText.setTextColor(ContextCompat.getColor(iApplicationCtx,
                                    R.color.native_color_text_primary));
                cancelButton.setBackground(ContextCompat.getDrawable(
                                    iApplicationCtx, R.drawable.round_cancel_button));

                cancelButton.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);

                LogUtil.debug("キャンセルボタン表示、有効化");

                allUpdateButton.setVisibility(View.INVISIBLE);
                allUpdateText.setVisibility(View.INVISIBLE);
                downloadIcon.setVisibility(View.INVISIBLE);
                allUpdateButton.setEnabled(false);

                LogUtil.debug(
                        "アップデートボタン非表示、無効化");
            }
        }

        LogUtil.end("end");
    }

    /**
     * Button switching of active status(image).
     *
     * @param aplId
     * @param newStatus
     * @param action
     *          typeOfAction
     */
    private void updateItemStatus(final String aplId, final int newStatus, final int action) {
        LogUtil.start("start");

        // Records the new view status of one app, applies the follow-up for a cancel or an install
        // completion, then refreshes the header buttons. Both null checks return before any state
        // changes.
        if (null == aplId) {
            LogUtil.debug("aplId is null");
            return;
        }
        if (null == itemListView) {
            LogUtil.debug("mItemListView is null");
            return;
        }

        LogUtil.debug("newStatus = "
                + newStatus);
        switch (newStatus) {
            case 0:
                LogUtil.debug("STATUS_NONE");
                downloadingItemStatus.put(aplId, 0);
                break;
            case 1:
                LogUtil.debug("STATUS_DOWNLOAD_WAIT");
                downloadingItemStatus.put(aplId, 1);
                break;
            case 2:
                LogUtil.debug("STATUS_DOWNLOADING");
                // A new download resets the shared progress to the waiting text and 0%, so the
                // card does not show the previous app's numbers.
                totalDownloadSizeText = getString(R.string.update_progress_status_download_waiting);

                progressValue = 0;
                percentText = "";
                downloadingItemStatus.put(aplId, 2);
                break;
            case 3:
                LogUtil.debug("VIEW_TYPE_INSTALL_WAITING");
                downloadingItemStatus.put(aplId, 5);
                break;
            case 4:
                LogUtil.debug("VIEW_TYPE_INSTALLING");
                downloadingItemStatus.put(aplId, 3);
                break;
            default:
                // do nothing
        }

        LogUtil.debug("typeAction = "
                + action);
        switch (action) {
            case 5:
                LogUtil.debug("ACTION_DOWNLOAD_CANCEL");
                if (null != downloadingItemStatus) {
                    LogUtil.debug("mDownloadingItem != null");
                    // A cancel action removes the entry, replacing whatever the first switch just
                    // stored.
                    downloadingItemStatus.remove(aplId);
                }
                break;
            case 4:
                LogUtil.debug("ACTION_INSTALL_COMPLETE");

                // Status 4 marks the card as installed. The id goes into installedAppIds, so a
                // failed reload does not restore it, and into installCompleteList, so pause and
                // cleanup paths can remove it.
                downloadingItemStatus.put(aplId, 4);

                // dismiss popup menu
                if (popupMenu != null) {
                    LogUtil.debug("PopupMenu : "
                            + popupMenu + " dismiss");
                    popupMenu.dismiss();
                }

                // add to checking list
                installedAppIds.add(aplId);

                installCompleteList.add(aplId);

                boolean forceToBottom =
                        itemListView.isScrolling();

                LogUtil.debug("mItemListView isScrolling ="
                        + forceToBottom);

                int queueSize = notStartAppManager.size();

                // If the list is scrolling or deletions are already waiting, the id is queued. The
                // queue is drained by the idle scroll listener, DeleteContentsTimer and the layout
                // listener. Otherwise removal starts after deleteDelayMs, 300 ms.
                if (forceToBottom || 0 < queueSize) {
                    notStartAppManager.add(aplId);
                } else {
                    deleteTimer = new Timer();
                    deleteTimer.schedule(new DeleteContentsTimer(aplId), deleteDelayMs);
                }
                break;

            default:
                // do nothing
        }

        LogUtil.debug("Call setAllUpdateButtonStatus()");
        renovateHeaderButtonImage2();

        LogUtil.end("end");
    }

    /**
     * Remove a canceled or failed item from the downloading items.
     * @param aplId updateApplicatio id
     * @param action action Type
     * */
    private void removeDownloadingItem(final String aplId, final int action) {
        LogUtil.start("start");

        if (downloadingItemStatus == null) {
            LogUtil.debug("mDownloadingItem is null");
            return;
        }
        // The entry is removed whatever the action was.
        downloadingItemStatus.remove(aplId);

        LogUtil.end("end");
    }

    /**
     * renovateButton.
     */
    private void renovateHeaderButtonImage2() {
        // Picks the header state from downloadingItemStatus. It does nothing without a populated
        // list view or fragment view, or while the done screen is showing.
        LogUtil.start("start");
        if (null == itemListView) {
            LogUtil.debug("mItemListView is null");
            return;
        }

        if (0 == itemListView.getCount()) {
            LogUtil.debug("mItemListView is empty");
            return;
        }
        if (this.getView() == null) {
            LogUtil.debug("getView() is null");
            return;
        }
        if (null == downloadingItemStatus) {
            LogUtil.debug("mDownloadingItem is null");
            return;
        }

        ScrollView updateDoneLayoutRoot = (ScrollView) this.getView().
                findViewById(R.id.updateDoneLayoutRoot);
        if (updateDoneLayoutRoot.getVisibility() == View.VISIBLE) {
            LogUtil.end("updateDoneLayoutRoot visible return.");
            return;
        }

        LogUtil.debug("mDownloadingItem is empty = "
                + downloadingItemStatus.isEmpty());

        // With no tracked statuses the all-update button returns and fabTapFlag is cleared. This
        // waits while a delete animation runs, and the animation's layout listener calls back here
        // through refreshListState().
        if (downloadingItemStatus.isEmpty()) {
            if (installedAnimationManager != null && installedAnimationManager.isAnimating()) {
                LogUtil.debug("ListViewItem mDeleteAnimationManager.isAnimating()");
                return;
            }
            // Set enable to Allupdate button.
            LogUtil.debug("Call setVisibleUpdateButton()");
            setVisibleUpdateButton2();
            fabTapFlag = false;
            return;
        } else {
            // Set Cancel button image.
            LogUtil.debug("Call setEnableCancelButton()");
            showCancelButton();
            // state check

            List<Integer> downloadKeyList = new ArrayList<>();

            for (String key : downloadingItemStatus.keySet()) {
                LogUtil.debug("downloadKeyList add = "
                        + downloadingItemStatus.get(key));
                downloadKeyList.add(downloadingItemStatus.get(key));
            }
            // The cancel button stays active only while some entry is 1, 2 or 5. Example: {A: 2,
            // B: 4} keeps it active, while {A: 3, B: 4} turns it disabled because nothing left can
            // be cancelled.
            if (!downloadKeyList.contains(2) && !downloadKeyList.contains(5)
                    && !downloadKeyList.contains(1)) {
                LogUtil.debug("Call setDisenableCancelButton()");
                setDisenableCancelButton2();
            }
        }

        LogUtil.end("end");
    }

    /**
     * update list recovery check.
     */
    private void onDownloadQueueLoaded(final boolean result, final Map<String, DownloadItem> list) {
        LogUtil.enter();
        // put downloading item
        downloadItemMap = list;

        // When the queue read fails, no statuses are merged, but the adapter is still notified so
        // the cards show.
        if (!result) {
            settingItemListTask = null;
            notifyDataSetChangedSafely();
            LogUtil.end("resultBackground = false");
            return;
        }

        if (null != downloadItemMap && !downloadItemMap.isEmpty()) {
            for (Map.Entry<String, DownloadItem> entry :
                    downloadItemMap.entrySet()) {
                DownloadItem item = entry.getValue();

                for (int i = 1; i < itemList.size(); i++) {
                   String aplId = (String) itemList.get(i).getValue("app_id");
                   if (null != aplId && CommonUtil.toAplId(aplId).equals(item.key)) {
                       // Statuses are stored under the download item's url field. Queue entries
                       // match cards on the normalised app id.
                       downloadingItemStatus.put(item.url, toDownloadStatus(item.getStatus()));
                   }
                }
            }
        }

        if (getItemCount() > 0) {
            showItemList(itemListView);
        } else {
            hideItemList(itemListView);
        }
        moveAnimationFloatingActionButton();
        // The task field must be nulled before notifying. notifyDataSetChangedSafely() returns
        // early while the task is not FINISHED, and AsyncTask sets FINISHED only after
        // onPostExecute returns.
        settingItemListTask = null;
        notifyDataSetChangedSafely();
        LogUtil.exit();
    }

    /**
     * Create the listener of download state changes.
     *
     * @return listener
     */
    private DownloadStateChangeListener createDownloadStateListener() {
        // Each callback checks the activity, then posts its work to uiHandler so views and fields
        // change on the UI thread. Inside, ids not among this list's cards are ignored as
        // downloads from another screen.
        return new DownloadStateChangeListener() {
            @Override
            public void onStateChanged(final String aplId, final int action, final int oldStatus,
                    final int newStatus) {
                LogUtil.start("start");
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    // An install completion that arrives while the fetch runs is recorded before
                    // the post. loadItemList() then drops that app from the new data.
                    if (getContentsThread != null && action == 4) {
                        pendingRemovalIds.add(aplId);
                    }
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.debug("onStateChanged aplId:" + aplId + " oldStatus:" + oldStatus
                                    + " newStatus:" + newStatus);
                            if (itemList == null) {
                                LogUtil.debug("mItemList is null");
                                return;
                            }
                            Activity ownerActivity = getActivity();
                            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                                List<String> appIds = new ArrayList<>();
                                for (int i = 1; i < itemList.size(); i++) {
                                    appIds.add((String) itemList.get(i).getValue("app_id"));
                                }
                                if (!appIds.contains(aplId)) {
                                    LogUtil.debug(aplId + " = other screen download item");
                                    return;
                                }
                                if (floatingActionButton == null) {
                                    LogUtil.debug("mFloatingActionButton is null");
                                    return;
                                }
                                // A state change for one of this list's apps hides the floating
                                // button, matching hasDownloadingItem() in the position logic.
                                if (floatingActionButton.getVisibility() == View.VISIBLE) {
                                    LogUtil.debug("Hide FloatingActionButton");
                                    moveFloatingButton(false);
                                }
                                updateItemStatus(aplId, newStatus, action);
                                refreshItemView(aplId, itemList, itemListView);
                                return;
                            }
                            LogUtil.warn("Activity is null or finish");
                        }
                    });
                    LogUtil.end("end");
                    return;
                }
                LogUtil.debug("Activity is null or finish");
            }

            @Override
            public void onProgressChanged(final String aplId, final long downloadSize,
                    final long totalSize) {
                LogUtil.start("start");
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (itemList == null) {
                                LogUtil.debug("mItemList is null");
                                return;
                            }
                            Activity ownerActivity = getActivity();
                            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                                List<String> appIds = new ArrayList<>();
                                for (int i = 1; i < itemList.size(); i++) {
                                    appIds.add((String) itemList.get(i).getValue("app_id"));
                                }
                                if (!appIds.contains(aplId)) {
                                    LogUtil.debug(aplId + "= other screen download item");
                                    return;
                                }
                                LogUtil.debug("onProgressChanged aplId:" + aplId);
                                // The size text is updated before the percent, and then only this
                                // app's card is redrawn.
                                updateDownloadSize(totalSize, downloadSize);
                                updateDownloadPercent(totalSize, downloadSize);
                                refreshItemView(aplId, itemList, itemListView);
                                return;
                            }
                            LogUtil.warn("Activity is null or finish");
                        }
                    });
                    LogUtil.end("end");
                    return;
                }
                LogUtil.debug("Activity is null or finish");
            }

            @Override
            public void onError(final String aplId, final int action, final int oldStatus,
                    final int newStatus, final int errorCode, final String errorMessage,
                    final String errorDetail) {
                LogUtil.start("start");
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (itemList == null) {
                                LogUtil.debug("mItemList is null");
                                return;
                            }
                            Activity ownerActivity = getActivity();
                            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                                List<String> appIds = new ArrayList<>();
                                for (int i = 1; i < itemList.size(); i++) {
                                    appIds.add((String) itemList.get(i).getValue("app_id"));
                                }
                                if (!appIds.contains(aplId)) {
                                    LogUtil.debug(aplId + "= other screen download item");
                                    return;
                                }
                                LogUtil.debug("onError aplId:" + aplId + "oldStatus:" + oldStatus
                                        + "new:" + newStatus + "errCode:" + errorCode
                                        + "errmsg:" + errorMessage);
                                // Error code 25 keeps the item's tracked status; any other code
                                // removes it before the header is recalculated.
                                if (25 != errorCode) {
                                    removeDownloadingItem(aplId, action);
                                }
                                renovateHeaderButtonImage2();
                                refreshItemView(aplId, itemList, itemListView);
                                return;
                            }
                            LogUtil.warn("Activity is null or finish");
                        }
                    });
                    LogUtil.end("end");
                    return;
                }
                LogUtil.debug("Activity is null or finish");
            }
        };
    }

    /**
     * if update item is idle -> change animation to delete contents.
     */
    class DeleteContentsTimer extends TimerTask {
        /** delete appId. */
        private String appId;

        /** {@link DeleteContentsTimer}.
         *
         * @param appId
         *          mItemList appId
         */
        public DeleteContentsTimer(final String appId) {
            // Stores the id of the app to remove. The timer thread only posts the work to
            // uiHandler; all list and view changes happen on the UI thread.
            this.appId = appId;
        }

        @Override
        public void run() {
            // Dismisses the popup, since its position may refer to the row being removed. Returns
            // if any collection is null or the activity is finishing.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.start("start");
                    if (popupMenu != null) {
                        LogUtil.debug("PopupMenu : "
                                + popupMenu + " dismiss");
                        popupMenu.dismiss();
                    }

                    if (itemList == null) {
                        LogUtil.debug("mItemList is null");
                        return;
                    }
                    if (installCompleteList == null) {
                        LogUtil.debug("installCompleteList is null");
                        return;
                    }
                    if (downloadingItemStatus == null) {
                        LogUtil.debug("mDownloadingItem is null");
                        return;
                    }
                    Activity iLocalActivity = getActivity();
                    if (iLocalActivity == null || iLocalActivity.isFinishing()) {
                        LogUtil.warn("Activity is null or finish");
                        return;
                    }

                    // If item is in display range, execute animation.
                    LogUtil.debug("TopScreenUpdateFragment isVisible = "
                                + fragmentVisible);
                    // While visible, a row that is on screen is animated out and touch is
                    // disabled; itemDeleteListener and the layout listener finish the removal. A
                    // row in the data but not on screen is removed at once, and the next queued id
                    // is scheduled.
                    if (fragmentVisible) {
                        AbsListView iItemListView = getListView();

                        for (int i = 0; i < itemList.size(); i++) {
                            if (null != appId
                                    && appId.equals(itemList.get(i).getValue("app_id"))) {
                                int count = iItemListView.getChildCount();

                                for (int j = 0; j < count; j++) {
                                    View v = iItemListView
                                            .getChildAt(j);
                                    ViewGroup container =
                                            (ViewGroup) v;
                                    View view = container.getChildAt(0);
                                    String viewAppId = (String) view.getTag();

                                    if (appId.equals(viewAppId)) {
                                        if (itemListView != null) {
                                            installedAnimationManager.addItemAndAnimate(appId,
                                                        iItemListView.getChildAt(j), 0,
                                                        new AnimationItem(appId, itemList.get(i)));
                                            itemListView.setTouchEnabled(false);
                                        }
                                        // Returning here skips the refresh below, because the
                                        // listener that runs when the animation ends performs it.
                                        return;
                                    }
                                }

                                // If the item is not in the display range, remove it from the list.
                                LogUtil.debug("OutOfDisplayArea = "
                                        + appId);
                                itemList.remove(i);
                                installCompleteList.remove(appId);
                                downloadingItemStatus.remove(appId);

                                String del_appId = notStartAppManager.poll();
                                if (del_appId != null) {
                                    deleteTimer = new Timer();
                                    deleteTimer.schedule(new DeleteContentsTimer(del_appId), 0);
                                }
                                break;
                            }
                        }
                    } else {
                        // While not visible there is no animation, and the first matching row is
                        // removed directly.
                        for (int i = 0; i < itemList.size(); i++) {
                            if (null != appId
                                    && appId.equals(itemList.get(i).getValue("app_id"))) {
                                itemList.remove(i);
                                installCompleteList.remove(appId);
                                downloadingItemStatus.remove(appId);
                                break;
                            }
                        }
                    }
                    // The adapter is notified only when no animation is running, so a running
                    // animation's rows stay in place.
                    if (!installedAnimationManager.isAnimating()) {
                        // Refresh the list when no delete animation is running.
                        notifyDataSetChangedSafely();
                    }

                    refreshListState();
                    LogUtil.end("end");
                }
            });
        }
    }

    /**
     * Carries the app id and the exact CollectionItem into the animation callback. The row can
     * then be removed by identity even if positions shift before the animation ends.
     */
    private static class AnimationItem {
        /** appId. */
        private String appId;

        /** {@link AbstractItemCollectionFragment.CollectionItem}. */
        private AbstractItemCollectionFragment.CollectionItem collectionItem;

        /**
         * AnimationItem.
         *
         * @param appId
         *          appId
         * @param item
         *          {@link AbstractItemCollectionFragment.CollectionItem}
         */
        private AnimationItem(final String appId, final AbstractItemCollectionFragment.CollectionItem item) {
            this.appId = appId;
            this.collectionItem = item;
        }
    }

    /**
     * before animation,check updatelist.
     */
    private void refreshListState() {
        LogUtil.start("start");

        // The done screen appears once only the header item remains with no tracked status. With
        // no status but cards left, the header buttons are refreshed. The list view reference is
        // then re-read from the current view hierarchy.
        if(isUpdateDone()) {
            LogUtil.debug("Call showUpdateDoneScreen()");
            showUpdateDoneScreen2();
            LogUtil.debug("mDownloadingItem.size() == 0,mItemList.size() == 1");

        } else if(downloadingItemStatus.size() == 0) {
            renovateHeaderButtonImage2();
            LogUtil.debug("mDownloadingItem.size() == 0");
        }

        if (this.getView() != null) {
            LogUtil.debug("getView() is null");
            itemListView = (ItemListView) this.getView().findViewById(R.id.itemListView);
        }
        LogUtil.end("end");
    }

    /**
     * All Update button executive logic flag.
     */
    private void setVisibleUpdateButton2() {
        LogUtil.start("start");
        // Switches back to the enabled all-update button and clears cancelTapped, so the next
        // download can show an active cancel button. The cancel button becomes GONE here, while
        // other paths only make it INVISIBLE.
        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.error("activity is null");
            return;
        }
        if (hasAllUpdateButtons()) {
            cancelTapped = false;
            if (animationManager != null) {
                animationManager.showAllUpdateButton(activity.getApplicationContext());
                cancelButton.setVisibility(View.GONE);
                cancelText.setVisibility(View.INVISIBLE);
                cancelButton.setEnabled(false);

                LogUtil.debug("キャンセルボタン非表示、無効化");

                allUpdateButton.setVisibility(View.VISIBLE);
                allUpdateText.setVisibility(View.VISIBLE);
                downloadIcon.setVisibility(View.VISIBLE);
                allUpdateButton.setEnabled(true);

                LogUtil.debug("アップデートボタン表示、有効化");

                moveAnimationFloatingActionButton();
            }
        }

        LogUtil.end("end");
    }

    /**
     * Cancel Button disable.
     *
     */
    private void setDisenableCancelButton2() {
        LogUtil.start("start");
        // Shows the cancel button greyed out and not clickable, and hides the all-update button.
        // Used after a cancel tap and when no remaining entry can be cancelled.
        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.error("activity is null");
            return;
        }
        Context context = activity.getApplicationContext();
        if (hasAllUpdateButtons()) {
            // Show cancel button as disabled.
            cancelButton.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setTextColor(ContextCompat.getColor(context, R.color.native_color_text_disabled));
            cancelButton.setBackgroundColor(ContextCompat.getColor(context,
                                                    R.color.native_color_docomo_grey_disable));
            cancelButton.setEnabled(false);

            LogUtil.debug("キャンセルボタン表示、無効化");

            // Hide all update button.
            allUpdateButton.setVisibility(View.INVISIBLE);
            allUpdateText.setVisibility(View.INVISIBLE);
            downloadIcon.setVisibility(View.INVISIBLE);
            allUpdateButton.setEnabled(false);
            LogUtil.debug(
                    "アップデートボタン非表示、無効化");
        }

        LogUtil.end("end");
    }

    /**
     * Thread that requests the update list of the installed packages.
     */
    private class GetUpdateContentsList extends Thread {
        private boolean reload;

        /**
         * Constructor.
         * @param reload
         *          reload contentslist from server
         */
        public GetUpdateContentsList(boolean reload) {
            // Runs once per fetch. Its thread is stored in getContentsThread, and loadItemList()
            // starts it.
            this.reload = reload;
        }

        @Override
        public void run() {
            // On the worker thread: lists installed packages, keeps the enabled ones as requests
            // carrying package name and version code, then asks the server service to answer
            // through onResponse() with the reload flag.
            LogUtil.start("start");
            Activity activity = getActivity();
            if (activity == null) {
                LogUtil.warn("activity is null");
                return;
            }
            List<AppInfoServerRequestMain> list =
                    new ArrayList<>();

            AppInfoServerConnection connection = new AppInfoServerConnection(activity);

            // Retries the manager lookup here if it failed in onCreate().
            if (null == installManager && null != getManagerCollector()) {
                initManagers();
            }

            // Each failure path clears the thread field, which re-enables reload, and hides the
            // spinner through a post to the UI thread.
            if (null == installManager) {
                LogUtil.error("mInstallManager is null");
                LogUtil.end("end");
                cancelContentsThread();
                uiHandler.post(new Runnable() {
                    public void run() {
                        if (progressCircleLayout != null) {
                            progressCircleLayout.setVisibility(View.GONE);
                        }
                    }
                });
                return;
            }

            InstalledPackageInfo[] infoList= installManager.getInstalledPackages(null);
            if (null != infoList) {
                try {
                    for (int i = 0; i < infoList.length; i++) {
                        if (CommonUtil.isPackageEnabled
                                (activity.getApplicationContext(), infoList[i].packageName))
                        {
                            list.add(new AppInfoServerRequestMain(
                                    infoList[i].packageName, "",
                                    infoList[i].versionCode));
                        } else {
                            LogUtil.warn(
                                    infoList[i].packageName
                                            + " = disEnable");
                        }
                    }
                } catch (Exception e) {
                    LogUtil.end("getActivity is Null Exception");
                    cancelContentsThread();
                    uiHandler.post(new Runnable() {
                        public void run() {
                            if (progressCircleLayout != null) {
                                progressCircleLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                    return;
                }
            }
            if (null == appInfoServerService) {
                LogUtil.error("mAppInfoServerService is null");
                LogUtil.end("end");
                cancelContentsThread();
                uiHandler.post(new Runnable() {
                    public void run() {
                        if (progressCircleLayout != null) {
                            progressCircleLayout.setVisibility(View.GONE);
                        }
                    }
                });
                return;
            }

            // A sort task still running is cancelled before the new request.
            cancelSettingTask();
            appInfoServerService.requestAppInfo(
                    (AppInfoServerRequestMain[]) list.toArray(new AppInfoServerRequestMain[0]),
                            TopScreenUpdateFragment.this, connection,
                            uiHandler, false, reload);
            LogUtil.end("end");
        }
    }

    /**
     * Interrupt the contents loading thread.
     */
    private void cancelContentsThread() {
        LogUtil.enter();
        // interrupt() only flags the thread. Nulling the field is what lets loadItemList() start a
        // new fetch, and the menu refresh then re-enables reload.
        if (null != getContentsThread) {
            getContentsThread.interrupt();
            getContentsThread = null;
            Activity owner = getActivity();
            if (owner == null) {
                LogUtil.warn("activity is null");
                return;
            }
            owner.invalidateOptionsMenu();
        }
        LogUtil.exit();
    }

    /**
     * Notify the list adapter that the data set changed.
     */
    protected void refreshOnPageSelected() {
        LogUtil.enter();
        if (itemListView == null) {
            LogUtil.end("notifyDataSetChangedCall. mItemListView is null");
            return;
        }

        // The list may wrap its adapter in a HeaderViewListAdapter. The wrapped adapter is
        // unwrapped so the BaseAdapter behind it can be notified.
        ListAdapter iListAdapter = itemListView.getAdapter();
        if (iListAdapter == null) {
            LogUtil.end("notifyDataSetChangedCall. listAdapter is null");
            return;
        } else if(iListAdapter instanceof HeaderViewListAdapter){
            LogUtil.info("notifyDataSetChangedCall. listAdapter is HeaderViewListAdapter");
            iListAdapter = ((HeaderViewListAdapter) iListAdapter).getWrappedAdapter();
        }

        BaseAdapter adapter = null;
        if(iListAdapter instanceof BaseAdapter){
            adapter = (BaseAdapter) iListAdapter;
        }
        if (adapter == null) {
            LogUtil.error("notifyDataSetChangedCall. adapter is null");
            return;
        }
        adapter.notifyDataSetChanged();
        LogUtil.exit();
    }

    /**
     * move AllDownloadButton.
     */
    final void moveAnimationFloatingActionButton() {
        // Shows the floating action button when the header's all-update button has scrolled out of
        // view, and hides it otherwise. It does nothing without an animation manager, views or the
        // displayed page. Its first checks hide the button during loading, while a card of this
        // list downloads, or after a tap.
        LogUtil.start("moveAnimationFloatingActionButton");

        LogUtil.debug("sFloatingActionButtonTapFlag = "
                + fabTapFlag);

        if (null == animationManager) {
            LogUtil.end("moveAnimationFloatingActionButton");
            return;
        }

        // Check that all pointers are initialized.
        if (null == itemListView || null == floatingActionButton
                || null == allUpdateButton) {
            LogUtil.debug(
                            "null == mItemListView || null == mFloatingActionButton || "
                                    + "null == mAllUpdateButton");
            return;
        }
        if (!TopScreenUtil.isDisplayFragment(this)) {
            // Judge the displayed Fragment.
            return;
        }

        View view = getView();

        if (view == null) {
            LogUtil.debug("getView() is null");
            return;
        }

        // While the loading spinner shows, a visible floating button is hidden and nothing else is
        // evaluated.
        progressCircleLayout = (LinearLayout) getView().
                findViewById(R.id.ProgressCircle);
        if (progressCircleLayout != null) {
            if (progressCircleLayout.getVisibility() == View.VISIBLE) {
                LogUtil.end("circleLayout VISIBLE");
                if (floatingActionButton.getVisibility()
                        == View.VISIBLE) {
                    moveFloatingButton(false);
                }
                return;
            }
        }
        boolean existUpdatingFlag = hasDownloadingItem();
        LogUtil.debug("existUpdatingFlag: "
                + existUpdatingFlag);

        if (existUpdatingFlag) {
            LogUtil.info("Down FloatingActionButton");
            moveFloatingButton(false);
            return;
        }

        if (floatingButtonClicked) {
            LogUtil.info("GONE the FloatingActionButton ");
            moveFloatingButton(false);
            return;
        }

        // Both rectangles are in window coordinates, so they can be compared directly.
        Rect allUpdateBtnRect = new Rect();
        Rect listViewRect = new Rect();

        int[] posBtn = new int[2];
        int[] posList = new int[2];

        // Converts local coordinates to window coordinates.
        // Acquire the window boundary positions of all the elements.
        allUpdateButton.getLocationInWindow(posBtn);

        allUpdateBtnRect.set(posBtn[0], posBtn[1],
                posBtn[0] + allUpdateButton.getWidth(),
                posBtn[1] + allUpdateButton.getHeight());

        LogUtil.debug("allUpdateBtnRect:"
                 + posBtn[0] + ","
                 + posBtn[1] + ","
                 + (posBtn[0] + allUpdateButton.getWidth()) + ","
                 + (posBtn[1] + allUpdateButton.getHeight()));

        itemListView.getLocationInWindow(posList);
        listViewRect.set(posList[0], posList[1],
                    posList[0] + itemListView.getWidth(),
                    posList[1] + itemListView.getHeight());
        LogUtil.debug("listViewRect:"
                 + posList[0] + ","
                 + posList[1] + ","
                 + (posList[0] + itemListView.getWidth()) + ","
                 + (posList[1] + itemListView.getHeight()));

        // Check that the values acquired correctly for location information.
        if (0 == listViewRect.width() && 0 == listViewRect.height()) {
            LogUtil.debug(
                            "listViewRect is Invalid rect");
            return;
        }

        Rect invalidRect = new Rect();
        invalidRect.set(0, 0, 0, 0);

        // When the button reports an all-zero rectangle, the list's scroll position decides
        // instead. A first visible position above 0 shows the floating button. At position 0,
        // first child top plus button bottom must be above 0: for example, top -40 with bottom 120
        // gives 80 and shows it.
        if (true == allUpdateBtnRect.equals(invalidRect)) {
            LogUtil.debug(
                            "allUpdateBtnRect is Invalid rect");
            // Compare with the first visible position instead.
            int position = itemListView.getFirstVisiblePosition();
            int y = 0;
            if (0 < itemListView.getChildCount()) {
                y = itemListView.getChildAt(0).getTop();
            }

            if (0 < position
                    || (0 == position
                    && y + allUpdateButton.getBottom() > 0)) {
                LogUtil.debug(
                        "false == sFloatingActionButtonShowFlag");
                moveFloatingButton(true);

                floatingActionButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            LogUtil.debug("FloatingActionButton onClick");
                                //Infinite tap prevention
                            floatingActionButton.setEnabled(false);
                            itemListView.smoothScrollToPosition(zeroIndex);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    floatingActionButton.setEnabled(true);
                                }
                            }, 1000);
                            moveFloatingButton(false);

                            // all update button location are top.
                            // Invisible flag is necessary.
                            fabTapFlag = true;
                            floatingButtonClicked = true;
                            LogUtil.debug("FloatingButtonClicked = "
                                    + floatingButtonClicked);

                            if (damApplication.getTracker() != null) {
                                damApplication.getTracker().send(new HitBuilders.EventBuilder()
                                        .setCategory(getString(R.string.C1))
                                        .setAction(getString(R.string.A2))
                                        .setLabel(getString(R.string.L9)).build());
                                LogUtil.debug("16-1st GA-10-E");
                            } else {
                                LogUtil.error("16-1st GA-10-E");
                                LogUtil.error("[TopScreenUpdateFragment] GoogleAnalytics"
                                        + " Tracker is null");
                            }
                        }
                    });
            } else {
                if (floatingActionButton.getVisibility() == View.VISIBLE) {
                    moveFloatingButton(false);
                }
            }
            return;
        }

        int firstVisibleItem = itemListView.getFirstVisiblePosition();
        boolean containsFlag = allUpdateBtnRect.intersect(listViewRect);

        LogUtil.debug("intersect: "
                + containsFlag + ", position: " + firstVisibleItem);

        // The header button is on screen. Right after a tap, fabShowFlag records that the top was
        // reached; without a tap, a visible floating button is hidden.
        if (true == containsFlag && 0 == firstVisibleItem) {
            LogUtil.debug("true == allUpdateBtnRect.intersect(listViewRect");
            if (true == fabTapFlag) {
                LogUtil.debug("true == sFloatingActionButtonTapFlag");
                fabShowFlag = true;
                return;
            }

            if (floatingActionButton.getVisibility() == View.VISIBLE) {
                moveFloatingButton(false);
            }
        } else {
            LogUtil.debug("false == allUpdateBtnRect.intersect(listViewRect");
            int y = 0;
            if (0 < itemListView.getChildCount()) {
                y = itemListView.getChildAt(0).getTop();
            }

            LogUtil.debug("Scroll Pos:" + firstVisibleItem + " Y:" + y);

            // Set by onResume() when the list was not at the top. It consumes exactly one call
            // without showing the button.
            if (invalidScrollFlag) {
                LogUtil.debug("invalid Scroll Pos:" + firstVisibleItem + " Y:" + y);
                invalidScrollFlag = false;
                return;
            }

            // At the very top of the list nothing changes. While the cancel button is visible, the
            // floating button stays down.
            if (firstVisibleItem == 0 && y == 0) {
                return;
            }

            if (cancelButton.getVisibility() == View.VISIBLE) {
                LogUtil.debug("FlotingActionButton don't move because cancel button show");
                return;
            }

            // After a tap, the button stays down until the top has been reached (fabShowFlag) and
            // the list has moved away again. Both flags are then cleared on this pass, and the
            // button can appear on the next pass.
            if (true == fabTapFlag) {
                LogUtil.debug("true == sFloatingActionButtonTapFlag");
                if (true == fabShowFlag) {
                    fabTapFlag = false;
                    fabShowFlag = false;
                }
                return;
            }

            LogUtil.debug(
                            "false == sFloatingActionButtonShowFlag");
            moveFloatingButton(true);

            // The click disables the button for 1000 ms and smooth-scrolls to index 0. It also
            // sets the two flags, so onScroll() runs the all-update check when the top is reached.
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.debug("FloatingActionButton onClick");
                    //Infinite tap prevention.
                    floatingActionButton.setEnabled(false);
                    itemListView.smoothScrollToPosition(zeroIndex);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            floatingActionButton.setEnabled(true);
                        }
                    }, 1000);
                    moveFloatingButton(false);

                    // all update button location are top.
                    // invisible flag is necessary.
                    fabTapFlag = true;
                    floatingButtonClicked = true;
                    LogUtil.debug("FloatingButtonClicked = " + floatingButtonClicked);

                    if (damApplication.getTracker() != null) {
                        damApplication.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.C1))
                                .setAction(getString(R.string.A2))
                                .setLabel(getString(R.string.L9)).build());
                        LogUtil.debug("16-1st GA-10-E");
                    } else {
                        LogUtil.error("16-1st GA-10-E");
                        LogUtil.error("[TopScreenUpdateFragment] GoogleAnalytics Tracker is null");
                    }
                }
            });
        }

        LogUtil.end("moveAnimationFloatingActionButton");
    }

    /**
     * The package is being moved into or out from the background, the window or scene.
     * To determine whether to update the list.(v4Ver)
     */
    @Override
    protected void checkForegroundChange() {
        LogUtil.enter();

        // Decides whether to drop the list because another package came to the front, and records
        // whether the current foreground differs from this app.
        Activity owner = getActivity();
        if (owner == null) {
            return;
        }

        // Get packageName of package running in the foreground.
        String foregroundPackageName =
                getForegroundPackageName();

        String packageName = owner.getPackageName();
        // A null foreground name becomes a fixed placeholder. The equals() calls below then have a
        // non-null receiver, and the placeholder always counts as a package other than this app.
        if (null == foregroundPackageName) {
            LogUtil.debug("forgroundPackageName is null");
            foregroundPackageName = "DUMMY_PACKAGE_NAME";
        }

        LogUtil.debug("mAppInfoList != null?" + (appInfoList != null)
                + ", foreground package: "
                + foregroundPackageName + ", mIsBrowserOpen: " + browserOpened);

        // With data loaded and CommonUtil.shouldReloadList() true, the list and statuses are
        // cleared and reloadPending is set, so onResume() rebuilds. The server cache is deleted so
        // the fetch starts fresh.
        if (null != appInfoList &&
                true == CommonUtil.shouldReloadList(
            foregroundPackageName, packageName, foregroundChanged, browserOpened)) {
            appInfoList = null;
            itemList.clear();
            refreshOnPageSelected();
            reloadPending = true;
            browserOpened = false;
            downloadingItemStatus.clear();

            if (null != appInfoServerService) {
                LogUtil.info("call deleteAllInfoUpdateList");
                appInfoServerService.deleteAllInfoUpdateList();
            }
        }
        // One fixed package name never changes foregroundChanged. Any other package sets it to
        // whether that package differs from this app.
        if (!"com.ixvano.android.idmanager".equals(foregroundPackageName)){
            foregroundChanged = !foregroundPackageName.equals(packageName);
        }

        LogUtil.exit();
    }

    /**
     * Loads the download queues and sorts the item list in the background.
     */
    private static class SettingItemListTask
            extends AsyncTask<Void, Void, Boolean> {
        /** {@link TopScreenUpdateFragment}. */
        private TopScreenUpdateFragment fragment;

        /** {@link DownloadManager}. */
        private DownloadManager downloadManager;

        /** {@link UpdateManager}. */
        private UpdateManager updateManager;

        /** Item list. */
        private List<AbstractItemCollectionFragment.CollectionItem> items;

        /** titleResourceId. */
        private int titleResId;

        /** DownloadApplication list. */
        private Map<String, DownloadItem> downloadItems;

        /**
         * SettingItemListTask initializ.
         *
         * @param fragment
         *          TopUpdateFragment
         * @param downloadManager
         *          DownloadManager
         * @param updateManager
         *          UpdateManager
         * @param items
         *          item list
         * @param titleResId
         *          titleResourceId
         */
        private SettingItemListTask(final TopScreenUpdateFragment fragment,
                                    final DownloadManager downloadManager,
                                    final UpdateManager updateManager,
                                    final List<AbstractItemCollectionFragment.CollectionItem> items,
                                    final int titleResId
                                    ) {
            // Holds the fragment and the managers, and sorts the list instance the fragment also
            // uses.
            this.fragment = fragment;
            this.downloadManager = downloadManager;
            this.updateManager = updateManager;
            this.items = items;
            this.titleResId = titleResId;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            // A null result counts as failure. The queues read in the background are passed on
            // even when they are null.
            LogUtil.start("SettingItemListTask");
            LogUtil.info("result:"
                    + result);
            fragment.onDownloadQueueLoaded(result != null && result, downloadItems);
            LogUtil.end("SettingItemListTask");
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            LogUtil.start("SettingItemListTask");

            try {
                // Reading the queues throws on failure. That returns false, and the list is then
                // left unsorted.
                downloadItems = downloadManager.getDownloadQueues();
            } catch (Exception e) {
                LogUtil.warn("mTaskDownloadQueues Exception");
                return false;
            }

            assignViewPriorities(items, titleResId);
            LogUtil.end("SettingItemListTask");
            return true;
        }

        /**
         *  Set the view priority of each item and sort the list.
         *  @param items
         *          This Item
         *  @param titleResId
         *          title resource id of the button item
         */
        private final void assignViewPriorities(final List<AbstractItemCollectionFragment.CollectionItem> items,
                                           final int titleResId) {
            // Gives each item a view_priority, then sorts ascending. Header item: 0. Id matching
            // the first literal: 1. Id matching the second literal: 2. Id with an update database
            // row whose auto is not -1: 3. All others keep the default 4.
            LogUtil.enter();
            UpdateDatabase updateDatabase = updateManager.getUpdateDatabase();
            UpdateDatabase.UpdateDbRow[] updateDbRows = null;
            if (updateDatabase != null) {
                updateDbRows = updateDatabase.queryRows(null);
            }
            for (AbstractItemCollectionFragment.CollectionItem item : items) {
                int priority = 0;

                Integer packageButton =
                        (Integer) item.getValue("package_button");
                // Only items without the header button's resource id take this branch, so the
                // header keeps priority 0 and sorts to the front.
                if (packageButton == null || packageButton.intValue() != titleResId) {
                    item.putValue("view_priority", ItemListComparator.PRIORITY_DEFAULT);
                    String appId = (String) item.getValue("app_id");
                    // A 12-character id, one longer than the literal, is normalised with toAplId
                    // before the comparisons.
                    if (null != appId
                        && appId.length() == "10000016016".length() + 1) {
                        appId = CommonUtil.toAplId(appId);
                    }
                    if ("10000016016".equals(appId)) {
                        priority = ItemListComparator.
                                PRIORITY_FIRST;
                    } else if ("10000016804".equals(appId)) {
                        priority = ItemListComparator.
                                PRIORITY_SECOND;
                    } else {
                        if (null != updateDatabase && null != updateDbRows) {
                            int nLength = updateDbRows.length;
                            for (int index = 0; index < nLength; index++) {
                                UpdateDatabase.UpdateDbRow row = updateDbRows[index];
                                if (null != appId && appId.equals(row.aplid)) {
                                    // A matching row with auto not -1 sets a non-zero marker,
                                    // which the lines below replace with PRIORITY_THIRD. A row
                                    // with auto -1, or no row, leaves the marker at 0, and the
                                    // item keeps PRIORITY_DEFAULT through continue.
                                    if (row.auto != -1) {
                                        priority = ItemListComparator.
                                        PRIORITY_FIRST;
                                    }
                                    break;
                                }
                            }
                        }
                        if (priority == 0) {
                            continue;
                        }
                        priority = ItemListComparator.
                                            PRIORITY_THIRD;
                    }
                }
                item.putValue("view_priority", priority);
            }

            // Collections.sort is stable, so items with equal priority keep their server order.
            Collections.sort(items, new ItemListComparator());
            LogUtil.exit();
        }
    }




    /**
     * comparator class.
     */
    private static class ItemListComparator
            implements Comparator<AbstractItemCollectionFragment.CollectionItem>, Serializable {
        /** serialVersionUid. */
        private static final long serialVersionUID = 1L;

        //Priority is higher, if it is smaller.

        /* appmanager. */
        private static final int PRIORITY_FIRST = 1;

        /* idmanager. */
        private static final int PRIORITY_SECOND = 2;

        /* exist old version. */
        private static final int PRIORITY_THIRD = 3;

        /* Others. */
        private static final int PRIORITY_DEFAULT = 4;

        /* error. */
        private static final int PRIORITY_NONE = 0;

        @Override
        public int compare(final AbstractItemCollectionFragment.CollectionItem firstItem,
                               final AbstractItemCollectionFragment.CollectionItem secondItem) {
            // Smaller priority sorts first. A null item compares as equal. The values only range
            // from 0 to 4, so the subtraction cannot overflow: for example 1 against 3 gives -2.
            LogUtil.enter();
            if (firstItem == null || secondItem == null) {
                return PRIORITY_NONE;
            }
            Integer firstValue = (Integer) firstItem
                    .getValue("view_priority");
            Integer secondValue = (Integer) secondItem
                    .getValue("view_priority");
            int result = firstValue.intValue() - secondValue.intValue();
            LogUtil.exit();
            return result;
        }
    }

    /** The permission dialog closed with a result for aplId. */
    void handlePermissionResult(String aplId, String aplName, String magrationFlg, int manager)
    {
        // Passes the dialog result straight to the analytics event in showPermissionError().
        showPermissionError(aplId, aplName, magrationFlg, manager);
    }

    /**showPermissionError.
     *
     * @param aplId appId.
     * @param aplName appName.
     * @param magrationFlg migration flag.
     * @param manager target applicationManager.
     * */
    public void showPermissionError(String aplId,
                                    String aplName,
                                    String magrationFlg,
                                    int manager)
    {
        // The label depends on whether PermissionDialogUtil treats the manager value as a target.
        // The action text has its KEY_APP_ID placeholder replaced with the app id.
        int err = PermissionDialog.PermissionDialogUtil.
                isTargetManager(manager)
                ? R.string.L1
                : R.string.L2;
        String description = getString(err);

        DamApplication.getInstance().sendEvent(
                getString(R.string.C1),
                getString(R.string.A1).replace(KEY_APP_ID, aplId),
                description);
        LogUtil.debug("16-1st GA-01,02-E");
    }

    /**
     * Notify data set changed, or only invalidate views while the permission dialog is shown.
     */
    @Override
    protected void notifyDataSetChangedSafely() {
        // Only the displayed page is refreshed, and never while the sort task is unfinished. While
        // the permission dialog is up, rows are only redrawn with invalidateViews() instead of a
        // full data-set change.
        LogUtil.enter();
        if (!TopScreenUtil.isDisplayFragment(this)) {
            LogUtil.end("Another Fragment");
            return;
        }

        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
        if (null == owner) {
            LogUtil.debug("notifyDataSetChangedSet. owner is null");
            return;
        }
        if (null != settingItemListTask
                && settingItemListTask.getStatus() != AsyncTask.Status.FINISHED) {
            LogUtil.end("call notifyDataSetChangedSet() on mSettingItemListTask");
            return;
        }

        boolean dialogShow = owner.isPermissionDialogShown();
        LogUtil.debug("dialogShow:" + dialogShow);

        if (!dialogShow) {
            AbsListView absListView = getListView();
            if (absListView == null) {
                LogUtil.end("absListView is null");
                return;
            }
            ListAdapter iListAdapter = absListView.getAdapter();
            if (iListAdapter == null) {
                LogUtil.end("listAdapter is null");
                return;
            } else if(iListAdapter instanceof HeaderViewListAdapter){
                LogUtil.info("listAdapter is HeaderViewListAdapter");
                iListAdapter = ((HeaderViewListAdapter) iListAdapter).getWrappedAdapter();
            }

            BaseAdapter adapter = null;
            if(iListAdapter instanceof BaseAdapter){
                adapter = (BaseAdapter) iListAdapter;
            }
            if (adapter == null) {
                LogUtil.error("adapter is null");
                return;
            }
            LogUtil.debug("dialogShow false notifyDataSetChanged call");
            adapter.notifyDataSetChanged();
        } else {
            if (itemListView != null) {
                itemListView.invalidateViews();
                LogUtil.debug("mItemListView.invalidateViews() is called");
            }
        }
        LogUtil.exit();
    }

    /**
     * Runs when a delete animation ends. The layout listener is registered before the item is
     * removed, so the relayout that follows the adapter notification triggers it.
     */
    private InstalledAnimationManager.ItemDeleteListener itemDeleteListener =
            new InstalledAnimationManager.ItemDeleteListener() {
        @Override
        public void onItemDeleted(View item, Object data, int position) {
            if (!(data instanceof AnimationItem)) {
                return;
            }

            AnimationItem tag = (AnimationItem) data;
            itemListView.getViewTreeObserver().addOnGlobalLayoutListener(
                    globalLayoutListener);

            // The row is removed by identity through the AnimationItem, along with its completion
            // record and tracked status.
            itemList.remove(tag.collectionItem);
            installCompleteList.remove(tag.appId);
            downloadingItemStatus.remove(tag.appId);

            notifyDataSetChangedSafely();
        }
    };

    /**
     * Layout listener that continues deleting after an item was removed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs once per registration because it removes itself first. It re-attaches the
            // current row views to the animation manager by their tags after the relayout.
            if (installedAnimationManager != null) {
                if (itemListView == null) {
                    return;
                }
                itemListView.getViewTreeObserver().removeOnGlobalLayoutListener(
                        globalLayoutListener);

                for (int i = 0, n = itemListView.getChildCount(); i < n; i++) {
                    View itemView = itemListView.getChildAt(i);
                    ViewGroup viewGroup = (ViewGroup) itemView;
                    View item = viewGroup.getChildAt(0);
                    String tag = (String) item.getTag();
                    installedAnimationManager.updateItemView(tag, itemView);
                }

                // If another animation starts, touch stays disabled and this listener is
                // registered again when that animation ends. Otherwise the next queued deletion is
                // scheduled, touch is re-enabled and the header state is refreshed.
                if (installedAnimationManager.startPendingAnimation()) {
                    return;
                }

                String del_appId = notStartAppManager.poll();
                if (null != del_appId) {
                    deleteTimer = new Timer();
                    deleteTimer.schedule(new DeleteContentsTimer(del_appId), 0);
                }

                itemListView.setTouchEnabled(true);
                refreshListState();
            }
        }
    };

    /**
     * Animates the floating button up when flag is true and down otherwise. This only happens
     * while this page is displayed and an animation manager exists; the current button view is
     * handed to the manager first.
     */
    private void moveFloatingButton(boolean flag) {
        LogUtil.start("isUpDown:" + flag);

        if (TopScreenUtil.isDisplayFragment(this)) {
            if (animationManager != null) {
                if (floatingActionButton != null) {
                    animationManager.setFloatingActionButton(floatingActionButton);
                }
                //CHECKSTYLE:OFF
                int distance = getResources().getDimensionPixelSize(
                                                    R.dimen.fab_animation_move_distance);
                //CHECKSTYLE:ON
                if (flag) {
                    animationManager.showFloatingActionButton(true, distance);
                } else {
                    animationManager.hideFloatingActionButton(true, distance);
                }
                LogUtil.exit();
                return;
            } else {
                LogUtil.end("mAnimationManager is null");
            }
        } else {
            LogUtil.end("isDisplayV4Fragment:false");
        }
    }

    /**
     * Called when the pager selects another page. It clears visibility, which makes later removals
     * skip the animation. It also hides the floating button, resets the checker and scrolls to the
     * top, then settles pending removals the same way onPause() does.
     */
    private void resetOnPageSelected() {
        LogUtil.enter();
        fragmentVisible = false;
        if (floatingActionButton != null &&
                floatingActionButton.getVisibility() == View.VISIBLE) {
            hideFloatingButton(floatingActionButton);
        }

        downloadableChecker.reset();

        if (itemListView != null) {
            LogUtil.info("list -> LIST_TOP");
            itemListView.setSelection(0);
        }
        if (installedAnimationManager.isAnimating()) {
            finishDeleteAnimation();
        } else {
            if (notStartAppManager.size() > 0) {
                removeInstalledItems();
                refreshListState();
                notifyDataSetChangedSafely();
            }
        }

        notStartAppManager.clear();
        LogUtil.exit();
    }

    /**
     * Stops the animation at once and removes every completed item in one pass. It then refreshes
     * and re-enables touch, which an interrupted animation would otherwise leave disabled.
     */
    private void finishDeleteAnimation() {
        LogUtil.start("start");
        if (null == installedAnimationManager) {
            LogUtil.error("mDeleteAnimationManager == null");
            return;
        }

        installedAnimationManager.finishAnimation();
        removeInstalledItems();
        refreshListState();
        notifyDataSetChangedSafely();

        if (itemListView != null) {
            itemListView.setTouchEnabled(true);
        }

        LogUtil.end("end");
    }

    /**
     * For each completed id, removes the first matching card and its tracked status, then clears
     * the record. Example: completed [B] with cards [header, A, B] leaves [header, A].
     */
    private void removeInstalledItems() {
        LogUtil.start("start");
        for (String theItemId : installCompleteList) {
            for (int i = 0; i < itemList.size(); i++) {
                if (null != theItemId
                        && theItemId.equals(itemList.get(i).getValue("app_id"))) {
                    itemList.remove(i);
                    downloadingItemStatus.remove(theItemId);
                    break;
                }
            }
        }
        installCompleteList.clear();
        LogUtil.end("end");
    }

    /**
     * Return true if it has all update related buttons.
     * @return true if it has.
     */
    private boolean hasAllUpdateButtons() {
        // Every header-button routine checks this first and does nothing if any of the five views
        // is unbound.
        return allUpdateButton != null && allUpdateText != null
                && downloadIcon != null && cancelButton != null && cancelText != null;
    }

    /**
     * Return true if all download of target applications is finished.
     * @return true if all download of target applications is finished.
     */
    private boolean isUpdateDone() {
        LogUtil.start("start");
        // Example: an empty status map with itemList holding only the header gives true. Adding
        // one card, or one tracked status, gives false.
        boolean result = downloadingItemStatus.size() == 0 && itemList.size() == 1;
        LogUtil.end("end");

        return result;
    }

    /**
     * Return foreground application's package name.
     * @return package name.
     */
    private String getForegroundPackageName() {
        LogUtil.start("start");
        // The result may be null; checkForegroundChange() replaces null with a placeholder.
        String result = CommonUtil.getForegroundPackageName
                (getActivity().getApplicationContext());
        LogUtil.end("ForegroundPackageName = "
                + result);
        return result;
    }

}
