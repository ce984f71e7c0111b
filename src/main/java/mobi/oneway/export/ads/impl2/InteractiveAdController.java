/*
 * Drives an interactive ad over the slots parsed from one unit id, using banner loaders. Only
 * showWithListener creates the loader, so load and isReady rely on that call having run.
 * setListener and showWithListener push the stored listener into the loader and hand it to every
 * slot, and destroy detaches it and releases the slots.
 */
package mobi.oneway.export.ads.impl2;

import android.app.Activity;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.AdSlotParser;
import mobi.oneway.export.ads.AdManager;
import mobi.oneway.export.ads.base.AdLoader;
import mobi.oneway.export.ads.base.legacy.LegacyBannerLoader;
import mobi.oneway.export.ads.impl.BannerLoader;
import mobi.oneway.export.callback.InteractiveAdListener;
import mobi.oneway.export.config.SdkConstants;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.util.CollectionUtils;

public class InteractiveAdController {

    private final AdType adType = AdType.interactive;
    private List<AdSlotConfig> adUnits;
    private InteractiveAdListener listener;
    private AdLoader adImpl;

    public InteractiveAdController(String adUnitId) {
        adUnits = AdSlotParser.parse(adUnitId, adType);
    }

    private void dispatchError(ErrorCode code, String message) {
        if (listener != null)
            listener.onAdError(code, message);
    }

    private void createImpl(){
        // Mode 1 gives the newer banner loader, and other mode values give the legacy one.
        adImpl = AdManager.getInstance().getMode() == 1 ? new BannerLoader(adType, adUnits) :
                new LegacyBannerLoader(adType, adUnits);
    }

    public void load() {
        if (CollectionUtils.isEmpty(adUnits)) {
            // The message here is "interactive is empty", and it is lost if no listener is set
            // yet.
            dispatchError(ErrorCode.LOAD_ERROR, adType.name() + SdkConstants.EMPTY_SUFFIX);
            return;
        }
        // No loader exists before showWithListener, so an earlier load does nothing.
        if (adImpl != null){
            adImpl.start();
        }
    }

    public void show(Activity activity, String contentId) {
        if(contentId == null) contentId = "";
        if (CollectionUtils.isEmpty(adUnits)) return;
        // Shows only the first slot of the interactive type; a null content id is sent as an empty
        // string.
        for(AdSlotConfig ad : adUnits){
            if(ad.matchesType(adType)){
                ad.show(adType, activity, contentId);
                break;
            }
        }
    }

    public void showWithListener(Activity activity, InteractiveAdListener listener) {
        this.listener = listener;
        if (CollectionUtils.isEmpty(adUnits)) return;
        // An earlier loader no longer reports to the listener.
        if(adImpl != null) adImpl.setListener(null);
        createImpl();
        if(adImpl != null) adImpl.setListener(listener);
        for(AdSlotConfig ad : adUnits){
            // Unlike show, every slot is handed the new loader, not just the first match.
            ad.showInteractive(activity, adImpl);
        }
    }

	public void setListener(InteractiveAdListener listener){
		this.listener = listener;
		if (CollectionUtils.isEmpty(adUnits)) return;
		if(adImpl != null) adImpl.setListener(listener);
        for(AdSlotConfig ad : adUnits){
            ad.bindInteractive(adImpl);
        }
	}

	public boolean isReady(){

        if (CollectionUtils.isEmpty(adUnits)) return false;
        boolean ready = false;
        // Ready only when a loader exists, reports loaded, and some slot has the interactive type.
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
     * The slot list survives, so showWithListener can build a fresh loader afterwards.
     */
    public void destroy(){
        listener = null;
        if(adImpl != null) {
            adImpl.setListener(null);
            adImpl = null;
        }
        if(CollectionUtils.isEmpty(adUnits)) return;
        for(AdSlotConfig ad : adUnits){
            ad.release(adType);
        }
    }

}
