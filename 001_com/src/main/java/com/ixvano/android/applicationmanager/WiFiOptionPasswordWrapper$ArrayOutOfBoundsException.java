/*
 * Unchecked exception with no members, caught by several wrapper methods.
 */
package com.ixvano.android.applicationmanager;

public class WiFiOptionPasswordWrapper$ArrayOutOfBoundsException extends RuntimeException {}
