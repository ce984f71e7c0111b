package com.zj.zjnews.util;

import org.json.JSONObject;

/**
 * Reads the news server's JSON.
 */
public class JsonHelper {
    /** The value under key as a string; "" when it is absent. */
    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }
}
