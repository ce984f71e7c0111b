package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.internal.log.EventTrackerImpl;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;

import java.lang.ref.WeakReference;

/**
 * An ad of one type: its facade and each platform's adapter (posId is then the platform's ad id).
 * While an adapter loads, its error goes to adapterListener, the facade, which tries the position's
 * next entry; every other event goes to the app's listener.
 */
public abstract class BaseAd {
    private WeakReference<Activity> activity;
    private String platform;
    protected EventTracker adLog;
    protected String posId;
    protected String adType;
    public RewardVideoAdAdapter.AdLoadFailListener adapterListener;
    public boolean isAdLoading;
    public boolean confirm_dialog;

    protected BaseAd() {
    }

    protected BaseAd(Activity activity, String posId, String adType) {
        this.activity = new WeakReference<>(activity);
        this.posId = posId;
        this.adType = adType;
        adLog = new EventTrackerImpl(null, posId);
        adLog.adType = adType;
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

    /**
     * An error while loading goes to the facade, which tries the next entry: then true.
     */
    protected boolean onLoadFail(ZjAdError error) {
        if (!isAdLoading || adapterListener == null) return false;
        isAdLoading = false;
        adapterListener.onAdLoadFail(posId, platform, error);
        return true;
    }

    /**
     * The app's listener of the shared events; null: none.
     */
    protected ZjAdListener listener() {
        return null;
    }

    protected void onZjAdLoaded() {
        isAdLoading = false;
        if (listener() != null) listener().onZjAdLoaded();
    }

    protected void onZjAdShow() {
        if (listener() != null) listener().onZjAdShow();
    }

    protected void onZjAdClicked() {
        if (listener() != null) listener().onZjAdClicked();
    }

    protected void onZjAdClosed() {
        if (listener() != null) listener().onZjAdClosed();
    }

    protected void onZjAdError(ZjAdError error) {
        if (!onLoadFail(error) && listener() != null) {
            listener().onZjAdError(error);
        }
    }

    /**
     * A show before any load: told to the app, never taken for a load failure.
     */
    protected void zjAdNotLoaded() {
        if (listener() != null) listener().onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
    }

    protected void onZjPushLog(Activity activity, EventTracker tracker) {
        tracker.push();
    }
}
