/*
 * Builds a one-item settings screen in code for the auto-update choice. The list shows the value
 * from getAutoUpdateState. On change, the chosen int is written straight into the auto-update
 * preference file, so the screen and its reader share that file and key and not the framework's
 * default preferences.
 */
package com.ixvano.android.applicationmanager.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.ixvano.android.applicationmanager.R;

/**
 * The auto-update setting: never, always, or over Wi-Fi only. The choice is stored as an int in
 * the auto-update preference file, where {@link DcmApplicationManagerSettings#getAutoUpdateState}
 * reads it.
 */
public class DcmApplicationManagerSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        final Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        ListPreference autoUpdate = new ListPreference(context);
        autoUpdate.setKey("auto_update");
        // Not persistent, so the framework stores no string under "auto_update", and the
        // listener's int write is the only store.
        autoUpdate.setPersistent(false);
        autoUpdate.setTitle(R.string.setting_auto_update_title);
        autoUpdate.setDialogTitle(R.string.setting_auto_update_title);
        autoUpdate.setEntries(new CharSequence[] {getString(R.string.setting_auto_update_never),
                getString(R.string.setting_auto_update_always), getString(R.string.setting_auto_update_wifi)});
        // Values are the state constants as strings, in the same order as the entries, so parseInt
        // turns the chosen one back into its constant.
        autoUpdate.setEntryValues(new CharSequence[] {
                String.valueOf(DcmApplicationManagerSettings.AUTO_UPDATE_DIALOG_SET_NON_UPDATE),
                String.valueOf(DcmApplicationManagerSettings.AUTO_UPDATE_DIALOG_ALL_UPDATE),
                String.valueOf(DcmApplicationManagerSettings.AUTO_UPDATE_DIALOG_WIFI_UPDATE)});
        // If the stored state matches none of the three constants, no entry appears selected.
        autoUpdate.setValue(String.valueOf(DcmApplicationManagerSettings.getAutoUpdateState(context)));
        autoUpdate.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        autoUpdate.setOnPreferenceChangeListener((preference, newValue) -> {
            // apply updates the in-memory preferences at once and writes the file in the
            // background.
            context.getSharedPreferences(DcmApplicationManagerSettings.AUTO_UPDATEUI_PREFERENCE_FILE, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(DcmApplicationManagerSettings.AUTO_UPDATEUI_PREFERENCE_KEY, Integer.parseInt((String) newValue))
                    .apply();
            // Returning true lets the list keep the new value and refresh its summary.
            return true;
        });
        screen.addPreference(autoUpdate);
        setPreferenceScreen(screen);
    }
}
