package appinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the renamed outside class {@code appinfo.AppInfoStore} (not served), through which
 * the monthly settings send ({@code setting/UpdateSettingSendReceiver}) reports the settings. Nothing
 * is sent anywhere: it records locally which settings were handed over under a request name and
 * when, and tells whether a request name is due again (not recorded in the last 31 days).
 */
public class AppInfoStore {

    /** Answers a check: 0 when the request is due, 1 when it was sent within the period. */
    public interface UpdateCallback {
        void onUpdateChecked(int status);
    }

    /** Answers a send: 0 and the recorded settings, or a negative code and an empty map. */
    public interface ResultCallback {
        void onResult(int errorCode, Map data);
    }

    private static final long PERIOD_MILLIS = 31L * 24 * 60 * 60 * 1000;
    private static final String PREFS = "appinfo_store";
    private static AppInfoStore instance;

    private final SharedPreferences prefs;

    private AppInfoStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppInfoStore getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AppInfoStore(app != null ? app : context);
        }
        return instance;
    }

    /** Tells whether the request name is due: never sent, or sent more than 31 days ago. */
    public void checkSetting(String name, UpdateCallback callback) {
        long sent = prefs.getLong("sent." + name, 0L);
        int status = (sent == 0L || System.currentTimeMillis() - sent >= PERIOD_MILLIS) ? 0 : 1;
        if (callback != null) {
            callback.onUpdateChecked(status);
        }
    }

    /** Records the keys under the request name with the time; -1 when there is nothing to record. */
    public void sendSettings(String[] keys, String name, ResultCallback callback) {
        Map<String, String> data = new HashMap<>();
        int errorCode;
        if (keys == null || keys.length == 0 || name == null) {
            errorCode = -1;
        } else {
            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : keys) {
                editor.putLong("key." + name + "." + key, now);
                data.put(key, String.valueOf(now));
            }
            editor.putLong("sent." + name, now).apply();
            errorCode = 0;
        }
        if (callback != null) {
            callback.onResult(errorCode, data);
        }
    }
}
