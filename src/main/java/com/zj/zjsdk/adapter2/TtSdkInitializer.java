/*
 * Builds a TTAdConfig from a JSON configuration and starts the TT SDK with it. buildConfig returns
 * null when there is no JSON or when appId or appName is missing, and init then returns false
 * without calling the SDK. Optional keys fall back to defaults through helper readers that absorb
 * missing or mistyped values, and several settings are fixed rather than read. When the SDK is
 * started, init sets the static initialized flag and returns true.
 */
package com.zj.zjsdk.adapter2;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zj.zjsdk.base.BaseAdInitializer;

import org.json.JSONObject;

public final class TtSdkInitializer extends BaseAdInitializer {

    /**
     * Static, so every instance shares it; it is set true as soon as TTAdSdk.init is called,
     * without waiting for the success or fail callback.
     */
    public static boolean initialized = false;

    public TtSdkInitializer(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    /**
     * Any lookup failure, such as a missing key or a value that is not a number, gives 0.
     */
    private int getOptInt(String key) {
        try {
            return jsonConfig.getInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns defaultVal on any lookup failure.
     */
    private boolean getOptBoolean(String key, boolean defaultVal) {
        try {
            return jsonConfig.getBoolean(key);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Returns null on any lookup failure, which buildConfig treats as a missing required value.
     */
    private String getOptString(String key) {
        try {
            return jsonConfig.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    private TTAdConfig buildConfig() {
        TTAdConfig config = null;
        if (jsonConfig != null) {
            TTAdConfig.Builder builder = new TTAdConfig.Builder();

            //必填项：缺少时不初始化
            String appId = getOptString("appId");
            Log.d("test", "appId=" + appId);

            if (appId != null) {
                builder.appId(appId);
            } else {
                return null;
            }

            //必填项：缺少时不初始化
            String appName = getOptString("appName");
            if (appName != null) {
                builder.appName(appName);
            } else {
                return null;
            }

            //以下为可选配置，取自配置项，缺省时使用给定的默认值
            builder.useTextureView(getOptBoolean("useTextureView", false));

            builder.allowShowNotify(getOptBoolean("allowShowNotify", true));

            builder.allowShowPageWhenScreenLock(getOptBoolean("allowShowPageWhenScreenLock", true));

            // A missing titleBarTheme becomes 0 through getOptInt.
            builder.titleBarTheme(getOptInt("titleBarTheme"));

            //支持多进程
            builder.supportMultiProcess(true);

            builder.directDownloadNetworkType(4);

            //异步初始化
            builder.asyncInit(true);

            //关闭调试日志
            builder.debug(false);
            config = builder.build();
        }
        return config;
    }

    @Override
    public boolean init() {
        TTAdConfig config = buildConfig();
        // Both a usable config and a context are needed; otherwise the SDK is not called and
        // initialized keeps its value.
        if (config != null && getContext() != null) {
            // The callbacks are empty, so the outcome of the SDK's init is not recorded here.
            TTAdSdk.init(getContext(), config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int code, String msg) {
                }
            });
            initialized = true;
            return true;
        }
        return false;
    }
}
