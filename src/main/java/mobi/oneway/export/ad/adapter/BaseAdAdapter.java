/*
 * Shared base for ad adapters: it copies slot type, placement and app id out of an AdSlotConfig
 * once, and builds one AdEventReporter for the subclass's ad type. Subclasses take callbacks from
 * an ad source, log them through reportEvent or reportFail, and pass them on to the AdCallback set
 * with setListener. That listener may be null, so every forward here and in the subclasses is
 * guarded by a null check.
 */
package mobi.oneway.export.ad.adapter;

import mobi.oneway.export.ad.AdEventReporter;
import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.base.AdCallback;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.enums.AdEvent;
import mobi.oneway.export.model.AdType;

public abstract class BaseAdAdapter {
    private String appId;
    private String placement;
    private int slotType;
    /**
     * Null until setListener is called; events that arrive earlier are still reported but reach no
     * one.
     */
    protected AdCallback listener;
    private AdEventReporter reporter;

    /**
     * Calls the subclass's getAdType before the subclass constructor body runs, so an override
     * must return a value without reading the subclass's own fields.
     */
    public BaseAdAdapter(AdSlotConfig config) {
        this.slotType = config.getSlotType();
        this.placement = config.getPlacementId();
        this.appId = config.getAppId();
        this.reporter = new AdEventReporter(this.getAdType(), config);
    }

    protected abstract AdType getAdType();

    protected void reportEvent(AdEvent event) {
        // Passes null as the extra argument, so plain events carry no detail; failures go through
        // reportFail instead.
        this.reporter.reportEvent(event, null);
    }

    protected void reportFail(ErrorCode error, String message) {
        this.reporter.reportError(AdEvent.adFail, error, message);
    }

    /**
     * Forwards a failure to the listener only; unlike reportFail, it sends nothing to the
     * reporter.
     */
    public void notifyFailed(ErrorCode error, String message) {
        if (this.listener != null) {
            this.listener.onSourceFailed(this.getPlacement(), error, message);
        }

    }

    protected String getPlacement() {
        return this.placement;
    }

    protected String getAppId() {
        return this.appId;
    }

    protected int getSlotType() {
        return this.slotType;
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
