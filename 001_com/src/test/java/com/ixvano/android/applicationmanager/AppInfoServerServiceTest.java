/*
 * Drives AppInfoServerService under Robolectric with a listener that records every reply in order.
 * Each test checks, by object identity, whether a repeated request got the kept reply or a new
 * one. Each step waits for the reply count to reach the expected total before reading the newest
 * reply. The first test follows the update list through a plain repeat, a reload flag and
 * deleteAllInfoUpdateList. The second follows the detail replies and a request cancelled while
 * REQUEST_LOCK is held.
 */
package com.ixvano.android.applicationmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.ixvano.android.applicationmanager.server.*;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of AppInfoServerService the screens rest on: replies kept as a cache, reload, cancel. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoServerServiceTest {
    /**
     * Built through Robolectric's service controller, so onCreate has already run when the tests
     * call the service.
     */
    private final AppInfoServerService service = Robolectric.buildService(AppInfoServerService.class).create().get();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AppInfoServerResponse> replies = new ArrayList<>();
    /**
     * The boolean argument is ignored; only the reply objects matter for the identity checks.
     */
    private final AppInfoServerResponseListener listener = new AppInfoServerResponseListener() {
        @Override
        public void onResponse(AppInfoServerResponse response, boolean flag) {
            replies.add(response);
        }
    };
    /**
     * A one-element request array reused by most calls, so repeated calls ask for the same
     * application id.
     */
    private final AppInfoServerRequestMain[] app = {new AppInfoServerRequestMain(null, "10000016016", 1)};

    /**
     * A new connection for every request, tied to the Robolectric application context.
     */
    private static AppInfoServerConnection connection() {
        return new AppInfoServerConnection(RuntimeEnvironment.getApplication());
    }

    /**
     * count must be the running total of replies, 1, 2, 3 in order. A stale count would read an
     * older reply.
     */
    private AppInfoServerResponse next(int count) throws Exception {
        Screens.waitFor(() -> replies.size() == count);
        return replies.get(count - 1);
    }

    /** Update list: a reply (here the stop at the hidden network check) is kept; reload asks the server again. */
    @Test
    public void updateListIsKeptUntilReload() throws Exception {
        service.requestAppInfo(app, listener, connection(), handler, false, false);
        AppInfoServerResponse first = next(1);
        // Only the result type is checked here; the reply object itself is what later steps
        // compare against.
        assertEquals(AppInfoServerConnection.ConnectResult.OTHER, first.getConnectResult());
        service.requestAppInfo(app, listener, connection(), handler, false, false);
        // The same object and marked isFromCache: the repeated plain request was answered from the
        // kept reply.
        assertSame(first, next(2));
        assertTrue(first.isFromCache());
        // The list kept for an error dialog must not stand in for a reload.
        service.saveInfoUpdateList();
        // The final true asks for a reload, and the reply must be a new object even though
        // saveInfoUpdateList was just called.
        service.requestAppInfo(app, listener, connection(), handler, false, true);
        assertNotSame(first, next(3));
        service.deleteAllInfoUpdateList();
        service.requestAppInfo(app, listener, connection(), handler, false, false);
        // After deleteAllInfoUpdateList, a plain request also gets a fresh reply, compared here
        // with the third reply.
        assertNotSame(replies.get(2), next(4));
    }

    /** Detail: kept per application; another application or a cancelled request goes to the server. */
    @Test
    public void detailIsKeptPerApplicationAndCancelDropsPendingReplies() throws Exception {
        service.requestInfo(app, listener, connection(), handler, false, false, false);
        AppInfoServerResponse first = next(1);
        // hasData is true once a detail reply has been received.
        assertTrue(service.hasData());
        service.requestInfo(app, listener, connection(), handler, false, false, false);
        assertSame(first, next(2));
        // The connection's private static REQUEST_LOCK is read by reflection, and the test relies
        // on the connection synchronizing on it.
        Field lock = AppInfoServerConnection.class.getDeclaredField("REQUEST_LOCK");
        lock.setAccessible(true);
        // While the connection waits for its turn, the request is cancelled: its reply is not passed on.
        synchronized (lock.get(null)) {
            service.requestInfo(new AppInfoServerRequestMain[] {new AppInfoServerRequestMain(null, "10000016017", 1)},
                    listener, connection(), handler, false, false, false);
            // The service records the new application id as soon as the request is made, before
            // any reply.
            assertEquals("10000016017", service.getRequestedApplicationId());
            service.cancelRequests();
        }
        // The sleep gives the released worker time to finish. idle then runs whatever it posted to
        // the main looper, so a reply that got through would be counted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Still two replies: the cancelled request added nothing.
        assertEquals(2, replies.size());
        service.requestInfo(app, listener, connection(), handler, false, false, false);
        // After the cancel, the first application no longer gets the earlier reply object.
        assertNotSame(first, next(3));
    }
}
