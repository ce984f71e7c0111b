/*
 * Loads video feed ads under the EXPRESS_FULL_VIDEO_FEED type and hands the listener one
 * FullVideoAdListener per ad, up to the count passed to load. All of them share the loader's
 * activity reference, and a failure goes to onLoadError.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.model.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频信息流广告：加载后每条广告交给一个 FullVideoAdListener
 */
public class FeedFullVideoDelegate extends FeedLoader {

    public interface Listener {
        void onLoadError(ErrorInfo errorInfo);

        void onFeedFullVideoLoaded(List<FullVideoAdListener> ads);
    }

    private final Listener listener;

    public FeedFullVideoDelegate(Activity activity, String zjPosId, String posId, Listener listener) {
        super(activity, zjPosId, posId, AdType.EXPRESS_FULL_VIDEO_FEED);
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(List<AdItemData> ads) {
        List<FullVideoAdListener> list = new ArrayList<>();
        // With load(2) and three ads returned, two wrappers are made; with one ad returned, one.
        for (AdItemData item : firstAds(ads)) list.add(new FullVideoAdListener(item, activityRef));
        listener.onFeedFullVideoLoaded(list);
    }

    @Override
    protected void onLoadFailed(ErrorInfo errorInfo) {
        listener.onLoadError(errorInfo);
    }
}
