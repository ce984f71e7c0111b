// Stand-in for Pangle's download library (com.ss.android.downloadlib): an ad's download settings.
package com.ss.android.downloadlib.utils;

import com.ss.android.download.api.model.AdModel;

import org.json.JSONObject;

public final class SettingsUtils {
    private SettingsUtils() {
    }

    public static JSONObject getSettings(AdModel model) {
        return model.getDownloadSettings();
    }
}
