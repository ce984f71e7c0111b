package com.lt.plugin;

/**
 * 返回的数据实例
 */
public class ResultModel<T> implements IPluginModel {
    public int e; // code
    public String m; // message
    public T d; // data

    /**
     * Public no-arg constructor; e starts at 0, and m and d start as null.
     */
    public ResultModel() {
    }

}
