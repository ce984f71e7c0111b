/*
 * Loads draw ads from the SDK and hands them out as ZjExpressFeedFullVideoAd objects. loadAd asks
 * for adCount ads unless a request is already pending. The loading flag is cleared by onError and
 * by onDrawAdLoad, so one request is in flight at a time. Each returned KsDrawAd is wrapped in a
 * KsExpressFeedVideoAd bound to the current activity, and the whole list goes to the listener
 * after onZjAdLoaded.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.base.express.BaseExpressFeedLoader;

import java.util.ArrayList;
import java.util.List;

public final class KsDrawAdLoader extends BaseExpressFeedLoader implements KsLoadManager.DrawAdListener {

    /**
     * Guards against overlapping requests; while it is true, further loadAd calls are dropped
     * without any callback.
     */
    private boolean loading = false;

    public KsDrawAdLoader(Activity activity, String posId, ZjSize adSize,
                          ZjExpressFeedFullVideoListener adListener) {
        super(activity, posId, adSize, adListener);
    }

    private void requestAd(int adNum) {
        loading = true;
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).adNum(adNum).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, this);
    }

    @Override
    public final void loadAd() {
        this.loadAd(1);
    }

    @Override
    public final void loadAd(int adCount) {
        if (!loading) {
            loading = true;
            try {
                KsScene scene = new KsScene.Builder(Long.parseLong(posId)).adNum(adCount).build();
                KsAdSDK.getLoadManager().loadDrawAd(scene, this);
            } catch (Exception e) {
                // A non-numeric posId or an SDK failure is routed through onError, which also
                // clears loading so a later loadAd can retry.
                onError(999998, e.toString());
            }
        }

    }

    @Override
    public final void onError(int code, String msg) {
        loading = false;
        ZjAdError adError = new ZjAdError(code, msg);
        super.onZjAdError(adError);
    }

    @Override
    public final void onDrawAdLoad(List<KsDrawAd> adList) {
        loading = false;
        if (adList == null || adList.isEmpty()) {
            ZjAdError adError = new ZjAdError(99999, "广告数据为空");
            super.onZjAdError(adError);
            return;
        }
        List<ZjExpressFeedFullVideoAd> outs = new ArrayList<ZjExpressFeedFullVideoAd>();
        // One wrapper per returned ad, in SDK order; for example, loadAd(3) answered with 3 ads
        // gives the listener a 3-item list.
        for (KsDrawAd drawAd : adList) {
            KsExpressFeedVideoAd videoAd = new KsExpressFeedVideoAd(
                    this.getActivity(), drawAd);
            outs.add(videoAd);
        }
        super.onZjAdLoaded();
        if (adListener != null) {
            adListener.onZjFeedFullVideoLoad(outs);
        }
    }
}
