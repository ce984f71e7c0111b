/*
 * Starts installing a downloaded APK through the system installer. Both entry points first ask
 * InstallUtils for install permission and act inside its callback. The File and path variants
 * build a content Uri through ZjDspFileProvider and wrap it in a view Intent with the
 * package-archive MIME type. installWithPermissionCheck also reports install events, and when
 * permission is refused it opens the unknown-sources settings screen for this app.
 */
package com.zj.zjdsp.ad.action.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.zj.zjdsp.ad.action.ActivityHolder;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;
import com.zj.zjdsp.core.utils.InstallUtils;
import com.zj.zjdsp.core.utils.ToastUtils;
import com.zj.zjdsp.core.utils.ZjDspFileProvider;

import java.io.File;

/**
 * App安装器
 */
public class ApkInstaller {

    /**
     * Request code sent with the settings screen so that a result handler can recognise the
     * return.
     */
    static int INSTALL_REQUEST_CODE = 15679;// 请求允许未知来源安装


    // 安装应用
    public static void installIfPermitted(Context context, AdItemData item, String apkPath) {
        // If permission is refused, the call ends quietly and no event is sent on this path.
        InstallUtils.requestInstallPermission(context, new InstallUtils.PermissionCallback() {
            @Override
            protected void onResult(boolean allow) {
                if (allow) startInstallFromPath(context, apkPath);
            }
        });
    }

// 安装应用
    public static void installWithPermissionCheck(Context context, AdItemData item, File apkFile) {
        // The start event is sent before the permission answer arrives, so every call records a
        // start even when no install screen opens.
        EventReporter.sendEvent(item, "EVENT_INSTALL_START", "onStart");
        InstallUtils.requestInstallPermission(context, new InstallUtils.PermissionCallback() {
            @Override
            protected void onResult(boolean allow) {
                if (allow) {
                    // 有安装权限，安装应用
                    installFile(context, apkFile);
                    // Success here means the install screen was started, not that the package was
                    // installed.
                    EventReporter.sendEvent(item, "EVENT_INSTALL_SUCCESS", "HasPermission");
                } else {
                    // Uses the tracked Activity rather than the given context, because
                    // startActivityForResult needs an Activity.
                    Activity activity = ActivityHolder.getInstance().getActivity();
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    activity.startActivityForResult(intent, INSTALL_REQUEST_CODE);
                    EventReporter.sendEvent(item, "EVENT_INSTALL_FAIL", "onFailure:NoInstallPermission");
                }
            }
        });
    }

    private static void startInstallFromPath(Context context, String apkPath) {
        context.startActivity(buildInstallIntent(apkPath));
    }

    public static void installFile(Context context, File apkFile) {
        ToastUtils.showToast("开始安装");
        Log.i("installApk:","开始安装");

        // Launches from the tracked Activity whatever context the caller passed in.
        Activity activity = ActivityHolder.getInstance().getActivity();
        activity.startActivity(buildInstallIntent(apkFile));

        Log.i("installApk:","开始安装End");
        ToastUtils.showToast("开始安装End");
    }

    public static Intent buildInstallIntent(File apkFile) {
        Uri apkUri = ZjDspFileProvider.getUriForFile(apkFile);
        return buildInstallIntent(apkUri);
    }

    public static Intent buildInstallIntent(String apkPath) {
        Uri apkUri = ZjDspFileProvider.getUriForPath(apkPath);
        return buildInstallIntent(apkUri);
    }

    // 构造安装intent
    public static Intent buildInstallIntent(Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // On N and later, the installer must be granted read access to the content Uri. Below N,
        // the intent gets NEW_TASK instead, through setFlags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }


}
