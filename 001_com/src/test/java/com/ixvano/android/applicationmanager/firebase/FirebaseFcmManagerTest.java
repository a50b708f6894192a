/*
 * Checks that a hex push given to FirebaseFcmService as message data is read as a WSP push PDU and
 * becomes a started service intent that carries its content type and body. Malformed or missing
 * data must start nothing. Each call builds a fresh service through Robolectric and reads the
 * started intent back from the application's shadow, so each check sees only what the service
 * asked Android to start.
 */
package com.ixvano.android.applicationmanager.firebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import MiscLiteralStrings.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push the messaging service receives reaches DamIpPushAnalyze through FirebaseFcmManager, which starts the push service (hidden names). */
@RunWith(RobolectricTestRunner.class)
public class FirebaseFcmManagerTest {
    // WSP push PDU: TID 01, PDU type 06 (push), headers length 06, content type "a/b", X-Wap-Application-Id 4, body "AB"
    private static final String PDU = "010606612F6200AF844142";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands hex push data to the messaging service (keys hidden); its first byte counts the WSP header bytes to skip. */
    private Intent push(String pushData) {
        Bundle data = new Bundle();
        // The key is built through StringDecoder, and the pushed hex string is the bundle's only
        // entry.
        data.putString(StringDecoder.decode("", 3), pushData);
        Robolectric.buildService(FirebaseFcmService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Returns null when the service started nothing, which the negative test relies on.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void pushReachesPushService() {
        // First checks that the manifest routes the messaging event action, within this package,
        // to FirebaseFcmService, so a real push would reach the class the test calls directly.
        assertEquals(FirebaseFcmService.class.getName(), app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);
        // The prefix byte 02 says two header bytes follow, so 03 and FF are skipped and parsing
        // starts at the PDU's TID.
        Intent service = push("0203FF" + PDU);
        assertEquals("a/b", service.getType());
        // The body extra's key also comes from StringDecoder, and the two body bytes 41 42 must
        // arrive unchanged.
        assertArrayEquals("AB".getBytes(), service.getByteArrayExtra(StringDecoder.decode("", 99)));
    }

    @Test
    public void noServiceForNonPushPduMissingAppIdOrNoData() {
        // Each case starts with 00, so no header bytes are skipped. Replacing 0106 turns the PDU
        // type from push (06) into 01.
        assertNull(push("00" + PDU.replaceFirst("0106", "0101")));
        // Changing AF to 81 removes the application-id header while the rest of the PDU stays the
        // same.
        assertNull(push("00" + PDU.replace("AF84", "8184")));
        // Null data, and a single hex digit that is less than one byte, both start nothing.
        assertNull(push(null));
        assertNull(push("0"));
    }

    /** A new token registers again: the play-services check (its version in the manifest) finds none here, so no token is asked for. */
    @Test
    public void newTokenStopsAtPlayServicesCheck() {
        Robolectric.buildService(FirebaseFcmService.class).create().get().onNewToken("token");
        assertNull(shadowOf(app).getNextStartedService());
    }
}
