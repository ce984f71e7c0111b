package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

/**
 * The app's listener of a self-render full-video feed loader: the loaded ads, or the load's error.
 */
public interface ZjNativeFullVideoFeedListener {
    void onZjNativeFullVideoFeedAdDataLoaded(List<ZjNativeFullVideoFeedAd> ads);

    void onZjAdError(ZjAdError error);
}
