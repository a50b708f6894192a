/*
 * Lets request code pass optional values straight through: a null value leaves the builder
 * untouched, and any other value is appended with the builder's own encoding.
 */
package util;

import android.net.Uri;

/** Query parameter helpers for request URIs. */
public final class UriParamUtils {

    private UriParamUtils() {
    }

    /** Appends the parameter only when it has a value. */
    public static void appendQueryParameterIfNotNull(Uri.Builder builder, String name, String value) {
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
    }
}
