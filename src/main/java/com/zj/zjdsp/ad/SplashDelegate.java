/*
 * Loads a splash ad under an optional timeout and shows it once both the ad and a container are
 * present. fetch posts this object as a main-thread Runnable due after fetchTimeOut seconds.
 * Whichever comes first, the load result or that timer, decides the outcome: a timeout sets
 * timedOut so the later result is dropped, while a result removes the pending timer. The container
 * can be given before the load (fetchAndShowIn) or after it (show).
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.c.render.SplashAdView;
import com.zj.zjdsp.model.ErrorInfo;

import java.util.List;

/**
 * 开屏广告：加载（超时 fetchTimeOut 秒）后由 SplashAdView 展示到容器中
 */
public class SplashDelegate extends BaseAdLoader implements Runnable {
    private final AdListener listener;
    private final int fetchTimeOut;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup container;
    private SplashAdView splashView;
    private boolean timedOut;

    public SplashDelegate(Activity activity, AdListener listener, String zjPosId, String posId, int fetchTimeOut) {
        super(activity, zjPosId, posId);
        adType = AdType.SPLASH;
        this.listener = listener;
        this.fetchTimeOut = fetchTimeOut;
    }

    public void fetch() {
        timedOut = false;
        // A timeout of zero or less posts no timer, so the load is never cut off. For example, 3
        // posts the check 3000 ms later.
        if (fetchTimeOut > 0) handler.postDelayed(this, fetchTimeOut * 1000L);
        loadAdData();
    }

    /** 加载完成后立即展示 */
    public void fetchAndShowIn(ViewGroup container) {
        this.container = container;
        fetch();
    }

    /** 已加载则立即展示，否则加载完成后展示 */
    public void show(ViewGroup container) {
        this.container = container;
        // If the ad is still loading, only the container is stored, and onLoadSuccess shows the ad
        // in it.
        if (splashView != null) splashView.show(container);
    }

    /** 加载超时，之后到达的结果被忽略 */
    @Override
    public void run() {
        timedOut = true;
        listener.onAdLoadTimeOut();
    }

    @Override
    protected void onLoadSuccess(List<AdItemData> ads) {
        // Removing the timer first stops run from firing after a result. The flag then catches a
        // result that arrived after the timeout had already fired.
        handler.removeCallbacks(this);
        if (timedOut) return;
        splashView = new SplashAdView(ads.get(0), activityRef, listener);
        splashView.renderView(getActivity());
        listener.onAdLoaded();
        // The ad shows right away only if a container was set earlier; otherwise a later
        // show(container) displays it.
        if (container != null) splashView.show(container);
    }

    @Override
    protected void onLoadFailed(ErrorInfo errorInfo) {
        handler.removeCallbacks(this);
        if (!timedOut) listener.onAdError(errorInfo);
    }
}
