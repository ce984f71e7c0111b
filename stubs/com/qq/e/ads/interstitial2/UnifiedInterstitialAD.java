// Stand-in for Tencent's ad SDK (com.qq.e): an interstitial or full-screen video, loaded from the
// stand-in's inventory (stubs/data/gdt.json) and shown as a plain dialog; any other slot id gets
// Tencent's no-fill error.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import standin.AdInventory;
import standin.PlainAd;
import standin.PlainVideoAd;

/**
 * Loads look the slot up in AdInventory's "gdt" entries, and a missing slot gives AdError 5004.
 * loadFullScreenAD reuses loadAD, and both shows do nothing until a load has found an ad.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private JSONObject ad;
    private Dialog dialog;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdInventory.load("gdt", posId, ad -> {
            this.ad = ad;
            if (ad == null) {
                listener.onNoAD(new AdError(5004, "没有广告"));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show(Activity activity) {
        if (ad != null) {
            dialog = PlainAd.show(activity, PlainAd.view(activity, ad, v -> listener.onADClicked()),
                    listener::onADExposure, listener::onADClosed);
        }
    }

    public void showAsPopupWindow() {
        show(activity);
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void showFullScreenAD(Activity activity) {
        if (ad != null) {
            PlainVideoAd.show(activity, ad, listener::onADExposure, listener::onADClicked, () -> {
                if (mediaListener != null) mediaListener.onVideoComplete();
            }, listener::onADClosed);
        }
    }
}
