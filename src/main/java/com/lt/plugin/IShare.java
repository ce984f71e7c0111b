/*
 * Two share entry points, from a Context or from a host, each reporting a String result.
 */
package com.lt.plugin;

import android.content.Context;

/**
 * 分享插件
 */
public interface IShare {

    void share(Context ctx, final Callback2<String> cb);

    void share(PluginHost host, final Callback2<String> cb);
}
