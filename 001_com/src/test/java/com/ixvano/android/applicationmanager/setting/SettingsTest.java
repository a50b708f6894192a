/*
 * Tests for the settings entry points: the launcher that redirects for permission, the two
 * preference screens, and UpdateSettingSendReceiver's monthly send and alarm scheduling. The
 * shared field opens the same preferences the code under test writes. Reading the stored long
 * before and after a call shows whether that call wrote to it. Several tests grant the permission
 * before building a screen, because without it the screen only redirects.
 */
package com.ixvano.android.applicationmanager.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.ixvano.android.applicationmanager.GetPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Preference files, keys and the permission checked are hidden (""): all settings share one file and key. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private final SharedPreferences shared = app.getSharedPreferences("", 0);

    /** Asks for the permission; with it, opens the settings (hidden action) and closes. */
    @Test
    public void launchSettingsAsksPermissionThenOpensSettings() {
        // create() alone is enough: without the permission the screen redirects and finishes at
        // once.
        LaunchSettingsActivity first = Robolectric.buildActivity(LaunchSettingsActivity.class).create().get();
        assertEquals(GetPermissionActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        shadowOf(app).grantPermissions("");
        // Built again after the grant, through the full lifecycle, so the permitted path runs.
        LaunchSettingsActivity second = Robolectric.buildActivity(LaunchSettingsActivity.class).setup().get();
        assertEquals("", shadowOf(second).getNextStartedActivity().getAction());
        assertTrue(second.isFinishing());
    }

    /** Stops reading the auto-update value: the shared key holds the send date saved at start. */
    @Test
    public void autoUpdateScreenStopsAtSharedHiddenKey() {
        shadowOf(app).grantPermissions("");
        // A positive value proves a long was stored before the screen was built. The screen's read
        // of it as the auto-update value is what throws ClassCastException.
        assertTrue(shared.getLong("", 0) > 0);
        assertThrows(ClassCastException.class,
                () -> Robolectric.buildActivity(DcmApplicationManagerSettings.class).create().start());
    }

    /** The saved mode (also read as auto-update value) is shown; resume stops at the hidden event name. */
    @Test
    public void downloadModeScreenShowsSavedMode() {
        shadowOf(app).grantPermissions("");
        // Saving mode 0 and reading it back through both accessors shows they read the same stored
        // value.
        ApplicationDownloadSettings.saveMode(app, 0);
        assertEquals(0, ApplicationDownloadSettings.readSavedMode(app));
        assertEquals(0, DcmApplicationManagerSettings.getAutoUpdateState(app));
        ActivityController<ApplicationDownloadSettings> c =
                Robolectric.buildActivity(ApplicationDownloadSettings.class).create().start();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) c.get().getSupportFragmentManager().getFragments().get(0);
        // ListPreference holds values as strings, so mode 0 shows as "0".
        assertEquals("0", ((ListPreference) f.findPreference("download_mode")).getValue());
        assertThrows(IllegalArgumentException.class, c::resume);
    }

    /** Stops at the hidden auto-update property name, before sending or re-arming. */
    @Test
    public void monthlySendStopsAtHiddenPropertyName() {
        // Captured before the receiver runs, so an unchanged value after the exception proves
        // nothing was written.
        long date = shared.getLong("", 0);
        assertThrows(NullPointerException.class,
                () -> new UpdateSettingSendReceiver().onReceive(app, new Intent(app, UpdateSettingSendReceiver.class)));
        assertEquals(date, shared.getLong("", 0));
    }

    /** A saved date is kept, else one a month ahead is saved; no alarm: the alarm service name is hidden. */
    @Test
    public void scheduleKeepsSavedDate() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Counted first, so the final comparison ignores alarms already set when the app started.
        int count = alarms.getScheduledAlarms().size();
        shared.edit().putLong("", 5000L).commit();
        // With 5000 already saved, scheduling leaves it untouched.
        UpdateSettingSendReceiver.scheduleUpdateAlarm(app);
        assertEquals(5000L, shared.getLong("", 0));
        shared.edit().clear().commit();
        UpdateSettingSendReceiver.scheduleUpdateAlarm(app);
        // After clear(), the new date must lie more than 30 days ahead: 30 × 86,400,000 ms =
        // 2,592,000,000 ms. The current time is read after the call, so the margin is slightly
        // less than what was stored.
        assertTrue(shared.getLong("", 0) - System.currentTimeMillis() > 30 * 86_400_000L);
        assertEquals(count, alarms.getScheduledAlarms().size());
    }
}
