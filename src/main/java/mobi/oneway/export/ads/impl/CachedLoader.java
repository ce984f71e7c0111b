/*
 * Loads feed ads from every configured source, passing the Context and this loader as callback,
 * and keeps each source's reported list by name. A source counts as loaded only through
 * onSourceLoaded; ready, show, click, close, finish and reward events are ignored. When the round
 * succeeds, either on the last source finishing or through the inherited timeout and fallback
 * paths, the listener gets the list of the first source in configured order that delivered any
 * ads, each wrapped with its slot. Otherwise it gets onFeedError.
 */
package mobi.oneway.export.ads.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.AdSlots;
import mobi.oneway.export.callback.FeedListener;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.feed.FeedAd;
import mobi.oneway.export.result.SlotAdResult;

public class CachedLoader extends TimeoutLoader<FeedListener> {
    private Context context;
    /**
     * Cleared at each load round, so lists from an earlier start are not returned.
     */
    private Map<String, List<FeedAd>> resultsBySource = new HashMap<String, List<FeedAd>>();

    public CachedLoader(final Context context, final AdType adType, final List<AdSlotConfig> sources) {
        super(adType, sources);
        this.context = context;
    }

    // Takes the results of the first source (in configured order) that delivered any,
    // wrapping each one with the slot it came from; an empty list when none did.
    private List<FeedAd> collectResults() {
        List<FeedAd> allResults = new ArrayList<FeedAd>();
        AdSlotConfig slot = null;
        List<String> sourceNames = getSourceNames();
        for (final String sourceName : sourceNames) {
            // A source that reported a null or empty list is skipped, the same as one that
            // reported nothing.
            List<FeedAd> results = resultsBySource.get(sourceName);
            if (results != null && !results.isEmpty()) {
                allResults = results;
                slot = AdSlots.find(getSources(), sourceName);
                break;
            }
        }
        // The wrapping writes back into the list the source reported, because allResults is that
        // same reference. For two ads from source B, that list ends up holding two SlotAdResult
        // entries that point at B's slot.
        for (int i=0; i<allResults.size(); i++) {
            FeedAd result = allResults.get(i);
            allResults.set(i, new SlotAdResult(result, slot));
        }
        return allResults;
    }

    @Override
    public void onSourceLoaded(final String source, final List<FeedAd> caches) {
        // An empty list still marks the source loaded. If A reports no ads and B fails,
        // shouldFallback sees a loaded source and onFeedLoaded gets an empty list.
        markLoaded(source);
        resultsBySource.put(source, caches);
        if (tryComplete() && listener != null) {
            final List<FeedAd> allResults = collectResults();
            listener.onFeedLoaded(allResults);
        }
    }

    @Override
    public void onSourceClosed(final String tag, final AdFinishState state) {
    }

    @Override
    public void onSourceFinished(final String tag, final AdFinishState state, final String extra) {
    }

    @Override
    public void onSourceFailed(final String source, final ErrorCode code, final String extra) {
        markFailed(source);
        if (shouldFallback() && listener != null) {
            listener.onFeedError(code, extra);
        }
    }

    @Override
    protected void onLoadFailed(final String message) {
        if (listener != null) {
            listener.onFeedError(ErrorCode.LOAD_ERROR, message);
        }
    }

    @Override
    public void onSourceReady(final String source) {
    }

    @Override
    public void onSourceShown(final String tag) {
    }

    @Override
    public void onSourceClicked(final String tag) {
    }

    @Override
    public void onSourceRewarded(String tag) {
    }

    @Override
    protected void notifySuccess() {
        if (listener != null) {
            final List<FeedAd> allResults = collectResults();
            listener.onFeedLoaded(allResults);
        }
    }

    @Override
    protected void loadSources() {
        resultsBySource.clear();
        final List<AdSlotConfig> sources = getSources();
        for (final AdSlotConfig slot : sources) {
            // Runs after start has armed the timer, so a source that never answers ends the round
            // at the timeout.
            slot.load(context, this);
        }
    }
}
