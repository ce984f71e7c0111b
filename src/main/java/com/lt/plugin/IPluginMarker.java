package com.lt.plugin;

/**
 * 插件标记接口
 */
public interface IPluginMarker {
}
