/*
 * Validates a server chain against the platform's default trust store and returns the trust anchor
 * that validation ended on, or null on any failure or empty result.
 */
package jp.co.ixvano.authmodule;

import android.net.http.X509TrustManagerExtensions;

import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class TrustAnchorFinder {
    public static X509Certificate findTrustAnchor(X509Certificate[] cert, URL url) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            TrustManager tm = factory.getTrustManagers()[0];
            if (!(tm instanceof X509TrustManager)) {
                return null;
            }
            X509TrustManager trustManagers = (X509TrustManager) tm;
            X509TrustManagerExtensions trustManagerExtensions = new X509TrustManagerExtensions(trustManagers);
            // checkServerTrusted checks the chain for the host with auth type RSA and returns the
            // verified chain ordered from the server certificate up to the anchor, so the last
            // element is the anchor; a chain that fails validation throws CertificateException and
            // ends in null.
            List certs = trustManagerExtensions.checkServerTrusted(cert, "RSA", url.getHost());
            if (certs != null && certs.size() > 0) {
                return (X509Certificate) certs.get(certs.size() - 1);
            }
        } catch (NoSuchAlgorithmException e) {
            AuthLog.error(AuthManager.logTag, e.toString());
        } catch (KeyStoreException e) {
            AuthLog.error(AuthManager.logTag, e.toString());
        } catch (CertificateException e) {
            AuthLog.error(AuthManager.logTag, e.toString());
        }
        return null;
    }
}
