package com.zj.zjsdk.base;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

/**
 * Starts one ad platform with its part of the app's config.
 */
public abstract class BaseAdInitializer {
    private final Context context;
    protected final JSONObject jsonConfig;

    public BaseAdInitializer(Context context, JSONObject jsonConfig) {
        this.context = context;
        this.jsonConfig = jsonConfig;
    }

    public BaseAdInitializer(Application application, JSONObject jsonConfig) {
        this((Context) application, jsonConfig);
    }

    public Context getContext() {
        return context;
    }

    /**
     * true when the platform was started.
     */
    public abstract boolean init();
}
