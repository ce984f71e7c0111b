/*
 * Holds the server endpoint URLs, each built by adding a fixed path to BASE_URL, so changing
 * BASE_URL moves all of them together. APP_STATISTICS_ALT_URL resolves to the same string as
 * APP_STATISTICS_URL.
 */
package com.zj.zjdsp.api;

/**
 * Declares constants for ad.
 */
public class ApiUrls {
    public static final String BASE_URL = "https://adserver.example";

    public static final String INIT_URL = BASE_URL + "/api/android/v1/init";
    public static final String ADLOAD_URL = BASE_URL + "/api/android/v2/adload";
    public static final String EVENTS_URL = BASE_URL + "/api/android/v1/events";
    public static final String APP_STATISTICS_URL = BASE_URL + "/api/app/statistics";
    public static final String LOG_URL = BASE_URL + "/api/app/v2/log";
    public static final String APP_STATISTICS_ALT_URL = BASE_URL + "/api/app/statistics";

}
