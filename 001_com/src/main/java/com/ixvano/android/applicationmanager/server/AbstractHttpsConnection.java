package com.ixvano.android.applicationmanager.server;

import decoder.StringDecoder;
import literals.SqlLiteralStrings;

import android.net.Uri;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.auth.openidsdk.OpenIdSdkException;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.ocsplib.SecureConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper for the HttpURLConnection class, which handles the communication with the
 * backend server.
 */
abstract class AbstractHttpsConnection {
    private HttpURLConnection connection = null;
    protected int responseCode = -1;
    protected int contentLength = 0;

    byte[] requestBody = null;
    protected final Map headers = new HashMap();

    private int connectTimeout = -1;


    /** URL of the request: by default the client's request URI. */
    String getUrl() {
        return getRequestUri();
    }

    /** Full request URI of a client that names it so. */
    String getRequestUri() {
        return null;
    }

    /** User agent sent with the request: by default the platform's. */
    String getUserAgent() {
        return System.getProperty("http.agent");
    }


    void connect(@SuppressWarnings("SameParameterValue") int msReadTimeout)
            throws IOException, OpenIdSdkException {
        try {
            headers.clear();
            contentLength = 0;

            String method = StringDecoder.decode("", 131);
            URL url = new URL(getUrl());
            URLConnection urlConnection = url.openConnection();
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlConnection);
            SecureConnection secureConnection = new SecureConnection(connection);

            if (CommonConfiguration.getSpecialUrl().equals(getUrl())) {
                LogUtil.logInfo(StringDecoder.decode("", -1));
                method = StringDecoder.decode("", 3021);
            } else {
                LogUtil.logInfo(StringDecoder.decode("", 112));
            }
            connection.setRequestMethod(method);
            connection.setRequestProperty(StringDecoder.decode("", -81),
                                          StringDecoder.decode("", 561));
            connection.setRequestProperty(StringDecoder.decode("", 120),
                                          StringDecoder.decode("", 45));
            connection.setRequestProperty(StringDecoder.decode("", 165),
                                          getUserAgent());
            connection.setDefaultUseCaches(false);
            connection.setInstanceFollowRedirects(false);

            Authenticator.setDefault(null);

            Map properties = getRequestHeaders();
            if (properties != null) {
                for (Object o :  properties.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;

                    connection.setRequestProperty((String) entry.getKey(),
                            (String) entry.getValue());
                }
            }

            String cookie = getCustomCookies();
            if (cookie != null) {
                LogUtil.logInfo(StringDecoder.decode("", -83));
                connection.setRequestProperty(StringDecoder.decode("", 741), cookie);
            }

            connection.setReadTimeout(msReadTimeout);
            if (connectTimeout > 0) {
                connection.setConnectTimeout(connectTimeout);
            }

            if (StringDecoder.decode("", -32).equals(method)) {
                connection.setDoOutput(true);
            } else {
                connection.setDoOutput(false);
            }
            connection.setDoInput(true);

            writeRequestBody();

            LogUtil.logInfo(StringDecoder.decode("", 84));
            secureConnection.connect2();
            LogUtil.logInfo(StringDecoder.decode("", 4));
            responseCode = connection.getResponseCode();
            storeResponseHeaders();
            contentLength = connection.getContentLength();
        } catch (Throwable t) {
            // passes checked exceptions on to the caller without declaring them
            throw AbstractHttpsConnection.<RuntimeException>sneakyThrow(t);
        }
    }


    void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Called form of {@link #setConnectTimeout(int)}. */
    void setTimeout(int timeout) {
        setConnectTimeout(timeout);
    }

    /** Called form of {@link #setConnectTimeout(int)}. */
    void setSocketTimeout(int timeout) {
        setConnectTimeout(timeout);
    }

    /** Called form of {@link #disconnect()}. */
    void closeConnection() {
        disconnect();
    }

    /** Stops the exchange; clients with a thread of their own stop it as well. */
    void stopCommunication() {
        disconnect();
    }


    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /** Request body: by default the client's entity. */
    HttpUrlConnectionEntity createEntity() {
        return getEntity();
    }

    /** Request body of a client that names it so; null sends none. */
    HttpUrlConnectionEntity getEntity() {
        return null;
    }

    Map getRequestProperties() {
        return null;
    }

    /** Request headers set on each connection: by default {@link #getHeaders()}. */
    @SuppressWarnings("unchecked")
    Map<String, String> getRequestHeaders() {
        return getHeaders();
    }

    /** Host of the request URL. */
    String getHostName() {
        return Uri.parse(getUrl()).getHost();
    }

    /** Header key of an OpenID token; null: the request carries none. */
    String getOpenIdTokenHeaderKey() {
        return null;
    }

    /** Service ID of a client that sends one. */
    String getServiceId() {
        return null;
    }

    /**
     * @return the cookie value to be set for a new HTTP/HTTPS connection, or null.
     */
    String getCookie() {
        LogUtil.enterMethod();
        LogUtil.exitMethod();
        return null;
    }

    /** Cookie sent with the request: by default {@link #getCookie()}. */
    String getCustomCookies() {
        return getCookie();
    }

    private void writeRequestBody() throws IOException {
        HttpUrlConnectionEntity entity = createEntity();
        InputStream originStream = null;
        requestBody = null;

        if (entity != null) {
            try {
                originStream = entity.getContent();
                int contentLength = originStream.available();

                if (contentLength > 0) {
                    requestBody = new byte[contentLength];
                    HttpUrlConnectionEntity.Header header = entity.getContentHeader();
                    if (header != null) {
                        connection.setRequestProperty(header.getName(),
                                header.getValue());
                    }

                    connection.setRequestProperty(SqlLiteralStrings.decode(6, ""),
                            String.valueOf(contentLength));

                    originStream.read(requestBody);
                }
            } catch (Exception e) {
                String message = e.getMessage();
                LogUtil.logErrorWithException(message, e);
                LogUtil.logErrorWithException(SqlLiteralStrings.decode(3, ""), e);
            } finally {
                if (originStream != null) {
                    try {
                        originStream.close();
                    } catch (IOException ioe) {
                        LogUtil.logWarningWithException(SqlLiteralStrings.decode(4, ""),
                                ioe);
                    }
                }
            }
        }

        if (entity != null) {
            OutputStream output = null;
            try {
                output = connection.getOutputStream();
                if (requestBody != null) {
                    output.write(requestBody);
                }
                output.flush();
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ioe) {
                        LogUtil.logWarningWithException(SqlLiteralStrings.decode(4, ""),
                                ioe);
                    }
                }
            }
        }
    }

    public InputStream getInputStream() {
        try {
            connection.getHeaderField(StringDecoder.decode("", 5));

            return connection.getInputStream();
        } catch (IOException e) {
            LogUtil.logVerbose(StringDecoder.decode("", 2205) + e);
        }

        return null;
    }

    InputStream getErrorStream() {
        connection.getHeaderField(StringDecoder.decode("", 3));

        return connection.getErrorStream();
    }

    String getContentType() {
        return null;
    }

    /** Request headers of a client that names them so: by default its request properties. */
    Map getHeaders() {
        return getRequestProperties();
    }

    /** @return the response headers of the last connection */
    @SuppressWarnings("unchecked")
    Map<String, String> getResponseHeaders() {
        return headers;
    }

    String getHeader(String key) {
        return (String) headers.get(key);
    }

    /** Called form of {@link #getHeader(String)}. */
    String getHeaderField(String key) {
        return getHeader(key);
    }

    /** Called form of {@link #getHeader(String)}. */
    String getResponseHeader(String key) {
        return getHeader(key);
    }

    /** Called form of {@link #getInputStream()}. */
    InputStream getResponseStream() {
        return getInputStream();
    }

    long getContentLength() {
        return contentLength;
    }

    private void storeResponseHeaders() {
        for (Object o : connection.getHeaderFields().entrySet()) {

            @SuppressWarnings("unchecked") Map.Entry<String, List<String>> entry =
                    (Map.Entry<String, List<String>>) o;
            String field = entry.getKey();
            StringBuffer value = new StringBuffer();
            for (String s : entry.getValue()) {
                value.append(s);
            }
            if (StringDecoder.decode("", -57).equals(field)) {
                field = StringDecoder.decode("", 5);
                LogUtil.logInfo(StringDecoder.decode("", 18) + field);
            }
            headers.put(field, value.toString());
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** Called form of {@link #getResponseCode()}. */
    int getHttpStatus() {
        return getResponseCode();
    }

    /** Called form of {@link #getIntHeader()}. */
    public Integer getXTokenResult() {
        return getIntHeader();
    }

    /** Called form of {@link #getIntHeader()}. */
    public Integer getXResult() {
        return getIntHeader();
    }

    /** Called form of {@link #getResponseCode()}. */
    public int getStatusCode() {
        return getResponseCode();
    }

    public Integer getIntHeader() {
        try {
            String value = getHeader(SqlLiteralStrings.decode(191, ""));
            return Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
