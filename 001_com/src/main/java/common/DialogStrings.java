/*
 * Gathers the resource ids for the title, message, two buttons and checkbox of the ID-setting
 * dialog, so dialog code refers to them in one place. The ids are compile-time R values, and only
 * a Context turns them into text.
 */
package common;

import com.ixvano.android.applicationmanager.R;

/** Texts of the SDK's ID-setting dialog, as string resource ids. */
public final class DialogStrings {
    public static final int TITLE = R.string.oidc_id_setting_dialog_title;
    public static final int MESSAGE = R.string.oidc_id_setting_dialog_message;
    public static final int POSITIVE_BUTTON = R.string.oidc_id_setting_dialog_positive;
    public static final int NEGATIVE_BUTTON = R.string.oidc_id_setting_dialog_negative;
    public static final int CHECKBOX_LABEL = R.string.oidc_id_setting_dialog_checkbox;

    private DialogStrings() {
    }
}
