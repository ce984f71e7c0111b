/*
 * Keeps one DownloadTask per download URL, so several ad views of the same APK share one download.
 * It also checks whether an ad's APK already exists in the download directory. Tasks live in a
 * lazily created singleton map until removeTask drops them after a finished download.
 */
package com.zj.zjdsp.ad.action.download;

import android.text.TextUtils;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.core.utils.ZjDspFileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class DownloadCache {

    private static DownloadCache INSTANCE;
    /**
     * Keyed by download URL; a second item with the same URL gets the first item's task, which
     * stays bound to that first item.
     */
    private HashMap<String, DownloadTask> tasks;

    private HashMap<String, DownloadTask> getTasks() {
        if (tasks == null) tasks = new HashMap<>();
        return tasks;
    }

    public static DownloadTask obtainTask(AdItemData adItemData) {
        // Items with no click action or an empty download URL get null, so callers must handle a
        // null task.
        if (adItemData == null || adItemData.clickAction == null || TextUtils.isEmpty(adItemData.clickAction.downloadUrl))
            return null;
        String downloadUrl = adItemData.clickAction.downloadUrl;
        DownloadCache cache = getInstance();
        if (cache.getTasks().containsKey(downloadUrl))
            return cache.getTasks().get(downloadUrl);
        DownloadTask task = new DownloadTask(adItemData);
        cache.getTasks().put(downloadUrl, task);
        return task;
    }

    public static void removeTask(AdItemData adItemData) {
        if (adItemData == null || adItemData.clickAction == null || TextUtils.isEmpty(adItemData.clickAction.downloadUrl))
            return;
        String downloadUrl = adItemData.clickAction.downloadUrl;
        DownloadCache cache = getInstance();
        if (cache.getTasks().containsKey(downloadUrl))
            cache.getTasks().remove(downloadUrl);
    }

    // 判断是否下载完成
    public static boolean isFileDownloaded(AdItemData item) {
        // False when the file name resolves outside the directory, and also when the file is
        // missing.
        String apkfilePath = resolveApkPath(item);
        return apkfilePath != null && fileExists(apkfilePath);
    }

    // 下载目录中的安装包路径，文件名指向目录之外时返回 null
    private static String resolveApkPath(AdItemData item) {
        // Example: dir /d with fileName a.apk gives /d/a.apk; fileName ../x.apk canonicalises to
        // /x.apk, which lacks the /d/ prefix, so null is returned.
        String dir = ZjDspFileProvider.getDownloadDir(null);
        String path = dir + "/" + item.clickAction.fileName;
        try {
            String base = new File(dir + "/").getCanonicalPath();
            // The trailing separator stops a sibling such as /d2/a.apk from passing the prefix
            // test for /d.
            if (!base.endsWith(File.separator)) base += File.separator;
            if (new File(path).getCanonicalPath().startsWith(base)) return path;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception during the check counts as the file not existing.
     */
    public static boolean fileExists(String apkfilePath) {
        boolean flag = true;
        try {
            File f = new File(apkfilePath);
            flag = f.exists();
        } catch (Exception e) {
            return false;
        }

        if (!flag) {
            return false;
        }

        return flag;

    }
    
    /**
     * Created on first use, with the null check repeated under the class lock.
     */
    private static DownloadCache getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadCache.class) {
                if (INSTANCE == null) INSTANCE = new DownloadCache();
            }
        }
        return INSTANCE;
    }
}
