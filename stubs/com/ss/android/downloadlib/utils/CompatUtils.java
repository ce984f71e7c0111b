// Stand-in for Pangle's download library (com.ss.android.downloadlib): whether the system reads a downloaded APK's package info
// (Lollipop and later).
package com.ss.android.downloadlib.utils;

import android.os.Build;

public final class CompatUtils {
    private CompatUtils() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
