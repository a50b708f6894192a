/*
 * Unchecked exception type declaring no fields, constructors or methods of its own.
 */
package com.ixvano.android.applicationmanager;

public class UpdateInformationException extends RuntimeException 
{
}
