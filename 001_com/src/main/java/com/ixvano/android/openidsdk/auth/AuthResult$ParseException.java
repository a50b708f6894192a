/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.ixvano.android.openidsdk.auth;

public class AuthResult$ParseException
        extends RuntimeException
{
}
