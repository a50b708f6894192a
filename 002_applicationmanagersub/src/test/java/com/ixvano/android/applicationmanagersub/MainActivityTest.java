/*
 * Builds MainActivity through full start-up with Robolectric and checks that it has already asked
 * to finish and that app_name resolves to the expected label.
 */
package com.ixvano.android.applicationmanagersub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherClosesAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Application Manager Sub", activity.getString(R.string.app_name));
    }
}
