// Stand-in for Pangle's app downloader (com.ss.android.socialbase.appdownloader): reads a downloaded APK's package info with the system's PackageManager.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

public final class AppDownloadUtils {
    private AppDownloadUtils() {
    }

    /**
     * Null when the file is missing or is no package.
     */
    public static PackageInfo getPackageInfo(Context context, DownloadInfo info, String savePath, String name) {
        File file = new File(savePath, name);
        return file.isFile() ? context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0) : null;
    }
}
