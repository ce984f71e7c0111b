/*
 * Callback pair telling a caller whether a feed ad loaded or failed.
 */
package mobi.oneway.export.callback;

import mobi.oneway.export.feed.FeedAd;

/**
 * 广告事件监听，当广告加载成功和加载失败时回调
 * @see mobi.oneway.export.model.ErrorCode
 */
public interface AdListener{
    void onAdLoaded(FeedAd ad);
    void onAdFailed(FeedAd ad);
}
