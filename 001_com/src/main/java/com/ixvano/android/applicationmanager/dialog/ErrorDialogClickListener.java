/*
 * Handles a button press on an error dialog by choosing a follow-up action from the error code,
 * working with NativeErrorDialogManager to reset state and chain further error dialogs. Every
 * press first clears the manager's pending info. Code 22 launches an explicitly named activity in
 * a new task and finishes the current activity. Code 25 launches another explicit activity only
 * when a package check and an enabled check pass; on any failure it dismisses this dialog and has
 * the manager create and queue a follow-up dialog (27 or 28). Other codes only dismiss, also
 * finishing the activity unless keepActivity is set.
 */
package com.ixvano.android.applicationmanager.dialog;

import SqlLiteralStrings.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * エラーダイアログ共通のリスナ<br>
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    /** NativeErrorDialogManagerの参照 */
    final NativeErrorDialogManager manager;
    /** エラーコード */
    final int errorCode;
    /** ダイアログの所属するActivityの参照 */
    final Activity activity;
    /** keepActivityフラグ */
    final boolean keepActivity;

    /**
     * コンストラクタ
     *
     * @param manager
     *            NativeErrorDialogManagerの参照
     * @param errorCode
     *            エラーコード
     * @param activity
     *            ダイアログの所属するActivityの参照
     * @param keepActivity
     *            keepActivityフラグ
     */
    ErrorDialogClickListener(final NativeErrorDialogManager manager, final int errorCode, final Activity activity,
            final boolean keepActivity) {
        this.manager = manager;
        this.errorCode = errorCode;
        this.activity = activity;
        this.keepActivity = keepActivity;
    }

    /*
     * (非 Javadoc)
     *
     * @see android.content.DialogInterface.OnClickListener#onClick(android.
     * content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Cleared before any branch, so the manager's pending state is reset even when a new error
        // dialog is queued further down.
        manager.clearPendingInfo();
        if (errorCode == 22) {
            final Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(86, ""));
            intent.setClassName(StringDecoder.decode(-22, ""),
                    StringDecoder.decode(23, ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            // Finished regardless of keepActivity, so code 22 always leaves the current screen
            // after starting the new task.
            activity.finish();
        } else if (errorCode == 25) {
            final Context appContext = activity.getApplicationContext();

            final Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(351, ""));
            intent.setClassName(StringDecoder.decode(6, ""),
                    StringDecoder.decode(218, ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Two guards precede the launch: a failed installed check leads to follow-up dialog
            // 27, and installed but disabled leads to dialog 28.
            if (CommonUtil.isPackageInstalled(appContext,
                    StringDecoder.decode(-121, ""))) {
                if (CommonUtil.isPackageEnabled(appContext,
                        StringDecoder.decode(6, ""))) {
                    try {
                        activity.startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        // Even after both checks pass the launch can still fail; that case is
                        // logged and handled like an absent package, with follow-up dialog 27.
                        final StringBuilder builder = new StringBuilder();
                        builder.append(StringDecoder.decode(105, ""));
                        builder.append(e);
                        LogUtil.logVerbose(builder.toString());
                        // This dialog is dismissed first, then the follow-up is created with the
                        // same activity and keepActivity and handed to the manager's queue.
                        dialog.dismiss();
                        final Dialog alertDialog = manager.createErrorDialog(27,
                                activity, keepActivity);
                        manager.queueDialog(alertDialog, 27, keepActivity);
                    }
                } else {
                    final String message = StringDecoder.decode(44, "");
                    LogUtil.logMessage(message);
                    dialog.dismiss();
                    final Dialog alertDialog = manager.createErrorDialog(28,
                            activity, keepActivity);
                    manager.queueDialog(alertDialog, 28, keepActivity);
                }
            } else {
                final String message = StringDecoder.decode(765, "");
                LogUtil.logMessage(message);
                dialog.dismiss();
                final Dialog alertDialog = manager.createErrorDialog(27, activity,
                        keepActivity);
                manager.queueDialog(alertDialog, 27, keepActivity);
            }
        } else if (keepActivity) {
            // エラーダイアログを閉じる
            dialog.dismiss();
        } else {
            // エラーダイアログを閉じる
            dialog.dismiss();
            // Without keepActivity the owning activity is closed together with the dialog.
            activity.finish();
        }
        // Runs after every branch, including those that have already called finish() on the
        // activity.
        LogUtil.logTrace(StringDecoder.decode(425, ""));
    }

}
