/*
 * Runtime exception subclass declaring nothing of its own.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponseDelHistory$ParseException extends RuntimeException {
}
