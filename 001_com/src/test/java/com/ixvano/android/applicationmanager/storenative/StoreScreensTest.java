package com.ixvano.android.applicationmanager.storenative;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.Screens;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The screens opened from the top screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppInfoServerService service;

    @Before
    public void setUp() throws Exception {
        service = Screens.start();
    }

    /** Waits for the screen's error dialog and presses OK, which closes the screen. */
    private static void pressOkOnError(Activity activity) throws Exception {
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.native_error_dialog_message)).getText().toString()
                .startsWith(activity.getString(R.string.error_common_message)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** An ID that is not 11 or 12 digits is refused; a valid one needs the install manager (absent). */
    @Test
    public void detailRefusesABadIdAndNeedsTheManagers() throws Exception {
        pressOkOnError(Robolectric.buildActivity(DetailApplicationActivity.class, new Intent()
                .putExtra(DetailApplicationActivity.EXTRA_APPLICATION_ID, "A0000000001")).setup().get());
        assertNull(service.getRequestedApplicationId());
        Robolectric.buildActivity(DetailApplicationActivity.class, new Intent()
                .putExtra(DetailApplicationActivity.EXTRA_APPLICATION_ID, "10000016016")).setup();
        assertThrows(NullPointerException.class, () -> Screens.waitFor(() -> false));
    }

    /** The two screens the detail screen opens, with the intents it builds: both stop at hidden names (extra keys, inflater service). */
    @Test
    public void detailImageAndIntroductionStopAtHiddenNames() {
        Activity image = Robolectric.buildActivity(DetailImage.class, new Intent().putExtra("applicationDrawableUrl", "u1")
                .putStringArrayListExtra("detailImageUrlList", new ArrayList<>(Arrays.asList("u1", "u2")))
                .putExtra("detailImageCurrentPosition", 1)).setup().get();
        assertTrue(image.isFinishing());
        assertEquals(UpdateCheckBoxPreference.class.getName(),
                shadowOf(image).getNextStartedActivity().getComponent().getClassName());
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(DetailAppIntroductionMore.class,
                new Intent().putExtra("applicationNameInfomation", "n").putExtra("applicationIntroduction", "i")).setup());
    }

    /** The service's applications are asked for through AppInfoServerService; the request stops (hidden network check). */
    @Test
    public void multiDownloadShowsTheRequestError() throws Exception {
        pressOkOnError(Robolectric.buildActivity(MultiApplicationDownloadActivity.class, new Intent()
                .putExtra("service_name", "service").putExtra("StartUp_Type", "storenative")).setup().get());
    }

    /** When the wait for the managers ends, the multi-download screen adds its list even if it was stopped meanwhile. */
    @Test
    public void multiDownloadStoppedWhileWaitingStillAddsItsList() {
        Intent intent = new Intent().putExtra("service_name", "service").putExtra("StartUp_Type", "storenative");
        List<Runnable> waiting = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        ActivityController<MultiApplicationDownloadActivity> stopped =
                Robolectric.buildActivity(MultiApplicationDownloadActivity.class, intent).setup();
        stopped.pause().saveInstanceState(new Bundle()).stop();
        waiting.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(stopped.get().getSupportFragmentManager().findFragmentById(1));
    }

    /** The list is added once the managers' wait ends; without managers it stops the main service. */
    @Test
    public void downloadingListWaitsForTheManagers() throws Exception {
        Activity activity = Robolectric.buildActivity(DownloadingListActivity.class).setup().get();
        View progress = activity.findViewById(R.id.progressbar_layout);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent[] stopped = new Intent[1];
        Screens.waitFor(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(DcmAppManagerService.class.getName(), stopped[0].getComponent().getClassName());
        // The base fragment passes the key to the list's back-key hook, which closes the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** The downloading list's card: text, percent and progress bar form of each download state. */
    @Test
    public void downloadingCardShowsEachState() {
        LinearLayout row = new LinearLayout(app);
        TextView status = new TextView(app);
        TextView percent = new TextView(app);
        ProgressBar bar = new ProgressBar(app, null, android.R.attr.progressBarStyleHorizontal);
        for (View view : new View[] {new TextView(app), status, percent, bar}) {
            row.addView(view);
        }
        NativeCardConstants card = new NativeCardConstants(new ImageView(app), (TextView) row.getChildAt(0), null, null,
                status, percent, bar, null);
        card.applyStatus(app, 2, 40, "1 MB / 2 MB", "40%", 3);
        assertEquals("1 MB / 2 MB 40%", status.getText() + " " + percent.getText());
        assertEquals(40, bar.getProgress());
        assertFalse(bar.isIndeterminate());
        card.applyStatus(app, 3, 0, null, null, 3);
        assertEquals(app.getString(R.string.update_progress_status_installing), status.getText().toString());
        assertEquals(View.GONE, percent.getVisibility());
        assertTrue(bar.isIndeterminate());
        card.applyStatus(app, 0, 0, null, null, 3);
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    /** Both notice screens stop at the notice database, whose name is hidden. */
    @Test
    public void noticesStopAtTheHiddenDatabaseName() {
        assertThrows(InflateException.class, () -> Robolectric.buildActivity(AnnouncementListActivity.class).setup());
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(AnnouncementDetailActivity.class,
                AnnouncementDetailActivity.createIntent(app, "1")).setup());
    }

    /** The licence asset is opened under a hidden name (no text); the screen-view event name is hidden too. */
    @Test
    public void licenceShowsNoTextAndStopsAtTheScreenViewEvent() {
        ActivityController<LicenseInfoActivity> controller = Robolectric.buildActivity(LicenseInfoActivity.class).create().start();
        assertEquals("", ((TextView) controller.get().findViewById(R.id.license_info_disp)).getText().toString());
        assertThrows(IllegalArgumentException.class, controller::resume);
    }

    /** The periodic APN agreement dialog needs the update manager; without managers the screen closes. */
    @Test
    public void launchDialogClosesWithoutManagers() {
        assertTrue(Robolectric.buildActivity(LaunchDialogActivity.class, new Intent().putExtra(LaunchDialogActivity.LAUNCHI_TYPE,
                LaunchDialogActivity.LAUNCHI_TYPE_PERIODIC_APN_AGREEMENT)).setup().get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** With half of the bytes downloaded, the downloading list's cards read 50%. */
    @Test
    public void downloadingListPercentIsDownloadedOverTotal() {
        DownloadingListFragment fragment = new DownloadingListFragment();
        fragment.updateProgressPercent(512, 1024);
        assertEquals("50%", ReflectionHelpers.getField(fragment, "progressText"));
    }

    /** Refreshing the list scrolled down rebinds each shown row with its own item, and only the shown rows. */
    @Test
    public void refreshRebindsOnlyTheShownRows() {
        List<String> rebound = new ArrayList<>();
        ListView list = new ListView(app);
        list.addHeaderView(new View(app));
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return 10; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    row = new View(app);
                    row.setLayoutParams(new AbsListView.LayoutParams(100, 50));
                } else {
                    rebound.add(position + ":" + row.getTag());
                }
                row.setTag(position);
                return row;
            }
        });
        for (int selection : new int[] {0, 5}) {
            list.setSelection(selection);
            list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 100, 100);
        }
        assertEquals(5, list.getFirstVisiblePosition());
        rebound.clear();
        new DownloadingListFragment().refreshItems(Arrays.asList(new Object[10]), list);
        assertEquals(Arrays.asList("4:4", "5:5"), rebound);
    }

    /** A new intent while the image service is not connected binds that service. */
    @Test
    public void detailImageBindsItsServiceOnANewIntent() {
        // a bind to the screen itself, not a service, connects nothing
        shadowOf(app).declareComponentUnbindable(new android.content.ComponentName(app, DetailImage.class));
        ActivityController<DetailImage> controller = Robolectric.buildActivity(DetailImage.class, new Intent()).setup();
        ReflectionHelpers.setField(controller.get(), "mAppInfoServerService", null);
        controller.newIntent(new Intent(app, DetailImage.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ReflectionHelpers.getField(controller.get(), "mAppInfoServerService"));
    }
}
