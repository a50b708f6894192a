/*
 * An IOException subtype that carries only a message, so code catching IOException also catches
 * this overflow.
 */
package com.ixvano.android.ocsplib.bouncycastle.util.io;

import java.io.IOException;

/**
 * Thrown by {@link Streams} when a stream holds more data than the limit allows.
 */
public class StreamOverflowException
    extends IOException
{
    public StreamOverflowException(String msg)
    {
        super(msg);
    }
}
