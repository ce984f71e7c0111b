/*
 * Wraps one loaded feed ad and its activity reference. render creates a FeedAdRender with the
 * event listener set at that time and a weak reference back to this ad, then renders into the
 * activity. getView is null before render.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.View;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.c.render.FeedAdRender;

import java.lang.ref.WeakReference;

/**
 * 一条已加载的信息流广告：设置事件回调后 render() 生成视图，结果由 FeedAdRender 回调
 */
public class FeedAdListener {
    private final AdItemData item;
    private final WeakReference<Activity> activityRef;
    private FeedAdEventListener eventListener;
    private FeedAdRender render;

    FeedAdListener(AdItemData item, WeakReference<Activity> activityRef) {
        this.item = item;
        this.activityRef = activityRef;
    }

    public void setEventListener(FeedAdEventListener listener) {
        eventListener = listener;
    }

    public void render() {
        // setEventListener must come first, since the render keeps the listener it is given; each
        // call builds a new render.
        render = new FeedAdRender(item, activityRef, new WeakReference<>(this), eventListener);
        render.renderView(activityRef.get());
    }

    public View getView() {
        return render != null ? render.getView() : null;
    }
}
