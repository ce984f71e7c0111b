/*
 * Loads a reward video ad and keeps a RewardVideoAdRender for the first ad of the result, and show
 * asks that render to play it in the given Activity. A successful load reports onAdLoaded and then
 * onVideoCached straight away. A failed load reports onAdError. The shown flag holds what the last
 * showVideo call returned, and each load resets it.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.c.render.RewardVideoAdRender;
import com.zj.zjdsp.model.ErrorInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 激励视频广告：加载后在 ZjDspRewardVideoActivity 中播放（视频边播边取，加载即视为已缓存）
 */
public class RewardVideoDelegate extends BaseAdLoader {
    private final RewardVideoAdListener listener;
    private RewardVideoAdRender render;
    private boolean shown;

    public RewardVideoDelegate(Activity activity, RewardVideoAdListener listener, String zjPosId, String posId) {
        super(activity, zjPosId, posId);
        adType = AdType.REWARD_VIDEO;
        this.listener = listener;
    }

    /** params: the reward's request parameters (user id, reward name, amount, extra) */
    public void load(HashMap... params) {
        // Reset before loading, so isShown reads false until the newly loaded ad is shown.
        shown = false;
        loadAdData(params);
    }

    public void show(Activity activity) {
        // Before a successful load render is null, so this call does nothing and shown keeps its
        // value.
        if (render != null) shown = render.showVideo(activity);
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    protected void onLoadSuccess(List<AdItemData> ads) {
        // Only ads.get(0) is rendered, and any render from an earlier load is replaced.
        render = new RewardVideoAdRender(ads.get(0), activityRef, listener);
        listener.onAdLoaded(adId);
        listener.onVideoCached();
    }

    @Override
    protected void onLoadFailed(ErrorInfo errorInfo) {
        listener.onAdError(errorInfo);
    }
}
