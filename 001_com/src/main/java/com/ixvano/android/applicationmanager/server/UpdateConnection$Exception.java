/*
 * An unchecked exception type that adds no fields, constructors or methods of its own.
 */
package com.ixvano.android.applicationmanager.server;

public class UpdateConnection$Exception extends RuntimeException
{
}
