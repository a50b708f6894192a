/*
 * Checks what the manifest's Application does when Robolectric creates it: it registers itself as
 * the DamApplication instance, initializes the OCSP library, and schedules exactly one reminder
 * alarm aimed at DcmAppManagerService.
 */
package com.ixvano.android.applicationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.ixvano.android.ocsplib.OcspUtil;
import com.ixvano.android.ocsplib.exception.OcspParameterException;

import java.security.cert.Certificate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The manifest's Application, created by Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class DamApplicationTest {

    @Test
    public void startsOcspAndArmsTheReminderAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // getDamApplication must return the very object Robolectric created, not a second
        // instance.
        assertSame(app, DamApplication.getDamApplication());

        // OCSP is initialized: an empty chain is refused for itself, not for a missing init
        OcspParameterException refused = assertThrows(OcspParameterException.class,
                () -> OcspUtil.verifyChain(new Certificate[0], "host", false));
        assertEquals("Certificate chain is null or length 0.", refused.getMessage());

        // One alarm only: the update-setting alarm asks for the alarm service under a hidden name and gets none.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // getScheduledAlarms lists every alarm set on this AlarmManager, so the size check also
        // proves that no other alarm was set.
        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ScheduledAlarm reminder = alarms.get(0);
        assertEquals(AlarmManager.RTC, reminder.getType());
        // INTERVAL_HOUR is 3,600,000 ms, so the trigger must be more than 82,800,000 ms ahead. The
        // reminder therefore lies about a day out rather than firing soon.
        assertTrue(reminder.getTriggerAtMs() > System.currentTimeMillis() + 23 * AlarmManager.INTERVAL_HOUR);
        // The alarm's PendingIntent is opened through its shadow to read the saved Intent and
        // compare the target class.
        assertEquals(DcmAppManagerService.class.getName(),
                shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());
    }
}
