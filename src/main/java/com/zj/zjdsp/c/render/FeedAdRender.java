/*
 * Builds a feed ad view whose layout is chosen by the item's layout.imageLocation, then fills in
 * the title, the description and the thumbnail. The feed event listener is then told that the ad
 * was rendered and shown. Its callbacks receive the FeedAdListener through a weak reference, which
 * may yield null once collected. Any failure while rendering, such as a missing layout object,
 * becomes a render-error callback.
 */
package com.zj.zjdsp.c.render;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.FeedAdEventListener;
import com.zj.zjdsp.ad.FeedAdListener;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class FeedAdRender extends AdRender {
	/**
	 * Weakly held, so get() may return null inside the callbacks.
	 */
	protected WeakReference<FeedAdListener> feedListenerRef;
	FeedAdEventListener feedListener;

	NetImageView imageView;
	TextView titleView;
	TextView descView;

	public FeedAdRender(AdItemData item, WeakReference<Activity> ref, WeakReference<FeedAdListener> listenerRef, FeedAdEventListener listener) {
		super(item, ref);
		feedListenerRef = listenerRef;
		feedListener = listener;
	}

	@Override
	public void renderView(Context context) {

		try {
			// This log call already reads layout.imageLocation, so a null layout goes straight to
			// the catch.
			Log.d("test","ZjDspFeedAdRender.adItemData.adLayout.image_location="+	adItem.layout.imageLocation);

			// Matching is case-sensitive. A null imageLocation makes equals throw, and the catch
			// reports a render error.
			if(adItem.layout.imageLocation.equals("Center")) {
				// The Center layout has no title or description views, so those views are not
				// looked up.
				view = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image, null);
			}
			else {
				// An unmatched value such as "Middle" inflates nothing. On a first render, view is
				// then still null, so findViewById throws and the catch reports a render error.
				if(adItem.layout.imageLocation.equals("Left")) {
					view = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_left, null);
				}
				else if(adItem.layout.imageLocation.equals("Top")){
					view = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_top, null);
				}
				else if(adItem.layout.imageLocation.equals("Right")){
					view = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_right, null);
				}
				else if(adItem.layout.imageLocation.equals("Bottom")){
					view = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_bottom, null);
				}

				// 仅非居中布局带标题和描述
				titleView = (TextView) view.findViewById(R.id.zj_textView_title);
				titleView.setOnClickListener(this);
				titleView.setText(adItem.title);

				descView = (TextView) view.findViewById(R.id.zj_textView_desc);
				descView.setOnClickListener(this);
				descView.setText(adItem.desc);
			}

			imageView = (NetImageView) view.findViewById(R.id.zj_image_ad);
			// Feed ads show imageThumb rather than the full image used by the banner and
			// interstitial renderers.
			imageView.setImageURL(adItem.imageThumb);
			imageView.setOnClickListener(this);
			// Rendered and show are both reported as soon as building succeeds; this class has no
			// separate attach step.
			if (feedListener!=null) {
				feedListener.onAdRendered(feedListenerRef.get(), view);
				feedListener.onAdShow(feedListenerRef.get());
			}
			EventReporter.report(adItem, "EVENT_SHOW");
		} catch (Exception e) {
			if (feedListener!=null) {
				// Code 90008 is sent for every rendering exception, whatever its cause.
				feedListener.onAdRenderError(feedListenerRef.get(), new ErrorInfo(90008, "渲染失败！"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The title, the description and the image all share this handler and count as one ad
		// click, so no id check is needed.
		onAdClicked();
		if (feedListener!=null) feedListener.onAdClicked(feedListenerRef.get());
	}

	@Override
	public void onStatusChanged(String text) {}
}
