/*
 * Shows one confirmation or progress dialog at a time for ApplicationAuthenticationService and
 * reports each user choice and visibility change back to it. Each intent, first in onCreate and
 * then in onNewIntent, goes to controlDialog, which reads a command and a dialog type and passes
 * them to controlConfirmDialog, controlProgresDialog or showWizardFailRetryConfirmDialog. The
 * dialogs live in mConfirmDialog and mProgressDialog, and sendResultToService returns each result
 * code by starting the service. On API 33 and later, back presses go through OnBackInvokedCallback
 * objects: onPause unregisters them and onResume registers them again. On older releases the
 * dialogs' key listeners handle back, and onStop closes the dialogs, reports background and
 * finishes.
 */
package com.ixvano.android.applicationmanager.auth;

import MiscLiteralStrings.StringDecoder;

import literals.KeyedStringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.DamProgressDialog;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.ProvisioningManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class ApplicationAuthenticationActivity extends Activity {
    /**
     * Values of the command extra. OPEN shows a dialog, or updates the text of a progress dialog
     * that is already shown. CLOSE dismisses the progress dialog, but for the confirm dialogs it
     * only logs. ACTIVITY_CLOSE finishes the activity. When the extra is missing, controlDialog
     * treats the command as CLOSE.
     */
    public static final int COMMAND_DIALOG_OPEN = 0;
    public static final int COMMAND_DIALOG_CLOSE = 1;
    public static final int COMMAND_ACTIVITY_CLOSE = 2;
    /**
     * Result codes sent to the service rather than commands received. FOREGROUND is sent for every
     * OPEN command, and BACKGROUND is sent from goBackground and onUserLeaveHint. Together with
     * the button codes below they fill the values 0 to 13, and no value is used twice.
     */
    public static final int ACTIVITY_GOTO_FOREGROUND = 4;
    public static final int ACTIVITY_GOTO_BACKGROUND = 5;
    public static final int CANCEL_AUTH_FLOW = 6;

    public static final String KEY_COMMAND = "";
    public static final String KEY_RESULT = "";

    public static final String KEY_ADD_STRING = "";
    public static final String KEY_DIALOG_TYPE = "";
    /**
     * Result codes for the two buttons of the disconnect confirmation, sent as that dialog's
     * okResult and cancelResult.
     */
    public static final int WIFI_DISCONNECT_CONFIRM_DIALOG_OK = 0;
    public static final int WIFI_DISCONNECT_CONFIRM_DIALOG_CANCEL = 1;

    public static final String KEY_TRIGGER_PROVISIONING_ACTIVITY_UPDATECHECK = "";
    /**
     * Copied from every intent that controlDialog handles, so an intent without the flag resets it
     * to false. While it is true, onPause may start a provisioning update check.
     */
    private boolean mIsTriggerProvisioningActivityUpdatecheck = false;

    /** ダイアログ種別*/

    /** 接続断確認*/
    public static final int DIALOG_TYPE_WIFI_DISCONNECT_CONFIRM = 0;

    /** WifidInfo取得中*/
    static final int DIALOG_TYPE_AUTH_INFO_GETTING = 1;

    /** Wifi切断中*/
    public static final int DIALOG_TYPE_WIFI_DISCONNECTING = 2;
    /** 認証リトライ状態表示*/
    public static final int DIALOG_TYPE_RETRY_AUTH_FAIL = 3;

    /** 再接続中状態表示*/
    public static final int DIALOG_TYPE_WIFI_RECONNECT = 4;

    /** 再接続失敗状態表示*/
    public static final int DIALOG_TYPE_WIFI_RECONNECT_FAIL = 5;

    /** 無線LANパスワード設定画面遷移確認*/
    public static final int DIALOG_TYPE_WIFI_PASSWORD_SETTING_START_CONFIRM = 6;

    /** 端末パスワード設定画面失敗時のリトライ*/
    public static final int DIALOG_TYPE_RETRY_WIZARD_FAIL = 7;

    /** 再接続タイムアウト時の確認*/
    public static final int DIALOG_TYPE_WIFI_RECONNECT_TIMEOUT_CONFIRM = 8;

    public static final String AUTH_ACTIVITY_NAME = "";

    /**
     * ForegroundのActivityタスクの順位
     */
    static final int ACTIVITY_TOP = 0;

    /**
     * ForegroundのActivityタスクの順位
     */
    static final int RUNNING_TASK_TOP = 1;

    /** 認証リトライ失敗ダイアログ用OKボタンロジックID（リトライ）*/
    public static final int RETRY_AUTH_FAIL_DIALOG_OK = 2;

    /** 認証リトライ失敗ダイアログ用キャンセルボタンロジックID*/
    public static final int RETRY_AUTH_FAIL_DIALOG_CANCEL = 3;

    /** ウィザード起動失敗ダイアログ用OKボタンロジックID*/
    public static final int RETRY_WIZARD_FAIL_DIALOG_OK = 9;

    /** ウィザード起動失敗ダイアログ用キャンセルボタンロジックID*/
    public static final int RETRY_WIZARD_FAIL_DIALOG_CANCEL = 10;

    /** ウィザード起動失敗ダイアログ用ニュートラルボタンロジックID*/
    public static final int RETRY_WIZARD_FAIL_DIALOG_NEUTRAL = 11;

    /** 続行確認ダイアログ用OKボタンロジックID*/
    public static final int WIFI_PASSWORD_SETTING_START_CONFIRM_DIALOG_OK = 7;

    /** 続行確認ダイアログ用キャンセルボタンロジックID*/
    public static final int WIFI_PASSWORD_SETTING_START_CONFIRM_DIALOG_CANCEL = 8;

    /** 再接続タイムアウト確認ダイアログ用OKボタンロジックID*/
    public static final int WIFI_RECONNECT_TIMEOUT_CONFIRM_DIALOG_OK = 12;

    /** 再接続タイムアウト確認ダイアログ用キャンセルボタンロジックID*/
    public static final int WIFI_RECONNECT_TIMEOUT_CONFIRM_CANCEL = 13;

    /**
     * Records which back callback was last registered for mConfirmDialog, so that onResume
     * registers the same kind again after a pause.
     */
    private static final int CONFIRM_DIALOG_TYPE_CONTROL = 1;

    private static final int CONFIRM_DIALOG_TYPE_RETRY = 2;

    /**
     * The single confirm dialog shared by controlConfirmDialog and
     * showWizardFailRetryConfirmDialog. While it is non-null, any further OPEN for a confirm type
     * is ignored, so the text of a dialog already shown is never replaced. It becomes null again
     * when a button is pressed or when goBackground runs.
     */
    private AlertDialog mConfirmDialog = null;

    /**
     * The single progress dialog for types 1, 2, 4 and 5. When it is non-null, an OPEN updates its
     * text instead of creating a new dialog.
     */
    private AlertDialog mProgressDialog;


    /**
     * Each callback field holds the object registered with the dialog's dispatcher, or null when
     * none is registered. The register methods skip when their field is set, which prevents double
     * registration, and the unregister methods need the same object to remove it.
     */
    private OnBackInvokedCallback mOnBackInvokedCallbackConfirmDialog = null;

    private OnBackInvokedCallback mOnBackInvokedCallbackProgressDialog = null;

    private OnBackInvokedCallback mOnBackInvokedCallbackRetryConfirmDialog = null;

    /**
     * Starts at 0, which matches neither CONTROL nor RETRY, so onResume registers nothing for the
     * confirm dialog until a registration on API 33 or later has set it.
     */
    private int mConfirmDialogType = 0;

    private int mDialogType = -1;

    /**
     * For OPEN, builds and shows a two-button confirm dialog whose buttons report okResult or
     * cancelResult to the service. For any other command it only logs and leaves an existing
     * dialog in place. dialogType only decides whether the pre-33 back key also cancels the
     * dialog.
     */
    private void controlConfirmDialog(
        int dialogType,
        int command,
        String title,
        String message,
        int okResult,
        int cancelResult) {
        LogUtil.enterMethod();

        if (command == COMMAND_DIALOG_OPEN) {
            int seed = 1;
            if (Integer.parseInt("0") == 0) {
                seed = KeyedStringDecoder.seed();
            }
            LogUtil.logInfo(KeyedStringDecoder.decode(3, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 122)));
            // An existing confirm dialog of any type, including the wizard retry dialog, causes
            // the request to be dropped without a result.
            if (mConfirmDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ApplicationManager instance = null;
                if (Integer.parseInt("0") == 0) {
                    instance = ApplicationManager.getOrStartInstance(this);
                }

                ProvisioningManager provisioningManager = getProvisioningManager(instance);

                // A provisioning state of 49 puts the message in an inflated layout whose TextView
                // scrolls. Any other state, or a null manager, uses the builder's plain message.
                if (provisioningManager != null) {
                    if (provisioningManager.getState() == 49) {
                        // In this provisioning state the message is shown in a scrollable custom view
                        View view = this.getLayoutInflater().inflate(R.layout.tethering_dialog_dvice_password, null);
                        builder.setView(view);
                        TextView messageTextView = (TextView) view.findViewById(R.id.deviceProvisioningDialogSetupMessage);
                        messageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

                        if (Integer.parseInt("0") == 0) {
                            messageTextView.setFocusable(false);
                        }

                        messageTextView.setText(message);
                    } else {
                        builder.setMessage(message);
                    }
                } else {
                    builder.setMessage(message);
                }
                builder.setTitle(title)
                    .setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
                        LogUtil.enterMethod();
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) && (event.getAction() == KeyEvent.ACTION_UP)) {
                                    if ((dialogType == DIALOG_TYPE_WIFI_DISCONNECT_CONFIRM) || (dialogType == DIALOG_TYPE_RETRY_AUTH_FAIL)) {
                                        dialog.cancel();
                                    }
                                    finish();
                                    LogUtil.exitMethod();
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_MENU:
                            case KeyEvent.KEYCODE_SEARCH:
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    showDisableKeyToast(event);
                                    return true;
                                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }
                        LogUtil.exitMethod();
                        return false;
                    })
                    .setPositiveButton(
                        getString(R.string.dialog_button_ok_text),
                        (DialogInterface dialog, int which) -> {
                            LogUtil.enterMethod();
                            sendResultToService(okResult);
                            dialog.cancel();
                            mConfirmDialog = null;
                            LogUtil.exitMethod();
                        })
                    .setNegativeButton(
                        getString(R.string.dialog_button_cancel_text),
                        (DialogInterface dialog, int which) -> {
                            LogUtil.enterMethod();
                            sendResultToService(cancelResult);
                            dialog.cancel();
                            mConfirmDialog = null;
                            LogUtil.exitMethod();
                        });

                mConfirmDialog = builder.create();
                // A tap outside the dialog does not dismiss it. It closes only through its
                // buttons, the back handling or goBackground, each of which either reports a
                // result or finishes the activity.
                mConfirmDialog.setCanceledOnTouchOutside(false);
                mConfirmDialog.show();
                // Must run after create, because it registers on mConfirmDialog's dispatcher.
                registeredCallbackConfirmDialog();
            }
        } else {
            int seed = 1;
            if (Integer.parseInt("0") == 0) {
                seed = KeyedStringDecoder.seed();
            }
            LogUtil.logInfo(KeyedStringDecoder.decode(-11, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 3)));
        }

        LogUtil.exitMethod();
    }

    /**
     * Reads four extras with defaults: command CLOSE, type 0, a free-text argument that may be
     * null, and the update-check flag false. It then routes them to the matching dialog method. A
     * null argument passed to getString formatting is shown as the text "null".
     */
    private void controlDialog(Intent intent) {
        LogUtil.enterMethod();

        int seed = StringDecoder.seed();
        int command = intent.getIntExtra(
            StringDecoder.decode(seed * 2 % seed != 0 ? KeyedStringDecoder.decode(15, "") : "", 675),
            COMMAND_DIALOG_CLOSE);
        seed = StringDecoder.seed();
        int dialogType = intent.getIntExtra(
            StringDecoder.decode(seed * 5 % seed == 0 ? "" : KeyedStringDecoder.decode(13, ""), 1219),
            DIALOG_TYPE_WIFI_DISCONNECT_CONFIRM);
        seed = StringDecoder.seed();
        String addString = intent.getStringExtra(
            StringDecoder.decode(seed * 2 % seed == 0 ? "" : KeyedStringDecoder.decode(105, ""), -42));
        seed = StringDecoder.seed();
        boolean isTriggerProvisioningActivityUpdatecheck = intent.getBooleanExtra(
            StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 7), 585),
            false);

        StringBuilder logMsg = null;
        if (Integer.parseInt("0") == 0) {
            mIsTriggerProvisioningActivityUpdatecheck = isTriggerProvisioningActivityUpdatecheck;
            logMsg = new StringBuilder();
        }
        seed = StringDecoder.seed();
        logMsg.append(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 114) : "", 5)).append(dialogType);
        seed = StringDecoder.seed();
        logMsg.append(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 20) : "", 4)).append(command);

        LogUtil.logInfo(logMsg.toString());
        // ACTIVITY_CLOSE does not touch the dialogs here. finish leads to onStop, whose
        // goBackground closes them and reports BACKGROUND if any were open.
        if (command == COMMAND_ACTIVITY_CLOSE) {
            finish();
        } else {
            // FOREGROUND is reported before the dialog is built. It is sent even when the dialog
            // method then drops the request because a dialog already exists, and even for an
            // unknown type.
            if (command == COMMAND_DIALOG_OPEN) {
                sendResultToService(ACTIVITY_GOTO_FOREGROUND);
            }

            // Computed for every non-close command but used only by the password-setting
            // confirmation branch.
            boolean checkCarrierAllowed = CommonUtil.checkCarrierAllowed(this);

            switch (dialogType) {
                case DIALOG_TYPE_WIFI_DISCONNECT_CONFIRM: {
                    StringBuilder logMessage = new StringBuilder();
                    seed = StringDecoder.seed();
                    logMessage.append(StringDecoder.decode(seed * 3 % seed != 0 ? KeyedStringDecoder.decode(57, "") : "", 5));
                    logMessage.append(dialogType);
                    logMessage.append("");
                    LogUtil.logInfo(logMessage.toString());
                    String title = this.getString(R.string.error_wifi_dialog_title_text);
                    String message = this.getString(R.string.error_wifi_dialog_message_text, addString);

                    controlConfirmDialog(
                        DIALOG_TYPE_WIFI_DISCONNECT_CONFIRM,
                        command,
                        title,
                        message,
                        WIFI_DISCONNECT_CONFIRM_DIALOG_OK,
                        WIFI_DISCONNECT_CONFIRM_DIALOG_CANCEL);
                    break;
                }

                // Progress types 1, 2, 4 and 5 all share mProgressDialog. For example, an OPEN of
                // type 1 followed by an OPEN of type 2 leaves one dialog showing the text for type
                // 2. A CLOSE of any of these types dismisses the dialog, whichever type opened it.
                case DIALOG_TYPE_AUTH_INFO_GETTING: {
                    StringBuilder loggerMessage = new StringBuilder();
                    seed = StringDecoder.seed();
                    loggerMessage.append(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 124) : "", 399));
                    loggerMessage.append(dialogType);
                    loggerMessage.append("");

                    LogUtil.logInfo(loggerMessage.toString());

                    String getAuthenticationInformationDialogText = this.getString(R.string.get_authentication_information_dialog_text);

                    controlProgresDialog(command, getAuthenticationInformationDialogText);
                    break;
                }

                case DIALOG_TYPE_WIFI_DISCONNECTING: {
                    StringBuilder logMessage = new StringBuilder();
                    seed = StringDecoder.seed();
                    logMessage.append(StringDecoder.decode(seed * 4 % seed == 0 ? "" : KeyedStringDecoder.decode(41, ""), 105));
                    logMessage.append(dialogType);
                    logMessage.append("");
                    LogUtil.logInfo(logMessage.toString());

                    String wifiDisconnectProgresDialogText = this.getString(R.string.wifi_disconnect_progres_dialog_text);

                    controlProgresDialog(command, wifiDisconnectProgresDialogText);
                    break;
                }

                case DIALOG_TYPE_RETRY_AUTH_FAIL: {
                    StringBuilder logMessage = new StringBuilder();
                    seed = StringDecoder.seed();
                    logMessage.append(StringDecoder.decode(seed * 2 % seed == 0 ? "" : KeyedStringDecoder.decode(62, ""), 3));
                    logMessage.append(dialogType);
                    logMessage.append("");
                    LogUtil.logInfo(logMessage.toString());

                    controlConfirmDialog(
                        DIALOG_TYPE_RETRY_AUTH_FAIL,
                        command,
                        this.getString(R.string.get_plan_id_error_dialog_title_text),
                        this.getString(R.string.get_plan_id_error_dialog_message_text),
                        RETRY_AUTH_FAIL_DIALOG_OK,
                        RETRY_AUTH_FAIL_DIALOG_CANCEL);
                    break;
                }

                case DIALOG_TYPE_WIFI_RECONNECT: {
                    StringBuilder logMessage = new StringBuilder();
                    seed = StringDecoder.seed();
                    logMessage.append(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 63) : "", 5)).append(dialogType);
                    logMessage.append("");

                    LogUtil.logInfo(logMessage.toString());
                    String wifiConnectingInfoText = this.getString(R.string.wifi_connecting_info_dialog_text, addString);

                    controlProgresDialog(command, wifiConnectingInfoText);
                    break;
                }

                case DIALOG_TYPE_WIFI_RECONNECT_FAIL: {
                    StringBuilder logMessage = new StringBuilder();
                    seed = StringDecoder.seed();
                    logMessage.append(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 54), 3));
                    logMessage.append(dialogType);
                    logMessage.append("");
                    LogUtil.logInfo(logMessage.toString());

                    controlProgresDialog(command, this.getString(R.string.reconnect_failed_dialog_text1));
                    break;
                }

                // The carrier check picks between two message resources. Both are formatted with
                // the same argument.
                case DIALOG_TYPE_WIFI_PASSWORD_SETTING_START_CONFIRM: {
                    String message;
                    if (checkCarrierAllowed) {
                        message = this.getString(R.string.password_setting_start_confirm_dialog_text2, addString);
                    } else {
                        message = this.getString(R.string.password_setting_start_confirm_dialog_text1, addString);
                    }

                    StringBuilder strbPasswordDialign = new StringBuilder();
                    seed = StringDecoder.seed();
                    strbPasswordDialign.append(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 9), 3));
                    strbPasswordDialign.append(dialogType);
                    strbPasswordDialign.append("");
                    LogUtil.logInfo(strbPasswordDialign.toString());

                    String title = this.getString(R.string.password_setting_start_confirm_dialog_title_text);

                    controlConfirmDialog(
                        DIALOG_TYPE_WIFI_PASSWORD_SETTING_START_CONFIRM,
                        command,
                        title,
                        message,
                        WIFI_PASSWORD_SETTING_START_CONFIRM_DIALOG_OK,
                        WIFI_PASSWORD_SETTING_START_CONFIRM_DIALOG_CANCEL);
                    break;
                }

                // This type has a third button and its own builder, so it does not use
                // controlConfirmDialog.
                case DIALOG_TYPE_RETRY_WIZARD_FAIL:
                    showWizardFailRetryConfirmDialog(command, addString);
                    break;

                case DIALOG_TYPE_WIFI_RECONNECT_TIMEOUT_CONFIRM: {
                    String title = this.getString(R.string.wifi_reconnect_timeout_confirm_dialog_title_text);
                    String message = this.getString(R.string.wifi_reconnect_timeout_confirm_dialog_message_text, addString);
                    ProvisioningManager provisioningManager =
                        getProvisioningManager(ApplicationManager.getOrStartInstance(this));

                    // In provisioning state 49 both the title and the message switch to the detail
                    // resources. controlConfirmDialog then checks the same state again to choose
                    // the scrollable layout.
                    if ((provisioningManager != null) && (provisioningManager.getState() == 49)) {
                        title = this.getString(R.string.wifi_reconnect_timeout_confirm_dialog_detail_title_text);
                        message =
                            this.getString(
                                R.string.wifi_reconnect_timeout_confirm_dialog_detail_text1,
                                addString);
                    }

                    StringBuilder logMessage = new StringBuilder();
                    seed = StringDecoder.seed();
                    logMessage.append(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 36), 85));
                    logMessage.append(dialogType);
                    logMessage.append("");
                    LogUtil.logInfo(logMessage.toString());

                    controlConfirmDialog(
                        DIALOG_TYPE_WIFI_RECONNECT_TIMEOUT_CONFIRM,
                        command,
                        title,
                        message,
                        WIFI_RECONNECT_TIMEOUT_CONFIRM_DIALOG_OK,
                        WIFI_RECONNECT_TIMEOUT_CONFIRM_CANCEL);
                    break;
                }

                // Unknown types are only logged, so the service gets FOREGROUND for an OPEN but
                // never a button result.
                default: {
                    StringBuilder logMessage = new StringBuilder();
                    seed = StringDecoder.seed();
                    logMessage.append(StringDecoder.decode(seed * 4 % seed == 0 ? "" : KeyedStringDecoder.decode(96, ""), 174));
                    logMessage.append(dialogType);
                    logMessage.append("");
                    LogUtil.logInfo(logMessage.toString());
                    break;
                }
            }
        }

        LogUtil.exitMethod();
    }

    /**
     * For OPEN, creates and shows the progress dialog, or replaces the text of the one already
     * shown. Any other command dismisses it if present. A CLOSE when no dialog exists does nothing
     * beyond logging.
     */
    private void controlProgresDialog(int command, String dialogText) {
        LogUtil.enterMethod();
        if (command == COMMAND_DIALOG_OPEN) {
            int seed = StringDecoder.seed();
            String logText = seed * 4 % seed != 0 ? StringDecoder.decode("", 79) : "";
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(logText, -126) : logText);
            if (mProgressDialog == null) {
                mProgressDialog = DamProgressDialog.createMessageDialog(this, dialogText);
                // Same key policy as the confirm dialog, except that back below API 33 just
                // finishes the activity. The dialog is later dismissed by goBackground from
                // onStop.
                mProgressDialog.setOnKeyListener(
                    (DialogInterface dialog, int keyCode, KeyEvent event) -> {
                        LogUtil.enterMethod();
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) && (event.getAction() == KeyEvent.ACTION_UP)) {
                                    finish();
                                    LogUtil.exitMethod();
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_MENU:
                            case KeyEvent.KEYCODE_SEARCH:
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    showDisableKeyToast(event);
                                    return true;
                                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }
                        LogUtil.exitMethod();
                        return false;
                    });

                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
                // Registration needs the dialog to exist because it uses the dialog's dispatcher.
                // It does nothing below API 33.
                registeredCallbackProgressDialog();
            } else {
                DamProgressDialog.updateMessage(mProgressDialog, dialogText);
            }
        } else {
            int seed = StringDecoder.seed();
            String logText = seed * 2 % seed == 0 ? "" : KeyedStringDecoder.decode(57, "");
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(logText, 149) : logText);
            if (mProgressDialog != null) {
                // The unregister call reads mProgressDialog, so it has to run before the field is
                // nulled.
                mProgressDialog.dismiss();
                unregisteredCallbackProgressDialog();
                mProgressDialog = null;
            }
        }

        LogUtil.exitMethod();
    }

    /**
     * Starts the authentication service with the code as an int extra. Each call is a separate
     * start request to the service. The application context is used only to build the explicit
     * component intent.
     */
    private void sendResultToService(int result) {
        LogUtil.enterMethod();
        Intent intent = new Intent(getApplicationContext(), ApplicationAuthenticationService.class);
        int seed = KeyedStringDecoder.seed();
        intent.putExtra(KeyedStringDecoder.decode(99, seed * 5 % seed != 0 ? KeyedStringDecoder.decode(28, "") : ""), result);
        this.startService(intent);
        LogUtil.exitMethod();
    }

    /**
     * If either dialog exists, cancels or dismisses both, unregisters their back callbacks and
     * sends BACKGROUND once. With no dialogs it only logs. A second call, for example from onStop
     * after onPause, finds both fields null and sends nothing.
     */
    private void goBackground() {
        LogUtil.enterMethod();

        if ((mConfirmDialog != null) || (mProgressDialog != null)) {
            int seed = 1;
            if (Integer.parseInt("0") == 0) {
                seed = KeyedStringDecoder.seed();
            }
            LogUtil.logInfo(KeyedStringDecoder.decode(5, seed * 5 % seed != 0 ? KeyedStringDecoder.decode(38, "") : ""));
            if (mConfirmDialog != null) {
                seed = KeyedStringDecoder.seed();
                LogUtil.logInfo(KeyedStringDecoder.decode(3, seed * 5 % seed == 0 ? "" : KeyedStringDecoder.decode(32, "")));
                // Cancel and unregister happen before the field is cleared, because
                // unregisteredCallbackConfirmDialog skips when mConfirmDialog is null.
                mConfirmDialog.cancel();
                unregisteredCallbackConfirmDialog();
                mConfirmDialog = null;
            }

            if (mProgressDialog != null) {
                seed = KeyedStringDecoder.seed();
                LogUtil.logInfo(KeyedStringDecoder.decode(209, seed * 5 % seed != 0 ? StringDecoder.decode("", 72) : ""));
                mProgressDialog.dismiss();
                unregisteredCallbackProgressDialog();
                mProgressDialog = null;
            }

            sendResultToService(ACTIVITY_GOTO_BACKGROUND);
        } else {
            int seed = 1;
            if (Integer.parseInt("0") == 0) {
                seed = KeyedStringDecoder.seed();
            }
            LogUtil.logInfo(KeyedStringDecoder.decode(-82, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 29)));
        }
        LogUtil.exitMethod();
    }

    /**
     * On API 33 and later, and only when no control callback is registered yet, registers a back
     * callback on the confirm dialog that finishes the activity. It then marks the dialog type as
     * CONTROL so onResume can restore this callback.
     */
    private void registeredCallbackConfirmDialog() {
        LogUtil.enterMethod();
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (mOnBackInvokedCallbackConfirmDialog == null)) {
            OnBackInvokedCallback callback =
                new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        int seed = StringDecoder.seed();
                        String logText = seed * 4 % seed == 0 ? "" : KeyedStringDecoder.decode(116, "");
                        LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(logText, 1037) : logText);

                        if ((mDialogType == DIALOG_TYPE_WIFI_DISCONNECT_CONFIRM)
                            || (mDialogType == DIALOG_TYPE_RETRY_AUTH_FAIL)) {
                            mConfirmDialog.cancel();
                            unregisteredCallbackConfirmDialog();
                        }

                        finish();
                        LogUtil.exitMethod();
                    }
                };
            // The callback is stored before registration so that the unregister method removes
            // exactly this object.
            if (Integer.parseInt("0") == 0) {
                mOnBackInvokedCallbackConfirmDialog = callback;
            }
            mConfirmDialog
                .getOnBackInvokedDispatcher()
                .registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    mOnBackInvokedCallbackConfirmDialog);
            mConfirmDialogType = CONFIRM_DIALOG_TYPE_CONTROL;
        }
        LogUtil.exitMethod();
    }

    /**
     * On API 33 and later, registers a back callback on the progress dialog that finishes the
     * activity. The dialog itself is then closed by goBackground during onStop.
     */
    private void registeredCallbackProgressDialog() {
        LogUtil.enterMethod();

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (mOnBackInvokedCallbackProgressDialog == null)) {
            OnBackInvokedCallback callback =
                new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        int seed = 1;
                        if (Integer.parseInt("0") == 0) {
                            seed = KeyedStringDecoder.seed();
                        }
                        LogUtil.logInfo(KeyedStringDecoder.decode(-110, seed * 3 % seed != 0 ? StringDecoder.decode("", 113) : ""));
                        finish();
                        LogUtil.exitMethod();
                    }
                };
            if (Integer.parseInt("0") == 0) {
                mOnBackInvokedCallbackProgressDialog = callback;
            }

            mProgressDialog
                .getOnBackInvokedDispatcher()
                .registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    mOnBackInvokedCallbackProgressDialog);
        }
        LogUtil.exitMethod();
    }

    /**
     * The retry variant cancels the confirm dialog, finishes the activity, then clears the
     * callback fields. It records RETRY so that onResume registers this variant rather than the
     * control one.
     */
    private void registeredCallbackRetryConfirmDialog() {
        LogUtil.enterMethod();

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (mOnBackInvokedCallbackRetryConfirmDialog == null)) {
            OnBackInvokedCallback callback =
                new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        int seed = 1;
                        if (Integer.parseInt("0") == 0) {
                            seed = KeyedStringDecoder.seed();
                        }
                        LogUtil.logInfo(KeyedStringDecoder.decode(8, seed * 2 % seed != 0 ? StringDecoder.decode("", 53) : ""));
                        mConfirmDialog.cancel();
                        finish();
                        unregisteredCallbackConfirmDialog();
                        LogUtil.exitMethod();
                    }
                };
            if (Integer.parseInt("0") == 0) {
                mOnBackInvokedCallbackRetryConfirmDialog = callback;
            }

            mConfirmDialog
                .getOnBackInvokedDispatcher()
                .registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    mOnBackInvokedCallbackRetryConfirmDialog);

            mConfirmDialogType = CONFIRM_DIALOG_TYPE_RETRY;
        }
        LogUtil.exitMethod();
    }

    /**
     * For OPEN, builds a three-button dialog whose buttons report results 9, 10 and 11. The
     * message is always the rebuild text formatted with the argument, in a scrollable layout when
     * the provisioning state is 49. Other commands only log. It shares mConfirmDialog, so it is
     * skipped while any confirm dialog exists.
     */
    private void showWizardFailRetryConfirmDialog(int command, String addString) {
        LogUtil.enterMethod();
        if (command == COMMAND_DIALOG_OPEN) {
            int seed = StringDecoder.seed();
            String logText = seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 106);
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(logText, 3) : logText);
            if (mConfirmDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ApplicationManager instance = null;
                if (Integer.parseInt("0") == 0) {
                    instance = ApplicationManager.getOrStartInstance(this);
                }
                ProvisioningManager provisioningManager = getProvisioningManager(instance);

                if ((provisioningManager != null)
                    && (provisioningManager.getState() == 49)) {
                    // In this provisioning state the message is shown in a scrollable custom view
                    View view = this.getLayoutInflater().inflate(R.layout.tethering_dialog_dvice_password, null);
                    builder.setView(view);
                    TextView messageTextView = (TextView) view.findViewById(R.id.deviceProvisioningDialogSetupMessage);
                    messageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

                    if (Integer.parseInt("0") == 0) {
                        messageTextView.setFocusable(false);
                    }
                    messageTextView.setText(this.getString(R.string.get_plan_id_error_rebuild_dialog_message_text, addString));
                } else {
                    builder.setMessage(
                        this.getString(R.string.get_plan_id_error_rebuild_dialog_message_text, addString));
                }
                builder.setTitle(this.getString(R.string.get_plan_id_error_rebuild_dialog_title_text))
                    .setOnKeyListener(
                        (DialogInterface dialog, int keyCode, KeyEvent event) -> {
                            LogUtil.enterMethod();
                            switch (keyCode) {
                                // Unlike controlConfirmDialog, back below API 33 always cancels
                                // this dialog before finishing, whatever the dialog type.
                                case KeyEvent.KEYCODE_BACK:
                                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) && event.getAction() == KeyEvent.ACTION_UP) {
                                        dialog.cancel();
                                        finish();
                                        LogUtil.exitMethod();
                                        return true;
                                    }
                                    break;
                                case KeyEvent.KEYCODE_MENU:
                                case KeyEvent.KEYCODE_SEARCH:
                                    if (event.getAction() == KeyEvent.ACTION_UP) {
                                        showDisableKeyToast(event);
                                        return true;
                                    } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        return true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            LogUtil.exitMethod();
                            return false;
                        })
                    .setPositiveButton(
                        this.getString(R.string.dialog_button_ok_text),
                        (DialogInterface dialog, int which) -> {
                            LogUtil.enterMethod();
                            sendResultToService(RETRY_WIZARD_FAIL_DIALOG_OK);
                            dialog.cancel();
                            mConfirmDialog = null;
                            LogUtil.exitMethod();
                        })
                    .setNegativeButton(
                        this.getString(R.string.wizard_fail_dialog_negative_button_text),
                        (DialogInterface dialog, int which) -> {
                            LogUtil.enterMethod();
                            sendResultToService(RETRY_WIZARD_FAIL_DIALOG_CANCEL);
                            dialog.cancel();
                            mConfirmDialog = null;
                            LogUtil.exitMethod();
                        })
                    .setNeutralButton(
                        this.getString(R.string.dialog_button_reentry_password_password),
                        (DialogInterface dialog, int which) -> {
                            LogUtil.enterMethod();
                            sendResultToService(RETRY_WIZARD_FAIL_DIALOG_NEUTRAL);
                            dialog.cancel();
                            mConfirmDialog = null;
                            LogUtil.exitMethod();
                        });

                mConfirmDialog = builder.create();
                mConfirmDialog.setCanceledOnTouchOutside(false);
                mConfirmDialog.show();
                // Registers the retry-style back callback and sets mConfirmDialogType to RETRY.
                registeredCallbackRetryConfirmDialog();
            }
        } else {
            int seed = StringDecoder.seed();
            LogUtil.logInfo(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 75), -23));
        }
        LogUtil.exitMethod();
    }

    /**
     * On API 33 and later, with a confirm dialog present and the control callback field set,
     * removes the control callback and then the retry callback if that is set as well. Each
     * removed field is nulled so that a later register call is not skipped.
     */
    private void unregisteredCallbackConfirmDialog() {
        LogUtil.enterMethod();

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (mConfirmDialog != null) && (mOnBackInvokedCallbackConfirmDialog != null)) {
            int seed = 1;
            if (Integer.parseInt("0") == 0) {
                seed = KeyedStringDecoder.seed();
            }
            LogUtil.logInfo(KeyedStringDecoder.decode(3, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 39)));
            if (mOnBackInvokedCallbackConfirmDialog != null) {
                seed = KeyedStringDecoder.seed();
                LogUtil.logInfo(KeyedStringDecoder.decode(3, seed * 5 % seed != 0 ? KeyedStringDecoder.decode(26, "") : ""));
                mConfirmDialog
                    .getOnBackInvokedDispatcher()
                    .unregisterOnBackInvokedCallback(mOnBackInvokedCallbackConfirmDialog);
                mOnBackInvokedCallbackConfirmDialog = null;
            }

            if (mOnBackInvokedCallbackRetryConfirmDialog != null) {
                seed = KeyedStringDecoder.seed();
                LogUtil.logInfo(KeyedStringDecoder.decode(18, seed * 4 % seed == 0 ? "" : KeyedStringDecoder.decode(104, "")));
                mConfirmDialog
                    .getOnBackInvokedDispatcher()
                    .unregisterOnBackInvokedCallback(mOnBackInvokedCallbackRetryConfirmDialog);
                mOnBackInvokedCallbackRetryConfirmDialog = null;
            }
        }
        LogUtil.exitMethod();
    }

    /**
     * On API 33 and later, removes the progress dialog's callback when both the dialog and the
     * callback exist, then nulls the field so onResume can register it again.
     */
    private void unregisteredCallbackProgressDialog() {
        LogUtil.enterMethod();

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (mProgressDialog != null && mOnBackInvokedCallbackProgressDialog != null)) {
            int seed = StringDecoder.seed();
            String logText = seed * 3 % seed != 0 ? KeyedStringDecoder.decode(83, "") : "";
            if (Integer.parseInt("0") == 0) {
                logText = StringDecoder.decode(logText, 129);
            }
            LogUtil.logInfo(logText);
            mProgressDialog
                .getOnBackInvokedDispatcher()
                .unregisterOnBackInvokedCallback(mOnBackInvokedCallbackProgressDialog);
            mOnBackInvokedCallbackProgressDialog = null;
        }
        LogUtil.exitMethod();
    }

    /**
     * Without notification permission, starts a permission request with request code 1 and
     * finishes without reading the intent. No dialog is shown and no result is sent, because the
     * later goBackground finds no dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.enterMethod();
        if (Integer.parseInt("0") == 0)
            super.onCreate(savedInstanceState);
        Context context = getApplicationContext();

        boolean hasNotificationPermission = CommonUtil.hasNotificationPermission(context);

        if (!hasNotificationPermission) {
            int seed = KeyedStringDecoder.seed();
            String logText = KeyedStringDecoder.decode(-23, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 113));
            if (Integer.parseInt("0") == 0) {
                LogUtil.logInfo(logText);
                CommonUtil.startPermissionRequest(1, context, this);
            }

            finish();
            LogUtil.exitMethod();
            return;
        }

        Intent intent = getIntent();
        controlDialog(intent);
        LogUtil.exitMethod();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.enterMethod();
        if (Integer.parseInt("0") == 0) {
            super.onNewIntent(intent);
        }
        controlDialog(intent);
        LogUtil.exitMethod();
    }

    /**
     * Closes the dialogs via goBackground unless a named process is found running. Then, if the
     * update-check flag is set, it may start a provisioning update check. Finally it unregisters
     * both back callbacks so they are not active while paused.
     */
    @Override
    protected void onPause() {
        LogUtil.enterMethod();

        Context pauseContext = null;
        if (Integer.parseInt("0") == 0) {
            pauseContext = getApplicationContext();
        }
        int seed = KeyedStringDecoder.seed();
        if (!CommonUtil.containsCurrentProcess(
            pauseContext,
            KeyedStringDecoder.decode(37, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 115)))) {
            this.goBackground();
        }

        if (mIsTriggerProvisioningActivityUpdatecheck) {
            Context context = getApplicationContext();

            seed = KeyedStringDecoder.seed();
            boolean isTopPackage = CommonUtil.isTopPackage(
                context,
                KeyedStringDecoder.decode(46, seed * 4 % seed == 0 ? "" : KeyedStringDecoder.decode(103, "")));
            seed = KeyedStringDecoder.seed();
            boolean isContainsCurrentprocess = CommonUtil.containsCurrentProcess(
                context,
                KeyedStringDecoder.decode(-60, seed * 3 % seed == 0 ? "" : KeyedStringDecoder.decode(73, "")));
            Context otherContext = getApplicationContext();
            seed = KeyedStringDecoder.seed();
            boolean isOtherProcessRunning = CommonUtil.containsCurrentProcess(
                otherContext,
                KeyedStringDecoder.decode(228, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 81)));

            boolean isDeviceFlagged = CommonUtil.isDeviceFlagged(context);

            // The update check starts only when all four checks are false: the package is not on
            // top, neither process is running and the device is not flagged.
            if (!isTopPackage && !isContainsCurrentprocess && !isOtherProcessRunning && !isDeviceFlagged) {
                ProvisioningManager provisioningManager =
                    getProvisioningManager(ApplicationManager.getOrStartInstance(this));
                if (provisioningManager != null) {
                    provisioningManager.startUpdateCheck();
                }
            }
        }

        unregisteredCallbackConfirmDialog();
        unregisteredCallbackProgressDialog();
        super.onPause();
        LogUtil.exitMethod();
    }

    /**
     * Re-registers the back callback that matches mConfirmDialogType, and the progress callback,
     * for each dialog that onPause left showing.
     */
    @Override
    protected void onResume() {
        LogUtil.enterMethod();
        super.onResume();
        if ((mConfirmDialog != null) && (mConfirmDialog.isShowing())) {
            if (mConfirmDialogType == CONFIRM_DIALOG_TYPE_CONTROL) {
                int seed = StringDecoder.seed();
                String logText = seed * 2 % seed != 0 ? StringDecoder.decode("", 109) : "";
                LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(logText, 3) : logText);
                registeredCallbackConfirmDialog();
            } else if (mConfirmDialogType == CONFIRM_DIALOG_TYPE_RETRY) {
                int seed = StringDecoder.seed();
                LogUtil.logInfo(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 124) : "", 129));
                registeredCallbackRetryConfirmDialog();
            }
        }

        if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
            registeredCallbackProgressDialog();
        }

        LogUtil.exitMethod();
    }

    /**
     * Every stop closes the dialogs, reports BACKGROUND if any were open and finishes. The
     * activity therefore never stays alive while hidden, and a new intent creates a fresh
     * instance.
     */
    @Override
    protected void onStop() {
        LogUtil.enterMethod();
        if (Integer.parseInt("0") == 0) {
            goBackground();
            finish();
        }
        super.onStop();
        LogUtil.exitMethod();
    }

    /**
     * When the user leaves, for example with Home, BACKGROUND is reported without closing the
     * dialogs. onStop's goBackground can then send BACKGROUND a second time.
     */
    @Override
    protected void onUserLeaveHint() {
        LogUtil.enterMethod();
        if (mConfirmDialog != null || mProgressDialog != null) {
            sendResultToService(ACTIVITY_GOTO_BACKGROUND);
        }
        super.onUserLeaveHint();
        LogUtil.exitMethod();
    }

    /**
     * Menu and search each show their own toast. Other keys show nothing. The dialog key listeners
     * call this only for those two keys.
     */
    private void showDisableKeyToast(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                Toast.makeText(this, R.string.popup_control_key_disabled_text, Toast.LENGTH_SHORT).show();
                break;
            case KeyEvent.KEYCODE_SEARCH:
                Toast.makeText(this, R.string.back_control_key_disabled_text, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /** The provisioning manager, or null while the application manager has no collector. */
    private static ProvisioningManager getProvisioningManager(ApplicationManager manager) {
        // The manager is dereferenced directly, so callers must pass a non-null
        // ApplicationManager.
        ManagerCollector collector = manager.getCollectorInstance();
        return (collector != null) ? collector.getProvisioningManager() : null;
    }
}
