/*
 * Opens a news screen for a placement. The constructor reads the "NEWS_AD" entry and, only for
 * platform "news", logs a start event and reads three ad ids from the extra object. loadAd then
 * starts an activity by class name inside the host app's package, passing the SDK app id and those
 * ids as intent extras. Launch problems are reported to ZjNewsListener as 999998.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.zj.zjsdk.internal.log.EventTrackerImpl;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.base.BaseAd;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.lang.ref.WeakReference;

public class ZjNewsAd extends BaseAd {
    private static final String TAG = ZjNewsAd.class.getSimpleName();
    protected WeakReference<Activity> reference;
    protected String platform;
    private ZjNewsListener adListener;
    EventTracker adLog;
    ZjSdkConfig.AdConfig adConfig;
    String interstitialId;
    String nativeExpressId;
    String bannerId;

    public ZjNewsAd(Activity activity, String posId, ZjNewsListener adListener) {
        this.reference = new WeakReference<>(activity);
        // The platform field is still unset here; setPlatAndId later writes the entry's platform
        // into the tracker.
        this.adLog = new EventTrackerImpl(platform, posId);
        adLog.adType = "NEWS_AD";
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, "NEWS_AD");
        this.adConfig = adConfig;
        this.adListener = adListener;
        if (adConfig != null) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            // Any other platform leaves all three ids null, yet loadAd still launches the
            // activity, with null extras.
            switch (adConfig.platform) {
                case "news":
                    setPlatAndId(adConfig.platform, posId);
                    try {
                        if (null != adConfig.extra) {
                            // The first two keys are each read in their own try block, so a
                            // missing key leaves that id null without stopping the others.
                            try {
                                interstitialId = adConfig.extra.getString("intertital_id");
                            }catch (Exception e){}

                            try {
                                nativeExpressId = adConfig.extra.getString("native_express_id");
                            }catch (Exception e){}

                            // banner_id has no inner try. If it is missing, the outer catch leaves
                            // bannerId null, and because it is read last it cannot block the other
                            // two.
                            bannerId = adConfig.extra.getString("banner_id");
                        }
                    } catch (Exception e) {
                    }

                    break;
            }

        }else{
            if(this.adListener != null)
                this.adListener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
        }
    }

    private void showNews(Activity activity, String interstitialId, String nativeExpressId, String bannerId) {
        if (activity == null) {
            if (this.adListener != null)
                this.adListener.onZjAdError(new ZjAdError(999998, "拉起失败"));
            return;
        }
        String packagename = activity.getPackageName();
        // The activity is resolved by class name inside the host package. If the app does not
        // declare it, the launch fails and is reported.
        ComponentName componentName = new ComponentName(packagename, "com.zj.zjnews.ZjNewsFragmentActivity");
        Intent intent = new Intent();
        // The app id comes from the global SDK config, not from this entry.
        intent.putExtra("app_id", ZjSdkConfig.instance().zj_appId);
        intent.putExtra("interstitialId", interstitialId);
        intent.putExtra("nativeExpressId", nativeExpressId);
        intent.putExtra("bannerId", bannerId);
        intent.setComponent(componentName);
        try {
            // Only ActivityNotFoundException is caught and reported; the listener gets no callback
            // on success.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (this.adListener != null)
                this.adListener.onZjAdError(new ZjAdError(999998, "拉起失败"));
        }
    }

    protected Activity getActivity() {
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    public void loadAd() {
        // A null config was already reported by the constructor, so this returns silently.
        if (adConfig != null) {
            showNews(getActivity(), interstitialId, nativeExpressId, bannerId);
        }
    }

    /**
     * @param platform 具体平台
     * @param posId    广告位id
     */
    public void setPlatAndId(String platform, String posId) {
        adLog.platform = platform;
        adLog.posId = posId;
        adLog.track("Event_Start", "onZjAdStart");
        super.onZjPushLog(getActivity(), adLog);
    }
}
