/*
 * Reports the user property setting_regular_update as "on" or "off" from the periodic_update flag
 * in the dcmupdateui preferences. An unset flag counts as on, and a null context gives an empty
 * summary, which skips truncate.
 */
package com.ixvano.android.applicationmanager.firebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * User property: whether the periodic update check is on ("on") or off ("off"), as the update
 * screen stores it.
 */
public class PropertySettingReqularUpdate extends UserProperty {

    public PropertySettingReqularUpdate() {
        super("setting_regular_update");
    }

    @Override
    public String getSummary(Context context) {
        LogUtil.enterMethod();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("dcmupdateui", Context.MODE_PRIVATE);
        return truncate(prefs.getBoolean("periodic_update", true) ? "on" : "off");
    }
}
