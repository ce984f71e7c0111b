/*
 * Chooses a splash adapter for the position from the config and forwards the app's fetch and show
 * calls to it. Each adapter reports its load error back to onAdLoadFail, which builds the next
 * adapter and repeats the app's call. A repeated failed id, a missing entry or an unsupported
 * platform ends in onZjAdError.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.adapter.SplashAdapter;
import com.zj.zjsdk.adapter2.TtSplashAdapter;
import com.zj.zjsdk.base.BaseSplashAd;
import com.zj.zjsdk.base.ConfigurableAd;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.oneway.OnewaySplashAd;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;
import com.zj.zjsdk.splash.MBridgeSplashAd;

import java.util.HashSet;

/**
 * Facade that builds one platform adapter from the config for posId and, when that adapter reports
 * a load failure, switches to the config's next entry.
 */
public class ZjSplashAd extends BaseSplashAd implements RewardVideoAdAdapter.AdLoadFailListener {

    private BaseSplashAd adapter;
    /**
     * Ids that have already failed once; setAdapter skips a config whose adId is in it.
     */
    HashSet<String> errorIdCache;
    boolean isError;

    /**
     * @param fetchTimeOut the load's limit in milliseconds; the adapters get it in seconds.
     */
    public ZjSplashAd(Activity activity, ZjSplashAdListener adListener, String posId, int fetchTimeOut) {
        // Integer division turns milliseconds into seconds and truncates, so 3500 ms becomes 3
        // seconds.
        super(activity, adListener, posId, fetchTimeOut / 1000);
        // The result is unused; the config manager's singleton is obtained before the config is
        // read.
        ConfigManager.getInstance();
        setAdapter(ZjSdkConfig.instance().getAdConfig(posId, adType), null);
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        if (adapter != null) adapter.fetchAdOnly();
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        if (adapter != null) adapter.fetchAndShowIn(container);
    }

    @Override
    public void showAd(ViewGroup container) {
        super.showAd(container);
        if (adapter != null) adapter.showAd(container);
    }

    @Override
    public void onAdLoadFail(String failedAdId, String failedPlatform, ZjAdError error) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        // add is false when this id has already failed, so the same entry is never retried and the
        // error goes on instead.
        if (errorIdCache.add(failedAdId)) {
            setAdapter(ZjSdkConfig.instance().getAdConfig(this.posId, this.adType, failedAdId, failedPlatform), error);
            // setAdapter found no usable entry and has already reported the error, so there is no
            // adapter to start.
            if (isError) return;
            // Repeats the app's earlier request on the new adapter: either fetch only, or fetch
            // and show in its container.
            if (isFetchAdOnly) adapter.fetchAdOnly();
            else adapter.fetchAndShowIn(container);
        } else {
            onZjAdError(error);
        }
    }

    private void setAdapter(ZjSdkConfig.AdConfig adConfig, ZjAdError error) {
        // An entry is used only if it exists, is valid and its adId hasn't failed before.
        if (adConfig != null && adConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(adConfig.adId))) {
            adapter = null;
            // Platform names are matched exactly, case included, and any other value leaves
            // adapter null.
            switch (adConfig.platform) {
                case "ZJ":
                    adapter = new SplashAdapter(getActivity(), adListener, adConfig.adId, fetchTimeOut);
                    adapter.zjPosId = posId;
                    break;
                case "TT":
                    adapter = new TtSplashAdapter(getActivity(), adListener, adConfig.adId, fetchTimeOut);
                    break;
                case "ww":
                    adapter = new OnewaySplashAd(getActivity(), adListener, adConfig.adId, fetchTimeOut);
                    break;
                case "mb":
                    adapter = new MBridgeSplashAd(getActivity(), adListener, adConfig.adId, adConfig.adId, fetchTimeOut);
                    break;
            }
            if (adapter instanceof ConfigurableAd) {
                ((ConfigurableAd) adapter).applyConfig(adConfig.extra);
            }
            if (adapter != null) {
                // The facade's posId, not the platform's ad id, goes into the adapter's log.
                adapter.setPlatAndId(adConfig.platform, posId);
                adapter.adapterListener = this;
                // Marked as loading so that BaseAd.onLoadFail sends the adapter's first error here
                // instead of to the app.
                adapter.isAdLoading = true;
            } else {
                isError = true;
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
            return;
        }
        isError = true;
        // Passes on the failed adapter's error when there was one, and otherwise a 999999 error.
        onZjAdError(error != null ? error : new ZjAdError(999999, "未找到广告位"));
    }
}
