/*
 * Tracks plugin views placed in a layout and forwards resume, pause and configuration changes to
 * each one in the order they were added. addPlugin attaches the plugin's view to the parent and
 * records the plugin. Removal pauses and destroys the plugin, then detaches its view and drops it
 * from the list. The list is created on the first add, so each public method returns early until
 * something is added.
 */
package com.lt.app.views;

import android.content.res.Configuration;
import android.view.ViewGroup;

import com.widget.PluginLayout;
import com.lt.plugin.PluginView;

import java.util.ArrayList;
import java.util.List;

/**
 * PluginView的容器
 */
public class PluginViewContainer {
    /**
     * Null until the first successful add; duplicates are kept.
     */
    private List<PluginView> plugins;

    public void addPlugin(PluginView plugin, PluginLayout parent, ViewGroup.LayoutParams params) {
        // A null parent or plugin is ignored, so nothing is recorded either.
        if (parent == null || plugin == null) return;
        parent.addView(plugin.getView(), params);
        if (plugins == null) plugins = new ArrayList<>(1);
        plugins.add(plugin);
    }

    public void onResume() {
        if (plugins == null) return;
        final int size = plugins.size();
        for (int i = 0; i < size; i++) {
            plugins.get(i).onResume();
        }
    }

    public void onPause() {
        if (plugins == null) return;
        final int size = plugins.size();
        for (int i = 0; i < size; i++) {
            plugins.get(i).onPause();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (plugins == null) return;
        final int size = plugins.size();
        for (int i = 0; i < size; i++) {
            plugins.get(i).onConfigurationChanged(newConfig);
        }
    }

    public void removePluginById(PluginLayout group, int id) {
        if (plugins == null) return;
        // Only the first plugin with a matching id is removed, even if several share it.
        for (int i = 0; i < plugins.size(); i++) {
            PluginView plugin = plugins.get(i);
            if (plugin.getId() == id) {
                removePlugin(group, plugin);
                break;
            }
        }
    }

    public void removeAllPlugins(PluginLayout group) {
        if (plugins == null) return;
        // Index 0 is taken each time because removePlugin shrinks the list.
        while (plugins.size() > 0) {
            removePlugin(group, plugins.get(0));
        }
    }

    /**
     * group is used unchecked here, so callers must pass a non-null layout.
     */
    private void removePlugin(PluginLayout group, PluginView plugin) {
        plugin.onPause();
        plugin.onDestroy();
        group.removeView(plugin.getView());
        plugins.remove(plugin);
    }
}
