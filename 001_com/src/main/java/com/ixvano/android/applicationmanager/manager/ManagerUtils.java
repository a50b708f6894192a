/*
 * Holds a static initialize method whose body is empty, so calling it changes nothing.
 */
package com.ixvano.android.applicationmanager.manager;

public abstract class ManagerUtils {
    public static void initialize() {}

}
