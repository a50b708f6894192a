/*
 * Hosts a WebView that shows a recommended-app list after a consent check, with an extra login
 * path on Wi-Fi. Startup runs onCreate, restoreAndLoad, initManagerAndLoad, initWebViewAndLoad and
 * requestConsentCheck; the consent answer reaches MessageHandler, which opens the description
 * screen, calls startRecommendAppList2 on mobile data, or calls startSimpleLogin2 on Wi-Fi. The
 * Wi-Fi path runs CheckServiceSyncAuthTask and SimpleLoginWebViewClient, hands an idmanager link
 * to idBridge.createScheme and waits with a timeout; a later launch whose data carries the osusume
 * prefix continues through resolveLaunchUrl. Progress lives in mState, which setState also
 * persists so restoreState can pick it up in any instance.
 */
package com.ixvano.android.applicationmanager.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.DamApplication;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.manager.RecommendManager.RecommendUseConsentType;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.TerminalError;
import com.ixvano.android.applicationmanager.util.WebViewClientCompat;
import com.ixvano.android.applicationmanager.widget.DamWebView;
import com.ixvano.android.openidsdk.auth.CheckResult;
import com.ixvano.android.openidsdk.auth.DocomoIdBridge;

/**
 * Also serves as the URL-verify listener of DamWebView, so onUrlVerifyFailed shows the error page,
 * and as the callback target of AppManagerExistListner, whose dismissal callback is empty here.
 */
public class RecommendActivity extends Activity implements DamWebView.DamWebViewUrlVerifyListener, AppManagerExistListner.Callbacks {

    /**
     * The constants from here to ATTENTION_CANCELLED build the explicit broadcast that
     * sendAttentionUpdate sends to a receiver in another package.
     */
    private static final String PACKAGE_DHOME = "com.ixvano.android.dhome";
    private static final String ATTENTION_RECEIVER_CLASS_NAME =
            "com.ixvano.android.dhome.home.appmanager.attention.AttentionUpdateReceiver";
    private static final String PERMISSION_ATTENTION_UPDATE =
            "com.ixvano.android.dhome.ATTENTION_UPDATE";
    private static final String ACTION_ATTENTION_UPDATE =
            "com.ixvano.android.dhome.home.appmanager.attention.action.ATTENTION_UPDATE";

    private static final String EXTRA_PACKAGE_NAME =
            "com.ixvano.android.dhome.home.appmanager.attention.extra.PACKAGE_NAME";
    private static final String APP_PACKAGE_NAME = "com.ixvano.android.applicationmanager";
    private static final String EXTRA_CLASS_NAME =
            "com.ixvano.android.dhome.home.appmanager.attention.extra.CLASS_NAME";
    private static final String SERVICE_CLASS_NAME = "DcmAppManagerService";
    private static final String EXTRA_ATTENTION =
            "com.ixvano.android.dhome.home.appmanager.attention.extra.ATTENTION";
    /**
     * sendAttentionUpdate forwards only this value unchanged; it sends any other attention value
     * as 0.
     */
    private static final int ATTENTION_CANCELLED = -6;

    /**
     * Extra holding the URL to show; isInvalidIntent reads it so that an intent whose extras
     * cannot be read is rejected.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_UP_NAVIGATION_ENABLE = "key_up_navigation_enable";
    private static final String EXTRA_BUTTON_ENABLE = "key_button_enable";

    /**
     * Scheme that SimpleLoginWebViewClient intercepts to start the createScheme step instead of
     * loading the link.
     */
    private static final String SCHEME_IDMANAGER = "idmanager";

    /**
     * Prefix checked in a launching intent's data: onCreate then broadcasts
     * ACTION_AUTHENTICATE_COMPLETED and resolveLaunchUrl builds the load URL; the same prefix is
     * handed to idBridge.createScheme.
     */
    private static final String SCHEME_OSUSUME_URL_PREFIX = "dcm://osusumeapp?url=";

    private static final String TRANSITION_SOURCE_TAB_OR_LAUNCHER = "tab_or_launcher";
    private static final String EXTRA_TRANSITION_SOURCE = "transition_source";

    /** エラーページURL */
    private static final String ERROR_PAGE_URL = "file:///android_asset/contents/error.html";

    /** 推奨問い合わせURL */
    private static final String RECOMMEND_URL = "https://service.recommend.example/apltgt/GTA010038/";

    // RecommendActivity-defined request codes
    private static final int REQUEST_CODE_RECOMMEND_DESCRIPTION = 1;
    /**
     * Request codes are routed in onActivityResult; REQUEST_CODE_PERMISSION is passed to
     * CommonUtil.requestPermission.
     */
    private static final int REQUEST_CODE_SETTINGS = 2;
    private static final int REQUEST_CODE_PERMISSION = 5;

    // RecommendActivity-defined result codes
    public static final int RESULT_CODE_CANCEL = RESULT_FIRST_USER + 2;
    /**
     * RESULT_CODE_CANCEL above is RESULT_FIRST_USER + 2, that is 1 + 2 = 3, so it stays distinct
     * from this 4; onActivityResult closes the activity on either one after the description
     * screen.
     */
    public static final int RESULT_CODE_BACK = 4;

    /**
     * Bundle key written in onSaveInstanceState and read in startRecommendAppList2 when restoring,
     * so a restored WebView that had already shown a page is reloaded instead of loaded fresh.
     */
    private static final String HAS_WEBVIEW_FIRST_PAGE_FINISHED_KEY = "hasWebViewFirstPageFinished";

    // JavaScriptインタフェースで使用する変数
    private static final String JS_INTERFACE_NAME = "applicationmanager";

    /**
     * Both what-codes are 0, but they go to different handlers (webTimeoutHandler and
     * dAccountTimeoutHandler), so removeMessages on one never cancels the other's timeout.
     */
    private static final int MESSAGE_WHAT_WEB_TIMEOUT = 0;
    private static final int MESSAGE_WHAT_DAM_TIMEOUT = 0;
    // Webページ表示タイムアウト（msec）
    private long webViewTimeoutMs = 0;

    /**
     * The login state is stored under LOGIN_STATE_KEY as the enum constant's name, so renaming a
     * LoginState constant changes what restoreState can read back.
     */
    private static final String PREFS_NAME = "osusume_pref";
    private static final String LOGIN_STATE_KEY = "loginState";
    /**
     * 10 * 1000 = 10000 ms spent in STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE before
     * dAccountTimeoutHandler calls onLoginError.
     */
    private static final int DACCOUNT_TIMEOUT_MS = 10 * 1000;
    /**
     * Local broadcast that onCreate sends when launched with the osusume prefix;
     * dAccountStateReceiver receives it and finishes an instance that is still waiting for
     * authentication.
     */
    private static final String ACTION_AUTHENTICATE_COMPLETED =
            "com.ixvano.android.applicationmanager.action.AUTHENTICATE_COMPLETED";
    /**
     * Menu.NONE is 0; onOptionsItemSelected matches this id against the item added in
     * onCreateOptionsMenu.
     */
    private static final int MENU_ID_SETTINGS = Menu.NONE;

    // ユーザエージェント生成用のクライアント情報
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    /**
     * These versions, CLIENT_ID and the current user agent are the arguments to
     * idBridge.createUserAgent in CheckServiceSyncAuthTask.
     */
    private static final int MAJOR_VERSION = 1;
    private static final int MINOR_VERSION = 1;

    /**
     * Static, so every instance shares it; it is assigned only at the end of
     * startRecommendAppList2.
     */
    private static DamApplication application;

    /**
     * initManagerAndLoad creates it on the UI thread so its worker thread can post the manager
     * lookup result back there.
     */
    private Handler postHandler;

    // web接続時のタイムアウト用Handler
    private Handler webTimeoutHandler;

    // WiFi時の簡単ログイン用
    private Handler dAccountTimeoutHandler;

    /**
     * Shared by both WebViewClients and onLoginError; initManagerAndLoad creates it once, before
     * any page load can start.
     */
    private ProgressDialog progressDialog;

    // 通信マネージャ
    private volatile RecommendManager recommendManager;

    /**
     * Steps of the login flow; the steps check mState against what may precede them and call
     * onLoginError otherwise. The Wi-Fi login goes START, CREATE_UA, LOAD_PRECONTENT,
     * CREATE_SCHEME, DACCOUNT_AUTHENTICATE and, after a relaunch, CREATE_URL; the common path sets
     * COMMON_LOGIN_START and ends back at INIT.
     */
    private enum LoginState {
        STATE_INIT,
        STATE_CHECK_CONSENT,
        STATE_SIMPLE_LOGIN_START,
        STATE_SIMPLE_LOGIN_CREATE_UA,
        STATE_SIMPLE_LOGIN_LOAD_PRECONTENT,
        STATE_SIMPLE_LOGIN_CREATE_SCHEME,
        STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE,
        STATE_SIMPLE_LOGIN_CREATE_URL,
        STATE_COMMON_LOGIN_START;
    }

    /**
     * Change it through setState so the value is persisted; restoreAndLoad overwrites it with the
     * stored value, which another instance may have written.
     */
    private LoginState mState = LoginState.STATE_INIT;
    /**
     * URL the WebView loads; initWebViewAndLoad sets it, and so does the description-screen result
     * on Wi-Fi.
     */
    private String mUrl = "";
    /**
     * Holds the shown URL after the menu opened settings; the next load step then reloads the
     * current page instead of loading mUrl, and the field is cleared afterwards.
     */
    private String mPendingUrl = "";
    /**
     * True while recreating from saved state; it stops the deferred progress dialog and the
     * follow-up loads in onActivityResult, and a finished page clears it.
     */
    private boolean mIsRestoring = false;
    /**
     * True between onPageStarted and onPageFinished; the page timeout acts only while it is set.
     */
    private boolean mPageLoading = false;

    private DamWebView mWebView = null;

    /**
     * This is not the item's visibility: onCreateOptionsMenu always adds the item, and this flag
     * only makes onOptionsItemSelected ignore taps.
     */
    private boolean mMenuVisible = true;

    /**
     * True while a consent request is in flight; it blocks a second request and keeps menu taps
     * disabled until handleConsentResult clears it.
     */
    private boolean mWaitingForConsent = false;

    /**
     * Fetched lazily in startRecommendAppList2, only to reach a Context for TelephonyManager.
     */
    private ManagerCollector mAppManagerCollector = null;

    /**
     * The worker thread in initManagerAndLoad writes it, and the runnable posted to the UI thread
     * reads it.
     */
    private ManagerCollector mCollector = null;

    /**
     * Set before a fresh loadVerifiedUrl so that the next onPageFinished clears cache and history,
     * and Back cannot return to pages shown before that load.
     */
    private boolean mClearHistoryOnFinish = false;

    /**
     * Set when an external activity is started (browser or settings); until onResume clears it, a
     * second launch and menu taps are blocked.
     */
    private boolean mIsLaunchingBrowser = false;

    /**
     * True once any page has finished; it is saved across recreation and used to choose between a
     * reload and a fresh load.
     */
    private boolean mHasWebViewPageFinished = false;

    /**
     * True when launched with the osusume prefix; it skips the service-range check in onCreate and
     * turns an unknown consent result into the error page instead of a dialog.
     */
    private boolean mDAccountAuthenticated = false;

    private AppManagerExistListner mExistListener = new AppManagerExistListner();

    /**
     * onPause clears it (except in multi-window mode on Android N and later), and so does
     * onUserLeaveHint; the page timeout and launchRecommendDescription act only while it is true.
     */
    private boolean mResumed = false;
    /**
     * The bundle from onCreate is kept until startRecommendAppList2 restores the WebView from it
     * and drops it.
     */
    private Bundle mSavedState = null;
    /**
     * Last launch or new intent; restoreAndLoad, initWebViewAndLoad and startRecommendAppList2
     * read its extras, and the last two stop if it is null.
     */
    private Intent mLaunchIntent = null;

    /**
     * Created while the activity is constructed, so it is bound to the UI thread's looper;
     * restoreAndLoad posts to it and the consent reply message is delivered to it.
     */
    private volatile Handler mMessageHandler = new MessageHandler(this);

    /**
     * Treats 5113 and 5152 as meaning that no common ID exists; every other code counts as valid,
     * including the 0 that handleMessage gets when the key is absent.
     */
    private final boolean isCommonIdResultValid(int resultCode) {
        LogUtil.verbose("result code: " + resultCode);

        boolean existCommonId = true;
        if (5113 == resultCode ||
                5152 == resultCode) {
            existCommonId = false;
        }

        LogUtil.trace("exist common id: " + existCommonId);
        return existCommonId;
    }

    /**
     * initManagerAndLoad registers this only when no manager collector was available. On the
     * service's completion broadcast it fetches the recommend manager and loads with a null URL,
     * so the URL comes from the intent extra or the default. It then unregisters itself, so it
     * runs only once.
     */
    BroadcastReceiver managerReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ManagerCollector collector = ApplicationManager.getManagerCollector(getApplicationContext());
            recommendManager = collector.getRecommendManager();
            initWebViewAndLoad(null);
            unregisterReceiver(this);
        }
    };

    /***
     * 推奨導線画面を起動します。
     */
    private final void launchRecommendDescription() {
        LogUtil.enter();

        // A destroyed activity cannot start another one, so this returns without finishing.
        if (isDestroyed()) {
            LogUtil.debug("Not launch PromotionScreen. Cause of destroyed");
            return;
        }

        // When finishing or not resumed, the consent screen is skipped and the activity finishes
        // instead.
        if (isFinishing() || !mResumed) {
            LogUtil.debug("Not launch PromotionScreen. Cause of background");
            finish();
            return;
        }

        // Clearing the pending URL makes the load after consent a fresh load of mUrl rather than a
        // reload.
        mPendingUrl = "";
        Intent intent = new Intent(getApplicationContext(), RecommendDescriptionActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(EXTRA_BUTTON_ENABLE, true);
        intent.putExtra(EXTRA_UP_NAVIGATION_ENABLE, false);
        intent.putExtra(EXTRA_TRANSITION_SOURCE, TRANSITION_SOURCE_TAB_OR_LAUNCHER);
        // The result arrives in onActivityResult under REQUEST_CODE_RECOMMEND_DESCRIPTION: OK
        // continues the load, and back or cancel finishes.
        startActivityForResult(intent, REQUEST_CODE_RECOMMEND_DESCRIPTION);

        LogUtil.exit();
    }

    /**
     * Starts the Wi-Fi login, which is allowed only right after the consent check or after
     * resolveLaunchUrl has built a URL. With a built URL it goes straight to the common loader.
     * Otherwise it installs SimpleLoginWebViewClient and runs CheckServiceSyncAuthTask, whose
     * background step expects the STATE_SIMPLE_LOGIN_START set here.
     */
    private final void startSimpleLogin2() {
        LogUtil.enter();

        // Until initWebViewAndLoad has inflated the WebView there is nothing to load into.
        if (mWebView==null) {
            return;
        }

        if (mState != LoginState.STATE_CHECK_CONSENT &&
                mState != LoginState.STATE_SIMPLE_LOGIN_CREATE_URL) {
            onLoginError();
            return;
        }
        setState(LoginState.STATE_SIMPLE_LOGIN_START);
        // Only resolveLaunchUrl sets mLoadUrlBuilt, after createLoadUrl returned a non-empty URL;
        // onActivityResult resets it before a new Wi-Fi login.
        if (mLoadUrlBuilt == true) {
            LogUtil.debug("loadUrl built succeeded, call startRecommendAppList()");
            startRecommendAppList2();
        } else {
            LogUtil.debug("loadUrl not exist, start CheckServiceSyncAuthTask()");
            // The client must be in place before the task's onPostExecute loads mUrl, so that
            // idmanager links on that page reach its scheme handling.
            mWebView.setWebViewClient(new SimpleLoginWebViewClient(this));
            AsyncTask<Void, Void, Void> task = null;
            task = new CheckServiceSyncAuthTask(this);
            task.execute();
        }

        LogUtil.exit();
    }

    /**
     * Returns true when mobile or Wi-Fi is connected. Otherwise it picks one code by priority (no
     * SIM 02, airplane mode 05, mobile data off 04, roaming not allowed 06, else 01), shows a
     * dialog whose OK or cancel finishes the activity, and returns false. For example, a present
     * SIM with airplane mode on gives 05 even when mobile data is also off.
     */
    private final boolean checkServiceRange() {
        LogUtil.enter();

        boolean result = true;
        if (CommonUtil.isMobileConnected(getApplicationContext()) ||
                CommonUtil.isWifiConnected(getApplicationContext())) {
            // pass through
        } else {
            String errorCode = null;
            if (!CommonUtil.isSimInserted(getApplicationContext())) {
                errorCode = "02";
            } else if (CommonUtil.isAirplaneMode(getApplicationContext())) {
                errorCode = "05";
            } else if (!CommonUtil.isMobileDataEnabled(getApplicationContext())) {
                errorCode = "04";
            } else if (CommonUtil.isRoaming(getApplicationContext()) &&
                    !CommonUtil.isRoamingAllowed(getApplicationContext())) {
                errorCode = "06";
            } else {
                errorCode = "01";
            }
            // TerminalError supplies the text for the code, appended on its own line below the
            // fixed out-of-range message.
            String errMessage =  TerminalError.getErrorMessage(errorCode);
            showApnAgreementDialog(getString(R.string.title_recommend_outside_range),
                    getString(R.string.text_recommend_outside_range) + "\n" + errMessage);
            result = false;
        }

        LogUtil.exit();
        return result;
    }

    /**
     * Recovers according to the step that failed. A failure while creating the user agent falls
     * back to the common list load. Failures in later Wi-Fi steps or in the consent check stop
     * loading, dismiss the progress dialog and show the error page. In STATE_INIT,
     * STATE_SIMPLE_LOGIN_START and STATE_COMMON_LOGIN_START it does nothing.
     */
    private final void onLoginError() {
        LogUtil.enter();
        LogUtil.debug("onLoginError: mState = " + mState);
        switch(mState) {
            case STATE_SIMPLE_LOGIN_CREATE_UA:
                LogUtil.debug("Error on SIMPLE_LOGIN_CREATE_UA, call startRecommendAppList()");
                startRecommendAppList2();
                break;
            case STATE_SIMPLE_LOGIN_LOAD_PRECONTENT:
            case STATE_SIMPLE_LOGIN_CREATE_SCHEME:
            case STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE:
            case STATE_SIMPLE_LOGIN_CREATE_URL:
            case STATE_CHECK_CONSENT:
                if (mWebView != null) {
                    mWebView.stopLoading();
                }
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // onUrlVerifyFailed ignores its argument and loads ERROR_PAGE_URL whenever a
                // WebView exists.
                onUrlVerifyFailed(mUrl);
                break;
        }
        LogUtil.exit();
    }

    /**
     * URL検証エラー時にエラーページを表示します。
     * @param url
     */
    @Override
    public void onUrlVerifyFailed(String url) {
        if(mWebView!=null) {
            mWebView.loadUrl(ERROR_PAGE_URL);
        }
    }

    /**
     * Finds how far back the nearest history entry that is not the error page lies, as a negative
     * offset, or 0 when there is none; mWebView must not be null. For history [A, B, error, error]
     * at current index 3, index 2 is the error page and index 1 is B, so it returns 1 - 3 = -2.
     * The current entry itself is never examined, and at current index 0 the loop does not run and
     * the result is 0.
     */
    private final int getHistoryOffset() {
        LogUtil.enter();
        WebBackForwardList history = mWebView.copyBackForwardList();
        int historyOffset = 0;
        for (int i=history.getCurrentIndex()-1;i>=0;i--) {
            if (ERROR_PAGE_URL.equals(history.getItemAtIndex(i).getUrl())) {
            } else {
                historyOffset = i;
                break;
            }
            // Reached only for an error-page entry; it records that nothing usable has been found
            // yet, and an earlier non-error entry overwrites it.
            historyOffset = -1;
        }
        // A non-error entry at index 0 leaves historyOffset at 0, which becomes -currentIndex
        // here; only -1 means that none was found.
        if (historyOffset == -1) {
            historyOffset = 0;
        } else {
            historyOffset -= history.getCurrentIndex();
        }

        LogUtil.exit();
        return historyOffset;
    }

    /***
     * WebViewで開く画面に対して同意済みかのHTTPリクエストを実行します。
     * リクエスト結果はHandlerクラスにより非同期で通知されます。
     */
    private final void requestConsentCheck() {
        LogUtil.enter();
        // The state moves to STATE_CHECK_CONSENT even while a request is pending;
        // startSimpleLogin2 and onLoginError both accept this state.
        setState(LoginState.STATE_CHECK_CONSENT);
        if (!mWaitingForConsent) {
            Message message = mMessageHandler.obtainMessage(MessageHandler.MESSAGE_CONSENT);
            // The reply comes back as a MESSAGE_CONSENT message to handleConsentResult; if the
            // manager returns false, the flag stays false so a later call can retry, and menu taps
            // are re-enabled.
            if (recommendManager.requestRecommendConnection(message)) {
                mWaitingForConsent = true;
                updateOptionsMenu(false);
            } else {
                mWaitingForConsent = false;
                updateOptionsMenu(true);
            }
        }
        LogUtil.exit();
    }

    /**
     * ログイン状態を保存して設定します。
     * @param state ログイン状態
     */
    private final synchronized void setState(LoginState state) {
        LogUtil.enter();

        // Synchronized because CheckServiceSyncAuthTask calls this from its background thread;
        // apply() writes to disk asynchronously, but the in-memory SharedPreferences change at
        // once, so a later restoreState sees the new name.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        prefs.edit().putString(LOGIN_STATE_KEY, state.name()).apply();
        mState = state;
        LogUtil.debug("setState = " + state);

        LogUtil.exit();
    }

    /**
     * Starts an ACTION_VIEW activity for the URL and returns true if one was launched. Repeated
     * calls return false until onResume clears mIsLaunchingBrowser. When no app can handle the URL
     * it shows an error dialog, whose close finishes the activity, and returns false.
     */
    private final boolean openInBrowser(String url) {
        LogUtil.enter();

        if (mIsLaunchingBrowser) {
            LogUtil.debug("startactivity invalid.");
            return false;
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            mIsLaunchingBrowser = true;
            LogUtil.exit();
            return true;
        } catch (ActivityNotFoundException e) {
            CommonUtil.OnCloseErrorDialog listener = new CommonUtil.OnCloseErrorDialog() {
                @Override
                public void onClose() {
                    finish();
                }
            };
            CommonUtil.showErrorDialog(1, getString(R.string.recommend_activity_invalid_browser),
                    this, listener);
            LogUtil.error("detail app Browser not found");
            mIsLaunchingBrowser = false;
        }
        LogUtil.exit();
        return false;
    }

    /**
     * Returns true when reading the URL or up-navigation extras throws, and also when the intent
     * itself is null, because the resulting NullPointerException is caught too; the values read
     * are discarded.
     */
    private final boolean isInvalidIntent(Intent intent) {
        LogUtil.enter();

        try {
            String extraUrl = intent.getStringExtra(EXTRA_URL);
            boolean enableUpNavi = intent.getBooleanExtra(EXTRA_UP_NAVIGATION_ENABLE, true);
        } catch (Exception e) {
            LogUtil.warn("bad intent.");
            LogUtil.exit();
            return true;
        }

        LogUtil.exit();
        return false;
    }

    /**
     * Reads the saved login state and the launch URL, then calls initManagerAndLoad. The worker
     * thread only posts to mMessageHandler, so the work itself runs on the UI thread after
     * messages already queued. The intent's URL extra is used unless resolveLaunchUrl builds a
     * replacement from an osusume-prefixed intent.
     */
    private final void restoreAndLoad() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mMessageHandler == null) {
                    LogUtil.warn("handler is null");
                    return;
                }
                mMessageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This must run before resolveLaunchUrl, which needs the restored state to
                        // be STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE.
                        mState = restoreState();
                        LogUtil.debug("restored mState = " + mState);

                        String requestUrl = null;
                        if (mLaunchIntent != null) {
                            requestUrl = mLaunchIntent.getStringExtra(EXTRA_URL);
                            LogUtil.debug("intent url = " + requestUrl);
                            String overrideUrl = resolveLaunchUrl(mLaunchIntent);
                            if (!overrideUrl.isEmpty()) {
                                LogUtil.debug("Override URL from intent to " + overrideUrl);
                                requestUrl = overrideUrl;
                            }
                        }
                        // A null URL here lets initWebViewAndLoad fall back to the intent extra
                        // and then to RECOMMEND_URL.
                        initManagerAndLoad(requestUrl);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Broadcasts an attention update to an explicit receiver component in the PACKAGE_DHOME
     * package, naming this app and its service; only a receiver holding
     * PERMISSION_ATTENTION_UPDATE gets it.
     */
    private final void sendAttentionUpdate(Context context, int attention) {
        LogUtil.enter();
        Intent intent = new Intent(ACTION_ATTENTION_UPDATE);
        intent.setComponent(new ComponentName(PACKAGE_DHOME, ATTENTION_RECEIVER_CLASS_NAME));
        intent.putExtra(EXTRA_PACKAGE_NAME, APP_PACKAGE_NAME);
        intent.putExtra(EXTRA_CLASS_NAME, SERVICE_CLASS_NAME);
        intent.putExtra(EXTRA_ATTENTION, (attention == ATTENTION_CANCELLED) ? ATTENTION_CANCELLED : 0);

        context.sendBroadcast(intent, PERMISSION_ATTENTION_UPDATE);
        LogUtil.exit();
    }

    /***
     * 非同期処理のコールバック(ハンドラ)クラス
     */
    private static class MessageHandler extends Handler {

        /**
         * The what-value of the consent reply; handleMessage dispatches on it and logs any other
         * value as an error.
         */
        protected static final int MESSAGE_CONSENT = 103;

        /**
         * Strong reference to the activity; every callback reads and writes the activity's fields
         * directly through it.
         */
        private final RecommendActivity mOwner;

        /***
         * コンストラクタ
         * @param owner インスタンス呼び出し元アクティビティ
         */
        MessageHandler(RecommendActivity owner) {
            mOwner = owner;
        }

        /***
         * 同意確認HTTPリクエストの実行結果を処理します。
         * @param commonIdResultCode 共通IDリクエスト結果コード
         * @param type 推奨問い合わせリクエスト結果コード
         * @param errorCode 推奨問い合わせリクエストエラーコード(Nullあり)
         */
        private final void handleConsentResult(int commonIdResultCode, RecommendUseConsentType type, String errorCode) {

            LogUtil.verbose("commonIdResultCode: " + commonIdResultCode + ", type: " + type);

            // The activity is registered with the exist listener before any branch, including the
            // early return below.
            mOwner.mExistListener.registerNamedActivity(mOwner, "recommend");
            // Cleared first, so requestConsentCheck can send again and updateOptionsMenu can
            // re-enable menu taps.
            mOwner.mWaitingForConsent = false;

            // The common ID check applies only on Wi-Fi; on mobile data an invalid code is
            // ignored. The dialog finishes the activity on OK or cancel.
            if (CommonUtil.isWifiConnected(mOwner.getApplicationContext()) &&
                    !mOwner.isCommonIdResultValid(commonIdResultCode)) {
                LogUtil.info("WiFi:ON, CommonID:NONE");
                String errMessage = mOwner.getString(R.string.text_provisioning_list_alert_x_app_token_result_token_id_change);
                mOwner.showApnAgreementDialog(
                        mOwner.getString(R.string.title_provisioning_list_alert_x_app_token_result_token_id_change),
                        errMessage);
                LogUtil.exit();
                return;
            }

            // ACQUIRED continues the load: Wi-Fi takes the simple login path and mobile data goes
            // straight to the common list. The three non-acquired types open the consent screen.
            // Any other type, including null, is an error.
            if (mOwner.recommendManager != null) {
                if (RecommendUseConsentType.ACQUIRED.equals(type)) {
                    if(!mOwner.isDestroyed()) {
                        mOwner.startAppManagerExistCheck();
                    }
                    mOwner.updateOptionsMenu(true);
                    if (CommonUtil.isWifiConnected(mOwner.getApplicationContext())) {
                        LogUtil.debug("Wi-Fi network, call mOwner.startSimpleLogin()");
                        mOwner.startSimpleLogin2();
                    } else {
                        LogUtil.debug("Mobile network, call mOwner.startRecommendAppList()");
                        mOwner.startRecommendAppList2();
                    }

                } else if (RecommendUseConsentType.NON_ACQUISITION_AND_EXPERIENCE.equals(type) ||
                        RecommendUseConsentType.NON_ACQUISITION_AND_NO_EXPERIENCE.equals(type) ||
                        RecommendUseConsentType.NOT_EXIST_USER_INFORMATION.equals(type)) {
                    // 推奨同意画面表示
                    mOwner.updateOptionsMenu(false);
                    mOwner.launchRecommendDescription();

                } else {
                    LogUtil.warn("recommend manager is error");
                    // After an authenticated return the error is shown as the error page in the
                    // WebView; otherwise an error dialog with the code closes the activity.
                    if(mOwner.mDAccountAuthenticated) {
                        if ((mOwner.progressDialog != null) && mOwner.progressDialog.isShowing()) {
                            mOwner.progressDialog.dismiss();
                        }
                        mOwner.onUrlVerifyFailed(null);
                    } else {
                        mOwner.showGetRecommendError(errorCode);
                    }
                }

            } else {
                LogUtil.error("recommend manager is null");
                mOwner.showGetRecommendError(errorCode);
            }
            LogUtil.exit();
        }

        /*
         * (非 Javadoc)
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {
            LogUtil.enter();
            Bundle bundle = msg.getData();
            // getInt yields 0 when the key is absent; this value is passed on as the common ID
            // result code.
            int webApiHttpStatusCode = bundle.getInt("http_status_code");
            String webApiErrorCode = bundle.getString("error_code");

            switch (msg.what) {

                // 同意確認結果の場合
                case MESSAGE_CONSENT:
                    RecommendUseConsentType consentType =
                            (RecommendUseConsentType) bundle.getSerializable("recommend_use_consent_type");
                    handleConsentResult(webApiHttpStatusCode, consentType, webApiErrorCode);
                    break;

                // 例外エラーの場合
                default:
                    LogUtil.error("msg: " + msg.what);
                    break;
            }
            LogUtil.exit();
        }
    }

    /**
     * Enables menu taps only when asked to and no consent request is pending; for example,
     * updateOptionsMenu(true) during a request still leaves them disabled. invalidateOptionsMenu
     * makes the framework rebuild the menu.
     */
    private final void updateOptionsMenu(boolean visible) {
        if (!visible ||  mWaitingForConsent) {
            mMenuVisible = false;
        } else {
            mMenuVisible = visible;
        }
        invalidateOptionsMenu();
    }

    /**
     * True only when getHistoryOffset finds an earlier non-error page and the WebView can move
     * that far; mWebView must not be null.
     */
    public boolean canGoBackInHistory() {
        LogUtil.enter();
        boolean result = false;
        int historyOffset = 0;
        historyOffset = getHistoryOffset();
        if (historyOffset != 0) {
            result = mWebView.canGoBackOrForward(historyOffset);
        }
        LogUtil.exit();
        return result;
    }

    /*
     * (非 Javadoc)
     * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.enter();
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // Back is consumed on both down and up, so the default handling never runs; the action
            // happens once, on release: step back in the WebView if an earlier non-error page
            // exists, else finish.
            case KeyEvent.KEYCODE_BACK:
                if (action == KeyEvent.ACTION_UP) {
                    if (mWebView != null && canGoBackInHistory()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
                LogUtil.exit();
                return true;
            default:
                LogUtil.exit();
                return super.dispatchKeyEvent(event);
        }
    }

    public class MyWebAppInterface {
        Context mContext;

        // Instantiate the interface and set the context
        MyWebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Returns the installed versionCode of the named package as a decimal string (42 becomes
         * "42"), or an empty string when the package is not installed.
         */
        @JavascriptInterface
        public String getAppVersion(String packagename) {
            LogUtil.enter();
            String ver = "";
            LogUtil.debug("PackageName = " + packagename);
            try {
                PackageInfo infoBrowserApp = getApplicationContext().getPackageManager().getPackageInfo(packagename, 0);
                int nVersionCode = infoBrowserApp.versionCode;
                LogUtil.debug(packagename + "was updated to " + nVersionCode);
                ver = new Integer(nVersionCode).toString();
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.info("Package is not exist");
            }
            LogUtil.exit();
            return ver;
        }
    }

    /**
     * WebViewClientのオーバーライドクラスです。
     * 接続先のURL判定処理を追加します。
     */
    public class MyWebViewClient extends WebViewClientCompat {
        /**
         * Tracks whether the current page has finished, so the deferred progress dialog is not
         * shown for a page that is already done.
         */
        private boolean pageFinished;

        /**
         * The context argument is not stored; the client works on the enclosing activity's fields.
         */
        public MyWebViewClient(Context context) {
        }

        @Override
        public boolean shouldOverrideUrlLoadingCompat(WebView view, String url) {
            LogUtil.enter();

            LogUtil.debug("url = " + url + "*");
            // Recommend-domain URLs return false, so the WebView loads them itself; any other URL
            // is handed to an external app and returns true, even when openInBrowser declined or
            // failed.
            if (isRecommendDomain(url)==true) {

                //すべての推奨ドメインのURLはアプリ内で動作させる。
                LogUtil.exit();
                return false;

            } else {
                LogUtil.debug("startactivity");
                openInBrowser(url);
                LogUtil.exit();
                return true;
            }
        }

        @Override
        public void onReceivedErrorCompat(WebView view, int errorCode, String description, String failingUrl) {
            // Loading ERROR_PAGE_URL starts a new page, so onPageStarted arms a fresh timeout for
            // it after the old one is cancelled here.
            updateOptionsMenu(true);
            if (webTimeoutHandler != null) {
                webTimeoutHandler.removeMessages(MESSAGE_WHAT_WEB_TIMEOUT);
            }
            LogUtil.debug("timeoutHandler closed!");
            LogUtil.info("[RecommendActivity] onReceivedError");

            if(view != null) {
                view.loadUrl(ERROR_PAGE_URL);
            }
        }

        /*
         * (非 Javadoc)
         * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageFinished = true;
            // Shared with SimpleLoginWebViewClient and saved in onSaveInstanceState; unlike
            // pageFinished, onPageStarted never resets it.
            mHasWebViewPageFinished = true;
            if ((progressDialog != null) && progressDialog.isShowing()
                    && !isFinishing() && !isDestroyed()) {
                progressDialog.dismiss();
            }

            // Runs once per fresh load, so Back cannot return to pages shown before it; the cache
            // is cleared together with the history.
            if (mClearHistoryOnFinish){
                mClearHistoryOnFinish = false;
                mWebView.clearCache(true);
                mWebView.clearHistory();
            }
            mPageLoading = false;
            if (webTimeoutHandler != null) {
                webTimeoutHandler.removeMessages(MESSAGE_WHAT_WEB_TIMEOUT);
            }
            // A restore ends with the first finished page; from then on the progress dialog may
            // show again.
            mIsRestoring = false;
            LogUtil.debug("timeoutHandler closed!");
            updateOptionsMenu(true);
        }

        /*
         * (非 Javadoc)
         * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.enter();

            LogUtil.debug("url = " + url + "*");

            // Menu taps are ignored while a page loads.
            updateOptionsMenu(false);

            pageFinished = false;

            mPageLoading = true;
            // The timeout handler is created once and shared with SimpleLoginWebViewClient, so its
            // action is that of whichever client created it; this one stops loading and shows
            // ERROR_PAGE_URL if the page is still loading while resumed.
            if (webTimeoutHandler == null) {

                //WebViewタイムアウトHandler生成
                webTimeoutHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (mPageLoading && mResumed) {
                            if(mWebView != null) {
                                LogUtil.debug("SHOW TIMEOUT HTML");
                                mWebView.stopLoading();
                                mWebView.loadUrl(ERROR_PAGE_URL);
                            }
                        }
                    }
                };

            } else {
                // Cancelling the previous page's timeout keeps at most one pending timeout in this
                // handler.
                webTimeoutHandler.removeMessages(MESSAGE_WHAT_WEB_TIMEOUT);
                LogUtil.debug("timeoutHandler closed!");
            }
            LogUtil.debug("Start timeoutHandler");
            // webViewTimeoutMs comes from a string resource that initWebViewAndLoad parses.
            webTimeoutHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_WEB_TIMEOUT, webViewTimeoutMs);

            // Even a zero-delay post defers the check until after this callback, so the dialog is
            // skipped when pageFinished is already true by then, and also during a restore or
            // while finishing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!pageFinished) {
                        if (isFinishing() || isDestroyed() || mIsRestoring) {
                            return;
                        }
                        progressDialog.show();
                    }
                }
            }, 0);

            LogUtil.exit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.enter();
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.debug("requestCode = " + requestCode + " resultCode = " + resultCode);

        switch (requestCode) {
            // Result of the consent screen. On OK, Wi-Fi restarts the simple login from
            // RECOMMEND_URL and drops any earlier built URL, while mobile data loads the common
            // list; a restore only clears mIsRestoring. Back (4) or cancel (3) finishes; other
            // codes, such as RESULT_CANCELED (0), change nothing.
            case REQUEST_CODE_RECOMMEND_DESCRIPTION: {
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.debug("RESULT_OK");
                    startAppManagerExistCheck();

                    if (!mIsRestoring) {
                        if (CommonUtil.isWifiConnected(getApplicationContext())) {
                            LogUtil.debug("Wi-Fi network, call startSimpleLogin()");
                            mLoadUrlBuilt = false;
                            mUrl = RECOMMEND_URL;
                            // startSimpleLogin2 accepts only STATE_CHECK_CONSENT or
                            // STATE_SIMPLE_LOGIN_CREATE_URL here; requestConsentCheck set the
                            // former before the consent screen opened.
                            startSimpleLogin2();
                        } else {
                            LogUtil.debug("Mobile network, call startRecommendAppList()");
                            startRecommendAppList2();
                        }
                    } else {
                        mIsRestoring = false;
                    }
                } else if (resultCode == RESULT_CODE_BACK || resultCode == RESULT_CODE_CANCEL) {
                    // 戻るボタン押下または×ボタン押下
                    LogUtil.debug("pressed back or cancel key");
                    finish();
                }

                break;
            }

            // Back from settings: on OK and within service range the whole load restarts with
            // mUrl, and mPendingUrl, set when the menu opened settings, makes the final step
            // reload the page.
            case REQUEST_CODE_SETTINGS: {
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.debug("RESULT_OK");
                    if (checkServiceRange()) {
                        LogUtil.debug("connectPrcCheck:ok");

                        if (mIsRestoring) {
                            mIsRestoring = false;
                        } else {
                            initManagerAndLoad(mUrl);
                        }
                    }
                }
                break;
            }
            // Result of the permission request. On OK the bridge is created and the load starts as
            // onCreate would start it; otherwise a pending start is reported through
            // ApplicationManager, and back finishes. The static flag is cleared in every case, so
            // onNewIntent handles later intents again.
            case REQUEST_CODE_PERMISSION:{

                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.debug("RESULT_OK");

                    if (checkServiceRange()) {
                        LogUtil.debug("connectPrcCheck:ok");
                        idBridge = new DocomoIdBridge(this);
                        restoreAndLoad();
                    }

                } else {
                    LogUtil.debug("RESULT_CANCELED");
                    if (ApplicationManager.isStartPending(getApplicationContext())) {
                        ApplicationManager.notifyStartResult(true, 1);
                    }
                    if (resultCode == RESULT_CODE_BACK) {
                        LogUtil.debug("RESULT_BACK");
                        finish();
                    } else {
                        LogUtil.debug("RESULT_CANCELED");
                    }
                }
                startingPermissionActivity = false;
                break;
            }
            default:
                break;
        }
        LogUtil.exit();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enter();

        // Kept in a field because restoreAndLoad and the load steps read it later, and onNewIntent
        // replaces it.
        mLaunchIntent = getIntent();

        if (isInvalidIntent(mLaunchIntent)) {
            finish();
            LogUtil.exit();
            return;
        }

        // A launch whose data carries the osusume prefix counts as authentication completed: the
        // local broadcast lets an instance waiting in STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE
        // finish, and this instance goes on through resolveLaunchUrl.
        if ((mLaunchIntent != null) && Intent.ACTION_VIEW.equals(mLaunchIntent.getAction()) &&
                (mLaunchIntent.getData() != null) &&
                mLaunchIntent.getData().toString().startsWith(SCHEME_OSUSUME_URL_PREFIX)) {
            Intent intent = new Intent();
            intent.setAction(ACTION_AUTHENTICATE_COMPLETED);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            LogUtil.debug("sendBroadcast(ACTION_DACCOUNT_AUTHENTICATE_COMPLETED)");

            mDAccountAuthenticated = true;
        }

        mExistListener.finishActivities(2);

        // An authenticated return skips the connectivity check; otherwise, out of range, the
        // dialog stays up and finishes the activity when closed.
        if(mDAccountAuthenticated == false &&
                checkServiceRange() == false) {
            return;
        }

        Context context = getApplicationContext();

        // If ApplicationManager refuses the start, the activity finishes at once.
        boolean isAllowed = ApplicationManager.canStart(context, 1);
        if (isAllowed) {
            boolean hasPermission = CommonUtil.hasPhonePermission(context);
            if (hasPermission == false) {
                LogUtil.debug("RecommendActivity No permission");
                // The load waits for onActivityResult with REQUEST_CODE_PERMISSION; meanwhile the
                // static flag makes onNewIntent ignore intents.
                CommonUtil.requestPermission(REQUEST_CODE_PERMISSION, context, this);
                startingPermissionActivity = true;
            } else {
                startingPermissionActivity = false;

                // A recreated activity keeps the bundle so that startRecommendAppList2 can restore
                // the WebView and its first-page flag.
                if(savedInstanceState != null) {
                    mIsRestoring = true;
                    mSavedState = savedInstanceState;
                }

                // idBridge must exist before restoreAndLoad, because resolveLaunchUrl and the
                // Wi-Fi steps call it.
                idBridge = new DocomoIdBridge(this);

                restoreAndLoad();
            }
        } else {
            finish();
        }

        LogUtil.exit();
    }


    /**
     * Returns a load URL built by idBridge from an osusume-prefixed ACTION_VIEW intent, or an
     * empty string. It acts only on Wi-Fi, and for such an intent only when the restored state is
     * STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE; in any other state it calls onLoginError and
     * returns empty. On success it sets mLoadUrlBuilt so startSimpleLogin2 goes straight to
     * startRecommendAppList2; an empty built URL is reported through onLoginError and returned as
     * is.
     */
    private final String resolveLaunchUrl(Intent intent) {
        LogUtil.enter();
        String extraUrl = "";

        if (CommonUtil.isWifiConnected(getApplicationContext()) &&
                Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri dataUri = intent.getData();
            if (dataUri != null && dataUri.toString().startsWith(SCHEME_OSUSUME_URL_PREFIX)) {
                if (mState != LoginState.STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE) {
                    onLoginError();
                    return "";
                } else {
                    setState(LoginState.STATE_SIMPLE_LOGIN_CREATE_URL);
                    LogUtil.debug("old launch url = " + dataUri.toString());

                    extraUrl = idBridge.createLoadUrl(intent);
                    LogUtil.debug("created loadUrl = " + extraUrl);
                    if (extraUrl.isEmpty()) {
                        onLoginError();
                    } else {
                        mLoadUrlBuilt = true;
                    }
                }
            }
        }
        LogUtil.exit();
        return extraUrl;
    }

    /**
     * Reads the stored state name and defaults to STATE_INIT when none was saved; valueOf throws
     * IllegalArgumentException for a name that matches no constant.
     */
    private final LoginState restoreState() {
        LogUtil.enter();
        LoginState state = LoginState.STATE_INIT;

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String strStatus = prefs.getString(LOGIN_STATE_KEY, LoginState.STATE_INIT.name());
        state = LoginState.valueOf(strStatus);
        LogUtil.debug("getState = " + state);

        LogUtil.exit();
        return state;
    }

    /**
     * Tests the URL against each configured recommend domain through matchesRecommendDomain and
     * returns true on the first match.
     */
    private final boolean isRecommendDomain(String url) {
        LogUtil.enter();

        //入力されたドメインが推奨HTML内のドメインかどうかを判定する。
        LogUtil.debug("input url = "+url);

        for (String recommendDomain: CommonConfiguration.getRecommendDomains()) {
            LogUtil.debug("Recommend Domain = "+recommendDomain);
            if(matchesRecommendDomain(url, recommendDomain)) {
                LogUtil.exit();
                return true;
            }
        }

        LogUtil.exit();
        return false;
    }

    private static boolean matchesRecommendDomain(String url, String recommendDomain) {
        if (!url.startsWith(recommendDomain)) {
            return false;
        }
        String baseHost = Uri.parse(recommendDomain).getHost();
        if (baseHost == null || baseHost.isEmpty()) {
            return true;
        }
        return baseHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * resolveLaunchUrl sets it and onActivityResult resets it before a new Wi-Fi login; it decides
     * whether startSimpleLogin2 needs CheckServiceSyncAuthTask.
     */
    private boolean mLoadUrlBuilt = false;
    /**
     * Created in onCreate or after the permission result and dropped in onDestroy;
     * resolveLaunchUrl, CheckServiceSyncAuthTask and SimpleLoginWebViewClient use it.
     */
    private DocomoIdBridge idBridge = null;

    /**
     * Builds the user agent for the Wi-Fi login and loads mUrl with it. onPreExecute prepares the
     * WebView's user agent on the UI thread, doInBackground asks idBridge for the final one off
     * the UI thread, and onPostExecute applies it. Each phase checks mState, so a flow that
     * another step has moved on ends in onLoginError.
     */
    private class CheckServiceSyncAuthTask extends AsyncTask<Void, Void, Void> {

        private Context context = null;
        private CheckResult mCheckResult = null;
        private String mUserAgent = "";

        public CheckServiceSyncAuthTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPostExecute(Void result) {
            LogUtil.enter();
            super.onPostExecute(result);
            // doInBackground moved the state to STATE_SIMPLE_LOGIN_CREATE_UA; any other state
            // means another step intervened, and onLoginError handles that state. When the state
            // still matches, a failure below falls back to the common list load through
            // onLoginError.
            if (mState != LoginState.STATE_SIMPLE_LOGIN_CREATE_UA) {
                ((RecommendActivity) context).onLoginError();
                return;
            }
            if (mWebView == null) {
                LogUtil.warn("WebView is null.");
                return;
            }

            if (mCheckResult != null) {
                LogUtil.debug("mCheckResult.getResult = " + mCheckResult.getResult().toString());
                LogUtil.debug("mCheckResult.detailedCode = " + mCheckResult.getDetailCode());
                LogUtil.debug("mCheckResult.exception = " + mCheckResult.getException());
                LogUtil.debug("mCheckResult.getUserAgent = " + mCheckResult.getUserAgent());

                // Results are compared through their string forms; only SUCCESS proceeds, and a
                // null result, as left by an exception in doInBackground, is an error.
                if (CheckResult.Result.SUCCESS.toString().
                        equals(mCheckResult.getResult().toString())) {

                    setState(LoginState.STATE_SIMPLE_LOGIN_LOAD_PRECONTENT);
                    // Cookies are removed before the first page loads with the new user agent.
                    CookieManager cm = CookieManager.getInstance();
                    cm.removeAllCookies(null);

                    WebSettings setting = mWebView.getSettings();
                    setting.setUserAgentString(mCheckResult.getUserAgent());
                    setting.setSavePassword(false);
                    setting.setSaveFormData(false);
                    setting.setJavaScriptEnabled(true);

                    mWebView.setUrlVerifyListener(RecommendActivity.this);
                    // A pending settings URL, or a restore of a page already shown, reloads the
                    // current page; otherwise mUrl is loaded fresh and history is cleared once it
                    // finishes.
                    if ((!mPendingUrl.isEmpty()) ||
                            (mIsRestoring && mHasWebViewPageFinished && (mWebView.getUrl() != null))) {
                        mWebView.reload();
                    } else {
                        mClearHistoryOnFinish = true;
                        mWebView.loadVerifiedUrl(mUrl);
                    }
                    mPendingUrl = "";
                } else {
                    ((RecommendActivity) context).onLoginError();
                }
            } else {
                ((RecommendActivity) context).onLoginError();
            }
            LogUtil.exit();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread because it reads and writes WebView settings. The IMEI suffix
            // is added only with phone permission, and the user agent read back afterwards is what
            // createUserAgent receives.
            mUserAgent = CommonConfiguration.getDefaultUserAgent(context);
            LogUtil.debug("default UA = " + mUserAgent);

            boolean hasPermission = CommonUtil.hasPhonePermission(context);
            if (hasPermission == true) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();

                mWebView.getSettings().setUserAgentString(mUserAgent + " IMEI/" + imei);
            } else {
                LogUtil.debug("permission denied.");
            }

            mUserAgent = mWebView.getSettings().getUserAgentString();
            LogUtil.debug("new UA = " + mUserAgent);
        }

        @Override
        protected Void doInBackground(Void... params) {
            LogUtil.enter();
            // Only the STATE_SIMPLE_LOGIN_START set by startSimpleLogin2 may continue;
            // onLoginError is posted to the UI thread because it touches the WebView and the
            // dialog.
            if (mState != LoginState.STATE_SIMPLE_LOGIN_START) {
                Runnable r = new Runnable () {
                    @Override
                    public void run() {
                        ((RecommendActivity) context).onLoginError();
                    }
                };
                runOnUiThread(r);
                return null;
            } else {
                setState(LoginState.STATE_SIMPLE_LOGIN_CREATE_UA);
                // Remote and interrupt failures are only logged, leaving mCheckResult null, which
                // onPostExecute treats as an error.
                try {
                    LogUtil.debug("start createUserAgent");
                    mCheckResult = idBridge.createUserAgent(CLIENT_ID,
                            mUserAgent, MAJOR_VERSION, MINOR_VERSION, context);
                } catch (RemoteException e) {
                    LogUtil.warn("RemoteException in createUserAgent: " + e.toString());
                } catch (InterruptedException e) {
                    LogUtil.warn("InterruptedException in createUserAgent: " + e.toString());
                }
            }
            LogUtil.exit();
            return null;
        }
    }

    /**
     * WiFi時の簡単ログイン用WebViewClientです。
     * idmanagerスキームを受けてdアカウント認証へ遷移します。
     */
    private class SimpleLoginWebViewClient extends WebViewClientCompat {
        /**
         * Plays the same role as in MyWebViewClient: it suppresses the deferred progress dialog
         * once the page has finished.
         */
        private boolean pageFinished;
        private Context context = null;

        public SimpleLoginWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoadingCompat(WebView view, String url) {
            LogUtil.enter();
            // Links other than idmanager ones are loaded into this WebView whatever their domain,
            // unlike MyWebViewClient, which sends foreign URLs to a browser.
            Uri forwardUri = Uri.parse(url);
            LogUtil.debug("forwardUri = " + forwardUri);
            if (SCHEME_IDMANAGER.equals(forwardUri.getScheme())) {
                // An idmanager link is accepted only in the states listed, which include a repeat
                // of the authentication step; anything else is a login error.
                if (mState != LoginState.STATE_INIT
                        && mState != LoginState.STATE_SIMPLE_LOGIN_LOAD_PRECONTENT
                        && mState != LoginState.STATE_SIMPLE_LOGIN_CREATE_SCHEME
                        && mState != LoginState.STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE) {
                    ((RecommendActivity) context).onLoginError();
                    return true;
                }
                setState(LoginState.STATE_SIMPLE_LOGIN_CREATE_SCHEME);
                // createScheme gets the link and the osusume prefix that onCreate and
                // resolveLaunchUrl later look for in a launching intent; a false result is a login
                // error.
                boolean createScheme = idBridge.createScheme(url, SCHEME_OSUSUME_URL_PREFIX);
                LogUtil.debug("createScheme result = " + createScheme);
                if (!createScheme) {
                    ((RecommendActivity) context).onLoginError();
                    return true;
                }
                setState(LoginState.STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE);
                // The receiver finishes this instance when ACTION_AUTHENTICATE_COMPLETED arrives
                // while the state is still STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE; onDestroy
                // unregisters it.
                IntentFilter filter = new IntentFilter(ACTION_AUTHENTICATE_COMPLETED);
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .registerReceiver(dAccountStateReceiver, filter);
                LogUtil.debug("registerReceiver(ACTION_DACCOUNT_AUTHENTICATE_COMPLETED)");
                // The authentication timeout is re-armed for each accepted link: after
                // DACCOUNT_TIMEOUT_MS it calls onLoginError, which shows the error page, unless
                // the state has moved on.
                if (dAccountTimeoutHandler == null) {

                    // dアカウント認証タイムアウトHandler生成
                    dAccountTimeoutHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (mState == LoginState.STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE) {
                                ((RecommendActivity) context).onLoginError();
                            }
                        }
                    };
                } else {
                    dAccountTimeoutHandler.removeMessages(MESSAGE_WHAT_DAM_TIMEOUT);
                    LogUtil.debug("dAccount authenticate timeout handler closed!");
                }
                dAccountTimeoutHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_DAM_TIMEOUT, DACCOUNT_TIMEOUT_MS);
                LogUtil.debug("dAccount authenticate timeout handler started!");
                return true;
            }
            view.loadUrl(url);
            LogUtil.exit();
            return true;
        }

        @Override
        public void onReceivedErrorCompat(WebView view, int errorCode, String description, String failingUrl) {
            // Same recovery as in MyWebViewClient: cancel the page timeout and show
            // ERROR_PAGE_URL.
            updateOptionsMenu(true);
            if (webTimeoutHandler != null) {
                webTimeoutHandler.removeMessages(MESSAGE_WHAT_WEB_TIMEOUT);
            }
            if (view != null) {
                view.loadUrl(ERROR_PAGE_URL);
            }
            LogUtil.debug("timeoutHandler closed!");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Mirrors MyWebViewClient.onPageFinished, since only one client is installed at a time
            // and the shared flags must end a load the same way.
            super.onPageFinished(view, url);
            pageFinished = true;
            mHasWebViewPageFinished = true;
            if ((progressDialog != null) && progressDialog.isShowing()
                    && !isFinishing() && !isDestroyed()) {
                progressDialog.dismiss();
            }

            if (mClearHistoryOnFinish) {
                mClearHistoryOnFinish = false;
                mWebView.clearCache(true);
                mWebView.clearHistory();
            }
            mPageLoading = false;
            if (webTimeoutHandler != null) {
                webTimeoutHandler.removeMessages(MESSAGE_WHAT_WEB_TIMEOUT);
            }
            mIsRestoring = false;
            LogUtil.debug("timeoutHandler closed!");
            updateOptionsMenu(true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.enter();
            LogUtil.debug("url = " + url);
            super.onPageStarted(view, url, favicon);

            updateOptionsMenu(false);

            pageFinished = false;

            mPageLoading = true;
            // If this client creates the shared timeout handler first, a timeout while loading and
            // resumed calls onLoginError, whose effect depends on the state at that moment, and
            // the handler keeps that action after MyWebViewClient takes over.
            if (webTimeoutHandler == null) {

                //WebViewタイムアウトHandler生成
                webTimeoutHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (mPageLoading && mResumed) {
                            ((RecommendActivity) context).onLoginError();
                        }
                    }
                };

            } else {
                webTimeoutHandler.removeMessages(MESSAGE_WHAT_WEB_TIMEOUT);
                LogUtil.debug("timeoutHandler closed!");
            }
            LogUtil.debug("Start timeoutHandler");
            webTimeoutHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_WEB_TIMEOUT, webViewTimeoutMs);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!pageFinished) {
                        if (isFinishing() || isDestroyed() || mIsRestoring) {
                            return;
                        }
                        progressDialog.show();
                    }
                }
            }, 0);

            LogUtil.exit();
        }
    }

    /**
     * Sets this activity as the exist listener's callback target before showing its dialog;
     * onExistDialogDismissed is implemented empty here.
     */
    private final void startAppManagerExistCheck() {
        mExistListener.registerNamedActivity(this, "recommend");
        mExistListener.setCallbacks(this);
        mExistListener.showExistDialog(this, true, false);
    }

    /**
     * Runs on the UI thread once a recommend manager is available. It inflates the WebView on
     * first use, fixes mUrl from the argument, then the intent extra, then RECOMMEND_URL, and
     * enables Up navigation unless the intent turns it off. It then starts the consent check that
     * drives the rest of the load.
     */
    private final void initWebViewAndLoad(String requestUrl) {
        LogUtil.enter();
        sendAttentionUpdate(this, 0);

        if (mWebView == null) {
            // The timeout is read from a string resource; Long.parseLong throws
            // NumberFormatException if that string is not a number.
            webViewTimeoutMs = Long.parseLong(getString(R.string.webview_timeout_msec));
            setContentView(R.layout.recommend_layout_webview);
            mWebView = (DamWebView)findViewById(R.id.webview_id);
        }

        // Without an intent the consent check is never sent, so nothing loads.
        if (mLaunchIntent == null) {
            LogUtil.warn("intent is null");
            return;
        }

        final String defaultRequestUrl = RECOMMEND_URL;
        if(requestUrl == null) {
            requestUrl = mLaunchIntent.getStringExtra(EXTRA_URL);
            if(requestUrl == null) {
                LogUtil.debug("extraurl == null");
                requestUrl = defaultRequestUrl;
            }
        }
        mUrl = requestUrl;

        boolean isEnableUpNavigation = mLaunchIntent.getBooleanExtra(EXTRA_UP_NAVIGATION_ENABLE, true);
        LogUtil.debug("isEnableUpNavigation: " + isEnableUpNavigation);

        if (isEnableUpNavigation) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        requestConsentCheck();
        LogUtil.exit();
    }

    /***
     * 推奨アプリ一覧画面をWebViewで表示します。
     * 推奨ドメイン外のURLはブラウザで開きます。
     */
    private final void startRecommendAppList2() {
        LogUtil.enter();
        // onLoginError ignores STATE_COMMON_LOGIN_START, so a timeout in this step does not
        // restart any flow; the state goes back to STATE_INIT at the end.
        setState(LoginState.STATE_COMMON_LOGIN_START);

        if (mLaunchIntent == null) {
            LogUtil.warn("intent is null");
            return;
        }

        LogUtil.debug("mRecommend_url = " + mUrl);
        // Only recommend-domain URLs are shown in the WebView; any other URL goes to an external
        // app, and the activity finishes when that launch succeeds.
        if (isRecommendDomain(mUrl)) {
            if (mWebView != null) {
                mWebView.setUrlVerifyListener(this);
                if (mIsRestoring) {
                    // Restores the back/forward list saved in onSaveInstanceState, so the reload
                    // check below can see a current URL.
                    mWebView.restoreState(mSavedState);
                    mHasWebViewPageFinished = mSavedState.getBoolean(HAS_WEBVIEW_FIRST_PAGE_FINISHED_KEY);
                    mSavedState = null;
                }
                mWebView.getSettings().setJavaScriptEnabled(true);
                // Replaces SimpleLoginWebViewClient if the Wi-Fi path installed it, so from here
                // on links outside the domain leave the app.
                mWebView.setWebViewClient(new MyWebViewClient(this));
                mWebView.addJavascriptInterface(new MyWebAppInterface(this), JS_INTERFACE_NAME);
                updateOptionsMenu(false);

                // The default user agent, with an IMEI suffix when phone permission is held, is
                // applied only the first time this runs in an activity; later calls keep whatever
                // user agent the WebView already has.
                if (!mUserAgentSet) {
                    mAppManagerCollector = ApplicationManager.getInstance(this).getCollector();
                    // Without a collector the activity cannot go on, so it finishes.
                    if (mAppManagerCollector == null) {
                        LogUtil.error("invalid state error.");
                        finish();
                        return;
                    }
                    if (CommonUtil.hasPhonePermission(getApplicationContext())) {
                        TelephonyManager telephonyManager = (TelephonyManager) mAppManagerCollector.getContext()
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        String imei = telephonyManager.getDeviceId();
                        String userAgent = CommonConfiguration.getDefaultUserAgent(this);
                        mWebView.getSettings().setUserAgentString(userAgent + " IMEI/" + imei);
                    } else {
                        LogUtil.enter();
                        LogUtil.debug("permission denied.");
                    }
                    mUserAgentSet = true;
                }
                LogUtil.debug("userAgentString = " + mWebView.getSettings().getUserAgentString());

                // Same reload-or-fresh-load rule as in CheckServiceSyncAuthTask.onPostExecute.
                if (!"".equals(mPendingUrl) ||
                        (mIsRestoring && mHasWebViewPageFinished && (mWebView.getUrl() != null))) {
                    mWebView.reload();
                } else {
                    mClearHistoryOnFinish = true;
                    mWebView.loadVerifiedUrl(mUrl);
                }
            }
        } else if (openInBrowser(mUrl)) {
            finish();
        }
        // Cleared on both branches, so only the first load after opening settings reloads.
        mPendingUrl = "";

        application = (DamApplication) getApplication();
        if (application == null) {
            LogUtil.warn("DamApplication is null");
        }
        // The persisted state ends as STATE_INIT, so a later restoreState starts from the
        // beginning.
        setState(LoginState.STATE_INIT);
        LogUtil.exit();
    }

    /**
     * Shows the progress dialog, fetches the manager collector off the UI thread, and continues on
     * the UI thread through postHandler. With a collector it loads at once. Without one it
     * registers managerReadyReceiver and starts DcmAppManagerService, and loading resumes with a
     * null URL when the service's completion broadcast arrives.
     */
    private final void initManagerAndLoad(String requestUrl) {
        LogUtil.enter();

        //ぐるぐるを表示するダイアログ
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);

            {
                progressDialog.setIndeterminate(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.wait_msg));
                // Back in the dialog is forwarded to onBackPressed; returning false lets the
                // dialog handle the key as well.
                progressDialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if(keyCode == KeyEvent.KEYCODE_BACK){
                            //Activity側はfalseを指定し、onBackPressed()を呼び出す。
                            onBackPressed();
                        }
                        return false;
                    }
                });
            }
        }
        // A finishing activity does not show the dialog; otherwise the page callbacks dismiss it
        // later.
        if (!isFinishing()) {
            progressDialog.show();
        }

        postHandler = new Handler();

        // Managerが未だに起動していない場合があるのでThreadを使う。
        // Broadcastを受け取って処理を行うとする
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mCollector = ApplicationManager.getManagerCollector(getApplicationContext());

                // Managerの取得完了をUIスレッドに伝える。
                postHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCollector != null) {
                            LogUtil.debug("requesturl = "+requestUrl);
                            recommendManager = mCollector.getRecommendManager();
                            initWebViewAndLoad(requestUrl);
                        } else {
                            // サービスの起動を待つ。
                            IntentFilter filter = new IntentFilter("DcmAppManagerServiceComplete");
                            // Registered on the activity context; onDestroy unregisters it and
                            // ignores the exception if it has already unregistered itself.
                            registerReceiver(managerReadyReceiver, filter);
                            Intent intent = new Intent(RecommendActivity.this, DcmAppManagerService.class);
                            intent.putExtra("command", "startApplicationManager");
                            startService(intent);
                        }
                    }
                });

            }
        });
        thread.start();

        LogUtil.exit();
    }

    /**
     * Set once startRecommendAppList2 has applied the default user agent, and never reset while
     * the activity lives.
     */
    private boolean mUserAgentSet = false;


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.enter();

        // A single settings item is added each time the menu is rebuilt; mMenuVisible in
        // onOptionsItemSelected decides whether its taps act.
        MenuItem setting = menu.add(Menu.NONE, MENU_ID_SETTINGS, Menu.NONE, "");
        setting.setIcon(R.drawable.ic_settings_white_36dp);
        setting.setTitle(R.string.recommend_setting_activity_title);
        setting.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        LogUtil.exit();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.enter();

        mExistListener.dismissExistDialogOnly();
        mExistListener.unregisterNamedActivity(this, "recommend");

        // managerReadyReceiver may never have been registered, or may have unregistered itself on
        // receipt; the IllegalArgumentException covers both.
        try {
            unregisterReceiver(managerReadyReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.debug("ServiceStarter(Receiver) not registed");
        }
        // The WebView is detached from its parent and stripped of its clients and JS interface
        // before destroy() releases it.
        if (mWebView != null) {
            LogUtil.debug("destory");
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeJavascriptInterface(JS_INTERFACE_NAME);
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.destroyDrawingCache();
            mWebView.destroy();
            mWebView = null;

        }

        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // dAccountStateReceiver is registered only after an idmanager link was accepted, so this
        // unregister may throw.
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).
                    unregisterReceiver(dAccountStateReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.debug("mDAccountStateReceiver not registerd");
        }

        // Pending authentication timeouts are removed so that onLoginError cannot run after
        // destruction.
        if (dAccountTimeoutHandler != null) {
            dAccountTimeoutHandler.removeMessages(MESSAGE_WHAT_DAM_TIMEOUT);
            dAccountTimeoutHandler = null;
        }

        if (idBridge != null) {
            idBridge = null;
        }

        mLaunchIntent = null;
        LogUtil.exit();
    }

    /**
     * Finishes this instance when authentication completes while it still waits in
     * STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE; the instance launched with the osusume prefix
     * sends the broadcast from onCreate and carries on with the load.
     */
    private final BroadcastReceiver dAccountStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.enter();
            String action = intent.getAction();
            if (ACTION_AUTHENTICATE_COMPLETED.equals(action)) {
                LogUtil.debug("ACTION_DACCOUNT_AUTHENTICATE_COMPLETED received.");
                if (mState == LoginState.STATE_SIMPLE_LOGIN_DACCOUNT_AUTHENTICATE) {

                    // Timeoutハンドラを削除
                    if (dAccountTimeoutHandler != null) {
                        dAccountTimeoutHandler.removeMessages(MESSAGE_WHAT_DAM_TIMEOUT);
                        LogUtil.debug("dAccount authenticate timeout handler closed!");
                    }

                    LogUtil.debug("dAccount authenticate completed, finish myself");
                    finish();

                }
            }
            LogUtil.exit();
        }
    };

    /**
     * Static, so every instance shares it; it is true while the permission screen opened by
     * onCreate is pending and is cleared in onActivityResult.
     */
    static boolean startingPermissionActivity = false;


    @Override
    protected final void onNewIntent(Intent intent) {
        LogUtil.enter();

        // The new intent replaces the stored one before validation, so later steps read its
        // extras.
        mLaunchIntent = intent;
        if(isInvalidIntent(intent)) {
            finish();
            LogUtil.exit();
            return;
        }

        // A dialog from an earlier attempt is closed so that its OK cannot finish the activity
        // during the new load.
        if(mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        if (checkServiceRange() == false) {
            return;
        }

        LogUtil.debug("mStartGetPermissionActivity: " + startingPermissionActivity);
        // While the permission screen from onCreate is pending, the intent is only stored, not
        // loaded. Otherwise a missing permission is requested again, and with permission the load
        // restarts from the saved state with the restore flags cleared.
        if (startingPermissionActivity == false) {
            Context context = getApplicationContext();
            boolean hasPermission = CommonUtil.hasPhonePermission(context);

            if (hasPermission == false) {
                LogUtil.debug("RecommendActivity No permission");
                CommonUtil.requestPermission(REQUEST_CODE_PERMISSION, context, this);
                LogUtil.exit();
                return;
            }
            mIsRestoring = false;
            mHasWebViewPageFinished = false;

            restoreAndLoad();
            super.onNewIntent(intent);
            LogUtil.exit();
        } else {
            LogUtil.debug("onNewIntent End");
        }
    }


    /**
     * Holds the latest dialog from showGetRecommendError or showApnAgreementDialog; their buttons
     * dismiss it through this field, and onNewIntent closes it.
     */
    private AlertDialog mAlertDialog;

    /* (非Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.enter();
        // Taps are ignored while a page loads, a consent request is pending or an external
        // activity is launching, yet the method still reports them as handled.
        if ((!mMenuVisible) || mIsLaunchingBrowser) {
            LogUtil.debug("OptionBtn invalid.");
        } else {
            int itemId = item.getItemId();
            LogUtil.debug("item id: " + itemId);
            switch (itemId) {
                case MENU_ID_SETTINGS:
                    if (mWebView == null) {
                        LogUtil.warn("mWebView = null");
                        break;
                    }
                    // Remembers the page shown now so that, when settings returns OK, the load
                    // reloads it instead of loading mUrl.
                    mPendingUrl = mWebView.getUrl();
                    Intent intent = new Intent(getApplicationContext(), RecommendSettingActivity.class);
                    intent.putExtra(EXTRA_UP_NAVIGATION_ENABLE, true);
                    startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                    // Reuses the browser guard, so a second tap cannot open settings again before
                    // onResume.
                    mIsLaunchingBrowser = true;
                    break;
                // Up behaves like Back in dispatchKeyEvent.
                case android.R.id.home:
                    LogUtil.debug("upnavibutton");
                    if (mWebView != null && canGoBackInHistory()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                    break;
                default:
                    LogUtil.warn("itemId = default");
                    return super.onOptionsItemSelected(item);
            }
            LogUtil.exit();
        }

        return true;
    }

    @Override
    protected void onPause() {
        LogUtil.enter();
        // In multi-window mode on Android N and later the activity stays visible while paused, so
        // mResumed stays true and page timeouts still act.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode() == false) {
                LogUtil.debug("Not MultiWindowMode.");
                mResumed = false;
            }
        } else {
            mResumed = false;
        }
        LogUtil.exit();

        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.enter();
        // Resuming ends any external launch, which re-enables the browser guard and menu taps.
        mResumed = true;
        mIsLaunchingBrowser = false;
        LogUtil.exit();

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        LogUtil.enter();
        if(mWebView != null) {
            // Saves the WebView's history and the first-page flag; startRecommendAppList2 reads
            // both back when mIsRestoring is set.
            mWebView.saveState(outState);
            LogUtil.debug("mWebView.getUrl() = " + mWebView.getUrl());
            outState.putBoolean(HAS_WEBVIEW_FIRST_PAGE_FINISHED_KEY, mHasWebViewPageFinished);
            LogUtil.debug("mHasWebViewPageFinished = " + mHasWebViewPageFinished);
            LogUtil.exit();
        }

    }

    @Override
    protected void onUserLeaveHint() {
        LogUtil.enter();
        super.onUserLeaveHint();

        // Leaving by Home ends the exist dialog through the listener and stops resumed-only
        // actions such as opening the consent screen.
        mExistListener.dismissExistDialogAndFinish();
        mResumed = false;
        LogUtil.exit();
    }

    @Override
    public void onExistDialogDismissed() {
    }

    /**
     * Shows the recommend error, with the error code on a second line when there is one. OK or
     * cancel finishes the activity, outside touches do nothing, and a finishing activity shows
     * nothing.
     */
    private final void showGetRecommendError(String errorCode) {
        LogUtil.enter();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        String message;
        if (errorCode != null) {
            message = getString(R.string.text_get_recommend_error) + "\n" + errorCode;
        } else {
            message = getString(R.string.text_get_recommend_error);
        }
        alertDialogBuilder.setTitle(getString(R.string.title_get_recommend_error));
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.info("GetRecommendError dialog OK");
                mAlertDialog.dismiss();
                finish();
            }
        });

        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.info("GetRecommendError dialog onCancel");
                mAlertDialog.dismiss();
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog = alertDialog;
        if(!isFinishing()) {
            mAlertDialog.show();
        }
        LogUtil.exit();
    }

    /**
     * Same dialog pattern as showGetRecommendError, with a caller-supplied title and message; it
     * is used for the out-of-range and common ID errors, and OK or cancel finishes the activity.
     */
    private final void showApnAgreementDialog(String title, String msg) {
        LogUtil.enter();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);

        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.info("APN agreement dialog OK");
                mAlertDialog.dismiss();
                finish();
            }
        });

        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.info("APN agreement dialog onCancel");
                mAlertDialog.dismiss();
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog = alertDialog;
        if(!isFinishing()) {
            mAlertDialog.show();
        }
        LogUtil.exit();
    }
}
