/*
 * Registers an Activity lifecycle callback on the Application so that ActivityHolder holds the
 * Activity most recently resumed. Each call to init adds another callback, so it belongs in one
 * early place such as Application startup.
 */
package com.zj.zjdsp.ad.action;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪当前显示的 Activity（ActivityHolder），点击动作和安装从它启动
 */
public class AdActionInit {

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume updates the holder. A paused or destroyed Activity stays stored
                // until another Activity resumes.
                ActivityHolder.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
