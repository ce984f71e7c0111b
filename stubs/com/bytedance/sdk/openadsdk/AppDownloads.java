// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): an app-download ad's download, through the SDK's
// download library. The app comes from the app's "sdk_server" setting (manifest meta-data) at the ad's address.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ss.android.common.api.installer.ApkInstaller;
import com.ss.android.download.api.model.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadContext;
import com.ss.android.downloadlib.addownload.model.DownloadModelManager;
import com.ss.android.downloadlib.handler.ApkInstallHandler;
import com.ss.android.downloadlib.handler.DownloadEventListener;
import com.ss.android.downloadlib.handler.VersionCodeHandler;
import com.ss.android.socialbase.downloader.config.DownloadConfig;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import org.json.JSONObject;

import java.io.File;

final class AppDownloads {
    private AppDownloads() {
    }

    /**
     * At the SDK's start, once: the library's installer, processors and event callback.
     */
    static synchronized void register(Context context) {
        if (AdDownloadContext.getApkInstaller() != null) {
            return;
        }
        Context app = context.getApplicationContext();
        AdDownloadContext.init(app, new ApkInstaller(app));
        Downloader downloader = Downloader.getInstance(app);
        downloader.addProcessor(new ApkInstallHandler());
        downloader.addProcessor(new VersionCodeHandler());
        downloader.setEventCallback(new DownloadEventListener());
    }

    /**
     * download: the ad's {"url": path on the server, "app_name", "id", "extra"}.
     */
    static void start(Context context, JSONObject download) {
        String url;
        try {
            url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("sdk_server") + download.optString("url");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        DownloadModelManager.getInstance().addModel(url, new AdDownloadModel(download));
        String folder = new File(context.getFilesDir(), "pangle_downloads").getPath();
        Downloader.getInstance(context).download(url, folder, Integer.toHexString(url.hashCode()),
                download.optString("app_name"), new DownloadConfig(true));
    }
}
