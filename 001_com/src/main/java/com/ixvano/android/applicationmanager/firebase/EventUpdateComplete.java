/*
 * Builds an update-complete analytics event under a fixed event name. The constructor fills a
 * private Bundle once, and buildParams returns that same Bundle. Value, backup status and backup
 * UUID are each either truncated and stored or, when null, replaced by a fixed default.
 */
package com.ixvano.android.applicationmanager.firebase;

import SqlLiteralStrings.StringDecoder;

import android.content.Context;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.util.LogUtil;

public class EventUpdateComplete extends CustomEvent {

    private final Bundle params;

    public EventUpdateComplete(String value, String backUpStatus, String backUUID, String packageName, String version) {
        super(StringDecoder.decode(285, ""));
        LogUtil.enterMethod();
        this.params = new Bundle();
        // Missing values are stored as fixed defaults under their own keys
        if (value == null) {
            this.params.putString(StringDecoder.decode(4, ""), StringDecoder.decode(2907, ""));
        } else {
            this.params.putString(StringDecoder.decode(182, ""), truncateValue(value));
        }
        if (backUpStatus == null) {
            this.params.putString(StringDecoder.decode(184, ""), StringDecoder.decode(77, ""));
        } else {
            this.params.putString(StringDecoder.decode(162, ""), truncateValue(backUpStatus));
        }
        if (backUUID == null) {
            this.params.putString(StringDecoder.decode(1421, ""), StringDecoder.decode(11, ""));
        } else {
            this.params.putString(StringDecoder.decode(17, ""), truncateValue(backUUID));
        }
        // Package name and version have no null check, so whatever truncateValue returns for a
        // null argument is what gets written.
        this.params.putString(StringDecoder.decode(3, ""), truncateValue(packageName));
        this.params.putString(StringDecoder.decode(3, ""), truncateValue(version));
        LogUtil.exitMethod();
    }

    @Override
    protected Bundle buildParams(Context context) {
        LogUtil.enterMethod();
        // The trace records how many parameters are about to be sent.
        LogUtil.logTrace(new StringBuilder().append(StringDecoder.decode(98, "")).append(this.params.size()).toString());
        return this.params;
    }
}
