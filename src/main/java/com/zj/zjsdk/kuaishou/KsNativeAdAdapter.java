/*
 * Loads one native ad from the SDK and hands it to BaseNativeAd as a ZjNativeAdData. The scene is
 * built once in the constructor from posId, asking for a single ad. loadAd destroys nativeAdData
 * if it is set, then requests with that scene unless a request is already pending. The load
 * callback posts the first ad to NativeAdHandler, which wraps it in KsNativeAdData and
 * ZjNativeAdData on the handler's looper thread and calls onZjNativeAdLoaded. Errors and empty
 * results go to onZjAdError, and the loading flag is cleared on every outcome.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.base.natives.BaseNativeAd;

import java.lang.ref.WeakReference;
import java.util.List;

public final class KsNativeAdAdapter extends BaseNativeAd implements KsLoadManager.NativeAdListener {

    protected static final int DEFAULT_AD_NUM = 1;
    protected static final int AD_TYPE_NATIVE = 1;
    protected static final int MSG_AD_LOADED = 0;
    /**
     * Created during construction with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that builds the adapter, and that thread must have a Looper.
     */
    protected NativeAdHandler handler = new NativeAdHandler(this);
    protected boolean loading;
    protected KsScene scene;
    protected ZjNativeAdData nativeAdData;

    public KsNativeAdAdapter(Activity activity, String posId, ZjNativeAdListener adListener) {
        super(activity, posId, adListener);
        Log.d("gdt", "nativead.posId==" + this.posId);
        try {
            // A non-numeric posId leaves scene null; if loadAd then throws on the request, the
            // exception is reported as error 999998.
            scene = new KsScene.Builder(
                    Long.parseLong(this.posId))
                    .adNum(DEFAULT_AD_NUM).build();
            this.scene.setAdNum(DEFAULT_AD_NUM);
        } catch (Exception e) {

        }
    }

    /**
     * Create native ad request parameters
     */
    private void createScene() {
        Log.d("gdt", "nativead.posId==" + posId);
        try {
            scene = new KsScene.Builder(
                    Long.parseLong(posId))
                    .adNum(DEFAULT_AD_NUM).build();
            this.scene.setAdNum(DEFAULT_AD_NUM);
        } catch (Exception e) {

        }
    }

    private void onNativeAdReceived(KsNativeAd nativeAd) {
        KsNativeAdData adData = new KsNativeAdData(nativeAd);
        ZjNativeAdData nativeADData = new ZjNativeAdData(adData);
        onZjNativeAdLoaded(nativeADData);
    }

    private void requestNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(scene, this);
    }

    @Override
    public final void loadAd() {
        // A loadAd call made while a request is pending is ignored without any callback.
        if (loading) {
            return;
        }
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        loading = true;
        try {
            KsAdSDK.getLoadManager().loadNativeAd(scene, this);
        } catch (Exception e) {
            // onError clears loading, so a failed request can be retried.
            onError(999998, e.toString());
        }
    }

    @Override
    public final void onError(int code, String msg) {
        loading = false;
        ZjAdError adError = new ZjAdError(code, msg);
        onZjAdError(adError);
    }

    @Override
    public final void onNativeAdLoad(List<KsNativeAd> adList) {
        loading = false;
        // A null or empty result is reported as error 99999.
        if (adList != null && adList.size() > 0) {
            // Posting the ad, rather than handling it here, moves delivery onto the handler's
            // looper thread, whatever thread the SDK called back on.
            Message msg = Message.obtain();
            msg.what = MSG_AD_LOADED;
            msg.obj = adList.get(0);
            handler.sendMessage(msg);
        } else {
            onZjAdError(new ZjAdError(99999, "广告数据为空"));
        }
    }

    /**
     * Delivers the loaded ad on the handler's thread, holding the adapter weakly.
     */
    protected static final class NativeAdHandler extends Handler {

        /**
         * A weak reference so a pending message does not keep a discarded adapter alive; if the
         * adapter has been collected, the ad is dropped.
         */
        WeakReference<KsNativeAdAdapter> ownerRef;

        public NativeAdHandler(KsNativeAdAdapter loader) {
            ownerRef = new WeakReference<KsNativeAdAdapter>(loader);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == MSG_AD_LOADED) {
                KsNativeAd nativeAd = (KsNativeAd) msg.obj;
                KsNativeAdAdapter loader = ownerRef.get();
                if (loader != null) {
                    loader.onNativeAdReceived(nativeAd);
                }
            }
        }
    }

}
