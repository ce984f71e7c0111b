package com.lt.plugin;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 二维码插件
 */
public interface IScan extends IPlugin {

    /**
     * 二维码扫描
     */
    void scan(final PluginHost host, final Callback2<String> cb, Function<PluginHost, Callback2<String>> defCb);

    /**
     * 解析图片二维码
     */
    String scanBitmap(Context ctx, Bitmap qrCodePic);
}
