/*
 * Shows one stored announcement, chosen by the id extra that createIntent puts on the intent, and
 * marks it read in AnnounceDatabase. onCreate first requires notification permission; without it
 * the activity finishes, after starting a permission request if ApplicationManager.checkEnabled
 * allows. With a single matching row, onCreate fills the views and keeps its id, sender, title and
 * category, which onResume passes to logScreenView on every resume. From API 36 onResume registers
 * a back callback that finishes the activity, and onPause unregisters it. The
 * AppManagerExistListner is registered at the end of onCreate and released in onDestroy.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import textcipher.TextCipher;
import textcodec.TextDecoder;

/**
 * 指定されたお知らせの詳細を表示します。
 */
public class AnnouncementDetailActivity extends Activity implements AppManagerExistListner.Callbacks {
	/**
	 * Non-null only while registered with the back dispatcher, from onResume to onPause on API 36
	 * and later, so a resume never registers a second callback.
	 */
	private OnBackInvokedCallback backCallback = null;
	/**
	 * These four fields are set only when exactly one row matches; otherwise they stay null and
	 * logScreenView sends nulls.
	 */
	private String announceId;
	private String announceSender;
	private String announceTitle;
	private String screenCategory;
	private AppManagerExistListner appManagerListener = new AppManagerExistListner();
	/**
	 * 画面表示ログの出力を行う。
	 */
	private void logScreenView() {
		LogUtil.enterMethod();

		int seed = TextDecoder.seed();
		EventScreenView screenViewLog = new EventScreenView(
				TextDecoder.decode(seed * 5 % seed != 0 ? TextCipher.decode(86, "") : "", 6),
				this.getClass().getSimpleName(),
				this.screenCategory, null, null, null);
		// The parameters are passed in the order title, id, sender.
		screenViewLog.putParameters(this.announceTitle, this.announceId, this.announceSender);
		screenViewLog.logEvent(this);

		LogUtil.exitMethod();
	}

	/*
	 * Pressing the menu key or the search key only shows a toast.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		LogUtil.enterMethod();
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the first down event of a key is handled, so holding the key does not repeat
			// the toast.
			if (keyEvent.getRepeatCount() == 0) {
				int messageId = -1;
				switch (keyEvent.getKeyCode()) {
					case KeyEvent.KEYCODE_MENU:
						messageId = R.string.key_menu;
						break;
					case KeyEvent.KEYCODE_SEARCH:
						messageId = R.string.key_call;
						break;
				}
				// Keys other than menu and search keep -1 and go to the normal dispatch below.
				if (-1 != messageId) {
					Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
					return true;
				}
			}
		}
		final boolean result = super.dispatchKeyEvent(keyEvent);
		LogUtil.exitMethod();
		return result;
	}

	/** The intent that opens the notice announceId, with the extra onCreate reads. */
	static Intent createIntent(Context context, String announceId) {
		// Builds the extra key with the same expression that onCreate uses to read it, so the two
		// must change together.
		int seed = TextDecoder.seed();
		return new Intent(context, AnnouncementDetailActivity.class).putExtra(
				TextDecoder.decode(seed * 3 % seed != 0 ? TextCipher.decode(1, "") : "", 57), announceId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.enterMethod();
		super.onCreate(savedInstanceState);

		Intent pastIntent = getIntent();
		int seed = TextDecoder.seed();
		final String announceId = pastIntent.getStringExtra(
				TextDecoder.decode(seed * 3 % seed != 0 ? TextCipher.decode(1, "") : "", 57));

		// 権限を許可している場合にのみお知らせ画面を表示
		Context currentContext = this.getApplicationContext();
		// Both branches finish before setContentView, so without permission no layout is shown and
		// the database is not touched.
		if (!CommonUtil.hasNotificationPermission(currentContext)){
			seed = TextDecoder.seed();
			LogUtil.logInfo(TextDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode("", 68) : "", 33));
			if (!ApplicationManager.checkEnabled(currentContext, 0)){
				finish();
				LogUtil.exitMethod();
				return;
			}
			// 権限を許可していなければ表示せず権限許可リクエストを表示
			CommonUtil.startPermissionRequest(1, currentContext, this);
			finish();
			LogUtil.exitMethod();
			return;
		}
		// お知らせ画面を表示
		setContentView(R.layout.store_announcement_detail_activity);

		// edge-to-edge対応
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			// ルートコンテナIDはandroid:id属性で設定されたid : "root_container"
			final View rootContainer = this.getWindow().findViewById(R.id.root_container);
			// setOnApplyWindowInsetsListenerを設定
			ViewCompat.setOnApplyWindowInsetsListener(rootContainer, (v, insets) -> {
				// Insetsを取得
				final Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				final Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
				// ルートコンテナにのみInsetsを適用
				rootContainer.setPadding(systemBarsInsets.left, systemBarsInsets.top,
						systemBarsInsets.right, Math.max(systemBarsInsets.bottom, imeInsets.bottom));
				// Returning CONSUMED stops the insets from reaching child views, so only the root
				// container is padded.
				return WindowInsetsCompat.CONSUMED;
			});
		}

		AnnounceDatabase announceDatabase;
		setTitle(R.string.announceInfo);
		announceDatabase = AnnounceDatabase.getInstance(currentContext);
		AnnounceDatabase.AnnounceDbRow[] latestAnnouncements = announceDatabase.queryWhere(announceId);
		// A null result, no match or more than one match leaves the layout's default texts and
		// skips the read update.
		if (null != latestAnnouncements && latestAnnouncements.length == 1) {
			TextView targetView = this.findViewById(R.id.announce_detail_releaseTimetext);
			// 表示日
			String updTime = AnnounceDatabase.AnnounceDbRow.getStartTime(latestAnnouncements[0]);
			// Slices the start time at 0-4, 4-6, 6-8, 8-10 and 10-12, with a space before the
			// fourth slice; a value shorter than 12 characters makes substring throw.
			StringBuilder builder = new StringBuilder();
			builder.append(updTime.substring(0, 4));
			builder.append("");
			builder.append(updTime.substring(4, 6));
			builder.append("");
			builder.append(updTime.substring( 6, 8));
			builder.append(" ");
			builder.append(updTime.substring(8, 10));
			builder.append("");
			builder.append(updTime.substring(10, 12));
			targetView.setText(builder.toString());
			// Titleの表示
			targetView = this.findViewById(R.id.title);
			targetView.setText(latestAnnouncements[0].title);
			final TextView resourceView = this.findViewById(R.id.resourceId);
			String certainPortion = latestAnnouncements[0].body;
			// 本文中のプレースホルダをシステムプロパティの値に置換
			seed = TextDecoder.seed();
			final String placeholder = TextDecoder.decode(seed * 5 % seed != 0 ? TextCipher.decode(47, "") : "", 6);
			seed = TextDecoder.seed();
			final String propertyKey = TextDecoder.decode(seed * 4 % seed != 0 ? TextCipher.decode(24, "") : "", -25);
			// String.replace throws NullPointerException for a null replacement, so this relies on
			// the system property being defined.
			certainPortion = certainPortion.replace(placeholder, System.getProperty(propertyKey));
			resourceView.setText(certainPortion);
			// 既読にするためDB更新
			latestAnnouncements[0].state = "";
			// The row is written back under the same id it was queried with.
			announceDatabase.updateRow(latestAnnouncements[0], announceId);
			//screenViewログ用
			this.announceId = announceId;
			this.announceSender = latestAnnouncements[0].extra;
			this.announceTitle = latestAnnouncements[0].title;
			// Only categories "1", "2" and "3" set screenCategory; any other value leaves it null
			// for the screen view log.
			switch (latestAnnouncements[0].category) {
				case "1":
					seed = TextDecoder.seed();
					this.screenCategory = TextDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode("", 66), 25);
					break;
				case "2":
					seed = TextDecoder.seed();
					this.screenCategory = TextDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode("", 81) : "", 148);
					break;
				case "3":
					seed = TextDecoder.seed();
					this.screenCategory = TextDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode("", 104), 104);
					break;
			}
		}
		// getActionBar returns null when the window has no action bar; the resulting exception is
		// caught and logged as a warning instead of ending onCreate.
		try {
			final ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			seed = TextDecoder.seed();
			LogUtil.logInfo(TextDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode("", 122) : "", 19));
		} catch (Exception e) {
			seed = TextDecoder.seed();
			LogUtil.logWarningWithException(TextDecoder.decode(seed * 2 % seed != 0 ? TextCipher.decode(88, "") : "", 35), e);
		}
		// Callbacks are set before register and checkExist, so a result from the check can reach
		// this activity.
		appManagerListener.setCallbacks(this);
		appManagerListener.register(this);
		appManagerListener.checkExist(this, true, false);

		LogUtil.exitMethod();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.enterMethod();
		// Releases the listener, then unregisters it, undoing the setup from the end of onCreate.
		appManagerListener.release();
		appManagerListener.unregister(this);

		LogUtil.exitMethod();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final MenuItem originItem = item;
		// The home item is the up arrow enabled in onCreate; it simply closes this screen.
		if (originItem.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void appManagerExistCallback(){

	}

	@Override
	public void onPause() {
		LogUtil.enterMethod();
		super.onPause();
		if (Build.VERSION.SDK_INT >= 36) {

			if (null != backCallback) {
				final int seed = TextCipher.seed();
				// With SUCCESS equal to "0" the parse gives 0, so the condition selects the
				// decoded message here and the real dispatcher below.
				final String logMsg = Integer.parseInt(SUCCESS) != 0 ? null :
						TextCipher.decode(6, seed * 5 % seed == 0 ? "" : TextCipher.decode(92, ""));
				LogUtil.logInfo(logMsg);

				final OnBackInvokedDispatcher backDispatcher = Integer.parseInt(SUCCESS) != 0 ? null :
						getOnBackInvokedDispatcher();
				backDispatcher.unregisterOnBackInvokedCallback(backCallback);

				// Clearing the field lets the next onResume register a fresh callback.
				backCallback = null;
			}
		}
		LogUtil.exitMethod();
	}

	/**
	 * Parsed in onPause, onResume and the back callback; its value decides which branch of those
	 * conditions runs.
	 */
	private static final String SUCCESS = "0";

	@Override
	protected void onResume() {
		LogUtil.enterMethod();
		super.onResume();
		if (Build.VERSION.SDK_INT >= 36) {
			if (null == backCallback) {
				backCallback = new OnBackInvokedCallback() {

					@Override
					public void onBackInvoked() {
						final int seed = TextCipher.seed();
						final String logMsg = Integer.parseInt(SUCCESS) != 0 ? null :
								TextCipher.decode(-53, seed * 5 % seed != 0 ? TextDecoder.decode("", 3) : "");
						LogUtil.logInfo(logMsg);
						// With SUCCESS equal to "0" this is true, so back always finishes the
						// activity.
						final boolean result = Integer.parseInt(SUCCESS) == 0;
						if (result) {
							AnnouncementDetailActivity.this.finish();
						}
					}
				};
				final OnBackInvokedDispatcher backDispatcher = Integer.parseInt(SUCCESS) != 0 ? null :
						getOnBackInvokedDispatcher();
				backDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
			}
		}
		// Runs on every resume, so returning to the screen logs another screen view.
		logScreenView();
		LogUtil.exitMethod();
	}

	@Override
	protected void onUserLeaveHint() {
		LogUtil.enterMethod();
		super.onUserLeaveHint();
		// Forwards the leave hint so the listener can react when the user moves away from the app.
		appManagerListener.onUserLeave();
		LogUtil.exitMethod();
	}
}
