package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAdListener;

/**
 * A content page: the facade ZjContentAd and each platform's adapter (posId is then the platform's
 * ad id), shown in the app's container view and hidden again.
 */
public abstract class BaseContentAd extends BaseAd {
    protected Activity activity;
    protected ZjContentAdListener adListener;

    public BaseContentAd(Activity activity, ZjContentAdListener adListener, String posId) {
        super(activity, posId, "ContentAD");
        this.activity = activity;
        this.adListener = adListener;
    }

    public void showAd(int containerId) {
    }

    public void hideAd() {
    }

    protected void onZjAdError(ZjAdError error) {
        if (adListener != null) adListener.onZjAdError(error);
    }
}
