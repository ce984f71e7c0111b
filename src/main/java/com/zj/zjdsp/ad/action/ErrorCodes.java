/*
 * Shared ErrorInfo values for SDK-level failures, codes 10001 to 10004: init, network, no ad,
 * playback.
 */
package com.zj.zjdsp.ad.action;

import com.zj.zjdsp.model.ErrorInfo;

public interface ErrorCodes {

    ErrorInfo SDK_NOT_INITIALIZED = ErrorInfo.create(10001, "SDK尚未初始化");
    ErrorInfo NETWORK_ERROR = ErrorInfo.create(10002, "网络错误");
    ErrorInfo NO_AD = ErrorInfo.create(10003, "没有广告");
    ErrorInfo MATERIAL_PLAY_ERROR = ErrorInfo.create(10004, "素材播放错误");
}
