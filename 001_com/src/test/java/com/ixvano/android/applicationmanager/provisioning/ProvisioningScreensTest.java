/*
 * Tests the provisioning flow across its screens and service. LaunchProvisioningActivity passes a
 * trigger and data to DcmProvisioningService, which keeps the data and opens
 * DcmAutoProvisioningStartActivity, and a roaming dialog can come before that. Each check reads
 * the next recorded activity or service start from the application shadow, so every read uses up
 * one start, in order. Screens that need a permission send the user to GetPermissionActivity,
 * because that permission is never granted here.
 */
package com.ixvano.android.applicationmanager.provisioning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvano.android.applicationmanager.DcmProvisioningService;
import com.ixvano.android.applicationmanager.GetPermissionActivity;
import com.ixvano.android.applicationmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The provisioning screens as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next recorded activity start and returns its class name, or null when none is
     * left. Each call uses up one start.
     */
    private String nextStartedActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Clicks a button of the latest AlertDialog, then idles the main looper so the work the click
     * posted runs.
     */
    private void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Re-delivery passes its extras to the provisioning service, which keeps the data and opens the start screen. */
    @Test
    public void redeliveryStartsServiceThatOpensStartScreen() {
        byte[] data = {7, 8, 9};
        // The launch screen is set up with trigger 3 and three data bytes.
        Robolectric.buildActivity(LaunchProvisioningActivity.class,
                new Intent().putExtra("trigger", 3).putExtra("data", data)).setup();
        // the permission the screen checks has a hidden name, so it is asked for; the service starts all the same
        assertEquals(GetPermissionActivity.class.getName(), nextStartedActivity());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DcmProvisioningService.class.getName(), service.getComponent().getClassName());
        // The service intent keeps the trigger and adds isRoamingDialog set to true.
        assertEquals(3, service.getIntExtra("trigger", -1));
        assertTrue(service.getBooleanExtra("isRoamingDialog", false));

        // create followed by startCommand with flags 0 and start id 1 runs the service once. It
        // stores the data in the static inputDataForAutoInstall, opens the start screen and stops
        // itself.
        ServiceController<DcmProvisioningService> controller =
                Robolectric.buildService(DcmProvisioningService.class, service).create().startCommand(0, 1);
        assertArrayEquals(data, DcmProvisioningService.inputDataForAutoInstall);
        assertEquals(DcmAutoProvisioningStartActivity.class.getName(), nextStartedActivity());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /** While roaming the user is asked first: cancel posts the roaming notice instead, OK starts the service. */
    @Test
    public void roamingAsksBeforeStartingTheService() {
        // With the shadow reporting roaming, the launch screen shows a dialog instead of starting
        // the service.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(true);
        Activity declined = Robolectric.buildActivity(LaunchProvisioningActivity.class, new Intent()).setup().get();
        // Cancel finishes the screen without starting the service and posts a notification whose
        // ticker is the roaming error text. Matching by ticker finds it among any other
        // notifications.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String ticker = app.getString(R.string.ticker_err_provisioning_terminal_roaming);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(notification -> ticker.equals(String.valueOf(notification.tickerText))));

        // A second launch screen, this time with OK, does start the service.
        Robolectric.buildActivity(LaunchProvisioningActivity.class, new Intent()).setup();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DcmProvisioningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * The start screen offers to install (chosen at first) or not. Installing first asks for the
     * notification permission (its name is hidden, so it is never held); the link opens the list; not
     * installing just closes the screen.
     */
    @Test
    public void startScreenChoice() {
        DcmAutoProvisioningStartActivity screen =
                Robolectric.buildActivity(DcmAutoProvisioningStartActivity.class, new Intent()).create().start().get();
        assertEquals(screen.getString(R.string.app_provisioning_auto_start_title),
                ((TextView) screen.findViewById(R.id.TextTitle)).getText().toString());
        RadioButton install = screen.findViewById(R.id.radioButtonInstall);
        assertTrue(install.isChecked());

        // Next, with install chosen, asks GetPermissionActivity for a result with request code 2
        // and keeps the screen open.
        screen.findViewById(R.id.nextButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GetPermissionActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(2, request.requestCode);
        assertFalse(screen.isFinishing());
        // Clears the application's record of that same start, so the next check sees only new
        // starts.
        nextStartedActivity();

        // Tapping the description opens the list screen.
        screen.findViewById(R.id.TextDescription).performClick();
        assertEquals(DcmProvisioningListActivity.class.getName(), nextStartedActivity());

        // Choosing offSelected clears install, and next then only finishes the screen.
        screen.findViewById(R.id.offSelected).performClick();
        assertFalse(install.isChecked());
        screen.findViewById(R.id.nextButton).performClick();
        assertTrue(screen.isFinishing());
        assertNull(nextStartedActivity());
    }

    /** The list screen needs a permission whose name is hidden (never held here): it asks for it and closes. */
    @Test
    public void listScreenAsksForPermission() {
        // Set up with trigger 4, the list screen lacks the permission, so it starts
        // GetPermissionActivity and finishes itself.
        Activity list = Robolectric.buildActivity(DcmProvisioningListActivity.class,
                new Intent().putExtra("trigger", 4)).setup().get();
        assertTrue(list.isFinishing());
        assertEquals(GetPermissionActivity.class.getName(), nextStartedActivity());
    }
}
