/*
 * Wraps one caller-supplied value in an analytics event whose name is also supplied by the caller.
 * The value is kept under a single fixed key in a Bundle that buildParams returns.
 */
package com.ixvano.android.applicationmanager.firebase;

import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.util.LogUtil;

public class EventUpdateTrigger extends CustomEvent {

    private final Bundle params;

    public EventUpdateTrigger(String inputName, String value) {
        super(inputName);
        LogUtil.enterMethod();
        this.params = new Bundle();
        // The value is stored exactly as given, with no truncateValue call and no null check,
        // unlike the other events here.
        this.params.putString(StringDecoder.decode("", 75), value);
        LogUtil.exitMethod();
    }

    @Override
    protected Bundle buildParams(Context context) {
        LogUtil.enterMethod();
        String outputEventName = StringDecoder.decode("", 2907);
        LogUtil.logTrace(new StringBuilder().append(outputEventName).append(this.params.size()).toString());
        return this.params;
    }
}
