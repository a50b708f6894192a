/*
 * Receives a launch Intent and forwards its data URI to StoreWebViewActivity in a new task.
 * onCreate first requires notification permission; without it the activity finishes, after a
 * CommonUtil permission request when ApplicationManager.checkEnabled allows one. A null intent or
 * a null data URI leads to showFailDialog, which logs an error event and shows a dialog whose
 * button and cancel handlers both finish the activity.
 */
package com.ixvano.android.applicationmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventError;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;

/**
 * store open request receiving class. receives an Intent and launches a StoreWebViewActivity
 */
public class LaunchStoreWebViewActivity extends Activity {
    /**
     * Set only by showFailDialog, and kept so that the activity still refers to the dialog it has
     * shown.
     */
    private AlertDialog mAlertDialog = null;/**< dialog shown when the request cannot be handled */

    /**
     * Show the error dialog; the activity finishes when it is closed
     */
    private void showFailDialog() {
        int e;
        int e2;
        // The error event is built and logged with the application context before any dialog
        // appears, so it is recorded even if the dialog is never closed.
        CustomEvent event = new EventError(
                NoClassificationError.formatMessage(Decoders.StringDecoder.decode(2583 , (e = Decoders.StringDecoder.seed()) * 4 % e != 0 ? Ciphers.StringCipher.decode("", 3) : "")),
                Decoders.StringDecoder.decode(465 , (e2 = Decoders.StringDecoder.seed()) * 2 % e2 == 0 ? "" : Ciphers.StringCipher.decode("", 15)));
        if (Integer.parseInt("0") == 0) {
            event.logEvent(getApplicationContext());
        }

        AlertDialog.Builder setNegativeButton = new AlertDialog.Builder(this);
        setNegativeButton.setTitle(getString(R.string.dmd_general_error_00));
        int e3;
        // The message is the general error text, a line break, then the formatted
        // NoClassificationError text.
        setNegativeButton.setMessage(getString(R.string.dmd_general_error_01) + "\n"+ NoClassificationError.formatMessage(Decoders.StringDecoder.decode(19 , (e3 = Decoders.StringDecoder.seed()) * 3 % e3 != 0 ? Decoders.StringDecoder.decode(23, "") : "")));
        if (Integer.parseInt("0") == 0) {
            // Pressing the button logs at fatal level and finishes the activity, so nothing
            // remains behind the dialog.
            setNegativeButton.setPositiveButton(getString(R.string.dmd_general_05), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    int e;
                    int key;
                    if (Integer.parseInt("0") != 0) {
                        e = 1;
                        key = 1;
                    } else {
                        e = Decoders.StringDecoder.seed();
                        key = 98;
                    }
                    LogUtil.logFatal(Decoders.StringDecoder.decode(key , e * 5 % e != 0 ? Decoders.StringDecoder.decode(32, "") : ""));
                    finish();
                }
            });
        }
        // Cancelling, for example with the back key, takes the same route as the button; without
        // this listener the activity would stay open after the dialog closes.
        setNegativeButton.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                int e;
                int key;
                if (Integer.parseInt("0") != 0) {
                    e = 1;
                    key = 1;
                } else {
                    e = Decoders.StringDecoder.seed();
                    key = 5;
                }
                LogUtil.logFatal(Decoders.StringDecoder.decode(key , e * 4 % e == 0 ? "" : Ciphers.StringCipher.decode("", 70)));
                finish();
            }
        });
        AlertDialog dialog = null;
        if (Integer.parseInt("0") == 0) {
            dialog = setNegativeButton.create();
        }
        // Touches outside the dialog do not cancel it, so only the button or a cancel closes it,
        // and both paths call finish.
        dialog.setCanceledOnTouchOutside(false);
        if (Integer.parseInt("0") == 0) {
            mAlertDialog = dialog;
        }
        mAlertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.enterMethod();
        if(Integer.parseInt("0") == 0) {
            super.onCreate(savedInstanceState);
        }
        Context context = getApplicationContext();
        // Without notification permission the URI is not forwarded; the activity finishes either
        // directly or right after asking for permission.
        if(!CommonUtil.hasNotificationPermission(context)){
            int e;
            int key;
            if (Integer.parseInt("0") != 0) {
                e = 1;
                key = 1;
            } else {
                e = Decoders.StringDecoder.seed();
                key = 113;
            }
            String message = Decoders.StringDecoder.decode(key , e * 2 % e == 0 ? "" : Ciphers.StringCipher.decode("", 63));
            // mode stays 0 because Integer.parseInt("0") is 0, so the else branch logs the message
            // and checkEnabled receives 0.
            int mode = 0;
            if (Integer.parseInt("0") != 0) {
                mode = 1;
            } else {
                LogUtil.logInfo(message);
            }
            // When checkEnabled returns false no permission request is made; otherwise
            // startPermissionRequest gets 6, the application context and this activity, and finish
            // is called at once without waiting for a result.
            if(!ApplicationManager.checkEnabled(context, mode)) {
                finish();
            }else {
                CommonUtil.startPermissionRequest(
                        6, context, this);
                finish();
            }
            LogUtil.exitMethod();
            return;
        }
        Intent intent = getIntent();
        // With no intent or no data URI there is nothing to open, so the fail dialog is shown and
        // the activity stays until that dialog finishes it.
        if (intent == null) {
            int e;
            int key;
            if (Integer.parseInt("0") != 0) {
                e = 1;
                key = 1;
            } else {
                e = Decoders.StringDecoder.seed();
                key = 16;
            }
            LogUtil.logTrace(Decoders.StringDecoder.decode(key , e * 4 % e == 0 ? "" : Decoders.StringDecoder.decode(98, "")));
            showFailDialog();
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            int e;
            int key;
            if (Integer.parseInt("0") != 0) {
                e = 1;
                key = 1;
            } else {
                e = Decoders.StringDecoder.seed();
                key = 6;
            }
            LogUtil.logTrace(Decoders.StringDecoder.decode(key , e * 3 % e == 0 ? "" : Decoders.StringDecoder.decode(13, "")));
            showFailDialog();
            return;
        }
        // The log line is the decoded prefix followed by the full URI string.
        StringBuilder builder = new StringBuilder();
        int key = Integer.parseInt("0") != 0 ? 1 : -95;
        int e = Decoders.StringDecoder.seed();
        String text = Decoders.StringDecoder.decode(key , e * 5 % e != 0 ? Ciphers.StringCipher.decode("", 101) : "");
        if(Integer.parseInt("0") == 0) {
            builder.append(text);
            text = uri.toString();
        }
        LogUtil.logInfo(builder.append(text).toString());
        Intent intentStoreWebView = null;
        if(Integer.parseInt("0") == 0) {
            // The explicit intent targets StoreWebViewActivity and carries only the data URI;
            // extras of the incoming intent are not copied.
            intentStoreWebView = new Intent(getApplicationContext(), StoreWebViewActivity.class);
        }
        // setFlags replaces any flags set earlier, leaving only FLAG_ACTIVITY_NEW_TASK so the
        // store screen opens in a new task.
        intentStoreWebView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Integer.parseInt("0") == 0) {
            intentStoreWebView.setData(uri);
        }
        startActivity(intentStoreWebView);
        // finish runs right after startActivity so this activity does not stay behind the store
        // screen.
        finish();
        LogUtil.exitMethod();
    }
}
