package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.internal.log.EventTrackerImpl;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;

import java.lang.ref.WeakReference;

/**
 * An interstitial: the facade ZjInterstitialAd and each platform's adapter (posId is then the
 * platform's ad id). While an adapter loads, its error goes to adapterListener, the facade, which
 * tries the position's next entry; every other event goes to the app's listener.
 */
public abstract class BaseInterstitialAd extends BaseAd {
    private final WeakReference<Activity> activity;
    private final EventTracker adLog;
    private String platform;
    protected String posId;
    protected String adType = "InterstitialAD";
    protected ZjInterstitialAdListener adListener;
    public String zjPosId;
    public RewardVideoAdAdapter.AdLoadFailListener adapterListener;
    public boolean isAdLoading;
    public boolean confirm_dialog;

    public BaseInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = adListener;
        adLog = new EventTrackerImpl(null, posId);
        adLog.adType = adType;
    }

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void showAd(Activity activity);

    public abstract void showAsPopup();

    public void close() {
    }

    public void setAutoPlayMuted(boolean autoPlayMuted) {
    }

    protected Activity getActivity() {
        return activity.get();
    }

    /**
     * @param platform 具体平台
     * @param posId    广告位id
     */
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

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }

    protected void onZjAdClicked() {
        if (adListener != null) adListener.onZjAdClicked();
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

    /**
     * A second show of one loaded ad.
     */
    protected void zjAdHasShown() {
        if (adListener != null) adListener.onZjAdError(new ZjAdError(999002, "广告已展示，请重新加载后再展示！"));
    }
}
