/*
 * Chooses device identifiers through chains of fallbacks. getDeviceId prefers the IMEI below API
 * 29 and otherwise falls back to the OAID that OaidManager saved. getMdId tries the SIM serial,
 * Build.SERIAL, the installation UUID, ANDROID_ID and finally getDeviceId. The IMEI is cached in
 * ConfigPrefs under "imei", while the OAID is only read here. A missing phone-state permission or
 * an exception yields "" rather than an error.
 */
package com.zj.zjsdk.core.DeviceId;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zj.zjsdk.core.ConfigPrefs;

/**
 * @ClassName 设备唯一标识ID获取策略
 */
public class ZjDeviceId {
  /**
   * AndroidQ以下通过Imei获取设备唯一标识，否则使用OAID
   */
  public synchronized static String getDeviceId(Context context) {
    String returnValue = "";
    if (android.os.Build.VERSION.SDK_INT < 29) {
      returnValue = getImei(context);
      if (TextUtils.isEmpty(returnValue)) {
        returnValue = getOaid(context);
      }
    } else {
      returnValue = getOaid(context);
    }
    return returnValue;
  }

  /**
   * 通过IMEI获取唯一标识
   */
  public static String getImei(Context context) {
    String returnValue = "";
    try {
      returnValue = ConfigPrefs.getInstance(context).getString("imei");
      if (TextUtils.isEmpty(returnValue)) {
        // The telephony lookup runs only when no IMEI is saved. A missing permission returns ""
        // without caching, so a later grant is picked up.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
          return "";
        }
        // A null IMEI is saved as "" by putString, so the next call queries the device again.
        ConfigPrefs.getInstance(context).putString("imei", tm.getDeviceId());
        returnValue = tm.getDeviceId();
      }
    } catch (Exception e) {
      return "";
    }

    return returnValue;
  }

  /**
   * 读取已保存的OAID
   */
  private static String getOaid(Context context) {
    String returnValue = "";
    // Without an OAID saved by OaidManager.OnSupport this returns "".
    returnValue = ConfigPrefs.getInstance(context).getString("oaId");
    if (TextUtils.isEmpty(returnValue)) {
      return "";
    }
    return returnValue;
  }

  /**
   * SimSerialNumber
   */
  public static synchronized String getSimSerialNumber(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        return "";
      }
      return tm.getSimSerialNumber();
    } catch (Exception e) {
      return "";
    }

  }

  /**
   * 依次尝试SIM序列号、设备序列号、安装ID、android_id、设备ID
   */
  @SuppressLint("MissingPermission")
  public static synchronized String getMdId(Context context) {
    String mdId = getSimSerialNumber(context);
    try {
      // Each stage accepts a value only if it is non-null, non-empty and not Build.UNKNOWN. For
      // example, with no phone permission the SIM serial is "", so Build.SERIAL is tried; if that
      // equals Build.UNKNOWN, the installation UUID is used.
      if (mdId == null || mdId.equals("") || mdId.equals(Build.UNKNOWN)) {
        mdId = getSimSerialNumber(context);
      }

      if (mdId == null || mdId.equals("") || mdId.equals(Build.UNKNOWN)) {
        mdId = Build.SERIAL;
      }

      if (mdId == null || mdId.equals("") || mdId.equals(Build.UNKNOWN)) {
        mdId = InstallationId.getInstallationId(context);
      }

      if (mdId == null || mdId.equals("") || mdId.equals(Build.UNKNOWN)) {
        mdId = Settings.System.getString(context.getContentResolver(),
          Settings.Secure.ANDROID_ID);
      }

      if (mdId == null || mdId.equals("") || mdId.equals(Build.UNKNOWN)) {
        mdId = getDeviceId(context);
      }
      return mdId;
    } catch (Exception e) {
      return "";
    } catch (Throwable e) {
      return mdId;
    }
  }

}
