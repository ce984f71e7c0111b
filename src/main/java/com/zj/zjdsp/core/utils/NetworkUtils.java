/*
 * Classifies the current connection as none, Wi-Fi or mobile and returns one of the int constants.
 * Wi-Fi is checked first, so it wins when both report connected or connecting. The mobile branch
 * inspects the active network's subtype, but every subtype leads to the same result.
 */
package com.zj.zjdsp.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public static final int NETWORK_NONE = 0;

    public static final int NETWORK_WIFI = 1;

    /**
     * The four ALT constants share this value 2, so comparing a result against any of them gives
     * the same answer.
     */
    public static final int NETWORK_MOBILE = 2;

    public static final int NETWORK_MOBILE_ALT1 = 2;

    public static final int NETWORK_MOBILE_ALT2 = 2;

    public static final int NETWORK_MOBILE_ALT3 = 2;

    public static final int NETWORK_MOBILE_ALT4 = 2;

    public static int getNetworkType(Context context) {
        //获取网络连接管理者(系统服务)
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means no network.
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }
        else {
            NetworkInfo activeInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Without an available active network the method falls straight to NETWORK_NONE.
            if (activeInfo != null && activeInfo.isAvailable()) {
                // 连接wifi
                NetworkInfo wifiInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null) {
                    NetworkInfo.State state = wifiInfo.getState();
                    if (state != null) {
                        // CONNECTING counts as Wi-Fi, so a network still being joined is reported
                        // as Wi-Fi.
                        if (state == NetworkInfo.State.CONNECTED
                                || state == NetworkInfo.State.CONNECTING) {
                            return NETWORK_WIFI;
                        }
                    }
                }
                NetworkInfo networkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    // Only read in the default case of the switch below.
                    String subName = networkInfo.getSubtypeName();

                    if (state != null
                            && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        // The subtype comes from the active network, not from networkInfo; every
                        // case ends in break, so e.g. LTE and GPRS alike reach the NETWORK_MOBILE
                        // return.
                        switch (activeInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                break;

                            case TelephonyManager.NETWORK_TYPE_LTE:// 4G
                            case TelephonyManager.NETWORK_TYPE_GSM:
                            case TelephonyManager.NETWORK_TYPE_IWLAN:
                            case TelephonyManager.NETWORK_TYPE_NR:
                                break;
                            default:
                                // 移动3G使用TD-SCDMA
                                if (subName.equalsIgnoreCase("TD-SCDMA")) {
                                }
                                // 联通3G使用WCDMA
                                else if (subName.equalsIgnoreCase("WCDMA")) {
                                } else if (subName.equalsIgnoreCase("CDMA2000")) {
                                }
                        }
                        return NETWORK_MOBILE;
                    }
                }
            }
        }
        // Reached when an active network exists but neither the Wi-Fi nor the mobile entry is
        // connected or connecting, or when either entry is missing.
        return NETWORK_NONE;
    }
}
