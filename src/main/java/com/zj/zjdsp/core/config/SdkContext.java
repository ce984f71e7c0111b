/*
 * Holds process-wide SDK settings in static fields, which keep their defaults until callers set
 * them. init must run before setToken, because setToken stores the token through the context that
 * init saved.
 */
package com.zj.zjdsp.core.config;

import android.content.Context;

public class SdkContext {
    public static Context context;
    public static String appKey;
    public static String deviceId = "00000000";
    public static String sdkVersion = "0.0.0";
    public static String channelId = "111";
    public static String appVersion = "0.0.0";
    public static String token;
    public static String storedToken = "";

    public static void init(Context context) {
        SdkContext.context = context;
        // Loads the token saved by an earlier setToken into storedToken; token itself stays unset
        // until setToken is called.
        SdkContext.storedToken = ConfigStore.getValue(context, "token");
    }

    public static void setToken(String token) {
        SdkContext.token = token;
        ConfigStore.putValue(SdkContext.context, "token", token);
    }

}
