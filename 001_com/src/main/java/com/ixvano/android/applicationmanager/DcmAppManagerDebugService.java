/*
 * A started service that, when its intent carries the "command" extra "backupDatabase", copies the
 * app database named by the "dbname" extra into the app-specific external files directory.
 * onStartCommand checks the command, calls copyToSdcard, logs any IOException and then stops the
 * service whatever the outcome. It returns START_NOT_STICKY, so the system does not restart it.
 * The backup file name is the database name plus a dot and the current date, formatted with a
 * pattern that StringDecoder produces.
 */
package com.ixvano.android.applicationmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvano.android.applicationmanager.util.LogUtil;

import codec.StringDecoder;
import textgen.StringGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DcmAppManagerDebugService extends Service {

    private final static String COMMAND = "command";
    private final static String COMMAND_DEBUG_DB = "backupDatabase";
    private final static String DATABASE_NAME = "dbname";

    private boolean copyToSdcard(String dbname) throws IOException {
        String exportPath = getExternalFilesDir(null).toString();
        File exportDir = new File(exportPath);
        if (!exportDir.exists()) {
            // If the directory cannot be created the copy is abandoned with an IOException, which
            // onStartCommand logs before stopping the service.
            if (!exportDir.mkdirs()) {
                // message text is decoded at run time
                int key;
                throw (new IOException(StringDecoder.decode(
                        (key = StringDecoder.seed()) * 3 % key != 0
                                ? StringGenerator.generate(82, "") : "",
                        741)));
            }
        }
        // For dbname "apps" this starts as "<exportPath>/apps." and the formatted current date is
        // appended next, so repeated backups differ only by that suffix.
        String backupdbName = exportPath + "/" + dbname + ".";
        int key;
        backupdbName += new SimpleDateFormat(StringDecoder.decode(
                (key = StringDecoder.seed()) * 4 % key != 0
                        ? StringGenerator.generate(30, "") : "",
                143)).format(new Date());
        // The source is resolved inside the app's own database directory, so only databases of
        // this app can be named.
        File currentDB = getDatabasePath(dbname);

        FileChannel src;
        FileChannel dst;
        FileInputStream fileInputStream = new FileInputStream(
                currentDB.getPath());
        src = fileInputStream.getChannel();

        FileOutputStream fileOutputStream = new FileOutputStream(
                backupdbName);
        dst = fileOutputStream.getChannel();

        // Copies the whole source file, from byte 0 up to its current size, in a single transfer
        // call.
        src.transferTo(0, src.size(), dst);

        src.close();
        dst.close();

        // Failures surface only as exceptions; the caller at onStartCommand ignores this value.
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            super.onStartCommand(intent, flags, startId);
            // Calling equals on the constant tolerates a missing extra, and any other command
            // skips the copy and only stops the service.
            if (intent != null && COMMAND_DEBUG_DB.equals(intent.getStringExtra(COMMAND))) {
                try {
                    copyToSdcard(intent.getStringExtra(DATABASE_NAME));
                } catch (IOException e) {
                    LogUtil.error(e.toString(), e);
                }
            }
            stopSelf();
            return START_NOT_STICKY;
        } catch (DcmAppManagerDebugServiceException e) {
            return 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
