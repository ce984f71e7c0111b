package com.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer over the page that holds the plugins' native views.
 */
public class PluginLayout extends FrameLayout {
    public PluginLayout(Context context) {
        super(context);
    }
}
