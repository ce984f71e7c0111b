/*
 * Loads feed ads for one unit id, building its loader eagerly in the constructor so load can pass
 * the listener in and start it directly.
 */
package mobi.oneway.export.ads.impl2;

import android.content.Context;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.AdSlotParser;
import mobi.oneway.export.ads.AdManager;
import mobi.oneway.export.ads.base.AdLoader;
import mobi.oneway.export.ads.base.legacy.LegacyCachedLoader;
import mobi.oneway.export.ads.impl.CachedLoader;
import mobi.oneway.export.callback.FeedListener;
import mobi.oneway.export.config.SdkConstants;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.util.CollectionUtils;

public class FeedAdLoader {

	private final AdType adType = AdType.feed;
	private List<AdSlotConfig> adUnits;
	private AdLoader adImpl;

	public FeedAdLoader(Context context, String adUnitId){
		adUnits = AdSlotParser.parse(adUnitId, adType);
		// Mode 1 selects the newer cached loader and anything else the legacy one; both are given
		// the context.
		adImpl = AdManager.getInstance().getMode() == 1 ? new CachedLoader(context, adType, adUnits) :
				new LegacyCachedLoader(context, adType, adUnits);
	}

	public void load(FeedListener listener){
		if(CollectionUtils.isEmpty(adUnits)){
			if(listener != null){
				// With no slots, the listener, if any, gets "feed is empty" and the loader is
				// never started.
				listener.onFeedError(ErrorCode.INITIALIZE_FAILED, adType.name()+SdkConstants.EMPTY_SUFFIX);
			}
			return;
		}
		adImpl.setListener(listener);
		adImpl.start();
	}

}
