package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.model.IndexPair;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流（自渲染）广告：加载后每条广告交给一个 FeedAdListener
 */
public class NativeDelegate extends BaseAdLoader {

    public interface Listener {
        void onLoadError(ErrorInfo errorInfo);

        void onAdLoaded(List<FeedAdListener> ads);
    }

    private final Listener listener;
    /** 广告尺寸（宽，高），由调用方设置 */
    IndexPair adSize;
    private int count = 1;

    public NativeDelegate(Activity activity, String zjPosId, String posId, Listener listener) {
        super(activity, zjPosId, posId);
        adType = AdType.FEED;
        this.listener = listener;
    }

    public void setAdSize(IndexPair adSize) {
        this.adSize = adSize;
    }

    /** 加载广告，最多返回 count 条 */
    public void load(int count) {
        this.count = count;
        loadAdData();
    }

    @Override
    protected void onLoadSuccess(List<AdItemData> ads) {
        List<FeedAdListener> list = new ArrayList<>();
        for (AdItemData item : ads.subList(0, Math.min(count, ads.size()))) {
            list.add(new FeedAdListener(item, activityRef));
        }
        listener.onAdLoaded(list);
    }

    @Override
    protected void onLoadFailed(ErrorInfo errorInfo) {
        listener.onLoadError(errorInfo);
    }
}
