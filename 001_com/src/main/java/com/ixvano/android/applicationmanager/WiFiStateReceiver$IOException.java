/*
 * Unchecked exception with no members, caught in release and setCollector.
 */
package com.ixvano.android.applicationmanager;

public class WiFiStateReceiver$IOException extends RuntimeException {}
