package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.internal.log.EventTrackerImpl;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;

import java.lang.ref.WeakReference;

/**
 * A splash: the facade ZjSplashAd and each platform's adapter (posId is then the platform's ad id,
 * fetchTimeOut the load's limit in seconds). While an adapter loads, its error goes to
 * adapterListener, the facade, which tries the position's next entry; every other event goes to
 * the app's listener.
 */
public abstract class BaseSplashAd extends BaseAd {
    private final WeakReference<Activity> activity;
    private final EventTracker adLog;
    private String platform;
    protected String posId;
    protected String adType = "SplashAD";
    protected ZjSplashAdListener adListener;
    protected int fetchTimeOut;
    protected ViewGroup container;
    protected boolean isFetchAdOnly;
    public String zjPosId;
    public RewardVideoAdAdapter.AdLoadFailListener adapterListener;
    public boolean isAdLoading;

    public BaseSplashAd(Activity activity, ZjSplashAdListener adListener, String posId, int fetchTimeOut) {
        this.activity = new WeakReference<>(activity);
        this.adListener = adListener;
        this.posId = posId;
        this.fetchTimeOut = fetchTimeOut;
        adLog = new EventTrackerImpl(null, posId);
        adLog.adType = adType;
    }

    /**
     * Loads without showing; showAd shows it later.
     */
    public void fetchAdOnly() {
        isFetchAdOnly = true;
    }

    public void fetchAndShowIn(ViewGroup container) {
        isFetchAdOnly = false;
        this.container = container;
    }

    public void showAd(ViewGroup container) {
        isFetchAdOnly = false;
        this.container = container;
    }

    public boolean checkAndRequestPermission() {
        return true;
    }

    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        return true;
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

    protected void onZjAdLoadTimeOut() {
        isAdLoading = false;
        if (adListener != null) adListener.onZjAdLoadTimeOut();
    }

    protected void onZjAdShow() {
        if (adListener != null) adListener.onZjAdShow();
    }

    protected void onZjAdClicked() {
        if (adListener != null) adListener.onZjAdClicked();
    }

    protected void onZjAdTickOver() {
        if (adListener != null) adListener.onZjAdTickOver();
    }

    protected void onZjAdDismissed() {
        if (adListener != null) adListener.onZjAdDismissed();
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
