/*
 * Unchecked exception with no members, caught in WiFiStateReceiver methods.
 */
package com.ixvano.android.applicationmanager;

public class WiFiStateListener$IOException extends RuntimeException {}
