/*
 * Resolves directory paths under external storage when it is mounted, else under the app's files
 * directory. getDownloadDir adds "/Download" and creates the folder if it is missing. mkdir
 * results are not checked, so a returned path may not exist.
 */
package com.zj.zjsdk.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageUtils {
  public static String getDownloadDir(Context context) {
    // mkdir creates only the last level; getStorageRoot has already created the root with mkdirs.
    String downloadDir = getStorageRoot(context) + "/Download";
    File file = new File(downloadDir);
    if (!file.exists()) {
      file.mkdir();
    }
    return downloadDir;
  }

  private static String getSubDir(Context context, String sub) {
    String subDir = getStorageRoot(context) + "/" + sub;
    File file = new File(subDir);
    if (!file.exists()) {
      file.mkdir();
    }
    return subDir;
  }

  private static boolean isExternalMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }
  private static String getStorageRoot(Context context) {
    String rootDir;
    if (isExternalMounted()) {
      rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    } else {
      rootDir = context.getFilesDir().getAbsolutePath();
    }
    File file = new File(rootDir);
    if (!file.exists()) {
      file.mkdirs();
    }
    return rootDir;
  }
}
