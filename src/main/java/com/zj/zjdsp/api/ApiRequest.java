/*
 * Sends HTTP requests through the x.http() client and reports results to a single ApiCallback.
 * Each public verb stores the URL, turns the map into RequestParams via buildParams, and hands
 * them to execute, which runs the request asynchronously. A successful body goes to handleResponse
 * for JSON parsing, and failures go to callback.onFailure. Only get merges DeviceParams values and
 * adds a sign; post and put send the map as given. retryCount is shared state that is read when
 * the params are built.
 */
package com.zj.zjdsp.api;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zj.xuitls.common.Callback;
import zj.xuitls.ex.HttpException;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

import com.zj.zjdsp.core.utils.SignUtils;

/**
 * 请求json
 * 三个方法：get、post、put，结果通过ApiCallback返回
 */
public class ApiRequest {
    /**
     * Each get/post/put sets this before buildParams reads it, so reusing one instance for a
     * second call sends to the latest URL.
     */
    String url;
    int retryCount = 0;
    ApiCallback callback;

    public ApiRequest(ApiCallback callback) {
        this.callback = callback;
    }

    /**
     * Non-positive counts are ignored and keep the previous value, which is 0 by default. Call
     * this before get/post/put, because buildParams copies the count into the request at build
     * time.
     */
    public ApiRequest setRetryCount(int count) {
        if (count > 0) {
            this.retryCount = count;
        }
        return this;
    }

    /**
     * Get请求方式
     *
     * @param url    url
     * @param params map参数
     */
    public ApiRequest get(String url, Map<String, String> params) {
        this.url = url;

        // This changes the caller's map: device fields are added and overwrite any caller keys of
        // the same name, and the sign key is added after them.
        params.putAll(DeviceParams.INSTANCE.getParams());
        // The query string is built, hashed and signed before "sign" is put into the map, so the
        // signature covers every other parameter but not itself.
        String endcoded = SignUtils.buildQuery(params, true, false);
        String hash = SignUtils.hash(endcoded);
        String sign = SignUtils.sign(hash);
        params.put("sign", sign);

        RequestParams requestParams = buildParams(HttpMethod.GET, params);
        Log.d("main", "mapparams=" + requestParams.toString());
        execute(HttpMethod.GET, requestParams);

        return this;
    }

    /**
     * Post请求方式
     *
     * @param url    url
     * @param params map参数
     */
    public ApiRequest post(String url, Map<String, String> params) {
        this.url = url;
        RequestParams requestParams = buildParams(HttpMethod.POST, params);
        execute(HttpMethod.POST, requestParams);
        return this;
    }

    public ApiRequest put(String url, Map<String, String> params) {
        this.url = url;
        RequestParams requestParams = buildParams(HttpMethod.PUT, params);
        execute(HttpMethod.PUT, requestParams);
        return this;
    }

    /**
     * 构建RequestParams
     *
     * @param method HttpMethod.POST、HttpMethod.GET、HttpMethod.PUT
     */
    private RequestParams buildParams(HttpMethod method, Map<String, String> params) {
        // GET entries go to the query string, POST entries to the body, and PUT entries through
        // addParameter. Any other method adds no entries, only the URL and the retry count.
        RequestParams requestParams = new RequestParams(this.url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (method.equals(HttpMethod.POST))
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            else if (method.equals(HttpMethod.GET))
                requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
            else if (method.equals(HttpMethod.PUT))
                requestParams.addParameter(entry.getKey(), entry.getValue());
        }
        requestParams.setMaxRetryCount(retryCount);
        return requestParams;
    }

    private void execute(HttpMethod method, RequestParams requestParams) {
        // This runs asynchronously, so get/post/put return before any callback fires. The result
        // arrives later through handleResponse or callback.onFailure.
        x.http().request(method, requestParams,
                new Callback.CommonCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        handleSuccess((String) object);
                    }

                    /**
                     * 请求成功
                     *
                     * @param json
                     */
                    public void handleSuccess(String json) {
                        handleResponse(json);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if(ApiRequest.this.callback != null){
                            // isLocalError returns true, so any non-HttpException gives
                            // onFailure(null, "其他请求错误"). An HttpException is passed through with
                            // "网络错误".
                            if(isLocalError()&&!(ex instanceof HttpException)){
                                callback.onFailure(null, "其他请求错误");
                            }else{
                                try{
                                    callback.onFailure((HttpException)ex, "网络错误");
                                }catch (Exception e){
                                    callback.onFailure(null, "网络错误11");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }
                });
    }

    /**
     * onResponse runs in finally, so it fires even for bodies that cannot be parsed. Fields keep
     * whatever was read before the failing step. For example, a body with code and msg but no data
     * object gives the real code and msg with null jsonData, while invalid JSON gives 0, "" and
     * null. rawData is always passed as an empty string.
     */
    private void handleResponse(String json){
        if(callback != null){
            int code = 0;
            String msg = "";
            JSONObject jsonData=null;
            try {
                JSONObject object = new JSONObject(json);
                code = object.getInt("code");
                msg = object.getString("msg");
                jsonData = object.getJSONObject("data");
            } catch (JSONException e) {

            }finally{
                callback.onResponse(code, msg, jsonData, "");
            }
        }
    }

    private boolean isLocalError(){
        return true;
    }

    /**
     * 请求json
     */
    public interface ApiCallback {
        void onResponse(int code, String msg, JSONObject jsonData, String rawData);

        /**
         * e can be null, as on the non-HttpException path in execute.
         */
        void onFailure(HttpException e, String info);
    }
}
