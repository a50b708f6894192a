/*
 * An unchecked exception with no members, caught inside the list fragment's methods.
 */
package com.ixvano.android.applicationmanager;

public class ListGuardException extends RuntimeException{
	
}
