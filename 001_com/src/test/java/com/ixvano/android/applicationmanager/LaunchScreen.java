/*
 * Runs the app's launcher Activity under Robolectric and prints the application class, the
 * launcher's name, the title, whether the screen closed, and every visible non-empty text in its
 * window.
 */
package com.ixvano.android.applicationmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the manifest's launcher Activity (with the manifest's Application)
 * and prints what the screen shows. Not a test: surefire runs it only when named with -Dtest=LaunchScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {
    @Test
    public void start() throws Exception {
        // the user grants the permission the launcher asks for (its name is a hidden string and reads as ""),
        // and the system binds the screens' AppInfoServerService as it would on a device
        Screens.start();
        // The launcher is found by resolving a MAIN/LAUNCHER intent limited to this package, so
        // the class comes from the manifest rather than being named here.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // 80 rounds of a 100 ms sleep plus a main-looper idle give background work about 8 s to
        // post its results before the screen is read.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("launcher: " + launcher.activityInfo.name);
        System.out.println("title: " + activity.getTitle());
        System.out.println(activity.isFinishing() ? "the screen closed at once" : "the screen is open");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first from the decor view. A view that is not VISIBLE is skipped
     * together with its whole subtree, because a GONE or INVISIBLE parent hides its children too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
