/*
 * Unchecked exception that adds nothing to RuntimeException: no fields, constructors or methods of
 * its own.
 */
package com.ixvano.android.applicationmanager.update;

public class UpdateThread$NullPointerException extends RuntimeException {}
