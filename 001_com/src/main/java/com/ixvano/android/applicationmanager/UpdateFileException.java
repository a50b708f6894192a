/*
 * Unchecked exception with no members; UpdateFile methods catch it and return defaults.
 */
package com.ixvano.android.applicationmanager;

public class UpdateFileException extends RuntimeException
{
}
