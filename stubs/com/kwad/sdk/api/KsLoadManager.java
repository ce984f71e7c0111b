// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): loads ads once the SDK is started, from the
// stand-in's inventory (stubs/data/kuaishou.json; a slot's "ads": how many feed or native ads it holds, if
// fewer than asked); any other position id gets Kuaishou's no-fill error.
package com.kwad.sdk.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import standin.AdInventory;

/**
 * Each load is answered from AdInventory's "kuaishou" entry for the scene's posId instead of
 * Kuaishou's servers, and a missing slot gets error 40003. Every listed ad wraps the same
 * inventory entry: feed and native loads give min(adNum, "ads") of them, config feed and draw
 * loads give exactly adNum.
 */
public final class KsLoadManager {
    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, listener::onError, ad -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) ads.add(new KsFeedAd(ad, scene.width));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        load(scene, listener::onError, ad -> {
            // The request count is fixed at 1, matching the one ad handed on.
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(ad)));
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        load(scene, listener::onError, ad -> {
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(ad)));
        });
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, listener::onError, ad -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene, ad); i++) ads.add(new KsFeedAd(ad, null));
            listener.onFeedAdLoad(ads);
        });
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        load(scene, listener::onError, ad -> {
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) ads.add(new KsDrawAd(ad));
            listener.onDrawAdLoad(ads);
        });
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        load(scene, listener::onError, ad -> {
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene, ad); i++) ads.add(new KsNativeAd(ad));
            listener.onNativeAdLoad(ads);
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }

    /**
     * As many as the scene asks, or the slot's "ads" if it holds fewer.
     */
    private static int count(KsScene scene, JSONObject ad) {
        return Math.min(scene.adNum, ad.optInt("ads", scene.adNum));
    }

    /**
     * Hands onAd the scene's ad, or onError Kuaishou's no-fill error.
     */
    private static void load(KsScene scene, BiConsumer<Integer, String> onError, Consumer<JSONObject> onAd) {
        AdInventory.load("kuaishou", String.valueOf(scene.posId), ad -> {
            if (ad == null) {
                onError.accept(40003, "没有广告");
            } else {
                onAd.accept(ad);
            }
        });
    }
}
