/*
 * Lists provisioning services in a setup-wizard styled screen, split into installed and
 * not-installed sections, and turns failures reported by provisioning or common-ID authentication
 * into modal dialogs whose buttons end the screen. onCreate checks the intent, permission, UIM and
 * network, builds the views, shows a spinner and posts the app-manager existence dialog. When that
 * dialog is dismissed, onExistDialogDismissed requests the service list on a worker thread.
 * provisioningListener receives the lists and calls updateServiceList, which places one cached
 * item view per service id. Back, Home and dialog buttons end authentication and finish the
 * activity, and onPause stops provisioning once it is finishing.
 */
package com.ixvano.android.applicationmanager.provisioning;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.setupwizardlib.SetupWizardLayout;
import com.android.setupwizardlib.util.SystemBarHelper;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDProvisioningActivityListener;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.ProvisioningManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;
import com.ixvano.android.applicationmanager.util.TerminalError;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements DialogInterface.OnKeyListener so the progress spinner and every error dialog share
 * the onKey handler below. Implements AppManagerExistListner.Callbacks so the existence dialog can
 * report its dismissal through onExistDialogDismissed, which is what starts the service-list
 * request.
 */
public class DcmProvisioningListActivity extends Activity implements DialogInterface.OnKeyListener, AppManagerExistListner.Callbacks {
    /**
     * dialog id : WiFi setting
     */
    private final static int DIALOG_WIFI_SETTING = 0;
    /**
     * dialog id : UIM not inserted
     */
    private final static int DIALOG_UIM_NOT_INSERTED = 1;
    /**
     * dialog id : Use in other screens
     */
    private final static int DIALOG_ALREADY_RUNNING = 2;
    /**
     * Server error dialog ID
     */
    private final static int DIALOG_SERVER_ERROR = 3;
    /**
     * dialog id : 3G authentication error
     */
    private final static int DIALOG_AUTH_3G_ERROR_ALT = 4;
    /**
     * dialog id : Authentication error for WIFI connection
     */
    private final static int DIALOG_AUTH_WIFI_ERROR = 5;
    /**
     * Flight Mode Guide Dialog
     */
    private final static int DIALOG_AIRPLANE_MODE = 6;
    /**
     * Mobile Network Setup Guide Dialog
     */
    private final static int DIALOG_MOBILE_NETWORK_SETTING = 7;
    /**
     * dialog id : "international roaming off" instruction dialog
     */
    private final static int DIALOG_DATA_ROAMING_OFF = 9;
    /**
     * dialog id : Application authentication error 300
     */
    private final static int DIALOG_APP_AUTH_ERROR_300 = 10;
    /**
     * dialog id : Application authentication error 500
     */
    private final static int DIALOG_APP_AUTH_ERROR_500 = 11;
    /**
     * dialog id : server error
     */
    private final static int DIALOG_SERVER_ERROR_GENERAL = 12;
    /**
     * dialog id : server error no. 59
     */
    private final static int DIALOG_SERVER_ERROR_NO_59 = 13;
    /**
     * dialog id : Application authentication error 1107
     */
    private final static int DIALOG_APP_AUTH_ERROR_1107 = 14;
    /**
     * dialog id : Application authentication flow cancellation error
     */
    private final static int DIALOG_APP_AUTH_FLOW_CANCEL = 15;
    /**
     * dialog id : application authentication flow setup error
     */
    private final static int DIALOG_APP_AUTH_FLOW_SETTING_ERROR = 16;
    /**
     * dialog id : application authentication flow wizard timeout
     */
    private final static int DIALOG_APP_AUTH_FLOW_WIZARD_TIMEOUT = 17;
    /**
     * dialog id : Timeout output Type A
     */
    private final static int DIALOG_SERVER_TIMEOUT_TYPE_A = 18;
    /**
     * dialog ID : Timeout output Type B
     */
    private final static int DIALOG_SERVER_TIMEOUT_TYPE_B = 19;
    /**
     * dialog id : parse error
     */
    private final static int DIALOG_PARSE_ERROR = 20;
    /**
     * DIALOG ID : Timeout output Type C
     */
    private final static int DIALOG_SERVER_TIMEOUT_TYPE_C = 21;
    /**
     * DIALOG ID : Timeout output Type D
     */
    private final static int DIALOG_SERVER_TIMEOUT_TYPE_D = 22;
    /**
     * DIALOG ID : Application authentication error 300
     */
    private final static int DIALOG_APP_AUTH_ERROR_300_ALT = 23;
    /**
     * dialog id : UC authentication telegram error
     */
    private final static int DIALOG_UC_AUTH_TELEGRAM = 24;
    /**
     * dialog ID : server error
     */
    private final static int DIALOG_SERVER_ERROR_ALT = 25;
    /**
     * dialog id : UC hosting authentication WiFi failure
     */
    private final static int DIALOG_UC_HOSTING_WIFI_FAIL = 26;
    /**
     * dialog id : Authentication error for 3G connection
     */
    private final static int DIALOG_3G_AUTH_ERROR = 27;
    /**
     * dialog id : server error no. 59
     */
    private final static int DIALOG_SERVER_ERROR_NO_59_ALT = 38;
    /**
     * Second alias of the number-59 server error, reached from reason 24; onCreateDialog gives it
     * the same title and text as the other two number-59 ids.
     */
    private final static int DIALOG_SERVER_ERROR_NO_59_ALT2 = 39;
    /**
     * dialog id : application version error
     */
    private final static int DIALOG_APP_VERSION_ERROR = 40;
    /**
     * dialog id : version not supported
     */
    private final static int DIALOG_VERSION_NOT_SUPPORTED = 41;
    /**
     * dialog id : SSL not certified
     */
    private final static int DIALOG_SSL_NOT_CERTIFIED = 42;

    /**
     * Extras that can be added to intent when starting activity: Booleans, and True if the call is received from Setup Wizard.
     */
    private static final String EXTRA_FROM_SETUP_WIZARD = "fromSetupWizard";
    /**
     * Spinner shown from onCreate until the first service list arrives. onNotifyServiceInfoList
     * takes its presence to mean that the list has not been drawn yet, and dismissProgressDialog
     * nulls it.
     */
    private ProgressDialog progressDialog;
    /**
     * Id of the last dialog built by onCreateDialog, read by the shared OK handler to decide
     * whether to open a link or the update page before finishing; -1 until a dialog is created.
     */
    private int pendingDialogType = -1;

    /**
     * Item holders keyed by service id, reused across refreshes so each service keeps one view.
     * Entries are added in getServiceItemInfo and nothing in this class removes them, even when
     * clearServiceItems empties the layouts.
     */
    private HashMap<String, DcmProvisioningServiceItemListInfo> serviceItemInfos = new HashMap<String, DcmProvisioningServiceItemListInfo>();
    /**
     * Installed subset from the last accepted list notification; addServiceItem consults it to
     * decide where a status 7 item goes.
     */
    private ArrayList<ProvisioningServiceInfo> installedServiceInfos = null;
    /**
     * Every service from the last accepted notification, in display order; each entry's list
     * position becomes its item's sort index. Null means there is nothing to show.
     */
    private ArrayList<ProvisioningServiceInfo> allServiceInfos = null;
    /**
     * Set in onCreate from the manager collector. It stays null when the collector or its manager
     * is missing, and in that case onCreate returns before the layout is built.
     */
    private ProvisioningManager provisioningManager = null;

    /**
     * Created together with the activity on the main thread, so runnables posted here from the
     * worker threads run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Fetched in onCreate and fetched again on the worker thread in onExistDialogDismissed.
     */
    private ManagerCollector managerCollector = null;

    /**
     * Layout references filled by initViews; updateServiceList toggles their visibility based on
     * the child counts of the two items areas.
     */
    private LinearLayout applicationsArea = null;
    private LinearLayout installedArea = null;
    private LinearLayout uninstalledArea = null;
    private LinearLayout installedItemsArea = null;
    private LinearLayout uninstalledItemsArea = null;
    private View noUninstalledServiceLayout = null;
    private View serviceArea = null;
    private View noIntroductionServiceArea = null;
    /**
     * True when the starting intent carries fromSetupWizard. onCreate sets it before initViews
     * runs, and initViews and every dialog builder read it to decide on hiding the system bars.
     */
    private boolean fromSetupWizard = false;


    /**
     * Shows the existence dialog and calls back onExistDialogDismissed; it is registered in
     * showAppManagerExistDialog and unregistered in onDestroy.
     */
    private AppManagerExistListner appManagerExistListener = new AppManagerExistListner();

    /**
     * Shows the app manager existence dialog.
     */
    private final Runnable showListRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted only by the thread started at the end of onCreate, so this runs on the main
            // thread after onCreate has returned and the layout and spinner are in place.
            if (DcmProvisioningListActivity.this.handler != null) {
                showAppManagerExistDialog();
            }
        }
    };

    /**
     * Callback to receive status changes from ProvisioningManager.
     */

    private ProvisioningListener provisioningListener = new ProvisioningListener() {
        // Accepts a list only while the progress spinner is showing. The first call dismisses the
        // spinner, stores both lists and redraws; any later call finds progressDialog null and
        // returns without touching the screen. The stored lists are the caller's own list objects,
        // since plain assignment does not copy them.
        @Override
        public void onNotifyServiceInfoList(ArrayList<ProvisioningServiceInfo> installedInfos, ArrayList<ProvisioningServiceInfo> allInfos) {
            LogUtil.info("on notify service info list.");

            if (DcmProvisioningListActivity.this.progressDialog == null) {
                LogUtil.debug("not update layout.");
                return;
            }

            DcmProvisioningListActivity.this.dismissProgressDialog();
            DcmProvisioningListActivity.this.installedServiceInfos = installedInfos;
            DcmProvisioningListActivity.this.allServiceInfos = allInfos;

            DcmProvisioningListActivity.this.updateServiceList();
        }

        // Records the new state on the cached item; unknown service ids are ignored. State 3 only
        // logs, and no branch redraws the list here.
        @Override
        public void onStateChanged(String serviceId, int state) {
            LogUtil.info("on state changed.");

            DcmProvisioningServiceItemListInfo serviceItemInfo = DcmProvisioningListActivity.this.serviceItemInfos.get(serviceId);
            if (serviceItemInfo != null) {
                serviceItemInfo.setState(state);

                switch (state) {
                    case 3:
                        LogUtil.debug("not update layout.");
                        break;
                    default:
                        break;
                }
            }
        }

        // Only logs. Progress for a known item in state 3 is noted, but nothing is stored or
        // drawn.
        @Override
        public void onProgressChanged(String serviceId, int progress) {
            LogUtil.info("on progress changed.");

            if (DcmProvisioningListActivity.this.serviceItemInfos.containsKey(serviceId)) {
                DcmProvisioningServiceItemListInfo serviceItemInfo = DcmProvisioningListActivity.this.serviceItemInfos.get(serviceId);
                if (serviceItemInfo != null && serviceItemInfo.getState() == 3) {
                    LogUtil.debug("not update layout.");
                }
            }
        }

        // Maps each finish reason either to a dialog id or to an exit. Reasons below 30 are
        // translated to this class's dialog constants; 107, 109, 112, 200 and 100 to 105 except
        // 103 are used unchanged as dialog ids; 300 becomes the SSL dialog. In showErrorDialog
        // calls the second argument is the message prefix and message is the error code, while
        // displayErrorDialog passes neither. Any other reason of 100 or more also becomes its own
        // dialog id, and any other reason below 100 ends authentication and finishes.
        @Override
        public void onNotifyFinish(int reason, String serviceId, String message, boolean finish) {
            LogUtil.info("on notify Finish.");

            switch (reason) {
                case 107:
                case 109:
                case 112:
                case 200:
                    // These codes double as dialog ids, and the server message becomes the error
                    // code appended to the dialog text.
                    DcmProvisioningListActivity.this.showErrorDialog(reason, null, message);
                    return;
                case 300:
                    // Reason 300 is remapped to the SSL dialog id 42, because onCreateDialog has
                    // no case for 300 itself.
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_SSL_NOT_CERTIFIED, null, message);
                    return;
                case 0:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_SERVER_ERROR, serviceId, message);
                    return;
                case 1:
                    // Success: the spinner goes away, the not-installed items are reset and
                    // redrawn, and the manager is asked to refresh.
                    DcmProvisioningListActivity.this.dismissProgressDialog();
                    DcmProvisioningListActivity.this.refreshUninstalledItems();

                    //Update the service list.
                    DcmProvisioningListActivity.this.provisioningManager.refreshServiceList();
                    onNotifyServiceInfoList(DcmProvisioningListActivity.this.provisioningManager.registerListener(DcmProvisioningListActivity.this.provisioningListener),
                            DcmProvisioningListActivity.this.provisioningManager.getPendingServiceInfos());
                    // The screen closes only when neither this activity, the authentication
                    // activity nor the right screen is in the foreground; otherwise it stays open
                    // showing the refreshed list.
                    if (!DcmProvisioningListActivity.this.isAlreadyActive()) {
                        CommonIDAutentication.getInstance().finishAuthentication();
                        DcmProvisioningListActivity.this.finish();
                    }
                    return;
                case 2:
                    // Network authentication failures pass the service id as the message prefix
                    // and the server message as the error code, so the dialog shows both.
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_AUTH_3G_ERROR_ALT, serviceId, message);
                    return;
                case 3:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_AUTH_WIFI_ERROR, serviceId, message);
                    return;
                case 4:
                    // Ends authentication and closes the screen without showing any dialog.
                    CommonIDAutentication.getInstance().finishAuthentication();
                    DcmProvisioningListActivity.this.dismissProgressDialog();
                    DcmProvisioningListActivity.this.finish();
                    return;
                case 5:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_APP_AUTH_ERROR_300, null, message);
                    return;
                case 6:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_APP_AUTH_ERROR_500, null, message);
                    return;
                case 7:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_SERVER_ERROR_GENERAL, null, message);
                    return;
                case 8:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_SERVER_ERROR_NO_59, null, message);
                    return;
                case 9:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_APP_AUTH_ERROR_1107, null, message);
                    return;
                case 10:
                    // Reasons 10 to 14 and 16 to 19 go through displayErrorDialog, so their
                    // dialogs show only fixed resource text and the server message is dropped.
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_APP_AUTH_FLOW_CANCEL, null);
                    return;
                case 11:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_APP_AUTH_FLOW_SETTING_ERROR, null);
                    return;
                case 12:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_APP_AUTH_FLOW_WIZARD_TIMEOUT, null);
                    return;
                case 13:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_SERVER_TIMEOUT_TYPE_A, null);
                    return;
                case 14:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_SERVER_TIMEOUT_TYPE_B, null);
                    return;
                case 15:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_PARSE_ERROR, serviceId, message);
                    return;
                case 16:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_SERVER_TIMEOUT_TYPE_C, null);
                    return;
                case 17:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_SERVER_TIMEOUT_TYPE_D, null);
                    return;
                case 18:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_APP_AUTH_ERROR_300_ALT, null);
                    return;
                case 19:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_UC_AUTH_TELEGRAM, null);
                    return;
                case 20:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_SERVER_ERROR_ALT, null, message);
                    return;
                case 21:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_UC_HOSTING_WIFI_FAIL, null, message);
                    return;
                case 22:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_3G_AUTH_ERROR, null, message);
                    return;
                case 23:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_SERVER_ERROR_NO_59_ALT, null, message);
                    return;
                case 24:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_SERVER_ERROR_NO_59_ALT2, null, message);
                    return;
                case 25:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_APP_VERSION_ERROR, null, message);
                    return;
                case 26:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_DATA_ROAMING_OFF, null);
                    return;
                case 27:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_MOBILE_NETWORK_SETTING, null);
                    return;
                case 28:
                    DcmProvisioningListActivity.this.displayErrorDialog(DIALOG_AIRPLANE_MODE, null);
                    return;
                case 29:
                    DcmProvisioningListActivity.this.showErrorDialog(DIALOG_VERSION_NOT_SUPPORTED, null, message);
                    return;
                case 100:
                case 101:
                case 102:
                case 104:
                case 105:
                    DcmProvisioningListActivity.this.showErrorDialog(reason, null, message);
                    return;
                default:
                    // Example: reason 103 has no case of its own, so it lands here and goes
                    // through displayErrorDialog(103, null). onCreateDialog then shows the
                    // common-ID text with no code appended, because errorCode is null. By
                    // contrast, reason 50 ends authentication and finishes with no dialog.
                    if (100 <= reason) {
                        //General X-App-Token-Result error
                        DcmProvisioningListActivity.this.displayErrorDialog(reason, null);
                    } else {
                        //Cancel
                        CommonIDAutentication.getInstance().finishAuthentication();
                        DcmProvisioningListActivity.this.finish();
                    }
                    return;
            }
        }

        @Override
        public void onNotifyError(String serviceId) {
            // Resets the cached item for the failed service. Unknown ids are ignored, and the
            // layout is not redrawn here.
            LogUtil.info("on notify Error.");
            DcmProvisioningServiceItemListInfo serviceItemInfo = DcmProvisioningListActivity.this.serviceItemInfos.get(serviceId);
            if (serviceItemInfo != null) {
                serviceItemInfo.reset();
            }
        }

        @Override
        public void onNotifyAllComplete() {
            // Refreshes the manager's list but not the screen. It then finishes only when none of
            // the screens checked by isAlreadyActive is in the foreground.
            LogUtil.info("on notify All Complete.");
            DcmProvisioningListActivity.this.provisioningManager.refreshServiceList();

            LogUtil.verbose("not update layout.");
            if (!isAlreadyActive()) {
                CommonIDAutentication.getInstance().finishAuthentication();
                DcmProvisioningListActivity.this.finish();
            }
        }
    };
    /**
     * Spinner for the common-ID steps. showWaitDialog reuses it while it is non-null, and every
     * path that closes it also nulls it, so the next step builds a fresh one.
     */
    private ProgressDialog waitDialog = null;
    /**
     * The one confirmation prompt currently open. The posted builders skip creating a new prompt
     * while this is set, and every button or back press on the prompt clears it again.
     */
    private AlertDialog alertDialog = null;
    /**
     * Registered in onExistDialogDismissed after the list request. It maps common-ID
     * authentication steps onto the wait dialog and the two confirmation prompts below.
     */
    private CommonIDProvisioningActivityListener commonIdListener = new CommonIDProvisioningActivityListener() {
        @Override
        public void onAuthInfoGetFinished() {
            // Closes the spinner opened by onAuthInfoGetting; if no spinner is open, nothing
            // happens.
            if (DcmProvisioningListActivity.this.waitDialog != null) {
                DcmProvisioningListActivity.this.waitDialog.dismiss();
                DcmProvisioningListActivity.this.waitDialog = null;
            }
        }

        @Override
        public void onSettingAssistRequired() {
            // Builds the prompt inside a runnable posted to the handler, so the dialog is created
            // on the main thread. If another prompt is already open, the request is dropped rather
            // than queued.
            DcmProvisioningListActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (DcmProvisioningListActivity.this.alertDialog == null) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(DcmProvisioningListActivity.this);
                        alertBuilder.setMessage(getString(R.string.text_provisioning_list_common_id_setting_assist)
                                + "\n" + CommonIDAutentication.getErrorCode(1));
                        alertDialog = alertBuilder
                                .setTitle(getString(R.string.title_provisioning_list_common_id_setting_assist))
                                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        LogUtil.enter();
                                        // Back on release cancels the setting assist and closes
                                        // the prompt. Menu and search are swallowed on both press
                                        // and release, with a toast on release. Everything else,
                                        // including back on press, returns false and gets the
                                        // dialog's default handling.
                                        switch (keyCode) {
                                            case KeyEvent.KEYCODE_BACK:
                                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                                    LogUtil.exit();
                                                    CommonIDAutentication.getInstance().cancelSettingAssist();
                                                    dialog.cancel();
                                                    DcmProvisioningListActivity.this.alertDialog = null;
                                                    return true;
                                                }
                                                break;
                                            case KeyEvent.KEYCODE_MENU:
                                            case KeyEvent.KEYCODE_SEARCH:
                                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                                    showDisabledKeyToast(event);
                                                    return true;
                                                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                                    return true;
                                                } else {
                                                    break;
                                                }
                                            default:
                                                break;
                                        }
                                        LogUtil.exit();
                                        return false;
                                    }
                                })
                                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        LogUtil.enter();
                                        // OK hands control to the setting-assist step. Cancel and
                                        // back call cancelSettingAssist instead, so every way out
                                        // of this prompt reports the choice to
                                        // CommonIDAutentication.
                                        CommonIDAutentication.getInstance().startSettingAssist();
                                        dialog.cancel();
                                        DcmProvisioningListActivity.this.alertDialog = null;
                                        LogUtil.exit();
                                    }
                                })
                                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        LogUtil.enter();
                                        CommonIDAutentication.getInstance().cancelSettingAssist();
                                        dialog.cancel();
                                        DcmProvisioningListActivity.this.alertDialog = null;
                                        LogUtil.exit();
                                    }
                                }).create();

                        // During setup the system bars are hidden on the dialog window as well as
                        // on the activity.
                        if (DcmProvisioningListActivity.this.fromSetupWizard) {
                            SystemBarHelper.hideSystemBars(DcmProvisioningListActivity.this.alertDialog);
                        }
                        // Touching outside is disabled, so the prompt closes only through its
                        // buttons or back; each of those reports a choice and clears alertDialog.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                }
            });

        }

        @Override
        public void onAuthInfoGetting() {
            // Shows the shared wait dialog, or changes its text if one is already open;
            // onAuthInfoGetFinished closes it.
            DcmProvisioningListActivity.this.showWaitDialog(DcmProvisioningListActivity.this.getString(R.string.text_auth_dialog_aurh_info_getting));
        }

        @Override
        public void onWifiDisconnecting() {
            // Reuses the same wait dialog for the Wi-Fi disconnect step; if the info-getting
            // spinner is still open, only its message changes.
            DcmProvisioningListActivity.this.showWaitDialog(DcmProvisioningListActivity.this.getString(R.string.text_auth_dialog_wifi_disconnectiong));
        }

        @Override
        public void onWifiDisconnectFinished() {
            if (DcmProvisioningListActivity.this.waitDialog != null) {
                DcmProvisioningListActivity.this.waitDialog.dismiss();
                DcmProvisioningListActivity.this.waitDialog = null;
            }
        }

        @Override
        public void onWifiDisconnectConfirmRequired() {
            // Same pattern as the setting-assist prompt, but the choice goes to
            // startWifiDisconnect or cancelWifiDisconnect, and the message carries a
            // NoClassificationError code.
            DcmProvisioningListActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (DcmProvisioningListActivity.this.alertDialog == null) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(DcmProvisioningListActivity.this);
                        alertBuilder.setMessage(getString(R.string.text__provisioning_list_common_id_wifidisconnect_confirm)
                                + "\n" + NoClassificationError.getErrorCode("13"));
                        alertDialog = alertBuilder
                                .setTitle(getString(R.string.title_provisioning_list_common_id_wifidisconnect_confirm))
                                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        LogUtil.enter();
                                        switch (keyCode) {
                                            case KeyEvent.KEYCODE_BACK:
                                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                                    LogUtil.exit();
                                                    CommonIDAutentication.getInstance().cancelWifiDisconnect();
                                                    dialog.cancel();
                                                    DcmProvisioningListActivity.this.alertDialog = null;
                                                    return true;
                                                }
                                                break;
                                            case KeyEvent.KEYCODE_MENU:
                                            case KeyEvent.KEYCODE_SEARCH:
                                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                                    showDisabledKeyToast(event);
                                                    return true;
                                                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                                    return true;
                                                } else {
                                                    break;
                                                }
                                            default:
                                                break;
                                        }
                                        LogUtil.exit();
                                        return false;
                                    }
                                })
                                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        LogUtil.enter();
                                        CommonIDAutentication.getInstance().startWifiDisconnect();
                                        dialog.cancel();
                                        DcmProvisioningListActivity.this.alertDialog = null;
                                        LogUtil.exit();
                                    }
                                })
                                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        LogUtil.enter();
                                        CommonIDAutentication.getInstance().cancelWifiDisconnect();
                                        dialog.cancel();
                                        DcmProvisioningListActivity.this.alertDialog = null;
                                        LogUtil.exit();
                                    }
                                }).create();

                        if (DcmProvisioningListActivity.this.fromSetupWizard) {
                            SystemBarHelper.hideSystemBars(DcmProvisioningListActivity.this.alertDialog);
                        }
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                }
            });

        }
    };

    /**
     * If Key event KEYCODE_MENU, KEYCODE_SEARCH or KEYCODE_BACK is input, toast is used to show that the disabled key is pressed.
     *
     * @param event KeyEvent
     */
    private final void showDisabledKeyToast(KeyEvent event) {
        // Picks the toast text from the key code; any other key shows nothing. Callers invoke this
        // only on key release, so one press produces one toast.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                Toast.makeText(this, R.string.disable_key_menu, Toast.LENGTH_SHORT).show();
                break;
            case KeyEvent.KEYCODE_SEARCH:
                Toast.makeText(this, R.string.disable_key_search, Toast.LENGTH_SHORT).show();
                break;
            case KeyEvent.KEYCODE_BACK:
                Toast.makeText(this, R.string.disable_key_back, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Dismiss Progress Dialog
     */
    private final void dismissProgressDialog() {

        // Nulling the field matters: onNotifyServiceInfoList treats a null progressDialog as the
        // signal to ignore later list notifications.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Delete all added icons.
     */
    private final void clearServiceItems() {
        // Only the views are removed; the holders in serviceItemInfos stay cached.
        if (this.installedItemsArea != null) {
            this.installedItemsArea.removeAllViews();
        }
        if (this.uninstalledItemsArea != null) {
            this.uninstalledItemsArea.removeAllViews();
        }
    }

    /**
     * Create ErrorDialog including error occurrence and text to be added.
     *
     * @param reason DIALOG_ID
     * @param appendMassageText the text to be added to the obtained message text
     * @param xAppTokenResult error code
     */
    private final void showErrorDialog(int reason, String appendMassageText, String xAppTokenResult) {

        // The bundle is passed to onCreateDialog. message is the prefix followed by a period
        // string and is read only by the parse, server and Wi-Fi authentication cases; errorCode
        // is appended on a new line by most cases when it is non-null. Example: reason 3 calls
        // this with (5, serviceId, message), so dialog 5 shows serviceId's text and the period,
        // then message on the next line.
        Bundle args = new Bundle();
        args.putString("message", appendMassageText + getString(R.string.text__provisioning_alert_period));
        args.putString("errorCode", xAppTokenResult);
        // On a finishing activity the request is only logged. Dialogs go through the managed
        // showDialog API, which calls onCreateDialog only the first time an id is shown in this
        // activity and reuses that dialog afterwards.
        if (!isFinishing()) {
            showDialog(reason, args);
        } else {
            LogUtil.warn("DcmProvisioningActivity is not running.");
        }
    }

    /**
     * Get data object of DcmProvisioningServiceListInfo. If it does not exist, create new.
     *
     * @param serviceInfo service information
     * @param index relative position
     * @param downloadOnly download-only flag
     * @return ListInfo
     */
    private final DcmProvisioningServiceItemListInfo getServiceItemInfo(ProvisioningServiceInfo serviceInfo, int index, boolean downloadOnly) {
        LogUtil.enter();

        // A cached holder receives the fresh service info. A new holder at this index replaces it
        // when there is no cached holder or its view is missing. A null serviceInfo returns null;
        // downloadOnly is not read here.
        DcmProvisioningServiceItemListInfo serviceItemInfo = null;
        if (serviceInfo != null) {
            serviceItemInfo = this.serviceItemInfos.get(serviceInfo.serviceId);
            if (serviceItemInfo != null) {
                serviceItemInfo.updateServiceInfo(serviceInfo); //Service information update
            }
            if (serviceItemInfo == null || serviceItemInfo.getView() == null) {
                serviceItemInfo = new DcmProvisioningServiceItemListInfo(this, serviceInfo, index);
                this.serviceItemInfos.put(serviceInfo.serviceId, serviceItemInfo);
            }
        }

        LogUtil.exit();
        return serviceItemInfo;
    }

    /**
     * Check if it is Application Manager
     *
     * @param strPackageName package name
     * @return true: if it is Application Manager; false: otherwise
     */
    private final boolean isApplicationManagerPackage(String strPackageName) {
        // Exact match against the app's own package name; null yields false.
        boolean bInCelar = false;
        if (strPackageName != null) {
            bInCelar = strPackageName.equals("com.ixvano.android.applicationmanager");
        }
        return bInCelar;
    }

    /**
     * Display app manager existence dialog
     */
    private final void showAppManagerExistDialog() {
        // The activity registration and the callbacks must be set before showExistDialog, because
        // the dismissal is reported through onExistDialogDismissed on this activity.
        this.appManagerExistListener.registerActivity(this);
        this.appManagerExistListener.setCallbacks(this);
        this.appManagerExistListener.showExistDialog(this, true, false);
    }

    /**
     * Initialize View.
     */
    private final void initViews() {
        // Must run after setContentView, since every lookup assumes the list layout is already in
        // place.
        this.applicationsArea = (LinearLayout) findViewById(R.id.provisioning_applications);
        this.installedArea = (LinearLayout) findViewById(R.id.provisioning_installed_area);
        this.uninstalledArea = (LinearLayout) findViewById(R.id.provisioning_uninstalled_area);
        this.installedItemsArea = (LinearLayout) findViewById(R.id.provisioning_installed_items_area);
        this.uninstalledItemsArea = (LinearLayout) findViewById(R.id.provisioning_uninstalled_items_area);
        this.noUninstalledServiceLayout = findViewById(R.id.provisioning_no_uninstalled_service_layout);
        this.serviceArea = findViewById(R.id.provisioning_service_area);
        this.noIntroductionServiceArea = findViewById(R.id.provisioning_no_introduction_service_area);

        // Swaps the setup-wizard navigation bar for a close-button bar at the same child index,
        // which keeps the order of the surrounding layout.
        View navBar = findViewById(R.id.suw_layout_navigation_bar);
        ViewGroup navBarParent = (ViewGroup)navBar.getParent();
        int end = navBarParent.indexOfChild(navBar);

        navBarParent.removeView(navBar);
        View customNavBar = getLayoutInflater().inflate(R.layout.custom_navbar_close, null);
        navBarParent.addView(customNavBar, end);

        // Close only finishes the activity. It does not end authentication here, but onPause stops
        // provisioning because the activity is finishing.
        Button closeBtn = (Button)findViewById(R.id.navbar_close_button);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.operation("click close button.");
                DcmProvisioningListActivity.this.finish();
                LogUtil.exit();
            }
        });

        // Leaves the close bar as the only child of its parent, removing every sibling that the
        // inflated layout placed beside it.
        View nav = findViewById(R.id.navbar_close);
        final ViewGroup parent = (ViewGroup)nav.getParent();
        parent.removeAllViews();
        parent.addView(nav);

        boolean tabletSize = getResources().getBoolean(R.bool.suw_isTablet);
        LogUtil.debug("tabletSize : " + tabletSize);

        // The version code of another installed package selects the styling. Below 1000 this
        // screen paints its own background and status bar and locks the orientation; otherwise it
        // only colours the status bar, and not at all during setup.
        int versionCodeInitialize = CommonUtil.getVersionCode(this,
                    "com.ixvano.android.initialization");
        /*
         * setupwizardLayout
         */
        SetupWizardLayout setupWizardLayout = (SetupWizardLayout) findViewById(R.id.docomo_app_provisioning_list);
        if (versionCodeInitialize < 1000) {
            int mRgb = ContextCompat.getColor(getApplicationContext(), R.color.app_man_color_app_install);
            ColorDrawable colorDrawable = new ColorDrawable(mRgb);
            setupWizardLayout.setLayoutBackground(colorDrawable);
            /*
             * setSystemBarColor
             */
            mRgb = ContextCompat.getColor(getApplicationContext(),R.color.app_man_color_status_bar);
            getWindow().setStatusBarColor(mRgb);
            /*
             * orientation setting
             */
            int setIntOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (tabletSize) {
                if (CommonUtil.isPortrait(this)) {
                    LogUtil.debug("SCREEN_ORIENTATION_PORTRAIT");
                } else {
                    setIntOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    LogUtil.debug("SCREEN_ORIENTATION_LANDSCAPE");
                }
            }

            setRequestedOrientation(setIntOrientation);
        } else {
            if (!fromSetupWizard) {
                int mRgb = ContextCompat.getColor(getApplicationContext(),
                        R.color.native_color_docomo_red);
                getWindow().setStatusBarColor(mRgb);
            }
        }

        // The tablet adjustment applies in both version branches, and the shared layout style is
        // applied last.
        if(tabletSize) {
            Utils.setTabletLayout(this, R.id.provisioning_list_content_root);
        }
        Utils.applyLayoutStyle(getApplicationContext(), setupWizardLayout);
    }

    /**
     * Add relative layouts corresponding to the state of the service
     *
     * @param serviceItemInfo IconListInfo
     * @param parentView relative layouts corresponding to the state of the service
     */
    private final void placeServiceItem(DcmProvisioningServiceItemListInfo serviceItemInfo, LinearLayout parentView) {
        LogUtil.enter();
        // Items without a view, or a missing target area, are skipped silently.
        if (serviceItemInfo == null || serviceItemInfo.getView() == null || parentView == null) {
            LogUtil.debug("invalid state.");
            LogUtil.exit();
            return;
        }
        boolean isAdded = false;
        View serviceItemView = serviceItemInfo.getView();
        // Nothing happens when the item already sits in the requested area, so repeated refreshes
        // neither reorder nor re-add views.
        if (!parentView.equals(serviceItemInfo.getParentView())) {
            LogUtil.info("update item place.");
            /*
             * Add to his ViewGroup if the parent of view is changed
             */
            serviceItemView.setBackgroundColor(Color.TRANSPARENT);
            // The view must leave its old parent first, because adding a view that still has a
            // parent throws IllegalStateException.
            serviceItemInfo.removeFromParent();
            int parentViewCount = parentView.getChildCount();
            if (parentViewCount != 0) {
                // Keeps each area sorted by item index. It scans from the end for the last child
                // with a smaller index and inserts right after it, or inserts at the front if none
                // is found. Example: children with indices 0, 2, 5 and a new index 3: position 2
                // (index 5) is skipped, position 1 (index 2) matches, so the view goes in at
                // position 2, giving 0, 2, 3, 5. Children without a holder tag are skipped.
                for (int i = parentViewCount - 1; i >= 0; i--) {
                    View addedChild = parentView.getChildAt(i);
                    if (addedChild != null) {
                        Object info = addedChild.getTag();
                        if (info != null && info instanceof DcmProvisioningServiceItemListInfo) {
                            DcmProvisioningServiceItemListInfo addedInfo = (DcmProvisioningServiceItemListInfo) info;
                            if (addedInfo.getIndex() < serviceItemInfo.getIndex()) {
                                parentView.addView(serviceItemView, i + 1);
                                isAdded = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (!isAdded) {
                parentView.addView(serviceItemView, 0);
            }
        }
        LogUtil.exit();
    }

    /**
     * Add icon.
     *
     * @param serviceInfo service information
     * @param index relative position
     * @param downloadOnly download-only flag
     */
    private final void addServiceItem(ProvisioningServiceInfo serviceInfo, int index, boolean downloadOnly) {
        LogUtil.enter();
        DcmProvisioningServiceItemListInfo serviceItemInfo = getServiceItemInfo(serviceInfo, index,
                downloadOnly);
        if (serviceItemInfo != null && serviceItemInfo.getView() != null
                && this.installedItemsArea != null && this.uninstalledItemsArea != null) {
            // Status 3 goes to the installed area. Status 7 also goes there unless the installed
            // list, compared by equals, contains it; every other status goes to the not-installed
            // area. Example: a status 7 service present in installedServiceInfos lands in the
            // not-installed area, while status 7 with a null installed list lands in the installed
            // area.
            boolean isUninstalled = true;
            if (serviceInfo.status == 3
                    || (serviceInfo.status == 7 && (this.installedServiceInfos == null || !this.installedServiceInfos
                            .contains(serviceInfo)))) {
                isUninstalled = false;
            }
            LinearLayout parent = (isUninstalled) ? this.uninstalledItemsArea : this.installedItemsArea;
            placeServiceItem(serviceItemInfo, parent);
            if (this.applicationsArea != null) {
                this.applicationsArea.invalidate();
            }
        }
        LogUtil.exit();
    }

    /**
     * Resets the items shown in the uninstalled area and refreshes the list.
     */
    private final void refreshUninstalledItems() {

        LogUtil.enter();
        // Nothing happens when that area was never found. Otherwise each holder tagged on one of
        // its children is reset, untagged children are left alone, and the whole list is then
        // redrawn.
        if (this.uninstalledItemsArea != null) {
            int uninstalledServiceCount = this.uninstalledItemsArea.getChildCount();
            for (int i = 0; i < uninstalledServiceCount; i++) {
                View addedChild = this.uninstalledItemsArea.getChildAt(i);
                if (addedChild != null) {
                    if (addedChild.getTag() != null
                            && addedChild.getTag() instanceof DcmProvisioningServiceItemListInfo) {
                        DcmProvisioningServiceItemListInfo serviceItemInfo
                                = (DcmProvisioningServiceItemListInfo)
                                (addedChild.getTag());
                        serviceItemInfo.reset();
                    }
                }
            }

            updateServiceList();
        }
        LogUtil.exit();
    }

    /**
     * Show progress dialog while getting data.
     */
    private final void showProgressDialog() {
        // A finishing activity gets no spinner and progressDialog stays null, so later list
        // notifications are ignored. Keys on the spinner go to this activity's onKey, and touches
        // outside are ignored.
        if (!isFinishing()) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getString(R.string.provisioning_list_getting_data));
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setOnKeyListener(this);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        } else {
            LogUtil.debug("DcmProvisioningActivity finishing");
        }
    }

    /**
     * Add the service list retrieved from the server to the screen and display it.
     */
    private final void updateServiceList() {
        LogUtil.enter();

        // The applications area is shown on every redraw, whether or not a list has arrived.
        if (this.applicationsArea != null) {
            this.applicationsArea.setVisibility(View.VISIBLE);
        }
        if (this.allServiceInfos != null) {
            /*
             * Display all services located in the screen.
             */
            int serviceCount = this.allServiceInfos.size();
            boolean downloadOnly = false;
            if (this.provisioningManager != null) {
                downloadOnly = this.provisioningManager.isDownloadOnly();
            }
            // Each service is placed by its list position, so the order of allServiceInfos sets
            // the on-screen order within each area.
            for (int i = 0; i < serviceCount; i++) {
                /*
                 * Add all services to the screen.
                 */
                ProvisioningServiceInfo serviceInfo = this.allServiceInfos.get(i);
                addServiceItem(serviceInfo, i, downloadOnly);
            }
        } else {
            LogUtil.debug("allServiceInfoList is null.");
            // With no list both item areas are emptied, and the rules below then show the
            // no-introduction area in place of the service area.
            clearServiceItems();
        }

        // These blocks assume initViews found every view, as they use installedItemsArea and the
        // other references without null checks of their own. Example: with 0 not-installed and 2
        // installed items, the not-installed items area and its section are hidden, the
        // no-uninstalled note and the installed section are shown, and the service area stays
        // visible. With 0 of each, only the no-introduction area is shown.
        if (this.uninstalledItemsArea != null) {
            /*
             * Dismiss an area if there are no services that are not installed.
             */
            if (this.uninstalledItemsArea.getChildCount() > 0) {
                this.uninstalledItemsArea.setVisibility(View.VISIBLE);
            } else {
                this.uninstalledItemsArea.setVisibility(View.GONE);
                int visible = View.GONE;
                if (this.installedItemsArea.getChildCount() > 0) {
                    visible = View.VISIBLE;
                }
                this.noUninstalledServiceLayout.setVisibility(visible);
            }
        }

        if (this.installedArea != null) {
            /*
             * Dismiss installed area if no service is installed.
             */
            if (this.installedItemsArea.getChildCount() > 0) {
                this.installedArea.setVisibility(View.VISIBLE);
            } else {
                this.installedArea.setVisibility(View.GONE);
            }
        }

        if (this.uninstalledArea != null) {
            /*
             * Dismiss Uninstalled area if not installed service exists.
             */
            if (this.uninstalledItemsArea.getChildCount() > 0) {
                this.uninstalledArea.setVisibility(View.VISIBLE);
            } else {
                this.uninstalledArea.setVisibility(View.GONE);
            }
        }

        if (this.uninstalledItemsArea != null) {
            /*
             * When there is no service at all, display the area for no introduced service instead.
             */
            if (this.uninstalledItemsArea.getChildCount() == 0
                    && this.installedItemsArea.getChildCount() == 0) {
                this.noIntroductionServiceArea.setVisibility(View.VISIBLE);
                this.serviceArea.setVisibility(View.GONE);
            } else {
                this.noIntroductionServiceArea.setVisibility(View.GONE);
                this.serviceArea.setVisibility(View.VISIBLE);
            }
        }

        LogUtil.exit();
    }

    /**
     * Determine whether the intent is valid.
     *
     * @param intent intent
     * @return true if the intent is invalid
     */
    private final boolean isInvalidIntent(Intent intent) {
        LogUtil.enter();
        boolean finish = false;
        try {
            // The values are discarded. Reading them forces the extras bundle to be unpacked, and
            // any exception thrown while unpacking marks the intent invalid so onCreate can finish
            // at once.
            intent.getBooleanExtra(EXTRA_FROM_SETUP_WIZARD, false);
            intent.getIntExtra("trigger", 49);
        } catch (Exception e) {
            finish = true;
            LogUtil.error("bad intent.");
        }

        LogUtil.exit();
        return finish;
    }

    /**
     * Show wait dialog.
     *
     * @param message text message
     */
    private final void showWaitDialog(String message) {
        LogUtil.enter();
        if (this.waitDialog == null) {
            this.waitDialog = new ProgressDialog(this);
            // Stretches the spinner to the full screen width.
            this.waitDialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            this.waitDialog.setMessage(message);
            this.waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    LogUtil.enter();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Releasing back while waiting abandons the whole screen: the wait and
                            // progress dialogs close, provisioning stops, authentication ends and
                            // the activity finishes. Menu and search are swallowed, and other keys
                            // fall through.
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                DcmProvisioningListActivity.this.waitDialog.dismiss();
                                DcmProvisioningListActivity.this.waitDialog = null;
                                if (DcmProvisioningListActivity.this.provisioningManager != null) {
                                    DcmProvisioningListActivity.this.provisioningManager.stop();
                                }
                                DcmProvisioningListActivity.this.dismissProgressDialog();
                                CommonIDAutentication.getInstance().finishAuthentication();
                                DcmProvisioningListActivity.this.finish();
                                LogUtil.exit();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_MENU:
                        case KeyEvent.KEYCODE_SEARCH:
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                showDisabledKeyToast(event);
                                return true;
                            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                return true;
                            } else {
                                break;
                            }
                        default:
                            break;
                    }
                    LogUtil.exit();
                    return false;
                }
            });
            this.waitDialog.setCanceledOnTouchOutside(false);
            this.waitDialog.show();
        } else {
            // A spinner that is already open only has its text changed, so consecutive steps share
            // one window.
            this.waitDialog.setMessage(message);
        }
        LogUtil.exit();
    }

    /**
     * Whether this screen, the authentication screen or the right screen is active.
     *
     * @return true: active; false: not active
     */
    private final boolean isAlreadyActive() {
        LogUtil.enter();
        boolean alreadyActive;
        // True when this activity, the application authentication activity, or whatever CommonUtil
        // reports as the right screen is in the foreground. The success and all-complete paths
        // finish the screen only when this returns false.
        if (CommonUtil.isActivityForeground(this,
                DcmProvisioningListActivity.class.getName())
                || CommonUtil.isActivityForeground(this,
                        "com.ixvano.android.applicationmanager.auth.ApplicationAuthenticationActivity")
                || CommonUtil.isRightScreenActive(this)) {
            alreadyActive = true;
        } else {
            alreadyActive = false;
        }
        LogUtil.verbose("ret = " + alreadyActive);
        return alreadyActive;
    }

    /**
     * Display dialog.
     *
     * @param reason DIALOG_ID
     * @param xAppTokenResult text added to the message
     */
    private final void displayErrorDialog(int reason, String xAppTokenResult) {
        // The text becomes the message prefix and no error code is passed, so dialogs that append
        // errorCode show only their plain text. Every call in this class passes null as the text.
        showErrorDialog(reason, xAppTokenResult, null);
    }

    /**
     * When key event is input. Consume KEYCODE_BACK when key is down.
     *
     * @param event KeyEvent
     * @return true boolean value
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        //KEYCODE_BACK,KETCODE_MENU,KEYCODE_SEARCH
        switch (event.getKeyCode()) {
            //KEYCODE_MENU
            case KeyEvent.KEYCODE_MENU:
                // Menu and search are consumed on both press and release, so the activity never
                // acts on them; the release shows a toast.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    showDisabledKeyToast(event);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                break;
            //KEYCODE_SEARCH
            case KeyEvent.KEYCODE_SEARCH:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    showDisabledKeyToast(event);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                break;
            //KEYCODE_BACK
            case KeyEvent.KEYCODE_BACK:
                // Back is handled on release: provisioning stops, the spinner closes,
                // authentication ends and the screen finishes. The press is consumed too, so the
                // framework's own back handling never runs for this activity.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (this.provisioningManager != null) {
                        this.provisioningManager.stop();
                    }
                    dismissProgressDialog();
                    CommonIDAutentication.getInstance().finishAuthentication();
                    finish();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                break;
            default:
                break;
        }
        // All other keys, and any other actions of these three keys, keep the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns this activity as a Context.
     *
     * @return this activity
     */
    public final Context getActivityContext() {
        // Used from listeners, where this refers to the listener rather than the activity.
        return DcmProvisioningListActivity.this;
    }

    /**
     * execution onCreate
     *
     * @param savedInstanceState last status
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Confirmation of the validity of an intent
        if (this.isInvalidIntent(getIntent())) {
            // Each early exit here and below returns before setContentView, so the steps after it
            // can rely on a valid intent and the permission.
            finish();
            LogUtil.exit();
            return;
        }
        Context context = getApplicationContext();

        // Permission Check
        if (!CommonUtil.hasPermission(context)) {
            LogUtil.debug("DcmProvisioningListActivity No Permission");
            // Permission is requested with request code 1, and the activity finishes right away
            // without waiting for the answer.
            CommonUtil.requestPermission(1, context, this);
            finish();
            LogUtil.exit();
            return;
        }

        // Read only after the intent has passed the unpacking check above.
        this.fromSetupWizard = getIntent().getBooleanExtra(EXTRA_FROM_SETUP_WIZARD, false);
        LogUtil.debug("isFromSetupWizard is " + this.fromSetupWizard);

        if (this.fromSetupWizard) {
            SystemBarHelper.hideSystemBars(getWindow());
        }

        //Get the manager collector
        this.managerCollector = ApplicationManager.getInstance().getManagerCollector();
        // If the collector is missing, the service is stopped, but execution continues. The
        // provisioning manager below is then left null, and onCreate returns at its null check.
        if (this.managerCollector == null) {
            //Stop the service if the manager collector does not exist
            LogUtil.error("mCollector = null!");
            Intent intent = new Intent(this, DcmAppManagerService.class);
            intent.putExtra("command", "startApplicationManager");
            stopService(intent);
        } else {
            LogUtil.debug("mCollector != null");
        }

        //UIM check
        if (!CommonUtil.isUimInserted((Context) this)) {
            // The dialog appears over an activity with no content set; its OK button finishes the
            // screen and ends authentication.
            displayErrorDialog(DIALOG_UIM_NOT_INSERTED, null);
            return;
        }

        //Perform network check (flight mode, mobile network and data roaming)
        if (!CommonUtil.isNetworkConnected(DcmProvisioningListActivity.this)) {
            //Flight mode guidance dialog
            if (CommonUtil.isAirplaneMode(this)) {
                // Only reached without a network connection. Airplane mode is tested first, then
                // mobile data, then roaming, and the first match picks the dialog and ends
                // onCreate.
                displayErrorDialog(DIALOG_AIRPLANE_MODE, null);
                return;
            }
            //Mobile Network Setup Guide Dialog
            if (!CommonUtil.isMobileDataEnabled(this)) {
                displayErrorDialog(DIALOG_MOBILE_NETWORK_SETTING, null);
                return;
            }
            //dialog international roaming off
            if (CommonUtil.isRoaming(this) &&
                    !CommonUtil.isDataRoamingEnabled(this)) {
                displayErrorDialog(DIALOG_DATA_ROAMING_OFF, null);
                return;
            }
        }
        //Get the ProvisioningManager
        this.provisioningManager = (this.managerCollector != null)
                ? this.managerCollector.getProvisioningManager() : null;
        if (this.provisioningManager == null) {
            // With no manager the screen stays without content and no dialog; only a warning is
            // logged.
            LogUtil.warn("invalid state error.");
            return;
        }

        if (this.provisioningManager.isRunning()) {
            // An already running provisioning is only logged, and the screen continues regardless.
            LogUtil.debug("not stop. Provisioning already running.");
        }

        // Order matters: initViews needs the content view, and the spinner must exist before the
        // list arrives, because onNotifyServiceInfoList ignores lists when no spinner is showing.
        setContentView(R.layout.provisioning_layout_list);
        initViews();
        showProgressDialog();

        // The thread only posts showListRunnable to the main-thread handler, so the existence
        // dialog is shown after onCreate returns.
        new Thread() {
            @Override
            public void run() {
                //Show the app manager existence dialog
                DcmProvisioningListActivity.this.handler
                        .post(showListRunnable);
            }
        }.start();
    }

    /**
     * Create dialog.
     *
     * @param id DIALOG_ID
     * @param args error message
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DcmProvisioningListActivity.this);

        // args is always the bundle built by showErrorDialog, the only caller of showDialog in
        // this class.
        String xAppTokenResult = args.getString("errorCode");
        // Recorded for the shared OK handler below, which reads it when the button is pressed.
        this.pendingDialogType = id;
        String messageText = null;
        switch (id) {
            case DIALOG_WIFI_SETTING:
                builder.setTitle(getString(R.string.provisioning_wifi_setting));
                messageText = getString(R.string.provisioning_wifi_setting_text);
                break;
            // Conditions detected on the device append a TerminalError code fixed per case. Cases
            // reported by the server append the errorCode passed in, when it is non-null.
            case DIALOG_UIM_NOT_INSERTED:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_uim_not_insert));
                //Show error code
                messageText = getString(R.string.text_provisioning_list_alert_uim_not_insert)
                               + "\n" + TerminalError.getErrorCode("02");
                break;
            case DIALOG_ALREADY_RUNNING:
                builder.setTitle(getString(R.string.title_provisioning_list_already_running_text));
                messageText = getString(R.string.text_provisioning_list_already_running_text);
                break;
            // Parse, server and Wi-Fi authentication errors take their text from the message
            // prefix instead of a string resource; the other cases use fixed resource text.
            case DIALOG_PARSE_ERROR:
                builder
                        .setTitle(getString(R.string.title_provisioning_alert_parse_error));
                messageText = (xAppTokenResult != null) ? args
                        .getString("message")
                        + "\n" + xAppTokenResult
                        : args.getString("message");
                break;
            case DIALOG_SERVER_ERROR:
                builder
                        .setTitle(getString(R.string.provisioning_server_err_title));
                messageText = (xAppTokenResult != null) ? args
                        .getString("message")
                        + "\n" + xAppTokenResult
                        : args.getString("message");
                break;
            case DIALOG_AUTH_WIFI_ERROR:
                builder.setTitle(getString(R.string.title_provisioning_alert_authentication_wifi_error));
                messageText = (xAppTokenResult != null) ? args
                        .getString("message")
                        + "\n" + xAppTokenResult
                        : args.getString("message");
                break;
            case DIALOG_AIRPLANE_MODE:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_airplanemode));
                //Show error code
                messageText = getString(R.string.text_provisioning_list_alert_airplanemode)
                        + "\n" + TerminalError.getErrorCode("05");
                break;
            case DIALOG_MOBILE_NETWORK_SETTING:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_mobilenetworksetting));
                //Show error code
                messageText = getString(R.string.text_provisioning_list_alert_mobilenetworksetting)
                        + "\n" + TerminalError.getErrorCode("04");
                break;
            // Raw reason codes from onNotifyFinish arrive here unchanged as ids.
            case 108:
            case 112:
                builder.setTitle(getString(R.string.title_provisioning_list_common_id_wifidisconnect_confirm_cancel));
                //Show error code
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_list_common_id_wifidisconnect_confirm_cancel)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text_provisioning_list_common_id_wifidisconnect_confirm_cancel);
                break;
            case 109:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_x_app_token_result_token_id_change));
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_list_alert_x_app_token_result_token_id_change)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text_provisioning_list_alert_x_app_token_result_token_id_change);
                break;
            case 102:
            case 103:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_cid_common));
                //Show error code
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_list_alert_cid_common)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text_provisioning_list_alert_cid_common);
                break;
            case 104:
                builder.setTitle(getString(R.string.title_provisioning_alert_cid_service_registerror_common));
                //Show error code
                messageText = (xAppTokenResult != null) ? getString(R.string.text__provisioning_alert_cid_service_registerror_common)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text__provisioning_alert_cid_service_registerror_common);
                break;
            case 105:
                builder.setTitle(getString(R.string.title_provisioning_alert_cid_protocolversion_difference));
                messageText = (xAppTokenResult != null) ? getString(R.string.text__provisioning_alert_cid_protocolversion_difference)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text__provisioning_alert_cid_protocolversion_difference);
                break;
            case 107:
                builder.setTitle(getString(R.string.title_provisioning_alert_cid_error_get_token_res_internal_error));
                //Show error code
                messageText = (xAppTokenResult != null) ? getString(R.string.text__provisioning_alert_cid_error_get_token_res_internal_error)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text__provisioning_alert_cid_error_get_token_res_internal_error);
                break;
            // Reason 110 shows fixed text and ignores any error code.
            case 110:
                builder.setTitle(getString(R.string.title_provisioning_cid_error_get_token_res_invalid_id_force));
                messageText = getString(R.string.text__provisioning_cid_error_get_token_res_invalid_id_force);
                break;
            case 100:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_x_app_token_result_token_re_get));
                //Show error code
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_list_alert_x_app_token_result_token_re_get)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text_provisioning_list_alert_x_app_token_result_token_re_get);
                break;
            case 101:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_no_5110_5103));
                //Show error code
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_list_alert_no_5110_5103)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text_provisioning_list_alert_no_5110_5103);
                break;
            case DIALOG_SERVER_ERROR_NO_59:
            case DIALOG_SERVER_ERROR_NO_59_ALT:
            case DIALOG_SERVER_ERROR_NO_59_ALT2:
                builder
                        .setTitle(getString(R.string.title_provisioning_list_alert_server_error_no_59));
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_list_alert_server_error_no_59)
                        + "\n" + xAppTokenResult
                        : getString(R.string.text_provisioning_list_alert_server_error_no_59);
                break;
            case DIALOG_APP_VERSION_ERROR:
                builder
                        .setTitle(getString(R.string.title_provisioning_alert_error_application_version));
                messageText = (xAppTokenResult != null) ? getString(R.string.text__provisioning_alert_error_application_version)
                        + "\n" + xAppTokenResult
                        : getString(R.string.text__provisioning_alert_error_application_version);

                break;
            case DIALOG_VERSION_NOT_SUPPORTED:
                builder
                        .setTitle(getString(R.string.title_provisioning_alert_version_not_supported));
                messageText = (xAppTokenResult != null) ? getString(R.string.text__provisioning_alert_version_not_supported)
                        + "\n" + xAppTokenResult
                        : getString(R.string.text__provisioning_alert_version_not_supported);

                break;
            case DIALOG_SSL_NOT_CERTIFIED:
                builder.setTitle(getString(R.string.title_provisioning_alert_ssl_not_certified));
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_alert_ssl_not_certified)
                        + "\n" + xAppTokenResult
                        : getString(R.string.text_provisioning_alert_ssl_not_certified);

                break;

            case DIALOG_DATA_ROAMING_OFF:
                builder.setTitle(getString(R.string.provisioning_global_dataroaming_off_dialog));
                //Show error code
                messageText = getString(R.string.provisioning_global_dataroaming_off_dialog_text) +
                        "\n" + TerminalError.getErrorCode("06");
                break;
            case DIALOG_UC_HOSTING_WIFI_FAIL:
                builder.setTitle(getString(R.string.title_provisioning_alert_uc_hosting_auth_wifi_fail));
                messageText = (xAppTokenResult != null) ? getString(R.string.text__provisioning_alert_uc_hosting_auth_wifi_fail)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text__provisioning_alert_uc_hosting_auth_wifi_fail);
                break;
            case DIALOG_AUTH_3G_ERROR_ALT:
            case DIALOG_3G_AUTH_ERROR:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_authentication_3g_error));
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_list_alert_authentication_3g_error)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text_provisioning_list_alert_authentication_3g_error);
                break;
            case DIALOG_APP_AUTH_ERROR_300:
            case DIALOG_APP_AUTH_ERROR_300_ALT:
                builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_error_300));
                messageText = (xAppTokenResult != null) ? getString(R.string.text__provisioning_alert_app_auth_error_300)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text__provisioning_alert_app_auth_error_300);
                break;
            case DIALOG_APP_AUTH_ERROR_500:
                builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_error_500));
                messageText = (xAppTokenResult != null) ? getString(R.string.text__provisioning_alert_app_auth_error_500)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text__provisioning_alert_app_auth_error_500);
                break;
            case DIALOG_APP_AUTH_ERROR_1107:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_app_auth_error_1107));
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_list_alert_app_auth_error_1107)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text_provisioning_list_alert_app_auth_error_1107);
                break;
            case DIALOG_APP_AUTH_FLOW_CANCEL:
                builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_flow_cancel));
                messageText = getString(R.string.text__provisioning_alert_app_auth_flow_cancel);
                break;
            case DIALOG_APP_AUTH_FLOW_SETTING_ERROR:
                // If the named authenticator package is disabled, the dialog instead asks the user
                // to enable it, naming it by its application label and appending a
                // NoClassificationError code.
                if (CommonUtil.isPackageEnabled(
                        getApplicationContext(),
                        "com.ixvano.android.accountauthenticator")) {
                    builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_flow_setting_error));
                    messageText = getString(R.string.text__provisioning_alert_app_auth_flow_setting_error);
                } else {
                    String title = "";
                    title = CommonUtil.getApplicationLabel(getApplicationContext(),
                            "com.ixvano.android.accountauthenticator");
                    builder.setTitle(getString(R.string.update_dialog_disable_settings_title));
                    messageText = getString(R.string.update_dialog_disable_settings_summary, title)
                            + "\n" + NoClassificationError.getErrorCode("04");
                }
                break;
            case DIALOG_APP_AUTH_FLOW_WIZARD_TIMEOUT:
                builder.setTitle(getString(R.string.title_provisioning_alert_app_auth_flow_wizard_timeout));
                messageText = getString(R.string.text__provisioning_alert_app_auth_flow_wizard_timeout);
                break;
            case DIALOG_SERVER_ERROR_GENERAL:
            case DIALOG_SERVER_ERROR_ALT:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_server_error));
                messageText = (xAppTokenResult != null) ? getString(R.string.text_provisioning_list_alert_server_error)
                        + "\n" + xAppTokenResult :
                        getString(R.string.text_provisioning_list_alert_server_error);
                break;
            case DIALOG_UC_AUTH_TELEGRAM:
                builder.setTitle(getString(R.string.title_provisioning_alert_uc_auth_telegram));
                messageText = getString(R.string.text__provisioning_alert_uc_auth_telegram);
                break;
            // Timeout types A and C share one message and code, and types B and D share another;
            // the only difference between the pairs is the TerminalError code.
            case DIALOG_SERVER_TIMEOUT_TYPE_A:
            case DIALOG_SERVER_TIMEOUT_TYPE_C:
                //Server timeout
                builder.setTitle(getString(R.string.title_provisioning_list_alert_server_timeout));
                messageText = getString(R.string.text_provisioning_list_alert_server_timeout)
                        + "\n" + TerminalError.getErrorCode("00");
                break;
            case DIALOG_SERVER_TIMEOUT_TYPE_B:
            case DIALOG_SERVER_TIMEOUT_TYPE_D:
                //Server timeout
                builder.setTitle(getString(R.string.title_provisioning_list_alert_server_timeout));
                messageText = getString(R.string.text_provisioning_list_alert_server_timeout)
                        + "\n" + TerminalError.getErrorCode("01");
                break;
            // Reason 200 reuses the timeout title and text but appends the server's error code
            // instead of a terminal code.
            case 200:
                builder.setTitle(getString(R.string.title_provisioning_list_alert_server_timeout));
                messageText = getString(R.string.text_provisioning_list_alert_server_timeout)
                        + "\n" + xAppTokenResult;
                break;
            // Unknown ids get neither title nor message, only the OK button below.
            default:
                break;

        }
        if (messageText != null) {
            builder.setMessage(messageText);
        }
        //Set "OK" button
        builder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Every OK press finishes the screen and ends authentication. Reason 105 first
                // opens a link built by CommonUtil, with an extra naming the start-up type. The
                // app version error first opens the configured update URL in a viewer.
                int reason = DcmProvisioningListActivity.this.pendingDialogType;
                switch (reason) {
                    case 105:
                        Intent osIntent = CommonUtil.getLinkIntent(getActivityContext(),
                                "ybi01", null);
                        osIntent.setAction(Intent.ACTION_VIEW);
                        osIntent.putExtra("StartUp_Type",
                                "storenative");
                        startActivity(osIntent);
                        break;
                    case DIALOG_APP_VERSION_ERROR:
                        Uri uri = Uri.parse(CommonConfiguration.getApplicationUpdateUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

                finish();
                CommonIDAutentication.getInstance().finishAuthentication();
            }
        });
        //Set "Cancel" button
        if (id == 105) {
            builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DcmProvisioningListActivity.this.finish();
                    CommonIDAutentication.getInstance().finishAuthentication();
                }
            });
        }

        AlertDialog dialog = builder.create();
        // The activity's onKey handles back and the blocked keys for every dialog built here, and
        // touches outside are ignored.
        dialog.setOnKeyListener(this);
        dialog.setCanceledOnTouchOutside(false);
        if (this.fromSetupWizard) {
            SystemBarHelper.hideSystemBars(dialog);
        }
        return dialog;
    }

    /**
     * Finalize the processing.
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // The spinner is dismissed before super.onDestroy so that its window does not outlive the
        // activity. After that the existence dialog is closed and the listener unregistered.
        dismissProgressDialog();
         super.onDestroy();
        LogUtil.debug("onDestroy");
        this.appManagerExistListener.dismissExistDialogOnly();
        this.appManagerExistListener.unregisterActivity(this);
    }

    /**
     * Hardware key input detection.
     *
     * @param dialog DialogInterface
     * @param keyCode key code
     * @param event KeyEvent
     * @return result value
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Acts only on release. Menu and search show the toast and are consumed. Back stops
        // provisioning, ends authentication and finishes, but returns false, which leaves the
        // event to the dialog's default handling. Presses are never consumed here.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_SEARCH:
                    showDisabledKeyToast(event);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    if (this.provisioningManager != null) {
                        this.provisioningManager.stop();
                    }
                    dismissProgressDialog();
                    CommonIDAutentication.getInstance().finishAuthentication();
                    finish();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        LogUtil.enter();
        super.onPause();
        // Provisioning stops only when the activity is going away; a pause caused by another
        // screen coming on top leaves it running.
        if (isFinishing()) {
            if (this.provisioningManager != null) {
                this.provisioningManager.stop();
            }
        }
    }

    /**
     * Detection of Home key pressing.
     */
    @Override
    public void onUserLeaveHint() {
        LogUtil.enter();

        super.onUserLeaveHint();

        // The existence listener's dismiss-and-finish step runs first, before any of the
        // foreground checks.
        this.appManagerExistListener.dismissExistDialogAndFinish();

        //Wait before checking the top activity.
        try {
            // The one-second sleep runs on the thread that delivers this callback and holds it for
            // that long. An interrupt is only logged, and the checks then proceed at once.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            LogUtil.exception(e);
        }

        ActivityManager activityMgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Context context = getApplicationContext();
        // Five foreground checks follow: the app's own package at the top, the account
        // authenticator package, its Wi-Fi setting wizard activity, the right screen, and the id
        // reauthentication activity.
        boolean myPackage = false;
        String topPackageName = CommonUtil.getTopPackageName(context);
        if (topPackageName != null) {
            myPackage = isApplicationManagerPackage(topPackageName);
        }
        //Check if DAA is in the foreground
        boolean isAuthInTheForground = CommonUtil.isPackageForeground(
                context, "com.ixvano.android.accountauthenticator");
        boolean isAuthWiFiSettingWizardInForeground = CommonUtil.isActivityForeground(
                context, "com.ixvano.android.accountauthenticator.WiFiSettingWizards");
        boolean isDocomoIDAccessInTheForeground = CommonUtil.isRightScreenActive(
                context);
        boolean isDocomoIDReauthInTheForeground = CommonUtil.isActivityForeground(
                context, "com.ixvano.android.idmanager.activity.DocomoIdReauthenticateActivity");

        LogUtil.debug("isMyActivity:" + myPackage
                + ", isDaaForeground:" + isAuthInTheForground
                + ", isWifiWizardForeground:" + isAuthWiFiSettingWizardInForeground
                + ", isRightScreenActive:" + isDocomoIDAccessInTheForeground
                + ", isReauthActivityForeground:" + isDocomoIDReauthInTheForeground);

        //Finish if none of these screens is in the foreground
        if (!myPackage && !isAuthInTheForground && !isAuthWiFiSettingWizardInForeground
                && !isDocomoIDAccessInTheForeground && !isDocomoIDReauthInTheForeground) {
            // When none of them applies, the user has left the whole flow. In this order:
            // provisioning stops, the spinner and any open prompt close, authentication ends, the
            // screen finishes, and the authentication layer is told that the user left.
            if (this.provisioningManager != null) {
                this.provisioningManager.stop();
            }
            dismissProgressDialog();
            if (this.alertDialog != null) {
                this.alertDialog.dismiss();
            }
            CommonIDAutentication.getInstance().finishAuthentication();
            finish();
            CommonIDAutentication.getInstance().notifyUserLeave();
            LogUtil.exit();
            return;
        }
        LogUtil.exit();
    }

    /**
     * Called when the app manager existence dialog is dismissed.
     */
    @Override
    public void onExistDialogDismissed() {
        // trigger defaults to 49 and is passed unchanged to the request below.
        final int accessType = getIntent().getIntExtra("trigger", 49);
        LogUtil.debug("accessType = " + accessType);
        new Thread() {
            @Override
            public void run() {
                // Runs off the main thread. The collector is fetched again, this time through the
                // context-taking getInstance, and a missing collector finishes the screen.
                DcmProvisioningListActivity.this.managerCollector = ApplicationManager.getInstance(DcmProvisioningListActivity.this).getManagerCollector();
                if (DcmProvisioningListActivity.this.managerCollector == null) {
                    LogUtil.warn("invalid state error.");
                    finish();
                    return;
                }
                // Relies on provisioningManager having been set in onCreate; that path, past its
                // null check, is the only one that shows the existence dialog.
                DcmProvisioningListActivity.this.provisioningManager.setActive(true);

                if (DcmProvisioningListActivity.this.managerCollector != null && DcmProvisioningListActivity.this.managerCollector.getProvisioningManager().isRunning()) {
                    LogUtil.debug("not stop. isRunning");
                }

                //Access to the server, collect a list of services and refresh the screen
                LogUtil.debug("request service info list");
                // The lists come back through provisioningListener. The common-ID listener is
                // registered only after this request call returns.
                DcmProvisioningListActivity.this.provisioningManager.requestServiceInfoList(
                        2,
                        DcmProvisioningListActivity.this.provisioningListener,
                        false,
                        accessType, false, false, true, false);

                //Register the callback.
                CommonIDAutentication.getInstance().setProvisioningActivityListener(commonIdListener);
            }
        }.start();
    }


}
