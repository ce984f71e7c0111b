/*
 * Callback that receives a newly arrived config object and the id it belongs to.
 */
package com.zj.zjsdk.core.ad.listener;

import org.json.JSONObject;

public interface ConfigListener {
    void onConfigUpdated(JSONObject config, String id);
}
