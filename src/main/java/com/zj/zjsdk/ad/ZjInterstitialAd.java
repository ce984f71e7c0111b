/*
 * Builds the interstitial adapter for one placement from ZjSdkConfig, choosing the class by the
 * entry's platform string, and forwards load, show, mute, close and popup calls to it. Each
 * adapter reports load failures back through onAdLoadFail. That method records the failed ad id in
 * errorIdCache and asks the config for another entry for the same placement. setAdapter rejects
 * entries whose id is already cached, so a fallback chain cannot loop on one id. When no usable
 * entry remains, the error reaches the listener through onZjAdError, and isError stops further
 * reloads.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.reward.RewardVideoAdAdapter;
import com.zj.zjsdk.kuaishou.KsInterstitialAdAdapter;
import com.zj.zjsdk.oneway.OnewayInterstitialAd;
import com.zj.zjsdk.oneway.OnewayInterstitialPopupAd;
import com.zj.zjsdk.adapter.InterstitialAdapter;
import com.zj.zjsdk.internal.gdt.GdtInterstitialAdapter;
import com.zj.zjsdk.internal.tt.TTInterstitialAdapter;
import com.zj.zjsdk.base.ExtraConfigReceiver;
import com.zj.zjsdk.base.BaseInterstitialAd;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.HashSet;

public class ZjInterstitialAd extends BaseInterstitialAd implements RewardVideoAdAdapter.AdLoadFailListener {

    /**
     * The current platform adapter. It stays null when the config is missing or names an unmatched
     * platform, and then every forwarding method below does nothing.
     */
    private BaseInterstitialAd adapter;
    /**
     * Ad ids that have already failed. The set is created on the first failure, so null means
     * nothing has failed yet.
     */
    HashSet<String> errorIdCache;
    /**
     * Set only when a fallback lookup finds no usable entry, and never cleared, so once it is true
     * every later executeLoad skips loadAd.
     */
    boolean isError;

    public ZjInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
        ConfigManager.getInstance();
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, adType);
        // No prior error is passed here, so a missing or invalid entry is reported as 999999. The
        // adapter is only built here; it loads when loadAd is called.
        setAdapter(adConfig, null);
    }

    @Override
    public void loadAd() {

        if (adapter != null) {
            adapter.loadAd();
        }
    }

    @Override
    public void showAd(Activity activity) {

        if (adapter != null) {
            adapter.showAd(activity);
        }
    }

    @Override
    public void showAd() {
        if (adapter != null) {
            adapter.showAd();
        }
    }

    @Override
    public void setAutoPlayMuted(boolean autoPlayMuted) {
        // Only the adapter current at this moment gets the flag; setAdapter does not pass it on to
        // a fallback adapter built later.
        super.setAutoPlayMuted(autoPlayMuted);
        if (adapter != null) {
            adapter.setAutoPlayMuted(autoPlayMuted);
        }
    }


    @Override
    public void onAdLoadFail(String failedAdId, String failedPlatform, ZjAdError error) {
        if (errorIdCache == null) {
            errorIdCache = new HashSet<>();
        }
        // Example: the adapter for "a1" fails, "a1" is cached and a fallback entry is tried. If
        // "a1" is reported again, the error goes straight to the listener instead of a second
        // retry.
        if (!errorIdCache.contains(failedAdId)) {

            errorIdCache.add(failedAdId);
            executeLoad(failedAdId, failedPlatform, error);
        } else {
            onZjAdError(error);
        }
    }

    private void executeLoad(String failedAdId, String failedPlatform, ZjAdError error) {

        // The lookup receives the failed id and platform; whatever it returns still passes through
        // setAdapter's checks, including the errorIdCache exclusion.
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(this.posId, this.adType, failedAdId, failedPlatform);
        setAdapter(adConfig, error);
        if (!isError) {
            loadAd();
        }
    }

    private void setAdapter(ZjSdkConfig.AdConfig adConfig, ZjAdError error) {
        if (adConfig != null && adConfig.isValid() && (errorIdCache == null || !errorIdCache.contains(adConfig.adId))) {
            //判断各个平台
            adapter = null;
            switch (adConfig.platform) {
                case "ZJ":
                    Log.d("test", "ZjInterstitialAd.ZJ");
                    adapter = new InterstitialAdapter(getActivity(), adConfig.adId, adListener);
                    adapter.zjPosId = posId;
                    break;
                case "gdt":
                    Log.d("test", "ZjInterstitialAd.gdt");
                    adapter = new GdtInterstitialAdapter(getActivity(), adConfig.adId, adListener);
                    break;
                case "GDT2":
                    Log.d("test", "ZjInterstitialAd.GDT2");
                    adapter = new GdtInterstitialAdapter(getActivity(), adConfig.adId, adListener);
                    break;
                case "TT":
                    Log.d("test", "ZjInterstitialAd.TT");
                    adapter = new TTInterstitialAdapter(getActivity(), adConfig.adId, adListener);
                    break;

                case "ks":
                    Log.d("test", "ZjInterstitialAd.ks");
                    if (adConfig.initFlag == 1){
                        ZjSdk.initKs(getActivity().getApplicationContext());
                    }
                    adapter = new KsInterstitialAdAdapter(getActivity(), adConfig.adId, adListener);
                    break;
                case "ww":
                    Log.d("test", "ZjInterstitialAd.ww");
                    // Defaults to 0, so a missing extra, a missing key or a failing getInt all
                    // select the popup variant; only 1 selects OnewayInterstitialAd.
                    int videoimg = 0;
                    try {
                        if (null != adConfig.extra) {
                            videoimg = adConfig.extra.getInt("videoimg");
                        }
                    } catch (Exception e) {
                    }
                    if (videoimg == 1) {
                        adapter = new OnewayInterstitialAd(getActivity(), adConfig.adId, adListener);
                    } else {
                        adapter = new OnewayInterstitialPopupAd(getActivity(), adConfig.adId, adListener);
                    }

                    break;
            }
            if (adapter != null && ExtraConfigReceiver.class.isAssignableFrom(adapter.getClass())) {
                ((ExtraConfigReceiver) adapter).setExtraConfig(adConfig.extra);
            }
            if (adapter != null) {
                adapter.setPlatAndId(adConfig.platform, posId);
                // Routes this adapter's load failures back into onAdLoadFail, which drives the
                // fallback chain.
                adapter.adapterListener = this;
                adapter.isAdLoading = true;
                adapter.confirm_dialog = adConfig.confirmDialog == 1;
            } else {
                // The adapter was cleared before the switch, so an unmatched platform ends here.
                Log.d("test", "ZjInterstitialAd.adapter == null");
                // isError is not set on this path, so executeLoad still calls loadAd, which does
                // nothing because adapter is null.
                onZjAdError(new ZjAdError(999997, "Platform not support"));
            }
            return;
        }
        // A passed-in error means a fallback attempt found no usable entry; the original failure
        // is reported and further reloads are blocked.
        if (error != null) {
            isError = true;
            onZjAdError(error);
        } else {
            onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }


    @Override
    public void close() {
        if (adapter != null) {
            adapter.close();
        }
    }

    @Override
    public void showAsPopup() {
        if (adapter != null) adapter.showAsPopup();
    }


}
