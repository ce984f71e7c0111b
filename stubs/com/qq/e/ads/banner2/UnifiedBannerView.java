// Stand-in for Tencent's ad SDK (com.qq.e): a banner view, loaded from the stand-in's inventory
// (stubs/data/gdt.json) and holding the plain banner; any other slot id gets Tencent's no-fill error.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.AdInventory;
import standin.PlainBanner;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdInventory.load("gdt", posId, ad -> {
            if (ad == null) {
                listener.onNoAD(new AdError(5004, "没有广告"));
            } else {
                addView(PlainBanner.view(getContext(), ad, listener::onADExposure, v -> listener.onADClicked(),
                        listener::onADClosed));
                listener.onADReceive();
            }
        });
    }
}
