/*
 * Loads each configured source by ad type under a caller-given timeout and reports to a
 * SplashAdListener whose show, click and finish callbacks carry no tag or state. Each source that
 * becomes ready has its slot remembered, and getLoadedSlot returns the first of those in
 * configured order. Close and reward events are ignored.
 */
package mobi.oneway.export.ads.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.AdSlots;
import mobi.oneway.export.callback.SplashAdListener;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.feed.FeedAd;

public class SplashLoader extends TimeoutLoader<SplashAdListener> {
    /**
     * Keyed by source name, filled by onSourceReady and cleared at each load round.
     */
    private Map<String, AdSlotConfig> slotsBySource = new HashMap<String, AdSlotConfig>();

    public SplashLoader(final AdType adType, final List<AdSlotConfig> sources, final long timeout) {
        super(adType, sources);
        // Runs after the super constructor, so a positive timeout replaces both the default and
        // the AdManager value. Zero or a negative value leaves them as they were.
        setTimeoutMillis(timeout);
    }

    @Override
    public void onSourceLoaded(String source, List<FeedAd> caches) {
    }

    @Override
    public void onSourceClosed(final String tag, final AdFinishState state) {

    }

    @Override
    public void onSourceFinished(String tag, final AdFinishState state, String extra) {
        if (listener != null) {
            // The listener is told of the finish without the tag or state.
            listener.onAdFinish();
        }
    }

    @Override
    public void onSourceFailed(final String source, final ErrorCode code, final String extra) {
        markFailed(source);
        if (shouldFallback() && listener != null) {
            listener.onAdError(code, extra);
        }
    }

    @Override
    protected void onLoadFailed(final String message) {
        if (listener != null) {
            listener.onAdError(ErrorCode.LOAD_ERROR, message);
        }
    }

    @Override
    public void onSourceReady(final String source) {
        markLoaded(source);
        final AdSlotConfig slot = AdSlots.find(getSources(), source);
        // A source whose slot cannot be found still counts as loaded, but getLoadedSlot never
        // returns it.
        if (slot != null) {
            slotsBySource.put(source, slot);
        }
        if (tryComplete() && listener != null) {
            listener.onAdReady();
        }
    }

    /**
     * Unlike the fullscreen loader, a show here leaves isLoaded true until the next start.
     */
    @Override
    public void onSourceShown(String tag) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onSourceClicked(String tag) {
        if (listener != null) {
            listener.onAdClick();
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

    @Override
    protected void loadSources() {
        slotsBySource.clear();
        final List<AdSlotConfig> sources = getSources();
        for (final AdSlotConfig slot : sources) {
            slot.load(getAdType());
        }
    }

    // First loaded slot in configured source order, or null if none loaded.
    public AdSlotConfig getLoadedSlot() {
        AdSlotConfig slotConfig = null;
        List<String> sourceNames = getSourceNames();
        // With sources [A, B], where B became ready first and A later, A is returned because the
        // walk follows configured order, not arrival order.
        for (final String sourceName : sourceNames) {
            slotConfig = slotsBySource.get(sourceName);
            if (slotConfig != null) {
                break;
            }
        }
        return slotConfig;
    }
}
