package com.zj.zjsdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjBannerAdListener;

/**
 * A banner in bannerContainer: the facade ZjBannerAd and each platform's adapter (posId is then the
 * platform's ad id). While an adapter loads, its error goes to adapterListener, the facade, which
 * tries the position's next entry; every other event goes to the app's listener. With a refresh of
 * n > 0 seconds, a shown banner is loaded again n seconds later while its screen is open.
 */
public abstract class BaseBannerAd extends BaseAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected ZjBannerAdListener adListener;
    protected ViewGroup bannerContainer;
    protected int refresh;
    public String zjPosId;

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener adListener) {
        this(activity, posId, adListener, null);
    }

    public BaseBannerAd(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup bannerContainer) {
        super(activity, posId, "BannerAD");
        this.adListener = adListener;
        this.bannerContainer = bannerContainer;
    }

    public abstract void loadAD();

    /**
     * @param refresh seconds between loads, 0 for none
     */
    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    @Override
    protected ZjAdListener listener() {
        return adListener;
    }

    @Override
    protected void onZjAdShow() {
        super.onZjAdShow();
        handler.removeCallbacksAndMessages(null);
        if (refresh > 0) handler.postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) loadAD();
        }, refresh * 1000L);
    }
}
