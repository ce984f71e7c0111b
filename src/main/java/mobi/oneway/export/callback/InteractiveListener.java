/*
 * Interactive ad callbacks: loaded with the ad, failed with a code and message, closed with the
 * ad.
 */
package mobi.oneway.export.callback;

import mobi.oneway.export.feed.FeedAd;
import mobi.oneway.export.model.ErrorCode;

/**
 * 互动广告事件监听，在广告加载成功、加载失败和关闭时回调
 */
public interface InteractiveListener{
    void onInteractiveLoaded(FeedAd ad);

    void onInteractiveError(ErrorCode errorCode, String errorMsg);

    void onInteractiveClosed(FeedAd ad);
}
