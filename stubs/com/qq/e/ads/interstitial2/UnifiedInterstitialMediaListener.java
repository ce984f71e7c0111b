// Stand-in for Tencent's ad SDK (com.qq.e): the video events of a full-screen ad.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialMediaListener {
    void onVideoComplete();
}
