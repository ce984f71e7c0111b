package com.lt.plugin;

import java.util.HashMap;
import java.util.Map;

public final class PluginUtils {
    /** The app's feature flags, one bit a feature (8: scan), set at its start from its setting. */
    private static final FlagHolder FEATURES = new FlagHolder();

    private PluginUtils() {
    }

    public static void setFeatures(long flags) {
        FEATURES.flags = flags;
    }

    /** With no flags set, no feature is enabled. */
    public static boolean isEnabled(int feature) {
        return FEATURES.hasFlag(feature, false);
    }

    public static void sendResult(int code, String msg, PayCallback callback) {
        sendResult(code, msg, callback, false);
    }

    /**
     * Code 0 is a success, any other an error. keep leaves the caller's callback open for the
     * results that follow.
     */
    public static void sendResult(int code, String msg, PayCallback callback, boolean keep) {
        if (callback == null) return;
        if (code != 0) {
            callback.onError(code, msg);
            return;
        }
        ResultModel<Object> result = new ResultModel<>();
        result.m = msg;
        callback.onResult(result, keep);
    }

    /**
     * An event: its data is the params with the type beside them, and the callback stays open.
     */
    public static void sendResult(String type, Map<String, String> params, PayCallback callback) {
        if (callback == null) return;
        ResultModel<Map<String, String>> result = new ResultModel<>();
        result.d = new HashMap<>(params);
        result.d.put("type", type);
        callback.onResult(result, true);
    }
}
