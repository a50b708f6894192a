/*
 * Re-arms itself about once a month, each time refreshing analytics user properties and sending
 * configuration settings. scheduleUpdateAlarm reads a stored alarm time from shared preferences,
 * or computes one if none is stored. It arms an exact alarm whose PendingIntent targets this
 * receiver, then writes the time back. When the alarm fires, onReceive sets two Firebase user
 * properties, saves its context in receiverContext and calls registerUpdateSetting. If a cached
 * flag is set, registerUpdateSetting asks AppInfoStore to check a setting. Status 0 from that
 * check makes updateCallback send the configuration keys, and resultCallback logs the outcome.
 * onReceive then stores a new time about 31 days ahead and re-arms the alarm with the same intent.
 */
package com.ixvano.android.applicationmanager.setting;

import LiteralStrings.TextDecoder;
import MiscLiteralStrings.StringDecoder;
import appinfo.AppInfoStore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.applicationmanager.firebase.PropertySettingAutoUpdate;
import com.ixvano.android.applicationmanager.firebase.PropertySettingReqularUpdate;
import com.ixvano.android.applicationmanager.firebase.UserProperty;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.Calendar;
import java.util.Map;

public class UpdateSettingSendReceiver extends BroadcastReceiver {

    /**
     * Set by onReceive before registerUpdateSetting; updateCallback reads it later to get the
     * AppInfoStore, so it is null until the first broadcast.
     */
    private Context receiverContext;

    /**
     * Receives the result of checkSetting from registerUpdateSetting; only status 0 leads on to
     * sending settings.
     */
    private AppInfoStore.UpdateCallback updateCallback = new AppInfoStore.UpdateCallback() {
        @Override
        public void onUpdateChecked(final int status) {
            LogUtil.enterMethod();
            final StringBuilder sb = new StringBuilder();
            final int parsed = Integer.parseInt("0");
            int multiplier = 2;
            int seed = 1;
            int headerSeed;
            int headerDivisor;
            int headerMultiplier;
            if (0 != parsed) {
                headerSeed = 1;
                headerDivisor = 1;
                headerMultiplier = 1;
            } else {
                headerSeed = StringDecoder.seed();
                headerDivisor = headerSeed;
                headerMultiplier = 2;
            }
            String string;
            if (headerSeed * headerMultiplier % headerDivisor != 0) {
                string = StringDecoder.decode("", 26);
            } else {
                string = "";
            }
            int step;
            if (0 != Integer.parseInt("0")) {
                step = 9;
            } else {
                // The log prefix comes from a chosen base string decoded again with shift 507, and
                // the raw status is appended after it.
                string = StringDecoder.decode(string, 507);
                step = 13;
            }
            if (0 != step) {
                sb.append(string);
                sb.append(status);
            }
            LogUtil.logInfo(sb.toString());
            // Status 0 is the only case that sends settings; any other value ends in the verbose
            // log below.
            if (0 == status) {
                final int messageSeed = StringDecoder.seed();
                String message;
                if (messageSeed * 2 % messageSeed != 0) {
                    message = StringDecoder.decode("", 99);
                } else {
                    message = "";
                }
                String text;
                int next;
                if (0 != Integer.parseInt("0")) {
                    text = "0";
                    next = 6;
                } else {
                    message = StringDecoder.decode(message, 1197);
                    text = "0";
                    next = 8;
                }
                AppInfoStore store = null;
                UpdateSettingSendReceiver receiver;
                int count;
                if (0 != next) {
                    LogUtil.logInfo(message);
                    // next is 8, so the enclosing receiver is chosen and text stays "0" for the
                    // next check.
                    receiver = UpdateSettingSendReceiver.this;
                    count = 0;
                    text = "0";
                } else {
                    count = next + 6;
                    receiver = null;
                }
                int total;
                String[] keys;
                if (0 != Integer.parseInt(text)) {
                    total = count + 8;
                    keys = null;
                } else {
                    // The store comes from receiverContext, so onReceive must have set it before
                    // checkSetting could call back.
                    store = AppInfoStore.getInstance(receiver.receiverContext);
                    keys = Utils.getConfigurationKeys();
                    total = count + 13;
                }
                int divisor;
                if (0 != total) {
                    seed = StringDecoder.seed();
                    divisor = seed;
                } else {
                    divisor = 1;
                    multiplier = 1;
                }
                String requestName;
                if (seed * multiplier % divisor != 0) {
                    requestName = StringDecoder.decode("", 88);
                } else {
                    requestName = "";
                }
                // resultCallback is read through the enclosing instance when this runs, so being
                // declared after updateCallback does not leave it null.
                store.sendSettings(keys,
                        (0 == Integer.parseInt("0")) ? StringDecoder.decode(requestName, 1353) : requestName,
                        resultCallback);
            } else {
                final int failureSeed = StringDecoder.seed();
                LogUtil.logVerbose(StringDecoder.decode(
                        failureSeed * 2 % failureSeed != 0 ? StringDecoder.decode("", 99) : "", 4));
            }
            LogUtil.exitMethod();
        }
    };
    /**
     * Called by sendSettings; it logs the error code after a decoded prefix. For example, code 0
     * logs only that, while code 2 also logs a verbose line.
     */
    private final AppInfoStore.ResultCallback resultCallback = new AppInfoStore.ResultCallback() {
        @Override
        public void onResult(final int errorCode, final Map data) {
            LogUtil.enterMethod();
            final StringBuilder sb = new StringBuilder();
            int seed;
            int multiplier;
            int divisor;
            if (0 != Integer.parseInt("0")) {
                seed = 1;
                multiplier = 1;
                divisor = 1;
            } else {
                seed = StringDecoder.seed();
                divisor = seed;
                multiplier = 3;
            }
            String string;
            if (seed * multiplier % divisor != 0) {
                string = TextDecoder.decode(68, "");
            } else {
                string = "";
            }
            LogUtil.logInfo(sb.append((0 == Integer.parseInt("0")) ? StringDecoder.decode(string, 3) : string)
                    .append(errorCode).toString());
            // A nonzero error code is only logged at verbose level; nothing is retried and no
            // alarm is changed.
            if (0 != errorCode) {
                final int failureSeed = StringDecoder.seed();
                LogUtil.logVerbose(StringDecoder.decode(
                        failureSeed * 5 % failureSeed != 0 ? TextDecoder.decode(57, "") : "", 45));
            }
            LogUtil.exitMethod();
        }
    };

    // Current time moved forward by 31 days.
    private static long getNextMonthMillis() {
        LogUtil.enterMethod();
        Calendar calendar = Calendar.getInstance();
        if (0 != Integer.parseInt("0")) {
            calendar = null;
        } else {
            // Field 5 is Calendar.DATE, so the add rolls over months. In a non-leap year, 31
            // January plus 31 days gives 3 March.
            calendar.add(5, 31);
        }
        LogUtil.exitMethod();
        return calendar.getTimeInMillis();
    }

    /**
     * Static, so it can arm the alarm without a broadcast, for example at app start. It reuses a
     * saved time instead of pushing the alarm further out on each call.
     */
    public static void scheduleUpdateAlarm(final Context context) {
        LogUtil.enterMethod();
        final int prefsSeed = TextDecoder.seed();
        final SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(5,
                prefsSeed * 3 % prefsSeed == 0 ? "" : StringDecoder.decode("", 93)), Context.MODE_PRIVATE);
        final int keySeed = TextDecoder.seed();
        final int keyCheck = keySeed * 2 % keySeed;
        final String text = "";
        // A default of 0 marks "no stored date", which the check below relies on.
        long nextAlarmDate = prefs.getLong(TextDecoder.decode(1701,
                keyCheck == 0 ? "" : TextDecoder.decode(94, "")), 0L);

        // Without a stored alarm date, a new one is computed.
        if (nextAlarmDate == 0L) {
            nextAlarmDate = CommonUtil.computeNextRefreshTime(0, getNextMonthMillis());
        }
        final StringBuilder sb = new StringBuilder();
        String fallback = "0";
        final int parsed = Integer.parseInt("0");
        int seed = 1;
        int step;
        int shift;
        if (0 != parsed) {
            step = 6;
            shift = 1;
        } else {
            shift = -30;
            step = 7;
        }
        int multiplier;
        int divisor;
        if (0 != step) {
            seed = TextDecoder.seed();
            multiplier = 2;
            divisor = seed;
        } else {
            multiplier = 1;
            divisor = 1;
        }
        // Logs a decoded prefix followed by the raw alarm time in milliseconds.
        LogUtil.logInfo(sb.append(TextDecoder.decode(shift,
                        seed * multiplier % divisor == 0 ? "" : StringDecoder.decode("", 86)))
                .append(nextAlarmDate).toString());
        final int serviceSeed = TextDecoder.seed();
        final Object systemService = context.getSystemService(TextDecoder.decode(5,
                serviceSeed * 4 % serviceSeed == 0 ? "" : TextDecoder.decode(53, "")));
        final int parsedAlarm = Integer.parseInt("0");
        PendingIntent pendingIntentUpdate = null;
        int next;
        String nextText;
        AlarmManager alarmNextTime;
        Intent alarmIntent;
        if (0 != parsedAlarm) {
            next = 5;
            nextText = "0";
            alarmNextTime = null;
            alarmIntent = null;
        } else {
            alarmNextTime = (AlarmManager) systemService;
            // An explicit intent to this class, so the alarm is delivered to this receiver.
            alarmIntent = new Intent(context, UpdateSettingSendReceiver.class);
            next = 13;
            nextText = "0";
        }
        if (0 != next) {
            // Request code 0 with an equal intent yields a matching PendingIntent, so arming again
            // replaces the earlier alarm rather than adding a second one.
            pendingIntentUpdate = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            fallback = nextText;
        }
        if (0 == Integer.parseInt(fallback)) {
            CommonUtil.scheduleExactAlarm(alarmNextTime, 0, nextAlarmDate, pendingIntentUpdate);
        }
        final SharedPreferences.Editor editor = prefs.edit();
        final int saveSeed = TextDecoder.seed();
        // Writes the date back so later calls read it instead of computing a new one; apply saves
        // asynchronously.
        editor.putLong(TextDecoder.decode(5,
                saveSeed * 5 % saveSeed != 0 ? StringDecoder.decode("", 4) : text), nextAlarmDate);
        editor.apply();

        LogUtil.exitMethod();
    }

    /**
     * Only asks AppInfoStore for the setting when the cached flag is set; otherwise it just logs a
     * decoded message and returns.
     */
    private void registerUpdateSetting(final Context context) {
        LogUtil.enterMethod();
        final boolean cached = Utils.isCachedFlagSet(context);
        String text = "0";
        int seed = 1;
        if (cached) {
            int shift;
            int startSeed;
            if (0 != Integer.parseInt("0")) {
                shift = 3;
                startSeed = 1;
            } else {
                // TextDecoder.seed supplies the start message, which is then decoded with shift
                // 37.
                startSeed = TextDecoder.seed();
                shift = 37;
            }
            final String message = TextDecoder.decode(shift,
                    startSeed * 4 % startSeed == 0 ? "" : TextDecoder.decode(95, ""));
            int step;
            AppInfoStore store;
            String stepText;
            if (0 != Integer.parseInt("0")) {
                step = 13;
                store = null;
                stepText = "0";
            } else {
                LogUtil.logInfo(message);
                store = AppInfoStore.getInstance(context);
                step = 15;
                stepText = "0";
            }
            int settingShift;
            if (0 != step) {
                settingShift = 539;
            } else {
                settingShift = 1;
                text = stepText;
            }
            int multiplier;
            int divisor;
            if (0 != Integer.parseInt(text)) {
                multiplier = 1;
                divisor = 1;
            } else {
                seed = TextDecoder.seed();
                multiplier = 5;
                divisor = seed;
            }
            // The answer arrives later on updateCallback, which needs receiverContext, so
            // onReceive sets that field before calling here.
            store.checkSetting(TextDecoder.decode(settingShift,
                    seed * multiplier % divisor != 0 ? TextDecoder.decode(117, "") : ""), updateCallback);
        } else {
            int divisor;
            int shift;
            if (0 != Integer.parseInt("0")) {
                divisor = 1;
                shift = 1;
            } else {
                seed = TextDecoder.seed();
                shift = 74;
                divisor = seed;
            }
            LogUtil.logMessage(TextDecoder.decode(shift,
                    seed * 4 % divisor == 0 ? "" : TextDecoder.decode(55, "")));
        }
        LogUtil.exitMethod();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        LogUtil.enterMethod();
        int multiplier = 4;
        int shift = 2;
        PendingIntent pendingIntentAlarm = null;
        int seed = 1;
        UserProperty[] userProperties;
        try {
            userProperties = new UserProperty[2];
            PropertySettingReqularUpdate regularUpdate;
            UserProperty[] target;
            int index;
            if (0 != Integer.parseInt("0")) {
                regularUpdate = null;
                target = null;
                index = 1;
            } else {
                regularUpdate = new PropertySettingReqularUpdate();
                index = 0;
                target = userProperties;
            }
            // index is 0 here, so slot 0 holds the regular-update property and slot 1 the
            // auto-update property.
            target[index] = regularUpdate;
            userProperties[1] = new PropertySettingAutoUpdate();
        } catch (final Exception e) {
            int step;
            if (0 != Integer.parseInt("0")) {
                step = 7;
                shift = 1;
            } else {
                step = 10;
            }
            int errorSeed;
            int errorMultiplier;
            int errorDivisor;
            if (0 != step) {
                errorSeed = TextDecoder.seed();
                errorMultiplier = 4;
                errorDivisor = errorSeed;
            } else {
                errorSeed = 1;
                errorDivisor = 1;
                errorMultiplier = 1;
            }
            LogUtil.logErrorWithException(TextDecoder.decode(shift,
                    errorSeed * errorMultiplier % errorDivisor == 0 ? "" : StringDecoder.decode("", 104)), e);
            // Construction failures are logged with the exception.
            userProperties = null;
        }

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        for (UserProperty property : userProperties) {
            // Each property provides its own name and summary from the context, and these become
            // Firebase user properties.
            firebaseAnalytics.setUserProperty(property.getName(context), property.getSummary(context));
        }
        // Must come before registerUpdateSetting, since updateCallback reads this field when
        // checkSetting answers.
        receiverContext = context;
        registerUpdateSetting(context);

        final int prefsSeed = TextDecoder.seed();
        final SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(6,
                prefsSeed * 4 % prefsSeed != 0 ? TextDecoder.decode(53, "") : ""), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = (0 != Integer.parseInt("0")) ? null : prefs.edit();
        // Always about 31 days from now, passed through computeNextRefreshTime with a first
        // argument of 0. It overwrites any stored time.
        final long nextAlarmDate = CommonUtil.computeNextRefreshTime(0, getNextMonthMillis());
        final int keySeed = TextDecoder.seed();
        editor.putLong(TextDecoder.decode(-20,
                keySeed * 3 % keySeed == 0 ? "" : StringDecoder.decode("", 85)), nextAlarmDate);
        String text;
        int step;
        if (0 != Integer.parseInt("0")) {
            text = "0";
            step = 5;
        } else {
            // The editor is applied before the log and the alarm are set up, so the new time is
            // saved even if scheduling fails later.
            editor.apply();
            text = "0";
            step = 13;
        }
        StringBuilder sb;
        int count;
        if (0 != step) {
            sb = new StringBuilder();
            text = "0";
            count = 0;
        } else {
            count = step + 7;
            sb = null;
        }
        int total;
        int logShift;
        if (0 != Integer.parseInt(text)) {
            total = count + 13;
            logShift = 1;
        } else {
            total = count + 5;
            logShift = -13;
        }
        int divisor;
        if (0 != total) {
            seed = TextDecoder.seed();
            divisor = seed;
        } else {
            multiplier = 1;
            divisor = 1;
        }
        // Logs a decoded prefix with shift -13, followed by the new alarm time in milliseconds.
        LogUtil.logInfo(sb.append(TextDecoder.decode(logShift,
                        seed * multiplier % divisor == 0 ? "" : TextDecoder.decode(97, "")))
                .append(nextAlarmDate).toString());

        final int serviceSeed = TextDecoder.seed();
        final Object systemService = context.getSystemService(TextDecoder.decode(36,
                serviceSeed * 2 % serviceSeed == 0 ? "" : TextDecoder.decode(107, "")));
        final AlarmManager alarmManager;
        if (0 != Integer.parseInt("0")) {
            alarmManager = null;
        } else {
            alarmManager = (AlarmManager) systemService;
            // Wraps the incoming intent, so the next alarm delivers the same broadcast to this
            // receiver again.
            pendingIntentAlarm = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        // Re-arms the alarm with the same time just stored, so the stored value and the pending
        // alarm agree.
        CommonUtil.scheduleExactAlarm(alarmManager, 0, nextAlarmDate, pendingIntentAlarm);

        LogUtil.exitMethod();
    }
}
