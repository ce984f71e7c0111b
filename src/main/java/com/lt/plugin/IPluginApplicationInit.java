/*
 * Implemented by plugins that App initialises with the application at startup, in setting order.
 */
package com.lt.plugin;

import android.app.Application;

/**
 * 应用启动时初始化的插件
 */
public interface IPluginApplicationInit {
    void init(Application application);
}
