/*
 * Starts the ad SDK from a JSON config: init passes the "appId" string and the context to
 * OnewaySdk.init, and returns true only when both are present and the key reads without error.
 */
package com.zj.zjsdk.oneway;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.base.BaseAdInitializer;

import mobi.oneway.export.OnewaySdk;

import org.json.JSONObject;

public class OnewayInitializer extends BaseAdInitializer {

    private static final String TAG = OnewayInitializer.class.getSimpleName();

    public OnewayInitializer(Context context, JSONObject jsonConfig) {
        super(context, jsonConfig);
    }

    @Override
    public final boolean init() {
        // A missing "appId" key makes getString throw, and the empty catch turns that into a false
        // result.
        if (jsonConfig != null && getContext() != null) {
            try {
                final String appId = jsonConfig.getString("appId");
                if (appId != null) {
                    Log.d("test", "init.oneway.objAppId=" + appId);
                    OnewaySdk.init(getContext(), appId);
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
