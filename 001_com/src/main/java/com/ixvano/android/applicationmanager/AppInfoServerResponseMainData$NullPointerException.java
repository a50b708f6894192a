/*
 * RuntimeException subclass that adds no state or behavior.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponseMainData$NullPointerException extends RuntimeException {
}
