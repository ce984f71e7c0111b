package com.zj.zjsdk.fullvideo;

import android.app.Activity;
import android.os.Handler;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.base.natives.BaseNativeAd;

/**
 * A Tencent self-render native loader, which is itself the listener of its NativeUnifiedAD; the
 * subclass installs the handler of its loaded ads.
 */
abstract class BaseNativeAdLoader extends BaseNativeAd {
    protected NativeUnifiedAD unifiedAd;
    protected boolean loading;
    protected Handler handler;

    BaseNativeAdLoader(Activity activity, String posId, ZjNativeAdListener adListener) {
        super(activity, posId, adListener);
        configure();
    }

    protected void configure() {
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, (NativeADUnifiedListener) this);
    }

    protected void fetchAd() {
        unifiedAd.loadData(1);
    }
}
