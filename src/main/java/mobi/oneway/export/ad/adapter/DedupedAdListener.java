/*
 * Wraps a feed AdListener so that each ad's show and click events reach the tracker and reporter
 * at most once across all instances, while every callback is still passed on. An ad is identified
 * by its toString() value, checked against two static sets that all instances share. Only the
 * report is skipped for an ad seen before; the wrapped listener, if any, gets the callback every
 * time.
 */
package mobi.oneway.export.ad.adapter;

import java.util.HashSet;
import java.util.Set;

import mobi.oneway.export.ad.AdEventReporter;
import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.GAHelper;
import mobi.oneway.export.callback.AdListener;
import mobi.oneway.export.enums.AdEvent;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.feed.FeedAd;

public class DedupedAdListener implements AdListener {
    // Ads already reported as shown or clicked, so each one is reported only once.
    private static Set<String> TRACK_SHOWN_REQUESTS;
    private static Set<String> TRACK_CLICKED_REQUESTS;
    private String appId;
    private String placement;
    private AdEventReporter reporter;
    private AdListener listener;

    static {
        TRACK_SHOWN_REQUESTS = new HashSet();
        TRACK_CLICKED_REQUESTS = new HashSet();
    }

    public DedupedAdListener(AdSlotConfig config, AdListener listener) {
        this.reporter = new AdEventReporter(AdType.feed, config);
        this.listener = listener;
        this.appId = config.getAppId();
        this.placement = config.getPlacementId();
    }

    @Override
    public void onAdLoaded(FeedAd adResponse) {
        String key = adResponse.toString();
        if (!TRACK_SHOWN_REQUESTS.contains(key)) {
            GAHelper.getInstance().trackEvent(GAHelper.EventType.TYPE_SHOW, appId, placement);
            this.reporter.reportEvent(AdEvent.show, null);
            // The key is added after reporting, so if either report throws, the key is not stored
            // and the next call reports again.
            TRACK_SHOWN_REQUESTS.add(key);
        }

        if (this.listener != null) {
            this.listener.onAdLoaded(adResponse);
        }
    }

    @Override
    public void onAdFailed(FeedAd adResponse) {
        String key = adResponse.toString();
        if (!TRACK_CLICKED_REQUESTS.contains(key)) {
            this.reporter.reportEvent(AdEvent.click, null);
            TRACK_CLICKED_REQUESTS.add(key);
        }

        if (this.listener != null) {
            this.listener.onAdFailed(adResponse);
        }
    }
}
