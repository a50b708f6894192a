/*
 * Shows a confirmation screen with one button that leads either to a system screen, chosen by an
 * intent action for this package, or to the UpdateCheckBoxPreference screen. The click handler
 * checks Utils.isBackgroundDataAllowed: when it returns true it starts the system screen for a
 * result, otherwise it opens the update screen and finishes. onActivityResult repeats the check on
 * return and finishes in the same way once the check reports false. On API 36 and later a back
 * callback is registered in onResume and removed in onPause, and each resume also sends a
 * screen-view event.
 */
package com.ixvano.android.applicationmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.storenative.UpdateCheckBoxPreference;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import textcodec.TextDecoder;

public class DataSaverConfirmActivity extends Activity {
    /**
     * Non-null only between onResume and onPause on API 36 and later, which lets both methods tell
     * whether a callback is registered.
     */
    private OnBackInvokedCallback mOnBackInvokedCallback = null;
    /**
     * Never assigned, so it keeps the int default of 0; the value passed to startActivityForResult
     * and the one compared in onActivityResult are therefore the same.
     */
    private static int REQUEST_CODE;

    private void showTopScreenUpdate() {
        LogUtil.enterMethod();
        Intent intent = new Intent(getApplicationContext(), UpdateCheckBoxPreference.class);
        startActivity(intent);
        LogUtil.exitMethod();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.enterMethod();

        // Both codes are logged before any check, so every result is traced, including results
        // from other requests.
        StringBuilder outputString = new StringBuilder();
        outputString
                .append(TextDecoder.decode("", 2279))
                .append(requestCode)
                .append(TextDecoder.decode("", 253))
                .append(resultCode);
        LogUtil.logInfo(outputString.toString());

        if (requestCode == REQUEST_CODE) {
            // The screen moves on only when the check now reports false; a true result leaves the
            // user here to press the button again.
            if (!Utils.isBackgroundDataAllowed(getApplicationContext())){
                showTopScreenUpdate();
                finish();
            }
        }
        LogUtil.exitMethod();
    }

    /**
     * 初期表示制御処理
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.enterMethod();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_saver_confirm);

        // Applied only on API 35 and later: top padding comes from the system bars and the other
        // sides from the display cutout, and returning CONSUMED stops the insets from reaching
        // child views.
        if (Build.VERSION.SDK_INT >= 35) {
            View rootView = (View) getWindow().findViewById(R.id.dataSaver);
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                rootView.setPadding(displayCutout.left, systemBars.top, displayCutout.right, displayCutout.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }

        setTitle(R.string.app_name);

        // When the theme has no action bar, getActionBar returns null; the resulting exception is
        // caught and logged, and the screen shows without the up button or action-bar title.
        try {
            ActionBar ab = getActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.data_saver_confirm_title);
            ab.setHomeButtonEnabled(true);
        } catch (Exception e) {
            LogUtil.logInfo(e.getMessage());
        }

        Button backgroundDataOK = (Button) findViewById(R.id.dataSaverOK);
        backgroundDataOK.setEnabled(true);
        backgroundDataOK.setOnClickListener(new View.OnClickListener() {
            /**
             * クリックされたときの処理.
             * 制限対象外ならシステム設定画面を開き、それ以外はトップ画面を開く.
             * @param button クリックされたボタン
             */
            @Override
            public void onClick(final View button) {
                // The button is disabled for 1000 ms so a double tap cannot start two activities;
                // the Handler uses the current looper, which is the UI thread during a click, so
                // the re-enable runs there.
                button.setEnabled(false);
                Handler handler = new Handler(Looper.myLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        button.setEnabled(true);
                    }
                };
                handler.postDelayed(runnable, 1000L);
                if (Utils.isBackgroundDataAllowed(getApplicationContext())) {
                    Intent intent = new Intent();
                    intent.setAction(TextDecoder.decode("", 5));
                    intent.setData(Uri.parse(TextDecoder.decode("", -9) + getPackageName()));
                    // The package name is appended to the decoded prefix to build the data URI, so
                    // the system screen opens for this app.
                    startActivityForResult( intent, REQUEST_CODE);
                } else {
                    showTopScreenUpdate();
                    finish();
                }
            }
        });
        // A caller that started this screen for a result gets RESULT_CANCELED unless another
        // result is set later.
        setResult(RESULT_CANCELED);

        LogUtil.exitMethod();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TextDecoder.decode("", 53));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // 閉じるを選択したときの処理
        case android.R.id.home:
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen.
            finish();
            return true;
        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 一時停止処理 {@inheritDoc}
     */
    @Override
    public void onPause() {
        LogUtil.enterMethod();
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so a paused screen does not
        // take back gestures; clearing the field lets the next resume register again.
        if (Build.VERSION.SDK_INT >= 36) {
            // BackInvokedCallback登録の解除
            if (mOnBackInvokedCallback != null) {
                LogUtil.logInfo(TextDecoder.decode("", 113));
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
                mOnBackInvokedCallback = null;
            }
        }
        LogUtil.exitMethod();
    }

    /**
     * 再開処理 {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo(TextDecoder.decode("", 134));
        if (Build.VERSION.SDK_INT >= 36) {
            // BackInvokedCallback登録
            if (mOnBackInvokedCallback == null) {
                mOnBackInvokedCallback = new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        LogUtil.logInfo(TextDecoder.decode("", 697));
                        DataSaverConfirmActivity.this.finish();
                    }
                };
                getOnBackInvokedDispatcher()
                        .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, mOnBackInvokedCallback);
            }
        }
        // Runs on every resume, so returning from the system screen sends another screen view.
        sendScreenViewEvent();
    }

    /**
     * 開始処理 {@inheritDoc}
     */
    @Override
    protected void onStart() {
        LogUtil.enterMethod();
        super.onStart();
        LogUtil.exitMethod();
    }

    /**
     * 停止処理 {@inheritDoc}
     */
    @Override
    protected void onStop() {
        LogUtil.enterMethod();
        super.onStop();
        LogUtil.exitMethod();
    }

    /**
     * 画面制御情報送信処理
     *
     */
    private void sendScreenViewEvent() {
        LogUtil.enterMethod();

        // The second argument is the simple name of the runtime class.
        new EventScreenView(
                TextDecoder.decode("", 451), this.getClass().getSimpleName())
                .send(this);

        LogUtil.exitMethod();
    }
}
