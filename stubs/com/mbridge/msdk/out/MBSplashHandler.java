// Stand-in for Mintegral's ad SDK (com.mbridge.msdk.out): a splash unit's load and show, answering
// from the stand-in's inventory (stubs/data/mintegral.json); any other unit id gets the no-fill error.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

import standin.AdInventory;
import standin.PlainAd;

public final class MBSplashHandler {
    private static final int NO_FILL = 204;
    private static final int PRELOAD = 1;
    private static final int LOAD_AND_SHOW = 2;
    private static final int DISMISS_COUNTDOWN_END = 2;
    private final Activity activity;
    private final String unitId;
    private final int countdownSeconds;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private JSONObject ad;

    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        this.activity = activity;
        this.unitId = unitId;
        this.countdownSeconds = countdownSeconds;
    }

    /**
     * The inventory answers at once, so the limit is never reached.
     */
    public void setLoadTimeOut(long timeOut) {
    }

    public void setSplashLoadListener(MBSplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setSplashShowListener(MBSplashShowListener showListener) {
        this.showListener = showListener;
    }

    public void preLoad() {
        load(PRELOAD, null);
    }

    public void loadAndShow(ViewGroup container) {
        load(LOAD_AND_SHOW, container);
    }

    public boolean isReady() {
        return ad != null;
    }

    /**
     * The countdown's end is its last tick, then the dismissal.
     */
    public void show(ViewGroup container) {
        container.addView(PlainAd.splash(activity, ad, countdownSeconds * 1000L, v -> showListener.onAdClicked(),
                showListener::onShowSuccessed, () -> {
                    showListener.onAdTick(0);
                    showListener.onDismiss(DISMISS_COUNTDOWN_END);
                }));
    }

    private void load(int requestType, ViewGroup container) {
        AdInventory.load("mintegral", unitId, found -> {
            ad = found;
            if (ad == null) {
                loadListener.onLoadFailed("no fill", NO_FILL);
                return;
            }
            loadListener.onLoadSuccessed(requestType);
            if (container != null) show(container);
        });
    }
}
