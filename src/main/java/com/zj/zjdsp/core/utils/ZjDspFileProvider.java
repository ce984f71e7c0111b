/*
 * Turns files into shareable URIs and resolves the SDK's working directories. On API 24 and above
 * it builds content URIs through FileProvider with an authority of the package name plus
 * ".ZjDspFileProvider"; below that it returns file URIs. Directory helpers build paths under a
 * root that is always the app's internal files directory, creating missing folders.
 */
package com.zj.zjdsp.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.zj.zjdsp.core.config.DspConfig;

import java.io.File;

/**
 * 文件 Uri 提供类，Android 7.0 及以上通过 FileProvider 生成 Uri
 */
public class ZjDspFileProvider extends FileProvider {
    public static final String SUFFIX = "";

    public static Uri getUriForFile(File file) {
        Context context = DspConfig.context;
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Throws IllegalArgumentException if no provider with this authority is declared or
            // the file lies outside its configured paths.
            fileUri = FileProvider.getUriForFile(context, AppInfo.getPackageName(context) + ".ZjDspFileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    public static Uri getUriForPath(String path) {
        File file = new File(path);
        return getUriForFile(file);
    }

    /**
     * 下载目录：根目录下的 Download
     *
     * @param context 为 null 时使用全局 context
     * @return 目录路径
     */
    public static String getDownloadDir(Context context) {
        if (context == null) {
            context = DspConfig.context;
        }
        // With the internal root this is e.g. "<filesDir>/Download"; getRootDir has already
        // created the parent, so a single-level mkdir suffices.
        String dir = getRootDir(context) + "/" + Environment.DIRECTORY_DOWNLOADS;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        return dir;
    }

    public static String getSubDir(Context context, String subDirName) {
        // context must be non-null here, since getRootDir reads its files directory.
        String dir = getRootDir(context) + "/" + subDirName;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        return dir;
    }

    /**
     * 根目录：外部存储根目录或应用 files 目录
     *
     * @param context
     * @return 目录路径
     */
    public static String getRootDir(Context context) {
        String root;
        // hasExternalStorage returns false, so the files directory is always chosen.
        if (hasExternalStorage()) {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            root = context.getFilesDir().getAbsolutePath();
        }
        File file = new File(root);
        if (!file.exists()) {
            file.mkdirs();
        }
        return root;
    }

    private static boolean hasExternalStorage() {
        // 当前始终使用应用内部存储
        return false;
    }

}
