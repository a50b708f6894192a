/*
 * Wraps an HttpURLConnection and, for HTTPS, installs an SSLSocketFactory before connecting. The
 * factory's trust manager first runs the platform's default checks on the server chain and then
 * OcspUtil.verifyChain. The flags argument chooses the mode: 1 skips OCSP, 2 tolerates OCSP
 * errors, and any other value checks strictly. Factories are built lazily, cached in static fields
 * under factoryLock and shared by all instances. OcspUtil must be initialized first, or connecting
 * fails.
 */
package com.ixvano.android.ocsplib;

import com.ixvano.android.ocsplib.exception.OcspLibraryException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

public class SecureConnection {

	private final HttpURLConnection connection;
	/**
	 * Never changed in this class, so it is always true; it selects the strict factory cache and
	 * is also passed to verifyChain as its third argument.
	 */
	private boolean ocspCheck = true;

	public SecureConnection(HttpURLConnection connection) {
		this.connection = connection;
	}

	private abstract static class OcspTrustManagers {
		/**
		 * Returns the first X509ExtendedTrustManager that the default factory produces, and throws
		 * if there is none.
		 */
		private static X509ExtendedTrustManager getDefaultTrustManager() throws GeneralSecurityException {
			TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
			factory.init((KeyStore) null);

			final TrustManager[] trustManagers = factory.getTrustManagers();
			for (TrustManager trustManager : trustManagers) {
				if (trustManager instanceof X509ExtendedTrustManager) {
					return (X509ExtendedTrustManager) trustManager;
				}
			}
			throw new GeneralSecurityException(
				"X509TrustManager is not found in " + Arrays.toString(trustManagers));
		}

		/**
		 * Every method delegates to the default trust manager, and only the Socket form of
		 * checkServerTrusted adds the OCSP step on top.
		 */
		private static X509ExtendedTrustManager createOcspTrustManager(final boolean ocspCheck, final int flags)
			throws GeneralSecurityException {
			final X509ExtendedTrustManager defaultTm = getDefaultTrustManager();
			return new X509ExtendedTrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType)
					throws CertificateException {
					defaultTm.checkClientTrusted(chain, authType);
				}

				@Override
				public void checkClientTrusted(X509Certificate[] certs, String authType, Socket socket)
					throws CertificateException {
					defaultTm.checkClientTrusted(certs, authType, socket);
				}

				@Override
				public void checkClientTrusted(X509Certificate[] certs, String authType, SSLEngine engine)
					throws CertificateException {
					defaultTm.checkClientTrusted(certs, authType, engine);
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType)
					throws CertificateException {
					defaultTm.checkServerTrusted(chain, authType);
				}

				@Override
				public void checkServerTrusted(X509Certificate[] certs, String authType, Socket socket)
					throws CertificateException {
					// The default checks run first, so OCSP is only consulted for a chain the
					// platform already accepted; after that, any verifyChain result other than 0
					// rejects the chain.
					defaultTm.checkServerTrusted(certs, authType, socket);

					int verifyResult = -1;
					try {
						verifyResult = OcspUtil.verifyChain(certs, null, ocspCheck);
					} catch (OcspLibraryException ex) {
						Logger.log("Failed to verify server certificate. " + ex.getMessage());
						// 2: FLAG_IGNORE_OCSP_ERROR
						if (flags == 2) {
							Logger.log("FLAG_IGNORE_OCSP_ERROR is set. Ignore error.");
							// Flag 2 covers only an exception thrown by the library; a non-zero
							// result returned by verifyChain still fails the handshake below.
							verifyResult = 0;
						} else {
							throw new CertificateException("Failed to verify server certificate. (" + ex.getMessage() + ")", ex);
						}
					}

					// 0: certificate is valid
					if (verifyResult != 0) {
						Logger.log("Certificate is not valid.");
						throw new CertificateException("Certificate is not valid.");
					}
				}

				@Override
				public void checkServerTrusted(X509Certificate[] certs, String authType, SSLEngine engine)
					throws CertificateException {
					defaultTm.checkServerTrusted(certs, authType, engine);
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return defaultTm.getAcceptedIssuers();
				}
			};
		}
	}

	/**
	 * Guards the four static factory fields, so each of them is built at most once.
	 */
	private static final Object factoryLock = new Object();
	private static final Object ignoreLock = new Object();

	/**
	 * SSLSocketFactory for strict check
	 */
	private static SSLSocketFactory strictFactory;
	private static SSLSocketFactory strictFactoryIgnoreError;

	/**
	 * SSLSocketFactory for lenient check.
	 */
	private static SSLSocketFactory lenientFactory;
	private static SSLSocketFactory lenientFactoryIgnoreError;


	/**
	 * Builds a fresh TLS context whose only trust manager is the OCSP-checking one.
	 */
	private SSLSocketFactory createSocketFactory(boolean strictCheckSkid, int flags) throws GeneralSecurityException {
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null,
			new TrustManager[]{
				OcspTrustManagers.createOcspTrustManager(strictCheckSkid, flags)
			},
			new SecureRandom());
		return sslContext.getSocketFactory();

	}

	/**
	 * Keeps one factory for each pair of strictCheckSkid and whether flags equals 2. Any other
	 * flags value shares the non-ignoring factory, e.g. flags 0 and 3 get the same one, and that
	 * is harmless because the trust manager only tests flags == 2.
	 */
	private SSLSocketFactory getSocketFactory(boolean strictCheckSkid, int flags) throws GeneralSecurityException {

		synchronized (factoryLock) {

			if (!strictCheckSkid) {
				// Lenient Mode
				// 2: FLAG_IGNORE_OCSP_ERROR
				if (flags == 2) {
					if (lenientFactoryIgnoreError == null) {
						lenientFactoryIgnoreError = createSocketFactory(strictCheckSkid, flags);
					}
					return lenientFactoryIgnoreError;
				} else {
					if (lenientFactory == null) {
						lenientFactory = createSocketFactory(strictCheckSkid, flags);
					}
					return lenientFactory;
				}
			} else {
				if (flags == 2) {
					if (strictFactoryIgnoreError == null) {
						strictFactoryIgnoreError = createSocketFactory(strictCheckSkid, flags);
					}
					return strictFactoryIgnoreError;
				} else {
					if (strictFactory == null) {
						strictFactory = createSocketFactory(strictCheckSkid, flags);
					}
					return strictFactory;
				}
			}
		}
	}

	public void connect() throws IOException {
		connectWithFlags(0);
	}

	/** Called form of {@link #connect()}. */
	public void connect2() throws IOException {
		connect();
	}

	/**
	 * The check happens at connect time through the trust manager, not by a separate request here.
	 */
	public void connectWithFlags(int flags) throws IOException {
		Logger.log("connect() start");

		Logger.log("flag : " + flags);

		// Checked before any factory is built, so an uninitialized library always fails with
		// SSLPeerUnverifiedException.
		if (!OcspUtil.isInitialized()) {
			Logger.log("OcspUtil has not been initialized.");
			throw new SSLPeerUnverifiedException("OcspUtil has not been initialized.");
		}

		// 1: FLAG_NO_OCSP_CHECK
		if (flags != 1) {
			// A plain HTTP connection gets no trust manager and connects without any check.
			if (this.connection instanceof HttpsURLConnection) {

				// The factory is installed before connect below, so the handshake uses it.
				try {
					((HttpsURLConnection) this.connection).setSSLSocketFactory(getSocketFactory(ocspCheck, flags));
					OcspUtil.isDisabled();
				} catch (GeneralSecurityException ex) {
					Logger.log("Failed to create socket factory. " + ex.getMessage());
					// 2: FLAG_IGNORE_OCSP_ERROR
					if (flags != 2) {
						throw new SSLPeerUnverifiedException("Failed to create socket factory. " + ex.getMessage());
					} else {
						// With flag 2, a failure to build the factory leaves the connection's
						// existing socket factory in place, so it connects without the OCSP check.
						Logger.log("FLAG_IGNORE_OCSP_ERROR is set. Ignore error.");
					}
				}
			} else {
				Logger.log("Connection is HTTP.");
			}
		} else {
			Logger.log("FLAG_NO_OCSP_CHECK found. Skip OCSP check.");
		}

		Logger.log("Connect to server...");
		// Reached in every mode unless an exception was thrown above.
		this.connection.connect();
		Logger.log("connect() end");
	}
}
