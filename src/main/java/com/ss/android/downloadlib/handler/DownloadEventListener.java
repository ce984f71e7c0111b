/*
 * Bridges downloader events to AdEventManager. Each callback resolves the download id to its
 * DownloadInfo and then to the registered AdDownloadModel. Events for unknown ids or unregistered
 * downloads are dropped silently. Only "install_view_result" is enriched with download details and
 * the model id before reporting; every other event is forwarded with its extra unchanged.
 */
package com.ss.android.downloadlib.handler;

import com.ss.android.download.api.model.AdDownloadModel;
import com.ss.android.downloadlib.DownloadEventHelper;
import com.ss.android.downloadlib.addownload.AdDownloadContext;
import com.ss.android.downloadlib.addownload.model.DownloadModelManager;
import com.ss.android.downloadlib.event.AdEventManager;
import com.ss.android.downloadlib.utils.JsonUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.event.EventCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

public class DownloadEventListener implements EventCallback {

    @Override
    public void onEvent(int downloadId, String event, JSONObject extra) {
        DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadContext.getContext())
            .getDownloadInfo(downloadId);
        // The id may no longer match a stored download, in which case nothing is reported.
        if (downloadInfo == null) {
            return;
        }
        AdDownloadModel downloadModel = DownloadModelManager.getInstance().getModel(downloadInfo);
        // Only downloads with an ad model are reported, because both report calls require the
        // model.
        if (downloadModel == null) {
            return;
        }
        if ("install_view_result".equals(event)) {
            // The added fields go into the object returned by copyJson rather than being written
            // onto the caller's reference directly.
            extra = JsonUtils.copyJson(extra);
            DownloadEventHelper.appendDownloadInfo(extra, downloadInfo);
            JsonUtils.putSafely(extra, "model_id", downloadModel.getId());
        }

        // For all other event names, extra is passed through exactly as received, including when
        // it is null.
        AdEventManager.getInstance()
            .reportEvent(event, extra, downloadModel);
    }

    @Override
    public void onAdEvent(int downloadId, String event, JSONObject extra) {
        DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadContext.getContext())
            .getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadModel downloadModel = DownloadModelManager.getInstance().getModel(downloadInfo);
        if (downloadModel == null) {
            return;
        }
        // Follows the same lookup rules as onEvent but does no enrichment and uses the ad-event
        // reporting path.
        AdEventManager.getInstance()
            .reportAdEvent(event, extra, downloadModel);
    }
}
