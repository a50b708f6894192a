/*
 * Builds the update_cancel event with four parameters (version, key, reason, trigger), each passed
 * through truncateValue once at construction; buildParams returns that same bundle for any context
 * it is given.
 */
package com.ixvano.android.applicationmanager.firebase;

import android.content.Context;
import android.os.Bundle;

/**
 * Event sent when an update download is cancelled or ends with an error.
 */
public class EventUpdateCancel extends CustomEvent {

    private final Bundle params;

    public EventUpdateCancel(String version, String key, String reason, String trigger) {
        super("update_cancel");
        this.params = new Bundle();
        this.params.putString("version", truncateValue(version));
        this.params.putString("key", truncateValue(key));
        this.params.putString("reason", truncateValue(reason));
        this.params.putString("trigger", truncateValue(trigger));
    }

    @Override
    protected Bundle buildParams(Context context) {
        return this.params;
    }
}
