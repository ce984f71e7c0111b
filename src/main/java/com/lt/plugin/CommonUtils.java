package com.lt.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public final class CommonUtils {
    private static final Gson GSON = new Gson();

    private CommonUtils() {
    }

    /**
     * Tells the user that a feature is not available in this app: msg when given, otherwise the
     * feature's name.
     */
    public static void reportUnsupported(Context context, String msg, String feature) {
        Log.w("Plugin", "unsupported: " + feature);
        Toast.makeText(context, TextUtils.isEmpty(msg) ? feature + " unsupported" : msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * null when the text is not JSON of that form.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Params newParams(int capacity) {
        return new Params(capacity);
    }

    /**
     * Builds the data of a result, key by key.
     */
    public static final class Params {
        private final Map<String, String> map;

        Params(int capacity) {
            map = new HashMap<>(capacity);
        }

        public Params put(String key, String value) {
            map.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return map;
        }
    }
}
