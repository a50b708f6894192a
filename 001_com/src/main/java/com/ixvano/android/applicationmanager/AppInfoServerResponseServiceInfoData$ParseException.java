/*
 * Unchecked exception with no declared fields or methods.
 */
package com.ixvano.android.applicationmanager;

public class AppInfoServerResponseServiceInfoData$ParseException extends RuntimeException {
}
