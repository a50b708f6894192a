/*
 * Drives the authentication service under Robolectric through three entry points: a direct
 * startAuthentication call, the native wrapper that binds to the service, and the dialog Activity
 * built from the service's own intent. Each test checks where the flow ends, whether as an error
 * code passed to the callback, an error code thrown, or a jump to the permission screen.
 */
package com.ixvano.android.applicationmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService.AuthServiceTriggerType;
import com.ixvano.android.applicationmanager.auth.ApplicationAuthenticationActivity;
import com.ixvano.android.applicationmanager.auth.AuthenticationException;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthenticationWrapperNative;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;

import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.authmodule.AuthCallback;
import jp.co.ixvano.authmodule.AuthData;
import jp.co.ixvano.authmodule.AuthOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationAuthenticationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The service is created but not started. JUnit builds a new test instance, and so a new
     * service, for each test method.
     */
    private final ApplicationAuthenticationService service =
            Robolectric.buildService(ApplicationAuthenticationService.class).create().get();

    /** The auth module's library is missing: the request ends at once, 1107 to the callback. */
    @Test
    public void startAuthenticationWithoutAuthLibrary() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        List<Integer> errors = new ArrayList<>();
        // The same code is expected both as the return value and as the single onError call.
        // onSuccess throws, so any success path fails the test.
        assertEquals(1107, service.startAuthentication(AuthServiceTriggerType.USER_REQUEST, true, new AuthCallback() {
            public boolean accepts(AuthOption option) { return true; }
            public void onSuccess(AuthData data) { throw new AssertionError(); }
            public void onError(int code, String message) { errors.add(code); }
        }));
        // There must be exactly one error report: a second call or none at all would change the
        // list.
        assertEquals(List.of(1107), errors);
        // The failed request must leave the status at IDLE rather than somewhere
        // mid-authentication.
        assertEquals(ApplicationAuthenticationService.AuthServiceStatus.IDLE, ApplicationAuthenticationService.getAuthStatus(service));
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** The wrapper, set up as the app manager does (D), binds this service; it stops at the hidden app check. */
    @Test
    public void createAuthenticationStopsAtAppCheck() throws Exception {
        // Robolectric hands this binder to any bindService call aimed at the service's component,
        // so the wrapper below connects to the instance the test built.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ApplicationAuthenticationService.class), service.onBind(null));
        CommonIDAutentication.getInstance().initialize(app, null);
        // D runs before the wrapper is created, and G runs only after the worker thread is done;
        // the test keeps that order.
        ApplicationAuthenticationWrapperNative.D(app);
        // A one-slot array lets the lambda on the worker thread hand the exception back. If
        // nothing was thrown it stays null, and the final line then fails with a
        // NullPointerException rather than an assertion message.
        AuthenticationException[] thrown = new AuthenticationException[1];
        // The call runs off the test thread because the Handler it is given is bound to the main
        // looper, and that looper only advances when the test thread idles it below.
        Thread thread = new Thread(() -> {
            try {
                new ApplicationAuthenticationWrapperNative(app).createAuthentication(new Handler(Looper.getMainLooper()),
                        AuthServiceTriggerType.USER_REQUEST, false, false, null, false, null);
            } catch (AuthenticationException e) {
                thrown[0] = e;
            }
        });
        thread.start();
        // Up to 500 rounds of idling plus a 10 ms join, about 5 s in all. The loop ends early once
        // the thread has died.
        for (int i = 0; i < 500 && thread.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(10);
        }
        ApplicationAuthenticationWrapperNative.G(app);
        assertEquals(5301, thrown[0].getErrorCode());
    }

    /** The dialog screen checks the notification permission (name hidden): it asks for it and closes. */
    @Test
    public void authDialogScreenAsksNotificationPermission() {
        // setup() takes the Activity through create, start and resume with the intent the service
        // builds from 0 and 3.
        ApplicationAuthenticationActivity activity = Robolectric.buildActivity(ApplicationAuthenticationActivity.class,
                ApplicationAuthenticationService.createAuthIntent(service, 0, 3)).setup().get();
        // getNextStartedActivity returns the earliest intent still queued, so the permission
        // screen must be the first Activity launched.
        assertEquals(GetPermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // By the end of setup the Activity has already called finish.
        assertTrue(activity.isFinishing());
    }
}
