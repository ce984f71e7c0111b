// Stand-in for Pangle's downloader (com.ss.android.socialbase.downloader): the settings a download was started with.
package com.ss.android.socialbase.downloader.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadConfig {
    private static final Map<Integer, DownloadConfig> BY_ID = new ConcurrentHashMap<>();
    private static final DownloadConfig PLAIN = new DownloadConfig(false);
    private final boolean app;

    /**
     * app: the download is an app to install, whatever type the server gives it.
     */
    public DownloadConfig(boolean app) {
        this.app = app;
    }

    public static DownloadConfig forId(int id) {
        return BY_ID.getOrDefault(id, PLAIN);
    }

    public static void put(int id, DownloadConfig config) {
        BY_ID.put(id, config);
    }

    public boolean isApp() {
        return app;
    }
}
