package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.DamApplication;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.animation.AnimationManager;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDProvisioningActivityListener;
import com.ixvano.android.applicationmanager.dialog.PermissionDialog;
import com.ixvano.android.applicationmanager.download.DownloadableChecker;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.ProvisioningManager;
import com.ixvano.android.applicationmanager.provisioning.DcmProvisioningServiceItemInfo;
import com.ixvano.android.applicationmanager.provisioning.ProvisioningListener;
import com.ixvano.android.applicationmanager.provisioning.ProvisioningServiceInfo;
import com.ixvano.android.applicationmanager.util.CommonPagerAdapter;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;
import com.ixvano.android.applicationmanager.util.TerminalError;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the item-collection hooks of AbstractItemCollectionFragment (getAdapterHolderView,
 * getItemCount, getItem, getItemView, reload, resetIfNeeded, handleKeyEvent) and the page
 * callbacks onPageShown and onPageHidden, so the base class drives drawing and paging while this
 * class owns the data and the header buttons.
 */
public class  TopScreenContractServiceFragment extends AbstractItemCollectionFragment implements
								CommonPagerAdapter.PageChangeListener {

    /**
     * 全配信ボタンの状態
     */
	private static final int BUTTON_STATUS_UPDATE = 0;
	/**
	 * No state has the value 1, so computeButtonStatus and buttonStatus only ever hold 0, 2 or 3.
	 */
	private static final int BUTTON_STATUS_CANCEL = 2;
	private static final int BUTTON_STATUS_CANCEL_DISABLE = 3;
    /**
     * 管理対象データがない場合に表示するレイアウトタイプ
     */
    private static final String VIEW_TYPE_NOT_INSTALLED = "5";
    /**
     * アップデート対象アプリがない場合に表示するレイアウトタイプ
     */
    private static final String VIEW_TYPE_NOT_UPDATE = "2";
    /**
     * インストールされたサービスに表示するレイアウトタイプ
     */
    private static final String VIEW_TYPE_INSTALLED = "4";
    /**
     * インストールされていないサービスに表示するレイアウトタイプ
     */
    private static final String VIEW_TYPE_UPDATE = "1";
    /**
     * 導入済アプリ仕切りに表示するレイアウトタイプ
     */
    private static final String VIEW_TYPE_CONTRACT_INSTALLED_HEADER = "3";
    /**
     * サービス名のアイテムキー。値として文字列型
     */
    private static final String KEY_SERVICE_NAME = "service_name";
    /**
     * サービス情報のアイテムキー。値としてProvisioningServiceInfo
     */
    private static final String KEY_SERVICE_INFO = "prpvisioning_service_info";
    /**
     * 行を識別するキー
     */
    private static final String KEY_APP_LIST_NUM = "app_list_num";
    /**
     * レイアウトタイプを識別するキー
     */
    private static final String KEY_VIEW_TYPE = "view_type";
    /**
     * Marker inside the R.string.A1 text; sendServiceEvent replaces it with the service id before
     * the analytics event is sent.
     */
    private static final String APP_ID_PLACEHOLDER = "[アプリID]";
    /**
     * Passed as the third argument of requestServiceInfoList in ActivityThread, so every list
     * request made here carries false.
     */
    private static final boolean PRIVATE_FLAG_DISABLED = false;
    /**
     * コンテンツタイプ定数：アップデート対象アプリと導入済アプリの両方がある場合
     */
    private static final int CONTENTS_TYPE_NORMAL = 0;
    /**
     * コンテンツタイプ定数：アップデート対象のアプリがない場合
     */
    private static final int CONTENTS_TYPE_NOT_UPDATE = 1;
    /**
     * コンテンツタイプ定数：インストール済みアプリがない場合
     */
    private static final int CONTENTS_TYPE_NOT_INSTALLED = 2;
    /**
     * コンテンツタイプ定数：どちらともない場合
     */
    private static final int CONTENTS_TYPE_NOT_ALL = 3;

	/**
	 * Means no alert is pending; onResume compares alertId with the literal -1, and
	 * convertErrorToAlertId returns this value for an unknown error type.
	 */
	private static final int NO_ALERT_ID = -1;
	/**
	 * Alert ids picked by onFinish and convertErrorToAlertId and turned into a title and message
	 * by ErrorDialogFragment. Ids of 100 and above have no constant here because onFinish passes
	 * such reason codes through unchanged, and convertErrorToAlertId emits 113 and 114 as
	 * literals.
	 */
	private static final int ALERT_ID_PROVISIONING_WIFI_SETTING = 0;
	private static final int ALERT_ID_UIM_NOT_INSERT = 1;
	private static final int ALERT_ID_ALREADY_RUNNING = 2;
	private static final int ALERT_ID_PROVISIONING_SERVER_ERROR = 3;
	private static final int ALERT_ID_AUTH_3G_ERROR = 4;
	private static final int ALERT_ID_AUTH_WIFI_ERROR = 5;
	private static final int ALERT_ID_AIRPLANE_MODE = 6;
	private static final int ALERT_ID_DATA_ENABLE_OFF = 7;
	private static final int ALERT_ID_DATA_ROAMING = 9;
	private static final int ALERT_ID_APP_AUTH_ERROR_300 = 10;
	private static final int ALERT_ID_APP_AUTH_ERROR_500 = 11;
	private static final int ALERT_ID_SERVER_ERROR = 12;
	private static final int ALERT_ID_SERVER_ERROR_NO_59 = 13;
	private static final int ALERT_ID_APP_AUTH_ERROR_1107 = 14;
	private static final int ALERT_ID_APP_AUTH_FLOW_CANCEL = 15;
	private static final int ALERT_ID_APP_AUTH_FLOW_SETTING_ERROR = 16;
	private static final int ALERT_ID_APP_AUTH_WIZARD_TIMEOUT = 17;
	private static final int ALERT_ID_TIME_OUT_NATIVE = 18;
	private static final int ALERT_ID_OUT_OF_AREA = 19;
	private static final int ALERT_ID_PARSE_ERROR = 20;
	private static final int ALERT_ID_TIME_OUT = 21;
	private static final int ALERT_ID_OUT_OF_AREA_ALT = 22;
	private static final int ALERT_ID_UC_AUTH_SERVICE_STOP = 23;
	private static final int ALERT_ID_UC_AUTH_TELEGRAM = 24;
	private static final int ALERT_ID_UC_SERVER_ERROR = 25;
	private static final int ALERT_ID_UC_HOSTING_AUTH_WIFI_FAIL = 26;
	private static final int ALERT_ID_UC_HOSTING_AUTH_3G_FAIL = 27;
	private static final int ALERT_ID_UC_REQUEST_RESPONSE_TIMEOUT = 38;
	private static final int ALERT_ID_UC_BAD_RESPONSE = 39;
	private static final int ALERT_ID_APP_VERSION_ERROR = 40;
	private static final int ALERT_ID_VERSION_NOT_SUPPORTED = 41;
	private static final int ALERT_ID_APP_NOT_EXIST = 42;
	private static final int ALERT_ID_VALIDATION_NOT_VALID = 43;
	private static final int ALERT_ID_SSL_NOT_CERTIFIED = 44;

    /**
     * 「アプリ選択」アイコンが押されたかどうか<br>
     * true:選択されている<br>
     * false:選択されていない<br>
     */
    private static boolean isFabTapped;
    /**
     * キャンセルボタンが押されたかどうかを保持する<br>
     * true:押している<br>
     * false:押していない<br>
     */
    private static boolean isCancelButtonTapped;
	/**
	 * 全配信ボタンの幅（絶対値：ピクセル）
	 */
	private static int allUpdateButtonWidth;
	/**
	 * Static, so every instance of this fragment shares the application object set in onCreate;
	 * each analytics event reads its tracker and only logs when the tracker is null.
	 */
	private static DamApplication applicationInstance;
    /**
     * 全配信ボタンの現状態
     */
    private int buttonStatus = BUTTON_STATUS_UPDATE;
	/**
	 * Rows handed to the adapter in display order: update grid rows or a no-update placeholder,
	 * then the installed divider, then installed grid rows or a not-installed placeholder. A grid
	 * row entry holds a view type and a row index, not a service.
	 */
	private final List<CollectionItem> displayItems = new ArrayList<>();
	/**
	 * Service entries drawn in update grid rows; bindGridRowItems reads index rowIndex ×
	 * itemsPerRow onward. addUpdateItem always fills it together with selectedServiceNames.
	 */
	private final List<CollectionItem> updateItems = new ArrayList<>();
	/**
	 * Service entries drawn in installed grid rows, indexed the same way as updateItems.
	 */
	private final List<CollectionItem> installedItems = new ArrayList<>();
	/**
	 * Names of the services in the update section; startAllDownload and the cancel button act only
	 * on services whose names appear here.
	 */
	private final List<String> selectedServiceNames = new ArrayList<String>();
	/**
	 * Holds one CONTENTS_TYPE_* value, recomputed by rebuildItems from how many services fall into
	 * each section.
	 */
	private int contentsType = 0;
    /**
     * ダウンロード対象数
     */
	private int updateDataNum = 0;
    /**
     * インストール済み数
     */
	private int installedDataNum = 0;
	/**
	 * 1行あたりのアプリ数
	 */
	int itemsPerRow = 0;
	/**
	 * Set by onFragmentShown before it starts a fetch so a second call does not start another;
	 * cleared by alertPopUp's off-page branch, resetIfNeeded and onCreateView.
	 */
	private boolean isGetProvisioningInfo = false;
    /**
     * Set while the page is hidden and handed to CommonUtil.isResetRequired, so a stop after the
     * page was hidden can lead to a reset; cleared in onResume and after a reset.
     */
    private boolean isPendingUpdateCheck;
    /**
     * Looked up again each time getAdapterHolderView runs; methods that run before that guard
     * against null.
     */
    ListView itemListView;
    AnimationManager animationManager;
    /**
     * Created in onCreate. Every download entry point first checks for an inserted UIM, then asks
     * this checker whether downloading is possible; it is stopped when the page is left and in
     * onDestroy.
     */
    private DownloadableChecker downloadableChecker;
    private boolean isTablet = false;
    /**
     * 全配信ボタン全体を格納するレイアウト
     */
    private RelativeLayout buttonLayoutContainer = null;
    private LinearLayout allUpdateButtonLayout = null;
    private TextView allUpdateText = null;
    private ImageView downloadIcon = null;
    private LinearLayout cancelButtonLayout = null;
    private TextView cancelText = null;
    /**
     * アプリケーションコンテキスト
     */
    private Context context = null;
    /**
     * The one install menu currently open. Opening another dismisses it first, and it is also
     * dismissed on a new list, on a service reaching status 3, on reload, configuration change,
     * pause and stop.
     */
    private PopupMenu popupMenu;
    /**
     * Per-service UI state keyed by service name, including the cell view that listener callbacks
     * update directly. onServiceInfoList rebuilds it and bindGridRowItems rebinds an entry to its
     * cell each time a row is drawn.
     */
    private HashMap<String, DcmProvisioningServiceItemInfo> itemInfoMap =
            new HashMap<>();
    /**
     * Services the manager reports as available for provisioning. It stays null until the first
     * onServiceInfoList, and computeButtonStatus treats null as the cancel-disabled state.
     */
    private ArrayList<ProvisioningServiceInfo> serviceInfoList = null;
    /**
     * Every managed service; rebuildItems splits it into the update and installed sections, using
     * membership in serviceInfoList for services in status 7.
     */
    private ArrayList<ProvisioningServiceInfo> installedServiceInfoList = null;
    private ProvisioningManager provisioningManager = null;
    /**
     * Created with the fragment and bound to the thread that constructs it; used to move UI work
     * off ActivityThread and to re-enable buttons after a delay.
     */
    private Handler handler = new Handler();
    private ManagerCollector managerCollector = null;
    /**
     * Non-null while a fetch started here is running; reload ignores requests while it is set, and
     * onPrepareOptionsMenu disables the reload item.
     */
    private ActivityThread activityThread = null;
    /**
     * Passed unchanged to requestServiceInfoList; nothing in this class assigns it another value.
     */
    private int provisioningRequestType = -1;
    /**
     * List header holding the all-update and cancel buttons and the not-contract texts;
     * addListHeader creates it and removeListHeader drops it.
     */
    private View headerView = null;
    private LinearLayout floatingActionButton = null;
    /**
     * True once a page-change listener has been registered from onCreate or onActivityCreated, so
     * onActivityCreated does not add a second one.
     */
    private boolean isPageListenerAdded = false;
	/**
	 * Last requested alert, kept with the next three fields so onResume can show it again after
	 * onPause closed the dialog. -1 means none; ErrorDialogFragment.resetAlertState, reload,
	 * resetIfNeeded and onCreateView reset it.
	 */
	private int alertId  = -1;
	private String alertMessage = null;
	private boolean alertDismiss = false;
	private String alertErrorCode = null;
	/**
	 * True from the moment alertPopUp commits a dialog until resetAlertState, onPause or reload
	 * clears it; while true, alertPopUp shows no second dialog but still records the newer alert.
	 */
	private boolean isAlertDialogShowing = false;
	/**
	 * Placeholder icon loaded once and shared by every cell whose service has an empty icon array.
	 */
	private Drawable dummyIcon = null;
	private ViewPager.OnPageChangeListener pageChangeListener = null;
    /**
     * Set at the end of the first rebuildItems; the page listener from onCreate sends its
     * screen-view event only after that.
     */
    private boolean isListReady = false;
	/**
	 * Set by reload so onFinish neither stops the fetch thread nor closes the screen for reason 4;
	 * reason 4 clears it again.
	 */
	private boolean isNotCancelActivity = false;
	private NotContractTextGlobalLayoutListener notContractLayoutListener = null;
    /**
     * Delayed background check posted by onStop on newer platforms; onResume cancels it, and
     * onDestroy cancels it and runs resetIfNeeded at once.
     */
    private Runnable deferredCheckRunnable = null;
	/**
	 * Receives provisioning results from the manager. Each callback that touches views first
	 * checks that the activity exists and is not finishing, then updates itemInfoMap and redraws.
	 */
	private ProvisioningListener provisioningListener = new ProvisioningListener() {
		@Override
		public void onError(String serviceName) {
			LogUtil.info("on notify Error.");

			Activity activity = getActivity();
			if (activity != null && !activity.isFinishing()) {
				DcmProvisioningServiceItemInfo itemInfo = itemInfoMap.get(serviceName);
				// itemInfoが見当たらないケースがあるためチェック
				if (itemInfo != null) {
					// The item is marked as failed and the rows are rebuilt so its cell drops any
					// progress display.
					itemInfo.setError();
					rebuildItems();
					updateView();
				}
				// Recomputed even when no item matched, so the header button follows the current
				// statuses of serviceInfoList.
				buttonStatus = computeButtonStatus();
			} else {
				LogUtil.debug("Activity is null or finish");
			}
		}

		@Override
		public void onAllComplete() {
			LogUtil.info("on notify All Complete.");
			// Restarts the manager's task queue, then clears the request flag of every service in
			// serviceInfoList; the views are not redrawn here, only buttonStatus is recomputed.
			provisioningManager.startProvisioningTask();
			finishRequests();
			buttonStatus = computeButtonStatus();
		}

		@Override
		public void onStateChanged(String serviceName, int typeAction) {
			LogUtil.info("on state changed. serviceName : " + serviceName + "/ typeAction : " + typeAction);

			Activity activity = getActivity();
			if (activity != null && !activity.isFinishing()) {
				DcmProvisioningServiceItemInfo itemInfo = itemInfoMap.get(serviceName);
				if (itemInfo != null) {
					// Without a floating button the new typeAction is not applied at all and
					// nothing is redrawn.
					if (floatingActionButton == null) {
						LogUtil.debug("mFloatingActionButton is null");
						return;
					}

					// Any state change means provisioning is active, so a visible floating button
					// is slid away.
					if(floatingActionButton.getVisibility() == View.VISIBLE){
						LogUtil.warn("Hide FloatingActionButton");
						moveFloatingActionButton(false);
					}

					// Only the type action changes here; the rows are rebuilt so bindGridRowItems
					// picks progress, menu or nothing for each cell.
					itemInfo.setTypeAction(typeAction);
					rebuildItems();
					updateViewForStateChanged();
				} else {
					LogUtil.debug(serviceName + " : itemInfo null");
				}
				// A service reaching status 3 closes any open install menu.
				if (popupMenu != null
						&& itemInfo != null && itemInfo.getProvisioningServiceInfo().status == 3) {
					LogUtil.debug("PopupMenu : " + String.valueOf(popupMenu) + " dismiss");
					popupMenu.dismiss();
				}
			} else {
				LogUtil.debug("Activity is null or finish");
			}
		}

		@Override
		public void onFinish(int reason, String message, String errorCode, boolean isDismiss) {
			LogUtil.enterWith("reason : " + reason + " / message : " + message + " / errorCode : " + errorCode);
			LogUtil.info("on notify Finish.");
			Activity activity = getActivity();
			if (activity == null) {
				LogUtil.warn("activity == null");
				return;
			}
			LogUtil.info("mNotCancelActivityFlag = " + isNotCancelActivity);
			// During a reload isNotCancelActivity is true, so activityThread stays set and the
			// reload item stays disabled.
			if (!isNotCancelActivity) {
				stopActivityThread();
			}
			hideProgressCircle();
			// Maps the manager's reason code to an alert. Most cases pass errorCode so the dialog
			// can append it; codes 0 and 15 also pass the manager's message, which
			// ErrorDialogFragment keeps for those ids.
			switch (reason) {
				case 0:
					showNotifyAlert(ALERT_ID_PROVISIONING_SERVER_ERROR, message, errorCode, false, isDismiss);
					break;
				case 1:
					// Reason 1 clears the request flags, restarts the task queue and feeds fresh
					// lists through onServiceInfoList, then closes the screen unless
					// isOtherScreenForeground reports another checked screen in front.
					finishRequests();
					provisioningManager.startProvisioningTask();
					onServiceInfoList(provisioningManager.getServiceInfoList(provisioningListener),
							provisioningManager.getInstalledServiceInfoList());
					if (!isOtherScreenForeground()) {
						CommonIDAutentication.getAuthentication().stopAuthentication();
						activity.finish();
					}
					break;
				case 2:
					showNotifyAlert(ALERT_ID_AUTH_3G_ERROR, message, errorCode, false, isDismiss);
					break;
				case 3:
					showNotifyAlert(ALERT_ID_AUTH_WIFI_ERROR, message, errorCode, false, isDismiss);
					break;
				case 4:
					// Reason 4 closes the screen only when a list fetch had been started and this
					// is not a reload; either way it ends the reload mode.
					LogUtil.debug("mIsGetProvisioningInfo:" + isGetProvisioningInfo);
					if (isGetProvisioningInfo && !isNotCancelActivity) {
						CommonIDAutentication.getAuthentication().stopAuthentication();
						LogUtil.debug("activity finish");
						activity.finish();
					}
					isNotCancelActivity = false;
					break;
				case 5:
					showNotifyAlert(ALERT_ID_APP_AUTH_ERROR_300, null, errorCode, false, isDismiss);
					break;
				case 6:
					showNotifyAlert(ALERT_ID_APP_AUTH_ERROR_500, null, errorCode, false, isDismiss);
					break;
				case 7:
					showNotifyAlert(ALERT_ID_SERVER_ERROR, null, errorCode, false, isDismiss);
					break;
				case 8:
					showNotifyAlert(ALERT_ID_SERVER_ERROR_NO_59, null, errorCode, false, isDismiss);
					break;
				case 9:
					showNotifyAlert(ALERT_ID_APP_AUTH_ERROR_1107, null, errorCode, false, isDismiss);
					break;
				case 10:
					showNotifyAlert(ALERT_ID_APP_AUTH_FLOW_CANCEL, null, null, false, isDismiss);
					break;
				case 11:
					showNotifyAlert(ALERT_ID_APP_AUTH_FLOW_SETTING_ERROR, null, null, false, isDismiss);
					break;
				case 12:
					showNotifyAlert(ALERT_ID_APP_AUTH_WIZARD_TIMEOUT, null, null, false, isDismiss);
					break;
				case 13:
					showNotifyAlert(ALERT_ID_TIME_OUT_NATIVE, null, null, false, isDismiss);
					break;
				case 14:
					showNotifyAlert(ALERT_ID_OUT_OF_AREA, null, null, false, isDismiss);
					break;
				case 15:
					showNotifyAlert(ALERT_ID_PARSE_ERROR, message, errorCode, false, isDismiss);
					break;
				case 16:
					showNotifyAlert(ALERT_ID_TIME_OUT, null, null, false, isDismiss);
					break;
				case 17:
					showNotifyAlert(ALERT_ID_OUT_OF_AREA_ALT, null, null, false, isDismiss);
					break;
				case 18:
					showNotifyAlert(ALERT_ID_UC_AUTH_SERVICE_STOP, null, null, false, isDismiss);
					break;
				case 19:
					showNotifyAlert(ALERT_ID_UC_AUTH_TELEGRAM, null, null, false, isDismiss);
					break;
				case 20:
					showNotifyAlert(ALERT_ID_UC_SERVER_ERROR, null, errorCode, false, isDismiss);
					break;
				case 21:
					showNotifyAlert(ALERT_ID_UC_HOSTING_AUTH_WIFI_FAIL, null, errorCode, false, isDismiss);
					break;
				case 22:
					showNotifyAlert(ALERT_ID_UC_HOSTING_AUTH_3G_FAIL, null, errorCode, false, isDismiss);
					break;
				case 23:
					showNotifyAlert(ALERT_ID_UC_REQUEST_RESPONSE_TIMEOUT, null, errorCode, false, isDismiss);
					break;
				case 24:
					showNotifyAlert(ALERT_ID_UC_BAD_RESPONSE, null, errorCode, false, isDismiss);
					break;
				case 25:
					showNotifyAlert(ALERT_ID_APP_VERSION_ERROR, null, errorCode, false, isDismiss);
					break;
				case 26:
					showNotifyAlert(ALERT_ID_DATA_ROAMING, null, null, false, isDismiss);
					break;
				case 27:
					showNotifyAlert(ALERT_ID_DATA_ENABLE_OFF, null, null, false, isDismiss);
					break;
				case 28:
					showNotifyAlert(ALERT_ID_AIRPLANE_MODE, null, null, false, isDismiss);
					break;
				case 29:
					showNotifyAlert(ALERT_ID_VERSION_NOT_SUPPORTED, null, errorCode, false, isDismiss);
					break;
				// Listed before default so 300 maps to ALERT_ID_SSL_NOT_CERTIFIED instead of being
				// passed through as an id like other values of 100 or more.
				case 300:
					showNotifyAlert(ALERT_ID_SSL_NOT_CERTIFIED, null, errorCode, false, isDismiss);
					break;
				// These codes are shown under their own value as the alert id, with errorCode
				// appended by the dialog.
				case 100:
				case 101:
				case 102:
				case 104:
				case 105:
				case 107:
				case 109:
				case 112:
					showNotifyAlert(reason, null, errorCode, false, isDismiss);
					break;
				default:
					// Other codes of 100 or more, such as 103, 108, 110, 113 or 114, are also used
					// as the alert id but without an error code; any remaining code below 100,
					// such as 30 or a negative value, stops authentication and closes the screen.
					if (100 <= reason) {
						showNotifyAlert(reason, null, null, false, isDismiss);
					} else {
						CommonIDAutentication.getAuthentication().stopAuthentication();
						activity.finish();
					}
					break;
			}
			// Recomputed after every outcome, including the ones that close the screen.
			buttonStatus = computeButtonStatus();
		}

		@Override
		public void onProgressChanged(String serviceName, int progress) {
			LogUtil.info("on progress changed.serviceName : " + serviceName + "/ progress : " + progress);
			Activity activity = getActivity();
			if (activity != null && !activity.isFinishing()) {
				// Updates the bar in place through the cell view stored in itemInfoMap without
				// rebuilding rows: 42 shows 42 percent, while 100 resets the bar and switches it
				// to indeterminate.
				if (itemInfoMap.containsKey(serviceName)) {
					DcmProvisioningServiceItemInfo itemInfo = itemInfoMap.get(serviceName);
					if (itemInfo != null) {
						View view = itemInfo.getView();
						if (view != null) {
							ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
							if (progress == 100) {
								progressBar.setProgress(0);
								progressBar.setIndeterminate(true);
							} else {
								progressBar.setIndeterminate(false);
								progressBar.setProgress(progress);
							}
						}
					} else {
						LogUtil.debug(serviceName + " : itemInfo null");
					}
				}
			} else {
				LogUtil.debug("Activity is null or finish");
			}
		}

		@Override
		public void onServiceInfoList(ArrayList<ProvisioningServiceInfo> newServiceInfoList,
					  ArrayList<ProvisioningServiceInfo> installedServiceInfoList) {
			LogUtil.info("on notify service info list.");

            LogUtil.debug("sCancelButtonTapFlag: " + isCancelButtonTapped + " -> false");
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                // Both the previous installed list and the previous map are copied before the
                // fields are replaced, so per-service state can be carried over by name below.
                ArrayList<ProvisioningServiceInfo> oldInstalledList = null;
                if (TopScreenContractServiceFragment.this.installedServiceInfoList != null) {
                    /* インストール済みアプリリストのコピーを作成 */
                    oldInstalledList = new ArrayList<>(TopScreenContractServiceFragment.this.installedServiceInfoList);
                }
                HashMap<String, DcmProvisioningServiceItemInfo> oldItemInfoMap = null;
                if (itemInfoMap != null) {
                    /* アイテムリストのコピーを作成 */
                    oldItemInfoMap = new HashMap<>(TopScreenContractServiceFragment.this.itemInfoMap);
                }
                // Cleared before the refill, so inside this loop existingItemInfo is found only
                // when the same service name occurs twice in installedServiceInfoList; the first
                // entry is then kept and its view detached.
                itemInfoMap.clear();
                TopScreenContractServiceFragment.this.serviceInfoList = newServiceInfoList;
                TopScreenContractServiceFragment.this.installedServiceInfoList = installedServiceInfoList;

                if (TopScreenContractServiceFragment.this.installedServiceInfoList != null) {
                    for (ProvisioningServiceInfo serviceInfo : TopScreenContractServiceFragment.this.installedServiceInfoList) {
                        DcmProvisioningServiceItemInfo existingItemInfo = itemInfoMap.get(serviceInfo.serviceName);
                        if (null == existingItemInfo) {
                            boolean isProcessing = false;
                            if (provisioningManager != null) {
                                isProcessing = provisioningManager.isProcessing();
                            }
                            // itemState comes from the previous map and starts at 0 for a service
                            // not seen before.
                            int itemState = 0;
                            if (oldItemInfoMap != null && oldItemInfoMap.containsKey(serviceInfo.serviceName)) {
                                DcmProvisioningServiceItemInfo oldItemInfo = oldItemInfoMap.get(serviceInfo.serviceName);
                                itemState = oldItemInfo.getItemState();
                            }
                            // New entries have no view yet; bindGridRowItems attaches the cell
                            // when the row is drawn.
                            DcmProvisioningServiceItemInfo serviceItemInfo
                                    = new DcmProvisioningServiceItemInfo(null, serviceInfo);
                            serviceItemInfo.setProcessing(isProcessing);
                            serviceItemInfo.setItemState(itemState);
                            itemInfoMap.put(serviceInfo.serviceName, serviceItemInfo);
                            LogUtil.debug("DcmProvisioningServiceItemInfoNew add " + serviceInfo.serviceName);
                        } else {
                            existingItemInfo.setView(null);
                            LogUtil.debug("DcmProvisioningServiceItemInfoNew exist " + serviceInfo.serviceName + " clear_view");
                        }
                    }
                }

                // The incoming ProvisioningServiceInfo objects are fresh, so the request flag,
                // progress and download state held on the previous objects are copied onto the new
                // ones by service name; services no longer present are skipped.
                if (oldInstalledList != null) {
                    /* 保持していたアプリステータスを復元 */
                    for (ProvisioningServiceInfo oldServiceInfo : oldInstalledList) {
                        DcmProvisioningServiceItemInfo curItemInfo = itemInfoMap.get(oldServiceInfo.serviceName);
                        if (null != curItemInfo) {
                            ProvisioningServiceInfo newInstalledServiceInfo = curItemInfo.getProvisioningServiceInfo();
                            if (null != newInstalledServiceInfo) {
                                newInstalledServiceInfo.isInstallRequested = oldServiceInfo.isInstallRequested;
                                newInstalledServiceInfo.progress = oldServiceInfo.progress;
                                newInstalledServiceInfo.downloadState = oldServiceInfo.downloadState;
                            }
                        }
                    }
                }
                // A delivered list ends the fetch: the thread is stopped and the options menu
                // refreshed before the rows are rebuilt and the progress circle hidden.
                stopActivityThread();
                if (popupMenu != null) {
                    LogUtil.debug("PopupMenu : " + String.valueOf(popupMenu) + " dismiss");
                    popupMenu.dismiss();
                }
                rebuildItems();
                updateViewForStateChanged();
                hideProgressCircle();
            } else {
                LogUtil.warn("Activity is null or finish");
            }
		}
	};
	/**
	 * The single setting-assist or Wi-Fi-disconnect confirmation; non-null while shown, which also
	 * makes resetIfNeeded reset the screen.
	 */
	private AlertDialog confirmDialog = null;

	/**
	 * Registered with the authentication singleton whenever a list or an introduction request is
	 * made; only the two confirmation callbacks do anything.
	 */
	private CommonIDProvisioningActivityListener commonIdListener = new CommonIDProvisioningActivityListener() {
        @Override
        public void onAuthenticationStarted() {
            // no op
        }

        @Override
        public void onAuthenticationSucceeded() {
            // no op
        }

        @Override
        public void onAuthenticationFailed() {
            // no op
        }

        @Override
        public void onAuthenticationCanceled() {
            // no op
        }

        @Override
        public void onSettingAssistRequired() {
            // The dialog is built inside a handler post, so it is created on the handler's thread
            // whatever thread calls back; the null check keeps a second request from stacking
            // another dialog.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (confirmDialog == null) {
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            LogUtil.warn("activity == null");
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // The message ends with the common-id error code for value 1 on its own
                        // line.
                        builder.setTitle(getString(R.string.title_provisioning_common_id_setting_assist))
                                .setMessage(getString(R.string.text__provisioning_common_id_setting_assist) + "\n"
                                        + CommonIDAutentication.getCommonIdErrorCode(1))
                                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        LogUtil.enter();
                                        // Back on key-up counts as declining the assist; menu and
                                        // search are consumed on both down and up, with a toast on
                                        // up; other keys fall through to the default handling.
                                        switch (keyCode) {
                                            case KeyEvent.KEYCODE_BACK:
                                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                                    LogUtil.leave();
                                                    CommonIDAutentication.getAuthentication().cancelSettingAssist();
                                                    dialog.cancel();
                                                    confirmDialog = null;
                                                    LogUtil.leave();
                                                    return true;
                                                }
                                                break;
                                            case KeyEvent.KEYCODE_MENU:
                                            case KeyEvent.KEYCODE_SEARCH:
                                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                                    showDisabledKeyToast(event);
                                                    LogUtil.leave();
                                                    return true;
                                                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                                    LogUtil.leave();
                                                    return true;
                                                }
                                                break;
                                        }
                                        LogUtil.leave();
                                        return false;
                                    }
                                })
                                .setPositiveButton(getString(R.string.dialog_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                LogUtil.enter();
                                                // OK reports acceptance to the authentication flow;
                                                // every exit path clears confirmDialog so the next
                                                // request can show a new dialog.
                                                CommonIDAutentication.getAuthentication().acceptSettingAssist();
                                                dialog.cancel();
                                                confirmDialog = null;
                                                LogUtil.leave();
                                            }
                                        }
                                )
                                .setNegativeButton(getString(R.string.dialog_cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                LogUtil.enter();
                                                CommonIDAutentication.getAuthentication().cancelSettingAssist();
                                                dialog.cancel();
                                                confirmDialog = null;
                                                LogUtil.leave();
                                            }
                                        }
                                );
                        confirmDialog = builder.create();
                        // Taps outside cannot close it, so the user has to choose OK, Cancel or
                        // back, and each reports a choice and clears confirmDialog.
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.show();
                    }
                }
            });
        }

        @Override
        public void onWifiDisconnectConfirmRequired() {
            // Same structure as the setting-assist dialog, but the choices go to
            // acceptWifiDisconnect or cancelWifiDisconnect.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (confirmDialog == null) {
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            LogUtil.warn("activity == null");
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(getString(R.string.title_provisioning_common_id_wifidisconnect_confirm))
                                .setMessage(getString(R.string.text__provisioning_common_id_wifidisconnect_confirm) + "\n"
                                        + NoClassificationError.getNoClassificationCode("13"))
                                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        // Back on key-up declines the disconnect; menu and search
                                        // are swallowed with a toast on key-up.
                                        LogUtil.enter();
                                        switch (keyCode) {
                                            case KeyEvent.KEYCODE_BACK:
                                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                                    LogUtil.leave();
                                                    CommonIDAutentication.getAuthentication().cancelWifiDisconnect();
                                                    dialog.cancel();
                                                    confirmDialog = null;
                                                    LogUtil.leave();
                                                    return true;
                                                }
                                                break;
                                            case KeyEvent.KEYCODE_MENU:
                                            case KeyEvent.KEYCODE_SEARCH:
                                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                                    showDisabledKeyToast(event);
                                                    LogUtil.leave();
                                                    return true;
                                                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                                    LogUtil.leave();
                                                    return true;
                                                }
                                                break;
                                        }
                                        LogUtil.leave();
                                        return false;
                                    }
                                })
                                .setPositiveButton(getString(R.string.dialog_ok),
                                        new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    LogUtil.enter();
                                                    CommonIDAutentication.getAuthentication().acceptWifiDisconnect();
                                                    dialog.cancel();
                                                    confirmDialog = null;
                                                    LogUtil.leave();
                                                }
                                        }
                                )
                                .setNegativeButton(getString(R.string.dialog_cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                LogUtil.enter();
                                                CommonIDAutentication.getAuthentication().cancelWifiDisconnect();
                                                dialog.cancel();
                                                confirmDialog = null;
                                                LogUtil.leave();
                                            }
                                        }
                                );
                        confirmDialog = builder.create();
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.show();
                    }
                }
            });
        }
    };

	/**
	 * Maps an error type from DownloadableChecker to an alert id: 5 to 8 to the network alerts, 25
	 * and 26 to the literal ids 113 and 114 handled by ErrorDialogFragment, 27 and 28 to the
	 * id-manager alerts. Any other value gives -1, for which ErrorDialogFragment sets no message
	 * text.
	 */
	private final int convertErrorToAlertId(int errorCode) {
		LogUtil.enterWith("start");
		int alertId;

		switch (errorCode) {
		case 5:
			LogUtil.debug("errorCode: AIPLANE_MODE");
			alertId = ALERT_ID_AIRPLANE_MODE;
			break;
		case 6:
			LogUtil.debug("errorCode: MOBILENETWORKSETTING_OFF");
			alertId = ALERT_ID_DATA_ENABLE_OFF;
			break;
		case 7:
			LogUtil.debug("errorCode: ROAMING_AND_ROAMING_SETTING_OFF");
			alertId = ALERT_ID_DATA_ROAMING;
			break;
		case 8:
			LogUtil.debug("errorCode: OUT_OF_AREA");
			alertId = ALERT_ID_OUT_OF_AREA;
			break;
		case 25:
			LogUtil.debug("errorCode: DOCOMOID_ERROR.");
			alertId = 113;
			break;
		case 26:
			LogUtil.debug("errorCode: DOCOMOID_CHECK_ERROR.");
			alertId = 114;
			break;
		case 27:
			LogUtil.debug("errorCode: DOCOMOID_ERROR.");
			alertId = ALERT_ID_APP_NOT_EXIST;
			break;
		case 28:
			LogUtil.debug("errorCode: DOCOMOID_ERROR.");
			alertId = ALERT_ID_VALIDATION_NOT_VALID;
			break;
		default:
			LogUtil.error("errorCode: " + errorCode);
			alertId = NO_ALERT_ID;
			break;
		}

		LogUtil.leaveWith("end");
		return alertId;
	}

	/**
	 * Fills one grid row: itemNum cells starting at list index index. With 7 update services, 3
	 * per row and row "2", index is 6, so cell 0 shows service 6 and cells 1 and 2 find no service
	 * and stay invisible.
	 */
	private void bindGridRowItems(View gridRow, String viewType, int index, int itemNum) {
        LogUtil.enterWith("viewType : " + viewType + " / count : " + index +  " / visibleNum : "+itemNum);
        // Only update rows read updateItems; installed rows and any other type read
        // installedItems.
        List<CollectionItem> items = installedItems;
        if (viewType != null) {
            if (viewType.equals(VIEW_TYPE_UPDATE)) {
                items = updateItems;
            }
        }
        // スマートフォン用　タブレット用別のレイアウトをここで指定する
        int[] rows = {R.id.grid_row_first,
                R.id.grid_row_second,
                R.id.grid_row_third,
                R.id.grid_row_fourth};
        // Tablets have a fifth slot; phones use at most four.
        if (isTablet) {
            rows = new int[]{R.id.grid_row_first,
                    R.id.grid_row_second,
                    R.id.grid_row_third, R.id.grid_row_fourth,
                    R.id.grid_row_fifth};
        }
        // The fourth slot is hidden first and made visible again only when itemNum is 4 or more,
        // so three-per-row layouts show three cells.
        FrameLayout thRow = (FrameLayout) gridRow.findViewById(R.id.grid_row_fourth);
        thRow.setVisibility(View.GONE);
        for (int gridIdx = 0, actualIdx = index; gridIdx < itemNum; gridIdx++, actualIdx++) {
            CollectionItem item = null;
            try {
                // A missing index is the normal end of a partial last row, not an error.
                item = items.get(actualIdx);
            } catch (IndexOutOfBoundsException e) {
                LogUtil.debug("IndexOutOfBoundsException : " + e.getMessage());
            }

            FrameLayout gridItem = (FrameLayout) gridRow.findViewById(rows[gridIdx]);
            // Empty slots stay INVISIBLE rather than GONE, so the remaining cells keep their grid
            // positions.
            gridItem.setVisibility(View.INVISIBLE);
            if (item != null) {
                gridItem.setVisibility(View.VISIBLE);
                ImageView gridImage = (ImageView) gridItem.findViewById(R.id.card_icon);
                TextView gridText = (TextView) gridItem.findViewById(R.id.card_text_app_name);
                ImageButton popupButton = (ImageButton) gridItem.findViewById(R.id.card_popup_menu);
                ProvisioningServiceInfo serviceInfo =
                        (ProvisioningServiceInfo) item.get(KEY_SERVICE_INFO);
                RelativeLayout gridPopupLayout =
                        (RelativeLayout) gridItem.findViewById(R.id.card_menu_layout);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                        gridPopupLayout.getLayoutParams();
                DcmProvisioningServiceItemInfo itemInfo = itemInfoMap.get(serviceInfo.serviceName);
                // Read once per cell so each entry records whether the manager is busy at draw
                // time.
                boolean isProcessing = false;
                if (provisioningManager != null) {
                    isProcessing = provisioningManager.isProcessing();
                }
                // An entry with a pending install request is kept so the request survives redraws;
                // otherwise a new entry built from this cell and serviceInfo replaces it.
                if (null == itemInfo || !itemInfo.isRequestInstall()) {
                    itemInfo = new DcmProvisioningServiceItemInfo(gridItem, serviceInfo);
                    itemInfoMap.put(serviceInfo.serviceName, itemInfo);
                    LogUtil.debug("DcmProvisioningServiceItemInfoNew add "+serviceInfo.serviceName);
                }
                // Runs in both branches so callbacks such as onProgressChanged reach the cell now
                // showing this service.
                itemInfo.setView(gridItem);
                itemInfo.setProcessing(isProcessing);
                // An empty icon array falls back to the shared placeholder drawable; otherwise the
                // bytes are decoded as a bitmap.
                if (serviceInfo.icon.length != 0) {
                    gridImage.setImageBitmap(BitmapFactory.decodeByteArray(
                            serviceInfo.icon, 0, serviceInfo.icon.length));
                } else {
                    if (dummyIcon == null) {
                        dummyIcon = getResources().getDrawable(R.drawable.dummy_512, null);
                    }
                    gridImage.setImageDrawable(dummyIcon);
                }
                gridText.setText(serviceInfo.serviceName);
                final ProgressBar progress = (ProgressBar) gridItem.findViewById(R.id.progress_bar);
                progress.setVisibility(View.INVISIBLE);
                LogUtil.debug("itemInfo.getProvisioningServiceInfo().mStatus : " + itemInfo.getProvisioningServiceInfo().status);
                LogUtil.debug("itemInfo.isRequestInstall() : " + itemInfo.isRequestInstall());
                // Installed rows get no menu button and a right margin; update rows in status 0 to
                // 3 or with a pending request show the progress bar instead; any other update row
                // shows the menu button.
                if (null == viewType || !viewType.equals(VIEW_TYPE_UPDATE)) {
                    params.setMargins(params.leftMargin, params.topMargin,
                            getResources().getDimensionPixelSize(R.dimen.grid_card_layout_icon_margin_right),
                            params.bottomMargin);
                    popupButton.setVisibility(View.GONE);
                    progress.setVisibility(View.INVISIBLE);
                } else if (itemInfo.getProvisioningServiceInfo().status == 0
                        || itemInfo.getProvisioningServiceInfo().status == 1
                        || itemInfo.getProvisioningServiceInfo().status == 2
                        || itemInfo.getProvisioningServiceInfo().status == 3
                        || itemInfo.isRequestInstall()) {
                    progress.setVisibility(View.VISIBLE);
                    int percent = itemInfo.getProvisioningServiceInfo().progress;
                    LogUtil.debug((itemInfo.getServiceName() != null ? itemInfo.getServiceName() : "") +
                            " progress = " + percent);
                    // 100 is drawn as an indeterminate bar, matching onProgressChanged.
                    if (percent == 100) {
                        progress.setProgress(0);
                        progress.setIndeterminate(true);
                    } else {
                        progress.setIndeterminate(false);
                        progress.setProgress(percent);
                    }
                    popupButton.setVisibility(View.INVISIBLE);
                } else {
                    popupButton.setVisibility(View.VISIBLE);
                }
                // 「その他」ボタンのリスナ
                View.OnClickListener listener =
                        new View.OnClickListener() {
                            // Cell this listener was created for, set through withView because an
                            // anonymous class cannot take constructor arguments; its tag is read
                            // to find the item info.
                            private View anchorView = null;
                            @Override
                            public void onClick(View view) {
                                // 他のメニューが開いていた場合は閉じる
                                if (popupMenu != null) {
                                    LogUtil.debug("PopupMenu : " + String.valueOf(popupMenu) + " dismiss");
                                    popupMenu.dismiss();
                                }
                                // メニューを作成して表示する
                                popupMenu = new PopupMenu(getActivity(), view);
                                // One entry, install; its click runs the checks below.
                                popupMenu.getMenu().add(0, R.id.card_popup_menu,
                                        0, getString(R.string.fragment_contract_service_menu_install_text));
                                popupMenu.setOnMenuItemClickListener(
                                        new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                LogUtil.enterWith("click item button.");
                                                //DL可能かチェック
                                                if (!CommonUtil.isUimInserted(context)) {
                                                    showDismissibleAlert(ALERT_ID_UIM_NOT_INSERT, null, true);
                                                } else {
                                                    // The install happens only when the checker reports
                                                    // result 1; results 2 and 3 turn errorType into an
                                                    // alert through convertErrorToAlertId, and other
                                                    // results do nothing.
                                                    downloadableChecker.checkDownloadable(
                                                            new DownloadableChecker.CheckResultListener() {

                                                                @Override
                                                                public void onResult(final int result, final int errorType) {
                                                                    LogUtil.enterWith("result = " + result + " / errorType=" + errorType);
                                                                    switch (result) {
                                                                        case 1:
                                                                            if (anchorView == null || anchorView.getTag() == null) {
                                                                                LogUtil.debug("else");
                                                                            } else {
                                                                                if (anchorView.getTag() instanceof DcmProvisioningServiceItemInfo) {
                                                                                    DcmProvisioningServiceItemInfo itemInfo =
                                                                                            (DcmProvisioningServiceItemInfo)anchorView.getTag();
                                                                                    LogUtil.info("click install button.");

                                                                                    // Marks this one service, requests provisioning for
                                                                                    // every marked service, and redraws so its cell
                                                                                    // shows progress.
                                                                                    itemInfo.requestInstall();
                                                                                    requestProvisioningForSelected();
                                                                                    rebuildItems();
                                                                                    updateView();
                                                                                } else {
                                                                                    LogUtil.debug("else");
                                                                                }
                                                                            }
                                                                            break;
                                                                        case 2:
                                                                        case 3:
                                                                            int alertId = convertErrorToAlertId(errorType);
                                                                            showDismissibleAlert(alertId, null, true);
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }
                                                                    LogUtil.leave();
                                                                }
                                                            });
                                                }
                                                // The analytics event is sent once the check has
                                                // been started, whatever its later result.
                                                if (anchorView == null || anchorView.getTag() == null) {
                                                    LogUtil.debug("else");
                                                } else {
                                                    if (anchorView.getTag() instanceof DcmProvisioningServiceItemInfo) {
                                                        DcmProvisioningServiceItemInfo itemInfo =
                                                                (DcmProvisioningServiceItemInfo)anchorView.getTag();
                                                        if (applicationInstance.getTracker() == null) {
                                                            LogUtil.error("16-1st GA-23-E");
                                                            LogUtil.error("[TopScreenContractServiceFragment] GoogleAnalytics Tracker is null");
                                                        } else {
                                                            applicationInstance.getTracker().send(new HitBuilders.EventBuilder()
                                                                    .setCategory(getString(R.string.C4))
                                                                    .setAction( (itemInfo.getServiceName() != null) ? itemInfo.getServiceName() : "")
                                                                    .setLabel(getString(R.string.L14))
                                                                    .build());
                                                            LogUtil.debug("16-1st GA-23-E");
                                                        }
                                                    } else {
                                                        LogUtil.debug("else");
                                                    }
                                                }
                                                LogUtil.leave();
                                                return true;
                                            }
                                        });
                                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                                    @Override
                                    public void onDismiss(PopupMenu popupMenu) {
                                        LogUtil.debug("PopupMenu OnDismissListener dismiss : " + popupMenu);
                                    }
                                });
                                // メニューを表示
                                popupMenu.show();
                            }

                            public View.OnClickListener withView(
                                    View view) {
                                anchorView = view;
                                return this;
                            }
                        }.withView(gridItem);
                popupButton.setOnClickListener(listener);
                // 一覧のリスナ
                gridItem.setOnClickListener(new View.OnClickListener() {
                    // Service name captured per cell through withServiceName, so each cell opens
                    // its own detail screen.
                    private String serviceName = null;
                    public View.OnClickListener withServiceName(String target) {
                        this.serviceName = target;
                        return this;
                    }
                    @Override
                    public void onClick(View v) {
                        if (applicationInstance.getTracker() == null) {
                            LogUtil.error("16-1st GA-24-E");
                            LogUtil.error("[TopScreenContractServiceFragment] GoogleAnalytics Tracker is null");
                        } else {
                            applicationInstance.getTracker().send(new HitBuilders.EventBuilder()
                                    .setCategory(getString(R.string.C4))
                                    .setAction(serviceName)
                                    .setLabel(getString(R.string.L15))
                                    .build());
                            LogUtil.debug("16-1st GA-24-E");
                        }
                        Activity parentActivity = getActivity();
                        // Opens the detail screen for the tapped service with the start-up type
                        // used by this store screen.
                        Intent intent = new Intent(parentActivity.getApplicationContext(), MultiApplicationDownloadActivity.class);
                        intent.putExtra("service_name", serviceName);
                        intent.putExtra("StartUp_Type", "storenative");
                        startActivity(intent);
                    }
                }.withServiceName(serviceInfo.serviceName));
            }
        }
        LogUtil.leave();
	}

    /**
     * Keeps updateItems and selectedServiceNames in step; clearUpdateItems empties both together.
     */
    private final void addUpdateItem(CollectionItem collectionItem, ProvisioningServiceInfo provisioningServiceInfo) {
        LogUtil.enter();
        updateItems.add(collectionItem);
        selectedServiceNames.add(provisioningServiceInfo.serviceName);
        LogUtil.leave();
    }

    /**
     * Builds the list of marked services in serviceInfoList order, hands it to the manager, and
     * starts the introduction request. Only services whose itemInfoMap entry has a pending install
     * are listed; a null serviceInfoList does nothing.
     */
    private final void requestProvisioningForSelected() {
        LogUtil.enter();
        if (serviceInfoList != null) {
            LogUtil.info("check select item.");
            // チェックされているアプリだけダウンロードリストを構成する
            ArrayList<String> reqServiceList = new ArrayList<>();
            int serviceInfoListSize = serviceInfoList.size();
            for (int rist = 0; rist < serviceInfoListSize; rist++) {
                final ProvisioningServiceInfo provisioningServiceInfo = serviceInfoList.get(rist);
                if (provisioningServiceInfo != null) {
                    DcmProvisioningServiceItemInfo itemInfo = itemInfoMap.get(provisioningServiceInfo.serviceName);
                    if (itemInfo != null && itemInfo.isRequestInstall()) {
                        reqServiceList.add(provisioningServiceInfo.serviceName);
                    }
                }
            }

            provisioningManager.selectServices(reqServiceList);

            // The request is sent whenever serviceInfoList has any entry, even when reqServiceList
            // is empty; it switches buttonStatus to cancel and registers the confirmation
            // listener.
            if (serviceInfoListSize > 0) {
                LogUtil.info("request service introduction.");
                buttonStatus = BUTTON_STATUS_CANCEL;
                provisioningManager.requestServiceIntroduction(provisioningListener);
                CommonIDAutentication.getAuthentication().setActivityListener(commonIdListener);
            }
        }
        LogUtil.leave();
    }

    /**
     * 全配信ボタンの現状態を判断し、現状態0,2,3のいずれかを返す
     * @return 0 ALL_BUTTON_STATUS_UPDATE<br>
     *         2 ALL_BUTTON_STATUS_CANCEL<br>
     *         3 ALL_BUTTON_STATUS_CANCEL_DISABLE<br>
     */
    private final int computeButtonStatus() {
        LogUtil.enter();
        // Scans serviceInfoList in order and stops at the first service that forces a non-update
        // state: status 0 or 1, or a pending install request, gives cancel; status 2 or 8, or an
        // item with cancel disabled, gives cancel-disabled. Statuses [5, 2, 0] give 3 because the
        // 2 is met first.
        int status = BUTTON_STATUS_UPDATE;
        if (serviceInfoList == null) {
            status = BUTTON_STATUS_CANCEL_DISABLE;
            LogUtil.error("mServiceInfoList is null: ALL_BUTTON_STATUS_CANCEL_DISABLE");
            LogUtil.leaveWith("status: " + "ALL_BUTTON_STATUS_CANCEL_DISABLE");
            return status;
        }
        // Both this check and the processing check below only log; neither changes the result.
        if (isCancelButtonTapped) {
            LogUtil.debug("sCancelButtonTapFlag == true: ALL_BUTTON_STATUS_CANCEL_DISABLE");
        }
        if (!provisioningManager.isProcessing()) {
            LogUtil.debug("mProvisioningManager.isProcessing():false");
        }
        for (ProvisioningServiceInfo serviceInfo : serviceInfoList) {
            if (serviceInfo != null) {
                LogUtil.debug(serviceInfo.serviceName + " mStatus: " + serviceInfo.status);
                switch (serviceInfo.status) {
                    case 0:
                    case 1:
                        status = BUTTON_STATUS_CANCEL;
                        LogUtil.info("ALL_BUTTON_STATUS_CANCEL");
                        break;
                    case 2:
                    case 8:
                        status = BUTTON_STATUS_CANCEL_DISABLE;
                        LogUtil.info("ALL_BUTTON_STATUS_CANCEL_DISABLE");
                        break;
                    default: {
                        LogUtil.info("default...");
                        DcmProvisioningServiceItemInfo itemInfo = itemInfoMap.get(serviceInfo.serviceName);
                        if (itemInfo == null) {
                            LogUtil.warn("itemInfo is null");
                        }
                        else if (itemInfo.isRequestInstall()) {
                            status = BUTTON_STATUS_CANCEL;
                            LogUtil.info("-> " + "ALL_BUTTON_STATUS_CANCEL");
                        } else if (itemInfo.isCancelDisabled()) {
                            status = BUTTON_STATUS_CANCEL_DISABLE;
                            LogUtil.info("-> " + "ALL_BUTTON_STATUS_CANCEL_DISABLE");
                        }
                        break;
                    }
                }
                // Finding the cancel state also clears isCancelButtonTapped, which lets
                // showCancelButtonVisible enable the cancel button again.
                if (status != BUTTON_STATUS_UPDATE) {
                    if (BUTTON_STATUS_CANCEL == status) {
                        isCancelButtonTapped = false;
                    }
                    LogUtil.debug("hit! status: " + status);
                    // ヒットしたので抜ける
                    break;
                }
            }
            else {
                LogUtil.warn("serviceInfo is null");
            }
        }
        LogUtil.leaveWith("status: " + status);
        return status;
    }

    /**
     * Stores the activity's floating button and wires its tap: scroll to the top, hide the button,
     * block it for one second, then run the same download checks as the all-update button.
     */
    private final void setFloatingActionButton(LinearLayout floatingActionButton) {
        LogUtil.enterWith("floatingActionButton is not null? " + (floatingActionButton != null));
        this.floatingActionButton = floatingActionButton;
        // 「アプリ選択」アイコンのリスナ
        if (this.floatingActionButton == null) {
            LogUtil.leaveWith("not set click listener");
        } else {
            this.floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.enter();
                    itemListView.smoothScrollToPosition(0);
                    moveFloatingActionButton(false);
                    // Stops moveAnimationFloatingActionButton from showing the button again while
                    // the list scrolls up; the scroll listener clears it on reaching the top.
                    isFabTapped = true;
                    TopScreenContractServiceFragment.this.floatingActionButton.setEnabled(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TopScreenContractServiceFragment.this.floatingActionButton.setEnabled(true);
                        }
                    }, 1000L);

                    //DL可能かチェック
                    if (!CommonUtil.isUimInserted(context)) {
                        showDismissibleAlert(ALERT_ID_UIM_NOT_INSERT, null, true);
                    }else {
                        downloadableChecker.checkDownloadable(
                                new DownloadableChecker.CheckResultListener() {
                                    @Override
                                    public void onResult(final int result, final int errorType) {
                                        LogUtil.enterWith("result = " + result + " / errorType=" + errorType);
                                        switch (result) {
                                            case 1:
                                                // Only content types with an update section start
                                                // the download.
                                                if (contentsType == CONTENTS_TYPE_NORMAL ||
                                                        contentsType == CONTENTS_TYPE_NOT_INSTALLED) {
                                                    startAllDownload();
                                                }
                                                break;
                                            case 2:
                                            case 3:
                                                int alertId = convertErrorToAlertId(errorType);
                                                showDismissibleAlert(alertId, null, true);
                                                break;
                                            default:
                                                break;
                                        }
                                        LogUtil.leave();
                                    }
                                });
                    }
					if (applicationInstance.getTracker() == null) {
						LogUtil.error("16-1st GA-22-E");
						LogUtil.error("[TopScreenContractServiceFragment] GoogleAnalytics Tracker is null");
					} else {
						applicationInstance.getTracker().send(new HitBuilders.EventBuilder()
								.setCategory(getString(R.string.C4))
								.setAction(getString(R.string.A2))
								.setLabel(getString(R.string.L9))
								.build());
						LogUtil.debug("16-1st GA-22-E");
					}
                }
            });
            LogUtil.leaveWith("set click listener");
        }
    }

    /**
     * Does nothing while another page is displayed. getAdapterHolderView also re-finds the list
     * view and adds or removes the header, so this refreshes the header as well as the rows.
     */
    private final void notifyAdapterDataChanged() {
        LogUtil.enter();
        if (!TopScreenUtil.isDisplayFragment(this)) {
            LogUtil.leaveWith("Another Fragment");
            return;
        }

        AbsListView absListView = getAdapterHolderView();
        if (absListView != null) {
            ListAdapter listAdapter = absListView.getAdapter();
            if (listAdapter == null) {
            	LogUtil.leaveWith("listAdapter is null");
                return;
            }

            // addHeaderView makes the list wrap its adapter, so the wrapped one is unwrapped
            // before notifying.
            if(listAdapter instanceof HeaderViewListAdapter){
                LogUtil.info("listAdapter is HeaderViewListAdapter");
                listAdapter = ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
            }

            BaseAdapter adapter = null;
            if (listAdapter instanceof  BaseAdapter) {
            	adapter = (BaseAdapter) listAdapter;
            }

			if (adapter == null) {
				LogUtil.error("adapter is null");
                return;
            }
            LogUtil.debug("notifyDataSetChanged call");
            adapter.notifyDataSetChanged();
            LogUtil.leave();
        } else {
        	LogUtil.leaveWith("absListView is null");
        }
    }

    /**
     * アラート表示処理
     * @param alertId アラートID
     * @param message 表示文字列
     */
    private final void showAlert(final int alertId, final String message) {
    	// Never dismissable: closing it with OK finishes the activity.
    	alertPopUp(alertId, message, null, false);
    }

    /**
     * Treats a missing context, resources or configuration as portrait; only a configuration whose
     * orientation is not ORIENTATION_PORTRAIT returns false.
     */
    private static boolean isPortrait(Context context) {
        LogUtil.enter();
        boolean ret;
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        String msg = null;
        if (null != context) {
            Resources resources = context.getResources();
            if (null != resources) {
                Configuration config = resources.getConfiguration();
                if (null != config) {
                    orientation = config.orientation;
                } else {
                    msg = "configuration null!";
                }
            } else {
                msg = "resources null!";
            }
        } else {
            msg = "context null!";
        }
        if (null != msg) {
            LogUtil.warn(msg);
        }
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            ret = true;
        } else {
            ret = false;
        }
        LogUtil.leaveWith("ret = " + ret);
        return ret;
    }

	/**
	 * Posted so ActivityThread can call it; while the circle shows, the floating button is hidden,
	 * and moveAnimationFloatingActionButton keeps it hidden.
	 */
	private void showProgressCircle() {
        LogUtil.enter();
        if (getActivity() == null || getActivity().isFinishing()) {
        	LogUtil.debug("TopScreenContractServiceFragment finishing");
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout circleLayout =
                            (LinearLayout) getView().findViewById(R.id.ProgressCircle);
                    if (null != circleLayout) {
                        circleLayout.setVisibility(View.VISIBLE);
                        hideFloatingActionButton(floatingActionButton);
                    } else {
                        LogUtil.error("circleLayout null!");
                    }
                }
            });
        }
        LogUtil.leave();
	}

    /**
     * Posted like showProgressCircle, so it also works when called from the fetch thread; a
     * missing view or layout is only logged.
     */
    private void hideProgressCircle() {
        LogUtil.enter();
        if (getActivity() == null || getActivity().isFinishing()) {
            LogUtil.debug("TopScreenContractServiceFragment finishing");
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String errorMessage;
                    View view = getView();
                    if (null != view) {
                        LinearLayout circleLayout =
                                (LinearLayout) view.findViewById(R.id.ProgressCircle);
                        if (null != circleLayout) {
                            circleLayout.setVisibility(View.GONE);
                            return;
                        }
                        errorMessage = "circleLayout null!";
                    } else {
                        errorMessage = "view null!";
                    }
                    LogUtil.warn(errorMessage);
                }
            });
        }
        LogUtil.leave();
    }

    /**
     * Clears the request state of every service in serviceInfoList that has an itemInfoMap entry.
     */
    private final void finishRequests() {
        LogUtil.enter();
        if (serviceInfoList != null) {
            for (int rist = 0; rist < serviceInfoList.size(); rist++) {
                DcmProvisioningServiceItemInfo itemInfo = itemInfoMap.get(serviceInfoList.get(rist).serviceName);
                if (itemInfo != null) {
                    itemInfo.finishRequest();
                }
            }
        }
        LogUtil.leave();
    }

    private final void clearUpdateItems() {
        LogUtil.enter();
        updateItems.clear();
        selectedServiceNames.clear();
        LogUtil.leave();
    }

    /**
     * Clears activityThread so reload and onFragmentShown may start another fetch;
     * invalidateOptionsMenu makes onPrepareOptionsMenu run again and re-enable the reload item.
     */
    private final void stopActivityThread() {
        LogUtil.enter();
        if (activityThread != null) {
            activityThread.interrupt();
            activityThread = null;
            Activity activity = getActivity();
            if (activity == null) {
                LogUtil.warn("activity is null");
                return;
            }
            activity.invalidateOptionsMenu();
        }
        LogUtil.leave();
    }

	/**
	 * Decides whether the floating button should replace the all-update button. It stays hidden
	 * when there is no update section, while the progress circle shows, or while buttonStatus is
	 * not update; otherwise it shows only after the all-update button has scrolled away.
	 */
	private void moveAnimationFloatingActionButton() {
        LogUtil.enterWith("moveAnimationFloatingActionButton");
        if (animationManager == null) {
            LogUtil.debug("mAnimationManager is null.");
            return;
        } else if (itemListView == null || floatingActionButton == null || allUpdateButtonLayout == null) {
            LogUtil.debug("null == mItemListView || null == mFloatingActionButton || null == mAllUpdateButton");
            return;
        } else if (getView() == null) {
            LogUtil.debug("getView() is null.");
            return;
        }
        // No update section means nothing to download, so the button is put away.
        if (contentsType == CONTENTS_TYPE_NOT_UPDATE || contentsType == CONTENTS_TYPE_NOT_ALL) {
            LogUtil.leaveWith("mContentsType == CONTENTS_TYPE_NOT_UPDATE || mContentsType == CONTENTS_TYPE_NOT_ALL");
            if (floatingActionButton.getVisibility() == View.VISIBLE) {
                moveFloatingActionButton(false);
            }
            return;
        }
        LinearLayout circleLayout =
                (LinearLayout) getView().findViewById(R.id.ProgressCircle);
        // circle表示中はFloatingActionButton非表示
        if (null != circleLayout && circleLayout.getVisibility() == View.VISIBLE) {
            LogUtil.leaveWith("circleLayout VISIBLE");
            if (floatingActionButton.getVisibility() == View.VISIBLE) {
                moveFloatingActionButton(false);
            }
            return;
        }
        // 全配信Buttonの現状態をチェック
        if (buttonStatus != BUTTON_STATUS_UPDATE) {
            // While downloads run or are cancelling, the header holds a cancel button and the
            // floating button is put away.
            if (floatingActionButton.getVisibility() == View.VISIBLE) {
                moveFloatingActionButton(false);
            }
            LogUtil.leaveWith("getAllUpdateButtonStatus: " + buttonStatus);
            return;
		} else {
			if (!TopScreenUtil.isDisplayFragment(this)) {
				LogUtil.leaveWith("isDisplayFragment: " + false);
				return;
			} else {
				// Both rectangles are in window coordinates, so the button's bottom can be
				// compared with the list's top directly.
				Rect allUpdateBtnRect = new Rect();
				Rect listViewRect = new Rect();
				int[] allUpdateBtnPos = new int[2];
				int[] listViewPos = new int[2];
				allUpdateButtonLayout.getLocationInWindow(allUpdateBtnPos);// 全配信ボタンの位置座標
				allUpdateBtnRect.set(allUpdateBtnPos[0],
						allUpdateBtnPos[1],
						allUpdateBtnPos[0] + allUpdateButtonLayout.getWidth(),
						allUpdateBtnPos[1] + allUpdateButtonLayout.getHeight());
				LogUtil.debug("allUpdateBtnRect:" + allUpdateBtnPos[0] + ","
						+ allUpdateBtnPos[1] + ","
						+ (allUpdateBtnPos[0] + allUpdateButtonLayout.getWidth()) + ","
						+ (allUpdateBtnPos[1] + allUpdateButtonLayout.getHeight()));

				itemListView.getLocationInWindow(listViewPos);// リストビューの位置座標
				listViewRect.set(listViewPos[0],
						listViewPos[1],
						listViewPos[0] + itemListView.getWidth(),
						listViewPos[1] + itemListView.getHeight());
				LogUtil.debug("listViewRect:" + listViewPos[0] + ","
						+ listViewPos[1] + ","
						+ (listViewPos[0] + itemListView.getWidth()) + ","
						+ (listViewPos[1] + itemListView.getHeight()));

				// A list with no size yet has not been laid out, so the visibility is left as it
				// is.
				if (listViewRect.width() == 0 && listViewRect.height() == 0) {
					LogUtil.debug("listViewRect is Invalid rect");
					return;
				}

				// getLocationInWindow gives zeros for a header that is not attached, which makes
				// the rectangle empty and sends control to the fallback below.
				if (!allUpdateBtnRect.equals(new Rect(0, 0, 0, 0))) {
					int position = itemListView.getFirstVisiblePosition();
					// Button bottom 420 and list top 300 mean part of the button is still on
					// screen; with the first visible position 0 the floating button is then
					// hidden.
					boolean isAllUpdateButtonBelowWindowTop =
							(allUpdateBtnRect.bottom > listViewRect.top);
					LogUtil.debug("allUpdateBtnRect.bottom:"
							+ allUpdateBtnRect.bottom
							+ " listViewRect.top"
							+ listViewRect.top
							+ ", position: " + position
					);
					// スクロール場所が一番上かつ全配信ボタンがスクロールアウトしていないかチェック
					if (isAllUpdateButtonBelowWindowTop && position == 0) {
						LogUtil.debug("true == isAllUpdateButtonBelowWindowTop");
						// アプリ選択ボタン押下によるスクロールの場合、アプリ選択アイコンを表示しない
						if (true == isFabTapped) {
							LogUtil.debug("true == sFloatingActionButtonTapFlag");
							return;
						} else {
							if (floatingActionButton.getVisibility() == View.VISIBLE) {
								LogUtil.debug("Hide FloatingActionButton");
								moveFloatingActionButton(false);
							}
						}
					} else {
						LogUtil.debug("false == isAllUpdateButtonBelowWindowTop");

						// While the cancel button is showing, the floating button stays where it
						// is.
						if (cancelButtonLayout.getVisibility() == View.VISIBLE) {
							LogUtil.debug("FlotingActionButton don't move because cancel button show");
							return;
						}

						// アプリ選択ボタン押下によるスクロールの場合、アプリ選択アイコンを表示しない
						if (true == isFabTapped) {
							LogUtil.debug("true == sFloatingActionButtonTapFlag");
							return;
						} else {
                            // A running provisioning keeps the floating button hidden even though
                            // the header has scrolled away.
                            if (!provisioningManager.isProcessing()) {
                                LogUtil.debug("false == sFloatingActionButtonShowFlag");
                                moveFloatingActionButton(true);
                            }
						}
					}
					LogUtil.leaveWith("moveAnimationFloatingActionButton");
				} else {
					LogUtil.debug("allUpdateBtnRect is Invalid rect");
					// Fallback from the list's own offsets: at position 0, a child top of -200 and
					// a button bottom of 150 give -50, so the button is hidden; any other
					// combination, such as position 3, shows it.
					int positionWhenBtnRectInvalidate = itemListView.getFirstVisiblePosition();
					int topWhenBtnRectInvalidate =
							(itemListView.getChildCount() > 0) ? itemListView.getChildAt(0).getTop() : 0;
					if (positionWhenBtnRectInvalidate <= 0 && ((positionWhenBtnRectInvalidate != 0)
							|| (topWhenBtnRectInvalidate + allUpdateButtonLayout.getBottom()) <= 0)) {
						if (floatingActionButton.getVisibility() == View.VISIBLE) {
							moveFloatingActionButton(false);
						}
					} else {
						LogUtil.debug("false == sFloatingActionButtonShowFlag");
						moveFloatingActionButton(true);
					}
				}
			}
		}
	}

	private boolean hasAllUpdateButtonViews() {
        // True only when all five header button views have been found; callers skip button updates
        // otherwise.
        return allUpdateButtonLayout != null
                && allUpdateText != null
                && downloadIcon != null
                && cancelButtonLayout != null
                && cancelText != null;
	}

    /**
     * Shows an alert only while the activity is alive. When this page is displayed it records the
     * alert and, if resumed, shows ErrorDialogFragment; when another page is displayed it cancels
     * the fetch instead, so the next onFragmentShown starts over.
     */
    private final void alertPopUp(final int alertId, final String message,
                         final String errorCode, final boolean isDismissDialog) {
    	LogUtil.enterWith("alertid: " + alertId + ", message: " + message + ", isDismissDialog: " + isDismissDialog);
        Activity activity = getActivity();
        LogUtil.debug("activity != null? " + (activity != null));
        // 画面のライフサイクルが有効な場合のみダイアログ表示
		if (activity != null && !activity.isFinishing()) {
            if (true == TopScreenUtil.isDisplayFragment(this)) {
                // Not resumed yet: no dialog now, but the fields below still record the alert for
                // onResume.
                if (isResumed()) {
                    if (true == isAlertDialogShowing) {
                        LogUtil.debug("Alert Dialog already exist");
                        return;
                    }

                    DialogFragment dialog = new ErrorDialogFragment();
                    Bundle data = new Bundle();
                    // Joined with the period string here; ErrorDialogFragment replaces the text
                    // for most ids and keeps it only for the ids that append errorCode to the
                    // passed message.
                    data.putString("message", message + getString(R.string.text__provisioning_alert_period));
                    data.putInt("alertId", alertId);
                    data.putBoolean("isDismiss", isDismissDialog);
                    data.putString("alertErrorCode", errorCode);
                    dialog.setArguments(data);
                    LogUtil.debug("...show dialog");

                    try {
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // saved its state, where commit would throw.
                        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                        ft.add(dialog, "dialog");
                        ft.commitAllowingStateLoss();
                    } catch (Exception e) {
                        LogUtil.debug("ERR ErrorDialogFragment!!: " + e);
                    }
                    isAlertDialogShowing = true;
                }
                // Recorded even when a dialog is already up, so the newer alert is the one
                // replayed later.
                this.alertId = alertId;
                this.alertMessage = message;
                this.alertDismiss = isDismissDialog;
                this.alertErrorCode = errorCode;
            } else {
                // Off-page path: stop the thread, release the manager's wakelock, forget that a
                // list was fetched and drop any confirmation and authentication state.
                stopActivityThread();
            	if (provisioningManager != null) {
            		provisioningManager.postReleaseWakelock();
            	}
            	isGetProvisioningInfo = false;
                hideProgressCircle();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                CommonIDAutentication.getAuthentication().stopAuthentication();
                CommonIDAutentication.getAuthentication().clearState();
            }
		} else {
			LogUtil.warn("DcmProvisioningActivity is not running.");
		}
        LogUtil.leave();
	}

    /**
     * Called when the pager moves to another page: hides the floating button, scrolls back to the
     * top and stops a running download check.
     */
    private final void resetOnPageLeave() {
        LogUtil.enter();
        if (floatingActionButton != null && floatingActionButton.getVisibility() == View.VISIBLE) {
            hideFloatingActionButton(floatingActionButton);
        }
        if (itemListView != null) {
            itemListView.setSelection(0);
        }
        downloadableChecker.stopCheck();
        LogUtil.leave();
    }

	/**
	 * Shows the cancel button greyed and disabled and hides the all-update button; used after a
	 * cancel tap and for the cancel-disabled state.
	 */
	private void showCancelButtonState() {
		LogUtil.enterWith("start");

        boolean isAllUpdateButtonEnable = hasAllUpdateButtonViews();
        LogUtil.debug("hasAllUpdateButton:" + isAllUpdateButtonEnable);
		Activity activity = getActivity();
		if (activity == null) {
			LogUtil.warn("activity is null");
			return;
		}
		Context appContext = activity.getApplicationContext();
		if (isAllUpdateButtonEnable) {
			cancelButtonLayout.setVisibility(View.VISIBLE);
			cancelText.setVisibility(View.VISIBLE);
			cancelButtonLayout.setEnabled(false);
			cancelText.setTextColor(ContextCompat.getColor(appContext, R.color.native_color_text_disabled));
			cancelButtonLayout.setBackgroundColor(ContextCompat.getColor(appContext, R.color.native_color_docomo_grey_disable));

			allUpdateButtonLayout.setVisibility(View.INVISIBLE);
			allUpdateText.setVisibility(View.INVISIBLE);
			downloadIcon.setVisibility(View.INVISIBLE);
			allUpdateButtonLayout.setEnabled(false);
		}

		LogUtil.leaveWith("end");
	}

	/**
	 * Binds the header buttons and their taps. It runs again whenever the header is rebuilt or
	 * shown again, creating a new AnimationManager each time.
	 */
	private void setupAllUpdateAndCancelButtons() {
        if (null != headerView) {
    		allUpdateButtonLayout = (LinearLayout) headerView.findViewById(R.id.all_update_linearLayout_button);
    		cancelButtonLayout = (LinearLayout) headerView.findViewById(R.id.cancel_linearLayout_button);
			allUpdateText = (TextView) headerView.findViewById(R.id.all_update_text);
			cancelText = (TextView) headerView.findViewById(R.id.cancel_text);
			downloadIcon = (ImageView) headerView.findViewById(R.id.download_icon);
			animationManager = new AnimationManager(handler,
					allUpdateButtonLayout, allUpdateText, downloadIcon, cancelButtonLayout,
					cancelText, floatingActionButton);
    		// Runs before the width is measured, so the header already shows the right button for
    		// the current status.
    		updateButtonStatus();

    		// Measured with no constraints, so the width is the button's natural width;
    		// setupNotContractLayout uses it to decide whether the side text fits.
    		allUpdateButtonLayout.measure(
    				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
    				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) );

    		// Static, so every instance reads the width from the most recent measure.
    		allUpdateButtonWidth = allUpdateButtonLayout.getMeasuredWidth();
    		allUpdateButtonLayout.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// 全配信ボタンタップ時の処理実行。
					LogUtil.debug("all update button tap");
					if (applicationInstance.getTracker() == null) {
						LogUtil.error("16-1st GA-21-E");
						LogUtil.error("[TopScreenContractServiceFragment] GoogleAnalytics Tracker is null");
					} else {
						applicationInstance.getTracker().send(new HitBuilders.EventBuilder()
								.setCategory(getString(R.string.C4))
								.setAction(getString(R.string.A2))
								.setLabel(getString(R.string.L13))
								.build());
						LogUtil.debug("16-1st GA-21-E");
					}

					// Blocked for one second to absorb repeated taps.
					allUpdateButtonLayout.setEnabled(false);
                    handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                allUpdateButtonLayout.setEnabled(true);
                            }
                    }, 1000L);

					//DL可能かチェック
					if (!CommonUtil.isUimInserted(context)) {
						showDismissibleAlert(ALERT_ID_UIM_NOT_INSERT, null, true);
					}else {
						downloadableChecker.checkDownloadable(
								new DownloadableChecker.CheckResultListener() {
									@Override
									public void onResult(final int result, final int errorType) {
										LogUtil.enterWith("result = " + result + " / errorType=" + errorType);
										switch (result) {
											case 1:
												if (contentsType == CONTENTS_TYPE_NORMAL ||
														contentsType == CONTENTS_TYPE_NOT_INSTALLED) {
													startAllDownload();
												}
												break;
											case 2:
											case 3:
												int alertId = convertErrorToAlertId(errorType);
												showDismissibleAlert(alertId, null, true);
												break;
											default:
												break;
										}
										LogUtil.leave();
									}
								});
					}
				}
			});

    		// Cancel tap: the button is greyed at once, and only from the cancel state does it
    		// tell the manager to stop each selected service that is requested or in status 0 or
    		// 1.
    		cancelButtonLayout.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
                    LogUtil.debug("cancel button tap");
					LogUtil.debug("sCancelButtonTapFlag: " + isCancelButtonTapped + " -> true");
                    // Keeps showCancelButtonVisible from re-enabling the button until
                    // computeButtonStatus or showAllUpdateButton clears it.
                    isCancelButtonTapped = true;
    				// 状態を更新する
                    showCancelButtonState();
                    if (buttonStatus == BUTTON_STATUS_CANCEL) {
                        buttonStatus = BUTTON_STATUS_CANCEL_DISABLE;
                        if (provisioningManager != null) {
                            if (serviceInfoList == null) {
                                LogUtil.debug("service ino list not found. invalid state.");
                                return;
                            }
                            int serviceInfoListSize = serviceInfoList.size();
                            ProvisioningServiceInfo serviceInfo;
                            for (int rist = 0; rist < serviceInfoListSize; rist++) {
                                serviceInfo = serviceInfoList.get(rist);
                                if (serviceInfo == null) {
									LogUtil.debug("serviceInfo is null.");
                                    continue;
                                }

								// Services outside the update section are never sent a stop.
								if (selectedServiceNames.contains(serviceInfo.serviceName)) {
									if (serviceInfo.isInstallRequested
											|| serviceInfo.status == 0
											|| serviceInfo.status == 1) {
										provisioningManager.sendServiceStatus(serviceInfo.serviceName, false);
									}
								} else {
									LogUtil.debug("Installed service.");
								}
							}
    						rebuildItems();
    						updateView();
    					}
    				}
					if (applicationInstance.getTracker() == null) {
						LogUtil.error("16-1st GA-26-E");
						LogUtil.error("[TopScreenContractServiceFragment] GoogleAnalytics Tracker is null");
					} else {
						applicationInstance.getTracker().send(new HitBuilders.EventBuilder()
								.setCategory(getString(R.string.C4))
								.setAction(getString(R.string.A2))
								.setLabel(getString(R.string.L12))
								.build());
						LogUtil.debug("16-1st GA-26-E");
					}
				}
			});
		}
		LogUtil.leaveWith("set click listener");

	}

	/**
	 * Recomputes buttonStatus and shows the matching header button; the update state redraws the
	 * all-update button only when the list has rows.
	 */
	private void updateButtonStatus() {
        LogUtil.enter();
        buttonStatus = computeButtonStatus();
			switch (buttonStatus) {
			case BUTTON_STATUS_UPDATE:
				updateAllButtonIfNeeded();
				// Back in the update state, a previous floating-button tap no longer suppresses
				// the button.
				isFabTapped = false;
                break;
			case BUTTON_STATUS_CANCEL:
				showCancelButtonVisible();
                break;
			case BUTTON_STATUS_CANCEL_DISABLE:
				showCancelButtonState();
                break;
			default:
                break;
			}
        LogUtil.leave();
	}

     /**
      * Redraws the header and list only while the pager exists in the activity; unlike
      * updateViewForStateChanged it does not notify the adapter.
      */
     private void updateView() {
        LogUtil.enter();
        FragmentActivity fragmentActivity = getActivity();
        String errorMessage = null;
        if (null == fragmentActivity) {
            errorMessage = "fragmentActivity null!";
        } else {
            ViewPager viewPager =
                    (ViewPager) fragmentActivity.findViewById(R.id.pager);
            if (null != viewPager) {
                updateHeaderLayout();
                itemListView.invalidateViews();
            } else {
                errorMessage = "viewPager null!";
            }
        }
        if (null != errorMessage) {
            LogUtil.warn(errorMessage);
        }
         LogUtil.leave();
    }

    private final void showNotifyAlert(int alertId, String message, String errorCode,
                                       boolean isDismissDialog, boolean isDismiss) {
        // Every caller in the class passes false for isDismissDialog, so the manager's isDismiss
        // flag alone decides whether OK only closes the dialog or also finishes the activity.
        alertPopUp(alertId, message, errorCode, isDismiss ? true : isDismissDialog);
    }

    /**
     * Only back, menu and search have a message; any other key shows nothing.
     */
    private final void showDisabledKeyToast(KeyEvent event) {
        int messageId;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                messageId = R.string.disable_key_back;
                break;
            case KeyEvent.KEYCODE_MENU:
                messageId = R.string.disable_key_menu;
                break;
            case KeyEvent.KEYCODE_SEARCH:
                messageId = R.string.disable_key_search;
                break;
            default:
                return;
        }
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Slides the floating button in (true) or out (false) by the fab_animation_move_distance
     * dimension, and only while this page is displayed and the header buttons have been set up.
     */
    private final void moveFloatingActionButton(boolean isUpDown) {
        LogUtil.enterWith("isUpDown:" + isUpDown);
        String message;
        if (!TopScreenUtil.isDisplayFragment(this)) {
            message = "isDisplayV4Fragment:false";
        } else if (animationManager != null) {
            if (floatingActionButton != null) {
                animationManager.setFabView(floatingActionButton);
            }
            int distance = getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
            if (isUpDown) {
                animationManager.showFab(true, distance);
            } else {
                animationManager.hideFab(true, distance);
            }
            LogUtil.leave();
            return;
        } else {
            message = "mAnimationManager is null";
        }
        LogUtil.leaveWith(message);
    }

	private void showAllUpdateButton() {
		LogUtil.enterWith("start");

		if (hasAllUpdateButtonViews() && animationManager != null) {
			// Clears the cancel-tap flag so the next cancel state shows an enabled cancel button.
			isCancelButtonTapped = false;
			animationManager.switchToAllUpdateButton(getActivity().getApplicationContext());
			allUpdateButtonLayout.setVisibility(View.VISIBLE);
			allUpdateText.setVisibility(View.VISIBLE);
			downloadIcon.setVisibility(View.VISIBLE);
			allUpdateButtonLayout.setEnabled(true);
			cancelButtonLayout.setVisibility(View.GONE);
			cancelText.setVisibility(View.INVISIBLE);
			cancelButtonLayout.setEnabled(false);

			// With the button back in the header, the floating button's visibility is recomputed
			// from the scroll position.
			moveAnimationFloatingActionButton();
		}

		LogUtil.leaveWith("end");
	}

	/**
	 * Chooses where the not-contract note goes: portrait always uses the title under the buttons;
	 * landscape puts it beside the buttons when it fits.
	 */
	private void setupNotContractLayout() {
		LogUtil.enter();

		int notContractLayoutContentsMargin = getResources().getDimensionPixelSize(R.dimen.all_button_margin_right_and_left);
		headerView.setPadding(notContractLayoutContentsMargin, getResources().getDimensionPixelSize(R.dimen.margin_zero),
				notContractLayoutContentsMargin, getResources().getDimensionPixelSize(R.dimen.margin_zero));

		TextView notInstalledTitle = (TextView) headerView.findViewById(R.id.notInstalledTitle);
		LinearLayout notContractLayout = (LinearLayout) headerView.findViewById(R.id.not_contract_layout);
		notContractLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int notContractLayoutWidth = notContractLayout.getMeasuredWidth();
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int deviceWidth = size.x;
		int installContractMargin = getResources().getDimensionPixelSize(R.dimen.all_install_margin_left);

		// Margins 16 + 16, button 300 and install margin 8 give 340; with a 400-pixel note the
		// total is 740, so on a 720-pixel-wide screen the title is used instead of the side note.
		int totalButtonWidth = notContractLayoutContentsMargin * 2 + allUpdateButtonWidth + installContractMargin;

		if(isPortrait(getActivity())){
			// 縦の場合の処理
			notInstalledTitle.setVisibility(View.VISIBLE);
			notContractLayout.setVisibility(View.GONE);

			notContractLayout.setPadding(
					getResources().getDimensionPixelSize(R.dimen.margin_zero),
					getResources().getDimensionPixelSize(R.dimen.margin_zero),
					getResources().getDimensionPixelSize(R.dimen.margin_zero),
					getResources().getDimensionPixelSize(R.dimen.margin_zero)
				);
		} else{
			// 横の場合の処理
			if(deviceWidth < (totalButtonWidth + notContractLayoutWidth)){
				notInstalledTitle.setVisibility(View.VISIBLE);
				notContractLayout.setVisibility(View.GONE);
			}else{
				notInstalledTitle.setVisibility(View.GONE);
				notContractLayout.setVisibility(View.VISIBLE);
			}

			TextView notContractText = (TextView) headerView.findViewById(R.id.not_contract_text);
			// Registered only once; later calls just point the existing listener at the current
			// views.
			if (notContractLayoutListener == null) {
				notContractLayoutListener = new NotContractTextGlobalLayoutListener();
				notContractLayoutListener.setViews(notContractText, notInstalledTitle);
				notContractText.getViewTreeObserver().addOnGlobalLayoutListener(notContractLayoutListener);
			} else {
				notContractLayoutListener.setViews(notContractText, notInstalledTitle);
			}
		}
		// The left margin of the button row follows whether the side note ended up visible.
		adjustNotContractMargin(notContractLayout);
		LogUtil.leave();
	}

    /**
     * Applies contentsType to the header and the empty-state layout: no services at all swaps the
     * list for a scrolling empty screen, and no update section hides the button row; it ends by
     * refreshing buttonStatus.
     */
    private void updateHeaderLayout() {
        LogUtil.enter();

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            LogUtil.error("Activity = Null!!");
            return;
        }

        if(headerView != null){
        	View headerTitleTextView = headerView.findViewById(R.id.notInstalledTitle);
            int headerTitleTextMarginLeft = getResources().getDimensionPixelSize(R.dimen.margin_zero);
            int headerTitleTextMarginRight = getResources().getDimensionPixelSize(R.dimen.margin_zero);
            int headerTitleTextMarginTop = getResources().getDimensionPixelSize(R.dimen.all_button_padding_top);
            // A visible title needs more space below the button row than the side-note layout
            // does.
            int headerTitleTextMarginBottom = (headerTitleTextView.getVisibility() == View.VISIBLE) ? getResources().getDimensionPixelSize(R.dimen.all_button_padding_bottom) : getResources().getDimensionPixelSize(R.dimen.all_button_layout_padding_bottom);
        	headerView.findViewById(R.id.relativelayout_button).setPadding(headerTitleTextMarginLeft, headerTitleTextMarginTop, headerTitleTextMarginRight, headerTitleTextMarginBottom);
        }

        View view = getView();
        ScrollView allNotContractRootLayout = (ScrollView) view.findViewById(R.id.all_not_contract_root);
        LinearLayout allNotContractLayout = (LinearLayout) view.findViewById(R.id.all_not_contract_layout);
        int desitySize = getResources().getDimensionPixelSize(R.dimen.contract_service_margin);
        allNotContractLayout.setPadding(desitySize, getResources().getDimensionPixelSize(R.dimen.margin_zero),
                desitySize, getResources().getDimensionPixelSize(R.dimen.margin_zero));
        // No managed services: the list is hidden, the empty screen shown and the floating button
        // put away.
        if (CONTENTS_TYPE_NOT_ALL == getContentsType()) {
        	itemListView.setVisibility(View.GONE);
			allNotContractRootLayout.setVisibility(View.VISIBLE);
            TextView allNotContractDescriptionTitle = (TextView) allNotContractLayout.findViewById(
                    R.id.all_not_contract_description_Title);
            TextView allNotContractText = (TextView) allNotContractLayout.findViewById(
                    R.id.all_not_contract_text);
			allNotContractDescriptionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.text_size_Dense_Device_subhead_material));
			allNotContractText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.text_size_Dense_Device_body_1_material));
            floatingActionButton = (LinearLayout) getActivity().findViewById(R.id.floating_action_button);
            hideFloatingActionButton(floatingActionButton);
		} else {
        	itemListView.setVisibility(View.VISIBLE);
        	allNotContractRootLayout.setVisibility(View.GONE);
        }
        itemListView.invalidateViews();

        if (headerView != null){
        	// No update services: the button row is hidden and the not-contract note placed by
        	// orientation.
        	if (contentsType == CONTENTS_TYPE_NOT_UPDATE) {
        		// アップデート対象のアプリがないため表示を抑制する
        		buttonLayoutContainer.setVisibility(View.GONE);
                LinearLayout contractLayout = (LinearLayout) headerView.findViewById(R.id.not_contract_layout);
                TextView textView = (TextView) headerView.findViewById(R.id.notInstalledTitle);
                int margin;
                int top;
                if (isPortrait(fragmentActivity)) {
                    contractLayout.setVisibility(View.GONE);
                    margin = getResources().getDimensionPixelSize(R.dimen.margin_zero);
                    top = getResources().getDimensionPixelSize(R.dimen.margin_zero);
                }else{
                    textView.setVisibility(View.GONE);
                    contractLayout.setVisibility(View.VISIBLE);
                    margin = getResources().getDimensionPixelSize(R.dimen.margin_zero);
                    top = getResources().getDimensionPixelSize(R.dimen.contract_service_header_margin_top);
                }
                contractLayout.setPadding(margin, top,
                        getResources().getDimensionPixelSize(R.dimen.margin_zero),
                        getResources().getDimensionPixelSize(R.dimen.margin_zero));
                adjustNotContractMargin(contractLayout);
        	} else if ((contentsType == CONTENTS_TYPE_NORMAL || contentsType == CONTENTS_TYPE_NOT_INSTALLED)
        	        && buttonLayoutContainer.getVisibility() == View.GONE) {
        		// The row is shown again after being hidden, and its buttons are rebound.
        		buttonLayoutContainer.setVisibility(View.VISIBLE);
                setupAllUpdateAndCancelButtons();
        	}

            // Runs for every content type whenever the header exists.
            updateButtonStatus();
        }
       LogUtil.leave();
    }

    private final void showDismissibleAlert(int alertId, String message, boolean isDismissDialog) {
        // Records no error code; the flag decides whether OK only closes the dialog or also
        // finishes the activity.
        alertPopUp(alertId, message, null, isDismissDialog);
    }

    /**
     * インストール済みアプリの一覧データを作成する
     */
    private final void buildUpdateItems() {
        // Builds the installed section: installed grid rows for the normal and no-update types, a
        // not-installed placeholder for the no-installed type, and nothing when there are no
        // services. itemsPerRow must already be set, since it divides the index.
        LogUtil.enter();
        LogUtil.debug("showInstalledContentItemList");
        if (contentsType == CONTENTS_TYPE_NORMAL || contentsType == CONTENTS_TYPE_NOT_UPDATE) {
            CollectionItem installedItem;
			int installedIdx = 0;
			if (installedServiceInfoList != null) {
				for (final ProvisioningServiceInfo info : installedServiceInfoList) {
					// The inverse of the update test in rebuildItems: status 3, or status 7 for a
					// service absent from serviceInfoList, counts as installed.
					if (info.status != 3
							&& (info.status != 7
                            || (null != serviceInfoList && serviceInfoList.contains(info)))) {
						continue;
					}
					installedItem = new CollectionItem();
					installedItem.put(KEY_SERVICE_INFO, info);
					installedItem.put(KEY_SERVICE_NAME, info.serviceName);
					installedItems.add(installedItem);
					// One row entry per itemsPerRow services; with 3 per row, services 0 to 6
					// produce row entries "0", "1" and "2".
					if (installedIdx % itemsPerRow == 0) {
						CollectionItem installedHeaderItem = new CollectionItem();
						installedHeaderItem.put(KEY_VIEW_TYPE, VIEW_TYPE_INSTALLED);
						installedHeaderItem.put(KEY_APP_LIST_NUM, String.valueOf(installedIdx/itemsPerRow));
						displayItems.add(installedHeaderItem);
					}
					installedIdx++;
				}
			}
        } else if (contentsType != CONTENTS_TYPE_NOT_ALL) {
            // 管理対象アプリがない場合
            CollectionItem notInstalledItem = new CollectionItem();
            notInstalledItem.put(KEY_VIEW_TYPE, VIEW_TYPE_NOT_INSTALLED);
            displayItems.add(notInstalledItem);
        }
        LogUtil.leave();
    }

	private void showCancelButtonVisible() {
		LogUtil.enterWith("start");

		// After a cancel tap the greyed state from showCancelButtonState is kept.
		if (true == isCancelButtonTapped) {
            LogUtil.debug("sCancelButtonTapFlag == true");
			return;
		}

		Activity activity = getActivity();
		if (activity == null) {
			LogUtil.warn("activity is null");
			return;
		}
		Context appContext = activity.getApplicationContext();
		if (hasAllUpdateButtonViews() && animationManager != null) {
			// Both button views are switched here, so the header shows an enabled cancel button in
			// place of the all-update button.
			animationManager.switchToCancelButton(getActivity().getApplicationContext());

			cancelButtonLayout.setVisibility(View.VISIBLE);
			cancelText.setVisibility(View.VISIBLE);
			cancelButtonLayout.setEnabled(true);
			cancelText.setTextColor(ContextCompat.getColor(appContext, R.color.native_color_text_primary));
			cancelButtonLayout.setBackground(ContextCompat.getDrawable(appContext, R.drawable.round_cancel_button));

			allUpdateButtonLayout.setVisibility(View.INVISIBLE);
			allUpdateText.setVisibility(View.INVISIBLE);
			downloadIcon.setVisibility(View.INVISIBLE);
			allUpdateButtonLayout.setEnabled(false);
		}

		LogUtil.leaveWith("end");
	}

    /**
     * Like updateView, but also notifies the adapter while this page is displayed, so row count
     * changes reach the list.
     */
    private void updateViewForStateChanged() {
        LogUtil.enter();

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            LogUtil.warn("fragmentActivity null!");
        } else {
            ViewPager viewPager =
                    (ViewPager) fragmentActivity.findViewById(R.id.pager);
            if (viewPager != null) {
                updateHeaderLayout();
                if (TopScreenUtil.isDisplayFragment(this)) {
                    if ((FragmentPagerAdapter) viewPager.getAdapter() != null) {
                        LogUtil.info("updateViewforonStateChanged changed. ");
                        notifyAdapterDataChanged();
                    }
                } else {
                    LogUtil.debug("on state changed. isDisplayV4Fragment false");
                }
                itemListView.invalidateViews();
            } else {
                LogUtil.warn("viewPager null!");
            }
        }
        LogUtil.leave();
	}

    /**
     * Adds the divider row for every content type except no services at all.
     */
    private final void buildInstalledHeaderItems() {
        LogUtil.enter();
        LogUtil.debug("showHeaderContractInstalledList");
		if (contentsType != CONTENTS_TYPE_NOT_ALL) {
			// 導入済アプリ仕切り用データ
			CollectionItem installedHeaderItem = new CollectionItem();
			installedHeaderItem.put(KEY_VIEW_TYPE, VIEW_TYPE_CONTRACT_INSTALLED_HEADER);
            displayItems.add(installedHeaderItem);
        }
        LogUtil.leave();
    }

    /**
     * True when one of the listed screens or packages is in front, or when CommonUtil reports an
     * excluded foreground; onFinish then keeps this activity open.
     */
    private final boolean isOtherScreenForeground() {
        LogUtil.enter();
        boolean ret = CommonUtil.isForegroundComponent(context, UpdateCheckBoxPreference.class.getName())
                || CommonUtil.isForegroundComponent(context,
                        "com.ixvano.android.applicationmanager.auth.ApplicationAuthenticationActivity")
                || CommonUtil.isForegroundComponent(context, "com.ixvano.android.idmanager")
                || CommonUtil.isExcludedForeground(context);
        LogUtil.leaveWith("ret = " + ret);
        return ret;
    }

    /**
     * Hides without animation; without an AnimationManager it moves the view down by the animation
     * distance and marks it GONE, the state showFab starts from.
     */
    private final void hideFloatingActionButton(View view) {
        LogUtil.enterWith("floatingActionButton is " + (view != null ? " non null" : "null"));
        if (view == null) {
            return;
        }
        int distance = getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
        if (animationManager != null) {
            animationManager.setFabView(floatingActionButton);
            animationManager.hideFab(false, distance);
        } else {
            view.setTranslationY(distance);
            view.setVisibility(View.GONE);
        }
        LogUtil.leave();
    }

	private void updateAllButtonIfNeeded() {
		LogUtil.enterWith("start");
		String message;
		// getCount includes header views, so a list with only a header still counts as non-empty.
		if (itemListView != null && itemListView.getCount() != 0) {
			if (buttonStatus == BUTTON_STATUS_UPDATE) {
				LogUtil.info("...setVisibleUpdateButton");
				showAllUpdateButton();
				message = "ALL_BUTTON_STATUS_UPDATE end";
			} else {
				message = "end";
			}
		} else {
			message = "mItemListView is empty";
		}
		LogUtil.leaveWith(message);
	}

	/**
	 * Gives the button row a left margin only while the side note is visible, so the two sit
	 * apart; with no button row nothing changes.
	 */
	private void adjustNotContractMargin(LinearLayout contractLayout) {
		if (buttonLayoutContainer != null) {
			if (contractLayout == null) {
				return;
			}

			int leftMargin = 0;

			if(contractLayout.getVisibility() == View.VISIBLE) {
				leftMargin = getResources().getDimensionPixelSize(R.dimen.all_install_margin_left);
			}

			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonLayoutContainer.getLayoutParams();
			params.setMargins(
					leftMargin,
					params.topMargin,
					params.rightMargin,
					params.bottomMargin
			);
			buttonLayoutContainer.setLayoutParams(params);
		}
	}

	/**
	 * Multi-window mode exists from API 24; older platforms and a null activity report false.
	 */
	private boolean isInMultiWindowMode(Activity activity) {
		LogUtil.enter();
		boolean ret;
		if (Build.VERSION.SDK_INT >= 24) {
			if (null != activity) {
				ret =  activity.isInMultiWindowMode();
			} else {
				ret = false;
				LogUtil.warn("context null!");
			}
		} else {
			ret = false;
		}
		LogUtil.leaveWith("ret = " + ret);

		return ret;
	}

    /**
     * Builds the update section: update grid rows through addUpdateItem for the normal and
     * no-installed types, or the no-update placeholder for the no-update type.
     */
    private final void buildNotInstalledItems() {
        LogUtil.enter();
        LogUtil.debug("showNotInstallContentItemList");
        if (contentsType == CONTENTS_TYPE_NORMAL || contentsType == CONTENTS_TYPE_NOT_INSTALLED) {
            CollectionItem notUpdateItem;
			int installedIdx = 0;
			if (installedServiceInfoList != null) {
				for (final ProvisioningServiceInfo info : installedServiceInfoList) {
					// A service is listed for update unless it is in status 3, or in status 7 and
					// absent from serviceInfoList; status 7 with a serviceInfoList entry is
					// listed.
					if (info.status != 3
							&& (info.status != 7
							|| (null != serviceInfoList && serviceInfoList.contains(info)))) {
						notUpdateItem = new CollectionItem();
						notUpdateItem.put(KEY_SERVICE_INFO, info);
						notUpdateItem.put(KEY_SERVICE_NAME, info.serviceName);
						addUpdateItem(notUpdateItem, info);
						if (installedIdx % itemsPerRow == 0) {
							CollectionItem notUpdateHeaderItem = new CollectionItem();
							notUpdateHeaderItem.put(KEY_VIEW_TYPE, VIEW_TYPE_UPDATE);
							notUpdateHeaderItem.put(KEY_APP_LIST_NUM, String.valueOf(installedIdx / itemsPerRow));
							displayItems.add(notUpdateHeaderItem);
						}
						installedIdx++;
					}
				}
			}
		} else if (contentsType == CONTENTS_TYPE_NOT_UPDATE) {
			// アップデート対象アプリ無し表示
			CollectionItem notUpdateHeaderItem = new CollectionItem();
			notUpdateHeaderItem.put(KEY_VIEW_TYPE, VIEW_TYPE_NOT_UPDATE);
			displayItems.add(notUpdateHeaderItem);
		}

		LogUtil.leave();
	}

	/**
	 * Besides returning the list view, adds or removes the header depending on whether there are
	 * rows and redoes the header layout, so each call also refreshes the header.
	 */
	@Override
    protected AbsListView getAdapterHolderView() {
        LogUtil.enter();
		LogUtil.debug("getAdapterHolderView");
        ListView listView = itemListView = (ListView)getView().findViewById(R.id.item_list_view);

        if (0 < getItemCount()) {
            addListHeader(itemListView);
            setupScrollListener();
            setupNotContractLayout();
        } else {
            removeListHeader(itemListView);
        }
        LogUtil.leaveWith("end");
        updateHeaderLayout();
        LogUtil.leave();

        return listView;

	}

	/**
	 * Back on key-up stops the fetch, releases the wakelock and closes the screen; back on
	 * key-down is consumed so only the up acts. Menu is blocked only when CommonUtil reports it
	 * disabled, and search is always blocked.
	 */
	@Override
	protected boolean handleKeyEvent(KeyEvent key) {
		LogUtil.enter();

			switch (key.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				if (key.getAction() == KeyEvent.ACTION_UP) {
					LogUtil.debug("KEYCODE_BACK");
                    stopActivityThread();
                    if (null != provisioningManager) {
                        provisioningManager.postReleaseWakelock();
                    }
					hideProgressCircle();
					CommonIDAutentication.getAuthentication().stopAuthentication();
					getActivity().finish();
					LogUtil.leave();
					return true;
				} else if (key.getAction() == KeyEvent.ACTION_DOWN) {
					LogUtil.leave();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				if (!CommonUtil.isMenuKeyEnabled(
						context)) {
					if (key.getAction() == KeyEvent.ACTION_UP) {
						showDisabledKeyToast(key);
						LogUtil.leave();
						return true;
					} else if (key.getAction() == KeyEvent.ACTION_DOWN) {
						LogUtil.leave();
						return true;
					}
				}
                break;
			case KeyEvent.KEYCODE_SEARCH:
				if (key.getAction() == KeyEvent.ACTION_UP) {
					showDisabledKeyToast(key);
					LogUtil.leave();
					return true;
				} else if (key.getAction() == KeyEvent.ACTION_DOWN) {
					LogUtil.leave();
					return true;
				}
				break;
			}
			LogUtil.leave();

		return false;
	}

	protected int getContractInstalledHeaderLayout() {
		LogUtil.enter();
        LogUtil.debug("getContractInstalledHeaderLayout");
		LogUtil.leave();
		return R.layout.grid_list_row_header_contract_installed;
	}

    /**
     * Ignored while a fetch is running. Otherwise it closes open menus and dialogs, resets
     * authentication and the lists, and starts a reload fetch.
     */
    @Override
    protected void reload() {
        LogUtil.enter();
        if (null != activityThread) {
            // 更新中は無処理
        } else {
            LogUtil.debug("Reload.");
            if (null != popupMenu){
                popupMenu.dismiss();
            }
            DialogFragment dialog = (DialogFragment) getActivity().getFragmentManager().findFragmentByTag("dialog");
            if(dialog != null){
                dialog.dismiss();
                isAlertDialogShowing = false;
            }
            alertId  = NO_ALERT_ID;
            if (null != confirmDialog) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
            CommonIDAutentication.getAuthentication().stopAuthentication();
            CommonIDAutentication.getAuthentication().clearState();

            // Marks the fetch as a reload so onFinish keeps the screen open for reason 4.
            isNotCancelActivity = true;

            // 旧データクリア
            displayItems.clear();
            clearUpdateItems();
            installedItems.clear();
            if (null != itemListView) {
                removeListHeader(itemListView);
            }
            // First flag makes the thread call checkAndCancel, second passes the reload flag to
            // requestServiceInfoList.
            activityThread = new ActivityThread(true, true);
            activityThread.start();
        }
        LogUtil.leave();
    }

	@Override
	public void onPageHidden() {
		super.onPageHidden();
		// Read by resetIfNeeded through CommonUtil.isResetRequired until onResume or a reset
		// clears it.
		isPendingUpdateCheck = true;
	}

	protected int getNotUpdateLayout() {
		LogUtil.enter();
        LogUtil.debug("getNotUpdateLayout");
		LogUtil.leave();
		return R.layout.grid_list_row_not_update;
	}

	@Override
	protected CollectionItem getItem(int position) {
		LogUtil.enter();
		LogUtil.debug("getItem");
		LogUtil.leave();
		// Indexes displayItems directly, so position must be below getItemCount.
		return displayItems.get(position);
	}

	/**
	 * Installed again each time the header is added; setOnScrollListener replaces the previous
	 * listener.
	 */
	protected void setupScrollListener() {
        LogUtil.enter();
        itemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.enterWith("onScroll");
                if (animationManager == null) {
                    LogUtil.leaveWith("mAnimationManager is null ");
                } else {
                    // Reaching the top refreshes the header button and ends the floating-button
                    // suppression started by a tap.
                    if (firstVisibleItem == 0 && view.getChildAt(0) != null) {
                        updateButtonStatus();
                        if (true == isFabTapped) {
                            isFabTapped = false;
                        }
                    }
                    LogUtil.debug("mButtonStatus: " + buttonStatus);
                    // The floating button is only repositioned in the update state while the
                    // manager is idle.
                    if (buttonStatus == BUTTON_STATUS_UPDATE) {
                        if (!provisioningManager.isProcessing()) {
                            LogUtil.info("provisioningManager is not processing");
                            moveAnimationFloatingActionButton();
                        } else {
                            LogUtil.info("provisioningManager is processing");
                        }
                    }
                    LogUtil.leaveWith("onScroll");
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
		LogUtil.leave();
	}

	/** The permission dialog closed with a result for serviceId. */
	void handlePermissionResult(String serviceId, String activityClassName, String serviceUlr, int category) {
		// Just forwards to sendServiceEvent with the same arguments.
		sendServiceEvent(serviceId, activityClassName, serviceUlr, category);
	}

	public void sendServiceEvent(final String serviceId, final String activityClassName,
			final String serviceUlr, final int category) {
    	// The label depends on whether the category needs the permission dialog; the action is the
    	// A1 text with the app-id marker replaced by serviceId.
    	final String resPrmResStr = getString(
				PermissionDialog.PermissionDialogUtil.isPermissionRequired(category) ?
						R.string.L1 : R.string.L2);
		// GA送信
		DamApplication.getDamApplication()
				.sendEvent(
						getString(R.string.C4),
						getString(R.string.A1).replace(APP_ID_PLACEHOLDER, serviceId),
						resPrmResStr);
		LogUtil.debug("16-1st GA-01,02-E");
	}

	protected int getHeaderLayout() {
		LogUtil.enter();
		LogUtil.leave();
		return R.layout.grid_list_row_header;
	}

	/**
	 * updateContent
	 */
	protected void updateContent(int position, View view, ViewGroup parent) {
		// Pads the row, works out which services it shows and hands them to bindGridRowItems.
		LogUtil.enter();
        LogUtil.debug("updateContent");

		final CollectionItem gridItem = displayItems.get(position);
		final String viewType = (String) gridItem.get(KEY_VIEW_TYPE);
        final String appListNum = (String) gridItem.get(KEY_APP_LIST_NUM);

        // アプリリストに表示する行の下部マージン
        if(viewType.equals(VIEW_TYPE_INSTALLED) && position == getItemCount() - 1) {
            // The last installed row gets a larger bottom margin, with a separate value when there
            // is no update section.
            view.setPadding(getResources().getDimensionPixelSize(R.dimen.contract_service_grid_content_margin),
                    getResources().getDimensionPixelSize(R.dimen.margin_zero),
                    getResources().getDimensionPixelSize(R.dimen.contract_service_grid_content_margin),
					getResources().getDimensionPixelSize(
                            (contentsType == CONTENTS_TYPE_NOT_UPDATE)?R.dimen.contract_service_margin_last_row_bottom:R.dimen.contract_service_grid_content_margin_last_row_bottom));
        } else {
			view.setPadding(getResources().getDimensionPixelSize(R.dimen.contract_service_grid_content_margin),
					getResources().getDimensionPixelSize(R.dimen.margin_zero),
					getResources().getDimensionPixelSize(R.dimen.contract_service_grid_content_margin),
					getResources().getDimensionPixelSize(R.dimen.margin_zero));
        }

        // タブレットかスマートフォンかの判定
        int visibleNum  = 5;
        int actualIdx;

        // Tablets: row n starts at service n × 5 and shows 5 cells.
        if (isTablet) { //タブレット時の表示値
            actualIdx = Integer.valueOf(appListNum) * 5;
        } else {
            // Phone landscape outside multi-window shows 4 per row, otherwise 3; this mirrors the
            // itemsPerRow rule in rebuildItems, which onConfigurationChanged re-runs.
            if (!isPortrait(getActivity()) && !isInMultiWindowMode(getActivity())) {
                // Shifting by 2 multiplies by 4, so row "2" starts at service 8 and shows services
                // 8 to 11.
                actualIdx = Integer.valueOf(appListNum) << 2;
                if ("1".equals(viewType)) {
                    if (actualIdx + 4 > updateDataNum) {
                        int lastRowNum = updateDataNum % 4;
                    }
                } else {
                    if (actualIdx + 4 > installedDataNum) {
                        int lastRowNum = installedDataNum % 4;
                    }
                }
                visibleNum = 4;
            } else {
                actualIdx = Integer.valueOf(appListNum) * 3;
                if ("1".equals(viewType)) {
                    if (actualIdx + 3 > updateDataNum) {
                        int lastRowNum = updateDataNum % 3;
                    }
                } else {
                    if (actualIdx + 3 > installedDataNum) {
                        int lastRowNum = installedDataNum % 3;
                    }
                }
                visibleNum = 3;
            }
        }
		LogUtil.debug("visibleNum:" + String.valueOf(visibleNum));
		bindGridRowItems(view, viewType, actualIdx, visibleNum);

		LogUtil.leave();
	}

	/**
	 * Creates and attaches the header only when none exists or the list has lost its header views,
	 * so repeated calls do not stack headers.
	 */
	protected void addListHeader(final ListView listView) {

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            LogUtil.error("Activity = Null!!");
            return;
        }

		if (headerView == null || listView.getHeaderViewsCount() == 0) {
			headerView = View.inflate(fragmentActivity, getHeaderLayout(), null);
			TextView headerTitleView = (TextView) headerView
					.findViewById(R.id.service_description_Title);
            TextView headerTitleTextView = (TextView) headerView
                    .findViewById(R.id.notInstalledTitle);
			headerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.text_size_Dense_Device_subhead_material));
			headerTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_Dense_Device_body_1_material));
            // Added before the buttons are bound; initHeaderButtons reads the header through the
            // headerView field set just above.
            listView.addHeaderView(headerView);
			// 全配信ボタン設定
			initHeaderButtons(headerView);
		}
	}

	protected int getContentLayout() {
		LogUtil.enter();
        LogUtil.debug("getContentLayout");
		LogUtil.leave();
		return R.layout.grid_list_row_content;
	}

	/**
	 * 表示するアイテム数
	 *
	 * @return アイテム数
	 */
	@Override
	protected int getItemCount() {
		LogUtil.enter();
        LogUtil.debug("getItemCount");
		LogUtil.leave();
		return displayItems.size();
	}

    /**
     * すべてのダウンロードがクリックされた時の処理を行う。
     */
    final void startAllDownload() {
        // Acts only in the update state: marks every selected service for install, requests
        // provisioning for them and redraws.
        LogUtil.enter();
        // 全配信ボタンの状態が更新状態の時のみ、全配信ボタンタップ時の処理を実行。
        if (buttonStatus == BUTTON_STATUS_UPDATE) {
            LogUtil.info("...all contents download");
            // The state is switched before the null check, so a missing service list still leaves
            // the button in cancel mode.
            buttonStatus = BUTTON_STATUS_CANCEL;
            if (serviceInfoList == null) {
                LogUtil.debug("service ino list not found. invalid state.");
                return;
            }
            for(int list = 0; list < serviceInfoList.size(); list++){
                if(selectedServiceNames.contains(serviceInfoList.get(list).serviceName)){
                    DcmProvisioningServiceItemInfo itemInfo
                            = itemInfoMap.get(serviceInfoList.get(list).serviceName);
                    if (itemInfo != null) {
                        itemInfo.requestInstall();
                    }
                }
            }
            requestProvisioningForSelected();

            rebuildItems();
            updateView();
        }
        LogUtil.leave();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.enter();

		// アプリ選択ボタン取得はActivityCreate完了後の処理とする
		LinearLayout floatingActionButton = (LinearLayout) getActivity().findViewById(R.id.floating_action_button);
        // A different floating button means the previous wiring is stale, so the page listener is
        // re-registered below.
        if (this.floatingActionButton != floatingActionButton) {
            if (this.floatingActionButton != null) {
                isPageListenerAdded = false;
            }
            setFloatingActionButton(floatingActionButton);
        }
        setupAllUpdateAndCancelButtons();

        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        // onCreate sets isPageListenerAdded when it registers its own listener, so this block adds
        // one only when onCreate found no pager or the floating button changed.
        if (viewPager != null && !isPageListenerAdded) {
            if (pageChangeListener != null) {
                LogUtil.info("remove OnPageChangeListener");
                viewPager.removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = null;
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    LogUtil.debug("addOnPageChangeListener:onPageScrolled");
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtil.debug("addOnPageChangeListener:onPageSelected");
                    LogUtil.debug("addOnPageChangeListener:position" + position);
                    if (!TopScreenUtil.isDisplayFragment(TopScreenContractServiceFragment.this)) {
                        resetOnPageLeave();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
					LogUtil.debug("addOnPageChangeListener:onPageScrollStateChanged");
					if (state == ViewPager.SCROLL_STATE_IDLE
							&& headerView != null) {
						hideFloatingActionButton(TopScreenContractServiceFragment.this.floatingActionButton);
						updateButtonStatus();
					}
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            isPageListenerAdded = true;
        }

        // Starts the first fetch when this page is already the one displayed.
        if (TopScreenUtil.isDisplayFragment(this)) {
            onFragmentShown();
        }
        LogUtil.leave();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.enterWith("onConfigurationChanged start");
        super.onConfigurationChanged(newConfig);
        // The open menu is anchored to a cell that the rebuild replaces.
        if (null != popupMenu) {
            LogUtil.debug("PopupMenu : " + popupMenu + " dismiss");
            popupMenu.dismiss();
        }
        // Rebuilding recomputes itemsPerRow for the new orientation; before the first list only
        // the header layout is redone.
        if (installedServiceInfoList != null) {
            rebuildItems();
            updateViewForStateChanged();
        } else {
            updateHeaderLayout();
        }
        LogUtil.leaveWith("onConfigurationChanged end");
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.enter();
        // Created here so it exists before any download entry point can use it.
        downloadableChecker = new DownloadableChecker(getActivity());
		ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {
					LogUtil.debug("addOnPageChangeListener:onPageScrolled");
				}

				@Override
				public void onPageSelected(int position) {
					LogUtil.debug("addOnPageChangeListener:onPageSelected");
					LogUtil.debug("addOnPageChangeListener:position" + position);
                    // Leaving the page resets it; arriving while resumed starts a fetch when none
                    // has been made.
                    if (!TopScreenUtil.isDisplayFragment(TopScreenContractServiceFragment.this)) {
                        resetOnPageLeave();
                    }else{
                        if(isResumed()) {
                            onFragmentShown();
                        }
                    }

					// Screen-view event sent when page 1 is selected, once the list has been
					// built: the app-list screen when there are services, the empty screen
					// otherwise.
					if (position == 1 && isListReady) {
						if ((serviceInfoList != null && 1 <= serviceInfoList.size())
								|| CONTENTS_TYPE_NOT_ALL != contentsType) {
							// GA送信(個別インストール済みアプリ表示)
							DamApplication.getDamApplication().sendScreenView(getString(R.string.S3));
							LogUtil.debug("16-1st GA-15-S");
						} else {
							// GA送信(アプリ無し表示)
							DamApplication.getDamApplication().sendScreenView(getString(R.string.S4));
							LogUtil.debug("16-1st GA-25-S");
						}
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					LogUtil.debug("addOnPageChangeListener:onPageScrollStateChanged");
					// When paging settles on this page, the floating button is put away and the
					// header button refreshed.
					if (true == TopScreenUtil.isDisplayFragment(TopScreenContractServiceFragment.this)
							&& state == ViewPager.SCROLL_STATE_IDLE
							&& headerView != null) {
						hideFloatingActionButton(floatingActionButton);
						updateButtonStatus();
					}
				}
			});
			isPageListenerAdded = true;
		}

		// Stored in a static field, so every instance and every analytics call uses this
		// application object.
		applicationInstance = (DamApplication)getActivity().getApplication();
		if (applicationInstance == null) {
			LogUtil.error("DamApplication is null");
			LogUtil.leave();
			return;
		}
		LogUtil.leave();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.enter();
        LogUtil.debug("onCreateView");
        setHasOptionsMenu(true);
        // Read before any row is built, since both rebuildItems and updateContent choose the row
        // width from it.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        View view = null;
        if (getActivity() != null) {
            view = View.inflate(getActivity(), R.layout.collection_item_grid_list_fragment,
                    null);
        }
        // A new view starts with no pending alert and no fetched list, so onResume and
        // onFragmentShown begin from scratch.
        alertId  = NO_ALERT_ID;
        alertMessage = null;
    	alertDismiss = false;
    	alertErrorCode = null;
        isAlertDialogShowing = false;
        isGetProvisioningInfo = false;
        LogUtil.leave();
        return view;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		LogUtil.enterWith("start");

		// Removes the listener stored by onActivityCreated from the pager.
		if (null != pageChangeListener) {
				ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
				if (null != viewPager) {
					LogUtil.info("remove OnPageChangeListener");
					viewPager.removeOnPageChangeListener(pageChangeListener);
					pageChangeListener = null;
				}
		}
		downloadableChecker.stopCheck();
        // A pending background check is cancelled and its reset runs at once instead.
        if (null != deferredCheckRunnable) {
            handler.removeCallbacks(deferredCheckRunnable);
            deferredCheckRunnable = null;
            resetIfNeeded();
        }
        if (null != provisioningManager) {
            provisioningManager.clearCache();
        }

		LogUtil.leaveWith("end");
	}

	@Override
	public final void onDestroyView() {
		LogUtil.enterWith("start");
		super.onDestroyView();
		if (null != notContractLayoutListener && null != headerView) {
			View notContractTextView = headerView.findViewById(R.id.not_contract_text);
			if (null != notContractTextView) {
				LogUtil.info("remove NotContractTextGlobalLayoutListener");
				ViewTreeObserver obs = notContractTextView.getViewTreeObserver();
				obs.removeOnGlobalLayoutListener(notContractLayoutListener);
				notContractLayoutListener = null;
			}
		}

		LogUtil.leaveWith("end");
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.enterWith("start");
        final int itemId = item.getItemId();
        LogUtil.debug("itemId: " + itemId);
        switch (itemId) {
            // Home sends an analytics event and closes the screen; the other items only send
            // events and leave their actions to the superclass.
            case android.R.id.home:
                DamApplication.getDamApplication()
                        .sendEvent(getString(R.string.C4),
                                getString(R.string.A2),
                                getString(R.string.L3));
				LogUtil.debug("16-1st GA-4-E");

                getActivity().finish();
                break;
            case R.id.menuSetDcmId:
            	if (applicationInstance.getTracker() == null) {
            		LogUtil.error("16-1st GA-18-E");
            		LogUtil.error("[TopScreenContractServiceFragment] GoogleAnalytics Tracker is null");
            	} else {
					applicationInstance.getTracker().send(new HitBuilders.EventBuilder()
	            		.setCategory(getString(R.string.C4))
	            		.setAction(getString(R.string.A3))
	            		.setLabel(getString(R.string.L5))
	            		.build());
					LogUtil.debug("16-1st GA-18-E");
            	}

                break;
            case R.id.menuSetting:
            	if (applicationInstance.getTracker() == null) {
            		LogUtil.error("16-1st GA-17-E");
            		LogUtil.error("[TopScreenContractServiceFragment] GoogleAnalytics Tracker is null");
            	} else {
					applicationInstance.getTracker().send(new HitBuilders.EventBuilder()
	            		.setCategory(getString(R.string.C4))
	            		.setAction(getString(R.string.A3))
	            		.setLabel(getString(R.string.L4))
	            		.build());
					LogUtil.debug("16-1st GA-17-E");
            	}
                break;
            case R.id.menuPolicy:
            	if (applicationInstance.getTracker() == null) {
            		LogUtil.error("16-1st GA-19-E");
            		LogUtil.error("[TopScreenContractServiceFragment] GoogleAnalytics Tracker is null");
            	} else {
					applicationInstance.getTracker().send(new HitBuilders.EventBuilder()
	            		.setCategory(getString(R.string.C4))
	            		.setAction(getString(R.string.A3))
	            		.setLabel(getString(R.string.L6))
	            		.build());
					LogUtil.debug("16-1st GA-19-E");
            	}
                break;
            case R.id.menuLicence:
            	if (applicationInstance.getTracker() == null) {
            		LogUtil.error("16-1st GA-20-E");
            		LogUtil.error("[TopScreenContractServiceFragment] GoogleAnalytics Tracker is null");
            	} else {
					applicationInstance.getTracker().send(new HitBuilders.EventBuilder()
	            		.setCategory(getString(R.string.C4))
	            		.setAction(getString(R.string.A3))
	            		.setLabel(getString(R.string.L7))
	            		.build());
					LogUtil.debug("16-1st GA-20-E");
            	}
                break;
            default:
            	break;
        }
        LogUtil.leaveWith("end");
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onPause() {
		LogUtil.enter();
		super.onPause();

		// 画面を戻ったときにダイアログが表示されないように
		DialogFragment dialog = (DialogFragment) getActivity().getFragmentManager().findFragmentByTag("dialog");
		// The dialog is closed so it does not appear when returning, but the alert fields remain,
		// so onResume shows it again.
		if(dialog != null){
			LogUtil.debug("Alert Dialog Close");
			dialog.dismiss();
			isAlertDialogShowing = false;
		}
		// Returning to the screen starts from the top with the floating button hidden.
		if (itemListView != null) {
			itemListView.setSelection(0);
		}
        if (floatingActionButton != null) {
            LogUtil.debug("FloatingActionButton GONE");
            hideFloatingActionButton(floatingActionButton);
        }
        if (null != popupMenu) {
            LogUtil.debug("PopupMenu : " + popupMenu + " dismiss");
            popupMenu.dismiss();
        }
		LogUtil.leave();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		LogUtil.enter();
		// The reload item is disabled while a fetch runs; stopActivityThread invalidates the menu
		// so this runs again when the fetch ends.
		MenuItem item = menu.findItem(R.id.menuReload);

		if (activityThread != null) {
			item.setEnabled(false);
			LogUtil.leaveWith("mActivityThread != null");
		} else {
			item.setEnabled(true);
			LogUtil.leaveWith("mActivityThread == null");
		}
        super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.enter();
        // Coming back within the 300 ms delay cancels the background check from onStop.
        if (null != deferredCheckRunnable) {
            handler.removeCallbacks(deferredCheckRunnable);
            deferredCheckRunnable = null;
        }
		if(true == TopScreenUtil.isDisplayFragment(this)){
			// A recorded alert is shown again instead of starting a fetch.
			if(-1 != alertId){
				LogUtil.debug("Call AlertPopUp()");
				alertPopUp(alertId, alertMessage, alertErrorCode, alertDismiss);
			} else {
				// Re-shows the circle when the manager exists but no list fetch is marked as
				// started.
				if ((null != provisioningManager) && !isGetProvisioningInfo) {
					LogUtil.debug("Re-show progress circle");
					// 取得中に戻ってきたケースで、circle表示
					showProgressCircle();
				}
				LogUtil.debug("Call onFragmentShown()");
				onFragmentShown();
			}
		}

		if (itemListView != null) {
			itemListView.setSelection(0);
		}

		// The page is visible again, so a later stop is not treated as following a hidden page.
		isPendingUpdateCheck = false;
		LogUtil.leave();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogUtil.enter();
		super.onSaveInstanceState(outState);
		LogUtil.leave();
	}

	@Override
	public void onStop() {
		LogUtil.enter();
		super.onStop();

		if(null != popupMenu){
			LogUtil.debug("PopupMenu : " + popupMenu + " dismiss");
			popupMenu.dismiss();
		}

		// The host activity must be an UpdateCheckBoxPreference, since it is cast here and its
		// pauseOffscreenFragments is called below.
		UpdateCheckBoxPreference activity = (UpdateCheckBoxPreference) getActivity();
		if (activity == null) {
			LogUtil.error("owner activity == null");
			return;
		}
		LogUtil.debug("FloatingActionButton GONE");
		floatingActionButton = (LinearLayout) activity.findViewById(R.id.floating_action_button);
		hideFloatingActionButton(floatingActionButton);

        // From API 23 the reset waits 300 ms and runs only if the app is then in the background,
        // so an activity switch within the app keeps the state; older platforms check at once.
        if (Build.VERSION.SDK_INT >= 23) {
            deferredCheckRunnable= new Runnable() {
                @Override
                public void run() {
                    final Activity activity = getActivity();
                    if (null == activity) {
                        return;
                    }

                    final Context appContext = activity.getApplicationContext();
                    final boolean result = Utils.isAppInBackground(appContext);
                    if (result) {
                        resetIfNeeded();
                    }
                    deferredCheckRunnable = null;
                }
            };
            handler.postDelayed(deferredCheckRunnable, 300L);
        } else {
            resetIfNeeded();
        }
		// Only the displayed page asks the activity to pause the other pages.
		if (TopScreenUtil.isDisplayFragment(this)) {
        	activity.pauseOffscreenFragments();
		}

		LogUtil.leave();
	}

	/**
	 * プロビジョニング情報の取得を開始する
	 */
	protected void onFragmentShown() {
		// Starts the list fetch once: it checks the UIM and, without Wi-Fi, airplane mode, mobile
		// data and roaming, showing the matching alert and stopping at the first failure.
		LogUtil.enter();
        // Already started: only the circle is shown again, and only while the thread still runs.
        if (isGetProvisioningInfo) { //すでに一覧取得済みの場合
        	if (null != activityThread) {
        		showProgressCircle();
        	}
            LogUtil.leaveWith("mIsGetProvisioningInfo true");
    		return;
        }

        // Set before the checks, so a failed check still marks the fetch as started; alertPopUp's
        // off-page branch, resetIfNeeded and onCreateView clear it.
        isGetProvisioningInfo = true;
        managerCollector = ApplicationManager.getInstance().getManagerCollector();

        String buffers = managerCollector == null ? "mCollector == null" : "mCollector != null";
        LogUtil.debug(buffers);
        int alertId;
        String alertMessage = null;
        context = getActivity().getApplicationContext();
        if (!CommonUtil.isUimInserted(context)) {
            alertId = ALERT_ID_UIM_NOT_INSERT;
            hideProgressCircle();
            showAlert(alertId, alertMessage);
            return;
        }
        // The network checks apply only without Wi-Fi, and roaming fails only when data roaming is
        // disabled.
        if (!CommonUtil.isWifiConnected(context)) {
            if (CommonUtil.isAirplaneModeOn(context)) {
                alertId = ALERT_ID_AIRPLANE_MODE;
                hideProgressCircle();
                showAlert(alertId, alertMessage);
                LogUtil.leave();
                return;
            }
            if (!CommonUtil.isMobileDataEnabled(
					context)) {
                alertId = ALERT_ID_DATA_ENABLE_OFF;
                hideProgressCircle();
                showAlert(alertId, alertMessage);
                LogUtil.leave();
                return;
            }
            if (CommonUtil.isRoaming(context)
					&& !CommonUtil.isDataRoamingEnabled(context)) {
                alertId = ALERT_ID_DATA_ROAMING;
                hideProgressCircle();
                showAlert(alertId, alertMessage);
                LogUtil.leave();
                return;
            }
        }
        // Neither a cancel-and-restart nor a reload; the result arrives through
        // provisioningListener.
        activityThread = new ActivityThread(false, false);
        activityThread.start();
        LogUtil.leave();
	}

	@Override
	public void onPageShown() {
		LogUtil.enter();
        // onFragmentShown is skipped when a fetch already started, so only the first showing
        // fetches.
        onFragmentShown();
        if (TopScreenUtil.isDisplayFragment(this)) {
            // The floating button is re-wired each time the page is shown, in case the activity's
            // view changed.
            LinearLayout floatingActionButton = (LinearLayout) getActivity().findViewById(R.id.floating_action_button);
            setFloatingActionButton(floatingActionButton);
            notifyAdapterDataChanged();
        }

		LogUtil.leave();
	}

    /**
     * itemListViewからヘッダーを削除する
     */
    protected void removeListHeader(ListView itemListView) {
        // Removes the header's layout listener before dropping the header, so it does not keep
        // adjusting a detached view.
        if (headerView != null) {
            if (notContractLayoutListener != null) {
                View notContractText = headerView.findViewById(R.id.not_contract_text);
                ViewTreeObserver obs = notContractText.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(notContractLayoutListener);
                notContractLayoutListener = null;
            }
            itemListView.removeHeaderView(headerView);
            headerView = null;
        }
    }

    /**
     * Wires the floating button, then finds the button row in the headerView field, which
     * addListHeader set to the same view as the parameter.
     */
    protected void initHeaderButtons(View headerView) {
        LogUtil.enter();
        LinearLayout floatingActionButton = (LinearLayout) getActivity().findViewById(R.id.floating_action_button);
		setFloatingActionButton(floatingActionButton);
		buttonLayoutContainer = (RelativeLayout) this.headerView.findViewById(R.id.relativelayout_button);
        setupAllUpdateAndCancelButtons();
        LogUtil.leave();
    }

    final void rebuildItems() {
        // Rebuilds every row list from installedServiceInfoList and serviceInfoList, decides
        // contentsType and itemsPerRow, then adds or removes the header and sends the screen-view
        // event.
        LogUtil.enter();
        displayItems.clear();
        clearUpdateItems();
        installedItems.clear();
        // Called on each rebuild, so the fragment instance is kept across configuration changes.
        setRetainInstance(true);
		updateDataNum = 0;
		installedDataNum = 0;

		// 表示するアイテムの数を集計
		if (installedServiceInfoList != null){
			for (final ProvisioningServiceInfo item : installedServiceInfoList) {
				LogUtil.debug(item.serviceName + "-- mStatus : " + item.status);
				// Statuses [1, 3, 7 in serviceInfoList, 7 not in it] count as update, installed,
				// update, installed, giving 2 and 2 and the normal content type.
				if (item.status != 3
						&& (item.status != 7
						|| (null != serviceInfoList && serviceInfoList.contains(item)))) {
                    updateDataNum++;
                } else {
                    installedDataNum++;
                }
			}
		}

        LogUtil.debug("mUpdateDataNum:"+updateDataNum+" mInstalledDataNum:"+installedDataNum);
		// コンテンツタイプの判断
		if (0 >= updateDataNum && 0 < installedDataNum) {
			// アップデート対象アプリのデータが存在しない場合
			contentsType = CONTENTS_TYPE_NOT_UPDATE;
		} else if (0 < updateDataNum && 1 > installedDataNum) {
			// 導入済アプリのデータが存在しない場合
			contentsType = CONTENTS_TYPE_NOT_INSTALLED;
		} else if (0 >= updateDataNum && 1 > installedDataNum) {
			// 管理対象アプリ無し
			contentsType = CONTENTS_TYPE_NOT_ALL;
		} else {
			// Reached only when both counts are positive.
			contentsType = CONTENTS_TYPE_NORMAL;
		}

        // 1行あたりのアプリ数を計算
        if(isTablet) {
            // Tablets show 5 per row; phones show 3 in portrait or multi-window and 4 in
            // landscape.
            itemsPerRow = 5;
        } else {
            itemsPerRow = (isPortrait(getActivity()) || isInMultiWindowMode(getActivity()))?3:4;
        }

        // Order matters: update rows, then the divider, then installed rows, so a normal list with
        // 4 update and 2 installed services at 3 per row becomes U0, U1, divider, I0.
        buildNotInstalledItems();
        buildInstalledHeaderItems();
        buildUpdateItems();
        // A list with no services at all has no rows, so the header is removed and
        // updateHeaderLayout shows the empty screen.
        if (0 < getItemCount()) {
            addListHeader(itemListView);
            setupScrollListener();
            setupNotContractLayout();
        } else {
            removeListHeader(itemListView);
        }

        if (TopScreenUtil.isDisplayFragment(this)) {
            if ((serviceInfoList != null && 1 <= serviceInfoList.size())
                    || CONTENTS_TYPE_NOT_ALL != contentsType) {
                DamApplication.getDamApplication().sendScreenView(getString(R.string.S3));
                LogUtil.debug("16-1st GA-15-S");
            } else {
                // GA送信(アプリ無し表示)
                DamApplication.getDamApplication().sendScreenView(getString(R.string.S4));
                LogUtil.debug("16-1st GA-25-S");
            }
        }

        // From here the onCreate page listener may send its screen-view event.
        isListReady = true;
        LogUtil.leave();
    }

    /**
     * Notifies the list's adapter directly, without the display check and side effects of
     * notifyAdapterDataChanged; used during a reset after the rows were cleared.
     */
    protected void notifyDataSetChangedCall() {
        LogUtil.enter();
        if (itemListView == null) {
            LogUtil.leaveWith("notifyDataSetChangedCall. mItemListView is null");
            return;
        }
        ListAdapter listAdapter = itemListView.getAdapter();
        if (listAdapter == null) {
            LogUtil.leaveWith("notifyDataSetChangedCall. listAdapter is null");
            return;
        }

        if(listAdapter instanceof HeaderViewListAdapter){
            LogUtil.info("notifyDataSetChangedCall. listAdapter is HeaderViewListAdapter");
            listAdapter = ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
        }

        BaseAdapter adapter = null;
        if (listAdapter instanceof  BaseAdapter) {
            adapter = (BaseAdapter) listAdapter;
        }

        if (adapter == null) {
            LogUtil.error("notifyDataSetChangedCall. adapter is null");
            return;
        }
        adapter.notifyDataSetChanged();
        LogUtil.leave();
    }

	/**
	 * Returns a reusable frame holding one child chosen by the row's view type: grid rows reuse an
	 * existing grid child, while placeholders and the divider always inflate a new one.
	 */
	@Override
	protected View getItemView(int position, View view, ViewGroup parent) {
		LogUtil.enter();

		View itemView = null;
		FrameLayout itemRoot = (FrameLayout) view;
		if (itemRoot == null) {
			itemRoot = (FrameLayout) View.inflate(getActivity(),
					R.layout.grid_list_item_parent, null);
		}

		final String viewType = (String) getItem(position).get(KEY_VIEW_TYPE);

		if (VIEW_TYPE_UPDATE.equals(viewType)) {    // アプリ一覧コンテンツ
            LogUtil.info("VIEW_TYPE_UPDATE");
			// The grid layout is reused only when the frame already holds it; otherwise the frame
			// is emptied and a new grid row inflated.
			if (itemRoot.getChildCount() != 0 && itemRoot.getChildAt(0).getId() == R.id.grid_row_item_holder) {
				itemView = itemRoot.getChildAt(0);
			} else {
				itemRoot.removeAllViews();
				itemView = View.inflate(getActivity(), getContentLayout(), null);
				itemRoot.addView(itemView);
			}
			updateContent(position, itemView, parent);
		} else if (VIEW_TYPE_NOT_UPDATE.equals(viewType)) {//アップデート対象アプリ無し表示
            LogUtil.info("VIEW_TYPE_NOT_UPDATE");
			itemRoot.removeAllViews();
			itemView = View.inflate(getActivity(), getNotUpdateLayout(), null);
			itemRoot.addView(itemView);
	        // The no-update placeholder means there is nothing to download, so a visible floating
	        // button slides away.
	        if(floatingActionButton != null){
	        	if(floatingActionButton.getVisibility() == View.VISIBLE){
	        		moveFloatingActionButton(false);
	        	}
	        }
		} else if (VIEW_TYPE_CONTRACT_INSTALLED_HEADER.equals(viewType)) {
			// 導入済アプリ仕切りデータ
            LogUtil.info("VIEW_TYPE_CONTRACT_INSTALLED_HEDDER");
			itemRoot.removeAllViews();
			itemView = View.inflate(getActivity(), getContractInstalledHeaderLayout(), null);
			itemRoot.addView(itemView);
		} else if (VIEW_TYPE_INSTALLED.equals(viewType)) {
			// 導入済アプリ一覧コンテンツ
            LogUtil.info("VIEW_TYPE_INSTALLED");
			if (itemRoot.getChildCount() != 0 && itemRoot.getChildAt(0).getId() == R.id.grid_row_item_holder) {
				itemView = itemRoot.getChildAt(0);
			} else {
				itemRoot.removeAllViews();
				itemView = View.inflate(getActivity(), getContentLayout(), null);
				itemRoot.addView(itemView);
			}
			updateContent(position, itemView, parent);
		} else if (VIEW_TYPE_NOT_INSTALLED.equals(viewType)) {
			// 管理対象アプリがない場合
            LogUtil.info("VIEW_TYPE_NOT_INSTALLED");
			itemRoot.removeAllViews();
			itemView = View.inflate(getActivity(), getNotInstalledLayout(), null);
			itemRoot.addView(itemView);
		}
		LogUtil.leave();
		return itemRoot;
	}

	protected int getContentsType() {
		LogUtil.enter();
        LogUtil.debug("getContentsType");
		LogUtil.leave();
		return contentsType;
	}

	@Override
	protected void resetIfNeeded() {
		LogUtil.enter();
		Activity activity = getActivity();
		if (activity == null) {
			LogUtil.debug("activity not found");
			return;
		}
		String topPackageName = CommonUtil.getTopPackageName(activity.getApplicationContext());
		if (topPackageName == null) {
			// A fixed placeholder name stands in when the top package is unknown, so
			// isResetRequired always gets a non-null name.
			topPackageName = "DUMMY_PACKAGE_NAME";
		}
		LogUtil.debug("topPackageName:" + topPackageName);
		String packageName = activity.getPackageName();
		boolean isConfirmDialogShowing = false;
		if (confirmDialog != null) {
			LogUtil.debug("mConfirmDialog :" + true);
			isConfirmDialogShowing = true;
		}
		if (isConfirmDialogShowing
				|| true == CommonUtil.isResetRequired(topPackageName, packageName, false, isPendingUpdateCheck)) {
			LogUtil.debug("resetJudge true");
			alertId = NO_ALERT_ID;
			stopActivityThread();
			if (provisioningManager != null) {
				provisioningManager.postReleaseWakelock();
			}
			isGetProvisioningInfo = false;
			hideProgressCircle();
			if (confirmDialog != null) {
				confirmDialog.dismiss();
				confirmDialog = null;
			}
			CommonIDAutentication.getAuthentication().stopAuthentication();
			CommonIDAutentication.getAuthentication().clearState();
			displayItems.clear();
			// The adapter is notified right after displayItems is emptied so the list stops
			// drawing the old rows.
			notifyDataSetChangedCall();
			clearUpdateItems();
			installedItems.clear();
			if (itemListView != null) {
				removeListHeader(itemListView);
			}
			isPendingUpdateCheck = false;
		}
		LogUtil.leave();
	}

	protected int getHeaderButtonLayout() {
		LogUtil.enter();
		LogUtil.debug("getHeaderButtonLayout");
		LogUtil.leave();
		return R.layout.grid_list_row_header_button;
	}

	protected int getNotInstalledLayout() {
		LogUtil.enter();
		LogUtil.debug("getNotInstalledLayout");
		LogUtil.leave();
		return R.layout.grid_list_row_not_installed;
	}

    /**
     * Adjusts the button row padding on layout passes in landscape depending on whether the title
     * or the side note is shown, and unregisters itself in portrait or once the header is gone.
     */
    private class NotContractTextGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private TextView titleView;
        private TextView contentTextView;
        @Override
        public void onGlobalLayout() {
            if (null != headerView) {
                // Portrait needs no adjustment, so the listener removes itself and clears the
                // field; setupNotContractLayout registers a new one in landscape.
                if (isPortrait(context)) {
                    // 縦の場合レイアウト変更対応は行わない
                    ViewTreeObserver obs = contentTextView.getViewTreeObserver();
                    obs.removeOnGlobalLayoutListener(this);
                    notContractLayoutListener = null;
                } else {
                    Resources resources = getResources();
                    int margin_zero = resources.getDimensionPixelSize(R.dimen.margin_zero);
                    int all_button_padding_top = resources.getDimensionPixelSize(R.dimen.all_button_padding_top);
                    int all_button_layout_padding_bottom = resources.getDimensionPixelSize(R.dimen.all_button_layout_padding_bottom);

                    // A visible title gets the title padding below the buttons; otherwise the
                    // side-note padding is used.
                    if (titleView.getVisibility() == View.VISIBLE) {
                        int all_button_padding_bottom = resources.getDimensionPixelSize(R.dimen.all_button_padding_bottom);
                        buttonLayoutContainer.setPadding(margin_zero, all_button_padding_top, margin_zero, all_button_padding_bottom);
                    } else {
                        int all_button_layout_padding_top = resources.getDimensionPixelSize(R.dimen.all_button_layout_padding_top);
                        buttonLayoutContainer.setPadding(margin_zero, all_button_layout_padding_top, margin_zero, all_button_layout_padding_bottom);
                    }
                }
            } else {
                ViewTreeObserver obs = contentTextView.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                notContractLayoutListener = null;
            }
        }

        public void setViews(TextView contentTextView, TextView titleView) {
            this.contentTextView = contentTextView;
            this.titleView = titleView;
        }
    }

    /**
     * Inner dialog fragment that turns the arguments from alertPopUp into a title, message and
     * buttons; closing it either resets the outer alert state or finishes the activity.
     */
    public class ErrorDialogFragment extends DialogFragment {
        /**
         * Clears the outer fields so onResume does not show this alert again and alertPopUp may
         * show the next one.
         */
        private final void resetAlertState() {
            LogUtil.enterWith("start");
            alertId  = -1;
        	alertMessage = null;
        	alertDismiss = false;
        	alertErrorCode = null;
            isAlertDialogShowing = false;
            LogUtil.leaveWith("end");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Builds the dialog from the arguments so the same alert is shown after recreation.
            LogUtil.enter();
            // 引数を取得
            final int alertId = getArguments().getInt("alertId");
            String buffMessage = getArguments().getString("message");
            final boolean isDismissDialog = getArguments().getBoolean("isDismiss", false);
            final String errorCode = getArguments().getString("alertErrorCode");

            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_message_layout, null);
            TextView messageView = (TextView) layout.findViewById(R.id.message);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(layout);
            LogUtil.debug("alertid : " + alertId);
            boolean hasMessage = true;
            // Each known id sets a title and usually replaces the message; ids that end with
            // errorCode append it on its own line. An unknown id, such as -1, leaves the message
            // view empty.
            switch (alertId) {
                case ALERT_ID_PROVISIONING_WIFI_SETTING:
                    builder.setTitle(getString(R.string.provisioning_wifi_setting));
					buffMessage = getString(R.string.provisioning_wifi_setting_text);
                    break;
                case ALERT_ID_UIM_NOT_INSERT:
                    builder.setTitle(getString(R.string.title_provisioning_alert_uim_not_insert));
                    buffMessage = getString(R.string.text__provisioning_alert_uim_not_insert) + "\n"
                            + TerminalError.getErrorCode("02");
                    break;
                case ALERT_ID_ALREADY_RUNNING:
                	builder.setTitle(getString(R.string.provisioning_already_running));
                	buffMessage = getString(R.string.provisioning_already_running_text);
                    break;
                // Keeps the message passed in from onFinish and adds the error code below it.
                case ALERT_ID_PROVISIONING_SERVER_ERROR:
                	builder.setTitle(getString(R.string.provisioning_server_err_title));
                	if(errorCode != null) {
                		buffMessage += "\n" + errorCode;
                	}
                    break;
                case ALERT_ID_AUTH_3G_ERROR:
                    builder.setTitle(getString(R.string.title_provisioning_alert_authentication_3g_error));
                    if (errorCode != null) {
                        buffMessage = getString(R.string.text__provisioning_alert_authentication_3g_error) + "\n"
                                + errorCode;
                    }else {
                        buffMessage = getString(R.string.text__provisioning_alert_authentication_3g_error);
                    }
                    break;
                case ALERT_ID_AUTH_WIFI_ERROR:
                    builder.setTitle(getString(R.string.title_provisioning_alert_authentication_wifi_error));
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case ALERT_ID_AIRPLANE_MODE:
                    builder.setTitle(getString(R.string.native_dialog_airplane_mode_title));
                    buffMessage = getString(R.string.native_dialog_airplane_mode_message) + "\n"
                            + TerminalError.getErrorCode("05");
                    break;
                case ALERT_ID_DATA_ENABLE_OFF:
                    builder.setTitle(getString(R.string.native_dialog_data_enable_title));
                    buffMessage = getString(R.string.native_dialog_data_enable_message) + "\n"
                            + TerminalError.getErrorCode("04");
                    break;
                case ALERT_ID_DATA_ROAMING:
                    builder.setTitle(getString(R.string.native_dialog_data_roaming_title));
                    buffMessage = getString(R.string.native_dialog_data_roaming_message) + "\n"
                            + TerminalError.getErrorCode("06");
                    break;
                case ALERT_ID_APP_AUTH_ERROR_300:
                	builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_error_300));
                	if(errorCode != null) {
                		buffMessage = getString(R.string.text__provisioning_alert_app_auth_error_300) + "\n"
                                + errorCode;
                	}else {
                		buffMessage = getString(R.string.text__provisioning_alert_app_auth_error_300);
                	}
                    break;
                case ALERT_ID_APP_AUTH_ERROR_500:
                	builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_error_500));
                	if(errorCode != null) {
                		buffMessage = getString(R.string.text__provisioning_alert_app_auth_error_500) + "\n"
                                + errorCode;
                	}else {
                		buffMessage = getString(R.string.text__provisioning_alert_app_auth_error_500);
                	}
                    break;
                case ALERT_ID_SERVER_ERROR:
                	builder.setTitle(getString(R.string.title_provisioning_alert_server_error));
                	if(errorCode != null) {
                		buffMessage = getString(R.string.text__provisioning_alert_server_error) + "\n"
                                + errorCode;
                	}else {
                		buffMessage = getString(R.string.text__provisioning_alert_server_error);
                	}
                    break;
                case ALERT_ID_SERVER_ERROR_NO_59:
                	builder.setTitle(getString(R.string.title_provisioning_alert_server_error_no_59));
                	if(errorCode != null) {
                		buffMessage = getString(R.string.text__provisioning_alert_server_error_no_59) + "\n"
                                + errorCode;
                	}else {
                		buffMessage = getString(R.string.text__provisioning_alert_server_error_no_59);
                	}
                    break;
                case ALERT_ID_APP_AUTH_ERROR_1107:
                	builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_error_1107));
                	if(errorCode != null) {
						buffMessage = getString(R.string.text__provisioning_alert_app_auth_error_1107) + "\n"
								+ errorCode;
					}else {
						buffMessage = getString(R.string.text__provisioning_alert_app_auth_error_1107);
					}
                    break;
                case ALERT_ID_APP_AUTH_FLOW_CANCEL:
                	builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_flow_cancel));
                    buffMessage = getString(R.string.text__provisioning_alert_app_auth_flow_cancel);
                    break;
                case ALERT_ID_APP_AUTH_FLOW_SETTING_ERROR:
                	// When the authenticator app is enabled the flow's setting error is shown;
                	// otherwise the message names the app, taken from its label, as disabled.
                	if (CommonUtil.isApplicationEnabled(getActivity().getApplicationContext(),
                			"com.ixvano.android.accountauthenticator") == true) {
    					builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_flow_setting_error));
    					buffMessage = getString(R.string.text__provisioning_alert_app_auth_flow_setting_error);
                	}else {
                		String accountName = CommonUtil.getAppLabel(getActivity().getApplicationContext(),
                				"com.ixvano.android.accountauthenticator");
                		StringBuilder sb = new StringBuilder();
                    	buffMessage = sb.append(getString(R.string.update_dialog_disable_settings_summary, accountName))
                                .append("\n")
                                .append(NoClassificationError.getNoClassificationCode("04"))
                                .toString();
						builder.setTitle(getString(R.string.update_dialog_disable_settings_title));
                	}
                    break;
                case ALERT_ID_APP_AUTH_WIZARD_TIMEOUT:
                	builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_flow_wizard_timeout));
					buffMessage = getString(R.string.text__provisioning_alert_app_auth_flow_wizard_timeout);
                    break;
                case ALERT_ID_TIME_OUT_NATIVE:
                    builder.setTitle(getString(R.string.native_dialog_time_out_title));
                    buffMessage = getString(R.string.native_dialog_time_out_message) + "\n"
                            + TerminalError.getErrorCode("00");
                    break;
                case ALERT_ID_OUT_OF_AREA:
                    builder.setTitle(getString(R.string.native_dialog_out_area_title));
                    buffMessage = getString(R.string.native_dialog_out_area_message) + "\n"
                            + TerminalError.getErrorCode("01");
                    break;
                case ALERT_ID_PARSE_ERROR:
                    builder.setTitle(getString(R.string.title_provisioning_alert_parse_error));
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case ALERT_ID_TIME_OUT:
                    builder.setTitle(getString(R.string.native_dialog_time_out_title));
                	buffMessage = getString(R.string.native_dialog_time_out_message);
                    break;
                case ALERT_ID_OUT_OF_AREA_ALT:
                    builder.setTitle(getString(R.string.native_dialog_out_area_title));
                	buffMessage = getString(R.string.native_dialog_out_area_message);
                    break;
                case ALERT_ID_UC_AUTH_SERVICE_STOP:
                    builder.setTitle(getString(R.string.title_provisioning_alert_uc_auth_service_stop));
                	buffMessage = getString(R.string.text__provisioning_alert_uc_auth_service_stop);
                    break;
                case ALERT_ID_UC_AUTH_TELEGRAM:
                    builder.setTitle(getString(R.string.title_provisioning_alert_uc_auth_telegram));
					buffMessage = getString(R.string.text__provisioning_alert_uc_auth_telegram);
                    break;
                case ALERT_ID_UC_SERVER_ERROR:
                	 	builder.setTitle(getString(R.string.title_provisioning_alert_uc_server_error));
                     	buffMessage = getString(R.string.text__provisioning_alert_uc_server_error);
	                 	if (errorCode != null) {
	                 		buffMessage += "\n" + errorCode;
	                 	}
                    break;
                case ALERT_ID_UC_HOSTING_AUTH_WIFI_FAIL:
                		builder.setTitle(getString(R.string.title_provisioning_alert_uc_hosting_auth_wifi_fail));
                	buffMessage = getString(R.string.text__provisioning_alert_uc_hosting_auth_wifi_fail);
			    	if (null != errorCode) {
			    		buffMessage += "\n" + errorCode;
			    	}
                    break;
                case ALERT_ID_UC_HOSTING_AUTH_3G_FAIL:
                		builder.setTitle(getString(R.string.title_provisioning_alert_uc_hosting_auth_3g_fail));
                	buffMessage = getString(R.string.text__provisioning_alert_uc_hosting_auth_3g_fail);
			    	if (null != errorCode) {
			    		buffMessage += "\n" + errorCode;
			    	}
                    break;
                case ALERT_ID_UC_REQUEST_RESPONSE_TIMEOUT:
    	    		builder.setTitle(getString(R.string.title_provisioning_alert_uc_request_response_timeout));
                	buffMessage = getString(R.string.text__provisioning_alert_uc_request_response_timeout);
		    		if (null != errorCode) {
		    			buffMessage += "\n" + errorCode;
		    		}
	                break;
                case ALERT_ID_UC_BAD_RESPONSE:
    	    		builder.setTitle(getString(R.string.title_provisioning_alert_uc_bad_response));
                	buffMessage = getString(R.string.text__provisioning_alert_uc_bad_response);
		    		if (null != errorCode) {
		    			buffMessage += "\n" + errorCode;
		    		}
	                break;
                case ALERT_ID_APP_VERSION_ERROR:
    	    		builder.setTitle(getString(R.string.title_provisioning_alert_error_application_version));
		    		buffMessage = getString(R.string.text__provisioning_alert_error_application_version);
		    		if (null != errorCode) {
		    			buffMessage += "\n" + errorCode;
		    		}
                    break;
                case ALERT_ID_VERSION_NOT_SUPPORTED:
    	    		builder.setTitle(getString(R.string.title_provisioning_alert_version_not_supported));
                	buffMessage = getString(R.string.text__provisioning_alert_version_not_supported);
		    		if (null != errorCode) {
		    			buffMessage += "\n" + errorCode;
		    		}
                    break;
                case ALERT_ID_APP_NOT_EXIST:
                	builder.setTitle(getString(R.string.native_dialog_app_not_exist_title));
                	buffMessage = getString(R.string.native_dialog_app_not_exist_message);
                    break;
                case ALERT_ID_VALIDATION_NOT_VALID: {
                	// Names the id manager, taken from its label, as disabled in its settings.
                	String accountName = CommonUtil.getAppLabel(getActivity().getApplicationContext(),
                			"com.ixvano.android.idmanager");
                	StringBuilder sb = new StringBuilder();
                	buffMessage = sb.append(getString(R.string.update_dialog_disable_settings_summary, accountName))
                            .append("\n")
                            .append(NoClassificationError.getNoClassificationCode("04"))
                            .toString();
                	builder.setTitle(getString(R.string.update_dialog_disable_settings_title));
                    break;
                }
                case ALERT_ID_SSL_NOT_CERTIFIED:
                    builder.setTitle(getString(R.string.title_provisioning_alert_ssl_not_certified));
                    buffMessage = getString(R.string.text_provisioning_alert_ssl_not_certified);
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case 100:
                    builder.setTitle(getString(R.string.title_provisioning_alert_x_app_token_result_token_re_get));
                    buffMessage = getString(R.string.text__provisioning_alert_x_app_token_result_token_re_get);
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case 101:
                    builder.setTitle(getString(R.string.title_provisioning_alert_no_5110_5103));
                    buffMessage = getString(R.string.text__provisioning_alert_no_5110_5103);
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case 102:
                    builder.setTitle(getString(R.string.title_provisioning_alert_cid_common));
                    buffMessage = getString(R.string.text__provisioning_alert_cid_common);
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case 103:
                    builder.setTitle(getString(R.string.title_provisioning_alert_cid_common_install));
                    buffMessage = getString(R.string.text__provisioning_alert_cid_common_install);
                    break;
                case 104:
                    builder.setTitle(getString(R.string.title_provisioning_alert_cid_service_registerror_common));
                    buffMessage = getString(R.string.text__provisioning_alert_cid_service_registerror_common);
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case 105:
                    builder.setTitle(getString(R.string.title_provisioning_alert_cid_protocolversion_difference));
                    buffMessage = getString(R.string.text__provisioning_alert_cid_protocolversion_difference);
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case 107:
                    builder.setTitle(getString(R.string.title_provisioning_alert_cid_error_get_token_res_internal_error));
                    buffMessage = getString(R.string.text__provisioning_alert_cid_error_get_token_res_internal_error);
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case 108:
                    builder.setTitle(getString(R.string.title_provisioning_common_id_wifidisconnect_confirm_cancel));
                    buffMessage = getString(R.string.text__provisioning_common_id_wifidisconnect_confirm_cancel);
                    break;
                case 109:
                    builder.setTitle(getString(R.string.title_provisioning_alert_x_app_token_result_token_id_change));
                    buffMessage = getString(R.string.text__provisioning_alert_x_app_token_result_token_id_change);
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case 110:
                    builder.setTitle(getString(R.string.title_provisioning_cid_error_get_token_res_invalid_id_force));
                    buffMessage = getString(R.string.text__provisioning_cid_error_get_token_res_invalid_id_force);
                    break;
                case 112:
                    builder.setTitle(getString(R.string.title_provisioning_common_id_wifidisconnect_confirm_cancel));
                    buffMessage = getString(R.string.text__provisioning_common_id_wifidisconnect_confirm_cancel);
                    if (errorCode != null) {
                        buffMessage += "\n" + errorCode;
                    }
                    break;
                case 113:
                    builder.setTitle(getString(R.string.title_provisioning_list_common_id_setting_assist));
                    buffMessage = getString(R.string.text_provisioning_list_common_id_setting_assist) + "\n"
                            + CommonIDAutentication.getCommonIdErrorCode(1);
                    break;
                case 114:
                    builder.setTitle(getString(R.string.native_dialog_idmanager_check_service_error_title));
                    buffMessage = getString(R.string.native_dialog_idmanager_check_service_error_message) + "\n"
                            + CommonIDAutentication.getCommonIdErrorCode(16);
                    break;
                default:
                	hasMessage = false;
                	break;
             }
            if (hasMessage) {
                messageView.setText(buffMessage);
            }
            // OK runs an id-specific action first, then stops authentication, and either just
            // closes the dialog or also finishes the activity.
            builder.setPositiveButton(getString(R.string.dialog_ok),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                	// 表示時のダイアログの状態を維持するために、引数から取得
                	switch (alertId) {
						// Version error opens the configured version-up address in a
						// browser-capable activity.
						case ALERT_ID_APP_VERSION_ERROR:
							Uri uri = Uri.parse(CommonConfiguration.getVersionUpUrl());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							break;
						// Id 113 opens the id manager's top screen when it is installed and
						// enabled; otherwise the dialog is replaced by alert 42 (not installed, or
						// launch failed) or 43 (disabled) with the same dismiss flag.
						case 113: {
                            Intent uciint = new Intent().setClassName("com.ixvano.android.idmanager",
                                    "com.ixvano.android.idmanager.activity.DocomoIdTopActivity");
                            uciint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							boolean isInstalled = CommonUtil.isInstalled(context, "com.ixvano.android.idmanager");
							int nextAlertId = ALERT_ID_APP_NOT_EXIST;

							if (isInstalled) {
								boolean validApplication = CommonUtil.isApplicationEnabled(context, "com.ixvano.android.idmanager");
								if (validApplication) {
									try {
										startActivity(uciint);
										// A successful launch leaves the switch and skips the
										// fallback alert below.
										break;
									} catch (ActivityNotFoundException e) {
										LogUtil.error("ActivityNotFoundException: " + e);
									}
								} else {
									LogUtil.warn("not validApplication");
									nextAlertId = ALERT_ID_VALIDATION_NOT_VALID;
								}
							} else {
								LogUtil.warn("not installed");
							}
							dialog.dismiss();
							resetAlertState();
							alertPopUp(nextAlertId, null, null, isDismissDialog);
							break;
						}
						// Id 105 opens the store entry built by CommonUtil with this screen's
						// start-up type.
						case 105:
							Intent cidint = CommonUtil.createStoreIntent(getActivity().getApplicationContext(), "ybi01", null);
							cidint.setAction(Intent.ACTION_VIEW);
							cidint.putExtra("StartUp_Type", "storenative");
							startActivity(cidint);
							break;
						default:
							break;
                	}
                    CommonIDAutentication.getAuthentication().stopAuthentication();
                	if(isDismissDialog) {
                    	dialog.dismiss();
                    	resetAlertState();
                    }else {
                    	dialog.dismiss();
                    	getActivity().finish();
                    }
                }
              });
			// Only these two ids offer a choice, so only they get a cancel button, which skips the
			// id-specific action.
			if (alertId == 105
					|| alertId == 113) {
				builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						CommonIDAutentication.getAuthentication().stopAuthentication();
						if (isDismissDialog) {
							dialog.dismiss();
							resetAlertState();
						} else {
							dialog.dismiss();
							getActivity().finish();
						}
					}
				});
			}
            AlertDialog dialog = builder.create();
            // Back on key-up closes a dismissable dialog; a non-dismissable one tears down the
            // fetch and finishes the activity. Menu and search show the disabled-key toast.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					LogUtil.enterWith("onKey");
					if (event.getAction() == KeyEvent.ACTION_UP) {
						switch (event.getKeyCode()) {
						case KeyEvent.KEYCODE_BACK:
							if (isDismissDialog) {
								dialog.dismiss();
								resetAlertState();
								return true;
							} else {
								stopActivityThread();
								if (null != provisioningManager) {
									provisioningManager.postReleaseWakelock();
								}
								hideProgressCircle();
								CommonIDAutentication.getAuthentication().stopAuthentication();
								dialog.dismiss();
								getActivity().finish();
							}
							break;
						case KeyEvent.KEYCODE_MENU:
						case KeyEvent.KEYCODE_SEARCH:
							showDisabledKeyToast(event);
							LogUtil.leaveWith("true");
							return true;
						}
					}
					LogUtil.leaveWith("false");
					return false;
				}});
    		// Outside taps cannot close it, so one of the buttons or back has to be used.
    		dialog.setCanceledOnTouchOutside(false);
    		LogUtil.leave();
            return dialog;
        }
    }

    /**
     * Worker thread that gets the provisioning manager and asks it for the service lists; the
     * result comes back through provisioningListener, and the fields it sets are read by the UI
     * methods.
     */
    private class ActivityThread extends Thread {

    	/**
    	 * True only for reload, where the manager first checks and cancels any earlier run.
    	 */
    	private final boolean isInitialRequest;
    	private boolean isReloadRequest;

		public ActivityThread(
				boolean isInitialRequest, boolean isReloadRequest) {
			this.isInitialRequest = isInitialRequest;
			this.isReloadRequest = isReloadRequest;
		}

		@Override
		public void run() {
	        LogUtil.enterWith("ActivityThread#run");

	        Activity activity = getActivity();
			if (activity == null) {
				LogUtil.warn("activity == null");
			} else {
	        	final Context context = activity.getApplicationContext();
	        	// Without a manager collector or provisioning manager the screen cannot work, so
	        	// the activity is closed.
	        	managerCollector = ApplicationManager
						.from(context);
	            if (managerCollector == null) {
	    			//異常なケース。ログを採取する
	    			LogUtil.warn("invalid state error.");
	    			activity.finish();
	        		LogUtil.leave();
					return;
				}

	            provisioningManager = managerCollector.getProvisioningManager();
	            if (provisioningManager == null) {
	    			//異常なケース。ログを採取する
	    			LogUtil.warn("invalid state error.");
	    			activity.finish();
	        		LogUtil.leave();
					return;
	            }

	            if (isInitialRequest) {
	            	provisioningManager.checkAndCancel();
	            }
	            // Marks the manager active before the request; isBusy below only logs and never
	            // stops the request.
	            provisioningManager.setActive(true);

	            //現在実行中かをチェック
	            if (managerCollector != null
	            		&& managerCollector.getProvisioningManager().isBusy()) {
	            	//後続処理は継続するがログ収集のために出力しておく
	            	LogUtil.debug("not stop. isRunning");
	            }

	            LogUtil.debug("request service info list");
	            // Safe to call here because it posts its view work to the handler.
	            showProgressCircle();
	            // The listener receives onServiceInfoList on success and onFinish on failure; the
	            // last argument tells the manager whether this is a reload.
	            provisioningManager.requestServiceInfoList(
	            		2,
	            		provisioningListener,
	            		PRIVATE_FLAG_DISABLED,
	            		provisioningRequestType,
	            		false,
	            		false,
	            		false,
	            		isReloadRequest
	            	);
	            // Registered after the request so confirmation prompts from the authentication
	            // flow reach this fragment.
	            CommonIDAutentication.getAuthentication().setActivityListener(commonIdListener);
	        }
		}
	}

}
