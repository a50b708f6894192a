/*
 * Unchecked exception for the repository layer, declaring no members.
 */
package com.ixvano.android.applicationmanager;

public class AnalyticsRepositoryException extends RuntimeException {
}
