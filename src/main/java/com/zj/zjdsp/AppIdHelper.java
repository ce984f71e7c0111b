/*
 * Registers the app with the ad SDK by passing the ids and the application context to
 * DspInit.initWithIds. Registration is read back from DspInit's initialized flag, and the
 * registered id from SdkContext.channelId.
 */
package com.zj.zjdsp;

import android.content.Context;

import com.zj.zjdsp.core.config.SdkContext;
import com.zj.zjdsp.core.init.DspInit;

/**
 * 应用注册：注册即 DspInit.initWithIds，注册的 appId 即渠道号
 */
public class AppIdHelper {

    public static boolean isRegistered() {
        return DspInit.getInstance().initialized;
    }

    public static String getRegisteredAppId() {
        return SdkContext.channelId;
    }

    public static void register(Context context, String zjAppId, String sdkVersion, String appId) {
        DspInit.getInstance().initWithIds(context.getApplicationContext(), zjAppId, sdkVersion, appId);
    }
}
