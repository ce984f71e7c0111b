package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjRewardVideoAd.
 */
public interface ZjRewardVideoAdListener {
    void onZjAdLoaded(String id);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdShowError(ZjAdError error);

    void onZjAdClose();

    void onZjAdClick();

    void onZjAdError(ZjAdError error);

    void onZjAdVideoComplete();

    void onZjAdExpose();

    void onZjAdReward(String id);

    /**
     * The reward's trade id, for the app's own check of the reward; isRetry: an earlier entry of
     * the position failed.
     */
    void onZjAdTradeId(String tradeId, String posId, boolean isRetry);
}
