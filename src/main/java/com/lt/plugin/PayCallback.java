package com.lt.plugin;

/**
 * 支付回调
 */
public abstract class PayCallback {

    /**
     * onError always reports non-quietly. notifyError does nothing unless a subclass overrides it.
     */
    public void onError(int code, String msg) {
        notifyError(code, msg, false);
    }

    public void notifyError(int code, String msg, boolean quiet) {

    }
}
