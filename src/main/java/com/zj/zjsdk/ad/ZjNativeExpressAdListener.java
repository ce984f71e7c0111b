package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjNativeExpressAd.
 */
public interface ZjNativeExpressAdListener extends ZjAdListener {
}
