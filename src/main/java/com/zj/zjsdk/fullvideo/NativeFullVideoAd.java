/*
 * Builds a full-screen view for one native unified ad and forwards the SDK's events for it to the
 * caller's listeners. The constructor inflates the layout, looks up its child views and binds the
 * ad at once, so the ad data must still be reachable at that moment; the ad data and the activity
 * are held only through weak references. Binding fills the text, chooses the poster or media
 * layout by pattern type, registers click, error, exposure and status callbacks and, for pattern
 * type 2, attaches video options and a media listener. Each callback reads its listener field when
 * it fires, so listeners set after construction still get later events, and callers call render()
 * and render(ViewGroup) to report and place the view.
 */
package com.zj.zjsdk.fullvideo;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class NativeFullVideoAd implements ZjExpressFeedFullVideoAd {
    private static final String LOG_TAG = "test";
    /**
     * Weak references, so this wrapper does not keep the ad data or the activity alive; once the
     * ad data is collected, getData() returns null and onDestroy and onResume skip it.
     */
    WeakReference<NativeUnifiedADData> dataRef;
    WeakReference<Activity> activityRef;
    /**
     * Root of the inflated layout: render(ViewGroup) adds this view, and the show, render-failure
     * and render-success callbacks report it.
     */
    View adView;
    /**
     * Public child views of adView; they are found before bindAd runs, and bindAd writes to them
     * directly.
     */
    public MediaView mediaView;
    public RelativeLayout infoContainer;
    public ImageView logoImage;
    public ImageView posterImage;
    public TextView titleText;
    public TextView descText;
    public Button downloadButton;
    public NativeAdContainer adContainer;
    /** 信息流可交互状态监听器 **/
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    /** 信息流视频相关状态监听器 **/
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener;

    /**
     * Order matters here: the views must be looked up before bindAd(), which sets their text and
     * visibility and registers them with the ad.
     */
    NativeFullVideoAd(Activity activity, NativeUnifiedADData ad) {
        this.dataRef = new WeakReference<>(ad);
        this.activityRef = new WeakReference<>(activity);
        // Inflated with a null parent, so the view has no parent until render(ViewGroup) adds it
        // to a container.
        this.adView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_unified_ad_full_screen, null);
        mediaView = adView.findViewById(R.id.zj_gdt_media_view);
        infoContainer = adView.findViewById(R.id.zj_ad_info_container);
        logoImage = adView.findViewById(R.id.zj_img_logo);
        posterImage = adView.findViewById(R.id.zj_img_poster);
        titleText = adView.findViewById(R.id.zj_text_title);
        descText = adView.findViewById(R.id.zj_text_desc);
        downloadButton = adView.findViewById(R.id.zj_btn_download);
        adContainer = adView.findViewById(R.id.zj_native_ad_container);

        // If the ad data has already been collected, getData() returns null and bindAd leaves the
        // views unbound.
        bindAd(getData());
    }

    private Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Sets the button label from the ad. Non-app ads always show 浏览. App ads map the SDK app
     * status to a label: status 4 shows the download progress, so getProgress() 37 gives "37%",
     * and any status not listed falls back to 浏览. The method is static and takes the button and ad
     * as arguments, so the status-change callback can call it as well as bindAd.
     */
    public static void updateDownloadButton(Button downloadButton, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            downloadButton.setText("浏览");
            return;
        }

        String text;
        switch (ad.getAppStatus()) {
            case 0:
                text = "下载";
                break;
            case 1:
                text = "启动";
                break;
            case 2:
                text = "更新";
                break;
            case 4:
                text = ad.getProgress() + "%";
                break;
            case 8:
                text = "安装";
                break;
            case 16:
                text = "下载失败，重新下载";
                break;
            default:
                text = "浏览";
        }
        downloadButton.setText(text);
    }

    /**
     * Does nothing for a null ad. Otherwise it fills the text, picks the video or poster layout,
     * binds the container with the download button as the only clickable view, wires the event
     * callbacks and, for pattern type 2, the media view. It ends by starting the video and setting
     * the button label, so the label is right before any status change arrives.
     */
    private void bindAd(NativeUnifiedADData ad) {
        if (ad != null) {
            titleText.setText(ad.getTitle());
            descText.setText(ad.getDesc());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(downloadButton);
            Log.d(LOG_TAG, "ad.getAdPatternType() " + ad.getAdPatternType());
            // Pattern type 2 gets the video layout: the media view shows, the poster hides, and
            // the info panel is hidden on a transparent background until onVideoStart makes it
            // visible. Every other type shows the poster, with the info panel visible on a grey
            // background.
            if (ad.getAdPatternType() == 2) {
                posterImage.setVisibility(View.INVISIBLE);
                mediaView.setVisibility(View.VISIBLE);
                infoContainer.setBackgroundColor(Color.parseColor("#00000000"));
                infoContainer.setVisibility(View.GONE);
            } else {
                posterImage.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.INVISIBLE);
                infoContainer.setBackgroundColor(Color.parseColor("#999999"));
                infoContainer.setVisibility(View.VISIBLE);
            }
            // The activity comes from the weak reference; adContainer here is the layout's
            // NativeAdContainer field, not the container passed to render().
            ad.bindAdToView(getActivity(), adContainer, null, clickableViews);
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADClicked() {
                    Log.d(LOG_TAG, "onADClicked: " + ad.getTitle());
                    if (interactionListener != null) {
                        // The click is reported with the media view and the pattern type, not with
                        // adView.
                        interactionListener.onAdClicked(mediaView, ad.getAdPatternType());
                    }
                }

                @Override
                public void onADError(AdError error) {
                    Log.d(LOG_TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                    if (interactionListener != null) {
                        // SDK errors become ZjAdError and are reported as render failures against
                        // the root view.
                        interactionListener.onRenderFail(adView, new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                    }
                }

                @Override
                public void onADExposed() {
                    Log.d(LOG_TAG, "onADExposed: " + ad.getTitle());
                    // A video ad reports its show when its video starts loading.
                    if (interactionListener != null && ad.getAdPatternType() != 2) {
                        interactionListener.onAdShow(adView, ad.getAdPatternType());
                    }
                }

                @Override
                public void onADStatusChanged() {
                    // Keeps the button label in step with download progress and install state each
                    // time the SDK reports a status change.
                    updateDownloadButton(downloadButton, ad);
                }

            });

            // Video setup: always autoplay, muted in the feed but with sound on the detail page,
            // with cover image, progress bar, detail page and user control all enabled.
            if (ad.getAdPatternType() == 2) {
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                        .setAutoPlayMuted(true)
                        .setDetailPageMuted(false)
                        .setNeedCoverImage(true)
                        .setNeedProgressBar(true)
                        .setEnableDetailPage(true)
                        .setEnableUserControl(true);
                VideoOption option = builder.build();
                ad.bindMediaView(mediaView, option, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Log.d(LOG_TAG, "onVideoInit: ");
                    }

                    @Override
                    public void onVideoLoading() {
                        if (interactionListener != null) {
                            // A video ad's show is raised here, when its video starts loading;
                            // other ads report it on exposure.
                            interactionListener.onAdShow(adView, ad.getAdPatternType());
                        }
                        Log.d(LOG_TAG, "onVideoLoading: ");
                    }

                    @Override
                    public void onVideoReady() {
                        Log.d(LOG_TAG, "onVideoReady ");
                    }

                    @Override
                    public void onVideoStart() {
                        Log.d(LOG_TAG, "onVideoStart ");
                        // 显示交互入口
                        infoContainer.setVisibility(View.VISIBLE);
                        // Play events reach the caller only if onZjVideoPlayListener was called
                        // first; otherwise they are only logged.
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        Log.d(LOG_TAG, "onVideoPause: ");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        Log.d(LOG_TAG, "onVideoResume: ");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.d(LOG_TAG, "onVideoCompleted: ");
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onVideoClicked() {
                        Log.d(LOG_TAG, "onVideoClicked");
                    }

                    @Override
                    public void onVideoError(com.qq.e.comm.util.AdError error) {
                        Log.d(LOG_TAG, "onVideoError: ");
                        if (videoPlayListener != null) {
                            // Video errors go to the play listener as ZjAdError, not to
                            // onRenderFail.
                            videoPlayListener.onVideoError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onVideoStop() {
                        Log.d(LOG_TAG, "onVideoStop");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        Log.d(LOG_TAG, "onVideoLoaded: ");
                    }
                });
                // Unmutes the bound video after the muted-autoplay option set above.
                ad.setVideoMute(false);
            }
            // Called for every bound ad, video or not.
            ad.startVideo();
            updateDownloadButton(downloadButton, ad);
        }
    }

    @Override
    public void render(ViewGroup adContainer) {
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    private NativeUnifiedADData getData() {
        return dataRef != null ? dataRef.get() : null;
    }

    @Override
    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(adView, 1080.0F, 1920.0F);
        }
    }

    @Override
    public View getExpressAdView() {
        // Always returns null; the ad view is placed through render(ViewGroup) instead.
        return null;
    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Registers the same event and media callbacks as bindAd, except that exposure only logs, so
     * on this path a show is reported only through onVideoLoading, for pattern type 2.
     */
    private void setupMediaListeners(NativeUnifiedADData ad) {
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                Log.d(LOG_TAG, "onADClicked: " + ad.getTitle());
                if (interactionListener != null) {
                    interactionListener.onAdClicked(mediaView, ad.getAdPatternType());
                }
            }

            @Override
            public void onADError(AdError error) {
                Log.d(LOG_TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                if (interactionListener != null) {
                    interactionListener.onRenderFail(adView, new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                }
            }

            @Override
            public void onADExposed() {
                Log.d(LOG_TAG, "onADExposed: " + ad.getTitle());
            }

            @Override
            public void onADStatusChanged() {
                updateDownloadButton(downloadButton, ad);
            }

        });

        if (ad.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(true);
            VideoOption option = builder.build();
            ad.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(LOG_TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(adView, ad.getAdPatternType());
                    }
                    Log.d(LOG_TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                    Log.d(LOG_TAG, "onVideoReady ");
                }

                @Override
                public void onVideoStart() {
                    Log.d(LOG_TAG, "onVideoStart ");
                    // 显示交互入口
                    infoContainer.setVisibility(View.VISIBLE);
                    if (videoPlayListener != null) {
                        videoPlayListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    Log.d(LOG_TAG, "onVideoPause: ");
                    if (videoPlayListener != null) {
                        videoPlayListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    Log.d(LOG_TAG, "onVideoResume: ");
                    if (videoPlayListener != null) {
                        videoPlayListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(LOG_TAG, "onVideoCompleted: ");
                    if (videoPlayListener != null) {
                        videoPlayListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoClicked() {
                    Log.d(LOG_TAG, "onVideoClicked");
                }

                @Override
                public void onVideoError(com.qq.e.comm.util.AdError error) {
                    Log.d(LOG_TAG, "onVideoError: ");
                    if (videoPlayListener != null) {
                        videoPlayListener.onVideoError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                    }
                }

                @Override
                public void onVideoStop() {
                    Log.d(LOG_TAG, "onVideoStop");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(LOG_TAG, "onVideoLoaded: ");
                }
            });
            ad.setVideoMute(false);
        }
    }

    /**
     * Repeats the constructor's inflation and view lookups, replacing adView and every view field
     * with new instances.
     */
    private void initViews() {
        this.adView = LayoutInflater.from(getActivity()).inflate(R.layout.zj_native_unified_ad_full_screen, null);
        mediaView = adView.findViewById(R.id.zj_gdt_media_view);
        infoContainer = adView.findViewById(R.id.zj_ad_info_container);
        logoImage = adView.findViewById(R.id.zj_img_logo);
        posterImage = adView.findViewById(R.id.zj_img_poster);
        titleText = adView.findViewById(R.id.zj_text_title);
        descText = adView.findViewById(R.id.zj_text_desc);
        downloadButton = adView.findViewById(R.id.zj_btn_download);
        adContainer = adView.findViewById(R.id.zj_native_ad_container);
    }

    @Override
    public void onDestroy() {
        if (getData() != null) {
            getData().destroy();
        }
    }

    @Override
    public void onResume() {
        if (getData() != null) {
            getData().resume();
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener listener) {
        this.videoPlayListener = listener;
    }
}
