/*
 * Fills in the app version code of a downloaded package by reading package info from the saved
 * file. It runs only when CompatUtils reports support and the download carries no APK info yet.
 */
package com.ss.android.downloadlib.handler;

import android.content.pm.PackageInfo;

import com.ss.android.downloadlib.addownload.AdDownloadContext;
import com.ss.android.downloadlib.utils.CompatUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;
import com.ss.android.socialbase.downloader.processor.DownloadInfoProcessor;

public class VersionCodeHandler implements DownloadInfoProcessor {

    @Override
    public void process(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo) throws com.ss.android.socialbase.downloader.exception.DownloadException {
        // The file is located by savePath plus name. When no package info can be read, the version
        // code keeps its previous value.
        PackageInfo packageInfo = AppDownloadUtils.getPackageInfo(AdDownloadContext.getContext(), downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
        if (packageInfo != null){
            downloadInfo.setAppVersionCode(packageInfo.versionCode);
        }
    }

    @Override
    public boolean shouldProcess(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo) {
        // Skipped whenever APK info is already attached.
        return downloadInfo != null && CompatUtils.isSupported() && downloadInfo.getApkInfo() == null;
    }
}
