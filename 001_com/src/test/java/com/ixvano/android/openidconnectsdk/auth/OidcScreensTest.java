/*
 * Drives the OpenID Connect sign-in screens and RpCookieAuthManager under Robolectric. It covers
 * the RP cookie flow from the request through RedirectActivity to RpCookieAuthenticationActivity,
 * three ID screens started without their companion app, and the background request. Results are
 * read from each finished activity's result intent, or from a queue for the background callback.
 */
package com.ixvano.android.openidconnectsdk.auth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import dispatch.AppInfoStore;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class OidcScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The RP cookie screen takes the request and a redirect, then stops at the key store (none here). */
    @Test
    public void rpCookieOtpStopsAtKeyStore() throws Exception {
        // The shadow ConnectivityManager's active network is given the internet capability before
        // the request, so any connectivity check during the flow sees internet access.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfoStore.RpCookieOtpRequest request = new AppInfoStore.RpCookieOtpRequest();
        request.redirectUri = "https://redirect1.example/cb";
        request.authLevelUri = "https://level.example/1";
        // The request goes out with request code 7 from host. Whatever the manager starts from
        // host is read later as host's next started activity.
        RpCookieAuthManager.getInstance(app).getRPCookieOTP(host, 7, request);
        Uri redirect = Uri.parse("https://redirect1.example/cb?state=s");
        // Opening RedirectActivity with the redirect URI while a request is in progress makes it
        // forward the URI, unchanged, to RpCookieAuthenticationActivity.
        Intent forwarded = shadowOf(redirect(redirect)).getNextStartedActivity();
        assertEquals(RpCookieAuthenticationActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(redirect, forwarded.getData());

        // Only create runs at first, so the isFinishing check reflects what creation alone decided
        // before start and resume.
        ActivityController<RpCookieAuthenticationActivity> screen = Robolectric.buildActivity(
                RpCookieAuthenticationActivity.class, shadowOf(host).getNextStartedActivity()).create();
        assertFalse(screen.get().isFinishing()); // checks passed: RedirectActivity resolves
        screen.start().resume();
        // Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
        // time so work posted back to it can finish the screen.
        for (int i = 0; i < 500 && !screen.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getIntExtra falls back to 0 when the extra is missing, so a screen that set no result
        // code fails this check.
        assertEquals(-999, shadowOf(screen.get()).getResultIntent().getIntExtra("result", 0));
        // A second redirect after the screen has finished starts no activity.
        assertNull(shadowOf(redirect(redirect)).getNextStartedActivity()); // nothing in progress any more
    }

    /** Without the ID manager app each ID screen finishes with its not-installed code. */
    @Test
    public void idScreensWithoutIdManagerApp() {
        assertEquals(-8000, result(OIDCGetOneTimeTokenActivity.class, "errorCode"));
        assertEquals(-10997, result(GetIdStatusActivity.class, "result"));
        assertEquals(-10997, result(StartAuthSecurityCodeActivity.class, "result"));
    }

    /** The background request stops at the key store too: -999. */
    @Test
    public void backgroundRequestStopsAtKeyStore() throws Exception {
        AppInfoStore.BackgroundCallback request = new AppInfoStore.BackgroundCallback();
        request.authLevelUri = "https://level.example/1";
        request.serviceKey = "key";
        // Capacity one holds the single result the callback adds through results::add.
        BlockingQueue<Integer> results = new ArrayBlockingQueue<>(1);
        RpCookieAuthManager.getInstance(app).getRPCookieOTPInBackground(app, request, results::add);
        // poll waits up to five seconds and returns null on timeout; unboxing that null would then
        // throw NullPointerException rather than fail the assertion.
        assertEquals(-999, (int) results.poll(5, TimeUnit.SECONDS));
    }

    private Activity redirect(Uri uri) {
        // A fresh RedirectActivity is built for each call; the returned activity's next started
        // activity shows whether it forwarded the URI.
        return Robolectric.buildActivity(RedirectActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
    }

    private int result(Class<? extends Activity> screen, String extra) {
        // Every screen gets the same SERVICE_KEY extra. It must set a result during setup, or
        // getResultIntent returns null before the extra named by extra is read, with 0 when that
        // extra is absent.
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("SERVICE_KEY", "key")).setup().get();
        return shadowOf(activity).getResultIntent().getIntExtra(extra, 0);
    }
}
