/*
 * Wraps three PackageManager queries so callers can pass plain int flags. From Android 13
 * (TIRAMISU) the flags are wrapped in the typed Flags objects that level added; below it the int
 * overloads are called directly. A lookup of a missing package still throws NameNotFoundException
 * to the caller.
 */
package com.ixvano.android.applicationmanager.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/**
 * Package queries in the form each platform level offers.
 */
public final class PackageManagerCompat {

    /**
     * Only static methods; the private constructor prevents instances.
     */
    private PackageManagerCompat() {
    }

    /** Returns the package's information, with {@code PackageInfoFlags} from Android 13 on. */
    public static PackageInfo getPackageInfo(String packageName, int flags, PackageManager pm)
            throws PackageManager.NameNotFoundException {
        // The branch is chosen at run time, so one build serves devices on both sides of Android
        // 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
        }
        return pm.getPackageInfo(packageName, flags);
    }

    /** Returns the application's information, with {@code ApplicationInfoFlags} from Android 13 on. */
    public static ApplicationInfo getApplicationInfo(String packageName, int flags, PackageManager pm)
            throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return pm.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags));
        }
        return pm.getApplicationInfo(packageName, flags);
    }

    /** Returns the installed packages, with {@code PackageInfoFlags} from Android 13 on. */
    public static List<PackageInfo> getInstalledPackages(int flags, PackageManager pm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(flags));
        }
        return pm.getInstalledPackages(flags);
    }
}
