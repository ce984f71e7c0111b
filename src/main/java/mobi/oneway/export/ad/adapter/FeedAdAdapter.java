/*
 * Connects a feed source to the adapter's listener: a loaded list of ads is reported as ready and
 * then passed on under this adapter's placement, and an error is reported as a failure and then
 * passed on. Both paths report before forwarding.
 */
package mobi.oneway.export.ad.adapter;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.callback.FeedListener;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdEvent;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.feed.FeedAd;

public class FeedAdAdapter extends BaseAdAdapter implements FeedListener {
    public FeedAdAdapter(AdSlotConfig config) {
        super(config);
    }

    @Override
    public void onFeedLoaded(List<FeedAd> ads) {
        this.reportEvent(AdEvent.ready);
        if (this.listener != null) {
            this.listener.onSourceLoaded(this.getPlacement(), ads);
        }

    }

    @Override
    public void onFeedError(ErrorCode error, String message) {
        this.reportFail(error, message);
        if (this.listener != null) {
            this.listener.onSourceFailed(this.getPlacement(), error, message);
        }

    }

    @Override
    protected AdType getAdType() {
        return AdType.feed;
    }
}
