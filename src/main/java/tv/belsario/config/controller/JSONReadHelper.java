/*
 * Wraps a value read under a key as either a JSONObject or absent. readJSONObject decides which,
 * and getValueOrDefault then returns the object, or the caller's default when absent.
 */
package tv.belsario.config.controller;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a value as a JSON object: a JSONObject as it is, a String parsed; anything else reads as
 * absent, and the caller's default is used then.
 */
public final class JSONReadHelper {
    private static final String TAG = "JSONReadHelper";
    private final Object value;

    private JSONReadHelper(Object value) {
        this.value = value;
    }

    /**
     * The key is used only in the warning. Example: the string "{\"a\":1}" parses to an object;
     * "[1]" or "oops" logs a warning and reads as absent; an Integer or null reads as absent with
     * no log.
     */
    public static JSONReadHelper readJSONObject(Object value, String key) {
        if (value instanceof JSONObject) {
            return new JSONReadHelper(value);
        }
        if (value instanceof String) {
            try {
                return new JSONReadHelper(new JSONObject((String) value));
            } catch (JSONException e) {
                Log.w(TAG, "Not a JSON object: " + key);
            }
        }
        return new JSONReadHelper(null);
    }

    public Object getValueOrDefault(Object defaultValue) {
        return value != null ? value : defaultValue;
    }
}
