/*
 * Collects static helpers used across the app: starting and scheduling the main service, reading
 * device, lock and network state, checking addresses against allowed domains, and handling web
 * view cookies. It also loads and frees images and reads and writes a small private preference
 * file. Several methods are thin aliases that forward to one another or to CommonUtil, so callers
 * with different names reach the same result. The preference helpers all go through one file with
 * fixed keys, so a value written by one helper is the one read by its pair.
 */
package com.ixvano.android.applicationmanager.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;

import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers for the device, its settings, the web view's cookies and the app's own preferences.
 *
 * @see CommonUtil
 */
public final class Utils {

    /**
     * Name of the private preference file that every preference helper below reads and writes.
     */
    private static final String PREFS = "utils";
    private static final String KEY_ICCID_HASH = "iccid_hash";
    private static final String KEY_ANNOUNCE_INTERRUPT = "announce_interrupt";
    private static final String KEY_ID_STATE_CHECKED = "id_state_checked";
    private static final String KEY_ID_AUTH_REQUIRED = "id_auth_required";
    /**
     * Fixed request code: with FLAG_UPDATE_CURRENT the same PendingIntent is reused, so scheduling
     * again replaces the earlier reminder alarm instead of adding a second one.
     */
    private static final int REQUEST_REMINDER = 40001;

    private Utils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- services ----

    /** Starts the app's main service. */
    public static void startManagerService(Context context) {
        context.startService(new Intent(context, DcmAppManagerService.class));
    }

    /** Asks the update manager for an update check, or starts the main service when it is not up yet. */
    public static void checkForUpdate(Context context) {
        // Falls back to starting the service when the manager singleton, its collector or the
        // update manager is not available yet.
        ManagerCollector collector = ApplicationManager.getInstance() != null
                ? ApplicationManager.getInstance().getCollectorInstance() : null;
        if (collector != null && collector.getUpdateManager() != null) {
            collector.getUpdateManager().checkForUpdates();
        } else {
            startManagerService(context);
        }
    }

    /** Schedules the reminder: the main service is started at the next refresh time of the given type. */
    public static void scheduleReminderAlarm(Context context, int type) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = PendingIntentCompat.getService(context, REQUEST_REMINDER,
                new Intent(context, DcmAppManagerService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The base time handed on is one day from now; the next refresh time is derived from it
        // and the type.
        long when = CommonUtil.computeNextRefreshTime(type, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        // RTC does not wake the device; an alarm that falls due while the device sleeps is
        // delivered at the next wake-up.
        alarmManager.set(AlarmManager.RTC, when, operation);
    }

    /** After a SIM or ID change: the stored ID state is no longer known. */
    public static void setUpContext(Context context) {
        // Clearing the checked flag makes isCachedFlagSet return false until the ID state is
        // checked and stored again.
        setFlagPreference(context, false);
    }

    /** Brings the stored list of installed packages up to date. */
    public static void refreshCachedAppData(Context context) {
        CommonUtil.refreshInstalledPackages(context);
    }

    // ---- device ----

    public static String getPhoneNumber(Context context) {
        return CommonUtil.getPhoneNumber(context);
    }

    /** @return the IMEI, or null without the permission or a phone */
    public static String getDeviceImei(TelephonyManager tm) {
        try {
            // getImei throws SecurityException without the phone-state permission and
            // UnsupportedOperationException on devices without telephony. Both become null, as
            // does a null manager.
            return tm == null ? null : tm.getImei();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }

    /** @return the device id, or null without the permission or a phone */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(TelephonyManager tm) {
        try {
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }

    public static long getThreadId(Thread thread) {
        return thread.getId();
    }

    public static boolean isSimReady(Context context) {
        return CommonUtil.isSimReady(context);
    }

    /** The SIM check of the Android 13 receivers; same as {@link #isSimReady(Context)}. */
    public static boolean isHspaNetwork(Context context) {
        return isSimReady(context);
    }

    /** @return whether the first setup of the device has been completed */
    public static boolean isSetupCompleted(Context context) {
        // A missing setting reads as 0, so the device then counts as not set up.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) == 1;
    }

    /** @return whether the keyguard is locked */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as unlocked.
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /** Same as {@link #isScreenLocked(Context)}. */
    public static boolean isInHouseRunTime(Context context) {
        return isScreenLocked(context);
    }

    public static boolean isAppInForeground(Context context) {
        return CommonUtil.isAppInForeground(context);
    }

    public static boolean isAppInBackground(Context context) {
        return !CommonUtil.isAppInForeground(context);
    }

    public static boolean isBackground(Context context) {
        return isAppInBackground(context);
    }

    /** The top package is checked again once the app went to the background. */
    public static boolean canGetForegroundPackage(Context context) {
        return isAppInBackground(context);
    }

    /** The screen's data is cleared once the app went to the background. */
    public static boolean canClearData(Context context) {
        return isAppInBackground(context);
    }

    /** @return the size of the window manager's current window */
    public static Point getWindowSize(WindowManager windowManager) {
        Point size = new Point();
        // From Android 11 the current window's bounds are used; earlier levels read the default
        // display's size instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            size.set(bounds.width(), bounds.height());
        } else {
            windowManager.getDefaultDisplay().getSize(size);
        }
        return size;
    }

    // ---- network ----

    /** @return whether Data Saver restricts this app's background data */
    public static boolean isDataSaverOn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only ENABLED counts. When the app is exempted from Data Saver the status is WHITELISTED,
        // and this returns false.
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /** In the callers' sense: true while Data Saver restricts this app's background data. */
    public static boolean isBackgroundDataAllowed(Context context) {
        return isDataSaverOn(context);
    }

    /** Same as {@link #isDataSaverOn(Context)}. */
    public static boolean isRestricted(Context context) {
        return isDataSaverOn(context);
    }

    /** @return whether the active network uses the given transport ({@code NetworkCapabilities.TRANSPORT_*}) */
    public static boolean hasNetworkTransport(Context context, int transport) {
        NetworkCapabilities capabilities = CommonUtil.getActiveNetworkCapabilities(context);
        // No active network gives null capabilities, and so false.
        return capabilities != null && capabilities.hasTransport(transport);
    }

    /** @return whether the active network reaches the internet over the given transport */
    public static boolean isConnected(Context context, int transport) {
        NetworkCapabilities capabilities = CommonUtil.getActiveNetworkCapabilities(context);
        // Needs both the transport and the internet capability; the connection does not have to be
        // validated.
        return capabilities != null && capabilities.hasTransport(transport)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    // ---- web ----

    /** @return whether the address's host is one of the domains or lies under one */
    public static boolean isAllowedUrl(String url, String[] domains) {
        if (url == null || domains == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Relative or scheme-less addresses parse with no host and are never allowed.
        if (host == null) {
            return false;
        }
        for (String domain : domains) {
            // The match is exact or on a dot boundary, ignoring case. For domain "store.test",
            // both "store.test" and "cdn.store.test" pass, while "mystore.test" fails because
            // ".store.test" is not its suffix.
            if (domain != null && (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    /** @return the cookies the web view holds for the address, or null */
    public static String getAuthCookie(Context context, String url) {
        return url == null ? null : CookieManager.getInstance().getCookie(url);
    }

    /** Deletes the web view's cookies. */
    public static void deleteCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies runs asynchronously, with no callback here; flush then pushes the
        // cookie store to persistent storage.
        cookieManager.removeAllCookies(null);
        // flush is what makes the deletion reach storage even if the process ends soon after.
        cookieManager.flush();
    }

    /** @return the keys under which the sign-in store keeps its settings: the allowed hosts */
    public static String[] getConfigurationKeys() {
        return CommonConfiguration.getAllowedDomains();
    }

    // ---- images and text ----

    /** Loads an image from the address, scaled down to about the given size (0: full size); null on failure. */
    public static Drawable loadDrawable(Context context, String url, int size) {
        HttpURLConnection connection = null;
        try {
            // The request runs on the calling thread. On the main thread the platform throws
            // NetworkOnMainThreadException, which the RuntimeException catch turns into null. A
            // non-HTTP address fails the cast and ends the same way.
            connection = (HttpURLConnection) new URL(url).openConnection();
            Bitmap bitmap;
            // The stream is closed as soon as decoding ends, before any scaling.
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream gives null for data that is not a decodable image.
            if (bitmap == null) {
                return null;
            }
            // Scaling keeps the aspect ratio and multiplies before dividing, so small sides are
            // not truncated to 0. For example, a 400x200 image with size 100 has longest 400 and
            // becomes 100x50.
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (size > 0 && longest > size) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / longest,
                        bitmap.getHeight() * size / longest, true);
                // createScaledBitmap can hand back the same object, so only a distinct original is
                // recycled and the returned bitmap stays usable.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException | RuntimeException e) {
            LogUtil.logInfo("image not loaded: " + e);
            return null;
        } finally {
            // The connection is released on every path, including the early null return and
            // failures.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Frees the bitmap of a drawable that is no longer shown. */
    public static void recycleDrawable(Drawable drawable) {
        // Other drawable types hold no bitmap here and are left alone.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The isRecycled check lets the same drawable be passed twice without recycling twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static Spanned fromHtml(String html) {
        // Null input becomes empty text instead of reaching Html.fromHtml.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** @return the serial without surrounding blanks, upper case (the form that is hashed and stored) */
    public static String formatMessage(String serial) {
        // Null stays null. Any other value is trimmed and upper-cased, so differently written
        // serials give the same stored hash.
        return serial == null ? null : serial.trim().toUpperCase();
    }

    // ---- layout ----

    /** On tablets the screen's content keeps a margin of a sixth of the width on both sides. */
    public static void setTabletLayout(Activity activity, int rootId) {
        View root = activity.findViewById(rootId);
        if (root != null) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // A 1200-pixel-wide screen gives 200 pixels on each side, leaving 800 for the content.
            // The method itself does not check for a tablet, and the top and bottom padding are
            // kept.
            int margin = metrics.widthPixels / 6;
            root.setPadding(margin, root.getPaddingTop(), margin, root.getPaddingBottom());
        }
    }

    /** While the device's first setup runs, the layout is shown without the navigation bar. */
    @SuppressWarnings("deprecation")
    public static void applyLayoutStyle(Context context, View layout) {
        if (layout != null && !isSetupCompleted(context)) {
            // Hides the navigation bar, lets it reappear only briefly on a swipe, and keeps the
            // layout stable while it comes and goes.
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // ---- the app's own preferences ----

    /** @return the stored hash of the SIM serial, "" when none is stored */
    public static String getStoredPreferenceString(Context context) {
        // An empty string means no serial has been stored yet.
        return prefs(context).getString(KEY_ICCID_HASH, "");
    }

    /** Stores the hash of the formatted SIM serial. */
    public static void saveStringToPrefs(String serial, Context context) {
        // The serial is formatted before hashing, so the stored hash matches one computed from the
        // same formatting.
        prefs(context).edit().putString(KEY_ICCID_HASH, CommonUtil.hashToHex(formatMessage(serial))).apply();
    }

    /** @return whether the hint above a long list of notices is shown (until it was tapped away) */
    public static boolean isFeatureEnabled(Context context) {
        // Defaults to true until false has been saved with saveBooleanToPrefs under the same key.
        return prefs(context).getBoolean(KEY_ANNOUNCE_INTERRUPT, true);
    }

    public static void saveBooleanToPrefs(Context context, boolean value) {
        // apply writes in the background, but a read right after it already sees the new value
        // from memory.
        prefs(context).edit().putBoolean(KEY_ANNOUNCE_INTERRUPT, value).apply();
    }

    /** @return whether the sign-in state of the ID app has been checked */
    public static boolean isCachedFlagSet(Context context) {
        // Defaults to false, so a fresh install counts as not yet checked.
        return prefs(context).getBoolean(KEY_ID_STATE_CHECKED, false);
    }

    public static boolean isCachedFlagEnabled(Context context) {
        return isCachedFlagSet(context);
    }

    public static void setFlagPreference(Context context, boolean value) {
        // Writes the same key that isCachedFlagSet and isCachedFlagEnabled read.
        prefs(context).edit().putBoolean(KEY_ID_STATE_CHECKED, value).apply();
    }

    /** Records whether the ID app asked for a new authentication. */
    public static void setBooleanPreference(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_ID_AUTH_REQUIRED, value).apply();
    }

    /** @return how often the Data Saver notice was shown */
    public static int getStoredCount(Context context) {
        // The count is kept by CommonUtil, not in this class's preference file;
        // savePreferenceValue writes it back through CommonUtil as well.
        return CommonUtil.getSavedCount(context);
    }

    public static void savePreferenceValue(Context context, int count) {
        CommonUtil.storeIntValue(context, count);
    }
}
