/*
 * Adds nothing to EventTracker and is constructed the same way.
 */
package com.zj.zjsdk.internal.log;

public class EventTrackerImpl extends EventTracker {
    public EventTrackerImpl(String platform, String posId) {
        super(platform, posId);
    }
}
