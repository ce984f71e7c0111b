package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;

/**
 * A native express ad shown in the app's container: the facade ZjNativeExpressAd and each
 * platform's adapter (posId is then the platform's ad id). While an adapter loads, its error goes
 * to adapterListener, the facade, which tries the position's next entry; every other event goes
 * to the app's listener.
 */
public abstract class BaseNativeExpressAd extends BaseAd {
    protected ZjNativeExpressAdListener adListener;
    protected ViewGroup container;
    /**
     * null until the app sets a size.
     */
    protected ZjSize size;
    protected boolean autoPlay = true;
    public String zjPosId;

    public BaseNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, "NativeExpressAD");
        this.adListener = adListener;
        this.container = container;
    }

    public abstract void loadAd();

    /**
     * Whether the ad's video plays by itself; read at the next load.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Read at the next load.
     */
    public void setSize(ZjSize size) {
        this.size = size;
    }

    @Override
    protected ZjAdListener listener() {
        return adListener;
    }
}
