/*
 * Callback carrying one string result; SdkInitializer implements it to receive the device ID from
 * its background task.
 */
package com.zj.zjsdk.core;

/**
 * @ClassName 结果通知接口
 */

public interface OnResultListener {
  void onResult(String result);
}
