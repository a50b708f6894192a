/*
 * Provides a base fragment for screens that show a list of items. When the activity is created,
 * the fragment wraps itself in an ItemAdapter and sets it on the list view that a subclass
 * supplies. The adapter then asks the fragment for the row count, the items and the row views,
 * until onDestroyView detaches it. The options menu is inflated only while it is empty, and each
 * menu selection either starts another activity or calls an overridable hook. Download status
 * reports from any of four entry points pass through reportProgress into the size and percent
 * hooks.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.ixvano.android.applicationmanager.DcmDownloadProgressInfo;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.setting.ApplicationDownloadSettings;
import com.ixvano.android.applicationmanager.setting.DcmApplicationManagerSettings;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

public abstract class AbstractItemCollectionFragment extends Fragment
{

    /**
     * Gives the list box a top margin in pixels, taken from a dimension resource, and does nothing
     * when the root view is null.
     */
    protected final void applyTopMargin(View argRootView)
    {
        if (argRootView == null)
        {
            return;
        }
        LinearLayout listBox = (LinearLayout)argRootView.findViewById(2131230840);
        // The cast needs the box's layout params to be MarginLayoutParams, which the
        // LinearLayout's parent provides.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)listBox.getLayoutParams();
        int marginTop = getResources().getDimensionPixelSize(2131099780);
        // Left, right and bottom margins are overwritten with zero, not kept.
        params.setMargins(0, marginTop, 0 , 0);
        // Setting the params again makes the view pick up the changed margin.
        listBox.setLayoutParams(params);
    }

    @Override
    public void onActivityCreated(Bundle argSavedInstanceState)
    {
        LogUtil.logNotice(TextDecoder.decode("", 3));
        super.onActivityCreated(argSavedInstanceState);
        // The adapter keeps a reference to this fragment and forwards every count, item and view
        // request to it, so the list shows whatever getItemCount and getItemView return.
        ListAdapter adapter = new ItemAdapter(this);
        AbsListView listView = getListView();
        // By default getListView returns null, and then no adapter is set at all.
        if (listView != null)
        {
            listView.setAdapter(adapter);
        }
        LogUtil.logTrace(TextDecoder.decode("", 2));
    }

    @Override
    public void onCreateOptionsMenu(Menu argMenu, MenuInflater argMenuInflater)
    {
        // Inflating only into an empty menu keeps the items from being added a second time when
        // the menu was already filled.
        int countBefore = argMenu.size();
        LogUtil.logInfo(TextDecoder.decode("", 179) + countBefore);
        if (countBefore == 0)
        {
            argMenuInflater.inflate(2131492865, argMenu);
            super.onCreateOptionsMenu(argMenu, argMenuInflater);
        }
    }

    @Override
    public void onDestroyView()
    {
        LogUtil.logNotice(TextDecoder.decode("", 102));
        super.onDestroyView();
        // The list view is looked up again here because the adapter must be taken from the same
        // view it was set on.
        AbsListView listView = getListView();
        ListAdapter adapter = null;
        if (listView != null)
        {
            adapter = listView.getAdapter();
        }
        // The instanceof check is also false for null, so a missing list view or adapter skips the
        // detach.
        if (adapter instanceof ItemAdapter)
        {
            ((ItemAdapter)adapter).detach();
            // After detach the adapter returns zero rows and null items instead of calling back
            // into a fragment whose view is gone.
            listView.setAdapter((ListAdapter)null);
        }
        LogUtil.logTrace(TextDecoder.decode("", 517));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem argItem)
    {
        LogUtil.logNotice(StringDecoder.decode(201, ""));
        // Stays true for every matched menu item and becomes false only in the default branch,
        // which tells the framework the item was not handled here.
        boolean returnValue = true;
        int itemId = argItem.getItemId();
        LogUtil.logInfo(StringDecoder.decode(851, "") + itemId);
        switch (itemId)
        {
            // Each case compares against a menu item resource id; this one opens the download
            // history list.
            case 2131231031:
                Intent downloadHistoryListIntent = new Intent(getActivity()
                        .getApplicationContext(), DownloadHistoryListActivity.class);
                startActivity(downloadHistoryListIntent);
                break;

            case 2131231032:
                // The extra carries a resource id as an int, and the screen starts in a new task.
                Intent appInfoIntent = new Intent(getActivity().getApplicationContext(), ApplicationInfo.class);
                appInfoIntent.putExtra(StringDecoder.decode(44, ""), 2131623974);
                appInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(appInfoIntent);
                break;

            // Showing the menu screen is delegated to CommonUtil with the hosting activity.
            case 2131231036:
                CommonUtil.showMenuScreen(getActivity());
                break;

            case 2131231030:
                Intent announcementList = new Intent(getActivity().getApplicationContext(), AnnouncementListActivity.class);
                startActivity(announcementList);
                break;

            // Settings handling is left to subclasses through onSettingsSelected, which is empty
            // here.
            case 2131231035:
                onSettingsSelected();
                break;

            case 2131231033:
                // Reload runs the chain reload, onFragmentReload, onReloadCheck and finally
                // loadData.
                reload();
                break;

            case 2131231037:
                Intent settingsIntent = new Intent(getActivity().getApplicationContext(),
                        ApplicationDownloadSettings.class);
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingsIntent);
                break;

            case 2131231038:
                Intent dcmAppSettingIntent = new Intent(getActivity().getApplicationContext(),
                        DcmApplicationManagerSettings.class);
                dcmAppSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dcmAppSettingIntent);
                break;

            case 2131231034:
                // NativeWebViewActivity.isWebViewDomain decides whether the address opens inside
                // the in-app web view or through an external activity.
                if (NativeWebViewActivity.isWebViewDomain(StringDecoder.decode(81, ""))){
                    Intent intent = new Intent(getActivity().getApplicationContext(), NativeWebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra(StringDecoder.decode(4, ""), StringDecoder.decode(126, ""));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Uri uri = Uri.parse(StringDecoder.decode(41, ""));
                    // The external route builds an implicit intent from an action string and the
                    // parsed URI.
                    Intent intent = new Intent(StringDecoder.decode(-116, ""), uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        CommonUtil.reportError(2, null,
                                this.getActivity()
                        );
                        LogUtil.logMessage(StringDecoder.decode(195, ""));
                    }
                    // Runs after both a successful start and a failed one, and reaches
                    // onStopFragment and its chain.
                    afterExternalAction();
                }
                break;

            // The action bar's home button calls onHomeSelected, which by default ends at the
            // empty finishFragment.
            case android.R.id.home:
                onHomeSelected();
                break;

            default:
                LogUtil.logVerbose(StringDecoder.decode(6, ""));
                returnValue = false;
                break;
        }
        LogUtil.logTrace(StringDecoder.decode(1855, ""));
        return returnValue;
    }

    protected void onAfterRefresh()
    {
    }

    /**
     * Returns whether the key event was consumed; the default chain ends at onKeyBackPressed,
     * which returns false.
     */
    protected boolean handleKeyEvent(KeyEvent argEvent){
        return onKeyEvent(argEvent);
    }

    protected void onHomeSelected()
    {
        finishScreen();
    }

    protected void onSettingsSelected()
    {
    }

    protected void onDataChanged()
    {
    }

    /**
     * Called after an external activity was launched, or after the launch failed.
     */
    protected void afterExternalAction()
    {
        onStopFragment();
    }

    /**
     * Resolves through getAdapterHolderView to getItemListView, so a subclass may override any of
     * the three.
     */
    protected AbsListView getListView() {
        return getAdapterHolderView();
    }

    /**
     * Subclasses build or recycle the row view here; ItemAdapter.getView hands its arguments
     * through unchanged.
     */
    protected abstract View getItemView(int argPosition, View argConvertView, final ViewGroup argParent);

    /**
     * Defaults through getItem to null, so a subclass that overrides neither gets null items in
     * the adapter.
     */
    protected CollectionItem getCollectionItem(int argPosition) {
        return getItem(argPosition);
    }

    /**
     * The adapter reports exactly this value as its row count while it is attached.
     */
    protected abstract int getItemCount();

    /**
     * Last step of the reload chain, so overriding it alone is enough for the reload menu item to
     * take effect.
     */
    protected void loadData() {
    }

    /**
     * reportProgress calls this only when both sizes are positive; the values are passed on to
     * updateDownloadSize and then updateProgressText.
     */
    protected void onDownloadProgress(long argTotalSize, long argDownloadSize)
    {
        updateDownloadSize(argTotalSize, argDownloadSize);
    }

    /**
     * Reached right after onDownloadProgress with the same two values, and forwarded down to
     * updateProgressPercent.
     */
    protected void onDownloadPercentChanged(long argTotalSize, long argDownloadSize)
    {
        updateDownloadPercent(argTotalSize, argDownloadSize);
    }

    // The screens implement the hooks above under their own names: each name below passes on to
    // the next one, so a call from this class reaches whichever name a screen implements.

    protected AbsListView getAdapterHolderView() { return getItemListView(); }
    protected AbsListView getItemListView() { return null; }
    protected CollectionItem getItem(int argPosition) { return null; }

    /**
     * Key handling runs onKeyEvent, onBackKey and onKeyBackPressed, so the first override in that
     * order decides the result.
     */
    protected boolean onKeyEvent(KeyEvent argEvent) { return onBackKey(argEvent); }
    protected boolean onBackKey(KeyEvent argEvent) { return onKeyBackPressed(argEvent); }
    protected boolean onKeyBackPressed(KeyEvent argEvent) { return false; }

    /** The reload menu item. */
    protected void reload() { onFragmentReload(); }
    protected void onFragmentReload() { onReloadCheck(); }
    protected void onReloadCheck() { loadData(); }

    /** Redraws the list; the top screen calls it once a dialog sequence ends. */
    protected void refreshList() { onDataChanged(); }

    /** The page was selected in the top screen's pager. */
    public void onPageSelected() { onPageShown(); }
    protected void onPageShown() { }
    protected void onPageHidden() { }

    protected void finishScreen() { finishFragment(); }
    /**
     * Empty by default, so the home button has no effect unless a subclass overrides this or
     * finishScreen.
     */
    protected void finishFragment() { }

    /** Another screen or the browser was opened from this one. */
    protected void onStopFragment() { onBrowserOpened(); }
    /**
     * Both the browser launch and a failed launch end at onContentStarted.
     */
    protected void onBrowserOpened() { onContentStarted(); }
    protected void onContentStarted() { }

    /** The screen checks whether the user left the app and drops its data if so. */
    protected void onLeaveScreen() { checkForegroundChange(); }
    /**
     * Leaving the screen runs checkForegroundChange, resetIfNeeded and clearAll in turn.
     */
    protected void checkForegroundChange() { resetIfNeeded(); }
    protected void resetIfNeeded() { clearAll(); }
    protected void clearAll() { }

    protected void onListScrolled() { }

    /** The top screen resets the pages when the user leaves it. */
    protected void resetState() { onLeaveScreen(); }

    /**
     * Size updates end at updateProgressText, and percent updates pass through
     * updateDownloadProgress to updateProgressPercent.
     */
    protected void updateDownloadSize(long argTotalSize, long argDownloadSize) { updateProgressText(argTotalSize, argDownloadSize); }
    protected void updateProgressText(long argTotalSize, long argDownloadSize) { }
    protected void updateDownloadPercent(long argTotalSize, long argDownloadSize) { updateDownloadProgress(argTotalSize, argDownloadSize); }
    protected void updateDownloadProgress(long argTotalSize, long argDownloadSize) { updateProgressPercent(argTotalSize, argDownloadSize); }
    protected void updateProgressPercent(long argTotalSize, long argDownloadSize) { }

    /**
     * All four status entry points share one body, so each of them logs the status and may report
     * progress.
     */
    protected void checkDownloadStatus(String argApplicationId, int argDownloadStatus, DownloadManager argDownloadManager) { reportProgress(argApplicationId, argDownloadStatus, argDownloadManager); }
    protected void refreshDownloadInfo(String argApplicationId, int argDownloadStatus, DownloadManager argDownloadManager) { reportProgress(argApplicationId, argDownloadStatus, argDownloadManager); }
    protected void bindItemStatus(String argApplicationId, int argDownloadStatus, DownloadManager argDownloadManager) { reportProgress(argApplicationId, argDownloadStatus, argDownloadManager); }
    protected void applyDownloadStatus(String argApplicationId, int argDownloadStatus, DownloadManager argDownloadManager) { reportProgress(argApplicationId, argDownloadStatus, argDownloadManager); }

    /**
     * 状態をログ出力して指定した状態がダウンロード完了ならダウンロード状況を通知する。
     *
     * 指定した状態をログに出力する。<br>
     * さらに指定した状態が「2」の(＝ダウンロード完了）場合、現在のダウンロード状況を
     * onDownloadProgress と onDownloadPercentChanged に通知する。
     *
     * @param argApplicationId ダウンロードを要求したアプリケーションID
     * @param argDownloadStatus 現在のダウンロード状態
     * @param argDownloadManager ダウンロードマネージャ
     *
     */
    protected void reportProgress(String argApplicationId, int argDownloadStatus, DownloadManager argDownloadManager)
    {

        // The log line is built before any check, so every call is recorded, including calls with
        // null arguments.
        StringBuilder logText = new StringBuilder();
        logText.append(TextDecoder.decode("", 98)).append(argApplicationId).append(TextDecoder.decode("", 25)).append(argDownloadStatus);
        LogUtil.logNotice(logText.toString());
        // 2 = ダウンロード完了
        if (argDownloadStatus != 2)
        {
            LogUtil.logTrace(TextDecoder.decode("", 232));
            return;
        }
        // A null application id ends the call before the download manager is queried.
        if (argApplicationId == null)
        {
            LogUtil.logVerbose(TextDecoder.decode("", 1595));
            LogUtil.exitMethod();
            return;
        }
        if (argDownloadManager == null)
        {
            LogUtil.logVerbose(TextDecoder.decode("", 1037));
            LogUtil.exitMethod();
            return;
        }
        // A null result means the manager has no progress entries for this id.
        DcmDownloadProgressInfo[] dcmDownloadProgressInfo = argDownloadManager.getDownloadProgressInfos(argApplicationId);
        if (dcmDownloadProgressInfo == null)
        {
            LogUtil.logTrace(TextDecoder.decode("", 3));
            return;
        }
        // Progress is reported only when there is exactly one entry; zero entries or several leave
        // both hooks uncalled.
        if (dcmDownloadProgressInfo.length != 1)
        {
            LogUtil.logVerbose(TextDecoder.decode("", -123));
            LogUtil.exitMethod();
            return;
        }

        long totalSize = dcmDownloadProgressInfo[0].getTotalSize();
        long downloadSize = dcmDownloadProgressInfo[0].getDownloadedSize();
        // Both sizes must be positive: total 1000 with 0 downloaded is skipped, while total 1000
        // with 250 downloaded passes 1000 and 250 to onDownloadProgress and then to
        // onDownloadPercentChanged.
        if (totalSize > 0 && downloadSize > 0) {
            onDownloadProgress(totalSize, downloadSize);
            onDownloadPercentChanged(totalSize, downloadSize);
        }
        LogUtil.exitMethod();
    }

    /**
     * Holds one row's values in a map keyed by string; putting a key again replaces its earlier
     * value, and an unknown key reads as null.
     */
    protected static class CollectionItem
    {
        private final Map<String,Object> entries = new HashMap<String,Object>();

        public Object getValue(String argKey)
        {
            return entries.get(argKey);
        }

        public void putValue(String argKey, Object argValue)
        {
            entries.put(argKey, argValue);
        }

        /**
         * get and put are aliases of getValue and putValue over the same map.
         */
        public Object get(String argKey) { return getValue(argKey); }

        public void put(String argKey, Object argValue) { putValue(argKey, argValue); }
    }

    /**
     * A static nested class holds no hidden outer reference, so clearing the field in detach drops
     * its only link to the fragment.
     */
    private static class ItemAdapter extends BaseAdapter
    {
        /**
         * Null after detach, and every adapter method checks it before calling the fragment.
         */
        private AbstractItemCollectionFragment fragment;

        public ItemAdapter(AbstractItemCollectionFragment argFragment)
        {
            LogUtil.logNotice(TextDecoder.decode("", 177));
            fragment = argFragment;
            LogUtil.logTrace(TextDecoder.decode("", 693));
        }

        public void detach()
        {
            fragment = null;
        }

        @Override
        public int getCount()
        {
            LogUtil.logNotice(StringDecoder.decode(2989, ""));
            // A detached adapter reports zero rows, so the list shows nothing.
            int returnValue = 0;
            if (fragment != null)
            {
                returnValue = fragment.getItemCount();
            }
            else
            {
                LogUtil.logVerbose(StringDecoder.decode(6, ""));
            }
            LogUtil.logTrace(StringDecoder.decode(549, ""));
            return returnValue;
        }

        @Override
        public Object getItem(int argPosition)
        {
            LogUtil.logNotice(TextDecoder.decode("", 2597));
            CollectionItem returnValue = null;
            if (fragment != null)
            {
                // A detached adapter returns null for every position.
                returnValue = fragment.getCollectionItem(argPosition);
            }
            else
            {
                LogUtil.logVerbose(TextDecoder.decode("", 66));
            }
            LogUtil.logTrace(TextDecoder.decode("", 6));
            return returnValue;
        }

        @Override
        public long getItemId(int argPosition)
        {
            // The id is the position itself, so the row at position 3 has id 3 whatever item it
            // holds.
            return argPosition;
        }

        @Override
        public View getView(int argPosition, View argConvertView, final ViewGroup argParent)
        {
            LogUtil.logNotice(TextDecoder.decode("", 425));
            // When the adapter is detached, the recycled view is returned unchanged, and it may be
            // null.
            View returnValue = argConvertView;
            if (fragment != null)
            {
                returnValue = fragment.getItemView(argPosition, argConvertView, argParent);
            }
            else
            {
                LogUtil.logVerbose(TextDecoder.decode("", 5));
            }
            LogUtil.logTrace(TextDecoder.decode("", 3));
            return returnValue;
        }
    }

}
