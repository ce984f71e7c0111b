package com.zj.zjsdk;

/**
 * What H5 content opened by ZjSdkManager.playGame reports, on the main thread.
 */
public interface ZjH5ContentListener {
    void onZjAdReward(ZjUser user, int integral);

    void onZjAdReward(String reward);

    void onZjAdLoaded(String content);

    void onIntegralNotEnough(ZjUser user, int integral);

    void onFinishTasks(ZjUser user, int tasks);

    void onZjAdTradeId(String tradeId);

    void onIntegralExpend(ZjUser user, int integral);

    void onGameExit(ZjUser user);

    void onZjAdClick();

    void onZjUserBehavior(String behavior);
}
