package com.ixvano.android.applicationmanager.util;

import codec.StringCodec;

import keycodec.KeyedStringCodec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;
import com.ixvano.android.applicationmanager.GetPermissionActivity;
import com.ixvano.android.applicationmanager.R;

public abstract class CommonUtil {

    private static int cachedState = -1;
    private static AlertDialog dialog;
    private static OnBackInvokedCallback backCallback;

    /**
     * Starts the settings activity of the target package when that package
     * is installed and enabled.
     *
     * @param activity This Activity
     * @return True if the activity was started; false otherwise
     */
    public static boolean openPermissionSettings(Activity activity) {
        LogUtil.enterMethod();

        boolean requestedActivity = false;
        if (isProvisioningReady() || isProvisioningEnabled()) {
            LogUtil.logMessage(StringCodec.decode("", 4));
            Toast.makeText(activity, R.string.RemoteUpdateIsDisabled,
                    Toast.LENGTH_SHORT).show();
            StringBuilder message = new StringBuilder();
            message.append(StringCodec.decode("", 99));
            message.append(false);
            LogUtil.logTrace(message.toString());
            return false;
        } else {
            Intent intentRp = new Intent();
            intentRp.setAction(StringCodec.decode("", 385));
            intentRp.setClassName(StringCodec.decode("", 5),
                    StringCodec.decode("", 4)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String appPackage = StringCodec.decode("", 945);
            boolean isEnabled = isPackageEnabled(activity, appPackage);
            boolean installed = isPackageInstalled(activity.getApplicationContext(),
                    appPackage);
            if (installed) {
                if (isEnabled) {
                    try {
                        activity.startActivity(intentRp);
                        requestedActivity = true;
                    } catch (ActivityNotFoundException e) {
                        StringBuilder message = new StringBuilder();
                        message.append(StringCodec.decode("", 1085));
                        message.append(e);
                        LogUtil.logVerbose(message.toString());
                        reportError(2, null, activity);
                    }
                } else {
                    String message = StringCodec.decode("", 5);
                    LogUtil.logMessage(message);
                    String pkgLabel = getAppLabel(activity.getApplicationContext(),
                            appPackage);
                    reportError(1, pkgLabel, activity);
                }
            } else {
                String message = StringCodec.decode("", -36);
                LogUtil.logMessage(message);
                reportError(2, null, activity);
            }
        }

        StringBuilder message = new StringBuilder();
        message.append(StringCodec.decode("", 6));
        message.append(requestedActivity);
        LogUtil.logTrace(message.toString());
        return requestedActivity;
    }

    /**
     * Method to get User Serial Number.
     *
     * @param activity Context
     */
    public static String getUserSerial(Context activity) {
        LogUtil.enterMethod();
        String userSerialNo = StringCodec.decode("", 6);
        UserManager userManager =
                (UserManager) activity.getSystemService(StringCodec.decode("", 168));
        try {
            UserHandle userHandle = android.os.Process.myUserHandle();
            long nSerial = userManager.getSerialNumberForUser(userHandle);
            StringBuilder message = new StringBuilder();
            message.append("");
            message.append(nSerial);
            userSerialNo = message.toString();
        } catch (Exception e) {
            StringBuilder exception = new StringBuilder();
            exception.append(StringCodec.decode("", 73));
            exception.append(e.toString());
            LogUtil.logMessage(exception.toString());
        }
        if (userSerialNo.length() == 1) {
            StringBuilder message = new StringBuilder();
            message.append("");
            message.append(userSerialNo);
            userSerialNo = message.toString();
        } else if (userSerialNo.length() == 3) {
            userSerialNo = userSerialNo.substring(0, 2);
        }
        StringBuilder message = new StringBuilder();
        message.append(StringCodec.decode("", 69));
        message.append(userSerialNo);
        LogUtil.logInfo(message.toString());
        LogUtil.exitMethod();
        return userSerialNo;

    }

    /**
     * Method to request permission.
     *
     * @param reason   Request type
     * @param context  Context used to build the request
     * @param activity This Activity
     */
    public static void startPermissionRequest(int reason, Context context,
                                              Activity activity) {
        Intent intentPr = new Intent(context, GetPermissionActivity.class);
        intentPr.putExtra(StringCodec.decode("", 231), activity.getIntent());
        intentPr.putExtra(StringCodec.decode("", 4), reason);
        if (reason == 1) {
            activity.startActivity(intentPr);
        } else if (reason == 2 || reason == 5) {
            activity.startActivityForResult(intentPr, reason);
        } else if (reason == 6) {
            intentPr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intentPr);
        }
    }

    /**
     * Get the package version value.
     *
     * @param context Application context
     * @param pkgName Package name
     */
    public static int getPackageVersionCode(Context context, String pkgName) {
        StringBuilder target = new StringBuilder();
        target.append(StringCodec.decode("", 77));
        target.append(pkgName);
        LogUtil.logNotice(target.toString());
        int versionCode = -1;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                versionCode = getVersionCode(PackageManagerCompat.getPackageInfo(pkgName,
                        0,
                        packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                StringBuilder exception = new StringBuilder();
                exception.append(StringCodec.decode("", 6));
                exception.append(e.toString());
                LogUtil.logMessage(exception.toString());
            }
        } else {
            LogUtil.logMessage(StringCodec.decode("", 819));
        }
        StringBuilder message = new StringBuilder();
        message.append(StringCodec.decode("", 5));
        message.append(versionCode);
        LogUtil.logTrace(message.toString());
        return versionCode;
    }

    /**
     * Starts GetPermissionActivity as a new task with request type 3,
     * passing the given intent along.
     *
     * @param context Application context
     * @param intent  Intent handed to GetPermissionActivity
     */
    public static void startPermissionRequestForIntent(Context context, Intent intent) {
        Intent intentPr = new Intent(context, GetPermissionActivity.class);
        intentPr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentPr.putExtra(StringCodec.decode("", 169), 3);
        intentPr.putExtra(StringCodec.decode("", 2961), intent);
        context.startActivity(intentPr);
    }

    /**
     * Method to read a flag stored in SharedPreferences.
     *
     * @param context Application context
     */
    public static boolean readStoredFlag(Context context) {
        LogUtil.enterMethod();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                KeyedStringCodec.decode(111, ""), Context.MODE_PRIVATE);
        boolean unusedPackageFlag = sharedPreferences.getBoolean(KeyedStringCodec.decode(5, ""),
                false);
        StringBuilder message = new StringBuilder();
        message.append(KeyedStringCodec.decode(891, ""));
        message.append(unusedPackageFlag);
        LogUtil.logTrace(message.toString());
        return unusedPackageFlag;
    }

    /**
     * Starts the activity from createUpdateCheckIntent and finishes the
     * calling activity without a transition animation.
     *
     * @param activity The Activity which called this method
     */
    public static void finishWithTransition(Activity activity) {
        LogUtil.enterMethod();
        Intent startIntent = createUpdateCheckIntent(activity);
        activity.startActivity(startIntent);
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0);
        } else {
            activity.overridePendingTransition(0, 0);
        }
        activity.finish();
        LogUtil.exitMethod();
    }

    /**
     * Method to record flags.
     * cachedState is written to SharedPreferences while it is still -1.
     *
     * @param context Application context
     */
    static void persistVersion(Context context) {
        LogUtil.logInfo(KeyedStringCodec.decode(188, ""));
        if (cachedState == -1) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    KeyedStringCodec.decode(969, ""), Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt(KeyedStringCodec.decode(13, ""),
                    cachedState).commit();
        }
    }

    /**
     * Method to unregister back callback.
     */
    public static void unregisterBackCallback() {
        LogUtil.enterMethod();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (dialog != null) {
                LogUtil.logInfo(StringCodec.decode("", 61));
                OnBackInvokedDispatcher dispatcher = dialog.getOnBackInvokedDispatcher();
                dispatcher.unregisterOnBackInvokedCallback(backCallback);
                backCallback = null;
            }
        }
        LogUtil.exitMethod();
    }

}
