/*
 * Loads an interstitial ad under the INTERSTITIAL type. A success renders the first ad into the
 * loader's activity, keeps that render and then reports it loaded. show, showAsPopup and close act
 * on the kept render and do nothing before a success.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.c.render.InterstitialAdRender;
import com.zj.zjdsp.model.ErrorInfo;

import java.util.List;

/**
 * 插屏广告：加载后以对话框展示
 */
public class InterstitialDelegate extends BaseAdLoader {
    private final InterstitialAdListener listener;
    private InterstitialAdRender render;

    public InterstitialDelegate(Activity activity, InterstitialAdListener listener, String zjPosId, String posId) {
        super(activity, zjPosId, posId);
        adType = AdType.INTERSTITIAL;
        this.listener = listener;
    }

    public void load() {
        loadAdData();
    }

    public void show() {
        show(getActivity());
    }

    public void show(Activity activity) {
        if (render != null) render.show(activity);
    }

    public void showAsPopup() {
        show();
    }

    public void close() {
        if (render != null) render.onDismissed();
    }

    @Override
    protected void onLoadSuccess(List<AdItemData> ads) {
        // A later success replaces the kept render, so show then uses the newest ad.
        render = new InterstitialAdRender(ads.get(0), activityRef, listener);
        render.renderView(getActivity());
        listener.onAdLoaded();
    }

    @Override
    protected void onLoadFailed(ErrorInfo errorInfo) {
        listener.onAdError(errorInfo);
    }
}
