/*
 * Unchecked exception that trackEvent and trackScreen catch and ignore.
 */
package com.ixvano.android.applicationmanager;

public class AnalyticsApplicationException extends RuntimeException {
}
