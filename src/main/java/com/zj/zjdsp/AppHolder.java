/*
 * Singleton front for SdkContext.context. While that field is null, getContext returns null and
 * getApplication throws a NullPointerException.
 */
package com.zj.zjdsp;

import android.app.Application;
import android.content.Context;

import com.zj.zjdsp.core.config.SdkContext;

/**
 * 应用上下文，即 DspInit 写入 SdkContext 的那一个
 */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return SdkContext.context;
    }

    public Application getApplication() {
        return (Application) SdkContext.context.getApplicationContext();
    }
}
