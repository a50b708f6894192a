/*
 * Shows and edits two linked settings, the recommendation consent switch and the notification
 * switch, and keeps them in step with a RecommendManager that talks to a server. On create, both
 * switches are disabled and the notification switch is set from the saved flag. A worker thread
 * then loads the manager and posts to the main thread, which shows the exist dialog; when that
 * dialog is dismissed the consent status is requested, and its reply (message 101) enables and
 * sets the switches. User toggles of the recommendation switch either open the consent screen or
 * send an enable or disable request, whose reply (31 or 32) commits the change or rolls both
 * switches back. Code that changes a switch goes through setRecommendSwitch or
 * setNotificationSwitch, which set one-shot ignore flags so the shared onCheckedChanged listener
 * skips those changes.
 */
package com.ixvano.android.applicationmanager.recommend;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.DamApplication;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.dialog.CustomDialog;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.manager.RecommendManager.RecommendUseConsentType;
import com.ixvano.android.applicationmanager.recommend.RecommendNotifier.RecommendNotifierInfo;
import com.ixvano.android.applicationmanager.storenative.ApplicationInfo;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

/**
 * This Activity shows recommend setting view.
 *
 */
public class RecommendSettingActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, CustomDialog.CustomDialogButtonClickListener,
        CustomDialog.CustomDialogLayoutCreator, AppManagerExistListner.Callbacks {
    /**
     * Assigned on a worker thread and read on the main thread; volatile so the write is visible
     * once refreshRunnable runs. The switches stay disabled until the consent-status reply, which
     * comes after that write, so user toggles cannot reach it earlier.
     */
    private volatile RecommendManager recommendManager;
    private Switch recommendSwitch;
    private Switch notificationSwitch;
    private TextView recommendDescription;
    private TextView notificationDescription;

    /**
     * One-shot filter: true means the next onCheckedChanged call for the recommendation switch
     * came from setRecommendSwitch, not the user, and must be skipped; the listener clears it when
     * it consumes it.
     */
    private boolean ignoreRecommendChange;
    /**
     * Same one-shot filter for the notification switch, reset after every MessageHandler message
     * and after the consent result, because a change made while listeners are detached never
     * reaches the listener that would clear it.
     */
    private boolean ignoreNotifyChange;
    /**
     * Set only by handleConsentResult when it shows the usage history dialog; onSaveInstanceState
     * and onRestoreInstanceState check it to learn whether that dialog is showing.
     */
    private CustomDialog usageHistoryDialog;
    /**
     * Registered under the name "recommend" in initExistListener and unregistered under the same
     * name in onDestroy.
     */
    private AppManagerExistListner existListener = new AppManagerExistListner();

    // request code of the consent screen
    private static final int REQUEST_CONSENT = 1;
    // docomo ID registration dialog
    private static final int DIALOG_REGISTER_DOCOMO_ID = 2;
    // preference key of the notification ON/OFF setting
    private static final String PREF_KEY_NOTIFY_SEND = "NOTIFY_SEND_ONOFF_FLG";
    /**
     * Marker for "no PID found"; it equals the -1 that both PID lookups start from.
     */
    static final int NO_VALUE = -1;
    /**
     * Package and class for the explicit service intent sent by the positive button of the ID
     * registration dialog.
     */
    private static final String PACKAGE_NAME = "com.ixvano.android.applicationmanager";
    private static final String DCM_SERVICE_CLASS_NAME = "com.ixvano.android.applicationmanager.DcmAppManagerService";

    /**
     * Static, so it is shared by every instance of this activity; set in onCreate or after the
     * permission result, and dereferenced by every analytics call, each of which checks
     * getTracker() for null but not application itself.
     */
    private static DamApplication application;

    // View Constant for option menu
    private static final int MENU_DESCRIPTION = 0;

    // consent confirmation
    private static final int MENU_USE_CONSENT = 1;

    // AppInfo Menu index
    private static final int MENU_APP_INFO = 2;
    /**
     * These ids only identify items; on screen the items follow the order they are added in
     * onCreateOptionsMenu, because each one uses Menu.NONE as its order.
     */
    private static final int MENU_USAGE_HISTORY = 3;

    private static final int MENU_TUTORIAL = 4;

    /**
     * The handler to receive message from recommend manager.
     */
    private volatile Handler handler = new MessageHandler(this);

    /**
     * {@inheritDoc}
     */
    @Override
    public View createContentView(final int dialogId, final Bundle bundle) {
        // CustomDialog calls this for any dialog it builds for this activity; dialogId is ignored,
        // so every custom dialog gets the usage history content, and the cast needs that layout's
        // root to be a ScrollView.
        return (ScrollView) View.inflate(this, R.layout.recommend_usagehistory_dialog_content, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View createTitleView(final int dialogId, final Bundle bundle) {
        // Likewise ignores dialogId and returns the usage history title; the cast needs the layout
        // root to be a LinearLayout.
        return (LinearLayout) View.inflate(this, R.layout.recommend_usagehistory_dialog_title, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        LogUtil.start();
        // The back key sets RESULT_OK on both its down and up events, so the caller receives OK
        // instead of the default canceled result; the event is still passed on to normal handling,
        // which closes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            LogUtil.debug("KEYCODE_BACK");
            // set Result code.
            setResult(Activity.RESULT_OK);
        }
        LogUtil.end();
        return super.dispatchKeyEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDialogButtonClick(final int dialogId, final int buttonId, final DialogFragment fragment,
            final DialogInterface dialogInterface, final Bundle bundle) {
        LogUtil.startWith("dialogId: " + dialogId + ", buttonId: " + buttonId);
        // Id 4 is the "usage access settings not found" dialog built in this class and only needs
        // dismissing; any other id is treated as the usage history dialog, which has a checkbox to
        // read.
        switch (dialogId) {
            // app not exist dialog
            case 4:
                break;
            default:
                // Read before the dismiss at the end, since the lookup goes through the fragment's
                // live dialog views.
                boolean isChecked = isUsageCheckboxChecked(fragment);
                LogUtil.debug("buttonId: " + buttonId + ", isChecked: " + isChecked);
                switch (buttonId) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Both buttons store the checkbox state; only the positive button also
                        // opens the system usage access settings.
                        recommendManager.setUsageHistoryFlag(isChecked);
                        // Get permission from user
                        final Intent intent = new Intent();
                        // NEW_TASK with NO_HISTORY opens the settings screen in its own task and
                        // keeps it off the back stack once the user leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        try {
                            // When no activity handles this action, the catch shows dialog 4 with
                            // an error code instead of letting the exception escape.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //ActivityNotFoundEception
                            LogUtil.warn("USAGE_ACCESS_SETTINGS is not exist");

                            String strTitle = getResources().getString(R.string.title_recommend_app_not_exist);
                            String strMsg = getResources().getString(R.string.text_recommend_app_not_exist);
                            String strErrCode = NoClassificationError.getErrorCode("12");
                            String strPositive = getResources().getString(R.string.positive_recommend_app_not_exist);

                            // Id 4 routes the later button click to the first case of
                            // onDialogButtonClick, which only dismisses the dialog.
                            CustomDialog.newDialog(4, strTitle, strMsg + "\n" + strErrCode,
                                    strPositive, null, null, true, null).show(getFragmentManager(), "not_exist_dialog_tag");
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        recommendManager.setUsageHistoryFlag(isChecked);
                        break;
                    default:
                        LogUtil.error("unknown button id: " + buttonId);
                        break;
                }
                break;
        }
        // Runs for every dialog id and button, including the unknown-button case.
        fragment.dismiss();
        LogUtil.end();
    }

    @Override
    public boolean onExistCloseButtonClick(int dialogId, Dialog dialog, View view, Bundle bundle) {
        // The close button of the exist dialog is not acted on; false is returned to the listener.
        LogUtil.warn("Nothing To Do");
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.start();
        LogUtil.debug("requestCode: " + requestCode + " resultCode: " + resultCode);
        // REQUEST_CONSENT is the consent screen opened when the user turns recommendation on
        // without consent; 5 matches the code passed to CommonUtil.requestPermissions in onCreate.
        switch (requestCode) {
            case REQUEST_CONSENT:
                // On RESULT_OK the function flag is stored and notification is checked, but no
                // enable request is sent from here. onActivityResult runs before onResume, so the
                // listeners are still detached.
                if (RESULT_OK == resultCode) {
                    // Acquired
                    recommendManager.setRecommendFunctionFlag(true);
                    // Notification ON
                    setNotificationSwitch(true);
                    // The switch listeners may be detached here, so the filter is reset.
                    ignoreNotifyChange = false;

                    // Change the setting screen character color to black
                    TextView notificationTitle = (TextView) findViewById(R.id.notification_setting_title);
                    // Black marks the notification title as active; elsewhere it gets -7697782
                    // when notification is off or on error.
                    notificationTitle.setTextColor(Color.BLACK);

                    // Each analytics send in this class is guarded by a tracker null check and
                    // only logs when the tracker is missing.
                    if (application.getTracker() != null) {
                        application.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.C8)).setAction(getString(R.string.A14))
                                .setLabel(getString(R.string.L26)).build());
                        LogUtil.debug("16-1st GA-89-E");
                    } else {
                        LogUtil.debug("16-1st GA-89-E");
                        LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                    }
                }
                // cancel promotion notification
                RecommendNotifier.cancel(getApplicationContext(), RecommendNotifierInfo.ENCOURAGE_CONSENT);

                // set flag to false
                recommendManager.setUsePromotionNotifyFlag(false);
                // Reads the flag back to check the write; a mismatch is only logged.
                if (recommendManager.isUsePromotionNotifyEnabled()) {
                    LogUtil.error("Failed to set UsePromotionNotify to false.");
                }

                // 0 is RESULT_CANCELED; for it and for 4 the recommendation switch is unchecked
                // and disabled, with no callback since listeners are detached. onResume then
                // re-enables it, because the description still holds recommend_setting_description
                // set before the consent screen opened, while the notification switch stays
                // disabled as the recommendation switch is unchecked.
                if (0 == resultCode || 4 == resultCode) {
                    // Canceled: disable recommend switch.
                    recommendSwitch.setEnabled(false);
                    recommendSwitch.setChecked(false);
                }
                break;
            // permission request
            case 5:
                // RESULT_OK repeats the setup onCreate skipped while permissions were missing; any
                // other result finishes the activity.
                switch (resultCode) {
                    case RESULT_OK:
                        LogUtil.debug("RESULT_OK");

                        // Listeners are not attached here; the onResume that follows attaches
                        // them.
                        setContentView(R.layout.recommend_layout_setting);

                        // recommend settings
                        recommendSwitch = ((Switch) findViewById(R.id.recommend_setting_switch));
                        notificationSwitch = ((Switch) findViewById(R.id.notification_setting_switch));
                        recommendDescription = ((TextView) findViewById(R.id.recommend_setting_description));
                        notificationDescription = ((TextView) findViewById(R.id.notification_setting_description));

                        // Usage history area
                        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.recommend_history_area);
                        // Only the usage history area gets the click listener; onClick ignores any
                        // other view.
                        relativeLayout.setOnClickListener(this);

                        // Display during data acquisition
                        setDescriptionState(false, R.string.recommend_setting_description_connecting, R.string.notification_setting_description);

                        // Up navigation setting
                        Intent tempIntent = getIntent();
                        // A null intent returns before the notification switch is set and before
                        // the manager load starts.
                        if (tempIntent == null) {
                            LogUtil.warn("intent is null");
                            return;
                        }
                        // Up navigation is on unless the caller passes false for this extra.
                        boolean isEnableUpNavigation = tempIntent.getBooleanExtra("key_up_navigation_enable", true);
                        LogUtil.debug("isEnableUpNavigation: " + isEnableUpNavigation);
                        if (isEnableUpNavigation) {
                            getActionBar().setDisplayHomeAsUpEnabled(true);
                        }

                        // Initialize the notification ON/OFF switch
                        SharedPreferences preSetting = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext());
                        // The notification switch starts from the saved flag, which defaults to
                        // true when it was never saved.
                        boolean preNotifyFlg = preSetting.getBoolean(PREF_KEY_NOTIFY_SEND, true);
                        setNotificationSwitch(preNotifyFlg);

                        // The manager is fetched off the main thread; the volatile write happens
                        // before handler.post, so refreshRunnable and everything it triggers see
                        // the manager.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // get the recommend manager.
                                recommendManager = ApplicationManager.getInstance(getApplicationContext())
                                        .getRecommendManager();
                                // handler is null once onDestroy has run, so a load that finishes
                                // after destroy posts nothing.
                                if (handler == null) {
                                    LogUtil.warn("handler is null");
                                    return;
                                }
                                handler.post(refreshRunnable);
                            }
                        }).start();

                        // GA
                        application = (DamApplication) this.getApplication();
                        if (application == null) {
                            LogUtil.warn("DamApplication is null");

                            LogUtil.end();
                            return;
                        }
                        break;
                    default:
                        LogUtil.debug("RESULT_CANCELED");
                        // finish activity
                        finish();
                        break;
                }
                break;
            default:
                LogUtil.error("requestCode: " + requestCode);
                break;
        }
        LogUtil.end();
    }

    /**
     * OnCheckedChange{@inheritDoc}
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        LogUtil.startWith("checked: " + isChecked);
        // Shared by both switches; attached in onResume and onConfigurationChanged and removed in
        // onPause.
        switch (compoundButton.getId()) {
            case R.id.notification_setting_switch:
                // A change made by setNotificationSwitch is swallowed here: with the switch off,
                // setNotificationSwitch(true) sets the flag, setChecked(true) calls back, and this
                // branch clears the flag and returns without saving or sending analytics.
                if (ignoreNotifyChange) {
                    LogUtil.info("notification switch auto change");
                    ignoreNotifyChange = false;
                    return;
                }
                // Save the notification ON/OFF setting
                SharedPreferences preSetting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Only user toggles of the notification switch reach this point; the choice is
                // saved locally and no server request is made for it.
                SharedPreferences.Editor mEditor = preSetting.edit();
                mEditor.putBoolean(PREF_KEY_NOTIFY_SEND, isChecked);
                mEditor.commit();
                LogUtil.debug("sharedPref Notify commit()");
                // GA processing
                if (isChecked) {
                    // ON
                    if (application.getTracker() != null) {
                        application.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.C8)).setAction(getString(R.string.A15))
                                .setLabel(getString(R.string.L26)).build());
                        LogUtil.debug("16-1st GA-91-E");
                    } else {
                        LogUtil.warn("16-1st GA-91-E");
                        LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                    }
                } else {
                    // OFF
                    if (application.getTracker() != null) {
                        application.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.C8)).setAction(getString(R.string.A15))
                                .setLabel(getString(R.string.L27)).build());
                        LogUtil.debug("16-1st GA-92-E");
                    } else {
                        LogUtil.warn("16-1st GA-92-E");
                        LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                    }
                }
                break;
            case R.id.recommend_setting_switch:
                // Same filter as the notification case; without it, setRecommendSwitch(true) from
                // the consent-status reply would run the ON path below and send a second consent
                // request.
                if (ignoreRecommendChange) {
                    LogUtil.info("recommend switch auto change");
                    ignoreRecommendChange = false;
                    return;
                }

                // setting to ON
                if (isChecked) {

                    // Personal consent acquisition and Advanced features Acquired
                    if (!recommendManager.isRecommendAvailable()) {
                        // Recommendation flag is false
                        LogUtil.info("recommend function flag is false");
                        // Without consent the switch stays checked, both switches are disabled
                        // with the plain description, and the consent screen's result is handled
                        // in onActivityResult.
                        setDescriptionState(false, R.string.recommend_setting_description, R.string.notification_setting_description);
                        // Display consent screen
                        Intent consentIntent = new Intent(getApplicationContext(), RecommendConsentActivity.class);
                        // buttonEnable
                        consentIntent.putExtra("key_button_enable", true);
                        // Up navigation setting disabled
                        consentIntent.putExtra("key_up_navigation_enable", false);
                        // Display the acquisition screen.
                        startActivityForResult(consentIntent, REQUEST_CONSENT);
                        return;
                    }

                    // The next send date is one day from now in milliseconds, e.g. a toggle at
                    // 10:00 gives 10:00 on the following day.
                    Calendar nextDate = Calendar.getInstance();
                    // 1 day added
                    nextDate.add(Calendar.DATE, 1);
                    recommendManager.setNextSendDate(nextDate.getTimeInMillis());
                    // Notification ON
                    notificationSwitch.setEnabled(true);
                    setNotificationSwitch(true);

                    if (application.getTracker() != null) {
                        application.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.C8)).setAction(getString(R.string.A14))
                                .setLabel(getString(R.string.L26)).build());
                        LogUtil.debug("16-1st GA-89-E");
                    } else {
                        LogUtil.warn("16-1st GA-89-E");
                        LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                    }

                    // Start action 1 is used on enable and 2 on disable; both are passed to the
                    // manager as they stand.
                    recommendManager.setAppStartAction(1);

                    // Both switches stay disabled with the connecting text until handleHttpResult
                    // receives the reply.
                    setDescriptionState(false,
                            R.string.recommend_setting_description_connecting,
                            R.string.notification_setting_description);
                    // set user consent
                    final Message enableMsg = handler.obtainMessage(31);
                    recommendManager.requestUseConsent(true, enableMsg);

                } else {
                    // setting to off
                    // reset next send date.
                    recommendManager.setNextSendDate(0);
                    // The send and starting dates are reset to 0 and usage history is cleared
                    // before the server confirms the change.
                    recommendManager.setStartingDate(0);
                    // disable usage history.
                    recommendManager.setUsageHistoryFlag(false);

                    // Notification OFF
                    setNotificationSwitch(false);

                    if (application.getTracker() != null) {
                        application.getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.C8)).setAction(getString(R.string.A14))
                                .setLabel(getString(R.string.L27)).build());
                        LogUtil.debug("16-1st GA-90-E");
                    } else {
                        LogUtil.warn("16-1st GA-90-E");
                        LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                    }

                    // Gray out notification ON / OFF
                    notificationSwitch.setEnabled(false);

                    // The notification uncheck above was filtered, so the saved notification flag
                    // is left for handleHttpResult to update on success.
                    recommendManager.setAppStartAction(2);
                    setDescriptionState(false,
                            R.string.recommend_setting_description_connecting,
                            R.string.notification_setting_description);
                    // What 32 routes the reply to handleHttpResult(code, false).
                    final Message disableMsg = handler.obtainMessage(32);
                    recommendManager.requestUseConsent(false, disableMsg);
                }
                break;
            default:
                break;
        }
        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View target) {
        LogUtil.start();
        // Opens the usage history URL in a viewer; when no activity can handle it a
        // browser-not-found notice is shown instead.
        switch (target.getId()) {
            case R.id.recommend_history_area:
                // Open the usage history page.
                final Uri uri = Uri.parse(CommonConfiguration.getUsageHistoryUrl());
                final Intent intent = CommonUtil.createViewIntent(uri.toString());
                try {
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    CommonUtil.showBrowserNotFound(getApplicationContext());
                }
                LogUtil.debug("history url: " + uri);
                break;
            default:
                break;
        }
        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(final Configuration config) {
        super.onConfigurationChanged(config);
        LogUtil.start();
        // The views are null when onCreate stopped for missing permissions, so there is nothing to
        // rebuild.
        if (recommendSwitch == null
                || recommendDescription == null
                || notificationSwitch == null
                || notificationDescription == null) {
            LogUtil.error("Switch or TextView null!");
            LogUtil.end();
            return;
        }
        // recommend settings
        Boolean isChecked;
        Boolean isEnabled;
        String rdt;
        int colorCodeRecommendSettingsTitle;
        Boolean isCheckedNotification;
        Boolean isEnabledNotification;
        String notificationDt;
        // State is read from the old views before setContentView replaces them, so the layout for
        // the new configuration shows the same checked, enabled and text state.
        isChecked = recommendSwitch.isChecked();
        isEnabled = recommendSwitch.isEnabled();
        rdt = recommendDescription.getText().toString();
        isCheckedNotification = notificationSwitch.isChecked();
        isEnabledNotification = notificationSwitch.isEnabled();
        notificationDt = notificationDescription.getText().toString();
        // The color code acquisition to "recommend consent" title
        colorCodeRecommendSettingsTitle = ((TextView) findViewById(R.id.recommend_setting_title))
                .getTextColors().getDefaultColor();

        // The recommendation title color was copied first because setErrorState may have changed
        // it from the layout default.
        setContentView(R.layout.recommend_layout_setting);
        // recommend settings
        recommendSwitch = (Switch) findViewById(R.id.recommend_setting_switch);
        // Listeners are attached before the states are restored, so setRecommendSwitch and
        // setNotificationSwitch set the ignore flags and the callbacks they trigger are swallowed
        // instead of being handled as user toggles.
        recommendSwitch.setOnCheckedChangeListener(this);
        notificationSwitch = (Switch) findViewById(R.id.notification_setting_switch);
        notificationSwitch.setOnCheckedChangeListener(this);
        recommendDescription = (TextView) findViewById(R.id.recommend_setting_description);
        notificationDescription = (TextView) findViewById(R.id.notification_setting_description);
        // Usage history area
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.recommend_history_area);
        setRecommendSwitch(isChecked);
        setNotificationSwitch(isCheckedNotification);
        // Enabled states are restored after the checked states, overriding the new layout's
        // defaults.
        recommendSwitch.setEnabled(isEnabled);
        notificationSwitch.setEnabled(isEnabledNotification);
        recommendDescription.setText(rdt);
        recommendDescription.setText(rdt);
        notificationDescription.setText(notificationDt);
        // The color changes
        TextView recommendSettingTitle = (TextView) findViewById(R.id.recommend_setting_title);
        recommendSettingTitle.setTextColor(colorCodeRecommendSettingsTitle);

        relativeLayout.setOnClickListener(this);
        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onCreate(final Bundle instanceState) {
        super.onCreate(instanceState);
        LogUtil.start();
        Context context = getApplicationContext();
        // Without permissions no layout is set; the activity either finishes or requests them with
        // code 5, whose result lands in onActivityResult.
        if (!CommonUtil.hasPermissions(context)) {
            LogUtil.debug("RecommendSettingActivity No Permission");

            // Argument 1 is passed as it stands; when the request is not allowed the activity
            // finishes at once.
            if (!ApplicationManager.canRequestPermission(context, 1)) {
                // finish activity
                this.finish();
                LogUtil.end();
                return;
            }

            // Request the permissions
            CommonUtil.requestPermissions(5, context, this);
            LogUtil.end();
            return;
        }
        setContentView(R.layout.recommend_layout_setting);

        // recommend settings
        recommendSwitch = ((Switch) findViewById(R.id.recommend_setting_switch));
        notificationSwitch = ((Switch) findViewById(R.id.notification_setting_switch));
        recommendDescription = ((TextView) findViewById(R.id.recommend_setting_description));
        notificationDescription = ((TextView) findViewById(R.id.notification_setting_description));

        // Usage history area
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.recommend_history_area);
        // Before the consent status arrives, both switches are disabled with the connecting text,
        // which also keeps user toggles away from recommendManager until it is set.
        relativeLayout.setOnClickListener(this);

        // Display during data acquisition
        setDescriptionState(false,
                R.string.recommend_setting_description_connecting,
                R.string.notification_setting_description);

        // Up navigation setting
        Intent tempIntent = getIntent();
        if (tempIntent == null) {
            LogUtil.warn("intent is null");
            return;
        }
        boolean isEnableUpNavigation = tempIntent.getBooleanExtra("key_up_navigation_enable", true);
        LogUtil.debug("isEnableUpNavigation: " + isEnableUpNavigation);
        if (isEnableUpNavigation) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Initialize the notification ON/OFF switch
        SharedPreferences preSetting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean preNotifyFlg = preSetting.getBoolean(PREF_KEY_NOTIFY_SEND, true);
        // Listeners are not attached yet, so an ignore flag set by this call is not consumed here;
        // handleMessage resets it when the consent-status reply arrives.
        setNotificationSwitch(preNotifyFlg);

        // The worker thread assigns recommendManager before posting refreshRunnable, so the exist
        // dialog and the later status request run on the main thread with the manager in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // get the recommend manager.
                recommendManager = ApplicationManager.getInstance(getApplicationContext())
                        .getRecommendManager();
                // handler is null once onDestroy has run, so nothing is posted to a destroyed
                // activity.
                if (handler == null) {
                    LogUtil.warn("handler is null");
                    return;
                }
                handler.post(refreshRunnable);
            }
        }).start();

        // GA
        application = (DamApplication) this.getApplication();
        if (application == null) {
            LogUtil.warn("DamApplication is null");

            LogUtil.end();
            return;
        }

        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu optionMenu) {
        // Items are added as description, tutorial, consent, app info, usage history; with
        // Menu.NONE as order they appear in that order, not by id.
        LogUtil.start();
        // Description screen
        optionMenu.add(Menu.NONE, MENU_DESCRIPTION, Menu.NONE,
                getString(R.string.recommend_option_menu_selected_description));
        // Tutorial screen
        optionMenu.add(Menu.NONE, MENU_TUTORIAL, Menu.NONE,
                getString(R.string.recommend_option_menu_selected_tutorial));
        // Consent confirmation screen
        optionMenu.add(Menu.NONE, MENU_USE_CONSENT, Menu.NONE,
                getString(R.string.recommend_option_menu_selected_use_consent));
        // App information screen
        optionMenu.add(Menu.NONE, MENU_APP_INFO, Menu.NONE,
                getString(R.string.recommend_option_menu_selected_app_information));
        // Usage history display settings screen
        optionMenu.add(Menu.NONE, MENU_USAGE_HISTORY, Menu.NONE,
                getString(R.string.recommend_option_menu_selected_usage_history));
        LogUtil.end();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // volatile, so the worker threads, refreshRunnable and requestConsentStatus see the null
        // and stop.
        handler = null;

        // Dismisses the exist dialog and unregisters the "recommend" name registered in
        // initExistListener.
        existListener.dismissExistDialogOnly();
        existListener.unregisterNamedActivity(this, "recommend");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        LogUtil.start();
        int itemId;
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        itemId = item.getItemId();
        LogUtil.debug("item id: " + itemId);
        // Every case except home first sends an analytics event with category C8, action A3 and
        // its own label.
        switch (item.getItemId()) {
            // Consent confirmation screen
            case MENU_USE_CONSENT: {
                if (application.getTracker() != null) {
                    application.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C8)).setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L31)).build());
                    LogUtil.debug("16-1st GA-94-E");
                } else {
                    LogUtil.warn("16-1st GA-94-E");
                    LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                }
                // Opened with startActivity, not for a result, so closing it does not reach
                // onActivityResult; key_button_enable is false here, unlike the consent screen
                // started by the switch.
                Intent consentIntent = new Intent(getApplicationContext(), RecommendConsentActivity.class);
                consentIntent.putExtra("key_button_enable", false);
                consentIntent.putExtra("key_up_navigation_enable", true);
                startActivity(consentIntent);
            }
            break;
            // App info
            case MENU_APP_INFO:
                if (application.getTracker() != null) {
                    application.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C8)).setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L7)).build());
                    LogUtil.debug("16-1st GA-95-E");
                } else {
                    LogUtil.warn("16-1st GA-95-E");
                    LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                }
                // Start the application information Activity
                final Intent appInfoIntent = new Intent(getApplicationContext(), ApplicationInfo.class);
                // The extra holds the string resource id, an int, not the text.
                appInfoIntent.putExtra("APPLICATION_NAME", R.string.app_name_info);
                appInfoIntent.putExtra("StartUp_Type", "recommend");
                startActivity(appInfoIntent);
                break;
            // Explanation screen
            case MENU_DESCRIPTION:
                if (application.getTracker() != null) {
                    application.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C8)).setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L30)).build());
                    LogUtil.debug("16-1st GA-93-E");
                } else {
                    LogUtil.warn("16-1st GA-93-E");
                    LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                }
                Intent acquisitionIntent = new Intent(getApplicationContext(), RecommendDescriptionActivity.class);
                acquisitionIntent.putExtra("key_button_enable", false);
                acquisitionIntent.putExtra("key_up_navigation_enable", true);
                startActivity(acquisitionIntent);

                break;
            // Tutorial
            case MENU_TUTORIAL:
                if (application.getTracker() != null) {
                    // GA
                    application.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C8)).setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L33)).build());
                    LogUtil.debug("17-2nd GA-103-E");
                } else {
                    LogUtil.warn("17-2nd GA-103-E");
                    LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                }
                Intent tutorialIntent = new Intent(getApplicationContext(), RecommendTutorialActivity.class);
                tutorialIntent.putExtra("key_button_enable", false);
                tutorialIntent.putExtra("key_up_navigation_enable", true);
                startActivity(tutorialIntent);
                break;
            // Usage history display settings
            case MENU_USAGE_HISTORY:

                if (application.getTracker() != null) {
                    application.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.C8)).setAction(getString(R.string.A3))
                            .setLabel(getString(R.string.L32)).build());
                    LogUtil.debug("16-1st GA-96-E");
                } else {
                    LogUtil.warn("16-1st GA-96-E");
                    LogUtil.warn("[RecommendSettingActivity] GoogleAnalytics Tracker is null");
                }

                // Get permission from user
                final Intent acquisitionPermission = new Intent();
                // Same flags and same fallback dialog as the positive button in
                // onDialogButtonClick.
                acquisitionPermission.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                acquisitionPermission.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                try {
                    startActivity(acquisitionPermission);
                } catch (ActivityNotFoundException e) {
                    //ActivityNotFoundEception
                    LogUtil.warn("USAGE_ACCESS_SETTINGS is not exist");

                    String strTitle = getResources().getString(R.string.title_recommend_app_not_exist);
                    String strMsg = getResources().getString(R.string.text_recommend_app_not_exist);
                    String strErrCode = NoClassificationError.getErrorCode("12");
                    String strPositive = getResources().getString(R.string.positive_recommend_app_not_exist);

                    // Dialog id 4 is handled by the first case of onDialogButtonClick, which only
                    // dismisses it.
                    CustomDialog.newDialog(4, strTitle, strMsg + "\n" + strErrCode,
                            strPositive, null, null, true, null).show(getFragmentManager(), "not_exist_dialog_tag");
                }
                break;
            case android.R.id.home:
                // up navigation
                LogUtil.info("upnavigation");

                // Up navigation finishes with RESULT_OK, as the back key does in dispatchKeyEvent.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                LogUtil.error("item id: "
                        + itemId);
                // Unknown items return false so the framework can handle them further.
                return false;
        }
        LogUtil.end();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        LogUtil.start();
        if (recommendSwitch != null && notificationSwitch != null) {
            // Detaching means changes made while paused never call onCheckedChanged, so an ignore
            // flag set meanwhile stays set until handleMessage or onActivityResult resets it.
            recommendSwitch.setOnCheckedChangeListener(null);
            notificationSwitch.setOnCheckedChangeListener(null);
        }
        super.onPause();
        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRestoreInstanceState(final Bundle state) {
        LogUtil.start();
        super.onRestoreInstanceState(state);

        // The current PID is found by matching this app's process name; if several entries match,
        // the last one wins, and -1 remains if none match.
        int pid = -1;

        // Obtain the PID of your own processes.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        for (RunningAppProcessInfo proc : procList) {
            String procName = proc.processName;
            if (procName.equals(getApplicationInfo().processName)) {
                LogUtil.debug(proc.processName);
                pid = proc.pid;
            }
        }

        // The PID is saved only while the usage history dialog was showing, so otherwise the saved
        // value reads as -1 and only the error log runs.
        if (state != null && pid != RecommendSettingActivity.NO_VALUE) {
            // Restore the contents of the AlertDialog.
            int oldPid = state.getInt("PID", -1);
            LogUtil.debug("oldPID :" + oldPid + " newPid :" + pid);

            // It is restarted in a different process and the agreement request dialog is displayed.
            if (oldPid != -1 && pid != -1) {
                // When the saved PID differs from the current one and the dialog was showing, the
                // restored activity is finished without a transition animation and started fresh
                // from the same intent.
                if (oldPid != pid && state.getBoolean("isDialogShowing", false)) {
                    this.finish();
                    this.overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    // Regenerated Dialog disposal!
                    if (usageHistoryDialog != null && usageHistoryDialog.getDialog() != null && usageHistoryDialog.getDialog().isShowing()) {
                        // usageHistoryDialog is set only by handleConsentResult in this instance,
                        // so this dismiss acts only if that has already run.
                        usageHistoryDialog.getDialog().dismiss();
                    }
                }
            } else {
                LogUtil.debug("oldPID ERROR!");
            }
        }

        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.start();

        LogUtil.debug("GetPermission onResume");
        if (recommendSwitch == null || notificationSwitch == null || recommendDescription == null) {
            LogUtil.error("Switch or TextView null!");
            LogUtil.end();
            return;
        }

        // Listeners are attached only from here until onPause; switch changes made earlier, in
        // onCreate or onActivityResult, never reach onCheckedChanged.
        recommendSwitch.setOnCheckedChangeListener(this);
        notificationSwitch.setOnCheckedChangeListener(this);

        // During the acquisition of a common ID
        LogUtil.debug("getText() = " + recommendDescription.getText());
        LogUtil.debug("R.string = " + getString(R.string.recommend_setting_description));
        // The plain description doubles as a state marker: setDescriptionState sets it before the
        // consent screen opens and on successful replies, while connecting and error states use
        // other texts. Only with it are the switches re-enabled, and notification only while
        // recommendation is checked.
        if (recommendDescription.getText().equals(getString(R.string.recommend_setting_description))) {
            // recommend permission:ON
            recommendSwitch.setEnabled(true);
            if (recommendSwitch.isChecked()) {
                notificationSwitch.setEnabled(true);
            }
        }
        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        LogUtil.start();
        super.onSaveInstanceState(outState);

        boolean isDialoghowing = false;

        // The PID is recorded only while the usage history dialog shows, letting
        // onRestoreInstanceState tell whether the process was restarted under it.
        if (usageHistoryDialog != null && usageHistoryDialog.getDialog() != null && usageHistoryDialog.getDialog().isShowing()) {
            isDialoghowing = true;

            int pid = -1;

            // Obtain the PID of your own processes.
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            for (RunningAppProcessInfo proc : procList) {
                String procName = proc.processName;
                if (procName.equals(getApplicationInfo().processName)) {
                    LogUtil.debug(proc.processName);
                    pid = proc.pid;
                }
            }
            // pid save to Bandle
            outState.putInt("PID", pid);
        }
        // Does or Usage Dialog showing? boolean
        outState.putBoolean("isDialogShowing", isDialoghowing);
        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        LogUtil.start();
        super.onStart();
        // A screen view is sent on every start, so returning from another screen counts again.
        DamApplication.getInstance().sendScreenView(getString(R.string.S14));
        LogUtil.debug("16-1st GA-88-S");

        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        LogUtil.start();
        super.onStop();
        LogUtil.end();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserLeaveHint() {
        LogUtil.start();
        super.onUserLeaveHint();

        // Called when the user leaves by choice, such as pressing Home; the exist dialog is
        // handled through existListener.
        existListener.dismissExistDialogAndFinish();
        LogUtil.end();
    }

    /**
     * update recommend switch
     *
     * @param checked
     */
    private final void setRecommendSwitch(final boolean checked) {
        LogUtil.startWith("checked: " + checked);
        // Filter
        if (recommendSwitch.isChecked() != checked) {
            // The flag is set only when the state will change, because setChecked calls the
            // listener only on a change; setting it for a no-op would swallow the user's next
            // toggle. E.g. checked switch and setRecommendSwitch(true): no flag and no callback.
            LogUtil.info("auto change! " + !checked + " to " + checked);
            ignoreRecommendChange = true;
        }
        recommendSwitch.setChecked(checked);
        LogUtil.end();
    }

    /**
     * update notification switch
     *
     * @param checked
     */
    private final void setNotificationSwitch(final boolean checked) {
        LogUtil.startWith("notification checked: " + checked);
        // Filter
        if (notificationSwitch.isChecked() != checked) {
            // Same rule as setRecommendSwitch: e.g. unchecked switch and
            // setNotificationSwitch(false) sets no flag, since no callback will come to clear it.
            LogUtil.info("auto change! " + !checked + " to " + checked);
            ignoreNotifyChange = true;
        }
        notificationSwitch.setChecked(checked);
        LogUtil.end();
    }

    /**
     * Change the status display
     *
     * @param enabled
     * @param recommendTextId
     * @param notificationTextId
     */
    private final void setDescriptionState(final Boolean enabled, final int recommendTextId, final int notificationTextId) {
        // enabled is unboxed, so a null would throw; both switches get the same enabled state and
        // both descriptions are replaced.
        recommendSwitch.setEnabled(enabled);
        notificationSwitch.setEnabled(enabled);
        recommendDescription.setText(recommendTextId);
        notificationDescription.setText(notificationTextId);
    }

    /**
     * Error display
     *
     * @param errorTextId
     */
    private final void setErrorState(final int errorTextId) {
        // Both titles get the fixed color -7697782, the value also used for the notification title
        // when notification is off.
        final TextView recommendSettingTitle = (TextView) findViewById(R.id.recommend_setting_title);
        recommendSettingTitle.setTextColor(-7697782);
        final TextView notificationSettingTitle = (TextView) findViewById(R.id.notification_setting_title);
        notificationSettingTitle.setTextColor(-7697782);
        // Gray out the recommend ON / OFF / notification ON / OFF
        setDescriptionState(false, errorTextId, R.string.notification_setting_description);
    }

    /**
     * Posted from the worker thread after recommendManager is set; runs on the main thread and
     * shows the exist dialog only if onDestroy has not cleared handler.
     */
    private final Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            if (handler != null) {
                initExistListener();
            }
        }

    };

    /**
     * sub handler.
     */
    private static class MessageHandler extends Handler {
        /**
         * Holds the activity strongly. The handler is built by a field initializer while the
         * activity is constructed on the main thread, so every reply below runs on the UI thread.
         */
        private final RecommendSettingActivity activity;

        /**
         * Constructor.
         *
         * @param clientActivity
         */
        MessageHandler(final RecommendSettingActivity clientActivity) {
            activity = clientActivity;
        }

        /**
         * Handle the result of consent check.
         *
         * @param commonIdResultCode
         * @param useConsentType
         */
        private final void handleConsentResult(final int commonIdResultCode, final RecommendUseConsentType useConsentType) {
            // Handles message 101. A missing common ID counts as an error only while Wi-Fi is
            // connected; otherwise the manager's consent type drives the switches.
            LogUtil.startWith("commonIdResultCode: " + commonIdResultCode + ", type: " + useConsentType);

            // WiFi is ON and common ID does not exist?
            if (CommonUtil.isWifiConnected(activity.getApplicationContext()) && !activity
                    .isCommonIdExist(commonIdResultCode)) {
                LogUtil.info("WiFi:ON, CommonID:NONE");
                // Common ID error.
                activity.setErrorState(R.string.recommend_setting_description_docomo_id_error);
            } else
                // recommend sync manager not null?
                if (activity.recommendManager != null) {
                    // Switches are enabled with the normal description before the type is
                    // examined; the branches below then disable the notification switch, or
                    // setErrorState disables both, as needed.
                    activity.setDescriptionState(true,
                            R.string.recommend_setting_description,
                            R.string.notification_setting_description);
                    // acquired
                    if (RecommendUseConsentType.ACQUIRED.equals(useConsentType)) {
                        // setRecommendSwitch sets the ignore flag, so checking the switch here
                        // does not start the ON path and a second consent request; the
                        // notification switch keeps the value loaded from preferences.
                        activity.setRecommendSwitch(true);
                        activity.recommendManager.setRecommendFunctionFlag(true);
                        TextView recommendSettingTitle = (TextView) activity.findViewById(R.id.notification_setting_title);
                        recommendSettingTitle.setTextColor(Color.BLACK);
                        // usage history available?
                        if (activity.recommendManager.isRecommendShown()) {
                            // Display the dialog
                            final Resources res = activity.getResources();
                            final String positiveStr = res.getString(R.string.positive_recommend_usage_history_permission);
                            final String negativeStr = res.getString(R.string.negative_recommend_usage_history_permission);
                            // Id 3 later reaches the default case of onDialogButtonClick, where
                            // the checkbox is read; the fragment is kept for the PID checks on
                            // save and restore.
                            activity.usageHistoryDialog = CustomDialog.newExistDialog(3, true, true, positiveStr,
                                    negativeStr, null, false, true, null);

                            try {
                                FragmentTransaction transaction = null;

                                transaction = activity.getFragmentManager().beginTransaction();
                                transaction.add(activity.usageHistoryDialog, null);
                                // commitAllowingStateLoss lets the dialog be added even if the
                                // reply arrives after onSaveInstanceState, where commit would
                                // throw IllegalStateException; the catch only logs other failures.
                                transaction.commitAllowingStateLoss();
                            } catch (Exception e) {
                                // failed to show the dialog
                                LogUtil.debug("ERR CustomDialog!!");
                                LogUtil.debug(e.getMessage());
                            }

                        }
                    } else
                        // Non acquisition (including)
                        if (RecommendUseConsentType.NON_ACQUISITION_AND_EXPERIENCE.equals(useConsentType)) {
                            // Differs from the next branch only in storing true as the recommend
                            // function flag.
                            activity.setRecommendSwitch(false);
                            activity.recommendManager.setRecommendFunctionFlag(true);
                            activity.setNotificationSwitch(false);
                            // Notification OFF
                            activity.notificationSwitch.setEnabled(false);
                            TextView recommendSettingTitle = (TextView) activity.findViewById(R.id.notification_setting_title);
                            recommendSettingTitle.setTextColor(-7697782);
                            SharedPreferences preSetting = PreferenceManager
                                    .getDefaultSharedPreferences(activity.getApplicationContext());
                            SharedPreferences.Editor mEditor = preSetting.edit();
                            // The saved notification flag is forced to false here because the
                            // uncheck above was filtered and so not saved by the listener.
                            mEditor.putBoolean(PREF_KEY_NOTIFY_SEND, false);
                            mEditor.commit();
                            LogUtil.debug("sharedPref Notify commit()");
                        } else
                            // Non Acquired (non-experience)
                            if (RecommendUseConsentType.NON_ACQUISITION_AND_NO_EXPERIENCE.equals(useConsentType)
                                    || RecommendUseConsentType.NOT_EXIST_USER_INFORMATION.equals(useConsentType)) {
                                // Covers NON_ACQUISITION_AND_NO_EXPERIENCE and
                                // NOT_EXIST_USER_INFORMATION; the function flag is stored as
                                // false.
                                activity.setRecommendSwitch(false);
                                activity.recommendManager.setRecommendFunctionFlag(false);
                                activity.setNotificationSwitch(false);
                                // Notification OFF
                                activity.notificationSwitch.setEnabled(false);
                                TextView recommendSettingTitle = (TextView) activity.findViewById(R.id.notification_setting_title);
                                recommendSettingTitle.setTextColor(-7697782);
                                SharedPreferences preSetting = PreferenceManager
                                        .getDefaultSharedPreferences(activity.getApplicationContext());
                                SharedPreferences.Editor mEditor = preSetting.edit();
                                mEditor.putBoolean(PREF_KEY_NOTIFY_SEND, false);
                                mEditor.commit();
                                LogUtil.debug("sharedPref Notify commit()");
                            } else {
                                // Reached for any other type, including a null or absent type,
                                // since equals on a constant returns false for null.
                                LogUtil.error("unknown type");
                                activity.setRecommendSwitch(false);
                                activity.recommendManager.setRecommendFunctionFlag(false);
                                // setErrorState runs before setNotificationSwitch, so both
                                // switches are already disabled when the notification switch is
                                // unchecked.
                                activity.setErrorState(R.string.recommend_setting_description_connect_error);
                                activity.setNotificationSwitch(false);
                                // Notification OFF
                                activity.notificationSwitch.setEnabled(false);
                                TextView recommendSettingTitle = (TextView) activity.findViewById(R.id.notification_setting_title);
                                recommendSettingTitle.setTextColor(-7697782);
                            }
                } else {
                    // Without a manager, both switches are disabled with the connect error text.
                    LogUtil.error("recommend manager is null");
                    // Could not connect error.
                    activity.setErrorState(R.string.recommend_setting_description_connect_error);
                }
            LogUtil.end();
        }

        /**
         * Handle the result of consent updating.
         *
         * @param commonIdResultCode
         * @param isSettingNotificationEnable
         */
        private final void handleHttpResult(final int commonIdResultCode, final boolean isSettingNotificationEnable) {
            // Handles 31, an enable request, and 32, a disable request;
            // isSettingNotificationEnable is the requested recommendation state, and the
            // notification state follows it.
            LogUtil.startWith("HTTP Status Code:" + commonIdResultCode + ", isSettingEnable: " + isSettingNotificationEnable);
            SharedPreferences preSetting = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            // The saved flag still holds the notification state from before this toggle, because
            // the toggle's own notification change was filtered and not saved.
            boolean originalNotificationEnable = preSetting.getBoolean(PREF_KEY_NOTIFY_SEND, true);
            // WiFi is ON and common ID does not exist?
            if (CommonUtil.isWifiConnected(activity.getApplicationContext()) && !activity
                    .isCommonIdExist(commonIdResultCode)) {
                LogUtil.info("WiFi:ON, CommonID:NONE");
                // The registration dialog is shown in addition to the rollback and error text
                // below.
                activity.showDocomoIdDialog(DIALOG_REGISTER_DOCOMO_ID);

                // Rollback, with the listener swallowing each change so no new request is sent.
                // Enable request: both switches unchecked. Disable request with saved notification
                // true: both rechecked. Disable with saved false: recommendation rechecked,
                // notification left off.
                activity.setRecommendSwitch(!isSettingNotificationEnable);
                // ON setting changes.
                if (isSettingNotificationEnable
                        || originalNotificationEnable) {
                    activity.setNotificationSwitch(!isSettingNotificationEnable);
                }
                // Common ID error.
                activity.setErrorState(R.string.recommend_setting_description_docomo_id_error);
            } else
                // Success?
                if (HttpURLConnection.HTTP_OK == commonIdResultCode) {
                    // Only success saves the notification state, e.g. an enable request stores
                    // true and a disable stores false.
                    SharedPreferences.Editor mEditor = preSetting.edit();
                    mEditor.putBoolean(PREF_KEY_NOTIFY_SEND, isSettingNotificationEnable);
                    mEditor.commit();
                    LogUtil.debug("sharedPref Notify commit()");
                    // Re-enables both switches; the disable branch below turns the notification
                    // switch off again.
                    activity.setDescriptionState(true,
                            R.string.recommend_setting_description,
                            R.string.notification_setting_description);
                    if (isSettingNotificationEnable) {
                        TextView notificationSettingTitle = (TextView) activity.findViewById(R.id.notification_setting_title);
                        notificationSettingTitle.setTextColor(Color.BLACK);
                        Toast.makeText(activity.getApplicationContext(),
                                R.string.toast_recommend_notice_enable, Toast.LENGTH_LONG).show();
                        // cancel promotion notification
                        RecommendNotifier.cancel(
                                activity.getApplicationContext(), RecommendNotifierInfo.ENCOURAGE_CONSENT);
                        // A successful enable also stops the promotion notification that
                        // encourages consent.
                        activity.recommendManager.setUsePromotionNotifyFlag(false);
                        if (activity.recommendManager.isUsePromotionNotifyEnabled()) {
                            LogUtil.error("Failed to set UsePromotionNotify to false.");
                        }
                    } else {
                        final TextView notificationSettingTitle = (TextView) activity.findViewById(R.id.notification_setting_title);
                        notificationSettingTitle.setTextColor(-7697782);
                        // setNotificationEnabled ignores its text id and only disables the switch.
                        activity.setNotificationEnabled(false, R.string.notification_setting_description);
                        Toast.makeText(activity.getApplicationContext(),
                                R.string.toast_recommend_notice_disable, Toast.LENGTH_LONG).show();
                    }
                    LogUtil.end();
                    return;
                } else {
                    LogUtil.info("connct is failed");
                    // Any other status, including 0 when the bundle has no status, rolls back as
                    // in the ID case but without the registration dialog and with the connect
                    // error text.
                    activity.setRecommendSwitch(!isSettingNotificationEnable);
                    // ON/OFF setting changes
                    if (isSettingNotificationEnable
                            || originalNotificationEnable) {
                        activity.setNotificationSwitch(!isSettingNotificationEnable);
                    }
                    // Could not connect error.
                    activity.setErrorState(R.string.recommend_setting_description_connect_error);
                }
            LogUtil.end();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void handleMessage(final Message msg) {
            LogUtil.start();
            // A missing status key reads as 0. After every message the notification filter is
            // reset, since a filtered change made while listeners were detached would otherwise
            // swallow the user's next toggle.
            final Bundle bundle = msg.getData();
            final int commonIdResultCode = bundle
                    .getInt("http_status_code");
            switch (msg.what) {
                // use consent enabled
                case 31:
                    handleHttpResult(commonIdResultCode, true);
                    break;
                // use consent disabled
                case 32:
                    handleHttpResult(commonIdResultCode, false);
                    break;
                // recommend use consent status
                case 101:
                    // The consent type is read as a Serializable and cast; a missing entry gives
                    // null, which handleConsentResult treats as unknown.
                    final RecommendUseConsentType useConsentType = (RecommendUseConsentType) bundle
                            .getSerializable("recommend_use_consent_type");
                    handleConsentResult(commonIdResultCode, useConsentType);
                    break;
                default:
                    LogUtil.error("msg: " + msg.what);
                    break;
            }
            // reset the notification switch filter
            activity.ignoreNotifyChange = false;
            LogUtil.end();
        }
    }

    /**
     * It shows common ID dialog.
     *
     * @param dialogId
     *            dialog ID
     */
    private final void showDocomoIdDialog(final int dialogId) {
        // Only the ID registration dialog id is handled; any other id logs and returns without
        // showing anything.
        LogUtil.start();
        // Build a alert dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                RecommendSettingActivity.this);
        builder.setCancelable(true);
        switch (dialogId) {
            case DIALOG_REGISTER_DOCOMO_ID:
                // title
                builder.setTitle(R.string.title_recommend_register_docomoid);
                // message
                builder.setMessage(getString(R.string.text_recommend_register_docomoid)
                        + "\n" + CommonIDAutentication.getErrorCode(1));
                // negative button
                builder.setNegativeButton(R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface,
                                    final int countNum) {
                                // The negative button and cancel only log; the positive button is
                                // the only one that acts.
                                LogUtil.info("dialog negative button: " + dialogId);
                                switch (dialogId) {
                                    case DIALOG_REGISTER_DOCOMO_ID:
                                        LogUtil.warn("Nothing To Do");
                                        break;
                                    default:
                                        LogUtil.error("invalid value");
                                        break;
                                }
                            }
                        });
                // positive button
                builder.setPositiveButton(R.string.dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface,
                                    final int countNum) {
                                LogUtil.info("dialog positive button: " + dialogId);
                                switch (dialogId) {
                                    case DIALOG_REGISTER_DOCOMO_ID:
                                        Intent dcmIntent = new Intent();
                                        // An explicit package and class name send this intent to
                                        // that one service, with a command extra naming what to
                                        // show.
                                        dcmIntent.setClassName(PACKAGE_NAME, DCM_SERVICE_CLASS_NAME);
                                        dcmIntent.putExtra("command", "idTopActitivyDisplay");
                                        startService(dcmIntent);
                                        break;
                                    default:
                                        LogUtil.error("invalid value");
                                        break;
                                }
                            }
                        });
                // cancel listener
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface arg0) {
                        LogUtil.info("dialog onCancel: " + dialogId);
                        switch (dialogId) {
                            case DIALOG_REGISTER_DOCOMO_ID:
                                LogUtil.warn("Nothing To Do");
                                break;
                            default:
                                LogUtil.error("invalid value");
                                break;
                        }
                    }
                });
                break;
            default:
                LogUtil.error("invalid value");
                return;
        }
        // show
        builder.create();
        // show() builds and displays the dialog; cancelable, so back dismisses it through the
        // cancel listener.
        builder.show();
        LogUtil.end();
    }

    /**
     * update notification enabled
     *
     * @param enabled
     * @param notificationTextId
     */
    private final void setNotificationEnabled(final Boolean enabled, final int notificationTextId) {
        // notificationTextId is not used; only the enabled state changes.
        notificationSwitch.setEnabled(enabled);
    }

    /**
     * check common ID.
     *
     * @param commonIdHttpResultCode
     * @return true, exist common ID.
     */
    private final boolean isCommonIdExist(final int commonIdHttpResultCode) {
        LogUtil.startWith("result code: "
                + commonIdHttpResultCode);
        // Only the codes 5113 and 5152 mean the ID is missing, e.g. 200 or 0 give true and 5113
        // gives false.
        boolean isExistCommonId = (5113 != commonIdHttpResultCode)
                && (5152 != commonIdHttpResultCode);
        LogUtil.endWith("exist common id: " + isExistCommonId);
        return isExistCommonId;
    }

    /**
     * Returns whether the usage history check box is checked.
     * @param fragment
     */
    private final boolean isUsageCheckboxChecked(final DialogFragment fragment) {
        LogUtil.start();
        // Whether check the check box for history in the Custom Dialog.
        View contentLinearLayout = fragment.getDialog().findViewById(R.id.custom_dialog_layout);
        // The chain needs the dialog to exist and its content view to hold custom_dialog_layout,
        // dialog_content and usagehistory_check; a missing view makes the next call throw
        // NullPointerException.
        View dialogMessage = contentLinearLayout.findViewById(R.id.dialog_content);
        CheckBox checker = (CheckBox) dialogMessage.findViewById(R.id.usagehistory_check);
        final boolean isChecked = checker.isChecked();
        LogUtil.endWith("isChecked: " + isChecked);
        return isChecked;
    }

    private void initExistListener() {
        // Callbacks are set before the dialog is shown so its dismissal reaches
        // onExistDialogDismissed.
        existListener.registerNamedActivity(this, "recommend");
        existListener.setCallbacks(this);
        existListener.showExistDialog(this, true, false);
    }

    /**
     * The worker thread only checks handler and posts; requestConsentStatus itself runs on the
     * main thread through the handler.
     */
    @Override
    public void onExistDialogDismissed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    LogUtil.warn("handler is null");
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestConsentStatus();
                    }
                });

            }
        }).start();
    }

    /**
     * Gets user consent.
     */
    private final void requestConsentStatus() {
        LogUtil.start();
        // A second check, since onDestroy may run between the post and this call.
        if (handler == null) {
            LogUtil.warn("handler is null");
            return;
        }
        // The message targets handler with what 101; MessageHandler reads http_status_code and
        // recommend_use_consent_type from it and calls handleConsentResult.
        final Message message = handler.obtainMessage(101);
        recommendManager.requestRecommendConnection(message);
        LogUtil.end();
    }
}
