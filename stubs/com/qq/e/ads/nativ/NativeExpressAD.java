// Stand-in for Tencent's ad SDK (com.qq.e): loads a slot's express ads from the stand-in's inventory
// (stubs/data/gdt.json), as many as asked; any other slot id gets Tencent's no-fill error.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdInventory;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderSuccess(NativeExpressADView ad);

        void onADExposure(NativeExpressADView ad);

        void onADClicked(NativeExpressADView ad);
    }

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption = new VideoOption.Builder().build();

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD(int count) {
        AdInventory.load("gdt", posId, ad -> {
            if (ad == null) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            List<NativeExpressADView> ads = new ArrayList<>();
            // WIFI counts as auto-play on any network here, unlike Tencent's SDK, which auto-plays
            // under it only on Wi-Fi.
            boolean autoPlay = videoOption.getAutoPlayPolicy() != VideoOption.AutoPlayPolicy.NEVER;
            for (int i = 0; i < count; i++) ads.add(new NativeExpressADView(context, ad, size, autoPlay, listener));
            listener.onADLoaded(ads);
        });
    }
}
