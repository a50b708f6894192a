/*
 * Shared helpers for the screen tests. start resets the ApplicationManager statics and binds
 * AppInfoServerService, and waitFor pumps the main looper until a condition holds.
 */
package com.ixvano.android.applicationmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.ixvano.android.applicationmanager.manager.ApplicationManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the store screens. */
public final class Screens {
    /**
     * A fresh process: a new ApplicationManager without managers (the main service stops at hidden names),
     * the permission the screens check granted (its name is hidden: ""), AppInfoServerService bound.
     */
    public static AppInfoServerService start() throws Exception {
        Constructor<ApplicationManager> constructor = ApplicationManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Both statics are set in one loop: instance gets a newly built manager, and collector is
        // set to null.
        for (String name : new String[] {"instance", "collector"}) {
            Field field = ApplicationManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("instance") ? constructor.newInstance() : null);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("");
        // The service is created before its binder is registered, so any bindService call aimed at
        // AppInfoServerService receives the onBind result of this created instance.
        AppInfoServerService service = Robolectric.buildService(AppInfoServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppInfoServerService.class), service.onBind(null));
        // The service is returned so that a test can reach the same instance the screens are bound
        // to.
        return service;
    }

    /** Runs the main looper until the condition holds (up to 15 s, for background threads and tasks). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once before any sleep, so a condition that already holds
        // returns at once without idling the looper.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 150 && !met; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        // If the condition still fails after the last round, an AssertionError is raised instead
        // of the method returning quietly.
        assertTrue(met);
    }
}
