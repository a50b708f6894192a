/*
 * Drives the time record and the older static AuthManager calls under Robolectric. send() writes
 * four little-endian longs to the record file, sends a time or boot broadcast, and reads the four
 * longs back to see what the receiver changed. The second test checks codes returned or thrown
 * before any listener callback.
 */
package jp.co.ixvano.authmodule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The record sits in libdk next to the app's files directory, both under the app data
     * directory.
     */
    private final File record = new File(app.getFilesDir().getParentFile(), "libdk/.difftime");

    /** A clock change moves the time record's device offset; boot keeps the offsets. */
    @Test
    public void timeBroadcastsKeepTimeRecord() throws Exception {
        record.getParentFile().mkdirs();
        // Advances the Robolectric clock a minute, so the elapsed time written 10 s back stays
        // positive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // saved 10 s ago; the wall clock has since been set one hour forward
        long[] values = send(Intent.ACTION_TIME_CHANGED, SystemClock.elapsedRealtime() - 10_000,
                System.currentTimeMillis() - 3_610_000, 7, 100);
        assertEquals(SystemClock.elapsedRealtime(), values[0]);
        assertEquals(7, values[2]);
        // Worked numbers: 10_000 ms have elapsed, but the stored wall time is 3_610_000 ms old, so
        // the clock jumped 3_600_000 ms. Offset 100 therefore becomes about -3_599_900. The 1 s
        // margin covers the separate currentTimeMillis reads.
        assertTrue(Math.abs(values[3] - (100 - 3_600_000)) < 1_000);
        // 5 and 6 are arbitrary; boot must replace slot 0 with the current elapsed time and leave
        // offset slot 3 at 100.
        values = send(Intent.ACTION_BOOT_COMPLETED, 5, 6, 7, 100);
        assertEquals(SystemClock.elapsedRealtime(), values[0]);
        assertEquals(100, values[3]);
    }

    /** The older API: refused without phone permission, then as the library is missing. */
    @Test
    public void requestsRefusedWithoutLibrary() {
        // Every callback throws, so the test also fails if any request reaches the listener.
        AuthManagerListener listener = new AuthManagerListener() {
            public void respondAuthInfo(AuthInfo info) { throw new AssertionError(); }
            public void notifyError(int code, String message) { throw new AssertionError(); }
            public boolean notifyStateChanged(AuthState state) { throw new AssertionError(); }
        };
        assertEquals(1106, AuthManager.requestAuthInfo(app, "reserve", "service", null, listener));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(1107, AuthManager.requestAuthInfo(app, "reserve", "service", null, listener));
        assertEquals(1107, AuthManager.clearAuthInfo(app));
        assertEquals(1107, assertThrows(AuthManagerException.class, () -> AuthManager.getAuthInfo(app, null)).getErrorCode());
    }

    /** Writes the record, sends the broadcast and reads the record back. */
    private long[] send(String action, long... values) throws Exception {
        // Four 8-byte longs fill the 32 bytes; slots left without a value stay zero.
        ByteBuffer buffer = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        for (long value : values) {
            buffer.putLong(value);
        }
        Files.write(record.toPath(), buffer.array());
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        buffer = ByteBuffer.wrap(Files.readAllBytes(record.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        return new long[] {buffer.getLong(), buffer.getLong(), buffer.getLong(), buffer.getLong()};
    }
}
