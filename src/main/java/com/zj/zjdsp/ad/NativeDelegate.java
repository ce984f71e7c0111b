/*
 * Turns a feed load into one FeedAdListener per ad that firstAds returns, in that order, and
 * passes the finished list to the app's Listener. A failed load goes to onLoadError instead.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.model.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流（自渲染）广告：加载后每条广告交给一个 FeedAdListener
 */
public class NativeDelegate extends FeedLoader {

    public interface Listener {
        void onLoadError(ErrorInfo errorInfo);

        void onAdLoaded(List<FeedAdListener> ads);
    }

    private final Listener listener;

    public NativeDelegate(Activity activity, String zjPosId, String posId, Listener listener) {
        super(activity, zjPosId, posId, AdType.FEED);
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(List<AdItemData> ads) {
        // The list is filled completely before the callback. If firstAds yields nothing, the app
        // still gets onAdLoaded, with an empty list.
        List<FeedAdListener> list = new ArrayList<>();
        for (AdItemData item : firstAds(ads)) list.add(new FeedAdListener(item, activityRef));
        listener.onAdLoaded(list);
    }

    @Override
    protected void onLoadFailed(ErrorInfo errorInfo) {
        listener.onLoadError(errorInfo);
    }
}
