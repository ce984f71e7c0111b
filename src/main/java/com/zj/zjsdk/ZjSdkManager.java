package com.zj.zjsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

public final class ZjSdkManager {
    private static final ZjSdkManager INSTANCE = new ZjSdkManager();
    /**
     * The app id given to ZjSdk.init.
     */
    public String appID;
    ZjH5ContentListener h5Listener;
    ZjUser h5User;
    /**
     * The open H5 content's WebView, or null.
     */
    WebView h5Content;

    private ZjSdkManager() {
    }

    public static ZjSdkManager instance() {
        return INSTANCE;
    }

    /**
     * Opens the H5 content at adId for the user in ZjH5ContentActivity; its reports go to the listener.
     */
    public void playGame(Activity activity, ZjH5ContentListener listener, ZjUser user, String adId, String posId) {
        h5Listener = listener;
        h5User = user;
        String[] params = {"app_id", appID, "pos_id", posId, "user_id", user.userID, "user_name", user.userName,
                "user_avatar", user.userAvatar, "user_integral", String.valueOf(user.userIntegral),
                "device_id", user.deviceId, "ext", user.ext};
        Uri.Builder url = Uri.parse(adId).buildUpon();
        for (int i = 0; i < params.length; i += 2) {
            if (!TextUtils.isEmpty(params[i + 1])) url.appendQueryParameter(params[i], params[i + 1]);
        }
        activity.startActivity(new Intent(activity, ZjH5ContentActivity.class).putExtra("url", url.toString()));
    }

    /**
     * Pauses the open H5 content.
     */
    public void onPause(Activity activity) {
        if (h5Content != null) h5Content.onPause();
    }
}
