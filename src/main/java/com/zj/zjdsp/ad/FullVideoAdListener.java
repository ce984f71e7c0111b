/*
 * Wraps one loaded video feed ad. The first render creates a FeedFullVideoAdRender with the event
 * listener set then and a weak reference back to this wrapper; every render call renders it into
 * the activity again. getView is null until the first render.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.View;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.c.render.FeedFullVideoAdRender;

import java.lang.ref.WeakReference;

/**
 * 一条已加载的视频信息流广告：设置事件回调后 render() 生成视频视图（只生成一次）
 */
public class FullVideoAdListener {
    private final AdItemData item;
    private final WeakReference<Activity> activityRef;
    private FullVideoAdEventListener eventListener;
    private FeedFullVideoAdRender render;

    FullVideoAdListener(AdItemData item, WeakReference<Activity> activityRef) {
        this.item = item;
        this.activityRef = activityRef;
    }

    public void setEventListener(FullVideoAdEventListener listener) {
        eventListener = listener;
    }

    public void render() {
        // A listener set after the first render never reaches the render.
        if (render == null) render = new FeedFullVideoAdRender(item, activityRef, new WeakReference<>(this), eventListener);
        render.renderView(activityRef.get());
    }

    public View getView() {
        return render != null ? render.getView() : null;
    }
}
