package com.zj.zjsdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.internal.log.EventTrackerImpl;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;

import java.lang.ref.WeakReference;

/**
 * A banner in bannerContainer: the facade ZjBannerAd and each platform's adapter (posId is then the
 * platform's ad id). While an adapter loads, its error goes to adapterListener, the facade, which
 * tries the position's next entry; every other event goes to the app's listener. With a refresh of
 * n > 0 seconds, a shown banner is loaded again n seconds later while its screen is open.
 */
public abstract class BaseBannerAd extends BaseAd {
    private final WeakReference<Activity> activity;
    private final EventTracker adLog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String platform;
    protected String posId;
    protected String adType = "BannerAD";
    protected ZjBannerAdListener adListener;
    protected ViewGroup bannerContainer;
    protected int refresh;
    public String zjPosId;
    public RewardVideoAdAdapter.AdLoadFailListener adapterListener;
    public boolean isAdLoading;
    public boolean confirm_dialog;

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener adListener) {
        this(activity, posId, adListener, null);
    }

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup bannerContainer) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = adListener;
        this.bannerContainer = bannerContainer;
        adLog = new EventTrackerImpl(null, posId);
        adLog.adType = adType;
    }

    public abstract void loadAD();

    /**
     * @param refresh seconds between loads, 0 for none
     */
    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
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
        handler.removeCallbacksAndMessages(null);
        if (refresh > 0) handler.postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) loadAD();
        }, refresh * 1000L);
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
}
