/*
 * Unchecked exception with no members; UpdateItem catches it around its logging calls.
 */
package com.ixvano.android.applicationmanager;

public class UpdateItemException extends RuntimeException 
{
}
