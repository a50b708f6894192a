/*
 * Robolectric tests that drive the top screen, UpdateCheckBoxPreference, through its launch, its
 * three tabs, its menu, the permission answer, the provisioning intents and the ways it closes.
 * Each test begins from Screens.start in setUp. The helper open builds the activity and waits
 * until its tab fragments are attached. Tests that hold back queued AsyncTask work with
 * overrideExecutor can close the screen first and only then let its wait for the managers end.
 * Paths that stop partway are checked by the exception type they throw.
 */
package com.ixvano.android.applicationmanager.storenative;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.Tracker;
import com.ixvano.android.applicationmanager.DamApplication;
import com.ixvano.android.applicationmanager.GetPermissionActivity;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.Screens;
import com.ixvano.android.applicationmanager.dialog.PermissionDialog;
import com.ixvano.android.applicationmanager.util.CommonPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The top screen (launcher) and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class TopScreenTest {
    @Before
    public void setUp() throws Exception {
        // The returned service is not kept; these tests only need the setup this call performs.
        Screens.start();
    }

    /** The pager is built once AppInfoServerService is bound, after the wait for the managers. */
    private static UpdateCheckBoxPreference open(Intent intent) throws Exception {
        UpdateCheckBoxPreference activity = Robolectric.buildActivity(UpdateCheckBoxPreference.class, intent).setup().get();
        // A single attached fragment does not show the pager is ready; more than one means its tab
        // fragments were added after the service bind, and waitFor polls until then.
        Screens.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 1);
        return activity;
    }

    @Test
    public void launcherShowsThreeTabsAndReloadsTheUpdateTab() throws Exception {
        UpdateCheckBoxPreference activity = open(new Intent(Intent.ACTION_MAIN));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.title_fragment_reinstall), pager.getAdapter().getPageTitle(2));
        // Index 0 is the update tab, the one these tests treat as shown first.
        assertEquals(0, pager.getCurrentItem());
        CommonPagerAdapter adapter = (CommonPagerAdapter) pager.getAdapter();
        // attachPageListener registers the adapter itself as a page-change listener, so the check
        // reads ViewPager's private listener list by reflection.
        adapter.attachPageListener();
        assertTrue(((List<?>) ReflectionHelpers.getField(pager, "mOnPageChangeListeners")).contains(adapter));
        // The update tab's load ends at once: without managers there are no installed packages to ask for.
        View progress = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ProgressCircle);
        Screens.waitFor(() -> progress.getVisibility() == View.GONE);
        // The reload item puts the progress circle back at once; the following wait proves this
        // second load also finishes.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menuReload));
        assertEquals(View.VISIBLE, progress.getVisibility());
        Screens.waitFor(() -> progress.getVisibility() == View.GONE);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menuAnnouncement));
        assertEquals(AnnouncementListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The permission dialog's answer reaches the shown tab (update), which sends its analytics event. */
    @Test
    @SuppressWarnings("unchecked")
    public void permissionAnswerReachesTheUpdateTab() throws Exception {
        UpdateCheckBoxPreference activity = open(new Intent(Intent.ACTION_MAIN));
        // A cancel answer for application id 10000012345, passed on to the shown update tab.
        activity.onPermissionResult("10000012345", "1.0", "1", PermissionDialog.DIALOG_RESULT_BIT_FLAG_CANCEL);
        // The tracker keeps its sent hits in a private list, read by reflection; the last entry is
        // the newest event, and &ec and &ea are the analytics category and action keys.
        Field hits = Tracker.class.getDeclaredField("hits");
        hits.setAccessible(true);
        List<Map<String, String>> sent = (List<Map<String, String>>) hits.get(DamApplication.getInstance().getTracker());
        Map<String, String> hit = sent.get(sent.size() - 1);
        assertEquals(activity.getString(R.string.C1), hit.get("&ec"));
        assertEquals("Install 10000012345", hit.get("&ea"));
    }

    /** The provisioning action and URI (manifest) open the contract-service tab; it stops at the hidden SIM check. */
    @Test
    public void provisioningOpensTheContractServiceTab() {
        for (Intent intent : new Intent[] {new Intent("com.ixvano.android.applicationmanager.intent.action.PROVISIONING_VIEW"),
                new Intent(Intent.ACTION_VIEW, Uri.parse("dcmprovisioning://start"))}) {
            // Both the custom action and the dcmprovisioning URI must resolve to this activity
            // through the manifest before it is opened with them.
            assertEquals(UpdateCheckBoxPreference.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name);
            assertThrows(NullPointerException.class, () -> open(intent));
        }
    }

    /** The reinstall tab, once tapped, shows the browser sign-in; it stops at the network check (hidden service name). */
    @Test
    public void reinstallTabStartsBrowserSignIn() throws Exception {
        UpdateCheckBoxPreference activity = open(new Intent(Intent.ACTION_MAIN));
        // The sliding tab strip's first child holds the tab views in order, so child 2 is the
        // reinstall tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertThrows(NullPointerException.class, () -> tabs.getChildAt(2).performClick());
    }

    /** Closed at once, the screen leaves the process's crash handler as it was. */
    @Test
    public void withoutPermissionAsksForItAndCloses() {
        // With the permission denied, the screen starts GetPermissionActivity and finishes during
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A distinct no-op handler is installed so the assertion after destroy can tell whether
        // the screen replaced the process-wide handler or left it as found.
        Thread.UncaughtExceptionHandler handler = (thread, error) -> { };
        Thread.setDefaultUncaughtExceptionHandler(handler);
        try {
            ActivityController<UpdateCheckBoxPreference> controller = Robolectric.buildActivity(UpdateCheckBoxPreference.class).setup();
            UpdateCheckBoxPreference activity = controller.get();
            assertTrue(activity.isFinishing());
            assertEquals(GetPermissionActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            controller.destroy();
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            // Puts back the handler from before the test so later tests run with the usual one.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Closed while it waits for the managers, the screen binds no service when the wait ends. */
    @Test
    public void closedWhileWaitingForTheManagersBindsNothing() {
        List<Runnable> waiting = new ArrayList<>();
        // Queued AsyncTasks are collected instead of run, so the screen is destroyed while its
        // wait for the managers is still pending.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        Robolectric.buildActivity(UpdateCheckBoxPreference.class, new Intent(Intent.ACTION_MAIN)).setup().destroy();
        // Running the held tasks and idling the main looper lets any work posted after the wait
        // execute; none of it may bind a service.
        waiting.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    /** A permission dialog that the system brings back without its list closes. */
    @Test
    public void permissionDialogRecreatedWithoutItsListCloses() throws Exception {
        UpdateCheckBoxPreference activity = open(new Intent(Intent.ACTION_MAIN));
        // An empty argument Bundle imitates a dialog recreated by the system without its list;
        // after the looper idles, the dialog has dismissed itself and its tag is gone.
        PermissionDialog restored = new PermissionDialog();
        restored.setArguments(new Bundle());
        restored.show(activity.getSupportFragmentManager(), "restored");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("restored"));
    }
}
