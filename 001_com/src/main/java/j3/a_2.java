package j3;

import g3.e_2;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class a_2 extends i3.b_2 {

    /**
     * The certificate's DER encoding is passed to e_2.r and the result goes to the superclass
     * constructor.
     */
    public a_2(X509Certificate certificate) throws CertificateEncodingException {
        super(e_2.r(certificate.getEncoded()));
    }
}
