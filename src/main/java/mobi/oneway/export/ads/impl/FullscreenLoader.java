/*
 * Loads each configured source by ad type and drives a FullscreenCallback. It sends onAdReady when
 * every source has finished with at least one ready, or at the timeout if one was ready, and
 * onAdError otherwise. Show, click, close and finish events pass through with their tag, while
 * rewards are dropped.
 */
package mobi.oneway.export.ads.impl;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.callback.FullscreenCallback;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.feed.FeedAd;

/**
 * A source counts as loaded when it reports onSourceReady. onSourceLoaded is ignored here.
 */
public class FullscreenLoader extends TimeoutLoader<FullscreenCallback> {
    public FullscreenLoader(final AdType adType, final List<AdSlotConfig> sources) {
        super(adType, sources);
    }

    @Override
    public void onSourceLoaded(String source, List<FeedAd> caches) {
    }

    @Override
    public void onSourceClosed(final String tag, final AdFinishState state) {
        if (listener != null) {
            listener.onAdClose(tag, state);
        }
    }

    @Override
    public void onSourceFinished(final String tag, final AdFinishState state, final String extra) {
        if (listener != null) {
            listener.onAdFinish(tag, state, extra);
        }
    }

    @Override
    public void onSourceFailed(final String source, final ErrorCode code, final String extra) {
        markFailed(source);
        // onAdError only fires when every source is done and none loaded. If some loaded,
        // shouldFallback has already sent onAdReady.
        if (shouldFallback() && listener != null) {
            listener.onAdError(code, extra);
        }
    }

    /**
     * Reached only from the timeout path when no source had become ready, carrying the fixed
     * timeout message.
     */
    @Override
    protected void onLoadFailed(final String message) {
        if (listener != null) {
            listener.onAdError(ErrorCode.LOAD_ERROR, message);
        }
    }

    /**
     * tryComplete is true only once the last outstanding source finishes before the timeout. With
     * two sources, the first ready call returns false and the second sends a single onAdReady.
     */
    @Override
    public void onSourceReady(final String source) {
        markLoaded(source);
        if (tryComplete() && listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void onSourceShown(final String tag) {
        // A show clears the loaded flag, so isLoaded stays
        // false until the next start.
        setLoaded(false);
        if (listener != null) {
            listener.onAdShow(tag);
        }
    }

    @Override
    public void onSourceClicked(final String tag) {
        if (listener != null) {
            listener.onAdClick(tag);
        }
    }

    @Override
    public void onSourceRewarded(String tag) {
    }

    @Override
    protected void notifySuccess() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    /**
     * Runs after start has reset the per-source flags and armed the timer. The timer keeps running
     * until the round ends.
     */
    @Override
    protected void loadSources() {
        final List<AdSlotConfig> sources = getSources();
        for (final AdSlotConfig slot : sources) {
            slot.load(getAdType());
        }
    }
}
