// Stand-in for Oneway's ad service: a slot's load and show, from stubs/data/oneway.json.
package mobi.oneway.export.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.ad.adapter.BaseAdAdapter;
import mobi.oneway.export.ad.adapter.FeedAdAdapter;
import mobi.oneway.export.ad.adapter.InteractiveAdAdapter;
import mobi.oneway.export.ad.adapter.InterstitialAdAdapter;
import mobi.oneway.export.ad.adapter.InterstitialImageAdAdapter;
import mobi.oneway.export.ad.adapter.RewardedAdAdapter;
import mobi.oneway.export.ad.adapter.SplashAdAdapter;
import mobi.oneway.export.ads.base.AdCallback;
import mobi.oneway.export.ads.base.AdLoader;
import mobi.oneway.export.callback.FullscreenCallback;
import mobi.oneway.export.callback.InteractiveAdListener;
import mobi.oneway.export.callback.SplashAdListener;
import mobi.oneway.export.config.SdkConstants;
import mobi.oneway.export.config.SdkState;
import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.feed.FeedAd;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import standin.AdInventory;
import standin.PlainAd;

/**
 * Stand-in for Oneway's ad service (its ad server and creatives), one slot of an ad unit. A load
 * answers from the inventory in stubs/data/oneway.json after the entry's delayMs: a placement it
 * holds gets one plain ad (a feed: its entry's "ads" count of them, 1 unless given), any other the
 * no-fill error. A fullscreen ad shows in AdShowActivity
 * (SdkConstants.AD_SHOW_ACTIVITY), a splash ad as a plain view for five seconds; show, click and
 * close go to the slot's adapter when they happen.
 */
public class AdSlotConfig {
    private static final long SPLASH_MILLIS = 5000;
    private static JSONObject inventory;
    private static AdSlotConfig showing;
    private final String placementId;
    private final AdType type;
    private BaseAdAdapter adapter;
    private JSONObject ad;
    private String tag;

    AdSlotConfig(String placementId, AdType type) {
        this.placementId = placementId;
        this.type = type;
    }

    public int getSlotType() {
        return type.ordinal();
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppId() {
        return SdkState.getAppKey();
    }

    public boolean matchesType(AdType adType) {
        return type == adType;
    }

    public void load(Context context, AdCallback callback) {
        bind(new FeedAdAdapter(this), callback);
        load(type);
    }

    public void load(AdType adType) {
        final JSONObject entry = inventory().optJSONObject(placementId);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                answer(entry);
            }
        }, entry == null ? 0 : entry.optLong("delayMs"));
    }

    private void answer(JSONObject entry) {
        ad = entry;
        String noFill = SdkConstants.NO_AD_MESSAGE;
        if (adapter instanceof FeedAdAdapter) {
            FeedAdAdapter feed = (FeedAdAdapter) adapter;
            if (entry == null) {
                feed.onFeedError(ErrorCode.LOAD_ERROR, noFill);
                return;
            }
            List<String> images = new ArrayList<String>();
            JSONArray array = entry.optJSONArray("images");
            for (int i = 0; array != null && i < array.length(); i++) {
                images.add(array.optString(i));
            }
            List<FeedAd> ads = new ArrayList<FeedAd>();
            for (int i = 0; i < entry.optInt("ads", 1); i++) {
                ads.add(new FeedAd(entry.optString("title"), entry.optString("icon"), images));
            }
            feed.onFeedLoaded(ads);
        } else if (adapter instanceof FullscreenCallback) {
            if (entry == null) ((FullscreenCallback) adapter).onAdError(ErrorCode.LOAD_ERROR, noFill);
            else ((FullscreenCallback) adapter).onAdReady();
        } else if (adapter instanceof SplashAdListener) {
            if (entry == null) ((SplashAdListener) adapter).onAdError(ErrorCode.LOAD_ERROR, noFill);
            else ((SplashAdListener) adapter).onAdReady();
        } else if (adapter instanceof InteractiveAdListener) {
            if (entry == null) ((InteractiveAdListener) adapter).onAdError(ErrorCode.LOAD_ERROR, noFill);
            else ((InteractiveAdListener) adapter).onAdReady();
        }
    }

    private void bind(BaseAdAdapter adAdapter, AdCallback loader) {
        adAdapter.setListener(loader);
        adapter = adAdapter;
    }

    public void showInterstitial(Activity activity, AdLoader loader) {
        bindInterstitial(loader);
    }

    public void showInterstitialImage(Activity activity, AdLoader loader) {
        bindInterstitialImage(loader);
    }

    public void showRewarded(Activity activity, AdLoader loader) {
        bindRewarded(loader);
    }

    public void showInteractive(Activity activity, AdLoader loader) {
        bindInteractive(loader);
    }

    public void bindInterstitial(AdLoader loader) {
        bind(new InterstitialAdAdapter(this), loader);
    }

    public void bindInterstitialImage(AdLoader loader) {
        bind(new InterstitialImageAdAdapter(this), loader);
    }

    public void bindRewarded(AdLoader loader) {
        bind(new RewardedAdAdapter(this), loader);
    }

    public void bindInteractive(AdLoader loader) {
        bind(new InteractiveAdAdapter(this), loader);
    }

    public void bindSplash(Activity activity, AdLoader loader, long timeout) {
        bind(new SplashAdAdapter(this), loader);
    }

    public void release(AdType adType) {
        adapter = null;
        ad = null;
    }

    /**
     * Opens the loaded ad in AdShowActivity; the tag comes back with its events.
     */
    public void show(AdType adType, Activity activity, String contentId) {
        if (ad == null) return;
        tag = contentId;
        showing = this;
        activity.startActivity(new Intent().setClassName(activity, SdkConstants.AD_SHOW_ACTIVITY));
    }

    public static AdSlotConfig getShowing() {
        return showing;
    }

    public void showInto(final ViewGroup container) {
        final View view = newAdView(container.getContext());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        onShown();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                onClosed();
            }
        }, SPLASH_MILLIS);
    }

    /**
     * The ad as a plain view: its title on a solid colour, a tap on it being its click.
     */
    public View newAdView(Context context) {
        return PlainAd.view(context, ad, v -> onClicked());
    }

    public void onShown() {
        if (adapter instanceof FullscreenCallback) ((FullscreenCallback) adapter).onAdShow(tag);
        else if (adapter instanceof SplashAdListener) ((SplashAdListener) adapter).onAdShow();
        else if (adapter instanceof InteractiveAdListener) ((InteractiveAdListener) adapter).onAdShow(tag);
    }

    private void onClicked() {
        if (adapter instanceof FullscreenCallback) ((FullscreenCallback) adapter).onAdClick(tag);
        else if (adapter instanceof SplashAdListener) ((SplashAdListener) adapter).onAdClick();
    }

    /**
     * A plain ad that was closed counts as seen to its end.
     */
    public void onClosed() {
        BaseAdAdapter closed = adapter;
        AdFinishState state = AdFinishState.COMPLETED;
        if (closed instanceof FullscreenCallback) {
            ((FullscreenCallback) closed).onAdFinish(tag, state, null);
            ((FullscreenCallback) closed).onAdClose(tag, state);
        } else if (closed instanceof SplashAdListener) {
            ((SplashAdListener) closed).onAdFinish();
        } else if (closed instanceof InteractiveAdListener) {
            ((InteractiveAdListener) closed).onAdClose(tag, state);
        }
    }

    private static JSONObject inventory() {
        if (inventory == null) {
            inventory = AdInventory.read("oneway");
        }
        return inventory;
    }
}
