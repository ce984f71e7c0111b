/*
 * Collects device attributes (hashed device key, brand, model, screen size, OS version and
 * language) into a static map that is filled once, substituting a fixed default string for any
 * value that comes back empty. Location is the exception: it is written on every call, outside the
 * once-only block. The no-argument overload uses DspConfig.context, and getLocation always yields
 * the same coordinate string whatever the permission state.
 */
package com.zj.zjdsp.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zj.zjdsp.core.config.DspConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 设备信息 包含手机品牌，型号，分辨率等信息
 * 
 */
public class DeviceInfo {
    /**
     * Null until first use; the same map instance is returned and updated by every later call.
     */
    private static Map<String, String> deviceInfoCache;

    public static Map<String, String> getDeviceInfo(Context context) {
        if (deviceInfoCache == null) {
            deviceInfoCache = new HashMap<>();
            String mdid = DeviceId.getDeviceKey(context);// 设备唯一id(SHA1)
            if (TextUtils.isEmpty(mdid)) {
                deviceInfoCache.put("mdid", "default_deviceid");
            } else {
                deviceInfoCache.put("mdid", mdid);
            }

            String deviceBrand = Build.BRAND;// 品牌
            if (TextUtils.isEmpty(deviceBrand)) {
                deviceInfoCache.put("device_brand", "default_device_brand");
            } else {
                deviceInfoCache.put("device_brand", deviceBrand);
            }

            String model = Build.MODEL;// 手机型号
            if (TextUtils.isEmpty(model)) {
                deviceInfoCache.put("model", "default_model");
            } else {
                deviceInfoCache.put("model", model);
            }

            String screen_size = getScreenSize(context);// 分辨率
            if (TextUtils.isEmpty(screen_size)) {
                deviceInfoCache.put("screen_size", "default_800*1028");
            } else {
                deviceInfoCache.put("screen_size", screen_size);
            }

            String os_ver = "Android " + Build.VERSION.RELEASE;// 操作系统版本
            if (TextUtils.isEmpty(os_ver)) {
                deviceInfoCache.put("os_ver", "default_10");
            } else {
                deviceInfoCache.put("os_ver", os_ver);
            }

            String language = Locale.getDefault().getLanguage(); // 语言
            if (TextUtils.isEmpty(language)) {
                deviceInfoCache.put("language", "default_zh");
            } else {
                deviceInfoCache.put("language", language);
            }
        }

        //地理位置
        if (TextUtils.isEmpty(getLocation(context))) {
            deviceInfoCache.put("location", "default_location");
        } else {
            // Outside the once-only block, so location is refreshed on each call while the other
            // keys keep their first values.
            deviceInfoCache.put("location", getLocation(context));
        }

        return deviceInfoCache;
    }

    public static Map<String, String> getDeviceInfo() {
        Context context = DspConfig.context;
        return getDeviceInfo(context);
    }

    /**
     * 获取手机分辨率
     *
     * @param context
     * @return
     */
    public static String getScreenSize(Context context) {

        // From API 17 getRealMetrics reports the full display including system bars, e.g.
        // "1080*2340"; older versions use the resource metrics, which may exclude them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display display = wm.getDefaultDisplay();
                display.getRealMetrics(displayMetrics);
                return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
            } else {
                // "0*0" is non-empty, so the caller stores it instead of its default.
                return "0*0";
            }

        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            return dm.widthPixels + "*" + dm.heightPixels;

        }
    }

    /**
     * @return 地理位置，当前固定返回 "0.0000,0.0000"
     */
    public static String getLocation(Context context) {
        try {
            boolean fineLocation = false;
            boolean coarseLocation = false;

            // Each flag is set when its permission check does not return PERMISSION_GRANTED; the
            // provider lookup below runs only when both are set.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                fineLocation = true;
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                coarseLocation = true;
            }
            if ((fineLocation) && (coarseLocation)) {
                // A null last-known location or a SecurityException throws here and is swallowed
                // by the Throwable catch; the coordinates read are not returned.
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // 从GPS获取最近的定位信息
                Location networkLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                networkLocation.getLongitude();
                networkLocation.getLatitude();
            }
        } catch (Throwable e) {

        }
        return "0.0000,0.0000";

    }

}
