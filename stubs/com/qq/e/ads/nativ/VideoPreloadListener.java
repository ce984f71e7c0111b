// Stand-in for Tencent's ad SDK (com.qq.e): the result of a self-render native ad's video preload.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorNo, String msg);
}
