/*
 * Builds non-cancelable AlertDialogs from resource ids for titles, messages and button labels,
 * either plain or with a checkbox in a custom layout. Because setCancelable(false) is applied, the
 * back key or a touch outside does not dismiss the dialog, and the user must press the OK or
 * Cancel button. Each method logs its entry with all arguments and its exit with the dialog it
 * built. The dialog is only created here, and the caller decides when to show it.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import resource.Id;
import resource.Layout;
import util.Logger;

/**
 * アラートダイアログの生成クラス
 */
/*package*/ abstract class DialogFactory {
    private static final String TAG = "o";
    /**
     * チェックボックスつきのアラートダイアログを生成する
     * @param context コンテキスト
     * @param title ダイアログの題名
     * @param message ダイアログに表示するメッセージ
     * @param okLabel OKボタンの文字列
     * @param cancelLabel Cancelボタンの文字列
     * @param checkMessage チェックボックスのメッセージ
     * @param checkInitialState チェックボックスの初期状態
     * @param okListener OKボタンの通知先
     * @param cancelListener Cancelボタンの通知先
     * @param checkListener チェックボックスの状態変更の通知先
     * @return AlertDialog
     */
    /*package*/ static AlertDialog createCheckboxAlertDialog(final Context context,
                                                            final int title,
                                                            final int message,
                                                            final int okLabel,
                                                            final int cancelLabel,
                                                            final int checkMessage,
                                                            final boolean checkInitialState,
                                                            final DialogInterface.OnClickListener okListener,
                                                            final DialogInterface.OnClickListener cancelListener,
                                                            final CompoundButton.OnCheckedChangeListener checkListener) {
        // Both methods log under the same trace name, so log lines alone do not tell which variant
        // was called.
        Logger.traceEnterWithArgs(TAG, "generateAlertDialog", null, context, title, message, okLabel, cancelLabel, checkMessage, checkInitialState, okListener, cancelListener, checkListener);
        // The view is inflated with no parent, so layout attributes on the layout's root element
        // are not applied against a parent here, and the view is handed to the builder below.
        View view = LayoutInflater.from(context).inflate(Layout.checkboxDialog, null);
        // Layout.checkboxDialog must contain a CheckBox with Id.checkbox; if findViewById returns
        // null, the setText call below throws.
        CheckBox checkBoxView = ((CheckBox)view.findViewById(Id.checkbox));
        checkBoxView.setText(context.getText(checkMessage));
        // The initial state is set before the listener is attached, so checkListener is not called
        // for checkInitialState and only hears later changes by the user.
        checkBoxView.setChecked(checkInitialState);
        checkBoxView.setOnCheckedChangeListener(checkListener);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Setting both a message and a custom view shows the message text above the checkbox view
        // in the same dialog.
        alertDialogBuilder.setTitle(title).setView(view).setMessage(message)
                .setPositiveButton(okLabel, okListener)
                .setNegativeButton(cancelLabel, cancelListener)
                .setCancelable(false);

        // create builds the dialog without showing it; listeners are invoked only after the caller
        // shows it.
        AlertDialog alertDialog = alertDialogBuilder.create();
        Logger.traceExitWithResult(TAG, "generateAlertDialog", null, alertDialog);
        return alertDialog;
    }

    /**
     * 通常のアラートダイアログを生成する
     * @param context コンテキスト
     * @param title ダイアログの題名
     * @param message ダイアログに表示するメッセージ
     * @param okLabel OKボタンの文字列
     * @param cancelLabel Cancelボタンの文字列
     * @param okListener OKボタンの通知先
     * @param cancelListener Cancelボタンの通知先
     * @return AlertDialog
     */
    /*package*/ static AlertDialog createAlertDialog(final Context context,
                                                    final int title,
                                                    final int message,
                                                    final int okLabel,
                                                    final int cancelLabel,
                                                    final DialogInterface.OnClickListener okListener,
                                                    final DialogInterface.OnClickListener cancelListener) {
        Logger.traceEnterWithArgs(TAG, "generateAlertDialog", null, context, title, message, okLabel, cancelLabel, okListener, cancelListener);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(okLabel, okListener);
        alertDialogBuilder.setNegativeButton(cancelLabel, cancelListener);
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        Logger.traceExitWithResult(TAG, "generateAlertDialog", null, alertDialog);
        return alertDialog;
    }
}
