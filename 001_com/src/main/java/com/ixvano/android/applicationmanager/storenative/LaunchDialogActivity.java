/*
 * Shows a modal dialog chosen by an int extra on the launching intent, and closes the activity
 * once the user answers, cancels, presses back or leaves. onCreate checks the launch conditions
 * first; if they fail, it starts another launch and finishes. For the periodic-agreement type,
 * onStart gets the manager collector and its update manager from the ApplicationManager singleton
 * and logs an error event. It then shows a dialog whose OK button marks the update as checked and
 * starts an update check. The dialog is kept in mAlertDialog so onUserLeaveHint can cancel it, and
 * on API 36+ a back callback is added in onResume and removed in onPause.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import codec.StringDecoder;
import cipher.TextDecoder;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventError;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.UpdateManager;
import com.ixvano.android.applicationmanager.update.UpdateFile;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;

/**
 * Each dialog button, each cancel listener and the back callback call finish(), so the activity
 * closes as soon as the user responds to the dialog.
 */
public class LaunchDialogActivity extends Activity {

    public static final String LAUNCHI_TYPE = "";

    /**
     * Matches the only case in onStart's switch; any other extra value, including the default 0,
     * takes the default branch and shows no dialog.
     */
    public static final int LAUNCHI_TYPE_PERIODIC_APN_AGREEMENT = 1;

    static final int LAUNCHI_TYPE_NONE = 0;

    /**
     * Holds the dialog last built by onStart or showApnCancelConfirmDialog, so onUserLeaveHint can
     * cancel it; null until a dialog is built.
     */
    private AlertDialog mAlertDialog;
    /**
     * Both managers are set in onStart for the periodic-agreement type. The OK listener reads them
     * through the static accessors, and it is attached only after both were found non-null.
     */
    private ManagerCollector mCollector = null;
    private UpdateManager mUpdateManager = null;
    /**
     * Non-null only between registration in onResume and removal in onPause on API 36+, which
     * keeps at most one callback registered at a time.
     */
    private OnBackInvokedCallback mOnBackInvokedCallback = null;

    // 匿名クラスから参照するためのアクセサ
    static ManagerCollector getCollector(LaunchDialogActivity activity) {
        return activity.mCollector;
    }

    static UpdateManager getUpdateManager(LaunchDialogActivity activity) {
        return activity.mUpdateManager;
    }

    /**
     * Builds and shows an agreement dialog with a title, a message, an OK button and a cancel
     * listener; both handlers log and finish the activity. Integer.parseInt("0") is 0, so each
     * branch takes the path that configures the builder: step goes 5, 0, 4, 0, 14 and flag stays
     * "0". As a result, create() runs and show() is called on a non-null dialog.
     */
    private void showApnCancelConfirmDialog() {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
        String flag = "0";
        int parsed = Integer.parseInt("0");
        String pendingFlag = "0";
        AlertDialog adDialog = null;
        String stepFlag;
        int step;
        if (parsed != 0) {
            stepFlag = "0";
            step = 4;
            adBuilder = null;
        } else {
            adBuilder.setTitle(getString(R.string.agreement));
            step = 5;
            stepFlag = "0";
        }
        if (step != 0) {
            adBuilder.setMessage(getString(R.string.check_apn_agreement));
            stepFlag = "0";
            step = 0;
        } else {
            step += 14;
        }
        if (Integer.parseInt(stepFlag) != 0) {
            step += 6;
            pendingFlag = stepFlag;
        } else {
            // OKボタン押下時のイベントリスナを設定する
            adBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int seed;
                    int divisor;
                    int key;
                    if (Integer.parseInt("0") != 0) {
                        seed = 1;
                        divisor = 1;
                        key = 1;
                    } else {
                        seed = StringDecoder.seed();
                        key = 3;
                        divisor = seed;
                    }
                    // The decoder's input is chosen by seed * 2 % seed. For a seed of 7, 14 % 7 is
                    // 0, so the empty text is passed along with key 3.
                    LogUtil.info(StringDecoder.decode(key,
                            seed * 2 % divisor == 0 ? "" : TextDecoder.decode("", 112)));
                    // Finishing here and in the cancel listener means any response closes the
                    // whole activity, not just the dialog.
                    LaunchDialogActivity.this.finish();
                }
            });
            step += 4;
        }
        if (step != 0) {
            // キャンセル時のイベントリスナを設定する
            adBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    int seed;
                    int divisor;
                    int key;
                    if (Integer.parseInt("0") != 0) {
                        seed = 1;
                        divisor = 1;
                        key = 1;
                    } else {
                        seed = StringDecoder.seed();
                        key = 2145;
                        divisor = seed;
                    }
                    LogUtil.info(StringDecoder.decode(key,
                            seed * 5 % divisor == 0 ? ""
                            : StringDecoder.decode(81, "")));
                    LaunchDialogActivity.this.finish();
                }
            });
            step = 0;
        } else {
            step += 13;
            flag = pendingFlag;
        }
        AlertDialog created;
        if (Integer.parseInt(flag) != 0) {
            step += 13;
            created = null;
        } else {
            created = adBuilder.create();
            step += 14;
        }
        if (step != 0) {
            // Taps outside the dialog no longer cancel it. Other cancellations, such as a back
            // press on the dialog, still run the cancel listener.
            created.setCanceledOnTouchOutside(false);
            adDialog = created;
        }
        // Stored before show() so that onUserLeaveHint can find and cancel the visible dialog.
        mAlertDialog = adDialog;
        adDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context;
        if (Integer.parseInt("0") != 0) {
            context = null;
        } else {
            // Integer.parseInt("0") is 0, so the application context is always the one used for
            // the check and passed to startLaunch.
            context = getApplicationContext();
        }
        // When the launch condition fails, a debug message is logged, CommonUtil.startLaunch is
        // called with 1, and this activity finishes. Because finish() is called inside onCreate,
        // Android skips onStart and onResume, so no dialog is shown.
        if (!CommonUtil.checkLaunchCondition(context)) {
            int seed;
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                divisor = 1;
                key = 1;
            } else {
                seed = StringDecoder.seed();
                key = 5;
                divisor = seed;
            }
            LogUtil.debug(StringDecoder.decode(key,
                    seed * 2 % divisor == 0 ? "" : StringDecoder.decode(10, "")));
            CommonUtil.startLaunch(1, context, this);
            finish();
        }
    }

    @Override
    public void onPause() {
        LogUtil.methodStart();
        super.onPause();
        // Removes the callback added in onResume and clears the field, so the next onResume
        // registers a fresh one. The SDK check matches the one in onResume.
        if (Build.VERSION.SDK_INT >= 36 && mOnBackInvokedCallback != null) {
            int seed = TextDecoder.seed();
            String message;
            if (seed * 4 % seed == 0) {
                message = "";
            } else {
                message = TextDecoder.decode("", 67);
            }
            int step;
            // Integer.parseInt("0") is 0, so step becomes 8 and the dispatcher is fetched before
            // unregistering.
            if (Integer.parseInt("0") != 0) {
                step = 14;
            } else {
                message = TextDecoder.decode(message, 42);
                step = 8;
            }
            OnBackInvokedDispatcher dispatcher;
            if (step != 0) {
                LogUtil.debug(message);
                dispatcher = getOnBackInvokedDispatcher();
            } else {
                dispatcher = null;
            }
            dispatcher.unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
            mOnBackInvokedCallback = null;
        }
        LogUtil.methodEnd();
    }

    @Override
    protected void onResume() {
        LogUtil.methodStart();
        super.onResume();
        // Registering only while the field is null avoids adding a second callback if onResume
        // runs again before onPause has cleared it.
        if (Build.VERSION.SDK_INT >= 36 && mOnBackInvokedCallback == null) {
            OnBackInvokedCallback callback = new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    int seed = TextDecoder.seed();
                    String strMessage;
                    if (seed * 2 % seed != 0) {
                        strMessage = StringDecoder.decode(27, "");
                    } else {
                        strMessage = "";
                    }
                    LogUtil.debug(Integer.parseInt("0") == 0 ? TextDecoder.decode(strMessage, 51) : strMessage);
                    // A back gesture finishes the activity itself instead of only dismissing the
                    // dialog.
                    LaunchDialogActivity.this.finish();
                }
            };
            OnBackInvokedDispatcher dispatcher;
            if (Integer.parseInt("0") != 0) {
                dispatcher = null;
            } else {
                // The field is set before registration so that onPause unregisters this same
                // instance.
                mOnBackInvokedCallback = callback;
                dispatcher = getOnBackInvokedDispatcher();
            }
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, mOnBackInvokedCallback);
        }
        LogUtil.methodEnd();
    }

    @Override
    protected void onStart() {
        LogUtil.methodStart();

        Intent intent = getIntent();
        int extraSeed = StringDecoder.seed();
        // The launch type comes from an int extra whose key is decoded at runtime. If the extra is
        // missing, the result is 0, which equals LAUNCHI_TYPE_NONE and leads to the default
        // branch.
        int type = intent.getIntExtra(StringDecoder.decode(35,
                extraSeed * 3 % extraSeed == 0 ? "" : StringDecoder.decode(54, "")), 0);
        int seed = 1;
        switch (type) {
            case LAUNCHI_TYPE_PERIODIC_APN_AGREEMENT: {
                // The collector comes from the ApplicationManager singleton and is cached in
                // mCollector for the OK listener.
                ManagerCollector collector = ApplicationManager.getInstance().getManagerCollector();
                mCollector = collector;
                int step = 4;
                String flag = "0";
                if (collector == null) {
                    int divisor;
                    int key;
                    if (Integer.parseInt("0") != 0) {
                        divisor = 1;
                        key = 1;
                    } else {
                        seed = StringDecoder.seed();
                        key = 605;
                        divisor = seed;
                    }
                    LogUtil.warn(StringDecoder.decode(key,
                            seed * 4 % divisor == 0 ? ""
                            : TextDecoder.decode("", 60)));
                    // super.onStart() must still run before the early return, because Android
                    // throws SuperNotCalledException when an override skips it.
                    finish();
                    super.onStart();
                    return;
                }
                // The update manager is cached in the field here so the OK listener can reach it
                // through getUpdateManager.
                if ((mUpdateManager = collector.getUpdateManager()) == null) {
                    int divisor;
                    int key;
                    if (Integer.parseInt("0") != 0) {
                        divisor = 1;
                        key = 1;
                    } else {
                        seed = StringDecoder.seed();
                        key = 178;
                        divisor = seed;
                    }
                    LogUtil.warn(StringDecoder.decode(key,
                            seed * 5 % divisor == 0 ? "" : TextDecoder.decode("", 75)));
                    finish();
                    super.onStart();
                    return;
                }
                int errorSeed;
                int nameSeed;
                // The error event is built from a decoded message passed through
                // NoClassificationError.formatMessage and a decoded name. It is logged each time
                // this branch gets past both null checks, before the dialog appears.
                CustomEvent evError = new EventError(NoClassificationError.formatMessage(StringDecoder.decode(3,
                        (errorSeed = StringDecoder.seed()) * 2 % errorSeed != 0 ? TextDecoder.decode("", 44) : "")),
                        StringDecoder.decode(1053,
                        (nameSeed = StringDecoder.seed()) * 2 % nameSeed == 0 ? "" : StringDecoder.decode(78, "")));
                int eventStep;
                if (Integer.parseInt("0") != 0) {
                    eventStep = 15;
                } else {
                    // Integer.parseInt("0") is 0, so the event is logged and eventStep becomes 5,
                    // which lets the builder be created.
                    evError.logEvent(getApplicationContext());
                    eventStep = 5;
                }
                AlertDialog dialog = null;
                AlertDialog.Builder dialogBuilder;
                if (eventStep != 0) {
                    dialogBuilder = new AlertDialog.Builder(this);
                } else {
                    dialogBuilder = null;
                }
                dialogBuilder.setTitle(getString(R.string.dialog_update_title));
                // The message is the dialog_message resource, a newline, and then a decoded text
                // run through NoClassificationError.formatMessage.
                StringBuilder oMsg = new StringBuilder().append(getString(R.string.dialog_message)).append("\n");
                int messageSeed = StringDecoder.seed();
                dialogBuilder.setMessage(oMsg.append(NoClassificationError.formatMessage(StringDecoder.decode(121,
                        messageSeed * 5 % messageSeed == 0 ? "" : TextDecoder.decode("", 77))))
                        .toString());
                int parsed = Integer.parseInt("0");
                String pendingFlag = "0";
                String stepFlag;
                if (parsed != 0) {
                    step = 7;
                    stepFlag = "0";
                } else {
                    // The OK listener logs, marks the update as checked using the collector's
                    // context with checkForce true, asks the update manager to check for updates,
                    // and then finishes. With both parsed values 0, count is 12, so the context
                    // comes from the collector and flag stays "0". That sets target to this
                    // activity before checkForUpdates is reached through it.
                    dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            String flag = "0";
                            int parsed = Integer.parseInt("0");
                            boolean checkForce = true;
                            int seed;
                            int divisor;
                            int key;
                            if (parsed != 0) {
                                seed = 1;
                                divisor = 1;
                                key = 1;
                            } else {
                                seed = StringDecoder.seed();
                                key = 195;
                                divisor = seed;
                            }
                            String message = StringDecoder.decode(key,
                                    seed * 3 % divisor != 0 ? TextDecoder.decode("", 42)
                                    : "");
                            int parsedAgain = Integer.parseInt("0");
                            LaunchDialogActivity target = null;
                            int count;
                            String stepFlag;
                            LaunchDialogActivity owner;
                            if (parsedAgain != 0) {
                                count = 10;
                                stepFlag = "0";
                                owner = null;
                            } else {
                                LogUtil.info(message);
                                owner = LaunchDialogActivity.this;
                                stepFlag = "0";
                                count = 12;
                            }
                            Context context;
                            if (count != 0) {
                                context = LaunchDialogActivity.getCollector(owner).getContext();
                            } else {
                                checkForce = false;
                                context = null;
                                flag = stepFlag;
                            }
                            if (Integer.parseInt(flag) == 0) {
                                // The checked state is written before checkForUpdates is called.
                                UpdateFile.setUpdateChecked(context, checkForce);
                                target = LaunchDialogActivity.this;
                            }
                            LaunchDialogActivity.getUpdateManager(target).checkForUpdates();
                            LaunchDialogActivity.this.finish();
                        }
                    });
                    stepFlag = "0";
                }
                // step still holds its initial 4, so the Cancel button is attached and step is
                // reset to 0.
                if (step != 0) {
                    dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            int seed = TextDecoder.seed();
                            String message;
                            if (seed * 5 % seed != 0) {
                                message = StringDecoder.decode(69,
                                        "");
                            } else {
                                message = "";
                            }
                            // Unlike OK, Cancel only logs and finishes: it neither records the
                            // check nor starts an update check.
                            LogUtil.info(Integer.parseInt("0") == 0 ? TextDecoder.decode(message, 3363) : message);
                            LaunchDialogActivity.this.finish();
                        }
                    });
                    step = 0;
                    stepFlag = "0";
                } else {
                    step += 8;
                }
                if (Integer.parseInt(stepFlag) != 0) {
                    step += 5;
                    pendingFlag = stepFlag;
                } else {
                    // The cancel listener covers dismissal without a button, including the
                    // cancel() call from onUserLeaveHint.
                    dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            int seed;
                            int divisor;
                            int key;
                            if (Integer.parseInt("0") != 0) {
                                seed = 1;
                                divisor = 1;
                                key = 1;
                            } else {
                                seed = StringDecoder.seed();
                                key = -54;
                                divisor = seed;
                            }
                            LogUtil.info(StringDecoder.decode(key,
                                    seed * 3 % divisor == 0 ? ""
                                    : TextDecoder.decode("", 23)));
                            LaunchDialogActivity.this.finish();
                        }
                    });
                    step += 8;
                }
                AlertDialog created;
                // At this point step is 8 and flag is "0", so the dialog is created and made to
                // ignore outside taps before being stored and shown.
                if (step != 0) {
                    created = dialogBuilder.create();
                } else {
                    created = null;
                    flag = pendingFlag;
                }
                if (Integer.parseInt(flag) == 0) {
                    created.setCanceledOnTouchOutside(false);
                    dialog = created;
                }
                mAlertDialog = dialog;
                dialog.show();
                break;
            }
            // Any other type, including the default 0, shows nothing and does not finish the
            // activity.
            default:
                break;
        }

        LogUtil.methodEnd();
        // On the periodic-agreement path, super.onStart() runs only after the dialog has been
        // shown.
        super.onStart();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Cancelling a visible dialog also runs its cancel listener, which finishes the activity.
        // The finish() below covers the case where no dialog is showing.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.cancel();
        }

        finish();
    }
}
