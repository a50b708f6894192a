/*
 * Returns a new ShortcutInfo.Builder for the given context, using idName as the shortcut id;
 * callers then add labels, intent and icon.
 */
package com.ixvano.android.applicationmanager.recommend;

import android.content.Context;
import android.content.pm.ShortcutInfo;

/**
 * Something that just makes a shortcut builder.
 */
public abstract class ShortcutBuilderFactory {

    public static ShortcutInfo.Builder newShortcutBuilder(Context context, String idName) {
        return new ShortcutInfo.Builder(context, idName);
    }

}
