package mobi.oneway.export.result;

import android.view.ViewGroup;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.adapter.DedupedAdListener;
import mobi.oneway.export.callback.AdListener;
import mobi.oneway.export.feed.FeedAd;

/**
 * A feed ad as the loader delivers it: with the slot it came from, so that its show and click are
 * reported for that slot.
 */
public class SlotAdResult extends FeedAd {
    private final AdSlotConfig slot;

    public SlotAdResult(FeedAd ad, AdSlotConfig slot) {
        super(ad.getTitle(), ad.getIconUrl(), ad.getImageUrls());
        this.slot = slot;
    }

    @Override
    public void registerView(ViewGroup container, AdListener listener) {
        super.registerView(container, new DedupedAdListener(slot, listener));
    }
}
