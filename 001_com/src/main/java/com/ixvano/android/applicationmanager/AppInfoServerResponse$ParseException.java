/*
 * Unchecked exception with only the implicit no-argument constructor.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponse$ParseException extends RuntimeException {
}
