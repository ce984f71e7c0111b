// Stand-in for Pangle's download library (com.ss.android.common.api): the installer. It moves a downloaded file to
// its APK name and opens the system's install screen on it, the ad's extra with it.
package com.ss.android.common.api.installer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.config.DownloadConstants;

import org.json.JSONObject;

import java.io.File;

public class ApkInstaller {
    private final Context context;

    public ApkInstaller(Context context) {
        this.context = context;
    }

    public void prepareApk(String segmentName, String targetPath, File apk, JSONObject extra) {
        if (!new File(targetPath).equals(apk) && !new File(targetPath).renameTo(apk)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
                DownloadConstants.apkMimeType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extra != null) {
            intent.putExtra("extra", extra.toString());
        }
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
    }
}
