/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.ixvano.android.ocsplib.bouncycastle.util.io;

public class StreamOverflowException$Exception
    extends RuntimeException
{
}
