package j3;

import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.cert.X509CertificateHolder;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class a_2 extends X509CertificateHolder {

    /**
     * The certificate's DER encoding is passed to Certificate.getInstance and the result goes to the superclass
     * constructor.
     */
    public a_2(X509Certificate certificate) throws CertificateEncodingException {
        super(Certificate.getInstance(certificate.getEncoded()));
    }
}
