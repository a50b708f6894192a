/*
 * Shows a custom options-menu dialog for an Activity or Fragment through static methods only, and
 * also toggles the system navigation bar's menu button. showMenuDialog picks a string-array
 * resource by caller type, createMenuDialog builds a positioned, untitled Dialog listing those
 * strings, and a click forwards the Menu item at the same index to the caller's
 * onOptionsItemSelected. Three static fields shared by all calls hold the last caller, whether the
 * update item may run, and the last dialog. Because refreshMenu and dismissMenuDialog act only on
 * that stored state, they do nothing until showMenuDialog has run.
 */
package com.ixvano.android.applicationmanager.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.NavigationBarViewOperation;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.recommend.RecommendActivity;
import com.ixvano.android.applicationmanager.recommend.RecommendSettingActivity;
import com.ixvano.android.applicationmanager.storenative.DownloadingListFragment;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class NavigationCustomDialog extends DialogFragment {

	/**
	 * Last caller passed to createMenuDialog; it must be an Activity or an androidx Fragment,
	 * because every use casts it to one of those two.
	 */
	private static Object caller = null;
	/**
	 * Read by the click listener at click time; showMenuDialog sets it to the inverse of
	 * skipUpdate.
	 */
	private static boolean updateEnabled;
	/**
	 * Most recently created dialog; dismissal does not clear it, so callers check isShowing rather
	 * than null.
	 */
	private static Dialog dialog = null;

	/**
	 * 表示中の Menu Dialog を再表示する.
	 *
	 * @param caller 呼び出し元Object
	 * @param menu Menuオブジェクト
	 * @param skipUpdate アップデートしない場合はtrue、する場合はfalse
	 */
	public static void refreshMenu(final Object caller, final Menu menu, final boolean skipUpdate) {
		LogUtil.enter("start");

		// Compares by reference, so only the object that last opened the menu can refresh it; any
		// other caller returns with the dialog untouched.
		if (caller != NavigationCustomDialog.caller) {

			LogUtil.debug("caller != mCaller, return");
			return;
		}

		boolean isShow = false;

		// Dismiss and rebuild only when visible, so a closed menu is not reopened; rebuilding
		// picks up new resources, e.g. landscape gravity after rotation.
		if (dialog != null) {
			if (dialog.isShowing()) {
				isShow = true;
				dialog.dismiss();
			}
		}

		if (isShow) {
			showMenuDialog(caller, menu, skipUpdate);
		}

		LogUtil.leave("end");
	}

	/**
	 * アップデートするか記録する.
	 *
	 * @param updateAvailable アップデートする場合true、しない場合はfalse
	 */
	public static void setUpdateEnabled(final boolean updateAvailable) {
		LogUtil.enter("start");

		updateEnabled = updateAvailable;
		LogUtil.debug("set mUpdateEnabled=" + updateEnabled);

		LogUtil.leave("end");
	}

	/**
	 * Menu Dialog を作成する.
	 *
	 * @param caller 呼び出し元Object
	 * @param resourceId メニュー項目の文字列配列リソース
	 * @param menu Menuオブジェクト
	 * @return Menu Dialog
	 */
	private static Dialog createMenuDialog(final Object caller, final int resourceId, final Menu menu) {
		LogUtil.enter("start");

		NavigationCustomDialog.caller = caller;
		// A Fragment caller is reduced to its host Activity, which supplies resources, the layout
		// inflater and the Dialog context.
		final Activity activity = (NavigationCustomDialog.caller instanceof Activity) ? (Activity) NavigationCustomDialog.caller : ((Fragment) NavigationCustomDialog.caller).getActivity();

		final String[] menuList = activity.getResources().getStringArray(resourceId);

		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Landscape anchors the dialog bottom-right with the margin as x offset; portrait anchors
		// it bottom-centre with no x offset. Both use the same margin as y offset below.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.RIGHT;
			dialog.getWindow().getAttributes().x = activity.getResources().getDimensionPixelSize(R.dimen.menu_dialog_margin);
		}
		else {
			dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		}

		dialog.getWindow().getAttributes().y = activity.getResources().getDimensionPixelSize(R.dimen.menu_dialog_margin);

		// Only the recommend menu gets its own layout; every other string array uses the shared
		// menu_dialog layout.
		final int menuViewResourceId = (resourceId == R.array.recommend_menu) ? R.layout.menu_dialog_recommend : R.layout.menu_dialog;
		final View menuView = activity.getLayoutInflater().inflate(menuViewResourceId, null);
		dialog.setContentView(menuView);

		final ListView listView = (ListView)menuView.findViewById(R.id.menu_list);
		LogUtil.debug("mCaller=" + NavigationCustomDialog.caller + ", mActivity=" + activity + ", mListview=" + listView);
		// If the inflated layout has no menu_list view, the dialog still shows but lists nothing
		// and handles no clicks.
		if (listView != null) {
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.menu_list_item, menuList);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					if (menu != null) {
						// The list position is used directly as the Menu index, so the string
						// array must list items in the same order as the Menu.
						final MenuItem item = menu.getItem(position);

						// With updates disabled, tapping the update entry is ignored and the
						// dialog stays open; the match is by item identity via findItem.
						if((updateEnabled == false) && (item == menu.findItem(R.id.menu_update))) {
							LogUtil.debug("skip update");
						}
						else {
							dialog.dismiss();
							// Reads the static caller at click time, so if another caller opened a
							// menu since, the selection goes to that newer caller.
							final boolean result = (NavigationCustomDialog.caller instanceof Activity) ?
									((Activity) NavigationCustomDialog.caller).onOptionsItemSelected(item) :
										((Fragment) NavigationCustomDialog.caller).onOptionsItemSelected(item);
									LogUtil.debug("position=" + position + ", result=" + result);
									LogUtil.debug("mMenu=" + menu + ", item=" + item);
						}
					}
					else {
						LogUtil.debug("Menu is null");
					}
				}
			});
		}

		LogUtil.leave("end");

		return dialog;
	}

	/**
	 * Menu Dialog を表示する.
	 *
	 * @param caller 呼び出し元Object
	 * @param menu Menuオブジェクト
	 * @param skipUpdate アップデートしない場合はtrue、する場合はfalse
	 */
	public static void showMenuDialog(final Object caller, final Menu menu, final boolean skipUpdate) {
		LogUtil.enter("start");

		// skipUpdate true gives updateEnabled false, which the click listener uses to ignore the
		// update entry.
		setUpdateEnabled(skipUpdate ? false : true);

		int dialogRes = R.array.default_menu;
		// Callers of none of the three listed types fall back to default_menu.
		if (caller instanceof RecommendActivity) // for RecommendActivity
		{
			dialogRes = R.array.recommend_menu;
		}
		else if (caller instanceof RecommendSettingActivity) // for RecommendSettingActivity
		{
			dialogRes = R.array.recommend_setting_menu;
		}
		else if (caller instanceof DownloadingListFragment) // for DownloadingListFragment
		{
			dialogRes = R.array.downloading_list_menu;
		}

		// Overwrites the stored reference without dismissing any earlier dialog here; afterwards
		// refreshMenu and dismissMenuDialog reach only this newest one.
		dialog = createMenuDialog(caller, dialogRes, menu);
		if (dialog != null) {
			dialog.show();
		}

		LogUtil.leave("end");
	}

	/**
	 * カスタムメニューダイアログを非表示にする.
	 */
	public static void dismissMenuDialog() {
		LogUtil.enter("start");

		// Leaves the reference in place, so a later refreshMenu sees isShowing false and does not
		// reopen it.
		if (dialog != null) {
			dialog.dismiss();
		}

		LogUtil.leave("end");
	}

	/**
	 * カスタムメニューボタンの表示/非表示を設定する.
	 *
	 * @param caller 呼び出し元Object
	 * @param visible 表示する場合はtrue、しない場合はfalse
	 */
	public static void setNavigationBarMenuButtonVisible(final Object caller, final boolean visible) {
		LogUtil.enter();

		// Same Activity-or-Fragment rule as createMenuDialog; any other caller type fails the
		// Fragment cast.
		final Activity activity = (caller instanceof Activity) ? (Activity) caller : ((Fragment) caller).getActivity();

		NavigationBarViewOperation operation = null;
		// Any Exception or Error from building the operation is logged and leaves operation null,
		// so the button visibility is simply not changed.
		try {
			operation = new NavigationBarViewOperation(activity, activity.getWindow().getDecorView());
		}
		catch (final Exception e) {
			LogUtil.error("NavigationBarViewOperation Exception=" + e);
		}
		catch (final Throwable tr) {
			LogUtil.error("NavigationBarViewOperation ThrowableException=" + tr);
		}

		if (operation != null) {
			operation.setSystemUiMenuButtonVisibility(visible);
		}

		LogUtil.leave();
	}
}
