/*
 * Builds a banner ad for a position from the SDK config, picking one platform adapter by the
 * entry's platform key and delegating load, refresh and container calls to it. Each adapter
 * reports load failures back through onAdLoadFail, which records the failed id and asks the config
 * for another entry, so one position can fall through several platforms. The container and refresh
 * value are stored here so they can be reapplied to every replacement adapter. isError ends the
 * fallback chain once the config has no further entry.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.gdt.GdtBannerAdapter;
import com.zj.zjsdk.kuaishou.KsBannerAd;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;
import com.zj.zjsdk.adapter2.TtBannerAdapter;
import com.zj.zjsdk.adapter.BannerAdapter;
import com.zj.zjsdk.base.BaseBannerAd;
import com.zj.zjsdk.base.IgnoredErrorCodesSupport;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.HashSet;

public class ZjBannerAd extends BaseBannerAd implements RewardVideoAdAdapter.AdLoadFailListener {
    private BaseBannerAd adapter;
    /**
     * Ids that have already failed; created lazily on the first failure. setAdapter refuses any
     * config entry whose adId is in this set.
     */
    HashSet<String> errorIdCache;
    /**
     * Set once the config has nothing left after a failure; executeLoad then stops loading.
     */
    boolean isError = false;
    /**
     * Last container passed to setBannerContainer, kept so executeLoad can hand it to each
     * fallback adapter.
     */
    ViewGroup viewGroup;

    public ZjBannerAd(Activity context, String adPosId, ZjBannerAdListener listener) {
        this(context, adPosId, listener, null);
    }

    public ZjBannerAd(Activity context, String adPosId, ZjBannerAdListener listener, ViewGroup viewGroup) {
        super(context, adPosId, listener);
        ConfigManager.getInstance();
        ZjSdkConfig config = ZjSdkConfig.instance();
        ZjSdkConfig.AdConfig aConfig = config.getAdConfig(adPosId, this.adType);
        // The adapter is built before the container is stored, so the container reaches it through
        // setBannerContainer on the next line, not through its constructor.
        setAdapter(aConfig, null);
        setBannerContainer(viewGroup);
    }

    /**
     * Asks the config for an entry other than the failed one and reapplies the stored container
     * and refresh before loading. Once setAdapter sets isError, this load and every later one stop
     * here.
     */
    private void executeLoad(String errorId, String errorPlatform, ZjAdError adError) {
        ZjSdkConfig.AdConfig aConfig = ZjSdkConfig.instance().getAdConfig(posId, this.adType, errorId, errorPlatform);
        setAdapter(aConfig, adError);
        setBannerContainer(viewGroup);
        // refresh is the value held by the base class, so a replacement adapter keeps the interval
        // set on the first one.
        setRefresh(refresh);
        if (!isError) {
            Log.d("test","ZjBannerAd.adapter == adError=false");
            loadAD();
        }
    }

    private void setAdapter(ZjSdkConfig.AdConfig aConfig, ZjAdError adError) {
        // A valid entry whose adId already failed is treated like no entry, so it goes to the
        // adError or 999999 branch.
        if (aConfig != null && aConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(aConfig.adId))) {
            // Platform keys are case-sensitive. An unmatched key leaves no adapter.
            this.adapter = null;
            switch (aConfig.platform) {
                case "gdt":
                    Log.d("test","ZjBannerAd.gdt");
                    if (bannerContainer != null) {
                        this.adapter = new GdtBannerAdapter(getActivity(), aConfig.adId, adListener, bannerContainer);
                    } else {
                        this.adapter = new GdtBannerAdapter(getActivity(), aConfig.adId, adListener);
                    }
                    break;
                case "TT":
                    Log.d("test","ZjBannerAd.tt");
                    if (bannerContainer != null) {
                        this.adapter = new TtBannerAdapter(getActivity(), aConfig.adId, adListener, bannerContainer);
                    } else {
                        this.adapter = new TtBannerAdapter(getActivity(), aConfig.adId, adListener);
                    }
                    break;
                case "ks":
                    Log.d("test","ZjBannerAd.ks");
                    if (aConfig.initFlag == 1) {
                        ZjSdk.initKs(getActivity().getApplicationContext());
                    }
                    if (bannerContainer != null) {
                        this.adapter = new KsBannerAd(getActivity(), aConfig.adId, adListener, bannerContainer);
                    } else {
                        this.adapter = new KsBannerAd(getActivity(), aConfig.adId, adListener);
                    }
                    break;
                case "ZJ":
                    Log.d("test","ZjBannerAd.ZJ");
                    if (bannerContainer != null) {
                        this.adapter = new BannerAdapter(getActivity(), aConfig.adId, adListener, bannerContainer);
                    } else {
                        this.adapter = new BannerAdapter(getActivity(), aConfig.adId, adListener);
                    }
                    // Only the "ZJ" adapter is given the position id through zjPosId.
                    this.adapter.zjPosId = posId;
                    break;
                case "GDT2":
                    Log.d("test", "ZjBannerAd.GDT2");
                    if (bannerContainer != null) {
                        this.adapter = new GdtBannerAdapter(getActivity(), aConfig.adId, adListener, bannerContainer);
                    } else {
                        this.adapter = new GdtBannerAdapter(getActivity(), aConfig.adId, adListener);
                    }
                    break;
            }
            // Ignored error codes go only to adapters that implement IgnoredErrorCodesSupport.
            if (this.adapter != null && IgnoredErrorCodesSupport.class.isAssignableFrom(this.adapter.getClass())) {
                ((IgnoredErrorCodesSupport) this.adapter).setIgnoredErrorCodes(aConfig.ignoredErrorCodes);
            }
            if (this.adapter != null) {
                this.adapter.setPlatAndId(aConfig.platform, posId);
                // Registering this object as adapterListener routes the adapter's load failures
                // back into onAdLoadFail.
                this.adapter.adapterListener = this;
                this.adapter.isAdLoading = true;
                this.adapter.confirm_dialog = (aConfig.confirmDialog == 1);
            } else {
                Log.d("test","ZjBannerAd.adapter == null");
                onZjAdError(new ZjAdError(999997,"Platform not support"));
            }
        } else if (adError != null) {
            isError = true;
            Log.d("test","ZjBannerAd.adapter == adError");
            onZjAdError(adError);
        } else {
            // First lookup from the constructor found no usable entry.
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    @Override
    public void loadAD() {
        if (this.adapter != null) {
            this.adapter.loadAD();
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
    public void setRefresh(int refresh) {
        super.setRefresh(refresh);
        if (this.adapter != null) {
            this.adapter.setRefresh(refresh);
        }
    }

    @Override
    public void setBannerContainer(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        if (this.adapter != null) {
            this.adapter.setBannerContainer(viewGroup);
        }
    }
}
