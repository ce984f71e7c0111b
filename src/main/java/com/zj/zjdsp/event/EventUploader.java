/*
 * Sends one EventLog as a form POST and deletes its stored row once the request succeeds. upload
 * builds the request body from toParams and allows up to two retries. run calls upload and then
 * waits until the callback sets finished.
 */
package com.zj.zjdsp.event;

import android.util.Log;

import java.util.Map;

import zj.xuitls.common.Callback;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

public class EventUploader extends Thread {
    EventLog event;
    /**
     * Set by the request callback and read by the wait loop in run.
     */
    boolean finished;

    EventUploader(EventLog event) {
        this.event = event;
    }

    int maxRetries = 2;
    public void upload(){
        if(event==null) return;
        Map<String,String> params = event.toParams();
        RequestParams reqParams = new RequestParams("http://dsp.example/api/android/v1/events");
        // Every signed field, sign included, becomes a body parameter.
        for (Map.Entry<String,String> entry:params.entrySet()){
            reqParams.addBodyParameter(entry.getKey(),entry.getValue());
        }
        // Allows up to two retries after the first attempt.
        reqParams.setMaxRetryCount(maxRetries);
        x.http().request(HttpMethod.POST, reqParams, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                // Success removes the local row. onError leaves the row stored, so the event stays
                // in the table.
                handleSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cee) {
                finished = true;
            }

            @Override
            public void onFinished() {
                // onFinished follows success or error, so finished is set on either outcome.
                finished = true;
            }

            public void handleSuccess(String result) {
                event.update();
            }
        });
    }

    @Override
    public void run() {
        Log.i(Thread.currentThread().getName(), "----Start to connect:");
        try {
            upload();
            // spin until the request has finished or was cancelled
            while (!finished) ;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
