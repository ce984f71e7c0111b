/*
 * Renders an interstitial ad as an image with a close button and shows it in an AdDialog over a
 * given activity. A click on either the image or the close button dismisses the dialog once that
 * event has been reported and passed to the listener. renderView must run before show, because the
 * dialog is built from the rendered view.
 */
package com.zj.zjdsp.c.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.InterstitialAdListener;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;
import com.zj.zjdsp.view.AdDialog;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class InterstitialAdRender extends AdRender {
	NetImageView imageView;
	ImageButton closeButton;
	AdDialog dialog;

	InterstitialAdListener listener;

	public InterstitialAdRender(AdItemData item, WeakReference<Activity> ref, InterstitialAdListener listener) {
		super(item, ref);
		this.listener = listener;
	}

	@Override
	public void renderView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_interstitial_view, null);

		imageView = (NetImageView) view.findViewById(R.id.zj_image_ad);
		imageView.setImageURL(adItem.image);
		imageView.setOnClickListener(this);

		closeButton = (ImageButton) view.findViewById(R.id.zj_button_close);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both registered views share this handler, and the dismissal below follows either branch.
		int id = v.getId();
		if (id == R.id.zj_image_ad) {
			onAdClicked();
			if (listener!=null) listener.onAdClicked();
		} else if (id == R.id.zj_button_close) {
			// Closing reports EVENT_CLOSE without calling onAdClicked or running the click action.
			EventReporter.report(adItem, "EVENT_CLOSE");
			if (listener!=null) listener.onAdClosed();
		}
		dismissDialog();
	}

	private void dismissDialog() {
		// Does nothing before show has created the dialog.
		if (dialog!=null) dialog.cancel();
	}

	public void onShown(Activity context) {

	}

	public void onDismissed() {
		dismissDialog();
	}

	public void show(Activity activity) {

		// Each call creates a new dialog and overwrites the field, so a click or onDismissed
		// cancels only the latest dialog.
		dialog = new AdDialog(activity, view);
		dialog.show();

		// The show event and the callback fire right after dialog.show, once for each call.
		EventReporter.report(adItem, "EVENT_SHOW");
		if(listener != null) {
			listener.onAdShow();
		}
	}

	@Override
	public void onStatusChanged(String state) {}
}
