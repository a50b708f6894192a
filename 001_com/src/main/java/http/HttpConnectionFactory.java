/*
 * A single enum instance opens HttpURLConnections with a 15-second connect timeout and a 10-second
 * read timeout, and with redirects not followed, so callers see 3xx responses themselves; create
 * only calls openConnection.
 */
package http;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the HTTP connections of the sign-in SDK, with its connect and read timeouts. */
public enum HttpConnectionFactory {
    INSTANCE;

    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    private static final int READ_TIMEOUT_MS = 10 * 1000;

    public HttpURLConnection openConnection(Uri uri) throws IOException {
        // openConnection does not connect yet, so the timeouts set next take effect when the
        // caller connects; a URL that does not give an HttpURLConnection makes the cast throw
        // ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    public HttpURLConnection create(Uri uri) throws IOException {
        return openConnection(uri);
    }
}
