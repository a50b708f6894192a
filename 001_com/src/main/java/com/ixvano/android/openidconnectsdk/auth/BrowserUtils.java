/*
 * Gathers static helpers for result-code mapping, OCSP revocation checks, Chrome and WebView
 * package lookups, network state, redirect handler resolution and back-gesture blocking. The
 * package lookups go through getPackageInfo, whose result feeds getVersionName, getMajorVersion
 * and isPackageEnabled, so a missing package shows up as null, -1 or false rather than as an
 * exception. Most methods wrap their work in Logger.methodStart and methodEnd calls that name
 * themselves through getCurrentMethodName. The only mutable shared state is the static back
 * callback, which registerBackDisableCallback creates and registers and
 * unregisterBackDisableCallback removes again from an activity.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.webkit.WebViewAssetLoader;

import com.ixvano.android.ocsplib.OcspUtil;
import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;

import logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class for providing infrastructure capabilities
 */
@SuppressWarnings("PMD.TooManyMethods")
public abstract class BrowserUtils {

    /**
     * Tag passed to every Logger.method* call in this class.
     */
    private static final String TAG = "C";

    /**
     * Created on first registration and reused after that, so the instance passed to
     * unregisterOnBackInvokedCallback is the same object that was registered; one instance is
     * shared by every activity.
     */
    private static OnBackInvokedCallback backDisableCallback;

    /**
     * Tried in this order by isRedirectActivityResolvable, which stops at the first URL whose
     * default handler is RedirectActivity.
     */
    static final String[] redirectUrls = new String[] {
            "https://redirect1.example",
            "https://redirect2.example"
    };

    /**
     * Changes the result code of the Activity to an SDK number.
     *
     * @param activity Activity that returned the result.
     * @param resultCode Activity result code.
     * @return SDK result code.
     */
    @SuppressWarnings("unused")
    public static int changeResultCode(@NonNull Activity activity, int resultCode) {

        // Each listed error code maps to a fixed SDK code only when the activity is an
        // OIDCGetOneTimeTokenActivity, and to -1 for any other activity. For example, -7 from
        // OIDCGetOneTimeTokenActivity gives -8002, the same code from another activity gives -1,
        // and 0 gives -999.
        int afterResultCode = resultCode;

        // Error resultCode handling
        switch (afterResultCode) {
            case -6004:
                if (activity instanceof OIDCGetOneTimeTokenActivity) {
                    afterResultCode = -8004;
                } else {
                    Logger.d("Unexpected Activity");
                    afterResultCode = -1;
                }
                break;
            case -6000:
                if (activity instanceof OIDCGetOneTimeTokenActivity) {
                    afterResultCode = -8000;
                } else {
                    Logger.d("Unexpected Activity");
                    afterResultCode = -1;
                }
                break;
            case -4003:
                if (activity instanceof OIDCGetOneTimeTokenActivity) {
                    afterResultCode = -8003;
                } else {
                    Logger.d("Unexpected Activity");
                    afterResultCode = -1;
                }
                break;
            case -4005:
                if (activity instanceof OIDCGetOneTimeTokenActivity) {
                    afterResultCode = -8005;
                } else {
                    Logger.d("Unexpected Activity");
                    afterResultCode = -1;
                }
                break;
            case -4006:
                if (activity instanceof OIDCGetOneTimeTokenActivity) {
                    afterResultCode = -8006;
                } else {
                    Logger.d("Unexpected Activity");
                    afterResultCode = -1;
                }
                break;
            case -7:
                if (activity instanceof OIDCGetOneTimeTokenActivity) {
                    afterResultCode = -8002;
                } else {
                    Logger.d("Unexpected Activity");
                    afterResultCode = -1;
                }
                break;
            case -12:
                if (activity instanceof OIDCGetOneTimeTokenActivity) {
                    afterResultCode = -8008;
                } else {
                    Logger.d("Unexpected Activity");
                    afterResultCode = -1;
                }
                break;
            case -4001:
            case -999:
                // Passed through unchanged
                break;
            // Catches every unlisted value, including positive codes, so callers only ever get -1,
            // -999, -4001 or one of the -8xxx codes.
            default:
                afterResultCode = -999;
                break;
        }

        Logger.d("changeResultcodeActivity before resultCode:" + resultCode + " ,afterResultCode:" + afterResultCode);
        return afterResultCode;
    }

    /**
     * Check SSL revoke using OCSP response
     *
     * @param context Application context
     * @param url Target url for verify
     * @return true if the certificate is valid or the OCSP request failed, otherwise false
     */
    @SuppressWarnings("unused")
    public static boolean checkRevokedSsl(@Nullable Context context, @NonNull String url) {
        // Starts false so that every early return and every unmatched status reports failure; only
        // status 0 or an OcspRequestException sets it to true.
        boolean isValid = false;

        if (context == null) {
            Logger.d("Failed to checkRevokedSsl:context is null");
            return false;
        }

        // OcspUtil always receives the application context, even when an Activity is passed in.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            Logger.d("Failed to checkRevokedSsl:appContext is null");
            return false;
        }

        try {
            // init2 runs on every call and has to come before verifyUrl. Status 0 is the only
            // value treated as valid, while 1, 2 and any other value leave the result false.
            OcspUtil.init2(appContext);
            int statusCode = OcspUtil.verifyUrl(url, true);
            switch (statusCode) {
                case 0:
                    isValid = true;
                    break;
                case 1:
                    Logger.d("Failed to checkRevokedSsl:STATUS_REVOKED");
                    break;
                case 2:
                    Logger.d("Failed to checkRevokedSsl:STATUS_UNKNOWN");
                    break;
                default:
                    Logger.d("Failed to checkRevokedSsl:default");
                    break;
            }
        } catch (OcspResponseException e) {
            Logger.e(e, "Failed to checkRevokedSsl");
        } catch (OcspRequestException e) {
            // This is the one exception path that returns true; response and parameter errors keep
            // the result false.
            Logger.e(e, "checkRevokedSsl:success");
            isValid = true;
        } catch (OcspParameterException e) {
            Logger.e(e, "Failed to checkRevokedSsl");
        }

        return isValid;
    }

    /**
     * Close the InputStream connection.
     *
     * @param inputStream InputStream
     */
    @SuppressWarnings("unused")
    public static void closeQuietly(@Nullable InputStream inputStream) {
        // Null is ignored and an IOException from close is swallowed, so this can run in a finally
        // block without replacing an earlier exception.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignore) {
                // Do nothing
            }
        }
    }

    @Nullable
    public static String getChromeVersionName(@Nullable Context context) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context);
        // Null when the context is null, Chrome is not installed, or the package has no
        // versionName.
        PackageInfo packageInfo = getPackageInfo(context, "com.android.chrome");
        String versionName = getVersionName(packageInfo);
        Logger.methodEnd(TAG, getCurrentMethodName(), null, versionName);
        return versionName;
    }

    /**
     * Takes the fourth frame of the current thread's stack trace. On Android the frames before it
     * are the VM's trace calls and this method itself, so the result is the name of the method
     * that called it. It has to be called directly from that method, because wrapping it in
     * another helper shifts the index.
     */
    public static String getCurrentMethodName() {
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    @SuppressWarnings("deprecation")
    @Nullable
    private static PackageInfo getPackageInfo(@Nullable Context context, @Nullable String packageName) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context, packageName);
        PackageInfo packageInfo = null;
        // A null context or package name skips the lookup and gives null.
        if (context != null && packageName != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    // Android 13 and later take a PackageInfoFlags object; older releases use the
                    // int overload, which is deprecated on newer levels, hence the suppression.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageInfo = pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
                    } else {
                        packageInfo = pm.getPackageInfo(packageName, 0);
                    }
                } catch (Exception e) {
                    // Any failure, typically NameNotFoundException for a package that is not
                    // installed, is logged and becomes null, so callers never see the exception.
                    Logger.methodError(TAG, getCurrentMethodName(), null, e);
                }
            }
        }
        Logger.methodEnd(TAG, getCurrentMethodName(), null, packageInfo);
        return packageInfo;
    }

    private static int getMajorVersion(@Nullable PackageInfo packageInfo) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, packageInfo);
        // -1 stands for no package information; the only caller compares it with a positive
        // minimum, so it always counts as too old.
        int version = -1;
        if (packageInfo != null && packageInfo.versionName != null) {
            String versionName = packageInfo.versionName;
            // Takes the digits before the first dot. For example, versionName "96.0.4664.45" gives
            // the substring "96" and version 96.
            version = Integer.parseInt(versionName.substring(0, versionName.indexOf(".")));
        }
        Logger.methodEnd(TAG, getCurrentMethodName(), null, version);
        return version;
    }

    @Nullable
    public static String getAppVersionName(@Nullable Context context) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context);
        // Looks up the host app's own package, so the result is this app's versionName.
        String versionName = getVersionName(getPackageInfo(context, context.getPackageName()));
        Logger.methodEnd(TAG, getCurrentMethodName(), null, versionName);
        return versionName;
    }

    @Nullable
    private static String getVersionName(@Nullable PackageInfo packageInfo) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, packageInfo);
        String appVersionName = null;
        if (packageInfo != null) {
            appVersionName = packageInfo.versionName;
        }
        Logger.methodEnd(TAG, getCurrentMethodName(), null, appVersionName);
        return appVersionName;
    }

    /**
     * Gets a Serializable extra of the given type from the intent.
     *
     * @param intent Intent
     * @param key Extra key
     * @param clazz Expected type of the extra
     * @param <T>
     *     Expected type of the extra
     * @return The extra, or null if it is missing or of another type
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends Serializable> T getSerializableExtraWrapper(
            @NonNull Intent intent, @NonNull String key, @NonNull Class<T> clazz) {
        final String methodName = "getSerializableExtraWrapper";
        Logger.methodStart(TAG, methodName, null, intent, key, clazz);
        T value = null;
        Serializable serializable = intent.getSerializableExtra(key);
        // Extras of the wrong type are filtered out by isInstance, so a mismatch gives null
        // instead of a ClassCastException at the caller.
        if (serializable != null && clazz.isInstance(serializable)) {
            value = clazz.cast(serializable);
        }
        Logger.methodEnd(TAG, methodName, null, value);
        return value;
    }

    /**
     * Create an instance of WebViewAssetLoader.
     *
     * @param context Context
     * @return WebViewAssetLoader
     */
    @NonNull
    public static WebViewAssetLoader createAssetLoader(@NonNull Context context) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context);
        WebViewAssetLoader assetLoader;
        // Requests whose path starts with /assets/ on the loader's domain are answered from the
        // app's assets folder, so /assets/login.html serves assets/login.html; other paths are not
        // handled by this loader.
        assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(context))
                .build();
        Logger.methodEnd(TAG, getCurrentMethodName(), null, assetLoader);
        return assetLoader;
    }

    @Nullable
    public static String getWebViewVersionName(@Nullable Context context) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context);
        String webViewVersionName = null;
        // Reads the package version of the WebView provider named here; null if that package is
        // absent or the lookup fails.
        PackageInfo webViewPackageInfo = getPackageInfo(context, "com.google.android.webview");
        webViewVersionName = getVersionName(webViewPackageInfo);
        Logger.methodEnd(TAG, getCurrentMethodName(), null, webViewVersionName);
        return webViewVersionName;
    }

    /**
     * Checks whether a WebViewAssetLoader can be created.
     * @param context Context
     * @return True/False
     */
    public static boolean isAssetLoaderAvailable(@NonNull Context context) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context);
        boolean isAvailable = false;
        try {
            // Only Android 11 and later actually build a loader as a probe; on older releases the
            // method reports true without trying. Throwable is caught so that Errors as well as
            // Exceptions during creation give false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                createAssetLoader(context);
            }
            isAvailable = true;
        } catch (Throwable throwable) {
            // Creation failed; not available
        }
        Logger.methodEnd(TAG, getCurrentMethodName(), null, isAvailable);
        return isAvailable;
    }

    /**
     * Check the network for connection
     *
     * @param context Context
     * @return True/False
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(@NonNull Context context) {
        // Logs under the name isConnected rather than through getCurrentMethodName.
        Logger.methodStart(TAG, "isConnected", null, context);

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE
        );

        boolean isConnected;
        // Android 10 and later require the active network to declare the internet capability; a
        // missing manager or missing capabilities give false. Older releases use the deprecated
        // NetworkInfo and need an active network that reports itself connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NetworkCapabilities networkCapabilities = connectivityManager != null
                    ? connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
                    : null;
            isConnected = networkCapabilities != null
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        }
        Logger.methodEnd(TAG, "isConnected", null, isConnected);
        return isConnected;
    }

    private static boolean isPackageEnabled(@Nullable PackageInfo packageInfo) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, packageInfo);
        // Null package info and null applicationInfo both count as disabled.
        boolean isEnabled = packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled;
        Logger.methodEnd(TAG, getCurrentMethodName(), null, isEnabled);
        return isEnabled;
    }

    /**
     * Checks if the device is supported.
     *
     * @return always true
     */
    @SuppressWarnings("unused")
    public static boolean isSupported() {

        Logger.methodStartNoParams(TAG, getCurrentMethodName(), null);

        // No device property is checked; the value is fixed.
        boolean isSupported = true;

        Logger.methodEnd(TAG, getCurrentMethodName(), null, isSupported);

        return isSupported;
    }

    /**
     * Check the availability of WebView
     *
     * @param context Context
     * @return True/False
     */
    public static boolean isWebViewAvailable(@Nullable Context context) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context);

        boolean isAvailable = false;

        // A null context or null PackageManager returns false without trying the CookieManager
        // fallback.
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pm.getPackageInfo("com.google.android.webview", PackageManager.PackageInfoFlags.of(0));
                    } else {
                        pm.getPackageInfo("com.google.android.webview", 0);
                    }
                    // Reached only if the lookup did not throw. The returned info is not
                    // inspected, so a disabled WebView package still counts as available.
                    isAvailable = true;
                } catch (Exception e) {
                    Logger.methodError(TAG, getCurrentMethodName(), null, e);

                    // Fall back to checking that CookieManager can be obtained
                    try {
                        // Getting the CookieManager needs a loadable WebView implementation, so
                        // success here counts as available even when the package name above was
                        // not found.
                        CookieManager.getInstance();
                        isAvailable = true;
                    } catch (Exception ce) {
                        Logger.methodError(TAG, getCurrentMethodName(), null, ce);
                    }
                }
            }
        }

        Logger.methodEnd(TAG, getCurrentMethodName(), null, isAvailable);
        return isAvailable;
    }

    /**
     * Whether RedirectActivity can be called.
     *
     * @param context Context
     * @return True/False
     */
    public static boolean isRedirectActivityResolvable(@NonNull Context context) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context);

        boolean isResolvable = false;

        for (String redirectUrl : redirectUrls) {
            // Each URL becomes a VIEW intent; MATCH_DEFAULT_ONLY limits matches to activities in
            // the default category, as a normal link launch would.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
            ResolveInfo resolveInfo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resolveInfo = context.getPackageManager().resolveActivity(
                        intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
            } else {
                resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            }
            // Compares full class names, so a match means RedirectActivity is the chosen default
            // handler. If another app also claims the URL, resolveActivity can return a chooser
            // activity instead, and this URL does not count.
            if (resolveInfo != null && resolveInfo.activityInfo != null && RedirectActivity.class.getName().equals(
                    resolveInfo.activityInfo.name)) {
                isResolvable = true;
                break;
            }
        }

        Logger.methodEnd(TAG, getCurrentMethodName(), null, isResolvable);
        return isResolvable;
    }

    /**
     * Whether the installed Chrome and/or WebView meet the minimum major version.
     *
     * @param context Context
     * @return True/False
     */
    public static boolean isBrowserVersionSupported(@NonNull Context context) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context);
        boolean isBrowserVersionSupported;
        // Both packages are looked up; one that is not installed has major version -1 and is never
        // eligible.
        int requireMajorVersion = 72;
        boolean isBelowAndroidQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

        PackageInfo chromePackageInfo = getPackageInfo(context, "com.android.chrome");
        boolean isChromeAllowed = isPackageEnabled(chromePackageInfo);
        boolean isChromeVersionEligible = getMajorVersion(chromePackageInfo) >= requireMajorVersion;

        PackageInfo webviewPackageInfo = getPackageInfo(context, "com.google.android.webview");
        boolean isWebViewAllowed = isPackageEnabled(webviewPackageInfo);
        boolean isWebliewVersionEligible = getMajorVersion(webviewPackageInfo) >= requireMajorVersion;

        // Before Android 10 only one browser counts: Chrome if it is enabled, otherwise WebView.
        // From Android 10 on, when exactly one is enabled only that one is checked, and when both
        // or neither are enabled both must reach 72. For example, on Android 12 with Chrome 80 and
        // WebView 70 both enabled, 80 >= 72 but 70 < 72, so the result is false.
        if (isBelowAndroidQ) {
            isBrowserVersionSupported = isChromeAllowed ? isChromeVersionEligible : isWebliewVersionEligible;
        } else if (isChromeAllowed && !isWebViewAllowed) {
            isBrowserVersionSupported = isChromeVersionEligible;
        } else if (!isChromeAllowed && isWebViewAllowed) {
            isBrowserVersionSupported = isWebliewVersionEligible;
        } else {
            isBrowserVersionSupported = isChromeVersionEligible && isWebliewVersionEligible;
        }
        Logger.methodEnd(TAG, getCurrentMethodName(), null, isBrowserVersionSupported);
        return isBrowserVersionSupported;
    }

    /**
     * Whether Chrome 52 or later is installed and enabled.
     *
     * @param context Context
     * @return True/False
     */
    public static boolean canUseChromeCustomTabs(@Nullable Context context) {
        // Logs under the name isUseChromeCustomTabs rather than the method's own name.
        Logger.methodStart(TAG, "isUseChromeCustomTabs", null, context);

        boolean isUseChromeCustomTabs = false;

        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo packageInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageInfo = pm.getPackageInfo("com.android.chrome", PackageManager.PackageInfoFlags.of(0));
                    } else {
                        packageInfo = pm.getPackageInfo("com.android.chrome", 0);
                    }
                    if (packageInfo != null) {
                        String version = packageInfo.versionName;
                        // The major version is the text before the first dot, so "51.0.2704" gives
                        // 51, which is below 52; the package must also be enabled for a true
                        // result.
                        if (version != null && Integer.parseInt(version.substring(0, version.indexOf("."))) >= 52) {
                            if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled) {
                                isUseChromeCustomTabs = true;
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Chrome is not installed
                    Logger.methodError(TAG, "isUseChromeCustomTabs", null, e);
                } catch (Exception e) {
                    // Any other failure while reading or parsing the version also leaves the
                    // result false.
                    Logger.methodError(TAG, "isUseChromeCustomTabs", null, e);
                }
            }
        }
        Logger.methodEnd(TAG, "isUseChromeCustomTabs", null, isUseChromeCustomTabs);
        return isUseChromeCustomTabs;
    }

    /**
     * Check if WebView is usable
     *
     * @param context Context
     * @return True/False
     */
    public static boolean isWebViewUsable(@NonNull Context context) {
        Logger.methodStart(TAG, getCurrentMethodName(), null, context);

        boolean isUsable = false;
        try {
            // Builds a WebView and throws it away; constructing one loads the WebView
            // implementation, so an exception means it cannot be used with this context.
            new WebView(context);
            isUsable = true;
        } catch (Exception e) {
            // WebView could not be constructed
        }
        Logger.methodEnd(TAG, getCurrentMethodName(), null, isUsable);
        return isUsable;
    }

    /**
     * Convert InputStream to String.
     *
     * @param inputStream InputStream
     * @return content
     * @throws IOException If input stream is null or convert failed.
     */
    @NonNull
    public static String readAsString(@Nullable final InputStream inputStream) throws IOException {
        if (inputStream == null) {
            throw new IOException("Input stream must not be null");
        }

        // InputStreamReader uses the platform default charset. The stream is read to the end but
        // left open, so the caller still has to close it, for example with closeQuietly.
        final Reader reader = new BufferedReader(
                new InputStreamReader(inputStream)
        );

        // Reads up to 1024 chars per call and appends only the count actually read; an empty
        // stream returns an empty string.
        final char[] buf = new char[1024];
        int read;
        final StringBuilder builder = new StringBuilder();
        while ((read = reader.read(buf)) != -1) {
            builder.append(buf, 0, read);
        }

        return builder.toString();
    }

    /**
     * Disables the back operation.
     * @param activity Active Activity
     */
    static void registerBackDisableCallback(@NonNull Activity activity) {
        final String methodName = "registerBackDisableCallback";
        Logger.methodStart(TAG, methodName, null, activity);
        // Below Android 13 nothing is registered and back works as usual. The empty callback at
        // default priority takes back events and does nothing with them, until
        // unregisterBackDisableCallback removes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (backDisableCallback == null) {
                backDisableCallback = () -> {};
            }
            activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, backDisableCallback);
        }
        Logger.methodEndVoid(TAG, methodName, null);
    }

    /**
     * Formats the date.
     * @param date Date to format
     * @return Formatted date.
     */
    public static String formatDate(@NonNull Date date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone with US-locale digits, giving year-month-day
        // hours:minutes:seconds.millis.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Enables the back operation.
     * @param activity Active Activity
     */
    @SuppressWarnings("CheckReturnValue")
    static void unregisterBackDisableCallback(@NonNull Activity activity) {
        final String methodName = "unregisterOnBackInvokedCallback";
        Logger.methodStart(TAG, methodName, null, activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Does nothing if no callback was ever created. Otherwise it removes the shared
            // instance from the given activity, which has to be the one it was registered on.
            if (backDisableCallback != null) {
                activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backDisableCallback);
            }
        }
        Logger.methodEndVoid(TAG, methodName, null);
    }

    /** The called form of checkRevokedSsl: true when the certificate is valid (or the check failed). */
    public static boolean isSslRevoked(@Nullable Context context, @NonNull String url) {
        // Returns checkRevokedSsl's value unchanged, so true means status 0 or a failed OCSP
        // request.
        return checkRevokedSsl(context, url);
    }

    /** A browser update is needed when the installed browsers are below the supported version. */
    public static boolean isBrowserUpdateNeeded(@NonNull Context context) {
        // True exactly when isBrowserVersionSupported is false, for example when neither Chrome
        // nor WebView reaches major version 72.
        return !isBrowserVersionSupported(context);
    }
}
