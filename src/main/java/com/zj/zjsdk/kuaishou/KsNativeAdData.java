/*
 * Wraps one Kuaishou self-render ad: getTitle reads the ad's description text, and bindView
 * registers the caller's container and clickable views with Kuaishou and forwards its click and
 * show callbacks to the Zj interaction listener.
 */
package com.zj.zjsdk.kuaishou;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsNativeAd;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;

import java.util.List;

/**
 * One Kuaishou self-render native ad behind a ZjNativeAdData.
 */
public final class KsNativeAdData {
    private final KsNativeAd ad;

    KsNativeAdData(KsNativeAd ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.getAdDescription();
    }

    public void bindView(ViewGroup container, List<View> clickViews, ZjNativeAdData.InteractionListener listener) {
        ad.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                // The Kuaishou ad argument is dropped; only the clicked view reaches the Zj
                // listener.
                listener.onAdClicked(view);
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                listener.onAdShow();
            }
        });
    }
}
