/*
 * Checks certificate revocation with OCSP on Android. It builds a chain from server or
 * caller-supplied certificates and anchors it at a system CA certificate. For each child and
 * issuer pair it then builds an OCSP request, sends it and validates the signed answer. The public
 * entry points verifyUrl, verifyChain and verifyCert2 all lead to verifyCertWithFlags, which
 * consults OcspCache first and writes results back through checkOcspResponse. Requests go over
 * HttpURLConnection when cleartext is allowed or the responder is HTTPS; otherwise they go over
 * raw sockets, where one thread per address family races and reports into a shared session map.
 * init2 must run first, because every verify path refuses to work until the cache directory is
 * ready.
 */
package com.ixvano.android.ocsplib;

import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.security.NetworkSecurityPolicy;
import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvano.android.ocsplib.exception.OcspLibraryException;
import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;

import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.cert.CertException;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateRevokedException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.SingleResp;

/**
 * <h1>OcspUtil class</h1>
 * <p>
 *     Main class of the OCSP Client library.<br/>
 *     This class provides OCSP functionality.
 * </p>
 * <p>
 *     <h2>Using OCSP library method</h2>
 *     <ol>
 *         <li><code>{@link #init2(Context)}</code>: initialize the OCSP client library.</li>
 *         <li>
 *              <code>{@link #verifyUrl(String, boolean)}</code>:<br/>
 *              get certificate chain from server, and verify certificate with OCSP.
 *         </li>
 *         <li>
 *              <code>{@link #verifyChain(Certificate[], String, boolean)}</code>:<br/>
 *              verify certificate chain with OCSP.
 *         </li>
 *         <li>
 *              <code>{@link #verifyCert2(X509Certificate, X509Certificate, boolean)}</code>:<br/>
 *              verify certificate (<i>target certificate</i>) with OCSP.
 *         </li>
 *     </ol>
 * </p>
 */
public class OcspUtil {

    /** certificate status : status good. use in return response from verifyCert */
    public static final int STATUS_GOOD = 0;

    /** certificate status : revoked. use in return response from verifyCert */
    public static final int STATUS_REVOKED = 1;

    /** certificate status : unknown. use in return response from verifyCert */
    public static final int STATUS_UNKNOWN = 2;

    /** pin verification failed. */
    public static final int STATUS_PIN_VERIFICATION_FAILED = 3;

    /** no OCSP check flag. */
    public static final int FLAG_NO_OCSP_CHECK = 0x01;

    /** ignore OCSP error flag.
     *  <br/>If this flag is set, OCSP errors are ignored
     *  and the verification result is treated as "GOOD".
     */
    public static final int FLAG_IGNORE_OCSP_ERROR = 0x02;

    /**
     * Read once at class load. The value ends up verbatim in the socket path's User-Agent header,
     * so control and non-ASCII characters are replaced first by sanitizeUserAgent.
     */
    private static final String userAgent = sanitizeUserAgent(
            System.getProperty("http.agent", "ocsp client"));

    // explicit signature provider below Android 9
    private static final String bcProvider = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
            ? "BC" : null;

    /**
     * Timeouts in milliseconds, both starting at 5000. They are shared by the HttpURLConnection
     * OCSP path, the TLS chain fetch and the socket connect wait in openChannel.
     */
    private static int connectTimeout = 5000;

    private static int readTimeout = 5000;


    static boolean isDisabled() {
        return false;
    }


    /**
     * Send OCSP request.
     *
     * @param ocspRequest OCSP request
     * @param responderUrl OCSP responder URL
     * @return OCSP response
     * @throws OcspRequestException Errors occurred while communicating with OCSP server
     */
    private static OCSPResp sendOcspRequest(OCSPReq ocspRequest,
            String responderUrl) throws OcspRequestException {

        // send GET request. if request byte length exceeds 255 use POST request.
        return sendRequest(ocspRequest, responderUrl, false);
    }

    /**
     * Parses the URL before picking a transport. A malformed responder URL is reported as a
     * request error, not a parameter error, so verifyCertWithFlags handles it like any other
     * network failure.
     */
    private static OCSPResp sendRequest(OCSPReq ocspRequest,
            String responderUrl, boolean usePost) throws OcspRequestException {

        URL url;

        try {
            url = new URL(responderUrl);
        } catch (MalformedURLException e) {
            Logger.log("Failed to send OCSP request. " + e.getMessage());
            throw new OcspRequestException("Failed to send OCSP request.", e);
        }

        // HttpURLConnection can only be used for clear text traffic when the domain allows it.
        // so if the URL is explicitly set to HTTPS, use the HttpURLConnection method.
        // for other cases, use the Socket direct connection method.
        if (NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
                || "https".equals(url.getProtocol())) {
            Logger.log("OCSP request send by HttpURLConnection");
            return sendHttpRequest(ocspRequest, responderUrl, usePost);
        } else {
            return sendOcspOverSocket(ocspRequest, url, usePost);
        }
    }

    /**
     * Sends the request through HttpURLConnection and returns the parsed OCSPResp. Any non-200
     * status, I/O error or malformed body becomes an OcspRequestException. The connection and the
     * traffic tag are released in the finally block on every path.
     */
    private static OCSPResp sendHttpRequest(OCSPReq ocspRequest,
            String responderUrl, boolean usePost) throws OcspRequestException {

        OCSPResp ocspResponse;
        HttpURLConnection connection = null;
        boolean tagSet = false;

        // set tag for Android auto network traffic counting
        tagSet = enableThreadStatsTag();

        try {
            // encode request base64 encode and URL encode
            String base64Request = encodeRequestBase64(ocspRequest);

            // generate URL string
            URL requestUrl = new URL(joinUrlPath(responderUrl, base64Request));

            // if request length exceeded 255 octets,
            // OCSP request need use POST method, not GET.
            if (usePost || getRequestByteLength(requestUrl.toString()) > 255) {
                // The GET URL is built first only to measure it. When usePost is set, or the
                // base64 form pushes the URL past 255 bytes, the DER bytes are posted to the bare
                // responder URL instead. No request method is set here, because calling
                // getOutputStream on an HttpURLConnection makes it send POST.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                        new URL(responderUrl).openConnection());
                connection.setRequestProperty("Content-Type", "application/ocsp-request");
                connection.setRequestProperty("Accept", "application/ocsp-response");
                connection.setDoOutput(true);

                connection.setConnectTimeout(connectTimeout);
                Logger.log("OCSP request connect timeout : " + connection.getConnectTimeout());
                connection.setReadTimeout(readTimeout);
                Logger.log("OCSP request read timeout : " + connection.getReadTimeout());

                Logger.log("Send OCSP POST request.");
                DataOutputStream out = new DataOutputStream(
                        new BufferedOutputStream(connection.getOutputStream()));
                // The body is the raw DER encoding, not the URL-encoded base64 form used by the
                // GET path.
                out.write(ocspRequest.getEncoded());
                out.flush();
                out.close();
            } else {
                // GET path: the request travels inside the URL path, so no body is written and
                // connect() alone starts the exchange.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                        requestUrl.openConnection());
                connection.setDoOutput(false);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Content-Type", "application/ocsp-request");
                connection.setRequestProperty("Accept", "application/ocsp-response");

                connection.setConnectTimeout(connectTimeout);
                Logger.log("OCSP request connect timeout : " + connection.getConnectTimeout());
                connection.setReadTimeout(readTimeout);
                Logger.log("OCSP request read timeout : " + connection.getReadTimeout());

                Logger.log("Send OCSP GET request.");
                connection.connect();
            }

            Logger.log("OCSP response responseCode : " + connection.getResponseCode());
            Logger.log("OCSP response Content-Length : " + connection.getContentLength());
            Logger.log("OCSP response Content-Type : " + connection.getContentType());

            // Only 200 is accepted. Any other code that reaches this point, including a 3xx, fails
            // the attempt and lets the caller decide on a retry.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.log("Failed to send OCSP request. response code : "
                        + connection.getResponseCode());
                throw new OcspRequestException(
                        "Failed to send OCSP request. response code : "
                            + connection.getResponseCode());
            }

            // The body is read to end of stream in 8192-byte chunks rather than by Content-Length,
            // which can be -1. The collected bytes must form a complete OCSPResp, or its
            // constructor throws an IOException that the catch below wraps.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int size;

            while ((size = in.read(buf)) >= 0) {
                bout.write(buf, 0, size);
            }
            in.close();
            ocspResponse = new OCSPResp(bout.toByteArray());
            Logger.log("OCSP response status : " + ocspResponse.getStatus());
        } catch (IOException | IndexOutOfBoundsException e) {
            Logger.log("Failed to send OCSP request. " + e.getMessage());
            throw new OcspRequestException("Failed to send OCSP request.", e);
        } finally {
            // Runs on success and failure alike, so no connection stays open and a tag set at
            // entry is not left on the caller's thread.
            if (connection != null) {
                connection.disconnect();
            }

            // clear tag for Android auto network traffic counting
            if (tagSet) clearThreadStatsTag();
        }

        return ocspResponse;
    }

    /**
     * Sets the thread's TrafficStats tag to 0 only when it is -1, and returns true only in that
     * case. Each caller therefore clears just the tag it set itself and leaves a tag chosen
     * elsewhere untouched.
     */
    private static boolean enableThreadStatsTag() {
        if (TrafficStats.getThreadStatsTag() == -1) {
            TrafficStats.setThreadStatsTag(0);
            return true;
        }
        return false;
    }

    private static void clearThreadStatsTag() {
        TrafficStats.clearThreadStatsTag();
    }

    /**
     * Encodes the DER request as single-line Base64, then URL-encodes it so '+', '/' and '='
     * become percent escapes that fit in a path segment. The result is pure ASCII, so its UTF-8
     * byte count equals its character count.
     */
    private static String encodeRequestBase64(OCSPReq ocspRequest) throws IOException {
        byte[] base64Data = Base64.encode(ocspRequest.getEncoded(), Base64.NO_WRAP);

        return URLEncoder.encode(new String(base64Data, Charset.forName("UTF-8")), "UTF-8");
    }

    /**
     * Builds a map from normalized subject DN to alias over AndroidCAStore. A non-null
     * rootCertIndex under rootLock marks a finished load, so repeat calls return at once. On any
     * failure the index is reset to null and the next caller retries. When two CA certificates
     * share a DN, the alias seen last wins.
     */
    private static void loadRootCertificates() {
        synchronized (rootLock) {
            if (rootCertIndex != null) return;

            rootCertIndex = new HashMap<>();
            try {
                rootKeyStore = KeyStore.getInstance("AndroidCAStore");
                // AndroidCAStore takes no stream or password; load(null, null) prepares it for
                // aliases() and getCertificate().
                rootKeyStore.load(null, null);
                Enumeration<String> keyAliases = rootKeyStore.aliases();

                Logger.log("Load root certificate list ...");
                while (keyAliases.hasMoreElements()) {
                    String keyAlias = keyAliases.nextElement();
                    X509Certificate certificate
                            = (X509Certificate) rootKeyStore.getCertificate(keyAlias);
                    // The same replaceAll runs wherever a DN becomes a map key: here, in
                    // findRootCertificate and in buildCertificateChain. Changing it in one place
                    // alone would stop the lookups from matching.
                    String dn
                            = certificate.getSubjectX500Principal()
                                    .getName().replaceAll("[^\\\\], +", ",");

                    rootCertIndex.put(dn, keyAlias);

                    Logger.log("  " + dn);
                }
            } catch (KeyStoreException e) {
                Logger.log("Failed to get root certificate. KeyStoreException : "
                        + e.getMessage());
                rootCertIndex = null;
            } catch (CertificateException e) {
                Logger.log("Failed to get root certificate. CertificateException : "
                        + e.getMessage());
                rootCertIndex = null;
            } catch (NoSuchAlgorithmException e) {
                Logger.log("Failed to get root certificate. NoSuchAlgorithmException : "
                        + e.getMessage());
                rootCertIndex = null;
            } catch (IOException e) {
                Logger.log("Failed to get root certificate. IOException : "
                        + e.getMessage());
                rootCertIndex = null;
            }
        }
    }

    /**
     * Builds a one-entry OCSP request whose CertificateID combines the issuer certificate with the
     * target's serial number. Any failure, such as an encoding error or an unavailable SHA1
     * digest, is wrapped into an OcspRequestException.
     */
    private static OCSPReq createOcspRequest(X509Certificate targetCertificate,
            X509Certificate issuerCertificate) throws OcspRequestException {

        try {
            // generate request target certificate
            OCSPReqBuilder ocspRequestBuilder = new OCSPReqBuilder();
            // Built over a fresh SHA1 MessageDigest and handed to CertificateID together with the
            // issuer holder.
            j3.b_2 digCalc = new j3.b_2(
                    MessageDigest.getInstance("SHA1"));
            X509CertificateHolder certificateHolder
                    = new X509CertificateHolder(issuerCertificate.getEncoded());

            ocspRequestBuilder.addRequest(new CertificateID(
                    digCalc, certificateHolder, targetCertificate.getSerialNumber()));

            return ocspRequestBuilder.build();
        } catch (Exception e) {
            Logger.log("Failed to generate OCSP request. " + e.getMessage());
            throw new OcspRequestException("Failed to generate OCSP request. ", e);
        }
    }

    /**
     * Appends a segment with exactly one separating slash: joinUrlPath("a/", "q") and
     * joinUrlPath("a", "q") both give "a/q".
     */
    private static String joinUrlPath(String url, String postfix) {
        return url.endsWith("/") ? (url + postfix) : (url + "/" + postfix);
    }

    /**
     * Returns the UTF-8 byte length of a GET URL for the 255-byte GET or POST choice. A null or
     * empty string throws IOException, so both callers fail through their usual request-error
     * handling.
     */
    private static int getRequestByteLength(String requestUrl) throws IOException {
        if (requestUrl == null || requestUrl.length() == 0) {
            throw new IOException("Failed to encode OCSP request.");
        }

        int requestLength = requestUrl.getBytes(Charset.forName("UTF-8")).length;
        Logger.log("OCSPRequestByte:" + requestLength);
        return requestLength;
    }

    /**
     * Reads the Authority Information Access extension and returns the first URI access location
     * whose method is the OCSP access method. It returns null when the extension is absent,
     * unreadable or has no such entry, and a null makes verifyCertWithFlags skip the check and
     * report GOOD.
     */
    private static String getOcspResponderUrl(X509Certificate targetCertificate) {
        byte[] authorityInfoExt = targetCertificate
                .getExtensionValue(Extension.authorityInfoAccess.getId());

        if (authorityInfoExt == null) {
            Logger.log("Certificate doesn't have authority information access points.");
            return null;
        }

        AuthorityInformationAccess authorityInformationAccess;

        try {
            // getExtensionValue returns the value still wrapped in a DER OCTET STRING, so it is
            // unwrapped once before the inner bytes are parsed as the AIA SEQUENCE.
            ASN1OctetString oct = (ASN1OctetString) (new ASN1InputStream(authorityInfoExt).readObject());
            authorityInformationAccess = AuthorityInformationAccess.getInstance(
                    ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(oct.getOctets())));
        } catch (IOException e) {
            Logger.log("Cannot read authority information access points.");
            return null;
        }

        // get OCSP responder URL
        for (AccessDescription accessPoint : authorityInformationAccess.getAccessDescriptions()) {
            GeneralName gn = accessPoint.getAccessLocation();

            // tag 6: uniform resource identifier
            if (gn.getTagNo() == 6) {
                // Both tests are needed, because a URI entry can also carry the CA-issuers access
                // method, which does not name an OCSP responder.
                if (X509ObjectIdentifiers.ocspAccessMethod.getId()
                        .equals(accessPoint.getAccessMethod().getId())) {
                    return ASN1IA5String.getInstance(gn.getName()).getString();
                }
            }
        }

        Logger.log("Cannot find OCSP responder URL from certificate.");
        return null;
    }

    /**
     * Get read timeout in ms
     *
     * @return read timeout in ms
     */
    public static int getReadTimeout() {
        return readTimeout;
    }


    /**
     * Returns the system CA certificate whose normalized subject DN equals the given certificate's
     * issuer DN. It returns null when the index could not be loaded, no entry matches, or the key
     * store lookup throws.
     */
    private static X509Certificate findRootCertificate(X509Certificate certificate) {
        // get issuer DN
        String issuerDn = certificate.getIssuerX500Principal()
                .getName().replaceAll("[^\\\\], +", ",");

        // Loads the index lazily on first use; once rootCertIndex is set, later calls return
        // immediately.
        loadRootCertificates();

        if (rootCertIndex == null || rootKeyStore == null) {
            return null;
        }

        try {
            String keyAlias = rootCertIndex.get(issuerDn);
            if (keyAlias != null) {
                return (X509Certificate) rootKeyStore.getCertificate(keyAlias);
            }
        } catch (KeyStoreException e) {
            Logger.log("Failed to get root certificate. KeyStoreException : "
                    + e.getMessage());
        }

        return null;
    }

    /**
     * Opens an HTTPS connection only to complete the TLS handshake, and returns the peer
     * certificates as the handshake presented them. Redirects are turned off so the chain belongs
     * to the requested host. A failure is wrapped with its cause kept, and verifyUrlWithFlags
     * inspects that cause for CertificateRevokedException.
     */
    private static Certificate[] getServerCertificates(URL url) throws OcspRequestException {
        HttpsURLConnection con = null;
        boolean tagSet;

        // set tag for Android auto network traffic counting
        tagSet = enableThreadStatsTag();

        try {
            con = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            con.setInstanceFollowRedirects(false);
            con.setConnectTimeout(connectTimeout);
            Logger.log("Get server certificates connect timeout : " + con.getConnectTimeout());
            con.setReadTimeout(readTimeout);
            Logger.log("Get server certificates read timeout : " + con.getReadTimeout());

            Logger.log("Connect to server to get certificates. (HttpsURLConnection)");
            con.connect();
            return con.getServerCertificates();
        } catch (IOException e) {
            Logger.log("Failed to get server certificates. " + e.getMessage());
            throw new OcspRequestException("Failed to get server certificates.", e);
        } finally {
            if (con != null) {
                con.disconnect();
            }

            // clear tag for Android auto network traffic counting
            if (tagSet) clearThreadStatsTag();
        }
    }

    /**
     * Ids come from an AtomicInteger, so concurrent verifications get distinct keys in sessions;
     * the first id handed out is 1.
     */
    private static int nextSessionId() {
        return sessionCounter.incrementAndGet();
    }

    private static String sessionTag(int sessionId) {
        return "(sessionId:" + sessionId + ") ";
    }

    /**
     * Resolves the host and gives at most one IPv4 and one IPv6 address their own
     * OcspSocketThread. The calling thread then waits up to 10 seconds on the session lock for the
     * first usable result. The session is registered before any thread starts and removed in
     * finally, so callbacks that arrive late find no session and are dropped.
     */
    private static OCSPResp sendOcspOverSocket(final OCSPReq ocspRequest,
                                          URL url, final boolean usePost) throws OcspRequestException {
        final int sessionId = nextSessionId();
        Logger.log(sessionTag(sessionId) + "OCSP socket start.");
        final OcspSession session = new OcspSession();

        synchronized (OcspUtil.sessions) {
            sessions.put(sessionId, session);
        }

        try {
            // Each report lowers pendingCount by one, and the waiter is woken once a response has
            // arrived or the last pending thread has reported. Example with two threads: IPv4
            // fails first (count 2 to 1, no response), so waiting continues; IPv6 then succeeds
            // and notify wakes the caller. If both fail, the second failure brings the count to 0
            // and wakes the caller with the last error.
            OcspSocketThread.SessionCallback sessionCallback = new OcspSocketThread.SessionCallback() {
                @Override
                public void onComplete(int sessionId, OCSPResp response, OcspRequestException error) {
                    Logger.log(sessionTag(sessionId) + "onComplete");
                    final OcspSession session;
                    synchronized (OcspUtil.sessions) {
                        session = OcspUtil.sessions.get(sessionId);
                    }
                    if (session == null) {
                        Logger.log(sessionTag(sessionId) + "Not found session.");
                        return;
                    }
                    synchronized (session.lock) {
                        session.pendingCount--;
                        // A stored response is never cleared by a later error report, and the
                        // caller checks session.response before session.error.
                        if (response != null) {
                            session.response = response;
                        }
                        if (error != null) {
                            session.error = error;
                        }
                        if (session.response == null && session.pendingCount > 0) {
                            if (error != null) {
                                Logger.log(sessionTag(sessionId) + "Received error. " + error.getMessage());
                            }
                        } else {
                            Logger.log(sessionTag(sessionId) + "Received OCSP response.");
                            session.lock.notify();
                        }
                    }
                }
            };

            OcspSocketThread threadIPv4 = null;
            OcspSocketThread threadIPv6 = null;

            // Link-local, loopback, wildcard and multicast addresses are skipped, and only the
            // first remaining address of each family gets a thread. pendingCount is raised before
            // any thread starts, so it already counts every thread when reports arrive.
            for (InetAddress inetAddress : InetAddress.getAllByName(url.getHost())) {
                if (inetAddress.isLinkLocalAddress() ||
                        inetAddress.isLoopbackAddress() ||
                        inetAddress.isAnyLocalAddress() ||
                        inetAddress.isMulticastAddress()) {
                    continue;
                }

                if (threadIPv4 == null && inetAddress instanceof Inet4Address) {
                    Logger.log(sessionTag(sessionId) + "Found IPv4 address. " + inetAddress);
                    threadIPv4 = new OcspSocketThread(
                            sessionId, ocspRequest, url, inetAddress, usePost, sessionCallback);
                    session.pendingCount++;
                } else if (threadIPv6 == null && inetAddress instanceof Inet6Address) {
                    Logger.log(sessionTag(sessionId) + "Found IPv6 address. " + inetAddress);
                    threadIPv6 = new OcspSocketThread(
                            sessionId, ocspRequest, url, inetAddress, usePost, sessionCallback);
                    session.pendingCount++;
                }
            }

            // With no usable address of either family there is nothing to wait for, so this fails
            // at once instead of waiting out the timeout.
            if (threadIPv4 == null && threadIPv6 == null) {
                Logger.log(sessionTag(sessionId) + "Failed to send OCSP request. unknown host.");
                throw new OcspRequestException("Failed to send OCSP request. unknown host");
            }

            // Threads start while this thread holds session.lock, and their callbacks need the
            // same lock. No callback can therefore call notify before this thread is inside
            // wait(), so a quick answer is not missed. After a notify or 10000 ms both threads are
            // interrupted, and the key loops in openChannel and writeRequest check for that.
            synchronized (session.lock) {
                if (threadIPv4 != null) {
                    threadIPv4.start();
                }
                if (threadIPv6 != null) {
                    threadIPv6.start();
                }
                Logger.log(sessionTag(sessionId) + "Wait to send OCSP request.");
                session.lock.wait(10 * 1000);
                if (threadIPv4 != null) {
                    threadIPv4.interrupt();
                }
                if (threadIPv6 != null) {
                    threadIPv6.interrupt();
                }
            }

            Logger.log(sessionTag(sessionId) + "OCSP socket end.");

            // When no thread reported before the timeout, neither field is set and control falls
            // through to the generic failure thrown after the finally block.
            if (session.response != null) {
                return session.response;
            } else if (session.error != null) {
                Logger.log(sessionTag(sessionId) + "Failed to send OCSP request. " + session.error);
                throw session.error;
            }
        } catch (UnknownHostException | InterruptedException e) {
            Logger.log(sessionTag(sessionId) + "Failed to send OCSP request. " + e.getMessage());
            throw new OcspRequestException("Failed to send OCSP request. " + e.getMessage());
        } finally {
            synchronized (sessions) {
                sessions.remove(sessionId);
                Logger.log(sessionTag(sessionId) + "Remove session.");
            }
        }

        Logger.log(sessionTag(sessionId) + "Failed to send OCSP request.");
        throw new OcspRequestException("Failed to send OCSP request.");
    }

    /**
     * Performs one OCSP exchange over a SocketChannel to a fixed address: it connects, writes a
     * hand-built HTTP/1.1 request, parses the reply and reports through the callback. A redirect
     * updates the target URL, port, path and Host header. The thread still connects to the address
     * it was created with.
     */
    private static class OcspSocketThread extends Thread {
        /**
         * Mutable request target filled by setUrl. The port defaults to 80 and the path to "/",
         * and hasPath records whether the URL had a path of its own.
         */
        private static class RequestTarget {
            private URL url;
            private String fullUrl;
            private int port;
            private String path;
            boolean hasPath;
        }

        /**
         * Called from the socket thread with either a parsed response or an error; the other
         * argument is null.
         */
        private interface SessionCallback {
            void onComplete(int sessionId, OCSPResp response, OcspRequestException error);
        }

        private final OCSPReq request;
        private final InetAddress address;
        private final RequestTarget target = new RequestTarget();
        private final boolean forcePost;
        private final SessionCallback callback;
        private final int sessionId;

        public OcspSocketThread(int sessionId, OCSPReq request, URL url, InetAddress address,
                                boolean forcePost, SessionCallback callback) {
            this.request = request;
            this.address = address;
            this.forcePost = forcePost;
            this.callback = callback;
            this.sessionId = sessionId;
            setUrl(url);
        }

        /**
         * Starts a non-blocking connect and waits up to connectTimeout ms for the channel to
         * become connectable. If finishConnect() returns true, the channel is returned still
         * non-blocking and its selector is closed. A timeout, an interrupt or an unfinished
         * connect closes both and throws IOException, which run() turns into an error report.
         */
        private SocketChannel openChannel() throws IOException {
            Logger.log(sessionTag(sessionId) + "connect() start. [" + address.toString() + "]");

            Selector selector = Selector.open();
            SocketChannel channel = SocketChannel.open();
            channel.configureBlocking(false);
            channel.connect(new InetSocketAddress(address, target.port));
            channel.register(selector, SelectionKey.OP_CONNECT);
            selector.select(connectTimeout);

            Set<SelectionKey> keySet = selector.selectedKeys();
            // Thread.interrupted() tests and clears the interrupt flag. Once the waiting caller
            // interrupts after its timeout, the loop stops handling keys and the method fails.
            for (Iterator<SelectionKey> iter = keySet.iterator(); iter.hasNext() && !Thread.interrupted(); ) {
                SelectionKey selectionKey = iter.next();
                iter.remove();
                if (selectionKey.isConnectable()) {
                    if (channel.finishConnect()) {
                        Logger.log(sessionTag(sessionId) + "connect() end. [" + address + "]");
                        selector.close();
                        return channel;
                    }
                    channel.close();
                    selector.close();
                    Logger.log(sessionTag(sessionId) + "connect() failed. [" + address + "]");
                    throw new IOException("connect failed.");
                }
            }

            channel.close();
            selector.close();
            Logger.log(sessionTag(sessionId) + "connect() failed. [" + address + "]");
            throw new IOException("connect failed.");
        }

        /**
         * Builds the full HTTP/1.1 request bytes. GET is used when POST is not forced and the URL
         * with the encoded request appended fits in 255 bytes; the request then travels in the
         * path. Otherwise the headers declare Content-Length and the DER request follows the blank
         * line. Example: a target path of "/ocsp/" loses its trailing slash, so the GET line is
         * "GET /ocsp/" followed by the encoded request.
         */
        private RequestBuffer buildRequestBuffer() throws IOException {

            RequestBuffer buffer = new RequestBuffer();

            try {
                String base64Request = encodeRequestBase64(request);

                if (!forcePost && getRequestByteLength(joinUrlPath(target.fullUrl, base64Request)) <= 255) {
                    if (target.hasPath) {
                        if (target.path.endsWith("/")) {
                            target.path = target.path.substring(0, target.path.length() - 1);
                        }
                        Logger.log(sessionTag(sessionId) + "REQUEST：GET " + target.path + "/" + base64Request + " HTTP/1.1");
                        buffer.writeLine("GET " + target.path + "/" + base64Request + " HTTP/1.1\r\n");
                    } else {
                        Logger.log(sessionTag(sessionId) + "REQUEST：GET /" + base64Request + " HTTP/1.1");
                        buffer.writeLine("GET /" + base64Request + " HTTP/1.1\r\n");
                    }
                    buffer.writeLine("Content-Type: application/ocsp-request\r\n");
                    buffer.writeLine("Accept: application/ocsp-response\r\n");
                    buffer.writeLine("User-Agent: " + userAgent + "\r\n");
                    // The Host header comes from the current target URL, so it follows redirects
                    // even though the connected address does not change.
                    buffer.writeLine("Host: " + target.url.getHost() + "\r\n");
                    buffer.writeLine("\r\n");
                    return buffer;
                } else {
                    Logger.log(sessionTag(sessionId) + "REQUEST：POST " + target.path + " HTTP/1.1");
                    buffer.writeLine("POST " + target.path + " HTTP/1.1\r\n");
                    buffer.writeLine("Content-Type: application/ocsp-request\r\n");
                    buffer.writeLine("Accept: application/ocsp-response\r\n");
                    // Content-Length is the DER length, matching the bytes appended after the
                    // blank line, so the server knows where the body ends.
                    buffer.writeLine("Content-Length: " + request.getEncoded().length + "\r\n");
                    buffer.writeLine("User-Agent: " + userAgent + "\r\n");
                    buffer.writeLine("Host: " + target.url.getHost() + "\r\n");
                    buffer.writeLine("\r\n");
                    buffer.write(request.getEncoded());
                    return buffer;
                }
            } catch (IOException e) {
                Logger.log(sessionTag(sessionId) + "Failed to create OutputStream.");
                // Any encoding failure is rethrown as a new IOException without its cause, so only
                // this message reaches run().
                throw new IOException("Failed to create OutputStream.");
            }
        }

        /**
         * Resets every target field from a URL, at construction and after each redirect. A URL
         * without an explicit port gets 80, the HTTP default. An empty path becomes "/" with
         * hasPath false, so the GET line is built without a doubled slash.
         */
        private void setUrl(URL url) {
            this.target.url = url;
            target.fullUrl = url.toString();
            target.port = target.url.getPort();
            if (target.port == -1) target.port = 80;
            target.path = target.url.getPath();

            if (target.path == null || target.path.equals("")) {
                target.path = "/";
                target.hasPath = false;
            } else {
                target.hasPath = true;
            }

        }

        /**
         * Serializes the request, waits at most 10 ms for the channel to become writable and
         * performs one write, returning the byte count from that write. If the channel is not
         * writable in that window, or the thread was interrupted, the selector is closed and
         * IOException is thrown.
         */
        private int writeRequest(SocketChannel socketChannel) throws IOException {

            Logger.log(sessionTag(sessionId) + "write() start. [" + address.toString() + "]");

            RequestBuffer buffer = buildRequestBuffer();
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer.toByteArray());
            buffer.close();

            Selector selector = Selector.open();
            socketChannel.register(selector, SelectionKey.OP_WRITE);
            selector.select(10);

            Set<SelectionKey> keySet = selector.selectedKeys();
            for (Iterator<SelectionKey> iter = keySet.iterator(); iter.hasNext() && !Thread.interrupted(); ) {
                SelectionKey selectionKey = iter.next();
                iter.remove();
                if (selectionKey.isWritable()) {
                    int ret = socketChannel.write(byteBuffer);
                    Logger.log(sessionTag(sessionId) + "write() end. write length: " + ret + " [" + address + "]");
                    selector.close();
                    return ret;
                }
            }
            selector.close();
            Logger.log(sessionTag(sessionId) + "write() failed. [" + address + "]");
            throw new IOException("write failed.");
        }

        /**
         * Runs the exchange up to 20 times, and only a redirect causes another pass. A 200 reply
         * yields the response. A redirect without Location, or any other status, yields an error,
         * and twenty redirects in a row end with a limit error. The stats tag is set on this new
         * thread and cleared in finally.
         */
        @Override
        public void run() {

            Logger.log(sessionTag(sessionId) + "run() start.");

            enableThreadStatsTag();
            SocketChannel channel = null;

            try {
                for (int i = 0; i < 20; i++) {
                    channel = openChannel();

                    writeRequest(channel);

                    HttpResponse httpResponse = new HttpResponse(new SocketChannelInputStream(channel));

                    // The reply is fully parsed before the channel is closed. The finally block
                    // closes it again, which has no effect on a channel that is already closed.
                    channel.close();

                    switch (httpResponse.getStatusCode()) {
                        case HttpURLConnection.HTTP_OK:
                            // An unparsable body makes the OCSPResp constructor throw IOException,
                            // which the catch below reports as a generic request failure.
                            callback.onComplete(sessionId, new OCSPResp(httpResponse.getBody()), null);
                            return;

                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                        case HttpURLConnection.HTTP_MULT_CHOICE:
                            // The Location value may be relative. new URL(target.url, location)
                            // resolves it against the current URL before setUrl rebuilds the port,
                            // path and Host.
                            target.fullUrl = httpResponse.getLocation();

                            if (target.fullUrl == null) {
                                Logger.log(sessionTag(sessionId) + "Failed to send OCSP request. response code : " + httpResponse.getStatusCode());
                                callback.onComplete(sessionId, null, new OcspRequestException(
                                        "Failed to send OCSP request. response code : "
                                                + httpResponse.getStatusCode()));
                                return;
                            }
                            setUrl(new URL(target.url, target.fullUrl));
                            break;

                        default:
                            Logger.log(sessionTag(sessionId) + "Failed to send OCSP request. response code : " + httpResponse.getStatusCode());
                            callback.onComplete(sessionId, null, new OcspRequestException(
                                    "Failed to send OCSP request. response code : "
                                            + httpResponse.getStatusCode()));
                            return;
                    }
                }
                Logger.log(sessionTag(sessionId) + "Redirect count limit over.");
                callback.onComplete(sessionId, null, new OcspRequestException(
                        "Failed to send OCSP request. Redirect count limit over"));

            } catch (IOException e) {
                Logger.log(sessionTag(sessionId) + "Failed to send OCSP request.");
                callback.onComplete(sessionId, null, new OcspRequestException(
                        "Failed to send OCSP request."));
            } finally {
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignore) {

                    }
                }

                clearThreadStatsTag();

                Logger.log(sessionTag(sessionId) + "run() end.");
            }
        }


        /**
         * Collects the request in memory so it can be wrapped in one ByteBuffer. writeLine uses
         * String.getBytes() with the platform default charset, and each header string carries its
         * own CRLF.
         */
        private static class RequestBuffer extends ByteArrayOutputStream {

            /** create string and write buffer
             *
             * @param string string for write
             * @throws IOException
             */
            public void writeLine(String string) throws IOException {
                write(string.getBytes());
            }
        }

    }

    /**
     * check whether the OcspUtil has initialized
     *
     * @return initialize status
     */
    static boolean isInitialized() {
        // Initialization is judged only by OcspCache reporting its cache directory ready, which
        // init2 arranges; there is no separate flag.
        return OcspCache.isCacheDirReady();
    }

    /**
     * Checks one certificate against its issuer and returns a STATUS_ value. The order is:
     * initialization check, cache lookup, responder URL lookup, request creation, send, then
     * response check. result starts as STATUS_GOOD, so a certificate without a responder URL, or
     * an error swallowed under FLAG_IGNORE_OCSP_ERROR, counts as GOOD.
     */
    private static int verifyCertWithFlags(X509Certificate certificate, X509Certificate issuerCertificate,
                                           boolean useCache, int flags) throws OcspParameterException, OcspRequestException, OcspResponseException {
        Logger.log("verifyCert() start");
        Logger.log("Issuer : " + issuerCertificate.getSubjectX500Principal().getName());
        Logger.log("Target : " + certificate.getSubjectX500Principal().getName());
        Logger.log("Target serial : " +certificate.getSerialNumber().toString(16));
        Logger.log("useCache : " + useCache);

        if (!isInitialized()) {
            Logger.log("OcspUtil has not been initialized.");
            throw new OcspParameterException("OcspUtil has not been initialized.");
        }

        // cache file check
        // if useCache is set, return the cached result when a valid one exists.
        String cacheKey = OcspCache.buildCacheKey(certificate);
        int result = STATUS_GOOD;
        // Only a cached GOOD or REVOKED returns early. Any other cache status, or a null cache
        // key, falls through to a live query.
        if (useCache && cacheKey != null) {
            switch (OcspCache.getCacheStatus(cacheKey)) {
                case STATUS_GOOD:
                    Logger.log("verifyCert() end");
                    return STATUS_GOOD;
                case STATUS_REVOKED:
                    Logger.log("verifyCert() end");
                    return STATUS_REVOKED;
                default:
                    Logger.log("No valid cache found.");
            }
        }

        // get OCSP responder URL
        String responderUrl = getOcspResponderUrl(certificate);

        if (responderUrl == null) {
            Logger.log("No OCSP responder URL. Skip verify.");
            Logger.log("verifyCert() end");
            return STATUS_GOOD;
        }

        Logger.log("OCSP responder URL : " + responderUrl);

        OCSPReq ocspRequest = null;

        try {
            // create OCSP request
            ocspRequest = createOcspRequest(certificate, issuerCertificate);

            // send OCSP request
            OCSPResp ocspResponse = sendOcspRequest(ocspRequest, responderUrl);

            // check OCSP response result
            result = checkOcspResponse(ocspResponse, issuerCertificate.getPublicKey(),
                    certificate.getSerialNumber().toString(16), cacheKey);

        } catch (OcspLibraryException e) {
            // Without the ignore flag, a failure gets one retry that forces POST and reuses the
            // built request, and errors from that retry propagate. If building the request failed
            // there is nothing to resend, so the original error is rethrown. Example: a responder
            // answering GET with 405 fails sendHttpRequest, and the same request is then sent
            // again as a POST body.
            if (flags != FLAG_IGNORE_OCSP_ERROR) {
                Logger.log("Resend request (change method from GET to POST)");

                if (ocspRequest == null) throw e;

                OCSPResp ocspResponse = sendRequest(ocspRequest, responderUrl, true);
                return checkOcspResponse(ocspResponse, issuerCertificate.getPublicKey(),
                        certificate.getSerialNumber().toString(16), cacheKey);
            } else {
                // Under the flag, an invalid signature or an outdated response is swallowed the
                // same way as a network error, leaving result at STATUS_GOOD.
                Logger.log("FLAG_IGNORE_OCSP_ERROR is set. Ignore error.");
            }
        }

        Logger.log("verifyCert() end");
        return result;
    }

    /**
     * Public entry without flags: errors are not ignored, and a failed check gets the POST retry
     * in verifyCertWithFlags.
     */
    public static int verifyChain(Certificate[] certificateChain, String host,
                                  boolean useCache) throws OcspParameterException, OcspRequestException,
            OcspResponseException {

        return verifyChainWithFlags(certificateChain, host, useCache, 0, false);
    }

    /**
     * When useFlg is set, FLAG_IGNORE_OCSP_ERROR is the only accepted flags value. Duplicates are
     * removed in first-seen order and the chain is rebuilt up to a system CA. Each certificate is
     * then checked against the next until a check returns anything but GOOD.
     */
    private static int verifyChainWithFlags(Certificate[] certificateChain, String host,
                                            boolean useCache, int flags, boolean useFlg) throws OcspParameterException, OcspRequestException,
                                            OcspResponseException {

        Logger.log("verifyCert(chain) start");
        Logger.log("useCache : " + useCache);
        if (useFlg) Logger.log("flag : " + flags);

        if (useFlg && (flags != FLAG_IGNORE_OCSP_ERROR)) {
            Logger.log("Incorrect flag parameter.");
            throw new OcspParameterException("Incorrect flag parameter.");
        }

        if (!isInitialized()) {
            Logger.log("OcspUtil has not been initialized.");
            throw new OcspParameterException("OcspUtil has not been initialized.");
        }

        if (certificateChain == null || certificateChain.length == 0) {
            Logger.log("Certificate chain is null or length 0.");
            throw new OcspParameterException("Certificate chain is null or length 0.");
        }

        // LinkedHashSet drops certificates equal to an earlier one and keeps the original order,
        // so certificateChain[0] is still the certificate the chain starts from.
        LinkedHashSet<Certificate> distinctSet = new LinkedHashSet<Certificate>(Arrays.asList(certificateChain));
        certificateChain = distinctSet.toArray(new Certificate[0]);

        List<X509Certificate> chain = buildCertificateChain(certificateChain);

        // A chain that cannot be linked to a system CA is reported as STATUS_UNKNOWN rather than
        // thrown.
        if (chain == null) {
            Logger.log("Failed to generate certificate chain.");
            return STATUS_UNKNOWN;
        }

        // verify target certificate and next certificate
        int result = 0;
        // Pairs (0,1), (1,2) and so on are checked, and the loop stops at the first non-zero
        // status. Example: for [leaf, intermediate, root], leaf is checked against intermediate,
        // then intermediate against root. A REVOKED leaf (1) ends the loop before the second
        // query.
        for (int i = 0; i < chain.size() - 1 && result == 0; i++) {
            X509Certificate target = chain.get(i);
            X509Certificate issuer = chain.get(i + 1);
            if (useFlg) {
                result = verifyCertWithFlags(target, issuer, useCache, flags);
            } else {
                result = verifyCertWithFlags(target, issuer, useCache, 0);
            }
        }

        Logger.log("verifyCert(chain) end");

        return result;
    }

    static List<X509Certificate> buildCertificateChain(Certificate[] certificateChain) {
        if (certificateChain.length == 0) return null;

        // index certificates by subject DN
        HashMap<String, X509Certificate> hashMap = new HashMap<String, X509Certificate>();
        // A later certificate with the same normalized subject DN replaces an earlier one in this
        // index.
        for (Certificate certificate : certificateChain) {
            X509Certificate x509Certificate = (X509Certificate) certificate;
            String dn = x509Certificate.getSubjectX500Principal().getName()
                    .replaceAll("[^\\\\], +", ",");
            hashMap.put(dn, x509Certificate);
        }

        List<X509Certificate> chain = new ArrayList<X509Certificate>();
        // subject DN of the first certificate in the chain
        String dn = ((X509Certificate) certificateChain[0]).getSubjectX500Principal().getName()
                .replaceAll("[^\\\\], +", ",");

        String prevDn = "";
        while (true) {
            X509Certificate extractCertificate = hashMap.get(dn);
            if (extractCertificate == null) {
                Logger.log("Root certificate not found.");
                return null;
            }
            if (prevDn.equals(dn)) {
                Logger.log("Root certificate not found.");
                return null;
            }
            chain.add(extractCertificate);
            // The system CA store is searched after every certificate added. The walk stops at the
            // first certificate whose issuer is a system CA, even if supplied certificates remain
            // unused.
            X509Certificate rootCertificate = findRootCertificate(extractCertificate);
            if (rootCertificate != null) {
                Logger.log("Root certificate found. DN : " + rootCertificate.getSubjectX500Principal().getName());
                chain.add(rootCertificate);
                break;
            } else {
                prevDn = dn;
                dn = extractCertificate.getIssuerX500Principal().getName()
                        .replaceAll("[^\\\\], +", ",");
            }
        }

        return chain;
    }

    /**
     * Public entry without flags; behaves like verifyUrlWithFlags with flags 0 and no flag
     * validation.
     */
    public static int verifyUrl(String targetUrl, boolean useCache) throws OcspParameterException, OcspRequestException,
            OcspResponseException {
        return verifyUrlWithFlags(targetUrl, useCache, 0, false);
    }

    /**
     * Fetches the server chain for an https URL and verifies it with verifyChainWithFlags; a
     * non-https URL returns STATUS_GOOD without network access. A fetch failure caused by
     * CertificateRevokedException maps to STATUS_REVOKED. Other fetch failures and an empty chain
     * are thrown, unless flags is FLAG_IGNORE_OCSP_ERROR, in which case they return GOOD.
     */
    private static int verifyUrlWithFlags(String targetUrl, boolean useCache, int flags, boolean useFlg)
            throws OcspParameterException, OcspRequestException, OcspResponseException {

        Logger.log("verifyUrl() start");
        Logger.log("Target URL : " + targetUrl);
        Logger.log("useCache : " + useCache);
        if (useFlg) Logger.log("flag : " + flags);

        if (useFlg && (flags != FLAG_IGNORE_OCSP_ERROR)) {
            Logger.log("Incorrect flag parameter.");
            throw new OcspParameterException("Incorrect flag parameter.");
        }

        if (!isInitialized()) {
            Logger.log("OcspUtil has not been initialized.");
            throw new OcspParameterException("OcspUtil has not been initialized.");
        }

        URL url;
        try {
            url = new URL(targetUrl);
        } catch (MalformedURLException e) {
            Logger.log("URL is malformed. " + e.getMessage());
            throw new OcspParameterException("URL is malformed.", e);
        }

        Certificate[] chain;

        if (!url.getProtocol().equals("https")) {
            // do not verify URL unless https.
            // therefore, return STATUS_GOOD immediately, if not https.
            Logger.log("Target protocol is " + url.getProtocol() + ". Skip verify.");
            return STATUS_GOOD;
        } else {
            // get server certificate
            try {
                chain = getServerCertificates(url);
            } catch (OcspRequestException e) {
                if (ExceptionUtil.hasCauseOfClass(e, CertificateRevokedException.class)) {
                    Logger.log("CertificateRevokedException. " + e.getMessage());
                    return STATUS_REVOKED;
                }
                else if (flags != FLAG_IGNORE_OCSP_ERROR) {
                    throw e;
                } else {
                    Logger.log("Failed to get server certificates.");
                    Logger.log("FLAG_IGNORE_OCSP_ERROR is set. Ignore error.");
                    return STATUS_GOOD;
                }
            }
        }

        if (chain == null || chain.length == 0) {
            Logger.log("Failed to get server certificates. (chain is null or length 0)");
            if (flags != FLAG_IGNORE_OCSP_ERROR) {
                throw new OcspRequestException(
                        "Failed to get server certificates. (chain is null or length 0)");
            } else {
                Logger.log("FLAG_IGNORE_OCSP_ERROR is set. Ignore error.");
                return STATUS_GOOD;
            }
        }

        // useFlg is passed through, so verifyChainWithFlags repeats the flag validation and
        // applies the flags to each certificate check.
        int result = verifyChainWithFlags(chain, url.getHost(), useCache, flags, useFlg);

        Logger.log("verifyUrl() end");
        return result;
    }

    /**
     * <h2>Certificate Verification with OCSP</h2>
     * <p>
     *     Enter the target certificate and issuer certificate, then<br/>
     *     verify the target certificate by using OCSP.
     * </p>
     * <p>
     *     If verification was successfully completed and it is possible to cache results,<br/>
     *     the result is overwritten to cache file.
     * </p>
     * <p>
     *     If useCache is true and a valid cache file is found,<br/>
     *     send OCSP request is omitted and return with the value of the cache file.
     * </p>
     *
     * @param targetCertificate target certificate
     * @param issuerCertificate issuer certificate (= parent certificate of target)
     * @param useCache if true, return the value of a valid cache file when one exists.
     * @return <code>
     *      {@link #STATUS_GOOD},<br/>
     *      {@link #STATUS_REVOKED},<br/>
     *      {@link #STATUS_UNKNOWN}
     *  </code>
     * @throws OcspRequestException Errors occurred while communicating with OCSP server
     * @throws OcspResponseException Errors occurred while validating OCSP response signature
     * @throws OcspParameterException OCSP library is not initialized
     */
    public static int verifyCert2(X509Certificate targetCertificate,
            X509Certificate issuerCertificate, boolean useCache)
            throws OcspParameterException, OcspRequestException, OcspResponseException {
        // Fixed flags of 0: no errors are ignored, and a failed check is retried once with POST.
        return verifyCertWithFlags(targetCertificate, issuerCertificate, useCache, 0);
    }

    /**
     * Turns the matching single response into a STATUS_ value and writes GOOD and REVOKED results
     * to the cache under cacheKey. The response status must be 0 (successful), the signature must
     * verify, and a single response must match the target's hex serial. A GOOD answer must also
     * not be past nextUpdate. An unknown status returns STATUS_UNKNOWN without caching.
     */
    private static int checkOcspResponse(OCSPResp ocspResponse, PublicKey issuerPublicKey,
            String targetSerialNumber, String cacheKey) throws OcspResponseException {
        if (ocspResponse == null) {
            Logger.log("No OCSP response found.");
            throw new OcspResponseException("No OCSP response found.");
        }

        if (ocspResponse.getStatus() != 0) {
            Logger.log("OCSP response exception found. Status : " + ocspResponse.getStatus());
            throw new OcspResponseException(
                    "OCSP response exception found. Status : " + ocspResponse.getStatus());
        }

        try {
            // getResponseObject yields the basic response that carries the signature, the embedded
            // certificates and the single responses.
            BasicOCSPResp basicResponse = (BasicOCSPResp) ocspResponse.getResponseObject();

            // validate OCSP response signature
            X509CertificateHolder[] certificates = basicResponse.getCerts();
            // With embedded certificates, at least one must be an authorized responder whose key
            // verifies the response. Without them, the issuer's own key must verify it. Example: a
            // delegated responder certificate with the OCSP-signing purpose and a valid issuer
            // signature passes, while one lacking that purpose is skipped even if its key
            // verifies.
            if (certificates.length != 0) {
                boolean isValidOcspSignature = false;
                for (X509CertificateHolder certificateHolder : certificates) {
                    if (isAuthorizedResponder(certificateHolder, issuerPublicKey)
                            && basicResponse.isSignatureValid(verifierBuilder()
                            .build(certificateHolder))) {
                        isValidOcspSignature = true;
                        break;
                    }
                }

                if (!isValidOcspSignature) {
                    Logger.log("OCSP response signature is incorrect.");
                    throw new OcspResponseException("OCSP response signature is incorrect.");
                }
            } else {
                if (!basicResponse.isSignatureValid(verifierBuilder()
                        .build(issuerPublicKey))) {
                    Logger.log("OCSP response signature is incorrect.");
                    throw new OcspResponseException("OCSP response signature is incorrect.");
                }
            }

            SingleResp[] singleResponses = basicResponse.getResponses();

            if (singleResponses == null || singleResponses.length == 0) {
                Logger.log("No OCSP response found.");
                throw new OcspResponseException("No OCSP response found.");
            }

            SingleResp response = null;

            // Serials are compared as hex strings produced the same way on both sides by
            // BigInteger.toString(16).
            if (singleResponses.length == 1) {
                response = singleResponses[0];
                if (!targetSerialNumber.equals(response.getCertID().getSerialNumber()
                        .toString(16))) {
                    Logger.log("No valid OCSP response found.");
                    throw new OcspResponseException("No valid OCSP response found.");
                }
            } else {
                Logger.log("Number of OCSP responses : " + singleResponses.length);
                // Among several answers, the first with the target's serial is used; no match is
                // an error rather than UNKNOWN.
                for (SingleResp res : singleResponses) {
                    String resSerialNumber =
                            res.getCertID().getSerialNumber().toString(16);
                    if (targetSerialNumber.equals(resSerialNumber)) {
                        response = res;
                        break;
                    }
                }
                if (response == null) {
                    Logger.log("No valid OCSP response found.");
                    throw new OcspResponseException("No valid OCSP response found.");
                }
            }

            // check the OCSP result
            Logger.log("OCSP response target certificate serial number : "
                    + response.getCertID().getSerialNumber().toString(16));

            Date thisUpdate = response.getThisUpdate();
            Logger.log("thisUpdate : " + thisUpdate.toString());
            Date nextUpdate = response.getNextUpdate();

            if (nextUpdate != null) {
                Logger.log("nextUpdate : " + nextUpdate);
            } else {
                Logger.log("nextUpdate : not set");
            }

            // A GOOD answer whose nextUpdate has passed is rejected as outdated, and a missing
            // nextUpdate means no expiry check. thisUpdate and nextUpdate are stored in the cache
            // entry with the status.
            if (response.getCertStatus() == CertificateStatus.GOOD) {
                if (nextUpdate != null && nextUpdate.before(new Date())) {
                    Logger.log("OCSP response is outdated.");
                    throw new OcspResponseException("OCSP response is outdated.");
                }
                Logger.log("OCSP status : GOOD");
                OcspCache.createCacheFile(cacheKey, STATUS_GOOD, thisUpdate, nextUpdate);
                return STATUS_GOOD;
            } else if (response.getCertStatus() instanceof RevokedStatus) {
                Logger.log("OCSP status : Revoked");
                OcspCache.createCacheFile(cacheKey, STATUS_REVOKED, thisUpdate, nextUpdate);
                return STATUS_REVOKED;
            } else {
                Logger.log("OCSP status : " + response.getCertStatus());
                return STATUS_UNKNOWN;
            }
        } catch (CertificateException | OperatorCreationException e) {
            Logger.log("Failed to validate OCSP response signature. " + e.getMessage());
            throw new OcspResponseException("Failed to validate OCSP response signature.", e);
        } catch (OCSPException e) {
            Logger.log("OCSP response is not valid or signature validation failed. " + e.getMessage());
            throw new OcspResponseException(
                    "OCSP response is not valid or signature validation failed.", e);
        }
    }

    /** Responder certificate is the issuer itself, or issued by the issuer for OCSP signing. */
    private static boolean isAuthorizedResponder(X509CertificateHolder holder, PublicKey issuerPublicKey)
            throws OperatorCreationException {
        try {
            // Equal encoded public keys mean the issuer signs its own responses, so no certificate
            // signature is checked in that case.
            if (Arrays.equals(holder.getSubjectPublicKeyInfo().getEncoded(), issuerPublicKey.getEncoded())) {
                return true;
            }
            // Otherwise the responder certificate needs the OCSP-signing extended key usage and a
            // signature that verifies with the issuer's public key. Missing extensions or a parse
            // failure yield false.
            ExtendedKeyUsage eku = holder.hasExtensions()
                    ? ExtendedKeyUsage.fromExtensions(holder.getExtensions()) : null;
            return eku != null && eku.hasKeyPurposeId(KeyPurposeId.id_kp_OCSPSigning)
                    && holder.isSignatureValid(verifierBuilder().build(issuerPublicKey));
        } catch (IOException | CertException e) {
            return false;
        }
    }

    /** Signature verifier builder; the explicit provider is set only when there is one (null: default). */
    private static JcaContentVerifierProviderBuilder verifierBuilder() {
        JcaContentVerifierProviderBuilder builder = new JcaContentVerifierProviderBuilder();
        // A new builder is created on every call, so signature checks share no builder state.
        return bcProvider != null ? builder.setProvider(bcProvider) : builder;
    }

    /**
     * Returns the input unchanged when every code point is printable ASCII (0x20 to 0x7E).
     * Otherwise it copies the clean prefix and replaces each code point outside that range with
     * '?', a surrogate pair counting as one. Example: "ab\tc" becomes "ab?c". This keeps CR and LF
     * out of the hand-written header lines.
     */
    private static String sanitizeUserAgent(String userAgent) {
        final int len = userAgent.length();
        for (int i = 0; i < len; ) {
            final int cp = userAgent.codePointAt(i);
            if (cp <= 0x1F || cp >= 0x7F) {
                final StringBuilder sb = new StringBuilder();
                sb.append(userAgent, 0, i);
                while (i < len) {
                    final int cp2 = userAgent.codePointAt(i);
                    final boolean invalid = cp2 <= 0x1F || cp2 >= 0x7F;
                    sb.appendCodePoint(invalid ? '?' : cp2);
                    i += Character.charCount(cp2);
                }
                return sb.toString();
            }
            i += Character.charCount(cp);
        }
        return userAgent;
    }

    /**
     * rootLock guards the loading of rootCertIndex and rootKeyStore. Both stay null until
     * loadRootCertificates succeeds, and rootKeyStore is then reused for each CA certificate
     * lookup.
     */
    private static final Object rootLock = new Object();
    private static HashMap<String, String> rootCertIndex = null;
    private static KeyStore rootKeyStore = null;

    private static final Object pendingLock = new Object();
    /**
     * sessions maps an id from sessionCounter to the OcspSession that its socket threads report
     * into. Each entry lives only for one sendOcspOverSocket call.
     */
    private static final AtomicInteger sessionCounter = new AtomicInteger();
    private static final ConcurrentHashMap<Integer, OcspSession> sessions = new ConcurrentHashMap<>();

    /**
     * Shared between the waiting caller and its socket threads, and the callbacks update it only
     * under lock. pendingCount is the number of started threads that have not yet reported.
     */
    private static class OcspSession {
        private final Object lock = new Object();
        private OCSPResp response = null;
        private OcspRequestException error = null;
        private int pendingCount = 0;
    }

    /** Called form of {@link #init2(Context)}. */
    public static void init(Context context)
            throws com.ixvano.android.ocsplib.exception.OcspParameterException {
        init2(context);
    }

    /**
     * Idempotent: once initialized, later calls return without looking at context. Otherwise a
     * non-null context is required, and its cache directory is handed to OcspCache, whose
     * readiness isInitialized reports from then on.
     */
    public static void init2(Context context)
            throws com.ixvano.android.ocsplib.exception.OcspParameterException {
        Logger.log("init() start");

        if (isInitialized()) {
            Logger.log("Already initialized.");
            Logger.log("init() end");
            return;
        }

        if (context == null) {
            Logger.log("Failed to initialize library.");
            throw new com.ixvano.android.ocsplib.exception.OcspParameterException(
                    "Failed to initialize library.");
        }

        OcspCache.setCacheDir(context.getCacheDir());

        Logger.log("init() end");
    }
}
