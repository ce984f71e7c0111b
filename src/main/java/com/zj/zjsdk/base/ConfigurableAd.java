package com.zj.zjsdk.base;

import org.json.JSONObject;

/**
 * A splash adapter that reads its config entry's "extra".
 */
public interface ConfigurableAd {
    void applyConfig(JSONObject extra);
}
