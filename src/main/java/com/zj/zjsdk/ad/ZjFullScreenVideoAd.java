/*
 * Builds a full-screen video ad for a position from the SDK config and forwards loadAd and showAd
 * to a platform adapter chosen by the entry's platform key. When an adapter fails to load it calls
 * onAdLoadFail, which remembers the failed id and asks the config for another entry, retrying
 * until the config runs out or a repeated id ends the chain. Unlike the banner variant there is no
 * error flag: a failed lookup clears adapter, and that alone stops further loading and showing.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.gdt.GdtFullScreenVideoAdapter;
import com.zj.zjsdk.kuaishou.KsFullScreenVideoAdAdapter;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;
import com.zj.zjsdk.adapter.toutiao.TtFullScreenVideoAdapter;
import com.zj.zjsdk.base.BaseFullScreenVideoAd;
import com.zj.zjsdk.base.IgnoredErrorCodesSupport;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.HashSet;

public class ZjFullScreenVideoAd extends BaseFullScreenVideoAd implements RewardVideoAdAdapter.AdLoadFailListener {
    private BaseFullScreenVideoAd adapter;
    /**
     * Ids that have already failed, created on the first failure; setAdapter skips any entry whose
     * adId is in it.
     */
    HashSet<String> errorIdCache;

    /**
     * Only selects the adapter; the caller must still call loadAd and then showAd.
     */
    public ZjFullScreenVideoAd(Activity activity, String adPosId, ZjFullScreenVideoAdListener listener) {
        super(activity, adPosId, listener);
        ConfigManager.getInstance();
        ZjSdkConfig config = ZjSdkConfig.instance();
        ZjSdkConfig.AdConfig aConfig = config.getAdConfig(adPosId, this.adType);
        setAdapter(aConfig, null);
    }

    /**
     * Loads the replacement at once, because the caller's own loadAd has already run against the
     * adapter that failed.
     */
    private void executeLoad(String errorId, String errorPlatform, ZjAdError adError) {
        ZjSdkConfig.AdConfig aConfig = ZjSdkConfig.instance().getAdConfig(posId, this.adType, errorId, errorPlatform);
        setAdapter(aConfig, adError);
        if (this.adapter != null) {
            loadAd();
        }
    }


    private void setAdapter(ZjSdkConfig.AdConfig aConfig, ZjAdError adError) {
        if (aConfig != null && aConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(aConfig.adId))) {
            // "gdt" and "GDT2" share one adapter. Any other key leaves no adapter and yields error
            // 999997.
            this.adapter = null;
            switch (aConfig.platform) {
                case "gdt":
                case "GDT2":
                    Log.d("test","ZjFullScreenVideoAd.gdt="+aConfig.adId);
                    this.adapter = new GdtFullScreenVideoAdapter(getActivity(), aConfig.adId, adListener);
                    break;
                case "ks":
                    Log.d("test","ZjFullScreenVideoAd.ks="+aConfig.adId);
                    if (aConfig.initFlag == 1) {
                        ZjSdk.initKs(getActivity().getApplicationContext());
                    }
                    this.adapter = new KsFullScreenVideoAdAdapter(getActivity(), aConfig.adId, adListener);
                    break;
                case "TT":
                    Log.d("test","ZjFullScreenVideoAd.tt="+aConfig.adId);
                    this.adapter = new TtFullScreenVideoAdapter(getActivity(), aConfig.adId, adListener);
                    break;
            }
            if (this.adapter != null && IgnoredErrorCodesSupport.class.isAssignableFrom(this.adapter.getClass())) {
                ((IgnoredErrorCodesSupport) this.adapter).setIgnoredErrorCodes(aConfig.ignoredErrorCodes);
            }
            // Wiring adapterListener to this is what feeds load failures into onAdLoadFail.
            if (this.adapter != null) {
                this.adapter.setPlatAndId(aConfig.platform, posId);
                this.adapter.adapterListener = this;
                this.adapter.isAdLoading = true;
                this.adapter.confirm_dialog = (aConfig.confirmDialog == 1);
            } else {
                Log.d("test","ZjFullScreenVideoAd.adapter == null");
                onZjAdError(new ZjAdError(999997,"Platform not support"));
            }
        } else if (adError != null) {
            // Clearing the adapter makes later loadAd and showAd calls do nothing once fallback is
            // exhausted.
            this.adapter = null;
            onZjAdError(adError);
        } else {
            // Only the constructor's first lookup reaches here, since executeLoad always passes a
            // non-null adError.
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    @Override
    public void loadAd() {
        if (this.adapter != null) {
            this.adapter.loadAd();
        }
    }

    @Override
    public void onAdLoadFail(String errorId, String errorPlatform, ZjAdError adError) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        if (!errorIdCache.contains(errorId)) {
            errorIdCache.add(errorId);
            executeLoad(errorId, errorPlatform, adError);
        } else {
            onZjAdError(adError);
        }
    }

    @Override
    public void showAd() {
        // Silently ignored when no adapter is in place.
        if (this.adapter != null) {
            this.adapter.showAd();
        }
    }
}
