package com.lt.plugin;

/**
 * 插件
 */
public interface IPlugin {
}
