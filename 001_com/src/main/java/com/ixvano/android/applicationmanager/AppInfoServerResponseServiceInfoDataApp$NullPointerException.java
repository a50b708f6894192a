/*
 * RuntimeException subclass adding no members.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponseServiceInfoDataApp$NullPointerException extends RuntimeException {
}
