package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;

/**
 * A splash: the facade ZjSplashAd and each platform's adapter (posId is then the platform's ad id,
 * fetchTimeOut the load's limit in seconds). While an adapter loads, its error goes to
 * adapterListener, the facade, which tries the position's next entry; every other event goes to
 * the app's listener.
 */
public abstract class BaseSplashAd extends BaseAd {
    protected ZjSplashAdListener adListener;
    protected int fetchTimeOut;
    protected ViewGroup container;
    protected boolean isFetchAdOnly;
    public String zjPosId;

    public BaseSplashAd(Activity activity, ZjSplashAdListener adListener, String posId, int fetchTimeOut) {
        super(activity, posId, "SplashAD");
        this.adListener = adListener;
        this.fetchTimeOut = fetchTimeOut;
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
        if (!onLoadFail(error) && adListener != null) {
            adListener.onZjAdError(error);
        }
    }
}
