/*
 * Drives an interstitial ad from the SDK through the BaseInterstitialAd callbacks. loadAd drops
 * any kept ad and requests a new one. The load callback keeps the first ad if there is one and
 * reports loaded in either case. showAd shows the kept ad once per load, with video sound on and
 * this object registered for interaction callbacks. A second call before the next load reports
 * has-shown, and a call with no ad reports not loaded. showAd(Activity) and showAsPopup both defer
 * to showAd, so the ad is shown on getActivity() rather than on the activity passed in.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

import java.util.List;

public class KsInterstitialAdAdapter extends BaseInterstitialAd implements KsInterstitialAd.AdInteractionListener,
        KsLoadManager.InterstitialAdListener {
    private static final String TAG = KsInterstitialAdAdapter.class.getSimpleName();
    private KsInterstitialAd interstitialAd;
    /**
     * A per-load guard: cleared by loadAd and set by showAd, so each loaded ad is shown at most
     * once.
     */
    private boolean shown;

    public KsInterstitialAdAdapter(Activity activity, String posId,
                                   ZjInterstitialAdListener listener) {
        super(activity, posId, listener);
    }

    private void requestAd() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, this);
    }

    // 显示广告
    private void showInterstitial() {
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
        if (interstitialAd != null) {
            interstitialAd.setAdInteractionListener(KsInterstitialAdAdapter.this);
            interstitialAd.showInterstitialAd(getActivity(), videoPlayConfig);
        } else {
            ZjAdError adError = new ZjAdError(40003, "暂无可用插屏广告，请等待缓存加载或者重新刷新");
            onZjAdError(adError);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void loadAd() {
        // The old ad is cleared first, so until a new ad arrives, and after a failed load, showAd
        // reports not loaded instead of showing the previous ad.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, this);
        shown = false;
    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onAdClosed() {
        onZjAdClosed();
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onError(int code, String msg) {
        ZjAdError adError = new ZjAdError(code, msg);
        onZjAdError(adError);
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
        // A null or empty list still reaches onZjAdLoaded; the missing ad surfaces later, when
        // showAd reports not loaded.
        if (adList != null && adList.size() > 0) {
            interstitialAd = adList.get(0);
        }
        onZjAdLoaded();
    }

    @Override
    public void onPageDismiss() {
    }

    @Override
    public void onRequestResult(int result) {

    }

    /**
     * A skip ends the ad, so it is reported as a close, the same as onAdClosed.
     */
    @Override
    public void onSkippedAd() {
        onZjAdClosed();
    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayError(int code, int ext) {

    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            if (!shown) {
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                if (interstitialAd != null) {
                    interstitialAd.setAdInteractionListener(KsInterstitialAdAdapter.this);
                    interstitialAd.showInterstitialAd(getActivity(), videoPlayConfig);
                } else {
                    ZjAdError adError = new ZjAdError(40003,
                            "暂无可用插屏广告，请等待缓存加载或者重新刷新");
                    onZjAdError(adError);
                }
                // shown is set as soon as the SDK show call returns, so any further showAd before
                // the next load is refused with has-shown.
                shown = true;
            } else {
                zjAdHasShown();
            }

        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAd(Activity activity) {
        showAd();
    }

    @Override
    public void showAsPopup() {
        showAd();
    }
}
