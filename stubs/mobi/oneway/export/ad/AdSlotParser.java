// Stand-in for the SDK config that Oneway's server sends: one slot serves each ad unit.
package mobi.oneway.export.ad;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.model.AdType;

/**
 * Stand-in for the SDK config that Oneway's server sends (SdkConstants.SDK_CONFIG_PATH), which
 * tells the slots that serve an ad unit: here one slot serves each unit, under the unit's id.
 */
public class AdSlotParser {
    public static List<AdSlotConfig> parse(String adUnitId, AdType adType) {
        List<AdSlotConfig> slots = new ArrayList<AdSlotConfig>();
        slots.add(new AdSlotConfig(adUnitId, adType));
        return slots;
    }
}
