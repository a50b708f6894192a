/*
 * Tests for the server clients: detail requests through AppInfoServerService,
 * AppInfoServerConnection reply parsing, UpdateConnection's update-check XML, Downloader start-up
 * and form body, and RecommendManager's consent request. Calls that need the network are driven
 * from their callers, and the test asserts the error they report. For parsing, the connection is
 * subclassed, or a fake HttpURLConnection is set by reflection, so the parser reads a fixed body.
 * Asynchronous results come back on main-looper handlers, which the private await pumps while
 * polling.
 */
package com.ixvano.android.applicationmanager.server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthenticationWrapperNative;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.update.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The server clients driven from their callers as far as they go; replies handed in where they are read. */
@RunWith(RobolectricTestRunner.class)
public class ServerClientsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 400 times at 25 ms, so at most about 10 s, idling the main looper each round so
     * posted handler callbacks run. It returns quietly on timeout, leaving the next assertion to
     * report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A fresh stream on every call, so the body can be read whether the parser picks the input or
     * the error stream.
     */
    private static InputStream utf8(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A detail request of the bound AppInfoServerService stops at the client's network pre-check
     * (connectivity service under a hidden name): the listener hears OTHER, no status. */
    @Test
    public void appInfoDetailStopsAtNetworkCheck() throws Exception {
        AppInfoServerService service = Robolectric.buildService(AppInfoServerService.class).create().get();
        AppInfoServerResponse[] got = new AppInfoServerResponse[1];
        // One request for application "A1". The listener keeps the response, and the main-looper
        // handler makes the callback run during await's idling.
        service.requestInfo(new AppInfoServerRequestMain[] {new AppInfoServerRequestMain(null, "A1", 3)},
                new AppInfoServerResponseListener() {
                    @Override public void onAppInfoServerResponse(AppInfoServerResponse response, boolean cached) {
                        got[0] = response;
                    }
                }, new AppInfoServerConnection(service), new Handler(Looper.getMainLooper()), true, true, false);
        await(() -> got[0] != null);
        assertEquals(AppInfoServerConnection.ConnectResult.OTHER, got[0].getConnectResult());
        assertEquals(AppInfoServerResponse.HTTP_STSTUS_UNKNOWN, got[0].getHttpStatus());
    }

    private AppInfoServerResponse appInfoReply(AppInfoServerConnection.RequestType type, int status, String body) {
        // Both streams are overridden to return the same body, so parseResponse reads it whichever
        // stream the status leads it to.
        AppInfoServerConnection connection = new AppInfoServerConnection(app) {
            @Override public InputStream getInputStream() { return utf8(body); }
            @Override InputStream getErrorStream() { return utf8(body); }
        };
        // The request type is set directly before parsing, because the parser decides by type
        // which response part it fills.
        connection.mRequestType = type;
        return connection.parseResponse(status);
    }

    /** Replies are read by JsonField names (fields sharing a name share the value, members left out keep
     * defaults); an error status is read from the error stream into the part of its request type. */
    @Test
    public void appInfoReplyIsReadByJsonFieldNames() {
        AppInfoServerResponse detail = appInfoReply(AppInfoServerConnection.RequestType.DETAIL_APP, 200,
                "{\"result\":\"0\",\"data\":[{\"aplId\":\"A1\",\"aplSize\":120,\"permission\":[{}]}]}");
        AppInfoServerResponseMain main = detail.mAppInfoServerResponseMain;
        assertEquals(0, detail.getResultCode());
        // assertSame, not assertEquals: the two names must point at one list object, not two equal
        // copies.
        assertSame(main.data, main.mainDataList);
        AppInfoServerResponseMainData data = main.data.get(0);
        assertEquals("A1", data.applicationId);
        assertEquals("A1", data.aplId);
        assertEquals(120, data.size);
        assertSame(data.permissions, data.permission);
        // appVerUpFlag is absent from the JSON, so it keeps its default of -1.
        assertEquals(-1, data.appVerUpFlag);
        AppInfoServerResponse deleted = appInfoReply(AppInfoServerConnection.RequestType.DEL_DOWNLOAD_HISTORY, 500,
                "{\"result\":\"2001\"}");
        // Status 500 sends the parser to the error stream. The string result "2001" there is read
        // as the integer 2001.
        assertEquals(2001, deleted.getResultCodeDelHistory());
    }

    private UpdateVersionUpReport updateReply(String xml) throws Throwable {
        // Only the application and the value 1 are given; the remaining arguments are null or
        // false because parsing does not reach them.
        UpdateConnection connection = new UpdateConnection(app, null, null, 1, null, false, false, false);
        // Replaces the private connection field with a stub whose connect and disconnect do
        // nothing, so the loopback URL is never contacted.
        ReflectionHelpers.setField(connection, "connection", new HttpURLConnection(new URL("http://127.0.0.1:8080/")) {
            @Override public InputStream getInputStream() { return utf8(xml); }
            @Override public void connect() { }
            @Override public void disconnect() { }
            @Override public boolean usingProxy() { return false; }
        });
        try {
            // parseVersionUpReport is private and is called by reflection.
            return ReflectionHelpers.callInstanceMethod(connection, "parseVersionUpReport");
        } catch (RuntimeException e) {
            // ReflectionHelpers wraps checked exceptions in a RuntimeException. Unwrapping
            // UpdateConnectException lets assertThrows below see the real type.
            throw e.getCause() instanceof UpdateConnectException ? e.getCause() : e;
        }
    }

    /** Each tag of the update-check reply lands in the report (force and auto together leave auto off). */
    @Test
    public void updateReplyFollowsItsTagRules() throws Throwable {
        UpdateVersionUpReport report = updateReply("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><next>3600</next>"
                + "<apl><name>com.example.memo</name><aplid>A1</aplid><exist>true</exist><update>true</update>"
                + "<force>true</force><auto>true</auto><versioncode>12</versioncode><entryVer>3</entryVer>"
                + "<noticeLv>2</noticeLv><noticeMsg>soon</noticeMsg></apl>"
                + "<apl><name>com.example.gone</name><aplid>A2</aplid><exist>false</exist></apl>"
                + "<retry><minTiming>10</minTiming><maxTiming>20</maxTiming><tries>3</tries></retry></root>");
        assertEquals(3600, report.getWaitInterval());
        UpdateApplicationReport memo = report.getApplications().get(0);
        assertEquals("com.example.memo", memo.getPackageName());
        assertEquals("A1", memo.getAplId());
        assertEquals(1, memo.getForceUpdate());
        // The reply sets both force and auto to true, yet auto reads 0 while force reads 1.
        assertEquals(0, memo.getAutoUpdate());
        assertEquals("soon", memo.getNoticeParameters().getMessage());
        UpdateApplicationReport gone = report.getApplications().get(1);
        assertEquals(0, gone.getExistStatus());
        // exist is false for A2, so the aplid given in the reply is not kept.
        assertNull(gone.getAplId());
        // replies breaking the tag rules are syntax errors, unreadable ones parse errors
        String ok = "<name>p</name><aplid>A</aplid><exist>true</exist>";
        // Each reply differs from a valid one in one way: no next tag; update on an app whose
        // exist is false; auto with no update tag; minTiming 9 above maxTiming 2; and text that is
        // not XML.
        String[] replies = {
            "<r><apl>" + ok + "</apl></r>",
            "<r><next>1</next><apl><name>p</name><aplid>A</aplid><exist>false</exist><update>true</update></apl></r>",
            "<r><next>1</next><apl>" + ok + "<auto>true</auto></apl></r>",
            "<r><next>1</next><retry><minTiming>9</minTiming><maxTiming>2</maxTiming><tries>1</tries></retry></r>",
            "not xml",
        };
        for (String xml : replies) {
            UpdateConnectException e = assertThrows(xml, UpdateConnectException.class, () -> updateReply(xml));
            // The expected error follows from the first character: replies starting with '<' are
            // XML with a rule broken, and "not xml" cannot be parsed at all. Passing xml as the
            // message shows which reply failed.
            assertEquals(xml, xml.startsWith("<") ? UpdateError.RESPONSE_SYNTAX : UpdateError.RESPONSE_PARSE_ERROR,
                    e.getError());
        }
    }

    /**
     * Only the id, version code and request type vary. The other arguments are fixed to "1", the
     * INSTALL trigger and null, false or 0.
     */
    private Downloader downloader(String aplId, String versionCode, int requestType) {
        return new Downloader(app, aplId, versionCode, "1", ApplicationAuthenticationService.AuthServiceTriggerType.INSTALL,
                null, null, false, false, requestType, null, 0, 0, null);
    }

    /** Downloads as DownloadManager starts them. A bad id and an automatic update without entry version are
     * refused before connecting; a good one, authentication set up as the app manager does, is refused by the ID
     * check (hidden app check), then the network-error hook stops at a hidden service name. All end in message 4. */
    @Test
    public void downloadsEndWithErrorMessages() throws Exception {
        // Makes bindService to ApplicationAuthenticationService return the binder of a locally
        // built instance, so the downloader's bind completes in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ApplicationAuthenticationService.class),
                Robolectric.buildService(ApplicationAuthenticationService.class).create().get().onBind(null));
        CommonIDAutentication.getInstance().initialize(app, null);
        // Paired with the call in finally, which runs even when a start or the wait fails.
        ApplicationAuthenticationWrapperNative.D(app);
        List<Integer> heard = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), message -> heard.add(message.what));
        // "X12" holds a letter and is refused at format. "0123" with request type 4096 and "0123"
        // with type 1 pass the format check and fail later.
        Downloader[] downloaders = {downloader("X12", "1", 1), downloader("0123", "1", 4096), downloader("0123", "1", 1)};
        try {
            for (Downloader downloader : downloaders) {
                // start returns true even for downloads that fail afterwards; failures come only
                // as handler messages.
                assertTrue(downloader.start(handler, app));
            }
            // The handler appends on the main looper while await idles it, so all three messages
            // are in the list once its size reaches 3.
            await(() -> heard.size() == 3);
        } finally {
            ApplicationAuthenticationWrapperNative.G(app);
        }
        assertEquals(Arrays.asList(4, 4, 4), heard);
        assertEquals(Downloader.Error.APPID_FORMAT, downloaders[0].getLastError());
        assertEquals(Downloader.Error.OTHER_THAN, downloaders[1].getLastError());
        assertEquals(Downloader.Error.OTHER_THAN, downloaders[2].getLastError());
    }

    /** The form body is URL-encoded in UTF-8; an id starting with 2 is sent with 0 in its place. */
    @Test
    public void downloadFormIsEncoded() throws Exception {
        // "2123" is sent as "0123". The version "1.0 β" is encoded as 1.0+%CE%B2: the space
        // becomes '+', and U+03B2 is the UTF-8 bytes CE B2.
        HttpUrlConnectionEntity entity = downloader("2123", "1.0 \u03b2", 1).buildRequestEntity();
        String body = new String(entity.getContent().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("0123") && !body.contains("2123"));
        assertTrue(body, body.contains("1.0+%CE%B2"));
        assertEquals("application/x-www-form-urlencoded", entity.getContentHeader().getValue());
    }

    /** The recommend manager's consent request stops at the SIM check (telephony service under a hidden
     * name), before authentication: a server error, no status read (999). */
    @Test
    public void recommendConsentStopsAtSimCheck() throws Exception {
        PackageInfo settings = new PackageInfo();
        // The same package and version code 1000 that the receiver test installs before starting
        // the manager.
        settings.packageName = "com.ixvano.android.docomoset";
        settings.versionCode = 1000;
        shadowOf(app.getPackageManager()).installPackage(settings);
        RecommendManager manager = RecommendManager.getInstance();
        manager.init(Robolectric.buildService(DcmAppManagerService.class).get());
        Bundle[] answer = new Bundle[1];
        try {
            // The callback stores the message data and returns true (the Bundle is non-null).
            // obtainMessage targets this handler, so the reply arrives here.
            manager.requestGetUseConsent(new Handler(Looper.getMainLooper(), message -> (answer[0] = message.getData()) != null)
                    .obtainMessage(RecommendManager.WHAT_GET_USE_CONSENT_ACTIVITY));
            await(() -> answer[0] != null);
        } finally {
            manager.release();
        }
        assertEquals(999, answer[0].getInt("http_status_code"));
        // The error code embeds the same 999 as the status.
        assertEquals("(R-999)", answer[0].getString("error_code"));
    }
}
