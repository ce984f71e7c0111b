// Stand-in for Oneway's tracking upload: logs each tracked event instead of sending it.
package mobi.oneway.export.ads;

import mobi.oneway.export.util.Log;

/**
 * Stand-in for Oneway's tracking upload (SdkConstants.TRACK_HOSTS): it logs each tracked event
 * instead of sending it.
 */
public class GAHelper {
    public enum EventType {
        TYPE_SHOW
    }

    private static final GAHelper INSTANCE = new GAHelper();

    public static GAHelper getInstance() {
        return INSTANCE;
    }

    public void trackEvent(EventType type, String appId, String placement) {
        Log.log("track " + type + " " + appId + " " + placement);
    }
}
