/*
 * RuntimeException subclass with an empty body.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponseMainDataPermission$NullPointerException extends RuntimeException {
}
