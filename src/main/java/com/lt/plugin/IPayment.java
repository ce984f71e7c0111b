package com.lt.plugin;

import org.json.JSONObject;

/**
 * 支付插件
 */
public interface IPayment {
    /**
     * 支付
     */
    void pay(JSONObject para, PluginHost host, PayCallback cb);
}
