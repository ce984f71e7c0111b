package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.internal.log.EventTrackerImpl;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;

import java.lang.ref.WeakReference;

/**
 * A full-screen video: the facade ZjFullScreenVideoAd and each platform's adapter (posId is then the
 * platform's ad id). While an adapter loads, its error goes to adapterListener, the facade, which
 * tries the position's next entry; every other event goes to the app's listener.
 */
public abstract class BaseFullScreenVideoAd extends BaseAd {
    private final WeakReference<Activity> activity;
    private final EventTracker adLog;
    private String platform;
    protected String posId;
    protected String adType = "FullScreenVideoAD";
    protected ZjFullScreenVideoAdListener adListener;
    public RewardVideoAdAdapter.AdLoadFailListener adapterListener;
    public boolean isAdLoading;
    public boolean confirm_dialog;

    public BaseFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = adListener;
        adLog = new EventTrackerImpl(null, posId);
        adLog.adType = adType;
    }

    public abstract void loadAd();

    public abstract void showAd();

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

    protected void onZjAdLoaded() {
        isAdLoading = false;
        if (adListener != null) adListener.onZjAdLoaded();
    }

    protected void onZjAdVideoCached() {
        if (adListener != null) adListener.onZjAdVideoCached();
    }

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }

    protected void onZjAdClicked() {
        if (adListener != null) adListener.onZjAdClicked();
    }

    protected void onZjAdVideoComplete() {
        if (adListener != null) adListener.onZjAdVideoComplete();
    }

    protected void onZjAdClosed() {
        if (adListener != null) adListener.onZjAdClosed();
    }

    protected void onZjAdError(ZjAdError error) {
        if (isAdLoading && adapterListener != null) {
            isAdLoading = false;
            adapterListener.onAdLoadFail(posId, platform, error);
        } else if (adListener != null) {
            adListener.onZjAdError(error);
        }
    }

    /**
     * A show before any load: told to the app, never taken for a load failure.
     */
    protected void zjAdNotLoaded() {
        if (adListener != null) adListener.onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
    }
}
