/*
 * Shows an initial-setting screen that asks the user to allow notifications. It finishes at once
 * on devices below Android 10, and on Android 13 and later when notifications are already allowed
 * or the rationale check says not to ask. onCreate picks the title and subtitle views by SDK level
 * and by an installed package's version code, then wires the next button. Tapping next either
 * returns RESULT_OK or requests permissions with request code 1, and the answer to that request
 * ends the screen. Scroll and layout listeners show the button container until the content reaches
 * the bottom, and back presses only show a toast.
 */
package com.ixvano.android.applicationmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.widget.GetPermissionInitialSettingNextButton;

import literaltable.SqlLiteralStrings;
import stringtable.MiscLiteralStrings;

/*
 * 通知の許可取得時の初期設定画面
 *
 */
public class GetPermissionInitialSettingActivity extends Activity implements GetPermissionInitialSettingNextButton.NextButtonsListener {

	/**
	 * Sets the starting state of the button container after layout, for content that fits without
	 * any scrolling and so never fires the scroll listener set up in bindScrollToButton.
	 */
	private final class OnLayoutChangeListener implements View.OnLayoutChangeListener {

		private ScrollView scrollView;

		private OnLayoutChangeListener(ScrollView scrollView) {
			this.scrollView = scrollView;
		}

		@Override
		public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			LogUtil.enterMethod();

			if (scrollView == null) {
				LogUtil.logTrace(MiscLiteralStrings.decode("", 5));
				return;
			} else {
				// Each layout change adds a one-shot global layout listener, so the bottom check
				// runs once the new sizes are final.
				scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						View buttonContainer = getActivity().getButtonContainer();
						// Removing the listener first keeps it from firing again on every later
						// layout pass.
						scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						if (isScrolledToBottom(scrollView)) {
							if (buttonContainer != null) {
								buttonContainer.setVisibility(View.INVISIBLE);
							}
						} else {
							if (buttonContainer != null) {
								buttonContainer.setVisibility(View.VISIBLE);
							}
						}
					}
				});
			}
			LogUtil.exitMethod();
		}

		final GetPermissionInitialSettingActivity getActivity() {
			return GetPermissionInitialSettingActivity.this;
		}
	}

	/**
	 * One toast is shared by both back paths and created lazily, so repeated back presses reuse
	 * the same instance.
	 */
	private Toast toast = null;

	/**
	 * Non-null only between onResume and onPause on Android 13 and later, which keeps the callback
	 * registered at most once.
	 */
	private OnBackInvokedCallback backCallback = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.enterMethod();

		super.onCreate(savedInstanceState);

		// Q is API 29, so the screen closes without content below Android 10. The early returns
		// here skip setContentView, which means no listener below is wired.
		if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
			finish();
			LogUtil.logTrace(MiscLiteralStrings.decode("", 5));
			return;
		}

		// TIRAMISU is API 33. Only there does onCreate decide between asking and leaving.
		if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
			LogUtil.logInfo(MiscLiteralStrings.decode("", -44));

			if (CommonUtil.hasNotificationPermission(getApplicationContext())) {
				// 通知を許可している場合
				finish();
				LogUtil.logTrace(MiscLiteralStrings.decode("", -14));
				return;
			} else {
				// 通知を許可していない場合
				LogUtil.logInfo(MiscLiteralStrings.decode("", 102));

				// Once onRequestPermissionsResult has set the data saver prompt flag to false,
				// later launches stay only while the platform says a rationale should be shown.
				if (!CommonUtil.isDataSaverPromptEnabled(getApplicationContext())) {
					if (!shouldShowRequestPermissionRationale(MiscLiteralStrings.decode("", 173))) {
						// 権限要求の説明を表示しない場合は画面を閉じる
						finish();
						LogUtil.logTrace(MiscLiteralStrings.decode("", -29));
						return;
					} else {
						LogUtil.logInfo(MiscLiteralStrings.decode("", 2623));
					}
				} else {
					LogUtil.logInfo(MiscLiteralStrings.decode("", 22));
				}
			}
		} else {
			LogUtil.logInfo(MiscLiteralStrings.decode("", 145));
		}

		setContentView(R.layout.activity_initial_setting);

		if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
			// テキストビューの表示情報を付け替え

			LogUtil.logInfo(MiscLiteralStrings.decode("", 2385));
			// On Android 13 and later the default title and subtitle texts are hidden, and a
			// stub-inflated title view takes their place.
			View view = null;

			view = findViewById(R.id.subtitleViewText);
			view.setVisibility(View.GONE);

			view = findViewById(R.id.titleViewText);
			view.setVisibility(View.GONE);

			ViewStub viewStub = (ViewStub) findViewById(R.id.subtitleViewAlter);
			if (viewStub != null) {
				viewStub.setLayoutResource(R.layout.view_initial_setting_title_view);
				viewStub.inflate();

				// バージョンコードに応じてタイトル表示を切り替える
				ImageView imageView = (ImageView) findViewById(R.id.initial_setting_title_id);
				Context context = getApplicationContext();
				int versionCode = CommonUtil.getPackageVersionCode(context, MiscLiteralStrings.decode("", 3));
				LogUtil.logInfo(MiscLiteralStrings.decode("", 5) + versionCode);
				// Example: a version code of 4800 fails the first test and passes the second, so
				// the second alternative image is used. INVISIBLE in the first branch keeps the
				// image's space in the layout.
				if (versionCode >= 5000) {
					// 5000以上の場合
					LogUtil.logInfo(MiscLiteralStrings.decode("", 60));

					// タイトル画像を非表示にする
					imageView.setVisibility(View.INVISIBLE);
				} else if (versionCode >= 4500) {
					// 4500以上の場合
					LogUtil.logInfo(MiscLiteralStrings.decode("", 245));

					// タイトル画像を差し替え
					imageView.setImageResource(R.drawable.im_initial_setting_alterntivie_title_2_r);
				} else {
					// それ以外の場合
					LogUtil.logInfo(MiscLiteralStrings.decode("", 109));

					// タイトル画像を差し替え
					imageView.setImageResource(R.drawable.im_initial_setting_alterntivie_title);
				}
			}
		}

		// This subtitle stub is inflated on every SDK level that reaches this point.
		ViewStub viewStub = (ViewStub) findViewById(R.id.subtitleViewAlter2);
		if (viewStub!= null) {
			viewStub.setLayoutResource(R.layout.view_initial_setting_subtitle_view);
			viewStub.inflate();
		}

		GetPermissionInitialSettingNextButton nextButton = (GetPermissionInitialSettingNextButton) findViewById(R.id.nextButton);
		if (nextButton != null) {
			nextButton.setOnNavigationButtonsListener(this);
			nextButton.setNextButtonsText(getString(R.string.strSettingInitialNextButton));
			// The same string is passed again so the scroll listener can reset the button text
			// when the bottom is reached.
			bindScrollToButton(nextButton, getString(R.string.strSettingInitialNextButton));
		}

		LogUtil.exitMethod();
	}

	@Override
	public void onPause() {
		LogUtil.enterMethod();

		super.onPause();

		// Pairs with the registration in onResume, so the back callback is active only while the
		// screen is in the foreground.
		if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
			if (backCallback != null) {
				LogUtil.logInfo(MiscLiteralStrings.decode("", 5));

				getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);

				backCallback = null;
			}
		}

		LogUtil.exitMethod();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtil.enterMethod();

		// Request code 1 matches both requestPermissions calls in onNextClicked.
		if (1 == requestCode) {
			// An empty result array means the request was interrupted. The screen then stays open
			// with no result set.
			if (0 == grantResults.length) {
				LogUtil.logTrace(MiscLiteralStrings.decode("", 6));
				return;
			}

			// The platform returns permissions and grantResults with the same length, so one index
			// walks both.
			for (int i = 0; i < grantResults.length; i++) {
				if (permissions[i].equals(MiscLiteralStrings.decode("", -109))) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						LogUtil.logInfo(MiscLiteralStrings.decode("", 851));
					} else {
						LogUtil.logInfo(MiscLiteralStrings.decode("", 24));
					}
				} else if (permissions[i].equals(MiscLiteralStrings.decode("", 37))) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						LogUtil.logInfo(MiscLiteralStrings.decode("", 4));
					} else {
						// A denial in this branch turns off the flag that onCreate reads on later
						// launches.
						LogUtil.logInfo(MiscLiteralStrings.decode("", 1173));

						// Data Saverプロンプトを無効にする
						CommonUtil.setDataSaverPromptEnabled(getApplicationContext(), false);
					}
				} else {
					LogUtil.logInfo(MiscLiteralStrings.decode("", 65) + permissions[i]);
				}
			}

			// RESULT_OK is set whatever was granted or denied, so the caller learns only that the
			// request finished.
			setResult(RESULT_OK);
			finish();
		}

		LogUtil.exitMethod();
	}

	@Override
	public void onNextClicked() {
		LogUtil.enterMethod();

		// If permission is already granted, the screen returns at once. Otherwise the answer
		// arrives in onRequestPermissionsResult.
		if (CommonUtil.hasNotificationPermission(getApplicationContext())) {
			// 通知を許可している場合
			setResult(RESULT_OK);
			finish();
		} else {
			if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
				// Android13以降の場合
				LogUtil.logInfo(MiscLiteralStrings.decode("", 4));
				// Android 13 and later asks for two permissions in one request. Older levels ask
				// for one.
				String[] permissions = new String[2];

				permissions[0] = MiscLiteralStrings.decode("", 221);

				permissions[1] = MiscLiteralStrings.decode("", 71);

				requestPermissions(permissions, 1);
			} else {
				LogUtil.logInfo(MiscLiteralStrings.decode("", 5));
				String[] permissions = new String[1];
				permissions[0] = MiscLiteralStrings.decode("", 91);
				requestPermissions(permissions, 1);
			}
		}

		LogUtil.exitMethod();
	}

	protected View getButtonContainer() {
		return findViewById(R.id.scrollViewBeyondHide);
	}

	protected void bindScrollToButton(GetPermissionInitialSettingNextButton nextButton, String buttonText) {
		LogUtil.enterMethod();

		ScrollView scrollView = getScrollView();
		if (scrollView == null) {
			LogUtil.logTrace(SqlLiteralStrings.decode(10, ""));
			return;
		}
		View buttonContainer = getButtonContainer();

		// At the bottom the container is hidden and the button text is set again. Scrolling back
		// up shows the container again.
		scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				if (view instanceof ScrollView) {
					ScrollView scrollView = (ScrollView)view;
					if (isScrolledToBottom(scrollView)) {
						if (buttonContainer != null) {
							buttonContainer.setVisibility(View.INVISIBLE);
						}
						nextButton.setNextButtonsText(buttonText);
					} else {
						if (buttonContainer != null) {
							buttonContainer.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		// The scroll listener alone misses the first layout, so this listener sets the initial
		// visibility.
		scrollView.addOnLayoutChangeListener(new OnLayoutChangeListener(scrollView));

		LogUtil.exitMethod();
	}

	protected ScrollView getScrollView() {
		return (ScrollView) findViewById(R.id.scrollView);
	}

	/**
	 * Only the first child is measured, since a ScrollView holds a single direct child.
	 */
	private boolean isScrolledToBottom(ScrollView scrollView) {
		LogUtil.enterMethod();

		boolean isScrolledToBottom = false;

		// スクロール範囲がない場合は最下部とみなす
		if (scrollView == null || scrollView.getChildCount() < 1) {
			LogUtil.logTrace(MiscLiteralStrings.decode("", -79));
			return true;
		} else {

			View view = scrollView.getChildAt(0);
			// Example: child bottom 2000, height 800 and scrollY 1200 give an offset of 0, so this
			// counts as the bottom. With scrollY 1000 the offset is 200 and it does not.
			int offset = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

			isScrolledToBottom = offset <= 0;
		}

		LogUtil.exitMethod();

		return isScrolledToBottom;
	}

	/**
	 * Below Android 13 this skips super, so back shows a toast and the screen stays open. On 13
	 * and later it does nothing, because the callback registered in onResume shows the toast
	 * instead.
	 */
	@Override
	public void onBackPressed() {
		LogUtil.enterMethod();

		if (Build.VERSION_CODES.TIRAMISU > Build.VERSION.SDK_INT) {
			if (null == toast) {
				toast = Toast.makeText(this, R.string.toast_dont_back, Toast.LENGTH_SHORT);
			}
			toast.show();
		}

		LogUtil.exitMethod();
	}

	@Override
	public void onResume() {
		LogUtil.enterMethod();

		super.onResume();

		if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
			if (backCallback == null) {
				// This callback replaces the default back action, so the screen cannot be left
				// with back.
				backCallback = new OnBackInvokedCallback() {
					@Override
					public void onBackInvoked() {
						LogUtil.logInfo(SqlLiteralStrings.decode(-80, ""));

						if (toast == null) {
							toast = Toast.makeText(GetPermissionInitialSettingActivity.this, R.string.toast_dont_back, Toast.LENGTH_SHORT);
						}
						toast.show();
					}
				};
				getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
			}
		}

		// Runs on every resume, so each return to the screen records a screen view.
		trackScreenView();

		LogUtil.exitMethod();
	}

	private void trackScreenView() {
		LogUtil.enterMethod();

		// The event takes a decoded string and the runtime class's simple name, then is tracked
		// with this activity as context.
		EventScreenView eventScreenView = new EventScreenView(SqlLiteralStrings.decode(5, ""), this.getClass().getSimpleName());
		eventScreenView.track(this);

		LogUtil.exitMethod();
	}
}
