/*
 * Opens an HTTPS connection, wrapped by Firebase Performance Monitoring instrumentation, for
 * CertificateFetcher to connect. Only when Build.VERSION.RELEASE is exactly 4.0.3 does it install
 * its own SSL socket factory, whose trust manager records the server chain before delegating to
 * the platform trust manager; getCapturedCerts exposes that chain on the same release and returns
 * null elsewhere.
 */
package jp.co.ixvano.authmodule;

import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustingConnection {
    /**
     * Both fields are static, so every instance shares them and each construction replaces the
     * connection that getConnection returns.
     */
    private static HttpsURLConnection connection = null;
    private static Certificate[] capturedCerts = null;

    public TrustingConnection(URL url) throws IOException {
        // The cast requires an https URL; another scheme fails with ClassCastException.
        connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        AuthLog.debug(AuthManager.logTag, Build.VERSION.RELEASE);
        if ("4.0.3".equals(Build.VERSION.RELEASE)) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                final X509TrustManager defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
                X509TrustManager[] trustManagers = new X509TrustManager[1];
                trustManagers[0] = new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
                        return;
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                        // Keep the server chain, then validate it with the platform trust manager
                        capturedCerts = x509Certificates;
                        defaultTrustManager.checkServerTrusted(x509Certificates, s);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }

                };
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, new SecureRandom());
                // Only this connection gets the custom factory; the default used by other
                // connections is left as it was.
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
                // Setup failures become an IOException with an empty message, which
                // CertificateFetcher handles as a failed fetch.
                throw new IOException("");
            }
        }
    }

    public HttpsURLConnection getConnection() {
        return connection;
    }

    public Certificate[] getCapturedCerts() {
        if ("4.0.3".equals(Build.VERSION.RELEASE)) {
            return capturedCerts;
        }

        return null;
    }
}
