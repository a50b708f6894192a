/*
 * Declares an empty abstract class; nothing is defined inside it.
 */
package com.ixvano.android.applicationmanager.storenative;

public abstract class StatusReceiverHandler {}
