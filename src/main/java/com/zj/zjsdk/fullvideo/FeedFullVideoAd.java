/*
 * Requests native unified ads from the ad library and hands them to the caller as feed full-screen
 * video ads. The constructor builds one NativeUnifiedAD with this object as its listener. loadAd
 * starts a request, and the result arrives through onADLoaded or onNoAD, both of which clear the
 * loading flag. Each returned item is wrapped in a NativeFullVideoAd tied to the Activity, and the
 * listener receives the whole list. The caller keeps that list and passes it back to onResume.
 */
package com.zj.zjsdk.fullvideo;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.adapter.gdt.AdConfig;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHelper;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.base.express.BaseExpressFeedLoader;

import java.util.ArrayList;
import java.util.List;

public final class FeedFullVideoAd extends BaseExpressFeedLoader implements NativeADUnifiedListener {

    String TAG = "test";
    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_EXTRA = 1;

    /**
     * Number of ads asked for per request; starts at 1 and keeps the last value passed to
     * loadAd(int).
     */
    protected int adCount = 1;
    /**
     * True from the start of a request until onADLoaded or onNoAD runs; while it is set, loadAd
     * ignores further calls.
     */
    protected boolean loading;

    protected NativeUnifiedAD unifiedAd;
    protected ZjNativeAdData adData;

    NativeUnifiedADData currentAd;

    View adView;

    public MediaView mediaView;
    public RelativeLayout adInfoContainer;
    public ImageView logoImage;
    public ImageView posterImage;
    public TextView titleText;
    public TextView descText;
    public Button downloadButton;
    public NativeAdContainer adContainer;

    public FeedFullVideoAd(Activity context, String posId, ZjSize adSize, ZjExpressFeedFullVideoListener listener) {
        super(context, posId, adSize, listener);
        initUnifiedAd();
    }


    /**
     * Called once from the constructor, so unifiedAd is non-null for every later load; the video
     * duration bounds come from the shared AdConfig values.
     */
    private void initUnifiedAd() {
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, this);
        unifiedAd.setMinVideoDuration(AdConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(AdConfig.maxVideoDuration);
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(1);
    }

    private static void destroyAds(List<ZjExpressFeedFullVideoAd> ads) {
        for (ZjExpressFeedFullVideoAd ad : ads) {
            if (ad != null) {
                ad.onDestroy();
            }
        }
    }

    private void requestAd() {
        unifiedAd.loadData(adCount);
    }

    @Override
    public void loadAd() {
        // Drops a call made while a request is in flight, so at most one loadData is outstanding
        // at a time.
        if (loading) {
            return;
        }
        if (adData != null) {
            adData.destroy();
        }
        loading = true;
        unifiedAd.loadData(adCount);
    }

    @Override
    public void loadAd(int adCount) {
        // The count is stored even when the delegated load is skipped, so loadAd(3) during a
        // request makes the next loadAd() ask for 3.
        this.adCount = adCount;
        loadAd();
    }

    @Override
    public void onNoAD(AdError adError) {
        // Cleared before the error is reported, so a loadAd made from inside the error callback is
        // accepted.
        loading = false;
        super.onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        loading = false;
        // A null or empty result is reported as error 99999 with a fixed message instead of as an
        // empty load.
        if (list == null || list.isEmpty()) {
            super.onZjAdError(new ZjAdError(99999, "广告数据为空"));
            return;
        }
        List<ZjExpressFeedFullVideoAd> ads = new ArrayList<ZjExpressFeedFullVideoAd>();
        for (NativeUnifiedADData item : list) {
            // confirm_dialog is inherited; when it is set, each item gets the shared
            // download-confirm listener before it is wrapped.
            if (confirm_dialog) {
                item.setDownloadConfirmListener(DownloadConfirmHelper.downloadConfirmListener);
            }
            ads.add(new NativeFullVideoAd(getActivity(), item));
        }
        // The base class is told about the load before the listener gets the list; the listener
        // call is skipped when no listener was set.
        super.onZjAdLoaded();
        if (adListener != null) {
            adListener.onZjFeedFullVideoLoad(ads);
        }
    }

    @Override
    public void onResume(List<ZjExpressFeedFullVideoAd> ads) {
        // Null entries are skipped, so a list [a, null, b] resumes a and b.
        for (ZjExpressFeedFullVideoAd ad : ads) {
            if (ad != null) {
                ad.onResume();
            }
        }
    }
}
