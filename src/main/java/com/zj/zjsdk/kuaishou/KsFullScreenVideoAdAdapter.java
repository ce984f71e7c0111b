/*
 * Drives a full-screen video ad from the SDK through the BaseFullScreenVideoAd callbacks. loadAd
 * requests one ad for posId. onFullScreenVideoAdLoad keeps the first ad and reports loaded and
 * video-cached together, or reports error 90000 when the result is empty. showAd plays the kept ad
 * only while the SDK reports it as still enabled, registering this object for playback callbacks
 * at that point; otherwise it reports not loaded. Video start is reported as the show, video end
 * as complete, and page dismiss as close.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.base.BaseFullScreenVideoAd;

import java.util.List;

public final class KsFullScreenVideoAdAdapter extends BaseFullScreenVideoAd implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener,
        KsLoadManager.FullScreenVideoAdListener {

    private KsFullScreenVideoAd fullScreenVideoAd;
    private boolean shown;

    public KsFullScreenVideoAdAdapter(Activity activity, String posId,
                                      ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, adListener);
    }

    private void requestAd() {
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, this);
    }

    @Override
    public final void loadAd() {
        // posId is parsed without a catch, so a non-numeric posId throws out of loadAd.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, this);
        // Reset on each load and set to true by showAd.
        shown = false;
    }

    @Override
    public final void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public final void onError(int code, String msg) {
        ZjAdError adError = new ZjAdError(code, msg);
        onZjAdError(adError);
    }

    @Override
    public final void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
        if (adList != null && adList.size() > 0) {
            fullScreenVideoAd = adList.get(0);
            super.onZjAdLoaded();
            super.onZjAdVideoCached();
        } else {
            onZjAdError(new ZjAdError(90000, "广告数据为空"));
        }
    }

    @Override
    public final void onPageDismiss() {
        onZjAdClosed();
    }

    @Override
    public final void onRequestResult(int result) {

    }

    @Override
    public final void onSkippedVideo() {

    }

    @Override
    public final void onVideoPlayEnd() {
        onZjAdVideoComplete();
    }

    @Override
    public final void onVideoPlayError(int code, int extra) {
        // The SDK code becomes the error code and the extra value becomes the message text; for
        // example, (5, 12) gives ZjAdError(5, "12").
        onZjAdError(new ZjAdError(code, String.valueOf(extra)));
    }

    @Override
    public final void onVideoPlayStart() {
        onZjAdShow();
    }

    @Override
    public final void showAd() {
        if (fullScreenVideoAd != null) {
            // The kept ad can become unusable between load and show, so isAdEnable is checked
            // right before playing.
            if (fullScreenVideoAd.isAdEnable()) {
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
                fullScreenVideoAd.showFullScreenVideoAd(getActivity(), null);
                shown = true;
            } else {
                zjAdNotLoaded();
            }
        } else {
            zjAdNotLoaded();
        }
    }
}
