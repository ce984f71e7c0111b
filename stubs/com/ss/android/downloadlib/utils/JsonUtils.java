// Stand-in for Pangle's download library (com.ss.android.downloadlib): JSON helpers.
package com.ss.android.downloadlib.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * A new object with json's values; an empty one for null.
     */
    public static JSONObject copyJson(JSONObject json) {
        try {
            return json == null ? new JSONObject() : new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void putSafely(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException ignored) {
            // A name or number that JSON can't hold is left out.
        }
    }
}
