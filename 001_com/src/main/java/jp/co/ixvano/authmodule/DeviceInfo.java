/*
 * Static device checks: whether any 64-bit ABI is supported, and whether the API level is 26 or
 * 27.
 */
package jp.co.ixvano.authmodule;

import android.os.Build;

public abstract class DeviceInfo {
    public static boolean has64BitAbi() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static boolean isAndroidOreo() {
        return Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
    }
}
