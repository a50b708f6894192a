/*
 * Starts DcmAppManagerDebugService with a backupDatabase command, checks the copy it writes to the
 * app's external files directory, and checks that it stops itself whether or not the database
 * exists.
 */
package com.ixvano.android.applicationmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug service copies a database of the app aside. */
@RunWith(RobolectricTestRunner.class)
public class DcmAppManagerDebugServiceTest {

    @Test
    public void copiesTheDatabaseAsideAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getDatabasePath only resolves a path, so the parent directory is created here before the
        // three-byte file can be written.
        File db = app.getDatabasePath("apps.db");
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), new byte[] {1, 2, 3});

        // The date pattern of the copy's name is hidden: the copy is "<name>."
        Service service = backup("apps.db");
        assertArrayEquals(new byte[] {1, 2, 3},
                Files.readAllBytes(new File(app.getExternalFilesDir(null), "apps.db.").toPath()));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A database that does not exist: nothing is copied, the service still stops.
        service = backup("missing.db");
        assertFalse(new File(app.getExternalFilesDir(null), "missing.db.").exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * A fresh service is built per call, so the second backup starts from a new instance. create()
     * runs before startCommand, as the system would do it, and the command and dbname extras
     * select the action and the file.
     */
    private static Service backup(String dbName) {
        return Robolectric.buildService(DcmAppManagerDebugService.class,
                new Intent().putExtra("command", "backupDatabase").putExtra("dbname", dbName))
                .create().startCommand(0, 1).get();
    }
}
