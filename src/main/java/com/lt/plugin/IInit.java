package com.lt.plugin;

import android.content.Context;

/**
 * app初始化
 */
public interface IInit {

    /**
     * 初始化
     */
    void init(Context appCtx);

    /**
     * 设置appKey
     */
    void initWithKey(Context appCtx, String appKey);

    /**
     * 资源释放
     */
    void release(Context appCtx);
}
