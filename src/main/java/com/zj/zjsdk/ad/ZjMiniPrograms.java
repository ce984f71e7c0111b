/*
 * Opens a WeChat mini program for a placement. The constructor reads the "WECHAT_MINI" entry and,
 * only for platform "mini", logs a start event. It takes the app id from adId and the mini program
 * id from the extra key "mini_id". loadAd then launches the mini program through the WeChat
 * OpenSDK, and failures go to ZjMiniListener as ZjAdError codes.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjsdk.internal.log.EventTrackerImpl;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.base.BaseAd;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.lang.ref.WeakReference;

public class ZjMiniPrograms extends BaseAd {
    private static final String TAG = ZjMiniPrograms.class.getSimpleName();

    /**
     * Held weakly, so getActivity can return null once the activity is gone; showMiniPrograms
     * reports that as a launch failure.
     */
    protected WeakReference<Activity> reference;
    protected String platform;
    ZjMiniListener adListener;
    EventTracker adLog;
    ZjSdkConfig.AdConfig adConfig;
    String mAppId;
    /**
     * Starts empty, so if the extra is missing or lacks "mini_id", showMiniPrograms reports 999998
     * instead of launching.
     */
    String mini_id = "";

    public ZjMiniPrograms(Activity activity, String posId, ZjMiniListener adListener) {
        this.reference = new WeakReference<>(activity);
        // The platform field is still unset here; setPlatAndId later writes the entry's platform
        // into the tracker.
        this.adLog = new EventTrackerImpl(platform, posId);
        adLog.adType = "WECHAT_MINI";
        ZjSdkConfig.AdConfig adConfig = ZjSdkConfig.instance().getAdConfig(posId, "WECHAT_MINI");
        this.adConfig = adConfig;
        this.adListener = adListener;
        if (adConfig != null) {
            Log.i(TAG, adConfig.platform);
            Log.i(TAG, adConfig.adId);
            // Any platform other than "mini" leaves mAppId null, so loadAd ends in the parameter
            // error.
            switch (adConfig.platform) {
                case "mini":
                    setPlatAndId(adConfig.platform, posId);
                    try {
                        if (null != adConfig.extra) {
                            mAppId = adConfig.adId;
                            mini_id = adConfig.extra.getString("mini_id");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }else{
            if(this.adListener != null)
                this.adListener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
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

    private void showMiniPrograms(Activity activity, String appId, String mini_id) {
        Log.d("test", "showMiniPrograms...appId = " + appId + ", mini_id = " + mini_id);
        // Checks run in this order: parameters, then activity, then OpenSDK presence. Only the
        // first failing check is reported.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mini_id)) {
            if (this.adListener != null)
                this.adListener.onZjAdError(new ZjAdError(999998, "广告参数异常"));
            return;
        }
        if (activity == null) {
            if (this.adListener != null)
                this.adListener.onZjAdError(new ZjAdError(999998, "拉起失败"));
            return;
        }
        try {
            // Confirms at runtime that the OpenSDK class can be loaded before the API is created,
            // and reports 999997 if it cannot.
            Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
        } catch (Exception e) {
            if (this.adListener != null)
                this.adListener.onZjAdError(new ZjAdError(999997, "未检测到WXAPI"));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mini_id;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The send result is not checked, and no success callback reaches the listener from here.
        api.sendReq(req);
    }

    protected Activity getActivity() {
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    public void loadAd() {
        // Nothing is fetched beforehand; loading means launching directly. A null config was
        // already reported in the constructor, so this stays silent.
        if (adConfig != null) {
            showMiniPrograms(getActivity(), mAppId, mini_id);
        }
    }
}
