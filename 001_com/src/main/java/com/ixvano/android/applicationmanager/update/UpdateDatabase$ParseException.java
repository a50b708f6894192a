/*
 * Unchecked exception type adding no members to RuntimeException.
 */
package com.ixvano.android.applicationmanager.update;

public class UpdateDatabase$ParseException extends RuntimeException {
}
