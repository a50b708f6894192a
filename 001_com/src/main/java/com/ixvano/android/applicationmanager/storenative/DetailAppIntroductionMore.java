/*
 * Shows the full description text of one app under its name, and closes itself when required input
 * or notification permission is missing. onCreate first checks notification permission: without it
 * the activity either finishes at once or starts a permission request and then finishes. Otherwise
 * it sets up a custom action bar with a cancel button, applies system-bar and keyboard padding on
 * API 35 and above, and adds side padding on tablets. It then reads two string extras, fills the
 * title and the text clipped to MAX_TEXTSIZE, and registers mAppManagerExistListner, which
 * onDestroy unregisters. onNewIntent repeats the extra handling, and onResume and onPause pair up
 * to add and remove a back callback on API 36 and above.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import literals.StringDecoder;
import scrambled.TextDecoder;

/**
 * DetailAppIntroductionMoreクラス
 * 説明全文表示画面
 */
public class DetailAppIntroductionMore extends Activity {
    /**
     * Upper bound on characters shown by introduction(); a 3000-character source shows only its
     * first 2500 characters, while a 1200-character one is shown whole.
     */
    final int MAX_TEXTSIZE 				= 2500;
    /**
     * Set from the is_tablet resource in onCreate and read again in onConfigurationChanged to
     * reapply the side padding.
     */
    private boolean mIsTablet = false;
    /**
     * Holds the back callback registered in onResume until onPause removes it; null means nothing
     * is registered, which keeps onResume from registering a second one.
     */
    private OnBackInvokedCallback mOnBackInvokedCallback = null;
    /* AppManager削除確認ダイアログ通知用Listner */
    private AppManagerExistListner mAppManagerExistListner = new AppManagerExistListner();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enterMethod();

        /* 権限チェック */
        if (! CommonUtil.hasNotificationPermission( getApplicationContext())) {
            int seed = StringDecoder.seed();
            LogUtil.logInfo(StringDecoder.decode(123, seed * 3 % seed != 0 ? TextDecoder.decode("", 25) : ""));
            // If checkEnabled returns false, the activity ends without asking for permission.
            if (! ApplicationManager.checkEnabled( getApplicationContext(),  0)) {
                finish();
                LogUtil.exitMethod();
                return;
            }
            /* 権限リクエストを表示 */
            CommonUtil.startPermissionRequest(1, getApplicationContext(), this);
            /* 権限許可リクエスト後は表示しない */
            finish();
            return;
        }

        ActionBar actionbar = getActionBar();

        int serviceSeed = StringDecoder.seed();
        LayoutInflater inflater = (LayoutInflater) actionbar.getThemedContext().getSystemService(StringDecoder.decode(2501, serviceSeed * 4 % serviceSeed == 0 ? "" : TextDecoder.decode("", 44)));
        // Inflated with a null root because the view is attached to the action bar through
        // setCustomView below.
        View customView = inflater.inflate(R.layout.actionbar_detail_app_introduction_more,  null);
        View cancel_button = customView.findViewById(R.id.cancel_bt);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int seed = TextDecoder.seed();
                LogUtil.logInfo(TextDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode(72, "") : "", 10));
                finish();
            }
        });

        // The mask names three flags but the value sets only the custom one, so the home icon and
        // title are hidden and only the custom view is shown.
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_SHOW_TITLE);
        actionbar.setCustomView(customView);
        int colorSeed = StringDecoder.seed();
        actionbar.setBackgroundDrawable(new ColorDrawable( Color.parseColor(StringDecoder.decode(5, colorSeed * 3 % colorSeed != 0 ? StringDecoder.decode(47, "") : ""))));
        // The cast expects the custom view's direct parent to be a Toolbar; zeroing its content
        // insets removes the default start gap so the custom view spans the full width.
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        // Must come before the findViewById calls below, which look up views from this layout.
        setContentView(R.layout.activity_detail_app_introduction_more);

        /**
         *  Edge-to-Edge対応（SDK 35以上に影響）
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View insetsView = getWindow().findViewById(R.id.detail_app_introduction_more_root);
            ViewCompat.setOnApplyWindowInsetsListener(insetsView, (v, windowInsets) -> {
                Insets systemBarsInsets =
                        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets imeInsets =
                        windowInsets.getInsets(WindowInsetsCompat.Type.ime());


                // Left and right stay 0 in portrait, so side insets are padded only in landscape.
                int left = 0;
                int right = 0;

                int seed = StringDecoder.seed();
                LogUtil.logInfo(StringDecoder.decode(-10, seed * 3 % seed == 0 ? "" : StringDecoder.decode(33, ""))+ DetailAppIntroductionMore.this.getResources().getConfiguration().orientation);

                if (DetailAppIntroductionMore.this.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    int landscapeSeed = StringDecoder.seed();
                    LogUtil.logInfo(StringDecoder.decode(6, landscapeSeed * 5 % landscapeSeed != 0 ? TextDecoder.decode("", 13) : ""));
                    left = systemBarsInsets.left;
                    right = systemBarsInsets.right;
                }

                // The bottom uses the larger of the system-bar and keyboard insets, e.g. a bar of
                // 48 and a keyboard of 800 gives 800, keeping the text above the keyboard.
                insetsView.setPadding(
                    left,
                    systemBarsInsets.top,
                    right,
                    Math.max(systemBarsInsets.bottom, imeInsets.bottom)
                );
                // Returning CONSUMED stops the insets reaching child views, so they do not add the
                // same padding a second time.
                return WindowInsetsCompat.CONSUMED;
            });
        }

        /* タブレット時は余白を設ける */
        mIsTablet = getResources().getBoolean(R.bool.is_tablet);

        // On tablets the action bar shadow is removed and the content gets equal left and right
        // padding from vertical_pager_margin.
        if (mIsTablet) {
            /*ActionBarにタブレット表示時は影をやめる*/
            actionbar.setElevation(0);

            View mainView = findViewById(R.id.layout_detail_app_introduction_more_parent);
            int mPgSpace = getResources().getDimensionPixelSize(R.dimen.vertical_pager_margin);
            mainView.setPadding(mPgSpace, 0, mPgSpace, 0);
        }

        Intent intent = getIntent();
        int nameSeed = StringDecoder.seed();
        String appName = intent.getStringExtra(StringDecoder.decode(4, nameSeed * 5 % nameSeed != 0 ? StringDecoder.decode(114, "") : ""));
        int sourceSeed = StringDecoder.seed();
        String htmlSource = intent.getStringExtra(StringDecoder.decode(30, sourceSeed * 4 % sourceSeed != 0 ? TextDecoder.decode("", 56) : ""));

        // nullチェック
        if (appName == null || htmlSource == null) {
            StringBuilder log = new StringBuilder();
            int nameLogSeed = StringDecoder.seed();
            log.append(StringDecoder.decode(38, nameLogSeed * 4 % nameLogSeed == 0 ? "" : TextDecoder.decode("", 81))).append(appName);
            LogUtil.logMessage(log.toString());
            log = new StringBuilder();
            int sourceLogSeed = StringDecoder.seed();
            log.append(StringDecoder.decode(3, sourceLogSeed * 3 % sourceLogSeed == 0 ? "" : TextDecoder.decode("", 20))).append(htmlSource);
            LogUtil.logMessage(log.toString());
            CommonUtil.finishWithTransition(DetailAppIntroductionMore.this);
        } else {
            TextView title = Integer.parseInt("0") != 0 ? null : (TextView) findViewById(R.id.tvTitle);
            if (Integer.parseInt("0") == 0) {
                title.setText(appName);
            }
            // The description is shown as plain text, clipped by introduction().
            introduction(htmlSource);
            // 依存先の削除検知
            mAppManagerExistListner.register(this);
        }
        LogUtil.exitMethod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 依存先の削除検知
        mAppManagerExistListner.unregister(this);
    }


    /**
     * Called when the activity receives a new intent; the title and text are refreshed from that
     * intent's extras, and a missing extra closes the screen as in onCreate. The exist listener is
     * not registered again here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.enterMethod();

        int nameSeed = StringDecoder.seed();
        String appName = intent.getStringExtra(StringDecoder.decode(-19, nameSeed * 3 % nameSeed != 0 ? TextDecoder.decode("", 96) : ""));
        int sourceSeed = StringDecoder.seed();
        String htmlSource = intent.getStringExtra(StringDecoder.decode(5, sourceSeed * 3 % sourceSeed != 0 ? StringDecoder.decode(51, "") : ""));

        // nullチェック
        if (appName == null || htmlSource == null) {
            StringBuilder log = new StringBuilder();
            int nameLogSeed = StringDecoder.seed();
            log.append(StringDecoder.decode(21, nameLogSeed * 3 % nameLogSeed != 0 ? TextDecoder.decode("", 15) : "")).append(appName);
            LogUtil.logMessage(log.toString());
            log = new StringBuilder();
            int sourceLogSeed = StringDecoder.seed();
            log.append(StringDecoder.decode(13, sourceLogSeed * 3 % sourceLogSeed != 0 ? StringDecoder.decode(48, "") : "")).append(htmlSource);
            LogUtil.logMessage(log.toString());
            CommonUtil.finishWithTransition(DetailAppIntroductionMore.this);
        } else {
            TextView title = Integer.parseInt("0") != 0 ? null : (TextView) findViewById(R.id.tvTitle);
            if (Integer.parseInt("0") == 0) {
                title.setText(appName);
            }
            introduction(htmlSource);
        }
        LogUtil.exitMethod();
    }

    /**
     * Recomputes the tablet side padding, since the margin dimension can differ in the new
     * configuration; on phones or before the layout exists nothing changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View mainView = findViewById(R.id.layout_detail_app_introduction_more_parent);
        if (mainView !=null && mIsTablet) {
            int mPgSpace = getResources().getDimensionPixelSize(R.dimen.vertical_pager_margin);
            mainView.setPadding(mPgSpace, 0, mPgSpace, 0);
        }
    }

    @Override
    public void onPause() {
        LogUtil.enterMethod();
        super.onPause();

        // Only on API 36 and above, and only when onResume registered a callback.
        if (Build.VERSION.SDK_INT >= 36 && mOnBackInvokedCallback != null) {

            OnBackInvokedDispatcher dispatcher = Integer.parseInt("0") != 0 ? null : getOnBackInvokedDispatcher();
            if (Integer.parseInt("0") == 0) {
                int seed = TextDecoder.seed();
                LogUtil.logInfo(TextDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode("", 24) : "", 24));
                dispatcher.unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
            }
            // Cleared so the next onResume registers a fresh callback.
            mOnBackInvokedCallback = null;
        }
        LogUtil.exitMethod();
    }

    @Override
    protected void onResume() {
        LogUtil.enterMethod();
        super.onResume();

        // The null check keeps repeated resumes from stacking callbacks; each one registered here
        // is removed in onPause.
        if (Build.VERSION.SDK_INT >= 36 && mOnBackInvokedCallback == null) {
            OnBackInvokedCallback backcall = new OnBackInvokedCallback() {
                // A back gesture or key finishes the activity directly.
                public void onBackInvoked() {
                    int seed = TextDecoder.seed();
                    String mStr = seed * 5 % seed != 0 ? StringDecoder.decode(19, "") : "";
                    LogUtil.logInfo(Integer.parseInt("0") != 0 ? mStr : TextDecoder.decode(mStr, 5));
                    finish();
                }
            };
            OnBackInvokedDispatcher dispatcher = Integer.parseInt("0") != 0 ? null : getOnBackInvokedDispatcher();
            if (Integer.parseInt("0") == 0) {
                mOnBackInvokedCallback = backcall;
                dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, mOnBackInvokedCallback);
            }
        }
        LogUtil.exitMethod();
    }

    /**
     * Logs the source length, clamps it to MAX_TEXTSIZE and shows only that many leading
     * characters through setText(char[], int, int).
     */
    private void introduction(String str) {
        int textSize = str.length();
        int seed = TextDecoder.seed();
        String mStr = Integer.parseInt("0") != 0 ? null : (TextDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode(119, "") : "", 236) + textSize);
        LogUtil.logInfo(mStr);

        if (textSize > MAX_TEXTSIZE) {
            textSize = MAX_TEXTSIZE;
        }

        TextView tv = Integer.parseInt("0") != 0 ? null : (TextView) findViewById(R.id.tvIntroduction);
        tv.setText(str.toCharArray(), 0, textSize);
    }
}
