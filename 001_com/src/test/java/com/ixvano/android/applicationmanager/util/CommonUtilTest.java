/*
 * Checks CommonUtil's network and airplane-mode helpers, the listener dispatch in
 * WiFiStateReceiver, and the clamping in computeNextRefreshTime. All of it runs against
 * Robolectric's shadow system services, settings and clocks.
 */
package com.ixvano.android.applicationmanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The Wi-Fi state broadcast never reaches the listeners: the action the receiver waits for is hidden. */
    @Test
    public void wifiStateStopsAtHiddenAction() {
        List<Integer> states = new ArrayList<>();
        WiFiStateReceiver receiver = new WiFiStateReceiver();
        // states::add records every value the receiver passes to a listener, so an empty list
        // means no listener was called.
        receiver.addListener(states::add);
        receiver.onReceive(app, new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertTrue(states.isEmpty());
    }

    /** Network checks stop at hidden service names (no manager found); airplane mode goes unseen. */
    @Test
    public void networkChecksStopAtHiddenNames() {
        // Each of the three helpers is expected to throw NullPointerException on its own, so all
        // three are asserted separately.
        assertThrows(NullPointerException.class, () -> CommonUtil.checkNetworkStatus(app));
        assertThrows(NullPointerException.class, () -> CommonUtil.isWifiConnected(app));
        assertThrows(NullPointerException.class, () -> CommonUtil.isNetworkReady(app));
        // AIRPLANE_MODE_ON is set to 1 in global settings, yet isAirplaneModeOn is expected to
        // report false.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertFalse(CommonUtil.isAirplaneModeOn(app));
    }

    /** Alarm times under 15 minutes ahead (wall or elapsed clock) move to 15 minutes ahead. */
    @Test
    public void refreshTimeAtLeast15MinutesAhead() {
        long now = System.currentTimeMillis();
        // The first argument is the alarm type; 0 and 2 match AlarmManager's RTC_WAKEUP and
        // ELAPSED_REALTIME_WAKEUP values.
        long soon = CommonUtil.computeNextRefreshTime(0, now + 60_000L);
        // One minute ahead (now + 60,000 ms) moves to at least now + 900,000 ms, which is 15
        // minutes. The upper bound of now + 960,000 allows for the wall clock moving between the
        // two readings.
        assertTrue(soon >= now + 900_000L && soon < now + 960_000L);
        // An hour ahead is already past the 15-minute floor, so it comes back unchanged.
        assertEquals(now + 3_600_000L, CommonUtil.computeNextRefreshTime(0, now + 3_600_000L));
        long elapsed = SystemClock.elapsedRealtime();
        // A target of zero ms ahead on the elapsed clock becomes exactly elapsed + 900,000. The
        // exact match depends on the Robolectric elapsed clock not moving between the two reads.
        assertEquals(elapsed + 900_000L, CommonUtil.computeNextRefreshTime(2, elapsed));
        // A target of 0 is returned as 0, not moved forward.
        assertEquals(0L, CommonUtil.computeNextRefreshTime(0, 0L));
    }
}
