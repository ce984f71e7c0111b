package mobi.oneway.export.ads.base;

import java.util.List;

import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.feed.FeedAd;

/**
 * Events raised by each ad source. sourceName tells the loader which configured source raised the
 * event.
 */
public interface AdCallback {
    /**
     * caches holds the results that source delivered.
     */
    void onSourceLoaded(final String sourceName, final List<FeedAd> caches);

    void onSourceShown(final String sourceName, final AdFinishState event);

    void onSourceClicked(final String sourceName, final AdFinishState event, final String extra);

    void onSourceFailed(final String sourceName, final ErrorCode code, final String extra);

    void onSourceRequested(final String sourceName);

    void onSourceDismissed(final String sourceName);

    void onSourceExpired(final String sourceName);

    void onSourceSkipped(final String sourceName);
}
