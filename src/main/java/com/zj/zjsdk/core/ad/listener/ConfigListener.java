package com.zj.zjsdk.core.ad.listener;

import org.json.JSONObject;

public interface ConfigListener {
    void onConfigUpdated(JSONObject object, String param);
}
