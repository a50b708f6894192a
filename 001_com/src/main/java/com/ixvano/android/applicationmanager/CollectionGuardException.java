/*
 * An unchecked exception with no members, which the collection fragment's try blocks catch.
 */
package com.ixvano.android.applicationmanager;

public class CollectionGuardException extends RuntimeException{
	
}
