/*
 * Decides whether events may be sent, using a sampling configuration downloaded as JSON and cached
 * in SharedPreferences. fetch starts a FetchTaskExecutor, which loads the cached state once and,
 * when the stored next-fetch time has passed, runs FetchConnectionTask to download the JSON with
 * retries. Its callback trims the JSON with adjustJson, builds a FlowControlConfig, schedules the
 * next fetch and persists the result. canSendEvent compares per-user and per-API random draws with
 * the configured fractions. All state is static: stateLock guards config, enabled and the random
 * draws, and fetchLock guards the fetching flag so only one fetch runs at a time.
 */
package dac.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvano.android.openidconnectsdk.auth.BrowserUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpConnectionFactory;
import u3.Logger;
import util.ExecutorAsyncTask;

public abstract class EventSenderFlowControl {

    /**
     * Guards config, enabled, randomNumber and apiRandomNumbers against concurrent reads in
     * canSendEvent and isEnabled while a fetch result is being installed.
     */
    private static final ReentrantLock stateLock = new ReentrantLock();
    /**
     * Guards only the fetching flag, kept separate from stateLock so starting or ending a fetch
     * never waits on an event check.
     */
    private static final ReentrantLock fetchLock = new ReentrantLock();
    /**
     * Set to false on the first background run, so the persisted state is read from preferences at
     * most once per process.
     */
    private static boolean firstLoad = true;
    /**
     * True from the moment fetch launches a FetchTaskExecutor until onFetchDone clears it; while
     * true, further fetch calls do nothing.
     */
    private static boolean fetching;
    /**
     * The trimmed JSON text of the last accepted configuration, persisted as "fetch_value"; null
     * means no configuration has ever been stored.
     */
    private static String fetchValue;
    /**
     * Epoch milliseconds before which no new download is attempted; 0 means never scheduled, which
     * forces a download.
     */
    private static long nextTime;
    /**
     * Becomes true only after a download parses successfully, and is persisted, so it stays true
     * across restarts once reached.
     */
    private static boolean enabled;

    private static SharedPreferences prefs;
    private static String packageName;
    private static String appTablePackageName;
    private static Uri uri = null;
    private static FlowControlConfig config = null;
    /**
     * The user's sampling draw in [0,1), created lazily in canSendEvent and discarded after every
     * completed download so a new config gets a new draw.
     */
    private static Double randomNumber = null;
    /**
     * Per-API sampling draws keyed by API name, created lazily and cleared together with
     * randomNumber.
     */
    private static final Map apiRandomNumbers = new HashMap<>();

    /**
     * Ends the current fetch cycle so the next fetch call can start another; reached both when the
     * download is skipped and after the download callback has finished.
     */
    private static void onFetchDone() {
        Logger.enter("EventSenderFlowControl",
                "fetchDone", null);
        fetchLock.lock();
        try {
            fetching = false;
        } finally {
            fetchLock.unlock();
        }
        Logger.exit("EventSenderFlowControl",
                "fetchDone", null);
    }

    private static String getJsonFileName() {
        Logger.enter("EventSenderFlowControl",
                "getJsonFileName", null);
        // The file name depends on BrowserUtils.isSupported(), so the two kinds of client can be
        // served different settings.
        final String jsonName = BrowserUtils.isSupported()
                ? "Android_DCMService_v24_48.json"
                : "Android_3rdParty_v24_48.json";
        Logger.exitWithResult("EventSenderFlowControl",
                "getJsonFileName", null, jsonName);
        return jsonName;
    }

    private static String getPackageName(final Context context) {
        Logger.enter("EventSenderFlowControl",
                "getPackageName", context);
        // The result is cached: the package name read from preferences wins over the context's own
        // name. If both are null the field stays null and the lookup is retried on the next call.
        if (null == packageName) {
            if (null != appTablePackageName) {
                packageName = appTablePackageName;
            } else if (null != context) {
                packageName = context.getPackageName();
            }
        }
        Logger.exitWithResult("EventSenderFlowControl",
                "getPackageName", null, packageName);
        return packageName;
    }

    private static Uri getUri() {
        Logger.enter("EventSenderFlowControl",
                "getUri", null);
        // The URI is built once and never reset, so a later change to "select_fetch_value" takes
        // effect only in a new process.
        if (null == uri) {
            final String baseUrl;
            if (null == prefs) {
                baseUrl = "https://cache.flowcontrol.example/pub/static/sdk/";
            } else {
                // Selector 1 or 2 picks an alternate base URL; 0, a missing value or any other
                // number falls back to the default base.
                final int i = prefs.getInt("select_fetch_value", 0);
                if (1 == i) {
                    baseUrl = "https://cache-staging.flowcontrol.example/pub/static/sdk/";
                } else if (2 == i) {
                    baseUrl = "https://bucket.flowcontrol.example/";
                } else {
                    baseUrl = "https://cache.flowcontrol.example/pub/static/sdk/";
                }
            }
            uri = Uri.parse(
                    baseUrl + getJsonFileName()
            );
        }
        Logger.exitWithResult("EventSenderFlowControl",
                "getUri", null, uri);
        return uri;
    }

    public static boolean isEnabled() {
        Logger.enter("EventSenderFlowControl",
                "isEnabled", null);
        boolean ret;
        stateLock.lock();
        try {
            ret = enabled;
        } finally {
            stateLock.unlock();
        }
        Logger.exitWithResult("EventSenderFlowControl",
                "isEnabled", null, ret);
        return ret;
    }

    /**
     * Recursively overlays mergeJson onto baseJson in place. Nested objects are merged key by key,
     * and any other value replaces what baseJson had. For example {"dac":{"a":1,"b":1}} merged
     * with {"dac":{"b":0}} gives {"dac":{"a":1,"b":0}}.
     */
    private static void mergeJson(final JSONObject baseJson, final JSONObject mergeJson) {
        try {
            final Iterator keys = mergeJson.keys();
            while (keys.hasNext()) {
                final String keyStr = (String) keys.next();
                final Object obj = mergeJson.opt(keyStr);
                if (obj instanceof JSONObject) {
                    final JSONObject baseJson2 = baseJson.optJSONObject(keyStr);
                    // A nested object with no object counterpart in the base (absent, or a plain
                    // value) replaces it whole.
                    if (null == baseJson2) {
                        baseJson.put(keyStr, obj);
                    } else {
                        mergeJson(baseJson2, (JSONObject) obj);
                    }
                } else {
                    baseJson.put(keyStr, obj);
                }
            }
        } catch (Exception e) {
            Logger.exception("EventSenderFlowControl",
                    "mergeJson", null, e);
        }
    }

    private static void readPreferences() {
        Logger.enter("EventSenderFlowControl",
                "readPreferences", null);
        // Without preferences the in-memory defaults stay as they are: null fetchValue, nextTime 0
        // and enabled false.
        if (null != prefs) {
            fetchValue = prefs.getString("fetch_value", null);
            nextTime = prefs.getLong("next_time", 0);
            enabled = prefs.getBoolean("is_enabled", false);
            // "app_table_package_name" is only read here, never written, so getPackageName uses it
            // only if something else has stored it.
            appTablePackageName = prefs.getString("app_table_package_name", null);
            Logger.debug("EventSenderFlowControl",
                    "readPreferences", fetchValue);
            Logger.debug("EventSenderFlowControl",
                    "readPreferences", BrowserUtils.formatDate(new Date(nextTime)));
            Logger.debug("EventSenderFlowControl",
                    "readPreferences", enabled);
            Logger.debug("EventSenderFlowControl",
                    "readPreferences", appTablePackageName);
        }
        Logger.exit("EventSenderFlowControl",
                "readPreferences", null);
    }

    private static void writePreferences() {
        Logger.enter("EventSenderFlowControl",
                "writePreferences", null);
        if (null != prefs) {
            Logger.debug("EventSenderFlowControl",
                    "writePreferences", fetchValue);
            Logger.debug("EventSenderFlowControl",
                    "writePreferences", BrowserUtils.formatDate(new Date(nextTime)));
            Logger.debug("EventSenderFlowControl",
                    "writePreferences", enabled);
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("fetch_value", fetchValue);
            edit.putLong("next_time", nextTime);
            edit.putBoolean("is_enabled", enabled);
            // commit writes synchronously, which is acceptable because this runs from the fetch
            // pipeline rather than from event checks.
            edit.commit();
        }
        Logger.exit("EventSenderFlowControl",
                "writePreferences", null);
    }

    /**
     * Package-private bridge so the fetch callback can resolve the package name used to pick the
     * per-package section.
     */
    static String packageNameOf(final Context context) {
        return getPackageName(context);
    }

    /**
     * Reduces the downloaded JSON to what FlowControlConfig reads: the top-level "Interval" plus
     * the "dac", "rpc", "common" and "User" entries of the package's block merged over "Default".
     * For example, with Default {"User":0.5,"dac":{"x":1}} and a package block {"User":0.2}, the
     * result holds User 0.2 and dac {"x":1.0}.
     */
    private static JSONObject adjustJson(final JSONObject json, final String targetPackageName) {
        Logger.enterWithArgs("EventSenderFlowControl",
                "adjustJson", null, json, targetPackageName);
        // A fresh object is built, so every key not copied below is dropped; if an exception
        // occurs the partly filled object is still returned.
        final JSONObject ret = new JSONObject();
        try {
            if (json.has("Interval")) {
                ret.put("Interval", json.opt("Interval"));
            }
            JSONObject packageJson = json.optJSONObject(targetPackageName);
            final JSONObject defaultJson = json.optJSONObject("Default");
            if (null != defaultJson) {
                if (null != packageJson) {
                    Logger.debug("EventSenderFlowControl",
                            "adjustJson", "Default JSON:" + defaultJson);
                    Logger.debug("EventSenderFlowControl",
                            "adjustJson", "PackageName JSON:" + packageJson);
                    // mergeJson modifies defaultJson itself, so the package values overwrite the
                    // defaults and the merged object is used from here on.
                    mergeJson(defaultJson, packageJson);
                    Logger.debug("EventSenderFlowControl",
                            "adjustJson", "Merge JSON:" + defaultJson);
                    packageJson = defaultJson;
                } else {
                    packageJson = defaultJson;
                }
            }
            // If neither a package block nor "Default" exists, only "Interval" survives, and
            // FlowControlConfig then uses 1.0 for everything else.
            if (null != packageJson) {
                for (final String section : JsonSections.sections) {
                    if (packageJson.has(section)) {
                        ret.put(section, packageJson.optJSONObject(section));
                    }
                }
                if (packageJson.has("User")) {
                    ret.put("User", packageJson.opt("User"));
                }
            }
            Logger.debug("EventSenderFlowControl",
                    "adjustJson", "Parse Json:" + ret);
            // Clamping runs after selection, so it covers the copied sections, "User" and
            // "Interval" alike.
            clampNumbers(ret);
        } catch (Exception e) {
            Logger.exception("EventSenderFlowControl",
                    "adjustJson", null, e);
        }
        Logger.exitWithResult("EventSenderFlowControl",
                "adjustJson", null, ret);
        return ret;
    }

    // Keeps numeric values within 0..1 (except "Interval") and drops non-numeric entries.
    private static void clampNumbers(JSONObject json) throws JSONException {
        // Example: {"User":1.7,"dac":{"a":-2,"b":"x"},"Interval":3} becomes
        // {"User":1.0,"dac":{"a":0.0},"Interval":3.0}; the string "x" is removed, and "Interval"
        // keeps its value above 1.
        double newValue;
        final List extraKeys = new ArrayList();
        final Iterator keys = json.keys();
        while (keys.hasNext()) {
            final String paramName = (String) keys.next();
            final Object value = json.opt(paramName);
            if (value instanceof JSONObject) {
                clampNumbers((JSONObject) value);
            } else if (value instanceof Integer || value instanceof Double) {
                // Starting from 1.0 means any value above 1 is capped, unless the key is
                // "Interval".
                newValue = 1.0;
                try {
                    double paramValue;
                    if (value instanceof Double) {
                        paramValue = (Double) value;
                    } else {
                        paramValue = ((Integer) value).doubleValue();
                    }
                    if (paramValue < 0.0) {
                        newValue = 0.0;
                    } else if (!(paramValue > 1.0) || "Interval".equals(paramName)) {
                        newValue = paramValue;
                    }
                } catch (Exception e) {
                    Logger.exception("EventSenderFlowControl",
                            "adjustJsonMain", null, e);
                }
                json.put(paramName, newValue);
            } else {
                // Keys are removed after iteration, because removing them while the keys iterator
                // is in use could break it.
                extraKeys.add(paramName);
            }
        }
        final Iterator it2 = extraKeys.iterator();
        while (it2.hasNext()) {
            json.remove((String) it2.next());
        }
    }

    /**
     * The only section names copied by adjustJson and read by FlowControlConfig; any other section
     * in the JSON is ignored.
     */
    private abstract static class JsonSections {
        private static final String[] sections = new String[]{"dac", "rpc", "common"};
    }

    /**
     * Immutable view of one configuration: interval in days until the next download, the user
     * sampling fraction, and the fraction per API name.
     */
    private static class FlowControlConfig {
        private final double interval;
        private final double userValue;
        private final Map apiValues = new HashMap<>();

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder(super.toString());
            sb.append("{");
            sb.append("Interval").append("=").append(interval);
            sb.append(",");
            sb.append("User").append("=").append(userValue);
            final Iterator it = apiValues.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry entry = (Map.Entry) it.next();
                sb.append(",");
                sb.append((String) entry.getKey()).append("=").append(entry.getValue());
            }
            return sb.append("}").toString();
        }

        /**
         * Missing or non-numeric values default to 1.0, meaning a one-day interval and no
         * sampling. For example, an empty object gives interval 1.0, userValue 1.0 and no API
         * entries.
         */
        private FlowControlConfig(final JSONObject json) {
            interval = json.optDouble("Interval", 1.0);
            userValue = json.optDouble("User", 1.0);
            // API names from all sections go into one map, so a name present in several sections
            // takes the value from the later one ("common" over "rpc" over "dac").
            for (final String section : EventSenderFlowControl.JsonSections.sections) {
                final JSONObject args = json.optJSONObject(section);
                if (null != args) {
                    final Iterator keys = args.keys();
                    while (keys.hasNext()) {
                        final String apiName = (String) keys.next();
                        final double optDouble = args.optDouble(apiName, 1.0);
                        apiValues.put(apiName, optDouble);
                    }
                }
            }
        }
    }

    /**
     * Receives the outcome of one download: whether it succeeded, and the response body, which is
     * empty on failure.
     */
    private interface ResultCallback {
        void onResult(boolean isSuccess, String data);
    }

    /**
     * Downloads the configuration JSON, trying up to six times, and hands the outcome to a
     * ResultCallback after the background work finishes.
     */
    private static class FetchConnectionTask extends ExecutorAsyncTask {
        /**
         * The wait before each of the six attempts, in milliseconds; the first attempt starts at
         * once, and the waits add up to 91 seconds before the last attempt.
         */
        private static final long[] retryDelays = {0, 1000, 5000, 10000, 30000, 45000};

        private final Uri url;
        private final ResultCallback callback;
        private final Context context;
        /**
         * Starts empty so the callback gets "" instead of null when no body was read.
         */
        private String responseBody = "";

        FetchConnectionTask(Uri url, ResultCallback callback, Context context) {
            Logger.constructorWithArgs("EventSenderFlowControl",
                    "FetchConnectionTaskExecutor", this, url, callback, context);
            this.url = url;
            this.callback = callback;
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] schedulingTasks) {
            return fetchWithRetry((Void[]) schedulingTasks);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The background result is the Boolean returned by fetchWithRetry, so the cast holds.
            deliverResult((Boolean) result);
        }

        protected Boolean fetchWithRetry(final Void... vp) {
            Logger.enter("EventSenderFlowControl",
                    "FetchConnectionTaskExecutor.doInBackground", this);
            InputStream responseStream = null;
            boolean success = false;
            try {
                try {
                    // The download is attempted only when this check returns true; otherwise it
                    // fails at once without any retry.
                    if (BrowserUtils.isSslRevoked(
                            context, url.toString())) {
                        HttpURLConnection connection;
                        int attempt = 0;
                        int mResultCode = 200;
                        while (true) {
                            // All attempts used up without a 200 response.
                            if (attempt > 5) {
                                connection = null;
                                break;
                            }
                            long sleepTime = retryDelays[attempt];
                            if (0 < sleepTime) {
                                Logger.debug("EventSenderFlowControl", "FetchConnectionTaskExecutor.doInBackground", "Retry interval:" + sleepTime);
                                try {
                                    Thread.sleep(sleepTime);
                                } catch (Exception exception2) {
                                }
                            }
                            try {
                                connection = HttpConnectionFactory.INSTANCE.openConnection(url);
                                connection.setRequestMethod("GET");
                                connection.setRequestProperty("Content-Type", "application/json");
                                connection.setDoOutput(false);
                                connection.setDoInput(true);
                                mResultCode = connection.getResponseCode();
                                // Only exactly 200 counts as success; any other code, redirects
                                // included, moves on to the next attempt.
                                if (200 == mResultCode)
                                    break;
                            } catch (Exception exception3) {
                                // Exceptions on attempts 0 to 4 are swallowed so the retry goes
                                // on; on the last attempt the exception escapes to the outer
                                // catch, which logs it and returns false.
                                if (attempt == 5) {
                                    throw exception3;
                                }
                            }
                            attempt++;
                        }
                        // null here means all six attempts ended without a 200, so only the last
                        // code is logged.
                        if (null == connection) {
                            Logger.debug("EventSenderFlowControl", "FetchConnectionTaskExecutor.doInBackground", "responseCode=" + mResultCode);
                        } else {
                            responseStream = connection.getInputStream();
                            responseBody = BrowserUtils.readAsString(responseStream);
                            success = true;
                        }
                    } else {
                        Logger.debug("EventSenderFlowControl", "FetchConnectionTaskExecutor.doInBackground", "SSL revoked chekck error");
                    }
                } catch (final Exception ex) {
                    Logger.exception("EventSenderFlowControl", "FetchConnectionTaskExecutor.doInBackground", this, ex);
                }
            } finally {
                BrowserUtils.closeQuietly(responseStream);
            }
            Logger.exitWithResult("EventSenderFlowControl",
                    "FetchConnectionTaskExecutor.doInBackground", this, success);
            return success;
        }

        protected void deliverResult(final Boolean success) {
            Logger.enterWithArgs("EventSenderFlowControl",
                    "FetchConnectionTaskExecutor.onPostExecute", this, success);
            // Called with the body even on failure, where it is empty; the callback decides what
            // to keep.
            callback.onResult(success, responseBody);
            Logger.exit("EventSenderFlowControl",
                    "FetchConnectionTaskExecutor.onPostExecute", this);
        }
    }

    /**
     * Runs one fetch cycle in the background: loads cached state on the first run, then either
     * skips the download because the schedule has not expired, or starts FetchConnectionTask and
     * installs its result.
     */
    private static class FetchTaskExecutor extends ExecutorAsyncTask {
        private final Context context;

        FetchTaskExecutor(final Context context) {
            Logger.constructorWithArgs("EventSenderFlowControl",
                    "FetchTaskExecutor", this, context);
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] schedulingTasks) {
            return fetchInBackground((Void[]) schedulingTasks);
        }

        protected Void fetchInBackground(final Void... p1) {
            Logger.enter("EventSenderFlowControl",
                    "FetchTaskExecutor.doInBackground", this);
            if (null == prefs) {
                // Preferences are opened lazily here, so before the first fetch getUri and
                // writePreferences see a null prefs and use their fallbacks.
                prefs = context.getSharedPreferences("event_sender_flow_control_inf", 0);
            }
            if (firstLoad) {
                firstLoad = false;
                stateLock.lock();
                try {
                    readPreferences();
                    // A stored configuration is restored right away, so canSendEvent applies it
                    // before any new download finishes.
                    if (!TextUtils.isEmpty(fetchValue)) {
                        try {
                            final JSONObject json = new JSONObject(fetchValue);
                            final FlowControlConfig config = new FlowControlConfig(json);
                            Logger.debug("EventSenderFlowControl",
                                    "FetchTaskExecutor.doInBackground", config.toString());
                            EventSenderFlowControl.config = config;
                        } catch (Exception e) {
                            Logger.exception("EventSenderFlowControl",
                                    "FetchTaskExecutor.doInBackground", this, e);
                        }
                    }
                } finally {
                    stateLock.unlock();
                }
            }
            Logger.debug("EventSenderFlowControl",
                    "FetchTaskExecutor.doInBackground", BrowserUtils.formatDate(new Date(nextTime)));
            // Within the interval, the download is skipped and the fetching flag cleared at once.
            // For example, with interval 0.5 set at noon, fetch calls before midnight return here.
            if (0 != nextTime && nextTime > System.currentTimeMillis()) {
                EventSenderFlowControl.onFetchDone();
            } else {
                final ResultCallback callback = (final boolean success, final String data) -> {
                    JSONObject json = null;
                    FlowControlConfig config = null;
                    boolean isValid = false;
                    if (success) {
                        try {
                            json = new JSONObject(data);
                            json = adjustJson(json,
                                    EventSenderFlowControl.packageNameOf(context));
                            isValid = true;
                        } catch (Exception e) {
                            Logger.exception("EventSenderFlowControl",
                                    "FetchTaskExecutor.doInBackground", this, e);
                            json = new JSONObject();
                        }
                    } else {
                        json = new JSONObject();
                    }
                    // A failed download that has an older configuration keeps that configuration
                    // and only pushes the next try one day ahead.
                    if (!isValid && null != EventSenderFlowControl.fetchValue) {
                        EventSenderFlowControl.nextTime = EventSenderFlowControl.calcNextTime(1.0);
                    } else {
                        // A failed download with nothing stored falls through here with an empty
                        // object, which gives the all-1.0 configuration. That configuration is
                        // saved as "{}" with a one-day interval, and enabled is left unchanged.
                        config = new FlowControlConfig(json);
                        Logger.debug("EventSenderFlowControl",
                                "FetchTaskExecutor.doInBackground", config.toString());
                        EventSenderFlowControl.nextTime = EventSenderFlowControl.calcNextTime(config.interval);
                        EventSenderFlowControl.fetchValue = json.toString();
                    }
                    EventSenderFlowControl.stateLock.lock();
                    try {
                        if (null != config) {
                            EventSenderFlowControl.config = config;
                            // Only a valid download sets enabled; the fallback configuration never
                            // does.
                            if (isValid) {
                                EventSenderFlowControl.enabled = true;
                            }
                        }
                        EventSenderFlowControl.writePreferences();
                        // Clearing the draws makes each user and API draw again against the new
                        // fractions.
                        EventSenderFlowControl.randomNumber = null;
                        EventSenderFlowControl.apiRandomNumbers.clear();
                    } finally {
                        EventSenderFlowControl.stateLock.unlock();
                    }
                    // The fetching flag is cleared only after the new state is saved, so a later
                    // fetch cannot start before this result is in place.
                    onFetchDone();
                };
                new FetchConnectionTask(
                        getUri(), callback, context
                ).execute(new Void[0]);
            }
            Logger.exit("EventSenderFlowControl",
                    "FetchTaskExecutor.doInBackground", this);
            return null;
        }
    }

    private static double createRandomNumber() {
        Logger.enter("EventSenderFlowControl",
                "createRandomNumber", null);
        // nextDouble yields a value in [0,1), so a fraction of exactly 1 would always pass,
        // although canSendEvent handles 1 separately.
        final double random = new SecureRandom().nextDouble();
        Logger.exitWithResult("EventSenderFlowControl",
                "createRandomNumber", null, random);
        return random;
    }

    /**
     * Returns now plus interval days, with fractional days truncated to whole seconds. For
     * example, interval 0.25 adds 21600 seconds, that is 6 hours.
     */
    private static long calcNextTime(final double interval) {
        Logger.enterWithArgs("EventSenderFlowControl",
                "calcNextTime", null, interval);
        final Calendar next = Calendar.getInstance();
        next.setTimeInMillis(System.currentTimeMillis());
        // Field 13 is Calendar.SECOND, so the offset is added in seconds.
        next.add(13, (int) (interval * 24.0 * 60.0 * 60.0));
        Logger.exitWithResult("EventSenderFlowControl",
                "calcNextTime", null, BrowserUtils.formatDate(next.getTime()));
        return next.getTimeInMillis();
    }

    /**
     * Returns true unless sampling excludes the event: first by the user fraction, then by the
     * fraction for apiName. With no configuration loaded, or an API not in the map, the event is
     * allowed.
     */
    public static boolean canSendEvent(String apiName) {
        Logger.enterWithArgs("EventSenderFlowControl",
                "canSendEvent", null, apiName);
        boolean ret = true;
        stateLock.lock();
        try {
            if (null != config) {
                Logger.debug("EventSenderFlowControl",
                        "canSendEvent", "User control value:" + config.userValue);
                // A fraction within 1e-6 of 1 always passes and one within 1e-6 of 0 always fails;
                // only values in between use the random draw.
                if (!(Math.abs(config.userValue - 1.0) < 1.0E-6f)) {
                    if (Math.abs(config.userValue - 0.0) < 1.0E-6f) {
                        ret = false;
                    } else {
                        if (randomNumber == null) {
                            Logger.debug("EventSenderFlowControl",
                                    "canSendEvent", "Create a random number for the user.");
                            randomNumber = createRandomNumber();
                        }
                        // The draw is kept until the next completed download, so one user gets the
                        // same answer for every call. For example, with userValue 0.3 and a draw
                        // of 0.42, every event is refused.
                        if (randomNumber > config.userValue) {
                            ret = false;
                        }
                    }
                }
                // The API check is skipped once the user check has refused, so no API draw is
                // created then.
                if (ret && config.apiValues.containsKey(apiName)) {
                    final double apiValue = (Double) config.apiValues.get(apiName);
                    Logger.debug("EventSenderFlowControl",
                            "canSendEvent", "API control value:" + apiValue);
                    if (!(Math.abs(apiValue - 1.0) < 1.0E-6f)) {
                        if (Math.abs(apiValue - 0.0) < 1.0E-6f) {
                            ret = false;
                        } else {
                            double random;
                            if (apiRandomNumbers.containsKey(apiName)) {
                                random = (Double) apiRandomNumbers.get(apiName);
                            } else {
                                random = createRandomNumber();
                                apiRandomNumbers.put(apiName, random);
                            }
                            if (random > apiValue) {
                                ret = false;
                            }
                        }
                    }
                }
            }
        } finally {
            stateLock.unlock();
        }
        Logger.exitWithResult("EventSenderFlowControl",
                "canSendEvent", null, ret);
        return ret;
    }

    /**
     * Starts a fetch cycle in the background unless one is still running, in which case the call
     * does nothing.
     */
    public static void fetch(Context context) {
        Logger.enterWithArgs("EventSenderFlowControl",
                "fetch", null, context);
        fetchLock.lock();
        try {
            Logger.debug("EventSenderFlowControl",
                    "fetch", fetching);
            if (!fetching) {
                fetching = true;
                new FetchTaskExecutor(context).execute(new Void[0]);
            }
        } finally {
            fetchLock.unlock();
        }
        Logger.exit("EventSenderFlowControl",
                "fetch", null);
    }
}
