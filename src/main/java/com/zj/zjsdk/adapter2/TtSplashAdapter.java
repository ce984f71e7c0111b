/*
 * Loads a TT SDK splash ad for one position and shows its view in a container, relaying SDK events
 * to the base class's onZj methods. fetchAdOnly and fetchAndShowIn first let the base class record
 * the mode and container, then send the request. The loaded ad is shown at once unless the base
 * class is in fetch-only mode, and showAd can later place an ad fetched that way. When AdSdkHelper
 * reports the SDK not ready, the request fails at once with an error. Download callbacks are
 * registered only for ads of interaction type 4 and do nothing here.
 */
package com.zj.zjsdk.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zj.zjdsp.api.DeviceParams;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.base.BaseSplashAd;

public final class TtSplashAdapter extends BaseSplashAd
        implements TTAdNative.SplashAdListener, TTAppDownloadListener, TTSplashAd.AdInteractionListener {


    private AdSdkHelper sdkHelper;
    /**
     * Chooses between a screen-sized template request and a plain image-size request.
     */
    private boolean express = false;

    public TtSplashAdapter(Activity activity, ZjSplashAdListener zjSplashAdListener, String posId, int fetchTimeOut) {
        super(activity, zjSplashAdListener, posId, fetchTimeOut);
        sdkHelper = AdSdkHelper.getInstance(activity);
    }

    private void requestSplashAd() {
        // When the SDK is not ready, the base class gets code 999985 and no request is sent.
        if (!sdkHelper.isSdkReady(getActivity())) {
            super.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }

        AdSlot splashSlot;
        AdSlot.Builder builder;

        if (express) {
            //模板广告按屏幕尺寸请求
            float width = DeviceParams.getScreenWidth(getActivity());

            float height = DeviceParams.getScreenHeight(getActivity());

            builder = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(width, height);

        } else {
            builder = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920);
        }

        splashSlot = builder.build();

        // fetchTimeOut is in seconds, so a value of 3 becomes a 3000 ms tolerance.
        //超时时间以秒配置，这里换算为毫秒
        sdkHelper.adNative.loadSplashAd(splashSlot, this, fetchTimeOut * 1000);
    }

    private void showSplashView() {
        // splashAd is already set here, because both callers reach this point only after
        // onSplashAdLoad has stored it.
        View view = splashAd.getSplashView();
        // The view is added only when showing was requested, a container exists, the view is not
        // null and the activity is not finishing; otherwise the ad stays loaded but unshown.
        if (!isFetchAdOnly && view != null && !(container == null) && !getActivity().isFinishing()) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    private TTSplashAd splashAd;

    @Override
    public void onAdClicked(View view, int type) {
        super.onZjAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        super.onZjAdShow();
    }

    @Override
    public void onAdSkip() {
        // A skip is reported as a dismissal.
        super.onZjAdDismissed();
    }

    @Override
    public void onAdTimeOver() {
        // The countdown ending is reported as a tick-over, separately from a skip.
        super.onZjAdTickOver();
    }

    @Override
    public void onError(int code, String message) {
        super.onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
            super.onZjAdError(new ZjAdError(99879, "没有拉取到广告"));
        } else {
            // The base class hears of the load before the ad is stored; listeners are then
            // attached and the view is shown if allowed.
            super.onZjAdLoaded();
            splashAd = ad;
            ad.setSplashInteractionListener(this);
            if (ad.getInteractionType() == 4) { //下载类广告需要设置下载监听
                ad.setDownloadListener(this);
            }
            showSplashView();
        }
    }

    @Override
    public void onTimeout() {
        // Fires when loading exceeds the fetchTimeOut tolerance passed to loadSplashAd.
        super.onZjAdLoadTimeOut();
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        // The base call must come first so the fetch-only mode is recorded before a fast load
        // reaches showSplashView.
        requestSplashAd();
    }

    @Override
    public void fetchAndShowIn(ViewGroup adContainer) {
        super.fetchAndShowIn(adContainer);
        // The container is recorded by the base class before the request, so onSplashAdLoad can
        // place the view straight away.
        requestSplashAd();
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        // Records the container through the base fetchAndShowIn without requesting again, then
        // shows the ad if it is already loaded; else onSplashAdLoad shows it once it is.
        super.fetchAndShowIn(adContainer);
        if (splashAd != null) showSplashView();
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }

    @Override
    public void onIdle() {
    }
}
