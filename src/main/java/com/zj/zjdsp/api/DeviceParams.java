/*
 * Collects device, app and network fields into one string map that ApiRequest.get merges into
 * every signed GET. INSTANCE is the single holder. The first getParams call builds paramsCache
 * from Build, SharedPreferences, system services and helper classes. Later calls reuse that map
 * and refresh only ipAddress and location. The helper methods turn Configuration, display,
 * telephony and connectivity state into the codes and strings stored in the map.
 * SdkContext.context is read directly and must be set before the first call.
 */
package com.zj.zjdsp.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.zj.zjdsp.core.config.SdkContext;
import com.zj.zjdsp.core.utils.AppInfo;
import com.zj.zjdsp.core.utils.DeviceId;
import com.zj.zjdsp.core.utils.DeviceInfo;
import com.zj.zjdsp.core.utils.NetworkUtils;

/**
 * 设备参数
 * getParams()：获取imei、oaid、uuid、brand、model、systemVer、packageName、区分手机还是平板、手机横竖屏、屏幕长宽、网络状态、运营商类型
 */
public enum DeviceParams {
    INSTANCE;

    private String uuid;
    private String imei;
    private String oaid;

    private String brand;
    private String model;
    private String osVersion;
    private String packageName;


    /**
     * Built once and then returned directly, so every caller gets this same map and any change
     * made to it carries into later calls.
     */
    private Map<String, String> paramsCache;

    /**
     * 获取设备参数
     */
    public Map<String, String> getParams() {
        if (paramsCache == null) {
            paramsCache = new HashMap<>();
            // On Android 10 (Q) and later, only an oaid read from preferences is sent. It is
            // stored as the string "null" when it is absent or the read fails. Older versions send
            // imei instead, so exactly one of the two keys is present.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String oaId = null;
                try {
                    SharedPreferences pref = SdkContext.context.getSharedPreferences("HZ_ZJ_Config", Context.MODE_PRIVATE);
                    oaId = pref.getString("oaId", null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                paramsCache.put("oaid", oaId == null ? "null" : oaId);

            } else {
                paramsCache.put("imei", DeviceId.getImei(SdkContext.context));
            }
            paramsCache.put("uuid", DeviceId.getOrCreateUuid());
            paramsCache.put("brand", Build.BRAND);
            paramsCache.put("model", Build.MODEL);
            paramsCache.put("systemVer", Build.VERSION.RELEASE);
            paramsCache.put("packageName", SdkContext.context.getApplicationContext().getPackageName());
            paramsCache.put("osv", Build.VERSION.RELEASE);
            paramsCache.put("osl", Build.VERSION.SDK_INT + "");
            // A failure here, or for networktype and appname below, is swallowed. The key is then
            // left out of the map and the rest of the build continues.
            try {
                paramsCache.put("androidid", Settings.System.getString(SdkContext.context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Exception ex) {
            }
            // Values are coded as strings: devicetype is "2" for a tablet and "1" otherwise, and
            // orientation is "2" for landscape and "1" otherwise. Orientation and screen size are
            // captured once, so a later rotation is not reflected.
            paramsCache.put("devicetype", isTablet(SdkContext.context) ? "2" : "1");
            paramsCache.put("orientation", isLandscape(SdkContext.context) ? "2" : "1");
            paramsCache.put("width", getScreenWidth(SdkContext.context) + "");
            paramsCache.put("height", getScreenHeight(SdkContext.context) + "");
            try {
                paramsCache.put("networktype", NetworkUtils.getNetworkType(SdkContext.context) + "");
            } catch (Exception ex) {
            }
            paramsCache.put("operator", getOperatorCode(SdkContext.context) + "");
            paramsCache.put("image_width", "1");
            paramsCache.put("image_height", "1");
            try {
                // The app name is URL-encoded as UTF-8 before it is stored; for example, a space
                // becomes "+".
                paramsCache.put("appname", URLEncoder.encode(AppInfo.getAppName(SdkContext.context ), "utf-8"));
            } catch (Exception ex) {
            }
        }

        // Unlike the fields above, these two are recomputed and overwritten in the cached map on
        // every call.
        paramsCache.put("ipAddress", getIpAddress(SdkContext.context));
        paramsCache.put("location", DeviceInfo.getLocation(SdkContext.context));
        return paramsCache;
    }

    /**
     * 获取手机运行商
     * 0 未知
     * 1 移动
     * 2 电信
     * 3 联通
     * 4 其他
     */
    private int getOperatorCode(Context context) {
        // The result stays 0 when the SIM operator is null or any step throws. The null check also
        // guards the String switch, which would throw on null.
        int result = 0;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getSimOperator();
            if (operator != null) {
                byte operatorIndex = -1;
                // Mapping takes two steps: the operator string picks an index, then the index
                // picks the result code. For example, "46001" gives index 3 and result 3, "46003"
                // gives index 4 and result 2, and "46000" gives index 0 and result 1. Any other
                // non-null string keeps index -1 and falls through to result 4.
                switch (operator) {
                    case "46000":
                        operatorIndex = 0;
                        break;
                    case "46001":
                        operatorIndex = 3;
                        break;
                    case "46002":
                        operatorIndex = 1;
                        break;
                    case "46003":
                        operatorIndex = 4;
                        break;
                    case "46007":
                        operatorIndex = 2;
                }

                switch (operatorIndex) {
                    case 0:
                    case 1:
                    case 2:
                        result = 1;
                        break;
                    case 3:
                        result = 3;
                        break;
                    case 4:
                        result = 2;
                        break;
                    default:
                        result = 4;
                }
            }
        } catch (Exception ex) {
        }

        return result;
    }


    /**
     * 获取屏幕宽度，单位像素
     */
    public static int getScreenWidth(Context context) {
        // A null context returns 0. Otherwise this is the default display's width in pixels.
        if (context == null)
            return 0;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度，单位像素
     */
    public static int getScreenHeight(Context context) {
        if (context == null)
            return 0;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 是否是横屏
     */
    public boolean isLandscape(Context context) {
        if (context == null)
            return false;
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否是平板
     */
    public static boolean isTablet(Context context) {
        if (context == null)
            return false;
        // The screen-size bits are masked out and compared. Both large and extra-large pass,
        // because SIZE_XLARGE is numerically above SIZE_LARGE.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private String getIpAddress(Context context) {
        //注意,这里获取的是activieNetworkInfo，只有当我们的手机与网络处于连接状态才可以正常获得ipAddress
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network, or it is not connected, this returns the string "null"
        // rather than a null reference. The other fallbacks below do the same.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "null";
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            //手机使用移动网络
            try {
                // Every interface is scanned and the first non-loopback IPv4 address is returned,
                // so interface order decides the winner when several exist. A SocketException is
                // printed and the method falls through to "null".
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                    NetworkInterface networkInterface = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddress.nextElement();
                        if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }catch (SocketException ex){
                ex.printStackTrace();
            }
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            //手机连接wifi
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // WifiInfo holds the address as an int with the first octet in the lowest byte, which
            // is why intToIp reads the bytes from low to high.
            @SuppressWarnings("deprecation")
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            @SuppressWarnings("deprecation")
            String ipAddressStr = intToIp(wifiInfo.getIpAddress());
            return ipAddressStr;
        }
        // This is reached for other network types and when the mobile scan finds no IPv4 address.
        return "null";
    }

    public String intToIp(int address) {
        int part1 = address & 0xff;
        int part2 = ((address >> 8) & 0xff);
        int part3 = ((address >> 16) & 0xff);
        int part4 = ((address >> 24) & 0xff);

        String ipAddressStr = new StringBuilder().append(part1).append(".").append(part2).append(".").append(part3)
                .append(".").append(part4).toString();
        return ipAddressStr;
    }

}
