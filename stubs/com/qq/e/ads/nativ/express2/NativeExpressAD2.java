// Stand-in for Tencent's ad SDK (com.qq.e): loads a slot's express ads (second interface) from the
// stand-in's inventory (stubs/data/gdt.json), as many as asked; any other slot id gets Tencent's
// no-fill error.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdInventory;

public class NativeExpressAD2 {
    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final String posId;
    private final AdLoadListener listener;
    private int width = -1;
    private int height = -2;
    private VideoOption2 videoOption = new VideoOption2.Builder().build();

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVideoOption2(VideoOption2 videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAd(int count) {
        AdInventory.load("gdt", posId, ad -> {
            if (ad == null) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            List<NativeExpressADData2> ads = new ArrayList<>();
            boolean autoPlay = videoOption.autoPlayPolicy != VideoOption2.AutoPlayPolicy.NEVER;
            // All count ads wrap the same inventory entry, while the SDK fetches its ads from
            // Tencent's server.
            for (int i = 0; i < count; i++) ads.add(new NativeExpressADData2(context, ad, width, height, autoPlay));
            listener.onLoadSuccess(ads);
        });
    }
}
