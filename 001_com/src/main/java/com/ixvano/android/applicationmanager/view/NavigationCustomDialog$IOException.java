/*
 * Unchecked exception type that adds nothing beyond what RuntimeException provides.
 */
package com.ixvano.android.applicationmanager.view;

public class NavigationCustomDialog$IOException extends RuntimeException {
}
