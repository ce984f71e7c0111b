/*
 * Shows a splash ad made of an image and two buttons, and runs a five-second countdown whose
 * remaining seconds appear on the skip button. renderView must set the view and buttons before
 * show is called, because show, the timer and the click handler all use them. show adds the view
 * to the caller's container, tells the listener, starts the timer and reports a show event. Each
 * click path cancels the timer, reports or notifies, and then removes the view through
 * dismissView, which ends with onAdDismissed.
 */
package com.zj.zjdsp.c.render;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.AdListener;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class SplashAdView extends AdRender {
    NetImageView imageView;
    TextView skipButton;
    TextView dismissButton;

    CountDownTimer timer;
    AdListener listener;

    public SplashAdView(AdItemData adItem, WeakReference<Activity> activityRef, AdListener listener) {
        super(adItem, activityRef);
        this.listener = listener;
    }

    @Override
    public void renderView(Context context) {
        // The layout is inflated with a null root, so its layout parameters come from the
        // container that show later adds it to.
        view = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_splash_view, null);
        imageView = (NetImageView) view.findViewById(R.id.zj_image_ad);
        imageView.setImageURL(adItem.image);
        // All three views send clicks to this object's onClick, which tells them apart by view id.
        imageView.setOnClickListener(this);
        skipButton = (TextView) view.findViewById(R.id.zj_button_skip);
        skipButton.setOnClickListener(this);
        dismissButton = (TextView) view.findViewById(R.id.zj_button_dismiss);
        dismissButton.setOnClickListener(this);
    }

    @Override
    public void onStatusChanged(String status) {

    }

    public void show(ViewGroup parent) {
        parent.addView(getView());
        if(listener!=null) listener.onAdShow();
        startCountdown();
        EventReporter.report(adItem, EventReporter.EVENT_SHOW);
    }

    public void startCountdown() {
        // Counts down 5000 ms in 1000 ms steps. Integer division drops the fraction, so 4999 ms
        // remaining shows as 4s.
        timer = new CountDownTimer(5 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipButton.setText("跳过 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The label loses its seconds and the tick-over is reported, but the view stays in
                // place until a click removes it.
                skipButton.setText("跳过");
                onCountdownFinish();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zj_image_ad) {
            // A tap on the image counts only when areaEnabled is false; otherwise this branch
            // ignores it.
            if (!adItem.areaEnabled) {
                timer.cancel();
                onAdClicked();
                if(listener!=null) listener.onAdClicked();
                dismissView(true);
            }
        } else if (id == R.id.zj_button_skip) {
            // Skip is reported as a close rather than a click, and the view is removed with no
            // delay.
            timer.cancel();
            EventReporter.sendEvent(adItem,EventReporter.EVENT_CLOSE,"Skip");
            if(listener!=null) listener.onAdClose();
            dismissView(false);
        } else if (id == R.id.zj_button_dismiss) {
            // The dismiss button acts as an image click whatever areaEnabled is.
            timer.cancel();
            onAdClicked();
            if(listener!=null) listener.onAdClicked();
            dismissView(true);
        }
    }

    private void onCountdownFinish(){
        if(listener!=null) listener.onAdTickOver();
        EventReporter.sendEvent(adItem,EventReporter.EVENT_FINISH,"TickOver");
    }

    private void dismissView(boolean clicked){
        // Removal is posted to the view's queue, with a 200 ms wait after a click and none after a
        // skip. onAdDismissed fires even when removal fails or the view has no parent.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SplashAdView.this.view != null){
                        ViewParent parent = SplashAdView.this.view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(SplashAdView.this.view);
                        }
                    }
                } catch (Exception e) {

                }
                if(listener!=null) listener.onAdDismissed();
            }
        }, clicked ? 200 : 0);
    }
}
