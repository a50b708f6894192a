/*
 * Robolectric tests for the recommend entry points that other apps reach: the three content
 * providers, the two setting and service-info receivers with the broadcast receiver, and the
 * consent-code request to another app. The receiver test seeds one app record in RecommendDatabase
 * and starts the RecommendManager singleton on a built DcmAppManagerService. It then registers the
 * broadcast receiver and polls with the shared await helper until the record changes. The manager
 * is released in a finally block so its state does not leak into later tests. The consent test
 * polls because the code arrives through a callback, not as a return value.
 */
package com.ixvano.android.applicationmanager.recommend;

import static com.ixvano.android.applicationmanager.manager.RecommendManagerTest.await;
import static com.ixvano.android.applicationmanager.manager.RecommendManagerTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.manager.RecommendManager;

import java.security.InvalidParameterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The providers and receivers other apps call, and the consent code asked of another app. */
@RunWith(RobolectricTestRunner.class)
public class RecommendProvidersReceiversTest {
    /**
     * Robolectric supplies the application; its package name also builds the provider authorities
     * below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void providersRefuseUrisTheirHiddenMatchersDoNotKnow() {
        for (String provider : new String[] {"RecommendSettingProvider", "RecommendServiceInfoListProvider", "RecommendEulaProvider"}) {
            Uri uri = Uri.parse("content://" + app.getPackageName() + ".recommend." + provider);
            assertThrows(InvalidParameterException.class, () -> app.getContentResolver().query(uri, null, null, null, null));
        }
    }

    @Test
    public void receiversReportInstalledAppAndIgnoreUnknownActions() throws Exception {
        // Both packages are installed before the manager starts. The recommended one carries the
        // same package name that the record below stores, which is what makes it count as already
        // installed.
        install(app, "com.ixvano.android.docomoset", 1000);
        install(app, "com.example.recommended", 1);
        RecommendManager manager = RecommendManager.getInstance();
        manager.init(Robolectric.buildService(DcmAppManagerService.class).get());
        RecommendDatabase db = RecommendDatabase.getInstance(app);
        String pushId = "200000000001";
        // initAppInfo creates the row for this push id, and updateAppInfoFields fills it
        // positionally: name "App", the recommended package and version "1", the rest empty or
        // zero.
        db.initAppInfo(pushId);
        db.updateAppInfoFields(pushId, "App", "com.example.recommended", "1", null, null, 0, false, false, null, 0, null, null, null, null);
        try {
            // registered as ApplicationManager does: a recommended app already installed is reported to the server
            new RecommendBroadcastReceiver().initRecommendBroadcastReceiver(app, manager);
            // A non-null retryJson marks that the report request was built. Only after that is the
            // state compared.
            await(() -> db.getAppInfoByPushId(pushId).retryJson != null);
            assertEquals(RecommendDatabase.RecommendAppState.CONNECTING_INSTALL_FINISH_NOTIFICATION.getNumber(),
                    db.getAppInfoByPushId(pushId).state);
        } finally {
            // Released even when the wait or assertion fails, because RecommendManager is a
            // process-wide singleton.
            manager.release();
        }
        // the manifest's intent (the actions the receivers check are hidden) stores nothing
        new RecommendSettingReceiver().onReceive(app, new Intent(app, RecommendSettingReceiver.class));
        new RecommendServiceInfoListReceiver().onReceive(app, new Intent(app, RecommendServiceInfoListReceiver.class));
        // Summing the settings cursor's column count with the service list's row count makes one
        // assertion prove that both stores are still empty.
        assertEquals(0, db.querySettings(null).getColumnCount() + db.queryServiceInfoList(0, null).getCount());
    }

    @Test
    public void consentAcquisitionWithoutConsentAppAnswersMinusOne() throws Exception {
        // A one-element array lets the lambda write the result. Starting at 0 means any real code,
        // including -1, ends the wait.
        final int[] result = {0};
        new MydaizAppConsentAcquisition().startAcquisition(app, code -> result[0] = code);
        await(() -> result[0] != 0);
        assertEquals(-1, result[0]);
    }
}
