/*
 * Lists apps from a server-side download history that are not installed on the device, and lets
 * the user reinstall one or delete history entries one at a time or all at once. Loading and
 * deleting both start with a BrowserAuthFragment. Its callback, onClick(int, String, String,
 * Bundle), either starts a GetReinstallContentsList thread whose server reply reaches
 * refreshResponseListener, or sends a delete request whose reply reaches deleteResponseListener.
 * onFragmentShown turns appInfoList into collectionItems, whose index 0 is a header placeholder,
 * while mDownloadingItem tracks each app's download, install or deleting state. Row removals are
 * animated, deferred into queues while the list scrolls or another animation runs, and drained
 * later by the scroll and layout listeners or flushed at once by lifecycle methods.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.DamApplication;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.animation.InstalledAnimationManager;
import com.ixvano.android.applicationmanager.animation.NotStartAnimationAppManager;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.dialog.NativeErrorDialogManager;
import com.ixvano.android.applicationmanager.dialog.PermissionDialog;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadStateChangeListener;
import com.ixvano.android.applicationmanager.download.DownloadableChecker;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.manager.InstallManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.server.AppInfoServerConnection;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestDelDownloadHistory;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestMain;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseDelHistoryData;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainDataPermission;
import com.ixvano.android.applicationmanager.util.AsyncCompleteManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.CompletedCallBack;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;
import com.ixvano.android.applicationmanager.util.Utils;
import com.ixvano.android.applicationmanager.widget.ItemListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TopScreenReinstallFragment extends AbstractItemListFragment implements View.OnClickListener,
        NativeConstants, BrowserAuthFragment.OnBrowserAuthListener {
    private static final boolean DEBUG_ENABLED = false;

    /**
     * Divisor used by bytesToMegabytes; it equals 1024 × 1024 bytes.
     */
    private static final long BYTES_PER_MEGABYTE = 1048576L;

    /**
     * Row states stored in mDownloadingItem and kinds passed to InstalledAnimationManager;
     * itemDeleteListener and handleDeleteAnimationState switch on TYPE_INSTALL and TYPE_DELETE to
     * decide which bookkeeping to undo when an animation ends or is cut short.
     */
    private static final int TYPE_NONE = 0;

    private static final int TYPE_INSTALL = 1;

    private static final int TYPE_DELETE = 2;

    /**
     * Dialog kind for deleting a single entry; showDeleteDialog and requestDeleteHistory only
     * compare the kind against kindAllDelete, so any value other than 1 takes the single-entry
     * path.
     */
    private static final int KIND_DELETE_ONE = 2;

    /**
     * Marks an app whose history delete request is in flight; isNotProcessing counts these entries
     * separately from download and install states.
     */
    private static final int TYPE_DELETING = 6;

    /**
     * Bundle keys that travel through BrowserAuthFragment, so that onClick(int, String, String,
     * Bundle) can resume the delete request or the list reload after authentication.
     */
    private static final String KEY_DELETE_KIND = "DeleteKind";

    private static final String KEY_DELETE_APP_ID = "DeleteAppId";

    private static final String KEY_DELETE_APP_NAME = "DeleteAppName";

    private static final String KEY_CURRENT_STATUS = "current_status";

    private static final String KEY_PENDING_ON_TOUCH_RELOAD = "IsPendingOnTouchReload";

    private static final String TAG_BROWSER_AUTH = "BrowserAuth";

    /**
     * Token replaced by the real app id inside analytics action strings loaded from resources.
     */
    private static final String PLACEHOLDER_APP_ID = "[アプリID]";

    /**
     * Assigned in onCreate from the host activity and read by every analytics branch to reach the
     * tracker.
     */
    private static DamApplication mApplication;

    /**
     * Popup menu item ids; onClickPopupMenuItem switches on the literal values 1 and 2, so these
     * must keep those values.
     */
    private final int menuIdInstall = 1;

    private final int menuIdDelete = 2;

    /**
     * Dialog kind for the all-delete button; onClick passes it to showDeleteDialog, and
     * requestDeleteHistory checks it to build a request for every idle row.
     */
    private final int kindAllDelete = 1;

    /**
     * Rows backing the list adapter. Index 0 is a header placeholder added in onFragmentShown, so
     * app rows start at index 1 and a size of 1 means no apps remain; loops, the done-screen
     * checks and isNotProcessing all rely on that.
     */
    private final List<AbstractItemCollectionFragment.CollectionItem> collectionItems = new ArrayList<>();

    /**
     * Last list received from the server. A null value means nothing is loaded, so onFragmentShown
     * starts authentication; an empty list means the load finished with no entries.
     */
    private List<AppInfoServerResponseMainData> appInfoList;

    /**
     * Backup of appInfoList taken by onFragmentReload; handleServerError restores it, minus
     * deleted ids, when a touch-triggered reload fails.
     */
    private List<AppInfoServerResponseMainData> savedAppInfoList;

    private Button allDeleteButton;

    /**
     * Non-null only while the staggered all-delete animation runs; lifecycle handlers cancel it,
     * and AllDeleteContentsCompletedCallBack sets it back to null.
     */
    private AsyncCompleteManager allDeleteAnimationManager;

    private DownloadableChecker downloadableChecker;

    LinearLayout mProgressCircle;

    RelativeLayout reinstallDoneLayout;

    AlertDialog deleteAlertDialog;

    /**
     * Animates the removal of single rows and reports each finished removal to itemDeleteListener.
     */
    private InstalledAnimationManager installedAnimationManager;

    /**
     * Queue of app ids whose install-complete removal was put off because the list was scrolling
     * or another removal was already queued.
     */
    private NotStartAnimationAppManager installNotStartAnimationManager;

    /**
     * Holds a marker meaning a received history deletion still waits to be animated; only its
     * presence matters, not its value.
     */
    private NotStartAnimationAppManager deleteNotStartAnimationManager;

    private ScrollView reinstallDoneScrollView;

    private ItemListView itemListView;

    private String progressText;

    private boolean mIsDeleteData;

    private int progressValue;

    private boolean mIsBrowserOpen;

    private PopupMenu itemPopupMenu;

    /**
     * Handlers made with no Looper argument bind to the thread that creates the fragment; posting
     * through them brings timer, thread and download callbacks back onto that thread before they
     * touch views.
     */
    Handler refreshHandler = new Handler();

    private Handler mainHandler = new Handler();

    private Timer deleteTimer = null;

    private Handler deleteHandler = new Handler();

    /**
     * Per-app row state keyed by app id, as set by updateItemStatus: 0 none, 1 download wait, 2
     * install wait, 3 installing, 4 install complete, 5 install waiting, 6 deleting. An app with
     * no entry is idle.
     */
    private ConcurrentHashMap<String, Integer> mDownloadingItem = new ConcurrentHashMap<String, Integer>();

    /**
     * Shared by every row: updateDownloadSize and updateItemStatus overwrite it, and updateContent
     * binds this same text, progressValue and progressText to each row that has a state.
     */
    private String totalSizeText = "0MB / 0MB";

    private DownloadManager mDownloadManager = null;

    private InstallManager mInstallManager = null;

    private Map<String, DownloadItem> mDownloadQueues = null;

    /**
     * App ids whose install completed but whose rows are still in the list;
     * removeInstallCompleteItems empties it when queued removals are flushed.
     */
    private ArrayList<String> mInstallCompleteList = new ArrayList<String>();

    private ViewPager.OnPageChangeListener mPageChangeListener = null;

    /**
     * Delay in milliseconds before DeleteContentsTimer removes a freshly installed row, used when
     * nothing scrolls and nothing is queued.
     */
    private int deleteDelayMillis = 300;

    /**
     * Handler passed to the server service for list and icon replies.
     */
    private Handler responseHandler = new Handler();

    /**
     * Fetched from the host activity by GetReinstallContentsList, so it stays null until the first
     * load thread runs; every use checks for null.
     */
    private AppInfoServerService appInfoServerService = null;

    // 更新対象アプリ取得スレッド
    private volatile GetReinstallContentsList getContentsThread = null;

    private final NativeErrorDialogManager errorDialogManager = new NativeErrorDialogManager();

    /**
     * Set by checkForegroundChange when another package came to the foreground; onResume runs the
     * check again and clears it.
     */
    private boolean mIsBackFromBackground = false;

    private DownloadStateChangeListener downloadStateListener = null;

    /**
     * True while a history delete request is outstanding; together with getContentsThread it
     * disables Reload in onPrepareOptionsMenu and blocks onFragmentReload.
     */
    private boolean isRequesting = false;

    /**
     * Tells deleteResponseListener that the reply belongs to an all-delete, which uses the
     * staggered animation instead of per-row removal.
     */
    private boolean mIsOnClickAllDeleteButton = false;

    /**
     * Set when the first all-delete row animation starts and cleared by
     * AllDeleteContentsCompletedCallBack; lifecycle handlers check it to flush the deletion at
     * once.
     */
    private boolean isDeleteAnimating = false;

    /**
     * Set when an all-delete reply arrives while the list is scrolling; scrollListener starts the
     * animation once the list is idle.
     */
    private boolean mIsScrollingDelContents = false;

    /**
     * History entries the server reported as deleted whose rows have not yet been removed; emptied
     * by removeDownloadHistoryItems, animateDeleteVisibleItems and the all-delete callback.
     */
    private ArrayList<AppInfoServerResponseDelHistoryData> deleteHistoryList = new ArrayList<AppInfoServerResponseDelHistoryData>();

    /**
     * True between onResume or onFragmentShown and onPause or a page switch; decides whether
     * removals are animated or applied directly.
     */
    private boolean mIsVisible = false;

    /**
     * Delayed background check posted by onStop on API 23 and later; kept so that onResume and
     * onDestroy can remove it.
     */
    private Runnable backgroundRunnable = null;

    /**
     * App ids deleted from the history since the last successful load; handleServerError drops
     * them from the restored backup so deleted entries do not come back.
     */
    private ArrayList<String> downloadHistoryIds = new ArrayList<String>();

    /**
     * 再インストール対象一覧の取得結果を受け取るリスナ
     */
    AppInfoServerResponseListener refreshResponseListener = new AppInfoServerResponseListener() {

        // Handles the reply to the list request sent by GetReinstallContentsList. The
        // isOnTouchVisibleSwitching flag marks a reload the user started; only that kind of reload
        // deletes the cache on success and restores the backup on failure.
        @Override
        public void onResponse(final AppInfoServerResponse appInfoServerResponse, final boolean isOnTouchVisibleSwitching) {
            LogUtil.methodStart("start");

            final Activity activity = getActivity();
            if (null == activity) {
                LogUtil.warn("getActivity() == null");
                return;
            }

            // 処理スレッドを停止
            cancelContentsThread();

            // appInfoList becomes an empty list before any result is checked, so even after an
            // error it is non-null and onFragmentShown treats the screen as loaded instead of
            // starting authentication again.
            appInfoList = new ArrayList<AppInfoServerResponseMainData>();
            mProgressCircle.setVisibility(View.GONE);

            // A missing response shows dialog 9 with isExitApp false, which makes showErrorDialog
            // drop the service's download history list rather than cancel its requests.
            if (appInfoServerResponse == null) {
                LogUtil.debug("appInfoServerResponse = null");
                showErrorDialogWithoutDetail(9, activity, false);
                return;
            }

            int resultCode = appInfoServerResponse.getResultCode();
            int httpStatus = appInfoServerResponse.getHttpStatus();
            AppInfoServerConnection.ConnectResult connectResult = appInfoServerResponse.getConnectResult();
            int openIdSdkDetailCode = appInfoServerResponse.getOpenIdSdkDetailCode();
            String errorCode = appInfoServerResponse.getServerErrorString();
            LogUtil.debug("resultCode = " + resultCode + " httpStatus = " + httpStatus + " connectResult = " + connectResult
                    + " errorCode = " + errorCode);

            switch (connectResult) {
                case CONNECT_OK:// 通信成功時

                    LogUtil.debug("connectResult = CONNECT_OK");

                    // Only data from a successful reply is copied; a missing data list leaves
                    // appInfoList empty, which onFragmentShown shows as the done screen.
                    if (null != appInfoServerResponse.mAppInfoServerResponseMain) {
                        List<AppInfoServerResponseMainData> buffAppInfoList = appInfoServerResponse.mAppInfoServerResponseMain.dataList;
                        if (null != buffAppInfoList) {
                            appInfoList.addAll(buffAppInfoList);
                        } else {
                            LogUtil.debug("server response data is null");
                        }
                    }

                    // Fresh data makes the backup and the deleted-id record obsolete.
                    savedAppInfoList = null;
                    downloadHistoryIds.clear();

                    // キャッシュファイルを削除する。
                    if (isOnTouchVisibleSwitching) {
                        if (null != appInfoServerService) {
                            appInfoServerService.deleteCacheFile();
                        }
                    }

                    refreshContents();

                    break;
                case SERVER_ERROR:// サーバエラー時

                    LogUtil.debug("connectResult = SERVER_ERROR");

                    // Dialog id selection: 400 with result 1001 or 1004 gives 10, 500 with result
                    // 9999 gives 11, and every other 400 or 500 combination keeps 14. For example,
                    // status 500 with result 1001 shows 14. Any other status also shows 14.
                    if (httpStatus == 400 || httpStatus == 500) {
                        int dialogId = 14;
                        if (resultCode == 1001 || resultCode == 1004) {
                            if (httpStatus == 400) {
                                dialogId = 10;
                            }
                        } else if (resultCode == 9999) {
                            if (httpStatus == 500) {
                                dialogId = 11;
                            }
                        } else {
                            LogUtil.warn("resultCode No ID!");
                        }
                        handleServerError(dialogId, activity, false, errorCode, isOnTouchVisibleSwitching);
                        LogUtil.methodEnd("end");
                        return;
                    }

                    LogUtil.debug("HTTP_STSTUS != 400 or 500");
                    handleServerError(14, activity, false, errorCode, isOnTouchVisibleSwitching);

                    break;

                case CONNECT_TIMEOUT:// 通信タイムアウト時

                    LogUtil.debug("connectResult = CONNECT_TIMEOUT");

                    handleServerError(4, activity, false, null, isOnTouchVisibleSwitching);

                    break;

                case AIPLANE_MODE:// 機内モード時

                    LogUtil.debug("connectResult = AIPLANE_MODE");

                    handleServerError(5, activity, false, null, isOnTouchVisibleSwitching);

                    break;
                case MOBILENETWORKSETTING_OFF:// モバイルネットワーク設定OFF時

                    LogUtil.debug("connectResult = MOBILENETWORKSETTING_OFF");

                    handleServerError(6, activity, false, null, isOnTouchVisibleSwitching);

                    break;

                case ROAMING_AND_ROAMING_SETTING_OFF:// ローミングかつローミング設定OFF時

                    LogUtil.debug("connectResult = ROAMING_AND_ROAMING_SETTING_OFF");

                    handleServerError(7, activity, false, null, isOnTouchVisibleSwitching);

                    break;

                case OUT_OF_AREA:// 圏外時

                    LogUtil.debug("connectResult = OUT_OF_AREA");

                    handleServerError(8, activity, false, null, isOnTouchVisibleSwitching);

                    break;

                case OPEN_ID_SDK_ERROR:// openID SDKエラー時

                    LogUtil.debug("connectResult = OPEN_ID_SDK_ERROR");

                    // The SDK error path does not go through handleServerError, so a failed touch
                    // reload here discards the backup instead of restoring it.
                    showSdkErrorDialog(openIdSdkDetailCode);
                    savedAppInfoList = null;
                    downloadHistoryIds.clear();

                    break;
                case SSL_NOT_CERTIFIED:
                    LogUtil.error("connectResult = SSL_NOT_CERTIFIED");

                    // The server's error string is replaced by a code built from "14"; the UNKNOWN
                    // and OTHER case below does the same with "16".
                    errorCode = NoClassificationError.createErrorCode("14");

                    handleServerError(9, activity, false, errorCode, isOnTouchVisibleSwitching);
                    break;

                case UNKNOWN:
                case OTHER:
                    LogUtil.debug("connectResult = OTHER or UNKNOWN");

                    errorCode = NoClassificationError.createErrorCode("16");

                    handleServerError(9, activity, false, errorCode, isOnTouchVisibleSwitching);

                    break;
                // 上記以外
                default:
                    savedAppInfoList = null;
                    downloadHistoryIds.clear();
                    break;
            }
        }
    };

    /**
     * Handles the reply to requestDeleteHistory. Every path that returns or leaves the switch must
     * clear isRequesting and refresh the options menu; the all-delete path leaves that to
     * startAllDeleteAnimation, which runs now or once scrolling stops.
     */
    AppInfoServerResponseListener deleteResponseListener = new AppInfoServerResponseListener() {

        @Override
        public void onResponse(AppInfoServerResponse appInfoServerResponse, boolean isOnTouchVisibleSwitching) {
            // With the activity gone nothing can be drawn, but isRequesting is still cleared so a
            // later reload is not blocked.
            final Activity activity = getActivity();
            if (activity == null) {
                LogUtil.warn("activity == null");
                isRequesting = false;
                return;
            }
            mProgressCircle.setVisibility(View.GONE);

            if (null == appInfoServerResponse) {
                LogUtil.debug("appInfoServerResponse = null");
                isRequesting = false;
                activity.invalidateOptionsMenu();
                showErrorDialogWithoutDetail(9, activity, true);
                return;
            }

            AppInfoServerConnection.ConnectResult connectResult = appInfoServerResponse.getConnectResult();
            LogUtil.debug("resultCode = " + appInfoServerResponse.getResultCode() + "connectResult = " + connectResult);

            switch (connectResult) {
                // 通信成功時
                case CONNECT_OK:
                    // A reply without history data clears every row state, including the pending
                    // deleting marks, so the rows become usable again.
                    if (null == appInfoServerResponse.mAppInfoServerResponseDelHistory) {
                        LogUtil.debug("mAppInfoServerResponseDelHistory = null");
                        showErrorDialogWithoutDetail(9, activity, true);
                        mDownloadingItem.clear();
                        isRequesting = false;
                        activity.invalidateOptionsMenu();
                        updateAllDeleteButton();
                        return;
                    }

                    // An empty data list means nothing was deleted; the deleting marks are cleared
                    // and the rows redrawn in their normal state.
                    if (null == appInfoServerResponse.mAppInfoServerResponseDelHistory.dataList) {
                        LogUtil.debug("mAppInfoServerResponseDelHistory.data = null");
                        mDownloadingItem.clear();
                        if (null != itemListView) {
                            LogUtil.verbose("mItemListView != null");
                            itemListView.invalidateViews();
                        }
                        isRequesting = false;
                        activity.invalidateOptionsMenu();
                        updateAllDeleteButton();
                        return;
                    }

                    // Every id now in deleteHistoryList is also recorded in downloadHistoryIds, so
                    // a later failed reload does not restore these entries from the backup.
                    deleteHistoryList.addAll(appInfoServerResponse.mAppInfoServerResponseDelHistory.dataList);
                    for (AppInfoServerResponseDelHistoryData deleteHistoryData : deleteHistoryList) {
                        downloadHistoryIds.add(deleteHistoryData.appId);
                    }

                    LogUtil.debug("TopScreenReinstallFragment isVisible = " + mIsVisible);
                    // When the screen is visible the removal is animated; otherwise the rows are
                    // dropped at once and postRefreshList updates the layout.
                    if (mIsVisible) {
                        AbsListView absListView = getItemListView();

                        LogUtil.debug("mIsOnClickAllDeleteButton = " + mIsOnClickAllDeleteButton);
                        // An all-delete starts its staggered animation now, or sets
                        // mIsScrollingDelContents so that scrollListener starts it when scrolling
                        // stops. It returns before the shared tail, because
                        // startAllDeleteAnimation clears isRequesting itself.
                        if (mIsOnClickAllDeleteButton) {
                            mIsScrollingDelContents = itemListView.isScrolling();

                            if (!mIsScrollingDelContents) {
                                LogUtil.debug("mIsScrollingDelContents = " + mIsScrollingDelContents);
                                itemListView.setTouchEnabled(false);
                                startAllDeleteAnimation(absListView, activity);
                            }

                            return;
                        }

                        // A single delete animates at once only if the list is still and no row
                        // animation is running; otherwise a marker is queued and
                        // globalLayoutListener or scrollListener calls animateDeleteVisibleItems
                        // later.
                        boolean isScrolling = itemListView.isScrolling();
                        LogUtil.debug("mItemListView isScrolling =" + isScrolling);
                        if (!isScrolling && !installedAnimationManager.isBusy()) {
                            animateDeleteVisibleItems();
                        } else {
                            deleteNotStartAnimationManager.add("aplId");
                        }
                    } else {
                        removeDownloadHistoryItems();
                    }

                    // The flag is reset here so a later single delete is not taken for an
                    // all-delete.
                    postRefreshList();
                    mIsOnClickAllDeleteButton = false;

                    break;

                // A server error here only clears the pending deleting marks and redraws the rows;
                // no dialog is shown.
                case SERVER_ERROR:
                    LogUtil.error("connectResult = SERVER_ERROR");
                    mDownloadingItem.clear();
                    if (null != itemListView) {
                        LogUtil.verbose("mItemListView != null");
                        itemListView.invalidateViews();
                    }
                    break;

                case CONNECT_TIMEOUT:// 通信タイムアウト時
                    LogUtil.error("connectResult = CONNECT_TIMEOUT");
                    showErrorDialogWithoutDetail(4, activity, true);
                    break;

                case AIPLANE_MODE:// 機内モード時
                    LogUtil.error("connectResult = AIPLANE_MODE");
                    showErrorDialogWithoutDetail(5, activity, true);
                    break;

                case MOBILENETWORKSETTING_OFF:// モバイルネットワーク設定OFF時
                    LogUtil.error("connectResult = MOBILENETWORKSETTING_OFF");
                    showErrorDialogWithoutDetail(6, activity, true);
                    break;

                case ROAMING_AND_ROAMING_SETTING_OFF:
                    LogUtil.error("connectResult = ROAMING_AND_ROAMING_SETTING_OFF");
                    showErrorDialogWithoutDetail(7, activity, true);
                    break;

                case OUT_OF_AREA:
                    LogUtil.error("connectResult = OUT_OF_AREA");
                    showErrorDialogWithoutDetail(8, activity, true);
                    break;

                case OPEN_ID_SDK_ERROR:
                    LogUtil.error("connectResult = OPEN_ID_SDK_ERROR");
                    mDownloadingItem.clear();
                    if (null != itemListView) {
                        LogUtil.verbose("mItemListView != null");
                        itemListView.invalidateViews();
                    }
                    break;

                case SSL_NOT_CERTIFIED: {
                    LogUtil.error("connectResult = SSL_NOT_CERTIFIED");
                    String errorCode = NoClassificationError.createErrorCode("14");
                    // This case passes isExitApp false, while the UNKNOWN and OTHER case passes
                    // true, so the two differ in how showErrorDialog treats pending requests.
                    showErrorDialog(9, activity, false, errorCode);
                    break;
                }

                case UNKNOWN:
                case OTHER: {
                    LogUtil.error("connectResult = OTHER or UNKNOWN");
                    String errorCode = NoClassificationError.createErrorCode("16");
                    showErrorDialog(9, activity, true, errorCode);
                    break;
                }

                default:
                    LogUtil.error("connectResult = Illegal Error");
                    mDownloadingItem.clear();
                    if (null != itemListView) {
                        LogUtil.verbose("mItemListView != null");
                        itemListView.invalidateViews();
                    }
                    break;
            }

            // Shared tail for every case that leaves the switch: the request is over, Reload is
            // re-enabled and the all-delete button is re-evaluated.
            isRequesting = false;
            activity.invalidateOptionsMenu();
            updateAllDeleteButton();
            LogUtil.methodEnd("end");
        }
    };

    /**
     * Called by InstalledAnimationManager when a row's removal animation ends. The row's
     * CollectionItem travels inside an AnimationItem, so the exact object can be removed even if
     * its index has shifted meanwhile.
     */
    private InstalledAnimationManager.ItemDeleteListener itemDeleteListener = new InstalledAnimationManager.ItemDeleteListener() {

        @Override
        public void onItemDeleted(View view, Object item, int viewType) {
            if (!(item instanceof AnimationItem)) {
                return;
            }

            AnimationItem animationItem = (AnimationItem) item;

            // The layout listener is registered before the list changes, so that after the next
            // layout pass it can hand the new row views to the animation manager and start
            // anything still pending.
            itemListView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

            switch (viewType) {
                case TYPE_INSTALL:
                    // For an install removal, the app leaves the row list, the install-complete
                    // list and the state map before the screen switches between list and done
                    // views.
                    collectionItems.remove(animationItem.collectionItem);
                    mInstallCompleteList.remove(animationItem.appId);
                    mDownloadingItem.remove(animationItem.appId);
                    updateListScreen();
                    notifyListChanged();
                    break;
                case TYPE_DELETE:
                    collectionItems.remove(animationItem.collectionItem);
                    mDownloadingItem.remove(animationItem.appId);

                    // Only the first history entry with this app id is removed, because one
                    // animation corresponds to one entry.
                    for (int index = 0; index < deleteHistoryList.size(); index++) {
                        AppInfoServerResponseDelHistoryData deleteHistoryData = deleteHistoryList.get(index);
                        if (deleteHistoryData.appId.equals(animationItem.appId)) {
                            deleteHistoryList.remove(index);
                            break;
                        }
                    }
                    notifyListChanged();
                    postRefreshList();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One-shot listener run after the list lays out following a removal. It re-binds the animation
     * manager to the current row views, continues any pending animation, and otherwise re-enables
     * touch and drains the deferred queues, install removals first.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (installedAnimationManager == null) {
                return;
            }

            if (itemListView == null) {
                return;
            }

            // Removing itself first keeps later layout passes from re-running this work;
            // itemDeleteListener registers it again for the next removal.
            itemListView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            int childCount = itemListView.getChildCount();

            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View cardView = itemListView.getChildAt(childIndex);
                // Each list child is taken to be a ViewGroup whose first child carries the app id
                // tag set in updateContent; a child without a tag passes null as its id.
                ViewGroup containerView = (ViewGroup) cardView;
                View contentView = containerView.getChildAt(0);
                String itemId = (String) contentView.getTag();

                installedAnimationManager.updateItemView(itemId, cardView);
            }

            // If the manager started another queued animation, touch stays disabled and this
            // listener runs again after that animation's removal.
            if (installedAnimationManager.startPendingAnimation()) {
                return;
            }

            itemListView.setTouchEnabled(true);

            // Install-complete removals are drained before deletions; a zero-delay timer lets
            // DeleteContentsTimer do the work through deleteHandler.
            String installCompleteId = installNotStartAnimationManager.poll();
            if (installCompleteId != null) {
                deleteTimer = new Timer();
                deleteTimer.schedule(new DeleteContentsTimer(installCompleteId), 0);
                return;
            }

            if (deleteNotStartAnimationManager.poll() != null) {
                animateDeleteVisibleItems();
            }
        }
    };

    /**
     * Percent is truncated toward zero: 1,536 of 2,048 bytes gives 75. A totalSize of 0 makes the
     * double division give Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
     */
    @Override
    protected void updateDownloadProgress(long totalSize, long downloadedSize) {
        LogUtil.methodStart("start");

        int percent = (int) ((double) downloadedSize / totalSize * 100.0);
        setProgressValue(percent);
        setProgressText(percent);

        LogUtil.methodEnd("end");
    }

    /**
     * Both sizes are converted with bytesToMegabytes before formatting; for example 1,572,864 of
     * 3,145,728 bytes gives 1.5 and 3.0 for the resource format string.
     */
    @Override
    protected void updateDownloadSize(long totalSize, long downloadedSize) {
        LogUtil.methodStart("start");

        double totalSizeDouble = bytesToMegabytes(totalSize);
        totalSizeText = getString(R.string.update_total_download_size,
                Double.valueOf(bytesToMegabytes(downloadedSize)), Double.valueOf(totalSizeDouble));
        LogUtil.debug(totalSizeText);

        LogUtil.methodEnd("end");
    }

    /**
     * Translates a download manager status and action for one app into the row state kept in
     * mDownloadingItem, and starts or queues the row's removal when an install completes.
     */
    private void updateItemStatus(String appId, int newStatus, int actionType) {
        LogUtil.methodStart("start");

        if (null == itemListView) {
            LogUtil.debug("mItemListView is null");
            return;
        }

        // Status 3 is stored as 5 and status 4 as 3, the same mapping toItemStatus applies to
        // queued downloads; unknown statuses leave the map unchanged.
        switch (newStatus) {
            case 0:
                LogUtil.debug("STATUS_NONE");
                mDownloadingItem.put(appId, TYPE_NONE);
                break;

            case 1:
                LogUtil.debug("STATUS_DOWNLOAD_WAIT");
                mDownloadingItem.put(appId, 1);
                break;

            case 2:
                LogUtil.debug("STATUS_INSTALL_WAIT");
                // Entering install wait resets the shared progress fields, so every row bound
                // afterwards shows the waiting text instead of a stale percentage.
                totalSizeText = getString(R.string.update_progress_status_download_waiting);
                progressText = "";
                progressValue = 0;
                mDownloadingItem.put(appId, 2);
                break;
            case 3:
                LogUtil.debug("VIEW_TYPE_INSTALL_WAITING");
                mDownloadingItem.put(appId, 5);
                break;

            case 4:
                LogUtil.debug("STATUS_INSTALLING");
                mDownloadingItem.put(appId, 3);
                break;

            default:
                LogUtil.error("newStatus is not status");
                break;
        }

        // The action is applied after the status, so an install-complete action overrides the
        // status just stored with 4.
        switch (actionType) {
            case 4:
                LogUtil.debug("ACTION_INSTALL_COMPLETE");
                mDownloadingItem.put(appId, 4);

                // メニューが開いていれば閉じる
                if (null != itemPopupMenu) {
                    LogUtil.debug("PopupMenu : " + itemPopupMenu + " dismiss");
                    itemPopupMenu.dismiss();
                }

                // The row is removed after deleteDelayMillis only if the list is still and nothing
                // is queued; otherwise its id joins the queue to keep removals in order.
                boolean isScrolling = itemListView.isScrolling();
                LogUtil.debug("mItemListView isScrolling =" + isScrolling);
                int deletingSize = installNotStartAnimationManager.size();

                mInstallCompleteList.add(appId);

                // スクロール中でもアニメーション待ちでもなければ削除する
                if (!isScrolling && deletingSize <= 0) {
                    deleteTimer = new Timer();
                    deleteTimer.schedule(new DeleteContentsTimer(appId), deleteDelayMillis);
                } else {
                    installNotStartAnimationManager.add(appId);
                }
                break;

            // A cancel stores the none state and then removes the entry, so the app ends up with
            // no state at all.
            case 5:
                LogUtil.debug("ACTION_DOWNLOAD_CANCEL");
                mDownloadingItem.put(appId, TYPE_NONE);
                mDownloadManager.removeDownload(appId);
                mDownloadingItem.remove(appId);

                break;
            default:
                break;
        }
        LogUtil.methodEnd("end");
    }

    /**
     * Handles the all-delete button. The button is disabled before the dialog opens so it cannot
     * be tapped twice; the dialog's negative and cancel handlers re-enable it through
     * updateAllDeleteButton.
     */
    @Override
    public void onClick(View view) {
        LogUtil.methodStart("start");
        allDeleteButton.setEnabled(false);
        if (mApplication.getTracker() != null) {
            mApplication.getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(getString(R.string.C3))
                    .setAction(getString(R.string.A2))
                    .setLabel(getString(R.string.L16))
                    .build());
            LogUtil.debug("16-1st GA-44-E");
        } else {
            LogUtil.error("16-1st GA-44-E");
            LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
        }
        showDeleteDialog(kindAllDelete, null, 0, null);
        LogUtil.methodEnd("end");
    }

    /**
     * Sets up the download managers and their listener, a pager listener, the animation managers
     * and mApplication; on restore it also removes a leftover BrowserAuthFragment.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enter();
        downloadableChecker = new DownloadableChecker(getActivity());
        initDownloadManagers();

        try {
            downloadStateListener = createDownloadStateListener();
            // If initDownloadManagers left mDownloadManager null, this call throws, and the catch
            // keeps onCreate going without a state listener.
            mDownloadManager.addListener(34, downloadStateListener, 273);
        } catch (Exception ex) {
            LogUtil.warn("mDownloadmanager Exception");
        }

        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.error("activity == null");
            return;
        }

        // When the pager comes to rest and this fragment is no longer the displayed one, a
        // permission dialog opened for the reinstall screen is dismissed.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                    LogUtil.debug("addOnPageChangeListener:onPageScrollStateChanged");
                    LogUtil.debug("addOnPageChangeListener:state:" + state);
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
                        if (owner != null) {
                            LogUtil.debug("owner != null");
                            boolean isShowingDialog = owner.isPermissionDialogShown();

                            if (isShowingDialog == true && !TopScreenUtil.isDisplayFragment(TopScreenReinstallFragment.this)) {
                                LogUtil.debug("Permission Dialog is showing");
                                owner.dismissDialogForScreen(AppInfoServerService.ActivityType.REINSTALL);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    LogUtil.debug("addOnPageChangeListener:onPageScrolled");
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtil.debug("addOnPageChangeListener:onPageSelected");
                    LogUtil.debug("addOnPageChangeListener:position" + position);
                    // Leaving this page finishes queued removals at once; arriving on it reports
                    // screen S8 for a list holding only the header and S7 otherwise.
                    if (!TopScreenUtil.isDisplayFragment(TopScreenReinstallFragment.this)) {
                        refreshOnPageSelected();
                    } else {
                        if (appInfoList != null) {
                            if (collectionItems.size() == 1) {
                                DamApplication.getInstance().sendScreen(getString(R.string.S8));
                                LogUtil.debug("16-1st GA-51-S");
                            } else {
                                DamApplication.getInstance().sendScreen(getString(R.string.S7));
                                LogUtil.debug("16-1st GA-38-S");
                            }
                        } else {
                            LogUtil.debug("mAppInfoList is null");
                        }
                    }
                }
            });
        }

        // The activity was checked for null above, so getActivity() is expected to return it again
        // here.
        installedAnimationManager = new InstalledAnimationManager(getActivity().getApplicationContext(), itemDeleteListener);
        installNotStartAnimationManager = new NotStartAnimationAppManager();
        deleteNotStartAnimationManager = new NotStartAnimationAppManager();

        mApplication = (DamApplication) getActivity().getApplication();

        if (mApplication == null) {
            LogUtil.error("DamApplication is null");
            LogUtil.exit();
            return;
        }

        // A fresh creation has no leftover authentication fragment to clear.
        if (null == savedInstanceState) {
            LogUtil.exit();
            return;
        }

        // BrowserAuthFragmentが存在する場合は削除。（bundleからの復元時）
        try {
            // onFragmentShown waits while a fragment tagged TAG_BROWSER_AUTH exists and
            // startBrowserAuth will not add a second one, so a restored leftover must be popped
            // for loading to start again.
            FragmentManager childFragmentManager = getChildFragmentManager();
            if (childFragmentManager.findFragmentByTag(TAG_BROWSER_AUTH) != null) {
                LogUtil.debug("Clear BrowserAuthFragment.");
                childFragmentManager.popBackStack();
            }
        } catch (Exception ex) {
            LogUtil.logWarningWithException("Fail to clear BrowserAuthFragment.", ex);
        }

        LogUtil.exit();
    }

    /**
     * Adds a second pager listener that only flushes queued removals when the page is left;
     * mPageChangeListener keeps it from being added twice and lets onDestroy remove it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.enter();
        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.error("activity == null");
            return;
        }

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        // PagerのOnPageChangeListenerを追加(リスナーの重複登録を避ける)
        if (pager != null && mPageChangeListener == null) {
            mPageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                    LogUtil.debug("addOnPageChangeListener:onPageScrollStateChanged");
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    LogUtil.debug("addOnPageChangeListener:onPageScrolled");
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtil.debug("addOnPageChangeListener:onPageSelected");
                    LogUtil.debug("addOnPageChangeListener:position" + position);
                    if (!TopScreenUtil.isDisplayFragment(TopScreenReinstallFragment.this)) {
                        refreshOnPageSelected();
                    }
                }
            };
            pager.addOnPageChangeListener(mPageChangeListener);
        }
        LogUtil.exit();
    }

    /**
     * A rotation finishes any running removal at once: an all-delete drops its rows directly,
     * while single-row animations are settled by handleDeleteAnimationState and both queues are
     * emptied; touch is then re-enabled.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.enter();
        if (isDeleteAnimating || installedAnimationManager.isBusy()) {
            if (isDeleteAnimating) {
                if (null != allDeleteAnimationManager) {
                    allDeleteAnimationManager.cancel();
                }
                removeDownloadHistoryItems();
                postRefreshList();
            } else {
                handleDeleteAnimationState();
                installNotStartAnimationManager.clear();
                deleteNotStartAnimationManager.clear();
            }

            if (null != itemListView) {
                itemListView.setTouchEnabled(true);
            }
        }

        // メニュー等が開いていれば閉じる
        if (null != itemPopupMenu) {
            LogUtil.debug("PopupMenu : " + itemPopupMenu + " dismiss");
            itemPopupMenu.dismiss();
        }

        updateLayout();

        LogUtil.exit();
    }

    /**
     * Unregisters the download listener and the stored pager listener, cancels pending checks, and
     * clears the service's download history list only when the activity is finishing, not on a
     * configuration change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.methodStart("start");
        if (mDownloadManager != null) {
            mDownloadManager.removeListener(34, downloadStateListener, 273);
        }
        if (mPageChangeListener != null) {
            ViewPager pager = (ViewPager) getActivity().findViewById(R.id.pager);
            if (pager != null) {
                LogUtil.verbose("remove OnPageChangeListener");
                pager.removeOnPageChangeListener(mPageChangeListener);
                mPageChangeListener = null;
            }
        }
        downloadableChecker.cancel();
        if (backgroundRunnable != null) {
            mainHandler.removeCallbacks(backgroundRunnable);
            backgroundRunnable = null;
        }
        if (appInfoServerService != null && getActivity().isFinishing()) {
            LogUtil.verbose("call deleteAllInfoDownloadHistoryList");
            appInfoServerService.deleteAllInfoDownloadHistoryList();
        }
        savedAppInfoList = null;
        downloadHistoryIds.clear();
        LogUtil.methodEnd("end");
    }

    /**
     * Besides Home, which finishes the activity, the cases here only send analytics; the super
     * call still handles every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.methodStart("start");
        int itemId = item.getItemId();
        LogUtil.debug("itemId: " + itemId);

        switch (itemId) {
            case android.R.id.home:
                DamApplication.getInstance().sendEvent(getString(R.string.C3), getString(R.string.A2), getString(R.string.L3));
                LogUtil.debug("16-1st GA-4-E");

                getActivity().finish();
                break;
            case R.id.menuSetting:
                if (mApplication.getTracker() != null) {
                    mApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C3))
                            .setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L4))
                            .build());
                    LogUtil.debug("16-1st GA-40-E");
                } else {
                    LogUtil.error("16-1st GA-40-E");
                    LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
                }
                break;
            case R.id.menuSetDcmId:
                if (mApplication.getTracker() != null) {
                    mApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C3))
                            .setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L5))
                            .build());
                    LogUtil.debug("16-1st GA-41-E");
                } else {
                    LogUtil.error("16-1st GA-41-E");
                    LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
                }
                break;
            case R.id.menuPolicy:
                if (mApplication.getTracker() != null) {
                    mApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C3))
                            .setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L6))
                            .build());
                    LogUtil.debug("16-1st GA-42-E");
                } else {
                    LogUtil.error("16-1st GA-42-E");
                    LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
                }
                break;
            case R.id.menuLicence:
                if (mApplication.getTracker() != null) {
                    mApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C3))
                            .setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L7))
                            .build());
                    LogUtil.debug("16-1st GA-43-E");
                } else {
                    LogUtil.error("16-1st GA-43-E");
                    LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
                }
                break;
            default:
                break;
        }

        LogUtil.methodEnd("end");
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reload stays disabled while a list load thread or a delete request is in flight;
     * invalidateOptionsMenu calls elsewhere make this run again when those states change.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        LogUtil.enter();
        String queueLog;
        MenuItem reloadMenu = menu.findItem(R.id.menuReload);

        // 更新対象情報取得スレッドまたは削除要求が実行中か否かを判定
        if (null != getContentsThread || isRequesting) {
            queueLog = "getContentsThread != null";
            reloadMenu.setEnabled(false);
        } else {
            queueLog = "getContentsThread == null";
            reloadMenu.setEnabled(true);
        }

        LogUtil.methodEnd(queueLog);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Cancels the delayed background check, re-runs foreground detection after a return from
     * another app, reloads after cleared data or shows a pending error, and then rebuilds row
     * states from the download queues.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.methodStart("start");

        // Backgroundタイマーが起動中なら、キャンセルする。
        if (null != backgroundRunnable) {
            mainHandler.removeCallbacks(backgroundRunnable);
            backgroundRunnable = null;
        }

        // Set before the checks so that removals triggered from here are animated.
        mIsVisible = true;
        boolean fragmentVisible = TopScreenUtil.isDisplayFragment(this);

        if (mIsBackFromBackground) {
            LogUtil.verbose("mIsBackFromBackground == true");
            checkForegroundChange();
            mIsBackFromBackground = false;
        }

        LogUtil.debug("mIsDeleteData: " + mIsDeleteData);
        // mIsDeleteData is set by checkForegroundChange after it has cleared the list, so the data
        // is loaded again here.
        if (mIsDeleteData) {
            onFragmentShown(false);
            mIsDeleteData = false;
        } else if (errorDialogManager.hasPendingErrorDialogInfo()) {
            LogUtil.verbose("hasPendingErrorDialogInfo == true");
            if (!fragmentVisible) {
                LogUtil.methodEnd("This Fragment is not TopScreenUpdateFragment");
                return;
            }
            // A true result means the shown error dialog will finish the activity, so nothing more
            // is done.
            if (errorDialogManager.showPendingErrorDialog(getActivity())) {
                LogUtil.methodEnd("Waiting ActivityFinish");
                return;
            }
        }
        mIsBrowserOpen = false;

        // A null allDeleteButton means updateHeader has not built the header yet, and a null
        // mDownloadQueues means onFragmentShown has not read the queues yet; either way there is
        // nothing to refresh.
        if (mDownloadQueues == null || mDownloadingItem == null || null == allDeleteButton) {
            LogUtil.debug("mDownloadQueues or mDownloadingItem or mAllDeleteButton is null");
            return;
        }

        try {
            mDownloadQueues = mDownloadManager.getDownloadQueues();
        } catch (Exception ex) {
            LogUtil.warn("mDownloadQueues Exception");
            return;
        }

        if (!mDownloadQueues.isEmpty()) {
            for (Map.Entry<String, DownloadItem> downloadItem : mDownloadQueues.entrySet()) {
                DownloadItem item = downloadItem.getValue();
                // Rows start at index 1 to skip the header; an app matches when
                // CommonUtil.toPackageKey of its id equals the queue item's key.
                for (int index = 1; index < collectionItems.size(); index++) {
                    String appId = (String) collectionItems.get(index).get("app_id");

                    if (appId != null && CommonUtil.toPackageKey(appId).equals(item.key)) {
                        mDownloadingItem.put(item.url, toItemStatus(item.getStatus()));
                    }
                }
            }
        }

        updateAllDeleteButton();
        if (itemListView != null) {
            itemListView.invalidateViews();
        }
        LogUtil.methodEnd("end");
    }

    /**
     * Leaving the screen resets scrolling and closes error dialogs, then applies every pending or
     * running removal directly so that the list is consistent when it comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.methodStart("start");
        mIsVisible = false;

        // リストを先頭に戻す
        if (null != itemListView) {
            LogUtil.verbose("list -> LIST_TOP");
            // The list returns to the top so that the next visit starts at the first row.
            itemListView.setSelection(0);
        }
        mIsScrollingDelContents = false;
        errorDialogManager.dismissDialog(getActivity());

        // A running animation is settled at once; with no animation running, only the queued
        // removals are applied.
        if (isDeleteAnimating || installedAnimationManager.isBusy()) {
            if (isDeleteAnimating) {
                if (null != allDeleteAnimationManager) {
                    allDeleteAnimationManager.cancel();
                }
                removeDownloadHistoryItems();
                postRefreshList();
            } else {
                handleDeleteAnimationState();
            }

            if (null != itemListView) {
                itemListView.setTouchEnabled(true);
            }
        } else {
            if (installNotStartAnimationManager.size() > 0) {
                removeInstallCompleteItems();
                updateListScreen();
                notifyListChanged();
            }

            if (deleteNotStartAnimationManager.size() > 0) {
                removeDownloadHistoryItems();
                postRefreshList();
            }
        }

        installNotStartAnimationManager.clear();
        deleteNotStartAnimationManager.clear();

        // メニューが開いていれば閉じる
        if (null != itemPopupMenu) {
            LogUtil.debug("PopupMenu : " + itemPopupMenu + " dismiss");
            itemPopupMenu.dismiss();
        }
        LogUtil.methodEnd("end");
    }

    /**
     * Closes the popup menu and checks whether the app went to the background, then lets the host
     * activity pause its off-screen fragments if this fragment is the displayed one.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.methodStart("start");
        // メニューが開いていれば閉じる
        if (null != itemPopupMenu) {
            LogUtil.debug("PopupMenu : " + itemPopupMenu + " dismiss");
            itemPopupMenu.dismiss();
        }

        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
        if (owner == null) {
            LogUtil.error("owner activity == null");
            return;
        }

        // On API 23 and later the check waits 300 ms and runs only if Utils.isAppInBackground
        // still reports the app as backgrounded; earlier versions check at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backgroundRunnable = new Runnable() {

                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    if (Utils.isAppInBackground(activity.getApplicationContext())) {
                        checkForegroundChange();
                    }
                    backgroundRunnable = null;
                }
            };
            mainHandler.postDelayed(backgroundRunnable, 300L);
        } else {
            checkForegroundChange();
        }

        if (TopScreenUtil.isDisplayFragment(this)) {
            owner.pauseOffscreenFragments();
        }

        LogUtil.methodEnd("end");
    }

    /**
     * Handles the row popup menu: item 1 checks whether a download is allowed and then shows the
     * permission dialog or requests the download; item 2 opens the single-delete dialog.
     */
    private void onClickPopupMenuItem(MenuItem item, final int position) {
        LogUtil.methodStart("onClickPopupMenuItem");

        int itemId = item.getItemId();
        // position is the adapter position captured when the row was bound, so it indexes
        // collectionItems directly, the header included.
        final AbstractItemCollectionFragment.CollectionItem collectionItem = getCollectionItem(position);
        final String appName = (String) collectionItem.get("app_name");
        final String appId = (String) collectionItem.get("app_id");
        final String exaEntryVersion = (String) collectionItem.get("exa_entry_ver");

        switch (itemId) {
        case 1:// 「再インストール」が選択された場合
            if (mApplication.getTracker() != null) {
                mApplication.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.C3))
                .setAction(appId)
                .setLabel(getString(R.string.L14))
                .build());
                LogUtil.debug("16-1st GA-47-E");
            } else {
                LogUtil.error("16-1st GA-47-E");
                LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
            }
            // The check is asynchronous; the listener may run after the list has changed, but it
            // only uses values read from this collectionItem.
            downloadableChecker.check(new DownloadableChecker.CheckResultListener() {

                @Override
                public void onResult(int result, int errorType) {
                    LogUtil.methodStart("result = " + result + " / errorType=" + errorType);
                    switch (result) {
                        // Result 1 allows the download. Apps with a version-up flag or a new
                        // permission get the permission dialog with their server data; all others
                        // are queued for download at once.
                        case 1:
                            int appVerUpFlag = (Integer) collectionItem.get("app_ver_up_flag");
                            @SuppressWarnings("unchecked")
                            ArrayList<AppInfoServerResponseMainDataPermission> permissionResponse =
                                    (ArrayList<AppInfoServerResponseMainDataPermission>) collectionItem.get("permission");

                            if (hasNewPermission(appVerUpFlag, permissionResponse)) {

                                List<AppInfoServerResponseMainData> appInfoData = new ArrayList<>();

                                // Only entries whose appId equals the row's app id are passed to
                                // the dialog.
                                for (AppInfoServerResponseMainData data : appInfoList) {
                                    if (null != data) {
                                        if (null != data.appId) {
                                            if (data.appId.equals((String) collectionItem.get("app_id"))) {
                                                appInfoData.add(data);
                                            }
                                        }
                                    }
                                }

                                FragmentActivity fragmentActivity = getActivity();
                                if (null == fragmentActivity) {
                                    LogUtil.error("activity == null");
                                    return;
                                }

                                ((UpdateCheckBoxPreference) fragmentActivity).showPermissionDialogFor(appInfoData, null,
                                    AppInfoServerService.ActivityType.REINSTALL);
                                break;
                            }
                            // One-element queues: the priority queue carries the id with the app
                            // name, the sequential queue carries the id with its entry version.
                            Queue<Pair<String, String>> appInfoPriorityArray = new PriorityQueue<>(1, new CommonUtil.QuereComparator());
                            appInfoPriorityArray.add(new Pair<String, String>(appId, appName));

                            Queue<Pair<String, String>> appInfoSequentialArray = new LinkedList<>();
                            appInfoSequentialArray.add(new Pair<String, String>(appId, exaEntryVersion));
                            LogUtil.debug("download request start");
                            mDownloadManager.requestDownload(1, appInfoPriorityArray,
                                    false, null, null, appInfoSequentialArray, false, false);
                            break;
                        // Results 2 and 3 show the error dialog named by errorType.
                        case 2:
                        case 3:

                            showErrorDialogWithoutDetail(errorType, getActivity(), true);

                            break;
                        default:
                            break;
                    }
                    updateAllDeleteButton();
                    LogUtil.exit();
                }
            });
            break;
        case 2:// 「削除」が選択された場合
            if (mApplication.getTracker() != null) {
                mApplication.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.C3))
                .setAction(appId)
                .setLabel(getString(R.string.L18))
                .build());
                LogUtil.debug("16-1st GA-48-E");
            } else {
                LogUtil.error("16-1st GA-48-E");
                LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
            }
            showDeleteDialog(KIND_DELETE_ONE, appId, position, appName);
            break;
        default:
            LogUtil.error("popupmenu error");
            break;
        }
        LogUtil.methodEnd("onClickPopupMenuItem");
    }

    /**
     * 一括削除ボタンの選択可否を更新します。
     */
    private void updateAllDeleteButton() {
        LogUtil.methodStart("start");
        if (allDeleteButton == null) {
            LogUtil.debug("mAllDeleteButton is null");
            return;
        }

        if (mDownloadingItem == null) {
            LogUtil.debug("mDownloadingItem is null");
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.error("enabledAllDeleteButton activity == null");
            return;
        }

        Context context = activity.getApplicationContext();

        // The button is enabled only when isNotProcessing holds, that is when no row is
        // downloading or installing and not every row is being deleted.
        if (isNotProcessing()) {
            // 一括削除ボタンを有効に変更
            allDeleteButton.setEnabled(true);
            allDeleteButton.setTextColor(ContextCompat.getColor(context, R.color.native_color_text_primary));
            allDeleteButton.setBackground(ContextCompat.getDrawable(context, R.drawable.round_cancel_button));
        } else {
            // 一括削除ボタンを無効に変更
            allDeleteButton.setEnabled(false);
            allDeleteButton.setTextColor(ContextCompat.getColor(context, R.color.native_color_text_disabled));
            allDeleteButton.setBackgroundColor(ContextCompat.getColor(context, R.color.native_color_docomo_grey_disable));
        }
        LogUtil.methodEnd("end");
    }

    /**
     * Reloads on the user's request unless the activity is gone, a permission dialog is open, or a
     * load or delete is already running. Open dialogs and animations are finished first, then the
     * current list is backed up before data is cleared.
     */
    @Override
    protected void onFragmentReload() {
        LogUtil.enter();

        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();
        if (owner == null) {
            LogUtil.debug("owner is null");
            return;
        }

        // Permission表示中はReloadしない。
        if (owner.isPermissionDialogShown()) {
            LogUtil.debug("Showing Permission Dialog");
            return;
        }

        // スレッド多重起動防止
        if (null == getContentsThread && !isRequesting) {

            LogUtil.debug("Reload.");

            // メニューが開いていれば閉じる
            if (null != itemPopupMenu) {
                itemPopupMenu.dismiss();
            }

            // Open error and delete dialogs would refer to data that is about to be cleared, so
            // both are closed first.
            errorDialogManager.dismissDialog(getActivity());
            if (deleteAlertDialog != null && deleteAlertDialog.isShowing()) {
                deleteAlertDialog.dismiss();
            }

            // A running removal is applied at once, so the backup taken below does not include
            // rows that are on their way out.
            if (isDeleteAnimating || installedAnimationManager.isBusy()) {
                if (isDeleteAnimating) {
                    if (null != allDeleteAnimationManager) {
                        allDeleteAnimationManager.cancel();
                    }
                    removeDownloadHistoryItems();
                    postRefreshList();
                } else {
                    handleDeleteAnimationState();
                }

                if (null != itemListView) {
                    itemListView.setTouchEnabled(true);
                }
            }

            downloadableChecker.cancel();

            // 現在の一覧情報をバックアップに保存
            LogUtil.debug("Save AppInfoList");
            // The backup lets handleServerError put the old list back if this reload fails;
            // appInfoList becomes null so onFragmentShown starts authentication.
            savedAppInfoList = appInfoList;
            appInfoList = null;
            if (null != appInfoServerService) {
                appInfoServerService.cancelRequests();
            }
            collectionItems.clear();
            mDownloadingItem.clear();

            // The true argument marks a reload the user started; it travels through the bundle to
            // GetReinstallContentsList and back into refreshResponseListener.
            onFragmentShown(true);
        }
        LogUtil.exit();
    }

    /**
     * checkForegroundChange reads this flag so that a browser opened from this screen does not
     * count as leaving the app.
     */
    @Override
    public void onBrowserOpened() {
        super.onBrowserOpened();
        LogUtil.methodStart("start");
        mIsBrowserOpen = true;
        LogUtil.methodEnd("end");
    }

    /**
     * Builds and shows the confirmation dialog. Agreeing starts authentication for the delete URL,
     * carrying kind, id and name in a bundle; onClick(int, String, String, Bundle) then calls
     * requestDeleteHistory.
     */
    private void showDeleteDialog(final int kind, final String appId, final int position, final String appName) {
        LogUtil.methodStart("createDeleteDiarog");

        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.error("createDeleteDiarog getActivity() == null");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (kind == kindAllDelete) {
            // 一括削除ボタン押下
            builder.setTitle(getString(R.string.reinstall_dialog_all_delete_titile_text));
            builder.setMessage(R.string.reinstall_dialog_all_delete_description_text);
        } else {
            builder.setTitle(getString(R.string.reinstall_dialog_delete_titile_text));
            builder.setMessage(R.string.reinstall_dialog_delete_description_text);
        }

        builder.setPositiveButton(getString(R.string.reinstall_dialog_agree_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                LogUtil.methodStart("start");
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_DELETE_KIND, kind);
                bundle.putString(KEY_DELETE_APP_ID, appId);
                bundle.putString(KEY_DELETE_APP_NAME, appName);
                if (itemListView != null) {
                    // While authentication runs, the list is hidden and the progress container is
                    // shown without its spinner, since startBrowserAuth places the auth fragment
                    // inside that container.
                    itemListView.setVisibility(View.GONE);
                }

                if (mProgressCircle != null) {
                    mProgressCircle.setVisibility(View.VISIBLE);
                    ProgressBar progressBar = (ProgressBar) mProgressCircle.findViewById(R.id.ProgressBar01);

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                startBrowserAuth(CommonConfiguration.getDelHistoryUrl(), bundle);

                LogUtil.methodEnd("end");
            }
        });

        builder.setNegativeButton(getString(R.string.reinstall_dialog_disagree_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.debug("mDeleteAlertDialog onClick : which = " + which);

                updateAllDeleteButton();
                // The animation manager is reset only when idle, so declining does not break a
                // running removal.
                if (!installedAnimationManager.isBusy()) {
                    installedAnimationManager.reset();
                }

                if (kind == kindAllDelete) {
                    // 「一括削除」ダイアログの「同意しない」ボタンタップ時
                    if (mApplication.getTracker() != null) {
                        mApplication.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.C3))
                                .setAction(getString(R.string.A6))
                                .setLabel(getString(R.string.L12))
                                .build());
                        LogUtil.debug("16-1st GA-46-E");
                    } else {
                        LogUtil.error("16-1st GA-46-E");
                        LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
                    }
                } else {
                    // 「削除」ダイアログの「同意しない」ボタンタップ時
                    if (mApplication.getTracker() != null) {
                        mApplication.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.C3))
                                .setAction(getString(R.string.A7).replace(PLACEHOLDER_APP_ID, appId))
                                .setLabel(getString(R.string.L12))
                                .build());
                        LogUtil.debug("16-1st GA-50-E");
                    } else {
                        LogUtil.error("16-1st GA-50-E");
                        LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
                    }
                }
            }
        });

        // Dismissing with Back re-enables the all-delete button, the same as declining, because
        // onClick disabled it before showing the dialog.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.debug("mDeleteAlertDialog onCancel");
                updateAllDeleteButton();
            }
        });

        builder.setCancelable(true);
        deleteAlertDialog = builder.create();
        deleteAlertDialog.show();

        LogUtil.methodEnd("createDeleteDiarog");
    }

    private void setProgressValue(final int progress) {
        LogUtil.methodStart("start");
        this.progressValue = progress;
        LogUtil.methodEnd("end");
    }

    private void setProgressText(final int progress) {
        LogUtil.methodStart("start");
        progressText = String.valueOf(progress) + "%";
        LogUtil.methodEnd("end");
    }

    /**
     * Divides by 1,048,576 and rounds half-up to two decimals: 1,000,000 bytes gives 0.95367… and
     * then 0.95, and 1,572,864 bytes gives 1.50.
     */
    private double bytesToMegabytes(final long size) {
        LogUtil.methodStart("start");
        double roundingValue = size / (double) BYTES_PER_MEGABYTE;
        // Building the BigDecimal from String.valueOf rounds the short decimal form of the double
        // rather than its exact binary expansion.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(roundingValue));
        double bytesToMegabytes = bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
        LogUtil.methodEnd("end");
        return bytesToMegabytes;
    }

    /**
     * ApplicationManagerのマネージャ群を取得します。
     * <p>
     * @return マネージャ群
     */
    private ManagerCollector getManagerCollector() {
        LogUtil.methodStart("start");
        ManagerCollector collector = null;

        // Any exception from ApplicationManager is swallowed, so callers receive null and must
        // check for it.
        try {
            collector = ApplicationManager.getInstance().getManagerCollector();
        } catch (Exception ex) {
            LogUtil.debug("colletor null Exception");
        }
        LogUtil.methodStart("end");
        return collector;
    }

    /**
     * Reads the download and install managers from the collector. When there is no collector, the
     * service is told to stop with an intent carrying the start command, and both managers stay
     * null.
     */
    private void initDownloadManagers() {
        LogUtil.methodStart("start");
        ManagerCollector collector = getManagerCollector();

        if (null == collector) {
            LogUtil.error("collector = null!");
            Activity activity = getActivity();
            if (activity == null) {
                LogUtil.error("activity == null");
                return;
            }
            Intent intent = new Intent(activity.getApplicationContext(), DcmAppManagerService.class);
            intent.putExtra("command", "startApplicationManager");
            activity.getApplicationContext().stopService(intent);
        } else {
            mDownloadManager = collector.getDownloadManager();
            mInstallManager = collector.getInstallManager();
        }

        LogUtil.methodStart("end");
    }

    /**
     * Returns true when appVerUpFlag is 1 or any permission group has a new flag equal to 1; null
     * groups, lists and flags are skipped. For example, flag 0 with groups [[0, null], [1]]
     * returns true.
     */
    private boolean hasNewPermission(final int appVerUpFlag, final ArrayList<AppInfoServerResponseMainDataPermission> permissionResponse) {
        LogUtil.methodStart("start");
        boolean isNewPermissionExist = false;

        if (null != permissionResponse) {
            // The labelled break leaves both loops at the first new flag found.
            search:
            for (int groupCount = 0; groupCount < permissionResponse.size(); groupCount++) {
                AppInfoServerResponseMainDataPermission data = permissionResponse.get(groupCount);
                List<Integer> newFlagList = data.newFlagList;
                if (null == newFlagList) {
                    LogUtil.debug("newFlagList = null");
                    continue;
                }
                for (Integer newFlag : newFlagList) {
                    if (null == newFlag) {
                        LogUtil.debug("newFlag is null");
                        continue;
                    }
                    if (newFlag.intValue() == 1) {
                        isNewPermissionExist = true;
                        break search;
                    }
                }
            }
        } else {
            LogUtil.debug("permissionResponse = null");
        }

        if (appVerUpFlag != 1 && !isNewPermissionExist) {
            LogUtil.methodEnd("end");
            return false;
        } else {
            LogUtil.methodEnd("end");
            return true;
        }
    }

    /**
     * 再インストール対象一覧をサーバへ要求するスレッド
     */
    private class GetReinstallContentsList extends Thread {

        /**
         * Cookies from BrowserAuthFragment, passed to the server connection.
         */
        private String cookies = null;

        private boolean isPendingReload; // タッチによるリロードか否か

        public GetReinstallContentsList(boolean isPendingReload) {
            this.isPendingReload = isPendingReload;
        }

        public GetReinstallContentsList(boolean isPendingReload, String cookies) {
            this.isPendingReload = isPendingReload;
            this.cookies = cookies;
        }

        /**
         * Runs on its own thread: makes sure the install manager and server service exist, then
         * hands an empty request array to requestMain. The reply comes back through
         * responseHandler to refreshResponseListener, which clears getContentsThread.
         */
        @Override
        public void run() {
            LogUtil.methodStart("start");

            final Activity activity = getActivity();
            if (activity == null) {
                LogUtil.warn("activity == null");
                return;
            }
            // The connection is built before the manager checks, so it carries the cookies from
            // the authentication step.
            AppInfoServerConnection systemInfo = new AppInfoServerConnection(activity, cookies);
            // サーバへ要求するパラメータ
            ArrayList<AppInfoServerRequestMain> requestMainList = new ArrayList<AppInfoServerRequestMain>();

            // マネージャの初期化
            if (null == mInstallManager && null != getManagerCollector()) {
                initDownloadManagers();
            }
            // Without an install manager the load is abandoned. cancelContentsThread clears the
            // field so Reload works again, and the progress view is hidden through mainHandler
            // because this is not the UI thread.
            if (null == mInstallManager) {
                LogUtil.error("mInstallManager is null");
                cancelContentsThread();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mProgressCircle) {
                            mProgressCircle.setVisibility(View.GONE);
                        }
                    }
                });

                LogUtil.methodEnd("end");
                return;
            }

            // The host activity owns the server service; it is fetched once and kept for all later
            // requests.
            if (null == appInfoServerService) {
                UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) activity;
                appInfoServerService = owner.getAppInfoServerService();
            }

            if (null == appInfoServerService) {
                LogUtil.error("mAppInfoServerService is null");
                cancelContentsThread();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mProgressCircle) {
                            mProgressCircle.setVisibility(View.GONE);
                        }
                    }
                });

                LogUtil.methodEnd("end");
                return;
            }

            // isPendingReload is passed for both flags, so the service receives the same
            // touch-reload value twice.
            appInfoServerService.requestMain(requestMainList.toArray(new AppInfoServerRequestMain[0]),
                    refreshResponseListener, systemInfo, responseHandler, isPendingReload, isPendingReload);

            LogUtil.methodEnd("end");
        }
    }

    /**
     * Runs deferred work only once the list has stopped scrolling: a pending all-delete animation
     * comes first, then a queued install removal, then a queued history deletion.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view1, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(final AbsListView view1, final int scrollState) {
            LogUtil.methodStart("onScrollStateChanged");
            if (scrollState != SCROLL_STATE_IDLE) {
                LogUtil.methodEnd("onScrollStateChanged no idle");
                return;
            }
            // 一括削除ボタンからの削除中
            if (mIsScrollingDelContents) {
                LogUtil.debug("mIsScrollingDelContents = " + mIsScrollingDelContents);
                // The first idle event can arrive while a fling is still running, so the
                // all-delete waits until itemListView reports that it has stopped.
                if (null != itemListView && itemListView.isScrolling() == true) {
                    return;
                }

                Activity activity = getActivity();
                AbsListView absListView = getItemListView();

                itemListView.setTouchEnabled(false);
                startAllDeleteAnimation(absListView, activity);
                mIsScrollingDelContents = false;
                return;
            }

            // While the animation manager has an animation pending, the queues are left for
            // globalLayoutListener to drain.
            if (installedAnimationManager.isPending() == true) {
                LogUtil.methodEnd("onScrollStateChanged");
                return;
            }

            // Only one queued item is started per idle event; the rest follow after each removal's
            // layout pass.
            String installCompleteId = installNotStartAnimationManager.poll();

            if (installCompleteId != null) {
                deleteTimer = new Timer();
                deleteTimer.schedule(new DeleteContentsTimer(installCompleteId), 0);
            } else {
                if (deleteNotStartAnimationManager.poll() != null) {
                    animateDeleteVisibleItems();
                }
            }
        }
    };

    /**
     * 各アプリの状態変化を受け取るリスナを生成します。
     */
    private DownloadStateChangeListener createDownloadStateListener() {
        // Every callback here can arrive off the UI thread, so each one posts its work to
        // mainHandler and checks the activity before and after the post, since it may finish in
        // between.
        return new DownloadStateChangeListener() {
            @Override
            public void onStateChanged(final String appId, final int actionType, final int oldStatus, final int newStatus) {
                LogUtil.methodStart("start");
                LogUtil.debug("onStateChanged aplId:" + appId + "oldStatus:" + oldStatus + "new:" + newStatus);
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    LogUtil.debug("Activity is null or finish");
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == collectionItems) {
                            LogUtil.debug("mItemList is null");
                            return;
                        }
                        Activity currentActivity = getActivity();
                        if (currentActivity == null || currentActivity.isFinishing()) {
                            LogUtil.warn("Activity is null or finish");
                            return;
                        }
                        List<String> itemArrayList = new ArrayList<String>();
                        // Starting at 1 skips the header row; events for apps not in this list
                        // come from other screens and are ignored.
                        for (int index = 1; index < collectionItems.size(); index++) {
                            itemArrayList.add((String) collectionItems.get(index).get("app_id"));
                        }
                        if (!itemArrayList.contains(appId)) {
                            LogUtil.debug(appId + " = other screen download item");
                            return;
                        }
                        // The state map must be updated before the button check and the row
                        // redraw, since both read mDownloadingItem.
                        updateItemStatus(appId, newStatus, actionType);
                        updateAllDeleteButton();
                        updateItemStatusView(appId, collectionItems, itemListView);
                    }
                });
                LogUtil.methodEnd("end");
            }

            @Override
            public void onProgressChanged(final String appId, final long downloadedSize, final long totalSize) {
                LogUtil.methodStart("start");
                LogUtil.debug("onProgressChanged aplId:" + appId);
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    LogUtil.debug("Activity is null or finish");
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == collectionItems) {
                            LogUtil.debug("mItemList is null");
                            return;
                        }
                        Activity currentActivity = getActivity();
                        if (currentActivity == null || currentActivity.isFinishing()) {
                            LogUtil.warn("Activity is null or finish");
                            return;
                        }
                        List<String> itemArrayList = new ArrayList<String>();
                        for (int index = 1; index < collectionItems.size(); index++) {
                            itemArrayList.add((String) collectionItems.get(index).get("app_id"));
                        }
                        if (!itemArrayList.contains(appId)) {
                            LogUtil.debug(appId + " = other screen download item");
                            return;
                        }
                        // The size is formatted before the percentage, and both go into fields
                        // shared by all rows before the app's row is redrawn.
                        updateDownloadSize(totalSize, downloadedSize);
                        updateDownloadProgress(totalSize, downloadedSize);

                        updateItemStatusView(appId, collectionItems, itemListView);
                    }
                });
                LogUtil.methodEnd("end");
            }

            /**
             * ダウンロード・インストール処理中に発生したエラー情報を通知します。
             *
             * @param appId 対象のappId
             * @param typeAction エラーが発生した処理の種類
             * @param oldStatus 変更前のStatus状態
             * @param newStatus 変更後のStatus状態
             * @param errCode エラーコード
             * @param errMsg エラーメッセージ
             */
            @Override
            public void onError(final String appId, final int typeAction, final int oldStatus, final int newStatus, final int errCode,
                    final String errMsg, String shouldClose) {
                LogUtil.methodStart("start");
                LogUtil.debug("onError aplId: " + appId + ", typeAction: " + typeAction + ", oldStatus: "
                        + oldStatus + ", new: " + newStatus + ", errCode: " + errCode + ", errmsg: " + errMsg);
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    LogUtil.debug("Activity is null or finish");
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == collectionItems) {
                            LogUtil.debug("mItemList is null");
                            return;
                        }
                        Activity currentActivity = getActivity();
                        if (currentActivity == null || currentActivity.isFinishing()) {
                            LogUtil.warn("Activity is null or finish");
                            return;
                        }
                        List<String> itemArrayList = new ArrayList<String>();
                        for (int index = 1; index < collectionItems.size(); index++) {
                            itemArrayList.add((String) collectionItems.get(index).get("app_id"));
                        }
                        if (!itemArrayList.contains(appId)) {
                            LogUtil.debug(appId + " = other screen download item");
                            return;
                        }
                        // Error code 25 leaves the app's state untouched; every other code clears
                        // it so the row returns to idle.
                        if (25 != errCode) {
                            clearItemStatus(appId, typeAction);
                        }
                        updateItemStatusView(appId, collectionItems, itemListView);
                    }
                });
                LogUtil.methodEnd("end");
            }
        };
    }

    /**
     * Applies to queued downloads the same mapping updateItemStatus uses: 3 becomes 5, 4 becomes
     * 3, and every other value passes through unchanged.
     */
    private int toItemStatus(int status) {
        switch (status) {
            case 3:
                return 5;

            case 4:
                return 3;

            default:
                return status;
        }
    }

    // エラー通知時にアプリの処理状態を解除する
    private void clearItemStatus(String appId, int typeAction) {
        LogUtil.methodStart("start");

        if (mDownloadingItem == null) {
            LogUtil.debug("mDownloadingItem is null");
            return;
        }

        if (null == itemListView) {
            LogUtil.debug("mItemListView is null");
            return;
        }

        // With the entry removed the app counts as idle; the button is re-enabled only when no
        // other app is still busy.
        mDownloadingItem.remove(appId);
        if (isNotProcessing()) {
            updateAllDeleteButton();
        }

        itemListView.invalidateViews();

        LogUtil.methodEnd("end");
    }

    /**
     * True when no app has a state, or when every entry is deleting but not every row is. Example:
     * 3 deleting entries with 5 rows (size 6) gives true; 5 of 5 gives false; a single downloading
     * entry gives false because the totals differ.
     */
    private boolean isNotProcessing() {
        LogUtil.enter();
        int downloadingItemCnt = mDownloadingItem.size();
        boolean isNotProcessing = true;

        if (downloadingItemCnt != 0) {
            int deletingCnt = 0;
            for (String key : mDownloadingItem.keySet()) {
                if (mDownloadingItem.get(key).intValue() == TYPE_DELETING) {
                    deletingCnt++;
                }
            }
            // The header row is not counted.
            int itemListCnt = collectionItems.size() - 1;
            LogUtil.debug("downloadingItemCnt:" + downloadingItemCnt + "deletingCnt:" + deletingCnt + "itemListCnt:" + itemListCnt);
            if (downloadingItemCnt != deletingCnt || itemListCnt == deletingCnt) {
                isNotProcessing = false;
            }
        }
        LogUtil.methodEnd("isNotProcessing:" + isNotProcessing);
        return isNotProcessing;
    }

    /**
     * Shows the done screen only when nothing is busy and only the header row is left; otherwise
     * it resets row states and refreshes the button through showDeleteListScreen.
     */
    private void updateListScreen() {
        LogUtil.methodStart("start");
        if (isNotProcessing()) {
            if (collectionItems.size() == 1) {
                LogUtil.verbose("item: not exist");
                showDeleteDoneScreen();
            } else {
                LogUtil.verbose("item: exist");
                showDeleteListScreen();
            }
        } else {
            LogUtil.verbose("not isNotProcessing");
            showDeleteListScreen();
        }

        // The list reference is read again from the view, since showDeleteDoneScreen may have
        // returned before setting it.
        if (getView() != null) {
            LogUtil.debug("getView() == null");
            itemListView = (ItemListView) getView().findViewById(R.id.re_install_itemListView);
        }

        LogUtil.methodEnd("end");
    }

    /**
     * Hides the list and the all-delete button and shows the done layout with its padding, then
     * reports screen S8.
     */
    private void showDeleteDoneScreen() {
        LogUtil.methodStart("showDeleteDoneScreen");
        View view = getView();
        if (view == null) {
            LogUtil.debug("view is null.");
            return;
        }

        itemListView = (ItemListView) view.findViewById(R.id.re_install_itemListView);
        itemListView.setVisibility(View.INVISIBLE);

        if (allDeleteButton != null) {
            allDeleteButton.setVisibility(View.GONE);
        }

        reinstallDoneScrollView = (ScrollView) view.findViewById(R.id.reinstallDoneLayoutRoot);
        reinstallDoneLayout = (RelativeLayout) view.findViewById(R.id.reinstallDoneLayout);

        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.reinstall_header_text_horizontal_margin);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.update_margin_top);

        reinstallDoneLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        reinstallDoneScrollView.setVisibility(View.VISIBLE);

        // ヘッダを表示しないようにする。
        hideListHeader(itemListView);

        DamApplication.getInstance().sendScreen(getString(R.string.S8));
        LogUtil.debug("16-1st GA-51-S");
        LogUtil.methodEnd("showDeleteDoneScreen");
    }

    /**
     * Resets every row's current status to 0 when nothing is busy; isNotProcessing is evaluated
     * again for each row.
     */
    private void showDeleteListScreen() {
        LogUtil.methodStart("showDeleteListScreen");
        if (null == collectionItems) {
            LogUtil.debug("mItemList is null");
            return;
        }
        if (null == mDownloadingItem) {
            LogUtil.error("mDownloadingItem is null");
            return;
        }
        int cnt = collectionItems.size();
        for (int index = 1; index < cnt; index++) {
            AbstractItemCollectionFragment.CollectionItem collectionItem = collectionItems.get(index);
            if (isNotProcessing()) {
                collectionItem.put(KEY_CURRENT_STATUS, 0);
            }
        }
        updateAllDeleteButton();
        LogUtil.methodEnd("showDeleteListScreen");
    }

    /**
     * The search starts at index 0, but the header has no app_id, so equals never matches it. Only
     * the first row with each id is removed.
     */
    private void removeInstallCompleteItems() {
        LogUtil.methodStart("start");
        for (String installCompleteId : mInstallCompleteList) {
            for (int index = 0; index < collectionItems.size(); index++) {
                if (installCompleteId != null && installCompleteId.equals(collectionItems.get(index).get("app_id"))) {
                    collectionItems.remove(index);
                    mDownloadingItem.remove(installCompleteId);
                    break;
                }
            }
        }
        mInstallCompleteList.clear();
        LogUtil.methodEnd("end");
    }

    /**
     * Removes the first row matching each deleted history entry, skipping the header, along with
     * its state; the history list is emptied afterwards because every entry has been applied.
     */
    private void removeDownloadHistoryItems() {
        LogUtil.methodStart("start");

        for (AppInfoServerResponseDelHistoryData deleteHistoryItem : deleteHistoryList) {
            for (int index = 1; index < collectionItems.size(); index++) {
                if (deleteHistoryItem != null && deleteHistoryItem.appId != null
                        && deleteHistoryItem.appId.equals(collectionItems.get(index).get("app_id"))) {
                    collectionItems.remove(index);
                    mDownloadingItem.remove(deleteHistoryItem.appId);
                    break;
                }
            }
        }

        deleteHistoryList.clear();
        LogUtil.methodEnd("end");
    }

    /**
     * Removes one install-completed row. It is scheduled on a java.util.Timer, whose thread must
     * not touch views, so run() only posts the real work to deleteHandler.
     */
    class DeleteContentsTimer extends TimerTask {

        private String appId;

        public DeleteContentsTimer(String appId) {
            this.appId = appId;
        }

        @Override
        public void run() {
            deleteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.methodStart("mDeleteContentsHandler");
                    if (null != itemPopupMenu) {
                        LogUtil.debug("PopupMenu : " + itemPopupMenu + " dismiss");
                        itemPopupMenu.dismiss();
                    }

                    if (collectionItems == null) {
                        LogUtil.debug("mItemList is null");
                        return;
                    }

                    if (mInstallCompleteList == null) {
                        LogUtil.debug("mInstallCompleteList is null");
                        return;
                    }

                    if (mDownloadingItem == null) {
                        LogUtil.debug("mDownloadingItem is null");
                        return;
                    }

                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing()) {
                        LogUtil.warn("Activity is null or finish");
                        return;
                    }

                    LogUtil.debug("TopScreenReinstallFragment isVisible = " + mIsVisible);
                    // When visible, a row shown on screen is animated; a row scrolled out of view
                    // is removed directly and the next queued removal starts.
                    if (mIsVisible) {
                        AbsListView absListView = getItemListView();

                        for (int index = 0; index < collectionItems.size(); index++) {
                            if (appId != null && appId.equals(collectionItems.get(index).get("app_id"))) {

                                // Rows are matched through the tag that updateContent put on the
                                // first child of each list child.
                                for (int childIndex = 0; childIndex < absListView.getChildCount(); childIndex++) {
                                    ViewGroup groupView = (ViewGroup) absListView.getChildAt(childIndex);
                                    View contentView = groupView.getChildAt(0);
                                    String tagAppId = (String) contentView.getTag();

                                    if (tagAppId != null && appId.equals(tagAppId)) {
                                        // The animation manager removes the row later through
                                        // itemDeleteListener, so this returns before the list
                                        // notification below; touch stays off until
                                        // globalLayoutListener turns it back on.
                                        installedAnimationManager.addItemAndAnimate(appId, absListView.getChildAt(childIndex), TYPE_INSTALL,
                                                new AnimationItem(appId, collectionItems.get(index)));
                                        itemListView.setTouchEnabled(false);
                                        return;
                                    }
                                }

                                // 表示範囲外のため、アニメーションせずに削除
                                LogUtil.debug("OutOfDisplayArea = " + appId);
                                // A row outside the visible range cannot be animated, so it is
                                // removed from the row list, the install-complete list and the
                                // state map at once.
                                collectionItems.remove(index);
                                mInstallCompleteList.remove(appId);
                                mDownloadingItem.remove(appId);

                                // Draining continues here because no layout listener was
                                // registered for this removal.
                                String installCompleteId = installNotStartAnimationManager.poll();
                                if (installCompleteId != null) {
                                    deleteTimer = new Timer();
                                    deleteTimer.schedule(new DeleteContentsTimer(installCompleteId), 0);
                                } else if (deleteNotStartAnimationManager.poll() != null) {
                                    animateDeleteVisibleItems();
                                }
                                break;
                            }
                        }
                    } else {
                        // When hidden, the row is removed without animation and the queues are
                        // left for the lifecycle handlers to flush.
                        for (int index = 0; index < collectionItems.size(); index++) {
                            if (appId != null && appId.equals(collectionItems.get(index).get("app_id"))) {
                                collectionItems.remove(index);
                                mInstallCompleteList.remove(appId);
                                mDownloadingItem.remove(appId);
                                break;
                            }
                        }
                    }

                    // The adapter is notified only if no animation is running, since
                    // itemDeleteListener notifies it when the animation ends.
                    if (!installedAnimationManager.isBusy()) {
                        notifyListChanged();
                    }
                    updateListScreen();

                    LogUtil.methodEnd("mDeleteContentsHandler");
                }
            });
        }
    }

    /**
     * Pairs an app id with its row object so that itemDeleteListener can remove exactly that row
     * once its animation ends.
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
     * Acts only on the release of Back: it stops the load thread and finishes the activity,
     * returning true so the event counts as handled.
     */
    @Override
    protected boolean onKeyBackPressed(KeyEvent keyEvent) {
        LogUtil.methodStart("start");

        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            LogUtil.methodEnd("end");
            return false;
        }

        LogUtil.debug("KEYCODE_BACK");
        cancelContentsThread();

        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.error("activity == null");
            return true;
        }
        activity.finish();

        return true;
    }

    /**
     * Looks up the list view and, as a side effect, shows or hides its header. Because
     * getItemCount includes the header row, the header is shown once onFragmentShown has added the
     * placeholder.
     */
    @Override
    protected AbsListView getItemListView() {
        LogUtil.methodStart("start");
        ListView absListView = (ListView) getView().findViewById(R.id.re_install_itemListView);
        if (getItemCount() > 0) {
            showListHeader(absListView);
        } else {
            hideListHeader(absListView);
        }
        LogUtil.methodEnd("end");
        return absListView;
    }

    @Override
    protected AbstractItemCollectionFragment.CollectionItem getCollectionItem(int position) {
        return collectionItems.get(position);
    }

    /**
     * The count includes the header placeholder at index 0.
     */
    @Override
    protected int getItemCount() {
        return collectionItems.size();
    }

    /**
     * The list may wrap its adapter in a HeaderViewListAdapter once headers are added, so the
     * wrapped adapter is taken before notifying.
     */
    protected void notifyDataSetChanged() {
        LogUtil.enter();

        BaseAdapter adapter = null;

        if (null == itemListView) {
            LogUtil.methodEnd("notifyDataSetChangedCall. mItemListView is null");
            return;
        }

        ListAdapter listAdapter = itemListView.getAdapter();
        if (listAdapter == null) {
            LogUtil.methodEnd("notifyDataSetChangedCall. listAdapter is null");
            return;
        }
        if (listAdapter instanceof HeaderViewListAdapter) {
            LogUtil.verbose("notifyDataSetChangedCall. listAdapter is HeaderViewListAdapter");
            listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }
        if (listAdapter instanceof BaseAdapter) {
            adapter = (BaseAdapter) listAdapter;
        }

        if (adapter == null) {
            LogUtil.error("notifyDataSetChangedCall. adapter is null");
            return;
        }

        adapter.notifyDataSetChanged();
        LogUtil.exit();
    }

    /**
     * Icons load only after GetReinstallContentsList has fetched the server service; before that
     * the image view is left as it is.
     */
    protected void loadIcon(ImageView imageView, String iconUrl) {
        LogUtil.methodStart("start");
        if (null != appInfoServerService) {
            appInfoServerService.requestIcon(responseHandler, imageView, iconUrl, null, false,
                    AppInfoServerService.ActivityType.REINSTALL);
        }
        LogUtil.methodEnd("end");
    }

    /**
     * Binds one row: sets padding, text, notice and warning, and tags the view with the app id,
     * then applies the app's state from mDownloadingItem and wires the popup menu and card click.
     */
    @Override
    protected void updateContent(final int position, View view, ViewGroup parent) {
        LogUtil.methodStart("updateContent");

        if (mDownloadingItem == null) {
            LogUtil.debug("mDownloadingItem is null");
            return;
        }
        if (collectionItems == null) {
            LogUtil.debug("mItemList is null");
            return;
        }

        ImageView iconImageView = (ImageView) view.findViewById(R.id.cardIcon);
        TextView appNameTextView = (TextView) view.findViewById(R.id.cardTextAppName);
        TextView companyTextView = (TextView) view.findViewById(R.id.cardTextCompany);
        ImageButton popupMenuButton = (ImageButton) view.findViewById(R.id.cardPopupMenu);
        CardView cardLayout = (CardView) view.findViewById(R.id.cardLayout);

        final TextView download = (TextView) view.findViewById(R.id.cardTextDownloadNum);
        final TextView downloadPercent = (TextView) view.findViewById(R.id.cardTextDownloadPercent);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressBar);
        ImageView noticeIconView = (ImageView) view.findViewById(R.id.iconNotice);
        TextView warningTextView = (TextView) view.findViewById(R.id.cardTextWarning);
        FrameLayout layoutFrame = (FrameLayout) view.findViewById(R.id.list_row);

        // The last row gets footer-height bottom padding so it is not hidden behind the bottom of
        // the screen.
        if (position == getItemCount() - 1) {
            layoutFrame.setPadding(getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
                    getResources().getDimensionPixelSize(R.dimen.margin_zero),
                    getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
                    getResources().getDimensionPixelSize(R.dimen.list_footer_height));
        } else {
            layoutFrame.setPadding(getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
                    getResources().getDimensionPixelSize(R.dimen.margin_zero),
                    getResources().getDimensionPixelSize(R.dimen.card_layout_margin_right_and_left),
                    getResources().getDimensionPixelSize(R.dimen.margin_zero));
        }

        // With only the header row present there is no app data to bind.
        if (collectionItems.size() == 1) {
            return;
        }

        AbstractItemCollectionFragment.CollectionItem collectionItem = collectionItems.get(position);

        String iconUrl = (String) collectionItem.get("icon_url");
        String appName = (String) collectionItem.get("app_name");
        final String company = (String) collectionItem.get("company");

        if (appName != null) {
            appNameTextView.setText(appName);
            companyTextView.setText(company);
        }

        download.setText((String) collectionItem.get("download_status"));
        downloadPercent.setText((String) collectionItem.get("download_percent"));

        final String appId = (String) collectionItem.get("app_id");

        final RelativeLayout layoutNotice = (RelativeLayout) view.findViewById(R.id.layoutNotice);

        Drawable noticeIcon = (Drawable) collectionItem.get("notice_icon");
        noticeIconView.setImageDrawable(noticeIcon);

        String warning = (String) collectionItem.get("warning");
        warningTextView.setText(warning);

        float textSize = getResources().getDimension(R.dimen.text_size_card_warning);
        warningTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // globalLayoutListener, DeleteContentsTimer, animateDeleteVisibleItems and
        // startAllDeleteAnimation find rows by reading this tag.
        view.setTag(appId);
        view.setVisibility(View.VISIBLE);

        loadIcon(iconImageView, iconUrl);

        // app_ver_up_flag is stored as an Integer in onFragmentShown; a row without it would fail
        // when unboxed here.
        int appVerUpFlag = ((Integer) collectionItem.get("app_ver_up_flag")).intValue();

        @SuppressWarnings("unchecked")
        ArrayList<AppInfoServerResponseMainDataPermission> permissionResponse =
                (ArrayList<AppInfoServerResponseMainDataPermission>) collectionItem.get("permission");

        if (hasNewPermission(appVerUpFlag, permissionResponse)) {
            layoutNotice.setVisibility(View.VISIBLE);
        } else {
            layoutNotice.setVisibility(View.GONE);
        }

        // Progress views start hidden, and nc.bind below changes them for apps that have a state,
        // so a recycled view does not show another app's progress.
        companyTextView.setVisibility(View.VISIBLE);
        popupMenuButton.setVisibility(View.VISIBLE);
        download.setVisibility(View.INVISIBLE);
        downloadPercent.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);

        NativeCardConstants nc = new NativeCardConstants(iconImageView, appNameTextView, companyTextView, popupMenuButton, download, downloadPercent, progress, layoutNotice);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.error("activity == null");
            return;
        }

        for (String key : mDownloadingItem.keySet()) {
            if (key.equals(appId)) {
                int state = mDownloadingItem.get(key).intValue();
                bindItemStatus(appId, state, mDownloadManager);
                // Every busy row receives the same shared progress value and texts, which belong
                // to the most recent progress event.
                nc.bind(activity, state, progressValue, totalSizeText, progressText, 2);
            }
        }

        // ポップアップメニュー押下時の処理
        popupMenuButton.setOnClickListener(new View.OnClickListener() {

            // Only one popup menu is kept; any open one is dismissed first so the field always
            // points at the menu on screen, which other methods close when rows change.
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    LogUtil.error("activity == null");
                    return;
                }

                if (null != itemPopupMenu) {
                    LogUtil.debug("PopupMenu : " + itemPopupMenu + " dismiss");
                    itemPopupMenu.dismiss();
                }

                itemPopupMenu = new PopupMenu(activity, v);

                // The ids added here are the values onClickPopupMenuItem switches on.
                itemPopupMenu.getMenu().add(0, menuIdInstall, 0, getString(R.string.reinstall_popup_menu_install));
                itemPopupMenu.getMenu().add(0, menuIdDelete, 1, getString(R.string.reinstall_popup_menu_delete));

                itemPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The position captured at bind time is passed on, so it points to this
                        // row as long as the list has not changed since.
                        onClickPopupMenuItem(item, position);
                        return true;
                    }
                });
                itemPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        LogUtil.debug("PopupMenu OnDismissListener dismiss : " + menu);
                    }
                });
                itemPopupMenu.show();
            }
        });

        // カードレイアウト押下時の処理
        cardLayout.setOnClickListener(new View.OnClickListener() {

            // Opens the app's detail screen by explicit class name, passing the app id, and sends
            // an analytics event with the id in its action.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName("com.ixvano.android.applicationmanager",
                        "com.ixvano.android.applicationmanager.storenative.DetailApplicationActivity");
                intent.putExtra("cId", appId);
                intent.putExtra("StartUp_Type", "storenative");
                DamApplication.getInstance().sendEvent(getString(R.string.C3), getString(R.string.A4).replace(PLACEHOLDER_APP_ID, appId), getString(R.string.L11));
                LogUtil.debug("GA-99");
                LogUtil.debug("appId = " + appId);
                startActivity(intent);
            }
        });
        LogUtil.methodEnd("updateContent");
    }

    /**
     * Receives the result of BrowserAuthFragment. kind 1 is success: the list URL starts the load
     * thread, another URL with data present resumes the delete from the bundle, and no data at all
     * restarts onFragmentShown. Any other kind finishes the activity.
     */
    @Override
    public void onClick(int kind, String reqgUrl, String cookies, Bundle bundle) {
        LogUtil.enter();
        LogUtil.debug("result: " + kind + " req url: " + reqgUrl);
        LogUtil.debug("cookies: " + (cookies != null ? "[masked]" : "null"));

        if (kind == 1) {

            // The spinner hidden while authentication ran is shown again for the load itself.
            if (CommonConfiguration.getReinstallListUrl().equals(reqgUrl)) {
                if (null != mProgressCircle) {
                    ProgressBar progressBar = (ProgressBar) mProgressCircle.findViewById(R.id.ProgressBar01);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                // The flag stored by onFragmentShown comes back from the bundle and marks a reload
                // the user started.
                boolean isPendingOnTouchVisibleSwitching = bundle.getBoolean(KEY_PENDING_ON_TOUCH_RELOAD);
                getContentsThread = new GetReinstallContentsList(isPendingOnTouchVisibleSwitching, cookies);
                getContentsThread.start();
            } else if (appInfoList != null || getContentsThread != null) {
                LogUtil.debug("AppInfoList is exist.");
                if (null != mProgressCircle) {
                    mProgressCircle.setVisibility(View.GONE);
                }

                if (null != itemListView) {
                    itemListView.setVisibility(View.VISIBLE);
                }

                int deleteKind = bundle.getInt(KEY_DELETE_KIND);
                String deleteAppId = bundle.getString(KEY_DELETE_APP_ID);
                String deleteAppName = bundle.getString(KEY_DELETE_APP_NAME);
                requestDeleteHistory(deleteKind, deleteAppId, deleteAppName, cookies);
            } else {
                LogUtil.debug("AppInfoList is not exist.");
                // Posted rather than called directly, so onFragmentShown runs after this callback
                // has returned.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug("call onFragmentShown().");
                        onFragmentShown(false);
                    }
                });
            }
        } else {
            // A failed or cancelled authentication ends the whole screen.
            LogUtil.debug("call finish, because received not RESULT_SUCCESS.");
            Activity activity = getActivity();
            if (activity == null) {
                LogUtil.error("activity == null");
            } else {
                activity.finish();
            }
        }
        LogUtil.exit();
    }

    /**
     * Marks the chosen apps as deleting, disables the all-delete button and sends the history
     * delete request; the reply arrives in deleteResponseListener.
     */
    private void requestDeleteHistory(final int dialogKind, final String appId, final String appName, final String cookies) {
        LogUtil.enter();
        LogUtil.debug("dialogKind: " + dialogKind);
        LogUtil.debug("appId: " + appId + " appName: " + appName);

        // Cleared first and set again only for an all-delete, so a single delete never takes the
        // all-delete path.
        mIsOnClickAllDeleteButton = false;

        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.error("requestDeldownloadHistory activity == null");
            return;
        }

        Context context = activity.getApplicationContext();

        // 一括削除ボタンを無効に変更
        allDeleteButton.setEnabled(false);
        allDeleteButton.setTextColor(ContextCompat.getColor(context, R.color.native_color_text_disabled));
        allDeleteButton.setBackgroundColor(ContextCompat.getColor(context, R.color.native_color_docomo_grey_disable));

        // The connection carries the cookies from the authentication step that preceded this
        // request.
        AppInfoServerConnection connection = new AppInfoServerConnection(activity, cookies);

        if (dialogKind == kindAllDelete) {
            // 一覧を一括削除する場合
            mIsOnClickAllDeleteButton = true;

            // The all-delete request includes every row that is not downloading or installing.
            ArrayList<AppInfoServerRequestDelDownloadHistory> requestDelHistoryArrayList = new ArrayList<AppInfoServerRequestDelDownloadHistory>();
            int itemListSize = collectionItems.size();

            // Starts at 1 to skip the header; rows whose current status is 1, 2, 3 or 5 are left
            // out and keep their state.
            for (int index = 1; index < itemListSize; index++) {
                AbstractItemCollectionFragment.CollectionItem collectionItem = collectionItems.get(index);
                // ダウンロード・インストール処理中のアプリは対象外
                if (!collectionItem.get(KEY_CURRENT_STATUS).equals(1)
                        && !collectionItem.get(KEY_CURRENT_STATUS).equals(2)
                        && !collectionItem.get(KEY_CURRENT_STATUS).equals(5)
                        && !collectionItem.get(KEY_CURRENT_STATUS).equals(3)) {
                    AppInfoServerRequestDelDownloadHistory delDownloadHistory =
                            new AppInfoServerRequestDelDownloadHistory(
                                    collectionItems.get(index).get("app_id").toString(),
                                    collectionItems.get(index).get("app_name").toString());

                    // Each included app is marked deleting so that isNotProcessing and the row
                    // binding see the pending request.
                    mDownloadingItem.put(collectionItems.get(index).get("app_id").toString(), TYPE_DELETING);
                    requestDelHistoryArrayList.add(delDownloadHistory);
                }
            }

            // isRequesting is set only when a request was actually sent; without the service the
            // rows stay marked deleting.
            if (null != appInfoServerService) {
                appInfoServerService.requestDelDownloadHistory(requestDelHistoryArrayList
                        .toArray(new AppInfoServerRequestDelDownloadHistory[0]), deleteResponseListener, connection,
                        mainHandler, false);
                isRequesting = true;
            }

            if (mApplication.getTracker() == null) {
                LogUtil.error("16-1st GA-45-E");
                LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
            } else {
                mApplication.getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.C3))
                        .setAction(getString(R.string.A6))
                        .setLabel(getString(R.string.L17))
                        .build());
                LogUtil.debug("16-1st GA-45-E");
            }

        } else {
            // アプリIDを指定して削除する場合
            ArrayList<AppInfoServerRequestDelDownloadHistory> requestDelHistoryArrayList = new ArrayList<AppInfoServerRequestDelDownloadHistory>();
            // A single delete marks and requests just the chosen app, whatever its current status.
            mDownloadingItem.put(appId, TYPE_DELETING);
            AppInfoServerRequestDelDownloadHistory delDownloadHistory = new AppInfoServerRequestDelDownloadHistory(appId, appName);
            requestDelHistoryArrayList.add(delDownloadHistory);

            if (null != appInfoServerService) {
                appInfoServerService.requestDelDownloadHistory(requestDelHistoryArrayList.toArray(new AppInfoServerRequestDelDownloadHistory[0]),
                        deleteResponseListener, connection, mainHandler, false);
                isRequesting = true;
            }

            if (mApplication.getTracker() == null) {
                LogUtil.error("16-1st GA-49-E");
                LogUtil.error("[TopScreenReinstallFragment] GoogleAnalytics Tracker is null");
            } else {
                mApplication.getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.C3))
                        .setAction(getString(R.string.A7).replace(PLACEHOLDER_APP_ID, appId))
                        .setLabel(getString(R.string.L17))
                        .build());
                LogUtil.debug("16-1st GA-49-E");
            }
        }

        // Redraws the rows so the new deleting marks appear.
        notifyListChanged();
        LogUtil.exit();
    }

    // 削除済みの履歴を画面から消す（表示中の項目はアニメーション）
    private void animateDeleteVisibleItems() {
        // Processes the first history entry that still has a row: if the row is on screen it is
        // animated and the method returns, leaving the list for itemDeleteListener; if not, the
        // row is removed directly, the next queued item is started, and the history list is
        // emptied.
        AbsListView absListView = getItemListView();

        for (AppInfoServerResponseDelHistoryData deleteHistoryItem : deleteHistoryList) {
            if (deleteHistoryItem == null) {
                continue;
            }

            String appId = deleteHistoryItem.appId;

            // The search starts at index 0, but the header has no app_id, so it never matches.
            for (int index = 0; index < collectionItems.size(); index++) {
                if (appId != null && appId.equals(collectionItems.get(index).get("app_id"))) {

                    for (int childIndex = 0; childIndex < absListView.getChildCount(); childIndex++) {
                        ViewGroup groupView = (ViewGroup) absListView.getChildAt(childIndex);
                        View contentView = groupView.getChildAt(0);
                        String tagAppId = (String) contentView.getTag();

                        // A matching on-screen row is handed to the animation manager, and the
                        // request is marked finished so Reload and the all-delete button come
                        // back.
                        if (appId.equals(tagAppId)) {
                            if (null != itemListView) {
                                if (null != itemPopupMenu) {
                                    LogUtil.debug("PopupMenu : " + itemPopupMenu + " dismiss");
                                    itemPopupMenu.dismiss();
                                }

                                installedAnimationManager.addItemAndAnimate(appId, absListView.getChildAt(childIndex), TYPE_DELETE,
                                        new AnimationItem(appId, collectionItems.get(index)));
                                itemListView.setTouchEnabled(false);
                            }
                            isRequesting = false;
                            getActivity().invalidateOptionsMenu();
                            updateAllDeleteButton();
                            return;
                        }
                    }

                    // A row outside the visible range is removed without animation.
                    LogUtil.debug("OutOfDisplayArea = " + appId);
                    collectionItems.remove(index);
                    mDownloadingItem.remove(appId);

                    refreshDoneScreen();

                    // Install removals queued meanwhile are served first; either way the history
                    // list is emptied because this delete has been applied.
                    String installCompleteId = installNotStartAnimationManager.poll();
                    if (installCompleteId != null) {
                        deleteTimer = new Timer();
                        deleteTimer.schedule(new DeleteContentsTimer(installCompleteId), 0L);
                        deleteHistoryList.clear();
                        return;
                    }
                    if (deleteNotStartAnimationManager.poll() != null) {
                        animateDeleteVisibleItems();
                    }
                    deleteHistoryList.clear();
                    return;
                }
            }
        }

        // Reached when no entry matched any row; the stale entries are dropped.
        deleteHistoryList.clear();
    }

    // ページ切り替えで非表示になった時の処理
    private void refreshOnPageSelected() {
        // Runs when the user pages away. It marks the screen hidden, stops any pending download
        // check, scrolls to the top and applies every pending or running removal at once, so the
        // list is settled when the page returns.
        LogUtil.enter();
        mIsVisible = false;
        downloadableChecker.cancel();
        if (null != itemListView) {
            LogUtil.verbose("list -> LIST_TOP");
            itemListView.setSelection(0);
        }
        // With no animation running only the queues are flushed; otherwise the running animation
        // is settled first and touch is turned back on.
        if (!isDeleteAnimating && !installedAnimationManager.isBusy()) {
            if (installNotStartAnimationManager.size() > 0) {
                removeInstallCompleteItems();
                updateListScreen();
                notifyListChanged();
            }
            if (deleteNotStartAnimationManager.size() > 0) {
                removeDownloadHistoryItems();
                postRefreshList();
            }
        } else {
            if (isDeleteAnimating) {
                if (null != allDeleteAnimationManager) {
                    allDeleteAnimationManager.cancel();
                }
                removeDownloadHistoryItems();
                postRefreshList();
            } else {
                handleDeleteAnimationState();
            }
            if (null != itemListView) {
                itemListView.setTouchEnabled(true);
            }
        }
        installNotStartAnimationManager.clear();
        deleteNotStartAnimationManager.clear();
        LogUtil.exit();
    }

    /**
     * Configures the shared header for this screen: only the reinstall header and all-delete
     * button are shown, and the done screen replaces the list when only the header placeholder is
     * left.
     */
    @Override
    protected void updateHeader(View view) {
        LogUtil.methodStart("updateHeader");
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.all_button_margin_right_and_left);
        int horizontalPadding2 = getResources().getDimensionPixelSize(R.dimen.all_button_margin_right_and_left);
        view.setPadding(horizontalPadding,
                getResources().getDimensionPixelSize(R.dimen.all_button_layout_padding_top_under_textview),
                horizontalPadding2, getResources().getDimensionPixelSize(R.dimen.all_button_layout_padding_bottom));
        ((RelativeLayout) view.findViewById(R.id.reinstall_screen_header_layout)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.all_update_linearLayout_button)).setVisibility(View.GONE);
        ((LinearLayout) view.findViewById(R.id.cancel_linearLayout_button)).setVisibility(View.GONE);
        // The button is looked up again each time the header is bound, and this fragment is its
        // click listener.
        allDeleteButton = (Button) view.findViewById(R.id.all_delete_button);
        allDeleteButton.setOnClickListener(this);
        allDeleteButton.setText(R.string.button_of_header);
        allDeleteButton.setVisibility(View.VISIBLE);
        TextView reinstallHederText = (TextView) view.findViewById(R.id.reinstall_heder_text);
        reinstallHederText.setVisibility(View.VISIBLE);
        // A single item means only the header placeholder, so the list, button and header text are
        // hidden and the done layout is shown.
        if (collectionItems.size() == 1) {
            itemListView.setVisibility(View.GONE);
            allDeleteButton.setVisibility(View.GONE);
            reinstallHederText.setVisibility(View.GONE);
            reinstallDoneScrollView = (ScrollView) getView().findViewById(R.id.reinstallDoneLayoutRoot);
            reinstallDoneLayout = (RelativeLayout) getView().findViewById(R.id.reinstallDoneLayout);
            int doneHorizontalPadding = getResources().getDimensionPixelSize(R.dimen.reinstall_header_text_horizontal_margin);
            int doneVerticalPadding = getResources().getDimensionPixelSize(R.dimen.update_margin_top);
            reinstallDoneLayout.setPadding(doneHorizontalPadding, doneVerticalPadding, doneHorizontalPadding, doneVerticalPadding);
            reinstallDoneScrollView.setVisibility(View.VISIBLE);
            hideListHeader(itemListView);
            if (TopScreenUtil.isDisplayFragment(this)) {
                DamApplication.getInstance().sendScreen(getString(R.string.S8));
                LogUtil.debug("16-1st GA-51-S");
            } else {
                LogUtil.debug("fragment is not foreground");
            }
            LogUtil.methodEnd("not contents");
        } else {
            if (TopScreenUtil.isDisplayFragment(this)) {
                DamApplication.getInstance().sendScreen(getString(R.string.S7));
                LogUtil.debug("16-1st GA-38-S");
            } else {
                LogUtil.debug("fragment is not foreground");
            }
            updateAllDeleteButton();
            LogUtil.methodEnd("updateHeader");
        }
    }

    /**
     * Central load step. With no data and no thread running it starts authentication; with data
     * loaded it shows the list or the done screen and builds collectionItems once, then restores
     * row states from the download queues.
     */
    @Override
    protected void onFragmentShown(boolean isPendingOnTouchVisibleSwitching) {
        LogUtil.methodStart("onFragmentShown");
        mIsVisible = true;

        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.error("activity == null");
            return;
        }

        // Every step below looks up views, so nothing is done before the view exists.
        if (getView() == null) {
            LogUtil.error("getView() is null.");
            return;
        }

        Context context = activity.getApplicationContext();

        ((ListView) getView().findViewById(R.id.itemListView)).setVisibility(View.GONE);

        // The progress container is looked up every time, because startBrowserAuth places the auth
        // fragment inside it.
        mProgressCircle = (LinearLayout) getView().findViewById(R.id.ProgressCircle);
        reinstallDoneLayout = (RelativeLayout) getView().findViewById(R.id.reinstallDoneLayout);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.reinstall_header_text_horizontal_margin);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.update_margin_top);
        reinstallDoneLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // No data and no thread means a fresh load: the done screen is hidden, any pending error
        // is dropped, and authentication starts for the list URL.
        if (appInfoList == null && null == getContentsThread) {
            reinstallDoneScrollView = (ScrollView) getView().findViewById(R.id.reinstallDoneLayoutRoot);

            if (reinstallDoneScrollView.getVisibility() == View.VISIBLE) {
                reinstallDoneScrollView.setVisibility(View.GONE);
            }

            hideListHeader(itemListView);

            if (errorDialogManager.hasPendingErrorDialogInfo()) {
                errorDialogManager.clearPendingErrorDialogInfo();
            }

            // The container is shown without its spinner while authentication runs; onClick(int,
            // String, String, Bundle) shows the spinner again.
            mProgressCircle.setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) mProgressCircle.findViewById(R.id.ProgressBar01);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // The touch-reload flag goes into the bundle so it survives the authentication
            // round-trip.
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_PENDING_ON_TOUCH_RELOAD, isPendingOnTouchVisibleSwitching);
            startBrowserAuth(CommonConfiguration.getReinstallListUrl(), bundle);

            LogUtil.methodEnd("mAppInfoList == null");
            return;
        }

        // A running thread without data means the reply has not arrived yet, so only the progress
        // view is shown.
        if (appInfoList == null) {
            // GetReinstallContentsListの処理が途中のため
            mProgressCircle.setVisibility(View.VISIBLE);
            LogUtil.warn("mAppInfoList == null && mGetContentsThread != null: waiting GetReinstallContentsList");
            return;
        }

        // An auth fragment is still in the child manager, so its listener will continue the flow.
        if (getChildFragmentManager().findFragmentByTag(TAG_BROWSER_AUTH) != null) {
            LogUtil.methodEnd("waiting from BrowserAuthFragment listener");
            return;
        }

        // A pending error is shown only on the displayed fragment; a true result means that dialog
        // will finish the activity.
        if (errorDialogManager.hasPendingErrorDialogInfo()) {
            if (!TopScreenUtil.isDisplayFragment(this)) {
                LogUtil.methodEnd("This Fragment is not TopScreenReinstallFragment");
                return;
            }

            if (errorDialogManager.showPendingErrorDialog(getActivity())) {
                LogUtil.methodEnd("Waiting ActivityFinish");
                return;
            }
        }

        mProgressCircle.setVisibility(View.GONE);

        itemListView = (ItemListView) getView().findViewById(R.id.re_install_itemListView);
        itemListView.setVisibility(View.VISIBLE);
        // The scroll listener must be attached so that deferred animations start when scrolling
        // stops.
        itemListView.setOnScrollListenerToScreen(scrollListener);
        LogUtil.debug("リストビュー表示");
        // An empty server list shows the done screen directly without building any rows.
        if (appInfoList.size() == 0) {
            LogUtil.debug("show done update screen");
            itemListView.setVisibility(View.INVISIBLE);
            reinstallDoneScrollView.setVisibility(View.VISIBLE);
            hideListHeader(itemListView);
            DamApplication.getInstance().sendScreen(getString(R.string.S8));
            LogUtil.debug("16-1st GA-51-S");
            LogUtil.methodEnd("isUpdateDone = null");
            return;
        }

        // Rows already built are kept, so returning to the screen does not duplicate them.
        if (collectionItems.size() != 0) {
            LogUtil.methodEnd("mItemList.size() != 0");
            return;
        }
        collectionItems.clear();
        AbstractItemCollectionFragment.CollectionItem item0 = new AbstractItemCollectionFragment.CollectionItem();
        // Header placeholder at index 0; the rest of this class skips it or counts it as described
        // on collectionItems.
        item0.put("package_button", R.string.all_update_button);
        collectionItems.add(item0);
        // Apps already installed on the device are skipped, so the list holds only apps that can
        // be reinstalled.
        for (AppInfoServerResponseMainData appInfo : appInfoList) {
            if (CommonUtil.isInstalled(context, appInfo.packageName)) {
                LogUtil.warn(appInfo.packageName + "is already installed");
                continue;
            }
            // Entries without an app id or entry version are logged and skipped, since the
            // download request needs both.
            if (null != appInfo.appId && null != appInfo.exaEntryVer) {
                AbstractItemCollectionFragment.CollectionItem collectionItem = new AbstractItemCollectionFragment.CollectionItem();
                collectionItem.put("app_name", appInfo.appName);
                collectionItem.put("company", appInfo.company);
                collectionItem.put("icon_url", appInfo.iconUrl);
                collectionItem.put("app_id", appInfo.appId);
                collectionItem.put("permission", appInfo.permission);
                collectionItem.put("app_ver_up_flag", appInfo.appVerUpFlag);
                collectionItem.put(KEY_CURRENT_STATUS, 0);
                collectionItem.put("exa_entry_ver", appInfo.exaEntryVer);
                collectionItem.put("package_name", appInfo.packageName);
                collectionItem.put("warning", getString(R.string.update_seek_approval));
                collectionItem.put("notice_icon", ContextCompat
                        .getDrawable(context, R.drawable.ic_info_grey600_18dp));
                collectionItems.add(collectionItem);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("aplId:");
                builder.append(appInfo.appId);
                builder.append(" exaEntryVer:");
                builder.append(appInfo.exaEntryVer);
                LogUtil.warn(builder.toString());
            }
        }

        // If the download manager is unavailable, this returns before the header update below, and
        // the rows keep no download state.
        try {
            mDownloadQueues = mDownloadManager.getDownloadQueues();
        } catch (Exception ex) {
            LogUtil.warn("mDownloadQueues Exception");
            return;
        }

        // Queued downloads that match rows get the mapped status; rows start at index 1 to skip
        // the header.
        if (mDownloadQueues != null && !mDownloadQueues.isEmpty()) {
            for (Map.Entry<String, DownloadItem> downloadItem : mDownloadQueues.entrySet()) {
                DownloadItem item = downloadItem.getValue();

                for (int index = 1; index < collectionItems.size(); index++) {
                    String appId = (String) collectionItems.get(index).get("app_id");

                    if (appId != null && CommonUtil.toPackageKey(appId).equals(item.key)) {
                        mDownloadingItem.put(item.url, toItemStatus(item.getStatus()));
                    }
                }
            }
        }

        if (getItemCount() > 0) {
            showListHeader(itemListView);
        } else {
            hideListHeader(itemListView);
        }
        LogUtil.methodEnd("onFragmentShown");
    }

    /**
     * BrowserAuthFragmentを開始します。
     *
     * @param requestUrl リクエストURL
     * @param bundle リクエストデータを含むBundle
     */
    private void startBrowserAuth(String requestUrl, Bundle bundle) {
        LogUtil.enter();
        try {
            FragmentManager childFragmentManager = getChildFragmentManager();
            // Only one auth fragment may exist; a second call while one is present does nothing,
            // and the flow waits for the existing one.
            if (childFragmentManager.findFragmentByTag(TAG_BROWSER_AUTH) == null) {
                LogUtil.debug("BrowserAuthFragment not exist.");
                FragmentTransaction ft = childFragmentManager.beginTransaction();
                // The auth fragment replaces the contents of the progress container, which is why
                // callers show that container before starting it.
                ft.replace(R.id.ProgressCircle, BrowserAuthFragment.newInstance(requestUrl, this, bundle),
                        TAG_BROWSER_AUTH);
                // Added to the back stack so that onCreate can pop it after a restore.
                ft.addToBackStack(null);
                ft.commit();
            } else {
                LogUtil.debug("BrowserAuthFragment already exist.");
            }
        } catch (Exception ex) {
            LogUtil.logWarningWithException("Fail to start browserAuthFragment.", ex);
        }
        LogUtil.exit();
    }

    // 一括削除アニメーションの開始
    private void startAllDeleteAnimation(AbsListView absListView, Activity activity) {
        // Starts the staggered drop animation over every visible tagged row, then marks the
        // request finished; rows are removed only when AllDeleteContentsCompletedCallBack runs.
        LogUtil.methodStart("start");

        allDeleteAnimationManager = new AsyncCompleteManager();

        int childCount = absListView.getChildCount();
        // Each tagged row starts later by one interval: with an interval of 50 the first three
        // rows start at 0, 50 and 100 ms.
        int animationInterval = getResources().getInteger(R.integer.cardAllDeleteOffset);
        int animationNum = 0;

        for (int index = 0; index < childCount; index++) {
            ViewGroup groupView = (ViewGroup) absListView.getChildAt(index);
            View contentView = groupView.getChildAt(0);
            String appId = (String) contentView.getTag();

            // Children without an app id tag, such as the header, are not animated and do not
            // advance the offset.
            if (appId != null) {
                allDeleteAnimationManager.add(new AllDeleteContentsAnimationManager(contentView, animationNum * animationInterval));
                animationNum++;
            }
        }

        AllDeleteContentsCompletedCallBack callBack = new AllDeleteContentsCompletedCallBack();
        allDeleteAnimationManager.start(callBack);
        LogUtil.debug("start AllDeleteAnimaton");
        mIsOnClickAllDeleteButton = false;

        // The request is treated as finished once the animation starts, so Reload and the
        // all-delete button become available again.
        isRequesting = false;
        activity.invalidateOptionsMenu();
        updateAllDeleteButton();
        LogUtil.methodEnd("end");
    }

    /**
     * Drives the drop animation for one row and reports completion to AsyncCompleteManager when
     * the animation ends.
     */
    private class AllDeleteContentsAnimationManager extends AsyncCompleteManager.Item {

        private View animatedView;

        private int startOffset;

        public AllDeleteContentsAnimationManager(final View view, final int startOffset) {
            animatedView = view;
            this.startOffset = startOffset;
        }

        @Override
        protected boolean startItemAnimation() {
            // The animation is loaded with the application context; the view is hidden when it
            // ends so the row does not reappear before removal.
            Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.list_item_drop);
            animation.setAnimationListener(new AllDeleteContentsAnimationListener());
            animation.setStartOffset(startOffset);
            animatedView.startAnimation(animation);
            return true;
        }

        public class AllDeleteContentsAnimationListener implements Animation.AnimationListener {

            @Override
            public void onAnimationEnd(final Animation animation) {
                animatedView.setVisibility(View.INVISIBLE);
                AllDeleteContentsAnimationManager.this.complete();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationStart(final Animation animation) {
                // isDeleteAnimating turns true only when the first animation actually starts, not
                // when the manager is created.
                isDeleteAnimating = true;
            }
        }
    }

    /**
     * Completion callbacks from AsyncCompleteManager for the all-delete animation.
     */
    private class AllDeleteContentsCompletedCallBack implements CompletedCallBack<List<AsyncCompleteManager.Item>> {

        @Override
        public void onAnimationsFinished(List<AsyncCompleteManager.Item> finishedItems) {
            for (AsyncCompleteManager.Item itemInterface : finishedItems) {
                if (itemInterface instanceof AllDeleteContentsAnimationManager) {
                    AllDeleteContentsAnimationManager itemManager = (AllDeleteContentsAnimationManager) itemInterface;
                    itemManager.animatedView.clearAnimation();
                    itemManager.animatedView.setVisibility(View.VISIBLE);
                }
            }
            allDeleteAnimationManager = null;
            isDeleteAnimating = false;
        }

        @Override
        public void onCompleteDeleteItems(List<AsyncCompleteManager.Item> deletedItems) {
            LogUtil.methodStart("start");

            // For each deleted history entry, the row with its app id is removed (the header row at
            // index 0 is skipped); rows the server did not delete stay.
            for (AppInfoServerResponseDelHistoryData deleteHistoryItem : deleteHistoryList) {
                for (int index = 1; index < collectionItems.size(); index++) {
                    if (deleteHistoryItem != null && deleteHistoryItem.appId != null
                            && deleteHistoryItem.appId.equals(collectionItems.get(index).get("app_id"))) {
                        collectionItems.remove(index);
                        mDownloadingItem.remove(deleteHistoryItem.appId);
                        break;
                    }
                }
            }
            // Once every deleted entry has been applied, refreshDoneScreen switches to the done
            // screen if only the header is left.
            deleteHistoryList.clear();
            refreshDoneScreen();

            if (null != itemListView) {
                itemListView.setTouchEnabled(true);
            }
            allDeleteAnimationManager = null;
            isDeleteAnimating = false;
            LogUtil.methodEnd("end");
        }

        @Override
        public void onProgressTick(int percent) {
        }
    }

    /**
     * 通信エラー時の処理を行います。
     *
     * @param dialogId エラーダイアログID
     * @param activity アクティビティ
     * @param isDismissDialog ダイアログを閉じるか
     * @param errorCode エラーコード
     * @param isOnTouchVisibleSwitching タッチによる再読み込みか
     */
    private void handleServerError(int dialogId, Activity activity, boolean isDismissDialog, String errorCode,
            boolean isOnTouchVisibleSwitching) {
        // A reload the user started also shows its dialog with isExitApp true, then falls back to
        // the backed-up list so the screen keeps its previous contents.
        if (isOnTouchVisibleSwitching) {
            showErrorDialog(dialogId, activity, true, errorCode);
            // バックアップした一覧情報を復元（削除済みの履歴は除く）
            if (savedAppInfoList != null) {
                // Ids deleted since the backup was taken are dropped first, so deleted entries do
                // not come back.
                for (String historyId : downloadHistoryIds) {
                    for (AppInfoServerResponseMainData data : savedAppInfoList) {
                        if (historyId.equals(data.appId)) {
                            // remove inside the for-each is followed at once by break, so the
                            // iterator is never advanced after the change.
                            savedAppInfoList.remove(data);
                            break;
                        }
                    }
                }
                downloadHistoryIds.clear();
                appInfoList = savedAppInfoList;
                savedAppInfoList = null;
            }
            LogUtil.debug("restoreDownloadHistoryList");
            refreshContents();
            return;
        }

        // A failed first load shows the dialog with the flag its caller passed and keeps the empty
        // list.
        showErrorDialog(dialogId, activity, isDismissDialog, errorCode);
    }

    /**
     * openID SDKエラー時のエラーダイアログを表示します。
     *
     * @param detailId 詳細コード
     */
    private void showSdkErrorDialog(int detailId) {
        // Maps an OpenID SDK detail code to an error dialog id and error code string; codes with
        // no case here show dialog 19 with the code built from 15.
        LogUtil.methodStart("start");
        LogUtil.debug("sdkResultCode = " + detailId);
        mProgressCircle.setVisibility(View.GONE);
        Activity activity = getActivity();
        if (null == activity) {
            LogUtil.warn("activity == null");
            return;
        }

        // Most cases show the detail code formatted by formatKVersion; the 9052 and 9075 cases
        // build their own codes instead.
        String errCode = CommonIDAutentication.formatKVersion(detailId);

        switch (detailId) {
            case 9001:
            case 9011:
            case 9013:
                showErrorDialog(15, activity, false, errCode);
                break;
            case 9012:
                showErrorDialog(16, activity, false, errCode);
                break;
            case 9021:
                showErrorDialog(17, activity, false, errCode);
                break;
            case 9031:
                // When the package checked here is not installed, the detail screen for a fixed
                // app id opens instead of a dialog.
                if (CommonUtil.isInstalled(activity.getApplicationContext(), "com.ixvano.android.idmanager")) {
                    showErrorDialog(18, activity, false, errCode);
                } else {
                    // 未インストールの場合はアプリ詳細画面を開く
                    Intent intent = new Intent();
                    intent.setClassName("com.ixvano.android.applicationmanager",
                            "com.ixvano.android.applicationmanager.storenative.DetailApplicationActivity");
                    intent.putExtra("cId", "10000016016");
                    intent.putExtra("StartUp_Type", "storenative");
                    LogUtil.debug("appId = 10000016016");
                    startActivity(intent);
                }
                break;
            case 9032:
                showErrorDialog(19, activity, false, errCode);
                break;
            case 9041:
            case 9054:
            case 9091:
                showErrorDialog(20, activity, false, errCode);
                break;
            case 9052: {
                // Code 9052 shows dialog 20 with no network at all, nothing on a mobile connection
                // for which isSpmodeApn holds, and dialog 22 otherwise.
                String networkErrCode = CommonIDAutentication.formatKVersion(1);
                if (!CommonUtil.checkNetworkState(activity.getApplicationContext())) {
                    showErrorDialog(20, activity, false, networkErrCode);
                    break;
                }
                if (!CommonUtil.isWifiConnected(activity.getApplicationContext())
                        && CommonUtil.isSpmodeApn(activity.getApplicationContext())) {
                    LogUtil.debug("isSpmodeApn");
                    break;
                }
                showErrorDialog(22, activity, false, networkErrCode);
                break;
            }
            case 9075:
                showErrorDialog(21, activity, false, CommonIDAutentication.formatKVersion(16));
                break;
            default:
                LogUtil.warn("resultCode No ID!");
                showErrorDialog(19, activity, false, CommonIDAutentication.formatKVersion(15));
                break;
        }

        LogUtil.methodEnd("end");
    }

    /**
     * エラーダイアログを表示します。
     *
     * @param dialogId エラーダイアログID
     * @param activity ダイアログをホストするアクティビティ
     * @param isExitApp ダイアログを閉じるか
     * @param errorCode エラーコード
     */
    private void showErrorDialog(final int dialogId, Activity activity, final boolean isExitApp, String errorCode) {
        // Before a dialog is shown, pending requests are cancelled when isExitApp is true and the
        // download history list is dropped otherwise; all row states are cleared either way.
        LogUtil.methodStart("errorCode: " + dialogId + ", isDismissDialog: " + isExitApp + ", errorCodeString: " + errorCode);
        if (null != appInfoServerService) {
            LogUtil.verbose("mAppInfoServerService != null");
            if (isExitApp) {
                appInfoServerService.cancelRequests();
            } else {
                appInfoServerService.deleteAllInfoDownloadHistoryList();
            }
        }

        mDownloadingItem.clear();

        if (null != itemListView) {
            LogUtil.verbose("mItemListView != null");
            itemListView.invalidateViews();
        }

        // A dialog is created only for the displayed fragment; otherwise null is passed with the
        // id and code, and onResume and onFragmentShown consult errorDialogManager for pending
        // info later.
        boolean isDisplayFragment = TopScreenUtil.isDisplayFragment(this);
        LogUtil.debug("isDisplayFragment: " + isDisplayFragment);
        Dialog dialog = null;

        if (isDisplayFragment) {
            dialog = errorDialogManager.createDialog(dialogId, activity, isExitApp, errorCode);
        }

        errorDialogManager.showDialog(dialog, dialogId, isExitApp, errorCode);
        LogUtil.exit();
    }

    /**
     * エラーダイアログを表示します。
     *
     * @param dialogId エラーダイアログID
     * @param ownerActivity ダイアログをホストするアクティビティ
     * @param isDismissDialog ダイアログを閉じるか
     */
    private void showErrorDialogWithoutDetail(final int dialogId, Activity ownerActivity, final boolean isDismissDialog) {
        showErrorDialog(dialogId, ownerActivity, isDismissDialog, null);
    }

    /**
     * 一括削除ボタンを更新し、項目が無ければ完了画面を表示します。
     */
    private void refreshDoneScreen() {
        // Refreshes the all-delete button, switches to the done screen when only the header is
        // left, and notifies the adapter either way.
        LogUtil.methodStart("start");
        updateAllDeleteButton();
        if (collectionItems.size() == 1) {
            itemListView.setVisibility(View.GONE);
            allDeleteButton.setVisibility(View.GONE);

            TextView reinstallHederText = null;

            // View lookups are guarded, and on any exception the method returns before the adapter
            // notification.
            try {
                reinstallDoneScrollView = (ScrollView) getView().findViewById(R.id.reinstallDoneLayoutRoot);
                reinstallDoneLayout = (RelativeLayout) getView().findViewById(R.id.reinstallDoneLayout);
                reinstallHederText = (TextView) getView().findViewById(R.id.reinstall_heder_text);
            } catch (Exception e) {
                LogUtil.warn("mReinstallDoneLayout or reinstallHederText Exception");
                return;
            }

            int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.reinstall_header_text_horizontal_margin);
            int verticalPadding = getResources().getDimensionPixelSize(R.dimen.update_margin_top);
            reinstallDoneLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            reinstallDoneScrollView.setVisibility(View.VISIBLE);
            if (null != reinstallHederText) {
                reinstallHederText.setVisibility(View.GONE);
            }

            // リストのヘッダを非表示にする。
            hideListHeader(itemListView);

            LogUtil.debug("not contents");
        }
        notifyListChanged();

        LogUtil.methodEnd("end");
    }

    /**
     * Settles a running single-row animation at once. Whichever kind the first animated item
     * belongs to is applied first, then the other kind's queued removals, and finally the manager
     * forgets its first item view.
     */
    private void handleDeleteAnimationState() {
        LogUtil.methodStart("start");
        if (installedAnimationManager == null) {
            LogUtil.error("mDeleteAnimationManager == null");
            return;
        }
        switch (installedAnimationManager.getFirstItemPosition()) {
            case TYPE_INSTALL:
                removeInstallCompleteItems();
                updateListScreen();
                notifyListChanged();

                if (deleteNotStartAnimationManager.size() > 0) {
                    removeDownloadHistoryItems();
                    postRefreshList();
                }
                break;
            case TYPE_DELETE:
                removeDownloadHistoryItems();
                postRefreshList();

                if (installNotStartAnimationManager.size() > 0) {
                    removeInstallCompleteItems();
                    updateListScreen();
                    notifyListChanged();
                }
                break;
            default:
                break;
        }
        installedAnimationManager.resetFirstItemView();
        LogUtil.methodEnd("end");
    }

    // 削除後のリスト更新処理
    private void postRefreshList() {
        // Posting puts refreshDoneScreen after the current work, so it runs once the row removals
        // just made have been applied.
        LogUtil.methodStart("start");
        refreshHandler.post(new Runnable() {

            @Override
            public void run() {
                LogUtil.methodStart("start");
                refreshDoneScreen();
                LogUtil.methodEnd("end");
            }
        });
        LogUtil.methodEnd("end");
    }

    /**
     * 処理中の一覧取得スレッドを停止させます。
     */
    private void cancelContentsThread() {
        // Stops the list load thread and refreshes the options menu.
        LogUtil.enter();

        if (getContentsThread != null) {
            // Setting the field to null is what re-enables Reload and onFragmentReload; interrupt
            // only signals the thread.
            getContentsThread.interrupt();
            getContentsThread = null;
        }

        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.warn("activity is null");
            return;
        }

        activity.invalidateOptionsMenu();

        LogUtil.exit();
    }

    /**
     * Returns the foreground package name, or null when the activity is gone.
     */
    private String getForegroundPackageName() {
        LogUtil.methodStart("start");
        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.warn("activity == null");
            return null;
        }
        String packageName = CommonUtil.getForegroundPackageName(activity.getApplicationContext());
        LogUtil.methodEnd("ForegroundPackageName = " + packageName);
        return packageName;
    }

    /**
     * Decides whether leaving the app should clear the loaded list. When
     * CommonUtil.shouldClearData agrees, the data, rows and states are dropped and mIsDeleteData
     * makes onResume reload.
     */
    @Override
    protected void checkForegroundChange() {
        LogUtil.enter();

        Activity activity = getActivity();
        if (activity == null) {
            LogUtil.debug("activity not found");
            return;
        }

        String foregroundPackageName = getForegroundPackageName();
        // A null name is replaced by a placeholder string, so the equals calls below never get
        // null and the name never matches this app's package.
        if (foregroundPackageName == null) {
            foregroundPackageName = "DUMMY_PACKAGE_NAME";
        }

        String ownPackageName = activity.getPackageName();
        LogUtil.debug("mAppInfoList != null?" + (null != appInfoList) + ", foreground package: "
                + foregroundPackageName + ", mIsBrowserOpen: " + mIsBrowserOpen);
        if (null != appInfoList
                && true == CommonUtil.shouldClearData(foregroundPackageName, ownPackageName, mIsBackFromBackground, mIsBrowserOpen)) {
            if (null != deleteAlertDialog && deleteAlertDialog.isShowing()) {
                deleteAlertDialog.dismiss();
            }
            appInfoList = null;
            collectionItems.clear();
            notifyDataSetChanged();
            // mIsDeleteData tells onResume to call onFragmentShown, which starts a fresh load
            // because appInfoList is now null.
            mIsDeleteData = true;
            mIsBrowserOpen = false;
            mDownloadingItem.clear();
            if (null != appInfoServerService) {
                LogUtil.verbose("call deleteAllInfoDownloadHistoryList");
                appInfoServerService.deleteAllInfoDownloadHistoryList();
            }
        }

        // Returning from this specific package does not change mIsBackFromBackground; any other
        // foreground package sets it when it is not this app.
        if (!"com.ixvano.android.idmanager".equals(foregroundPackageName)) {
            mIsBackFromBackground = !foregroundPackageName.equals(ownPackageName);
        }

        LogUtil.exit();
    }

    /**
     * ListViewの表示更新。
     */
    @Override
    protected void notifyListChanged() {
        // Refreshes the list only for the displayed fragment: normally through the adapter, but
        // while a permission dialog is open only by redrawing the views, keeping the adapter's
        // data unchanged until the dialog closes.
        LogUtil.enter();

        if (!(TopScreenUtil.isDisplayFragment(this))) {
            LogUtil.methodEnd("Another Fragment");
            return;
        }

        UpdateCheckBoxPreference owner = (UpdateCheckBoxPreference) getActivity();

        if (null == owner) {
            LogUtil.debug("notifyDataSetChangedSet. owner is null");
            return;
        }

        boolean isShowingDialog = owner.isPermissionDialogShown();

        LogUtil.debug("dialogShow:" + isShowingDialog);
        if (!isShowingDialog) {

            AbsListView absListView = getItemListView();
            if (absListView == null) {
                LogUtil.methodEnd("absListView is null");
                return;
            }

            ListAdapter listAdapter = absListView.getAdapter();
            if (listAdapter == null) {
                LogUtil.methodEnd("listAdapter is null");
                return;
            }

            // HeaderViewListAdapterの場合、元のAdapterを取得する。
            if (listAdapter instanceof HeaderViewListAdapter) {
                LogUtil.verbose("listAdapter is HeaderViewListAdapter");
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

            LogUtil.debug("dialogShow false notifyDataSetChanged call");
            adapter.notifyDataSetChanged();

        } else {

            if (null != itemListView) {
                itemListView.invalidateViews();
                LogUtil.debug("mItemListView.invalidateViews() is called");
            }
        }
        LogUtil.exit();
    }

    /** The permission dialog closed with a result for appId. */
    void handlePermissionResult(String appId, String packageName, String className, int resultCd) {
        showPermissionError(appId, packageName, className, resultCd);
    }

    /**
     * Sends one analytics event with the app id in its action; the label is L1 when
     * PermissionDialogUtil.isPermissionError reports an error for resultCd, and L2 otherwise.
     */
    public void showPermissionError(String appId, String packageName, String className, int resultCd) {
        String label = getString(PermissionDialog.PermissionDialogUtil.isPermissionError(resultCd) ? R.string.L1 : R.string.L2);
        DamApplication.getInstance().sendEvent(getString(R.string.C3), getString(R.string.A1).replace(PLACEHOLDER_APP_ID, appId), label);
        LogUtil.debug("16-1st GA-01,02-E");
    }
}
