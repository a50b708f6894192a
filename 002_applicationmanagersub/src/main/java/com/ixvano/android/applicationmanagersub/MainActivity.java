/*
 * Activity that finishes itself during creation, so it shows no screen of its own.
 */
package com.ixvano.android.applicationmanagersub;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this call, and throws an exception if onCreate skips it.
        super.onCreate(savedInstanceState);
        finish();
    }
}
