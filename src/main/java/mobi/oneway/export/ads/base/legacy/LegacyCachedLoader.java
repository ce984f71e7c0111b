package mobi.oneway.export.ads.base.legacy;

import android.content.Context;

import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.impl.CachedLoader;
import mobi.oneway.export.model.AdType;

/**
 * The feed loader of a mode other than 1: it loads as CachedLoader does.
 */
public class LegacyCachedLoader extends CachedLoader {
    public LegacyCachedLoader(Context context, AdType adType, List<AdSlotConfig> sources) {
        super(context, adType, sources);
    }
}
