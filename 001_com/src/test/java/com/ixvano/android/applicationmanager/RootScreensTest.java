/*
 * Drives three entry screens with Robolectric controllers and checks what each one starts, loads
 * or returns. Shadows set the device's Data Saver state and answer the activity and permission
 * requests. Each test ends by checking that the screen finished.
 */
package com.ixvano.android.applicationmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import com.ixvano.android.applicationmanager.storenative.UpdateCheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The store web view start, the Data Saver screen and the first-start permission screen. */
@RunWith(RobolectricTestRunner.class)
public class RootScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The store link is handed to the store web view, which loads it. */
    @Test
    public void storeLinkOpensTheStoreWebView() throws Exception {
        // Screens.start resets the manager singleton and binds AppInfoServerService before either
        // store Activity is built.
        Screens.start();
        Uri page = Uri.parse("http://127.0.0.1:8080/store/app");
        Activity launch = Robolectric.buildActivity(LaunchStoreWebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, page)).setup().get();
        // The launch Activity only forwards: it has finished after setup, and its next started
        // intent carries the same URI.
        assertTrue(launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(StoreWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getData());
        // The forwarded intent is used unchanged to build the store Activity, so the URL the
        // WebView loads is the one from the original link.
        Activity store = Robolectric.buildActivity(StoreWebViewActivity.class, next).setup().get();
        assertEquals(page.toString(), shadowOf((WebView) store.findViewById(R.id.store_web_view)).getLastLoadedUrl());
    }

    /** Data Saver on: OK opens the system setting; back with it off, the top screen. The screen-view event name is hidden. */
    @Test
    public void dataSaverOkOpensTheSettingThenTheTopScreen() {
        // Only create and start are run here, so the click below happens before resume.
        ActivityController<DataSaverConfirmActivity> controller = Robolectric.buildActivity(DataSaverConfirmActivity.class).create().start();
        Activity activity = controller.get();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // With status ENABLED, background data is restricted, and that is the state in which OK
        // leads to the system setting.
        shadowOf(connectivity).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        activity.findViewById(R.id.dataSaverOK).performClick();
        // The setting is opened for a result, so the screen hears when the user comes back from
        // it.
        ShadowActivity.IntentForResult setting = shadowOf(activity).getNextStartedActivityForResult();
        // The setting's action and URI scheme are hidden: the package name is left.
        assertEquals(app.getPackageName(), setting.intent.getData().toString());
        // Data Saver is turned off before the result is delivered, so on return the screen sees it
        // off and moves on to UpdateCheckBoxPreference.
        shadowOf(connectivity).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED);
        shadowOf(activity).receiveResult(setting.intent, Activity.RESULT_OK, null);
        assertEquals(UpdateCheckBoxPreference.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A full setup on a new instance throws IllegalArgumentException, which is why the
        // controller above stops after start.
        assertThrows(IllegalArgumentException.class, Robolectric.buildActivity(DataSaverConfirmActivity.class)::setup);
    }

    /** Opened by the device's setup (exported); Next asks for the notification permissions (hidden names); the answer closes with OK. */
    @Test
    public void initialSettingAsksForPermissionsThenCloses() {
        Intent fromSetup = new Intent().setClassName(app.getPackageName(), GetPermissionInitialSettingActivity.class.getName());
        // The Activity must stay exported in the manifest, because it is opened from outside the
        // app.
        assertTrue(app.getPackageManager().resolveActivity(fromSetup, 0).activityInfo.exported);
        ActivityController<GetPermissionInitialSettingActivity> controller =
                Robolectric.buildActivity(GetPermissionInitialSettingActivity.class, fromSetup).create().start();
        Activity activity = controller.get();
        activity.findViewById(R.id.GpInitialNextButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {"", ""}, request.requestedPermissions);
        // Even with both permissions denied, the screen sets RESULT_OK and finishes.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertThrows(IllegalArgumentException.class, controller::resume);
    }
}
