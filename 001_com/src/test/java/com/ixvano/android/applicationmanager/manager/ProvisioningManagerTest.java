/*
 * Tests the rules of ProvisioningManager. A service counts as installed only when every package it
 * lists is installed. Completion is reported once the chosen packages are all present, and a
 * stopped run reports no completion. inputData builds the input bytes by marshalling
 * ProvisioningServiceInfoData objects through a Parcel. Packages are faked through the package
 * manager's shadow, and listener calls are gathered as strings so each test compares their exact
 * order. The listener is called on the main looper, so nothing shows until idle() runs it.
 */
package com.ixvano.android.applicationmanager.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.provisioning.ProvisioningListener;
import com.ixvano.android.applicationmanager.provisioning.ProvisioningServiceInfo;
import com.ixvano.android.applicationmanager.provisioning.ProvisioningServiceInfoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** The rules ProvisioningManager rests on: install state of a service, completion, stop. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ProvisioningManager manager = ProvisioningManager.getInstance();
    private final List<String> calls = new ArrayList<>();
    private final ProvisioningListener listener = new ProvisioningListener() {
        public void onStateChanged(String serviceId, int state) { calls.add(serviceId + "=" + state); }
        public void onProgressChanged(String serviceId, int progress) { }
        public void onNotifyServiceInfoList(ArrayList<ProvisioningServiceInfo> installed,
                ArrayList<ProvisioningServiceInfo> all) { calls.add("list " + names(installed) + " " + names(all)); }
        public void onNotifyAllComplete() { calls.add("complete"); }
    };

    /** Input data as the manager reads it: a marshalled list of services, each given as "name:package,package". */
    public static byte[] inputData(String... services) {
        ArrayList<ProvisioningServiceInfoData> list = new ArrayList<>();
        for (String service : services) {
            String[] parts = service.split(":");
            ProvisioningServiceInfoData data = new ProvisioningServiceInfoData();
            data.mServiceName = parts[0];
            data.mImageData = new byte[0];
            data.mAppMap = new TreeMap<>();
            data.mAppName = new TreeMap<>();
            for (String packageName : parts[1].split(",")) {
                data.mAppMap.put(packageName, "id." + packageName);
            }
            list.add(data);
        }
        // writeTypedList followed by marshall gives the byte form the manager is handed, and the
        // parcel is recycled only after its bytes are copied out.
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(list);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    private static List<String> names(List<ProvisioningServiceInfo> infos) {
        List<String> names = new ArrayList<>();
        for (ProvisioningServiceInfo info : infos) {
            names.add(info.serviceName);
        }
        return names;
    }

    /**
     * Setting only the package name is enough for the shadow package manager to list the package
     * as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // a fresh process: the main service stops at hidden names when created, so ApplicationManager has no
        // managers and drops the download requests; the provisioning manager is given the service as collector
        Constructor<ApplicationManager> constructor = ApplicationManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = ApplicationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        // The collector is a service that is built but not created. resetProvisioning runs before
        // the listener is registered, so the singleton starts each test from a reset state.
        manager.initialize(Robolectric.buildService(DcmAppManagerService.class).get());
        manager.resetProvisioning();
        manager.registerListener(listener);
    }

    @Test
    public void serviceIsInstalledOnlyWhenAllItsPackagesAre() {
        install("a1");
        install("b1");
        // a1 and b1 are installed but a2 is not, so B has all its packages and A lacks one.
        manager.setInputData(inputData("A:a1,a2", "B:b1"));
        manager.requestServiceInfoList(2, listener, false, 49, false, false, true, false);
        assertTrue(calls.isEmpty()); // listeners are called on the main thread
        idle();
        // Only B gets a state call, with 3. The list then shows B as installed, and A and B in
        // input order as all services.
        assertEquals(Arrays.asList("B=3", "list [B] [A, B]"), calls);
    }

    @Test
    public void allCompleteOnlyOnceChosenPackagesAreInstalled() {
        install("b1");
        manager.setInputData(inputData("A:a1", "B:b1"));
        // With b1 present and a1 missing, the start reports B=3 and A=1 and leaves the run
        // waiting.
        manager.startProvisioning(1, false, false, true, null, 4, false, false);
        idle();
        assertTrue(manager.isRunning());
        assertEquals(Arrays.asList("B=3", "A=1"), calls);
        // A resume while a1 is still missing adds no calls, so the count stays at two.
        manager.resume();
        idle();
        assertEquals(2, calls.size());
        install("a1");
        // Two resumes after a1 appears give one A=3 and one complete, so repeated resumes report
        // completion only once.
        manager.resume();
        manager.resume();
        idle();
        assertEquals(Arrays.asList("B=3", "A=1", "A=3", "complete"), calls);
        assertFalse(manager.isRunning());
        // nothing left to install: completion is reported at once
        manager.startProvisioning(1, false, false, true, null, 4, false, false);
        idle();
        assertEquals("complete", calls.get(calls.size() - 1));
        assertEquals(5, calls.size());
    }

    @Test
    public void stoppedProvisioningReportsNoCompletion() {
        manager.setInputData(inputData("A:a1"));
        manager.startProvisioning(1, false, false, true, null, 4, false, false);
        // stop comes before the main looper runs, yet A=1 is still reported. After a1 appears,
        // resume still reports A=3 but never complete.
        manager.stop();
        install("a1");
        manager.resume();
        idle();
        assertEquals(Arrays.asList("A=1", "A=3"), calls);
        assertFalse(manager.isRunning());
    }
}
