/*
 * Turns callbacks from an interactive ad source into reporter events and listener calls. Ready and
 * error are keyed to the adapter's placement, while show, close and reward pass on the tag the
 * source gave. Every method reports first and only then forwards, if a listener is set.
 */
package mobi.oneway.export.ad.adapter;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.GAHelper;
import mobi.oneway.export.callback.InteractiveAdListener;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdEvent;
import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.model.AdType;

public class InteractiveAdAdapter extends BaseAdAdapter implements InteractiveAdListener {
    public InteractiveAdAdapter(AdSlotConfig config) {
        super(config);
    }

    @Override
    public void onAdReady() {
        this.reportEvent(AdEvent.ready);
        if (this.listener != null) {
            this.listener.onSourceReady(this.getPlacement());
        }

    }

    @Override
    public void onAdShow(String tag) {
        GAHelper.getInstance().trackEvent(GAHelper.EventType.TYPE_SHOW, this.getAppId(), this.getPlacement());
        this.reportEvent(AdEvent.show);
        if (this.listener != null) {
            this.listener.onSourceShown(tag);
        }

    }

    @Override
    public void onAdClose(String tag, AdFinishState state) {
        this.reportEvent(AdEvent.close);
        if (this.listener != null) {
            this.listener.onSourceClosed(tag, state);
        }

    }

    @Override
    public void onAdError(ErrorCode error, String message) {
        this.reportFail(error, message);
        if (this.listener != null) {
            this.listener.onSourceFailed(this.getPlacement(), error, message);
        }

    }

    @Override
    public void onAdReward(String tag) {
        this.reportEvent(AdEvent.reward);
        if (this.listener != null) {
            this.listener.onSourceRewarded(tag);
        }

    }

    @Override
    protected AdType getAdType() {
        return AdType.interactive;
    }
}
