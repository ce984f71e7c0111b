/*
 * Chooses a platform adapter for a reward video position from ZjSdkConfig, and forwards load,
 * show, destroy and expiry calls to it. The adapter reports failed loads back through
 * onAdLoadFail. The first failure of an ad id asks the config again with that id and platform and
 * loads the result, while a repeated failure of an id goes straight to the app. Failed ids stay in
 * errorIdCache for the object's whole life, so setAdapter refuses any config with an id already
 * tried, and the chain of fallbacks ends.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.adapter.RewardVideoAdapter;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.oneway.OnewayRewardVideoAd;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;

import java.util.HashSet;

/**
 * Facade that builds one platform adapter from the config for posId and, when that adapter reports
 * a load failure, switches to the config's next entry.
 */
public class ZjRewardVideoAd extends RewardVideoAdAdapter implements RewardVideoAdAdapter.AdLoadFailListener {

    private RewardVideoAdAdapter adapter;
    /**
     * Ids that have already failed once; setAdapter skips any config whose adId is in it.
     */
    HashSet<String> errorIdCache;
    /**
     * Set when a fallback finds no usable config: later fallbacks skip loading.
     */
    boolean isError;

    public ZjRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener adListener) {
        super(activity, posId, adListener, false);
        ConfigManager.getInstance();
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, adType);
        // A null error marks the first choice: a missing config then reports 999999 rather than a
        // platform error, and the adapter's last constructor argument is false.
        setAdapter(adConfig, null);
    }

    @Override
    public void loadAd() {
        // Without an adapter, loading does nothing; setAdapter already reported why there is none.
        if (adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public void showAD() {
        showAD(getActivity());
    }

    /**
     * A second show of one loaded ad is reported, not shown.
     */
    @Override
    public void showAD(Activity activity) {
        if (adapter != null && adapter.hasShown()) {
            onZjAdShowError(new ZjAdError(999002, "广告已展示，请重新加载后再展示！"));
        } else if (adapter != null) {
            adapter.showAD(activity);
        }
    }

    @Override
    public boolean hasShown() {
        return adapter != null && adapter.hasShown();
    }

    @Override
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public long getExpireTimestamp() {
        // Returns 0 when there is no adapter to ask.
        return adapter != null ? adapter.getExpireTimestamp() : 0;
    }

    @Override
    public void onAdLoadFail(String failedAdId, String failedPlatform, ZjAdError error) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        // The id is stored before the reload, so if the config names it again, setAdapter rejects
        // it. For example, A fails and B is loaded; if B then fails and the config offers only A
        // or B, the error of B is reported.
        if (!errorIdCache.contains(failedAdId)) {
            errorIdCache.add(failedAdId);
            executeLoad(failedAdId, failedPlatform, error);
        } else {
            // A second failure report for an id already tried bypasses the config and reaches the
            // app as it came.
            onZjAdError(error);
        }
    }

    private void executeLoad(String failedAdId, String failedPlatform, ZjAdError error) {
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(this.posId, this.adType, failedAdId, failedPlatform);
        setAdapter(adConfig, error);
        // Only setAdapter's fallback branch sets isError, so a replacement it found is loaded at
        // once.
        if (!isError) {
            loadAd();
        }
    }

    private void setAdapter(ZjSdkConfig.AdConfig adConfig, ZjAdError error) {
        if (adConfig != null && adConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(adConfig.adId))) {
            // The old adapter is dropped first, so an unknown platform leaves adapter null and
            // reaches the not-supported error below.
            adapter = null;
            switch (adConfig.platform) {
                case "ZJ":
                    Log.d("test", "ZjRewardVideoAd.ZJ");
                    // The last argument is true only when this adapter replaces one whose load
                    // failed.
                    adapter = new RewardVideoAdapter(getActivity(), adConfig.adId, adListener, error != null);
                    break;
                case "ww":
                    Log.d("test", "ZjRewardVideoAd.ww");
                    adapter = new OnewayRewardVideoAd(getActivity(), adConfig.adId, adListener, error != null);
                    break;
            }
            if (adapter != null) {
                adapter.zjPosId = posId;
                adapter.rewardParams = rewardParams;
                adapter.setPlatAndId(adConfig.platform, posId);
                // Setting adapterListener to this object is what routes the new adapter's failed
                // loads into onAdLoadFail.
                adapter.adapterListener = this;
                adapter.isAdLoading = true;
            } else {
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
            return;
        }
        // On a fallback the platform's own error is reported instead of the not-found error.
        if (error != null) {
            // Nothing in this class clears isError, so after this no fallback reloads.
            isError = true;
            onZjAdError(error);
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }
}
