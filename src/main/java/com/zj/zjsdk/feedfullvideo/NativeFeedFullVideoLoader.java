/*
 * Loads native ads through the SDK's NativeUnifiedAD and hands them, wrapped, to the express feed
 * full video listener. initAd sets video duration bounds from AdConfig plus fixed play-policy and
 * render values. loadAd asks for a number of ads, guarded by a loading flag, so a request made
 * while another is pending is ignored. onADLoaded and onNoAD both clear the flag. Each loaded item
 * is wrapped in NativeFeedFullVideoAd with the base loader's viewSize; a null or empty list and an
 * SDK error both go to onZjAdError.
 */
package com.zj.zjsdk.feedfullvideo;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.adapter.gdt.AdConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.base.express.BaseExpressFeedLoader;

import java.util.ArrayList;
import java.util.List;

public final class NativeFeedFullVideoLoader extends BaseExpressFeedLoader implements NativeADUnifiedListener {

    /**
     * True from loadData until the SDK answers through onADLoaded or onNoAD.
     */
    private boolean loading = false;
    protected NativeUnifiedAD unifiedAd;

    private NativeFeedFullVideoLoader(Activity activity, String posId, ZjExpressFeedFullVideoListener listener) {
        this(activity, posId, listener,(byte)0);
        initAd();
    }
    /**
     * The byte parameter only selects this overload; the base class receives null as its third
     * argument.
     */
    private NativeFeedFullVideoLoader(Activity activity, String posId, ZjExpressFeedFullVideoListener listener,byte unused) {
        super(activity, posId, null, listener);
        initAd();
    }

    private void initAd() {
        // posId and getActivity come from BaseExpressFeedLoader, which the super call must set up
        // first.
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, this);
        unifiedAd.setMinVideoDuration(AdConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(AdConfig.maxVideoDuration);
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(1);
    }

    @Override
    public void loadAd() {
        // Requests a single ad by default.
        loadAd(1);
    }

    @Override
    public void loadAd(int adCount) {
        // A call made while loading is dropped, not queued, so its adCount is lost.
        if (!loading) {
            loading = true;
            unifiedAd.loadData(adCount);
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        loading = false;
        if (list != null && list.size() > 0) {
            List<ZjExpressFeedFullVideoAd> ads = new ArrayList<>();
            for (NativeUnifiedADData item : list) {
                // viewSize is assigned after construction because the public constructor takes no
                // size, and render reads it.
                NativeFeedFullVideoAd ad = new NativeFeedFullVideoAd(item, getActivity());
                ad.viewSize = viewSize;
                ads.add(ad);
            }
            if (adListener != null) {
                adListener.onZjFeedFullVideoLoad(ads);
            }
        } else if (adListener != null) {
            // Code 99966 (failed to load ad) when the SDK returns a null or empty list.
            adListener.onZjAdError(new ZjAdError(99966, "未能加载到广告！"));
        }
    }

    @Override
    public void onNoAD(AdError error) {
        loading = false;
        if (adListener != null) {
            // The SDK's error code and message are passed through unchanged.
            adListener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }
}
