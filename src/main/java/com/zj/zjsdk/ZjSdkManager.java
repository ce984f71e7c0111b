package com.zj.zjsdk;

public final class ZjSdkManager {
    private static final ZjSdkManager INSTANCE = new ZjSdkManager();
    /**
     * The app id given to ZjSdk.init.
     */
    public String appID;

    private ZjSdkManager() {
    }

    public static ZjSdkManager instance() {
        return INSTANCE;
    }
}
