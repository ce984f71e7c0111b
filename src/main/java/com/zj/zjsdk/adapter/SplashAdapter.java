/*
 * Bridges a splash ad slot to a SplashDelegate, created lazily with the fetch timeout given to the
 * constructor. fetchAdOnly loads without showing, fetchAndShowIn loads and shows in a container,
 * and showAd shows in a container. Each of these first calls a base-class method. Delegate events
 * go to the matching onZjAd* hooks, except that a close event is not forwarded; dismissal reaches
 * callers through onAdDismissed.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.AdListener;
import com.zj.zjdsp.ad.SplashDelegate;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.base.BaseSplashAd;

/**
 * 开屏广告，内部已对SplashDelegate的接口进行了封装，一般情况下只需要关注ZjSplashAdListener的接口回调即可
 */
public final class SplashAdapter extends BaseSplashAd implements AdListener {

    private SplashDelegate splashDelegate;

    public SplashAdapter(Activity activity, ZjSplashAdListener adListener, String posId, int fetchTimeOut) {
        super(activity, adListener, posId, fetchTimeOut);
    }

    private SplashDelegate getSplashAd() {
        if (splashDelegate == null) {
            // Created once, so the timeout and slot ids are fixed at the first fetch or show.
            splashDelegate = new SplashDelegate(getActivity(), this, zjPosId, posId, fetchTimeOut);
        }
        return splashDelegate;
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        if (getSplashAd() != null) {
            splashDelegate.fetch();
        }
    }

    @Override
    public void fetchAndShowIn(ViewGroup adContainer) {
        super.fetchAndShowIn(adContainer);
        if (getSplashAd() != null) {
            splashDelegate.fetchAndShowIn(adContainer);
        }
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        // The base class receives the same fetchAndShowIn call here as in fetchAndShowIn itself,
        // before the delegate only shows.
        super.fetchAndShowIn(adContainer);
        if (getSplashAd() != null) {
            splashDelegate.show(adContainer);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onZjAdLoaded();
    }

    @Override
    public void onAdError(ErrorInfo errorInfo) {
        super.onZjAdError(new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
    }

    @Override
    public void onAdLoadTimeOut() {
        super.onZjAdLoadTimeOut();
    }

    @Override
    public void onAdShow() {
        super.onZjAdShow();
    }

    @Override
    public void onAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdTickOver() {
        super.onZjAdTickOver();
    }

    @Override
    public void onAdDismissed() {
        super.onZjAdDismissed();
    }
}
