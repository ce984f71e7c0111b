// Stand-in for Pangle's download library (com.ss.android.download.api): an ad's download settings and whether
// it may open its app from the background, from the ad's "download" entry.
package com.ss.android.download.api.model;

import org.json.JSONObject;

public class AdModel {
    protected final JSONObject download;

    public AdModel(JSONObject download) {
        this.download = download;
    }

    public boolean isBackgroundInvokeEnabled() {
        return download.optBoolean("background_invoke");
    }

    /**
     * Never null.
     */
    public JSONObject getDownloadSettings() {
        JSONObject settings = download.optJSONObject("settings");
        return settings == null ? new JSONObject() : settings;
    }
}
