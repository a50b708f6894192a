/*
 * Checks that DownloadableChecker.check throws a NullPointerException before it reports any
 * result.
 */
package com.ixvano.android.applicationmanager.download;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadableCheckerTest {

    /** The check first reads the network state, asking for the connectivity service under a hidden name: none. */
    @Test
    public void checkStopsAtHiddenConnectivityServiceName() {
        DownloadableChecker checker = new DownloadableChecker(RuntimeEnvironment.getApplication());
        assertThrows(NullPointerException.class, () -> checker.check((isOk, state) -> {
            // The callback throws if reached, so the test also proves that no result is reported
            // before the failure.
            throw new AssertionError();
        }));
    }
}
