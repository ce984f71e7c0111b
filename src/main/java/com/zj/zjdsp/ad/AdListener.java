/*
 * Callbacks of a splash ad, from the load result through show, click, skip, countdown end and
 * dismissal.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.model.ErrorInfo;

/**
 * 开屏广告回调：加载结果由SplashDelegate给出，展示、点击、关闭、倒计时结束由SplashAdView给出
 */
public interface AdListener {
    void onAdLoaded();

    void onAdError(ErrorInfo errorInfo);

    void onAdLoadTimeOut();

    void onAdShow();

    void onAdClicked();

    /** 点击跳过 */
    void onAdClose();

    void onAdTickOver();

    void onAdDismissed();
}
