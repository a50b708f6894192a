/*
 * Hosts a MultiApplicationDownloadFragment and turns the user's answers in permission dialogs into
 * DownloadManager download requests. onCreate first runs ApplicationManager.initialize on a
 * background thread, then adds the fragment and registers with the exist listener on the main
 * thread. startPermissionFlow must run before any dialog result arrives: it sets downloadList,
 * hasCoreApp and the two queues that onPermissionDialogResult, dismissDialog and
 * disagreeAllOnPause read. Without a core app, each agreed app is requested on its own. With one,
 * agreed apps wait in nameQueue until the last dialog finishes or is cancelled, and nameQueue
 * becomes null once the flow has sent its last request.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.dialog.PermissionDialog;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * @class MultiApplicationDownloadActivity
 * @brief 複数のアプリダウンロードActivity
 */
public class MultiApplicationDownloadActivity extends FragmentActivity implements NativeConstants,
        AppInfoServerResponseListener, PermissionDialog.PermissionDialogActionListener, AppManagerExistListner.Callbacks {
    /**
     * Owns the exist dialog; onPostExecute registers this activity with it and onDestroy
     * unregisters it.
     */
    private final AppManagerExistListner appManagerExistListener = new AppManagerExistListner();

    /**
     * Only the latest connection is kept; onDestroy unbinds it when it is non-null.
     */
    private ServiceConnection serviceConnection;

    /**
     * Pairs of (aplId, aplName) gathered for one batched request, ordered by
     * CommonUtil.QuereComparator; null before a flow starts and after it has sent its last
     * request.
     */
    private Queue<Pair<String, String>> nameQueue;

    /**
     * FIFO of (aplId, exaEntryVer) filled in step with nameQueue and passed beside it to every
     * requestDownload call.
     */
    private Queue<Pair<String, String>> entryVersionQueue;
    
    /**
     * Static, so all instances share it and each startPermissionFlow replaces it (possibly with
     * null); its apps are appended to every batched request.
     */
    private static List<AppInfoServerResponseMainData> downloadList;

    /**
     * Whether the current flow contains a core app; each startPermissionFlow sets it anew.
     */
    private static boolean hasCoreApp = false;
    /** FragmentManager */
    public static FragmentManager fragmentManager;

    /**
     * Stored from the "service_name" extra by onPostExecute and onNewIntent.
     */
    private String serviceName = null;

    /**
     * Null when the intent lacks "StartUp_Type"; that case makes onCreate and onNewIntent call
     * finishActivities(1).
     */
    private String startUpType = null;

    /**
     * Same id as the FrameLayout set up in onCreate, so onNewIntent adds its fragment into that
     * container.
     */
    private static final int containerId = 1;

    /**
     * Each getStringExtra forces the extras to be unpacked, which can throw; the values are
     * discarded, and only whether any read threw matters, giving true so the caller finishes.
     */
    private final boolean isBadIntent(final Intent intent) {
        LogUtil.enter();
        try {
            // Extraの読み出しで例外が出るかを確認する
            intent.getStringExtra("StartUp_Type");
            intent.getStringExtra("service_name");
            intent.getStringExtra("ma");
        } catch (Exception e) {
            LogUtil.error("bad intent.");
            LogUtil.leave();
            return true;
        }
        LogUtil.leave();
        return false;
    }

    /**
     * appManagerの終了チェックを止めます。
     */
    public void stopAppManagerCheck() {
        appManagerExistListener.release();
    }

    /**
     * A later call replaces the earlier connection without unbinding it.
     */
    public void setServiceConnection(ServiceConnection sc) {
        serviceConnection = sc;
    }

    /**
     * @brief ダイアログ表示フロー開始
     * @param list
     * @param downloadList
     * @param service
     */
    public void startPermissionFlow(List<AppInfoServerResponseMainData> list, List<AppInfoServerResponseMainData> downloadList, AppInfoServerService service) {
        LogUtil.begin("start");
        // The capacity is the sum of both list sizes, e.g. 3 dialog apps plus 2 download apps
        // gives 5; PriorityQueue rejects a capacity below 1, so the lists together must hold at
        // least one app, and list must be non-null.
        int initialSize = list.size();
        int initialSize2 = 0;
        if(downloadList != null){
            initialSize2 = downloadList.size();
        }
        // Reset per flow, then set when any app in either list matches one of the two package
        // names or one of the two app codes.
        hasCoreApp = false;
        String code;
        for (final AppInfoServerResponseMainData element : list) {
            // The code compared below comes from CommonUtil.getAppCode applied to the aplId.
            code = CommonUtil.getAppCode(element.aplId);
            if ("com.ixvano.android.applicationmanager".equals(element.packageName)
                    || "com.ixvano.android.idmanager".equals(element.packageName)
                    || "10000016016".equals(code)
                    || "10000016804".equals(code)){
                hasCoreApp = true;
            }
        }
        if(downloadList!=null){
            for (final AppInfoServerResponseMainData element : downloadList) {
                code = CommonUtil.getAppCode(element.aplId);
                if ("com.ixvano.android.applicationmanager".equals(element.packageName)
                        || "com.ixvano.android.idmanager".equals(element.packageName)
                        || "10000016016".equals(code)
                        || "10000016804".equals(code)){
                    hasCoreApp = true;
                }
            }
        }
        // Assigned through this, but the field is static, so every instance sees the new list.
        this.downloadList = downloadList;
        // Fresh queues per flow, so apps held back from an earlier flow are dropped here.
        nameQueue = new PriorityQueue<Pair<String, String>>(initialSize + initialSize2, new CommonUtil.QuereComparator());
        entryVersionQueue = new LinkedList<Pair<String, String>>();
        // Each dialog reports its answer back through onPermissionDialogResult.
        PermissionDialog.showDialogs(getSupportFragmentManager(),
                AppInfoServerService.ActivityType.MULTI_DOWNLOAD, list, service);
        LogUtil.end("end");
    }

    @Override
    public void onResponse(AppInfoServerResponse data, boolean isResultBackKey) {
    }

    public boolean hasPermissionDialog() {
        boolean flag = true;
        // The result is just whether PermissionDialog.isDisplayed reports true; both branches only
        // log.
        if (true != PermissionDialog.isDisplayed(getSupportFragmentManager())) {
            flag = false;
            LogUtil.debug("MultiApplicationDownloadActivity PermissonDialog :" + flag);
        } else {
            LogUtil.debug("MultiApplicationDownloadActivity PermissonDialog :" + flag);
        }
        return flag;
    }

    /**
     * @brief Handle KeyEvent
     * @param event
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.begin("start");
        // Uses the static fragmentManager set in onCreate; the first fragment of the download type
        // gets the event, and super still handles it whatever the fragment does.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof MultiApplicationDownloadFragment) {
                    ((MultiApplicationDownloadFragment)fragment).handleKeyEvent(event);
                    break;
                }
            }
        } else {
            LogUtil.debug("fragmentList null");
        }
        LogUtil.end("end");
        return super.dispatchKeyEvent(event);
    }

    /**
     * ダウンロード管理者の取得
     * @return DownloadManager
     */
    public final DownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }

    public void dismissDialog(){
        // Runs from onPause; pending apps are requested only when the download fragment is found,
        // while the dialogs are dismissed in every case once fragmentManager is set.
        LogUtil.begin("dismissDialog start");
        if (fragmentManager == null) {
            LogUtil.end("dismissDialog end");
            return;
        }
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null) {
            LogUtil.end("fragmentList is null");
            PermissionDialog.dismissDialogs(getSupportFragmentManager());
            return;
        }
        MultiApplicationDownloadFragment targetFragment = null;
        // No break here, so the last matching fragment is used, unlike dispatchKeyEvent, which
        // takes the first.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MultiApplicationDownloadFragment) {
                targetFragment = ((MultiApplicationDownloadFragment)fragment);
            }
        }
        if (targetFragment == null) {
            LogUtil.end("targetFragment is null");
            PermissionDialog.dismissDialogs(getSupportFragmentManager());
            return;
        }
        LogUtil.debug("TopScreenUpdateFragment PermissionDialog dismiss");
        // Runs before the dialogs close, so apps agreed so far plus downloadList are requested and
        // the flow ends before onContentReady tells the fragment to continue.
        disagreeAllOnPause();
        PermissionDialog.dismissDialogs(getSupportFragmentManager());
        targetFragment.onContentReady();
        LogUtil.end("dismissDialog end");
    }
    
    public void disagreeAllOnPause(){
        LogUtil.begin("disAgreeAllPermissionDialogOnPause start");
        // Nothing happens outside a flow: before startPermissionFlow sets both fields, or after its last request.
        if(null == downloadList || null == nameQueue){
            LogUtil.debug("sNotConsentData == null || mDownloadList == null");
            return;
        }
        // Example: app A agreed and held back, downloadList holding B and C, gives one request
        // carrying A, B and C in comparator order.
        if(!downloadList.isEmpty()){
            AppInfoServerResponseMainData main;
            for (final AppInfoServerResponseMainData element : downloadList) {
                main = element;
                LogUtil.debug("item.aplId is "+main.aplId);
                LogUtil.debug("item.aplName is "+main.aplName);
                LogUtil.debug("item.exaEntryVe is "+main.exaEntryVer);
                nameQueue.add(new Pair<String, String>(main.aplId, main.aplName));
                entryVersionQueue.add(new Pair<String, String>(main.aplId, main.exaEntryVer));
            }
        }
        final DownloadManager id = getDownloadManager();
        // With an empty queue no request is sent, yet the flow still ends below.
        if (false == nameQueue.isEmpty()) {
            LogUtil.debug("download request start");
            // Every request in this class passes the same fixed arguments; only the two queues
            // vary.
            id.requestDownload(1, nameQueue, false, null,
                    null, entryVersionQueue, false, false);
            // When any queued id ends with the same app code that startPermissionFlow checks, the
            // exist dialog is shown once in downloading mode.
            for (Pair<String, String> pair : nameQueue) {
                if (pair.first.endsWith("10000016016")) {
                    startDownloadCheck(true);
                    break;
                }
            }
        }
        // the flow ends here: a later pause requests nothing again
        nameQueue = null;
        LogUtil.end("disAgreeAllPermissionDialogOnPause end");
    }

    @Override
    public boolean onPermissionDialogResult(String viewId, String appName, String entryVersion, int flags) {
        LogUtil.begin("start");
        // The four outcomes are separate readings of the same flags value; isFinished marks the
        // last dialog of the flow.
        final boolean isAgree = PermissionDialog.PermissionDialogUtil.isAgreed(flags);
        final boolean isRetry = PermissionDialog.PermissionDialogUtil.isRetry(flags);
        final boolean isFinished = PermissionDialog.PermissionDialogUtil.isLastAppFinished(flags);
        final boolean isCancel = PermissionDialog.PermissionDialogUtil.isCanceled(flags);
        // Any result with a non-null viewId is first handed, with the raw flags, to the fragment's
        // showAppErrorDialog.
        if(null != viewId){
            final List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if(fragment instanceof MultiApplicationDownloadFragment) {
                        ((MultiApplicationDownloadFragment) fragment).showAppErrorDialog(viewId, appName, entryVersion, flags);
                        break;
                    }
                }
            }
        }
        boolean isDownload = false;
        final DownloadManager id = getDownloadManager();
        // Non-short-circuit | on two already-computed booleans behaves like ||; a download is
        // considered only if viewId or appName is non-null.
        if (isRetry | isAgree) {
            if (null != viewId) {
                Log.e("APP_ID", viewId);
                isDownload = true;
            }
            if (null != appName) {
                Log.e("APP_NAME", appName);
                isDownload = true;
            }
            if (true == isDownload) {
                if (isAgree) {
                    // Without a core app, the agreed app is requested at once in one-element
                    // queues of its own, outside the flow's queues.
                    if (!hasCoreApp) {
                        final Queue<Pair<String, String>> name = new PriorityQueue<Pair<String, String>>(1, new CommonUtil.QuereComparator());
                        name.add(new Pair<String, String>(viewId, appName));
                        final Queue<Pair<String, String>> entryVersionList = new LinkedList<Pair<String, String>>();
                        entryVersionList.add(new Pair<String, String>(viewId, entryVersion));
                        LogUtil.debug("download request start");
                        id.requestDownload(1, name, false,
                                null, null, entryVersionList, false, false);
                        for (Pair<String, String> pair : nameQueue) {
                            if (pair.first.endsWith("10000016016")) {
                                startDownloadCheck(true);
                                break;
                            }
                        }
                    } else {
                        // With a core app, agreements are held back until the last dialog: e.g. A
                        // agreed, then B agreed as the last, gives one request with A, B and the
                        // downloadList apps.
                        if (hasCoreApp&&isFinished) {
                            nameQueue.add(new Pair<String, String>(viewId,
                                    appName));
                            entryVersionQueue.add(new Pair<String, String>(viewId,
                                    entryVersion));
                            if(downloadList !=null){
                                AppInfoServerResponseMainData main;
                                for (final AppInfoServerResponseMainData element : downloadList) {
                                    main = element;
                                    nameQueue.add(new Pair<String, String>(main.aplId, main.aplName));
                                    entryVersionQueue.add(new Pair<String, String>(main.aplId, main.exaEntryVer));
                                }
                            }
                            LogUtil.debug("download request start");
                            id.requestDownload(1, nameQueue, false,
                                    null, null, entryVersionQueue, false, false);
                            for (Pair<String, String> pair : nameQueue) {
                                if (pair.first.endsWith("10000016016")) {
                                    startDownloadCheck(true);
                                    break;
                                }
                            }
                        } else {
                            // Not the last dialog yet: the app waits in the queues for the finish,
                            // a cancel, or disagreeAllOnPause.
                            LogUtil.debug("not downloading");
                            nameQueue.add(new Pair<String, String>(viewId,
                                    appName));
                            entryVersionQueue.add(new Pair<String, String>(viewId,
                                    entryVersion));
                        }
                    }
                } else {
                    // A retry without agreement adds nothing for this app; if it is the last
                    // dialog of a core-app flow, the apps held so far plus downloadList are sent.
                    if (hasCoreApp&&isFinished) {
                        AppInfoServerResponseMainData main;
                        if(downloadList !=null){
                            
                            for (final AppInfoServerResponseMainData element : downloadList) {
                                main = element;
                                nameQueue.add(new Pair<String, String>(main.aplId, main.aplName));
                                entryVersionQueue.add(new Pair<String, String>(main.aplId, main.exaEntryVer));
                            }
                        }
                        LogUtil.debug("download request start");
                        id.requestDownload(1, nameQueue, false,
                                null, null, entryVersionQueue, false, false);
                        for (Pair<String, String> pair : nameQueue) {
                            if (pair.first.endsWith("10000016016")) {
                                startDownloadCheck(true);
                                break;
                            }
                        }
                     }
                }
            }
        } else if (isCancel) {
            // On cancel, apps agreed so far plus downloadList are requested. Nothing happens if
            // the flow never started or has ended.
            if(null == downloadList){
                return false;
            }
            if(null == nameQueue){
                return false;
            }
            // Cancel with apps A and B held back and downloadList C sends one request for A, B and
            // C.
            AppInfoServerResponseMainData main;
            if(!downloadList.isEmpty()){
                for (final AppInfoServerResponseMainData element : downloadList) {
                    main = element;
                    nameQueue.add(new Pair<String, String>(main.aplId, main.aplName));
                    entryVersionQueue.add(new Pair<String, String>(main.aplId, main.exaEntryVer));
                }
            }
            if (false == nameQueue.isEmpty()) {
                LogUtil.debug("download request start");
                id.requestDownload(1, nameQueue, false, null,
                        null, entryVersionQueue, false, false);
                for (Pair<String, String> pair : nameQueue) {
                    if (pair.first.endsWith("10000016016")) {
                        startDownloadCheck(true);
                        break;
                    }
                }
            }
        } else {
            // Neither agree, retry nor cancel: only logged, though the finish handling below still
            // runs.
            LogUtil.error("resultFlag: " + flags);
        }
        
        LogUtil.debug("isLastAppFinished:" +isFinished + ", isCanceled:" + isCancel);
        if (isFinished || isCancel) {
            // the flow has sent its last request: a later pause requests nothing again
            nameQueue = null;
        }
        // The fragment is told the content is ready only when the flow ended through the last
        // dialog or a cancel.
        final List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            if (isFinished || isCancel) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof MultiApplicationDownloadFragment) {
                        ((MultiApplicationDownloadFragment)fragment).onContentReady();
                        break;
                    }
                }
            }
        }
        LogUtil.end("end");
        // True for an agree or retry carrying a viewId or appName, whether or not a request was
        // actually sent.
        return isDownload;
    }

    /**
     * @brief 実行チェックダイアログ開始
     */
    public void startDownloadCheck(boolean isDownloading) {
        // startDownloadCheck passes false and the caller's flag, while onPostExecute shows the
        // same dialog with true and false.
        appManagerExistListener.showExistDialog(this,
                false, isDownloading);
    }

    /**
     * @brief 実行チェックダイアログdismiss通知
     */
    @Override
    public void onExistDialogDismissed() {

    }

    /**
     * @brief 起動時に保持したStartUp TypeをGetter
     * @return 起動時のStartUp Type
     */
    public String getStartUpType() {
        return startUpType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A bad intent finishes at once; without permission no content is set, and onResume then
        // requests permission or finishes.
        super.onCreate(savedInstanceState);
        LogUtil.begin("start");
        final Intent intent = getIntent();
        if (isBadIntent(intent)) {
            finish();
            LogUtil.leave();
            return;
        }

        final Context context = getApplicationContext();

        if (!CommonUtil.hasPermission(context)) {
            LogUtil.end("end");
            return;
        }

        startUpType = intent.getStringExtra("StartUp_Type");
        LogUtil.debug("StartUpType = " + startUpType);
        // A missing start-up type has the listener run finishActivities(1) before this activity
        // registers in onPostExecute.
        if (startUpType == null) {
            appManagerExistListener.finishActivities(1);
        }
        final FrameLayout frameLayout = new FrameLayout(this);
        // Id 1 matches containerId and the findFragmentById(1) check in onPostExecute.
        frameLayout.setId(1);
        this.setContentView(frameLayout);

        this.getActionBar().setHomeButtonEnabled(true);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Static, so dispatchKeyEvent and dismissDialog use the manager of the most recently
        // created activity.
        fragmentManager = getSupportFragmentManager();
        
        // Initialization runs on the thread pool; onPostExecute runs on the main thread only after
        // it returns, so the fragment is never added before ApplicationManager is initialized.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                LogUtil.begin("AsyncTask.doInBackground");
                ApplicationManager.initialize(MultiApplicationDownloadActivity.this);
                LogUtil.end("AsyncTask.doInBackground");
                return null;
            }
            
            @Override
            protected void onPostExecute(Void unused) {
                LogUtil.begin("AsyncTask.onPostExecute");

                final Bundle bundle = new Bundle();
                // getIntent() is read again here, so an intent set by onNewIntent during
                // initialization is the one used.
                final Intent intent = getIntent();

                String ServieName = intent.getStringExtra("service_name");
                String ServieNameText = intent.getStringExtra("ma");

                serviceName = ServieName;

                LogUtil.debug("ServiceName:" + ServieName);
                LogUtil.debug("ServiceTypeText:" + ServieNameText);

                // With both extras missing, handleMissingServiceInfo takes over, and neither the
                // fragment nor the listener registration happens.
                if (ServieName == null && ServieNameText == null) {
                    LogUtil.warn("service_name & ma: null");
                    CommonUtil.handleMissingServiceInfo(MultiApplicationDownloadActivity.this);
                    LogUtil.leave();
                    return;
                }

                // A fragment restored into container 1 is kept instead of adding a second one;
                // commitAllowingStateLoss lets the add go through even if state was already saved.
                if (fragmentManager.findFragmentById(1) == null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    MultiApplicationDownloadFragment fragment = new MultiApplicationDownloadFragment();
                    bundle.putString("fragment_service_name", ServieName);
                    bundle.putString("fragment_service_typetext", ServieNameText);
                    fragment.setArguments(bundle);
                    ft.add(1, fragment);
                    ft.commitAllowingStateLoss();
                }
                
                appManagerExistListener.registerActivity(MultiApplicationDownloadActivity.this);
                appManagerExistListener.setCallbacks(MultiApplicationDownloadActivity.this);
                appManagerExistListener.showExistDialog(MultiApplicationDownloadActivity.this, true, false);
                LogUtil.end("AsyncTask.onPostExecute");
            }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        LogUtil.end("end");
    }

    @Override
    protected void onDestroy() {
        // The exist dialog is dismissed without the finish that onUserLeaveHint asks for, then
        // this activity leaves the listener.
        super.onDestroy();
        LogUtil.enter();
        appManagerExistListener.dismissExistDialogOnly();
        appManagerExistListener.unregisterActivity(this);
        if(serviceConnection != null){
            LogUtil.debug("unbindService");
            unbindService(serviceConnection);
        }
        LogUtil.leave();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.enter();
        super.onNewIntent(intent);
        String ServieNameText = null;
        String ServieName = null;
        LogUtil.debug("onNewIntent");

        // Same checks as onCreate, but here the activity is already registered with the listener.
        if (isBadIntent(intent)) {
            finish();
            LogUtil.leave();
            return;
        }
        
        final Context context = getApplicationContext();

        if (!CommonUtil.hasPermission(context)) {
            // The new intent is kept as current even though processing stops; onResume then
            // handles the missing permission.
            setIntent(intent);
            LogUtil.leave();
            return;
        }
        startUpType = intent.getStringExtra("StartUp_Type");
        LogUtil.debug("StartUpType = " + startUpType);
        // Unlike onCreate, this activity is already registered, so it is taken out before
        // finishActivities(1) and put back afterwards.
        if (startUpType == null) {
            appManagerExistListener.unregisterActivity(this);
            appManagerExistListener.finishActivities(1);
            appManagerExistListener.registerActivity(this);
        }
        ServieNameText = intent.getStringExtra("ma");
        ServieName = intent.getStringExtra("service_name");
        serviceName = ServieName;

        // Set before the null check, so getIntent() reflects the new extras on every later path.
        setIntent(intent);

        if (ServieNameText == null && ServieName == null) {
            LogUtil.warn("service_name & ma: null");
            CommonUtil.handleMissingServiceInfo(this);
            LogUtil.leave();
            return;
        }
        
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        
        List<Fragment> fragmentList = fragmentManager.getFragments();
        // Returning here leaves the started transaction uncommitted, so no fragment changes.
        if (fragmentList == null) {
            LogUtil.debug("fragmentList is null");
            return;
        }
        // Every existing download fragment is removed, so the new one built from the new extras is
        // the only one left in the container.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MultiApplicationDownloadFragment) {
                ft.remove(((MultiApplicationDownloadFragment)fragment));
            }
        }
        
        MultiApplicationDownloadFragment newFragment = new MultiApplicationDownloadFragment();
        ft.remove(newFragment);
        final Bundle bundle = new Bundle();
        bundle.putString("fragment_service_typetext", ServieNameText);
        bundle.putString("fragment_service_name", ServieName);
        newFragment.setArguments(bundle);
        ft.add(containerId, newFragment);
        ft.commit();
        
        LogUtil.leave();
    }
    
    @Override
    public void onPause() {
        LogUtil.enter();
        super.onPause();

        // The dialogs are dismissed when the screen is interactive or Utils reports it locked; a
        // non-interactive, unlocked screen keeps them and their pending answers.
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        if (null != pm) {
            //ディスプレイ状態取得
            boolean isActive = pm.isInteractive();
            LogUtil.debug("isInteractive:" + isActive);
            if (isActive || Utils.isScreenLocked(this)) {
                dismissDialog();
            }
        }

        LogUtil.leave();
    }
    
    @Override
    public void onResume() {
        LogUtil.begin("start");
        super.onResume();
        final Context context = this.getApplicationContext();
        // Permission lost while running: a new permission request starts when ApplicationManager
        // allows one, and the activity finishes in both cases.
        if (!CommonUtil.hasPermission(context)) {
            LogUtil.debug("MultiApplicationDownloadActivity No Permission");
            
            if (ApplicationManager.canRequestPermission(context, 0)) {
                CommonUtil.startPermissionRequest(1, context, this);
                finish();
                LogUtil.end("end");
            } else {
                finish();
                LogUtil.leave();
            }
            return;
        }
        LogUtil.end("end");
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving through the user (e.g. the home key) has the listener dismiss its dialog and
        // finish.
        LogUtil.enter();
        super.onUserLeaveHint();
        appManagerExistListener.dismissExistDialogAndFinish();
        LogUtil.leave();
    }
}
