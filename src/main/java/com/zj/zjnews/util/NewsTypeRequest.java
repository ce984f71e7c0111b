/*
 * Builds xUtils RequestParams from the URL and each map entry as a query parameter, sends them as
 * a GET through x.http(), and sorts the answer for the listener. A cancelled request reaches
 * neither listener method, because onCancelled and onFinished do nothing.
 */
package com.zj.zjnews.util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zj.xuitls.common.Callback;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

/**
 * A GET to the news server: its answer (code 200) reaches onSuccess whole, any other answer or
 * failure onError.
 */
public class NewsTypeRequest {
    public interface NewsTypeListener {
        void onError(String message);

        void onSuccess(JSONObject json);
    }

    private final NewsTypeListener listener;

    public NewsTypeRequest(NewsTypeListener listener) {
        this.listener = listener;
    }

    public void request(String url, Map<String, String> params) {
        RequestParams requestParams = new RequestParams(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
        }
        x.http().get(requestParams, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The result arrives typed as Object and is read as the body's String. A
                    // missing code reads as 0 and so counts as a failure, and a missing msg
                    // reports "".
                    JSONObject json = new JSONObject((String) result);
                    if (json.optInt("code") == 200) {
                        listener.onSuccess(json);
                    } else {
                        listener.onError(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object reports the exception's text instead of the
                    // server's message.
                    listener.onError(e.toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures report the throwable's toString, typically its class name and
                // message. isOnCallback is not looked at.
                listener.onError(String.valueOf(ex));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
