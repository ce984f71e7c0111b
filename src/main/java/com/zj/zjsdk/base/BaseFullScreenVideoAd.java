package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

/**
 * A full-screen video: the facade ZjFullScreenVideoAd and each platform's adapter (posId is then the
 * platform's ad id). While an adapter loads, its error goes to adapterListener, the facade, which
 * tries the position's next entry; every other event goes to the app's listener.
 */
public abstract class BaseFullScreenVideoAd extends BaseAd {
    protected ZjFullScreenVideoAdListener adListener;

    public BaseFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, "FullScreenVideoAD");
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void showAd();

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
        if (!onLoadFail(error) && adListener != null) {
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
