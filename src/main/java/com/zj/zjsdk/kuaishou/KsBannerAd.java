/*
 * Adapts a feed ad from the SDK to the banner contract of BaseBannerAd. loadAD requests one feed
 * ad, with posId parsed as a long, and this same object receives both the load callbacks and the
 * ad's interaction callbacks. On a successful load the first ad is kept, onZjAdLoaded fires, and
 * the ad's view replaces whatever bannerContainer holds. SDK errors and empty results go to
 * onZjAdError. Clicks and shows are forwarded unchanged, and a dislike click empties and hides the
 * container and reports a close.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BaseBannerAd;

import java.util.List;

public class KsBannerAd extends BaseBannerAd implements KsFeedAd.AdInteractionListener,
        KsLoadManager.FeedAdListener {

    private static final String TAG = KsBannerAd.class.getSimpleName();
    private boolean loading;
    /**
     * Ad from the most recent successful load; each load overwrites it.
     */
    private KsFeedAd feedAd;

    public KsBannerAd(Activity activity, String posId, ZjBannerAdListener adListener) {
        super(activity, posId, adListener);
    }

    public KsBannerAd(Activity activity, String posId, ZjBannerAdListener adListener,
                      ViewGroup container) {
        super(activity, posId, adListener, container);
    }

    private void requestFeedAd() {
        loading = true;
        try {
            KsAdSDK.getLoadManager().loadFeedAd(
                    new KsScene.Builder(Long.parseLong(posId)).adNum(1).build(), this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void loadAD() {
        // posId must parse as a long and the SDK must be started; if not, the exception is reported
        // as error 999998.
        loading = true;
        try {
            KsAdSDK.getLoadManager().loadFeedAd(
                    new KsScene.Builder(Long.parseLong(posId)).adNum(1).build(),
                    this);
        } catch (Exception e) {
            onZjAdError(new ZjAdError(999998, e.toString()));
        }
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
        // A close is reported only when a view is actually in the container, so a dislike before
        // any view was added, or a repeated dislike, does nothing.
        if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
            onZjAdClosed();
        }
    }

    @Override
    public void onError(int code, String msg) {
        ZjAdError adError = new ZjAdError(code, msg);
        onZjAdError(adError);
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> adList) {
        if (adList == null || adList.isEmpty()) {
            onZjAdError(new ZjAdError(99999, "广告数据为空"));
            return;
        }
        // A previous dislike leaves the container GONE, so it is made visible again before the new
        // ad view goes in.
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        // Only the first ad is used; the request asked for one through adNum(1).
        feedAd = adList.get(0);
        onZjAdLoaded();
        // The listener is attached after onZjAdLoaded, so from here on clicks and shows arrive at
        // onAdClicked and onAdShow.
        feedAd.setAdInteractionListener(KsBannerAd.this);
        View feedView = feedAd.getFeedView(getActivity());
        // If the SDK gives no view, the container keeps its current children.
        if (feedView != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(feedView);
        }
    }
}
