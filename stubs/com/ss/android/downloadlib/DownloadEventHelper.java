// Stand-in for Pangle's download library (com.ss.android.downloadlib): a download's details for its events.
package com.ss.android.downloadlib;

import com.ss.android.downloadlib.utils.JsonUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

public final class DownloadEventHelper {
    private DownloadEventHelper() {
    }

    public static void appendDownloadInfo(JSONObject json, DownloadInfo info) {
        JsonUtils.putSafely(json, "download_id", info.getId());
        JsonUtils.putSafely(json, "download_url", info.getUrl());
        JsonUtils.putSafely(json, "name", info.getName());
        JsonUtils.putSafely(json, "mime_type", info.getMimeType());
        JsonUtils.putSafely(json, "app_version_code", info.getAppVersionCode());
    }
}
