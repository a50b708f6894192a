/*
 * Sends a launch straight on to RecommendActivity in a new task and finishes at once, so this
 * activity never shows a screen of its own.
 */
package com.ixvano.android.applicationmanager.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Entry of the recommend app icon: opens the recommend screen and closes. Its component state
 * is what RecommendUtil.isRecommendEnabled reads.
 */
public class LaunchRecommendAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enterMethod();
        final Intent intent = new Intent(getApplicationContext(), RecommendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing right after the start keeps this activity out of the back stack, so going back
        // from the recommend screen does not return here.
        finish();
        LogUtil.exitMethod();
    }
}
