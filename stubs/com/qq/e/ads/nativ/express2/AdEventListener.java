// Stand-in for Tencent's ad SDK (com.qq.e): the events of one express ad (second interface).
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();
}
