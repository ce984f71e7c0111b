package mobi.oneway.export.ads.impl;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.callback.BannerCallback;
import mobi.oneway.export.model.AdConfig;
import mobi.oneway.export.model.AdError;
import mobi.oneway.export.model.AdEvent;
import mobi.oneway.export.result.AdResult;

/**
 * A source counts as loaded when it reports onSourceRequested. Click events are not forwarded.
 */
public class BannerLoader extends TimeoutLoader<BannerCallback> {
    public BannerLoader(final AdConfig config, final List<AdSlotConfig> sources) {
        super(config, sources);
    }

    @Override
    public void onSourceLoaded(String source, List<AdResult> caches) {
    }

    @Override
    public void onSourceShown(final String source, final AdEvent event) {
        if (ad != null) {
            ad.onShown(source, event);
        }
    }

    @Override
    public void onSourceClicked(String source, final AdEvent event, String extra) {
    }

    @Override
    public void onSourceFailed(final String source, final AdError code, final String extra) {
        // Marked first, so shouldFallback counts this source as done.
        markFailed(source);
        // onError only fires when every source is done and none loaded. A partial success has
        // already been reported as onLoaded.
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
        // Marked before tryComplete, so the check includes this source.
        markLoaded(source);
        if (tryComplete() && ad != null) {
            ad.onLoaded();
        }
    }

    @Override
    public void onSourceDismissed(final String source) {
        // A dismissal clears the loaded flag until the next start.
        setLoaded(false);
        if (ad != null) {
            ad.onDismissed(source);
        }
    }

    @Override
    public void onSourceExpired(String source) {
    }

    @Override
    public void onSourceSkipped(final String source) {
        // A skipped source is reported to the listener as onExpired. onSourceExpired itself is
        // ignored.
        if (ad != null) {
            ad.onExpired(source);
        }
    }

    @Override
    protected void notifySuccess() {
        if (ad != null) {
            ad.onLoaded();
        }
    }

    @Override
    protected void dispatchResults() {
        final List<AdSlotConfig> sources = getSources();
        for (final AdSlotConfig slot : sources) {
            slot.load(getConfig());
        }
    }
}
