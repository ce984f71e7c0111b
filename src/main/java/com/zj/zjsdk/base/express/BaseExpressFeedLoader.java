package com.zj.zjsdk.base.express;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.base.BaseAd;

import java.util.List;

/**
 * A platform's loader of full-screen feed video ads, which the app creates with the platform's ad id
 * (posId) and asks for a count of ads; they reach adListener, which the app renders.
 */
public abstract class BaseExpressFeedLoader extends BaseAd {
    protected ZjExpressFeedFullVideoListener adListener;
    /**
     * May be null: the platform's own size is then used.
     */
    protected ZjSize viewSize;
    /**
     * The SDK's own position of a "ZJ" ad; null: the ad server's default.
     */
    public String zj_posId;

    public BaseExpressFeedLoader(Activity activity, String posId, ZjSize viewSize, ZjExpressFeedFullVideoListener adListener) {
        super(activity, posId, "ExpressFeedFullVideo");
        this.viewSize = viewSize;
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void loadAd(int count);

    /**
     * The app's screen resumed: the loaded ads that it shows go on.
     */
    public void onResume(List<ZjExpressFeedFullVideoAd> ads) {
    }

    protected void onZjAdLoaded() {
        isAdLoading = false;
    }

    protected void onZjAdError(ZjAdError error) {
        if (adListener != null) adListener.onZjAdError(error);
    }
}
