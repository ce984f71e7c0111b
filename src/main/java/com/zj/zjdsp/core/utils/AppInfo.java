/*
 * Collects app identity values (package name, label, version name, SDK version and the channel and
 * device ids held in DspConfig) into a map built once and kept in a static cache. The no-argument
 * overload reads DspConfig.context, so it depends on DspInit having set it. Each lookup helper
 * queries the PackageManager for the current package and falls back to a placeholder when the
 * lookup throws.
 */
package com.zj.zjdsp.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zj.zjdsp.VersionInfo;
import com.zj.zjdsp.core.config.DspConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取App信息（包名，名称，versionName等）
 * 
 */
public class AppInfo {
    /**
     * Null until the first getAppInfo call; afterwards the same map is returned and never rebuilt.
     */
    private static Map<String, String> appInfoCache;


    public static Map<String, String> getAppInfo(Context context) {
        if (appInfoCache == null) {
            appInfoCache = new HashMap<>();
            appInfoCache.put("app_pkg_name", getPackageName(context));// App包名
            appInfoCache.put("app_name", getAppName(context));// App名
            appInfoCache.put("app_ver", getVersionName(context));// App versionName
            appInfoCache.put("sdk_ver", VersionInfo.getSdkVersion());// SDK versionName
            // The DspConfig values are read only when the cache is first filled, so a later
            // initWithIds does not change what callers get.
            appInfoCache.put("sdk_ver_zj", DspConfig.sdkVersion);// SDK versionName
            appInfoCache.put("app_id", DspConfig.channelId);
            appInfoCache.put("app_id_zj", DspConfig.deviceId);
        }


        return appInfoCache;
    }

    public static Map<String, String> getAppInfo() {
        Context context = DspConfig.context;
        return getAppInfo(context);
    }

    /**
     * 获取当前app名称
     *
     * @param context
     * @return
     */
    synchronized public static String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            // An empty label also yields the placeholder.
            if (TextUtils.isEmpty(appName)) {
                return "appname";
            }
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
            return "appname";
        }
    }

    /**
     * 获取当前应用包名
     *
     * @param context
     * @return
     */
    synchronized public static String getPackageName(Context context) {
        String packageName = "packagename";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取当前应用的版本号
     *
     * @param context
     * @return
     */
    synchronized public static String getVersionName(Context context) {
        // Used only when the lookup throws; a null versionName is returned as null.
        String fixed_version_name = "1";
        String version_name = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version_name = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return fixed_version_name;
        }

        return version_name;
    }

}
