/*
 * Tracks one ad APK download from permission check to install. startDownload marks the task busy,
 * asks for storage permission, and then creates a FileDownloader on first use. The downloader's
 * callbacks update the flags, notify the single listener and report events; on success they go
 * straight to install. isDownloaded and install find the APK by the item's file name inside the
 * download directory and reject names that resolve outside it.
 */
package com.zj.zjdsp.ad.action.download;

import android.app.Activity;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;
import com.zj.zjdsp.core.config.SdkContext;
import com.zj.zjdsp.core.utils.InstallUtils;
import com.zj.zjdsp.core.utils.ToastUtils;
import com.zj.zjdsp.core.utils.ZjDspFileProvider;
import com.zj.zjdsp.download.FileDownloader;

import java.io.File;
import java.io.IOException;

import zj.xuitls.ex.HttpException;

public class DownloadTask implements FileDownloader.DownloadListener {

    public interface DownloadListener {
        /** 下载开始 */
        void onDownloadStart();

        /** 下载完成 */
        void onDownloadSuccess(File apk);

        /** 下载失败 */
        void onDownloadFailed(String msg);

        /** 安装开始 */
        void onInstallStart();
    }

    /**
     * Created once by doDownload and then reused, so a retry calls download on the same
     * downloader.
     */
    FileDownloader downloader;
    public DownloadListener listener;
    /**
     * Set as soon as startDownload runs, before permission is granted; cleared on refusal, on
     * error and on success.
     */
    private boolean downloading = false;
    /**
     * Stays true once set; only install clears it, when the file cannot be found.
     */
    private boolean downloaded = false;
    AdItemData item;

    public DownloadTask(AdItemData item) {
        this.item = item;
    }

    public boolean isDownloading() {
        return downloading;
    }

    // 判断是否下载完成，以决定是显示“下载”还是“安装”
    public boolean isDownloaded() {
        // The disk is checked only while the task is not yet known as downloaded, so a file
        // deleted later still reads true until install fails to find it.
        if (!downloaded) {
            String apkFilePath = resolveApkPath();
            downloaded = apkFilePath != null && fileExists(apkFilePath);
        }
        return downloaded;
    }

    // 下载目录中的安装包路径，文件名指向目录之外时返回 null
    private String resolveApkPath() {
        String dir = ZjDspFileProvider.getDownloadDir(null);
        String path = dir + "/" + item.clickAction.fileName;
        try {
            String base = new File(dir + "/").getCanonicalPath();
            if (!base.endsWith(File.separator)) base += File.separator;
            if (new File(path).getCanonicalPath().startsWith(base)) return path;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    // 检查存储权限后下载
    public void startDownload(Activity activity){
        // Set before the asynchronous permission answer, so a second click in between sees the
        // task as busy.
        downloading = true;
        InstallUtils.requestStoragePermission(SdkContext.context, new InstallUtils.PermissionCallback() {
            @Override
            protected void onResult(boolean allow) {
                if (allow) {
                    doDownload();
                } else {
                    downloading = false;
                    EventReporter.sendEvent(item, "EVENT_DOWNLOAD_FAIL", "onFailure:NoStoragePermission");
                }
            }
        });

    }

    // 安装
    public void install(File apk) {
        // A null apk means the file is found by the item's name. An unusable name or a missing
        // file clears downloaded and returns without telling the listener.
        if (apk==null){
            String apkFilePath = resolveApkPath();
            if (apkFilePath == null) {
                this.downloaded = false;
                return;
            }
            apk = new File(apkFilePath);
        }
        if(apk==null||!apk.exists()){
            this.downloaded = false;
            return;
        }
        ApkInstaller.installWithPermissionCheck(SdkContext.context, item, apk);
        // Fires right after the permission request is made, before the user answers it.
        if (listener != null) listener.onInstallStart();
    }

    private void doDownload() {
        if (downloader == null) {
            String apkFilePath = resolveApkPath();
            // An invalid name is reported through onError, so the listener sees a failed download.
            if (apkFilePath == null) {
                downloading = false;
                onError(null, "invalid file name");
                return;
            }
            downloader = new FileDownloader(item.clickAction.downloadUrl, apkFilePath,this);
        }
        downloader.download();
    }

    @Override
    public void onStarted() {
        if (listener != null) listener.onDownloadStart();
        EventReporter.sendEvent(item, "EVENT_DOWNLOAD_START", "onStart");
        ToastUtils.showToast("开始下载");
    }

    @Override
    public void onSuccess(File file) {
            // Order: busy flag and listener first, then the event, then install. A null file
            // leaves downloaded unchanged and skips the install.
            downloading = false;
            if (listener != null) listener.onDownloadSuccess(file);
            EventReporter.sendEvent(item, "EVENT_DOWNLOAD_SUCCESS", "onSuccess");
            if (file != null) {
                downloaded=true;
                install(file);
            }

    }

    @Override
    public void onError(HttpException e, String msg) {
        // Clears the busy flag so that a later startDownload can run again.
        downloading = false;
        if (listener != null) listener.onDownloadFailed(msg);
        EventReporter.sendEvent(item, "EVENT_DOWNLOAD_FAIL", "onFailure:" + msg);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    /**
     * Any exception counts as the file not existing.
     */
    public boolean fileExists(String filePath) {
        boolean flag = true;
        try {
            File f = new File(filePath);
            flag = f.exists();
        } catch (Exception e) {
            return false;
        }

        if (!flag) {
            return false;
        }

        return flag;

    }

}
