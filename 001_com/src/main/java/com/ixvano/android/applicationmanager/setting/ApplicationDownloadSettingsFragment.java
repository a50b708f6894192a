/*
 * Builds a one-item settings screen in code for the download mode. The current value is read from
 * ApplicationDownloadSettings, and every change is written back through saveMode, not through the
 * preference framework.
 */
package com.ixvano.android.applicationmanager.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.ixvano.android.applicationmanager.R;

/**
 * The download mode: over any network (0) or over Wi-Fi only (2), saved through
 * {@link ApplicationDownloadSettings#saveMode}.
 */
public class ApplicationDownloadSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        final Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        ListPreference mode = new ListPreference(context);
        mode.setKey("download_mode");
        // Not persistent, so the framework stores nothing under "download_mode", and saveMode is
        // the only store.
        mode.setPersistent(false);
        mode.setTitle(R.string.setting_download_mode_title);
        mode.setDialogTitle(R.string.setting_download_mode_title);
        mode.setEntries(new CharSequence[] {getString(R.string.setting_download_mode_any),
                getString(R.string.setting_download_mode_wifi)});
        // Values match the entries by position: "0" for any network and "2" for Wi-Fi only.
        mode.setEntryValues(new CharSequence[] {"0", "2"});
        // If the saved mode is neither 0 nor 2, no entry matches and nothing is shown as selected.
        mode.setValue(String.valueOf(ApplicationDownloadSettings.readSavedMode(context)));
        mode.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        mode.setOnPreferenceChangeListener((preference, newValue) -> {
            // newValue is always one of the entry value strings, so parseInt gets 0 or 2.
            // Returning true lets the list and its summary take the new value.
            ApplicationDownloadSettings.saveMode(context, Integer.parseInt((String) newValue));
            return true;
        });
        screen.addPreference(mode);
        setPreferenceScreen(screen);
    }
}
