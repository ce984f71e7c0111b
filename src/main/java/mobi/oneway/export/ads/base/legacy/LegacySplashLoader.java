package mobi.oneway.export.ads.base.legacy;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.impl.SplashLoader;
import mobi.oneway.export.model.AdType;

/**
 * The splash loader of a mode other than 1: it takes no timeout of its own, so it waits for the
 * manager's or the default one.
 */
public class LegacySplashLoader extends SplashLoader {
    public LegacySplashLoader(List<AdSlotConfig> sources) {
        super(AdType.splash, sources, 0);
    }
}
