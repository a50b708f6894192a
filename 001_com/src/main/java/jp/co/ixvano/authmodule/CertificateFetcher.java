/*
 * Connects to an HTTPS URL to collect the server's X.509 chain, then can find that chain's trust
 * anchor and save it as a PEM file. fetchCertificates must run first: it stores the chain in
 * serverCerts and sets ocspValid, and exportCertificate reads that stored chain, passes it to
 * TrustAnchorFinder and writes the result through writePemFile. Each fetch resets both fields
 * before connecting, so a failed fetch leaves serverCerts null and ocspValid false.
 */
package jp.co.ixvano.authmodule;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class CertificateFetcher {
    /**
     * Chain from the most recent successful fetchCertificates, or null.
     */
    private X509Certificate[] serverCerts;
    private X509Certificate[] pinnedCerts;
    /**
     * True only when the last fetch connected and collected a chain.
     */
    private boolean ocspValid;

    public CertificateFetcher() {
        this.pinnedCerts = null;
        this.ocspValid = false;
    }

    void fetchCertificates(URL url) {
        List<X509Certificate> certList = new ArrayList<>();
        Object createdConnection = null;
        this.serverCerts = null;
        this.ocspValid = false;
        Object trustingConnection;
        try {
            trustingConnection = new TrustingConnection(url);
            createdConnection = trustingConnection;
        } catch (IOException e) {
            AuthLog.error(AuthManager.logTag, "OCSP ERROR");
            trustingConnection = createdConnection;
            return;
        }

        // TrustingConnection keeps its connection in a static field, so this is the one created
        // just above.
        HttpsURLConnection httpsUrlConnection = ((TrustingConnection) trustingConnection).getConnection();
        try {
            httpsUrlConnection.connect();
            AuthLog.debug(AuthManager.logTag, "CONNECT");
            // The chain recorded during the handshake is preferred; getCapturedCerts returns null
            // except on release 4.0.3, and then the session's certificates are read, which needs
            // an established connection, hence before disconnect.
            Certificate[] certificates = ((TrustingConnection) trustingConnection).getCapturedCerts();
            if (certificates == null) {
                certificates = httpsUrlConnection.getServerCertificates();
            }

            httpsUrlConnection.disconnect();
            AuthLog.debug(AuthManager.logTag, "DISCONNECT");
            for (int i = 0; i < certificates.length; i++) {
                // Entries that are not X509Certificate are dropped, so the stored array can be
                // shorter than the peer chain.
                if ((certificates[i] instanceof X509Certificate)) {
                    AuthLog.debug(AuthManager.logTag, certificates[i].toString());
                    certList.add((X509Certificate) certificates[i]);
                }
            }

            AuthLog.debug(AuthManager.logTag, "ADD CERT");
            this.ocspValid = true;
            this.serverCerts = ((X509Certificate[]) certList.toArray(new X509Certificate[0]));
            AuthLog.debug(AuthManager.logTag, "OCSP GOOD");
        } catch (SSLPeerUnverifiedException e) {
            AuthLog.error(AuthManager.logTag, "OCSP NOT INIT");
        } catch (SSLHandshakeException e) {
            AuthLog.error(AuthManager.logTag, "SSLHandshakeException " + e.toString());
        } catch (IOException e) {
            AuthLog.error(AuthManager.logTag, "OCSP ERROR" + e.toString());
        } catch (Exception e) {
            AuthLog.error(AuthManager.logTag, "OCSP UNKNOWN ERROR" + e.toString());
        }
    }

    /**
     * Base64.encode with flag 0 (DEFAULT) breaks lines at 76 characters and ends with a newline,
     * which puts the END marker on its own line; no newline follows that marker.
     */
    byte[] toPem(byte[] derBytes) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        final byte[] base64EncodedBytes;
        try {
            base64EncodedBytes = Base64.encode(derBytes, 0);
            outStream.write("-----BEGIN CERTIFICATE-----\n".getBytes());
            outStream.write(base64EncodedBytes);
            outStream.write("-----END CERTIFICATE-----".getBytes());
        } catch (IOException e) {/**/}

        return outStream.toByteArray();
    }

    boolean isOcspValid() {
        return this.ocspValid;
    }

    X509Certificate[] getServerCertificates() {
        return this.serverCerts;
    }

    /**
     * A null chain, as after a failed or absent fetch, yields null without consulting the platform
     * trust store.
     */
    X509Certificate lookupTrustAnchor(X509Certificate[] certificates, URL url) {
        if (certificates == null)
            return null;

        return TrustAnchorFinder.findTrustAnchor(certificates, url);
    }

    String exportCertificate(URL url, String saveCertFileJks) {
        //取得したサーバ証明書の信頼アンカー(最後に見つけた認証局証明書)をpem形式でexport
        AuthLog.debug(AuthManager.logTag, "-- start ---");
        X509Certificate[] serverCertificates = getServerCertificates();
        AuthLog.debug(AuthManager.logTag, "-- get server certificate " + (serverCertificates == null ? "err" : Integer.valueOf(serverCertificates.length)));
        final X509Certificate rootCert = lookupTrustAnchor(serverCertificates, url);
        writePemFile(rootCert, saveCertFileJks);
        // The path argument is returned as given, whatever writePemFile did.
        return saveCertFileJks;
    }

    String writePemFile(X509Certificate cert, String saveCertFileJks) {
        String certpath = null;

        //証明書ファイルが存在するかチェック
        File Certificatefile = new File(saveCertFileJks);

        //証明書ファイルが存在したらファイルを消す
        if (Certificatefile.exists()) {
            Certificatefile.delete();
        }

        // Errors from opening, encoding or writing are logged and not rethrown; the PEM is built
        // once for the debug log and again for the file.
        try {
            final FileOutputStream writeStream = new FileOutputStream(saveCertFileJks);

            //証明書をpem形式で出力
            AuthLog.debug(AuthManager.logTag, new String(toPem(cert.getEncoded()), "UTF-8"));
            writeStream.write(toPem(cert.getEncoded()));
            writeStream.close();
        } catch (FileNotFoundException e) {
            AuthLog.error(AuthManager.logTag, e.toString());
        } catch (IOException e) {
            AuthLog.error(AuthManager.logTag, e.toString());
        } catch (CertificateEncodingException e) {
            AuthLog.error(AuthManager.logTag, e.toString());
        }

        return certpath;
    }
}
