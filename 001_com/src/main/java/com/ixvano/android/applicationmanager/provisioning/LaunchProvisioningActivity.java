/*
 * Passes a redelivery request on to DcmProvisioningService, first asking the user to confirm when
 * the device is roaming. onCreate closes the activity when permissions are missing. onStart copies
 * the launching intent's extras into a service intent. It then either starts the service at once
 * or waits for the roaming dialog's answer. Each dialog outcome, and leaving the screen, ends in
 * finish(), so the activity does not stay around once a decision is made.
 */
package com.ixvano.android.applicationmanager.provisioning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.DcmProvisioningService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.notification.MessageNotifier;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * 再配信時のActivity
 */

public class LaunchProvisioningActivity extends Activity {
    /**
     * Kept so onUserLeaveHint can cancel it; it stays null when the device is not roaming.
     */
    private AlertDialog roamingDialog;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// 権限チェック
		Context context = getApplicationContext();

		// Without the permissions, CommonUtil's handler gets code 1 and this activity, and then
		// the activity is closed.
		if(!CommonUtil.hasPermissions(context)) {
			LogUtil.log("LaunchProvisioningActivity No Permission");
			CommonUtil.handleNoPermission(1, context, this);
			// 権限エラーのため処理を終了する
			finish();
		}
	}

	@Override
	protected void onStart() {
		LogUtil.methodStart();

		Intent intent = getIntent();
        // Declared final because the dialog listeners below capture it and start it later.
        final Intent srvIntent = new Intent();
        // Missing extras fall back to -1 for the trigger and false for each flag, and data may
        // come through as null.
        srvIntent.putExtra("trigger", intent.getIntExtra("trigger", -1));
        srvIntent.putExtra("data", intent.getByteArrayExtra("data"));
        srvIntent.putExtra("isNotification", intent.getBooleanExtra("isNotification", false));
        srvIntent.putExtra("isDownloadStart", intent.getBooleanExtra("isDownloadStart", false));
        // Always set to true here, whatever the launching intent carried.
        srvIntent.putExtra("isRoamingDialog", true);
        srvIntent.putExtra("isCidForce", intent.getBooleanExtra("isCidForce", false));
        // CID再登録(サービス)
        srvIntent.putExtra("isCidRegistService", intent.getBooleanExtra("isCidRegistService", false));
        srvIntent.setClass(getApplicationContext(), DcmProvisioningService.class);

        if (CommonUtil.isRoaming(this)) {
            // ローミング時
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.provisioning_global_roaming_dialog));
            alertDialog.setMessage(getString(R.string.provisioning_global_roaming_dialog_text));
            //再配信を選択した場合
            alertDialog.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startService(srvIntent);
                    finish();
                }
            });
            //再配信をキャンセルした場合
            alertDialog.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining posts the PROVISIONING_TERMINAL_ROAMING message instead of
                    // starting the service.
                    MessageNotifier.show(getApplicationContext(), MessageNotifier.Message.PROVISIONING_TERMINAL_ROAMING, 0, getString(R.string.err_provisioning_terminal_roaming_title).toString(), null);
                    finish();
                }
            });
            //再配信をキャンセルした場合
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MessageNotifier.show(getApplicationContext(), MessageNotifier.Message.PROVISIONING_TERMINAL_ROAMING, 0, getString(R.string.err_provisioning_terminal_roaming_title).toString(), null);
                    finish();
                }
            });

            roamingDialog = alertDialog.create();
            // Touches outside the dialog no longer dismiss it, but the back key still cancels it
            // and runs the OnCancelListener, giving the same result as the negative button.
            roamingDialog.setCanceledOnTouchOutside(false);

            roamingDialog.show();
        } else {
            startService(srvIntent);
            finish();
        }
		// When roaming, this is reached while the dialog is still open; the service only starts
		// from the positive button.
		LogUtil.methodEnd();
		super.onStart();
	}

	@Override
	public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // cancel() runs the OnCancelListener, so pressing Home while the dialog is up posts the
        // roaming notification before the activity closes.
        if ((roamingDialog != null) && (roamingDialog.isShowing())) {
            roamingDialog.cancel();
        }
        // Finishes even when no dialog exists, so the activity is not resumed from the background.
        finish();
    }
}
