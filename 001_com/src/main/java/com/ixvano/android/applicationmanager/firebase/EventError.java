/*
 * Builds the app_error event: message and detail are passed through truncateValue once, at
 * construction, and buildParams returns that same bundle whatever context it is given.
 */
package com.ixvano.android.applicationmanager.firebase;

import android.content.Context;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Error event: the error message and its detail, each limited to 100 characters.
 */
public class EventError extends CustomEvent {

    private final Bundle params;

    public EventError(String message, String detail) {
        super("app_error");
        LogUtil.enterMethod();
        this.params = new Bundle();
        this.params.putString("message", truncateValue(message));
        this.params.putString("detail", truncateValue(detail));
        LogUtil.exitMethod();
    }

    @Override
    protected Bundle buildParams(Context context) {
        return this.params;
    }
}
