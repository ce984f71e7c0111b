// Stand-in for xUtils' Callback: the request and download callbacks, used raw by the SDK.
package zj.xuitls.common;

public interface Callback {
    interface CommonCallback extends Callback {
        /** Gets the body as a String, or the saved File for a download. */
        void onSuccess(Object result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface ProgressCallback extends CommonCallback {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    class CancelledException extends RuntimeException {
    }
}
