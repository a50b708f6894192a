/*
 * Shows the start screen for automatic provisioning. The user picks one of two options by tapping
 * cards and then presses next; only the install option leads to pressedNextButton, which starts
 * provisioning through the shared ProvisioningManager. onCreate builds the views through
 * setLayout, wires the card listeners, and starts a background thread that gets the manager
 * collector, binds this activity to the ProvisioningManager and posts the existence dialog to the
 * main-thread Handler. If notification permission is missing, the next button requests it with
 * code 2 and onActivityResult continues the same path. onResume and onPause register and remove a
 * back callback that shows a toast instead of leaving.
 */
package com.ixvano.android.applicationmanager.provisioning;

import MiscLiteralStrings.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvano.android.applicationmanager.DcmProvisioningService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.ProvisioningManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import literals.LiteralDecoder;

/**
 * 自動Provisioning開始画面Activityクラス
 *
 */
public class DcmAutoProvisioningStartActivity extends Activity implements AppManagerExistListner.Callbacks {

    /**
     * Empty abstract base for the two card click listeners in setRadioButtonsListener; it adds
     * nothing to View.OnClickListener.
     */
    abstract static class OnRadioButtonClickListener implements View.OnClickListener {
    }

    /**
     * Drives the app-manager existence dialog: attached and shown in initAppMgrExistDialog, paused
     * in onUserLeaveHint, and released and detached in onDestroy.
     */
    private AppManagerExistListner mAppManagerExistListner = new AppManagerExistListner();
    /**
     * Bound to the looper of the constructing thread, which for an activity is the main thread.
     * onCreate replaces it with another main-looper Handler, and onDestroy sets it to null; both
     * the start thread and AppMgrExistDialogTask check for that null.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * The install option. It stays null if setLayout fails in onCreate, and it is looked up again
     * after each configuration change because setLayout replaces the content view.
     */
    private RadioButton mRadioButtonInstall = null;
    /**
     * Created on the first back press and then reused, so repeated presses show the same toast
     * instance instead of building new ones.
     */
    private Toast mToast = null;
    /**
     * Registered in onResume on API 33 and later, then unregistered and cleared in onPause, so at
     * most one callback is registered at a time.
     */
    private OnBackInvokedCallback mOnBackInvokedCallback = null;

    /**
     * Runs on the main thread after the start thread posts it; the null check skips the dialog
     * once onDestroy has run.
     */
    private final Runnable AppMgrExistDialogTask = new Runnable() {
        @Override
        public void run() {
            if (null != mHandler) {
                initAppMgrExistDialog();
            }
        }
    };

    /**
     * AppManagerExistListnerを設定してダイアログを表示する
     */
    private void initAppMgrExistDialog() {
        // Attaches the listener, registers this activity for appManagerExistCallback, then shows
        // the dialog; onDestroy detaches the same listener.
        mAppManagerExistListner.attach(this);
        mAppManagerExistListner.setCallbacks(this);
        mAppManagerExistListner.show(this, true, false);
    }

    /**
     * 次へボタン押下時処理
     */
    private void pressedNextButton() {
        LogUtil.enterMethod();

        // Loads the auto-install input data held statically by DcmProvisioningService into the
        // shared ProvisioningManager, so the startProvisioning call below runs on that data.
        ManagerCollector collector = ApplicationManager.getInstance().getCollectorInstance();
        ProvisioningManager provisioningManager = collector.getProvisioningManager();
        provisioningManager.setInputData(DcmProvisioningService.inputDataForAutoInstall);
        provisioningManager = collector.getProvisioningManager();

        boolean isRetry = false;
        boolean isExec = true;
        // Not a retry, and set to execute. Reached from the next button and from onActivityResult
        // after the permission request succeeds.
        provisioningManager.startProvisioning(1, false, isRetry, isExec, null, 4, false, false);
        LogUtil.exitMethod();
    }

    /**
     * 画面表示イベント送信
     */
    private void sendScreenViewEvent() {
        LogUtil.enterMethod();
        int key = LiteralDecoder.key();
        // Sends one screen view event tagged with this class's simple name. It is called on every
        // onResume, so each return to the screen is reported again.
        new EventScreenView(LiteralDecoder.decode(-23, key * 5 % key == 0 ? "" : LiteralDecoder.decode(74, "")),
                this.getClass().getSimpleName())
                .putParameters(this);
        LogUtil.exitMethod();
    }

    /**
     * レイアウト設定
     * @return 結果
     */
    private boolean setLayout() {
        // Also called from onConfigurationChanged, where it replaces every view. Each listener
        // below must therefore be set again on each call.
        setContentView(2131427456);
        // On API 35 and later, the root view is padded by the window insets so its content stays
        // clear of the system bars and keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View autoProvisioningStart = getWindow().findViewById(R.id.autoProvisioningStart);
            // 上端と左右はシステムバー、下端はシステムバーとIMEの大きい方のインセットに合わせる
            ViewCompat.setOnApplyWindowInsetsListener(autoProvisioningStart, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                // Example: a 48px navigation bar with the keyboard shown at 900px gives a bottom
                // padding of 900. With the keyboard hidden, ime.bottom is 0 and the padding falls
                // back to 48.
                autoProvisioningStart.setPadding(systemBars.left, systemBars.top, systemBars.right, Math.max(systemBars.bottom, ime.bottom));
                // Consuming the insets stops them from being dispatched to the child views, so the
                // padding is applied only once, here.
                return WindowInsetsCompat.CONSUMED;
            });
        }

        // This boolean resource decides orientation. When it is true and the checked package's
        // version code is below 1000, the screen is locked to its current orientation. When it is
        // true and the version is 1000 or more, no lock is requested. When it is false, the screen
        // is locked to portrait.
        boolean componentLabel = getResources().getBoolean(2130968589);
        int labelKey = StringDecoder.key();
        LogUtil.logInfo(new StringBuilder()
                .append(StringDecoder.decode(labelKey * 3 % labelKey != 0 ? LiteralDecoder.decode(70, "") : "", 30))
                .append(componentLabel).toString());
        if (componentLabel) {
            int versionKey = StringDecoder.key();
            if (CommonUtil.getPackageVersionCode(this, StringDecoder.decode(
                    versionKey * 2 % versionKey != 0 ? StringDecoder.decode("", 45) : "", 86)) < 1000) {
                if (CommonUtil.isPortrait(this)) {
                    int logKey = StringDecoder.key();
                    LogUtil.logInfo(StringDecoder.decode(
                            logKey * 4 % logKey != 0 ? LiteralDecoder.decode(98, "") : "", 1265));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    int logKey = StringDecoder.key();
                    LogUtil.logInfo(StringDecoder.decode(
                            logKey * 4 % logKey != 0 ? LiteralDecoder.decode(72, "") : "", -21));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Returning false makes onCreate and onConfigurationChanged skip the radio button setup.
        TextView titleView = findViewById(R.id.TextTitle);
        if (null == titleView) {
            int key = StringDecoder.key();
            LogUtil.logTrace(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 6) : "", -79));
            return false;
        }

        TextView descriptionView = findViewById(R.id.TextDescription);
        if (null == descriptionView) {
            int key = StringDecoder.key();
            LogUtil.logTrace(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 110), -89));
            return false;
        }

        // The title text depends on whether CommonUtil.checkCarrierAllowed accepts this context.
        if (CommonUtil.checkCarrierAllowed(this)) {
            titleView.setText(getString(2131624462));
        } else {
            titleView.setText(getString(2131624461));
        }

        String link = getString(2131624463);
        int headerKey = StringDecoder.key();
        String header = StringDecoder.decode(headerKey * 4 % headerKey == 0 ? "" : StringDecoder.decode("", 21), 559);
        int footerKey = StringDecoder.key();
        String footer = StringDecoder.decode(footerKey * 2 % footerKey != 0 ? LiteralDecoder.decode(58, "") : "", 40);
        // The description is the header, the link string resource and the footer joined as HTML;
        // LinkMovementMethod lets the links inside it respond to taps.
        String messageHtml = header + link + footer;
        descriptionView.setText(Utils.fromHtml(messageHtml));
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap on the description view itself opens the provisioning list screen with a boolean
        // extra set to true.
        descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent showProvisioningListScreen = new Intent(
                        getApplicationContext(), DcmProvisioningListActivity.class);
                int key = StringDecoder.key();
                showProvisioningListScreen.putExtra(
                        StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 27) : "", 59), true);
                // On API 29 and later, the referrer of the intent that opened this screen is
                // copied to the new intent.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    intents.ReferrerHelper.copyReferrer(getIntent(), showProvisioningListScreen);
                }
                startActivity(showProvisioningListScreen);
            }
        });

        Button nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.enterMethod();
                final DcmAutoProvisioningStartActivity activity = DcmAutoProvisioningStartActivity.this;
                // Only the install option leads to provisioning. With the other option selected,
                // the screen just finishes.
                if (mRadioButtonInstall.isChecked()) {
                    Context context = activity.getApplicationContext();
                    if (null == context) {
                        int key = StringDecoder.key();
                        LogUtil.logInfo(StringDecoder.decode(
                                key * 2 % key != 0 ? LiteralDecoder.decode(82, "") : "", 25));
                        LogUtil.exitMethod();
                        return;
                    }

                    // Without notification permission, a request with code 2 is started and the
                    // method returns without finishing. onActivityResult then handles code 2: it
                    // starts provisioning on RESULT_OK and finishes in either case.
                    if (!CommonUtil.hasNotificationPermission(context)) {
                        int key = StringDecoder.key();
                        LogUtil.logInfo(StringDecoder.decode(
                                key * 4 % key == 0 ? "" : StringDecoder.decode("", 124), 58));
                        CommonUtil.startPermissionRequest(2, context, activity);
                        LogUtil.exitMethod();
                        return;
                    }
                    pressedNextButton();
                }
                LogUtil.exitMethod();
                // Reached after provisioning starts, or directly when the other option is
                // selected.
                finish();
            }
        });
        return true;
    }

    /**
     * RadioButtonのリスナー設定
     *
     * @param radioOn  自動選択
     * @param radioOff 手動選択
     */
    private void setRadioButtonsListener(final RadioButton radioOn, final RadioButton radioOff) {
        LogUtil.enterMethod();
        // The cards take the taps, not the radio buttons. Each card checks one button and unchecks
        // the other, so exactly one stays selected. A card missing from the layout is skipped.
        CardView cardOn = findViewById(R.id.onSelected);
        if (null != cardOn) {
            cardOn.setOnClickListener(new OnRadioButtonClickListener() {
                @Override
                public void onClick(View view) {
                    radioOn.setChecked(true);
                    radioOff.setChecked(false);
                }
            });
        }

        CardView cardOff = findViewById(R.id.offSelected);
        if (null != cardOff) {
            cardOff.setOnClickListener(new OnRadioButtonClickListener() {
                @Override
                public void onClick(View view) {
                    radioOn.setChecked(false);
                    radioOff.setChecked(true);
                }
            });
        }
        LogUtil.exitMethod();
    }

    /**
     * 権限要求の結果を取得する
     * @param requestCode 権限要求コード
     * @param resultCode 結果コード
     * @param data 結果のインテント
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.enterMethod();
        StringBuilder builder = new StringBuilder();
        int key = StringDecoder.key();
        builder.append(StringDecoder.decode(key * 5 % key != 0 ? LiteralDecoder.decode(57, "") : "", 99))
                .append(requestCode);
        key = StringDecoder.key();
        builder.append(StringDecoder.decode(key * 5 % key == 0 ? "" : LiteralDecoder.decode(29, ""), 207))
                .append(resultCode);
        LogUtil.logInfo(builder.toString());

        // Only request code 2, the notification permission request started from the next button,
        // is handled. Other codes are logged and the screen stays open.
        if (2 != requestCode) {
            StringBuilder skipBuilder = new StringBuilder();
            int skipKey = StringDecoder.key();
            LogUtil.logMessage(skipBuilder
                    .append(StringDecoder.decode(skipKey * 5 % skipKey != 0 ? StringDecoder.decode("", 116) : "", 88))
                    .append(requestCode).toString());
        } else {
            if (RESULT_OK == resultCode) {
                pressedNextButton(); // 画面表示の次へボタンクリックと同等の処理にする
            }
            // The screen closes whether or not the result was RESULT_OK.
            finish();
        }
        LogUtil.exitMethod();
    }

    @Override
    public void onBackPressed() {
        LogUtil.enterMethod();
        // super is not called, so back never closes this screen. Below API 33 this method shows
        // the toast; on 33 and later the callback registered in onResume shows it instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (null == mToast) {
                mToast = Toast.makeText(this, 2131625108, Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
        LogUtil.exitMethod();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.enterMethod();

        // Read before setLayout inflates fresh views; the saved state is then copied onto the new
        // pair of radio buttons.
        boolean status = mRadioButtonInstall.isChecked();

        if (!setLayout()) {
            return;
        }
        mRadioButtonInstall = findViewById(2131231145);

        RadioButton radioButtonUnInstall = findViewById(2131231146);

        mRadioButtonInstall.setChecked(status);
        radioButtonUnInstall.setChecked(!status);

        setRadioButtonsListener(mRadioButtonInstall, radioButtonUnInstall);
        LogUtil.exitMethod();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.enterMethod();
        super.onCreate(savedInstanceState);

        if (!setLayout()) {
            return;
        }
        // The same lookups and listener wiring as in onConfigurationChanged, but here the install
        // option starts checked.
        mRadioButtonInstall = findViewById(2131231145);
        RadioButton radioButtonUnInstall = findViewById(2131231146);
        setRadioButtonsListener(mRadioButtonInstall, radioButtonUnInstall);

        /* デフォルトの選択をプロビジョニング手動インストールをOFFにする。
        プロビジョニング自動インストールをONにする。*/
        mRadioButtonInstall.setChecked(true);
        // Recreated on the main thread's looper before the start thread is launched, so the
        // thread's post runs on the main thread.
        mHandler = new Handler(Looper.myLooper());

        // ProvisioningManagerの準備は別スレッドで行い、完了後にダイアログ表示をHandlerへ投げる
        new Thread() {
            @Override
            public void run() {
                int key = StringDecoder.key();
                LogUtil.logInfo(StringDecoder.decode(key * 4 % key == 0 ? "" : LiteralDecoder.decode(29, ""), 38));
                // getOrStartInstance runs on this background thread. A null collector ends the
                // thread without posting the dialog.
                ManagerCollector collector = ApplicationManager.getOrStartInstance(
                        DcmAutoProvisioningStartActivity.this).getCollectorInstance();
                if (collector == null) {
                    return;
                }
                ProvisioningManager pm = collector.getProvisioningManager();
                // The manager receives this activity and binds it before showProvisioning is
                // called with it.
                pm.setActivity(DcmAutoProvisioningStartActivity.this);
                ProvisioningManager.bindActivity(0, DcmAutoProvisioningStartActivity.this);
                pm = collector.getProvisioningManager();
                pm.showProvisioning(true, DcmAutoProvisioningStartActivity.this, 6);

                // Copied to a local so the null check and the post use the same reference, even if
                // onDestroy clears the field in between.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.post(AppMgrExistDialogTask);
                }
            }
        }.start();
        LogUtil.exitMethod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the dialog task that the start thread posts finds no handler and shows nothing
        mHandler = null;
        // Releases and then detaches the listener that initAppMgrExistDialog attached.
        mAppManagerExistListner.release();
        mAppManagerExistListner.detach(this);
    }

    @Override
    public void onPause() {
        LogUtil.enterMethod();
        super.onPause();
        // Unregistering here and re-registering in onResume keeps the back callback active only
        // while the screen is in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (null != mOnBackInvokedCallback) {
                int key = LiteralDecoder.key();
                LogUtil.logInfo(LiteralDecoder.decode(126, key * 2 % key != 0 ? StringDecoder.decode("", 18) : ""));
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
                mOnBackInvokedCallback = null;
            }
        }
        LogUtil.exitMethod();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.enterMethod();
        int key = LiteralDecoder.key();
        LogUtil.logInfo(LiteralDecoder.decode(2419, key * 4 % key != 0 ? LiteralDecoder.decode(83, "") : ""));

        // Each resume resumes the shared ProvisioningManager; if the collector is null, only a log
        // line is written.
        ApplicationManager service = ApplicationManager.getOrStartInstance(this);
        ManagerCollector mgrCollector = service.getCollectorInstance();

        if (mgrCollector != null) {
            mgrCollector.getProvisioningManager().resume();
        } else {
            int nullKey = LiteralDecoder.key();
            LogUtil.logInfo(LiteralDecoder.decode(35, nullKey * 2 % nullKey == 0 ? "" : LiteralDecoder.decode(22, "")));
        }
        // バックキー処理登録
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The null check prevents a second registration when onResume runs again before
            // onPause has cleared the field.
            if (null == mOnBackInvokedCallback) {
                mOnBackInvokedCallback = new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        int backKey = StringDecoder.key();
                        LogUtil.logInfo(StringDecoder.decode(
                                backKey * 4 % backKey == 0 ? "" : StringDecoder.decode("", 61), 156));
                        // Shares the lazily created toast with onBackPressed.
                        if (null == mToast) {
                            mToast = Toast.makeText(DcmAutoProvisioningStartActivity.this,
                                    2131625108, Toast.LENGTH_SHORT);
                        }
                        mToast.show();
                    }
                };
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT, mOnBackInvokedCallback);
            }
        }
        sendScreenViewEvent();
        LogUtil.exitMethod();
    }

    @Override
    protected void onUserLeaveHint() {
        LogUtil.enterMethod();
        super.onUserLeaveHint();
        // Pauses the existence dialog when the user chooses to leave the screen, for example with
        // the Home button.
        mAppManagerExistListner.pause();
        LogUtil.exitMethod();
    }

    @Override
    public void appManagerExistCallback() {
    }
}
