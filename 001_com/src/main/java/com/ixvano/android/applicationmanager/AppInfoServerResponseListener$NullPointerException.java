/*
 * Empty RuntimeException subclass relying on the implicit default constructor.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponseListener$NullPointerException extends RuntimeException {
}
