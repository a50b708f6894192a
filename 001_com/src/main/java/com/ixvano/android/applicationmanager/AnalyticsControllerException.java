/*
 * Unchecked exception that AnalyticsController's multi-property and refresh methods catch and
 * ignore.
 */
package com.ixvano.android.applicationmanager;

public class AnalyticsControllerException extends RuntimeException {
}
