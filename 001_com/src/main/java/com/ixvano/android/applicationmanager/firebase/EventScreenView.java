/*
 * Builds a screen-view analytics event that has one fixed event name and carries its parameters in
 * a private Bundle. The constructors or putParameters fill that Bundle, and buildParams returns it
 * as it is. The three shorter constructors delegate to the six-argument one, which always stores
 * name and screen class and adds each other argument only when it is non-null. logEvent sends the
 * event only when the application instance accepts it, and equals and hashCode judge events by
 * their bundles.
 */
package com.ixvano.android.applicationmanager.firebase;

import SqlLiteralStrings.StringDecoder;

import android.content.Context;
import android.os.Bundle;

import com.ixvano.android.applicationmanager.DamApplication;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.Set;

public class EventScreenView extends CustomEvent {

    /**
     * buildParams returns this same instance, so values added later by putParameters also appear
     * in what it returned.
     */
    private final Bundle params;

    public EventScreenView(String name, String screenClass) {
        this(name, screenClass, null, null, null, null);
    }

    public EventScreenView(String name, String screenClass, String source) {
        this(name, screenClass, source, null, null, null);
    }

    /**
     * This passes null for type, so the caller's third argument becomes the source. For example,
     * new EventScreenView(n, c, "s", "x", null) stores name, screen class, source and content,
     * with no type or refer.
     */
    public EventScreenView(String name, String screenClass, String source, String content, String refer) {
        this(name, screenClass, null, source, content, refer);
    }

    /**
     * Every stored value first goes through the inherited truncateValue.
     */
    public EventScreenView(String name, String screenClass, String type, String source, String content, String refer) {
        super(StringDecoder.decode(238, ""));
        LogUtil.enterMethod();
        this.params = new Bundle();
        this.params.putString(StringDecoder.decode(5, ""), truncateValue(name));
        this.params.putString(StringDecoder.decode(94, ""), truncateValue(screenClass));
        if (type != null) {
            this.params.putString(StringDecoder.decode(-60, ""), truncateValue(type));
        }
        if (source != null) {
            this.params.putString(StringDecoder.decode(253, ""), truncateValue(source));
        }
        if (content != null) {
            this.params.putString(StringDecoder.decode(41, ""), truncateValue(content));
        }
        if (refer != null) {
            this.params.putString(StringDecoder.decode(103, ""), truncateValue(refer));
        }
        LogUtil.exitMethod();
    }

    @Override
    protected Bundle buildParams(Context context) {
        LogUtil.enterMethod();
        LogUtil.logTrace(new StringBuilder().append(StringDecoder.decode(1155, "")).append(this.params.size()).toString());
        return this.params;
    }

    @Override
    public void logEvent(Context context) {
        LogUtil.enterMethod();
        // The check receives this event itself. When it answers false, nothing is sent.
        if (DamApplication.getInstance().isSendFaScreen(this)) {
            super.logEvent(context);
        }
        LogUtil.exitMethod();
    }

    public String getParameter() {
        LogUtil.enterMethod();
        String value = this.params.getString(StringDecoder.decode(6, ""));
        LogUtil.logTrace(new StringBuilder().append(StringDecoder.decode(173, "")).append(value).toString());
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        LogUtil.enterMethod();
        if (this == obj) {
            LogUtil.logTrace(StringDecoder.decode(255, ""));
            return true;
        }
        if (!(obj instanceof EventScreenView)) {
            LogUtil.logTrace(StringDecoder.decode(6, ""));
            return false;
        }
        EventScreenView other = (EventScreenView) obj;
        Bundle compareParam = other.params;
        // Equal sizes together with containsAll mean that both bundles hold exactly the same keys
        // before any value is compared.
        Set<String> compareBundle = this.params.keySet();
        Set<String> base = compareParam.keySet();
        if (compareBundle.size() != base.size()) {
            LogUtil.logTrace(StringDecoder.decode(3, ""));
            return false;
        } else if (!compareBundle.containsAll(base)) {
            LogUtil.logTrace(StringDecoder.decode(3, ""));
            return false;
        } else {
            // The first key whose values differ returns false. Reaching the end means every key
            // maps to equal values.
            for (String key : compareBundle) {
                if (!this.params.get(key).equals(compareParam.get(key))) {
                    LogUtil.logTrace(StringDecoder.decode(1403, ""));
                    return false;
                }
            }
            LogUtil.logTrace(StringDecoder.decode(92, ""));
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Only the key set is hashed. Events that are equal have identical key sets, so they share
        // a hash code, and events that differ only in values collide.
        return this.params != null ? this.params.keySet().hashCode() : 0;
    }

    /**
     * Each non-null argument is truncated and overwrites whatever is already stored under its key.
     * Null arguments leave the bundle unchanged.
     */
    public void putParameters(String param1, String param2, String param3) {
        LogUtil.enterMethod();
        if (param1 != null) {
            this.params.putString(StringDecoder.decode(5, ""), truncateValue(param1));
        }
        if (param2 != null) {
            this.params.putString(StringDecoder.decode(3843, ""), truncateValue(param2));
        }
        if (param3 != null) {
            this.params.putString(StringDecoder.decode(5, ""), truncateValue(param3));
        }
        LogUtil.exitMethod();
    }
}
