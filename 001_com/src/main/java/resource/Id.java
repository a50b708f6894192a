/*
 * Gives the app's oidc_checkbox view id a name in this package.
 */
package resource;

import com.ixvano.android.applicationmanager.R;

/** View ids of the sign-in SDK's layouts. */
public final class Id {
    public static final int checkbox = R.id.oidc_checkbox;

    private Id() {
    }
}
