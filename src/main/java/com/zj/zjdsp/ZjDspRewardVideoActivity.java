/*
 * Plays the video of the render that RewardVideoAdRender.getActive() holds and reports each event
 * to it. A finished video grants the reward and then completes; an error shows a close button;
 * clicks and close pass straight on. The render also gets this screen as its state listener, and
 * the text it sends updates the view. Pause saves the play position and resume seeks back to it,
 * so playback continues where it stopped.
 */
package com.zj.zjdsp;

import android.app.Activity;
import android.os.Bundle;

import com.zj.zjdsp.c.render.RewardVideoAdRender;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.view.AdRewardVideoView;

/**
 * 激励视频播放页：播放 RewardVideoAdRender.getActive() 的视频，播完发放奖励，关闭后返回
 */
public class ZjDspRewardVideoActivity extends Activity implements AdRewardVideoView.RewardListener,
        RewardVideoAdRender.RewardVideoListener {
    private RewardVideoAdRender render;
    private AdRewardVideoView videoView;
    /** 暂停时的播放位置（毫秒） */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        render = RewardVideoAdRender.getActive();
        // With no active render there is nothing to play; finish() in onCreate goes straight to
        // onDestroy, which is why only onDestroy checks videoView for null.
        if (render == null) {
            finish();
            return;
        }
        videoView = new AdRewardVideoView(this);
        videoView.adItem = render.adItem;
        videoView.initViews();
        videoView.setInternalListener(this);
        videoView.setData(this);
        videoView.setState(getIntent().getStringExtra("HandlerState"));
        setContentView(videoView);
        render.stateListener = this;
        render.onVideoShown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // position starts at 0, so the first resume plays from the start.
        videoView.seekAndPlay(position);
    }

    @Override
    protected void onPause() {
        position = videoView.pauseAndGetPosition();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) videoView.stopPlayer();
        super.onDestroy();
    }

    /** 播完之后才能返回 */
    @Override
    public void onBackPressed() {
        if (videoView.playFinished) onClose();
    }

    @Override
    public void onStateChanged(String text) {
        videoView.setState(text);
    }

    @Override
    public void onCountdown(int leftSeconds) {
    }

    @Override
    public void onProgress(int playSeconds) {
    }

    @Override
    public void onVideoEnded() {
        render.onRewarded();
        render.onVideoComplete();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        render.onError(errorInfo);
        // The close button gives a way out after an error, since back does nothing while
        // playFinished is false.
        videoView.showCloseButton();
    }

    @Override
    public void onClicked() {
        render.onVideoClicked();
    }

    @Override
    public void onClose() {
        render.onVideoClose();
        finish();
    }
}
