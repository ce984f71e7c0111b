/*
 * Links a reward-video ad to ZjDspRewardVideoActivity. The render has no view of its own, and the
 * last one built is kept in a static field so that getActive can return it. Playback callbacks
 * then report events and forward them to the reward listener. A close or an error clears the
 * static field, and action status text goes to stateListener.
 */
package com.zj.zjdsp.c.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zj.zjdsp.ZjDspRewardVideoActivity;
import com.zj.zjdsp.ad.RewardVideoAdListener;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;
import com.zj.zjdsp.model.ErrorInfo;

import java.lang.ref.WeakReference;

public class RewardVideoAdRender extends AdRender {
	/**
	 * Each constructor overwrites this field, so a newer render replaces an older one even before
	 * the older one is shown.
	 */
	static RewardVideoAdRender activeInstance;

	RewardVideoAdListener rewardListener;
	/**
	 * Public so that it can be set from outside; status text that arrives while it is null is
	 * dropped.
	 */
	public RewardVideoListener stateListener;

	public interface RewardVideoListener {
		public void onStateChanged(String text);
	}

	public RewardVideoAdRender(AdItemData item, WeakReference<Activity> ref, RewardVideoAdListener listener) {
		super(item, ref);
		rewardListener = listener;
		// The render is registered as active when it is built, not when showVideo is called.
		activeInstance = this;
	}

	public static RewardVideoAdRender getActive() {
		return activeInstance;
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	public void renderView(Context context) {}

	@Override
	public void onClick(View v) {}

	public boolean showVideo(Activity context) {
		// Checks the static field, not this instance. After a close or an error clears it, every
		// render returns false until another render is built.
		if (activeInstance!=null) {
			Intent intent = new Intent(context, ZjDspRewardVideoActivity.class);

			Bundle bundle = new Bundle();
			// Without an action, the bundle carries no HandlerState.
			if (action!=null) bundle.putString("HandlerState", action.getButtonText());
			bundle.putString("AD_ID", "AD");
			intent.putExtras(bundle);

			// Returns true as soon as the activity is started; how playback goes is reported later
			// through the callbacks.
			context.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * 通知视频开始播放
	 */
	public void onVideoShown() {
		EventReporter.sendEvent(adItem, "EVENT_SHOW", "onRewardVideoAdShow");
		if (rewardListener!=null) rewardListener.onAdShow();
	}

	/**
	 * 通知奖励已发放
	 */
	public void onRewarded() {
		//发放奖励
		EventReporter.sendEvent(adItem, "EVENT_FINISH", "onRewardVideoAdReward");
		if (rewardListener!=null) rewardListener.onAdReward("");
	}

	/**
	 * 播放结束时调用
	 */
	public void onVideoComplete() {
		// Sends the same EVENT_FINISH type as onRewarded; only the detail text tells the two
		// apart.
		EventReporter.sendEvent(adItem, "EVENT_FINISH", "onRewardVideoAdVideoComplete");
		if (rewardListener!=null) rewardListener.onVideoComplete();
	}

	/**
	 * 点击时调用
	 */
	public void onVideoClicked() {
		onAdClicked();
		if (rewardListener!=null) rewardListener.onAdClick();
	}

	/**
	 * 结束，关闭界面
	 */
	public void onVideoClose() {
		EventReporter.report(adItem, "EVENT_CLOSE");
		if (rewardListener!=null) rewardListener.onAdClose();
		// Cleared after the listener runs, so getActive still returns this render inside
		// onAdClose.
		activeInstance = null;
	}

	/**
	 * 错误时
	 */
	public void onError(ErrorInfo errorInfo) {
		// Unlike the other callbacks, the error event is sent through report, with no detail text.
		EventReporter.report(adItem, "EVENT_ERROR");
		if (rewardListener!=null) rewardListener.onVideoError(errorInfo);
		activeInstance = null;
	}

	@Override
	public void onStatusChanged(String text) {
		if (stateListener!=null) stateListener.onStateChanged(text);
	}
}
