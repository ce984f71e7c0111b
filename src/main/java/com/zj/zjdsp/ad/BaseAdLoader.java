/*
 * Requests ad data from the server and turns the reply into ad items for subclasses. A subclass is
 * built with an activity and ids, then calls loadAdData. The request is sent only once the SDK
 * init flag is set, and this object is passed to ApiRequest as its callback. Each callback,
 * onResponse or onFailure, ends in one of the two abstract hooks: onLoadSuccess with a non-empty
 * list, or onLoadFailed with an ErrorInfo.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zj.zjdsp.ad.action.ErrorCodes;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.c.data.AdItemParser;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.core.config.SdkContext;
import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjdsp.api.ApiRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import zj.xuitls.ex.HttpException;

public abstract class BaseAdLoader implements ApiRequest.ApiCallback {

    /**
     * Wall-clock milliseconds taken just before the last request is sent.
     */
    private long requestTime;
    /** Activity引用, 避免内存泄漏 */
    protected WeakReference<Activity> activityRef;
    /** 广告ID */
    public String adId;
    /** 广告位ID */
    public String placeId="zjPlaceId";
    /** 广告类型 */
    public String adType = "DspAd";

    public String extraField ;

    protected BaseAdLoader(Activity activity, String adId) {
        this.activityRef = new WeakReference<>(activity);
        this.adId = adId;
    }

    /**
     * placeId keeps its default when the caller passes null; adId is stored as given, even when it
     * is null.
     */
    protected BaseAdLoader(Activity activity, String placeId, String adId) {
        this.activityRef = new WeakReference<>(activity);
        this.adId = adId;
        if  (placeId!=null) this.placeId = placeId;
    }

    /** 获取Activity引用 */
    protected Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /** 加载广告数据 */
    protected void loadAdData(HashMap... params) {
        Log.d("test","DspInit.loadAdDataFromServer.init="+DspInit.getInstance().initialized);
        if (DspInit.getInstance().initialized) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("zjad_id", placeId);
            paramsMap.put("ad_id", adId);
            paramsMap.put("ad_type", adType);
            paramsMap.put("app_id_zj", SdkContext.deviceId);
            if (params.length > 0) paramsMap.putAll(params[0]);
            if (!TextUtils.isEmpty(SdkContext.token)) paramsMap.put("token", SdkContext.token);

            requestTime = System.currentTimeMillis();
            // Builds a GET with a retry count of 2; the answer comes back through this object's
            // ApiCallback methods.
            new ApiRequest(this)
                    .setRetryCount(2)
                    .get("https://ads.example/api/android/v2/adload", paramsMap);
        } else {
            onLoadFailed(ErrorCodes.SDK_NOT_INITIALIZED);
        }
    }

    @Override
    public void onResponse(int statusCode, String message, JSONObject data, String rawData) {
        // Only status 200 is parsed, and a null or empty list from the parser becomes NO_AD. Any
        // other status, such as 500, is passed on as an ErrorInfo holding the server's code and
        // message.
        if (statusCode == 200) {
            List<AdItemData> items = AdItemParser.parse(this, data, adId, adType);
            if (items != null && items.size() > 0)
                onLoadSuccess(items);
            else
                onLoadFailed(ErrorCodes.NO_AD);
        } else {
            onLoadFailed(ErrorInfo.create(statusCode,
                    message));
        }
    }

    @Override
    public void onFailure(HttpException e, String message) {
        // Any transport failure maps to NETWORK_ERROR; the exception and its message are not
        // passed on.
        onLoadFailed(ErrorCodes.NETWORK_ERROR);
    }

    /** 加载成功回调 */
    protected abstract void onLoadSuccess(List<AdItemData> ads);

    /** 加载失败回调 */
    protected abstract void onLoadFailed(ErrorInfo errorInfo);

}
