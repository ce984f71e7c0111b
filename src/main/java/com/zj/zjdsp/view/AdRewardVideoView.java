/*
 * Drives a rewarded video ad screen. It plays the video once without looping, counts down the
 * remaining seconds, and offers mute and close buttons and an info panel. On completion it
 * switches to an end card with a bottom info block and a visible close button. From then on
 * playFinished stops later preparation or seek calls from restarting playback. Playback, click and
 * close events go to a RewardListener. initViews inflates and wires the layout, and adItem must be
 * assigned before setData.
 */
package com.zj.zjdsp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.action.ErrorCodes;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.widget.AdRelativeLayout;

public class AdRewardVideoView extends AdRelativeLayout implements View.OnClickListener, AdMediaView.MediaListener {

    /**
     * Static, so the mute choice is shared by every instance and carries over to the next reward
     * view in the process.
     */
    static boolean muted;

    public NetImageView imageView;
    public AdItemData adItem;
    public AdMediaView mediaView;
    public TextView countDownText;
    public ImageButton muteButton, closeButton;
    public AdInfoView infoView;
    RewardListener listener;
    // bottom section for end
    NetImageViewCorner bottomLogoView;
    TextView bottomTitleText, bottomDescText;
    StateButton bottomStateButton;
    LinearLayout bottomInfoLayout;
    ProgressBar progressBar;

    public interface RewardListener {
        void onCountdown(int leftSeconds);
        void onProgress(int playSeconds);
        void onVideoEnded();
        void onError(ErrorInfo errorInfo);
        void onClicked();
        void onClose();
    }

    /**
     * Set on completion and never cleared here; it switches seekAndPlay and onPrepared to end-card
     * behavior.
     */
    public boolean playFinished = false;
    /**
     * Start position in milliseconds, reused when the player prepares.
     */
    int playPosition;

    public AdRewardVideoView(Context context) {
        super(context);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void setInternalListener(RewardListener listener){
        this.listener = listener;
    }

    public void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zj_dsp_ad_reward_video_view, this, true);

        imageView = (NetImageView) view.findViewById(R.id.zj_image_ad);
        imageView.setVisibility(GONE);

        mediaView = (AdMediaView) view.findViewById(R.id.zj_mediaView_video);
        mediaView.listener = this;
        // Turned off so the player reaches completion instead of restarting.
        mediaView.looping = false;

        countDownText = (TextView) view.findViewById(R.id.zj_video_button_countDown);
        muteButton = (ImageButton) view.findViewById(R.id.zj_button_mute);
        muteButton.setOnClickListener(this);
        closeButton = (ImageButton) view.findViewById(R.id.zj_button_close);
        closeButton.setOnClickListener(this);

        // infoView
        infoView = (AdInfoView) view.findViewById(R.id.zj_infoView_ad);
        infoView.setOnClickListener(this);
        infoView.getStateButton().setOnClickListener(this);

        // bottom block for end
        bottomLogoView = (NetImageViewCorner) view.findViewById(R.id.zj_image_logo_bottom);
        bottomTitleText = (TextView) view.findViewById(R.id.zj_tt_ad_title_bottom);
        bottomDescText = (TextView) view.findViewById(R.id.zj_tt_ad_desc_bottom);
        bottomStateButton = (StateButton) view.findViewById(R.id.zj_button_state_bottom);
        bottomStateButton.setOnClickListener(this);

        bottomInfoLayout = (LinearLayout) view.findViewById(R.id.zj_ad_info_bottom_ll);
        bottomInfoLayout.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.zj_videoView_ad_pb);
    }

    public void setState(String state){
        infoView.setState(state);
    }

    /**
     * Reads adItem, which must be assigned beforehand, and needs initViews to have run.
     */
    public void setData(Activity activity) {
        mediaView.setVideoUrl(adItem.videoInfo.url);
        imageView.setImageURL(adItem.image);
        mediaView.initMediaController(activity);

        infoView.setLogoUrl(adItem.logo);
        infoView.setTitle(adItem.title);
        infoView.setDesc(adItem.desc);

        // bottom for Reward end card
        bottomLogoView.setImageURL(adItem.logo);
        bottomTitleText.setText(adItem.title);
        bottomDescText.setText(adItem.desc);
    }

    /**
     * position is a playback position in milliseconds. After completion, this seeks to the end and
     * restores the end-card layout instead of playing.
     */
    public void seekAndPlay(int position) {
        playPosition = position;
        if (!playFinished) {
            playPosition = position;
            mediaView.startVideo(position);
        } else {
            // duration is in whole seconds, so the seek lands at the truncated end: 15 s gives
            // 15000 ms.
            mediaView.videoView.seekTo(mediaView.duration * 1000);
            Log.d("main", "AdRewardVideoView.play");
            mediaView.setVisibility(VISIBLE);
            muteButton.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            imageView.setVisibility(GONE);
        }
    }

    public int pauseAndGetPosition() {
        return mediaView.pauseAndGetPosition();
    }

    public void stopPlayer() {
       // Releases through AdMediaView.release, which also stops the progress ticks.
       mediaView.release();
    }

    public void showCloseButton(){
        closeButton.setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.zj_button_mute) {
            // Flips the shared flag. setMute only changes the volume and the icon once a player
            // exists.
            muted = !muted;
            mediaView.setMute(muted);
        } else if (id == R.id.zj_button_close) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.zj_infoView_ad || id == R.id.zj_button_state || id == R.id.zj_button_state_bottom || id == R.id.zj_ad_info_bottom_ll) {
            if (listener != null) {
                listener.onClicked();
            }
        }
    }


    // Callback from AdMediaView

    @Override
    public void onMuteChanged(boolean isMute) {
        if (muteButton != null){
            if (isMute){
                // While muted the button shows the unmute image, and otherwise the mute image.
                muteButton.setImageResource(R.drawable.zj_splash_unmute);
            } else {
                muteButton.setImageResource(R.drawable.zj_splash_mute);
            }
        }
    }


    @Override
    public void onPrepared(int duration) {
        if (!playFinished) {
            infoView.setVisibility(VISIBLE);

            mediaView.startVideo(playPosition);
            // Initial countdown in seconds: duration 30 with playPosition 12500 gives (30000 -
            // 12500) / 1000 = 17.
            String totalSeconds = String.valueOf((duration * 1000 - playPosition) / 1000);
            countDownText.setText(totalSeconds);
            // Applies the shared mute flag to the new player, which also updates the mute icon
            // through onMuteChanged.
            mediaView.setMute(muted);

            if (listener != null){
                // Passes the total duration in whole seconds.
                listener.onProgress(duration);
            }
        }
    }

    @Override
    public void onProgress(int leftTime) {
        // The controls become visible on the first tick while playing; leftTime is the remaining
        // whole seconds.
        muteButton.setVisibility(VISIBLE);
        countDownText.setVisibility(VISIBLE);
        countDownText.setText(String.valueOf(leftTime));

        if (listener != null){
            // onCountdown receives the elapsed whole seconds, the position in milliseconds divided
            // by 1000.
            listener.onCountdown(mediaView.getPlayDuration() / 1000);
        }
    }


    @Override
    public void onCompletion() {
        // Marks completion before swapping panels, so a following onPrepared does not restart
        // playback.
        playFinished = true;
        closeButton.setVisibility(VISIBLE);
        mediaView.setVisibility(VISIBLE);
        infoView.setVisibility(GONE);
        bottomInfoLayout.setVisibility(VISIBLE);

        countDownText.setVisibility(INVISIBLE);

        if (listener != null) {
            listener.onVideoEnded();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (listener != null) {
            // Every player error maps to the single material-play error.
            listener.onError(ErrorCodes.MATERIAL_PLAY_ERROR);
        }
    }

    @Override
    public void onStateChanged(String state) {
    }

}
