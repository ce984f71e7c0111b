/*
 * Base for tasks that keep a ParamsCallback and merge several parameter maps into one new HashMap.
 */
package com.zj.zjdsp.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数任务的基类：合并调用方的参数，结果交给 ApiRequest 的回调
 */
public class BaseParamsTask {

    public interface ParamsCallback extends ApiRequest.ApiCallback {
    }

    protected final ParamsCallback callback;

    public BaseParamsTask(ParamsCallback callback) {
        this.callback = callback;
    }

    protected Map<String, String> buildParams(Map<String, String>... params) {
        Map<String, String> map = new HashMap<>();
        // Maps are merged in argument order, so a key in a later map overrides the same key in an
        // earlier one. No arguments give an empty map.
        for (Map<String, String> p : params) map.putAll(p);
        return map;
    }
}
