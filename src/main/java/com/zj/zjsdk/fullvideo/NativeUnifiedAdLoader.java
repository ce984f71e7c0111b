/*
 * Loads native unified ads and, when a list arrives, posts its first ad to a handler that preloads
 * the video for a video ad. loadAd() sets a loading flag that blocks repeat requests until
 * onADLoaded or onNoAD clears it. A failure is turned into ZjAdError and passed on through
 * onZjAdError. The handler holds the loader only weakly, so a pending message does not keep it
 * alive.
 */
package com.zj.zjsdk.fullvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.adapter.gdt.AdConfig;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

public final class NativeUnifiedAdLoader extends BaseNativeAdLoader implements NativeADUnifiedListener {
    /**
     * Uses Handler's no-argument constructor, so it runs on the looper of the thread that creates
     * the loader; message 0 carries an ad to preload.
     */
    static final class LoaderHandler extends Handler {
        WeakReference<NativeUnifiedAdLoader> outerRef;

        private LoaderHandler(NativeUnifiedAdLoader outer) {
            this.outerRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                NativeUnifiedADData ad = (NativeUnifiedADData) msg.obj;
                NativeUnifiedAdLoader outer = outerRef.get();
                // The loader may be collected before the message is handled; the ad is then
                // dropped without a preload.
                if (outer != null) {
                    outer.preloadVideoIfNeeded(ad);
                }
            }
        }
    }

    private MediaView mediaView;

    private NativeUnifiedAdLoader(Activity activity, String posId, ZjNativeAdListener listener) {
        super(activity, posId, listener);
        // handler is a base-class field assigned here, and onADLoaded needs it to be set.
        handler = new LoaderHandler(this);
    }

    private void preloadVideoIfNeeded(NativeUnifiedADData ad) {
        // Only pattern type 2 ads get a video preload; cache success and cache failure are both
        // ignored.
        if (ad.getAdPatternType() == 2) {
            ad.preloadVideo(new VideoPreloadListener() {
                @Override
                public void onVideoCached() {

                }

                @Override
                public void onVideoCacheFailed(int errorNo, String msg) {

                }
            });
        }
    }

    @Override
    protected void configure() {
        super.configure();
        // Adds the video length limits from AdConfig to the base configuration, and sets both the
        // video play policy and the container render mode to 1.
        unifiedAd.setMinVideoDuration(AdConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(AdConfig.maxVideoDuration);
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(1);
    }

    @Override
    protected void fetchAd() {
        super.fetchAd();
    }

    @Override
    public void loadAd() {
        // A call made while a request is still in flight returns without fetching.
        if (loading) {
            // ad is loading...
            return;
        }
        loading = true;
        super.fetchAd();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        loading = false;
        // A null or empty list clears the flag but reports nothing to the listener.
        if (list != null && list.size() > 0) {
            Message message = Message.obtain();
            message.what = 0;
            message.obj = list.get(0);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        loading = false;
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }
}
