/*
 * Named factories create a tracker for one API name and event type, and the chain methods derive
 * trackers for sub-steps whose names get a dotted suffix. The put, add and set methods fill a
 * string-to-string params map, and parameters taken from URIs, JSON or intents get a lowercase
 * prefix from ConnectionParamType. saveToBundle and fromBundle carry a tracker through a Bundle,
 * for example across activity recreation. sendEvent runs the flow-control check and then builds a
 * JSON object of api, event and params.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dac.session.EventSenderFlowControl;
import util.Logger;

/**
 * One event of an SDK API call (its start or end, a connection's start or end, or a step with the
 * ID manager app) with the parameters gathered for it. sendEvent hands it on when the flow
 * control allows events of that API; the event is written to the log.
 */
public class ApiCallTracker {

    /** Which point of the API call an event marks. */
    public enum ApiEventType {
        API_START, API_END, CONNECTION_START, CONNECTION_END, DAC_START, DAC_END
    }

    /** Where added parameters came from; it prefixes their names. */
    public enum ConnectionParamType {
        QUERY, RESPONSE, INTENT
    }

    private static final String TAG = "ApiCallTracker";
    /**
     * These Bundle keys are written by saveToBundle and read back by fromBundle; renaming one
     * stops trackers saved under the old key from being restored.
     */
    private static final String KEY_API_NAME = "tracker_api_name";
    private static final String KEY_EVENT_TYPE = "tracker_event_type";
    private static final String KEY_PARAMS = "tracker_params";
    private static final String KEY_OPTIONAL_PARAMS = "tracker_optional_params";

    private final String apiName;
    private final ApiEventType eventType;
    /**
     * Values are strings and may be null; a later put under the same name overwrites the earlier
     * value.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Filled only by setOptionalParams and copied into another tracker's params by
     * addOptionalParamsFrom; sendEvent never sends this map directly.
     */
    private final Map<String, String> optionalParams = new HashMap<>();

    public ApiCallTracker(String apiName, ApiEventType eventType) {
        this.apiName = apiName;
        this.eventType = eventType;
    }

    /** Another event of the same API call. */
    public ApiCallTracker(ApiCallTracker base, ApiEventType eventType) {
        // Copies only the API name; the parameters of base are not carried over.
        this(base.apiName, eventType);
    }

    /**
     * Each factory fixes the API name, which sendEvent checks against the flow control and which
     * chain uses as the prefix.
     */
    public static ApiCallTracker getRpCookieOtp(ApiEventType type) {
        return new ApiCallTracker("getRpCookieOtp", type);
    }

    public static ApiCallTracker getRpCookieOtpMulti(ApiEventType type) {
        return new ApiCallTracker("getRpCookieOtpMulti", type);
    }

    public static ApiCallTracker getRpCookieOtpNoIdApp(ApiEventType type) {
        return new ApiCallTracker("getRpCookieOtpNoIdApp", type);
    }

    public static ApiCallTracker getRpCookieOtpInBackground(ApiEventType type) {
        return new ApiCallTracker("getRpCookieOtpInBackground", type);
    }

    public static ApiCallTracker getRpCookieValue(ApiEventType type) {
        return new ApiCallTracker("getRpCookieValue", type);
    }

    public static ApiCallTracker verifyRpCookie(ApiEventType type) {
        return new ApiCallTracker("verifyRpCookie", type);
    }

    public static ApiCallTracker refreshRpCookieOtp(ApiEventType type) {
        return new ApiCallTracker("refreshRpCookieOtp", type);
    }

    public static ApiCallTracker logoutRpCookie(ApiEventType type) {
        return new ApiCallTracker("logoutRpCookie", type);
    }

    /** A redirect arrived while no authentication was running. */
    public static ApiCallTracker redirectWhileNonAuth() {
        // Always an API_END event.
        return new ApiCallTracker("redirectWhileNonAuth", ApiEventType.API_END);
    }

    /** The tracker saved by saveToBundle, or null when the bundle holds none. */
    public static ApiCallTracker fromBundle(Bundle bundle) {
        // The check rests on the API name: a bundle without it yields null, and the event type is
        // never read.
        if (bundle == null || bundle.getString(KEY_API_NAME) == null) {
            return null;
        }
        // valueOf throws IllegalArgumentException when the stored type is not a constant, and
        // NullPointerException when the name is present but the type is missing.
        ApiCallTracker tracker = new ApiCallTracker(bundle.getString(KEY_API_NAME),
                ApiEventType.valueOf(bundle.getString(KEY_EVENT_TYPE)));
        // A missing nested bundle leaves the map empty, because readMap ignores null.
        readMap(bundle.getBundle(KEY_PARAMS), tracker.params);
        readMap(bundle.getBundle(KEY_OPTIONAL_PARAMS), tracker.optionalParams);
        return tracker;
    }

    /**
     * Writes into the caller's bundle and overwrites any tracker saved there before; the bundle
     * must not be null.
     */
    public void saveToBundle(Bundle bundle) {
        bundle.putString(KEY_API_NAME, apiName);
        bundle.putString(KEY_EVENT_TYPE, eventType.name());
        bundle.putBundle(KEY_PARAMS, writeMap(params));
        bundle.putBundle(KEY_OPTIONAL_PARAMS, writeMap(optionalParams));
    }

    /**
     * The step is appended after a dot, so API name getRpCookieOtp with step checkService gives
     * getRpCookieOtp.checkService. The new tracker starts with empty maps, and chaining it again
     * adds another segment.
     */
    private ApiCallTracker chain(String step, ApiEventType type) {
        return new ApiCallTracker(apiName + "." + step, type);
    }

    public ApiCallTracker chainCheckService(ApiEventType type) {
        return chain("checkService", type);
    }

    public ApiCallTracker chainRegisterService(ApiEventType type) {
        return chain("registerService", type);
    }

    public ApiCallTracker chainGetOneTimeToken(ApiEventType type) {
        return chain("getOneTimeToken", type);
    }

    public ApiCallTracker chainSetHasIdInduction(ApiEventType type) {
        return chain("setHasIdInduction", type);
    }

    public ApiCallTracker chainUpdateExecutionIdInduction(ApiEventType type) {
        return chain("updateExecutionIdInduction", type);
    }

    public ApiCallTracker chainGetIdStateConfirm(ApiEventType type) {
        return chain("getIdStateConfirm", type);
    }

    /**
     * Builds a chained tracker for the step oidcAuth, the same way the chain methods do.
     */
    public ApiCallTracker createOidcAuth(ApiEventType type) {
        return chain("oidcAuth", type);
    }

    public void putParameter(String name, String value) {
        params.put(name, value);
    }

    /**
     * The map is replaced rather than merged: it is cleared first, and a null map leaves it empty.
     * Keys and values pass through String.valueOf, so a null value is stored as the text null.
     */
    public void setOptionalParams(Map optionalParams) {
        this.optionalParams.clear();
        if (optionalParams != null) {
            for (Object entry : optionalParams.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                this.optionalParams.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
    }

    /** Takes over the caller-supplied optional parameters of another event of the call. */
    public void addOptionalParamsFrom(ApiCallTracker other) {
        if (other != null) {
            // Merges into params, not optionalParams, so the copied values are sent with this
            // tracker's event and overwrite params of the same name.
            params.putAll(other.optionalParams);
        }
    }

    /**
     * Names get the lowercased type as prefix, so type QUERY and parameter code give query.code.
     * For a repeated parameter, getQueryParameter yields only the first value.
     */
    public void addQueryParams(Uri uri, ConnectionParamType type) {
        for (String name : uri.getQueryParameterNames()) {
            params.put(type.name().toLowerCase() + "." + name, uri.getQueryParameter(name));
        }
    }

    /**
     * Each extra becomes intent.<key>. String.valueOf turns a null extra into the text null and
     * any other object into its toString; the intent must not be null.
     */
    public void addIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(ConnectionParamType.INTENT.name().toLowerCase() + "." + key, String.valueOf(extras.get(key)));
            }
        }
    }

    /**
     * A null object is ignored. A key whose value opt finds missing keeps a real null, while an
     * explicit JSONObject.NULL goes through String.valueOf as text.
     */
    public void addJsonParams(JSONObject json, ConnectionParamType type) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(type.name().toLowerCase() + "." + key, json.opt(key) == null ? null : String.valueOf(json.opt(key)));
        }
    }

    public void setException(Throwable e) {
        // Stores the class name and message, for example java.io.IOException: timeout, and a null
        // message shows as null; e must not be null.
        params.put("exception", e.getClass().getName() + ": " + e.getMessage());
    }

    public void setMethodName(String methodName) {
        params.put("method", methodName);
    }

    public void setErrorMessage(String message) {
        params.put("errorMessage", message);
    }

    public void setDetailedErrorCode(int code) {
        params.put("detailedErrorCode", String.valueOf(code));
    }

    /** The URI's address and query parameters; without a type, the query parameters go in as QUERY. */
    public void addUriParams(Uri uri, ConnectionParamType type) {
        // The query is removed from the value stored under uri, so only the address is kept there,
        // and each query parameter goes in under its own prefixed name.
        params.put("uri", uri.buildUpon().clearQuery().build().toString());
        addQueryParams(uri, type == null ? ConnectionParamType.QUERY : type);
    }

    public void putListParam(String name, List<String> values) {
        // Stored as JSON array text, for example ["a.com","b.com"]; a null list stores a null
        // value under the name rather than skipping the name.
        params.put(name, values == null ? null : new JSONArray(values).toString());
    }

    public void putArrayParam(String name, String[] values) {
        // A null array passes through as a null list.
        putListParam(name, values == null ? null : Arrays.asList(values));
    }

    /** The value split into the given number of parts, named name1, name2, and so on. */
    public void putChunkedParameter(String name, String value, int chunks) {
        if (value == null) {
            return;
        }
        // Ceiling division gives the part length: 10 characters in 3 chunks give size 4 and parts
        // of 4, 4 and 2 characters. chunks must be positive, since zero throws
        // ArithmeticException.
        int size = (value.length() + chunks - 1) / chunks;
        for (int i = 0; i < chunks; i++) {
            // Math.min keeps the bounds inside the string: 1 character in 3 chunks gives size 1,
            // so part 1 holds the character and parts 2 and 3 are empty strings instead of
            // throwing.
            int start = Math.min(value.length(), i * size);
            params.put(name + (i + 1), value.substring(start, Math.min(value.length(), start + size)));
        }
    }

    public void setValidDomains(List<String> domains) {
        putListParam("validDomains", domains);
    }

    public void setRpOtp(String rpOtp) {
        params.put("rpOtp", rpOtp);
    }

    public void setHttpStatusCode(int statusCode) {
        params.put("httpStatusCode", String.valueOf(statusCode));
    }

    public void setResponseCode(int responseCode) {
        // Recorded under httpStatusCode, the same as setHttpStatusCode.
        setHttpStatusCode(responseCode);
    }

    /** Sends the event when the flow control allows events of this API. */
    public void sendEvent(Context context) {
        // fetch runs before every check, and when canSendEvent refuses the API, the method returns
        // without building the event.
        EventSenderFlowControl.fetch(context);
        if (!EventSenderFlowControl.canSendEvent(apiName)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("api", apiName);
            event.put("event", eventType.name());
            event.put("params", new JSONObject(params));
        } catch (JSONException e) {
            Logger.logException(TAG, "sendEvent", this, e);
            // A JSONException ends the send after logging it, so a partly built event is never
            // logged.
            return;
        }
        // The event reaches the debug log as one JSON text with api, event and params fields.
        Logger.debug(TAG, "sendEvent", event.toString());
    }

    /**
     * Every entry becomes a string extra of a fresh bundle, null values included.
     */
    private static Bundle writeMap(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : map.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }

    /**
     * Adds to the map rather than replacing it; a null bundle adds nothing.
     */
    private static void readMap(Bundle bundle, Map<String, String> map) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.getString(key));
            }
        }
    }
}
