/*
 * Builds a list-style native express adapter for one placement. Only the "gdt", "GDT2" and "ks"
 * platforms are matched; anything else is reported as unsupported. loadAd records the requested
 * count, so a fallback adapter built through onAdLoadFail after a failure reloads with the same
 * count. Failed ad ids are kept in errorIdCache, and setAdapter skips them when it takes up the
 * next entry.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;
import com.zj.zjsdk.internal.gdt.GdtNativeExpressListAdapter;
import com.zj.zjsdk.internal.gdt.GdtNativeExpressListV1Adapter;
import com.zj.zjsdk.internal.kuaishou.KsNativeExpressListAdapter;
import com.zj.zjsdk.base.ExtraConfigReceiver;
import com.zj.zjsdk.base.BaseNativeExpressListAd;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.HashSet;

public class ZjNativeExpressAdList extends BaseNativeExpressListAd implements RewardVideoAdAdapter.AdLoadFailListener {

    /**
     * Defaults to 1 until loadAd stores the caller's count.
     */
    private int requestedCount = 1;
    private BaseNativeExpressListAd adapter;
    /**
     * Failed ad ids. The set is created on the first failure, so null means nothing has failed
     * yet.
     */
    HashSet<String> errorIdCache;

    public ZjNativeExpressAdList(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, adListener);
        ConfigManager.getInstance();
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, adType);
        setAdapter(adConfig, null);
    }

    @Override
    public void loadAd(int count) {
        // Stored before forwarding, so executeLoad can repeat the same count for a fallback
        // adapter.
        requestedCount = count;
        if (adapter != null) adapter.loadAd(count);
    }

    @Override
    public void setAutoPlay(boolean canPlay) {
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
        // A repeated failure report for an id already cached goes straight to the listener instead
        // of another retry.
        if (!errorIdCache.contains(failedAdId)) {

            errorIdCache.add(failedAdId);
            executeLoad(failedAdId, failedPlatform, error);
        } else {
            onZjAdError(error);
        }
    }

    private void executeLoad(String failedAdId, String failedPlatform, ZjAdError error) {

        // The lookup receives the failed id and platform; setAdapter then still rejects any id
        // already cached.
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(this.posId, this.adType, failedAdId, failedPlatform);
        setAdapter(adConfig, error);
        // Reloads only the next entry's adapter: setAdapter has reported the error otherwise.
        if (adapter != null && adapter.isAdLoading)
            loadAd(requestedCount);
    }

    private void setAdapter(ZjSdkConfig.AdConfig adConfig, ZjAdError error) {
        if (adConfig != null && adConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(adConfig.adId))) {
            //判断各个平台
            adapter = null;
            Log.d("test", "ZjNativeExpressAd.gdt=" + adConfig.adId + ",interfaceType = " + adConfig.interfaceType);
            if (adConfig.platform.equals("gdt")) {
                Log.d("test", "ZjNativeExpressAd.gdt=" + adConfig.adId);
                // interfaceType 2 selects GdtNativeExpressListAdapter; any other value selects the
                // V1 list adapter.
                adapter = adConfig.interfaceType == 2 ? new GdtNativeExpressListAdapter(getActivity(), adConfig.adId, adListener)
                        : new GdtNativeExpressListV1Adapter(getActivity(), adConfig.adId, adListener);
            }
            // This is a separate if rather than an else-if, but a platform string equals at most
            // one literal. For example, "gdt" fails both later tests, so the adapter built above
            // is kept.
            if (adConfig.platform.equals("GDT2")) {
                    Log.d("test", "ZjNativeExpressAd.GDT2=" + adConfig.adId);
                    adapter = adConfig.interfaceType == 2 ? new GdtNativeExpressListAdapter(getActivity(), adConfig.adId, adListener)
                            : new GdtNativeExpressListV1Adapter(getActivity(), adConfig.adId, adListener);
            } else if (adConfig.platform.equals("ks")) {
                Log.d("test", "ZjNativeExpressAd.ks=" + adConfig.adId);
                // Kuaishou is initialised here only when initFlag == 1.
                if (adConfig.initFlag == 1) {
                    ZjSdk.initKs(getActivity().getApplicationContext());
                }
                adapter = new KsNativeExpressListAdapter(getActivity(), adConfig.adId, adListener);
            }
            // Adapters implementing ExtraConfigReceiver receive the entry's raw extra object,
            // which may be null.
            if (adapter != null && ExtraConfigReceiver.class.isAssignableFrom(adapter.getClass())) {
                ((ExtraConfigReceiver) adapter).setExtraConfig(adConfig.extra);
            }
            if (adapter != null) {
                adapter.setPlatAndId(adConfig.platform, posId);
                // Routes this adapter's load failures back into onAdLoadFail for the next
                // fallback.
                adapter.adapterListener = this;
                adapter.isAdLoading = true;
                adapter.confirm_dialog = adConfig.confirmDialog == 1;
            } else {
                // The adapter was cleared before the platform checks, so an unmatched platform
                // lands here.
                Log.d("test", "ZjNativeExpressAd.adapter == null");
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
            return;
        }
        // A passed-in error means a fallback attempt found no usable entry, so the original
        // failure is reported.
        if (error != null) {
            onZjAdError(error);
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }
}
