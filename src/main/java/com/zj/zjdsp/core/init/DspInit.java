/*
 * Records the SDK's start-up state in a lazily created singleton. Both init methods copy the given
 * context and ids into static DspConfig fields, pass the Application to x.Ext.init, DspConfig.init
 * and AdActionInit.init in that order, then mark the instance initialized. As an ApiRequest
 * callback it also handles a token reply: a 200 code marks it initialized and stores the token
 * through DspConfig.setToken, and either callback clears the requesting flag.
 */
package com.zj.zjdsp.core.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zj.zjdsp.ad.action.AdActionInit;
import com.zj.zjdsp.core.config.DspConfig;
import com.zj.zjdsp.api.ApiRequest;

import org.json.JSONObject;

import zj.xuitls.ex.HttpException;
import zj.xuitls.x;

/**
 * DSP 初始化类
 * 负责处理 token 请求结果并完成基础初始化
 */
public class DspInit implements ApiRequest.ApiCallback {
    private static DspInit instance;
    public boolean initialized;
    public String token;
    boolean requesting;//在初始化

    private DspInit() {}

    /**
     * Checks instance both before and inside a lock on the class, so only a call that finds it
     * null pays for synchronization.
     */
    public static DspInit getInstance() {
        if (instance == null) {
            synchronized (DspInit.class) {
                if (instance == null) {
                    instance = new DspInit();
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param context 应用上下文，必须为 Application
     * @param channelId 渠道id
     */
    public void init(Context context, String channelId) {
        DspConfig.context = context;
        DspConfig.channelId = channelId;
        // The cast throws ClassCastException for a non-Application context, after the two
        // DspConfig fields are already set but before any library is initialized.
        Application app = (Application) context;
        x.Ext.init(app);
        DspConfig.init(context);
        AdActionInit.init(app);
        markInitialized();
    }
    /**
     * 使用完整参数初始化
     * 
     * @param context 应用上下文，必须为 Application
     * @param deviceId 媒体专属 deviceId
     * @param sdkVersion SDK 版本号
     * @param channelId    渠道号
     */
    public void initWithIds(Context context, String deviceId ,String sdkVersion,String channelId) {
        DspConfig.context = context;
        DspConfig.channelId = channelId;
        // deviceId and sdkVersion are later copied into AppInfo's cached map on its first call.
        DspConfig.deviceId = deviceId;
        DspConfig.sdkVersion = sdkVersion;
        Application app = (Application) context;
        x.Ext.init(app);
        DspConfig.init(context);
        AdActionInit.init(app);
        markInitialized();
    }

    private void markInitialized() {
        initialized = true;
    }

    @Override
    public void onResponse(int code, String msg, JSONObject data, String rawData) {
        // Only code 200 counts; initialized is set even when reading the token then fails.
        if (code == 200) {
            initialized = true;
            try {
                    String token = data.getString("token");
                    if (token!=null){
                        Log.d("test","DspInit.token="+token);
                        DspConfig.setToken(token);
                    } else {
                        Log.d("test","DspInit.token=null");
                    }
                } catch (Exception e) {
                Log.d("test","DspInit.token.e="+e.toString());
                }
        } else {
            Log.d("test","DspInit.token.code="+code+",msg="+msg);
        }
        // Reset on every response, whatever the code.
        requesting = false;
    }

    @Override
    public void onFailure(HttpException error, String content) {
        Log.d("main","DspInit.onFailure.msg="+content);
        requesting = false;
    }
}
