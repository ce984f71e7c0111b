package mobi.oneway.export.ads;

/**
 * The SDK's loading settings, read by every controller and loader.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /**
     * 1 selects the loaders in ads.impl; any other value the legacy ones.
     */
    private final int mode = 1;
    /**
     * Zero leaves each loader its own default.
     */
    private final long loadTimeout = 0;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }
}
