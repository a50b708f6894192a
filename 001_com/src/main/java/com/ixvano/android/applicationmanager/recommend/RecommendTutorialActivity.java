/*
 * Shows a tutorial page from the app's assets in a WebView. The launching intent decides whether a
 * close button and an up arrow appear, and both of them only finish the activity.
 */
package com.ixvano.android.applicationmanager.recommend;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Tutorial of app recommendation: a local page, a close button when key_button_enable is set, and
 * the up navigation when key_up_navigation_enable is set.
 */
public class RecommendTutorialActivity extends Activity implements View.OnClickListener {
    static final String KEY_BUTTON_ENABLE = "key_button_enable";
    static final String KEY_UP_NAVIGATION_ENABLE = "key_up_navigation_enable";
    static final String TUTORIAL_URL = "file:///android_asset/recommend/tutorial.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enterMethod();
        setContentView(R.layout.activity_recommend_tutorial);
        final Intent intent = getIntent();
        // Both extras default to false, so an intent without them shows neither the button nor the
        // up arrow.
        final boolean buttonEnable = intent.getBooleanExtra(KEY_BUTTON_ENABLE, false);
        final boolean upEnable = intent.getBooleanExtra(KEY_UP_NAVIGATION_ENABLE, false);
        LogUtil.logInfo("button: " + buttonEnable + ", up: " + upEnable);

        ((WebView) findViewById(R.id.webview_recommend_tutorial)).loadUrl(TUTORIAL_URL);
        final Button closeButton = (Button) findViewById(R.id.button_recommend_tutorial_close);
        // GONE rather than INVISIBLE, so a hidden button takes up no space in the layout.
        closeButton.setVisibility(buttonEnable ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this);
        final ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no action bar, and the up arrow setting is
        // then skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(upEnable);
        }
        LogUtil.exitMethod();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow. It finishes the activity instead of going to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The close button is the only view given this listener, so any click here means close.
        finish();
    }
}
