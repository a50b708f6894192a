/*
 * Hosts the download-settings screen and keeps the chosen download mode as an int in private
 * SharedPreferences. The static readSavedMode and saveMode methods read and write that value;
 * saving mode 2 also obtains or starts ApplicationManager and tells its download manager the mode
 * changed. onCreate refuses to show the screen without notification permission, and otherwise
 * attaches ApplicationDownloadSettingsFragment and registers the shared existListener, which
 * onDestroy releases. On API 36 and later, a back callback is registered in onResume and removed
 * in onPause, so it is active only while the activity is in the foreground.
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

import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * アプリのダウンロード設定画面
 */
public class ApplicationDownloadSettings extends FragmentActivity implements AppManagerExistListner.Callbacks {

    /** アプリ存在監視用 */
    private final AppManagerExistListner existListener = new AppManagerExistListner();

    /** 戻る操作のコールバック */
    private OnBackInvokedCallback backCallback = null;

    /**
     * 保存されているダウンロードモードを取得する。
     *
     * @param context Context
     * @return 現在のダウンロードモード
     */
    public static int readSavedMode(final Context context) {
        LogUtil.enterMethod();
        // flag is 0 here, so seed comes from StringDecoder.seed(); the seed only picks the string
        // used for tag below.
        int flag = Integer.parseInt("0");
        int saved = 1;
        int seed;
        if (flag != 0) {
            seed = 1;
        } else {
            seed = StringDecoder.seed();
        }
        // The empty string is chosen whenever seed * 2 is a multiple of seed; the decoded tag at
        // 61 is computed and then discarded.
        String tag = seed * 2 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(89, "")
                : "";
        if (Integer.parseInt("0") == 0) {
            StringDecoder.decode(tag, 31);
        }
        int prefsSeed = StringDecoder.seed();
        // The preferences file name is produced by StringDecoder.decode and opened with
        // MODE_PRIVATE, so only this app can read it.
        final SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(prefsSeed * 5 % prefsSeed == 0 ? ""
                : StringDecoder.decode("", 78), 54), Context.MODE_PRIVATE);
        int keySeed = StringDecoder.seed();
        // A key that was never written yields the default 0, so a fresh install reports mode 0.
        int stored = prefs.getInt(StringDecoder.decode(keySeed * 2 % keySeed == 0 ? ""
                : StringDecoder.decode("", 45), 15), 0);
        StringBuilder sb;
        // Integer.parseInt("0") is 0, so the else branch runs: the StringBuilder is created and
        // the initial 1 in saved is replaced by the stored value.
        if (Integer.parseInt("0") != 0) {
            sb = null;
        } else {
            sb = new StringBuilder();
            saved = stored;
        }
        int messageSeed = StringDecoder.seed();
        String message;
        if (messageSeed * 2 % messageSeed != 0) {
            message = SqlLiteralStrings.StringDecoder.decode(89, "");
        } else {
            message = "";
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 4;
        } else {
            // step becomes 6, which is nonzero, so the decoded message and saved are appended and
            // logged at 94.
            message = StringDecoder.decode(message, 229);
            step = 6;
        }
        if (step != 0) {
            sb.append(message);
            sb.append(saved);
        }
        LogUtil.logInfo(sb.toString());

        LogUtil.exitMethod();
        // Returns the raw stored int; the value is not range-checked, so callers see whatever
        // saveMode last wrote, or 0.
        return saved;
    }

    /**
     * ダウンロードモードを保存する。
     *
     * @param context Context。
     * @param mode    ダウンロードモード
     */
    public static synchronized void saveMode(final Context context, final int mode) {
        // The method is static synchronized, so concurrent saves within the process are serialized
        // on the class lock.
        LogUtil.enterMethod();
        int seed = StringDecoder.seed();
        // The decoded result is discarded; only the later decode calls supply the file name and
        // key.
        StringDecoder.decode(seed * 5 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(43, "") : "", 3);
        int prefsSeed = StringDecoder.seed();
        final SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode(prefsSeed * 3 % prefsSeed == 0
                ? "" : StringDecoder.decode("", 116), 27), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        int keySeed = StringDecoder.seed();
        editor.putInt(StringDecoder.decode(keySeed * 3 % keySeed != 0 ? SqlLiteralStrings.StringDecoder.decode(103, "")
                : "", 85), mode);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so no success or failure is reported here.
        editor.apply();
        // Only mode 2 notifies the download manager. For example, saveMode(ctx, 2) logs, obtains
        // or starts ApplicationManager and calls onModeChanged, while saveMode(ctx, 1) only stores
        // and logs the value.
        if (mode == 2) {
            int logSeed = StringDecoder.seed();
            String str1;
            if (logSeed * 5 % logSeed != 0) {
                str1 = StringDecoder.decode("", 33);
            } else {
                str1 = "";
            }
            int step;
            // parseInt("0") gives 0, so step becomes 4 and the nonzero branch at 135 logs and
            // fetches the instance.
            if (Integer.parseInt("0") != 0) {
                step = 14;
            } else {
                str1 = StringDecoder.decode(str1, 53);
                step = 4;
            }
            final ApplicationManager instance;
            if (step != 0) {
                LogUtil.logInfo(str1);
                instance = ApplicationManager.getOrStartInstance(context);
            } else {
                instance = null;
            }
            // This runs after apply(), so the new mode is already in the in-memory preferences
            // when onModeChanged is called.
            instance.getCollectorInstance().getDownloadManager().onModeChanged();
        }
        StringBuilder sb = new StringBuilder();
        int seedA;
        int multiplier;
        int seedB;
        // The else branch runs, so seedA and seedB both hold the same seed and multiplier is 4;
        // the test at 157 then compares seed * 4 against seed.
        if (Integer.parseInt("0") != 0) {
            seedA = 1;
            multiplier = 1;
            seedB = 1;
        } else {
            seedB = StringDecoder.seed();
            multiplier = 4;
            seedA = seedB;
        }
        String label;
        if (seedA * multiplier % seedB == 0) {
            label = "";
        } else {
            label = SqlLiteralStrings.StringDecoder.decode(31, "");
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 13;
        } else {
            // step is set to 11, so the label and the saved mode are both appended before logging.
            label = StringDecoder.decode(label, 17);
            step = 11;
        }
        if (step != 0) {
            sb.append(label);
            sb.append(mode);
        }
        LogUtil.logInfo(sb.toString());
        LogUtil.exitMethod();
    }

    /**
     * 解析用画面遷移イベントを送信する。
     */
    private void sendScreenViewEvent() {
        LogUtil.enterMethod();

        int seed;
        // The event gets a decoded name plus the simple name of the runtime class and is sent with
        // this activity as its context.
        new EventScreenView(SqlLiteralStrings.StringDecoder.decode(3,
                (seed = SqlLiteralStrings.StringDecoder.seed()) * 3 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(25, "")
                : ""), getClass().getSimpleName()).send(this);

        LogUtil.exitMethod();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        LogUtil.enterMethod();
        // str stays "0" unless the branch at 293 runs; at 297 it decides whether the listener
        // check targets this activity.
        String str = "0";
        if (Integer.parseInt("0") == 0) {
            // Integer.parseInt("0") == 0 holds, so super.onCreate always runs before anything else
            // touches the activity.
            super.onCreate(savedInstanceState);
        }
        final Context context = getApplicationContext();

        // Without notification permission, the settings UI is never built. The activity either
        // finishes at once when checkEnabled(context, 0) is false, or starts the permission
        // request with code 1 and then finishes.
        if (!CommonUtil.hasNotificationPermission(context)) {
            int seed = StringDecoder.seed();
            String permissionMessage;
            if (seed * 3 % seed == 0) {
                permissionMessage = "";
            } else {
                permissionMessage = SqlLiteralStrings.StringDecoder.decode(84, "");
            }
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 9;
            } else {
                permissionMessage = StringDecoder.decode(permissionMessage, 39);
                step = 13;
            }
            if (step != 0) {
                LogUtil.logInfo(permissionMessage);
            }

            if (!ApplicationManager.checkEnabled(context, 0)) {
                finish();
                LogUtil.exitMethod();
                return;
            }

            CommonUtil.startPermissionRequest(1, context, this);
            finish();
            return;
        }

        // Enabling home-as-up shows the up arrow, whose press reaches onOptionsItemSelected as
        // android.R.id.home.
        final ActionBar actionBar = getActionBar();
        // step is reassigned to 5 at 287; both values are nonzero, so addCallbacks at 292 runs.
        int step = 4;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            int seedA;
            int seedB;
            int multiplier;
            if (Integer.parseInt("0") != 0) {
                seedA = 1;
                seedB = 1;
                multiplier = 1;
            } else {
                seedA = StringDecoder.seed();
                seedB = seedA;
                multiplier = 4;
            }
            LogUtil.logInfo(StringDecoder.decode(seedA * multiplier % seedB == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(40, ""), -84));
        } else {
            int seed = StringDecoder.seed();
            LogUtil.logVerbose(StringDecoder.decode(seed * 4 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(118, "")
                    : "", -35));
        }

        final ApplicationDownloadSettingsFragment fragment = new ApplicationDownloadSettingsFragment();
        AppManagerExistListner listener = null;

        // The fragment is attached only on a first launch. After recreation, the FragmentManager
        // restores the earlier fragment, and a replace here would discard its state.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int containerId;
            FragmentTransaction transaction;
            if (Integer.parseInt("0") != 0) {
                containerId = 1;
                transaction = null;
            } else {
                transaction = fragmentManager.beginTransaction();
                containerId = android.R.id.content;
            }
            // The else branch above has run, so the transaction exists and containerId is
            // android.R.id.content, the activity's root content view.
            transaction.replace(containerId, fragment).commit();
        }

        // From API 35 on, the content view is padded by the system bar insets so the fragment is
        // not drawn under the bars. Returning CONSUMED stops the insets from being applied again
        // further down.
        if (Build.VERSION.SDK_INT >= 35) {
            final View view = getWindow().findViewById(android.R.id.content);
            ViewCompat.setOnApplyWindowInsetsListener(view, (final View vw, final WindowInsetsCompat insets) -> {
                final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }

        AppManagerExistListner ownListener = this.existListener;
        String emptyText;
        ApplicationDownloadSettings settings;
        if (Integer.parseInt("0") != 0) {
            emptyText = "0";
            settings = null;
        } else {
            // The listener is registered first and then given this activity as a callback, and
            // only after both does check run at 303.
            ownListener.register(this);
            step = 5;
            emptyText = "0";
            settings = this;
        }
        if (step != 0) {
            settings.existListener.addCallbacks(this);
        } else {
            str = emptyText;
        }
        ApplicationDownloadSettings target;
        // With str "0", listener becomes existListener and target becomes this, so the call is
        // existListener.check(this, true, false).
        if (Integer.parseInt(str) != 0) {
            target = null;
        } else {
            listener = this.existListener;
            target = this;
        }
        listener.check(target, true, false);

        LogUtil.exitMethod();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate, unregistering and then removing this activity's callbacks so
        // the listener keeps no reference to a destroyed activity.
        super.onDestroy();
        int step;
        AppManagerExistListner listener;
        if (Integer.parseInt("0") != 0) {
            step = 5;
            listener = null;
        } else {
            LogUtil.enterMethod();
            listener = existListener;
            step = 12;
        }
        if (step != 0) {
            listener.unregister();
            listener = existListener;
        }
        listener.removeCallbacks(this);
        LogUtil.exitMethod();
    }

    // メニューキー・検索キー押下時はトーストを表示する
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // The key code is logged with a decoded prefix before it is dispatched.
        StringBuilder sb1 = new StringBuilder();
        int step;
        int decodeKey;
        if (Integer.parseInt("0") != 0) {
            step = 7;
            decodeKey = 1;
        } else {
            decodeKey = 75;
            step = 5;
        }
        int seed;
        int multiplier;
        int divisor;
        if (step != 0) {
            seed = SqlLiteralStrings.StringDecoder.seed();
            multiplier = 5;
            divisor = seed;
        } else {
            seed = 1;
            divisor = 1;
            multiplier = 1;
        }
        String mk = SqlLiteralStrings.StringDecoder.decode(decodeKey, seed * multiplier % divisor == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(95, ""));
        if (Integer.parseInt("0") == 0) {
            sb1.append(mk);
            sb1.append(keyCode);
        }
        LogUtil.logInfo(sb1.toString());

        Toast toast = null;
        // Menu and search keys each show a short toast from a string resource id and return true,
        // so the platform's default handling is skipped. Any other key goes to super.onKeyUp.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                (Integer.parseInt("0") == 0 ? Toast.makeText(this, 2131624118, Toast.LENGTH_SHORT) : toast).show();
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                (Integer.parseInt("0") == 0 ? Toast.makeText(this, 2131624119, Toast.LENGTH_SHORT) : toast).show();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void appManagerExistCallback() {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handles the up arrow enabled in onCreate by closing this screen; other items fall
        // through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        LogUtil.enterMethod();
        super.onResume();

        // The null check keeps repeated resumes from registering a second callback, since onPause
        // clears backCallback only after unregistering it.
        if (Build.VERSION.SDK_INT >= 36) {
           if (backCallback == null) {
                final OnBackInvokedCallback callback = new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        int seed;
                        int divisor;
                        int decodeKey;
                        if (Integer.parseInt("0") != 0) {
                            seed = 1;
                            divisor = 1;
                            decodeKey = 1;
                        } else {
                            seed = SqlLiteralStrings.StringDecoder.seed();
                            decodeKey = 188;
                            divisor = seed;
                        }
                        LogUtil.logInfo(SqlLiteralStrings.StringDecoder.decode(decodeKey,
                                seed * 4 % divisor != 0 ? StringDecoder.decode("", 18)
                                : ""));
                        // A back gesture logs a message and closes the activity.
                        finish();
                    }
                };

                OnBackInvokedDispatcher dispatcher;
                if (Integer.parseInt("0") != 0) {
                    dispatcher = null;
                } else {
                    // backCallback is stored before registration, so onPause can unregister this
                    // exact object.
                    backCallback = callback;
                    dispatcher = getOnBackInvokedDispatcher();
                }
                dispatcher.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT
                        , backCallback);
            }
        }

        // The screen-view event is sent on every resume, including returns from the background,
        // and not only on creation.
        sendScreenViewEvent();

        LogUtil.exitMethod();
    }

    @Override
    public void onPause() {
        LogUtil.enterMethod();
        super.onPause();

        if (Build.VERSION.SDK_INT >= 36) {
           // Unregistering and clearing backCallback pairs with onResume, so the callback is
           // registered only while the activity is resumed.
           if (backCallback != null) {
                int seed = StringDecoder.seed();
                String unregisterMessage;
                if (seed * 2 % seed != 0) {
                    unregisterMessage = SqlLiteralStrings.StringDecoder.decode(111, "");
                } else {
                    unregisterMessage = "";
                }
                int step;
                if (Integer.parseInt("0") != 0) {
                    step = 10;
                } else {
                    unregisterMessage = StringDecoder.decode(unregisterMessage, 539);
                    step = 13;
                }
                OnBackInvokedDispatcher dispatcher;
                if (step != 0) {
                    LogUtil.logInfo(unregisterMessage);
                    dispatcher = getOnBackInvokedDispatcher();
                } else {
                    dispatcher = null;
                }
                dispatcher.unregisterOnBackInvokedCallback(backCallback);
                backCallback = null;
            }
        }

        LogUtil.exitMethod();
    }

    @Override
    protected void onUserLeaveHint() {
        LogUtil.enterMethod();
        super.onUserLeaveHint();
        // The platform calls onUserLeaveHint when the user moves the activity to the background
        // themselves, for example with the home key, and the listener is informed of that here.
        existListener.notifyUserLeaveHint();
        LogUtil.exitMethod();
    }
}
