package mobi.oneway.export.callback;

import java.util.List;

import mobi.oneway.export.feed.FeedAd;
import mobi.oneway.export.model.ErrorCode;

/**
 * feed广告加载监听
 * feed广告加载成功和加载失败时回调
 * @see mobi.oneway.export.model.ErrorCode
 */
public interface FeedListener{
	/**
	 * feed广告加载成功回调
	 *
	 * @param ad
	 */
	void onFeedLoaded(List<FeedAd> ad);

	/**
	 * feed广告加载失败回调
	 *
	 * @param errorCode 错误码
	 * @param errorMsg 错误信息
	 */
	void onFeedError(ErrorCode errorCode, String errorMsg);
}
