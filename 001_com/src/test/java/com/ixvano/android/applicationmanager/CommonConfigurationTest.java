/*
 * Checks that CommonConfiguration builds its URLs and host name from the appmanager.base.url
 * system property, falling back to DEFAULT_BASE_URL when the property is unset.
 */
package com.ixvano.android.applicationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonConfigurationTest {

    /** Every server address is built from the base address setting. */
    @Test
    public void addressesFollowBaseAddressSetting() {
        assertTrue(CommonConfiguration.getUpdateListUrl().startsWith(CommonConfiguration.DEFAULT_BASE_URL + "/"));
        // The base ends in a slash, yet the update URL expected below has only one slash before
        // web/update.
        System.setProperty("appmanager.base.url", "http://localhost:9000/");
        try {
            assertEquals("http://localhost:9000/web/update", CommonConfiguration.getUpdateUrl());
            assertEquals("localhost", CommonConfiguration.getHostName());
        } finally {
            // The property is cleared so that later tests see the default base again.
            System.clearProperty("appmanager.base.url");
        }
    }
}
