// Stand-in for Pangle's download library (com.ss.android.downloadlib): the ad's download events, which the SDK would upload to
// its ad service; the stand-in logs them (tag "AdEventManager").
package com.ss.android.downloadlib.event;

import android.util.Log;

import com.ss.android.download.api.model.AdDownloadModel;

import org.json.JSONObject;

public final class AdEventManager {
    private static final AdEventManager INSTANCE = new AdEventManager();

    private AdEventManager() {
    }

    public static AdEventManager getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String event, JSONObject extra, AdDownloadModel model) {
        Log.i("AdEventManager", "event " + event + " ad " + model.getId() + " " + extra);
    }

    public void reportAdEvent(String event, JSONObject extra, AdDownloadModel model) {
        Log.i("AdEventManager", "ad_event " + event + " ad " + model.getId() + " " + extra);
    }
}
