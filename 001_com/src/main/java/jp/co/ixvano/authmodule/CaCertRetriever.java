/*
 * Fetches a server's TLS certificate chain, finds the CA certificate that issued it, and writes
 * that certificate to a file in PEM form. One of the two fetch methods fills serverCertificates
 * and fetchSucceeded. fetchAndSave then reads that array, resolves the issuer through
 * findCaCertificate and hands the result to writeCertificateFile. A fetch must run first:
 * otherwise the array is null, no CA certificate is found, and any existing file at the path is
 * deleted with nothing written in its place. Most failures are logged or ignored and show up only
 * as null results or a false fetchSucceeded.
 */
package jp.co.ixvano.authmodule;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * OCSP対応用にサーバ証明書から中間CA証明書を取得するクラス
 */
public class CaCertRetriever {
	private X509Certificate[] cachedCertificates = null;
	/**
	 * Reset to null at the start of each fetch and assigned only when a fetch completes, so a
	 * failed fetch never leaves an earlier chain behind.
	 */
	private X509Certificate[] serverCertificates;
	private boolean fetchSucceeded = false;
	
	/**
	 * 引数の証明書から中間証明書を見つけ出し、OCSP用のパスを返します
	 * 
	 * @param cert 証明書が格納された配列
	 * @param url サーバURL
	 * @return 中間CA証明書
	 */
	final X509Certificate findCaCertificate(X509Certificate[] cert, URL url) {
		X509Certificate caCert = null;
		
		if (cert == null) {
			return caCert;
		}
		
		// API 21 and later delegate to RetrieveCACert; older versions search the device's trusted
		// certificates here.
		if (Build.VERSION.SDK_INT >= 21) {
			caCert = RetrieveCACert.retrieveCACertLollipLolliPop(cert, url);
		} else {
			X509Certificate[] trustedCerts = loadSystemCertificates();
			if (trustedCerts != null) {
				caCert = findTrustedIssuer(trustedCerts, cert);
			}
		}
		
		return caCert;
	}

	/**
	 * Returns the path it was given, whether or not a certificate file was written.
	 */
	final String fetchAndSave(URL url, String path) {
		
		DcmLog.info(AuthManager.LOG_TAG,"-- start ---");
		
		X509Certificate[] certs = this.getServerCertificates();
		DcmLog.info(AuthManager.LOG_TAG,"-- get server certificate "
				+ ((certs == null) ? "err" : certs.length));

		X509Certificate caCert = findCaCertificate(certs,url);

		// A null caCert leaves no certificate file written.
		writeCertificateFile(caCert, path);
		return path;
	}

	/**
	 * Works in three steps. First it reorders the chain so each certificate's issuer directly
	 * follows it. Then it looks for a chain member that is itself a trusted certificate. Failing
	 * that, it looks for a trusted certificate that verifies the deepest chain member. The
	 * caller's array is cloned before the first swap, so it is never reordered.
	 */
	final X509Certificate findTrustedIssuer(
			X509Certificate[] trusted, X509Certificate[] cert) {
		
		X509Certificate caCert = null;
		X509Certificate[] searched = cert;
		int maxDepth = 0;
		
		// サーバから取得した証明書とルート証明書を突き合わせ、中間証明書を検索します

		for (int i = 0; i < searched.length; i++) {
			boolean missed = true;
			for (int j = i+1; j < searched.length; j++) {
				if (searched[i].getIssuerDN().equals(searched[j].getSubjectDN())) {
					missed = false;
					if (j != i+1) {
						// 発行者の証明書が直後に来るよう順番を入れ替えます
						if (searched == cert) {
							searched = cert.clone();
						}
						X509Certificate swap = searched[j];
						searched[j] = searched[i+1];
						searched[i+1] = swap;
					}
					break;
				}
			}
			// maxDepth becomes the index of the first certificate whose issuer is not found after
			// it. The last entry always misses, so for [leaf, intermediate] maxDepth is 1.
			if (missed) {
				// 中間証明書が見つけられないのでループを抜けます
				maxDepth = i;
				break;
				
			}
		}
		
		int j = 0;
		// A trusted certificate counts as the CA only when both its subject and its public key
		// match a chain member at index maxDepth or below; the first such trusted certificate
		// wins.
		for (int i=0; i < trusted.length; i++) {
			for (j=0; j <= maxDepth; j++) {
				if (searched[j].getSubjectX500Principal().equals(trusted[i].getSubjectX500Principal()) &&
					searched[j].getPublicKey().equals(trusted[i].getPublicKey())) {
					
					caCert = trusted[i];
					
					if (j != searched.length) {
						searched = Arrays.copyOf(searched, j);
					}
					break;
				}
			}
			if (caCert != null) {
				break;
			}
		}
		
		// When trusted is non-empty and nothing matched, every inner loop above ended with j =
		// maxDepth + 1, so searched[j-1] is the deepest reordered chain member; for maxDepth 1
		// that is searched[1].
		if (caCert == null) {
			// ルート証明書から中間証明書を見つけ出せなかったのでルート証明書と中間証明書一式で検証し、
			// 検証できたルート証明書を取得します
			for (int i = 0; i < trusted.length; i++) {
				if (searched[j-1].getIssuerX500Principal().equals(trusted[i].getSubjectX500Principal())) {
					try {
						// A matching issuer name is not enough: the signature must also verify
						// with that trusted key. A failed check moves on to the next candidate.
						searched[j-1].verify(trusted[i].getPublicKey());
						caCert = trusted[i];
						break;
					} catch (InvalidKeyException | NoSuchProviderException
							| SignatureException | CertificateException
							| NoSuchAlgorithmException e) {
					}
				}
			}
		}
		
		return caCert;
	}

	/**
	 * Connects through HttpsURLConnectionEx and collects the X.509 entries of the peer chain.
	 * Every exception is logged and swallowed, leaving serverCertificates null and fetchSucceeded
	 * false.
	 */
	final void fetchOcspCertificates(URL url)
	{
		ArrayList<X509Certificate> certList = new ArrayList<X509Certificate>();
		
		serverCertificates = null;
		fetchSucceeded = false;

		HttpsURLConnectionEx connect = null;
		HttpsURLConnection con2 = null;
		try {
			// If construction fails, the method returns with nothing fetched.
			connect = new HttpsURLConnectionEx(url);
		} catch (IOException e) {
			DcmLog.error(AuthManager.LOG_TAG, "OCSP ERROR");
			return;
		}

		con2 = connect.getHttpsURLConnection();
		try {
			con2.connect();
			DcmLog.info(AuthManager.LOG_TAG, "CONNECT");
			Certificate[] certs = connect.getServerCertificates();
			if (certs == null) {
				// javax.net.ssl.SSLPeerUnverifiedException: No peer certificate対応
				certs = con2.getServerCertificates();
			}
			con2.disconnect();
			DcmLog.info(AuthManager.LOG_TAG, "DISCONNECT");
			// Entries that are not X.509 certificates are skipped.
			for (int i = 0; i < certs.length; i++) {
				if (certs[i] instanceof X509Certificate) {
					DcmLog.info(AuthManager.LOG_TAG, certs[i].toString());
					certList.add(((X509Certificate) certs[i]));
				}
			}
			DcmLog.info(AuthManager.LOG_TAG, "ADD CERT");
			fetchSucceeded = true;
			serverCertificates = certList.toArray(new X509Certificate[0]);
			DcmLog.info(AuthManager.LOG_TAG, "OCSP GOOD");
		} catch (SSLPeerUnverifiedException e){
			// 失敗しても、とりあえず進む
			DcmLog.error(AuthManager.LOG_TAG, "OCSP NOT INIT");
		} catch (SSLHandshakeException e) {
			// 失敗しても、とりあえず進む
			DcmLog.error(AuthManager.LOG_TAG, "SSLHandshakeException " + e.toString());
		} catch (IOException e) {
			// 失敗しても、とりあえず進む
			DcmLog.error(AuthManager.LOG_TAG, "OCSP ERROR" + e.toString());
		} catch (Exception e){
			DcmLog.error(AuthManager.LOG_TAG,"OCSP UNKNOWN ERROR" + e.toString());
		}
	}

	final String writeCertificateFile(X509Certificate caCert, String path) {
		File filepath = new File(path);
		
		// 既に存在する場合は重複になるので消す
		if (filepath.exists()) {
			filepath.delete();
		}
		
		// Because deletion happens first, a null caCert also removes any file left by an earlier
		// run.
		if (caCert == null) {
			return null;
		}
		
		// Write and encoding failures are only logged, so the caller cannot tell from this method
		// whether the file exists.
		try {
			FileOutputStream fos = new FileOutputStream(path);
			DcmLog.info(AuthManager.LOG_TAG, new String(toPemBytes(caCert.getEncoded()),"UTF-8"));
			fos.write(toPemBytes(caCert.getEncoded()));
			fos.close();
		} catch (FileNotFoundException e) {
			DcmLog.error(AuthManager.LOG_TAG, e.toString());
			
			// ログに出力するだけで握りつぶす。
		} catch (IOException e) {
			DcmLog.error(AuthManager.LOG_TAG, e.toString());
			// ログに出力するだけで握りつぶす。
		} catch (CertificateEncodingException e) {
			DcmLog.error(AuthManager.LOG_TAG, e.toString());
		}
		
		// このメソッドの戻り値は常にnull
		return null;
	}

	/**
	 * Opens a raw TLS socket to the URL's host on port 443, whatever port the URL names, and
	 * records the peer chain. Any failure is swallowed, leaving serverCertificates null and
	 * fetchSucceeded false.
	 */
	final void fetchServerCertificates(URL url){
		// Only this one suite is enabled, so a server that does not offer it fails the handshake
		// and the fetch.
		final String[] cipherSuites = new String[] {"TLS_RSA_WITH_AES_256_CBC_SHA"};
		SSLSocket socket = null;
		
		serverCertificates = null;
		fetchSucceeded = false;
		
		try {
			socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(url.getHost(), 443);
			
			//暗号化方式の指定
			socket.setEnabledCipherSuites(cipherSuites);
			
			// getSession performs the handshake if needed; a failed handshake surfaces as an
			// exception from getPeerCertificates, which the catch below absorbs.
			Certificate[] certs = socket.getSession().getPeerCertificates();
			
			ArrayList<X509Certificate> certList = new ArrayList<X509Certificate>();
			for (int i = 0; i < certs.length; i++) {
				if (certs[i] instanceof X509Certificate) {
					certList.add(((X509Certificate) certs[i]));
				}
			}
			serverCertificates = certList.toArray(new X509Certificate[0]);
			fetchSucceeded = true;
			socket.close();
			
		} catch(Exception e) {
			// 失敗しても、とりあえず進む
			
		}

	}

	final boolean isFetchSucceeded(){
		return fetchSucceeded;
	}

	/**
	 * Wraps DER bytes in PEM markers. Base64.DEFAULT breaks the text into lines and ends it with a
	 * newline, so the END marker starts on its own line.
	 */
	final byte[] toPemBytes(byte[] in)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] b64ed = Base64.encode(in, Base64.DEFAULT);
			baos.write("-----BEGIN CERTIFICATE-----\n".getBytes());
			baos.write(b64ed);
			baos.write("-----END CERTIFICATE-----".getBytes());
		} catch (IOException e) {
			// ByteArrayOutputStream では発生しない
		}
		return baos.toByteArray();
	}

	final X509Certificate[] getServerCertificates()
	{
		return serverCertificates;
	}

	/**
	 * Returns the device's trusted CA certificates, or null when the store cannot be read. API 14
	 * and later enumerate the AndroidCAStore key store; older versions ask the default trust
	 * manager for its accepted issuers.
	 */
	final X509Certificate[] loadSystemCertificates()
	{
		X509Certificate[] arCerts = null;
		
		try {
			KeyStore trustStore = null;
			// SDK_INT >= 14の場合
			if (Build.VERSION.SDK_INT >= 14) {
				// AndroidのキーストアからCA証明書を取得
				trustStore = KeyStore.getInstance("AndroidCAStore");
			}
			if (trustStore != null) {
				ArrayList<X509Certificate> certList = new ArrayList<X509Certificate>();
				// A KeyStore must be loaded before its aliases can be listed; null here means no
				// input stream is used.
				trustStore.load(null);
				Enumeration<String> aliases = trustStore.aliases();
				while (aliases.hasMoreElements()) {
					String alias = aliases.nextElement();
					Certificate cert = trustStore.getCertificate(alias);
					
					if (cert instanceof X509Certificate) {
						certList.add(((X509Certificate) cert));
					}
				}
				arCerts = certList.toArray(new X509Certificate[0]);
			} else {
		        TrustManagerFactory tmFactory = 
		                TrustManagerFactory.getInstance(
		                        TrustManagerFactory.getDefaultAlgorithm());
		         
		        // デバイスに登録されている、信頼されたキーストアをセットする
		        tmFactory.init((KeyStore)null);
		         
		        TrustManager[] tMs = tmFactory.getTrustManagers();
		         
		        // デバイスに登録されている、信頼されたキーストアを取得する
		        if (tMs[0] instanceof X509TrustManager) {
		            arCerts = ((X509TrustManager)tMs[0]).getAcceptedIssuers();
		        }
			}
		} catch (KeyStoreException e) {
			// 取得できない場合はnullを返す
			;
		} catch (CertificateException e) {
			// 取得できない場合はnullを返す
			;
		} catch (NoSuchAlgorithmException e) {
			// 取得できない場合はnullを返す
			;
		} catch (IOException e) {
			// 取得できない場合はnullを返す
			;
		}
		return arCerts;
	}
}
