/*
 * Maps rewarded source callbacks to reporter events and listener calls. Ready and error are keyed
 * by the adapter's placement; click, finish, show and close pass on the source's tag. No callback
 * here reports a reward event; finishing is logged as end, and the finish state and extra reach
 * only the listener.
 */
package mobi.oneway.export.ad.adapter;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.GAHelper;
import mobi.oneway.export.callback.FullscreenCallback;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdEvent;
import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.model.AdType;

public class RewardedAdAdapter extends BaseAdAdapter implements FullscreenCallback {
    public RewardedAdAdapter(AdSlotConfig config) {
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
    public void onAdClick(String tag) {
        this.reportEvent(AdEvent.click);
        if (this.listener != null) {
            this.listener.onSourceClicked(tag);
        }

    }

    @Override
    public void onAdFinish(String tag, AdFinishState state, String extra) {
        this.reportEvent(AdEvent.end);
        if (this.listener != null) {
            this.listener.onSourceFinished(tag, state, extra);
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
    protected AdType getAdType() {
        return AdType.rewarded;
    }
}
