/*
 * Bridges the ZjSdk ad library to the plugin host. init starts the SDK from a string resource,
 * isSupported shows the splash dialog, and each ad method creates one kind of ad. Every ad method
 * parses its JSON params and keeps the new ad in a per-type field. It then answers its own
 * PayCallback with 0 right away, so later ad events reach the host only through sendEvent.
 * sendEvent forwards to whatever PayCallback setListener last stored, so events are dropped before
 * setListener is called and after removeListener.
 */
package com.lt.plugin.zj;

import android.app.Application;
import android.text.TextUtils;

import com.lt.plugin.CommonUtils;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.ISupportChecker;
import com.lt.plugin.PayCallback;
import com.lt.plugin.PluginHost;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.zj.model.AdParams;
import com.lt.plugin.zj.model.H5Params;
import com.lt.plugin.zj.model.RewardParams;
import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjH5Ad;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import org.json.JSONObject;

public class Zj implements IPluginApplicationInit, ISupportChecker {
    @Override
    public void init(Application application) {
        // A null Application is ignored, and an empty p_zj_app_id resource leaves the SDK
        // uninitialized.
        if (application == null) {
            return;
        }
        String appId = application.getString(R.string.p_zj_app_id);
        if (!TextUtils.isEmpty(appId)) {
            ZjSdk.init(application, appId);
        }
    }

    /**
     * Shared by every ad type: setListener sets it, removeListener clears it, and sendEvent reads
     * it.
     */
    private PayCallback listener;

    /**
     * Answering this also shows the splash as a side effect. With a splash position id it posts
     * the dialog to the UI thread and returns true; with an empty id it shows nothing and returns
     * false.
     */
    @Override
    public boolean isSupported(final PluginHost host) {
        final String posId = host.getString(R.string.p_zj_splash_id);
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashFragment fragment = SplashFragment.newInstance(posId);
                // Not cancelable, so back presses and outside touches cannot close it; only the
                // fragment's own dismissal does.
                fragment.setCancelable(false);
                fragment.show(host.getSupportFragmentManager(), "splash");
            }
        });
        return true;
    }

    /**
     * Stores the callback for sendEvent, then reports success on it, so this same callback later
     * receives every ad event.
     */
    public void setListener(JSONObject params, PluginHost host, PayCallback callback) {
        listener = callback;
        PluginUtils.sendResult(0, "", callback, true);
    }

    public void removeListener(JSONObject params, PluginHost host, PayCallback callback) {
        listener = null;
        // Success is reported on this call's own callback, not on the listener being dropped.
        PluginUtils.sendResult(0, "", callback);
    }

    /**
     * The reward ad most recently requested. Its listener shows it on load and clears it on close
     * or error.
     */
    private ZjRewardVideoAd rewardVideoAd;

    public void rewardVideo(JSONObject params, final PluginHost host, PayCallback callback) {
        // Params are read by turning the JSONObject back into text and parsing that into
        // RewardParams. A parse that gives null, or an empty posId, ends the call with code 1.
        RewardParams args = CommonUtils.fromJson(params.toString(), RewardParams.class);
        if (args == null || TextUtils.isEmpty(args.posId)) {
            PluginUtils.sendResult(1, "missing params", callback);
            return;
        }
        // A new call replaces the field. A load callback from an earlier ad still reads the field,
        // so it acts on whichever ad it holds at that moment; a close or error clears it only while
        // it holds that ad.
        final ZjRewardVideoAd[] ad = new ZjRewardVideoAd[1];
        // The one-element array lets the anonymous listener compare against its own ad, which a
        // final local could not hold because the listener is built inside that same initializer.
        rewardVideoAd = ad[0] = new ZjRewardVideoAd(host, args.posId, new ZjRewardVideoAdListener() {
            @Override
            public void onZjAdLoaded(String id) {
                // Shows whatever ad the field holds when the load arrives. If a close or error has
                // already cleared it, nothing is shown but the event is still sent.
                if (rewardVideoAd != null) {
                    rewardVideoAd.showAD();
                }
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdLoaded", id);
            }

            @Override
            public void onZjAdVideoCached() {
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdVideoCached", "");
            }

            @Override
            public void onZjAdShow() {
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdShow", "");
            }

            @Override
            public void onZjAdShowError(ZjAdError zjAdError) {
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdShowError", zjAdError != null ? zjAdError.getErrorMsg() : "");
            }

            @Override
            public void onZjAdClose() {
                if (rewardVideoAd == ad[0]) rewardVideoAd = null;
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdClose", "");
            }

            @Override
            public void onZjAdClick() {
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdClick", "");
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                if (rewardVideoAd == ad[0]) rewardVideoAd = null;
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdError", zjAdError != null ? zjAdError.getErrorMsg() : "");
            }

            @Override
            public void onZjAdVideoComplete() {
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdVideoComplete", "");
            }

            @Override
            public void onZjAdExpose() {
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdExpose", "");
            }

            @Override
            public void onZjAdReward(String id) {
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdReward", id);
            }

            @Override
            public void onZjAdTradeId(String tradeId, String posId, boolean isRetry) {
                // The three values are joined with commas, so tradeId T, posId P and retry false
                // give "T,P,false".
                sendEvent(AD_TYPE_REWARD_VIDEO, "onZjAdTradeId", tradeId + "," + posId + "," + isRetry);
            }

        });
        // Optional settings apply only when given. Empty strings and a rewardAmount of zero or
        // less leave the ad's own defaults.
        if (!TextUtils.isEmpty(args.userId)) {
            rewardVideoAd.setUserId(args.userId);
        }
        if (!TextUtils.isEmpty(args.rewardName)) {
            rewardVideoAd.setRewardName(args.rewardName);
        }
        if (args.rewardAmount > 0) {
            rewardVideoAd.setRewardAmount(args.rewardAmount);
        }
        if (!TextUtils.isEmpty(args.extra)) {
            rewardVideoAd.setExtra(args.extra);
        }

        // The success sent next only means loading started; whether the ad loaded or showed
        // arrives later as events.
        rewardVideoAd.loadAd();
        PluginUtils.sendResult(0, "", callback);
    }

    private ZjInterstitialAd interstitialAd;

    public void interstitial(JSONObject params, final PluginHost host, PayCallback callback) {
        AdParams args = CommonUtils.fromJson(params.toString(), AdParams.class);
        if (args == null || TextUtils.isEmpty(args.posId)) {
            PluginUtils.sendResult(1, "missing params", callback);
            return;
        }
        // Same pattern as the reward ad: the array gives the listener its own ad for the identity
        // checks below.
        final ZjInterstitialAd[] ad = new ZjInterstitialAd[1];
        interstitialAd = ad[0] = new ZjInterstitialAd(host, args.posId, new ZjInterstitialAdListener() {
            @Override
            public void onZjAdLoaded() {
                if (interstitialAd != null) {
                    // Once loaded, the interstitial is shown as a popup by whichever ad the field
                    // then holds.
                    interstitialAd.showAsPopup();
                }
                sendEvent(AD_TYPE_INTERSTITIAL, "onZjAdLoaded", "");
            }

            @Override
            public void onZjAdShow() {
                sendEvent(AD_TYPE_INTERSTITIAL, "onZjAdShow", "");
            }

            @Override
            public void onZjAdClicked() {
                sendEvent(AD_TYPE_INTERSTITIAL, "onZjAdClicked", "");
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                // Clears only while the field still holds this listener's ad, so a late event from
                // an older ad cannot drop a newer one.
                if (interstitialAd == ad[0]) interstitialAd = null;
                sendEvent(AD_TYPE_INTERSTITIAL, "onZjAdError", zjAdError != null ? zjAdError.getErrorMsg() : "");
            }

            @Override
            public void onZjAdClosed() {
                if (interstitialAd == ad[0]) interstitialAd = null;
                sendEvent(AD_TYPE_INTERSTITIAL, "onZjAdClosed", "");
            }
        });

        interstitialAd.loadAd();
        PluginUtils.sendResult(0, "", callback);
    }

    private ZjFullScreenVideoAd fullScreenVideoAd;

    public void fullScreenVideo(JSONObject params, final PluginHost host, PayCallback callback) {
        AdParams args = CommonUtils.fromJson(params.toString(), AdParams.class);
        if (args == null || TextUtils.isEmpty(args.posId)) {
            PluginUtils.sendResult(1, "missing params", callback);
            return;
        }
        final ZjFullScreenVideoAd[] ad = new ZjFullScreenVideoAd[1];
        // Like the interstitial, the full-screen video shows itself from the field on load and
        // clears the field only for its own ad.
        fullScreenVideoAd = ad[0] = new ZjFullScreenVideoAd(host, args.posId, new ZjFullScreenVideoAdListener() {
            @Override
            public void onZjAdLoaded() {
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.showAd();
                }
                sendEvent(AD_TYPE_FULL_SCREEN_VIDEO, "onZjAdLoaded", "");
            }

            @Override
            public void onZjAdVideoCached() {
                sendEvent(AD_TYPE_FULL_SCREEN_VIDEO, "onZjAdVideoCached", "");
            }

            @Override
            public void onZjAdShow() {
                sendEvent(AD_TYPE_FULL_SCREEN_VIDEO, "onZjAdShow", "");
            }

            @Override
            public void onZjAdClicked() {
                sendEvent(AD_TYPE_FULL_SCREEN_VIDEO, "onZjAdClicked", "");
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                if (fullScreenVideoAd == ad[0]) fullScreenVideoAd = null;
                sendEvent(AD_TYPE_FULL_SCREEN_VIDEO, "onZjAdError", zjAdError != null ? zjAdError.getErrorMsg() : "");
            }

            @Override
            public void onZjAdClosed() {
                if (fullScreenVideoAd == ad[0]) fullScreenVideoAd = null;
                sendEvent(AD_TYPE_FULL_SCREEN_VIDEO, "onZjAdClosed", "");
            }

            @Override
            public void onZjAdVideoComplete() {
                sendEvent(AD_TYPE_FULL_SCREEN_VIDEO, "onZjAdVideoComplete", "");
            }
        });

        fullScreenVideoAd.loadAd();
        PluginUtils.sendResult(0, "", callback);
    }

    private ZjH5Ad h5Ad;

    public void h5(JSONObject params, final PluginHost host, PayCallback callback) {
        H5Params args = CommonUtils.fromJson(params.toString(), H5Params.class);
        // Only user is required here; posId is not checked and is passed on as given.
        if (args == null || args.user == null) {
            PluginUtils.sendResult(1, "missing params", callback);
            return;
        }
        ZjUser user;
        // deviceId picks the constructor: an empty one uses the four-argument form, and otherwise
        // it is passed as a fifth argument.
        if (TextUtils.isEmpty(args.user.deviceId)) {
            user = new ZjUser(args.user.userID, args.user.userName, args.user.userAvatar, args.user.userIntegral);
        } else {
            user = new ZjUser(args.user.userID, args.user.userName, args.user.userAvatar, args.user.userIntegral, args.user.deviceId);
        }
        user.ext = args.user.ext;

        // An earlier H5 ad is destroyed before the new one replaces it, so the field never holds
        // two.
        if (h5Ad != null) {
            h5Ad.onDestory();
            h5Ad = null;
        }
        // Construction is all this method does with the H5 ad, and the success sent below only
        // means it was created.
        h5Ad = new ZjH5Ad(host, user, new ZjH5ContentListener() {
            @Override
            public void onZjAdReward(ZjUser user, int integral) {
                // Integer values are sent as decimal text, so an integral of 30 becomes "30".
                sendEvent(AD_TYPE_H5, "onZjAdReward", "" + integral);
            }

            @Override
            public void onZjAdReward(String reward) {
                sendEvent(AD_TYPE_H5, "onZjAdReward", reward);
            }

            @Override
            public void onZjAdLoaded(String content) {
                sendEvent(AD_TYPE_H5, "onZjAdLoaded", content);
            }

            @Override
            public void onIntegralNotEnough(ZjUser user, int integral) {
                sendEvent(AD_TYPE_H5, "onIntegralNotEnough", "" + integral);
            }

            @Override
            public void onFinishTasks(ZjUser user, int tasks) {
                sendEvent(AD_TYPE_H5, "onFinishTasks", "" + tasks);
            }

            @Override
            public void onZjAdTradeId(String tradeId) {
                sendEvent(AD_TYPE_H5, "onZjAdTradeId", tradeId);
            }

            @Override
            public void onIntegralExpend(ZjUser user, int integral) {
                sendEvent(AD_TYPE_H5, "onIntegralExpend", "" + integral);
            }

            @Override
            public void onGameExit(ZjUser user) {
                sendEvent(AD_TYPE_H5, "onGameExit", "");
            }

            @Override
            public void onZjAdClick() {
                sendEvent(AD_TYPE_H5, "onZjAdClick", "");
            }

            @Override
            public void onZjUserBehavior(String behavior) {
                sendEvent(AD_TYPE_H5, "onZjUserBehavior", behavior);
            }
        }, args.posId);

        PluginUtils.sendResult(0, "", callback);
    }

    /**
     * These labels are the first argument of each event result and tell the listener which ad type
     * raised the event.
     */
    private static final String AD_TYPE_REWARD_VIDEO = "RewardVideo";
    private static final String AD_TYPE_INTERSTITIAL = "Interstitial";
    private static final String AD_TYPE_FULL_SCREEN_VIDEO = "FullScreenVideo";
    private static final String AD_TYPE_H5 = "H5";

    /**
     * Builds two params, action set to the event name and message set to the detail, and sends
     * them under adType. For example, a reward ad closing sends "RewardVideo" with action
     * onZjAdClose and message "". With no listener stored, the event is dropped.
     */
    private void sendEvent(String adType, String event, String message) {
        if (listener != null) {
            PluginUtils.sendResult(adType, CommonUtils.newParams(2).put("action", event).put("message", message).build(), listener);
        }
    }
}
