// Stand-in for Oneway's event upload: logs each event instead of sending it.
package mobi.oneway.export.ad;

import mobi.oneway.export.enums.AdEvent;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.export.util.Log;

/**
 * Stand-in for Oneway's event upload (SdkConstants.SDK_EVENT_PATH): it logs each event of a slot
 * instead of sending it.
 */
public class AdEventReporter {
    private final String prefix;

    public AdEventReporter(AdType adType, AdSlotConfig slot) {
        prefix = adType + " " + slot.getPlacementId() + ": ";
    }

    public void reportEvent(AdEvent event, String extra) {
        Log.log(prefix + event);
    }

    public void reportError(AdEvent event, ErrorCode errorCode, String message) {
        Log.log(prefix + event + " " + errorCode + " " + message);
    }
}
