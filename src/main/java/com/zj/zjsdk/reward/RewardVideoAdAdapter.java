package com.zj.zjsdk.reward;

import com.zj.zjsdk.ad.ZjAdError;

public abstract class RewardVideoAdAdapter {
    /**
     * An adapter's load failed: the facade tries the position's next entry.
     */
    public interface AdLoadFailListener {
        void onAdLoadFail(String failedAdId, String failedPlatform, ZjAdError error);
    }
}
