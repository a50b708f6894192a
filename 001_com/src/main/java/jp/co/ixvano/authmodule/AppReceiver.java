/*
 * Maintains a 32-byte clock record in libdk/.difftime under the parent of the app's files
 * directory, reacting to wall-clock changes and boot completion. onReceive finds the record,
 * readTimeData loads its four longs into the instance fields, and writeTimeData saves a new
 * baseline from fresh clock readings plus those fields. Nothing here creates the record; each path
 * returns early if the directory or file is absent or unreadable.
 */
package jp.co.ixvano.authmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.MessageFormat;

public class AppReceiver extends BroadcastReceiver {
    /**
     * Uptime in milliseconds (30 s) that elapsedRealtime must pass before a time change adjusts
     * systemDiffTime.
     */
    private static final long MIN_ELAPSEDTIME_FOR_ACTION_TIME_CHANGED = 30000L;

    private static final String TAG = AuthManager.logTag;
    private static final String SAVE_FILE_NAME = new String(".difftime");
    private static final String SAVE_DIR_NAME = new String("libdk");

    /**
     * Four little-endian longs, in order: elapsed realtime, wall-clock time, server diff, system
     * diff.
     */
    private static final int FILE_SIZE = 32;

    private long elapsedTime;
    private long currentTime;
    private long serverDiffTime;
    private long systemDiffTime;

    public AppReceiver() {
    }

    /**
     * Zeroes the fields first, so a false return leaves them at 0. Fails when the file is missing
     * or unreadable or one read returns other than 32 bytes, for example -1 for an empty file.
     */
    private boolean readTimeData(File file) {
        elapsedTime    = 0L;
        currentTime    = 0L;
        serverDiffTime = 0L;
        systemDiffTime = 0L;

        FileInputStream fis = null;
        byte[] readBuf = new byte[FILE_SIZE];
        int readSize = 0;

        try {
            fis = new FileInputStream(file);
            readSize = fis.read(readBuf);
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            AuthLog.debug(TAG, "File read error.");
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {/**/}
            }
        }

        if (readSize != FILE_SIZE) {
            return false;
        }

        // put leaves the position at 32, so it is rewound to 0 before the getLong calls.
        final ByteBuffer bb = ByteBuffer.allocate(FILE_SIZE);
        bb.put(readBuf);
        ((Buffer) bb).position(0);
        bb.order(ByteOrder.LITTLE_ENDIAN);

        elapsedTime    = bb.getLong();
        currentTime    = bb.getLong();
        serverDiffTime = bb.getLong();
        systemDiffTime = bb.getLong();

        AuthLog.debug(TAG, "#readTimeData");
        AuthLog.debug(TAG, "#elapsedTime:    " + elapsedTime);
        AuthLog.debug(TAG, "#currentTime:    " + currentTime);
        AuthLog.debug(TAG, "#serverDiffTime: " + serverDiffTime);
        AuthLog.debug(TAG, "#systemDiffTime: " + systemDiffTime);

        return true;
    }

    /**
     * Truncates and rewrites the whole record; write errors are only logged, so callers cannot
     * tell whether it was saved.
     */
    private void writeTimeData(File file, long elapsedTime, long currentTime, long serverDiffTime, long systemDiffTime) {
        FileOutputStream fos = null;
        final ByteBuffer bb = ByteBuffer.allocate(FILE_SIZE);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putLong(elapsedTime);
        bb.putLong(currentTime);
        bb.putLong(serverDiffTime);
        bb.putLong(systemDiffTime);

        try {
            fos = new FileOutputStream(file, false);
            fos.write(bb.array());

            AuthLog.debug(TAG, "#writeTimeData");
            AuthLog.debug(TAG, "#elapsedTime:    " + elapsedTime);
            AuthLog.debug(TAG, "#currentTime:    " + currentTime);
            AuthLog.debug(TAG, "#serverDiffTime: " + serverDiffTime);
            AuthLog.debug(TAG, "#systemDiffTime: " + systemDiffTime);
        } catch (IOException e) {
            AuthLog.debug(TAG, "File write error.");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {/**/}
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AuthLog.info(TAG, MessageFormat.format("AppReceiver#onReceive.(action={0})", action));

        try {
            if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                if (DeviceInfo.isAndroidOreo()) {
                    AuthLog.debug(TAG, "Skip time correction");
                    return;
                }

                File saveDir = new File(context.getFilesDir().getParentFile(), SAVE_DIR_NAME);
                if (!saveDir.exists()) {
                    return;
                }

                File timeSaveFile = new File(saveDir, SAVE_FILE_NAME);
                if (!timeSaveFile.exists()) {
                    return;
                }

                long nowElapsedTime = SystemClock.elapsedRealtime();
                long nowCurrentTime = System.currentTimeMillis();

                if (!readTimeData(timeSaveFile)) {
                    return;
                }

                // elapsedRealtime restarts at boot, so a value not above the saved one means the
                // baseline predates this boot; then, or within the first 30 s of uptime, the
                // baseline is just overwritten.
                boolean first = !(nowElapsedTime > elapsedTime);
                long diffElapsedTime = nowElapsedTime - elapsedTime;
                if (!first && (nowElapsedTime > MIN_ELAPSEDTIME_FOR_ACTION_TIME_CHANGED)) {
                    AuthLog.debug(TAG, "Time correction");
                    // Saved wall time plus elapsed uptime is the expected wall time, and expected
                    // minus actual is added. Example: saved 1,000,000, 60,000 ms elapsed, clock
                    // set 3,600,000 ahead so now is 4,660,000; -3,600,000 is added, and with a
                    // prior diff of 0, nowCurrentTime + systemDiffTime gives 1,060,000 again.
                    systemDiffTime += ((currentTime + diffElapsedTime) - nowCurrentTime);
                    writeTimeData(timeSaveFile, nowElapsedTime, nowCurrentTime, serverDiffTime, systemDiffTime);
                } else {
                    // Both diffs carry over; only the clock readings are replaced.
                    writeTimeData(timeSaveFile, nowElapsedTime, nowCurrentTime, serverDiffTime, systemDiffTime);
                    AuthLog.debug(TAG, "Overwrite");
                }
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                // After boot the saved uptime belongs to the previous boot, so the clocks are
                // re-baselined with both diffs kept; nothing is written if the read fails.
                File saveDir = new File(context.getFilesDir().getParentFile(), SAVE_DIR_NAME);
                if (!saveDir.exists()) {
                    return;
                }

                File timeSaveFile = new File(saveDir, SAVE_FILE_NAME);
                if (!timeSaveFile.exists()) {
                    return;
                }

                long nowElapsedTime = SystemClock.elapsedRealtime();
                long nowCurrentTime = System.currentTimeMillis();

                if (readTimeData(timeSaveFile)) {
                    writeTimeData(timeSaveFile, nowElapsedTime, nowCurrentTime, serverDiffTime, systemDiffTime);
                }
            }
        } finally {
            AuthLog.warn(TAG, "AppReceiver#onReceive");
        }
    }
}
