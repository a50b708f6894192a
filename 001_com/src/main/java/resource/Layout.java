/*
 * Re-exports the app's oidc_checkbox_dialog layout id under a shorter name for the sign-in code.
 */
package resource;

import com.ixvano.android.applicationmanager.R;

/** Layouts of the sign-in SDK. */
public final class Layout {
    public static final int checkboxDialog = R.layout.oidc_checkbox_dialog;

    private Layout() {
    }
}
