/*
 * Registers the app with the ad library using a JSON config. init reads appId from the config and
 * calls AppIdHelper.register only when nothing is registered yet or the registered appId differs,
 * so repeated calls with the same appId do nothing further. It returns false for a missing config
 * or context, a missing appId or any exception, and true otherwise.
 */
package com.zj.zjsdk.adapter;

import android.app.Application;
import android.content.Context;

import com.zj.zjdsp.AppIdHelper;
import com.zj.zjsdk.base.BaseAdInitializer;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONObject;

public final class SdkInitializer extends BaseAdInitializer {


    private SdkInitializer(Application application, JSONObject jsonConfig) {
        super(application, jsonConfig);
    }

    public SdkInitializer(Context context, JSONObject jsonConfig) {
        super(context, jsonConfig);
    }

    @Override
    public boolean init() {
        if (jsonConfig == null || getContext() == null) {
            return false;
        }
        try {
            // getString throws when the key is absent, and the catch below turns that into false.
            String appId = jsonConfig.getString("appId");
            if (appId != null) {
                // 未注册或appId变化时重新注册
                if (!AppIdHelper.isRegistered() || !AppIdHelper.getRegisteredAppId().equals(appId)) {
                    ZjSdkConfig config = ZjSdkConfig.instance();
                    // Registers with zj_appId from the shared ZjSdkConfig together with the
                    // config's appId.
                    AppIdHelper.register(getContext(), config.zj_appId, "2.3.7.0", appId);
                }
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
