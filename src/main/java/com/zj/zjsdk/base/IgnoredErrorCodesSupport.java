package com.zj.zjsdk.base;

import org.json.JSONArray;

/**
 * An adapter that reads its config entry's "ignoredErrorCodes".
 */
public interface IgnoredErrorCodesSupport {
    void setIgnoredErrorCodes(JSONArray ignoredErrorCodes);
}
