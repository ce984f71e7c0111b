/*
 * Starts H5 content during construction and keeps a small event log for it. The Activity is held
 * weakly, so getActivity can return null once it is collected, and each later call checks for
 * that. When the lookup succeeds, setPlatAndId fills in and sends the start event before showH5
 * hands off to the shared manager; any other platform key in a valid entry does nothing at all.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdkManager;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.internal.log.EventTracker;
import com.zj.zjsdk.internal.log.EventTrackerImpl;
import com.zj.zjsdk.base.BaseH5Ad;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.lang.ref.WeakReference;

/**
 * Looks up an "H5AD" config entry for posId and starts the H5 content through ZjSdkManager
 * during construction.
 */
public class ZjH5Ad extends BaseH5Ad {
    private static final String TAG = ZjH5Ad.class.getSimpleName();
    /**
     * Held weakly so this object does not keep the Activity alive.
     */
    protected WeakReference<Activity> reference;
    ZjSdkManager zjSdkManager;
    EventTracker adLog;
    protected String platform;

    public ZjH5Ad(Activity context, ZjUser user, ZjH5ContentListener listener, String posId) {
        super();
        this.reference = new WeakReference<>(context);
        // platform is still null here; setPlatAndId later writes the real value into adLog.
        adLog = new EventTrackerImpl(platform, posId);
        adLog.adType = "H5";

        ZjSdkConfig config = ZjSdkConfig.instance();
        ZjSdkConfig.AdConfig aConfig = config.getAdConfig(posId, "H5AD");
        if (aConfig != null && aConfig.isValid()) {
            Log.i(TAG, aConfig.platform);
            Log.i(TAG, aConfig.adId);
            // Only "H5AD" is handled; a valid entry with any other platform does nothing and shows
            // no message.
            switch (aConfig.platform) {
                case "H5AD":
                    setPlatAndId(aConfig.platform, posId);
                    showH5(context, user, listener, aConfig.adId, posId);
                    break;
            }
        } else {
            Toast.makeText(context, "未找到广告位", Toast.LENGTH_SHORT).show();
        }

    }

    private void showH5(Activity activity, ZjUser user, ZjH5ContentListener listener, String adId, String posId) {
        this.zjSdkManager = ZjSdkManager.instance();
        // zjSdkManager is only set here, so onDestory stays inert if this never ran.
        zjSdkManager.playGame(activity, listener, user, adId, posId);
    }

    protected Activity getActivity() {
        return this.reference != null ? this.reference.get() : null;
    }

    public void onDestory() {
        // Only forwards onPause to the manager. Does nothing when showH5 never ran or the Activity
        // has been collected.
        if (zjSdkManager != null && getActivity() != null)
            zjSdkManager.onPause(getActivity());
    }


    /**
     * Must run before showH5 so the start event carries the platform and posId; pushes the log
     * even when getActivity returns null.
     */
    public void setPlatAndId(String platform, String posId) {
        adLog.platform = platform;
        adLog.posId = posId;
        adLog.track("Event_Start", "onZjAdStart");
        super.onZjPushLog(getActivity(), adLog);
    }
}
