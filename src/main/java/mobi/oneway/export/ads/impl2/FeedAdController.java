/*
 * Drives a fullscreen ad of a caller-chosen type over the slots parsed from one unit id. Only
 * showWithListener builds the loader, picking the newer or legacy class by the manager mode, so
 * load and isReady act on it only after that call. showWithListener and setListener push the
 * stored listener into the loader and bind each slot to it, and destroy detaches the listener and
 * releases the slots.
 */
package mobi.oneway.export.ads.impl2;

import android.app.Activity;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.AdSlotParser;
import mobi.oneway.export.ads.AdManager;
import mobi.oneway.export.ads.base.AdLoader;
import mobi.oneway.export.ads.base.legacy.LegacyFullscreenLoader;
import mobi.oneway.export.ads.impl.FullscreenLoader;
import mobi.oneway.export.callback.FullscreenCallback;
import mobi.oneway.export.config.SdkConstants;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.util.CollectionUtils;

public class FeedAdController {
    private AdType adType;
    private List<AdSlotConfig> adUnits;
    private FullscreenCallback listener;
    private AdLoader adImpl;

    /**
     * The slot list is parsed once here and never reassigned, and the other methods test it before
     * touching any slot.
     */
    public FeedAdController(AdType adType, String adUnitId){
        this.adType = adType;
        adUnits = AdSlotParser.parse(adUnitId, adType);
    }

    /**
     * Errors reach the caller only through the stored listener, so with none set they are dropped.
     */
    private void dispatchError(ErrorCode code, String message){
        if(listener == null) return;
        listener.onAdError(code, message);
    }

    private void createImpl(){
        // Mode 1 picks the newer loader, and any other mode value falls back to the legacy one.
        adImpl = AdManager.getInstance().getMode() == 1 ? new FullscreenLoader(adType, adUnits) :
                new LegacyFullscreenLoader(adType, adUnits);
    }

    public void load(){
        if(CollectionUtils.isEmpty(adUnits)){
            // For a rewarded controller the message reads "rewarded is empty".
            dispatchError(ErrorCode.LOAD_ERROR, adType.name()+SdkConstants.EMPTY_SUFFIX);
            return;
        }
        // Before showWithListener has built a loader this is a no-op.
        if(adImpl != null) adImpl.start();
    }

    public void show(Activity activity, String contentId){
        if(contentId== null) contentId = "";
        if(CollectionUtils.isEmpty(adUnits)) return;
        // Only the first slot whose type matches is shown: with three slots where only the second
        // matches, the second is shown and the loop stops.
        for(AdSlotConfig ad : adUnits){
            if(ad.matchesType(adType)){
                ad.show(adType, activity, contentId);
                break;
            }
        }
    }

    public void showWithListener(Activity activity, FullscreenCallback listener){
        this.listener = listener;
        if(CollectionUtils.isEmpty(adUnits)) return;
        // Each call builds a new loader and replaces any earlier one, which no longer reports to
        // the listener.
        if(adImpl != null) adImpl.setListener(null);
        createImpl();
        if(adImpl != null) adImpl.setListener(listener);
        for(AdSlotConfig ad : adUnits){
            // Every slot gets the same loader, and ad types outside these three do nothing.
            switch (adType){
                case interstitial:
                    ad.showInterstitial(activity, adImpl);
                    break;
                case interstitialimage:
                    ad.showInterstitialImage(activity, adImpl);
                    break;
                case rewarded:
                    ad.showRewarded(activity, adImpl);
                    break;
                default:
                    break;
            }
        }
    }

    public void setListener(FullscreenCallback listener){
        this.listener = listener;
        if(CollectionUtils.isEmpty(adUnits)) return;
        if(adImpl != null) adImpl.setListener(listener);
        for(AdSlotConfig ad : adUnits){
            switch (adType){
                case interstitial:
                    ad.bindInterstitial(adImpl);
                    break;
                case interstitialimage:
                    ad.bindInterstitialImage(adImpl);
                    break;
                case rewarded:
                    ad.bindRewarded(adImpl);
                    break;
                default:
                    break;
            }
        }

    }

    public boolean isReady(){
        if(CollectionUtils.isEmpty(adUnits)) return false;
        boolean ready = false;
        // True needs a built loader that reports loaded plus at least one slot of this type, so
        // before showWithListener it is always false.
        if(adImpl != null && adImpl.isLoaded()){
            for(AdSlotConfig ad : adUnits){
                if(ad.matchesType(adType)){
                    ready = true;
                    break;
                }
            }
        }
        return ready;
    }

    /**
     * After this, load does nothing and isReady returns false until showWithListener builds a new
     * loader; the slot list itself is kept.
     */
    public void destroy(){
        listener = null;
        if(adImpl != null){
            adImpl.setListener(null);
            adImpl = null;
        }
        if(adUnits == null) return;
        for(AdSlotConfig ad : adUnits){
            ad.release(adType);
        }
    }

}
