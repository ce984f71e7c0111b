package mobi.oneway.export.ads.base;

import java.util.List;

import mobi.oneway.export.model.AdError;
import mobi.oneway.export.model.AdEvent;
import mobi.oneway.export.result.AdResult;

/**
 * Events raised by each ad source. sourceName tells the loader which configured source raised the
 * event.
 */
public interface AdCallback {
    /**
     * caches holds the results that source delivered.
     */
    void onSourceLoaded(final String sourceName, final List<AdResult> caches);

    void onSourceShown(final String sourceName, final AdEvent event);

    void onSourceClicked(final String sourceName, final AdEvent event, final String extra);

    void onSourceFailed(final String sourceName, final AdError code, final String extra);

    void onSourceRequested(final String sourceName);

    void onSourceDismissed(final String sourceName);

    void onSourceExpired(final String sourceName);

    void onSourceSkipped(final String sourceName);
}
