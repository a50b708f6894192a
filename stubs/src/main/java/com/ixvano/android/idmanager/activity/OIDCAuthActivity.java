package com.ixvano.android.idmanager.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for a screen of the ID manager app (not part of this project; no registry serves it):
 * no ID can be set up or entered here, so it returns cancelled at once.
 */
public class OIDCAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
