package com.zj.zjsdk.base;

import android.app.Activity;
import android.view.View;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;

import java.util.List;

/**
 * Several native express ads at once, handed to the app as views: the facade
 * ZjNativeExpressAdList and each platform's adapter (posId is then the platform's ad id). While an
 * adapter loads, its error goes to adapterListener, the facade, which tries the position's next
 * entry; every other event goes to the app's listener.
 */
public abstract class BaseNativeExpressListAd extends BaseAd {
    protected ZjNativeExpressAdListListener adListener;
    /**
     * null until the app sets a size.
     */
    protected ZjSize size;
    protected boolean autoPlay = true;

    public BaseNativeExpressListAd(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, "NativeExpressAD");
        this.adListener = adListener;
    }

    public abstract void loadAd(int count);

    /**
     * Whether the ads' videos play by themselves; read at the next load.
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

    protected void onZjAdLoaded(List<View> adViews) {
        isAdLoading = false;
        if (adListener != null) adListener.onZjAdLoaded(adViews);
    }

    protected void onZjAdShow(View adView) {
        if (adListener != null) adListener.onZjAdShow(adView);
    }

    protected void onZjAdClicked(View adView) {
        if (adListener != null) adListener.onZjAdClicked(adView);
    }

    protected void onZjAdError(ZjAdError error) {
        if (!onLoadFail(error) && adListener != null) {
            adListener.onZjAdError(error);
        }
    }
}
