/*
 * Loads native unified ads and shows one of them full screen inside a ViewGroup supplied by the
 * caller. Field initializers inflate the full-screen layout and look up its views, and the
 * constructor attaches that layout to viewContain and builds the NativeUnifiedAD with this object
 * as its listener. loadAd starts a request; onADLoaded picks one returned ad at random and posts
 * it to UiHandler, whose handleMessage calls bindAdData. bindAdData fills in the title and
 * description, switches between the poster and the video view, registers click and media listeners
 * that forward events to adListener, and starts playback. onResume later resumes whichever ad was
 * bound last.
 */
package com.zj.zjsdk.fullvideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.R;
import com.zj.zjsdk.adapter.gdt.AdConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.base.express.BaseExpressFullVideoLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class NativeFullScreenAd extends BaseExpressFullVideoLoader implements NativeADUnifiedListener {

    String TAG = "test";
    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_EXTRA = 1;

    /**
     * Number of ads asked for per request; starts at 1 and keeps the last value passed to
     * loadAd(int).
     */
    protected int adCount = 1;
    /**
     * Set by loadAd and cleared by onADLoaded or onNoAD; while it is true, new loadAd calls return
     * at once.
     */
    protected boolean loading;

    protected NativeUnifiedAD unifiedAd;
    protected ZjNativeAdData adData;
    /**
     * Created during field initialization; a Handler built without a Looper argument uses the
     * constructing thread's Looper, so bindAdData runs on that thread whichever thread delivers
     * onADLoaded.
     */
    protected UiHandler handler = new UiHandler(this);

    /**
     * Set by bindAdData to the ad now on screen; onResume resumes it and does nothing while it is
     * still null.
     */
    NativeUnifiedADData currentAd;

    View adView;

    /**
     * Field initializers run after the superclass constructor returns, so activity is already set
     * when this one inflates the layout into adView. Every view field below is looked up from that
     * same adView, so this declaration has to stay first.
     */
    public MediaView mediaView = (adView = LayoutInflater.from(this.activity)
            .inflate(R.layout.zj_native_unified_ad_full_screen, null)).findViewById(R.id.zj_gdt_media_view);
    public RelativeLayout adInfoContainer = adView.findViewById(R.id.zj_ad_info_container);
    public ImageView logoImage = adView.findViewById(R.id.zj_img_logo);
    public ImageView posterImage = adView.findViewById(R.id.zj_img_poster);
    public TextView titleText = adView.findViewById(R.id.zj_text_title);
    public TextView descText = adView.findViewById(R.id.zj_text_desc);
    public Button downloadButton = adView.findViewById(R.id.zj_btn_download);
    public NativeAdContainer adContainer = adView.findViewById(R.id.zj_native_ad_container);

    public NativeFullScreenAd(Activity activity, String posId, ZjExpressFullVideoFeedListener listener, ViewGroup viewGroup) {
        super(activity, posId, null, viewGroup, listener);

        // viewContain is emptied before the inflated layout is added, so the ad replaces whatever
        // it held; when it is null the layout is inflated but never attached.
        if (viewContain != null) {
            viewContain.removeAllViews();
            viewContain.addView(adView);

        }
        // Built last; loadAd and onResume rely on unifiedAd and the view fields already being set.
        initUnifiedAd();
    }

    /**
     * Repeats the field-initializer work: it inflates a new layout, replaces adView and every view
     * field with the new instances, and reattaches the layout to viewContain.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        adView = inflater.inflate(R.layout.zj_native_unified_ad_full_screen, null);
        mediaView = adView.findViewById(R.id.zj_gdt_media_view);
        adInfoContainer = adView.findViewById(R.id.zj_ad_info_container);
        logoImage = adView.findViewById(R.id.zj_img_logo);
        posterImage = adView.findViewById(R.id.zj_img_poster);
        titleText = adView.findViewById(R.id.zj_text_title);
        descText = adView.findViewById(R.id.zj_text_desc);
        downloadButton = adView.findViewById(R.id.zj_btn_download);
        adContainer = adView.findViewById(R.id.zj_native_ad_container);

        if (viewContain != null) {
            viewContain.removeAllViews();
            viewContain.addView(adView);

        }


    }

    /**
     * Chooses the button label from the ad's kind and app status. Non-app ads and any status not
     * listed share one default label, and status 4 shows the download progress, so a getProgress()
     * of 37 gives "37%".
     */
    public static void updateButtonText(Button button, NativeUnifiedADData data) {
        String buttonText;
        if (!data.isAppAd()) {
            buttonText = "浏览";
        } else {
            switch (data.getAppStatus()) {
                case 0:
                    buttonText = "下载";
                    break;
                case 1:
                    buttonText = "启动";
                    break;
                case 2:
                    buttonText = "更新";
                    break;
                case 4:
                    buttonText = data.getProgress() + "%";
                    break;
                case 8:
                    buttonText = "安装";
                    break;
                case 16:
                    buttonText = "下载失败，重新下载";
                    break;

                default:
                    buttonText = "浏览";

            }
        }
        button.setText(buttonText);
    }

    /**
     * Runs on the handler's thread for the ad picked in onADLoaded, and records it as currentAd.
     * Only the download button goes into the clickable list handed to bindAdToView.
     */
    private void bindAdData(NativeUnifiedADData ad) {
        currentAd = ad;
        titleText.setText(ad.getTitle());
        descText.setText(ad.getDesc());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(downloadButton);

        Log.d(TAG, "ad.getAdPatternType() " + ad.getAdPatternType());
        // pattern type 2 is a video ad
        if (ad.getAdPatternType() == 2) {
            // A video ad hides the poster and the info bar until playback starts, when
            // onVideoStart shows the bar again; any other ad shows the poster with a grey info
            // bar. INVISIBLE keeps a hidden view's space, while GONE removes it from the layout.
            posterImage.setVisibility(View.INVISIBLE);
            mediaView.setVisibility(View.VISIBLE);
            adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
            adInfoContainer.setVisibility(View.GONE);
        } else {
            posterImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.INVISIBLE);
            adInfoContainer.setBackgroundColor(Color.parseColor("#999999"));
            adInfoContainer.setVisibility(View.VISIBLE);
        }

        // bindAdToView links the ad to adContainer and the clickable list; the event listener and,
        // for a video ad, the media view are attached after it.
        ad.bindAdToView(activity, adContainer, null, clickableViews);

        ad.setNativeAdEventListener(new com.qq.e.ads.nativ.NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: " + ad.getTitle());
                // Each callback checks adListener, which may be null; exposure itself is forwarded
                // for every pattern type.
                if (adListener != null) {
                    adListener.onADExposed();
                    // A video ad reports its show when its video starts loading.
                    if (ad.getAdPatternType() != 2) {
                        adListener.onAdShow();
                    }
                }
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "onADClicked: " + ad.getTitle());
                if (adListener != null) {
                    adListener.onADClicked();
                }
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                if (adListener != null) {
                    adListener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                }
            }

            @Override
            public void onADStatusChanged() {
                // Re-runs updateButtonText on each status change so the label follows the app
                // status, for example rising percentages while the status is 4.
                updateButtonText(downloadButton, ad);
            }
        });

        // Video options: always autoplay, start muted, allow sound on the detail page, show a
        // cover image and a progress bar, enable the detail page, and disable user controls.
        if (ad.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            VideoOption option = builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(false)
                    .build();

            ad.bindMediaView(mediaView,
                    option,
                    new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Log.d(TAG, "onVideoInit: ");
                        }

                        @Override
                        public void onVideoLoading() {
                            if (adListener != null) {
                                // A video ad's show is reported when its video starts loading;
                                // other ads report it on exposure.
                                adListener.onAdShow();
                            }
                            Log.d(TAG, "onVideoLoading: ");
                        }

                        @Override
                        public void onVideoReady() {
                            Log.d(TAG, "onVideoReady ");
                        }

                        @Override
                        public void onVideoStart() {
                            Log.d(TAG, "onVideoStart ");
                            // Shows the info bar that was hidden at bind time once the video
                            // actually starts.
                            adInfoContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoPause() {
                            Log.d(TAG, "onVideoPause: ");
                        }

                        @Override
                        public void onVideoCompleted() {
                            Log.d(TAG, "onVideoCompleted: ");
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            Log.d(TAG, "onVideoError: ");
                            if (adListener != null) {
                                // Video errors are turned into a ZjAdError carrying the library's
                                // code and message, the same way ad errors are.
                                adListener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                            }
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            Log.d(TAG, "onVideoLoaded: ");
                        }

                        @Override
                        public void onVideoStop() {
                            Log.d(TAG, "onVideoStop");
                        }
                        @Override
                        public void onVideoClicked() {
                            Log.d(TAG, "onVideoClicked");
                        }

                        @Override
                        public void onVideoResume() {
                            Log.d(TAG, "onVideoResume: ");
                        }
                    });
            ad.setVideoMute(false);
        }
        // startVideo is called for every pattern type, not only for video; after it, the button
        // label is set once from the ad's current status.
        ad.startVideo();
        updateButtonText(downloadButton, ad);
    }


    /**
     * Same setup as the feed loader: video duration bounds from AdConfig and fixed policy values,
     * with this object receiving the load results.
     */
    private void initUnifiedAd() {
        unifiedAd = new NativeUnifiedAD(activity, posId, this);
        unifiedAd.setMinVideoDuration(AdConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(AdConfig.maxVideoDuration);
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(1);
    }

    /**
     * Attaches event and media listeners like those in bindAdData, but binds no views and does not
     * set currentAd. Exposure here reports only onADExposed; for a video ad, onAdShow comes from
     * onVideoLoading.
     */
    private void configureVideo(NativeUnifiedADData ad) {
        ad.setNativeAdEventListener(new com.qq.e.ads.nativ.NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: " + ad.getTitle());
                if (adListener != null) {
                    adListener.onADExposed();
                }

            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "onADClicked: " + ad.getTitle());
                if (adListener != null) {
                    adListener.onADClicked();
                }

            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                if (adListener != null) {
                    adListener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
                }
            }

            @Override
            public void onADStatusChanged() {
                updateButtonText(downloadButton, ad);
            }
        });

        if (ad.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            VideoOption option = builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(false)
                    .build();

            ad.bindMediaView(mediaView,
                    option,
                    new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Log.d(TAG, "onVideoInit: ");
                        }

                        @Override
                        public void onVideoLoading() {
                            if (adListener != null) {
                                // As in bindAdData, a video ad's show is counted when its video
                                // starts loading.
                                adListener.onAdShow();
                            }
                            Log.d(TAG, "onVideoLoading: ");
                        }

                        @Override
                        public void onVideoReady() {
                            Log.d(TAG, "onVideoReady ");
                        }

                        @Override
                        public void onVideoStart() {
                            Log.d(TAG, "onVideoStart ");
                            adInfoContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoPause() {
                            Log.d(TAG, "onVideoPause: ");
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
                        public void onVideoLoaded(int videoDuration) {
                            Log.d(TAG, "onVideoLoaded: ");
                        }

                        @Override
                        public void onVideoStop() {
                            Log.d(TAG, "onVideoStop");
                        }
                        @Override
                        public void onVideoClicked() {
                            Log.d(TAG, "onVideoClicked");
                        }

                        @Override
                        public void onVideoResume() {
                            Log.d(TAG, "onVideoResume: ");
                        }
                    });
            ad.setVideoMute(false);
        }

    }

    private void requestAd() {
        unifiedAd.loadData(adCount);
    }

    @Override
    public void loadAd() {
        // Ignores the call while a request is pending, so only one loadData runs at a time.
        if (loading) {
            return;
        }
        // Any earlier adData is destroyed before a new request starts.
        if (adData != null) {
            adData.destroy();
        }
        loading = true;
        unifiedAd.loadData(adCount);
    }

    @Override
    public void loadAd(int adCount) {
        // The new count is stored even when the delegated call returns early because a load is
        // pending; later loads then use it.
        this.adCount = adCount;
        loadAd();
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
            loading = false;
            // A null or empty list is reported as error 99999.
            if (list != null && list.size() > 0) {
                // Picks one ad uniformly at random: with three results, nextInt(3) yields 0, 1 or
                // 2, and the other ads are left unused.
                int idx = new Random().nextInt(list.size());
                // The chosen ad goes through the handler instead of being bound here, so all view
                // work happens on the handler's thread.
                Message message = Message.obtain();
                message.what = MSG_AD_LOADED;
                message.obj = list.get(idx);
                handler.sendMessage(message);
            } else if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(99999, "广告数据为空"));
            }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Clears the flag so that a new loadAd is accepted, including one made from inside the
        // error callback below.
        loading = false;
        if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onResume() {

        // Does nothing until bindAdData has bound an ad.
        if (currentAd != null) {
            currentAd.resume();
        }
    }

    /**
     * Static, so it holds no hidden reference to the outer ad; through the WeakReference, a
     * message still pending does not keep the ad reachable.
     */
    protected static final class UiHandler extends Handler {
        WeakReference<NativeFullScreenAd> adRef;

        public UiHandler(NativeFullScreenAd ad) {
            adRef = new WeakReference<>(ad);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_AD_LOADED is acted on; MSG_EXTRA and any other code are ignored.
            switch (msg.what) {
                case MSG_AD_LOADED:
                    NativeUnifiedADData ad = (NativeUnifiedADData) msg.obj;
                    NativeFullScreenAd expressAd = adRef.get();
                    // If the ad has already been collected there is nothing to bind, so the
                    // message is dropped.
                    if (expressAd != null) {
                        expressAd.bindAdData(ad);
                    }
                    break;
            }
        }

    }
}
