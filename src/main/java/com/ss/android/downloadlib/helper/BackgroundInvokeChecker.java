/*
 * Decides whether an app may be started from the background for an ad. All of these must hold: a
 * supported device, an Android version below Q, a present and enabled app status checker, a
 * settings switch equal to 1 and the ad model's own flag.
 */
package com.ss.android.downloadlib.helper;

import android.os.Build;

import com.ss.android.download.api.model.AdModel;
import com.ss.android.downloadlib.addownload.AdDownloadContext;
import com.ss.android.downloadlib.config.DownloadConfigKeys;
import com.ss.android.downloadlib.config.DownloadConstants;
import com.ss.android.downloadlib.utils.SettingsUtils;
import com.ss.android.socialbase.appdownloader.util.DeviceUtils;

public class BackgroundInvokeChecker {

    public static boolean canInvokeFromBackground(AdModel adModel) {
        // The && chain stops at the first false, so the null check runs before isEnabled is
        // called.
        return DeviceUtils.isSupportedDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                AdDownloadContext.getAppStatusChecker() != null &&
                AdDownloadContext.getAppStatusChecker().isEnabled() &&
                SettingsUtils.getSettings(adModel).optInt(DownloadConfigKeys.invokeAppFormBackgroundSwitch)
                == DownloadConstants.enableFlagOne && adModel.isBackgroundInvokeEnabled();
    }
}
