/*
 * Decides whether the user must grant notification access or can go straight on to a system
 * screen. In onCreate, a missing notification permission logs a message, starts a permission
 * request with request code 1 and finishes the activity. Calling finish there means Android skips
 * onStart. Otherwise onStart checks whether a package is enabled. If it is not, onStart shows a
 * dialog naming an app, records an EventError analytics event and finishes when the dialog is
 * confirmed or cancelled. If the package is enabled, onStart starts an activity from an intent
 * with a set action and finishes at once.
 */
package com.ixvano.android.applicationmanager.setting;

import LiteralStrings.TextDecoder;
import MiscLiteralStrings.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventError;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;

public class LaunchSettingsActivity extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integer.parseInt("0") is 0, so the application context is always used here and in the
        // later branches of the same shape.
        final Context context = (0 != Integer.parseInt("0")) ? null : getApplicationContext();
        // The prompt and request are only needed when the permission is missing; with it granted
        // the activity stays open for onStart.
        if (!CommonUtil.hasNotificationPermission(context)) {
            int seed;
            int divisor;
            int shift;
            if (0 != Integer.parseInt("0")) {
                seed = 1;
                divisor = 1;
                shift = 1;
            } else {
                // This branch is the one taken, so the log text is decoded with shift 6 and a
                // divisor equal to the seed.
                seed = TextDecoder.seed();
                shift = 6;
                divisor = seed;
            }
            LogUtil.logInfo(TextDecoder.decode(shift,
                    seed * 5 % divisor != 0 ? StringDecoder.decode("", 59) : ""));
            // Passes this activity as well as the context, so the request is started from it with
            // request code 1.
            CommonUtil.startPermissionRequest(1, context, this);
            // Finishing inside onCreate makes Android go straight to onDestroy, so onStart's
            // dialog or intent never runs on this path.
            finish();
        }
    }

    @Override
    protected void onStart() {
        // Entry and exit logging wrap both branches; each branch logs its own exit before
        // super.onStart.
        LogUtil.enterMethod();
        String text = "0";
        final int parsed = Integer.parseInt("0");
        int seed = 1;
        Dialog dialog = null;
        int packageSeed;
        final Context context;
        if (0 != parsed) {
            packageSeed = 1;
            context = null;
        } else {
            context = getApplicationContext();
            packageSeed = StringDecoder.seed();
        }
        // The enabled check picks the path: a disabled package leads to the dialog, an enabled one
        // to the intent launch.
        if (!CommonUtil.isPackageEnabled(context, StringDecoder.decode(packageSeed * 4 % packageSeed == 0 ? ""
                : StringDecoder.decode("", 76), 5))) {
            final Context applicationContext = getApplicationContext();
            int multiplier;
            int divisor;
            if (0 != Integer.parseInt("0")) {
                multiplier = 1;
                divisor = 1;
            } else {
                seed = StringDecoder.seed();
                divisor = seed;
                multiplier = 5;
            }
            String packageName;
            if (seed * multiplier % divisor != 0) {
                // The package name is built in two decode steps: a base string is chosen here,
                // then decoded again with shift -90.
                packageName = StringDecoder.decode("", 43);
            } else {
                packageName = "";
            }
            int step;
            if (0 != Integer.parseInt("0")) {
                step = 5;
            } else {
                packageName = StringDecoder.decode(packageName, -90);
                step = 13;
            }
            final String appLabel;
            final AlertDialog.Builder builder;
            // step is 13 on the path taken, so the builder is always created before it is used
            // below.
            if (0 != step) {
                appLabel = CommonUtil.getAppLabel(applicationContext, packageName);
                builder = new AlertDialog.Builder(this);
            } else {
                appLabel = null;
                builder = null;
            }
            builder.setTitle(getString(R.string.prompt_request_noticication_access_dialog_title));
            // The message is the localized comment with appLabel formatted in, a newline, then a
            // second formatted line.
            final StringBuilder message = new StringBuilder()
                    .append(getString(R.string.prompt_request_noticication_access_dialog_comment, appLabel))
                    .append("\n");
            final int messageSeed = StringDecoder.seed();
            builder.setMessage(message.append(NoClassificationError.formatMessage(StringDecoder.decode(
                    messageSeed * 2 % messageSeed == 0 ? "" : TextDecoder.decode(18, ""), 143))).toString());
            final int categorySeed = StringDecoder.seed();
            final String category = NoClassificationError.formatMessage(StringDecoder.decode(
                    categorySeed * 5 % categorySeed == 0 ? "" : TextDecoder.decode(40, ""), -42));
            final int detailSeed = StringDecoder.seed();
            // The event is built from a formatted category and a decoded detail, and logged once
            // per dialog shown.
            final CustomEvent event = new EventError(category,
                    StringDecoder.decode(detailSeed * 4 % detailSeed == 0 ? "" : TextDecoder.decode(90, ""), 261));
            final int parsedEvent = Integer.parseInt("0");
            String fallback = "0";
            int state;
            String stateText;
            if (0 != parsedEvent) {
                state = 9;
                stateText = "0";
            } else {
                event.logEvent(getApplicationContext());
                state = 5;
                stateText = "0";
            }
            int next;
            if (0 != state) {
                // Pressing OK finishes the activity; state is 5 here, so the button is always
                // added and next becomes 0.
                builder.setPositiveButton(getString(R.string.dialog_text_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, final int which) {
                                finish();
                            }
                        });
                stateText = "0";
                next = 0;
            } else {
                next = state + 5;
            }
            if (0 != Integer.parseInt(stateText)) {
                next += 8;
                fallback = stateText;
            } else {
                // stateText is still "0", so this branch runs. Cancelling, for example with the
                // back key, also finishes the activity, and next becomes 11.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialogInterface) {
                        finish();
                    }
                });
                next += 11;
            }
            final Dialog created;
            if (0 != next) {
                // next is 11 at this point, so the dialog is always created.
                created = builder.create();
            } else {
                created = null;
                text = fallback;
            }
            if (0 == Integer.parseInt(text)) {
                // Touches outside the dialog no longer dismiss it, so only OK or a cancel, both of
                // which finish, close the dialog.
                created.setCanceledOnTouchOutside(false);
                dialog = created;
            }
            // dialog is only assigned in the branch above; that branch always runs because text
            // stays "0".
            dialog.show();

            LogUtil.exitMethod();
        } else {
            final Intent intent = new Intent();
            final int actionSeed = StringDecoder.seed();
            // The intent carries only an action, so the system resolves which activity receives
            // it.
            intent.setAction(StringDecoder.decode(actionSeed * 3 % actionSeed != 0 ? TextDecoder.decode(100, "") : "",
                    165));
            if (0 == Integer.parseInt("0")) {
                startActivity(intent);
            }
            LogUtil.logInfo(intent.toString());
            // Finishes right after launching, so the activity is only a pass-through on this path.
            finish();
            LogUtil.exitMethod();
        }
        // Both branches reach this call; Activity requires super.onStart or throws
        // SuperNotCalledException.
        super.onStart();
    }
}
