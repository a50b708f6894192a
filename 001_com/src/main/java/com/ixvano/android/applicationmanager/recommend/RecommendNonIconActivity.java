/*
 * Shows a confirmation dialog as soon as the activity is created, and ends the activity whatever
 * the outcome. The positive button calls RecommendUtil.checkRecommendState with false and starts
 * another activity through an intent built from an action and a category. The negative button and
 * a cancel only dismiss the dialog and finish. onPause also finishes, so the activity does not
 * outlive being sent to the background.
 */
package com.ixvano.android.applicationmanager.recommend;

import MiscLiteralStrings.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * ダイアログ表示アクティビティ
 */
public class RecommendNonIconActivity extends Activity {

	private Dialog mDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.enterMethod();

		// ダイアログ
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// タイトル設定
		builder.setTitle(getString(R.string.RecommendNonIconActivity_Title));

		// メッセージ設定
		builder.setMessage(R.string.RecommendNonIconActivity_Message);

		// positive button
		builder.setPositiveButton(getString(R.string.RecommendNonIconActivity_AgreePositiveButton), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {

				// おすすめサービス同意設定
				RecommendUtil.checkRecommendState(getApplicationContext(), false);

				// Activity起動
				Intent intent = new Intent(StringDecoder.decode("", -103));
				intent.addCategory(StringDecoder.decode("", 1989));
				startActivity(intent);

				// mDialog is assigned from builder.create() before show(), so it is set by the
				// time any click arrives.
				mDialog.dismiss();
				finish();
			}
		});

		// negative button
		builder.setNegativeButton(getString(R.string.RecommendNonIconActivity_AgreeNegativeButton), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				mDialog.dismiss();
				finish();
			}
		});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(final DialogInterface dialog) {
				mDialog.dismiss();
				finish();
			}
		});

		mDialog = builder.create();
		mDialog.setCancelable(true);
		// Outside touches are ignored, so only a back press cancels and reaches onCancel.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();

		LogUtil.exitMethod();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends the activity without recording either choice.
		finish();
	}
}
