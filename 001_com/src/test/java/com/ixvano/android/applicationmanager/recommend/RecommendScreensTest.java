package com.ixvano.android.applicationmanager.recommend;

import static com.ixvano.android.applicationmanager.manager.RecommendManagerTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvano.android.applicationmanager.GetPermissionActivity;
import com.ixvano.android.applicationmanager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The recommend screens from their start, as far as the hidden strings let them go. */
@RunWith(RobolectricTestRunner.class)
public class RecommendScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void recommendScreenStopsAtHiddenConnectivityService() {
        // the service-range check asks for a system service under a hidden name and gets none
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(RecommendActivity.class).setup());
    }

    @Test
    public void descriptionOkOpensConsentScreen() {
        shadowOf(app).grantPermissions("");  // the permission the screens check (its name is hidden)
        ActivityController<RecommendDescriptionActivity> controller =
                Robolectric.buildActivity(RecommendDescriptionActivity.class).create().start();
        controller.get().findViewById(R.id.button_recommend_description_permit).performClick();
        assertEquals(RecommendConsentActivity.class.getName(), started(controller.get()));
        // the screen-view event is refused for its hidden (empty) event name
        assertThrows(IllegalArgumentException.class, controller::resume);
    }

    /**
     * A decline tapped before the start thread has found the recommend manager is ignored: the screen stays.
     * The screen's content keeps clear of side and bottom system bars.
     */
    @Test
    public void declineBeforeTheManagerIsFoundIsIgnored() {
        shadowOf(app).grantPermissions("");
        Activity activity = Robolectric.buildActivity(RecommendDescriptionActivity.class).create().start().get();
        activity.findViewById(R.id.button_recommend_description_not_permit).performClick();
        assertFalse(activity.isFinishing());
        // a navigation bar on the left side (landscape) pads the content's left edge
        View content = activity.findViewById(R.id.base_layout_recommend_description);
        ViewCompat.dispatchApplyWindowInsets(content, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(48, 24, 0, 0)).build());
        assertEquals(48, content.getPaddingLeft());
        // a navigation bar at the bottom, with no keyboard shown, pads the bottom edge
        ViewCompat.dispatchApplyWindowInsets(content, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(48, content.getPaddingBottom());
    }

    /** The consent screen closed while its start thread waits for the managers: the thread ends quietly. */
    @Test
    public void consentClosedBeforeTheManagerIsFoundEndsQuietly() throws Exception {
        shadowOf(app).grantPermissions("");
        ActivityController<RecommendConsentActivity> controller =
                Robolectric.buildActivity(RecommendConsentActivity.class).create();
        Thread[] starter = new Thread[1];
        await(() -> (starter[0] = Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(
                thread.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith(
                RecommendConsentActivity.class.getName() + "$"))).findFirst().orElse(null)) != null);
        List<Throwable> uncaught = new ArrayList<>();
        starter[0].setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        controller.destroy();
        starter[0].join();
        assertEquals(List.of(), uncaught);
    }

    @Test
    public void screensWithoutPermissionAskForIt() {
        for (Class<? extends Activity> screen : List.of(RecommendSettingActivity.class, RecommendConsentActivity.class,
                RecommendDescriptionActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).create().get();
            assertEquals(GetPermissionActivity.class.getName(), started(activity));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void launchScreenOpensDescription() throws Exception {
        Intent intent = new Intent(app, LaunchRecommendActivity.class)
                .putExtra(LaunchRecommendActivity.LAUNCH_TYPE_EXTRA, LaunchRecommendActivity.LAUNCH_TYPE_DESCRIPTION);
        shadowOf(app).grantPermissions("");
        Activity activity = Robolectric.buildActivity(LaunchRecommendActivity.class, intent).setup().get();
        await(activity::isFinishing);
        assertEquals(RecommendDescriptionActivity.class.getName(), started(activity));
    }

    @Test
    public void nonIconDialogAgreeOpensHiddenTargetAndCloses() {
        Activity activity = Robolectric.buildActivity(RecommendNonIconActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
