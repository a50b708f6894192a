/*
 * Shows an explanatory page for the recommendation feature in a WebView, with optional confirm and
 * cancel buttons, and reports the user's choice to the launching activity through result codes.
 * onCreate checks notification permission first. Without it, the activity either finishes or
 * starts a permission request under code 5, and onActivityResult builds the same screen once that
 * request returns RESULT_OK. After the views are built, a background thread fetches the
 * RecommendManager into a volatile field and posts a task through mHandler so that the
 * existence-check dialog is set up on the handler's thread. The cancel button sends a settings
 * update whose completion message reaches MessageHandler, and the confirm button opens
 * RecommendConsentActivity for a result. onDestroy nulls mHandler, and both the thread and the
 * posted task check it before acting.
 */
package com.ixvano.android.applicationmanager.recommend;

import LiteralStrings.LiteralDecoder;
import MiscLiteralStrings.StringDecoder;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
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
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.server.RecommendSettings;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * おすすめマネージャの説明画面を表示するアクティビティ
 */
public class RecommendDescriptionActivity extends Activity implements View.OnClickListener , AppManagerExistListner.Callbacks{

    /** おすすめ同意画面からの戻り値 */
    private final static int RERQUEST_CODE_OPEN_USE_CONSENT_SCREEN = 1;
    /** その他からの遷移 */
    private static final String TRANSITION_SOURCE_OTHER = "";
    /** 遷移元 */
    private static final String TRANSITION_SOURCE = "";
    /** 遷移元がランチャー */
    private static final String TRANSITION_SOURCE_LAUNCHER = "";
    /** WEBVIEW表示コンテンツ記載ファイルへのベースパス */
    private final static String WEBVIEW_CONENT_BASE_URL = "";
    /** WEBVIEW表示コンテンツのファイル名 */
    private final static String WEBVIEW_CONENT_FILE_NAME = "";
    /** おすすめ同意画面へのボタンがない場合のWEBVIEW表示コンテンツのファイル名 */
    private final static String WEBVIEW_CONENT_FILE_NAME_FOR_NONE_BUTTON = "";
    /** おすすめマネージャへの参照 */
    private volatile RecommendManager mRecommendMgr;
    /** ボタンを表示するか */
    private boolean mEnableButton;
    /** 画面起動要因 */
    private String mTransitionsSource = null;
    /** ２重起動ダイアログ */
    private AppManagerExistListner mAppManagerExistListner = new AppManagerExistListner();
    /** Backキー押下時の挙動 */
    private OnBackInvokedCallback mOnBackInvokedCallback = null;

    /**
     * 処理終了を通知するためのhandler
     */
    private Handler mHandler = new MessageHandler(this);
    /**
     * Bound from the inflated layout in onCreate or, after a permission grant, in
     * onActivityResult. initScreen and onConfigurationChanged both dereference these views, so
     * they must be bound before either runs.
     */
    private Button mPositiveButton;
    private Button mNegativeButton;
    /**
     * initScreen loads this WebView from the path built by getWebViewContentPath.
     * onConfigurationChanged reads its current URL before re-inflating, so the same page can be
     * loaded into the new WebView.
     */
    private WebView mConfirmationWebview;

    /**
     * スレッドから画面スレッドに一時処理を依頼するRunnable Task
     */
    private final Runnable AppMgrExistDialogTask = new Runnable() {
        // The start-up thread posts this task to mHandler. That moves initAppMgrExistDialog, which
        // must not run on a worker thread, onto the looper the handler was bound to when it was
        // built.
        @Override
        public void run() {

            //onDestroy後（mHandlerがnull）は何もしない
            if (RecommendDescriptionActivity.this.mHandler != null)
            {
                // The start-up thread checks mHandler before posting, but a task already queued
                // can still run after onDestroy. That is why the null check is repeated here.
                initAppMgrExistDialog();

            }
        }
    };

    /**
     * アプリマネージャ存在確認ダイアログの初期処理。<br>
     * スレッド内で呼び出し禁止
     */
    private void initAppMgrExistDialog() {
        // The listener is registered with this activity, which is also set as its callback target
        // before the check starts. onDestroy undoes this with cancel and unregister, so the
        // registration lasts as long as the activity.
        mAppManagerExistListner.register(this, StringDecoder.decode("", 167));
        mAppManagerExistListner.setCallbacks(this);
        mAppManagerExistListner.checkAppManagerExist(this, true, false);
    }


    /**
     * 画面の初期化処理。
     *
     * @param intent インテント
     */
    private void initScreen(Intent intent) {
        LogUtil.enterMethod();

        // コンテンツ表示の際に使用するので保持
        mEnableButton = intent.getBooleanExtra(StringDecoder.decode("", 1599), false);
        // Both flags default to false when the extra is missing. An intent without extras
        // therefore shows no buttons and no up arrow, and it loads the content file used when
        // there are no buttons.
        final boolean displayHomeAsUp = intent.getBooleanExtra(StringDecoder.decode("", 16), false);
        // The source extra may be absent. The raw value, possibly null, is logged first, and the
        // fallback below is applied afterwards.
        String transitionsSource = intent.getStringExtra(StringDecoder.decode("", 3025));
        mTransitionsSource = transitionsSource;
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("", 147));
        builder.append(mTransitionsSource);
        LogUtil.logInfo(builder.toString());

        StringBuilder flagBuilder = new StringBuilder();
        flagBuilder.append(StringDecoder.decode("", 59));
        flagBuilder.append(mEnableButton);
        flagBuilder.append(StringDecoder.decode("", 146));
        flagBuilder.append(displayHomeAsUp);
        LogUtil.logInfo(flagBuilder.toString());

        // The fallback keeps mTransitionsSource non-null, so the equals calls here and in
        // onConfigurationChanged cannot throw on a missing extra.
        if (mTransitionsSource == null) {
            mTransitionsSource = StringDecoder.decode("", 5);
        }

        // ActionBarを取得する。
        final ActionBar actionBar = getActionBar();
        // When buttons are disabled, nothing here touches them, so they keep the visibility
        // declared in the layout. When enabled, the confirm label depends on the launch source:
        // one compared source gets the activate text, and any other gets the plain OK text. The
        // cancel label is always the same.
        if (mEnableButton) {
            mPositiveButton.setVisibility(View.VISIBLE);
            mNegativeButton.setVisibility(View.VISIBLE);
            if (mTransitionsSource.equals(StringDecoder.decode("", 3))) {
                mPositiveButton.setText(getString(R.string.dmdmRecCon_activate_recommend_button));
            }
            else{
                mPositiveButton.setText(getString(R.string.dmdmRecCon_OK_button));
            }
            mNegativeButton.setText(getString(R.string.dmdmCommon_cancel_button));
        }
        // This only enables the up arrow. Tapping it reaches onOptionsItemSelected, which finishes
        // without setting a result of its own.
        if (displayHomeAsUp) {
            // ActionBarに戻るボタンを表示する。
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 表示するファイル名を取得
        String fileName = getWebViewContentPath(mEnableButton);
        // コンテンツを表示。
        mConfirmationWebview.loadUrl(fileName);

        LogUtil.exitMethod();
    }

    /**
     * 画面表示イベントを送信する。
     */
    private void sendScreenViewEvent() {

        LogUtil.enterMethod();
        // onResume calls this method, so an event is sent each time the screen comes to the
        // foreground. The class's simple name is passed as the screen identifier.
        EventScreenView eventScreenView = new EventScreenView(LiteralDecoder.decode(2565, ""),getClass().getSimpleName());
        eventScreenView.send(this);
        LogUtil.exitMethod();
    }

    /**
     * 画面操作時のイベント
     *
     * @param event イベント
     * @return キーイベント
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.enterMethod();
        // API 33未満では戻るキー押下時に結果を設定する。
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // From API 33 on, the OnBackInvokedCallback registered in onResume sets this result,
            // so it is set here only on older versions. It is set for both the down and the up
            // back event, before super handles the key.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                setResult(4);
            }
        }
        // The menu key's up event is consumed here with a toast and is not passed to super. Its
        // down event is not intercepted.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                Toast.makeText(this, R.string.dmdmCommon_stubtoast_toastmessage_text, Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        LogUtil.exitMethod();
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.enterMethod();
        // The child's result code becomes this activity's own result before dispatching on the
        // request code. For example, an OK from the consent screen is passed unchanged to whoever
        // launched this screen.
        setResult(resultCode);
        LogUtil.logInfo(LiteralDecoder.decode(1071, "") + requestCode + LiteralDecoder.decode(287, "") + resultCode);
        switch(requestCode) {
            case RERQUEST_CODE_OPEN_USE_CONSENT_SCREEN:
                // A cancel or code 4 from the consent screen keeps this screen open so the user
                // can choose again. Code 4 is the same value this activity sets on back, and any
                // other code closes the screen with the forwarded result.
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                    case 4:
                        //なにもしない
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            // Code 5 matches the startPermissionRequest call in onCreate, which returned before
            // inflating any view. RESULT_OK here repeats the view setup and start-up thread that
            // onCreate skipped, and any other result closes the screen.
            case 5:
                //1. おすすめ通知権限のリクエスト要求返却
                if(resultCode == RESULT_OK){
                    LogUtil.logInfo(LiteralDecoder.decode(5, ""));
                    //1.1 画面表示
                    setContentView(R.layout.recommend_description_layout);
                    mPositiveButton = findViewById(R.id.button_recommend_description_permit);
                    mPositiveButton.setOnClickListener(this);
                    mNegativeButton = findViewById(R.id.button_recommend_description_not_permit);
                    mNegativeButton.setOnClickListener(this);
                    mConfirmationWebview = findViewById(R.id.webview_recommend_description_contents);
                    mConfirmationWebview.getSettings().setJavaScriptEnabled(true);

                    final Intent launchIntent = getIntent();
                    if (launchIntent != null) {
                        // インテントから必要なデータを取り出す。
                        initScreen(launchIntent);
                    } else {
                        LogUtil.logVerbose(LiteralDecoder.decode(136, ""));
                    }
                    //アプリマネージャ存在判定起動
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mRecommendMgr = ApplicationManager.getCollector(
                                            getApplicationContext())
                                    .getRecommendManager();
                            //以下画面からダイアログ表示用
                            Handler handler = RecommendDescriptionActivity.this.mHandler;
                            if (handler != null) {
                                handler.post(AppMgrExistDialogTask);
                            }
                        }
                    }).start();
                } else {
                    LogUtil.logInfo(LiteralDecoder.decode(1161, ""));
                    finish();
                }
                break;
            default:
                LogUtil.logMessage(LiteralDecoder.decode(48, "") + requestCode);
                break;
        }

        LogUtil.exitMethod();
    }

    /**
     * ボタン押下時の処理。
     */
    @Override
    public void onClick(View v) {
        LogUtil.enterMethod();
        switch(v.getId()) {
            case R.id.button_recommend_description_not_permit: {
                if (mRecommendMgr == null) {
                    // the start thread has not found the recommend manager yet: the tap is ignored
                    break;
                }
                // The cancel path turns notification off and passes a message with what 11, which
                // MessageHandler handles when the update completes. Result 3 and finish happen
                // right away, without waiting for that message.
                final RecommendSettings settings = new RecommendSettings();
                // 設定をfalseにして更新を依頼する。
                settings.setNotifyFlag(false);
                final Message msg = mHandler
                        .obtainMessage(11);
                mRecommendMgr.updateSettings(settings, msg);
                setResult(3);
                finish();
            }
            break;

            case R.id.button_recommend_description_permit:
                // おすすめ同意画面の表示
                final Intent i = new Intent(getApplicationContext() , RecommendConsentActivity.class);
                i.putExtra(LiteralDecoder.decode(3, ""), true);
                i.putExtra(
                        LiteralDecoder.decode(31, ""), false);
                LogUtil.logInfo(LiteralDecoder.decode(52, "") + i);
                // The consent activity is started for a result so that onActivityResult can
                // forward its outcome as this screen's result, or keep the screen open on cancel.
                startActivityForResult(i, RERQUEST_CODE_OPEN_USE_CONSENT_SCREEN);
                break;

            default:
                LogUtil.logMessage(LiteralDecoder.decode(101, "") + v.getId());
                break;
        }
        // This is logged for every click, including a cancel tap that was ignored because
        // mRecommendMgr was still null.
        LogUtil.logInfo(LiteralDecoder.decode(117, "") + v.getId());
        LogUtil.exitMethod();
    }

    /**
     * 通知処理ハンドラ<br>
     * Override目的
     */
    private static class MessageHandler extends Handler {

        private final RecommendDescriptionActivity activity;
        /**
         * コンストラクタ<br>
         *
         * @param activity インスタンス
         */
        MessageHandler(RecommendDescriptionActivity activity) {
            // The handler is bound to the looper of the thread that constructs it. As a field
            // initializer it runs when the activity is created, and handleMessage and
            // AppMgrExistDialogTask then run on that thread.
            super(Looper.myLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {

            LogUtil.enterMethod();
            switch (msg.what) {
                // This is the message obtained in onClick for the settings update. mRecommendMgr
                // is non-null here because onClick sends it only after its null check. The
                // notifier is refreshed for settings, the updating flag is cleared, and the
                // activity, possibly already finishing from onClick, is finished.
                case 11:
                    // おすすめマネージャ設定が更新された場合の処理。
                    RecommendNotifier.update(activity.getApplicationContext() ,
                            RecommendNotifier.RecommendNotifierInfo.RECOMMEND_SETTINGS);
                    activity.mRecommendMgr.setUpdating(false);
                    if (activity.mRecommendMgr.isUpdating()) {
                        LogUtil.logMessage(StringDecoder.decode("", 4));
                    }
                    activity.finish();
                    LogUtil.logInfo(StringDecoder.decode("", 155) + msg.what);
                    break;

                default:
                    LogUtil.logMessage(StringDecoder.decode("", -65) + msg.what);
                    break;
            }

            LogUtil.exitMethod();
        }
    }

    /**
     * アクティビティの作成処理を実行します。
     *
     * @param savedInstanceState 以前に保存されたインスタンス状態。<code>null</code>以外の場合、
     *                           画面を復元します。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enterMethod();
        Context context = getApplicationContext();

        // Without notification permission no layout is inflated. If the enabled check fails the
        // activity just closes. Otherwise a request is started under code 5, and onActivityResult
        // builds the screen later.
        if (!CommonUtil.hasNotificationPermission(context)) {
            LogUtil.logInfo(LiteralDecoder.decode(-7, ""));
            if (!ApplicationManager.checkEnabled(context, 0)) {
                finish();
                LogUtil.exitMethod();
                return;
            }
            //権限チェック
            CommonUtil.startPermissionRequest(5, context, this);
            LogUtil.exitMethod();
            return;
        }
        setContentView(R.layout.recommend_description_layout);
        // From API 35 the root view is padded by the system bar insets, with the bottom taken as
        // the larger of bar and keyboard. For example, a 48-pixel bar with a 300-pixel keyboard
        // gives 300 bottom padding. Returning CONSUMED keeps child views from receiving the same
        // insets again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            final View view = getWindow().findViewById(R.id.base_layout_recommend_description);
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, Math.max(systemBars.bottom, ime.bottom));
                return WindowInsetsCompat.CONSUMED;
            });
        }
        mPositiveButton = findViewById(R.id.button_recommend_description_permit);
        mPositiveButton.setOnClickListener(this);
        mNegativeButton = findViewById(R.id.button_recommend_description_not_permit);
        mNegativeButton.setOnClickListener(this);
        mConfirmationWebview = findViewById(R.id.webview_recommend_description_contents);
        // JavaScript is enabled on each newly inflated WebView, here, after a permission grant and
        // in onConfigurationChanged, because the setting belongs to the view instance.
        mConfirmationWebview.getSettings().setJavaScriptEnabled(true);

        final Intent launchIntent = getIntent();
        if (launchIntent != null) {
            // インテントから必要なデータを取り出す。
            initScreen(launchIntent);
        } else {
            LogUtil.logVerbose(LiteralDecoder.decode(104, ""));
        }

        //アプリマネージャ存在判定起動
        new Thread(new Runnable() {
            @Override
            public void run() {
                mRecommendMgr = ApplicationManager.getCollector(
                                getApplicationContext())
                        .getRecommendManager();
                //以下画面からダイアログ表示用
                Handler handler = RecommendDescriptionActivity.this.mHandler;
                if (handler != null) {
                    handler.post(AppMgrExistDialogTask);
                }
            }
        }).start();
        LogUtil.exitMethod();
    }

    /**
     * Destroyイベントの処理。
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the handler makes the start-up thread skip its post and makes an already queued
        // AppMgrExistDialogTask do nothing.
        mHandler = null;
        mAppManagerExistListner.cancel();
        mAppManagerExistListner.unregister(this, StringDecoder.decode("", 627));
    }

    /**
     * 新しいインテント受信時の処理。
     *
     * @param intent インテント
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.enterMethod();
        // A new intent runs initScreen again, reloading the WebView and the button labels.
        // getIntent still returns the launch intent because setIntent is not called.
        initScreen(intent);
        super.onNewIntent(intent);
        LogUtil.exitMethod();
    }

    /**
     * Resumeイベントの処理。
     */
    @Override
    public void onResume() {
        LogUtil.enterMethod();
        super.onResume();

        // The callback is created on resume and removed in onPause, so it is registered only while
        // the screen is in the foreground. It sets result 4, the same code older versions set in
        // dispatchKeyEvent, and then finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (mOnBackInvokedCallback == null) {
                //Backキー処理
                mOnBackInvokedCallback = new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        LogUtil.logInfo(StringDecoder.decode("", 6));
                        setResult(4);
                        finish();
                    }
                };

                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, mOnBackInvokedCallback);
            }
        }

        // 画面表示イベントを送信する。
        sendScreenViewEvent();

        LogUtil.exitMethod();
    }

    /**
     * Pauseイベント処理
     */
    @Override
    public void onPause() {
        LogUtil.enterMethod();
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Clearing the field after unregistering lets the next onResume register a fresh
            // callback.
            if (mOnBackInvokedCallback != null) {
                LogUtil.logInfo(StringDecoder.decode("", 3));
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
                mOnBackInvokedCallback = null;
            }
        }
        LogUtil.exitMethod();
    }

    /**
     * ユーザーが画面を離れる際の処理
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        LogUtil.enterMethod();
        LogUtil.logInfo(LiteralDecoder.decode(151, ""));
        // When the user navigates away, for example with the home key, the existence dialog is
        // dismissed. The listener itself stays registered until onDestroy.
        mAppManagerExistListner.dismiss();
        LogUtil.exitMethod();
    }

    /**
     * オプションアイテム選択時の処理。<br>
     * Override目的
     * @param item アイテムのパラメータ
     * @return 実行時ステータス(true=正常、false=異常)
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        final int itemId = item.getItemId();
        StringBuilder builder = new StringBuilder();
        builder.append(LiteralDecoder.decode(68, ""));
        builder.append(itemId);
        LogUtil.logNotice(builder.toString());
        boolean ret = false;
        switch (itemId) {
            case android.R.id.home:
                finish();
                ret = true;
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        LogUtil.exitMethod();
        return ret;
    }

    /**
     * ConfigurationChange処理。<br>
     * 竪向き/横向きチェンジし、webviewのコンテントを再設定する<br>
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.enterMethod();

        // Button visibility and the current URL are read from the old views before setContentView
        // replaces them. They are then applied to the new views, so the same page is shown after
        // rotation without going through initScreen again.
        final int positiveButtonVisibility = mPositiveButton.getVisibility();
        final int negativeButtonVisibility = mNegativeButton.getVisibility();
        String fileUrl = mConfirmationWebview.getUrl();

        setContentView(R.layout.recommend_description_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            final View view = getWindow().findViewById(R.id.base_layout_recommend_description);
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, Math.max(systemBars.bottom, ime.bottom));
                return WindowInsetsCompat.CONSUMED;
            });
        }

        // The new buttons get listeners, labels and the saved visibility only when buttons are
        // enabled. Otherwise the newly inflated buttons keep the state declared in the layout.
        if (mEnableButton) {

            mPositiveButton = (Button) findViewById(R.id.button_recommend_description_permit);
            mPositiveButton.setOnClickListener(this);
            mNegativeButton = (Button) findViewById(R.id.button_recommend_description_not_permit);
            mNegativeButton.setOnClickListener(this);
            mPositiveButton.setVisibility(positiveButtonVisibility);
            mNegativeButton.setVisibility(negativeButtonVisibility);
            if (mTransitionsSource.equals(StringDecoder.decode("", 121))) {
                mPositiveButton.setText(getString(R.string.dmdmRecCon_activate_recommend_button));
            }
            else{
                mPositiveButton.setText(getString(R.string.dmdmRecCon_OK_button));
            }
            mNegativeButton.setText(getString(R.string.dmdmCommon_cancel_button));
        }

        mConfirmationWebview = (WebView) findViewById(R.id.webview_recommend_description_contents);
        mConfirmationWebview.getSettings().setJavaScriptEnabled(true);

        mConfirmationWebview.loadUrl(fileUrl);

        LogUtil.exitMethod();
    }

    /**
     * 画面表示内容のパスを取得する<br>
     * @param fileName ボタンを表示する場合はtrue
     * @return 表示するコンテンツのパス
     */
    private String getWebViewContentPath(boolean fileName) {
        LogUtil.enterMethod();
        // initScreen passes mEnableButton as the boolean parameter. true and false append two
        // different file suffixes to the same base path, and the result is what initScreen loads
        // into the WebView.
        StringBuilder path = new StringBuilder(LiteralDecoder.decode(83, ""));
        StringBuilder position = new StringBuilder();

        position.append(LiteralDecoder.decode(3, ""));
        position.append(fileName);
        LogUtil.logInfo(position.toString());

        if (fileName) {
            path.append(LiteralDecoder.decode(5, ""));
        } else {
            path.append(LiteralDecoder.decode(74, ""));
        }
        LogUtil.logTrace(LiteralDecoder.decode(48, "") + path.toString());
        return path.toString();
    }

    /**
     * This method is the listener's Callbacks entry set in initAppMgrExistDialog, and its body is
     * empty, so a finished existence check leaves this screen as it is. onExistDialogDismissed
     * below routes into it as well.
     */
    @Override
    public void appManagerExistCallback() {}

    public void onExistDialogDismissed() { appManagerExistCallback(); }
}
