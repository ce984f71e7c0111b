/*
 * Loads a batch of Kuaishou feed ads through KsNativeExpressAdapter's shared loader and hands them
 * to the app as a list of views. Each ad gets the shared auto-play config and its own interaction
 * listener, which reports shows and clicks together with that ad's view so the app can tell which
 * item was seen or tapped. The views are delivered together, in the order the platform returned
 * them.
 */
package com.zj.zjsdk.internal.kuaishou;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.base.BaseNativeExpressListAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou's feed ads ("ks"), handed to the app as views.
 */
public class KsNativeExpressListAdapter extends BaseNativeExpressListAd implements KsLoadManager.FeedAdListener {

    public KsNativeExpressListAdapter(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void loadAd(int count) {
        // count becomes the scene's ad number, and the size's width applies to every ad in the
        // batch.
        KsNativeExpressAdapter.load(posId, size, count, this);
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> ads) {
        List<View> views = new ArrayList<>();
        for (KsFeedAd ad : ads) {
            ad.setVideoPlayConfig(KsNativeExpressAdapter.videoPlayConfig(autoPlay));
            // The view is fetched once and captured by the listener below, so the same instance is
            // both reported in events and added to the list.
            View view = ad.getFeedView(getActivity());
            ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    onZjAdClicked(view);
                }

                @Override
                public void onAdShow() {
                    onZjAdShow(view);
                }

                @Override
                public void onDislikeClicked() {
                    // The list's listener hears no close.
                }
            });
            views.add(view);
        }
        // Called once for the whole batch, after every ad is wired; an empty list yields an empty
        // list of views.
        onZjAdLoaded(views);
    }
}
