/*
 * Loads banner ads through BaseAdLoader under the BANNER type; load starts the request. Each
 * success renders the first ad, reports it loaded, then puts it in the container in place of
 * whatever was there. A failure goes straight to the listener.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.c.render.BannerAdRender;
import com.zj.zjdsp.model.ErrorInfo;

import java.util.List;

/**
 * 横幅广告：每次加载成功后替换容器中的广告
 */
public class BannerDelegate extends BaseAdLoader {
    private final BannerAdListener listener;
    private final ViewGroup container;

    public BannerDelegate(Activity activity, String zjPosId, String posId, BannerAdListener listener, ViewGroup container) {
        super(activity, zjPosId, posId);
        adType = AdType.BANNER;
        this.listener = listener;
        this.container = container;
    }

    public void load() {
        loadAdData();
    }

    @Override
    protected void onLoadSuccess(List<AdItemData> ads) {
        BannerAdRender render = new BannerAdRender(ads.get(0), activityRef, listener);
        render.renderView(getActivity());
        listener.onAdLoaded();
        // Clearing first means each successful load leaves only the newest banner in the
        // container.
        container.removeAllViews();
        render.showIn(container);
    }

    @Override
    protected void onLoadFailed(ErrorInfo errorInfo) {
        listener.onAdError(errorInfo);
    }
}
