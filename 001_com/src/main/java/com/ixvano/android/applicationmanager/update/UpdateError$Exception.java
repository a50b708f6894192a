/*
 * Unchecked exception type that adds no members of its own to RuntimeException.
 */
package com.ixvano.android.applicationmanager.update;

public class UpdateError$Exception extends RuntimeException {
}
