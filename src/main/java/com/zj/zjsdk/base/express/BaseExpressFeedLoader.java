package com.zj.zjsdk.base.express;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.base.BaseAd;

/**
 * A platform's loader of express feed full-video ads: the ad id, the asked view size and the app's
 * listener.
 */
public abstract class BaseExpressFeedLoader extends BaseAd {
    protected String zj_posId;
    protected ZjSize viewSize;
    protected ZjExpressFeedFullVideoListener adListener;

    protected BaseExpressFeedLoader(Activity activity, String posId, ZjSize viewSize, ZjExpressFeedFullVideoListener adListener) {
        super(activity, posId, "ExpressFullVideoFeed");
        this.viewSize = viewSize;
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void loadAd(int count);
}
