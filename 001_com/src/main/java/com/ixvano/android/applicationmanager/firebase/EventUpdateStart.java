/*
 * Builds an update-start analytics event whose name is fixed at construction. Its parameters are
 * written once into a private Bundle, which buildParams returns unchanged. Value, backup status
 * and backup UUID are each truncated when present or replaced by a fixed default when null.
 */
package com.ixvano.android.applicationmanager.firebase;

import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.util.LogUtil;

public class EventUpdateStart extends CustomEvent {

    private final Bundle params;

    public EventUpdateStart(String value, String backUpStatus, String backUUID, String packageName, String version) {
        super(StringDecoder.decode("", 115));
        LogUtil.enterMethod();
        this.params = new Bundle();
        // Missing values are stored as fixed defaults under their own keys
        if (value == null) {
            this.params.putString(StringDecoder.decode("", 1083), StringDecoder.decode("", 40));
        } else {
            this.params.putString(StringDecoder.decode("", 183), truncateValue(value));
        }
        if (backUpStatus == null) {
            this.params.putString(StringDecoder.decode("", 4), StringDecoder.decode("", 3));
        } else {
            this.params.putString(StringDecoder.decode("", 161), truncateValue(backUpStatus));
        }
        if (backUUID == null) {
            this.params.putString(StringDecoder.decode("", 4), StringDecoder.decode("", 4));
        } else {
            this.params.putString(StringDecoder.decode("", 105), truncateValue(backUUID));
        }
        // These two are always written through truncateValue, whether or not the arguments are
        // null.
        this.params.putString(StringDecoder.decode("", -83), truncateValue(packageName));
        this.params.putString(StringDecoder.decode("", 1155), truncateValue(version));
        LogUtil.exitMethod();
    }

    @Override
    protected Bundle buildParams(Context context) {
        LogUtil.enterMethod();
        // The trace label comes from a different decoder class than the keys and event name above.
        LogUtil.logTrace(new StringBuilder().append(SqlLiteralStrings.StringDecoder.decode(76, "")).append(this.params.size()).toString());
        return this.params;
    }
}
