/*
 * Launches the external security-code authentication activity and relays its outcome to the
 * caller. onCreate reads the request code, ID, service key and option from the intent, or from
 * saved state on recreation, and rejects an empty service key or an option other than "0" or "1"
 * with -10998. onResume starts the launch only once, guarded by requestStarted, and only if the ID
 * app is installed. onActivityResult maps the returned code and finishes with RESULT_OK, placing
 * the mapped code in "result" and the returned ID in "id". The back button is disabled for the
 * whole flow.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import logging.Logger;

/**
 * This class activates SecurityCode Authority App
 *
 */
public class StartAuthSecurityCodeActivity extends Activity {

    /**
     * Passed to startActivityForResult. It defaults to 0 when the extra is absent.
     */
    private int requestCode;
    private String id;
    private String serviceKey;
    private String option;
    /**
     * Saved and restored so that recreating the activity does not launch the external app a second
     * time.
     */
    private boolean requestStarted = false;

    private void startAuthentication() {
        // The app not being installed gives -10997. A failure to launch gives -10999.
        if (IdAppInstallChecker.checkInstalled(this)
                == IdAppInstallChecker.InstallState.INSTALLED) {
            if(!startSecurityCodeAuthActivity()) {
                finishWithErrorCode(-10999);
            }
        } else {
            finishWithErrorCode(-10997);
        }
    }

    private void finishWithResult(int resultCode, final String id ) {
        Logger.logDebug("startAuthSecurityCode result: " + resultCode);
        int r = convertResultCode(resultCode);
        final int result = r;
        // The instance initializer fills the extras. The activity result is always RESULT_OK, and
        // the outcome is carried in "result".
        Intent intent = new Intent() {
            {
                putExtra("result", result);
                putExtra("id", id);
            }
        };
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean startSecurityCodeAuthActivity() {
        Logger.logDebug("StartAuthSecurityCodeActivity mRequestCode: " + requestCode
                + ", mId: " + id + ", mServiceKey: " + serviceKey
                + ", mOption: " + option);
        try {
            // The target is named explicitly by package and class, so this launch does not use
            // intent resolution.
            Intent i = new Intent() {
                {
                    putExtra("SERVICE_KEY", serviceKey);
                    putExtra("ID", id);
                    setClassName("com.ixvano.android.idmanager"
                            , "com.ixvano.android.idmanager.activity.SecurityCodeAuthActivity");
                }
            };
            if (!TextUtils.isEmpty(option)) {
                // onCreate lets only "0" or "1" through, so this normally parses. Any exception
                // here or from the launch returns false.
                i.putExtra("OPTION", Integer.parseInt(option));
            }
            startActivityForResult(i, requestCode);
        } catch (Exception e) {
            Logger.logException(e, "Failed to startApp");
            return false;
        }
        return true;
    }

    // Maps the result code of the security code app to this SDK's result code.
    protected int convertResultCode(int securityCodeAuthResultCode) {
        // For example, -4 becomes -10004 and 0 stays 0. Codes not listed, such as -1 or 7, become
        // -10001.
        switch (securityCodeAuthResultCode) {
            case 0:
                return 0;

            case -2:
                return -10002;

            case -3:
                return -10003;

            case -4:
                return -10004;

            case -5:
                return -10005;

            case -10:
                return -10010;

            case -11:
                return -10011;

            case -12:
                return -10012;

            case -14:
                return -10014;

            default:
                return -10001;
        }
    }


    protected void finishWithErrorCode(int errorCode) {
        Logger.logDebug("error finished: " + errorCode);
        final int errCode = errorCode;
        Intent intent = new Intent() {
            {
                putExtra("result", errCode);
                putExtra("id", (String)null);
            }
        };
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores the result if the activity is already finishing. With null data, the ID is
        // relayed as null.
        if (!isFinishing()) {
            String id = data != null ? data.getStringExtra("ID") : null;

            Logger.logError("onCompleteStartAuthSecurityCode requestCode: ", requestCode + ", resultCode: " + resultCode + ", id: " + id);
            finishWithResult(resultCode, id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserUtils.registerBackDisableCallback(this);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            requestCode = intent.getIntExtra("REQUEST_CODE", 0);
            id = intent.getStringExtra("ID");
            serviceKey = intent.getStringExtra("SERVICE_KEY");
            option = intent.getStringExtra("OPTION");
        } else {
            requestCode = savedInstanceState.getInt("REQUEST_CODE", 0);
            id = savedInstanceState.getString("ID", null);
            serviceKey = savedInstanceState.getString("SERVICE_KEY", null);
            option = savedInstanceState.getString("OPTION", null);
            requestStarted = savedInstanceState.getBoolean("REQUEST_STARTED", false);
        }

        // finish() during onCreate means onResume does not run, so no launch takes place.
        if (TextUtils.isEmpty(serviceKey)) {
            finishWithErrorCode(-10998);
        }

        if (!TextUtils.isEmpty(option)) {
            if (!option.equals(String.valueOf(0))
                    && !option.equals(String.valueOf(1))) {
                finishWithErrorCode(-10998);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BrowserUtils.unregisterBackDisableCallback(this);
    }

    /**
     * Left empty so that the back button does nothing while authentication is running.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!requestStarted) {
            requestStarted = true;
            startAuthentication();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("REQUEST_CODE",requestCode);
        outState.putString("ID", id);
        outState.putString("SERVICE_KEY", serviceKey);
        outState.putString("OPTION", option);
        outState.putBoolean("REQUEST_STARTED", requestStarted);
    }
}
