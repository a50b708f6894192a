/*
 * Describes one permission group from the application-information reply and resolves the icon
 * shown for it. getGroupIcon asks the PackageManager for the icon of the named permission group.
 * When the name is null, matches the literal tested in the first branch, or is not found on the
 * device, it loads the bundled coupon drawable instead. getIcon simply forwards to getGroupIcon.
 */
package com.ixvano.android.applicationmanager.server;

import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.List;

import json.JsonField;

public class AppInfoServerResponseMainDataPermission {

    static final int PERMISSION_DETAIL_NEW_FLAG_UNKNOWN = -1;
    static final int PERMISSION_DETAIL_NEW_FLAG_NONE = 0;
    static final int PERMISSION_DETAIL_NEW_FLAG_NEW = 1;

    static final String PERMISSION_GROUP_OTHER = "";

	@JsonField("groupName")
	public String groupName;
    /**
     * Package-private group name; getGroupIcon looks it up by this exact text.
     */
    @JsonField("permissionGroup")
    String permissionGroup;
	@JsonField("detail")
    public List<String> detail;
    @JsonField("newFlag")
    public List<Integer> newFlag;
    @JsonField("detail")
    public List<String> details;
    @JsonField("newFlag")
    public List<Integer> newFlagList;
    @JsonField("newFlag")
    public List<Integer> newFlags;
	
    /**
     * Clears the four primary fields; details, newFlagList and newFlags are not reset here.
     */
    public AppInfoServerResponseMainDataPermission() {
        groupName = null;
        permissionGroup = null;
        detail = null;
        newFlag = null;
    }

    /** Called form of {@link #getGroupIcon(Context)}. */
    public Drawable getIcon(Context context) {
        return getGroupIcon(context);
    }

    public Drawable getGroupIcon(Context context) {
        LogUtil.enterMethod();

        // context must be non-null, because both the PackageManager and the Resources are taken
        // from it.
        PackageManager packageManager = context.getPackageManager();
        // Holds "0" on every path shown; the catch block parses it later to choose the branch that
        // logs the warning.
        String numberText = "0";
        if (Integer.parseInt("0") != 0) {
            packageManager = null;
        }
        String permissionGroup = this.permissionGroup;
        // Fallback drawable, used when the group's own icon cannot be loaded.
        int iconId = R.drawable.nt_app_ic_permission_group_coupon;
        Drawable icon;

        if (permissionGroup != null) {
            int step = 0;
            try {
                // A name equal to this literal is not looked up; it gets the bundled coupon
                // drawable after an info log.
                if (permissionGroup.equals("")) {
                    int seed = StringDecoder.seed();
                    String message;
                    if (seed * 5 % seed == 0) {
                        message = "";
                    } else {
                        message = StringDecoder.decode("", 39);
                    }
                    int decodeStep;
                    // parseInt("0") is 0, so this takes the else branch: the message is decoded
                    // and decodeStep ends at 10, after which the message is logged and resources
                    // come from the context.
                    if (Integer.parseInt("0") != 0) {
                        decodeStep = 11;
                    } else {
                        message = StringDecoder.decode(message, 123);
                        decodeStep = 10;
                    }
                    Resources resources;
                    if (decodeStep != 0) {
                        LogUtil.logInfo(message);
                        resources = context.getResources();
                    } else {
                        resources = null;
                    }
                    icon = ResourcesCompat.getDrawable(resources, R.drawable.nt_app_ic_permission_group_coupon, null);
                } else {
                    // getPermissionGroupInfo throws NameNotFoundException for a group unknown on
                    // this device, and the catch below turns that into the fallback icon.
                    icon = packageManager.getPermissionGroupInfo(this.permissionGroup, 0).
                            loadIcon(packageManager);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Trace: parseInt("0") is 0, so messageStep becomes 15 and the exception message
                // is appended. The warning is then logged with the exception and step becomes 14.
                // Because step is nonzero, the coupon drawable is loaded from the context's
                // resources.
                StringBuilder builder = new StringBuilder();
                int messageStep;
                String text;
                if (Integer.parseInt("0") != 0) {
                    messageStep = 13;
                    text = "0";
                } else {
                    builder.append("");
                    text = "0";
                    messageStep = 15;
                }
                if (messageStep != 0) {
                    builder.append(e.getMessage());
                } else {
                    step = messageStep + 15;
                    numberText = text;
                }
                if (Integer.parseInt(numberText) != 0) {
                    step += 15;
                } else {
                    LogUtil.logWarningWithException(builder.toString(), e);
                    step += 14;
                }
                Resources resources;
                if (step != 0) {
                    resources = context.getResources();
                } else {
                    iconId = 1;
                    resources = null;
                }
                icon = ResourcesCompat.getDrawable(resources, iconId, null);
            }
        } else {
            // A null group name skips the lookup: a message is built and logged at message level,
            // and the coupon drawable is returned.
            int seed = StringDecoder.seed();
            String message;
            if (seed * 2 % seed == 0) {
                message = "";
            } else {
                message = SqlLiteralStrings.HttpUriParams.decode(59, "");
            }
            int decodeStep;
            // decodeStep ends at 7 because parseInt("0") is 0, so the decoded message is logged
            // and resources come from the context.
            if (Integer.parseInt("0") != 0) {
                decodeStep = 8;
            } else {
                message = StringDecoder.decode(message, -9);
                decodeStep = 7;
            }
            Resources resources;
            if (decodeStep != 0) {
                LogUtil.logMessage(message);
                resources = context.getResources();
            } else {
                resources = null;
            }
            icon = ResourcesCompat.getDrawable(resources, R.drawable.nt_app_ic_permission_group_coupon, null);
        }
        LogUtil.exitMethod();
        // Returns the drawable from whichever branch ran; every ResourcesCompat.getDrawable call
        // here passes a null theme.
        return icon;
    }
}
