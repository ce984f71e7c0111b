package com.zj.zjsdk.base.express;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;

/**
 * A platform's loader of full-video feed ads that it shows itself in the app's container
 * (viewContain), created with the platform's ad id (posId).
 */
public abstract class BaseExpressFullVideoLoader {
    protected Activity activity;
    protected String posId;
    /**
     * May be null: the platform's own size is then used.
     */
    protected ZjSize viewSize;
    protected ViewGroup viewContain;
    protected ZjExpressFullVideoFeedListener adListener;

    public BaseExpressFullVideoLoader(Activity activity, String posId, ZjSize viewSize, ZjExpressFullVideoFeedListener adListener) {
        this.activity = activity;
        this.posId = posId;
        this.viewSize = viewSize;
        this.adListener = adListener;
    }

    public BaseExpressFullVideoLoader(Activity activity, String posId, ZjSize viewSize, ViewGroup viewContain,
                                      ZjExpressFullVideoFeedListener adListener) {
        this(activity, posId, viewSize, adListener);
        this.viewContain = viewContain;
    }

    public abstract void loadAd();

    public abstract void loadAd(int count);

    /**
     * The app's screen resumed.
     */
    public void onResume() {
    }
}
