/*
 * Holds one string event key, grouped under a nested interface.
 */
package com.ss.android.downloadlib.config;

public class DeeplinkConstants {

    public interface DeeplinkKeys {
        String DEEPLINK_APP_OPEN = "ad_download_deeplink_app_open";
    }

}
