/*
 * Keeps track of which of two fixed key store alias names is current, storing the choice under
 * "current_keystore_alias" in the "dac_inf" SharedPreferences. changeCurrentKeyStoreAlias swaps to
 * the other name, and getTempKeyStoreAlias reports the other name without switching. When nothing
 * is stored, the first alias counts as current.
 */
package dac.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import u3.Logger;

public class KeyStoreAliasManager {

    private static final String TAG = "K";
    /**
     * The instance is held only through a WeakReference, so it can be garbage-collected and
     * rebuilt by getInstance. A rebuilt instance reads the same preferences file, so no state is
     * lost.
     */
    private static final AtomicReference instanceRef = new AtomicReference(new WeakReference(null));

    private final ReentrantLock lock;
    private final SharedPreferences prefs;

    private KeyStoreAliasManager(Context context) {
        Logger.constructor(TAG, "KeyStoreAliasManager", this);
        // The application context is used, so the preferences do not keep an Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("dac_inf", 0);
        lock = new ReentrantLock();
    }

    public static KeyStoreAliasManager getInstance(final Context context) {
        WeakReference weakRef = (WeakReference) instanceRef.get();
        KeyStoreAliasManager current = (KeyStoreAliasManager) weakRef.get();
        if (current == null) {
            final KeyStoreAliasManager newInstance =
                    new KeyStoreAliasManager(context.getApplicationContext());
            instanceRef.set(new WeakReference(newInstance));
            current = newInstance;
        }
        return current;
    }

    /**
     * Any value other than the first alias, including an unknown string, maps to the first alias.
     * For example, "dac_jwt_rsa_key_alias_2" gives "dac_jwt_rsa_key_alias".
     */
    private String getOppositeKeyStoreAlias(final String currentAlias) {
        Logger.enterWithArgs(TAG, "getOppositeKeyStoreAlias", this,
                currentAlias);
        String mKeyStoreAlias = "dac_jwt_rsa_key_alias";
        if (currentAlias.equals(
                mKeyStoreAlias)) {
            mKeyStoreAlias = "dac_jwt_rsa_key_alias_2";
        }
        Logger.exitWithResult(TAG, "getOppositeKeyStoreAlias",
                this, mKeyStoreAlias);
        return mKeyStoreAlias;
    }

    public void changeCurrentKeyStoreAlias() {
        Logger.enter(TAG, "changeCurrentKeyStoreAlias",
                this);
        // The read and the write happen under one lock, so two swaps through this instance cannot
        // both read the same old value.
        lock.lock();
        try {
            final String currentKeyStoreAlias = prefs.getString(
                    "current_keystore_alias", "dac_jwt_rsa_key_alias");
            final String oppositeKeyStoreAlias = getOppositeKeyStoreAlias(currentKeyStoreAlias);
            final SharedPreferences.Editor keystoreAliasEditor = prefs.edit();
            keystoreAliasEditor.putString("current_keystore_alias", oppositeKeyStoreAlias);
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a following get already sees the new alias.
            keystoreAliasEditor.apply();
        } finally {
            lock.unlock();
        }
        Logger.exit(TAG, "changeCurrentKeyStoreAlias",
                this);
    }

    public String getCurrentKeyStoreAlias() {
        Logger.enter(TAG, "getCurrentKeyStoreAlias",
                this);
        String mKeyStoreAlias;
        lock.lock();
        try {
            mKeyStoreAlias = prefs.getString(
                    "current_keystore_alias", "dac_jwt_rsa_key_alias");
        } finally {
            lock.unlock();
        }
        Logger.exitWithResult(TAG, "getCurrentKeyStoreAlias",
                this, mKeyStoreAlias);
        return mKeyStoreAlias;
    }

    public String getTempKeyStoreAlias() {
        Logger.enter(TAG, "getTempKeyStoreAlias", this);
        String mKeyStoreAlias;
        lock.lock();
        try {
            final String currentKeyStoreAlias = prefs.getString(
                    "current_keystore_alias", "dac_jwt_rsa_key_alias");
            mKeyStoreAlias = getOppositeKeyStoreAlias(currentKeyStoreAlias);
        } finally {
            lock.unlock();
        }
        Logger.exitWithResult(TAG, "getTempKeyStoreAlias",
                this, mKeyStoreAlias);
        return mKeyStoreAlias;
    }
}
