package com.zj.zjsdk.core;

import com.zj.zjsdk.core.config.ZjSdkConfig.AdConfig;
import com.zj.zjsdk.core.ad.listener.ConfigListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName 配置管理类
 */

public final class ConfigManager implements ConfigListener {
  private static ConfigManager instance;

  private ConfigManager() {
  }

  public static ConfigManager getInstance() {
    if (instance == null) {
      // Returns the one shared instance, created on first call.
      instance = new ConfigManager();
    }
    return instance;
  }

  private Map<String, AdConfig> pendingConfigs = new HashMap<>();

  private static void release() {
  }

  @Override
  public final void onConfigUpdated(JSONObject position, String posId) {
    // The pending entry is cleared even for a null update; only a non-null position and id reach
    // ZjSdkConfig.
    if (pendingConfigs.containsKey(posId)) {
      pendingConfigs.remove(posId);
    }
    if (position != null && posId != null) {
      ZjSdkConfig.instance().updateAdConfig(posId, position);
    }
  }
}
