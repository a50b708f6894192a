/*
 * Drives the CommonIDAutentication singleton through authenticate and startAuthentication, plus
 * the broadcast receiver for an ID change. The listener records error codes, and the withoutAuth
 * flag of each success, in the order they arrive.
 */
package com.ixvano.android.applicationmanager.auth.commonid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService.AuthServiceTriggerType;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonIdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> errors = new ArrayList<>();
    private final List<Boolean> passed = new ArrayList<>();
    /**
     * errors and passed belong to the test instance, so each test sees only the callbacks its own
     * calls produced.
     */
    private final CommonIDAutenticationListener listener = new CommonIDAutenticationListener() {
        public void onAuthenticated(String token, boolean withoutAuth) { passed.add(withoutAuth); }
        public void onAuthenticationError(int code, String message) { errors.add(code); }
    };

    /**
     * Every call re-initializes the shared instance with the app and a null second argument before
     * it is used.
     */
    private CommonIDAutentication commonId() {
        CommonIDAutentication commonId = CommonIDAutentication.getInstance();
        commonId.initialize(app, null);
        return commonId;
    }

    /** No ID manager service is bound (its names are hidden): token request 5101, registration 5201. */
    @Test
    public void authenticateWithoutIdManagerService() {
        commonId().authenticate("10000012345", false, AuthServiceTriggerType.USER_REQUEST, listener, null, null, false, null);
        // Idling after each request lets both error reports arrive, in request order, before the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        commonId().startAuthentication("10000012345", false, true, AuthServiceTriggerType.USER_REQUEST, listener, null, false);
        shadowOf(Looper.getMainLooper()).idle();
        // 5101 comes from the authenticate call and 5201 from startAuthentication, matching the
        // order of the calls.
        assertEquals(List.of(5101, 5201), errors);
    }

    /** A stored protocol difference lets only the ID manager app through; others get 5003. */
    @Test
    public void protocolDifferenceLetsOnlyIdManagerAppThrough() {
        // The flag is stored for the app, so it affects both requests made after it in this test.
        CommonIDAutentication.setIdProtocolDifference(app, true);
        for (String app : new String[] {"10000016804", "10000012345"}) {
            commonId().startAuthentication(app, false, false, AuthServiceTriggerType.PROVISIONING_ACTIVITY, listener, null, false);
        }
        // Of the two app ids, exactly one succeeds, with withoutAuth true, and the other fails
        // with 5003.
        assertEquals(List.of(true), passed);
        assertEquals(List.of(5003), errors);
    }

    /** An ID change while the app manager is not running only asks its service to start. */
    @Test
    public void idChangeWhileManagerNotRunning() throws Exception {
        Field collector = ApplicationManager.class.getDeclaredField("collector");
        collector.setAccessible(true);
        // collector is cleared, as in a process where the manager never started.
        collector.set(null, null);
        app.sendBroadcast(new Intent("com.ixvano.android.idmanager.action.DOCOMOID_SET_DEFAULT")
                .setClass(app, CommonIdBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // Every service the broadcast started is drained from the queue, and each must be
        // DcmAppManagerService. The check above guarantees there is at least one.
        for (; started != null; started = shadowOf(app).getNextStartedService()) {
            assertEquals(DcmAppManagerService.class.getName(), started.getComponent().getClassName());
        }
    }
}
