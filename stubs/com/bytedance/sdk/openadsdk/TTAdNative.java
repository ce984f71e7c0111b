// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): loads a slot's ad from the stand-in's
// inventory (stubs/data/pangle.json); any other slot id gets Pangle's no-fill error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import standin.AdInventory;

public final class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, ad -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, ad, false))));
    }

    /**
     * The ad shows in the app's container rather than in a dialog.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, ad -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, ad, true))));
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener::onError, ad -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(ad));
            listener.onFullScreenVideoCached();
        });
    }

    /**
     * An express feed ad, rendered at the slot's accepted size.
     */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, ad -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, ad, slot))));
    }

    /**
     * Draw (full-screen feed) express ads, as many as the slot asks, rendered at its accepted size.
     */
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, ad -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTNativeExpressAd(context, ad, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        load(slot, listener::onError, ad -> {
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTDrawFeedAd(context, ad));
            listener.onDrawFeedAdLoad(ads);
        });
    }

    /**
     * The inventory answers at once, so the timeout is never reached.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        load(slot, listener::onError, ad -> listener.onSplashAdLoad(new TTSplashAd(context, ad)));
    }

    /**
     * Hands onAd the slot's ad, or onError Pangle's no-fill error.
     */
    private static void load(AdSlot slot, BiConsumer<Integer, String> onError, Consumer<JSONObject> onAd) {
        AdInventory.load("pangle", slot.codeId, ad -> {
            if (ad == null) {
                onError.accept(20001, "没有广告");
            } else {
                onAd.accept(ad);
            }
        });
    }
}
