/*
 * Covers the Firebase Analytics helpers: the user-property set-up, which fails, and an error event
 * whose parameters are truncated when built.
 */
package com.ixvano.android.applicationmanager.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.manager.FirebaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** PropertyImei refuses its hidden names, so the repository is empty and the sync fails unsent. */
    @Test
    public void userPropertySyncStopsAtHiddenNames() {
        assertThrows(IllegalArgumentException.class, PropertyImei::new);
        assertThrows(NullPointerException.class, () -> new FirebaseManager().initFirebase(app));
    }

    /** Events go to Firebase Analytics (none without a context) with values cut to 100 characters; hidden names refuse. */
    @Test
    public void errorEventSentWithTruncatedParameters() {
        EventError event = new EventError("m".repeat(150), null);
        // send is called first with no context and then with the application, and neither call
        // throws.
        event.send(null);
        event.send(app);
        assertEquals("app_error", event.getEventName());
        Bundle params = event.buildParams(app);
        // The 150-character message is cut to its first 100 characters when the parameters are
        // built.
        assertEquals("m".repeat(100), params.getString("message"));
        // The null detail passed in comes back as null.
        assertNull(params.getString("detail"));
        assertThrows(IllegalArgumentException.class, () -> new EventScreenView("top", "Screen"));
    }
}
