package com.zj.zjnews;

/**
 * The ids that the news screens share: the app's, and the ad positions of the screens' ads.
 */
public class ZjUtilsId {
    public static String appId;
    public static String interstitialId;
    public static String nativeExpressId;
    public static String bannerId;
}
