package mobi.oneway.export.ads.base;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.AdSlots;
import mobi.oneway.export.model.AdType;

/**
 * Base for a loader that fans one load request out to several ad sources and reports to the
 * listener it holds. Subclasses receive per-source events through AdCallback.
 */
public abstract class AdLoader<T> implements AdCallback {
    private boolean loaded;
    protected T listener;
    private AdType adType;
    private List<AdSlotConfig> sources;
    private List<String> sourceNames;

    protected AdLoader(final AdType adType, final List<AdSlotConfig> sources) {
        this.adType = adType;
        this.sources = sources;
        // Names are taken once here, so they follow the source list passed to the constructor.
        this.sourceNames = AdSlots.getSourceNames(sources);
    }

    public abstract void start();

    protected List<AdSlotConfig> getSources() {
        return sources;
    }

    /**
     * May stay null. Every subclass checks listener for null before calling it.
     */
    public void setListener(final T listener) {
        this.listener = listener;
    }

    protected abstract void markLoaded(final String source);

    protected void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }

    protected List<String> getSourceNames() {
        return sourceNames;
    }

    protected abstract void markFailed(final String source);

    protected AdType getAdType() {
        return adType;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public T getListener() {
        return listener;
    }

    protected abstract void reset();
}
