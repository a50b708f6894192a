/*
 * Collects the needed permissions that are not yet granted. With none missing, it finishes at once
 * with RESULT_OK; otherwise it asks for just those and reports the combined grant result when the
 * answer arrives. The request is made only on a fresh start, since a recreated activity still
 * receives the answer to the request already pending.
 */
package com.ixvano.android.applicationmanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for the runtime permissions the app works with (phone state, and notifications
 * from Android 13 on), then finishes with RESULT_OK when all are granted, RESULT_CANCELED otherwise.
 */
public class GetPermissionActivity extends Activity {

    private static final int REQUEST_PERMISSIONS = 1;

    private static String[] neededPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        // The notification permission exists only from API 33 (Tiramisu), so older devices ask for
        // phone state alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return permissions.toArray(new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enterMethod();
        List<String> missing = new ArrayList<>();
        for (String permission : neededPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else if (savedInstanceState == null) {
            requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
        LogUtil.exitMethod();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty array, which the system delivers when the request is
        // cancelled, so that case finishes as RESULT_CANCELED. One denial among two results also
        // cancels.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
