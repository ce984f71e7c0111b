/*
 * Receives a named command and its string parameters, together with the host.
 */
package com.lt.plugin;

import java.util.List;

/**
 * 事件分发器
 */
public interface IEventDispatcher {
    void notifyEvent(PluginHost host, String cmd, List<String> params);
}
