/*
 * RuntimeException subclass with no fields, methods or explicit constructors.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponse$1$Exception extends RuntimeException {
}
