/*
 * Builds every server address by appending a fixed path to the base address. getBaseUrl rereads
 * that base from the system property on each call, so a property set later changes all later
 * results. Host-based values, such as the domains and allowed hosts, come from parsing that same
 * base. The server and request paths are returned as bare paths with no host. Service identity
 * comes from constants; the user agent also adds the installed package's version and the device's
 * build fields.
 */
package com.ixvano.android.applicationmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;

/**
 * The program's server settings. Every address is built from one base address, the system property
 * {@code appmanager.base.url} (this machine, {@code http://127.0.0.1:8080}, unless set).
 */
public final class CommonConfiguration {

    /** Base address used when the setting is not given. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";

    /** Identifier and version of the service sent with update checks. */
    private static final String SERVICE_ID = "appmanager";
    private static final String SERVICE_VERSION = "1";
    private static final String APP_VERSION = "1.0";

    private CommonConfiguration() {
    }

    /** @return the base address: scheme, host and port, without a trailing slash */
    public static String getBaseUrl() {
        // Read on every call rather than cached, so code that sets the property before a request
        // is built points every address elsewhere.
        String base = System.getProperty("appmanager.base.url", DEFAULT_BASE_URL);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * Plain concatenation with no encoding or slash check, so every path passed in must start with
     * a slash.
     */
    private static String url(String path) {
        return getBaseUrl() + path;
    }

    /** @return the host of the base address */
    public static String getHostName() {
        return Uri.parse(getBaseUrl()).getHost();
    }

    /**
     * The primary and secondary domains are both the base host, so requests to either go to the
     * same server.
     */
    public static String getPrimaryDomain() {
        return getHostName();
    }

    public static String getSecondaryDomain() {
        return getHostName();
    }

    /**
     * These server and request paths are bare paths with no host, unlike the url-built getters
     * below; callers must join them to a host themselves.
     */
    public static String getPrimaryServerPath() {
        return "/primary";
    }

    public static String getSecondaryServerPath() {
        return "/secondary";
    }

    public static String getPrimaryRequestPath() {
        return "/primary/download";
    }

    public static String getPrimaryAlternateRequestPath() {
        return "/primary/download2";
    }

    public static String getSecondaryRequestPath() {
        return "/secondary/download";
    }

    public static String getSecondaryAlternateRequestPath() {
        return "/secondary/download2";
    }

    public static String getDetailAppUrl() {
        return url("/appinfo/detail");
    }

    public static String getUpdateListUrl() {
        return url("/appinfo/update-list");
    }

    public static String getInstallingListUrl() {
        return url("/appinfo/installing-list");
    }

    public static String getMultiAppDownloadListUrl() {
        return url("/appinfo/multi-download-list");
    }

    public static String getDownloadHistoryListUrl() {
        return url("/appinfo/download-history");
    }

    public static String getDelDownloadHistoryUrl() {
        return url("/appinfo/delete-download-history");
    }

    public static String getReinstallListUrl() {
        return url("/web/reinstall-list");
    }

    public static String getDelHistoryUrl() {
        return url("/web/delete-history");
    }

    public static String getVersionUpUrl() {
        return url("/web/version-up");
    }

    /** @return the address of the update check (UpdateConnection) */
    public static String getUpdateCheckUrl() {
        return url("/update/check");
    }

    public static String getUpdateUrl() {
        return url("/web/update");
    }

    public static String getEmergencyUpdateUrl() {
        return url("/web/emergency-update");
    }

    public static String getDcmApplicationManagerApkUrl() {
        return url("/web/appmanager-apk");
    }

    public static String getApplicationUpdateUrl() {
        return url("/web/application-update");
    }

    public static String getUsageHistoryUrl() {
        return url("/web/usage-history");
    }

    public static String getSpecialUrl() {
        return url("/special");
    }

    public static String getNotificationPresenceUri() {
        return url("/recommend/notification-presence");
    }

    public static String getNotificationSettingUri() {
        return url("/recommend/notification-setting");
    }

    public static String getPushDetailUri() {
        return url("/recommend/push-detail");
    }

    public static String getPushResultUri() {
        return url("/recommend/push-result");
    }

    public static String getInstallResultUri() {
        return url("/recommend/install-result");
    }

    public static String getAppInfoRegistrationUri() {
        return url("/recommend/appinfo-registration");
    }

    /** @return the query that opens the store page */
    public static String getStoreQuery() {
        return url("/store");
    }

    /** @return hosts whose pages the sign-in web view may open */
    public static String[] getAllowedDomains() {
        // A new array on each call, holding the single base host, so a caller may change it
        // without affecting other callers.
        return new String[] {getHostName()};
    }

    /** @return address prefixes of the recommendation pages */
    public static String[] getRecommendDomains() {
        return new String[] {getBaseUrl()};
    }

    /** @return the process names of this program */
    public static String[] getPackageList() {
        return new String[] {"com.ixvano.android.applicationmanager", "com.ixvano.android.applicationmanagersub"};
    }

    public static String getServiceId() {
        return SERVICE_ID;
    }

    /**
     * The context is ignored; the result is the same constant as the no-argument form.
     */
    public static String getServiceId(Context context) {
        return getServiceId();
    }

    public static String getServiceVersion() {
        return SERVICE_VERSION;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    /** @return the user agent of the app's own requests: package/version and the device */
    public static String getUserAgent(Context context) {
        // Starts from the constant so the agent still carries a version if the lookup fails or the
        // package has no version name.
        String version = APP_VERSION;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keeps the configured version
        }
        // A package whose versionName is "2.3" gives "<package>/2.3 (Android <release>; <model>)".
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }

    /** @return the web view's default user agent */
    public static String getDefaultUserAgent(Context context) {
        // Unlike getUserAgent, this is the system web view's agent string and is not built from
        // the package.
        return WebSettings.getDefaultUserAgent(context);
    }
}
