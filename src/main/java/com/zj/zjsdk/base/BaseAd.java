package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.internal.log.EventTracker;

public abstract class BaseAd {
    protected void onZjPushLog(Activity activity, EventTracker tracker) {
        tracker.push();
    }
}
