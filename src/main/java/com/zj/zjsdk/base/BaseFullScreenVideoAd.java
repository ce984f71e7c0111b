package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

/**
 * A full-screen video: the facade ZjFullScreenVideoAd and each platform's adapter (posId is then the
 * platform's ad id). While an adapter loads, its error goes to adapterListener, the facade, which
 * tries the position's next entry; every other event goes to the app's listener.
 */
public abstract class BaseFullScreenVideoAd extends BaseAd {
    protected ZjFullScreenVideoAdListener adListener;

    public BaseFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, "FullScreenVideoAD");
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void showAd();

    @Override
    protected ZjAdListener listener() {
        return adListener;
    }

    protected void onZjAdVideoCached() {
        if (adListener != null) adListener.onZjAdVideoCached();
    }

    protected void onZjAdVideoComplete() {
        if (adListener != null) adListener.onZjAdVideoComplete();
    }
}
