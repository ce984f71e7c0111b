/*
 * Maps splash source callbacks, which carry no tag or state, to reporter events and listener
 * calls. Ready and error use the adapter's placement, while show, click and finish forward null
 * wherever a tag, state or extra is expected. Each method reports first, then forwards if a
 * listener is set.
 */
package mobi.oneway.export.ad.adapter;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.GAHelper;
import mobi.oneway.export.callback.SplashAdListener;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdEvent;
import mobi.oneway.export.model.AdType;

public class SplashAdAdapter extends BaseAdAdapter implements SplashAdListener {
    public SplashAdAdapter(AdSlotConfig config) {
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
    public void onAdShow() {
        GAHelper.getInstance().trackEvent(GAHelper.EventType.TYPE_SHOW, this.getAppId(), this.getPlacement());
        this.reportEvent(AdEvent.show);
        if (this.listener != null) {
            this.listener.onSourceShown(null);
        }

    }

    @Override
    public void onAdClick() {
        this.reportEvent(AdEvent.click);
        if (this.listener != null) {
            this.listener.onSourceClicked(null);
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
    public void onAdFinish() {
        this.reportEvent(AdEvent.end);
        if (this.listener != null) {
            this.listener.onSourceFinished(null, null, null);
        }

    }

    @Override
    protected AdType getAdType() {
        return AdType.splash;
    }
}
