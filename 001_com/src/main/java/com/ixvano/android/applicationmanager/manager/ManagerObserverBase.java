package com.ixvano.android.applicationmanager.manager;

/**
 * Declares an empty abstract class that has no fields, methods or behavior.
 */
public abstract class ManagerObserverBase {
}
