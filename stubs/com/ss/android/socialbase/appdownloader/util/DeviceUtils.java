// Stand-in for Pangle's app downloader (com.ss.android.socialbase.appdownloader): whether the device lets an app open screens from the background (its overlay permission).
package com.ss.android.socialbase.appdownloader.util;

import android.provider.Settings;

import com.ss.android.downloadlib.addownload.AdDownloadContext;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isSupportedDevice() {
        return Settings.canDrawOverlays(AdDownloadContext.getContext());
    }
}
