package com.zj.zjsdk.base;

import org.json.JSONArray;

/**
 * An adapter that tells no error whose code its config entry's "ignoredErrorCodes" names.
 */
public interface IgnoredErrorCodesSupport {
    void setIgnoredErrorCodes(JSONArray codes);
}
