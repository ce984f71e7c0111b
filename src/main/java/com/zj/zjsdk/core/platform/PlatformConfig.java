package com.zj.zjsdk.core.platform;

import android.content.Context;
import android.text.TextUtils;

import com.zj.zjdsp.api.ApiRequest;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.ConfigPrefs;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import zj.xuitls.ex.HttpException;

/**
 * The app's config: {platforms: {name: its init config}, positions: {posId: {adType: [entry, ...]}}},
 * served in an envelope {code, msg, data} by the ad server and kept for the next start.
 */
public final class PlatformConfig {
    static final String CONFIG_URL = "https://adserver.example/api/android/v1/config";
    private JSONObject platforms = new JSONObject();

    public JSONObject getPlatforms() {
        return platforms;
    }

    /**
     * Applies the config kept from the last start at once, then fetches the current one; when it
     * arrives it is kept, applied and handed to the loader.
     */
    public void load(final Context context, final String appId, final PlatformLoader loader) {
        final String key = "config_" + appId;
        final ConfigPrefs prefs = ConfigPrefs.getInstance(context);
        String kept = prefs.getString(key);
        if (!TextUtils.isEmpty(kept)) {
            try {
                apply(new JSONObject(kept), appId);
            } catch (JSONException ignored) {
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        new ApiRequest(new ApiRequest.ApiCallback() {
            @Override
            public void onResponse(int code, String msg, JSONObject config, String rawData) {
                if (code != 200 || config == null) return;
                prefs.putString(key, config.toString());
                apply(config, appId);
                loader.onConfigUpdated(config, appId);
            }

            @Override
            public void onFailure(HttpException e, String info) {
            }
        }).post(CONFIG_URL, params);
    }

    private void apply(JSONObject config, String appId) {
        ZjSdkConfig.instance().zj_appId = appId;
        JSONObject positions = config.optJSONObject("positions");
        for (Iterator<String> it = positions == null ? null : positions.keys(); it != null && it.hasNext(); ) {
            String posId = it.next();
            ConfigManager.getInstance().onConfigUpdated(positions.optJSONObject(posId), posId);
        }
        JSONObject names = config.optJSONObject("platforms");
        platforms = names == null ? new JSONObject() : names;
    }
}
