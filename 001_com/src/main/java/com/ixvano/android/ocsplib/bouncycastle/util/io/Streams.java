/*
 * Reads, drains and copies byte streams through a buffer of bufferSize bytes. Each method reads
 * either until end of stream or until the target array is full. readAll and readAllLimited collect
 * everything into a ByteArrayOutputStream by way of copy and copyLimited. readFully delegates to
 * readFullyAt over the whole array. The limited path counts bytes and throws
 * StreamOverflowException before it writes any chunk that would pass the limit.
 */
package com.ixvano.android.ocsplib.bouncycastle.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * General IO helper and stream utility methods.
 */
public final class Streams
{
    /**
     * Sets the buffer length for drain, copy and copyLimited, and each call allocates its own
     * array of this size.
     */
    private static int bufferSize = 4096;

    public static void drain(
            InputStream inStr)
            throws IOException
    {
        byte[] bs = new byte[bufferSize];
        // Discards bytes until read returns -1, and the empty loop body is intentional.
        while (inStr.read(bs, 0, bs.length) >= 0)
        {
        }
    }

    public static int readFully(
            InputStream inStr,
            byte[] buf)
            throws IOException
    {
        return readFullyAt(inStr, buf, 0, buf.length);
    }

    public static int readFullyAt(InputStream inStr, byte[] buf, int off, int len)
            throws IOException
    {
        int totalRead = 0;
        // Loops because one read may return fewer bytes than asked, and stops early at end of
        // stream, so asking for 16 bytes from a 10-byte stream returns 10.
        while (totalRead < len)
        {
            int numRead = inStr.read(buf, off + totalRead, len - totalRead);
            if (numRead < 0)
            {
                break;
            }
            totalRead += numRead;
        }
        return totalRead;
    }


    public static byte[] readAll(
            InputStream inStr)
            throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        copy(inStr, buf);
        return buf.toByteArray();
    }

    /**
     * The int limit widens to long for copyLimited, and the whole result is buffered in memory.
     */
    public static byte[] readAllLimited(
            InputStream inStr,
            int limit)
            throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        copyLimited(inStr, limit, buf);
        return buf.toByteArray();
    }

    public static void copy(
            InputStream inStr,
            OutputStream outStr)
            throws IOException
    {
        byte[] bs = new byte[bufferSize];
        int numRead;
        while ((numRead = inStr.read(bs, 0, bs.length)) >= 0)
        {
            outStr.write(bs, 0, numRead);
        }
    }

    public static long copyLimited(
            InputStream inStr,
            long limit,
            OutputStream outStr)
            throws IOException
    {
        byte[] bs = new byte[bufferSize];
        int numRead;
        long totalRead = 0;
        while ((numRead = inStr.read(bs, 0, bs.length)) >= 0)
        {
            // Compares the remaining allowance instead of adding first, so the sum cannot
            // overflow; with limit 5000 and 4096 already read, a further 4096-byte chunk leaves
            // 904, which is below 4096, so it throws before writing any of that chunk.
            if (limit - totalRead < numRead)
            {
                throw new StreamOverflowException("Data Overflow");
            }

            totalRead += numRead;
            outStr.write(bs, 0, numRead);

        }

        return totalRead;
    }
}
