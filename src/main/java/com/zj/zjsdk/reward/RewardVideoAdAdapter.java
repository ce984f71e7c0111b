package com.zj.zjsdk.reward;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.base.BaseAd;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.internal.log.EventTrackerImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A reward video: the facade ZjRewardVideoAd and each platform's adapter (posId is then the
 * platform's ad id, adId the position's). While an adapter loads, its error goes to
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

    private final WeakReference<Activity> activity;
    private final EventTracker adLog;
    private final boolean isRetry;
    private String platform;
    protected String posId;
    protected String adType = "RewardVideoAD";
    protected ZjRewardVideoAdListener adListener;
    public String adId;
    public AdLoadFailListener adapterListener;
    public boolean isAdLoading;
    /**
     * The user id, reward name, amount and extra, as the ad request's parameters.
     */
    public HashMap<String, String> rewardParams = new HashMap<>();

    public RewardVideoAdAdapter(Activity activity, String posId, ZjRewardVideoAdListener adListener, boolean isRetry) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = adListener;
        this.isRetry = isRetry;
        adLog = new EventTrackerImpl(null, posId);
        adLog.adType = adType;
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

    protected Activity getActivity() {
        return activity.get();
    }

    public void setPlatAndId(String platform, String posId) {
        this.platform = platform;
        adLog.platform = platform;
        adLog.posId = posId;
        adLog.track("Event_Start", "onZjAdStart");
        onZjPushLog(getActivity(), adLog);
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
        if (adListener != null) adListener.onZjAdTradeId(tradeId, adId, isRetry);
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
        if (isAdLoading && adapterListener != null) {
            isAdLoading = false;
            adapterListener.onAdLoadFail(posId, platform, error);
        } else if (adListener != null) {
            adListener.onZjAdError(error);
        }
    }
}
