/*
 * Base of the feed loaders. The ad type is fixed at construction, and load(count) records how many
 * ads the caller wants before starting the BaseAdLoader request. firstAds trims a success to that
 * many.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.model.IndexPair;

import java.util.List;

/**
 * 信息流类广告的加载：load(count) 最多取 count 条
 */
public abstract class FeedLoader extends BaseAdLoader {
    /** 广告尺寸（宽，高），由调用方设置 */
    IndexPair adSize;
    /**
     * Stays 1 until load is called.
     */
    private int count = 1;

    FeedLoader(Activity activity, String zjPosId, String posId, String adType) {
        super(activity, zjPosId, posId);
        this.adType = adType;
    }

    public void setAdSize(IndexPair adSize) {
        this.adSize = adSize;
    }

    public void load(int count) {
        this.count = count;
        loadAdData();
    }

    /** 本次最多取的广告 */
    List<AdItemData> firstAds(List<AdItemData> ads) {
        // A view of ads, not a copy: count 3 with 5 ads gives the first 3, and count 0 gives none.
        return ads.subList(0, Math.min(count, ads.size()));
    }
}
