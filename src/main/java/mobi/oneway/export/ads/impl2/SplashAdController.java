/*
 * Runs a splash ad. The constructor parses the slots, picks a loader by mode, attaches the
 * listener and binds every slot to the activity, loader and timeout. Then load starts the loader,
 * and showInto places the loaded slot into a container.
 */
package mobi.oneway.export.ads.impl2;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.AdSlotParser;
import mobi.oneway.export.ads.AdManager;
import mobi.oneway.export.ads.base.AdLoader;
import mobi.oneway.export.ads.base.legacy.LegacySplashLoader;
import mobi.oneway.export.ads.impl.SplashLoader;
import mobi.oneway.export.callback.SplashAdListener;
import mobi.oneway.export.config.SdkConstants;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.util.CollectionUtils;

public class SplashAdController {

	private AdLoader adImpl;
	private final AdType adType = AdType.splash;
	private List<AdSlotConfig> adUnits;
    /**
     * Mode is read once and kept, so the cast in showInto matches the loader class built here even
     * if the manager mode changes later.
     */
    private int adMode;

	public SplashAdController(Activity activity, String adUnitId, SplashAdListener listener, long timeout){
        adUnits = AdSlotParser.parse(adUnitId, adType);
        adMode = AdManager.getInstance().getMode();
        adImpl = adMode == 1 ? new SplashLoader(adType, adUnits, timeout) :
                new LegacySplashLoader(adUnits);
		adImpl.setListener(listener);
		if(adUnits == null) return;
		for(AdSlotConfig ad : adUnits){
			ad.bindSplash(activity, adImpl, timeout);
		}
	}

	public void load(){
		if(CollectionUtils.isEmpty(adUnits)){
            // The listener is read back from the loader, since this class keeps no copy; the error
            // text is "splash is empty".
            SplashAdListener listener = (SplashAdListener) adImpl.getListener();
            if(listener != null){
                listener.onAdError(ErrorCode.INITIALIZE_FAILED, adType.name()+SdkConstants.EMPTY_SUFFIX);
            }
            return;
        }
		adImpl.start();
	}

	public void showInto(ViewGroup container){
	    AdSlotConfig slot = adMode == 1 ? ((SplashLoader)adImpl).getLoadedSlot() :
                ((LegacySplashLoader)adImpl).getLoadedSlot();
        // Nothing is shown when the loader has no loaded slot yet.
        if(slot != null) slot.showInto(container);
	}

    public void destroy(){
	     adImpl.setListener(null);
        if(CollectionUtils.isEmpty(adUnits)) return;
        for(AdSlotConfig ad : adUnits){
             ad.release(adType);
        }
    }
}
