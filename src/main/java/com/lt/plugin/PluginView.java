/*
 * A plugin backed by a View and an int id. PluginViewContainer matches plugins on that id and
 * pauses them before destroying them.
 */
package com.lt.plugin;

import android.content.res.Configuration;
import android.view.View;

/**
 * 插件View
 */
public interface PluginView {

    View getView();

    int getId();

    void setDisplayMode(int mode);

    void onResume();

    void onPause();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);
}
