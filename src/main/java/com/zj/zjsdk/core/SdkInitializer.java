/*
 * Starts the SDK. initialize stores the app ID and blocked device IDs, sets up x.Ext with the
 * Application, records the app ID on ZjSdkManager, and runs DeviceIdTask on ZjSdk's executor. The
 * task computes ZjDeviceId.getDeviceId off the main thread and passes the result to onResult.
 * Unless that ID is empty or blocked, onResult loads the platform config for appId and starts
 * platforms only if PlatformChecker approves them. onResult reads the fields set by initialize, so
 * initialize must run first.
 */
package com.zj.zjsdk.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjSdkManager;
import com.zj.zjsdk.core.DeviceId.ZjDeviceId;
import com.zj.zjsdk.core.platform.PlatformChecker;
import com.zj.zjsdk.core.platform.PlatformLoader;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.Arrays;

import zj.xuitls.x;

/**
 * @ClassName 执行SDK初始化类
 */

public final class SdkInitializer implements OnResultListener {
  private static SdkInitializer instance;
  String appId;
  String[] blockedIds;
  public Context appContext;
  String deviceId;

  private SdkInitializer() {
  }

  public static SdkInitializer getInstance() {
    if (instance == null) {
      instance = new SdkInitializer();
    }
    return instance;
  }

  private void initSdk(Context context, String appId) {
    initialize(context, appId, null);
  }

  /**
   * 设置debug模式
   */
  public static void setDebugMode(boolean isDebug) {
    ZjSdkConfig.isDebug = isDebug;
  }

  private boolean isBlocked() {
    return blockedIds != null && blockedIds.length > 0 && deviceId != null
      && Arrays.asList(blockedIds).contains(deviceId);
  }

  public final void initialize(Context context, String appId, String[] blockedIds) {
    // The application context is kept because the cast to Application on the next lines needs the
    // app's Application object.
    appContext = context.getApplicationContext();
    this.appId = appId;
    this.blockedIds = blockedIds;
    x.Ext.init((Application) appContext);
    x.Ext.setDebug(true);
    ZjSdkManager.instance().appID = appId;
    // The task gets the caller's original context, not appContext.
    new DeviceIdTask(this, context).
      executeOnExecutor(ZjSdk.getThreadPoolExecutor());
  }

  @Override
  public final void onResult(String result) {
    // The ID is stored even when it is empty or blocked, so isBlocked reflects the latest result.
    deviceId = result;
    // A missing ID (null or empty) skips platform loading entirely, and so does an ID listed in
    // blockedIds.
    if (!TextUtils.isEmpty(result)) {
      // 设备处于排除列表中，取消初始化
      if (blockedIds != null && blockedIds.length > 0 && Arrays.asList(blockedIds).contains(result)) {
        return;
      }

      //通过appId加载配置文件
      PlatformLoader loader = PlatformLoader.getInstance();
      // Context and appId are set on the shared loader before platformConfig.load, which receives
      // the loader itself as its third argument.
      loader.context = appContext;
      loader.appId = appId;
      loader.platformConfig.load(appContext, appId, loader);

      // 检查平台是否加载成功
      loader.platformsReady = PlatformChecker.check(loader.platformConfig.getPlatforms(), appContext);
      // initPlatforms runs only when the check passes; platformsReady keeps the outcome either
      // way.
      if (loader.platformsReady) {
        loader.initPlatforms(true);
      }
    }
  }

  /**
   * Raw AsyncTask, so the result travels as Object and is cast back to String on delivery.
   */
  @SuppressLint("StaticFieldLeak")
  final class DeviceIdTask extends AsyncTask {
    OnResultListener listener;
    Context context;

    public DeviceIdTask(OnResultListener listener, Context context) {
      this.listener = listener;
      this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
      return getDeviceId();
    }

    @Override
    protected void onPostExecute(Object result) {
      listener.onResult((String) result);
      super.onPostExecute(result);
    }

    private String getDeviceId() {
      return ZjDeviceId.getDeviceId(context);
    }

    private void onResult(String deviceId) {
      listener.onResult(deviceId);
      super.onPostExecute(deviceId);
    }
  }
}
