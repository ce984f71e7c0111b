// Stand-in for Tencent's ad SDK (com.qq.e): loads a slot's self-render native ads from the stand-in's
// inventory (stubs/data/gdt.json), as many as asked; any other slot id gets Tencent's no-fill error.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdInventory;

public class NativeUnifiedAD {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        AdInventory.load("gdt", posId, ad -> {
            if (ad == null) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new NativeUnifiedADData(context, ad));
            listener.onADLoaded(ads);
        });
    }
}
