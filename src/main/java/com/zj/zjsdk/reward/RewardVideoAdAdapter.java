package com.zj.zjsdk.reward;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.base.BaseAd;

import java.util.HashMap;

/**
 * A reward video: the facade ZjRewardVideoAd and each platform's adapter (posId is then the
 * platform's ad id, zjPosId the position's). While an adapter loads, its error goes to
 * adapterListener, the facade, which tries the position's next entry; every other event goes to
 * the app's listener.
 */
public abstract class RewardVideoAdAdapter extends BaseAd {
    /**
     * An adapter's load failed: the facade tries the position's next entry.
     */
    public interface AdLoadFailListener {
        void onAdLoadFail(String failedAdId, String failedPlatform, ZjAdError error);
    }

    private final boolean isRetry;
    protected ZjRewardVideoAdListener adListener;
    public String zjPosId;
    /**
     * The user id, reward name, amount and extra, as the ad request's parameters.
     */
    public HashMap<String, String> rewardParams = new HashMap<>();

    public RewardVideoAdAdapter(Activity activity, String posId, ZjRewardVideoAdListener adListener, boolean isRetry) {
        super(activity, posId, "RewardVideoAD");
        this.adListener = adListener;
        this.isRetry = isRetry;
    }

    public abstract void loadAd();

    public abstract void showAD();

    public abstract void showAD(Activity activity);

    public abstract boolean hasShown();

    public abstract void destroy();

    public abstract long getExpireTimestamp();

    public void setUserId(String userId) {
        rewardParams.put("user_id", userId);
    }

    public void setRewardName(String rewardName) {
        rewardParams.put("reward_name", rewardName);
    }

    public void setRewardAmount(int rewardAmount) {
        rewardParams.put("reward_amount", String.valueOf(rewardAmount));
    }

    public void setExtra(String extra) {
        rewardParams.put("extra", extra);
    }

    /**
     * The show has been asked of the platform.
     */
    protected void reportStartShow() {
        adLog.track("Event_Show", "onZjAdExpose");
        onZjPushLog(getActivity(), adLog);
        if (adListener != null) adListener.onZjAdExpose();
    }

    protected void onZjAdTradeId(String tradeId) {
        if (adListener != null) adListener.onZjAdTradeId(tradeId, zjPosId, isRetry);
    }

    protected void onZjAdLoaded(String id) {
        isAdLoading = false;
        if (adListener != null) adListener.onZjAdLoaded(id);
    }

    protected void onZjAdVideoCached() {
        if (adListener != null) adListener.onZjAdVideoCached();
    }

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }

    protected void onZjAdShowError(ZjAdError error) {
        if (adListener != null) adListener.onZjAdShowError(error);
    }

    protected void onZjAdClick() {
        if (adListener != null) adListener.onZjAdClick();
    }

    protected void onZjAdReward(String id) {
        if (adListener != null) adListener.onZjAdReward(id);
    }

    protected void onZjAdVideoComplete() {
        if (adListener != null) adListener.onZjAdVideoComplete();
    }

    protected void onZjAdClose() {
        if (adListener != null) adListener.onZjAdClose();
    }

    protected void onZjAdError(ZjAdError error) {
        if (!onLoadFail(error) && adListener != null) {
            adListener.onZjAdError(error);
        }
    }
}
