/*
 * Shows a consent screen for recommendations, with the consent text in a WebView and agree and
 * disagree buttons, and records the user's choice. onCreate first checks notification permission;
 * without it, it requests permission with request code 5 and builds the layout only in
 * onActivityResult once that result is RESULT_OK. Both paths set up the views, apply the launching
 * Intent through initScreen, then fetch the RecommendManager on a background thread and post the
 * exist-dialog task back through mHandler. A tap goes through onClick to the agree or disagree
 * process, which pushes settings with handler message 21 or 22 and finishes with a result code.
 */
package com.ixvano.android.applicationmanager.recommend;

import MiscLiteralStrings.StringDecoder;
import StringCiphers.StringCipher;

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
 * おすすめアプリ同意画面Activity
 */
public class RecommendConsentActivity extends Activity
        implements View.OnClickListener, AppManagerExistListner.Callbacks {
    private static final String WEBVIEW_CONENT_FILE_NAME = "";
    private static final String WEBVIEW_CONENT_FILE_NAME_FOR_NONE_BUTTON = "";
    private static final String WEBVIEW_CONENT_BASE_URL = "";
    private WebView mConfirmationWebview;
    private Button mPositiveButton;
    private Button mNegativeButton;

    /**
     * Written by the background thread started in onCreate or onActivityResult and read on the
     * main thread in onClick, so volatile makes the write visible there; it stays null until that
     * thread finishes, and onClick ignores taps until then.
     */
    private volatile RecommendManager mRecommendMgr;

    /**
     * Created in the constructor and set to null in onDestroy, so a null value also tells the
     * background thread and the posted task that the activity is gone.
     */
    private Handler mHandler;

    private AppManagerExistListner mAppManagerExistListner = new AppManagerExistListner();

    /**
     * Posted to mHandler from the background thread and run on the handler's looper; mHandler is
     * checked again because the activity may be destroyed between the post and the run.
     */
    private final Runnable AppMgrExistDialogTask = new Runnable() {
        @Override
        public void run() {
            if (mHandler != null) {
                initAppMgrExistDialog();
            }
        }
    };

    /**
     * コンストラクタ
     */
    public RecommendConsentActivity() {
        // The framework creates activities on the main thread, so the handler built here delivers
        // its messages and posted tasks on the main looper.
        this.mHandler = new MessageHandler(this);
    }

    /// ハンドラークラス (staticクラス)
    private static class MessageHandler extends Handler {

        private final RecommendConsentActivity activity;

        /**
         * Keeps the calling activity in an explicit field because a static nested class has no
         * outer instance; the handler receives the result messages passed to
         * updateRecommendSettings.
         */
        MessageHandler(final RecommendConsentActivity activity) {

            super(Looper.myLooper());

            // 呼び出し元Activityを保持しておく
            this.activity = activity;
        }

        /**
         * メッセージをログ出力する
         *
         * @param message メッセージ
         */
        private void logMessageData(final Message message) {
            @SuppressWarnings("unused")
            final Context context = this.activity.getApplicationContext();
            // With no data bundle the method logs and returns early, and only this branch calls
            // enterMethod and exitMethod.
            final Bundle bundle = message.getData();
            if (bundle == null) {
                LogUtil.enterMethod();
                LogUtil.logVerbose(StringDecoder.decode("", -5));
                LogUtil.exitMethod();
                return;
            }
            // Bundle.getInt returns 0 when the key is missing, so an absent result is logged as 0.
            int result = bundle.getInt(StringDecoder.decode("", 75));
            LogUtil.logNotice(StringDecoder.decode("", 35) + result);
        }

        /**
         * メッセージを処理する
         *
         * @param message メッセージ
         */
        @Override
        public void handleMessage(final Message message) {
            LogUtil.logNotice(StringCipher.decode(-50, "")
                    + message.what);

            // 21 is the message obtained in startAgreementProcess, and its data is logged; 22
            // comes from startDisagreementProcess and needs no work; any other code is logged as
            // unexpected.
            switch (message.what) {
            case 21: // 同意時の設定更新結果
                logMessageData(message);
                break;

            case 22: // 非同意時の設定更新結果
                break;

            default:
                LogUtil.logMessage(StringCipher.decode(26, "")
                        + message.what);
                break;
            }
            LogUtil.exitMethod();
        }
    }

    /**
     * オプションメニュー選択時のイベント
     *
     * @param item MenuItem
     * @return true 終了
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        LogUtil.enterMethod();
        LogUtil.logInfo(StringDecoder.decode("", 168) + item.getItemId());
        boolean result = true;

        // The home (up) item is only shown when initScreen enables it for child mode; choosing it
        // cancels the screen as the back key does, but with RESULT_CANCELED instead of 4.
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        LogUtil.exitMethod();
        return result;
    }

    /**
     * onActivityResult Override
     *
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data Intent
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        LogUtil.enterMethod();
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(StringDecoder.decode("", 2) + requestCode + StringDecoder.decode("", 2295) + resultCode);

        // Request code 5 is the notification permission request made in onCreate; other codes are
        // only logged.
        switch (requestCode) {
            case 5: // 通知許可リクエスト
                // On RESULT_OK this branch repeats onCreate's view setup, because onCreate
                // returned before calling setContentView; any other result finishes without
                // setting a result.
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.logInfo(StringDecoder.decode("", -9));
                    setContentView(R.layout.activity_recommend_consent);
                    this.mPositiveButton = (Button) findViewById(R.id.button_agree);
                    this.mPositiveButton.setOnClickListener(this);
                    this.mNegativeButton = (Button) findViewById(R.id.button_disagree);
                    this.mNegativeButton.setOnClickListener(this);
                    this.mConfirmationWebview =
                            (WebView) findViewById(R.id.recommendview_confirmation_text);
                    this.mConfirmationWebview.getSettings().setJavaScriptEnabled(true);
                    final Intent i = getIntent();
                    if (i != null) {
                        initScreen(i);
                    } else {
                        LogUtil.logVerbose(StringDecoder.decode("", 21));
                    }

                    // Same background fetch as in onCreate: the manager is obtained off the main
                    // thread, then the exist-dialog task is posted unless mHandler was cleared by
                    // onDestroy.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mRecommendMgr =
                                    ApplicationManager.getInstance(getApplicationContext()).getRecommendManager();
                            Handler handler = RecommendConsentActivity.this.mHandler;
                            if (handler != null) {
                                handler.post(AppMgrExistDialogTask);
                            }
                        }
                    }).start();
                } else {
                    LogUtil.logInfo(StringDecoder.decode("", 30));
                    finish();
                }
                break;

            default:
                LogUtil.logMessage(StringDecoder.decode("", 4) + requestCode);
                break;
        }

        LogUtil.exitMethod();
    }

    /**
     * Callback from AppManager Exist Listener
     */
    @Override
    public void appManagerExistCallback() {
        
    }

    /**
     * Forwards the dismissal to appManagerExistCallback, so both events run the same handling.
     */
    public void onExistDialogDismissed() { appManagerExistCallback(); }

    /**
     * Runs on the main looper through AppMgrExistDialogTask: the listener must be initialized and
     * given this activity as its callbacks before checkExist is called.
     */
    private void initAppMgrExistDialog() {
        this.mAppManagerExistListner.initialize(this,
                StringCipher.decode(289, ""));
        this.mAppManagerExistListner.setCallbacks(this);
        this.mAppManagerExistListner.checkExist(
                this, true, false);
    }
    
    /**
     * 呼び出しIntentに従って画面を初期化する
     * @param intent 呼び出しIntent
     */
    private void initScreen(final Intent intent) {
        LogUtil.enterMethod();
        // Both extras default to false when absent. Example: hasActionbar true and isChildMode
        // false shows both buttons with the permission and cancel labels and no up arrow.
        final boolean hasActionbar = intent.getBooleanExtra(StringDecoder.decode("", 174), false);
        boolean isChildMode = intent.getBooleanExtra(StringDecoder.decode("", 114), false);
        LogUtil.logInfo(StringDecoder.decode("", -2) + hasActionbar + StringDecoder.decode("", 6) + isChildMode);

        // When false, the buttons keep whatever visibility and text they already have, so a later
        // call through onNewIntent never hides buttons already shown.
        if (hasActionbar) {
            // 同意ボタンと非同意ボタンを表示し、表示テキストを設定する
            mPositiveButton.setVisibility(View.VISIBLE);
            mNegativeButton.setVisibility(View.VISIBLE);
            mPositiveButton.setText(getString(R.string.permission_button_text));
            mNegativeButton.setText(getString(R.string.dialog_cancel_label));
        }
        
        if (isChildMode) {
            // Actionbarに戻るボタンを表示する
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
        // The URL loaded here is what onConfigurationChanged reads back with getUrl to reload
        // after rebuilding the layout.
        mConfirmationWebview.loadUrl(getWebViewContentPath(hasActionbar));
               
        LogUtil.exitMethod();
    }
    
    /**
     * WebViewで表示するhtmlファイルのパスを取得します。
     * @param isPossibleReactivate ボタンを表示するか
     * @return WebViewで表示するパス
     */
    private String getWebViewContentPath(final boolean isPossibleReactivate) {
        LogUtil.enterMethod();

        // Builds the path by appending a flag-dependent suffix to a decoded base string, then logs
        // and returns it.
        StringBuilder url = new StringBuilder(StringDecoder.decode("", 2961));
        LogUtil.logInfo(StringDecoder.decode("", 2173) + isPossibleReactivate);
        if (isPossibleReactivate) {
            url.append(StringDecoder.decode("", 6));
        } else {
            url.append(StringDecoder.decode("", 6));
        }
        final String path = url.toString();
        LogUtil.logTrace(StringDecoder.decode("", 187) + path);
        return path;
    }

    /**
     * 画面表示イベントを送信する
     */
    private void sendScreenViewEvent() {
        LogUtil.enterMethod();
        new EventScreenView(StringDecoder.decode("", 1645), getClass().getSimpleName()).send(this);
        LogUtil.exitMethod();
    }
    
    /**
     * onClick(View)から同意ボタンをタップ時コールされるメソッド
     */    
    private void startAgreementProcess() {
        // Requires mRecommendMgr to be non-null, which onClick checks before calling; the consent
        // status is set before the remote settings are pushed.
        mRecommendMgr.setConsentStatus(1);
        RecommendSettings recommendSettings = new RecommendSettings();
        recommendSettings.setNotifyFlag(true);
        recommendSettings.setPushStatus(Boolean.TRUE);
        recommendSettings.setRingtone("");
        // The message is bound to mHandler so the manager can send it back when the update
        // completes; MessageHandler then logs the result stored in its data under code 21.
        Message handlerMessage = mHandler.obtainMessage(21);
        // 1. リモート設定の更新
        mRecommendMgr.updateRecommendSettings(recommendSettings, handlerMessage);
        // 2. 通知状態の更新
        RecommendNotifier.updateNotification(getApplicationContext(), RecommendNotifier.RecommendNotifierInfo.CONSENTED);
        // 3. バッジ表示の更新
        mRecommendMgr.setBadgeVisible(false);

        if (mRecommendMgr.isEnabled()) {
            LogUtil.logMessage(StringDecoder.decode("", 55));
        }
        
        // Recommendチュートリアルへ遷移
        Intent intent = new Intent(getApplicationContext(), RecommendTutorialActivity.class);
        intent.putExtra(StringDecoder.decode("", 4), true);
        intent.putExtra(StringDecoder.decode("", -105), false);
        startActivity(intent);
        
        setResult(RESULT_OK, null);
        finish();
    }

    /**
     * onClick(View)から非同意ボタンをタップ時コールされるメソッド
     */  
    private void startDisagreementProcess() {
        // Only the notify flag is set to false here; the consent status is not changed, and the
        // reply message 22 is ignored by MessageHandler.
        RecommendSettings recommendSettings = new RecommendSettings();
        recommendSettings.setNotifyFlag(false);
        Message handlerMessage = mHandler.obtainMessage(22);
        // 1. リモート設定の更新
        mRecommendMgr.updateRecommendSettings(recommendSettings, handlerMessage);
        // 2. 通知状態の更新
        RecommendNotifier.updateNotification(getApplicationContext(), RecommendNotifier.RecommendNotifierInfo.CONSENTED);
        // 3. バッジ表示の更新
        mRecommendMgr.setBadgeVisible(false);
        if (mRecommendMgr.isEnabled()) {
            LogUtil.logMessage(StringDecoder.decode("", 6));
        }
        // RESULT_CANCELED tells the caller the user declined, the same code used by the up arrow.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * 当Activityをページとして画面表示する直前にコールされます.
     * 1. View初期化
     * 2. RecommendManager取得
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enterMethod();

        // NotificationPermission状態取得
        boolean isGranted = CommonUtil.hasNotificationPermission(getApplicationContext());

        // Without permission the layout is never set here: the activity either finishes when
        // checkEnabled returns false, or asks for permission and continues in onActivityResult
        // under request code 5.
        if (!isGranted) {
            // 1.許可ダイアログ表示
            LogUtil.logInfo(StringCipher.decode(1677, ""));

            // AppManagerデータ初期化チェック
            if (!ApplicationManager.checkEnabled(getApplicationContext(), 0)) {
                finish();
                LogUtil.exitMethod();
                return;
            }

            CommonUtil.startPermissionRequest(5, getApplicationContext(), this);
            LogUtil.exitMethod();
            return;
        }

        setContentView(R.layout.activity_recommend_consent);
        // From SDK 35 the root view is padded by the system bar insets, with the bottom taking the
        // larger of the bar and keyboard insets. Example: a 48 px navigation bar and an 800 px
        // keyboard give bottom padding 800, so the buttons stay above the keyboard.
        if (Build.VERSION.SDK_INT >= 35) {
            final var rootView = getWindow().findViewById(R.id.root_view);
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
                final Insets insets;
                final Insets insets_ime;

                insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                insets_ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());

                rootView.setPadding(insets.left, insets.top, insets.right, Math.max(insets.bottom, insets_ime.bottom));

                // Returning CONSUMED stops the insets from being dispatched further to child
                // views, so they are not padded a second time.
                return WindowInsetsCompat.CONSUMED;
            });
        }
        this.mPositiveButton = (Button) findViewById(R.id.button_agree);
        this.mPositiveButton.setOnClickListener(this);
        this.mNegativeButton = (Button) findViewById(R.id.button_disagree);
        this.mNegativeButton.setOnClickListener(this);
        this.mConfirmationWebview =
                (WebView) findViewById(R.id.recommendview_confirmation_text);
        this.mConfirmationWebview.getSettings().setJavaScriptEnabled(true);
        final Intent i = getIntent();
        if (i != null) {
            initScreen(i);
        } else {
            LogUtil.logVerbose(StringCipher.decode(-6, ""));
        }

        // The manager is fetched off the main thread; until this finishes, mRecommendMgr is null
        // and button taps do nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mRecommendMgr =
                        ApplicationManager.getInstance(getApplicationContext()).getRecommendManager();
                Handler handler = RecommendConsentActivity.this.mHandler;
                if (handler != null) {
                    handler.post(AppMgrExistDialogTask) ;
                }
            }
        }).start();

        LogUtil.exitMethod();
    }

    /**
     * Activityのライフサイクル。新しいIntentで呼び出されたときにコールされます.
     * 新しいIntentに従って画面を初期化する
     * @param intent 新しいIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.enterMethod();
        // initScreen runs with the new Intent before super, so the buttons and WebView URL follow
        // the new extras while the views already exist.
        initScreen(intent);
        super.onNewIntent(intent);
        LogUtil.exitMethod();
    }

    /**
     * 戻るボタンのコールバックを登録し、画面表示イベントを送信します.
     */
    @Override
    public void onResume() {
        LogUtil.enterMethod();

        super.onResume();

        // 端末の戻るボタン制御
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13 以上
            if (mOnBackInvokedCallback == null) {
                // The callback is only created when none is registered; onPause unregisters and
                // clears it, so each resume registers exactly one callback.
                mOnBackInvokedCallback = new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        // 端末の「戻る」ボタン押下時は結果コード4で画面を閉じる
                        LogUtil.logInfo(StringDecoder.decode("", 8));

                        // Result code 4 marks a device back press, the same code dispatchKeyEvent
                        // sets below SDK 33.
                        setResult(4);
                        finish();
                    }
                };

                // 端末の「戻る」ボタン押下（機能）の登録
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        mOnBackInvokedCallback
                );
            }
        }

        // Sent on every resume, so returning to this screen from another activity also counts as a
        // view.
        sendScreenViewEvent();

        LogUtil.exitMethod();
    }

    /**
     * Activityのライフサイクル。コンフィグレーション変更時にコールされます。
     * レイアウトを再構築し、ボタンの表示状態とWebViewの表示URLを引き継ぐ。
     * @param config 変更後Config
     */
    @Override
    public void onConfigurationChanged(final Configuration config) {
        super.onConfigurationChanged(config);
        LogUtil.enterMethod();
        // Visibility and URL are read before setContentView replaces the views; afterwards the new
        // buttons and WebView get these saved values, because the activity handles this change
        // itself instead of being recreated.
        int positiveVisibility = this.mPositiveButton.getVisibility();
        int negativeVisibility = this.mNegativeButton.getVisibility();
        String filePath = this.mConfirmationWebview.getUrl();

        setContentView(R.layout.activity_recommend_consent);
        if (Build.VERSION.SDK_INT >= 35) {
            final var rootView = getWindow().findViewById(R.id.root_view);
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
                final Insets insets;
                final Insets insets_ime;

                insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                insets_ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());

                rootView.setPadding(insets.left, insets.top, insets.right, Math.max(insets.bottom, insets_ime.bottom));

                return WindowInsetsCompat.CONSUMED;
            });
        }
        this.mPositiveButton = (Button) findViewById(R.id.button_agree);
        this.mPositiveButton.setOnClickListener(this);
        this.mNegativeButton = (Button) findViewById(R.id.button_disagree);
        this.mNegativeButton.setOnClickListener(this);
        this.mPositiveButton.setVisibility(positiveVisibility);
        this.mNegativeButton.setVisibility(negativeVisibility);
        // Button texts are reset to the permission and cancel labels whatever initScreen set
        // earlier, while visibility comes from the saved values.
        mPositiveButton.setText(getString(R.string.permission_button_text));
        mNegativeButton.setText(getString(R.string.dialog_cancel_label));
        this.mConfirmationWebview =
                (WebView) findViewById(R.id.recommendview_confirmation_text);
        this.mConfirmationWebview.getSettings().setJavaScriptEnabled(true);
        this.mConfirmationWebview.loadUrl(filePath);
        LogUtil.exitMethod();
    }
    
    /**
     * Activityのライフサイクル。一時停止時にコールされます.
     * 戻るボタンのコールバックを解除する
     */
    @Override
    public void onPause() {
        LogUtil.enterMethod();
        super.onPause();

        // Clearing the field after unregistering lets the next onResume register a fresh callback.
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13 以上
            if (mOnBackInvokedCallback != null) {
                LogUtil.logInfo(StringDecoder.decode("", 385));
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
                mOnBackInvokedCallback = null;
            }
        }

        LogUtil.exitMethod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mHandler first makes a pending AppMgrExistDialogTask do nothing and stops the
        // background thread from posting it; the listener is then released and unregistered.
        this.mHandler = null;
        
        this.mAppManagerExistListner.release();
        this.mAppManagerExistListner.unregister(this,
                StringDecoder.decode("", 285));
    }
    
    @Override
    protected void onUserLeaveHint() {
        LogUtil.enterMethod();
        super.onUserLeaveHint();
        // Passes the leave hint on to the listener so it can react to the user leaving the screen.
        this.mAppManagerExistListner.onUserLeaveHint();
        LogUtil.exitMethod();
    }
    
    @Override
    public void onClick(final View view) {
        LogUtil.enterMethod();
        LogUtil.logInfo(StringDecoder.decode("", 1125) + view.getId());
        final int id = view.getId();
        if (mRecommendMgr == null) {
            // the start thread has not found the recommend manager yet: the tap is ignored
            LogUtil.exitMethod();
            return;
        }
        // Only the two button ids lead to an action; any other view id is logged.
        if (id == R.id.button_agree) {
            // 同意ボタン
            startAgreementProcess();
        } else if (id == R.id.button_disagree) {
            // 非同意ボタン
            startDisagreementProcess();
        } else {
            LogUtil.logMessage(StringDecoder.decode("", 795) + view.getId());
        }
        LogUtil.exitMethod();
    }

    /**
     * 戻るボタン押下を受け取るコールバック
     */
    private OnBackInvokedCallback mOnBackInvokedCallback = null;

    /**
     * KeyEvent 処理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.enterMethod();
        // Below SDK 33 the back key has no OnBackInvokedCallback, so the result is set to 4 here
        // and super then handles the back press as usual; both the down and up events set the same
        // value.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            setResult(4);
        }
        // メニューボタン押下時はトーストを表示して無効にする
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(this, R.string.menu_key_disabled_message, Toast.LENGTH_SHORT).show();
            return true;
        }
        LogUtil.exitMethod();
        return super.dispatchKeyEvent(event);
    }

    
}
