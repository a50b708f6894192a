/*
 * Declares an unchecked exception that adds no fields, constructors or methods to
 * RuntimeException.
 */
package com.ixvano.android.applicationmanager.auth.commonid;

@SuppressWarnings("serial")
public class CommonIDAutentication$ArrayOutOfBoundsException extends RuntimeException {

}
