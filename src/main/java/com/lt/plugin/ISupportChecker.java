/*
 * Asks whether the current feature is supported for the given host.
 */
package com.lt.plugin;

/**
 * 是否支持当前功能
 */
public interface ISupportChecker {
    boolean isSupported(PluginHost host);
}
