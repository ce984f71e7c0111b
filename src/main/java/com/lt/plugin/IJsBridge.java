/*
 * Host bridge: a JSON exchange through a callback, and an auth request that reports a Boolean.
 */
package com.lt.plugin;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * JS Bridge
 */
public interface IJsBridge {

    void callJson(PluginHost host, Function<JSONObject, String> callback);

    /**
     * 请求授权
     */
    void requestAuth(PluginHost host, Bundle args, boolean auth, final Callback2<Boolean> action);
}
