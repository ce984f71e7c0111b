/*
 * Runs a rewarded video through a RewardVideoDelegate that is created on the first load and then
 * reused. loadAd passes the base class's rewardParams to the delegate, and showAD shows through it
 * and reports the start of showing to the base class. Delegate callbacks map to the base class's
 * onZjAd* hooks. The trade id is taken from the delegate before the loaded event fires.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;

import com.zj.zjdsp.ad.RewardVideoAdListener;
import com.zj.zjdsp.ad.RewardVideoDelegate;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;

/**
 * 激励视频广告
 */
public final class RewardVideoAdapter extends RewardVideoAdAdapter implements RewardVideoAdListener {
    RewardVideoDelegate rewardDelegate;

    public RewardVideoAdapter(Activity activity, String adId, ZjRewardVideoAdListener listener, boolean isRetry) {
        super(activity, adId, listener, isRetry);
    }

    @Override
    public void loadAd() {
        if (rewardDelegate == null) {
            rewardDelegate = new RewardVideoDelegate(getActivity(), this, zjPosId, posId);
        }
        rewardDelegate.load(rewardParams);
    }

    @Override
    public void showAD() {
        // Falls back to the activity held by the base class.
        showAD(getActivity());
    }

    @Override
    public void showAD(Activity activity) {
        // Without a prior loadAd nothing is shown and nothing is reported.
        if (rewardDelegate != null) {
            rewardDelegate.show(activity);
            // Reported right after the show request, not from the onAdShow callback.
            super.reportStartShow();
        }
    }

    @Override
    public boolean hasShown() {
        if (rewardDelegate != null) {
            // The shown state is whatever the delegate reports; before any load it is false.
            return rewardDelegate.isShown();
        }
        return false;
    }

    @Override
    public void destroy() {

    }


    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public void onVideoCached() {
        onZjAdVideoCached();
    }

    @Override
    public void onVideoError(ErrorInfo errorInfo) {
        onZjAdError(new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
    }

    @Override
    public void onAdLoaded(String adId) {
        // The trade id is passed before the loaded event, so it is already available when
        // onZjAdLoaded arrives; rewardDelegate exists by then because loadAd created it before
        // loading.
        onZjAdTradeId(rewardDelegate.extraField);
        // Reports the slot id this adapter was built with, not the adId from the callback;
        // onAdReward does the same.
        onZjAdLoaded(posId);
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onAdError(ErrorInfo errorInfo) {
        onZjAdError(new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
    }

    @Override
    public void onAdReward(String adId) {
        onZjAdReward(posId);
    }


    @Override
    public void onAdStart() {

    }

    @Override
    public void onAdClick() {
        onZjAdClick();
    }

    @Override
    public void onVideoComplete() {
        onZjAdVideoComplete();
    }

    @Override
    public void onAdClose() {
        onZjAdClose();
    }


}
