/*
 * Activity that shows three paged lists (update, contract service, reinstall) behind sliding tabs
 * and runs the permission dialog flow that turns a user's choices into download requests. onCreate
 * first checks permissions, then initializes ApplicationManager on a background task, and only
 * after that binds AppInfoServerService; the pager itself is built when the binder connects, so it
 * does not exist before then. showPermissionDialogFor starts a batch: it records whether the batch
 * contains the application manager or id manager, creates fresh download queues and stores the
 * dependency list. The queues are then filled and sent to DownloadManager by onPermissionResult
 * and the dismiss paths. The other lifecycle callbacks forward keys to the current page, close
 * dialogs, reset pages and put back the default uncaught exception handler.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.dialog.PermissionDialog;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.util.CommonPagerAdapter;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;
import com.ixvano.android.applicationmanager.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public class UpdateCheckBoxPreference extends FragmentActivity implements AppInfoServerResponseListener,
        PermissionDialog.PermissionDialogActionListener, AppManagerExistListner.Callbacks {

    /**
     * Either an intent whose action equals PROVISIONING_ACTION (compared case-insensitively) or a
     * data URI with exactly this scheme and host makes setupPager and onNewIntent open page index
     * 1 instead of 0.
     */
    private static final String PROVISIONING_SCHEME = "dcmprovisioning";
    private static final String PROVISIONING_HOST = "start";
    private static final String PROVISIONING_ACTION = "com.ixvano.android.applicationmanager.intent.action.PROVISIONING_VIEW";

    /**
     * Null until setupPager runs after the service connects, and null again after onDestroy; every
     * pager helper below checks it before use.
     */
    private ViewPager mViewPager;

    /**
     * Saved when the screen is made and again in onCreate, just before the exception task set through
     * CommonUtil may replace the process-wide handler; put back in onDestroy, also when onCreate
     * returned early.
     */
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; it can still be null when
     * showPermissionDialogFor passes it on or when the exception task runs.
     */
    private AppInfoServerService mAppInfoServerService = null;

    /**
     * Recreated for each batch by showPermissionDialogFor as a PriorityQueue ordered by
     * CommonUtil.QuereComparator; it holds pairs of app id and app name, or version name for a
     * single accepted app, and stays null before the first batch.
     */
    private Queue<Pair<String, String>> mDownloadList;
    /**
     * Kept in step with mDownloadList: every add to one is matched by an add of (app id, entry
     * version) to the other, so the two describe the same apps.
     */
    private Queue<Pair<String, String>> mEntryVersionList;
    /**
     * Dependency list of the current batch; a cancel or a dismissal without consent queues all of
     * these apps for download.
     */
    private List<AppInfoServerResponseMainData> mAppDataList;

    /**
     * Given this activity and its callbacks only after background initialization finishes;
     * unregistered again in onDestroy.
     */
    private final AppManagerExistListner mExistListener = new AppManagerExistListner();

    /**
     * Set by showPermissionDialogFor when the main or dependency list holds the application
     * manager by package or id; nothing here resets it, so a flag from an earlier batch stays set.
     */
    private boolean mHasApplicationManager;
    /**
     * Same as mHasApplicationManager, but for the id manager package or id.
     */
    private boolean mHasIdManager;

    /**
     * Set when the activity is recreated from saved state; the first service connection after that
     * posts a pager refresh.
     */
    private boolean mNeedsRefresh = false;

    /**
     * True only when bindService reported success, so onDestroy unbinds only a binding that was
     * actually made.
     */
    private boolean mIsBindAuthService = false;

    /** AuthService */
    private ServiceConnection mAuthServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.enter("start");
            LogUtil.debug("ComponentName=" + name.getClassName());

            // The cast works only when the service runs in this process and hands back its
            // LocalBinder.
            AppInfoServerService.LocalBinder binder = (AppInfoServerService.LocalBinder) service;
            mAppInfoServerService = binder.getService();
            // Building the pager here means it appears only once the service is available; each
            // reconnect builds a new adapter with three new fragments.
            setupPager();
            if (mNeedsRefresh) {
                // The refresh is posted to run later; the null check inside it covers an onDestroy
                // that clears mViewPager before the post runs.
                mViewPager.post(new Runnable() {

                    @Override
                    public void run() {
                        if (null == mViewPager) {
                            LogUtil.warn("mViewPager is null");
                            return;
                        }

                        mViewPager.getAdapter().notifyDataSetChanged();
                    }
                });
            }
            // Cleared even when no refresh was needed, so only the first connection after a
            // recreation refreshes the pager.
            mNeedsRefresh = false;

            LogUtil.debug("mAppInfoServerService=" + mAppInfoServerService);
            LogUtil.exit("end");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.enter("start");

            LogUtil.debug("ComponentName=" + name.getClassName());
            // The pager and its pages stay in place; getAppInfoServerService returns null until
            // the service reconnects.
            mAppInfoServerService = null;

            LogUtil.exit("end");
        }

    };

    /**
     * setup ViewPager
     */
    private final void setupPager() {
        LogUtil.traceStart();

        // Set up the action bar.
        final ActionBar actionBar = getActionBar();
        // Requires the theme to provide an action bar; getActionBar is called without a null
        // check.
        actionBar.setHomeButtonEnabled(true);

        // Titles and fragments are parallel lists by index: 0 update, 1 contract service, 2
        // reinstall; the provisioning start page, index 1, relies on this order.
        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.title_fragment_update));
        titles.add(getString(R.string.title_fragment_contract_service));
        titles.add(getString(R.string.title_fragment_reinstall));

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new TopScreenUpdateFragment());
        fragments.add(new TopScreenContractServiceFragment());
        fragments.add(new TopScreenReinstallFragment());

        CommonPagerAdapter commonAdapter = new CommonPagerAdapter(getSupportFragmentManager(), titles, fragments);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // onCreate left the pager invisible; it is shown only now that it has an adapter.
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(commonAdapter);

        final SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout.setViewPager(mViewPager);
        slidingTabLayout.setBackgroundColor(Color.rgb(0xE1, 0xE1, 0xE1));
        slidingTabLayout.setIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.app_man_color_docomo_red));

        // a provisioning action or URI opens the second page
        Intent intent = getIntent();
        int firstPage = 0;
        if (null != intent) {
            Uri uri = intent.getData();
            boolean isProvisioningFlow = PROVISIONING_ACTION.equalsIgnoreCase(intent.getAction());
            // The URI is checked only when the action did not already match.
            if (!isProvisioningFlow && null != uri) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                isProvisioningFlow = (null != scheme && null != host && PROVISIONING_SCHEME.equals(scheme) && PROVISIONING_HOST.equals(host));
            }
            if (isProvisioningFlow) {
                firstPage = 1;
            }
        }

        // Runs on every rebuild, so after a reconnect the pager opens on the page chosen by the
        // latest intent stored through setIntent.
        commonAdapter.setFirstPage(mViewPager, firstPage);
        commonAdapter.notifyDataSetChanged();

        LogUtil.traceEnd();
    }

    /**
     * get AppInfoServerService instance
     */
    public AppInfoServerService getAppInfoServerService() {
        // Null before the first connection and after a disconnect.
        return mAppInfoServerService;
    }

    /**
     * Empty: this activity does nothing with server responses.
     */
    @Override
    public void onAppInfoServerResponse(AppInfoServerResponse response, boolean flag) {

    }

    /**
     * isPermissionDialogShown
     *
     * @return boolean
     */
    public boolean isPermissionDialogShown() {
        boolean ret = false;

        if (true == PermissionDialog.isShowing(this.getSupportFragmentManager())) {
            ret = true;
        }
        LogUtil.debug("UpdateCheckBoxPreference PermissonDialog :" + ret);
        return ret;
    }

    /**
     * disAgreeAllPermissionDialog<br>
     * requests the download of all pending apps.
     */
    public void disAgreeAllPermissionDialogOnPause() {
        // Adds every dependency app after whatever the dialog already queued and sends both queues
        // in one download request; dismissDialogForScreen and dismissCurrentDialog call it for the
        // update page.
        LogUtil.enter("disAgreeAllPermissionDialogOnPause start");
        DownloadManager dm = getDownloadManager();
        // Both lists are null until showPermissionDialogFor has run once; in that case nothing is
        // requested.
        if ((mAppDataList == null) || (mDownloadList == null)) {
            LogUtil.debug("sNotConsentData == null || mDownloadList == null");
        } else {
            if (!mAppDataList.isEmpty()) {
                for (AppInfoServerResponseMainData item : mAppDataList) {
                    LogUtil.debug("item.aplId is " + item.aplId);
                    LogUtil.debug("item.aplName is " + item.aplName);
                    LogUtil.debug("item.exaEntryVe is " + item.exaEntryVe);
                    mDownloadList.add(new Pair<String, String>(item.aplId, item.aplName));
                    mEntryVersionList.add(new Pair<String, String>(item.aplId, item.exaEntryVe));
                }
            }
            if (!mDownloadList.isEmpty()) {
                LogUtil.debug("download request start");
                // The queues are passed as they are and left filled after the request.
                dm.requestDownload(1, mDownloadList, false, null, null, mEntryVersionList, false,
                        false);
                for (Pair<String, String> item : mDownloadList) {
                    // An id ending in the value that showPermissionDialogFor treats as the
                    // application manager shows the existence dialog again with its warning; the
                    // loop stops at the first match.
                    if (item.first.endsWith("10000016016")) {
                        requestPermissions(true);
                        break;
                    }
                }
            }
            LogUtil.exit("disAgreeAllPermissionDialogOnPause end");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.enter("start");

        super.onCreate(savedInstanceState);

        // Without the required permissions nothing is built or bound; onResume then asks for them
        // and finishes the screen.
        if (!CommonUtil.hasPermissions(getApplicationContext())) {
            LogUtil.exit("end");
            return;
        }

        mExistListener.setMode(1);

        setContentView(R.layout.lead_ui_layout);

        ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(getString(R.string.title_lead_app_name),
                BitmapFactory.decodeResource(this.getResources(), R.drawable.icd_app_etc),
                getResources().getColor(R.color.app_man_color_status));
        setTaskDescription(td);

        // A non-null bundle means the activity was recreated, so the first service connection
        // forces the pager to refresh.
        if (null != savedInstanceState) {
            LogUtil.info("savedInstanceState is not null");
            mNeedsRefresh = true;
        }

        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        // The task reads mAppInfoServerService when it runs, so on an uncaught exception it
        // cancels and shuts down whichever service is bound at that moment.
        CommonUtil.setUncaughtExceptionTask(new Runnable() {

            @Override
            public void run() {

                LogUtil.debug("sAppInfoServerService is not null? " + (null != mAppInfoServerService));

                // Null when the exception happens before the service connects or after it
                // disconnects; then there is nothing to stop.
                if (null != mAppInfoServerService) {
                    mAppInfoServerService.cancelAll();
                    mAppInfoServerService.shutdown();
                }

            }
        });

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setElevation(0);

        LinearLayout floatingActionButton = (LinearLayout) findViewById(R.id.floating_action_button);
        floatingActionButton.setVisibility(View.GONE);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Stays invisible until setupPager gives it content after the service connects.
        pager.setVisibility(View.INVISIBLE);

        // ApplicationManager.initialize runs off the main thread; binding the service and showing
        // the existence dialog wait in onPostExecute, so they always follow initialization.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                LogUtil.traceStart();
                ApplicationManager.initialize(UpdateCheckBoxPreference.this);
                LogUtil.traceEnd();

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                LogUtil.traceStart();
                // A screen destroyed in the meantime binds and registers nothing.
                if (isDestroyed()) {
                    LogUtil.traceEnd();
                    return;
                }

                Intent aisIntent = new Intent(getApplicationContext(), AppInfoServerService.class);
                LogUtil.debug("bindService:AuthService");
                mIsBindAuthService = bindService(aisIntent, mAuthServiceConnection, Context.BIND_AUTO_CREATE);
                // The listener gets the activity and its callbacks before it shows the dialog.
                mExistListener.registerActivity(UpdateCheckBoxPreference.this);
                mExistListener.setCallbacks(UpdateCheckBoxPreference.this);

                mExistListener.showExistDialog(UpdateCheckBoxPreference.this, true, false);

                LogUtil.traceEnd();
            }
        }.execute();

        LogUtil.exit("end");
    }

    @Override
    protected void onDestroy() {
        LogUtil.enter("start");

        super.onDestroy();

        // Runs even when onCreate returned early for missing permissions.
        mExistListener.dismissExistDialogOnly();
        mExistListener.unregisterActivity(this);

        // Clearing the field turns every later pager helper and any posted refresh into a no-op.
        if (null != mViewPager) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }

        // The connection field is never reassigned, so the bind flag alone decides whether to
        // unbind.
        if (mIsBindAuthService && null != mAuthServiceConnection) {
            unbindService(mAuthServiceConnection);
            mIsBindAuthService = false;
        }

        Thread.setDefaultUncaughtExceptionHandler(mDefaultExceptionHandler);
        LogUtil.exit("end");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.enter("onNewIntent:start");

        super.onNewIntent(intent);

        // Stored so that a setupPager run after a later reconnect reads this intent instead of the
        // first one.
        setIntent(intent);

        // Same permission gate as onCreate: without permissions the new intent is stored but not
        // acted on.
        if (!CommonUtil.hasPermissions(getApplicationContext())) {
            LogUtil.exit("onNewIntent:end");
            return;
        }

        Uri uri = intent.getData();
        // Same rules as setupPager: the action is checked first, then the scheme and host of the
        // data URI.
        boolean isProvisioningFlow = PROVISIONING_ACTION.equalsIgnoreCase(intent.getAction());
        int firstPage = isProvisioningFlow ? 1 : 0;

        if (!isProvisioningFlow) {
            if (null != uri) {
                LogUtil.info("uri:" + uri);
                String scheme = uri.getScheme();
                String host = uri.getHost();

                isProvisioningFlow = (null != scheme && null != host && PROVISIONING_SCHEME.equals(scheme) && PROVISIONING_HOST
                        .equals(host));
                if (isProvisioningFlow) {
                    firstPage = 1;
                    LogUtil.info("PROVISIONING_SCHEME and PROVISIONING_HOST");
                }
            } else {
                LogUtil.info("else");
            }
        } else {
            LogUtil.info("PROVISIONING_ACTION");
        }

        // Before the service connects there is no pager; setupPager later reads the intent stored
        // above.
        if (null != mViewPager) {
            LogUtil.debug("currentItem:" + mViewPager.getCurrentItem() + "firstPage:" + firstPage);

            CommonPagerAdapter commonAdapter = (CommonPagerAdapter) mViewPager.getAdapter();
            if (null != commonAdapter) {
                LogUtil.info("onNewIntent:notifyDataSetChanged");
                commonAdapter.setFirstPage(mViewPager, firstPage);
                commonAdapter.notifyDataSetChanged();
            }
        }

        LogUtil.exit("onNewIntent:end");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.enter("start");

        LogUtil.exit("end");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        LogUtil.traceStart();
        super.onPause();

        // A pause with the screen on dismisses the permission dialog; a pause with the screen off
        // keeps it open unless Utils.isInHouseRunTime is true.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        if (null != pm) {
            boolean isInteractive = pm.isInteractive();
            boolean dismissDialog;

            LogUtil.debug("isInteractive:" + isInteractive);

            // Example: the user switches apps with the screen on, so isInteractive is true and the
            // dialog closes; the screen turns off, so it is false and the dialog stays unless
            // in-house runtime applies.
            dismissDialog = (isInteractive || Utils.isInHouseRunTime(this));

            if (dismissDialog) {
                if (isPermissionDialogShown()) {
                    dismissCurrentDialog();
                }
            }
        }

        LogUtil.traceEnd();
    }

    @Override
    protected void onResume() {
        LogUtil.traceStart();
        super.onResume();

        Context context = getApplicationContext();
        // Checked on every resume, so a permission revoked while the screen was away finishes it
        // here.
        if (!CommonUtil.hasPermissions(context)) {

            LogUtil.debug("UpdateCheckBoxPreference No Permission");

            // The permission is requested only when ApplicationManager.canRequest allows it; the
            // screen finishes either way.
            if (ApplicationManager.canRequest(context, 0)) {
                CommonUtil.requestPermission(1, context, this);
            }
            finish();
            LogUtil.traceEnd();
            return;
        }

        LogUtil.traceEnd();
    }

    /**
     * after the HOME button was pressed, reset all Fragments.
     */
    @Override
    protected void onUserLeaveHint() {
        LogUtil.traceStart();

        super.onUserLeaveHint();

        // The existence dialog is handled through the listener before the pages are reset.
        mExistListener.dismissExistDialogAndFinish();

        LogUtil.traceEnd();

        // Does nothing but log when no pager exists yet.
        resetFragments();
    }

    /**
     * resetFragments<br>
     * reset state of all Fragments.
     */
    final void resetFragments() {
        LogUtil.traceStart();

        if (null == mViewPager) {
            LogUtil.error("mViewPager == null");
        } else {
            CommonPagerAdapter adapter = (CommonPagerAdapter) mViewPager.getAdapter();
            if (null == adapter) {
                LogUtil.error("adapter == null");
            } else {
                int viewCount = adapter.getCount();
                int currentItem = mViewPager.getCurrentItem();
                LogUtil.debug("current item: " + (currentItem + 1) + "/" + viewCount);

                // Every position from 0 to count-1 is reset through the fragment instantiateItem
                // returns for it; the cast requires each page to be an
                // AbstractItemCollectionFragment.
                for (int i = 0; i < viewCount; i++) {
                    AbstractItemCollectionFragment targetFragment = (AbstractItemCollectionFragment) adapter
                            .instantiateItem(mViewPager, i);
                    if (null == targetFragment) {
                        LogUtil.error("targetFragment == null");
                    } else {
                        targetFragment.resetState();
                    }
                }

                LogUtil.traceEnd();
                return;
            }
        }
    }

    /**
     * pauseOffscreenFragments<br>
     * reset Fragments that are not next to the current page.
     */
    final void pauseOffscreenFragments() {
        LogUtil.traceStart();

        if (null == mViewPager) {
            LogUtil.error("mViewPager == null");
        } else {
            CommonPagerAdapter adapter = (CommonPagerAdapter) mViewPager.getAdapter();
            if (null == adapter) {
                LogUtil.error("adapter == null");
            } else {
                int viewCount = adapter.getCount();
                int currentItem = mViewPager.getCurrentItem();
                LogUtil.debug("current item: " + (currentItem + 1) + "/" + viewCount);

                for (int i = 0; i < viewCount; i++) {
                    // Keeps the current page and its direct neighbours. Example: with 3 pages,
                    // current 0 resets only index 2, and current 1 resets none.
                    if ((i < currentItem - 1) || (i > currentItem + 1)) {
                        LogUtil.debug("target item: " + (i + 1));

                        AbstractItemCollectionFragment targetFragment = (AbstractItemCollectionFragment) adapter
                                .instantiateItem(mViewPager, i);
                        if (null == targetFragment) {
                            LogUtil.error("targetFragment == null");
                        } else {
                            targetFragment.resetState();
                        }
                    }
                }

                LogUtil.traceEnd();
                return;
            }
        }
    }

    /**
     * onPermissionResult<br>
     * handles the result of the Permission Dialog.
     *
     * @param applicationId
     * the application id
     * @param versionName
     * the version name
     * @param entryVersion
     * the entry version
     * @param resultFlag
     * the result of the PermissionDialog
     * @return always true
     */
    @Override
    public boolean onPermissionResult(String applicationId, String versionName, String entryVersion, int resultFlag) {
        // Four flags are read from resultFlag; the branches below test install or complete first,
        // then canceled.
        boolean isInstall = PermissionDialog.PermissionDialogUtil.isInstall(resultFlag);
        boolean isComplete = PermissionDialog.PermissionDialogUtil.isComplete(resultFlag);
        boolean isFinish = PermissionDialog.PermissionDialogUtil.isLastAppFinished(resultFlag);
        boolean isCanceled = PermissionDialog.PermissionDialogUtil.isCanceled(resultFlag);

        DownloadManager dm;

        // pass the result to the current page
        if ((null != applicationId) && (null != mViewPager)) {
            CommonPagerAdapter commonAdapter = (CommonPagerAdapter) mViewPager.getAdapter();
            if (null != commonAdapter) {
                AbstractItemCollectionFragment targetFragment = (AbstractItemCollectionFragment) commonAdapter
                        .instantiateItem(mViewPager, mViewPager.getCurrentItem());
                // Only the three known page types get the result; the cast above expects the
                // current page to be an AbstractItemCollectionFragment.
                if (targetFragment instanceof TopScreenContractServiceFragment) {
                    ((TopScreenContractServiceFragment) targetFragment).handlePermissionResult(applicationId, versionName, entryVersion,
                            resultFlag);

                } else if (targetFragment instanceof TopScreenReinstallFragment) {
                    ((TopScreenReinstallFragment) targetFragment).handlePermissionResult(applicationId, versionName, entryVersion, resultFlag);

                } else if (targetFragment instanceof TopScreenUpdateFragment) {
                    ((TopScreenUpdateFragment) targetFragment).handlePermissionResult(applicationId, versionName, entryVersion, resultFlag);
                }
            }
        }

        // Neither install nor complete: a cancel queues all dependency apps the same way
        // disAgreeAllPermissionDialogOnPause does, and any other flag is only logged.
        if (!(isInstall | isComplete)) {
            if (isCanceled) {
                dm = getDownloadManager();
                // These early returns also skip the list refresh at the end of the method.
                if (null == mAppDataList) {
                    return true;
                } else if (null == mDownloadList) {
                    return true;
                } else {
                    if (!mAppDataList.isEmpty()) {
                        for (AppInfoServerResponseMainData item : mAppDataList) {
                            mDownloadList.add(new Pair<String, String>(item.aplId, item.aplName));
                            mEntryVersionList.add(new Pair<String, String>(item.aplId, item.exaEntryVe));
                        }
                    }
                    if (!mDownloadList.isEmpty()) {
                        LogUtil.debug("download request start");
                        dm.requestDownload(1, mDownloadList, false, null, null,
                                mEntryVersionList, false, false);
                    }
                    // Runs even when no request was made; with an empty queue it does nothing.
                    for (Pair<String, String> item : mDownloadList) {
                        if (item.first.endsWith("10000016016")) {
                            requestPermissions(true);
                            break;
                        }
                    }
                }

            } else {
                String message = "resultFlag: " + resultFlag;
                LogUtil.error(message);
            }
        } else if (isInstall) {
            // An accepted app is queued; whether it is sent now or later depends on whether the
            // batch contains a manager app.
            dm = getDownloadManager();
            mDownloadList.add(new Pair<String, String>(applicationId, versionName));
            mEntryVersionList.add(new Pair<String, String>(applicationId, entryVersion));
            // Example: in a batch with neither manager, accepting app A requests A alone and
            // empties the queues; in a batch with the application manager, accepting A and then B
            // (the last) requests nothing until B, then A, B and all dependencies together.
            if (!mHasApplicationManager && !mHasIdManager) {
                LogUtil.debug("download request start");
                dm.requestDownload(1, mDownloadList, false, null, null, mEntryVersionList, false,
                        false);
                mDownloadList.clear();
                mEntryVersionList.clear();
            } else if (!isFinish) {
                LogUtil.debug("not downloading");
            } else {
                if (mAppDataList != null) {
                    for (AppInfoServerResponseMainData item : mAppDataList) {
                        mDownloadList.add(new Pair<String, String>(item.aplId, item.aplName));
                        mEntryVersionList.add(new Pair<String, String>(item.aplId, item.exaEntryVe));
                    }
                }
                LogUtil.debug("download request start");
                dm.requestDownload(1, mDownloadList, false, null, null, mEntryVersionList, false,
                        false);
                for (Pair<String, String> item : mDownloadList) {
                    if (item.first.endsWith("10000016016")) {
                        requestPermissions(true);
                        break;
                    }
                }
            }
        } else {
            // Complete without install: this app is not queued, but when a manager app is in the
            // batch, the last result still sends what has been queued plus the dependencies.
            dm = getDownloadManager();

            if ((mHasApplicationManager || mHasIdManager) && isFinish) {
                if (mAppDataList != null) {
                    for (AppInfoServerResponseMainData item : mAppDataList) {
                        mDownloadList.add(new Pair<String, String>(item.aplId, item.aplName));
                        mEntryVersionList.add(new Pair<String, String>(item.aplId, item.exaEntryVe));
                    }
                }
                LogUtil.debug("download request start");
                dm.requestDownload(1, mDownloadList, false, null, null,
                        mEntryVersionList, false, false);
                for (Pair<String, String> item : mDownloadList) {
                    if (item.first.endsWith("10000016016")) {
                        requestPermissions(true);
                        break;
                    }
                }
            }
        }

        LogUtil.debug("isLastAppFinished:" + isFinish + ", isCanceled:" + isCanceled);
        // After the last app or a cancel, the current page reloads its list so it shows the new
        // state.
        if ((null != mViewPager) && (isFinish || isCanceled)) {
            CommonPagerAdapter commonAdapter = (CommonPagerAdapter) mViewPager.getAdapter();
            if (null != commonAdapter) {
                AbstractItemCollectionFragment targetFragment = (AbstractItemCollectionFragment) commonAdapter
                        .instantiateItem(mViewPager, mViewPager.getCurrentItem());
                if (null != targetFragment) {
                    targetFragment.refreshList();
                }
            }
        }

        LogUtil.exit("end");
        return true;
    }

    /**
     * requestPermissions<br>
     * show the AppManagerExist Dialog
     *
     * @param showWarn
     * display reConfirm message
     */
    public void requestPermissions(boolean showWarn) {
        // The second argument is false here, while onCreate passes true.
        mExistListener.showExistDialog(this, false, showWarn);
    }

    /**
     * dismissDialog<br>
     * dismiss the PermissionDialog shown for the given screen
     *
     * @param type
     * Screen ActivityType
     */
    public void hidePermissionDialog(AppInfoServerService.ActivityType type) {
        dismissDialogForScreen(type);
    }

    /**
     * Acts only when the dialog now showing belongs to the given screen; an UPDATE dialog first
     * queues all pending downloads, then closes and refreshes the update page, while a REINSTALL
     * dialog only closes.
     */
    public void dismissDialogForScreen(AppInfoServerService.ActivityType type) {
        LogUtil.enter("dismissDialog start");

        // Null when no permission dialog is showing, and then nothing is done.
        AppInfoServerService.ActivityType showingScreen = PermissionDialog.getShowingScreen();

        if (null == showingScreen) {
            LogUtil.exit("showingScreen is null");
        } else if (type != showingScreen) {
            LogUtil.exit("different screen dialog.");
        } else {
            switch (showingScreen) {
                case UPDATE:
                    LogUtil.debug("TopScreenUpdateFragment PermissionDialog dismiss");
                    disAgreeAllPermissionDialogOnPause();

                    PermissionDialog.dismiss(getSupportFragmentManager());

                    if (null != mViewPager) {
                        CommonPagerAdapter commonAdapter = (CommonPagerAdapter) mViewPager.getAdapter();
                        if (null != commonAdapter) {
                            // Searches every position for the update page, because the dialog's
                            // screen is not taken from the current page; the loop stops at the
                            // first match.
                            for (int i = 0; i < commonAdapter.getCount(); i++) {
                                AbstractItemCollectionFragment targetFragment = (AbstractItemCollectionFragment) commonAdapter
                                        .instantiateItem(mViewPager, i);
                                LogUtil.debug("targetFragment:" + targetFragment);
                                if (targetFragment instanceof TopScreenUpdateFragment) {
                                    targetFragment.refreshList();
                                    break;
                                }
                            }
                        }
                    }

                    break;

                case REINSTALL:
                    LogUtil.debug("TopScreenReinstallFragment PermissionDialog dismiss");
                    PermissionDialog.dismiss(getSupportFragmentManager());

                    break;
                // Any other screen type only logs and leaves its dialog open.
                default:
                    LogUtil.error("invalid screen:" + showingScreen);
                    break;
            }
            LogUtil.exit("dismissDialog end");
        }
    }

    /**
     * dismissCurrentDialog<br>
     * dismiss the PermissionDialog of the current page
     */
    public void dismissCurrentDialog() {
        LogUtil.enter("dismissDialog start");

        AbstractItemCollectionFragment targetFragment = null;
        if (null != mViewPager) {
            CommonPagerAdapter commonAdapter = (CommonPagerAdapter) mViewPager.getAdapter();
            if (null != commonAdapter) {
                targetFragment = (AbstractItemCollectionFragment) commonAdapter
                        .instantiateItem(mViewPager, mViewPager.getCurrentItem());
            }
        }

        // With no pager or adapter yet, the dialog closes without queuing any downloads.
        if (null == targetFragment) {
            LogUtil.exit("currentFragment is null");
            PermissionDialog.dismiss(getSupportFragmentManager());
            return;
        }

        // Only the update page queues downloads before closing; the contract service page leaves
        // its dialog open, and the reinstall or any unknown page just closes it.
        if (targetFragment instanceof TopScreenUpdateFragment) {
            LogUtil.debug("TopScreenUpdateFragment PermissionDialog dismiss");
            disAgreeAllPermissionDialogOnPause();

            PermissionDialog.dismiss(getSupportFragmentManager());

            targetFragment.refreshList();

        } else if (targetFragment instanceof TopScreenContractServiceFragment) {
            LogUtil.debug("TopScreenContractServiceFragment nop");

        } else if (targetFragment instanceof TopScreenReinstallFragment) {
            LogUtil.debug("TopScreenReinstallFragment PermissionDialog dismiss");
            PermissionDialog.dismiss(getSupportFragmentManager());

        } else {
            LogUtil.error("invalid Fragment:" + targetFragment);

            PermissionDialog.dismiss(getSupportFragmentManager());

        }

        LogUtil.exit("dismissDialog end");
    }

    /**
     * clearExistListener
     */
    public void clearExistListener() {
        mExistListener.release();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.enter("start");

        if (null != mViewPager) {
            CommonPagerAdapter commonAdapter = (CommonPagerAdapter) mViewPager.getAdapter();
            if (null != commonAdapter) {
                AbstractItemCollectionFragment targetFragment = (AbstractItemCollectionFragment) commonAdapter
                        .instantiateItem(mViewPager, mViewPager.getCurrentItem());
                if (null != targetFragment) {
                    // The current page sees each key event first; the event is then passed to
                    // super regardless.
                    targetFragment.handleKeyEvent(event);
                }
            }
        }

        LogUtil.exit("end");
        return super.dispatchKeyEvent(event);
    }

    public void showPermissionDialogFor(List<AppInfoServerResponseMainData> mainData,
                                        List<AppInfoServerResponseMainData> dependencyData, AppInfoServerService.ActivityType type) {
        LogUtil.enter("start");

        // A null main list shows no dialog and leaves the previous batch's queues and flags as
        // they were.
        if (mainData == null) {
            LogUtil.error("mainData == null");
            return;
        }

        int mainDataSize = mainData.size();
        int dependencySize = 0;
        if (null != dependencyData) {
            dependencySize = dependencyData.size();
        }

        for (AppInfoServerResponseMainData data : mainData) {
            // Ids are trimmed by CommonUtil.trimAppId before comparing; a match on either the
            // package name or the id sets the flag.
            String aplId = CommonUtil.trimAppId(data.aplId);
            if (("com.ixvano.android.applicationmanager".equals(data.packageName))
                    || ("10000016016".equals(aplId))) {
                mHasApplicationManager = true;
            }
            if (("com.ixvano.android.idmanager".equals(data.packageName))
                    || ("10000016804".equals(aplId))) {
                mHasIdManager = true;
            }
        }

        // Dependencies count as well, so a manager app pulled in only as a dependency still delays
        // downloads until the last result.
        if (null != dependencyData) {
            for (AppInfoServerResponseMainData data : dependencyData) {
                String aplId = CommonUtil.trimAppId(data.aplId);
                if (("com.ixvano.android.applicationmanager".equals(data.packageName))
                        || ("10000016016".equals(aplId))) {
                    mHasApplicationManager = true;
                }
                if (("com.ixvano.android.idmanager".equals(data.packageName))
                        || ("10000016804".equals(aplId))) {
                    mHasIdManager = true;
                }
            }
        }

        // New queues for each batch, sized to the two lists combined, so entries from an earlier
        // dialog are dropped.
        mDownloadList = new PriorityQueue<Pair<String, String>>(mainDataSize + dependencySize,
                new CommonUtil.QuereComparator());
        mEntryVersionList = new LinkedList<Pair<String, String>>();
        // Stored by reference; a null dependency list makes a cancel return early and makes the
        // other paths send only what the dialog itself queued.
        mAppDataList = dependencyData;

        // The service passed here is null when the binder has not connected yet.
        PermissionDialog.show(getSupportFragmentManager(), type, mainData,
                mAppInfoServerService);

        LogUtil.exit("end");
    }

    @Override
    public void onExistDialogDismissed() {

    }

    /**
     * getDownloadManager<br>
     * get DownloadManager
     *
     * @return DownloadManager
     */
    public final DownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }

}
