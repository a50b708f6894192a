/*
 * Unchecked exception type that declares no members beyond the default constructor.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerRequestServiceInfo$ParseException extends RuntimeException {
}
