/*
 * Wraps the storage and install-permission checks behind a callback and launches the system
 * package installer for a downloaded APK through a content URI. The permission helpers answer
 * synchronously and never show a request dialog; a null callback is ignored.
 */
package com.zj.zjdsp.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.io.File;

/**
 * APP安装工具类
 * 
 */
public class InstallUtils {
    /**
     * Every branch, granted or not, reports true.
     */
    public static void requestStoragePermission(Context context, final PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    public static void requestInstallPermission(Context context, final PermissionCallback callback) {
        // canRequestPackageInstalls exists from API 26; earlier versions report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    public static void installApk(Context context, File apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android O on, no activity is started without install permission.
        boolean haveInstallPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || context.getPackageManager().canRequestPackageInstalls();
        // Without install permission the method returns without starting anything or reporting
        // back.
        if (haveInstallPermission) {
            // Lets the installer read the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // This resolves to FileProvider's static getUriForFile; the authority, package name
            // plus ".fileProvider", must match a declared provider, or it throws
            // IllegalArgumentException.
            Uri apkUri = ZjDspFileProvider.getUriForFile(context.getApplicationContext(), AppInfo.getPackageName(context) + ".fileProvider", apkPath);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * onResult is protected, so implementations are anonymous subclasses or classes in this
     * package.
     */
    public static abstract class PermissionCallback {
        protected abstract void onResult(boolean requestSuccess);
    }
}
