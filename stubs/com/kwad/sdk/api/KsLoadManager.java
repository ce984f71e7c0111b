// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): loads ads once the SDK is started, from the
// stand-in's inventory (stubs/data/kuaishou.json); any other position id gets Kuaishou's no-fill error.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.AdInventory;

public final class KsLoadManager {
    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdInventory.load("kuaishou", String.valueOf(scene.posId), ad -> {
            if (ad == null) {
                listener.onError(40003, "没有广告");
            } else {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(ad)));
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdInventory.load("kuaishou", String.valueOf(scene.posId), ad -> {
            if (ad == null) {
                listener.onError(40003, "没有广告");
            } else {
                listener.onRequestResult(1);
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(ad)));
            }
        });
    }
}
