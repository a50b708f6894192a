/*
 * Declares doNothing, a static method whose body is empty and returns immediately.
 */
package com.ixvano.android.applicationmanager.recommend;

public abstract class ShortcutPlaceholder {

    public static void doNothing() {

        // This does nothing.
    }
}
