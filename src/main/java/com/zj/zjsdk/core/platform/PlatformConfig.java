package com.zj.zjsdk.core.platform;

import android.content.Context;
import android.text.TextUtils;

import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.ConfigPrefs;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import zj.xuitls.common.Callback;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

/**
 * The app's config: {platforms: {name: its init config}, positions: {posId: {adType: [entry, ...]}}},
 * served in an envelope {code, msg, data} by the config server and kept for the next start.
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
        RequestParams params = new RequestParams(CONFIG_URL);
        params.addQueryStringParameter("app_id", appId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getInt("code") != 200) return;
                    JSONObject config = response.getJSONObject("data");
                    prefs.putString(key, config.toString());
                    apply(config, appId);
                    loader.onConfigUpdated(config, appId);
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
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
