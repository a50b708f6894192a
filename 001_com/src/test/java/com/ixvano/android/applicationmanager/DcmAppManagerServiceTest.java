/*
 * Exercises DcmAppManagerService two ways. Started with a command, its creation and its start each
 * throw. Bound, its binder is wrapped so that every AIDL call goes through transact, as from
 * another process. Before each test, reflection replaces the ApplicationManager singleton with a
 * newly built instance and clears the static collector, so nothing carries over from an earlier
 * test. The bound test records every callback it hears in one list, and the order and content of
 * that list are asserted at the end.
 */
package com.ixvano.android.applicationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixvano.android.applicationmanager.manager.ApplicationManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The main service started with a command, and its binder as another app uses it. */
@RunWith(RobolectricTestRunner.class)
public class DcmAppManagerServiceTest {

    /** Each test starts as a fresh process would: a new ApplicationManager, no collector. */
    @Before
    public void freshProcess() throws Exception {
        Constructor<ApplicationManager> constructor = ApplicationManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = ApplicationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is set with a null target. instance now points at the new manager,
        // replacing whatever an earlier test left.
        instance.set(null, constructor.newInstance());
        Field collector = ApplicationManager.class.getDeclaredField("collector");
        collector.setAccessible(true);
        collector.set(null, null);
    }

    @Test
    public void startedWithACommandStopsAtHiddenNames() {
        // create and startCommand are driven separately so that each failure can be asserted on
        // its own.
        ServiceController<DcmAppManagerService> service = Robolectric.buildService(DcmAppManagerService.class,
                new Intent().putExtra(DcmAppManagerService.COMMAND,
                        DcmAppManagerService.COMMAND_START_APPLICATION_MANAGER));
        // Creation: the notice-id counter is read (as an int) under the same hidden preference name under
        // which DamApplication stored the update-alarm date (a long).
        assertThrows(ClassCastException.class, service::create);
        // The command: the network check asks for the connectivity service under a hidden name and gets
        // none, before the command is read.
        assertThrows(NullPointerException.class, () -> service.startCommand(0, 1));
    }

    @Test
    public void clientRegistersCallbacksAndAsksForInfos() throws Exception {
        // onBind is called on a service that was never created. The next assertion shows that
        // binding alone has already started DcmAppManagerService.
        IBinder binder = Robolectric.buildService(DcmAppManagerService.class).get().onBind(new Intent());
        assertEquals(DcmAppManagerService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        // asInterface finds no local interface on the wrapping Binder, so it returns a proxy and
        // every call is marshalled through Parcels.
        IDcmAppManagerService service = IDcmAppManagerService.Stub.asInterface(remote(binder));
        final List<String> heard = new ArrayList<>();
        // The listener is wrapped the same way, so the service holds a proxy rather than the Stub,
        // and its callbacks also travel back through transact.
        IDcmAppManagerCallbackListener listener = IDcmAppManagerCallbackListener.Stub.asInterface(remote(
                new IDcmAppManagerCallbackListener.Stub() {
                    public void onDownloadStateChanged(String pkg, int state, int id, int code) {
                        heard.add("state " + pkg);
                    }
                    public void onProcessStateChanged(String pkg, int state) {
                        heard.add("process " + pkg + " " + state);
                    }
                    public void onDownloadProgress(String pkg, long total, long done) {
                        heard.add("progress " + pkg + " " + total + " " + done);
                    }
                    public void onUpdateChecked(String id, int type, int lv, int status, int self, String url) {
                        heard.add("update " + id);
                    }
                }));
        service.registerCallback(listener);
        service.registerInfoCheckCallback(IDcmApplicationInfomationCheckCallbackListener.Stub.asInterface(remote(
                new IDcmApplicationInfomationCheckCallbackListener.Stub() {
                    public void onApplicationInfoChecked(String id, DcmApplicationInfo[] infos, int[] results) {
                        DcmApplicationInfo i = infos[0];
                        heard.add("checked " + id + " " + i.getPackageName() + " " + i.getVersionCode() + " "
                                + i.getHostingType() + " " + i.getAplId() + " " + i.getUpdateFlag() + " "
                                + i.getStatus() + " " + i.isInstalled() + " " + results[0]);
                    }
                })));

        // The manager was never initialized (see the test above): no infos, requests are ignored.
        assertNull(service.getApplicationInfos("S1"));
        assertNull(service.getDownloadProgressInfos("S1"));
        // Sent with one id, S1, and the number 1. No update entry appears in the final list, so
        // this request produced no onUpdateChecked call.
        service.checkAndUpdate("title", "caller", false, false, false, new String[] {"S1"}, 1);

        // 40 of 100 bytes, as the download manager hands progress to its listener
        ((ApplicationManager) binder).onProgressChanged("p", 40, 100);
        // The constructor values p, 3, 4, A1, 5, 6 and true come back as package name, version
        // code, hosting type, apl id, update flag, status and installed, as the expected checked
        // entry shows. The result 7 comes back as results[0].
        service.notifyApplicationInfoChecked("S1",
                new DcmApplicationInfo[] {new DcmApplicationInfo("p", 3, 4, "A1", 5, 6, true)}, new int[] {7});
        // The listener is removed before notifyDownloadState, so that state report must reach no
        // one and no state entry appears in the list.
        service.unregisterCallback(listener);
        service.notifyDownloadState("p", 1, 2, 3);
        // There are exactly two entries, in call order. onProgressChanged was given 40 and then
        // 100, but the listener heard total 100 and done 40.
        assertEquals(Arrays.asList("progress p 100 40", "checked S1 p 3 4 A1 5 6 true 7"), heard);
    }

    /** A binder as another process sees it: no local interface, every call a transact. */
    private static IBinder remote(final IBinder local) {
        // This is a plain Binder with no attached interface: queryLocalInterface finds nothing,
        // which forces callers onto the proxy and transact path.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }
}
