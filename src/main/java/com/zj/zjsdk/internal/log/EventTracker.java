/*
 * Holds an ad's platform, position, type and latest event. track overwrites the event and message,
 * and push writes them as one info line under the ZjEvent tag.
 */
package com.zj.zjsdk.internal.log;

import android.util.Log;

/**
 * Tracks an ad's events; BaseAd.onZjPushLog pushes them to the log.
 */
public class EventTracker {
    public String platform;
    public String posId;
    public String adType;
    String event;
    String message;

    public EventTracker(String platform, String posId) {
        this.platform = platform;
        this.posId = posId;
    }

    public void track(String event, String message) {
        this.event = event;
        this.message = message;
    }

    public void push() {
        // Fields are joined with single spaces; unset ones print as null, e.g. adType before it is
        // assigned.
        Log.i("ZjEvent", adType + " " + platform + " " + posId + " " + event + " " + message);
    }
}
