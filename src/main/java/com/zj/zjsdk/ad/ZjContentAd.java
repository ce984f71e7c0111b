/*
 * Chooses a content-page ad implementation for a position from its "ContentAD" config entry and
 * forwards showAd and hideAd to it. Only the "ks" and "BMH" platform keys produce an
 * implementation; every other outcome reports an error through onZjAdError and leaves adapter
 * null, which turns showAd and hideAd into no-ops.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.content.FragmentContentAd;
import com.zj.zjsdk.kuaishou.KsContentPageAdapter;
import com.zj.zjsdk.base.BaseContentAd;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;

public class ZjContentAd extends BaseContentAd {

    private static final String TAG = ZjContentAd.class.getSimpleName();
    private BaseContentAd adapter;

    /**
     * All platform selection happens here; nothing is loaded until showAd is called.
     */
    public ZjContentAd(Activity activity, ZjContentAdListener listener, String adPosId) {

        super(activity, listener, adPosId);
        ConfigManager.getInstance();
        ZjSdkConfig config = ZjSdkConfig.instance();
        ZjSdkConfig.AdConfig aConfig = config.getAdConfig(adPosId, "ContentAD");
        if (aConfig != null && aConfig.isValid()) {
            Log.i(TAG, aConfig.platform);
            Log.i(TAG, aConfig.adId);
            switch (aConfig.platform) {
                case "ks":
                    Log.d("test", "ZjContentAd.ks");
                    if (aConfig.initFlag == 1) {
                        ZjSdk.initKs(activity.getApplicationContext());
                    }
                    // the Kuaishou content page SDK is optional and may be missing
                    try {
                        // Probing for the class first keeps the adapter from being built when that
                        // SDK is absent; the break leaves adapter null after reporting 999997.
                        Class.forName("com.kwad.sdk.api.KsContentPage");
                    } catch (ClassNotFoundException e) {
                        onZjAdError(new ZjAdError(999997,"未检测到视频内容SDK"));
                        break;
                    }
                    this.adapter = new KsContentPageAdapter(activity, listener, aConfig.adId);
                    break;
                case "BMH":
                    Log.d("test", "ZjContentAd.ks");
                    // The "BMH" key uses a fragment-based implementation and needs no platform
                    // init.
                    this.adapter = new FragmentContentAd(activity, listener, aConfig.adId);
                    break;
                default:
                    onZjAdError(new ZjAdError(999997,"Platform not support"));
                    break;
            }
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    @Override
    public void showAd(int columnId) {
        // Also a no-op when construction reported an error.
        if (this.adapter != null) {
            this.adapter.showAd(columnId);
        }
    }

    @Override
    public void hideAd() {
        if (this.adapter != null) {
            this.adapter.hideAd();
        }
    }

    public void regContentAd(Context context, String key) {
        
    }

}
