/*
 * Loads a Pangle interstitial express ad and shows it once. loadAd resets the loaded and shown
 * flags, checks that the shared AdSdkHelper is ready, and requests the ad. onNativeExpressAdLoad
 * keeps the first ad, registers this object and renders it. Only onRenderSuccess marks the ad as
 * loaded and reports the load. showAd then shows the kept ad at most once per load and reports
 * not-loaded or already-shown otherwise. Show, click and dismiss events pass through to Zj events.
 */
package com.zj.zjsdk.internal.tt;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.base.BaseInterstitialAd;

import java.util.List;

/**
 * Pangle's interstitial ("TT"), an express ad that is loaded once rendered; each loaded ad shows once.
 */
public class TTInterstitialAdapter extends BaseInterstitialAd
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {
    private final AdSdkHelper sdkHelper;
    private TTNativeExpressAd expressAd;
    /**
     * Set only by onRenderSuccess and cleared by each loadAd, so a show between a reload and its
     * render is refused.
     */
    private boolean loaded;
    /**
     * Set before showing, so a second showAd for the same load reports already shown.
     */
    private boolean shown;

    public TTInterstitialAdapter(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
        sdkHelper = AdSdkHelper.getInstance(activity);
    }

    @Override
    public void loadAd() {
        // Resetting first means a failed reload also leaves the previous ad unshowable.
        loaded = false;
        shown = false;
        // Without a ready SDK the load fails at once through onZjAdError, and no request is made.
        if (!sdkHelper.isSdkReady(getActivity())) {
            onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setExpressViewAcceptedSize(300, 450)
                .build();
        sdkHelper.adNative.loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public void showAd() {
        // With no activity given, the adapter's own activity is used.
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        if (!loaded) {
            zjAdNotLoaded();
        } else if (shown) {
            zjAdHasShown();
        } else {
            shown = true;
            expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    public void showAsPopup() {
        // A popup takes the same path as a normal show.
        showAd();
    }

    @Override
    public void onError(int code, String message) {
        onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        expressAd.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        loaded = true;
        onZjAdLoaded();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure is reported as a load error, and loaded stays false.
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onAdShow(View view, int type) {
        onZjAdShow();
    }

    @Override
    public void onAdClicked(View view, int type) {
        onZjAdClicked();
    }

    @Override
    public void onAdDismiss() {
        onZjAdClosed();
    }
}
