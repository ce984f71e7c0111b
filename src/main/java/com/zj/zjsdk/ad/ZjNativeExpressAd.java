/*
 * Builds the native express adapter for one placement and passes the host container to it. The
 * class is chosen by the config entry's platform and, for "gdt" and "GDT2", also by its
 * interfaceType. loadAd, setAutoPlay and setSize are forwarded to the current adapter. A load
 * failure comes back through onAdLoadFail, which caches the failed ad id and rebuilds the adapter
 * from the next config entry. setAdapter skips cached ids, and when no usable entry is left the
 * error goes to the listener and isCanLoad stops the reload.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;
import com.zj.zjsdk.internal.kuaishou.KsNativeExpressAdapter;
import com.zj.zjsdk.oneway.OnewayNativeFeedAd;
import com.zj.zjsdk.adapter.NativeExpressAdapter;
import com.zj.zjsdk.internal.gdt.GdtNativeExpressAdapter;
import com.zj.zjsdk.internal.gdt.GdtNativeExpressV1Adapter;
import com.zj.zjsdk.internal.tt.TTNativeExpressAdapter;
import com.zj.zjsdk.base.ExtraConfigReceiver;
import com.zj.zjsdk.base.BaseNativeExpressAd;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.HashSet;

public class ZjNativeExpressAd extends BaseNativeExpressAd implements RewardVideoAdAdapter.AdLoadFailListener {

    /**
     * Null when the entry is missing or its platform is unmatched; every forwarding method then
     * does nothing.
     */
    private BaseNativeExpressAd adapter;
    /**
     * Reset to true at the start of each executeLoad and cleared only when that fallback finds no
     * usable entry, so each retry decides afresh.
     */
    boolean isCanLoad = true;
    /**
     * Failed ad ids. The set is created on the first failure, so null means nothing has failed
     * yet.
     */
    HashSet<String> errorIdCache;

    public ZjNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, container);
        ConfigManager.getInstance();
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, adType);
        setAdapter(adConfig, null);
    }

    @Override
    public void loadAd() {
        if (adapter != null) adapter.loadAd();
    }

    @Override
    public void setAutoPlay(boolean canPlay) {
        // setAutoPlay and setSize reach only the adapter current at the time of the call; a
        // fallback adapter built later does not receive them from here.
        if (adapter != null) adapter.setAutoPlay(canPlay);
    }

    @Override
    public void setSize(ZjSize zjSize) {
        if (adapter != null) adapter.setSize(zjSize);
    }

    @Override
    public void onAdLoadFail(String failedAdId, String failedPlatform, ZjAdError error) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        // Example: "a1" fails, is cached and a fallback entry is tried. A second failure report
        // for "a1" goes straight to onZjAdError without another retry.
        if (!errorIdCache.contains(failedAdId)) {
            Log.d("test", "test1111");
            errorIdCache.add(failedAdId);
            executeLoad(failedAdId, failedPlatform, error);
        } else {
            Log.d("test", "test2222");
            onZjAdError(error);
        }
    }

    private void executeLoad(String failedAdId, String failedPlatform, ZjAdError error) {
        isCanLoad = true;
        // The failed id and platform go to the lookup; its result still passes through setAdapter,
        // which rejects any id already in errorIdCache.
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(this.posId, this.adType, failedAdId, failedPlatform);
        setAdapter(adConfig, error);
        if (isCanLoad) {
            loadAd();
        }
    }

    private void setAdapter(ZjSdkConfig.AdConfig adConfig, ZjAdError error) {
        if (adConfig != null && adConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(adConfig.adId))) {
            //判断各个平台
            adapter = null;
            switch (adConfig.platform) {
                case "ZJ":
                    Log.d("test", "ZjNativeExpressAd.ZJ=" + adConfig.adId);
                    adapter = new NativeExpressAdapter(getActivity(), adConfig.adId, adListener, container);
                    adapter.zjPosId = posId;
                    break;
                case "gdt":
                    Log.d("test", "ZjNativeExpressAd.gdt=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
                    // interfaceType 2 selects GdtNativeExpressAdapter; any other value selects the
                    // V1 adapter.
                    adapter = adConfig.interfaceType == 2 ? new GdtNativeExpressAdapter(getActivity(), adConfig.adId, adListener, container)
                            : new GdtNativeExpressV1Adapter(getActivity(), adConfig.adId, adListener, container);
                    break;
                case "GDT2":
                        Log.d("test", "ZjNativeExpressAd.GDT2=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
                        adapter = adConfig.interfaceType == 2 ? new GdtNativeExpressAdapter(getActivity(), adConfig.adId, adListener, container)
                                : new GdtNativeExpressV1Adapter(getActivity(), adConfig.adId, adListener, container);
                    break;
                case "TT":
                    Log.d("test", "ZjNativeExpressAd.tt=" + adConfig.adId);
                    adapter = new TTNativeExpressAdapter(getActivity(), adConfig.adId, adListener, container);
                    break;
                case "ks":
                    Log.d("test", "ZjNativeExpressAd.ks=" + adConfig.adId);
                    // The Kuaishou SDK is initialised here only when the config asks for it with
                    // initFlag == 1.
                    if (adConfig.initFlag == 1){
                        ZjSdk.initKs(getActivity().getApplicationContext());
                    }
                    adapter = new KsNativeExpressAdapter(getActivity(), adConfig.adId, adListener, container);
                    break;
                case "ww":
                    Log.d("test", "ZjNativeExpressAd.ww=" + adConfig.adId);
                    adapter = new OnewayNativeFeedAd(getActivity(), adConfig.adId, adListener, container);
                    break;
            }
            // Adapters implementing ExtraConfigReceiver receive the entry's raw extra object,
            // which may be null.
            if (adapter != null && ExtraConfigReceiver.class.isAssignableFrom(adapter.getClass())) {
                ((ExtraConfigReceiver) adapter).setExtraConfig(adConfig.extra);
            }
            if (adapter != null) {
                adapter.setPlatAndId(adConfig.platform, posId);
                // Sends this adapter's load failures back into onAdLoadFail, which continues the
                // fallback chain.
                adapter.adapterListener = this;
                adapter.isAdLoading = true;
                adapter.confirm_dialog = adConfig.confirmDialog == 1;
            } else {
                // The adapter was cleared before the switch, so an unmatched platform lands here.
                // isCanLoad stays true, so executeLoad still calls loadAd, which does nothing with
                // a null adapter.
                Log.d("test", "ZjNativeExpressAd.adapter == null");
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
            return;
        }
        // A non-null error means a fallback attempt found nothing usable; the original failure is
        // reported and the reload is cancelled.
        if (error != null) {
            Log.d("test", "ZjNativeExpressAd.adError != null");
            isCanLoad = false;
            onZjAdError(error);
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }
}
