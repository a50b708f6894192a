/*
 * Reads stored RP cookie entries from the "dac_inf" preferences file and picks a key alias not
 * used by any of them. Entries sit in numbered slots from 0 to a stored count minus one, and
 * loadEntries rebuilds them into a map keyed by each slot's id under a lock. nextFreeAlias scans a
 * fixed list of 22 aliases in order. The store is a singleton held only weakly, so a new instance
 * is built once the old one has been collected.
 */
package dac.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvano.android.openidconnectsdk.auth.BrowserUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import logging.Logger;

public class RpCookieStore {

    /**
     * Holding only a weak reference lets the store be garbage collected when no caller keeps it.
     * getInstance then builds a fresh one.
     */
    private static final AtomicReference INSTANCE = new AtomicReference<>(new WeakReference<>(null));
    private static final String TAG = "T";


    private final ReentrantLock lock;

    /**
     * シェアードプリファレンスのキャッシュ
     */
    private final SharedPreferences preferences;

    /**
     * The order matters: nextFreeAlias returns the first alias in this order that is not in use,
     * and "" once all 22 are taken.
     */
    private static final String[] KEY_ALIASES = new String[]{
            "dac_jwt_rsa_key_alias_multi_1",
            "dac_jwt_rsa_key_alias_multi_2",
            "dac_jwt_rsa_key_alias_multi_3",
            "dac_jwt_rsa_key_alias_multi_4",
            "dac_jwt_rsa_key_alias_multi_5",
            "dac_jwt_rsa_key_alias_multi_6",
            "dac_jwt_rsa_key_alias_multi_7",
            "dac_jwt_rsa_key_alias_multi_8",
            "dac_jwt_rsa_key_alias_multi_9",
            "dac_jwt_rsa_key_alias_multi_10",
            "dac_jwt_rsa_key_alias_multi_11",
            "dac_jwt_rsa_key_alias_multi_12",
            "dac_jwt_rsa_key_alias_multi_13",
            "dac_jwt_rsa_key_alias_multi_14",
            "dac_jwt_rsa_key_alias_multi_15",
            "dac_jwt_rsa_key_alias_multi_16",
            "dac_jwt_rsa_key_alias_multi_17",
            "dac_jwt_rsa_key_alias_multi_18",
            "dac_jwt_rsa_key_alias_multi_19",
            "dac_jwt_rsa_key_alias_multi_20",
            "dac_jwt_rsa_key_alias_multi_21",
            "dac_jwt_rsa_key_alias_multi_22"
    };

    public static RpCookieStore getInstance(Context context) {
        RpCookieStore result = (RpCookieStore) ((WeakReference) RpCookieStore.INSTANCE.get()).get();
        if (result == null) {
            // Using the application context keeps the cached store from holding a shorter-lived
            // context.
            result = new RpCookieStore(context.getApplicationContext());
            RpCookieStore.INSTANCE.set(new WeakReference(result));
        }
        return result;
    }

    private RpCookieStore(Context context) {
        Logger.constructorStart(TAG, BrowserUtils.getCurrentMethodName(), this);


        preferences = context.getSharedPreferences("dac_inf", Context.MODE_PRIVATE);
        lock = new ReentrantLock();

    }


    /**
     * RPCookieのエントリーを全取得する
     *
     * @return エントリー
     */
    private Map loadEntries() {
        Logger.methodStart(TAG, BrowserUtils.getCurrentMethodName(), this);

        Map result = new HashMap();
        this.lock.lock();
        try {
            // Slots with an empty id are skipped, so deleted slots can leave gaps below the stored
            // count.
            int number = this.preferences.getInt("rp_cookie_multi_number", 0);
            for (int i = 0; i < number; i++) {
                String didb64 = this.preferences.getString("rp_cookie_multi_id_" + i, "");
                if (!TextUtils.isEmpty(didb64)) {
                    String otp = this.preferences.getString("rp_cookie_multi_rp_otp_" + i, "");
                    String authState = this.preferences.getString("rp_cookie_multi_rp_auth_state_" + i, "");
                    String alias = this.preferences.getString("rp_cookie_multi_alias_" + i, "");
                    // A slot missing its OTP, auth state or alias is left out without any log.
                    if (!TextUtils.isEmpty(otp) && !TextUtils.isEmpty(authState) && !TextUtils.isEmpty(alias)) {
                        // If two slots share an id, the later slot replaces the earlier one in the
                        // map.
                        result.put(didb64, new RpCookie(otp, authState, alias));
                    }
                }
            }
        } finally {
            this.lock.unlock();
        }
        Logger.methodEnd(TAG, BrowserUtils.getCurrentMethodName(), this);
        return result;
    }

    /**
     * 未使用のエイリアスを取得する
     *
     * @param startAlias 使用中として扱うエイリアス
     * @return 未使用のエイリアス
     */
    public String nextFreeAlias(String startAlias) {
        Logger.methodStartWithParams(TAG, BrowserUtils.getCurrentMethodName(), this, startAlias);

        // The value stays "" when every alias is taken.
        String freeAlias = "";
        Map entries = loadEntries();
        List aliases = new ArrayList();
        Iterator i = entries.entrySet().iterator();
        while (i.hasNext()) {
            aliases.add(((RpCookie) ((Map.Entry) i.next()).getValue()).getAlias());
        }

        // 引数のエイリアスも使用中として扱う
        if (!TextUtils.isEmpty(startAlias)) {
            aliases.add(startAlias);
        }

        for (String alias : KEY_ALIASES) {
            if (!aliases.contains(alias)) {
                freeAlias = alias;
                break;
            }
        }
        Logger.methodEndWithResult(TAG, BrowserUtils.getCurrentMethodName(), this, freeAlias);

        return freeAlias;
    }


}
