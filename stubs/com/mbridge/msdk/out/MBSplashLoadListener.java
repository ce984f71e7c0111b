// Stand-in for Mintegral's ad SDK (com.mbridge.msdk.out): a splash unit's load result.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void onLoadSuccessed(int requestType);

    void onLoadFailed(String message, int code);
}
