/*
 * Declares static native entry points that take the Android Context and return their results in a
 * Bundle; a call before the native library is loaded throws UnsatisfiedLinkError.
 */
package jp.co.ixvano.authmodule;

import android.content.Context;
import android.os.Bundle;

final class Dk {
    static native Bundle comm(
            Context context,
            String request,
            String deviceUuidParameter,
            String headerUserAgent,
            int forceRefresh,
            String headerXAsManagerVer,
            boolean isLoggable
    );

    static native Bundle delete(Context context);

    static native Bundle read(Context context, String uuid, int isCreate);

    /**
     * Overload of comm lacking the trailing boolean argument.
     */
    static native Bundle comm(Context context, String request,
                              String deviceUuidParameter, String headerUserAgent,
                              int forceRefresh, String headerXAsManagerVer);
}
