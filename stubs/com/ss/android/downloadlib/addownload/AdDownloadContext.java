// Stand-in for Pangle's download library (com.ss.android.downloadlib): what the host SDK hands the library at its start.
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.common.api.installer.ApkInstaller;
import com.ss.android.download.api.config.AppStatusChecker;

public final class AdDownloadContext {
    private static Context context;
    private static ApkInstaller apkInstaller;
    private static AppStatusChecker appStatusChecker;

    private AdDownloadContext() {
    }

    public static void init(Context appContext, ApkInstaller installer) {
        context = appContext;
        apkInstaller = installer;
    }

    public static Context getContext() {
        return context;
    }

    public static ApkInstaller getApkInstaller() {
        return apkInstaller;
    }

    public static AppStatusChecker getAppStatusChecker() {
        return appStatusChecker;
    }

    public static void setAppStatusChecker(AppStatusChecker checker) {
        appStatusChecker = checker;
    }
}
