/*
 * An unchecked exception type that adds no fields or behaviour of its own.
 */
package com.ixvano.android.applicationmanager.storenative;

/**
 * Extends RuntimeException, so callers are not forced to declare or catch it.
 */
public class UpdateCheckBoxPreference$ParseException extends RuntimeException
{

}
