// Stand-in for Pangle's download library (com.ss.android.common.api): whether a download is an APK.
package com.ss.android.common.api.util;

import com.ss.android.downloadlib.config.DownloadConstants;
import com.ss.android.socialbase.downloader.config.DownloadConfig;

public final class ApkTypeUtils {
    private ApkTypeUtils() {
    }

    public static boolean isApk(DownloadConfig config, String mimeType) {
        return DownloadConstants.apkMimeType.equals(mimeType) || config.isApp();
    }
}
