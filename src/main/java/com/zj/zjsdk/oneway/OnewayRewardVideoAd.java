/*
 * Adapts the SDK's rewarded full-screen controller to the reward-video adapter base. loadAd clears
 * the loaded flag and requests an ad, and the listener's onAdReady sets the flag again. Each
 * showAD call proceeds only when checkLoaded sees the flag set and the controller reports ready;
 * it then shows the ad and reports the start. RewardListener holds the adapter through a weak
 * reference, so callbacks that arrive after the adapter has been collected are dropped.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;

import java.lang.ref.WeakReference;

import mobi.oneway.export.callback.FullscreenCallback;

/**
 * Reward video adapter. The SDK object and its listener are created lazily by getRewardAd and
 * then reused.
 */
public final class OnewayRewardVideoAd extends RewardVideoAdAdapter {

    private mobi.oneway.export.ads.impl2.FeedAdController rewardAd;
    RewardListener rewardListener;
    /**
     * Set by RewardListener.onAdReady and cleared by loadAd; checkLoaded requires it before any
     * show.
     */
    boolean loaded = false;

    public OnewayRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener zjRewardVideoAdListener, boolean adDegrade) {
        super(activity, posId, zjRewardVideoAdListener, adDegrade);
    }

    @Override
    public long getExpireTimestamp() {
        // Zero: this adapter reports no expiry time.
        return 0;
    }

    @Override
    public boolean hasShown() {
        // Always false, because this adapter does not track whether its ad has been shown.
        return false;
    }

    @Override
    public void destroy() {
        if (null != rewardAd)
            rewardAd.destroy();
    }

    @Override
    public void loadAd() {
        loaded = false;
        // The flag is cleared before the request, so a show attempted before the new ad is ready
        // fails checkLoaded; the first call also builds the controller.
        getRewardAd().load();
    }

    @Override
    public void showAD() {
        if (checkLoaded()) {
            getRewardAd().show(getActivity(), "reward");
            // The start is reported right after show is requested, not from the SDK's onAdShow
            // callback.
            super.reportStartShow();
        }
    }

    @Override
    public void showAD(Activity activity) {
        if (checkLoaded()) {
            // Same as showAD, but the ad is shown in the given activity rather than the adapter's
            // own.
            getRewardAd().show(activity, "reward");
            super.reportStartShow();
        }
    }


    private mobi.oneway.export.ads.impl2.FeedAdController getRewardAd() {
        if (null == rewardListener)
            rewardListener = new RewardListener(this);
        if (null == rewardAd) {
            rewardAd = new mobi.oneway.export.ads.impl2.FeedAdController(mobi.oneway.export.model.AdType.rewarded, posId);
            // showWithListener is called only here, when the controller is created, so later loads
            // reuse the same registered listener.
            rewardAd.showWithListener(getActivity(), rewardListener);
        }
        return rewardAd;
    }

    // Reports an error and returns false unless the ad was loaded first and is still ready
    private boolean checkLoaded() {
        // getRewardAd never returns null, because it creates the controller when it is missing, so
        // this branch turns on the loaded flag; the next check also requires isReady.
        if (!loaded || getRewardAd() == null) {
            onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
            return false;
        } else {
            if (getRewardAd() != null && !getRewardAd().isReady()) {
                onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
                return false;
            }
        }
        return true;
    }


    static final class RewardListener implements FullscreenCallback {

        /**
         * The adapter is held weakly, and each callback checks it again before every use and
         * returns once it is gone.
         */
        private WeakReference<OnewayRewardVideoAd> adRef;

        public RewardListener(OnewayRewardVideoAd ad) {
            this.adRef = new WeakReference<>(ad);
        }

        @Override
        public void onAdReady() {
            if (null == adRef.get()) return;
            // loaded is set before onZjAdLoaded, so a show triggered from inside the loaded
            // callback passes checkLoaded.
            adRef.get().loaded = true;
            adRef.get().onZjAdLoaded(adRef.get().posId);
            if (null == adRef.get()) return;
            adRef.get().loaded = true;
            adRef.get().onZjAdVideoCached();
        }

        @Override
        public void onAdShow(String adId) {
            if (null == adRef.get()) return;
            adRef.get().onZjAdShow();
        }

        @Override
        public void onAdClose(String adId, mobi.oneway.export.enums.AdFinishState reason) {
            if (null == adRef.get()) return;
            adRef.get().onZjAdClose();
        }

        @Override
        public void onAdFinish(String adId, mobi.oneway.export.enums.AdFinishState status, String message) {
            // COMPLETED reports the reward and then video-complete, ERROR reports a fixed playback
            // error, and any other finish state is ignored.
            if (status == mobi.oneway.export.enums.AdFinishState.COMPLETED) {
                if (null == adRef.get()) return;
                adRef.get().onZjAdReward(adRef.get().posId);
                if (null == adRef.get()) return;
                adRef.get().onZjAdVideoComplete();
            } else if (status == mobi.oneway.export.enums.AdFinishState.ERROR) {
                if (null == adRef.get()) return;
                ZjAdError error = new ZjAdError(77777, "视频素材播放错误");
                adRef.get().onZjAdError(error);
            }
        }

        @Override
        public void onAdError(mobi.oneway.export.model.ErrorCode errorCode, String message) {
            // The SDK error code and message become the text of a ZjAdError with a fixed numeric
            // code.
            ZjAdError error = new ZjAdError(77777, errorCode + ": " + message);
            if (null == adRef.get()) return;
            adRef.get().onZjAdError(error);
        }

        @Override
        public void onAdClick(String adId) {
            if (null == adRef.get()) return;
            adRef.get().onZjAdClick();
        }
    }


}
