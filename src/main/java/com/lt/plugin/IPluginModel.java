package com.lt.plugin;

/**
 * 插件数据模型
 */
public interface IPluginModel {
}
