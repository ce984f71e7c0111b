package com.zj.zjsdk.base;

import org.json.JSONObject;

/**
 * An adapter that reads its config entry's "extra".
 */
public interface ExtraConfigReceiver {
    void setExtraConfig(JSONObject extra);
}
