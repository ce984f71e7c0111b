package com.zj.zjsdk.core.platform;

import android.content.Context;

import org.json.JSONObject;

public final class PlatformChecker {
    private PlatformChecker() {
    }

    /**
     * The platforms are ready once the app's config names at least one.
     */
    public static boolean check(JSONObject platforms, Context context) {
        return platforms != null && platforms.length() > 0;
    }
}
