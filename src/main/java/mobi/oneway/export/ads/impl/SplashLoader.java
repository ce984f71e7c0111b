package mobi.oneway.export.ads.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.AdSlots;
import mobi.oneway.export.callback.SplashCallback;
import mobi.oneway.export.model.AdConfig;
import mobi.oneway.export.model.AdError;
import mobi.oneway.export.model.AdEvent;
import mobi.oneway.export.result.AdResult;

/**
 * Splash loader with a per-instance timeout. It records which slots reported a load, so one can be
 * chosen for showing.
 */
public class SplashLoader extends TimeoutLoader<SplashCallback> {
    private Map<String, AdSlotConfig> loadersBySource = new HashMap<String, AdSlotConfig>();

    public SplashLoader(final AdConfig config, final List<AdSlotConfig> sources, final long timeout) {
        super(config, sources);
        // Runs after the super constructor, so a positive caller timeout wins over the manager's.
        // Zero or negative keeps the manager's value or the 10 s default.
        setTimeoutMillis(timeout);
    }

    @Override
    public void onSourceLoaded(String source, List<AdResult> caches) {
    }

    @Override
    public void onSourceShown(final String source, final AdEvent event) {

    }

    @Override
    public void onSourceClicked(String source, final AdEvent event, String extra) {
        if (ad != null) {
            // The listener is told of a click without the source or event.
            ad.onClicked();
        }
    }

    @Override
    public void onSourceFailed(final String source, final AdError code, final String extra) {
        markFailed(source);
        if (shouldFallback() && ad != null) {
            ad.onError(code, extra);
        }
    }

    @Override
    protected void onLoadFailed(final String message) {
        if (ad != null) {
            ad.onError(AdError.LOAD_ERROR, message);
        }
    }

    @Override
    public void onSourceRequested(final String source) {
        markLoaded(source);
        // If no slot matches the name, the source still counts as loaded, but getLoadedSlot cannot
        // return it.
        final AdSlotConfig slot = AdSlots.find(getSources(), source);
        if (slot != null) {
            loadersBySource.put(source, slot);
        }
        if (tryComplete() && ad != null) {
            ad.onLoaded();
        }
    }

    @Override
    public void onSourceDismissed(String source) {
        if (ad != null) {
            ad.onDismissed();
        }
    }

    @Override
    public void onSourceExpired(String source) {
        if (ad != null) {
            ad.onExpired();
        }
    }

    @Override
    public void onSourceSkipped(String source) {
    }

    @Override
    protected void notifySuccess() {
        if (ad != null) {
            ad.onLoaded();
        }
    }

    @Override
    protected void dispatchResults() {
        // Cleared each round, so getLoadedSlot only sees slots loaded in the current round.
        loadersBySource.clear();
        final List<AdSlotConfig> sources = getSources();
        for (final AdSlotConfig slot : sources) {
            slot.load(getConfig());
        }
    }

    // First loaded slot in configured source order, or null if none loaded.
    public AdSlotConfig getLoadedSlot() {
        AdSlotConfig slotConfig = null;
        List<String> sourceNames = getSourceNames();
        for (final String sourceName : sourceNames) {
            slotConfig = loadersBySource.get(sourceName);
            if (slotConfig != null) {
                break;
            }
        }
        return slotConfig;
    }
}
