package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

/**
 * An interstitial: the facade ZjInterstitialAd and each platform's adapter (posId is then the
 * platform's ad id). While an adapter loads, its error goes to adapterListener, the facade, which
 * tries the position's next entry; every other event goes to the app's listener.
 */
public abstract class BaseInterstitialAd extends BaseAd {
    protected ZjInterstitialAdListener adListener;
    public String zjPosId;

    public BaseInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, "InterstitialAD");
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void showAd(Activity activity);

    public abstract void showAsPopup();

    public void close() {
    }

    public void setAutoPlayMuted(boolean autoPlayMuted) {
    }

    @Override
    protected ZjAdListener listener() {
        return adListener;
    }

    /**
     * A second show of one loaded ad.
     */
    protected void zjAdHasShown() {
        if (adListener != null) adListener.onZjAdError(new ZjAdError(999002, "广告已展示，请重新加载后再展示！"));
    }
}
