package com.ixvano.android.applicationmanager.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.applicationmanager.manager.FirebaseManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the Firebase stand-in was handed. */
    @SuppressWarnings("unchecked")
    private <T> T sent(String field) throws Exception {
        Field f = FirebaseAnalytics.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(FirebaseAnalytics.getInstance(app));
    }

    /** J8: PropertyImei refuses its hidden names, so the repository is empty and the sync fails unsent. */
    @Test
    public void userPropertySyncStopsAtHiddenNames() throws Exception {
        Map<String, String> properties = sent("userProperties");
        Map<String, String> before = new HashMap<>(properties);
        assertThrows(IllegalArgumentException.class, PropertyImei::new);
        assertThrows(NullPointerException.class, () -> new FirebaseManager().initFirebase(app));
        assertEquals(before, properties);
    }

    /** Events go out with values cut to 100 characters; none without a context; hidden names refuse. */
    @Test
    public void errorEventSentWithTruncatedParameters() throws Exception {
        List<String> names = sent("eventNames");
        List<Bundle> params = sent("eventParams");
        int count = names.size();
        new EventError(null, null).send(null);
        new EventError("m".repeat(150), null).send(app);
        assertEquals(count + 1, names.size());
        assertEquals("error", names.get(count));
        assertEquals("m".repeat(100), params.get(count).getString("message"));
        assertNull(params.get(count).getString("detail"));
        assertThrows(IllegalArgumentException.class, () -> new EventScreenView("top", "Screen"));
    }
}
