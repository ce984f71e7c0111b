// Stand-in for Pangle's download library (com.ss.android.downloadlib): the ad behind each download, by the download's address.
package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.model.AdDownloadModel;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadModelManager {
    private static final DownloadModelManager INSTANCE = new DownloadModelManager();
    private final Map<String, AdDownloadModel> models = new ConcurrentHashMap<>();

    private DownloadModelManager() {
    }

    public static DownloadModelManager getInstance() {
        return INSTANCE;
    }

    public void addModel(String url, AdDownloadModel model) {
        models.put(url, model);
    }

    public AdDownloadModel getModel(DownloadInfo info) {
        return models.get(info.getUrl());
    }
}
