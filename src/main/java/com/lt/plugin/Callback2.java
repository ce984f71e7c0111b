/*
 * A one-method callback that hands back a single result of type T.
 */
package com.lt.plugin;

/**
 * 结果回调
 */
public interface Callback2<T> {
    void onResult(T t);
}
