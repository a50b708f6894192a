package j3;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import m3.d_2;

/**
 * Digest calculator that gathers written bytes in a buffer and hashes them all at once when c is
 * called.
 */
public class b_2 implements d_2 {
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private MessageDigest digest;

    public b_2(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public OutputStream a() {
        return buffer;
    }

    @Override
    public g3.b_2 b() {
        return new g3.b_2(b3.a_2.i);
    }

    @Override
    public byte[] c() {
        // The hash covers every byte written since the last c call. The buffer is then reset, so
        // each call starts empty.
        byte[] hash = digest.digest(buffer.toByteArray());
        buffer.reset();
        return hash;
    }
}
