package com.zj.zjdsp.api;

import java.util.HashMap;
import java.util.Map;

import com.zj.zjdsp.core.utils.AppInfo;
import com.zj.zjdsp.core.utils.DeviceInfo;

/**
 * Adds app and device info to the params of the task.
 */
public class SignedParamsTask extends BaseParamsTask {

    public SignedParamsTask(ParamsCallback callback) {
        super(callback);
    }

    /**
     * Adds app and device info to the given params.
     */
    @Override
    protected Map<String, String> buildParams(Map<String, String>... params) {
        // Later putAll calls win on key clashes: device info overrides app info, which overrides
        // caller params.
        HashMap<String, String> signedMap = new HashMap<>();
        // Only the first map is used; with no maps, only app and device info are sent.
        if (params.length > 0)
            signedMap.putAll(params[0]);
        signedMap.putAll(AppInfo.getAppInfo());
        signedMap.putAll(DeviceInfo.getDeviceInfo());
        return super.buildParams(signedMap);

    }
}
