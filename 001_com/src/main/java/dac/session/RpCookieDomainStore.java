/*
 * A lazily created singleton over one private preferences file. getCookieJsonArray decrypts and
 * parses the single stored entry, saveCookieJsonArray encrypts and replaces it, and clear removes
 * it. All three are synchronized on the instance, so their reads and writes never interleave.
 */
package dac.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The domains RP cookies were stored for, with each cookie, kept encrypted in the "dac_inf"
 * preferences so that logout can expire them again.
 */
public class RpCookieDomainStore {
    private static final String KEY_DOMAINS = "rp_cookie_domains";
    private static RpCookieDomainStore instance;
    private final SharedPreferences preferences;

    private RpCookieDomainStore(Context context) {
        preferences = context.getSharedPreferences("dac_inf", Context.MODE_PRIVATE);
    }

    public static synchronized RpCookieDomainStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity; later calls
            // ignore the context they pass.
            instance = new RpCookieDomainStore(context.getApplicationContext());
        }
        return instance;
    }

    /** The saved array of {"domain", "cookie"} objects, or null when none is saved. */
    public synchronized JSONArray getCookieJsonArray() throws JSONException {
        String stored = preferences.getString(KEY_DOMAINS, null);
        // A missing string and an empty one both mean nothing is saved.
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        // Throws JSONException when the decrypted text is not a JSON array.
        return new JSONArray(KeyStoreCipher.decrypt(stored));
    }

    public synchronized void saveCookieJsonArray(JSONArray jsonArray) {
        // apply writes to disk in the background, while later reads from the same preferences see
        // the new value at once.
        preferences.edit().putString(KEY_DOMAINS, KeyStoreCipher.encrypt(jsonArray.toString())).apply();
    }

    public synchronized void clear() {
        preferences.edit().remove(KEY_DOMAINS).apply();
    }
}
