/*
 * Renders a full-video feed ad through an AdFeedFullVideoView and acts as that view's internal
 * listener, so the view's clicks and errors reach the full-video event listener. The view is built
 * only once; later renderView calls only refresh the action button text. Action status changes are
 * written straight onto the view's state.
 */
package com.zj.zjdsp.c.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.FullVideoAdEventListener;
import com.zj.zjdsp.ad.FullVideoAdListener;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.view.AdFeedFullVideoView;

import java.lang.ref.WeakReference;

public class FeedFullVideoAdRender extends AdRender implements AdFeedFullVideoView.InternalListener {
	protected WeakReference<FullVideoAdListener> listenerRef;
	FullVideoAdEventListener listener;

	AdFeedFullVideoView videoView;

	public FeedFullVideoAdRender(AdItemData item, WeakReference<Activity> ref,
								 WeakReference<FullVideoAdListener> listenerRef, FullVideoAdEventListener listener) {
		super(item, ref);
		this.listenerRef = listenerRef;
		this.listener = listener;
	}

	@Override
	public void renderView(Context context) {
		// Only the first call inflates the view and reports show; a repeated call skips straight
		// to updating the button state.
		if (videoView==null) {
			// The layout's root must be an AdFeedFullVideoView, or this cast throws.
			videoView = (AdFeedFullVideoView) LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_full_video_view, null);
			videoView.initViews();
			videoView.setInternalListener(this);
			// getActivity may return null here if the host activity has been collected.
			videoView.setData(getActivity(), adItem);
			if (listener!=null) {
				// The view has just been inflated and has not been laid out yet, so getWidth and
				// getHeight report 0 at this point.
				listener.onRenderSuccess(videoView, videoView.getWidth(), videoView.getHeight());
				listener.onAdShow(videoView);
			}
			EventReporter.report(adItem, "EVENT_SHOW");
		}
		

		if (action!=null) {
			// Runs on every call, so the button shows the action's current text after a refresh.
			videoView.setState(action.getButtonText());
		}
	}

	@Override
	public View getView() {
		return videoView;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onClicked() {
		onAdClicked();
		if (listener!=null) listener.onAdClicked(videoView, -1);
	}

	@Override
	public void onStatusChanged(String text) {
		// Ignored until renderView has created the view.
		if (videoView!=null) videoView.setState(text);
	}

	@Override
	public void onError(ErrorInfo error) {
		if (listener!=null) listener.onRenderFail(videoView, error);
	}

	@Override
	public void onPrepared(int duration) {

	}

	@Override
	public void onCompleted() {

	}

}
