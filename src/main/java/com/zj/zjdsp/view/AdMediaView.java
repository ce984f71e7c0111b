/*
 * Wraps a full-screen VideoView and turns its MediaPlayer callbacks into MediaListener events:
 * preparation with the duration in seconds, completion, errors before preparation, mute changes
 * and a remaining-time tick. Only the two-argument constructor inflates the layout and registers
 * the callbacks. The prepared flag, set by the prepared callback, gates start, toggle and
 * isPlaying. The MediaPlayer captured in that callback is the one that release, stopPlayer and
 * setMute act on. A handler-posted runnable drives the progress ticks; startVideo starts it, and
 * so does reattaching after preparation.
 */
package com.zj.zjdsp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.widget.AdFullScreenVideoView;
import com.zj.zjdsp.widget.AdRelativeLayout;

public class AdMediaView extends AdRelativeLayout {
    /**
     * State names for onStateChanged; within this class the progress runnable sends STATE_STOP.
     */
    public static final String STATE_NONE = "State_NONE";
    public static final String STATE_PREPARED = "State_Prepared";
    public static final String STATE_PLAYING = "State_Playing";
    public static final String STATE_PAUSE = "State_Pause";
    public static final String STATE_STOP = "State_Stop";

    public interface MediaListener{
        void onStateChanged(String state);
        void onMuteChanged(boolean isMute);

        void onCompletion();
        void onPrepared(int duration);

        void onProgress(int leftTime);
        void onError(int errorCode, String msg);
    }

    MediaController mediaController;
    public MediaListener listener;
    boolean prepared;
    /**
     * Makes listener.onPrepared fire only for the first preparation, even when the player prepares
     * again.
     */
    boolean durationReported;
    /**
     * Whole seconds, truncated from the player's milliseconds; 15500 ms becomes 15.
     */
    int duration;

    public AdFullScreenVideoView videoView;
    public boolean looping = true;
    private MediaPlayer mediaPlayer;
    /**
     * Created on the constructing thread, normally the UI thread, so the progress runnable and its
     * listener calls run there.
     */
    private Handler handler = new Handler();
    /**
     * Runs every 500 ms for as long as it is posted, whether or not the video is playing. Detaching
     * or release() removes it; attaching again after preparation posts it again.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int currentPosition = videoView.getCurrentPosition();
                if(listener != null){
                    // Remaining whole seconds: duration 15000 ms at position 3200 ms gives 11800 /
                    // 1000 = 11.
                    listener.onProgress((videoView.getDuration() - currentPosition) / 1000);
                }
            } else {
                if (listener != null) {
                    listener.onStateChanged(STATE_STOP);
                }
            }

            handler.postDelayed(progressRunnable, 500);
        }
    };

    boolean mute = false;

    public AdMediaView(Context context) {
        super(context);
    }

    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_media_view, this, true);
        videoView = (AdFullScreenVideoView) findViewById(R.id.zj_videoView_ad);
        setVideoViewListener(videoView);
    }

    public AdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * VideoView prepares the source and reports the outcome through the listeners registered in
     * setVideoViewListener.
     */
    public void setVideoUrl(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
    }

    /**
     * Creates the controller once, hidden, and binds it to the VideoView in both directions. Focus
     * is requested only while the video is not yet prepared.
     */
    public void initMediaController(Activity activity) {
        if (mediaController == null) {
            mediaController = new MediaController(activity);
            mediaController.setVisibility(View.INVISIBLE);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);
        }
        if (!prepared) {
            videoView.requestFocus();
        }
    }

    /**
     * Returns the current playback position in milliseconds, not the video length.
     */
    public int getPlayDuration() {
        return videoView.getCurrentPosition();
    }

    public void startVideo(int playPosition) {
        Log.d("main", "ZjDspReward.startVideo");
        if (prepared) {
            setVisibility(VISIBLE);
            // Removing before posting keeps a single progress loop running when startVideo is
            // called again.
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 0);
            videoView.seekTo(playPosition);
            videoView.start();
        }
    }

    public void togglePlay() {
        if (prepared) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    public boolean isPlaying() {
        if (prepared) {
            return videoView.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Not gated by prepared. The position is read before pausing, so it is where playback stopped.
     */
    public int pauseAndGetPosition() {
        int currentPos = videoView.getCurrentPosition();
        videoView.pause();
        return currentPos;
    }

    public void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Stops the progress loop and releases the captured player; errors from release are printed
     * and swallowed.
     */
    public void release() {
        handler.removeCallbacks(progressRunnable);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is always stored. Volume and the listener are applied only once a MediaPlayer
     * exists, i.e. after preparation, which applies the stored flag.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null){
            if (mute){
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
            if (listener != null){
                listener.onMuteChanged(this.mute);
            }
        }
    }

    public boolean isMute(){
        return this.mute;
    }

    private void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // Applies looping and the stored mute flag to the new player, which also notifies the
        // listener of the mute state.
        this.mediaPlayer.setLooping(this.looping);
        setMute(this.mute);
    }

    private void setVideoViewListener(final VideoView videoView) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                prepared = true;
                setMediaPlayer(mediaPlayer);
                // Duration is recomputed on every preparation, but the listener hears only the
                // first one.
                duration = mediaPlayer.getDuration() / 1000;
                if (durationReported){
                    return;
                }

                durationReported = true;
                if (listener != null) {
                    listener.onPrepared(AdMediaView.this.duration);
                }
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.d("main", "setOnErrorListene.what=" + what + ",,extra=" + extra);
                // Errors after preparation are not reported. Returning true marks the error
                // handled, so VideoView shows no error dialog and does not call the completion
                // listener.
                if (!prepared) {
                    if (listener != null) {
                        listener.onError(what, "" + extra);
                    }
                }

                return true;
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Any info event clears the view's background color; returning false leaves the
                // default handling in place.
                videoView.setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes ticks only after preparation; before that, startVideo is what starts them.
        if (prepared) {
            handler.post(progressRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks before detaching so the runnable does not keep firing for a detached
        // view.
        handler.removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }

    void notifyState(String state){
        if(listener != null){
            listener.onStateChanged(state);
        }
    }

}
