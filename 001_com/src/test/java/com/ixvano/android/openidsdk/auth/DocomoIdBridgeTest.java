/*
 * Checks, under Robolectric, how DocomoIdBridge reacts to an ID manager service that answers, to
 * one that cannot be bound, and to an ID broadcast. It also checks how SyncAuthenticator handles a
 * cancel and a relative redirect against a local socket server. Blocking calls run on a worker
 * thread while the test thread idles the main looper in 10 ms rounds, because bindings and
 * broadcasts are delivered on that looper. The socket tests use a 10 ms accept timeout, so one
 * loop can switch between idling and taking the next request. answer() consumes one request head
 * and replies with a fixed response.
 */
package com.ixvano.android.openidsdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ixvano.android.idmanager.DimServiceAppService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** The ID manager app (stand-in: no ID set up) answers the service check, so no user agent: 9052. */
    @Test
    public void createUserAgentWithoutId() throws Exception {
        // Binding to this component name hands back the binder of a DimServiceAppService that
        // Robolectric has created and bound. The bridge then reaches that service in the same
        // process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService"),
                Robolectric.buildService(DimServiceAppService.class).create().get().onBind(new Intent()));
        // One-element array: a lambda may capture only effectively final locals, so the worker
        // thread returns its result through this slot.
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
        // At most 500 rounds of idling plus a 10 ms join, about 5 s. If the call has not returned
        // by then, result[0] is still null and the assertions below fail.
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
        // Robolectric queues the broadcast on the main looper, and receivers get it only during
        // the idle() below.
        app.sendBroadcast(new Intent("com.ixvano.android.idmanager.action.DOCOMOID_REMOVED"));
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is cleared only after idle(), so the broadcast was handled while
        // events::add was still set.
        new DocomoIdBridge(app).setEventListener(null);
        // List equality compares element by element, so exactly one REMOVED event must have
        // arrived.
        assertEquals(List.of(DocomoIdBridge.EventListener.Event.REMOVED), events);
    }

    /** Without a bindable ID manager service the service check fails at once: 9031. */
    @Test
    public void createUserAgentWithoutBindableIdManager() throws Exception {
        // For a component declared unbindable, Robolectric's bindService returns false, so no
        // connection is ever made.
        shadowOf(app).declareComponentUnbindable(
                new ComponentName("com.ixvano.android.idmanager", "com.ixvano.android.idmanager.DimServiceAppService"));
        CheckResult[] result = new CheckResult[1];
        Thread thread = start(() -> {
            try {
                result[0] = new DocomoIdBridge(app).createUserAgent("client", "UA/1.0", 1, 1, app);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        awaitEnd(thread);
        assertEquals(CheckResult.Result.FAILURE, result[0].getResult());
        assertEquals(9031, result[0].getDetailCode());
    }

    /** A cancel while the request is on the line ends auth with 9081. */
    @Test
    public void cancelEndsAuth() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            // accept() gives up after 10 ms with SocketTimeoutException, which lets the loop go
            // back to idling the main looper.
            server.setSoTimeout(10);
            // openConnection() does not connect; the request goes out only when auth() runs on the
            // worker thread.
            HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getLocalPort() + "/").openConnection();
            SyncAuthenticator authenticator = new SyncAuthenticator(app);
            AuthResult[] result = new AuthResult[1];
            Thread thread = start(() -> result[0] = authenticator.auth(con, null, 0, 0, null));
            Socket client = null;
            for (int i = 0; i < 500 && client == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    client = server.accept();
                } catch (SocketTimeoutException e) {
                    // the request is not on the line yet
                }
            }
            // The cancel comes after the request was accepted but before any answer, so the
            // failure cannot come from the server.
            authenticator.cancel();
            answer(client, "HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: 0\r\n\r\n");
            awaitEnd(thread);
            assertEquals(AuthResult.Result.FAILURE, result[0].getResult());
            assertEquals(9081, result[0].getDetailCode());
        }
    }

    /** A redirect with a relative Location is followed on the same server. */
    @Test
    public void relativeRedirectIsFollowed() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10);
            HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getLocalPort() + "/start").openConnection();
            AuthResult[] result = new AuthResult[1];
            Thread thread = start(() -> result[0] = new SyncAuthenticator(app).auth(con, null, 0, 0, null));
            // Each response says Connection: close and answer() closes its socket, so every
            // request needs its own accepted connection.
            String[] answers = {"HTTP/1.1 302 Found\r\nLocation: /next\r\nConnection: close\r\nContent-Length: 0\r\n\r\n",
                    "HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: 0\r\n\r\n"};
            int answered = 0;
            for (int i = 0; i < 500 && thread.isAlive(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    // Math.min(answered++, 1) gives the 302 to the first accepted connection and
                    // the 200 to every later one: answered 0 picks answers[0], while 1, 2 and so
                    // on pick answers[1].
                    answer(server.accept(), answers[Math.min(answered++, 1)]);
                } catch (SocketTimeoutException e) {
                    // No connection came within 10 ms; the short join lets the loop end soon after
                    // auth() returns.
                    thread.join(10);
                }
            }
            assertEquals(AuthResult.Result.SUCCESS, result[0].getResult());
            // A path of /next shows that the relative Location was resolved against the /start URL
            // on the same host and port.
            assertEquals("/next", result[0].getResultConnection().getURL().getPath());
        }
    }

    /** Starts the call on a thread of its own, off the main thread as the SDK's callers run it. */
    private static Thread start(Runnable call) {
        Thread thread = new Thread(call);
        // Daemon thread: a call that never returns does not keep the JVM alive after the tests
        // end.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** Runs the main looper until the thread has ended (about 5 s at most). */
    private static void awaitEnd(Thread thread) throws InterruptedException {
        for (int i = 0; i < 500 && thread.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(10);
        }
        assertFalse(thread.isAlive());
    }

    /** Reads the request head, then sends the response and closes. */
    private static void answer(Socket client, String response) throws IOException {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            // The last four bytes read are shifted into one int. The loop stops when they are CR
            // LF CR LF, the blank line that ends an HTTP request head, or at end of stream. Any
            // request body is left unread.
            for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) {
                last = (last << 8) | b;
            }
            c.getOutputStream().write(response.getBytes(StandardCharsets.US_ASCII));
        }
    }
}
