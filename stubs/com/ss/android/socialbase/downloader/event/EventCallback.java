// Stand-in for Pangle's downloader (com.ss.android.socialbase.downloader): where the downloader sends a download's events.
package com.ss.android.socialbase.downloader.event;

import org.json.JSONObject;

public interface EventCallback {
    void onEvent(int downloadId, String event, JSONObject extra);

    void onAdEvent(int downloadId, String event, JSONObject extra);
}
