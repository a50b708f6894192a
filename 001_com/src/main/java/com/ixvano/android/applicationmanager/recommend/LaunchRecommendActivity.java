/*
 * Routes a recommend notification tap to the right screen. onCreate checks the app permission,
 * loads the RecommendManager on a background thread, and then passes the launching intent to
 * handleLaunchIntent on the main thread. handleLaunchIntent switches on the launch type. Depending
 * on the case it opens the store or the description screen, asks for confirmation while roaming,
 * shows an out-of-service-area error, or shows a usage-history consent dialog. The alert and
 * consent dialog fields hold whichever dialog is on screen, so button callbacks and
 * onUserLeaveHint can close it before the activity finishes.
 */
package com.ixvano.android.applicationmanager.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.CustomDialog;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;
import com.ixvano.android.applicationmanager.util.TerminalError;

public class LaunchRecommendActivity extends Activity implements CustomDialog.CustomDialogLayoutCreator, CustomDialog.CustomDialogButtonClickListener, CustomDialog.CustomDialogCloseListener {
    static final String URL_EXTRA = "url";
    static final String APP_NAME_EXTRA = "app_name";
    static final String PUSH_ID_EXTRA = "push_id";
    /**
     * Default when no launch type extra is present. handleLaunchIntent has no case for it, so it
     * takes the default branch and the activity finishes.
     */
    static final int LAUNCH_TYPE_NONE = 0;
    /**
     * With this type the activity finishes at once while roaming. Otherwise it shows the consent
     * dialog with id 1.
     */
    static final int LAUNCH_TYPE_ROAMING_DIALOG = 4;
    static final int LAUNCH_TYPE_REVIEW = 5;
    static final String NOTIFICATION_ID_EXTRA = "notificaiton_id";
    static final String APP_PACKAGE_NAME_EXTRA = "app_package_name";
    public static final String LAUNCH_TYPE_EXTRA = "launch_type";
    public static final int LAUNCH_TYPE_LAUNCH_URL = 2;
    public static final int LAUNCH_TYPE_DESCRIPTION = 1;
    public static final int LAUNCH_TYPE_UNINSTALLED = 3;
    public static final String SHOW_CAUSE_EXTRA = "show_cause";
    public static final String OUTSIDE_ERROR_CAUSE = "outside_error";
    /**
     * Volatile because the AsyncTask assigns it on a worker thread and the main thread reads it in
     * onPostExecute and in later handlers.
     */
    private volatile RecommendManager recommendManager;
    /**
     * Holds the alert that was built last. Each show method assigns it before calling show(),
     * because its listeners dismiss the dialog through this field rather than through their dialog
     * argument.
     */
    private AlertDialog alertDialog;
    /**
     * Set by showUsageHistoryDialog and read by sendUsageHistoryConsent. It stays null until a
     * consent dialog has been built.
     */
    private CustomDialog usageHistoryDialog;

    /**
     * Stores the consent checkbox state through the RecommendManager. It must run while the
     * consent dialog still has its Dialog, so onDialogButtonClick calls it before dismissing the
     * fragment.
     */
    private final void sendUsageHistoryConsent() {
        LogUtil.enter();
        boolean isChecked = isUsageHistoryChecked(usageHistoryDialog);
        recommendManager.setUsageHistoryFlag(isChecked);
        LogUtil.leave();
    }

    /**
     * Out of service area, it shows the coded error and asks the service for a notification of
     * action type 2. While roaming, it asks for confirmation before opening the store. If the
     * manager reports the recommend as shown, it asks for usage-history consent. Otherwise it
     * opens the store directly and finishes.
     */
    private final void launchAppByUrl(Intent recommendActivityIntent) {
        LogUtil.enter();
        String appName = recommendActivityIntent.getStringExtra(APP_NAME_EXTRA);
        String appURLString = recommendActivityIntent.getStringExtra(URL_EXTRA);
        // Defaults to 0 when the sender gave no notification id.
        int notificationId = recommendActivityIntent.getIntExtra(NOTIFICATION_ID_EXTRA, 0);
        if (!CommonUtil.isInServiceArea(this.getApplicationContext())) {
            // The error dialog's own buttons finish the activity, so this branch does not call
            // finish().
            showErrorDialog();
            // Hands the same app name, URL and notification id to DcmAppManagerService under the
            // "showRecommendNotification" command with action type 2.
            Intent intent = new Intent(this.getApplicationContext(), DcmAppManagerService.class);
            intent.putExtra("command", "showRecommendNotification");
            intent.putExtra("recommendactiontype", 2);
            intent.putExtra(APP_NAME_EXTRA, appName);
            intent.putExtra(URL_EXTRA, appURLString);
            intent.putExtra(NOTIFICATION_ID_EXTRA, notificationId);
            startService(intent);
            LogUtil.leave();
            return;
        }
        String appURLs = recommendActivityIntent.getStringExtra(URL_EXTRA);
        Intent createStoreIntent = recommendManager.createStoreIntent(appURLs);
        LogUtil.debug("app url: " + appURLs);
        boolean isNetworkRoaming = CommonUtil.isNetworkRoaming(this.getApplicationContext());
        LogUtil.debug("isNetworkRoaming: " + isNetworkRoaming);
        if (isNetworkRoaming) {
            // Returns without finishing; the roaming dialog finishes the activity when it closes.
            showRoamingDialog(createStoreIntent);
            return;
        }
        // Builds the consent dialog's bundle with only the app name and URL. The positive button
        // later reads the notification id from this bundle, so it gets the default 0.
        if (recommendManager.isRecommendShown()) {
            Bundle bundle = new Bundle();
            bundle.putString(APP_NAME_EXTRA, recommendActivityIntent.getStringExtra(APP_NAME_EXTRA));
            bundle.putString(URL_EXTRA, recommendActivityIntent.getStringExtra(URL_EXTRA));
            LogUtil.debug("external intent app_name: " + recommendActivityIntent.getStringExtra(APP_NAME_EXTRA));
            LogUtil.debug("bundle app_name: " + bundle.getString(APP_NAME_EXTRA));
            // Dialog id 2 selects the store-related branches in onDialogButtonClick.
            showUsageHistoryDialog(2, bundle);
            return;
        }
        try {
            startActivity(createStoreIntent);
        } catch (ActivityNotFoundException e) {
            // A missing store activity is reported, and the activity still finishes below.
            CommonUtil.showActivityNotFoundError(this.getApplicationContext());
        }
        finish();
        LogUtil.leave();
    }

    /**
     * Opens RecommendDescriptionActivity in a new task that clears any existing one, with its
     * button enabled and up navigation disabled. While roaming, the roaming dialog starts it only
     * if the user confirms.
     */
    private final void showRecommendDescription(Intent recommendActivityIntent) {
        LogUtil.enter();
        Intent descriptionIntent = new Intent(this.getApplicationContext(), RecommendDescriptionActivity.class);
        descriptionIntent.setAction(Intent.ACTION_VIEW);
        descriptionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        descriptionIntent.putExtra(RecommendConstant.BUTTON_ENABLE_KEY, true);
        descriptionIntent.putExtra(RecommendConstant.UP_NAVIGATION_ENABLE_KEY, false);
        boolean isNetworkRoaming = CommonUtil.isNetworkRoaming(this.getApplicationContext());
        LogUtil.debug("isNetworkRoaming: " + isNetworkRoaming);
        if (isNetworkRoaming) {
            showRoamingDialog(descriptionIntent);
            return;
        } else {
            startActivity(descriptionIntent);
            finish();
        }
        LogUtil.leave();
    }

    /**
     * Shows the out-of-range message with the fixed error code "01", without the cause checks that
     * showErrorDialog does. Both OK and back-key cancel dismiss the dialog and finish.
     */
    private final void showOutsideRangeDialog() {
        LogUtil.enter();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.title_recommend_outside_range));
        builder.setMessage(this.getString(R.string.text_recommend_outside_range) + "\n" + TerminalError.formatErrorCode("01"));
        builder.setPositiveButton(this.getString(R.string.dialog_ok), new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.info("APN agreement dialog OK");
                alertDialog.dismiss();
                finish();
            }
        });
        builder.setOnCancelListener(new AlertDialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.info("APN agreement dialog onCancel");
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog = builder.create();
        // Touches outside cannot close the dialog, so only its button or the back key (through
        // onCancel) ends the activity.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        LogUtil.leave();
    }

    /**
     * Confirms use of the network while roaming before it starts the given intent. OK starts the
     * intent, reporting a missing activity if there is none. Cancel and back only finish. Every
     * path dismisses the dialog and finishes. The parameter is final so the anonymous listener can
     * capture it.
     */
    private final void showRoamingDialog(final Intent finalDescriptionIntent) {
        LogUtil.enter();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.title_recommend_roaming));
        builder.setMessage(this.getString(R.string.text_recommend_roaming));
        builder.setPositiveButton(this.getString(R.string.dialog_ok), new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.info("roming dialog OK");
                try {
                    startActivity(finalDescriptionIntent);
                } catch (ActivityNotFoundException e) {
                    CommonUtil.showActivityNotFoundError(getApplicationContext());
                }
                alertDialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(this.getString(R.string.dialog_cancel), new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.info("roming dialog Cancel");
                alertDialog.dismiss();
                finish();
            }
        });
        builder.setOnCancelListener(new AlertDialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.info("roming dialog onCancel");
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        LogUtil.leave();
    }

    /**
     * Walks the view tree from the dialog's custom layout to its content and then to the checkbox.
     * getDialog() must be non-null and the inflated layouts must contain all three ids, or a
     * NullPointerException or ClassCastException results.
     */
    private final boolean isUsageHistoryChecked(DialogFragment dialogFragment) {
        LogUtil.enter();
        Dialog dialog = dialogFragment.getDialog();
        View customDialogLayout = dialog.findViewById(R.id.custom_dialog_layout);
        View dialogContent = customDialogLayout.findViewById(R.id.dialog_content);
        CheckBox usageHistoryCheck = (CheckBox) dialogContent.findViewById(R.id.usagehistory_check);
        boolean isChecked = usageHistoryCheck.isChecked();
        LogUtil.verbose("isChecked: " + isChecked);
        return isChecked;
    }

    /**
     * Out of service area, it shows the fixed "01" dialog and asks the service to show a
     * notification of action type 3. That request carries push id, package, name, URL,
     * notification id and the "outside_error" cause. Otherwise it opens the store URL, confirming
     * first while roaming.
     */
    private final void handleReview(Intent intent) {
        LogUtil.enter();

        String packageName = intent.getStringExtra(APP_PACKAGE_NAME_EXTRA);
        String appName = intent.getStringExtra(APP_NAME_EXTRA);
        String appURLString = intent.getStringExtra(URL_EXTRA);
        String pushId = intent.getStringExtra(PUSH_ID_EXTRA);
        int notificationId = intent.getIntExtra(NOTIFICATION_ID_EXTRA, 0);

        if (!CommonUtil.isInServiceArea(this.getApplicationContext())) {
            // The activity stays open here until the user closes this dialog, whose listeners call
            // finish().
            showOutsideRangeDialog();
            Intent commandIntent = new Intent(getApplicationContext(), DcmAppManagerService.class);
            commandIntent.putExtra("command", "showRecommendNotification");
            commandIntent.putExtra("recommendactiontype", 3);
            commandIntent.putExtra(PUSH_ID_EXTRA, pushId);
            commandIntent.putExtra(APP_PACKAGE_NAME_EXTRA, packageName);
            commandIntent.putExtra(APP_NAME_EXTRA, appName);
            commandIntent.putExtra(URL_EXTRA, appURLString);
            commandIntent.putExtra(NOTIFICATION_ID_EXTRA, notificationId);
            commandIntent.putExtra(SHOW_CAUSE_EXTRA, OUTSIDE_ERROR_CAUSE);
            startService(commandIntent);
        } else {
            Intent createStoreIntent = recommendManager.createStoreIntent(appURLString);
            LogUtil.debug("review url: " + appURLString);
            boolean isNetworkRoaming = CommonUtil.isNetworkRoaming(this.getApplicationContext());
            LogUtil.debug("isNetworkRoaming: " + isNetworkRoaming);
            if (isNetworkRoaming) {
                showRoamingDialog(createStoreIntent);
                return;
            } else {
                try {
                    startActivity(createStoreIntent);
                } catch (ActivityNotFoundException e) {
                    CommonUtil.showActivityNotFoundError(this.getApplicationContext());
                }
                finish();
            }
        }
        LogUtil.leave();
    }

    /**
     * Same flow as handleReview, with two differences. It first finishes silently when the package
     * is no longer installed. When out of service area, it uses showErrorDialog, which picks a
     * more specific error code.
     */
    private void handleUninstallCheck(Intent intent) {
        LogUtil.enter();

        String packageName = intent.getStringExtra(APP_PACKAGE_NAME_EXTRA);
        String appName = intent.getStringExtra(APP_NAME_EXTRA);
        String appURLString = intent.getStringExtra(URL_EXTRA);
        String pushId = intent.getStringExtra(PUSH_ID_EXTRA);
        int notificationId = intent.getIntExtra(NOTIFICATION_ID_EXTRA, 0);

        // An app that has already been removed needs no store visit, so the activity just closes.
        if (!CommonUtil.isPackageInstalled(this.getApplicationContext(), packageName)) {
            LogUtil.warn(appName + " is already uninstalled.");
            finish();
            return;
        } else if (!CommonUtil.isInServiceArea(this.getApplicationContext())) {
            showErrorDialog();
            Intent commandIntent = new Intent(getApplicationContext(), DcmAppManagerService.class);
            commandIntent.putExtra("command", "showRecommendNotification");
            commandIntent.putExtra("recommendactiontype", 3);
            commandIntent.putExtra(PUSH_ID_EXTRA, pushId);
            commandIntent.putExtra(APP_PACKAGE_NAME_EXTRA, packageName);
            commandIntent.putExtra(APP_NAME_EXTRA, appName);
            commandIntent.putExtra(URL_EXTRA, appURLString);
            commandIntent.putExtra(NOTIFICATION_ID_EXTRA, notificationId);
            commandIntent.putExtra(SHOW_CAUSE_EXTRA, OUTSIDE_ERROR_CAUSE);
            startService(commandIntent);
            LogUtil.leave();
            return;
        } else {
            Intent createStoreIntent = recommendManager.createStoreIntent(appURLString);
            LogUtil.debug("review url: " + appURLString);
            boolean isNetworkRoaming = CommonUtil.isNetworkRoaming(this.getApplicationContext());
            LogUtil.debug("isNetworkRoaming: " + isNetworkRoaming);
            if (isNetworkRoaming) {
                showRoamingDialog(createStoreIntent);
                return;
            } else {
                try {
                    startActivity(createStoreIntent);
                } catch (ActivityNotFoundException e) {
                    CommonUtil.showActivityNotFoundError(this.getApplicationContext());
                }
                finish();
            }
        }
        LogUtil.leave();
    }

    /**
     * The id is passed back to onDialogButtonClick as the dialog id: 2 comes from launchAppByUrl
     * and 1 from the roaming-dialog launch type. The bundle returns there as arg.
     */
    private final void showUsageHistoryDialog(int id, Bundle bundle) {
        LogUtil.enter();
        Resources resources = this.getResources();

        // title
        String dialogTitle = resources.getString(R.string.title_recommend_usage_history_permission);

        // positive button
        String positiveButton = resources.getString(R.string.positive_recommend_usage_history_permission);

        // negative button
        String negativeButton = resources.getString(R.string.negative_recommend_usage_history_permission);

        // Creates a fresh fragment on each call and replaces the field, so sendUsageHistoryConsent
        // always reads the most recent dialog.
        usageHistoryDialog = CustomDialog.newExistDialog(id, true, true, positiveButton, negativeButton, null, false, true, bundle);

        try {
            // The title string is also the fragment tag. If show() throws, the exception is only
            // logged and the activity stays open with no dialog.
            usageHistoryDialog.show(getFragmentManager(), dialogTitle);
        } catch (Exception e) {
            LogUtil.error("catch Exception: ", e);
        }

        LogUtil.leave();
    }

    /**
     * Picks an error code for the out-of-range dialog. It starts from "01", and when the cause is
     * not generic it tests the checks in a fixed order where the first match wins. For example, if
     * check02 passes and check05 fails, the code is "05" even if check04 would also fail. Code
     * "06" applies only while roaming. If no check matches, "01" stays.
     */
    private final void showErrorDialog() {
        LogUtil.enter();

        String terminalErrorCode = "01";

        if (!CommonUtil.isOutsideCauseGeneric(this.getApplicationContext())) {
            if (!CommonUtil.passesCheck02(this.getApplicationContext())) {
                terminalErrorCode = "02";
            } else if (CommonUtil.failsCheck05(this.getApplicationContext())) {
                terminalErrorCode = "05";
            } else if (!CommonUtil.passesCheck04(this.getApplicationContext())) {
                terminalErrorCode = "04";
            } else if (CommonUtil.isNetworkRoaming(this.getApplicationContext()) && !CommonUtil.passesCheck06(this.getApplicationContext())) {
                terminalErrorCode = "06";
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.title_recommend_outside_range));
        builder.setMessage(this.getString(R.string.text_recommend_outside_range) + "\n" + TerminalError.formatErrorCode(terminalErrorCode));
        builder.setPositiveButton(this.getString(R.string.dialog_ok), new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.info("APN agreement dialog OK");
                alertDialog.dismiss();
                finish();
            }
        });
        builder.setOnCancelListener(new AlertDialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.info("APN agreement dialog onCancel");
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        LogUtil.leave();
    }

    /**
     * Dispatches on the launch type extra. A null intent returns without finishing.
     */
    private final void handleLaunchIntent(Intent launchIntent) {
        LogUtil.enter();
        if (launchIntent == null) {
            LogUtil.warn("intent is null");
            return;
        }

        int launchType = launchIntent.getIntExtra(LAUNCH_TYPE_EXTRA, LAUNCH_TYPE_NONE);

        LogUtil.debug("launchType:" + launchType);

        // Only the roaming-dialog case uses this bundle; the other cases read the intent
        // themselves.
        Bundle bundle = new Bundle();
        bundle.putString(APP_NAME_EXTRA, launchIntent.getStringExtra(APP_NAME_EXTRA));
        bundle.putString(URL_EXTRA, launchIntent.getStringExtra(URL_EXTRA));

        switch (launchType) {
            case LAUNCH_TYPE_DESCRIPTION:
                showRecommendDescription(launchIntent);
                break;

            case LAUNCH_TYPE_LAUNCH_URL:
                launchAppByUrl(launchIntent);
                break;

            case LAUNCH_TYPE_UNINSTALLED:
                handleUninstallCheck(launchIntent);
                break;

            case LAUNCH_TYPE_ROAMING_DIALOG:
                if (CommonUtil.isNetworkRoaming(getApplicationContext())) {
                    finish();
                } else {
                    showUsageHistoryDialog(1, bundle);
                }
                break;

            case LAUNCH_TYPE_REVIEW:
                handleReview(launchIntent);
                break;

            default: {
                LogUtil.debug("invalid launch type:" + launchType);
                finish();
                break;
            }

        }
        LogUtil.leave();
    }

    /**
     * Without the needed permission, it requests it with request code 1 and finishes right away.
     * With a null intent, it returns without finishing.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enter();

        Context mContext = getApplicationContext();
        if (!CommonUtil.hasPermission(mContext)) {
            LogUtil.debug("LaunchRecommendActivity No Permission");
            CommonUtil.requestPermission(1, mContext, this);
            finish();
            LogUtil.leave();
            return;
        }

        final Intent launchIntent = this.getIntent();
        if (launchIntent == null) {
            LogUtil.warn("intent is null");
            return;
        }

        // ApplicationManager.getInstance runs off the main thread. onPostExecute runs on the main
        // thread after it, so recommendManager is assigned before any handler reads it, and
        // dialogs are built on the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                recommendManager = ApplicationManager.getInstance(getApplicationContext()).getRecommendManager();
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                handleLaunchIntent(launchIntent);
            }
        }.execute();

        LogUtil.leave();
    }

    /**
     * When the user leaves by choice, open dialogs are closed and the activity finishes rather
     * than staying behind. Cancelling the alert also runs its onCancel listener, which calls
     * finish() as well.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        LogUtil.enter();

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }

        if (usageHistoryDialog != null && usageHistoryDialog.isVisible()) {
            usageHistoryDialog.dismiss();
        }

        finish();
        LogUtil.leave();
    }

    @Override
    public View createTitleView(int dialogId, Bundle arg) {
        LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.recommend_usagehistory_dialog_title, null);
        return layout;
    }

    @Override
    public View createContentView(int dialogId, Bundle arg) {
        ScrollView layout = (ScrollView) View.inflate(this, R.layout.recommend_usagehistory_dialog_content, null);
        return layout;
    }

    @Override
    public void onDialogCancel(int id, DialogInterface dialog, Bundle arg) {
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onDialogButtonClick(int id, int which, DialogFragment dialogFragment, DialogInterface dialog, Bundle arg) {
        LogUtil.enter();

        if (arg == null) {
            dialogFragment.dismiss();
            finish();
            LogUtil.verbose("bundle is null");
            return;
        }

        LogUtil.debug("buttonId: " + which + " dialogId: " + id);
        switch (which) {
            // cancel button
            case DialogInterface.BUTTON_NEGATIVE: {
                switch (id) {
                    case 2: {
                        Intent intent = new Intent();
                        // Targets an explicit component by package and class name; if it is not
                        // present, startActivity throws ActivityNotFoundException.
                        intent.setClassName("com.ixvano.android.store", "com.ixvano.android.store.WebActivity");
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.putExtra(URL_EXTRA, arg.getString(URL_EXTRA));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            CommonUtil.showActivityNotFoundError(this.getApplicationContext());
                        }
                        break;
                    }

                    default:
                        break;
                }

                sendUsageHistoryConsent();
                LogUtil.info(" customdialog Cancel");
                break;
            }

            // positive button
            case DialogInterface.BUTTON_POSITIVE: {
                switch (id) {
                    case 2: {
                        Intent intent = new Intent();
                        intent.setClass(this.getApplicationContext(), DcmAppManagerService.class);
                        intent.putExtra("command", "showRecommendNotification");
                        intent.putExtra("recommendactiontype", 2);
                        intent.putExtra(APP_NAME_EXTRA, arg.getString(APP_NAME_EXTRA));
                        intent.putExtra(URL_EXTRA, arg.getString(URL_EXTRA));
                        intent.putExtra(NOTIFICATION_ID_EXTRA, arg.getInt(NOTIFICATION_ID_EXTRA, 0));
                        startService(intent);
                        break;
                    }

                    default:
                        break;
                }

                LogUtil.info(" customdialog OK");

                // NO_HISTORY keeps the settings screen out of the back stack, and NEW_TASK starts
                // it in its own task.
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.warn("USAGE_ACCESS_SETTINGS is not exist");

                    Resources res = this.getResources();

                    // title
                    String errTitle = res.getString(R.string.title_recommend_app_not_exist);

                    // message
                    String errMsg = res.getString(com.ixvano.android.applicationmanager.R.string.text_recommend_app_not_exist);
                    // When the settings screen cannot be found, the error message gets code "12"
                    // from NoClassificationError.
                    String errCode = NoClassificationError.formatErrorCode("12");
                    errMsg += "\n" + errCode;

                    // button
                    String posButton = res.getString(R.string.positive_recommend_app_not_exist);

                    // dialog
                    CustomDialog.newDialog(4, errTitle, errMsg, posButton, null, null, true, null).show(getFragmentManager(), "not_exist_dialog_tag");
                }
                // Runs before dialogFragment.dismiss() below, because reading the checkbox needs
                // the dialog's views.
                sendUsageHistoryConsent();
                break;
            }

            // Any other button value is only logged. No consent is stored, but the dialog is still
            // dismissed and the activity finishes.
            default:
                LogUtil.warn("unknown id: " + which);
                break;
        }

        // Dismissal and finish come last so that the consent read above can still see the
        // checkbox.
        dialogFragment.dismiss();

        finish();
        LogUtil.leave();
    }

    @Override
    public boolean onExistCloseButtonClick(int id, Dialog dialog, View view, Bundle arg) {
        LogUtil.warn("Nothing To Do onCustomDialogCloseButtonClick");
        return true; // close dialog
    }

    @Override
    public void onDialogDismiss(int dialogId, DialogInterface dialog, Bundle arg) {
    }
}
