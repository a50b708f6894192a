package com.android.setupwizardlib.util;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for the setup-wizard library's SystemBarHelper (not served): hides the system bars of a
 * window with the immersive system UI flags.
 */
public final class SystemBarHelper {

    private SystemBarHelper() {
    }

    public static void hideSystemBars(Window window) {
        if (window == null) {
            return;
        }
        // Replaces set flags, where the library's helper ORs its flags into them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideSystemBars(Dialog dialog) {
        if (dialog != null) {
            hideSystemBars(dialog.getWindow());
        }
    }
}
