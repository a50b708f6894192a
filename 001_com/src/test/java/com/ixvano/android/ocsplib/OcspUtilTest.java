/*
 * Exercises OcspUtil and OcspCache: the revocation check launched by CheckRevokedSslTask, the
 * init2 requirement, cache expiry by nextUpdate, and verifyCert2 against a local OCSP responder.
 * Certificates and responses are built with Bouncy Castle from fresh EC keys, with dates relative
 * to the current time. The responder serves whatever bytes are in answer[0], so one server can
 * switch between an accepted and a refused response within a test.
 */
package com.ixvano.android.ocsplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;
import com.ixvano.android.openidconnectsdk.auth.CheckRevokedSslTask;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OCSP check as the app start sets it up and the sign-in screens call it; its cache and init rules. */
@RunWith(RobolectricTestRunner.class)
public class OcspUtilTest {

    /** After the app start, an http address passes without a request; an https one stops at the network. */
    @Test
    public void revocationCheckAfterAppStart() throws Exception {
        // A one-element array lets the callback lambda store its result, since captured locals
        // must be effectively final; null means no answer yet.
        Boolean[] valid = new Boolean[1];
        new CheckRevokedSslTask(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8080/auth", r -> valid[0] = r);
        // Polls up to 200 times, 25 ms apart (about five seconds), idling the main looper each
        // time so that any callback queued there gets run.
        for (int i = 0; i < 200 && valid[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, valid[0]);
        // Binding port 0 takes a free port, and closing it at once leaves an address with no
        // listener for the https check to connect to.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        OcspRequestException stop = assertThrows(OcspRequestException.class,
                () -> OcspUtil.verifyUrl("https://127.0.0.1:" + closed.getLocalPort() + "/auth", true));
        // ConnectException is the error Java raises for a refused TCP connection; it is looked for
        // among the causes of the OcspRequestException.
        assertTrue(ExceptionUtil.hasCauseOfClass(stop, ConnectException.class));
    }

    /** Without a cache directory every check is refused; init needs a context. */
    @Test
    public void checksNeedInit() throws Exception {
        // With the cache directory set to null, both a check and init2(null) are expected to raise
        // OcspParameterException.
        OcspCache.setCacheDir(null);
        assertThrows(OcspParameterException.class, () -> OcspUtil.verifyUrl("http://127.0.0.1:8080/", true));
        assertThrows(OcspParameterException.class, () -> OcspUtil.init2(null));
        // init2 with the application context makes the same http check succeed with STATUS_GOOD.
        OcspUtil.init2(RuntimeEnvironment.getApplication());
        assertEquals(OcspUtil.STATUS_GOOD, OcspUtil.verifyUrl("http://127.0.0.1:8080/", true));
    }

    /** A cached status holds until nextUpdate and belongs to its own certificate only. */
    @Test
    public void cachedStatusExpires() throws Exception {
        long now = System.currentTimeMillis();
        // issuer_12 is revoked and valid from now - 1 s to now + 1 s. issuer_3 is good for an
        // hour. issuer_4's window ended a second ago.
        OcspCache.createCacheFile("issuer_12", OcspUtil.STATUS_REVOKED, new Date(now - 1000), new Date(now + 1000));
        OcspCache.createCacheFile("issuer_3", OcspUtil.STATUS_GOOD, new Date(now - 1000), new Date(now + 3600000L));
        OcspCache.createCacheFile("issuer_4", OcspUtil.STATUS_GOOD, new Date(now - 2000), new Date(now - 1000));
        assertEquals(OcspUtil.STATUS_REVOKED, OcspCache.getCacheStatus("issuer_12"));
        // issuer_1 has no entry of its own. UNKNOWN here shows the lookup does not pick up
        // issuer_12 by prefix.
        assertEquals(OcspUtil.STATUS_UNKNOWN, OcspCache.getCacheStatus("issuer_1"));
        // An entry whose nextUpdate has passed reads as UNKNOWN, not as the GOOD it stored.
        assertEquals(OcspUtil.STATUS_UNKNOWN, OcspCache.getCacheStatus("issuer_4"));
        // Sleeping 1.1 s carries the clock past issuer_12's nextUpdate of now + 1000 ms, while
        // issuer_3's hour still holds.
        Thread.sleep(1100);
        assertEquals(OcspUtil.STATUS_UNKNOWN, OcspCache.getCacheStatus("issuer_12"));
        assertEquals(OcspUtil.STATUS_GOOD, OcspCache.getCacheStatus("issuer_3"));
    }

    /** A responder's answer whose nextUpdate has passed is refused; a current one passes. */
    @Test
    public void outdatedOcspResponseRefused() throws Exception {
        OcspUtil.init2(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // The responder reads answer[0] on every request, so assigning it between checks changes
        // what the next verifyCert2 receives.
        byte[][] answer = new byte[1][];
        HttpServer server = ocspResponder(answer);
        try {
            KeyPair ca = KeyPairGenerator.getInstance("EC").generateKeyPair();
            // The issuer is self-signed with serial 1. The target, serial 2, is signed by the same
            // CA key and is the only place the responder's port appears, inside its OCSP URL.
            X509Certificate issuer = certificate("CN=Test CA", "CN=Test CA", ca.getPublic(), ca.getPrivate(), 1, null, null);
            X509Certificate target = certificate("CN=Test CA", "CN=Test Server", ca.getPublic(), ca.getPrivate(), 2,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/", null);
            // Serial 2 matches the target. thisUpdate is a minute ago and nextUpdate is 86,400,000
            // ms (one day) ahead, so the response is current.
            answer[0] = ocspResponse(issuer, ca.getPrivate(), null, 2, new Date(now - 60000L), new Date(now + 86400000L));
            assertEquals(OcspUtil.STATUS_GOOD, OcspUtil.verifyCert2(target, issuer, false));
            // Both dates move back: thisUpdate two days ago and nextUpdate one day ago, so the
            // response is already out of date when checked.
            answer[0] = ocspResponse(issuer, ca.getPrivate(), null, 2,
                    new Date(now - 2 * 86400000L), new Date(now - 86400000L));
            assertThrows(OcspResponseException.class, () -> OcspUtil.verifyCert2(target, issuer, false));
        } finally {
            server.stop(0);
        }
    }

    /** A response signed by a responder the issuer did not authorize is refused; a delegated one passes. */
    @Test
    public void unauthorizedOcspResponderRefused() throws Exception {
        OcspUtil.init2(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        byte[][] answer = new byte[1][];
        HttpServer server = ocspResponder(answer);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            KeyPair ca = generator.generateKeyPair();
            // A second key pair stands for the responder, separate from the CA's key.
            KeyPair responder = generator.generateKeyPair();
            X509Certificate issuer = certificate("CN=Test CA", "CN=Test CA", ca.getPublic(), ca.getPrivate(), 1, null, null);
            X509Certificate target = certificate("CN=Test CA", "CN=Test Server", ca.getPublic(), ca.getPrivate(), 3,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/", null);
            // delegated carries the responder key with the OCSP signing usage, issued under
            // CN=Test CA and signed with the CA key, so it chains to the issuer.
            X509Certificate delegated = certificate("CN=Test CA", "CN=Test Responder", responder.getPublic(), ca.getPrivate(), 4,
                    null, KeyPurposeId.id_kp_OCSPSigning);
            // other has the same responder key and usage but is self-signed under its own name. It
            // has no link to the CA even though it matches the key that signs the response.
            X509Certificate other = certificate("CN=Test Responder", "CN=Test Responder", responder.getPublic(), responder.getPrivate(), 5,
                    null, KeyPurposeId.id_kp_OCSPSigning);
            // Serial 3 matches the target. Both responses are signed with the responder key and
            // differ only in the certificate they carry.
            answer[0] = ocspResponse(issuer, responder.getPrivate(), delegated, 3,
                    new Date(now - 60000L), new Date(now + 86400000L));
            assertEquals(OcspUtil.STATUS_GOOD, OcspUtil.verifyCert2(target, issuer, false));
            answer[0] = ocspResponse(issuer, responder.getPrivate(), other, 3,
                    new Date(now - 60000L), new Date(now + 86400000L));
            assertThrows(OcspResponseException.class, () -> OcspUtil.verifyCert2(target, issuer, false));
        } finally {
            server.stop(0);
        }
    }

    /** A socket response with a 0xFF byte in a header line still gives its headers and body. */
    @Test
    public void socketResponseWithByteFFKeepsBody() throws Exception {
        // Both ends are local. The peer writes the whole reply and is closed before HttpResponse
        // reads, so the stream ends right after the body.
        try (ServerSocketChannel server = ServerSocketChannel.open()) {
            server.bind(new InetSocketAddress("127.0.0.1", 0));
            SocketChannel client = SocketChannel.open(server.getLocalAddress());
            // A non-blocking channel returns from reads at once, even when no data is ready.
            client.configureBlocking(false);
            try (SocketChannel peer = server.accept()) {
                byte[] head = "HTTP/1.1 200 OK\r\nX-Name: \u00ff\r\nContent-Length: 3\r\n\r\nabc"
                        .getBytes(StandardCharsets.ISO_8859_1);
                peer.write(ByteBuffer.wrap(head));
            }
            HttpResponse response = new HttpResponse(new SocketChannelInputStream(client));
            // The client is closed only after the constructor returns, so parsing has finished
            // reading from it by then.
            client.close();
            assertEquals(200, response.getStatusCode());
            assertArrayEquals("abc".getBytes(StandardCharsets.US_ASCII), response.getBody());
        }
    }

    /** A local OCSP responder that answers every request with answer[0]. */
    private static HttpServer ocspResponder(byte[][] answer) throws Exception {
        // Port 0 picks a free port, read back through getAddress; a backlog of 0 leaves the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is drained and ignored, so every request, for any serial, gets the
            // same answer.
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/ocsp-response");
            // Passing the exact byte count sends the response with a fixed Content-Length.
            exchange.sendResponseHeaders(200, answer[0].length);
            exchange.getResponseBody().write(answer[0]);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** A certificate issued by issuerName, with an OCSP URL or an extended key usage when given. */
    private static X509Certificate certificate(String issuerName, String subject, PublicKey key, PrivateKey signer,
            long serial, String ocspUrl, KeyPurposeId usage) throws Exception {
        long now = System.currentTimeMillis();
        // Valid from one day before now to one day after. Because signer need not be the private
        // half of key, this helper also builds certificates issued by another key.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuerName),
                BigInteger.valueOf(serial),
                new Date(now - 86400000L), new Date(now + 86400000L), new X500Name(subject), key);
        // The OCSP URL goes into authority information access as a URI under id_ad_ocsp. Both
        // optional extensions are added as non-critical.
        if (ocspUrl != null) {
            builder.addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(
                    new AccessDescription(AccessDescription.id_ad_ocsp,
                            new GeneralName(GeneralName.uniformResourceIdentifier, ocspUrl))));
        }
        if (usage != null) {
            builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(usage));
        }
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(signer)));
    }

    /** An OCSP response saying GOOD for the serial, signed with signer, carrying signerCert when given. */
    private static byte[] ocspResponse(X509Certificate issuer, PrivateKey signer, X509Certificate signerCert,
            long serial, Date thisUpdate, Date nextUpdate) throws Exception {
        // The CertificateID hashes the issuer's name and key with SHA-1 and names the serial. It
        // identifies the target only if serial equals the target's serial and issuer really issued
        // it.
        CertificateID id = new CertificateID(new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1),
                new X509CertificateHolder(issuer.getEncoded()), BigInteger.valueOf(serial));
        // The responder ID is always by the name CN=Test Responder, whichever key actually signs.
        BasicOCSPRespBuilder builder = new BasicOCSPRespBuilder(new RespID(new X500Name("CN=Test Responder")));
        builder.addResponse(id, CertificateStatus.GOOD, thisUpdate, nextUpdate);
        // With no signerCert the response carries no certificates; otherwise signerCert is the
        // only one it holds.
        X509CertificateHolder[] chain = signerCert == null ? null
                : new X509CertificateHolder[] {new X509CertificateHolder(signerCert.getEncoded())};
        // The outer status is SUCCESSFUL, and the basic response's producedAt time is the moment
        // it is built.
        return new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, builder.build(
                new JcaContentSignerBuilder("SHA256withECDSA").build(signer), chain, new Date())).getEncoded();
    }
}
