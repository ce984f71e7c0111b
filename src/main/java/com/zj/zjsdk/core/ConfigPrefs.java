/*
 * Wraps one SharedPreferences file, named by PREFS_NAME, behind a single process-wide instance.
 * getInstance builds that instance with the first context it receives and ignores every later one,
 * so all reads and writes use that first context. getPrefs opens the file lazily and caches it.
 * The getters catch exceptions and return "", 0 or false instead, and the putters commit each
 * write synchronously.
 */
package com.zj.zjsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * @ClassName 配置参数
 */

public final class ConfigPrefs {
  private static final String PREFS_NAME = "HZ_ZJ_Config";

  /**
   * The stored context is what every getter and putter passes to getPrefs.
   */
  private ConfigPrefs(Context context) {
    this.context = context;
  }

  /**
   * A null key is skipped without writing anything; commit blocks until the value is on disk.
   */
  private void putInt(String key, int value) {
    if (key != null) {
      SharedPreferences.Editor editor = getPrefs(context).edit();
      editor.putInt(key, value);
      editor.commit();
    }
  }

  private void putLong(String key, long value) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putLong(key, value);
    editor.commit();
  }

  private static ConfigPrefs instance;

  /**
   * The context is used only when the instance is first created; later calls return that instance
   * unchanged.
   */
  public static ConfigPrefs getInstance(Context context) {
    if (instance == null) {
      instance = new ConfigPrefs(context);
    }
    return instance;
  }

  public Context context;
  private SharedPreferences prefs;

  private void setFlag(String key) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putBoolean(key, true);
    editor.commit();
  }

  /**
   * The file opens at most once. If the context is null or opening throws, prefs stays null and
   * the next call tries again.
   */
  public final SharedPreferences getPrefs(Context context) {
    if (prefs == null) {
      if (context != null) {
        try {
          prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
      }
    }
    return prefs;
  }

  /**
   * A missing key, a stored "" and a failure to read all return "", so callers cannot tell them
   * apart.
   */
  public final String getString(String key) {
    SharedPreferences prefs = getPrefs(context);
    String value = "";
    try {
      value = prefs.getString(key, "");
    } catch (Exception e) {
      Log.d("test", "getAdItemConfigLunXun.getValuekey.e=" + e.toString());
      return "";
    }
    return value;
  }

  /**
   * A null value is stored as "", so getString later returns the same as for a missing key.
   */
  public final void putString(String key, String value) {
    if (key != null) {
      SharedPreferences.Editor editor = getPrefs(context).edit();
      if (value == null) {
        editor.putString(key, "");
      } else {
        editor.putString(key, value);
      }
      editor.commit();
    }
  }

  /**
   * A missing key, a non-int value or unopened prefs all give 0.
   */
  public final int getInt(String key) {
    SharedPreferences prefs = getPrefs(context);
    int value = 0;
    try {
      value = prefs.getInt(key, 0);
    } catch (Exception e) {
    }
    return value;
  }

  public final boolean getBoolean(String key) {
    SharedPreferences prefs = getPrefs(context);
    boolean flag = false;
    try {
      flag = prefs.getBoolean(key, false);
    } catch (Exception e) {
    }
    return flag;
  }

  public final long getLong(String key) {
    SharedPreferences prefs = getPrefs(context);
    long value = 0;
    try {
      value = prefs.getLong(key, 0);
    } catch (Exception e) {
    }
    return value;
  }
}
