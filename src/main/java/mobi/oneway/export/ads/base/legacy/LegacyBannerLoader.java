package mobi.oneway.export.ads.base.legacy;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.impl.BannerLoader;
import mobi.oneway.export.model.AdType;

/**
 * The interactive loader of a mode other than 1: it loads as BannerLoader does.
 */
public class LegacyBannerLoader extends BannerLoader {
    public LegacyBannerLoader(AdType adType, List<AdSlotConfig> sources) {
        super(adType, sources);
    }
}
