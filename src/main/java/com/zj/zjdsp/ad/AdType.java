/*
 * Declares six string constants naming ad formats such as splash, interstitial, banner, feed and
 * reward video.
 */
package com.zj.zjdsp.ad;

public interface AdType {
    /** 开屏广告 */
    String SPLASH = "Splash";
    /** 插屏广告 */
    String INTERSTITIAL = "Interstitial";
    /** 横幅广告 */
    String BANNER = "Banner";
    /** 信息流/自渲染广告 */
    String FEED = "Feed";
    /** 视频向信息流/自渲染广告 */
    String EXPRESS_FULL_VIDEO_FEED = "ExpressFullVideoFeed";
    /** 激励视频广告 */
    String REWARD_VIDEO = "RewardVideo";
}
