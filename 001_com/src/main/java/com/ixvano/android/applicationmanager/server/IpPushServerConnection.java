/*
 * Registers a push token with the IP push server. connect stores the JSON body in a field and
 * starts a worker thread. The worker opens the HTTPS connection through AbstractHttpsConnection,
 * whose overrides here supply the address, the user agent and the JSON body. It maps the status or
 * the exception to a result and always disconnects before it reports. The callback gets one
 * IpPushConnectionResponse, on the handler's thread when a handler is given, otherwise on the
 * worker thread.
 */
package com.ixvano.android.applicationmanager.server;

import android.content.Context;
import android.os.Handler;

import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.util.LogUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;

/**
 * Registers this device's push token with the IP push server: posts the request JSON on a worker
 * thread and hands the outcome to the callback on the given handler's thread.
 */
public class IpPushServerConnection extends AbstractHttpsConnection {

    /** Path of the registration endpoint under the configured base address. */
    private static final String REGISTRATION_PATH = "/ippush/registration";
    private static final String CONTENT_TYPE_JSON = "application/json; charset=UTF-8";
    /**
     * Sixty seconds, used both for setTimeout and for the connect call.
     */
    private static final int TIMEOUT_MS = 60000;
    private static final int HTTP_OK = 200;
    /** Status handed on when no status was read. */
    private static final int STATUS_NONE = -1;

    private final Context context;
    private final Handler handler;
    /**
     * Written by connect and read by getEntity, so each call replaces the body of the one before
     * it; it is null until connect first runs.
     */
    private JSONObject requestJson;

    public IpPushServerConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Sends the request JSON on a worker thread.
     *
     * @param json request body
     * @param callback told of the outcome once
     */
    public void connect(final JSONObject json, final ConnectionFinishCallback callback) {
        LogUtil.enterMethod();
        // It is stored before Thread.start, and start makes the write visible to the new thread.
        requestJson = json;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IpPushConnectionResult result;
                // It stays -1 when an exception comes before the status is read. For example, a
                // SocketException gives CONNECT_TIMEOUT with code -1.
                int code = STATUS_NONE;
                setTimeout(TIMEOUT_MS);
                try {
                    connect(TIMEOUT_MS);
                    code = getResponseCode();
                    // Only 200 counts as success. Any other status, such as 500, gives
                    // SERVER_ERROR and keeps that code.
                    result = code == HTTP_OK ? IpPushConnectionResult.SUCCESS : IpPushConnectionResult.SERVER_ERROR;
                } catch (SocketException e) {
                    LogUtil.logWarningWithException(e.toString(), e);
                    result = IpPushConnectionResult.CONNECT_TIMEOUT;
                } catch (Exception e) {
                    LogUtil.logWarningWithException(e.toString(), e);
                    result = IpPushConnectionResult.CONNECT_ERROR;
                } finally {
                    // Runs on success and on every failure, before the callback is told.
                    disconnect();
                }
                final IpPushConnectionResponse response = new IpPushConnectionResponse(result, code);
                if (callback != null) {
                    // With a handler, the callback runs on that handler's looper thread. Without
                    // one, it runs on this worker thread.
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onConnectionFinished(response);
                            }
                        });
                    } else {
                        callback.onConnectionFinished(response);
                    }
                }
            }
        }).start();
        LogUtil.exitMethod();
    }

    @Override
    String getRequestUri() {
        // The configured base address followed by the registration path.
        return CommonConfiguration.getBaseUrl() + REGISTRATION_PATH;
    }

    @Override
    String getUserAgent() {
        return CommonConfiguration.getUserAgent(context);
    }

    @Override
    HttpUrlConnectionEntity getEntity() {
        // connect has not run yet, so there is no body to send.
        if (requestJson == null) {
            return null;
        }
        try {
            HttpUrlConnectionEntity entity = new HttpUrlConnectionEntity(requestJson.toString(), "UTF-8");
            entity.setContentType(CONTENT_TYPE_JSON);
            return entity;
        } catch (UnsupportedEncodingException e) {
            LogUtil.logWarningWithException(e.toString(), e);
            return null;
        }
    }

    /** Outcome of a registration. */
    public enum IpPushConnectionResult {
        SUCCESS, SERVER_ERROR, CONNECT_TIMEOUT, CONNECT_ERROR
    }

    /** Outcome and HTTP status (-1 when none was read). */
    public static class IpPushConnectionResponse {
        private final IpPushConnectionResult result;
        private final int code;

        IpPushConnectionResponse(IpPushConnectionResult result, int code) {
            this.result = result;
            this.code = code;
        }

        public IpPushConnectionResult getResult() {
            return result;
        }

        public int getCode() {
            return code;
        }
    }

    /** Told of the outcome of {@link #connect(JSONObject, ConnectionFinishCallback)}. */
    public interface ConnectionFinishCallback {
        void onConnectionFinished(IpPushConnectionResponse response);
    }
}
