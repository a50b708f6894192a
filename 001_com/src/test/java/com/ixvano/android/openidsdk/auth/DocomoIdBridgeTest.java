package com.ixvano.android.openidsdk.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ixvano.android.idmanager.DimServiceAppService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocomoIdBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** J23: the ID manager app (stand-in: no ID set up) answers the service check, so no user agent: 9052. */
    @Test
    public void createUserAgentWithoutId() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService"),
                Robolectric.buildService(DimServiceAppService.class).create().get().onBind(new Intent()));
        CheckResult[] result = new CheckResult[1];
        // it waits for the binding, which the main looper delivers
        Thread thread = new Thread(() -> {
            try {
                result[0] = new DocomoIdBridge(app).createUserAgent("client", "UA/1.0", 1, 1, app);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        thread.start();
        for (int i = 0; i < 500 && thread.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(10);
        }
        assertEquals(CheckResult.Result.FAILURE, result[0].getResult());
        assertEquals(9052, result[0].getDetailCode());
    }

    /** An ID event of the ID manager app reaches the listener set on the bridge. */
    @Test
    public void idEventReachesListener() {
        List<DocomoIdBridge.EventListener.Event> events = new ArrayList<>();
        new DocomoIdBridge(app).setEventListener(events::add);
        app.sendBroadcast(new Intent("com.ixvano.android.idmanager.action.DOCOMOID_REMOVED"));
        shadowOf(Looper.getMainLooper()).idle();
        new DocomoIdBridge(app).setEventListener(null);
        assertEquals(List.of(DocomoIdBridge.EventListener.Event.REMOVED), events);
    }
}
