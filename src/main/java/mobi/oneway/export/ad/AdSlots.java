package mobi.oneway.export.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * A loader knows its slots by placement id, the name each adapter reports under.
 */
public class AdSlots {
    /**
     * Empty for a null list.
     */
    public static List<String> getSourceNames(List<AdSlotConfig> slots) {
        List<String> names = new ArrayList<String>();
        if (slots != null) {
            for (AdSlotConfig slot : slots) {
                names.add(slot.getPlacementId());
            }
        }
        return names;
    }

    /**
     * The slot with this placement id, or null.
     */
    public static AdSlotConfig find(List<AdSlotConfig> slots, String placementId) {
        for (AdSlotConfig slot : slots) {
            if (slot.getPlacementId().equals(placementId)) {
                return slot;
            }
        }
        return null;
    }
}
