/*
 * Wraps org.json calls. The put helpers turn JSONException into IllegalArgumentException so
 * callers need no catch, while the getters pass JSONException on. The optional getters map missing
 * fields to null or to an empty map.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Reads and writes the JSON the SDK keeps its requests and states in. */
final class JsonHelper {

    private JsonHelper() {
    }

    /** put without the checked exception: it only comes from a null field name. */
    static void putString(JSONObject json, String field, String value) {
        try {
            json.put(field, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A null value is skipped, which leaves an existing field untouched instead of removing it.
     */
    static void putStringIfNotNull(JSONObject json, String field, String value) {
        if (value != null) {
            putString(json, field, value);
        }
    }

    static void putJsonObject(JSONObject json, String field, JSONObject value) {
        try {
            json.put(field, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Keys are turned into text with String.valueOf and values are put as given, so a value that
     * put rejects, such as a non-finite double, raises IllegalArgumentException. A null map gives
     * an empty object.
     */
    static JSONObject mapToJsonObject(Map map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                try {
                    json.put(String.valueOf(e.getKey()), e.getValue());
                } catch (JSONException ex) {
                    throw new IllegalArgumentException(ex);
                }
            }
        }
        return json;
    }

    /**
     * Throws JSONException when the field is missing.
     */
    static String getString(JSONObject json, String field) throws JSONException {
        return json.getString(field);
    }

    /** The value, or null when the field is absent or null. */
    static String getStringIfDefined(JSONObject json, String field) throws JSONException {
        // A field that holds a number comes back as its text, since getString converts it.
        if (!json.has(field) || json.isNull(field)) {
            return null;
        }
        return json.getString(field);
    }

    static Uri getUri(JSONObject json, String field) throws JSONException {
        // Throws JSONException when the field is missing.
        return Uri.parse(json.getString(field));
    }

    /** The string map of a nested object; empty when the field is absent. */
    static Map<String, String> getStringMap(JSONObject json, String field) throws JSONException {
        Map<String, String> map = new HashMap<>();
        // optJSONObject returns null both for an absent field and for one that is not an object,
        // so both give an empty map; nested values that are not strings are turned into text by
        // getString.
        JSONObject object = json.optJSONObject(field);
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        }
        return map;
    }
}
