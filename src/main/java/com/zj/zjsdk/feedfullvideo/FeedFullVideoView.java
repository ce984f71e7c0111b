/*
 * Builds a full-screen native ad view by inflating a layout into this FrameLayout and keeping its
 * child widgets in public fields, so other classes in the package can fill them. bindData sets the
 * title and description, picks poster or media view by the ad pattern type, registers the
 * clickable widgets with the ad data and then calls setAdListener. setAdListener acts only for
 * pattern type 2: it binds the media view with a fixed video option and a media listener. That
 * listener logs playback events and reveals the info container once playback starts.
 * NativeFeedFullVideoAd assigns adData and runs the same steps from outside the class.
 */
package com.zj.zjsdk.feedfullvideo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The public widget fields are set once in the constructor and then read and changed directly by
 * NativeFeedFullVideoAd, which also drives the download button text from outside.
 */
public class FeedFullVideoView extends FrameLayout {
    View rootView;
    NativeUnifiedADData adData;
    public NativeAdContainer adContainer;
    public ImageView posterImage;
    public ImageView logoImage;
    public TextView titleText;
    public Button downloadButton;
    public TextView descText;
    public RelativeLayout infoContainer;
    public MediaView mediaView;


    public VideoView videoView;
    public ImageView imageView;
    public CheckBox checkBox;

    private static final String TAG = FeedFullVideoView.class.getSimpleName();

    FeedFullVideoView(Context context) {
        super(context);
        // Inflating with a null parent drops the root's parent-dependent layout attributes; the
        // inflated tree becomes the single child added at the end of the constructor.
        rootView = LayoutInflater.from(context).inflate(R.layout.zj_native_unified_ad_full_screen, null);
        // Each lookup must match an id in that layout; a missing id leaves the field null, and the
        // first later use throws a NullPointerException.
        mediaView = rootView.findViewById(R.id.zj_gdt_media_view);
        infoContainer = rootView.findViewById(R.id.zj_ad_info_container);
        logoImage = rootView.findViewById(R.id.zj_img_logo);
        posterImage = rootView.findViewById(R.id.zj_img_poster);
        titleText = rootView.findViewById(R.id.zj_text_title);
        descText = rootView.findViewById(R.id.zj_text_desc);
        downloadButton = rootView.findViewById(R.id.zj_btn_download);
        adContainer = rootView.findViewById(R.id.zj_native_ad_container);
        this.addView(rootView);
    }

    private void bindData(NativeUnifiedADData data) {
        adData = data;
        // Set view
        titleText.setText(data.getTitle());
        descText.setText(data.getDesc());
        // These three widgets go to bindAdToView as the clickable views, so the ad data handles
        // taps on them as ad clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);
        clickableViews.add(titleText);
        clickableViews.add(descText);
        // Pattern type 2 is a video ad
        if (data.getAdPatternType() == 2) {
            // INVISIBLE keeps the poster's and button's layout space while hiding them; the info
            // container gets a fully transparent background and stays GONE until onVideoStart
            // shows it.
            posterImage.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
            mediaView.setVisibility(View.VISIBLE);
            infoContainer.setBackgroundColor(android.graphics.Color.parseColor("#00000000"));
            infoContainer.setVisibility(View.GONE);
        } else {
            // Non-video ads show the static poster over a grey info bar, and the media view is
            // hidden; the download button's visibility is not touched here, so it keeps whatever
            // the layout gives it.
            posterImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.INVISIBLE);
            infoContainer.setBackgroundColor(android.graphics.Color.parseColor("#999999"));
            infoContainer.setVisibility(View.VISIBLE);
        }
        // Passing null layout params leaves the container's layout alone; the video binding in
        // setAdListener comes only after the clickable views are registered.
        data.bindAdToView(getContext(), adContainer, null, clickableViews);
        setAdListener(data);

    }

    /**
     * Package-private so NativeFeedFullVideoAd can call it after doing its own binding.
     */
    void setAdListener(NativeUnifiedADData data) {

        // 只有视频广告才有该回调
        if (data.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // Autoplay always and muted, detail page with sound, cover image and progress bar
            // shown, and no user playback controls.
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(true);
            builder.setDetailPageMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);
            builder.setEnableUserControl(false);
            VideoOption option = builder.build();
            // 配置播放属性
            data.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    Log.d(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(TAG, "onVideoReady ");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart ");
                    // Shows the info container hidden in the video branch, so the title and
                    // description appear once playback begins rather than while the media loads.
                    infoContainer.setVisibility(VISIBLE);
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(TAG, "onVideoError: ");
                }

                @Override
                public void onVideoStop() {
                    Log.d(TAG, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    Log.d(TAG, "onVideoClicked");
                }
            });
            // Unmutes the video right after the media view is bound with the option above.
            data.setVideoMute(false);
        }
    }


}
