package com.zj.zjsdk.core.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ad positions: for each position id, for each ad type, the entries to try in order.
 */
public final class ZjSdkConfig {
    private static final ZjSdkConfig INSTANCE = new ZjSdkConfig();
    public static boolean isDebug;
    /**
     * The app id given to ZjSdk.init.
     */
    public String zj_appId;
    private final Map<String, JSONObject> positions = new HashMap<>();

    private ZjSdkConfig() {
    }

    public static ZjSdkConfig instance() {
        return INSTANCE;
    }

    /**
     * Replaces a position's entries: {adType: [entry, ...]}.
     */
    public synchronized void updateAdConfig(String posId, JSONObject position) {
        positions.put(posId, position);
    }

    private synchronized JSONArray entries(String posId, String adType) {
        JSONObject position = positions.get(posId);
        return position == null ? null : position.optJSONArray(adType);
    }

    /**
     * The position's first entry, or null when the app has no such position.
     */
    public AdConfig getAdConfig(String posId, String adType) {
        JSONArray entries = entries(posId, adType);
        return entries == null || entries.length() == 0 ? null : new AdConfig(entries.optJSONObject(0));
    }

    /**
     * The entry after the one that failed, or null when none is left.
     */
    public AdConfig getAdConfig(String posId, String adType, String failedAdId, String failedPlatform) {
        JSONArray entries = entries(posId, adType);
        for (int i = 0; entries != null && i < entries.length() - 1; i++) {
            AdConfig entry = new AdConfig(entries.optJSONObject(i));
            if (entry.adId.equals(failedAdId) && entry.platform.equals(failedPlatform)) {
                return new AdConfig(entries.optJSONObject(i + 1));
            }
        }
        return null;
    }

    public static class AdConfig {
        public final String platform;
        public final String adId;
        /**
         * 1: Kuaishou's SDK is started before this entry's ad.
         */
        public final int initFlag;
        public final int confirmDialog;
        public final int interfaceType;
        public final JSONObject extra;
        public final JSONArray ignoredErrorCodes;

        AdConfig(JSONObject json) {
            platform = json.optString("platform");
            adId = json.optString("adId");
            initFlag = json.optInt("initFlag");
            confirmDialog = json.optInt("confirmDialog");
            interfaceType = json.optInt("interfaceType");
            extra = json.optJSONObject("extra");
            ignoredErrorCodes = json.optJSONArray("ignoredErrorCodes");
        }

        public boolean isValid() {
            return !platform.isEmpty() && !adId.isEmpty();
        }
    }
}
