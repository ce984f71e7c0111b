/*
 * Loads one Kuaishou feed ad for a position and shows it in the caller's container. The static
 * load and videoPlayConfig helpers are shared with the list adapter. loadAd asks for one ad with
 * this object as the load listener. onFeedAdLoad registers this object for the ad's interaction
 * events, sets its auto-play and replaces the container's content with the ad's view. Show and
 * click pass through to Zj events, and a dislike empties the container and reports a close.
 */
package com.zj.zjsdk.internal.kuaishou;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeExpressAd;

import java.util.List;

/**
 * Kuaishou's feed ad ("ks"), shown in the container in place of what it held.
 */
public class KsNativeExpressAdapter extends BaseNativeExpressAd implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {

    public KsNativeExpressAdapter(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, container);
    }

    /**
     * Also the list adapter's: count ads, as wide as the size asks.
     */
    static void load(String posId, ZjSize size, int count, KsLoadManager.FeedAdListener listener) {
        // The position id must be numeric: Long.parseLong throws NumberFormatException otherwise,
        // before any request is made.
        KsScene.Builder scene = new KsScene.Builder(Long.parseLong(posId)).adNum(count);
        // Only the width is passed on; with a null size the builder keeps its defaults, and the
        // height is never set.
        if (size != null) scene.width(size.getWidth());
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene.build(), listener);
    }

    static KsAdVideoPlayConfig videoPlayConfig(boolean autoPlay) {
        // autoPlay sets dataFlowAutoStart; nothing else in the play config is changed.
        return new KsAdVideoPlayConfig.Builder().dataFlowAutoStart(autoPlay).build();
    }

    @Override
    public void loadAd() {
        load(posId, size, 1, this);
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> ads) {
        KsFeedAd ad = ads.get(0);
        onZjAdLoaded();
        // The listener and play config are set before getFeedView builds the view that goes into
        // the container.
        ad.setAdInteractionListener(this);
        ad.setVideoPlayConfig(videoPlayConfig(autoPlay));
        container.removeAllViews();
        container.addView(ad.getFeedView(getActivity()));
    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onDislikeClicked() {
        // The ad's view is removed before the close is reported, so a listener that reuses the
        // container finds it empty.
        container.removeAllViews();
        onZjAdClosed();
    }
}
