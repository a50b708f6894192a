/*
 * Runs one HTTP request to a URL set with setUrl and keeps the response code, flattened headers
 * and content length for callers. connect opens an instrumented connection and wraps it in
 * SecureConnection. It sets fixed request properties and the user agent, connects, and then reads
 * the results into the inherited responseCode and headers. setCacheTimes counts a retry, stores
 * the two times and reconnects. That makes connect close the previous connection and send an extra
 * header built from those times. getInputStream and disconnect then act on the connection left
 * open by the last connect.
 */
package com.ixvano.android.applicationmanager.server;

import codec.StringDecoder;
import cipher.SqlLiteralStrings;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.ocsplib.SecureConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Connection to the UDN server.
 */
public class UdnServerConnection extends AbstractHostingServerConnection {


    /**
     * Null before the first connect and after disconnect; storeResponseHeaders and getInputStream
     * use it without a null check.
     */
    private HttpURLConnection connection = null;
    private final String appId;
    private String deviceId;
    private String authToken;
    private String locale;
    private final String serviceKey;
    private final String userId;
    private String url;
    /**
     * -1 means unset; connect only applies values above zero, so otherwise the platform default
     * connect timeout stays.
     */
    private int connectTimeout = -1;
    private int maxRetries;

    /**
     * While zero, connect neither sends the cache header nor disconnects first, whatever
     * retryCount is.
     */
    private long cacheTime = 0;
    private long expiryTime = 0;
    /**
     * Only setCacheTimes changes this, and nothing in this class resets it.
     */
    private int retryCount = 0;

    UdnServerConnection(
            final Context context,
            final String appId,
            final String serviceKey,
            final String userId,
            final ApplicationAuthenticationService.AuthServiceTriggerType triggerType,
            final String deviceId,
            final String authToken,
            final boolean showError,
            final boolean issueRequest,
            final int maxRetries,
            final String locale
    ) {
        super(context, triggerType,showError,issueRequest);
        this.appId = appId;
        this.serviceKey = serviceKey;
        this.userId = userId;
        this.deviceId = deviceId;
        this.authToken = authToken;
        this.maxRetries = maxRetries;
        this.locale = locale;
    }

    /**
     * Static, so every instance shares it and getContentLength reports the most recent connect
     * made by any instance.
     */
    private static int contentLength;


    /**
     * Joins each header's values with no separator, so values "a" and "b" are stored as "ab" in
     * the inherited headers map.
     */
    private void storeResponseHeaders() {
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {

            String key = entry.getKey();

            final StringBuffer stringBuffer = new StringBuffer();

            for(String data : entry.getValue()){
                stringBuffer.append(data);
            }
            // A matching header is stored under a fixed key instead of its own name
            if(StringDecoder.decode("",3).equals(key)){
                key = StringDecoder.decode("",777);
                LogUtil.logInfo(StringDecoder.decode("",-26)+key);
            }

            headers.put(key, stringBuffer.toString());
        }
    }

    /**
     * Resets the cache time.
     */
    public void resetCacheTime() {
        LogUtil.enterMethod();
        // retryCount is left as it is, so a later connect skips the cache path only because
        // cacheTime is zero.
        cacheTime = 0;
        LogUtil.exitMethod();
    }


    public void clearHeaders() {

        headers.clear();
    }

    public long getContentLength() {
        return contentLength;
    }

    public int getRetryCount() {
        LogUtil.enterMethod();
        LogUtil.logDebug(SqlLiteralStrings.decode(61,"")+retryCount);
        return retryCount;
    }


    /**
     * Sets the cache and expiry times, counts a retry and connects again.
     * @param cacheTime cache time
     * @param expiryTime expiry time
     */
    public void setCacheTimes(long cacheTime, long expiryTime) throws IOException {
        LogUtil.logNotice(StringDecoder.decode("",5)+cacheTime+StringDecoder.decode("",-82)+expiryTime);


        // Incremented before connecting so that connect sees retryCount > 0; a first call with
        // cacheTime 300 gives retryCount 1 and sends the header.
        retryCount++;
        this.cacheTime = cacheTime;
        this.expiryTime = expiryTime;

        try {
            connect(60000);
        } catch (IOException e) {
            LogUtil.logErrorWithException(StringDecoder.decode("",6),e);

            // The cause is only logged, not chained, so callers see just the new message.
            throw new IOException(StringDecoder.decode("",-80));
        }
        LogUtil.exitMethod();
    }


    void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    void setConnectTimeout(final int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    String getEndpointPath() {
        return serviceKey;
    }

    @Override
    HttpUrlConnectionEntity createEntity() {
        return null;
    }


    @Override
    void connect(final int readTimeout) throws IOException {




        // Reset first so that a connect failing part way leaves empty headers and a zero length
        // rather than the previous response's values.
        headers.clear();
        contentLength=0;

        LogUtil.logInfo(SqlLiteralStrings.decode(273,"")+retryCount);

        // On the retry path the old connection is released before the field is replaced.
        if (retryCount > 0 && cacheTime > 0) {
            disconnect();
        }

        final URL url = new URL(getUrl());
        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        final SecureConnection connector = new SecureConnection(connection);

        // Configure the connection parameters
        connection.setRequestMethod(SqlLiteralStrings.decode(1785, ""));
        connection.setRequestProperty(SqlLiteralStrings.decode(837, ""), SqlLiteralStrings.decode(-88, ""));
        connection.setRequestProperty(SqlLiteralStrings.decode(2597, ""), SqlLiteralStrings.decode(18, ""));
        connection.setRequestProperty(SqlLiteralStrings.decode(531, ""), getUserAgent());
        if (retryCount > 0 && cacheTime > 0) {
            // The two times are concatenated with no separator, so 300 and 900 append "300900" to
            // the prefix.
            final String cacheValue = SqlLiteralStrings.decode(160, "")+cacheTime+""+expiryTime;
            LogUtil.logInfo(SqlLiteralStrings.decode(1311, "")+cacheValue);
            connection.setRequestProperty(SqlLiteralStrings.decode(2397, ""), cacheValue);
        }
        connection.setDefaultUseCaches(false);
        // Redirects are not followed, so a 3xx status becomes responseCode itself.
        connection.setInstanceFollowRedirects(false);
        // The default Authenticator is process-wide, so clearing it affects every connection in
        // the process, not just this one.
        Authenticator.setDefault(null);
        connection.setReadTimeout(readTimeout);

        if (connectTimeout > 0) {
            connection.setConnectTimeout(connectTimeout);
        }

        connection.setDoOutput(false);
        connection.setDoInput(true);

        LogUtil.logInfo(SqlLiteralStrings.decode(-57, ""));

        // Connect
        connector.connect2();
        LogUtil.logInfo(SqlLiteralStrings.decode(195, ""));

        // Do the request
        responseCode = connection.getResponseCode();
        storeResponseHeaders();

        // HttpURLConnection reports -1 here when the length is unknown.
        contentLength = ((connection).getContentLength());
    }

    @Override
    public void disconnect() {
        // Calls after the first do nothing, because the field is set to null.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public InputStream getInputStream() {
        try {
            connection.getHeaderField(StringDecoder.decode("",245));

            // On an IOException, such as one raised for an error status, the exception is logged
            // and null is returned, so callers must handle null.
            return connection.getInputStream();
        } catch (final IOException e) {
            LogUtil.logVerbose(StringDecoder.decode("",1435)+e);
        }

        return null;
    }
}
