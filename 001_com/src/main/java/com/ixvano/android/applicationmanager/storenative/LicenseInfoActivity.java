/*
 * Shows a license text, read line by line from a bundled asset, in a scrolling text view with an
 * up button in the action bar. Start-up runs one of two paths. If CommonUtil reports the app
 * manager available, onCreate draws the screen at once. If not, onCreate hands off to the app
 * manager and either finishes or waits for onActivityResult to draw the same screen. Both drawing
 * paths then bind mAppManagerExistListner in a way chosen by the start-up type extra, and
 * onDestroy undoes that bind using the same test.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import decoding.StringDecoder;
import encoding.TextDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Implements the listener's callback interface so it can pass itself to setCallbacks after
 * binding.
 */
public class LicenseInfoActivity extends Activity implements AppManagerExistListner.Callbacks {
    /**
     * Stays null when the launching intent lacks the extra, which is why every comparison
     * null-checks it before calling equals.
     */
    private String mStartUpType = null;
    /**
     * One listener instance serves the whole lifetime: it is bound when the screen is drawn, told
     * about user-leave hints, and released and unbound in onDestroy.
     */
    private AppManagerExistListner mAppManagerExistListner = new AppManagerExistListner();
    /**
     * Non-null only between onResume and onPause on API 36 and above, and kept so onPause can
     * unregister the exact instance it registered.
     */
    private android.window.OnBackInvokedCallback mOnBackInvokedCallback = null;
    /**
     * スクリーンビューイベント送信処理
     */
    private void sendScreenViewEvent() {
        LogUtil.start();

        // The second argument is the simple class name, "LicenseInfoActivity"; onResume calls
        // this, so an event goes out on every resume.
        EventScreenView EventScreenView = new EventScreenView(TextDecoder.decode("", -120), this.getClass().getSimpleName());
        EventScreenView.send(this);

        LogUtil.end();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.start();
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(104, "")).append(requestCode);
        sb.append(StringDecoder.decode(4, "")).append(resultCode);
        LogUtil.debug(sb.toString());

        // Any other request code is logged and ignored, leaving the activity as it was.
        if (5 != requestCode) {
            LogUtil.warn(StringDecoder.decode(2209, "") + requestCode);
            LogUtil.end();
            return;
        }
        // This path mirrors the drawing half of onCreate, reached when onCreate deferred to the
        // app manager with 5, the only request code accepted above.
        if (Activity.RESULT_OK == resultCode) {
            LogUtil.debug(StringDecoder.decode(17, ""));

            // 画面描画
            setContentView(R.layout.activity_license_info);
            // getActionBar returns null when the theme has no action bar; the resulting exception
            // is caught and logged so the license text is still shown.
            try {
                final ActionBar act = getActionBar();
                act.setDisplayHomeAsUpEnabled(true);
                act.setHomeButtonEnabled(true);
                LogUtil.debug(StringDecoder.decode(189, ""));
            } catch (Exception e) {
                LogUtil.warnException(StringDecoder.decode(71, ""), e);
            }

            final StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = null;
            try {
                try {
                    /* アセットファイルを開く */
                    final AssetManager assets = getAssets();
                    final InputStream inputStream = assets.open(StringDecoder.decode(3, ""));
                    /* バッファを生成 */
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    String lineStr;
                    /* 一行ずつ読み込み、バッファに追加 */
                    while ((lineStr = bufferedReader.readLine()) != null) {
                        // readLine strips line terminators, so each line is re-terminated with
                        // "\n"; for example, an asset holding "a\r\nb" becomes "a\nb\n".
                        stringBuilder.append(lineStr + "\n");
                    }
                } finally {
                    /* ストリームを閉じる */
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                }
            } catch (IOException e) {
                // On an I/O failure whatever was read so far is still displayed; if the asset
                // cannot be opened at all, the view gets an empty string.
                LogUtil.error(StringDecoder.decode(42, ""), e);
            }
            final TextView textView = findViewById(R.id.license_info_disp);
            textView.setText(stringBuilder.toString());
            // 起動種別に応じてリスナーを設定する
            if (mStartUpType != null
                    && mStartUpType.equals(StringDecoder.decode(180, ""))) {
                mAppManagerExistListner.bindForCaller(this, StringDecoder.decode(665, ""));
            } else {
                mAppManagerExistListner.bind(this);
            }
            mAppManagerExistListner.setCallbacks(this);
            // Called after setCallbacks so the listener already knows this activity when the check
            // runs.
            mAppManagerExistListner.checkExist(this, true, false);

        } else {
            LogUtil.debug(StringDecoder.decode(140, ""));
            // A result other than RESULT_OK, such as a cancellation, closes the screen without
            // drawing anything.
            finish();
        }
        LogUtil.end();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // The start-up type chooses, here and later, between notifying codes 5 and 1 and between
        // the caller-specific and plain bind and unbind calls.
        mStartUpType = intent.getStringExtra(TextDecoder.decode("", 161));
        LogUtil.debug(TextDecoder.decode("", 239) + mStartUpType);

        Context context = getApplicationContext();

        if (!CommonUtil.isAppManagerAvailable(context)) {
            // アプリ管理のパッケージが存在するかチェック
            // 無い場合は処理終了

            LogUtil.debug(TextDecoder.decode("", 3));
            // 起動できない場合は終了する
            if (!ApplicationManager.canLaunch(context, 0)) {
                // finish does not end onCreate, so the return is needed to skip drawing the
                // screen.
                finish();
                LogUtil.end();
                return;
            }
            // 起動種別に応じてアプリ管理に通知する
            if (mStartUpType != null
                    && mStartUpType.equals(TextDecoder.decode("", 6))) {
                // With this start-up type the activity stays open with no content;
                // onActivityResult draws it only for request code 5, the same number passed here.
                CommonUtil.notifyAppManager(5, context, this);
            } else {
                // Any other start-up type, including null, notifies with 1 and closes this screen
                // straight away.
                CommonUtil.notifyAppManager(1, context, this);
                finish();
            }
            return;
        }

        setContentView(R.layout.activity_license_info);

        // Android15以降はインセットをパディングとして設定する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The root layout takes the system bar insets as padding so its content is not drawn
            // under the bars.
            final View inityView =  findViewById(R.id.root_layout);
            ViewCompat.setOnApplyWindowInsetsListener(inityView, (v, windowInsets) -> {
                final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

                // Apply the insets as padding to the view.
                v.setPadding(insets.left , insets.top , insets.right , insets.bottom);

                // Returning CONSUMED stops the insets from reaching child views, so they are not
                // padded a second time.
                return WindowInsetsCompat.CONSUMED;
            });
        }

        // As in onActivityResult, a missing action bar is logged rather than allowed to crash the
        // activity.
        try {
            final ActionBar act = getActionBar();
            act.setDisplayHomeAsUpEnabled(true);
            act.setHomeButtonEnabled(true);
            LogUtil.debug(TextDecoder.decode("", 67));
        } catch (Exception e) {
            LogUtil.warnException(TextDecoder.decode("", 65), e);
        }

        final StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            try {
                /* アセットファイルを開く */
                final AssetManager assets = getAssets();
                // The reading loop below appends "\n" after every line, including the last, so the
                // displayed text always ends with a newline when the asset is not empty.
                final InputStream inputStream = assets.open(TextDecoder.decode("", -105));
                /* バッファを生成 */
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String lineStr;
                /* 一行ずつ読み込み、バッファに追加 */
                while ((lineStr = bufferedReader.readLine()) != null) {
                    stringBuilder.append(lineStr + "\n");
                }
            } finally {
                /* ストリームを閉じる */
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            }
        } catch (IOException e) {
            LogUtil.error(TextDecoder.decode("", 4), e);
        }
        final TextView textView = findViewById(R.id.license_info_disp);
        textView.setText(stringBuilder.toString());
        // 起動種別に応じてリスナーを設定する
        if (mStartUpType != null
                && mStartUpType.equals(TextDecoder.decode("", 51))) {
            // Pairs with unbindForCaller in onDestroy, which is chosen by the same kind of
            // start-up type test.
            mAppManagerExistListner.bindForCaller(this, TextDecoder.decode("", 1221));
        } else {
            mAppManagerExistListner.bind(this);
        }
        mAppManagerExistListner.setCallbacks(this);
        // Runs only after the view holds the license text and the callbacks are set.
        mAppManagerExistListner.checkExist(this, true, false);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when onCreate finished early without binding, because onDestroy does not
        // record which path was taken.
        mAppManagerExistListner.release();
        // 起動種別に応じてリスナーを解除する
        if (mStartUpType != null
               && mStartUpType.equals(StringDecoder.decode(315, ""))) {
           // Picks the unbind call with the same start-up type comparison used when binding, so a
           // caller bind is released through unbindForCaller.
           mAppManagerExistListner.unbindForCaller(this, StringDecoder.decode(95, ""));
        } else {
           mAppManagerExistListner.unbind(this);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(4, "")).append(keyCode);
        LogUtil.debug(stringBuilder.toString());

        final String text;
        // Only the menu and search keys are consumed, each showing a short toast; every other key
        // goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                /* 「メニュー」キーが押された場合 */
                text = getString(R.string.contact_point);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                return true;

            case KeyEvent.KEYCODE_SEARCH:
                /* 「検索」キーが押された場合 */
                text = getString(R.string.help);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                return true;

            default:
                /* デフォルト処理 */
                return super.onKeyUp(keyCode, event);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // 押下されたアイテムの取得
        final int itemId = item.getItemId();
        // The up button closes the screen instead of navigating to a parent activity.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        LogUtil.start();
        super.onPause();

        // ナビゲーションバックボタンのコールバック解除
        if (Build.VERSION.SDK_INT >= 36) {
            // The null check skips unregistering when nothing was registered, and clearing the
            // field lets the next onResume register a fresh callback.
            if (mOnBackInvokedCallback != null) {
                LogUtil.debug(StringDecoder.decode(63, ""));
                android.window.OnBackInvokedDispatcher dispatcher = getOnBackInvokedDispatcher();
                dispatcher.unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
                mOnBackInvokedCallback = null;
            }
        }

        LogUtil.end();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        LogUtil.start();
        super.onResume();

        // ナビゲーションバックボタンのコールバック設定(Android16以降の場合)
        if (Build.VERSION.SDK_INT >= 36) {
            // The guard stops a second registration if onResume runs again without an onPause in
            // between.
            if (mOnBackInvokedCallback == null) {
                mOnBackInvokedCallback = new android.window.OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        // ナビゲーションバックボタン押下
                        LogUtil.debug(StringDecoder.decode(615, ""));
                        finish();
                    }
                };

                // PRIORITY_DEFAULT(=0) を使用
                android.window.OnBackInvokedDispatcher dispatcher = getOnBackInvokedDispatcher();
                // While registered, a back gesture or back button on API 36 and above reaches
                // onBackInvoked, which logs and finishes the activity.
                dispatcher.registerOnBackInvokedCallback(
                        0,
                        mOnBackInvokedCallback
                );
            }
        }

        //  スクリーンビューイベントを送信
        sendScreenViewEvent();

        LogUtil.end();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserLeaveHint() {
        LogUtil.start();
        super.onUserLeaveHint();

        // Passes the leave hint, raised when the user moves the app to the background, to the
        // listener.
        mAppManagerExistListner.handleUserLeaveHint();

        LogUtil.end();
    }
    /**
     * Required by the listener's Callbacks interface; this screen takes no action when the
     * existence check calls back.
     */
    @Override
    public void appManagerExistCallback() {
    }
}
