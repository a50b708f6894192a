/*
 * Shows the settings screen by placing DcmApplicationManagerSettingsFragment in the content view,
 * but only once notification permission is held. Without that permission it logs, then either just
 * finishes or starts a permission request and finishes. When set up, it records system bar insets
 * on API 35 and above, and on API 36 and above it registers a back callback in onResume and
 * removes it in onPause. The AppManagerExistListner field is registered in onCreate, told of
 * user-leave hints, and reset and detached in onDestroy. The static getAutoUpdateState reads the
 * stored auto-update mode, picking the key and default by a carrier check.
 */
package com.ixvano.android.applicationmanager.setting;

import MiscLiteralStrings.StringDecoder;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Applicationmanager DcmApplicationManagerSettings
 **/
public class DcmApplicationManagerSettings extends FragmentActivity implements AppManagerExistListner.Callbacks {

    public static final String AUTO_UPDATEUI_PREFERENCE_FILE = "";
    public static final String AUTO_UPDATEUI_PREFERENCE_KEY = "";
    public static final String AUTO_UPDATE_ROAMING_KEY = "";
    public static final String AUTO_UPDATEUI_ROAMING_KEY = "";
    /**
     * The three dialog modes are 0, 1 and 2; getAutoUpdateState uses the literals 0 and 2 as
     * defaults, which match AUTO_UPDATE_DIALOG_SET_NON_UPDATE and AUTO_UPDATE_DIALOG_WIFI_UPDATE.
     */
    public static final int AUTO_UPDATE_DIALOG_SET_NON_UPDATE = 0;
    public static final int AUTO_UPDATE_DIALOG_ALL_UPDATE = 1;
    public static final int AUTO_UPDATE_DIALOG_WIFI_UPDATE = 2;
    public static final String UPDATEUI_PREFERENCE_FILE = "";
    public static final String AUTO_UPDATE_SET_KEY = "";
    public static final String UPDATEUI_PREFERENCE_KEY = "";
    public static final String UPDATEUI_MAKESHORTCUT_KEY = "";
    public static final String UPDATEUI_ROAMING_KEY = "";
    public static final int AUTO_UPDATE_ROAMING_DEFAULT = 0;
    public static final int AUTO_UPDATE_PERIODIC_Wifi_DEFAULT = 0;
    /**
     * The value 2 equals AUTO_UPDATE_DIALOG_WIFI_UPDATE.
     */
    public static final int AUTO_UPDATE_PERIODIC_DEFAULT = 2;
    public static final Boolean UPDATE_ROAMING_DEFAULT = false;
    public static final Boolean UPDATE_PERIODIC_DEFAULT = true;
    /**
     * A new instance is made on every onCreate, but it is only added to the layout when there is
     * no saved state.
     */
    private DcmApplicationManagerSettingsFragment mSettingFragment;
    /**
     * Non-null exactly while a callback is registered with the dispatcher. onResume creates and
     * registers one only when this is null, and onPause unregisters it and nulls it, so the
     * callback is never registered twice.
     */
    private OnBackInvokedCallback mOnBackInvokedCallback = null;
    /**
     * Owned by this activity for its whole life: registered and given callbacks in onCreate, then
     * reset and detached in onDestroy.
     */
    private AppManagerExistListner mAppManagerExistListner = new AppManagerExistListner();
    /**
     * Left and right system bar insets, written by the insets listener on API 35 and above. They
     * stay 0 on older releases and until the first insets dispatch.
     */
    private int mLeftPadding = 0;
    private int mRightPadding = 0;

    /**
     * create
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.enterMethod();
        if (Integer.parseInt("0") == 0) {
            super.onCreate(savedInstanceState);
        }
        // The application context outlives this activity and is used for the permission and
        // enabled checks.
        final Context mAppContext = getApplicationContext();
        // Without notification permission the screen is never built: each branch below finishes
        // the activity before the action bar or fragment is touched.
        if (!CommonUtil.hasNotificationPermission(mAppContext)) {
            int seed = StringDecoder.getSeed();
            String message = seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 103);
            if (Integer.parseInt("0") == 0) {
                message = StringDecoder.decode(message, 3);
            }
            LogUtil.logInfo(message);
            // If the check fails, the activity closes with no permission request; only this path
            // logs the method exit.
            if (!ApplicationManager.checkEnabled(mAppContext, 0)) {
                finish();
                LogUtil.exitMethod();
                return;
            }
            // Otherwise a permission request with code 1 is started and this activity finishes at
            // once, so the settings UI is not shown.
            CommonUtil.startPermissionRequest(1, mAppContext, this);
            finish();
            return;
        }

        // getActionBar may return null when the theme has no action bar. The catch turns that case
        // into a logged error, and setup of the fragment and listener continues.
        try {
            ActionBar actionBarObj = getActionBar();
            if (Integer.parseInt("0") == 0) {
                actionBarObj.setDisplayHomeAsUpEnabled(true);
            }
            int seed = StringDecoder.getSeed();
            LogUtil.logInfo(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 72), 66));
        } catch (NullPointerException error) {
            int seed = StringDecoder.getSeed();
            LogUtil.logErrorWithException(StringDecoder.decode(
                    seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 82), 2173),
                    error);
        }
        mSettingFragment = new DcmApplicationManagerSettingsFragment();
        // After a recreation the fragment manager restores the earlier fragment in
        // android.R.id.content itself, so replacing it again would only rebuild it.
        if (savedInstanceState == null) {
            FragmentManager fragmentManagerObj = getSupportFragmentManager();
            FragmentTransaction fragmentTransactionObj = Integer.parseInt("0") == 0
                    ? fragmentManagerObj.beginTransaction()
                    : null;
            fragmentTransactionObj
                    .replace(android.R.id.content, mSettingFragment)
                    .commit();
        }
        if (Build.VERSION.SDK_INT >= 35) {
            View rootView = getWindow().findViewById(android.R.id.content);
            // Pad the content view by the system bars and keep the horizontal insets
            ViewCompat.setOnApplyWindowInsetsListener(rootView,
                    (view, insets) -> {
                        Insets systemBars = insets
                                .getInsets(
                                        WindowInsetsCompat.Type.systemBars());
                        if (Integer.parseInt("0") != 0) {
                            systemBars = null;
                        } else {
                            view.setPadding(systemBars.left, systemBars.top, systemBars.right,
                                    systemBars.bottom);
                        }
                        // The horizontal insets are kept so getLeftPadding and getRightPadding can
                        // report them. Returning CONSUMED stops child views from applying the same
                        // insets again. Example: insets of left 0, top 63, right 0 and bottom 126
                        // pad the view by those amounts and store 0 and 0.
                        mLeftPadding = systemBars.left;
                        mRightPadding = systemBars.right;
                        return WindowInsetsCompat.CONSUMED;
                    });
        }
        if (Integer.parseInt("0") == 0) {
            // The listener is registered before its callbacks are set and before the check runs,
            // so the check starts with the listener already tied to this activity.
            mAppManagerExistListner.register(this);
        }
        mAppManagerExistListner.setCallbacks(this);
        // appManagerExistCallback has an empty body, so whatever this check reports back causes no
        // action in this class.
        mAppManagerExistListner.checkAppManagerExist(this, true, false);

        LogUtil.exitMethod();
    }

    /**
     * destroy
     **/
    @Override
    public void onDestroy() {

        // The superclass teardown runs first; the listener is then reset and finally detached from
        // this activity.
        super.onDestroy();

        if (Integer.parseInt("0") == 0) {
            LogUtil.enterMethod();
            mAppManagerExistListner.reset();
        }
        mAppManagerExistListner.detach(this);
        LogUtil.exitMethod();
    }

    /**
     * onKeyUp
     * @param keyCode key code
     * @param event   key event
     **/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        int seed = Integer.parseInt("0") != 0 ? 1 : StringDecoder.getSeed();
        String keyLabel = seed * 3 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(92, "");
        // Logs a label followed by the raw key code, for example the label plus 82 for
        // KEYCODE_MENU.
        LogUtil.logInfo(new StringBuilder()
                .append(Integer.parseInt("0") == 0 ? StringDecoder.decode(keyLabel, 34) : keyLabel)
                .append(keyCode)
                .toString());
        // Menu and search keys are consumed: each shows a short toast and returns true, so the
        // default handling never runs. Every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (Integer.parseInt("0") == 0) {
                    Toast.makeText(
                            this,
                            R.string.StopPowerAppsDeathConfirmTxt,
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                if (Integer.parseInt("0") == 0) {
                    Toast.makeText(
                            this,
                            R.string.StopPowerAppsDeathError,
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * onOptionsItemSelected
     * @param item item
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item, which onCreate enables as the up button, closes the screen; every
        // other item is passed to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * onPause
     **/
    @Override
    public void onPause() {
        LogUtil.enterMethod();
        super.onPause();
        // The callback is removed whenever the activity pauses, so back handling through it is
        // only active while in the foreground. Nulling the field lets the next onResume register a
        // fresh one.
        if (Build.VERSION.SDK_INT >= 36 && mOnBackInvokedCallback != null) {
            int seed = Integer.parseInt("0") != 0 ? 1 : SqlLiteralStrings.StringDecoder.getSeed();
            String message = SqlLiteralStrings.StringDecoder.decode(
                    -28,
                    seed * 5 % seed != 0 ? StringDecoder.decode("", 42) : "");
            if (Integer.parseInt("0") == 0) {
                LogUtil.logInfo(message);
                getOnBackInvokedDispatcher()
                        .unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
                mOnBackInvokedCallback = null;
            }
        }
        LogUtil.exitMethod();
    }

    /**
     * Called when the activity will start interacting with the user. At this
     * point your activity is at the top of the activity stack, with user
     * input going to it.
     */
    @Override
    protected void onResume() {
        LogUtil.enterMethod();
        super.onResume();
        // Registers a callback at default priority whose only effect, after logging, is to close
        // the activity on back.
        if (Build.VERSION.SDK_INT >= 36 && mOnBackInvokedCallback == null) {
            if (Integer.parseInt("0") == 0) {
                mOnBackInvokedCallback = new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        int seed = StringDecoder.getSeed();
                        String message = seed * 3 % seed != 0
                                ? SqlLiteralStrings.StringDecoder.decode(92, "")
                                : "";
                        LogUtil.logInfo(
                                Integer.parseInt("0") == 0 ? StringDecoder.decode(message, -59) : message);
                        finish();
                    }
                };
            }
            if (Integer.parseInt("0") == 0) {
                getOnBackInvokedDispatcher()
                        .registerOnBackInvokedCallback(
                                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                                mOnBackInvokedCallback);
            }
        }
        // Runs on every resume, so each return to this screen sends another screen-view event.
        sendScreenViewEvent();

        LogUtil.exitMethod();
    }

    /**
     * onUserLeaveHint
     **/
    @Override
    protected void onUserLeaveHint() {
        LogUtil.enterMethod();
        super.onUserLeaveHint();
        // Passes the user-leave hint on so the listener can react when the user moves the app to
        // the background.
        mAppManagerExistListner.onUserLeave();
        LogUtil.exitMethod();
    }

    /**
     * appManagerExistCallback
     **/
    @Override
    public void appManagerExistCallback() {
    }

    /**
     * send screenView event
     **/
    private void sendScreenViewEvent() {
        // Builds the event from a decoded name and this class's simple name, then sends it with
        // this activity as context.
        LogUtil.enterMethod();
        int seed = SqlLiteralStrings.StringDecoder.getSeed();
        new EventScreenView(
                SqlLiteralStrings.StringDecoder.decode(5, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 120))
                , this.getClass().getSimpleName()).send(this);
        LogUtil.exitMethod();
    }

    /**
     * getAutoUpdateState
     * @param context
     **/
    /** Same as {@link #getAutoUpdateState(Context)}. */
    public static int getAutoUpdateSetting(Context context) {
        // Returns the same value as getAutoUpdateState.
        return getAutoUpdateState(context);
    }

    /**
     * The result is the stored int, or the branch default when no value exists under the chosen
     * key. Example: with the carrier check passing and nothing stored, it returns 0
     * (AUTO_UPDATE_DIALOG_SET_NON_UPDATE); with the check failing, it returns 2
     * (AUTO_UPDATE_DIALOG_WIFI_UPDATE).
     */
    public static int getAutoUpdateState(Context context) {
        int seed = StringDecoder.getSeed();
        String unusedText = seed * 4 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(117, "") : "";
        if (Integer.parseInt("0") == 0) {
            StringDecoder.decode(unusedText, 50);
        }
        // The carrier check chooses both the preference key and the default used when nothing is
        // stored.
        boolean carrierAllowed = CommonUtil.checkCarrierAllowed(context);
        String preferenceID;
        int defaultParam;
        if (carrierAllowed) {
            seed = StringDecoder.getSeed();
            preferenceID = seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 20);
            if (Integer.parseInt("0") == 0) {
                preferenceID = StringDecoder.decode(preferenceID, -12);
            }
            defaultParam = 0;
        } else {
            seed = StringDecoder.getSeed();
            preferenceID = StringDecoder.decode(
                    seed * 5 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(83, "") : "", 6);
            defaultParam = 2;
        }
        seed = StringDecoder.getSeed();
        // The preferences file is opened private to the app. SharedPreferences.getInt throws
        // ClassCastException if a non-int value is stored under the key.
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(
                seed * 3 % seed != 0 ? StringDecoder.decode("", 22) : "", -92), Context.MODE_PRIVATE);
        int autoUpdateParam = Integer.parseInt("0") != 0
                ? 1
                : preferences.getInt(preferenceID, defaultParam);

        seed = Integer.parseInt("0") != 0 ? 1 : StringDecoder.getSeed();
        String carrierLabel = seed * 2 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(22, "") : "";
        if (Integer.parseInt("0") == 0) {
            carrierLabel = StringDecoder.decode(carrierLabel, 6);
        }
        seed = Integer.parseInt("0") != 0 ? 1 : StringDecoder.getSeed();
        String keyLabel = seed * 2 % seed != 0 ? StringDecoder.decode("", 16) : "";
        if (Integer.parseInt("0") == 0) {
            keyLabel = StringDecoder.decode(keyLabel, 729);
        }
        seed = Integer.parseInt("0") != 0 ? 1 : StringDecoder.getSeed();
        String defaultLabel = seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 99);
        if (Integer.parseInt("0") == 0) {
            defaultLabel = StringDecoder.decode(defaultLabel, 88);
        }
        seed = Integer.parseInt("0") != 0 ? 1 : StringDecoder.getSeed();
        String valueLabel = seed * 4 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(16, "");
        if (Integer.parseInt("0") == 0) {
            valueLabel = StringDecoder.decode(valueLabel, 52);
        }

        // Logs in one line the carrier result, the key used, the default and the value returned,
        // so a wrong mode can be traced to its source.
        LogUtil.logInfo(new StringBuilder().append(carrierLabel)
                .append(carrierAllowed)
                .append(keyLabel)
                .append(preferenceID)
                .append(defaultLabel)
                .append(defaultParam)
                .append(valueLabel)
                .append(autoUpdateParam)
                .toString());

        return autoUpdateParam;
    }

    /**
     * getLeftPadding
     **/
    public int getLeftPadding() {
        // Logs and returns the stored left inset, which is 0 before any insets dispatch or on
        // releases below API 35.
        LogUtil.enterMethod();
        StringBuilder builder = new StringBuilder();
        int seed = Integer.parseInt("0") != 0 ? 1 : StringDecoder.getSeed();
        String label = seed * 2 % seed != 0 ? StringDecoder.decode("", 101) : "";
        if (Integer.parseInt("0") == 0) {
            label = StringDecoder.decode(label, 4);
        }
        LogUtil.logTrace(builder.append(label).append(mLeftPadding)
                .toString());

        return mLeftPadding;
    }

    /**
     * getRightPadding
     **/
    public int getRightPadding() {
        // Same as getLeftPadding but for the right inset, which is likewise 0 until the insets
        // listener runs.
        LogUtil.enterMethod();
        StringBuilder builder = new StringBuilder();
        int seed = Integer.parseInt("0") != 0 ? 1 : StringDecoder.getSeed();
        String label = seed * 3 % seed != 0 ? StringDecoder.decode("", 101) : "";
        if (Integer.parseInt("0") == 0) {
            label = StringDecoder.decode(label, 5);
        }
        LogUtil.logTrace(builder.append(label).append(mRightPadding)
                .toString());
        return mRightPadding;
    }
}
