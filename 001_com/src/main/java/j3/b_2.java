package j3;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.DigestCalculator;

/**
 * Digest calculator that gathers written bytes in a buffer and hashes them all at once when getDigest is
 * called.
 */
public class b_2 implements DigestCalculator {
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private MessageDigest digest;

    public b_2(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public OutputStream getOutputStream() {
        return buffer;
    }

    @Override
    public AlgorithmIdentifier getAlgorithmIdentifier() {
        return new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1);
    }

    @Override
    public byte[] getDigest() {
        // The hash covers every byte written since the last getDigest call. The buffer is then reset, so
        // each call starts empty.
        byte[] hash = digest.digest(buffer.toByteArray());
        buffer.reset();
        return hash;
    }
}
