package com.ixvano.android.ocsplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.openidconnectsdk.auth.CheckRevokedSslTask;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19: the OCSP check as the app start sets it up and the sign-in screens call it; its cache and init rules. */
@RunWith(RobolectricTestRunner.class)
public class OcspUtilTest {

    /** After the app start, an http address passes without a request; an https one stops at the network. */
    @Test
    public void revocationCheckAfterAppStart() throws Exception {
        Boolean[] valid = new Boolean[1];
        new CheckRevokedSslTask(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8080/auth", r -> valid[0] = r);
        for (int i = 0; i < 200 && valid[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, valid[0]);
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        OcspRequestException stop = assertThrows(OcspRequestException.class,
                () -> OcspUtil.verifyUrl("https://127.0.0.1:" + closed.getLocalPort() + "/auth", true));
        assertTrue(ExceptionUtil.hasCauseOfClass(stop, ConnectException.class));
    }

    /** Without a cache directory every check is refused; init needs a context. */
    @Test
    public void checksNeedInit() throws Exception {
        OcspCache.setCacheDir(null);
        assertThrows(OcspParameterException.class, () -> OcspUtil.verifyUrl("http://127.0.0.1:8080/", true));
        assertThrows(OcspParameterException.class, () -> OcspUtil.init2(null));
        OcspUtil.init2(RuntimeEnvironment.getApplication());
        assertEquals(OcspUtil.STATUS_GOOD, OcspUtil.verifyUrl("http://127.0.0.1:8080/", true));
    }

    /** A cached status holds until nextUpdate and belongs to its own certificate only. */
    @Test
    public void cachedStatusExpires() throws Exception {
        long now = System.currentTimeMillis();
        OcspCache.createCacheFile("issuer_12", OcspUtil.STATUS_REVOKED, new Date(now - 1000), new Date(now + 1000));
        OcspCache.createCacheFile("issuer_3", OcspUtil.STATUS_GOOD, new Date(now - 1000), new Date(now + 3600000L));
        OcspCache.createCacheFile("issuer_4", OcspUtil.STATUS_GOOD, new Date(now - 2000), new Date(now - 1000));
        assertEquals(OcspUtil.STATUS_REVOKED, OcspCache.getCacheStatus("issuer_12"));
        assertEquals(OcspUtil.STATUS_UNKNOWN, OcspCache.getCacheStatus("issuer_1"));
        assertEquals(OcspUtil.STATUS_UNKNOWN, OcspCache.getCacheStatus("issuer_4"));
        Thread.sleep(1100);
        assertEquals(OcspUtil.STATUS_UNKNOWN, OcspCache.getCacheStatus("issuer_12"));
        assertEquals(OcspUtil.STATUS_GOOD, OcspCache.getCacheStatus("issuer_3"));
    }
}
