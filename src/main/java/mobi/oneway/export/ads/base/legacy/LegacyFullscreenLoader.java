package mobi.oneway.export.ads.base.legacy;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.impl.FullscreenLoader;
import mobi.oneway.export.model.AdType;

/**
 * The fullscreen loader of a mode other than 1: it loads as FullscreenLoader does.
 */
public class LegacyFullscreenLoader extends FullscreenLoader {
    public LegacyFullscreenLoader(AdType adType, List<AdSlotConfig> sources) {
        super(adType, sources);
    }
}
