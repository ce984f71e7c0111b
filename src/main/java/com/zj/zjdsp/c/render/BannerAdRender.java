/*
 * Renders a banner ad as one clickable network image inflated from the banner layout. It tells the
 * banner listener and the event reporter when the banner is shown and when it is clicked.
 */
package com.zj.zjdsp.c.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.BannerAdListener;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class BannerAdRender extends AdRender {
	NetImageView imageView;
	BannerAdListener bannerListener;

	public BannerAdRender(AdItemData item, WeakReference<Activity> ref, BannerAdListener listener) {
		super(item, ref);
		bannerListener = listener;
	}

	@Override
	public void renderView(Context context) {
		// Inflated without a parent, so the view is attached only later by showIn. Until this has
		// run, showIn does nothing.
		view = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_banner_view, null);

		imageView = (NetImageView) view.findViewById(R.id.zj_image_ad);
		imageView.setImageURL(adItem.image);
		imageView.setOnClickListener(this);

	}

	/**
	 * 显示到容器中
	 * @param parent 容器
	 */
	public void showIn(ViewGroup parent) {
		if (view!=null) {
			// addView throws if the view already has a parent, so showIn should be called only
			// once per render.
			parent.addView(view);
			if (bannerListener!=null) bannerListener.onAdShow();
			EventReporter.report(adItem, "EVENT_SHOW");
		}
	}

	@Override
	public void onClick(View v) {
		// The id check keeps clicks from other views from counting. onAdClicked runs the action
		// before the listener hears of the click.
		if (v.getId() == R.id.zj_image_ad) {
			onAdClicked();
			if (bannerListener!=null) bannerListener.onAdClicked();
		}
	}

	@Override
	public void onStatusChanged(String text) {}
}
