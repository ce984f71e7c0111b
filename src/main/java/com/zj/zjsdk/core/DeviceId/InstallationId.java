/*
 * Gives each app install a stable random ID. On the first call it writes a new UUID string to a
 * file in the app's files directory, then reads the file back and caches the text in a static
 * field, so later calls skip the disk. The method is synchronized, so concurrent first calls
 * create the file only once. Any I/O failure surfaces as a RuntimeException.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * @ClassName 通过文本文件方式获取唯一标识ID
 */

public final class InstallationId {
  private static final String FILE_NAME = "INSTALLATION";
  private static String cachedId;

  public synchronized static String getInstallationId(Context context) {
    if (cachedId == null) {
      File file = new File(context.getFilesDir(), FILE_NAME);
      try {
        if (!file.exists()) {
          writeId(file);
        }
        cachedId = readId(file);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    return cachedId;
  }

  private static String readId(File file) throws IOException {
    RandomAccessFile random = new RandomAccessFile(file, "r");
    // The buffer is sized to the whole file, so the entire file content becomes the ID.
    byte[] bytes = new byte[(int) random.length()];
    random.readFully(bytes);
    random.close();
    return new String(bytes);
  }

  private static void writeId(File file) throws IOException {
    FileOutputStream outputStream = new FileOutputStream(file);
    String id = UUID.randomUUID().toString();
    outputStream.write(id.getBytes());
    outputStream.close();
  }
}
