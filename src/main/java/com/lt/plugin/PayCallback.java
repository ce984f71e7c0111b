package com.lt.plugin;

/**
 * 支付回调
 */
public abstract class PayCallback {

    /**
     * A success or an event; keep tells that more results follow.
     */
    public abstract void onResult(ResultModel<?> result, boolean keep);

    /**
     * onError always reports non-quietly. notifyError does nothing unless a subclass overrides it.
     */
    public void onError(int code, String msg) {
        notifyError(code, msg, false);
    }

    public void notifyError(int code, String msg, boolean quiet) {

    }
}
