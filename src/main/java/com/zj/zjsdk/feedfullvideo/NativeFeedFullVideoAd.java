/*
 * Wraps one loaded native ad data object as an express full-screen video ad for the SDK's own
 * listener interface. The public constructor registers this object as the ad data's event
 * listener, then builds a FeedFullVideoView and binds the data into it with the same steps as the
 * view's bindData, so the view exists before render is called. render reports success with that
 * view and viewSize to the interaction listener, and the ad's exposure and click events go to the
 * same listener. Status changes relabel the download button, and onResume and onDestroy pass
 * lifecycle calls through to the ad data.
 */
package com.zj.zjsdk.feedfullvideo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.util.ArrayList;
import java.util.List;

public final class NativeFeedFullVideoAd implements NativeADEventListener, ZjExpressFeedFullVideoAd {
    private NativeUnifiedADData adData;
    Activity activity;
    /**
     * This constructor creates no view, so render on such an instance takes the failure branch
     * with code 45631.
     */
    private NativeFeedFullVideoAd(NativeUnifiedADData ad, Activity activity, ZjSize size) {
        adData = ad;
        adData.setNativeAdEventListener(this);
        this.activity = activity;
        this.viewSize = size;
    }
    /**
     * Built only by the public constructor; getExpressAdView returns it, and each listener
     * callback passes it along.
     */
    FeedFullVideoView view;

    NativeFeedFullVideoAd(NativeUnifiedADData ad, Activity activity) {
        adData = ad;
        adData.setNativeAdEventListener(this);
        this.activity = activity;
        if (view==null) {
            view = new FeedFullVideoView(activity);
            // Bind the ad data to the view
            view.adData = adData;
            view.titleText.setText(adData.getTitle());
            view.descText.setText(adData.getDesc());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(view.downloadButton);
            clickableViews.add(view.titleText);
            clickableViews.add(view.descText);
            // Pattern type 2 is a video ad
            if (adData.getAdPatternType() == 2) {
                view.posterImage.setVisibility(View.INVISIBLE);
                view.downloadButton.setVisibility(View.INVISIBLE);
                view.mediaView.setVisibility(View.VISIBLE);
                view.infoContainer.setBackgroundColor(Color.parseColor("#00000000"));
                view.infoContainer.setVisibility(View.GONE);
            } else {
                view.posterImage.setVisibility(View.VISIBLE);
                view.mediaView.setVisibility(View.INVISIBLE);
                view.infoContainer.setBackgroundColor(Color.parseColor("#999999"));
                view.infoContainer.setVisibility(View.VISIBLE);
            }
            // The media view binding for video ads, done in setAdListener, follows this click
            // registration on the container.
            adData.bindAdToView(view.getContext(), view.adContainer, null, clickableViews);
            view.setAdListener(adData);
        }
    }
    @Override
    public void render() {
        // Success needs both adData and view, and viewSize must already be set, since its width
        // and height are read here; the loader assigns it after construction.
        if (adData!=null && view!=null){
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, viewSize.getWidth(), viewSize.getHeight());
            }
        }else {
            if (interactionListener != null) {
                // Code 45630 (ad data is empty) when adData is null, otherwise 45631 (render
                // failed); both failures pass a null view.
                if (adData==null) interactionListener.onRenderFail(null,new ZjAdError(45630,"广告数据为空！"));
                else interactionListener.onRenderFail(null,new ZjAdError(45631,"渲染失败！"));
            }
        }
    }


    @Override
    public void render(ViewGroup feedContainer) {
        if (feedContainer != null){
            feedContainer.addView(getExpressAdView());
        }
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener videoPlayListener) {

    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        // Must be set before render or any ad event, or those notifications are dropped.
        interactionListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public View getExpressAdView() {
        return view;
    }
    FeedFullVideoAdInteractionListener interactionListener;
    public ZjSize viewSize;

    @Override
    public void onADExposed() {
        if (interactionListener != null) {
            // The second argument is always 0 here and in onADClicked.
            interactionListener.onAdShow(view, 0);
        }
    }

    @Override
    public void onADClicked() {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, 0);
        }
    }

    @Override
    public void onADError(AdError error) {

    }

    @Override
    public void onADStatusChanged() {
        // App status maps to a label: 0 download, 1 launch, 2 update, 4 progress, 8 install, 16
        // download failed and retry. Any other status, or a non-app ad, shows browse. For example,
        // status 4 with getProgress() of 45 shows "45%".
        if (adData.isAppAd()){
            int status = adData.getAppStatus();
            if (status == 0) {
                view.downloadButton.setText("下载");
            } else if (status == 1) {
                view.downloadButton.setText("启动");
            } else if (status == 2) {
                view.downloadButton.setText("更新");
            } else if (status == 4) {
                view.downloadButton.setText(adData.getProgress() + "%");
            } else if (status == 8) {
                view.downloadButton.setText("安装");
            } else if (status == 16) {
                view.downloadButton.setText("下载失败，重新下载");
            } else {
                view.downloadButton.setText("浏览");
            }
        }else {
            view.downloadButton.setText("浏览");
        }
    }

    @Override
    public void onResume() {
        // Lifecycle calls go to the ad data only when it is non-null; the view itself is not
        // touched.
        if (adData != null) {
            adData.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adData != null) {
            adData.destroy();
        }
    }
    /**
     * Uses the same status-to-label mapping as onADStatusChanged and needs the view built by the
     * public constructor.
     */
    private void updateButtonText() {
        if (adData.isAppAd()){
            int status = adData.getAppStatus();
            if (status == 0) {
                view.downloadButton.setText("下载");
            } else if (status == 1) {
                view.downloadButton.setText("启动");
            } else if (status == 2) {
                view.downloadButton.setText("更新");
            } else if (status == 4) {
                view.downloadButton.setText(adData.getProgress() + "%");
            } else if (status == 8) {
                view.downloadButton.setText("安装");
            } else if (status == 16) {
                view.downloadButton.setText("下载失败，重新下载");
            } else {
                view.downloadButton.setText("浏览");
            }
        }else {
            view.downloadButton.setText("浏览");
        }
    }
}
