/*
 * Holds four identifier strings. load copies saved IDs from ConfigPrefs when the "hasMdIdLoad"
 * flag is set. It then always recomputes mdid through ZjDeviceId.getMdId and saves it back under
 * "mdId".
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

import com.zj.zjsdk.core.ConfigPrefs;

public final class MdIdManager {
  private static MdIdManager instance;

  private MdIdManager() {
  }

  public static MdIdManager getInstance() {
    if (instance == null) {
      instance = new MdIdManager();
    }
    return instance;
  }

  private Context context;
  public String oaid = "123234156643";
  public String vaid = "d2323f345";
  public String aaid = "23d354t";
  public String mdid = "t46gre4f34";

  private static void release() {
  }

  /**
   * A null argument keeps the earlier stored context, but ConfigPrefs.getInstance still receives
   * the argument itself.
   */
  private void load(Context context) {
    if (context != null) {
      this.context = context;
    }
    ConfigPrefs prefs = ConfigPrefs.getInstance(context);
    if (prefs.getBoolean("hasMdIdLoad")) {
      oaid = prefs.getString("oaId");
      vaid = prefs.getString("vaId");
      aaid = prefs.getString("aaId");
      mdid = prefs.getString("mdId");
    }
    // This overwrites any mdid restored from prefs a few lines above.
    mdid = ZjDeviceId.getMdId(context);
    prefs.putString("mdId", mdid);
  }
}
