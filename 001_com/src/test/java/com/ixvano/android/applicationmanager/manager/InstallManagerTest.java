/*
 * Tests InstallManager as DcmAppManagerService starts it. An install request for a real APK fails
 * at its install record before any installer activity opens. A missing file returns
 * INSTALL_NOT_STARTED and keeps that code, and the download file provider fails while it looks up
 * its caller. The manager is the shared singleton, initialized before each test and released after
 * it, and install results reach the test through a listener that records them in order.
 */
package com.ixvano.android.applicationmanager.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.install.PackageInstallListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install manager, started by the manager collector (the service) as ApplicationManager does. */
@RunWith(RobolectricTestRunner.class)
public class InstallManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DcmAppManagerService collector = Robolectric.buildService(DcmAppManagerService.class).get();
    private final InstallManager manager = InstallManager.getInstance();
    private final List<String> installed = new ArrayList<>();
    /**
     * Records installs as "key package" and errors as "error code", so a single list shows every
     * listener call and its order.
     */
    private final PackageInstallListener listener = new PackageInstallListener() {
        public void notifyInstalled(String key, String packageName) { installed.add(key + " " + packageName); }
        public void notifyInstallError(String packageName, int errorCode) { installed.add("error " + errorCode); }
    };

    @Before
    public void setUp() {
        manager.initialize(collector);
    }

    @After
    public void tearDown() {
        manager.release();
    }

    /**
     * Sends a package broadcast for this app's own package, with the given EXTRA_REPLACING flag.
     */
    private void broadcast(String action, boolean replacing) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + app.getPackageName()))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        // Receivers run on the main looper, so idling it delivers the broadcast before the caller
        // checks results. An exception thrown by a receiver surfaces here, which the removal check
        // relies on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A downloaded package (the build's own package file) stops at the install record, whose database has a
     * hidden name, before the installer starts; so a later package-added broadcast reports no install to the
     * listener; a removal that is no replacement stops at the install records too.
     */
    @Test
    public void downloadedFileStopsAtTheInstallRecords() throws Exception {
        Properties config = new Properties();
        // The Robolectric test config names this build's resource APK, which gives a path to a
        // file that does exist.
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        String apk = config.getProperty("android_resource_apk");
        Exception stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> manager.requestInstall("A100", apk, listener, "A100", null));
        // The trace shows the failure inside InstallDatabase.updateRecord, so the file was
        // accepted and recording it failed before any installer activity was started.
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("InstallDatabase.updateRecord"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A replacing add with no recorded install gives the listener nothing.
        broadcast(Intent.ACTION_PACKAGE_ADDED, true);
        assertTrue(installed.isEmpty());
        // A replacing removal passes without error. A plain removal reaches the install records
        // and throws just as the request did.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, true);
        assertThrows(StringIndexOutOfBoundsException.class, () -> broadcast(Intent.ACTION_PACKAGE_REMOVED, false));
    }

    /** A file that is not there is not handed over, and its error code is kept. */
    @Test
    public void missingFileIsNotHandedOver() {
        // A100.apk names no existing file, so the request returns INSTALL_NOT_STARTED.
        // getErrorCode then returns that same value as text under the file name.
        assertEquals(InstallManager.INSTALL_NOT_STARTED, manager.requestInstall("A100", "A100.apk", listener, "A100", null));
        assertEquals(String.valueOf(InstallManager.INSTALL_NOT_STARTED), manager.getErrorCode("A100.apk"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The provider asks for the activity service under a hidden name to find its caller, and stops there. */
    @Test
    public void providerStopsAtTheCallerLookup() {
        // The path's last segment, A100, names the requested file. The open fails in
        // CommonUtil.findPackageForProcess, as the trace check shows, so no descriptor comes back.
        Uri uri = Uri.parse("content://com.ixvano.android.applicationmanager.download.DownloadFileProvider/A100");
        Exception stop = assertThrows(NullPointerException.class,
                () -> app.getContentResolver().openFileDescriptor(uri, "r"));
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("CommonUtil.findPackageForProcess"));
    }
}
