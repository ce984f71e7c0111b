package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.View;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.internal.log.EventTrackerImpl;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Several native express ads at once, handed to the app as views: the facade
 * ZjNativeExpressAdList and each platform's adapter (posId is then the platform's ad id). While an
 * adapter loads, its error goes to adapterListener, the facade, which tries the position's next
 * entry; every other event goes to the app's listener.
 */
public abstract class BaseNativeExpressListAd extends BaseAd {
    private final WeakReference<Activity> activity;
    private final EventTracker adLog;
    private String platform;
    protected String posId;
    protected String adType = "NativeExpressAD";
    protected ZjNativeExpressAdListListener adListener;
    /**
     * null until the app sets a size.
     */
    protected ZjSize size;
    protected boolean autoPlay = true;
    public RewardVideoAdAdapter.AdLoadFailListener adapterListener;
    public boolean isAdLoading;
    public boolean confirm_dialog;

    public BaseNativeExpressListAd(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.adListener = adListener;
        adLog = new EventTrackerImpl(null, posId);
        adLog.adType = adType;
    }

    public abstract void loadAd(int count);

    /**
     * Whether the ads' videos play by themselves; read at the next load.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Read at the next load.
     */
    public void setSize(ZjSize size) {
        this.size = size;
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

    protected void onZjAdLoaded(List<View> adViews) {
        isAdLoading = false;
        if (adListener != null) adListener.onZjAdLoaded(adViews);
    }

    protected void onZjAdShow(View adView) {
        if (adListener != null) adListener.onZjAdShow(adView);
    }

    protected void onZjAdClicked(View adView) {
        if (adListener != null) adListener.onZjAdClicked(adView);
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
