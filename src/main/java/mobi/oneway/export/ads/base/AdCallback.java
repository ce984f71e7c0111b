package mobi.oneway.export.ads.base;

import java.util.List;

import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.feed.FeedAd;

/**
 * Events raised by each ad source. sourceName tells the loader which configured source raised the
 * event; tag is the content id the ad was shown with.
 */
public interface AdCallback {
    /**
     * caches holds the results that source delivered.
     */
    void onSourceLoaded(final String sourceName, final List<FeedAd> caches);

    void onSourceClosed(final String tag, final AdFinishState state);

    void onSourceFinished(final String tag, final AdFinishState state, final String extra);

    void onSourceFailed(final String sourceName, final ErrorCode code, final String extra);

    void onSourceReady(final String sourceName);

    void onSourceShown(final String tag);

    void onSourceClicked(final String tag);

    void onSourceRewarded(final String tag);
}
