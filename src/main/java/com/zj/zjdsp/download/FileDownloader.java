/*
 * Downloads one URL to a local file with an asynchronous x.http() GET. It relays the client's
 * start, progress, success and error callbacks to an optional DownloadListener. The constructor
 * only stores url, savePath and listener. download builds the request and returns at once. Every
 * relay checks the listener for null, so a null listener simply drops the events.
 */
package com.zj.zjdsp.download;

import java.io.File;

import zj.xuitls.common.Callback;
import zj.xuitls.ex.HttpException;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

/**
 * 文件下载
 */
public class FileDownloader {


    /**
     * These fields are protected, and download reads them only when it is called. A subclass can
     * therefore change them before starting the request.
     */
    protected String url;
    protected String savePath;

    protected DownloadListener listener;

    public FileDownloader(String url, String savePath, DownloadListener listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }


    public void download() {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        // With auto-rename on, the saved file may not sit at savePath, so use the File passed to
        // onSuccess.
        params.setAutoRename(true);
        x.http().get(params,
                new Callback.ProgressCallback() {

                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {
                        if (listener != null) {
                            listener.onStarted();
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        notifySuccess((File) object);
                    }

                    public void notifySuccess(File file) {
                        if (listener != null) {
                            listener.onSuccess(file);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (listener != null) {

                            // isLocalError returns true, so any non-HttpException reaches the
                            // listener as onError(null, "其他请求错误"). Only an HttpException is passed
                            // on, with "网络错误".
                            if (isLocalError() && !(ex instanceof HttpException)) {
                                listener.onError(null, "其他请求错误");
                            } else {
                                listener.onError((HttpException) ex, "网络错误");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isDownloading) {
                        if (listener != null) {
                            // Progress values are forwarded unchanged, and any percentage math is
                            // left to the listener; for example, current 512 of total 2048 is 25%.
                            listener.onLoading(total, current, isDownloading);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }
                });

    }

    private boolean isLocalError() {
        return true;
    }


    /**
     * onError can receive a null exception, as on the non-HttpException path in download.
     */
    public interface DownloadListener {

        public void onSuccess(File file);

        public void onError(HttpException e, String msg);

        public void onStarted();

        public void onLoading(long total, long current, boolean isDownloading);
    }

}
